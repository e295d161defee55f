/*
 * Reads a text export of a wiff file in which each scan starts with a header line containing
 * "Sample" and ';'-separated "key: value" fields, followed by lines of whitespace-separated m/z
 * and intensity pairs that end at a blank line. The constructor chosen sets the mode that parse
 * follows. With the one-list constructor, readFile checks each header against the next selection
 * entry and collects matching scans as Vectors in an ordered map. With the loading constructor,
 * readFileAndAddProfiles filters peaks by the range parameters and stores each scan as a profile
 * through the profile manager and a per-sample profile-details stream. It also records error
 * files, error scan numbers and new profile numbers, which callers read through the getters after
 * parse returns.
 */
package com.braderen.glycomics.control;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LoadScansSpecifyRangeParams;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Set;

/**
 * This class reads the MZ and Intensity values of the selected
 * sample/cycle/experiment/retention time entries from a wiff text file
 * and returns them as Vectors stored in a Map.
 */
public class WiffMZIntensityParser extends Parser 
{

	private int itsLength = 0;
	private String itsOrgFileName = null;
	private int itsSampleNo;
	private int itsExperimentNo;
	private double itsRetentionTime;
	private int itsCycleNo;
	private int itsSelParamListOriginalSize = 0;
	/**
	 * Result of parse. Each call replaces it with a new LinkedHashMap, so scans keep file order;
	 * readFile keys them "1", "2", ... by insertion position.
	 */
	private Map itsMSProfileMap;
	/**
	 * Peaks of the scan being read. New lists are made at every header, so after readFile the
	 * getters return the lists of the last header processed, which may be empty if that header did
	 * not match.
	 */
	private List itsMbyzList;
	private List itsIntensityList;
	/**
	 * Copy of the caller's selection; each entry's toString is split on '_'. For readFile the
	 * tokens are sample, cycle, experiment and retention time in minutes, then an optional
	 * precursor m/z and charge; readFileAndAddProfiles reads the sample, skips five tokens, then
	 * reads the same optional pair.
	 */
	private List itsSelParamList;
	private int itsChargeState;
	private double itsPrecursorIonMZ;
	private int itsMSLevel;
	/**
	 * Starts at the manager's last profile number and goes up by one for each scan the manager
	 * accepts, so each stored scan gets the next profile number.
	 */
	private int itsLastProfileNo;
	/**
	 * File number of the current sample: the manager's existing number for the sample file name,
	 * or itsLastProfileNo + 1 when the manager returns -1.
	 */
	private int itsFileNo;
	private int itsMaxNodeNo;
	/**
	 * Counts header lines across the load and is also the 1-based index into the selection; it
	 * starts at the count given to the loading constructor, so numbering carries on from earlier
	 * files.
	 */
	private int itsCount = 0;
	private LoadScansSpecifyRangeParams itsLoadScansSpecifyRangeParams;
	/**
	 * Names of files with failed scans, each held once: the text before the UNDERSCORE_SAMPLE
	 * marker for scans left without peaks, or the whole file name when loading stopped on an
	 * exception.
	 */
	private List<String> itsWiffErrorList;
	private Set<Integer> itsSampleNoSet;
	private TopFrame itsTopFrame = null;
	/**
	 * Holds one list of new profile numbers for each sample loaded, added when the sample number
	 * changes and once more after the loop.
	 */
	private List itsProfileNoToBeAddedList = null;
	private SGProgressBarDlg itsSGProgressBarDlg = null;
	/**
	 * Set when the manager already knows the file name of any sample met during loading.
	 */
	private boolean itsIsAnySelectedWiffFileAlreadyLoaded = false;
	/**
	 * Scan numbers whose peaks were all removed by the user's range and intensity filter.
	 */
	private ArrayList<Integer> itsErrorScanNoList = null;
	/**
	 * Set by the loading constructor: parse then stores the selected scans as profiles.
	 */
	private boolean itsIsToAddProfiles = false;
	
	
	/**
	 * Copies the selection so that later changes to the caller's list do not change the matching;
	 * this mode leaves itsIsToAddProfiles false, so parse goes to readFile.
	 */
	public WiffMZIntensityParser(List theSelParamList)
	{
		itsSelParamList = new ArrayList(theSelParamList.size());
		itsSelParamListOriginalSize = theSelParamList.size();
		itsSelParamList.addAll(theSelParamList);
	}

    /**
     * Reads the last profile number from the manager straight away, so a database failure surfaces
     * here as SQLException before any file is read; theScanCount seeds itsCount.
     */
    public WiffMZIntensityParser( List theSelParamList, LoadScansSpecifyRangeParams theLoadScansSpecifyRangeParams, TopFrame theTopFrame, SGProgressBarDlg theSGPrgDlg, int theScanCount ) throws SQLException {
        itsSelParamList = new ArrayList( theSelParamList.size() );
        itsSelParamList.addAll( theSelParamList );
        itsTopFrame = theTopFrame;
        itsLastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
        itsLoadScansSpecifyRangeParams = theLoadScansSpecifyRangeParams;
        itsProfileNoToBeAddedList = new ArrayList();
        itsSGProgressBarDlg = theSGPrgDlg;
        itsCount = theScanCount;
        itsErrorScanNoList = new ArrayList();
        itsIsToAddProfiles = true;
    }
	
	/**
     * Reads the given file and returns a Map whose values are Vectors
     * holding the MZ list, the intensity list, the generated file name,
     * the sample number, the precursor ion MZ, the charge state and the
     * retention time of each selected entry.
     */
	public Object parse(File f)
	{
		// In loading mode the scans go to the profile manager, and readFileAndAddProfiles never
		// puts into itsMSProfileMap, so the map returned here is empty.
		if (itsIsToAddProfiles) {
            System.gc();
            itsMSProfileMap = new LinkedHashMap();
            itsOrgFileName = f.getName();
            readFileAndAddProfiles( f.toString() );
    
            return itsMSProfileMap;
		}
		itsMSProfileMap = new LinkedHashMap();
		
		// Index of the first '.' in the file name, capped at 40; for example "run.wiff.txt" gives
		// 3, and a name without '.' gives -1.
		itsLength = (f.getName().indexOf('.') < 40) ?
				f.getName().indexOf('.') : 40;
		
		itsOrgFileName = f.getName();
		// readFile fills itsMSProfileMap, or replaces it with an empty map if any line fails to
		// parse.
		readFile(f.toString());
		return itsMSProfileMap;
	}
	
/**
 * This is the overloaded method to parse method
 */public Object parse(File f, String str)
 {
	 return null;
 }
 
 /**
	 * This method is used to extract data in the file (filePath) and creates
	 * KeyValue pair of Vector and Value in the Map 'itsMSProfileMap'.
	 */
	public void readFile(String filePath)
	{
		// Counts matched selections. The loop stops once it equals the selection size, and each
		// header is compared only with the entry at aCounter, so entries must appear in the same
		// order as their scans in the file.
		int aCounter = 0;
		boolean aSampleFlag = false;
		boolean aExperimentFlag = false;
		boolean aRetentionTimeFlag = false;
		boolean aPIMZFlag = false;
		boolean aChargeFlag = false;
		itsMbyzList = new ArrayList();
		itsIntensityList = new ArrayList();
		
		try 
		{
			FileReader aFileReader = new FileReader(filePath);
			BufferedReader aBuffer = new BufferedReader(aFileReader);
			String aNextLine = null;
			// Stops at end of file or as soon as every selection entry has been matched, leaving
			// the rest of the file unread.
			while((aNextLine = aBuffer.readLine()) != null && aCounter != itsSelParamList.size())
			{
				// Only header lines contain "Sample". Peak lines of scans that did not match fall
				// through this test and are passed over.
				if(aNextLine.indexOf("Sample")!=-1)
				{
					itsMbyzList = new ArrayList();
					itsIntensityList = new ArrayList();
					// An entry with fewer than four '_' tokens, or a non-numeric one, throws here,
					// and the catch below turns the whole result into an empty map.
					String aStartParam = itsSelParamList.get(aCounter).toString();
					StringTokenizer aParamTokenizer = new StringTokenizer(aStartParam,"_");
					// For example "2_1_3_12.5_804.37_2" gives sample 2, cycle 1, experiment 3,
					// retention time 12.5, precursor 804.37 and charge 2.
					itsSampleNo = Integer.parseInt(aParamTokenizer.nextToken());
					itsCycleNo = Integer.parseInt(aParamTokenizer.nextToken());
					itsExperimentNo = Integer.parseInt(aParamTokenizer.nextToken());
					itsRetentionTime = Double.parseDouble(aParamTokenizer.nextToken());
					// When an entry has no precursor or charge, the fields keep the value from an
					// earlier entry, or 0 if none had one.
					if(aParamTokenizer.hasMoreTokens())
					    itsPrecursorIonMZ = Double.parseDouble(aParamTokenizer.nextToken());
					if(aParamTokenizer.hasMoreTokens())
					    itsChargeState = Integer.parseInt(aParamTokenizer.nextToken());
					// Each ';' field is split on ':'. When a key matches, the same tokenizer is
					// advanced once to read its value.
					StringTokenizer aStrTokenizer = new StringTokenizer(aNextLine,";");
					while(aStrTokenizer.hasMoreTokens()) 				
					{		
						String aStr = aStrTokenizer.nextToken();
						StringTokenizer aStrTokenizer1 = new StringTokenizer(aStr,":");
						while(aStrTokenizer1.hasMoreTokens())
						{
							String aStr1 = aStrTokenizer1.nextToken();
							if(aStr1.trim().equalsIgnoreCase("Sample"))
							{
								String aToken = aStrTokenizer1.nextToken();
								// The header value has the form "1 (name)". The number before "("
								// counts from 0, so 1 is added to compare with the 1-based
								// selection; "1 (x)" becomes sample 2.
								String aSampleNo = aToken.substring(0, aToken.indexOf("(")).trim();
								int aTempSampleNo = Integer.parseInt(aSampleNo) + 1;
								
								if(itsSampleNo == aTempSampleNo)
								{
									aSampleFlag = true;
								}
								else
								{
									aSampleFlag = false;
								}
							}
							else if(aSampleFlag && aStr1.trim().equalsIgnoreCase("Retention Time"))
							{
								// retention time in the file is in seconds, compare in minutes
								double aRetentionTime = (Double.parseDouble(aStrTokenizer1.nextToken().trim()))/60;
								// Rounds to at most three decimals with US symbols, so the '.'
								// separator parses back under any default locale and the exact ==
								// test can match the selection. For example 750 s gives 12.5 and
								// 745.2 s gives 12.42.
								DecimalFormat aFormat = new DecimalFormat("#0.0##", new DecimalFormatSymbols(Locale.US));
								aRetentionTime = Double.parseDouble(aFormat.format(aRetentionTime));
								if(aRetentionTime == itsRetentionTime)
								{
									aRetentionTimeFlag = true;
								}
								else
								{
									aRetentionTimeFlag = false;
							
								}
							}
							else if(aRetentionTimeFlag && aStr1.trim().equalsIgnoreCase("Experiment"))
							{
								String aToken = aStrTokenizer1.nextToken();
								String aExpNo = aToken.substring(0, aToken.indexOf("(")).trim();
								int aTempExperimentNo = Integer.parseInt(aExpNo) + 1;
								if(aTempExperimentNo == itsExperimentNo)
								{
									aExperimentFlag = true;
								}
								else
								{
									aExperimentFlag = false;
								}
							}
							else if(aExperimentFlag && aStr1.trim().equalsIgnoreCase("Precursor Ion"))
							{
								double aPrecursorIon = Double.parseDouble(aStrTokenizer1.nextToken().trim());
								DecimalFormat aFormat = new DecimalFormat("#0.0##", new DecimalFormatSymbols(Locale.US));
								// The precursor is rounded the same way as the time. Whether a
								// scan is stored below depends only on the sample, time and
								// experiment flags.
								aPrecursorIon = Double.parseDouble(aFormat.format(aPrecursorIon));
								if(aPrecursorIon == itsPrecursorIonMZ)
								{
									aPIMZFlag = true;
								}
								else
								{
									aPIMZFlag = false;
								}
							}
							else if(aPIMZFlag && aStr1.trim().equalsIgnoreCase("Charge State"))
							{
								String aToken = aStrTokenizer1.nextToken();
								String aChargeState = aToken.trim();
								int aTempChargeState = Integer.parseInt(aChargeState);
								if(aTempChargeState == itsChargeState)
								{
									aChargeFlag = true;
								}
								else
								{
									aChargeFlag = false;
								}
							}
						}
						
					} // matches the while inner loop
					// aCounter advances only on a match, so an unmatched header leaves the same
					// selection entry waiting for the next header.
					if(aSampleFlag && aRetentionTimeFlag && aExperimentFlag) 
					{
						aCounter++;
						// read the MZ/intensity pairs up to the next blank line
						while((aNextLine = aBuffer.readLine()) != null && aNextLine.trim().equals("")==false)
						{
							StringTokenizer aStrTokenizerMByz = new StringTokenizer(aNextLine);
							
							// Tokens are taken in pairs as m/z then intensity. A line with an odd
							// number of tokens throws NoSuchElementException, which the catch
							// turns into an empty map.
							while(aStrTokenizerMByz.hasMoreTokens())
							{
								String aStr = aStrTokenizerMByz.nextToken();
								itsMbyzList.add(new Double(aStr));
								aStr = aStrTokenizerMByz.nextToken();
								itsIntensityList.add(new Double(aStr));
							}
							
						}
						
						Vector aMassToChargeAndIntensityVctr = new Vector();
						aMassToChargeAndIntensityVctr.add(itsMbyzList);
						aMassToChargeAndIntensityVctr.add(itsIntensityList);
						// For sample 2, experiment 3, cycle 1 and retention time 12.5 this gives
						// "Sample2_Exp3_Cyc1_RT12.5". A precursor of 804.37 with charge 2 adds
						// "@804.37_2", and the original name's extension is added last.
						String aFileName = "Sample"+itsSampleNo +
							"_Exp"+itsExperimentNo +
							"_Cyc"+itsCycleNo+
							"_RT"+itsRetentionTime;
						// A lone "@" has length 1, so the suffix is added only when a precursor
						// above 0 was given; the charge is added only together with a precursor.
						String aFileNameSuffix = "@";
						if(itsPrecursorIonMZ > 0)
						{
							aFileNameSuffix += itsPrecursorIonMZ;
							if(itsChargeState > 0)
							{
								aFileNameSuffix += "_"+itsChargeState;
							}
						}
						if(aFileNameSuffix.length() > 1) {
							aFileName += aFileNameSuffix;
						}
						// Takes everything from the first '.', so "run.wiff.txt" adds ".wiff.txt".
						// A name without '.' makes substring throw, which leaves an empty map.
						aFileName += itsOrgFileName.substring(itsOrgFileName.indexOf('.'));
					
						// Vector layout: 0 m/z list, 1 intensity list, 2 generated name, 3 sample,
						// 4 precursor, 5 charge, 6 retention time.
						aMassToChargeAndIntensityVctr.add(aFileName);
						aMassToChargeAndIntensityVctr.add(new Integer(itsSampleNo));
						aMassToChargeAndIntensityVctr.add(new Double(itsPrecursorIonMZ));
						aMassToChargeAndIntensityVctr.add(new Integer(itsChargeState));
						aMassToChargeAndIntensityVctr.add(new Double(itsRetentionTime));
					
						// A matched scan with no peaks is still counted in aCounter but is not
						// stored, so map keys stay consecutive.
						if(itsMbyzList.size() > 0
								&& itsIntensityList.size() > 0)
							itsMSProfileMap.put((itsMSProfileMap.size()+1)+"", aMassToChargeAndIntensityVctr);
					}
				} // match the Sample if outer loop
			}
			aBuffer.close();
			aFileReader.close();
		}
			 catch(FileNotFoundException fnf)
		{
			// parse created itsMSProfileMap before calling, and nothing has been put into it yet,
			// so the caller gets an empty map.
			System.out.println("The file not found");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A malformed line stops the reading: an empty map is given back so that the caller
			// takes the file as not loaded, as for a missing file, instead of its first scans.
			itsMSProfileMap = new LinkedHashMap();
		}
	}
	
	/**
	 * Method used to get the MZ values from the object
	 */
	public List getMbyzList()
	{
		return itsMbyzList;
	}
	
	/**
	 * Method used to get the Intensity values from the object
	 */
	public List getIntensityList()
	{
		return itsIntensityList;
	}
	public static void main(String arg[])
	{
		ArrayList aList = new ArrayList();
		aList.add(new Integer(4));
		aList.add(new Integer(1));
		aList.add(new Double(56.999));
				WiffMZIntensityParser ob = new WiffMZIntensityParser(aList);
		ob.readFile("C:\\simglycan Client 2.0\\Output\\TempWiff.txt");
		System.out.println("MZ Values "+ob.itsMbyzList);
		
	}

    /**
     * Loads the selected scans one header at a time. It updates the progress dialog, reads the
     * selection entry at itsCount - 1, and when the sample changes it reopens the profile-details
     * stream and looks up the file number. It then reads the header fields, filters the peaks,
     * builds a 15-element Vector and hands it to the profile manager. Accepted scans get new
     * profile numbers and their details are written to the stream. The stream is closed at the end
     * in every case.
     */
    private void readFileAndAddProfiles( String theFilePath ) {

        int aCounter = 0;
        int aCurrentSampleNo = 0;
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
            // Formats up to four decimals with the default locale, for example 804.37 as "804.37"
            // and 12.5 as "12.5"; it is used for the precursor and the retention time in scan
            // names.
            DecimalFormat aDecimalFormat = new DecimalFormat( "0.####" );
            DecimalFormat aRTFormat = new DecimalFormat( "#0.0##" );
            String aNextLine = null;
            String aCurrentSampleFileName = "";
            // Marker that separates the base file name from the sample number. The original file
            // name must contain it, or the lastIndexOf -1 makes substring throw and loading ends
            // in the catch.
            String aUnderscoreSample = MenuBundle.getValue( "UNDERSCORE_SAMPLE" );
            String aPolarity = "";
            String aInstrumentType = "";
            int aScanNo = -1;

            // The selected project tree node is read once before the loop and sets the stream type
            // for each sample, and which fallback store is used when the manager rejects a scan.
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
                // A minimum intensity that is not enabled stays 0, so the filter below then only
                // drops negative intensities.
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
                if ( aNextLine.indexOf( "Sample" ) == -1 ) {
                    continue;
                }

                /* Print count progress status of loading spectra.
                 */
                itsSGProgressBarDlg.setMessage( "Loading " + ( ++itsCount ) + " out of " + itsSelParamList.size() + " scans..." );

                // Option 1 or 2 from the dialog stops reading. The final per-sample list, the
                // already-loaded list and the stream close below still run for the scans read so
                // far.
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
                // The selection's sample number is used to detect a change of sample before the
                // header's own "Sample" field overwrites itsSampleNo.
                itsSampleNo = Integer.parseInt( aParamTokenizer.nextToken() );
                aPolarity = "";
                aInstrumentType = "";

                /* This conditional checks to see if this is a new sample or previous sample
                 * and handles each appropriately.
                 */
                if ( itsSampleNo != aCurrentSampleNo ) {
                    if ( aProfileNoToBeAddedList != null && aProfileNoToBeAddedList.size() > 0 ) {
                        itsProfileNoToBeAddedList.add( aProfileNoToBeAddedList );
                    }

                    aProfileNoToBeAddedList = new ArrayList();
                    aCurrentSampleNo = itsSampleNo;
                    // Text before the last marker, then the marker, then the sample number; "x" +
                    // marker + "1.txt" read for sample 2 gives "x" + marker + "2".
                    aCurrentSampleFileName = itsOrgFileName.substring( 0, itsOrgFileName.lastIndexOf( aUnderscoreSample ) ) + aUnderscoreSample + itsSampleNo;

                    // The previous sample's stream is closed first, so at most one stream is open
                    // at a time.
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

                    // Uses the same name that will be passed to addWiff, so a sample loaded
                    // earlier keeps its file number.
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
                // A missing precursor or charge keeps the value from the previous entry.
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

                    while ( aStrTokenizer1.hasMoreTokens() ) {
                        String aStr1 = aStrTokenizer1.nextToken();

                        /* Getting the sample no.
                         */
                        if ( aStr1.trim().equalsIgnoreCase( "Sample" ) ) {
                            String aToken = aStrTokenizer1.nextToken();

                            String aSampleNoStr = aToken.substring( 0, aToken.indexOf( "(" ) ).trim();
                            itsSampleNo = Integer.parseInt( aSampleNoStr ) + 1;
                            aSampleFlag = true;
                        }

                        /* Getting the RetentionTime.
                         */
                        else if ( aSampleFlag && aStr1.trim().equalsIgnoreCase( "Retention Time" ) ) {

                            // Converts seconds to minutes without rounding, for example 745.2 s to
                            // 12.42.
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
                            // Boolean.parseBoolean gives true only for "true", in any case; any
                            // other text gives false.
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

                    // Reads this scan's peak lines up to the next blank line or end of file.
                    while ( ( aNextLine = aBuffer.readLine() ) != null && !aNextLine.trim().equals( "" ) ) {
                        aStrTokenizerMByz = new StringTokenizer( aNextLine );
                        while ( aStrTokenizerMByz.hasMoreTokens() ) {
                            aStr = aStrTokenizerMByz.nextToken();
                            // Only peaks whose m/z is above 0 are kept.
                            if ( new Double( aStr ) > 0 ) {
                                double aMzValue = new Double( aStr );
                                aStr = aStrTokenizerMByz.nextToken();
                                double aIValue = new Double( aStr );
                                if ( itsLoadScansSpecifyRangeParams == null ) {
                                    itsMbyzList.add( aMzValue );
                                    itsIntensityList.add( aIValue );
                                }
                                else {
                                    // For example at MS level 1 with range 400 to 2000 and minimum
                                    // intensity 50: (850.3, 120) is kept, (350.1, 900) is out of
                                    // range, and (850.3, 20) is below the minimum.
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

                    // Holds 15 elements: m/z list, intensity list, name, sample, MS level,
                    // precursor, charge, retention time, scan number, a constant 2, cycle,
                    // experiment, centroid flag, polarity and instrument type.
                    Vector aMassToChargeAndIntensityVctr = new Vector( 15 );
                    aMassToChargeAndIntensityVctr.add( itsMbyzList );
                    aMassToChargeAndIntensityVctr.add( itsIntensityList );
                    String aFileName = "Scan" + aScanNo;

                    if ( itsMSLevel > 1 ) {
                        String aFileNameSuffix = "@";
                        if ( itsPrecursorIonMZ > 0 ) {
                            aFileNameSuffix += aDecimalFormat.format( itsPrecursorIonMZ );
                            // A charge of 0 becomes 1 only for MS level above 1 with a precursor;
                            // the changed value is also stored at index 6 of the Vector.
                            if ( itsChargeState == 0 ) {
                                itsChargeState = 1;
                            }
                            if ( itsChargeState > 0 ) {
                                aFileNameSuffix += "_" + itsChargeState;
                            }
                        }

                        if ( aFileNameSuffix.length() > 1 ) {
                            aFileName += aFileNameSuffix;
                        }
                    }
                    if ( !( itsRetentionTime + "" ).equals( "" ) ) {
                        aFileName += "_" + aDecimalFormat.format( itsRetentionTime );
                    }

                    // Adds the extension from the last '.', so "a.wiff.txt" adds ".txt".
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

                    if ( itsMbyzList.size() > 0 && itsIntensityList.size() > 0 ) {
                        aProfileDetails = new ProfileDetails();
                        // The profile name is the scan name cut at ".txt" followed by the sample
                        // file name in parentheses. A name without ".txt" makes substring throw
                        // and ends loading in the catch.
                        aProfileDetails.setProfileName( aFileName.substring( 0, aFileName.indexOf( ".txt" ) ) + " (" + aCurrentSampleFileName + ")" );
                        aProfileDetails.setMByZList( itsMbyzList );
                        aProfileDetails.setIntensityList( itsIntensityList );

                        // Index 2 is replaced with the name without its extension before the
                        // Vector goes to the manager.
                        aMassToChargeAndIntensityVctr.set( 2, aFileName.substring( 0, aFileName.indexOf( ".txt" ) ) );

                        boolean aStructNodeSel = false;
                        boolean aGlycoPepNodeSel = false;
                        // Reads the tree selection again for this scan; if reading it throws a
                        // RuntimeException, both flags stay false.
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

                        // An empty result means the manager accepted the scan; a non-empty one
                        // holds log messages.
                        aMsgLogFileList = ManagerFactory.getProfileManager().addWiff( aMassToChargeAndIntensityVctr, aCurrentSampleFileName, 8, itsLastProfileNo, itsFileNo, itsMaxNodeNo, aStructNodeSel, aGlycoPepNodeSel );

                        // The numbers are increased before writing, so the details are stored
                        // under the new profile number, which is also recorded for this sample.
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

                        // References are dropped because the lists now belong to the stored
                        // profile; the next header makes new lists.
                        itsMbyzList = null;
                        itsIntensityList = null;
                    }

                    /* Scans with no peaks left after the user's filter are recorded as errors.
                     */
                    else {
                        // Same base-name rule as at 454, so every scan of one file adds a single
                        // entry to the list.
                        String aOrgFileName = itsOrgFileName.substring( 0, itsOrgFileName.lastIndexOf( aUnderscoreSample ) );
                        if ( !itsWiffErrorList.contains( aOrgFileName ) ) {
                            itsWiffErrorList.add( aOrgFileName );
                        }

                        itsErrorScanNoList.add( aScanNo );
                    }
                }
            }

            // After the loop the last sample's list is filed, as a view of its first element only.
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

        // Runs after the catch as well, so the last sample's stream is closed even when loading
        // stops on an exception.
        Utility.closeProfileDetailsStream();
    }

    /**
     * Filled by readFileAndAddProfiles; it is null until that method has run.
     */
    public List<String> getWiffErrorList() {
        return itsWiffErrorList;
    }

    public Set<Integer> getSampleNoSet() {
        return itsSampleNoSet;
    }

    public int getLastProfileNo() {
        return itsLastProfileNo;
    }

    public List getProfileNoToBeAddedList() {
        return itsProfileNoToBeAddedList;
    }

    /**
     * Value of itsCount after loading, which can seed the next loading parser's count.
     */
    public int getLastCount() {
        return itsCount;
    }
    
    public boolean isAnySelectedWiffFileAlreadyLoaded() {
        return itsIsAnySelectedWiffFileAlreadyLoaded;
    }
    
    /**
     * Last sample number set, either from a selection entry or from a header's "Sample" field.
     */
    public int getLastSampleNo(){
        return itsSampleNo;
    }
    
    /**
     * Scan numbers left without peaks after filtering, in the order their headers were read.
     */
    public ArrayList<Integer> getScanNoErrorList() {
        return itsErrorScanNoList;
    }
}
