/*
 * Hands out Parser instances chosen by an int code; every branch builds a KCFFileParser.
 */
package com.braderen.glycomics.parser.utility;

import com.braderen.glycomics.parser.control.KCFFileParser;
import com.braderen.glycomics.parser.control.Parser;

/**
 * This is factory class to generate the parser object.
 */

public class ParserFactory
{
    public static final int KCF_FILE_PARSER = 0;
    public static final int XML_FILE_PARSER = 1;

    /**
     * Any code other than KCF_FILE_PARSER, including XML_FILE_PARSER, prints a notice and still
     * returns a KCFFileParser, so the result is never null.
     */
    public static Parser getParser(int theParserType)
    {
        Parser aParser;

        if( theParserType == KCF_FILE_PARSER )
            aParser =  new KCFFileParser();
        else
        {
            System.out.println("currently we are not supporting the XML file Parser");
            aParser = new KCFFileParser();
        }

        return aParser;
    }
}
