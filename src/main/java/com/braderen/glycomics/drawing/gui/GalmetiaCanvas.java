package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.control.DrawingAttributesParser;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.data.Cartoon;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.FragmentMarker;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawMonomers.control.DrawMonomerFactory;
import com.braderen.glycomics.drawMonomers.gui.DrawMonomer;
import com.braderen.glycomics.drawing.data.ChangedCoordinates;
import com.braderen.glycomics.drawing.data.ChangedUnitCoordinates;
import com.braderen.glycomics.drawing.data.ChemConteiner;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.data.Unit;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.gui.TopFrame;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import java.awt.Dimension;
import com.braderen.glycomics.data.GUIConstants;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.drawing.data.Connection;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.toolkit300.help.HelpDialog;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.KeyEvent;
import javax.swing.JTextArea;
import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;
import java.awt.BasicStroke;
import java.awt.Stroke;
import java.util.Collections;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;

@SuppressWarnings("serial")
public class GalmetiaCanvas extends JPanel implements WindowListener {

	/**
	 * This is static, so the setting is shared by every canvas.
	 */
	private static boolean itsIsToShowFootNote = false;
	// "mrj.version" is only set on Mac OS
	private static boolean MAC_OS_X = (System.getProperty("mrj.version") != null);
	GalmetiaPanel itsGalmetiaPanelObj;
	Galmetia itsGalmetiaObj;
	ChemConteiner itsChemConteinerObj;
	/**
	 * This is a default only. Every constructor replaces it with the node colour from the drawing
	 * attributes.
	 */
	public Color itsAcceptedColor = new Color(101, 203, 52);

	public Color itsRejectedColor = Color.black;

	public Color itsForegroundColor;
	public Color itsForegroundColor1;
	public Color itsForegroundColor2;
	public Color itsLineColor;
	public Color itsLineColor1;
	public Color itsLineColor2;
	public Color itsStyleColor;
	public Color itsStyleColor1;
	public Color itsStyleColor2;
	public Color itsBackgroundColor;
	public Font itsFont;
	public Font itsFont1;
	public Font itsFont2;
	public Font itsFontSUP;
	public Font itsFontSUP1;
	public Font itsFontSUP2;
	int itsFont_Margin;
	public Font itsBFont;
	public Color itsBackColor;
	public Color itsBackColor1;

	Image itsOffImage;
	int itsVHeight;
	int itsV_Width;
	int itsHOffset;
	int itsVOffset;
	int itsDispscale;
	public int itsFixed_Length;
	public int itsBlanch_Width;
	public int itsTolerance;
	public int itsGrid_Spacing;
	int itsRedValue;
	int itsGreenValue;
	int itsBlueValue;
	public Font itsNodeFont;
	public Font itsNodeFont1;
	public Font itsNodeFont2;
	public Font itsNodeFontSUP;
	public Font itsNodeFontSUP1;
	public Font itsNodeFontSUP2;

	String itsFontName;
	int itsFontSize;
	int itsFontStyle;
	String itsNodeFontName;
	int itsNodeFontSize;
	int itsNodeFontStyle;

	public int itsFontHeight;
	public int itsFontHeight_Discount;
	int itsFontWidth;
	int itsHalfFontWidth;
	int itsHalfFontHeight;
	int[] itsXPoints;
	int[] itsYPoints;

	/**
	 * These are instance constants, not static, so each canvas holds its own copy.
	 */
	public final int RIGHT_SIDE = 1;
	public final int LEFT_SIDE = 2;

	int itsHandlesize;

	Rectangle itsSelectRegion;

	int itsX0;
	int itsY0;
	int itsX1;
	int itsY1;

	int itsNX;
	int itsNY;
	int itsCount = 0;

	private boolean itsDraggedFlag;
	private boolean itsActiveFlag;
	boolean itsStyle2Flag = false;

	// For Changed Coordinates
	Vector itsChangedCoordinatesVector;
	Vector itsChangedUnitsCoordinatesVector;
	Map itsChangedUnitsCoordinatesMap;

	int itsChangeY = 0;
	ChangedCoordinates[] aDrawChanged;
	ChangedUnitCoordinates[] aDrawChangedUnit;

	private boolean[] itsIsInterchangedArray;

	public FragmentParser itsFragmentParserObj;
	GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
	/**
	 * 0 is the initial value; other values are set outside these constructors.
	 */
	public int itsIsShowFragment = 0;
	/**
	 * -1 in these indices marks that nothing has been chosen yet.
	 */
	int aClvgNodeNo = -1;
	int aLeftBottomCarbonNo = -1;
	int aLeftCarbonNo = -1;
	int aLeftTopCarbonNo = -1;
	int aRightCarbonNo = -1;

	int aIntraLnkClvgOne = -1;
	int aIntraLnkClvgTwo = -1;
	boolean aTopBranchFlag = false;

	int aBottomBranchFlag = 0;

	int itsJuncNodeYcord = 0;
	int itsJuncNodeXcord = 0;
	Unit itsJuncNode;

	boolean isPaintLeftTopFragment = false;
	boolean isPaintLeftBottomFragment = false;
	boolean isPaintRightFragment = false;
	boolean isPreviousBranch = false;
	int aPrevJuncXcord = -1;
	int aPrevJuncYcord = -1;

	public Vector itsConnectedEdgeVector = new Vector();
	public Vector itsPairingNodeVector = new Vector();
	public Vector itsOtherAcceptedNodesVector = new Vector();

	public DrawingAttributesParser itsDrawingAttributesParserObj;
	public FragmentInfoDetail itsFragmentInfoDetailObj;
	StructureInfoDetail itsStructureInfoDetailObj;
	public int itsMaxX = 0;
	public int itsMaxY = 0;

	private int itsSelFragNo;
	private int isShowFrag;

	private int itsFragNo = 0;
	private int itsNewFrag = 0;
	private boolean itsIsPainted = false;

	private int itsIsExport = 0;
	private String itsReducingTerminal = null;
	private Color itsReducingTerminalColor;

	private String itsGlycoPeptideSeq = "";
	private int itsSiteofGlycosylation = -1;
	private boolean itsIsTaskDone = false;
	private boolean itsIsSiteOfGlycosylation = false;
	private TopFrame itsTopFrame = null;
	private PButton itsPepFragBttn;
	private boolean itsIsGlycoPepSearch = false;
	private Rectangle itsClipRect = new Rectangle();
	private Vector itsRemovedUnitsCoordinatesVector;
	private ClassLoader itsImageLoader;
	private DrawMonomerFactory itsDrawMonomerFactory;
	private DrawMonomer itsDrawMonomer;
	private JPanel aMonosPanel;
	private Map aDetailsMap = null;
	private List itsDrawMonomerList = new ArrayList();
	private double itsX_FACTOR = 1.0;
	private double itsY_FACTOR = 1.0;
	private double itsDefaultX_FACTOR = 1.0;
	private double itsDefaultY_FACTOR = 1.0;
	private boolean itsIsToBeScaled = false;
	private int itsYDistance = 0;
	private List itsTempNGOCLossList;
	private boolean itsIsInterchanged;
	private List itsXCoordList;
	private List itsYCoordList;
	private List itsOrgXCordList;
	private List itsOrgYCordList;
	private Map aDrawnXCordMap = new HashMap();
	private Map aDrawnYCordMap = new HashMap();
	private List aDrawnList = new ArrayList();
	private int aXCoord = 0;
	private int aYCoord = 0;
	private int aOrgXCord = 0;
	private int aOrgYCord = 0;
	private boolean itsIsCartoonView = false;
	private JPanel itsTogglePanel;
	private PButton itsToggleButton;
	private PButton itsInfoButton;
	private boolean isAdded = false;
	private JPanel itsPepBttnPanel;
	private PButton itsZoomInButton;
	private PButton itsRestoreButton;
	private PButton itsZoomOutButton;
	private boolean itsIsZoomInOrOutClick = false;
	/**
	 * This starts as an empty array, not null, so it can be iterated before any markers exist.
	 */
	FragmentMarker[] itsMarkerArray = new FragmentMarker[0];
	Cartoon itsTempCartoon;
	public int aCartoonInit = 1;
	private int itsGalmetiaImageSize = 0;
	public int itsTextAreaWidth = 0;
	private int itsIsZoomOutAllowed = 0;
	private int itsIsZoomInAllowed = 0;
	private int itsGlcanCanvasXSize = 0;
	private int itsGlcanCanvasYSize = 0;
	private int itsDefaultGlcanCanvasXSize = 0;
	private int itsDefaultGlcanCanvasYSize = 0;
	/**
	 * The scaling step starts at 0.1.
	 */
	private double itsScalingFactor = 0.1;
	private int itsDisplacementLevel = 4;
	private boolean itsIsSelFragment_IncludesReducingEnd = true;
	private boolean isWithAnomericLinkageInfo = true;

	public GalmetiaCanvas(GalmetiaPanel theGalmetiaPanelObj, FragmentInfoDetail theFragmentInfoDetailObj,
			StructureInfoDetail theStructureInfoDetailObj, GalmetiaDrawingAttributes theDrawingAttrbts, int theSelFragNo,
			int theisShowFragVal) {
		itsFragmentInfoDetailObj = theFragmentInfoDetailObj;
		itsStructureInfoDetailObj = theStructureInfoDetailObj;

		isShowFrag = theisShowFragVal;

		setBackground(Color.white);

		itsGalmetiaDrawingAttributesObj = theDrawingAttrbts;
		itsSelFragNo = theSelFragNo;
		// This is reset to null here and assigned the real panel further down. Nothing between the
		// two uses the panel.
		itsGalmetiaPanelObj = null;
		itsChemConteinerObj = null;
		itsForegroundColor = Color.black;
		itsForegroundColor1 = Color.black;
		itsForegroundColor2 = Color.black;
		itsLineColor = Color.black;
		itsLineColor1 = Color.black;
		itsLineColor2 = Color.black;
		itsStyleColor = Color.black;
		itsStyleColor1 = Color.black;
		itsStyleColor2 = Color.black;
		itsBackgroundColor = Color.white;
		itsBackColor = Color.black;
		itsBackColor1 = Color.black;
		itsOffImage = null;
		itsHOffset = 0;
		itsVOffset = 0;
		itsFixed_Length = 5;
		itsBlanch_Width = 2;
		itsTolerance = 3;
		itsGrid_Spacing = 10;
		itsFontHeight_Discount = 2;
		// The polygon buffers hold five points each and are reused rather than reallocated.
		itsXPoints = new int[5];
		itsYPoints = new int[5];
		itsHandlesize = 5;
		// -1, -1 with zero size marks that no region is selected.
		itsSelectRegion = new Rectangle(-1, -1, 0, 0);
		itsActiveFlag = false;
		itsMaxX = 0;
		itsMaxY = 0;
		itsNewFrag = 0;

		itsGalmetiaPanelObj = theGalmetiaPanelObj;
		// The panel must already hold a dialog with a top frame. A null panel, dialog or frame
		// throws here before any drawing state is finished.
		itsTopFrame = itsGalmetiaPanelObj.itsDrawGalmetiaDlg.itsTopFrame;
		// This is the starting label only. The glycopeptide branches below may rewrap or replace
		// it.
		itsReducingTerminal = itsTopFrame.getGalmetiaManager().getSelectedReducing_UI();

		// The node colour comes from the drawing attributes and replaces the default green given
		// at the field declaration.
		itsAcceptedColor = new Color(itsGalmetiaDrawingAttributesObj.itsNode_Color_R,
				itsGalmetiaDrawingAttributesObj.itsNode_Color_G, itsGalmetiaDrawingAttributesObj.itsNode_Color_B);
		itsReducingTerminalColor = new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(),
				itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(),
				itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue());

		if (itsTopFrame.getGalmetiaManager().isGlycoPepSearch()) {
			itsIsGlycoPepSearch = true;
			// A glycopeptide search wraps the reducing terminal as "Peptide(<terminal>)". For
			// example, a terminal of "Asn" becomes "Peptide(Asn)". The next block replaces this
			// with plain "Peptide" when a peptide sequence is present.
			itsReducingTerminal = new StringBuilder("Peptide(").append(itsReducingTerminal).append(")").toString();
			itsGlycoPeptideSeq = itsTopFrame.getGalmetiaManager().getPeptideSequence();
		}

		// The field starts as "", so this branch only runs when a glycopeptide search supplied a
		// non-empty sequence. The peptide button is created only here. It stays null otherwise,
		// and any later use of it must allow for that.
		if (!itsGlycoPeptideSeq.equals("")) {
			// This overrides the wrapped form set above. With a known sequence, the label reads
			// just "Peptide", and the sequence is shown through the button instead.
			itsReducingTerminal = "Peptide";
			ClassLoader aImageLoader = getClass().getClassLoader();

			itsPepFragBttn = new PButton(new ImageIcon(aImageLoader.getResource("images/ViewPeptide.gif")),
					new ImageIcon(aImageLoader.getResource("images/ViewPeptideClick.gif")),
					new ImageIcon(aImageLoader.getResource("images/ViewPeptideRollover.gif")));
			// The listener reads the fields at click time, not at construction. In this
			// constructor the site of glycosylation is never set, so the dialog always receives
			// -1.
			itsPepFragBttn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {

					// This dereferences itsGalmetiaPanelObj, so the listener relies on the panel set
					// in this constructor.
					EscapeDialog aFragDlg = new EscapeDialog(itsGalmetiaPanelObj.itsDrawGalmetiaDlg, "Peptide Sequence");
					PeptideFragScrollPane aPanel = new PeptideFragScrollPane("", -1, itsGlycoPeptideSeq,
							itsSiteofGlycosylation, aFragDlg, itsTopFrame);
					aPanel.setBackground(Color.white);
					aFragDlg.getContentPane().add(aPanel);
					// The size is fixed at 300 by 200 pixels. The dialog is placed at the owning
					// dialog's top-left corner.
					aFragDlg.setSize(300, 200);
					aFragDlg.setLocation(itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getLocation());
					// The dialog is modal, so the click handler blocks until it is closed. It is
					// disposed on close, so each click builds a new dialog.
					aFragDlg.setModal(true);

					aFragDlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
					aFragDlg.setVisible(true);

				}
			});
		}
		// With a null layout, any child component must be positioned by explicit bounds.
		setLayout(null);
		// initParam runs last in every constructor, after colours, reducing terminal and peptide
		// state are set. Moving it earlier would let it see the defaults instead.
		initParam();

	}

	/**
	 * This constructor takes a top frame directly and has no panel. itsGalmetiaPanelObj stays null,
	 * the reducing terminal is empty, and no peptide button is created, so code that needs the
	 * panel or the button must check for null.
	 */
	public GalmetiaCanvas(TopFrame theTopFrame, FragmentInfoDetail theFragmentInfoDetailObj,
			StructureInfoDetail theStructureInfoDetailObj, GalmetiaDrawingAttributes theDrawingAttrbts, int theSelFragNo,
			int theisShowFragVal) {
		itsFragmentInfoDetailObj = theFragmentInfoDetailObj;
		itsStructureInfoDetailObj = theStructureInfoDetailObj;

		isShowFrag = theisShowFragVal;

		setBackground(Color.white);

		itsGalmetiaDrawingAttributesObj = theDrawingAttrbts;
		itsSelFragNo = theSelFragNo;
		itsGalmetiaPanelObj = null;
		itsChemConteinerObj = null;
		itsForegroundColor = Color.black;
		itsForegroundColor1 = Color.black;
		itsForegroundColor2 = Color.black;
		itsLineColor = Color.black;
		itsLineColor1 = Color.black;
		itsLineColor2 = Color.black;
		itsStyleColor = Color.black;
		itsStyleColor1 = Color.black;
		itsStyleColor2 = Color.black;
		itsBackgroundColor = Color.white;
		itsBackColor = Color.black;
		itsBackColor1 = Color.black;
		itsOffImage = null;
		itsHOffset = 0;
		itsVOffset = 0;
		itsFixed_Length = 5;
		itsBlanch_Width = 2;
		itsTolerance = 3;
		itsGrid_Spacing = 10;
		itsFontHeight_Discount = 2;
		itsXPoints = new int[5];
		itsYPoints = new int[5];
		itsHandlesize = 5;
		itsSelectRegion = new Rectangle(-1, -1, 0, 0);
		itsActiveFlag = false;
		itsMaxX = 0;
		itsMaxY = 0;
		itsNewFrag = 0;

		itsTopFrame = theTopFrame;
		// An empty label is used instead of asking the galmetia manager for the selected reducing
		// terminal.
		itsReducingTerminal = "";

		itsAcceptedColor = new Color(itsGalmetiaDrawingAttributesObj.itsNode_Color_R,
				itsGalmetiaDrawingAttributesObj.itsNode_Color_G, itsGalmetiaDrawingAttributesObj.itsNode_Color_B);
		itsReducingTerminalColor = new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(),
				itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(),
				itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue());

		setLayout(null);
		initParam();

	}

	/**
	 * This constructor receives the peptide sequence, reducing terminal and site from the caller
	 * rather than from the galmetia manager. It always marks the canvas as a glycopeptide search.
	 * The peptide sequence must not be null, because it is compared with equals below.
	 */
	public GalmetiaCanvas(GalmetiaPanel theGalmetiaPanelObj, FragmentInfoDetail theFragmentInfoDetailObj,
			StructureInfoDetail theStructureInfoDetailObj, GalmetiaDrawingAttributes theDrawingAttrbts, int theSelFragNo,
			int theisShowFragVal, String theGlycoPepSeq, String theReducingTerminal, int theSiteOfGlycosylation) {
		itsFragmentInfoDetailObj = theFragmentInfoDetailObj;
		itsStructureInfoDetailObj = theStructureInfoDetailObj;

		isShowFrag = theisShowFragVal;

		setBackground(Color.white);

		itsGalmetiaDrawingAttributesObj = theDrawingAttrbts;
		itsSelFragNo = theSelFragNo;
		itsGalmetiaPanelObj = null;
		itsChemConteinerObj = null;
		itsForegroundColor = Color.black;
		itsForegroundColor1 = Color.black;
		itsForegroundColor2 = Color.black;
		itsLineColor = Color.black;
		itsLineColor1 = Color.black;
		itsLineColor2 = Color.black;
		itsStyleColor = Color.black;
		itsStyleColor1 = Color.black;
		itsStyleColor2 = Color.black;
		itsBackgroundColor = Color.white;
		itsBackColor = Color.black;
		itsBackColor1 = Color.black;
		itsOffImage = null;
		itsHOffset = 0;
		itsVOffset = 0;
		itsFixed_Length = 5;
		itsBlanch_Width = 2;
		itsTolerance = 3;
		itsGrid_Spacing = 10;
		itsFontHeight_Discount = 2;
		itsXPoints = new int[5];
		itsYPoints = new int[5];
		itsHandlesize = 5;
		itsSelectRegion = new Rectangle(-1, -1, 0, 0);
		itsActiveFlag = false;
		itsMaxX = 0;
		itsMaxY = 0;
		itsNewFrag = 0;

		itsGalmetiaPanelObj = theGalmetiaPanelObj;
		itsTopFrame = itsGalmetiaPanelObj.itsDrawGalmetiaDlg.itsTopFrame;
		itsReducingTerminal = theReducingTerminal;

		itsAcceptedColor = new Color(itsGalmetiaDrawingAttributesObj.itsNode_Color_R,
				itsGalmetiaDrawingAttributesObj.itsNode_Color_G, itsGalmetiaDrawingAttributesObj.itsNode_Color_B);
		itsReducingTerminalColor = new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(),
				itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(),
				itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue());

		itsGlycoPeptideSeq = theGlycoPepSeq;
		// The terminal is wrapped even if the sequence is empty. In that case the "Peptide(...)"
		// form is what remains.
		itsReducingTerminal = new StringBuilder("Peptide(").append(itsReducingTerminal).append(")").toString();
		itsIsGlycoPepSearch = true;

		// The same button set-up as in the first constructor. Here, though, the site assigned just
		// after is what the dialog later receives.
		if (!itsGlycoPeptideSeq.equals("")) {
			itsReducingTerminal = "Peptide";
			ClassLoader aImageLoader = getClass().getClassLoader();
			itsPepFragBttn = new PButton(new ImageIcon(aImageLoader.getResource("images/ViewPeptide.gif")),
					new ImageIcon(aImageLoader.getResource("images/ViewPeptideClick.gif")),
					new ImageIcon(aImageLoader.getResource("images/ViewPeptideRollover.gif")));
			itsPepFragBttn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {

					EscapeDialog aFragDlg = new EscapeDialog(itsGalmetiaPanelObj.itsDrawGalmetiaDlg, "Peptide Sequence");
					PeptideFragScrollPane aPanel = new PeptideFragScrollPane("", -1, itsGlycoPeptideSeq,
							itsSiteofGlycosylation, aFragDlg, itsTopFrame);
					aPanel.setBackground(Color.white);
					aFragDlg.getContentPane().add(aPanel);
					aFragDlg.setSize(300, 200);
					aFragDlg.setLocation(itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getLocation());
					aFragDlg.setModal(true);

					aFragDlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
					aFragDlg.setVisible(true);

				}
			});

			// The site is stored only when a sequence is present. With an empty sequence it stays
			// -1 and the site flag stays false.
			itsSiteofGlycosylation = theSiteOfGlycosylation;
			// -1 means no site is known. Any other value, including 0, turns the site flag on.
			if (itsSiteofGlycosylation != -1) {
				itsIsSiteOfGlycosylation = true;
			}

		}
		setLayout(null);
		initParam();
	}

 /**
  * GalmetiaCanvas - constructor
  */
  public GalmetiaCanvas ( int theIsExport , FragmentInfoDetail theFragmentInfoDetailObj ,
                        StructureInfoDetail theStructureInfoDetailObj , 
                        GalmetiaDrawingAttributes  theDrawingAttrbts , int theSelFragNo , 
                        int theisShowFragVal , TopFrame theTopFrame , String theReducingTerminal  )
  {
 itsIsExport = theIsExport ;
 itsTopFrame = theTopFrame ;
 itsFragmentInfoDetailObj = theFragmentInfoDetailObj ;        
 itsStructureInfoDetailObj = theStructureInfoDetailObj ;                    
 isShowFrag = theisShowFragVal ;
 // All colours are set to fixed defaults first. initParam then replaces them, so a colour whose
 // block fails in initParam keeps the default set here.
 setBackground ( Color.white) ;
   
 itsGalmetiaDrawingAttributesObj =  theDrawingAttrbts ;
 itsSelFragNo = theSelFragNo ;  
 itsGalmetiaPanelObj = null;                                            
 itsChemConteinerObj = null;                                                               

 itsForegroundColor =  Color.black ;  
 itsForegroundColor1 = Color.black; 
 itsForegroundColor2 = Color.black; 
 itsLineColor = Color.black ;
 itsLineColor1 = Color.black ;
 itsLineColor2 = Color.black ;
 itsStyleColor = Color.black ;
 itsStyleColor1 = Color.black ;  
 itsStyleColor2 = Color.black ;  
 itsBackgroundColor = Color.white ;
 itsBackColor = Color.black;
 itsBackColor1 = Color.black ;
  
 itsOffImage = null;

 itsHOffset = 0;
 itsVOffset = 0;
  // default values 
 itsFixed_Length = 5;
 itsBlanch_Width = 2;
 itsTolerance = 3;   //is the tolerance for point selection  
 itsGrid_Spacing = 10 ;  

 itsFontHeight_Discount = 2 ; 
   
  // selection handle size
 itsXPoints = new int[5] ; 
 itsYPoints = new int[5] ;  
 itsHandlesize = 5 ;      
 // A zero-size rectangle at -1,-1 lies outside the drawable area, so it covers no point until a
 // real selection replaces it.
 itsSelectRegion = new Rectangle(-1 ,-1 , 0 , 0 ) ;
    
 itsActiveFlag = false ;
 itsMaxX=0;
 itsMaxY=0;
 itsNewFrag = 0 ;
 itsReducingTerminal = theReducingTerminal;
 // The attribute components must each be within 0..255. Outside that range java.awt.Color throws
 // IllegalArgumentException, and here nothing catches it, so construction fails.
 itsAcceptedColor = new Color ( itsGalmetiaDrawingAttributesObj.itsNode_Color_R,
		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_G,
		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_B ) ;
 
 itsReducingTerminalColor = new Color ( itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red (),
                                        itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green (),
                                        itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue () ) ;
 // The null layout means any child component, such as the peptide button, is placed only by
 // explicit bounds.
 setLayout( null );                                                               
 // This must stay last. initParam reads itsTopFrame and itsGalmetiaDrawingAttributesObj, which are
 // assigned above.
 initParam();
  }
  /**
   * GalmetiaCanvas - constructor
   */
   public GalmetiaCanvas ( int theIsExport , FragmentInfoDetail theFragmentInfoDetailObj ,
                         StructureInfoDetail theStructureInfoDetailObj , 
                         GalmetiaDrawingAttributes  theDrawingAttrbts , int theSelFragNo , 
                         int theisShowFragVal , TopFrame theTopFrame , String theReducingTerminal  , int theGalmetiaImageSize )
   {
  itsIsExport = theIsExport ;
  itsTopFrame = theTopFrame ;
  itsFragmentInfoDetailObj = theFragmentInfoDetailObj ;        
  itsStructureInfoDetailObj = theStructureInfoDetailObj ;                    
  isShowFrag = theisShowFragVal ;
  setBackground ( Color.white) ;
    
  itsGalmetiaDrawingAttributesObj =  theDrawingAttrbts ;
  itsSelFragNo = theSelFragNo ;  
  itsGalmetiaPanelObj = null;                                            
  itsChemConteinerObj = null;                                                               

  itsForegroundColor =  Color.black ;  
  itsForegroundColor1 = Color.black; 
  itsForegroundColor2 = Color.black; 
  itsLineColor = Color.black ;
  itsLineColor1 = Color.black ;
  itsLineColor2 = Color.black ;
  itsStyleColor = Color.black ;
  itsStyleColor1 = Color.black ;  
  itsStyleColor2 = Color.black ;  
  itsBackgroundColor = Color.white ;
  itsBackColor = Color.black;
  itsBackColor1 = Color.black ;
   
  itsOffImage = null;

  itsHOffset = 0;
  itsVOffset = 0;
   // default values 
  itsFixed_Length = 5;
  itsBlanch_Width = 2;
  itsTolerance = 3;   //is the tolerance for point selection  
  itsGrid_Spacing = 10 ;  

  itsFontHeight_Discount = 2 ; 
    
   // selection handle size
  itsXPoints = new int[5] ; 
  itsYPoints = new int[5] ;  
  itsHandlesize = 5 ;      
  itsSelectRegion = new Rectangle(-1 ,-1 , 0 , 0 ) ;
     
  itsActiveFlag = false ;
  itsMaxX=0;
  itsMaxY=0;
  itsNewFrag = 0 ;
  itsReducingTerminal = theReducingTerminal;
  itsAcceptedColor = new Color ( itsGalmetiaDrawingAttributesObj.itsNode_Color_R,
  		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_G,
  		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_B ) ;
  
  itsReducingTerminalColor = new Color ( itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red (),
                                         itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green (),
                                         itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue () ) ;
  itsGalmetiaImageSize = theGalmetiaImageSize;
  setLayout( null );                                                               
  initParam();
   }

  /**
   * For GlycoPeptides
   * GalmetiaCanvas - constructor
   */
   public GalmetiaCanvas ( int theIsExport , FragmentInfoDetail theFragmentInfoDetailObj ,
                         StructureInfoDetail theStructureInfoDetailObj , 
                         GalmetiaDrawingAttributes  theDrawingAttrbts , int theSelFragNo , 
                         int theisShowFragVal , TopFrame theTopFrame , String theReducingTerminal  , String theGlycoPepSeq , int theSiteOfGlycosylation  )
   {
  itsIsExport = theIsExport ;
  itsTopFrame = theTopFrame ;
  itsFragmentInfoDetailObj = theFragmentInfoDetailObj ;        
  itsStructureInfoDetailObj = theStructureInfoDetailObj ;                    
  isShowFrag = theisShowFragVal ;
  setBackground ( Color.white) ;
    
  itsGalmetiaDrawingAttributesObj =  theDrawingAttrbts ;
  itsSelFragNo = theSelFragNo ;  
  itsGalmetiaPanelObj = null;                                            
  itsChemConteinerObj = null;                                                               

  itsForegroundColor =  Color.black ;  
  itsForegroundColor1 = Color.black; 
  itsForegroundColor2 = Color.black; 
  itsLineColor = Color.black ;
  itsLineColor1 = Color.black ;
  itsLineColor2 = Color.black ;
  itsStyleColor = Color.black ;
  itsStyleColor1 = Color.black ;  
  itsStyleColor2 = Color.black ;  
  itsBackgroundColor = Color.white ;
  itsBackColor = Color.black;
  itsBackColor1 = Color.black ;
   
  itsOffImage = null;

  itsHOffset = 0;
  itsVOffset = 0;
   // default values 
  itsFixed_Length = 5;
  itsBlanch_Width = 2;
  itsTolerance = 3;   //is the tolerance for point selection  
  itsGrid_Spacing = 10 ;  

  itsFontHeight_Discount = 2 ; 
    
   // selection handle size
  itsXPoints = new int[5] ; 
  itsYPoints = new int[5] ;  
  itsHandlesize = 5 ;      
  itsSelectRegion = new Rectangle(-1 ,-1 , 0 , 0 ) ;
     
  itsActiveFlag = false ;
  itsMaxX=0;
  itsMaxY=0;
  itsNewFrag = 0 ;
  itsReducingTerminal = theReducingTerminal;
  itsAcceptedColor = new Color ( itsGalmetiaDrawingAttributesObj.itsNode_Color_R,
  		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_G,
  		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_B ) ;
  
  itsReducingTerminalColor = new Color ( itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red (),
                                         itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green (),
                                         itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue () ) ;
  itsGlycoPeptideSeq = theGlycoPepSeq ;
  // With an empty peptide sequence the terminal becomes "Peptide(<terminal>)". For example, a
  // terminal of "OH" gives "Peptide(OH)". A non-empty sequence replaces this with plain "Peptide".
  itsReducingTerminal = "Peptide("+itsReducingTerminal + ")";
  itsIsGlycoPepSearch = true;
  if( !itsGlycoPeptideSeq.equals( "" ) )
  {
    itsReducingTerminal = "Peptide";
    // The peptide button and the glycosylation site are set only when itsIsExport is neither 1 nor
    // -1. Otherwise itsSiteofGlycosylation stays -1 and itsIsSiteOfGlycosylation stays false.
    if( itsIsExport != 1 && itsIsExport != -1 )
    {
      ClassLoader aImageLoader = getClass().getClassLoader(); 
      itsPepFragBttn = new PButton( new ImageIcon( aImageLoader.getResource( "images/ViewPeptide.gif" ) ),
                                    new ImageIcon( aImageLoader.getResource( "images/ViewPeptideClick.gif" ) ),
                                    new ImageIcon( aImageLoader.getResource( "images/ViewPeptideRollover.gif" ) ) );
      // The listener reads the fields at click time, not at construction time. So the site
      // assigned below, and any later changes, are what the dialog shows.
      itsPepFragBttn.addActionListener(new ActionListener()
                      {
                        public void actionPerformed(ActionEvent ae)
                        {
                          // itsGalmetiaPanelObj is null after construction. It must be set before
                          // the button can be clicked, or this line throws.
                          EscapeDialog aFragDlg = new EscapeDialog( itsGalmetiaPanelObj.itsDrawGalmetiaDlg, "Peptide Sequence" );
                          PeptideFragScrollPane aPanel = new PeptideFragScrollPane( "",-1,itsGlycoPeptideSeq,
                                                                                    itsSiteofGlycosylation, aFragDlg,itsTopFrame);
                          aPanel.setBackground( Color.white );
                          aFragDlg.getContentPane().add( aPanel );
                          aFragDlg.setSize(300,200);
                          aFragDlg.setLocation( itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getLocation() );
                          // The dialog is modal, so setVisible blocks until it is closed.
                          // DISPOSE_ON_CLOSE then releases it, so each click builds a fresh
                          // dialog.
                          aFragDlg.setModal(true);
                          aFragDlg.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                          aFragDlg.setVisible(true);
                        }
                      });
      itsSiteofGlycosylation = theSiteOfGlycosylation;
      // -1 means no site was given. Any other value, including values that are not valid
      // positions, sets the flag.
      if( itsSiteofGlycosylation != -1 )
      {
        itsIsSiteOfGlycosylation = true;        
      }
    }
    // The flag is already set to true above. This repeat has no further effect.
    itsIsGlycoPepSearch = true;
  }
  setLayout( null );                                                               
  initParam();
   }
   /**
    * For GlycoPeptides
    * GalmetiaCanvas - constructor
    */
    public GalmetiaCanvas ( int theIsExport , FragmentInfoDetail theFragmentInfoDetailObj ,
                          StructureInfoDetail theStructureInfoDetailObj , 
                          GalmetiaDrawingAttributes  theDrawingAttrbts , int theSelFragNo , 
                          int theisShowFragVal , TopFrame theTopFrame , String theReducingTerminal  , String theGlycoPepSeq , int theSiteOfGlycosylation , int theGalmetiaImageSize)
    {
   itsIsExport = theIsExport ;
   itsTopFrame = theTopFrame ;
   itsFragmentInfoDetailObj = theFragmentInfoDetailObj ;        
   itsStructureInfoDetailObj = theStructureInfoDetailObj ;                    
   isShowFrag = theisShowFragVal ;
   setBackground ( Color.white) ;
     
   itsGalmetiaDrawingAttributesObj =  theDrawingAttrbts ;
   itsSelFragNo = theSelFragNo ;  
   itsGalmetiaPanelObj = null;                                            
   itsChemConteinerObj = null;                                                               

   itsForegroundColor =  Color.black ;  
   itsForegroundColor1 = Color.black; 
   itsForegroundColor2 = Color.black; 
   itsLineColor = Color.black ;
   itsLineColor1 = Color.black ;
   itsLineColor2 = Color.black ;
   itsStyleColor = Color.black ;
   itsStyleColor1 = Color.black ;  
   itsStyleColor2 = Color.black ;  
   itsBackgroundColor = Color.white ;
   itsBackColor = Color.black;
   itsBackColor1 = Color.black ;
    
   itsOffImage = null;

   itsHOffset = 0;
   itsVOffset = 0;
    // default values 
   itsFixed_Length = 5;
   itsBlanch_Width = 2;
   itsTolerance = 3;   //is the tolerance for point selection  
   itsGrid_Spacing = 10 ;  

   itsFontHeight_Discount = 2 ; 
     
    // selection handle size
   itsXPoints = new int[5] ; 
   itsYPoints = new int[5] ;  
   itsHandlesize = 5 ;      
   itsSelectRegion = new Rectangle(-1 ,-1 , 0 , 0 ) ;
      
   itsActiveFlag = false ;
   itsMaxX=0;
   itsMaxY=0;
   itsNewFrag = 0 ;
   itsReducingTerminal = theReducingTerminal;
   itsAcceptedColor = new Color ( itsGalmetiaDrawingAttributesObj.itsNode_Color_R,
   		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_G,
   		                        itsGalmetiaDrawingAttributesObj.itsNode_Color_B ) ;
   
   itsReducingTerminalColor = new Color ( itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red (),
                                          itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green (),
                                          itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue () ) ;
   itsGlycoPeptideSeq = theGlycoPepSeq ;
   // As in the other glycopeptide constructor, the wrapped form survives only when the sequence is
   // empty.
   itsReducingTerminal = "Peptide("+itsReducingTerminal + ")";
   itsIsGlycoPepSearch = true;
   itsGalmetiaImageSize = theGalmetiaImageSize;
   if( !itsGlycoPeptideSeq.equals( "" ) )
   {
     itsReducingTerminal = "Peptide";
     if( itsIsExport != 1 && itsIsExport != -1 )
     {
       ClassLoader aImageLoader = getClass().getClassLoader(); 
       itsPepFragBttn = new PButton( new ImageIcon( aImageLoader.getResource( "images/ViewPeptide.gif" ) ),
                                     new ImageIcon( aImageLoader.getResource( "images/ViewPeptideClick.gif" ) ),
                                     new ImageIcon( aImageLoader.getResource( "images/ViewPeptideRollover.gif" ) ) );
       itsPepFragBttn.addActionListener(new ActionListener()
                       {
                         public void actionPerformed(ActionEvent ae)
                         {
                           // Here too, itsGalmetiaPanelObj must be assigned before any click.
                           EscapeDialog aFragDlg = new EscapeDialog( itsGalmetiaPanelObj.itsDrawGalmetiaDlg, "Peptide Sequence" );
                           PeptideFragScrollPane aPanel = new PeptideFragScrollPane( "",-1,itsGlycoPeptideSeq,
                                                                                     itsSiteofGlycosylation, aFragDlg,itsTopFrame);
                           aPanel.setBackground( Color.white );
                           aFragDlg.getContentPane().add( aPanel );
                           aFragDlg.setSize(300,200);
                           aFragDlg.setLocation( itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getLocation() );
                           aFragDlg.setModal(true);
                           aFragDlg.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                           aFragDlg.setVisible(true);
                         }
                       });
       itsSiteofGlycosylation = theSiteOfGlycosylation;
       if( itsSiteofGlycosylation != -1 )
       {
         itsIsSiteOfGlycosylation = true;        
       }
     }
     itsIsGlycoPepSearch = true;
   }
   setLayout( null );                                                               
   initParam();
    }
   
 
  /**
   * initParam - sets the color and font parameters
   */
   private void  initParam(){
   try {
    //
    //  get foreground color 
    //
     aDetailsMap = itsTopFrame.getMonomerDrawDetailsMap();
     itsDrawMonomerFactory = new DrawMonomerFactory();
	 itsRedValue = itsGalmetiaDrawingAttributesObj.itsNode_Color_R;
     itsGreenValue = itsGalmetiaDrawingAttributesObj.itsNode_Color_G;
     itsBlueValue =  itsGalmetiaDrawingAttributesObj.itsNode_Color_B;
     normalizeRGB();
      itsForegroundColor = 
      new Color( itsRedValue , itsGreenValue , 
                 itsBlueValue );
  }  catch (Exception  e) {
        }
  // This block reuses the RGB left by the block above, so it must stay after it. If that block
  // failed before normalizeRGB ran, these values may be stale or zero.
  try {
      itsForegroundColor1 = new
      java.awt.Color( itsRedValue , itsGreenValue , 
                      itsBlueValue     );                                                               
  }  catch (Exception  e) {
        }
   try {
      itsForegroundColor2 = new
      java.awt.Color( itsRedValue , itsGreenValue , 
                      itsBlueValue     );
  }  catch (Exception  e) {
        }                                                                                                 
   // This overwrites the shared RGB fields with the edge colour. That is why all foreground
   // colours must be built before this point.
   try {
    //
    //  get line & edge color 
    //
    itsRedValue = itsGalmetiaDrawingAttributesObj.itsEdge_Color_R;
    itsGreenValue = itsGalmetiaDrawingAttributesObj.itsEdge_Color_G;
    itsBlueValue =  itsGalmetiaDrawingAttributesObj.itsEdge_Color_B;
    normalizeRGB();
   itsLineColor = new java.awt.Color( itsRedValue , 
                             itsGreenValue ,  
                             itsBlueValue );
  
    // The style colour shares the same Color instance as the line colour. Color is immutable, so
    // sharing it is harmless.
    itsStyleColor =  itsLineColor;
 }   catch (Exception  e) {
        }
try 
     {
 // This depends on the edge RGB set in the previous block, not on the node values.
 itsLineColor1 = new java.awt.Color( itsRedValue , 
                             itsGreenValue , 
                             itsBlueValue );
 
     itsStyleColor1 =  itsLineColor1;
 }   catch (Exception  e) {
        }
 try 
     {
        itsLineColor2 = new java.awt.Color( itsRedValue , 
                             itsGreenValue , 
                             itsBlueValue );
      
	    itsStyleColor2 =  itsLineColor2;
 }   catch (Exception  e) {
        }
  try {
    //
    //  get snap grid spacing 
    //
    itsGrid_Spacing = 
    itsGalmetiaDrawingAttributesObj.itsGrid_Spacing;

   //
   //  fall back to the default when it is not positive
   //
   if (itsGrid_Spacing < 1)
       itsGrid_Spacing = 10;
 }   catch (Exception  e) {
        }
try {
  
    //
    //  use the font specified in the drawing attributes
    //
    itsFontName = 
    itsGalmetiaDrawingAttributesObj.itsEdgeFont;
    
    itsFontSize = 
    itsGalmetiaDrawingAttributesObj.itsEdgeSize;
    
    itsFontStyle = 
    itsGalmetiaDrawingAttributesObj.itsEdgeStyle;
 
    // itsFontStyle is read but not applied. The edge fonts are always PLAIN at itsFontSize.
    itsFontSUP = new java.awt.Font( itsFontName , 
                 java.awt.Font.PLAIN  , itsFontSize );

    
 }   catch (Exception  e) {
        }
try 
     {
     
         itsFontSUP1 = 
              new java.awt.Font( itsFontName , 
                 java.awt.Font.PLAIN  , itsFontSize );

      
     }   catch (Exception  e) {
            }
try 
     {
         
     itsFontSUP2 = 
 		 new java.awt.Font( itsFontName , 
                 java.awt.Font.PLAIN  , itsFontSize );

     }   catch (Exception  e) {
            }
    try 
     {
  //
  //  use the node font specified in the drawing attributes
  //
  itsNodeFontName = 
    itsGalmetiaDrawingAttributesObj.itsNodeFont;
    itsNodeFontSize = 
    itsGalmetiaDrawingAttributesObj.itsNodeSize;
    itsNodeFontStyle = 
    itsGalmetiaDrawingAttributesObj.itsNodeStyle;
  // The node fonts are always BOLD, whatever itsNodeFontStyle holds.
  itsNodeFont = new java.awt.Font( itsNodeFontName , java.awt.Font.BOLD  , itsNodeFontSize );
 
}   catch (Exception  e) {
       }
try 
    {
   
          itsNodeFont1 = 
              new java.awt.Font( itsNodeFontName , 
                java.awt.Font.BOLD  , itsNodeFontSize );
   
     
    }   catch (Exception  e) {
           }
try 
    {
       
    itsNodeFont2 = 
		new java.awt.Font( itsNodeFontName , 
                java.awt.Font.BOLD  , itsNodeFontSize );

    
    }   catch (Exception  e) {
           }
  
   }
  /**
   * setDispScale - Specifies the display scale.
   */
   public 
  void  setDispScale( int theDispscale ){
      // The value is stored without checking, so zero or negative values are kept as given.
      itsDispscale = theDispscale; 
   }
  /**
   * setVirtualScreen - Specifies the virtual screen dimensions using a Dimension object.
   */
   public 
  void setVirtualScreen( Dimension theDimension ){
  
  // theDimension must not be null. Its width and height are passed on in that order.
  setVirtualScreen(theDimension.width,theDimension.height);
   }
  /**
   * getOffImage - Returns the image that appears on the off screen buffer.
   */
   public 
  Image  getOffImage(){
  // Returns null until an off-screen image has been assigned, because the constructors set it to
  // null.
  return itsOffImage;
   }
  /**
   * setVirtualScreen - Specifies the virtual screen dimensions using two integers.
   */
  public 
  void   setVirtualScreen(int V_Width, int theVHeight){
  itsVHeight = theVHeight;
  itsV_Width = V_Width;
   }

  public
  Dimension getVirtualScreen(){
  Dimension aVscreen;
  aVscreen = new Dimension( itsV_Width , itsVHeight );
  return aVscreen ;
   }
  /**
   * setHoffset - Specifies the horizontal offset.
   */   
  public 
  void setHoffset(int  theHOffset){
  // The offset is stored as given, with no bounds check against the virtual screen width.
  itsHOffset = theHOffset;
   }

   /**
    * Set the vertical offset
    */
   public void setVoffset(int theVOffset) {
      itsVOffset = theVOffset;
   }

   /**
    * Get the horizontal offset
    */
   public int getHoffset() {
      return itsHOffset;
   }

   /**
    * Get the vertical offset
    */
   public int getVoffset() {
      return itsVOffset;
   }

   /**
    * Sets the colors to the correct range
    */
   private void normalizeRGB() {
      while (itsRedValue > 255) {
         itsRedValue = itsRedValue - 256;
      }
      // Each channel wraps modulo 256 into 0..255, e.g. 300 becomes 44 and -1 becomes 255. The
      // loops run once per 256 out of range, so very large values take many passes.
      while (itsRedValue < 0) {
         itsRedValue = itsRedValue + 256;
      }
      while (itsGreenValue > 255) {
         itsGreenValue = itsGreenValue - 256;
      }
      while (itsGreenValue < 0) {
         itsGreenValue = itsGreenValue + 256;
      }
      while (itsBlueValue > 255) {
         itsBlueValue = itsBlueValue - 256;
      }
      while (itsBlueValue < 0) {
         itsBlueValue = itsBlueValue + 256;
      }
   }

   /**
    * Set the chem container.
    */
   public void setConteiner(ChemConteiner theChemConteinerObj) {
      itsChemConteinerObj = theChemConteinerObj;
   }

   /**
    * Paints the canvas on the given graphics
    */
   public void myPaint(Graphics g1) {
      paintNow(g1);
   }
   
   protected void paintComponent(Graphics g1) {
        super.paintComponent(g1);
        paintNow(g1);
      // The flag is static, so one request shows the foot note once on whichever canvas paints
      // next, then it is cleared until set again.
      if (itsIsToShowFootNote) {
         itsIsToShowFootNote = false;
         paintFootNote(g1);
      }
   }

   private void paintFootNote(Graphics theG) {
      
      theG.setFont(new Font("Arial", Font.PLAIN, 12));
      theG.setColor(java.awt.Color.red);
      // The foot note sits below itsMaxY, so itsMaxY must already hold the lowest drawn Y, or the
      // text overlaps the galmetia.
      theG.drawString( GUIConstants.MASS_LOSS_CHAR_ARRAY[1], 12, itsMaxY + 32);
      theG.drawString( GUIConstants.MASS_LOSS_CHAR_ARRAY[3], 10, itsMaxY + 45);
      
      theG.setFont(new Font("Arial", Font.PLAIN, 11));
      theG.setColor(java.awt.Color.GRAY);
      theG.drawString("  - Loss of 'water' for the particular carbohydrate residue", 20, itsMaxY + 32);
      theG.drawString("  - Loss of 'cross ring' fragment for the particular carbohydrate residue", 20, itsMaxY + 45);

      theG.finalize();
   }

   /**
    * Paint the objects on the Canvas
    *
    * @param g1 the graphics used when there is no off-screen image
    */
   private void paintNow(Graphics g1) {
      int aFirstUnitY = 0;
      Dimension aDimension = getSize();
      Graphics g2 = null;
      setForeground(itsForegroundColor);
      setBackground(itsBackgroundColor);
      // Drawing goes to the off-screen image when one exists. Otherwise the given graphics is
      // used, and itsOffImage is dropped so later calls skip straight to it.
      if (itsOffImage != null) {
         g2 = itsOffImage.getGraphics();
      }
      if (g2 == null) {
         g2 = g1;
         itsOffImage = null;
      }
      ((Graphics2D) g2).setBackground(new Color(255, 255, 255));
      
      if (itsChemConteinerObj instanceof Galmetia) {
         Galmetia aGalmetiaObj = (Galmetia) itsChemConteinerObj;
         // Units are read with 1-based indices, from 1 to getUnitNum(). A galmetia with no units
         // fails here when getUnit(1) is dereferenced.
         aFirstUnitY = aGalmetiaObj.getUnit(1).getOriginalY();
         // count how many unit differ in Y from the root
         for (int i1 = 0; i1 < aGalmetiaObj.getUnitNum(); i1++) {
            Unit aUnitObj = aGalmetiaObj.getUnit(i1 + 1);
            if (aUnitObj.getOriginalY() != aFirstUnitY) {
               // itsChangeY is never reset, so it grows on every paint and only ever tells whether
               // any unit differed, never how many on the current pass.
               itsChangeY++;
            }
         }
      }

      itsNewFrag++;
      paintImp(g2);

      // virtual screen of twice the panel size, capped at 1920x1200
      int i = aDimension.width * 2;
      if (i > 1920) {
         i = 1920;
      }
      int j = aDimension.height * 2;
      if (j > 1200) {
         j = 1200;
      }
      this.setVirtualScreen(i, j);
      // Only the second call marks the canvas as painted; the first paint alone does not set the
      // flag.
      if (itsNewFrag == 2) {
         itsIsPainted = true;
      }
   }

   /**
    * Fills the background and paints the galmetia according to the export mode
    */
   private void paintImp(Graphics g1) {
      Dimension aDimension = getSize();

      g1.setColor(itsBackgroundColor);
      if (itsChangeY != 0) {
         g1.fillRect(0, 0, aDimension.width, aDimension.height);
      } else {
         g1.fillRect(0, 0, aDimension.width, aDimension.height);
      }
      
      g1.setPaintMode();
      if (g1 instanceof Graphics2D) {
         ((Graphics2D) g1).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      }     
    
      // Every branch casts the container to Galmetia, so painting a container of any other type
      // throws ClassCastException.
      if (itsIsExport == 0) {
         paintGalmetia(g1, (Galmetia) itsChemConteinerObj);
      } else if (itsIsExport == -2) {
         paintFragmentAcceptedRegion(g1, (Galmetia) itsChemConteinerObj);
      } else {
         this.paintFragments(g1, (Galmetia) itsChemConteinerObj);
      }     
   }

   /** builds the translation for a flipped Y */
   private AffineTransform findTranslation(AffineTransform theAffineTransform, JPanel thePanel) {
      Point2D aP2dIn = new Point2D.Double(0, 0);
      // The origin's Y and the bottom-left corner's X are both taken after transforming.
      // Translating by their negatives moves the flipped drawing back into view.
      Point2D aP2dOut = theAffineTransform.transform(aP2dIn, null);
      double aYTrans = aP2dOut.getY();
      aP2dIn = new Point2D.Double(0, thePanel.getHeight());
      aP2dOut = theAffineTransform.transform(aP2dIn, null);
      double aXTrans = aP2dOut.getX();
      AffineTransform aAffineTransform = new AffineTransform();
      aAffineTransform.translate(-aXTrans, -aYTrans);
      return aAffineTransform;
   }

    /**
     * Paints all units and connections of the galmetia, marks the cleavages of the selected
     * fragment and rebuilds the button panel of the drawing dialog.
     * 
     * @param theg1  a variable of type Graphics which holds the reference to graphic object into which 
     *              the galmetia's visual representation is drawn.    
     * @param theGalmetiaObj  a variable of type Galmetia which represents an instance of the galmetia that 
     *                      is to be drawn. 
     * 
     * @see #paintUnit(Graphics, Unit, Color)
     * @see #paintStructureUnit(Graphics, Unit, Color)
     */
    public void paintGalmetia(Graphics theg1, Galmetia theGalmetiaObj) {

        // Recreated on every paint so only fragment mode 4 fills it; in the other modes the
        // neutral-loss loops below see an empty list.
        itsTempNGOCLossList = new ArrayList();
        if (!itsIsCartoonView && itsIsExport == -2) {
            // When itsIsExport is -2 in linear view, the display scale is forced to 3 before any
            // coordinate is computed, so the bounds check and drawing below use that scale.
            itsDispscale = 3;
        }

        Graphics2D g1 = (Graphics2D) theg1;
        // Clearing happens before scaling, so the whole component area is wiped in unscaled
        // coordinates.
        g1.clearRect(0, 0, this.getWidth(), this.getHeight());

        if (itsIsToBeScaled) g1.scale(itsX_FACTOR, itsY_FACTOR);

        itsGalmetiaObj = theGalmetiaObj;

        //check if we are going out of bounds, and compensate if needed,
        //by moving into the in-bounds area
        {
            // Starting from the extreme int values lets the first unit set every bound. With no
            // units the bounds stay at these extremes, but the shift loop below then has nothing
            // to move.
            int minX = java.lang.Integer.MAX_VALUE;
            int maxX = java.lang.Integer.MIN_VALUE;
            int minY = java.lang.Integer.MAX_VALUE;
            int maxY = java.lang.Integer.MIN_VALUE;
            for (int unitIdx = 0; unitIdx < theGalmetiaObj.getUnitNum(); unitIdx++) {
                // Units are numbered from 1, so index unitIdx maps to unit unitIdx + 1.
                Unit aUnitObj = theGalmetiaObj.getUnit(unitIdx + 1);
                int dx = aUnitObj.DX(itsDispscale), dy = aUnitObj.DY(itsDispscale);

                minX = java.lang.Math.min(minX, dx);
                maxX = java.lang.Math.max(maxX, dx);
                minY = java.lang.Math.min(minY, dy);
                maxY = java.lang.Math.max(maxY, dy);
            }
            Dimension aDimension = getVirtualScreen();

            int shiftX = 0;
            int shiftY = 0;
            int margin = 10;

            // Example for X: with minX = 4 and margin 10, shiftX becomes 6, so the leftmost unit
            // lands at 10. If the structure is too wide on both sides, both corrections add up.
            if (minX < margin) shiftX -= (minX - margin);
            if (maxX > aDimension.width - margin) shiftX -= (maxX - aDimension.width + margin);
            // The Y correction is computed with the opposite sign from the X one, and the result
            // is passed to moveInternal unchanged.
            if (minY < margin) shiftY += (minY - margin);
            if (maxY > aDimension.height - margin) shiftY += (maxY - aDimension.height + margin);

            //move all the units by these found values
            for (int shiftIdx = 0; shiftIdx < theGalmetiaObj.getUnitNum(); shiftIdx++) {
                Unit aUnitObj = theGalmetiaObj.getUnit(shiftIdx + 1);
                // Units are moved in place, so the shift stays on the Galmetia object and carries
                // into later paints.
                aUnitObj.moveInternal(shiftX, shiftY, itsDispscale);

            }
        }

        itsChangedCoordinatesVector = new Vector();
        itsChangedUnitsCoordinatesVector = new Vector();
        itsChangedUnitsCoordinatesMap = new HashMap();
        Color aTempColor1 = null;
        // Node 0 of the structure info is the first unit. The literal text "null" as its type
        // marks that it has no monomer, and drawing then starts from node 2.
        String aNodeType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(0)).getMonomerType();
        int aStartDrawNodeVal = 0;

        if (aNodeType.equals("null")) {
            aStartDrawNodeVal = 2;
        } else {
            aStartDrawNodeVal = 1;
        }
        for (int l2 = theGalmetiaObj.getFirst_UnitNo(); l2 <= theGalmetiaObj.getLast_UnitNo(); l2++) {
            // Fragment modes 1 to 4 paint units with paintUnit. In a glycopeptide search where the
            // first node has no monomer, unit 1 is also painted this way.
            if (isShowFrag == 1 || isShowFrag == 2 || isShowFrag == 3 || isShowFrag == 4 || (itsIsGlycoPepSearch && aStartDrawNodeVal == 2 && l2 == 1)) {
                paintUnit(g1, theGalmetiaObj.getUnit(l2), itsAcceptedColor);
            }
            else if (isShowFrag == 0) {
                if (itsIsSelFragment_IncludesReducingEnd) {
                    paintStructureUnit(g1, theGalmetiaObj.getUnit(l2), itsAcceptedColor);
                } else {
                    paintStructureUnit(g1, theGalmetiaObj.getUnit(l2), itsRejectedColor);
                }
            }

        }

        // This local shadows the field of the same name. Calls below that pass this.aClvgNodeNo
        // use the field, not this value.
        int aClvgNodeNo = 0;
        if (isShowFrag == 2 || isShowFrag == 4) {
            // One slot per unit. The array is replaced again before the fragment drawing below, so
            // these entries only decide the cleavage node number passed to paintConnection.
            aDrawChangedUnit = new ChangedUnitCoordinates[theGalmetiaObj.getUnitNum()];
            if (isShowFrag == 2) {
                itsIsShowFragment = 2;
                searchCrossRingCleavageCoordinates(g1, theGalmetiaObj);
                // Slot 0 stays null when no cross-ring cleavage was found, and the node number
                // then stays 0.
                if (aDrawChangedUnit[0] != null) {
                    aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());
                }
            } else if (isShowFrag == 4) {
                itsIsShowFragment = 4;
                CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfoObj = (CrossRingGlycosidicFragmentInfo) itsFragmentInfoDetailObj.itsCrossRingDrawingVector.elementAt(itsSelFragNo);
                int aSearch = searchUnit(aCrossRingGlycosidicFragmentInfoObj.itsCRMonos_Name, aCrossRingGlycosidicFragmentInfoObj.itsCRXcord, aCrossRingGlycosidicFragmentInfoObj.itsCRYcord);

                // A negative search result means the unit was not found; no cleavage unit is
                // recorded.
                if (aSearch >= 0) {
                    aDrawChangedUnit[0] = drawCrossRingCleavage(aSearch);
                    aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());
                }
            }
        }
        for (int k2 = 1; k2 <= theGalmetiaObj.getConnectionNum(); k2++) {
            Connection aConnectionObj = theGalmetiaObj.getConnection(k2);
            if (isShowFrag == 1 || isShowFrag == 2 || isShowFrag == 3 || isShowFrag == 4 || (itsIsGlycoPepSearch && aStartDrawNodeVal == 2 && k2 == 1)) {
                // Connections are drawn after the units and before the second unit pass, so
                // structure view can put unit shapes over the lines.
                paintConnection(g1, aConnectionObj, Color.black, Color.black, aClvgNodeNo);
            } else if (isShowFrag == 0) {
                paintStructureConnection(g1, aConnectionObj, Color.black, Color.black);
            }

        }

        // Structure view paints units a second time so they sit on top of the connection lines
        // drawn just above.
        if (isShowFrag == 0) {
            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                Unit aUnitObj = theGalmetiaObj.getUnit(l2);
                int aUnitObjNo = itsGalmetiaObj.getUnitNo(aUnitObj);
                // Node info is indexed from 0 while unit numbers start at 1, so the list must have
                // at least as many entries as there are units.
                String aUnitObjType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObjNo - 1)).getMonomerType();
                boolean aIsToDraw = true;
                // In a glycopeptide search, units whose type is the text "null" are left out of
                // this pass.
                if (itsIsGlycoPepSearch && aUnitObjType.equals("null")) {
                    aIsToDraw = false;
                }
                if (aIsToDraw) {
                    if (itsIsSelFragment_IncludesReducingEnd) {
                        paintStructureUnit(g1, aUnitObj, itsAcceptedColor);
                    } else {
                        paintStructureUnit(g1, aUnitObj, itsRejectedColor);
                    }
                }
            }
        }

        FontMetrics aFontMetrics = g1.getFontMetrics();
        // Requires at least one unit; its label width widens the dialog in structure view.
        int aFirstMonomerLength = aFontMetrics.stringWidth(theGalmetiaObj.getUnit(1).getLabel());

        JTextArea aTextArea;
        int aDlgX = 0;
        int aDlgY = 0;
        itsImageLoader = getClass().getClassLoader();
        // All buttons and their listeners are rebuilt on every paint. The old ones go away when
        // the dialog's button panel is cleared below.
        itsToggleButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/symbol.gif")),
                new ImageIcon(itsImageLoader.getResource("images/symbolclick.gif")),
                new ImageIcon(itsImageLoader.getResource("images/symbolroll.gif")));
        itsToggleButton.setPreferredSize(new Dimension(130, 30));


        itsZoomInButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomIn.gif")),
                new ImageIcon(itsImageLoader.getResource("images/ZoomInPressed.gif")),
                new ImageIcon(itsImageLoader.getResource("images/ZoomInRollover.gif")));
        itsZoomInButton.setPreferredSize(new Dimension(30, 30));
        itsZoomInButton.setMnemonic(KeyEvent.VK_Z);
        itsZoomInButton.setToolTipText(MenuBundle.getValue("ZOOM_IN"));
        itsZoomInButton.setDefaultCapable(false);

          // Zoom steps stay within plus or minus itsDisplacementLevel (4). At either end the
          // matching button is disabled.
          if(itsIsZoomInAllowed == itsDisplacementLevel){
          	itsZoomInButton.setEnabled(false);
          }

        itsZoomOutButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomOut.gif")),
                new ImageIcon(itsImageLoader.getResource("images/ZoomOutPressed.gif")),
                new ImageIcon(itsImageLoader.getResource("images/ZoomOutRollover.gif")));
        itsZoomOutButton.setPreferredSize(new Dimension(30, 30));
        itsZoomOutButton.setMnemonic(KeyEvent.VK_Z);
        itsZoomOutButton.setToolTipText(MenuBundle.getValue("ZOOM_OUT"));
        itsZoomOutButton.setDefaultCapable(false);

          if(itsIsZoomOutAllowed == -itsDisplacementLevel){
			 itsZoomOutButton.setEnabled(false);
		  }

        itsRestoreButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/Restore.gif")),
                new ImageIcon(itsImageLoader.getResource("images/RestorePressed.gif")),
                new ImageIcon(itsImageLoader.getResource("images/RestoreRollover.gif")));
        itsRestoreButton.setPreferredSize(new Dimension(30, 30));
        itsRestoreButton.setMnemonic(KeyEvent.VK_R);
        itsRestoreButton.setDefaultCapable(false);
        itsRestoreButton.setToolTipText(MenuBundle.getValue("ACTUAL_SIZE"));

        PButton aToggleButton1 = new PButton(new ImageIcon(itsImageLoader.getResource("images/carbo.gif")),
                new ImageIcon(itsImageLoader.getResource("images/carbopress.gif")),
                new ImageIcon(itsImageLoader.getResource("images/carboroll.gif")));
        aToggleButton1.setPreferredSize(new Dimension(130, 30));

        itsInfoButton = new PButton(new ImageIcon(
                itsImageLoader.getResource("images/info_0.png")),
                new ImageIcon(itsImageLoader.getResource("images/info_2.png")),
                new ImageIcon(itsImageLoader.getResource("images/info_1.png")));
        itsInfoButton.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
        itsInfoButton.setPreferredSize(new Dimension(30, 30));

        itsInfoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent theActionEvent) {
                HelpDialog aHelpDialog = new HelpDialog(itsTopFrame, "Cartoons.htm", "");
                aHelpDialog.showHelp();
            }
        });


          itsZoomInButton.addActionListener(new ActionListener() {
          		public void actionPerformed(ActionEvent e) {
          			itsIsZoomInOrOutClick = true;
          			customGalmetiaViewZoomInOut(true,true);
          		}
          });

          itsZoomOutButton.addActionListener(new ActionListener() {
          		public void actionPerformed(ActionEvent e) {
          			itsIsZoomInOrOutClick = true;
          			customGalmetiaViewZoomInOut(false,true);
          		}
          });

          itsRestoreButton.addActionListener(new ActionListener() {
          		public void actionPerformed(ActionEvent e) {
          			itsIsZoomInOrOutClick = true;
          			customGalmetiaViewZoomInOut(false,false);
          		}
          });

        // Both toggle buttons flip between linear and cartoon view and repaint, which rebuilds
        // this panel with the other toggle button.
        itsToggleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                itsIsCartoonView = !itsIsCartoonView;
                GalmetiaCanvas.this.revalidate();
                GalmetiaCanvas.this.repaint();

            }
        });


        aToggleButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                itsIsCartoonView = !itsIsCartoonView;
                GalmetiaCanvas.this.revalidate();
                GalmetiaCanvas.this.repaint();
            }
        });


        if (itsGalmetiaPanelObj != null) {
            aTextArea = new JTextArea("Sequence: " + itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getSequence());
        } else {
            aTextArea = new JTextArea("Sequence: Test");
        }
        int aTextAreaWidth = 0;
        // itsTopFrame must be set before painting; its size limits the dialog and the text area.
        int aTopFrameWidth = itsTopFrame.getWidth();

        if (isShowFrag == 0) {
                    // Structure view dialog width is the drawing extent plus the first label's
                    // width; the height adds 50 for the button row.
                    aDlgX = itsMaxX + aFirstMonomerLength;
                    aDlgY = itsMaxY + 50;
                if (itsIsGlycoPepSearch) {
                    // Glycopeptide structures get 100 extra pixels of width and 10 of height for
                    // the peptide part.
                    aDlgX = aDlgX + 100;
                    aDlgY = aDlgY + 10;
                }
            // Width never goes below 400 in structure view; fragment views use 350 further down.
            if (aDlgX < 400) aDlgX = 400;

            // Example: with a 900 wide frame, aDlgX 1000 gives a text width of 880, while aDlgX
            // 500 gives 530.
            if (aDlgX >= aTopFrameWidth) {
                aTextAreaWidth = aTopFrameWidth - 20;
            } else {
                aTextAreaWidth = aDlgX + 30;
            }

			// The text area width is fixed only on a plain linear paint. Zoom clicks and cartoon
			// view keep the width stored earlier.
			if (!itsIsZoomInOrOutClick && !itsIsCartoonView) {
				setTextAreaWidth(aTextAreaWidth);
			}
            JPanel aPanel = new JPanel(new BorderLayout());
            aPanel.setBackground(Color.white);
            JPanel aSeqPanel = new JPanel(new FlowLayout());
            aSeqPanel.setBackground(Color.white);

			aTextArea.setSize(new Dimension(itsTextAreaWidth,15));
            aTextArea.setLineWrap(true);
            aTextArea.setWrapStyleWord(true);
            aTextArea.setEnabled(false);
            aTextArea.setDisabledTextColor(Color.black);
            aTextArea.setEditable(false);


            aSeqPanel.setEnabled(false);
            aSeqPanel.add(aTextArea, 0);
            aPanel.add(aSeqPanel, BorderLayout.NORTH);

            if (itsIsGlycoPepSearch) {
                if ((itsGlycoPeptideSeq.length()) > 0) {
                    // The peptide fragment button is added only when not exporting (itsIsExport
                    // not 1 or -1) and isAdded is still false.
                    if ((itsIsExport != 1) && (itsIsExport != -1) && !isAdded) {
                        itsPepBttnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                        itsPepBttnPanel.setBackground(Color.white);
                        itsPepBttnPanel.add(itsPepFragBttn);
                        aPanel.add(itsPepBttnPanel, BorderLayout.CENTER);

                    }
                }
            }
            if (itsIsCartoonView) {
                JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                aNewPanel.setBackground(Color.white);

                aNewPanel.add(itsZoomInButton);
                aNewPanel.add(itsZoomOutButton);

                aNewPanel.add(itsRestoreButton);

                aPanel.add(aNewPanel, BorderLayout.WEST);
                aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(aToggleButton1);

                aPanel.remove(itsToggleButton);
                aNewPanel.add(itsInfoButton);
                aPanel.add(aNewPanel, BorderLayout.EAST);

            } else {
                JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                aNewPanel.setBackground(Color.white);


                aNewPanel.add(itsZoomInButton);
                aNewPanel.add(itsZoomOutButton);
                aNewPanel.add(itsRestoreButton);

                aPanel.add(aNewPanel, BorderLayout.WEST);
                aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(itsToggleButton);
                aPanel.remove(aToggleButton1);
                aNewPanel.add(itsInfoButton);
                aPanel.add(aNewPanel, BorderLayout.EAST);
            }

            // In structure view the panel holder may be missing; the fragment branch below
            // dereferences it without a check, so fragment views need it set.
            if (itsGalmetiaPanelObj != null) {
                itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getButtonPanel().removeAll();
                itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getButtonPanel().add(aPanel);
            }
        } else {
            if (isShowFrag == 2 || isShowFrag == 4) {

                // itsReducingTerminal must be non-null in the fragment views, because its text
                // width is measured here.
                aDlgX = itsMaxX + 20 + aFontMetrics.stringWidth(itsReducingTerminal);

                if (itsIsGlycoPepSearch) {
                    aDlgX = aDlgX + 70;
                }
                // Cross-ring views (modes 2 and 4) reserve 20 pixels of margin; glycosidic views
                // reserve 2.
                aDlgY = itsMaxY + 20 + 50;
            } else {
                aDlgX = itsMaxX + 2 + aFontMetrics.stringWidth(itsReducingTerminal);

                if (itsIsGlycoPepSearch) {
                    aDlgX = aDlgX + 70;
                }

                aDlgY = itsMaxY + 2 + 50;
            }

            JPanel aTempPanel = new JPanel(new BorderLayout());
            aTempPanel.setBackground(Color.white);

            JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

            if (itsIsGlycoPepSearch) {
                if ((itsGlycoPeptideSeq.length()) > 0) {
                    if ((itsIsExport != 1) && (itsIsExport != -1) && !isAdded) {
                        itsPepBttnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                        itsPepBttnPanel.setBackground(Color.white);
                        itsPepBttnPanel.add(itsPepFragBttn);
                        aTempPanel.add(itsPepFragBttn, BorderLayout.CENTER);

                    }
                }
            }
            aNewPanel.setBackground(Color.white);
            if (aDlgX < 350) aDlgX = 350;

            if (itsIsCartoonView) {
                aNewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(itsZoomInButton);
                aNewPanel.add(itsZoomOutButton);
                aNewPanel.add(itsRestoreButton);
                aTempPanel.add(aNewPanel, BorderLayout.WEST);

                aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(aToggleButton1);
                aNewPanel.add(itsInfoButton);
                aTempPanel.add(aNewPanel, BorderLayout.EAST);


            } else {
                aNewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(itsZoomInButton);
                aNewPanel.add(itsZoomOutButton);
                aNewPanel.add(itsRestoreButton);
                aTempPanel.add(aNewPanel, BorderLayout.WEST);

                aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(itsToggleButton);
                aNewPanel.add(itsInfoButton);
                aTempPanel.add(aNewPanel, BorderLayout.EAST);
            }

            itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getButtonPanel().removeAll();
            itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getButtonPanel().add(aTempPanel);


        }

		// The canvas size, and the default that restore goes back to, are recorded only on a paint
		// not caused by zoom. Example: aDlgX 400 and aDlgY 120 give a 500 by 220 canvas.
		if(!itsIsZoomInOrOutClick){
			itsGlcanCanvasXSize = aDlgX + 100;
			itsGlcanCanvasYSize = aDlgY + 100;

			itsDefaultGlcanCanvasXSize = itsGlcanCanvasXSize;
			itsDefaultGlcanCanvasYSize = itsGlcanCanvasYSize;
		}

		setPreferredSize(new Dimension(itsGlcanCanvasXSize,itsGlcanCanvasYSize));
		
        int aTopFrameHeight = itsTopFrame.getHeight();
        if (itsGalmetiaPanelObj != null) {
            // The dialog is clipped to the top frame on the side that overflows. When neither side
            // overflows, it is resized only on a plain linear paint. If a size exactly equals the
            // frame's, the last case applies.
            if ((aTopFrameWidth < aDlgX) && (aTopFrameHeight > aDlgY)) {
                itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(aTopFrameWidth, aDlgY + 150);
            } else if ((aTopFrameWidth < aDlgX) && (aTopFrameHeight < aDlgY)) {
                itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(aTopFrameWidth, aTopFrameHeight);
            } else if ((aTopFrameWidth > aDlgX) && (aTopFrameHeight < aDlgY)) {
                itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(aDlgX + 50, aTopFrameHeight);
            } else {
				if (!itsIsZoomInOrOutClick && !itsIsCartoonView){
                    itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(aDlgX + 50, aDlgY + 150);
                }
            }
            itsGalmetiaPanelObj.itsDrawGalmetiaDlg.validate();
        }


        // Cleavage records are reset here, after layout. Everything below fills them anew for this
        // paint.
        aDrawChanged = new ChangedCoordinates[theGalmetiaObj.getConnectionNum()];

        aDrawChangedUnit = new ChangedUnitCoordinates[theGalmetiaObj.getUnitNum()];
        // Holds two entries; mode 3 reads it by connection index.
        itsIsInterchangedArray = new boolean[2];

        // The reducing terminal color is set only when a peptide sequence exists: red for the site
        // of glycosylation, blue otherwise. Without a sequence it keeps its earlier value.
        if (!itsGlycoPeptideSeq.equals("")) {
            if (itsIsSiteOfGlycosylation) {
                itsReducingTerminalColor = Color.red;

            } else {
                itsReducingTerminalColor = Color.blue;
            }
        }
        // Mode 1, a single glycosidic cleavage: mark the cut bond in red, then color the retained
        // side accepted and the rest rejected.
        if (isShowFrag == 1) {
            itsIsShowFragment = 1;
            int aClvgeType = searchCleavageCoordinates(g1, theGalmetiaObj);
            Color oldColor = g1.getColor();

            g1.setColor(Color.red);
            for (int m = 0; m < theGalmetiaObj.getConnectionNum(); m++) {
                if (aDrawChanged[m] != null) {
                    // An interchanged bond that is not vertical gets a vertical tick at its
                    // midpoint, shifted 3 right. Example: x1 40 and x2 80 give x 63, spanning 20
                    // pixels around the mid y. Other bonds get a 20 pixel horizontal tick.
                    if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                        g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 - 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                    } else {
                        g1.drawLine(aDrawChanged[m].getChangedX2() - 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2());
                    }
                    // Types 11 and 12 keep the side of itsUnitObj1, with the hook drawn one way.
                    // Types 13 and 14 keep the side of itsUnitObj2, with the hook mirrored.
                    if ((aClvgeType == 11) || (aClvgeType == 12)) {
                        if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                              g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3-7, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                       
                        } else if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() == aDrawChanged[m].getChangedX2())) {
                            g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() + 8);

                        } else {
                                g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() - 8);
                      
                        }

                       

                        // Flood fill: the vector grows while it is walked, and each unit reached
                        // is marked accepted. The cut partner is never added, which stops the fill
                        // at the cleaved bond, and contains() stops revisits around rings.
                        itsPairingNodeVector = new Vector();
                        itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj1);
                        for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                            aUnit.setColor(itsAcceptedColor);
                            if(!itsIsCartoonView) paintUnit(g1, aUnit,itsAcceptedColor);
                            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                    if ((aUnit1 != aDrawChanged[m].itsUnitObj2) && !itsPairingNodeVector.contains(aUnit1)) {
                                        itsPairingNodeVector.addElement(aUnit1);
                                    }
                                }
                            }
                        }

                        for (int g = 1; g <= theGalmetiaObj.getUnitNum(); g++) {
                            Unit aUnit1 = theGalmetiaObj.getUnit(g);
                            // Colors are compared by reference. Only units given this exact Color
                            // object by setColor count as accepted.
                            if (aUnit1.getColor() != itsAcceptedColor)
                            {
                                if(!itsIsCartoonView) paintUnit(g1, aUnit1, itsRejectedColor);
                            }
                        }
                    }

                    else if ((aClvgeType == 13) || (aClvgeType == 14)) {
                             if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                                g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3+7, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                       
                        } else if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() == aDrawChanged[m].getChangedX2())) {
                            g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() - 8);

                        } else {
                                g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() + 8);
                   
                        }
                        itsPairingNodeVector = new Vector();
                        itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj2);
                        for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                            aUnit.setColor(itsAcceptedColor);
                            if(!itsIsCartoonView) paintUnit(g1, aUnit,itsAcceptedColor);


                            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                if ((aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) && (aUnit1 != aDrawChanged[m].itsUnitObj1) && !itsPairingNodeVector.contains(aUnit1)) {
                                    itsPairingNodeVector.addElement(aUnit1);
                                }
                            }
                        }

                        for (int g = 1; g <= theGalmetiaObj.getUnitNum(); g++) {
                            Unit aUnit1 = theGalmetiaObj.getUnit(g);
                            if (aUnit1.getColor() != itsAcceptedColor) {
                                if(!itsIsCartoonView) paintUnit(g1, aUnit1,itsRejectedColor);
                            }
                        }
                    }

                }
            }
            if (itsIsCartoonView) {
                for (int k2 = 1; k2 <= theGalmetiaObj.getConnectionNum(); k2++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(k2);
                    Unit aUnit = aConnectionObj.getUnit1();
                    Unit aUnit1 = aConnectionObj.getUnit2();
                    // Units in the neutral-loss list are skipped in cartoon view; they are painted
                    // rejected only in linear view at the end.
                    boolean aIsInNGOCLoss = itsTempNGOCLossList.contains(new java.lang.Integer(aUnit.getUnitNo())) || itsTempNGOCLossList.contains(new java.lang.Integer(aUnit1.getUnitNo()));
                    if (!aIsInNGOCLoss) {
                        // Cartoon view draws a green link only when both ends were kept.
                        if ((aUnit.getColor() == itsAcceptedColor) && aUnit1.getColor() == itsAcceptedColor) {
                            paintConnection(g1, aConnectionObj, Color.green, Color.black, this.aClvgNodeNo);
                        }
                    }
                }
            }

            // An empty reducing terminal string means nothing is drawn; a null one would throw
            // here.
            if (!itsReducingTerminal.equalsIgnoreCase("")) {
                drawReducingTerminal(aStartDrawNodeVal, g1, 0, 0, isShowFrag, aDrawChangedUnit, false, false, false, false);
            }
        } else if (isShowFrag == 2) {

            itsIsShowFragment = 2;

            aTopBranchFlag = false;
            aBottomBranchFlag = 0;
            boolean aDrawPentoseRingFlag = false;
            boolean aDrawRingFlag = false;
            int aIsLinear = 0;

            int aClvgeType = searchCrossRingCleavageCoordinates(g1, theGalmetiaObj);

            // Every unit is set to magenta first, so accepted colors left from an earlier paint do
            // not survive into this one.
            for (int m = 0; m < theGalmetiaObj.getUnitNum(); m++) {
                Unit aUnit = theGalmetiaObj.getUnit(m + 1);
                aUnit.setColor(Color.magenta);
            }

            for (int m = 0; m < theGalmetiaObj.getUnitNum(); m++) {
                if (aDrawChangedUnit[m] != null) {

                    // The selected fragment entry must be a CrossRingFragmentInfo in mode 2; the
                    // cast fails otherwise.
                    CrossRingFragmentInfo aCrossRingFragmentInfoObj = (CrossRingFragmentInfo) itsFragmentInfoDetailObj.itsCrossRingDrawingVector.elementAt(itsSelFragNo);
                    aIntraLnkClvgOne = aCrossRingFragmentInfoObj.getIntraRingLnkOne();
                    aIntraLnkClvgTwo = aCrossRingFragmentInfoObj.getIntraRingLnkTwo();
                    aIsLinear = aCrossRingFragmentInfoObj.getIsLinear();

                    // Slot 0 holds the cleaved unit whatever m is. The field is set here so later
                    // calls see the cleaved node.
                    this.aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());

                    String aUnitName = aDrawChangedUnit[0].itsUnitObj.getLabel();

                    String aMonomerGroupName = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(this.aClvgNodeNo - 1)).getMonomerType();

                    int aIsMonomer = 0;

                    // The lowercased group name must be in the branch-count map, and its value
                    // must be a numeric string, or the parse and equals calls below fail.
                    String aNoOfCarbonVal = (String) MonomerInfoDataModule.getGroupName_BranchCountMap().get((aMonomerGroupName).toLowerCase());

                    // Type 21 keeps the units on the cleaved ring's other side whose linkage
                    // carbon falls in the removed range. Type 22 keeps the complementary range.
                    if (aClvgeType == 21) {
                        int aLastTraversedUnitNo = 1;
                        for (int c2 = 1; c2 <= theGalmetiaObj.getConnectionNum(); c2++) {
                            Connection aConnectionObj = (Connection) theGalmetiaObj.getConnectionVector().elementAt(c2 - 1);
                            int aConnectionNo = theGalmetiaObj.getConnectionNo(aConnectionObj);

                            itsConnectedEdgeVector = new Vector();
                            itsPairingNodeVector = new Vector();

                            for (int aUnitNo = 1; aUnitNo <= theGalmetiaObj.getUnitNum(); aUnitNo++) {
                                Unit aConnectedUnit = theGalmetiaObj.getUnit(aUnitNo);

                                ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                int aUnitX = aChangedUnitObj.getChangedX();
                                int aUnitY = aChangedUnitObj.getChangedY();
                                aTempColor1 = g1.getColor();

                                // Collects every neighbour unit of the cleaved unit through this
                                // connection, together with the connection itself, at matching
                                // indexes.
                                if (aConnectionObj.pairUnit(aConnectedUnit) == aDrawChangedUnit[0].getUnitObj()) {
                                    itsConnectedEdgeVector.add(aConnectionObj);
                                    itsPairingNodeVector.add(aConnectedUnit);
                                }
                            }

                            for (int aC = 0; aC < itsConnectedEdgeVector.size(); aC++) {
                                Connection aConnection = (Connection) itsConnectedEdgeVector.elementAt(aC);
                                aConnectionNo = theGalmetiaObj.getConnectionNo(aConnection);

                                Unit aConnectedUnit = (Unit) itsPairingNodeVector.elementAt(aC);
                                int aUnitNo = theGalmetiaObj.getUnitNo(aConnectedUnit);

                                ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                int aConnectedCarbonNo = 0;
                                String aStr = "";

                                if (aDrawChangedUnit[0].getUnitObj() == aConnection.getUnit1()) {
                                    aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftCarbonNo();

                                    if (!(aStr == "")) {
                                        int aElementLength = aStr.length();
                                        // A two-character text keeps only its second character.
                                        // Example: "a3" gives 3; any other length is parsed whole
                                        // and must be all digits.
                                        if (aElementLength == 2) {
                                            aConnectedCarbonNo = Integer.parseInt(aStr.substring(1, 2));

                                        } else {
                                            aConnectedCarbonNo = Integer.parseInt(aStr);
                                        }
                                    }
                                    // The carbon number is capped at the ring size minus one.
                                    // Example: ring size 6 caps 6 to 5.
                                    if (aConnectedCarbonNo >= (Integer.parseInt(aNoOfCarbonVal) - 1)) {
                                        aConnectedCarbonNo = Integer.parseInt(aNoOfCarbonVal) - 1;

                                    }
                                } else {
                                    aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightCarbonNo();

                                    if (!(aStr == "")) {
                                        // An anomeric prefix a or b is stripped before parsing.
                                        // Example: "b4" gives 4.
                                        if (aStr.startsWith("a") || aStr.startsWith("b")) {
                                            aConnectedCarbonNo = Integer.parseInt(aStr.trim().substring(1));
                                        } else {
                                            aConnectedCarbonNo = Integer.parseInt(aStr.trim());
                                        }
                                    }
                                    // Outside linear cleavages, carbon numbers above 5 are capped
                                    // to 5.
                                    if ((aConnectedCarbonNo >= 5) && (aIsLinear != 1)) {
                                        aConnectedCarbonNo = 5;
                                    }
                                }

                                aConnectedCarbonNo = getUpdatedConnectedCarbonNo(aMonomerGroupName, aConnectedCarbonNo);

                                boolean aIsNodeAccepted = false;
                                // With cut position one at 0, carbons above position two are
                                // accepted. Example: one 0, two 2, carbon 4 is accepted. Otherwise
                                // linear cuts accept carbons above position one, and ring cuts
                                // accept one < carbon ≤ two.
                                if (aIntraLnkClvgOne == 0) {
                                    if (aConnectedCarbonNo > aIntraLnkClvgTwo) {
                                        aIsNodeAccepted = true;
                                    }
                                } else {
                                    if (aIsLinear == 1) {
                                        if (aConnectedCarbonNo > aIntraLnkClvgOne)
                                            aIsNodeAccepted = true;
                                    } else {
                                        if (aConnectedCarbonNo > aIntraLnkClvgOne) {
                                            if (aConnectedCarbonNo <= aIntraLnkClvgTwo) {
                                                aIsNodeAccepted = true;
                                            }
                                        }
                                    }
                                }
                                if (aIsNodeAccepted) {
                                    itsPairingNodeVector = new Vector();
                                    itsPairingNodeVector.addElement(aConnectedUnit);

                                    for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                                        Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                                        aUnit.setColor(itsAcceptedColor);
                                        paintUnit(g1, aUnit, itsAcceptedColor);

                                        for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                            Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                            if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                                // The fill never passes back through the cleaved
                                                // unit, so only the branch beyond this linkage is
                                                // accepted.
                                                if (aUnit1 != aDrawChangedUnit[0].getUnitObj() && !itsPairingNodeVector.contains(aUnit1)) {
                                                    itsPairingNodeVector.addElement(aUnit1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            for (int c1 = 1; c1 <= theGalmetiaObj.getUnitNum(); c1++) {
                                Unit aUnit = theGalmetiaObj.getUnit(c1);
                                if (aUnit.getColor() != itsAcceptedColor) {
                                    // The cleaved unit itself is not painted rejected; its ring
                                    // drawing below stands in for it.
                                    if(aUnit != aDrawChangedUnit[0].getUnitObj()) paintUnit(g1, aUnit,itsRejectedColor);

                                }
                            }
                        }
                    } else if (aClvgeType == 22) {
                        this.aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());

                        aCrossRingFragmentInfoObj = (CrossRingFragmentInfo) itsFragmentInfoDetailObj.itsCrossRingDrawingVector.elementAt(itsSelFragNo);
                        aIntraLnkClvgOne = aCrossRingFragmentInfoObj.getIntraRingLnkOne();
                        aIntraLnkClvgTwo = aCrossRingFragmentInfoObj.getIntraRingLnkTwo();

                        int aLastTraversedUnitNo = 1;
                        for (int c2 = 1; c2 <= theGalmetiaObj.getConnectionNum(); c2++) {
                            Connection aConnectionObj = (Connection) theGalmetiaObj.getConnectionVector().elementAt(c2 - 1);
                            int aConnectionNo = theGalmetiaObj.getConnectionNo(aConnectionObj);

                            itsConnectedEdgeVector = new Vector();
                            itsPairingNodeVector = new Vector();

                            for (int aUnitNo = 1; aUnitNo <= theGalmetiaObj.getUnitNum(); aUnitNo++) {
                                Unit aConnectedUnit = theGalmetiaObj.getUnit(aUnitNo);

                                ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                int aUnitX = aChangedUnitObj.getChangedX();
                                int aUnitY = aChangedUnitObj.getChangedY();
                                aTempColor1 = g1.getColor();

                                if (aConnectionObj.pairUnit(aConnectedUnit) == aDrawChangedUnit[0].getUnitObj()) {
                                    itsConnectedEdgeVector.add(aConnectionObj);
                                    itsPairingNodeVector.add(aConnectedUnit);

                                }
                            }

                            for (int aC = 0; aC < itsConnectedEdgeVector.size(); aC++) {
                                Connection aConnection = (Connection) itsConnectedEdgeVector.elementAt(aC);
                                aConnectionNo = theGalmetiaObj.getConnectionNo(aConnection);

                                Unit aConnectedUnit = (Unit) itsPairingNodeVector.elementAt(aC);
                                int aUnitNo = theGalmetiaObj.getUnitNo(aConnectedUnit);

                                ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                int aConnectedCarbonNo = 0;
                                String aStr = "";

                                if (aDrawChangedUnit[0].getUnitObj() == aConnection.getUnit1()) {
                                    aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftCarbonNo();

                                    if (!(aStr == "")) {
                                        int aElementLength = aStr.length();
                                        if (aElementLength == 2) {
                                            aConnectedCarbonNo = Integer.parseInt(aStr.substring(1, 2));

                                        } else {
                                            aConnectedCarbonNo = Integer.parseInt(aStr);
                                        }
                                    }
                                } else {
                                    aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightCarbonNo();

                                    if (!(aStr == "")) {
                                        if (aStr.startsWith("a") || aStr.startsWith("b")) {
                                            aConnectedCarbonNo = Integer.parseInt(aStr.trim().substring(1));
                                        } else {
                                            aConnectedCarbonNo = Integer.parseInt(aStr.trim());
                                        }
                                    }
                                }

                                // For type 22 the cap to ring size minus one applies to both sides
                                // of the bond.
                                if (aConnectedCarbonNo >= (Integer.parseInt(aNoOfCarbonVal) - 1)) {
                                    aConnectedCarbonNo = Integer.parseInt(aNoOfCarbonVal) - 1;

                                }

                                aConnectedCarbonNo = getUpdatedConnectedCarbonNo(aMonomerGroupName, aConnectedCarbonNo);

                                boolean aIsNodeAccepted = false;
                                // The complement of type 21. Example: one 0, two 2, carbon 1 or 2
                                // is accepted. Linear cuts accept carbon ≤ one, and ring cuts
                                // accept carbon ≤ one or > two.
                                if (aIntraLnkClvgOne == 0) {
                                    if (aConnectedCarbonNo > aIntraLnkClvgOne && aConnectedCarbonNo <= aIntraLnkClvgTwo) {
                                        aIsNodeAccepted = true;
                                    }
                                } else {
                                    if (aIsLinear == 1) {
                                        if (aConnectedCarbonNo <= aIntraLnkClvgOne)
                                            aIsNodeAccepted = true;
                                    } else {
                                        if (aConnectedCarbonNo <= aIntraLnkClvgOne || aConnectedCarbonNo > aIntraLnkClvgTwo) {
                                            aIsNodeAccepted = true;
                                        }
                                    }
                                }
                                if (aIsNodeAccepted) {
                                    itsPairingNodeVector = new Vector();
                                    itsPairingNodeVector.addElement(aConnectedUnit);

                                    for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                                        Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                                        aUnit.setColor(itsAcceptedColor);
                                        paintUnit(g1, aUnit, itsAcceptedColor);

                                        for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                            Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                            if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                                if (aUnit1 != aDrawChangedUnit[0].getUnitObj() && !itsPairingNodeVector.contains(aUnit1)) {
                                                    itsPairingNodeVector.addElement(aUnit1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            for (int c1 = 1; c1 <= theGalmetiaObj.getUnitNum(); c1++) {
                                Unit aUnit = theGalmetiaObj.getUnit(c1);
                                if (aUnit.getColor() != itsAcceptedColor) {
                                    if(aUnit != aDrawChangedUnit[0].getUnitObj()) paintUnit(g1, aUnit,itsRejectedColor);
                                }
                            }
                        }
                    }

                    // A linear cleavage draws a bar. Otherwise a five-carbon ring or a six-carbon
                    // ring is drawn, with no drawing for other ring sizes.
                    if (aIsLinear == 1) {
                        if (aClvgeType == 21) {
                            drawLinearAClvg(g1, aIntraLnkClvgOne, aIntraLnkClvgTwo, this.aClvgNodeNo - 1);
                        }
                        else if(aClvgeType == 22){
                              drawLinearXClvg(g1, aIntraLnkClvgOne, aIntraLnkClvgTwo, this.aClvgNodeNo - 1);
                        }

                    } else {
                        if (aNoOfCarbonVal.equals("5")) {
                            int aSubX = 5;
                            int aSubY = 0;
                            // Linear view places the ring 15 pixels higher than cartoon view; both
                            // move it 5 pixels left.
                            if(!itsIsCartoonView) aSubY = 15;

                            drawPentoseRing(g1, aDrawChangedUnit[0].itsUnitObj, aDrawChangedUnit[0].itsChangedX - aSubX, aDrawChangedUnit[0].itsChangedY - aSubY, aIntraLnkClvgOne, aIntraLnkClvgTwo, aClvgeType);
                            aDrawPentoseRingFlag = true;

                        } else if (aNoOfCarbonVal.equals("6")) {
                            int aSubX = 5;
                            int aSubY = 0;
                            if(!itsIsCartoonView) aSubY = 15;

                            drawRing(g1, aDrawChangedUnit[0].itsUnitObj, aDrawChangedUnit[0].itsChangedX - aSubX, aDrawChangedUnit[0].itsChangedY - aSubY, aIntraLnkClvgOne, aIntraLnkClvgTwo, aClvgeType);
                            aDrawRingFlag = true;
                        }
                    }
                }
            }

            if (itsIsCartoonView) {
            // Slot 0 must hold the cleaved unit here, or this throws. The cleaved unit counts as
            // kept so its links to accepted units are drawn.
            Unit aCleavedUnit = aDrawChangedUnit[0].getUnitObj();
                for (int k2 = 1; k2 <= theGalmetiaObj.getConnectionNum(); k2++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(k2);
                    Unit aUnit = aConnectionObj.getUnit1();
                    Unit aUnit1 = aConnectionObj.getUnit2();
                    boolean aIsInNGOCLoss = itsTempNGOCLossList.contains(new java.lang.Integer(aUnit.getUnitNo())) || itsTempNGOCLossList.contains(new java.lang.Integer(aUnit1.getUnitNo()));
                    if (!aIsInNGOCLoss) {
                        if (((aUnit.getColor() == itsAcceptedColor) || aUnit == aCleavedUnit ) && (aUnit1.getColor() == itsAcceptedColor || aUnit1 == aCleavedUnit)) {
                            paintConnection(g1, aConnectionObj, Color.green, Color.black, this.aClvgNodeNo);
                        }
                    }
                }
            }

            if (!itsReducingTerminal.equalsIgnoreCase("")) {
                drawReducingTerminal(aStartDrawNodeVal, g1, aIsLinear, aClvgeType, isShowFrag, aDrawChangedUnit, aDrawPentoseRingFlag, aDrawRingFlag, false, false);
            }

        } else if (isShowFrag == 3) {
            itsIsShowFragment = 3;

            // Mode 3 gets one cleavage type per connection, indexed like the cleavage record
            // array.
            int[] aClvgeType = searchGlycosidicGlycosidicClvgeCoordinates(g1, theGalmetiaObj);
            Color oldColor = g1.getColor();

            g1.setColor(Color.red);
            for (int m = 0; m < theGalmetiaObj.getConnectionNum(); m++) {
                if (aDrawChanged[m] != null) {
                    g1.setColor(Color.red);
                    if (itsIsInterchangedArray[m] && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                        g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 - 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                    } else {
                        g1.drawLine(aDrawChanged[m].getChangedX2() - 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2());
                    }
                    // In this mode the fill marks removed units rejected. Types 11 and 12 reject
                    // the side of itsUnitObj2, and types 13 and 14 the side of itsUnitObj1.
                    if ((aClvgeType[m] == 11) || (aClvgeType[m] == 12)) {
                        if (itsIsInterchangedArray[m] && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                               g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3-7, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                       
                        } else if (itsIsInterchangedArray[m] && (aDrawChanged[m].getChangedX1() == aDrawChanged[m].getChangedX2())) {
                            g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() + 8);

                        } else {
                                g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() - 8);
                       
                        }


                        itsPairingNodeVector = new Vector();
                        itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj2);
                        for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                            paintUnit(g1, aUnit, itsRejectedColor);
                            aUnit.setColor(itsRejectedColor);


                            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                    if ((aUnit1 != aDrawChanged[m].itsUnitObj1) && !itsPairingNodeVector.contains(aUnit1)) {
                                        itsPairingNodeVector.addElement(aUnit1);

                                    }
                                }
                            }
                        }

                    } else if ((aClvgeType[m] == 13) || (aClvgeType[m] == 14)) {
                        g1.setColor(Color.red);
                        if (itsIsInterchangedArray[m] && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                               g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3+7, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                       
                        } else if (itsIsInterchangedArray[m] && (aDrawChanged[m].getChangedX1() == aDrawChanged[m].getChangedX2())) {
                            g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() - 8);

                        } else {
                                g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() + 8);
                        }


                        itsPairingNodeVector = new Vector();
                        itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj1);
                        for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                            paintUnit(g1, aUnit,itsRejectedColor);
                            aUnit.setColor(itsRejectedColor);

                            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                    if ((aUnit1 != aDrawChanged[m].itsUnitObj2) && !itsPairingNodeVector.contains(aUnit1)) {
                                        itsPairingNodeVector.addElement(aUnit1);
                                    }
                                }
                            }
                        }

                    }
                }
            }


            if (itsIsCartoonView) {
                for (int k2 = 1; k2 <= theGalmetiaObj.getConnectionNum(); k2++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(k2);
                    Unit aUnit = aConnectionObj.getUnit1();
                    Unit aUnit1 = aConnectionObj.getUnit2();
                    boolean aIsInNGOCLoss = itsTempNGOCLossList.contains(new java.lang.Integer(aUnit.getUnitNo())) || itsTempNGOCLossList.contains(new java.lang.Integer(aUnit1.getUnitNo()));
                    if (!aIsInNGOCLoss) {
                        // Here a link is drawn unless either end was rejected, since units start
                        // from their structure colors rather than accepted.
                        if ((aUnit.getColor() != itsRejectedColor) && (aUnit1.getColor() != itsRejectedColor)) {
                            paintConnection(g1, aConnectionObj, Color.green, Color.black, this.aClvgNodeNo);
                        }
                    }
                }
            }

            if (!itsReducingTerminal.equalsIgnoreCase("")) {
                drawReducingTerminal(aStartDrawNodeVal, g1, 0, 0, isShowFrag, aDrawChangedUnit, false, false, false, false);
            }
        } else if (isShowFrag == 4) {
            itsIsShowFragment = 4;

            int aClvgeType = 0;

            boolean aDrawPentoseRingFlag21 = false;
            boolean aDrawRingFlag21 = false;
            boolean aDrawPentoseRingFlag22 = false;
            boolean aDrawRingFlag22 = false;

            int aIntraClvgOne = 0;
            int aIntraClvgTwo = 0;
            int aCrossClvgeType = 0;

            // The selected entry must be a CrossRingGlycosidicFragmentInfo in mode 4; it carries
            // both the ring cut and the glycosidic cut.
            CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfoObj = (CrossRingGlycosidicFragmentInfo) itsFragmentInfoDetailObj.itsCrossRingDrawingVector.elementAt(itsSelFragNo);
            aClvgeType = aCrossRingGlycosidicFragmentInfoObj.getCRClvgeType();
            aIntraLnkClvgOne = aCrossRingGlycosidicFragmentInfoObj.getCRIntraRingLnkOne();
            aIntraLnkClvgTwo = aCrossRingGlycosidicFragmentInfoObj.getCRIntraRingLnkTwo();
            int aIsLinear = aCrossRingGlycosidicFragmentInfoObj.getCRIsLinear();

            // Copied, so later changes to this list leave the fragment info untouched.
            itsTempNGOCLossList = new ArrayList(aCrossRingGlycosidicFragmentInfoObj.getNGOCLossList());

            int aSearch = searchUnit(aCrossRingGlycosidicFragmentInfoObj.itsCRMonos_Name, aCrossRingGlycosidicFragmentInfoObj.itsCRXcord, aCrossRingGlycosidicFragmentInfoObj.itsCRYcord);

            if (aSearch >= 0) {
                aDrawChangedUnit[0] = drawCrossRingCleavage(aSearch);

                for (int m = 0; m < theGalmetiaObj.getUnitNum(); m++) {
                    Unit aUnit = theGalmetiaObj.getUnit(m + 1);
                    aUnit.setColor(Color.magenta);
                }

                boolean aDrawPentoseRingFlag = false;
                boolean aDrawRingFlag = false;

                // Fails if the search above found no unit, because slot 0 is then null.
                this.aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());

                for (int m = 0; m < theGalmetiaObj.getUnitNum(); m++) {
                    if (aDrawChangedUnit[m] != null) {
                        this.aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());

                        String aUnitName = aDrawChangedUnit[0].itsUnitObj.getLabel();

                        String aMonomerGroupName = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(this.aClvgNodeNo - 1)).getMonomerType();

                        int aIsMonomer = 0;

                        String aNoOfCarbonVal = (String) MonomerInfoDataModule.getGroupName_BranchCountMap().get((aMonomerGroupName).toLowerCase());

                        if (aClvgeType == 21) {
                            int aLastTraversedUnitNo = 1;
                            for (int c2 = 1; c2 <= theGalmetiaObj.getConnectionNum(); c2++) {
                                Connection aConnectionObj = (Connection) theGalmetiaObj.getConnectionVector().elementAt(c2 - 1);
                                int aConnectionNo = theGalmetiaObj.getConnectionNo(aConnectionObj);

                                itsConnectedEdgeVector = new Vector();
                                itsPairingNodeVector = new Vector();

                                for (int aUnitNo = 1; aUnitNo <= theGalmetiaObj.getUnitNum(); aUnitNo++) {
                                    Unit aConnectedUnit = theGalmetiaObj.getUnit(aUnitNo);

                                    ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                    int aUnitX = aChangedUnitObj.getChangedX();
                                    int aUnitY = aChangedUnitObj.getChangedY();
                                    aTempColor1 = g1.getColor();

                                    if (aConnectionObj.pairUnit(aConnectedUnit) == aDrawChangedUnit[0].getUnitObj()) {
                                        itsConnectedEdgeVector.add(aConnectionObj);
                                        itsPairingNodeVector.add(aConnectedUnit);
                                    }
                                }

                                for (int aC = 0; aC < itsConnectedEdgeVector.size(); aC++) {
                                    Connection aConnection = (Connection) itsConnectedEdgeVector.elementAt(aC);
                                    aConnectionNo = theGalmetiaObj.getConnectionNo(aConnection);

                                    Unit aConnectedUnit = (Unit) itsPairingNodeVector.elementAt(aC);
                                    int aUnitNo = theGalmetiaObj.getUnitNo(aConnectedUnit);

                                    ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                    int aConnectedCarbonNo = 0;
                                    String aStr = "";

                                    if (aDrawChangedUnit[0].getUnitObj() == aConnection.getUnit1()) {
                                        aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftCarbonNo();

                                        if (!(aStr == "")) {
                                            int aElementLength = aStr.length();
                                            if (aElementLength == 2) {
                                                aConnectedCarbonNo = Integer.parseInt(aStr.substring(1, 2));

                                            } else {
                                                aConnectedCarbonNo = Integer.parseInt(aStr);
                                            }
                                        }
                                        if (aConnectedCarbonNo >= (Integer.parseInt(aNoOfCarbonVal) - 1)) {
                                            aConnectedCarbonNo = Integer.parseInt(aNoOfCarbonVal) - 1;

                                        }
                                    } else {
                                        aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightCarbonNo();

                                        if (!(aStr == "")) {
                                            if (aStr.startsWith("a") || aStr.startsWith("b")) {
                                                aConnectedCarbonNo = Integer.parseInt(aStr.trim().substring(1));
                                            } else {
                                                aConnectedCarbonNo = Integer.parseInt(aStr.trim());
                                            }
                                        }
                                        if ((aConnectedCarbonNo >= 5) && (aIsLinear != 1)) {
                                            aConnectedCarbonNo = 5;
                                        }
                                    }

                                    aConnectedCarbonNo = getUpdatedConnectedCarbonNo(aMonomerGroupName, aConnectedCarbonNo);

                                    boolean aIsNodeAccepted = false;
                                    if (aIntraLnkClvgOne == 0) {
                                        if (aConnectedCarbonNo > aIntraLnkClvgTwo) {
                                            aIsNodeAccepted = true;
                                        }
                                    } else {
                                        if (aIsLinear == 1) {
                                            if (aConnectedCarbonNo > aIntraLnkClvgOne)
                                                aIsNodeAccepted = true;
                                        } else {
                                            if (aConnectedCarbonNo > aIntraLnkClvgOne) {

                                                if (aConnectedCarbonNo <= aIntraLnkClvgTwo) {
                                                    aIsNodeAccepted = true;
                                                }
                                            }
                                        }
                                    }
                                    if (aIsNodeAccepted) {
                                        itsPairingNodeVector = new Vector();
                                        itsPairingNodeVector.addElement(aConnectedUnit);

                                        for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                                            Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                                            aUnit.setColor(itsAcceptedColor);
                                            paintUnit(g1, aUnit, itsAcceptedColor);

                                            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                                Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                                if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                                    if (aUnit1 != aDrawChangedUnit[0].getUnitObj() && !itsPairingNodeVector.contains(aUnit1)) {
                                                        itsPairingNodeVector.addElement(aUnit1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                for (int c1 = 1; c1 <= theGalmetiaObj.getUnitNum(); c1++) {
                                    Unit aUnit = theGalmetiaObj.getUnit(c1);
                                    if (aUnit.getColor() != itsAcceptedColor) {
                                        if(aUnit != aDrawChangedUnit[0].getUnitObj()) paintUnit(g1, aUnit,itsRejectedColor);
                                    }
                                }
                            }
                        } else if (aClvgeType == 22) {
                            int aLastTraversedUnitNo = 1;
                            for (int c2 = 1; c2 <= theGalmetiaObj.getConnectionNum(); c2++) {
                                Connection aConnectionObj = (Connection) theGalmetiaObj.getConnectionVector().elementAt(c2 - 1);
                                int aConnectionNo = theGalmetiaObj.getConnectionNo(aConnectionObj);

                                itsConnectedEdgeVector = new Vector();
                                itsPairingNodeVector = new Vector();

                                for (int aUnitNo = 1; aUnitNo <= theGalmetiaObj.getUnitNum(); aUnitNo++) {
                                    Unit aConnectedUnit = theGalmetiaObj.getUnit(aUnitNo);

                                    ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                    int aUnitX = aChangedUnitObj.getChangedX();
                                    int aUnitY = aChangedUnitObj.getChangedY();
                                    aTempColor1 = g1.getColor();

                                    if (aConnectionObj.pairUnit(aConnectedUnit) == aDrawChangedUnit[0].getUnitObj()) {
                                        itsConnectedEdgeVector.add(aConnectionObj);
                                        itsPairingNodeVector.add(aConnectedUnit);
                                    }
                                }

                                for (int aC = 0; aC < itsConnectedEdgeVector.size(); aC++) {
                                    Connection aConnection = (Connection) itsConnectedEdgeVector.elementAt(aC);
                                    aConnectionNo = theGalmetiaObj.getConnectionNo(aConnection);

                                    Unit aConnectedUnit = (Unit) itsPairingNodeVector.elementAt(aC);
                                    int aUnitNo = theGalmetiaObj.getUnitNo(aConnectedUnit);

                                    ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                    int aConnectedCarbonNo = 0;

                                    if (aDrawChangedUnit[0].getUnitObj() == aConnection.getUnit1()) {
                                        String aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftCarbonNo();

                                        if (!(aStr == "")) {
                                            int aElementLength = aStr.length();
                                            if (aElementLength == 2) {
                                                aConnectedCarbonNo = Integer.parseInt(aStr.substring(1, 2));

                                            } else {
                                                aConnectedCarbonNo = Integer.parseInt(aStr);
                                            }
                                        }
                                    } else {
                                        String aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightCarbonNo();

                                        if (!(aStr == "")) {
                                            if (aStr.startsWith("a") || aStr.startsWith("b")) {
                                                aConnectedCarbonNo = Integer.parseInt(aStr.trim().substring(1));
                                            } else {
                                                aConnectedCarbonNo = Integer.parseInt(aStr.trim());
                                            }
                                        }
                                    }

                                    if (aConnectedCarbonNo >= (Integer.parseInt(aNoOfCarbonVal) - 1)) {
                                        aConnectedCarbonNo = Integer.parseInt(aNoOfCarbonVal) - 1;

                                    }
                                    aConnectedCarbonNo = getUpdatedConnectedCarbonNo(aMonomerGroupName, aConnectedCarbonNo);

                                    boolean aIsNodeAccepted = false;
                                    if (aIntraLnkClvgOne == 0) {
                                        if (aConnectedCarbonNo > aIntraLnkClvgOne && aConnectedCarbonNo <= aIntraLnkClvgTwo) {
                                            aIsNodeAccepted = true;
                                        }
                                    } else {
                                        if (aIsLinear == 1) {
                                            if (aConnectedCarbonNo <= aIntraLnkClvgOne)
                                                aIsNodeAccepted = true;
                                        } else {
                                            if (aConnectedCarbonNo <= aIntraLnkClvgOne || aConnectedCarbonNo > aIntraLnkClvgTwo) {
                                                aIsNodeAccepted = true;
                                            }
                                        }
                                    }
                                    if (aIsNodeAccepted) {
                                        itsPairingNodeVector = new Vector();
                                        itsPairingNodeVector.addElement(aConnectedUnit);

                                        for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                                            Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                                            aUnit.setColor(itsAcceptedColor);
                                            paintUnit(g1, aUnit, itsAcceptedColor);

                                            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                                Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                                if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                                    if (aUnit1 != aDrawChangedUnit[0].getUnitObj() && !itsPairingNodeVector.contains(aUnit1)) {
                                                        itsPairingNodeVector.addElement(aUnit1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                for (int c1 = 1; c1 <= theGalmetiaObj.getUnitNum(); c1++) {
                                    Unit aUnit = theGalmetiaObj.getUnit(c1);
                                    if (aUnit.getColor() != itsAcceptedColor) {
                                        if(aUnit != aDrawChangedUnit[0].getUnitObj()) paintUnit(g1, aUnit,itsRejectedColor);
                                    }
                                }
                            }
                        }
                        if (aIsLinear == 1) {
                            if (aClvgeType == 21) {
                                drawLinearAClvg(g1, aIntraLnkClvgOne, aIntraLnkClvgTwo, this.aClvgNodeNo - 1);
                            } else if (aClvgeType == 22) {
                                drawLinearXClvg(g1, aIntraLnkClvgOne, aIntraLnkClvgTwo, this.aClvgNodeNo - 1);
                            }
                        } else {
                            if (aNoOfCarbonVal.equals("5")) {
                                int aSubX = 5;
                                int aSubY = 0;
                                if(!itsIsCartoonView) aSubY = 15;

                                drawPentoseRing(g1, aDrawChangedUnit[0].itsUnitObj, aDrawChangedUnit[0].itsChangedX - aSubX, aDrawChangedUnit[0].itsChangedY - aSubY, aIntraLnkClvgOne, aIntraLnkClvgTwo, aClvgeType);
                                aDrawPentoseRingFlag = true;

                            } else if (aNoOfCarbonVal.equals("6")) {
                                int aSubX = 5;
                                int aSubY = 0;
                                if(!itsIsCartoonView) aSubY = 15;

                                drawRing(g1, aDrawChangedUnit[0].itsUnitObj, aDrawChangedUnit[0].itsChangedX - aSubX, aDrawChangedUnit[0].itsChangedY - aSubY, aIntraLnkClvgOne, aIntraLnkClvgTwo, aClvgeType);
                                aDrawRingFlag = true;
                            }
                        }
                    }
                }
            }

            // The same variable is reused for the glycosidic cut type after the ring part is
            // drawn.
            aClvgeType = aCrossRingGlycosidicFragmentInfoObj.getGlycosidicClvgeType();
            int aSearch1 = searchUnit(aCrossRingGlycosidicFragmentInfoObj.getGlycosidicRname(), aCrossRingGlycosidicFragmentInfoObj.getGlycosidicRXcord(), aCrossRingGlycosidicFragmentInfoObj.getGlycosidicRYcord(),
                    aCrossRingGlycosidicFragmentInfoObj.getGlycosidicLname(), aCrossRingGlycosidicFragmentInfoObj.getGlycosidicLXcord(), aCrossRingGlycosidicFragmentInfoObj.getGlycosidicLYcord());
            if (aSearch1 >= 0) {
                // Stored at itsCount, which starts at 0, and the marker loop scans every slot.
                aDrawChanged[itsCount] = drawGlycosidicCleavage(aSearch1);

                g1.getColor();

                g1.setColor(Color.red);
                for (int m = 0; m < theGalmetiaObj.getConnectionNum(); m++) {
                    if (aDrawChanged[m] != null) {
                        if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                            g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 - 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                        } else {
                            g1.drawLine(aDrawChanged[m].getChangedX2() - 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2());
                        }



                        if ((aClvgeType == 11) || (aClvgeType == 12)) {

                            if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                               g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2+3-7, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                       
                            } else if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() == aDrawChanged[m].getChangedX2())) {
                                g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() + 8);

                            } else {
                                   g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() - 8);
                            }

                            itsPairingNodeVector = new Vector();
                            itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj2);
                            for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                                Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);

                                // The cross-ring cleaved unit is skipped so the glycosidic fill
                                // does not paint over its ring drawing.
                                if (aUnit != aDrawChangedUnit[0].getUnitObj()) {
                                    paintUnit(g1, aUnit, itsRejectedColor);
                                    aUnit.setColor(itsRejectedColor);
                                }

                                for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                    Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                    if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                        if ((aUnit1 != aDrawChanged[m].itsUnitObj1) && !itsPairingNodeVector.contains(aUnit1)) {
                                            itsPairingNodeVector.addElement(aUnit1);
                                        }
                                    }
                                }
                            }

                        } else if ((aClvgeType == 13) || (aClvgeType == 14)) {
                            g1.setColor(Color.red);
                            if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                                   g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3 + 7, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                       
                            } else if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() == aDrawChanged[m].getChangedX2())) {
                                g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() - 8);
                            } else {
                                   g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() + 8);
                            }

                            itsPairingNodeVector = new Vector();
                            itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj1);

                            for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                                Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                                if (aUnit != aDrawChangedUnit[0].getUnitObj()) {
                                    paintUnit(g1, aUnit, itsRejectedColor);
                                    aUnit.setColor(itsRejectedColor);
                                }

                                for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                    Unit aUnit1 = theGalmetiaObj.getUnit(l2);

                                    if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                        if ((aUnit1 != aDrawChanged[m].itsUnitObj2) && !itsPairingNodeVector.contains(aUnit1)) {
                                            itsPairingNodeVector.addElement(aUnit1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (itsIsCartoonView) {
            Unit aCleavedUnit = aDrawChangedUnit[0].getUnitObj();
                for (int k2 = 1; k2 <= theGalmetiaObj.getConnectionNum(); k2++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(k2);
                    Unit aUnit = aConnectionObj.getUnit1();
                    Unit aUnit1 = aConnectionObj.getUnit2();
                    boolean aIsInNGOCLoss = itsTempNGOCLossList.contains(new java.lang.Integer(aUnit.getUnitNo())) || itsTempNGOCLossList.contains(new java.lang.Integer(aUnit1.getUnitNo()));
                    if (!aIsInNGOCLoss) {
                        if (((aUnit.getColor() == itsAcceptedColor) || aUnit == aCleavedUnit ) && (aUnit1.getColor() == itsAcceptedColor || aUnit1 == aCleavedUnit)) {
                            paintConnection(g1, aConnectionObj, Color.green, Color.black, this.aClvgNodeNo);
                        }
                    }
                }
            }

            // Both locals are still 0, so the intra-ring fields are reset to 0 after this paint.
            aIntraLnkClvgOne = aIntraClvgOne;
            aIntraLnkClvgTwo = aIntraClvgTwo;

            if (!itsReducingTerminal.equalsIgnoreCase("")) {
                // The cleavage type and the four ring flags passed here are still 0 and false.
                drawReducingTerminal(aStartDrawNodeVal, g1, aIsLinear, aCrossClvgeType, isShowFrag, aDrawChangedUnit, aDrawPentoseRingFlag21, aDrawRingFlag21, aDrawPentoseRingFlag22, aDrawRingFlag22);
            }
        } else if ((isShowFrag == 0) && (itsIsGlycoPepSearch)) {
            drawReducingTerminal(aStartDrawNodeVal, g1, 0, 0, isShowFrag, aDrawChangedUnit, false, false, false, false);
        }

        // In linear view, units in the neutral-loss list are painted rejected last, over whatever
        // color the cleavage logic gave them.
        if (!itsIsCartoonView) {
            for (int aCount = 0; aCount < itsTempNGOCLossList.size(); aCount++) {
                // Entries are unit numbers starting at 1 and must name existing units.
                Unit aUnit = theGalmetiaObj.getUnit(((java.lang.Integer) itsTempNGOCLossList.get(aCount)).intValue());
                int aUnitNo = aUnit.getUnitNo();
                paintUnit(g1, aUnit, itsRejectedColor);
            }
        }
    }

  /**
   * theIsTobeZoom false means reset to default scale; otherwise theIsZoomIn chooses the direction.
   * Every path that changes the scale ends by marking it for scaling and repainting.
   */
  private void customGalmetiaViewZoomInOut (boolean theIsZoomIn, boolean theIsTobeZoom)
  {
    double aScalingFactor = itsScalingFactor;
    if (theIsTobeZoom)
    {
      if (theIsZoomIn)
      {
        itsIsZoomInAllowed++;
        itsIsZoomOutAllowed++;

        boolean isZoomInAllowed = true;

        if (itsGlcanCanvasXSize >= itsDefaultGlcanCanvasXSize)
        {
          // The canvas only grows while it is at or beyond its default size; each zoom-in step
          // adds 150 by 100 pixels.
          itsGlcanCanvasXSize = getGlcanCanvasXSize()+150;
          itsGlcanCanvasYSize = getGlcanCanvasYSize()+100;
        }

        itsZoomInButton.setEnabled(true);

        // The two counters move together, so zoom-in is capped at itsDisplacementLevel steps above
        // the reset point (4 by default). With a 0.1 step that gives a factor of at most 1 + 4 *
        // 0.1 = 1.4 from a default of 1.
        if (itsIsZoomInAllowed > itsDisplacementLevel)
        {
          // Zoom-in limit reached: undo the step and disable the button.
          itsZoomInButton.setEnabled(false);
          itsIsZoomOutAllowed--;
          itsIsZoomInAllowed--;
          return;
        }
      }
      else
      {
        if (itsGalmetiaPanelObj.getHorizontalScrollBar() != null)
        {
          itsGalmetiaPanelObj.getHorizontalScrollBar().setValue(0);
        }

        if (itsGalmetiaPanelObj.getVerticalScrollBar() != null)
        {
          itsGalmetiaPanelObj.getVerticalScrollBar().setValue(0);
        }

        // Zooming out subtracts the same step. Scrollbars return to the origin first so the
        // smaller view is not left scrolled past its content.
        aScalingFactor = -aScalingFactor;
        itsIsZoomOutAllowed--;
        itsIsZoomInAllowed--;

        if (itsGlcanCanvasXSize >= itsDefaultGlcanCanvasXSize)
        {
          itsGlcanCanvasXSize = itsDefaultGlcanCanvasXSize;
          itsGlcanCanvasYSize = itsDefaultGlcanCanvasYSize;
        }

        itsZoomOutButton.setEnabled(true);
        // Zoom-out is capped at itsDisplacementLevel steps below the reset point. The factor falls
        // to at least 1 - 4 * 0.1 = 0.6.
        if (itsIsZoomOutAllowed < -itsDisplacementLevel)
        {
          // Zoom-out limit reached: undo the step and disable the button.
          itsZoomOutButton.setEnabled(false);
          itsIsZoomOutAllowed++;
          itsIsZoomInAllowed++;
          return;
        }
      }
      setX_FACTOR(itsX_FACTOR + aScalingFactor);
      setY_FACTOR(itsY_FACTOR + aScalingFactor);
    }
    else
    {
      if (itsGalmetiaPanelObj.getHorizontalScrollBar() != null)
      {
        itsGalmetiaPanelObj.getHorizontalScrollBar().setValue(0);
      }

      if (itsGalmetiaPanelObj.getVerticalScrollBar() != null)
      {
        itsGalmetiaPanelObj.getVerticalScrollBar().setValue(0);
      }

      // Reset sets both axes from itsDefaultX_FACTOR, so a zoomed view always returns to a uniform
      // scale.
      setX_FACTOR(itsDefaultX_FACTOR);
      setY_FACTOR(itsDefaultX_FACTOR);

      itsIsZoomOutAllowed = 0;
      itsIsZoomInAllowed = 0;

      if (itsGlcanCanvasXSize >= itsDefaultGlcanCanvasXSize)
      {
        itsGlcanCanvasXSize = itsDefaultGlcanCanvasXSize;
        itsGlcanCanvasYSize = itsDefaultGlcanCanvasYSize;
      }
    }
    setIsToBeScaled(true);

    revalidate();
    repaint();
  }


  /**
   * Draws the galmetia, then (only when itsIsExport is -2) erases the part of the structure outside
   * the chosen fragment. It then works out itsClipRect, itsYDistance and itsMaxX/itsMaxY from the
   * accepted monomers. This needs a non-empty node info list and at least one changed unit
   * coordinate.
   */
  public void paintFragmentAcceptedRegion(Graphics theG, Galmetia theGalmetiaObj)
  {
    itsDispscale = 10; //Change the display scale.
    itsTempNGOCLossList = new ArrayList();
    Graphics2D g1 = (Graphics2D)theG;

    g1.setBackground(Color.white);
    // The clear covers a fixed 600 by 800 area and runs before scaling, so it is in device pixels
    // and does not grow with zoom.
    g1.clearRect(0,0, 600, 800);

    if (itsIsToBeScaled)
    {
      // Scaling is applied to the Graphics before any drawing, so every coordinate drawn below is
      // in unscaled model units.
      g1.scale(itsX_FACTOR, itsY_FACTOR);
    }

    itsGalmetiaObj = theGalmetiaObj;

    itsChangedCoordinatesVector = new Vector();
    itsChangedUnitsCoordinatesVector = new Vector();
    itsRemovedUnitsCoordinatesVector = new Vector();
    itsChangedUnitsCoordinatesMap = new HashMap();

    //1. Check to see if there's an unidentified monomer.
    String aNodeType  = ((GalmetiaNodeInfo)itsStructureInfoDetailObj.getNodeInfoList().get(0)).getMonomerType();
    int aStartDrawNodeVal = 0;
    if(aNodeType.equals("null"))
    {
      aStartDrawNodeVal = 2;
    }
    else
    {
        aStartDrawNodeVal = 1;
    }

    paintAllMonomers(theG, theGalmetiaObj, itsAcceptedColor);
    paintEdges(theG);

    FontMetrics aFontMetrics = theG.getFontMetrics();
    // The width result is discarded; the call only requires that unit 1 exists.
    aFontMetrics.stringWidth(theGalmetiaObj.getUnit(1).getLabel());
    int aDlgX = 0;
    int aDlgY = 0;
    aDlgX = itsMaxX + 100;
    aDlgY = itsMaxY + 100;
    // Preferred size comes from the extents left by the previous paint. This is 50 pixels of
    // margin past itsMaxX/itsMaxY (+100 - 50).
    setPreferredSize(new Dimension(aDlgX - 50, aDlgY - 50));
    // Both arrays are sized fresh on every paint; the cleavage search is expected to fill slots
    // only for cleaved connections, leaving the others null.
    aDrawChanged = new ChangedCoordinates[theGalmetiaObj.getConnectionNum()];
    aDrawChangedUnit = new ChangedUnitCoordinates[theGalmetiaObj.getUnitNum()];
    itsIsInterchangedArray = new boolean[2];

    if (itsIsExport == -2)
    {
      if (isShowFrag == 1)
      {
        itsIsShowFragment = 1;
        int aClvgeType = searchCleavageCoordinates(theG, theGalmetiaObj);
        theG.getColor();
        theG.setColor(Color.red);
        for (int m = 0; m < theGalmetiaObj.getConnectionNum(); m++)
        {
          if (aDrawChanged[m] != null)
          {
            if (aClvgeType == 11 || aClvgeType == 12)
            {
              // Collect every unit reachable from the first unit without crossing the cleaved bond.
              itsPairingNodeVector = new Vector();
              itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj1);
              for (int p = 0; p < itsPairingNodeVector.size(); p++)
              {
                Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                aUnit.setColor(itsAcceptedColor);
                for (int l = 1; l <= theGalmetiaObj.getUnitNum(); l++)
                {
                  Unit aUnit1 = theGalmetiaObj.getUnit(l);
                  if (aUnit1.isConnect(aUnit))
                  {
                    if (aUnit1 != aDrawChanged[m].itsUnitObj2)
                    {
                      if (! (itsPairingNodeVector.
                             contains(aUnit1)))
                      {
                        itsPairingNodeVector.addElement(aUnit1);
                      }
                    }
                  }
                }
              }

              for (int g = 1; g <= theGalmetiaObj.getUnitNum(); g++)
              {
                Unit aUnit1 = theGalmetiaObj.getUnit(g);
                // The color is compared by reference, so only units set to this exact
                // itsAcceptedColor object count as kept. Every other unit is erased.
                if (aUnit1.getColor() != itsAcceptedColor)
                {
                  eraseMonomer(theG, aUnit1, itsRejectedColor);
                }
              }
            }
            else if (aClvgeType == 13 || aClvgeType == 14)
            {
              // For cleavage types 13 and 14 the kept side is the one holding the second unit of
              // the bond, the mirror of types 11 and 12.
              itsPairingNodeVector = new Vector();
              itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj2);
              for (int p = 0; p < itsPairingNodeVector.size(); p++)
              {
                Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                aUnit.setColor(itsAcceptedColor);
                for (int l = 1; l <= theGalmetiaObj.getUnitNum(); l++)
                {
                  Unit aUnit1 = theGalmetiaObj.getUnit(l);
                  if (aUnit1.isConnect( (Unit)
                                       itsPairingNodeVector.elementAt(p)))
                  {
                    if (aUnit1 != aDrawChanged[m].itsUnitObj1)
                    {
                      if (! (itsPairingNodeVector.
                             contains(aUnit1)))
                      {
                        itsPairingNodeVector.addElement(aUnit1);
                      }
                    }
                  }
                }
              }

              for (int g = 1; g <= theGalmetiaObj.getUnitNum(); g++)
              {
                Unit aUnit1 = theGalmetiaObj.getUnit(g);
                if (aUnit1.getColor() != itsAcceptedColor)
                {
                  eraseMonomer(theG, aUnit1, itsRejectedColor);
                }
              }
            }
          }
        }
      }
      else if (isShowFrag == 3)

      { //Glycosidic cleavage.
        itsIsShowFragment = 3;
        int[] aClvgeType = searchGlycosidicGlycosidicClvgeCoordinates(theG,
            theGalmetiaObj);
        theG.getColor();
        theG.setColor(Color.red);
        for (int m = 0; m < theGalmetiaObj.getConnectionNum(); m++)
        {
          if (aDrawChanged[m] != null)
          {
            theG.setColor(Color.red);
            if (aClvgeType[m] == 11 || aClvgeType[m] == 12)
            {

              itsPairingNodeVector = new Vector();
              itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj2);
              for (int p = 0; p < itsPairingNodeVector.size(); p++)
              {
                Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                aUnit.setColor(itsRejectedColor);
                for (int j = 1; j <= theGalmetiaObj.getUnitNum(); j++)
                {
                  Unit aUnit1 = theGalmetiaObj.getUnit(j);
                  if (aUnit1.isConnect( (Unit)
                                       itsPairingNodeVector.elementAt(p)))
                  {
                    if (aUnit1 != aDrawChanged[m].itsUnitObj1)
                    {
                      if (! (itsPairingNodeVector.
                             contains(aUnit1)))
                      {
                        itsPairingNodeVector.addElement(aUnit1);
                      }
                    }
                  }
                }
              }

              for (int h = 1; h <= theGalmetiaObj.getUnitNum(); h++)
              {
                Unit aUnit1 = theGalmetiaObj.getUnit(h);
                if (aUnit1.getColor() == itsRejectedColor)
                {
                  eraseMonomer(theG, aUnit1, itsRejectedColor);
                }
              }
            }

            else if (aClvgeType[m] == 13 || aClvgeType[m] == 14)
            {
              theG.setColor(Color.red);
              itsPairingNodeVector = new Vector();
              itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj1);
              for (int p = 0; p < itsPairingNodeVector.size(); p++)
              {
                Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                aUnit.setColor(itsRejectedColor);
                for (int j = 1; j <= theGalmetiaObj.getUnitNum(); j++)
                {
                  Unit aUnit1 = theGalmetiaObj.getUnit(j);
                  if (aUnit1.isConnect( (Unit)
                                       itsPairingNodeVector.elementAt(p)))
                  {
                    if (aUnit1 != aDrawChanged[m].itsUnitObj2)
                    {
                      if (! (itsPairingNodeVector.
                             contains(aUnit1)))
                      {
                        itsPairingNodeVector.addElement(aUnit1);
                      }
                    }
                  }
                }
              }

              for (int i = 1; i <= theGalmetiaObj.getUnitNum(); i++)
              {
                Unit aUnit1 = theGalmetiaObj.getUnit(i);
                if (aUnit1.getColor() == itsRejectedColor)
                {
                  eraseMonomer(theG, aUnit1, itsRejectedColor);
                }
              }
            }
          }
        }
      }

      // Units listed for N-galmetia loss are erased after the fragment pass, whatever side of the
      // cleavage they lie on.
      for (int aCount = 0; aCount < itsTempNGOCLossList.size(); aCount++)
      {
        Unit aUnit = theGalmetiaObj.getUnit( ( (Integer) itsTempNGOCLossList.get(aCount)).intValue());
        aUnit.setColor(itsRejectedColor);
        aUnit.getUnitNo();
        eraseMonomer(theG, aUnit, itsRejectedColor);
      }

    }

    paintAcceptedMonomers(theG);
    paintAcceptedEdges(theG);

    // The first changed unit seeds the bounding box below, so the vector must not be empty here.
    ChangedUnitCoordinates aChangedUnitCoordinates
        = (ChangedUnitCoordinates)itsChangedUnitsCoordinatesVector.elementAt(
            0);
    if (itsMaxX + 100 < aChangedUnitCoordinates.getChangedX() + 120)
    {
      itsMaxX = aChangedUnitCoordinates.getChangedX() + 90;
    }

    if (itsMaxY + 100 < aChangedUnitCoordinates.getChangedY() + 120)
    {
      itsMaxY = aChangedUnitCoordinates.getChangedY() + 150;
    }

    Image aImage1 = null;
    String aMonomerStr1 = aChangedUnitCoordinates.getUnitObj().getLabel();
    Dimension aMonosDimension1 = null;

    int aUnitNo = itsGalmetiaObj.getUnitNo(aChangedUnitCoordinates.getUnitObj());
    String aMonosType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitNo - 1)).
        getMonomerType();

    // Only units with a label and a known type are measured. Unidentified units count as zero size
    // in the box.
    if (aMonomerStr1 != null && aMonomerStr1.length() != 0 &&
        ! (aMonosType.equalsIgnoreCase("null")))
    {
      DrawMonomer aDrawMonomer1 =
          itsDrawMonomerFactory.getDrawingClass(
              (DrawMonomerDetails) aDetailsMap.get(aMonomerStr1.toUpperCase()),
              4, 0, 0);

      aMonosDimension1 = aDrawMonomer1.draw(theG, false);
    }
    int aH1 = 0;
    int aW1 = 0;
    if (aMonosDimension1 != null)
    {
      aH1 = (int) aMonosDimension1.getHeight();
      aW1 = (int) aMonosDimension1.getWidth();
    }

    // Bounding box of the accepted monomers, seeded with the first one.
    int aMinX = aChangedUnitCoordinates.getChangedX() - aW1;
    int aMinY = aChangedUnitCoordinates.getChangedY() - aH1;
    int aMaxX = 0;
    int aMaxY = 0;
    int aMaxMonosWidth = 0;
    int aMaxMonosHeight = 0;
    int aFirstMonosWidth = 0;
    int aFirstMonosHeight = 0;
    int aTempY = 0;
    // In glycosidic mode, units on the rejected side are left out of the box.
    for (int ii = 0; ii < itsChangedUnitsCoordinatesVector.size(); ii++)
    {
      ChangedUnitCoordinates aChangedUnitCoord = ( (ChangedUnitCoordinates)
                                                  itsChangedUnitsCoordinatesVector
                                                  .elementAt(ii));

      boolean aIsAccepted = true;
      if (isShowFrag == 3)
      {
        if (itsPairingNodeVector.contains(aChangedUnitCoord.getUnitObj()))
        {
          aIsAccepted = false;
        }
      }

      if (aIsAccepted)
      {
        int aX = aChangedUnitCoord.getChangedX();
        int aY = aChangedUnitCoord.getChangedY();

        Image aImage = null;
        String aMonomerStr = aChangedUnitCoord.getUnitObj().getLabel();
        Dimension aMonosDimension = null;

        int aUnitNo1 = itsGalmetiaObj.getUnitNo(aChangedUnitCoord.getUnitObj());
        String aMonosType1 = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitNo1 - 1)).
            getMonomerType();

        if (aMonomerStr != null && aMonomerStr.length() != 0 &&
            ! (aMonosType1.equalsIgnoreCase("null")))
        {
          DrawMonomer aDrawMonomer =
              itsDrawMonomerFactory.getDrawingClass(
                  (DrawMonomerDetails) aDetailsMap.get(aMonomerStr.toUpperCase()),
                  4, 0, 0);

          aMonosDimension = aDrawMonomer.draw(theG, false);
        }
        int aH = 0;
        int aW = 0;
        if (aMonosDimension != null)
        {
          aH = (int) aMonosDimension.getHeight();
          aW = (int) aMonosDimension.getWidth();
        }
        if (ii == 0)
        {
          aFirstMonosWidth = aW;
          aFirstMonosHeight = aH;
        }
        if (aMaxMonosHeight < aH)
        {
          aMaxMonosHeight = aH;
        }

        if (aMaxMonosWidth < aW)
        {
          aMaxMonosWidth = aW;
        }

        if (aMinX > aX - aW)
        {
          aMinX = aX - aW;
        }
        if (aMinY > aY - aH)
        {
          aMinY = aY - aH;
        }
        // aTempY and aFirstMonosHeight follow the unit that sets the rightmost edge, so
        // itsYDistance is measured from that unit's vertical center.
        if (aMaxX < aX + aW)
        {
          aMaxX = aX + aW;
          aTempY = aY;
          aFirstMonosHeight = aH;
        }
        if (aMaxY < aY)
        {
          aMaxY = aY;
        }
      }
    }
    // The box is kept at least 1 pixel in from the left and 5 pixels from the top, before being
    // padded by the tallest monomer.
    if (aMinX - 1 <= 0)
    {
      aMinX = 1;
    }
    if (aMinY - 5 <= 0)
    {
      aMinY = 5;
    }

    itsClipRect = new Rectangle();

    // Extra room above is one monomer height plus 1, clamped at zero.
    aMinY = aMinY - aMaxMonosHeight - 1;
    if (aMinY < 0)
    {
      aMinY = 0;

    }

    itsYDistance = aTempY +aFirstMonosHeight/2 - aMinY;

    if(itsIsToBeScaled)
    {
      // x - x * (1 - f) truncates toward x * f, mapping model extents to scaled pixels. For
      // example 200 at f = 1.2 gives 200 - (int)(-40) = 240.
      aMinX = aMinX - (int)(aMinX * (1- itsX_FACTOR));
      aMinY = aMinY - (int)(aMinY * (1- itsY_FACTOR));
      aMaxX = aMaxX - (int)(aMaxX * (1- itsX_FACTOR));
      aMaxY = aMaxY - (int)(aMaxY * (1- itsY_FACTOR));

      if(itsTopFrame.isZoomOut())
      {
        // The vertical offset shrinks or grows with the zoom distance from 1, plus a 5-unit term
        // scaled by the factor. Zoom out uses the frame's state, not the factor's sign.
        itsYDistance = itsYDistance -
                       (int)(itsYDistance * Math.abs(1 - itsX_FACTOR)) -
                       (int)(5* itsX_FACTOR);
      }
      else
      {
        itsYDistance = itsYDistance +
                       (int)(itsYDistance * Math.abs(1 - itsX_FACTOR)) +
                       (int)(5* itsX_FACTOR);
      }
    }

    itsMaxX = aMaxX;
    itsMaxY = aMaxY;
    // The clip rectangle extends 10 pixels past the right edge and one monomer height plus 5 below
    // the lowest center.
    itsClipRect.setRect(aMinX-1, aMinY,
                        aMaxX - aMinX + 10, aMaxY - aMinY +
                        aMaxMonosHeight + 5);




  }


  private void paintAcceptedEdges(Graphics g1)
  {
    // Accepted edges are drawn as plain black lines in whatever transform is active on the
    // Graphics.
    g1.setColor(Color.black);
    for (int i = 0; i < itsChangedCoordinatesVector.size(); i++)
    {
      ChangedCoordinates aChangedCoordinates
          = (ChangedCoordinates) itsChangedCoordinatesVector.get(i);
      int aX1 = aChangedCoordinates.getChangedX1();
      int aY1 = aChangedCoordinates.getChangedY1();
      int aX2 = aChangedCoordinates.getChangedX2();
      int aY2 = aChangedCoordinates.getChangedY2();
      g1.drawLine(aX1, aY1, aX2, aY2);
    }
  }

  /**
   * Method to paint the accepted monomers in the <code>itsChangedUnitsCoordinatesVector</code>
   *
   */
  private void paintAcceptedMonomers(Graphics theGraphObj) {

    // Paints each recorded unit at its laid-out position. Units whose node type is the string
    // "null", or whose label is empty, are skipped.
    for (int g = 0; g < itsChangedUnitsCoordinatesVector.size(); g++) {
      ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.get(g);
      int aConnectedUnitXcord = aChangedUnitObj.getChangedX();
      int aConnectedUnitYcord = aChangedUnitObj.getChangedY();

      Unit aUnit = aChangedUnitObj.getUnitObj();
      String aMonomerStr = aUnit.getLabel();
      Dimension aMonosDimension = null;
      DrawMonomer aDrawMonomer = null;
      int aUnitObjNo = aUnit.getUnitNo();
      String aUnitObjType = "";
      // The last node info whose number matches wins. If none matches, the type stays "" and the
      // unit is still drawn.
      for (int i = 0; i < itsStructureInfoDetailObj.getNodeInfoList().size(); i++) {
        GalmetiaNodeInfo aGalmetiaNodeInfo = (GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(i);
        if (aGalmetiaNodeInfo.getNodeNo() == aUnitObjNo) {
          aUnitObjType = (
				  (GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().
				  get(i)).getMonomerType();
        }
      }
      if (aMonomerStr != null && aMonomerStr.length() != 0 &&
		  !aUnitObjType.equals("null")) {
        aDrawMonomer = itsDrawMonomerFactory.
			getDrawingClass( (DrawMonomerDetails) aDetailsMap.get(aMonomerStr.
			toUpperCase()), 4, aConnectedUnitXcord, aConnectedUnitYcord);
        aMonosDimension = aDrawMonomer.draw(theGraphObj, true);
      }
    }
  }

  /**
   * Method to transform coordinate values within the panel.
   */
  private void transformCoord() {
    // Collections.min and max throw NoSuchElementException on an empty list, so the galmetia needs
    // at least one unit.
    int aMinX = ( (Integer) Collections.min(itsXCoordList)).intValue();
    int aMaxY = ( (Integer) Collections.max(itsYCoordList)).intValue();

    List aTempXCoordList = new ArrayList();
    List aTempYCoordList = new ArrayList();

    for (int i = 0; i < itsXCoordList.size(); i++) {
      int aXCord = ( (Integer) itsXCoordList.get(i)).intValue();
      // Shifts x so the smallest original x becomes 0. Because aMinX is the minimum, the
      // difference is never negative and Math.abs leaves it unchanged.
      aXCord -= aMinX;
      aTempXCoordList.add(new Integer(Math.abs(aXCord)));
    }

    for (int i = 0; i < itsYCoordList.size(); i++) {
      int aYCord = ( (Integer) itsYCoordList.get(i)).intValue();
      aYCord -= aMaxY;
      // Original y is measured from the largest y and mirrored, plus a 10 pixel margin. Example:
      // with a largest y of 50, y = 30 gives |30 - 50| + 10 = 30 and y = 50 gives 10.
      Integer aIntYCord = new Integer(Math.abs(aYCord) + 10);
      aTempYCoordList.add(aIntYCord);
    }
    itsXCoordList = aTempXCoordList;
    itsYCoordList = aTempYCoordList;
  }

  /**
   * Method to paint all of the monomers starting from the leftmost node with the smallest y coordinate
   */
  private void paintAllMonomers(Graphics theGraphObj, Galmetia theGalmetiaObj, Color theColor) {
    aDrawnXCordMap = new HashMap();
    aDrawnYCordMap = new HashMap();
    aDrawnList = new ArrayList();

    aXCoord = 0;
    aYCoord = 0;
    aOrgXCord = 0;
    aOrgYCord = 0;
    itsGalmetiaObj = theGalmetiaObj;

    itsXCoordList = new ArrayList(theGalmetiaObj.getUnitNum());
    itsYCoordList = new ArrayList(theGalmetiaObj.getUnitNum());

    for (int unitIndex = 1; unitIndex <= theGalmetiaObj.getUnitNum(); unitIndex++) {
      Unit aUnit = theGalmetiaObj.getUnit(unitIndex);
      itsXCoordList.add(new Integer(aUnit.getOriginalX()));
      itsYCoordList.add(new Integer(aUnit.getOriginalY()));
    }

    transformCoord();
    itsOrgXCordList = new ArrayList(itsXCoordList);
    itsOrgYCordList = new ArrayList(itsYCoordList);

    int aMinX = ( (Integer) Collections.min(itsXCoordList));
    int aMinY = ( (Integer) Collections.min(itsYCoordList));

    int aNode = 0;
    boolean aIsBreaked = false;
    List aTempXCordList = new ArrayList(itsXCoordList);
    // Takes candidate x values in rising order until some node at that x also has the smallest y.
    // If no node has both, the temp list runs empty and Collections.min throws instead of ending
    // the loop.
    while (!aIsBreaked) {
      aMinX = ( (Integer) Collections.min(aTempXCordList));
      for (int i = 0; i < this.itsXCoordList.size(); i++) {
        int aX = ( (Integer) itsXCoordList.get(i)).intValue();
        if (aMinX == aX) {
          int aY = ( (Integer) itsYCoordList.get(i)).intValue();
          if (aY == aMinY) {
            aNode = i;
            aIsBreaked = true;
            break;
          }
        }
      }
      ( (ArrayList) aTempXCordList).remove( (Integer) Collections.min(aTempXCordList));
    }

    aTempXCordList = null;

    // Counts the nodes whose x lies left of the chosen start node. Each one shifts the start 65
    // pixels right, so that leftward children have room. Example: 2 such nodes give aFactor 130.
    int aCount = 0;
    for (int i = 0; i < itsXCoordList.size(); i++) {
      int aX = ( (Integer) itsXCoordList.get(i)).intValue();
      if (aMinX > aX) {
        aCount++;
      }
    }

    int aFactor = 65 * aCount;
    // Units are numbered from 1 while the list indices start at 0, hence the + 1.
    Unit aUnit = theGalmetiaObj.getUnit(aNode + 1);

    theGraphObj.setFont(new Font("Courier New", Font.BOLD, 12));
    FontMetrics aFontMetrics = theGraphObj.getFontMetrics();

    aOrgXCord = ( (Integer) itsOrgXCordList.get(aNode)).intValue();
    aOrgYCord = ( (Integer) itsOrgYCordList.get(aNode)).intValue();
    aXCoord = ( (Integer) itsXCoordList.get(aNode)).intValue() + aFactor;
    aYCoord = ( (Integer) itsYCoordList.get(aNode)).intValue();

    String aMonomerStr = aUnit.getLabel();

    Dimension aMonosDimension = null;
    DrawMonomer aDrawMonomer = null;
    int aUnitObjNo = itsGalmetiaObj.getUnitNo(aUnit);
    int aMonomerStrWidth = 0;
    int aMonomerStrHeight = 0;
    // Node info is looked up by position (unit number - 1). This assumes the node info list is
    // ordered by unit number, unlike paintAcceptedMonomers, which searches by node number.
    String aUnitObjType = ( (GalmetiaNodeInfo) itsStructureInfoDetailObj.
						   getNodeInfoList().
						   get(aUnitObjNo - 1)).
	getMonomerType();

    if (aMonomerStr != null && aMonomerStr.length() != 0 &&
		!aUnitObjType.equals("null")) {

      aDrawMonomer = itsDrawMonomerFactory.getDrawingClass( (DrawMonomerDetails)
          aDetailsMap.get(aMonomerStr.toUpperCase()), 4, 0, 0);
	  // Drawing with false only measures the monomer at 0,0. The size is passed on to lay out the
	  // children, and the real painting happens later in paintAcceptedMonomers.
	  aMonosDimension = aDrawMonomer.draw(theGraphObj, false);
      aMonomerStrWidth = aFontMetrics.stringWidth(aMonomerStr);
      aMonomerStrHeight = aFontMetrics.getHeight();
    }

    int x = aXCoord;
    int y = aYCoord;

    if (x > itsMaxX) {
      itsMaxX = x;
    }
    if (y > itsMaxY) {
      itsMaxY = y;
    }

    ChangedUnitCoordinates aChangedUnitCoordinates = new ChangedUnitCoordinates(aUnit, x, y);

    // Relies on ChangedUnitCoordinates equality to keep one entry per unit and position across
    // repaints.
    if (!itsChangedUnitsCoordinatesVector.contains(aChangedUnitCoordinates)) {
      itsChangedUnitsCoordinatesVector.addElement(aChangedUnitCoordinates);
    }

    // The start node is marked drawn before recursion so that no child walks back to it.
    aDrawnList.add(new Integer(aNode));
    aDrawnXCordMap.put(new Integer(aNode), new Integer(aXCoord));
    aDrawnYCordMap.put(new Integer(aNode), new Integer(aYCoord));
    drawConnected(aNode, theGraphObj, aMonosDimension);
  }

  /**
   * Method to iterate the <code>itsGalmetiaObj</code> and paint the connected monomers in each node starting from the node whose ID is <code>theNode</code>.
   * @param theNode <code>int</code> representing the ID of the node from which this method starts
   * @param theGraphObj <code>Graphics</code>
   * @param theMonosDimension <code>Dimension</code> object representing the dimension of the monomer in the previous node from which this method is called.
   */
  private void drawConnected(int theNode, Graphics theGraphObj, Dimension theMonosDimension) {
    int i = theNode; //Node number
    Dimension aMonosDimension = null;
    theGraphObj.setFont(new Font("Courier New", Font.BOLD, 12));
    theGraphObj.getFontMetrics();

    Unit aUnit = itsGalmetiaObj.getUnit(i + 1);
    int aNodeUnitObjNo = itsGalmetiaObj.getUnitNo(aUnit);
    String aNodeUnitType = ( (GalmetiaNodeInfo) itsStructureInfoDetailObj.
							getNodeInfoList().
							get(aNodeUnitObjNo - 1)).
		getMonomerType();

    aOrgXCord = ( (Integer) itsOrgXCordList.get(i)).intValue();
    aOrgYCord = ( (Integer) itsOrgYCordList.get(i)).intValue();

    List aList = new ArrayList();

    for (int j = 0; j < itsXCoordList.size(); j++) {
      if (i == j) {
        continue;
      }

      if (aDrawnList.contains(new Integer(j))) {
        continue;
      }

      Unit aUnit2 = itsGalmetiaObj.getUnit(j + 1);

      if (!aUnit.isConnect(aUnit2)) {
        continue;
      }

      // The parent's placed position is read from the maps rather than the transformed lists, so
      // each child is laid out relative to where its parent really ended up.
      aXCoord = ( (Integer) aDrawnXCordMap.get(new Integer(i))).intValue();
      aYCoord = ( (Integer) aDrawnYCordMap.get(new Integer(i))).intValue();
      String aMonomerStr = aUnit2.getLabel();

      DrawMonomer aDrawMonomer = null;
      int aUnitObjNo = itsGalmetiaObj.getUnitNo(aUnit2);
      String aUnitObjType = ( (GalmetiaNodeInfo) itsStructureInfoDetailObj.
							  getNodeInfoList().
							  get(aUnitObjNo - 1)).
	  getMonomerType();

      if (aMonomerStr != null && aMonomerStr.length() != 0 &&
          !aUnitObjType.equals("null")) {
        aDrawMonomer = itsDrawMonomerFactory.getDrawingClass( (DrawMonomerDetails)
            aDetailsMap.get(aMonomerStr.toUpperCase()), 4, 0, 0);
        aMonosDimension = aDrawMonomer.draw(theGraphObj, false);
	  }

      int aH = 0;
      int aW = 0;

      // aMonosDimension keeps its value from an earlier sibling when this child is not measured,
      // for example when its label is empty.
      if (aMonosDimension != null) {
        aH = (int) aMonosDimension.getHeight();
        aW = (int) aMonosDimension.getWidth();
      }

      int aOldH = 0;
      int aOldW = 0;

      if (theMonosDimension != null) {
        aOldH = (int) theMonosDimension.getHeight();
        aOldW = (int) theMonosDimension.getWidth();
      }

      int aXCoord1 = ( (Integer) itsXCoordList.get(j)).intValue();
      int aYCoord1 = ( (Integer) itsYCoordList.get(j)).intValue();
      int aOrgXCord1 = ( (Integer) itsOrgXCordList.get(j)).intValue();
      int aOrgYCord1 = ( (Integer) itsOrgYCordList.get(j)).intValue();
      int aValue = 0;

      //Calculation and fixing the x-coordinate value for the connected nodes
      if (aOrgXCord != aOrgXCord1) {
        // A child to the right starts after the parent's width plus a 15 pixel gap, or a 2 pixel
        // gap when the parent is NGOC. A child to the left is placed its own width plus 20 pixels
        // before the parent.
        if (aOrgXCord1 > aOrgXCord) {
          if (!aNodeUnitType.equals("NGOC")) {
            aXCoord1 = aXCoord + aOldW + 15;
          }
          else {
            aXCoord1 = aXCoord + aOldW + 2;
          }
        }
        else {
          aXCoord1 = aXCoord - 20 - aW;
        }
      }
      else {
        aXCoord1 = aXCoord;
      }

      // Clamped so that a left-placed child never starts off the panel.
      if (aXCoord1 < 0) {
        aXCoord1 = 0;
      }

      aValue = aYCoord;

      //Calculation and fixing the y-coordinate value for the connected nodes
      if (aOrgYCord != aOrgYCord1) {

        // A vertical difference of 0 or 1 keeps the child's transformed y from the list instead of
        // aligning it to the parent. Larger differences move 5 pixels per unit of difference plus
        // 10. Example: a difference of 4 gives parent y ± 30.
        if (Math.abs(aOrgYCord - aOrgYCord1) >= 2) {
          if (aOrgYCord1 < aOrgYCord) {
            aYCoord1 = aValue - (Math.abs(aOrgYCord - aOrgYCord1) * 5) - 10;
          }
          else if (aOrgYCord1 > aOrgYCord) {
            aYCoord1 = aValue + (Math.abs(aOrgYCord - aOrgYCord1) * 5) + 10;
          }
        }
      }
      else {
        aYCoord1 = aValue;
      }

      // A negative y is raised to 10, the same top margin transformCoord adds.
      if (aYCoord1 < 0) {
        aYCoord1 = 10;
      }

      int x = aXCoord1;
      int y = aYCoord1;

      if (!aUnitObjType.equals("null")) {
		  int aWidth = 0;
        int aHeight = 0;

        aWidth = aUnit2.itsWidth;
        aHeight = aUnit2.itsHeight;

				if (x > itsMaxX)
					itsMaxX = x;
				if (y > itsMaxY)
					itsMaxY = y;

        // Each child is recorded here, before recursion, so that a unit connected to two drawn
        // nodes is placed only once.
        if (!aDrawnList.contains(new Integer(j))) {
          ChangedUnitCoordinates aChangedUnitCoordinates = new ChangedUnitCoordinates(aUnit2, x, y);

          if (!itsChangedUnitsCoordinatesVector.contains(aChangedUnitCoordinates)) {
            itsChangedUnitsCoordinatesVector.addElement(aChangedUnitCoordinates);
          }
          aDrawnXCordMap.put(new Integer(j), new Integer(aXCoord1));
          aDrawnYCordMap.put(new Integer(j), new Integer(aYCoord1));
          aDrawnList.add(new Integer(j));
          aList.add(new Integer(j));
        }
      }
    }
    // The children are recursed into only after all siblings have been placed, so the layout
    // proceeds breadth-first within each parent. Each recursion receives the last measured sibling
    // size as its parent size.
    for (int aC = 0; aC < aList.size(); aC++) {
      drawConnected( ( (Integer) aList.get(aC)).intValue(), theGraphObj,
					aMonosDimension);
    }
  }

  /**
   * Method to paint the accepted single monomers
   */
  public void paintMonomer(Graphics g, Unit theUnitObj, Color theColor) {

    Image aImage = null;
    String aMonomerStr = theUnitObj.getLabel();

    Dimension aMonosDimension = null;
    DrawMonomer aDrawMonomer = null;
    int aUnitObjNo = itsGalmetiaObj.getUnitNo(theUnitObj);
    String aUnitObjType = ( (GalmetiaNodeInfo)
						   itsStructureInfoDetailObj.
						   getNodeInfoList().
						   get(aUnitObjNo - 1)).
	getMonomerType();
    FontMetrics aFontMetrics = g.getFontMetrics();

    if (aMonomerStr != null && aMonomerStr.length() != 0 &&
        !aUnitObjType.equals("null")) {
      // NGOC units are drawn as plain text, so their size comes from the font metrics rather than
      // from a monomer shape.
      if (aUnitObjType.equalsIgnoreCase("NGOC")) {
        int aTempWidth = aFontMetrics.stringWidth(aMonomerStr);
        aMonosDimension = new Dimension(aTempWidth,
										aFontMetrics.getHeight());
      }
      else {
        aDrawMonomer = itsDrawMonomerFactory.getDrawingClass( (DrawMonomerDetails)
            aDetailsMap.get(aMonomerStr.toUpperCase()), 4, 0, 0);
        aMonosDimension = aDrawMonomer.draw(g, false);
      }
    }

    int aH = 0;
    int aW = 0;

    if (aMonosDimension != null) {
      aH = (int) aMonosDimension.getHeight();
      aW = (int) aMonosDimension.getWidth();
    }

    int aHalfHeight = (aH / 2);
    int aHalfWidth = (aW / 2);

    // Centres the monomer on the unit's scaled display point, corrected by the panel offsets. The
    // extra 20 moves it down from the top edge.
    int x = theUnitObj.DX(itsDispscale) - aHalfWidth - itsHOffset;
    int y = theUnitObj.DY(itsDispscale) + aHalfHeight - 2 - itsVOffset + 1 + 20;

    if (!aUnitObjType.equals("null")) {
      if (aUnitObjType.equalsIgnoreCase("NGOC")) {
        int aTempWidth = aFontMetrics.stringWidth(aMonomerStr);
        aMonosDimension = new Dimension(aTempWidth,
										aFontMetrics.getHeight());
        g.setColor(Color.black);
        g.drawString(aMonomerStr, x + 8, y);
      }
      else {

        aDrawMonomer = itsDrawMonomerFactory.getDrawingClass( (DrawMonomerDetails)
            aDetailsMap.get(aMonomerStr.toUpperCase()), 4, x, y - aH);
        aMonosDimension = aDrawMonomer.draw(g, true);
      }
    }

    if (x > itsMaxX) {
      itsMaxX = x;
    }
    if (y > itsMaxY) {
      itsMaxY = y;
    }

    ChangedUnitCoordinates aChangedUnitCoordinates = new ChangedUnitCoordinates(theUnitObj, x, y - aH);
    if (!itsChangedUnitsCoordinatesVector.contains(aChangedUnitCoordinates)) {
      itsChangedUnitsCoordinatesVector.addElement(aChangedUnitCoordinates);
    }
    aImage = null;
  }

  /**
   * Method to erase a single selected unit in the panel.
   */
  public void eraseMonomer(Graphics theGraphObj,
						   Unit theUnitObj,
						   Color theColor) {
    Image aImage = null;
    Dimension aMonosDimension = null;
    String aMonomerStr = theUnitObj.getLabel();
    int aUnitObjNo = itsGalmetiaObj.getUnitNo(theUnitObj);
    theGraphObj.getFontMetrics();
    String aUnitObjType = ( (GalmetiaNodeInfo)
						   itsStructureInfoDetailObj.
						   getNodeInfoList().
						   get(aUnitObjNo - 1)).
	getMonomerType();

    if (aMonomerStr != null && aMonomerStr.length() != 0 &&
        !aUnitObjType.equalsIgnoreCase("null")) {
      DrawMonomer aDrawMonomer = itsDrawMonomerFactory.getDrawingClass( (DrawMonomerDetails)
          aDetailsMap.get(aMonomerStr.toUpperCase()), 4, 0, 0);
      aMonosDimension = aDrawMonomer.draw(theGraphObj, false);

    }

    int aH = 0;
    int aW = 0;

    if (aMonosDimension != null) {
      aH = (int) aMonosDimension.getHeight();
      aW = (int) aMonosDimension.getWidth();
    }

    theGraphObj.setColor(itsBackgroundColor);
    int x = 0;
    int y = 0;

    for (int index = 0; index < itsChangedUnitsCoordinatesVector.size(); index++) {

      ChangedUnitCoordinates aChangedUnitCoords = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.get(index);
      x = aChangedUnitCoords.getChangedX();
      y = aChangedUnitCoords.getChangedY();

      Unit aUnit = aChangedUnitCoords.getUnitObj();
      // Units are matched by toString, not by identity.
      if (!aUnit.toString().equals(theUnitObj.toString())) {
        continue;
      }

      Graphics2D graphics2D = (Graphics2D) theGraphObj;
      Stroke aStroke = graphics2D.getStroke();
      graphics2D.setStroke(new BasicStroke(3.0f));

      // Clears the unit's box and outlines it with a 3 pixel stroke in the background colour, so
      // anti-aliased edges do not remain. The original stroke is restored afterwards.
      theGraphObj.clearRect(x, y, aW, aH);
      theGraphObj.drawRect(x, y, aW, aH);

      // Redraw the edges that lead to the rejected monomer
      eraseRejectedEdges(graphics2D , new ChangedUnitCoordinates(theUnitObj,x,y)) ;
      graphics2D.setStroke(aStroke);

      itsRemovedUnitsCoordinatesVector.add(aChangedUnitCoords);

      // Only in export mode -2 are the maxima lowered toward the erased unit's position.
      if (itsIsExport == -2) {

        if (x < itsMaxX) {
          itsMaxX = x;
        }
        if (y < itsMaxY) {
          itsMaxY = y;
        }
      }

      break;
    }

    // Removal happens after the loop so that the vector is not changed while it is being iterated.
    // Every entry ever removed is removed again, which has no effect on entries already gone.
    for (int i = 0; i < itsRemovedUnitsCoordinatesVector.size(); i++) {
      itsChangedUnitsCoordinatesVector.remove(itsRemovedUnitsCoordinatesVector.get(i));
    }
    aImage = null;
  }

	// Class Methods

	private void eraseRejectedEdges(Graphics2D g1, ChangedUnitCoordinates theChangedUnitCoordinates) {
		Image aImage = null;

		int aCounter = 0;
		theChangedUnitCoordinates.getUnitObj().numConnection();
		for (int aInnerCount = 0; aInnerCount < itsChangedUnitsCoordinatesVector.size(); aInnerCount++) {

			int aX = theChangedUnitCoordinates.getChangedX();
			int aY = theChangedUnitCoordinates.getChangedY();
			Dimension aMonosDimension = null;
			ChangedUnitCoordinates aInnerChangedCoordinate = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector
					.get(aInnerCount);
			g1.setColor(itsBackgroundColor);

			int aEdgeVectorSize = itsChangedCoordinatesVector.size();
			Vector aTempEdgeVector = new Vector(itsChangedCoordinatesVector);
			if (theChangedUnitCoordinates.getUnitObj().isConnect(aInnerChangedCoordinate.getUnitObj())) {
				for (int aCount = 0; aCount < aEdgeVectorSize; aCount++) {

					ChangedCoordinates aChangedCoordinates = (ChangedCoordinates) itsChangedCoordinatesVector.get(aCount);
					// An edge is stored with either unit as endpoint one, so both orders are
					// checked.
					if ((aChangedCoordinates.getUnitObj2() == theChangedUnitCoordinates.getUnitObj() && aChangedCoordinates.getUnitObj1() == aInnerChangedCoordinate.getUnitObj()) || (aChangedCoordinates.getUnitObj1() == theChangedUnitCoordinates.getUnitObj() && aChangedCoordinates.getUnitObj2() == aInnerChangedCoordinate.getUnitObj())) {

						// Overdraw the edge in the background color, then drop it
						g1.drawLine(aChangedCoordinates.getChangedX1(), aChangedCoordinates.getChangedY1(), aChangedCoordinates.getChangedX2(), aChangedCoordinates.getChangedY2());
						// The scan breaks right after this removal, so the index still matches the
						// same edge in the copy.
						aTempEdgeVector.remove(aCount);
						break;
					}
				}
				// Swapped in only after the scan, so removing an edge from the copy never shifts
				// the indexes of the vector still being read; one matching edge per neighbouring
				// unit is erased.
				itsChangedCoordinatesVector = aTempEdgeVector;
				aCounter++;
			}
		}
		aImage = null;
	}

	/**
	 * Runs the same neighbour and edge matching as eraseRejectedEdges, but changes neither the
	 * graphics nor the stored edges.
	 */
	private void findRejectedEdges(Graphics2D g1, ChangedUnitCoordinates theChangedUnitCoordinates) {

		Image aImage = null;

		int aCounter = 0;
		theChangedUnitCoordinates.getUnitObj().numConnection();
		for (int aInnerCount = 0; aInnerCount < itsChangedUnitsCoordinatesVector.size(); aInnerCount++) {

			int aX = theChangedUnitCoordinates.getChangedX();
			int aY = theChangedUnitCoordinates.getChangedY();
			Dimension aMonosDimension = null;
			ChangedUnitCoordinates aInnerChangedCoordinate = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector
					.get(aInnerCount);
			g1.setColor(itsBackgroundColor);

			int aEdgeVectorSize = itsChangedCoordinatesVector.size();
			Vector aTempEdgeVector = new Vector(itsChangedCoordinatesVector);
			if (theChangedUnitCoordinates.getUnitObj().isConnect(aInnerChangedCoordinate.getUnitObj())) {
				for (int aCount = 0; aCount < aEdgeVectorSize; aCount++) {

					ChangedCoordinates aChangedCoordinates = (ChangedCoordinates) itsChangedCoordinatesVector.get(aCount);
					if ((aChangedCoordinates.getUnitObj2() == theChangedUnitCoordinates.getUnitObj() && aChangedCoordinates.getUnitObj1() == aInnerChangedCoordinate.getUnitObj()) || (aChangedCoordinates.getUnitObj1() == theChangedUnitCoordinates.getUnitObj() && aChangedCoordinates.getUnitObj2() == aInnerChangedCoordinate.getUnitObj())) {

						break;
					}
				}
				aCounter++;
			}
		}
	}

	/**
	 * Draws no lines itself: each connected pair is visited once, from the earlier unit to the
	 * later one, and its clipped end points are appended to itsChangedCoordinatesVector. Repeated
	 * calls keep appending.
	 */
	private void paintEdges(Graphics g1) {
		Image aImage = null;
		g1.setColor(Color.black);
		g1.getFontMetrics();

		// The last unit is skipped because every pair it belongs to was already met from an
		// earlier unit.
		for (int aCount = 0; aCount < itsChangedUnitsCoordinatesVector.size() - 1; aCount++) {
			ChangedUnitCoordinates aChangedCoordinate = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.get(aCount);
			int aCounter = 0;
			int aConnection = aChangedCoordinate.getUnitObj().numConnection();

			String aMonomerStr1 = aChangedCoordinate.getUnitObj().getLabel();
			int aUnitNo = itsGalmetiaObj.getUnitNo(aChangedCoordinate.getUnitObj());
			// Unit numbers are 1-based while the node info list is 0-based, so unit 3 reads entry
			// 2.
			String aUnitType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitNo - 1)).getMonomerType();

			int aW, aH;
			aW = aH = 0;
			Dimension aMonosDimension1 = null;
			// A missing label or the type text "null" means no symbol is measured, leaving width
			// and height at zero so the edge runs from the unit's origin.
			if ((aMonomerStr1 != null) && (aMonomerStr1.length() != 0) && (!aUnitType.equalsIgnoreCase("null"))) {
				// The label is upper-cased because the details map is keyed that way; a label not
				// in the map yields no drawing class and a zero size.
				DrawMonomer aDrawMonomer = itsDrawMonomerFactory.getDrawingClass((DrawMonomerDetails) aDetailsMap.get(aMonomerStr1.toUpperCase()), 4, 0, 0);
				if (aDrawMonomer != null)
					aMonosDimension1 = aDrawMonomer.draw(g1, false);

			}
			if (aMonosDimension1 != null) {
				aH = (int) aMonosDimension1.getHeight();
				aW = (int) aMonosDimension1.getWidth();
			}

			for (int aInnerCount = aCount + 1; aInnerCount < itsChangedUnitsCoordinatesVector.size(); aInnerCount++) {

				int aX = aChangedCoordinate.getChangedX();
				int aY = aChangedCoordinate.getChangedY();
				int aX1, aY1;
				ChangedUnitCoordinates aInnerChangedCoordinate = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector
						.get(aInnerCount);

				if (aChangedCoordinate.getUnitObj().isConnect(aInnerChangedCoordinate.getUnitObj())) {

					String aMonomerStr = aInnerChangedCoordinate.getUnitObj().getLabel();
					Dimension aMonosDimension = null;
					Unit aUnitObj = aInnerChangedCoordinate.getUnitObj();
					Unit aUnitObj1 = aChangedCoordinate.getUnitObj();
					int aUnitObjNo = itsGalmetiaObj.getUnitNo(aUnitObj);
					int aUnitObj1No = itsGalmetiaObj.getUnitNo(aUnitObj1);
					String aUnitObjType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObjNo - 1)).getMonomerType();
					String aUnitObj1Type = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObj1No - 1)).getMonomerType();

					// Unlike the outer unit, this check also requires the outer unit's type, so
					// both ends must be typed before the inner symbol is measured.
					if ((aMonomerStr != null) && (aMonomerStr.length() != 0) && (!aUnitObjType.equalsIgnoreCase("null")) && (!aUnitObj1Type.equalsIgnoreCase("null"))) {

						DrawMonomer aDrawMonomer = itsDrawMonomerFactory.getDrawingClass((DrawMonomerDetails) aDetailsMap.get(aMonomerStr.toUpperCase()), 4, 0, 0);
						if (aDrawMonomer != null)
							aMonosDimension = aDrawMonomer.draw(g1, false);
					}

					int aW1, aH1;
					aW1 = aH1 = 0;

					if (aMonosDimension != null) {
						aH1 = (int) aMonosDimension.getHeight();
						aW1 = (int) aMonosDimension.getWidth();
					}
					aCounter++;

					aX1 = aInnerChangedCoordinate.getChangedX();
					aY1 = aInnerChangedCoordinate.getChangedY();
					g1.setColor(Color.black);

					// Move the edge end points to the borders of the two monomer symbols
					if (aX > aX1) {
						aX = aX + 2;
						aX1 = aX1 + aW1 - 2;
						if (aY > aY1) {
							aY = aY - 2;
							aY1 = aY1 + aH1 + 2;
						} else if (aY == aY1) {
							aX = aX - 2;
							aX1 = aX1 + 2;
							aY = aY + aH / 2;
							aY1 = aY1 + aH1 / 2;
						} else if (aY < aY1) {
							aY = aY + aH + 2;
							// Below-left neighbours end 5 pixels inside the top edge (-2 + 7), not
							// 2 pixels above it like the other cases.
							aY1 = aY1 - 2 + 7;
						}
					} else if (aX == aX1) {
						aX = aX + aW / 2;
						aX1 = aX1 + aW1 / 2;
						if (aY > aY1) {
							aY = aY - 2;
							aY1 = aY1 + aH1 + 2;
						} else if (aY < aY1) {
							aY = aY + aH + 2;
							aY1 = aY1 - 2;
						}
					} else if (aX < aX1) {
						aX = aX + aW + 2;
						aX1 = aX1 - 2;
						if (aY > aY1) {
							aY = aY - 2;
							aY1 = aY1 + aH1 + 2;
						} else if (aY == aY1) {
							aY = aY + aH / 2;
							aY1 = aY1 + aH1 / 2;
						} else if (aY < aY1) {
							// Here the start uses half the height, not the full height as in the
							// left-hand case.
							aY = aY + aH / 2 + 2;
							aY1 = aY1 - 2;
						}
					}

					itsChangedCoordinatesVector
							.addElement(new ChangedCoordinates(aInnerChangedCoordinate.getUnitObj(),
									aChangedCoordinate.getUnitObj(), aX, aY, aX1, aY1));
				}
				// Once as many neighbours have been found as the unit reports connections, the
				// remaining units are not checked.
				if (aCounter >= aConnection)
					break;
			}
		}
		aImage = null;
	}

	public Rectangle getClipRectangle() {
		return itsClipRect;
	}

    public void paintFragments(Graphics g, Galmetia theGalmetiaObj)
    {
        this.itsGalmetiaObj = theGalmetiaObj;
        itsTempNGOCLossList = new ArrayList();

        //Get Extreme Coordinates of a Unit
        int minDx = Integer.MAX_VALUE;
        int maxDx = Integer.MIN_VALUE;
        int minDy = Integer.MAX_VALUE;
        int maxDy = Integer.MIN_VALUE;
        for (int unitIdx = 0; unitIdx < theGalmetiaObj.getUnitNum(); unitIdx++) {
            Unit aUnitObj = theGalmetiaObj.getUnit(unitIdx + 1);

            int dx = aUnitObj.DX(itsDispscale);
            int dy = aUnitObj.DY(itsDispscale);

            minDx = Math.min(minDx, dx);
            maxDx = Math.max(maxDx, dx);
            minDy = Math.min(minDy, dy);
            maxDy = Math.max(maxDy, dy);
        }

        // Decide whether to shift the Galmetia Structure or not
        Dimension aDimension = getVirtualScreen();
        int shiftX = 0,
            shiftY = 0;
        // All four edges share this 10-pixel margin. Units are shifted so their extreme display
        // coordinates sit at least this far inside the virtual screen.
        final byte margin = 10;
        if (minDx < margin) { // Move to the Right side

            // Example: minDx = 4 gives shiftX = -(4 - 10) = 6, so the structure moves 6 pixels to
            // the right.
            shiftX -= (minDx - margin);
        }
        // Example: a width of 500 and maxDx = 495 give shiftX -= 495 - 500 + 10, which lowers
        // shiftX by 5. If both edges overflow, the two corrections add together.
        if (maxDx > aDimension.width - margin) { // Move to the Left side
            shiftX -= maxDx - aDimension.width + margin;
        }
        // The Y shift is built with += while the X shift uses -=, so minDy = 4 gives shiftY = -6.
        // The direction of the move depends on how moveInternal applies the sign.
        if (minDy < margin) {
            shiftY += minDy - margin;
        }
        if (maxDy > aDimension.height - margin) {
            shiftY += maxDy - aDimension.height + margin;
        }

        // move the Units accordingly
        for (int unitIdx = 0; unitIdx < theGalmetiaObj.getUnitNum(); unitIdx++) {
            Unit aUnitObj = theGalmetiaObj.getUnit(unitIdx + 1);
            // The units are moved before any painting, so every coordinate read later (DX/DY,
            // changed coordinates, itsMaxX/itsMaxY) already includes this shift.
            aUnitObj.moveInternal(shiftX, shiftY, itsDispscale);
        }

        // These collections are rebuilt on every paint. Entries from an earlier fragment never
        // carry over into this one.
        itsChangedCoordinatesVector = new Vector();
        itsChangedUnitsCoordinatesVector = new Vector();
        itsChangedUnitsCoordinatesMap = new HashMap();

        String aNodeType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.
                            getNodeInfoList().get(0)).getMonomerType();

        int aStartDrawNodeVal = 0;

        // This compares against the literal text "null", not a null reference. A start value of 2
        // marks a structure whose first node has that type. In glycopeptide search, only unit 1
        // and connection 1 are then drawn in the fragment style.
        if (aNodeType.equals("null")) {
            aStartDrawNodeVal = 2;
        }
        else {
            aStartDrawNodeVal = 1;
        }

        for (int unitNo = theGalmetiaObj.getFirst_UnitNo();
                     unitNo <= theGalmetiaObj.getLast_UnitNo(); unitNo++) {
            // Modes 1 to 4 draw every unit with paintUnit. Mode 0 uses paintStructureUnit instead.
            // Any other value draws no units unless the glycopeptide case below applies.
            if (isShowFrag == 1
                          || isShowFrag == 2
                          || isShowFrag == 3
              || isShowFrag == 4) {
                paintUnit(g, theGalmetiaObj.getUnit(unitNo), itsAcceptedColor);
            }
            else if (itsIsGlycoPepSearch && aStartDrawNodeVal == 2 &&
                     unitNo == 1) {
                paintUnit(g, theGalmetiaObj.getUnit(unitNo), itsAcceptedColor);
            }
            else {
                if (isShowFrag == 0) { // NO Fragmentation
                    paintStructureUnit(g, theGalmetiaObj.getUnit(unitNo),
                                       itsAcceptedColor);
                }
            }
        }
        int aClvgNodeNo = 0;

        if (isShowFrag == 2
                      || isShowFrag == 4) {

            // This array is sized to the unit count and filled by the search calls. Slot 0 holds
            // the cleaved unit that the later steps rely on.
            aDrawChangedUnit = new ChangedUnitCoordinates[theGalmetiaObj.
                    getUnitNum()];
            if (isShowFrag == 2) {
                itsIsShowFragment = 2;
                searchCrossRingCleavageCoordinates(g, theGalmetiaObj);
                // aClvgNodeNo stays 0 when no cleaved unit was found. paintConnection receives
                // that 0 in that case.
                if (aDrawChangedUnit[0] != null) {
                    aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());
                }
            }
            else if (isShowFrag == 4) {
                itsIsShowFragment = 4;
                CrossRingGlycosidicFragmentInfo
                        aCrossRingGlycosidicFragmentInfoObj = (
                                CrossRingGlycosidicFragmentInfo)
                                itsFragmentInfoDetailObj.itsCrossRingDrawingVector.
                                elementAt(itsSelFragNo);
                int aSearch = searchUnit(aCrossRingGlycosidicFragmentInfoObj.
                                         itsCRMonos_Name,
                                         aCrossRingGlycosidicFragmentInfoObj.
                                         itsCRXcord,
                                         aCrossRingGlycosidicFragmentInfoObj.
                                         itsCRYcord);

                // A negative search result means the cross-ring unit was not found, so nothing is
                // stored in slot 0.
                if (aSearch >= 0) {
                    aDrawChangedUnit[0] = drawCrossRingCleavage(aSearch);
                    aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].
                            getUnitObj());
                }
            }
        }


        for (int connNo = 1; connNo <= theGalmetiaObj.getConnectionNum();
                             connNo++) {

            Connection aConnectionObj = theGalmetiaObj.getConnection(connNo);
            // Connections follow the same mode rules as units: fragment-style painting for modes 1
            // to 4, plain structure painting for mode 0.
            if (isShowFrag == 1
                          || isShowFrag == 2
                          || isShowFrag == 3
                          || isShowFrag == 4) {
                paintConnection(g, aConnectionObj, Color.black, Color.black,
                                aClvgNodeNo);
            }
            else if (itsIsGlycoPepSearch && aStartDrawNodeVal == 2 &&
                     connNo == 1) {
                paintConnection(g, aConnectionObj, Color.black, Color.black,
                                aClvgNodeNo);
            }
            else {
                if (isShowFrag == 0) {
                    paintStructureConnection(g, aConnectionObj, Color.black,
                                             Color.black);
                }
            }
        }

        FontMetrics aFontMetrics = g.getFontMetrics();
        aFontMetrics.stringWidth(theGalmetiaObj.getUnit(1).getLabel());
        int aDlgX = 0,
            aDlgY = 0;

        // Example: itsMaxX = 400 and itsMaxY = 300 give a preferred size of 450 x 350, which is
        // the extremes plus 50 pixels.
        aDlgX = itsMaxX + 100;
        aDlgY = itsMaxY + 100;
        this.setPreferredSize(new Dimension(aDlgX - 50, aDlgY - 50));

        // Both arrays are recreated here. Anything the mode 2/4 search above stored in
        // aDrawChangedUnit is discarded, and the per-mode branches below fill the arrays again.
        aDrawChanged = new ChangedCoordinates[theGalmetiaObj.getConnectionNum()];
        aDrawChangedUnit = new ChangedUnitCoordinates[theGalmetiaObj.
                getUnitNum()];

        // There is one interchange flag per cleavage for the two-glycosidic mode. This array is
        // read only in mode 3.
        this.itsIsInterchangedArray = new boolean[2];

        // The reducing terminal turns red only when a glycopeptide sequence is set and the site of
        // glycosylation is flagged.
        if (!this.itsGlycoPeptideSeq.equals("") && this.itsIsSiteOfGlycosylation) {
            this.itsReducingTerminalColor = Color.red;
        }

        if (isShowFrag == 1) // Cleavage between units
        {

            itsIsShowFragment = 1;
            // The returned type selects which side of the bond is kept: 11/12 keep the itsUnitObj1
            // side, 13/14 keep the itsUnitObj2 side.
            int aClvgeType = searchCleavageCoordinates(g, theGalmetiaObj);
            g.getColor();
            g.setColor(Color.red);

            for (int idx = 0; idx < theGalmetiaObj.getConnectionNum(); idx++) {

                if (this.aDrawChanged[idx] != null) {

                    // When units are interchanged and the bond is not vertical, the cut is a
                    // vertical 20-pixel tick at the bond midpoint shifted 3 pixels right.
                    // Otherwise it is a horizontal 20-pixel tick centred on X2.
                    if (itsIsInterchanged &&
                        aDrawChanged[idx].getChangedX1() != aDrawChanged[idx].
                        getChangedX2()) {
                        g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                     aDrawChanged[idx].getChangedX2()) / 2 +
                                   3,
                                   (aDrawChanged[idx].getChangedY1() +
                                    aDrawChanged[idx].getChangedY2()) / 2 - 10,

                                   (aDrawChanged[idx].getChangedX1() +
                                    aDrawChanged[idx].getChangedX2()) / 2 + 3,
                                   (aDrawChanged[idx].getChangedY1() +
                                    aDrawChanged[idx].getChangedY2()) / 2 + 10);
                    }
                    else {
                        // The tick's y is |Y1 - Y2| / 2 + Y2. Example: Y1 = 100, Y2 = 60 gives 80,
                        // the midpoint between them.
                        g.drawLine(aDrawChanged[idx].getChangedX2() - 10,
                                   Math.abs(aDrawChanged[idx].getChangedY1() -
                                            aDrawChanged[idx].getChangedY2()) /
                                   2 +
                                   aDrawChanged[idx].getChangedY2(),
                                   aDrawChanged[idx].getChangedX2() + 10,
                                   Math.abs(aDrawChanged[idx].getChangedY1() -
                                            aDrawChanged[idx].getChangedY2()) /
                                   2 +
                                   aDrawChanged[idx].getChangedY2());
                    }

                    // This is a short 7- or 8-pixel flag on the tick. Its direction (left/up
                    // versus right/down) shows which side of the bond is retained.
                    if (aClvgeType == 11 ||
                              aClvgeType == 12) // Mark the side of the cleaved bond
                    {
                        if (itsIsInterchanged &&
                            aDrawChanged[idx].getChangedX1() !=
                            aDrawChanged[idx].
                            getChangedX2()) {
                            g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                    aDrawChanged[idx].getChangedX2()) / 2 +
                                       3,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10,
                                       (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                       3 - 7,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10);
                        }
                        else if (itsIsInterchanged &&
                                 aDrawChanged[idx].getChangedX1() ==
                                 aDrawChanged[idx].
                                 getChangedX2()) {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() + 8);
                        }
                        else {

                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() - 8);
                        }

                        // This will Paint Pairing Portion
                        itsPairingNodeVector = new Vector();


                        // The flood fill starts from the kept end of the cut bond. The vector
                        // doubles as the work queue and the visited set.
                        itsPairingNodeVector.addElement(aDrawChanged[idx].itsUnitObj1);

                        //Now Cycle Over this whole thing again and again until all the Elements of Vector are Visited
                        for (int pairIdx = 0; pairIdx < itsPairingNodeVector.size();
                                                       pairIdx++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.
                                                elementAt(pairIdx);

                            // The colour is set to the accepted Color object. The final pass below
                            // compares colours by reference, so it must be this same instance.
                            aUnit.setColor(itsAcceptedColor);
                            paintUnit(g, aUnit, itsAcceptedColor);

                            for (int unitNo = 1;
                                         unitNo <= theGalmetiaObj.getUnitNum();
                                         unitNo++) { //Look for each and every unit
                                final Unit aCandidate = theGalmetiaObj.getUnit(unitNo);

                                final boolean isConnect = aCandidate.isConnect( (Unit) itsPairingNodeVector.
                                        elementAt(pairIdx));

                                // Excluding the other end of the cut bond stops the fill from
                                // crossing the cleavage into the lost part.
                                final boolean isAnother = aCandidate !=
                                        aDrawChanged[idx].itsUnitObj2;

                                // The contains check prevents the same unit being queued twice in
                                // cyclic or multiply-linked structures. Without it, the loop would
                                // never end.
                                final boolean isContained = itsPairingNodeVector.contains(
                                        aCandidate); //Already Pushed?

                                if (isConnect && isAnother && !isContained) {
                                    itsPairingNodeVector.addElement(aCandidate);
                                }
                            }
                        }

                        // Every unit the fill did not reach is repainted in the rejected colour.
                        // The check is a reference comparison against itsAcceptedColor.
                        for (int unitNo = 1;
                                     unitNo <= theGalmetiaObj.getUnitNum();
                                     unitNo++) {
                            final Unit aCandidate = theGalmetiaObj.getUnit(unitNo);

                            if (aCandidate.getColor() != itsAcceptedColor)
                                paintUnit(g, aCandidate, itsRejectedColor);
                        }

                    }

                    else if (aClvgeType == 13 ||
                             aClvgeType == 14) // Mark the side of the cleaved bond
                    {
                        if (itsIsInterchanged &&
                            aDrawChanged[idx].getChangedX1() !=
                            aDrawChanged[idx].
                            getChangedX2()) {
                            g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                    aDrawChanged[idx].getChangedX2()) / 2 +
                                       3,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10,
                                       (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                       3 + 7,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10);
                        }

                        else if (itsIsInterchanged &&
                                 aDrawChanged[idx].getChangedX1() ==
                                 aDrawChanged[idx].
                                 getChangedX2()) {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() - 8);
                        }

                        else {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() + 8);
                        }

                        // This will Paint Pairing Portion
                        itsPairingNodeVector = new Vector();
                        // This mirrors the 11/12 case with the roles swapped: the fill starts at
                        // itsUnitObj2 and is blocked at itsUnitObj1.
                        itsPairingNodeVector.addElement(aDrawChanged[idx].
                                itsUnitObj2);

                        //Now Cycle Over this whole thing again and again until all the Elements of Vector are Visited
                        for (int pairIdx = 0; pairIdx < itsPairingNodeVector.size();
                                                       pairIdx++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.
                                                elementAt(pairIdx);

                            aUnit.setColor(itsAcceptedColor);
                            paintUnit(g, aUnit, itsAcceptedColor);

                            for (int unitNo = 1;
                                         unitNo <= theGalmetiaObj.getUnitNum();
                                         unitNo++) { //Look for each and every unit
                                final Unit aCandidate = theGalmetiaObj.getUnit(unitNo);

                                final boolean isConnect = aCandidate.isConnect( (Unit) itsPairingNodeVector.
                                        elementAt(pairIdx));

                                final boolean isAnother = aCandidate !=
                                        aDrawChanged[idx].itsUnitObj1;

                                final boolean isContained = itsPairingNodeVector.contains(
                                        aCandidate); //Already Pushed?

                                if (isConnect && isAnother && !isContained) {
                                    itsPairingNodeVector.addElement(aCandidate);
                                }
                            }
                        }

                        for (int unitNo = 1;
                                     unitNo <= theGalmetiaObj.getUnitNum();
                                     unitNo++) {
                            final Unit aCandidate = theGalmetiaObj.getUnit(unitNo);

                            if (aCandidate.getColor() != itsAcceptedColor) {
                                paintUnit(g, aCandidate, itsRejectedColor);
                            }
                        }

                    }

                }
            }

            // In cartoon view, a connection is redrawn green only when both its units were
            // accepted and neither is in the NGOC loss list.
            if (itsIsCartoonView) {
                for (int connIdx = 1; connIdx <= theGalmetiaObj.getConnectionNum(); connIdx++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(connIdx);
                    Unit aUnit1 = aConnectionObj.getUnit1(); //will be used for color selection of line
                    Unit aUnit2 = aConnectionObj.getUnit2();

                    // The list holds unit numbers as Integer objects, so the lookup boxes
                    // getUnitNo() before calling contains.
                    boolean aIsInNGOCLoss = (this.itsTempNGOCLossList.contains(new
                            Integer(aUnit1.getUnitNo())) ||
                                             this.itsTempNGOCLossList.contains(new
                            Integer(aUnit2.getUnitNo())));

                    if (!aIsInNGOCLoss &&
                        aUnit1.getColor() == itsAcceptedColor &&
                        aUnit2.getColor() == itsAcceptedColor) {
                        paintConnection(g, aConnectionObj, Color.green,
                                        Color.black, aClvgNodeNo);
                    }
                }
            }
            // The reducing terminal is drawn only when its text is non-empty.
            if (this.itsReducingTerminal.equalsIgnoreCase("") == false) {
                drawReducingTerminal(aStartDrawNodeVal, g, 0, 0, isShowFrag,
                                     this.aDrawChangedUnit, false, false,
                                     false, false);
            }
        }
        else if (isShowFrag == 2) { // Cross ring cleavage

            itsIsShowFragment = 2;
            this.aTopBranchFlag = false;
            this.aBottomBranchFlag = 0;

            // The returned type is 21 or 22, and it selects one of the two acceptance rules below.
            int aClvgeType = searchCrossRingCleavageCoordinates(g,
                    theGalmetiaObj);

            // Every unit is reset to magenta first. Only units the fills below recolour count as
            // accepted, and colours left from an earlier paint cannot leak through.
            for (int idx = 0; idx < theGalmetiaObj.getUnitNum(); idx++) {
                Unit aUnit = theGalmetiaObj.getUnit(idx + 1);
                // reset every unit before the accepted part is coloured
                aUnit.setColor(Color.magenta);
            }

            int aIsLinear = 0;
            boolean aDrawPentoseRingFlag = false;
            boolean aDrawRingFlag = false;
            for (int idx = 0; idx < theGalmetiaObj.getUnitNum(); idx++) {
                // Any non-null slot triggers the block, but all of the work reads slot 0. A second
                // filled slot would repeat the same drawing.
                if (aDrawChangedUnit[idx] != null) {
                    CrossRingFragmentInfo aCrossRingFragmentInfoObj = (
                            CrossRingFragmentInfo)
                            itsFragmentInfoDetailObj.itsCrossRingDrawingVector.
                            elementAt(itsSelFragNo);
                    this.aIntraLnkClvgOne = aCrossRingFragmentInfoObj.
                                            getIntraRingLnkOne();
                    this.aIntraLnkClvgTwo = aCrossRingFragmentInfoObj.
                                            getIntraRingLnkTwo();
                    aIsLinear = aCrossRingFragmentInfoObj.getIsLinear();

                    aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].
                            getUnitObj());
                    aDrawChangedUnit[0].itsUnitObj.getLabel();
                    // Node info is indexed from 0 while unit numbers start at 1, hence the -1.
                    String aMonomerGroupName = ( (GalmetiaNodeInfo)
                            itsStructureInfoDetailObj.getNodeInfoList()
                            .get(aClvgNodeNo - 1)).getMonomerType();

                    final int aIsMonomer = 0;
                    // This is the branch count for the monomer group, looked up in lower case and
                    // kept as text. It is later parsed as the ring size and compared with "5" or
                    // "6".
                    String aNoOfCarbonVal = (String)
                                            MonomerInfoDataModule.
                                            getGroupName_BranchCountMap().get(aMonomerGroupName.toLowerCase());
                    if (aClvgeType == 21) {
                        aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].
                                getUnitObj());

                        aCrossRingFragmentInfoObj =
                                (CrossRingFragmentInfo)
                                itsFragmentInfoDetailObj.
                                itsCrossRingDrawingVector.
                                elementAt(itsSelFragNo);
                        this.aIntraLnkClvgOne = aCrossRingFragmentInfoObj.
                                                getIntraRingLnkOne();
                        this.aIntraLnkClvgTwo = aCrossRingFragmentInfoObj.
                                                getIntraRingLnkTwo();
                        aIsLinear = aCrossRingFragmentInfoObj.getIsLinear();
                        // Within each connection, this first pass collects every unit whose
                        // partner over the connection is the cleaved unit. The edge and unit
                        // vectors stay index-aligned.
                        int aLastTraversedUnitNo = 1;
                        for (int connIdx = 1;
                              connIdx <= theGalmetiaObj.getConnectionNum();
                              connIdx++) {
                            Connection aConnectionObj =
                                    (Connection)
                                    theGalmetiaObj.getConnectionVector()
                                    .elementAt(connIdx - 1);
                            int aConnectionNo = theGalmetiaObj.getConnectionNo(
                                    aConnectionObj);

                            itsConnectedEdgeVector = new Vector();
                            itsPairingNodeVector = new Vector();

                            // collect the units paired with the cleaved unit over this connection
                            for (int aUnitNo = 1;
                                         aUnitNo <= theGalmetiaObj.getUnitNum();
                                         aUnitNo++) {
                                Unit aConnectedUnit = theGalmetiaObj.getUnit(
                                        aUnitNo);

                                // Each lookup assumes the changed-coordinate vector holds one
                                // entry per unit, in unit-number order.
                                ChangedUnitCoordinates aChangedUnitObj =
                                        (ChangedUnitCoordinates)
                                        itsChangedUnitsCoordinatesVector.
                                        elementAt(aUnitNo - 1);

                                aChangedUnitObj.getChangedX();
                                aChangedUnitObj.getChangedY();
                                g.getColor();

                                if (aConnectionObj.pairUnit(aConnectedUnit) ==
                                    aDrawChangedUnit[0].getUnitObj()) {

                                    itsConnectedEdgeVector.add(
                                            aConnectionObj);
                                    itsPairingNodeVector.add(aConnectedUnit);
                                } // end of if statement
                            } // end of for statement for finding Connected units and edges

                            for (int edgeIdx = 0;
                                    edgeIdx < itsConnectedEdgeVector.size();
                                    edgeIdx++) {
                                Connection aConnection = (Connection)
                                        itsConnectedEdgeVector.elementAt(
                                        edgeIdx);
                                aConnectionNo = theGalmetiaObj.getConnectionNo(
                                        aConnection);
                                Unit aConnectedUnit = (Unit)
                                        itsPairingNodeVector.elementAt(edgeIdx);
                                int aUnitNo = theGalmetiaObj.getUnitNo(
                                        aConnectedUnit);
                                ChangedUnitCoordinates aChangedUnitObj =
                                        (ChangedUnitCoordinates)
                                        itsChangedUnitsCoordinatesVector.
                                        elementAt(aUnitNo - 1);

                                int aConnectedCarbonNo = 0;
                                String aStr = "";

                                // The cleaved unit's own linkage carbon is read from the side of
                                // the edge where it sits: the left fields when it is Unit1, the
                                // right fields otherwise.
                                if (aDrawChangedUnit[0].getUnitObj() ==
                                    aConnection.getUnit1()) {
                                    aStr = ( (GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getLeftAnnomericType() + ( (
                                            GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getLeftCarbonNo();
                                    int aElementLength = 0;
                                    if (aStr != "") {
                                        aElementLength = aStr.length();
                                        // On the left side, a two-character value keeps only its
                                        // second character. Example: "a4" gives 4, and "4" is
                                        // parsed whole.
                                        if (aElementLength == 2) {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr.substring(1,
                                                    2));
                                        }
                                        else {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr);
                                        }
                                    }
                                    // Left carbons are capped at ring size - 1. Example: a branch
                                    // count of "6" turns carbon 6 into 5.
                                    if (aConnectedCarbonNo >=
                                        Integer.parseInt(aNoOfCarbonVal) - 1) {
                                        aConnectedCarbonNo = Integer.parseInt(
                                                aNoOfCarbonVal) - 1;
                                    }
                                }
                                else {
                                    aStr = ( (GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getRightAnnomericType() + ( (
                                            GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getRightCarbonNo();
                                    if (aStr != "") {
                                        // On the right side, a leading "a" or "b" is dropped
                                        // before parsing. Example: "b3" gives 3.
                                        if (aStr.startsWith("a") ||
                                            aStr.startsWith("b")) {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr.trim().
                                                    substring(1));
                                        }
                                        else {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr.trim());
                                        }
                                    }
                                    // Right-side carbons are capped at 5 unless the cleavage is
                                    // linear.
                                    if (aConnectedCarbonNo >= 5 &&
                                        aIsLinear != 1) {
                                        aConnectedCarbonNo = 5;
                                    }
                                }
                                aConnectedCarbonNo = this.
                                                     getUpdatedConnectedCarbonNo(
                                        aMonomerGroupName,
                                        aConnectedCarbonNo);

                                // For type 21 with the first cut at 0, the branch is kept when its
                                // carbon lies past the second cut. Example: cuts 0 and 2 keep
                                // carbon 4 but not carbon 2.
                                boolean aIsNodeAccepted = false;
                                if (this.aIntraLnkClvgOne == 0) {
                                    if (aConnectedCarbonNo >
                                        this.aIntraLnkClvgTwo) {
                                        aIsNodeAccepted = true;
                                    }
                                }
                                else {
                                    // With a non-zero first cut, a linear residue keeps carbons
                                    // past the first cut. A ring keeps carbons in the range
                                    // (first, second]. Example: cuts 1 and 3 keep carbons 2 and 3.
                                    if (aIsLinear == 1) {
                                        if (aConnectedCarbonNo >
                                            this.aIntraLnkClvgOne) {
                                            aIsNodeAccepted = true;
                                        }
                                    }
                                    else {
                                        if (aConnectedCarbonNo >
                                            this.aIntraLnkClvgOne &&
                                            aConnectedCarbonNo <=
                                            this.aIntraLnkClvgTwo) {
                                            aIsNodeAccepted = true;
                                        }
                                    }
                                }

                                if (aIsNodeAccepted) {

                                    // Each accepted branch starts its own fill. The vector is
                                    // replaced, so the index pairing with the edge vector no
                                    // longer applies after this point.
                                    itsPairingNodeVector = new Vector();
                                    itsPairingNodeVector.addElement(
                                            aConnectedUnit);

                                    for (int pairIdx = 0;
                                                   pairIdx <
                                                   itsPairingNodeVector.size();
                                                   pairIdx++) {
                                        Unit aUnit = (Unit)
                                                itsPairingNodeVector.elementAt(
                                                pairIdx);

                                        aUnit.setColor(itsAcceptedColor);
                                        paintUnit(g, aUnit, itsAcceptedColor);

                                        for (int unitNo = 1;
                                                unitNo <=
                                                theGalmetiaObj.getUnitNum();
                                                unitNo++) { //Look for each and every unit
                                            final Unit aCandidate =
                                                    theGalmetiaObj.getUnit(unitNo);

                                            final boolean isConnect =
                                                    aCandidate.
                                                    isConnect( (Unit)
                                                              itsPairingNodeVector.
                                                              elementAt(pairIdx));

                                            //Before Pushing on Stack Check Whether this unit is not the
                                            //cleaved unit
                                            final boolean isAnother =
                                                    aCandidate !=
                                                    aDrawChangedUnit[0].
                                                    getUnitObj();
                                            final boolean isContained =
                                                    itsPairingNodeVector.
                                                    contains(aCandidate); //Already Pushed?

                                            if (isConnect && isAnother &&
                                                !isContained) {
                                                itsPairingNodeVector.addElement(
                                                        aCandidate);
                                            }
                                        }
                                    }
                                }
                            }

                            // Units that stayed magenta are painted as rejected. The cleaved unit
                            // itself is skipped because the ring drawing below represents it.
                            for (int unitIdx = 1;
                                         unitIdx <= theGalmetiaObj.getUnitNum();
                                         unitIdx++) {
                                Unit aUnit = theGalmetiaObj.getUnit(unitIdx);
                                if (aUnit.getColor() != itsAcceptedColor &&
                                    aUnit !=
                                    aDrawChangedUnit[0].getUnitObj()) {
                                    paintUnit(g, aUnit, itsRejectedColor);
                                }
                            }
                        }
                    }
                    else if (aClvgeType == 22) {
                        // Type 22 keeps the complement of type 21's carbon range.
                        aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].
                                getUnitObj());

                        aCrossRingFragmentInfoObj =
                                (CrossRingFragmentInfo)
                                itsFragmentInfoDetailObj.
                                itsCrossRingDrawingVector.
                                elementAt(itsSelFragNo);
                        this.aIntraLnkClvgOne = aCrossRingFragmentInfoObj.
                                                getIntraRingLnkOne();
                        this.aIntraLnkClvgTwo = aCrossRingFragmentInfoObj.
                                                getIntraRingLnkTwo();
                        int aLastTraversedUnitNo = 1;
                        for (int connIdx = 1;
                              connIdx <= theGalmetiaObj.getConnectionNum();
                              connIdx++) {
                            Connection aConnectionObj =
                                    (Connection)
                                    theGalmetiaObj.getConnectionVector()
                                    .elementAt(connIdx - 1);
                            int aConnectionNo = theGalmetiaObj.getConnectionNo(
                                    aConnectionObj);

                            itsConnectedEdgeVector = new Vector();
                            itsPairingNodeVector = new Vector();

                            // collect the units paired with the cleaved unit over this connection
                            for (int aUnitNo = 1;
                                         aUnitNo <= theGalmetiaObj.getUnitNum();
                                         aUnitNo++) {
                                Unit aConnectedUnit = theGalmetiaObj.getUnit(
                                        aUnitNo);

                                ChangedUnitCoordinates aChangedUnitObj =
                                        (ChangedUnitCoordinates)
                                        itsChangedUnitsCoordinatesVector.
                                        elementAt(aUnitNo - 1);

                                aChangedUnitObj.getChangedX();
                                aChangedUnitObj.getChangedY();
                                g.getColor();

                                if (aConnectionObj.pairUnit(aConnectedUnit) ==
                                    aDrawChangedUnit[0].getUnitObj()) {

                                    itsConnectedEdgeVector.add(
                                            aConnectionObj);
                                    itsPairingNodeVector.add(aConnectedUnit);
                                } // end of if statement
                            } // end of for statement for finding Connected units and edges

                            for (int edgeIdx = 0;
                                    edgeIdx < itsConnectedEdgeVector.size();
                                    edgeIdx++) {
                                Connection aConnection = (Connection)
                                        itsConnectedEdgeVector.elementAt(
                                        edgeIdx);
                                aConnectionNo = theGalmetiaObj.getConnectionNo(
                                        aConnection);
                                Unit aConnectedUnit = (Unit)
                                        itsPairingNodeVector.elementAt(edgeIdx);
                                int aUnitNo = theGalmetiaObj.getUnitNo(
                                        aConnectedUnit);
                                ChangedUnitCoordinates aChangedUnitObj =
                                        (ChangedUnitCoordinates)
                                        itsChangedUnitsCoordinatesVector.
                                        elementAt(aUnitNo - 1);

                                int aConnectedCarbonNo = 0;

                                if (aDrawChangedUnit[0].getUnitObj() ==
                                    aConnection.getUnit1()) {
                                    String aStr = ( (GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getLeftAnnomericType() + ( (
                                            GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getLeftCarbonNo();
                                    int aElementLength = 0;
                                    if (aStr != "") {
                                        aElementLength = aStr.length();
                                        if (aElementLength == 2) {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr.substring(1,
                                                    2));
                                        }
                                        else {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr);
                                        }
                                    }
                                }
                                else {
                                    String aStr = ( (GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getRightAnnomericType() + ( (
                                            GalmetiaEdgeInfo)
                                            itsStructureInfoDetailObj.
                                            getEdgeInfoList()
                                            .get(aConnectionNo - 1)).
                                            getRightCarbonNo();
                                    if (aStr != "") {
                                        if (aStr.startsWith("a") ||
                                            aStr.startsWith("b")) {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr.trim().
                                                    substring(1));
                                        }
                                        else {
                                            aConnectedCarbonNo = Integer.
                                                    parseInt(aStr.trim());
                                        }
                                    }
                                }

                                // In type 22, the ring-size cap applies to both sides, while the
                                // right-side cap of 5 is not used.
                                if (aConnectedCarbonNo >=
                                    Integer.parseInt(aNoOfCarbonVal) - 1) {
                                    aConnectedCarbonNo = Integer.parseInt(
                                            aNoOfCarbonVal) - 1;
                                }

                                boolean aIsNodeAccepted = false;

                                aConnectedCarbonNo = this.
                                                     getUpdatedConnectedCarbonNo(
                                        aMonomerGroupName,
                                        aConnectedCarbonNo);

                                // Example with cuts 0 and 2: carbons 1 and 2 are kept. With cuts 1
                                // and 3 on a ring, carbons 1 and 4 or higher are kept.
                                if (this.aIntraLnkClvgOne == 0) {
                                    if (aConnectedCarbonNo >
                                        this.aIntraLnkClvgOne &&
                                        aConnectedCarbonNo <=
                                        this.aIntraLnkClvgTwo) {
                                        aIsNodeAccepted = true;
                                    }
                                }
                                else {

                                    if (aIsLinear == 1) {
                                        if (aConnectedCarbonNo <=
                                            this.aIntraLnkClvgOne) {
                                            aIsNodeAccepted = true;
                                        }
                                    }
                                    else {
                                        if (aConnectedCarbonNo <=
                                            this.aIntraLnkClvgOne ||
                                            aConnectedCarbonNo >
                                            this.aIntraLnkClvgTwo) {
                                            aIsNodeAccepted = true;
                                        }
                                    }
                                }

                                if (aIsNodeAccepted) {

                                    itsPairingNodeVector = new Vector();
                                    itsPairingNodeVector.addElement(
                                            aConnectedUnit);

                                    for (int pairIdx = 0;
                                                   pairIdx <
                                                   itsPairingNodeVector.size();
                                                   pairIdx++) {
                                        Unit aUnit = (Unit)
                                                itsPairingNodeVector.elementAt(
                                                pairIdx);

                                        aUnit.setColor(itsAcceptedColor);
                                        paintUnit(g, aUnit, itsAcceptedColor);

                                        for (int unitNo = 1;
                                                unitNo <=
                                                theGalmetiaObj.getUnitNum();
                                                unitNo++) { //Look for each and every unit
                                            final Unit aCandidate =
                                                    theGalmetiaObj.getUnit(unitNo);

                                            final boolean isConnect =
                                                    aCandidate.
                                                    isConnect( (Unit)
                                                              itsPairingNodeVector.
                                                              elementAt(pairIdx));

                                            //Before Pushing on Stack Check Whether this unit is not the
                                            //cleaved unit
                                            final boolean isAnother =
                                                    aCandidate !=
                                                    aDrawChangedUnit[0].
                                                    getUnitObj();
                                            final boolean isContained =
                                                    itsPairingNodeVector.
                                                    contains(aCandidate); //Already Pushed?

                                            if (isConnect && isAnother &&
                                                !isContained) {
                                                itsPairingNodeVector.addElement(
                                                        aCandidate);
                                            }
                                        }
                                    }
                                }
                            }

                            for (int unitIdx = 1;
                                         unitIdx <= theGalmetiaObj.getUnitNum();
                                         unitIdx++) {
                                Unit aUnit = theGalmetiaObj.getUnit(unitIdx);
                                if (aUnit.getColor() != itsAcceptedColor &&
                                    aUnit !=
                                    aDrawChangedUnit[0].getUnitObj()) {
                                    paintUnit(g, aUnit, itsRejectedColor);
                                }
                            }
                        }
                    }

                    // Linear cleavages are drawn at the residue's index (aClvgNodeNo - 1). Ring
                    // cleavages are drawn at the cleaved unit's changed coordinates.
                    if (aIsLinear == 1) {
                        if (aClvgeType == 21) {
                            drawLinearAClvg(g, aIntraLnkClvgOne,
                                            aIntraLnkClvgTwo,
                                            aClvgNodeNo - 1);
                        }
                        else if (aClvgeType == 22) {
                            drawLinearXClvg(g, aIntraLnkClvgOne,
                                            aIntraLnkClvgTwo,
                                            aClvgNodeNo - 1);
                        }
                    }
                    else {
                        // Only ring sizes "5" and "6" get a ring drawing. Any other branch count
                        // draws no ring, and its flag stays false.
                        if (aNoOfCarbonVal.equals("5")) {
                            int aSubX = 5;
                            int aSubY = 0;
                            // The ring is offset 5 pixels left in every view, and 15 pixels up
                            // outside cartoon view.
                            if (!itsIsCartoonView) {
                                aSubY = 15;
                            }
                            drawPentoseRing(g, aDrawChangedUnit[0].itsUnitObj,
                                            aDrawChangedUnit[0].itsChangedX -
                                            aSubX,
                                            aDrawChangedUnit[0].itsChangedY -
                                            aSubY, this.aIntraLnkClvgOne,
                                            this.aIntraLnkClvgTwo,
                                            aClvgeType);
                            aDrawPentoseRingFlag = true;
                        }
                        else {
                            if (aNoOfCarbonVal.equals("6")) {
                                int aSubX = 5;
                                int aSubY = 0;
                                if (!itsIsCartoonView) {
                                    aSubY = 15;
                                }
                                drawRing(g, aDrawChangedUnit[0].itsUnitObj,
                                         aDrawChangedUnit[0].itsChangedX -
                                         aSubX,
                                         aDrawChangedUnit[0].itsChangedY -
                                         aSubY, this.aIntraLnkClvgOne,
                                         this.aIntraLnkClvgTwo, aClvgeType);
                                aDrawRingFlag = true;
                            }
                        }
                    }
                }
            }

            // The cleaved unit is not painted as accepted, so it is allowed explicitly. Otherwise
            // its own links would never turn green.
            if (itsIsCartoonView) {
                Unit aCleavedUnit = aDrawChangedUnit[0].getUnitObj();
                for (int connIdx = 1; connIdx <= theGalmetiaObj.getConnectionNum(); connIdx++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(connIdx);
                    Unit aUnit1 = aConnectionObj.getUnit1(); //will be used for color selection of line
                    Unit aUnit2 = aConnectionObj.getUnit2();

                    boolean aIsInNGOCLoss = (this.itsTempNGOCLossList.contains(new
                            Integer(aUnit1.getUnitNo())) ||
                                             this.itsTempNGOCLossList.contains(new
                            Integer(aUnit2.getUnitNo())));

                    if (!aIsInNGOCLoss && (aUnit1.getColor() == itsAcceptedColor ||
                                           aUnit1 == aCleavedUnit) &&
                        (aUnit2.getColor() == itsAcceptedColor ||
                         aUnit2 == aCleavedUnit)) {
                        paintConnection(g, aConnectionObj, Color.green,
                                        Color.black, aClvgNodeNo);
                    }
                }
            }

            if (this.itsReducingTerminal.equalsIgnoreCase("") == false) {
                drawReducingTerminal(aStartDrawNodeVal, g, aIsLinear,
                                     aClvgeType, isShowFrag,
                                     this.aDrawChangedUnit,
                                     aDrawPentoseRingFlag, aDrawRingFlag,
                                     false, false);
            }
        }
        else if (isShowFrag == 3) { // two glycosidic cleavages

            itsIsShowFragment = 3;

            // This array holds one cleavage type per connection index, so each cut bond has its
            // own 11 to 14 type and its own interchange flag.
            int aClvgeType[] = searchGlycosidicGlycosidicClvgeCoordinates(g,
                    theGalmetiaObj);


            g.getColor();
            g.setColor(Color.red);

            for (int idx = 0; idx < theGalmetiaObj.getConnectionNum(); idx++) {

                if (this.aDrawChanged[idx] != null) {
                    g.setColor(Color.red);

                    if (this.itsIsInterchangedArray[idx] &&
                        aDrawChanged[idx].getChangedX1() != aDrawChanged[idx].
                        getChangedX2()) {
                        g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                     aDrawChanged[idx].getChangedX2()) / 2 +
                                   3,
                                   (aDrawChanged[idx].getChangedY1() +
                                    aDrawChanged[idx].getChangedY2()) / 2 - 10,

                                   (aDrawChanged[idx].getChangedX1() +
                                    aDrawChanged[idx].getChangedX2()) / 2 + 3,
                                   (aDrawChanged[idx].getChangedY1() +
                                    aDrawChanged[idx].getChangedY2()) / 2 + 10);
                    }
                    else {
                        g.drawLine(aDrawChanged[idx].getChangedX2() - 10,
                                   Math.abs(aDrawChanged[idx].getChangedY1() -
                                            aDrawChanged[idx].getChangedY2()) /
                                   2 +
                                   aDrawChanged[idx].getChangedY2(),
                                   aDrawChanged[idx].getChangedX2() + 10,
                                   Math.abs(aDrawChanged[idx].getChangedY1() -
                                            aDrawChanged[idx].getChangedY2()) /
                                   2 +
                                   aDrawChanged[idx].getChangedY2());
                    }

                    if (aClvgeType[idx] == 11 ||
                                           aClvgeType[idx] == 12) // Mark the side of the cleaved bond
                    {
                        if (this.itsIsInterchangedArray[idx] &&
                            aDrawChanged[idx].getChangedX1() !=
                            aDrawChanged[idx].
                            getChangedX2()) {
                            g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                    aDrawChanged[idx].getChangedX2()) / 2 +
                                       3,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10,
                                       (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                       3 - 7,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10);
                        }
                        else if (this.itsIsInterchangedArray[idx] &&
                                 aDrawChanged[idx].getChangedX1() ==
                                 aDrawChanged[idx].
                                 getChangedX2()) {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() + 8);
                        }
                        else {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() - 8);
                        }

                        // This will Paint Pairing Portion
                        itsPairingNodeVector = new Vector();

                        itsPairingNodeVector.addElement(aDrawChanged[idx].
                                itsUnitObj2);

                        //Now Cycle Over this whole thing again and again until all the Elements of Vector are Visited
                        for (int pairIdx = 0; pairIdx < itsPairingNodeVector.size();
                                                       pairIdx++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.
                                                elementAt(pairIdx);

                            // In this mode the fill paints the side beyond each cut in the
                            // rejected colour, rather than painting the kept side as accepted.
                            paintUnit(g, aUnit, itsRejectedColor);
                            aUnit.setColor(itsRejectedColor);
                            for (int unitNo = 1;
                                         unitNo <= theGalmetiaObj.getUnitNum();
                                         unitNo++) { // Look for each and every unit
                                final Unit aCandidate = theGalmetiaObj.getUnit(unitNo);

                                final boolean isConnect = aCandidate.isConnect( (Unit) itsPairingNodeVector.
                                        elementAt(pairIdx));

                                //Before Pushing on Stack Check Whether this unit is not first
                                //unit of the cleaved bond
                                final boolean isAnother = aCandidate !=
                                        aDrawChanged[idx].itsUnitObj1;
                                final boolean isContained = itsPairingNodeVector.contains(
                                        aCandidate); //Already Pushed?

                                if (isConnect && isAnother && !isContained) {
                                    itsPairingNodeVector.addElement(aCandidate);
                                }
                            }
                        }

                    }

                    else if (aClvgeType[idx] == 13 ||
                             aClvgeType[idx] == 14) // Mark the side of the cleaved bond
                    {
                        g.setColor(Color.red);

                        if (this.itsIsInterchangedArray[idx] &&
                            aDrawChanged[idx].getChangedX1() !=
                            aDrawChanged[idx].
                            getChangedX2()) {
                            g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                    aDrawChanged[idx].getChangedX2()) / 2 +
                                       3,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10,
                                       (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                       3 + 7,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10);
                        }

                        else if (this.itsIsInterchangedArray[idx] &&
                                 aDrawChanged[idx].getChangedX1() ==
                                 aDrawChanged[idx].
                                 getChangedX2()) {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() - 8);
                        }

                        else {
                            g.drawLine(aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2() + 8);
                        }

                        // This will Paint Pairing Portion
                        itsPairingNodeVector = new Vector();

                        itsPairingNodeVector.addElement(aDrawChanged[idx].
                                itsUnitObj1);

                        //Now Cycle Over this whole thing again and again until all the Elements of Vector are Visited
                        for (int pairIdx = 0; pairIdx < itsPairingNodeVector.size();
                                                       pairIdx++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.
                                                elementAt(pairIdx);

                            paintUnit(g, aUnit, itsRejectedColor);
                            aUnit.setColor(itsRejectedColor);
                            for (int unitNo = 1;
                                         unitNo <= theGalmetiaObj.getUnitNum();
                                         unitNo++) { //Look for each and every unit
                                final Unit aCandidate = theGalmetiaObj.getUnit(unitNo);

                                final boolean isConnect = aCandidate.isConnect( (Unit) itsPairingNodeVector.
                                        elementAt(pairIdx));

                                //Before Pushing on Stack Check Whether this unit is not second
                                //unit of the cleaved bond
                                final boolean isAnother = aCandidate !=
                                        aDrawChanged[idx].itsUnitObj2;
                                final boolean isContained = itsPairingNodeVector.contains(
                                        aCandidate); //Already Pushed?

                                if (isConnect && isAnother && !isContained) {
                                    itsPairingNodeVector.addElement(aCandidate);
                                }
                            }
                        }

                    }
                }
            }

            if (itsIsCartoonView) {
                for (int connIdx = 1; connIdx <= theGalmetiaObj.getConnectionNum(); connIdx++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(connIdx);
                    Unit aUnit1 = aConnectionObj.getUnit1(); //will be used for color selection of line
                    Unit aUnit2 = aConnectionObj.getUnit2();

                    boolean aIsInNGOCLoss = (this.itsTempNGOCLossList.contains(new
                            Integer(aUnit1.getUnitNo())) ||
                                             this.itsTempNGOCLossList.contains(new
                            Integer(aUnit2.getUnitNo())));
                    // This test uses "not rejected" instead of "accepted", because mode 3 never
                    // marks units as accepted.
                    if (!aIsInNGOCLoss && aUnit1.getColor() != itsRejectedColor &&
                        aUnit2.getColor() != itsRejectedColor) {

                        paintConnection(g, aConnectionObj, Color.green,
                                        Color.black, aClvgNodeNo);
                    }
                }
            }

            if (this.itsReducingTerminal.equalsIgnoreCase("") == false) {
                drawReducingTerminal(aStartDrawNodeVal, g, 0, 0, isShowFrag,
                                     this.aDrawChangedUnit, false, false,
                                     false, false);
            }
        }
        else if (isShowFrag == 4) { // cross ring and glycosidic cleavage
            itsIsShowFragment = 4;

            int aClvgeType = 0;

            boolean aDrawPentoseRingFlag21 = false,
                    aDrawRingFlag21 = false;

            boolean aDrawPentoseRingFlag22 = false,
                    aDrawRingFlag22 = false;

            int aIntraClvgOne = 0,
                    aIntraClvgTwo = 0;

            int aCrossClvgeType = 0;

            // The selected fragment supplies both the cross-ring cut and the glycosidic cut. The
            // cross-ring part is resolved first.
            CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfoObj = (
                    CrossRingGlycosidicFragmentInfo)
                    itsFragmentInfoDetailObj.itsCrossRingDrawingVector
                    .elementAt(itsSelFragNo);

            //************ to draw and search cross ring

            aClvgeType = aCrossRingGlycosidicFragmentInfoObj.getCRClvgeType();

            this.aIntraLnkClvgOne = aCrossRingGlycosidicFragmentInfoObj.
                                    getCRIntraRingLnkOne();
            this.aIntraLnkClvgTwo = aCrossRingGlycosidicFragmentInfoObj.
                                    getCRIntraRingLnkTwo();

            int aIsLinear = aCrossRingGlycosidicFragmentInfoObj.getCRIsLinear();
            // The loss list is copied, so later changes to it here do not alter the fragment
            // object.
            itsTempNGOCLossList = new ArrayList(aCrossRingGlycosidicFragmentInfoObj.getNGOCLossList());
            int aSearch = searchUnit(aCrossRingGlycosidicFragmentInfoObj.
                                     itsCRMonos_Name,
                                     aCrossRingGlycosidicFragmentInfoObj.
                                     itsCRXcord,
                                     aCrossRingGlycosidicFragmentInfoObj.
                                     itsCRYcord);
            // If the cross-ring unit is not found, the ring part is skipped entirely, but the
            // glycosidic part below still runs.
            if (aSearch >= 0) {
                aDrawChangedUnit[0] = drawCrossRingCleavage(aSearch);
                for (int idx = 0; idx < theGalmetiaObj.getUnitNum(); idx++) {
                    Unit aUnit = theGalmetiaObj.getUnit(idx + 1);
                    aUnit.setColor(Color.magenta);
                }
                boolean aDrawPentoseRingFlag = false;
                boolean aDrawRingFlag = false;

                aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].
                                                     getUnitObj());
                // This block follows the same carbon parsing and acceptance rules as mode 2, per
                // type 21 or 22.
                for (int idx = 0; idx < theGalmetiaObj.getUnitNum(); idx++) {
                    if (aDrawChangedUnit[idx] != null) {

                        aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].
                                getUnitObj());
                        aDrawChangedUnit[0].itsUnitObj.getLabel();

                        //Getting Monomer Type
                        String aMonomerGroupName = ( (GalmetiaNodeInfo)
                                itsStructureInfoDetailObj.getNodeInfoList()
                                .get(aClvgNodeNo - 1)).getMonomerType();

                        final int aIsMonomer = 0;
                        String aNoOfCarbonVal = (String)
                                                MonomerInfoDataModule.
                                                getGroupName_BranchCountMap().get(aMonomerGroupName.toLowerCase());

                        if (aClvgeType == 21) {
                            int aLastTraversedUnitNo = 1;
                            for (int connIdx = 1;
                                  connIdx <= theGalmetiaObj.getConnectionNum();
                                  connIdx++) {
                                Connection aConnectionObj =
                                        (Connection)
                                        theGalmetiaObj.getConnectionVector()
                                        .elementAt(connIdx - 1);
                                int aConnectionNo = theGalmetiaObj.
                                        getConnectionNo(
                                                aConnectionObj);

                                itsConnectedEdgeVector = new Vector();
                                itsPairingNodeVector = new Vector();

                                // collect the units paired with the cleaved unit over this connection
                                for (int aUnitNo = 1;
                                        aUnitNo <= theGalmetiaObj.getUnitNum();
                                        aUnitNo++) {
                                    Unit aConnectedUnit = theGalmetiaObj.
                                            getUnit(
                                                    aUnitNo);

                                    ChangedUnitCoordinates
                                            aChangedUnitObj =
                                            (ChangedUnitCoordinates)
                                            itsChangedUnitsCoordinatesVector.
                                            elementAt(aUnitNo -
                                                    1);

                                    aChangedUnitObj.getChangedX();
                                    aChangedUnitObj.getChangedY();
                                    g.getColor();

                                    if (aConnectionObj.pairUnit(
                                            aConnectedUnit) ==
                                        aDrawChangedUnit[0].getUnitObj()) {

                                        itsConnectedEdgeVector.add(
                                                aConnectionObj);
                                        itsPairingNodeVector.add(
                                                aConnectedUnit);
                                    } // end of if statement
                                } // end of for statement for finding Connected units and edges

                                for (int edgeIdx = 0;
                                          edgeIdx <
                                          itsConnectedEdgeVector.size();
                                          edgeIdx++) {
                                    Connection aConnection =
                                            (
                                                    Connection)
                                            itsConnectedEdgeVector.elementAt(
                                                    edgeIdx);
                                    aConnectionNo = theGalmetiaObj.getConnectionNo(
                                            aConnection);
                                    Unit aConnectedUnit =
                                            (
                                                    Unit)
                                            itsPairingNodeVector.
                                            elementAt(edgeIdx);
                                    int aUnitNo = theGalmetiaObj.getUnitNo(
                                            aConnectedUnit);
                                    ChangedUnitCoordinates
                                            aChangedUnitObj =
                                            (ChangedUnitCoordinates)
                                            itsChangedUnitsCoordinatesVector.
                                            elementAt(aUnitNo -
                                                    1);

                                    int aConnectedCarbonNo = 0;
                                    String aStr = "";

                                    if (aDrawChangedUnit[0].getUnitObj()
                                                ==
                                                aConnection.getUnit1()) {
                                        aStr = ( (GalmetiaEdgeInfo)
                                                itsStructureInfoDetailObj.
                                                getEdgeInfoList().
                                                get(aConnectionNo -
                                                        1)).
                                                getLeftAnnomericType() + ( (
                                                GalmetiaEdgeInfo)
                                                itsStructureInfoDetailObj.
                                                getEdgeInfoList().
                                                get(aConnectionNo -
                                                1)).getLeftCarbonNo();
                                        int aElementLength = 0;
                                        if (aStr != "") {
                                            aElementLength = aStr.length();
                                            if (aElementLength == 2)
                                                aConnectedCarbonNo = Integer.
                                                        parseInt(aStr.substring(
                                                        1, 2));
                                            else
                                                aConnectedCarbonNo = Integer.
                                                        parseInt(
                                                        aStr);
                                        }
                                        if (aConnectedCarbonNo >=
                                            Integer.parseInt(aNoOfCarbonVal) - 1) {
                                            aConnectedCarbonNo = Integer.parseInt(
                                                    aNoOfCarbonVal) - 1;
                                        }

                                    }
                                    else {
                                        aStr = ( (GalmetiaEdgeInfo)
                                                itsStructureInfoDetailObj.
                                                getEdgeInfoList()
                                                .get(aConnectionNo - 1)).
                                                getRightAnnomericType() + ( (
                                                GalmetiaEdgeInfo)
                                                itsStructureInfoDetailObj.
                                                getEdgeInfoList()
                                                .get(aConnectionNo - 1)).
                                                getRightCarbonNo();
                                        if (aStr != "") {
                                            if ( (aStr.startsWith("a")) ||
                                                (aStr.startsWith("b"))) {
                                                aConnectedCarbonNo = Integer.
                                                        parseInt(aStr.trim().
                                                        substring(1));
                                            }
                                            else {
                                                aConnectedCarbonNo = Integer.
                                                        parseInt(aStr.
                                                        trim());
                                            }
                                        }

                                        if (aConnectedCarbonNo >= 5 &&
                                            aIsLinear != 1) {
                                            aConnectedCarbonNo = 5;
                                        }
                                    }

                                    aConnectedCarbonNo = this.
                                            getUpdatedConnectedCarbonNo(
                                                    aMonomerGroupName,
                                                    aConnectedCarbonNo);

                                    boolean aIsNodeAccepted = false;
                                    if (this.aIntraLnkClvgOne == 0) {
                                        if (aConnectedCarbonNo >
                                            this.aIntraLnkClvgTwo) {
                                            aIsNodeAccepted = true;
                                        }
                                    }
                                    else {

                                        if (aIsLinear == 1) {
                                            if (aConnectedCarbonNo >
                                                this.aIntraLnkClvgOne) {
                                                aIsNodeAccepted = true;
                                            }
                                        }
                                        else {
                                            if (aConnectedCarbonNo >
                                                this.aIntraLnkClvgOne &&
                                                aConnectedCarbonNo <=
                                                this.aIntraLnkClvgTwo) {
                                                aIsNodeAccepted = true;
                                            }
                                        }
                                    }

                                    if (aIsNodeAccepted) {

                                        itsPairingNodeVector =
                                                new
                                                Vector();
                                        itsPairingNodeVector.
                                                addElement(aConnectedUnit);

                                        for (int pairIdx = 0;
                                              pairIdx < itsPairingNodeVector.
                                              size();
                                              pairIdx++) {
                                            Unit aUnit = (Unit)
                                                    itsPairingNodeVector.
                                                    elementAt(pairIdx);

                                            aUnit.setColor(
                                                    itsAcceptedColor);
                                            paintUnit(g, aUnit,
                                                    itsAcceptedColor);

                                            for (int unitNo = 1;
                                                  unitNo <=
                                                  theGalmetiaObj.
                                                  getUnitNum();
                                                  unitNo++) { //Look for each and every unit
                                                final Unit aCandidate =
                                                        theGalmetiaObj.
                                                        getUnit(
                                                                unitNo);

                                                final boolean isConnect =
                                                        aCandidate.
                                                        isConnect(
                                                                (
                                                                        Unit)
                                                                itsPairingNodeVector.
                                                                elementAt(
                                                                        pairIdx));

                                                //Before Pushing on Stack Check Whether this unit is not the
                                                //cleaved unit
                                                final boolean isAnother =
                                                        aCandidate !=
                                                        aDrawChangedUnit[
                                                        0].getUnitObj();
                                                final boolean isContained =
                                                        itsPairingNodeVector.
                                                        contains(aCandidate); //Already Pushed?

                                                if (isConnect &&
                                                    isAnother &&
                                                    !isContained) {
                                                    itsPairingNodeVector.
                                                            addElement(
                                                                    aCandidate);
                                                }
                                            }
                                        }
                                    }
                                }

                                for (int unitIdx = 1;
                                      unitIdx <= theGalmetiaObj.getUnitNum();
                                      unitIdx++) {
                                    Unit aUnit = theGalmetiaObj.getUnit(unitIdx);
                                    if (aUnit.getColor() !=
                                        itsAcceptedColor &&
                                        aUnit !=
                                        aDrawChangedUnit[0].getUnitObj()) {
                                        paintUnit(g, aUnit,
                                                itsRejectedColor);
                                    }
                                }
                            }

                        }
                        else {
                            if (aClvgeType == 22) {
                                int aLastTraversedUnitNo = 1;
                                for (int connIdx = 1;
                                      connIdx <=
                                      theGalmetiaObj.getConnectionNum();
                                      connIdx++) {
                                    Connection aConnectionObj =
                                            (
                                                    Connection)
                                            theGalmetiaObj.
                                            getConnectionVector().
                                            elementAt(
                                                    connIdx - 1);

                                    int aConnectionNo =
                                            theGalmetiaObj.
                                            getConnectionNo(
                                                    aConnectionObj);

                                    itsConnectedEdgeVector = new Vector();
                                    itsPairingNodeVector = new Vector();

                                    // collect the units paired with the cleaved unit over this connection
                                    for (int aUnitNo = 1;
                                            aUnitNo <=
                                            theGalmetiaObj.getUnitNum();
                                            aUnitNo++) {
                                        Unit aConnectedUnit =
                                                theGalmetiaObj.
                                                getUnit(
                                                        aUnitNo);

                                        ChangedUnitCoordinates
                                                aChangedUnitObj =
                                                (ChangedUnitCoordinates)
                                                itsChangedUnitsCoordinatesVector.
                                                elementAt(aUnitNo -
                                                        1);

                                        aChangedUnitObj.
                                                getChangedX();
                                        aChangedUnitObj.
                                                getChangedY();
                                        g.getColor();

                                        if (aConnectionObj.pairUnit(
                                                aConnectedUnit) ==
                                            aDrawChangedUnit[0].getUnitObj()) {

                                            itsConnectedEdgeVector.add(
                                                    aConnectionObj);
                                            itsPairingNodeVector.add(
                                                    aConnectedUnit);
                                        } // end of if statement
                                    } // end of for statement for finding Connected units and edges

                                    for (int edgeIdx = 0;
                                            edgeIdx <
                                            itsConnectedEdgeVector.size();
                                            edgeIdx++) {
                                        Connection aConnection =
                                                (
                                                        Connection)
                                                itsConnectedEdgeVector.
                                                elementAt(edgeIdx);
                                        aConnectionNo = theGalmetiaObj.getConnectionNo(
                                                aConnection);
                                        Unit aConnectedUnit =
                                                (
                                                        Unit)
                                                itsPairingNodeVector.
                                                elementAt(edgeIdx);
                                        int aUnitNo = theGalmetiaObj.getUnitNo(
                                                aConnectedUnit);
                                        ChangedUnitCoordinates
                                                aChangedUnitObj =
                                                (ChangedUnitCoordinates)
                                                itsChangedUnitsCoordinatesVector.
                                                elementAt(aUnitNo -
                                                        1);

                                        int aConnectedCarbonNo = 0;

                                        if (aDrawChangedUnit[0].
                                                    getUnitObj()
                                                    ==
                                                    aConnection.getUnit1()) {
                                            String aStr =
                                                    ( (GalmetiaEdgeInfo)
                                                    itsStructureInfoDetailObj.
                                                    getEdgeInfoList().
                                                    get(aConnectionNo -
                                                    1)).getLeftAnnomericType() +
                                                    ( (GalmetiaEdgeInfo)
                                                    itsStructureInfoDetailObj.
                                                    getEdgeInfoList().
                                                    get(aConnectionNo -
                                                    1)).getLeftCarbonNo();
                                            int aElementLength = 0;
                                            if (aStr != "") {
                                                aElementLength = aStr.length();
                                                if (aElementLength == 2)
                                                    aConnectedCarbonNo =
                                                            Integer.parseInt(
                                                            aStr.substring(1,
                                                            2));
                                                else
                                                    aConnectedCarbonNo =
                                                            Integer.parseInt(
                                                            aStr);
                                            }
                                        }
                                        else {
                                            String aStr =
                                                    ( (GalmetiaEdgeInfo)
                                                    itsStructureInfoDetailObj.
                                                    getEdgeInfoList().
                                                    get(aConnectionNo -
                                                    1)).
                                                    getRightAnnomericType() + ( (
                                                    GalmetiaEdgeInfo)
                                                    itsStructureInfoDetailObj.
                                                    getEdgeInfoList().
                                                    get(aConnectionNo -
                                                    1)).
                                                    getRightCarbonNo();
                                            if (aStr != "") {
                                                if ( (aStr.startsWith("a")) ||
                                                    (aStr.startsWith("b"))) {
                                                    aConnectedCarbonNo =
                                                            Integer.parseInt(
                                                            aStr.trim().
                                                            substring(1));
                                                }
                                                else {
                                                    aConnectedCarbonNo =
                                                            Integer.parseInt(
                                                                    aStr.trim());
                                                }
                                            }
                                        }

                                        if (aConnectedCarbonNo >=
                                            Integer.parseInt(aNoOfCarbonVal) - 1) {
                                            aConnectedCarbonNo = Integer.parseInt(
                                                    aNoOfCarbonVal) - 1;
                                        }

                                        boolean aIsNodeAccepted = false;
                                        aConnectedCarbonNo = this.
                                                getUpdatedConnectedCarbonNo(
                                                        aMonomerGroupName,
                                                        aConnectedCarbonNo);
                                        if (this.aIntraLnkClvgOne == 0) {

                                            if (aConnectedCarbonNo >
                                                this.aIntraLnkClvgOne &&
                                                aConnectedCarbonNo <=
                                                this.aIntraLnkClvgTwo)
                                                aIsNodeAccepted = true;
                                        }
                                        else {
                                            if (aIsLinear == 1) {
                                                if (aConnectedCarbonNo <=
                                                    this.aIntraLnkClvgOne)
                                                    aIsNodeAccepted = true;
                                            }
                                            else {
                                                if (aConnectedCarbonNo <=
                                                    this.aIntraLnkClvgOne ||
                                                    aConnectedCarbonNo >
                                                    this.aIntraLnkClvgTwo)
                                                    aIsNodeAccepted = true;
                                            }
                                        }

                                        if (aIsNodeAccepted) {

                                            itsPairingNodeVector =
                                                    new
                                                    Vector();
                                            itsPairingNodeVector.
                                                    addElement(aConnectedUnit);

                                            for (int pairIdx = 0;
                                                  pairIdx <
                                                  itsPairingNodeVector.size();
                                                  pairIdx++) {
                                                Unit aUnit =
                                                        (
                                                                Unit)
                                                        itsPairingNodeVector.
                                                        elementAt(
                                                                pairIdx);

                                                aUnit.setColor(
                                                        itsAcceptedColor);
                                                paintUnit(g, aUnit,
                                                        itsAcceptedColor);

                                                for (int unitNo = 1;
                                                      unitNo <=
                                                      theGalmetiaObj.
                                                      getUnitNum();
                                                      unitNo++) { //Look for each and every unit
                                                    final Unit aCandidate =
                                                            theGalmetiaObj.
                                                            getUnit(
                                                                    unitNo);

                                                    final boolean isConnect =
                                                            aCandidate.
                                                            isConnect(
                                                                    (
                                                                            Unit)
                                                                    itsPairingNodeVector.
                                                                    elementAt(
                                                                            pairIdx));

                                                    //Before Pushing on Stack Check Whether this unit is not the
                                                    //cleaved unit
                                                    final boolean isAnother =
                                                            aCandidate !=
                                                            aDrawChangedUnit[
                                                            0].
                                                            getUnitObj();
                                                    final boolean isContained =
                                                            itsPairingNodeVector.
                                                            contains(aCandidate); //Already Pushed?

                                                    if (isConnect &&
                                                        isAnother &&
                                                        !isContained) {
                                                        itsPairingNodeVector.
                                                                addElement(
                                                                        aCandidate);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    for (int unitIdx = 1;
                                            unitIdx <=
                                            theGalmetiaObj.getUnitNum();
                                            unitIdx++) {
                                        Unit aUnit =
                                                theGalmetiaObj.
                                                getUnit(unitIdx);
                                        if (aUnit.getColor() !=
                                            itsAcceptedColor &&
                                            aUnit !=
                                            aDrawChangedUnit[
                                            0].getUnitObj()) {
                                            paintUnit(g, aUnit,
                                                    itsRejectedColor);
                                        }
                                    }
                                }


                            }
                        }
                        if (aIsLinear == 1) {
                            if (aClvgeType == 21) {
                                drawLinearAClvg(g, aIntraLnkClvgOne,
                                                aIntraLnkClvgTwo,
                                                aClvgNodeNo - 1);
                            }
                            else if (aClvgeType == 22) {
                                drawLinearXClvg(g, aIntraLnkClvgOne,
                                                aIntraLnkClvgTwo,
                                                aClvgNodeNo - 1);
                            }
                        }
                        else {
                            if (aNoOfCarbonVal.equals("5")) {
                                int aSubX = 5;
                                int aSubY = 0;
                                if (!this.itsIsCartoonView) {
                                    aSubY = 15;
                                }
                                drawPentoseRing(g, aDrawChangedUnit[0].
                                                itsUnitObj,
                                                aDrawChangedUnit[0].
                                                itsChangedX - aSubX,

                                                aDrawChangedUnit[0].
                                                itsChangedY - aSubY,

                                                this.aIntraLnkClvgOne,
                                                this.aIntraLnkClvgTwo,
                                                aClvgeType);
                                aDrawPentoseRingFlag = true;
                            }
                            else {
                                if (aNoOfCarbonVal.equals("6")) {
                                    int aSubX = 5;
                                    int aSubY = 0;
                                    if (!this.itsIsCartoonView) {
                                        aSubY = 15;
                                    }
                                    drawRing(g, aDrawChangedUnit[0].itsUnitObj,
                                             aDrawChangedUnit[0].itsChangedX -
                                             aSubX,

                                             aDrawChangedUnit[0].itsChangedY -
                                             aSubY,

                                             this.aIntraLnkClvgOne,
                                             this.aIntraLnkClvgTwo,
                                             aClvgeType);
                                    aDrawRingFlag = true;
                                }
                            }
                        }
                    }
                }
            }
            // The same aClvgeType variable is reused, now holding the glycosidic type, so the
            // cross-ring type is no longer available after this point.
            aClvgeType = aCrossRingGlycosidicFragmentInfoObj.
                         getGlycosidicClvgeType();

            // The bond is located by matching both residues: the right name and coordinates plus
            // the left name and coordinates.
            aSearch = searchUnit(aCrossRingGlycosidicFragmentInfoObj.
                                 getGlycosidicRname(),
                                 aCrossRingGlycosidicFragmentInfoObj.
                                 getGlycosidicRXcord(),
                                 aCrossRingGlycosidicFragmentInfoObj.
                                 getGlycosidicRYcord(),
                                 aCrossRingGlycosidicFragmentInfoObj.
                                 getGlycosidicLname(),
                                 aCrossRingGlycosidicFragmentInfoObj.
                                 getGlycosidicLXcord(),
                                 aCrossRingGlycosidicFragmentInfoObj.
                                 getGlycosidicLYcord());

            if (aSearch >= 0) {

                // The cut is stored at slot itsCount, and the loop below marks every non-null
                // slot.
                aDrawChanged[itsCount] = drawGlycosidicCleavage(aSearch);

                // glycosidic cleavage marks
                g.getColor();
                g.setColor(Color.red);

                for (int idx = 0; idx < theGalmetiaObj.getConnectionNum(); idx++) {

                    if (aDrawChanged[idx] != null) {

                        if (itsIsInterchanged &&
                            aDrawChanged[idx].getChangedX1() !=
                            aDrawChanged[idx].
                            getChangedX2()) {
                            g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                         aDrawChanged[idx].getChangedX2()) /
                                       2 + 3,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 -
                                       10,

                                       (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                       3,
                                       (aDrawChanged[idx].getChangedY1() +
                                        aDrawChanged[idx].getChangedY2()) / 2 +
                                       10);
                        }
                        else {
                            g.drawLine(aDrawChanged[idx].getChangedX2() - 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2(),
                                       aDrawChanged[idx].getChangedX2() + 10,
                                       Math.abs(aDrawChanged[idx].getChangedY1() -
                                                aDrawChanged[idx].getChangedY2()) /
                                       2 +
                                       aDrawChanged[idx].getChangedY2());
                        }


                        if (aClvgeType == 11 ||
                                  aClvgeType == 12) // Mark the side of the cleaved bond
                        {
                            // In this mode the horizontal flag's direction is chosen by the
                            // interchange state, not by whether the bond is vertical.
                            if (itsIsInterchanged &&
                                aDrawChanged[idx].getChangedX1() !=
                                aDrawChanged[idx].
                                getChangedX2()) {
                                g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                           3,
                                           (aDrawChanged[idx].getChangedY1() +
                                            aDrawChanged[idx].getChangedY2()) /
                                           2 + 10,
                                           (aDrawChanged[idx].getChangedX1() +
                                            aDrawChanged[idx].getChangedX2()) /
                                           2 + 3 - 7,
                                           (aDrawChanged[idx].getChangedY1() +
                                            aDrawChanged[idx].getChangedY2()) /
                                           2 + 10);
                            }
                            else if (!itsIsInterchanged &&
                                     aDrawChanged[idx].getChangedX1() !=
                                     aDrawChanged[idx].
                                     getChangedX2()) {

                                g.drawLine(aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2(),

                                           aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2() -
                                           8);

                            }
                            else {
                                g.drawLine(aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2(),

                                           aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2() +
                                           8);
                            }

                            // This will Paint Pairing Portion
                            itsPairingNodeVector = new Vector();

                            itsPairingNodeVector.addElement(aDrawChanged[idx].
                                    itsUnitObj2);

                            //Now Cycle Over this whole thing again and again until all the Elements of Vector are Visited
                            for (int pairIdx = 0;
                                          pairIdx < itsPairingNodeVector.size();
                                          pairIdx++) {
                                Unit aUnit = (Unit) itsPairingNodeVector.
                                                    elementAt(pairIdx);

                                // The cleaved ring unit is never painted over as rejected, even
                                // when the glycosidic fill reaches it.
                                if (aUnit != aDrawChangedUnit[0].getUnitObj()) {
                                    paintUnit(g, aUnit, itsRejectedColor);
                                    aUnit.setColor(itsRejectedColor);
                                }

                                for (int unitNo = 1;
                                              unitNo <=
                                              theGalmetiaObj.getUnitNum();
                                              unitNo++) { //Look for each and every unit
                                    final Unit aCandidate =
                                            theGalmetiaObj.getUnit(unitNo);

                                    final boolean isConnect = aCandidate.
                                            isConnect( (Unit)
                                                      itsPairingNodeVector.
                                                      elementAt(pairIdx));

                                    //Before Pushing on Stack Check Whether this unit is not first
                                    //unit of the cleaved bond
                                    final boolean isAnother = aCandidate !=
                                            aDrawChanged[idx].itsUnitObj1;
                                    final boolean isContained = itsPairingNodeVector.
                                            contains(aCandidate); //Already Pushed?

                                    if (isConnect && isAnother &&
                                        !isContained) {
                                        itsPairingNodeVector.addElement(
                                                aCandidate);
                                    }
                                }
                            }

                        }

                        else if (aClvgeType == 13 ||
                                                aClvgeType == 14) // Mark the side of the cleaved bond
                        {
                            g.setColor(Color.red);

                            if (itsIsInterchanged &&
                                aDrawChanged[idx].getChangedX1() !=
                                aDrawChanged[idx].
                                getChangedX2()) {
                                g.drawLine( (aDrawChanged[idx].getChangedX1() +
                                        aDrawChanged[idx].getChangedX2()) / 2 +
                                           3,
                                           (aDrawChanged[idx].getChangedY1() +
                                            aDrawChanged[idx].getChangedY2()) /
                                           2 + 10,
                                           (aDrawChanged[idx].getChangedX1() +
                                            aDrawChanged[idx].getChangedX2()) /
                                           2 + 3 + 7,
                                           (aDrawChanged[idx].getChangedY1() +
                                            aDrawChanged[idx].getChangedY2()) /
                                           2 + 10);
                            }

                            else if (!itsIsInterchanged &&
                                     aDrawChanged[idx].getChangedX1() !=
                                     aDrawChanged[idx].
                                     getChangedX2()) {

                                g.drawLine(aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2(),

                                           aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2() +
                                           8);

                            }

                            else {
                                g.drawLine(aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2(),

                                           aDrawChanged[idx].getChangedX2() +
                                           10, Math.abs(aDrawChanged[idx].
                                                        getChangedY1() -
                                                        aDrawChanged[idx].
                                                        getChangedY2()) / 2 +
                                           aDrawChanged[idx].getChangedY2() -
                                           8);
                            }

                            // This will Paint Pairing Portion
                            itsPairingNodeVector = new Vector();

                            itsPairingNodeVector.addElement(aDrawChanged[idx].
                                    itsUnitObj1);

                            //Now Cycle Over this whole thing again and again until all the Elements of Vector are Visited
                            for (int pairIdx = 0;
                                          pairIdx < itsPairingNodeVector.size();
                                          pairIdx++) {
                                Unit aUnit = (Unit) itsPairingNodeVector.
                                                    elementAt(pairIdx);

                                if (aUnit != aDrawChangedUnit[0].getUnitObj()) {
                                    paintUnit(g, aUnit, itsRejectedColor);
                                    aUnit.setColor(itsRejectedColor);
                                }

                                for (int unitNo = 1;
                                              unitNo <=
                                              theGalmetiaObj.getUnitNum();
                                              unitNo++) { //Look for each and every unit
                                    final Unit aCandidate =
                                            theGalmetiaObj.getUnit(unitNo);

                                    final boolean isConnect = aCandidate.
                                            isConnect( (Unit)
                                                      itsPairingNodeVector.
                                                      elementAt(pairIdx));

                                    //Before Pushing on Stack Check Whether this unit is not second
                                    //unit of the cleaved bond
                                    final boolean isAnother = aCandidate !=
                                            aDrawChanged[idx].itsUnitObj2;
                                    final boolean isContained = itsPairingNodeVector.
                                            contains(aCandidate); //Already Pushed?

                                    if (isConnect && isAnother &&
                                        !isContained) {
                                        itsPairingNodeVector.addElement(
                                                aCandidate);
                                    }
                                }
                            }

                        }
                    }
                }

            }
            // Green links need both ends accepted (or the cleaved unit). Units the glycosidic fill
            // set to rejected are therefore excluded.
            if (itsIsCartoonView) {
                Unit aCleavedUnit = aDrawChangedUnit[0].getUnitObj();
                for (int connIdx = 1; connIdx <= theGalmetiaObj.getConnectionNum(); connIdx++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(connIdx);
                    Unit aUnit1 = aConnectionObj.getUnit1(); //will be used for color selection of line
                    Unit aUnit2 = aConnectionObj.getUnit2();

                    boolean aIsInNGOCLoss = (this.itsTempNGOCLossList.contains(new
                            Integer(aUnit1.getUnitNo())) ||
                                             this.itsTempNGOCLossList.contains(new
                            Integer(aUnit2.getUnitNo())));

                    if (!aIsInNGOCLoss && (aUnit1.getColor() == itsAcceptedColor ||
                                           aUnit1 == aCleavedUnit) &&
                        (aUnit2.getColor() == itsAcceptedColor ||
                         aUnit2 == aCleavedUnit)) {
                        paintConnection(g, aConnectionObj, Color.green,
                                        Color.black, aClvgNodeNo);
                    }
                }
            }
            // Both local values are 0, so the stored intra-ring cut positions are cleared after
            // every mode 4 paint.
            this.aIntraLnkClvgOne = aIntraClvgOne;
            this.aIntraLnkClvgTwo = aIntraClvgTwo;

        }
        else if (isShowFrag == 0 &&
                 itsIsGlycoPepSearch == true) {
            // In plain structure view, the reducing terminal is drawn only for glycopeptide
            // searches.
            drawReducingTerminal(aStartDrawNodeVal, g, 0, 0, isShowFrag,
                                 this.aDrawChangedUnit, false, false, false,
                                 false);
        }


        if (!itsIsCartoonView){
          // Outside cartoon view, units in the NGOC loss list are painted rejected last, so they
          // override any earlier colour. The list is empty unless mode 4 filled it.
          for (int aCount = 0; aCount < this.itsTempNGOCLossList.size(); aCount++) {
            // The list holds Integer unit numbers, which are unboxed here for getUnit.
            final Unit aUnit = theGalmetiaObj.getUnit( (Integer)this.itsTempNGOCLossList.get(aCount));
            aUnit.getUnitNo();
            paintUnit(g, aUnit, this.itsRejectedColor);
          }
          return;
        }

    }


	 /**
	  * Looks up the selected cross-ring fragment (index itsSelFragNo) and, when its unit is found,
	  * stores the changed unit at slot itsCount. Returns the fragment's cleavage type even when no
	  * unit matches.
	  */
	 public int searchCrossRingCleavageCoordinates(Graphics g1, Galmetia theGalmetiaObj)
	  {
		int aClvgeType = 0;
		  
		  CrossRingFragmentInfo aCrossRingFragmentInfoObj = (CrossRingFragmentInfo)itsFragmentInfoDetailObj.itsCrossRingDrawingVector.elementAt(itsSelFragNo);
		 
		  aClvgeType = aCrossRingFragmentInfoObj.getClvgeType();
		  
		  // Copies the loss list so later changes here do not touch the fragment's own list.
		  itsTempNGOCLossList = new ArrayList(aCrossRingFragmentInfoObj.getNGOCLossList());
		  
		 int aSearchCR = searchUnit(aCrossRingFragmentInfoObj.itsMonos_Name,aCrossRingFragmentInfoObj.itsXcord,aCrossRingFragmentInfoObj.itsYcord);
		 
		 // A negative result from searchUnit means no matching unit, so nothing is stored.
		 if(aSearchCR>=0)
		 {
		 
			 aDrawChangedUnit[itsCount] = drawCrossRingCleavage(aSearchCR);
		 }
		 
		 return aClvgeType;
	 }
		  
	 /**
	  * Glycosidic counterpart of searchCrossRingCleavageCoordinates. The unit is searched by both
	  * the right and the left name and coordinates of the bond.
	  */
	 public int searchCleavageCoordinates(Graphics g1, Galmetia theGalmetiaObj)
	  {
		  
		  int aClvgeType = 0;
		  
		  // The result is discarded; an empty vector still fails on elementAt below.
		  itsFragmentInfoDetailObj.itsGlycosidicDrawingVector.isEmpty();
		  
		  GlycosidicFragmentInfo aGlycosidicFragmentInfoObj = (GlycosidicFragmentInfo)itsFragmentInfoDetailObj.itsGlycosidicDrawingVector.elementAt(itsSelFragNo);
		  
		  aClvgeType = aGlycosidicFragmentInfoObj.getClvgeType();
		  
		  itsTempNGOCLossList = new ArrayList(aGlycosidicFragmentInfoObj.getNGOCLossList());
		  
		 int aSearch = searchUnit(aGlycosidicFragmentInfoObj.getRname(),aGlycosidicFragmentInfoObj.getRXcord(),aGlycosidicFragmentInfoObj.getRYcord(),aGlycosidicFragmentInfoObj.getLname(),aGlycosidicFragmentInfoObj.getLXcord(),aGlycosidicFragmentInfoObj.getLYcord());

		 if(aSearch>=0)
		 {
			 aDrawChanged[itsCount] = drawGlycosidicCleavage(aSearch);
		 }
		    return aClvgeType;
	    }
		  

	/**
	 * Draws a unit from its scaled position and records the drawn x and y by unit number. Both the
	 * vector and the map receive the entry, and the map keeps only the latest entry per unit.
	 */
	public void paintStructureUnit(Graphics g1, Unit theUnitObj, Color theColor) {
		String aMonomerName = theUnitObj.getLabel();
		
		switch (theUnitObj.getType()) {
		case 0:
		    g1.setFont(itsNodeFont);
		    break;
		case 1:
		    g1.setFont(itsNodeFont1);
		    break;
		case 2:
		    g1.setFont(itsNodeFont2);
		    break;
		}

		
		FontMetrics aFontMetrics = g1.getFontMetrics();
		// An empty label is drawn as "*". Its box comes from font metrics, reduced by
		// itsFontHeight_Discount.
		if (aMonomerName.length() == 0) {
		    aMonomerName = "*";
		    itsFontHeight = (aFontMetrics.getHeight() - itsFontHeight_Discount);
		    itsFontWidth = aFontMetrics.stringWidth(aMonomerName);
		} else {
		    Dimension aDimension = theUnitObj.size();
		    itsFontHeight = aDimension.height;
		    itsFontWidth = aDimension.width;
		}
		DrawMonomer aDrawMonomer = null;
		// In export mode -2 or cartoon view, the unit box is the monomer shape's size, measured by
		// a draw with false at 0,0. The label's uppercase form must be a key in aDetailsMap.
		if (itsIsExport == -2 || itsIsCartoonView) {
		    aDrawMonomer = itsDrawMonomerFactory
			    .getDrawingClass((DrawMonomerDetails)aDetailsMap.get(aMonomerName.toUpperCase()),4, 0, 0);
		    
		    Dimension aMonosDimension = aDrawMonomer.draw(g1, false);
		    itsFontHeight = aMonosDimension.height;
		    itsFontWidth = aMonosDimension.width;
		}
		

		// The halves centre the label on the unit's DX/DY. For example, width 30 and height 14
		// give offsets 15 and 7.
		itsHalfFontHeight = (itsFontHeight / 2);
		itsHalfFontWidth = (itsFontWidth / 2);
		int tempx1 = theUnitObj.DX(itsDispscale) - itsHalfFontWidth;
	
		int tempy1 = theUnitObj.DY(itsDispscale) - itsHalfFontHeight;
	
		
		
            int k = tempx1;
            
            g1.setColor(theColor);
            
           
            int x = theUnitObj.DX(itsDispscale) - itsHalfFontWidth
		    - itsHOffset;
            // The +20 shifts text down. The cartoon branch takes 25 back, so shapes sit 5 pixels
            // higher than text baselines.
            int y = theUnitObj.DY(itsDispscale) + itsHalfFontHeight
		    - 2 - itsVOffset + 1 + 20;

	    
	    
		
		if(itsIsExport != -2 && !itsIsCartoonView){
		g1.drawString(aMonomerName, x, y);
		if (theUnitObj.getMassLossType() != 0) {
		    aFontMetrics = g1.getFontMetrics();
		    int aDisplaceMentFactor = aFontMetrics
			    .stringWidth(aMonomerName) - 10;
		    // Narrow labels (10 px or less) would give a zero or negative offset, so it falls back
		    // to 4 px per character.
		    if (aDisplaceMentFactor < 1) {
			aDisplaceMentFactor = aMonomerName.length() * 4;
		    }
		    drawMassLossIndicator(g1, theUnitObj, x, y + 5,
			    aDisplaceMentFactor);
		}
		
	    }
	    else {
	    	y = y - 25;
		    aDrawMonomer = itsDrawMonomerFactory
			    .getDrawingClass((DrawMonomerDetails)aDetailsMap.get(aMonomerName.toUpperCase()),4, x, y);
		    aDrawMonomer.draw(g1, true);
		    
		    itsDrawMonomerList.add(aDrawMonomer);
		    
            if(theUnitObj.getMassLossType() != 0) {
            	drawMassLossIndicator(g1, theUnitObj, x, y, 10);
            }
	    }
            
            // itsMaxX/itsMaxY only grow, tracking the furthest drawn position.
            if (x > itsMaxX) {
    		    itsMaxX = x;
    		}
    	    if(y > itsMaxY) {
    		itsMaxY=y;
    	    }
            ChangedUnitCoordinates aChangedUnitCoordinates = new ChangedUnitCoordinates(
                    theUnitObj, x, y);
            itsChangedUnitsCoordinatesVector.addElement(aChangedUnitCoordinates);
            itsChangedUnitsCoordinatesMap.put(new Integer(theUnitObj.getUnitNo()),
                    aChangedUnitCoordinates);
        
	}

	/**
	 * Repaints a unit. If it was already recorded, it redraws at the stored position. Otherwise it
	 * blanks the area, draws a four-direction 1 px outline, and records the new position. The node
	 * info list is 1-based, so getUnitNo must return 1 or more.
	 */
	public void paintUnit(Graphics g1, Unit theUnitObj, Color theColor) {
		int aUnitObjNo = this.itsGalmetiaObj.getUnitNo(theUnitObj);
		String aUnitObjType = ((GalmetiaNodeInfo)itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObjNo-1)).getMonomerType();
		
		
		String aMonomerName = theUnitObj.getLabel();
		
		switch (theUnitObj.getType()) {
		case 0:
		    g1.setFont(itsNodeFont);
		    break;
		case 1:
		    g1.setFont(itsNodeFont1);
		    break;
		case 2:
		    g1.setFont(itsNodeFont2);
		    break;
		}

		
		FontMetrics aFontMetrics = g1.getFontMetrics();
		if (aMonomerName.length() == 0) {
		    aMonomerName = "*";
		    itsFontHeight = (aFontMetrics.getHeight() - itsFontHeight_Discount);
		    itsFontWidth = aFontMetrics.stringWidth(aMonomerName);
		} else {
		    Dimension aDimension = theUnitObj.size();
		    itsFontHeight = aDimension.height;
		    itsFontWidth = aDimension.width;
		}
		DrawMonomer aDrawMonomer = null;
		if (itsIsCartoonView) {
		    aDrawMonomer = itsDrawMonomerFactory
			    .getDrawingClass((DrawMonomerDetails)aDetailsMap.get(aMonomerName.toUpperCase()),4, 0, 0);
		    
		    Dimension aMonosDimension = aDrawMonomer.draw(g1, false);
		    itsFontHeight = aMonosDimension.height;
		    itsFontWidth = aMonosDimension.width;
		}
		

		ChangedUnitCoordinates aUnit;

		
		    if (itsChangedUnitsCoordinatesMap.containsKey(new Integer(theUnitObj.getUnitNo()))) {
			// Units whose monomer type is the string "null" are neither redrawn nor recorded
			// again.
			if(!aUnitObjType.equals("null")) {
			aUnit = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesMap.get(new Integer(theUnitObj.getUnitNo()));
			int x = aUnit.getChangedX();
			int y = aUnit.getChangedY();
			// The stored-position branch first draws in the background colour to wipe the old
			// label. Only the text path then redraws in theColor.
			g1.setColor(itsBackgroundColor);
			if(itsIsCartoonView) {
			aDrawMonomer = itsDrawMonomerFactory
			.getDrawingClass((DrawMonomerDetails)aDetailsMap.get(aMonomerName.toUpperCase()),4, x, y);
			aDrawMonomer.draw(g1, true);
			}
			else {
			g1.drawString(aMonomerName, x, y);
			g1.drawString(aMonomerName, x, y);
			g1.setColor(theColor);
			g1.drawString(aMonomerName, x, y);
	        	}
			if (x>itsMaxX){
			    // Here, unlike paintStructureUnit, the extent includes the label width and the
			    // font height.
			    itsMaxX=x+aFontMetrics.stringWidth(aMonomerName);
		    }
		    if (y>itsMaxY){
			    itsMaxY=y+aFontMetrics.getHeight();
		    }
			// The stored entry is appended again, so the vector can hold duplicates for a unit
			// across repaints.
			itsChangedUnitsCoordinatesVector.addElement(aUnit);
			}
		    }
		else {
		this.itsHalfFontHeight = (itsFontHeight / 2);
		this.itsHalfFontWidth = (this.itsFontWidth / 2);
		int tempx1 = theUnitObj.DX(itsDispscale) - itsHalfFontWidth;
		int tempy1 = theUnitObj.DY(itsDispscale) - itsHalfFontHeight;
		int k = tempx1;
		g1.setColor(this.itsBackgroundColor);
            
		// Clears the unit's box before drawing, so leftover pixels from an earlier paint do not
		// show.
		g1.fillRect(theUnitObj.DX(itsDispscale)
			    - itsHalfFontWidth - itsHOffset,
			    theUnitObj.DY(itsDispscale) - itsHalfFontHeight
				    - itsVOffset, this.itsFontWidth,
			    this.itsFontHeight);
		
		
		if (!itsIsCartoonView) {
		// The four copies offset by 1 px left, up, right and down, drawn in the background colour,
		// form a halo around the final label.
		g1.drawString(aMonomerName, theUnitObj.DX(itsDispscale)
			- itsHalfFontWidth - itsHOffset - 1, theUnitObj
			.DY(itsDispscale)
			+ itsHalfFontHeight
			- 2 - itsVOffset);

		g1.drawString(aMonomerName, theUnitObj.DX(itsDispscale)
			- itsHalfFontWidth - itsHOffset, theUnitObj
			.DY(itsDispscale)
			+ itsHalfFontHeight
			- 2 - itsVOffset - 1);
		g1.drawString(aMonomerName, theUnitObj.DX(itsDispscale)
			- itsHalfFontWidth - itsHOffset + 1, theUnitObj
			.DY(itsDispscale)
			+ itsHalfFontHeight
			- 2 - itsVOffset);
		g1.drawString(aMonomerName, theUnitObj.DX(itsDispscale)
			- itsHalfFontWidth - itsHOffset, theUnitObj
			.DY(itsDispscale)
			+ itsHalfFontHeight
			- 2 - itsVOffset + 1);
		
		g1.setColor(theColor);
		}
		int x = theUnitObj.DX(itsDispscale)
		    - itsHalfFontWidth - itsHOffset;
		// This matches the y formula in paintStructureUnit, so both paths record the same
		// coordinates for a unit.
		int y = theUnitObj.DY(itsDispscale)
		    + itsHalfFontHeight
		    - 2 - itsVOffset + 1 + 20;
		
		
		
            if(!aUnitObjType.equals("null")) { 
 		    if(itsIsCartoonView) {
 		    y = y - 25;
 		    // Cartoon shapes are moved 10 px right here, but paintStructureUnit has no such shift.
 		    x = x + 10;
 		    aDrawMonomer = itsDrawMonomerFactory
			    .getDrawingClass((DrawMonomerDetails)aDetailsMap.get(aMonomerName.toUpperCase()),4, x, y);
 		    aDrawMonomer.draw(g1, true);
 		   if(theUnitObj.getMassLossType() !=0) {
 			drawMassLossIndicator(g1, theUnitObj, x, y, 10);
 		    } 
 		    }

      		else {
      		g1.drawString(aMonomerName, x, y);
 		if(theUnitObj.getMassLossType() !=0) {
 		    aFontMetrics = g1.getFontMetrics();
 		    int aDisplaceMentFactor = aFontMetrics.stringWidth(aMonomerName) - 10;
 		    if(aDisplaceMentFactor < 1) {
 		    	aDisplaceMentFactor = aMonomerName.length()*4;
 		    }
 		    drawMassLossIndicator(g1, theUnitObj, x, y, aDisplaceMentFactor);
 		} 
 		
      		}
	        }   

		// These run even for "null"-type units, which are measured and recorded though not drawn.
		if (x>itsMaxX){
		    itsMaxX=x+aFontMetrics.stringWidth(aMonomerName);
		}
	        if (y>itsMaxY){
		    itsMaxY=y+aFontMetrics.getHeight();
		}
		ChangedUnitCoordinates aChangedUnitCoordinates = new ChangedUnitCoordinates(
			theUnitObj, x, y);
		itsChangedUnitsCoordinatesVector.addElement(aChangedUnitCoordinates);
		itsChangedUnitsCoordinatesMap.put(new Integer(theUnitObj.getUnitNo()),
			aChangedUnitCoordinates);
        }
	}

// Draw one structure connection (with linkage labels)
    public void paintStructureConnection(Graphics g, Connection theConnectionObj, Color theColor, Color theColor1) {
        int vSpan;
        int aStrWidth;
        Connection connection;
        int aUnitObjNo;
        int aUnitObj1No;
        String aUnitObjType;
        String aUnitObj1Type;
        ChangedUnitCoordinates aChangedCoordinate;
        ChangedUnitCoordinates aChangedCoordinate1;
        DrawMonomer aDrawMonomer;
        Dimension unit1Dimension;
        int unit1Top;
        int unit1VSpan;
        int unit1Left;
        int unit1Right;
        Rectangle unit1Rect;
        Dimension unitDimension;
        int unitTop;
        int unitLeft;
        int unitRight;
        Rectangle unitRect;

        int customizedMonomerDepth_Big = 0;

        // The display scale is reset to 10 on every call, so DX/DY here always use scale 10
        // whatever was set earlier.
        itsDispscale = 10;
        customizedMonomerDepth_Big = 20;
        g.setColor(Color.black);
        g.setFont(itsFontSUP);
        unitDimension = null;
        unit1Dimension = null;
        unitRect = null;
        unit1Rect = null;
        connection = theConnectionObj;

        Unit unit = connection.getUnit1();
        Unit unit1 = connection.getUnit2();
        aUnitObjNo = itsGalmetiaObj.getUnitNo(unit);
        aUnitObj1No = itsGalmetiaObj.getUnitNo(unit1);
        // The node info list is indexed by unit number minus one, so unit numbers are taken as
        // 1-based. A unit number of 0, or one past the list size, throws here before anything is
        // painted.
        aUnitObjType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObjNo - 1)).getMonomerType();
        aUnitObj1Type = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObj1No - 1)).getMonomerType();

        // The map is keyed by the unit's own number boxed as an Integer. Both lookups must find an
        // entry, because the last line of this method dereferences both results and throws after
        // the connection has already been drawn.
        aChangedCoordinate = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesMap.get(new Integer(unit.getUnitNo()));
        aChangedCoordinate1 = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesMap.get(new Integer(unit1.getUnitNo()));
        Color color = theColor;
        Color color1 = theColor1;
    //Get the size of Unit 1
        switch (unit.itsType) {
            case 0:
                g.setFont(itsFont);
                break;

            case 1:
                g.setFont(itsFont1);
                break;

            case 2:
                g.setFont(itsFont2);
                break;
        }
        FontMetrics unitFontMetrics = g.getFontMetrics();
        vSpan = unitFontMetrics.getAscent() + unitFontMetrics.getDescent();
        if (unit.getLabel().equals("")) {
            // An empty label is sized as a single "*" in the unit's font, so an unlabelled unit
            // still has a nonzero box.
            unitDimension = new Dimension(unitFontMetrics.stringWidth("*"), vSpan);
        } else {
            unitDimension = unit.size();
            // Two pixels are added to the reported label width as padding.
            unitDimension.width += 2;
        }

        //Limit the width of Unit 1 in cartoon view.
        aDrawMonomer = null;
        // In cartoon view, units wider than 20 are clamped to 20 so symbols keep one size. NGOC
        // units keep their full label width.
        if (itsIsCartoonView && unitDimension.width > customizedMonomerDepth_Big && (!aUnitObjType.equalsIgnoreCase("NGOC"))) {
            unitDimension.width = customizedMonomerDepth_Big;
        }

        // Halving uses integer division, so an odd size loses a pixel. For a width of 21 and a
        // centre of 100, left is 90 and right is 110, while the rectangle is still 21 wide.
        unitTop = unit.DY(itsDispscale) - unitDimension.height / 2;
        // vSpan is reused here to hold the bottom edge of the first unit. From this point on it is
        // no longer a font height.
        vSpan = unit.DY(itsDispscale) + unitDimension.height / 2;
        unitLeft = unit.DX(itsDispscale) - unitDimension.width / 2;
        unitRight = unit.DX(itsDispscale) + unitDimension.width / 2;
        unitRect = new Rectangle(unitLeft, unitTop, unitDimension.width, unitDimension.height);
        //Get the size of Unit 2
        switch (unit1.itsType) {
            case 0:
                g.setFont(itsFont);
                break;

            case 1:
                g.setFont(itsFont1);
                break;

            case 2:
                g.setFont(itsFont2);
                break;
        }
        FontMetrics unit1FontMetrics = g.getFontMetrics();
        unit1VSpan = unit1FontMetrics.getAscent() + unit1FontMetrics.getDescent();
        if (unit1.getLabel().equals("")) {
            unit1Dimension = new Dimension(unit1FontMetrics.stringWidth("*"), unit1VSpan);
        } else {
            unit1Dimension = unit1.size();
            unit1Dimension.width += 2;
        }

        if (itsIsCartoonView && unit1Dimension.width > customizedMonomerDepth_Big && (!aUnitObj1Type.equalsIgnoreCase("NGOC"))) {
            unit1Dimension.width = customizedMonomerDepth_Big;
        }

        unit1Top = unit1.DY(itsDispscale) - unit1Dimension.height / 2;
        // unit1VSpan likewise becomes the bottom edge of the second unit.
        unit1VSpan = unit1.DY(itsDispscale) + unit1Dimension.height / 2;
        unit1Left = unit1.DX(itsDispscale) - unit1Dimension.width / 2;
        unit1Right = unit1.DX(itsDispscale) + unit1Dimension.width / 2;
        unit1Rect = new Rectangle(unit1Left, unit1Top, unit1Dimension.width, unit1Dimension.height);
        //draw the Connection (Line and Link Type)
        int defaultX=-itsHOffset-10;
        int pos2X=defaultX;
        int label2X=defaultX;
        int pos1X=defaultX;
        int label1X=defaultX;
        int defaultY=-itsVOffset-10;
        int pos2Y=defaultY;
        int label2Y=defaultY;
        int pos1Y=defaultY;
        int label1Y=defaultY;


        g.setColor(color);
        // The label font follows the connection type. A type outside 0 to 2 keeps the font left by
        // the second unit's switch.
        switch (connection.itsType) {
            case 0:
                g.setFont(itsFontSUP);
                break;

            case 1:
                g.setFont(itsFontSUP1);
                break;

            case 2:
                g.setFont(itsFontSUP2);
                break;
        }

        FontMetrics labelFontMetrics = g.getFontMetrics();

        // Two pixels are trimmed so the label background box hugs the glyphs.
        int labelHeight = (labelFontMetrics.getAscent() + labelFontMetrics.getDescent()) - 2;
        String label1 = "";
        // A style value of 0 or less means no label for that end. Its width then measures as 0.
        if (connection.getStyle1() > 0) {
            label1 = connection.getStyleString1();
        }
        int label1Width = labelFontMetrics.stringWidth(label1);
        String label2 = "";
        if (connection.getStyle2() > 0) {
            label2 = connection.getStyleString2();
        }

        // Labels are blanked after label1Width has already been measured. Their positions are
        // still computed.
        if (!isWithAnomericLinkageInfo) {
            label2 = "";
            label1 = "";
        }
        int label2Width = labelFontMetrics.stringWidth(label2);
        byte gap = 2;
        boolean debug = false;
        aStrWidth = unitFontMetrics.stringWidth(unit.getLabel());

        // The label width used to offset right-hand endpoints is clamped the same way, but only
        // when neither unit is NGOC.
        if (itsIsCartoonView && aStrWidth > customizedMonomerDepth_Big && !aUnitObjType.equalsIgnoreCase("NGOC") && !aUnitObj1Type.equalsIgnoreCase("NGOC")) {
            aStrWidth = customizedMonomerDepth_Big;
        }
        // Screen y grows downward, so this branch means the first unit lies wholly below the
        // second one. The inner tests then pick a side by comparing x extents.
        if (unitRect.y > unit1Rect.y + unit1Rect.height) {
            pos1Y = (unitTop - gap) - itsVOffset + 5;
            pos2Y = (unit1VSpan + gap) - itsVOffset + 10 + 7 + 5;
            if (unitRect.x > unit1Rect.x + unit1Rect.width) {
                //top  left
                pos1X = unitLeft - gap - itsHOffset;
                if (connection.getStyle1() > 0) {
                    label1X = (unitLeft - label1Width) - gap - itsHOffset;
                    label1Y = (unitTop - gap) - itsVOffset + 10;
                }
                pos2X = (unit1Right + gap) - itsHOffset;
                if (connection.getStyle2() > 0) {
                    if (pos1X > pos2X) {
                        // When the first endpoint lies right of the second, the second endpoint is
                        // moved a third of the gap toward it plus 7. For pos1X=100 and pos2X=40
                        // this gives 40+20+7=67.
                        pos2X = ((unit1Right + gap) - itsHOffset + (pos1X - pos2X) / 3) + 7;
                        label2X = pos2X;
                        label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                    } else {
                        label2X = (unit1Right + gap) - itsHOffset;
                        label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                    }
                }
            } else if (unitRect.x + unitRect.width < unit1Rect.x) {
                //top  right
                pos1X = unitRight + gap - itsHOffset + aStrWidth;
                if (connection.getStyle1() > 0) {
                    label1X = (unitRight + gap - itsHOffset) + aStrWidth;
                    label1Y = (unitTop - gap) - itsVOffset + 10;
                }
                pos2X = unit1Left - gap - itsHOffset;
                if (connection.getStyle2() > 0) {
                    if (pos1X > pos2X) {
                        pos2X = ((unit1Left - gap) - itsHOffset + (pos1X - pos2X) / 3) + 7;
                        label2X = pos2X;
                        label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                    } else {
                        // When the endpoints are 18 pixels apart or less, the second endpoint is
                        // pushed 10 right and its label sits 5 left of it, so the label does not
                        // crowd the first unit.
                        if (pos2X - pos1X <= 18) {
                            pos2X = (unit1Left - gap) - itsHOffset + 10;
                            label2X = pos2X - 5;
                            label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                        } else {
                            label2X = (unit1Left - label2Width) - gap - itsHOffset;
                            label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                        }
                    }
                }
            } else if (unitRect.x + unitRect.width > unit1Rect.x + unit1Rect.width) {
                //top center right
                pos1X = pos2X = unit1Right - itsHOffset;
                if (connection.getStyle2() > 0) {
                    label2X = (unit1Right - label2Width / 2) - itsHOffset;
                    label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                }
                pos1X = pos2X;
                if (connection.getStyle1() > 0) {
                    label1X = label2X;
                    label1Y = (unitTop - gap) - itsVOffset + 10;
                }
            } else {
                //top center left
                pos1X = (unitRight + gap) - itsHOffset;
                if (connection.getStyle1() > 0) {
                    label1X = (unitRight - label1Width / 2) - itsHOffset + 5;
                    label1Y = (unitTop - gap) - itsVOffset + 5;
                }
                pos2X = pos1X;
                if (connection.getStyle2() > 0) {
                    label2X = (unit1Right + label1Width) - itsHOffset;
                    label2Y = (unit1VSpan + labelHeight + gap) - itsVOffset + 10 + 7;
                }
            }
        } else if (unitRect.y + unitRect.height < unit1Rect.y) {
            pos1Y = vSpan + gap - itsVOffset + 12 + 6;
            pos2Y = unit1Top - gap - itsVOffset;
            if (unitLeft > unit1Right) {
                //bottom  left
                pos1X = unitLeft - gap - itsHOffset;
                if (connection.getStyle1() > 0) {
                    label1X = unitLeft - label1Width - gap - itsHOffset;
                    label1Y = vSpan + labelHeight + gap - itsVOffset + 12;
                }
                pos2X = unit1Right + gap - itsHOffset;
                if (connection.getStyle2() > 0) {
                    if (pos1X > pos2X) {
                        pos2X = unit1Right + gap - itsHOffset + (pos1X - pos2X) / 3 + 7;
                        label2X = pos2X;
                        label2Y = unit1Top - gap - itsVOffset + 4;
                    } else {
                        pos2X = (unit1Right + gap) - itsHOffset - 15;
                        label2X = unit1Right + gap - itsHOffset - 15;
                        label2Y = unit1Top - gap - itsVOffset + 4;
                    }
                }
            } else if (unitRect.x + unitRect.width < unit1Rect.x) {
                //bottom  right
                pos1X = unitRight + gap - itsHOffset + aStrWidth;
                if (connection.getStyle1() > 0) {
                    label1X = unitRight + gap - itsHOffset + aStrWidth;
                    label1Y = vSpan + labelHeight + gap - itsVOffset + 12;
                }
                pos2X = unit1Left - gap - itsHOffset;
                if (connection.getStyle2() > 0) {
                    if (pos1X > pos2X) {
                        pos2X = (unit1Left - gap) - itsHOffset + 10;
                        label2X = ((unit1Left - label2Width) - gap) - itsHOffset + 14;
                        label2Y = unit1Top - gap - itsVOffset + 4;
                    } else {
                        // The same close-spacing rule as above applies here, but with a 12-pixel
                        // limit for the lower-right case.
                        if (pos2X - pos1X <= 12) {
                            pos2X = (unit1Left - gap) - itsHOffset + 10;
                            label2X = pos2X - 5;
                            label2Y = unit1Top - gap - itsVOffset + 4;
                        } else {
                            label2X = unit1Left - label2Width - gap - itsHOffset;
                            label2Y = unit1Top - gap - itsVOffset + 4;
                        }
                    }
                }
            } else if (unitRect.x + unitRect.width > unit1Rect.x + unit1Rect.width) {
                //bottom  center  right
                if (debug) {
                    System.out.println("Unit1(" + unit.getGalmetia().getUnitNo(unit) + ") - Unit2(" + unit1.getGalmetia().getUnitNo(unit1) + ") : center1 bottom");
                }
                pos1X = unit.DX(itsDispscale) - itsHOffset;
                if (connection.getStyle1() > 0) {
                    label1X = unit.DX(itsDispscale) - label1Width / 2 - itsHOffset;
                    label1Y = unit.DY(itsDispscale) + unitDimension.height / 2 + labelHeight + gap - itsVOffset;
                }
                pos2X = unit1.DX(itsDispscale) - itsHOffset;
                if (connection.getStyle2() > 0) {
                    label2X = unit1Left - itsHOffset;
                    label2Y = unit1Top - gap - itsVOffset;
                }
            } else {
                //bottom  center  left
                if (debug) {
                    System.out.println("Unit1(" + unit.getGalmetia().getUnitNo(unit) + ") - Unit2(" + unit1.getGalmetia().getUnitNo(unit1) + ") : center2 bottom");
                }
                pos1X = unitRight - itsHOffset;
                if (connection.getStyle1() != 0) {
                    label1X = (unitRight - label1Width / 2) - itsHOffset;
                    label1Y = (vSpan + labelHeight + gap) - itsVOffset;
                }
                pos2X = pos1X;
                if (connection.getStyle2() != 0) {
                    label2X = label1X;
                    label2Y = ((unit1Top - gap) - itsVOffset + 10) - 6;
                }
            }
        } else {
            pos1Y = unit.DY(itsDispscale) - itsVOffset + 12;
            pos2Y = unit1.DY(itsDispscale) - itsVOffset + 12;
            if (unitRect.x > unit1Rect.x + unit1Rect.width) {
                //middle  left
                if (debug) {
                    System.out.println("Unit1(" + unit.getGalmetia().getUnitNo(unit) + ") - Unit2(" + unit1.getGalmetia().getUnitNo(unit1) + ") : left middle");
                }
                pos1X = unitLeft - gap - itsHOffset;
                if (connection.getStyle1() > 0) {
                    label1X = unitLeft - label1Width - gap - itsHOffset;
                    label1Y = vSpan - itsVOffset;
                }
                pos2X = unit1Right + gap - itsHOffset;
                if (connection.getStyle2() > 0) {
                    label2X = unit1Right + gap - itsHOffset;
                    label2Y = unit1VSpan - itsVOffset;
                }
            } else if (unitRect.x + unitRect.width < unit1Rect.x) {
                //middle  right
                if (debug) {
                    System.out.println("Unit1(" + unit.getGalmetia().getUnitNo(unit) + ") - Unit2(" + unit1.getGalmetia().getUnitNo(unit1) + ") : right middle");
                }
                pos1X = unitRight + gap - itsHOffset + aStrWidth + 3;
                if (connection.getStyle1() > 0) {
                    label1X = unitRight + gap - itsHOffset + aStrWidth + 3;
                    label1Y = vSpan - itsVOffset + 18;
                }
                pos2X = unit1Left - gap - itsHOffset - 5;
                if (connection.getStyle2() > 0) {
                    label2X = unit1Left - label2Width - gap - itsHOffset - 5;
                    label2Y = unit1VSpan - itsVOffset + 18;
                }
            }
        }

        // In cartoon view every x, set or unset, shifts 4 left. Unset values stay below the
        // visibility threshold.
        if (itsIsCartoonView) {
            pos1X = pos1X - 4;
            pos2X = pos2X - 4;
            label1X = label1X - 4;
            label2X = label2X - 4;
        }

        // The threshold of 5 sits between the unset value (offset minus 10, or minus 14 after the
        // cartoon shift) and real positions. Only pos1 is tested, so pos2 is taken as set whenever
        // pos1 is.
        if ((pos1X > -itsHOffset - 5) && (pos1Y > -itsVOffset - 5)) {
            g.setColor(color);
            connection.setPos1(new Dimension(pos1X, pos1Y));
            connection.setPos2(new Dimension(pos2X, pos2Y));
            g.drawLine(pos1X, pos1Y, pos2X, pos2Y);
        } else {
            connection.setPos1(null);
            connection.setPos2(null);
        }
        // Labels are tested against 0 rather than against the offset, so a label whose computed
        // position falls at or left of or above the panel edge is skipped even if it was assigned.
        if ((label1X > 0) && (label1Y > 0)) {
            g.setColor(itsBackgroundColor);
            // The background box is painted after the line so it blanks the part of the line under
            // the label. It spans label width plus 2 and label height plus 1, anchored at the text
            // baseline minus labelHeight.
            g.fillRect(label1X - 1, label1Y - labelHeight, label1Width + 2, labelHeight + 1);
            g.setColor(color1);
            g.drawString(label1, label1X, label1Y);
        }
        if ((label2X > 0) && (label2Y > 0)) {
            g.setColor(itsBackgroundColor);
            g.fillRect(label2X - 1, label2Y - labelHeight, label2Width + 2, labelHeight + 1);
            g.setColor(color1);
            g.drawString(label2, label2X, label2Y);
        }
        // This runs even when no line was drawn, so the recorded segment may hold the unset
        // positions. Note that the second unit's object is passed first.
        itsChangedCoordinatesVector.addElement(new ChangedCoordinates(aChangedCoordinate1.getUnitObj(), aChangedCoordinate.getUnitObj(), pos1X, pos1Y, pos2X, pos2Y));
    }

    /**
     * paint the galmetia connection
     *
     * @param theGraphics    The graphics environment
     * @param theConnectionObj       Connection
     * @param theColor       Color of the connection line
     * @param aColor1        Color of the linkage text
     * @param theClvgNodeNo  Number of the cleavage node
     */

    //paint the connection between units
    public void paintConnection(Graphics theGraphics, Connection theConnectionObj, Color theColor, Color aColor1, int theClvgNodeNo){

        theGraphics.setColor(Color.black);
        theGraphics.setFont(itsFontSUP);

        Dimension aUnit1Size = null;
        Dimension aUnitSize  = null;

        Rectangle aUnit1Rect = null;
        Rectangle aUnitRect  = null;

        Connection aConnectionObj = theConnectionObj;

        // Take two units of the connection
        Unit aUnit1Obj  = aConnectionObj.getUnit1();
        Unit aUnit2Obj  = aConnectionObj.getUnit2();

        // The display scale is set to 11 when the first unit is the cleavage node and is never
        // reset here, so it carries over to every later call and to getDispscale().
        if (aUnit1Obj.getUnitNo() == theClvgNodeNo)
            itsDispscale=11;

        int aUnit1ObjNo = itsGalmetiaObj.getUnitNo(aUnit1Obj);
        int aUnit2ObjNo = itsGalmetiaObj.getUnitNo(aUnit2Obj);
        // Unit numbers are treated as 1-based: unit number n reads entry n-1 of the node info
        // list.
        String aUnit1ObjType = ((GalmetiaNodeInfo)itsStructureInfoDetailObj.getNodeInfoList().get(aUnit1ObjNo-1)).getMonomerType();
        String aUnit2ObjType = ((GalmetiaNodeInfo)itsStructureInfoDetailObj.getNodeInfoList().get(aUnit2ObjNo-1)).getMonomerType();

        ChangedUnitCoordinates aChangedCoordinate1 =
            (ChangedUnitCoordinates)itsChangedUnitsCoordinatesMap.get(new Integer(aUnit1Obj.getUnitNo()));
        ChangedUnitCoordinates aChangedCoordinate2 =
            (ChangedUnitCoordinates)itsChangedUnitsCoordinatesMap.get(new Integer(aUnit2Obj.getUnitNo()));

        Color aUnit1Color = theColor;
        Color aUnit2Color = aColor1;

        // measure Unit A
        switch(aUnit1Obj.itsType) {
            case 0:
                theGraphics.setFont( itsFont );//0
                break;
            case 1:
                theGraphics.setFont( itsFont1 );//1
                break;
            case 2:
                theGraphics.setFont( itsFont2 );//2
                break;
        }

        FontMetrics fntMetrics = theGraphics.getFontMetrics();
        int fntHeight = fntMetrics.getAscent() + fntMetrics.getDescent();
        // A unit with an empty label is measured as one "*" in its type's font. Otherwise its own
        // size is widened by 2 pixels.
        if (aUnit1Obj.getLabel().equals(""))
            aUnitSize = new Dimension( fntMetrics.stringWidth("*"), fntHeight );
        else{
            aUnitSize = aUnit1Obj.size();
            // This adds to the Dimension that size() returned. Whether that changes the unit
            // depends on whether size() returns a copy.
            aUnitSize.width += 2;
        }
        // The rectangle is centred on the scaled unit position. Example: DX 100, width 31 gives x1
        // = 100-15 = 85 and x2 = 115, since integer halving drops a pixel.
        int y1 = aUnit1Obj.DY(itsDispscale) - aUnitSize.height/2;
        int y2 = aUnit1Obj.DY(itsDispscale) + aUnitSize.height/2;
        int x1 = aUnit1Obj.DX(itsDispscale) - aUnitSize.width/2;
        int x2 = aUnit1Obj.DX(itsDispscale) + aUnitSize.width/2;
        aUnitRect = new Rectangle(x1, y1, aUnitSize.width, aUnitSize.height);
	// measure Unit B
        switch(aUnit2Obj.itsType) {
            case 0:
                theGraphics.setFont( itsFont );//0
                break;
            case 1:
                theGraphics.setFont( itsFont1 );//1
                break;
            case 2:
                theGraphics.setFont( itsFont2 );//2
                break;
        }

        FontMetrics fntMetrics1 = theGraphics.getFontMetrics();
        int fntHeight1 = fntMetrics1.getAscent() + fntMetrics1.getDescent();
        if (aUnit2Obj.getLabel().equals(""))
            aUnit1Size = new Dimension( fntMetrics1.stringWidth("*"), fntHeight1 );
        else{
            aUnit1Size = aUnit2Obj.size();
            aUnit1Size.width += 2;
        }
        int y3 = aUnit2Obj.DY(itsDispscale) - aUnit1Size.height/2;
        int y4 = aUnit2Obj.DY(itsDispscale) + aUnit1Size.height/2;
        int x3 = aUnit2Obj.DX(itsDispscale) - aUnit1Size.width/2;
        int x4 = aUnit2Obj.DX(itsDispscale) + aUnit1Size.width/2;
        aUnit1Rect = new Rectangle(x3, y3, aUnit1Size.width, aUnit1Size.height);
	// Just give it a number that can be recognized when setting the positions
	int cx1 = -itsHOffset-10;
	int cx2 = -itsHOffset-10;
	int tx1 = -itsHOffset-10;
	int tx2 = -itsHOffset-10;
	int cy1 = -itsVOffset-10;
	int cy2 = -itsVOffset-10;
	int ty1 = -itsVOffset-10;
	int ty2 = -itsVOffset-10;

        // first draw a connection line
        theGraphics.setColor(aUnit1Color);
        // The superscript font is chosen by the connection's type. A type outside 0 to 2 keeps
        // whichever font was set last, which is unit 2's font.
        switch(aConnectionObj.itsType) {
            case 0:
                theGraphics.setFont( itsFontSUP );//0
                break;
            case 1:
                theGraphics.setFont( itsFontSUP1 );//1
                break;
            case 2:
                theGraphics.setFont( itsFontSUP2 );//2
                break;
        }
        FontMetrics fntMetricsSUP = theGraphics.getFontMetrics();
        int fntHeightSUP = fntMetricsSUP.getAscent() + fntMetricsSUP.getDescent();
        // The superscript height is reduced by 2 so the baselines and background boxes below sit
        // tighter against the line.
        fntHeightSUP -= 2;
        String aStyle1String = "";

        // A style of zero or less leaves the text empty, and its width is then 0.
        if (aConnectionObj.getStyle1() > 0)
            aStyle1String = aConnectionObj.getStyleString1();

        int aStrWidth1 = fntMetricsSUP.stringWidth(aStyle1String);

        String aStyle2String = "";
        if (aConnectionObj.getStyle2() > 0)
            aStyle2String = aConnectionObj.getStyleString2();
        int aStrWidth2 = fntMetricsSUP.stringWidth(aStyle2String);
        int offsetToString = 2;
        boolean debugFlag = false;
        int aUnitLabelWidth = fntMetrics.stringWidth(aUnit1Obj.getLabel());
        // For the cleavage node, a label shorter than 6 characters is measured as "GlcNAc", so
        // short labels get the same horizontal clearance as a six-letter one.
        if(aUnit1Obj.getUnitNo()==theClvgNodeNo)
        {
            if(aUnit1Obj.getLabel().length()<6)
                aUnitLabelWidth = fntMetrics.stringWidth("GlcNAc");
        }
        // Unit 1 lies entirely below unit 2, so the line runs from the top of unit 1 to the bottom
        // of unit 2. The inner cases then split on horizontal order.
        if(aUnitRect.y > (aUnit1Rect.y + aUnit1Rect.height)){
            cy1 = aUnitRect.y - offsetToString - itsVOffset + 5;
            cy2 = y4 + offsetToString - itsVOffset + 10 + 7 + 5;

            if(aUnitRect.x > (aUnit1Rect.x + aUnit1Rect.width)){
                cx1 = aUnitRect.x - offsetToString - itsHOffset;
                if(aConnectionObj.getStyle1() > 0){
                    tx1 = aUnitRect.x - aStrWidth1 - offsetToString - itsHOffset;
                    ty1 = aUnitRect.y - offsetToString - itsVOffset + 10;
                }
                cx2 = x4 + offsetToString - itsHOffset;

                if(aConnectionObj.getStyle2() > 0){
                    // When the line runs toward the left, the end near unit 2 is pulled one third
                    // of the way toward cx1, plus 7, so the text near unit 2 clears the unit.
                    if(cx1 > cx2){

                        // Example: cx1 = 120, cx2 = 60 gives 60 + 20 + 7 = 87.
                        cx2 = cx2 + (cx1-cx2)/3 + 7;
                        tx2 = cx2;
                        ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7 ;
                    }
                    else{
                        tx2 = x4 + offsetToString - itsHOffset;
                        ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7 ;
                    }
                }
            }
            else if ((aUnitRect.x + aUnitRect.width) < aUnit1Rect.x){
                cx1 = x2 + offsetToString - itsHOffset + aUnitLabelWidth;

                if(aConnectionObj.getStyle1() > 0){
                    tx1 = x2 + offsetToString - itsHOffset + aUnitLabelWidth;
                    ty1 = aUnitRect.y - offsetToString - itsVOffset + 10;
                }

                cx2 = aUnit1Rect.x - offsetToString - itsHOffset;
                if(aConnectionObj.getStyle2() > 0){
                    if(cx1 > cx2){
                        cx2 = aUnit1Rect.x - offsetToString - itsHOffset+10;
                        tx2 = aUnit1Rect.x - aStrWidth2 - offsetToString - itsHOffset+14;
                        ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7;
                    }
                    else if((cx2-cx1)<=20){
                        cx2 = cx2 = aUnit1Rect.x - offsetToString - itsHOffset+10;
                        tx2 =  cx2 - 5;
                        ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7;
                    }
                    else{
                        tx2 = aUnit1Rect.x - aStrWidth2 - offsetToString - itsHOffset;
                        ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7;
                    }
                }
            }
            else if((aUnitRect.x + aUnitRect.width) > (aUnit1Rect.x + aUnit1Rect.width)){
                cx1 = x4 - itsHOffset;
                cx2 = cx1;
                if(aConnectionObj.getStyle2() > 0){
                    tx2 = x4 - aStrWidth2/2 - itsHOffset;
                    ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7;
                }
                cx1 = cx2;
                if(aConnectionObj.getStyle1() > 0){

                    tx1 = tx2;
                    ty1 = aUnitRect.y - offsetToString - itsVOffset + 10;
                }
            }
            else{
                cx1 = x2 + offsetToString - itsHOffset;

                if(aConnectionObj.getStyle1() > 0){
                    tx1 = x2 - aStrWidth1/2 - itsHOffset + 5;
                    ty1 = aUnitRect.y - offsetToString - itsVOffset + 5;
                }
                cx2 = cx1;
                if(aConnectionObj.getStyle2() > 0){
                    tx2 = x4 + aStrWidth1 - itsHOffset;
                    ty2 = y4 + fntHeightSUP + offsetToString - itsVOffset + 10 + 7;
                }
            }
        }
        else if ( (aUnitRect.y + aUnitRect.height) < aUnit1Rect.y){
            cy1 = y2 + offsetToString - itsVOffset + 12 + 6;
            cy2 = aUnit1Rect.y - offsetToString - itsVOffset;

            if(x1 > x4){
                cx1 = aUnitRect.x - offsetToString - itsHOffset;
                if(aConnectionObj.getStyle1() > 0){
                    tx1 = aUnitRect.x - aStrWidth1  - offsetToString - itsHOffset;
                    ty1 = y2 + fntHeightSUP + offsetToString - itsVOffset + 12;
                }
                cx2 = x4 + offsetToString - itsHOffset;

                if(aConnectionObj.getStyle2() > 0){
                    if(cx1 > cx2){

                        cx2 = cx2 + (cx1-cx2)/3 + 7;
                        tx2 = cx2;
                        ty2 = aUnit1Rect.y - offsetToString - itsVOffset + 4;
                    }
                    else{
                        cx2 = x4 + offsetToString - itsHOffset - 15;
                        tx2 = x4 + offsetToString - itsHOffset - 15;
                        ty2 = aUnit1Rect.y - offsetToString - itsVOffset + 4;
                    }
                }
            }
            else if ((aUnitRect.x + aUnitRect.width) < aUnit1Rect.x){
                cx1 = x2 + offsetToString - itsHOffset + aUnitLabelWidth;
                if(aConnectionObj.getStyle1() > 0){
                    tx1 = x2 + offsetToString - itsHOffset + aUnitLabelWidth;
                    ty1 = y2 + fntHeightSUP + offsetToString - itsVOffset + 12;
                }

                cx2 = aUnit1Rect.x - offsetToString - itsHOffset;

                if(aConnectionObj.getStyle2() > 0){
                    if(cx1 > cx2){
                        cx2 = aUnit1Rect.x - offsetToString - itsHOffset+10;
                        tx2 = aUnit1Rect.x - aStrWidth2 - offsetToString - itsHOffset+14;
                        ty2 = aUnit1Rect.y - offsetToString - itsVOffset + 4;
                    }
                    else if((cx2-cx1)<=15){
                        cx2 = cx2 = aUnit1Rect.x - offsetToString - itsHOffset+10;
                        tx2 =  cx2 - 5;
                        ty2 = aUnit1Rect.y - offsetToString - itsVOffset + 4;
                    }
                    else{
                        tx2 = aUnit1Rect.x - aStrWidth2 - offsetToString - itsHOffset;
                        ty2 = aUnit1Rect.y - offsetToString - itsVOffset + 4;
                    }
                }
            }
            else if((aUnitRect.x + aUnitRect.width) > (aUnit1Rect.x + aUnit1Rect.width)){
                if(debugFlag) System.out.println("Unit1(" + aUnit1Obj.getGalmetia().getUnitNo(aUnit1Obj) + ") - Unit2(" + aUnit2Obj.getGalmetia().getUnitNo(aUnit2Obj) + ") : center1 bottom");
                cx1 = aUnit1Obj.DX(itsDispscale) - itsHOffset;

                if(aConnectionObj.getStyle1() > 0){
                    tx1 = aUnit1Obj.DX(itsDispscale) - aStrWidth1/2 - itsHOffset;
                    ty1 = aUnit1Obj.DY(itsDispscale) + aUnitSize.height/2 + fntHeightSUP + offsetToString - itsVOffset;
                }

                cx2 = aUnit2Obj.DX(itsDispscale) - itsHOffset;
                if(aConnectionObj.getStyle2() > 0){
                    tx2 = aUnit1Rect.x - itsHOffset;
                    ty2 = aUnit1Rect.y - offsetToString - itsVOffset;
                }
            }
            else{
                if(debugFlag) System.out.println("Unit1(" + aUnit1Obj.getGalmetia().getUnitNo(aUnit1Obj) + ") - Unit2(" + aUnit2Obj.getGalmetia().getUnitNo(aUnit2Obj) + ") : center2 bottom");
                cx1 = x2 - itsHOffset;
                if(aConnectionObj.getStyle1() != 0){
                    tx1 = x2 - aStrWidth1/2 - itsHOffset;
                    ty1 = y2 + fntHeightSUP + offsetToString - itsVOffset;
                }
                cx2 = cx1;
                if(aConnectionObj.getStyle2() != 0){
                    tx2 = tx1;
                    ty2 = aUnit1Rect.y - offsetToString - itsVOffset + 4;
                }
            }
        }
        else{

            cy1 = aUnit1Obj.DY(itsDispscale) - itsVOffset + 12;
            cy2 = aUnit2Obj.DY(itsDispscale) - itsVOffset + 12;

            if(aUnitRect.x > (aUnit1Rect.x + aUnit1Rect.width)){
                if(debugFlag) System.out.println("Unit1(" + aUnit1Obj.getGalmetia().getUnitNo(aUnit1Obj) + ") - Unit2(" + aUnit2Obj.getGalmetia().getUnitNo(aUnit2Obj) + ") : left middle" );
                cx1 = aUnitRect.x - offsetToString - itsHOffset;
                if(aConnectionObj.getStyle1() > 0){
                    tx1 = aUnitRect.x - aStrWidth1   - offsetToString - itsHOffset;
                    ty1 = y2 - itsVOffset;
                }
                cx2 = x4 + offsetToString - itsHOffset;
                if(aConnectionObj.getStyle2() > 0){
                    tx2 = x4 + offsetToString - itsHOffset;
                    ty2 = y4 - itsVOffset;
                }
            }
            else if((aUnitRect.x + aUnitRect.width) < aUnit1Rect.x){
                if(debugFlag)System.out.println("Unit1(" + aUnit1Obj.getGalmetia().getUnitNo(aUnit1Obj) + ") - Unit2(" + aUnit2Obj.getGalmetia().getUnitNo(aUnit2Obj) + ") : right middle" );
                cx1 = x2 + offsetToString - itsHOffset + aUnitLabelWidth + 3;
                if(aConnectionObj.getStyle1() > 0){
                    tx1 = x2 + offsetToString - itsHOffset + aUnitLabelWidth + 3;
                    ty1 = y2 - itsVOffset + 18;
                }
                cx2 = aUnit1Rect.x - offsetToString - itsHOffset - 5;
                if(aConnectionObj.getStyle2() > 0){
                    tx2 = aUnit1Rect.x - aStrWidth2 - offsetToString - itsHOffset - 5;
                    ty2 = y4 - itsVOffset + 18;
                }
            }
        }
        // Coordinates still at their start values (about -offset-10) fall below the -offset-5
        // threshold, so the connection gets null positions and no line is drawn when no placement
        // case matched.
        if(cx1 <= (-itsHOffset-5) || cy1 <= (-itsVOffset-5))
        {
            aConnectionObj.setPos1(null);
            aConnectionObj.setPos2(null);
        }else{

            theGraphics.setColor(aUnit1Color);
            Dimension pos1,pos2;
            pos1 =new Dimension(cx1,cy1);
            pos2 =new Dimension(cx2,cy2);
            aConnectionObj.setPos1(pos1);
            aConnectionObj.setPos2(pos2);
            // A monomer type of the literal string "null" on either side suppresses the line, but
            // the positions above are still stored on the connection.
            if (!aUnit1ObjType.equals("null") && !aUnit2ObjType.equals("null"))
            theGraphics.drawLine(cx1,cy1,cx2,cy2);
        }

        // A linkage label is drawn only when both text coordinates are positive. An unset
        // coordinate is negative whenever the offset is at least -10, and a placed one that ends
        // up at zero or less is skipped as well.
        if(tx1 > 0 && ty1 > 0){
            theGraphics.setColor(itsBackgroundColor);
            // The background box behind the text runs from ascent above the baseline down to just
            // below it. Example: fntHeightSUP 10, text width 20 at (50,40) fills x 49..71, y
            // 30..41.
            theGraphics.fillRect((tx1-1),(ty1-fntHeightSUP),(aStrWidth1+2),(fntHeightSUP+1));

            theGraphics.setColor(aUnit2Color);
            if ((!aUnit1ObjType.equals("null") && !aUnit2ObjType.equals("null")))
            theGraphics.drawString(aStyle1String,tx1,ty1);
        }
        if(tx2 > 0 && ty2 > 0){
            theGraphics.setColor(itsBackgroundColor);
            theGraphics.fillRect((tx2-1),(ty2-fntHeightSUP),(aStrWidth2+2),(fntHeightSUP+1));

            theGraphics.setColor(aUnit2Color);
            if ((!aUnit1ObjType.equals("null") && !aUnit2ObjType.equals("null")))
            theGraphics.drawString(aStyle2String,tx2,ty2);

        }
        // Each painted connection appends one entry, stored as (unit 2, unit 1), so the vector
        // grows on every repaint. The map must hold both unit numbers, or getUnitObj() is called
        // on null.
        itsChangedCoordinatesVector.addElement(new ChangedCoordinates(aChangedCoordinate2.getUnitObj(), aChangedCoordinate1.getUnitObj(), cx1, cy1, cx2, cy2));
        return;
    }

    /**
     * get the dispscale
     *
     * @return dispscale     The dispscale
     */
    public int getDispscale(){
        return(itsDispscale);
    }

    /**
     * The event handler when windows is opened.
     * @param theWindowEvent The window event
     */
    public void windowOpened(WindowEvent theWindowEvent) {
        return;
    }

    /**
     * The event handler when windows is closing.
     * @param theWindowEvent The window event
     */
    public void windowClosing(WindowEvent theWindowEvent) {
        return;
    }

     /**
     * The event handler when windows is closed.
     * @param theWindowEvent The window event
     */
    public void windowClosed(WindowEvent theWindowEvent) {
        return;
    }

     /**
     * The event handler when windows is iconified.
     * @param theWindowEvent The window event
     */
    public void windowIconified(WindowEvent theWindowEvent) {
        return;
    }

     /**
     * The event handler when windows is deiconified.
     * @param theWindowEvent The window event
     */
    public void windowDeiconified(WindowEvent theWindowEvent) {
        return;
    }

     /**
     * The event handler when windows is activated.
     * @param theWindowEvent The window event
     */
    public void windowActivated(WindowEvent theWindowEvent) {
        // The flag is set once and never cleared here, since deactivation does nothing.
        itsActiveFlag = true;
        return;
    }

     /**
     * The event handler when windows is deactivated.
     * @param theWindowEvent The window event
     */
    public void windowDeactivated(WindowEvent theWindowEvent) {
        return;
    }


    /**Search the galmetia table to retrieve position of the the connection will go through the glycosidic cleavage.
     * @param theMonomer1 The monomer symbol
     * @param theMonomer1X The X coordinates of the unit
     * @param theMonomer1Y The Y coordinates of the unit
     * @param theMonomer2 The monomer symbol
     * @param theMonomer2X The X coordinates of the unit
     * @param theMonomer2Y The Y coordinates of the unit
     * @return The connection number or -1.
     */
    public int searchUnit(String theMonomer1,int theMonomer1X,int theMonomer1Y,String theMonomer2,int theMonomer2X,int theMonomer2Y) {
        int index = -1;
        // This flag is cleared on every search and read by drawGlycosidicCleavage, so that call
        // must follow the search it belongs to.
        itsIsInterchanged = false;
        Iterator itr = itsChangedCoordinatesVector.iterator();
        ChangedCoordinates tmpChangedObj = null;
        boolean found = false;
        while(itr.hasNext()){
            index ++;
            tmpChangedObj = (ChangedCoordinates)itr.next();
            // A match is accepted in either unit order. Labels are trimmed before comparing, and
            // positions use the units' original coordinates, not the scaled ones.
            if ( tmpChangedObj.getUnitObj2().getLabel().trim().equals(theMonomer1)
                  && tmpChangedObj.getUnitObj1().getLabel().trim().equals(theMonomer2)
                  && tmpChangedObj.getUnitObj2().getOriginalX() == theMonomer1X
                  && tmpChangedObj.getUnitObj2().getOriginalY() == theMonomer1Y
                  && tmpChangedObj.getUnitObj1().getOriginalX() == theMonomer2X
                  && tmpChangedObj.getUnitObj1().getOriginalY() == theMonomer2Y) {
                      found = true;
                      break;
            } else if ( tmpChangedObj.getUnitObj1().getLabel().trim().equals(theMonomer1)
                        && tmpChangedObj.getUnitObj2().getLabel().trim().equals(theMonomer2)
                        && tmpChangedObj.getUnitObj1().getOriginalX() == theMonomer1X
                        && tmpChangedObj.getUnitObj1().getOriginalY() == theMonomer1Y
                        && tmpChangedObj.getUnitObj2().getOriginalX() == theMonomer2X
                        && tmpChangedObj.getUnitObj2().getOriginalY() == theMonomer2Y) {
                            found = true;
                            break;
            }
        }
        // Both branches return -1. An empty vector also gives -1.
        if (!found) {
            // not found: -1 whatever the connection count is
            if (index > itsGalmetiaObj.getConnectionNum()) {
                return -1;
            }
            return -1;
        }
        // This sets the flag when the match is in stored order, with unit 1 equal to the first
        // monomer. drawGlycosidicCleavage then swaps the units back.
        if ( tmpChangedObj.getUnitObj1().getLabel().trim().equals(theMonomer1)
              && tmpChangedObj.getUnitObj2().getLabel().trim().equals(theMonomer2)
              && tmpChangedObj.getUnitObj1().getOriginalX() == theMonomer1X
              && tmpChangedObj.getUnitObj1().getOriginalY() == theMonomer1Y
              && tmpChangedObj.getUnitObj2().getOriginalX() == theMonomer2X
              && tmpChangedObj.getUnitObj2().getOriginalY() == theMonomer2Y) {
                  itsIsInterchanged = true;
        }
        // The result is the position in the changed-coordinates vector, which matches a connection
        // number only if that vector holds one entry per connection from a single paint pass.
        return index;
    }
    /**
     * Retrieve position of the connection which will go through the glycosidic cleavage.
     * @param index The connection number under changed coordinate system
     * @return The ChangedCoordinate object will be drawn for glycosidic cleavage.
     */
    public ChangedCoordinates drawGlycosidicCleavage(int index){
        // The index must be in range for the vector, or elementAt throws. The swapped result keeps
        // the stored coordinates and exchanges only the units.
        ChangedCoordinates tmpChangedObj = (ChangedCoordinates)itsChangedCoordinatesVector.elementAt(index);
        if (itsIsInterchanged) {
            return new ChangedCoordinates(tmpChangedObj.getUnitObj2(), tmpChangedObj.getUnitObj1(), tmpChangedObj.getChangedX1(), tmpChangedObj.getChangedY1(), tmpChangedObj.getChangedX2(), tmpChangedObj.getChangedY2());
        } else {
            return tmpChangedObj;
        }
    }

    /**Search the galmetia units for the unit with the given symbol and position.
     * @param theMonomer The monomer symbol
     * @param theMonomerX The X coordinates of the unit
     * @param theMonomerY The Y coordinates of the unit
     * @return The unit number or -1.
     */
    public int searchUnit(String theMonomer, int theMonomerX, int theMonomerY) {

        int index = -1;
        // The result is a 0-based position in the unit vector, unlike the 1-based unit numbers
        // used for the node info list.
        Iterator itr = itsGalmetiaObj.getUnitVector().iterator();
        boolean found = false;
        while(itr.hasNext()){
            index ++;
            Unit tmpUnitObj = (Unit)itr.next();
            if ( tmpUnitObj.getLabel().trim().equals(theMonomer)
                  && tmpUnitObj.getOriginalX() == theMonomerX
                  && tmpUnitObj.getOriginalY() == theMonomerY) {
                      found = true;
                      break;
            }
        }
        if (!found) {
            // not found: -1 whatever the unit count is
            if (index > itsGalmetiaObj.getUnitNum()) {
                return -1;
            }
            return -1;
        }
        return index;
    }

    /**
     * Retrieve position of the unit which will go through the cross ring cleavage.
     * @param index The unit number under changed coordinate system
     * @return The ChangedUnitCoordinates object will be drawn for cross ring cleavage.
     */
    public ChangedUnitCoordinates drawCrossRingCleavage(int index){
        // This indexes the cross-ring vector directly. An index from searchUnit matches only if
        // that vector follows the same order as the galmetia's unit vector.
        return (ChangedUnitCoordinates)itsChangedUnitsCoordinatesVector.elementAt(index);
    }

    /**
     * Reads fragment itsSelFragNo from itsGlycosidicDrawingVector, so that index must be valid
     * there. aDrawChanged and itsIsInterchangedArray must already hold at least two slots: slot 0
     * is the left fragment and slot 1 is the right. Returns the two cleavage types in the same
     * left/right order.
     */
    public int[] searchGlycosidicGlycosidicClvgeCoordinates(Graphics g, Galmetia theGalmetiaObj) {
        int[] aClvgeType = new int[2];

        GlycosidicGlycosidicFragmentInfo aGlycosidicGlycosidicFragmentInfoObj = (GlycosidicGlycosidicFragmentInfo) itsFragmentInfoDetailObj.itsGlycosidicDrawingVector.elementAt(itsSelFragNo);
        // Copied into a new list, so later changes to this list do not reach the fragment object.
        itsTempNGOCLossList = new ArrayList(aGlycosidicGlycosidicFragmentInfoObj.getNGOCLossList());
        //Left Part
        aClvgeType[0] = aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentClvgeType();

        int aSearch = searchUnit(aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentRname(), aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentRXcord(), aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentRYcord(), aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentLname(), aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentLXcord(), aGlycosidicGlycosidicFragmentInfoObj.getLeftFragmentLYcord());
        // A negative result means no unit matched. In that case aDrawChanged[0] keeps whatever it
        // held before this call.
        if (aSearch >= 0) {
            aDrawChanged[0] = drawGlycosidicCleavage(aSearch);
        }
        // Copied even when the search failed. The slot then holds the current itsIsInterchanged
        // value, not one set for this fragment.
        itsIsInterchangedArray[0] = itsIsInterchanged;

        //Right Part
        aClvgeType[1] = aGlycosidicGlycosidicFragmentInfoObj.itsRightFragmentClvgeType;
        aSearch = searchUnit(aGlycosidicGlycosidicFragmentInfoObj.getRightFragmentRname(), aGlycosidicGlycosidicFragmentInfoObj.getRightFragmentRXcord(), aGlycosidicGlycosidicFragmentInfoObj.getRightFragmentRYcord(), aGlycosidicGlycosidicFragmentInfoObj.getRightFragmentLname(), aGlycosidicGlycosidicFragmentInfoObj.getRightFragmentLXcord(), aGlycosidicGlycosidicFragmentInfoObj.getRightFragmentLYcord());
        // Same rule as the left part: a negative result leaves aDrawChanged[1] unchanged.
        if (aSearch >= 0) {
            aDrawChanged[1] = drawGlycosidicCleavage(aSearch);
        }
        itsIsInterchangedArray[1] = itsIsInterchanged;

        return aClvgeType;
    }

    public void setIsShowFragment(int theIsShowFragment) {
        itsIsShowFragment = theIsShowFragment;
    }

    /**
     * Draws one hexagonal ring and marks an intra-ring cleavage across two of its edges. Edge k
     * runs from vertex k to vertex k+1, and edge 5 wraps back to vertex 0. theIntraLnkClvgOne must
     * be 0 to 4, because vertex One+1 is read without wrapping. Side marks are drawn only for the
     * edge pairs (0,2), (0,4), (1,5), (1,3), (2,4) and (3,5) with cleavage type 21 or 22. Any
     * other input draws only the plain red cut line.
     */
    public void drawRing(Graphics g, Unit theCleavedUnit, int theXcord, int theYcord, int theIntraLnkClvgOne, int theIntraLnkClvgTwo, int theClvgeType) {
        String aMonomerName = theCleavedUnit.getLabel();
        // Unit types 0, 1 and 2 choose a node font. Any other type keeps the font already set on
        // g.
        switch (theCleavedUnit.getType()) {
            case 0:
                g.setFont(itsNodeFont);
                break;
            case 1:
                g.setFont(itsNodeFont1);
                break;
            case 2:
                g.setFont(itsNodeFont2);
                break;
            default:
                break;
        }
        FontMetrics fm = g.getFontMetrics();
        //Measure a Monomer on the basis of Width and Height

        if (aMonomerName.length() == 0) {
            aMonomerName = "*";
            itsFontHeight = fm.getHeight() - itsFontHeight_Discount;
            itsFontWidth = fm.stringWidth(aMonomerName);

        } else {
            theCleavedUnit.size();
            itsFontHeight = fm.getHeight();
            itsFontWidth = fm.stringWidth(aMonomerName);

        }

        DrawMonomer aDrawMonomer = null;
        // In cartoon view, the monomer's drawn size replaces the text measurements. The details
        // lookup uses the upper-cased label, so an empty label is looked up as "*".
        if (itsIsCartoonView) {
            aDrawMonomer = itsDrawMonomerFactory.getDrawingClass((DrawMonomerDetails) aDetailsMap.get(aMonomerName.toUpperCase()), 4, 0, 0);
            Dimension aMonosDimension = aDrawMonomer.draw(g, false);
            itsFontHeight = aMonosDimension.height;
            itsFontWidth = aMonosDimension.width;
        }
        // Integer halves, so odd sizes round down; a width of 7 gives 3.
        itsHalfFontHeight = itsFontHeight / 2;

        itsHalfFontWidth = itsFontWidth / 2;

        //Draw Monosaccharide
        g.setColor(itsBackgroundColor);

        // Drawn in the background colour, with the baseline 15 px below theYcord.
        g.drawString(aMonomerName, theXcord + 5, theYcord + 10 + 5);

        // Clears a box itsFontWidth wide and 20 px high at the ring origin.
        g.clearRect(theXcord, theYcord, itsFontWidth, 20);

        int[] X = new int[6];
        int[] Y = new int[6];

        //Initial ring coordinates
        X[4] = theXcord;
        Y[4] = Y[1] = theYcord + 10;
        X[3] = X[5] = X[4] + 10;
        X[2] = X[0] = X[5] + 27;
        X[1] = X[0] + 10;
        Y[0] = Y[5] = Y[4] - 10;
        Y[2] = Y[3] = Y[4] + 10;

        //Covering block: reorder the vertices and fill them with the background color
        g.setColor(itsBackgroundColor);

        int xtemp = X[0];
        int ytemp = Y[0];
        int atemp1 = 0;
        int atemp2 = 0;
        X[0] = X[4];
        Y[0] = Y[4];


        atemp1 = X[2];
        atemp2 = Y[2];
        X[2] = xtemp;
        Y[2] = ytemp;
        xtemp = X[1];
        ytemp = Y[1];
        X[1] = X[5];
        Y[1] = Y[5];
        X[5] = X[3];
        Y[5] = Y[3];
        X[3] = xtemp;
        Y[3] = ytemp;
        X[4] = atemp1;
        Y[4] = atemp2;

        g.fillPolygon(X, Y, 6);

        g.setColor(itsAcceptedColor);

        //Normal drawing
        int[] Xn = new int[6];
        int[] Yn = new int[6];

        Xn[4] = theXcord;
        Yn[4] = Yn[1] = theYcord + 10;
        Xn[3] = Xn[5] = Xn[4] + 10;
        Xn[2] = Xn[0] = Xn[5] + 27;
        Xn[1] = Xn[0] + 10;
        Yn[0] = Yn[5] = Yn[4] - 10;
        Yn[2] = Yn[3] = Yn[4] + 10;

        Graphics2D g2d = (Graphics2D) g;
        // This stroke stays set on g after the method returns, and g and g2d are the same object.
        // So a colour set through either one applies to both.
        g2d.setStroke(new BasicStroke(1.5f));
        g2d.drawLine(Xn[4], Yn[4], Xn[5], Yn[5]);
        g2d.drawLine(Xn[5], Yn[5], Xn[0], Yn[0]);
        g2d.drawLine(Xn[0], Yn[0], Xn[1], Yn[1]);
        g2d.drawLine(Xn[1], Yn[1], Xn[2], Yn[2]);
        g2d.drawLine(Xn[2], Yn[2], Xn[3], Yn[3]);
        g2d.drawLine(Xn[3], Yn[3], Xn[4], Yn[4]);

        //Midpoints of the two cleaved ring edges
        int aStartX = 0;
        int aStartY = 0;
        int aEndX = 0;
        int aEndY = 0;
        aStartX = Xn[theIntraLnkClvgOne];
        aStartY = Yn[theIntraLnkClvgOne];
        aEndX = Xn[theIntraLnkClvgOne + 1];
        aEndY = Yn[theIntraLnkClvgOne + 1];

        int x1 = (aStartX + aEndX) / 2;
        int y1 = (aStartY + aEndY) / 2;
        aStartX = Xn[theIntraLnkClvgTwo];
        aStartY = Yn[theIntraLnkClvgTwo];
        // Edge 5 closes the ring back to vertex 0.
        if (theIntraLnkClvgTwo == 5) {
            aEndX = Xn[0];
            aEndY = Yn[0];
        } else {
            aEndX = Xn[theIntraLnkClvgTwo + 1];
            aEndY = Yn[theIntraLnkClvgTwo + 1];
        }
        int x2 = (aStartX + aEndX) / 2;
        int y2 = (aStartY + aEndY) / 2;
        g.setColor(Color.red);



        // These offsets stay 0 unless a branch below sets them. The final cut line then joins the
        // bare midpoints.
        int aExtraX1 = 0;
        int aExtraY1 = 0;
        int aExtraX2 = 0;
        int aExtraY2 = 0;
        // In each branch, the red ticks mark the cut ends. The 7 px dot is roughly centred on
        // vertex 0 (offset -3,-2). The rejected colour then repaints the edges, and the half edges
        // back to the midpoints, on the side the cut removes. Because these lines go over the
        // green outline, they must come after it.
        if (theIntraLnkClvgOne == 0 && theIntraLnkClvgTwo == 2) {
            g2d.setColor(itsRejectedColor);

            if (theClvgeType == 21) {
                g2d.setColor(Color.red);
                aExtraX1 = 5;
                aExtraY1 = -5;
                aExtraX2 = -5;
                aExtraY2 = 5;
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 - 5, y1 + aExtraY1 - 1);
                g2d.drawLine(x2 + aExtraX2 - 5, y2 + aExtraY2, x2 + aExtraX2, y2 + aExtraY2);
                // Vertex 0 lies on the kept side here, so its dot is drawn in the accepted colour
                // before switching back.
                g.setColor(itsAcceptedColor);
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.setColor(itsRejectedColor);
                g2d.drawLine(Xn[1], Yn[1], Xn[2], Yn[2]);
                g2d.drawLine(x1, y1, Xn[1], Yn[1]);
                g2d.drawLine(Xn[2], Yn[2], x2, y2);

            } else if (theClvgeType == 22) {
                g2d.setColor(Color.red);
                aExtraX1 = 5;
                aExtraY1 = -5;
                aExtraX2 = -5;
                aExtraY2 = 5;

                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1);
                g2d.drawLine(x2 + aExtraX2 + 6, y2 + aExtraY2, x2 + aExtraX2, y2 + aExtraY2);
                g2d.setColor(itsRejectedColor);
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.drawLine(Xn[3], Yn[3], Xn[4], Yn[4]);
                g2d.drawLine(Xn[4], Yn[4], Xn[5], Yn[5]);
                g2d.drawLine(Xn[5], Yn[5], Xn[0], Yn[0]);
                g2d.drawLine(Xn[0], Yn[0], x1, y1);
                g2d.drawLine(x2, y2, Xn[3], Yn[3]);

            }
        } else if (theIntraLnkClvgOne == 0 && theIntraLnkClvgTwo == 4) {

            if (theClvgeType == 21) {
                aExtraX1 = 5;
                aExtraY1 = 0;
                aExtraX2 = -5;
                aExtraY2 = 0;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1 - 5);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2 + aExtraY2 - 5);
                g2d.setColor(itsRejectedColor);

                // Set through g, which is the same object as g2d. This overrides the rejected
                // colour set just above.
                g.setColor(itsAcceptedColor);
                //Unmodified Bond
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g.setColor(itsRejectedColor);
                g2d.drawLine(Xn[1], Yn[1], Xn[2], Yn[2]);
                g2d.drawLine(Xn[2], Yn[2], Xn[3], Yn[3]);
                g2d.drawLine(Xn[3], Yn[3], Xn[4], Yn[4]);

                g2d.drawLine(x1, y1, Xn[1], Yn[1]);
                g2d.drawLine(Xn[4], Yn[4], x2, y2);
            } else if (theClvgeType == 22) {

                aExtraX1 = 5;
                aExtraY1 = 0;
                aExtraX2 = -5;
                aExtraY2 = 0;

                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1 + 5);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2 + aExtraY2 + 5);
                g2d.setColor(itsRejectedColor);
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.drawLine(Xn[5], Yn[5], Xn[0], Yn[0]);
                g2d.drawLine(Xn[0], Yn[0], x1, y1);
                g2d.drawLine(x2, y2, Xn[5], Yn[5]);
            }
        } else if (theIntraLnkClvgOne == 1 && theIntraLnkClvgTwo == 5) {

            if (theClvgeType == 21) {
                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 - 6, y1 + aExtraY1 + 1);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2 + aExtraY2);
                g2d.setColor(itsRejectedColor);
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.drawLine(Xn[0], Yn[0], Xn[1], Yn[1]);
                g2d.drawLine(x1, y1, Xn[1], Yn[1]);
                g2d.drawLine(Xn[0], Yn[0], x2, y2);
            } else if (theClvgeType == 22) {
                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 + 6, y2 + aExtraY2 - 1);
                g2d.setColor(itsRejectedColor);
                g.setColor(itsAcceptedColor);
                //Unmodified Bond
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g.setColor(itsRejectedColor);
                g2d.drawLine(Xn[2], Yn[2], Xn[3], Yn[3]);
                g2d.drawLine(Xn[3], Yn[3], Xn[4], Yn[4]);
                g2d.drawLine(Xn[4], Yn[4], Xn[5], Yn[5]);
                g2d.drawLine(Xn[2], Yn[2], x1, y1);
                g2d.drawLine(x2, y2, Xn[5], Yn[5]);

            }
        } else if (theIntraLnkClvgOne == 1 && theIntraLnkClvgTwo == 3) {

            if (theClvgeType == 21) {
                aExtraX1 = 5;
                aExtraY1 = 0;
                aExtraX2 = -5;
                aExtraY2 = 0;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1 + 5);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2 + aExtraY2 + 5);
                g2d.setColor(itsRejectedColor);
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.drawLine(Xn[0], Yn[0], Xn[1], Yn[1]);
                g2d.drawLine(Xn[4], Yn[4], Xn[5], Yn[5]);
                g2d.drawLine(Xn[5], Yn[5], Xn[0], Yn[0]);
                g2d.drawLine(x1, y1, Xn[1], Yn[1]);
                g2d.drawLine(Xn[4], Yn[4], x2, y2);
            } else if (theClvgeType == 22) {
                aExtraX1 = 5;
                aExtraY1 = 0;
                aExtraX2 = -5;
                aExtraY2 = 0;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1 - 5);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2 + aExtraY2 - 5);
                g2d.setColor(itsRejectedColor);
                g.setColor(itsAcceptedColor);
                //Unmodified Bond
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g.setColor(itsRejectedColor);

                g2d.drawLine(Xn[2], Yn[2], Xn[3], Yn[3]);

                g2d.drawLine(Xn[2], Yn[2], x1, y1);
                g2d.drawLine(x2, y2, Xn[3], Yn[3]);
            }
        } else if (theIntraLnkClvgOne == 2 && theIntraLnkClvgTwo == 4) {
            if (theClvgeType == 21) {
                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 - 6, y1 + aExtraY1 + 1);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2 + aExtraY2);
                g2d.setColor(itsRejectedColor);

                //Unmodified Bond
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.drawLine(Xn[0], Yn[0], Xn[1], Yn[1]);
                g2d.drawLine(Xn[1], Yn[1], Xn[2], Yn[2]);

                g2d.drawLine(Xn[5], Yn[5], Xn[0], Yn[0]);
                g2d.drawLine(x1, y1, Xn[2], Yn[2]);
                g2d.drawLine(Xn[5], Yn[5], x2, y2);
            } else if (theClvgeType == 22) {
                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5, y1 + aExtraY1);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 + 6, y2 + aExtraY2 - 1);
                g2d.setColor(itsRejectedColor);
                g.setColor(itsAcceptedColor);
                //Unmodified Bond
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g.setColor(itsRejectedColor);
                g2d.drawLine(Xn[3], Yn[3], Xn[4], Yn[4]);

                g2d.drawLine(Xn[3], Yn[3], x1, y1);
                g2d.drawLine(x2, y2, Xn[4], Yn[4]);

            }
        } else if (theIntraLnkClvgOne == 3 && theIntraLnkClvgTwo == 5) {
            if (theClvgeType == 21) {
                aExtraX1 = -5;
                aExtraY1 = 5;
                aExtraX2 = 5;
                aExtraY2 = -5;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 - 5, y1 + aExtraY1);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 6, y2 + aExtraY2 - 1);
                g2d.setColor(itsRejectedColor);
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g2d.drawLine(Xn[0], Yn[0], Xn[1], Yn[1]);
                g2d.drawLine(Xn[1], Yn[1], Xn[2], Yn[2]);
                g2d.drawLine(Xn[2], Yn[2], Xn[3], Yn[3]);
                g2d.drawLine(x1, y1, Xn[3], Yn[3]);
                g2d.drawLine(Xn[0], Yn[0], x2, y2);
            } else if (theClvgeType == 22) {
                aExtraX1 = -5;
                aExtraY1 = 5;
                aExtraX2 = 5;
                aExtraY2 = -5;
                g2d.setColor(Color.red);
                g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 6, y1 + aExtraY1 + 1);
                g2d.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 + 5, y2 + aExtraY2);
                g2d.setColor(itsRejectedColor);
                g.setColor(itsAcceptedColor);
                //Unmodified Bond
                g2d.fillOval(Xn[0] - 3, Yn[0] - 2, 7, 7);
                g.setColor(itsRejectedColor);
                g2d.drawLine(Xn[4], Yn[4], Xn[5], Yn[5]);

                g2d.drawLine(Xn[4], Yn[4], x1, y1);
                g2d.drawLine(x2, y2, Xn[5], Yn[5]);
            }
        }

        //Cleavage line across the ring
        g2d.setColor(Color.red);
        g2d.drawLine(x1 + aExtraX1, y1 + aExtraY1, x2 + aExtraX2, y2 + aExtraY2);

    }

	public void drawPentoseRing(Graphics g, Unit theCleavedUnit, int theXcord, int theYcord, int theIntraLnkClvgOne,
            int theIntraLnkClvgTwo, int theClvgeType) {

        // The label must not be null, because length() is called on it below.
        String aMonomerName = theCleavedUnit.getLabel();
        
        // Only types 0, 1 and 2 choose a font. Any other type keeps whatever font g already has.
        switch (theCleavedUnit.getType()) {
            case 0:
                g.setFont(itsNodeFont);
                break;
            case 1:
                g.setFont(itsNodeFont1);
                break;
            case 2:
                g.setFont(itsNodeFont2);
                break;
        }

        FontMetrics aFontMetrics = g.getFontMetrics();

        // Getting the dimensions to array the monomer name.

        if (aMonomerName.length() == 0) {
            aMonomerName = "*";
            // itsFontHeight_Discount reduces the metric height only for the "*" case.
            itsFontHeight = aFontMetrics.getHeight() - itsFontHeight_Discount;
            itsFontWidth = aFontMetrics.stringWidth(aMonomerName);
        } else {
            Dimension aDimension = theCleavedUnit.size();
            itsFontHeight = aDimension.height;
            itsFontWidth = aFontMetrics.stringWidth(aMonomerName);

        }

        // The font size fields are shared state of the canvas. Each call overwrites them for the
        // last unit drawn.
        itsHalfFontHeight = itsFontHeight / 2;
        itsHalfFontWidth = itsFontWidth / 2;

        // ERASING THE ALIAS NAME AND FORMING THE PENTOSE RING

        g.setColor(itsBackgroundColor);
        g.drawString(aMonomerName, theXcord + 5, theYcord + 10 + 5);
        g.clearRect(theXcord, theYcord, itsFontWidth, 20);

        // setting the initial x coordinates of the pentose ring at point "A"
        int x[] = new int[5];
        int y[] = new int[5];

        x[4] = theXcord;
        y[4] = theYcord + 10;

        // setting the initial x coordinates of the pentose ring at point "B"

        x[3] = x[4] + 10;
        y[3] = y[4] + 20;

        // setting the initial x coordinates of the pentose ring at point "C"
        x[2] = x[3] + 25;
        y[2] = y[3];

        // setting the initial x coordinates of the pentose ring at point "D"
        x[1] = x[4] + 45;
        y[1] = y[4];

        // setting the initial x coordinates of the pentose ring at point "E"

        x[0] = (x[3] + x[2]) / 2;
        y[0] = y[4] - 20;

        g.setColor(itsBackgroundColor);

        // erasing the old pentose ring.. in three steps(triangular fill analogue)

        int xtemp = x[0];
        int ytemp = y[0];
        int atemp1 = 0, atemp2 = 0;

        // The five points are rotated one slot (old 4 to 0, old 0 to 1, old 1 to 2, old 2 to 3,
        // old 3 to 4) before filling. For theXcord=0, theYcord=0 the filled outline is
        // (0,10),(17,-10),(45,10),(35,30),(10,30).
        x[0] = x[4];
        y[0] = y[4];

        // step -1
        atemp1 = x[1];
        atemp2 = y[1];
        x[1] = xtemp;
        y[1] = ytemp;

        // step -2
        xtemp = x[2];
        ytemp = y[2];
        x[2] = atemp1;
        y[2] = atemp2;

        // step-3
        atemp1 = x[3];
        atemp2 = y[3];
        x[3] = xtemp;
        y[3] = ytemp;
        x[4] = atemp1;
        y[4] = atemp2;

        // This fill paints over any ring already drawn here in the background colour before the
        // new outline is stroked.
        g.fillPolygon(x, y, 5);

        // Forming the new pentose ring in the modified coordinates.

        g.setColor(itsAcceptedColor);

        int xn[] = new int[5];
        int yn[] = new int[5];

        xn[4] = theXcord;
        yn[4] = theYcord + 10;

        // The apex sits at +22 here, while the erased ring used (x[3]+x[2])/2, which is +22 after
        // integer division of 45/2. Both outlines share the same apex.
        xn[0] = xn[4] + 22;
        yn[0] = yn[4] - 20;

        // INDENTING THE PENTAGON FOR CLEAN RECTIFICATION

        xn[3] = xn[4] + 10;
        yn[3] = yn[4] + 20;

        xn[2] = xn[3] + 25;
        yn[2] = yn[3];

        xn[1] = xn[4] + 45;
        yn[1] = yn[4];

        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(new BasicStroke(1.5f));
        // The outline runs 4 to 0 to 1 to 2 to 3 to 4, so edge i runs from xn[i] to xn[i+1], and
        // edge 4 closes back to xn[0].
        g2.drawLine(xn[4], yn[4], xn[0], yn[0]);
        g2.drawLine(xn[0], yn[0], xn[1], yn[1]);
        g2.drawLine(xn[1], yn[1], xn[2], yn[2]);
        g2.drawLine(xn[2], yn[2], xn[3], yn[3]);
        g2.drawLine(xn[3], yn[3], xn[4], yn[4]);

        // CARRYING OUT THE RESPECTIVE INTERNAL CLEAVAGE.

        // STEP-1 TO FIND THE COMPUTED INTERNAL X and Y cleavage co-ordinate

        int aStartX = 0;
        int aStartY = 0;
        int aEndX = 0;
        int aEndY = 0;

        // theIntraLnkClvgOne must be 0 to 3, because index theIntraLnkClvgOne + 1 is read without
        // wrapping. A value of 4 would go past the end of the five-element arrays.
        aStartX = xn[theIntraLnkClvgOne];
        aStartY = yn[theIntraLnkClvgOne];
        aEndX = xn[theIntraLnkClvgOne + 1];
        aEndY = yn[theIntraLnkClvgOne + 1];

        // x1,y1 is the midpoint of edge theIntraLnkClvgOne. For edge 0 at theXcord=0, theYcord=0
        // this is ((0+22)/2, (10-10)/2) = (11,0).
        int x1 = (aStartX + aEndX) / 2;
        int y1 = (aStartY + aEndY) / 2;

        aStartX = xn[theIntraLnkClvgTwo];
        aStartY = yn[theIntraLnkClvgTwo];

        //when theIntraLnkClvgTwo == 4 the edge wraps around and ends at xn[0] and yn[0]
        if (theIntraLnkClvgTwo == 4) {
            aEndX = xn[0];
            aEndY = yn[0];

        } else {

            aEndX = xn[theIntraLnkClvgTwo + 1];
            aEndY = yn[theIntraLnkClvgTwo + 1];
        }

        // x2,y2 is the midpoint of edge theIntraLnkClvgTwo, which may be 0 to 4.
        int x2 = (aStartX + aEndX) / 2;
        int y2 = (aStartY + aEndY) / 2;

        g.setColor(Color.red);

        int aExtraX1 = 0;
        int aExtraY1 = 0;
        int aExtraX2 = 0;
        int aExtraY2 = 0;

        // Only the pairs (0,2), (1,4), (1,3) and (2,4) get end marks and a redrawn half. Any other
        // pair, or a type other than 21 or 22, leaves the offsets at zero, and only the plain red
        // line between the two midpoints is drawn.
        if ((theIntraLnkClvgOne == 0) && (theIntraLnkClvgTwo == 2)) {

            g2.setColor(itsRejectedColor);

            // Type 21 redraws the half of the ring on one side of the cut in the rejected colour.
            // Type 22 redraws the other half.
            if (theClvgeType == 21) {

                g2.setColor(Color.red);
                aExtraX1 = 5;
                aExtraY1 = -5;
                aExtraX2 = -5;
                aExtraY2 = 5;

                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1 - 5, y1 + aExtraY1 - 1);
                g2.drawLine(x2 + aExtraX2 - 5, y2 + aExtraY2, x2 + aExtraX2, y2
                        + aExtraY2);

                g.setColor(itsAcceptedColor);
                // The dot at the apex is filled in the accepted colour for 21. g and g2 are the
                // same object, so the setColor on g applies to g2 too.
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g2.setColor(itsRejectedColor);

                g2.drawLine(xn[1], yn[1], xn[2], yn[2]);
                g2.drawLine(x1, y1, xn[1], yn[1]);
                g2.drawLine(xn[2], yn[2], x2, y2);

            } else if (theClvgeType == 22) {
                g2.setColor(Color.red);

                aExtraX1 = 5;
                aExtraY1 = -5;
                aExtraX2 = -5;
                aExtraY2 = 5;

                g2.drawLine(x1 + aExtraX1, y1 + aExtraY1, x1 + aExtraX1 + 5,
                        y1 + aExtraY1);
                g2.drawLine(x2 + aExtraX2 + 6, y2 + aExtraY2, x2 + aExtraX2, y2
                        + aExtraY2);

                g2.setColor(itsRejectedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g2.drawLine(xn[3], yn[3], xn[4], yn[4]);
                g2.drawLine(xn[4], yn[4], xn[0], yn[0]);
                g2.drawLine(xn[0], yn[0], x1, y1);
                g2.drawLine(x2, y2, xn[3], yn[3]);
            }

        } else if ((theIntraLnkClvgOne == 1) && (theIntraLnkClvgTwo == 4)) {

            // Self internal cleavage for O-2,4 - opened

            if (theClvgeType == 21) {

                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;

                g2.setColor(Color.red);
                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1 - 5, y1 + aExtraY1 + 5);
                g2.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2
                        + aExtraY2 + 5);

                g2.setColor(itsRejectedColor);

                g.setColor(itsAcceptedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g.setColor(itsRejectedColor);
                g2.drawLine(xn[0], yn[0], xn[1], yn[1]);
                g2.drawLine(x1, y1, xn[1], yn[1]);
                g2.drawLine(xn[0], yn[0], x2, y2);

            } else if (theClvgeType == 22) {

                // reverse cleavage O-2,4

                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;

                g2.setColor(Color.red);
                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1 + 5, y1 + aExtraY1 - 5);
                g2.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 + 5, y2
                        + aExtraY2 - 5);

                g2.setColor(itsRejectedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g2.drawLine(xn[2], yn[2], xn[3], yn[3]);
                g2.drawLine(xn[3], yn[3], xn[4], yn[4]);
                g2.drawLine(xn[2], yn[2], x1, y1);
                g2.drawLine(x2, y2, xn[4], yn[4]);

            }

        } else if ((theIntraLnkClvgOne == 1) && (theIntraLnkClvgTwo == 3)) {

            // self O-2,3 cleavage with vertical end marks

            if (theClvgeType == 21) {

                aExtraX1 = 5;
                aExtraY1 = 0;
                aExtraX2 = -5;
                aExtraY2 = 0;

                g2.setColor(Color.red);
                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1, y1 + aExtraY1 + 5);
                g2.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2, y2
                        + aExtraY2 + 5);

                g2.setColor(itsRejectedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g2.drawLine(xn[0], yn[0], xn[1], yn[1]);
                g2.drawLine(xn[4], yn[4], xn[0], yn[0]);

                g2.drawLine(x1, y1, xn[1], yn[1]);
                g2.drawLine(xn[4], yn[4], x2, y2);

            } else if (theClvgeType == 22) {

                // reverse cleavage O-2,3

                aExtraX1 = 5;
                aExtraY1 = 0;
                aExtraX2 = -5;
                aExtraY2 = 0;

                g2.setColor(Color.red);
                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1, y1 + aExtraY1 - 5);
                g2.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2, y2
                        + aExtraY2 - 5);

                g2.setColor(itsRejectedColor);
                g.setColor(itsAcceptedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g.setColor(itsRejectedColor);

                g2.drawLine(xn[2], yn[2], xn[3], yn[3]);
                g2.drawLine(xn[2], yn[2], x1, y1);
                g2.drawLine(x2, y2, xn[3], yn[3]);

            }

        } else if ((theIntraLnkClvgOne == 2) && (theIntraLnkClvgTwo == 4)) {

            // self O-2,4 cleavage with horizontal end marks

            if (theClvgeType == 21) {

                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;

                g2.setColor(Color.red);
                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1 - 5, y1 + aExtraY1);
                g2.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 - 5, y2
                        + aExtraY2);

                g2.setColor(itsRejectedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g2.drawLine(xn[0], yn[0], xn[1], yn[1]);
                g2.drawLine(xn[1], yn[1], xn[2], yn[2]);

                g2.drawLine(x1, y1, xn[2], yn[2]);
                g2.drawLine(xn[0], yn[0], x2, y2);

            } else if (theClvgeType == 22) {

                aExtraX1 = 5;
                aExtraY1 = 5;
                aExtraX2 = -5;
                aExtraY2 = -5;

                g2.setColor(Color.red);
                g2
                        .drawLine(x1 + aExtraX1, y1 + aExtraY1, x1
                                + aExtraX1 + 5, y1 + aExtraY1);
                g2.drawLine(x2 + aExtraX2, y2 + aExtraY2, x2 + aExtraX2 + 5, y2
                        + aExtraY2);

                g2.setColor(itsRejectedColor);
                g.setColor(itsAcceptedColor);
                g2.fillOval(xn[0] - 3, yn[0] - 2, 7, 7);

                g.setColor(itsRejectedColor);

                g2.drawLine(xn[3], yn[3], xn[4], yn[4]);
                g2.drawLine(xn[3], yn[3], x1, y1);
                g2.drawLine(x2, y2, xn[4], yn[4]);
            }

        }

        // STEP-2 ACTUAL INTERNAL CLEAVAGE
        g2.setColor(Color.red);
        // This runs after the branches above, so it is drawn last and on top of them.
        g2.drawLine(x1 + aExtraX1, y1 + aExtraY1, x2 + aExtraX2, y2 + aExtraY2);

    }

	/**
	 * @method getter for max x, max Y
	 */
	public int getMaxX()
	{
		return itsMaxX;
	}

	public int getMaxY()
	{
		return itsMaxY;
	}

	/**
	 * @method sets the max X,Y of the canvas.
	 */
	public void setMaxX(int theMaxX)
	{
		itsMaxX = theMaxX;
	}

	public void setMaxY(int theMaxY)
	{
		itsMaxY = theMaxY;
	}

	/*
	 * Draws the A-type cleavage of a linear monomer in the accepted color.
	 * theIsMonomer selects which monomer is cleaved.
	 */
	public void drawLinearAClvg(Graphics g, int theIntraLnkClvgOne,
			int theIntraLnkClvgTwo, int theIsMonomer)
	{
		Graphics2D g2 = ((Graphics2D) g);
		g2.setStroke(new BasicStroke(1.5f));
        int aLinearStructureType;

		// Covering the monomer label with the background color.

		ChangedUnitCoordinates aChangedUnitCoordinates = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector
				.elementAt(theIsMonomer);

		g2.setColor(itsBackgroundColor);
        g2.setFont(itsNodeFont);

        // In text view, the label is painted over in the background colour. In cartoon view, a
        // 20x20 box at the unit's position is cleared instead.
        if (!itsIsCartoonView) {
            g2.drawString(aChangedUnitCoordinates.getUnitObj().getLabel(),
                    aChangedUnitCoordinates.getChangedX(),
                    aChangedUnitCoordinates.getChangedY());
            g2.drawString(aChangedUnitCoordinates.getUnitObj().getLabel(),
                    aChangedUnitCoordinates.getChangedX(), aChangedUnitCoordinates
                    .getChangedY());
        } else {
            g2.clearRect(aChangedUnitCoordinates.getChangedX(),
                    aChangedUnitCoordinates.getChangedY(), 20, 20);
        }

		String aMonomerType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj
				.getNodeInfoList().get(theIsMonomer)).getMonomerType();

		// Structure types other than 1 to 4 draw nothing after the label is erased.
		aLinearStructureType = getLinearStructureTypeByGroupName(aMonomerType);

		if (aLinearStructureType == 1) // Linear plus Monomer:
		{
			g2.setColor(itsAcceptedColor);
			g2.setFont(itsNodeFont);

			// Each shape gets an edge number counted from the opposite end: 5, 7, 4 or 5 minus
			// theIntraLnkClvgTwo. The last argument, 21, selects the A-type drawing.
			drawPlus(g2, aChangedUnitCoordinates, 5 - theIntraLnkClvgTwo,
					21);

		} else if (aLinearStructureType == 2) // Linear NeuAc
		{
			g2.setColor(itsAcceptedColor);
			g2.setFont(itsNodeFont);

			drawLinearNeu(g2, aChangedUnitCoordinates, 7 - theIntraLnkClvgTwo,
					21);

		} else if (aLinearStructureType == 3) // Linear Pentose ring:
		{
			g2.setColor(itsAcceptedColor);
			g2.setFont(itsNodeFont);

			drawLinearPentose(g2, aChangedUnitCoordinates,
					4 - theIntraLnkClvgTwo, 21);

		} else if (aLinearStructureType == 4) // Linear Hexose ring:
		{
			g2.setColor(itsAcceptedColor);
			g2.setFont(itsNodeFont);

			drawLinearHexose(g2, aChangedUnitCoordinates,
					5 - theIntraLnkClvgTwo, 21);
		}

	}

	/* Draws the X-type cleavage of a linear monomer in the rejected color. */
	public void drawLinearXClvg(Graphics g, int theIntraLnkClvgOne,
			int theIntraLnkClvgTwo, int theIsMonomer)
	{
		Graphics2D g2 = ((Graphics2D) g);
		g2.setStroke(new BasicStroke(1.5f));

        int aLinearStructureType;

		// Covering the monomer label with the background color.

		ChangedUnitCoordinates aChangedUnitCoordinates = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector
				.elementAt(theIsMonomer);

		g2.setColor(itsBackgroundColor);

        // The label is covered three times: in the current font, in itsNodeFont, and in
        // itsFontSUP. This erases it whichever of those fonts it was drawn in.
        if (!itsIsCartoonView) {
            g2.drawString(aChangedUnitCoordinates.getUnitObj().getLabel(),
                    aChangedUnitCoordinates.getChangedX(),
                    aChangedUnitCoordinates.getChangedY());

            g2.setFont(itsNodeFont);
            g2.drawString(aChangedUnitCoordinates.getUnitObj().getLabel(),
                    aChangedUnitCoordinates.getChangedX(),
                    aChangedUnitCoordinates.getChangedY());
            g2.setFont(itsFontSUP);
            g2.drawString(aChangedUnitCoordinates.getUnitObj().getLabel(),
                    aChangedUnitCoordinates.getChangedX(), aChangedUnitCoordinates
                    .getChangedY());
        } else {
            g2.clearRect(aChangedUnitCoordinates.getChangedX(),
                    aChangedUnitCoordinates.getChangedY(), 20, 20);
        }

		String aMonomerType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj
				.getNodeInfoList().get(theIsMonomer)).getMonomerType();

		aLinearStructureType = getLinearStructureTypeByGroupName(aMonomerType);

		if (aLinearStructureType == 1) // Linear plus Monomer:
		{
			g2.setColor(itsRejectedColor);

			g2.setFont(itsNodeFont);

			drawPlus(g2, aChangedUnitCoordinates, 5 - theIntraLnkClvgTwo,
					22);

		} else if (aLinearStructureType == 2) // Linear NeuAc
		{
			g2.setColor(itsRejectedColor);
			g2.setFont(itsNodeFont);

			drawLinearNeu(g2, aChangedUnitCoordinates, 7 - theIntraLnkClvgTwo,
					22);

		} else if (aLinearStructureType == 3) // Linear Pentose ring:
		{
			g2.setColor(itsRejectedColor);
			g2.setFont(itsNodeFont);

			drawLinearPentose(g2, aChangedUnitCoordinates,
					4 - theIntraLnkClvgTwo, 22);

		} else if (aLinearStructureType == 4) // Linear Hexose ring:
		{
			g2.setColor(itsRejectedColor);
			g2.setFont(itsNodeFont);

			drawLinearHexose(g2, aChangedUnitCoordinates,
					5 - theIntraLnkClvgTwo, 22);
		}

	}

  /**
   * Four rungs at 12..48 on a 60 px stem; the end square and the label baseline are at base Y + 60
   * and + 75.
   */
  public void drawPlus(Graphics theG, ChangedUnitCoordinates theChangedUnitCoordinates, int theClvgNo, int theClvgType){
    theG.drawLine(theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY(), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+60);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+12, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+12);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+24, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+24);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+36, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+36);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+48, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+48);
    theG.setColor(Color.red);
    // The cut line sits halfway between rung theClvgNo and the next one: row = 12*theClvgNo+6. For
    // theClvgNo 2 that is base Y + 30, between the rungs at 24 and 36. No range check is made, so
    // a large theClvgNo puts the line below the drawn stem.
    theG.drawLine(theChangedUnitCoordinates.getChangedX()-8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6));
    // Type 21 draws the end ticks pointing up (-5) and colours the lower part in itsRejectedColor.
    // Type 22 draws them pointing down (+5) in itsAcceptedColor. Any other type draws only the red
    // cut line and leaves the colour red.
    if (theClvgType == 21){
      theG.drawLine(theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)-5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)-5);
      theG.setColor(itsRejectedColor);
      // A 5x5 end square whose left edge is at X+6 so that it covers the stem at X+8. It is drawn
      // in the branch colour before the lower stem.
      theG.fillRect(theChangedUnitCoordinates.getChangedX()+8-2,theChangedUnitCoordinates.getChangedY()+60, 5, 5);
      // Redraws the stem from the cut row down to the end in the branch colour, over the stem
      // drawn first.
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+60);
      int aMaxY = theChangedUnitCoordinates.getChangedY()+60;
      int aTMaxY = aMaxY;
      // Starts at the bottom end and steps up 12 px, redrawing each rung over the coloured stem
      // until the rung just below the cut row. Example: base Y 100, cut 1, cut row 118; rungs are
      // drawn at 148, 136, 124 and the loop stops when aMaxY reaches 136 (not greater than 130). A
      // cut at or below the bottom draws no rungs.
      while(!(aMaxY <= theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6) + 12)){
        theG.drawLine(theChangedUnitCoordinates.getChangedX(), aMaxY-12, theChangedUnitCoordinates.getChangedX() + 16, aMaxY-12);
        aMaxY = aMaxY - 12;
      }
      // itsMaxY keeps the lowest Y drawn by any call, counting the end square but not the label
      // below it. It only grows and is never reset here, so it keeps its value across repaints
      // until some other code resets it.
      if (aTMaxY > itsMaxY){itsMaxY = aTMaxY;}
      //-- draw Reducing Sugar Annotation
      theG.setColor(itsReducingTerminalColor);
      FontMetrics aFontMetrics = theG.getFontMetrics();
      // Half the label width in the current font, so the label is centred on the stem at X+8
      // (shifted right by 1 px). itsReducingTerminal is only set to null in the code shown, and it
      // must hold a string before a 21 or 22 cut is drawn, because stringWidth and drawString both
      // need non-null text.
      int aVal = aFontMetrics.stringWidth(itsReducingTerminal)/2;
      // The label baseline is 15 px below the stem end, so the text falls below the end square.
      theG.drawString(itsReducingTerminal, theChangedUnitCoordinates.getChangedX()+8+1-aVal , theChangedUnitCoordinates.getChangedY()+60+15);
    }
    else if (theClvgType == 22) {
      theG.drawLine(theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)+5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)+5);
      theG.setColor(itsAcceptedColor);
      theG.fillRect(theChangedUnitCoordinates.getChangedX()+8-2,theChangedUnitCoordinates.getChangedY()+60, 5, 5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+60);
      int aMaxY = theChangedUnitCoordinates.getChangedY()+60;
      int aTMaxY = aMaxY;
      while(!(aMaxY <= theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6) + 12)){
        theG.drawLine(theChangedUnitCoordinates.getChangedX(), aMaxY-12, theChangedUnitCoordinates.getChangedX() + 16, aMaxY-12);
        aMaxY = aMaxY - 12;
      }
      if (aTMaxY > itsMaxY){itsMaxY = aTMaxY;}
      //-- draw Reducing Sugar Annotation
      theG.setColor(itsReducingTerminalColor);
      FontMetrics aFontMetrics = theG.getFontMetrics();
      int aVal = aFontMetrics.stringWidth(itsReducingTerminal)/2;
      theG.drawString(itsReducingTerminal, theChangedUnitCoordinates.getChangedX()+8+1-aVal , theChangedUnitCoordinates.getChangedY()+60+15);
    }
  }

  /**
   * Six rungs at 12..72. Unlike the other two methods, the stem ends one rung further down at +84,
   * so the coloured part, the square and itsMaxY use +84 and the label baseline goes to +109.
   */
  public void drawLinearNeu (Graphics theG, ChangedUnitCoordinates theChangedUnitCoordinates, int theClvgNo,int theClvgType) {
    theG.drawLine(theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY(), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+72);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+12, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+12);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+24, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+24);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+36, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+36);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+48, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+48);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+60, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+60);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+72, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+72);
    theG.setColor(Color.red);
    theG.drawLine(theChangedUnitCoordinates.getChangedX()-8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6));
    if (theClvgType == 21){
      theG.drawLine(theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)-5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)-5);
      theG.setColor(itsRejectedColor);
      theG.fillRect(theChangedUnitCoordinates.getChangedX()+8-2,theChangedUnitCoordinates.getChangedY()+72+12, 5, 5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+72+12);
      int aMaxY = theChangedUnitCoordinates.getChangedY()+72+12;
      int aTMaxY = aMaxY;
      while(!(aMaxY <= theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6) + 12)){
        theG.drawLine(theChangedUnitCoordinates.getChangedX(), aMaxY-12, theChangedUnitCoordinates.getChangedX() + 16, aMaxY-12);
        aMaxY = aMaxY - 12;
      }
      if (aTMaxY > itsMaxY){itsMaxY = aTMaxY;}
      //-- draw Reducing Sugar Annotation
      theG.setColor(itsReducingTerminalColor);
      FontMetrics aFontMetrics = theG.getFontMetrics();
      int aVal = aFontMetrics.stringWidth(itsReducingTerminal)/2;
      theG.drawString(itsReducingTerminal, theChangedUnitCoordinates.getChangedX()+8+1-aVal , theChangedUnitCoordinates.getChangedY()+72+12+25);
    }
    else if (theClvgType == 22) {
      theG.drawLine(theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)+5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)+5);
      theG.setColor(itsAcceptedColor);
      theG.fillRect(theChangedUnitCoordinates.getChangedX()+8-2,theChangedUnitCoordinates.getChangedY()+72+12, 5, 5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+72+12);
      int aMaxY = theChangedUnitCoordinates.getChangedY()+72+12;
      int aTMaxY = aMaxY;
      while(!(aMaxY <= theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6) + 12)){
        theG.drawLine(theChangedUnitCoordinates.getChangedX(), aMaxY-12, theChangedUnitCoordinates.getChangedX() + 16, aMaxY-12);
        aMaxY = aMaxY - 12;
      }
      if (aTMaxY > itsMaxY){itsMaxY = aTMaxY;}
      //-- draw Reducing Sugar Annotation
      theG.setColor(itsReducingTerminalColor);
      FontMetrics aFontMetrics = theG.getFontMetrics();
      int aVal = aFontMetrics.stringWidth(itsReducingTerminal)/2;
      theG.drawString(itsReducingTerminal, theChangedUnitCoordinates.getChangedX()+8+1-aVal , theChangedUnitCoordinates.getChangedY()+72+12+25);
    }
  }

  /**
   * Three rungs at 12..36 on a 48 px stem; the square and itsMaxY are at +48 and the label
   * baseline is at +63.
   */
  public void drawLinearPentose(Graphics theG, ChangedUnitCoordinates theChangedUnitCoordinates, int theClvgNo,int theClvgType){
    theG.drawLine(theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY(), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+48);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+12, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+12);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+24, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+24);
    theG.drawLine(theChangedUnitCoordinates.getChangedX(),theChangedUnitCoordinates.getChangedY()+36, theChangedUnitCoordinates.getChangedX()+16, theChangedUnitCoordinates.getChangedY()+36);
    theG.setColor(Color.red);
    theG.drawLine(theChangedUnitCoordinates.getChangedX()-8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6));
    if (theClvgType == 21){
      theG.drawLine(theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)-5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)-5);
      theG.setColor(itsRejectedColor);
      theG.fillRect(theChangedUnitCoordinates.getChangedX()+8-2,theChangedUnitCoordinates.getChangedY()+48, 5, 5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+48);
      int aMaxY = theChangedUnitCoordinates.getChangedY()+48;
      int aTMaxY = aMaxY;
      while(!(aMaxY <= theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6) + 12)){
        theG.drawLine(theChangedUnitCoordinates.getChangedX(), aMaxY-12, theChangedUnitCoordinates.getChangedX() + 16, aMaxY-12);
        aMaxY = aMaxY - 12;
      }
      if (aTMaxY > itsMaxY){itsMaxY = aTMaxY;}
      //-- draw Reducing Sugar Annotation
      theG.setColor(itsReducingTerminalColor);
      FontMetrics aFontMetrics = theG.getFontMetrics();
      int aVal = aFontMetrics.stringWidth(itsReducingTerminal)/2;
      theG.drawString(itsReducingTerminal, theChangedUnitCoordinates.getChangedX()+8+1-aVal , theChangedUnitCoordinates.getChangedY()+48+15);
    }
    else if (theClvgType == 22) {
      theG.drawLine(theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()-8, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)+5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+24, theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6)+5);
      theG.setColor(itsAcceptedColor);
      theG.fillRect(theChangedUnitCoordinates.getChangedX()+8-2,theChangedUnitCoordinates.getChangedY()+48, 5, 5);
      theG.drawLine(theChangedUnitCoordinates.getChangedX()+8,theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6), theChangedUnitCoordinates.getChangedX()+8, theChangedUnitCoordinates.getChangedY()+48);
      int aMaxY = theChangedUnitCoordinates.getChangedY()+48;
      int aTMaxY = aMaxY;
      while(!(aMaxY <= theChangedUnitCoordinates.getChangedY()+(12*theClvgNo+6) + 12)){
        theG.drawLine(theChangedUnitCoordinates.getChangedX(), aMaxY-12, theChangedUnitCoordinates.getChangedX() + 16, aMaxY-12);
        aMaxY = aMaxY - 12;
      }
      if (aTMaxY > itsMaxY){itsMaxY = aTMaxY;}
      //-- draw Reducing Sugar Annotation
      theG.setColor(itsReducingTerminalColor);
      FontMetrics aFontMetrics = theG.getFontMetrics();
      int aVal = aFontMetrics.stringWidth(itsReducingTerminal)/2;
      theG.drawString(itsReducingTerminal, theChangedUnitCoordinates.getChangedX()+8+1-aVal , theChangedUnitCoordinates.getChangedY()+48+15);
    }
  }

    /**
     * The unit is drawn from g's current colour. The cleavage line sits halfway between bars: Y =
     * y + 12*theClvgNo + 6, e.g. number 1 gives y + 18, between the bars at y + 12 and y + 24.
     */
    public void drawLinearHexose(Graphics g, ChangedUnitCoordinates theChangedUnitCoordinates, int theClvgNo, int theClvgType) {
        // Vertical line
        g.drawLine(theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY(),
                theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 60);
        // Horizontal lines
        g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 12,
                theChangedUnitCoordinates.getChangedX() + 16, theChangedUnitCoordinates.getChangedY() + 12);
        g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 24,
                theChangedUnitCoordinates.getChangedX() + 16, theChangedUnitCoordinates.getChangedY() + 24);
        g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 36,
                theChangedUnitCoordinates.getChangedX() + 16, theChangedUnitCoordinates.getChangedY() + 36);
        g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 46,
                theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 46);
        g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 50,
                theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 50);
        // Red stays set after this method for any type other than 21 or 22, because only those
        // branches change the colour again.
        g.setColor(Color.red);
        // Draw cleavage line
        g.drawLine(theChangedUnitCoordinates.getChangedX() - 8, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                theChangedUnitCoordinates.getChangedX() + 24, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6));
        // Type 21 turns the end ticks upward and repaints the part below the cut in the rejected
        // colour; type 22 turns them downward and uses the accepted colour.
        if (theClvgType == 21) {
            g.drawLine(theChangedUnitCoordinates.getChangedX() - 8, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                    theChangedUnitCoordinates.getChangedX() - 8, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6) - 5);
            g.drawLine(theChangedUnitCoordinates.getChangedX() + 24, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                    theChangedUnitCoordinates.getChangedX() + 24, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6) - 5);
            // The colour changes after the red ticks, so the stem from the cut to y + 60 is
            // painted over the black outline in the new colour.
            g.setColor(itsRejectedColor);
            g.drawLine(theChangedUnitCoordinates.getChangedX() + 8,
                    theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                    theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 60);
            int tmpYCoordToAddBottomLine = theChangedUnitCoordinates.getChangedY() + 48;
            int tmpY = tmpYCoordToAddBottomLine;
            // This repaints the bars below the cut. With number 1 (cut at y + 18), i = y + 48
            // draws at y + 36, i = y + 36 draws at y + 24, and then i = y + 24 stops the loop. So
            // bars at or above the cut keep their first colour.
            for (int i = tmpYCoordToAddBottomLine; i > theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6) + 12;
                    i = i - 12) {
                g.drawLine(theChangedUnitCoordinates.getChangedX(), i - 12,
                        theChangedUnitCoordinates.getChangedX() + 16, i - 12);
            }
            // The two short strokes at y + 46 and y + 50 are repainted only when the cut lies
            // above y + 46, which holds for numbers up to 3 (3 gives y + 42).
            if ((theChangedUnitCoordinates.getChangedY() + 46) > (theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6))) {
                g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 46,
                        theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 46);
                g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 50,
                        theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 50);
            }
            // itsMaxY keeps the largest y + 48 seen so far, not the y + 60 end of the stem, and it
            // only grows.
            if (tmpY > itsMaxY) {
                itsMaxY = tmpY;
            }
        } else if (theClvgType == 22) {
            g.drawLine(theChangedUnitCoordinates.getChangedX() - 8, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                    theChangedUnitCoordinates.getChangedX() - 8, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6) + 5);
            g.drawLine(theChangedUnitCoordinates.getChangedX() + 24, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                    theChangedUnitCoordinates.getChangedX() + 24, theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6) + 5);
            g.setColor(itsAcceptedColor);
            g.drawLine(theChangedUnitCoordinates.getChangedX() + 8,
                    theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6),
                    theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 60);
            int tmpYCoordToAddBottomLine = theChangedUnitCoordinates.getChangedY() + 48;
            int tmpY = tmpYCoordToAddBottomLine;
            // This matches the type 21 loop: it repaints every full bar that lies below the cut.
            for (int i = tmpYCoordToAddBottomLine; i > theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6) + 12;
                    i = i - 12) {
                g.drawLine(theChangedUnitCoordinates.getChangedX(), i - 12,
                        theChangedUnitCoordinates.getChangedX() + 16, i - 12);
            }
            if ((theChangedUnitCoordinates.getChangedY() + 46) > (theChangedUnitCoordinates.getChangedY() + (12 * theClvgNo + 6))) {
                g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 46,
                        theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 46);
                g.drawLine(theChangedUnitCoordinates.getChangedX(), theChangedUnitCoordinates.getChangedY() + 50,
                        theChangedUnitCoordinates.getChangedX() + 8, theChangedUnitCoordinates.getChangedY() + 50);
            }
            if (tmpY > itsMaxY) {
                itsMaxY = tmpY;
            }
        }
    }

    /**
     * Draws the reducing-terminal label and its connector line next to the first unit. If a
     * peptide sequence is set, it also positions the peptide button panel, and it may widen
     * itsMaxX. In fragment modes 2 and 4 it can also draw a cleavage ring on aDrawChangedUnit[0],
     * which here is the parameter and not the field of the same name.
     */
    private void drawReducingTerminal(int aStartDrawNodeVal,Graphics g1,int aIsLinear,int aCrossClvgeType,int theIsShowFrag,
                                        ChangedUnitCoordinates[] aDrawChangedUnit,boolean aDrawPentoseRingFlag21,
                                        boolean aDrawRingFlag21,boolean aDrawPentoseRingFlag22,boolean aDrawRingFlag22)
    {
        Graphics2D g2= (Graphics2D) g1;
        // Element 0 is taken as the first drawn unit, so the vector must not be empty when this
        // runs.
        ChangedUnitCoordinates aChangedUnitCoordinates = (ChangedUnitCoordinates)itsChangedUnitsCoordinatesVector.elementAt(0);
        ChangedUnitCoordinates aChangedUnitCoordinatesNew = new ChangedUnitCoordinates();
        Unit aUnitObj = aChangedUnitCoordinates.getUnitObj();
        int aUnitObjNo = itsGalmetiaObj.getUnitNo(aUnitObj);
        // Unit numbers are used 1-based here, so unit number n reads node info at index n-1.
        String aUnitObjType = ((GalmetiaNodeInfo)itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObjNo-1)).getMonomerType();
        // In a glycopeptide search whose first unit has monomer type "null", the Y position comes
        // from the second unit while X still comes from the first. The vector then needs at least
        // two elements.
        if(itsIsGlycoPepSearch && aUnitObjType.equals("null"))
        	aChangedUnitCoordinatesNew = (ChangedUnitCoordinates)itsChangedUnitsCoordinatesVector.elementAt(1);
        else
        	aChangedUnitCoordinatesNew = aChangedUnitCoordinates;
        g2.setColor(itsReducingTerminalColor);
        g2.setFont(itsNodeFont);
        int aDistanceFactor = 10;
        // Long labels in a non-cartoon glycopeptide search push the terminal 50 pixels out instead
        // of 10.
        if(itsIsGlycoPepSearch && aChangedUnitCoordinates.getUnitObj().getLabel().length()>6 && !itsIsCartoonView)
        	aDistanceFactor = 50;
        int aCartoonFactor = 0;
        // Cartoon view shifts the text and line down by 14 pixels.
        if(itsIsCartoonView)
        	aCartoonFactor = 14;
        // Modes 0, 1 and 3 draw the terminal beside the first unit; modes 2 and 4 may also draw cleavage rings
        if( theIsShowFrag!=0 && theIsShowFrag!=1 && theIsShowFrag!=3)
        {
        	if( theIsShowFrag==2)
        	{
        		if(aStartDrawNodeVal ==2)
        		{
        			if(aIsLinear==0)
        			{
						g2.drawString(itsReducingTerminal,aChangedUnitCoordinates.getChangedX()+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()+aCartoonFactor);
						// The button panel is placed only when a peptide sequence exists and
						// export is neither 1 nor -1. Its height is the button's preferred height
						// plus 20. Outside cartoon view its top is 15 pixels above the unit's Y.
						if(!itsGlycoPeptideSeq.equals("") && itsIsExport!=1 && itsIsExport !=-1)
						{
							if(!itsIsCartoonView)
							{
								itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-15,(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
							}
							else
								itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY(),(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
						}

			            // A glycosylation site replaces itsReducingTerminalColor with the colour
			            // from the drawing attributes, so only the connector line uses it. The
			            // label has already been drawn in the original colour.
			            if(itsIsSiteOfGlycosylation)
				        {
				        	g2.setColor(new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue()));
				        }
			            g2.drawLine(aChangedUnitCoordinates.getChangedX()-20+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor,aChangedUnitCoordinates.getChangedX()-50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor);

			            // Grows the recorded width when the terminal would pass the old extent
			            // plus a 100-pixel margin. Example: X 200, distance 10, itsMaxX 200 gives
			            // 300 < 330, so itsMaxX becomes 280 and the dialog width becomes 330.
			            if(itsMaxX+100 < aChangedUnitCoordinates.getChangedX()+120+aDistanceFactor)
						{
							itsMaxX = aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor;
							 // This test reads the field isShowFrag, not the theIsShowFrag
							 // parameter. The dialog is resized only outside glycopeptide searches
							 // and outside export modes 1 and -1.
							 if(isShowFrag!=0 && !itsIsGlycoPepSearch && itsIsExport!=1 && itsIsExport !=-1)
								 itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(itsMaxX+50,itsMaxY+150);
						}
        			}

		        	// The ring is drawn whether or not aIsLinear is 0, offset 5 pixels left and 15
		        	// up from the first unit. In mode 2 only the flags ending in 21 are checked,
		        	// and a pentose ring takes precedence over a plain ring.
		        	if(aDrawPentoseRingFlag21)
		            {
		        		drawPentoseRing(g1,aDrawChangedUnit[0].itsUnitObj,aDrawChangedUnit[0].itsChangedX-5,aDrawChangedUnit[0].itsChangedY-10-5,aIntraLnkClvgOne,aIntraLnkClvgTwo,aCrossClvgeType);
		            }
		            else if(aDrawRingFlag21)
		            {
		        		drawRing(g1,aDrawChangedUnit[0].itsUnitObj,aDrawChangedUnit[0].itsChangedX-5,aDrawChangedUnit[0].itsChangedY-10-5,aIntraLnkClvgOne,aIntraLnkClvgTwo,aCrossClvgeType);
		            }
        		}
        		else if(aIsLinear==0)
        		{
				    // When the start value is not 2, the terminal sits 80 pixels right of the
				    // unit, with the line between +50 and +70.
				    g2.drawString(itsReducingTerminal,aChangedUnitCoordinates.getChangedX()+80+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()+aCartoonFactor);
				    if(!itsGlycoPeptideSeq.equals("") && itsIsExport!=1 && itsIsExport !=-1)
					{
				    	if(!itsIsCartoonView)
						{
				    		itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+125+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-15,(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
						}
						else
							itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+125+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY(),(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
					}
					if(itsIsSiteOfGlycosylation)
					{
						g2.setColor(new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(), itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(), itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue()));
					}
				    g2.drawLine(aChangedUnitCoordinates.getChangedX()+50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor,aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor);

				    if(itsMaxX+100 < aChangedUnitCoordinates.getChangedX()+120+aDistanceFactor)
					{
						itsMaxX = aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor;
						 if(isShowFrag!=0 && !itsIsGlycoPepSearch && itsIsExport!=1 && itsIsExport !=-1)
							 itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(itsMaxX+50,itsMaxY+150);
					}
        		}
        	}
        	else if( theIsShowFrag==4)
        	{
        		if(aStartDrawNodeVal ==2)
        		{
        			if(aIsLinear==0)
        			{
						g2.drawString(itsReducingTerminal,aChangedUnitCoordinates.getChangedX()+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()+aCartoonFactor);
						if(!itsGlycoPeptideSeq.equals("") && itsIsExport!=1 && itsIsExport !=-1)
						{
							if(!itsIsCartoonView)
							{
								itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+45+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-15,(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
							}
							else
								itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+45+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY(),(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
						}

				        if(itsIsSiteOfGlycosylation)
				        {
				        	g2.setColor(new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue()));
				        }
				        g2.drawLine(aChangedUnitCoordinates.getChangedX()-20+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor,aChangedUnitCoordinates.getChangedX()-50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor);

				        if(itsMaxX+100 < aChangedUnitCoordinates.getChangedX()+120+aDistanceFactor)
						{
							itsMaxX = aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor;
							 if(isShowFrag!=0 && !itsIsGlycoPepSearch && itsIsExport!=1 && itsIsExport !=-1)
								 itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(itsMaxX+50,itsMaxY+150);
						}
        			}

		        	// Mode 4 also accepts the flags ending in 22. The first true flag in this
		        	// order decides, so at most one ring is drawn.
		        	if(aDrawPentoseRingFlag21)
		            {
		            	drawPentoseRing(g1,aDrawChangedUnit[0].itsUnitObj,aDrawChangedUnit[0].itsChangedX-5,aDrawChangedUnit[0].itsChangedY-10-5,aIntraLnkClvgOne,aIntraLnkClvgTwo,aCrossClvgeType);
		            }
		            else if(aDrawRingFlag21)
		            {
		            	drawRing(g1,aDrawChangedUnit[0].itsUnitObj,aDrawChangedUnit[0].itsChangedX-5,aDrawChangedUnit[0].itsChangedY-10-5,aIntraLnkClvgOne,aIntraLnkClvgTwo,aCrossClvgeType);
		            }
		            else if(aDrawPentoseRingFlag22)
		            {
		                drawPentoseRing(g1,aDrawChangedUnit[0].itsUnitObj,aDrawChangedUnit[0].itsChangedX-5,aDrawChangedUnit[0].itsChangedY-10-5,aIntraLnkClvgOne,aIntraLnkClvgTwo,aCrossClvgeType);
		            }
		            else if(aDrawRingFlag22)
		            {
		                drawRing(g1,aDrawChangedUnit[0].itsUnitObj,aDrawChangedUnit[0].itsChangedX-5,aDrawChangedUnit[0].itsChangedY-10-5,aIntraLnkClvgOne,aIntraLnkClvgTwo,aCrossClvgeType);
		            }
        		}
        		else if(aIsLinear==0)
        		{
				    g2.drawString(itsReducingTerminal,aChangedUnitCoordinates.getChangedX()+80+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()+aCartoonFactor);
				    if(!itsGlycoPeptideSeq.equals("") && itsIsExport!=1 && itsIsExport !=-1)
					{
				    	if(!itsIsCartoonView)
						{
				    		itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+125+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-15,(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
						}
						else
							itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+125+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY(),(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
					}
					if(itsIsSiteOfGlycosylation)
					{
						g2.setColor(new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(), itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(), itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue()));
					}
				    g2.drawLine(aChangedUnitCoordinates.getChangedX()+50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor,aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor);

				    if(itsMaxX+100 < aChangedUnitCoordinates.getChangedX()+120+aDistanceFactor)
					{
						itsMaxX = aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor;
						 if(isShowFrag!=0 && !itsIsGlycoPepSearch && itsIsExport!=1 && itsIsExport !=-1)
							 itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(itsMaxX+50,itsMaxY+150);
					}
        		}
        	}
        }
        else if(aStartDrawNodeVal ==2)
        {
        	// Modes 0, 1 and 3 with start value 2 put the label 5 pixels left of the unit and the
        	// line from -30 to -60.
        	g2.drawString(itsReducingTerminal,aChangedUnitCoordinates.getChangedX()-5+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()+aCartoonFactor);
        	if(!itsGlycoPeptideSeq.equals("") && itsIsExport!=1 && itsIsExport !=-1)
			{
        		if(!itsIsCartoonView)
				{
        			itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+45+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-15,(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
				}
				else
					itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+45+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY(),(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
			}

            if(itsIsSiteOfGlycosylation)
	        {
	        	g2.setColor(new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue()));
	        }
	        g2.drawLine(aChangedUnitCoordinates.getChangedX()-30+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor,aChangedUnitCoordinates.getChangedX()-60+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor);

	        if(itsMaxX+100 < aChangedUnitCoordinates.getChangedX()+120+aDistanceFactor)
			{
				itsMaxX = aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor;
				 if(isShowFrag!=0 && !itsIsGlycoPepSearch && itsIsExport!=1 && itsIsExport !=-1)
					 itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(itsMaxX+50,itsMaxY+150);
			}
        }
        else
        {
        	// Any other start value draws the label 60 pixels to the right, with the line from +30
        	// to +50.
        	g2.drawString(itsReducingTerminal,aChangedUnitCoordinates.getChangedX()+60+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()+aCartoonFactor);
        	if(!itsGlycoPeptideSeq.equals("") && itsIsExport!=1 && itsIsExport !=-1)
			{
        		if(!itsIsCartoonView)
				{
        			itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+115+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-15,(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
				}
				else
					itsPepBttnPanel.setBounds(aChangedUnitCoordinates.getChangedX()+115+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY(),(int)itsPepFragBttn.getPreferredSize().getWidth(),(int)itsPepFragBttn.getPreferredSize().getHeight()+20);
			}

            if(itsIsSiteOfGlycosylation)
	        {
	        	g2.setColor(new Color(itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Red(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Green(),itsGalmetiaDrawingAttributesObj.getReducingTerminalColor_Blue()));
	        }
	        g2.drawLine(aChangedUnitCoordinates.getChangedX()+30+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor,aChangedUnitCoordinates.getChangedX()+50+aDistanceFactor,aChangedUnitCoordinatesNew.getChangedY()-5+aCartoonFactor);

	        if(itsMaxX+100 < aChangedUnitCoordinates.getChangedX()+120+aDistanceFactor)
			{
				itsMaxX = aChangedUnitCoordinates.getChangedX()+70+aDistanceFactor;
				 if(isShowFrag!=0 && !itsIsGlycoPepSearch && itsIsExport!=1 && itsIsExport !=-1)
					 itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(itsMaxX+50,itsMaxY+150);
			}
        }
    }

    public boolean getIsPainted()
    {
        return itsIsPainted;
    }

    /**
     * Throws if no unit coordinates have been recorded yet.
     */
    public int getFirstUnitsYCoord(){
        return ((ChangedUnitCoordinates)itsChangedUnitsCoordinatesVector.elementAt(0)).getChangedY();
    }

    public double getX_FACTOR()
	{
		return itsX_FACTOR;
	}
	public void setX_FACTOR(double theX_FACTOR)
	{
		this.itsX_FACTOR=theX_FACTOR;
	}
	public double getY_FACTOR()
	{
		return itsY_FACTOR;
	}
	public void setY_FACTOR(double theY_FACTOR)
	{
		this.itsY_FACTOR=theY_FACTOR;
	}
	/**
	 * Resets both scale factors to 1, meaning no scaling. It does not change itsIsToBeScaled.
	 */
	public void restoreFACTORS()
	{
		itsX_FACTOR=1;
		itsY_FACTOR=1;
	}
	public boolean isToBeScaled()
	{
		return itsIsToBeScaled;
	}
	public void setIsToBeScaled(boolean theIsToBeScaled)
	{
		itsIsToBeScaled=theIsToBeScaled;
	}
	public int getYDistance()
	{
		return itsYDistance;
	}

	public void setYDistance(int theYDistance)
	{
		itsYDistance = theYDistance;
	}
	public boolean getIsCartoonView()
	{
		return itsIsCartoonView;
	}
	public void setIsCartoonView(boolean theIsCartoonView)
	{
		itsIsCartoonView = theIsCartoonView;
	}
	public GalmetiaCanvas getGalmetiaCanvas()
	{
		return this;
	}
	public int getGalmetiaImageSize()
	{
		return itsGalmetiaImageSize;
	}
	public void setGalmetiaImageSize(int theGalmetiaImageSize)
	{
		itsGalmetiaImageSize = theGalmetiaImageSize;
	}
	public int getTextAreaWidth()
	{
		return itsTextAreaWidth;
	}
	public void setTextAreaWidth(int theTextAreaWidth)
	{
		itsTextAreaWidth = theTextAreaWidth;
	}
	public int getGlcanCanvasXSize()
	{
		return itsGlcanCanvasXSize;
	}
	public void setGlcanCanvasXSize(int theGlcanCanvasXSize)
	{
		itsGlcanCanvasXSize = theGlcanCanvasXSize;
	}
	public int getGlcanCanvasYSize()
	{
		return itsGlcanCanvasYSize;
	}
	public void setGlcanCanvasYSize(int theGlcanCanvasYSize)
	{
		itsGlcanCanvasYSize = theGlcanCanvasYSize;
	}
	private void drawMassLossIndicator(Graphics g, Unit theUnitObj,
			int x, int y, int theDisplaceMent)
	{
		// Red color for unit mass loss type indication
		g.setColor(Color.RED);
		// Font size is fixed at 12 here; the indicator does not follow the canvas or node font
		// size.
		g.setFont(new Font(itsNodeFontName, Font.PLAIN, 12));
		String aIndicator = "";
		// getMassLossType() is used directly as an index, so it must lie within
		// MASS_LOSS_CHAR_ARRAY or this throws.
		aIndicator = GUIConstants.MASS_LOSS_CHAR_ARRAY[theUnitObj.getMassLossType()];
		
		// Outside cartoon view the indicator is lifted 15 pixels above the given y.
		if(this.itsIsCartoonView != true)
		{
			y -= 15;
		}
		
		if(aIndicator.length() > 0)
		{
			// Static flag, so once any canvas draws a non-empty indicator it stays set for every
			// canvas until reset elsewhere.
			itsIsToShowFootNote = true;
			// Shifting left by the text width makes the indicator end at x plus the original
			// displacement; with displacement 0 and a 7-pixel wide char it starts at x - 7.
			theDisplaceMent -= g.getFontMetrics().stringWidth(aIndicator); // adjust the x to be displayed
		}

		// An empty indicator is still drawn, which paints nothing and leaves the footnote flag
		// untouched.
		g.drawString(aIndicator, x + theDisplaceMent, y);		
	}
	public int getIsShowFrag()
	{
		return isShowFrag;
	}
	public void setIsShowFrag(int isShowFrag)
	{
		this.isShowFrag = isShowFrag;
	}
	
	public boolean isSelFragment_IncludesReducingEnd()
	{
		return itsIsSelFragment_IncludesReducingEnd;
	}
	public void setIsSelFragment_IncludesReducingEnd(
			boolean theIsSelFragment_IncludesReducingEnd)
	{
		itsIsSelFragment_IncludesReducingEnd = theIsSelFragment_IncludesReducingEnd;
	}
	// For the listed keto and sialic groups the connected carbon number is shifted down by one
	private int getUpdatedConnectedCarbonNo(String theMonomerGroupName,
			int theConnectedCarbonNo)
	{
		int aConnectedCarbonNo = theConnectedCarbonNo;
		// Names are matched ignoring case; any group not listed keeps its carbon number, so 2 for
		// NeuAc becomes 1 but 2 for a hexose stays 2.
		if(theMonomerGroupName.equalsIgnoreCase("3,6 deoxy Ketohexose") ||
				theMonomerGroupName.equalsIgnoreCase("KetoHexose") ||
				theMonomerGroupName.equalsIgnoreCase("NeuGc") ||
				theMonomerGroupName.equalsIgnoreCase("NeuAc") ||
				theMonomerGroupName.equalsIgnoreCase("6-dKetoHex") ||
				theMonomerGroupName.equalsIgnoreCase("1-dKetoHex") ||
				theMonomerGroupName.equalsIgnoreCase("KetoHeptose") ||
				theMonomerGroupName.equalsIgnoreCase("KDN") ||
				theMonomerGroupName.equalsIgnoreCase("KDO") ||
				theMonomerGroupName.equalsIgnoreCase("Neu")
				)
		{
			aConnectedCarbonNo = theConnectedCarbonNo - 1;
		}
		return aConnectedCarbonNo;
	}
	// Returns 1 (plus), 2 (Neu), 3 (pentose), 4 (hexose) or -1 if the group is not linear
	private int getLinearStructureTypeByGroupName(String theMonomerGroupName)
	{
		// Lower-cased before lookup, so the sets in MonomerInfoDataModule are expected to hold
		// lower-case names.
		String aMonomerGroupName = theMonomerGroupName.toLowerCase();
		// Sets are checked in order, so a name found in several sets gets the first matching type.
		if(MonomerInfoDataModule.getLinearPlusGroupNameSet().contains(aMonomerGroupName))
		{
			return 1;
		}
		else if(MonomerInfoDataModule.getLinearNeuGroupNameSet().contains(aMonomerGroupName))
		{
			return 2;
		}
		else if(MonomerInfoDataModule.getLinearPentoseGroupNameSet().contains(aMonomerGroupName))
		{
			return 3;
		}
		else if(MonomerInfoDataModule.getLinearHexoseGroupNameSet().contains(aMonomerGroupName))
		{
			return 4;
		}
		return -1;
	}
	public boolean isWithAnomericLinkageInfo()
	{
		return isWithAnomericLinkageInfo;
	}
	public void setWithAnomericLinkageInfo(boolean theIsWithAnomericLinkageInfo)
	{
		isWithAnomericLinkageInfo = theIsWithAnomericLinkageInfo;
	}
}
