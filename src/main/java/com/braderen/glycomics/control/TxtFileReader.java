/*
 * Reads a whitespace-separated text peak list into m/z and intensity lists and wraps them for the
 * caller. parse calls readFile, which skips lines until a header starting with mass or m/z that
 * also has an Intensity column, then takes the first two numbers of each later line.
 * checkMbyZDataIsSorted then records in the static ProfileManager.isFileMbyZDataIsSorted flag
 * whether the m/z values rise. The lists live in fields, so getMbyzList and getIntensityList
 * reflect the last readFile call.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.utility.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class TxtFileReader extends Parser{

	private int itsProfileIndex;
	private List itsMassToChargeList;
	private Map itsMSProfileMap;

	private List itsMbyzList;
	private List itsIntensityList;



	/**
	 * Returns a map with the single key "1" holding a vector of m/z list, intensity list and file
	 * name, or null when reading failed or either list is empty, for example when the header has
	 * no Intensity column.
	 */
	public Object parse ( File theFile) { 
		itsMSProfileMap = new HashMap();
		// assign the parsed data to the objects
		try {
			itsProfileIndex = 1; // key of the Map
		} catch (Exception theException) {
			theException.printStackTrace();
		}

		readFile( theFile.toString());
		Vector aMassToChargeAndIntensityVctr = new Vector();
		aMassToChargeAndIntensityVctr.add(itsMbyzList);
		aMassToChargeAndIntensityVctr.add(itsIntensityList);
		aMassToChargeAndIntensityVctr.add(theFile.getName());
		
		// Runs even when the lists are null, so the shared sorted flag is set afresh for each
		// file.
		checkMbyZDataIsSorted();

		if(itsMbyzList==null||itsIntensityList==null){

			itsMSProfileMap = null;
		}else{
			itsMSProfileMap.put (itsProfileIndex + "", aMassToChargeAndIntensityVctr);
			if(itsMbyzList.size()==0||itsIntensityList.size()==0){
				itsMSProfileMap = null;
			}
		}
		return itsMSProfileMap;
	} 



	public void readFile(String theFilePath ){
		BufferedReader aBufferReader = null;
		try {
			itsMbyzList = new ArrayList();
			itsIntensityList = new ArrayList();
			aBufferReader = new BufferedReader( new FileReader(theFilePath));
			boolean aIsMZorMass = false;
			boolean aIsToContinue = false;
			NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
			aNumberFormat.setMinimumFractionDigits(9);
			aNumberFormat.setMaximumFractionDigits(9);
			String aString;
			while( (aString=aBufferReader.readLine()) != null  ) // read until reaches the end of the buffer file
			{	
				if(aIsMZorMass==false){
					// lower-cased until the header is found, so header matching is case-insensitive
					aString = aString.toLowerCase();
				}
				//checking for correct file pattern
				if(aString.startsWith("mass")||aString.startsWith("m/z")) {
					// From here on lines are not lower-cased, so a later line is taken as a header
					// again only if it starts with lowercase mass or m/z.
					aIsMZorMass = true;
					StringTokenizer aStringTokenizer = new StringTokenizer(aString);
					while(aStringTokenizer.hasMoreTokens()){
						String aStr = aStringTokenizer.nextToken();
						if(aStr.equalsIgnoreCase("Intensity")){
							aIsToContinue = true;
						}	
					}
				}else if(aIsToContinue){
					// Each data line gives one pair, with the first token as m/z and the second as
					// intensity, and further columns discarded; a line with one token throws
					// NoSuchElementException, and a blank line adds nothing.
					StringTokenizer aStrTokenizer = new StringTokenizer(aString);
					while(aStrTokenizer.hasMoreTokens()) {
						String aStr = aStrTokenizer.nextToken();
						// Rounds to nine decimals, then strips commas: 1234.5 formats as
						// 1,234.500000000 when the format groups digits and parses back as 1234.5.
						aStr = aNumberFormat.format(Double.parseDouble(aStr));						
						itsMbyzList.add(new Double(getFormattedStr(aStr)));
						aStr = aStrTokenizer.nextToken();
						aStr = aNumberFormat.format(Double.parseDouble(aStr));
						itsIntensityList.add(new Double(getFormattedStr(aStr)));
						while(aStrTokenizer.hasMoreTokens()){
							aStrTokenizer.nextToken();
						}
					}
				}
			}

		}
		catch (NoSuchElementException ne) {
			// Null lists make parse return null rather than a partial peak list.
			itsMbyzList = null;
			itsIntensityList = null;									
		}catch (IOException e) {
			itsMbyzList = null;
			itsIntensityList = null;
		}finally {
			if(aBufferReader!=null){
				try {
					aBufferReader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Removes every comma, so grouping separators from the number format do not break the Double
	 * parse.
	 */
	private String getFormattedStr(String theStr) {
		String aStr = theStr;
		char[] aCharArray = aStr.toCharArray();
		aStr = new String();
		for (int c = 0 ; c < aCharArray.length ; c++) {
			if(aCharArray[c]!=',') {
				aStr += String.valueOf(aCharArray[c]);

			}
		}
		return aStr;
	}

	/**
	 * To get the values of m/z of all the peaks
	 * @return itsMbyzList 
	 */ 
	public List getMbyzList() {
		return itsMbyzList;
	}

	/**
	 * To get the values of intensity of all the peaks
	 * @return  itsIntensityList
	 */ 

	public List getIntensityList() {
		return itsIntensityList;
	}

	public static void main(String[] arg){
		TxtFileReader ob = new TxtFileReader();
		ob.readFile("C:\\Sample\\16Dec625nominalmass.txt");
	}

	@Override
	public Object parse(File theFile, String theOutputPath) {
		return null;
	}

	/**
	 * Starts by assuming the data is sorted, and empty or null lists stay sorted. Equal neighbours
	 * count as sorted; the first descending pair, such as 200 followed by 150, sets the flag false
	 * and ends the check.
	 */
	private void checkMbyZDataIsSorted(){
		ProfileManager.isFileMbyZDataIsSorted = true;
		if(itsMbyzList==null||itsMbyzList.isEmpty()){
			return;
		}else{
			double[] aMbyZArray = new double[itsMbyzList.size()];
			for(int i=0;i<aMbyZArray.length;i++){
				aMbyZArray[i] = Double.parseDouble(itsMbyzList.get(i).toString());
			}	
			int aLength = aMbyZArray.length;	 	      	 
			// look for any adjacent pair in descending order
			for (int i = 0; i < aLength; i++) {	
				for (int j = 1; j < (aLength-i); j++) {
					if (aMbyZArray[j-1] > aMbyZArray[j]) {				
						ProfileManager.isFileMbyZDataIsSorted = false;
						break;				
					}
				}
				if(ProfileManager.isFileMbyZDataIsSorted==false){
					return;
				}
			}	
		}
	}
}
