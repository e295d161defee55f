package com.braderen.glycomics.control;

import com.braderen.glycomics.data.Cycle;
import com.braderen.glycomics.data.Experiment;
import com.braderen.glycomics.data.Sample;
import com.braderen.glycomics.utility.ParseWiffFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class converts the Wiff File into a text file using
 * <code>ParseWiffFile</code> and builds a Map of Samples with
 * their Cycles and Experiments from it.
 */
public class WiffTxtFileParser extends Parser 
{
	private List itsMassToChargeList;
	private Map itsMSProfileMap;
	private List itsSampleList;
	private List itsMbyzList;
	private List itsIntensityList;
	private int itsSampleNo = -1;
	private int itsPeriodNo;
	private int itsCycleNo;
	private int itsExperimentNo;
	private Map itsSampleMap;
	private Map itsCycleMap;
	private Sample itsSample;
	private Cycle itsCycle;
	private Vector itsSampleVector; // contains sample number and name of all the samples
	private boolean itsIsLoadWithPrecIonMzOnly = false;
	
	/**
	 * Constructor
	 */
	public WiffTxtFileParser()
	{
		// Default Constructor
	}
	
	public WiffTxtFileParser(boolean theIsLoadWithPrecIonMzOnly) {
		itsIsLoadWithPrecIonMzOnly = theIsLoadWithPrecIonMzOnly;
	}
	
	/**
	 * Not supported by this parser; always returns null.
	 */
	public Object parse(File f)
	{
		return null;
	}
	
	/**
     * Converts the given wiff file into the text file at the given
     * output path, reads that text file and returns the Map of
     * Samples keyed by sample number.
     */
	public Object parse(File f, String str)
	{
		// This map is created but never filled by this class. The result is itsSampleMap, which
		// readFile builds.
		itsMSProfileMap = new HashMap();
		// The constructor call writes the text form of the wiff file to str before that path is
		// read.
		new ParseWiffFile(f.toString(),str);
		readFile(str);
		return itsSampleMap;
	}
	
	/**
	 * This method will parse the given txt file and extracts data from it
	 */
	public void readFile(String filePath)
	{
		try 
		{
			BufferedReader aBufferReader = new BufferedReader(new FileReader(filePath));
			
			itsSampleMap = new LinkedHashMap();
			itsSampleVector = new Vector();
			
			String aString;
			boolean aIsContainData =false;
			while((aString = aBufferReader.readLine()) != null) 
			{
				// blank lines are skipped
				if(aString.trim().equals("")) 
				{
					continue;
				}
				
				// means we reached to end of the experiment and we have to read next experiment
				
				if(aString.startsWith("Sample")) 
				{
					double aRetentionTime = -1;
					double aPrecIonMz = 0;
					int aChargeState = 0;
					String aScanType = "";
					int aScanNo = 0;
					int aMSLevel = 0;
					StringTokenizer aStrTokenizer = new StringTokenizer(aString,";");
					while(aStrTokenizer.hasMoreTokens())
					{ 				
						String aStr = aStrTokenizer.nextToken();
						StringTokenizer aStrTokenizer1 = new StringTokenizer(aStr,":");
						
						while(aStrTokenizer1.hasMoreTokens())
						{
							String aStr1 = aStrTokenizer1.nextToken();
							if(aStr1.trim().equalsIgnoreCase("Sample"))
							{
								// if experiment contains data, we should change the isCOntainData of prev
								// experiment and set it to true.
								if(aIsContainData) 
								{
									if(itsSampleMap.size() > 0) 
									{	
									  Sample aPrevSample = (Sample) itsSampleMap.get(new Integer(itsSampleNo));
									  Cycle aPrevCycle = (Cycle) ((ArrayList) aPrevSample.getCycleList()).get(aPrevSample.getCycleList().size()-1);
									  Experiment aPrevExperiment = (Experiment) aPrevCycle.getExperimentList().get(aPrevCycle.getExperimentList().size()-1);
									  if(itsIsLoadWithPrecIonMzOnly) {
										  
										  // means we want to create spectrumList of experiment with precursorion
										  if(aPrevExperiment.getPrecursorIonMZ() > 0)
											  aPrevExperiment.setIsContainData(true);
										  else 
											  aPrevExperiment.setIsContainData(false);
									  }else {
										  
										  // set isContainData to true;
										  aPrevExperiment.setIsContainData(true);
									  }
										  
								     }
									aIsContainData = false;
								}
								
								String aToken = aStrTokenizer1.nextToken();
								String aSampleNo = aToken.substring(0, aToken.indexOf("(")).trim();
								// File sample numbers start at 0 and are stored starting at 1; 0
								// becomes key 1.
								itsSampleNo = Integer.parseInt(aSampleNo) + 1;
								String aSampleName = aToken.substring(aToken.indexOf("("), aToken.length()).trim();
								// The cycle map is reset only for a sample not seen before. When
								// an earlier sample reappears, cycles go into the map of the
								// current sample.
								if(!itsSampleMap.containsKey(new Integer(itsSampleNo))) 
								{
									itsSample = new Sample();
									itsSample.setCycleList(new ArrayList());
									itsSample.setSampleName(aSampleName);
									itsSample.setSampleNo(itsSampleNo);
									itsSampleMap.put(new Integer(itsSampleNo),itsSample);
									
									// create sampleName
									itsSampleVector.add("#"+itsSampleNo+" - "+aSampleName);
									
									// reset the cycleMap
									itsCycleMap = new LinkedHashMap();
								}
								
							}
							else if(aStr1.trim().equalsIgnoreCase("Polarity"))
							{
								((Sample) itsSampleMap.get(new Integer(itsSampleNo))).setPolarity(aStrTokenizer1.nextToken().trim());
							}
							else if(aStr1.trim().equalsIgnoreCase("Instrument Type"))
							{
								((Sample) itsSampleMap.get(new Integer(itsSampleNo))).setInstrumentType(aStrTokenizer1.nextToken().trim());
							}
							else if(aStr1.trim().equalsIgnoreCase("ScanNo"))
							{
								aScanNo = Integer.parseInt(aStrTokenizer1.nextToken().trim());
							}
							else if(aStr1.trim().equalsIgnoreCase("MSLevel"))
							{
								aMSLevel = Integer.parseInt(aStrTokenizer1.nextToken().trim());
							}
							else if(aStr1.trim().equalsIgnoreCase("Period")) 
							{
								itsPeriodNo = Integer.parseInt(aStrTokenizer1.nextToken().trim());
							}
							else if(aStr1.trim().equalsIgnoreCase("Cycle")) 
							{
								itsCycleNo = Integer.parseInt(aStrTokenizer1.nextToken().trim());
								if(!itsCycleMap.containsKey(new Integer(itsCycleNo)))
								{
									itsCycle = new Cycle();
									itsCycle.setCycleNo(itsCycleNo);
									itsCycle.setExperimentList(new ArrayList());
									itsCycleMap.put(new Integer(itsCycleNo),itsCycle);
									Sample aSample = (Sample) itsSampleMap.get(new Integer(itsSampleNo));
									ArrayList aCycleList = new ArrayList();
									// The sample's cycle list is rebuilt from the map on each new
									// cycle. This keeps it in first-seen order, so the last
									// element is the newest cycle used by the marking above.
									aCycleList.addAll(itsCycleMap.values());
									aSample.setCycleList(aCycleList);
									itsSampleMap.remove(new Integer(itsSampleNo));
									itsSampleMap.put(new Integer(itsSampleNo),aSample);
								}
							}
							else if(aStr1.trim().equalsIgnoreCase("Retention Time"))
							{
								// Seconds are converted to minutes and rounded to at most three
								// decimals, matching the form that WiffMZIntensityParser compares
								// against.
								aRetentionTime = (Double.parseDouble(aStrTokenizer1.nextToken().trim()))/60;
								DecimalFormat aFormat = new DecimalFormat("#0.0##", new DecimalFormatSymbols(Locale.US));
								aRetentionTime = Double.parseDouble(aFormat.format(aRetentionTime));
							}
							else if(aStr1.trim().equalsIgnoreCase("Experiment"))
							{
								String aToken = aStrTokenizer1.nextToken();
								String aExpNo = aToken.substring(0, aToken.indexOf("(")).trim();
								itsExperimentNo = Integer.parseInt(aExpNo) + 1;
								
								aScanType = aToken.substring(aToken.indexOf("("), aToken.length()).trim();
								
							}
							else if(aStr1.trim().equalsIgnoreCase("Precursor Ion"))
							{
								aPrecIonMz = Double.parseDouble(aStrTokenizer1.nextToken().trim());
								DecimalFormat aFormat = new DecimalFormat("#0.0##", new DecimalFormatSymbols(Locale.US));
								aPrecIonMz = Double.parseDouble(aFormat.format(aPrecIonMz));
							}
							else if(aStr1.trim().equalsIgnoreCase("Charge State"))
							{
								String aToken = aStrTokenizer1.nextToken();
								String aChargeStr = aToken.trim();
					
								// An Experiment is created only when a "Charge State" field
								// appears. That field must come after sample, cycle, retention
								// time, experiment and precursor ion on the header, or earlier
								// values are used.
								aChargeState = Integer.parseInt(aChargeStr);		
								
								Experiment aExperiment = new Experiment();
								aExperiment.setExperimentNo(itsExperimentNo);
								aExperiment.setScanType(aScanType);
								aExperiment.setRetentionTime(aRetentionTime);
								aExperiment.setPrecursorIonMZ(aPrecIonMz);
								aExperiment.setChargeState(aChargeState);
								aExperiment.setScanNo(aScanNo);
								aExperiment.setMSLevel(aMSLevel);
								
								Cycle aCycle = (Cycle) itsCycleMap.get(new Integer(itsCycleNo));
								ArrayList aExpList = (ArrayList) aCycle.getExperimentList();
								aExpList.add(aExperiment);
								
								aCycle.setExperimentList(aExpList);
								itsCycleMap.remove(new Integer(itsCycleNo));
								itsCycleMap.put(new Integer(itsCycleNo),aCycle);
								
							}
						}
					}
				} //end sample, 
				else 
				{
					// since we are reading experiment data we will make the isContainData as true
					
					aIsContainData = true;
				}
			}
		
		
			//check last experiment
			if(aIsContainData) 
			{
				if(itsSampleMap.size() > 0) 
				{
					Sample aPrevSample = (Sample) itsSampleMap.get(new Integer(itsSampleNo));
					Cycle aPrevCycle = (Cycle) ((ArrayList) aPrevSample.getCycleList()).get(aPrevSample.getCycleList().size()-1);
					Experiment aPrevExperiment = (Experiment) aPrevCycle.getExperimentList().get(aPrevCycle.getExperimentList().size()-1);
					if(itsIsLoadWithPrecIonMzOnly) {
						  
						  // means we want to create spectrumList of experiment with precursorion
						  if(aPrevExperiment.getPrecursorIonMZ() > 0)
							  aPrevExperiment.setIsContainData(true);
						  else 
							  aPrevExperiment.setIsContainData(false);
					  }else {
						  
						  // set isContainData to true;
						  aPrevExperiment.setIsContainData(true);
					  }
				}
				aIsContainData = false;
				
			}
		
			aBufferReader.close();
			
		}//end of try block
		catch(IOException e) 
		{
			e.printStackTrace();
					
			// These lists are never filled by this parser, so callers always get null from the
			// getters.
			itsMbyzList = null;
			itsIntensityList = null;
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
	
	public Vector getSampleVector()
	{
		return itsSampleVector;
	}
	
	public Map getSampleMap()
	{
		return itsSampleMap;
	}
	
	public static void main(String arg[])
	{
		WiffTxtFileParser ob = new WiffTxtFileParser();
		ob.readFile("C:\\RT OV1 pos.txt");
	}

}
