package com.braderen.glycomics.control;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parses a text listing of scans, one line per scan whose fields are "label: value" pairs
 * separated by ";", into one data vector per scan.
 */
public class ThermoRawAllScansInfoParser extends Parser {

	// blank constructor
	public ThermoRawAllScansInfoParser(){
	}

	private int itsScanNo;
	private int itsMSLevel; 	
	private double itsPrecursorIonMZ;
	private double itsRetentionTime;
	private double itsBasePeakIntensity;
	private double itsTotalIonCurrent;
	private List itsChargeStateList;
	private Map itsMSProfileMap; // key is the running scan index and value is parsed info
	private String itsOriginalFileName= null; 
	private String itsMassAnalyzerType="";
	
	/**
	 * To get the MS profiles info from ASCII file
	 * @param theFile File Object
	 * @return data Map which contains the profiles data parsed 
	 */ 
	public Object parse (File theFile) {
		itsMSProfileMap = new LinkedHashMap();
		itsChargeStateList = new ArrayList();
		itsOriginalFileName  = theFile.getName(); 
		readFile(theFile.toString()); 
		return itsMSProfileMap;
	} 	
	

	/** 
	 * Reads the specified file and assign values to corresponding objects
	 * @param theFilePath contains the file path
	 */
	private void readFile(String theFilePath) {
		try {
			// open the ThermoRAW Scan File
			FileReader aFileReader = new FileReader (theFilePath);        
			// taking constant buffer
			BufferedReader aBuffer = new BufferedReader (aFileReader);        
			// reading each line of the file
			String aNextLine = null;
			while ((aNextLine = aBuffer.readLine ()) != null) { //iterates for each line in the file
				if(aNextLine.indexOf (MenuBundle.getValue ("SCAN")) != -1){
				StringTokenizer aStrTokenizer = new StringTokenizer (aNextLine, ";" );
					while(aStrTokenizer.hasMoreTokens()) {
						String aStr = aStrTokenizer.nextToken();
						StringTokenizer aValueTokenizer = new StringTokenizer (aStr, ":" );
						while(aValueTokenizer.hasMoreTokens()) {
							String aLabel = aValueTokenizer.nextToken();
							if(aLabel.trim().equalsIgnoreCase(MenuBundle.getValue ("SCAN"))) {
								// A "SCAN" label with no value after it is skipped.
								if (aValueTokenizer.hasMoreTokens()) {
								String aToken  = aValueTokenizer.nextToken();
								String aScanNo = aToken.trim();
									int aTempScanNo = Integer.parseInt(aScanNo);
									itsScanNo = aTempScanNo;
								}
									
							}else if(aLabel.trim().equalsIgnoreCase(MenuBundle.getValue ("MSLEVEL_TAG"))) {
								if (aValueTokenizer.hasMoreTokens()) {
									String aToken = aValueTokenizer.nextToken().trim();
									if (aToken.equals("")) {
										itsMSLevel = 0;
									}else {
										// Zero or negative MS levels are stored as 0, the same
										// value used when the level is missing.
										if(Integer.parseInt(aToken)<=0){
											itsMSLevel = 0;
										}else{
											itsMSLevel =  Integer.parseInt(aToken);
										}
									}
								}else{
									itsMSLevel = 0;
								}
							}else if(aLabel.trim().equalsIgnoreCase(MenuBundle.getValue ("PRECURSOR_ION_TAG"))) {
								if (aValueTokenizer.hasMoreTokens()) {
									String aToken = aValueTokenizer.nextToken().trim();
									if (aToken.equals("")) {
										itsPrecursorIonMZ = -1;
									}else {
										double aPrecursorIon =  Double.parseDouble(aToken);
										DecimalFormat aFormat = Utility.getDecimalFormatInstance ("#0.0##");
										// Rounds to at most three decimals by formatting and
										// re-parsing, e.g. 512.12345 becomes 512.123. This relies
										// on the helper's format producing text that Double can
										// parse.
										aPrecursorIon = Double.parseDouble(aFormat.format(aPrecursorIon));
										itsPrecursorIonMZ = aPrecursorIon;
									}
								}else{
									itsPrecursorIonMZ = -1;
								}
							} else if(aLabel.trim().equalsIgnoreCase(MenuBundle.getValue ("CHARGE_STATE_LBL"))) {
								if (aValueTokenizer.hasMoreTokens()) {
									itsChargeStateList = new ArrayList();
									String aToken = aValueTokenizer.nextToken().trim();
									if (aToken.equals("")) {
										itsChargeStateList.clear();
									}else {
										StringTokenizer aChargeStateTokenizer = new StringTokenizer (aToken, ",");
										while(aChargeStateTokenizer.hasMoreTokens()) {
											int aChargeState = Integer.parseInt(aChargeStateTokenizer.nextToken().trim());
											// Only positive charge states are kept, and they are
											// stored as strings.
											if(aChargeState>0){
												itsChargeStateList.add(aChargeState + "");
											}
										}
									}
								}else{
									itsChargeStateList = new ArrayList();
								}
							} else if(aLabel.trim().equalsIgnoreCase(MenuBundle.getValue ("RETENTION_TIME"))) {
								if (aValueTokenizer.hasMoreTokens()) {
									String aToken = aValueTokenizer.nextToken().trim();
									if (aToken.equals("")) {
										itsRetentionTime = 0;
									}else {
										double aRetentionTime =  Double.parseDouble(aToken);
										DecimalFormat aFormat = Utility.getDecimalFormatInstance ("0.####");
										// Rounds the retention time to at most four decimals, e.g.
										// 12.345678 becomes 12.3457.
										aRetentionTime = Double.parseDouble(aFormat.format(aRetentionTime));
										itsRetentionTime = aRetentionTime;
									}
								}else{
									itsRetentionTime = 0;
								}
							} else if(aLabel.trim().equalsIgnoreCase(MenuBundle.getValue ("ANALYZER_TYPE_TAG"))) {
								if (aValueTokenizer.hasMoreTokens()) {
									String aToken = aValueTokenizer.nextToken().trim();
									if (aToken.equals("")) {
										itsMassAnalyzerType = "";
									}else {
										itsMassAnalyzerType = aToken;
									}
								}else {
									itsMassAnalyzerType = "";
								}
							}else if(aLabel.trim().equalsIgnoreCase(MenuBundle.getValue ("PEAK_INTENSITY_TAG"))) {
								if (aValueTokenizer.hasMoreTokens()) {
									String aToken = aValueTokenizer.nextToken().trim();
									if (aToken.equals("")) {
										itsBasePeakIntensity = 0;
									}else {
										itsBasePeakIntensity = Double.parseDouble(aToken);
									}
								}else{
									itsBasePeakIntensity = 0;
								}				
							}else if(aLabel.trim().equalsIgnoreCase(MenuBundle.getValue ("LOAD_SCAN_TABLE_TOTAL_ION_CURRENT"))) {
								if (aValueTokenizer.hasMoreTokens()) {
									String aToken = aValueTokenizer.nextToken().trim();
									if (aToken.equals("")) {
										itsTotalIonCurrent = 0;
									}else {
										itsTotalIonCurrent = Double.parseDouble(aToken);
									}
								}else{
									itsTotalIonCurrent = 0;
								}				
							}
						}
					}
					
					// Vector layout consumers index by position: name, scan no, MS level,
					// precursor m/z (-1 if empty), charge list, analyzer type, retention time,
					// base peak intensity, TIC.
					Vector aScanDataVector = new Vector();
					String aFileName = "Scan "+ itsScanNo +"_"+ itsRetentionTime  +"_"+ itsMSLevel;
					String aFileNameSuffix = "@";
					if(itsPrecursorIonMZ>0){
						aFileNameSuffix +=itsPrecursorIonMZ;
						// The list is created in parse and after each scan, so it is never null here.
						if(itsChargeStateList.size()>0){
							aFileNameSuffix += "_" + itsChargeStateList.get(0);
						}
					}
					// The suffix is only "@" unless a positive precursor was added, so a bare "@"
					// is never appended.
					if(aFileNameSuffix.length()>1){
						aFileName += aFileNameSuffix;
					}
					// Appends the original file's extension, from its first '.', to the scan name.
					// A file name with no '.' appends nothing.
					aFileName +=itsOriginalFileName.indexOf('.') >= 0 ? itsOriginalFileName.substring(itsOriginalFileName.indexOf('.')) : "";
					aScanDataVector.add(aFileName);
					aScanDataVector.add(itsScanNo);
					aScanDataVector.add(itsMSLevel );
					aScanDataVector.add(itsPrecursorIonMZ);
					aScanDataVector.add(itsChargeStateList);
					aScanDataVector.add(itsMassAnalyzerType);
					aScanDataVector.add(itsRetentionTime);
					aScanDataVector.add(itsBasePeakIntensity);
					aScanDataVector.add(itsTotalIonCurrent);
					// Fields are reset after each scan so a later line that omits a label does not
					// inherit this scan's value. The scan number is not reset, so it carries over
					// if a line lacks it.
					itsMSLevel = 0;
					// Resetting to 0 rather than -1 still leaves the "@" suffix off, since only
					// values above 0 add it.
					itsPrecursorIonMZ = 0;
					itsChargeStateList = new ArrayList();
					itsMassAnalyzerType = "";
					itsRetentionTime = 0;
					itsBasePeakIntensity = 0;
					itsTotalIonCurrent = 0;
					// Keys run "1", "2", ... in line order; the LinkedHashMap keeps that order
					// when the map is iterated.
					itsMSProfileMap.put(itsMSProfileMap.size()+1+"",aScanDataVector);
					
				}
			}
			aBuffer.close (); // close the buffering
			aFileReader.close (); // close the reader
		}catch (FileNotFoundException theFileNotFoundException) {
			System.out.println ("File Not Found....!");
		}catch (Exception theException) {
			theException.printStackTrace();
			// a malformed value stops the reading: the map is emptied so that the caller
			// reports the file as not loaded, as for a missing file, instead of its first scans
			itsMSProfileMap.clear();
		}
	}

	public Object parse(File theFile, String theOutputPath) {
		return null;
	}

	/**
	 * Manual test entry point for the class
	 * @param args String[]
	 */	
	public static void main (String[] args) {
		ThermoRawAllScansInfoParser aSample_ThermoRAWParser = new ThermoRawAllScansInfoParser();
		String aFileToParse = "D:\\ThermoRAW_Scans.txt";
		// file with path
		File aFile = new File( aFileToParse );  
		Map aParseFileDataMap = (Map)aSample_ThermoRAWParser.parse (aFile);
	}
}
