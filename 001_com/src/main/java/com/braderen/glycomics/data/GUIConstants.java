/*
 * Holds fixed numbers for the GUI in static fields with no methods: file-chooser IDs, colour
 * channel values, table column and cell indexes, a marker string array and two size limits.
 * Callers read the fields directly. The final int fields are compile-time constants, so Java
 * copies their values into each class that reads them, and a changed value only takes effect in
 * classes recompiled against this one.
 */
package com.braderen.glycomics.data;

public class GUIConstants {
	
	/**
	 * Unlike the fields below, this one is not final, so it is not copied into callers, and a
	 * reassignment at run time is seen by every class that reads it afterwards.
	 */
	public static int SEQNO_COLUMN_INDEX = 0;

	/**
	 * File-chooser IDs. They are not all unique: OPEN_CSV and OPEN_CSV_EXPORT share 1006. A switch
	 * on these IDs cannot tell such a pair apart.
	 */
	public final static int NEW_PROJECT_FILECHOOSER = 1001;
	
	public final static int OPEN_PROJECT_FILECHOOSER = 1002;
	
	public final static int OPEN_PROFILE_FILECHOOSER = 1003;
	
	/**
	 * The IDs run from 1001 to 1017 but are not declared in numeric order, so check the whole
	 * class before choosing a new value.
	 */
	public final static int LOAD_SEQUENCE_FILECHOOSER = 1017;
	
	public final static int OPEN_GENOME_SEQUENCE_FILECHOOSER = 1004;
	
	public final static int LOAD_MASKEDSEQUENCE_FILECHOOSER = 1005;
	
	public final static int OPEN_CSV_FILECHOOSER = 1006;
	
	public final static int OPEN_HTML_FILECHOOSER = 1007;
	
	public final static int OPEN_XLS_FILECHOOSER = 1008;
	
	public final static int SAVE_JPEG_FILECHOOSER = 1009;
	
	public final static int OPEN_MZDATA_MZXML_FILECHOOSER = 1010;
	
	public final static int NEW_MZXML_MZDATA_PROJECT_FILECHOOSER = 1011;
	
	public final static int SAVE_FILE = 1012;
	
	public final static int OPEN_XLS_EXPORT_FILECHOOSER = 1013;
	
	public final static int OPEN_HTML_CSV_FILECHOOSER = 1014;
	
	/**
	 * Seven strings built from '*' and '^', read by index 0 to 6; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final static String[] MASS_LOSS_CHAR_ARRAY = new String[]{"","*","**","^","*^","***","**^"};
	
	public final static int OPEN_HTML_PARAM_FILECHOOSER = 1015;
	
	/**
	 * Fields whose R_, G_ and B_ names share a suffix belong together; every value lies in 0 to
	 * 255, the range of one 8-bit colour channel.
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
	
	// Color for Cell Header
	public static final int R_CELL_HEADER_COLOR = 0;
	
	public static final int G_CELL_HEADER_COLOR = 255;
	
	public static final int B_CELL_HEADER_COLOR = 255;
	
	// Column indexes of the residue modification details table
	
	public static final int RESIDUES_MODIFICATION_DETAILS_CHECK_BOX_COLUMN = 0;
	
	/**
	 * The six indexes from 0 to 5 are consecutive, so moving one column means renumbering the
	 * others so that no two share an index.
	 */
	public static final int RESIDUES_MODIFICATION_DETAILS_MODIFIED_RESIDUE_COLUMN = 1;
	
	public static final int RESIDUES_MODIFICATION_DETAILS_REPLACED_GROUP_COLUMN = 2;
	
	public static final int RESIDUES_MODIFICATION_DETAILS_CARBON_POSITION_COLUMN = 3;	

	public static final int RESIDUES_MODIFICATION_DETAILS_REPLACED_WITH_COLUMN = 4;

	public static final int RESIDUES_MODIFICATION_DETAILS_DELTA_MASS_COLUMN = 5;	
	
	public static final int MODIFICATION_DETAILS_TABLE_CELL_EDITOR_INDEX = 0;
	
	public static final int MODIFICATION_DETAILS_TABLE_CELL_RENDERER_INDEX = 1;
	
	public static final int MODIFICATION_DETAILS_TAG_NAME_COLUMN = 0;
	
	public static final int MODIFICATION_DETAILS_MODIFICATION_MASS_COLUMN = 1;
	
	public static final int MAX_LENGTH_OF_CUSTOM_METHOD_NAME = 100;
	
	public static final int GALMETIA_REDUCING_END_ADDITIONAL_USER_DEFINED_MAXIMUM_DIGIT_ALLOWED = 12;
}
