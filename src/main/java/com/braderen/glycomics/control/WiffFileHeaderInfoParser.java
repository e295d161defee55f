/*
 * Collects, per sample, the total cycle and experiment counts from a text header dump. parse
 * starts a fresh insertion-ordered map, and readFile scans each line containing the sample label,
 * splitting it into ';'-separated segments of label ':' value and matching labels against
 * MenuBundle keys. The parsed fields persist across lines, and a line adds an entry only when both
 * counts are set. Errors are printed rather than thrown, so callers get whatever entries were
 * stored before the failure.
 */
package com.braderen.glycomics.control;

import com.braderen.product.data.MenuBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class WiffFileHeaderInfoParser extends Parser {

	private String itsSampleName;
	private int itsTotalCycles;
	private int itsTotalExperiments;
	private Map itsWiffFileHeaderInfoMap; // key is SampleName and value is total cycles and experiments
	private String itsOriginalFileName= null;
	
	// blank constructor
	public WiffFileHeaderInfoParser(){
		// -1 marks a count as not yet read; readFile only stores a sample when neither count is
		// -1.
		itsTotalCycles =-1;
		itsTotalExperiments = -1;
	}

	/**
	 * To get the Wiff File Header info from ASCII file
	 * @param theFile File Object
	 * @return data Map which contains the header info parsed 
	 */ 
	public Object parse (File theFile) {
		// A fresh LinkedHashMap per call keeps samples in file order; a repeated sample name
		// replaces its counts but keeps its first position.
		itsWiffFileHeaderInfoMap = new LinkedHashMap();
		itsOriginalFileName  = theFile.getName(); 
		readFile(theFile.toString()); 
		return itsWiffFileHeaderInfoMap;
	}

	/** 
	 * Reads the specified file and assign values to corresponding objects
	 * @param theFilePath contains the file path
	 */
	private void readFile(String theFilePath) {
		try {
			// open the Wiff header info file
			FileReader aFileReader = new FileReader (theFilePath);        
			// taking constant buffer
			BufferedReader aBuffer = new BufferedReader (aFileReader);        
			// reading each line of the file
			String aNextLine = null;
			while ((aNextLine = aBuffer.readLine ()) != null) { //iterates for each line in the file
				// Lines without the sample label are ignored entirely.
				if(aNextLine.indexOf (MenuBundle.getValue ("SAMPLE")) != -1){
				StringTokenizer aStrTokenizer = new StringTokenizer (aNextLine, ";" );
					while(aStrTokenizer.hasMoreTokens()) {
						String aStr = aStrTokenizer.nextToken();
						StringTokenizer aValueTokenizer = new StringTokenizer (aStr, ":" );
						while(aValueTokenizer.hasMoreTokens()) {
							String aLabel = aValueTokenizer.nextToken();
							if(aLabel.trim().equalsIgnoreCase(MenuBundle.getValue ("SAMPLE"))) {
								// Unlike the counts, the sample value is read without a check, so
								// a label with no value throws NoSuchElementException, which is
								// caught below and stops reading the file.
								itsSampleName = aValueTokenizer.nextToken().trim();
							}
							else if(aLabel.trim().equalsIgnoreCase(MenuBundle.getValue ("CYCLE"))) {
								// An empty or absent value resets the count to -1, which keeps
								// this line out of the map; a non-numeric value throws and ends
								// the read.
								if (aValueTokenizer.hasMoreTokens()) {
									String aToken = aValueTokenizer.nextToken().trim();
									if (aToken.equals("")) {
										itsTotalCycles = -1;
									}else {
										itsTotalCycles = Integer.parseInt(aToken);
									}
								}else{
									itsTotalCycles = -1;
								}
							}else if(aLabel.trim().equalsIgnoreCase(MenuBundle.getValue ("EXPERIMENT"))) {
								if (aValueTokenizer.hasMoreTokens()) {
									String aToken = aValueTokenizer.nextToken().trim();
									if (aToken.equals("")) {
										itsTotalExperiments = -1;
									}else {
										itsTotalExperiments = Integer.parseInt(aToken);
									}
								}else{
									itsTotalExperiments = -1;
								}
							}							
						}
					}
					
					// Counts are not reset between lines, so a line without a cycle or experiment
					// label reuses the value from an earlier line.
					if(itsTotalCycles!=-1&&itsTotalExperiments!=-1){
						Vector aDataVector = new Vector();
						aDataVector.add(itsTotalCycles);
						aDataVector.add(itsTotalExperiments);
						itsWiffFileHeaderInfoMap.put(itsSampleName,aDataVector);
					}
				}
			}
			aBuffer.close (); // close the buffering
			aFileReader.close (); // close the reader
		}catch (FileNotFoundException theFileNotFoundException) {
			System.out.println ("File Not Found....!");
		}catch (Exception theException) {
			theException.printStackTrace();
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
		// Groups results by file base name, the part before the first '.', mapping each base name
		// to its sample names and to one-entry maps of cycles to experiments.
		Map itsSampleVectorMap = new HashMap();
		Map itsCycleExpVectorMap = new HashMap();
		WiffFileHeaderInfoParser aSample_WiffFileHeaderInfoParser = new WiffFileHeaderInfoParser();
		List aSelectedFilesList = new ArrayList();
		aSelectedFilesList.add(new File("D:\\Exchange\\SG401\\General\\Neg_EMS_IDA_EPI_QTRAP.txt"));
		String aFileName = null;
		for(Iterator aIterator = aSelectedFilesList.iterator(); aIterator.hasNext();) {  
			File aFileToParse = (File)aIterator.next();
			aFileName = aFileToParse.getName().substring(0,aFileToParse.getName().indexOf("."));
			Map aParseFileDataMap = (Map)aSample_WiffFileHeaderInfoParser.parse (aFileToParse);
			
			System.out.println("aParseFileDataMap.size()>>>>" + aParseFileDataMap.size());
			System.out.println("aParseFileDataMap>>>>" + "\n" + aParseFileDataMap.toString());
			System.out.println("------------------------------------------------------");
			
			Iterator aMapIterator = aParseFileDataMap.keySet().iterator();
			List aSampleNameList = new ArrayList();
			List aCycleExpList = new ArrayList();
			while(aMapIterator.hasNext()){
				String aSampleName = aMapIterator.next().toString().trim();
				aSampleNameList.add(aSampleName);
				Vector aCycleExpVector = (Vector)aParseFileDataMap.get(aSampleName);
				Map aCycleExpMap = new HashMap();
				aCycleExpMap.put(aCycleExpVector.get(0), aCycleExpVector.get(1));
				aCycleExpList.add(aCycleExpMap);
			}
			itsSampleVectorMap.put(aFileName, aSampleNameList);
			itsCycleExpVectorMap.put(aFileName, aCycleExpList);
		}
		System.out.println("itsSampleVectorMap.size()>>>" + itsSampleVectorMap.size());
		System.out.println("itsSampleVectorMap>>>" + "\n" + itsSampleVectorMap);
		System.out.println("=================================================");
		System.out.println("itsCycleExpVectorMap.size()>>>" + itsCycleExpVectorMap.size());
		System.out.println("itsCycleExpVectorMap>>>" + "\n" + itsCycleExpVectorMap);
	}
}
