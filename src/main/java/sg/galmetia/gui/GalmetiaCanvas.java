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
import java.awt.BorderLayout;
import java.awt.Graphics;
import java.util.List;
import javax.swing.SwingUtilities;
import sg.galmetia.Connection;
import sg.galmetia.Reaction;
import sg.galmetia.Unit;
import sg.galmetia.Galmetia;
import sg.galmetia.math.VecMath2D;
import sg.galmetia.math.Vector2D;
import java.awt.FontMetrics;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import java.awt.Event;
import java.io.File;
import javax.swing.JOptionPane;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import sg.galmetia.ChemObject;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

/**
 * The canvas is its own mouse, key, window and timer listener. The editing constructor registers
 * it, and the Swing listener methods near the end turn events into the older mouseDown, mouseDrag,
 * mouseUp and mouseMove style handlers.
 */
public class GalmetiaCanvas extends JPanel implements ActionListener, MouseListener,MouseMotionListener,KeyListener,WindowListener{

	/**
	 * Owning panel, which supplies menu templates, scroll bars, buttons and file helpers.
	 * mouseDown, paintReaction, reshape and keyReleased use it without a null check, so it must be
	 * set before the canvas paints or takes input.
	 */
	GalmetiaPanel itsGalmetiaPanel = null;
	/**
	 * Model being edited. nearUnit is always given content coordinates (screen point plus h0, v0),
	 * while nearConnection is given raw screen coordinates, the same space in which
	 * paintConnection stores connection end points. Most edits cast this to Reaction.
	 */
	ChemConteiner conteiner = null;


	/**
	 * Unit text colours by Unit.type: foreC for 0, fore1C for 1 and fore2C for 2. foreC also draws
	 * the XOR previews and hover marks. initParam overwrites them from the NODE colour keys.
	 */
	public Color foreC      = Color.black;
	public Color fore1C     = Color.black;
	public Color fore2C     = Color.black;
	/**
	 * Connection line colours by Connection.type 0, 1 and 2. initParam copies each one into the
	 * matching style colour, which paintGalmetia passes as the label colour. Once paintGalmetia
	 * stores one of these on a connection with setColor, that stored colour is used on every later
	 * paint.
	 */
	public Color lineC      = Color.black;
	public Color line1C     = Color.black;
	public Color line2C     = Color.black;
	public Color styleC     = Color.black;
	public Color style1C    = Color.black;
	public Color style2C    = Color.black;
	/**
	 * Used only in mouseDragMove's preview: while dragging, connections of a galmetia that the
	 * Reaction marks as reactant or product are drawn in these colours.
	 */
	Color reactantC         = Color.blue;
	Color productC          = Color.red;
	/**
	 * Background colour, and also the XOR partner for every preview, so XOR shapes show in the
	 * drawing colour over a backC area. highC paints selected units and connections, and the first
	 * connection picked in branch-swap mode.
	 */
	public Color backC      = Color.white;
	public Color highC      = Color.magenta;
	public Color select_frameC = Color.darkGray;
	/**
	 * Minor and major grid colours. drawGrid uses gridC every grid_spacing pixels and grid2C every
	 * grid_spacing*fixed_length pixels.
	 */
	public Color gridC      = Color.lightGray;
	public Color grid2C     = Color.gray;
	/**
	 * Unit label fonts by Unit.type 0, 1 and 2. initParam builds them plain, whatever style the
	 * preferences give. The SUP fonts draw connection labels and the edge menus, chosen by
	 * Connection.type.
	 */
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


	/**
	 * Off-screen buffer, created again at the current canvas size on every call to paint.
	 */
	Image offImage=null;

	/**
	 * Virtual screen size. paintGalmetia pulls structures back inside it, and paint sets the
	 * scroll bar ranges from it; paint stores the new size only after drawing.
	 */
	int vHeight, vWidth;
	/**
	 * Scroll offsets in pixels, where screen x equals content x minus h0. Handlers add h0/v0
	 * before calling nearUnit and subtract them from Unit.DX/DY before drawing.
	 */
	int h0 = 0, v0 = 0;
	/**
	 * Pixels per model step. It is passed to every DX/DY call and is the grid snap step. The
	 * snapping divisions use it as divisor, so it must be set with setDispScale to a non-zero
	 * value before input arrives.
	 */
	int dispscale;
	/**
	 * Bond length in dispscale steps: new units are placed fixed_length*dispscale pixels away, for
	 * example 5*10 = 50. blanch_width is the vertical branch offset in the same steps. tolerance
	 * is the pick radius in pixels passed to nearUnit and nearConnection.
	 */
	public int fixed_length = 5;
	public int blanch_width = 2;
	public int tolerance    = 3;
	public EditMode editmode;

	/**
	 * Grid styles read from GRID_TYPE and GRID2_TYPE: 0 for lines, 1 for dots, 2 for crosses.
	 */
	public int grid_type    = 0;
	public int grid2_type    = 0;
	public int grid_spacing = 10;

/**
 *                       Variable Definition section for prefference information
 * */
	int r,g,b;
	/**
	 * Scratch values. initParam reuses fName, lfSize and fStyle for every font, and paintUnit
	 * leaves the last unit's text box in fHeight, fWidth and their halves. fHeight_discount is
	 * taken off the font height when a unit label box is sized, so a height of 15 becomes 13.
	 */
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
	/**
	 * Static, so shared by every canvas. Together with XLastReducing it holds the screen point of
	 * the previous reducing-terminal click, which is used to find the previously chosen unit and
	 * remove its frame.
	 */
	public static int YLastReducing=0;
	/**
	 * Label and reducing-term text of the unit chosen in operation 15. The label stays empty until
	 * the first choice.
	 */
	public String aReducingLable="";
	public String aXReducingCord="";
/**
 * Context menu of Galmetia editing section
 */
	public TextField galmetia_text;
	/**
	 * Unit popup. It starts with nine fixed names, then has one submenu per template group, then
	 * the derivative submenu. action relies on the nine fixed names being the first nine items.
	 */
	public PopupMenu galmetia_choice;
	public PopupMenu itsCoreMotifPopUpMenu;
	public PopupMenu itsEditPopUpMenu;
	public Menu galmetia_choice1;
	public Menu galmetia_choice2;
	/**
	 * Items that action matches to set a unit label, with type 0, 1 or 2 for the three arrays in
	 * order.
	 */
	public MenuItem[] galmetia_words,
		galmetia_words1,
		galmetia_words2;
	public MenuItem direct_monomer;

    /**
     * Variables for Linkage section
     */
    public TextField edge_text;
    /**
     * Connection popup: plain style items first, then two submenus whose picks set Connection.type
     * 1 or 2.
     */
    public PopupMenu edge_choice;
    public Menu edge_choice1;
	public Menu edge_choice2;
	public MenuItem[] edge_words,
		edge_words1,
		edge_words2;
	/**
	 * Point of the last popup. A text field opened from an "other" item is placed here.
	 */
	int menuX, menuY;

/**
 * Mouse Object Part
 */
	int handlesize = 5;
    Rectangle selectRegion = new Rectangle(-1, -1, 0, 0);
    /**
     * x0/y0 is the press point, possibly snapped or moved to a unit centre. x1/y1 is the end of
     * the last XOR preview, needed to erase it. nx/ny is the screen centre of the grabbed unit
     * when a move starts, used to snap that unit to the grid.
     */
    int x0, y0, x1, y1, nx, ny;
	/**
	 * Freehand selection path in content coordinates, stored as Dimension(width = x, height = y).
	 * It is started on press, extended on drag and closed on release.
	 */
	Vector lasso_points = new Vector();
	static int count = 0;
	/**
	 * clickTimer (300 ms) holds back a single click so that a second click can turn it into a
	 * double click. timer (600 ms) is the long-press timer. Both report to actionPerformed, which
	 * stops them after their first firing, because Swing timers repeat by default.
	 */
	private Timer clickTimer = new Timer(300, this),
		timer = new Timer(600, this);
	/**
	 * Press that started the current gesture. The click timer replays it and the double-click
	 * handler reads it. It is null after a press that was swallowed on window activation.
	 */
	private MouseEvent pressEvent;
	/**
	 * draggedFlag lets mouseReleased run mouseUp for a one-click drag. activeFlag makes
	 * mousePressed skip the press that activates the window.
	 */
	private boolean draggedFlag,activeFlag=false;
	/**
	 * Info button added to the canvas. Only the peptide constructor gives it an action.
	 */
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
     * Bare canvas with no panel, edit mode, listeners or menus. Until those are supplied, the
     * input and paint paths that use them would reach null fields.
     */
    public GalmetiaCanvas(){
		super();
		undo_img = new Image[3];
		setLayout(null);
		initParam();
	}


	/**
	 * Editing canvas. It registers itself for its own mouse and key events and for the top frame's
	 * window events, so windowActivated can flag the activating press. initParam runs before
	 * initComponent because the menus take fonts built from the preferences.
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
		itsPepFragBttn.setPreferredSize(new Dimension(20,1));
		add(itsPepFragBttn);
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
				// A new dialog is built on each press of the info button. It reads
				// itsGlycoPeptideSeq and itsSiteofGlycosylation at that moment, after the
				// constructor has set them.
				EscapeDialog aFragDlg = new EscapeDialog(itsGalmetiaPanel.itsDrawGalmetiaDlg,"Peptide Sequence");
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
		// Unlike the editing constructor, this one does not call initComponent, so the popup menus
		// and text fields stay null.
		setLayout(null);
		initParam();
	}

	/**
	 * Read in variables from prefference file, and assigns to component.
	 */
	private void initParam(){
		// Each group has its own try block. A value that does not parse (Integer.parseInt throws
		// NumberFormatException) leaves only that field at its default, the other groups still
		// load, and the exception is just printed.
		try {
			r      = Integer.parseInt(DEBT.pref.get("NODE_COLOR_R"));
			g      = Integer.parseInt(DEBT.pref.get("NODE_COLOR_G"));
			b      = Integer.parseInt(DEBT.pref.get("NODE_COLOR_B"));
			// Out-of-range components are wrapped into 0..255 first; new Color would otherwise
			// throw IllegalArgumentException.
			normalizeRGB();
			foreC  = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r      = Integer.parseInt(DEBT.pref.get("NODE1_COLOR_R"));
			g      = Integer.parseInt(DEBT.pref.get("NODE1_COLOR_G"));
			b      = Integer.parseInt(DEBT.pref.get("NODE1_COLOR_B"));
			normalizeRGB();
			fore1C = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r      = Integer.parseInt(DEBT.pref.get("NODE2_COLOR_R"));
			g      = Integer.parseInt(DEBT.pref.get("NODE2_COLOR_G"));
			b      = Integer.parseInt(DEBT.pref.get("NODE2_COLOR_B"));
			normalizeRGB();
			fore2C = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}


		try {
			r       = Integer.parseInt(DEBT.pref.get("BACK_COLOR_R"));
			g       = Integer.parseInt(DEBT.pref.get("BACK_COLOR_G"));
			b       = Integer.parseInt(DEBT.pref.get("BACK_COLOR_B"));
			normalizeRGB();
			backC   = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r       = Integer.parseInt(DEBT.pref.get("EDGE_COLOR_R"));
			g       = Integer.parseInt(DEBT.pref.get("EDGE_COLOR_G"));
			b       = Integer.parseInt(DEBT.pref.get("EDGE_COLOR_B"));
			normalizeRGB();
			lineC   = new Color(r,g,b);
			styleC  = lineC;
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r       = Integer.parseInt(DEBT.pref.get("EDGE1_COLOR_R"));
			g       = Integer.parseInt(DEBT.pref.get("EDGE1_COLOR_G"));
			b       = Integer.parseInt(DEBT.pref.get("EDGE1_COLOR_B"));
			normalizeRGB();
			line1C  = new Color(r,g,b);
			style1C = line1C;
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r       = Integer.parseInt(DEBT.pref.get("EDGE2_COLOR_R"));
			g       = Integer.parseInt(DEBT.pref.get("EDGE2_COLOR_G"));
			b       = Integer.parseInt(DEBT.pref.get("EDGE2_COLOR_B"));
			normalizeRGB();
			line2C  = new Color(r,g,b);
			style2C = line2C;
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r    = Integer.parseInt(DEBT.pref.get("HIGHLIGHT_R"));
			g    = Integer.parseInt(DEBT.pref.get("HIGHLIGHT_G"));
			b    = Integer.parseInt(DEBT.pref.get("HIGHLIGHT_B"));
			normalizeRGB();
			highC = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r       = Integer.parseInt(DEBT.pref.get("SELECT_FRAME_R"));
			g       = Integer.parseInt(DEBT.pref.get("SELECT_FRAME_G"));
			b       = Integer.parseInt(DEBT.pref.get("SELECT_FRAME_B"));
			normalizeRGB();
			select_frameC   = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r       = Integer.parseInt(DEBT.pref.get("GRID_COLOR_R"));
			g       = Integer.parseInt(DEBT.pref.get("GRID_COLOR_G"));
			b       = Integer.parseInt(DEBT.pref.get("GRID_COLOR_B"));
			normalizeRGB();
			gridC   = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			r       = Integer.parseInt(DEBT.pref.get("GRID2_COLOR_R"));
			g       = Integer.parseInt(DEBT.pref.get("GRID2_COLOR_G"));
			b       = Integer.parseInt(DEBT.pref.get("GRID2_COLOR_B"));
			normalizeRGB();
			grid2C   = new Color(r,g,b);
		}
		catch (Exception e) {
			System.out.println(e);
		}

		// Matching ignores case. A missing or unknown value leaves grid_type unchanged.
		String s = DEBT.pref.get("GRID_TYPE");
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

		s = DEBT.pref.get("GRID2_TYPE");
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
			// Values below 1 fall back to 10. drawGrid divides by grid_spacing and steps by it, so
			// 0 would divide by zero and a negative step would never end its loops.
			grid_spacing = Integer.parseInt(DEBT.pref.get("GRID_SPACING"));
			if (grid_spacing < 1)
				grid_spacing = 10;
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			// fixed_length also divides in drawGrid's major grid and sets every new bond length,
			// so values below 1 fall back to 5.
			fixed_length = Integer.parseInt(DEBT.pref.get("FIXED_LENGTH"));
			if (fixed_length < 1)
				fixed_length = 5;
		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {
			// Branch offset used by templates and by the free-direction search; values below 1
			// become 2.
			blanch_width = Integer.parseInt(DEBT.pref.get("BLANCH_WIDTH"));
			if (blanch_width < 1)
				blanch_width = 2;
		}
		catch (Exception e) {
			System.out.println(e);
		}
		boolean flag = true;

		try {


			// The preference holds an index into DEBT.FONT_NAMES. An index out of range throws, is
			// caught here, and leaves lFontSUP unset.
			fName    = DEBT.FONT_NAMES[Integer.parseInt(DEBT.pref.get("EDGE_FONT"))];
			lfSize       = Integer.parseInt(DEBT.pref.get("EDGE_SIZE"));
			fStyle       = Integer.parseInt(DEBT.pref.get("EDGE_STYLE"));
			lFontSUP     = new Font(fName, fStyle, lfSize);

		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {


			fName    = DEBT.FONT_NAMES[Integer.parseInt(DEBT.pref.get("EDGE1_FONT"))];
			lfSize       = Integer.parseInt(DEBT.pref.get("EDGE1_SIZE"));
			fStyle       = Integer.parseInt(DEBT.pref.get("EDGE1_STYLE"));
			lFont1SUP     = new Font(fName, fStyle, lfSize);

		}
		catch (Exception e) {
			System.out.println(e);
		}
		try {


			fName    = DEBT.FONT_NAMES[Integer.parseInt(DEBT.pref.get("EDGE2_FONT"))];
			lfSize       = Integer.parseInt(DEBT.pref.get("EDGE2_SIZE"));
			fStyle       = Integer.parseInt(DEBT.pref.get("EDGE2_STYLE"));
			lFont2SUP     = new Font(fName, fStyle, lfSize);

		}
		catch (Exception e) {
			System.out.println(e);
		}

		try {
			fName   = DEBT.FONT_NAMES[Integer.parseInt(DEBT.pref.get("NODE_FONT"))];
			lfSize      = Integer.parseInt(DEBT.pref.get("NODE_SIZE"));
			fStyle      = Integer.parseInt(DEBT.pref.get("NODE_STYLE"));
			// The style read from NODE_STYLE is replaced by 0, so unit labels are always plain.
			fStyle      = 0;
			lFont    = new Font(fName, fStyle, lfSize);
		}
		catch (Exception e) {
			System.out.println(e);
		}

		try {
			fName   = DEBT.FONT_NAMES[Integer.parseInt(DEBT.pref.get("NODE1_FONT"))];
			lfSize      = Integer.parseInt(DEBT.pref.get("NODE1_SIZE"));
			fStyle      = Integer.parseInt(DEBT.pref.get("NODE1_STYLE"));
			fStyle      = 0;
			lFont1    = new Font(fName, fStyle, lfSize);
		}
		catch (Exception e) {
			System.out.println(e);
		}

		try {
			fName   = DEBT.FONT_NAMES[Integer.parseInt(DEBT.pref.get("NODE2_FONT"))];
			lfSize      = Integer.parseInt(DEBT.pref.get("NODE2_SIZE"));
			fStyle      = Integer.parseInt(DEBT.pref.get("NODE2_STYLE"));
			fStyle      = 0;
			lFont2    = new Font(fName, fStyle, lfSize);
		}
		catch (Exception e) {
			System.out.println(e);
		}



		try {
			// There is no range check: any parsed value, including zero or a negative number,
			// becomes the pick radius.
			tolerance = Integer.parseInt(DEBT.pref.get("TOLERANCE"));
		}
		catch (Exception e) {
			System.out.println(e);
		}
	}


	/**
	 * Builds the text boxes and popup menus from the templates held by itsGalmetiaPanel, so
	 * itsGalmetiaPanel must be set before this runs. lFont2, lFontSUP, lFont1SUP and lFont2SUP must
	 * also be set, since they are used here as menu fonts.
	 */
	private void initComponent()
	{
		//text box for glycanic unit
		galmetia_text = new TextField(8);
		galmetia_text.setBackground(Color.white);
		galmetia_text.setForeground(Color.black);

		itsMonomerInfoDataModule = new MonomerInfoDataModule();
		// The constructor set a null layout, so this field is positioned only by the move and
		// resize calls made when a label edit opens it.
		add(BorderLayout.CENTER, galmetia_text);
		galmetia_text.hide();
		galmetia_text.resize(0,0);
		
		//pop-up menu for glycanic unit
		galmetia_choice = new PopupMenu();
		galmetia_choice.setFont(new Font("Arial",Font.PLAIN,10));
		//Core motif structure pop up
		itsCoreMotifPopUpMenu = new PopupMenu();
		itsCoreMotifPopUpMenu.setFont(new Font("Arial",Font.PLAIN,10));
		
		//Edit Pop Up
		itsEditPopUpMenu = new PopupMenu();
		itsEditPopUpMenu.setFont(new Font("Arial",Font.PLAIN,10));
		
		// tVector gives the submenu titles, aMonoNameList gives one list of names per title at the
		// same index, and aDerivativeNodeList gives the derivative names.
		Vector tVector =  itsGalmetiaPanel.getGalmetiaTemplate();
		List aMonoNameList = itsGalmetiaPanel.getMonoNameForGroupID();
		List aDerivativeNodeList = itsGalmetiaPanel.getDerivativeNameList();
		// The galmetia template needs at least one entry, or elementAt(0) throws. Its last entry
		// names the derivative submenu.
		galmetia_words = new MenuItem[tVector.size()];
		galmetia_words[0] = new MenuItem((String)tVector.elementAt(0));
		
		// The nine names are added in this order as the first items of galmetia_choice. action
		// compares a picked label with exactly these first nine items and applies it with type 1.
		direct_monomer = new MenuItem("Fuc");
		galmetia_choice.add(direct_monomer);
		direct_monomer = new MenuItem("Gal");
		galmetia_choice.add(direct_monomer);
		direct_monomer = new MenuItem("GalNAc");
		galmetia_choice.add(direct_monomer);
		direct_monomer = new MenuItem("Glc");
		galmetia_choice.add(direct_monomer);
		direct_monomer = new MenuItem("GlcN");
		galmetia_choice.add(direct_monomer);
		direct_monomer = new MenuItem("GlcNAc");
		galmetia_choice.add(direct_monomer);
		direct_monomer = new MenuItem("Man");		
		galmetia_choice.add(direct_monomer);
		direct_monomer = new MenuItem("NeuAc");		
		galmetia_choice.add(direct_monomer);
		direct_monomer = new MenuItem("Xyl");
		galmetia_choice.add(direct_monomer);
		
		galmetia_choice.addSeparator();
		
		// galmetia_words1 has one slot per group, holding the last name added to that group.
		galmetia_words1 = new MenuItem[tVector.size()-1];
		// Submenu i takes title i and the names from list i. The last title is skipped here and
		// used for the derivative submenu below; for example, titles [A, B, Derivatives] give
		// submenus A and B.
		for(int i=0; i < tVector.size()-1; i++)
		{
			galmetia_choice1 = new Menu((String)tVector.elementAt(i));
			galmetia_choice1.setFont(new Font("Arial",Font.PLAIN,10));
			
			//for monosaccharide
			List tTempList = (List)aMonoNameList.get(i);
			for(int j=0; j< tTempList.size(); j++)
			{
				galmetia_words1[i] = new MenuItem((String)tTempList.get(j));				
				galmetia_words1[i].setFont(new Font("Arial",Font.PLAIN,10));
				galmetia_choice1.add(galmetia_words1[i]);
			}			
			
			galmetia_choice.add(galmetia_choice1);
		}
		// This adds the last group menu a second time. If tVector holds a single entry, the loop
		// never runs and galmetia_choice1 is still null here.
		galmetia_choice.add(galmetia_choice1);
						
		//for derivative structures
		galmetia_choice2 = new Menu((String)tVector.elementAt(tVector.size()-1));		
		// The derivative submenu title uses lFont2, while its items use a fixed 10-point Arial.
		galmetia_choice2.setFont(lFont2);			
		galmetia_words2 = new MenuItem[aDerivativeNodeList.size()];		 
		for(int i=0; i < aDerivativeNodeList.size(); i++)
		{
			galmetia_words2[i] = new MenuItem((String)aDerivativeNodeList.get(i));
			galmetia_words2[i].setFont(new Font("Arial",Font.PLAIN,10));					
			galmetia_choice2.add(galmetia_words2[i]);			
		}		
		galmetia_choice.add(galmetia_choice2);		
		
		add(galmetia_choice);
		
		// The popup built above is replaced by the panel's core-motif popup. action expects that
		// popup to hold only submenus.
		itsCoreMotifPopUpMenu = itsGalmetiaPanel.getCorePopupMenu();
		add(itsCoreMotifPopUpMenu);
		
		itsEditPopUpMenu = itsGalmetiaPanel.getEditPopupMenu();
		add(itsEditPopUpMenu);
		
		//text box for connecting edges
		edge_text = new TextField(8);
		edge_text.setBackground(Color.white);
		edge_text.setForeground(Color.black);

		add(BorderLayout.CENTER,edge_text);
		edge_text.hide();
		edge_text.resize(0,0);

		//pop-up menu for edge_text
		edge_choice= new PopupMenu();
		// The edge template needs at least three entries: entries 0 to size-3 become plain items
		// and the last two name the submenus. With six entries, items 0 to 3 are plain, entry 4
		// titles edge_choice1 and entry 5 titles edge_choice2.
		edge_choice.setFont(lFontSUP);
		tVector =  itsGalmetiaPanel.getEdgeTemplate();
		edge_words = new MenuItem[tVector.size()-2];
		edge_words[0] =  new MenuItem((String)tVector.elementAt(0));
		edge_choice.add(edge_words[0]);
		
		edge_choice1 = new Menu((String)tVector.elementAt(tVector.size()-2));
		edge_choice1.setFont(lFont1SUP);							
		edge_choice2 = new Menu((String)tVector.elementAt(tVector.size()-1));
		edge_choice2.setFont(lFont2SUP);		

		for(int i=1; i < tVector.size()-2; i++)
		{
			edge_words[i] = new MenuItem((String)tVector.elementAt(i));
			edge_words[i].setFont(lFontSUP);			
			edge_choice.add(edge_words[i]);				
		}		
		// last plain edge entry is shown in italics
		edge_words[tVector.size()-3].setFont(new Font(lFontSUP.getName(), Font.ITALIC, lFontSUP.getSize()));
		edge_choice.add(edge_choice1);
		edge_choice.add(edge_choice2);		
		// Items of the two submenus. action gives picks from edge_words1 Connection.type 1 and
		// picks from edge_words2 type 2, and paintConnection and paintGalmetia use that type to
		// choose fonts and colours.
		tVector = itsGalmetiaPanel.getEdgeTemplate1();
		edge_words1 = new MenuItem[tVector.size()];
		for(int i=0; i < tVector.size(); i++)
		{
			edge_words1[i] = new MenuItem((String)tVector.elementAt(i));
			edge_words1[i].setFont(lFont1SUP);
			edge_choice1.add(edge_words1[i]);
		}		
		tVector = itsGalmetiaPanel.getEdgeTemplate2();
		edge_words2 = new MenuItem[tVector.size()];
		for(int i=0; i < tVector.size(); i++)
		{
			edge_words2[i] = new MenuItem((String)tVector.elementAt(i));
			edge_words2[i].setFont(lFont2SUP);
			edge_choice2.add(edge_words2[i]);
		}	
		add(edge_choice);	
	}
	
   	
   	/**
   	 * Keeps the edit mode's scale in step with the canvas scale.
   	 */
   	public void setDispScale(int scale)
   	{
   		dispscale = scale; 
   		if(editmode !=null ) { editmode.setScale(dispscale); }
   	}
   	
   	public void setVirtualScreen(Dimension dim) { setVirtualScreen(dim.width, dim.height); }
   	
   	public void setVirtualScreen(int width, int height)
   	{
   		vHeight = height;
   		vWidth = width;
   	}
   	
   	public Dimension getVirtualScreen()
   	{
   		return new Dimension(vWidth,vHeight);
   	}
   	
   	public void setHoffset(int offset) { h0 = offset;}
   	public void setVoffset(int offset) { v0 = offset;}
   	public int getHoffset() { return h0;}
   	public int getVoffset() { return v0;}
   	
	/**
	 * Wraps each component by whole multiples of 256, so 300 becomes 44 and -1 becomes 255.
	 */
	private void normalizeRGB()
	{
		while(r>255) r-=256;
		while(r<0  ) r+=256;
		while(g>255) g-=256;
		while(g<0  ) g+=256;
		while(b>255) b-=256;
		while(b<0  ) b+=256;
	}
	   	
   	/**
   	 * Clears the edit mode; its selection and picked objects would otherwise still point into the
   	 * previous container.
   	 */
   	public void setConteiner(ChemConteiner conteiner)
   	{
   		this.conteiner = conteiner;
   		if(editmode !=null ) { editmode.clear(); }
   		repaint();
   	}
   
   	
   	/**
   	 * Callers get a ClassCastException if the container is not a Reaction.
   	 */
   	public Reaction getConteiner() { return (Reaction)conteiner; }
   	
   	// Mouse down handler; returns the result of the mode-specific handler
   	public boolean mouseDown(MouseEvent e, int x, int y)
   	{
   		//Condition for Structure edit pop up availability 
   		int aNodeCount = itsGalmetiaPanel.getGalmetiaStringCanvas(itsGalmetiaPanel.getGalmetia());
   		if(aNodeCount == 0)
   		{   			
   	   		if ( SwingUtilities.isRightMouseButton(e) )
   			{
   	   			itsEditPopUpMenu.show(this, x, y);
   	   			return false;
   			}
   		}
   		   		     		   		
   		//mark the structure as edited and repaint the mark of the near object
   		if(editmode.near_object != null) 
   		{
			// A press over a hovered object flags the image as edited and enables saving. The
			// hover mark is then drawn again in XOR mode, which erases it.
			TopFrame itsTopFrame = itsGalmetiaPanel.itsTopFrame;
   			itsTopFrame.isImageEdited = true;
   			itsGalmetiaPanel.getSaveStructurebtn().setEnabled(true);
   			
   			if (editmode.near_object instanceof Unit) 
   			{
   				Unit aUnit = (Unit) editmode.near_object;   				
   				paintUnitMark(aUnit);
   			}
   			else if (editmode.near_object instanceof Connection) 
   			{
   				Connection aConnection = (Connection) editmode.near_object;   				
   				paintConnectionMark(aConnection);
   			}
   		}
   		
   		// Cleared so the next mouseMove starts with no mark to erase.
   		editmode.near_object = null;

   		boolean do_update = false;
   	   	// Each left-button branch stops the long-press timer that mousePressed started, then calls
   	   	// its handler. Codes 11 to 16 have no named constants here; each one goes to the handler
   	   	// it calls, and codes 12 to 14 share the template handler.
   	   	if ( SwingUtilities.isLeftMouseButton(e) ) 
   	   	{
   		   switch ( editmode.operation )
   		   {
   		   	  
	          case EditMode.operation_DRAW:
	        	  stopTimer();
	              do_update = mouseDownDraw(x,y,e.isShiftDown(), e.isControlDown());
	              break;
	              
	          case EditMode.operation_ERASE:
	          case EditMode.operation_SELECT:
	        	  stopTimer();
	              do_update = mouseDownSelect(x,y,e.isShiftDown(), e.isControlDown());
	              break;
	              
	          case EditMode.operation_LABEL: 
	        	  stopTimer();
	        	  do_update = mouseDownLabel(x,y,e.isShiftDown(), e.isControlDown());
	        	  break;
	            
	          case EditMode.operation_SWAP_BLANCH: 
	        	  stopTimer();
	        	  do_update = mouseDownSwap(x,y);
	        	  break;
	              
	          case EditMode.operation_CHAIN:
	        	  stopTimer();
	        	  do_update = mouseDownChain(x,y);
	        	  break;
	            	  
	          case 11:
	        	  stopTimer();
	        	  do_update = mouseDownClickDraw(x,y);
	        	  break;	              

	          case 12:
	          case 13:
	          case 14:
	        	  stopTimer();
	        	  do_update = mouseDownTemplateDraw(x,y,editmode.operation);
	        	  break;	

	          case 15:
	        	  stopTimer();
	              do_update = mouseDownReducingTerminal(x,y,editmode.operation);
	              break;	              

	          case 16:
	        	  stopTimer();
	        	  do_update = mouseDownClickSingleDraw(x,y);
	        	  break;
	        	  
	          default:
		          break;
	        }
   	   	} 
   	   	else // any other button
   	   	{
   	   		// Any other button opens a context menu: the unit popup over a unit, otherwise the
   	   		// connection popup over a connection. The status is set to LABEL or STYLE so that
   	   		// mouseUp keeps it while the menu is open.
   	   		getGraphics();
   	   		x0 = x1 = x;
   	   		y0 = y1 = y;
   	   		
   	   		editmode.unit = conteiner.nearUnit(x+h0,y+v0, dispscale , tolerance, false);
   	   		cancelUnitLabel();
   	   		editmode.status = EditMode.status_LABEL;
   	   		Connection aNearConnection = conteiner.nearConnection(x,y,dispscale,tolerance);
	   		editmode.connection = aNearConnection;
   	   		
   	   		// grid mode
   	   		if ( editmode.gridmode ) 
   	   		{
	            // Grid snap: round to the nearest multiple of dispscale in content coordinates,
	            // then convert back to the screen. With dispscale 10 and h0 15, x 37 becomes
	            // (37+15+5)/10*10 - 15 = 35, the screen point of content x 50.
	            x0 = (x0+h0+dispscale/2)/dispscale*dispscale - h0;
	            y0 = (y0+v0+dispscale/2)/dispscale*dispscale - v0;
   	   		}   	   		
   	   		menuX =x;
   	   		menuY =y;  

   	   		if ( editmode.unit != null)
   	   		{   	   			
   	   			galmetia_choice.show(this, menuX, menuY);
   	   		}
  	   		else if ( aNearConnection != null)
   	   		{   	   	   		
   	   			cancelUnitLabel();
   	   			editmode.status = EditMode.status_STYLE;
   	   			if ( editmode.connection != null )
   	   			{   	   			
   	   				edge_choice.show(this, menuX, menuY);  	   				   	   			
   	   			}
   	   		}
   	   	}

   	   	setVisible(true);     // for redrawing
        // Recomputes the selection frame after whatever the handler selected or moved.
        editmode.resetArea();
        return do_update;
   	}
   	

   /**
    * Press in draw mode. Over a unit, the press point moves to the unit centre, so mouseDragDraw
    * and mouseUpDraw start there. Over a connection it edits the style instead: shift applies the
    * current connection_style, control opens edge_text, and a plain press shows the edge popup. It
    * leaves editmode.connection set, so the drag draws no line and the release adds nothing. On
    * empty space it only sets the start point.
    */
   synchronized boolean mouseDownDraw(int x, int y, boolean shifted, boolean meta)
   {
	   String s="";
	   x0 = x1 = x;
       y0 = y1 = y;
 
       // The last argument is true in every drawing handler and false in the select, label and
       // erase paths.
       Unit tNearUnit = conteiner.nearUnit(x+h0,y+v0, dispscale, tolerance, true);

       editmode.unit = null;
       editmode.connection = null;		
       editmode.status = EditMode.status_DRAW;	

       if (tNearUnit!=null)  //Mouse position is near a unit
       {
    	   cancelUnitLabel();
    	   editmode.status = EditMode.status_DRAW;	
    	   x0 = tNearUnit.DX(dispscale)-h0;
    	   y0 = tNearUnit.DY(dispscale)-v0;
    	   editmode.unit = tNearUnit;
       } 
       else 
       {
    	   Connection tNearConnection = conteiner.nearConnection(x,y,dispscale,tolerance);
    	   editmode.connection = tNearConnection;          
    	   if(tNearConnection!=null) //Mouse position is near a connection
    	   {     		   
    		   cancelUnitLabel();
    		   editmode.status = EditMode.status_STYLE;
    		   if(shifted)
    		   {	    		   
    			   String s1 = "";
    			   String s2 = "";
    			   
    			   // Splits connection_style at its first '-'. "b1-4" gives s1 "b1" and s2 "4";
    			   // "-4" gives an empty s1; "b1" with no dash gives s1 "b1" and an empty s2. A
    			   // second dash ends s2, so "b1-4-x" still gives "4".
    			   int pos = editmode.connection_style.indexOf("-");
    			   if (pos > 0) s1 = editmode.connection_style.substring(0, pos);
    			   else if (pos == 0) s1 = "";
    			   else s1 = editmode.connection_style.trim();	

    			   if (pos >= 0 && pos < editmode.connection_style.length()) 
    			   {
    				   s2 = editmode.connection_style.substring(pos + 1);
    				   
    				   //keep only the part before a further "-"
    				   pos = s2.indexOf("-");
    				   if(pos>=0)
    				   {
    					   s2 = s2.substring(0, pos).trim();	 
    				   }    				      			   
    			   }
    			   
    			   // s1 goes to the unit further left, or to the upper one when both share an x,
    			   // so the style reads left to right as drawn. With unit1 at x 100 and unit2 at x
    			   // 150, s1 stays on unit1.
    			   Unit aUnit1, aUnit2;
    			   aUnit1 = editmode.connection.getUnit1();
    			   aUnit2 = editmode.connection.getUnit2();
    			   
    			   // condition for keeping sequential order of two units and corresponding connectivities
    			   if(aUnit1.DX(dispscale) < aUnit2.DX(dispscale) ||
    				 (aUnit1.DX(dispscale) == aUnit2.DX(dispscale) && aUnit1.DY(dispscale) < aUnit2.DY(dispscale)))
    			   {
    				   editmode.connection.setStyleS1(s1);
    				   editmode.connection.setStyleS2(s2);
    			   }
    			   else
    			   {
    				   editmode.connection.setStyleS2(s1);
    				   editmode.connection.setStyleS1(s2);
    			   }
    			   
    			   editmode.flag_edit = true;
    		   }
    		   else if(meta)
    		   {    			
    			   // Control builds the current style text in the order getConnectionOrder would
    			   // choose, so the field shows first, before the dash, the part that is first on
    			   // screen.
    			   Unit aUnit1, aUnit2;
    			   aUnit1 = tNearConnection.getUnit1();
    			   aUnit2 = tNearConnection.getUnit2();
    			   
    			   if(aUnit1.DX(dispscale)< aUnit2.DX(dispscale))
    			   {
    				   s = tNearConnection.getStyleString1Node() + "-" + tNearConnection.getStyleString2Node(); 
    			   }
    			   else if(aUnit1.DX(dispscale)> aUnit2.DX(dispscale))
    			   {    			   
    				   s = tNearConnection.getStyleString2Node() + "-" + tNearConnection.getStyleString1Node();
    			   }
    			   else
    			   {
    				   Unit aRoot = ((tNearConnection.getGalmetia())).getRoot();
    				   if(aRoot==aUnit1 || aRoot==aUnit2)
    				   {
    					   if(aUnit1.DY(dispscale)<aUnit2.DY(dispscale))
    					   {
    						   if(aUnit1.numConnection()>1 && aUnit2.numConnection()==1)
    						   {
    							   s = tNearConnection.getStyleString2Node() + "-" + tNearConnection.getStyleString1Node();
    						   }
    						   else
    						   { 
    							   s = tNearConnection.getStyleString1Node() + "-" + tNearConnection.getStyleString2Node();
    						   }
    					   }
    					   else
    					   {
    						   if(aUnit2.numConnection()>1 && aUnit1.numConnection()==1)
    						   {
    							   s = tNearConnection.getStyleString1Node() + "-" + tNearConnection.getStyleString2Node();
    						   }
    						   else
    						   {
    							   s = tNearConnection.getStyleString2Node() + "-" + tNearConnection.getStyleString1Node();
    						   }
    					   }
    				   }
    				   else
    				   {
    					   int aCheckInt1, aCheckInt2;
    					   
    					   aCheckInt1 = aRoot.hasChild(aUnit1);
    					   aCheckInt2 = aRoot.hasChild(aUnit2);
    					   if(aCheckInt1 < aCheckInt2)
    					   {
    						   s = tNearConnection.getStyleString2Node() + "-" + tNearConnection.getStyleString1Node();
    					   }
    					   else
    					   {
    						   s = tNearConnection.getStyleString1Node() + "-" + tNearConnection.getStyleString2Node();
    					   }
    				   }    				   
    			   }     	
    			   	 
    			   // The field opens 4 px left of the press, centred on it vertically, and is
    			   // clamped inside the canvas. On a 400 px wide canvas with an 80 px field, a
    			   // press at x 390 gives 386, which is pulled back to 320.
    			   edge_text.setText(s);
    			   edge_text.resize(edge_text.preferredSize());

    			   Dimension psize = size();
    			   Dimension d = edge_text.size();
    			   
    			   x1=x-4;
				   y1=y-d.height/2;
				   if ( x1<0 ) x1=0; if ( y1<0 ) y1=0;
				   if ( x1+d.width>psize.width ) x1=psize.width-d.width;
				   if ( y1+d.height>psize.height ) y1=psize.height-d.height;
				   edge_text.move(x1,y1);
				   edge_text.show();
				   edge_text.requestFocus();
    		   }
    		   else //no modifier key: pop up selection menu for linkage positions
    		   {    	   
    			   menuX =x;
    			   menuY =y;    	    		   
    			   edge_choice.show(this, menuX, menuY);
    		   }
    	   }
    	   else
    	   {
    		   cancelUnitLabel();
    		   editmode.status = EditMode.status_DRAW;

    		   // On empty space the start point is snapped, and x1/y1 follow it, so the first XOR
    		   // erase in mouseDragDraw targets the snapped point.
    		   if(editmode.gridmode)
    		   {
    			   x0 = (x0+h0+dispscale/2)/dispscale*dispscale - h0;
    			   y0 = (y0+v0+dispscale/2)/dispscale*dispscale - v0;
    			   x1=x0; y1=y0;
    		   }
    	   }
    	   repaint();
       }
       return false;	  
   }
      
	// mouse_down handle of chain mode 
  	synchronized boolean mouseDownChain(int x, int y)
  	{
  		x0 = x1 = x;
  		y0 = y1 = y;
    
  		Unit near = conteiner.nearUnit(x+h0,y+v0, dispscale, tolerance, true);
  		editmode.unit = null;
  		editmode.connection = null;		
  		editmode.status = EditMode.status_DRAW;	

  		// Starting on a unit anchors the chain at that unit's centre. Otherwise the snapped press
  		// point becomes the place of the chain's first unit in mouseUpChain.
  		if (near!=null)
  		{
  			cancelUnitLabel();
  			editmode.status = EditMode.status_DRAW;	
  			x0 = near.DX(dispscale)-h0;
  			y0 = near.DY(dispscale)-v0;
  			editmode.unit = near;	
  		} 
  		else
  		{
  			cancelUnitLabel();
  			editmode.status = EditMode.status_DRAW;

  			if ( editmode.gridmode ) 
  			{
  				x0 = (x0+h0+dispscale/2)/dispscale*dispscale - h0;
  				y0 = (y0+v0+dispscale/2)/dispscale*dispscale - v0;
  				x1=x0; y1=y0;
  			}
  		}

  		// The small circle marks where a new first unit will go. mouseDragChain's erase pass draws
  		// it again at x0 and its redraw pass restores it, so it stays on screen during the drag.
  		if ( editmode.unit == null) 
  		{
  			// XOR drawing in the foreground color
  			Graphics g = getGraphics();
  			g.setColor(foreC);
  			g.setXORMode(backC);
  		  
  			//drawing a small circle at the start point
  			g.drawOval(x0-3,y0-3,6,6);
  		}
  		return false;
  	}

  // 1点クリックでユニットを1つ置く
    synchronized boolean mouseDownClickSingleDraw(int x,int y) {

	String aLabel = "";
	
	x1 = x; x0 = x;
	y1 = y; y0 = y;

	editmode.unit = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,true);

	editmode.connection = null;
	editmode.status = EditMode.status_DRAW;
	// On empty space the click point, snapped when grid mode is on, becomes x0/y0, where a new
	// single-unit galmetia is created below.
	if(editmode.unit==null) {
	    if(editmode.gridmode) { 
		x = ((x+h0+dispscale/2)/dispscale*dispscale)-h0;
		y = ((y+v0+dispscale/2)/dispscale*dispscale)-v0;
	    }
	    x0 = x;
	    y0 = y;
	    x-=fixed_length * dispscale;
	} else if(editmode.unit.numConnection()!=0) {

	    // 既存の結合と重ならない方向を探す
	    boolean g1,g2,g3,g4,g5,g6;
	    double p=10.0;
	    
	    Vector c = new Vector();

	    for(int i=0;i<editmode.unit.numConnection();i++) {
		Connection cn = editmode.unit.getConnection(i);
		Unit u = cn.pairUnit(editmode.unit);
		c.addElement(new Vector2D(u.DX(dispscale)-editmode.unit.DX(dispscale),u.DY(dispscale)-editmode.unit.DY(dispscale)));
	    }

	    Vector2D l1 = new Vector2D(-fixed_length * dispscale,0);
	    g1 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(l1,(Vector2D)c.elementAt(i))<=p) {
		    g1=false;
		    break;
		}
	    }
	    Vector2D l2 = new Vector2D(-fixed_length * dispscale,-blanch_width * dispscale);
	    g2 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(l2,(Vector2D)c.elementAt(i))<=p) {
		    g2=false;
		    break;
		}
	    }
	    Vector2D l3 = new Vector2D(-fixed_length * dispscale,blanch_width * dispscale);
	    g3 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(l3,(Vector2D)c.elementAt(i))<=p) {
		    g3=false;
		    break;
		}
	    }
	    Vector2D r1 = new Vector2D(fixed_length * dispscale,0);
	    g4 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(r1,(Vector2D)c.elementAt(i))<=p) {
		    g4=false;
		    break;
		}
	    }
	    Vector2D u1 = new Vector2D(0,-fixed_length * dispscale);
	    g5 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(u1,(Vector2D)c.elementAt(i))<=p) {
		    g5=false;
		    break;
		}
	    }
	    Vector2D d1 = new Vector2D(0,fixed_length * dispscale);
	    g6 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(d1,(Vector2D)c.elementAt(i))<=p) {
		    g6=false;
		    break;
		}
	    }

	    if(g1) {
		x = editmode.unit.DX(dispscale)-h0-fixed_length * dispscale;
		y = editmode.unit.DY(dispscale)-v0;
	    } else
		    if(g2) {
			x = editmode.unit.DX(dispscale)-h0-fixed_length * dispscale;
			y = editmode.unit.DY(dispscale)-v0-blanch_width * dispscale;
		    } else
			if(g3) {
			    x = editmode.unit.DX(dispscale)-h0-fixed_length * dispscale;
			    y = editmode.unit.DY(dispscale)-v0+blanch_width * dispscale;
			} else
			    if(g4) {
				x = editmode.unit.DX(dispscale)-h0+fixed_length * dispscale;
				y = editmode.unit.DY(dispscale)-v0;
			    } else
				if(g5) {
				    x = editmode.unit.DX(dispscale)-h0;
				    y = editmode.unit.DY(dispscale)-v0-fixed_length * dispscale;
				} else
				    if(g6) {
					x = editmode.unit.DX(dispscale)-h0;
					y = editmode.unit.DY(dispscale)-v0+fixed_length * dispscale;
				    }

	} else {

	    x0 = editmode.unit.DX(dispscale);
	    y0 = editmode.unit.DY(dispscale);
	    x-=fixed_length * dispscale;
	}

	// The undo snapshot is taken before any unit or galmetia is added, so an undo restores the state
	// before this click.
	editmode.setUNDO((Reaction)conteiner);
  
	// 最初のデータ
	Unit u1 = editmode.unit;

	Galmetia g1 = null;
	// A click on empty space creates a one-unit galmetia with an empty label. A click on a unit
	// adds no unit or bond and only looks up that unit's galmetia.
	if(u1==null) {
	    g1 = new Galmetia();
	    u1 = new Unit(g1,0.0,0.0,aLabel);
	    g1.addUnit(u1);
	    // x0 and y0 are screen coordinates, so h0 and v0 are added to place the new galmetia in
	    // content coordinates.
	    g1.set0point(new Dimension(x0+h0,y0+v0));	    
	    ((Reaction)conteiner).addObject(g1,Reaction.NO_CATEGORY);
	} else g1 = u1.getGalmetia();
	
	
	repaint();
	TopFrame.isImageEdited = true;


	editmode.status = EditMode.status_NORMAL;
	
	if(itsGalmetiaPanel!=null)  itsGalmetiaPanel.checkButton();
	

	return false;

    }

   // クリックした位置のユニットに新しいユニットを1つ結合する
    synchronized boolean mouseDownClickDraw(int x,int y) {

	String aLabel = "";
	
	x1 = x; x0 = x;
	y1 = y; y0 = y;

	editmode.unit = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,true);

	editmode.connection = null;
	editmode.status = EditMode.status_DRAW;
	// On empty space the new first unit goes at the snapped click point, and the second unit is
	// aimed fixed_length*dispscale to its left, which is 50 px with the defaults 5 and 10.
	if(editmode.unit==null) {
	    if(editmode.gridmode) { 
		x = ((x+h0+dispscale/2)/dispscale*dispscale)-h0;
		y = ((y+v0+dispscale/2)/dispscale*dispscale)-v0;
	    }
	    x0 = x;
	    y0 = y;
	    x-=fixed_length * dispscale;
	} else if(editmode.unit.numConnection()!=0) {

	    // 既存の結合と重ならない方向を探す
	    boolean g1,g2,g3,g4,g5,g6;
	    // A candidate direction is free when it lies more than 10 degrees from the direction to
	    // every bonded neighbour. Candidates are tried in the order left, upper left, lower left,
	    // right, up, down, so a unit with one bond to the right gets left at once.
	    double p=10.0;
	    
	    Vector c = new Vector();

	    for(int i=0;i<editmode.unit.numConnection();i++) {
		Connection cn = editmode.unit.getConnection(i);
		Unit u = cn.pairUnit(editmode.unit);
		c.addElement(new Vector2D(u.DX(dispscale)-editmode.unit.DX(dispscale),u.DY(dispscale)-editmode.unit.DY(dispscale)));
	    }

	    // Screen y grows downward, so a negative y component points up. With fixed_length 5,
	    // blanch_width 2 and dispscale 10, upper left is (-50, -20), about 22 degrees above left.
	    Vector2D l1 = new Vector2D(-fixed_length * dispscale,0);
	    g1 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(l1,(Vector2D)c.elementAt(i))<=p) {
		    g1=false;
		    break;
		}
	    }
	    Vector2D l2 = new Vector2D(-fixed_length * dispscale,-blanch_width * dispscale);
	    g2 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(l2,(Vector2D)c.elementAt(i))<=p) {
		    g2=false;
		    break;
		}
	    }
	    Vector2D l3 = new Vector2D(-fixed_length * dispscale,blanch_width * dispscale);
	    g3 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(l3,(Vector2D)c.elementAt(i))<=p) {
		    g3=false;
		    break;
		}
	    }
	    Vector2D r1 = new Vector2D(fixed_length * dispscale,0);
	    g4 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(r1,(Vector2D)c.elementAt(i))<=p) {
		    g4=false;
		    break;
		}
	    }
	    Vector2D u1 = new Vector2D(0,-fixed_length * dispscale);
	    g5 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(u1,(Vector2D)c.elementAt(i))<=p) {
		    g5=false;
		    break;
		}
	    }
	    Vector2D d1 = new Vector2D(0,fixed_length * dispscale);
	    g6 = true;
	    for(int i=0;i<c.size();i++) {
		if(VecMath2D.absAngleDeg(d1,(Vector2D)c.elementAt(i))<=p) {
		    g6=false;
		    break;
		}
	    }

	    // The chosen target is expressed in screen coordinates, which is why h0 and v0 are
	    // subtracted from the unit centre. If all six directions are blocked, x and y keep the
	    // click point; the second lookup then resolves to the clicked unit itself, and the method
	    // returns without a bond.
	    if(g1) {
		x = editmode.unit.DX(dispscale)-h0-fixed_length * dispscale;
		y = editmode.unit.DY(dispscale)-v0;
	    } else
			    if(g2) {
		x = editmode.unit.DX(dispscale)-h0-fixed_length * dispscale;
		y = editmode.unit.DY(dispscale)-v0-blanch_width * dispscale;
	    } else
			    if(g3) {
		x = editmode.unit.DX(dispscale)-h0-fixed_length * dispscale;
		y = editmode.unit.DY(dispscale)-v0+blanch_width * dispscale;
	    } else
			    if(g4) {
		x = editmode.unit.DX(dispscale)-h0+fixed_length * dispscale;
		y = editmode.unit.DY(dispscale)-v0;
	    } else
			    if(g5) {
		x = editmode.unit.DX(dispscale)-h0;
		y = editmode.unit.DY(dispscale)-v0-fixed_length * dispscale;
	    } else
			    if(g6) {
		x = editmode.unit.DX(dispscale)-h0;
		y = editmode.unit.DY(dispscale)-v0+fixed_length * dispscale;
	    }


	} else {
	    // For a unit without bonds, x0/y0 take its centre, and the target is
	    // fixed_length*dispscale left of the click point, not of the unit.
	    x0 = editmode.unit.DX(dispscale);
	    y0 = editmode.unit.DY(dispscale);
	    x-=fixed_length * dispscale;
	}

	// The snapshot is taken before anything is added, so one undo removes both new units and the
	// bond.
	editmode.setUNDO((Reaction)conteiner);
  
	// 最初のデータ
	Unit u1 = editmode.unit;

	Galmetia g1 = null;
	if(u1==null) {
	    g1 = new Galmetia();
	    u1 = new Unit(g1,0.0,0.0,aLabel);
	    g1.addUnit(u1);
	    g1.set0point(new Dimension(x0+h0,y0+v0));	    
	    ((Reaction)conteiner).addObject(g1,Reaction.NO_CATEGORY);
	} else g1 = u1.getGalmetia();
	

	// ２番目のデータ
	Unit u2 = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,true);
	Galmetia g2 = null;
	// A unit already at the target is reused and joined to instead of stacking a new one on it.
	// Otherwise a new galmetia is created, snapped and added.
	if(u2==null) {
	    g2 = new Galmetia();
	    u2 = new Unit(g2,0.0,0.0,aLabel);
	    g2.addUnit(u2);
	    if(editmode.gridmode) { 
		x = ((x+h0+dispscale/2)/dispscale*dispscale)-h0;
		y = ((y+v0+dispscale/2)/dispscale*dispscale)-v0;
	    }
	    g2.set0point(new Dimension(x+h0,y+v0));	    
	    ((Reaction)conteiner).addObject(g2,Reaction.NO_CATEGORY);
	} else g2 = u2.getGalmetia();

	// Stops a unit from being bonded to itself, for example when the target resolves to the
	// clicked unit.
	if(u1==u2) return false;

	//既に結合しているか？

	if(!u1.isConnect(u2)) g1.combineGalmetia(u1,g2,u2,0,0,dispscale);

	repaint();


	editmode.status = EditMode.status_NORMAL;
	
	if(itsGalmetiaPanel!=null)  itsGalmetiaPanel.checkButton();

	return false;

    }

   // テンプレート（分岐構造）をクリック位置に描く
    synchronized boolean mouseDownTemplateDraw(int x,int y,int type) {

	int c = 1;
	
	String aLabel = "";
	int x_=0,y_=0;
	
	// c is the number of branches: 2 for types 12 and 14, 3 for type 13.
	switch(type) {
	case 12 :
	case 14 : c=2;
	    break;
	case 13 : c=3;
	    break;
	default :
	    break;
	}
	
	x1 = x; x0 = x;
	y1 = y; y0 = y;

	Unit u1 = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,true);

	editmode.unit = null;
	editmode.connection = null;
	editmode.status = EditMode.status_DRAW;
	// Over a unit the template starts at that unit; otherwise it starts at the snapped click
	// point, where a new unit is created below.
	if(u1!=null) {
	    editmode.status = EditMode.status_DRAW;
	    x0 = u1.DX(dispscale)-h0;
	    y0 = u1.DY(dispscale)-v0;
	    editmode.unit = u1;
	} else {
	    editmode.status = EditMode.status_DRAW;
	    if(editmode.gridmode) { 
		x0 = ((x0+h0+dispscale/2)/dispscale*dispscale)-h0;
		y0 = ((y0+v0+dispscale/2)/dispscale*dispscale)-v0;
		x1 = x0;
		y1 = y0;
	    }
	}

	// Types 12 and 13 put a stem unit fixed_length*dispscale left of the click. Type 14 leaves x
	// alone, so when the second lookup finds the first unit, the self-bond is skipped and the
	// branches hang from that unit.
	switch(type) {
	case 12 :
	case 13 : x-=fixed_length * dispscale;
	    break;
	default :
	    break;
	}

	// One undo snapshot covers the whole template.
	editmode.setUNDO((Reaction)conteiner);
  
	// 最初のデータ
	Unit uu1 = editmode.unit;

	Galmetia g1 = null;
	if(uu1==null) {
	    g1 = new Galmetia();
	    uu1 = new Unit(g1,0.0,0.0,aLabel);
	    g1.addUnit(uu1);
	    g1.set0point(new Dimension(x0+h0,y0+v0));	    
	    ((Reaction)conteiner).addObject(g1,Reaction.NO_CATEGORY);
	} else g1 = uu1.getGalmetia();
	

	// ２番目のデータ
	Unit u2 = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,true);
	Galmetia g2 = null;
	if(u2==null) {
	    g2 = new Galmetia();
	    u2 = new Unit(g2,0.0,0.0,aLabel);
	    g2.addUnit(u2);
	    if(editmode.gridmode) { 
		x = ((x+h0+dispscale/2)/dispscale*dispscale)-h0;
		y = ((y+v0+dispscale/2)/dispscale*dispscale)-v0;
	    }
	    g2.set0point(new Dimension(x+h0,y+v0));	    
	    ((Reaction)conteiner).addObject(g2,Reaction.NO_CATEGORY);
	} else g2 = u2.getGalmetia();

	// The stem bond is made only between two different units that are not already bonded.
	if(uu1!=u2&&!uu1.isConnect(u2)) g1.combineGalmetia(uu1,g2,u2,0,0,dispscale);


    // 分岐先のユニットを２番目のユニットに繋げる
    for(int i=1;i<=c;i++)  {

	// The first pass moves uu1 to the stem end u2, so every branch bonds to it. Branches lie
	// fixed_length*dispscale further left, at y minus blanch_width*dispscale, at y itself (type 13
	// only) and at y plus that offset. With a stem at (200,100), lengths 5 and 2 and scale 10,
	// they land at (150,80), (150,100) and (150,120).
	switch(type) {
	case 12 :
	case 14 :
	    switch(i) {
	    case 1 : 
		uu1 = u2;
		x_ = x-fixed_length * dispscale;
		y_ = y-blanch_width * dispscale;
		break;
	    case 2 : 
		x_ = x-fixed_length * dispscale;
		y_ = y+blanch_width * dispscale;		
		break;
	    default :
		break;
	    }
	    break;
	case 13 : 
	    switch(i) {
	    case 1 : 
		uu1 = u2;
		x_ = x-fixed_length * dispscale;
		y_ = y-blanch_width * dispscale;
		break;
	    case 2 : 
		x_ = x-fixed_length * dispscale;
		y_ = y;
		break;
	    case 3 : 
		x_ = x-fixed_length * dispscale;
		y_ = y+blanch_width * dispscale;
		break;
	    default :
		break;
	    }
	    break;
	default :
	    break;
	}

	// An existing unit at a branch point is bonded instead of adding a new one there.
	u2 = conteiner.nearUnit(x_+h0,y_+v0,dispscale,tolerance,true);
	Galmetia g2_ = null;
	if(u2==null) {
	    g2_ = new Galmetia();
	    u2 = new Unit(g2_,0.0,0.0,aLabel);
	    g2_.addUnit(u2);
	    if(editmode.gridmode) { 
		x_ = ((x_+h0+dispscale/2)/dispscale*dispscale)-h0;
		y_ = ((y_+v0+dispscale/2)/dispscale*dispscale)-v0;
	    }
	    g2_.set0point(new Dimension(x_+h0,y_+v0));	    
	    ((Reaction)conteiner).addObject(g2_,Reaction.NO_CATEGORY);
	} else g2_ = u2.getGalmetia();

	//既に結合しているか？

	if(!uu1.isConnect(u2)) g1.combineGalmetia(uu1,g2_,u2,0,0,dispscale);
    }

	repaint();

	
	editmode.status = EditMode.status_NORMAL;
	editmode.flag_edit=true;
	
	if(itsGalmetiaPanel!=null)  itsGalmetiaPanel.checkButton();


	return false;

    }
    
    // クリックしたユニットを還元末端として選ぶ
    synchronized boolean mouseDownReducingTerminal(int x,int y,int button) {

        Unit aNerUnit = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,true);
        
        // Nothing happens when no unit is under the click.
        if(aNerUnit==null)
             return false;
        
        Graphics aGraphics1 = this.getGraphics();
        
        Graphics aGraphics2 = this.getGraphics();
        
        Graphics aGraphics3 = this.getGraphics();
             
        Dimension aSize =  aNerUnit.size();
        
        // Unlabelled units are ignored. On the first choice the unit gets an orange frame and the
        // click point is remembered. On later choices the previously chosen unit, found again at
        // the remembered point, is framed in white to hide its old frame before the new unit is
        // framed.
        if(!(aNerUnit.getLabel().length()==0)) {
            
        
	     if((aReducingLable.equals("")) || aReducingLable==null){
	    	 
	    	XLastReducing = x;
	    	YLastReducing = y;       
	        
            aReducingLable = aNerUnit.getLabel();
            aXReducingCord = aNerUnit.getReducingTerm();
   	        aGraphics1.setColor(Color.orange);
	        aGraphics1.drawRect((aNerUnit.DX(dispscale)-aSize.width/2-2-h0),(aNerUnit.DY(dispscale)-v0-aSize.height/2),aSize.width+3,aSize.height);
	        aGraphics3.drawLine((XLastReducing+25),(YLastReducing-3),(XLastReducing+75),(YLastReducing-3));
	     }
	     else{
	    	Unit aLastUnit = conteiner.nearUnit(XLastReducing+h0,YLastReducing+v0,dispscale,tolerance,true);
	    	// 前に選んだユニットの枠を消す
	    	if(aLastUnit!=null) {
	    	    Dimension aLastSize =  aLastUnit.size();
	    	    aGraphics2.setColor(Color.white);
	            aGraphics2.drawRect((aLastUnit.DX(dispscale)-aLastSize.width/2-2-h0),(aLastUnit.DY(dispscale)-v0-aLastSize.height/2),aLastSize.width+3,aSize.height);
	    	}
	      
	        aReducingLable = aNerUnit.getLabel();
            aXReducingCord = aNerUnit.getReducingTerm();

	       	aGraphics1.setColor(Color.orange);
		    aGraphics1.drawRect((aNerUnit.DX(dispscale)-aSize.width/2-2-h0),(aNerUnit.DY(dispscale)-v0-aSize.height/2),aSize.width+3,aSize.height);
		    aGraphics3.drawLine((XLastReducing+25),(YLastReducing-3),(XLastReducing+75),(YLastReducing-3));
	    	   	
	 		XLastReducing = x;
	  	    YLastReducing = y;
	     }
	    
	     // Both setters store into the fields just assigned, so the stored label and reducing term
	     // are those of the newly chosen unit.
	     setReducingTerminal(aReducingLable);
	     setXReducingCord(aXReducingCord);

	 }
	    
	return false;

    }
    
	// マウスを押した時
    synchronized boolean mouseDownErase(int x , int y) {
	x1 = x; x0 = x;
	y1 = y; y0 = y;

	// A unit wins over a connection at the same point; the connection is looked up only when no
	// unit is near.
	Unit u1 = conteiner.nearUnit(x+h0,y+v0,dispscale,tolerance,false);

	editmode.status = EditMode.status_NORMAL;
	editmode.unit = null;
	editmode.connection = null;
	editmode.chemobject = null;
	if(u1!=null) {
	    // The undo snapshot is taken only when something is found, so a miss adds no undo step.
	    editmode.setUNDO((Reaction)conteiner);
	    Galmetia g = u1.getGalmetia();
	    g.deleteUnit(u1);
	    // refine runs after every deletion, because removing a unit or a bond can leave the galmetia
	    // in a state that needs to be tidied.
	    g.refine();
	} else {
		Connection c = conteiner.nearConnection(x,y,dispscale,tolerance);
		if(c!=null) {
		    editmode.setUNDO((Reaction)conteiner);
		    Galmetia g = c.getGalmetia();
		    g.deleteConnection(c);
		    g.refine();
		}
	}
	repaint();
	editmode.flag_edit=true;

	if(itsGalmetiaPanel!=null) itsGalmetiaPanel.checkButton();


	return false;
    }

    /**
     * Press in select or erase mode; draw_mode is the shift key and add_rotate the control key.
     * The status it sets decides what the following drag does: RESIZE on the frame handle, SELECT
     * for a lasso or rectangle, MOVE for a unit or connection. undo_action records which kind of
     * change the reserved snapshot belongs to, so repeated move or resize presses keep the first
     * reservation.
     */
    synchronized boolean mouseDownSelect(int mx, int my, boolean draw_mode, boolean add_rotate){
        nx=mx;
        x1=mx;
        x0=mx;
        ny=my;
        y1=my;
        y0=my;
        //選択領域右下のつかみしろを押した場合はリサイズ開始
        if(x0 > editmode.select_area.x + editmode.select_area.width + tolerance - h0 && x0 < editmode.select_area.x + editmode.select_area.width + tolerance - h0 + 2 + handlesize && y0 > editmode.select_area.y + editmode.select_area.height + tolerance - v0 -1 - handlesize && y0 < editmode.select_area.y + editmode.select_area.height + tolerance - v0 ){
            // The handle hit area lies just right of and above the frame's lower right corner.
            // With select_area (100,50,40,20), tolerance 3, handlesize 5 and no scroll, x must lie
            // between 143 and 150 and y between 67 and 73, both exclusive.
            editmode.status = EditMode.status_RESIZE;
            if(editmode.undo_action != EditMode.UNDO_RESIZE){
                editmode.setUNDOreserve((Reaction)conteiner);
                editmode.undo_action=EditMode.UNDO_RESIZE;
            }
            return false;
        }

        Unit unit = conteiner.nearUnit(mx+h0, my+v0, dispscale, tolerance, false);
        editmode.status=EditMode.status_NORMAL;
        editmode.unit=null;
        editmode.connection=null;

        // Shift starts an area selection even over an object. select_mode 0 is freehand, so the
        // lasso begins at the press point in content coordinates.
        if(draw_mode){
            editmode.setUNDOreserve((Reaction)conteiner);
            editmode.undo_action = EditMode.UNDO_NONE;

            editmode.status=EditMode.status_SELECT;
            editmode.unit=unit;
            editmode.connection = conteiner.nearConnection(mx, my, dispscale, tolerance);

            editmode.chemobject=null;

            if(editmode.select_mode==0){
                lasso_points.removeAllElements();
                lasso_points.addElement(new Dimension(x0+h0, y0+v0));
            }
        }else if(unit !=null){
            if(! unit.isSelect()){
                editmode.status=EditMode.status_SELECT;

                // Control on an unselected unit replaces the selection through selectLeft and ends
                // the gesture here.
                if(add_rotate){
                    editmode.setUNDOreserve((Reaction)conteiner);
                    editmode.undo_action = EditMode.UNDO_NONE;
                    editmode.clear();
                    conteiner.unselect();
                    unit.selectLeft(editmode);
                    repaint();
                    return false;
                }

                // An unselected unit becomes the only selection and will be dragged. nx/ny hold
                // its screen centre for grid snapping in mouseDragMove and mouseUpMove.
                if(editmode.undo_action != EditMode.UNDO_MOVE){
                    editmode.setUNDOreserve((Reaction)conteiner);
                    editmode.undo_action = EditMode.UNDO_MOVE;
                }
                editmode.status = EditMode.status_MOVE;
                conteiner.unselect();
                editmode.clear();
                nx=unit.DX(dispscale)-h0;
                ny=unit.DY(dispscale)-v0;

                unit.select(editmode);
                editmode.resetArea();
                editmode.unit=unit;
                if(itsGalmetiaPanel != null) itsGalmetiaPanel.checkButton();
                repaint();
                return false;
            }else{
                // Pressing an already selected unit drags the whole existing selection.
                if(editmode.undo_action != EditMode.UNDO_MOVE){
                    editmode.setUNDOreserve((Reaction)conteiner);
                    editmode.undo_action = EditMode.UNDO_MOVE;
                }
                editmode.status=EditMode.status_MOVE;
                editmode.unit=unit;
                nx=unit.DX(dispscale)-h0;
                ny=unit.DY(dispscale)-v0;
            }
        }else{ //unit==null,!draw_mode
            Connection conn= conteiner.nearConnection(mx, my, dispscale, tolerance);
            editmode.connection=conn;
            if(conn !=null){
                if(editmode.undo_action != EditMode.UNDO_MOVE){
                    editmode.setUNDOreserve((Reaction)conteiner);
                    editmode.undo_action = EditMode.UNDO_MOVE;
                }
                if(! conn.isSelect()){
                    editmode.status=EditMode.status_MOVE;
                    conteiner.unselect();
                    editmode.clear();
                    // The press point is snapped here whether or not grid mode is on.
                    x0=(x0+h0+dispscale/2)/dispscale*dispscale-h0;
                    y0=(y0+v0+dispscale/2)/dispscale*dispscale-v0;
                    x1=x0;
                    y1=y0;
                    editmode.resetArea();
                    editmode.connection = conn;
                    if(itsGalmetiaPanel != null) itsGalmetiaPanel.checkButton();
                    repaint();
                    return false;
                }else{
                    editmode.status = EditMode.status_MOVE;
                }
            }else{
                // A press on empty space clears the selection and starts an area selection. This
                // path takes a full undo snapshot rather than a reservation.
                editmode.status=EditMode.status_SELECT;
                editmode.setUNDO((Reaction)conteiner);
                editmode.undo_action = EditMode.UNDO_NONE;
                if(editmode.select_mode==0){
                    lasso_points.removeAllElements();
                    lasso_points.addElement(new Dimension(x0+h0, y0+v0));
                }
                editmode.clear();
                conteiner.unselect();
                if(itsGalmetiaPanel != null) itsGalmetiaPanel.checkButton();
                repaint();
            }
        }
        return false;
    }


    /**
     * Press in label mode. Shift applies the last chosen label and type to the unit under the
     * cursor. Control opens galmetia_text there with the unit's label. A plain press over a unit
     * opens the unit popup; over empty space it switches the operation to draw, where it stays,
     * and hands the press to mouseDownDraw.
     */
    synchronized boolean mouseDownLabel(int mx, int my, boolean draw_mode, boolean add_rotate){
        Graphics g = getGraphics();

        x1=mx;
        x0=mx;
        y1=my;
        y0=my;

        editmode.unit = conteiner.nearUnit(mx+h0, my+v0, dispscale, tolerance, false);
        cancelUnitLabel();
        editmode.status=EditMode.status_LABEL;

        if(draw_mode){
            if(editmode.unit !=null){
                editmode.setUNDO((Reaction)conteiner);
                editmode.unit.setLabel(editmode.unit_label);
                editmode.unit.type=editmode.unit_type;
                g.setFont(lFont);
                FontMetrics fm = g.getFontMetrics();
                // The height is the font height minus fHeight_discount, the same rule setUnitLabel
                // uses.
                editmode.unit.setSize(new Dimension(fm.stringWidth(editmode.unit_label),fm.getHeight()-fHeight_discount));
                editmode.flag_edit=true;
            }
        }else if(add_rotate){
            if(editmode.unit != null) {
                galmetia_text.setText(editmode.unit.getLabel());
            }else{
                galmetia_text.setText("");
            }
            galmetia_text.resize(galmetia_text.preferredSize());
            Dimension dt= size();
            Dimension size= galmetia_text.size();
            // The field is placed and clamped inside the canvas the same way as edge_text in
            // mouseDownDraw.
            x1=mx-4;
            y1=my-size.height/2;
            if(x1<0) x1=0;
            if(y1<0) y1=0;
            if(x1+size.width>dt.width) x1=dt.width-size.width;
            if(y1+size.height>dt.height) y1=dt.height-size.height;
            galmetia_text.move(x1,y1);
            galmetia_text.show();
            galmetia_text.requestFocus();
        }else{
            if(editmode.gridmode){
                x0=(x0+h0+dispscale/2)/dispscale*dispscale-h0;
                y0=(y0+v0+dispscale/2)/dispscale*dispscale-v0;
            }
            menuX=mx;menuY=my;
            if(editmode.unit != null){
                galmetia_choice.show(this,menuX,menuY);
            }else{
                editmode.operation=EditMode.operation_DRAW;
                mouseDownDraw(mx,my,draw_mode, add_rotate);
            }
        }
        repaint();
        return false;
    }

    /**
     * Branch swap in two clicks. The first connection clicked is kept in editmode.blanch1 and
     * painted highlighted. A second connection that shares a unit with it mirrors both branches
     * vertically about that shared unit. A click on a connection that shares no unit replaces
     * blanch1, a click on the same connection does nothing, and a click on empty space clears it.
     */
    synchronized boolean mouseDownSwap(int mx, int my){
        Unit blanched_unit, blanch1_second, blanch1_opposite;
        blanched_unit=null; blanch1_second=null; blanch1_opposite=null;
        Connection clicked_conn= conteiner.nearConnection(mx, my, dispscale, tolerance);
        if(clicked_conn !=null){
            if(editmode.blanch1 !=null){
                if(editmode.blanch1== clicked_conn) return false;
                if(clicked_conn.hasUnit(editmode.blanch1.getUnit1())){
                    blanched_unit =editmode.blanch1.getUnit1();
                    blanch1_second=editmode.blanch1.getUnit2();
                    blanch1_opposite=clicked_conn.pairUnit(editmode.blanch1.getUnit1());
                }
                if(clicked_conn.hasUnit(editmode.blanch1.getUnit2())){
                    blanched_unit =editmode.blanch1.getUnit2();
                    blanch1_second=editmode.blanch1.getUnit1();
                    blanch1_opposite=clicked_conn.pairUnit(editmode.blanch1.getUnit2());
                }

                // not null only when both the branches are connected to one node
                if(blanched_unit !=null){
                    // Each branch is collected outward from its first unit without passing through
                    // the shared unit, so each list holds the subtree on that side.
                    Vector branch1 = new Vector();
                    branch1.addElement(blanch1_second);
                    Vector branch2 = new Vector();
                    branch2.addElement(blanch1_opposite);

                    //分岐側につながる節点をすべて集める
                    for(int i=0; i<branch1.size(); i++){
                        Unit branch1_unit=(Unit)branch1.elementAt(i);
                        for(int j=0; j<branch1_unit.numConnection() ;j++){
                            Unit target_unit=branch1_unit.getConnection(j).pairUnit(branch1_unit);
                            if(target_unit == blanched_unit)  continue;
                            if(! branch1.contains(target_unit)) branch1.addElement(target_unit);
                        }
                    }//end for(branch1)
                    // 右分岐も同じ操作をする
                    for(int i=0; i<branch2.size(); i++){
                        Unit branch2_unit=(Unit)branch2.elementAt(i);
                        for(int j=0; j<branch2_unit.numConnection() ;j++){
                            Unit target_unit=branch2_unit.getConnection(j).pairUnit(branch2_unit);
                            if(target_unit == blanched_unit)  continue;
                            if(! branch2.contains(target_unit)) branch2.addElement(target_unit);
                        }
                    }

                    //  左右の分岐に同じ節点があれば両方から削除
                    for(int i=branch1.size()-1; i>=0;i--){
                        // Units reachable from both sides are dropped from both lists, so they are
                        // not moved.
                        Object sharedUnit = branch1.elementAt(i);
                        if(branch2.contains(sharedUnit)){
                            branch1.removeElement(sharedUnit);
                            branch2.removeElement(sharedUnit);
                        }
                    }

                    if( branch1.size()>0 || branch2.size()>0) editmode.setUNDO((Reaction)conteiner);
                    if( branch1.size()>0 ){
                        // ay is twice the first unit's vertical offset from the shared unit. The
                        // vertical argument of moveInternal runs opposite to screen y (see
                        // mouseUpMove), so a branch starting 20 px above the shared unit gets ay
                        // -40 and moves 40 px down, to the mirror position.
                        int ay = ( ((Unit)branch1.elementAt(0)).DY(dispscale) - blanched_unit.DY(dispscale))*2;
                        for(int i=0;i<branch1.size(); i++){
                            Unit b1u=(Unit)branch1.elementAt(i);
                            b1u.moveInternal(0,ay, dispscale);
                        }
                    }
                    if(branch2.size()>0){
                        int ay = ( ((Unit)branch2.elementAt(0)).DY(dispscale) - blanched_unit.DY(dispscale))*2;
                        for(int i=0;i<branch2.size(); i++){
                            Unit b2u=(Unit)branch2.elementAt(i);
                            b2u.moveInternal(0,ay, dispscale);
                        }
                    }

                    editmode.blanch1=null;
                }else{
                    editmode.blanch1=clicked_conn;
                }//end if(blanched_unit !=null)
            }else{ // not registered yet
                editmode.blanch1=clicked_conn;
            }//end if(editmode.blanch1 !=null)
        }else{
            editmode.blanch1=null;
        }
        repaint();
        editmode.flag_edit=true;
        return false;
    }

    /**マウス近くの単糖または結合に印を付け替える*/
    public boolean mouseMove(MouseEvent e, int x,int y) {
        Object obj=null;
            // Units are looked up first; connections are looked up only in draw, erase, select and
            // swap modes.
            if(conteiner !=null){
                obj = conteiner.nearUnit(x+h0, y+v0, dispscale, tolerance, false);
                if(obj==null){
                    switch(editmode.operation){
                        case EditMode.operation_DRAW:
                        case EditMode.operation_ERASE:
                        case EditMode.operation_SELECT:
                        case EditMode.operation_SWAP_BLANCH:
                            obj = conteiner.nearConnection(x, y, dispscale, tolerance);
                        default:
                    }//end switch
                }

            }

        // Marks are redrawn only when the hovered object changes: the old mark is XOR-drawn again
        // to erase it, then the new one is drawn. Units get no mark in swap mode.
        if(obj!=editmode.near_object){
            if(editmode.near_object != null){
                if(editmode.near_object instanceof Unit && editmode.operation!=EditMode.operation_SWAP_BLANCH){
                    paintUnitMark((Unit)editmode.near_object);
                }else if(editmode.near_object instanceof Connection){
                        paintConnectionMark((Connection)editmode.near_object);
                }
            }
            if(obj != null){
                if(obj instanceof Unit && editmode.operation!=EditMode.operation_SWAP_BLANCH){
                    paintUnitMark((Unit)obj);
                }else if(obj instanceof Connection){
                        paintConnectionMark((Connection)obj);
                }
            }
        }
        editmode.near_object = obj;

        return false;
    }

    /**
     * Routes a drag by operation and, in select and erase mode, by the status set at press. Label,
     * swap, template and click modes do nothing on drag.
     */
    public boolean mouseDrag(MouseEvent e, int mx, int my) {
        //初期化についてこのイベントハンドラが呼ばれるより
        //マウスダウンの方が先にあることが保証されている

        if(editmode.status==EditMode.status_NORMAL){//何もしてないなら
            return false;//表示も消去もなにもしない
        }
        switch(editmode.operation){
            case EditMode.operation_DRAW:
                return mouseDragDraw(mx,my);
            case EditMode.operation_ERASE:
            case EditMode.operation_SELECT:
                switch(editmode.status){
                    case EditMode.status_SELECT:
                        return mouseDragSelect(mx, my);
                    case EditMode.status_MOVE:
                        return mouseDragMove(mx, my);
                    case EditMode.status_RESIZE:
                        return mouseDragResize(mx,my);
                    default:
                        return false;
                }//end switch(editmode.status)
            case EditMode.operation_CHAIN:
                return  mouseDragChain(mx,my);
            default:
        }
        return false;
    }

    /**ドラッグ中の結合の線を描き直す*/
    synchronized boolean mouseDragDraw(int mx, int my){
            double angle=0;
        Graphics g = getGraphics();

        // No rubber band is drawn while the press was on a connection.
        if(editmode.status==EditMode.status_STYLE) return false;
        g.setColor(foreC);
        g.setXORMode(backC);
        // Moves smaller than tolerance from the press draw nothing and leave x1/y1 unchanged.
        if( Math.abs(mx-x0) <tolerance && Math.abs(my-y0) <tolerance ) return false;
      Unit unit = conteiner.nearUnit(mx+h0, my+v0, dispscale, tolerance, true);
            // A unit other than the start unit under the cursor gets a hover mark, and the line
            // end jumps to its centre.
            if(unit !=editmode.unit && unit != editmode.near_object){
                if(editmode.near_object !=null && editmode.near_object instanceof Unit) paintUnitMark((Unit) editmode.near_object);
                if(unit !=null) paintUnitMark(unit);
                editmode.near_object = unit;
            }
            if(unit != null && unit !=editmode.unit){
                mx=unit.DX(dispscale)-h0;
                my=unit.DY(dispscale)-v0;
            }else{
                if(editmode.gridmode){
                    mx=(mx+h0+dispscale/2)/dispscale*dispscale-h0;
                    my=(my+v0+dispscale/2)/dispscale*dispscale-v0;
                }
            }
                g.drawLine(x0,y0,x1,y1);//前の線をXORで消す
                g.drawLine(x0,y0,mx,my);
            x1=mx;
            y1=my;
        return false;
    }

    synchronized boolean mouseDragErase(int mx, int my){

        return false;
    }

    /**水平方向に単位長ごとの丸を並べて描き直す*/
    synchronized boolean mouseDragChain(int mx, int my) {
        Graphics g = getGraphics();
        byte direction=1;
        if(editmode.status==EditMode.status_STYLE) return false;
        g.setColor(foreC);
        g.setXORMode(backC);
        int x,y;
        if(editmode.gridmode){
            mx=(mx+h0+dispscale/2)/dispscale*dispscale-h0;
        }

        // The previous preview up to x1 is first XOR-drawn again to erase it, then the new one is
        // drawn up to mx. Circles are spaced fixed_length*dispscale apart: with 5 and 10 and x0 at
        // 100, a drag to 230 shows circles at 100, 150 and 200, or at 150 and 200 when the chain
        // starts on a unit. The cursor's y is ignored, so the chain stays on the press row.
        g.drawLine(x0,y0,x1,y0);
        if(x0>x1) direction=-1;
        if(editmode.unit==null) x=x0; else    x=x0+dispscale*fixed_length*direction;
        y=y0;
        while((x1-x)*direction>=0){
            g.drawOval(x-3,y-3,6,6);
            x=x+dispscale*fixed_length*direction;
        }
        g.drawLine(x0,y0,mx,y0);
        direction=1;
        if(x0>mx) direction=-1;
        if(editmode.unit==null) x=x0; else    x=x0+dispscale*fixed_length*direction;
        y=y0;
        while((mx-x)*direction>=0){
            g.drawOval(x-3,y-3,6,6);
            x=x+dispscale*fixed_length*direction;
        }

        x1=mx;
        y1=my;
        return false;
    }
	//Description of Selection Area


		//	Mouse-Draggedエベント(Move)
		//	マウスドラッグイベント移動　ドラッグ移動内部関数
		//		mouseDragMove(x,y);
	synchronized boolean mouseDragMove(int x, int y){

		Graphics g = getGraphics();
		Color baseColor = foreC;
		int x_gap = x1 - x0;		//今までの移動分も考慮に入れる
		int y_gap = y1 - y0;

		// The frame and connection previews are first redrawn at the previous offset x1-x0, y1-y0,
		// which erases them in XOR mode; they are then drawn at the new offset.
		g.setColor(select_frameC);
		g.setXORMode(backC);
		// The resize handle is drawn only when editmode.unit_count is 0, the same rule paintImp
		// follows.
		if(editmode.unit_count!=0){
			g.drawRect( editmode.select_area.x-tolerance+x_gap-h0,
					editmode.select_area.y-tolerance+y_gap-v0,
					editmode.select_area.width+tolerance*2, editmode.select_area.height+tolerance*2);
		} else {
			g.drawRect( editmode.select_area.x-tolerance+x_gap-h0,
					editmode.select_area.y-tolerance+y_gap-v0,
					editmode.select_area.width+tolerance*2+1+handlesize,
					editmode.select_area.height+tolerance*2);
			g.fillRect( editmode.select_area.x+editmode.select_area.width+tolerance-h0+x_gap+1,
					editmode.select_area.y+editmode.select_area.height+tolerance-v0+y_gap-handlesize,
					handlesize, handlesize);
		}

			// Delete the old paint
		for(int i=0; i<editmode.selected.size(); i++) {
			Object chemobject = editmode.selected.elementAt(i);
			if(chemobject instanceof Unit) {
				g.setXORMode(backC);
				// Only connections whose other end is not selected are previewed here;
				// paintConnection moves just the selected unit's end away from the stored screen
				// position.
				for(int c=0; c<((Unit)chemobject).numConnection();c++) {
					Connection connection = ((Unit)chemobject).getConnection(c);
					if(connection.isSelect())continue;
						g.setXORMode(backC);
					// The bond colour follows the galmetia's role in the reaction: reactant, product
					// or neither. Assumes conteiner is a Reaction.
					int cur_galmetia_no =((Reaction)conteiner).getObjectNo(((Unit)chemobject).getGalmetia());				
					if ( ((Reaction)conteiner).isReactant(cur_galmetia_no) ) {
						baseColor=reactantC;}
					else if ( ((Reaction)conteiner).isProduct(cur_galmetia_no) ) {
						baseColor=productC;}
					else {
						baseColor=lineC;}
					paintConnection(g, connection, baseColor, x_gap, y_gap, (Unit)chemobject);
				}
			} else if(chemobject instanceof Connection) {
				g.setXORMode(backC);
				paintConnection(g, (Connection)chemobject, highC, x_gap, y_gap);
			}
		}
		x_gap = x - x0;
		y_gap = y - y0;

		if(editmode.gridmode) {
			if(editmode.unit == null) {				//UNIT has not seleced
				for(int i=0; i<editmode.selected.size(); i++) {
					Object chemobject = editmode.selected.elementAt(i);
					if(chemobject instanceof Unit) {
						// Without a grabbed unit, the first selected unit is snapped and the whole
						// selection takes its offset, so the other units keep their spacing.
						int grid_x = ((Unit)chemobject).DX(dispscale) + x_gap;
						int grid_y = ((Unit)chemobject).DY(dispscale) + y_gap;
						grid_x = (grid_x+h0+dispscale/2)/dispscale*dispscale-h0;
						grid_y = (grid_y+v0+dispscale/2)/dispscale*dispscale-v0;
						x_gap = grid_x - ((Unit)chemobject).DX(dispscale);
						y_gap = grid_y - ((Unit)chemobject).DY(dispscale);
						x = x0 + x_gap;
						y = y0 + y_gap;
						break;	//表示画面に映っているunitがいない場合はどうする？？
					}
				}
			} else {						//UNIT has seleced
				// With a grabbed unit, its centre is snapped. With nx 103, press 110, cursor 127,
				// scale 10 and no scroll, x = (127+103-110+5)/10*10 - 103 + 110 = 127, a gap of 17
				// that puts the unit at 120.
				x = (x+nx-x0+h0+dispscale/2)/dispscale*dispscale-h0-nx+x0;
				y = (y+ny-y0+v0+dispscale/2)/dispscale*dispscale-v0-ny+y0;
				x_gap = x-x0;
				y_gap = y-y0;
			}
		}

			// Drawn on the new position
		g.setColor(select_frameC);
		g.setXORMode(backC);
		if(editmode.unit_count != 0) {
			g.drawRect( editmode.select_area.x-tolerance+x_gap-h0,
					editmode.select_area.y-tolerance+y_gap-v0,
					editmode.select_area.width+tolerance*2, editmode.select_area.height+tolerance*2);
		} else {
			g.drawRect( editmode.select_area.x-tolerance+x_gap-h0,
					editmode.select_area.y-tolerance+y_gap-v0,
					editmode.select_area.width+tolerance*2+1+handlesize,
					editmode.select_area.height+tolerance*2);
			g.fillRect( editmode.select_area.x+editmode.select_area.width+tolerance-h0+x_gap+1,
					editmode.select_area.y+editmode.select_area.height+tolerance-v0+y_gap-handlesize,
					handlesize, handlesize);
		}
		for(int i=0; i<editmode.selected.size(); i++) {
			Object chemobject = editmode.selected.elementAt(i);
			if(chemobject instanceof Unit) {
				g.setXORMode(backC);
				for(int c=0; c<((Unit)chemobject).numConnection();c++) {
					Connection connection = ((Unit)chemobject).getConnection(c);
					if(connection.isSelect())continue;
						g.setXORMode(backC);
					int cur_galmetia_no =((Reaction)conteiner).getObjectNo(((Unit)chemobject).getGalmetia());				
					if ( ((Reaction)conteiner).isReactant(cur_galmetia_no) ) {
						baseColor=reactantC;}
					else if ( ((Reaction)conteiner).isProduct(cur_galmetia_no) ) {
						baseColor=productC;}
					else {
						baseColor=lineC;}
					paintConnection(g, connection, baseColor, x_gap, y_gap, (Unit)chemobject);
				}
			} else if(chemobject instanceof Connection) {
				g.setXORMode(backC);
				paintConnection(g, (Connection)chemobject, highC, x_gap, y_gap);
			}
		}

		// x1/y1 record the offset actually drawn, so the next call erases exactly this preview.
		x1 = x_gap + x0;
		y1 = y_gap + y0;

		return false;
	}

		//マウスドラッグイベント　選択
		//	抽象　マウスドラッグで矩形を描くときの内部関数
		//	引数　マウスドラッグで打った点
		//	戻値　常にfalse
		//		mouseDragSelect(int,int)
	synchronized boolean mouseDragSelect(int x, int y){

			Graphics g = getGraphics();

			g.setColor(select_frameC);
			g.setPaintMode();

			if(editmode.select_mode == 0) { //i.e. free hand
				Dimension p = (Dimension)lasso_points.lastElement();
				// Freehand segments are drawn in paint mode, not XOR, so they stay until the next
				// repaint. Each point is stored in content coordinates.
				g.drawLine( p.width-h0, p.height-v0, x, y);
				lasso_points.addElement(new Dimension(x+h0,y+v0));
			} else {	//i.e. rectangle
				// Rectangle mode erases the old rectangle in XOR mode and draws the new one,
				// normalised so that dragging up or to the left also works.
				g.setXORMode(backC);
				g.drawRect( Math.min(x0,x1) , Math.min(y0,y1) , Math.abs(x0-x1), Math.abs(y0-y1));
				g.drawRect( Math.min(x0,x) , Math.min(y0,y) , Math.abs(x-x0), Math.abs(y-y0));
			}

			x1 = x;
			y1 = y;
			return false;
		}

		//マウスドラッグイベント　リサイズ		
		//	抽象　マウスドラッグでリサイズ改段関数
		//	引数　マウスドラッグ座標
		//mouseDragResize(int,int)
	synchronized boolean mouseDragResize(int x, int y){

		Graphics g = getGraphics();
		g.setColor(select_frameC);
		g.setXORMode(backC);

	//Delete the old paint
		int w = editmode.select_area.width+tolerance*2+x1-x0+1+handlesize;
		int h = editmode.select_area.height+tolerance*2+y1-y0;		
		// Width and height grow with the drag and never shrink below 1+handlesize. A 40 px wide
		// area with tolerance 3 and handlesize 5, dragged 60 px left, gives 40+6-60+1+5 = -8,
		// which is raised to 6.
		if(w < 1+handlesize) w = 1+handlesize;
		if(h < 1+handlesize) h = 1+handlesize;
		g.drawRect(editmode.select_area.x-tolerance-h0, editmode.select_area.y-tolerance-v0, w, h);
		g.fillRect( editmode.select_area.x+w-tolerance-h0-handlesize,
				editmode.select_area.y+h-tolerance-v0-handlesize,
				handlesize, handlesize);

	//Drawn on the new position
		w = editmode.select_area.width+tolerance*2+x-x0+1+handlesize;
		h = editmode.select_area.height+tolerance*2+y-y0;		
		if(w < 1+handlesize) w = 1+handlesize;
		if(h < 1+handlesize) h = 1+handlesize;
		g.drawRect(editmode.select_area.x-tolerance-h0, editmode.select_area.y-tolerance-v0, w, h);
		g.fillRect( editmode.select_area.x+w-tolerance-h0-handlesize,
				editmode.select_area.y+h-tolerance-v0-handlesize,
				handlesize, handlesize);

		x1 = x;
		y1 = y;
		return false;
		}

	//MouseEvent　UP		
		public boolean mouseUp(MouseEvent mev ,int x ,int y) {

			// A press that left the status at NORMAL has nothing to finish.
			if(editmode.status == EditMode.status_NORMAL) return false;

			// The hover mark is XOR-erased before the handler changes the structure under it.
			if(editmode.near_object != null) {
				if(editmode.near_object instanceof Unit) {
					Unit near_unit = (Unit)editmode.near_object;
					paintUnitMark(near_unit);
				} else if(editmode.near_object instanceof Connection) {
					Connection near_connection = (Connection)editmode.near_object;
					paintConnectionMark(near_connection);
				}
				editmode.near_object = null;
			}

			switch (editmode.operation) {	
				case EditMode.operation_DRAW:
					mouseUpDraw(x ,y);
					break;
				case EditMode.operation_ERASE:
				case EditMode.operation_SELECT:
					// A release exactly on the press point turns a move into a click selection.
					if(x == x0 && y == y0)
						editmode.status = EditMode.status_SELECT;
					switch(editmode.status) {
						case EditMode.status_SELECT:
							mouseUpSelect(x,y,mev);
							break;
						case EditMode.status_MOVE:
							mouseUpMove(x,y);
							break;
						default:
							break;
					}
					break;
				case EditMode.operation_CHAIN:
					mouseUpChain(x,y);
					break;
				default:
					break;
			}

			// LABEL and STYLE are kept, so the popup or text field opened at press still applies
			// to editmode.unit or editmode.connection when it is answered.
			if(editmode.status != EditMode.status_LABEL && editmode.status != EditMode.status_STYLE)
				editmode.status = EditMode.status_NORMAL;
			setVisible(true);
			editmode.resetArea();
			repaint();
			return false;
		}


	//	抽象:　ドラッグの始点と終点の単糖を結合する
	//	引数:Mouseの座標
		synchronized boolean mouseUpDraw(int x, int y){

			Unit start_unit = null;
			Unit terminal_unit = null;
			byte lev = -1;
			String str = null;
			Galmetia start_galmetia=null;
			Galmetia created_galmetia=null;
			Galmetia terminal_galmetia=null;

			// A draw gesture that began on a connection was a style edit and adds nothing.
			if(editmode.connection != null) return false;

			// The undo snapshot is taken before any galmetia is created, so undo also removes units
			// created on the fly.
			editmode.setUNDO((Reaction)conteiner);

			start_unit = editmode.unit;
			str = "";

	//Set Start Unit
			if(start_unit == null) {
				start_galmetia = new Galmetia();
				start_unit = new Unit(start_galmetia, 0.0, 0.0, str);
				start_galmetia.addUnit(start_unit);
				// A new start unit is placed at the press point in absolute coordinates. It is
				// remembered in created_galmetia so a cancelled drag can delete it again.
				start_galmetia.set0point(new Dimension(x0+h0, y0+v0));
				((Reaction)conteiner).addObject(start_galmetia, Reaction.NO_CATEGORY);
				created_galmetia = start_galmetia;
			} else {
				start_galmetia = start_unit.getGalmetia();
			}

	//Set Termin	
			terminal_unit = conteiner.nearUnit(x + h0, y + v0, dispscale, tolerance, true);
			// The end point snaps to an existing unit under the release point. Otherwise a new
			// unit is placed there, snapped when grid mode is on.
			if(terminal_unit == null) {	//If there is not termin itself
				terminal_galmetia = new Galmetia();
				terminal_unit = new Unit(terminal_galmetia, 0.0, 0.0, str);
				terminal_galmetia.addUnit(terminal_unit);
				if(editmode.gridmode) {
					x = (x+h0+dispscale/2)/dispscale*dispscale-h0;
					y = (y+v0+dispscale/2)/dispscale*dispscale-v0;

				}
				terminal_galmetia.set0point(new Dimension(x+h0, y+v0));
				((Reaction)conteiner).addObject(terminal_galmetia, Reaction.NO_CATEGORY);
			} else {
				terminal_galmetia = terminal_unit.getGalmetia();
			}
	
	//Cancelled if the flow is:			
			if(created_galmetia != null) {
		
		//Is equal to the start unit endpoint
				if(start_unit == terminal_unit){
					((Reaction)conteiner).delObject(created_galmetia);
					repaint();
					return false;
				}
		//Moved less than the tolerance
				else if(Math.abs(x0-x) < tolerance && Math.abs(y0-y) < tolerance) {
					((Reaction)conteiner).delObject(created_galmetia);
					repaint();
					return false;
				}
		//Moved less than one grid step
				else if(editmode.gridmode && Math.abs(x0-x) < dispscale && Math.abs(y0-y) < dispscale) {
					((Reaction)conteiner).delObject(created_galmetia);
					repaint();
					return false;
				}
			} else {
				// When the start unit already existed, only a release that resolves to that same
				// unit cancels; the tolerance and grid checks above apply only to a newly created
				// start unit.
				if(start_unit == terminal_unit){	//Is equal to itself
					repaint();	
					return false;
				}
			}
	//Connect unless already connected
			if(!(start_unit.isConnect(terminal_unit))) {
				// combineGalmetia is called on the start galmetia, so the terminal galmetia is merged
				// into it.
				start_galmetia.combineGalmetia(start_unit, terminal_galmetia, terminal_unit, 0, 0, dispscale);
			}
			editmode.status = EditMode.status_NORMAL;
			editmode.flag_edit = true;
			if (itsGalmetiaPanel != null)
				itsGalmetiaPanel.checkButton();
			return false;
		}
	

	//	抽象:　始点から横方向に一定間隔で単糖を並べて結合する
	//	引数:Mouseの座標
		synchronized boolean mouseUpChain(int x, int y){
			Unit start_unit = null;
			Unit terminal_unit = null;
			byte lev = -1;
			String str = null;
			Galmetia start_galmetia=null;
			Galmetia terminal_galmetia=null;
			boolean starting_bond=false;

			start_unit = editmode.unit;
			lev = 1;
			str = "";

			if(editmode.gridmode) {
				x = (x+h0+dispscale/2)/dispscale*dispscale-h0;
			}			
			// y is pinned to the press row, so the chain is horizontal whatever the release
			// height.
			y = y0;				

			editmode.setUNDO((Reaction)conteiner);
	
	//Set Start Unit			
			if(start_unit == null) {

				start_galmetia = new Galmetia();
				start_unit = new Unit(start_galmetia, 0.0, 0.0, str);
				start_galmetia.addUnit(start_unit);
				start_galmetia.set0point(new Dimension(x0+h0, y0+v0));
				((Reaction)conteiner).addObject(start_galmetia, Reaction.NO_CATEGORY);
			} else {
				start_galmetia = start_unit.getGalmetia();
			}

	//Direction of the chain
			if( x0 > x ) {
				lev = -1;
			}

			// Units go every fixed_length*dispscale from the start toward the release, and lev
			// sets the direction. With x0 at 100, a step of 50 and a release at 230, the slots are
			// 150 and 200, and 250 would pass the release, which ends the loop. A release closer
			// than one step adds only the start unit.
			int x2 = x0+fixed_length*dispscale*lev;

		//Place units at fixed intervals up to the mouse position
			while( lev *(x-x2) >= 0 ) {		
			terminal_unit = conteiner.nearUnit(x2 + h0, y0 + v0, dispscale, tolerance, true);
	
			if(terminal_unit == null) {	//If there is not termin itself
				terminal_galmetia = new Galmetia();
				terminal_unit = new Unit(terminal_galmetia, 0.0, 0.0, str);
				terminal_galmetia.addUnit(terminal_unit);
				terminal_galmetia.set0point(new Dimension(x2+h0, y0+v0));
				((Reaction)conteiner).addObject(terminal_galmetia, Reaction.NO_CATEGORY);
				}
		
			else {
				terminal_galmetia = terminal_unit.getGalmetia();
			}

		//Connect unless already connected
			if(!(start_unit.isConnect(terminal_unit))) {
				start_galmetia.combineGalmetia(start_unit, terminal_galmetia, terminal_unit, 0, 0, dispscale);
			}
			
			x2+=fixed_length*dispscale*lev;
			// Each new unit becomes the start of the next link, so the units form one chain; an
			// existing unit in a slot is linked into it.
			start_unit=terminal_unit;
			}//end while

			repaint();
			editmode.status = EditMode.status_NORMAL;
			editmode.flag_edit = true;
			if (itsGalmetiaPanel != null)
				itsGalmetiaPanel.checkButton();
			return false;
		}
		//マウスUPイベント 消去
		//	抽象:　Unit　をくす時の各変数イニシャライズと、削除の実行
		//	引数　消したい場所のマウス座標
		//　戻値　常にfalse
		//	mouseUpErase(int,int)
		synchronized boolean mouseUpErase(int x, int y){

			Unit unit = null;
			Connection connection = null;

			x1=x0=x;
			y1=y0=y;
			unit = conteiner.nearUnit(x+h0,y+v0, dispscale, tolerance,false);

			editmode.status = EditMode.status_NORMAL;
			editmode.unit = null;
			editmode.connection = null;
			editmode.chemobject = null;

			// Erases at most one object per click, a unit before a connection.
			if(unit != null) {
				editmode.setUNDO((Reaction)conteiner);
				Galmetia galmetia = unit.getGalmetia();
				galmetia.deleteUnit(unit);
				galmetia.refine();
			}				
			else {
				connection = conteiner.nearConnection(x, y, dispscale, tolerance);
				if(connection != null) {
					editmode.setUNDO((Reaction)conteiner);
					Galmetia galmetia = connection.getGalmetia();
					galmetia.deleteConnection(connection);
					galmetia.refine();
				}				
			}

			return false;
		}

	//マウスUPイベント　ムーブ
	synchronized boolean mouseUpMove(int x, int y){

			Unit unit;
			Graphics g = getGraphics();

	//Grid processing
			if(editmode.gridmode) {
				// The release point is snapped by the same rule mouseDragMove used, so the units
				// land where the preview showed them.
				if(editmode.unit == null) {				//UNIT has not seleced
					for(int i=0; i<editmode.selected.size(); i++) {
						Object chemobject = editmode.selected.elementAt(i);
						if(chemobject instanceof Unit) {
							x = (((Unit)chemobject).DX(dispscale)+x-x0+h0+dispscale/2)/dispscale*dispscale-h0-((Unit)chemobject).DX(dispscale)+x0;
							y = (((Unit)chemobject).DY(dispscale)+y-y0+v0+dispscale/2)/dispscale*dispscale-v0-((Unit)chemobject).DY(dispscale)+y0;
							break;
						}
					}
				} else {						//UNIT has seleced
					x = (x+nx-x0+h0+dispscale/2)/dispscale*dispscale-h0-nx+x0;
					y = (y+ny-y0+v0+dispscale/2)/dispscale*dispscale-v0-ny+y0;
				}
			}

		//選択された Unit を移動
		for(int i=0; i<editmode.selected.size(); i++) {
			Object chemobject = editmode.selected.elementAt(i);
			if(chemobject instanceof Unit) {
				unit = (Unit)chemobject;
				// moveInternal is given y0-y, the opposite of the screen drag, so its vertical
				// argument runs upward on screen. paintGalmetia and mouseDownSwap rely on the same
				// convention.
				unit.moveInternal(x-x0, y0-y, dispscale);
			}
		}

	//Join units dropped onto another unit
		if(x0 != x || y0 != y) {
			for(int i=0; i<editmode.selected.size(); i++) {
				Object chemobject = editmode.selected.elementAt(i);
				if(chemobject instanceof Unit) {
					Unit selected_unit = (Unit)chemobject;
					// DX/DY are content coordinates, the space nearUnit takes, so no offsets are
					// added. The selected unit itself is left out of the search.
					Unit near_unit = conteiner.nearUnit(
							selected_unit.DX(dispscale), selected_unit.DY(dispscale), 
							dispscale,
							tolerance,
							selected_unit);
	
					// Joining needs an unselected neighbour and compatible labels: either label is
					// empty, or both are equal. An empty unit dropped on "Gal" joins it; "Gal"
					// dropped on "Man" does not.
					if(near_unit != null
						&& (selected_unit.getLabel().length() == 0
							|| near_unit.getLabel().length() == 0
							|| selected_unit.getLabel().equals(near_unit.getLabel()))
						&& !near_unit.isSelect()) {
						// The selection entry is swapped for the surviving unit before joining.
						// The swap is skipped when both units share a galmetia.
						if(selected_unit.getGalmetia() != near_unit.getGalmetia())
							editmode.selected.setElementAt(near_unit, editmode.selected.indexOf(selected_unit));
	
						selected_unit.getGalmetia().joinGalmetia(selected_unit, near_unit.getGalmetia(), near_unit, dispscale);
						// The surviving unit's box is measured again with the font for its type.
						switch(near_unit.type) {
							case 0:	
								g.setFont(lFont);
								break;
							case 1:
								g.setFont(lFont1);
								break;
							case 2:
								g.setFont(lFont2);
								break;
						}
						FontMetrics fm = g.getFontMetrics();
						near_unit.setSize(new Dimension(fm.stringWidth(near_unit.getLabel()), fm.getHeight()-fHeight_discount));
					}
				}
			}
		}

		editmode.resetArea();
		repaint();
		editmode.flag_edit = true;
		if (itsGalmetiaPanel != null)
			itsGalmetiaPanel.checkButton();
		editmode.status = EditMode.status_NORMAL;
		return false;
	}


//////マウス UP 左クリック

		synchronized boolean mouseUpSelect(int x, int y, MouseEvent mev){


			boolean shift_flag = mev.isShiftDown();
			boolean meta_flag = mev.isMetaDown();

			Graphics g = getGraphics();

	//Click operation case mouse was not moved	
			if(Math.abs(x - x0) < tolerance && Math.abs(y - y0) < tolerance) {

		//if near Unit
			if(editmode.unit != null) {
				// Meta selects the whole galmetia and shift toggles instead of adding.
				if(meta_flag) {	//Any Connected units select
					if(shift_flag)
						editmode.unit.getGalmetia().select_reverse(editmode);
					else
						editmode.unit.getGalmetia().select(editmode);
				} else if(shift_flag) {
					editmode.unit.select_reverse(editmode);
					// After the toggle, each connection of the galmetia is selected exactly when
					// both its ends are selected. Connections are numbered from 1.
					for(int c=1; c<=editmode.unit.getGalmetia().getConnectionNum(); c++) {

						Connection connection = editmode.unit.getGalmetia().getConnection(c);
						if(connection.getUnit1().isSelect() && connection.getUnit2().isSelect())
							connection.select(editmode);
						else
							connection.unselect(editmode);
					}
				} else {
					editmode.unit.select(editmode);
				}
			}
		//near Connection
			else if(editmode.connection != null) {

				if(meta_flag) {	//Whole galmetia select
					if(shift_flag)
						editmode.connection.getGalmetia().select_reverse(editmode);
					else
						editmode.connection.getGalmetia().select(editmode);
				} else if(shift_flag) {
					editmode.connection.select_reverse(editmode);
				} else {
					editmode.connection.select(editmode);
				}
			}
			// A picked object that is neither a unit nor a connection is also selected or toggled.
			if(editmode.chemobject!=null) {
				if(shift_flag)
					editmode.chemobject.select_reverse(editmode);
				else	
					editmode.chemobject.select(editmode);
				}
		}

		else {	// in case the mouse was moved
	
			if(editmode.select_mode == 0) {
				g.setPaintMode();
				g.setColor(select_frameC);
	//Close the line
				g.drawLine(x,y,x0,y0);
				// The lasso is closed back to the press point before the container selects what it
				// encloses, and the path is then cleared for the next gesture.
				lasso_points.addElement(new Dimension(x0+h0,y0+v0));

				conteiner.selectItems(lasso_points, dispscale, editmode, shift_flag);
				lasso_points.removeAllElements();
			} else {
				// The rectangle is normalised with min and max and shifted into content
				// coordinates.
				conteiner.selectItems(
							Math.min(x0,x)+h0,
							Math.min(y0,y)+v0,
							Math.max(x0,x)+h0,
							Math.max(y0,y)+v0,
							dispscale, editmode, shift_flag);
			}
		}

		editmode.resetArea();
		if (itsGalmetiaPanel != null)
			itsGalmetiaPanel.checkButton();
		repaint();
		editmode.status = EditMode.status_NORMAL;
		return false;
	}
	
	/**
	 * Ends a gesture as if the button were released at the exit point, and returns mouseUp's
	 * result.
	 */
	public boolean mouseExit(MouseEvent event, int x, int y) {
		return mouseUp(event, x, y);
	}

	/**
	 * Old-style AWT handler for menu picks and for Enter in the two text fields. Menu targets are
	 * checked one family at a time: unit words, group names, the nine fixed names, derivatives,
	 * edge words, edge submenus, core motifs, then the edit menu. The first match acts and returns
	 * false. The unit families label editmode.unit, or create a new unit at x0, y0 when none is
	 * set.
	 */
	@Override
	public boolean action(Event event, Object arg) {
		int i;
		int j;
		int k;
		int l;
		
		getGraphics();
       
         if (event.target instanceof MenuItem) {
			for (i = 0; i < galmetia_words.length; i++) {
				if (event.target == galmetia_words[i]) {
					editmode.status = EditMode.status_NORMAL;
					
					// "other" opens galmetia_text at the last popup position, pre-filled with the
					// current unit's label, so a free-text name can be typed. The text is applied
					// when the field fires its own action event.
					if (galmetia_words[i].getLabel().equals("other")) {
						if (editmode.unit != null) {
							galmetia_text.setText(editmode.unit.getLabel());
						} else {
							galmetia_text.setText("");
						}
						galmetia_text.resize(galmetia_text.preferredSize());
						galmetia_text.move(menuX, menuY);
						galmetia_text.show();
						galmetia_text.requestFocus();
					} else {
						setUnitLabel(galmetia_words[i].getLabel(), 0);
						repaint();
					}
					editmode.flag_edit = true; 
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}
					return false;
				}
			}

			// One list of names per group ID, indexed in step with galmetia_words1. If galmetia_words1
			// is longer than this list, get(j) throws IndexOutOfBoundsException.
			List aMonoNameList = itsGalmetiaPanel.getMonoNameForGroupID();

			for (j = 0; j < galmetia_words1.length; j++) {
				// Group j of the template lists is compared with slot j of galmetia_words1; a
				// match labels the unit with type 1.
				List aTempList = (List) aMonoNameList.get(j);

				for (i = 0; i < aTempList.size(); i++) {

					// The group's slot of galmetia_words1 is rebuilt from the name list on every event.
					galmetia_words1[j] = new MenuItem((String) aTempList.get(i));

					if (((MenuItem) event.target).getLabel() == galmetia_words1[j]
							.getLabel()) {
						editmode.status = EditMode.status_NORMAL;
						setUnitLabel(galmetia_words1[j].getLabel(), 1);
						repaint();  
						editmode.flag_edit = true;
						
						if(itsGalmetiaPanel != null) {
							itsGalmetiaPanel.checkButton();
						}
						return false;

					}

				}
			}

			// Only the first nine entries of galmetia_choice are checked. The menu must hold at
			// least nine items, or getItem throws.
			for (k = 0; k < 9; k++) {
				if (((MenuItem) event.target).getLabel().equals(
						galmetia_choice.getItem(k).getLabel())) {
					editmode.status = EditMode.status_NORMAL;
					setUnitLabel(galmetia_choice.getItem(k).getLabel(), 1);
					repaint();
					editmode.flag_edit = true;
					
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}
					return false;
				}
			}

			// Derivative names label the unit with type 2, which is drawn in lFont2 and fore2C.
			for (l = 0; l < galmetia_words2.length; l++) {
				if (event.target == galmetia_words2[l]) {
					editmode.status = EditMode.status_NORMAL;
					setUnitLabel(galmetia_words2[l].getLabel(), 2);
					repaint();
					editmode.flag_edit = true;  
					
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}

					return false;
				}
			}

			// Plain edge items. "other" opens edge_text at the popup point with the current style,
			// a blank " " item only repaints, and any other label goes through setConnectionStyle
			// with type 0.
			for (l = 0; l < edge_words.length; l++) {

				if (event.target == edge_words[l]) {
					if (edge_words[l].getLabel().equals("other")) {
						String oldstyle = "";

						// The current style is shown in on-screen order, decided by the same rules
						// as getConnectionOrder.
						Unit untA = editmode.connection.getUnit1();
						Unit untB = editmode.connection.getUnit2();

						if (untA.DX(dispscale) < untB.DX(dispscale)) {
							oldstyle = editmode.connection.getStyleString1Node()
									+ "-" + editmode.connection.getStyleString2Node();
						} else if (untA.DX(dispscale) > untB.DX(dispscale)) {
							oldstyle = editmode.connection.getStyleString2Node()
									+ "-" + editmode.connection.getStyleString1Node();
						} else {
							Unit root = editmode.connection.getGalmetia().getRoot();

							if (root == untA || root == untB) {
								if (untA.DY(dispscale) < untB.DY(dispscale)) {
									if (untA.numConnection() > 1 && untB.numConnection() == 1) {
										oldstyle = editmode.connection.getStyleString2Node()
												+ "-" + editmode.connection.getStyleString1Node();
									} else {
										oldstyle = editmode.connection.getStyleString1Node()
												+ "-" + editmode.connection.getStyleString2Node();
									}
								} else {
									if (untB.numConnection() > 1 && untA.numConnection() == 1) {
										oldstyle = editmode.connection.getStyleString1Node()
												+ "-" + editmode.connection.getStyleString2Node();
									} else {
										oldstyle = editmode.connection.getStyleString2Node()
												+ "-" + editmode.connection.getStyleString1Node();
									}
								}
							} else {
								if (root.hasChild(untA) < root.hasChild(untB)) {
									oldstyle = editmode.connection.getStyleString2Node()
											+ "-" + editmode.connection.getStyleString1Node();
								} else {
									oldstyle = editmode.connection.getStyleString1Node()
											+ "-" + editmode.connection.getStyleString2Node();
								}
							}
						}

						edge_text.setText(oldstyle);
						// The field is sized from galmetia_text's preferred size, not from
						// edge_text.
						edge_text.resize(galmetia_text.preferredSize());
						edge_text.move(menuX, menuY);
						edge_text.show();
						edge_text.requestFocus();
						repaint();
					} else if (!edge_words[l].getLabel().equals(" ")) {

						setConnectionStyle(editmode.connection, edge_words[l].getLabel());
						repaint();
					} else {
						repaint();
					}
					
					editmode.flag_edit = true;
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}
					return false;
				}

			}

			for (l = 0; l < edge_words1.length; l++) {
				String head = "", tail = "";
				int index;

				if (event.target == edge_words1[l]) {
					// Picks from submenu 1 set Connection.type 1 and apply the style with the same
					// split and ordering as setConnectionStyle. An undo snapshot is taken only
					// when the strings actually change.
					editmode.connection_style = edge_words1[l].getLabel();
					editmode.connection.type = 1;
					
					
						if ((index = editmode.connection_style.indexOf("-")) > 0) {
							head = editmode.connection_style.substring(0, index);
						} else if (index == 0) {
							head = "";
						} else {
							head = editmode.connection_style.trim();
						}
						if (index >= 0
								&& index < editmode.connection_style.length()) {
							tail = editmode.connection_style.substring(index + 1);
							index = tail.indexOf("-");
							if (index >= 0) {
								tail = tail.substring(0, index).trim();
							}
						}
					

					Unit untA = editmode.connection.getUnit1();
					Unit untB = editmode.connection.getUnit2();
					boolean flag = true;
					if (untA.DX(dispscale) < untB.DX(dispscale)) {
						flag = true;
					} else if (untA.DX(dispscale) > untB.DX(dispscale)) {
						flag = false;
					} else {
						Unit root = editmode.connection.getGalmetia().getRoot();
						if (root == untA || root == untB) {
							if (untA.DY(dispscale) < untB.DY(dispscale)) {
								if (untA.numConnection() > 1  && untB.numConnection() == 1) {
									flag = false;
								} else {
									flag = true;
								}
							} else {
								if (untB.numConnection() > 1 && untA.numConnection() == 1) {
									flag = true;
								} else {
									flag = false;
								}
							}
						} else {
							if (root.hasChild(untA) < root.hasChild(untB)) {
								flag = false;
							} else {
								flag = true;
							}
						}
					}

					if (flag) {
						if (!editmode.connection.getStyleString1().equals(head)
								|| !editmode.connection.getStyleString2().equals(tail))
							editmode.setUNDO((Reaction) conteiner);
						editmode.connection.setStyleS1(head);
						editmode.connection.setStyleS2(tail);
					} else {// swap the style
						if (!editmode.connection.getStyleString1().equals(tail)
								|| !editmode.connection.getStyleString2().equals(head))
							editmode.setUNDO((Reaction) conteiner);
						editmode.connection.setStyleS2(head);
						editmode.connection.setStyleS1(tail);
					}
					repaint();
					editmode.flag_edit = true;
					
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}
					return false;
				}
			}

			for (l = 0; l < edge_words2.length; l++) {

				if (event.target == edge_words2[l]) {
					// Same as the submenu 1 case, with Connection.type 2.
					editmode.connection_style = edge_words2[l].getLabel();
					editmode.connection.type = 2;
					String head = "";
					String tail = "";
					int index;
					if ((index = editmode.connection_style.indexOf("-")) > 0) {
						head = editmode.connection_style.substring(0, index);
					} else if (index == 0) {
						head = "";
					} else {
						head = editmode.connection_style.trim();
					}
					if (index >= 0 && index < editmode.connection_style.length()) {
						tail = editmode.connection_style.substring(index + 1);
						index = tail.indexOf("-");
						if (index >= 0) {
							tail = tail.substring(0, index).trim();
						}
					}

					Unit untA = editmode.connection.getUnit1();
					Unit untB = editmode.connection.getUnit2();
					boolean flag = true;
					if (untA.DX(dispscale) < untB.DX(dispscale)) {
						flag = true;
					} else if (untA.DX(dispscale) > untB.DX(dispscale)) {
						flag = false;
					} else {
						Unit root = editmode.connection.getGalmetia().getRoot();
						if (root == untA || root == untB) {
							if (untA.DY(dispscale) < untB.DY(dispscale)) {
								if (untA.numConnection() > 1 && untB.numConnection() == 1) {
									flag = false;
								} else {
									flag = true;
								}
							} else {
								if (untB.numConnection() > 1 && untA.numConnection() == 1) {
									flag = true;
								} else {
									flag = false;
								}
							}
						} else {
							if (root.hasChild(untA) < root.hasChild(untB)) {
								flag = false;
							} else {
								flag = true;
							}
						}

					}

					if (flag) {
						if (!editmode.connection.getStyleString1().equals(head)
								|| !editmode.connection.getStyleString2().equals(tail)) {
							editmode.setUNDO((Reaction) conteiner);
						}
						editmode.connection.setStyleS1(head);
						editmode.connection.setStyleS2(tail);
					} else {
						if (!editmode.connection.getStyleString1().equals(tail)
								|| !editmode.connection.getStyleString2().equals(head)) {
							editmode.setUNDO((Reaction) conteiner);
						}
						editmode.connection.setStyleS2(head);
						editmode.connection.setStyleS1(tail);
					}
					
					
					repaint();
					editmode.flag_edit = true;
					
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}
					return false;
				}
			}

			for (l = 0; l < itsCoreMotifPopUpMenu.getItemCount(); l++) {
				// Every item of the core-motif popup is cast to Menu, so the popup must hold
				// submenus only.
				for (i = 0; i < ((Menu) itsCoreMotifPopUpMenu.getItem(l))
						.getItemCount(); i++) {
					if (((MenuItem) event.target).getLabel() == ((Menu) itsCoreMotifPopUpMenu
							.getItem(l)).getItem(i).getLabel()) {

						editmode.status = EditMode.status_NORMAL;

						// The item label names a file "<label>.txt" under Data/CoreMotifs in the
						// working directory. That file is read and pasted as a galmetia.
						String aFileName = ((Menu) itsCoreMotifPopUpMenu
								.getItem(l)).getItem(i).getLabel()
								+ ".txt";

						String aSeperator = System.getProperty("file.separator");
						String aPath = System.getProperty("user.dir")
								+ aSeperator + "Data" + aSeperator + "CoreMotifs"
								+ aSeperator + aFileName;
						File aFile = new File(aPath);
						String aGalmetiaStr = itsGalmetiaPanel.readGalmetiaFile(aFile);
						itsGalmetiaPanel.pasteGalmetia(aGalmetiaStr);
						TopFrame.isImageEdited = true;
						repaint();
						editmode.flag_edit = true;
						
						
						if(itsGalmetiaPanel != null) {
							itsGalmetiaPanel.checkButton();
						}
						return false;

					}
				}
			}

			//Start Edit Menu
			for(l = 0; l < itsEditPopUpMenu.getItemCount(); l++) {
				
				// Edit items are matched by their localised labels from MSGBundle.
				if(((MenuItem) event.target).getLabel().equals(itsEditPopUpMenu.getItem(l).getLabel())) {
								
					if(((MenuItem) event.target).getLabel().equals(MSGBundle.getValue("PASTE"))) {
						
						itsGalmetiaPanel.pasteAction();
						
					}else if(((MenuItem) event.target).getLabel().equals(MSGBundle.getValue("ADD_CORE_MOTIF"))) {
						
						itsGalmetiaPanel.showCorePopup();
						
					}else if(((MenuItem) event.target).getLabel().equals(MSGBundle.getValue("ADD_PEPTIDE"))) {
						
						itsGalmetiaPanel.itsTopFrame.getNewGalmetiaDrawManager().addPeptideInfo();						
					}

					repaint();
					editmode.flag_edit = true;
					
					if(itsGalmetiaPanel != null) {
						itsGalmetiaPanel.checkButton();
					}
					return false;
				}			
				
			}			
			//End Edit Menu
		}

	
		
		//TextField action
		if (event.target == galmetia_text) {			
			// Applied with mode 0, the same as a fixed word from galmetia_words. The field is then
			// hidden and shrunk to zero size so it takes no space.
			setUnitLabel(galmetia_text.getText(), 0);
			galmetia_text.hide();
			galmetia_text.resize(0, 0);
			repaint();
			editmode.flag_edit = true;
			
			
			if(itsGalmetiaPanel != null) {
				itsGalmetiaPanel.checkButton();
			}
		}

		// Validation runs only when the text contains '-'. Each non-empty side must start with a,
		// b or a digit: "b1-4" passes, while "x1-4" shows an error and returns with the field
		// still open. Text that passes is rewritten trimmed, so "b1 - 4" becomes "b1-4".
		if (event.target == edge_text) {
			String aValidAnn = "ab";
			String aValidCNo = "0123456789";
			if(edge_text.getText().indexOf('-') != -1) {
				String aFirst = 
				edge_text.getText().substring(0, edge_text.getText().indexOf('-')).trim();
				String aSecond = 
				edge_text.getText().substring(edge_text.getText().indexOf('-') + 1).trim();
				if(!aFirst.equals("")) {
					if(aFirst.equals("") || 
					   (aValidAnn.indexOf(aFirst.charAt(0)) == -1 &&
					    aValidCNo.indexOf(aFirst.charAt(0)) == -1)) {
						JOptionPane.showMessageDialog(this, "Invalid annomeric type." , PApplication.APP_TITLE, 
						JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
				
				if(!aSecond.equals("")) {
					if(aSecond.equals("") ||
					   (aValidAnn.indexOf(aSecond.charAt(0)) == -1 &&
					    aValidCNo.indexOf(aSecond.charAt(0)) == -1)) {
					    	JOptionPane.showMessageDialog(this, "Invalid annomeric type." , PApplication.APP_TITLE, 
							JOptionPane.ERROR_MESSAGE);
							return false;						    	
					}
				}

				edge_text.setText(aFirst + '-' + aSecond);
			}

			editmode.status = EditMode.status_NORMAL;
			editmode.connection_style = edge_text.getText();
			// A typed style always gives Connection.type 0.
			editmode.connection.type = 0;
			String head = "";
			String tail = "";
			int index;
			if ((index = editmode.connection_style.indexOf("-")) > 0) {
				head = editmode.connection_style.substring(0, index);
			} else if (index == 0) {
				head = "";
			} else {
				head = editmode.connection_style.trim();
			}
			if (index >= 0 && index < editmode.connection_style.length()) {
				tail = editmode.connection_style.substring(index + 1);
				index = tail.indexOf("-");
				if (index >= 0) {
					tail = tail.substring(0, index).trim();
				}
			}

			Unit untA = editmode.connection.getUnit1();
			Unit untB = editmode.connection.getUnit2();
			boolean flag = true;
			if (untA.DX(dispscale) < untB.DX(dispscale)) {
				flag = true;
			} else if (untA.DX(dispscale) > untB.DX(dispscale)) {
				flag = false;
			} else {
				Unit root = editmode.connection.getGalmetia().getRoot();
				if (root == untA || root == untB) {
					if (untA.DY(dispscale) < untB.DY(dispscale)) {
						if (untA.numConnection() > 1 && untB.numConnection() == 1) {
							flag = false;
						} else {
							flag = true;
						}
					} else {
						if (untB.numConnection() > 1 && untA.numConnection() == 1) {
							flag = true;
						} else {
							flag = false;
						}
					}
				} else {
					if (root.hasChild(untA) < root.hasChild(untB)) {
						flag = false;
					} else {
						flag = true;
					}
				}

			}

			if (flag) {
				if (!editmode.connection.getStyleString1().equals(head)
						|| !editmode.connection.getStyleString2().equals(tail))
					editmode.setUNDO((Reaction) conteiner);
				editmode.connection.setStyleS1(head);
				editmode.connection.setStyleS2(tail);
			} else{
				if (!editmode.connection.getStyleString1().equals(tail)
						|| !editmode.connection.getStyleString2().equals(head))
					editmode.setUNDO((Reaction) conteiner);
				editmode.connection.setStyleS2(head);
				editmode.connection.setStyleS1(tail);
			}

			edge_text.hide();
			edge_text.resize(0, 0);
			repaint();
			editmode.flag_edit = true;
			
			if(itsGalmetiaPanel != null) {
				itsGalmetiaPanel.checkButton();
			}
		}
		return false;
	}

	/**
	 * Stores aStyle as the current connection_style, resets the connection to type 0, and splits
	 * the style at its first '-' into head and tail, as in mouseDownDraw. getConnectionOrder
	 * decides which unit gets which part; true puts head on unit1. The undo snapshot is taken only
	 * when either string changes, so picking the current style adds no undo step.
	 */
	public void setConnectionStyle(Connection aConnection, String aStyle) {

		editmode.connection_style = aStyle;
		aConnection.type = 0;
		String head = "";
		String tail = "";
		int index;
		if ((index = editmode.connection_style.indexOf("-")) > 0) {
			head = editmode.connection_style.substring(0, index);
		} else if (index == 0) {
			head = "";
		} else {
			head = editmode.connection_style.trim();
		}
		if (index >= 0 && index < editmode.connection_style.length()) {
			tail = editmode.connection_style.substring(index + 1);
			index = tail.indexOf("-");
			if (index >= 0) {
				tail = tail.substring(0, index).trim();
			}
		}

		boolean aFlag = getConnectionOrder(aConnection);

		if (aFlag) {
			if (!aConnection.getStyleString1().equals(head)
					|| !aConnection.getStyleString2().equals(tail))
				editmode.setUNDO((Reaction) conteiner);
			aConnection.setStyleS1(head);
			aConnection.setStyleS2(tail);
		} else {
			if (!aConnection.getStyleString1().equals(tail)
					|| !aConnection.getStyleString2().equals(head))
				editmode.setUNDO((Reaction) conteiner);
			aConnection.setStyleS2(head);
			aConnection.setStyleS1(tail);
		}

	}

	/**
	 * Returns true when unit1 takes the first part of a style. The unit further left comes first.
	 * With equal x and the root at one end, the upper unit comes first unless it has several
	 * connections and the lower one has exactly one. With equal x away from the root, unit1 comes
	 * second when root.hasChild gives it the smaller value. Example: unit1 at x 100 and unit2 at x
	 * 150 give true.
	 */
	public boolean getConnectionOrder(Connection connection){
		// In the GUI the second position is taken as the rightmost one.
		boolean isOrderCorrect=true;
		Unit unit1 = connection.getUnit1();
		Unit unit2 = connection.getUnit2();
		if( unit1.DX(dispscale)<unit2.DX(dispscale)){
			isOrderCorrect = true;
		}
		else if(unit1.DX(dispscale) > unit2.DX(dispscale)){
			isOrderCorrect = false;
		}
		else { //same x-position
			Unit root = connection.getGalmetia().getRoot();
			if(root ==unit1 || root == unit2){
				if( unit1.DY(dispscale) < unit2.DY(dispscale)){
					if(unit1.numConnection()>1 && unit2.numConnection()==1){ 
						isOrderCorrect = false;
					}
					else{
						isOrderCorrect=true;
					}
				}
				else{ // a branching unit2 with a single-linked unit1 keeps the original order
					if(unit2.numConnection()>1 && unit1.numConnection()==1){
						isOrderCorrect=true;
					}
					else{
						isOrderCorrect=false;
					}
				}
			}
			else{
				if(root.hasChild(unit1) < root.hasChild(unit2)){
					isOrderCorrect=false;
				}
				else{
					isOrderCorrect=true;
				}
			}
		}
		return isOrderCorrect;
	}

	/**
	 * Drops any pending label or style edit: the status goes back to NORMAL and both text fields
	 * are hidden and shrunk to zero. Press handlers call it first, so an open field is dropped
	 * when a new press starts.
	 */
	public void cancelUnitLabel() {
		editmode.status=EditMode.status_NORMAL;
		galmetia_text.hide();
		galmetia_text.resize(0,0);

		edge_text.hide();
		edge_text.resize(0,0);
	}
	/**
	 * Applies label l with type t (0, 1 or 2, which selects lFont, lFont1 or lFont2) to
	 * editmode.unit, or creates a new one-unit galmetia when no unit is set. The label and type
	 * are also kept in editmode for shift-clicks in label mode. A single space is ignored without
	 * an undo step. Otherwise the box takes the text width and the font height minus the discount,
	 * for example 15 - 2 = 13.
	 */
	void setUnitLabel(String l, int t )
	{

		Graphics g = this.getGraphics();
		editmode.status=EditMode.status_NORMAL;

		if(l.equals(" ")){
			return;
		}


		editmode.unit_label = l;
		editmode.unit_type = t;
		editmode.setUNDO( (Reaction) conteiner );
		if(editmode.unit != null){
			editmode.unit.setLabel( l );
			editmode.unit.type = t;

			switch(t){
			case 0: g.setFont(lFont); break;
			case 1: g.setFont(lFont1); break;
			case 2: g.setFont(lFont2); break;
			}
			FontMetrics fm = g.getFontMetrics();            // Retrieve FONT metrics
			editmode.unit.setSize( new Dimension( fm.stringWidth(l),fm.getHeight()-fHeight_discount)  );

		}
		else{
			// No unit is being edited: create a new galmetia holding a single unit
			Galmetia aGalmetia = new Galmetia();
			Unit aUnit = new Unit(aGalmetia,0.0,0.0,l);
			aGalmetia.addUnit(aUnit);
			// The new galmetia's origin is the last click position in virtual coordinates, that is,
			// the canvas point plus the scroll offset.
			aGalmetia.set0point(new  Dimension(x0+ h0,y0+ v0));  
			aUnit.type = t;

			switch(t){
			case 0: g.setFont(lFont); break;
			case 1: g.setFont(lFont1); break;
			case 2: g.setFont(lFont2); break;
			}
			FontMetrics fm = g.getFontMetrics();            // Retrieve FONT metrics

			aUnit.setSize( new Dimension( fm.stringWidth(l),fm.getHeight()-fHeight_discount)  );
			((Reaction)conteiner).addObject(aGalmetia,Reaction.NO_CATEGORY);

		}

	}
	/**
	 * Setters and getters for the reducing-terminal label and term that mouseDownReducingTerminal
	 * chooses.
	 */
	public void setReducingTerminal(String theReducingTerminal)
	{
		aReducingLable = theReducingTerminal;
	}
	public String getReducingTerminal() {
		return aReducingLable;
	}
	public void setXReducingCord(String theReducingTerminal)
	{
		aXReducingCord = theReducingTerminal;
	}
	public String getXReducingCord() {
		return aXReducingCord;
	}

/**
 * Prints the reaction onto gp in paint mode, without background, grid or selection frame. h0 and
 * v0 are saved before the paint and put back after it.
 */
public void print(Graphics gp)
	{

		setForeground(foreC);
		setBackground(backC);
		gp.setPaintMode();

		int tv=v0;
		int th=h0;


		if(conteiner instanceof Reaction){
			paintReaction(gp,(Reaction)conteiner);
		}
		v0=tv;
		h0=th;
	}


	/**
	 * Draws through paintImp into an off-screen image and copies that image in one step.
	 * createImage returns null while the component is not displayable, and then paintImp draws
	 * straight onto g1.
	 */
	public void paint(Graphics g1){
		Dimension size = this.getSize();
		Graphics g2 = null;
		setForeground(foreC);
		setBackground(backC);

		//     Display with double buffering  
		offImage = createImage(size.width,size.height);
		if (offImage != null) g2=offImage.getGraphics();
		if (g2 == null){
			g2 = g1;
			offImage = null;
		}

		paintImp(g2);

		if (offImage != null)
			g1.drawImage(offImage,0, 0, this);

		if(itsGalmetiaPanel!=null){
			// The virtual screen is twice the canvas, capped at 1920 by 1200, and is set after
			// painting, so paintGalmetia uses the size from the previous paint.
			int h = size.width*2;
			if(h>1920) h=1920;
			int v = size.height*2;
			if(v>1200)v=1200;
			this.setVirtualScreen(h,v);
			// The scroll bars take the offset as value, the canvas size as visible amount and the
			// virtual size as maximum. An 800 by 500 canvas gives 1600 by 1000; a 1200 by 700
			// canvas is capped at 1920 by 1200.
			itsGalmetiaPanel.hscroll.setValues(h0,size.width, 0, h);
			itsGalmetiaPanel.vscroll.setValues(v0,size.height, 0, v);
		}
	}



	/**
	 * Fills the background, draws the grid when grid mode is on, and paints the reaction. In
	 * select mode it then XOR-draws the frame around the selection, with the resize handle only
	 * when unit_count is 0. editmode must be set.
	 */
	private void paintImp(Graphics g1)
	{
		Dimension size = this.getSize();
		g1.setColor(backC);
		g1.fillRect(0,0,size.width,size.height);
		g1.setPaintMode();

		//Draw Grid
		if (editmode.gridmode) drawGrid(g1,size);

		//Draw the reaction
		if (conteiner instanceof Reaction){
			paintReaction(g1,(Reaction)conteiner);
		}

		if(editmode.operation == EditMode.operation_SELECT){
			if(editmode.selected.size() >0){
				// Frame around the selection
				g1.setColor(select_frameC);
				g1.setXORMode(backC);
				if(editmode.unit_count==0){
					g1.drawRect(editmode.select_area.x - tolerance - h0, editmode.select_area.y - tolerance - v0, editmode.select_area.width + tolerance * 2+1+handlesize,editmode.select_area.height + tolerance * 2);
					g1.fillRect(editmode.select_area.x + editmode.select_area.width+ tolerance - h0+1, editmode.select_area.y + editmode.select_area.height+ tolerance - v0-handlesize, handlesize,handlesize);   
				}
				else{
					g1.drawRect(editmode.select_area.x - tolerance - h0, editmode.select_area.y - tolerance - v0, editmode.select_area.width + tolerance * 2  ,editmode.select_area.height + tolerance * 2);
				}
			}
		}
	}


	/**
	 * Lines start at the last multiple of the spacing at or before the scroll offset, shifted to
	 * the screen: with h0 25 and spacing 10 the first line is at 20-25 = -5, then 5, 15 and so on.
	 * The major grid repeats every grid_spacing*fixed_length pixels, 50 with the defaults. Its
	 * line style aligns to that period, while its dot and cross styles start from the minor
	 * alignment.
	 */
	private void drawGrid(Graphics g1, Dimension size)
	{
		g1.setColor(gridC);
		switch(grid_type){
		case 0:
			for (int x = h0/grid_spacing*grid_spacing-h0; x<h0+size.width; x+=grid_spacing) g1.drawLine(x,0, x,size.height);
			for (int y = v0/grid_spacing*grid_spacing-v0; y<v0+size.height; y+=grid_spacing) g1.drawLine(0,y, size.width,y);
			break; 
		case 1:
			for (int x = h0/grid_spacing*grid_spacing-h0; x<h0+size.width; x+=grid_spacing) 
				for (int y = v0/grid_spacing*grid_spacing-v0; y<v0+size.height; y+=grid_spacing)
					g1.drawLine(x,y, x,y);
			break;
		case 2:
			// Minor crosses are tiny ovals shifted left by a quarter of dispscale; major crosses
			// have arms of that length.
			int border=dispscale/4;
			for (int x = h0/grid_spacing*grid_spacing-h0; x<h0+size.width; x+=grid_spacing) 
				for (int y = v0/grid_spacing*grid_spacing-v0; y<v0+size.height; y+=grid_spacing)
				{
					g1.drawOval(x-border,y,1,1);
				}
			break;
		}

		g1.setColor(grid2C);
		switch(grid2_type){
		case 0:
			for (int x = h0/grid_spacing/fixed_length*grid_spacing*fixed_length-h0; x<h0+size.width; x+=grid_spacing*fixed_length) g1.drawLine(x,0, x,size.height);
			for (int y = v0/grid_spacing/fixed_length*grid_spacing*fixed_length-v0; y<v0+size.height; y+=grid_spacing*fixed_length) g1.drawLine(0,y, size.width,y);
			break; 
		case 1:
			for (int x = h0/grid_spacing*grid_spacing-h0; x<h0+size.width; x+=grid_spacing*fixed_length) 
				for (int y = v0/grid_spacing*grid_spacing-v0; y<v0+size.height; y+=grid_spacing*fixed_length)
					g1.drawLine(x,y, x,y);
			break;
		case 2:
			int border=dispscale/4;
			for (int x = h0/grid_spacing*grid_spacing-h0; x<h0+size.width; x+=grid_spacing*fixed_length) 
				for (int y = v0/grid_spacing*grid_spacing-v0; y<v0+size.height; y+=grid_spacing*fixed_length)
				{
					g1.drawLine(x-border,y, x+border,y);
					g1.drawLine(x,y-border, x,y+border);

				}
			break;
		}

	}

	/**
	 * Turns on antialiasing when the Graphics supports it and sets the panel buttons by whether
	 * the reaction has objects: comparison, search and save only with content, single monomer and
	 * core motif only when empty. It then paints each Galmetia object in order.
	 */
	public void paintReaction(Graphics g1, Reaction reaction)
	{
		int i;
		if(g1 instanceof Graphics2D) {
			Graphics2D g2d=(Graphics2D)g1;
			g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON );
		}
		
		// Enable the panel buttons depending on whether anything is drawn
		int l = reaction.objectNum();
		if(l > 0){
			itsGalmetiaPanel.getCompareWithExperibtn().setEnabled(true);
			itsGalmetiaPanel.getSearchSimilarbtn().setEnabled(true);
			itsGalmetiaPanel.getSaveStructurebtn().setEnabled(true);
			itsGalmetiaPanel.getSingleMonomerButton().setEnabled(false);
			itsGalmetiaPanel.getCoreMotifButton().setEnabled(false);
		}
		else{
			itsGalmetiaPanel.getCompareWithExperibtn().setEnabled(false);
			itsGalmetiaPanel.getSearchSimilarbtn().setEnabled(false);
			itsGalmetiaPanel.getSaveStructurebtn().setEnabled(false);
			itsGalmetiaPanel.getSingleMonomerButton().setEnabled(true);
			itsGalmetiaPanel.getCoreMotifButton().setEnabled(true);
		}

		for(i=0; i<l; i++) {
			ChemObject obj = reaction.getObject(i);
			if(obj instanceof Galmetia) {
				paintGalmetia(g1, (Galmetia)obj);
			}
		}
	}

	/**
	 * Painting also moves the model: units are shifted so the structure stays inside the virtual
	 * screen, then connections are drawn before units, so label backgrounds cover the line ends. A
	 * single row settles at y = 10 + height/4. On a 300 px canvas a row at 200 gets yvec 190-75 =
	 * 115 and moves up to 85, and the next paint gives 75-75 = 0.
	 */
	public void paintGalmetia(Graphics g1, Galmetia aGalmetia)
	{
		// Bounds of the unit centres in content coordinates; units are numbered from 1.
		int aXMinimum=Integer.MAX_VALUE;
		int aXMaximum=Integer.MIN_VALUE;
		int aYMinimum=Integer.MAX_VALUE;
		int aYMaximum=Integer.MIN_VALUE;
		for(int i=0; i<aGalmetia.getUnitNum(); i++){
			Unit unit=aGalmetia.getUnit(i+1);
			int ux = unit.DX(dispscale);
			int uy = unit.DY(dispscale);
			aXMinimum=Math.min(aXMinimum,ux);
			aXMaximum=Math.max(aXMaximum,ux);
			aYMinimum=Math.min(aYMinimum,uy);
			aYMaximum=Math.max(aYMaximum,uy);
		}
		// Shift the galmetia back into the virtual screen when it lies near or beyond its edges
		Dimension vdim = this.getVirtualScreen();
		int xvec=0, yvec=0;
		int xvecMargin =10,yvecMargin =10;

		// A galmetia whose units all share one x (min equals max) is also shifted, so a single
		// column is pulled to the margin even when it lies inside the screen.
		if(aXMinimum<xvecMargin || aXMinimum==aXMaximum) xvec -= aXMinimum-xvecMargin;
		if(aXMaximum>vdim.width-xvecMargin) xvec -= aXMaximum-vdim.width+xvecMargin;
		if(aYMinimum <yvecMargin || aYMinimum==aYMaximum) yvec += aYMinimum-yvecMargin;
		if(aYMaximum >vdim.height-yvecMargin) yvec += aYMaximum-vdim.height+yvecMargin;
		Dimension csize= this.getSize();
		// A nonzero shift is pushed a further quarter of the canvas inward so the galmetia does not
		// sit right at the margin: rightward after a left-edge or single-column shift, leftward
		// after a right-edge one; for a 400-pixel-wide canvas that moves it 100.
		if(xvec!=0) xvec += (aXMinimum<xvecMargin || aXMinimum==aXMaximum) ? csize.width/4 : -csize.width/4;
		if(yvec!=0) yvec-=csize.height/4;

		for(int i=0; i<aGalmetia.getUnitNum(); i++){
			Unit aUnit = aGalmetia.getUnit(i+1);
			aUnit.moveInternal(xvec,yvec,dispscale);
		}

		for(int i=1; i<=aGalmetia.getConnectionNum(); i++){
			Connection aConnection =	aGalmetia.getConnection(i);
			// Selected connections and the first branch picked in swap mode use highC. Otherwise a
			// colour stored on the connection wins. A connection without one gets its type's
			// colours and then stores the line colour, so later preference changes do not recolour
			// it.
			if(aConnection.isSelect() || ( editmode != null && editmode.blanch1==aConnection) ) paintConnection(g1, aConnection, highC, highC);
			else {
				if(aConnection.getColor()!=null) paintConnection( g1 , aConnection  , aConnection.getColor() , (aConnection.getColor()) );
				else {
					switch(aGalmetia.getConnection(i).type){
					case 0: paintConnection( g1 , aConnection  , lineC, styleC   ); aConnection.setColor(lineC); break; 
					case 1: paintConnection( g1 , aConnection  , line1C, style1C   ); aConnection.setColor(line1C); break; 
					case 2: paintConnection( g1 , aConnection  , line2C, style2C   ); aConnection.setColor(line2C); break; 
					}
				}
			}
		}


		for(int i=1; i<=aGalmetia.getUnitNum(); i++) {
			// A unit uses highC when selected, otherwise its stored colour, otherwise the colour
			// of its type.
			if(aGalmetia.getUnit(i).isSelect()) {
				paintUnit(g1, aGalmetia.getUnit(i), highC);
			}
			else{
				if(aGalmetia.getUnit(i).getColor()!=null) paintUnit(g1, aGalmetia.getUnit(i), aGalmetia.getUnit(i).getColor());
				else{
					switch(aGalmetia.getUnit(i).type){
					case 0: paintUnit(g1, aGalmetia.getUnit(i), foreC); break;
					case 1: paintUnit(g1, aGalmetia.getUnit(i), fore1C); break;
					case 2: paintUnit(g1, aGalmetia.getUnit(i), fore2C); break;
					}
				}
			}
		}
	}




	/**
	 * Draws a unit label centred on the unit's position. A blank label shows "*", sized from the
	 * current font; other labels use the unit's stored size. The label area is cleared, the text
	 * is drawn in backC at four one-pixel offsets as an outline, and then in aColor on top, with
	 * the baseline at centre + fHeight/2 - 2.
	 */
	public void paintUnit(Graphics g1, Unit aUnit, Color aColor)
	{
		String aString = aUnit.getLabel();

		switch(aUnit.type){
		case 0: g1.setFont(lFont); break;
		case 1: g1.setFont(lFont1); break;
		case 2: g1.setFont(lFont2); break;
		}
		FontMetrics fm = g1.getFontMetrics();            // Retrieve FONT metrics

		if(aString.length() == 0) { // If there is no Unit character (substituent site)
			aString = new String("*");
			fHeight = fm.getHeight() - fHeight_discount;  // Display height (Unit character height information)
			fWidth = fm.stringWidth(aString);           // Display width  (Unit character boxcar information)
		}
		else {
			Dimension dim0 = aUnit.size();
			fHeight = dim0.height;           // Display height(Unit character height information)
			fWidth = dim0.width;             // Display width (Unit character boxcar information)
		}

		fHalfH = fHeight/2;
		fHalfW = fWidth/2;

		int x1 = aUnit.DX(dispscale)-fHalfW;
		int y1 = aUnit.DY(dispscale)-fHalfH;
		int x0 = x1;

		// Clear the label background and draw an outline in the background color
		g1.setColor(backC);
		g1.fillRect(aUnit.DX(dispscale) - fHalfW - h0,  aUnit.DY(dispscale) - fHalfH - v0, fWidth,fHeight);
		g1.drawString(aString, aUnit.DX(dispscale) - fHalfW - h0-1,  aUnit.DY(dispscale) + fHalfH- 2 - v0);
		g1.drawString(aString,  aUnit.DX(dispscale) - fHalfW - h0,  aUnit.DY(dispscale) + fHalfH- 2 - v0-1);
		g1.drawString(aString,  aUnit.DX(dispscale) - fHalfW - h0+1,  aUnit.DY(dispscale) + fHalfH- 2 - v0);
		g1.drawString(aString, aUnit.DX(dispscale) - fHalfW - h0,  aUnit.DY(dispscale) + fHalfH- 2 - v0+1);

		g1.setColor(aColor);
		g1.drawString(aString, aUnit.DX(dispscale) - fHalfW - h0,  aUnit.DY(dispscale) + fHalfH- 2 - v0);
	}

	/**
	 * Same label drawing, shifted by (x0, y0). A blank label draws only a 5-pixel square, and only
	 * when the unit is selected.
	 */
	public void paintUnit(Graphics g, Unit aUnit, Color aColor, int x0, int y0)
	{
		String hexFont = aUnit.getLabel();
		if(hexFont.length() == 0) {
			if(aUnit.isSelect()) {
				g.setColor(aColor);
				g.fillRect(aUnit.DX(dispscale)-2,aUnit.DY(dispscale)-2,5,5);
			}
		}
		else {
			// Select the font for the unit type
			switch(aUnit.type){
			case 0: g.setFont(lFont); break;
			case 1: g.setFont(lFont1); break;
			case 2: g.setFont(lFont2); break;
			}
			g.getFontMetrics();
			Dimension dim = aUnit.size();
			fHeight = dim.height;
			fWidth = dim.width;
			fHalfH = fHeight/2;
			fHalfW = fWidth/2;
			g.setColor(backC);
			g.fillRect(aUnit.DX(dispscale) - fHalfW+x0 - h0,  aUnit.DY(dispscale) - fHalfH+y0 - v0, fWidth,fHeight);

			g.drawString(hexFont, aUnit.DX(dispscale) - fHalfW+x0 - h0-1,  aUnit.DY(dispscale) + fHalfH- 2+y0 - v0);
			g.drawString(hexFont,  aUnit.DX(dispscale) - fHalfW+x0 - h0,  aUnit.DY(dispscale) + fHalfH- 2+y0 - v0-1);
			g.drawString(hexFont,  aUnit.DX(dispscale) - fHalfW+x0 - h0+1,  aUnit.DY(dispscale) + fHalfH- 2+y0 - v0);
			g.drawString(hexFont, aUnit.DX(dispscale) - fHalfW+x0 - h0,  aUnit.DY(dispscale) + fHalfH- 2+y0 - v0+1);

			g.setColor(aColor);
			g.drawString(hexFont, aUnit.DX(dispscale) - fHalfW+x0 - h0,  aUnit.DY(dispscale) + fHalfH- 2+y0 - v0);
		}
	}

    /**
     * Draws a connection between the edges of the two unit boxes, with the two style strings
     * beside it, and stores the line ends in screen coordinates on the connection for marks and
     * drag previews. Each box is the unit size plus 2 in width, or, for a blank label, the width
     * of "*" by the font's line height. The case is chosen from the boxes' relative position:
     * unit1 below, above or level with unit2, then left, right or overlapping horizontally.
     */
    public void paintConnection(java.awt.Graphics gl,
            sg.galmetia.Connection cn, java.awt.Color foreColor,
            java.awt.Color backColor) {

        int lineH = 0;
        int lineY1;
        int lineX1;
        int lineY2;
        int lineX2;
        int labelY1;
        int labelX1;
        int labelY2;
        int labelX2;
        int t;
        Dimension size1 = null;
        Dimension size2 = null;

        int n = 0;
        Rectangle box1 = null, box2 = null;

        Unit unit1 = cn.getUnit1();
        Unit unit2 = cn.getUnit2();

        switch (unit1.type) {
            case 0: {
                gl.setFont(lFont);
                break;
            }
            case 1: {
                gl.setFont(lFont1);
                break;
            }
            case 2: {
                gl.setFont(lFont2);
                break;
            }
        }

        FontMetrics fm = gl.getFontMetrics();

        lineH = (fm.getAscent() + fm.getDescent());
        if (unit1.getLabel().equals("")) {
            size1 = new Dimension(fm.stringWidth("*"), lineH);
        } else {
            size1 = unit1.size();
            size1.width += 2;
        }
        int unit1y11 = unit1.DY(dispscale) - size1.height / 2;
        int unit1y12 = unit1.DY(dispscale) + size1.height / 2;
        int unit1x11 = unit1.DX(dispscale) - size1.width / 2;
        int unit1x12 = unit1.DX(dispscale) + size1.width / 2;
        box1 = new Rectangle(unit1x11, unit1y11, size1.width, size1.height);

        switch (unit2.type) {
            case 0: {
                gl.setFont(lFont);
                break;
            }
            case 1: {
                gl.setFont(lFont1);
                break;
            }
            case 2: {
                gl.setFont(lFont2);
                break;
            }
        }

        fm = gl.getFontMetrics();

        lineH = (fm.getAscent() + fm.getDescent());
        if (unit2.getLabel().equals("")) {
            size2 = new Dimension(fm.stringWidth("*"), lineH);
        } else {
            size2 = unit2.size();
            size2.width += 2;
        }
        int unit2y21 = unit2.DY(dispscale) - size2.height / 2;
        int unit2y22 = unit2.DY(dispscale) + size2.height / 2;
        int unit2x21 = unit2.DX(dispscale) - size2.width / 2;
        int unit2x22 = unit2.DX(dispscale) + size2.width / 2;
        box2 = new Rectangle(unit2x21, unit2y21, size2.width, size2.height);

        // off-screen defaults: nothing is drawn unless a placement below sets them
        labelX1 = lineX1 = lineX2 = labelX2 = -h0 - 10;
        labelY1 = lineY1 = lineY2 = labelY2 = -v0 - 10;

        gl.setColor(foreColor);
        switch (cn.type) {
            case 0: {
                gl.setFont(lFontSUP);
                break;
            }
            case 1: {
                gl.setFont(lFont1SUP);
                break;
            }
            case 2: {
                gl.setFont(lFont2SUP);
                break;
            }
        }

        fm = gl.getFontMetrics();

        // n is the label font's height minus 2. Labels under a box use it as the baseline drop,
        // and the background patch behind each label is n+1 tall.
        n = fm.getAscent() + fm.getDescent() - 2;
        String ls, cs;

        ls = "";
        if (cn.getStyle1() != 0) {
            ls = (cn.getStyleString1());
        }
        t = fm.stringWidth(ls);
        cs = "";
        if (cn.getStyle2() != 0) {
            cs = (cn.getStyleString2());
        }
        int t2 = fm.stringWidth(cs);


        int d = 2;
        boolean logPlacement = false;
        // Vertical separation is tested first; only boxes that overlap vertically reach the level
        // case.
        if (box1.y > box2.y + box2.height) {
            //up
            lineY1 = unit1y11 - d - v0;
            lineY2 = unit2y22 + d - v0;
            if (box1.x > box2.x + box2.width) {
                //and left to right
                lineX1 = unit1x11 - d - h0;
                if (cn.getStyle1() != 0) {
                    labelX1 = unit1x11 - t - d - h0;
                    labelY1 = unit1y11 - d - v0;
                }
                lineX2 = unit2x22 + d - h0;
                if (cn.getStyle2() != 0) {
                    labelX2 = unit2x22 + d - h0;
                    labelY2 = unit2y22 + n + d - v0;
                }
            } else if (box1.x + box1.width < box2.x) {
                //and right to left
                lineX1 = unit1x12 + d - h0;
                if (cn.getStyle1() != 0) {
                    labelX1 = unit1x12 + d - h0;
                    labelY1 = unit1y11 - d - v0;
                }
                lineX2 = unit2x21 - d - h0;
                if (cn.getStyle2() != 0) {
                    labelX2 = unit2x21 - t2 - d - h0;
                    labelY2 = unit2y22 + n + d - v0;
                }
            } else if (box1.x + box1.width > box2.x + box2.width) {
                //and big to small
                lineX1 = lineX2 = unit2x22 - h0;
                if (cn.getStyle2() != 0) {
                    labelX2 = unit2x22 - t2 / 2 - h0;
                    labelY2 = unit2y22 + n + d - v0;
                }
                lineX1 = lineX2;
                if (cn.getStyle1() != 0) {
                    labelX1 = labelX2;
                    labelY1 = unit1y11 - d - v0;
                }
            } else {
                //and small to big
                lineX1 = unit1x12 + d - h0;
                if (cn.getStyle1() != 0) {
                    labelX1 = unit1x12 - t / 2 - h0;
                    labelY1 = unit1y11 - d - v0;
                }
                lineX2 = lineX1;
                if (cn.getStyle2() != 0) {
                    labelX2 = labelX1;
                    labelY2 = unit2y22 + n + d - v0;
                }
            }
        } else {
            if (box1.y + box1.height < box2.y) {
                //down
                lineY1 = unit1y12 + d - v0;
                lineY2 = unit2y21 - d - v0;
                if (unit1x11 > unit2x22) {
                    //left to right
                    lineX1 = unit1x11 - d - h0;
                    if (cn.getStyle1() != 0) {
                        labelX1 = unit1x11 - t - d - h0;
                        labelY1 = unit1y12 + n + d - v0;
                    }
                    lineX2 = unit2x22 + d - h0;
                    if (cn.getStyle2() != 0) {
                        labelX2 = unit2x22 + d - h0;;
                        labelY2 = unit2y21 - d - v0;
                    }
                } else if (box1.x + box1.width < box2.x) {
                    //right to left
                    lineX1 = unit1x12 + d - h0;
                    if (cn.getStyle1() != 0) {
                        labelX1 = unit1x12 + d - h0;
                        labelY1 = unit1y12 + n + d - v0;
                    }
                    lineX2 = unit2x21 - d - h0;
                    if (cn.getStyle2() != 0) {
                        labelX2 = unit2x21 - t2 - d - h0;
                        labelY2 = unit2y21 - d - v0;
                    }
                } else if (box1.x + box1.width > box2.x + box2.width) {
                    //Unit1 Big , unit2 Normal
                    if (logPlacement) {
                        System.out.println("Unit1(" + unit1.getGalmetia().getUnitNo(unit1) + ") - Unit2(" + unit2.getGalmetia().getUnitNo(unit2) + ") : center1 bottom");
                    }
                    lineX1 = unit1.DX(dispscale) - h0;
                    if (cn.getStyle1() != 0) {
                        labelX1 = unit1.DX(dispscale) - t / 2 - h0;
                        labelY1 = unit1.DY(dispscale) + size1.height / 2 + n + d - v0;
                    }
                    lineX2 = unit2.DX(dispscale) - h0;
                    if (cn.getStyle2() != 0) {
                        labelX2 = unit2x21 - h0;
                        labelY2 = unit2y21 - d - v0;
                    }
                } else {
                    //Unit1(center2) - Unit2(Normal)
                    if (logPlacement) {
                        System.out.println("Unit1(" + unit1.getGalmetia().getUnitNo(unit1) + ") - Unit2(" + unit2.getGalmetia().getUnitNo(unit2) + ") : center2 bottom");
                    }
                    lineX1 = unit1x12 - h0;
                    if (cn.getStyle1() != 0) {
                        labelX1 = unit1x12 - t / 2 - h0;
                        labelY1 = unit1y12 + n + d - v0;
                    }
                    lineX2 = lineX1;
                    if (cn.getStyle2() != 0) {
                        labelX2 = labelX1;
                        labelY2 = unit2y21 - d - v0;
                    }
                }
            } else {
                //horizon
                lineY1 = unit1.DY(dispscale) - v0;
                lineY2 = unit2.DY(dispscale) - v0;
                // Level example: unit1 at x 200 with a 32 px box and unit2 at x 100 with a 22 px
                // box do not overlap (184 > 111). The line runs from 182 to 113, leaving d = 2 px
                // gaps, and unit1's label ends 2 px left of its box.
                if (box1.x > box2.x + box2.width) {
                    //unit1 to unit2
                    //left to right
                    if (logPlacement) {
                        System.out.println("Unit1(" + unit1.getGalmetia().getUnitNo(unit1) + ") - Unit2(" + unit2.getGalmetia().getUnitNo(unit2) + ") : left middle");
                    }
                    lineX1 = unit1x11 - d - h0;
                    if (cn.getStyle1() != 0) {
                        labelX1 = unit1x11 - t - d - h0;
                        labelY1 = unit1y12 - v0;
                    }
                    lineX2 = unit2x22 + d - h0;
                    if (cn.getStyle2() != 0) {
                        labelX2 = unit2x22 + d - h0;
                        labelY2 = unit2y22 - v0;
                    }
                } else if (box1.x + box1.width < box2.x) {
                    //right to left
                    if (logPlacement) {
                        System.out.println("Unit1(" + unit1.getGalmetia().getUnitNo(unit1) + ") - Unit2(" + unit2.getGalmetia().getUnitNo(unit2) + ") : right middle");
                    }
                    lineX1 = unit1x12 + d - h0;
                    if (cn.getStyle1() != 0) {
                        labelX1 = unit1x12 + d - h0;
                        labelY1 = unit1y12 - v0;
                    }
                    lineX2 = unit2x21 - d - h0;
                    if (cn.getStyle2() != 0) {
                        labelX2 = unit2x21 - t2 - d - h0;
                        labelY2 = unit2y22 - v0;
                    }
                }
            }
        }
        // A level pair whose boxes overlap horizontally matches no case and keeps the off-screen
        // defaults. Its stored ends are then cleared and no line is drawn, and marks and previews
        // skip it.
        if (lineX1 > -h0 - 5 && lineY1 > -v0 - 5) {
            gl.setColor(foreColor);
            cn.setPos1(new Dimension(lineX1, lineY1));
            cn.setPos2(new Dimension(lineX2, lineY2));
            gl.drawLine(lineX1, lineY1, lineX2, lineY2);
        } else {
            cn.setPos1(null);
            cn.setPos2(null);
        }
        // A label is drawn only when its point is positive on both axes, so labels to the left of
        // or above the visible area are not drawn.
        if (labelX1 > 0 && labelY1 > 0) {
            gl.setColor(backC);
            gl.fillRect(labelX1 - 1, labelY1 - n, t + 2, n + 1);
            gl.setColor(backColor);
            gl.drawString(ls, labelX1, labelY1);
        }
        if (labelX2 > 0 && labelY2 > 0) {
            gl.setColor(backC);
            gl.fillRect(labelX2 - 1, labelY2 - n, t2 + 2, n + 1);
            gl.setColor(backColor);
            gl.drawString(cs, labelX2, labelY2);
        }
    }

    /**
     * Redraws a connection from its stored ends, shifted by (xx, yy), to preview selected
     * connections during a move. Nothing is drawn for a connection whose ends were cleared.
     */
    public void paintConnection(java.awt.Graphics gl,
            sg.galmetia.Connection cn, java.awt.Color aC, int xx, int yy) {
        gl.setColor(aC);
        if (cn.getPos1() != null) {
            gl.drawLine(cn.getPos1().width + xx - h0, cn.getPos1().height + yy - v0, cn.getPos2().width + xx - h0, cn.getPos2().height + yy - v0);
        }
    }

    /**
     * Preview for a connection with one moving end: the end that belongs to u is shifted by (xx,
     * yy), and the other end stays at its stored position.
     */
    public void paintConnection(java.awt.Graphics gl,
            sg.galmetia.Connection cn, java.awt.Color aC, int xx, int yy, Unit u) {
        Dimension origin_p1 = null;
        Dimension origin_p2 = null;
        Rectangle origin_box1 = null;
        Rectangle origin_box2 = null;

        cn.pairUnit(u);
        gl.setColor(aC);
        if (cn.getPos1() != null) {
            if (cn.getUnit1() == u) {
                gl.drawLine(cn.getPos1().width + xx, cn.getPos1().height + yy, cn.getPos2().width, cn.getPos2().height);
            } else {
                gl.drawLine(cn.getPos1().width, cn.getPos1().height, cn.getPos2().width + xx, cn.getPos2().height + yy);
            }
        }
    }

    /**
     * Hover mark drawn in XOR mode, so a second call erases it. A blank unit gets a 7-pixel
     * square; labelled units are marked only in operation 15, with a green frame.
     */
    private void paintUnitMark(Unit u) {
        if (u == null) {
            return;
        }
        Graphics gl = getGraphics();
        gl.setFont(lFont);
        gl.setColor(foreC);
        gl.setXORMode(backC);
        if (u.getLabel().length() == 0) {
            gl.drawRect(u.DX(dispscale) - 3 - h0, u.DY(dispscale) - 3 - v0, 7, 7);
        } else {
            Dimension dp = u.size();
            if (editmode.operation == 15) {
                gl.setColor(Color.GREEN);
                gl.drawRect(u.DX(dispscale) - dp.width / 2 - 2 - h0, u.DY(dispscale) - v0 - dp.height / 2, dp.width + 3, dp.height);
            }
        }
    }

    /**
     * XOR circle of 6 px at the midpoint of the stored line; ends at (100,50) and (160,90) put it
     * at (130,70).
     */
    private void paintConnectionMark(Connection c) {
        Graphics gl = getGraphics();
        gl.setColor(foreC);
        gl.setXORMode(backC);
        if (c.getPos1() != null) {
            gl.drawOval((c.getPos1().width + c.getPos2().width) / 2 - 3, (c.getPos1().height + c.getPos2().height) / 2 - 3, 6, 6);
        }
    }

    /**
     * The scroll bars get the canvas size from before the reshape is applied.
     */
    @Override
    public void reshape(int x, int y, int w, int h) {
        Dimension dim = getSize();

        itsGalmetiaPanel.hscroll.setVisibleAmount(dim.width);
        itsGalmetiaPanel.vscroll.setVisibleAmount(dim.height);
        super.reshape(x, y, w, h);
    }

    /**
     * Rebuilds the unit popup from three templates. Entries 0 to size-3 of the main template
     * become plain items, the last of them italic; the last two entries title the submenus, and
     * templates 1 and 2 fill those submenus. The main template needs at least three entries.
     * action still matches its nine fixed names against the first nine items of galmetia_choice,
     * so the rebuilt menu needs at least that many.
     */
    public void resetGalmetiaTemplate() {
        galmetia_choice1.removeAll();
        galmetia_choice2.removeAll();
        galmetia_choice.removeAll();
        galmetia_choice.setFont(lFont);
        Vector v = itsGalmetiaPanel.getGalmetiaTemplate();
        galmetia_words = new java.awt.MenuItem[v.size() - 2];
        galmetia_words[0] = new java.awt.MenuItem((String) v.elementAt(0));
        galmetia_choice.add(galmetia_words[0]);
        galmetia_choice1 = new java.awt.Menu((String) v.elementAt(v.size() - 2));
        galmetia_choice1.setFont(lFont1);
        galmetia_choice2 = new java.awt.Menu((String) v.elementAt(v.size() - 1));
        galmetia_choice2.setFont(lFont2);
        for (int i = 1; i < v.size() - 2; i++) {
            galmetia_words[i] = new java.awt.MenuItem((String) v.elementAt(i));
            galmetia_words[i].setFont(lFont);
            galmetia_choice.add(galmetia_words[i]);
        }
        galmetia_words[v.size() - 3].setFont(new Font(lFont.getName(), Font.ITALIC, lFont.getSize()));
        galmetia_choice.add(galmetia_choice1);
        galmetia_choice.add(galmetia_choice2);
        v = itsGalmetiaPanel.getGalmetiaTemplate1();
        galmetia_words1 = new java.awt.MenuItem[v.size()];
        for (int i = 0; i < v.size(); i++) {
            galmetia_words1[i] = new java.awt.MenuItem((String) v.elementAt(i));
            galmetia_words1[i].setFont(lFont1);
            galmetia_choice1.add(galmetia_words1[i]);
        }
        v = itsGalmetiaPanel.getGalmetiaTemplate2();
        galmetia_words2 = new java.awt.MenuItem[v.size()];
        for (int i = 0; i < v.size(); i++) {
            galmetia_words2[i] = new java.awt.MenuItem((String) v.elementAt(i));
            galmetia_words2[i].setFont(lFont2);
            galmetia_choice2.add(galmetia_words2[i]);
        }
    }

    /**
     * Empties the old menus and rebuilds the connection popup with the same layout initComponent
     * gives it.
     */
    public void resetEdgeTemplate() {
        edge_choice1.removeAll();
        edge_choice2.removeAll();
        edge_choice.removeAll();
        edge_choice.setFont(lFontSUP);
        Vector v = itsGalmetiaPanel.getEdgeTemplate();
        edge_words = new java.awt.MenuItem[v.size() - 2];
        edge_words[0] = new java.awt.MenuItem((String) v.elementAt(0));
        edge_choice.add(edge_words[0]);
        edge_choice1 = new java.awt.Menu((String) v.elementAt(v.size() - 2));
        edge_choice1.setFont(lFont1SUP);
        edge_choice2 = new java.awt.Menu((String) v.elementAt(v.size() - 1));
        edge_choice2.setFont(lFont2SUP);
        for (int i = 1; i < v.size() - 2; i++) {
            edge_words[i] = new java.awt.MenuItem((String) v.elementAt(i));
            edge_words[i].setFont(lFontSUP);
            edge_choice.add(edge_words[i]);
        }
        edge_words[v.size() - 3].setFont(new Font(lFontSUP.getName(), Font.ITALIC, lFontSUP.getSize()));
        edge_choice.add(edge_choice1);
        edge_choice.add(edge_choice2);
        v = itsGalmetiaPanel.getEdgeTemplate1();
        edge_words1 = new java.awt.MenuItem[v.size()];
        for (int i = 0; i < v.size(); i++) {
            edge_words1[i] = new java.awt.MenuItem((String) v.elementAt(i));
            edge_words1[i].setFont(lFont1SUP);
            edge_choice1.add(edge_words1[i]);
        }
        v = itsGalmetiaPanel.getEdgeTemplate2();
        edge_words2 = new java.awt.MenuItem[v.size()];
        for (int i = 0; i < v.size(); i++) {
            edge_words2[i] = new java.awt.MenuItem((String) v.elementAt(i));
            edge_words2[i].setFont(lFont2SUP);
            edge_choice2.add(edge_words2[i]);
        }
    }

    // 全要素選択解除
    public synchronized void unselect() {
        // Each selected object is first unselected through the edit mode. The container then
        // clears any remaining flags, and the selection list and frame are reset.
        for (int i = 0; i < editmode.selected.size(); i++) {
            if (editmode.selected.elementAt(i) instanceof ChemObject) {
                ((ChemObject) editmode.selected.elementAt(i)).unselect(editmode);
            }
        }
        ((Reaction) conteiner).unselect();
        editmode.clear();
        editmode.resetArea();
    }

    public int getDispscale() {
        return dispscale;
    }

    /**
     * Tells single clicks from double clicks. A first click starts clickTimer; if the timer fires
     * after 300 ms, actionPerformed calls here with null and the stored press is replayed through
     * mouseClick. A second click inside that window arrives with count 2 while the timer runs,
     * stops it and goes to the double-click handler, so that single click is not replayed. A third
     * or later click restarts the wait.
     */
    public synchronized void mouseClickedEvent(java.awt.event.MouseEvent evt) {
        if (evt == null) {
            clickTimer.stop();
            stopTimer();
            // Nothing is replayed unless a press has set pressEvent.
            if (pressEvent != null)
                mouseClick(pressEvent, pressEvent.getX(), pressEvent.getY());
        } else if (evt.getClickCount() == 1 || evt.getClickCount() > 2) {
            clickTimer.start();
        } else if (clickTimer.isRunning()) {
            clickTimer.stop();
            stopTimer();
            mouseDoubleClickedEvent(evt);
        }
    }

    /**
     * In select mode a double click makes the unit found at press, or else the connection, the
     * only selection.
     */
    private void mouseDoubleClickedEvent(java.awt.event.MouseEvent evt) {
        boolean shift = evt.isShiftDown();

        if (editmode.unit != null && editmode.operation == EditMode.operation_SELECT) {
            editmode.clear();
            editmode.unit.select(editmode);
            Point p = itsGalmetiaPanel.itsTopFrame.getLocation();
            Point p2 = new Point(p.x + pressEvent.getX(), p.y + pressEvent.getY());
        } else if (editmode.connection != null && editmode.operation == EditMode.operation_SELECT) {
            editmode.clear();
            editmode.connection.select(editmode);
            Point p = itsGalmetiaPanel.itsTopFrame.getLocation();
            Point p2 = new Point(p.x + pressEvent.getX(), p.y + pressEvent.getY());
        }
        editmode.resetArea();

        repaint();
        if (itsGalmetiaPanel != null) {
            itsGalmetiaPanel.checkButton();
        }
        editmode.status = EditMode.status_NORMAL;
    }

	/**
	 * Finishes a click that mouseReleased left alone by running the release handler for the
	 * current operation. In erase mode, this is where the object under the click is deleted.
	 */
	private boolean mouseClick(MouseEvent mouseevent, int x, int y) {

		if (editmode.status == EditMode.status_NORMAL) {
			return false;
		}
		if (editmode.near_object != null){
			if (editmode.near_object instanceof Unit) {
				paintUnitMark((Unit) editmode.near_object);
			} else if (editmode.near_object instanceof Connection){
				paintConnectionMark((Connection) editmode.near_object);
			}
			editmode.near_object = null;
		}
		// operation: 1 = draw, 2 = erase, 3 = select, 9 = chain
		switch (editmode.operation) {
		case EditMode.operation_DRAW:
			mouseUpDraw(x, y);
			break;

		case EditMode.operation_ERASE:
			mouseUpErase(x, y);
			break;

		case EditMode.operation_SELECT:
			editmode.status = EditMode.status_SELECT;
			mouseUpSelect(x, y, mouseevent);
			break;

		case EditMode.operation_CHAIN:
			mouseUpChain(x, y);
			break;
		}

		// statuses 6 and 7 are kept, any other is reset
		if (editmode.status != EditMode.status_LABEL
				&& editmode.status != EditMode.status_STYLE) {
			editmode.status = EditMode.status_NORMAL;
		}
		this.setVisible(true);
		editmode.resetArea();
		repaint();
		return false;

	}

	@Override
	public void mouseClicked(MouseEvent event) {
		if (event.getClickCount() != 0){
			mouseClickedEvent(event);
		}
	}

	private void stopTimer(){
		timer.stop();
	}

	/**
	 * Timer callbacks. The long-press timer runs the long-press hook and the click timer replays a
	 * pending single click; both timers are stopped either way.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(timer)){
			mousePressedForLongTime(null);
			clickTimer.stop();
			stopTimer();
		} else if (e.getSource().equals(clickTimer)){
			mouseClickedEvent(null);
			clickTimer.stop();
			stopTimer();
		}
	}

	private void mousePressedForLongTime(Object object) {

	}

	/**
	 * Stores the press for later replay and restarts the long-press timer from zero.
	 */
	private void startTimer(MouseEvent mouseevent) {
		pressEvent = mouseevent;
		if (timer.isRunning()){
			timer.stop();
		}
		timer.start();
	}

	/**
	 * Starts the long-press timer before mouseDown, whose left-button branches stop it again, then
	 * runs the press handler.
	 */
	@Override
	public void mousePressed(MouseEvent mouseevent) {

		if (activeFlag){
			// the window has just been activated;
			// ignore this mousePressed event.
			activeFlag = false;
			pressEvent = null;
			return;
		}
		activeFlag = false;
		draggedFlag = false;

		startTimer(mouseevent);

		mouseDown(mouseevent, mouseevent.getX(), mouseevent.getY());
	}

	/**
	 * Runs mouseUp only for releases that Swing does not follow with a click: count 0, or a drag
	 * with count 1. For a plain click, the release work happens later in mouseClick, after the 300
	 * ms wait.
	 */
	@Override
	public void mouseReleased(MouseEvent mouseevent) {
		if (mouseevent.getClickCount() == 0 ||
			(draggedFlag && mouseevent.getClickCount() == 1)){
			stopTimer();
			mouseUp(mouseevent, mouseevent.getX(), mouseevent.getY());
		}
	}

	@Override
	public void mouseEntered(MouseEvent mouseevent) {
		activeFlag = false;
		stopTimer();
	}

	/**
	 * Leaving the canvas also drops a pending single-click replay.
	 */
	@Override
	public void mouseExited(MouseEvent mouseevent) {
		activeFlag = false;
		stopTimer();
		clickTimer.stop();
	}

	/**
	 * Marks the gesture as a drag, so mouseReleased handles its release, and cancels both timers.
	 */
	@Override
	public void mouseDragged(MouseEvent mouseevent) {
		draggedFlag = true;
		stopTimer();
		clickTimer.stop();
		mouseDrag(mouseevent, mouseevent.getX(), mouseevent.getY());
	}

	@Override
	public void mouseMoved(MouseEvent mouseevent) {
		stopTimer();
		mouseMove(mouseevent, mouseevent.getX(), mouseevent.getY());
	}


	@Override
	public void keyTyped(KeyEvent keyevent) {
		stopTimer();
	}

	@Override
	public void keyPressed(KeyEvent keyevent) {
		stopTimer();
	}


	/**
	 * Key handling is left to the panel; pressing or typing a key only cancels the long-press
	 * timer.
	 */
	@Override
	public void keyReleased(KeyEvent keyevent) {
		stopTimer();
		itsGalmetiaPanel.doKeyEvent(keyevent,keyevent.getKeyCode());
	}

	@Override
	public void windowOpened(WindowEvent windowevent) {
	}

	@Override
	public void windowClosing(WindowEvent windowevent) {
	}

	@Override
	public void windowClosed(WindowEvent windowevent) {
	}

	@Override
	public void windowIconified(WindowEvent windowevent) {
	}

	@Override
	public void windowDeiconified(WindowEvent windowevent) {
	}

	@Override
	public void windowActivated(WindowEvent windowevent) {
		activeFlag = true; // the next mousePressed event is ignored
	}

	@Override
	public void windowDeactivated(WindowEvent windowevent) {
	}

	/**
	 * Paints only the reaction, without background, grid or selection frame.
	 */
	public void painting(Graphics g) {
		if (conteiner instanceof Reaction) {
			paintReaction(g, (Reaction) conteiner);

		}
	}

	/**
	 * Places every galmetia in lReac at one origin built from the MARGIN_FRAME preference and the
	 * two adjustments; a null g ends the method early. The margin is parsed as a double and
	 * truncated, so "12.7" gives 12, and a value that does not parse throws out of this method.
	 */
	public void adjustCoordinate(Graphics g, Reaction lReac , boolean drawNow, int SizeAdjustment, int GlymeAdjustment) {

		if (g == null){
			return;
		}

		/* get margin */
		int bordermargin = (int)Double.parseDouble(DEBT.pref.get("MARGIN_FRAME"));

		// Every galmetia gets the same origin. For example, margin 10, SizeAdjustment 40 and
		// GlymeAdjustment 20 give (20, 20).
		Point  glymeorigin = new Point(0, 0 + bordermargin);
		glymeorigin.x += SizeAdjustment / 2;
		glymeorigin.y += GlymeAdjustment / 2;
		for (int i=0;i<lReac.objectNum();i++){
			if (lReac.getObject(i) instanceof Galmetia){
				Galmetia aGlymed = (Galmetia) lReac.getObject(i);
				aGlymed.setCoordinate( new Dimension(glymeorigin.x, glymeorigin.y));
			}
		}

	}


	/**
	 * get the bounds of a Reaction object.
	 * @param g instance of Graphics object
	 * @param reaction Reaction object
	 * @return Rectangle object that has the bounds of a Reaction object.
	 */
	public Rectangle getBoundSize(Graphics g, Reaction reaction){
		g.setFont(lFont);
		FontMetrics lMetric = g.getFontMetrics();
		int scale = getDispscale();
		Rectangle bounds = new Rectangle();

		// An empty reaction gives a rectangle with all fields at zero.
		if (reaction.objectNum() == 0){
			return bounds;
		}

		// These start at the extreme int values, so the first galmetia range replaces them in min
		// and max.
		int start_X = Integer.MAX_VALUE;
		int end_X = Integer.MIN_VALUE;
		int start_Y = Integer.MAX_VALUE;
		int end_Y = Integer.MIN_VALUE;
		int lstart_X = Integer.MAX_VALUE;
		int lend_X = Integer.MIN_VALUE;
		int lstart_Y = Integer.MAX_VALUE;
		int lend_Y = Integer.MIN_VALUE;

		for (int i = 0; i < reaction.objectNum(); i++){
			ChemObject currentObject = reaction.getObject(i);
			if (currentObject instanceof Galmetia){
				// The four values are used as left, top, right and bottom. Ranges (10,20,110,80)
				// and (50,0,200,60) give x 10, y 0, width 190 and height 80.
				int gaps[] = ((Galmetia) currentObject).galmetiaRange(
						lMetric,scale);
				// Only glycans update the range; any other object reuses the last galmetia's values.
				lstart_X = gaps[0];
				lstart_Y = gaps[1];
				lend_X = gaps[2];
				lend_Y = gaps[3];
			}
			start_X = Math.min(lstart_X, start_X);
			start_Y = Math.min(lstart_Y, start_Y);
			end_X   = Math.max(lend_X, end_X);
			end_Y   = Math.max(lend_Y, end_Y);
		}
		bounds.x = start_X;
		bounds.y = start_Y;
		bounds.width = end_X - bounds.x;
		bounds.height  = end_Y - bounds.y;
		return bounds;
	}

	public PopupMenu getGalmetiaChoicePopupMenu() {
		return galmetia_choice;
	}
	public PopupMenu getCorePopupMenu() {
		return itsCoreMotifPopUpMenu;
	}
}
