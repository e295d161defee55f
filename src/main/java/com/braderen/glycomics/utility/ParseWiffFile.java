/*
 * Wraps a native library that reads a wiff file and writes a text report, and keeps the sample,
 * cycle and experiment selections that drive that export. Each constructor and setFileLocation
 * load the library before any native method is used. getSampleVector asks the library for sample
 * names, and generateFinalTextFile passes it the wiff path, output path, chosen sample numbers and
 * two flags. Selections are held in a map keyed "N# name", and the getSel methods turn its cycle
 * and experiment numbers back into int arrays.
 */
package com.braderen.glycomics.utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Utility class that performs parsing of wiff file
 */
public class ParseWiffFile 
{
	private String itsWiffFileLocation;
	
	private String itsTextFileLocation;
	
	private Vector itsSampleVector;
	
	private int itsCycleCount;
	
	private String itsSelectedSample;
	
	private String[] itsSampleArray;
	
	private String[] itsExperimentArray;
	
	/**
	 * Keyed by sample: setSampleMap expects "N# name" keys whose values are TreeMaps from
	 * cycle-number strings to experiment-number lists, while setSelectedCoustomData stores plain
	 * number keys such as "3".
	 */
	private Map itsSelectedSampleMap = new HashMap();
	
	private List itsSampleDataList = new ArrayList();
	
	private Map itsSelectedCycleMap = new HashMap();
	
	private List itsCycleDataList = new ArrayList();
	
	private ArrayList itsCycleExpList = new ArrayList();
	
	private ArrayList itsSampleNameList = new ArrayList();
	
	/**
	 * Selected sample names in numeric order of their key prefix; the getSel methods look names up
	 * here by position.
	 */
	private ArrayList itsSelSampleNameList = new ArrayList();
	
	private native void parseWiff(String inputFile, String outputFile);
	
	/**
	 * Each call appends one single-entry map, keyed by the cycle number as a string, holding the
	 * non-null experiments as strings; a null slot is skipped.
	 */
	public void setCycleExp(Object[] theExp,int theCycle)
	{
		ArrayList aTempList = new ArrayList();
		for(int i=0;i<theExp.length;i++)
		{
			if(theExp[i] != null)
				aTempList.add(theExp[i].toString());
		}
		Map aMap = new HashMap();
		aMap.put(new StringBuilder().append(theCycle).toString(), aTempList);
		itsCycleExpList.add(aMap );
	}
	
	public void setSamplExp(Object[] theSamp)
	{
		// Numbering uses the array position, so nulls leave gaps: ["A", null, "B"] gives "1# A"
		// and "3# B".
		for(int i=0;i<theSamp.length;i++)
		{
			if(theSamp[i] != null)
			itsSampleNameList.add((i+1)+"# "+theSamp[i].toString()  );
		}
	}
	/**
	 * 
	 * @param theWiffFileLocation
	 * @return
	 */
	private native String[] getSample(String theWiffFileLocation);
	/**
	 * 
	 * @param theWiffFileLocation
	 * @return
	 */
	public native int getCycle(String theWiffFileLocation);
	/**
	 * 
	 * @param theWiffFileLocation
	 * @param theTextFileLocation
	 * @param theSelSampleArray
	 * @param theIsLoadWithPrecIonMzOnly
	 * @param theIsMTDFileExists
	 */
	private native void generateFinalReport(String theWiffFileLocation, String theTextFileLocation, int[] theSelSampleArray, boolean theIsLoadWithPrecIonMzOnly, boolean theIsMTDFileExists);
	
	/**
	 * Field initializers run before any constructor body, so loadDLL can already use these two
	 * values.
	 */
	String aPath = System.getProperty("user.dir");
	
	String aFileSep = System.getProperty("file.separator");
	
	private boolean itsIsLoadWithPrecIonMzOnly = false;
	
	public ParseWiffFile()
	{
	}
	
	/**
	 * Both lists are cleared before getCycle runs, and its return value is not kept; in this class
	 * the lists are filled only through setSamplExp and setCycleExp.
	 */
	public void setFileLocation(String theFileLocation)
	{
		itsWiffFileLocation = theFileLocation;
		itsSampleNameList = new ArrayList();
		itsCycleExpList = new ArrayList();
		loadDLL();
		getCycle(theFileLocation);
	}
	
	
	/**
	 * 
	 * @param theWiffFileLocation
	 * @param theTextFileLocation
	 */
	private ParseWiffFile(String[] theWiffFileLocation, String[] theTextFileLocation)
	{
		long t = System.currentTimeMillis();
		for(int i=0;i<theWiffFileLocation.length;i++)
		{
			itsWiffFileLocation = theWiffFileLocation[i];
			itsTextFileLocation = theTextFileLocation[i];
			long t1 = System.currentTimeMillis();
			loadDLL();
			getCycle(itsWiffFileLocation);
		}
		System.out.println("Total Time Taken == "+(System.currentTimeMillis()-t)/1000);
	}
	
	/**
	 * 
	 * @param theWiffFileLocation
	 * @param theTextFileLocation
	 */
	public ParseWiffFile(String theWiffFileLocation, String theTextFileLocation)
	{
		itsWiffFileLocation = theWiffFileLocation;
		itsTextFileLocation = theTextFileLocation;
		loadDLL();
	}
	
	/**
	 * 
	 * @param theWiffFileLocation
	 * @param theTextFileLocation
	 * @param theIsLoadWithPrecIonMzOnly
	 */
	public ParseWiffFile(String theWiffFileLocation, String theTextFileLocation, boolean theIsLoadWithPrecIonMzOnly)
	{
		itsWiffFileLocation = theWiffFileLocation;
		itsTextFileLocation = theTextFileLocation;
		itsIsLoadWithPrecIonMzOnly = theIsLoadWithPrecIonMzOnly;
		loadDLL();
	}
	
	public Vector getSampleVector()
	{
		itsSampleArray = getSample(itsWiffFileLocation);
		itsSampleVector = new Vector();
		for(int i=0; i<itsSampleArray.length; i++)
		{
			// This "#1 - name" label differs from the "1# name" keys used elsewhere in this class;
			// each call queries the library again.
			itsSampleVector.add("#"+(i+1)+" - "+itsSampleArray[i]);
		}
		return itsSampleVector;
	}
	
	/**
	 * 
	 * @param theSelSampleArray
	 */
	public void generateFinalTextFile(int[] theSelSampleArray)
	{
		int aSample;
		File aFile = new File(itsTextFileLocation);
		// Any earlier output is removed first, so the report is written to a fresh file.
		if(aFile.exists())
			aFile.delete();
		generateFinalReport(itsWiffFileLocation, itsTextFileLocation, theSelSampleArray, itsIsLoadWithPrecIonMzOnly, isMTDFileExists());
	}
	
	/**
	 * 
	 * @param args
	 */
	public static void main(String[] args)
	{
		 String[] aFileArr = {"C:\\wiff\\OV1 pos.wiff"};
		 String[] aOutFileArr = {"C:\\OV1 pos.txt"};
				
		int[] a = new int[1];
		new ParseWiffFile(aFileArr, aOutFileArr).generateFinalTextFile(a);
	}
	
	/**
	 * 
	 * @param theSelectedSampleNo
	 * @param theSampleDataList
	 */
	public void setSelectedCoustomData(int theSelectedSampleNo, List theSampleDataList)
	{
		itsSelectedSampleMap.put(theSelectedSampleNo+"", theSampleDataList);
	}
	
	public void setSampleMap(TreeMap theMap)
	{
		itsSelectedSampleMap = theMap;
		itsSelSampleNameList = new ArrayList(itsSelectedSampleMap.size());
		Iterator aIte  = itsSelectedSampleMap.keySet().iterator();
		Map aTempMap = new TreeMap();
		while(aIte.hasNext())
		{
			String aStr = aIte.next().toString();
			// Keys must contain '#', or substring throws; the number before it sets the order, so
			// "10# C" and "2# B" give [B, C], not the string order.
			int aIndex = new Integer(aStr.substring(0, aStr.indexOf('#'))) ;
			String aSample = aStr.substring(aStr.indexOf('#')+1).trim();
			aTempMap.put(new Integer(aIndex), aSample);
		}
		List aTempSortedList = new ArrayList(aTempMap.keySet());
		for(int i=0;i<aTempSortedList.size();i++)
		{
			String aSample = aTempMap.get(new Integer(aTempSortedList.get(i).toString())).toString() ;
			itsSelSampleNameList.add(aSample);
		}
		
	}
	
	public int[] getSelectedSamples()
	{
		Set aSelectedSampleKeys = itsSelectedSampleMap.keySet();
	
		Object[] arr = aSelectedSampleKeys.toArray();
		int retArr[]=new int[arr.length];
 
		for(int i=0;i<arr.length;i++)
		{
			String aKey = arr[i].toString();
			int aHash = aKey.indexOf('#');
			// Keys without '#' are parsed whole; the array follows the map's key order, which for
			// a TreeMap of strings puts "10# X" before "2# Y".
			retArr[i]=Integer.parseInt(aHash < 0 ? aKey : aKey.substring(0, aHash).trim());
		}
		return retArr;

	}
	/**
	 * 
	 * @param theSampleNo
	 * @param theIndex
	 * @return
	 */
	public int[] getSelCycleForSampleNo(int theSampleNo , int theIndex)
	{
		Iterator aIte = itsSelectedSampleMap.keySet().iterator();
		
		// theSampleNo is zero-based and is rebuilt into a key: sample 0 with name "S" at theIndex
		// gives "1# S"; a missing key or a non-TreeMap value throws.
		TreeMap aSelectedCycleMap = (TreeMap)itsSelectedSampleMap.get((theSampleNo+1)+"# "+itsSelSampleNameList.get(theIndex));
		Object[] arr = aSelectedCycleMap.keySet().toArray();
		int retArr[]=new int[arr.length];
 
		for(int i=0;i<arr.length;i++)
		{
			retArr[i]=Integer.parseInt(arr[i].toString());
		}
		return retArr;
	}
	/**
	 * 
	 * @param theSampleNo
	 * @param theCycleNo
	 * @param theIndex
	 * @return
	 */
	public int[] getSelExpForSampleCycleNo(int theSampleNo, int theCycleNo, int theIndex)
	{
		Iterator aIte = itsSelectedSampleMap.keySet().iterator();
		
		TreeMap aSelectedCycleMap = (TreeMap)itsSelectedSampleMap.get((theSampleNo+1)+"# "+itsSelSampleNameList.get(theIndex));
		// Cycle keys are strings, so cycle 2 is looked up as "2"; a missing cycle makes the
		// toArray call throw.
		List aSelectedExperimentList = (List)aSelectedCycleMap.get(theCycleNo+"");
		Object[] arr = aSelectedExperimentList.toArray();
		int retArr[]=new int[arr.length];
 
		for(int i=0;i<arr.length;i++)
		{
			retArr[i]=Integer.parseInt(arr[i].toString());
		}
		return retArr;
	}
	
	public ArrayList getSampleList()
	{
		return itsSampleNameList;
	}
	
	public ArrayList getCycleExpList()
	{
		return itsCycleExpList;
	}
	
	private void loadDLL()
	{
		// The library path is fixed: the working directory, then NativeLib, then
		// ParseWiffFile.dll.
		System.load(aPath+aFileSep+"NativeLib"+aFileSep+"ParseWiffFile.dll");
	}	

	private boolean isMTDFileExists()
	{
		// The suffix is added to the full file name, so "x.wiff" is checked as "x.wiff.mtd".
		String aMTDFileLocation = itsWiffFileLocation+".mtd";
		File aFile = new File(aMTDFileLocation);
		if(aFile.exists())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
