package sg.galmetia.gui;

import com.braderen.glycomics.drawing.gui.PeptideFragScrollPane;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

import sg.galmetia.ChemConteiner;
import sg.galmetia.DEBT;
import sg.galmetia.EditMode;

public class GalmetiaCanvas extends JPanel implements ActionListener, MouseListener,MouseMotionListener,KeyListener,WindowListener{

	GalmetiaPanel itsGalmetiaPanel = null;
	ChemConteiner conteiner = null;


	public Color foreC      = Color.black;
	public Color fore1C     = Color.black;
	public Color fore2C     = Color.black;
	public Color lineC      = Color.black;
	public Color line1C     = Color.black;
	public Color line2C     = Color.black;
	public Color styleC     = Color.black;
	public Color style1C    = Color.black;
	public Color style2C    = Color.black;
	Color reactantC         = Color.blue;
	Color productC          = Color.red;
	public Color backC      = Color.white;
	public Color highC      = Color.magenta;
	public Color select_frameC = Color.darkGray;
	public Color gridC      = Color.lightGray;
	public Color grid2C     = Color.gray;
	public Font lFont;
	public Font lFont1;
	public Font lFont2;
	public Font lFontSUP;
	public Font lFont1SUP;
	public Font lFont2SUP;
	
	int font_margin;

	public Font bFont;
	public Color bC    = Color.black;
	public Color blC    = Color.black;


	Image offImage=null;

	int vHeight, vWidth;
	int h0 = 0, v0 = 0;
	int dispscale;
	public int fixed_length = 5;
	public int blanch_width = 2;
	public int tolerance    = 3;
	public EditMode editmode;

	public int grid_type    = 0;
	public int grid2_type    = 0;
	public int grid_spacing = 10;

/**
 *                       Variable Definition section for prefference information
 * */
	int r,g,b;
	String fName;
	int lfSize, fSize, fStyle;
	public int fHeight;
	public int fHeight_discount = 2;
	int fWidth, fHalfW, fHalfH;
	int[]	xPoints = new int[5],
		yPoints = new int[5];
	public static final int RIGHT_SIDE = 1;
	public static final int LEFT_SIDE = 2;
	//Last set coordinates of the reducing end
	public static int XLastReducing=0;
	public static int YLastReducing=0;
	public String aReducingLable="";
	public String aXReducingCord="";
/**
 * Context menu of Galmetia editing section
 */
	public TextField galmetia_text;
	public PopupMenu galmetia_choice;
	public PopupMenu itsCoreMotifPopUpMenu;
	public PopupMenu itsEditPopUpMenu;
	public Menu galmetia_choice1;
	public Menu galmetia_choice2;
	public MenuItem[] galmetia_words,
		galmetia_words1,
		galmetia_words2;
	public MenuItem direct_monomer;

    /**
     * Variables for Linkage section
     */
    public TextField edge_text;
    public PopupMenu edge_choice;
    public Menu edge_choice1;
	public Menu edge_choice2;
	public MenuItem[] edge_words,
		edge_words1,
		edge_words2;
	int menuX, menuY;

/**
 * Mouse Object Part
 */
	int handlesize = 5;
    Rectangle selectRegion = new Rectangle(-1, -1, 0, 0);
    int x0, y0, x1, y1, nx, ny;
	Vector lasso_points = new Vector();
	static int count = 0;
	/**
	 * Both timers fire actionPerformed on this canvas, so the handler has to tell the 300 ms click
	 * timer apart from the 600 ms timer by the event source.
	 */
	private Timer clickTimer = new Timer(300, this),
		timer = new Timer(600, this);
	private MouseEvent pressEvent;
	private boolean draggedFlag,activeFlag=false;
	private PButton itsPepFragBttn;
	private TopFrame itsTopFrame=null;
	private String itsReducingTerminal=null;
	private String itsGlycoPeptideSeq="";
	private boolean itsIsSiteOfGlycosylation = false;
	//itsSiteofGlycosylation = -1 means a sequence of Galmetia without peptide
	private int itsSiteofGlycosylation = -1;
	Image undo_img[];
	
	MonomerInfoDataModule itsMonomerInfoDataModule;


    /**
     * Sets no edit mode and no panel, so those fields stay null; only the undo image slots and the
     * preference values are set up.
     */
    public GalmetiaCanvas(){
		super();
		undo_img = new Image[3];
		setLayout(null);
		initParam();
	}


	/**
	 * Registers itself for key, mouse and motion events and as a window listener on the top frame,
	 * so the panel's top frame must be set before this runs.
	 */
	public GalmetiaCanvas(GalmetiaPanel glycanpanel, EditMode mode){
		super();
		editmode = mode;
		itsGalmetiaPanel = glycanpanel;
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		glycanpanel.itsTopFrame.addWindowListener(this);
		ClassLoader aImageLoader= this.getClass().getClassLoader();
		itsPepFragBttn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),
				new ImageIcon(aImageLoader.getResource("images/info_2.png")),
				new ImageIcon(aImageLoader.getResource("images/info_1.png")));
		itsPepFragBttn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
		// Only the width of 20 matters here; with a null layout the button's bounds still have to
		// be set elsewhere for it to show.
		itsPepFragBttn.setPreferredSize(new Dimension(20,1));
		add(itsPepFragBttn);
		// A null layout means child components keep whatever bounds are set on them explicitly.
		setLayout(null);
		initParam();
		initComponent();
		show();
	}

	/**
	 * Builds a canvas for a galmetia attached to a peptide. It registers no mouse, key or window
	 * listeners, and the info button opens the peptide sequence view.
	 */
	private GalmetiaCanvas(GalmetiaPanel theGalmetiaPanelObj,String theGlycoPepSeq,String theReducingTerminal,int theSiteOfGlycosylation){
		super();
		setBackground(Color.white);
		itsGalmetiaPanel=theGalmetiaPanelObj;
		itsTopFrame = itsGalmetiaPanel.itsTopFrame;
		itsReducingTerminal= theReducingTerminal;
		itsGlycoPeptideSeq = theGlycoPepSeq;
		// The wrapped value is overwritten on the next line, so the reducing terminal is always
		// the plain label "Peptide" whatever was passed in.
		itsReducingTerminal= "Peptide("+itsReducingTerminal+")";
		itsReducingTerminal= "Peptide";
		ClassLoader aImageLoader= this.getClass().getClassLoader();
		itsPepFragBttn = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),
				new ImageIcon(aImageLoader.getResource("images/info_2.png")),
				new ImageIcon(aImageLoader.getResource("images/info_1.png")));
		itsPepFragBttn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
		itsPepFragBttn.setPreferredSize(new Dimension(20,1));
		itsPepFragBttn.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent ae) {
				EscapeDialog aFragDlg = new EscapeDialog(itsGalmetiaPanel.itsDrawGalmetiaDlg,"Peptide Sequence");
				// The dialog reads the current sequence and site fields at click time, not the
				// values they held when the button was built.
				PeptideFragScrollPane aPanel = new PeptideFragScrollPane("",-1, itsGlycoPeptideSeq,itsSiteofGlycosylation,aFragDlg,itsTopFrame);
				aPanel.setBackground(Color.white);
				aFragDlg.getContentPane().add(aPanel);
				aFragDlg.setSize(300,200);
				aFragDlg.setLocation(125,160);
				aFragDlg.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				aFragDlg.setVisible(true);
			}
			
		});
		add(itsPepFragBttn);
		// A site other than -1 means the galmetia sits on a peptide, and the flag records that; -1
		// leaves the flag false.
		itsSiteofGlycosylation = theSiteOfGlycosylation; 
		if (itsSiteofGlycosylation != -1)
			itsIsSiteOfGlycosylation = true;
		setLayout(null);
		initParam();
	}

	/**
	 * Read in variables from prefference file, and assigns to component.
	 */
	private void initParam(){
		try {
			// r, g and b are shared scratch fields. normalizeRGB must run before the Color is
			// built, because a component outside 0-255 makes the Color constructor throw, and that
			// setting would then fall back to its default.
			r      = Integer.parseInt((String)DEBT.pref.get("NODE_COLOR_R"));
			g      = Integer.parseInt((String)DEBT.pref.get("NODE_COLOR_G"));
			b      = Integer.parseInt((String)DEBT.pref.get("NODE_COLOR_B"));
			normalizeRGB();
			foreC  = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r      = Integer.parseInt((String)DEBT.pref.get("NODE1_COLOR_R"));
			g      = Integer.parseInt((String)DEBT.pref.get("NODE1_COLOR_G"));
			b      = Integer.parseInt((String)DEBT.pref.get("NODE1_COLOR_B"));
			normalizeRGB();
			fore1C = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r      = Integer.parseInt((String)DEBT.pref.get("NODE2_COLOR_R"));
			g      = Integer.parseInt((String)DEBT.pref.get("NODE2_COLOR_G"));
			b      = Integer.parseInt((String)DEBT.pref.get("NODE2_COLOR_B"));
			normalizeRGB();
			fore2C = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}


		try {
			r       = Integer.parseInt((String)DEBT.pref.get("BACK_COLOR_R"));
			g       = Integer.parseInt((String)DEBT.pref.get("BACK_COLOR_G"));
			b       = Integer.parseInt((String)DEBT.pref.get("BACK_COLOR_B"));
			normalizeRGB();
			backC   = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r       = Integer.parseInt((String)DEBT.pref.get("EDGE_COLOR_R"));
			g       = Integer.parseInt((String)DEBT.pref.get("EDGE_COLOR_G"));
			b       = Integer.parseInt((String)DEBT.pref.get("EDGE_COLOR_B"));
			normalizeRGB();
			lineC   = new Color(r,g,b);
			// The style colour follows the line colour, so a failed edge colour read leaves both
			// at black.
			styleC  = lineC;
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r       = Integer.parseInt((String)DEBT.pref.get("EDGE1_COLOR_R"));
			g       = Integer.parseInt((String)DEBT.pref.get("EDGE1_COLOR_G"));
			b       = Integer.parseInt((String)DEBT.pref.get("EDGE1_COLOR_B"));
			normalizeRGB();
			line1C  = new Color(r,g,b);
			style1C = line1C;
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r       = Integer.parseInt((String)DEBT.pref.get("EDGE2_COLOR_R"));
			g       = Integer.parseInt((String)DEBT.pref.get("EDGE2_COLOR_G"));
			b       = Integer.parseInt((String)DEBT.pref.get("EDGE2_COLOR_B"));
			normalizeRGB();
			line2C  = new Color(r,g,b);
			style2C = line2C;
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r    = Integer.parseInt((String)DEBT.pref.get("HIGHLIGHT_R"));
			g    = Integer.parseInt((String)DEBT.pref.get("HIGHLIGHT_G"));
			b    = Integer.parseInt((String)DEBT.pref.get("HIGHLIGHT_B"));
			normalizeRGB();
			highC = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r       = Integer.parseInt((String)DEBT.pref.get("SELECT_FRAME_R"));
			g       = Integer.parseInt((String)DEBT.pref.get("SELECT_FRAME_G"));
			b       = Integer.parseInt((String)DEBT.pref.get("SELECT_FRAME_B"));
			normalizeRGB();
			select_frameC   = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r       = Integer.parseInt((String)DEBT.pref.get("GRID_COLOR_R"));
			g       = Integer.parseInt((String)DEBT.pref.get("GRID_COLOR_G"));
			b       = Integer.parseInt((String)DEBT.pref.get("GRID_COLOR_B"));
			normalizeRGB();
			gridC   = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r       = Integer.parseInt((String)DEBT.pref.get("GRID2_COLOR_R"));
			g       = Integer.parseInt((String)DEBT.pref.get("GRID2_COLOR_G"));
			b       = Integer.parseInt((String)DEBT.pref.get("GRID2_COLOR_B"));
			normalizeRGB();
			grid2C   = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}

		// Matching ignores case. An unknown or missing type leaves the grid type at 0, the same as
		// "line".
		String s = (String)DEBT.pref.get("GRID_TYPE");
		if (s != null) {
			if (s.toLowerCase().equals("line")) {
				grid_type = 0;
			}
			else if (s.toLowerCase().equals("dot")) {
				grid_type = 1;
			}
			else if (s.toLowerCase().equals("cross")) {
				grid_type = 2;
			}
		}

		s = (String)DEBT.pref.get("GRID2_TYPE");
		if (s != null) {
			if (s.toLowerCase().equals("line")) {
				grid2_type = 0;
			}
			else if (s.toLowerCase().equals("dot")) {
				grid2_type = 1;
			}
			else if (s.toLowerCase().equals("cross")) {
				grid2_type = 2;
			}
		}

		try {
			grid_spacing = Integer.parseInt((String)DEBT.pref.get("GRID_SPACING"));
			// Values below 1 fall back to the default, so a setting of 0 or -4 gives a spacing of
			// 10. A value that won't parse keeps whatever was there before.
			if (grid_spacing < 1)
				grid_spacing = 10;
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			fixed_length = Integer.parseInt((String)DEBT.pref.get("FIXED_LENGTH"));
			if (fixed_length < 1)
				fixed_length = 5;
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			blanch_width = Integer.parseInt((String)DEBT.pref.get("BLANCH_WIDTH"));
			if (blanch_width < 1)
				blanch_width = 2;
		}
		catch (Exception e) {
			System.out.println(e);
		}
		// Nothing reads this flag in the lines that follow.
		boolean flag = true;

		try {


			// The preference holds an index into DEBT.FONT_NAMES. An index out of range throws and
			// leaves this font unset, and no default font is assigned, so the field can stay null.
			fName    = DEBT.FONT_NAMES[Integer.parseInt((String)DEBT.pref.get("EDGE_FONT"))];
			lfSize       = Integer.parseInt((String)DEBT.pref.get("EDGE_SIZE"));
			fStyle       = Integer.parseInt((String)DEBT.pref.get("EDGE_STYLE"));
			// The edge settings fill the SUP fonts, not lFont; fName, lfSize and fStyle are reused
			// scratch fields shared by every font block.
			lFontSUP     = new Font(fName, fStyle, lfSize);

		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {


			fName    = DEBT.FONT_NAMES[Integer.parseInt((String)DEBT.pref.get("EDGE1_FONT"))];
			lfSize       = Integer.parseInt((String)DEBT.pref.get("EDGE1_SIZE"));
			fStyle       = Integer.parseInt((String)DEBT.pref.get("EDGE1_STYLE"));
			lFont1SUP     = new Font(fName, fStyle, lfSize);

		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {


			fName    = DEBT.FONT_NAMES[Integer.parseInt((String)DEBT.pref.get("EDGE2_FONT"))];
			lfSize       = Integer.parseInt((String)DEBT.pref.get("EDGE2_SIZE"));
			fStyle       = Integer.parseInt((String)DEBT.pref.get("EDGE2_STYLE"));
			lFont2SUP     = new Font(fName, fStyle, lfSize);

		}
		catch (Exception e) {
			System.out.println(e);
		}

		try {
			fName   = DEBT.FONT_NAMES[Integer.parseInt((String)DEBT.pref.get("NODE_FONT"))];
			lfSize      = Integer.parseInt((String)DEBT.pref.get("NODE_SIZE"));
			fStyle      = Integer.parseInt((String)DEBT.pref.get("NODE_STYLE"));
			// The stored style is read and then discarded, so node fonts are always plain (style
			// 0). The read still throws on a bad value and skips the font.
			fStyle      = 0;
			lFont    = new Font(fName, fStyle, lfSize);
		}
		catch (Exception e) {
			System.out.println(e);
		}

		try {
			fName   = DEBT.FONT_NAMES[Integer.parseInt((String)DEBT.pref.get("NODE1_FONT"))];
			lfSize      = Integer.parseInt((String)DEBT.pref.get("NODE1_SIZE"));
			fStyle      = Integer.parseInt((String)DEBT.pref.get("NODE1_STYLE"));
			fStyle      = 0;
			lFont1    = new Font(fName, fStyle, lfSize);
		}
		catch (Exception e) {
			System.out.println(e);
		}

		try {
			fName   = DEBT.FONT_NAMES[Integer.parseInt((String)DEBT.pref.get("NODE2_FONT"))];
			lfSize      = Integer.parseInt((String)DEBT.pref.get("NODE2_SIZE"));
			fStyle      = Integer.parseInt((String)DEBT.pref.get("NODE2_STYLE"));
			fStyle      = 0;
			lFont2    = new Font(fName, fStyle, lfSize);
		}
		catch (Exception e) {
			System.out.println(e);
		}



		// Unlike the other sizes, tolerance has no lower bound check, so zero or a negative value
		// is kept as read.
		try {
			tolerance = Integer.parseInt((String)DEBT.pref.get("TOLERANCE"));
		}
		catch (Exception e) {
			System.out.println(e);
		}
	}

}
