/*
 * Holds program-wide constants and one shared preference object. init builds a DEBTPreference and
 * stores it in the static pref field, so settings can be read through DEBT.pref.get(key) with the
 * key strings declared here. Most keys come in R/G/B triples for a colour or FONT/SIZE/STYLE
 * triples for text, grouped by what they configure.
 */
package sg.galmetia;

public class DEBT {

    // Target informations
    public final static String PRODUCT_VERSION = "0.9.18";
    public final static String PRODUCT_EXTENSION = "";

    /**
     * Null until one of the init methods runs; each call replaces the previous instance.
     */
    public static DEBTPreference pref;

    // Constants

   // on/off info
    public static final String ON = "1";
    /**
     * Kept as the strings "1" and "0", because Properties.getProperty returns text.
     */
    public static final String OFF = "0";

    public static final String[] FONT_NAMES = { "Courier", "Helvetica", "TimesRoman" }; 
    
    /**
     * VERTICAL has the same value "1" as ON, so a stored "1" does not show by itself which of the
     * two it stands for.
     */
    public static final String VERTICAL = "1" ;
    public static final String HORIZONTAL = "2" ;

    public static final String TOLERANCE = "TOLERANCE";

    // Draw informations
    public static final String LABEL_FONT = "NODE_FONT";
    /**
     * The LABEL_ and FORE_COLOR_ constants name keys spelled NODE_..., so the file holds
     * NODE_FONT, NODE_SIZE, NODE_COLOR_R and so on.
     */
    public static final String LABEL_SIZE = "NODE_SIZE";
    public static final String LABEL_STYLE = "NODE_STYLE";
    public static final String FORE_COLOR_R = "NODE_COLOR_R";
    public static final String FORE_COLOR_G = "NODE_COLOR_G";
    public static final String FORE_COLOR_B = "NODE_COLOR_B";
    
    public static final String NODE1_FONT = "NODE1_FONT";
    public static final String NODE1_SIZE = "NODE1_SIZE";
    public static final String NODE1_STYLE = "NODE1_STYLE";
    public static final String NODE1_COLOR_R = "NODE1_COLOR_R";
    public static final String NODE1_COLOR_G = "NODE1_COLOR_G";
    public static final String NODE1_COLOR_B = "NODE1_COLOR_B";

    public static final String NODE2_FONT = "NODE2_FONT";
    public static final String NODE2_SIZE = "NODE2_SIZE";
    public static final String NODE2_STYLE = "NODE2_STYLE";
    public static final String NODE2_COLOR_R = "NODE2_COLOR_R";
    public static final String NODE2_COLOR_G = "NODE2_COLOR_G";
    public static final String NODE2_COLOR_B = "NODE2_COLOR_B";
    
    public static final String BACK_COLOR_R = "BACK_COLOR_R";
    public static final String BACK_COLOR_G = "BACK_COLOR_G";
    public static final String BACK_COLOR_B = "BACK_COLOR_B";
    
    public static final String HIGHLIGHT_R = "HIGHLIGHT_R";
    public static final String HIGHLIGHT_G = "HIGHLIGHT_G";
    public static final String HIGHLIGHT_B = "HIGHLIGHT_B";
    
    public static final String SELECT_FRAME_R = "SELECT_FRAME_R";
    public static final String SELECT_FRAME_G = "SELECT_FRAME_G";
    public static final String SELECT_FRAME_B = "SELECT_FRAME_B";

    public static final String MARGIN_FRAME = "MARGIN_FRAME";
    
    /**
     * The STYLE_ constants likewise name EDGE_... keys, beside the EDGE1_ and EDGE2_ groups below.
     */
    public static final String STYLE_COLOR_R = "EDGE_COLOR_R";
    public static final String STYLE_COLOR_G = "EDGE_COLOR_G";
    public static final String STYLE_COLOR_B = "EDGE_COLOR_B";
    
    public static final String STYLE_FONT = "EDGE_FONT";
    public static final String STYLE_SIZE = "EDGE_SIZE";
    public static final String STYLE_STYLE = "EDGE_STYLE";
    public static final String EDGE1_COLOR_R = "EDGE1_COLOR_R";
    public static final String EDGE1_COLOR_G = "EDGE1_COLOR_G";
    public static final String EDGE1_COLOR_B = "EDGE1_COLOR_B";
    public static final String EDGE1_FONT = "EDGE1_FONT";
    public static final String EDGE1_SIZE = "EDGE1_SIZE";
    public static final String EDGE1_STYLE = "EDGE1_STYLE";

    public static final String EDGE2_COLOR_R = "EDGE2_COLOR_R";
    public static final String EDGE2_COLOR_G = "EDGE2_COLOR_G";
    public static final String EDGE2_COLOR_B = "EDGE2_COLOR_B";
    public static final String EDGE2_FONT = "EDGE2_FONT";
    public static final String EDGE2_SIZE = "EDGE2_SIZE";
    public static final String EDGE2_STYLE = "EDGE2_STYLE";

    public static final String GRID_COLOR_R = "GRID_COLOR_R";
    public static final String GRID_COLOR_G = "GRID_COLOR_G";
    public static final String GRID_COLOR_B = "GRID_COLOR_B";
    public static final String GRID_TYPE = "GRID_TYPE";
    public static final String GRID2_COLOR_R = "GRID2_COLOR_R";
    public static final String GRID2_COLOR_G = "GRID2_COLOR_G";
    public static final String GRID2_COLOR_B = "GRID2_COLOR_B";
    public static final String GRID2_TYPE = "GRID2_TYPE";

    public static final String GRID_SPACING = "GRID_SPACING";
    public static final String FIXED_LENGTH = "FIXED_LENGTH";
    public static final String BLANCH_WIDTH = "BLANCH_WIDTH";

    public static final String MENU_NOCHANGE = " ";

    /**
     * Number of Default Popup Menu
     */

    public static final int POPUP_LIMIT = 20;
    
    public static void init(String site, String ini_file) {
	// Goes through DEBTPreference(site, ini_file), which passes isJar as true, so ini_file is
	// loaded.
	pref = new DEBTPreference(site, ini_file);
    }
    
    /**
     * With isJar false the new preference holds no keys, and every get returns null.
     */
    public static void init(String site, String ini_file, boolean isJar) {
	pref = new DEBTPreference(site, ini_file, isJar);
    }

}
