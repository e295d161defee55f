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
		// Defaults to XlsFileReader, so any unmatched type, such as 0 or 99, gets the same parser
		// as type 3.
		Parser parserL = new XlsFileReader();
		// Type codes 3 to 15 map one-to-one to parser classes; callers must pass these same
		// numbers.
		if(parserType == 3)
			parserL = new XlsFileReader();
		else if(parserType == 4)
			parserL = new TxtFileReader();
		else if(parserType == 5)
			parserL = new MZXMLFileParser();
		else if(parserType == 6)
			parserL = new MZDataFileParser();
		else if(parserType == 7)
			parserL = new T2DFileParser();
		else if(parserType == 8)
			parserL = new WiffTxtFileParser();
		else if(parserType == 9)
			parserL = new LCSFileParser();
		else if(parserType == 10)
			parserL = new ThermoRawAllScansInfoParser();
		else if(parserType == 11)
			parserL = new WiffFileHeaderInfoParser();
		else if ( parserType == 12 )
			parserL = new AgilentCEFFileParser();
		else if(parserType == 13)
			parserL = new MZMLParser();
		else if(parserType == 14)
			parserL = new WatersRawFileHeaderParser();
		else if(parserType == 15)
			parserL = new LcdTxtFileParser();
		return parserL;
	}
}
