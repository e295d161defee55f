/*
 * Reads a whitespace-separated spectrum text file in two passes and turns its rows into scan
 * objects and stored m/z and intensity profiles. The one-argument readFile collects the column
 * names of precursor rows and of product rows from their header lines. Bracketed spectrum headers
 * carry format, number and index keys that set the parser's state, and every row under a format-1
 * header becomes a ScanData keyed by a running scan number. The two-argument readFile matches
 * product rows against those product column names, which come from the first pass or
 * setFormatProductIonInfo, and gathers m/z, intensity and charge columns for the spectrum indices
 * of the requested scans. It then passes each requested scan to MSProfileModule.addMzIntensityData
 * and records scans with no data, or with a failed add, in the error list. itsFormatType,
 * itsTempIndex and the per-spectrum lists are instance fields that each header line updates and
 * later rows read, so every row is interpreted by the most recent header.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.app.GlycomicsApp;
import com.braderen.glycomics.data.LoadScanMZIntensityData;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.SAXException;

/**
 * The Class LCSFileParser.
 */
/**
 * Type			: class <br>
 * name			: LCSFileParser. <br>
 */
public class LCSFileParser extends Parser
{

    /** The its no of format. */
    private int itsNoOFFormat = -1;

    /** The its format type. */
    private int itsFormatType;

    /** The its total count. */
    private int itsTotalCount;

    /** The its temp index. */
    private int itsTempIndex;

    /** The its sample map. */
    private Map itsSpectrumMap;

    /** The its list. */
    private List itsSpectrumList;

    /** The its format precursor ion info. */
    private List<String> itsFormatPrecursorIonInfo;

    /** The its format product ion info. */
    private List<String> itsFormatProductIonInfo;

    /** The its sel param list. */
    private List itsSelParamList;

    /**
     * Size of the list passed to the list-taking constructor, recorded when the copy is made.
     */
    private int itsSelParamListOriginalSize = 0;

    /** The its mbyz list. */
    private List itsMbyzList;

    /** The its intensity list. */
    private List itsIntensityList;

    /** The its average charge list. */
    private List itsAverageChargeList;

    /** The its ms profile map. */
    private Map itsMSProfileMap;

    /**
     * Attribute :<br>
     * Attibute type : List<br>
     * Name : itsChargeStateList<br>.
     */
    private List itsChargeStateList = null;

    /**
     * Attribute :<br>
     * Attibute type : String<br>
     * Name : itsFileToBeParsed<br>.
     */
    private String itsFileToBeParsed;

    /**
     * Attribute :<br>
     * Attibute type : List<br>
     * Name : itsSpecIDToBeSearchedList<br>.
     */
    private List itsSpecIDToBeSearchedList = null;

    /**
     * Attribute :<br>
     * Attibute type : SGProgressBarDlg<br>
     * Name : itsSGProgressBar<br>.
     */
    private SGProgressBarDlg itsSGProgressBar;

    /**
     * Attribute :<br>
     * Attibute type : Map<br>
     * Name : itsScanDataMap<br>.
     */
    private Map itsScanDataMap;

    /**
     * Attribute :<br>
     * Attibute type : String<br>
     * Name : itsSelFileName <br>.
     */
    private String itsSelFileName;

    /**
     * Attribute :<br>
     * Attibute type : List<br>
     * Name : itsErrorScanList<br>.
     */
    private List itsErrorScanList;

    /**
     * Running scan number. The first pass increments it before each precursor row, so a parser
     * built with the no-argument constructor numbers its scans from 1. The second pass never
     * changes it and only compares it with zero before updating the progress message.
     */
    private int itsScanNo;

    /**
     * Profile numbers to add to a tree. The list is created only when itsIsProfileNoListToPopulate
     * is true and is otherwise left null. It receives at most the first profile number that was
     * added successfully.
     */
    private List itsToBeAddedInTreeProfileNoList;

    /**
     * Database module that supplies the last profile number, the maximum node number and the file
     * number, and that stores each scan's m/z and intensity data in the second pass.
     */
    private MSProfileModule itsProfileModule;

    /**
     * Decides whether the second pass builds itsToBeAddedInTreeProfileNoList.
     */
    private boolean itsIsProfileNoListToPopulate;

    /**
     * Attribute :<br>
     * Attibute type : LoadScanMZIntensityData<br>
     * Name : itsLoadScanMZIntensityData<br>.
     */
    private LoadScanMZIntensityData itsLoadScanMZIntensityData = null;

    /**
     * The Constructor.
     */
    public LCSFileParser()
    {

    }

    /**
     * Keeps its own copy of the given list, so later adds or removes on the caller's list do not
     * change itsSelParamList. A null list throws NullPointerException.
     */
    public LCSFileParser(List theSelParamList)
    {
        itsSelParamList = new ArrayList(theSelParamList.size());
        itsSelParamListOriginalSize = theSelParamList.size();

        itsSelParamList.addAll(theSelParamList);
    }

    /**
     * Constructor.
     * 
     * @param theLCSFile
     *            the the lcs file
     * @param theSpecIDToBeSearchedList
     *            the the spec id to be searched list
     * @param theSGProgressBarDlg
     *            the the SG progress bar dlg
     * @param theScanDataMap
     *            the the scan data map
     * @param theSelFileName
     *            the the selected file name
     * @param theProfileModule
     *            the the profile module
     * @param theScanNo
     *            the the scan no
     */
    public LCSFileParser(String theLCSFile, List theSpecIDToBeSearchedList, SGProgressBarDlg theSGProgressBarDlg,
            Map theScanDataMap, String theSelFileName, MSProfileModule theProfileModule, int theScanNo)
    {
        // Prepares the parser for the second pass. itsFileToBeParsed is the file that parse() and
        // parse(File, String) read, and each entry of theSpecIDToBeSearchedList must be a key of
        // theScanDataMap.
        itsFileToBeParsed = theLCSFile;
        itsSpecIDToBeSearchedList = theSpecIDToBeSearchedList;
        itsSGProgressBar = theSGProgressBarDlg;
        itsScanDataMap = theScanDataMap;
        itsSelFileName = theSelFileName;
        itsProfileModule = theProfileModule;

        // Each parser starts with an empty error list, so parse() returns only the scans this
        // parser failed to load.
        itsErrorScanList = new ArrayList();
        itsScanNo = theScanNo;
        // This constructor never collects tree profile numbers; the eight-argument constructor
        // takes that choice as a parameter.
        itsIsProfileNoListToPopulate = false;
    }

    /**
     * Same as the seven-argument constructor, except that the caller decides whether the second
     * pass keeps the first successfully added profile number.
     */
    public LCSFileParser(String theLCSFile, List theSpecIDToBeSearchedList, SGProgressBarDlg theSGProgressBarDlg,
            Map theScanDataMap, String theSelFileName, MSProfileModule theProfileModule, int theScanNo,
            boolean theIsProfileNoListToPopulate)
    {
        itsFileToBeParsed = theLCSFile;
        itsSpecIDToBeSearchedList = theSpecIDToBeSearchedList;
        itsSGProgressBar = theSGProgressBarDlg;
        itsScanDataMap = theScanDataMap;
        itsSelFileName = theSelFileName;
        itsProfileModule = theProfileModule;

        itsErrorScanList = new ArrayList();
        itsScanNo = theScanNo;
        itsIsProfileNoListToPopulate = theIsProfileNoListToPopulate;
    }

    /**
     * Runs the second pass over itsFileToBeParsed and returns the scan numbers that could not be
     * loaded. Exceptions are swallowed, so a run that fails part way returns whatever was recorded
     * up to that point.
     */
    public synchronized List parse()
    {
        try
        {
            readFile(itsFileToBeParsed, true);
        }
        catch (Exception theException)
        {
        }
        return itsErrorScanList;
    }

    /**
     * Parse.
     * 
     * @param theFile
     *            the the file
     * 
     * @return the object
     */
    @Override
    public Object parse(File theFile)
    {
        // The first pass creates itsSpectrumList afresh, so the three add calls below always go
        // into a new, empty list.
        readFile(theFile.getPath());
        // The result list holds the precursor column names at index 0, the product column names at
        // index 1 and the scan-number-to-ScanData map at index 2.
        itsSpectrumList.add(itsFormatPrecursorIonInfo);
        itsSpectrumList.add(itsFormatProductIonInfo);
        itsSpectrumList.add(itsSpectrumMap);

        return itsSpectrumList;
    }

    /**
     * Reads itsFileToBeParsed, set by a constructor, rather than either argument. It returns the
     * second pass's map from spectrum index to a vector of m/z, intensity and charge lists, or
     * null if that pass failed before creating the map.
     */
    @Override
    public Object parse(File theInputPath, String theOutputPath)
    {
        try
        {
            readFile(itsFileToBeParsed, true);
        }
        catch (Exception theException)
        {
        }

        return itsMSProfileMap;
    }

    /**
     * Read file.
     * 
     * @param theFilePath
     *            the the file path
     */
    public void readFile(String theFilePath)
    {
        // First pass. Each call rebuilds the spectrum map, the result list and both column-name
        // lists, so earlier results of this parser are dropped. Only IOException is caught here. A
        // malformed number, a row with more tokens than column names, or a file name with no dot
        // propagates to the caller and skips closeProfileDetailsStream.
        try
        {
            BufferedReader aBufferReader = new BufferedReader(new FileReader(theFilePath));
            itsSpectrumMap = new LinkedHashMap();

            itsSpectrumList = new ArrayList();
            itsFormatPrecursorIonInfo = new LinkedList();
            itsFormatProductIonInfo = new LinkedList();

            String aString;

            ScanData aScanData = null;

            int aTempCount = 0;

            /*
             * extracting profile name from selected fileName
             */
            File aSelFile = new File(theFilePath);
            String aFileName = aSelFile.getName();
            // Drops the text from the last dot onward, so a file named a.b.lcs gives a.b. A name
            // with no dot makes substring throw.
            aFileName = aFileName.substring(0, aFileName.lastIndexOf('.'));
            Utility.openProfileDetailsStream(aFileName, 6);

            while ((aString = aBufferReader.readLine()) != null)
            {
                // Skips blank lines. This also guarantees that the line has at least one
                // character, so substring(1) below cannot throw.
                if (!(aString.trim()).equals(""))
                {
                    // This header key is matched after the line's first character.
                    if ((aString.substring(1)).startsWith(MenuBundle.getValue("LCS_FORMATS_NUMBER")))
                    {
                        String aTempString = aString.substring(1);
                        // The count is the text after the first '=' up to, but not including, the
                        // line's last character, trimmed and parsed as an int.
                        int aTempIndex = (aString.substring(1)).indexOf('=') + 1;
                        String aStr = aTempString.substring(aTempIndex, aTempString.length() - 1);
                        itsNoOFFormat = Integer.parseInt(aStr.trim());
                    }
                    // The index header names the precursor columns. Every whitespace token, the
                    // leading key included, is appended in order, so token i of a precursor row is
                    // named by element i.
                    if (aString.startsWith(MenuBundle.getValue("LCS_INDEX")))
                    {
                        StringTokenizer aStrTokenizer = new StringTokenizer(aString);

                        while (aStrTokenizer.hasMoreTokens())
                        {
                            String aStr = aStrTokenizer.nextToken();

                            itsFormatPrecursorIonInfo.add(aStr);
                        }
                    }
                    // The mass header names the product columns in the same way, and the second
                    // pass matches product rows against these names.
                    if (aString.startsWith(MenuBundle.getValue("LCS_MASS")))
                    {
                        StringTokenizer aStrTokenizer = new StringTokenizer(aString);

                        while (aStrTokenizer.hasMoreTokens())
                        {
                            String aStr = aStrTokenizer.nextToken();

                            itsFormatProductIonInfo.add(aStr);
                        }
                    }

                    // A spectrum header sets the state that governs the rows after it, until the
                    // next header.
                    if ((aString.substring(1)).startsWith(MenuBundle.getValue("LCS_SPECTRUM")))
                    {
                        /*
                         * reading the value between square-braces
                         */
                        String aSpectrumString = aString.substring(aString.indexOf('[') + 1, aString.indexOf(']'));

                        StringTokenizer aStrTokenizer = new StringTokenizer(aSpectrumString);
                        while (aStrTokenizer.hasMoreTokens())
                        {
                            String aStr = aStrTokenizer.nextToken();
                            // Each whitespace token is split on '=' into a key. The nextToken call
                            // in the matching branch below then reads the key's value.
                            StringTokenizer aStrTokenizer1 = new StringTokenizer(aStr, "=");

                            while (aStrTokenizer1.hasMoreTokens())
                            {
                                String aStr1 = aStrTokenizer1.nextToken();

                                if ((aStr1.trim()).equalsIgnoreCase(MenuBundle.getValue("LCS_FORMAT")))
                                {
                                    // The stored type is the file's value plus one. Format 0 gives
                                    // type 1, whose rows this pass turns into scans; format 1
                                    // gives type 2, whose product rows the second pass reads.
                                    itsFormatType = Integer.parseInt((aStrTokenizer1.nextToken()).trim()) + 1;
                                }

                                if ((aStr1.trim()).equalsIgnoreCase(MenuBundle.getValue("LCS_NUMBER")))
                                {
                                    itsTotalCount = Integer.parseInt((aStrTokenizer1.nextToken()).trim());
                                }
                                if ((aStr1.trim()).equalsIgnoreCase(MenuBundle.getValue("LCS_INDEX")))
                                {
                                    itsTempIndex = Integer.parseInt((aStrTokenizer1.nextToken()).trim());
                                }
                            }

                        }
                    }
                    else if ((aString.startsWith(MenuBundle.getValue("LCS_SPECTRA")))
                            || (aString.startsWith(MenuBundle.getValue("LCS_FORMATS_NUMBER")))
                            || (aString.startsWith(MenuBundle.getValue("LCS_INDEX")))
                            || (aString.startsWith(MenuBundle.getValue("LCS_MASS")))
                            || (aString.startsWith(MenuBundle.getValue("LCS_SPECTRUM")))
                            || (itsFormatType != 1))
                    {
                        // header lines and lines of other formats are skipped
                    }
                    else
                    {
                        // Each precursor row is one MS/MS scan. The number is incremented before
                        // use, so on a fresh parser the first row becomes scan 1.
                        itsScanNo++;
                        StringTokenizer aStrTokenizer = new StringTokenizer(aString);

                        int aTempIndex = 0;

                        aScanData = new ScanData();
                        // each precursor row heads a product-ion spectrum: an MS/MS scan
                        aScanData.setMSLevel(2);

                        while (aStrTokenizer.hasMoreTokens())
                        {
                            String aStr = aStrTokenizer.nextToken();
                            // Tokens are named by position, so a row with more tokens than the
                            // index header has names makes get throw IndexOutOfBoundsException.
                            // Tokens whose column name matches none of the branches below are
                            // ignored.
                            String aPrecursorIonIndexValue = itsFormatPrecursorIonInfo.get(aTempIndex);
                            aTempIndex++;

                            if (aPrecursorIonIndexValue.equals(MenuBundle.getValue("LCS_INDEX")))
                            {
                                aScanData.setIndexNo(Integer.parseInt(aStr));
                            }
                            else
                                if (aPrecursorIonIndexValue.equals(MenuBundle.getValue("LCS_MASS")))
                                {
                                    aScanData.setPrecursorMZ(Double.parseDouble(aStr));
                                }
                                else
                                    if (aPrecursorIonIndexValue.equals(MenuBundle.getValue("LCS_INTENSITY")))
                                    {
                                        aScanData.setPrecursorIntensity(Double.parseDouble(aStr));
                                    }
                                    else
                                        if (aPrecursorIonIndexValue.equals(MenuBundle.getValue("LCS_CHARGE")))
                                        {
                                            // Builds a new one-element list for each row, so no
                                            // two scans share a charge list. The charge is parsed
                                            // as a double and truncated; for example, 2.7 becomes
                                            // 2.
                                            itsChargeStateList = new ArrayList();
                                            itsChargeStateList.add(new Integer((int) Double.parseDouble(aStr)));
                                            aScanData.setChargeStateList(itsChargeStateList);

                                            // The same list object is stored both as the charge
                                            // state list and as the file charge state list.
                                            aScanData.setFileChargeStateList(itsChargeStateList);

                                            // A one-element list is never empty here, and sorting
                                            // leaves its only charge at index 0.
                                            if ((itsChargeStateList != null) && (!itsChargeStateList.isEmpty()))
                                            {
                                                Collections.sort(itsChargeStateList);
                                                // passing smallest charge state as
                                                // default for computation
                                                // of XA
                                                if (GlycomicsApp.IS_TOREAD_ACTUAL_CHARGESTATE_FROM_LCS_FILE)
                                                {
                                                    aScanData.setDefaultChargeState((Integer) itsChargeStateList.get(0));
                                                }
                                                else
                                                {
                                                    /*
                                                     * reading charge state from this file is stopped so initializing
                                                     * with 1 for standard
                                                     */
                                                    aScanData.setDefaultChargeState(new Integer(1));
                                                }
                                            }
                                        }
                                        else
                                            if (aPrecursorIonIndexValue.equals(MenuBundle.getValue("LCS_RETENTIONTIME")))
                                            {
                                                aScanData.setRetentionTime(Double.parseDouble(aStr));
                                            }

                        }
                        // Sets the scan number after all of the row's columns. The map keeps
                        // insertion order, so getSampleMap iterates scans in file order.
                        aScanData.setScanNo(itsScanNo);
                        itsSpectrumMap.put(new Integer(itsScanNo), aScanData);
                    }
                }
            }

            aBufferReader.close();
        }
        catch (IOException theE)
        {
            // The error is printed, and the map keeps the scans read before the failure.
            theE.printStackTrace();
        }
        Utility.closeProfileDetailsStream();

    }

    /**
     * Read file.
     * 
     * @param theFilePath
     *            the the file path
     * @param theIsForMbyzIntensity
     *            the the is for mbyz intensity
     */
    public void readFile(String theFilePath, boolean theIsForMbyzIntensity) throws SAXException
    {
        // Second pass. Every exception, including the stop SAXException thrown below, is caught
        // and printed by this method's own catch, so callers never receive the declared
        // SAXException. The pass needs the spec ID list, scan data map, profile module and
        // progress dialog from a constructor, and product column names in itsFormatProductIonInfo.
        try
        {
            // Index numbers of the requested scans, without duplicates. Only rows of spectra with
            // these indices are read.
            List aSelectedIndenNoList = getSelectedIndex();
            BufferedReader aBufferReader = new BufferedReader(new FileReader(theFilePath));
            String aString;
            // Counts the selected spectrum headers seen, starting at -1. With selected indices [4,
            // 2], the headers raise it to 0 and then 1. The loop therefore ends early only if
            // another selected header raises it to 2; otherwise it reads to the end of the file.
            int aTempCount = -1;

            int aProductIonIndex = -1;

            // Created anew on each call. Maps a spectrum index to the vector of its m/z, intensity
            // and charge lists.
            itsMSProfileMap = new LinkedHashMap();
            itsMbyzList = new ArrayList();
            itsIntensityList = new ArrayList();
            itsAverageChargeList = new ArrayList();

            itsToBeAddedInTreeProfileNoList = null;
            // Starting numbers for the database adds. aLastProfileNo and aMaxNodeNo move forward
            // after each successful add below.
            int aLastProfileNo = itsProfileModule.lastProfileNo();
            int aMaxNodeNo = itsProfileModule.getMaxProfileNodeNo();
            int aLastFileNo = itsProfileModule.getFileNo(itsSelFileName, 6);
            // A file not yet known gets the number after the last profile number
            if (aLastFileNo == -1)
            {
                aLastFileNo = aLastProfileNo + 1;
            }
            /*
             * extracting profile name from selected fileName
             */
            File aSelFile = new File(theFilePath);
            String aFileName = aSelFile.getName();
            // Unlike the first pass, this cuts at the first dot, so a.b.lcs gives a. A name with
            // no dot throws, and the catch below prints the error.
            aFileName = aFileName.substring(0, aFileName.indexOf('.'));
            Utility.openProfileDetailsStream(aFileName, 6);

            if (itsIsProfileNoListToPopulate)
            {
                itsToBeAddedInTreeProfileNoList = new ArrayList();
            }
            // The line is read before the count is checked, so when the count ends the loop, that
            // last line read is discarded.
            while (((aString = aBufferReader.readLine()) != null) && (aTempCount != aSelectedIndenNoList.size()))
            {
                // The blank-line test comes first, so substring(1) never runs on an empty string.
                if (!(aString.trim()).equals("") && ((aString.substring(1)).startsWith(MenuBundle
                        .getValue("LCS_SPECTRUM"))))
                {
                    String aSpectrumString = aString.substring(aString.indexOf('[') + 1, aString.indexOf(']'));

                    StringTokenizer aStrTokenizer = new StringTokenizer(aSpectrumString);
                    while (aStrTokenizer.hasMoreTokens())
                    {
                        String aStr = aStrTokenizer.nextToken();
                        StringTokenizer aStrTokenizer1 = new StringTokenizer(aStr, "=");

                        while (aStrTokenizer1.hasMoreTokens())
                        {
                            String aStr1 = aStrTokenizer1.nextToken();

                            if ((aStr1.trim()).equalsIgnoreCase(MenuBundle.getValue("LCS_FORMAT")))
                            {
                                // Uses the same plus-one rule as the first pass. Only rows under
                                // type 2, meaning file format 1, are gathered below.
                                itsFormatType = Integer.parseInt((aStrTokenizer1.nextToken()).trim()) + 1;
                            }

                            if ((aStr1.trim()).equalsIgnoreCase(MenuBundle.getValue("LCS_NUMBER")))
                            {
                                itsTotalCount = Integer.parseInt((aStrTokenizer1.nextToken()).trim());
                            }
                            if ((aStr1.trim()).equalsIgnoreCase(MenuBundle.getValue("LCS_INDEX")))
                            {
                                itsTempIndex = Integer.parseInt((aStrTokenizer1.nextToken()).trim());

                                // Only headers whose index is selected raise the count. An index
                                // of -1 is treated as no spectrum.
                                if ((itsTempIndex != -1) && (aSelectedIndenNoList.contains(itsTempIndex)))
                                {
                                    aTempCount++;
                                }
                                // Each index key starts fresh lists, so one spectrum's rows are
                                // never mixed into another's. Vectors already in itsMSProfileMap
                                // keep their old lists.
                                itsMbyzList = new ArrayList();
                                itsIntensityList = new ArrayList();
                                itsAverageChargeList = new ArrayList();
                            }
                        }
                    }
                }
                else
                    if ((!aString.equals(""))
                            && ((aString.substring(1).startsWith(MenuBundle.getValue("LCS_SPECTRA")))
                                    || (aString.substring(1).startsWith(MenuBundle.getValue("LCS_FORMATS_NUMBER")))
                                    || (aString.startsWith(MenuBundle.getValue("LCS_INDEX")))
                                    || (aString.startsWith(MenuBundle.getValue("LCS_MASS"))) || (aString.substring(1)
                                    .startsWith(MenuBundle.getValue("LCS_SPECTRUM"))))

                    )
                    {

                    }
                    else
                        if ((itsTempIndex == -1) || (!aSelectedIndenNoList.contains(itsTempIndex)))
                        {

                        }
                        else
                            if (itsFormatType == 2)
                            {

                                // The current spectrum's index is one of the selected indices
                                // (checked above), so its rows are kept whatever the order of
                                // the selected spectra in the file.
                                aProductIonIndex = itsTempIndex;

                                if (itsTempIndex == aProductIonIndex)
                                {
                                    // Only rows of a selected type-2 spectrum reach this point;
                                    // header lines, rows of unselected spectra and rows of other
                                    // types are skipped above. An empty line reaches it too, but
                                    // it yields no tokens.
                                    StringTokenizer aStrTokenizer = new StringTokenizer(aString);
                                    int aTempIndex = 0;
                                    while (aStrTokenizer.hasMoreTokens())
                                    {

                                        String aStr = aStrTokenizer.nextToken();

                                        // Product tokens are named by position against the mass
                                        // header names, so the row must have no more tokens than
                                        // those names. Tokens whose column is not mass, intensity
                                        // or charge are ignored.
                                        String aPrecursorIonIndexValue = itsFormatProductIonInfo.get(aTempIndex);
                                        aTempIndex++;

                                        if (aPrecursorIonIndexValue.equals(MenuBundle.getValue("LCS_MASS")))
                                        {
                                            itsMbyzList.add(new Double(Double.parseDouble(aStr)));
                                        }
                                        else
                                            if (aPrecursorIonIndexValue.equals(MenuBundle.getValue("LCS_INTENSITY")))
                                            {
                                                itsIntensityList.add(new Double(Double.parseDouble(aStr)));
                                            }
                                            else
                                                if (aPrecursorIonIndexValue.equals(MenuBundle.getValue("LCS_CHARGE")))
                                                {
                                                    itsAverageChargeList.add(new Double(Double.parseDouble(aStr)));
                                                }
                                    }// while nexttoken of aStrTokenizer

                                    // Adding the values to vector
                                    Vector aMassToChargeAndIntensityVctr = new Vector();
                                    // The vector holds the live lists, so later rows of the same
                                    // spectrum extend the lists already stored under its index.
                                    aMassToChargeAndIntensityVctr.add(itsMbyzList);
                                    aMassToChargeAndIntensityVctr.add(itsIntensityList);
                                    aMassToChargeAndIntensityVctr.add(itsAverageChargeList);
                                    // Putting the vector again on each row under the same index
                                    // replaces the previous vector with one holding the same
                                    // lists. A spectrum whose rows give no m/z value is never
                                    // stored.
                                    if (itsMbyzList.size() != 0)
                                    {
                                        itsMSProfileMap.put(new Integer(aProductIonIndex),
                                                aMassToChargeAndIntensityVctr);
                                    }
                                }
                            }

            }// while

            // Stores the requested scans in request order. A spec ID missing from itsScanDataMap
            // gives a null ScanData, and the resulting NullPointerException ends the loop through
            // the catch below.
            for (int i = 0; i < itsSpecIDToBeSearchedList.size(); i++)
            {
                ScanData aScanData = (ScanData) itsScanDataMap.get(itsSpecIDToBeSearchedList.get(i));
                itsLoadScanMZIntensityData = new LoadScanMZIntensityData();

                itsLoadScanMZIntensityData.setScanNo(aScanData.getScanNo());

                // Looks up the spectrum by the scan's index number, the same key the file loop
                // used. Several scans that share one index get the same lists.
                Vector aMassToChargeAndIntensityVctr = (Vector) itsMSProfileMap.get(((ScanData) itsScanDataMap
                        .get(itsSpecIDToBeSearchedList.get(i))).getIndexNo());

                if (aMassToChargeAndIntensityVctr != null)
                {
                    // These two appends go after position 2, so get(0), get(1) and get(2) still
                    // return this spectrum's m/z, intensity and charge lists.
                    aMassToChargeAndIntensityVctr.add(itsIntensityList);

                    aMassToChargeAndIntensityVctr.add(itsAverageChargeList);
                    itsLoadScanMZIntensityData.setMbyZList((List) aMassToChargeAndIntensityVctr.get(0));
                    itsLoadScanMZIntensityData.setIntensityList((List) aMassToChargeAndIntensityVctr.get(1));
                    itsLoadScanMZIntensityData.setAverageChargeList((List) aMassToChargeAndIntensityVctr.get(2));

                    if ((itsLoadScanMZIntensityData.getMbyZList() != null)
                            && (itsLoadScanMZIntensityData.getIntensityList() != null))
                    {
                        // Option values 1 and 2 on the progress dialog stop loading. The exception
                        // is caught by this method's own catch, so no scan after this one is
                        // stored.
                        if ((itsSGProgressBar.getOption() == 2) || (itsSGProgressBar.getOption() == 1))
                        {
                            throw new SAXException("Stopped by user");
                        }
                        // Adding the mbyz and intensity data to database
                        int aSuccessfullyAddedProfileNo = itsProfileModule.addMzIntensityData(new Integer(aScanData
                                .getScanNo()), itsLoadScanMZIntensityData, itsScanDataMap, itsSGProgressBar,
                                itsSelFileName, 6, 1, aLastProfileNo, aMaxNodeNo, aLastFileNo);

                        // A return of -1 from addMzIntensityData marks a failed add, and the scan
                        // goes into the error list. Otherwise the returned number becomes the last
                        // profile number passed to the next add.
                        if (aSuccessfullyAddedProfileNo == -1)
                        {
                            itsErrorScanList.add(new Integer(aScanData.getScanNo()));
                        }
                        else
                        {
                            aLastProfileNo = aSuccessfullyAddedProfileNo;
                            // Each successful add moves the node number on by one, for example
                            // from 10 to 11, before the next scan's add.
                            aMaxNodeNo++;
                            if (itsIsProfileNoListToPopulate == true)
                            {
                                // Keeps only the first successfully added profile number.
                                if (itsToBeAddedInTreeProfileNoList.isEmpty())
                                {
                                    itsToBeAddedInTreeProfileNoList.add(new Integer(aSuccessfullyAddedProfileNo));
                                }
                            }
                            // The message reports the dialog's current and maximum progress
                            // values. itsScanNo still holds the constructor's value here.
                            if (itsScanNo >= 0)
                            {
                                itsSGProgressBar.setMessage("Loading " + itsSGProgressBar.getProgressBarValue()
                                        + " out of " + itsSGProgressBar.getProgressBarMaxValue() + " scans...");
                            }
                        }
                    }
                    else
                    {
                        // When a list is null, the scan is neither stored nor reported as an
                        // error, and only the progress value advances.
                        itsSGProgressBar.increasePRogressBarValue();
                    }
                }
                else
                {
                    // No vector exists for the scan's index, because the spectrum was not read or
                    // gave no m/z value, so the scan is recorded as an error.
                    itsErrorScanList.add(new Integer(aScanData.getScanNo()));
                }
                aBufferReader.close();
            }
        }// try
        catch (Exception theExcep)
        {
            theExcep.printStackTrace();
        }
        // Runs after both normal completion and a caught exception, because the catch does not
        // rethrow.
        Utility.closeProfileDetailsStream();

    }// method--readFile

    /**
     * Null unless the parser was built with theIsProfileNoListToPopulate true and the second pass
     * has run. In that case the list is empty or holds one profile number.
     */
    public List getToBeAddedInTreeProfileNoList()
    {
        return itsToBeAddedInTreeProfileNoList;
    }

    /**
     * Gets the selected index.
     * <p>
     * Description : This method maintains the selected index list<br>
     * 
     * @return the selected index
     */
    private List getSelectedIndex()
    {
        // Duplicates are dropped and first-seen order is kept. For example, scans with indices 4,
        // 2, 4 give [4, 2].
        List aSelectedIndexList = new ArrayList();
        // Each spec ID must be a key of itsScanDataMap; otherwise getIndexNo is called on null.
        for (int i = 0; i < itsSpecIDToBeSearchedList.size(); i++)
        {
            if (!aSelectedIndexList.contains(((ScanData) itsScanDataMap.get(itsSpecIDToBeSearchedList.get(i)))
                    .getIndexNo()))
            {
                aSelectedIndexList.add(new Integer(((ScanData) itsScanDataMap.get(itsSpecIDToBeSearchedList.get(i)))
                        .getIndexNo()));
            }
        }
        return aSelectedIndexList;
    }

    /**
     * Gets the sample map.
     * 
     * @return the sample map
     */
    public Map getSampleMap()
    {
        // Map from scan number to ScanData built by the first pass, in file order. It is null
        // until that pass runs.
        return itsSpectrumMap;
    }

    /**
     * Gets the mbyz list.
     * 
     * @return the mbyz list
     */
    public List getMbyzList()
    {
        // Holds the list from the last spectrum header or row the second pass handled, not a
        // result for the whole file.
        return itsMbyzList;
    }

    /**
     * Sets the mbyz list.
     * 
     * @param theMbyzList
     *            The mbyzList to set.
     */
    public void setMbyzList(List theMbyzList)
    {
        // A list set here is replaced when the second pass starts or meets a spectrum's index key.
        itsMbyzList = theMbyzList;
    }

    /**
     * Gets the intensity list.
     * 
     * @return the intensity list
     */
    public List getIntensityList()
    {
        // Like the m/z list, this reflects only the last spectrum the second pass handled.
        return itsIntensityList;
    }

    /**
     * Sets the intensity list.
     * 
     * @param theIntensityList
     *            the intensityList to set
     */
    public void setIntensityList(List theIntensityList)
    {
        // A list set here is replaced on the second pass's next reset.
        itsIntensityList = theIntensityList;
    }

    /**
     * Gets the average charge list.
     * 
     * @return the average charge list
     */
    public List getAverageChargeList()
    {
        // Charge values of the last spectrum's rows, parsed as doubles.
        return itsAverageChargeList;
    }

    /**
     * Sets the average charge list.
     * 
     * @param theAverageChargeList
     *            the averageChargeList to set
     */
    public void setAverageChargeList(List theAverageChargeList)
    {
        // A list set here is replaced on the second pass's next reset.
        itsAverageChargeList = theAverageChargeList;
    }

    public List<String> getFormatPrecursorIonInfo()
    {
        // Precursor column names in header order, including the leading key token. Null until the
        // first pass or the setter supplies them.
        return itsFormatPrecursorIonInfo;
    }

    /**
     * Sets the format precursor ion info.
     * 
     * @param theFormatPrecursorIonInfo
     *            the new format precursor ion info
     */
    @Override
    public void setFormatPrecursorIonInfo(List<String> theFormatPrecursorIonInfo)
    {
        // Lets precursor rows be matched without running the first pass. The list is used as
        // given.
        itsFormatPrecursorIonInfo = theFormatPrecursorIonInfo;
    }

    /**
     * Gets the format product ion info.
     * 
     * @return the format product ion info
     */
    public List<String> getFormatProductIonInfo()
    {
        // Product column names that the second pass matches row tokens against, by position.
        return itsFormatProductIonInfo;
    }

    /**
     * Sets the format product ion info.
     * 
     * @param theFormatProductIonInfo
     *            the new format product ion info
     */
    @Override
    public void setFormatProductIonInfo(List<String> theFormatProductIonInfo)
    {
        // Must be set here or by the first pass before the second pass reads any product row.
        itsFormatProductIonInfo = theFormatProductIonInfo;
    }

    /**
     * Gets the error scan list.
     * 
     * @return the error scan list
     */
    public List getErrorScanList()
    {
        // Scan numbers that had no stored vector or whose database add returned -1, in processing
        // order.
        return itsErrorScanList;
    }

    /**
     * Sets the error scan list.
     * 
     * @param theErrorScanList
     *            the new error scan list
     */
    public void setErrorScanList(List theErrorScanList)
    {
        // The second pass appends to whatever list is set here.
        itsErrorScanList = theErrorScanList;
    }

    /**
     * Main.
     * 
     * @param theArg
     *            the the arg
     */
    public static void main(String[] theArg)
    {
        // Runs the first pass and then the second pass against one fixed local file path.
        LCSFileParser aLcsFileParser = new LCSFileParser();
        aLcsFileParser.readFile("E:\\input files\\lcs\\gly01.lcs");
        List aTempList = new ArrayList();
        aTempList.add(new Integer(2));
        aTempList.add(new Integer(3));
        aTempList.add(new Integer(7));
        try
        {
            aLcsFileParser.readFile("E:\\input files\\lcs\\gly01.lcs", true);
        }
        catch (Exception theE)
        {
        }

    }
}
