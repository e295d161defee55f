/*
 * Parses galmetia records from KCF files and returns them as ParsedGalmetiaInfo objects. A single
 * file goes through the factory's KCF parser. A compiled file goes through KCFCompileFileParser,
 * configured by an index range, a composition file, or selected IDs. The bulk loads replace the
 * shared list field, which getParsedGInfoList and showParsedInfo then read, while loadGFile leaves
 * that field untouched.
 */
package com.braderen.glycomics.parser.manager;

import com.braderen.glycomics.parser.control.KCFCompileFileParser;
import com.braderen.glycomics.parser.control.Parser;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.glycomics.parser.utility.ParserFactory;
import com.braderen.product.gui.TopFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads galmetia records from KCF files into ParsedGalmetiaInfo objects and keeps the list from the
 * last bulk load for later reads.
 */
public class GFileProcessor
{
    /**
     * Null until the first bulk load; each bulk load replaces the list rather than appending to
     * it, so earlier results are dropped.
     */
    private List itsParsedGInfoList;

    /**
     * Returns the parsed record directly without storing it in the shared list.
     */
    public ParsedGalmetiaInfo loadGFile( File theGFile )
    {
        Parser aParser = ParserFactory.getParser(ParserFactory.KCF_FILE_PARSER);

        ParsedGalmetiaInfo aParsedGInfo =
            (ParsedGalmetiaInfo)aParser.parse(theGFile);

        return aParsedGInfo;
    }
    /**
     * Parses one fixed file and discards the result.
     */
    public static void main(String[] args)
    {
        Parser aParser = ParserFactory.getParser(ParserFactory.KCF_FILE_PARSER);

        ParsedGalmetiaInfo aParsedGInfo = (ParsedGalmetiaInfo)aParser.parse( new File("\\\\fileserver.example\\Administrator\\NewProducts\\NewProducts\\Biostudydomain\\Glycomics\\SimGalmetia1\\GLYCANdb\\Glycafiles\\glycan_kcf\\G00003.kcf"));
    }
    /**
     * Builds a new list with one entry per file in array order; an empty array gives an empty
     * list, and a null array throws NullPointerException at the length check.
     */
    public List loadGFiles( File[] theGFiles )
    {
        itsParsedGInfoList = new ArrayList();

        ParsedGalmetiaInfo aParsedGInfo = new ParsedGalmetiaInfo();

        for (int i=0; i<theGFiles.length; i++)
        {
            Parser aParser = ParserFactory.getParser(ParserFactory.KCF_FILE_PARSER);

            aParsedGInfo =
                (ParsedGalmetiaInfo)aParser.parse(theGFiles[i]);

            itsParsedGInfoList.add(aParsedGInfo);
        }

        return itsParsedGInfoList;
    }

    public List loadCompiledKCFFile( File theFile , int theStartingIndex , int theEndIndex , String theAcceptedCompositionFile)
    {
        KCFCompileFileParser aKCFCompileFileParser = new KCFCompileFileParser(theStartingIndex , theEndIndex ,theAcceptedCompositionFile) ;
        // Cast assumes this parser returns a List, whereas the single-file parser yields one
        // ParsedGalmetiaInfo.
        itsParsedGInfoList = (List)aKCFCompileFileParser.parse(theFile);
        return itsParsedGInfoList;
    }

    public List loadCompiledKCFFile( File theFile ,List theSelectedIDs, String theKCFFilePath , TopFrame theTopFrame)
    {
        KCFCompileFileParser aKCFCompileFileParser = new KCFCompileFileParser(theSelectedIDs,theKCFFilePath , theTopFrame) ;
        itsParsedGInfoList = (List)aKCFCompileFileParser.parse(theFile);
        return itsParsedGInfoList;
    }

    public List loadCompiledKCFFile( File theFile , List theSelectedIDs, String theKCFFilePath )
    {
        KCFCompileFileParser aKCFCompileFileParser = new KCFCompileFileParser(theSelectedIDs,theKCFFilePath) ;
        itsParsedGInfoList = (List)aKCFCompileFileParser.parse(theFile);
        return itsParsedGInfoList;
    }


    /**
     * Returns the stored list itself, not a copy, or null before any bulk load.
     */
    public List getParsedGInfoList()
    {
        return itsParsedGInfoList;
    }

    /**
     * Throws NullPointerException if no bulk load has run yet.
     */
    public void showParsedInfo()
    {
        for (int i = 0; i < itsParsedGInfoList.size(); i++)
        {
            // Every element is cast to ParsedGalmetiaInfo, so the list must hold only that type.
            System.out.println(((ParsedGalmetiaInfo)itsParsedGInfoList.get(i)).getGalmetiaID());
        }
    }
}
