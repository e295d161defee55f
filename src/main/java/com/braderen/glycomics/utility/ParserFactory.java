/*
 * Maps an integer parser code to a new parser for one input file format, such as spreadsheets,
 * text, mzXML, mzData, mzML, wiff text, wiff headers, Thermo, Waters or Agilent CEF files. The
 * codes are the unqualified constants inherited from IParserFactory, and each call returns a fresh
 * instance.
 */
package com.braderen.glycomics.utility;

import com.braderen.glycomics.control.AgilentCEFFileParser;
import com.braderen.glycomics.control.LCSFileParser;
import com.braderen.glycomics.control.LcdTxtFileParser;
import com.braderen.glycomics.control.MZDataFileParser;
import com.braderen.glycomics.control.MZMLParser;
import com.braderen.glycomics.control.MZXMLFileParser;
import com.braderen.glycomics.control.Parser;
import com.braderen.glycomics.control.T2DFileParser;
import com.braderen.glycomics.control.ThermoRawAllScansInfoParser;
import com.braderen.glycomics.control.TxtFileReader;
import com.braderen.glycomics.control.WatersRawFileHeaderParser;
import com.braderen.glycomics.control.WiffFileHeaderInfoParser;
import com.braderen.glycomics.control.WiffTxtFileParser;
import com.braderen.glycomics.control.XlsFileReader;

/**
 * Utility class to instantiate the Parsers according to the incoming file 
 * type
 */
public class ParserFactory implements IParserFactory
{
	/**
	 * Get Parser according to the incoming parser type
	 * 
	 * @param parserType (int)
	 * @return Parser
	 */
	public static Parser getParser(int parserType)
	{
		// The spreadsheet reader is the default, so an unknown code gives an XlsFileReader and
		// never null.
		Parser parserL = new XlsFileReader();
		// Type codes 3 to 15 map one-to-one to parser classes; callers must pass these same
		// numbers.
		if(parserType == XLS_FILE_PARSER)
			parserL = new XlsFileReader();
		else if(parserType == TXT_FILE_PARSER)
			parserL = new TxtFileReader();
		else if(parserType == MZXML_FILE_PARSER)
			parserL = new MZXMLFileParser();
		else if(parserType == MZDATA_FILE_PARSER)
			parserL = new MZDataFileParser();
		else if(parserType == T2D_FILE_PARSER)
			parserL = new T2DFileParser();
		else if(parserType == WIFF_FILE_PARSER)
			parserL = new WiffTxtFileParser();
		else if(parserType == LCS_FILE_PARSER)
			parserL = new LCSFileParser();
		else if(parserType == THERMO_FILE_PARSER)
			parserL = new ThermoRawAllScansInfoParser();
		else if(parserType == WIFF_FILE_HEADER_INFO_PARSER)
			parserL = new WiffFileHeaderInfoParser();
		else if ( parserType == AGILENT_CEF_FILE_PARSER )
			parserL = new AgilentCEFFileParser();
		else if(parserType == MZML_FILE_PARSER)
			parserL = new MZMLParser();
		else if(parserType == WATERS_DDA_FILE_PARSER)
			parserL = new WatersRawFileHeaderParser();
		else if(parserType == LCD_FILE_PARSER)
			parserL = new LcdTxtFileParser();
		return parserL;
	}
}
