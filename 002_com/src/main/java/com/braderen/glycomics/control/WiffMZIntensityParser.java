package com.braderen.glycomics.control;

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
	private Map itsMSProfileMap;
	private List itsMbyzList;
	private List itsIntensityList;
	private List itsSelParamList;
	private int itsChargeState;
	private double itsPrecursorIonMZ;
	
	
	public WiffMZIntensityParser(List theSelParamList)
	{
		// The list is copied so later changes to the caller's list do not change which entries are
		// searched for. Each entry is read as "sample_cycle_experiment_retentionTime" with
		// optional "_precursorMZ_charge" parts.
		itsSelParamList = new ArrayList(theSelParamList.size());
		itsSelParamListOriginalSize = theSelParamList.size();
		itsSelParamList.addAll(theSelParamList);
	}
	
	/**
     * Reads the given file and returns a Map whose values are Vectors
     * holding the MZ list, the intensity list, the generated file name,
     * the sample number, the precursor ion MZ, the charge state and the
     * retention time of each selected entry.
     */
	public Object parse(File f)
	{
		itsMSProfileMap = new LinkedHashMap();
		
		// itsLength is the position of the first dot in the name, capped at 40; a name with no dot
		// gives -1.
		itsLength = (f.getName().indexOf('.') < 40) ?
				f.getName().indexOf('.') : 40;
		
		itsOrgFileName = f.getName();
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
			// Stops once every selected entry has been matched, so the rest of the file is not
			// read. aCounter only moves forward, so selected entries must appear in the same order
			// as their headers in the file.
			while((aNextLine = aBuffer.readLine()) != null && aCounter != itsSelParamList.size())
			{
				if(aNextLine.indexOf("Sample")!=-1)
				{
					itsMbyzList = new ArrayList();
					itsIntensityList = new ArrayList();
					// The selected entry at aCounter is parsed again for every header line.
					// Precursor MZ and charge keep their previous values when the entry leaves
					// them out.
					String aStartParam = itsSelParamList.get(aCounter).toString();
					StringTokenizer aParamTokenizer = new StringTokenizer(aStartParam,"_");
					itsSampleNo = Integer.parseInt(aParamTokenizer.nextToken());
					itsCycleNo = Integer.parseInt(aParamTokenizer.nextToken());
					itsExperimentNo = Integer.parseInt(aParamTokenizer.nextToken());
					itsRetentionTime = Double.parseDouble(aParamTokenizer.nextToken());
					if(aParamTokenizer.hasMoreTokens())
					    itsPrecursorIonMZ = Double.parseDouble(aParamTokenizer.nextToken());
					if(aParamTokenizer.hasMoreTokens())
					    itsChargeState = Integer.parseInt(aParamTokenizer.nextToken());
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
								String aSampleNo = aToken.substring(0, aToken.indexOf("(")).trim();
								// Sample numbers in the file start at 0 and the selected entries
								// start at 1, so 0 in the file matches sample 1.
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
								DecimalFormat aFormat = new DecimalFormat("#0.0##");
								// Rounds to at most three decimals so the exact == comparison can
								// match the selected value. For example, 3420 seconds gives 57.0,
								// and 3419.94 seconds gives 56.999.
								aRetentionTime = new Double(aFormat.format(aRetentionTime)).doubleValue();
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
								DecimalFormat aFormat = new DecimalFormat("#0.0##");
								aPrecursorIon = new Double(aFormat.format(aPrecursorIon)).doubleValue();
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
					// Only sample, retention time and experiment decide a match. The precursor ion
					// and charge flags are set but not used here.
					if(aSampleFlag && aRetentionTimeFlag && aExperimentFlag) 
					{
						aCounter++;
						// read the MZ/intensity pairs up to the next blank line
						while((aNextLine = aBuffer.readLine()).trim().equals("")==false)
						{
							StringTokenizer aStrTokenizerMByz = new StringTokenizer(aNextLine);
							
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
						String aFileName = "Sample"+itsSampleNo +
							"_Exp"+itsExperimentNo +
							"_Cyc"+itsCycleNo+
							"_RT"+itsRetentionTime;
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
						// The extension of the original file name is kept, starting at its first
						// dot; a name without a dot throws here.
						aFileName += itsOrgFileName.substring(itsOrgFileName.indexOf('.'));
					
						aMassToChargeAndIntensityVctr.add(aFileName);
						aMassToChargeAndIntensityVctr.add(new Integer(itsSampleNo));
						aMassToChargeAndIntensityVctr.add(new Double(itsPrecursorIonMZ));
						aMassToChargeAndIntensityVctr.add(new Integer(itsChargeState));
						aMassToChargeAndIntensityVctr.add(new Double(itsRetentionTime));
					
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
			// When the file is missing, the map stays empty and no exception reaches the caller.
			System.out.println("The file not found");
		}
		catch(Exception e)
		{
			e.printStackTrace();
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
}
