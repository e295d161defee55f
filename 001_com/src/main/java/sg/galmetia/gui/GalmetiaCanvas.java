/*
 * Interactive editor canvas for galmetia structures held in a ChemConteiner that is used as a
 * Reaction: it turns mouse presses, drags, releases, clicks, popup-menu picks and typed text into
 * edits of Galmetia, Unit and Connection objects, and paints the reaction through an off-screen
 * buffer. A left press is routed by editmode.operation to one mouseDown method, which records the
 * press point in x0 and y0 and sets editmode.status; mouseDrag, mouseUp and the timer-driven
 * mouseClick then route on operation and status to drag and release methods that draw XOR rubber
 * bands and commit the change. The shared EditMode object carries the picked unit or connection,
 * the selection, the status and undo between these calls, while h0 and v0 shift between panel and
 * virtual-screen positions. Colours, fonts and spacings come from DEBT.pref in initParam, and
 * popup menus are built from the owning panel's templates and read back in action.
 */
package sg.galmetia.gui;

import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.manager.ManagerFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import sg.galmetia.ChemConteiner;
import sg.galmetia.ChemObject;
import sg.galmetia.Connection;
import sg.galmetia.DEBT;
import sg.galmetia.EditMode;
import sg.galmetia.Galmetia;
import sg.galmetia.Reaction;
import sg.galmetia.Unit;
import sg.galmetia.math.VecMath2D;
import sg.galmetia.math.Vector2D;

/**
 * The panel to draw a galmetia molecule.
 *
 */
@SuppressWarnings("serial")
public class GalmetiaCanvas extends JPanel implements ActionListener, MouseListener, MouseMotionListener, KeyListener, WindowListener {

    /**
     * Owning panel: source of the menu templates, tool buttons, scroll bars, paste and file
     * reading. Some callers test it for null before checkButton, while others such as paint,
     * paintReaction and keyReleased use it directly.
     */
    GalmetiaPanel itsGalmetiaPanel = null;
    /**
     * Model being edited. getConteiner and most edits cast it to Reaction, and painting draws
     * nothing unless it is one; setConteiner replaces it and resets editmode.
     */
    ChemConteiner conteiner = null;
    /**
     * Unit label colours by Unit.type: foreC for 0, fore1C for 1, fore2C for 2. foreC is also the
     * XOR colour of rubber bands, chain rings and hover marks.
     */
    public Color   foreC     = Color.black;
    public Color   fore1C   = Color.black;
    public Color   fore2C   = Color.black;
    /**
     * Bond line colours by Connection.type 0, 1 and 2. paintGalmetia stores the chosen one on the
     * connection with setColor.
     */
    public Color   lineC     = Color.black;
    public Color   line1C     = Color.black;
    public Color   line2C     = Color.black;
    /**
     * Colours of the linkage labels drawn beside bonds; initParam makes each equal to the line
     * colour of the same type.
     */
    public Color   styleC     = Color.black;
    public Color   style1C     = Color.black;
    public Color   style2C     = Color.black;
    /**
     * Bond colours used only in the drag preview of mouseDragMove, for galmetias the reaction
     * reports as reactant (reactantC) or product (productC); other bonds there use lineC.
     */
    Color reactantC = Color.blue;
    Color productC  = Color.red;
    /**
     * Background fill and XOR partner: drawing the same shape twice in XOR mode against backC
     * restores the pixels, which is how all rubber-band and hover feedback is erased.
     */
    public Color   backC  = Color.white;
    /**
     * Colour of selected units and connections, and of the connection held as the first branch in
     * swap mode.
     */
    public Color   highC  = Color.magenta;
    /**
     * Colour of the lasso, the selection rectangle and the moved or resized selection frame.
     */
    public Color   select_frameC  = Color.darkGray;
    /**
     * Minor grid colour; grid2C below is the major grid, drawn every fixed_length minor steps.
     */
    public Color   gridC  = Color.lightGray;
    public Color   grid2C = Color.gray;
    /**
     * Label fonts. lFont, lFont1 and lFont2 go with unit types 0, 1 and 2; the SUP fonts go with
     * connection types 0, 1 and 2 for linkage labels. Each stays null when its preferences fail to
     * load.
     */
    public Font    lFont;
    public Font    lFont1;
    public Font    lFont2;
    public Font    lFontSUP;
    public Font    lFont1SUP;
    public Font    lFont2SUP;
    int font_margin;
    public Font    bFont;
    public Color   blC    = Color.black;
    public Color   bC     = Color.black;
    
    /**
     * Back buffer, recreated by every paint at the current panel size; when createImage returns
     * null, paint draws directly on the screen graphics.
     */
    Image offImage = null;
    /**
     * Size of the virtual drawing area. paint sets it to twice the panel size, capped at 1920 by
     * 1200, and paintGalmetia shifts galmetias back inside it.
     */
    int vHeight = 0;
    int vWidth = 0;
    /**
     * Horizontal and vertical scroll offsets: drawing subtracts them from unit.DX and unit.DY
     * results, and every nearUnit lookup adds them to the panel point, as do lasso points and
     * set0point origins.
     */
    int h0 = 0;
    int v0 = 0;
    /**
     * Scale argument passed to DX, DY, nearUnit and nearConnection. Grid snapping rounds to its
     * multiples, and bond lengths and branch spreads are counted in it.
     */
    int dispscale;
    /**
     * Bond length in dispscale steps, used by click drawing, chains, templates and the major grid;
     * initParam keeps it at least 1 because drawGrid divides by it.
     */
    public int fixed_length = 5;
    /**
     * Vertical spread of template branches and of the diagonal candidates in click drawing, in
     * dispscale steps; initParam keeps it at least 1.
     */
    public int blanch_width = 2;
    /**
     * Pick radius in pixels for nearUnit and nearConnection and the largest press-to-release
     * distance still read as a click; it also pads the selection frame on each side.
     */
    public int tolerance = 3;

    public EditMode editmode;
    /**
     * Minor (grid_type) and major (grid2_type) grid styles: 0 lines, 1 dots, 2 small marks;
     * initParam maps the words line, dot and cross to them.
     */
    public int grid_type = 0;
    public int grid2_type = 0;
    /**
     * Minor grid spacing in pixels; drawGrid divides by it and steps by it, so initParam resets
     * values below 1 to 10.
     */
    public int grid_spacing = 10;

    /**
     * Scratch values for reading one colour at a time in initParam; normalizeRGB wraps them into 0
     * to 255 before each Color is made.
     */
    int r, g, b;
    /**
     * Scratch values for reading one font at a time in initParam.
     */
    String fName;
    int lfSize, fSize, fStyle;
    /**
     * Size of the last label painted, overwritten by each paintUnit call. fHeight_discount is
     * taken off the font height whenever a unit's size is measured from its label.
     */
    public int fHeight;
    public int fHeight_discount = 2;
    /**
     * Width and half sizes of the last painted label, scratch for paintUnit.
     */
    int fWidth, fHalfW, fHalfH;

    int xPoints[] = new int[5];
    int yPoints[] = new int[5];

    public static final int RIGHT_SIDE = 1;
    public static final int LEFT_SIDE  = 2;

    /**
     * Static, so shared by every GalmetiaCanvas: the last click point of the reducing-end pick.
     */
    public static int XLastReducing = 0;
    public static int YLastReducing = 0;
    /**
     * Label and reducing term of the unit last picked with operation 15, kept through the setters
     * below; empty until the first pick.
     */
    public String aReducingLable = "";
    public String aXReducingCord = "";

    /**
     * Inline editor for a unit label. It stays hidden and 0 by 0 until a ctrl-press in label mode
     * or the "other" menu entry shows it; action applies its text when the field is the event
     * target.
     */
    public TextField galmetia_text;
    /**
     * Unit-label popup: nine fixed monomers, then one submenu per group and a derivatives submenu,
     * all read back in action.
     */
    public PopupMenu galmetia_choice;
    /**
     * Core-motif and empty-canvas edit popups; initComponent replaces the instances made there
     * with the panel's own menus.
     */
    public PopupMenu itsCoreMotifPopUpMenu;
    public PopupMenu itsEditPopUpMenu;
    public Menu galmetia_choice1;
    public Menu galmetia_choice2;
    /**
     * Menu items that action compares with the event target: plain entries, group entries applied
     * as type 1, and derivative entries applied as type 2.
     */
    public MenuItem galmetia_words[];
    public MenuItem galmetia_words1[];
    public MenuItem galmetia_words2[];
    /**
     * Reused for each of the nine fixed monomer items, so after initComponent it refers to the
     * last one added.
     */
    public MenuItem direct_monomer;
    /**
     * Inline editor for a linkage text such as "b1-4", checked and parsed in action.
     */
    public TextField edge_text;
    /**
     * Linkage popup: plain entries plus two submenus whose choices set connection type 1 or 2.
     */
    public PopupMenu edge_choice;
    public Menu edge_choice1;
    public Menu edge_choice2;
    /**
     * Linkage items matched by identity in action: plain entries (type 0 through
     * setConnectionStyle), edge_words1 (type 1) and edge_words2 (type 2).
     */
    public MenuItem edge_words[];
    public MenuItem edge_words1[];
    public MenuItem edge_words2[];
    /**
     * Panel point where the last popup opened; the inline text fields are moved there when opened
     * from a menu.
     */
    int menuX;
    int menuY;

    /**
     * Side in pixels of the square resize handle drawn at the lower right of the selection frame.
     */
    int handlesize =  5;
    Rectangle selectRegion = new Rectangle(-1, -1, 0, 0);

    /**
     * x0 and y0 hold the press point, snapped to the grid or moved onto the picked unit; x1 and y1
     * hold the previous drag point so the next XOR redraw can erase it; nx and ny hold the grabbed
     * unit's panel position so grid snapping during a move lands that unit on the grid.
     */
    int x0, y0, x1, y1, nx, ny;
    /**
     * Lasso vertices in virtual-screen pixels, gathered while dragging in selectMode 0 and handed
     * to selectItems on release.
     */
    Vector   lasso_points = new Vector();

    static int count = 0;
    // Timers used to tell single clicks from double clicks and long presses
    private Timer clickTimer=new Timer(300,this);
    /**
     * Long-press timer, restarted on each press and stopped by movement, drags, keys and release;
     * on expiry actionPerformed calls mousePressedForLongTime, whose body is empty.
     */
    private Timer timer=new Timer(600,this);
    /**
     * Last press, stored by startTimer. The click timer replays it through mouseClick and
     * mouseDoubleClickedEvent reads its position; mousePressed sets it to null when it swallows a
     * press.
     */
    private MouseEvent pressEvent;

    private boolean draggedFlag; // if = true -> dragged was performed; else move
    private boolean activeFlag = false; //flag to know whether window active or not


    /** Detail-view button */
    private PButton itsPepFragBttn;

    private ProductTopFrame itsTopFrame;


    private String itsReducingTerminal = null;
    private String itsGlycoPeptideSeq = "";
    private boolean itsIsSiteOfGlycosylation = false;
    private int itsSiteofGlycosylation = -1;

    /** Array of Images */
    Image[] undo_img;

    /** MonomerInfoDataModule object */
    MonomerInfoDataModule itsMonomerInfoDataModule;



    /**
     * Default Constructor
     *
     *
     */
    public GalmetiaCanvas() {
        // itsGalmetiaPanel stays null here and no menus or fields are built, so the event and paint
        // methods need the two-argument constructor.
        undo_img = new Image[3];
        setLayout(null);
        initParam();
    }

    /**
     * Constructor with a GalmetiaPanel class object and an
     * EditMode class object
     *
     * @param galmetiaPanel GalmetiaPanel
     * @param editMode EditMode
     *
     */
    public GalmetiaCanvas(GalmetiaPanel galmetiaPanel, EditMode editMode) {
        editmode = editMode;
        itsGalmetiaPanel = galmetiaPanel;
        // The canvas listens to its own key, mouse and motion events, and to the top frame's
        // window events so windowActivated can mark the next press to be ignored.
        addKeyListener( this );
        addMouseListener( this );
        addMouseMotionListener( this );
        galmetiaPanel.itsTopFrame.addWindowListener(this);

        ClassLoader aImageLoader = getClass().getClassLoader();
        itsPepFragBttn = new PButton(
                new ImageIcon(aImageLoader.getResource("images/info_0.png")),
                new ImageIcon(aImageLoader.getResource("images/info_2.png")),
                new ImageIcon(aImageLoader.getResource("images/info_1.png")));
        itsPepFragBttn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
        itsPepFragBttn.setPreferredSize(new Dimension(20, 1));
        add(itsPepFragBttn);

        // With a null layout the button and the two inline text fields keep whatever bounds move
        // and resize give them.
        setLayout( null );

        // initParam must come first: initComponent sets menu fonts from lFont2, lFontSUP,
        // lFont1SUP and lFont2SUP, which initParam creates.
        initParam();
        initComponent();
        show();
    }

    /**
     * Loads every display setting from DEBT.pref. Each setting has its own try block, so a missing
     * key (parseInt of null throws) or a bad number only prints the exception, leaves that field
     * at its current value and lets the rest load.
     */
    private void initParam() {
        try {
            r = Integer.parseInt( DEBT.pref.get( "NODE_COLOR_R" ) );
            g = Integer.parseInt( DEBT.pref.get( "NODE_COLOR_G" ) );
            b = Integer.parseInt( DEBT.pref.get( "NODE_COLOR_B" ) );
            normalizeRGB();
            foreC = new Color( r, g, b );
        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            r = Integer.parseInt( DEBT.pref.get( "NODE1_COLOR_R" ) );
            g = Integer.parseInt( DEBT.pref.get( "NODE1_COLOR_G" ) );
            b = Integer.parseInt( DEBT.pref.get( "NODE1_COLOR_B" ) );
            normalizeRGB();
            fore1C = new Color( r, g, b );
        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            r = Integer.parseInt( DEBT.pref.get( "NODE2_COLOR_R" ) );
            g = Integer.parseInt( DEBT.pref.get( "NODE2_COLOR_G" ) );
            b = Integer.parseInt( DEBT.pref.get( "NODE2_COLOR_B" ) );
            normalizeRGB();
            fore2C = new Color( r, g, b );
        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            r = Integer.parseInt( DEBT.pref.get( "BACK_COLOR_R" ) );
            g = Integer.parseInt( DEBT.pref.get( "BACK_COLOR_G" ) );
            b = Integer.parseInt( DEBT.pref.get( "BACK_COLOR_B" ) );
            normalizeRGB();
            backC = new Color( r, g, b );
        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            r = Integer.parseInt( DEBT.pref.get( "EDGE_COLOR_R" ) );
            g = Integer.parseInt( DEBT.pref.get( "EDGE_COLOR_G" ) );
            b = Integer.parseInt( DEBT.pref.get( "EDGE_COLOR_B" ) );
            normalizeRGB();
            lineC = new Color( r, g, b );
            // Linkage labels take the bond colour of the same type; the same pairing repeats for
            // types 1 and 2 below.
            styleC = lineC;
        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            r = Integer.parseInt( DEBT.pref.get( "EDGE1_COLOR_R" ) );
            g = Integer.parseInt( DEBT.pref.get( "EDGE1_COLOR_G" ) );
            b = Integer.parseInt( DEBT.pref.get( "EDGE1_COLOR_B" ) );
            normalizeRGB();
            line1C = new Color( r, g, b );
            style1C = line1C;
        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            r = Integer.parseInt( DEBT.pref.get( "EDGE2_COLOR_R" ) );
            g = Integer.parseInt( DEBT.pref.get( "EDGE2_COLOR_G" ) );
            b = Integer.parseInt( DEBT.pref.get( "EDGE2_COLOR_B" ) );
            normalizeRGB();
            line2C = new Color( r, g, b );
            style2C = line2C;
        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            r = Integer.parseInt( DEBT.pref.get( "HIGHLIGHT_R" ) );
            g = Integer.parseInt( DEBT.pref.get( "HIGHLIGHT_G" ) );
            b = Integer.parseInt( DEBT.pref.get( "HIGHLIGHT_B" ) );
            normalizeRGB();
            highC = new Color( r, g, b );
        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            r = Integer.parseInt( DEBT.pref.get( "SELECT_FRAME_R" ) );
            g = Integer.parseInt( DEBT.pref.get( "SELECT_FRAME_G" ) );
            b = Integer.parseInt( DEBT.pref.get( "SELECT_FRAME_B" ) );
            normalizeRGB();
            select_frameC = new Color( r, g, b );
        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            r = Integer.parseInt( DEBT.pref.get( "GRID_COLOR_R" ) );
            g = Integer.parseInt( DEBT.pref.get( "GRID_COLOR_G" ) );
            b = Integer.parseInt( DEBT.pref.get( "GRID_COLOR_B" ) );
            normalizeRGB();
            gridC = new Color( r, g, b );
        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            r = Integer.parseInt( DEBT.pref.get( "GRID2_COLOR_R" ) );
            g = Integer.parseInt( DEBT.pref.get( "GRID2_COLOR_G" ) );
            b = Integer.parseInt( DEBT.pref.get( "GRID2_COLOR_B" ) );
            normalizeRGB();
            grid2C = new Color( r, g, b );
        } catch( Exception e ) {
            System.out.println( e );
        }

        // Matched without regard to case; a missing or unknown word keeps the current type. The
        // major grid setting below follows the same rule.
        String s = DEBT.pref.get( "GRID_TYPE" );
        if( s != null ) {
            if( s.toLowerCase().equals( "line" ) ) {
                grid_type = 0;
            } else if( s.toLowerCase().equals( "dot" ) ) {
                grid_type = 1;
            } else if( s.toLowerCase().equals( "cross" ) ) {
                grid_type = 2;
            }
        }
        s = DEBT.pref.get( "GRID2_TYPE" );
        if( s != null ) {
            if( s.toLowerCase().equals( "line" ) ) {
                grid2_type = 0;
            } else if( s.toLowerCase().equals( "dot" ) ) {
                grid2_type = 1;
            } else if( s.toLowerCase().equals( "cross" ) ) {
                grid2_type = 2;
            }
        }

        // drawGrid divides by grid_spacing and steps its loops by it, so values below 1 fall back
        // to 10.
        try {
            grid_spacing = Integer.parseInt( DEBT.pref.get( "GRID_SPACING" ) );
            if( grid_spacing < 1 ) {
                grid_spacing = 10;
            }
        } catch( Exception e ) {
            System.out.println( e );
        }


        try {
            // Also a divisor in drawGrid and a multiplier for every bond length, so values below 1
            // fall back to 5.
            fixed_length = Integer.parseInt( DEBT.pref.get( "FIXED_LENGTH" ) );
            if( fixed_length < 1 ) {
                fixed_length = 5;
            }
        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            blanch_width = Integer.parseInt( DEBT.pref.get( "BLANCH_WIDTH" ) );
            if( blanch_width < 1 ) {
                blanch_width = 2;
            }
        } catch( Exception e ) {
            System.out.println( e );
        }

        boolean flag = true;
        try {
            // The font preference is an index into DEBT.FONT_NAMES; a bad index throws inside the
            // try and leaves the font field unchanged, which on a first load means null.
            fName   = DEBT.FONT_NAMES[Integer.parseInt( DEBT.pref.get( "EDGE_FONT" ) )];
            lfSize  = Integer.parseInt( DEBT.pref.get( "EDGE_SIZE" ) );
            fStyle  = Integer.parseInt( DEBT.pref.get( "EDGE_STYLE" ) );
            // The three SUP fonts take their style from the preference, unlike the node fonts
            // below.
            lFontSUP = new Font( fName, fStyle, lfSize );

        } catch( Exception e ) {
            System.out.println( e );
        }
        try {
            fName   = DEBT.FONT_NAMES[Integer.parseInt( DEBT.pref.get( "EDGE1_FONT" ) )];
            lfSize  = Integer.parseInt( DEBT.pref.get( "EDGE1_SIZE" ) );
            fStyle  = Integer.parseInt( DEBT.pref.get( "EDGE1_STYLE" ) );
            lFont1SUP = new Font( fName, fStyle, lfSize );

        } catch( Exception e ) {
            System.out.println( e );
        }
        try {
            fName   = DEBT.FONT_NAMES[Integer.parseInt( DEBT.pref.get( "EDGE2_FONT" ) )];
            lfSize  = Integer.parseInt( DEBT.pref.get( "EDGE2_SIZE" ) );
            fStyle  = Integer.parseInt( DEBT.pref.get( "EDGE2_STYLE" ) );
            lFont2SUP = new Font( fName, fStyle, lfSize );

        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            fName   = DEBT.FONT_NAMES[Integer.parseInt( DEBT.pref.get( "NODE_FONT" ) )];
            lfSize  = Integer.parseInt( DEBT.pref.get( "NODE_SIZE" ) );
            fStyle  = Integer.parseInt( DEBT.pref.get( "NODE_STYLE" ) );
            // The style read on the line above is replaced by PLAIN, so node labels are plain
            // whatever NODE_STYLE says; the same holds for NODE1 and NODE2.
            fStyle  = Font.PLAIN;
            lFont = new Font( fName, fStyle, lfSize );

        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            fName   = DEBT.FONT_NAMES[Integer.parseInt( DEBT.pref.get( "NODE1_FONT" ) )];
            lfSize  = Integer.parseInt( DEBT.pref.get( "NODE1_SIZE" ) );
            fStyle  = Integer.parseInt( DEBT.pref.get( "NODE1_STYLE" ) );
            fStyle  = Font.PLAIN;
            lFont1 = new Font( fName, fStyle, lfSize );

        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            fName   = DEBT.FONT_NAMES[Integer.parseInt( DEBT.pref.get( "NODE2_FONT" ) )];
            lfSize  = Integer.parseInt( DEBT.pref.get( "NODE2_SIZE" ) );
            fStyle  = Integer.parseInt( DEBT.pref.get( "NODE2_STYLE" ) );
            fStyle  = Font.PLAIN;
            lFont2 = new Font( fName, fStyle, lfSize );

        } catch( Exception e ) {
            System.out.println( e );
        }

        try {
            // No range check here: tolerance is taken as given, and it serves both as pick radius
            // and as click threshold.
            tolerance = Integer.parseInt( DEBT.pref.get( "TOLERANCE" ) );
        } catch( Exception e ) {
            System.out.println( e );
        }

    }

    /**
     * Private method for initiating GUI
     */
    private void initComponent() {
        // Builds the inline text fields and popups and adds them to the canvas; it reads
        // itsGalmetiaPanel, so it runs only from the two-argument constructor, after initParam.
        galmetia_text = new TextField(8);
        galmetia_text.setBackground(Color.white);
        galmetia_text.setForeground(Color.black);
        itsMonomerInfoDataModule = new MonomerInfoDataModule();
        add( "Center", galmetia_text );
        // Hidden and 0 by 0 until mouseDownLabel or action shows it at the pointer;
        // cancelUnitLabel returns it to this state.
        galmetia_text.hide();
        galmetia_text.resize(0,0);
        galmetia_choice = new PopupMenu();
        galmetia_choice.setFont(new Font("Arial", Font.PLAIN, 10));

        itsCoreMotifPopUpMenu = new PopupMenu();
        itsCoreMotifPopUpMenu.setFont(new Font("Arial", Font.PLAIN, 10));
        itsEditPopUpMenu = new PopupMenu();
        itsEditPopUpMenu.setFont(new Font("Arial", Font.PLAIN, 10));


        // Three lists from the panel: group titles (v), the monomer names of each group
        // (monoNameList, indexed like v) and derivative names. The last title of v names the
        // derivatives submenu, so monoNameList needs an entry for each of the other v.size() - 1
        // titles.
        Vector v        = itsGalmetiaPanel.getGalmetiaTemplate();
        List   monoNameList = itsGalmetiaPanel.getMonoNameForGroupID();
        List DerivativeNameList = itsGalmetiaPanel.getDerivativeNameList();

        galmetia_words = new MenuItem[ v.size() ];
        // Only slot 0 is filled. action compares each slot with the event target by identity, so
        // the other, null, slots never match.
        galmetia_words[0] = new MenuItem((String)v.elementAt(0));
        // The nine fixed monomers come first in galmetia_choice. action() matches its first nine
        // items against them, so their count and position must stay in step.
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
        // One slot per group, overwritten by each name of the group, so each slot ends holding its
        // group's last item.
        galmetia_words1 = new MenuItem[ v.size() -1];
        for (int i = 0; i < v.size() - 1; i++) {

            galmetia_choice1 = new Menu((String)v.elementAt(i));

            galmetia_choice1.setFont(new Font("Arial", Font.PLAIN, 10));
            List aTempList = (List)monoNameList.get(i);
            for (int j = 0; j < aTempList.size(); j++) {
                galmetia_words1[i] = new MenuItem( (String)aTempList.get(j));
                galmetia_words1[i].setFont(new Font("Arial", Font.PLAIN, 10));
                galmetia_choice1.add(galmetia_words1[i]);
            }
            galmetia_choice.add( galmetia_choice1 );
        }

        galmetia_choice.add(galmetia_choice1);

        // The last title in v heads the derivatives submenu; its items are matched in action and
        // applied as type 2 labels.
        galmetia_choice2 = new Menu((String)v.elementAt(v.size()-1));
        galmetia_choice2.setFont( lFont2 );
        galmetia_words2 = new MenuItem[DerivativeNameList.size()];
        for( int i = 0; i < DerivativeNameList.size(); i++ ) {
            galmetia_words2[i] = new MenuItem((String)DerivativeNameList.get(i));
            galmetia_words2[i].setFont(new Font("Arial", Font.PLAIN, 10));
            galmetia_choice2.add( galmetia_words2[i] );
        }
        galmetia_choice.add( galmetia_choice2 );
        add( galmetia_choice );

        // The panel's own popups replace the empty ones made above, so action reads the panel's
        // items.
        itsCoreMotifPopUpMenu = itsGalmetiaPanel.getCorePopupMenu();
        add(itsCoreMotifPopUpMenu);

        itsEditPopUpMenu = itsGalmetiaPanel.getEditPopupMenu();
        add(itsEditPopUpMenu);


        edge_text   = new TextField(8);
        edge_text.setBackground(Color.white);
        edge_text.setForeground(Color.black);

        add( "Center", edge_text );
        edge_text.hide();
        edge_text.resize(0,0);
        edge_choice = new PopupMenu();
        edge_choice.setFont( lFontSUP );
        // Linkage popup layout for a template of n entries: entries 0 to n-3 are plain items,
        // entry n-3 in italics, and entries n-2 and n-1 title the two submenus. With n = 6, items
        // 0 to 3 are plain, item 3 italic, and entries 4 and 5 are submenu titles. The template
        // needs at least three entries.
        v = itsGalmetiaPanel.getEdgeTemplate();
        edge_words = new MenuItem[ v.size() - 2 ];
        edge_words[0] = new MenuItem((String)v.elementAt(0));
        edge_choice.add(edge_words[0]);
        edge_choice1 = new Menu((String)v.elementAt(v.size() - 2));
        edge_choice1.setFont( lFont1SUP );
        edge_choice2 = new Menu((String)v.elementAt(v.size() - 1));
        edge_choice2.setFont( lFont2SUP );
        for (int i = 1; i < v.size() - 2; i++) {
            edge_words[i] = new MenuItem((String)v.elementAt(i));
            edge_words[i].setFont( lFontSUP );
            edge_choice.add(edge_words[i]);
        }
        edge_words[v.size()-3].setFont(new Font(lFontSUP.getName(), Font.ITALIC, lFontSUP.getSize()));
        edge_choice.add( edge_choice1 );
        edge_choice.add( edge_choice2 );

        // Submenu 1 items; choosing one sets connection type 1 in action, and submenu 2 items
        // below set type 2.
        v = itsGalmetiaPanel.getEdgeTemplate1();
        edge_words1 = new MenuItem[ v.size() ];
        for( int i = 0; i < v.size(); i++ ) {
            edge_words1[i] = new MenuItem((String)v.elementAt(i));
            edge_words1[i].setFont( lFont1SUP );
            edge_choice1.add(edge_words1[i]);
        }
        v = itsGalmetiaPanel.getEdgeTemplate2();
        edge_words2 = new MenuItem[ v.size() ];
        for( int i = 0; i < v.size(); i++ ) {
            edge_words2[i] = new MenuItem((String)v.elementAt(i));
            edge_words2[i].setFont( lFont2SUP );
            edge_choice2.add(edge_words2[i]);
        }
        add(edge_choice);
    }

    public void setDispScale( int n ) {
        dispscale = n;
        if( editmode != null ) {
            editmode.setScale( dispscale );
        }
    }

    public void setVirtualScreen( Dimension dim ) {
        setVirtualScreen( dim.width, dim.height );
    }

    /**
     * Stores the virtual screen size used by paintGalmetia's margins; paint overwrites it on every
     * call.
     */
    public void setVirtualScreen( int w, int h ) {
        vHeight = h;
        vWidth  = w;
    }
    public Dimension getVirtualScreen( ) {
        return new Dimension( vWidth, vHeight );
    }

    /**
     * Changing an offset moves everything on screen, since all drawing subtracts h0 and v0; a
     * repaint is left to the caller.
     */
    public void setHoffset( int n ) {
        h0 = n;
    }

    public void setVoffset( int n ) {
        v0 = n;
    }

    public int getHoffset( ) {
        return h0;
    }

    public int getVoffset( ) {
        return v0;
    }

    /**
     * Wraps each channel into 0 to 255 by steps of 256: 300 becomes 44, -1 becomes 255, 513
     * becomes 1.
     */
    private void normalizeRGB() {
        while( r > 255 ) r -= 256;
        while( r < 0 ) r += 256;
        while( g > 255 ) g -= 256;
        while( g < 0 ) g += 256;
        while( b > 255 ) b -= 256;
        while( b < 0 ) b += 256;
    }

    /**
     * Resets editmode through clear before repainting, as the selection code does before starting
     * a new selection.
     */
    public void setConteiner( ChemConteiner con ) {
        conteiner = con;
        if( editmode != null ) {
            editmode.clear();
        }
        repaint();
    }

    /**
     * Throws ClassCastException when the container is not a Reaction.
     */
    public Reaction getConteiner( ) {
        return (Reaction)conteiner;
    }

    /**
     * Entry point for a press, called from mousePressed. It first erases any hover mark, then
     * either dispatches a left press on editmode.operation or opens a label or linkage popup for
     * another button; it returns the chosen handler's result, which each handler here returns as
     * false.
     */
    public boolean mouseDown(MouseEvent evt, int x, int y) {
        // A right press when the panel's getGalmetiaStringCanvas returns 0 opens the edit popup
        // (paste, core motif, peptide) at the pointer and skips everything else, including
        // resetArea.
        int aNodeCount  = itsGalmetiaPanel.getGalmetiaStringCanvas(itsGalmetiaPanel.getGalmetia());
        if ((aNodeCount == 0) && SwingUtilities.isRightMouseButton(evt)) {
               itsEditPopUpMenu.show(this, x, y);
               return false;
        }

        // Drawing the hover mark again erases it, because paintUnitMark and paintConnectionMark
        // draw in XOR. A press while something is marked also flags the image as edited and
        // enables the save button.
        if (editmode.nearObject != null) {
            ProductTopFrame.isImageEdited = true;
            itsGalmetiaPanel.getSaveStructurebtn().setEnabled(true);
            if( editmode.nearObject instanceof Unit ) {
                paintUnitMark( (Unit)editmode.nearObject );
            } else if( editmode.nearObject instanceof Connection ) {
                paintConnectionMark( (Connection)editmode.nearObject );
            }
        }
        editmode.nearObject = null;

        boolean shiftDown   = false;
        boolean ctrlDown    = false;
        boolean aFlag       = false;

        // Each left-button case stops the long-press timer and hands over to its mouseDown method;
        // operations not listed do nothing on press.
        if (SwingUtilities.isLeftMouseButton(evt)) {
            shiftDown   = evt.isShiftDown();
            ctrlDown    = evt.isControlDown();

            switch( editmode.operation ) {
                case 1:
                    stopTimer();
                    aFlag = mouseDownDraw( x, y, shiftDown, ctrlDown );
                    break;

                case 2:
                case 3:
                    stopTimer();
                    aFlag = mouseDownSelect( x, y, shiftDown, ctrlDown );
                    break;

                case 4:
                    stopTimer();
                    aFlag = mouseDownLabel( x, y, shiftDown, ctrlDown );
                    break;

                case 7:
                    stopTimer();
                    aFlag = mouseDownSwap( x, y );
                    break;

                case 9:
                    stopTimer();
                    aFlag = mouseDownChain( x, y );
                    break;

                case 11:
                    stopTimer();
                    aFlag = mouseDownClickDraw( x, y );
                    break;

                case 12:
                case 13:
                case 14:
                    stopTimer();
                    aFlag = mouseDownTemplateDraw( x, y, editmode.operation );
                    break;

                case 15:
                    stopTimer();
                    aFlag = mouseDownReducingTerminal( x, y, editmode.operation );
                    break;
                case 16:
                    stopTimer();
                    aFlag = mouseDownClickSingleDraw(x, y);
                    break;
            }
        } else {
            getGraphics();
            x1 = x;
            x0 = x;
            y1 = y;
            y0 = y;
            // nearUnit gets virtual-screen coordinates with h0 and v0 added, while nearConnection
            // a few lines below gets the panel point as it is.
            editmode.unit = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, false );
            cancelUnitLabel();
            editmode.status = 6;
            Connection connection = conteiner.nearConnection( x, y, dispscale, tolerance );
            editmode.connection = connection;
            if( editmode.gridMode ) {
                // Grid snap to the nearest multiple of dispscale in virtual space: with dispscale
                // 10 and h0 0, 23 becomes 20 and 27 becomes 30. The same formula appears wherever
                // a point is snapped.
                x0 = ( x0+h0+dispscale/2 )/dispscale*dispscale-h0;
                y0 = ( y0+v0+dispscale/2 )/dispscale*dispscale-v0;
            }
            menuX = x;
            menuY = y;
            if( editmode.unit != null )
                galmetia_choice.show( this, menuX, menuY );
            else if( connection != null ) {
                cancelUnitLabel();
                editmode.status = 7;
                if (editmode.connection != null)
                    edge_choice.show( this, menuX, menuY );
            }
            aFlag = false;
        }
        setVisible( true );

        editmode.resetArea();

        return aFlag;
    }

    /**
     * Draw-mode press. A press on a unit starts the bond at that unit's centre; a press on a
     * connection, checked only when no unit is there, edits its linkage instead; a press on empty
     * space starts a bond at the snapped point. The bond itself is made by mouseUpDraw.
     */
    synchronized boolean mouseDownDraw( int x, int y,
                                        boolean shift, boolean ctrl ) {
        String label = "";
        x1         = x;
        x0         = x;
        y1         = y;
        y0         = y;
        Unit unit = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, true );
        // editmode.connection is cleared here because mouseUpDraw returns at once whenever one is
        // set, so only presses that land on a connection skip the bond.
        editmode.unit = null;
        editmode.connection = null;
        editmode.status = 1;
        if( unit == null ) {
        } else {
            cancelUnitLabel();
            editmode.status = 1;
            // The start moves to the unit's centre in panel coordinates, so the rubber band begins
            // there.
            x0 = unit.DX( dispscale )-h0;
            y0 = unit.DY( dispscale )-v0;
            editmode.unit = unit;
        }
        if( unit == null ) {
            Connection connection = conteiner.nearConnection( x, y, dispscale, tolerance );
            editmode.connection = connection;
            if( connection != null ) {
                cancelUnitLabel();
                // Status 7 makes mouseDragDraw ignore the drag and survives mouseUp, leaving the
                // linkage menu or field open.
                editmode.status = 7;
                // Shift applies editmode.connectionStyle, the last linkage chosen. It splits at
                // the first '-': "b1-4" gives "b1" and "4", "-4" gives "" and "4", "a" gives "a"
                // and "". The left part goes to the unit further left, or to the upper one when
                // both share a column.
                if( shift ) {
                    String s1 = "", s2 = "";
                    int k = editmode.connectionStyle.indexOf( "-" );
                    if( k > 0 ) {
                        s1 = editmode.connectionStyle.substring(0,k);
                    } else if( k == 0 ) {
                        s1 = "";
                    } else {
                        s1 = editmode.connectionStyle.trim();
                    }
                    if(( k >= 0 ) && ( k < editmode.connectionStyle.length() )) {
                        s2 = editmode.connectionStyle.substring(k+1);
                        k = s2.indexOf( "-" );
                        if( k >= 0 ) {
                            s2 = s2.substring(0,k).trim();
                        }
                    }
                    Unit unit1 = editmode.connection.getUnit1();
                    Unit unit2 = editmode.connection.getUnit2();
                    if( unit1.DX( dispscale ) < unit2.DX( dispscale ) ||
                        ( unit1.DX( dispscale ) == unit2.DX( dispscale ) &&
                          unit1.DY( dispscale ) < unit2.DY( dispscale ) ) ) {
                        editmode.connection.setStyleS1( s1 );
                        editmode.connection.setStyleS2( s2 );
                    } else {
                        editmode.connection.setStyleS2( s1 );
                        editmode.connection.setStyleS1( s2 );
                    }
                    editmode.flagEdit = true;
                } else if( ctrl ) {
                    String s = "";
                    Unit unit1 = connection.getUnit1();
                    Unit unit2 = connection.getUnit2();
                    if( unit1.DX( dispscale ) < unit2.DX( dispscale ) ) {
                        s =
                        connection.getStyleString1Node()+"-"+connection.getStyleString2Node();
                    } else if( unit1.DX( dispscale ) > unit2.DX( dispscale ) ) {
                        s =
                        connection.getStyleString2Node()+"-"+connection.getStyleString1Node();
                    } else {
                        Unit unit3 = connection.getGalmetia().getRoot();
                        if(( unit3 == unit1 ) || ( unit3 == unit2 )) {
                            if( unit1.DY( dispscale ) < unit2.DY( dispscale ) ) {
                                if(( unit1.numConnection() > 1 ) && ( unit2.numConnection() == 1 )) {
                                    s =
                                    connection.getStyleString2Node()+"-"+
                                    connection.getStyleString1Node();
                                } else {
                                    s =
                                    connection.getStyleString1Node()+"-"+
                                    connection.getStyleString2Node();
                                }
                            } else if( unit2.numConnection() > 1 && ( unit1.numConnection() == 1 ) ) {
                                s =
                                connection.getStyleString1Node()+"-"+connection.getStyleString2Node();
                            } else {
                                s =
                                connection.getStyleString2Node()+"-"+connection.getStyleString1Node();
                            }
                        } else {
                            if( unit3.hasChild( unit1 ) < unit3.hasChild( unit2 ) ) {
                                s =
                                connection.getStyleString2Node()+"-"+connection.getStyleString1Node();
                            } else {
                                s =
                                connection.getStyleString1Node()+"-"+connection.getStyleString2Node();
                            }
                        }
                    }
                    // Sizes the field to its text and keeps it inside the panel: it opens 4 pixels
                    // left of the pointer, vertically centred; with a 300-wide panel and an
                    // 80-wide field, a press at x 290 gives 286, pulled back to 220.
                    edge_text.setText( s );
                    edge_text.resize( edge_text.preferredSize() );
                    Dimension dim = size();
                    Dimension dim2 = edge_text.size();
                    x1 = x-4;
                    y1 = y-dim2.height/2;
                    if( x1 < 0 ) x1 = 0;
                    if( y1 < 0 ) y1 = 0;
                    if( x1+dim2.width > dim.width ) x1 = dim.width-dim2.width;
                    if( y1+dim2.height > dim.height ) y1 = dim.height-dim2.height;
                    edge_text.move( x1, y1 );
                    edge_text.show();
                    edge_text.requestFocus();
                } else {
                    menuX = x;
                    menuY = y;
                    edge_choice.show( this, menuX, menuY );
                }
            } else {
                // Empty space: the start snaps in grid mode, and x1, y1 follow it because
                // mouseDragDraw erases the line from x0, y0 to x1, y1 before drawing the new one.
                cancelUnitLabel();
                editmode.status = 1;
                if( editmode.gridMode ) {
                    x0 = ( x0+h0+dispscale/2 )/dispscale*dispscale-h0;
                    y0 = ( y0+v0+dispscale/2 )/dispscale*dispscale-v0;
                    x1 = x0;
                    y1 = y0;
                }
            }
            repaint();
        }
        return false;
   }

    /**
     * Chain-mode press: fixes the start at the picked unit's centre or at the snapped press point
     * and marks an empty start with an XOR ring; mouseDragChain previews and mouseUpChain builds
     * the chain along the start's row.
     */
    synchronized boolean mouseDownChain( int x, int y ) {
        x1  = x;
        x0  = x;
        y1  = y;
        y0  = y;
        Unit unit = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, true );
        editmode.unit = null;
        editmode.connection = null;
        editmode.status = 1;
        if( unit == null ) {
        } else {
            cancelUnitLabel();
            editmode.status = 1;
            x0 = unit.DX( dispscale )-h0;
            y0 = unit.DY( dispscale )-v0;
            editmode.unit = unit;
        }
        if( unit == null ) {
            cancelUnitLabel();
            editmode.status = 1;
            if( editmode.gridMode ) {
                x0 = ( x0+h0+dispscale/2 )/dispscale*dispscale-h0;
                y0 = ( y0+v0+dispscale/2 )/dispscale*dispscale-v0;
                x1 = x0;
                y1 = y0;
            }
        }
        if( unit == null ) {
            Graphics g = getGraphics();
            g.setColor( foreC );
            g.setXORMode( backC );
            // When there is no start unit, mouseDragChain draws a ring at x0 in both its erase and
            // its draw pass, so this one stays visible during the drag.
            g.drawOval( x0-3, y0-3, 6, 6 );
        }
        return false;
    }

    /**
     * Operation 16: a click on empty space adds a one-unit galmetia at the (snapped) click point. A
     * click on an existing unit adds nothing but still refreshes the buttons.
     */
    synchronized boolean mouseDownClickSingleDraw( int x, int y ) {

        String label    = "";
        x1              = x;
        x0              = x;
        y1              = y;
        y0              = y;

        // The unit found here, if any, stays in editmode.unit and decides between the two branches
        // below.
        editmode.unit   = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, true );
        editmode.connection = null;
        editmode.status = 1;
        if( editmode.unit == null ) {
            if( editmode.gridMode ) {
                x = ( x+h0+dispscale/2 )/dispscale*dispscale-h0;
                y = ( y+v0+dispscale/2 )/dispscale*dispscale-v0;
            }
            x0 = x;
            y0 = y;
            // Empty space: the start goes at the snapped click, and x moves one bond length left
            // of it, 50 pixels with fixed_length 5 and dispscale 10.
            x -= fixed_length*dispscale;
        } else {

            if( editmode.unit.numConnection() == 0 ) {
                x0 = editmode.unit.DX( dispscale );
                y0 = editmode.unit.DY( dispscale );
                x -= fixed_length*dispscale;
            } else {
                // Free-direction search around a connected unit: up to six offsets are tried in
                // order (left, upper left, lower left, right, up, down), and one is taken when no
                // existing bond points within 10 degrees of it. With fixed_length 5, blanch_width
                // 2 and dispscale 10 the first two are (-50, 0) and (-50, -20); the second lies
                // about 21.8 degrees from the first, so a bond pointing straight left blocks only
                // the first.
                boolean flag = true;
                double angle = 10.0;
                Vector lst    = new Vector();
                for( int i = 0; i < editmode.unit.numConnection(); i++ ) {

                    Connection connection = editmode.unit.getConnection( i );
                    Unit unit2 = connection.pairUnit( editmode.unit );
                    // Each bond becomes the vector from this unit to its partner, in the same
                    // pixel space as the candidate offsets.
                    lst.addElement(new Vector2D(unit2.DX( dispscale )-editmode.unit.DX( dispscale ),
                                              unit2.DY( dispscale )-editmode.unit.DY( dispscale )));

                }
                Vector2D v =new Vector2D(-fixed_length*dispscale,0);
                for( int i = 0; i < lst.size(); i++ ) {
                    if( VecMath2D.absAngleDeg(v,(Vector2D)lst.elementAt( i )) <= angle ) {
                        flag = false;
                        break;
                    }
                }
                if( flag ) {
                    x = editmode.unit.DX( dispscale )-h0-fixed_length*dispscale;
                    y = editmode.unit.DY( dispscale )-v0;
                } else {
                    boolean flag1 = true;
                    Vector2D v1 =new Vector2D(-fixed_length*dispscale,-blanch_width*dispscale);
                    for( int i = 0; i < lst.size(); i++ ) {
                        if( VecMath2D.absAngleDeg(v1,(Vector2D)lst.elementAt( i )) <= angle ) {
                            flag1 = false;
                            break;
                        }
                    }
                    if( flag1 ) {
                        x = editmode.unit.DX( dispscale )-h0-fixed_length*dispscale;
                        y = editmode.unit.DY( dispscale )-v0-blanch_width*dispscale;
                    } else {
                        boolean flag2 = true;
                        Vector2D v2  =new Vector2D(-fixed_length*dispscale,blanch_width*dispscale);
                        for( int i = 0; i < lst.size(); i++ ) {
                            if( VecMath2D.absAngleDeg(v2,(Vector2D)lst.elementAt( i )) <= angle ) {
                                flag2 = false;
                                break;
                            }
                        }
                        if( flag2 ) {
                            x = editmode.unit.DX( dispscale )-h0-fixed_length*dispscale;
                            y = editmode.unit.DY( dispscale )-v0+blanch_width*dispscale;
                        } else {
                            boolean flag3 = true;
                            Vector2D v3  =new Vector2D(fixed_length*dispscale,0);
                            for( int i = 0; i < lst.size(); i++ ) {
                                if( VecMath2D.absAngleDeg(v3,(Vector2D)lst.elementAt( i )) <= angle ) {
                                    flag3 = false;
                                    break;
                                }
                            }
                            if( flag3 ) {
                                x = editmode.unit.DX( dispscale )-h0+fixed_length*dispscale;
                                y = editmode.unit.DY( dispscale )-v0;
                            } else {
                                boolean flag4 = true;
                                Vector2D v4  = new Vector2D(0,-fixed_length*dispscale);
                                for( int i = 0; i < lst.size(); i++ ) {
                                    if( VecMath2D.absAngleDeg(v4,(Vector2D)lst.elementAt( i )) <= angle ) {
                                        flag4 = false;
                                        break;
                                    }
                                }
                                if( flag4 ) {
                                    x = editmode.unit.DX( dispscale )-h0;
                                    y = editmode.unit.DY( dispscale )-v0-fixed_length*dispscale;
                                } else {
                                    boolean flag5 = true;
                                    Vector2D v5  = new Vector2D(0,fixed_length*dispscale);
                                    for( int i = 0; i < lst.size(); i++ ) {
                                        if( VecMath2D.absAngleDeg(v5,(Vector2D)lst.elementAt( i )) <= angle ) {
                                            flag5 = false;
                                            break;
                                        }
                                    }
                                    // When all six directions are blocked, x and y keep the click
                                    // point.
                                    if( flag5 ) {
                                        x = editmode.unit.DX( dispscale )-h0;
                                        y = editmode.unit.DY( dispscale )-v0+fixed_length*dispscale;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Undo is recorded before the model changes, also when the click was on an existing unit
        // and nothing is added.
        editmode.setUNDO( (Reaction)conteiner );
        Galmetia galmetia1;
        Unit   unit1;
        Unit   unit = editmode.unit;
        if( unit == null ) {
            galmetia1 = new Galmetia();
            unit1 = new Unit( galmetia1, 0.0, 0.0, label );
            galmetia1.addUnit( unit1 );
            // The new galmetia's origin is the snapped click in virtual-screen pixels.
            galmetia1.set0point( new Dimension( x0+h0, y0+v0 ) );
            ((Reaction)conteiner).addObject( galmetia1, 0 );
            unit = unit1;
        } else {
            galmetia1 = unit.getGalmetia();
        }

        repaint();
        // Marks the image as edited for the top frame even when nothing was added.
        ProductTopFrame.isImageEdited = true;


        // Status 0 makes the following drag, release and click handlers return at once, so the
        // gesture is complete here.
        editmode.status = 0;
        if( itsGalmetiaPanel != null ) {
            itsGalmetiaPanel.checkButton();
        }
        return false;


    }

    /**
     * Click-mode press: one click adds one bond. The start is the unit under the click or a new
     * one there; the end goes to the first free direction found by the same search as
     * mouseDownClickSingleDraw, reusing a unit already at that spot. Undo is recorded before any
     * change, and status 0 ends the gesture.
     */
    synchronized boolean mouseDownClickDraw( int x, int y ) {
        String label = "";
        x1 = x;
        x0 = x;
        y1 = y;
        y0 = y;
        editmode.unit = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, true );
        editmode.connection = null;
        editmode.status = 1;
        if( editmode.unit == null ) {
            if( editmode.gridMode ) {
                x = ( x+h0+dispscale/2 )/dispscale*dispscale-h0;
                y = ( y+v0+dispscale/2 )/dispscale*dispscale-v0;
            }
            x0 = x;
            y0 = y;
            // A new start sits at the snapped click and the end one bond length to its left, 50
            // pixels with fixed_length 5 and dispscale 10.
            x -= fixed_length*dispscale;
        } else {

            if( editmode.unit.numConnection() == 0 ) {
                // A unit without bonds: the end is placed one bond length left of the click
                // itself.
                x0 = editmode.unit.DX( dispscale );
                y0 = editmode.unit.DY( dispscale );
                x -= fixed_length*dispscale;
            } else {
                boolean flag = true;
                double angle = 10.0;
                Vector lst    = new Vector();
                for( int i = 0; i < editmode.unit.numConnection(); i++ ) {

                    Connection connection = editmode.unit.getConnection( i );
                    Unit unit2 = connection.pairUnit( editmode.unit );
                    lst.addElement(new Vector2D(unit2.DX( dispscale )-editmode.unit.DX( dispscale ),
                                              unit2.DY( dispscale )-editmode.unit.DY( dispscale )));

                }
                // Candidate order and the 10-degree test match mouseDownClickSingleDraw; the first
                // free direction wins.
                Vector2D v =new Vector2D(-fixed_length*dispscale,0);
                for( int i = 0; i < lst.size(); i++ ) {
                    if( VecMath2D.absAngleDeg(v,(Vector2D)lst.elementAt( i )) <= angle ) {
                        flag = false;
                        break;
                    }
                }
                if( flag ) {
                    x = editmode.unit.DX( dispscale )-h0-fixed_length*dispscale;
                    y = editmode.unit.DY( dispscale )-v0;
                } else {
                    boolean flag1 = true;
                    Vector2D v1 =new Vector2D(-fixed_length*dispscale,-blanch_width*dispscale);
                    for( int i = 0; i < lst.size(); i++ ) {
                        if( VecMath2D.absAngleDeg(v1,(Vector2D)lst.elementAt( i )) <= angle ) {
                            flag1 = false;
                            break;
                        }
                    }
                    if( flag1 ) {
                        x = editmode.unit.DX( dispscale )-h0-fixed_length*dispscale;
                        y = editmode.unit.DY( dispscale )-v0-blanch_width*dispscale;
                    } else {
                        boolean flag2 = true;
                        Vector2D v2  =new Vector2D(-fixed_length*dispscale,blanch_width*dispscale);
                        for( int i = 0; i < lst.size(); i++ ) {
                            if( VecMath2D.absAngleDeg(v2,(Vector2D)lst.elementAt( i )) <= angle ) {
                                flag2 = false;
                                break;
                            }
                        }
                        if( flag2 ) {
                            x = editmode.unit.DX( dispscale )-h0-fixed_length*dispscale;
                            y = editmode.unit.DY( dispscale )-v0+blanch_width*dispscale;
                        } else {
                            boolean flag3 = true;
                            Vector2D v3  =new Vector2D(fixed_length*dispscale,0);
                            for( int i = 0; i < lst.size(); i++ ) {
                                if( VecMath2D.absAngleDeg(v3,(Vector2D)lst.elementAt( i )) <= angle ) {
                                    flag3 = false;
                                    break;
                                }
                            }
                            if( flag3 ) {
                                x = editmode.unit.DX( dispscale )-h0+fixed_length*dispscale;
                                y = editmode.unit.DY( dispscale )-v0;
                            } else {
                                boolean flag4 = true;
                                Vector2D v4  = new Vector2D(0,-fixed_length*dispscale);
                                for( int i = 0; i < lst.size(); i++ ) {
                                    if( VecMath2D.absAngleDeg(v4,(Vector2D)lst.elementAt( i )) <= angle ) {
                                        flag4 = false;
                                        break;
                                    }
                                }
                                if( flag4 ) {
                                    x = editmode.unit.DX( dispscale )-h0;
                                    y = editmode.unit.DY( dispscale )-v0-fixed_length*dispscale;
                                } else {
                                    boolean flag5 = true;
                                    Vector2D v5  = new Vector2D(0,fixed_length*dispscale);
                                    for( int i = 0; i < lst.size(); i++ ) {
                                        if( VecMath2D.absAngleDeg(v5,(Vector2D)lst.elementAt( i )) <= angle ) {
                                            flag5 = false;
                                            break;
                                        }
                                    }
                                    if( flag5 ) {
                                        x = editmode.unit.DX( dispscale )-h0;
                                        y = editmode.unit.DY( dispscale )-v0+fixed_length*dispscale;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        editmode.setUNDO( (Reaction)conteiner );
        Galmetia galmetia1, galmetia2;
        Unit   unit1, unit2;
        Unit   unit = editmode.unit;
        if( unit == null ) {
            galmetia1 = new Galmetia();
            unit1 = new Unit( galmetia1, 0.0, 0.0, label );
            galmetia1.addUnit( unit1 );
            galmetia1.set0point( new Dimension( x0+h0, y0+v0 ) );
            ((Reaction)conteiner).addObject( galmetia1, 0 );
            unit = unit1;
        } else {
            galmetia1 = unit.getGalmetia();
        }
        boolean flag = false;
        // The end is looked up at the chosen point, so a unit already there is bonded instead of a
        // new one being made; grid snapping applies only to a new end.
        unit2 = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, true );
        if( unit2 == null ) {
            galmetia2 = new Galmetia();
            unit2 = new Unit( galmetia2, 0.0, 0.0, label );
            galmetia2.addUnit( unit2 );
            if( editmode.gridMode ) {
                x = ( x+h0+dispscale/2 )/dispscale*dispscale-h0;
                y = ( y+v0+dispscale/2 )/dispscale*dispscale-v0;
            }
            galmetia2.set0point( new Dimension( x+h0, y+v0 ) );
            ((Reaction)conteiner).addObject( galmetia2, 0 );
        } else {
            galmetia2 = unit2.getGalmetia();
        }
        // Start and end can resolve to the same unit; no bond is made then, and status stays 1.
        if( unit == unit2 )
            return false;
        // combineGalmetia is called only for units that are not already connected, so a repeated
        // click does not add a second bond.
        if( unit.isConnect( unit2 ) ) {
            flag = true;
        }
        if( !flag ) {
            galmetia1.combineGalmetia( unit, galmetia2, unit2, 0, 0, dispscale );
        }
        repaint();
        editmode.status = 0;
        if( itsGalmetiaPanel != null ) {
            itsGalmetiaPanel.checkButton();
        }
        return false;
    }

    /**
     * Draws a branched template in one press. A stem runs from the press point, or the unit there,
     * to a point one bond length left (operations 12 and 13) or to the unshifted press point (14);
     * k branches then grow from the stem's end, each one bond length further left and spread up
     * and down by blanch_width.
     */
    synchronized boolean mouseDownTemplateDraw( int x, int y, int op ) {
        Galmetia galmetia1, galmetia2;
        Unit   unit1, unit2;
        // Branch count: 1 by default, 2 for operations 12 and 14, 3 for 13.
        byte k  = (byte)0x01;
        String label = "";
        int x2 = 0, y2 = 0;
        switch( op ) {
            case 12:
            case 14:
                k = (byte)0x02;
                break;
            case 13:
                k = (byte)0x03;
                break;
        }
        x1 = x;
        x0 = x;
        y1 = y;
        y0 = y;
        Unit unit = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, true );
        editmode.unit = null;
        editmode.connection = null;
        editmode.status = 1;
        if( unit == null ) {
        } else {
            editmode.status = 1;
            x0 = unit.DX( dispscale )-h0;
            y0 = unit.DY( dispscale )-v0;
            editmode.unit = unit;
        }
        if( unit == null ) {
            editmode.status = 1;
            if( editmode.gridMode ) {
                x0 = ( x0+h0+dispscale/2 )/dispscale*dispscale-h0;
                y0 = ( y0+v0+dispscale/2 )/dispscale*dispscale-v0;
                x1 = x0;
                y1 = y0;
            }
        }
        switch( op ) {
            case 12:
            case 13:
                // With fixed_length 5 and dispscale 10 the stem end lies 50 pixels left of the
                // press for 12 and 13.
                x -= fixed_length*dispscale;
                break;
        }
        editmode.setUNDO( (Reaction)conteiner );
        unit1 = editmode.unit;
        if( unit1 == null ) {
            galmetia1 = new Galmetia();
            unit1 = new Unit( galmetia1, 0.0, 0.0, label );
            galmetia1.addUnit( unit1 );
            galmetia1.set0point( new Dimension( x0+h0, y0+v0 ) );
            ((Reaction)conteiner).addObject( galmetia1, 0 );
        } else {
            galmetia1 = unit1.getGalmetia();
        }
        unit2 = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, true );
        if( unit2 == null ) {
            galmetia2 = new Galmetia();
            unit2 = new Unit( galmetia2, 0.0, 0.0, label );
            galmetia2.addUnit( unit2 );
            if( editmode.gridMode ) {
                x = ( x+h0+dispscale/2 )/dispscale*dispscale-h0;
                y = ( y+v0+dispscale/2 )/dispscale*dispscale-v0;
            }
            galmetia2.set0point( new Dimension( x+h0, y+v0 ) );
            ((Reaction)conteiner).addObject( galmetia2, 0 );
        } else {
            galmetia2 = unit2.getGalmetia();
        }
        if( unit1 != unit2 && !unit1.isConnect( unit2 ) ) {
            galmetia1.combineGalmetia( unit1, galmetia2, unit2, 0, 0, dispscale );
        }
        byte i;
        // For 12 and 14 branches go to (x - L, y - B) and (x - L, y + B); 13 adds (x - L, y)
        // between them. With L 50 and B 20 pixels, a stem ending at (200, 100) gets branches at
        // (150, 80) and (150, 120). The first pass makes the stem end the parent of every branch.
        for( i = 1; i <= k; i++ ) {
            switch( op ) {
                case 12:
                case 14:
                    switch( i ) {
                        case 1:
                            unit1 = unit2;
                            x2 = x-fixed_length*dispscale;
                            y2 = y-blanch_width*dispscale;
                            break;
                        case 2:
                            x2 = x-fixed_length*dispscale;
                            y2 = y+blanch_width*dispscale;
                            break;
                    }
                    break;
                case 13:
                    switch( i ) {
                        case 1:
                            unit1 = unit2;
                            x2 = x-fixed_length*dispscale;
                            y2 = y-blanch_width*dispscale;
                            break;
                        case 2:
                            x2 = x-fixed_length*dispscale;
                            y2 = y;
                            break;
                        case 3:
                            x2 = x-fixed_length*dispscale;
                            y2 = y+blanch_width*dispscale;
                            break;
                    }
                    break;
            }
            // A unit already at a branch point is reused, and bonded only if it is not yet
            // connected to the stem end.
            unit2 = conteiner.nearUnit( x2+h0, y2+v0, dispscale, tolerance, true );
            if( unit2 == null ) {
                galmetia2 = new Galmetia();
                unit2 = new Unit( galmetia2, 0.0, 0.0, label );
                galmetia2.addUnit( unit2 );
                if( editmode.gridMode ) {
                    x2 = ( x2+h0+dispscale/2 )/dispscale*dispscale-h0;
                    y2 = ( y2+v0+dispscale/2 )/dispscale*dispscale-v0;
                }
                galmetia2.set0point( new Dimension( x2+h0, y2+v0 ) );
                ((Reaction)conteiner).addObject( galmetia2, 0 );
            } else {
                galmetia2 = unit2.getGalmetia();
            }
            if( !unit1.isConnect( unit2 ) ) {
                galmetia1.combineGalmetia( unit1, galmetia2, unit2, 0, 0, dispscale );
            }
        }
        repaint();
        editmode.status = 0;
        // Status 0 ends the gesture; flagEdit marks the model changed.
        editmode.flagEdit = true;
        if( itsGalmetiaPanel != null ) {
            itsGalmetiaPanel.checkButton();
        }
        return false;
    }

    /**
     * Operation 15 picks the reducing end. A labelled unit under the pointer gets an orange frame,
     * the previously picked unit, found again from the static last click point, is framed over in
     * white, and the label and reducing term are stored through setReducingTerminal and
     * setXReducingCord. Unlabelled units and empty space change nothing, and the marks go straight
     * to the screen rather than into what paint redraws.
     */
    synchronized boolean mouseDownReducingTerminal( int x, int y, int op) {
        Unit unit = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, true );
        if( unit == null ) {
            return false;
        } else {

            Graphics g = getGraphics();
            Graphics g1 = getGraphics();
            Graphics g2 = getGraphics();
            // The frame is 3 pixels wider than the unit's size and starts 2 pixels left of its
            // left edge.
            Dimension dim = unit.size();
            if (!(unit.getLabel().length()==0)) {
                if (!(aReducingLable.equals("")) && (aReducingLable != null)) {
                    Unit unit1 = conteiner.nearUnit( XLastReducing+h0, YLastReducing+v0, dispscale, tolerance, true );
                    Dimension dim1 = unit1.size();
                    g2.setColor( Color.white );
                    g2.drawRect( unit1.DX( dispscale )-dim1.width/2-2-h0,
                                 unit1.DY( dispscale )-v0-dim1.height/2, dim1.width+3, dim.height );
                    aReducingLable = unit.getLabel();
                    aXReducingCord = unit.getReducingTerm();
                    g1.setColor( Color.orange );
                    g1.drawRect( unit.DX( dispscale )-dim.width/2-2-h0,
                                 unit.DY( dispscale )-v0-dim.height/2, dim.width+3, dim.height );
                    g.drawLine( XLastReducing+25, YLastReducing-3, XLastReducing+75, YLastReducing-3 );
                    XLastReducing = x;
                    YLastReducing = y;
                } else {
                    XLastReducing = x;
                    YLastReducing = y;
                    aReducingLable = unit.getLabel();
                    aXReducingCord = unit.getReducingTerm();
                    g1.setColor( Color.orange );
                    g1.drawRect( unit.DX( dispscale )-dim.width/2-2-h0,
                                 unit.DY( dispscale )-v0-dim.height/2, dim.width+3, dim.height );
                    g.drawLine( XLastReducing+25, YLastReducing-3, XLastReducing+75, YLastReducing-3 );
                }
                setReducingTerminal( aReducingLable );
                setXReducingCord( aXReducingCord );
            }

            return false;
        }
    }

    /**
     * Deletes the unit under the cursor, or else the connection, then calls refine on its galmetia.
     * Units win over connections, and undo is recorded only when something is deleted.
     */
    synchronized boolean mouseDownErase( int x, int y ) {
        x1         	= x;
        x0         	= x;
        y1         	= y;
        y0         	= y;
        // Units win: the connection lookup runs only when no unit is within tolerance.
        Unit unit = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, false );
        editmode.status = 0;
        editmode.unit = null;
        editmode.connection = null;
        editmode.chemObject = null;
        if( unit == null ) {
            // nearConnection takes the panel point, not the virtual one that nearUnit gets.
            Connection connection = conteiner.nearConnection( x, y, dispscale, tolerance );
            if( connection != null ) {
                editmode.setUNDO( (Reaction)conteiner );
                Galmetia galmetia = connection.getGalmetia();
                galmetia.deleteConnection( connection );
                // refine runs on the galmetia that held the deleted part.
                galmetia.refine();
            }
        } else {
            editmode.setUNDO( (Reaction)conteiner );
            Galmetia galmetia = unit.getGalmetia();
            galmetia.deleteUnit( unit );
            galmetia.refine();
        }
        repaint();
        editmode.flagEdit = true;
        if( itsGalmetiaPanel != null ) {
            itsGalmetiaPanel.checkButton();
        }
        return false;
    }

    /**
     * Select-mode press. The resize handle starts a resize (status 5); shift starts a lasso or
     * rectangle (status 2); a unit or connection is selected and a move starts (status 3), with
     * ctrl on an unselected unit selecting through selectLeft instead; empty space clears the
     * selection and starts a lasso or rectangle.
     */
    synchronized boolean mouseDownSelect( int x, int y,
                                          boolean shift, boolean ctrl ) {
        nx = x;
        x1 = x;
        x0 = x;
        ny = y;
        y1 = y;
        y0 = y;
        // press on the resize handle of the selection frame
        if(( x0 > ((int)editmode.selectArea.getX()+(int)editmode.selectArea.getWidth()+tolerance-h0) ) &&
            ( x0 < ((int)editmode.selectArea.getX()+(int)editmode.selectArea.getWidth()+tolerance-h0+2+handlesize) ) &&
            ( y0 > ((int)editmode.selectArea.getY()+(int)editmode.selectArea.getHeight()+tolerance-v0-1-handlesize) ) &&
            ( y0 < ((int)editmode.selectArea.getY()+(int)editmode.selectArea.getHeight()+tolerance-v0) )) {
            // With selectArea at x 100 and width 50, tolerance 3, h0 0 and handlesize 5, the press
            // x must lie strictly between 153 and 160. The undo reserve is skipped while
            // undoAction is already 2, so a run of resizes reserves once.
            editmode.status = 5;
            if( editmode.undoAction != 2 ) {
                editmode.setUNDOreserve( (Reaction)conteiner );
                editmode.undoAction = 2;
            }
            return false;
        }

        Unit unit = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, false );
        editmode.status = 0;
        editmode.unit = null;
        editmode.connection = null;
        // Shift also keeps the unit and connection under the pointer so a press without movement
        // toggles it in mouseUpSelect.
        if( shift ) {
            editmode.setUNDOreserve( (Reaction)conteiner );
            editmode.undoAction = 0;
            editmode.status = 2;
            editmode.unit = unit;
            editmode.connection =
            conteiner.nearConnection( x, y, dispscale, tolerance );
            editmode.chemObject = null;
            // selectMode 0 is the lasso; its first vertex is the press point in virtual-screen
            // pixels.
            if( editmode.selectMode == 0 ) {
                lasso_points.removeAllElements();
                lasso_points.addElement( new Dimension( x0+h0, y0+v0 ) );
            }
        } else if( unit != null ) {
            if( !unit.isSelect() ) {
                editmode.status = 2;
                // Ctrl on an unselected unit clears everything, selects through selectLeft and
                // returns; status stays 2, so the release or click goes to mouseUpSelect.
                if( ctrl ) {
                    editmode.setUNDOreserve( (Reaction)conteiner );
                    editmode.undoAction = 0;
                    editmode.clear();
                    conteiner.unselect();
                    unit.selectLeft( editmode );
                    repaint();
                    return false;
                } else {
                    // undoAction 1 marks a move; the reserve is skipped while it is already 1, so
                    // consecutive moves share one reserve.
                    if( editmode.undoAction != 1 ) {
                        editmode.setUNDOreserve( (Reaction)conteiner );
                        editmode.undoAction = 1;
                    }
                    editmode.status = 3;
                    conteiner.unselect();
                    editmode.clear();
                    // nx and ny keep the grabbed unit's panel position for grid snapping in
                    // mouseDragMove and mouseUpMove.
                    nx = unit.DX( dispscale )-h0;
                    ny = unit.DY( dispscale )-v0;
                    unit.select( editmode );
                    editmode.resetArea();
                    editmode.unit = unit;
                    if( itsGalmetiaPanel != null ) {
                        itsGalmetiaPanel.checkButton();
                    }
                    repaint();
                    return false;
                }
            } else {
                // Already selected: the whole current selection moves, anchored on this unit.
                if( editmode.undoAction != 1 ) {
                    editmode.setUNDOreserve( (Reaction)conteiner );
                    editmode.undoAction = 1;
                }
                editmode.status = 3;
                editmode.unit = unit;
                nx = unit.DX( dispscale )-h0;
                ny = unit.DY( dispscale )-v0;
            }
        } else {
            Connection connection = conteiner.nearConnection( x, y, dispscale, tolerance );
            editmode.connection = connection;
            if( connection != null ) {
                if( editmode.undoAction != 1 ) {
                    editmode.setUNDOreserve( (Reaction)conteiner );
                    editmode.undoAction = 1;
                }
                if( !connection.isSelect() ) {
                    editmode.status = 3;
                    conteiner.unselect();
                    editmode.clear();
                    // A newly picked connection's press point is snapped to dispscale even outside
                    // grid mode.
                    x0 = ( x0+h0+dispscale/2 )/dispscale*dispscale-h0;
                    y0 = ( y0+v0+dispscale/2 )/dispscale*dispscale-v0;
                    x1 = x0;
                    y1 = y0;
                    editmode.resetArea();
                    editmode.connection = connection;
                    if( itsGalmetiaPanel != null ) {
                        itsGalmetiaPanel.checkButton();
                    }
                    repaint();
                    return false;
                } else {
                    editmode.status = 3;
                }
            } else {
                // Empty space records undo with setUNDO, clears the selection and starts a new
                // lasso or rectangle.
                editmode.status = 2;
                editmode.setUNDO( (Reaction)conteiner );
                editmode.undoAction = 0;
                if( editmode.selectMode == 0 ) {
                    lasso_points.removeAllElements();
                    lasso_points.addElement( new Dimension( x0+h0, y0+v0 ) );
                }
                editmode.clear();
                conteiner.unselect();

                if( itsGalmetiaPanel != null ) {
                    itsGalmetiaPanel.checkButton();
                }
                repaint();
            }
        }
        return false;
    }

    /**
     * Label-mode press. Shift stamps the last chosen label and type on the unit under the pointer;
     * ctrl opens galmetia_text at the pointer, filled with that unit's label or empty; a plain
     * press opens the label popup over a unit and, over empty space, switches editmode.operation
     * to draw mode and starts a bond.
     */
    synchronized boolean mouseDownLabel( int x, int y,
                                         boolean shift, boolean ctrl ) {
        Graphics g1 = getGraphics();
        x1         = x;
        x0         = x;
        y1         = y;
        y0         = y;
        editmode.unit = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, false );
        cancelUnitLabel();
        // Any open inline field is closed first; status 6 then survives mouseUp so a popup or
        // field opened here stays usable.
        editmode.status = 6;
        if( shift ) {
            if( editmode.unit != null ) {
                editmode.setUNDO( (Reaction)conteiner );
                editmode.unit.setLabel( editmode.unitLabel );
                editmode.unit.type = editmode.unitType;
                // The size is measured with lFont whatever editmode.unitType is.
                g1.setFont( lFont );
                FontMetrics fm = g1.getFontMetrics();
                editmode.unit.setSize(
                new Dimension( fm.stringWidth( editmode.unitLabel ),
                               fm.getHeight()-fHeight_discount ) );
                editmode.flagEdit = true;
            }
        } else if( ctrl ) {
            if( editmode.unit != null ) {
                galmetia_text.setText( editmode.unit.getLabel() );
            } else {
                // With no unit, the typed label later creates a new one-unit galmetia at x0, y0
                // through setUnitLabel.
                galmetia_text.setText( "" );
            }
            galmetia_text.resize( galmetia_text.preferredSize() );
            Dimension dim = size();
            Dimension dim2 = galmetia_text.size();
            // Same clamping as edge_text in mouseDownDraw: 4 pixels left of the pointer,
            // vertically centred, kept inside the panel.
            x1 = x-4;
            y1 = y-dim2.height/2;
            if( x1 < 0 ) x1 = 0;
            if( y1 < 0 ) y1 = 0;
            if( x1+dim2.width > dim.width ) x1 = dim.width-dim2.width;
            if( y1+dim2.height > dim.height ) y1 = dim.height-dim2.height;
            galmetia_text.move( x1, y1 );
            galmetia_text.show();
            galmetia_text.requestFocus();
        } else {
            if( editmode.gridMode ) {
                x0 = ( x0+h0+dispscale/2 )/dispscale*dispscale-h0;
                y0 = ( y0+v0+dispscale/2 )/dispscale*dispscale-v0;
            }
            menuX = x;
            menuY = y;
            if( editmode.unit != null ) {
                galmetia_choice.show( this, menuX, menuY );
            } else {
                // The switch to operation 1 stays in effect after this press.
                editmode.operation = 1;
                mouseDownDraw( x, y, shift, ctrl );
            }
        }
        repaint();
        return false;
    }

    /**
     * Swap mode: clicks on two connections that share a unit flip the two branches across that
     * unit's row. The first click stores the connection in editmode.blanch1, painted in highC by
     * paintGalmetia; a second click on the same connection is ignored, one on an unrelated
     * connection replaces blanch1, and one on empty space clears it.
     */
    synchronized boolean mouseDownSwap( int x, int y ) {
        Unit unit1  = null, unit2  = null, unit3  = null;
        Connection connection = conteiner.nearConnection( x, y, dispscale, tolerance );
        if( connection != null ) {
            if( editmode.blanch1 != null ) {
                if( editmode.blanch1 == connection ) {
                    return false;
                }
                // When the connection touches both ends of blanch1, the second test wins and unit1
                // becomes blanch1's second unit.
                if( connection.hasUnit( editmode.blanch1.getUnit1() ) ) {
                    unit1 = editmode.blanch1.getUnit1();
                    unit2 = editmode.blanch1.getUnit2();
                    unit3 = connection.pairUnit( editmode.blanch1.getUnit1() );
                }
                if( connection.hasUnit( editmode.blanch1.getUnit2() ) ) {
                    unit1 = editmode.blanch1.getUnit2();
                    unit2 = editmode.blanch1.getUnit1();
                    unit3 = connection.pairUnit( editmode.blanch1.getUnit2() );
                }
                if( unit1 != null ) {
                    int i, j, k;
                    Vector vec1 = new Vector();
                    vec1.addElement( unit2 );
                    Vector vec3 = new Vector();
                    vec3.addElement( unit3 );
                    Object obj;
                    // Breadth-first walk: vec1 grows while it is read, so it ends with every unit
                    // reachable from unit2 without passing unit1; vec3 does the same from unit3.
                    for( k = 0; k < vec1.size(); k++ ) {
                        unit2 = (Unit)vec1.elementAt( k );
                        for( i = 0; i < unit2.numConnection(); i++ ) {
                            Unit unit5 = unit2.getConnection( i ).pairUnit( unit2 );
                            if( ( unit5 != unit1 ) && ( !vec1.contains( unit5 ) ) ) {
                                vec1.addElement( unit5 );
                            }
                        }
                    }
                    for( k = 0; k < vec3.size(); k++ ) {
                        unit3 = (Unit)vec3.elementAt( k );
                        for( i = 0; i < unit3.numConnection(); i++ ) {
                            Unit unit6 = unit3.getConnection( i ).pairUnit( unit3 );
                            if( ( unit6 != unit1 ) && ( !vec3.contains( unit6 ) ) ) {
                                vec3.addElement( unit6 );
                            }
                        }
                    }
                    // Units reached from both sides, as in a ring through the shared unit, are
                    // dropped from both lists and stay where they are.
                    for( k = vec1.size()-1; k >= 0; k-- ) {
                        obj = vec1.elementAt( k );
                        if( vec3.contains( obj ) ) {
                            vec1.removeElement( obj );
                            vec3.removeElement( obj );
                        }
                    }
                    if( vec1.size() > 0 || vec3.size() > 0 )
                        editmode.setUNDO( (Reaction)conteiner );
                    // Each side moves by twice the DY difference between its first unit and unit1,
                    // in moveInternal's sign, where a positive value moves up on screen
                    // (mouseUpMove passes y0 - y). A branch whose first unit is drawn 20 pixels
                    // below unit1 moves 40 up, leaving that unit 20 above.
                    if( vec1.size() > 0 ) {
                        int k1 =
                        ((Unit)vec1.elementAt( 0 )).DY( dispscale )-unit1.DY( dispscale );
                        k1 *= 2;
                        for( j = 0; j < vec1.size(); j++ ) {
                            Unit unit4 = (Unit)vec1.elementAt( j );
                            unit4.moveInternal( 0, k1, dispscale );
                        }
                    }
                    if( vec3.size() > 0 ) {
                        int l1 =
                        ((Unit)vec3.elementAt( 0 )).DY( dispscale )-unit1.DY( dispscale );
                        l1 *= 2;
                        for( j = 0; j < vec3.size(); j++ ) {
                            Unit unit7 = (Unit)vec3.elementAt( j );
                            unit7.moveInternal( 0, l1, dispscale );
                        }
                    }
                    // blanch1 is cleared after a swap, so the next click starts over.
                    editmode.blanch1    = null;
                } else {
                    editmode.blanch1 = connection;
                }
            } else {
                editmode.blanch1 = connection;
            }
        } else {
            editmode.blanch1 = null;
        }
        repaint();
        editmode.flagEdit = true;
        return false;
    }

    /**
     * Hover feedback: the unit under the pointer or, in operations 1, 2, 3 and 7, a connection
     * there gets an XOR mark; when the object changes, the old mark is drawn again to erase it.
     * editmode.nearObject remembers the marked object so press, release and click can erase it.
     */
    public boolean mouseMove(MouseEvent evt, int x, int y) {
        Object obj = null;
        if( conteiner != null ) {
            obj = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, false );
            if( obj == null &&
              ( editmode.operation == 2 ||
              editmode.operation == 3 ||
              editmode.operation == 1  ||
              editmode.operation == 7 )) {
                obj = conteiner.nearConnection( x, y, dispscale, tolerance );
            }
        }
        if( obj != editmode.nearObject ) {
            if( editmode.nearObject != null ) {
                // Operation 7 marks only connections, so no unit mark is drawn or erased there.
                if(( editmode.nearObject instanceof Unit ) && ( editmode.operation != 7 )) {
                    paintUnitMark( (Unit)editmode.nearObject );
                } else if( editmode.nearObject instanceof Connection ) {
                    paintConnectionMark( (Connection)editmode.nearObject );
                }
            }
            if( obj != null ) {
                if(( obj instanceof Unit ) && ( editmode.operation != 7 )) {
                    paintUnitMark( (Unit)obj );
                } else if( obj instanceof Connection ) {
                    paintConnectionMark( (Connection)obj );
                }
            }
        }
        editmode.nearObject = obj;
        return false;
    }

    /**
     * Routes a drag by operation and, for 2 and 3, by status: 2 lasso or rectangle, 3 move, 5
     * resize. Status 0, left by gestures already finished on press, ignores the drag.
     */
    public boolean mouseDrag(MouseEvent evt, int x, int y) {
        if( editmode.status == 0 )
            return false;
        switch( editmode.operation ) {
            case 1:
                return mouseDragDraw( x, y );

            case 2:
            case 3:
                switch( editmode.status ) {
                    case 2:
                        return mouseDragSelect( x, y );
                    case 3:
                        return mouseDragMove( x, y );
                    case 5:
                        return mouseDragResize( x, y );
                }
                return false;

            case 9:
                return mouseDragChain( x, y );
        }
        return false;
    }

    /**
     * Rubber-band line for draw mode, drawn in XOR from x0, y0. Each call erases the line to x1,
     * y1 and draws the one to the new end, which sticks to a unit under the pointer or snaps to
     * the grid.
     */
    synchronized boolean mouseDragDraw( int x, int y ) {
        Graphics g1 = getGraphics();
        // Status 7 means the press was on a connection, so there is no bond to preview.
        if( editmode.status == 7 )
            return false;
        g1.setColor( foreC );
        g1.setXORMode( backC );
        // Moves within tolerance of the start draw nothing, and mouseUpDraw reads a release there
        // as a click.
        if( ( Math.abs( x-x0 ) < tolerance ) && ( Math.abs( y-y0 ) < tolerance ) ) {
            return false;
        }
        Unit unit = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, true );
        // The target unit under the pointer gets the hover mark and the previous target loses it;
        // the start unit itself is never marked here.
        if( unit != editmode.unit && unit != editmode.nearObject ) {
            if(( editmode.nearObject != null ) && ( editmode.nearObject instanceof Unit ) ) {
                paintUnitMark( (Unit)editmode.nearObject );
            }
            if( unit != null ) {
                paintUnitMark( unit );
            }
            editmode.nearObject = unit;
        }
        // Over another unit the line ends at its centre; otherwise the end snaps in grid mode.
        if( !((unit != null) && (unit != editmode.unit)) ) {
            if( editmode.gridMode ) {
                x = ( x+h0+dispscale/2 )/dispscale*dispscale-h0;
                y = ( y+v0+dispscale/2 )/dispscale*dispscale-v0;
            }
        } else {
            x = unit.DX( dispscale )-h0;
            y = unit.DY( dispscale )-v0;
        }
        g1.drawLine( x0, y0, x1, y1 );
        g1.drawLine( x0, y0, x, y );
        x1 = x;
        y1 = y;
        return false;
    }

    /**
     * Chain preview: the XOR line and rings at the old end are drawn again to erase them, then
     * drawn for the new end. Rings sit every fixed_length*dispscale along the start's row; with x0
     * 100, a step of 50 and the pointer at 230, an empty start gets rings at 100, 150 and 200, a
     * unit start at 150 and 200.
     */
    synchronized boolean mouseDragChain( int x, int y ) {
        Graphics g1 = getGraphics();
        byte k = 1;
        if( editmode.status == 7 )
            return false;
        g1.setColor( foreC );
        g1.setXORMode( backC );
        // Only x snaps, since the chain stays on row y0.
        if( editmode.gridMode ) {
            x = ( x+h0+dispscale/2 )/dispscale*dispscale-h0;
        }
        g1.drawLine( x0, y0, x1, y0 );
        // k is the direction: -1 when the end lies left of the start.
        if( x0 > x1 ) {
            k = -1;
        }
        int i, j;
        if( editmode.unit == null ) {
            i = x0;
        } else {
            i = x0+dispscale*fixed_length*k;
        }
        j = y0;
        while( ( ( x1-i )*k ) >= 0 ) {
            g1.drawOval( i-3, j-3, 6, 6 );
            i += dispscale*fixed_length*k;
        }
        g1.drawLine( x0, y0, x, y0 );
        if( x0 > x ) {
            k = -1;
        }
        if( editmode.unit == null ) {
            i = x0;
        } else {
            i = x0+dispscale*fixed_length*k;
        }
        j = y0;
        while( ( ( x-i )*k ) >= 0 ) {
            g1.drawOval( i-3, j-3, 6, 6 );
            i += dispscale*fixed_length*k;
        }
        x1 = x;
        y1 = y;
        return false;
    }

    /**
     * Erasing happens on press or click; a drag does nothing.
     */
    synchronized boolean mouseDragErase( int x, int y ) {
        return false;
    }

    /**
     * Move preview. The frame and the affected bonds are drawn in XOR at the previous offset (x1 -
     * x0, y1 - y0) to erase them, the new offset is worked out with grid snapping, and they are
     * drawn again there. Units are not redrawn until the release repaints.
     */
    synchronized boolean mouseDragMove( int x, int y ) {
        int j;
        Graphics g1	= getGraphics();
        Color color	= foreC;
        int dx	= x1-x0;
        int dy	= y1-y0;
        g1.setColor( select_frameC );
        g1.setXORMode( backC );
        // unitCount 0 gets the wider frame with the resize handle, matching paintImp.
        if( editmode.unitCount == 0 ) {
            g1.drawRect(( (int)editmode.selectArea.getX()-tolerance+dx-h0 ),
                        ( (int)editmode.selectArea.getY()-tolerance+dy-v0 ),
                        ( (int)editmode.selectArea.getWidth()+tolerance*2+1+handlesize ),
                        ( (int)editmode.selectArea.getHeight()+tolerance*2 ) );
            g1.fillRect( ( (int)editmode.selectArea.getX()+(int)editmode.selectArea.getWidth()+tolerance-h0+dx+1 ),
                         ( (int)editmode.selectArea.getY()+(int)editmode.selectArea.getHeight()+tolerance-v0+dy-handlesize ), handlesize, handlesize);
        } else {
            g1.drawRect(( (int)editmode.selectArea.getX()-tolerance+dx-h0 ),
                        ( (int)editmode.selectArea.getY()-tolerance+dy-v0 ),
                        ( (int)editmode.selectArea.getWidth()+tolerance*2 ),
                        ( (int)editmode.selectArea.getHeight()+tolerance*2 ) );
        }
        // A bond from a selected unit to an unselected one is drawn with only the selected end
        // moved; selected bonds are drawn fully shifted in highC.
        for( int i = 0; i < editmode.selected.size(); i++ ) {
            Object obj = editmode.selected.elementAt( i );
            if( obj instanceof Unit ) {
                g1.setXORMode( backC );
                for( j = 0; j < ( (Unit)obj ).numConnection(); j++ ) {
                    Connection connection = ( (Unit)obj ).getConnection( j );
                    if( !connection.isSelect() ) {
                        g1.setXORMode( backC );
                        // The bond colour follows the galmetia's role: getObjectNo gives its
                        // index, which the reaction classifies as reactant or product.
                        int objNumber = ( (Reaction)conteiner ).getObjectNo( ( (Unit)obj ).getGalmetia() );
                        if( ( (Reaction)conteiner ).isReactant( objNumber ) ) {
                            color = reactantC;
                        } else if( ( (Reaction)conteiner ).isProduct( objNumber ) ) {
                            color = productC;
                        } else {
                            color = lineC;
                        }
                        paintConnection( g1, connection, color, dx, dy, (Unit)obj );
                    }
                }
            } else if( obj instanceof Connection ) {
                g1.setXORMode( backC );
                paintConnection( g1, (Connection)obj, highC, dx, dy );
            }
        }
        dx = x-x0;
        dy = y-y0;
        if( editmode.gridMode ) {
            int dx0, dy0;
            // Without an anchor unit the offset makes the first selected unit land on the grid: a
            // unit at 103 dragged by 14 with dispscale 10 and h0 0 reaches 117, snaps to 120, so
            // the offset becomes 17.
            if( editmode.unit == null ) {
                for( j = 0; j < editmode.selected.size(); j++ ) {
                    Object obj = editmode.selected.elementAt( j );
                    if( obj instanceof Unit ) {
                        dx0 = ( (Unit)obj ).DX( dispscale )+dx;
                        dy0 = ( (Unit)obj ).DY( dispscale )+dy;
                        dx0 = ( dx0+h0+dispscale/2 )/dispscale*dispscale-h0;
                        dy0 = ( dy0+v0+dispscale/2 )/dispscale*dispscale-v0;
                        dx = dx0-( (Unit)obj ).DX( dispscale );
                        dy = dy0-( (Unit)obj ).DY( dispscale );
                        x = x0+dx;
                        y = y0+dy;
                        break;
                    }
                }
            } else {
                // With an anchor unit the offset puts its position nx, ny on the grid.
                x = ( x+nx-x0+h0+dispscale/2 )/dispscale*dispscale-h0-nx+x0;
                y = ( y+ny-y0+v0+dispscale/2 )/dispscale*dispscale-v0-ny+y0;
                dx = x-x0;
                dy = y-y0;
            }
        }
        g1.setColor( select_frameC );
        g1.setXORMode( backC );
        if( editmode.unitCount == 0 ) {
            g1.drawRect(( (int)editmode.selectArea.getX()-tolerance+dx-h0 ),
                        ( (int)editmode.selectArea.getY()-tolerance+dy-v0 ),
                        ( (int)editmode.selectArea.getWidth()+tolerance*2+1+handlesize ),
                        ( (int)editmode.selectArea.getHeight()+tolerance*2 ) );
            g1.fillRect(( (int)editmode.selectArea.getX()+(int)editmode.selectArea.getWidth()+tolerance-h0+dx+1 ),
                        ( (int)editmode.selectArea.getY()+(int)editmode.selectArea.getHeight()+tolerance-v0+dy-handlesize ), handlesize, handlesize );
        } else {
            g1.drawRect(( (int)editmode.selectArea.getX()-tolerance+dx-h0 ),
                        ( (int)editmode.selectArea.getY()-tolerance+dy-v0 ),
                        ( (int)editmode.selectArea.getWidth()+tolerance*2 ),
                        ( (int)editmode.selectArea.getHeight()+tolerance*2 ) );
        }

        for( int i = 0; i < editmode.selected.size(); i++ ) {
            Object obj = editmode.selected.elementAt( i );
            if( obj instanceof Unit ) {
                g1.setXORMode( backC );
                for( j = 0; j < ( (Unit)obj ).numConnection(); j++ ) {
                    Connection connection = ( (Unit)obj ).getConnection( j );
                    if( !connection.isSelect() ) {
                        g1.setXORMode( backC );
                        int objNumber = ( (Reaction)conteiner ).getObjectNo( ( (Unit)obj ).getGalmetia() );
                        if( ( (Reaction)conteiner ).isReactant( objNumber ) ) {
                            color = reactantC;
                        } else if( ( (Reaction)conteiner ).isProduct( objNumber ) ) {
                            color = productC;
                        } else {
                            color = lineC;
                        }
                        paintConnection( g1, connection, color, dx, dy, (Unit)obj );
                    }
                }
            } else if( obj instanceof Connection ) {
                g1.setXORMode( backC );
                paintConnection( g1, (Connection)obj, highC, dx, dy );
            }
        }
        x1 = x;
        y1 = y;
        return false;
    }

    /**
     * Lasso or rectangle feedback. The lasso draws in paint mode, so its segments stay until the
     * next repaint, and each pointer position is added as a vertex in virtual-screen pixels; the
     * rectangle is XOR-erased at its old corner and redrawn at the new one.
     */
    synchronized boolean mouseDragSelect(int x, int y) {
        Graphics g1 = getGraphics();
        g1.setColor( select_frameC );
        g1.setPaintMode();
        if( editmode.selectMode == 0 ) {
            Dimension last;
            last = (Dimension)lasso_points.lastElement();
            g1.drawLine( last.width-h0, last.height-v0, x, y );
            lasso_points.addElement( new Dimension( x+h0, y+v0 ) );
        } else {
            g1.setXORMode( backC );
            g1.drawRect( Math.min( x0, x1 ), Math.min( y0, y1 ),
                         Math.abs( x0-x1 ), Math.abs( y0-y1 ) );
            g1.drawRect( Math.min( x0, x ), Math.min( y0, y ),
                         Math.abs( x-x0 ), Math.abs( y-y0 ) );
        }
        x1 = x;
        y1 = y;
        return false;
    }

    /**
     * Resize preview of the selection frame from its fixed top-left corner. Width is the area
     * width plus 2*tolerance, the drag distance, 1 and handlesize; height is the area height plus
     * 2*tolerance and the drag distance; both stay at least 1 + handlesize. With width 50,
     * tolerance 3, handlesize 5 and a 20-pixel drag right, the frame is 82 wide.
     */
    synchronized boolean mouseDragResize( int x, int y ) {
        Graphics g1 = getGraphics();
        g1.setColor( select_frameC );
        g1.setXORMode( backC );
        int w, h;
        w = (int)editmode.selectArea.getWidth()+tolerance*2+x1-x0+1+handlesize;
        h = (int)editmode.selectArea.getHeight()+tolerance*2+y1-y0;
        if( w < 1+handlesize ) w =  1+handlesize;
        if( h < 1+handlesize ) h =  1+handlesize;
        g1.drawRect( (int)editmode.selectArea.getX()-tolerance-h0,
                     (int)editmode.selectArea.getY()-tolerance-v0, w, h );
        g1.fillRect( (int)editmode.selectArea.getX()+w-tolerance-h0-handlesize,
                     (int)editmode.selectArea.getY()+h-tolerance-v0-handlesize, handlesize, handlesize);

        w = (int)editmode.selectArea.getWidth()+tolerance*2+x-x0+1+handlesize;
        h = (int)editmode.selectArea.getHeight()+tolerance*2+y-y0;
        if( w < 1+handlesize ) w =  1+handlesize;
        if( h < 1+handlesize ) h =  1+handlesize;
        g1.drawRect( (int)editmode.selectArea.getX()-tolerance-h0,
                     (int)editmode.selectArea.getY()-tolerance-v0, w, h );
        g1.fillRect( (int)editmode.selectArea.getX()+w-tolerance-h0-handlesize,
                     (int)editmode.selectArea.getY()+h-tolerance-v0-handlesize, handlesize, handlesize);


        x1 = x;
        y1 = y;
        return false;
    }

    /**
     * Finishes a press-drag gesture; mouseReleased calls it for drags and for releases with no
     * click count, and mouseExit for leaving the canvas. Hover marks are erased, the release
     * method of the operation runs, and status is reset except 6 and 7, which keep a popup or text
     * field waiting.
     */
    public boolean mouseUp(MouseEvent evt, int x, int y) {
        if( editmode.status == 0 )
            return false;
        if (editmode.nearObject != null) {
            if( editmode.nearObject instanceof Unit ) {
                paintUnitMark( (Unit)editmode.nearObject );
            } else if( editmode.nearObject instanceof Connection ) {
                paintConnectionMark( (Connection)editmode.nearObject );
            }
            editmode.nearObject = null;
        }
        switch( editmode.operation ) {
            case 1:
                mouseUpDraw( x, y );
                break;

            case 2:
            case 3:
                // In select modes a release exactly on the press point is taken as a click, so
                // mouseUpSelect runs even after a press that started a move.
                if( (x == x0)&&(y == y0) ){
                    editmode.status = 2;
                }
                switch( editmode.status ) {
                    case 2:
                        mouseUpSelect( x, y, evt );
                        break;
                    case 3:
                        mouseUpMove( x, y );
                        break;
                }
                break;

            case 9:
                mouseUpChain( x, y );
                break;
        }
        if( editmode.status != 6
          && editmode.status != 7 )
            editmode.status = 0;
        setVisible( true );
        editmode.resetArea();

        repaint();
        return false;
    }

    /**
     * Finishes a bond. The start is editmode.unit or a new one-unit galmetia at (x0, y0); the end is
     * the unit near the release or a new one there. A start created here is removed again if the
     * release lands on it, stays within tolerance, or (in grid mode) moves less than one dispscale
     * step on both axes.
     */
    synchronized boolean mouseUpDraw( int x, int y ) {
        String label = null;
        Galmetia galmetia1 = null;
        Unit unit1 = null;
        Galmetia galmetia2 = null;
        Galmetia newGalmetia = null;
        // A press on a connection was a linkage edit in mouseDownDraw, so the release adds
        // nothing.
        if( editmode.connection != null ) {
            return false;
        }
        // Undo is recorded first, also for releases that end up removing the temporary start
        // below.
        editmode.setUNDO( (Reaction)conteiner );
        label = "";
        Unit unit = editmode.unit;
        if( unit == null ) {
            galmetia1 = new Galmetia();
            unit = new Unit( galmetia1, 0.0, 0.0, label );
            galmetia1.addUnit( unit );
            galmetia1.set0point( new Dimension( x0+h0, y0+v0 ) );
            ((Reaction)conteiner).addObject( galmetia1, 0 );
            newGalmetia = galmetia1;
        } else {
            galmetia1 = unit.getGalmetia();
        }
        if( unit1 == null ) {
            // unit1 is always null at this point, so the end is the unit near the release or a new
            // one there.
            unit1 = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, true );
            if( unit1 == null ) {
                galmetia2 = new Galmetia();
                unit1 = new Unit( galmetia2, 0.0, 0.0, label );
                galmetia2.addUnit( unit1 );
                if( editmode.gridMode ) {
                    x = ( x+h0+dispscale/2 )/dispscale*dispscale-h0;
                    y = ( y+v0+dispscale/2 )/dispscale*dispscale-v0;
                }
                galmetia2.set0point( new Dimension( x+h0, y+v0 ) );
                ((Reaction)conteiner).addObject( galmetia2, 0 );
            } else {
                galmetia2 = unit1.getGalmetia();
            }
        } else {
            galmetia2 = unit1.getGalmetia();
        }
        if( newGalmetia != null ){ //新たにユニットを作ったとき
            if( unit == unit1 ) {
                //Reactionから削除
                ((Reaction)conteiner).delObject( newGalmetia );
                //Graphicsから削除
                repaint();
                return false;
            }
            if( ( Math.abs( x0-x ) < tolerance ) && ( Math.abs( y0-y ) < tolerance ) ) {
                //Reactionから削除
                ((Reaction)conteiner).delObject( newGalmetia );
                //Graphicsから削除
                repaint();
                return false;
            }
            if( editmode.gridMode &&
              ( Math.abs( x0-x ) < dispscale ) &&
              ( Math.abs( y0-y ) < dispscale ) ) {
                //Reactionから削除
                ((Reaction)conteiner).delObject( newGalmetia );
                //Graphicsから削除
                repaint();
                return false;
            }
        } else { //既存のユニットを選択したとき
            if( unit == unit1 ) {
                repaint();
                return false;
            }
        }

        // A bond is added only between units that are not already connected.
        if( !unit.isConnect( unit1 ) ) {
            galmetia1.combineGalmetia( unit, galmetia2, unit1, 0, 0, dispscale );
        }
        editmode.status = 0;
        editmode.flagEdit = true;
        if( itsGalmetiaPanel != null ) {
            itsGalmetiaPanel.checkButton();
        }
        return false;
    }

    /**
     * Builds the chain previewed by mouseDragChain: from the start, existing or new at x0, y0,
     * units are placed every fixed_length*dispscale along row y0 while they do not pass the
     * release x, each bonded to the one before, and units already at those spots are reused. With
     * x0 100, a step of 50 and release at 230, units go at 150 and 200.
     */
    synchronized boolean mouseUpChain( int x, int y ) {
        String label = "";
        boolean flag = false;
        byte k = 1;
        if( editmode.gridMode ) {
            x = ( x+h0+dispscale/2 )/dispscale*dispscale-h0;
        }
        // y is forced to the start row; the release's vertical position is ignored.
        y = y0;
        editmode.setUNDO( (Reaction)conteiner );
        Galmetia galmetia1, galmetia2 = null;
        Unit   unit1;
        Unit   unit = editmode.unit;
        if( unit == null ) {
            galmetia1 = new Galmetia();
            unit = new Unit( galmetia1, 0.0, 0.0, label );
            galmetia1.addUnit( unit );
            galmetia1.set0point( new Dimension( x0+h0, y0+v0 ) );
            ((Reaction)conteiner).addObject( galmetia1, 0 );
        } else {
            galmetia1 = unit.getGalmetia();
        }
        if( x0 > x ) {
            k = -1;
        }
        int i = x0+fixed_length*dispscale*k;
        while( ( ( x-i )*k ) >= 0 ) {
            unit1 = conteiner.nearUnit( i+h0, y0+v0, dispscale, tolerance, true );
            if( unit1 == null ) {
                galmetia2 = new Galmetia();
                unit1 = new Unit( galmetia2, 0.0, 0.0, label );
                galmetia2.addUnit( unit1 );
                galmetia2.set0point( new Dimension( i+h0, y0+v0 ) );
                ((Reaction)conteiner).addObject( galmetia2, 0 );
            } else {
                galmetia2 = unit1.getGalmetia();
            }
            if( !unit.isConnect( unit1 ) ) {
                galmetia1.combineGalmetia( unit, galmetia2, unit1, 0, 0, dispscale );
            }
            i += fixed_length*dispscale*k;
            unit = unit1;
        }
        repaint();
        editmode.status = 0;
        editmode.flagEdit = true;
        if( itsGalmetiaPanel != null ) {
            itsGalmetiaPanel.checkButton();
        }
        return false;
    }

    /**
     * Same deletion as mouseDownErase, used by mouseClick for operation 2; it neither repaints nor
     * updates buttons, since mouseClick repaints afterwards.
     */
    synchronized boolean mouseUpErase( int x, int y ) {
        x1         = x;
        x0         = x;
        y1         = y;
        y0         = y;
        Unit unit = conteiner.nearUnit( x+h0, y+v0, dispscale, tolerance, false );
        editmode.status = 0;
        editmode.unit = null;
        editmode.connection = null;
        editmode.chemObject = null;
        if( unit == null ) {
            Connection connection = conteiner.nearConnection( x, y, dispscale, tolerance );
            if( connection != null ) {
                editmode.setUNDO( (Reaction)conteiner );
                Galmetia galmetia = connection.getGalmetia();
                galmetia.deleteConnection( connection );
                galmetia.refine();
            }
        } else {
            editmode.setUNDO( (Reaction)conteiner );
            Galmetia galmetia = unit.getGalmetia();
            galmetia.deleteUnit( unit );
            galmetia.refine();
        }
        return false;
    }
    /**
     * Commits a move: the same grid snapping as mouseDragMove fixes the final offset, every
     * selected unit moves by it, and a moved unit landing on an unselected unit with a compatible
     * label is joined to it. Undo was reserved on press.
     */
    synchronized boolean mouseUpMove( int x, int y ) {
        Graphics g1 = getGraphics();
        int dx, dy;
        if( editmode.gridMode ) {
            if( editmode.unit == null ) {
                for( int j = 0; j < editmode.selected.size(); j++ ) {
                    Object obj = editmode.selected.elementAt( j );
                    if( obj instanceof Unit ) {
                        dx = ( (Unit)obj ).DX( dispscale )+x-x0;
                        dy = ( (Unit)obj ).DY( dispscale )+y-y0;
                        dx = ( dx+h0+dispscale/2 )/dispscale*dispscale-h0;
                        dy = ( dy+v0+dispscale/2 )/dispscale*dispscale-v0;
                        x = dx-( ( (Unit)obj ).DX( dispscale )-x0 );
                        y = dy-( ( (Unit)obj ).DY( dispscale )-y0 );
                        break;
                    }
                }
            } else {
                x = ( x+nx-x0+h0+dispscale/2 )/dispscale*dispscale-h0-nx+x0;
                y = ( y+ny-y0+v0+dispscale/2 )/dispscale*dispscale-v0-ny+y0;
            }
        }
        for( int i = 0; i < editmode.selected.size(); i++ ) {
            Object obj = editmode.selected.elementAt( i );
            if( obj instanceof Unit ) {
                Unit unit = (Unit)obj;
                // The vertical argument is y0 - y, so a drag downward passes a negative value.
                unit.moveInternal((int)(x-x0),(int)(y0-y),dispscale);
            }
        }
        if( ( x0 != x ) || ( y0 != y ) ) {
            for( int i = 0; i < editmode.selected.size(); i++ ) {
                Object obj = editmode.selected.elementAt( i );
                if( obj instanceof Unit ) {
                    Unit unit  = (Unit)obj;
                    // The lookup is centred on the moved unit and passes the unit itself as the
                    // last argument.
                    Unit unit2 = conteiner.nearUnit( unit.DX( dispscale ), unit.DY( dispscale ),
                                                     dispscale, tolerance, unit );
                    // Labels are compatible when either is empty or both are equal, and the target
                    // must not be selected.
                    if(( unit2 != null ) &&
                        ( unit.getLabel().length() == 0 || unit2.getLabel().length() == 0 ||
                        unit.getLabel().equals( unit2.getLabel() ) ) && !unit2.isSelect() ) {
                        // When the two units belong to different galmetias, the selection lists
                        // unit2 in unit's place.
                        if( unit.getGalmetia() != unit2.getGalmetia() ) {
                            editmode.selected.setElementAt(
                            unit2,editmode.selected.indexOf( unit ) );
                        }
                        unit.getGalmetia().joinGalmetia( unit, unit2.getGalmetia(), unit2, dispscale );
                        // unit2's size is measured again with the font of its own type after the
                        // join.
                        switch( unit2.type ) {
                            case 0:
                                g1.setFont( lFont );
                                break;
                            case 1:
                                g1.setFont( lFont1 );
                                break;
                            case 2:
                                g1.setFont( lFont2 );
                                break;
                        }
                        FontMetrics fm = g1.getFontMetrics();
                        unit2.setSize( new Dimension( fm.stringWidth( unit2.getLabel() ),
                                                      fm.getHeight()-fHeight_discount ) );
                    }
                }
            }
        }
        editmode.resetArea();
        repaint();
        editmode.flagEdit = true;
        if( itsGalmetiaPanel != null ) {
            itsGalmetiaPanel.checkButton();
        }
        editmode.status = 0;
        return false;
    }

    /**
     * A release within tolerance of the press is a click. With meta (which AWT reports for the
     * right button), it acts on the whole galmetia; otherwise on just the unit or connection. Shift
     * toggles instead of selecting. A longer drag hands the lasso or rectangle to the container.
     */
    synchronized boolean mouseUpSelect( int x, int y, MouseEvent evt ) {
        boolean shift = evt.isShiftDown();
        boolean ctrl_or_right = evt.isMetaDown();
        Graphics g1 = getGraphics();
        // Within tolerance on both axes the release is a click: with tolerance 3, a press at (50,
        // 50) and release at (52, 49) counts.
        if( ( Math.abs( x-x0 ) < tolerance ) && ( Math.abs( y-y0 ) < tolerance ) ) {
            if( editmode.unit != null ) {
                if( ctrl_or_right ) {
                    if( shift ) {
                        editmode.unit.getGalmetia().select_reverse( editmode );
                    } else {
                        editmode.unit.getGalmetia().select( editmode );
                    }
                } else {
                    if( shift ) {
                        editmode.unit.select_reverse( editmode );
                        // After toggling one unit, each connection of its galmetia is selected
                        // exactly when both of its units are selected.
                        for( int k = 1; k <= editmode.unit.getGalmetia().getConnectionNum(); k++ ) {
                            Connection connection = editmode.unit.getGalmetia().getConnection( k );
                            if( connection.getUnit1().isSelect() && connection.getUnit2().isSelect() ) {
                                connection.select( editmode );
                            } else {
                                connection.unselect( editmode );
                            }
                        }
                    } else {
                        editmode.unit.select( editmode );
                    }
                }
            } else if( editmode.connection != null ) {
                if( ctrl_or_right ) {
                    if( shift ) {
                        editmode.connection.getGalmetia().select_reverse( editmode );
                    } else {
                        editmode.connection.getGalmetia().select( editmode );
                    }
                } else {
                    if( shift ) {
                        editmode.connection.select_reverse( editmode );
                    } else {
                        editmode.connection.select( editmode );
                    }
                }
            }
            // A chemObject held in editmode is toggled or selected as well.
            if( editmode.chemObject != null ) {
                if( shift ) {
                    editmode.chemObject.select_reverse( editmode );
                } else {
                    editmode.chemObject.select( editmode );
                }
            }
        } else {
            // Closing the lasso: a last segment back to the press point is drawn and the start
            // vertex appended again before selectItems reads the list, which is then emptied.
            if( editmode.selectMode == 0 ) {
                g1.setPaintMode();
                g1.setColor( select_frameC );
                g1.drawLine( x, y, x0, y0 );
                lasso_points.addElement( new Dimension( x0+h0, y0+v0 ) );
                conteiner.selectItems(lasso_points, dispscale, editmode, shift );
                lasso_points.removeAllElements();
            } else {
                // The rectangle is passed as its two corners in virtual-screen pixels, whichever
                // way it was dragged.
                conteiner.selectItems(Math.min( x0, x )+h0, Math.min( y0, y )+v0,
                                       Math.max( x0, x )+h0, Math.max( y0, y )+v0,
                                       dispscale, editmode, shift );
            }
        }
        editmode.resetArea();
        if( itsGalmetiaPanel != null ) {
            itsGalmetiaPanel.checkButton();
        }
        repaint();
        editmode.status= 0;
        return false;
    }

    /**
     * Leaving the canvas is handled as a release at the exit point.
     */
    public boolean mouseExit(MouseEvent evt, int x, int y) {
        return mouseUp( evt, x, y );
    }

    /**
     * Applies a popup choice or inline text. Targets are checked in a fixed order: label items,
     * group items, the nine fixed monomers, derivative items, linkage items and submenus, core
     * motifs, the edit popup, then the two text fields. A menu match applies, repaints, marks the
     * model edited and returns, and every path returns false.
     */
    public boolean action( Event evt, Object what ) {
        Graphics g  = getGraphics();
        if( evt.target instanceof MenuItem ) {

           for( int i = 0; i < galmetia_words.length; i++ ){
             if( evt.target == galmetia_words[i] ) {
               editmode.status = 0;
               // The "other" entry opens galmetia_text at the popup's position, filled with the
               // unit's label; the label is applied later when the field fires.
               if (galmetia_words[i].getLabel().equals("other")) {
                if( editmode.unit != null ) {
                    galmetia_text.setText( editmode.unit.getLabel() );
                } else {
                    galmetia_text.setText( "" );
                }
                galmetia_text.resize( galmetia_text.preferredSize() );
                galmetia_text.move( menuX, menuY );
                galmetia_text.show();
                galmetia_text.requestFocus();
                } else {
                    setUnitLabel( galmetia_words[i].getLabel(), 0 );
                    repaint();
                }
                editmode.flagEdit = true;
                if( itsGalmetiaPanel != null ) {
                    itsGalmetiaPanel.checkButton();
                }
                return false;
             }

           }

            // A group item matches when the target's label is the same String object (==) as the
            // name taken from monoNameList; its label is applied as type 1.
            List monoNameList = itsGalmetiaPanel.getMonoNameForGroupID();
            for (int n = 0; n < galmetia_words1.length; n++) {
                List aTempList = (List) monoNameList.get(n);
                for (int i = 0; i < aTempList.size(); i++) {
                    galmetia_words1[n] = new MenuItem((String) aTempList.get(i));

                    if (((MenuItem) evt.target).getLabel() == galmetia_words1[n].getLabel()) {
                        editmode.status = 0;
                        setUnitLabel(galmetia_words1[n].getLabel(), 1);
                        repaint();
                        editmode.flagEdit = true;
                        if (itsGalmetiaPanel != null) {
                            itsGalmetiaPanel.checkButton();
                        }
                        return false;
                    }
                }
            }

            // the nine monomers added directly to the popup menu
            for( int i = 0; i < 9; i++ ) {

                // This relies on the nine direct monomers being the first items of galmetia_choice,
                // as added in initComponent.
                if (((MenuItem)evt.target).getLabel().equals(galmetia_choice.getItem(i).getLabel())) {
                    editmode.status = 0;
                    setUnitLabel( galmetia_choice.getItem(i).getLabel(), 1 );
                    repaint();

                    editmode.flagEdit = true;
                    if( itsGalmetiaPanel != null )
                        itsGalmetiaPanel.checkButton();
                    return false;
                }
            }
            // Derivative labels are applied as type 2.
            for( int i = 0; i < galmetia_words2.length; i++ ) {
                if( evt.target == galmetia_words2[i] ) {
                    editmode.status = 0;
                    setUnitLabel( galmetia_words2[i].getLabel(), 2 );
                    repaint();
                    editmode.flagEdit = true;
                    if( itsGalmetiaPanel != null )
                        itsGalmetiaPanel.checkButton();
                    return false;
                }
            }
            for (int i = 0; i < edge_words.length; i++){
              if( evt.target == edge_words[i] ) {
                // "other" opens edge_text at the popup's position, filled with the current linkage
                // in left-to-right order, as a ctrl-press in draw mode does.
                if (edge_words[i].getLabel().equals("other")) {
                    String s = "";
                    Unit unit1 = editmode.connection.getUnit1();
                    Unit unit2 = editmode.connection.getUnit2();
                    if( unit1.DX( dispscale ) < unit2.DX( dispscale ) ) {
                        s =
                        editmode.connection.getStyleString1Node()+"-"+editmode.connection.getStyleString2Node();
                    } else if( unit1.DX( dispscale ) > unit2.DX( dispscale ) ) {
                        s =
                        editmode.connection.getStyleString2Node()+"-"+editmode.connection.getStyleString1Node();
                    } else {
                        Unit unit3 = editmode.connection.getGalmetia().getRoot();
                        if(( unit3 == unit1 ) || ( unit3 == unit2 )) {
                            if( unit1.DY( dispscale ) < unit2.DY( dispscale ) ) {
                                if(( unit1.numConnection() > 1 ) && ( unit2.numConnection() == 1 )) {
                                    s =
                                    editmode.connection.getStyleString2Node()+"-"+
                                    editmode.connection.getStyleString1Node();
                                } else {
                                    s =
                                    editmode.connection.getStyleString1Node()+"-"+
                                    editmode.connection.getStyleString2Node();
                                }
                            } else if( unit2.numConnection() > 1 && ( unit1.numConnection() == 1 ) ) {
                                s =
                                editmode.connection.getStyleString1Node()+"-"+
                                editmode.connection.getStyleString2Node();
                            } else {
                                s =
                                editmode.connection.getStyleString2Node()+"-"+
                                editmode.connection.getStyleString1Node();
                            }
                        } else {
                            if( unit3.hasChild( unit1 ) < unit3.hasChild( unit2 ) ) {
                                s =
                                editmode.connection.getStyleString2Node()+"-"+
                                editmode.connection.getStyleString1Node();
                            } else {
                                s =
                                editmode.connection.getStyleString1Node()+"-"+
                                editmode.connection.getStyleString2Node();
                            }
                        }
                    }
                    edge_text.setText( s );
                    edge_text.resize( galmetia_text.preferredSize() );
                      edge_text.move(menuX, menuY);
                      edge_text.show();
                      edge_text.requestFocus();
                    repaint();
                } else if( !edge_words[i].getLabel().equals(" ") ) {
                    setConnectionStyle( editmode.connection,
                    edge_words[i].getLabel() );
                    repaint();
                } else {
                    repaint();
                }
                editmode.flagEdit = true;
                if( itsGalmetiaPanel != null ) {
                    itsGalmetiaPanel.checkButton();
                }
                return false;
              }
            }
            for (int i = 0; i < edge_words1.length; i++) {
              if( evt.target == edge_words1[i] ) {
                // The choice also becomes editmode.connectionStyle, which a later shift-press in
                // draw mode applies. The parsing and unit order below repeat setConnectionStyle
                // and getConnectionOrder but set type 1.
                editmode.connectionStyle = edge_words1[i].getLabel();
                editmode.connection.type = 1;
                String s1 = "", s2 = "";
                int k = editmode.connectionStyle.indexOf( "-" );
                if( k > 0 ) {
                    s1 = editmode.connectionStyle.substring(0,k);
                } else if( k == 0 ) {
                    s1 = "";
                } else {
                    s1 = editmode.connectionStyle.trim();
                }
                if(( k >= 0 ) && ( k < editmode.connectionStyle.length() )) {
                    s2 = editmode.connectionStyle.substring(k+1);
                    k = s2.indexOf( "-" );
                    if( k >= 0 ) {
                        s2 = s2.substring(0,k).trim();
                    }
                }
                Unit unit1 = editmode.connection.getUnit1();
                Unit unit2 = editmode.connection.getUnit2();
                boolean flag = true;
                if( unit1.DX( dispscale ) < unit2.DX( dispscale ) ) {
                    flag = true;
                } else if( unit1.DX( dispscale ) > unit2.DX( dispscale ) ) {
                    flag = false;
                } else {
                    Unit unit3 = editmode.connection.getGalmetia().getRoot();
                    if(( unit3 == unit1 ) || ( unit3 == unit2 )) {
                        if( unit1.DY( dispscale ) < unit2.DY( dispscale ) ) {
                            if(( unit1.numConnection() > 1 ) && ( unit2.numConnection() == 1 )) {
                                flag = false;
                            } else {
                                flag = true;
                            }
                        } else if( unit2.numConnection() > 1 && ( unit1.numConnection() == 1 ) ) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                    } else {
                        if( unit3.hasChild( unit1 ) < unit3.hasChild( unit2 ) ) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                    }
                }
                if( flag ) {
                    if( !editmode.connection.getStyleString1().equals( s1 ) ||
                    !editmode.connection.getStyleString2().equals( s2 ) ) {
                        // Undo is recorded only when the stored parts would change.
                        editmode.setUNDO( (Reaction)conteiner );
                    }
                    editmode.connection.setStyleS1( s1 );
                    editmode.connection.setStyleS2( s2 );
                } else {
                    if( !editmode.connection.getStyleString1().equals( s2 ) ||
                    !editmode.connection.getStyleString2().equals( s1 ) ) {
                        editmode.setUNDO( (Reaction)conteiner );
                    }
                    editmode.connection.setStyleS2( s1 );
                    editmode.connection.setStyleS1( s2 );
                }

                repaint();
                editmode.flagEdit = true;
                if( itsGalmetiaPanel != null ) {
                    itsGalmetiaPanel.checkButton();
                }
                return false;
              }
            }
            for( int i = 0; i < edge_words2.length; i++ ) {
              if( evt.target == edge_words2[i] ) {
                // Same as the submenu-1 branch above, but sets type 2.
                editmode.connectionStyle = edge_words2[i].getLabel();
                editmode.connection.type = 2;
                String s1 = "", s2 = "";
                int k = editmode.connectionStyle.indexOf( "-" );
                if( k > 0 ) {
                    s1 = editmode.connectionStyle.substring(0,k);
                } else if( k == 0 ) {
                    s1 = "";
                } else {
                    s1 = editmode.connectionStyle.trim();
                }
                if(( k >= 0 ) && ( k < editmode.connectionStyle.length() )) {
                    s2 = editmode.connectionStyle.substring(k+1);
                    k = s2.indexOf( "-" );
                    if( k >= 0 ) {
                        s2 = s2.substring(0,k).trim();
                    }
                }
                Unit unit1 = editmode.connection.getUnit1();
                Unit unit2 = editmode.connection.getUnit2();
                boolean flag = true;
                if( unit1.DX( dispscale ) < unit2.DX( dispscale ) ) {
                    flag = true;
                } else if( unit1.DX( dispscale ) > unit2.DX( dispscale ) ) {
                    flag = false;
                } else {
                    Unit unit3 = editmode.connection.getGalmetia().getRoot();
                    if(( unit3 == unit1 ) || ( unit3 == unit2 )) {
                        if( unit1.DY( dispscale ) < unit2.DY( dispscale ) ) {
                            if(( unit1.numConnection() > 1 ) && ( unit2.numConnection() == 1 )) {
                                flag = false;
                            } else {
                                flag = true;
                            }
                        } else if( unit2.numConnection() > 1 && ( unit1.numConnection() == 1 ) ) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                    } else {
                        if( unit3.hasChild( unit1 ) < unit3.hasChild( unit2 ) ) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                    }
                }
                if( flag ) {
                    if( !editmode.connection.getStyleString1().equals( s1 ) ||
                    !editmode.connection.getStyleString2().equals( s2 ) ) {
                        editmode.setUNDO( (Reaction)conteiner );
                    }
                    editmode.connection.setStyleS1( s1 );
                    editmode.connection.setStyleS2( s2 );
                } else {
                    if( !editmode.connection.getStyleString1().equals( s2 ) ||
                    !editmode.connection.getStyleString2().equals( s1 ) ) {
                        editmode.setUNDO( (Reaction)conteiner );
                    }
                    editmode.connection.setStyleS2( s1 );
                    editmode.connection.setStyleS1( s2 );
                }

                repaint();
                editmode.flagEdit = true;
                if( itsGalmetiaPanel != null ) {
                    itsGalmetiaPanel.checkButton();
                }
                return false;
              }
            }
            // A core motif label maps to the file <label>.txt in Data/CoreMotifs under user.dir.
            // Its text is read and pasted as a galmetia.
            for( int j = 0; j < itsCoreMotifPopUpMenu.getItemCount(); j++ ) {
                for( int i = 0; i < ((Menu)itsCoreMotifPopUpMenu.getItem(j)).getItemCount(); i++ ) {
                    // Labels are compared with ==, so the target must carry the same String object
                    // as the core-motif item.
                    if( ((MenuItem)evt.target).getLabel() ==
                        ((Menu)itsCoreMotifPopUpMenu.getItem(j)).getItem(i).getLabel() ) {
                        editmode.status = 0;
                        String aFileName =
                           ((Menu)itsCoreMotifPopUpMenu.getItem(j)).getItem(i).getLabel() + ".txt";
                        String aSeperator = System.getProperty("file.separator");
                        String aPath = System.getProperty("user.dir") +
                                       aSeperator + "Data" + aSeperator +
                                       "CoreMotifs" + aSeperator + aFileName;
                        File aFile = new File(aPath);
                        // The file's text goes to pasteGalmetia unchanged.
                        String aGalmetiaStr = itsGalmetiaPanel.readGalmetiaFile(aFile);
                        itsGalmetiaPanel.pasteGalmetia(aGalmetiaStr);
                        ProductTopFrame.isImageEdited = true;
                        repaint();
                        editmode.flagEdit = true;
                        if (itsGalmetiaPanel != null) {
                            itsGalmetiaPanel.checkButton();
                        }
                        return false;
                    }
                }
            }
            // Edit-popup items are told apart by comparing labels with the localised texts for
            // PASTE, ADD_CORE_MOTIF and ADD_PEPTIDE.
            for( int i = 0; i < itsEditPopUpMenu.getItemCount(); i++ ) {
                if(((MenuItem)(evt.target)).getLabel().equals(
                itsEditPopUpMenu.getItem(i).getLabel())) {
                    if (((MenuItem)(evt.target)).getLabel().equals(
                    MSGBundle.getValue("PASTE"))) {
                        itsGalmetiaPanel.pasteAction();
                    } else if(((MenuItem)(evt.target)).getLabel().equals(
                    MSGBundle.getValue("ADD_CORE_MOTIF"))) {
                        itsGalmetiaPanel.showCorePopup();
                    } else if(((MenuItem)(evt.target)).getLabel().equals(
                    MSGBundle.getValue("ADD_PEPTIDE"))) {
                        ManagerFactory.getNewGalmetiaDrawManager().addPeptideInfo();
                    }
                    repaint();
                    editmode.flagEdit = true;
                    if( itsGalmetiaPanel != null ) {
                        itsGalmetiaPanel.checkButton();
                    }
                    return false;
                }
            }
        }
        // The label field applies its text as type 0, or creates a new unit at x0, y0 when none is
        // picked, then hides again.
        if( evt.target == galmetia_text ) {
            setUnitLabel( galmetia_text.getText(), 0 );
            galmetia_text.hide();
            galmetia_text.resize(0,0);
            repaint();
            editmode.flagEdit = true;
            if( itsGalmetiaPanel != null ) {
                itsGalmetiaPanel.checkButton();
            }
        }
        // Linkage text check: when it has a '-', each trimmed side must be empty or start with
        // 'a', 'b' or a digit; otherwise an error dialog appears and the field stays open. "b1-4"
        // and "-4" pass, "x1-4" fails.
        if( evt.target == edge_text ) {
            String validAnn = "ab";
            String validCNo = "0123456789";
            if (edge_text.getText().indexOf('-') != -1) {
                String first = edge_text.getText().substring(0, edge_text.getText().indexOf('-'));
                first = first.trim();
                String second = edge_text.getText().substring(edge_text.getText().indexOf('-') + 1);
                second = second.trim();
                if (!(first.equals(""))) {
                    if (!(first.equals(""))) {
                        if ((validAnn.indexOf(first.charAt(0)) == -1) && (validCNo.indexOf(first.charAt(0)) == -1)) {
                            JOptionPane.showMessageDialog(this, "Invalid annomeric type.", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    }
                }
                if (!(second.equals(""))) {
                    if (!(second.equals(""))) {
                        if ((validAnn.indexOf(second.charAt(0)) == -1) && (validCNo.indexOf(second.charAt(0)) == -1)) {
                            JOptionPane.showMessageDialog(this, "Invalid annomeric type.", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    }
                }
                // The text is rewritten with both sides trimmed, so " b1 - 4 " becomes "b1-4".
                edge_text.setText(first + "-" + second);
            }
            editmode.status = 0;
            editmode.connectionStyle = edge_text.getText();
            // Typed linkages are type 0; parsing and orientation follow setConnectionStyle.
            editmode.connection.type = 0;
            String s1 = "", s2 = "";
            int k = editmode.connectionStyle.indexOf( "-" );
            if( k > 0 ) {
                s1 = editmode.connectionStyle.substring(0,k);
            } else if( k == 0 ) {
                s1 = "";
            } else {
                s1 = editmode.connectionStyle.trim();
            }
            if(( k >= 0 ) && ( k < editmode.connectionStyle.length() )) {
                s2 = editmode.connectionStyle.substring(k+1);
                k = s2.indexOf( "-" );
                if( k >= 0 ) {
                    s2 = s2.substring(0,k).trim();
                }
            }
            Unit unit1 = editmode.connection.getUnit1();
            Unit unit2 = editmode.connection.getUnit2();
            boolean flag = true;
            if( unit1.DX( dispscale ) < unit2.DX( dispscale ) ) {
                flag = true;
            } else if( unit1.DX( dispscale ) > unit2.DX( dispscale ) ) {
                flag = false;
            } else {
                Unit unit3 = editmode.connection.getGalmetia().getRoot();
                if(( unit3 == unit1 ) || ( unit3 == unit2 )) {
                    if( unit1.DY( dispscale ) < unit2.DY( dispscale ) ) {
                        if(( unit1.numConnection() > 1 ) && ( unit2.numConnection() == 1 )) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                    } else if( unit2.numConnection() > 1 && ( unit1.numConnection() == 1 ) ) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                } else {
                    if( unit3.hasChild( unit1 ) < unit3.hasChild( unit2 ) ) {
                        flag = false;
                    } else {
                        flag = true;
                    }
                }
            }
            if( flag ) {
                if( !editmode.connection.getStyleString1().equals( s1 ) ||
                !editmode.connection.getStyleString2().equals( s2 ) ) {
                    editmode.setUNDO( (Reaction)conteiner );
                }
                editmode.connection.setStyleS1( s1 );
                editmode.connection.setStyleS2( s2 );
            } else {
                if( !editmode.connection.getStyleString1().equals( s2 ) ||
                !editmode.connection.getStyleString2().equals( s1 ) ) {
                    editmode.setUNDO( (Reaction)conteiner );
                }
                editmode.connection.setStyleS2( s1 );
                editmode.connection.setStyleS1( s2 );
            }

            edge_text.hide();
            edge_text.resize(0,0);
            repaint();
            editmode.flagEdit = true;
            if( itsGalmetiaPanel != null ) {
                itsGalmetiaPanel.checkButton();
            }
        }
        return false;
    }

    /**
     * Applies a linkage text such as "b1-4" to a connection as type 0: the part before the first
     * '-' goes to one end and the part up to the next '-' to the other, chosen by
     * getConnectionOrder; undo is recorded only when the stored parts change. The text also
     * becomes editmode.connectionStyle.
     */
    public void setConnectionStyle( Connection connection, String value ) {

        editmode.connectionStyle = value;
        connection.type = 0;
        String s1 = "", s2 = "";
        int k = editmode.connectionStyle.indexOf( "-" );
        if( k > 0 ) {
          s1 = editmode.connectionStyle.substring(0,k);
        } else if( k == 0 ) {
          s1 = "";
        } else {
          s1 = editmode.connectionStyle.trim();
        }
        // With "1-2-3" the second part is "2"; without a '-', the whole trimmed text is the first
        // part and the second stays empty.
        if(( k >= 0 ) && ( k < editmode.connectionStyle.length() )) {
          s2 = editmode.connectionStyle.substring(k+1);
          k = s2.indexOf( "-" );
          if( k >= 0 ) {
                    s2 = s2.substring(0,k).trim();
          }
        }
       boolean flag = getConnectionOrder(connection);
       // When the order is false the parts are stored crosswise: for "b1-4", S2 gets "b1" and S1
       // gets "4".
       if( flag ) {
        if( !connection.getStyleString1().equals( s1 ) ||
        !connection.getStyleString2().equals( s2 ) ) {
          editmode.setUNDO( (Reaction)conteiner );
        }
        connection.setStyleS1( s1 );
        connection.setStyleS2( s2 );
       } else {
        if( !connection.getStyleString1().equals( s2 ) ||
         !connection.getStyleString2().equals( s1 ) ) {
         editmode.setUNDO( (Reaction)conteiner );
        }
       connection.setStyleS2( s1 );
       connection.setStyleS1( s2 );
       }
    }

    /**
     * True when the first part of a linkage text belongs to unit1. Side by side, the left unit
     * takes it. In one column with the root among the two, the upper unit takes it unless the
     * upper has several bonds and the lower exactly one; otherwise the result is false when
     * unit3.hasChild(unit1) is less than unit3.hasChild(unit2).
     */
    public boolean getConnectionOrder( Connection connection ) {
        boolean flag = true;
        Unit unit1 = connection.getUnit1();
        Unit unit2 = connection.getUnit2();
        if( unit1.DX( dispscale ) < unit2.DX( dispscale ) ) {
      flag = true;
        } else if( unit1.DX( dispscale ) > unit2.DX( dispscale ) ) {
      flag = false;
        } else {
      Unit unit3 = connection.getGalmetia().getRoot();
      if(( unit3 == unit1 ) || ( unit3 == unit2 )) {
          if( unit1.DY( dispscale ) < unit2.DY( dispscale ) ) {
         if(( unit1.numConnection() > 1 ) && ( unit2.numConnection() == 1 )) {
           flag = false;
         } else {
           flag = true;
         }
          } else if( unit2.numConnection() > 1 && ( unit1.numConnection() == 1 ) ) {
         flag = true;
          } else {
         flag = false;
          }
      } else {
          if( unit3.hasChild( unit1 ) < unit3.hasChild( unit2 ) ) {
         flag = false;
          } else {
           flag = true;
          }
      }
        }
        return flag;
    }

    /**
     * Hides both inline fields and shrinks them to 0 by 0, and resets status to 0, ending any
     * pending popup edit.
     */
    public void cancelUnitLabel() {
        editmode.status = 0;
        galmetia_text.hide();
        galmetia_text.resize(0,0);
        edge_text.hide();
        edge_text.resize(0,0);
    }

    /**
     * Labels editmode.unit or, with none chosen, places a new one-unit galmetia at (x0, y0). type
     * picks the font (0 lFont, 1 lFont1, 2 lFont2), and the size is measured with that font.
     */
    void setUnitLabel( String label, int type ) {
        Graphics g1 = getGraphics();
        editmode.status		= 0;
        // A " " entry changes nothing, not even undo.
        if( label.equals( " " ) ) {
            return;
        }
        // Remembered for mouseDownLabel's shift-press, which stamps the last label and type on
        // other units.
        editmode.unitLabel	= label;
        editmode.unitType	= type;
        // Undo is recorded for every other label, even one equal to the current.
        editmode.setUNDO( (Reaction)conteiner );
        if( editmode.unit != null ) {
            editmode.unit.setLabel( label );
            editmode.unit.type = type;
            switch( type ) {
                case 0:
                    g1.setFont( lFont );
                    break;
                case 1:
                    g1.setFont( lFont1 );
                    break;
                case 2:
                    g1.setFont( lFont2 );
                    break;
            }
            FontMetrics fm = g1.getFontMetrics();
            editmode.unit.setSize( new Dimension( fm.stringWidth( label ),
                                                  fm.getHeight()-fHeight_discount ) );
        } else {
            // No unit picked: a new one-unit galmetia appears at the last press point x0, y0.
            Galmetia galmetia    = new Galmetia();
            Unit unit       = new Unit( galmetia, 0.0, 0.0, label );
            galmetia.addUnit( unit );
            galmetia.set0point( new Dimension( x0+h0, y0+v0 ) );
            unit.type = type;
            switch( type ) {
                case 0:
                    g1.setFont( lFont );
                    break;
                case 1:
                    g1.setFont( lFont1 );
                    break;
                case 2:
                    g1.setFont( lFont2 );
                    break;
            }
            FontMetrics fm = g1.getFontMetrics();
            unit.setSize( new Dimension( fm.stringWidth( label ),
                                         fm.getHeight()-fHeight_discount ) );
            ((Reaction)conteiner).addObject( galmetia, 0 );

        }
    }

    /**
     * Sets the label of the reducing end.
     * @param theReducingTerminal String
     */
    public void setReducingTerminal(String theReducingTerminal) {

        aReducingLable = theReducingTerminal;
    }

    /**
     * Returns the label of the reducing end.
     */
    public String getReducingTerminal() {

        return aReducingLable;
    }

    /**
     * Sets the reducing term of the reducing end.
     * @param theReducingTerminal String
     */
    public void setXReducingCord(String theReducingTerminal) {

        aXReducingCord = theReducingTerminal;
    }

    /**
     * Returns the reducing term of the reducing end.
     */
    public String getXReducingCord() {

        return aXReducingCord;
    }

    /**
     * Paints the reaction alone, without background, grid or selection frame, onto the given
     * graphics; h0 and v0 are saved and restored around it.
     */
    public void print( Graphics g1 ) {
        setForeground( foreC );
        setBackground( backC );
        g1.setPaintMode();
        int cv = v0;
        int ch = h0;
        if( conteiner instanceof Reaction ) {
            paintReaction( g1, (Reaction)conteiner );
        }
        v0 = cv;
        h0 = ch;
    }

    /**
     * Draws through a back buffer: paintImp renders into a fresh image of the panel size, which is
     * then copied to the screen, so XOR feedback drawn since the last paint disappears.
     */
    public void paint( Graphics g1 ) {
        Dimension dim	= getSize();
        Graphics g	= null;
        setForeground( foreC );
        setBackground( backC );
        // createImage returns null while the panel is not displayable, and painting then goes
        // straight to g1.
        offImage = createImage( dim.width, dim.height );
        if( offImage != null ) {
            g = offImage.getGraphics();
        }
        if( g == null ) {
            g = g1;
            offImage = null;
        }
        paintImp(g);
        if( offImage != null ) {
            g1.drawImage( offImage, 0, 0, this );
        }
        // The virtual screen is twice the panel, capped: an 800 by 700 panel gives 1600 by 1200.
        // The scroll bars get the offsets as values and the panel size as visible amount.
        if( itsGalmetiaPanel != null ) {
            int w = dim.width*2;
            if( w > 1920 ) w = 1920;
            int h = dim.height*2;
            if( h > 1200 ) h = 1200;
            setVirtualScreen(w,h);
            itsGalmetiaPanel.hscroll.setValues(h0,dim.width,0,w);
            itsGalmetiaPanel.vscroll.setValues(v0,dim.height,0,h);
        }
    }

    /**
     * Order matters: background, then grid, then the reaction, then the selection frame in XOR on
     * top, in operation 3 only.
     */
    private void paintImp( Graphics g1 ) {
        Dimension dim = getSize();
        g1.setColor( backC );
        g1.fillRect( 0, 0, dim.width, dim.height );
        g1.setPaintMode();
        if( editmode.gridMode ) {
            drawGrid( g1, dim );
        }
        if( conteiner instanceof Reaction ) {
            paintReaction( g1, (Reaction)conteiner );
        }
        if(( editmode.operation == 3 ) && ( editmode.selected.size() > 0 ) ) {
            g1.setColor( select_frameC );
            g1.setXORMode( backC );
            // unitCount 0 draws the frame 1 + handlesize wider, with the handle square at its
            // lower right, the spot mouseDownSelect tests for a resize press.
            if( editmode.unitCount == 0 ) {
                g1.drawRect( (int)(editmode.selectArea.getX())-tolerance-h0,
                          (int)(editmode.selectArea.getY())-tolerance-v0,
                             (int)(editmode.selectArea.getWidth())+tolerance*2+1+handlesize,
                             (int)(editmode.selectArea.getHeight())+tolerance*2 );
                            g1.fillRect( (int)(editmode.selectArea.getX())
                                         +(int)(editmode.selectArea.getWidth())+tolerance-h0+1,
                                         (int)(editmode.selectArea.getY())
                                         +(int)(editmode.selectArea.getHeight())+tolerance-v0-handlesize,
                             handlesize, handlesize);
            } else {
                g1.drawRect( (int)(editmode.selectArea.getX())-tolerance-h0,
                    (int)(editmode.selectArea.getY())-tolerance-v0,
                    (int)(editmode.selectArea.getWidth())+tolerance*2,
                    (int)(editmode.selectArea.getHeight())+tolerance*2 );
            }

        }
    }

    /**
     * Grid lines start at the last multiple at or before the offset: with h0 25 and spacing 10 the
     * first x is 20 - 25 = -5, so lines fall on virtual multiples of 10.
     */
    private void drawGrid( Graphics g1, Dimension dim ) {
        g1.setColor( gridC );
        switch( grid_type ) {
            case 0:
                int ty  = 0;
                int ny  = dim.height;
                for( int x = (h0/grid_spacing)*grid_spacing-h0; x < h0+dim.width; x+= grid_spacing ) {
                    g1.drawLine( x, ty, x, ny );
                }
                int tx  = 0;
                int nx  = dim.width;
                for( int y = (v0/grid_spacing)*grid_spacing-v0; y < v0+dim.height; y+= grid_spacing ) {
                    g1.drawLine( tx, y, nx, y );
                }
                break;
            case 1:
                for( int x = (h0/grid_spacing)*grid_spacing-h0; x < h0+dim.width; x+= grid_spacing ) {
                    for( int y = (v0/grid_spacing)*grid_spacing-v0; y < v0+dim.height; y+= grid_spacing ) {
                        g1.drawLine( x, y, x, y );
                    }
                }
                break;
            case 2:
                // Minor style 2 draws tiny 1-pixel ovals shifted left by dispscale/4.
                int l =  dispscale/4;
                for( int x = (h0/grid_spacing)*grid_spacing-h0; x < h0+dim.width; x+= grid_spacing ) {
                    for( int y = (v0/grid_spacing)*grid_spacing-v0; y < v0+dim.height; y+= grid_spacing ) {
                        g1.drawOval( x-l, y, 1, 1 );
                    }
                }
                break;
        }
        g1.setColor( grid2C );
        switch( grid2_type ) {
            case 0:
                int ty  = 0;
                int ny  = dim.height;
                // Major lines fall on multiples of grid_spacing * fixed_length in virtual pixels,
                // every 50 with spacing 10 and fixed_length 5.
                for( int x = (h0/grid_spacing/fixed_length)*grid_spacing*fixed_length-h0;
                     x < h0+dim.width; x += grid_spacing*fixed_length ) {
                    g1.drawLine( x, ty, x, ny );
                }
                int tx  = 0;
                int nx  = dim.width;
                for( int y = (v0/grid_spacing/fixed_length)*grid_spacing*fixed_length-v0;
                     y < v0+dim.height; y += grid_spacing*fixed_length ) {
                    g1.drawLine( tx, y, nx, y );
                }
                break;
            case 1:
                // Major dots and crosses start from the minor grid's first position and step by
                // grid_spacing * fixed_length.
                for( int x = (h0/grid_spacing)*grid_spacing-h0; x < h0+dim.width; x += grid_spacing*fixed_length ) {
                    for( int y = (v0/grid_spacing)*grid_spacing-v0; y < v0+dim.height; y += grid_spacing*fixed_length ) {
                        g1.drawLine( x, y, x, y );
                    }
                }
                break;
            case 2:
                // Cross arms reach dispscale/4 pixels each way.
                int l =  dispscale/4;
                for( int x = (h0/grid_spacing)*grid_spacing-h0; x < h0+dim.width; x += grid_spacing*fixed_length ) {
                    for( int y = (v0/grid_spacing)*grid_spacing-v0; y < v0+dim.height; y += grid_spacing*fixed_length ) {
                        g1.drawLine( x-l, y, x+l, y );
                        g1.drawLine( x, y-l, x, y+l );
                    }
                }
                break;
        }
    }

    /**
     * Also sets the tool buttons on every paint. With any object present, compare, search and save
     * are on and single-monomer and core-motif are off; with none, it is the reverse.
     * itsGalmetiaPanel must be set.
     */
    public void paintReaction( Graphics g1, Reaction r ) {
        // Antialiasing is turned on only when the graphics is a Graphics2D.
        if( g1 instanceof Graphics2D ) {
            ((Graphics2D)g1).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                              RenderingHints.VALUE_ANTIALIAS_ON);
        }
        int	nglyc	= r.objectNum();
        if (nglyc > 0) {
            itsGalmetiaPanel.getCompareWithExperibtn().setEnabled(true);
            itsGalmetiaPanel.getSearchSimilarbtn().setEnabled(true);
            itsGalmetiaPanel.getSaveStructurebtn().setEnabled(true);
            itsGalmetiaPanel.getSingleMonomerButton().setEnabled(false);
            itsGalmetiaPanel.getCoreMotifButton().setEnabled(false);
        } else {
            itsGalmetiaPanel.getCompareWithExperibtn().setEnabled(false);
            itsGalmetiaPanel.getSearchSimilarbtn().setEnabled(false);
            itsGalmetiaPanel.getSaveStructurebtn().setEnabled(false);
            itsGalmetiaPanel.getSingleMonomerButton().setEnabled(true);
            itsGalmetiaPanel.getCoreMotifButton().setEnabled(true);
        }
        // Only Galmetia objects are drawn; other objects of the reaction are skipped.
        for( int i = 0; i < nglyc; i++ ) {
            ChemObject chemobj = r.getObject( i );
            if( chemobj instanceof Galmetia ) {
                paintGalmetia( g1, (Galmetia)chemobj );
            }
        }
    }

    /**
     * Paints one galmetia: after the shift worked out below, it draws every connection and then
     * every unit, so unit labels with their background boxes cover bond ends.
     */
    public void paintGalmetia( Graphics g1, Galmetia g ) {
        int j2;
        int j;

        // The bounds start at the int extremes so the first unit sets all four. A galmetia with no
        // units keeps the extremes, and no shift follows.
        int glycMax_V_dim = Integer.MIN_VALUE;
        int glycMax_H_dim = Integer.MIN_VALUE;

        int glycMin_V_dim = Integer.MAX_VALUE;
        int glycMin_H_dim = Integer.MAX_VALUE;

        for( j = 0; j < g.getUnitNum(); j++ ) {
            Unit unit   = g.getUnit( j+1 );
            int unit_h = unit.DX( dispscale );
            int unit_v = unit.DY( dispscale );
            glycMin_V_dim = Math.min(glycMin_V_dim, unit_v);
            glycMax_V_dim = Math.max(glycMax_V_dim, unit_v);
            glycMin_H_dim = Math.min(glycMin_H_dim, unit_h);
            glycMax_H_dim = Math.max(glycMax_H_dim, unit_h);
         }

        // shift the galmetia back into the virtual screen when it lies outside its margins
        Dimension vScreen = getVirtualScreen();
        // The horizontal gap is positive to push right. If the leftmost unit sits at 4, the gap is
        // 10 − 4 = 6; a quarter of the panel width is then added inward (subtracted after a
        // right-edge shift alone), so on a 400‑wide panel the galmetia moves by 106. The vertical
        // gap uses the opposite sign, the same convention mouseUpMove uses when it passes y0 − y
        // to moveInternal.
        int galmetiaHDgap = 0;
        int galmetiaVDgap = 0;
        int treeSideWDgap = 10;
        int treeSideHDgap = 10;
        // A single-column galmetia (min equals max) counts as lying outside the margin too, so it is
        // always placed relative to the 10-pixel margin plus a quarter of the panel.
        if ((glycMin_H_dim < treeSideWDgap) || (glycMin_H_dim == glycMax_H_dim)) {
           galmetiaHDgap = galmetiaHDgap - ((glycMin_H_dim - treeSideWDgap));
        }
        if (glycMax_H_dim > (vScreen.width - treeSideWDgap)) {
           galmetiaHDgap = galmetiaHDgap -
                             ((glycMax_H_dim - vScreen.width) + treeSideWDgap);
        }
        if ((glycMin_V_dim < treeSideHDgap) || (glycMin_V_dim == glycMax_V_dim)) {
           galmetiaVDgap = galmetiaVDgap + ((glycMin_V_dim - treeSideHDgap));
        }
        if (glycMax_V_dim > (vScreen.height - treeSideHDgap)) {
           galmetiaVDgap = galmetiaVDgap +
                             ((glycMax_V_dim - vScreen.height) + treeSideHDgap);
        }
        Dimension screen = getSize();
        if (galmetiaHDgap != 0) galmetiaHDgap =  galmetiaHDgap + ((glycMin_H_dim < treeSideWDgap) || (glycMin_H_dim == glycMax_H_dim) ? (screen.width / 4) : -(screen.width / 4));
        if (galmetiaVDgap != 0) galmetiaVDgap =  galmetiaVDgap - (screen.height / 4);
        // Painting moves the model. Every unit is shifted through moveInternal by the gaps
        // computed above, so each paint can change stored positions. A galmetia already inside the
        // margins gets a zero shift.
        for( j = 0; j < g.getUnitNum(); j++ ) {
            Unit unit   = g.getUnit( j+1 );
            unit.moveInternal( galmetiaHDgap, galmetiaVDgap, dispscale );
        }

        // Galmetia connections and units are indexed from 1 here, unlike the 0-based object list of
        // the reaction.
        for( j = 1; j <= g.getConnectionNum(); j++ ) {
            // A connection is drawn in highC when selected or held as the pending swap branch
            // (blanch1); otherwise in its stored colour, or by type, after which the type colour
            // is stored with setColor and later paints take the stored-colour branch.
            if( !g.getConnection( j ).isSelect() &&
                (editmode == null || editmode.blanch1 != g.getConnection( j )) ) {
                if( g.getConnection( j ).getColor() != null ) {
                    paintConnection( g1, g.getConnection( j ),
                                     g.getConnection( j ).getColor(),
                                     g.getConnection( j ).getColor() );

                } else {
                    switch( g.getConnection( j ).type ) {

                        case 0:
                            paintConnection( g1, g.getConnection( j ), lineC, styleC );
                            g.getConnection( j ).setColor( lineC );
                            break;
                        case 1:
                            paintConnection( g1, g.getConnection( j ), line1C, style1C );
                            g.getConnection( j ).setColor( line1C );
                            break;
                        case 2:
                            paintConnection( g1, g.getConnection( j ), line2C, style2C );
                            g.getConnection( j ).setColor( line2C );
                            break;
                    }
                }
            } else {
                paintConnection( g1, g.getConnection(j), highC, highC );
            }
        }
        // Units: selected ones in highC, then a stored colour, then the colour of their type,
        // which is not stored on units.
        for( j2 = 1; j2 <= g.getUnitNum(); j2++ ) {
            if( g.getUnit( j2 ).isSelect() ) {
                paintUnit( g1, g.getUnit( j2 ), highC );
            } else if( g.getUnit( j2 ).getColor() != null ) {
                paintUnit( g1, g.getUnit( j2 ), g.getUnit( j2 ).getColor() );
            } else {
                switch( g.getUnit( j2 ).type ) {
                    case 0:
                        paintUnit( g1, g.getUnit( j2 ), foreC );
                        break;
                    case 1:
                        paintUnit( g1, g.getUnit( j2 ), fore1C );
                        break;
                    case 2:
                        paintUnit( g1, g.getUnit( j2 ), fore2C );
                        break;
                }
            }
        }
    }

    /**
     * Draws a unit's label centred on its position: a background box, a halo of the label drawn in
     * backC one pixel left, up, right and down, then the label in c. An empty label is drawn as
     * "*" sized from the font; a labelled unit uses its stored size.
     */
    public void paintUnit( Graphics g1, Unit unit, Color c ) {
        String label = unit.getLabel();
        switch( unit.type ) {
            case 0:
                g1.setFont( lFont );
                break;
            case 1:
                g1.setFont( lFont1 );
                break;
            case 2:
                g1.setFont( lFont2 );
                break;
        }
        FontMetrics fm = g1.getFontMetrics();
        if( label.length() == 0 ) {
            label = "*";
            // The "*" height also loses fHeight_discount, like measured labels.
            fHeight = fm.getHeight()-fHeight_discount;
            fWidth  = fm.stringWidth( label );
        } else {
            Dimension dim = unit.size();
            fHeight     = dim.height;
            fWidth  = dim.width;
        }
        fHalfH = (fHeight)/2;
        fHalfW = (fWidth)/2;
        int unitX = unit.DX( dispscale )-fHalfW;
        int unitY = unit.DY( dispscale )-fHalfH;
        int k = unitX;

        g1.setColor( backC );
        g1.fillRect( unit.DX( dispscale )-fHalfW-h0, unit.DY( dispscale )-fHalfH-v0,
                     fWidth, fHeight );
        g1.drawString( label, unit.DX( dispscale )-fHalfW-h0-1, unit.DY( dispscale )+fHalfH-2-v0 );
        g1.drawString( label, unit.DX( dispscale )-fHalfW-h0,   unit.DY( dispscale )+fHalfH-2-v0-1 );
        g1.drawString( label, unit.DX( dispscale )-fHalfW-h0+1, unit.DY( dispscale )+fHalfH-2-v0 );
        g1.drawString( label, unit.DX( dispscale )-fHalfW-h0,   unit.DY( dispscale )+fHalfH-2-v0+1 );
        g1.setColor( c );
        g1.drawString( label, unit.DX( dispscale )-fHalfW-h0,   unit.DY( dispscale )+fHalfH-2-v0 );
    }

    /**
     * Drag variant shifted by dx and dy: a labelled unit is drawn like paintUnit, while an
     * unlabelled one gets only a 5 by 5 square, and only when selected.
     */
    public void paintUnit( Graphics g1, Unit unit, Color c, int dx, int dy ) {
        String label = unit.getLabel();
        if( label.length() == 0 ) {
            if( unit.isSelect() ) {
                g1.setColor( c );
                g1.fillRect( unit.DX( dispscale )-2, unit.DY( dispscale )-2,
                             5, 5 );
            }
        } else {
            switch( unit.type ) {
                case 0:
                    g1.setFont( lFont );
                    break;
                case 1:
                    g1.setFont( lFont1 );
                    break;
                case 2:
                    g1.setFont( lFont2 );
                    break;
            }
            FontMetrics fm = g1.getFontMetrics();
            Dimension dim = unit.size();
            fHeight = dim.height;
            fWidth = dim.width;
            fHalfH = (fHeight)/2;
            fHalfW = (fWidth)/2;
            g1.setColor( backC );
            g1.fillRect( unit.DX( dispscale )-fHalfW+dx-h0, unit.DY( dispscale )-fHalfH+dy-v0,
                         fWidth, fHeight );
            g1.drawString( label, 1+unit.DX( dispscale )-fHalfW+dx-h0-2,
                                  unit.DY( dispscale )+fHalfH-2+dy-v0 );
            g1.drawString( label, unit.DX( dispscale )-fHalfW+dx-h0,
                                  unit.DY( dispscale )+fHalfH-2+dy-v0-1 );
            g1.drawString( label, 1+unit.DX( dispscale )-fHalfW+dx-h0,
                                  unit.DY( dispscale )+fHalfH-2+dy-v0 );
            g1.drawString( label, unit.DX( dispscale )-fHalfW+dx-h0,
                                  unit.DY( dispscale )+fHalfH-2+dy-v0+1 );
            g1.setColor( c );
            g1.drawString( label, unit.DX( dispscale )-fHalfW+dx-h0,
                                  unit.DY( dispscale )+fHalfH-2+dy-v0 );
        }
    }

    /**
     * Draws a bond between the two units' label boxes and its two linkage labels, and stores the
     * line's panel end points with setPos1 and setPos2, or null when nothing is drawn. The case
     * depends on how the boxes lie: unit1 wholly below unit2, wholly above, or overlapping
     * vertically, then on horizontal position.
     */
    public void paintConnection( Graphics g1, Connection c, Color cline, Color cstyle ) {
        Dimension dim1	= null;
        Dimension dim2	= null;
        Rectangle posunit1	= null;
        Rectangle posunit2	= null;
        // unit bounds: left, top, right, bottom
        int x1_1, y1_1, x1_2, y1_2;
        int x2_1, y2_1, x2_2, y2_2;
        // line end points
        int x_1, y_1, x_2, y_2;
        // positions of the two linkage labels
        int sx1, sy1, sx2, sy2;
        FontMetrics fm1;
        FontMetrics fm2;
        int sz1, sz2, glength;
        String style1, style2;

        Unit unit1	= c.getUnit1();
        Unit unit2	= c.getUnit2();
        switch( unit1.type ) {
            case 0:
                g1.setFont( lFont );
                break;
            case 1:
                g1.setFont( lFont1 );
                break;
            case 2:
                g1.setFont( lFont2 );
                break;
        }
        fm1 = g1.getFontMetrics();
        // An unlabelled unit's box is the width of "*" and ascent plus descent high; labelled
        // boxes use the stored size plus 2 pixels of width.
        glength = fm1.getAscent()+fm1.getDescent();
        if( unit1.getLabel().equals("") ) {
            dim1 = new Dimension( fm1.stringWidth("*"), glength );
        } else {
            dim1 = unit1.size();
            dim1.width += 2;
        }
        y1_1 = unit1.DY( dispscale )-dim1.height/2;
        y1_2 = unit1.DY( dispscale )+dim1.height/2;
        x1_1 = unit1.DX( dispscale )-dim1.width/2;
        x1_2 = unit1.DX( dispscale )+dim1.width/2;
        posunit1 = new Rectangle( x1_1, y1_1, dim1.width, dim1.height );

        switch( unit2.type ) {
            case 0:
                g1.setFont( lFont );
                break;
            case 1:
                g1.setFont( lFont1 );
                break;
            case 2:
                g1.setFont( lFont2 );
                break;
        }
        fm2 = g1.getFontMetrics();
        glength = fm2.getAscent() + fm2.getDescent();
        if( unit2.getLabel().equals("") ) {
            dim2 = new Dimension( fm2.stringWidth("*"), glength );
        } else {
            dim2 = unit2.size();
            dim2.width += 2;
        }
        y2_1 = unit2.DY( dispscale )-dim2.height/2;
        y2_2 = unit2.DY( dispscale )+dim2.height/2;
        x2_1 = unit2.DX( dispscale )-dim2.width/2;
        x2_2 = unit2.DX( dispscale )+dim2.width/2;
        posunit2 = new Rectangle( x2_1, y2_1, dim2.width, dim2.height );

        // Sentinel just outside the panel: if no case below sets the ends, the check further down
        // finds them below -h0 - 5 and draws nothing.
        x_1 = -h0-10;
        x_2 = x_1;
        sx1 = x_1;
        sx2 = x_1;
        y_1 = -v0-10;
        y_2 = y_1;
        sy1 = y_1;
        sy2 = y_1;

        g1.setColor( cline );
        switch( c.type ) {
            case 0:
                g1.setFont( lFontSUP );
                break;
            case 1:
                g1.setFont( lFont1SUP );
                break;
            case 2:
                g1.setFont( lFont2SUP );
                break;
        }
        FontMetrics cfm = g1.getFontMetrics();
        // Label height from the linkage font, less 2; it also sizes the background box behind each
        // label.
        int ch = cfm.getAscent()+cfm.getDescent()-2;
        // Style 0 means no label; otherwise the stored linkage part is drawn.
        if( c.getStyle1() == 0 ) {
            style1 = "";
        } else {
            style1 = c.getStyleString1();
        }
        sz1 = cfm.stringWidth( style1 );
        if( c.getStyle2() == 0 ) {
            style2 = "";
        } else {
            style2 = c.getStyleString2();
        }
        sz2 = cfm.stringWidth( style2 );
        int space	= 2;
        boolean flag	= false;

        // unit1 wholly below unit2: the line runs from 2 pixels above unit1's box to 2 pixels
        // below unit2's; style1 sits above unit1 and style2 below unit2, moved sideways by their
        // widths to stay off the line.
        if( posunit1.y > posunit2.y+posunit2.height ) {
            y_1 = y1_1-space-v0;
            y_2 = y2_2+space-v0;
            if( posunit1.x > posunit2.x+posunit2.width ) {
                x_1 = x1_1-space-h0;
                if( c.getStyle1() != 0 ) {
                    sx1 = x1_1-sz1-space-h0;
                    sy1 = y1_1-space-v0;
                }
                x_2 = x2_2+space-h0;
                if( c.getStyle2() != 0 ) {
                    sx2 = x2_2+space-h0;
                    sy2 = y2_2+ch+space-v0;
                }
            } else if( posunit1.x+posunit1.width < posunit2.x ) {
                x_1 = x1_2+space-h0;
                if( c.getStyle1() != 0 ) {
                    sx1 = x1_2+space-h0;
                    sy1 = y1_1-space-v0;
                }
                x_2 = x2_1-space-h0;
                if( c.getStyle2() != 0 ) {
                    sx2 = x2_1-sz2-space-h0;
                    sy2 = y2_2+ch+space-v0;
                }
            } else if( posunit1.x+posunit1.width > posunit2.x+posunit2.width ) {
                x_1 = x_2 = x2_2-h0;
                if( c.getStyle2() != 0 ) {
                    sx2 = x2_2-sz2/2-h0;
                    sy2 = y2_2+ch+space-v0;
                }
                if( c.getStyle1() != 0 ) {
                    sx1 = sx2;
                    sy1 = y1_1-space-v0;
                }
            } else {
                x_1 = x1_2+space-h0;
                if( c.getStyle1() != 0 ) {
                    sx1 = x1_2-sz1/2-h0;
                    sy1 = y1_1-space-v0;
                }
                x_2 = x_1;
                if( c.getStyle2() != 0 ) {
                    sx2 = sx1;
                    sy2 = y2_2+ch+space-v0;
                }
            }
        } else if( posunit1.y+posunit1.height < posunit2.y ) {
            y_1 = y1_2+space-v0;
            y_2 = y2_1-space-v0;
            if( x1_1 > x2_2 ) {
                x_1 = x1_1-space-h0;
                if( c.getStyle1() != 0 ) {
                    sx1 = x1_1-sz1-space-h0;
                    sy1 = y1_2+ch+space-v0;
                }
                x_2 = x2_2+space-h0;
                if( c.getStyle2() != 0 ) {
                    sx2 = x2_2+space-h0;
                    sy2 = y2_1-space-v0;
                }
            } else if( posunit1.x+posunit1.width < posunit2.x ) {
                x_1 = x1_2+space-h0;
                if( c.getStyle1() != 0 ) {
                    sx1 = x1_2+space-h0;
                    sy1 = y1_2+ch+space-v0;
                }
                x_2 = x2_1-space-h0;
                if( c.getStyle2() != 0 ) {
                    sx2 = x2_1-sz2-space-h0;
                    sy2 = y2_1-space-v0;
                }
            } else if( posunit1.x+posunit1.width > posunit2.x+posunit2.width ) {
                if( flag ) {
                    System.out.println( "Unit1("+unit1.getGalmetia().getUnitNo( unit1 )+
                    ") - Unit2("+unit2.getGalmetia().getUnitNo( unit2 )+") : center1 bottom" );
                }
                x_1 = unit1.DX( dispscale )-h0;
                if( c.getStyle1() != 0 ) {
                    sx1 = unit1.DX( dispscale )-sz1/2-h0;
                    sy1 = unit1.DY( dispscale )+dim1.height/2+ch+space-v0;
                }
                x_2 = unit2.DX( dispscale )-h0;
                if( c.getStyle2() != 0 ) {
                    sx2 = x2_1-h0;
                    sy2 = y2_1-space-v0;
                }
            } else {
                if( flag ) {
                    System.out.println( "Unit1("+unit1.getGalmetia().getUnitNo( unit1 )+
                    ") - Unit2("+unit2.getGalmetia().getUnitNo( unit2 )+") : center2 bottom" );
                }
                x_1 = x1_2-h0;
                if( c.getStyle1() != 0 ) {
                    sx1 = x1_2-sz1/2-h0;
                    sy1 = y1_2+ch+space-v0;
                }
                x_2 = x_1;
                if( c.getStyle2() != 0 ) {
                    sx2 = sx1;
                    sy2 = y2_1-space-v0;
                }
            }
        } else {
            // The boxes overlap vertically: the line joins the two centres' rows from the facing
            // box edges. If the boxes overlap horizontally as well, neither branch applies and the
            // sentinel values stay.
            y_1 = unit1.DY( dispscale )-v0;
            y_2 = unit2.DY( dispscale )-v0;
            if( posunit1.x > posunit2.x+posunit2.width ) {
                if( flag ) {
                    System.out.println( "Unit1("+unit1.getGalmetia().getUnitNo( unit1 )+
                    ") - Unit2("+unit2.getGalmetia().getUnitNo( unit2 )+") : left middle" );
                }
                x_1 = x1_1-space-h0;
                if( c.getStyle1() != 0 ) {
                    sx1 = x1_1-sz1-space-h0;
                    sy1 = y1_2-v0;
                }
                x_2 = x2_2+space-h0;
                if( c.getStyle2() != 0 ) {
                    sx2 = x2_2+space-h0;
                    sy2 = y2_2-v0;
                }
            } else if( posunit1.x+posunit1.width < posunit2.x ) {
                if( flag ) {
                    System.out.println( "Unit1("+unit1.getGalmetia().getUnitNo( unit1 )+
                    ") - Unit2("+unit2.getGalmetia().getUnitNo( unit2 )+") : right middle" );
                }
                x_1 = x1_2+space-h0;
                if( c.getStyle1() != 0 ) {
                    sx1 = x1_2+space-h0;
                    sy1 = y1_2-v0;
                }
                x_2 = x2_1-space-h0;
                if( c.getStyle2() != 0 ) {
                    sx2 = x2_1-sz2-space-h0;
                    sy2 = y2_2-v0;
                }
            }
        }
        // Stored ends are panel coordinates; paintConnectionMark and the drag overloads below draw
        // from them.
        if(( x_1 > -h0-5 ) && ( y_1 > -v0-5 )) {
            g1.setColor( cline );
            c.setPos1( new Dimension( x_1, y_1 ) );
            c.setPos2( new Dimension( x_2, y_2 ) );
            g1.drawLine( x_1, y_1, x_2, y_2 );
        } else {
            c.setPos1( null );
            c.setPos2( null );
        }
        // Labels are drawn only at positive coordinates, which also skips the sentinel; each gets
        // a background box first so the line does not cross it.
        if(( sx1 > 0 ) && ( sy1 > 0 ) ) {
            g1.setColor( backC );
            g1.fillRect( sx1-1, sy1-ch, sz1+2, ch+1 );
            g1.setColor( cstyle );
            g1.drawString( style1, sx1, sy1 );
        }
        if(( sx2 > 0 ) && ( sy2 > 0 ) ) {
            g1.setColor( backC );
            g1.fillRect( sx2-1, sy2-ch, sz2+2, ch+1 );
            g1.setColor( cstyle );
            g1.drawString( style2, sx2, sy2 );
        }
    }

    /**
     * Draws the stored line moved by dx and dy in one colour, and nothing for a connection whose
     * stored ends are null.
     */
    public void paintConnection( Graphics g1, Connection c, Color cline, int dx, int dy ) {
        g1.setColor( cline );
        if( c.getPos1() != null ) {
            g1.drawLine( c.getPos1().width+dx-h0, c.getPos1().height+dy-v0,
                         c.getPos2().width+dx-h0, c.getPos2().height+dy-v0 );
        }
    }

    /**
     * Draws the stored line with only the end at unit moved by dx and dy: pos1 belongs to unit1
     * and pos2 to unit2.
     */
    public void paintConnection( Graphics g1, Connection c, Color cline, int dx, int dy, Unit unit ) {
        Unit un = c.pairUnit( unit );

        g1.setColor( cline );
        if( c.getPos1() != null ) {
            if( c.getUnit1() == unit ) {
                g1.drawLine( c.getPos1().width+dx, c.getPos1().height+dy,
                             c.getPos2().width, c.getPos2().height );
            } else {
                g1.drawLine( c.getPos1().width, c.getPos1().height,
                             c.getPos2().width+dx, c.getPos2().height+dy );
            }
        }
    }

    /**
     * Hover mark drawn straight on screen in XOR, so drawing it twice removes it. An unlabelled
     * unit gets a 7 by 7 square; a labelled unit is marked only in operation 15, with a frame
     * shaped like the one in mouseDownReducingTerminal.
     */
    private void paintUnitMark( Unit unit ) {
        if( unit == null ) {
            return;
        }
        Graphics g = getGraphics();
        g.setFont( lFont );
        g.setColor( foreC );
        g.setXORMode( backC );
        if( unit.getLabel().length() == 0 ) {
            g.drawRect( unit.DX( dispscale )-3-h0, unit.DY( dispscale )-3-v0, 7, 7 );
        } else {
            Dimension dim = unit.size();
            if (editmode.operation == 15) {
                // setColor does not leave XOR mode, so the green frame is XOR-drawn too.
                g.setColor(Color.GREEN);
                g.drawRect( unit.DX( dispscale )-dim.width/2-2-h0,
                            unit.DY( dispscale )-v0-dim.height/2, dim.width+3, dim.height );
            }
        }
    }

    /**
     * XOR ring of 6 pixels at the midpoint of the stored line: with ends (100, 40) and (160, 80)
     * it centres on (130, 60). Nothing is drawn when the connection has no stored ends.
     */
    private void paintConnectionMark( Connection c ) {
        Graphics g = getGraphics();
        g.setColor( foreC );
        g.setXORMode( backC );
        if( c.getPos1() != null ) {
            int h = (c.getPos1().width+c.getPos2().width)/2;
            int v = (c.getPos1().height+c.getPos2().height)/2;
            g.drawOval( h-3, v-3, 6, 6 );
        }
    }

    /**
     * The scroll bars' visible amounts are set from the size before the reshape; paint sets them
     * again from the new size.
     */
    public void reshape( int x, int y, int width, int height ) {
        Dimension dim = getSize();
        itsGalmetiaPanel.hscroll.setVisibleAmount(dim.width);
        itsGalmetiaPanel.vscroll.setVisibleAmount(dim.height);
        super.reshape( x, y, width, height );
    }

    public void resetGalmetiaTemplate() {
        // Old items leave the submenus and then the root popup; the nine fixed monomers added in
        // initComponent are not added again.
        galmetia_choice1.removeAll();
        galmetia_choice2.removeAll();
        galmetia_choice.removeAll();
        galmetia_choice.setFont( lFont );

        Vector v = itsGalmetiaPanel.getGalmetiaTemplate();
        // The galmetia popup is rebuilt with the edge layout: entries 0 to n−3 plain (the last in
        // italics), and n−2 and n−1 as submenu titles filled from getGalmetiaTemplate1 and
        // getGalmetiaTemplate2.
        galmetia_words = new MenuItem[ v.size() - 2 ];
        galmetia_words[0] = new MenuItem((String)v.elementAt(0));
        galmetia_choice.add(galmetia_words[0]);
        galmetia_choice1 = new Menu((String)v.elementAt(v.size() - 2));
        galmetia_choice1.setFont( lFont1 );
        galmetia_choice2 = new Menu((String)v.elementAt(v.size() - 1));
        galmetia_choice2.setFont( lFont2);
        for (int i = 1; i < v.size() - 2; i++) {
            galmetia_words[i] = new MenuItem((String)v.elementAt(i));
            galmetia_words[i].setFont( lFont );
            galmetia_choice.add(galmetia_words[i]);
        }
        galmetia_words[v.size()-3].setFont(new Font(lFont.getName(), Font.ITALIC, lFont.getSize()));
        galmetia_choice.add( galmetia_choice1 );
        galmetia_choice.add( galmetia_choice2 );

        v = itsGalmetiaPanel.getGalmetiaTemplate1();
        galmetia_words1 = new MenuItem[ v.size() ];
        for( int i = 0; i < v.size(); i++ ) {
            galmetia_words1[i] = new MenuItem((String)v.elementAt(i));
            galmetia_words1[i].setFont( lFont1 );
            galmetia_choice1.add(galmetia_words1[i]);
        }
        v = itsGalmetiaPanel.getGalmetiaTemplate2();
        galmetia_words2 = new MenuItem[ v.size() ];
        for( int i = 0; i < v.size(); i++ ) {
            galmetia_words2[i] = new MenuItem((String)v.elementAt(i));
            galmetia_words2[i].setFont( lFont2 );
            galmetia_choice2.add(galmetia_words2[i]);
        }
    }

    /**
     * Rebuilds the linkage popup from the current templates with the layout of initComponent;
     * fresh item arrays replace the old ones, since action matches items by identity.
     */
    public void resetEdgeTemplate() {
        edge_choice1.removeAll();
        edge_choice2.removeAll();
        edge_choice.removeAll();

        edge_choice.setFont( lFontSUP );
        Vector v = itsGalmetiaPanel.getEdgeTemplate();
        edge_words = new MenuItem[ v.size() - 2 ];
        edge_words[0] = new MenuItem((String)v.elementAt(0));
        edge_choice.add(edge_words[0]);
        edge_choice1 = new Menu((String)v.elementAt(v.size() - 2));
        edge_choice1.setFont( lFont1SUP );
        edge_choice2 = new Menu((String)v.elementAt(v.size() - 1));
        edge_choice2.setFont( lFont2SUP );
        for( int i = 1; i < v.size() - 2; i++ ) {
            edge_words[i] = new MenuItem((String)v.elementAt(i));
            edge_words[i].setFont( lFontSUP );
            edge_choice.add(edge_words[i]);
        }
        edge_words[v.size()-3].setFont(new Font(lFontSUP.getName(), Font.ITALIC, lFontSUP.getSize()));
        edge_choice.add( edge_choice1 );
        edge_choice.add( edge_choice2 );

        v = itsGalmetiaPanel.getEdgeTemplate1();
        edge_words1 = new MenuItem[ v.size() ];
        for( int i = 0; i < v.size(); i++ ) {
            edge_words1[i] = new MenuItem((String)v.elementAt(i));
            edge_words1[i].setFont( lFont1SUP );
            edge_choice1.add(edge_words1[i]);
        }
        v = itsGalmetiaPanel.getEdgeTemplate2();
        edge_words2 = new MenuItem[ v.size() ];
        for( int i = 0; i < v.size(); i++ ) {
            edge_words2[i] = new MenuItem((String)v.elementAt(i));
            edge_words2[i].setFont( lFont2SUP );
            edge_choice2.add(edge_words2[i]);
        }
    }

    /**
     * Unselects each ChemObject in the selection, then everything in the reaction, then clears
     * editmode and resets its area; conteiner must be a Reaction.
     */
    public synchronized void unselect() {
        for( int i = 0; i < editmode.selected.size(); i++ ) {
            if( editmode.selected.elementAt( i ) instanceof ChemObject ) {
                ((ChemObject)editmode.selected.elementAt( i )).unselect( editmode );
            }
        }
        ((Reaction)conteiner).unselect();
        editmode.clear();
        editmode.resetArea();
    }

    public int getDispscale() {
        return dispscale;
    }
    /**
     * Tells single clicks from double clicks. A second click while the 300 ms click timer runs is
     * a double click. A first click, or a third and later one, starts the timer; when it expires,
     * this is called with null to replay the stored press as a single click. The null path does
     * nothing unless a press has set pressEvent.
     */
    public synchronized void mouseClickedEvent(MouseEvent evt) {
        // Timer expiry path: both timers stop and the stored press, if any, is replayed as a
        // single click.
        if (evt == null) {
              clickTimer.stop();
              stopTimer();
              if (pressEvent != null)
                  mouseClick( pressEvent, pressEvent.getX(), pressEvent.getY() );
              return;
        }
        // Only a count of 2 reaches the double-click test; if the click timer has already fired,
        // the first click was replayed and this second one is dropped.
        if( evt.getClickCount() != 1 && evt.getClickCount() <= 2 ) {
              if (clickTimer.isRunning()) {
                  clickTimer.stop();
                  stopTimer();
                  mouseDoubleClickedEvent(evt);
              }
        } else {
              clickTimer.start();
        }
    }
    /** Method to handle double click event on the Canvas */
    private void mouseDoubleClickedEvent(MouseEvent evt) {
          // In operation 3 a double click selects only the pressed unit or, failing that, the
          // pressed connection after editmode.clear; other operations only repaint and reset
          // status. editmode.unit and connection still hold what the press found.
          Point pt;
          boolean shift = evt.isShiftDown();
          if( editmode.unit != null && editmode.operation == 3 ) {
                 editmode.clear();
                 editmode.unit.select(editmode);
                 pt = itsGalmetiaPanel.itsTopFrame.getLocation();
                 pt = new Point(pt.x + pressEvent.getX(), pt.y + pressEvent.getY());
          } else if( editmode.connection != null && editmode.operation == 3 ) {
                 editmode.clear();
                 editmode.connection.select(editmode);
                 pt = itsGalmetiaPanel.itsTopFrame.getLocation();
                 pt = new Point(pt.x + pressEvent.getX(), pt.y + pressEvent.getY());
          }
          editmode.resetArea();
          repaint();
          if(itsGalmetiaPanel != null)
                 itsGalmetiaPanel.checkButton();
          editmode.status= 0;
    }


    /**
     * Single click replayed from the click timer and treated as a release at the press point.
     * Unlike mouseUp, operation 2 erases here and operation 3 always goes to mouseUpSelect.
     */
    private boolean mouseClick( MouseEvent evt, int x, int y ) {
        // Status 0 means the press already finished its gesture, so the click adds nothing.
        if( editmode.status == 0 )
            return false;
        if (editmode.nearObject != null) {
            if( editmode.nearObject instanceof Unit ) {
                paintUnitMark( (Unit)editmode.nearObject );
            } else if( editmode.nearObject instanceof Connection ) {
                paintConnectionMark( (Connection)editmode.nearObject );
            }
            editmode.nearObject = null;
        }
        switch( editmode.operation ) {
            case 1:
                mouseUpDraw( x, y );
                break;

            case 2:
                mouseUpErase( x, y );
                break;

            case 3:
                editmode.status = 2;
                mouseUpSelect( x, y, evt );
                break;

           case 9:
                mouseUpChain( x, y );
                break;
        }
        if( editmode.status != 6
          && editmode.status != 7 )
            editmode.status = 0;
        setVisible( true );
        editmode.resetArea();

        repaint();
        return false;
    }

   /**
     * Method to handle Mouse Cliked event on the Canvas
     */
    public void mouseClicked(MouseEvent evt) {
       // Events with a click count go to mouseClickedEvent; a count of 0 is ignored.
       if(evt.getClickCount()!=0)
              mouseClickedEvent(evt);
         }

    /** Private method to stop Timer */
    private void stopTimer() {
           timer.stop();

    }

    /** Handles expiry of the press and click timers. */
    public void actionPerformed(ActionEvent evt) {
         // Either timer firing stops both, so neither fires again until restarted.
         if(evt.getSource().equals(timer)) {
                mousePressedForLongTime( null );
                clickTimer.stop();
                stopTimer();
          } else if(evt.getSource().equals(clickTimer)) {
                mouseClickedEvent(null);
                clickTimer.stop();
                stopTimer();
              }
    }

    private void mousePressedForLongTime(Object obj) {
    }

    /** Method to start the Timer. */
    private void startTimer(MouseEvent evt) {
          pressEvent = evt; // store event temp. for later use
          // start timer
          if(timer.isRunning())
                timer.stop();
          timer.start();
    }

    /** Called on mouse press. */
    public void mousePressed(MouseEvent evt) {
          // The first press after the top frame is activated is swallowed, since windowActivated
          // sets activeFlag; entering or leaving the canvas clears the flag before that.
          if(activeFlag) {
                activeFlag=false;
                pressEvent = null;
                return;
          }
          activeFlag=false;
          draggedFlag=false;
          // start the timer for getting the "click and hold" behavior
        startTimer(evt);
          // mouseDown runs for every press not swallowed, including each press of a double click.
          mouseDown( evt, evt.getX(), evt.getY() );
    }

    /** Called on mouse release. */
    public void  mouseReleased(MouseEvent evt) {
          // A release with a click count reaches mouseUp only after a drag with count 1; other
          // clicks finish later through mouseClicked and the click timer. A release with count 0
          // always reaches mouseUp.
          if(evt.getClickCount()!=0 ) {
                if(!(draggedFlag && (evt.getClickCount()==1))) return;
          }
          stopTimer();
          mouseUp( evt, evt.getX(), evt.getY() );
    }

    /** Called when mouse pointer enters the area. */
    public void mouseEntered(MouseEvent evt) {
          // Clears the window-activation flag, so a press after entering the canvas is handled.
          activeFlag=false;
          stopTimer();
    }

    /** Called when mouse pointer is exit the area. */
    public void mouseExited(MouseEvent evt) {
          activeFlag=false;
          stopTimer();
          // Leaving the canvas also cancels a pending single-click replay.
          clickTimer.stop();
    }

    /**
     * Marks the press as a drag so mouseReleased handles its release, and stops both timers so no
     * click is replayed.
     */
    public void mouseDragged(MouseEvent evt) {
          draggedFlag=true;
          stopTimer();
          clickTimer.stop();
          mouseDrag( evt, evt.getX(), evt.getY() );
    }

    public void mouseMoved(MouseEvent evt) {
          stopTimer();
          mouseMove( evt, evt.getX(), evt.getY() );
    }

    public void keyTyped(KeyEvent evt) {
          stopTimer();
    }

    public void keyPressed(KeyEvent evt) {
          stopTimer();
    }

    /** Called on key release event. */
    public void keyReleased(KeyEvent evt) {
          // Key handling belongs to the panel; the canvas only cancels the long-press timer.
          stopTimer();
          itsGalmetiaPanel.doKeyEvent(evt, evt.getKeyCode());
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    /**
     * Marks the next press on the canvas to be ignored by mousePressed.
     */
    public void windowActivated(WindowEvent e) {
              activeFlag=true;
    }
    public void windowDeactivated(WindowEvent e) {
    }
    /**
     * Paints the reaction onto the given graphics at the current offsets, without clearing, grid
     * or selection frame.
     */
    public void painting( Graphics g1 ) {
          if( conteiner instanceof Reaction ) {
                paintReaction( g1, (Reaction)conteiner );
          }
    }

    /**
     * Puts every galmetia's coordinate at the centre of width × height, pushed down by the
     * MARGIN_FRAME setting. For example, 400×300 with a margin of 20 gives (200,170).
     */
    public void adjustCoordinate( Graphics g1, Reaction r, boolean first,
                              int width, int height) {
          if( g1 == null ) {
                return;
          }
          int i;

          // MARGIN_FRAME must be present and numeric, or new Double throws; the value is truncated
          // to int.
          Double dbl_wt = new Double(DEBT.pref.get( "MARGIN_FRAME" ));
                                    double wt = dbl_wt.doubleValue();
          Point pos                         = new Point(0,0+(int)wt);


          pos.x = pos.x + (width  / 2);
          pos.y = pos.y + (height / 2);

          // Every galmetia in the reaction gets the same point.
          for( i=0; i<r.objectNum(); i++ ) {
                if( r.getObject(i) instanceof Galmetia ) {
                      Galmetia galmetia = (Galmetia)r.getObject(i);
                      galmetia.setCoordinate( new Dimension(pos.x, pos.y) );
                }
      }
  }

   /** Returns rectangle containing the origin coordinate , height and width
     * of the smallest rectangle the surround the whole reaction molecule
     */
    public Rectangle getBoundSize( Graphics g, Reaction r ) {
          // galmetiaRange measures with lFont's metrics and the current scale.
          g.setFont( lFont );
          FontMetrics fm = g.getFontMetrics();
          int  scale = getDispscale();
          Rectangle rt = new Rectangle();
          // An empty reaction gives an all-zero rectangle. Otherwise the result is the union of
          // each galmetia's galmetiaRange {xmin, ymin, xmax, ymax}; for example, glycans spanning 10
          // to 60 and 40 to 120 in x give x 10, width 110.
          if (r.objectNum() == 0) {
                return rt;
          }
          int x_min = Integer.MAX_VALUE;
          int x_max = Integer.MIN_VALUE;
          int y_min = Integer.MAX_VALUE;
          int y_max = Integer.MIN_VALUE;

          int g_x_min = Integer.MAX_VALUE;
          int g_x_max = Integer.MIN_VALUE;
          int g_y_min = Integer.MAX_VALUE;
          int g_y_max = Integer.MIN_VALUE;
          for( int i = 0; i < r.objectNum(); i++ ) {
                // A non-galmetia object contributes the range of the last galmetia seen before it,
                // or nothing if none came earlier, since the g_ values keep their previous
                // contents.
                ChemObject c_obj = r.getObject( i );
                if( c_obj instanceof Galmetia ) {
                      int dmsn[] =((Galmetia)c_obj).galmetiaRange(fm,scale);
                      g_x_min=dmsn[0];
                      g_y_min=dmsn[1];
                      g_x_max=dmsn[2];
                      g_y_max=dmsn[3];
                }
                x_min = Math.min(g_x_min, x_min);
                y_min = Math.min(g_y_min, y_min);
                x_max = Math.max(g_x_max, x_max);
                y_max = Math.max(g_y_max, y_max);
          }
          rt.x      = x_min;
          rt.y      = y_min;
          rt.width  = x_max - rt.x;
          rt.height = y_max - rt.y;
          return rt;
    }

    /**
     * To return the galmetiaChoice popupMenu
     * @return PopupMenu
     */
    public PopupMenu getGalmetiaChoicePopupMenu(){
        return galmetia_choice;
    }

    /**
     * To return the core motif popupMenu
     * @return PopupMenu
     */
    public PopupMenu getCorePopupMenu(){
        return itsCoreMotifPopUpMenu;
    }
}
