/*
 * Defines integer codes from 0 through 15, with no gaps or repeats, that name kinds of parser; a
 * class that implements the interface can use them without a prefix.
 */
package com.braderen.glycomics.utility;

public interface IParserFactory
{
	//Parser Type
	public static final int KCF_FILE_PARSER 					= 0;
	/**
	 * These are plain ints, so a new parser kind needs a value that no other constant here already
	 * uses.
	 */
	public static final int XML_FILE_PARSER 					= 1;
	public static final int ALL_KCF_DATA_PARSER 				= 2;
	public static final int XLS_FILE_PARSER 					= 3;
	public static final int TXT_FILE_PARSER 					= 4;
	public static final int MZXML_FILE_PARSER 					= 5;
	public static final int MZDATA_FILE_PARSER 					= 6;
	public static final int T2D_FILE_PARSER 					= 7;
	public static final int WIFF_FILE_PARSER 					= 8;
	public static final int LCS_FILE_PARSER 					= 9;
	public static final int THERMO_FILE_PARSER 					= 10;
	/**
	 * WIFF has two codes, 8 and this one.
	 */
	public static final int WIFF_FILE_HEADER_INFO_PARSER 		= 11;
	public static final int AGILENT_CEF_FILE_PARSER 			= 12;
	public static final int MZML_FILE_PARSER 					= 13;
	public static final int WATERS_DDA_FILE_PARSER 				= 14;
	public static final int LCD_FILE_PARSER 					= 15;
	
}
