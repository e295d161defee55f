/*
 * Holds the application's shared constants in one interface with no methods: display labels and
 * progress texts, string keys for maps and stored records, integer codes for fragment, search,
 * file, adduct and status types, column indices for many tables, and default parameter values with
 * their bounds and masses. Every field is implicitly public, static and final. Any class can read
 * a field as LCMSIAppParameters.NAME, or by its bare name if the class implements the interface.
 * Most groups are plain numbering schemes, so two constants can hold the same value while meaning
 * different things.
 */
package com.braderen.ms.lcms.data;

/**
 * The primitive and String fields are compile-time constants, so Java copies their values into
 * each class that reads them. After a value changes here, every class that reads it must be
 * rebuilt, or it keeps the old value. That does not apply to the arrays, the Double fields or the
 * DecimalFormat fields, which are read at run time.
 */
public interface LCMSIAppParameters {

	/**
	 * Same text as DEFAULT_DB_NAME further down, so the product title and the default database
	 * name compare equal.
	 */
	String PRODUCT_TITLE = "SimGalmetia";
	String STRUC_TITLE = "Galmetia Structure";
	String SHOW_ALL_FRAG_TITLE = "Theoretical Fragments";

	/**
	 * GLYCOSIDIC_LBL and CROSSRING_LBL are capitalised differently from SHOWFRAG_CROSSRING_LBL
	 * ("Cross Ring" against "Cross ring"), and String.equals is case-sensitive, so these labels
	 * never match each other.
	 */
	String GLYCOSIDIC_LBL = "Glycosidic";
	String CROSSRING_LBL = "Cross Ring";
	String PEPTIDE_LBL = "Peptide";
	String SHOWFRAG_CROSSRING_LBL = "Cross ring";
	String PARENT_ION_MBYZ_LBL = "Precursor Ion m/z";
	String PARENT_ION_MASS_LBL = "Precursor Mass";

	/**
	 * The four fragment names come in the same order as the codes GLY_FRAG to CROSS_GLY_FRAG (1 to
	 * 4) and GLYCOSIDIC_FRAGMENT_TYPE to CROSSRING_GLYCOSIDIC_FRAGMENT_TYPE, which also run from 1
	 * to 4.
	 */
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
	 * Carries three trailing spaces, so it does not equal GALMETIA_SEARCH under equals() even though
	 * both read the same on screen.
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
	 * Parameter-type codes 1 to 4. GLYCOPEPTIDE_PARAMTYPE and STRUCTPARAMTYPE further down also
	 * hold 3, the same value as HTP_PARAMTYPE, so a code of 3 alone does not say which of them is
	 * meant.
	 */
	int PARAMTYPE = 1;
	int PEPTIDEPARAMTYPE = 2;
	int HTP_PARAMTYPE = 3;
	int GPQC_PARAMTYPE = 4;

	int NO_SEARCH_RESULTS = 1;

	/**
	 * Lower-case keys for error entries. ERROR_TAG ("ErrCode") further down is a different string,
	 * so it is not interchangeable with ERROR_CODE_NO ("codeNo").
	 */
	String ERROR = "error";
	String ERROR_CODE_NO = "codeNo";
	String ERROR_MSG = "message";

	String SEARCH_RESULT = "search_result";
	String GALMETIA = "galmetia";
	/**
	 * Several keys in this interface share one string, e.g. "id" here and in PEPTIDE_ID, and
	 * "name", "Name", "Mass" and "Galmetia" elsewhere. Code that looks up by string cannot tell such
	 * keys apart.
	 */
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
	 * Numeric codes for the four fragment kinds. They hold the same values as
	 * GLYCOSIDIC_FRAGMENT_TYPE through CROSSRING_GLYCOSIDIC_FRAGMENT_TYPE.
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

	/**
	 * NEW_MAX_RENAME_LEN further down is one less (59), so the two length limits are not
	 * interchangeable.
	 */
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

	/**
	 * Keys are case-sensitive strings. For example, LNODE is "LNode" while FRAG_LNODE is "Lnode",
	 * and RNODE is "RNode" while FRAG_RNODE is "Rnode", so each pair names two different keys.
	 */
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
	String FRAGMENT_NAME = "name";
	String MBYZ = "mbyz";
	String CLVGE_TYPE = "clvge_type";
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
	 * These values equal TXT_XLS (0) and MZDATA_MZXML (2) in the file-type codes further down.
	 */
	int PROJECT_TYPE_MZXML_MZDATA = 2;
	int PROJECT_TYPE_TEXT_XLS = 0;

	String MONOMER_LOSS = "monomer_loss";
	String BRANCH_LOSS = "branch_loss";
	String NGOC_LOSS_LIST = "NGOClossList";

	String UNKOWN = "Unknown";
	String NAME_OF_FRAGMENT = "Name of Fragment";

	/**
	 * Cleavage codes (11 to 14, 21 and 22) share a numeric range with the fragment-type codes
	 * below. For example, 11 is both B_CLVG_TYPE and ZZ_FRAG_TYPE, and 14 is both Y_CLVG_TYPE and
	 * X_FRAG_TYPE, so a bare int has to be read within one of the two schemes.
	 */
	int SEARCH_GALMETIA = 0;
	int SEARCH_FRAGMENTS = 1;
	int Y_CLVG_TYPE = 14;
	int B_CLVG_TYPE = 11;
	int C_CLVG_TYPE = 12;
	int Z_CLVG_TYPE = 13;
	int A_CLVG_TYPE = 21;
	int X_CLVG_TYPE = 22;
	/**
	 * Fragment-type codes 1 to 20, each value used once. The single-letter kinds come first (1 to
	 * 4), then the pairs, then CROSSRING_FRAG_TYPE at 10, then more single and paired kinds from
	 * 11 to 20.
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
	/**
	 * The terminal codes 31 and 32 lie outside both the 1-to-20 fragment range and the 41-to-107
	 * peptide ranges.
	 */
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
	 * Two blocks, 41 to 49 and 51 to 59, each in the order plain, H and A variants of the three
	 * letters. No code in either block equals 50.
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

	/**
	 * The 24 codes follow 60 + 6*i + j, with i taken from Y, Z, X, A (0 to 3) and j from A, B, C,
	 * X, Y, Z (0 to 5). For example, ZA is 60 + 6 + 0 = 66 and XX is 60 + 12 + 3 = 75.
	 */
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
	 * The paired codes follow 84 + 6*i + 2*k + h, with i from Y, Z, X, A, k from A, B, Y (0 to 2),
	 * and h equal to 0 for H and 1 for A. For example, XAB is 84 + 12 + 2 + 1 = 99 and AAY is 107.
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

	/**
	 * Both texts start at <body> and close with </html>, and each anchor has an empty href, so the
	 * link text carries no target.
	 */
	String VIEW_NAME_TXT = "<body><a href = \"\">View carbohydrate name form</a></body></html>";
	String VIEW_CARTOON_TXT = "<body><a href = \"\">View symbolic representations</a></body></html>";
	/**
	 * Same value as DEFAULT_MAX_MZ_ALLOWED_IN_CHART. With DEFAULT_MIN_MZ_ALLOWED_IN_CHART, the
	 * default chart m/z window is 10 to 30000.
	 */
	int MAX_MZ_ALLOWED_IN_CHART = 30000;

	/**
	 * The entities &lt; and &gt; show as angle brackets, so the texts read "<<Previous" and
	 * "Next>>".
	 */
	String HTML_PREV_TEXT = "<body><a href = \"\">&lt;&lt;Previous</a></body></html>";
	String HTML_NEXT_TEXT = "<body><a href = \"\">Next&gt;&gt;</a></body></html>";

	/**
	 * The default range is held as the string "0", while its bounds are the ints 0 and 100. Parse
	 * the string before comparing it with the bounds.
	 */
	String DEFAULT_INTENSITY_RANGE = "0";
	int DEFAULT_INTENSITY_MIN_VALUE = 0;
	int DEFAULT_INTENSITY_MAX_VALUE = 100;
	int DEFAULT_MAX_MZ_ALLOWED_IN_CHART = 30000;
	int DEFAULT_MIN_MZ_ALLOWED_IN_CHART = 10;

	String SELECT_ANY = "Select any";

	int MATCHED_COLOR_CHOICE = 1;
	int UNMATCHED_COLOR_CHOICE = 2;
	int WATER_LOSS_COLOR_CHOICE = 3;
	int AMMONIA_LOSS_COLOR_CHOICE = 4;

	/**
	 * Status codes that use the sign: WIFF_OK is the only positive result, and the two negative
	 * values mark failure cases. WIFF (8) sits with the file-type codes. RESULT_NOT_FOUND further
	 * down also equals -2.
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
	double MIN_PEP_DIFFERENCE_1 = 162.0;

	float MAX_POOR_RATING = (float) 50.0;
	float MAX_GOOD_RATING = (float) 75.0;

	/**
	 * Pixel allowance per platform. It is zero on Mac, so no space is reserved there.
	 */
	int TASKBAR_SIZE_WIN = 25;
	int TASKBAR_SIZE_MAC = 0;

	/**
	 * OS codes start at 1, so BASE (0) matches none of the three platforms.
	 */
	int BASE = 0;
	int WIN_OS = 1;
	int MAC_OS = 2;
	int LINUX_OS = 3;

	int SEARCH_START_OF_WORD = 0;
	int SEARCH_END_OF_WORD = 1;
	int SEARCH_ANYWHERE = 2;

	int DEFAULT_MODE = 2;
	int ALL_MODE = 15;

	String PROJECT_VERSION = "VERSION";

	int HISTORY_ITEMS = 4;

	/**
	 * DEFAULT_THREAD_COUNT lies inside the inclusive range from MIN_THREAD_COUNT to
	 * MAX_THREAD_COUNT, which is 1 to 100.
	 */
	int DEFAULT_THREAD_COUNT = 10;
	int MIN_THREAD_COUNT = 1;
	int MAX_THREAD_COUNT = 100;

	int UNCHECKED = 0;
	int CHECKED = 1;
	int ONPANEL = 0;
	int EXPORT = 1;
	/**
	 * With images, each page limit is halved: 500 becomes 250 for single results, and 50 becomes
	 * 25 for high-throughput results.
	 */
	int PAGELIMIT = 500;
	int PAGELIMIT_SINGLE_WITHIMAGE = 250;
	int PAGELIMIT_SINGLE_WITHOUTIMAGE = 500;
	int PAGELIMIT_HTP_WITHIMAGE = 25;
	int PAGELIMIT_HTP_WITHOUTIMAGE = 50;

	/**
	 * Each "not loaded" code repeats its search code's digit: 3 gives 33 and 4 gives 44.
	 * DEFAULT_SEARCH_TYPE_STATUS (-1) lies outside every search code.
	 */
	int SEARCH_SCORE = 0;
	int GLY_SEARCH_SCORE = 1;
	int GLYCOPEPTIDE_SEARCH = 2;
	int HIGHTHROUGHPUT_GALMETIA_SEARCH = 3;
	int HIGHTHROUGHPUT_GALMETIA_SEARCH_RESULT_NOT_LOADED = 33;
	int GPQC_HTP_SEARCH = 4;
	int DEFAULT_SEARCH_TYPE_STATUS = -1;
	int GPQC_HTP_SEARCH_RESULT_NOT_LOADED = 44;

	int LOAD_HIGHTHROUGHPUT_RESULTS = 5;
	int LOAD_GPQC_HTP_RESULTS = 6;

	int DEFAULT_PROCESS_SEARCH_TYPE = 0;

	String SEQNAME = "seqname";
	String INTENSITY = "Intensity";
	String CHARGE_STATE = "Charge State";
	String SELECT = "Select";

	/**
	 * File-type codes 0 to 4. PKL further down also holds 4, the same as XLS, and MZML holds 19.
	 */
	int TXT_XLS = 0;
	int SEQUENC = 1;
	int MZDATA_MZXML = 2;
	int STRUCTURE = 3;
	int XLS = 4;

	/**
	 * Upper-case column keys. MONOMERS_NAME holds "MONOS_NAME", while the earlier MONOS_NAME holds
	 * the lower-case "monos_name", so the two names map to keys that differ only by case.
	 */
	String MONOMER_TABLE = "MonomerTable";
	String MONOMER = "Monomer";

	String MONOS_ID = "MONOS_ID";
	String MONOMERS_NAME = "MONOS_NAME";
	String MONOS_ABBR = "MONOS_ABBR";

	String GROUP_ID = "GROUP_ID";
	String FUNC_NODE_ID = "FUNC_NODE_ID";

	String FUNC_NODE_NAME = "FUNC_NODE_NAME";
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
	/**
	 * The GR_ prefix keeps these upper-case keys apart from INTRA_RING_LNK_ONE, INTRA_RING_LNK_TWO
	 * and IS_LINEAR above, which hold lower-case or camel-case text.
	 */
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

	int STRUCTPARAMTYPE = 3;
	int DAFAULTPARAM = 0;
	int SEARCHSIMILARPARAM = 1;

	/** for glycopeptide search **/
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

	/**
	 * PEPTIDE holds "Peptide", the same text as PEPTIDE_LBL and PEPTIDE_FILENAME, so a string
	 * comparison cannot tell these three apart.
	 */
	String G_SITES_ONE = "GSites1";
	String G_SITES_TWO = "GSites2";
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
	String GALMETIA_TYPE_NAME = "Name";
	/**
	 * A single comma. Joining the ids 3 and 7 with it gives "3,7", and splitting that text on it
	 * gives back "3" and "7".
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

	/**
	 * The fixed modification is 2 and the variable one is 1. DEFAULT_VAL (-1) lies outside both.
	 */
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

	String XML_EXTENSION = ".xml";

	String PEPTIDE_FILENAME = "Peptide";
	String M = "M";
	String PI_MASS = "PI_Mass";
	String A = "A";
	String ALT_PEPTIDES = "Alt_Peptides";
	String ALT_PROTEIN_ID = "A_PID";
	String GLYCOSIDIC_PEPTIDE_DATA_VECTOR = "GLYCOSIDIC_PEPTIDE_DATA_VECTOR";
	String CROSSRING_PEPTIDE_DATA_VECTOR = "CROSSRING_PEPTIDE_DATA_VECTOR";

	String GLYCOPEPTIDE_LBL = "Glycopeptide";
	String UNDERSCORE = "_";
	String G_MASS = "G_Mass";
	int NEW_MAX_RENAME_LEN = 59;
	/**
	 * FIRSTONE is negative, so it never collides with a zero-based index such as PROFILESEL (0).
	 */
	int FIRSTONE = -1;
	int PROFILESEL = 0;

	String INCLUDE_SUBSTITUENT = "includesubstituent";
	int UPDATE_PROTEIN = 1;
	int UPDATE_ENZYME = 2;
	String SUBSTITUENTS = "substituents";

	/**
	 * Exactly seven spaces to put before menu text.
	 */
	String LEADING_SPACES_FOR_MENUS = "       ";

	int INTEGER_TYPE = 1;
	int FLOAT_TYPE = 2;

	String MS = "MS";
	/**
	 * The default MS level (2) is at most ALLOWED_MS_LEVEL (7). MSLEVEL_ZERO to MSLEVEL_TWO
	 * further down use the plain numbers 0 to 2.
	 */
	int ALLOWED_MS_LEVEL = 7;
	int DEFAULT_MS_LEVEL = 2;
	int MAX_DIGITES = 12;

	float DIVIDER_SIZE_FACTOR = 1.75f;

	int GLYCOSIDIC_FRAGMENT_TYPE = 1;
	int CROSSRING_FRAGMENT_TYPE = 2;
	int GLYCOSIDIC_GLYCOSIDIC_FRAGMENT_TYPE = 3;
	int CROSSRING_GLYCOSIDIC_FRAGMENT_TYPE = 4;

	int WATERS_LCS = 6;
	int THERMO_RAW = 7;
	int AGILENT_CEF = 9;
	
	int DEFAULT_FRAG_ID = -1;
	int ROW_HEIGHT_FOR_TREES = 22;
	
	String XML_CONVERSION_ERROR = "Error id :  64";

	double MIN_MBYZ = 160.0;

	/**
	 * Mass-loss kinds 0 to 6, each used once. NO_MASS_LOSS_TYPE is 0, so a zeroed int reads as "no
	 * loss".
	 */
	int NO_MASS_LOSS_TYPE = 0;
	int WATER_MASS_LOSS_TYPE = 1;
	int DOUBLE_WATER_MASS_LOSS_TYPE = 2;
	int FC_MASS_LOSS_TYPE = 3;
	int FC_WATER_BOTH_MASS_LOSS_TYPE = 4;
	int TRIPPLE_WATER_MASS_LOSS_TYPE = 5;
	int FC_DOUBLE_WATER_MASS_LOSS_TYPE = 6;

	String MSBYMS = "MS/ MS";
	int GPQC_POPUP_INDEX = 5;
	int HTP_POPUP_INDEX = 8;
	String DEFAULT_DB_NAME = "SimGalmetia";
	int MAX_PROTEINID_LEN = 15;
	int MAX_GSITE_ALLOWED = 2;
	int MIN_GSITE_ALLOWED = 1;
	String N_LINKED = "N-linked";
	String O_LINKED = "O-linked";
	String C_LINKED = "C-linked";
	/**
	 * The linkage codes are strings, not ints. They must be compared with equals, so "1" matches
	 * N_LINKED_VAL but the int 1 does not.
	 */
	String N_LINKED_VAL = "1";
	String O_LINKED_VAL = "2";
	String C_LINKED_VAL = "3";
	String UNKNOWN_OR_ALL = "4";
	String N_GALMETIA = "N-Galmetia";
	String O_GALMETIA = "O-Galmetia";
	String C_GALMETIA = "C-Galmetia";
	String UNKNOWN = "Unknown";
	/**  N-[! P]-[S|T]  **/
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
	String NONE = "None";
	String SHOW_IMAGES = "Images";
	/**
	 * The masses are floats, so they keep about seven significant digits. 18.0106f and (float)
	 * 17.02655 are as precise as these fields get.
	 */
	float WATER_MASS = 18.0106f;
	float AMMONIA_MASS = (float) 17.02655;

	String G_SITES = "GSites";
	String GLYCANS = "Glycans";
	String INDEX = "Index";
	String GIDNAME = "Name";
	String PERMATCH = "PerMatch";
	String PEPPERMATCH = "PepPerMatch";
	String COMPSCORE = "CompScore";
	String BRANCHSCORE = "BranchScore";
	String RANKSCORE = "Rank";
	String COMBINEDSCORE = "CombinedScore";
	String GPQCGLYCAN = "Galmetia";

	String ERROR_TAG = "ErrCode";
	String PEP_GP_FRAG_COUNT = "PepGgpCgpFragCount";
	int IS_LINEAR_FRAGMENT = 1;

	int DEFAULT_PARENT_NODE = 1;
	int PROFILE_PARENT_NODE_WITHOUT_CONTENT = 2;

	int DEFAULT_REPORT_OPTION = 0;

	/**
	 * A one-letter amino-acid sequence in upper case, which suits NXST_PATTERN_REG_EXP without any
	 * case conversion.
	 */
	String DEMO_PROTEIN_SEQUENCE = "MTMETQMSQNVCPRNLWLLQPLTVLLLLASADSQAAAPPKAVLKLEPPWINVLQEDSVTLTCQGARSPESDSIQWFHNGNLIPTHTQPSYRFKANNNDSGEYTCQTGQTSLSDPVHLTVLSEWLVLQTPHLEFQEGETIMLRCHSWKDKPLVKVTFFQNGKSQKFSHLDPTFSIPQANHSHSGDYHCTGNIGYTLFSSKPVTITVQVPSMGSSSPMGIIVAVVIATAVAAIVAAVVALIYCRKKRISARSTDPVKAAQFEPPGRQMIAIRKRQLEETNNDYETADGGYMTLNPRAPTDDDKNIYLTLPPNDHVNSNN";
	String PROXIMITY_SCORE = "proximityscore";
	String ADDUCT_MASS_TAG = "adductmass";
	String ADDUCT_TYPE_TAG = "adducttype";
	/**
	 * MASS_H is the proton mass. The seven masses come in the same order as ADDUCT_TYPE_H to
	 * ADDUCT_TYPE_AMMONIUM (0 to 6), so the nth mass goes with adduct code n.
	 */
	double MASS_H = 1.007276;
	double MASS_NA = 22.989218;
	double MASS_LI = 7.015455;
	double MASS_K = 38.963158;
	double MASS_MG = 11.9919730;
	double MASS_FORMATE = 44.998203;
	double MASS_NH4 = 18.0338230;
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
    String ADDUCT_FORMAT_DISPLAY = "Formate (HCOO\u207B )"; // U+207B is the Unicode superscript minus sign
    String ADDUCT_MG = "Mg";
    String ADDUCT_NH4 = "NH4";
	
	/**
	 * The show setting is 1 and the hide setting is 0.
	 */
	int SHOW_ALWAYS = 1;
	int DO_NOT_SHOW = 0;
	
	// USER SETTINGS TAGS
	String CHECK_HTP_SEARCH_STATUS_ON_STARTUP = "CHECK_HTP_SEARCH_STATUS_ON_STARTUP";	
	String RELATIVE_INTENSITY_PERCENT = "RELATIVE_INTENSITY_PERCENT";
	String READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE = "READ_CHARGE_STATE_FROM_WATERS_LCS_PROFILE";
	
	/**
	 * final fixes only the array reference. Index i holds the digit i as text, for example element
	 * 3 is "3". In JOINING_ION_MODE_ARRAY, index 0 is the positive mode and index 1 the negative.
	 */
	String[] MULTIPLICATIVE_FACTOR_ARRAY = {"0","1","2","3","4","5","6","7","8","9"};
	String[] JOINING_ION_MODE_ARRAY = {"+","-"};
	String JOINING_ION_MODE_POSITIVE = "+";
	String JOINING_ION_MODE_NEGATIVE = "-";

	String USE_HTP_PROFILE_LIMITS = "USE_HTP_PROFILE_LIMITS";
	String DISPLAY_PREVIOUS_SEARCH = "DISPLAY_PREVIOUS_SEARCH_PERFORMED";
	String OVERWRITE_RESULTS_IN_CASE_OF_ERROR = "OVERWRITE_RESULTS_IN_CASE_OF_ERROR";
	String HTP_PROFILES_COMMON_REDUCING_END_MOD = "HTP_PROFILES_COMMON_REDUCING_END_MOD";
	
	int CHECK_SELECT_COL_INDEX = 4;
	int USER_ADDUCT_CHECK_SELECT_COL_INDEX = 5;
    
	String ADDUCT_MULTIPLE = "Multiple Adducts";
    /**
     * The user-defined adduct code (10) lies between the plain adduct codes 0 to 6 and the
     * water-loss codes 11 to 17.
     */
    int ADDUCT_TYPE_USER_DEF_FOR_SEARCH = 10;
    String USER_DEF_ADDUCT_FOR_SEARCH_PRIMARY_ADDUCT = "UserDef_Adduct_For_Search_Primary_Adduct";
    String USER_DEF_ADDUCT_FOR_SEARCH_NAME = "UserDef_Adduct_For_Search_Name";
	String USER_DEFINED_REDUCING_TERMINAL = "User Defined";
	String FREE = "Free";
	
	String MASS_INCLUDING_RE = "mass_including_RE";	
	int DECIMAL_FORMAT_DIGIT_COUNT = 9;
	
	int FRAG_TYPE_HIDDEN_COLUMN_INDEX = 4;
	
	String DERIVATIZATION = "Derivatization";

	/**
	 * The status values do not follow a scale of success: 0 is failure, 1 is full success and 2 is
	 * partial success.
	 */
	int HTP_LOADING_SUCCESSFULL = 1;
	int HTP_LOADING_UNSUCCESSFULL = 0;
	int HTP_LOADING_PARTIALLY_SUCCESSFULL = 2;

	/**
	 * Unit codes for tolerances. In ppm, a tolerance is relative to m/z, so 10 ppm at m/z 1000 is
	 * 1000 * 10 / 1,000,000 = 0.01 Da.
	 */
	int ERROR_TOL_UNIT_DA = 1;
	int ERROR_TOL_UNIT_MDA = 2;
	int ERROR_TOL_UNIT_PPM = 3;

	float DEFAULT_PARENT_ION_TOLERANCE = 1.0f;
	float DEFAULT_PEAK_TOLERANCE = 0.5f;

	int MIN_MBYZ_VALUE = 1;
	int MAX_MBYZ_VALUE = 2;

	int LINEAR_PLUS_GROUP = 1;
	int LINEAR_NEU_GROUP = 2;
	int LINEAR_PENTOSE_GROUP = 3;
	int LINEAR_HEXOSE_GROUP = 4;

	String DEFAULT_PROFILE_LOADING_OPERATOR = ">=";

	/**
	 * The tag ends with "=", so adding a count gives, for example, "Profile_Allowed_Count=10000"
	 * with MAX_PROFILE_ALLOWED_PER_HTP.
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
	 * Scan-table columns 0 to 12, each index used once. The selection column is 9, and the three
	 * hidden columns follow at 10 to 12.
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
	
	/**
	 * POSITIVE_POLARITY_SERVER further down is 2, which equals BOTH_POLARITY here. A server
	 * polarity value and these client codes use different numberings.
	 */
	int POSITIVE_POLARITY = 1;
	int NEGATIVE_POLARITY = 0;
	int BOTH_POLARITY = 2;
	int HTP_SEARCH_PROFILE_TYPE = -10;
	
	String ANALYST_REG_KEY_32BIT = "ANALYST_REG_KEY_32BIT";
	String ANALYST_REG_KEY_64BIT = "ANALYST_REG_KEY_64BIT";
	String BRUKER_REG_KEY_32BIT = "BRUKER_REG_KEY_32BIT";
	String BRUKER_REG_KEY_64BIT = "BRUKER_REG_KEY_64BIT";
	
	/**
	 * In Java source, "\\" is one backslash. The first pair differs only by the Wow6432Node
	 * segment under HKLM, the 64-bit registry branch for 32-bit software. The second pair holds
	 * identical strings under HKEY_CURRENT_USER.
	 */
	String ANALYST_REG_KEY_VALUE_32BIT = "HKLM\\SOFTWARE\\PE Sciex\\Analyst";
	String ANALYST_REG_KEY_VALUE_64BIT = "HKLM\\SOFTWARE\\Wow6432Node\\PE Sciex\\Analyst";
	String BRUKER_REG_KEY_VALUE_32BIT = "HKEY_CURRENT_USER\\Software\\Bruker Daltonik\\CompassXport";
	String BRUKER_REG_KEY_VALUE_64BIT = "HKEY_CURRENT_USER\\Software\\Bruker Daltonik\\CompassXport";
	
	/**
	 * Only four of this table's columns are named here: 0, 2, 6 and 9.
	 */
	int THERMO_LOAD_SCAN_SCAN_NO_COL_INDEX = 0;
	int THERMO_LOAD_SCAN_PRECURSOR_ION_MZ_EDITABLE_COL_INDEX = 2;
	int THERMO_LOAD_SCAN_RETENTION_TIME_COL_INDEX = 6;
	int THERMO_LOAD_SCAN_SELECTION_COL_NO = 9;
	int DUMMY_NODE_PROFILE_NO = -1;
	int MAX_INQUERY_VALUE = 500;
	
	double NEUTRON_MASS = 1.0033;	
	int MAX_M_VARIABLE_COUNT = 6;
	
	/**
	 * Report profile-table columns 0 to 4. The last two are hidden columns for a boolean and a
	 * file type.
	 */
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
	/**
	 * Separate selection limits for batch mode (100), the general case (3) and the WIFF case (10).
	 * MAX_THERMO_FILES_LOADING_SELECTION_LIMIT further down adds a fourth limit of 20.
	 */
	int AGILENT_CEF_BATCH_MODE_MAX_FILES_LOADING_SELECTION_LIMIT = 100;
	int MAX_FILES_LOADING_SELECTION_LIMIT = 3;
	int MAX_FILES_LOADING_SELECTION_LIMIT_WIFF = 10;
	
	int AGILENT_CEF_SPECIFY_RANGE_SELECT_SCANS_FROM_MS_DATA = 1;
	int AGILENT_CEF_SPECIFY_RANGE_SELECT_SCANS_FROM_MS_MS_DATA = 2;
	int AGILENT_CEF_SPECIFY_RANGE_SELECT_SCANS_FROM_ALL_MS_LEVELS = 3;
	int SELECT_MAX_CEF_PROFILES_LIMIT = 100;
	
	int MSPROFILEINFO_MS_SEARCH_TYPE = 1;
	int SELECT_CEF_PROFILES_CHECK_BOX_COL_INDEX = 2;
	int SELECT_CEF_PROFILES_S_NO_COL_INDEX = 0;
	int SELECT_CEF_PROFILES_PARENT_NAME_COL_INDEX = 1;
	int RESULT_NOT_FOUND = -2;

	/**
	 * Columns 0 to 4, with the hidden parent-name boolean last.
	 */
	int HTP_SELECT_PROFILES_SERIAL_NO_COL = 0;
	int HTP_SELECT_PROFILES_PROFILE_NAME_COL = 1;
	int HTP_SELECT_PROFILES_NO_OF_SCANS_COL = 2;
	int HTP_SELECT_PROFILES_CHECK_BOX_COL = 3;
	int HTP_SELECT_PROFILES_HIDDEN_IS_PARENT_NAME_BOOLEAN_COL = 4;
	
	int DEFAULT_HTP_SEARCH = 0;
	int AGILENT_HTP_SEARCH = 1;
	
	int DEFAULT_GPQA_SEARCH = 0;
	int AGILENT_GPQA_SEARCH = 1;
	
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
	/**
	 * In this layout, indices 6, 7 and 8 each carry two names: super class and identified
	 * compound, sequence and main class, and score and sub class. A cell at one of these indices
	 * is therefore read under either name.
	 */
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_ABBREVIATION_COL = 9;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_AVERAGE_RETENTION_TIME_COL = 2;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_CID_COL = 1;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_COMPOSITION_COL = 10;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_DELTA_MASS_COL = 5;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_FILE_NAME_HIDDEN_COL = 14;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_IDENTIFIED_COMPOUND_COL = 6;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_IS_MSMS_SEARCH_HIDDEN_COL = 12;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SEQUENCE_COL = 7;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_MAIN_CLASS_COL = 7;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_OBSERVED_MZ_COL = 4;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PROFILE_NO_HIDDEN_COL = 11;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_RETENTION_TIME_COL = 3;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_ROW_INDEX_HIDDEN_COL = 13;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SCORE_COL = 8;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SUB_CLASS_COL = 8;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_SUPER_CLASS_COL = 6;
	int LCMS_DATA_ANALYSIS_SEARCH_TABLE = 12;
	/**
	 * Defaults for peak detection: mass resolution 1000.0, peak duration at most 2.0, time span at
	 * least 0.3, and an intensity threshold of 5.0.
	 */
	int LCMS_DEFAULT_ISOTOPE_CHARGE = 3;
	double LCMS_DEFAULT_MASS_RESOLUTION = 1000.0;
	double LCMS_DEFAULT_MAX_PEAK_DUR = 2.0;
	double LCMS_DEFAULT_MIN_TIME_SPAN = 0.3;
	int LCMS_DEFAULT_MSLEVEL = 1;
	double LCMS_DEFAULT_MZ_DEFAULT = 0.05;
	/**
	 * Two relative and absolute RT defaults are stored as text ("10" and "0.1"), while
	 * LCMS_DEFAULT_RT_TOL holds 0.1 as a float.
	 */
	String LCMS_DEFAULT_RT_RELATIVE_DEFAULT_PARAM ="10";
	float LCMS_DEFAULT_RT_TOL = 0.1f;
	String LCMS_DEFAULT_RT_VALUE_DEFAULT_PARAM = "0.1";
	double LCMS_DEFAULT_THRESHOLD_INTENSITY = 5.0;
	int LCMS_MS_ROW_INDEX_HIDDEN_COL = 9;
	int LCMS_PEAK_ALIGNMENT_TYPE = 2;
	int LCMS_PEAK_DETECTION_AND_PICKING_TYPE = 1;
	int LCMS_PEAK_LIST = 17;
	double LCMS_PEAKLIST_SEARCH_RESULTS_DEFAULT_MS_PROBABILTYSCORE = -1.0;
	int LCMS_PEAKLIST_TABLE = 0;
	int LCMS_PROFILE_SEL_PROFILENO_HIDDEN_COL = 2;
	int LCMS_PROFILE_SEL_SAMPLE_NAME_COL = 1;
	double LCMS_RETENTION_TIME_AFTER_CORRECTION = 0.5;
	double LCMS_RETENTION_TIME_BEFORE_CORRECTION = 1.0;
	int LCMS_SELCTED_PEAKLIST_TABLE_INDEX = 23;
	int LCMS_SELCTED_PROFILE_TABLE_INDEX = 22;
	/**
	 * Peak-list columns 0, 1, 2, 5, 6 and 7. The scan number uses -1
	 * (AVERAGE_PEAK_LISTS_SCAN_NO_NOT_AVAILABLE) when no scan is known.
	 */
	int AVERAGE_PEAK_LISTS_CHECK_BOX_COL_INDEX = 6;
	int AVERAGE_PEAK_LISTS_PRECURSOR_MZ_COL_INDEX = 2;
	int AVERAGE_PEAK_LISTS_PROFILE_NAME_COL_INDEX = 0;
	int AVERAGE_PEAK_LISTS_PROFILE_NO_HIDDEN_COL_INDEX = 7;
	int AVERAGE_PEAK_LISTS_RETENTION_TIME_COL_INDEX = 5;
	int AVERAGE_PEAK_LISTS_SCAN_NO_COL_INDEX = 1;
	
	int AVERAGE_PEAK_LISTS_SCAN_NO_NOT_AVAILABLE = -1;
	
	String HORIZONTAL_TYPE = "HORIZONTAL";
	String VERTICAL_TYPE = "VERTICAL";
	String PCA_LOADING_PLOT_CHARTPANEL = "LOADING_PLOT_CHARTPANEL";
	int UNKNOWN_POLARITY = 255;
	String PEAKLIST_NAME = "Peaklist Name";
	String PEAKLIST_TYPE = "PeakListType";
	String  PROFILE_TYPE = "ProfileType";
	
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
	
	/**
	 * Positions inside one profile-detail list: m/z 0, intensity 1, ion type 6, isotope level 7,
	 * and charge state 2 (declared further down).
	 */
	int PROFILE_DATA =1;
	int PROFILE_DETAILS_LIST_MBYZ_INDEX = 0;
	int PROFILE_DETAILS_LIST_INTENSITY_INDEX = 1;
	int PROFILE_DETAILS_LIST_ION_TYPE_INDEX = 6;
	int PROFILE_DETAILS_LIST_ISOTOPE_LEVEL_INDEX = 7;
	
	
	int RANSAC_ITERATIONS = 0;
	
	double RANSAC_MIN_NUMBER_OF_POINTS = 20.0;
	
	double RANSAC_THRESHOLD_VALUE = 0.07;
	
	int MSDATA_SEARCHSTATUS_TABLE = 2;
	int MSMSDATA_SEARCHRESULTS_TABLE = 5;
	
	double DERIVATIVE_THRETHOLD_VALUE = 50.0;
	double MAXIMUM_RELATIVE_PEAK_HEIGHT = 100.0;
	int DATABASE_SEARCH_RESULTS_TABLE = 7;
	int MSDATA_SEARCHRESULTS_HIGHLIGHT_ONE = 1;
	int MSDATA_SEARCHRESULTS_HIGHLIGHT_ZERO = 0;
	int ISOTOPIC_SEARCH_VALUE = 4;
	int MSDATA_SEARCH_VALUE = 1;
	int MSMSDATA_SEARCH_VALUE = 3;
	double PPM_VALUE = 0.1;
	int SELECT_PROFILE_DLG_PROFILENO_HIDDEN_COL = 9;
	int SELECT_PROFILE_DLG_SELECT_COL = 8;
	int SELECT_PROFILE_DLG_TXTXLS_PROFILENO_HIDDEN_COL = 7;
	int SELECT_PROFILE_DLG_TXTXLS_SELECT_COL = 6;
	int PROFILE_DETAILS_LIST_CHARGE_STATE_INDEX = 2;
	
	/**
	 * The galmetia and GPQC high-throughput LC-MS searches both use 2, so this value alone cannot
	 * tell them apart.
	 */
	int HTP_LCMS_GALMETIA_SEARCH = 2;
	int HTP_LCMS_GPQC_SEARCH = 2;
	int MZXML_MZDATA_LOAD_SCAN_DLG_SCAN_NO_COL = 0;
	int MZXML_MZDATA_LOAD_SCAN_DLG_PRECURSOR_MZ_COL = 2;
	int SEARCHRESULTS_TAB = 1;
	int PKL =  4;
	/**
	 * A second results layout. Similar columns sit at other positions here: intensity is 9 without
	 * the _DATA suffix and 8 with it, and area is 10 and 9. The run from 3 to 24, together with
	 * the peptide columns below, uses each index once.
	 */
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_INTENSITY_COL = 9;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_AREA_COL = 10;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_GALMETIA_ID_COLUMN = 0;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_FILE_NAME = 0;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_AVERAGE_MBYZ_COL = 3;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_DELTA_MASS = 4;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_GALMETIA_ID_COL = 5;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_GALMETIA_SEQUENCE_COL = 6;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PROXIMITY_SCORE_COL = 7;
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
	
	/**
	 * WATER_LOSS_STRING further down holds the same "-H2O", so the two constants are
	 * interchangeable in equals.
	 */
	String WATER_LOSS_STR = "-H2O";
	String ION_SPECIES_PER_PROFILE_ADDUCT = "ionspecies";
	
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PEPTIDE_SEQUENCE_COL = 21;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PEPTIDE_MASS_COL = 22;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PEPTIDE_PERCENTAGE_MATCH_COL = 23;
	int LCMS_DATA_ANALYSIS_SEARCH_RESULTS_PEPTIDE_PARAM_COL = 24;
	
	/**
	 * The water-loss codes do not all equal the base adduct code plus 11. H goes 0 to 11, Na 1 to
	 * 12 and Li 2 to 13, but K (3) goes to 15 and Mg (4) to 14. Formate goes 5 to 16 and NH4 6 to
	 * 17.
	 */
	int ADDUCT_TYPE_H_WITH_WATERLOSS = 11;
	int ADDUCT_TYPE_NA_WITH_WATERLOSS = 12;
	int ADDUCT_TYPE_LI_WITH_WATERLOSS = 13;
	int ADDUCT_TYPE_MG_WITH_WATERLOSS = 14;
	int ADDUCT_TYPE_K_WITH_WATERLOSS = 15;
	int ADDUCT_TYPE_FORMATE_WITH_WATERLOSS = 16;
	int ADDUCT_TYPE_NH4_WITH_WATERLOSS = 17;
	
	/**
	 * Joining two constants keeps the result a compile-time constant. For example, "H" + "-H2O"
	 * gives "H-H2O", and ADDUCT_FORMATE_WITH_WATERLOSS starts from ADDUCT_FORMAT and gives
	 * "Formate-H2O".
	 */
	String ADDUCT_H_WITH_WATERLOSS = ADDUCT_H + WATER_LOSS_STR;
	String ADDUCT_NA_WITH_WATERLOSS = ADDUCT_NA + WATER_LOSS_STR;
	String ADDUCT_LI_WITH_WATERLOSS = ADDUCT_LI + WATER_LOSS_STR;
	String ADDUCT_K_WITH_WATERLOSS = ADDUCT_K + WATER_LOSS_STR;
	String ADDUCT_MG_WITH_WATERLOSS = ADDUCT_MG + WATER_LOSS_STR;
	String ADDUCT_NH4_WITH_WATERLOSS = ADDUCT_NH4 + WATER_LOSS_STR;
	String ADDUCT_FORMATE_WITH_WATERLOSS = ADDUCT_FORMAT + WATER_LOSS_STR;
	String WATER_LOSS_STRING = "-H2O";
	
	/**
	 * This layout uses columns 0 to 17 without gaps. The last six (12 to 17) are hidden columns.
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
	int CENTROID_DATA = 2;
	
	int GALMETIA_SEARCH_TAB_INDEX = 0;
	int GPQC_SEARCH_TAB_INDEX =1;
	
	int MAX_PROFILES_SEL_ALLOWED_FOR_LCMS_BEFORE_FILE_LOADING = 1;
	
	double LCMS_DEFAULT_CHROMATOGRAPHIC_THRESHOLD_VALUE = 0.1;	
	double LCMS_DEFAULT_MIN_RELATIVE_HEIGHT_VALUE = 0.2;
	double LCMS_DEFAULT_MIN_RATIO_VALUE = 0.5;
	double LCMS_DEFAULT_MIN_TIME_SPAN_FOR_LOCAL_MINIMA = 0.3;
	
	/**
	 * byte codes 1 to 4, which fit the byte range without a cast.
	 */
	byte THERMO_WITH_PRODUCT_ION_CHARGE_LIST = 1;
	byte THERMO_WITHOUT_PRODUCT_ION_CHARGE_LIST = 2;
	byte MZXML_WITH_CHARGE_LIST = 3;
	byte MZDATA_WITH_CHARGE_LIST_EMPTY = 4;
	
	/**
	 * Each label is the matching MASS_OXY_TMT mass rounded to two decimals. For example, 129.13779
	 * becomes "129.14" and 126.12773 becomes "126.13", the same value as DEFAULT_TMT_ION_MASS.
	 */
	String TMT_126 = "126.13";
	String TMT_127 = "127.13";
	String TMT_128 = "128.13";
	String TMT_129 = "129.14";
	String TMT_130 = "130.14";
	String TMT_131 = "131.14";	
	
	int QUANTITATION_SELECT_PROFILES_CHECK_BOX_COL = 0;
	/**
	 * DEFAULT_TMT_NO_OF_ION (6) equals the six labels from 126 to 131 and lies inside the
	 * inclusive range 2 to 20.
	 */
	int MIN_NO_OF_TMT_ION =2;
	int MAX_NO_OF_TMT_ION= 20;
	int DEFAULT_TMT_NO_OF_ION = 6;
	float TMT_DEFAULT_MASS_TOLERANCE = 0.25f;
	int HIDDEN_COL_FOR_SCAN_SELECTION = 1;	
	int STRING_TYPE = 3;
	int DOUBLE_TYPE = 4;
		
	String OXY_TMT_126 = "aminoxyTMT6 126";
	String OXY_TMT_127 = "aminoxyTMT6 127";
	String OXY_TMT_128 = "aminoxyTMT6 128";
	String OXY_TMT_129 = "aminoxyTMT6 129";
	String OXY_TMT_130 = "aminoxyTMT6 130";
	String OXY_TMT_131 = "aminoxyTMT6 131";
	
	/**
	 * Boxed Double fields, created when the interface is initialized rather than copied into the
	 * classes that read them.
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
	 * Peak-choice algorithms are numbered 1 to 4, and the intensity statistics below use a
	 * separate 1-to-4 numbering.
	 */
	int CLOSEST_PEAK_ALGO_TYPE = 1;
	int HIGHEST_INTENSITY_ALGO_TYPE = 2;
	int SUM_INTENSITY_ALGO_TYPE = 3;
	int AVERAGE_INTENSITY_ALGO_TYPE = 4;
	
	int CALCULATE_SUM_INTENSITY = 1;
	int CALCULATE_AVERAGE_INTENSITY = 2;
	int CALCULATE_MEDIAN_INTENSITY = 3;
	int CALCULATE_STD_DEV_INTENSITY = 4;
	
	int TMT_PROFILE_TYPE = 20;
	
	int NORMALIZE_MAX_INTENSITY_ALGO_TYPE = 1;
	int NORMALIZE_MEAN_INTENSITY_ACROSS_TMT_IONS_ALGO_TYPE = 2;
	
	double DEFAULT_TMT_ION_MASS = 126.13;
	
	/**
	 * Only the top-ranked galmetia is counted by default. The key below names the setting that holds
	 * this value.
	 */
	int MAX_TOP_RANKED_GALMETIA_COUNT_TO_BE_CONSIDERED = 1;
	String TOP_RANKED_GALMETIA_COUNT_KEY ="TOP_RANKED_GALMETIA_COUNT";
	
	/**
	 * Positions 0 to 9 in a quantitation row, each used once.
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
		
	int MAX_THERMO_FILES_LOADING_SELECTION_LIMIT = 20;
	
	int  FILTER_RESULTS_PANEL_TAB_INDEX = 0;
	int  FILTER_COLUMN_PANEL_TAB_INDEX = 1;
	/**
	 * One less than the 65,536 rows a binary .xls sheet can hold.
	 */
	int MAX_ROW_LIMIT_FOR_XLS_FILE =65535;
		
	/**
	 * The default minimum peak height and both template defaults lie inside the inclusive range
	 * 1.0 to 10,000,000,000.0.
	 */
	double LCMS_MIN_PEAK_HEIGHT_DEFAULT = 10000.0;
	double LCMS_MIN_PEAK_HEIGHT_MIN = 1.0;
	double LCMS_MIN_PEAK_HEIGHT_MAX = 10000000000.0;
	double LCMS_MIN_PEAK_HEIGHT_DEFAULT_FOR_OT_FUSION_TEMPLATE = 50000.0;
	double LCMS_MIN_PEAK_HEIGHT_DEFAULT_FOR_Q_EXACTIVE_TEMPLATE = 40000.0;
	
	int TERMINATE_APP = 0;
	int STOP_SERVER = 1;
	
	int MULTIPLICATION_FACTOR_FOR_IMAGE_HEIGHT = 15;
	
	/**
	 * Text keys for RT search settings and for the custom database-name range.
	 */
	String IS_RT_SEARCH = "isrtsearch";
	String ITS_RT_VALUE = "rtvalue";
	String ITS_RT_TOLERANCE = "rttolerance";
	
	String ITS_CUSTOM_DBNAME_START = "customdbnamestart";
	String ITS_CUSTOM_DBNAME_END = "customdbnameend";
	
	String DTD_VALIDATION_KEY = "VALIDATION_OF_DTD_FOR_SEARCH";
	
	int SELECT_DATABASE_COL_INDEX = 3;
	
	double SPECIFY_RANGE_MIN_INTENSITY_DEFAULT = 0.01;
	
	/**
	 * Columns 0 to 7, each used once. The MS/MS data column (4) is declared last but sits between
	 * retention time and precursor m/z.
	 */
	int ABSCIEX_LOADSCAN_DLG_CYCLE_NO_COL=0;
	int ABSCIEX_LOADSCAN_DLG_EXPERIMENT_NO_COL =1;
	int ABSCIEX_LOADSCAN_DLG_SCAN_NO_COL=2;
	int ABSCIEX_LOADSCAN_DLG_RETENTION_TIME_COL=3;
	int ABSCIEX_LOADSCAN_DLG_PRECURSOR_MZ_COL=5;
	int ABSCIEX_LOADSCAN_DLG_CHARGE_STATE_COL =6; 
	int ABSCIEX_LOADSCAN_DLG_SELECT_SCAN_COL = 7;
	int ABSCIEX_LOADSCAN_DLG_MSMS_DATA_COL = 4;
	
	/**
	 * List positions for one loaded scan record. Indices 3 and 9 have no constant here.
	 */
	int WIFF_MZ_LIST_INDEX= 0;
	int WIFF_INTENSITY_LIST_INDEX=1;
	int WIFF_PROFILE_NAME_INDEX=2;
	int WIFF_MSLEVEL_INDEX=4;
	int WIFF_PRECURSOR_MZ_INDEX=5;
	int WIFF_CHARGE_STATE_INDEX=6;
	int WIFF_RETENTION_TIME_INDEX=7;
	int WIFF_SCANNO_INDEX = 8;
	int WIFF_CYCLE_NO_INDEX=10;
	int WIFF_EXPERIMENT_NO_INDEX=11;
	int WIFF_CENTROIDEDDATA_INDEX=12;
	int WIFF_POLARITY_INDEX=13;
	int WIFF_INSTRUMENT_TYPE_INDEX=14;
		
	int MZML = 19;
	
	/**
	 * Zoom steps are symmetric around zero, at +5 and -5.
	 */
	int CARTOON_ZOOM_IN_LEVEL = 5;
	int CARTOON_ZOOM_OUT_LEVEL = -5;
	int POSITIVE_POLARITY_SERVER = 2;
	
	String ZOOM_IN_ACTION = "ZOOM_IN";
	String ZOOM_OUT_ACTION = "ZOOM_OUT";
	String ROTATE_LEFT_ACTION = "ROTATE_LEFT";
	String ROTATE_RIGHT_ACTION = "ROTATE_RIGHT";
	String DELETE_ACTION = "DELETE";
	
	/**
	 * Search status codes 1 to 3. NO_SEARCH_PERFORMED is 1, which is also the value of
	 * NO_SEARCH_RESULTS near the top.
	 */
	int SEARCH_WITH_NO_RESULTS_FOUND = 3;
	int SEARCH_WITH_RESULTS =2;
	int NO_SEARCH_PERFORMED = 1;
	
	int LCMS_SELCTED_PROFILE_TABLE_POLARITY_INDEX = 1;
	int LCMS_SELCTED_PROFILE_TABLE_ADDUCT_INDEX = 2;
	int LCMS_SELCTED_PROFILE_TABLE_SELECTED_PROFILE_INDEX = 0;
	
	/**
	 * Eleven odd widths from 5 to 25 in steps of 2, so each window has a middle point. The default
	 * width 15 sits at index 5.
	 */
	String[] SMOOTH_CHROMATOGRAM_FILTER_COMBOBOX_VALUES = {
			"5", "7", "9", "11", "13", "15", "17", "19", "21", "23", "25"
	};
	
	int LCMS_DEFAULT_SMOOTHING_FILTER_WIDTH = 15;
	/**
	 * Each default lies inside its own inclusive range: local maxima 3 in 1 to 10000, baseline
	 * 50.0 in 1.0 to 100.0.
	 */
	int LCMS_REMOVE_PEAK_WITH_LOCAL_MAXIMA_DEFAULT = 3;
	int LCMS_REMOVE_PEAK_WITH_LOCAL_MAXIMA_MIN = 1;
	int LCMS_REMOVE_PEAK_WITH_LOCAL_MAXIMA_MAX = 10000;	
	
	double LCMS_REMOVE_PEAK_WITH_BASELINE_DEFAULT = 50.0;
	double LCMS_REMOVE_PEAK_WITH_BASELINE_MIN = 1.0;
	double LCMS_REMOVE_PEAK_WITH_BASELINE_MAX = 100.0;
	
	double LCMS_PEAK_DETECTION_DEFAULT_RT_VALUE_DEFAULT_PARAM  = 0.1;
	
	double LCMS_PEAK_ALIGNMENT_DEFAULT_RT_VALUE_DEFAULT_PARAM = 0.2;
	int LCMS_PEAKLIST_SEL_SAMPLE_NAME_COL = 3;
	int LCMS_PEAKLIST_SEL_PROFILENO_HIDDEN_COL = 4;
	
	double LCMS_PEAK_ALIGNMENT_DEFAULT_MZ_DEFAULT = 0.001;
	
	/**
	 * Adduct m/z tolerance defaults and bounds in Da and in ppm. The ppm default of 10.0 is 0.01
	 * Da at m/z 1000, tighter than the Da default of 0.05.
	 */
	double LCMS_PEAK_DETECTION_ADDUCT_PARAM_MZ_VALUE_DEFAULT_DA = 0.05;
	double LCMS_PEAK_DETECTION_ADDUCT_PARAM_MZ_VALUE_MIN_DA = 0.00001;
	double LCMS_PEAK_DETECTION_ADDUCT_PARAM_MZ_VALUE_MAX_DA = 100;
	
	double LCMS_PEAK_DETECTION_ADDUCT_PARAM_MZ_VALUE_DEFAULT_PPM = 10.0;
	double LCMS_PEAK_DETECTION_ADDUCT_PARAM_MZ_VALUE_MIN_PPM = 0.001;
	double LCMS_PEAK_DETECTION_ADDUCT_PARAM_MZ_VALUE_MAX_PPM = 1000;
	
	/**
	 * Default 1.0 within 0.0 to 100.0 for the minimum height relative to the XIC base peak. The
	 * fold-difference default of 5 lies within 1 to 10.
	 */
	double LCMS_MIN_PEAK_HEIGHT_WRT_BASE_PEAK_OF_XIC_DEFAULT = 1.0;
	double LCMS_MIN_PEAK_HEIGHT_WRT_BASE_PEAK_OF_XIC_MIN = 0.0;
	double LCMS_MIN_PEAK_HEIGHT_WRT_BASE_PEAK_OF_XIC_MAX = 100.0;	
	
	int LCMS_MAXIMUM_FOLD_DIFF_OF_HIGH_AND_LOW_PEAK_DEFAULT = 5;
	int LCMS_MAXIMUM_FOLD_DIFF_OF_HIGH_AND_LOW_PEAK_MIN = 1;
	int LCMS_MAXIMUM_FOLD_DIFF_OF_HIGH_AND_LOW_PEAK_MAX = 10;
	
	/**
	 * The pattern "0.0000" always prints four decimals and at least one integer digit. For
	 * example, 123.45678 prints as 123.4568 with DecimalFormat's default HALF_EVEN rounding, and
	 * 0.5 prints as 0.5000. The decimal separator follows the default locale at class
	 * initialization.
	 */
	java.text.DecimalFormat MZ_DECIMAL_FORMAT = new java.text.DecimalFormat("0.0000");
	java.text.DecimalFormat RT_DECIMAL_FORMAT = new java.text.DecimalFormat("0.0000");
	java.text.DecimalFormat INTENSITY_DECIMAL_FORMAT = new java.text.DecimalFormat("0.0000");

}
