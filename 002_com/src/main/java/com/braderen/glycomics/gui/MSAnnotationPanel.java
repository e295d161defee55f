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

}
