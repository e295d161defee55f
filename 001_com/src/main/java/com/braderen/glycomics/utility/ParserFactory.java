/*
 * Turns an integer file-type code into a new Parser object for that input format, using a chain of
 * equality checks on the code. Codes 3 through 15 each select one parser class. Any other value,
 * such as 0, 16 or a negative number, returns the XlsFileReader built as the default.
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
 * This is the parser factory used for getting the instances of parser class. 
 *
 */
public class ParserFactory implements IParserFactory {

     /**
      * This method handles all the responsibilities of creating the parser
      * instance and return it.
      * 
      */
     public static Parser getParser(int parserType) {
          // The default is set before any check, so the method never returns null. For example,
          // getParser(99) matches no branch and yields an XlsFileReader.
          Parser parser = new XlsFileReader();
          // Code 3 builds the same class as the default, so code 3 and any unmatched code give the
          // same kind of parser.
          if (parserType == 3) {
               parser = new XlsFileReader();
          }else if (parserType == 4) {
               parser = new TxtFileReader();
          } else if (parserType == 5) {
          	  parser = new MZXMLFileParser();          	 
          }
          else if (parserType == 6) {
           	  parser = new MZDataFileParser(); 
          }
          else if (parserType == 7) {
        	  parser = new T2DFileParser(); 
           } else if (parserType == 8) {
             parser = new WiffTxtFileParser(); 
           } else if (parserType == 9) {
          	  parser = new LCSFileParser(); 
          }else if (parserType == 10) {
          	 parser = new ThermoRawAllScansInfoParser(); 
          } else if (parserType == 11) {
           	 parser = new WiffFileHeaderInfoParser();   		 
          }else if (parserType == 12) {
        	  parser = new AgilentCEFFileParser();
          }else if (parserType == 13) {
        	  parser = new MZMLParser(); 
          } else if (parserType == 14) {
        	  parser = new WatersRawFileHeaderParser(); 
          }else if (parserType == 15) {
        	  // Code 15 is the highest code with a branch. A new format needs its own branch here
        	  // with an unused code, or it gets the default reader.
        	  parser = new LcdTxtFileParser(); 
          }
          
          // Each call constructs a new parser, so two calls with the same code return separate
          // objects.
          return parser;
     }

}
