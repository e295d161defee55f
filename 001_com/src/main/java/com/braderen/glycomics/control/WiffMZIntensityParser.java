/*
 * Reads a text export of mass-spectrometry scans and stores each selected scan as a profile
 * through the profile manager. In the export, each scan is a header line containing "Sample",
 * followed by lines of m/z and intensity pairs and ended by a blank line. Each header uses the
 * next underscore-separated selection entry, which gives the sample number and the expected
 * precursor m/z and charge. Peaks are kept or dropped by optional m/z ranges and intensity
 * thresholds, chosen by MS level, and the scan's metadata is packed into a positional Vector for
 * addWiff. Profile, node and file numbers carry over between scans in fields, and a
 * profile-details stream is reopened whenever the sample number changes.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LoadScansSpecifyRangeParams;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class WiffMZIntensityParser extends Parser {

    private int itsSampleNo;
    private int itsExperimentNo;
    private int itsMSLevel;
    private int itsCycleNo;
    private int itsChargeState;
    /**
     * Highest profile number taken so far. It starts from the manager's last number and goes up by
     * one for each scan that addWiff accepts.
     */
    private int itsLastProfileNo;
    /**
     * File number of the current sample. It is the number already known to the manager, or one
     * past itsLastProfileNo when the sample started if the manager returns -1.
     */
    private int itsFileNo;
    /**
     * Re-read from the manager at each new sample and then incremented together with
     * itsLastProfileNo for each accepted scan.
     */
    private int itsMaxNodeNo;
    /**
     * Running header count. It starts at the constructor's scan count, and the header being read
     * uses selection entry itsCount - 1, so a start of 4 makes the first header use entry 3.
     */
    private int itsCount = 0;
    private double itsRetentionTime;
    /**
     * Expected precursor m/z from the current selection entry. If an entry has no such token, the
     * previous entry's value is kept.
     */
    private double itsPrecursorIonMZ;
    private Map itsMSProfileMap;
    private List itsMbyzList;
    private List itsIntensityList;
    private List itsSelParamList;
    private String itsOrgFileName = null;
    private LoadScansSpecifyRangeParams itsLoadScansSpecifyRangeParams;
    /**
     * Base names of files with scans left empty by the filters, plus the full name of any file
     * whose loading threw. Each name is added at most once.
     */
    private List<String> itsWiffErrorList;
    private Set<Integer> itsSampleNoSet;
    private TopFrame itsTopFrame = null;
    /**
     * Holds one list of new profile numbers per sample. A sample's list is added when the sample
     * number changes and again after the read loop.
     */
    private List itsProfileNoToBeAddedList = null;
    private SGProgressBarDlg itsSGProgressBarDlg = null;
    private boolean itsIsAnySelectedWiffFileAlreadyLoaded = false;
    /**
     * Scan numbers that had no peaks after filtering, one entry per such scan, so the same number
     * can appear more than once.
     */
    private ArrayList<Integer> itsErrorScanNoList = null;

    /**
     * The profile manager is asked for the last profile number here, so construction can throw
     * SQLException before any file is read.
     */
    public WiffMZIntensityParser( List theSelParamList, LoadScansSpecifyRangeParams theLoadScansSpecifyRangeParams, TopFrame theTopFrame, SGProgressBarDlg theSGPrgDlg, int theScanCount ) throws SQLException {
        // Copies the selection entries into a new list, so adding to or removing from the caller's
        // list afterwards does not change what is read.
        itsSelParamList = new ArrayList( theSelParamList.size() );
        itsSelParamList.addAll( theSelParamList );
        itsTopFrame = theTopFrame;
        itsLastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
        itsLoadScansSpecifyRangeParams = theLoadScansSpecifyRangeParams;
        itsProfileNoToBeAddedList = new ArrayList();
        itsSGProgressBarDlg = theSGPrgDlg;
        itsCount = theScanCount;
        itsErrorScanNoList = new ArrayList();
    }

    /* Parse incoming File, storing the selected scans as profiles, and
     * return the profile map.
     */
    @Override
    public Object parse( File theFile ) {
        System.gc();
        itsMSProfileMap = new LinkedHashMap();
        itsOrgFileName = theFile.getName();
        // readFile catches every exception itself, so parse does not throw for a bad file.
        // Failures show up in getWiffErrorList instead.
        readFile( theFile.toString() );

        return itsMSProfileMap;
    }

    @Override
    public Object parse( File theFile, String theOutputPath ) {
        return null;
    }

    private void readFile( String theFilePath ) {

        // Counts headers whose Sample, Retention Time and Experiment fields were all recognised.
        // Reading stops once this equals the number of selection entries.
        int aCounter = 0;
        int aCurrentSampleNo = 0;
        // These flags are declared outside the scan loop and are not cleared per scan, so once set
        // they stay set for every later header.
        boolean aSampleFlag = false, aExperimentFlag = false;
        boolean aRetentionTimeFlag = false, aPIMZFlag = false;
        boolean aChargeFlag = false;

        itsMbyzList = new ArrayList();
        itsIntensityList = new ArrayList();
        itsWiffErrorList = new ArrayList();

        List aAlredyLoadedScanNoList = new ArrayList();

        String aStr;

        /* Open the incoming file using FileReader, BufferedReader
         * Streams.
         */
        try {
            FileReader aFileReader = new FileReader( theFilePath );
            BufferedReader aBuffer = new BufferedReader( aFileReader );
            StringTokenizer aStrTokenizerMByz, aStrTokenizer;
            // Rounds to at most four decimals and drops trailing zeros, so 1025.46789 becomes
            // "1025.4679" and 1.5 becomes "1.5".
            DecimalFormat aDecimalFormat = new DecimalFormat( "0.####" );
            DecimalFormat aRTFormat = new DecimalFormat( "#0.0##" );
            String aNextLine = null;
            String aCurrentSampleFileName = "";
            String aUnderscoreSample = MenuBundle.getValue( "UNDERSCORE_SAMPLE" );
            String aPolarity = "";
            String aInstrumentType = "";
            // Stays -1 until a ScanNo field is read. After that, a header without ScanNo reuses
            // the previous scan's number.
            int aScanNo = -1;

            // The selected tree node is checked once per file. It chooses the details-stream type
            // and the fallback path when addWiff returns messages.
            boolean isGlycopeptideNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode;
            boolean isStructureNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode;

            List aProfileNoToBeAddedList  = null;
            ProfileDetails aProfileDetails = null;

            /* Log messages returned when adding a scan.
             */
            List aMsgLogFileList  = null;
            
            /* Using the following flags for determining what groups
             * of data are to be loaded.
             * isMSMByZFilteredByRange: MS data filtered by range.
             * isMSMSMByZFilteredByRange: MS/MS data filtered by range.
             * isCentroided: whether data centroided.
             */
            double aMSMByZFromValue = 0.;
            double aMSMByZToValue = 0.;
            double aMSIntensityValue = 0.;
            double aMSMSMByZFromValue = 0.;
            double aMSMSMByZToValue = 0.;
            double aMSMSIntensityValue = 0.;
            boolean aIsMSMByZFilteredByRange = false;
            boolean aIsMSMSMByZFilteredByRange = false;
            boolean aIsCentroided = false;

            /* Get Range params.
             */
            if ( itsLoadScansSpecifyRangeParams != null ) {
                aIsMSMByZFilteredByRange = itsLoadScansSpecifyRangeParams.getIsMSMByZRange();
                aIsMSMSMByZFilteredByRange = itsLoadScansSpecifyRangeParams.getIsMSMSMByZRange();
                if ( aIsMSMByZFilteredByRange ) {
                    aMSMByZFromValue = itsLoadScansSpecifyRangeParams.getMSMByZFromValue();
                    aMSMByZToValue = itsLoadScansSpecifyRangeParams.getMSMByZToValue();
                }
                if ( aIsMSMSMByZFilteredByRange ) {
                    aMSMSMByZFromValue = itsLoadScansSpecifyRangeParams.getMSMSMByZFromValue();
                    aMSMSMByZToValue = itsLoadScansSpecifyRangeParams.getMSMSMByZToValue();
                }
                // A disabled intensity threshold stays 0, so the later test aIValue >= 0 keeps
                // every non-negative intensity.
                if ( itsLoadScansSpecifyRangeParams.getIsMSIntensity() ) {
                    aMSIntensityValue = itsLoadScansSpecifyRangeParams.getMSIntensityValue();
                }
                if ( itsLoadScansSpecifyRangeParams.getIsMSMSIntensity() ) {
                    aMSMSIntensityValue = itsLoadScansSpecifyRangeParams.getMSMSIntensityValue();
                }
            }

            /* The main loop for processing the file.
             */
            while ( ( aNextLine = aBuffer.readLine() ) != null && ( aCounter != itsSelParamList.size() ) ) {
                // Only header lines are handled here. Peak lines are read by the inner loop below,
                // so other lines between blocks are skipped.
                if ( aNextLine.indexOf( "Sample" ) == -1 ) {
                    continue;
                }

                /* Print count progress status of loading spectra.
                 */
                itsSGProgressBarDlg.setMessage( "Loading " + ( ++itsCount ) + " out of " + itsSelParamList.size() + " scans..." );

                // Option value 1 or 2 from the dialog ends loading here, before this header is
                // parsed.
                if ( itsSGProgressBarDlg.getOption() == 2 ||
                     itsSGProgressBarDlg.getOption() == 1 ) {
                    break;
                }

                itsMbyzList = new ArrayList();
                itsIntensityList = new ArrayList();

                /* The selected params hold the header information for each scan,
                 * separated by underscores.
                 */
                String aStartParam = itsSelParamList.get( itsCount - 1 ).toString();
                StringTokenizer aParamTokenizer = new StringTokenizer( aStartParam, "_" );
                itsSampleNo = Integer.parseInt( aParamTokenizer.nextToken() );
                aPolarity = "";
                aInstrumentType = "";

                /* This conditional checks to see if this is a new sample or previous sample
                 * and handles each appropriately.
                 */
                if ( itsSampleNo != aCurrentSampleNo ) {
                    // The previous sample's new profile numbers are saved before its list is
                    // replaced, and empty lists are not saved.
                    if ( aProfileNoToBeAddedList != null && aProfileNoToBeAddedList.size() > 0 ) {
                        itsProfileNoToBeAddedList.add( aProfileNoToBeAddedList );
                    }

                    aProfileNoToBeAddedList = new ArrayList();
                    aCurrentSampleNo = itsSampleNo;
                    // Keeps the original name up to the last occurrence of the bundle's
                    // underscore-sample text, then appends that text and the sample number. If the
                    // name lacks that text, lastIndexOf gives -1 and substring throws, which ends
                    // the file.
                    aCurrentSampleFileName = itsOrgFileName.substring( 0, itsOrgFileName.lastIndexOf( aUnderscoreSample ) ) + aUnderscoreSample + itsSampleNo;

                    // Each sample writes its profile details through its own stream, so the
                    // previous one is closed before the next is opened.
                    Utility.closeProfileDetailsStream();

                    /* Opening the ProfileDetails stream once per sample.
                     */
                    if ( isStructureNode ) {
                        Utility.openProfileDetailsStream( aCurrentSampleFileName, 3 );
                    }
                    else if ( isGlycopeptideNode ) {
                        Utility.openProfileDetailsStream( aCurrentSampleFileName, 5 );
                    }
                    else {
                        Utility.openProfileDetailsStream( aCurrentSampleFileName, 8 );
                    }

                    // The lookup always passes 8 as its type, whichever node is selected. A result
                    // of -1 means the sample file is not known yet.
                    itsFileNo = ManagerFactory.getProfileManager().getFileNo( aCurrentSampleFileName, 8 );

                    if ( itsFileNo == -1 ) {
                        itsFileNo = itsLastProfileNo + 1;
                    }
                    else {
                        itsIsAnySelectedWiffFileAlreadyLoaded = true;
                    }

                    itsMaxNodeNo = ManagerFactory.getProfileManager().getMaxProfileNodeNo();
                }

                /* Skip the next five params and read the optional
                 * PrecursorIonMZ and ChargeState.
                 */
                aParamTokenizer.nextToken();
                aParamTokenizer.nextToken();
                aParamTokenizer.nextToken();
                aParamTokenizer.nextToken();
                aParamTokenizer.nextToken();
                if ( aParamTokenizer.hasMoreTokens() ) itsPrecursorIonMZ = Double.parseDouble( aParamTokenizer.nextToken() );
                if ( aParamTokenizer.hasMoreTokens() ) itsChargeState = Integer.parseInt( aParamTokenizer.nextToken() );

                /* Split the scan header line into its ';' separated fields.
                 */
                aStrTokenizer = new StringTokenizer( aNextLine, ";" );

                /* Tokenize each header field to find
                 * the data that is needed to be set and made ready for storage.
                 */
                while ( aStrTokenizer.hasMoreTokens() ) {
                    aStr = aStrTokenizer.nextToken();
                    StringTokenizer aStrTokenizer1 = new StringTokenizer( aStr, ":" );

                    // The label is read first and its value is taken with a further nextToken. A
                    // recognised label with no value after ':' throws and ends the file.
                    while ( aStrTokenizer1.hasMoreTokens() ) {
                        String aStr1 = aStrTokenizer1.nextToken();

                        /* Getting the sample no.
                         */
                        if ( aStr1.trim().equalsIgnoreCase( "Sample" ) ) {
                            String aToken = aStrTokenizer1.nextToken();

                            // The text before "(" is a zero-based index, stored one-based: "0
                            // (...)" gives 1. A value without "(" makes indexOf return -1 and
                            // substring throw.
                            String aSampleNoStr = aToken.substring( 0, aToken.indexOf( "(" ) ).trim();
                            itsSampleNo = Integer.parseInt( aSampleNoStr ) + 1;
                            aSampleFlag = true;
                        }

                        /* Getting the RetentionTime.
                         */
                        else if ( aSampleFlag && aStr1.trim().equalsIgnoreCase( "Retention Time" ) ) {

                            // The value is divided by 60, so 90 becomes 1.5. This is only
                            // recognised once a Sample field has been seen.
                            itsRetentionTime = Double.parseDouble( aStrTokenizer1.nextToken().trim() ) / 60;
                            aRetentionTimeFlag = true;
                        }

                        /* Getting the Experiment No.
                         */
                        else if ( aRetentionTimeFlag && aStr1.trim().equalsIgnoreCase( "Experiment" ) ) {
                            String aToken = aStrTokenizer1.nextToken();

                            String aExpNoStr = aToken.substring( 0, aToken.indexOf( "(" ) ).trim();
                            itsExperimentNo = Integer.parseInt( aExpNoStr ) + 1;
                            aExperimentFlag = true;
                        }

                        /* Getting the PrecursorIonMZ
                         */
                        else if ( aExperimentFlag && aStr1.trim().equalsIgnoreCase( "Precursor Ion" ) ) {
                            // Compared by exact double equality with the selection value, so
                            // 1025.46789 in the file does not match 1025.4679 in the entry. The
                            // result only decides whether the Charge State field is parsed.
                            double aPrecursorIon = Double.parseDouble( aStrTokenizer1.nextToken().trim() );
                            if ( aPrecursorIon == itsPrecursorIonMZ ) {
                                aPIMZFlag = true;
                            }
                            else {
                                aPIMZFlag = false;
                            }
                        }

                        /* Getting the ChargeState.
                         */
                        else if ( aPIMZFlag && aStr1.trim().equalsIgnoreCase( "Charge State" ) ) {
                            String aToken = aStrTokenizer1.nextToken();

                            String aChargeStateStr = aToken.trim();
                            int aTempChargeState = Integer.parseInt( aChargeStateStr );
                            if ( aTempChargeState == itsChargeState ) {
                                aChargeFlag = true;
                            }
                            else {
                                aChargeFlag = false;
                            }
                        }
                        else if ( aStr1.trim().equalsIgnoreCase( "MSLevel" ) ) {
                            itsMSLevel = Integer.parseInt( aStrTokenizer1.nextToken().trim() );
                        }
                        else if ( aStr1.trim().equalsIgnoreCase( "ScanNo" ) ) {
                            aScanNo = Integer.parseInt( aStrTokenizer1.nextToken().trim() );
                        }
                        else if ( aStr1.trim().equalsIgnoreCase( "Cycle" ) ) {
                            itsCycleNo = Integer.parseInt( aStrTokenizer1.nextToken().trim() );
                        }
                        else if ( aStr1.trim().equalsIgnoreCase( "Centroid" ) ) {
                            // Boolean.parseBoolean gives true only for "true" in any letter case,
                            // and false for anything else.
                            aIsCentroided = Boolean.parseBoolean( aStrTokenizer1.nextToken().trim() );
                        }
                        else if ( aStr1.trim().equalsIgnoreCase( "Polarity" ) ) {
                            aPolarity = aStrTokenizer1.nextToken().trim();
                        }
                        else if ( aStr1.trim().equalsIgnoreCase( "Inst" ) ) {
                            aInstrumentType = aStrTokenizer1.nextToken().trim();
                        }
                    }
                }

                /* Here we go through the material that needs to be stored,
                 * e.g. Sample, Retention Time, MByZ and Intensity data and filter what
                 * needs to be loaded based on user options.
                 */
                if ( aSampleFlag && aRetentionTimeFlag && aExperimentFlag ) {
                    aCounter++;

                    // Reads peak lines until a blank line or end of file. The blank line ends this
                    // scan's block.
                    while ( ( aNextLine = aBuffer.readLine() ) != null && !aNextLine.trim().equals( "" ) ) {
                        aStrTokenizerMByz = new StringTokenizer( aNextLine );
                        while ( aStrTokenizerMByz.hasMoreTokens() ) {
                            aStr = aStrTokenizerMByz.nextToken();
                            // A token is taken as m/z, and only if it is above zero is the next
                            // token read as its intensity. A missing intensity token throws and
                            // ends the file.
                            if ( new Double( aStr ) > 0 ) {
                                double aMzValue = new Double( aStr );
                                aStr = aStrTokenizerMByz.nextToken();
                                double aIValue = new Double( aStr );
                                if ( itsLoadScansSpecifyRangeParams == null ) {
                                    itsMbyzList.add( aMzValue );
                                    itsIntensityList.add( aIValue );
                                }
                                else {
                                    // MS level 0 or 1 uses the MS limits, and higher levels use
                                    // the MS/MS limits. With an MS range of 400–2000 and threshold
                                    // 100, peak 350.2/500 is dropped, 512.3/80 is dropped and
                                    // 512.3/150 is kept.
                                    if ( itsMSLevel == 0 || itsMSLevel == 1 ) {
                                        if ( ( !aIsMSMByZFilteredByRange ||
                                               ( aMzValue >= aMSMByZFromValue && aMzValue <= aMSMByZToValue ) ) &&
                                             ( aIValue >= aMSIntensityValue ) ) {
                                            itsMbyzList.add( aMzValue );
                                            itsIntensityList.add( aIValue );
                                        }
                                    }
                                    else {
                                        if ( ( !aIsMSMSMByZFilteredByRange ||
                                               ( aMzValue >= aMSMSMByZFromValue && aMzValue <= aMSMSMByZToValue ) ) &&
                                             ( aIValue >= aMSMSIntensityValue ) ) {
                                            itsMbyzList.add( aMzValue );
                                            itsIntensityList.add( aIValue );
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Order matters. Index 0 holds the m/z list, 1 the intensities, 2 the name, 3
                    // the sample, 4 the MS level, 5 the precursor, 6 the charge, 7 the retention
                    // time, 8 the scan number, 9 the constant 2, 10 the cycle, 11 the experiment,
                    // 12 the centroid flag, 13 the polarity and 14 the instrument type. That is
                    // fifteen entries, which matches the initial capacity.
                    Vector aMassToChargeAndIntensityVctr = new Vector( 15 );
                    aMassToChargeAndIntensityVctr.add( itsMbyzList );
                    aMassToChargeAndIntensityVctr.add( itsIntensityList );
                    String aFileName = "Scan" + aScanNo;

                    if ( itsMSLevel > 1 ) {
                        String aFileNameSuffix = "@";
                        if ( itsPrecursorIonMZ > 0 ) {
                            aFileNameSuffix += aDecimalFormat.format( itsPrecursorIonMZ );
                            // A charge of 0 becomes 1. The change is made to the field, so it is
                            // also stored at index 6 and kept for later scans.
                            if ( itsChargeState == 0 ) {
                                itsChargeState = 1;
                            }
                            if ( itsChargeState > 0 ) {
                                aFileNameSuffix += "_" + itsChargeState;
                            }
                        }

                        // A bare "@", left when the precursor is not positive, is not appended.
                        if ( aFileNameSuffix.length() > 1 ) {
                            aFileName += aFileNameSuffix;
                        }
                    }
                    if ( !( itsRetentionTime + "" ).equals( "" ) ) {
                        aFileName += "_" + aDecimalFormat.format( itsRetentionTime );
                    }

                    // The extension is copied from the original file name, starting at its last
                    // '.'.
                    aFileName += itsOrgFileName.substring( itsOrgFileName.lastIndexOf( '.' ) );

                    aMassToChargeAndIntensityVctr.add( aFileName );
                    aMassToChargeAndIntensityVctr.add( new Integer( itsSampleNo ) );
                    aMassToChargeAndIntensityVctr.add( new Integer( itsMSLevel ) );
                    aMassToChargeAndIntensityVctr.add( new Double( itsPrecursorIonMZ ) );
                    aMassToChargeAndIntensityVctr.add( new Integer( itsChargeState ) );
                    aMassToChargeAndIntensityVctr.add( new Double( itsRetentionTime ) );
                    aMassToChargeAndIntensityVctr.add( new Integer( aScanNo ) );
                    aMassToChargeAndIntensityVctr.add( new Integer( 2 ) );
                    aMassToChargeAndIntensityVctr.add( Integer.valueOf( itsCycleNo ) );
                    aMassToChargeAndIntensityVctr.add( Integer.valueOf( itsExperimentNo ) );
                    aMassToChargeAndIntensityVctr.add( Boolean.valueOf( aIsCentroided ) );
                    aMassToChargeAndIntensityVctr.add( aPolarity );
                    aMassToChargeAndIntensityVctr.add( aInstrumentType );

                    // The scan is stored only if peaks remain after filtering; otherwise it is
                    // recorded as an error below.
                    if ( itsMbyzList.size() > 0 && itsIntensityList.size() > 0 ) {
                        aProfileDetails = new ProfileDetails();
                        // The name must contain ".txt". Otherwise indexOf gives -1, substring
                        // throws, and the rest of the file is abandoned.
                        aProfileDetails.setProfileName( aFileName.substring( 0, aFileName.indexOf( ".txt" ) ) + " (" + aCurrentSampleFileName + ")" );
                        aProfileDetails.setMByZList( itsMbyzList );
                        aProfileDetails.setIntensityList( itsIntensityList );

                        // Index 2 is replaced by the name without its extension before the Vector
                        // goes to addWiff.
                        aMassToChargeAndIntensityVctr.set( 2, aFileName.substring( 0, aFileName.indexOf( ".txt" ) ) );

                        boolean aStructNodeSel = false;
                        boolean aGlycoPepNodeSel = false;
                        // If the node lookup throws a RuntimeException, the structure flag is
                        // passed as false.
                        try {
                            if ( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode ) {
                                aStructNodeSel = true;
                            }
                            if ( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode ) {
                                aGlycoPepNodeSel = true;
                            }
                        }
                        catch ( RuntimeException anExcep ) {
                            aStructNodeSel = false;
                        }

                        // An empty returned list means the scan was accepted as a new profile. Any
                        // messages mean it was not.
                        aMsgLogFileList = ManagerFactory.getProfileManager().addWiff( aMassToChargeAndIntensityVctr, aCurrentSampleFileName, 8, itsLastProfileNo, itsFileNo, itsMaxNodeNo, aStructNodeSel, aGlycoPepNodeSel );

                        // The counters advance only on acceptance, so itsLastProfileNo is the
                        // number the manager used for this profile, one past the value passed in.
                        if ( aMsgLogFileList.isEmpty() ) {
                            itsLastProfileNo++;
                            itsMaxNodeNo++;

                            Utility.writeProfileDetails( itsLastProfileNo, 8, aProfileDetails, 0 );

                            aProfileNoToBeAddedList.add( Integer.valueOf( itsLastProfileNo ) );
                        }
                        else if ( isGlycopeptideNode || isStructureNode ) {
                            if ( isStructureNode ) {
                                int aStructureNo = ( ( StructureTreeNode ) ( itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() ) ).getStructureNumber();
                                Utility.writeProfileDetails( aStructureNo, 8, aProfileDetails, 0 );
                            }
                            else if ( isGlycopeptideNode ) {
                                Map aProfileMap = new HashMap();
                                // The single-entry map is keyed by the running header count, as a
                                // string.
                                aProfileMap.put( Integer.toString( itsCount ), aMassToChargeAndIntensityVctr );
                                int aGlycopeptideNo = ( ( GlycopeptideTreeNode ) ( itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode() ) ).getGlycopeptideNumber();
                                ManagerFactory.getGlycopeptideManager().addGlycoPeptideProfileDetails( aProfileMap, aGlycopeptideNo, 8, aCurrentSampleFileName );
                            }
                        }

                        aMassToChargeAndIntensityVctr = null;

                        /* Collect the log messages returned for this scan.
                         */
                        if ( aMsgLogFileList != null && aMsgLogFileList.size() > 0 ) {
                            ManagerFactory.getProfileManager().getMSGLogFileList().addAll( aMsgLogFileList );
                        }

                        // These are dropped here because fresh peak lists are created at the next
                        // header.
                        itsMbyzList = null;
                        itsIntensityList = null;
                    }

                    /* Scans with no peaks left after the user's filter are recorded as errors.
                     */
                    else {
                        // The error list records the base file name without its sample suffix, so
                        // all samples of one file share a single entry.
                        String aOrgFileName = itsOrgFileName.substring( 0, itsOrgFileName.lastIndexOf( aUnderscoreSample ) );
                        if ( !itsWiffErrorList.contains( aOrgFileName ) ) {
                            itsWiffErrorList.add( aOrgFileName );
                        }

                        itsErrorScanNoList.add( aScanNo );
                    }
                }
            }

            if ( aProfileNoToBeAddedList != null && aProfileNoToBeAddedList.size() > 0 ) {
                itsProfileNoToBeAddedList.add( aProfileNoToBeAddedList.subList( 0, 1 ) );
            }

            ManagerFactory.getProfileManager().setAlreadyExistProfileList( aAlredyLoadedScanNoList );

            aProfileNoToBeAddedList = null;
            aAlredyLoadedScanNoList = null;

            aBuffer.close();
            aFileReader.close();
        }
        catch ( Exception theException ) {
            theException.printStackTrace();
            // Loading stopped part way, so the file is reported with the files not fully loaded.
            if ( !itsWiffErrorList.contains( itsOrgFileName ) ) {
                itsWiffErrorList.add( itsOrgFileName );
            }
        }

        // Runs on both the normal and the exception path, closing the last sample's details
        // stream.
        Utility.closeProfileDetailsStream();
    }

    public List<String> getWiffErrorList() {
        return itsWiffErrorList;
    }

    public Set<Integer> getSampleNoSet() {
        return itsSampleNoSet;
    }

    /**
     * After parse, this holds the number of the last profile accepted, or the starting value if
     * none was accepted.
     */
    public int getLastProfileNo() {
        return itsLastProfileNo;
    }

    /**
     * Each element is a list of profile numbers for one sample, in the order the samples were met.
     */
    public List getProfileNoToBeAddedList() {
        return itsProfileNoToBeAddedList;
    }

    /**
     * This is the constructor's starting count plus every header line reached, including one
     * reached at cancel time.
     */
    public int getLastCount() {
        return itsCount;
    }
    
    /**
     * True once any sample file name was already known to the profile manager.
     */
    public boolean isAnySelectedWiffFileAlreadyLoaded() {
        return itsIsAnySelectedWiffFileAlreadyLoaded;
    }
    
    /**
     * Holds the one-based sample number from the last header parsed, or from the last selection
     * entry if its header had no Sample field.
     */
    public int getLastSampleNo(){
        return itsSampleNo;
    }
    
    /**
     * Returns scan numbers that were stored nowhere because filtering left no peaks.
     */
    public ArrayList<Integer> getScanNoErrorList() {
        return itsErrorScanNoList;
    }
}
