/*
 * Holds the application's shared constants as fields of one interface, where every field is
 * implicitly public, static and final and no methods exist. The fields cover display labels,
 * record and settings key strings, integer codes for fragment, cleavage, adduct, search, file and
 * status types, table column indexes, and numeric defaults and limits. String and primitive fields
 * with constant initializers are compile-time constants that the Java compiler copies into every
 * class that reads them, so changing one needs those classes recompiled. The DecimalFormat, array
 * and Double fields are instead built when the interface is initialized, which also calls
 * Utility.getDecimalFormatInstance and reads fields of the LC-MS parameters class. Many codes
 * reuse the same number across groups, so a value's meaning depends on the field it was read from.
 */
package com.braderen.product.data;

import com.braderen.product.utility.Utility;

import java.text.DecimalFormat;

/**
 * This interface contain app parameters string and constants.
 *
 */
public interface IAppParameters {
    /**
     * DEFAULT_DB_NAME further down holds the same text, but the two are separate constants, so
     * editing one leaves the other unchanged.
     */
    public static final String PRODUCT_TITLE = "SimGalmetia";
    String STRUC_TITLE = "Galmetia Structure";
    String SHOW_ALL_FRAG_TITLE = "Theoretical Fragments";
    String GLYCOSIDIC_LBL = "Glycosidic";
    String CROSSRING_LBL = "Cross Ring";
    String PEPTIDE_LBL = "Peptide";
    /**
     * Differs from CROSSRING_LBL only by the case of the "r", so equals tells the two apart while
     * equalsIgnoreCase does not.
     */
    String SHOWFRAG_CROSSRING_LBL = "Cross ring";
    String PARENT_ION_MBYZ_LBL = "Precursor Ion m/z";
    String PARENT_ION_MASS_LBL = "Precursor Mass";
    String GLYCOSIDIC_FRAGMENT = "Glycosidic Fragment";
    String CROSSRING_FRAGMENT = "Cross Ring Fragment";
    String GLYCOSIDIC_GLYCOSIDIC_FRAGMENT = "Glycosidic-Glycosidic Fragment";
    String CROSSRING_GLYCOSIDIC_FRAGMENT = "Cross Ring-Glycosidic Fragment";
    String SR_NO = "#";
    String FRAGMENTS_COL = "Fragments";
    String MASS_COL = "Mass";
    String MBYZ_COL = "m/z";
    String PEP_FRAG_COL = "Peptide Fragment";
    String GALMETIA_SEARCH = "Galmetia Search";
    String DISPLAY = "Display Fragments";
    String DISPLAY_HTP = "Display HTP Report";
    String PEP_FRAG_DISPLAY = "Peptide Fragments";
    String DISPLAY_PAGE = "Display Result Page";
    String FETCH = "Fetching Fragments";
    String CREATE_FRAG = "Creating Fragments";
    String CREATE_GLY = "Creating Galmetia Information";
    String DISPLAY_ANNOTATION = "Display Annotated Peaklist";
    /**
     * The trailing spaces are part of the value, so it differs from GALMETIA_SEARCH when compared as
     * a string.
     */
    String SAVE_PARAM = "Galmetia Search   ";
    String LOADING_CHART = "Loading Mass Spectrum";
    String LOADING_MZXML_MZDATA = "Loading mzXML/mzData";
    String RETRIEVING_SCANNED_VALUE = "Retrieving Checked Scan Value";
    String RETRIEVING_SELECTED_SCANNO_INFORMATION = "Retrieving Selected Scan No";
    String LOADING_WIFF = "Loading Wiff File";
    String RETRIEVING_SAMPLE_VALUE = "Retrieving Selected Sample No.";
    String LOADING_PROFILE = "Loading Profile";
    String LOADING_SAMPLE = "Load Selected Sample";
    String DELETING_PROFILE = "Deleting Profile";
    /**
     * HTP_PARAMTYPE shares the value 3 with STRUCTPARAMTYPE and GLYCOPEPTIDE_PARAMTYPE below, so a
     * switch over parameter types cannot hold case labels for more than one of them, because
     * duplicate case labels do not compile.
     */
    int PARAMTYPE = 1;
    int PEPTIDEPARAMTYPE = 2;
    int HTP_PARAMTYPE = 3;
    int GPQC_PARAMTYPE = 4;
    int NO_SEARCH_RESULTS = 1;
    /**
     * The key strings here and below are matched as exact text, so case matters: NODE_NAME
     * ("Name") and NAME ("name") are different keys.
     */
    String ERROR = "error";
    String ERROR_CODE_NO = "codeNo";
    String ERROR_MSG = "message";
    String SEARCH_RESULT = "search_result";
    String GALMETIA = "galmetia";
    String GALMETIA_NO = "gno";
    String GALMETIA_ID = "id";
    String REACTION_ID = "rID";
    String SEQUENCE = "sequence";
    String ZSCORE = "zscore";
    String XSCORE = "xscore";
    String YSCORE = "yscore";
    String CHEMNAME = "chemname";
    String PIONMBYZ = "pionmbyz";
    String PIONMASS = "pionmass";
    String SG_COUNT = "SG";
    String SC_COUNT = "SC";
    String GG_COUNT = "GG";
    String CG_COUNT = "CG";
    String LINEAR_COUNT = "Linear";
    String CGLINEAR_COUNT = "CGLinear";
    /**
     * These four codes (1–4) carry the same values, in the same order, as GLYCOSIDIC_FRAGMENT_TYPE
     * through CROSSRING_GLYCOSIDIC_FRAGMENT_TYPE further down.
     */
    int GLY_FRAG = 1;
    int CR_FRAG = 2;
    int GLY_GLY_FRAG = 3;
    int CROSS_GLY_FRAG = 4;
    String SG_MATCH = "PSGM";
    String SC_MATCH = "PSCM";
    String GG_MATCH = "PGGM";
    String CG_MATCH = "PCGM";
    String GPM = "GPM";
    String AGI = "AGI";
    String CPM = "CPM";
    String ACI = "ACI";
    int MAX_RENAME_LEN = 60;
    String MASS = "mass";
    String COMPOSITION_MASS = "compmass";
    String COMPOSITION = "comp";
    String MS_COMPOSITION = "mscomp";
    String CLASS = "class";
    String REACTION = "reaction";
    String NAME = "name";
    String PATHWAY = "pathway";
    String OTHER_DB = "otherdb";
    String ENZYME = "enzyme";
    String STRUC_INFO = "strucInfo";
    String NODES = "nodes";
    String EDGES = "edges";
    String NODE = "node";
    String NODE_NAME = "Name";
    String XCORD = "Xcord";
    String YCORD = "Ycord";
    String NO_OF_BRANCHES = "NoOfBranch";
    String TYPE = "type";
    String EDGE = "edge";
    String LNODE = "LNode";
    String LEFT_ANNO_TYPE = "LeftAnnoType";
    String LEFT_C_NO = "LeftCNo";
    String RNODE = "RNode";
    String RIGHT_ANNO_TYPE = "RightAnnoType";
    String RIGHT_C_NO = "RightCNo";
    String FRAGMENTATION_INFO = "fragmentationinfo";
    String PARENT_ION_MBYZ = "parention_mbyz";
    String PARENT_ION_MASS = "parention_mass";
    String GLYCOSIDIC = "glycosidic";
    String GFRAG = "gFrag";
    String CFRAG = "cFrag";
    String GGFRAG = "ggFrag";
    String CGFRAG = "cgFrag";
    String LINEAR_FRAG = "linearFrag";
    String GPQC_PEPTIDE_FRAG = "peptideFrag";
    String GPQC_GLYCOPEPTIDE_FRAG = "glycoPeptideFrag";
    String NUMBER = "no";
    /**
     * Holds "name", the same text as NAME, so both constants address one key.
     */
    String FRAGMENT_NAME = "name";
    String MBYZ = "mbyz";
    String CLVGE_TYPE = "clvge_type";
    /**
     * Differs from RNODE ("RNode") only in the case of the "N", and FRAG_LNODE differs from LNODE
     * in the same way, so each pair names distinct keys under equals.
     */
    String FRAG_RNODE = "Rnode";
    String RNODENO = "RNodeNo";
    String RNAME = "Rname";
    String RXCORD = "RXcord";
    String RYCORD = "RYcord";
    String FRAG_LNODE = "Lnode";
    String LNODENO = "LNodeNo";
    String LNAME = "Lname";
    String LXCORD = "LXcord";
    String LYCORD = "LYcord";
    String CROSSRING = "crossring";
    String MONOS_NO = "monos_no";
    String MONOS_NAME = "monos_name";
    String INTRA_RING_LNK_ONE = "intra_ring_lnk_one";
    String INTRA_RING_LNK_TWO = "intra_ring_lnk_two";
    String IS_LINEAR = "isLinear";
    String GLYCOSIDIC_GLYCOSIDIC = "glycosidic_glycosidic";
    String RIGHT_FRAGMENT = "rightfragment";
    String LEFT_FRAGMENT = "leftfragment";
    String CROSSRING_GLYCOSIDIC = "crossring_glycosidic";
    String CROSSFRAG = "crossfrag";
    String GLYFRAG = "glyfrag";

    /**
     * These values match TXT_XLS (0) and MZDATA_MZXML (2) below, so the two sets of codes agree
     * for these file kinds.
     */
    int PROJECT_TYPE_MZXML_MZDATA = 2;
    int PROJECT_TYPE_TEXT_XLS = 0;
    String MONOMER_LOSS = "monomer_loss";
    String BRANCH_LOSS = "branch_loss";
    String NGOC_LOSS_LIST = "NGOClossList";
    /**
     * UNKNOWN further down holds the same "Unknown" text under the correctly spelled name.
     */
    String UNKOWN = "Unknown";
    String NAME_OF_FRAGMENT = "Name of Fragment";
    int SEARCH_GALMETIA = 0;
    int SEARCH_FRAGMENTS = 1;
    /**
     * Cleavage codes use 11–14 for one family and 21–22 for the other. The values 11–14 are also
     * the ZZ, YY, A and X fragment-type codes below, so the meaning of a number depends on which
     * field it came from.
     */
    int Y_CLVG_TYPE = 14;
    int B_CLVG_TYPE = 11;
    int C_CLVG_TYPE = 12;
    int Z_CLVG_TYPE = 13;
    int A_CLVG_TYPE = 21;
    int X_CLVG_TYPE = 22;
    /**
     * Glycan fragment-type codes run 1–20 without gaps, then 31 and 32 for the terminal types, and
     * 41–49 and 51–59 for peptide types. Nothing in this interface holds 50, so the peptide codes
     * do not form one contiguous range.
     */
    int Y_FRAG_TYPE = 1;
    int B_FRAG_TYPE = 2;
    int C_FRAG_TYPE = 3;
    int Z_FRAG_TYPE = 4;
    int YB_FRAG_TYPE = 5;
    int CZ_FRAG_TYPE = 6;
    int YZ_FRAG_TYPE = 7;
    int BZ_FRAG_TYPE = 8;
    int CY_FRAG_TYPE = 9;
    int CROSSRING_FRAG_TYPE = 10;
    int N_TERMINAL_FRAG_TYPE = 31;
    int C_TERMINAL_FRAG_TYPE = 32;
    int ZZ_FRAG_TYPE = 11;
    int YY_FRAG_TYPE = 12;
    int A_FRAG_TYPE = 13;
    int X_FRAG_TYPE = 14;
    int AY_FRAG_TYPE = 15;
    int XY_FRAG_TYPE = 16;
    int AZ_FRAG_TYPE = 17;
    int XZ_FRAG_TYPE = 18;
    int XB_FRAG_TYPE = 19;
    int XC_FRAG_TYPE = 20;
    /**
     * Each block of nine runs plain, then H-infixed, then A-infixed forms of the same three
     * letters: 41–43 are PA, PB and PC, 44–46 PHA to PHC, and 47–49 PAA to PAC. The values 51–59
     * repeat this layout for X, Y and Z.
     */
    int PA_FRAG_TYPE = 41;
    int PB_FRAG_TYPE = 42;
    int PC_FRAG_TYPE = 43;
    int PHA_FRAG_TYPE = 44;
    int PHB_FRAG_TYPE = 45;
    int PHC_FRAG_TYPE = 46;
    int PAA_FRAG_TYPE = 47;
    int PAB_FRAG_TYPE = 48;
    int PAC_FRAG_TYPE = 49;
    int PX_FRAG_TYPE = 51;
    int PY_FRAG_TYPE = 52;
    int PZ_FRAG_TYPE = 53;
    int PHX_FRAG_TYPE = 54;
    int PHY_FRAG_TYPE = 55;
    int PHZ_FRAG_TYPE = 56;
    int PAX_FRAG_TYPE = 57;
    int PAY_FRAG_TYPE = 58;
    int PAZ_FRAG_TYPE = 59;
    // Peptide + Galmetia Fragment's Serial no
    int YA_PEP_FRAG_TYPE = 60;
    int YB_PEP_FRAG_TYPE = 61;
    int YC_PEP_FRAG_TYPE = 62;
    int YX_PEP_FRAG_TYPE = 63;
    int YY_PEP_FRAG_TYPE = 64;
    int YZ_PEP_FRAG_TYPE = 65;
    int ZA_PEP_FRAG_TYPE = 66;
    int ZB_PEP_FRAG_TYPE = 67;
    int ZC_PEP_FRAG_TYPE = 68;
    int ZX_PEP_FRAG_TYPE = 69;
    int ZY_PEP_FRAG_TYPE = 70;
    int ZZ_PEP_FRAG_TYPE = 71;
    int XA_PEP_FRAG_TYPE = 72;
    int XB_PEP_FRAG_TYPE = 73;
    int XC_PEP_FRAG_TYPE = 74;
    int XX_PEP_FRAG_TYPE = 75;
    int XY_PEP_FRAG_TYPE = 76;
    int XZ_PEP_FRAG_TYPE = 77;
    int AA_PEP_FRAG_TYPE = 78;
    int AB_PEP_FRAG_TYPE = 79;
    int AC_PEP_FRAG_TYPE = 80;
    int AX_PEP_FRAG_TYPE = 81;
    int AY_PEP_FRAG_TYPE = 82;
    int AZ_PEP_FRAG_TYPE = 83;
    /**
     * Codes 84–107 keep the same first-letter order in blocks of six, with suffixes HA, AA, HB,
     * AB, HY and AY in that order. For example, XAB is 96 + 3 = 99.
     */
    int YHA_PEP_FRAG_TYPE = 84;
    int YAA_PEP_FRAG_TYPE = 85;
    int YHB_PEP_FRAG_TYPE = 86;
    int YAB_PEP_FRAG_TYPE = 87;
    int YHY_PEP_FRAG_TYPE = 88;
    int YAY_PEP_FRAG_TYPE = 89;
    int ZHA_PEP_FRAG_TYPE = 90;
    int ZAA_PEP_FRAG_TYPE = 91;
    int ZHB_PEP_FRAG_TYPE = 92;
    int ZAB_PEP_FRAG_TYPE = 93;
    int ZHY_PEP_FRAG_TYPE = 94;
    int ZAY_PEP_FRAG_TYPE = 95;
    int XHA_PEP_FRAG_TYPE = 96;
    int XAA_PEP_FRAG_TYPE = 97;
    int XHB_PEP_FRAG_TYPE = 98;
    int XAB_PEP_FRAG_TYPE = 99;
    int XHY_PEP_FRAG_TYPE = 100;
    int XAY_PEP_FRAG_TYPE = 101;
    int AHA_PEP_FRAG_TYPE = 102;
    int AAA_PEP_FRAG_TYPE = 103;
    int AHB_PEP_FRAG_TYPE = 104;
    int AAB_PEP_FRAG_TYPE = 105;
    int AHY_PEP_FRAG_TYPE = 106;
    int AAY_PEP_FRAG_TYPE = 107;
    String VIEW_NAME_TXT = "<body><a href = \"\">View carbohydrate name form</a></body></html>";
    String VIEW_CARTOON_TXT = "<body><a href = \"\">View symbolic representations</a></body></html>";
    int MAX_MZ_ALLOWED_IN_CHART = 30000;
    /**
     * &lt; and &gt; are HTML entities, so these snippets render as "<<Previous" and "Next>>".
     */
    String HTML_PREV_TEXT = "<body><a href = \"\">&lt;&lt;Previous</a></body></html>";
    String HTML_NEXT_TEXT = "<body><a href = \"\">Next&gt;&gt;</a></body></html>";
    /**
     * Holds the text "0", which matches DEFAULT_INTENSITY_MIN_VALUE; the intensity defaults span 0
     * to 100.
     */
    String DEFAULT_INTENSITY_RANGE = "0";
    int DEFAULT_INTENSITY_MIN_VALUE = 0;
    int DEFAULT_INTENSITY_MAX_VALUE = 100;
    /**
     * Equal to MAX_MZ_ALLOWED_IN_CHART (30000) but a separate constant; the default chart range is
     * 10 to 30000.
     */
    int DEFAULT_MAX_MZ_ALLOWED_IN_CHART = 30000;
    int DEFAULT_MIN_MZ_ALLOWED_IN_CHART = 10;
    int MATCHED_COLOR_CHOICE = 1;
    int UNMATCHED_COLOR_CHOICE = 2;
    int WATER_LOSS_COLOR_CHOICE = 3;
    int AMMONIA_LOSS_COLOR_CHOICE = 4;
    /**
     * Negative values report an existing profile (-2) or an error (-1), and 1 reports success.
     * RESULT_NOT_FOUND further down also uses -2.
     */
    int WIFF_PROFILE_EXISTS = -2;
    int WIFF_ERROR = -1;
    int WIFF_OK = 1;
    int WIFF = 8;
    int STD_GALMETIA_STRUCTURE_BUTTON = 0;
    int GALMETIA_SHOW_BUTTON = 1;
    int SIMILAR_GALMETIA_SHOW_BUTTON = 2;
    int LOAD_SINGLE_DATA_FILE = 1;
    int LOAD_MULTIPLE_DATA_FILES = 2;
    int RED_END_SEL = 1;
    int PEP_SEQ_SEL = 2;
    int PEP_MASS_SEL = 3;
    double MIN_PEP_DIFFERENCE = 132.0423;
    double MIN_PEP_DIFFERENCE_1 = 162;
    float MAX_POOR_RATING = 50;             // Value of Sp Match
    float MAX_GOOD_RATING = 75;             // Value of Sp Match
    /* For platform independency*/
    int TASKBAR_SIZE_WIN = 25;
    int TASKBAR_SIZE_MAC = 0;
    int BASE = 0;
    int WIN_OS = 1;
    int MAC_OS = 2;
    int LINUX_OS = 3;
    int SEARCH_START_OF_WORD = 0;
    int SEARCH_END_OF_WORD = 1;
    int SEARCH_ANYWHERE = 2;
    int DEFAULT_MODE = 2;
    int ALL_MODE = 7;
    String PROJECT_VERSION = "VERSION";
    int HISTORY_ITEMS = 4;
    /**
     * The default of 10 lies inside MIN_THREAD_COUNT..MAX_THREAD_COUNT, which is 1 to 100.
     */
    int DEFAULT_THREAD_COUNT = 10;
    int MIN_THREAD_COUNT = 1;
    int MAX_THREAD_COUNT = 100;
    int UNCHECKED = 0;
    int CHECKED = 1;
    int ONPANEL = 0;
    int EXPORT = 1;
    /**
     * Pages with images hold half as many rows as pages without: 250 against 500 for single
     * results, and 25 against 50 for HTP. PAGELIMIT equals the single no-image limit.
     */
    int PAGELIMIT = 500;
    int PAGELIMIT_SINGLE_WITHIMAGE = 250;
    int PAGELIMIT_SINGLE_WITHOUTIMAGE = 500;
    int PAGELIMIT_HTP_WITHIMAGE = 25;
    int PAGELIMIT_HTP_WITHOUTIMAGE = 50;
    //Report Types
    int SEARCH_SCORE = 0;               //Galmetia Search ( default )
    int GLY_SEARCH_SCORE = 1;           //Galmetia Search
    int GLYCOPEPTIDE_SEARCH = 2;        //Glycopeptide Search
    int HIGHTHROUGHPUT_GALMETIA_SEARCH = 3;   //HTP Galmetia Search
    /**
     * The "not loaded" variants repeat the digit of their base code (3 gives 33, 4 gives 44),
     * which keeps them clear of the report codes 0–6.
     */
    int HIGHTHROUGHPUT_GALMETIA_SEARCH_RESULT_NOT_LOADED = 33;   //HTP Galmetia Search
    int GPQC_HTP_SEARCH = 4;             //GPQC HTP Search
    /**
     * -1 lies outside every report-type code (0–6, 33, 44), so it never collides with a real type.
     */
    int DEFAULT_SEARCH_TYPE_STATUS = -1;
    int GPQC_HTP_SEARCH_RESULT_NOT_LOADED = 44;   //GPQC HTP Search
    int LOAD_HIGHTHROUGHPUT_RESULTS = 5;
    int LOAD_GPQC_HTP_RESULTS = 6;
    int DEFAULT_PROCESS_SEARCH_TYPE = 0;
    //LBL
    String SEQNAME = "seqname";
    String INTENSITY = "Intensity";
    String CHARGE_STATE = "Charge State";
    //BTN
    String SELECT = "Select";
    /**
     * XLS (4) is a different code from TXT_XLS (0). PKL further down also holds 4, so XLS and PKL
     * share a value.
     */
    int TXT_XLS = 0;
    int SEQUENC = 1;
    int MZDATA_MZXML = 2;
    int STRUCTURE = 3;
    int XLS = 4;
    //Monomerconfig
    String MONOMER_TABLE = "MonomerTable";
    String MONOMER = "Monomer";
    /**
     * These are uppercase column keys. MONOMERS_NAME ("MONOS_NAME") is the uppercase form of
     * MONOS_NAME's "monos_name", and the GR_ constants below are uppercase forms of
     * INTRA_RING_LNK_ONE/TWO and IS_LINEAR, so each pair differs under equals.
     */
    String MONOS_ID = "MONOS_ID";
    String MONOMERS_NAME = "MONOS_NAME";
    String MONOS_ABBR = "MONOS_ABBR";
    String GROUP_ID = "GROUP_ID";
    String FUNC_NODE_ID = "FUNC_NODE_ID";
    String FUNC_NODE_NAME = "FUNC_NODE_NAME";
    /**
     * The value is "FUNC_ABBR_NAME", without the "NODE_" part that the constant's name carries.
     */
    String FUNC_NODE_ABBR_NAME = "FUNC_ABBR_NAME";
    String FUNC_NODE_TYPE = "FUNC_NODE_TYPE";
    String FUNC_NODE_MASS = "FUNC_NODE_MASS";
    String GROUP_NAME = "GROUP_NAME";
    String GROUP_M_WT = "GROUP_M_WT";
    String NO_OF_OH = "NO_OF_OH";
    String NO_OF_C = "NO_OF_C";
    String NO_OF_H = "NO_OF_H";
    String NO_OF_O = "NO_OF_O";
    String NO_OF_N = "NO_OF_N";
    String NO_OF_S = "NO_OF_S";
    String NO_OF_P = "NO_OF_P";
    String NO_OF_BRANCH = "NO_OF_BRANCH";
    String GR_INTRA_RING_LNK_ONE = "INTRA_RING_LNK_ONE";
    String GR_INTRA_RING_LNK_TWO = "INTRA_RING_LNK_TWO";
    String C_NO_LIST = "C_NO_LIST";
    String FC = "FC";
    String OH = "OH";
    String REND_OR_NREND = "REND_OR_NREND";
    String GR_IS_LINEAR = "IS_LINEAR";
    String S_NO = "S_NO";
    String ALTERNATENAME = "ALTERNATENAME";
    double MONOMERCONSTANT = 18.01;
    //Peptide Search
    int STRUCTPARAMTYPE = 3;
    int DAFAULTPARAM = 0;
    int SEARCHSIMILARPARAM = 1;
    //Glyco Peptide
    String GLYCOPEPTIDE_NAME = "glycopeptidename";
    int GLYCOPEPTIDE_PARAMTYPE = 3;
    String CHARGE_STATE_LBL = "Charge state";
    String GALMETIA_SELECT = "Galmetia";
    String GALMETIA_COMPOSITION = "Composition";
    String GLYCOPEPTIDE_MASS = "Glycopeptide Mass";
    String SELECT_STRUCTURE = "Select Structure";
    String SELECT_GALMETIA_COMP_TITLE = "Select Galmetia Combination";
    String GALMETIA_ID_HEADER = "ID";
    String VIEW_GALMETIA_COMP_TITLE = "View Galmetia ID";
    String N_TERMINAL = "N-Terminal";
    String C_TERMINAL = "C-Terminal";
    String SELECT_GALMETIA = "Select Galmetia";
    String SELECT_GALMETIA_TITLE = "Select Galmetia";
    String GALMETIA_COLUMN = "Galmetia";
    String GLYCOSIDIC_PEPTIDE_LBL = "Glycosidic/Peptide";
    String CROSSRING_PEPTIDE_LBL = "Cross ring/Peptide";
    String GLYCOPEPTIDE_STRUCTURE = "Glycopeptide Structure";
    String SHOW_THEORITICAL_FRAGMENTS = "Show Theoritical Fragments";
    String CLOSE = "Close";
    String STOP = "Stop";
    String GLYCOPEPTIDE_SEARCH_LABEL = "Glycopeptide Search";
    String COMPLETED = "Completed";

    String DB_Version = "DB_Version";
    String G_SITES_ONE = "GSites1";
    String G_SITES_TWO = "GSites2";
    /**
     * Same field name as GALMETIA_ID, so a record holding both peptide and galmetia IDs would clash on
     * "id".
     */
    String PEPTIDE_ID = "id";
    String PEPTIDE = "Peptide";
    String PROTEIN_ID = "P_ID";
    String PEPTIDE_MASS = "Pep_Mass";
    String PEP_MOD_MASS = "Pep_Mod_Mass";
    String PEP_MOD = "Pep_Mod";
    String CYS = "Cys";
    String LYS = "Lys";
    String MTH = "Mth";
    String N_TER = "NTer";
    String C_TER = "CTer";
    String SEQ = "Seq";
    String ID = "ID";
    String G_ID = "GID";
    String POS = "Pos";
    /**
     * GALMETIA_TYPE_NAME, COMP_NAME and NODE_NAME all hold "Name"; COMP_MASS holds "Mass", the same
     * as MASS_COL.
     */
    String GALMETIA_TYPE_NAME = "Name";
    /**
     * If this is passed to String.split, the regex "," matches a literal comma, and trailing empty
     * fields are dropped from the result.
     */
    String SEPERATOR = ",";
    String MAPPING = "Mapping";
    String COMP = "Comp";
    String COMP_MAP = "Comp_Map";
    String COMP_NAME = "Name";
    String COMP_MASS = "Mass";
    String GINFO_MAP = "GInfo_Map";
    String GALMETIA_TAG = "Galmetia";
    String CLASS_TAG = "Class";
    String REACTION_TAG = "Reaction";
    String PATHWAY_TAG = "Pathway";
    String ENZYME_TAG = "Enzyme";
    String MOD = "Mod";
    String DESC = "Desc";
    String MOD_INFO = "Mod_Info";
    //GPQC search constants
    int GLYCOPEPTIDE_FIXEDMOD = 2;
    int GLYCOPEPTIDE_VARIABLEMOD = 1;
    int DEFAULT_MAX_ID = 1;
    int DEFAULT_VAL = -1;
    String METHIONINE = "Methionine";
    String CYSTEINE = "Cysteine";
    String LYSINE = "Lysine";
    String SERVER_ERROR = "Internal Server Error.";
    String PEPTIDE_SEQUENCE = "Peptide Sequence:";
    String GALMETIA_SEQUENCE = "Galmetia Sequence";
    String CREATING_PROJECT = "Creating Project";
    String D = "D";
    String P = "P";
    String R = "R";
    String S = "S";
    String ALL = "All";
    /**
     * Includes the leading dot, so PEPTIDE_FILENAME + XML_EXTENSION gives "Peptide.xml".
     */
    String XML_EXTENSION = ".xml";
    String PEPTIDE_FILENAME = "Peptide";
    String M = "M";

    // Alternate peptide table field name
    String PI_MASS = "PI_Mass";
    String A = "A";
    String ALT_PEPTIDES = "Alt_Peptides";
    String ALT_PROTEIN_ID = "A_PID";

    String GLYCOSIDIC_PEPTIDE_DATA_VECTOR = "GLYCOSIDIC_PEPTIDE_DATA_VECTOR";
    String CROSSRING_PEPTIDE_DATA_VECTOR = "CROSSRING_PEPTIDE_DATA_VECTOR";
    String GLYCOPEPTIDE_LBL = "Glycopeptide";
    String UNDERSCORE = "_";
    String G_MASS = "G_Mass";

    /**
     * A constant expression, 60 - 1 = 59, fixed at compile time. Classes compiled against the old
     * value keep it until they are recompiled.
     */
    int NEW_MAX_RENAME_LEN = MAX_RENAME_LEN - 1;
    int FIRSTONE = -1;
    int PROFILESEL = 0;

    String INCLUDE_SUBSTITUENT = "includesubstituent";
    int UPDATE_PROTEIN = 1;
    int UPDATE_ENZYME = 2;

    String SUBSTITUENTS = "substituents";

    /**
     * Seven space characters. String.trim or strip on a label that starts with them removes them
     * again.
     */
    String LEADING_SPACES_FOR_MENUS = "       ";

    /**
     * Together with STRING_TYPE (3) and DOUBLE_TYPE (4) further down, these form the value-type
     * codes 1–4.
     */
    int INTEGER_TYPE = 1;
    int FLOAT_TYPE = 2;

    String MS = "MS";
    /**
     * The default level 2 is below the allowed maximum of 7, and MSLEVEL_TWO further down holds
     * the same 2.
     */
    int ALLOWED_MS_LEVEL = 7;
    int DEFAULT_MS_LEVEL = 2;
    int MAX_DIGITES = 12;

    /**
     * 1.75 is 1 + 1/2 + 1/4, so the float holds it exactly, with no rounding when it is widened to
     * double.
     */
    float DIVIDER_SIZE_FACTOR = 1.75f;
    int GLYCOSIDIC_FRAGMENT_TYPE = 1;
    int CROSSRING_FRAGMENT_TYPE = 2;
    int GLYCOSIDIC_GLYCOSIDIC_FRAGMENT_TYPE = 3;
    int CROSSRING_GLYCOSIDIC_FRAGMENT_TYPE = 4;
    /**
     * These three file-type codes, together with WIFF (8) above, take the values 6–9.
     */
    int WATERS_LCS = 6;
    int THERMO_RAW = 7;
    int AGILENT_CEF = 9;
    int DEFAULT_FRAG_ID = -1;

    int ROW_HEIGHT_FOR_TREES = 22;

    /**
     * Holds two spaces after the colon, so an exact comparison needs that same spacing.
     */
    String XML_CONVERSION_ERROR = "Error id :  64";
    double MIN_MBYZ = 160;
    /**
     * Codes 0–6: 0 means no loss; 1, 2 and 5 mean one, two and three water losses; 3 is the FC
     * loss alone, 4 is FC with one water loss, and 6 is FC with two.
     */
    int NO_MASS_LOSS_TYPE = 0;
    int WATER_MASS_LOSS_TYPE = 1;
    int DOUBLE_WATER_MASS_LOSS_TYPE = 2;
    int FC_MASS_LOSS_TYPE = 3;
    int FC_WATER_BOTH_MASS_LOSS_TYPE = 4;

    int TRIPPLE_WATER_MASS_LOSS_TYPE = 5;
    int FC_DOUBLE_WATER_MASS_LOSS_TYPE = 6;

    /**
     * There is a space after the slash, so this text does not equal "MS/MS".
     */
    String MSBYMS = "MS/ MS";

    int GPQC_POPUP_INDEX = 5;
    int HTP_POPUP_INDEX = 8;

    String DEFAULT_DB_NAME = "SimGalmetia";

    int MAX_PROTEINID_LEN = 15;
    /**
     * The limit of two sites matches the two keys G_SITES_ONE and G_SITES_TWO.
     */
    int MAX_GSITE_ALLOWED = 2;
    int MIN_GSITE_ALLOWED = 1;
    String N_LINKED = "N-linked";
    String O_LINKED = "O-linked";
    String C_LINKED = "C-linked";
    /**
     * These linkage codes are strings, so compare them with equals. A value read from input is a
     * different String object from the interned literal, so == fails on it.
     */
    String N_LINKED_VAL = "1";
    String O_LINKED_VAL = "2";
    String C_LINKED_VAL = "3";
    String UNKNOWN_OR_ALL = "4";
    String N_GALMETIA = "N-Galmetia";
    String O_GALMETIA = "O-Galmetia";
    String C_GALMETIA = "C-Galmetia";
    String UNKNOWN = "Unknown";
    /**
     * Matches N, then any character other than P, then one character from the class [S|T], which
     * holds 'S', '|' and 'T'. In DEMO_PROTEIN_SEQUENCE the window NDS in "...KANNNDSGEY..." fits,
     * while NPR in "...TLNPR..." does not, because P is excluded from the middle position.
     */
    String NXST_PATTERN_REG_EXP = "[N][^P][S|T]";
    String ENZYME_ID = "ENZYME_ID";
    String ENZYME_NAME = "ENZYME_NAME";
    String ENZYME_OPTION = "ENZYME_OPTION";
    String P4 = "P4";
    String P3 = "P3";
    String P2 = "P2";
    String P1 = "P1";
    String P1X = "P1X";
    String P2X = "P2X";
    String PATTERN = "PATTERN";
    String BOTH = "BOTH";
    String MULTIPLE = "MULTIPLE";
    String SINGLE = "SINGLE";
    /**
     * Built once when the interface initializes. The pattern "0.####" asks for at least one
     * integer digit and up to four optional fraction digits. Every reader shares this one
     * instance, so a setter called on it changes formatting for all of them.
     */
    public static final DecimalFormat DEFAULT_DECIMAL_FORMAT = Utility.getDecimalFormatInstance("0.####");

    /**
     * Uppercase letters only, so the regex above can run on it directly; its windows NDS and NHS
     * both fit that pattern.
     */
    String DEMO_PROTEIN_SEQUENCE = "MTMETQMSQNVCPRNLWLLQPLTVLLLLASADSQAAAPPKAVLKLEPPWINVLQEDSVTLTCQGARSPESDSIQWFHNGNLIPTHTQPSYRFKANNNDSGEYTCQTGQTSLSDPVHLTVLSEWLVLQTPHLEFQEGETIMLRCHSWKDKPLVKVTFFQNGKSQKFSHLDPTFSIPQANHSHSGDYHCTGNIGYTLFSSKPVTITVQVPSMGSSSPMGIIVAVVIATAVAAIVAAVVALIYCRKKRISARSTDPVKAAQFEPPGRQMIAIRKRQLEETNNDYETADGGYMTLNPRAPTDDDKNIYLTLPPNDHVNSNN";
    //Adducts
    String PROXIMITY_SCORE = "proximityscore";
    String ADDUCT_MASS_TAG = "adductmass";
    String ADDUCT_TYPE_TAG = "adducttype";
    double MASS_H = 1.007825035;
    double MASS_NA = 22.9897677;
    double MASS_LI = 7.01;
    double MASS_K = 38.96;
    double MASS_MG = 11.992521;
    double MASS_FORMATE = 44.997654;
    double MASS_NH4 = 18.033823;

    /**
     * The type codes 0–6 follow the same order as the MASS_ constants above: H, Na, Li, K, Mg,
     * formate, NH4.
     */
    int ADDUCT_TYPE_H = 0;
    int ADDUCT_TYPE_NA = 1;
    int ADDUCT_TYPE_LI = 2;
    int ADDUCT_TYPE_K = 3;
    int ADDUCT_TYPE_MG = 4;
    int ADDUCT_TYPE_FORMATE = 5;
    int ADDUCT_TYPE_AMMONIUM = 6;

    String ADDUCT_H = "H";
    String ADDUCT_NA = "Na";
    String ADDUCT_LI = "Li";
    String ADDUCT_K = "K";
    String ADDUCT_FORMAT = "Formate";
    String FORMAT_FORMULA = "HCOO";
    String ADDUCT_FORMAT_DISPLAY = "Formate (HCOO\u207b )";
    String ADDUCT_MG = "Mg";
    String ADDUCT_NH4 = "NH4";
    /**
     * Adduct names that the LC-MS dialogs check by default (Utility.checksDefaultAdductSelection): the hydrogen
     * adduct of each polarity, as the dialogs name it (with brackets).
     */
    String[] DEFAULT_POSITIVE_ADDUCTS = {"[M+H]"};
    String[] DEFAULT_NEGATIVE_ADDUCTS = {"[M-H]"};
    /**
     * The LC-MS peak list table's m/z and intensity formats and the smoothing filter widths: the
     * same shared objects as the LC-MS parameters' MZ_DECIMAL_FORMAT, INTENSITY_DECIMAL_FORMAT and
     * SMOOTH_CHROMATOGRAM_FILTER_COMBOBOX_VALUES.
     */
    DecimalFormat MZDecimalFormat = com.braderen.ms.lcms.data.LCMSIAppParameters.MZ_DECIMAL_FORMAT;
    DecimalFormat IntensityDecimalFormat = com.braderen.ms.lcms.data.LCMSIAppParameters.INTENSITY_DECIMAL_FORMAT;
    String[] SMOOTH_CHROMATOGRAM_FILTER_COMBOBOX_VALUES = com.braderen.ms.lcms.data.LCMSIAppParameters.SMOOTH_CHROMATOGRAM_FILTER_COMBOBOX_VALUES;

    int SHOW_ALWAYS = 1;
    int DO_NOT_SHOW = 0;
    String CHECK_HTP_SEARCH_STATUS_ON_STARTUP = "CHECK_HTP_SEARCH_STATUS_ON_STARTUP";
    String RELATIVE_INTENSITY_PERCENT = "RELATIVE_INTENSITY_PERCENT";
    String READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE = "READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE";

    /**
     * Ten entries where index i holds String.valueOf(i). The final modifier fixes only the array
     * reference, so a write to any element changes it for every reader.
     */
    String[] MULTIPLICATIVE_FACTOR_ARRAY = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * Index 0 is "+" and index 1 is "-", the reverse of POSITIVE_POLARITY (1) and
     * NEGATIVE_POLARITY (0) below. Indexing this array by a polarity code therefore gives the
     * opposite sign.
     */
    String[] JOINING_ION_MODE_ARRAY = {"+", "-"};
    String JOINING_ION_MODE_POSITIVE = "+";
    String JOINING_ION_MODE_NEGATIVE= "-";

    String USE_HTP_PROFILE_LIMITS = "USE_HTP_PROFILE_LIMITS";

    String DISPLAY_PREVIOUS_SEARCH = "DISPLAY_PREVIOUS_SEARCH_PERFORMED";
    String OVERWRITE_RESULTS_IN_CASE_OF_ERROR = "OVERWRITE_RESULTS_IN_CASE_OF_ERROR";
    String HTP_PROFILES_COMMON_REDUCING_END_MOD = "HTP_PROFILES_COMMON_REDUCING_END_MOD";

    int CHECK_SELECT_COL_INDEX = 4;
    int USER_ADDUCT_CHECK_SELECT_COL_INDEX = 5;
    String ADDUCT_MULTIPLE = "Multiple Adducts";
    /**
     * 10 lies between the built-in adduct codes 0–6 and their water-loss forms 11–17, so it
     * overlaps neither group.
     */
    int ADDUCT_TYPE_USER_DEF_FOR_SEARCH = 10;

    String USER_DEF_ADDUCT_FOR_SEARCH_PRIMARY_ADDUCT = "UserDef_Adduct_For_Search_Primary_Adduct";
    String USER_DEF_ADDUCT_FOR_SEARCH_NAME = "UserDef_Adduct_For_Search_Name";
    String USER_DEFINED_REDUCING_TERMINAL = "UserDefined";

    String FREE = "Free";
    String MASS_INCLUDING_RE = "mass_including_RE";

    int DECIMAL_FORMAT_DIGIT_COUNT = 9;
    int FRAG_TYPE_HIDDEN_COLUMN_INDEX = 4;

    String DERIVATIZATION = "Derivatization";

    /**
     * Partial success is 2, not a value between 0 and 1, so test these codes with equality rather
     * than with ordering.
     */
    int HTP_LOADING_SUCCESSFULL = 1;
    int HTP_LOADING_UNSUCCESSFULL = 0;
    int HTP_LOADING_PARTIALLY_SUCCESSFULL = 2;

    //LCMS MASS ERROR TOLERANCE
    int ERROR_TOL_UNIT_DA = 1;
    int ERROR_TOL_UNIT_MDA = 2;
    /**
     * In ppm units, a tolerance t at m/z m spans m × t / 1,000,000 Da; for example, 10 ppm at m/z
     * 1500 is 0.015 Da. One mDa is 0.001 Da.
     */
    int ERROR_TOL_UNIT_PPM = 3;
    float DEFAULT_PARENT_ION_TOLERANCE = 1;
    float DEFAULT_PEAK_TOLERANCE = 0.5f;

    // Minimum and Maximum Value of Grid
    int MIN_MBYZ_VALUE = 1;
    int MAX_MBYZ_VALUE = 2;

    int LINEAR_PLUS_GROUP = 1;
    int LINEAR_NEU_GROUP = 2;
    int LINEAR_PENTOSE_GROUP = 3;
    int LINEAR_HEXOSE_GROUP = 4;

    String DEFAULT_PROFILE_LOADING_OPERATOR = ">=";
    /**
     * Carries its own "=", so appending MAX_PROFILE_ALLOWED_PER_HTP gives
     * "Profile_Allowed_Count=10000".
     */
    String PROFILE_ALLOWED_COUNT_TAG = "Profile_Allowed_Count=";

    int MAX_PROFILE_ALLOWED_PER_HTP = 10000;
    String AGLYCA = "aglyca";
    String BIOSOURCE = "bio_src";

    String CUSTOM_GALMETIA_ID = "sgid";
    String IS_SG_ENTERPRISE_EDITION_CLIENT = "isSGEE_Client";

    String USE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE = "USE_CHARGE_PER_MZ_OF_THERMO_RAW_FILE";
    String USE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE = "USE_CHARGE_PER_MZ_OF_ALL_APPLICABLE_FILE";

    String MAX_PROFILE_ALLOWED_STR = "MAX_PROFILE_ALLOWED";
    /**
     * Indexes run 0–12 without gaps: ten columns up to the selection column at 9, then three
     * hidden columns at 10–12.
     */
    int AGILENT_LOAD_SCAN_SCAN_NO_COL_INDEX = 0;
    int AGILENT_LOAD_SCAN_MS_LEVEL_COL_INDEX = 1;
    int AGILENT_LOAD_SCAN_PRECURSOR_ION_MZ_EDITABLE_COL_INDEX = 2;
    int AGILENT_LOAD_SCAN_CHARGE_STATE_FROM_FILE_COL_INDEX = 3;
    int AGILENT_LOAD_SCAN_DEFAULT_CHARGE_STATE_EDITABLE_COL_INDEX = 4;
    int AGILENT_LOAD_SCAN_RETENTION_TIME_START_COL_INDEX = 5;
    int AGILENT_LOAD_SCAN_RETENTION_TIME_END_COL_INDEX = 6;
    int AGILENT_LOAD_SCAN_RETENTION_TIME_COL_INDEX = 7;
    int AGILENT_LOAD_SCAN_AREA_COL_INDEX = 8;
    int AGILENT_LOAD_SCAN_SELECTION_COL_NO = 9;
    int AGILENT_LOAD_SCAN_PRECURSOR_ION_MZ_HIDDEN_COL_INDEX = 10;
    int AGILENT_LOAD_SCAN_CHARGE_STATE_LIST_HIDDEN_COL_INDEX = 11;
    int AGILENT_LOAD_SCAN_DEFAULT_CHARGE_STATE_HIDDEN_COL_INDEX = 12;

    int MSLEVEL_ZERO = 0;
    int MSLEVEL_ONE = 1;
    int MSLEVEL_TWO = 2;
    int OK_OPTION = 1;
    int POSITIVE_POLARITY = 1;
    int NEGATIVE_POLARITY = 0;
    int BOTH_POLARITY = 2;
    int HTP_SEARCH_PROFILE_TYPE = -10;
    /**
     * Each of these key names equals its constant's name.
     */
    String ANALYST_REG_KEY_32BIT = "ANALYST_REG_KEY_32BIT";
    String ANALYST_REG_KEY_64BIT = "ANALYST_REG_KEY_64BIT";
    String BRUKER_REG_KEY_32BIT = "BRUKER_REG_KEY_32BIT";
    String BRUKER_REG_KEY_64BIT = "BRUKER_REG_KEY_64BIT";


    /**
     * The Java literal doubles every backslash, so the runtime path has single separators.
     * Wow6432Node is the Windows registry branch that holds 32-bit programs' HKLM\SOFTWARE keys on
     * 64-bit Windows.
     */
    String ANALYST_REG_KEY_VALUE_32BIT = "HKLM\\SOFTWARE\\PE Sciex\\Analyst";
    String ANALYST_REG_KEY_VALUE_64BIT = "HKLM\\SOFTWARE\\Wow6432Node\\PE Sciex\\Analyst";
    String BRUKER_REG_KEY_VALUE_32BIT = "HKEY_CURRENT_USER\\Software\\Bruker Daltonik\\CompassXport";
    /**
     * The same path as the 32-bit entry above, with no Wow6432Node segment.
     */
    String BRUKER_REG_KEY_VALUE_64BIT = "HKEY_CURRENT_USER\\Software\\Bruker Daltonik\\CompassXport";


    //Setting for JTable Load Scans, from .raw
    int THERMO_LOAD_SCAN_SCAN_NO_COL_INDEX = 0;
    int THERMO_LOAD_SCAN_PRECURSOR_ION_MZ_EDITABLE_COL_INDEX = 2;
    int THERMO_LOAD_SCAN_RETENTION_TIME_COL_INDEX = 6;
    int THERMO_LOAD_SCAN_SELECTION_COL_NO = 9;

    int DUMMY_NODE_PROFILE_NO = -1;
    int MAX_INQUERY_VALUE = 500;

    double NEUTRON_MASS = 1.0033;
    int MAX_M_VARIABLE_COUNT = 6;

    int GENERATE_REPORT_HTP_GPQA_SELECT_PROFILE_S_NO_COL = 0;
    int GENERATE_REPORT_HTP_GPQA_SELECT_PROFILE_NAME_COL = 1;
    int GENERATE_REPORT_HTP_GPQA_SELECT_PROFILE_CHECK_BOX_COL = 2;
    int GENERATE_REPORT_HTP_GPQA_SELECT_PROFILE_HIDDEN_BOOLEAN_COL = 3;
    int GENERATE_REPORT_HTP_GPQA_SELECT_PROFILE_HIDDEN_FILE_TYPE_COL = 4;


    int GENERATE_REPORT_GALMETIA_HTP_TYPE = 1;
    int GENERATE_REPORT_GPQA_TYPE = 2;
    int GENERATE_REPORT_HTP_GPQA_ADD_TEMPLATE_TYPE = 3;
    int GENERATE_REPORT_HTP_GPQA_EDIT_TEMPLATE_TYPE = 4;
    int DEFAULT_PRECURSOR_INTENSITY = -1;

    int REMOVE_EDIT_SEARCH_PARAMETERS_TEMPLATE = 1;
    int REMOVE_EDIT_HTP_GPQA_REPORT_CONTENTS_TEMPLATE = 2;

    String NOT_AVAILABLE = "N/A";

    int AGILENT_CEF_BATCH_MODE_MAX_FILES_LOADING_SELECTION_LIMIT = 100;
    int MAX_FILES_LOADING_SELECTION_LIMIT = 3;

    int AGILENT_CEF_SPECIFY_RANGE_SELECT_SCANS_FROM_MS_DATA = 1;
    int AGILENT_CEF_SPECIFY_RANGE_SELECT_SCANS_FROM_MS_MS_DATA = 2;
    int AGILENT_CEF_SPECIFY_RANGE_SELECT_SCANS_FROM_ALL_MS_LEVELS = 3;


    int SELECT_MAX_CEF_PROFILES_LIMIT = 100;
    int MSPROFILEINFO_MS_SEARCH_TYPE = 1;
    int SELECT_CEF_PROFILES_CHECK_BOX_COL_INDEX = 2;
    int SELECT_CEF_PROFILES_S_NO_COL_INDEX = 0;
    int SELECT_CEF_PROFILES_PARENT_NAME_COL_INDEX = 1;

    int RESULT_NOT_FOUND = -2;
    int HTP_SELECT_PROFILES_SERIAL_NO_COL = 0;
    int HTP_SELECT_PROFILES_PROFILE_NAME_COL = 1;
    int HTP_SELECT_PROFILES_NO_OF_SCANS_COL = 2;
    int HTP_SELECT_PROFILES_CHECK_BOX_COL = 3;
    int HTP_SELECT_PROFILES_HIDDEN_IS_PARENT_NAME_BOOLEAN_COL = 4;
    int DEFAULT_HTP_SEARCH = 0;
    int AGILENT_HTP_SEARCH = 1;

    int DEFAULT_GPQA_SEARCH = 0;
    int AGILENT_GPQA_SEARCH = 1;

    //LCMS GPQA
    int MATCHED_FRAGMENTS_ONLY = 1;
    int MATCHED_AND_UNMATCHED_FRAGMENTS = 2;

    int LCMS_DATA_ANALYSIS_MS_PROFILE_TABLE = 11;
    int LCMS_DATA_ANALYSIS_MS_SEARCH_PANEL_ABBREVIATION_COLUMN = 5;
    int LCMS_DATA_ANALYSIS_MS_SEARCH_PANEL_CATEGORY_COLUMN = 4;
    int LCMS_DATA_ANALYSIS_MS_SEARCH_PANEL_DELTAMASS_COLUMN = 2;
    int LCMS_DATA_ANALYSIS_MS_SEARCH_PANEL_EXPERIMENTALMZ_COLUMN = 0;
    int LCMS_DATA_ANALYSIS_MS_SEARCH_PANEL_HIGHLIGHT_COLOR_NO_HIDDEN_COL = 9;
    int LCMS_DATA_ANALYSIS_MS_SEARCH_PANEL_INTENSITY_COLUMN = 3;
    int LCMS_DATA_ANALYSIS_MS_SEARCH_PANEL_IONTYPE_COLUMN = 6;
    int LCMS_DATA_ANALYSIS_MS_SEARCH_PANEL_PROFILEGLYCANIDHIDDEN_COL = 8;
    int LCMS_DATA_ANALYSIS_MS_SEARCH_PANEL_THEORETICALMZ_COLUMN = 1;
    int LCMS_DATA_ANALYSIS_MS_SEARCH_VALUE = 5;
    int LCMS_DATA_ANALYSIS_MSMS_SEARCH_VALUE = 6;
    int LCMS_DATA_ANALYSIS_MSMS_SRCH_RESULTS_COMPOSITION_COL = 2;
    int LCMS_DATA_ANALYSIS_MSMS_SRCH_RESULTS_EXPERIMENTALMZ_COL = 3;
    int LCMS_DATA_ANALYSIS_MSMS_SRCH_RESULTS_RANK_COL = 0;
    int LCMS_DATA_ANALYSIS_MSMS_SRCH_RESULTS_SCORE_COL = 6;
    int LCMS_DATA_ANALYSIS_MSMS_SRCH_RESULTS_THEORETICALMZ_COL = 4;
    /**
     * These are listed by name, not by index. In column order they run: 0 serial no, 1 m/z, 2
     * retention time, 3 file name, 4 ion mode, 5 intensity, 6 charge state, 7 hits, 8 matched
     * MS/MS file, 9 isotope label.
     */
    int LCMS_DATA_ANALYSIS_MSPROFILE_PANEL_CHARGESTATE_COLUMN = 6;
    int LCMS_DATA_ANALYSIS_MSPROFILE_PANEL_FILE_NAME_COLUMN = 3;
    int LCMS_DATA_ANALYSIS_MSPROFILE_PANEL_INTENSITY_COLUMN = 5;
    int LCMS_DATA_ANALYSIS_MSPROFILE_PANEL_ION_MODE_COLUMN = 4;
    int LCMS_DATA_ANALYSIS_MSPROFILE_PANEL_ISOTOPE_LABEL_COLUMN = 9;
    int LCMS_DATA_ANALYSIS_MSPROFILE_PANEL_MATCHED_MSMSDATA_FILE_COLUMN = 8;
    int LCMS_DATA_ANALYSIS_MSPROFILE_PANEL_MBYZ_COLUMN = 1;
    int LCMS_DATA_ANALYSIS_MSPROFILE_PANEL_NOOFHITS_COLUMN = 7;
    int LCMS_DATA_ANALYSIS_MSPROFILE_PANEL_RETENTION_TIME_COLUMN = 2;
    int LCMS_DATA_ANALYSIS_MSPROFILE_PANEL_SERIAL_NO_COLUMN = 0;
    int LCMS_DATA_ANALYSIS_PEAK_ALIGNMENT = 8;
    int LCMS_DATA_ANALYSIS_PEAK_DETECTION_PICKING = 7;
    double LCMS_DATA_ANALYSIS_RT_MZ_MATCHING_ERR_TOL = 0.0001;
    int LCMS_DATA_ANALYSIS_SEARCH_PARAMTYPE = 16;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_ABBREVIATION_COL = 9;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_AVERAGE_RETENTION_TIME_COL = 2;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_CID_COL = 1;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_COMPOSITION_COL = 10;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_DELTA_MASS_COL = 5;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_FILE_NAME_HIDDEN_COL = 14;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_IDENTIFIED_COMPOUND_COL = 6;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_IS_MSMS_SEARCH_HIDDEN_COL = 12;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SEQUENCE_COL = 7;
    /**
     * Shares 7 with SEQUENCE_COL, and likewise SUB_CLASS_COL shares 8 with SCORE_COL and
     * SUPER_CLASS_COL shares 6 with IDENTIFIED_COMPOUND_COL. Each pair can address only one column
     * of a given table.
     */
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_MAIN_CLASS_COL = 7;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_OBSERVED_MZ_COL = 4;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PROFILE_NO_HIDDEN_COL = 11;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_RETENTION_TIME_COL = 3;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_ROW_INDEX_HIDDEN_COL = 13;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL = 8;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SUB_CLASS_COL = 8;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SUPER_CLASS_COL = 6;

    int LCMS_DATA_ANALYSIS_SEARCH_TABLE = 12;
    int LCMS_DEFAULT_ISOTOPE_CHARGE = 2;
    double LCMS_DEFAULT_MASS_RESOLUTION = 1000;
    double LCMS_DEFAULT_MAX_PEAK_DUR = 3;
    double LCMS_DEFAULT_MIN_TIME_SPAN = 0.3;
    int LCMS_DEFAULT_MSLEVEL = 1;
    double LCMS_DEFAULT_MZ_DEFAULT = 0.001;
    String LCMS_DEFAULT_RT_RELATIVE_DEFAULT_PARAM = "10";
    /**
     * 0.1f is not exact in binary and widens to 0.10000000149011612 as a double. Float.parseFloat
     * of the text LCMS_DEFAULT_RT_VALUE_DEFAULT_PARAM ("0.1") gives this same float.
     */
    float LCMS_DEFAULT_RT_TOL = 0.1f;
    String LCMS_DEFAULT_RT_VALUE_DEFAULT_PARAM = "0.1";
    double LCMS_DEFAULT_THRESHOLD_INTENSITY = 1000;
    int LCMS_MS_ROW_INDEX_HIDDEN_COL = 9;
    int LCMS_PEAK_ALIGNMENT_TYPE = 2;
    int LCMS_PEAK_DETECTION_AND_PICKING_TYPE = 1;
    int LCMS_PEAK_LIST = 17;

    double LCMS_PEAKLIST_SEARCH_RESULTS_DEFAULT_MS_PROBABILTYSCORE = -1;

    int LCMS_PEAKLIST_TABLE = 0;
    int LCMS_PROFILE_SEL_PROFILENO_HIDDEN_COL = 2;
    int LCMS_PROFILE_SEL_SAMPLE_NAME_COL = 1;
    double LCMS_RETENTION_TIME_AFTER_CORRECTION = 0.5;
    double LCMS_RETENTION_TIME_BEFORE_CORRECTION = 1;
    int LCMS_SELCTED_PEAKLIST_TABLE_INDEX = 23;
    int LCMS_SELCTED_PROFILE_TABLE_INDEX = 22;

    String HORIZONTAL_TYPE = "HORIZONTAL";
    String VERTICAL_TYPE = "VERTICAL";
    String PCA_LOADING_PLOT_CHARTPANEL = "LOADING_PLOT_CHARTPANEL";

    /**
     * 255 is the largest unsigned byte value. If it is stored in a Java byte, it reads back as -1.
     */
    int UNKNOWN_POLARITY = 255;
    String PEAKLIST_NAME = "Peaklist Name";
    String PEAKLIST_TYPE = "PeakListType";
    String PROFILE_TYPE = "ProfileType";


    String FTMS_GUSSIAN = "Gaussian";
    String FTMS_LORENTZIAN = "Lorentzian";
    String FTMS_LORENTZIAN_EXTENDED = "Lorentzian extended";

    int HIGHLIGHT_COLOR_ALL_PROFILE = 1;
    int HIGHLIGHT_COLOR_MULTIPLE_PROFILE = 2;
    int HIGHLIGHT_COLOR_AT_LEAST_TWO_PROFILE = 3;
    int HIGHLIGHT_COLOR_IS_ROW = 4;

    int MAX_FILES_FOR_ALIGNMENT = 10;
    int MAX_FILES_FOR_PEAK_DETECTION = 15;

    int DIFF_ANALYSIS_PEAKLIST_TABLE = 1;

    int PROFILE_DATA = 1;
    int PROFILE_DETAILS_LIST_MBYZ_INDEX = 0;
    int PROFILE_DETAILS_LIST_INTENSITY_INDEX = 1;
    int PROFILE_DETAILS_LIST_ION_TYPE_INDEX = 6;
    int PROFILE_DETAILS_LIST_ISOTOPE_LEVEL_INDEX = 7;

    // LC-MS/MS search with diagnostic peaks
    int RANSAC_ITERATIONS = 0;
    double RANSAC_MIN_NUMBER_OF_POINTS = 20;
    double RANSAC_THRESHOLD_VALUE = 0.07;

    int MSDATA_SEARCHSTATUS_TABLE = 2;
    int MSMSDATA_SEARCHRESULTS_TABLE = 5;

    double DERIVATIVE_THRETHOLD_VALUE = 50;

    double MAXIMUM_RELATIVE_PEAK_HEIGHT = 100;


    int DATABASE_SEARCH_RESULTS_TABLE = 7;

    int MSDATA_SEARCHRESULTS_HIGHLIGHT_ONE = 1;
    int MSDATA_SEARCHRESULTS_HIGHLIGHT_ZERO = 0;


    int ISOTOPIC_SEARCH_VALUE = 4;

    /**
     * Together with ISOTOPIC_SEARCH_VALUE (4) and the LC-MS data-analysis values 5 and 6, these
     * search codes stay distinct; none of them holds 2.
     */
    int MSDATA_SEARCH_VALUE = 1;
    int MSMSDATA_SEARCH_VALUE = 3;


    // Added for addition and subtraction of PPM
    double PPM_VALUE = 0.1;

    /**
     * The text/XLS variant of this dialog puts the same two columns two positions earlier, at 7
     * and 6.
     */
    int SELECT_PROFILE_DLG_PROFILENO_HIDDEN_COL = 9;
    int SELECT_PROFILE_DLG_SELECT_COL = 8;
    int SELECT_PROFILE_DLG_TXTXLS_PROFILENO_HIDDEN_COL = 7;
    int SELECT_PROFILE_DLG_TXTXLS_SELECT_COL = 6;

    /**
     * Completes the PROFILE_DETAILS_LIST indexes above: 0 m/z, 1 intensity, 2 charge state, 6 ion
     * type, 7 isotope level.
     */
    int PROFILE_DETAILS_LIST_CHARGE_STATE_INDEX = 2;


    //HTP + LCMS
    int HTP_LCMS_GALMETIA_SEARCH = 2;
    /**
     * Holds the same value, 2, as HTP_LCMS_GALMETIA_SEARCH, so code that compares against these
     * two values cannot tell them apart.
     */
    int HTP_LCMS_GPQC_SEARCH = 2;


    int MZXML_MZDATA_LOAD_SCAN_DLG_SCAN_NO_COL = 0;
    int MZXML_MZDATA_LOAD_SCAN_DLG_PRECURSOR_MZ_COL = 2;

    int SEARCHRESULTS_TAB = 1;
    int PKL = 4;

    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_INTENSITY_COL = 9;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_AREA_COL = 10;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_GALMETIA_ID_COLUMN = 0;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_FILE_NAME = 0;

    /**
     * These indexes reuse numbers from the search-result columns above (AVERAGE_MBYZ_COL and
     * RETENTION_TIME_COL are both 3, and GALMETIA_ID_COLUMN and FILE_NAME are both 0). Each name
     * makes sense only against the table layout that reads it.
     */
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_AVERAGE_MBYZ_COL = 3;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_DELTA_MASS = 4;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_GALMETIA_ID_COL = 5;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_GALMETIA_SEQUENCE_COL = 6;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PROXIMITY_SCORE_COL = 7;

    /**
     * These sit one lower than INTENSITY_COL (9) and AREA_COL (10) above.
     */
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_INTENSITY_COL_DATA = 8;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_AREA_COL_DATA = 9;

    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_CLASS_NAME_COL = 10;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_COMPOSITION_COL_DATA = 11;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_CHEMICAL_FORMULA_COL = 12;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_GALMETIA_MASS_COL = 13;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_CLASS_COL = 14;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_REACTION_COL = 15;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PATHWAY_COL = 16;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_ENZYME_COL = 17;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_OTHER_DB_COL = 18;

    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_GLYCOSIDIC_MATCH_COL = 19;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_CROSS_RING_MATCH_COL = 20;


    int ANNOTATED_PEAKLIST_TAB = 2;
    String WATER_LOSS_STR = "-H2O";
    String ION_SPECIES_PER_PROFILE_ADDUCT = "ionspecies";

    /**
     * These continue the layout after the glycosidic and cross-ring match columns at 19 and 20.
     */
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PEPTIDE_SEQUENCE_COL = 21;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PEPTIDE_MASS_COL = 22;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PEPTIDE_PERCENTAGE_MATCH_COL = 23;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PEPTIDE_PARAM_COL = 24;

    /**
     * water-loss code = base adduct code + 11 holds for H, Na, Li, formate and NH4. K (3) maps to
     * 15 and Mg (4) maps to 14, so map the two codes explicitly instead of adding 11.
     */
    int ADDUCT_TYPE_H_WITH_WATERLOSS = 11;
    int ADDUCT_TYPE_NA_WITH_WATERLOSS = 12;
    int ADDUCT_TYPE_LI_WITH_WATERLOSS = 13;
    int ADDUCT_TYPE_MG_WITH_WATERLOSS = 14;
    int ADDUCT_TYPE_K_WITH_WATERLOSS = 15;
    int ADDUCT_TYPE_FORMATE_WITH_WATERLOSS = 16;
    int ADDUCT_TYPE_NH4_WITH_WATERLOSS = 17;

    /**
     * A constant expression that the compiler folds: "H" + "-H2O" becomes "H-H2O".
     */
    String ADDUCT_H_WITH_WATERLOSS = "H" + WATER_LOSS_STR;
    String ADDUCT_NA_WITH_WATERLOSS = "Na" + WATER_LOSS_STR;
    String ADDUCT_LI_WITH_WATERLOSS = "Li" + WATER_LOSS_STR;
    String ADDUCT_K_WITH_WATERLOSS = "K" + WATER_LOSS_STR;
    String ADDUCT_MG_WITH_WATERLOSS = "Mg" + WATER_LOSS_STR;
    String ADDUCT_NH4_WITH_WATERLOSS = "NH4" + WATER_LOSS_STR;
    String ADDUCT_FORMATE_WITH_WATERLOSS = "Formate" + WATER_LOSS_STR;
    /**
     * Holds the same "-H2O" text as WATER_LOSS_STR.
     */
    String WATER_LOSS_STRING = WATER_LOSS_STR;

    /**
     * This layout runs 0–17 with no gaps or repeats; the hidden columns start at 12.
     */
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_CID_COL_GPQC = 0;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_AVERAGE_RETENTION_TIME_COL_GPQC = 1;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_RETENTION_TIME_COL_GPQC = 2;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_OBSERVED_MZ_COL_GPQC = 3;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_DELTA_MASS_COL_GPQC = 4;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PEPTIDE_COL_GPQC = 5;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PEPTIDE_MASS_COL_GPQC = 6;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_G_COMP_1_COL_GPQC = 7;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_G_COMP_2_COL_GPQC = 8;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL_GPQC = 9;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_INTENSITY_COL_GPQC = 10;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_AREA_COL_GPQC = 11;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PROFILE_NO_HIDDEN_COL_GPQC = 12;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_ROW_INDEX_HIDDEN_COL_GPQC = 13;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_FILE_NAME_HIDDEN_COL_GPQC = 14;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PROFILE_PEPTIDE_ID_HIDDEN_COL_GPQC = 15;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PROFILE_GALMETIA_ID_1_HIDDEN_COL_GPQC = 16;
    int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PROFILE_GALMETIA_ID_2_HIDDEN_COL_GPQC = 17;

    /**
     * Pairs with PROFILE_DATA (1) above as the second of the two data-mode codes.
     */
    int CENTROID_DATA = 2;

    int GALMETIA_SEARCH_TAB_INDEX = 0;
    int GPQC_SEARCH_TAB_INDEX = 1;

    int MAX_PROFILES_SEL_ALLOWED_FOR_LCMS_BEFORE_FILE_LOADING = 1;

    double LCMS_DEFAULT_CHROMATOGRAPHIC_THRESHOLD_VALUE = 0.1;
    double LCMS_DEFAULT_MIN_RELATIVE_HEIGHT_VALUE = 0.2;
    double LCMS_DEFAULT_MIN_RATIO_VALUE = 0.5;
    double LCMS_DEFAULT_MIN_TIME_SPAN_FOR_LOCAL_MINIMA = 0.2;

    /**
     * The values 1–4 are written in hex, but 0x03 equals 0x01 | 0x02, so they act as distinct
     * codes and cannot be combined as bits.
     */
    byte THERMO_WITH_PRODUCT_ION_CHARGE_LIST = 0x01;
    byte THERMO_WITHOUT_PRODUCT_ION_CHARGE_LIST = 0x02;
    byte MZXML_WITH_CHARGE_LIST = 0x03;
    byte MZDATA_WITH_CHARGE_LIST_EMPTY = 0x04;

    // Variables related to Quantitation Tags.
    String TMT_126 = "126.13";
    String TMT_127 = "127.13";
    String TMT_128 = "128.13";
    String TMT_129 = "129.14";
    String TMT_130 = "130.14";
    String TMT_131 = "131.14";

    int QUANTITATION_SELECT_PROFILES_CHECK_BOX_COL = 0;
    /**
     * The default of 6 lies in the range 2–20 and matches the six label strings defined above.
     */
    int MIN_NO_OF_TMT_ION = 2;
    int MAX_NO_OF_TMT_ION = 20;
    int DEFAULT_TMT_NO_OF_ION = 6;
    /**
     * 0.01f widens to 0.009999999776482582 as a double, slightly below 0.01, which matters in
     * tolerance comparisons made in double.
     */
    float TMT_DEFAULT_MASS_TOLERANCE = 0.01f;

    int HIDDEN_COL_FOR_SCAN_SELECTION = 1;

    int STRING_TYPE = 3;
    int DOUBLE_TYPE = 4;

    /**
     * These six names pair by their numeric suffix with the six masses below.
     */
    String OXY_TMT_126 = "aminoxyTMT6 126";
    String OXY_TMT_127 = "aminoxyTMT6 127";
    String OXY_TMT_128 = "aminoxyTMT6 128";
    String OXY_TMT_129 = "aminoxyTMT6 129";
    String OXY_TMT_130 = "aminoxyTMT6 130";
    String OXY_TMT_131 = "aminoxyTMT6 131";

    /**
     * These are boxed Double objects, not compile-time constants, and they are autoboxed when the
     * interface initializes. Compare them with equals or doubleValue, because == compares object
     * identity. The values increase with the suffix.
     */
    Double MASS_OXY_TMT_126 = 126.12773;
    Double MASS_OXY_TMT_127 = 127.13108;
    Double MASS_OXY_TMT_128 = 128.13444;
    Double MASS_OXY_TMT_129 = 129.13779;
    Double MASS_OXY_TMT_130 = 130.14115;
    Double MASS_OXY_TMT_131 = 131.13818;

    int CORRECTION_FACTOR_TBL_CELL_MINVAL = 0;
    int CORRECTION_FACTOR_TBL_CELL_MAXVAL = 100;

    int NOT_ELIGIBLE_FOR_TMT = 0;
    int PARTIAL_ELIGIBLE_FOR_TMT = 1;
    int FULLY_ELIGIBLE_FOR_TMT = 2;

    String BRUKER_EXE_PATH = "BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH";

    /**
     * Separate from the CALCULATE_ codes below, which also use 1–4, so a stored number only has
     * meaning together with its field.
     */
    int CLOSEST_PEAK_ALGO_TYPE = 1;
    int HIGHEST_INTENSITY_ALGO_TYPE = 2;
    int SUM_INTENSITY_ALGO_TYPE = 3;
    int AVERAGE_INTENSITY_ALGO_TYPE = 4;

    int CALCULATE_SUM_INTENSITY = 0x01;
    int CALCULATE_AVERAGE_INTENSITY = 0x02;
    int CALCULATE_MEDIAN_INTENSITY = 0x03;
    int CALCULATE_STD_DEV_INTENSITY = 0x04;

    int TMT_PROFILE_TYPE = 20;

    //TMT normalization types
    int NORMALIZE_MAX_INTENSITY_ALGO_TYPE = 1;
    int NORMALIZE_MEAN_INTENSITY_ACROSS_TMT_IONS_ALGO_TYPE = 2;

    double DEFAULT_TMT_ION_MASS = 126.13;

    int MAX_TOP_RANKED_GALMETIA_COUNT_TO_BE_CONSIDERED = 1;
    String TOP_RANKED_GALMETIA_COUNT_KEY = "TOP_RANKED_GALMETIA_COUNT";

    /**
     * Ten consecutive positions, 0–9, with no gaps.
     */
    int QUANTITATION_GLYCANID_INDEX = 0;
    int QUANTITATION_AVGRT_INDEX = 1;
    int QUANTITATION_MByZ_INDEX = 2;
    int QUANTITATION_ADDUCT_INDEX = 3;
    int QUANTITATION_CHARGESTATE_INDEX = 4;
    int QUANTITATION_COMPOSITION_INDEX = 5;
    int QUANTITATION_MASS_INDEX = 6;
    int QUANTITATION_GSC_INDEX = 7;
    int QUANTITATION_AVGRANK_INDEX = 8;
    int QUANTITATION_AVGSCORE_INDEX = 9;

    // Maximum number of Thermo files loaded at one time
    int MAX_THERMO_FILES_LOADING_SELECTION_LIMIT = 20;

    int FILTER_RESULTS_PANEL_TAB_INDEX = 0;
    int FILTER_COLUMN_PANEL_TAB_INDEX = 1;
    /**
     * One below the 65,536-row limit of an .xls worksheet.
     */
    int MAX_ROW_LIMIT_FOR_XLS_FILE = 65535;

    // Minimum intensity in peak list
    double LCMS_MIN_PEAK_HEIGHT_DEFAULT = 20000;
    double LCMS_MIN_PEAK_HEIGHT_MIN = 1;
    /**
     * 1e10 exceeds Integer.MAX_VALUE (about 2.147e9), so this must stay a double; a cast to int
     * clamps it to 2147483647. The default of 20000 lies inside 1 to 1e10.
     */
    double LCMS_MIN_PEAK_HEIGHT_MAX = 10000000000.0;

    // Minimum intensity in automated peak detection template for OT-Fusion
    double LCMS_MIN_PEAK_HEIGHT_DEFAULT_FOR_OT_FUSION_TEMPLATE = 50000;

    // Minimum intensity in automated peak detection template for Q-Exactive
    double LCMS_MIN_PEAK_HEIGHT_DEFAULT_FOR_Q_EXACTIVE_TEMPLATE = 40000;

    int TERMINATE_APP = 0;
    int STOP_SERVER = 1;
    int MULTIPLICATION_FACTOR_FOR_IMAGE_HEIGHT = 15;
}
