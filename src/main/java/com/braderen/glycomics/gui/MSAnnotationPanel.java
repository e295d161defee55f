package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.util.Collections;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Iterator;
import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.glycomics.drawing.gui.DrawPeptideDlg;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.manager.PeptideDrawingManager;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import com.braderen.glycomics.drawing.gui.DrawGlycoPeptideDlg;
import com.braderen.product.utility.SortButtonRenderer;
import java.awt.Font;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import java.util.TreeMap;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import java.util.StringTokenizer;
import java.util.Comparator;
import com.braderen.glycomics.data.SelectedGlycoPeptideInfo;
import javax.swing.JSplitPane;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MSnFragmentDetails;
import javax.swing.ImageIcon;

public class MSAnnotationPanel extends ProductMSAnnotationPanel {
	 
	   /** This table contains the peptide fragments data.*/
	   private JTable itsTable;
	   /** This is the scroll pane for the table.*/
	   private JScrollPane itsScrollPane;
	   /** The table model .*/
	   private PDefaultTableModel itsTableModel;
	   /** information of the files and the spreadsheet data.*/
	   private FragmentInfoDetail itsFragmentInfoDetail;
	   
	   /** M/z to fragment object map for the MS Annotation fragment mass values.*/
	   private Map itsMbyZFragObjMap;

	   /**
	    * Insertion-ordered, so fragments keep the order in which they were added.
	    */
	   LinkedHashMap itsFragIntensityMap;
	   LinkedHashMap itsMatchedFragDeconv_MZ_Mass_Map;

	   /** The selected row index list.*/
	   private List itsIndexList;

	   /** Product top frame object.*/
	   private ProductTopFrame itsTopFrame;

	   /** This map object alllow to launch only one dialog instance for one individual fragment name **/
	   private Map itsDrawGalmetiaDlgMap;
	   private Map itsDrawPeptideDlgMap;
	   private Map itsDrawGlycoPeptideDlgMap;

	   /** This object helps to get the structure information for the corresponding search result item.*/
	   private StructureInfoDetail itsStructureInfoDetail;

	   /** This variable holds the search result item id for the selected row.*/
	   private int itsSearchResultItemID;

	   /** Progress Bar dialog.*/
	   private SGProgressBarDlg itsSGProgressBarDlg;

	   /** Plot Spectrum Button.*/
	   private JButton itsPlotSpectrumBttn;

	   /** Export MS Annotation Button.*/
	   private JButton itsExportMSAnnotationBttn;

	   /** Select All Button.*/
	   private JButton itsSelectAllBttn;

	   /** Show only these Frag Button.*/
	   private JButton itsShowFragBttn;

	   /** Previous selected tab index.*/
	   private int itsPreviousSelectedIndex;

	   /** decimal format with up to three decimal places.*/
	   private DecimalFormat itsDecimalFormat;

	   /**
	    * Shows m/z and intensity with up to four decimals and no trailing zeros, for example
	    * 500.123456 gives 500.1235.
	    */
	   private DecimalFormat itsDecimalFormat_Mz_Intensity = new DecimalFormat("0.####");

	   private Map itsRowNoFragTypeMap;

	   
	   private Map itsRowNoShowFragMap;

	   /** Number of Selected Fragments.*/
	   private int itsSelectedCount=0;

	   /** Selected Row List .*/
	   private List itsSelRowList = new ArrayList();

	   /** Selected fragments intensity list .*/
	   private List itsSelIntensityList = new ArrayList();

	   /** List of matched glycans with current matched galmetia set**/
	   Set itsMatchedGlySet =  new HashSet();//glyco
	   
	   /***for Glyco with Glyco**/
	   Set itsMatchedGlyGlySet =  new HashSet();//glyco-glyco
	   
	   
	   /** List of matched glycans with current matched galmetia set**/
	   Set itsMatchedCRSet =  new HashSet();//cross ring
	   
	   
	   /***for with Glyco**/
	   Set itsMatchedCRGlySet =  new HashSet();//cross Ring -Glyco
	   
	   
	   /**Matched Galmetia value.*/
	   double itsGlyMatchValue = 0;//galmetia-peptide

	   /**Matched Cross ring Fragment value.*/
	   double itsCrossRingMatchValue = 0;//cross ring
	   
	   /** Matched Glyco-Glyco Galmetia value.	 */
	   double itsGlyGlyMatchValue = 0;
	   
	   /** Matched Glyco-Cross Ring value .*/
	   double itsCrossGlyMatchValue = 0;
		 
	   /**  B Fragment Set.*/
	   private LinkedHashSet itsBFragSet = new LinkedHashSet();

	   /**  C Fragment Set.*/
	   private LinkedHashSet itsCFragSet = new LinkedHashSet();

	   /**  Y Fragment Set.*/
	   private LinkedHashSet itsYFragSet = new LinkedHashSet();

	   /**  Z Fragment Set.*/
	   private LinkedHashSet itsZFragSet = new LinkedHashSet();

	   /**  A Fragment Set.*/
	   private LinkedHashSet itsAFragSet = new LinkedHashSet();

	   /**  X Fragment Set.*/
	   private LinkedHashSet itsXFragSet = new LinkedHashSet();

	   /**  Z.Z Fragment Set.*/
	   private LinkedHashSet itsZZFragSet = new LinkedHashSet();

	   /**  Y.Y Fragment Set.*/
	   private LinkedHashSet itsYYFragSet = new LinkedHashSet();

	   /**  Y.B Fragment Set.*/
	   private LinkedHashSet itsYBFragSet = new LinkedHashSet();
	   
	   /**  C.Z Fragment Set.*/
	   private LinkedHashSet itsCZFragSet = new LinkedHashSet();
	   
	   /**  Y.Z Fragment Set.*/
	   private LinkedHashSet itsYZFragSet = new LinkedHashSet();
	   
	   /**  B.Z Fragment Set.*/
	   private LinkedHashSet itsBZFragSet = new LinkedHashSet();
	   
	   /**  C.Y Fragment Set.*/
	   private LinkedHashSet itsCYFragSet = new LinkedHashSet();
	   		   
	   /**  A.Y Fragment Set.*/
	   private LinkedHashSet itsAYFragSet = new LinkedHashSet();
	   
	   /**  A.Z Fragment Set.*/
	   private LinkedHashSet itsAZFragSet = new LinkedHashSet();
	   
	   /**  X.Y Fragment Set.*/
	   private LinkedHashSet itsXYFragSet = new LinkedHashSet();
	   		   
	   /**  X.Z Fragment Set.*/
	   private LinkedHashSet itsXZFragSet = new LinkedHashSet();
	   
	   /**  X.B Fragment Set.*/
	   private LinkedHashSet itsXBFragSet = new LinkedHashSet();
	   
	   /**  X.C Fragment Set.*/
	   private LinkedHashSet itsXCFragSet = new LinkedHashSet();
	   
	   /**  YA Peptide Fragment Set.*/
	   private LinkedHashSet itsPAFragSet = new LinkedHashSet();
	   
	   /**  YB Peptide Fragment Set.*/
	   private LinkedHashSet itsPBFragSet = new LinkedHashSet();
	   
	   /**  YC Peptide Fragment Set.*/
	   private LinkedHashSet itsPCFragSet = new LinkedHashSet();
	   
	   /**
	    * Like the other fragment sets, insertion-ordered so fragments are kept in the order first
	    * added, and a duplicate is stored once.
	    */
	   private LinkedHashSet itsPHAFragSet = new LinkedHashSet();
	   
	   private LinkedHashSet itsPHBFragSet = new LinkedHashSet();
	   
	   private LinkedHashSet itsPAAFragSet = new LinkedHashSet();
	   
	   private LinkedHashSet itsPABFragSet = new LinkedHashSet();
	   
	   /**  PX Peptide Fragment Set.*/
	   private LinkedHashSet itsPXFragSet = new LinkedHashSet();
	   
	   /**  PY Peptide Fragment Set.*/
	   private LinkedHashSet itsPYFragSet = new LinkedHashSet();
	   
	   /**  PZ Peptide Fragment Set.*/
	   private LinkedHashSet itsPZFragSet = new LinkedHashSet();
	   
	   /** PHYFragSet Set.*/
	   private LinkedHashSet itsPHYFragSet   = new LinkedHashSet();
	   
	   /** PAYFragSet Set.*/
	   private LinkedHashSet itsPAYFragSet   = new LinkedHashSet();
	   
	   /***Y' Peptide Frag Set CID*/
	   private LinkedHashSet itsYAPepFragSet=new LinkedHashSet();
	   /**
	    * Insertion-ordered sets for the Y peptide fragment groups; duplicates are kept once.
	    */
	   private LinkedHashSet itsYAAPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsYHAPepFragSet=new LinkedHashSet();
	   
	   /***Y" Peptide Frag Set CID*/
	   private LinkedHashSet itsYBPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsYABPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsYHBPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsYCPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsYXPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsYYPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsYAYPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsYHYPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsYZPepFragSet=new LinkedHashSet();

	   /*** Z Peptide Frag Set CID*/
	   private LinkedHashSet itsZAPepFragSet=new LinkedHashSet();
	   /**
	    * Insertion-ordered sets for the Z peptide fragment groups; duplicates are kept once.
	    */
	   private LinkedHashSet itsZAAPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsZHAPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsZBPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsZABPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsZHBPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsZCPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsZXPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsZYPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsZAYPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsZHYPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsZZPepFragSet=new LinkedHashSet();

	   
	   /*** X Peptide Frag Set CID*/
	   private LinkedHashSet itsXAPepFragSet=new LinkedHashSet();
	   /**
	    * Insertion-ordered sets for the X peptide fragment groups; duplicates are kept once.
	    */
	   private LinkedHashSet itsXAAPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsXHAPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsXBPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsXABPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsXHBPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsXCPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsXXPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsXYPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsXAYPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsXHYPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsXZPepFragSet=new LinkedHashSet();

	   
	 /*** A Peptide Frag Set CID*/
	   private LinkedHashSet itsAAPepFragSet=new LinkedHashSet();
	   /**
	    * Insertion-ordered sets for the A peptide fragment groups; duplicates are kept once.
	    */
	   private LinkedHashSet itsAAAPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsAHAPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsABPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsAABPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsAHBPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsACPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsAXPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsAYPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsAAYPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsAHYPepFragSet=new LinkedHashSet();
	   private LinkedHashSet itsAZPepFragSet=new LinkedHashSet();
	   
	   
	   /** Selected Peptide Sequence object.*/
	   private String itsPeptideSequence;
	   private Map itsNTerminalMap;
	   private Map itsCTerminalMap;
	   /**
	    * Both vectors start null and must be assigned before use.
	    */
	   private Vector itsNTerminalVector =null;
	   private Vector itsCTerminalVector =null;
	   private boolean itsIsPepSearch =false;
	   /**
	    * Static, so its value is shared across all instances of the panel.
	    */
	   private static boolean isDisplay = true;
	   private double itsPepMatch;
	   private double itsPepMass;
	   
	   /** This array holds the fragment information data.*/
	   private FragmentInfoDetail[] itsFragmentInfoDetailArray;

	   /** It holds the list of SearchResultItemID for the selected row.**/
	   private List itsSearchResultItemIDList ;
	  
	   
	   /** N Terminal and Galmetia Fragment Informations. */
	   private Map itsNTermFragInfo;
	   
	   /** C Terminal and Galmetia Fragment Informations. */
	   private Map itsCTermFragInfo;
	   
	   /** Glyco-peptide Fragment Informations. */
	   private Vector itsGlycoPeptideFragInfo;
	   List itsDlgMapList= new ArrayList();
	   
	   /** Array to store the galmetia ids.*/
	   private String[] itsGalmetiaIdArray;
	   
	   /** Array to store Galmetia Sequence.*/
	   private String[] itsGalmetiaSequences;
	   
	   /** Array to store glycosylation sites.*/
	   private int  [] itsGSiteArray;
	   
	   /** Selected galmetia index based on serial no.*/
	   private int itsSelectedGalmetiaIndex;
	   
	   /** map to store percentage match against galmetia id*/
	   private Map itsPercentageMap = new HashMap();
	   
	   private String itsPeptidePercentMatch;
	   private Map itsGlyPepGSitePosMap;
	   private JButton itsMSnNextBttn;
	   
	   /** Label for MS Level**/
	   private JLabel itsMSLevelLbl;
	   
	   /** Label for selcted profile name**/
	   private JLabel itsSelectedProfileNameLbl;
	   
	   /** List of formatted M/z values.*/
	   private List itsFormattedMZList;
	   
	   /** List of formatted Intenisty Values.*/
	   private List itsFormattedIntensityList;
	   
	   /** List of formatted Charge State Per M/Z Values.*/
	   private List itsFormattedChargeStatePerMZList;
	   
	   boolean itsIsForProfileNode =false;

	   /**
	    * Shared by all panels because it is static; a change from one panel is seen by all of
	    * them.
	    */
	   public static  int MS_LEVEL = 2;
	   
	   private int itsChainID =0 ;
	   
	   private int  itsSelectedParentFragID;
	   
	   /**
	    * Default hidden column indexes for the table without an adduct column; the constructors
	    * move them one place right when the adduct column is present.
	    */
	   private int FRAG_ID_HIDEEN_COL_INDEX =7;
	   private int FRAG_MZ_HIDEEN_COL_INDEX =8;
	   
	   private boolean isFor_ProfileTab_MSn=false;
	   
	   private boolean isFor_GPQCSearchType = false;
	   
	   private JLabel itsTitleLabel = null;
	   
	   private Vector itsActualMsAnnotationDataVector;
	   
	   private JButton itsSearchFragmentButton;
	   
	   /**
	    * Starts empty; no adduct name is selected until one is assigned.
	    */
	   private String itsSelectedAdductName ="";
	   private boolean itsIsUserDefinedAdductSelected=false;
	   private int itsUserDefChargeState =0;
	   List itsAdductDataList = null;
	   private double[] itsGalmetiaMassArray ;
	   private boolean isItsGenerateReport =false;
	   private int itsGalmetiaIDforReport =0;
	   private int itsProfileIDforReport =0;
	   private int itsProfilePepID =0;
	   private StandardSearchParameters itsSearchParameters = null;
	   private DecimalFormat itsRelativeIntensityDecimalFormat =null;
	   private Vector itsTMTFragDataVector =new Vector();
	   private XMLParameter  xmlParameter;
	   /**
	    * Stays zero unless the MSn constructor passes a shift.
	    */
	   private float massShift = 0f;

	   /** Annotation check box dialog for galmetia fragments.*/
	   private AnnotationCheckBoxDlg itsAnnotChkBoxDlg_Galmetia;
	   
	   
	 /**
	  * Leaves every field at its default; the table model and dialog maps stay null until set
	  * elsewhere.
	  */
	 public MSAnnotationPanel (){
	 	
	 }


		/**
		 * Builds the panel for the MSn profile tab. The list of profiles is not stored here. The
		 * mass shift is kept only by this constructor; the report constructor leaves it at zero.
		 */
		public MSAnnotationPanel(List theMsProfileList,FragmentInfoDetail theFragmentInfoDetail,ProductTopFrame theTopFrame,int theSearchResultItemID,int thePreviousSelectedIndex,int theChainID,boolean isUserDefinedSelectedAdduct ,float massShift){
		// Both constructors mark the panel as belonging to the profile tab and a profile node.
		isFor_ProfileTab_MSn =true;
		this.itsChainID = theChainID;
	  	itsIsForProfileNode =true; 
		itsPreviousSelectedIndex=thePreviousSelectedIndex;
		itsFragmentInfoDetail = theFragmentInfoDetail;
		itsSearchResultItemID=theSearchResultItemID;
		itsTopFrame=theTopFrame;
		// One dialog per fragment name is kept in these insertion-ordered maps; the glyco-peptide
		// dialog map is not created by either constructor and stays null.
		itsDrawGalmetiaDlgMap = new LinkedHashMap();
		itsDrawPeptideDlgMap= new LinkedHashMap();
		this.massShift = massShift;
		itsIsUserDefinedAdductSelected=isUserDefinedSelectedAdduct;
		
		// The table starts empty; rows are added later.
		Vector aDataVector = new Vector();

		Vector aNameVector=new Vector();
		aNameVector.add(MenuBundle.getValue("SERIAL_NO") );
		aNameVector.add( MenuBundle.getValue("EDITORDLG_MBYZ"));
		aNameVector.add( MenuBundle.getValue("EDITORDLG_INTENSITY"));
		aNameVector.add( MenuBundle.getValue("RELATIVE_INTENSITY_REPORT"));
		aNameVector.add( MenuBundle.getValue("FRAGMENT_NAME"));
		aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));
		// The adduct flag must be assigned before this check, since the column layout depends on
		// it.
		if(getIsUserDefinedAdductSelected()){
			aNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
			// With a user-defined adduct an extra adduct column is inserted before the manual
			// selection column, so the selection column and the hidden fragment id, m/z and TMT
			// columns each shift one place right (7 to 8, 8 to 9, and so on). Code that reads
			// cells by these indexes must use the fields, not fixed numbers.
			FRAG_SELECTION_COL_INDEX = 7;
			FRAG_ID_HIDEEN_COL_INDEX =8;
			FRAG_MZ_HIDEEN_COL_INDEX =9;
			IS_TMT_HIDDEN_COL_INDEX = 10;
		}
		aNameVector.add( MenuBundle.getValue("MANUAL_SELECTION"));
		// Values in this table format show at most three decimals, for example 1234.56789 gives
		// 1234.568 and 12.5 stays 12.5.
		itsDecimalFormat=new DecimalFormat("0.###");
		// The model is built from the finished header list, so every header must be added before
		// this line and the column indexes above must match its order.
		itsTableModel = new MyDefaultTableModel(aDataVector,aNameVector,true);

		// Runs after the model and decimal format exist, since the panel setup can use both.
		init();
		// Only this constructor applies the MSn layout; the report constructor stops after init().
		setLayoutForMSn();

			}
		
	/**
	 * Builds the panel for report generation. It records the galmetia and profile ids for the report
	 * and sets the same table columns as the MSn constructor, but does not set the MSn layout or a
	 * mass shift.
	 */
	public MSAnnotationPanel(List theMsProfileList,FragmentInfoDetail theFragmentInfoDetail,
			ProductTopFrame theTopFrame,int theSearchResultItemID,int thePreviousSelectedIndex,int theChainID,boolean isUserDefinedSelectedAdduct ,
			 boolean isGenerateReport,int theProfileNo,int theGalmetiaID){
		
		this.itsGalmetiaIDforReport =theGalmetiaID;
		this.itsProfileIDforReport =theProfileNo;
		this.isItsGenerateReport =isGenerateReport;
		isFor_ProfileTab_MSn =true;
		this.itsChainID = theChainID;
	  	itsIsForProfileNode =true; 
		itsPreviousSelectedIndex=thePreviousSelectedIndex;
		itsFragmentInfoDetail = theFragmentInfoDetail;
		itsSearchResultItemID=theSearchResultItemID;
		itsTopFrame=theTopFrame;
		itsDrawGalmetiaDlgMap = new LinkedHashMap();
		itsDrawPeptideDlgMap= new LinkedHashMap();
		itsIsUserDefinedAdductSelected=isUserDefinedSelectedAdduct;

		Vector aDataVector = new Vector();

		Vector aNameVector=new Vector();
		aNameVector.add(MenuBundle.getValue("SERIAL_NO") );
		aNameVector.add( MenuBundle.getValue("EDITORDLG_MBYZ"));
		aNameVector.add( MenuBundle.getValue("EDITORDLG_INTENSITY"));
		aNameVector.add( MenuBundle.getValue("RELATIVE_INTENSITY_REPORT"));
		aNameVector.add( MenuBundle.getValue("FRAGMENT_NAME"));
		aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));
		if(getIsUserDefinedAdductSelected()){
			aNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
			// Same column shift as in the MSn constructor; both constructors must keep the header
			// order and these indexes in step.
			FRAG_SELECTION_COL_INDEX = 7;
			FRAG_ID_HIDEEN_COL_INDEX =8;
			FRAG_MZ_HIDEEN_COL_INDEX =9;
			IS_TMT_HIDDEN_COL_INDEX = 10;
		}
		aNameVector.add( MenuBundle.getValue("MANUAL_SELECTION"));
		itsDecimalFormat=new DecimalFormat("0.###");
		itsTableModel = new MyDefaultTableModel(aDataVector,aNameVector,true);
		init();
	}



	/**
	 * @param theMsProfileList
	 * @param theFragmentInfoDetail
	 * @param theTopFrame
	 * @param theSearchResultItemID
	 * @param thePreviousSelectedIndex
	 * @param isUserDefSelectedAdduct
	 */
	public MSAnnotationPanel(List theMsProfileList,
			FragmentInfoDetail theFragmentInfoDetail,
			ProductTopFrame theTopFrame, int theSearchResultItemID,
			int thePreviousSelectedIndex, boolean isUserDefSelectedAdduct) {

		itsPreviousSelectedIndex = thePreviousSelectedIndex;

		// Getting the fragment info detail
		itsFragmentInfoDetail = theFragmentInfoDetail;

		// Getting the search result item id
		itsSearchResultItemID = theSearchResultItemID;

		// getting the top frame
		itsTopFrame = theTopFrame;

		// Setting all instance data from list fetched from system panel
		// m/z list
		List aMbYZList = (List) theMsProfileList.get(0);

		// intensity list
		List aIntensityList = (List) theMsProfileList.get(1);

		List aChargeStatePerMZList = null;

		String aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
				.get("USE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE");
		// A missing config key counts as "0", so the feature is off and getIntFromString never
		// sees null.
		if (aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE == null)
			aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = "0";

		String aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
				.get("USE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE");

		// As above: no key means Thermo charge-per-m/z is off.
		if (aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE == null)
			aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = "0";

		// charge per mz list
		int aProfileNo = ((StructureTreeNode) itsTopFrame
				.getProjectGUIPanel().getProjectTreePanel().getSelectedNode())
				.getStructureNumber();
		// The returned profile type is dereferenced in the charge test below, so it must not be
		// null for this profile number.
		String aProfileType = ManagerFactory.getProfileManager()
				.getProfileType(aProfileNo);
		// the charge per m/z list is used for Thermo RAW files, for all
		// applicable files or for Agilent CEF files
		if (theMsProfileList.size() > 2
				&& ((Utility
						.getIntFromString(aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE) == 1 && aProfileType
						.equalsIgnoreCase("Thermo RAW Files"))
						|| (Utility
								.getIntFromString(aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE) == 1 || aProfileType
								.equals(MenuBundle
										.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))))) {
			// The third entry of the profile list is read only when the list has more than two
			// entries and a charge rule applies. Thermo RAW needs both its flag set to 1 and a
			// matching profile type. The all-files flag alone, or an Agilent CEF profile type
			// alone, is enough. Otherwise the worker gets a null charge list.
			aChargeStatePerMZList = (List) theMsProfileList.get(2);
		}

		// Setting data to itsIsUserDefinedAdductSelected variable
		itsIsUserDefinedAdductSelected = isUserDefSelectedAdduct;

		// list size
		int aListSize = aMbYZList.size();

		// Initializing all instance variables
		itsDrawGalmetiaDlgMap = new LinkedHashMap();
		itsDrawPeptideDlgMap = new LinkedHashMap();

		// initialising the table model
		Vector aDataVector = new Vector();

		Vector aNameVector = new Vector();

		// get the column names from property file
		aNameVector.add(MenuBundle.getValue("SERIAL_NO"));
		aNameVector.add(MenuBundle.getValue("EDITORDLG_MBYZ"));
		aNameVector.add(MenuBundle.getValue("EDITORDLG_INTENSITY"));
		aNameVector.add(MenuBundle.getValue("RELATIVE_INTENSITY_REPORT"));
		aNameVector.add(MenuBundle.getValue("FRAGMENT_NAME"));
		aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));

		// The adduct column sits after the charge column, so the selection and hidden column
		// indices each move up by one. They must stay in step with the order of names added to
		// aNameVector.
		if (getIsUserDefinedAdductSelected()) {
			aNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
			FRAG_SELECTION_COL_INDEX = 7;
			FRAG_ID_HIDEEN_COL_INDEX = 8;
			FRAG_MZ_HIDEEN_COL_INDEX = 9;
			IS_TMT_HIDDEN_COL_INDEX = 10;
		}

		// The manual selection column is always added last, after the optional adduct column.
		aNameVector.add(MenuBundle.getValue("MANUAL_SELECTION"));

		// Decimal format
		itsDecimalFormat = new DecimalFormat("0.###");

		// creating table model
		itsTableModel = new MyDefaultTableModel(aDataVector, aNameVector, true);

		// init runs only after itsTableModel is assigned and the column indices are fixed.
		init();

		// With no fragment detail no worker runs and the table stays empty, but the layout is
		// still built below.
		if (itsFragmentInfoDetail != null) {

			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
					"Display Annotated Peaklist",
					MenuBundle.getValue("MSANNOTATION_MESSAGE_LBL"));

			SGGeneratePercentageMatchResults aPerMatchResults = new SGGeneratePercentageMatchResults(
					aMbYZList, aIntensityList, aChargeStatePerMZList,
					itsSGProgressBarDlg);
			// In the interactive path the Thread is never started. It is only handed to
			// invokeLater as a Runnable, so the fetch runs on the event dispatch thread. In the
			// report path execute is called directly, with no status text and no dialog.
			if (!isItsGenerateReport) {
				Thread aSearched = new Thread(aPerMatchResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(
						MenuBundle.getValue("MSANNOTATION_MESSAGE_LBL"));
				SwingUtilities.invokeLater(aSearched);
				itsSGProgressBarDlg.showSGProgressBarDlg();

				itsTopFrame.getStatusBar().setStatusBarLbl(
						MSGBundle.getValue("READY"));
				// Dialog options 1 and 2 both send the user back to the tab that was selected
				// before this panel opened.
				if (itsSGProgressBarDlg.getOption() == 2

						|| itsSGProgressBarDlg.getOption() == 1) {
					TopFrame.ACTIVE_FRAME.getTabbedPane()
							.setSelectedIndex(itsPreviousSelectedIndex);
				}
			} else
				aPerMatchResults.execute();
		}

		// Which layout is used depends on whether the active frame holds a structure tree node.
		if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null)
			makePerMatchPanel();

		else

			setLayout();
		// isDisplay is static and shared by every instance. The first panel that sees it false
		// sets it back to true, pushes the percent list and switches to tab 1, so this happens
		// once each time the flag is cleared.
		if (isDisplay == false) {
			isDisplay = true;
			TopFrame.ACTIVE_FRAME.getGalmetiaPanel()
					.setPercentList(getPercentList(),true);

			// This step assumes the active frame is a SeqInternalFrame, since it is cast without a
			// check.
			TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
		}

		// keeping a copy of the original annotation data
		itsActualMsAnnotationDataVector = new Vector(itsTableModel
				.getDataVector());
	}

	/**
	 * @param theMsProfileList
	 * @param theFragmentInfoDetail
	 * @param theNtermFragInfo
	 * @param theCtermFragInfo
	 * @param theGlycoPeptideFragInfo
	 * @param theTopFrame
	 * @param theProfileGlyIdList
	 * @param theGalmetiaId
	 * @param thePreviousSelectedIndex
	 * @param theGSiteArr
	 * @param theGalmetiaMassArr
	 * @param theGalmetiaSeqArr
	 * @param thePeptideSequence
	 * @param isForGPQC_SearchType
	 * @param isUserDefAdductCombinationSelected
	 */
	public MSAnnotationPanel(List theMsProfileList,
			final FragmentInfoDetail[] theFragmentInfoDetail,
			Map theNtermFragInfo, Map theCtermFragInfo,
			Vector theGlycoPeptideFragInfo, ProductTopFrame theTopFrame,
			List theProfileGlyIdList, final String[] theGalmetiaId,

			int thePreviousSelectedIndex, final int[] theGSiteArr,
			double[] theGalmetiaMassArr, String[] theGalmetiaSeqArr,
			String thePeptideSequence, boolean isForGPQC_SearchType,
			boolean isUserDefAdductCombinationSelected) {
		// This constructor builds the glycopeptide annotation and always shows a progress dialog
		// while fragments are matched.
		this.itsPeptideSequence = thePeptideSequence;

		// Getting the Nterminal fragmentation info map
		itsNTermFragInfo = theNtermFragInfo;
		// Getting the Cterminal fragmentation info map
		itsCTermFragInfo = theCtermFragInfo;

		// Getting the GlycoPeptide info map
		itsGlycoPeptideFragInfo = theGlycoPeptideFragInfo;

		itsPreviousSelectedIndex = thePreviousSelectedIndex;

		// Getting the fragment info details
		itsFragmentInfoDetailArray = theFragmentInfoDetail;

		// Getting the search result item id
		itsSearchResultItemIDList = theProfileGlyIdList;
		// Get the galmetia sequence Array
		setGalmetiaSequences(theGalmetiaSeqArr);
		// Galmetia id array
		itsGalmetiaIdArray = theGalmetiaId;
		// Get the glycosylated site array
		itsGSiteArray = theGSiteArr;
		itsGalmetiaMassArray = theGalmetiaMassArr;

		// getting the top frame
		this.itsTopFrame = theTopFrame;
		// The GPQC flag decides below where the profile number comes from.
		isFor_GPQCSearchType = isForGPQC_SearchType;

		// Setting data to itsIsUserDefinedAdductSelected variable
		itsIsUserDefinedAdductSelected = isUserDefAdductCombinationSelected;

		// Setting all instance data from list fetched from system panel
		// m/z list
		List<Double> aMbYZList = (List<Double>) theMsProfileList.get(0);
		// intensity list
		List aIntensityList = (List) theMsProfileList.get(1);

		List aChargeStatePerMZList = null;

		String aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
				.get("USE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE");
		if (aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE == null)
			aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = "0";

		String aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
				.get("USE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE");

		if (aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE == null)
			aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = "0";

		// charge per mz list
		int aProfileNo = 0;
		// For a GPQC search the profile number comes from the frame. Otherwise the selected tree
		// node must be a GlycopeptideTreeNode, or the cast fails.
		if (isForGPQC_SearchType) {

			aProfileNo = itsTopFrame.getSelectedProfileNo();
		} else {
			aProfileNo = ((GlycopeptideTreeNode) itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode()).getGlycopeptideNumber();
		}
		// As in the first constructor, the profile type is dereferenced below and must not be
		// null.
		String aProfileType = ManagerFactory.getProfileManager()
				.getProfileType(aProfileNo);

		// the charge per m/z list is used for Thermo RAW files, for all
		// applicable files or for Agilent CEF files
		if (theMsProfileList.size() > 2
				&& ((Utility
						.getIntFromString(aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE) == 1 && aProfileType
						.equalsIgnoreCase("Thermo RAW Files"))
						|| (Utility
								.getIntFromString(aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE) == 1 || aProfileType
								.equals(MenuBundle
										.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))))) {
			aChargeStatePerMZList = (List) theMsProfileList.get(2);
		}

		// Decimal format
		itsDecimalFormat = new DecimalFormat("0.###");

		// list size
		int aListSize = aMbYZList.size();
		// sorting of mz list
		Collections.sort(aMbYZList);

		// Initializing all instance variables
		itsDrawGalmetiaDlgMap = new LinkedHashMap();
		itsDrawGlycoPeptideDlgMap = new LinkedHashMap();

		// initialising the table model
		Vector aDataVector = new Vector();

		Vector aNameVector = new Vector();
		// get the column names from property file
		aNameVector.add(MenuBundle.getValue("SERIAL_NO"));
		aNameVector.add(MenuBundle.getValue("EDITORDLG_MBYZ"));
		aNameVector.add(MenuBundle.getValue("EDITORDLG_INTENSITY"));
		aNameVector.add(MenuBundle.getValue("RELATIVE_INTENSITY_REPORT"));
		aNameVector.add(MenuBundle.getValue("FRAGMENT_NAME"));
		aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));
		// In this constructor the adduct column is always present, whatever the adduct flag is.
		aNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
		// These indices are set before the table model is built, so initForGlycoPeptide sees this
		// layout.
		FRAG_SELECTION_COL_INDEX = 6;
		FRAG_ID_HIDEEN_COL_INDEX = 7;
		FRAG_MZ_HIDEEN_COL_INDEX = 8;
		IS_TMT_HIDDEN_COL_INDEX = 10;

		// to get only 0, 1 , 2, 3 precision digit with decimal places
		itsDecimalFormat = new DecimalFormat("0.###");

		// creating the table model
		itsTableModel = new MyDefaultTableModel(aDataVector, aNameVector, true);

		// initForGlycoPeptide runs after the model exists and before any rows are fetched.
		initForGlycoPeptide();
		// taking the flag to know that if the valid fragment date exist or not
		boolean isFragmentsExist = true;
		// A single null entry disables the whole fetch. An empty array counts as valid and still
		// starts the worker.
		for (int i = 0; i < itsFragmentInfoDetailArray.length; i++) {

			if (itsFragmentInfoDetailArray[i] == null) {
				isFragmentsExist = false;

			}

		}
		if (isFragmentsExist) // this case is executed when valid fragment info
								// data exist
		{
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
					"Display Annotated Peaklist",
					MenuBundle.getValue("MSANNOTATION_MESSAGE_LBL"));
			SGGlycoPeptideFetchResults aResults = new SGGlycoPeptideFetchResults(
					aMbYZList, aIntensityList, aChargeStatePerMZList,
					itsSGProgressBarDlg);
			// Unlike the first constructor, the worker is started on its own thread while the
			// progress dialog is shown.
			Thread aSearched = new Thread(aResults);
			itsTopFrame.getStatusBar().setStatusBarLbl(
					MenuBundle.getValue("MSANNOTATION_MESSAGE_LBL"));
			aSearched.start();
			itsSGProgressBarDlg.showSGProgressBarDlg();

			itsTopFrame.getStatusBar().setStatusBarLbl(
					MSGBundle.getValue("READY"));
			// Options 1 and 2 restore the previous tab and return early. That skips the layout and
			// leaves itsActualMsAnnotationDataVector null.
			if (itsSGProgressBarDlg.getOption() == 2

					|| itsSGProgressBarDlg.getOption() == 1) {
				TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(
						itsPreviousSelectedIndex);
				return;
			}
		} else // when valid fragment info data does not exist
		{
			// When fragment data is missing, the previous tab is restored and an error is shown.
			// The layout is still built below with an empty table.
			TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(
					itsPreviousSelectedIndex);
			JOptionPane.showMessageDialog(itsTopFrame,
					MSGBundle.getValue("OTHER_ERROR"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		}

		// The layout is built after the worker finishes, so the rows are already in the model.
		setLayoutForGlycoPeptide();
		// keeping a copy of the original annotation data
		itsActualMsAnnotationDataVector = new Vector(itsTableModel
				.getDataVector());
	}

	/**
	 * Builds the glycopeptide annotation without showing a progress dialog.
	 * 
	 * @param theMsProfileList
	 * @param theFragmentInfoDetail
	 * @param theNtermFragInfo
	 * @param theCtermFragInfo
	 * @param theGlycoPeptideFragInfo
	 * @param theTopFrame
	 * @param theProfileGlyIdList
	 * @param theGalmetiaId
	 * @param theGSiteArr
	 * @param theGalmetiaMassArr
	 * @param theGalmetiaSeqArr
	 * @param thePeptideSequence
	 * @param isForGPQC_SearchType
	 * @param isUserDefAdductCombinationSelected
	 * @param theProfileNumber
	 * @param theProfilePepID
	 * @param theStandardSearchParameters
	 * @param thePepMass
	 * @param theIsGenerateReport
	 */
	public MSAnnotationPanel(List theMsProfileList,
			final FragmentInfoDetail[] theFragmentInfoDetail,
			Map theNtermFragInfo, Map theCtermFragInfo,
			Vector theGlycoPeptideFragInfo, ProductTopFrame theTopFrame,
			List theProfileGlyIdList, final String[] theGalmetiaId,

			final int[] theGSiteArr, double[] theGalmetiaMassArr,
			String[] theGalmetiaSeqArr, String thePeptideSequence,
			boolean isForGPQC_SearchType,
			boolean isUserDefAdductCombinationSelected, int theProfileNumber,
			int theProfilePepID, StandardSearchParameters theStandardSearchParameters,
			double thePepMass, boolean theIsGenerateReport) {
		// This constructor is for report generation. It keeps the profile, peptide and search
		// details for later use and shows no dialog or status text.
		this.isItsGenerateReport = theIsGenerateReport;
		this.itsProfileIDforReport = theProfileNumber;
		this.itsPepMass = thePepMass;
		this.itsProfilePepID = theProfilePepID;
		itsSearchParameters = theStandardSearchParameters;

		this.itsPeptideSequence = thePeptideSequence;

		// Getting the Nterminal fragmentation info map
		itsNTermFragInfo = theNtermFragInfo;
		// Getting the Cterminal fragmentation info map
		itsCTermFragInfo = theCtermFragInfo;

		// Getting the GlycoPeptide info map
		itsGlycoPeptideFragInfo = theGlycoPeptideFragInfo;

		// Getting the fragment info details
		itsFragmentInfoDetailArray = theFragmentInfoDetail;

		// Getting the search result item id
		itsSearchResultItemIDList = theProfileGlyIdList;
		// Get the galmetia sequence Array
		setGalmetiaSequences(theGalmetiaSeqArr);
		// Galmetia id array
		itsGalmetiaIdArray = theGalmetiaId;
		// Get the glycosylated site array
		itsGSiteArray = theGSiteArr;
		itsGalmetiaMassArray = theGalmetiaMassArr;

		// getting the top frame
		this.itsTopFrame = theTopFrame;
		isFor_GPQCSearchType = isForGPQC_SearchType;

		// Setting data to itsIsUserDefinedAdductSelected variable
		itsIsUserDefinedAdductSelected = isUserDefAdductCombinationSelected;

		// Setting all instance data from list fetched from system panel
		// m/z list
		List<Double> aMbYZList = (List<Double>) theMsProfileList.get(0);
		// intensity list
		List aIntensityList = (List) theMsProfileList.get(1);

		List aChargeStatePerMZList = null;

		String aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
				.get("USE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE");
		if (aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE == null)
			aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = "0";

		String aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = (String) PApplication.GLYCOMICS_CONFIG_DATA_MAP
				.get("USE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE");

		if (aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE == null)
			aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = "0";

		// charge per mz list
		int aProfileNo = theProfileNumber;

		String aProfileType = ManagerFactory.getProfileManager()
				.getProfileType(aProfileNo);

		// the charge per m/z list is used for Thermo RAW files, for all
		// applicable files or for Agilent CEF files
		if (theMsProfileList.size() > 2
				&& ((Utility
						.getIntFromString(aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE) == 1 && aProfileType
						.equalsIgnoreCase("Thermo RAW Files"))
						|| Utility
								.getIntFromString(aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE) == 1
						|| aProfileType.equals(MenuBundle
								.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE")))) {
			aChargeStatePerMZList = (List) theMsProfileList.get(2);
		}

		// Decimal format
		itsDecimalFormat = new DecimalFormat("0.###");

		// list size
		int aListSize = aMbYZList.size();
		// sorting of mz list
		Collections.sort(aMbYZList);

		// Initializing all instance variables
		itsDrawGalmetiaDlgMap = new LinkedHashMap();
		itsDrawGlycoPeptideDlgMap = new LinkedHashMap();

		// initialising the table model
		Vector aDataVector = new Vector();

		Vector aNameVector = new Vector();
		// get the column names from property file
		aNameVector.add(MenuBundle.getValue("SERIAL_NO"));
		aNameVector.add(MenuBundle.getValue("EDITORDLG_MBYZ"));
		aNameVector.add(MenuBundle.getValue("EDITORDLG_INTENSITY"));
		aNameVector.add(MenuBundle.getValue("RELATIVE_INTENSITY_REPORT"));
		aNameVector.add(MenuBundle.getValue("FRAGMENT_NAME"));
		aNameVector.add(MenuBundle.getValue("CHARGED_STATE"));
		// Unlike the dialog constructor, the adduct column is added only when the flag is set.
		// When it is not, the index fields keep their earlier values.
		if (getIsUserDefinedAdductSelected()) {
			aNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
			FRAG_SELECTION_COL_INDEX = 7;
			FRAG_ID_HIDEEN_COL_INDEX = 8;
			FRAG_MZ_HIDEEN_COL_INDEX = 9;
			IS_TMT_HIDDEN_COL_INDEX = 10;
		}

		// Decimal format
		itsDecimalFormat = new DecimalFormat("0.###");

		// creating the table model
		itsTableModel = new MyDefaultTableModel(aDataVector, aNameVector, true);

		initForGlycoPeptide();
		// taking the flag to know that if the valid fragment date exist or not
		boolean isFragmentsExist = true;
		// As above, any null entry skips the fetch and an empty array does not.
		for (int i = 0; i < itsFragmentInfoDetailArray.length; i++) {

			if (itsFragmentInfoDetailArray[i] == null) {
				isFragmentsExist = false;

			}

		}
		if (isFragmentsExist) // this case is executed when valid fragment info
								// data exist
		{

			SGGlycoPeptideFetchResults aResults = new SGGlycoPeptideFetchResults(
					aMbYZList, aIntensityList, aChargeStatePerMZList,
					itsSGProgressBarDlg);
			// execute is called directly instead of on a thread, so the rows are in the model
			// before the snapshot below is taken.
			aResults.execute();

		}

		// keeping a copy of the original annotation data
		itsActualMsAnnotationDataVector = new Vector(itsTableModel
				.getDataVector());
	}



	private void makePerMatchPanel() {
		// Shows up to two decimals and drops trailing zeros, e.g. 50.0 shows as 50.
		itsDecimalFormat = new DecimalFormat("0.##");
		// Each percentage is matched ions over all generated fragments of that type, e.g. 3
		// matched of 12 gives 25. A zero count leaves the previous value in place, so this must
		// run after the matched sets are filled.
		int aCount = getFragCount(TopFrame.ACTIVE_FRAME.getKey(), "SG_FRAG");
		if(aCount > 0)
			itsGlyMatchValue = new Double(itsMatchedGlySet.size()+"")*100/aCount;

		aCount = getFragCount(TopFrame.ACTIVE_FRAME.getKey(), "SC_FRAG");
		if(aCount > 0)
			itsCrossRingMatchValue = new Double(itsMatchedCRSet.size()+"")*100/aCount;

		aCount = getFragCount(TopFrame.ACTIVE_FRAME.getKey(), "GG_FRAG");
		if(aCount > 0)
			itsGlyGlyMatchValue = new Double(itsMatchedGlyGlySet.size()+"")*100/aCount;

		aCount = getFragCount(TopFrame.ACTIVE_FRAME.getKey(), "CG_FRAG");
		if(aCount > 0)
			itsCrossGlyMatchValue = new Double(itsMatchedCRGlySet.size()+"")*100/aCount;

		JPanel aInnerPanel = new JPanel(new GridBagLayout());
		
		JLabel aSGLbl = new JLabel(MenuBundle.getValue("SINGLE_GLY_MATCH")+": "+itsDecimalFormat.format(itsGlyMatchValue), JLabel.LEFT);
		aSGLbl.setBorder(BorderFactory.createEmptyBorder(0,10,3,20));

		JLabel aSCLbl = new JLabel(MenuBundle.getValue("SINGLE_CROSS_MATCH")+": "+itsDecimalFormat.format(itsCrossRingMatchValue), JLabel.LEFT);
		aSCLbl.setBorder(BorderFactory.createEmptyBorder(3,10,0,20));

		JLabel aGGLbl = new JLabel(MenuBundle.getValue("GLY_GLY_MATCH")+": "+itsDecimalFormat.format(itsGlyGlyMatchValue), JLabel.LEFT);
		aGGLbl.setBorder(BorderFactory.createEmptyBorder(0,5,3,0));
		
		JLabel aCGLbl = new JLabel(MenuBundle.getValue("CROSS_GLY_MATCH")+": "+itsDecimalFormat.format(itsCrossGlyMatchValue), JLabel.LEFT);
		aCGLbl.setBorder(BorderFactory.createEmptyBorder(3,5,0,0));

		itsPepMatch = 0.0;

		if(itsDrawPeptideDlgMap.size() != 0) {
			// Peptide match is the number of drawn peptide entries over all N- and C-terminal
			// ions, e.g. 3 entries over 4+2 ions gives 50.0. The size check above only guards the
			// map, so both vectors must be non-null here.
			itsPepMatch = (itsDrawPeptideDlgMap.size()*100.0)/(itsNTerminalVector.size() + itsCTerminalVector.size());
			// Rounding through the formatter keeps at most two decimals, e.g. 33.3333 becomes
			// 33.33. Parsing assumes the default locale writes '.' as the decimal sign.
			itsPepMatch = new Double(itsDecimalFormat.format(itsPepMatch));
		}
		aInnerPanel.setBackground(Color.WHITE);
		
		JLabel aPepLbl = new JLabel();
		
		GridBagConstraints aGridBagConstraint = new GridBagConstraints();

		JLabel aGMLbl = new JLabel("<HTML><B>% Glycosidic Match:</B>");
		aGMLbl.setBorder(BorderFactory.createEmptyBorder(0,2,3,0));
		aGridBagConstraint.gridx=0;
		aGridBagConstraint.gridy=0;
		aGridBagConstraint.weightx=0;
		aInnerPanel.add(aGMLbl,aGridBagConstraint);
		
		aGridBagConstraint.gridx=1;
		aGridBagConstraint.weightx=0;
		aGridBagConstraint.fill = GridBagConstraints.HORIZONTAL;
		aInnerPanel.add(aSGLbl,aGridBagConstraint);
		
		aGridBagConstraint.gridx=2;
		aGridBagConstraint.weightx=0.05;
		aInnerPanel.add(aGGLbl,aGridBagConstraint);
		
		JLabel aCMLbl = new JLabel("<HTML><B>% Cross ring Match:</B>");
		aCMLbl.setBorder(BorderFactory.createEmptyBorder(3,2,0,0));
		aGridBagConstraint.gridx=0;
		aGridBagConstraint.gridy=1;
		aGridBagConstraint.weightx=0;
		aInnerPanel.add(aCMLbl,aGridBagConstraint);
		
		aGridBagConstraint.gridx=1;
		aGridBagConstraint.weightx=0;
		aInnerPanel.add(aSCLbl,aGridBagConstraint);
		
		aGridBagConstraint.gridx=2;
		aGridBagConstraint.weightx=0.05;
		aInnerPanel.add(aCGLbl,aGridBagConstraint);
		// The peptide row is added only for a non-zero match, so a galmetia-only result shows two
		// rows.
		if(itsPepMatch != 0.0) {
			aPepLbl = new JLabel(MenuBundle.getValue("PERCENTAGE_PEP_MATCH")+": "+itsPepMatch);
			aPepLbl.setBorder(BorderFactory.createEmptyBorder(6,10,0,0));
			JLabel aPMLbl = new JLabel("<HTML><B>% Peptide Match:</B>");
			aPMLbl.setBorder(BorderFactory.createEmptyBorder(6,2,0,0));
			aGridBagConstraint.gridx=0;
			aGridBagConstraint.gridy=2;
			aGridBagConstraint.weightx=0;
			aInnerPanel.add(aPMLbl,aGridBagConstraint);
			
			aGridBagConstraint.gridx=1;
			aGridBagConstraint.weightx=0;
			aInnerPanel.add(aPepLbl,aGridBagConstraint);
			
		}
		
		// The table fills the centre and the summary with buttons goes south, so the panel must
		// use a BorderLayout.
		itsScrollPane = new JScrollPane(itsTable);
		add(itsScrollPane, BorderLayout.CENTER);

		JPanel aTempBttnPanel = new JPanel();
		aTempBttnPanel.setLayout(new BoxLayout(aTempBttnPanel, BoxLayout.LINE_AXIS));

		JPanel aLowerPnl = new JPanel();
		aLowerPnl.setLayout(new BoxLayout(aLowerPnl, BoxLayout.PAGE_AXIS));
		JPanel aHeadingPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aHeadingPnl.add(new JLabel("<HTML><B>Percentage Match</B>"));
		aLowerPnl.add(aHeadingPnl);
		aInnerPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		aLowerPnl.add(aInnerPanel);
		aLowerPnl.setBorder(BorderFactory.createEtchedBorder());
		
		JPanel aTempBttnPanel_1 = new JPanel();
		aTempBttnPanel_1.setLayout(new GridLayout(1, 2, 5, 2));
		JPanel aTempBttnPanel_2 = new JPanel();
		aTempBttnPanel_2.setLayout(new GridLayout(1, 2, 5, 2));

		// Narrow margins keep the five buttons within one row.
		itsSelectAllBttn.setMargin(new Insets(2, 1, 2, 1));
		itsShowFragBttn.setMargin(new Insets(2, 1, 2, 1));
		itsSearchFragmentButton.setMargin(new Insets(2, 1, 2, 1));
		itsExportMSAnnotationBttn.setMargin(new Insets(2, 1, 2, 1));
		itsPlotSpectrumBttn.setMargin(new Insets(2, 1, 2, 1));

		aTempBttnPanel_1.add(itsSelectAllBttn);
		aTempBttnPanel_1.add(itsShowFragBttn);
		aTempBttnPanel_2.add(itsExportMSAnnotationBttn);
		aTempBttnPanel_2.add(itsPlotSpectrumBttn);

		aTempBttnPanel.add(aTempBttnPanel_1);

		JPanel aPanel = new JPanel(new GridLayout(1, 1, 5, 0));
		aPanel.add(itsSearchFragmentButton);
		aPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

		aTempBttnPanel.add(aPanel);

		aTempBttnPanel.add(aTempBttnPanel_2);

		// The strut widens the button row to the screen width minus the buttons and the project
		// tree, pushing the buttons left. It must be added after the buttons so their preferred
		// width is already counted; a negative result yields no useful strut.
		aTempBttnPanel.add(Box.createHorizontalStrut(Toolkit.getDefaultToolkit().getScreenSize().width-(aTempBttnPanel.getPreferredSize().width+itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getPreferredSize().width)));
		aLowerPnl.add(aTempBttnPanel);
		add(aLowerPnl, BorderLayout.SOUTH);
	}

	public List getSelRowList() {
		return itsSelRowList;
	}

	public int getSelAnnoCount() {
		return itsSelectedCount;
	}

	/**
	 * Gets the Maximum selected intensity of the MS annotation table.
	 * @return Maximum selected intensity of the MS annotation table
	 */
	public double getMaxSelIntensity(boolean isYandB, boolean isCandZ, boolean isCR, boolean isUserDefined, boolean isMatchedRadioBttnSel) {
		List aSelIntensityList = new ArrayList();
		Vector aDataVector = itsTableModel.getDataVector();
		boolean isManual = isUserDefined;
		Set aRowNoSet = itsRowNoFragTypeMap.keySet();
		Iterator aRowNoSetIterator = aRowNoSet.iterator();
		// With no type filter and no matched-only choice, every table row counts, limited to
		// checked rows in user-defined mode.
		if(!isYandB && !isCandZ && !isCR && !isMatchedRadioBttnSel) {
			for(int i=0;i<aDataVector.size();i++) {
				boolean hasToAdd = true;
				Vector aRowDataVector = (Vector)aDataVector.get(i);
				// In user-defined mode the selection column decides, so unchecked rows never raise
				// the maximum.
				if(isManual) {
					hasToAdd = ((Boolean)aRowDataVector.get(FRAG_SELECTION_COL_INDEX)).booleanValue();
				}
				if(hasToAdd) {
					// Column 2 holds the intensity; the value is parsed from its text form, so it
					// must be numeric.
					Double aIntensity =new Double(aRowDataVector.get(2)+""); 
					aSelIntensityList.add(aIntensity);
				}
			}
		}
		else {
			// Otherwise only rows recorded in the row-to-type map are considered, and each row's
			// index must still be valid in the table model.
			while(aRowNoSetIterator.hasNext()) {
				boolean hasToAdd = false;
				Integer aRow = (Integer)aRowNoSetIterator.next();
				int aRowNo = (int)aRow;
				int aFragType = (int)itsRowNoFragTypeMap.get(aRow);
				Vector aRowDataVector = (Vector)aDataVector.get(aRowNo);
				// A row is taken by the first filter its type meets, in the order C/Z (types 3, 4,
				// 6), Y/B (types 1, 2, 5), then cross-ring (type 10).
				if(isCandZ && (aFragType == 3 || aFragType == 4|| aFragType == 6)) {
					if(isManual) {
						hasToAdd = ((Boolean)aRowDataVector.get(FRAG_SELECTION_COL_INDEX)).booleanValue();
					}
					else
						hasToAdd = true;
				}
				else if(isYandB && (aFragType == 1 || aFragType == 2|| aFragType == 5)) {
					if(isManual) {
						hasToAdd = ((Boolean)aRowDataVector.get(FRAG_SELECTION_COL_INDEX)).booleanValue();
					}
					else
						hasToAdd = true;
				}
				else if(isCR && aFragType == 10) {
					if(isManual) {
						hasToAdd = ((Boolean)aRowDataVector.get(FRAG_SELECTION_COL_INDEX)).booleanValue();
					}
					else
						hasToAdd = true;
				}
				else if(!isCR && !isYandB && !isCandZ && isMatchedRadioBttnSel) {
					if(isManual) {
						hasToAdd = ((Boolean)aRowDataVector.get(FRAG_SELECTION_COL_INDEX)).booleanValue();
					}
					else
						hasToAdd = true;
				}
				if(hasToAdd) {
					Double aIntensity =new Double(aRowDataVector.get(2)+""); 
					aSelIntensityList.add(aIntensity);
				}
			}
		}
		// Collections.max throws NoSuchElementException when nothing was collected, for example
		// when the table is empty or no row passes the filters, so callers must ensure at least
		// one row qualifies.
		return ((Double) Collections.max(aSelIntensityList)).doubleValue();
	}

	private boolean isToResetAnnotChkBoxDlg = false;

	private AnnotationCheckBoxDlg itsAnnotChkBoxDlg_GlycoPeptide;



    private void init()
    {
    	
    	xmlParameter = ManagerFactory.getGalmetiaManager().getXMLParameter();

    	MS_LEVEL = 2;
           
    	itsSelectedParentFragID = -1;
        setLayout(new BorderLayout());
        itsDecimalFormat = new DecimalFormat("0.###");
        itsRelativeIntensityDecimalFormat = new DecimalFormat("0.##");

        final Object aColumnToolTips[] = itsTableModel.getColVector().toArray();

        
        

        
        itsTable = new JTable(itsTableModel){
            protected JTableHeader createDefaultTableHeader() {
                return new JTableHeader(columnModel) {
                    public String getToolTipText(MouseEvent e) {
                        Point aPoint = e.getPoint();
                        int aIndex = columnModel.getColumnIndexAtX(aPoint.x);
                        int aRealIndex =
                        columnModel.getColumn(aIndex).getModelIndex();
                        // The column is mapped back to its model index so the tool tip follows the
                        // column even after the user reorders columns.
                        return aColumnToolTips[aRealIndex].toString();
                    }
                };
            }
            public Component prepareRenderer(TableCellRenderer theRenderer, int theRow, int theCol) {
                Component aComp = super.prepareRenderer(theRenderer, theRow, theCol);
                JComponent aJcomp = (JComponent)aComp;
                // The fragment column shows the hidden fragment m/z as its tool tip
                if (aComp == aJcomp) {
            	// Column 4 is the fragment name column; its tool tip is cleared on other columns
            	// because renderer components are shared across cells.
            	if(theCol == 4) {
                    String aToolTipText = (String)((PDefaultTableModel)getModel()).getHiddenValueAt(theRow,FRAG_MZ_HIDEEN_COL_INDEX);
                    if(aToolTipText != null && aToolTipText.length() > 0) {
                        aJcomp.setToolTipText(aToolTipText);
                    }
            	} else {
            	    aJcomp.setToolTipText(null);
            	}
                }
                return aComp;
            }
        };
        itsTableModel.addHeaderListener(itsTable.getTableHeader());
        setHeaderImages();
        itsTable.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(final MouseEvent e) {
	    	int aEditingRow = itsTable.rowAtPoint(e.getPoint());

                    // Forcing single selection on every click keeps only the clicked row selected,
                    // which the show-fragment action relies on through getSelectedRow.
                    itsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
                    if(aEditingRow>=0){
                    itsTable.setRowSelectionInterval( aEditingRow, aEditingRow );
                    }
	    	
	    }
    
            public void mouseReleased(final MouseEvent me){
            	
            	int aEditingRowSelected = itsTable.rowAtPoint(me.getPoint());

                    // Selection is forced to a single row so getSelectedRow below refers to the
                    // row that was just clicked.
                    itsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
            	if(aEditingRowSelected>=0){
            	itsTable.setRowSelectionInterval( aEditingRowSelected, aEditingRowSelected);
            	 
            	}
            	int aEditingRow = itsTable.getSelectedRow();
                int aEditingCol = itsTable.getSelectedColumn();
                //Get the intensity from the peak list
                if ( aEditingCol == FRAG_SELECTION_COL_INDEX )
                {
                    Vector aPeakList = itsTableModel.getDataVector();
                    Vector aPeak     = (Vector)aPeakList.get(aEditingRow);

                    // Column 2 of the data vector holds the peak intensity, which is parsed from
                    // its string form so both numeric and text cell values are accepted.
                    Double aIntensity = new Double(String.valueOf(aPeak.get(2)));

                    // The checkbox value is read after the click has toggled it, so TRUE means the
                    // row was just checked and anything else means it was just unchecked.
                    if((Boolean)itsTable.getValueAt(aEditingRow,aEditingCol) == Boolean.TRUE)
                    {
                        itsSelectedCount++;
                        itsSelIntensityList.add(aIntensity);
                        itsSelRowList.add(new Integer(aEditingRow));
                    }
                    else
                        if(itsSelectedCount>0)
                        {
                            itsSelectedCount--;
                            // The intensity is removed by value, so when two selected rows have
                            // equal intensity one matching entry is removed, not necessarily the
                            // one added for this row.
                            itsSelIntensityList.remove(aIntensity);
                            // A new Integer is removed so List.remove(Object) is used; passing an
                            // int would remove by index instead.
                            itsSelRowList.remove(new Integer(aEditingRow));
                        }
                }

            }


    });

        itsTable.getColumnModel().getColumn(0).setPreferredWidth(70);
        itsTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        itsTable.getColumnModel().getColumn(2).setPreferredWidth(100);
        itsTable.getColumnModel().getColumn(3).setPreferredWidth(150);
        itsTable.getColumnModel().getColumn(4).setPreferredWidth(150);
        itsTable.getColumnModel().getColumn(5).setPreferredWidth(100);
        // With a user-defined adduct an extra column 6 is present, so the selection column index
        // moves and both widths must be set.
        if(getIsUserDefinedAdductSelected()) {
            itsTable.getColumnModel().getColumn(6).setPreferredWidth(100);
            itsTable.getColumnModel().getColumn(FRAG_SELECTION_COL_INDEX).setPreferredWidth(60);
        } else {
            itsTable.getColumnModel().getColumn(FRAG_SELECTION_COL_INDEX).setPreferredWidth(60);
        }

        itsPlotSpectrumBttn = new JButton(MenuBundle.getValue("PLOT_SPECTRUM"));
        itsPlotSpectrumBttn.setAction(itsTopFrame.getViewGraphAction());
        itsPlotSpectrumBttn.setMnemonic(KeyEvent.VK_P);
        itsPlotSpectrumBttn.setToolTipText(MenuBundle.getValue("PLOT_SPECTRUM"));
         
        itsExportMSAnnotationBttn = new JButton(MenuBundle.getValue("EXPORT_MS_ANNOTATION"));
        itsExportMSAnnotationBttn.setAction(itsTopFrame.getExportMSAnnotationAction());
        itsExportMSAnnotationBttn.setMnemonic(KeyEvent.VK_I);
        itsExportMSAnnotationBttn.setToolTipText(MenuBundle.getValue("EXPORT_MS_ANNOTATION"));
       
        itsMSnNextBttn = new JButton(MenuBundle.getValue("GENERATE_MS"));
        // Two pixels move from the top margin to the bottom, keeping the total height unchanged.
        itsMSnNextBttn.setMargin(new Insets(itsMSnNextBttn.getMargin().top-2,itsMSnNextBttn.getMargin().left,itsMSnNextBttn.getMargin().bottom+2,itsMSnNextBttn.getMargin().right));
        itsMSnNextBttn.setAction(itsTopFrame.getMSnNextAction());
        itsMSnNextBttn.setMnemonic(KeyEvent.VK_M);
       
        itsMSLevelLbl = new JLabel();
        
        itsSelectedProfileNameLbl = new JLabel();
        
        itsSelectAllBttn = new JButton(MenuBundle.getValue("SELECT_ANNOT_BTN"));
        itsSelectAllBttn.setMnemonic(KeyEvent.VK_S);
        itsSelectAllBttn.setToolTipText(MenuBundle.getValue("SELECT_ANNOT_BTN"));
        itsSelectAllBttn.setPreferredSize(new Dimension(itsSelectAllBttn.getPreferredSize().width,itsExportMSAnnotationBttn.getPreferredSize().height));

        itsSelectAllBttn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
            	
            	// The dialog is reused to keep the user's previous choices, and is only rebuilt
            	// when isToResetAnnotChkBoxDlg asks for it; the flag is cleared right after so the
            	// next click reuses the new dialog.
            	if(itsAnnotChkBoxDlg_Galmetia == null || isToResetAnnotChkBoxDlg){
            		itsAnnotChkBoxDlg_Galmetia = new AnnotationCheckBoxDlg((TopFrame) itsTopFrame);
            		isToResetAnnotChkBoxDlg = false;
            	}        		

            	if(itsAnnotChkBoxDlg_Galmetia.showDlg() == JOptionPane.OK_OPTION) {

            		// The running selection state is rebuilt from scratch because the loop below
            		// re-derives every row's checkbox, and stale counts or rows would
            		// desynchronise from the table.
            		itsSelectedCount=0;
            		itsSelIntensityList = new ArrayList();
            		itsSelRowList = new ArrayList();
                
                  // Galmetia Fragments
                  String aGlyFragType = itsAnnotChkBoxDlg_Galmetia.getSelectedGlyFragment();
                  String aGlyGlyFragType = itsAnnotChkBoxDlg_Galmetia.getSelectedGlyGlyFragment();
                  String aCrossFragType = itsAnnotChkBoxDlg_Galmetia.getSelectedCrossFragment();
                  String aGlyCrossFragType = itsAnnotChkBoxDlg_Galmetia.getSelectedGlyCrossFragment();
                  String aPeptideFragType = itsAnnotChkBoxDlg_Galmetia.getSelectedPeptideFragment();
                  boolean aUnmatchedType = itsAnnotChkBoxDlg_Galmetia.getUnmatchedFrag();
                  
                  Vector aDataVector = itsTableModel.getDataVector();

                  // The bulk selection only runs while the selected tab is the annotation or
                  // annotated peak list tab, compared case-insensitively against the localized
                  // titles.
                  if((TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex())).equalsIgnoreCase(MenuBundle.getValue("MS_ANNOTATION")) ||
                		  (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex())).equalsIgnoreCase(MenuBundle.getValue("ANNOTATED_PEAKLIST"))){
                	  String aFragName="";
                	  Vector aRowDataVector = new Vector();
                	  // These flags are declared outside the loop and are only reassigned when
                	  // their fragment type is selected; a type left unselected keeps the value
                	  // false for every row.
                	  boolean aGly=false, aGlyGly=false, aCross=false, aGlyCross=false, aPep=false,aUnMatch=false;
            		  for (int i = 0; i < aDataVector.size(); i++) {
                		aRowDataVector = (Vector)aDataVector.get(i);
                		aFragName = ((aRowDataVector.get(4)).toString());
                		// Every row's selection flag is cleared before matching, so a row stays
                		// selected only if it matches one of the types chosen in this run.
                		aRowDataVector.setElementAt(new Boolean(false), FRAG_SELECTION_COL_INDEX);            		
                		if((aFragName).indexOf("<html>")>-1) {
                			// The "<html>" prefix is only stripped when present, so names are
                			// compared against the selected fragment types as plain text;
                			// substring(6) skips exactly the six characters of "<html>".
                			aFragName = aFragName.substring(6);
                		}
                		if(null!=aGlyFragType) {
                			aGly = checkGlycosidicFrag(aFragName,aGlyFragType);
                		}
                		if(null!= aGlyGlyFragType) {
                			aGlyGly = checkGlycosidicGlycosidicFrag(aFragName,aGlyGlyFragType);
                		}
                		if(null!=aCrossFragType) {
                			aCross = checkCrossRingFrag(aFragName,aCrossFragType);
                		}
                		if(null!= aGlyCrossFragType) {
                			aGlyCross = chcekGlycoCrossFrag(aFragName,aGlyCrossFragType);
                		}
                		if(null!= aPeptideFragType) {
                			aPep = checkPeptideFrag(aFragName,aPeptideFragType);
                		}
                		if(aUnmatchedType) {
                			// An empty fragment name marks a peak with no annotation, which is
                			// what the unmatched option selects.
                			if(aFragName.equals("")) {
                				aUnMatch = true;
                			} else {
                				aUnMatch = false;
                			}
                		}
                		if(aGly || aGlyGly || aCross || aGlyCross || aPep || aUnMatch) {
                			aRowDataVector.setElementAt(new Boolean(true), FRAG_SELECTION_COL_INDEX);
                			Double aIntensity = new Double(String.valueOf(aRowDataVector.get(2)));
                			itsSelectedCount++;	            				       
                			itsSelIntensityList.add(aIntensity);
                			itsSelRowList.add(new Integer(i));
                		}
                	}
                   itsTable.repaint();
                }
                  
                }
            }
        });

        itsShowFragBttn = new JButton(MenuBundle.getValue("SHOW_FRAG"));
        itsShowFragBttn.setMnemonic(KeyEvent.VK_G);
        itsShowFragBttn.setToolTipText(MenuBundle.getValue("SHOW_FRAG"));
        itsShowFragBttn.setPreferredSize(new Dimension(itsShowFragBttn.getPreferredSize().width,itsMSnNextBttn.getPreferredSize().height));

        itsShowFragBttn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {

                int aRowNo = itsTable.getSelectedRow();

                if( aRowNo>=0)
                {
                    String itsFragmentName = (String)itsTableModel.getDataVector().get(aRowNo).get(4);
                    boolean isTMTFrag = false;
                    if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                        // The hidden TMT flag column is only read when a quantitation scan view
                        // exists; a TMT fragment is treated the same as an unannotated peak and
                        // has no structure to show.
                        isTMTFrag = ((Boolean)itsTableModel.getDataVector().get(aRowNo).get(IS_TMT_HIDDEN_COL_INDEX)).booleanValue();
                    }
                    if(itsFragmentName.equals("") || isTMTFrag) {
                        JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("NO_FRAG_FOR_MBYZ"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
                        return;
                    }

                    // Strip the leading "<html>" from the fragment name
                    itsFragmentName = itsFragmentName.substring(6,itsFragmentName.length());
                    // The show-fragment type is looked up by the row's column 0 value; a key
                    // missing from itsRowNoShowFragMap makes the cast unbox null and throw.
                    int aShowFragType = ((Integer) itsRowNoShowFragMap.get((String)(itsTableModel.getDataVector().get(aRowNo).get(0)))).intValue();

                    // Fragment names registered in itsDrawGalmetiaDlgMap are drawn as galmetia
                    // fragments; every other name is treated as a peptide fragment.
                    if(itsDrawGalmetiaDlgMap.get(itsFragmentName) != null) {
                        DrawGalmetiaDlg aFragmentDlg = null;
                        itsSearchParameters = ManagerFactory.getGalmetiaManager().getStandardSearchParameters();
                        // Without search parameters the galmetia dialog is built as a
                        // non-glycopeptide search with an empty reducing terminus and no peptide
                        // parameter.
                        if(itsSearchParameters!=null)
                            aFragmentDlg = new DrawGalmetiaDlg(itsFragmentName,itsFragmentInfoDetail,itsStructureInfoDetail,((Integer)itsDrawGalmetiaDlgMap.get(itsFragmentName)).intValue(),
                                    itsTopFrame.getGalmetiaDrawingAttributes(),aShowFragType,
                                    getMSAnnotationPanel(),"", itsSearchParameters.getIsGlycoPepSearch(), itsSearchParameters.getSelectedReducingTerString(), itsSearchParameters.getPeptideParameter(), xmlParameter);
                        else
                            aFragmentDlg = new DrawGalmetiaDlg(itsFragmentName,itsFragmentInfoDetail,itsStructureInfoDetail,((Integer)itsDrawGalmetiaDlgMap.get(itsFragmentName)).intValue(),
                                    itsTopFrame.getGalmetiaDrawingAttributes(),aShowFragType,
                                    getMSAnnotationPanel(),"", false, "", null, xmlParameter);
                        GalmetiaDrawingManager.ACTIVE_FRG_DLG = aFragmentDlg;
                        try {
                            GalmetiaDrawingManager.ACTIVE_FRG_DLG.doEdit();
                        }
                        catch(Exception theException) {
                            theException.printStackTrace();
                        }
                    } else {
                        DrawPeptideDlg aFragmentDlg = new DrawPeptideDlg(itsFragmentName,aShowFragType,itsStructureInfoDetail,itsFragmentInfoDetail,itsPeptideSequence,(TopFrame) itsTopFrame);
                        PeptideDrawingManager.ACTIVE_FRG_DLG = aFragmentDlg;
                        try {
                        	PeptideParameter peptideParameterL = null;
                        	// itsSearchParameters is only refreshed in the galmetia branch, so here
                        	// it holds whatever the last galmetia display loaded, or null if none
                        	// has run yet.
                        	if(itsSearchParameters!=null){
                        		peptideParameterL = itsSearchParameters.getPeptideParameter();
                        	}
                            PeptideDrawingManager.ACTIVE_FRG_DLG.doEdit(peptideParameterL, xmlParameter);
                        }
                        catch(Exception theException) {
                            theException.printStackTrace();
                        }
                    }
                }else
                {
                    JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("NO_MZ_SELECTED") , PApplication.APP_TITLE,
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        itsSearchFragmentButton = new JButton(MenuBundle.getValue("SEARCH_FRAGMENTS")+"...");
        itsSearchFragmentButton.setMnemonic(KeyEvent.VK_F);
        itsSearchFragmentButton.setToolTipText(MenuBundle.getValue("SEARCH_FRAGMENTS"));
        itsSearchFragmentButton.setPreferredSize(new Dimension(itsSearchFragmentButton.getPreferredSize().width,itsMSnNextBttn.getPreferredSize().height));
        
        
        itsSearchFragmentButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Scrolling to the top first keeps the first search result in view.
                itsScrollPane.getVerticalScrollBar().setValue(0);
                searchFragment();
            }
        });
        
        
    }




  private void setHeaderImages(){
	  SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();
	  for(int i=0;i<itsTable.getModel().getColumnCount();i++){
		  itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
		  aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
	  }
  }
  
  private void initForGlycoPeptide() {
		xmlParameter = ManagerFactory.getGalmetiaManager().getXMLParameter();
	  
    setLayout(new BorderLayout());   
    itsDecimalFormat = new DecimalFormat("0.###");
    itsRelativeIntensityDecimalFormat = new DecimalFormat("0.##");
    itsTable = new JTable(itsTableModel){
		public Component prepareRenderer(TableCellRenderer renderer,int Index_row, int Index_col){
				Component comp=super.prepareRenderer(renderer,Index_row,Index_col);
					JComponent jcomp=(JComponent)comp;
				// Always true once the cast succeeds; a renderer component that is not a
				// JComponent throws ClassCastException on the cast.
				if(comp == jcomp){
                	//Column 3 shows the hidden fragment m/z value as tooltip
					if(Index_col == 3){
						// The fragment m/z is kept in hidden model column 8, so it is shown as a
						// tooltip rather than as a visible cell.
						String toolTipText = (String)((PDefaultTableModel)getModel()).getHiddenValueAt(Index_row, FRAG_MZ_HIDEEN_COL_INDEX);
						if(toolTipText != null && toolTipText.length() > 0){
							jcomp.setToolTipText(toolTipText);
						}
					}else{
						// Cleared on other columns because renderer components are reused across
						// cells and would otherwise keep a stale tooltip.
						jcomp.setToolTipText(null);
					}
				}
				return comp;
			}
	  };
    // Header clicks sort through the model, and the renderer images set below show the sort
    // direction per column.
    itsTableModel.addHeaderListener(itsTable.getTableHeader());
    setHeaderImages();
    itsTable.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            int aEditingRow = itsTable.rowAtPoint( e.getPoint() );
            itsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
            // rowAtPoint returns -1 outside any row, so a click below the last row passes -1 here.
            itsTable.setRowSelectionInterval( aEditingRow , aEditingRow);
        }
        public void mouseReleased(MouseEvent me){
            int aEditingRowSelected = itsTable.rowAtPoint(me.getPoint());
            itsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
            itsTable.setRowSelectionInterval( aEditingRowSelected , aEditingRowSelected );
            int aEditingRow= itsTable.getSelectedRow();
            int aEditingCol=itsTable.getSelectedColumn();
            if(aEditingCol == FRAG_SELECTION_COL_INDEX){
                // Column 2 holds the intensity; it is parsed from its string form so both Double
                // and String cells work. Removal below uses equals, so with two selected rows of
                // equal intensity the first matching entry is dropped.
                Double aIntensity = new Double(String.valueOf(itsTableModel.getDataVector().get(aEditingRow).get(2)));
                // Identity compare works for Boolean.TRUE but not for a separately built
                // Boolean(true), such as the ones the select-all handler stores.
                if((Boolean)itsTable.getValueAt(aEditingRow, aEditingCol)==Boolean.TRUE){
                    itsSelectedCount++;
                    itsSelIntensityList.add(aIntensity);
                    itsSelRowList.add(new Integer(aEditingRow));
                }
                else if (itsSelectedCount>0){
                    itsSelectedCount--;
                    itsSelIntensityList.remove(aIntensity);
                    itsSelRowList.remove(new Integer(aEditingRow));
                }
            }
        }
     });
       
    itsTable.getColumnModel().getColumn(4).setPreferredWidth(130);
    // Button to plot the spectrum
    itsPlotSpectrumBttn = new JButton(MenuBundle.getValue("PLOT_SPECTRUM"));
    // setAction replaces the text set in the constructor with the action's own name, and the
    // mnemonic and tooltip are set afterwards so they are not overwritten.
    itsPlotSpectrumBttn.setAction(itsTopFrame.getViewGraphAction());
    itsPlotSpectrumBttn.setMnemonic(KeyEvent.VK_P);
    itsPlotSpectrumBttn.setToolTipText(MenuBundle.getValue("PLOT_SPECTRUM"));
  
    // Button to export the table
    itsExportMSAnnotationBttn = new JButton(MenuBundle.getValue("EXPORT_MS_ANNOTATION"));
    itsExportMSAnnotationBttn.setAction(itsTopFrame.getExportMSAnnotationAction());
    itsExportMSAnnotationBttn.setMnemonic(KeyEvent.VK_I);
    itsExportMSAnnotationBttn.setToolTipText(MenuBundle.getValue("EXPORT_MS_ANNOTATION"));
    itsExportMSAnnotationBttn.setEnabled(true);
    
    itsSelectAllBttn = new JButton(MenuBundle.getValue("SELECT_ANNOT_BTN"));    
    itsSelectAllBttn.setMnemonic(KeyEvent.VK_S);
    itsSelectAllBttn.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent ae){
	 		// The dialog is reused across clicks so its choices persist; it is rebuilt only on
	 		// first use or after the reset flag is set.
	 		if(itsAnnotChkBoxDlg_GlycoPeptide == null || (isToResetAnnotChkBoxDlg)){
				itsAnnotChkBoxDlg_GlycoPeptide = new AnnotationCheckBoxDlg((TopFrame) itsTopFrame);
				isToResetAnnotChkBoxDlg = false;
	 		}
	   int aResult = itsAnnotChkBoxDlg_GlycoPeptide.showDlg(); 
		if(aResult == 0){
			// Selection state is rebuilt from scratch for every accepted dialog, discarding rows
			// ticked by hand.
			itsSelectedCount = 0;
			itsSelIntensityList = new ArrayList();
			itsSelRowList = new ArrayList();
			String aGlyFragType = itsAnnotChkBoxDlg_GlycoPeptide.getSelectedGlyFragment();
			String aGlyGlyFragType = itsAnnotChkBoxDlg_GlycoPeptide.getSelectedGlyGlyFragment();
			String aCrossFragType = itsAnnotChkBoxDlg_GlycoPeptide.getSelectedCrossFragment();
			String aGlyCrossFragType = itsAnnotChkBoxDlg_GlycoPeptide.getSelectedGlyCrossFragment();
			boolean aUnmatchedType = itsAnnotChkBoxDlg_GlycoPeptide.getUnmatchedFrag();
			Vector aDataVector = itsTableModel.getDataVector();
			// Rows are only re-selected when tab index 2 is active; otherwise the counters are
			// cleared but the table ticks stay as they were.
			if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){
			String aFragName = "";
			Vector aRowDataVector = new Vector();
			// These flags live outside the loop and are only reassigned when the matching filter
			// is set, so with a null filter a flag keeps its previous value. aUnMatch is never
			// reset when the unmatched option is off.
			boolean aGly = false;
			boolean aGlyGly = false;
			boolean aCross = false;
			boolean aGlyCross = false;
			boolean aUnMatch = false;
			for(int i=0; i < aDataVector.size(); i++){
				aRowDataVector = (Vector)aDataVector.get(i);
				aFragName = aRowDataVector.get(3).toString();
				aRowDataVector.setElementAt(new Boolean(false),FRAG_SELECTION_COL_INDEX);
				// Assumes "<html>" sits at the very start: six characters are removed whatever
				// index indexOf found.
				if(aFragName.indexOf("<html>")>-1){
					aFragName = aFragName.substring(6);
				}
				if(aGlyFragType !=null){
					aGly = checkGlycosidicFrag(aFragName, aGlyFragType);
				}
				if(aGlyGlyFragType !=null){
					aGlyGly = checkGlycosidicGlycosidicFrag(aFragName, aGlyGlyFragType);
				}
				if(aCrossFragType !=null){
					aCross = checkCrossRingFrag(aFragName, aCrossFragType);
				}
				if(aGlyCrossFragType !=null){
					aGlyCross = chcekGlycoCrossFrag(aFragName, aGlyCrossFragType);
				}
				if(aUnmatchedType){
					// An empty fragment name marks a peak with no matched fragment.
					if(aFragName.equals("")){
						aUnMatch = true;
					}else {
						aUnMatch = false;
					}
				}
				if(aGly || aGlyGly || aCross || aGlyCross || aUnMatch){
					aRowDataVector.setElementAt(new Boolean(true),FRAG_SELECTION_COL_INDEX);
					Double aIntensity = new Double(String.valueOf(aRowDataVector.get(2)));
					itsSelectedCount++;
					itsSelIntensityList.add(aIntensity);
					// Row indices are model indices taken before any sort; the hand-ticking path
					// stores view rows instead.
					itsSelRowList.add(new Integer(i));
				}
			}
			itsTable.repaint();
			}
	   }
		}
	 });	 
    // Button to show the selected fragment
    itsShowFragBttn=new JButton(MenuBundle.getValue("SHOW_FRAG"));
    itsShowFragBttn.setMnemonic(KeyEvent.VK_G);	   
    itsShowFragBttn.setToolTipText(MenuBundle.getValue("SHOW_FRAG"));
    itsShowFragBttn.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent ae){
		   int aRowNo=itsTable.getSelectedRow();
		   if( aRowNo<0 ){
		     JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_MZ_SELECTED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		     return;
		   }
		   String itsFragmentName = (String) (itsTableModel.getDataVector().get(aRowNo).get(4));
		   if(itsFragmentName.equals("")){
			   JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAG_FOR_MBYZ"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			   return;
		   }

		   // Drops the first six characters, which the select-all handler strips as an "<html>"
		   // prefix; a column-4 value shorter than six characters throws here, since only the
		   // empty value is rejected above.
		   itsFragmentName = itsFragmentName.substring(6,itsFragmentName.length());
		   int aShowFragType = ((Integer) itsRowNoShowFragMap.get((String)(itsTableModel.getDataVector().get(aRowNo).get(0)))).intValue();   
		   int aPrfileGalmetiaId = 0;
		   
		    boolean isGalmetia = false;
		    boolean isPeptide = false;
		    boolean isGlycoPep = false;
		    
		    // The map must hold every fragment name shown in column 4; a missing name makes get
		    // return null and the unboxing throws. A value of -1 means the fragment is tied to no
		    // galmetia.
		    int aI = ((Integer)itsGlyPepGSitePosMap.get(itsFragmentName)).intValue();
		    if (aI>-1){
			   String aText = itsGalmetiaIdArray[aI];
			   if(itsFragmentName.indexOf("("+aText+")")!=-1){
				   isGalmetia = true;
				   isPeptide = false;
				   isGlycoPep = false;
				   itsFragmentInfoDetail = itsFragmentInfoDetailArray[aI];
				   aPrfileGalmetiaId = ((Integer)getSearchResultItemIDList().get(aI)).intValue();
				   itsStructureInfoDetail = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(aPrfileGalmetiaId);
				   itsDrawGalmetiaDlgMap = (Map)itsDlgMapList.get(aI);
				   itsSelectedGalmetiaIndex = aI;
			   }
			   // Checked after the "(id)" test, so a name matching both ends up as a glyco-peptide
			   // fragment, not a galmetia one.
			   if(itsFragmentName.indexOf("("+aText+"/")!=-1){
				   isGalmetia = false;
				   isPeptide = false;
				   isGlycoPep = true;
				   itsFragmentInfoDetail = itsFragmentInfoDetailArray[aI];
				   aPrfileGalmetiaId = ((Integer)getSearchResultItemIDList().get(aI)).intValue();
				   itsStructureInfoDetail = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(aPrfileGalmetiaId);
				   itsSelectedGalmetiaIndex = aI;
			   }
		    }
		    String aPeptideSequence = itsPeptideSequence;
		    // Checked last, so "(Pep)" in a name overrides either galmetia match above.
		    if(itsFragmentName.indexOf("(Pep)")!=-1){
		    	isGalmetia = false;
				isPeptide = true;
				isGlycoPep = false;   
		    }
		    DrawGlycoPeptideDlg aFragmentDlg=null;
		    if(isGalmetia){
	        	aFragmentDlg = new DrawGlycoPeptideDlg(itsFragmentName , itsFragmentInfoDetail, itsStructureInfoDetail, ((Integer)itsDrawGalmetiaDlgMap.get(itsFragmentName)).intValue(), itsTopFrame.getGalmetiaDrawingAttributes(), aShowFragType , getMSAnnotationPanel(), aPeptideSequence,itsGSiteArray);	 
		    }
		    if(isPeptide){	       
		    	aFragmentDlg = new DrawGlycoPeptideDlg( itsFragmentName, 1, getMSAnnotationPanel(), aPeptideSequence, itsTopFrame.getGalmetiaDrawingAttributes(), true,itsGSiteArray);
		    }
		    if(isGlycoPep){
		       aFragmentDlg = new DrawGlycoPeptideDlg(itsFragmentName, getGlycoPeptideFragmentType(itsFragmentName), getMSAnnotationPanel(), aPeptideSequence, itsTopFrame.getGalmetiaDrawingAttributes(), false,itsGSiteArray);
		    }
		    // The static field is always overwritten, so a click that resolves no fragment type
		    // clears the previous active dialog.
		    if(aFragmentDlg != null){
		       GalmetiaDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG = aFragmentDlg;
		    }else{
		    	GalmetiaDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG = null;
		    }
	        try{
	            if( GalmetiaDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG != null ){	               
	            	List searchResultItemIDList = getSearchResultItemIDList();
	                // Built over the whole search result list, one entry per id in list order, so
	                // index aI here lines up with itsGalmetiaIdArray and itsFragmentInfoDetailArray.
	                StructureInfoDetail[] structureInfoDetailArray = new StructureInfoDetail[searchResultItemIDList.size()];
	                for( int i = 0 ; i < searchResultItemIDList.size() ; ++i ){
	                    structureInfoDetailArray[i] = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo( ((Integer)searchResultItemIDList.get(i)).intValue());
	                }
	            	   GalmetiaDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG.doEditForMSMS(structureInfoDetailArray);
	            }
	        }
	        catch(Exception theException){
	            theException.printStackTrace();
	        }
        }
     });
    
    itsSearchFragmentButton= new JButton(MenuBundle.getValue("SEARCH_FRAGMENTS")+"...");
    itsSearchFragmentButton.setMnemonic(KeyEvent.VK_F);
    itsSearchFragmentButton.setToolTipText(MenuBundle.getValue("SEARCH_FRAGMENTS"));
    // Matches the height of the export button so the buttons line up in one row.
    itsSearchFragmentButton.setPreferredSize( new Dimension( itsSearchFragmentButton.getPreferredSize().width , itsExportMSAnnotationBttn.getPreferredSize().height ) );
    itsSearchFragmentButton.addActionListener(new ActionListener() {	    
	    public void actionPerformed(ActionEvent e) {
			// Scrolls to the top before searching, so the view starts at the first row of the
			// results.
			itsScrollPane.getVerticalScrollBar().setValue(0);
	      searchFragment();
	    }
   });   
  }



    public void setLayout()
    {
            // The list is read by position: 0 single glycosidic, 1 single cross-ring, 2
            // glycosidic-glycosidic, 3 cross-ring-glycosidic. It must hold at least four Double
            // entries.
            List aPMatchList = (ArrayList) ManagerFactory.getGalmetiaManager().getPercentageMatches(TopFrame.ACTIVE_FRAME.getKey());
            JPanel aInnerPanel = new JPanel(new GridBagLayout());
            //inner panel

            JLabel aSGLbl = new JLabel(MenuBundle.getValue("SINGLE_GLY_MATCH")+": "+((Double)aPMatchList.get(0)).doubleValue());

            aSGLbl.setBorder(BorderFactory.createEmptyBorder(0,10,3,20));
            JLabel aSCLbl = new JLabel(MenuBundle.getValue("SINGLE_CROSS_MATCH")+": "+((Double)aPMatchList.get(1)).doubleValue());

            aSCLbl.setBorder(BorderFactory.createEmptyBorder(3,10,0,20));
            JLabel aGGLbl = new JLabel(MenuBundle.getValue("GLY_GLY_MATCH")+": "+((Double)aPMatchList.get(2)).doubleValue());

            aGGLbl.setBorder(BorderFactory.createEmptyBorder(0,5,3,0));
            JLabel aCGLbl = new JLabel(MenuBundle.getValue("CROSS_GLY_MATCH")+": "+((Double)aPMatchList.get(3)).doubleValue());

            aCGLbl.setBorder(BorderFactory.createEmptyBorder(3,5,0,0));
            itsPepMatch = 0;
            if (itsDrawPeptideDlgMap.size() != 0)
            {
                // Peptide match is the share of peptide dialogs among all N- and C-terminal ions,
                // as a percentage. For example, 3 dialogs with 4 N-terminal and 6 C-terminal ions
                // gives 3*100.0/10 = 30.0. The multiplier is 100.0 so the division is done in
                // floating point.
                itsPepMatch = ((itsDrawPeptideDlgMap.size()*100.0)/(itsNTerminalVector.size() + itsCTerminalVector.size()));
                // The value is rounded by formatting it with itsDecimalFormat and parsing the text
                // back, so the label shows the rounded number.
                itsPepMatch = Double.parseDouble(itsDecimalFormat.format(itsPepMatch));	//rounding off the decimal places

            }

            aInnerPanel.setBackground(Color.WHITE);
            JLabel aMatchLbl = new JLabel();
            GridBagConstraints aGridBagConstraint = new GridBagConstraints();
            JLabel aGMLbl = new JLabel("<HTML><B>% Glycosidic Match:</B>");
            aGMLbl.setBorder(BorderFactory.createEmptyBorder(0,2,3,0));
            aGridBagConstraint.gridx = 0;
            aGridBagConstraint.gridy = 0;
            aGridBagConstraint.weightx = 0.0;
            aInnerPanel.add(aGMLbl,aGridBagConstraint);
            aGridBagConstraint.gridx = 1;
            aGridBagConstraint.weightx = 0.0;
            aGridBagConstraint.fill = GridBagConstraints.HORIZONTAL;
            aInnerPanel.add(aSGLbl,aGridBagConstraint);
            aGridBagConstraint.gridx = 2;
            aGridBagConstraint.weightx = 0.05;
            aInnerPanel.add(aGGLbl,aGridBagConstraint);

            JLabel aCMLbl = new JLabel("<HTML><B>% Cross ring Match:</B>");
            aCMLbl.setBorder(BorderFactory.createEmptyBorder(3,2,0,0));
            aGridBagConstraint.gridx = 0;
            aGridBagConstraint.gridy = 1;
            aGridBagConstraint.weightx = 0.0;
            aInnerPanel.add(aCMLbl,aGridBagConstraint);
            aGridBagConstraint.gridx = 1;
            aGridBagConstraint.weightx = 0.0;
            aInnerPanel.add(aSCLbl,aGridBagConstraint);
            aGridBagConstraint.gridx = 2;
            aGridBagConstraint.weightx = 0.05;
            aInnerPanel.add(aCGLbl,aGridBagConstraint);

            // The peptide row goes into grid row 2 only when the match is nonzero; otherwise the
            // grid keeps just its glycosidic and cross-ring rows.
            if (itsPepMatch != 0.0)
            {
                    JLabel aPepLbl = new JLabel(MenuBundle.getValue("PERCENTAGE_PEP_MATCH")+": "+itsPepMatch);
                    aPepLbl.setBorder(BorderFactory.createEmptyBorder(6,10,0,0));
                    JLabel aPMLbl = new JLabel("<HTML><B>% Peptide Match:</B>");
                    aPMLbl.setBorder(BorderFactory.createEmptyBorder(6,2,0,0));
                    aGridBagConstraint.gridx = 0;
                    aGridBagConstraint.gridy = 2;
                    aGridBagConstraint.weightx = 0.0;
                    aInnerPanel.add(aPMLbl,aGridBagConstraint);
                    aGridBagConstraint.gridx = 1;
                    aGridBagConstraint.weightx = 0.0;
                    aInnerPanel.add(aPepLbl,aGridBagConstraint);
            }
            itsScrollPane = new JScrollPane(itsTable);
            // When a structure tree node exists, the table sits at the top with a fixed 310-pixel
            // preferred height. Otherwise it takes the center and fills the remaining space.
            if(TopFrame.ACTIVE_FRAME.getStructureTreeNode()!=null)
                    itsScrollPane.setPreferredSize(new Dimension(100,310));
            if(TopFrame.ACTIVE_FRAME.getStructureTreeNode()!=null)
                    add(itsScrollPane,BorderLayout.NORTH);
            else
                    add(itsScrollPane,BorderLayout.CENTER);

            JPanel aTempBttnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

            JPanel aLowerPnl = new JPanel(new BorderLayout());
//heading panel starts from here
            JPanel aHeadingPnl = new JPanel(new BorderLayout());
            aHeadingPnl.add(new JLabel("<HTML><B>Percentage Match</B>"),BorderLayout.WEST);
            aHeadingPnl.add(itsSelectedProfileNameLbl,BorderLayout.CENTER);
            aHeadingPnl.add(itsMSLevelLbl,BorderLayout.EAST);
JPanel aTblSelectionRelatedBttnPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
aTblSelectionRelatedBttnPnl.add(itsShowFragBttn);
aTblSelectionRelatedBttnPnl.add(itsSearchFragmentButton);
aTblSelectionRelatedBttnPnl.add(itsMSnNextBttn);
JPanel aPanel = new JPanel();
aPanel.setLayout(new BoxLayout(aPanel,BoxLayout.Y_AXIS));
aPanel.add(aTblSelectionRelatedBttnPnl);
aPanel.add(aHeadingPnl);
aLowerPnl.add(aPanel,BorderLayout.NORTH);
aInnerPanel.setBorder(BorderFactory.createLoweredBevelBorder());
aLowerPnl.add(aInnerPanel,BorderLayout.CENTER);
aLowerPnl.setBorder(BorderFactory.createEtchedBorder());

//match the width of select all button with that of show fragment button
itsSelectAllBttn.setPreferredSize(itsShowFragBttn.getPreferredSize());
aTempBttnPanel.add(itsSelectAllBttn);
aTempBttnPanel.add(itsExportMSAnnotationBttn);
aTempBttnPanel.add(itsPlotSpectrumBttn);
aLowerPnl.add(aTempBttnPanel,BorderLayout.SOUTH);
add(aLowerPnl,BorderLayout.SOUTH);
    }


    /* returns the top frame */
    public ProductTopFrame getTopFrame() { return itsTopFrame; }

    public Map getMbyZFragMap() { return itsMbyZFragObjMap; }

    public Map getFragChargeState() { return itsFragIntensityMap; }

    public List getAdductDataList() { return itsAdductDataList; }

    public String getSelectedAdductName() { return itsSelectedAdductName; }

    public Map getDrawGalmetiaDlgMap() { return itsDrawGalmetiaDlgMap; }

    public Map getDrawPeptideDlgMap() { return itsDrawPeptideDlgMap; }

    public Map getDrawGlycoPeptideDlgMap() { return itsDrawGlycoPeptideDlgMap; }

    public FragmentInfoDetail getFragmentInfoDetail() { return itsFragmentInfoDetail; }

    public StructureInfoDetail getStructureInfoDetail() { return itsStructureInfoDetail; }

    public PDefaultTableModel getTableModel() { return itsTableModel; }

    public JTable getTable() { return itsTable; }

    public Map getRowNoFragTypeMap() { return itsRowNoFragTypeMap; }

    public Map getRowNoShowFragMap() { return itsRowNoShowFragMap; }

    private void setTable(JTable theTable)
    {
            itsTable = theTable;
            // The checkbox column and column 5 get their own renderers. The default renderer set
            // below covers every other column.
            itsTable.getColumnModel().getColumn(FRAG_SELECTION_COL_INDEX).setCellRenderer(new MyCellRenderer());
            itsTable.getColumnModel().getColumn(5).setCellRenderer(new CustomTableCellRenderer());
            itsTable.setRowHeight(20);
            // Column reordering is disabled because cells and hidden data are read by fixed column
            // index.
            itsTable.getTableHeader().setReorderingAllowed(false);
            // Single selection is set so that only one fragment row is active at a time.
            itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Only the selection column is editable, so the checkboxes can be toggled while other
            // cells stay read-only.
            int aEditingCols[] = {FRAG_SELECTION_COL_INDEX};
            ((PDefaultTableModel)itsTable.getModel()).setEditingColumns(aEditingCols);
            TableCellRenderer renderer = new CustomTableCellRenderer();
            try
            {
                    itsTable.setDefaultRenderer(Object.class,renderer);
            }
            catch (Exception e)
            { e.printStackTrace(); }

    }

    private void setGlycoPetideTable(JTable theTable)
    {
            itsTable = theTable;
            itsTable.setRowHeight(20);
            itsTable.getTableHeader().setReorderingAllowed(false);
            itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            TableCellRenderer renderer = new CustomTableCellRenderer();
            try
            {
                    itsTable.setDefaultRenderer(Object.class,renderer);
            }
            catch (Exception e)
            { e.printStackTrace(); }
            // The hidden m/z column moves with the adduct mode: index 7 when a user-defined adduct
            // is selected, 6 otherwise. It is reassigned on every call, so the last table set
            // decides it.
            if(getIsUserDefinedAdductSelected())
                    FRAG_MZ_HIDEEN_COL_INDEX = 7;
            else
                    FRAG_MZ_HIDEEN_COL_INDEX = 6;
    }

    public MSAnnotationPanel getMSAnnotationPanel()
    {
            return this;
    }
    public void showMSPanel()
    {
            JFrame aframe = new JFrame("Submitted Profile ");
            aframe.setSize(156,256);
            aframe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            aframe.getContentPane().add(this);
            // pack() resizes the frame to the panel's preferred size, which replaces the size set
            // above.
            aframe.pack();
            aframe.show();
    }

    private Vector getSeqInfoColVector()
    {
            Vector aColNameVctr = new Vector();
            aColNameVctr.add(MenuBundle.getValue("GLY_MATCH"));
            aColNameVctr.add(MenuBundle.getValue("CROSS_MATCH"));
            return aColNameVctr;
    }

    public int getFragCount(int theSearchResultItemID, String theFragType)
    {
            int aFragCount=-1;
            try
            {
                    // A cached count of -1 means that count has not been stored. A type without a
                    // stored count is asked of the galmetia manager. If any exception occurs, the
                    // method returns -1.
                    if (theFragType.equalsIgnoreCase(MSGBundle.getValue("SG_FRAG")) && itsGlycosidicFragCount!=-1)
                            aFragCount = itsGlycosidicFragCount;
                    else if (theFragType.equalsIgnoreCase(MSGBundle.getValue("SC_FRAG")) && itsCrossRingFragCount!=-1)
                            aFragCount = itsCrossRingFragCount;
                    else if (theFragType.equalsIgnoreCase(MSGBundle.getValue("GG_FRAG")) && itsGlycosidicGlycosidicFragCount!=-1)
                            aFragCount = itsGlycosidicGlycosidicFragCount;
                    else if (theFragType.equalsIgnoreCase(MSGBundle.getValue("CG_FRAG")) && itsCrossRingGlycosidicFragCount!=-1)
                            aFragCount = itsCrossRingGlycosidicFragCount;
                    else
                    {
                            aFragCount = ManagerFactory.getGalmetiaManager().getFragCount(theSearchResultItemID, theFragType);
                    }
            }
            catch (Exception e) {}

            return aFragCount;
    }


    /**
     * A table model that can report the checkbox column's real class and formats the m/z and
     * intensity columns for display.
     */
    class MyDefaultTableModel extends PDefaultTableModel
    {
            boolean itsTrue;

            public MyDefaultTableModel(Vector theRowData, Vector theColVector,boolean theCond)
            {
                    super(theRowData,theColVector,theCond);
                    itsTrue = theCond;
            }

            public Class getColumnClass(int theCol)
            {
                    // The override applies only when the model was built with theCond true; all
                    // other columns use the superclass class.
                    if(itsTrue && theCol == FRAG_SELECTION_COL_INDEX)
                    {
                            // The checkbox column reports the class of the value in row 0. Swing
                            // picks its renderer and editor by that class, so every row must hold
                            // the same type in this column.
                            Object aValue = getValueAt(0, theCol);
                            if(aValue !=null)
                                    return aValue.getClass();
                            else
                                    return Object.class;
                    }
                    else
                            return super.getColumnClass(theCol);
            }

            /**
             * The two branches differ only in the user-defined-adduct flag passed to the row
             * comparator. Both sort by the same column and return it.
             */
            public int sortColumn(int theCol)
            {
                    if(MSAnnotationPanel.this.getIsUserDefinedAdductSelected())
                    {
                            setHeaderProperties(theCol);
                            this.getRowComparator().setIsUserDefAdductExistInMSAnnotation(true);
                            this.getRowComparator().setIsMSAnnotaion(true);
                            sort(theCol,theCol);
                    }
                    else
                    {
                            setHeaderProperties(theCol);
                            this.getRowComparator().setIsUserDefAdductExistInMSAnnotation(false);
                            this.getRowComparator().setIsMSAnnotaion(true);
                            sort(theCol,theCol);
                    }
                    return theCol;
            }

            public Object getValueAt(int row, int column)
            {
                    // columns 1 and 2 hold m/z and intensity values
                    if(column == 1 || column == 2)
                    {
                            Vector rowVector = (Vector) getRowDataVector().elementAt(row);
                            // The m/z and intensity cells accept any stored object whose text
                            // parses as a number. They are shown with at most four decimals and no
                            // trailing zeros, so 1234.567891 becomes "1234.5679" and 12.5000
                            // becomes "12.5". The value returned is a String, not the stored
                            // number.
                            Double aMZValue = new Double(rowVector.elementAt(column).toString());
                            return itsDecimalFormat_Mz_Intensity.format(aMZValue);
                    }
                    else
                            return super.getValueAt(row, column);
            }
    }
    //Checkbox renderer
    private class MyCellRenderer extends JCheckBox implements TableCellRenderer
    {
            public MyCellRenderer()
            {
                    setHorizontalAlignment(SwingConstants.CENTER);
            }

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                    // Column 4 holds the fragment label. A label containing "<html>" marks a
                    // glycosidic fragment and gets the blue tint; all others get the yellow tint.
                    Object aTempObj = ((Vector)((PDefaultTableModel) table.getModel()).getRowDataVector().get(row)).get(4);
                    if(aTempObj.toString().indexOf("<html>") > -1)
                    {
                            setBackground(new Color(237, 248, 255)); //glycosidic frag bgcolor
                    }
                    else
                    {
                            setBackground(new Color(255, 255, 234)); //other frag bgcolor
                    }
                    setForeground(Color.black);
                    // Selection colours are applied after the tint so they take precedence.
                    if(isSelected)
                    {
                            setForeground(Utility.getSelectionFGColor());
                            setBackground(Utility.getSelectionBGColor());
                    }
                    // The checkbox state comes from the text of the value, so only "true" in any
                    // letter case ticks it.
                    setSelected(Boolean.valueOf(value.toString()).booleanValue());
                    return this;
            }
    }
    public class CustomTableCellRenderer extends DefaultTableCellRenderer
    {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column)
            {
                    //depending on the value of "column" and/or "value" could return different components/panels
                    JPanel aPanel = new JPanel();
                    // The superclass returns the same label for every cell. Because of that, each
                    // branch below sets the foreground and background again, so colours from a
                    // previous cell do not carry over.
                    Component cell = super.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, column);
                    Object aTempObj = ((Vector)((PDefaultTableModel) table.getModel()).getRowDataVector().get(row)).get(4);
                    Set<Integer> aFragIDsSet = null;
                    if(aTempObj.toString().indexOf("<html>") > -1)
                    {
                            if(TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel() != null)
                            {
                                    aFragIDsSet = TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().getSetOfFragIDs();
                                    if ((aFragIDsSet != null) && (!aFragIDsSet.isEmpty()))
                                    {
                                            // The hidden column at FRAG_ID_HIDEEN_COL_INDEX holds
                                            // the fragment id, and -1 means the row has no id. A
                                            // glycosidic row whose id is in the MSn hierarchy set
                                            // is drawn bold in the selection colour.
                                            Integer aFragIdObj = ((Integer)((Vector)((PDefaultTableModel) table.getModel()).getRowDataVector().get(row)).get(FRAG_ID_HIDEEN_COL_INDEX)).intValue();
                                            if ((aFragIdObj.intValue() != -1) && aFragIDsSet.contains(aFragIdObj))
                                            {
                                                    cell.setFont(new Font(cell.getFont().getFontName(), Font.BOLD, cell.getFont().getSize()));
                                                    cell.setForeground(Utility.getSelectionBGColor());
                                            }
                                            else cell.setForeground(Color.black);
                                    }
                                    else  cell.setForeground(Color.black);
                            }
                            else  cell.setForeground(Color.black);
                            cell.setBackground(new Color(237, 248, 255)); //glycosidic frag bgcolor
                    }
                    else
                    {
                            cell.setBackground(new Color(255, 255, 234)); //other frag bgcolor
                            cell.setForeground(Color.black);
                    }
                    // Selection colours are applied last so they override the fragment tints on
                    // the selected row.
                    if(isSelected)
                    {
                            cell.setForeground(Utility.getSelectionFGColor());
                            cell.setBackground(Utility.getSelectionBGColor());
                    }
                    return cell;
            }
    }

    /**
     * Every fragment count starts at -1, which getFragCount treats as "not yet known".
     */
    private int itsGlycosidicFragCount = -1;
    private int itsCrossRingFragCount = -1;
    private int itsCrossRingGlycosidicFragCount = -1;
    private int itsGlycosidicGlycosidicFragCount = -1;

    // implementing Runnable technique for generating the Percentage Match results

    public class SGGeneratePercentageMatchResults implements java.lang.Runnable
    {
            SGProgressBarDlg itsSGProgressBarDlg;
            List itsMbYZList;
            List itsIntensityList;
            List itsChargeStatePerMZList;
            int itsProfileNo = 0;
            StandardSearchParameters aParams = null;
            int itsIonMode = 0;
            int itsSearchOption = 0;
            int itsProductIonChargeState = 0;
            int itsPeakTolUnit;
            private double itsMaxIntensity = 0.0;


        public SGGeneratePercentageMatchResults(List theMbyZList,
                List theIntensityList,
                List theChargeStatePerMZList, SGProgressBarDlg theSGProgressBarDlg) {
            itsMbYZList = theMbyZList;
            itsIntensityList = theIntensityList;
            itsChargeStatePerMZList = theChargeStatePerMZList;
            // The intensity list must be non-empty and hold Doubles, since Collections.max throws
            // on an empty list and the cast fails otherwise.
            itsMaxIntensity = (Double) Collections.max(itsIntensityList);
            itsSGProgressBarDlg = theSGProgressBarDlg;

            if (itsProductIonChargeState == 0) {
                itsProductIonChargeState = 1;
            }
            // Branch order matters: a selected profile or structure node takes precedence, then
            // tree labels during report generation, then the edition flags. If no branch matches,
            // the profile number stays 0.
            if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                if (isItsGenerateReport) {
                    itsProfileNo = getMSAnnotationPanel().itsProfileIDforReport;
                } else {
                    itsProfileNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
                            getSelectedNode()).getProfileNumber();
                }
            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                itsProfileNo = ((StructureTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
                        getSelectedNode()).getStructureNumber();
            } else if (isItsGenerateReport && itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().getLastSelectedPathComponent().toString().equals(MenuBundle.getValue("PROFILE"))) {
                itsProfileNo = getMSAnnotationPanel().itsProfileIDforReport;
            } else if (isItsGenerateReport && itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().getLastSelectedPathComponent().toString().equals(MenuBundle.getValue("LCMS_DATA"))) {
                itsProfileNo = getMSAnnotationPanel().itsProfileIDforReport;
            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
                itsProfileNo = itsTopFrame.getSelectedProfileNo();
            } else if (!ServerInfo.isEE && !ServerInfo.isTMT) {
                if (isItsGenerateReport) {
                    itsProfileNo = getMSAnnotationPanel().itsProfileIDforReport;
                } else {
                    itsProfileNo = itsTopFrame.getSelectedProfileNo();
                }
            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {
                itsProfileNo = itsTopFrame.getSelectedProfileNo();
            } else if (isItsGenerateReport) {
                itsProfileNo = getMSAnnotationPanel().itsProfileIDforReport;
            }

            itsSearchOption = ManagerFactory.getGalmetiaManager().getParamType(itsProfileNo);
            // On the profile tab MSn view outside report generation, the standard parameters are
            // used instead of the parameters stored for the profile.
            if (isFor_ProfileTab_MSn && !isItsGenerateReport) {
                aParams = ManagerFactory.getGalmetiaManager().getStandardSearchParameters();
            } else {
                aParams = ManagerFactory.getGalmetiaManager().getSearchParameters(itsProfileNo, itsSearchOption);
            }
            // Ion mode value 2 maps to +1; any other value maps to -1, which is used as a sign.
            itsIonMode = aParams.getSelectedIonMode() == 2 ? 1 : -1;
            itsSelectedAdductName = aParams.getSelectedAdduct();
            itsAdductDataList = aParams.getAdductDataList();
            itsUserDefChargeState = aParams.getUserDefAdductCombinationChargeState();
            // use the highest charge state per m/z as the product ion charge state
            if (itsChargeStatePerMZList != null && !itsChargeStatePerMZList.isEmpty()) {
                // Going through toString and Double accepts both integer and decimal entries, e.g.
                // "3.0" becomes 3.
                String aMaxChargeStateStr = Collections.max(itsChargeStatePerMZList).toString();
                int aMaxCharge = new Double(aMaxChargeStateStr).intValue();
                itsProductIonChargeState = aMaxCharge;
                // The derived charge is written back into the parameter object so the read below
                // and later users of aParams see the same value.
                aParams.setProductChargeState(itsProductIonChargeState);
            }
            // The product ion charge is always re-read from the parameters, so when no per-m/z
            // charges exist the stored parameter value is used.
            itsProductIonChargeState = new Integer(aParams.getProductChargeState());
            itsPeakTolUnit = aParams.getPeak_Error_Tol_Unit();
            // These reset the outer panel's match sets and dialog map, so each new run starts
            // without results from the previous one.
            itsMatchedGlySet = new HashSet();
            itsMatchedGlyGlySet = new HashSet();
            itsMatchedCRSet = new HashSet();
            itsMatchedCRGlySet = new HashSet();
            itsDrawPeptideDlgMap = new LinkedHashMap();

        }

        @Override
        public void run() {
            // The work runs on whatever thread executes this Runnable, and the constructor has
            // already resolved the profile and parameters.
            execute();
        }


        /**
         * The matching scans assume the peak list and each fragment vector are in ascending m/z
         * order. The fragment vectors are sorted here, so the peak list must already be ascending,
         * or the resumed scans below will skip matches.
         */
        private void execute() {
            List aListOfSelectedRI_IntensityValues = new ArrayList();

            // A value of -1 marks a tolerance that was not chosen. Only one of the two
            // reporter-ion tolerances gets set, depending on the quantitation peak-picking mode,
            // and later code uses "> -1" to tell which mode is active.
            double aMassToleranceForRIQ = -1;
            double aMassTol = -1;

            Map aIonMassNameMap = new TreeMap();

            if (TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                int aSelectedNodeNo = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode().getGalmetiaQuantitationNodeNumber();
                GalmetiaQuantitationParameter aGalmetiaQuantitationParameter = ManagerFactory.getGalmetiaQuantitationManager().getGalmetiaQuantitationParameter(aSelectedNodeNo);

                if (aGalmetiaQuantitationParameter.isClosestPeakRbtSelected() || aGalmetiaQuantitationParameter.isHighestIntensityRbtSelected()) {
                    Map aRIMap = ManagerFactory.getGalmetiaQuantitationManager().getScanViewDataRawIntensitiesMap(aSelectedNodeNo);
                    aListOfSelectedRI_IntensityValues = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel().getSelectedRowRI_IntensityList(aRIMap);
                    aMassTol = aGalmetiaQuantitationParameter.getMassTolerance();
                } else {
                    aMassToleranceForRIQ = aGalmetiaQuantitationParameter.getMassTolerance();
                }

                aIonMassNameMap = aGalmetiaQuantitationParameter.getIonMassNameMap();

                // Keys are rounded to two decimals so they match values looked up from the
                // reporter-ion list. For example, 126.1277 is stored under 126.13.
                DecimalFormat aDecimalFormat = Utility.getDecimalFormatInstance("0.##");

                // This map is rebuilt from the table rows only when the parameter holds no map.
                // Column 2 of each row is the mass as text and column 1 is the ion name.
                if (aIonMassNameMap == null) {
                    Vector aIonMassNameVector = aGalmetiaQuantitationParameter.getIonMassDataVector();
                    aIonMassNameMap = new TreeMap();

                    for (int i = 0; i < aIonMassNameVector.size(); i++) {
                        Vector aRowVector = (Vector) aIonMassNameVector.get(i);
                        double aRIValue = Double.parseDouble((String) aRowVector.get(2));
                        String aRIString = aDecimalFormat.format(aRIValue);
                        aIonMassNameMap.put(Double.parseDouble(aRIString), aRowVector.get(1));
                    }
                }
            }

            Vector aGlyDrawingVector = itsFragmentInfoDetail.getGlycosidicDrawingVector();
            Vector aCrossDrawingVector = itsFragmentInfoDetail.getCrossRingDrawingVector();

            // When all four cleavage families are enabled, the full drawing vectors are used as
            // they are. Otherwise only the fragment patterns that were selected are kept.
            if (aParams.getFragmentationPatternData().isGlycosidic_All_Cleavage() && aParams.getFragmentationPatternData().isCrossRing_All_Cleavage() && aParams.getFragmentationPatternData().isGlycosidic_Glycosidic_All_Cleavage() && aParams.getFragmentationPatternData().isGlycosidic_CrossRing_All_Cleavage()) {
            } else {
                List aFragPatternSelectionList = MSAnnotationPanel.this.getSelectedFragList(aParams);

                aGlyDrawingVector = MSAnnotationPanel.this.getFilteredGlycosidicFrag(MSAnnotationPanel.this.itsFragmentInfoDetail.getGlycosidicDrawingVector(), aFragPatternSelectionList);
                aCrossDrawingVector = MSAnnotationPanel.this.getFilteredCrossRingFrag(MSAnnotationPanel.this.itsFragmentInfoDetail.getCrossRingDrawingVector(), aFragPatternSelectionList);
            }

            // Sorting is needed because each scan stops at the first fragment above the peak
            // window. The sorted vectors are written back so later lookups by index use the same
            // order.
            Collections.sort(aGlyDrawingVector, new MZComparator());
            Collections.sort(aCrossDrawingVector, new MZComparator());
            itsFragmentInfoDetail.setGlycosidicDrawingVector(aGlyDrawingVector);
            itsFragmentInfoDetail.setCrossRingDrawingVector(aCrossDrawingVector);
            MSAnnotationPanel.this.clearAllFragmentSets();

            itsMbyZFragObjMap = new LinkedHashMap();

            itsRowNoFragTypeMap = new LinkedHashMap();

            itsRowNoShowFragMap = new LinkedHashMap();

            itsFragIntensityMap = new LinkedHashMap();

            itsMatchedFragDeconv_MZ_Mass_Map = new LinkedHashMap();

            double aToleranceVal = 0;

            if (MSAnnotationPanel.this.isItsGenerateReport) {
                aToleranceVal = aParams.getPeakTolerance();
            } else {
                aToleranceVal = ManagerFactory.getGalmetiaManager().getPeakToleranceVal();
            }

            float aPeakTolerance = (float) aToleranceVal;

            List aNandCTerminalMapList;

            // Peptide fragments are used only for a glycopeptide search. In report mode the flag
            // comes from the saved parameters, otherwise from the live galmetia manager.
            if ((MSAnnotationPanel.this.isItsGenerateReport && aParams.getIsGlycoPepSearch()) || (!MSAnnotationPanel.this.isItsGenerateReport && ManagerFactory.getGalmetiaManager().isGlycoPepSearch())) {
                aNandCTerminalMapList = null;

                if (MSAnnotationPanel.this.isItsGenerateReport) {
                    aNandCTerminalMapList = ManagerFactory.getGalmetiaManager().getNandCTerminalMaps(aParams, itsGalmetiaIDforReport, true);
                } else {
                    aNandCTerminalMapList = ManagerFactory.getGalmetiaManager().getNandCTerminalMaps(aParams, -1);
                }

                // If no N- and C-terminal maps come back, itsIsPepSearch keeps its earlier value
                // and the terminal vectors are not reset.
                if (aNandCTerminalMapList != null) {
                    itsNTerminalMap = (Map) aNandCTerminalMapList.get(0);
                    itsCTerminalMap = (Map) aNandCTerminalMapList.get(1);
                    itsNTerminalVector = new Vector();
                    itsCTerminalVector = new Vector();
                    Set aNTerminalKeySet = itsNTerminalMap.keySet();
                    Set aCTerminalKeySet = itsCTerminalMap.keySet();
                    Iterator aIt = aNTerminalKeySet.iterator();

                    while (aIt.hasNext()) {
                        String aFrgName = (String) aIt.next();
                        NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo) itsNTerminalMap.get(aFrgName);
                        int aFragType = aNTerminalFragmentInfo.getClvgeType();

                        // A terminal fragment is dropped when its cleavage letter is switched off.
                        // Each letter covers three type codes, for example 41, 47 and 44 for a.
                        if ((!aParams.getFragmentationPatternData().is_a_Cleavage() && (aFragType == 41 || aFragType == 47 || aFragType == 44)) || (!aParams.getFragmentationPatternData().is_b_Cleavage() && (aFragType == 42 || aFragType == 48 || aFragType == 45)) || (!aParams.getFragmentationPatternData().is_c_Cleavage() && (aFragType == 43 || aFragType == 49 || aFragType == 46))) {
                        } else {
                            itsNTerminalVector.add(aNTerminalFragmentInfo);
                        }
                    }

                    aIt = aCTerminalKeySet.iterator();

                    while (aIt.hasNext()) {
                        String aFrgName = (String) aIt.next();
                        CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo) itsCTerminalMap.get(aFrgName);
                        int aFragType = aCTerminalFragmentInfo.getClvgeType();

                        if ((!aParams.getFragmentationPatternData().is_x_Cleavage() && (aFragType == 51 || aFragType == 57 || aFragType == 54)) || (!aParams.getFragmentationPatternData().is_y_Cleavage() && (aFragType == 52 || aFragType == 58 || aFragType == 55)) || (!aParams.getFragmentationPatternData().is_z_Cleavage() && (aFragType == 53 || aFragType == 59 || aFragType == 56))) {
                        } else {
                            itsCTerminalVector.add(aCTerminalFragmentInfo);
                        }
                    }

                    if (MSAnnotationPanel.this.isItsGenerateReport) {
                        itsPeptideSequence = aParams.getPeptideParameter().getPeptideSeq();
                    } else {
                        itsPeptideSequence = ManagerFactory.getGalmetiaManager().getPeptideSequence();
                    }

                    itsIsPepSearch = true;
                }
            } else {
                itsNTerminalMap = null;
                itsCTerminalMap = null;
                itsNTerminalVector = null;
                itsCTerminalVector = null;
                itsPeptideSequence = "";
                itsIsPepSearch = false;
            }

            float aReducingEndMass = 0.0F;
            String aReducingEndTermialStr = "";
            float aReducingEndMass_UI = 0.0F;

            // For a peptide search the peptide mass replaces the reducing-end terminal mass. If
            // the peptide mass is 0, the terminal mass is used instead.
            aReducingEndMass = aParams.getUseTerminal();
            aReducingEndTermialStr = aParams.getSelectedReducingTerString();
            aReducingEndMass_UI = aParams.getReducingEndTerminalMass_UI();

            if (itsIsPepSearch) {
                aReducingEndMass = aParams.getPeptideParameter().getPeptideMass();

                if (aReducingEndMass == 0.0F) {
                    aReducingEndMass = aParams.getUseTerminal();
                }

                aReducingEndTermialStr = "Peptide";
                aReducingEndMass_UI = aReducingEndMass;
            }

            // The mass shift and the optional extra reducing-end delta are added after the peptide
            // substitution, so they apply in both modes.
            aReducingEndMass += massShift;

            if (aParams.getGalmetiaReducingEndAdditionalChecked()) {
                aReducingEndMass += aParams.getGalmetiaReducingEndAdditionalDeltaMass();
            }

            // Peaks are formatted to three decimals to build the keys of the deconvoluted m/z and
            // mass map and the tooltip lookup. For example, 512.34567 becomes "512.346".
            DecimalFormat aFormat = new DecimalFormat("#.000");

            double aLastGlyMbyZ = 0;
            double aLastCRMbyZ = 0;
            double aLastGlyMass = 0;
            double aLastCRMass = 0;
            double aFirstGlyMass = 0;
            double aFirstCRMass = 0;
            FragmentInfo aLastGlyFragInfo = null;
            FragmentInfo aLastCRFragInfo = null;
            FragmentInfo aFirstGlyFragInfo = null;
            FragmentInfo aFirstCRFragInfo = null;

            // The first and last fragments of each kind are recorded here so their m/z can be
            // recomputed for each charge state and adduct. With an empty vector they stay null and
            // 0.
            if (aGlyDrawingVector.size() > 0) {
                aLastGlyMbyZ = ((FragmentInfo) aGlyDrawingVector.lastElement()).getMbyZ();
                aLastGlyMass = ((FragmentInfo) aGlyDrawingVector.lastElement()).getMass();
                aLastGlyFragInfo = (FragmentInfo) aGlyDrawingVector.lastElement();
            }

            if (aCrossDrawingVector.size() > 0) {
                aLastCRMbyZ = ((FragmentInfo) aCrossDrawingVector.lastElement()).getMbyZ();
                aLastCRMass = ((FragmentInfo) aCrossDrawingVector.lastElement()).getMass();
                aLastCRFragInfo = (FragmentInfo) aCrossDrawingVector.lastElement();
            }

            double aLastNTerMbyZ = 0;
            double aLastCTerMbyZ = 0;
            double aFirstGlyMbyZ = 0;
            double aFirstCRMbyZ = 0;

            if (aGlyDrawingVector.size() > 0) {
                aFirstGlyMbyZ = ((FragmentInfo) aGlyDrawingVector.firstElement()).getMbyZ();
                aFirstGlyMass = ((FragmentInfo) aGlyDrawingVector.firstElement()).getMass();
                aFirstGlyFragInfo = (FragmentInfo) aGlyDrawingVector.firstElement();
            }

            if (aCrossDrawingVector.size() > 0) {
                aFirstCRMbyZ = ((FragmentInfo) aCrossDrawingVector.firstElement()).getMbyZ();
                aFirstCRMass = ((FragmentInfo) aCrossDrawingVector.firstElement()).getMass();
                aFirstCRFragInfo = (FragmentInfo) aCrossDrawingVector.firstElement();
            }

            double aFirstNTerMbyZ = 0;
            double aFirstCTerMbyZ = 0;
            double aLastNTerMass = 0;
            double aLastCTerMass = 0;
            double aFirstNTerMass = 0;
            double aFirstCTerMass = 0;

            // The terminal bounds are filled only when both terminal vectors are non-empty.
            // Otherwise they stay 0, and the lower-bound skip below never fires for peptide
            // searches.
            if (itsIsPepSearch && itsNTerminalVector.size() > 0 && itsCTerminalVector.size() > 0) {
                aLastNTerMbyZ = ((NTerminalFragmentInfo) itsNTerminalVector.lastElement()).getFragMbyZ();
                aLastCTerMbyZ = ((CTerminalFragmentInfo) itsCTerminalVector.lastElement()).getFragMbyZ();
                aFirstNTerMbyZ = ((NTerminalFragmentInfo) itsNTerminalVector.firstElement()).getFragMbyZ();
                aFirstCTerMbyZ = ((CTerminalFragmentInfo) itsCTerminalVector.firstElement()).getFragMbyZ();
                aLastNTerMass = ((NTerminalFragmentInfo) itsNTerminalVector.lastElement()).getFragMass();
                aLastCTerMass = ((CTerminalFragmentInfo) itsCTerminalVector.lastElement()).getFragMass();
                aFirstNTerMass = ((NTerminalFragmentInfo) itsNTerminalVector.firstElement()).getFragMass();
                aFirstCTerMass = ((CTerminalFragmentInfo) itsCTerminalVector.firstElement()).getFragMass();
            }

            // Charges run from 1 up to the product-ion charge state. An adduct contributes only at
            // the charges in its charge-state list.
            for (int aCharge = 1; aCharge <= itsProductIonChargeState; aCharge++) {
                for (int aAdductIndex = 0; aAdductIndex < itsAdductDataList.size(); aAdductIndex++) {
                    AdductData aAdductData = (AdductData) itsAdductDataList.get(aAdductIndex);

                    if (aAdductData.getChargeStateList().contains(new Integer(aCharge))) {
                        String aAdductString = aAdductData.getAdductName();
                        // The resume indices restart at 0 for every charge and adduct pair,
                        // because the fragment m/z values change with both.
                        int aLastIteratedGlyCounter = 0;
                        int aLastIteratedCrossCounter = 0;
                        int aLastIteratedCTerminalCounter = 0;
                        int aLastIteratedNTerminalCounter = 0;
                        // The derivatisation selection is passed as an index one below the stored
                        // value.
                        aLastGlyMbyZ = Utility.calculateMZ(aLastGlyMass, aAdductData.getAdductMass(), aLastGlyFragInfo, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                        aLastCRMbyZ = Utility.calculateMZ(aLastCRMass, aAdductData.getAdductMass(), aLastCRFragInfo, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                        aFirstGlyMbyZ = Utility.calculateMZ(aFirstGlyMass, aAdductData.getAdductMass(), aFirstGlyFragInfo, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                        aFirstCRMbyZ = Utility.calculateMZ(aFirstCRMass, aAdductData.getAdductMass(), aFirstCRFragInfo, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());

                        if (itsIsPepSearch) {
                            aLastNTerMbyZ = Utility.calculateMZ(aLastNTerMass, aAdductData.getAdductMass(), null, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                            aLastCTerMbyZ = Utility.calculateMZ(aLastCTerMass, aAdductData.getAdductMass(), null, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                            aFirstNTerMbyZ = Utility.calculateMZ(aFirstNTerMass, aAdductData.getAdductMass(), null, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                            aFirstCTerMbyZ = Utility.calculateMZ(aFirstCTerMass, aAdductData.getAdductMass(), null, aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());
                        }

                        for (int aMbyZCount = 0; aMbyZCount < itsMbYZList.size(); aMbyZCount++) {
                            Double aDoubleVal = (Double) itsMbYZList.get(aMbyZCount);
                            // Two different keys are built from the same peak. The raw Double text
                            // keys itsFragIntensityMap and is later matched with
                            // itsMbYZList.get(i).toString(). The three-decimal text keys the
                            // deconvoluted map and the tooltip.
                            String aDoubleOrignalStr = aDoubleVal + "";
                            String aDoubleStr = aFormat.format(aDoubleVal);
                            Double aUserMbyZVal = aDoubleVal;

                            // When a charge is known for each peak, a peak is matched only at its
                            // own charge. Without per-peak charges it is tried at every charge.
                            if (itsChargeStatePerMZList != null && !itsChargeStatePerMZList.isEmpty()) {
                                int aChargeWithMZ = new Double(itsChargeStatePerMZList.get(aMbyZCount).toString()).intValue();

                                if (aCharge == aChargeWithMZ) {
                                } else {
                                    continue;
                                }
                            }

                            // With unit 3 the tolerance is recomputed from each peak's own m/z, so
                            // the window grows with m/z. With other units the fixed tolerance from
                            // above is used.
                            if (itsPeakTolUnit == 3) {
                                aPeakTolerance = Utility.getCalculated_ParentIonErrorForUnit((aDoubleVal).floatValue(), (float) aToleranceVal, 3);
                            }

                            double aMinVal = aDoubleVal - aPeakTolerance;
                            double aMaxVal = aDoubleVal + aPeakTolerance;

                            double aMinValNew = 0;
                            double aMaxValNew = 0;

                            // Skip peaks lying below the smallest fragment m/z of every fragment kind
                            if (aFirstGlyMbyZ > aMaxVal && aFirstCRMbyZ > aMaxVal && (!itsIsPepSearch || (aFirstNTerMbyZ > aMaxVal && aFirstCTerMbyZ > aMaxVal))) {
                                continue;
                            }

                            // The window of the next peak is needed so each scan can resume at the
                            // first fragment that can still match it. For the last peak it stays
                            // [0, 0], which matches nothing.
                            if (aMbyZCount < itsMbYZList.size() - 1) {
                                Double aDoubleValNew = (Double) itsMbYZList.get(aMbyZCount + 1);

                                if (itsPeakTolUnit == 3) {
                                    aPeakTolerance = Utility.getCalculated_ParentIonErrorForUnit((aDoubleValNew).floatValue(), (float) aToleranceVal, 3);
                                }

                                aMinValNew = aDoubleValNew - aPeakTolerance;
                                aMaxValNew = aDoubleValNew + aPeakTolerance;
                            }

                            boolean aGlyFlag = false;
                            boolean aCrossFlag = false;
                            boolean aNTerminalFlag = false;
                            boolean aCTerminalFlag = false;

                            // This is a resumable scan. It starts at the first fragment that also
                            // fell in the previous peak's window, or at the first fragment found
                            // above that window. It stops at the first fragment above the current
                            // window.
                            for (int i = aLastIteratedGlyCounter; i < aGlyDrawingVector.size(); i++) {
                                List aFragObjsList = new ArrayList();
                                double aMbyZ = ((FragmentInfo) aGlyDrawingVector.elementAt(i)).getMbyZ();

                                // The stored m/z is ignored. The value is recalculated for the
                                // current charge, adduct and reducing end.
                                aMbyZ = Utility.calculateMZ(((FragmentInfo) aGlyDrawingVector.elementAt(i)).getMass(), aAdductData.getAdductMass(), ((FragmentInfo) aGlyDrawingVector.elementAt(i)), aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());

                                if (aMinVal <= aMbyZ && aMbyZ <= aMaxVal) {
                                    String aFragmentName = ((FragmentInfo) aGlyDrawingVector.elementAt(i)).getFragmentName();

                                    // All fragments that match one peak are collected in a single
                                    // list keyed by the peak's Double value. The remove-then-put
                                    // moves that key to the end of insertion order, which does not
                                    // matter because the map is re-sorted later.
                                    if (!itsMbyZFragObjMap.containsKey(aUserMbyZVal)) {
                                        aFragObjsList.add((FragmentInfo) aGlyDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.put(aUserMbyZVal, aFragObjsList);
                                    } else {
                                        List aTempList = (ArrayList) itsMbyZFragObjMap.get(aUserMbyZVal);
                                        aTempList.add((FragmentInfo) aGlyDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.remove(aUserMbyZVal);
                                        itsMbyZFragObjMap.put(aUserMbyZVal, aTempList);
                                    }

                                    // Only the last matching index for a fragment name is kept.
                                    itsDrawGalmetiaDlgMap.put(aFragmentName, new Integer(i));

                                    // The key joins fragment name, raw peak text and adduct name.
                                    // If the same fragment matches the same peak again at a higher
                                    // charge, the later charge replaces the earlier one.
                                    if (!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString)) {
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo) aGlyDrawingVector.elementAt(i)).getMassIncludingRE());
                                    } else {
                                        itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                        itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo) aGlyDrawingVector.elementAt(i)).getMassIncludingRE());
                                    }

                                    // Only the first fragment that also lies in the next peak's
                                    // window becomes the resume point. Later matches must not move
                                    // it forward, or they would skip fragments.
                                    if (aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew) {
                                        if (!aGlyFlag) {
                                            aLastIteratedGlyCounter = i;
                                            aGlyFlag = true;
                                        }
                                    }
                                } else if (aMbyZ > aMaxVal && !aGlyFlag) {
                                    aLastIteratedGlyCounter = i;

                                    break;
                                }
                            }

                            for (int i = aLastIteratedCrossCounter; i < aCrossDrawingVector.size(); i++) {
                                List aFragObjsList = new ArrayList();

                                double aMbyZ = ((FragmentInfo) aCrossDrawingVector.elementAt(i)).getMbyZ();

                                aMbyZ = Utility.calculateMZ(((FragmentInfo) aCrossDrawingVector.elementAt(i)).getMass(), aAdductData.getAdductMass(), ((FragmentInfo) aCrossDrawingVector.elementAt(i)), aReducingEndTermialStr, aReducingEndMass, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());

                                if (aMinVal <= aMbyZ && aMbyZ <= aMaxVal) {
                                    String aFragmentName = ((FragmentInfo) aCrossDrawingVector.elementAt(i)).getFragmentName();

                                    if (!itsMbyZFragObjMap.containsKey(aUserMbyZVal)) {
                                        aFragObjsList.add((FragmentInfo) aCrossDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.put(aUserMbyZVal, aFragObjsList);
                                    } else {
                                        List aTempList = (ArrayList) itsMbyZFragObjMap.get(aUserMbyZVal);
                                        aTempList.add((FragmentInfo) aCrossDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.remove(aUserMbyZVal);
                                        itsMbyZFragObjMap.put(aUserMbyZVal, aTempList);
                                    }

                                    itsDrawGalmetiaDlgMap.put(aFragmentName, new Integer(i));

                                    if (!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString)) {
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo) aCrossDrawingVector.elementAt(i)).getMassIncludingRE());
                                    } else {
                                        itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                        itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo) aCrossDrawingVector.elementAt(i)).getMassIncludingRE());
                                    }

                                    if (aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew) {
                                        if (!aCrossFlag) {
                                            aLastIteratedCrossCounter = i;
                                            aCrossFlag = true;
                                        }
                                    }
                                } else if (aMbyZ > aMaxVal && !aCrossFlag) {
                                    aLastIteratedCrossCounter = i;

                                    break;
                                }

                            }

                            if (itsIsPepSearch) {
                                for (int i = aLastIteratedNTerminalCounter; i < itsNTerminalVector.size(); i++) {
                                    List aFragObjsList = new ArrayList();

                                    NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo) itsNTerminalVector.elementAt(i);
                                    double aMbyZ = aNTerminalFragmentInfo.getFragMbyZ();

                                    // Terminal fragments are calculated with no reducing-end
                                    // string or mass, unlike galmetia fragments.
                                    aMbyZ = Utility.calculateMZ(aNTerminalFragmentInfo.getFragMass(), aAdductData.getAdductMass(), null, "", 0F, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());

                                    if (aMinVal <= aMbyZ && aMbyZ <= aMaxVal) {
                                        String aFragmentName = aNTerminalFragmentInfo.getFragmentName();

                                        if (!itsMbyZFragObjMap.containsKey(aUserMbyZVal)) {
                                            aFragObjsList.add(aNTerminalFragmentInfo);
                                            itsMbyZFragObjMap.put(aUserMbyZVal, aFragObjsList);
                                        } else {
                                            List aTempList = (ArrayList) itsMbyZFragObjMap.get(aUserMbyZVal);
                                            aTempList.add(aNTerminalFragmentInfo);
                                            itsMbyZFragObjMap.remove(aUserMbyZVal);
                                            itsMbyZFragObjMap.put(aUserMbyZVal, aTempList);
                                        }

                                        itsDrawPeptideDlgMap.put(aFragmentName, new Integer(i));

                                        if (!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString)) {
                                            itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                            putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, aNTerminalFragmentInfo.getFragMass());
                                        } else {
                                            itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
                                            itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                            itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
                                            putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, aNTerminalFragmentInfo.getFragMass());
                                        }

                                        if (aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew) {
                                            if (!aNTerminalFlag) {
                                                aLastIteratedNTerminalCounter = i;
                                                aNTerminalFlag = true;
                                            }
                                        }
                                    } else if (aMbyZ > aMaxVal && !aNTerminalFlag) {
                                        aLastIteratedNTerminalCounter = i;

                                        break;
                                    }
                                }

                                for (int i = aLastIteratedCTerminalCounter; i < itsCTerminalVector.size(); i++) {
                                    List aFragObjsList = new ArrayList();

                                    CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo) itsCTerminalVector.elementAt(i);
                                    double aMbyZ = aCTerminalFragmentInfo.getFragMbyZ();

                                    aMbyZ = Utility.calculateMZ(aCTerminalFragmentInfo.getFragMass(), aAdductData.getAdductMass(), null, "", 0F, aCharge, aAdductData.getAdductPolarity(), aParams.getSelectedDerivitisation() - 1, aAdductData.getUserDefAdductCombinationData());

                                    if (aMinVal <= aMbyZ && aMbyZ <= aMaxVal) {
                                        String aFragmentName = aCTerminalFragmentInfo.getFragmentName();

                                        if (!itsMbyZFragObjMap.containsKey(aUserMbyZVal)) {
                                            aFragObjsList.add(aCTerminalFragmentInfo);
                                            itsMbyZFragObjMap.put(aUserMbyZVal, aFragObjsList);
                                        } else {
                                            List aTempList = (ArrayList) itsMbyZFragObjMap.get(aUserMbyZVal);
                                            aTempList.add(aCTerminalFragmentInfo);
                                            itsMbyZFragObjMap.remove(aUserMbyZVal);
                                            itsMbyZFragObjMap.put(aUserMbyZVal, aTempList);
                                        }

                                        itsDrawPeptideDlgMap.put(aFragmentName, new Integer(i));

                                        if (!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString)) {
                                            itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));

                                            putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, aCTerminalFragmentInfo.getFragMass());
                                        } else {
                                            itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
                                            itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                            itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
                                            putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, aCTerminalFragmentInfo.getFragMass());
                                        }

                                        if (aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew) {
                                            if (!aCTerminalFlag) {
                                                aLastIteratedCTerminalCounter = i;
                                                aCTerminalFlag = true;
                                            }
                                        }
                                    } else if (aMbyZ > aMaxVal && !aCTerminalFlag) {
                                        aLastIteratedCTerminalCounter = i;

                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            Vector aDataVector = new Vector();

            // Re-keying into a TreeMap puts the matched peaks in ascending m/z order. The
            // gap-filling below depends on that order.
            Map aTempSortedMap = new TreeMap(itsMbyZFragObjMap);
            itsMbyZFragObjMap = aTempSortedMap;

            Iterator aMapIterator = itsMbyZFragObjMap.keySet().iterator();
            itsIndexList = new ArrayList();
            int itsExtraAddedCount = 0;
            int aStartIndex = -1;
            int aEndIndex = 0;

            while (aMapIterator.hasNext()) {
                Double aMybZVal = (Double) aMapIterator.next();
                // indexOf returns the first equal value, so peaks with the same m/z all map to the
                // first one's row.
                int aValIndex = itsMbYZList.indexOf(aMybZVal);
                aEndIndex = aValIndex;
                boolean isTMT = false;

                // Unmatched peaks between the previous matched peak and this one get plain rows,
                // so the table keeps every peak in list order.
                for (int i = aStartIndex + 1; i < aEndIndex; i++) {
                    Vector aRowVector = new Vector();
                    aRowVector.add(new String(i + 1 + ""));
                    aRowVector.add(itsMbYZList.get(i));
                    aRowVector.add(itsIntensityList.get(i));
                    // Relative intensity is a percentage of the largest intensity. For example,
                    // 250 against a maximum of 1000 gives 25.
                    aRowVector.add(itsRelativeIntensityDecimalFormat.format(((Double) itsIntensityList.get(i)).doubleValue() / itsMaxIntensity * 100));

                    if (TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                        double aMzValue = (Double) itsMbYZList.get(i);
                        List aRIList = TopFrame.ACTIVE_FRAME.getReporterIonColumnNameList();

                        if (!aRIList.isEmpty()) {
                            double aLowerRange = new Double(aRIList.get(0).toString());
                            double aUpperRange = new Double(aRIList.get(aRIList.size() - 1).toString());

                            // The reporter-ion window runs from the floor of the first reporter
                            // mass to the ceiling of the last, with the top end excluded. For
                            // example, 126.127 to 131.138 covers [126, 132).
                            if (aMzValue >= Math.floor(aLowerRange) && aMzValue < Math.ceil(aUpperRange)) {
                                // In this mode each reporter mass is checked within the RIQ
                                // tolerance, and the first mass that contains the peak supplies
                                // the ion name.
                                if (aMassToleranceForRIQ > -1) {
                                    String aRIIonName = "";
                                    double aRIMass = -1;
                                    boolean isFound = false;
                                    Iterator aIte = aRIList.iterator();

                                    while (aIte.hasNext()) {
                                        Double aRiValue = (Double) aIte.next();
                                        double aLowerRangeIn = aRiValue - aMassToleranceForRIQ;
                                        double aUpperRangeOut = aRiValue + aMassToleranceForRIQ;

                                        if (aMzValue >= aLowerRangeIn && aMzValue <= aUpperRangeOut) {
                                            isFound = true;
                                            aRIMass = aRiValue;
                                            aRIIonName = (String) aIonMassNameMap.get(aRiValue);

                                            break;
                                        }
                                    }

                                    if (isFound) {
                                        // Reporter rows put the ion name in the fragment column
                                        // and 1 in the charge column.
                                        aRowVector.add("<html>" + aRIIonName + "<sub>" + "</sub>");

                                        if (getIsUserDefinedAdductSelected() || aParams.getSelectedAdduct().equals("Mg")) {
                                            aRowVector.add(new Integer(1));
                                        } else {
                                            aRowVector.add(new Integer(1));
                                        }

                                        // An extra adduct column exists only when user-defined
                                        // adducts are selected. Every row must add it under the
                                        // same condition so all rows have the same number of
                                        // columns.
                                        if (getIsUserDefinedAdductSelected()) {
                                            aRowVector.add("");
                                        }

                                        isTMT = true;
                                    } else {
                                        aRowVector.add("");
                                        aRowVector.add("");

                                        if (getIsUserDefinedAdductSelected()) {
                                            aRowVector.add("");
                                        }
                                    }
                                } else {
                                    itsDecimalFormat = new DecimalFormat("0.####");

                                    // In closest-peak or highest-intensity mode, a peak counts as
                                    // a reporter ion only if its intensity, formatted to four
                                    // decimals, is among the selected values. The loop does not
                                    // break, so the last matching mass in ascending order supplies
                                    // the name.
                                    if (aListOfSelectedRI_IntensityValues.contains(itsDecimalFormat.format(new Double(itsIntensityList.get(i).toString())))) {
                                        String aRIName = "";
                                        double aRIMass = -1;
                                        Iterator aIterator = aIonMassNameMap.keySet().iterator();

                                        while (aIterator.hasNext()) {
                                            double aRI = ((Double) aIterator.next());
                                            double aLowerRangeIn = aRI - aMassTol;
                                            double aUpperRangeOut = aRI + aMassTol;

                                            if (aMzValue >= aLowerRangeIn && aMzValue <= aUpperRangeOut) {
                                                aRIMass = aRI;
                                                aRIName = (String) aIonMassNameMap.get(aRI);
                                            }
                                        }

                                        aRowVector.add("<html>" + aRIName + "<sub>" + "</sub>");

                                        if (getIsUserDefinedAdductSelected() || aParams.getSelectedAdduct().equals("Mg")) {
                                            aRowVector.add(new Integer(1));
                                        } else {
                                            aRowVector.add(new Integer(1));
                                        }

                                        if (getIsUserDefinedAdductSelected()) {
                                            aRowVector.add("");
                                        }

                                        isTMT = true;
                                    } else {
                                        aRowVector.add("");
                                        aRowVector.add("");

                                        if (getIsUserDefinedAdductSelected()) {
                                            aRowVector.add("");
                                        }

                                    }
                                }
                            } else {
                                aRowVector.add("");
                                aRowVector.add("");

                                if (getIsUserDefinedAdductSelected()) {
                                    aRowVector.add("");
                                }

                            }
                        } else {
                            aRowVector.add("");
                            aRowVector.add("");

                            if (getIsUserDefinedAdductSelected()) {
                                aRowVector.add("");
                            }
                        }
                    } else {
                        aRowVector.add("");
                        aRowVector.add("");

                        if (getIsUserDefinedAdductSelected()) {
                            aRowVector.add("");
                        }
                    }

                    boolean aUnusedFlag = false;
                    // Each row ends with a Boolean flag, the fragment ID (-1 when there is none)
                    // and the tooltip text. The TMT flag column follows only when the quantitation
                    // panel is open.
                    aRowVector.add(new Boolean(aUnusedFlag));
                    aRowVector.add(new Integer(-1));
                    aRowVector.add("");

                    if (TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                        aRowVector.add(isTMT);
                    }

                    if (isTMT == true) {
                        itsTMTFragDataVector.add(aRowVector);
                    }
                    aDataVector.add(aRowVector);
                    isTMT = false;
                }

                // The next block of gap rows starts after this peak.
                aStartIndex = aValIndex;
                List aValList = (List) itsMbyZFragObjMap.get(aMybZVal);

                for (int i = 0; i < aValList.size(); i++) {
                    // One row is made for each adduct under which this fragment actually matched.
                    // The intensity-map lookup below filters out the other adducts.
                    for (int aAdductIndex = 0; aAdductIndex < itsAdductDataList.size(); aAdductIndex++) {
                        AdductData aAdductData = (AdductData) itsAdductDataList.get(aAdductIndex);
                        String aAdductString = aAdductData.getAdductName();

                        Object aObj = aValList.get(i);

                        String aFragmentName = new String();
                        int aFrag_ID = -1;
                        int aFragType = 0;
                        int aShowFragVal = 0;

                        if (aObj instanceof GlycosidicFragmentInfo) {
                            aShowFragVal = 1;
                            aFragmentName = ((GlycosidicFragmentInfo) aObj).getFragmentName().trim();
                            aFrag_ID = ((GlycosidicFragmentInfo) aObj).getFragID();
                            itsMatchedGlySet.add(aFragmentName);

                            // Glycosidic cleavage codes 14, 11, 12 and 13 map to table types 1 to
                            // 4. These types choose the per-type peak set further down.
                            if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 14) {
                                aFragType = 1;
                            } else if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 11) {
                                aFragType = 2;
                            } else if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 12) {
                                aFragType = 3;
                            } else if (((GlycosidicFragmentInfo) aObj).getClvgeType() == 13) {
                                aFragType = 4;
                            }
                        } else if (aObj instanceof GlycosidicGlycosidicFragmentInfo) {
                            aShowFragVal = 3;
                            aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aObj).getFragmentName().trim();
                            aFrag_ID = ((GlycosidicGlycosidicFragmentInfo) aObj).getFragID();
                            itsMatchedGlyGlySet.add(aFragmentName);

                            // A double glycosidic fragment is classified by its pair of cleavage
                            // codes in either order. Only the equal pairs 14/14 and 13/13 are
                            // checked in left/right order, since their order does not matter.
                            if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 11)) || (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 14 && (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 11))) {
                                aFragType = 5;
                            } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 12)) || (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 12))) {
                                aFragType = 6;
                            } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 14)) || (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14))) {
                                aFragType = 7;
                            } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 11)) || (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 11))) {
                                aFragType = 8;
                            } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 12 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 14)) || (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 12 && (((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14))) {
                                aFragType = 9;
                            } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 14 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 14))) {
                                aFragType = 12;
                            } else if ((((GlycosidicGlycosidicFragmentInfo) aObj).getLeftFragmentClvgeType() == 13 && (((GlycosidicGlycosidicFragmentInfo) aObj).getRightFragmentClvgeType() == 13))) {
                                aFragType = 11;
                            }
                        } else if (aObj instanceof CrossRingFragmentInfo) {
                            aFragmentName = ((CrossRingFragmentInfo) aObj).getFragmentName().trim();
                            aFrag_ID = ((CrossRingFragmentInfo) aObj).getFragID();
                            itsMatchedCRSet.add(aFragmentName);

                            if (((CrossRingFragmentInfo) aObj).getClvgeType() == 21) {
                                aFragType = 13;
                            } else if (((CrossRingFragmentInfo) aObj).getClvgeType() == 22) {
                                aFragType = 14;
                            }

                            aShowFragVal = 2;
                        } else if (aObj instanceof CrossRingGlycosidicFragmentInfo) {
                            CrossRingGlycosidicFragmentInfo aCRGlyObj = (CrossRingGlycosidicFragmentInfo) aObj;
                            aFragmentName = aCRGlyObj.getFragmentName().trim();
                            aFrag_ID = (aCRGlyObj).getFragID();
                            itsMatchedCRGlySet.add(aFragmentName);

                            // A cross-ring plus glycosidic fragment is classified by its
                            // cross-ring code (21 or 22) and its glycosidic code. Types 15 to 20
                            // follow that pairing.
                            if ((aCRGlyObj).getCRClvgeType() == 21 && (aCRGlyObj).getGlycosidicClvgeType() == 14) {
                                aFragType = 15;
                            } else if ((aCRGlyObj).getCRClvgeType() == 21 && (aCRGlyObj).getGlycosidicClvgeType() == 13) {
                                aFragType = 17;
                            } else if ((aCRGlyObj).getCRClvgeType() == 22 && (aCRGlyObj).getGlycosidicClvgeType() == 14) {
                                aFragType = 16;
                            } else if ((aCRGlyObj).getCRClvgeType() == 22 && (aCRGlyObj).getGlycosidicClvgeType() == 13) {
                                aFragType = 18;
                            } else if ((aCRGlyObj).getCRClvgeType() == 22 && (aCRGlyObj).getGlycosidicClvgeType() == 11) {
                                aFragType = 19;
                            } else if ((aCRGlyObj).getCRClvgeType() == 22 && (aCRGlyObj).getGlycosidicClvgeType() == 12) {
                                aFragType = 20;
                            }

                            aShowFragVal = 4;
                        } else if (aObj instanceof NTerminalFragmentInfo) {
                            NTerminalFragmentInfo aNTerminalFragInfoObj = (NTerminalFragmentInfo) aObj;
                            aFragmentName = aNTerminalFragInfoObj.getFragmentName().trim();
                            // Terminal fragments keep their own cleavage code (41 and above) as
                            // the type, so they cannot collide with the galmetia types 1 to 20.
                            aFragType = aNTerminalFragInfoObj.getClvgeType();
                            aShowFragVal = 1;
                        } else if (aObj instanceof CTerminalFragmentInfo) {
                            CTerminalFragmentInfo aCTerminalFragInfoObj = (CTerminalFragmentInfo) aObj;
                            aFragmentName = aCTerminalFragInfoObj.getFragmentName().trim();
                            aFragType = aCTerminalFragInfoObj.getClvgeType();
                            aShowFragVal = 2;
                        }

                        // The lookup key is built with toString() of the same Double, which gives
                        // the same text as the raw string used when matching.
                        if (itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString) != null) {
                            Vector aRowVector = new Vector();

                            // The first fragment at a peak gets row label "n". Each further
                            // fragment gets "n.i", for example "12.1" for the second fragment at
                            // peak 12.
                            if (i != 0) {
                                aRowVector.add(new String((aValIndex + 1) + "." + i + ""));
                            } else {
                                aRowVector.add(new String((aValIndex + 1) + ""));
                            }

                            aRowVector.add(itsMbYZList.get(aValIndex));
                            aRowVector.add(itsIntensityList.get(aValIndex));
                            aRowVector.add(itsRelativeIntensityDecimalFormat.format(((Double) itsIntensityList.get(aValIndex)).doubleValue() / itsMaxIntensity * 100));

                            if (TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                                double aMzValue = (Double) itsMbYZList.get(aValIndex);

                                List aRIList = TopFrame.ACTIVE_FRAME.getReporterIonColumnNameList();

                                if (!aRIList.isEmpty()) {
                                    double aLowerRange = new Double(aRIList.get(0).toString());
                                    double aUpperRange = new Double(aRIList.get(aRIList.size() - 1).toString());

                                    if ((Double) itsMbYZList.get(aValIndex) >= Math.floor(aLowerRange) && (Double) itsMbYZList.get(aValIndex) < Math.ceil(aUpperRange)) {
                                        if (aMassToleranceForRIQ > -1) {
                                            String aRIIonName = "";
                                            double aRIMass = -1;
                                            boolean isFound = false;
                                            Iterator aIte = aRIList.iterator();

                                            while (aIte.hasNext()) {
                                                Double aRiValue = (Double) aIte.next();
                                                double aLowerRangeIn = aRiValue - aMassToleranceForRIQ;
                                                double aUpperRangeOut = aRiValue + aMassToleranceForRIQ;

                                                if (aMzValue >= aLowerRangeIn && aMzValue <= aUpperRangeOut) {
                                                    isFound = true;
                                                    aRIMass = aRiValue;
                                                    aRIIonName = (String) aIonMassNameMap.get(aRiValue);

                                                    break;
                                                }
                                            }

                                            if (isFound) {
                                                String aIndex = (String) aRowVector.get(0);

                                                // Only the main row of a peak shows the reporter-ion
                                                // name. Extra "n.i" rows show their fragment name
                                                // even inside the reporter window.
                                                if (!aIndex.contains(".")) {
                                                    aRowVector.add("<html>" + aRIIonName + "<sub>" + "</sub>");

                                                    if (getIsUserDefinedAdductSelected() || aParams.getSelectedAdduct().equals("Mg")) {
                                                        aRowVector.add(new Integer(1));
                                                    } else {
                                                        aRowVector.add(new Integer(1));
                                                    }

                                                    if (getIsUserDefinedAdductSelected()) {
                                                        aRowVector.add("");
                                                    }

                                                    isTMT = true;
                                                } else {
                                                    aRowVector.add("<html>" + aFragmentName);
                                                    aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                                    if (getIsUserDefinedAdductSelected()) {
                                                        aRowVector.add(aAdductData.getAdductName());
                                                    }

                                                }
                                            } else {
                                                aRowVector.add("<html>" + aFragmentName);
                                                aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                                if (getIsUserDefinedAdductSelected()) {
                                                    aRowVector.add(aAdductData.getAdductName());
                                                }
                                            }
                                        } else {
                                            itsDecimalFormat = new DecimalFormat("0.####");

                                            if (aListOfSelectedRI_IntensityValues.contains(itsDecimalFormat.format(new Double(itsIntensityList.get(aValIndex).toString())))) {
                                                String aIndex = (String) aRowVector.get(0);

                                                if (!aIndex.contains(".")) {
                                                    String aRIName = "";
                                                    double aRIMass = -1;
                                                    Iterator aIterator = aIonMassNameMap.keySet().iterator();

                                                    while (aIterator.hasNext()) {
                                                        double aRI = ((Double) aIterator.next());
                                                        double aLowerRangeIn = aRI - aMassTol;
                                                        double aUpperRangeOut = aRI + aMassTol;

                                                        if (aMzValue >= aLowerRangeIn && aMzValue <= aUpperRangeOut) {
                                                            aRIMass = aRI;
                                                            aRIName = (String) aIonMassNameMap.get(aRI);
                                                        }
                                                    }

                                                    aRowVector.add("<html>" + aRIName + "<sub>" + "</sub>");

                                                    if (getIsUserDefinedAdductSelected() || aParams.getSelectedAdduct().equals("Mg")) {
                                                        aRowVector.add(new Integer(1));
                                                    } else {
                                                        aRowVector.add(new Integer(1));
                                                    }

                                                    if (getIsUserDefinedAdductSelected()) {
                                                        aRowVector.add("");
                                                    }

                                                    isTMT = true;
                                                } else {
                                                    aRowVector.add("<html>" + aFragmentName);
                                                    aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                                    if (getIsUserDefinedAdductSelected()) {
                                                        aRowVector.add(aAdductData.getAdductName());
                                                    }
                                                }
                                            } else {
                                                aRowVector.add("<html>" + aFragmentName);
                                                aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                                if (getIsUserDefinedAdductSelected()) {
                                                    aRowVector.add(aAdductData.getAdductName());
                                                }
                                            }
                                        }
                                    } else {
                                        aRowVector.add("<html>" + aFragmentName);
                                        aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                        if (getIsUserDefinedAdductSelected()) {
                                            aRowVector.add(aAdductData.getAdductName());
                                        }
                                    }
                                } else {
                                    aRowVector.add("<html>" + aFragmentName);
                                    aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                    if (getIsUserDefinedAdductSelected()) {
                                        aRowVector.add(aAdductData.getAdductName());
                                    }

                                }
                            } else {
                                aRowVector.add("<html>" + aFragmentName);
                                aRowVector.add(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex).toString() + aAdductString));

                                if (getIsUserDefinedAdductSelected()) {
                                    aRowVector.add(aAdductData.getAdductName());
                                }

                            }

                            boolean aUnusedFlag = false;

                            aRowVector.add(new Boolean(aUnusedFlag));

                            aRowVector.add(new Integer(aFrag_ID));
                            // The tooltip is looked up with the three-decimal key that was used
                            // when filling the deconvoluted m/z and mass map.
                            aRowVector.add(getFormattedFragMassMzToolTip(aFragmentName + aFormat.format(itsMbYZList.get(aValIndex)) + aAdductString, aReducingEndTermialStr, aReducingEndMass_UI));

                            if (TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                                aRowVector.add(isTMT);
                            }

                            if (i == 0) {
                                if (isTMT == true) {
                                    itsTMTFragDataVector.add(aRowVector);
                                }
                                aDataVector.add(aRowVector);
                            } else {
                                // Each extra fragment row moves later table rows down by one. This
                                // count turns a peak index into a table row index.
                                itsExtraAddedCount++;

                                if (isTMT == true) {
                                    itsTMTFragDataVector.add(aRowVector);
                                }

                                aDataVector.add(aRowVector);
                            }
                            isTMT = false;

                            // Keyed by table row index, which is the peak index plus the extra
                            // rows added so far.
                            itsRowNoFragTypeMap.put(new Integer(aValIndex + itsExtraAddedCount), new Integer(aFragType));

                            String aKeyValue = "";

                            if (i != 0) {
                                aKeyValue = (aValIndex + 1) + "." + i;
                            } else {
                                aKeyValue = (aValIndex + 1) + "";
                            }

                            // Keyed by the row label text ("n" or "n.i"), not by the row index.
                            itsRowNoShowFragMap.put(aKeyValue, new Integer(aShowFragVal));

                            // Each type code adds the peak m/z to its set. Sets are
                            // insertion-ordered, and a peak is added once even if it matched
                            // several times.
                            if (aFragType == 2) {
                                itsBFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 3) {
                                itsCFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 1) {
                                itsYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 4) {
                                itsZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 13) {
                                itsAFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 14) {
                                itsXFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 11) {
                                itsZZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 12) {
                                itsYYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 5) {
                                itsYBFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 6) {
                                itsCZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 7) {
                                itsYZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 8) {
                                itsBZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 9) {
                                itsCYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 15) {
                                itsAYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 17) {
                                itsAZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 16) {
                                itsXYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 18) {
                                itsXZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 19) {
                                itsXBFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 20) {
                                itsXCFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 41) {
                                itsPAFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 42) {
                                itsPBFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 43) {
                                itsPCFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 44) {
                                itsPHAFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 45) {
                                itsPHBFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 47) {
                                itsPAAFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 48) {
                                itsPABFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 51) {
                                itsPXFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 52) {
                                itsPYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 53) {
                                itsPZFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 55) {
                                itsPHYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            } else if (aFragType == 58) {
                                itsPAYFragSet.add((Double) itsMbYZList.get(aValIndex));
                            }

                            // Records the table row of every annotated row, main and extra alike.
                            itsIndexList.add(new Integer(aValIndex + itsExtraAddedCount));
                        }
                    }
                }
            }

            setTable(itsTable);

            System.gc();

            // Peaks after the last matched peak get plain rows. If nothing matched, aStartIndex is
            // -1 and every peak gets a plain row.
            for (int i = aStartIndex + 1; i < itsMbYZList.size(); i++) {
                Vector aRowVector = new Vector();
                boolean isTMT = false;
                aRowVector.add(new String(i + 1 + ""));
                aRowVector.add(itsMbYZList.get(i));
                aRowVector.add(itsIntensityList.get(i));
                aRowVector.add(itsRelativeIntensityDecimalFormat.format(((Double) itsIntensityList.get(i)).doubleValue() / itsMaxIntensity * 100));

                if (TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                    double aMzValue = (Double) itsMbYZList.get(i);

                    List aRIList = TopFrame.ACTIVE_FRAME.getReporterIonColumnNameList();

                    if (!aRIList.isEmpty()) {
                        double aLowerRange = new Double(aRIList.get(0).toString());
                        double aUpperRange = new Double(aRIList.get(aRIList.size() - 1).toString());

                        if (aMzValue >= Math.floor(aLowerRange) && aMzValue < Math.ceil(aUpperRange)) {
                            if (aMassToleranceForRIQ > -1) {
                                boolean isFound = false;

                                String aRIIonName = "";
                                double aRIMass = -1;

                                Iterator aIte = aRIList.iterator();

                                while (aIte.hasNext()) {
                                    Double aRiValue = (Double) aIte.next();
                                    double aLowerRangeIn = aRiValue - aMassToleranceForRIQ;
                                    double aUpperRangeOut = aRiValue + aMassToleranceForRIQ;

                                    if (aMzValue >= aLowerRangeIn && aMzValue <= aUpperRangeOut) {
                                        isFound = true;
                                        aRIMass = aRiValue;
                                        aRIIonName = (String) aIonMassNameMap.get(aRiValue);

                                        break;
                                    }
                                }

                                if (isFound) {
                                    aRowVector.add("<html>" + aRIIonName + "<sub>" + "</sub>");

                                    if (getIsUserDefinedAdductSelected() || aParams.getSelectedAdduct().equals("Mg")) {
                                        aRowVector.add(new Integer(1));
                                    } else {
                                        aRowVector.add(new Integer(1));
                                    }

                                    if (getIsUserDefinedAdductSelected()) {
                                        aRowVector.add("");
                                    }

                                    isTMT = true;
                                } else {
                                    aRowVector.add("");
                                    aRowVector.add("");

                                    if (getIsUserDefinedAdductSelected()) {
                                        aRowVector.add("");
                                    }
                                }
                            } else {
                                itsDecimalFormat = new DecimalFormat("0.####");

                                if (aListOfSelectedRI_IntensityValues.contains(itsDecimalFormat.format(new Double(itsIntensityList.get(i).toString())))) {
                                    String aRIName = "";
                                    double aRIMass = -1;

                                    Iterator aIterator = aIonMassNameMap.keySet().iterator();

                                    while (aIterator.hasNext()) {
                                        double aRI = ((Double) aIterator.next());
                                        double aLowerRangeIn = aRI - aMassTol;
                                        double aUpperRangeOut = aRI + aMassTol;

                                        if (aMzValue >= aLowerRangeIn && aMzValue <= aUpperRangeOut) {
                                            aRIName = (String) aIonMassNameMap.get(aRI);
                                        }
                                    }

                                    aRowVector.add("<html>" + aRIName + "<sub>" + "</sub>");

                                    if (getIsUserDefinedAdductSelected() || aParams.getSelectedAdduct().equals("Mg")) {
                                        aRowVector.add(new Integer(1));
                                    } else {
                                        aRowVector.add(new Integer(1));
                                    }

                                    if (getIsUserDefinedAdductSelected()) {
                                        aRowVector.add("");
                                    }

                                    isTMT = true;
                                } else {
                                    aRowVector.add("");
                                    aRowVector.add("");

                                    if (getIsUserDefinedAdductSelected()) {
                                        aRowVector.add("");
                                    }

                                }
                            }
                        } else {
                            aRowVector.add("");
                            aRowVector.add("");

                            if (getIsUserDefinedAdductSelected()) {
                                aRowVector.add("");
                            }

                        }
                    } else {
                        aRowVector.add("");
                        aRowVector.add("");

                        if (getIsUserDefinedAdductSelected()) {
                            aRowVector.add("");
                        }
                    }
                } else {
                    aRowVector.add("");
                    aRowVector.add("");

                    if (getIsUserDefinedAdductSelected()) {
                        aRowVector.add("");
                    }
                }

                aRowVector.add(new Boolean(false));
                aRowVector.add(new Integer(-1));
                aRowVector.add("");

                if (TopFrame.ACTIVE_FRAME != null && TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                    aRowVector.add(isTMT);
                }

                if (isTMT == true) {
                    itsTMTFragDataVector.add(aRowVector);
                }
                aDataVector.add(aRowVector);
            }

            // The model is replaced in one call after all rows are built.
            itsTableModel.setModel(aDataVector);

            // The progress dialog exists only for interactive runs. In report mode it is not
            // touched.
            if (!isItsGenerateReport) {
                itsSGProgressBarDlg.setProgressBarFinite();

                if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
                    itsSGProgressBarDlg.dispose();
                }
            }

            // Structure info is loaded last. A failure is only printed, and the previous value is
            // kept.
            try {
                itsStructureInfoDetail = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(itsSearchResultItemID, itsSelectedParentFragID);
            } catch (Exception theE) {
                theE.printStackTrace();
            }
        }
}


	
	
	public class SGGlycoPeptideFetchResults implements Runnable
	{
		SGProgressBarDlg itsSGProgressBarDlg;
		List itsMbYZList;
		List itsIntensityList;	
		List itsChargeStatePerMZList;
		GlycoPeptideSearchParameters itsParams = null;
		
		int itsIonMode = 0;
		int itsProductIonChargeState = 0;
		
		int itsDerivatizationMode = 1;
		
		double aToleranceVal = 0;
		float aPeakTolerance = 0;
		StandardSearchParameters aStandardSearchParameters = null;
		int itsSelectedIonMode = 0;
		int itsPeakTolUnit;
		
		int itsProfileNo = 0;
		private double itsMaxIntensity = 0.0;
		
		public SGGlycoPeptideFetchResults(List theMbyZList,List theIntensityList,List theChargeStatePerMZList, SGProgressBarDlg theSGProgressBarDlg)
		{
			this.itsMbYZList = theMbyZList;
			this.itsIntensityList = theIntensityList;
			this.itsChargeStatePerMZList = theChargeStatePerMZList;
			// Throws if the intensity list is empty, and the cast assumes it holds Double values.
			this.itsMaxIntensity = (Double)Collections.max(theIntensityList);
			this.itsSGProgressBarDlg = theSGProgressBarDlg;
			// Reads from the outer panel, so the runnable can only be built from a panel whose top
			// frame is set.
			this.itsProfileNo = itsTopFrame.getSelectedProfileNo();
			
			int aSearchType = 0;
			// When a report is generated, the stored profile and parameters are used instead of
			// the node selected in the tree.
			if (isItsGenerateReport == true)
			{
				aSearchType = ManagerFactory.getGalmetiaManager().getParamType(itsProfileIDforReport);
				aStandardSearchParameters = itsSearchParameters;
			}
			else
				aSearchType = itsTopFrame.getSearchTypeOnSelectedProfileNode();
			
			if (isFor_GPQCSearchType)
			{
				int aProfileNo = itsProfileNo;
				if (isItsGenerateReport)
					aProfileNo = itsProfileIDforReport;
				else
					aStandardSearchParameters = ManagerFactory.getGalmetiaManager().getSearchParameters(aProfileNo, 4);
				
				// ion mode 1 is negative
				if(aStandardSearchParameters.getSelectedIonMode() == 1)
					this.itsIonMode = -1;
				else
					this.itsIonMode = +1;
				
				this.itsSelectedIonMode = aStandardSearchParameters.getSelectedIonMode();
				itsAdductDataList = aStandardSearchParameters.getAdductDataList();
				itsSelectedAdductName = aStandardSearchParameters.getSelectedAdduct();
				itsUserDefChargeState = aStandardSearchParameters.getUserDefAdductCombinationChargeState();
				
				this.itsProductIonChargeState = aStandardSearchParameters.getProductChargeState();		
				if (itsChargeStatePerMZList != null && !itsChargeStatePerMZList.isEmpty())
				{
					// The highest charge seen across the peaks replaces the configured product
					// charge; going through toString and Double accepts any numeric element type.
					String aMaxChargeStateStr = Collections.max(itsChargeStatePerMZList).toString();
					int aMaxCharge = (new Double(aMaxChargeStateStr)).intValue();
					itsProductIonChargeState = aMaxCharge;
				}
				
				this.aToleranceVal = aStandardSearchParameters.getPeakTolerance();
				this.aPeakTolerance = (float)aToleranceVal;
				itsPeakTolUnit = aStandardSearchParameters.getPeak_Error_Tol_Unit();
				
			}
			else
			{
				itsParams = ManagerFactory.getGlycopeptideManager().getGlycoPeptideParameter();
				this.itsIonMode =  itsParams.getSelectedIonMode().equalsIgnoreCase(MenuBundle.getValue("NEGATIVE")) ? -1: +1;
				// Maps the ion mode name onto the numeric code used above, where 1 is negative and
				// 2 positive.
				this.itsSelectedIonMode = itsParams.getSelectedIonMode().equalsIgnoreCase(MenuBundle.getValue("NEGATIVE")) ? 1: 2;
				itsAdductDataList = itsParams.getAdductDataList();
				itsUserDefChargeState = itsParams.getUserDefAdductCombinationChargeState();
				itsSelectedAdductName = itsParams.getSelectedAdduct();
				this.itsProductIonChargeState = new Integer(itsParams.getProductChargeState());	
				if (itsChargeStatePerMZList != null && !itsChargeStatePerMZList.isEmpty())
				{
					String aMaxChargeStateStr = Collections.max(itsChargeStatePerMZList).toString();
					int aMaxCharge = (new Double(aMaxChargeStateStr)).intValue();
					itsProductIonChargeState = aMaxCharge;
				}
				
				this.aToleranceVal = itsParams.getPeakErrTolerance();
				this.aPeakTolerance = (float)aToleranceVal;
				itsPeakTolUnit = itsParams.getPeak_Error_Tol_Unit();
			}
			
			// A charge of zero is raised to 1 so that later division by charge stays defined.
			if(itsProductIonChargeState == 0)
				itsProductIonChargeState = 1;
			
			// Replaces the outer panel's map, so each new run starts with no drawn peptide
			// dialogs.
			itsDrawPeptideDlgMap = new LinkedHashMap();	
		}
		
		@Override
		public void run()
		{
			execute();
		}

        
        private void execute() {
            
            itsMbyZFragObjMap = new LinkedHashMap();
            itsRowNoFragTypeMap = new LinkedHashMap();
            itsRowNoShowFragMap = new LinkedHashMap();
            itsFragIntensityMap = new LinkedHashMap();
            itsMatchedFragDeconv_MZ_Mass_Map = new LinkedHashMap();
            itsGlyPepGSitePosMap = new LinkedHashMap();
            
            DecimalFormat aFormat =new DecimalFormat("#.000");
            //aggregate matching statics for all glycans
            int aSGCountForBoth =0;
            int aGGCountForBoth =0;
            int aSCCountForBoth =0;
            int aCGCountForBoth =0;
            int aGPCountForBoth =0;
            int aTotalSGCountForBoth =0;
            int aTotalGGCountForBoth =0;
            int aTotalSCCountForBoth =0;
            int aTotalCGCountForBoth =0;
            int aTotalGPCountForBoth =0;
            if(isFor_GPQCSearchType){
                itsNTerminalMap = itsNTermFragInfo;
                itsCTerminalMap = itsCTermFragInfo;
                itsNTerminalVector = new Vector();
                itsCTerminalVector = new Vector();
                Set aNTerminalKeySet = itsNTerminalMap.keySet();
                Set aCTerminalKeySet = itsCTerminalMap.keySet();
                Iterator aIt=aNTerminalKeySet.iterator();
                String aFrgName="";
                while(aIt.hasNext()){
                    
                    aFrgName=(String)aIt.next();
                    NTerminalFragmentInfo aNTerminalFragmentInfo =(NTerminalFragmentInfo)itsNTerminalMap.get(aFrgName);
                    int aFragType = aNTerminalFragmentInfo.getClvgeType();
                    //keep only the terminal fragments selected in the fragmentation pattern.
                    if((aStandardSearchParameters.getFragmentationPatternData().is_a_Cleavage()||!(aFragType==41||aFragType==47||aFragType==44))&&
                            (aStandardSearchParameters.getFragmentationPatternData().is_b_Cleavage()||!(aFragType==42||aFragType==48||aFragType==45))&&
                            (aStandardSearchParameters.getFragmentationPatternData().is_c_Cleavage()||!(aFragType==43||aFragType==49||aFragType==46))
                            ){
                        itsNTerminalVector.add(aNTerminalFragmentInfo);
                        
                    }else{
                        continue;
                    }
                }
                aIt=aCTerminalKeySet.iterator();
                while(aIt.hasNext()){
                    
                    aFrgName=(String)aIt.next();
                    CTerminalFragmentInfo aCTerminalFragmentInfo =(CTerminalFragmentInfo)itsCTerminalMap.get(aFrgName);
                    int aFragType = aCTerminalFragmentInfo.getClvgeType();
                    //keep only the terminal fragments selected in the fragmentation pattern.
                    
                    if((aStandardSearchParameters.getFragmentationPatternData().is_x_Cleavage()||!(aFragType==51||aFragType==57||aFragType==54))&&
                            (aStandardSearchParameters.getFragmentationPatternData().is_y_Cleavage()||!(aFragType==52||aFragType==58||aFragType==55))&&
                            (aStandardSearchParameters.getFragmentationPatternData().is_z_Cleavage()||!(aFragType==53||aFragType==59||aFragType==56))
                            ){
                        itsCTerminalVector.add(aCTerminalFragmentInfo);
                        
                    }else{
                        continue;
                    }
                }
            }
            float aReducingEndMass = 0.0f;

            String aReducingEndTermialStr = "";
            float aPeptideMass = 0.0f; //peptide mass
            // The free reducing end (type 1) adds no terminal mass. Glycopeptide and GPQC searches
            // use the peptide branches below instead, and the loop later overwrites
            // aReducingEndMass with the peptide-based value.
            if(!itsIsPepSearch && !isFor_GPQCSearchType && aStandardSearchParameters!=null && Utility.getTypeForRedEndChmclDeriv(aStandardSearchParameters.getSelectedReducingTerString())!=1){//reducing end terminal other than free (type 1).
                aReducingEndMass =  aStandardSearchParameters.getUseTerminal();
                aReducingEndTermialStr =  aStandardSearchParameters.getSelectedReducingTerString();
            }
            else if (isFor_GPQCSearchType){
                int aSelRow = -1;
                if(!isItsGenerateReport){
                    // The peptide mass is read from the selected row of whichever GPQC results
                    // table is open. If no row is selected, getSelectedRow returns -1.
                    if(TopFrame.ACTIVE_FRAME.getGPQCScorePanel() != null){
                        aSelRow = TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow();
                        aPeptideMass = ((Double)TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow,GPQCScorePanel.PEPTIDE_MASS_COL_INDEX)).floatValue();
                    }else if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC() != null){
                        aSelRow = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow();
                        aPeptideMass = Float.parseFloat(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().getValueAt(aSelRow,6).toString());
                    }
                }else{
                    aPeptideMass = (float)itsPepMass;
                }
                aReducingEndTermialStr = "Peptide";
            }else{
                
                int aProfilePepId = 0;
                if(!isItsGenerateReport){
                    aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());
                }else{
                    aProfilePepId = itsProfilePepID;
                }
                
                aPeptideMass = (float)ManagerFactory.getGlycopeptideManager().getPeptideModMass(aProfilePepId);
                aReducingEndTermialStr = "Peptide";
            }
            double aAnotherGalmetiaMass = 0;
            //with two glycans, the mass of the other galmetia (less water) is added to the reducing end mass
            
            for(int aI=0;aI<itsFragmentInfoDetailArray.length;aI++)  //loop for multiple glycans
            {
               
                // Only indices 0 and 1 are assigned, so at most two glycans get the other galmetia's
                // mass. Any further galmetia reuses the mass left from the previous iteration.
                if(itsGalmetiaMassArray.length>1)
                {
                    if(aI==0)
                        aAnotherGalmetiaMass =itsGalmetiaMassArray[1] ; //gets second Galmetia Mass
                    
                    if(aI==1)
                        aAnotherGalmetiaMass =itsGalmetiaMassArray[0] ; //gets first  Galmetia Mass
                }
                
                float aRedTermValue = aPeptideMass;
                if(itsGalmetiaMassArray.length>1)
                {
                    // With two glycans, each galmetia's reducing end carries the peptide plus the
                    // other galmetia, less one water. For example, a peptide of 1000.0 and another
                    // galmetia of 892.317 give 1000.0 + 892.317 - 18.0095 = 1874.3075.
                    aRedTermValue = (float) (aRedTermValue + (aAnotherGalmetiaMass - 18.0095));
                }
                aReducingEndMass = aRedTermValue;
                List aListOfPercentMatches = new ArrayList();
                
                int aSGCount =0;
                int aGGCount =0;
                int aSCCount =0;
                int aCGCount =0;
                int aGPCount =0;
                int aTotalSGCount =0;
                int aTotalGGCount =0;
                int aTotalSCCount =0;
                int aTotalCGCount =0;
                int aTotalGPCount =0;
                String aGalmetiaIDStr = " (" + itsGalmetiaIdArray[aI] + ")";
                //get drawing vectors
                Vector aGlyDrawingVector = itsFragmentInfoDetailArray[aI].getGlycosidicDrawingVector();
                Vector aCrossDrawingVector = itsFragmentInfoDetailArray[aI].getCrossRingDrawingVector();
                
                
                                        
                    // The filtering applies only to GPQC searches, and only when at least one
                    // fragment category is not fully selected. Otherwise the full drawing vectors
                    // are used unchanged.
                    if(isFor_GPQCSearchType && (!aStandardSearchParameters.getFragmentationPatternData().isGlycosidic_All_Cleavage() || !aStandardSearchParameters.getFragmentationPatternData().isCrossRing_All_Cleavage()
                    ||!aStandardSearchParameters.getFragmentationPatternData().isGlycosidic_Glycosidic_All_Cleavage() ||!aStandardSearchParameters.getFragmentationPatternData().isGlycosidic_CrossRing_All_Cleavage())){
                        //fill a list of the fragment selected from the fragmentation pattern selection
                        List aFragPatternSelectionList = getSelectedFragList(aStandardSearchParameters);
                        //filtering the glycosidic Fragments based on the fragmentation pattern selection.
                        aGlyDrawingVector = getFilteredGlycosidicFrag(itsFragmentInfoDetailArray[aI].getGlycosidicDrawingVector(),aFragPatternSelectionList);
                        
                        aCrossDrawingVector = getFilteredCrossRingFrag(itsFragmentInfoDetailArray[aI].getCrossRingDrawingVector(),aFragPatternSelectionList);
                        
                    }
                //sort drawing vectors by m/z
                Collections.sort(aGlyDrawingVector, new MZComparator());
                Collections.sort(aCrossDrawingVector, new MZComparator());
                itsFragmentInfoDetail = itsFragmentInfoDetailArray[aI];
                
                itsFragmentInfoDetail.setGlycosidicDrawingVector(aGlyDrawingVector);
                itsFragmentInfoDetail.setCrossRingDrawingVector(aCrossDrawingVector);
                
                for(int aCharge=1;aCharge<=itsProductIonChargeState;aCharge++){
                    
                    for(int aAdductIndex = 0;aAdductIndex < itsAdductDataList.size();aAdductIndex++){
                        
                        AdductData aAdductData = (AdductData) itsAdductDataList.get(aAdductIndex);
                        
                        // Only adducts defined for this charge state are tried, so each charge is
                        // paired only with the adducts that allow it.
                        if(aAdductData.getChargeStateList().contains(new Integer(aCharge))){

                            String aAdductString = aAdductData.getAdductName();
                           
                        int aLastIteratedGlyCounter = 0;
                        int aLastIteratedCrossCounter = 0;
                        int aLastIteratedCTerminalCounter = 0;
                        int aLastIteratedNTerminalCounter = 0;
                        for(int aMbyZCount=0; aMbyZCount<itsMbYZList.size();aMbyZCount++){
                            Double aDoubleVal= (Double)itsMbYZList.get(aMbyZCount);
                            // When a charge is recorded for each peak, a peak is matched only at
                            // that charge. Without that list, every peak is tried at every charge
                            // from 1 to itsProductIonChargeState.
                            if(itsChargeStatePerMZList != null && !itsChargeStatePerMZList.isEmpty()){
                                int aChargeWithMZ = (new Double(itsChargeStatePerMZList.get(aMbyZCount).toString())).intValue();
                                if(aCharge != aChargeWithMZ){
                                    continue;
                                }
                            }
                            // The intensity map is keyed on the raw Double text of the peak. The
                            // deconvolution map is keyed on the "#.000" rounded text. Lookups must
                            // use the matching form, as the tooltip call does with aFormat.
                            String aDoubleOrignalStr = "" + aDoubleVal;
                            String aDoubleStr=aFormat.format(aDoubleVal);
                            
                            
                            Double aUserMbyZVal = aDoubleVal;
                            
                            // Unit 3 derives the tolerance from each peak's own m/z, so
                            // aPeakTolerance is recomputed for the current peak and for the next
                            // peak. Other units use the single tolerance value computed
                            // beforehand.
                            if(itsPeakTolUnit==3)
                            {
                                //calculate the parent ion error
                                aPeakTolerance = Utility.getCalculated_ParentIonErrorForUnit(aDoubleVal.floatValue(),(float)aToleranceVal,3);
                            }
                            double aMinVal = aDoubleVal.doubleValue() - aPeakTolerance;
                            double aMaxVal = aDoubleVal.doubleValue() + aPeakTolerance;
                            double aMinValNew = 0;
                            double aMaxValNew = 0;
                            // The last peak has no successor. Its "next" window stays at 0..0, so
                            // it never sets a restart index.
                            if(aMbyZCount < (itsMbYZList.size()-1))
                            {
                                Double aDoubleValNew= (Double)itsMbYZList.get(aMbyZCount+1);
                                
                                if(itsPeakTolUnit==3)
                                {
                                    //calculate the parent ion error
                                    aPeakTolerance = Utility.getCalculated_ParentIonErrorForUnit(aDoubleValNew.floatValue(),(float)aToleranceVal,3);
                                }
                                
                                aMinValNew = aDoubleValNew.doubleValue() - aPeakTolerance;
                                aMaxValNew = aDoubleValNew.doubleValue() + aPeakTolerance;
                                
                            }
                            boolean aGlyFlag= false;
                            boolean aCrossFlag = false;
                            boolean aNTerminalFlag = false;
                            boolean aCTerminalFlag = false;
                            // Both drawing vectors are sorted by m/z, so the scan can resume at
                            // aLastIteratedGlyCounter instead of index 0. When the next peak's
                            // window also covers a fragment, the first such index is saved as the
                            // restart point for that next peak.
                            for(int i=aLastIteratedGlyCounter;i<aGlyDrawingVector.size();i++){
                                List aFragObjsList = new ArrayList();
                                
                                double aMbyZ = ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getMbyZ();
                                
                                {
                                    aMbyZ = Utility.calculateMZ(((FragmentInfo)aGlyDrawingVector.elementAt(i)).getMass(),aAdductData.getAdductMass(),(FragmentInfo)aGlyDrawingVector.elementAt(i),aReducingEndTermialStr,aReducingEndMass,aCharge,itsSelectedIonMode,itsDerivatizationMode,aAdductData.getUserDefAdductCombinationData());
                                }
                                    

                                // indexOf gives a position greater than zero only when the class
                                // name contains "GlycosidicGlycosidicFragmentInfo". It is -1 for a
                                // plain glycosidic fragment, which is then counted as a single
                                // glycosidic match.
                                int aGlycosidicFragCount = ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getClass().toString().indexOf("GlycosidicGlycosidicFragmentInfo");
                                
                                
                                if((aMinVal<=aMbyZ&&aMbyZ<=aMaxVal )){
                                    
                                    //the observed peak m/z is the key
                                    if(!itsMbyZFragObjMap.containsKey(aUserMbyZVal)){
                                        // The galmetia ID suffix is appended only once per fragment
                                        // object. This check keeps a second match of the same
                                        // object, for another peak, charge or adduct, from
                                        // renaming it again or counting it twice in the match
                                        // statistics.
                                        if(((FragmentInfo)aGlyDrawingVector.elementAt(i)).getFragmentName().indexOf(aGalmetiaIDStr) == -1){
                                            String fragmentNameL = ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getFragmentName();
                                            fragmentNameL = fragmentNameL + aGalmetiaIDStr; //append the galmetia ID
                                            ((FragmentInfo)aGlyDrawingVector.elementAt(i)).setFragmentName(fragmentNameL);
                                            //matching statics counts
                                            if(aGlycosidicFragCount > 0){//it is a glycosidic-glycosidic fragment.
                                                aGGCount++;
                                            }else{
                                                aSGCount++;
                                            }
                                        }
                                        aFragObjsList.add((FragmentInfo)aGlyDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.put(aUserMbyZVal,aFragObjsList);
                                    }else{
                                        if(((FragmentInfo)aGlyDrawingVector.elementAt(i)).getFragmentName().indexOf(aGalmetiaIDStr) == -1){
                                            String fragmentNameL = ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getFragmentName();
                                            fragmentNameL = fragmentNameL + aGalmetiaIDStr; //append the galmetia ID
                                            ((FragmentInfo)aGlyDrawingVector.elementAt(i)).setFragmentName(fragmentNameL);
                                            //matching statics counts
                                            if(aGlycosidicFragCount > 0){//it is a glycosidic-glycosidic fragment.
                                                aGGCount++;
                                            }else{
                                                aSGCount++;
                                            }
                                        }
                                        List aTempList=(ArrayList)itsMbyZFragObjMap.get(aUserMbyZVal);
                                        aTempList.add((FragmentInfo)aGlyDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.remove(aUserMbyZVal);
                                        itsMbyZFragObjMap.put(aUserMbyZVal,aTempList);
                                    }
                                    
                                    
                                    String aFragmentName = ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getFragmentName();
                                    itsDrawGalmetiaDlgMap.put(aFragmentName, new Integer(i));

                                    //check first whether the entry exists or not
                                    if(!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString)){
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));

                                        //put fragName and deconv m/z
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ , ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getMass());
                                        
                                    }else{
                                        
                                        itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));

                                        itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
                                        //put fragName and deconv m/z

                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo)aGlyDrawingVector.elementAt(i)).getMass());
                                        
                                    }
                                    //putting gsite index in the map with same fragName.
                                    if(!itsGlyPepGSitePosMap.containsKey(aFragmentName)){
                                        itsGlyPepGSitePosMap.put(aFragmentName, new Integer(aI));
                                    }else{
                                        itsGlyPepGSitePosMap.remove(aFragmentName);
                                        itsGlyPepGSitePosMap.put(aFragmentName, new Integer(aI));
                                    }
                                    
                                if(aMinValNew<=aMbyZ&&aMbyZ<=aMaxValNew){
                                if(aGlyFlag == false){
                                    aLastIteratedGlyCounter  = i;
                                    aGlyFlag = true;
                                }
                                }
                                }
                                else if(aMbyZ>aMaxVal){
                                    if(aGlyFlag == false){
                                        aLastIteratedGlyCounter  = i;
                                        break;
                                    }
                                }
                            }
                            for(int i=aLastIteratedCrossCounter;i<aCrossDrawingVector.size();i++){
                                
                                List aFragObjsList = new ArrayList();
                                
                                double aMbyZ = ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getMbyZ();
                                
                                {
                                    aMbyZ = Utility.calculateMZ(((FragmentInfo)aCrossDrawingVector.elementAt(i)).getMass(),aAdductData.getAdductMass(),(FragmentInfo) aCrossDrawingVector.elementAt(i),aReducingEndTermialStr,aReducingEndMass,aCharge,itsSelectedIonMode,itsDerivatizationMode,aAdductData.getUserDefAdductCombinationData());
                                }

                             

                                // The class name of CrossRingGlycosidicFragmentInfo also contains
                                // "CrossRingFragmentInfo", so both cross-ring classes give an
                                // index above zero here and increment aSCCount. The aCGCount
                                // branch is reached only by other FragmentInfo classes.
                                int aCrossRingFragCount = ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getClass().toString().indexOf("CrossRingFragmentInfo");
                                
                                if((aMinVal<=aMbyZ&&aMbyZ<=aMaxVal )){
                                    
                                    if(!itsMbyZFragObjMap.containsKey(aUserMbyZVal)){//the observed peak m/z is the key
                                        
                                        if(((FragmentInfo)aCrossDrawingVector.elementAt(i)).getFragmentName().indexOf(aGalmetiaIDStr) == -1){
                                            String fragmentNameL = ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getFragmentName();
                                            fragmentNameL = fragmentNameL + aGalmetiaIDStr; //append the galmetia ID
                                            ((FragmentInfo)aCrossDrawingVector.elementAt(i)).setFragmentName(fragmentNameL);
                                            //matching statics counts
                                            if(aCrossRingFragCount > 0){//it is a sugarcross ring fragment.
                                                aSCCount++;
                                            }else{
                                                aCGCount++;
                                            }
                                        }
                                        aFragObjsList.add((FragmentInfo)aCrossDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.put(aUserMbyZVal,aFragObjsList);
                                    }else{
                                        if(((FragmentInfo)aCrossDrawingVector.elementAt(i)).getFragmentName().indexOf(aGalmetiaIDStr) == -1){
                                            String fragmentNameL = ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getFragmentName();
                                            fragmentNameL = fragmentNameL + aGalmetiaIDStr; //append the galmetia ID
                                            ((FragmentInfo)aCrossDrawingVector.elementAt(i)).setFragmentName(fragmentNameL);
                                            //matching statics counts
                                            if(aCrossRingFragCount > 0){//it is a sugarcross ring fragment.
                                                aSCCount++;
                                            }else{
                                                aCGCount++;
                                            }
                                        }
                                        List aTempList=(ArrayList)itsMbyZFragObjMap.get(aUserMbyZVal);
                                        aTempList.add((FragmentInfo)aCrossDrawingVector.elementAt(i));
                                        itsMbyZFragObjMap.remove(aUserMbyZVal);
                                        itsMbyZFragObjMap.put(aUserMbyZVal,aTempList);
                                    }
                                    
                                    
                                    String aFragmentName = ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getFragmentName();
                                    itsDrawGalmetiaDlgMap.put(aFragmentName, new Integer(i));

                                    //check first whether the entry exists or not
                                    if(!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString)){
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
                                        
                                        //put fragName and deconv m/z
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getMass());
                                    }else{
                                        
                                        itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
                                        itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));

                                        itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
                                        //put fragName and deconv m/z
                                        putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString, aMbyZ, ((FragmentInfo)aCrossDrawingVector.elementAt(i)).getMass());
                                    }
                                    //putting gsite index in the map with same fragName.
                                    if(!itsGlyPepGSitePosMap.containsKey(aFragmentName)){
                                        itsGlyPepGSitePosMap.put(aFragmentName, new Integer(aI));
                                    }else{
                                        itsGlyPepGSitePosMap.remove(aFragmentName);
                                        itsGlyPepGSitePosMap.put(aFragmentName, new Integer(aI));
                                    }
                                    
                                if(aMinValNew<=aMbyZ&&aMbyZ<=aMaxValNew){
                                if(aCrossFlag  == false){
                                    aLastIteratedCrossCounter  = i;
                                    aCrossFlag = true;
                                }
                                }
                                }
                                else if(aMbyZ>aMaxVal){
                                    if(aCrossFlag  == false){
                                        aLastIteratedCrossCounter  = i;
                                        break;
                                    }
                                }
                            }
                        }
                        }
                    }   
                }
                //for putting values in DLGMAP.
                itsDlgMapList.add(itsDrawGalmetiaDlgMap);
                
                //peptide, glycopeptide fragmentation
                Map aMap = (Map)itsGlycoPeptideFragInfo.get(aI);
                Vector aGlycosidicGlyPepFragVector = (Vector) aMap.get("GLYCOSIDIC_PEPTIDE_DATA_VECTOR");
                Vector aCrossRingGlyPepFragVector = (Vector) aMap.get("CROSSRING_PEPTIDE_DATA_VECTOR");
                    
                    List aSelectedFragList = null;
                    if(isFor_GPQCSearchType){     
                        if(!aStandardSearchParameters.getFragmentationPatternData().isGlycosidic_PeptideCleavage()){
                            aGlycosidicGlyPepFragVector = new Vector();
                        }
                        if(!aStandardSearchParameters.getFragmentationPatternData().isCrossRing_PeptideCleavage()){
                            aCrossRingGlyPepFragVector = new Vector();
                        }
                        
                        // The selected-fragment list is built only when both peptide vectors still
                        // contain entries. Otherwise null is passed on.
                        if(aGlycosidicGlyPepFragVector.size() > 0 && aCrossRingGlyPepFragVector.size() > 0){
                            aSelectedFragList = getSelectedFragList(aStandardSearchParameters);
                        }    
                    }
                    
                    //for calculating % matching for the fragments with selected frg list.
                    aGPCount = findForGlycoPeptide(aGlycosidicGlyPepFragVector,aCrossRingGlyPepFragVector,aI,aSelectedFragList);
                    
                    
                    //count the total fragments of each kind for the galmetia.
                    
                    for(int i=0;i<aGlyDrawingVector.size();i++){
                        // Column 4 holds the category code: "1" single glycosidic, "3"
                        // glycosidic-glycosidic, "2" cross-ring, "4" cross-ring-glycosidic.
                        if((( String )((Vector)itsFragmentInfoDetail.getGlycosidicVector().elementAt(i)).get(4)).equals("1")){
                            aTotalSGCount++;
                        }
                        if((( String )((Vector)itsFragmentInfoDetail.getGlycosidicVector().elementAt(i)).get(4)).equals("3")){
                            aTotalGGCount++;
                        }
                    }
                    
                    
                    
                    for(int i=0;i<aCrossDrawingVector.size();i++){
                        if((( String )((Vector)itsFragmentInfoDetail.getCrossRingVector().elementAt(i)).get(4)).equals("2")){
                            aTotalSCCount++;
                        }
                        if((( String )((Vector)itsFragmentInfoDetail.getCrossRingVector().elementAt(i)).get(4)).equals("4")){
                            aTotalCGCount++;
                        }
                    }
                
                //get percentage matched fragments to total frag for each galmetia.
                
                double aSGPercentMatch = 0.0;
                if(aTotalSGCount > 0){
                    aSGPercentMatch = (((double)aSGCount/aTotalSGCount)*100);
                }
                double aGGPercentMatch = 0.0;
                if(aTotalGGCount > 0){
                    aGGPercentMatch = (((double)aGGCount/aTotalGGCount)*100);
                }
                double aSCPercentMatch = 0.0;
                // Matches and totals are counted independently, so a percentage can exceed 100
                // when matched fragments outnumber the entries counted in the total. A zero total
                // leaves the value at 0.0 rather than dividing by zero.
                if(aTotalSCCount > 0){
                    aSCPercentMatch = (((double)aSCCount/aTotalSCCount)*100);
                }
                double aCGPercentMatch = 0.0;
                if(aTotalCGCount > 0){
                    aCGPercentMatch = (((double)aCGCount/aTotalCGCount)*100);
                }
                //percentagematch for Glycopeptide
                aTotalGPCount = aGlycosidicGlyPepFragVector.size()+aCrossRingGlyPepFragVector.size();
                double aGPPercentMatch = 0.0;
                if(aTotalGPCount > 0){
                    aGPPercentMatch = (((double)aGPCount/aTotalGPCount)*100);
                }
                itsDecimalFormat = new DecimalFormat("0.##");
                
                // The order of entries is SG, SC, GG, CG, GP. Readers of itsPercentageMap depend
                // on this order.
                aListOfPercentMatches.add(itsDecimalFormat.format(aSGPercentMatch));
                aListOfPercentMatches.add(itsDecimalFormat.format(aSCPercentMatch));
                aListOfPercentMatches.add(itsDecimalFormat.format(aGGPercentMatch));
                aListOfPercentMatches.add(itsDecimalFormat.format(aCGPercentMatch));
                aListOfPercentMatches.add(itsDecimalFormat.format(aGPPercentMatch));
                itsPercentageMap.put(itsGalmetiaIdArray[aI],aListOfPercentMatches);
                
                //aggregate matching statics for all glycans
                aSGCountForBoth +=aSGCount;
                aGGCountForBoth +=aGGCount;
                aSCCountForBoth +=aSCCount;
                aCGCountForBoth +=aCGCount;
                aGPCountForBoth +=aGPCount;
                aTotalSGCountForBoth +=aTotalSGCount;
                aTotalGGCountForBoth +=aTotalGGCount;
                aTotalSCCountForBoth +=aTotalSCCount;
                aTotalCGCountForBoth +=aTotalCGCount;
                aTotalGPCountForBoth +=aTotalGPCount;
            }
            //calculation of percentage matches for all glycans
            double aSGPercentMatch = 0.0;
            if(aTotalSGCountForBoth > 0){
                aSGPercentMatch = (((double)aSGCountForBoth/aTotalSGCountForBoth)*100);
            }
            double aGGPercentMatch = 0.0;
            if(aTotalGGCountForBoth > 0){
                aGGPercentMatch = (((double)aGGCountForBoth/aTotalGGCountForBoth)*100);
            }
            double aSCPercentMatch = 0.0;
            if(aTotalSCCountForBoth > 0){
                aSCPercentMatch = (((double)aSCCountForBoth/aTotalSCCountForBoth)*100);
            }
            double aCGPercentMatch = 0.0;
            if(aTotalCGCountForBoth > 0){
                aCGPercentMatch = (((double)aCGCountForBoth/aTotalCGCountForBoth)*100);
            }
            double aGPPercentMatch = 0.0;
            if(aTotalGPCountForBoth > 0){
                aGPPercentMatch = (((double)aGPCountForBoth/aTotalGPCountForBoth)*100);
            }
            itsDecimalFormat = new DecimalFormat("0.##");
            ArrayList aListOfPercentMatches = new ArrayList();
            aListOfPercentMatches.add(itsDecimalFormat.format(aSGPercentMatch));
            aListOfPercentMatches.add(itsDecimalFormat.format(aSCPercentMatch));
            aListOfPercentMatches.add(itsDecimalFormat.format(aGGPercentMatch));
            aListOfPercentMatches.add(itsDecimalFormat.format(aCGPercentMatch));
            aListOfPercentMatches.add(itsDecimalFormat.format(aGPPercentMatch));
            // The "BOTH" entry pools the raw counts of all glycans before dividing. It is not an
            // average of the per-galmetia percentages.
            itsPercentageMap.put("BOTH",aListOfPercentMatches);
            
            //get percentage matching for the peptide
            double aPepPercMatch = findForPeptide();
            //round off the percentage matches.
            itsPeptidePercentMatch = itsDecimalFormat.format(aPepPercMatch);
            
            //sort map by keyset
            Map aTempSortedMap = new TreeMap(itsMbyZFragObjMap);
            itsMbyZFragObjMap = aTempSortedMap;
            
            Iterator aMapIterator = itsMbyZFragObjMap.keySet().iterator();
            Double aMybZVal;
            itsIndexList= new ArrayList();
            int itsExtraAddedCount = 0;
            itsDecimalFormat = new DecimalFormat("0.####");
            
            int aStartIndex = -1;
            int aEndIndex = 0;
                Vector aDataVector = new Vector();
                while(aMapIterator.hasNext()){
                    aMybZVal = (Double)aMapIterator.next();
                    // The key is the same Double taken from itsMbYZList, so indexOf finds its
                    // position. If a peak value repeats, the first occurrence is used.
                    int aValIndex = itsMbYZList.indexOf(aMybZVal);
                    aEndIndex = aValIndex;
                    // Adds plain rows for the unannotated peaks between the previous annotated
                    // peak and this one, numbered from 1.
                    for(int i=aStartIndex+1;i<aEndIndex;i++){
                        Vector aRowVector = new Vector();
                        aRowVector.add(new String(i+1+""));
                        aRowVector.add(itsMbYZList.get(i));
                        aRowVector.add(itsIntensityList.get(i));
                        aRowVector.add(itsRelativeIntensityDecimalFormat.format((((Double)itsIntensityList.get(i)).doubleValue()/itsMaxIntensity)*100));
                        aRowVector.add("");
                        aRowVector.add("");
                        //adduct column
                        if(getIsUserDefinedAdductSelected()){
                            aRowVector.add("");
                        }
                        aRowVector.add("");
                        if(!itsIndexList.contains(new Integer(i+itsExtraAddedCount))){
                            aDataVector.add(aRowVector);
                        }
                    }
                    aStartIndex = aValIndex;
                    List aValList = (List)itsMbyZFragObjMap.get(aMybZVal);
                    for(int i=0; i<aValList.size();i++){
                        for(int aAdductIndex = 0;aAdductIndex < itsAdductDataList.size();aAdductIndex++){
                            
                            AdductData aAdductData = (AdductData) itsAdductDataList.get(aAdductIndex);
                            String aAdductString = aAdductData.getAdductName();
                            //support for pep,glycopep fragments
                            Object aObj = aValList.get(i);
                            String aFragmentName = new String();
                            int aFragType = 0;
                        int aShowFragVal = 0;
                        // Glycosidic cleavage types 14, 11, 12 and 13 map to display types 1 to 4,
                        // which select the Y, B, C and Z highlight sets below.
                        if(aObj instanceof GlycosidicFragmentInfo){
                            aShowFragVal = 1;//means fragment belongs to glycosidic_fragments galmetia tab
                            aFragmentName = (((GlycosidicFragmentInfo)aObj).getFragmentName()).trim();
                            if(((GlycosidicFragmentInfo)aObj).getClvgeType() == 14){
                                aFragType = 1;
                            }else if(((GlycosidicFragmentInfo)aObj).getClvgeType() == 11){
                                aFragType = 2;
                            }else if(((GlycosidicFragmentInfo)aObj).getClvgeType() == 12){
                                aFragType = 3;
                            }else if(((GlycosidicFragmentInfo)aObj).getClvgeType() == 13){
                                aFragType = 4;
                            }
                        }else if(aObj instanceof GlycosidicGlycosidicFragmentInfo){
                            aShowFragVal = 3;//means fragment belongs to glycosidic-glycosidic_fragments galmetia tab
                            aFragmentName = (((GlycosidicGlycosidicFragmentInfo)aObj).getFragmentName()).trim();
                            // Each pair is checked in both left/right orders, so the display type
                            // does not depend on which side was cleaved first.
                            if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 11)
                            ||(((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14 && ((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 11)){
                                aFragType = 5;
                            }else if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 12)
                            ||(((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 12)){
                                aFragType = 6;
                            }else if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14)
                            ||(((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14)){
                                aFragType = 7;
                            }else if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 11)
                            ||(((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 11)){
                                aFragType = 8;
                            }else if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 12 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14)
                            ||(((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 12 && ((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14)){
                                aFragType = 9;
                            }else if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14)){
                                aFragType = 12;
                            }else if((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13 && ((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13)){
                                aFragType = 11;
                            }
                        }else if(aObj instanceof CrossRingFragmentInfo){
                            aFragmentName = (((CrossRingFragmentInfo)aObj).getFragmentName()).trim();
                            if(((CrossRingFragmentInfo)aObj).getClvgeType() == 21){
                                aFragType = 13;
                            }else if(((CrossRingFragmentInfo)aObj).getClvgeType() == 22){
                                aFragType = 14;
                            }
                            aShowFragVal = 2;//means fragment belongs to cross ring galmetia tab
                        }else if(aObj instanceof CrossRingGlycosidicFragmentInfo){
                            CrossRingGlycosidicFragmentInfo aCRGlyObj = (CrossRingGlycosidicFragmentInfo)aObj;
                            aFragmentName = aCRGlyObj.getFragmentName().trim();
                            if(aCRGlyObj.getCRClvgeType() == 21 && aCRGlyObj.getGlycosidicClvgeType() == 14){
                                aFragType = 15;
                            }else if(aCRGlyObj.getCRClvgeType() == 21 && aCRGlyObj.getGlycosidicClvgeType() == 13){
                                aFragType = 17;
                            }else if(aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 14){
                                aFragType = 16;
                            }else if(aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 13){
                                aFragType = 18;
                            }else if(aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 11){
                                aFragType = 19;
                            }else if(aCRGlyObj.getCRClvgeType() == 22 && aCRGlyObj.getGlycosidicClvgeType() == 12){
                                aFragType = 20;
                            }
                            aShowFragVal = 4;//means fragment belongs to sugar-cross ring galmetia tab
                        }else if(aObj instanceof NTerminalFragmentInfo){
                            NTerminalFragmentInfo aNTerminalFragInfoObj = (NTerminalFragmentInfo)aObj;
                            aFragmentName = aNTerminalFragInfoObj.getFragmentName().trim()+" (Pep)";
                            aFragType = aNTerminalFragInfoObj.getClvgeType();
                            aShowFragVal = 1;

                        }else if(aObj instanceof CTerminalFragmentInfo){
                            CTerminalFragmentInfo aCTerminalFragInfoObj = (CTerminalFragmentInfo)aObj;
                            aFragmentName = aCTerminalFragInfoObj.getFragmentName().trim()+" (Pep)";
                            aFragType = aCTerminalFragInfoObj.getClvgeType();
                            aShowFragVal = 2;

                        }else if(aObj instanceof Vector){
                            aFragmentName = ((Vector)aObj).get(1).toString().trim();
                            //GlyPepFragType for fragment detail DlG.
                            if(isFor_GPQCSearchType){
                                aFragType = Integer.parseInt(((Vector)aObj).get(5).toString().trim());
                                aShowFragVal = 1;//means fragment belongs to glycosidic fragments like GlyPep fragments.
                            }
                        }
                        // A row is emitted only for combinations recorded during matching. Adducts
                        // that never matched this fragment at this peak are skipped.
                        if(itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex) + aAdductString) != null){
                        Vector aRowVector = new Vector();
                        // The first fragment on a peak uses the peak number. Further fragments use
                        // "peak.i", such as 5.1 and 5.2, and push later table rows down by
                        // itsExtraAddedCount.
                        if(i != 0){
                            aRowVector.add(new String((aValIndex+1)+"."+i));
                        }else{
                            aRowVector.add(new String((aValIndex+1)+""));
                        }
                        aRowVector.add(itsMbYZList.get(aValIndex));
                        aRowVector.add(itsIntensityList.get(aValIndex));
                        aRowVector.add(itsRelativeIntensityDecimalFormat.format((((Double)itsIntensityList.get(aValIndex)).doubleValue()/itsMaxIntensity)*100));
                        aRowVector.add("<html>"+ aFragmentName);
                        aRowVector.add("" + itsFragIntensityMap.get(aFragmentName + itsMbYZList.get(aValIndex) + aAdductString));
                            //adduct column
                        if(getIsUserDefinedAdductSelected()){
                            aRowVector.add(aAdductData.getAdductName());
                        }
                        //tooltip column
                        aRowVector.add(getFormattedFragMassMzToolTip(aFragmentName + aFormat.format(itsMbYZList.get(aValIndex)) + aAdductString, aReducingEndTermialStr, aPeptideMass));
                        
                        if(i == 0){
                            aDataVector.add(aRowVector);
                        }else{
                            itsExtraAddedCount++;
                            aDataVector.add(aRowVector);
                        }
                        // Table row indexes here include the extra sub-rows added so far. For
                        // example, peak index 4 after two extra rows maps to row 6.
                        itsRowNoFragTypeMap.put(new Integer(aValIndex+itsExtraAddedCount),new Integer(aFragType));
                        String aKeyValue = "";
                        if(i != 0){
                            aKeyValue=new String((aValIndex+1)+"."+i);
                        }else{
                            aKeyValue=new String((aValIndex+1)+"");
                        }
                        itsRowNoShowFragMap.put(aKeyValue,new Integer(aShowFragVal));
                        //collect the peaks of each fragment type for highlighting
                        if(aFragType == 2){
                            itsBFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 3){
                            itsCFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 1){
                            itsYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 4){
                            itsZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 13){
                            itsAFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 14){
                            itsXFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 11){
                            itsZZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 12){
                            itsYYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 5){
                            itsYBFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 6){
                            itsCZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 7){
                            itsYZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 8){
                            itsBZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 9){
                            itsCYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 15){
                            itsAYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 17){
                            itsAZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 16){
                            itsXYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 18){
                            itsXZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 19){
                            itsXBFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 20){
                            itsXCFragSet.add((Double)itsMbYZList.get(aValIndex) );
                            
                        }
                         else if(aFragType == 41){
                            itsPAFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 42){
                            itsPBFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 43){
                            itsPCFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 44){
                            itsPHAFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 45){
                            itsPHBFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 47){
                            itsPAAFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 48){
                            itsPABFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 51){
                            itsPXFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 52){
                            itsPYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 53){
                            itsPZFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 55){
                            itsPHYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 58){
                            itsPAYFragSet.add((Double)itsMbYZList.get(aValIndex) );
                            
                            
                            
                        }else if(aFragType == 60){
                            itsYAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 85){
                            itsYAAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 84){
                            itsYHAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 61){
                            itsYBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 87){
                            itsYABPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 86){
                            itsYHBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 62){
                            itsYCPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 63){
                            itsYXPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 64){
                            itsYYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 89){
                            itsYAYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 88){
                            itsYHYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 65){
                            itsYZPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 66){
                            itsZAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 91){
                            itsZAAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 90){
                            itsZHAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 67){
                            itsZBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 93){
                            itsZABPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 92){
                            itsZHBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 68){
                            itsZCPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 69){
                            itsZXPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 70){
                            itsZYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 95){
                            itsZAYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 94){
                            itsZHYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 71){
                            itsZZPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 72){
                            itsXAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 97){
                            itsXAAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 96){
                            itsXHAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 73){
                            itsXBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 99){
                            itsXABPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 98){
                            itsXHBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 74){
                            itsXCPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 75){
                            itsXXPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 76){
                            itsXYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 101){
                            itsXAYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 100){
                            itsXHYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 77){
                            itsXZPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 78){
                            itsAAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 103){
                            itsAAAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 102){
                            itsAHAPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 79){
                            itsABPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 105){
                            itsAABPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 104){
                            itsAHBPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 80){
                            itsACPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 81){
                            itsAXPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 82){
                            itsAYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 107){
                            itsAAYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 106){
                            itsAHYPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }else if(aFragType == 83){
                            itsAZPepFragSet.add((Double)itsMbYZList.get(aValIndex) );
                        }
                        itsIndexList.add(new Integer(aValIndex+itsExtraAddedCount));
                        }
                    }
                    }
                }
                if(!isItsGenerateReport){
                    setGlycoPetideTable(itsTable);}
                System.gc();
                //add rows for the remaining peaks
            for(int i=aStartIndex+1;i<itsMbYZList.size();i++){
                Vector aRowVector = new Vector();
                aRowVector.add(new String(i+1+""));
                aRowVector.add(itsMbYZList.get(i));
                aRowVector.add(itsIntensityList.get(i));
                aRowVector.add(itsRelativeIntensityDecimalFormat.format((((Double)itsIntensityList.get(i)).doubleValue()/itsMaxIntensity)*100));
                aRowVector.add("");
                aRowVector.add("");
                if(getIsUserDefinedAdductSelected()){
                            aRowVector.add("");
                }
                aRowVector.add("");
                aDataVector.add(aRowVector);
            }
            itsTableModel.setModel(aDataVector);
            //progress bar dialog
            if(!isItsGenerateReport){
                itsSGProgressBarDlg.setProgressBarFinite();
                if(itsSGProgressBarDlg.getIsCheckBoxSelected()){
                    itsSGProgressBarDlg.dispose();
                }
            }
            
        }


		

	// Matches the N- and C-terminal peptide fragments against the observed m/z values
	// and returns the percentage of peptide fragments that were matched.
	private double findForPeptide()
	{
		int aPeptidePercentMatch	= 0;
		Set aPeptideMached	        = new HashSet();
		DecimalFormat aFormat 		= new DecimalFormat("#.000");
		int    aTotalSelectedPepfragSize  = 0;
		
		for(int aCharge = 1; aCharge <= itsProductIonChargeState; aCharge++)
		{
			for(int aAdductIndex = 0; aAdductIndex < itsAdductDataList.size(); aAdductIndex++)
			{
				AdductData aAdductData	=  (AdductData) itsAdductDataList.get(aAdductIndex);
				
				// Adducts that do not allow this charge state are skipped entirely.
				if(!aAdductData.getChargeStateList().contains(new Integer(aCharge)) )
				{
					continue;
				}
				
				String aAdductString = aAdductData.getAdductName();
							
				for(int aMbyZCount = 0; aMbyZCount < itsMbYZList.size(); aMbyZCount++)
				{
					Double aDoubleVal		= (Double) itsMbYZList.get(aMbyZCount);
					
					if(itsChargeStatePerMZList != null && (!itsChargeStatePerMZList.isEmpty()))
					{
						// The per-m/z charge list is read by the same index as itsMbYZList, so
						// both lists must have equal length when the charge list is non-empty.
						int aChargeWithMZ		= (new Double(itsChargeStatePerMZList.get(aMbyZCount).toString())).intValue(); 
										
						if(aCharge != aChargeWithMZ)
						{
							continue;
						}
					}
									
					// The intensity key uses the full string of the observed value while the mass
					// map key uses three decimals, so the two maps are keyed differently for the
					// same match.
					String aDoubleOrignalStr= aDoubleVal + "";
					String aDoubleStr 		= aFormat.format(aDoubleVal);
					Double aUserMbyZVal		= aDoubleVal;
					
					// Unit 3 turns the tolerance into an absolute m/z window that grows with the
					// observed value; otherwise the preset aPeakTolerance is used as is.
					if(itsPeakTolUnit == 3)
					{
						aPeakTolerance 		= Utility.getCalculated_ParentIonErrorForUnit(aDoubleVal.floatValue(), (float) aToleranceVal, 3);	
					}
					
					double aMinVal			= aDoubleVal.doubleValue() - aPeakTolerance;
					double aMaxVal			= aDoubleVal.doubleValue() + aPeakTolerance;
																				  	          
					Iterator aIt 		    = itsNTermFragInfo.keySet().iterator();
					
					
					 // Reset for each observed m/z value, so only the counts from the final
					 // iteration survive into the percentage.
					 aTotalSelectedPepfragSize  = 0;
					 int i= 0;
					
					while(aIt.hasNext())
					{
						NTerminalFragmentInfo aNTerminalFragmentInfo		= (NTerminalFragmentInfo) itsNTermFragInfo.get((String) aIt.next());
					
						if(isFor_GPQCSearchType)
						{
							int aProfileNo						= 0;
					 		StandardSearchParameters aParams	= null;						
							
							if(!isItsGenerateReport)
							{	
								aProfileNo						= itsProfileNo;		
								// Search parameters are looked up for every fragment from the live
								// profile; report generation uses the parameters held by the
								// panel.
								aParams					= ManagerFactory.getGalmetiaManager().getSearchParameters(aProfileNo , 4);
							}
							else
							{
								aProfileNo						= itsProfileIDforReport;
								aParams					= itsSearchParameters;		
							}

							int aFragType		= aNTerminalFragmentInfo.getClvgeType();	
						
							// Skip a, b and c fragments whose cleavage is disabled in the search parameters
							if(	
								(!aParams.getFragmentationPatternData().is_a_Cleavage() && 
								   (aFragType == 41 || 
								    aFragType == 47  || 
									aFragType == 44)
								) || 
								
								(!aParams.getFragmentationPatternData().is_b_Cleavage() && 
									   (aFragType == 42 || 
									    aFragType == 48  || 
										aFragType == 45)
								) || 
								(!aParams.getFragmentationPatternData().is_c_Cleavage() && 
									   (aFragType == 43 || 
									    aFragType == 49  || 
										aFragType == 46)
								)
								
							)
							{
								continue;
							}
						}
						
						// Counted before the null check, so a null entry still raises the 1-based
						// position stored in itsDrawPeptideDlgMap and the fragment total.
						i++;
						
						List   aFragObjsList = new ArrayList();
						
						if(aNTerminalFragmentInfo == null)
						{ 
							continue;
						}

						double aMbyZ = aNTerminalFragmentInfo.getFragMbyZ();
						
					  // The stored m/z is replaced, because the value must reflect the current
					  // adduct mass, charge, ion mode and derivatization.
					  aMbyZ = Utility.calculateMZ(aNTerminalFragmentInfo.getFragMass(), aAdductData.getAdductMass(), null, "", 0.0f, aCharge, itsSelectedIonMode, itsDerivatizationMode, aAdductData.getUserDefAdductCombinationData());
											
						
						if(aMinVal <= aMbyZ && aMbyZ <= aMaxVal)
						{
							String aFragmentName = aNTerminalFragmentInfo.getFragmentName().trim() + " (Pep)";
						
							// All fragments matching one observed m/z share a single list; a new
							// list is stored only for the first match.
							if(itsMbyZFragObjMap.containsKey(aUserMbyZVal) == false)
							{
								aFragObjsList.add(aNTerminalFragmentInfo);
								itsMbyZFragObjMap.put(aUserMbyZVal, aFragObjsList);
							}
							else
							{
								List aTempList = (ArrayList)itsMbyZFragObjMap.get(aUserMbyZVal);
								aTempList.add(aNTerminalFragmentInfo);
								itsMbyZFragObjMap.remove(aUserMbyZVal);
								itsMbyZFragObjMap.put(aUserMbyZVal, aTempList);
							}
							
							if(isFor_GPQCSearchType)
							{
								itsDrawPeptideDlgMap.put(aFragmentName,  new Integer(i));
							}
							
							aPeptideMached.add(aFragmentName);
							
									
								// The key combines fragment name, observed m/z and adduct; a
								// repeated match replaces the stored charge, so the last matching
								// charge wins.
								if(!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString))
								{	
									itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
									putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString , aMbyZ, aNTerminalFragmentInfo.getFragMass());
									
								}
								else{
									itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
									itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
									
									itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
									putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr + aAdductString ,aMbyZ,aNTerminalFragmentInfo.getFragMass());
								}
														
							if(!itsGlyPepGSitePosMap.containsKey(aFragmentName)){
								// Peptide-only fragments carry -1, meaning no glycosylation site
								// position.
								itsGlyPepGSitePosMap.put(aFragmentName, new Integer(-1));			
							}
							else
							{
								itsGlyPepGSitePosMap.remove(aFragmentName);
								itsGlyPepGSitePosMap.put(aFragmentName, new Integer(-1));
							}
							
							
						}
						else if(aMbyZ > aMaxVal)
						{
							// Stops scanning once a computed m/z passes the window, which only
							// skips nothing if the map iterates N-terminal fragments in ascending
							// m/z order.
							break;
						}								
					}
					
		
					aTotalSelectedPepfragSize = aTotalSelectedPepfragSize + i;
					
					
					
				
					aIt 		    = itsCTermFragInfo.keySet().iterator();
					i= 0;
					
					while(aIt.hasNext())
					{
						CTerminalFragmentInfo aCTerminalFragmentInfo 	= (CTerminalFragmentInfo) itsCTermFragInfo.get((String) aIt.next());
					
						// If the GPQC option is selected, show fragments according to the filters
					
						 if(isFor_GPQCSearchType)
						{
							int aProfileNo						= 0;
					 		StandardSearchParameters aParams	= null;						
							
							if(!isItsGenerateReport)
							{	
								aProfileNo						= itsProfileNo;		
								aParams					= ManagerFactory.getGalmetiaManager().getSearchParameters(aProfileNo , 4);
							}
							else
							{
								aProfileNo						= itsProfileIDforReport;
								aParams					= itsSearchParameters;		
							}
							
							int aFragType		= aCTerminalFragmentInfo.getClvgeType();
							
							// Skip x, y and z fragments whose cleavage is disabled in the search parameters
							 	if(	
								(!aParams.getFragmentationPatternData().is_x_Cleavage() && 
								   (aFragType == 51 || 
								    aFragType == 57  || 
									aFragType == 54)
								) || 
								
								(!aParams.getFragmentationPatternData().is_y_Cleavage() && 
									   (aFragType == 52 || 
									    aFragType == 58  || 
										aFragType == 55)
								) || 
								(!aParams.getFragmentationPatternData().is_z_Cleavage() && 
									   (aFragType == 53 || 
									    aFragType == 59  || 
										aFragType == 56)
								)
								
							)
							{
								continue;
							}
					    }
						
						// Counted before the null check, so a null entry still raises the position
						// and the fragment total.
						i++;
						List   aFragObjsList = new ArrayList();
						if(aCTerminalFragmentInfo == null)
						{ 
							continue;
						}
						
						double aMbyZ = aCTerminalFragmentInfo.getFragMbyZ();
						
						aMbyZ = Utility.calculateMZ(aCTerminalFragmentInfo.getFragMass(), aAdductData.getAdductMass(), null, "", 0.0f, aCharge, itsSelectedIonMode, itsDerivatizationMode, aAdductData.getUserDefAdductCombinationData());
						
						
						if(aMinVal <= aMbyZ && aMbyZ <= aMaxVal)
						{
					
							String aFragmentName = aCTerminalFragmentInfo.getFragmentName().trim() + " (Pep)";
									
							if(itsMbyZFragObjMap.containsKey(aUserMbyZVal) == false)
							{
								aFragObjsList.add(aCTerminalFragmentInfo);
								itsMbyZFragObjMap.put(aUserMbyZVal, aFragObjsList);
							}
							else
							{
								List aTempList = (ArrayList)itsMbyZFragObjMap.get(aUserMbyZVal);
								aTempList.add(aCTerminalFragmentInfo);
								itsMbyZFragObjMap.remove(aUserMbyZVal);
								itsMbyZFragObjMap.put(aUserMbyZVal, aTempList);
							}
							
							if(isFor_GPQCSearchType)
							{
								itsDrawPeptideDlgMap.put(aFragmentName,  new Integer(i)); 
							}
						
							
							aPeptideMached.add(aFragmentName);
								
								if(!itsFragIntensityMap.containsKey(aFragmentName + aDoubleOrignalStr + aAdductString))
								{
									itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
									putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr+aAdductString,aMbyZ,aCTerminalFragmentInfo.getFragMass());

								}
								else{
									itsFragIntensityMap.remove(aFragmentName + aDoubleOrignalStr + aAdductString);
									itsFragIntensityMap.put(aFragmentName + aDoubleOrignalStr + aAdductString, new Integer(aCharge));
									itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragmentName + aDoubleStr + aAdductString);
									putIntoMatchedFragMassMZMap(aFragmentName + aDoubleStr+aAdductString,aMbyZ,aCTerminalFragmentInfo.getFragMass());
								}
							
							if(!itsGlyPepGSitePosMap.containsKey(aFragmentName)){
								itsGlyPepGSitePosMap.put(aFragmentName, new Integer(-1));			
							}
							else
							{
								itsGlyPepGSitePosMap.remove(aFragmentName);
								itsGlyPepGSitePosMap.put(aFragmentName, new Integer(-1));
							}
							
					
						}
						else if(aMbyZ > aMaxVal)
						{
							// Same early exit as the N-terminal scan, relying on C-terminal
							// fragments being iterated in ascending m/z order.
							break;
						}				
						
					}
					aTotalSelectedPepfragSize = aTotalSelectedPepfragSize + i;
				


				}
			}
		}
		
		int aTotalSize    = itsNTermFragInfo.size() + itsCTermFragInfo.size();
		
		if(aTotalSize != aTotalSelectedPepfragSize){
			
			// When filtering skipped fragments, the denominator becomes the number of fragments
			// counted in the last N/C pass only, because aTotalSelectedPepfragSize is reset to
			// zero for every observed m/z value.
			aTotalSize = aTotalSelectedPepfragSize;
		}
		
		double aPercentMatch = 0.0;
		aPeptidePercentMatch = aPeptideMached.size();
		
		if(aTotalSize > 0)
		{
			// Distinct matched names over fragments considered, times 100; for example 6 matched
			// names out of 24 counted fragments gives 25.0. The result can exceed 100 because
			// names accumulate over all charges, adducts and m/z values.
			aPercentMatch  = (aPeptidePercentMatch/(1.0 * aTotalSize)  * 100.0);
			
		}
		return aPercentMatch;
	
		
	}


		// Matches the glycosidic and cross-ring glycopeptide fragments against the user m/z list
		// for every charge state and adduct; returns the number of distinct matched fragment names.
		private int findForGlycoPeptide(Vector theGlycosidicVector,Vector theCrossRingVector,int aIndex,List theList)
		{
			int aLastIteratedGlyPepCounter;
			int aLastIteratedCrossPepCounter;
			double aMbyZ;
			int aCharge;
			int aAdductIndex;
			int aMatchCount;
			int i;
			int aMbyZCount;
			Set aGlycoPepMatched;
			boolean aGlyPepFlag;
			boolean aGlyCrossFlag;
			String aText;
			Double aDoubleVal;
			Double aDoubleValNew;
			List aFragObjsList;
			List aTempList;
			Vector aVector;
			String aFragmentName;
			Double aUserMbyZVal;
			double aMinVal;
			double aMaxVal;
			double aMinValNew;
			double aMaxValNew;
            String aAdductString;
            String aDoubleOrignalStr;
            String aDoubleStr;

			// Both vectors are sorted by m/z so the scans below can resume from the last matching position
			Collections.sort(theGlycosidicVector,new VectorMZComparator());
			Collections.sort(theCrossRingVector,new VectorMZComparator());
			aMatchCount = 0;
			aGlycoPepMatched = new HashSet();
			DecimalFormat aFormat = new DecimalFormat("#.000");
			// Charges run from 1 to itsProductIonChargeState inclusive. If the charge state is 0
			// or less, no loop body runs and the method returns 0.
			for(aCharge = 1;aCharge <= itsProductIonChargeState;aCharge++)
			{
                for(aAdductIndex = 0;aAdductIndex < itsAdductDataList.size();aAdductIndex++)
                {
                    AdductData aAdductData = (AdductData) itsAdductDataList.get(aAdductIndex);
                    // An adduct is tried only for the charges listed in its charge state list.
                    // Other charge and adduct pairs are skipped entirely.
                    if(aAdductData.getChargeStateList().contains(new Integer(aCharge)))
                    {
                        aAdductString = aAdductData.getAdductName();
                        // The resume positions restart for every charge and adduct pair, because
                        // the computed fragment m/z values change with both.
                        aLastIteratedGlyPepCounter = 0;
                        aLastIteratedCrossPepCounter = 0;
                        for(aMbyZCount = 0;aMbyZCount < itsMbYZList.size();aMbyZCount++)
                        {
                            aText = itsGalmetiaIdArray[aIndex]+"/Pep";
                            aDoubleVal = (Double)itsMbYZList.get(aMbyZCount);
                            // When a per-m/z charge list is present, it is read at the same index
                            // as itsMbYZList, so the two lists must stay parallel. A user m/z is
                            // then matched only at its own charge.
                            if(itsChargeStatePerMZList != null && !itsChargeStatePerMZList.isEmpty())
                            {
                            	int aChargeWithMZ = new Double(itsChargeStatePerMZList.get(aMbyZCount).toString()).intValue();
                            	if(aCharge != aChargeWithMZ)
                            	{
                            		continue;
                            	}
                            }
                            aDoubleOrignalStr = aDoubleVal+"";
                            aDoubleStr = aFormat.format(aDoubleVal);
                            aUserMbyZVal = aDoubleVal;
                            // With tolerance unit 3, the window width is recomputed from each m/z
                            // value. Otherwise the fixed aPeakTolerance is used for every value.
                            if(itsPeakTolUnit == 3)
                            {
                                aPeakTolerance = Utility.getCalculated_ParentIonErrorForUnit(aDoubleVal.floatValue(),(float)aToleranceVal,3);
                            }
                            // The match window is the user m/z plus or minus the tolerance. For
                            // example, 500.0 with a tolerance of 0.5 gives the range 499.5 to
                            // 500.5, with both ends inclusive.
                            aMinVal = aDoubleVal - aPeakTolerance;
                            aMaxVal = aDoubleVal + aPeakTolerance;
                            aMinValNew = 0.0;
                            aMaxValNew = 0.0;

                            // Tolerance window of the next user m/z, used to remember where its scan can start
                            if(aMbyZCount < (itsMbYZList.size() - 1))
                            {
                                aDoubleValNew = (Double)itsMbYZList.get(aMbyZCount + 1);
                                if(itsPeakTolUnit == 3)
                                {
                                    aPeakTolerance = Utility.getCalculated_ParentIonErrorForUnit(aDoubleValNew.floatValue(),(float)aToleranceVal,3);
                                }
                                aMinValNew = aDoubleValNew - aPeakTolerance;
                                aMaxValNew = aDoubleValNew + aPeakTolerance;
                            }
                            aGlyPepFlag = false;
                            aGlyCrossFlag = false;
                            for(i = aLastIteratedGlyPepCounter;i < theGlycosidicVector.size();i++)
                            {
                                aVector = (Vector)theGlycosidicVector.get(i);
                                aFragObjsList = new ArrayList();
                                if(aVector != null)
                                {
                                    aMbyZ = Double.parseDouble(aVector.get(2).toString());
                                    // Rows are filtered by the integer at index 5 against theList.
                                    // A null theList accepts every row.
                                    if(theList == null || theList.contains(Integer.parseInt(aVector.get(5).toString())))
                                    {
                                        // Matching uses an m/z computed from the mass at index 3
                                        // for the current charge, adduct, ion mode and
                                        // derivatization mode, not the m/z stored at index 2.
                                        aMbyZ = Utility.calculateMZ(Double.parseDouble(aVector.get(3).toString()),aAdductData.getAdductMass(),null,"",0.0F,aCharge,itsSelectedIonMode,itsDerivatizationMode,aAdductData.getUserDefAdductCombinationData());

                                        if(aMinVal <= aMbyZ && aMbyZ <= aMaxVal)
                                        {
                                            aFragmentName = aVector.get(1).toString();
                                            String aFragName = "";
                                            if(!itsMbyZFragObjMap.containsKey(aUserMbyZVal))
                                            {
                                                // The row is renamed in place with a galmetia and
                                                // peptide suffix, for example "Y1" becomes "Y1
                                                // (G5/Pep)". The indexOf check stops the suffix from
                                                // being added again when the same row matches under
                                                // another charge or adduct.
                                                if(aFragmentName.indexOf(aText) == -1)
                                                {
                                                    aFragName = aFragmentName+" ("+aText+")";
                                                    aVector.set(1,aFragName);
                                                }
                                                else
                                                {
                                                    aFragName = aFragmentName;
                                                }
                                                aFragObjsList.add(aVector);
                                                // The map is keyed by the user m/z Double and holds
                                                // every fragment row that matched it. The same row
                                                // can appear more than once under one key if it
                                                // matches for several charges or adducts.
                                                itsMbyZFragObjMap.put(aUserMbyZVal,aFragObjsList);
                                            }
                                            else
                                            {
                                                aTempList = (ArrayList)itsMbyZFragObjMap.get(aUserMbyZVal);
                                                if(aFragmentName.indexOf(aText) == -1)
                                                {
                                                    aFragName = aFragmentName+" ("+aText+")";
                                                    aVector.set(1,aFragName);
                                                }
                                                else
                                                {
                                                    aFragName = aFragmentName;
                                                }
                                                aTempList.add(aVector);
                                                itsMbyZFragObjMap.remove(aUserMbyZVal);
                                                itsMbyZFragObjMap.put(aUserMbyZVal,aTempList);
                                            }

                                            // Only distinct fragment names are counted, so the
                                            // returned count ignores repeat matches of the same
                                            // name.
                                            aGlycoPepMatched.add(aFragName);
                                            if(isFor_GPQCSearchType)
                                            {
                                            	// Stores the row position within its own sorted
                                            	// vector. A cross-ring match with the same name
                                            	// later overwrites this value.
                                            	itsDrawGlycoPeptideDlgMap.put(aFragName,new Integer(i));
                                            }

                                            // The intensity key joins the name, the unformatted
                                            // user m/z and the adduct name. The stored value is
                                            // the charge, so a later charge for the same key
                                            // replaces an earlier one.
                                            if(!itsFragIntensityMap.containsKey(aFragName+aDoubleOrignalStr+aAdductString))
                                            {
                                                itsFragIntensityMap.put(aFragName+aDoubleOrignalStr+aAdductString,new Integer(aCharge));
                                                // The mass and m/z map uses the m/z formatted to
                                                // three decimals, for example 500.12345 becomes
                                                // "500.123". Because the pattern is "#.000", 0.5
                                                // becomes ".500". The old entry is removed first so
                                                // the new one replaces it.
                                                itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragName+aDoubleStr+aAdductString);
                                                putIntoMatchedFragMassMZMap(aFragName+aDoubleStr+aAdductString,aMbyZ,Double.parseDouble(aVector.get(3).toString()));
                                            }
                                            else
                                            {
                                                itsFragIntensityMap.remove(aFragName+aDoubleOrignalStr+aAdductString);
                                                itsFragIntensityMap.put(aFragName+aDoubleOrignalStr+aAdductString,new Integer(aCharge));
                                                itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragName+aDoubleStr+aAdductString);
                                                putIntoMatchedFragMassMZMap(aFragName+aDoubleStr+aAdductString,aMbyZ,Double.parseDouble(aVector.get(3).toString()));
                                            }

                                            // The galmetia index recorded for a name is always the
                                            // index from the latest call that matched it.
                                            if(!itsGlyPepGSitePosMap.containsKey(aFragName))
                                            {
                                                itsGlyPepGSitePosMap.put(aFragName,new Integer(aIndex));
                                            }
                                            else
                                            {
                                                itsGlyPepGSitePosMap.remove(aFragName);
                                                itsGlyPepGSitePosMap.put(aFragName,new Integer(aIndex)); 
                                            }
                                            // The first row that also falls in the next user m/z's
                                            // window becomes the start point for that next scan.
                                            // Rows below this point are skipped for the next
                                            // value.
                                            if(aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew && !aGlyPepFlag)
                                            {
                                                aLastIteratedGlyPepCounter = i;
                                                aGlyPepFlag = true;
                                            }
                                        }
                                        else
                                        {
                                            // Rows are sorted ascending, so once a computed m/z
                                            // exceeds the window, no later row is expected to fit.
                                            // The scan stops here, and this position becomes the
                                            // next start unless one was already set.
                                            if(aMbyZ > aMaxVal && !aGlyPepFlag)
                                            {
                                                aLastIteratedGlyPepCounter = i;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Cross-ring fragments go through the same windowed scan, using their
                            // own resume position.
                            for(i = aLastIteratedCrossPepCounter;i < theCrossRingVector.size();i++)
                            {
                                aVector = (Vector)theCrossRingVector.get(i);
                                aFragObjsList = new ArrayList();
                                if(aVector != null)
                                {
                                    aMbyZ = Double.parseDouble(aVector.get(2).toString());
                                    if(theList == null || theList.contains(Integer.parseInt(aVector.get(5).toString())))
                                    {
                                        aMbyZ = Utility.calculateMZ(Double.parseDouble(aVector.get(3).toString()),aAdductData.getAdductMass(),null,"",0.0F,aCharge,itsSelectedIonMode,itsDerivatizationMode,aAdductData.getUserDefAdductCombinationData());
                                        String aFragName = "";

                                        if(aMinVal <= aMbyZ && aMbyZ <= aMaxVal)
                                        {
                                            aFragmentName = aVector.get(1).toString();

                                            if(!itsMbyZFragObjMap.containsKey(aUserMbyZVal))
                                            {
                                                if(aFragmentName.indexOf(aText) == -1)
                                                {
                                                    aFragName = aFragmentName+" ("+aText+")";
                                                    aVector.set(1,aFragName);
                                                }
                                                else
                                                {
                                                    aFragName = aFragmentName;
                                                }
                                                aFragObjsList.add(aVector);
                                                itsMbyZFragObjMap.put(aUserMbyZVal,aFragObjsList);
                                            }
                                            else
                                            {
                                                aTempList = (ArrayList)itsMbyZFragObjMap.get(aUserMbyZVal);
                                                if(aFragmentName.indexOf(aText) == -1)
                                                {
                                                    aFragName = aFragmentName+" ("+aText+")";
                                                    aVector.set(1,aFragName);
                                                }
                                                else
                                                {
                                                    aFragName = aFragmentName;
                                                }
                                                aTempList.add(aVector);
                                                itsMbyZFragObjMap.remove(aUserMbyZVal);
                                                itsMbyZFragObjMap.put(aUserMbyZVal,aTempList);
                                            }

                                            if(isFor_GPQCSearchType)
                                            {
                                            	itsDrawGlycoPeptideDlgMap.put(aFragName,new Integer(i));
                                            }

                                            if(!itsFragIntensityMap.containsKey(aFragName+aDoubleOrignalStr+aAdductString))
                                            {
                                                itsFragIntensityMap.put(aFragName+aDoubleOrignalStr+aAdductString,new Integer(aCharge));
                                                putIntoMatchedFragMassMZMap(aFragName+aDoubleStr+aAdductString,aMbyZ,Double.parseDouble(aVector.get(3).toString()));
                                            }
                                            else
                                            {
                                                itsFragIntensityMap.put(aFragName+aDoubleOrignalStr+aAdductString,new Integer(aCharge));
                                                itsMatchedFragDeconv_MZ_Mass_Map.remove(aFragName+aDoubleStr+aAdductString);
                                                putIntoMatchedFragMassMZMap(aFragName+aDoubleStr+aAdductString,aMbyZ,Double.parseDouble(aVector.get(3).toString()));
                                            }

                                            if(!itsGlyPepGSitePosMap.containsKey(aFragName))
                                            {
                                                itsGlyPepGSitePosMap.put(aFragName,new Integer(aIndex)); 
                                            }
                                            else
                                            {
                                                itsGlyPepGSitePosMap.remove(aFragName);
                                                itsGlyPepGSitePosMap.put(aFragName,new Integer(aIndex));
                                            }
                                            aGlycoPepMatched.add(aFragName);
                                            if(aMinValNew <= aMbyZ && aMbyZ <= aMaxValNew && !aGlyCrossFlag)
                                            {
                                                aLastIteratedCrossPepCounter = i;
                                                aGlyCrossFlag = true;
                                            }
                                        }
                                        else
                                        {
                                            if(aMbyZ > aMaxVal && !aGlyCrossFlag)
                                            {
                                                aLastIteratedCrossPepCounter = i;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
			// Because the set holds names, a fragment matched under several charges, adducts or
			// user m/z values counts once.
			aMatchCount = aGlycoPepMatched.size();
			return aMatchCount;
		}
}
	
	public boolean checkGlycosidicFrag(String theFragName, String theFragType)
	{
		if(theFragName.length() > 0)
		{
			if (theFragName.charAt(0) == 'B' || theFragName.charAt(0) == 'C' || theFragName.charAt(0) == 'Y'|| theFragName.charAt(0) == 'Z')	
			{
				// StringTokenizer treats "</sub>" as a set of single delimiter characters, not as
				// a whole tag, so the count is of runs of text between any of those characters.
				StringTokenizer aSt = new StringTokenizer(theFragName, "</sub>");
				int aSubTagCount = aSt.countTokens();
				
				// A name passes only when it splits into two or three tokens; "All" accepts any of
				// B, C, Y or Z, otherwise the first letter must equal the first letter of the
				// requested type.
				if (theFragType.equals("All") && (aSubTagCount == 2 || aSubTagCount == 3))
					return true;
				else if ((theFragName.charAt(0) == theFragType.charAt(0)) && (aSubTagCount == 2 || aSubTagCount == 3))
					return true;
				else
					return false;
			}
			else
			{
				return false;
			}
		}
		else
			return false;
	}
	
	public boolean checkCrossRingFrag(String theFragName, String theFragType)
	{
		// The name must be longer than 15 characters, so reading index 14 can never go out of
		// range.
		if(theFragName.length() > 15)
		{
			// the fragment letter sits at index 14, after the leading markup
			if (theFragName.charAt(14) == 'A' || theFragName.charAt(14) == 'X')	
			{
				// Delimiters are the single characters of "</supb>", so superscript and subscript
				// markup both split the name; three or four tokens are accepted.
				StringTokenizer aSt = new StringTokenizer(theFragName, "</supb>");
				int aSubTagCount = aSt.countTokens();
				
				if (theFragType.equals("All") && (aSubTagCount == 3 || aSubTagCount == 4))
					return true;
				else if((theFragName.charAt(14) == theFragType.charAt(0)) && (aSubTagCount == 3 || aSubTagCount == 4))
					return true;
				else 
					return false;
			}
			else
			{
				return false;
			}
		}
		else
			return false;
	}
	
	
	public boolean checkGlycosidicGlycosidicFrag(String theFragName, String theFragType) 
	{
		// The second test is always true once ">/" is found, so only the ">/" separator decides.
		if(theFragName.indexOf(">/") > -1 && theFragName.indexOf("/") > -1)
		{
			// The first part keeps the '>' before the slash; the second part starts after ">/" and
			// drops the last character of the name.
			String aFirstGlyco = theFragName.substring(0,theFragName.indexOf(">/") + 1);
			String aSecondGlyco = theFragName.substring(theFragName.indexOf(">/") + 2, theFragName.length() - 1);
			
			String aFirstFragType = "";
			String aSecondFragType = "";
			
			if(theFragType.equals("All"))
			{
				aFirstFragType = "All";
				aSecondFragType = "All";
			}
			else
			{
				// A non-"All" type is read as "X/Y": index 0 is the first fragment letter and
				// index 2 the second, so the type needs at least three characters.
				aFirstFragType = ((Character)theFragType.charAt(0)).toString();
				aSecondFragType = ((Character)theFragType.charAt(2)).toString();
			}
			
			boolean aResultFirst = checkGlycosidicFrag(aFirstGlyco,aFirstFragType);
			
			boolean aResultSecond = checkGlycosidicFrag(aSecondGlyco,aSecondFragType);
			
			if(aResultFirst && aResultSecond)
				return true;
			else
				return false;
		}
		else
		return false;
	}
	
	public boolean chcekGlycoCrossFrag(String theFragName, String theFragType) 
    {
		// The type must contain a slash or be "All"; the cross-ring part comes before ">/" and the
		// glycosidic part after it.
		if(theFragName.indexOf(">/") > -1 && (theFragType.indexOf("/") > -1 || theFragType.equals("All")))
		{
			String aCross = theFragName.substring(0,theFragName.indexOf(">/") + 1);
			String aGlyco = theFragName.substring(theFragName.indexOf(">/") + 2, theFragName.length() - 1);
			
			String aCrossFragType = "";
			String aGlycoFragType = "";
			
			if(theFragType.equals("All"))
			{
				aCrossFragType = "All";
				aGlycoFragType = "All";
			}
			else
			{
				aCrossFragType = ((Character)theFragType.charAt(0)).toString();
				aGlycoFragType = ((Character)theFragType.charAt(2)).toString();
			}
			
			boolean aResultCross = checkCrossRingFrag(aCross,aCrossFragType);
			
			boolean aResultGlyco = checkGlycosidicFrag(aGlyco,aGlycoFragType);
			
			if(aResultGlyco && aResultCross)
				return true;
			else
				return false;
		}
		else
		return false;
    }



	/**
	 * Sort order for fragment rows, ascending by the m/z value at index 2.
	 */
	private class VectorMZComparator implements Comparator
	{
		public VectorMZComparator()
		{
    	}

		public int compare(Object theObj1,Object theObj2)
		{
			Vector aFirstVector = (Vector)theObj1;
			Vector aSecondVector = (Vector)theObj2;

			// Orders fragment rows by the m/z stored at index 2, parsed as a Double. Every element
			// must be a Vector whose third entry parses as a number.
			if(new Double(aFirstVector.get(2).toString()) > new Double(aSecondVector.get(2).toString()))
			{
				return 1;
			}
			else if(new Double(aFirstVector.get(2).toString()) < new Double(aSecondVector.get(2).toString()))
			{
				return -1;
			}
			else
			{
				return 0;
			}

		}

	}

    /**
     * Classifies a fragment by the first character of its name. "All" accepts a, b, c, x, y and z,
     * "N-Terminal" accepts a, b and c, and "C-Terminal" accepts x, y and z. For example, "b3" with
     * "N-Terminal" returns true. Only lowercase letters match.
     */
    public boolean checkPeptideFrag(String theFragName, String theFragType)
    {
        // Names of one character or fewer are rejected before charAt is used. This also covers the
        // empty string.
        if(theFragName.length() <= 1)
        {
            return false;
        }
        char aChar = theFragName.charAt(0);
        String aNTer = "abc";
        String aCTer = "xyz";
        String aAll = "abcxyz";

        // Any fragment type string other than the three handled here returns false.
        if(theFragType.equals("All"))
        {
            if(aAll.indexOf(aChar) != -1)
            {
                return true;
            }
        }
        else if(theFragType.equals("N-Terminal"))
        {
            if(aNTer.indexOf(aChar) != -1)
            {
                return true;
            }
        }
        else if(theFragType.equals("C-Terminal"))
        {
            if(aCTer.indexOf(aChar) != -1)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the stored reference, which is null until a vector has been set.
     */
    public Vector getNTerminalVector()
    {
        return itsNTerminalVector;
    }

    public void setNTerminalVector(Vector theNTerminalVector)
    {
        itsNTerminalVector = theNTerminalVector;
    }

    public Vector getCTerminalVector()
    {
        return itsCTerminalVector;
    }

    public void setCTerminalVector(Vector theCTerminalVector)
    {
        itsCTerminalVector = theCTerminalVector;
    }


    /**
     * Returns the live set, so changes made by the caller affect this panel.
     */
    public LinkedHashSet getBFragSet()
    {
        return itsBFragSet;
    }

    /**
     * Replaces the stored reference with the given set; its contents are not copied.
     */
    public void setBFragSet(LinkedHashSet theBFragSet)
    {
        this.itsBFragSet = theBFragSet;
    }

    public LinkedHashSet getCFragSet()
    {
        return itsCFragSet;
    }

    public void setCFragSet(LinkedHashSet theCFragSet)
    {
        this.itsCFragSet = theCFragSet;
    }

    public LinkedHashSet getYFragSet()
    {
        return itsYFragSet;
    }

    public void setYFragSet(LinkedHashSet theYFragSet)
    {
        this.itsYFragSet = theYFragSet;
    }

    public LinkedHashSet getZFragSet()
    {
        return itsZFragSet;
    }

    public void setZFragSet(LinkedHashSet theZFragSet)
    {
        this.itsZFragSet = theZFragSet;
    }

    public LinkedHashSet getAFragSet()
    {
        return itsAFragSet;
    }

    public void setAFragSet(LinkedHashSet theAFragSet)
    {
        this.itsAFragSet = theAFragSet;
    }

    public LinkedHashSet getXFragSet()
    {
        return itsXFragSet;
    }

    public void setXFragSet(LinkedHashSet theXFragSet)
    {
        this.itsXFragSet = theXFragSet;
    }

    public LinkedHashSet getZZFragSet()
    {
        return itsZZFragSet;
    }

    public void setZZFragSet(LinkedHashSet theZZFragSet)
    {
        this.itsZZFragSet = theZZFragSet;
    }

    public LinkedHashSet getYYFragSet()
    {
        return itsYYFragSet;
    }

    public void setYYFragSet(LinkedHashSet theYYFragSet)
    {
        this.itsYYFragSet = theYYFragSet;
    }

    public LinkedHashSet getYBFragSet()
    {
        return itsYBFragSet;
    }

    public void setYBFragSet(LinkedHashSet theYBFragSet)
    {
        this.itsYBFragSet = theYBFragSet;
    }

    public LinkedHashSet getCZFragSet()
    {
        return itsCZFragSet;
    }

    public void setCZFragSet(LinkedHashSet theCZFragSet)
    {
        this.itsCZFragSet = theCZFragSet;
    }


    public LinkedHashSet getYZFragSet()
    {
        return itsYZFragSet;
    }

    public void setYZFragSet(LinkedHashSet theYZFragSet)
    {
        this.itsYZFragSet = theYZFragSet;
    }

    public LinkedHashSet getBZFragSet()
    {
        return itsBZFragSet;
    }

    public void setBZFragSet(LinkedHashSet theBZFragSet)
    {
        this.itsBZFragSet = theBZFragSet;
    }

    public LinkedHashSet getCYFragSet()
    {
        return itsCYFragSet;
    }

    public void setCYFragSet(LinkedHashSet theCYFragSet)
    {
        this.itsCYFragSet = theCYFragSet;
    }

    public LinkedHashSet getAYFragSet()
    {
        return itsAYFragSet;
    }

    public void setAYFragSet(LinkedHashSet theAYFragSet)
    {
        this.itsAYFragSet = theAYFragSet;
    }

    public LinkedHashSet getAZFragSet()
    {
        return itsAZFragSet;
    }

    public void setAZFragSet(LinkedHashSet theAZFragSet)
    {
        this.itsAZFragSet = theAZFragSet;
    }

    public LinkedHashSet getXYFragSet()
    {
        return itsXYFragSet;
    }

    public void setXYFragSet(LinkedHashSet theXYFragSet)
    {
        this.itsXYFragSet = theXYFragSet;
    }

    public LinkedHashSet getXZFragSet()
    {
        return itsXZFragSet;
    }

    public void setXZFragSet(LinkedHashSet theXZFragSet)
    {
        this.itsXZFragSet = theXZFragSet;
    }

    public LinkedHashSet getXBFragSet()
    {
        return itsXBFragSet;
    }


    
    /**
     * The setters store the caller's set itself, not a copy. Later changes the caller makes to
     * that set show up in this panel, and the reverse is also true. A null argument is accepted
     * and stored, and the matching getter then returns null.
     */
    public void setXBFragSet (LinkedHashSet theXBFragSet) {
        itsXBFragSet = theXBFragSet;
    }

    /**
     * The getters return the live set, so any change a caller makes to it changes this panel's
     * state directly.
     */
    public LinkedHashSet getXCFragSet () {
        return (itsXCFragSet);
    }

    public void setXCFragSet (LinkedHashSet theXCFragSet) {
        itsXCFragSet = theXCFragSet;
    }

    public LinkedHashSet getPAFragSet () {
        return (itsPAFragSet);
    }

    public void setPAFragSet (LinkedHashSet thePAFragSet) {
        itsPAFragSet = thePAFragSet;
    }

    public LinkedHashSet getPBFragSet () {
        return (itsPBFragSet);
    }

    public void setPBFragSet (LinkedHashSet thePBFragSet) {
        itsPBFragSet = thePBFragSet;
    }

    public LinkedHashSet getPCFragSet () {
        return (itsPCFragSet);
    }

    public void setPCFragSet (LinkedHashSet thePCFragSet) {
        itsPCFragSet = thePCFragSet;
    }

    public LinkedHashSet getPHAFragSet () {
        return (itsPHAFragSet);
    }

    public void setPHAFragSet (LinkedHashSet thePHAFragSet) {
        itsPHAFragSet = thePHAFragSet;
    }

    public LinkedHashSet getPHBFragSet () {
        return (itsPHBFragSet);
    }

    public void setPHBFragSet (LinkedHashSet thePHBFragSet) {
        itsPHBFragSet = thePHBFragSet;
    }

    public LinkedHashSet getPAAFragSet () {
        return (itsPAAFragSet);
    }

    public void setPAAFragSet (LinkedHashSet thePAAFragSet) {
        itsPAAFragSet = thePAAFragSet;
    }

    public LinkedHashSet getPABFragSet () {
        return (itsPABFragSet);
    }

    public void setPABFragSet (LinkedHashSet thePABFragSet) {
        itsPABFragSet = thePABFragSet;
    }

    public LinkedHashSet getPXFragSet () {
        return (itsPXFragSet);
    }

    public void setPXFragSet (LinkedHashSet thePXFragSet) {
        itsPXFragSet = thePXFragSet;
    }

    public LinkedHashSet getPYFragSet () {
        return (itsPYFragSet);
    }

    public void setPYFragSet (LinkedHashSet thePYFragSet) {
        itsPYFragSet = thePYFragSet;
    }

    public LinkedHashSet getPZFragSet () {
        return (itsPZFragSet);
    }

    public void setPZFragSet (LinkedHashSet thePZFragSet) {
        itsPZFragSet = thePZFragSet;
    }

    public LinkedHashSet getPHYFragSet () {
        return (itsPHYFragSet);
    }

    public void setPHYFragSet (LinkedHashSet thePHYFragSet) {
        itsPHYFragSet = thePHYFragSet;
    }

    public LinkedHashSet getPAYFragSet () {
        return (itsPAYFragSet);
    }

    public void setPAYFragSet (LinkedHashSet thePAYFragSet) {
        itsPAYFragSet = thePAYFragSet;
    }

    public LinkedHashSet getYAPepFragSet () {
        return (itsYAPepFragSet);
    }

    public void setYAPepFragSet (LinkedHashSet theYAPepFragSet) {
        itsYAPepFragSet = theYAPepFragSet;
    }

    public LinkedHashSet getYAAPepFragSet () {
        return (itsYAAPepFragSet);
    }

    public void setYAAPepFragSet (LinkedHashSet theYAAPepFragSet) {
        itsYAAPepFragSet = theYAAPepFragSet;
    }

    public LinkedHashSet getYHAPepFragSet () {
        return (itsYHAPepFragSet);
    }

    public void setYHAPepFragSet (LinkedHashSet theYHAPepFragSet) {
        itsYHAPepFragSet = theYHAPepFragSet;
    }

    public LinkedHashSet getYBPepFragSet () {
        return (itsYBPepFragSet);
    }

    public void setYBPepFragSet (LinkedHashSet theYBPepFragSet) {
        itsYBPepFragSet = theYBPepFragSet;
    }

    public LinkedHashSet getYCPepFragSet () {
        return (itsYCPepFragSet);
    }

    public void setYCPepFragSet (LinkedHashSet theYCPepFragSet) {
        itsYCPepFragSet = theYCPepFragSet;
    }

    public LinkedHashSet getYXPepFragSet () {
        return (itsYXPepFragSet);
    }

    public void setYXPepFragSet (LinkedHashSet theYXPepFragSet) {
        itsYXPepFragSet = theYXPepFragSet;
    }

    public LinkedHashSet getYYPepFragSet () {
        return (itsYYPepFragSet);
    }

    public void setYYPepFragSet (LinkedHashSet theYYPepFragSet) {
        itsYYPepFragSet = theYYPepFragSet;
    }

    public LinkedHashSet getYZPepFragSet () {
        return (itsYZPepFragSet);
    }

    public void setYZPepFragSet (LinkedHashSet theYZPepFragSet) {
        itsYZPepFragSet = theYZPepFragSet;
    }

    public LinkedHashSet getZAPepFragSet () {
        return (itsZAPepFragSet);
    }

    public void setZAPepFragSet (LinkedHashSet theZAPepFragSet) {
        itsZAPepFragSet = theZAPepFragSet;
    }

    public LinkedHashSet getZBPepFragSet () {
        return (itsZBPepFragSet);
    }

    public void setZBPepFragSet (LinkedHashSet theZBPepFragSet) {
        itsZBPepFragSet = theZBPepFragSet;
    }

    public LinkedHashSet getZCPepFragSet () {
        return (itsZCPepFragSet);
    }

    public void setZCPepFragSet (LinkedHashSet theZCPepFragSet) {
        itsZCPepFragSet = theZCPepFragSet;
    }

    public LinkedHashSet getZXPepFragSet () {
        return (itsZXPepFragSet);
    }

    public void setZXPepFragSet (LinkedHashSet theZXPepFragSet) {
        itsZXPepFragSet = theZXPepFragSet;
    }

    public LinkedHashSet getZYPepFragSet () {
        return (itsZYPepFragSet);
    }

    public void setZYPepFragSet (LinkedHashSet theZYPepFragSet) {
        itsZYPepFragSet = theZYPepFragSet;
    }

    public LinkedHashSet getZZPepFragSet () {
        return (itsZZPepFragSet);
    }

    public void setZZPepFragSet (LinkedHashSet theZZPepFragSet) {
        itsZZPepFragSet = theZZPepFragSet;
    }

    public LinkedHashSet getXAPepFragSet () {
        return (itsXAPepFragSet);
    }

    public void setXAPepFragSet (LinkedHashSet theXAPepFragSet) {
        itsXAPepFragSet = theXAPepFragSet;
    }

    public LinkedHashSet getXBPepFragSet () {
        return (itsXBPepFragSet);
    }

    public void setXBPepFragSet (LinkedHashSet theXBPepFragSet) {
        itsXBPepFragSet = theXBPepFragSet;
    }

    public LinkedHashSet getXCPepFragSet () {
        return (itsXCPepFragSet);
    }

    public void setXCPepFragSet (LinkedHashSet theXCPepFragSet) {
        itsXCPepFragSet = theXCPepFragSet;
    }

    public LinkedHashSet getXXPepFragSet () {
        return (itsXXPepFragSet);
    }

    public void setXXPepFragSet (LinkedHashSet theXXPepFragSet) {
        itsXXPepFragSet = theXXPepFragSet;
    }

    public LinkedHashSet getXYPepFragSet () {
        return (itsXYPepFragSet);
    }

    public void setXYPepFragSet (LinkedHashSet theXYPepFragSet) {
        itsXYPepFragSet = theXYPepFragSet;
    }

    public LinkedHashSet getXZPepFragSet () {
        return (itsXZPepFragSet);
    }

    public void setXZPepFragSet (LinkedHashSet theXZPepFragSet) {
        itsXZPepFragSet = theXZPepFragSet;
    }

    public LinkedHashSet getAAPepFragSet () {
        return (itsAAPepFragSet);
    }

    public void setAAPepFragSet (LinkedHashSet theAAPepFragSet) {
        itsAAPepFragSet = theAAPepFragSet;
    }

    public LinkedHashSet getABPepFragSet () {
        return (itsABPepFragSet);
    }

    public void setABPepFragSet (LinkedHashSet theABPepFragSet) {
        itsABPepFragSet = theABPepFragSet;
    }

    public LinkedHashSet getACPepFragSet () {
        return (itsACPepFragSet);
    }

    public void setACPepFragSet (LinkedHashSet theACPepFragSet) {
        itsACPepFragSet = theACPepFragSet;
    }

    public LinkedHashSet getAXPepFragSet () {
        return (itsAXPepFragSet);
    }

    public void setAXPepFragSet (LinkedHashSet theAXPepFragSet) {
        itsAXPepFragSet = theAXPepFragSet;
    }

    public LinkedHashSet getAYPepFragSet () {
        return (itsAYPepFragSet);
    }

    public void setAYPepFragSet (LinkedHashSet theAYPepFragSet) {
        itsAYPepFragSet = theAYPepFragSet;
    }

    public LinkedHashSet getAZPepFragSet () {
        return (itsAZPepFragSet);
    }

    public void setAZPepFragSet (LinkedHashSet theAZPepFragSet) {
        itsAZPepFragSet = theAZPepFragSet;
    }

    public LinkedHashSet getYABPepFragSet () {
        return (itsYABPepFragSet);
    }

    public void setYABPepFragSet (LinkedHashSet theYABPepFragSet) {
        itsYABPepFragSet = theYABPepFragSet;
    }

    public LinkedHashSet getYHBPepFragSet () {
        return (itsYHBPepFragSet);
    }

    public void setYHBPepFragSet (LinkedHashSet theYHBPepFragSet) {
        itsYHBPepFragSet = theYHBPepFragSet;
    }

    public LinkedHashSet getYAYPepFragSet () {
        return (itsYAYPepFragSet);
    }

    public void setYAYPepFragSet (LinkedHashSet theYAYPepFragSet) {
        itsYAYPepFragSet = theYAYPepFragSet;
    }

    public LinkedHashSet getYHYPepFragSet () {
        return (itsYHYPepFragSet);
    }

    public void setYHYPepFragSet (LinkedHashSet theYHYPepFragSet) {
        itsYHYPepFragSet = theYHYPepFragSet;
    }

    public LinkedHashSet getZAAPepFragSet () {
        return (itsZAAPepFragSet);
    }

    public void setZAAPepFragSet (LinkedHashSet theZAAPepFragSet) {
        itsZAAPepFragSet = theZAAPepFragSet;
    }

    public LinkedHashSet getZHAPepFragSet () {
        return (itsZHAPepFragSet);
    }

    public void setZHAPepFragSet (LinkedHashSet theZHAPepFragSet) {
        itsZHAPepFragSet = theZHAPepFragSet;
    }

    public LinkedHashSet getZABPepFragSet () {
        return (itsZABPepFragSet);
    }

    public void setZABPepFragSet (LinkedHashSet theZABPepFragSet) {
        itsZABPepFragSet = theZABPepFragSet;
    }

    public LinkedHashSet getZHBPepFragSet () {
        return (itsZHBPepFragSet);
    }

    public void setZHBPepFragSet (LinkedHashSet theZHBPepFragSet) {
        itsZHBPepFragSet = theZHBPepFragSet;
    }

    public LinkedHashSet getZAYPepFragSet () {
        return (itsZAYPepFragSet);
    }

    public void setZAYPepFragSet (LinkedHashSet theZAYPepFragSet) {
        itsZAYPepFragSet = theZAYPepFragSet;
    }

    public LinkedHashSet getZHYPepFragSet () {
        return (itsZHYPepFragSet);
    }

    public void setZHYPepFragSet (LinkedHashSet theZHYPepFragSet) {
        itsZHYPepFragSet = theZHYPepFragSet;
    }

    public LinkedHashSet getXAAPepFragSet () {
        return (itsXAAPepFragSet);
    }

    public void setXAAPepFragSet (LinkedHashSet theXAAPepFragSet) {
        itsXAAPepFragSet = theXAAPepFragSet;
    }

    public LinkedHashSet getXHAPepFragSet () {
        return (itsXHAPepFragSet);
    }

    public void setXHAPepFragSet (LinkedHashSet theXHAPepFragSet) {
        itsXHAPepFragSet = theXHAPepFragSet;
    }

    public LinkedHashSet getXABPepFragSet () {
        return (itsXABPepFragSet);
    }

    public void setXABPepFragSet (LinkedHashSet theXABPepFragSet) {
        itsXABPepFragSet = theXABPepFragSet;
    }

    public LinkedHashSet getXHBPepFragSet () {
        return (itsXHBPepFragSet);
    }

    public void setXHBPepFragSet (LinkedHashSet theXHBPepFragSet) {
        itsXHBPepFragSet = theXHBPepFragSet;
    }

    public LinkedHashSet getXAYPepFragSet () {
        return (itsXAYPepFragSet);
    }

    public void setXAYPepFragSet (LinkedHashSet theXAYPepFragSet) {
        itsXAYPepFragSet = theXAYPepFragSet;
    }

    public LinkedHashSet getXHYPepFragSet () {
        return (itsXHYPepFragSet);
    }

    public void setXHYPepFragSet (LinkedHashSet theXHYPepFragSet) {
        itsXHYPepFragSet = theXHYPepFragSet;
    }

    public LinkedHashSet getAAAPepFragSet () {
        return (itsAAAPepFragSet);
    }

    public void setAAAPepFragSet (LinkedHashSet theAAAPepFragSet) {
        itsAAAPepFragSet = theAAAPepFragSet;
    }

    public LinkedHashSet getAHAPepFragSet () {
        return (itsAHAPepFragSet);
    }

    public void setAHAPepFragSet (LinkedHashSet theAHAPepFragSet) {
        itsAHAPepFragSet = theAHAPepFragSet;
    }

    public LinkedHashSet getAABPepFragSet () {
        return (itsAABPepFragSet);
    }

    public void setAABPepFragSet (LinkedHashSet theAABPepFragSet) {
        itsAABPepFragSet = theAABPepFragSet;
    }

    public LinkedHashSet getAHBPepFragSet () {
        return (itsAHBPepFragSet);
    }

    public void setAHBPepFragSet (LinkedHashSet theAHBPepFragSet) {
        itsAHBPepFragSet = theAHBPepFragSet;
    }

    public LinkedHashSet getAAYPepFragSet () {
        return (itsAAYPepFragSet);
    }

    public void setAAYPepFragSet (LinkedHashSet theAAYPepFragSet) {
        itsAAYPepFragSet = theAAYPepFragSet;
    }

    public LinkedHashSet getAHYPepFragSet () {
        return (itsAHYPepFragSet);
    }

    public void setAHYPepFragSet (LinkedHashSet theAHYPepFragSet) {
        itsAHYPepFragSet = theAHYPepFragSet;
    }

    /**
     * This writes the static flag, so the change reaches every MSAnnotationPanel and not only this
     * one.
     */
    @Override
    public void setDisplay (boolean theDisplay) {
        isDisplay = theDisplay;
    }
    
    /**
     * Builds the match percentages as formatted strings in a fixed order: galmetia, galmetia-galmetia,
     * cross-ring, then cross-galmetia. These first four entries are always present.
     */
    public List getPercentList () {
        List aList = new ArrayList ();
        aList.add(itsDecimalFormat.format(itsGlyMatchValue));
        aList.add(itsDecimalFormat.format(itsGlyGlyMatchValue));
        aList.add(itsDecimalFormat.format(itsCrossRingMatchValue));
        aList.add(itsDecimalFormat.format(itsCrossGlyMatchValue));
        // The peptide match is added only when it is non-zero, so the list has either four or five
        // entries. Callers must not assume there is a fifth entry. A peptide match of exactly 0
        // looks the same as having no peptide value at all.
        if (itsPepMatch != 0) {
            aList.add(itsDecimalFormat.format(itsPepMatch));
        }
        return aList;
    }
    
    @Override
    public TopFrame getOwner() {
        // The cast fails with ClassCastException if itsTopFrame holds something that is not a
        // TopFrame.
        return (TopFrame) itsTopFrame;
    }
    
    @Override
    public String [] getGalmetiaIDArray () {
        return (itsGalmetiaIdArray);
    }
    
    @Override
    public List getSearchResultItemIDList () {
        return (itsSearchResultItemIDList);
    }
    
    /**
     * The array is stored by reference. Later writes to the caller's array are seen through
     * getGalmetiaSequences.
     */
    public void setGalmetiaSequences (String [] galmetiaSequences) {
        itsGalmetiaSequences = galmetiaSequences;
    }
    
    @Override
    public String [] getGalmetiaSequences () {
        return (itsGalmetiaSequences);
    }

    @Override
    public int getSelectedGalmetiaIndex () {
        return (itsSelectedGalmetiaIndex);
    }
    
    // Fragment names containing 'X' are of type 2, all others of type 1
    @Override
    public int getGlycoPeptideFragmentType (String theFragName) {
        // The check looks only for an uppercase 'X', so a lowercase 'x' still gives type 1. For
        // example, "XBPep" and "YXPep" give 2, while "YAPep" and "ZZPep" give 1. A null name
        // throws NullPointerException when indexOf is called. An empty name gives 1.
        int aFragType = 1;
        if (theFragName.indexOf('X') != -1) {
            aFragType = 2;
        }
        return aFragType;
    }
    
    @Override
    public Map getDrawGalmetiaDlgMap (int theIndex) {
        // The looked-up map is also cached in itsDrawGalmetiaDlgMap as a side effect, so it replaces
        // whatever map was there before this call. theIndex must be a valid position in
        // itsDlgMapList. The element there must be a Map, or the cast throws ClassCastException.
        itsDrawGalmetiaDlgMap = (Map) itsDlgMapList.get(theIndex);
        return itsDrawGalmetiaDlgMap;
    }


    
    /**
     * Sets the fragment info detail.
     *
     * @param theIndex the index into the fragment info detail array
     */
    public void setFragmentInfoDetail(int theIndex)
    {
        // theIndex also becomes the selected galmetia index, so both fields always point at the same
        // array slot. An out-of-range index throws before either field changes.
        itsFragmentInfoDetail = itsFragmentInfoDetailArray[theIndex];
        itsSelectedGalmetiaIndex = theIndex;
    }
    
    /**
     * Gets the fragment info detail array.
     *
     * @return the fragment info detail array
     */
    public FragmentInfoDetail[] getFragmentInfoDetailArray()
    {
        return	itsFragmentInfoDetailArray;
    }
    
    /**
     * Sets the fragment info detail.
     *
     * @param theFragmentInfoDetail the new fragment info detail
     */
    @Override
    public void setFragmentInfoDetail(FragmentInfoDetail theFragmentInfoDetail)
    {
        itsFragmentInfoDetail = theFragmentInfoDetail;
    }
    
    /**
     * Sets the structure info detail.
     *
     * @param theIndex the index into the search result item id list
     */
    public void setStructureInfoDetail(int theIndex)
    {
        // Expects the item at theIndex to be an Integer profile galmetia id.
        int aPrfileGalmetiaId = ((Integer)getSearchResultItemIDList().get(theIndex)).intValue();
        itsStructureInfoDetail = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(aPrfileGalmetiaId);
    }
    
    /**
     * Gets the peptide sequence.
     *
     * @return the peptide sequence
     */
    public String getPeptideSequence()
    {
        return  itsPeptideSequence;
    }
    
    /**
     * Gets the g site array.
     *
     * @return the g site array
     */
    public int[] getGSiteArray()
    {
        return itsGSiteArray;
    }
    
    /**
     * Lays out the table, the percent match panels and the buttons.
     */
    public void setLayoutForGlycoPeptide()
    {
        itsScrollPane=new JScrollPane(itsTable);
        
        JPanel aFinalPanel=new JPanel();
        aFinalPanel.setLayout(new BorderLayout());
        
        JPanel aTempTblScrollPanel = new JPanel(new GridLayout(1, 1));
        aTempTblScrollPanel.add(itsScrollPane);
        
        JSplitPane aSplitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        aSplitter.setOneTouchExpandable(true);
        aSplitter.add(aTempTblScrollPanel);
        
        JScrollPane aScrollPane = new JScrollPane(getPercentMatchPanel(),JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        JPanel aTempScrollPanel = new JPanel(new GridLayout(1, 1));
        aTempScrollPanel.add(aScrollPane);
        aSplitter.add(aTempScrollPanel);
        
        // Puts the divider at 67% of the frame height, leaving a third of it for the percent-match
        // panel. For example, a 900-pixel frame gives 900 - 297 = 603.
        int aDividerLoc=TopFrame.ACTIVE_FRAME.getSize().height-(TopFrame.ACTIVE_FRAME.getSize().height*33)/100;
        aSplitter.setDividerLocation(aDividerLoc);
        
        if(itsGalmetiaIdArray.length > 1)
        {
            // With more than one galmetia, the lower panel also shows per-galmetia rows, so it gets
            // 48% of the height. For a 900-pixel frame that is 900 - 432 = 468.
            aDividerLoc=TopFrame.ACTIVE_FRAME.getSize().height-(TopFrame.ACTIVE_FRAME.getSize().height*48)/100;
            aSplitter.setDividerLocation(aDividerLoc);
        }
        aFinalPanel.add(aSplitter,BorderLayout.CENTER);
        JPanel aTempBttnPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTempBttnPanel.add(itsShowFragBttn);
        aTempBttnPanel.add(itsExportMSAnnotationBttn);
        if(isFor_GPQCSearchType)
        {
            aTempBttnPanel.add(itsPlotSpectrumBttn);
        }		
        aTempBttnPanel.add(itsSearchFragmentButton);
        aFinalPanel.add(aTempBttnPanel,BorderLayout.SOUTH);
        add(aFinalPanel,BorderLayout.CENTER);
    }
    
    /**
     * Gets the percent match panel.
     *
     * @return the percent match panel
     */
    private JPanel getPercentMatchPanel()
    {
        if(isFor_GPQCSearchType)
        {
            int aProfileNo=itsTopFrame.getSelectedProfileNo();
            int aG1ProfileGalmetiaId=-1;
            int aG2ProfileGalmetiaId=-1;
            
            // The two leading search result ids serve as the first and second galmetia ids. If an id
            // is absent, -1 is passed.
            if(itsSearchResultItemIDList.size()>0)
                aG1ProfileGalmetiaId=((Integer)(itsSearchResultItemIDList.get(0))).intValue();
            if(itsSearchResultItemIDList.size()>1)
                aG2ProfileGalmetiaId=((Integer)(itsSearchResultItemIDList.get(1))).intValue();
            
            int aSelRow=-1;
            // The selected row is taken from the GPQC score panel if present, otherwise from the
            // LCMS GPQC results panel. The same order is used below to read the profile peptide
            // id, so the row and the id come from the same table.
            if(TopFrame.ACTIVE_FRAME.getGPQCScorePanel()!=null)
                aSelRow=	TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow();
            else if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC()!=null)
                aSelRow=	TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow();
            
            if(aSelRow!=-1)
            {
                int aProfilePepID=	-1;
                if(TopFrame.ACTIVE_FRAME.getGPQCScorePanel()!=null)
                    aProfilePepID=((Integer)(TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow, GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX))).intValue();
                else if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC()!=null)
                    aProfilePepID=((Integer)(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel().getValueAt(aSelRow, 15))).intValue();
                
                itsPercentageMap=ManagerFactory.getGPQCManager().getGPQCPercentMatchMap(aProfileNo,aProfilePepID,aG1ProfileGalmetiaId,aG2ProfileGalmetiaId,itsGalmetiaIdArray);
                List aPMatchList= (List)itsPercentageMap.get("BOTH");
                // The peptide match is read from index 4 of the "BOTH" list. This happens before
                // the list is reordered, so it takes the original fifth entry. A list of exactly
                // four entries passes this check and then fails on get(4).
                if(aPMatchList != null && aPMatchList.size() > 3)
                    itsPeptidePercentMatch	=	aPMatchList.get(4).toString();
                // Only once this list has more than four entries does the element at index 5 get
                // copied into index 4 as a string. The earlier value at index 4 moves to index 5,
                // so index 4 then holds the value read by the glycopeptide row.
                if(aPMatchList != null && aPMatchList.size() > 4)
                    aPMatchList.add(4,aPMatchList.get(5).toString());
            }
        }
        
        JPanel aPercentMatchJPanel=new JPanel();
        aPercentMatchJPanel.setLayout(new BorderLayout());
        aPercentMatchJPanel.add(getGlycoPepPercentMatchPanel(),BorderLayout.NORTH);
        // The per-galmetia panel is added only when the first two galmetia ids are both non-empty.
        // getGalmetiaPercentMatchPanel expects a percentage list for every galmetia id.
        if(itsGalmetiaIdArray.length > 1 && !itsGalmetiaIdArray[0].toString().equals("") && !itsGalmetiaIdArray[1].toString().equals(""))
            aPercentMatchJPanel.add(getGalmetiaPercentMatchPanel(),BorderLayout.CENTER);
        return aPercentMatchJPanel;
    }
    
    /**
     * Gets the galmetia percent match panel.
     *
     * @return the galmetia percent match panel
     */
    public JPanel getGalmetiaPercentMatchPanel()
    {
        Vector aRowVector=new Vector();
        
        for(int aJ=0;aJ<itsGalmetiaIdArray.length;aJ++)
        {
            Vector aGalmetiaRowDataVector=new Vector(); 
            Vector aGlycosidicRowDataVector=new Vector(); 
            Vector aCrossRingRowDataVector=new Vector(); 
            
            aGalmetiaRowDataVector.add(MenuBundle.getValue("GALMETIA_ID")+"("+(aJ+1)+")");
            aGalmetiaRowDataVector.add(itsGalmetiaIdArray[aJ]);
            aRowVector.add(aGalmetiaRowDataVector);
            
            // The percentage list for each galmetia id must hold at least four entries. Indices 0
            // and 2 feed the glycosidic row, and 1 and 3 feed the cross-ring row. A missing list
            // throws.
            List aPMatchList= (List)itsPercentageMap.get(itsGalmetiaIdArray[aJ]);
            
            aGlycosidicRowDataVector.add(MenuBundle.getValue("GLY_MATCH"));
            // A value parsed below -1 or equal to it is shown as "N/A", and the raw string is
            // shown otherwise.
            aGlycosidicRowDataVector.add(MenuBundle.getValue("SINGLE_GLY_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(0).toString())>-1)?aPMatchList.get(0).toString():"N/A")+"   "+MenuBundle.getValue("GLY_GLY_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(2).toString())>-1)?aPMatchList.get(2).toString():"N/A"));
            aRowVector.add(aGlycosidicRowDataVector);
            
            aCrossRingRowDataVector.add(MenuBundle.getValue("CROSS_MATCH"));
            aCrossRingRowDataVector.add(MenuBundle.getValue("SINGLE_CROSS_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(1).toString())>-1)?aPMatchList.get(1).toString():"N/A")+"  "+MenuBundle.getValue("CROSS_GLY_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(3).toString())>-1)?aPMatchList.get(3).toString():"N/A"));
            aRowVector.add(aCrossRingRowDataVector);
        }
        
        Vector aColVector=new Vector();
        aColVector.add("");
        aColVector.add("");
        
        SelectedGlycoPeptideInfo aSelectedGlycoPeptideInfo=new SelectedGlycoPeptideInfo(aRowVector,aColVector);
        
        GlycoPeptidePercentMatchPanel aPanel=new GlycoPeptidePercentMatchPanel(aSelectedGlycoPeptideInfo,this);
        return aPanel.getGalmetiaPercentMatchInfoPanel();
        
    }
    
    /**
     * Gets the glyco pep percent match panel.
     *
     * @return the glyco pep percent match panel
     */
    public JPanel getGlycoPepPercentMatchPanel()
    {
        boolean isPepFrag = true;
        boolean isGlyPepFrag = true;
        if(isFor_GPQCSearchType)
        {
            int aProfileNo=itsTopFrame.getSelectedProfileNo();
            int aSearchType=ManagerFactory.getProfileManager().getResultParamType(aProfileNo);
            StandardSearchParameters aParams=ManagerFactory.getGalmetiaManager().getSearchParameters(aProfileNo, aSearchType);

            // Peptide percent match is shown only when at least one of the a, b, c, x, y or z
            // cleavages is enabled. Outside GPQC both flags stay true.
            if(!aParams.getFragmentationPatternData().is_a_Cleavage() && !aParams.getFragmentationPatternData().is_b_Cleavage()
                    && !aParams.getFragmentationPatternData().is_c_Cleavage()
                    && !aParams.getFragmentationPatternData().is_x_Cleavage()
                    && !aParams.getFragmentationPatternData().is_y_Cleavage()
                    && !aParams.getFragmentationPatternData().is_z_Cleavage())
                isPepFrag = false;

            // Glycopeptide percent match needs glycosidic or cross-ring peptide cleavage to be
            // enabled.
            if(!aParams.getFragmentationPatternData().isGlycosidic_PeptideCleavage() && !aParams.getFragmentationPatternData().isCrossRing_PeptideCleavage())
                isGlyPepFrag = false;
        }
        
        Vector aRowVector=new Vector();
        
        Vector aGlycoPepRowDataVector=new Vector(); 
        Vector aPeptideRowDataVector=new Vector();
        Vector aGlycosidicRowDataVector=new Vector(); 
        Vector aCrossRingRowDataVector=new Vector(); 
        
        // The "BOTH" list must exist. If it does not, this method throws before building any row.
        // Index 4 is read only when glycopeptide fragmentation applies.
        List aPMatchList= (List)itsPercentageMap.get("BOTH");
        
        aGlycosidicRowDataVector.add(MenuBundle.getValue("GLY_MATCH"));
        aGlycosidicRowDataVector.add(MenuBundle.getValue("SINGLE_GLY_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(0).toString())>-1)?aPMatchList.get(0).toString():"N/A")+"  "+MenuBundle.getValue("GLY_GLY_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(2).toString())>-1)?aPMatchList.get(2).toString():"N/A"));
        aRowVector.add(aGlycosidicRowDataVector);			
        
        aCrossRingRowDataVector.add(MenuBundle.getValue("CROSS_MATCH"));
        aCrossRingRowDataVector.add(MenuBundle.getValue("SINGLE_CROSS_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(1).toString())>-1)?aPMatchList.get(1).toString():"N/A")+"  "+MenuBundle.getValue("CROSS_GLY_MATCH")+": "+((Utility.getDoubleFromString(aPMatchList.get(3).toString())>-1)?aPMatchList.get(3).toString():"N/A"));
        aRowVector.add(aCrossRingRowDataVector);
        
        aPeptideRowDataVector.add(MenuBundle.getValue("PEPTIDE_MATCH"));
        // itsPeptidePercentMatch stays null when the "BOTH" list is short, or when no GPQC row was
        // selected.
        aPeptideRowDataVector.add(isPepFrag ? itsPeptidePercentMatch : "N/A");
        aRowVector.add(aPeptideRowDataVector);
        
        aGlycoPepRowDataVector.add(MenuBundle.getValue("GLYCOPEPTIDE_MATCH"));
        aGlycoPepRowDataVector.add(isGlyPepFrag ? aPMatchList.get(4).toString() : "N/A");
        aRowVector.add(aGlycoPepRowDataVector);
        
        Vector aColVector=new Vector();
        aColVector.add("");
        aColVector.add("");
        
        SelectedGlycoPeptideInfo aSelectedGlycoPeptideInfo=new SelectedGlycoPeptideInfo(aRowVector,aColVector);
        
        GlycoPeptidePercentMatchPanel aPanel=new GlycoPeptidePercentMatchPanel(aSelectedGlycoPeptideInfo,this);
        return aPanel.getGlycoPeptidePercentMatchInfoPanel();
    }
    
    /**
     * Gets the glyco peptide g site pos map.
     *
     * @return the glyco peptide g site pos map
     */
    public Map getGlycoPeptideGSitePosMap()
    {
        return itsGlyPepGSitePosMap;
    }
    
    /**
     * Orders fragment infos by ascending m/z.
     */
    private class MZComparator implements Comparator
    {
        /**
         * Instantiates a new m/z comparator.
         */
        public MZComparator()
        {
            
        }
        
        /**
         * Compare.
         *
         * @param theObj1 the obj1
         * @param theObj2 the obj2
         * @return the int
         */
        @Override
        public int compare(Object theObj1, Object theObj2)
        {
            FragmentInfo aFirstFragmentInfo=(FragmentInfo)theObj1;
            FragmentInfo aSecondFragmentInfo=(FragmentInfo)theObj2;
            
            // Compares with < and > on the m/z values, so NaN values compare as equal to
            // everything.
            if(aFirstFragmentInfo.getMbyZ() > aSecondFragmentInfo.getMbyZ())
            {
                return 1;
            }
            if(aFirstFragmentInfo.getMbyZ() < aSecondFragmentInfo.getMbyZ())
            {
                return -1;
            }
            return 0;
        }
    }
    
    /**
     * Annotates the peak list for the current or the selected fragment.
     */
    @Override
    public void performMSMS(boolean isLoadSelectedNode, int theProfileNo,String theProfile_SheetName)
    {
        String aFragName="";
        int aSelectedFragID=0;
        boolean isMS2Frag=true;
        // With no current detail, it is fetched either from the report's profile and galmetia ids or
        // from the active frame. No row selection is read in that case, so the run stays at the
        // MS2 level.
        if(itsFragmentInfoDetail==null)
        {
            if(isItsGenerateReport)
            {
                itsFragmentInfoDetail=	ManagerFactory.getGalmetiaManager().getGalmetiaFragmnetInfoDetails(itsProfileIDforReport, itsGalmetiaIDforReport);
            }
            else
            {
                itsFragmentInfoDetail=	TopFrame.ACTIVE_FRAME.getGalmetiaFragmnetInfoDetails();
            }
        }
        else
        {				
            // A report run, or an empty table, skips the row checks, so the current fragment
            // detail is annotated again. With a selected row, the run descends into that fragment,
            // which is why isMS2Frag is cleared. Without a selection, an error is shown unless a
            // tree node is being loaded.
            if(!isItsGenerateReport && !itsTableModel.getDataVector().isEmpty())
            {
                if(itsTable.getSelectedRow() > -1)
                {
                    aFragName=itsTableModel.getValueAt(itsTable.getSelectedRow(),3).toString();
                    aSelectedFragID	=	((Integer)itsTableModel.getValueAt(itsTable.getSelectedRow(),FRAG_ID_HIDEEN_COL_INDEX)).intValue();
                    // A blank fragment name in column 3 means that peak has no fragment to descend
                    // into. It is rejected only for a user-driven run, since loading a selected
                    // node may pass through without a name.
                    if(!isLoadSelectedNode &&(aFragName==null ||aFragName.length() < 1))
                    {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAG_FOR_MBYZ"), PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    isMS2Frag=false;
                }
                else
                {
                    if(!isLoadSelectedNode)
                    {
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("PLS_SELECT_ATLEAST_ONE_FRAG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
            }
        }
        
        if(itsFragmentInfoDetail!=null)
        {
            updateMZIntensityLists(theProfileNo);
            // Clears the rows before the annotation results are produced, so a cancelled run
            // leaves the table empty.
            itsTableModel.getDataVector().removeAllElements();
            itsSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame,"Display Annotated Peaklist",MenuBundle.getValue("MSANNOTATION_MESSAGE_LBL"));
            SGGeneratePercentageMatchResults aPerMatchResults	=	new SGGeneratePercentageMatchResults(itsFormattedMZList,itsFormattedIntensityList,itsFormattedChargeStatePerMZList,itsSGProgressBarDlg);
            if(!isItsGenerateReport)
            {
                // For interactive use the annotation runs on a worker thread. showSGProgressBarDlg
                // is called only after the thread has started, and the code after it reads the
                // dialog option, so the dialog is assumed to block until the work finishes or is
                // stopped. Report generation runs synchronously instead.
                Thread aSearched=new Thread(aPerMatchResults);
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("MSANNOTATION_MESSAGE_LBL"));
                aSearched.start();
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
            else
            {
                aPerMatchResults.execute();
            }
            
            if(!isItsGenerateReport)
            {
                itsScrollPane.getVerticalScrollBar().setValue(0);
                // options 1 and 2 mean the progress dialog was stopped or cancelled
                if(itsSGProgressBarDlg.getOption()!=2 && itsSGProgressBarDlg.getOption()!=1)
                {
                    if(!isMS2Frag)
                    {
                        if(!isLoadSelectedNode)
                        {
                            itsSelectedParentFragID	=	aSelectedFragID;
                            try
                            {
                                // A failure here is only printed. The previous structure detail is
                                // kept and the tree still descends.
                                itsStructureInfoDetail=	ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(itsSearchResultItemID,itsSelectedParentFragID);
                            }
                            catch(Exception theE)
                            {
                                theE.printStackTrace();		
                            }
                            
                            TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().setFragId(aSelectedFragID);
                            TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().loadTree();
                            // MS_LEVEL is static, so incrementing it changes the level seen by
                            // every instance of this panel, not just this one. It is raised only
                            // after descending into a selected fragment, and nothing shown here
                            // lowers it again.
                            MS_LEVEL++;
                            TopFrame.ACTIVE_FRAME.getMSnHierarchyPanel().validate();
                        }
                    }
                    // The reassigned parameter is not used afterwards.
                    if(theProfile_SheetName==null)
                    {
                        theProfile_SheetName="";
                    }
                    updateInnerPanel();
                    updateActions(true);
                }
                else
                {
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(itsPreviousSelectedIndex);
                    // Resets the item id after an aborted run, so no stale result stays selected.
                    itsSearchResultItemID=-1;
                }
                // Set after every interactive run, whether it was completed or aborted.
                isToResetAnnotChkBoxDlg=true;
            }
        }
        // Snapshots the rows after annotation, because performMSMS clears the live data vector on
        // each run. The copy is a new Vector, so later edits to the live model's row list do not
        // change it. On an early return this line is never reached.
        itsActualMsAnnotationDataVector=new Vector(itsTableModel.getDataVector());
    }



	@Override
	public void showMSnSequencePathWay(SGProgressBarDlg sgProgressBarDlg) {
		
		GalmetiaInfo aGalmetiaInfo = ManagerFactory.getGalmetiaManager().getAllGalmetiaInfo(itsSearchResultItemID);
		int aProfileNo = itsTopFrame.getSelectedProfileNo();
		int aSearchOption = ManagerFactory.getGalmetiaManager().getParamType(aProfileNo);
		
		StandardSearchParameters aStandardSearchParameters = ManagerFactory.getGalmetiaManager().getSearchParameters(aProfileNo, aSearchOption);
		List aTempMSNList = ManagerFactory.getMsnFragmentationManager().getMSnFragDetails(itsSearchResultItemID, getChainID());
		String aProfileName = ManagerFactory.getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
		String aReducingTerminalString = ManagerFactory.getGalmetiaManager().getSelectedReducing();
		// The C-terminal, N-terminal, cysteine and methionine modification maps are merged into
		// one map; on duplicate keys the later map wins, so methionine overrides cysteine, which
		// overrides N-terminal, which overrides C-terminal.
		Map modificationsMap = xmlParameter.getCTerminalModificationMap();
		modificationsMap.putAll(xmlParameter.getNTerminalModificationMap());
		modificationsMap.putAll(xmlParameter.getCysteineModificationMap());
		modificationsMap.putAll(xmlParameter.getMethionineModificationMap());
		
		MSnSeqPathwayDlg aMSnSeqPathwayDlg = new MSnSeqPathwayDlg(itsTopFrame, 
				MenuBundle.getValue("SEQ_MSN_WORKFLOW_DIALOG_TITLE"), 
				aStandardSearchParameters, 
				aTempMSNList, 
				MS_LEVEL, 
				itsSelectedParentFragID,
				aGalmetiaInfo,
				aProfileName,
				aReducingTerminalString,
				aStandardSearchParameters.getPeptideParameter(),
				modificationsMap, ManagerFactory.getProfileManager().getFormattedProfileNameMap());
		
		// The progress dialog is closed before the workflow dialog is shown, so it is not left
		// over the new dialog.
		sgProgressBarDlg.dispose();
		aMSnSeqPathwayDlg.setVisible(true);
	}
	
	@Override
	public int getMSLevel() {
		return MS_LEVEL;
	}

	@Override
	public void updateActions(boolean theIsEnable) {
		itsTopFrame.getExportMSAnnotationAction().setEnabled(theIsEnable);
		itsTopFrame.getViewGraphAction().setEnabled(theIsEnable);
		itsShowFragBttn.setEnabled(theIsEnable);
		itsSelectAllBttn.setEnabled(theIsEnable);
	}

	@Override
	public void setChainID(int theChainID) {
		this.itsChainID = theChainID;
	}

	@Override
	public int getChainID() {
		return itsChainID;
	}

	@Override
	public void updateChainID() {
		// The chain ID advances only at MS level 2; at any other level the chain stays the same.
		if(MS_LEVEL==2)
		itsChainID ++;
	}

	@Override
	public void setSelectedParentFragID(int theSelectedParentFragID) {
		this.itsSelectedParentFragID = theSelectedParentFragID;		
	}

	@Override
	public int getSelectedParentFragID() {
		return itsSelectedParentFragID;
	}

	public void setSearchResultItemID(int theSearchResultItemID){
		this.itsSearchResultItemID = theSearchResultItemID;
	}

	@Override
	public int getSearchResultItemID(){
		return itsSearchResultItemID;
	}
	
	public void updateMZIntensityLists(int theProfileNo) {
		List aMSProfileDataList = ManagerFactory.getProfileManager().getMSProfileDataList(theProfileNo);
		
		// Profile data is expected as [m/z list, intensity list, optional charge list]; with fewer
		// than two entries the previous lists are kept unchanged.
		if (aMSProfileDataList.size() > 1) {
			List aMbYZList = (List) aMSProfileDataList.get(0);
			List aIntensityList = (List) aMSProfileDataList.get(1);
			
			itsFormattedMZList = aMbYZList;
			itsFormattedIntensityList = aIntensityList;

			String aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = (String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("USE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE");
			// A missing configuration entry counts as "0", which turns the option off.
			if (aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE == null) {
				aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = "0";
			}
			String aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = (String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("USE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE");
			if (aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE == null) {
				aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = "0";
			}
			
			String aProfileType = ManagerFactory.getProfileManager().getProfileType(theProfileNo);
			
			// A per-m/z charge list is used only when a third list exists and one of these
			// applies: the Thermo RAW option is on for a Thermo RAW profile, the all-files option
			// is on, or the profile is an Agilent CEF file. Otherwise the charge list is cleared.
			if ((aMSProfileDataList.size() > 2) &&
				(((Utility.getIntFromString(aUSE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE) == 1) && (aProfileType.equalsIgnoreCase("Thermo RAW Files"))) ||
					(Utility.getIntFromString(aUSE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE) == 1) ||
					(aProfileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))))) {
				itsFormattedChargeStatePerMZList = (List) aMSProfileDataList.get(2);
			}
			else {
				itsFormattedChargeStatePerMZList = null;
			}
		}
	}

	public void setLayoutForMSn(){
		itsScrollPane = new JScrollPane(itsTable);

		JPanel aPanelForTitleAndTable = new JPanel(new BorderLayout());
		aPanelForTitleAndTable.add(createTopTitlePanel(),BorderLayout.NORTH);
		aPanelForTitleAndTable.add(itsScrollPane,BorderLayout.CENTER);

		add(aPanelForTitleAndTable,BorderLayout.CENTER);
		itsScrollPane.setPreferredSize(new Dimension(100,100));
		JPanel aTempBttnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel aLowerPnl = new JPanel(new BorderLayout());
		
		JPanel aHeadingPnl = new JPanel(new BorderLayout());
		aHeadingPnl.add(new JLabel("<HTML><B>Percentage Match</B>"),BorderLayout.WEST);
		aHeadingPnl.add(itsSelectedProfileNameLbl,BorderLayout.CENTER);
		aHeadingPnl.add(itsMSLevelLbl,BorderLayout.EAST);
		
		// Buttons take the height of the MSn next button so both button rows line up.
		itsShowFragBttn.setPreferredSize(new Dimension(itsShowFragBttn.getPreferredSize().width,itsMSnNextBttn.getPreferredSize().height));
		JPanel aTblSelectionRelatedBttnPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTblSelectionRelatedBttnPnl.add(itsShowFragBttn);
		aTblSelectionRelatedBttnPnl.add(itsSearchFragmentButton);
		aTblSelectionRelatedBttnPnl.add(itsMSnNextBttn);
		
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
		aPanel.add(aTblSelectionRelatedBttnPnl);
		aPanel.add(aHeadingPnl);

		aLowerPnl.add(aPanel,BorderLayout.NORTH);
		aLowerPnl.add(getInnerPanel(),BorderLayout.CENTER);
		aLowerPnl.setBorder(BorderFactory.createEtchedBorder());
		itsSelectAllBttn.setPreferredSize(itsShowFragBttn.getPreferredSize());
		itsExportMSAnnotationBttn.setPreferredSize(new Dimension(itsExportMSAnnotationBttn.getPreferredSize().width,itsMSnNextBttn.getPreferredSize().height));
		itsPlotSpectrumBttn.setPreferredSize(new Dimension(itsPlotSpectrumBttn.getPreferredSize().width,itsMSnNextBttn.getPreferredSize().height));
		aTempBttnPanel.add(itsSelectAllBttn);
		aTempBttnPanel.add(itsExportMSAnnotationBttn);
		aTempBttnPanel.add(itsPlotSpectrumBttn);

		aLowerPnl.add(aTempBttnPanel,BorderLayout.SOUTH);
		add(aLowerPnl,BorderLayout.SOUTH);

	}

	private JPanel getInnerPanel(){
		itsTableModel.getDataVector();

		// Percentages are shown with at most two decimals and no trailing zeros.
		itsDecimalFormat = new DecimalFormat("0.##");

		int aCount = getFragCount(TopFrame.ACTIVE_FRAME.getKey(),"SG_FRAG");

		if (aCount > 0){
			// Percentage of expected single glycosidic fragments that were matched; 3 matched of 8
			// counted gives 37.5, shown as "37.5". With a zero count the previous value of the
			// field is kept, so a stale percentage can carry over between calls.
			itsGlyMatchValue = (new Double(itsMatchedGlySet.size() + "")*100/aCount);
		}

		aCount = getFragCount(TopFrame.ACTIVE_FRAME.getKey(),"SC_FRAG");

		if (aCount > 0){
			itsCrossRingMatchValue = (new Double(itsMatchedCRSet.size() + "")*100/aCount);
		}
		
		aCount = getFragCount(TopFrame.ACTIVE_FRAME.getKey(),"GG_FRAG");

		if (aCount > 0){
			itsGlyGlyMatchValue = (new Double(itsMatchedGlyGlySet.size() + "")*100/aCount);
		}
		
		aCount = getFragCount(TopFrame.ACTIVE_FRAME.getKey(),"CG_FRAG");

		if (aCount > 0){
			itsCrossGlyMatchValue = (new Double(itsMatchedCRGlySet.size() + "")*100/aCount);
		}
		
		JPanel aInnerPanel = new JPanel(new GridBagLayout());
		

		JLabel aSGLbl = new JLabel(MenuBundle.getValue("SINGLE_GLY_MATCH") + ": " + itsDecimalFormat.format(itsGlyMatchValue), SwingConstants.LEFT);
		aSGLbl.setBorder(BorderFactory.createEmptyBorder(0,10,3,20));
		
		JLabel aSCLbl = new JLabel(MenuBundle.getValue("SINGLE_CROSS_MATCH") + ": " + itsDecimalFormat.format(itsCrossRingMatchValue), SwingConstants.LEFT);
		aSCLbl.setBorder(BorderFactory.createEmptyBorder(3,10,0,20));
		
		JLabel aGGLbl = new JLabel(MenuBundle.getValue("GLY_GLY_MATCH") + ": " + itsDecimalFormat.format(itsGlyGlyMatchValue), SwingConstants.LEFT);
		aGGLbl.setBorder(BorderFactory.createEmptyBorder(0,5,3,0));
		
		JLabel aCGLbl = new JLabel(MenuBundle.getValue("CROSS_GLY_MATCH") + ": " + itsDecimalFormat.format(itsCrossGlyMatchValue), SwingConstants.LEFT);
		aCGLbl.setBorder(BorderFactory.createEmptyBorder(3,5,0,0));
		
//		 Get the active project tree node
		boolean isPepSelected = true;
        // Cleavage settings are read only when a profile node is selected in the project tree; for
        // any other selection all four percentages stay numeric and the peptide row is allowed.
        if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode )
        {
            int aProfileNo = ((ProfileTreeNode)
                           itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
            int aSearchType =  ManagerFactory.getProfileManager().getResultParamType(aProfileNo);
			StandardSearchParameters aParams =
					ManagerFactory.getGalmetiaManager().getSearchParameters(aProfileNo,
									aSearchType);
			// When none of the B, C, Y or Z glycosidic cleavages were searched, the single
			// glycosidic value is replaced with "N/A". The replacement label does not get the
			// border of the numeric one.
			if(!aParams.getFragmentationPatternData().isB_Cleavage()
					&& !aParams.getFragmentationPatternData().isC_Cleavage()
					&& !aParams.getFragmentationPatternData().isY_Cleavage()
					&& !aParams.getFragmentationPatternData().isZ_Cleavage()
			)
			{			
				aSGLbl = new JLabel(MenuBundle.getValue("SINGLE_GLY_MATCH") + ": " +"N/A", SwingConstants.LEFT);
			}			
			if(!aParams.getFragmentationPatternData().isA_Cleavage()
					&& !aParams.getFragmentationPatternData().isX_Cleavage()
		     )
			{			
				aSCLbl = new JLabel(MenuBundle.getValue("SINGLE_CROSS_MATCH") + ": " +"N/A", SwingConstants.LEFT);
			}			
			
			// Any one of the double glycosidic cleavage pairs is enough to show a number for the
			// glycosidic-glycosidic match.
			if(!aParams.getFragmentationPatternData().isBY_YB_Cleavage()
					&& !aParams.getFragmentationPatternData().isBZ_ZB_Cleavage()
					&& !aParams.getFragmentationPatternData().isCZ_ZC_Cleavage()
					&& !aParams.getFragmentationPatternData().isCY_YC_Cleavage()
				        && !aParams.getFragmentationPatternData().isYY_Cleavage()
				        && !aParams.getFragmentationPatternData().isZZ_Cleavage()
				        && !aParams.getFragmentationPatternData().isZY_YZ_Cleavage()
				  )
			{			
				aGGLbl = new JLabel(MenuBundle.getValue("GLY_GLY_MATCH") + ": " +"N/A", SwingConstants.LEFT);
			}			
			
			// Any one of the cross-ring/glycosidic pairs is enough to show a number for the
			// cross-glycosidic match.
			if(!aParams.getFragmentationPatternData().isAY_YA_Cleavage()
					&& !aParams.getFragmentationPatternData().isAZ_ZA_Cleavage()
					&& !aParams.getFragmentationPatternData().isXY_YX_Cleavage()
					&& !aParams.getFragmentationPatternData().isXZ_ZX_Cleavage()
					&& !aParams.getFragmentationPatternData().isXB_BX_Cleavage()
					&& !aParams.getFragmentationPatternData().isXC_CX_Cleavage()
				  )
			{			
				aCGLbl = new JLabel(MenuBundle.getValue("CROSS_GLY_MATCH") + ": " +"N/A", SwingConstants.LEFT);
			}			
			// With no peptide backbone cleavage (a, b, c, x, y, z) selected, the peptide match is
			// forced to 0 and its row is hidden.
			if(!aParams.getFragmentationPatternData().is_a_Cleavage()
					&& !aParams.getFragmentationPatternData().is_b_Cleavage()
					&& !aParams.getFragmentationPatternData().is_c_Cleavage()
					&& !aParams.getFragmentationPatternData().is_x_Cleavage()
					&& !aParams.getFragmentationPatternData().is_y_Cleavage()
					&& !aParams.getFragmentationPatternData().is_z_Cleavage()
				  )
			{			
				isPepSelected = false;
			}
			
		}

		itsPepMatch = 0.0;
		
		if(itsDrawPeptideDlgMap.size() != 0  && isPepSelected)
		{
			// Peptide match is the number of entries in itsDrawPeptideDlgMap as a percentage of
			// all N- and C-terminal fragments; 3 entries over 4 N-terminal plus 6 C-terminal gives
			// 30.0. This step is reached only when the map is non-empty and at least one peptide
			// cleavage is selected.
			itsPepMatch = ((double)itsDrawPeptideDlgMap.size()*100)/(itsNTerminalVector.size()+itsCTerminalVector.size());
			// Rounds the percentage through the "0.##" format and parses it back, so the label
			// shows at most two decimals; 33.3333 becomes 33.33.
			itsPepMatch = new Double(itsDecimalFormat.format(itsPepMatch));
		}

		aInnerPanel.setBackground(Color.WHITE);
		JLabel aDummyPad = new JLabel();

		GridBagConstraints aGridBagConstraint = new GridBagConstraints();
		JLabel aGMLbl = new JLabel("<HTML><B>% Glycosidic Match:</B>");
		aGMLbl.setBorder(BorderFactory.createEmptyBorder(0,2,3,0));
		aGridBagConstraint.gridx = 0;
		aGridBagConstraint.gridy = 0;
		aGridBagConstraint.weightx = 0.0;
		aInnerPanel.add(aGMLbl,aGridBagConstraint);
		aGridBagConstraint.gridx = 1;
		aGridBagConstraint.weightx = 0.0;
		aGridBagConstraint.fill = GridBagConstraints.HORIZONTAL;
		aInnerPanel.add(aSGLbl,aGridBagConstraint);
		aGridBagConstraint.gridx = 2;
		aGridBagConstraint.weightx = 0.05;
		aInnerPanel.add(aGGLbl,aGridBagConstraint);
		
		JLabel aCMLbl = new JLabel("<HTML><B>% Cross ring Match:</B>");
		aCMLbl.setBorder(BorderFactory.createEmptyBorder(3,2,0,0));
		aGridBagConstraint.gridx = 0;
		aGridBagConstraint.gridy = 1;
		aGridBagConstraint.weightx = 0.0;
		aInnerPanel.add(aCMLbl,aGridBagConstraint);
		aGridBagConstraint.gridx = 1;
		aGridBagConstraint.weightx = 0.0;
		aInnerPanel.add(aSCLbl,aGridBagConstraint);
		aGridBagConstraint.gridx = 2;
		aGridBagConstraint.weightx = 0.05;
		aInnerPanel.add(aCGLbl,aGridBagConstraint);
		// The peptide row is added only for a non-zero match, so the panel has two rows when no
		// peptide fragment matched or no peptide cleavage is selected.
		if(itsPepMatch!=0)
		{
			JLabel aPepLbl = new JLabel(MenuBundle.getValue("PERCENTAGE_PEP_MATCH") + ": " + itsPepMatch);
			aPepLbl.setBorder(BorderFactory.createEmptyBorder(6, 10, 0, 0));
			JLabel aPMLbl = new JLabel("<HTML><B>% Peptide Match:</B>");
			aPMLbl.setBorder(BorderFactory.createEmptyBorder(6,2,0,0));
			aGridBagConstraint.gridx = 0;
			aGridBagConstraint.gridy = 2;
			aGridBagConstraint.weightx = 0.0;	
			aInnerPanel.add(aPMLbl,aGridBagConstraint);
			aGridBagConstraint.gridx = 1;
			aGridBagConstraint.weightx = 0.0;
			aInnerPanel.add(aPepLbl,aGridBagConstraint);
		}	
		aInnerPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		return aInnerPanel;

	}

	private void updateInnerPanel(){
		((JPanel)getComponent(1)).remove(1);
		((JPanel)getComponent(1)).add(getInnerPanel(),1);
		((JPanel)getComponent(1)).updateUI();
		// Revalidation is needed so the layout picks up the replaced percentage panel.
		validate();
	}

	public MSnFragmentDetails getMSnFragmentDetails() {
		MSnFragmentDetails aMSnFragDetails = null;

		// Column 3 of the selected row holds the fragment name; an empty name shows a message and
		// returns null. With no selection the method also returns null.
		if(itsTable.getSelectedRow()>-1){
			String aFragName = itsTableModel.getValueAt(itsTable.getSelectedRow(), 3).toString();
			if(aFragName==null||aFragName.length()<1){
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAG_FOR_MBYZ"), PApplication.APP_TITLE, JOptionPane.YES_OPTION);
				return aMSnFragDetails;
			}else if(aFragName != null && aFragName.length() > 0 ) {
				aMSnFragDetails = ManagerFactory.getMsnFragmentationManager().
							getMSnFragDetails(itsSearchResultItemID,itsChainID, MS_LEVEL, aFragName);
			}
		}

		return aMSnFragDetails;
	}



    public FragmentInfo getSelFragmentInfoObj() {
        FragmentInfo aFragInfoObj = null;
        if (itsTable.getSelectedRow() > -1) {
            // The fragment ID is read from a hidden model column at index 7, using the view row
            // directly as the model row, so it assumes the table is not sorted or filtered. A
            // value of -1 in that column marks a row with no fragment and yields null.
            int aFrag_ID = ((Integer)itsTable.getModel().getValueAt(itsTable.getSelectedRow(), this.FRAG_ID_HIDEEN_COL_INDEX)).intValue();
            if (aFrag_ID != -1) {
                aFragInfoObj = ManagerFactory.getGalmetiaManager().getFragmentInfoObj(this.itsSearchResultItemID, aFrag_ID);
            }
        }
        return aFragInfoObj;
    }

    private JPanel createTopTitlePanel() {
        JPanel aInnerPanel = new JPanel(new BorderLayout());
        this.itsTitleLabel = new JLabel(" ");
        ClassLoader aImageLoader = getClass().getClassLoader();
        // The icon is loaded from the classpath, and getResource returns null when the image is
        // absent.
        JLabel aBlankLbl = new JLabel(new ImageIcon(aImageLoader.getResource("images/Fragment.gif")));
        aBlankLbl.setPreferredSize(new Dimension(24, 24));
        aInnerPanel.add(aBlankLbl, "West");
        aInnerPanel.add(this.itsTitleLabel, "Center");
        aInnerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        return aInnerPanel;
    }

    public void updateTitle(String theSelectedNodeName, String theSelectedProfileFortheNode) {
        // The title is rendered as HTML, so the two names are inserted without escaping and any
        // markup in them is interpreted.
        String aSpacer = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        this.itsTitleLabel.setText("<HTML>" + theSelectedNodeName + aSpacer + theSelectedProfileFortheNode);
    }

    private void searchFragment() {
        // The model is restored to the full snapshot before the dialog opens, so each search
        // starts from all rows rather than the result of the previous one.
        resetTableModel();
        SearchFragmentDlg_MSAnnotationPanel aFindDialog = null;
        aFindDialog = new SearchFragmentDlg_MSAnnotationPanel((TopFrame) this.itsTopFrame, this.itsTableModel, MenuBundle.getValue("FRAG_SEARCG_HELP"), this.itsTable);

        aFindDialog.showDlg();
    }

    public void resetTableModel() {
        this.itsTableModel.deleteAllRows();
        // The table is refilled from the snapshot taken at the end of
        // updateAnnotatedPeakListContents, so any search filtering applied to the live model is
        // undone here.
        this.itsTableModel.setDataVector(this.itsActualMsAnnotationDataVector);
        this.itsTableModel.fireTableDataChanged();
        this.itsTable.getTableHeader().repaint();
        // The first row is selected only when rows exist; setRowSelectionInterval on an empty
        // table would throw.
        if (this.itsTable.getRowCount() > 0) {
            this.itsTable.setRowSelectionInterval(0, 0);
        }
    }

    @Deprecated
    public boolean getIsUserDefinedAdductSelected() {
        return true;
    }

    /**
     * The stored list keeps m/z at index 0 and mass at index 1; getFormattedFragMassMzToolTip
     * reads them back by these positions.
     */
    private void putIntoMatchedFragMassMZMap(String theKey, double theMbyZ, double theMass) {
        List aList = new ArrayList();
        aList.add(Double.valueOf(theMbyZ));
        aList.add(Double.valueOf(theMass));
        this.itsMatchedFragDeconv_MZ_Mass_Map.put(theKey, aList);
    }

    private String getFormattedFragMassMzToolTip(String theKey, String theRedEndStr, float theRedEndMass) {
        List aList = (List)this.itsMatchedFragDeconv_MZ_Mass_Map.get(theKey);
        String aString = "<HTML>";
        // A missing key or a list shorter than two entries yields a tooltip that contains only the
        // empty HTML wrapper.
        if ((aList != null) && (aList.size() > 1)) {
            aString = aString + "&nbsp;&nbsp;<B>Fragment Mass:</B>&nbsp;&nbsp;" + Utility.getDecimalFormatInstance_FourDigits().format(((Double)aList.get(1)).doubleValue());
            // A reducing end named "Free" shows no peptide, galmetia or reducing-end line, and the
            // comparison ignores case.
            if (!theRedEndStr.equalsIgnoreCase("Free")) {
                if ((this.itsGalmetiaMassArray != null) && (this.itsGalmetiaMassArray.length > 0)) {
                    aString = aString + "&nbsp;&nbsp;<BR>&nbsp;&nbsp;<B>Peptide Mass:</B>&nbsp;&nbsp;" + Utility.getDecimalFormatInstance_FourDigits().format(theRedEndMass);

                    // itsGalmetiaIdArray is indexed alongside itsGalmetiaMassArray, so it must be at
                    // least as long as the mass array. Glycans are numbered from 1 only when there
                    // is more than one.
                    for (int aI = 0; aI < this.itsGalmetiaMassArray.length; aI++) {
                        if (this.itsGalmetiaMassArray.length > 1) {
                            aString = aString + "&nbsp;&nbsp;<BR>&nbsp;&nbsp;<B>Galmetia " + (aI + 1) + " Mass:</B>&nbsp;&nbsp;" + Utility.getDecimalFormatInstance_FourDigits().format(this.itsGalmetiaMassArray[aI]) + " (" + this.itsGalmetiaIdArray[aI] + ")";
                        }
                        else {
                            aString = aString + "&nbsp;&nbsp;<BR>&nbsp;&nbsp;<B>Galmetia Mass:</B>&nbsp;&nbsp;" + Utility.getDecimalFormatInstance_FourDigits().format(this.itsGalmetiaMassArray[aI]) + " (" + this.itsGalmetiaIdArray[aI] + ")";
                        }
                    }
                }
                else {
                    aString = aString + "&nbsp;&nbsp;<BR>&nbsp;&nbsp;<B>Reducing End Mass:</B>&nbsp;&nbsp;" + Utility.getDecimalFormatInstance_FourDigits().format(theRedEndMass) + " (" + theRedEndStr + ")";
                }
            }
            aString = aString + "&nbsp;&nbsp;<BR>&nbsp;&nbsp;<B>Fragment m/z:</B>&nbsp;&nbsp;" + Utility.getDecimalFormatInstance_FourDigits().format(((Double)aList.get(0)).doubleValue());
        }
        return aString + "&nbsp;&nbsp;</HTML>";
    }

    /**
     * Every per-type fragment set is emptied so that a new annotation run does not mix with
     * fragments from the previous one.
     */
    private void clearAllFragmentSets() {
        this.itsBFragSet.clear();
        this.itsCFragSet.clear();
        this.itsYFragSet.clear();
        this.itsZFragSet.clear();
        this.itsAFragSet.clear();
        this.itsXFragSet.clear();
        this.itsZZFragSet.clear();
        this.itsYYFragSet.clear();
        this.itsYBFragSet.clear();
        this.itsCZFragSet.clear();
        this.itsYZFragSet.clear();
        this.itsBZFragSet.clear();
        this.itsCYFragSet.clear();
        this.itsAYFragSet.clear();
        this.itsAZFragSet.clear();
        this.itsXYFragSet.clear();
        this.itsXZFragSet.clear();
        this.itsXBFragSet.clear();
        this.itsXCFragSet.clear();
        this.itsPAFragSet.clear();
        this.itsPBFragSet.clear();
        this.itsPCFragSet.clear();
        this.itsPHAFragSet.clear();
        this.itsPHBFragSet.clear();
        this.itsPAAFragSet.clear();
        this.itsPABFragSet.clear();
        this.itsPXFragSet.clear();
        this.itsPYFragSet.clear();
        this.itsPZFragSet.clear();
        this.itsPHYFragSet.clear();
        this.itsPAYFragSet.clear();
    }

    public void updateAnnotatedPeakListContents() {
        try {
            boolean isFetchFromServerDB = true;
            // Because isFetchFromServerDB is fixed at true, this branch is never taken and the
            // else branch always runs.
            if (this.itsFragmentInfoDetail == null && !isFetchFromServerDB) {
                updateActions(false);
            }
            else {
                int aProfileNo = this.itsTopFrame.getSelectedProfileNo();
                performMSMS(false, aProfileNo, ManagerFactory.getProfileManager().getFormattedProfileName(aProfileNo));
                updateActions(true);
            }
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
        // isDisplay is static, so this one-time hand-off to the galmetia panel is shared across all
        // instances; it resets to true after the first call where it was false.
        if (!isDisplay) {
            isDisplay = true;
            TopFrame.ACTIVE_FRAME.getGalmetiaPanel().setPercentList(getPercentList(), true);

            TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
        }
        // The snapshot is taken even when performMSMS threw, so it may hold the previous table
        // contents. It is copied into a new Vector so later model edits do not change it.
        this.itsActualMsAnnotationDataVector = new Vector(this.itsTableModel.getDataVector());
    }

    public Vector updateAnnotatedPeakListContents(int theProfileNo) {
        try {
            performMSMS(false, theProfileNo, ManagerFactory.getProfileManager().getFormattedProfileName(theProfileNo));
        }
        catch (Exception theEx) {
            theEx.printStackTrace();
        }
        // This copy becomes the baseline that resetTableModel restores, and the same Vector is
        // handed back to the caller.
        this.itsActualMsAnnotationDataVector = new Vector(this.itsTableModel.getDataVector());
        return this.itsActualMsAnnotationDataVector;
    }

    private Vector getFilteredCrossRingFrag(Vector theCrossRingDrawingVector, List theFragPatternSelectedList) {
        Vector aVector = new Vector();
        // Both counters are reset here on every call, so after filtering they describe only the
        // vector just passed in; they start at -1 in the field declarations to mark that no
        // filtering has run yet.
        this.itsCrossRingFragCount = 0;
        this.itsCrossRingGlycosidicFragCount = 0;
        Iterator aIterator = theCrossRingDrawingVector.iterator();
        while (aIterator.hasNext()) {
            int aFragType = -1;
            FragmentInfo aObj = (FragmentInfo)aIterator.next();

            // Each fragment is checked against both CrossRingFragmentInfo and
            // CrossRingGlycosidicFragmentInfo independently, so an object that is an instance of
            // both types can be counted and added twice, once per branch.
            if ((aObj instanceof CrossRingFragmentInfo)) {
                if (((CrossRingFragmentInfo)aObj).getClvgeType() == 21)
                    aFragType = 13;
                else if (((CrossRingFragmentInfo)aObj).getClvgeType() == 22) {
                    aFragType = 14;
                }

                // A cleavage type other than 21 or 22 leaves aFragType at -1, so the object is
                // kept only if the caller's selected list contains -1.
                if (theFragPatternSelectedList.contains(new Integer(aFragType))) {
                    this.itsCrossRingFragCount += 1;
                    aVector.add(aObj);
                }

            }

            if ((aObj instanceof CrossRingGlycosidicFragmentInfo)) {
                CrossRingGlycosidicFragmentInfo aCRGlyObj = (CrossRingGlycosidicFragmentInfo)aObj;
                // The cross-ring cleavage code (21 or 22) and the glycosidic cleavage code
                // together select one of the pattern numbers 15 to 20; for example 22 with 11 maps
                // to 19. Any other pair stays at -1.
                if ((aCRGlyObj.getCRClvgeType() == 21) && (aCRGlyObj.getGlycosidicClvgeType() == 14))
                    aFragType = 15;
                else if ((aCRGlyObj.getCRClvgeType() == 21) && (aCRGlyObj.getGlycosidicClvgeType() == 13))
                    aFragType = 17;
                else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 14))
                    aFragType = 16;
                else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 13))
                    aFragType = 18;
                else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 11))
                    aFragType = 19;
                else if ((aCRGlyObj.getCRClvgeType() == 22) && (aCRGlyObj.getGlycosidicClvgeType() == 12)) {
                    aFragType = 20;
                }

                if (theFragPatternSelectedList.contains(new Integer(aFragType))) {
                    this.itsCrossRingGlycosidicFragCount += 1;
                    aVector.add(aObj);
                }

            }

        }

        return aVector;
    }

    private Vector getFilteredGlycosidicFrag(Vector theGlycosidicDrawingVector, List theFragPatternSelectedList) {
        Vector aVector = new Vector();
        // These counters are rebuilt from zero each call, so they only reflect the most recent
        // vector passed in, not a running total.
        this.itsGlycosidicFragCount = 0;
        this.itsGlycosidicGlycosidicFragCount = 0;
        Iterator aIterator = theGlycosidicDrawingVector.iterator();
        while (aIterator.hasNext()) {
            int aFragType = -1;
            FragmentInfo aObj = (FragmentInfo)aIterator.next();

            // Single glycosidic cleavage codes map to pattern numbers 1 to 4 (14 to 1, 11 to 2, 12
            // to 3, 13 to 4); an unlisted code leaves -1.
            if ((aObj instanceof GlycosidicFragmentInfo)) {
                if (((GlycosidicFragmentInfo)aObj).getClvgeType() == 14)
                    aFragType = 1;
                else if (((GlycosidicFragmentInfo)aObj).getClvgeType() == 11)
                    aFragType = 2;
                else if (((GlycosidicFragmentInfo)aObj).getClvgeType() == 12)
                    aFragType = 3;
                else if (((GlycosidicFragmentInfo)aObj).getClvgeType() == 13) {
                    aFragType = 4;
                }

                if (theFragPatternSelectedList.contains(new Integer(aFragType))) {
                    this.itsGlycosidicFragCount += 1;
                    aVector.add(aObj);
                }

            }

            if ((aObj instanceof GlycosidicGlycosidicFragmentInfo)) {
                // Mixed pairs are matched in either order, left and right, so 14 with 11 and 11
                // with 14 both become pattern 5; only the same-code pairs 14/14 and 13/13 have a
                // single form.
                if (((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 11)) || ((((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14) && (((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 11)))
                {
                    aFragType = 5;
                }
                else if (((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 12)) || ((((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 12)))
                {
                    aFragType = 6;
                }
                else if (((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14)) || ((((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14)))
                {
                    aFragType = 7;
                }
                else if (((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 11)) || ((((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 11)))
                {
                    aFragType = 8;
                }
                else if (((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 12) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14)) || ((((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 12) && (((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14)))
                {
                    aFragType = 9;
                }
                else if ((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 14) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 14))
                {
                    aFragType = 12;
                }
                else if ((((GlycosidicGlycosidicFragmentInfo)aObj).getLeftFragmentClvgeType() == 13) && (((GlycosidicGlycosidicFragmentInfo)aObj).getRightFragmentClvgeType() == 13))
                {
                    aFragType = 11;
                }

                if (theFragPatternSelectedList.contains(new Integer(aFragType))) {
                    this.itsGlycosidicGlycosidicFragCount += 1;
                    aVector.add(aObj);
                }

            }

        }

        return aVector;
    }

 
    
    // Collects the fragment cleavage type codes selected in the search parameters.
    private List getSelectedFragList(StandardSearchParameters theParam)
    {
        // The list order follows the order of the checks below, not the numeric code values. Each
        // code appears in at most one place, so the list holds no duplicates. If no flag is set,
        // the list is empty rather than null. A null theParam, or null fragmentation data, throws
        // a NullPointerException on the first check.
        List<Integer> aList = new ArrayList();
        
        // getFragmentationPatternData() is called again for every check. All checks assume it
        // returns the same object throughout the method.
        if (theParam.getFragmentationPatternData().isB_Cleavage() == true)
            aList.add(2);
        
        if (theParam.getFragmentationPatternData().isC_Cleavage() == true)
            aList.add(3);
        
        if (theParam.getFragmentationPatternData().isZ_Cleavage() == true)
            aList.add(4);
        
        if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
            aList.add(1);
        
        if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
            aList.add(13);
        
        if (theParam.getFragmentationPatternData().isX_Cleavage() == true)
            aList.add(14);
        
         // The paired types (BY/YB and so on) have their own flags and codes. They are independent
         // of the single B and Y flags above.
         if (theParam.getFragmentationPatternData().isBY_YB_Cleavage() == true)
             aList.add(5);
         
         if (theParam.getFragmentationPatternData().isCY_YC_Cleavage() == true)
             aList.add(9);
         
         if (theParam.getFragmentationPatternData().isZY_YZ_Cleavage() == true)
             aList.add(7);
         
         if (theParam.getFragmentationPatternData().isYY_Cleavage() == true)
             aList.add(12);
         
         if (theParam.getFragmentationPatternData().isZZ_Cleavage() == true)
             aList.add(11);
         
         if (theParam.getFragmentationPatternData().isBZ_ZB_Cleavage() == true)
             aList.add(8);

         if (theParam.getFragmentationPatternData().isCZ_ZC_Cleavage() == true)
             aList.add(6);
         
         if (theParam.getFragmentationPatternData().isAZ_ZA_Cleavage() == true)
             aList.add(17);
                
         if (theParam.getFragmentationPatternData().isAY_YA_Cleavage() == true)
             aList.add(15);
                
         if (theParam.getFragmentationPatternData().isXY_YX_Cleavage() == true)
             aList.add(16);
         
         if (theParam.getFragmentationPatternData().isXZ_ZX_Cleavage() == true)
             aList.add(18);
         
         if (theParam.getFragmentationPatternData().isXB_BX_Cleavage() == true)
             aList.add(19);
         
         if (theParam.getFragmentationPatternData().isXC_CX_Cleavage() == true)
             aList.add(20);
         
         // Each lowercase peptide flag adds a group of three codes instead of one. For example, _a
         // adds 41, 47 and 44 in that order.
         if (theParam.getFragmentationPatternData().is_a_Cleavage() == true)
         {
             aList.add(41);
             aList.add(47);
             aList.add(44);

         }
         if (theParam.getFragmentationPatternData().is_b_Cleavage() == true)
         {
             aList.add(42);
             aList.add(48);
             aList.add(45);
         }
         if (theParam.getFragmentationPatternData().is_c_Cleavage() == true)
         {
             aList.add(43);
             aList.add(49);
             aList.add(46);

         }
         if (theParam.getFragmentationPatternData().is_x_Cleavage() == true)
         {
             aList.add(51);
             aList.add(57);
             aList.add(54);
         }
         if (theParam.getFragmentationPatternData().is_y_Cleavage() == true)
         {
             aList.add(52);
             aList.add(58);
             aList.add(55);
         }
         if (theParam.getFragmentationPatternData().is_z_Cleavage() == true)
         {
             aList.add(53);
             aList.add(59);
             aList.add(56);
         }

         // Codes here depend on two selections at once. This flag alone adds nothing; a code is
         // added only when a peptide flag (a, b, c, x, y or z) and the Y or Z galmetia flag are also
         // set.
         if (theParam.getFragmentationPatternData().isGlycosidic_PeptideCleavage() == true)
         {
             if (theParam.getFragmentationPatternData().is_a_Cleavage() == true)
             {   
                 if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
                 {
                     aList.add(60);
                     aList.add(84);
                     aList.add(85);
                 }
                 if (theParam.getFragmentationPatternData().isZ_Cleavage()== true)
                 {
                     aList.add(66);
                     aList.add(90);
                     aList.add(91);
                 }
             }  
             if (theParam.getFragmentationPatternData().is_b_Cleavage() == true)
             {   
                 if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
                 {
                     aList.add(61);
                     aList.add(86);
                     aList.add(87);
                 }
                 if (theParam.getFragmentationPatternData().isZ_Cleavage() == true)
                 {
                     aList.add(67);
                     aList.add(92);
                     aList.add(93);
                 }
             }  
             if (theParam.getFragmentationPatternData().is_c_Cleavage() == true)
             {
                // For the c, x and z peptide flags each galmetia pairing adds one code, while a, b
                // and y add three. For example, _c with Y and Z gives 62 and 68, but _b with Y and
                // Z gives 61, 86, 87, 67, 92 and 93.
                if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
                    aList.add(62);
                
                if (theParam.getFragmentationPatternData().isZ_Cleavage() == true)
                    aList.add(68);         
             }
             if (theParam.getFragmentationPatternData().is_x_Cleavage() == true)
             {
                 if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
                    aList.add(63);
                 
                 if (theParam.getFragmentationPatternData().isZ_Cleavage() == true)
                    aList.add(69);     
             }
             
             if (theParam.getFragmentationPatternData().is_y_Cleavage() == true)
             {
                 if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
                 {
                    aList.add(64);
                    aList.add(88);
                    aList.add(89);
                 }
                 
                 if (theParam.getFragmentationPatternData().isZ_Cleavage() == true)
                 {
                    aList.add(70);    
                    aList.add(94); 
                    aList.add(95);
                 }
             } 
             
             if (theParam.getFragmentationPatternData().is_z_Cleavage() == true)
             {
                 if (theParam.getFragmentationPatternData().isY_Cleavage() == true)
                    aList.add(65);

                 if (theParam.getFragmentationPatternData().isZ_Cleavage() == true)
                    aList.add(71);      
             } 
         }
         
         // Same pairing as the glycosidic block above, but with the A and X galmetia flags in place
         // of Y and Z. Turning on cross-ring cleavage with neither A nor X selected adds no codes.
         if (theParam.getFragmentationPatternData().isCrossRing_PeptideCleavage() == true)
         {
             if (theParam.getFragmentationPatternData().is_a_Cleavage() == true)
             {   
                 if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
                 {
                     // The three codes in each group are not in numeric order (here 102, 103, 78).
                     // The list keeps insertion order, so keep the order as written if anything
                     // reads positions.
                     aList.add(102);
                     aList.add(103);
                     aList.add(78);
                 }
                 if (theParam.getFragmentationPatternData().isX_Cleavage()== true)
                 {
                     aList.add(72);
                     aList.add(96);
                     aList.add(97);
                 }
             }  
             if (theParam.getFragmentationPatternData().is_b_Cleavage() == true)
             {   
                 if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
                 {
                     aList.add(79);
                     aList.add(104);
                     aList.add(105);
                 }
                 if (theParam.getFragmentationPatternData().isX_Cleavage() == true)
                 {
                     aList.add(73);
                     aList.add(98);
                     aList.add(99);
                 }
             }  
             if (theParam.getFragmentationPatternData().is_c_Cleavage() == true)
             {
                if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
                    aList.add(80);
                
                if (theParam.getFragmentationPatternData().isX_Cleavage() == true)
                    aList.add(74);         
             }
             
             if (theParam.getFragmentationPatternData().is_x_Cleavage() == true)
             {
                 if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
                    aList.add(81);
                 
                 if (theParam.getFragmentationPatternData().isX_Cleavage() == true)
                    aList.add(75);     
             }
             
             if (theParam.getFragmentationPatternData().is_y_Cleavage() == true)
             {
                 if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
                 {
                    aList.add(106);
                    aList.add(107);
                    aList.add(82);
                 }
                 
                 if (theParam.getFragmentationPatternData().isX_Cleavage() == true)
                 {
                    aList.add(100);    
                    aList.add(101); 
                    aList.add(76);
                 }
             } 
             
             if (theParam.getFragmentationPatternData().is_z_Cleavage() == true)
             {
                 if (theParam.getFragmentationPatternData().isA_Cleavage() == true)
                    aList.add(83);

                 if (theParam.getFragmentationPatternData().isX_Cleavage() == true)
                    aList.add(77);      
             } 
         }
         
        return aList;
    }
    
    public Vector getTMTFragDataVector()
    {
        // This returns the field itself, so anything a caller adds to or removes from the vector
        // changes this panel's state. It starts empty and is never null.
        return itsTMTFragDataVector;
    }
}
