/*
 * Gathers shared GUI constants: integer codes that tell a file chooser which purpose it serves, a
 * table of marker strings, and red, green and blue triples for table colours. Everything is
 * static, so callers read the values without creating an instance.
 */
package com.braderen.ms.lcms.data;

/**
 * A list of constant values used in project
 */
public class LcmsGuiConstants {

  /**
   * Not final, unlike the rest, so any code can reassign it, and every later reader then sees the
   * new column index.
   */
  public static int SEQNO_COLUMN_INDEX =0;
  
  /**
   * File-chooser codes run from 1001 to 1017, and a caller passes one to select the chooser's
   * purpose, so codes that must be told apart need distinct values.
   */
  public final static int NEW_PROJECT_FILECHOOSER = 1001;
  public final static int OPEN_PROJECT_FILECHOOSER = 1002;
  public final static int OPEN_PROFILE_FILECHOOSER = 1003;
  /**
   * Has its own value, distinct from OPEN_PROFILE_FILECHOOSER, so the two can be told apart by value.
   */
  public final static int LOAD_SEQUENCE_FILECHOOSER=1017;
  public final static int OPEN_GENOME_SEQUENCE_FILECHOOSER=1004;
  public final static int LOAD_MASKEDSEQUENCE_FILECHOOSER=1005;
  public final static int OPEN_CSV_FILECHOOSER=1006;
  public final static int OPEN_HTML_FILECHOOSER=1007;
  public final static int OPEN_XLS_FILECHOOSER=1008;
  public final static int SAVE_JPEG_FILECHOOSER=1009;//Save Images
  public final static int OPEN_MZDATA_MZXML_FILECHOOSER = 1010;
  public final static int NEW_MZXML_MZDATA_PROJECT_FILECHOOSER = 1011;
  public final static int SAVE_FILE = 1012;
  public final static int OPEN_XLS_EXPORT_FILECHOOSER=1013;
  public final static int OPEN_HTML_CSV_FILECHOOSER = 1014;
  
  /**
   * Holds seven marker strings chosen by index, so callers must keep indexes within 0 to 6.
   */
  public final static String[] MASS_LOSS_CHAR_ARRAY = {"","*","**","^","*^","***","**^"};
  
  public final static int OPEN_HTML_PARAM_FILECHOOSER = 1015;
  
  /**
   * Each R, G and B trio holds colour components in the 0-255 range that java.awt.Color accepts.
   */
  public final static int R_COLOR1 = 255;
  public final static int G_COLOR1 = 240;
  public final static int B_COLOR1 = 250;
  
  public final static int R_COLOR2 = 234;
  public final static int G_COLOR2 = 255 ;
  public final static int B_COLOR2 = 255;
  
  public final static int R_ROWSELECTION = 178;
  public final static int G_ROWSELECTION = 180;
  public final static int B_ROWSELECTION = 191;
  
  public final static int R_HIGHLIGHT_IS_ROWSELECTION =255;
  public final static int G_HIGHLIGHT_IS_ROWSELECTION = 203;
  public final static int B_HIGHLIGHT_IS_ROWSELECTION = 164;
  
  public final static int R_HIGHLIGHT_ROWSELECTION = 204;
  public final static int G_HIGHLIGHT_ROWSELECTION = 187;
  public final static int B_HIGHLIGHT_ROWSELECTION = 192;
  
  /**
   * Shares 1006 with OPEN_CSV_FILECHOOSER, so a value comparison cannot tell the two apart, and a
   * switch cannot list both as case labels.
   */
  public final static int OPEN_CSV_EXPORT_FILECHOOSER=1006;
  
  public final static int SAVE_CSV_AND_XLS_EXPORT_FILECHOOSER = 1016;
  
  public final static int R_COLOR3 = 237;
  public final static int G_COLOR3 = 248;
  
  public final static int R_CELL_HEADER_COLOR = 0;
  public final static int G_CELL_HEADER_COLOR = 255;
  public final static int B_CELL_HEADER_COLOR = 255;
}
