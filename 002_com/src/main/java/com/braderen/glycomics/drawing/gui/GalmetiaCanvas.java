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

}
