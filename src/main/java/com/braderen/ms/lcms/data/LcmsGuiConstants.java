/*
 * Declares shared constants for the LC-MS user interface: integer ids for file-chooser dialogs,
 * red-green-blue colour components, a table of seven marker strings, and four column indexes. Only
 * the column indexes are non-final static fields. Nothing here computes anything; other code reads
 * these values directly.
 */
package com.braderen.ms.lcms.data;

public class LcmsGuiConstants {
	
	/**
	 * These are compile-time constants, so Java inlines them into classes that use them. A changed
	 * number reaches those classes only after they are recompiled.
	 */
	public static final int NEW_PROJECT_FILECHOOSER = 1001;
	public static final int OPEN_PROJECT_FILECHOOSER = 1002;
	public static final int OPEN_PROFILE_FILECHOOSER = 1003;
	public static final int LOAD_SEQUENCE_FILECHOOSER = 1003;
	public static final int OPEN_GENOME_SEQUENCE_FILECHOOSER = 1004;
	public static final int LOAD_MASKEDSEQUENCE_FILECHOOSER = 1005;
	public static final int OPEN_CSV_FILECHOOSER = 1006;
	public static final int OPEN_HTML_FILECHOOSER = 1007;
	public static final int OPEN_XLS_FILECHOOSER = 1008;
	public static final int SAVE_JPEG_FILECHOOSER = 1009;
	public static final int OPEN_MZDATA_MZXML_FILECHOOSER = 1010;
	public static final int NEW_MZXML_MZDATA_PROJECT_FILECHOOSER = 1011;
	public static final int SAVE_FILE = 1012;
	public static final int OPEN_XLS_EXPORT_FILECHOOSER = 1013;
	public static final int OPEN_HTML_CSV_FILECHOOSER = 1014;
	
	/**
	 * Public shared array: final fixes only the reference, so any class can overwrite its elements
	 * for every other reader.
	 */
	public static final String[] MASS_LOSS_CHAR_ARRAY = new String[] { "", "*", "**", "^", "*^", "***","**^" };
	public static final int  OPEN_HTML_PARAM_FILECHOOSER =1015;

	
/**
 * Each R, G and B trio holds components within 0 to 255 that are meant to be read together as one
 * colour.
 */
public static final int R_COLOR1 = 255;
	
	public static final int G_COLOR1 = 240;
	
	public static final int B_COLOR1 = 250;
	
	
	public static final int R_COLOR2 = 234;
	
	public static final int G_COLOR2 = 255;
	
	public static final int B_COLOR2 = 255;
	

	public static final int R_ROWSELECTION = 178;
	
	public static final int G_ROWSELECTION = 180;
	
	public static final int B_ROWSELECTION = 191;
	
	public static final int R_HIGHLIGHT_IS_ROWSELECTION = 255;
	
	public static final int G_HIGHLIGHT_IS_ROWSELECTION = 203;
	
	public static final int B_HIGHLIGHT_IS_ROWSELECTION = 164;
	
	public static final int R_HIGHLIGHT_ROWSELECTION = 204;
	
	public static final int G_HIGHLIGHT_ROWSELECTION = 187;
	
	public static final int B_HIGHLIGHT_ROWSELECTION = 192;
	
	public static final int OPEN_CSV_EXPORT_FILECHOOSER = 1006;

	public static final int SAVE_CSV_AND_XLS_EXPORT_FILECHOOSER = 1016;
	
	public static final int R_COLOR3 = 237;
	
	public static final int G_COLOR3 = 248;
	
	public static final int R_CELL_HEADER_COLOR = 0;
	
	public static final int G_CELL_HEADER_COLOR = 255;
	
	public static final int B_CELL_HEADER_COLOR = 255;
	
	/**
	 * Not final, so each starts at 0 and holds whatever value was last assigned anywhere in the
	 * program. Readers see 0 until some code sets it.
	 */
	public static int ACCNNO_COLUMN_INDEX;
	public static int DEFINITION_COLUMN_INDEX;
	public static int LENGTH_COLUMN_INDEX;
	public static int SEQNO_COLUMN_INDEX;

}
