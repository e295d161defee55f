package com.braderen.product.utility;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.IAppParameters;
import com.braderen.product.data.MenuBundle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;

/**
 * Holds one open scan-details stream and one scan-details map, both static, so every caller shares
 * them. openProfileDetailsStreamForProjectUpdate must run before
 * writeProfileDetailsForProjectUpdate.
 */
public class Utility {

	private static RandomAccessFile profileDetailsRaf = null;
	private static RandomAccessFile lcmsProfileDetailsRaf = null;
	private static RandomAccessFile alignedPeaklistRaf = null;
	private static String profileFolderPath = "";
	private static String glycopeptideFolderPath = "";
	private static String structureFolderPath = "";
	private static String fileNameFolderPath = "";
	private static String FILE_SEP = System.getProperty("file.separator");
	private static String READ_WRITE_MODE = FileBundle.getValue("READ_WRITE_MODE");
	private static String DOT_SCAN = FileBundle.getValue("DOT_SCAN_EXTENSION");
	private static String lcmsFileFolderPath = "";
	private static String alignedPeaklistFileFolderPath = "";
	private static Map<Integer, ProfileScanDetails> profileScanDetailsMap = new HashMap<Integer, ProfileScanDetails>();
	private static int NODE_TYPE 									= 0;
	private static int WATERS_LCS 									= 6;	
	private static int THERMO_RAW									= 7;
	private static int MZDATA_MZXML									= 2;
	private static int GLYCOCPEPTIDE_TYPE 							= 5;
	private static int STRUCTURE_TYPE 								= 3;	
	private static int DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE= -100;
		
	/*
	 * returns the value of given intensities list, according to the selected preferences option(1:Sum,2:Avg,3:Median,4:Standard deviation).
	 */	
	public static double calculateSumAvgMedian_Intensities(List intensitiesList, int option){
		
		double intensity = 0;
		
		// Options 1 to 4 select sum, average, median or sample standard deviation. Any other
		// option gives 0.
		switch(option){
		
		//Sum Preference
		case 1:	
			double sum = 0;
			for(int i=0; i<intensitiesList.size(); i++){
				sum += (Double)intensitiesList.get(i);					
			}						
			intensity = sum;
			break;
			
		//Average Preference
		case 2:
			double average = 0, Sum = 0;
			for(int i=0; i<intensitiesList.size(); i++){
				Sum += (Double)intensitiesList.get(i);
				// Each pass overwrites the average, so the value kept after the loop is Sum/size.
				average = Sum/intensitiesList.size();
			}
			intensity = average;
			break;
			
		case 3:
			// This sorts the caller's list in place.
			Collections.sort(intensitiesList);
			double median =0;
			// Size 5 uses index 2. Size 4 averages indexes 1 and 2.
			if (intensitiesList.size() % 2  == 1 )
			      median = (Double)intensitiesList.get( (intensitiesList.size()+1) / 2  - 1 ) ;
			else {
			      double lower = (Double)intensitiesList.get(intensitiesList.size()/2  - 1) ;
			      double upper = (Double)intensitiesList.get(intensitiesList.size() / 2 ) ;
			      median = (lower + upper)/2;
			}
			intensity = median;
			break;		    
		case 4:
			double stdev=0, m=0;
			int n =intensitiesList.size();
		    // NaN is returned directly, skipping the clamp and the formatting.
		    if (n < 2) return Double.NaN;
		    for (int i=0; i<n; i++)
		    	m += (Double)intensitiesList.get(i);		    	
		    m /= n;
		    
		    double s = 0;
		    for (int i=0; i<n; i++) {
		    	double temp = (Double)intensitiesList.get(i) - m;
		    	s += temp*temp;
		    }
		    // Divides by n-1, which gives the sample standard deviation.
		    stdev = Math.sqrt(s/(n-1));
		    intensity = stdev;
			break;
		}
		//Negative intensity is not allowed
		if(intensity < 0) intensity = 0;
		return getNineDigitDecimalFormattedValue(intensity);
	}
	
	public static List getOxyTMTRIList(){
		List oxyTMTRIList = new ArrayList();
		// The order is 126 through 131, so callers may index the list by that order.
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_126);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_127);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_128);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_129);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_130);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_131);
		return oxyTMTRIList;
	}
	
	public static void openProfileDetailsStreamForProjectUpdate(String parentProfileName, int nodeType) {
		String currentParentFolderPath = "";
		try {
			NODE_TYPE = nodeType;
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE || NODE_TYPE == STRUCTURE_TYPE){
				File folderFile = null;
				if(NODE_TYPE == GLYCOCPEPTIDE_TYPE){
					folderFile = new File(glycopeptideFolderPath);
				}else{
					folderFile = new File(structureFolderPath);
				}
				if(!folderFile.isDirectory() || !folderFile.exists())
					folderFile.mkdirs();
				// Glycopeptide and structure nodes flush the pending map and clear the folder
				// path. The next regular call then always reopens its folder.
				writeProfileScanDetailsMapFile(profileScanDetailsMap,fileNameFolderPath);
				fileNameFolderPath = "";
				return;
			}
			currentParentFolderPath = profileFolderPath + FILE_SEP + parentProfileName;
			// Returning when the folder is unchanged keeps the current map and stream, so several
			// profiles append to the same file.
			if (parentProfileName == null || parentProfileName.equals("null") ||	
					currentParentFolderPath.equalsIgnoreCase(fileNameFolderPath))
				return;

			// The previous folder's map is written before fileNameFolderPath moves on. After that
			// point the old folder can no longer be reached.
			writeProfileScanDetailsMapFile(profileScanDetailsMap,fileNameFolderPath);
			
			fileNameFolderPath = currentParentFolderPath;
			//Create a profile name folder if not exist.
			File parentProfileFolderFile = new File(currentParentFolderPath);
			if (!parentProfileFolderFile.exists()) {
				parentProfileFolderFile.mkdirs();
			}

			// The map is loaded from the new folder, so entries from that folder's earlier runs
			// stay in its map.
			profileScanDetailsMap = getCurrentFileProfileScanDetailsMap(currentParentFolderPath);
			//Close Raf if open previously
			if(profileDetailsRaf != null)
				profileDetailsRaf.close();
			
			profileDetailsRaf = new RandomAccessFile(currentParentFolderPath + FILE_SEP + FileBundle.getValue("PROFILE_DETAILS_SCAN_FILE"), READ_WRITE_MODE);					
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void writeProfileDetailsForProjectUpdate(int profileNo, int profileType, ProfileDetails profileDetails, String fileType){
		
		System.out.println(" writeProfileDetailsForProjectUpdate profileDetails: "+profileDetails.toString());
		
		String profileName = "";
		String ionType = "";
		boolean isProductIonChargeStateFromFile = false;
		boolean isMZDataProfile = false;
		boolean isGlycopeptideNodeOrStructureNode = false;
		int tempProfileType = 0;
		int defaultChargeState = 0;
		List<Double> mByZList = null;
		List<Double> intesityList = null;
		List<Double> retentionTimeList = null;
		List<Double> averageChargeList = null;
		List<List<Integer>> chargeStateList = null;
		List<Integer> subChargeList = null;
		List<Integer> productIonChargeList  = null;
		List<String> ionTypeList = null;
		ProfileScanDetails profileScanDetails = null;
		// Each chunk is built in this 128-byte buffer and written on its own. A header or one peak
		// record must fit in it.
		ByteBuffer profileDetailsByteBuffer = ByteBuffer.allocate(128);
		ByteBuffer finalByteBuffer = null;
		File profileDetailsFile = null;
		try{				
			profileName 							= profileDetails.getProfileName();
			isProductIonChargeStateFromFile 		= profileDetails.getIsProductIonChargeStateFromFile();							
			mByZList								= profileDetails.getMByZList();
			intesityList							= profileDetails.getIntensityList();
			
			long profileDetailsOffset = 0;	
			//Glycopeptide and structure nodes get a separate scan file per profile
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE){
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(glycopeptideFolderPath + FILE_SEP + profileNo + DOT_SCAN);
				// Each glycopeptide or structure profile gets its own file, rewritten from offset
				// 0. No map entry is kept for it, so the peak count goes into the file itself.
				if(profileDetailsFile.exists())
					profileDetailsFile.delete();
					//Close Raf if open previously
				if(profileDetailsRaf != null)
					profileDetailsRaf.close();
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile, READ_WRITE_MODE );
					
			}else if(NODE_TYPE == STRUCTURE_TYPE){
				isGlycopeptideNodeOrStructureNode = true;
					profileDetailsFile = new File(structureFolderPath + FILE_SEP + profileNo + DOT_SCAN);
					if(profileDetailsFile.exists())
						profileDetailsFile.delete();
						//Close Raf if open previously
					if(profileDetailsRaf != null)
						profileDetailsRaf.close();
					profileDetailsRaf = new RandomAccessFile(profileDetailsFile, READ_WRITE_MODE );
			}else{
				// Regular profiles are appended to the shared file. The start offset is saved in
				// the map so the record can be read back later.
				profileDetailsOffset = profileDetailsRaf.length();
			}
			
			profileDetailsRaf.seek(profileDetailsOffset);
			
			int totalMZCount = mByZList.size();
			byte profileNameLength = 0;
			if(profileName != null){
				profileNameLength = (byte)profileName.length();
			}				
			byte chargeListSize = 0;
			byte ionTypeLength = 0;
			if(profileType == WATERS_LCS){	
				averageChargeList					= profileDetails.getAvarageChargeList();				
			}else if(profileType == MZDATA_MZXML){
				if(fileType.equalsIgnoreCase(MenuBundle.getValue("MZDATA"))){
					isMZDataProfile = true;
				}else{
					chargeStateList 		= profileDetails.getChargeList();
					// With no charge list, every peak gets the single charge -100, written by the
					// branch below.
					if(chargeStateList == null)defaultChargeState = DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE;
				}
			}else if(profileType == THERMO_RAW){
				productIonChargeList 	= profileDetails.getProductIonChargeStateList();
			}
			int numberOfBytesNeededForBuffer = 0;
			int totalNumberOfBytesWritten = 0;
			if(isGlycopeptideNodeOrStructureNode){
				profileDetailsByteBuffer.putInt(totalMZCount);				
				numberOfBytesNeededForBuffer += 4;									
			}
			// Header is [count int, glycopeptide or structure only] + name length byte + name +
			// flag byte. For example, name "ab" gives 1+2+1 = 4 bytes, or 8 with the count.
			numberOfBytesNeededForBuffer =  numberOfBytesNeededForBuffer + profileNameLength + 2;				
			profileDetailsByteBuffer.put(profileNameLength);
			if(profileNameLength > 0)
				profileDetailsByteBuffer.put(profileName.getBytes(), 0, profileName.length());
			if(isProductIonChargeStateFromFile){
				profileDetailsByteBuffer.put((byte)1);					
			}else{
				profileDetailsByteBuffer.put((byte)0);
			}							
			// Only the bytes just filled are written, taken from the start of the backing array,
			// so the buffer's position is not used.
			profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
			
			totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
			numberOfBytesNeededForBuffer = 0;
			profileDetailsByteBuffer.clear();
			
			if(profileType == WATERS_LCS){	
				
				// Three doubles: m/z, intensity and average charge, 24 bytes per peak.
				numberOfBytesNeededForBuffer = 24;
				
				for (int i = 0; i<totalMZCount ; i++){
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					profileDetailsByteBuffer.putDouble(averageChargeList.get(i));
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();	
				}							
			} else if(profileType == THERMO_RAW && isProductIonChargeStateFromFile){
				
				// Two doubles plus one charge byte, 17 bytes per peak.
				numberOfBytesNeededForBuffer = 17;
				
				for (int i = 0; i<totalMZCount ; i++){
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					profileDetailsByteBuffer.put(productIonChargeList.get(i).byteValue());
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();						
				}							
			} else if(profileType == MZDATA_MZXML && !isMZDataProfile && defaultChargeState == DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE){								
				for (int i = 0; i<totalMZCount ; i++){
					numberOfBytesNeededForBuffer = 16;
					
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					chargeListSize = 1;
					profileDetailsByteBuffer.put(chargeListSize);
					profileDetailsByteBuffer.put((byte)defaultChargeState);
					// 16 + count byte + one charge = 18 bytes per peak.
					numberOfBytesNeededForBuffer = numberOfBytesNeededForBuffer +  chargeListSize + 1;
					
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);					
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();												
				}							
			} else if(profileType == MZDATA_MZXML && !isMZDataProfile){				
				for (int i = 0; i<totalMZCount ; i++){
					numberOfBytesNeededForBuffer = 16;
					
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					subChargeList	 		= chargeStateList.get(i);
					chargeListSize = (byte)subChargeList.size();
					profileDetailsByteBuffer.put(chargeListSize);
					for(int charge : subChargeList)
						profileDetailsByteBuffer.put((byte)charge);
					
					// The size is variable: 16 + 1 + charge count. For example, two charges give
					// 19 bytes.
					numberOfBytesNeededForBuffer = numberOfBytesNeededForBuffer +  chargeListSize + 1;					
					
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();
				}					
			} else{
				// m/z and intensity only, 16 bytes per peak.
				numberOfBytesNeededForBuffer = 16;
				
				for (int i = 0; i<totalMZCount ; i++){
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();	
				}							
			}
			if(!isGlycopeptideNodeOrStructureNode){
				profileScanDetails = new ProfileScanDetails();
				profileScanDetails.setSize(totalMZCount);
				profileScanDetails.setProfileDetailsDataOffset(profileDetailsOffset);
				// The byte total covers the header and all peaks, so a reader can fetch the whole
				// record in one read.
				profileScanDetails.setNoOfBytesToRead(totalNumberOfBytesWritten);
				profileScanDetailsMap.put(profileNo,profileScanDetails);								
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}				
	}
	
	/***
	 * Returns the contents of the list without the enclosing brackets.
	 * @param contentsList [set or list]
	 * @return
	 */
	public static String getListAsString(List contentsList){

		String tempString = contentsList.toString();
		// Removes the first and last characters of toString, so "[1, 2]" becomes "1, 2" and "[]"
		// becomes "".
		tempString = tempString.substring(1, tempString.length() - 1);
		return tempString;
	}

	
	/**
	 * This method is used to copy directory from one location to another.
	 * @param inputDirectory
	 * @param outputDirectory
	 */
	public static void copyDirectory(File inputDirectory,File outputDirectory){
		
		try{
			if(inputDirectory.isDirectory()){
				if(!outputDirectory.exists())
					outputDirectory.mkdir();
				// Recursion copies nested folders. Files are copied with CopyFile, which
				// overwrites existing targets.
				for(String fileName : inputDirectory.list()){
					copyDirectory(new File(inputDirectory,fileName), new File(outputDirectory,fileName));
				}
				return;
			}
			CopyFile(inputDirectory, outputDirectory);
		}catch(IOException ioException){
			ioException.printStackTrace();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		
	}
	
	/**
	 * This method Copy files
	 * @param inputFile
	 * @param outputFile
	 */
	
	public static void CopyFile(File inputFile, File outputFile) throws Exception{
	 
		 FileInputStream fileInputStream = new FileInputStream(inputFile);
	     FileOutputStream fileOutputStream=new FileOutputStream(outputFile);
	     // Copies in 1 KB chunks. Errors propagate to the caller.
	     byte[] buffer = new byte[1024];
	     int len;
	     while ((len = fileInputStream.read(buffer)) != -1){
	    	 fileOutputStream.write(buffer, 0, len);
	     }
	     fileInputStream.close();
	     fileOutputStream.close();
	}
	
	/**
	 * This method is used to close all open profile streams
	 */
	
public static void closeAllStreams(){
		
		try{
			if(profileDetailsRaf != null){
				profileDetailsRaf.close();
				profileDetailsRaf=null;
			}
			// Resetting the paths means the next open never matches the old folder, so it always
			// opens a new stream.
			fileNameFolderPath = "";
			if(lcmsProfileDetailsRaf != null){
				lcmsProfileDetailsRaf.close();
				lcmsProfileDetailsRaf=null;
			}
			lcmsFileFolderPath = "";
			if(alignedPeaklistRaf != null){
				alignedPeaklistRaf.close();
				alignedPeaklistRaf=null;
			}
			alignedPeaklistFileFolderPath = "";
		}catch(Exception exception){
			exception.printStackTrace();
		}		
	}
	
	public static void getGC(){
		System.gc();
	}
	
	/*This method is used for scripted chemical formula*/
	public static HSSFRichTextString getScriptedChemicalFormula(HSSFFont hssfFont, HSSFRichTextString chemicalFormula)
	{
		// A type offset of 2 is the POI subscript setting.
		hssfFont.setTypeOffset((short)2);
		// The digits after each element letter are subscripted, up to the next letter in the order
		// C, H, O, N, S, P. For example, "C6H12O6" subscripts 6, 12 and 6. Only the first
		// occurrence of each letter is used.
		if(chemicalFormula.toString().indexOf('C') != -1)
		{
			if(chemicalFormula.toString().indexOf('H') == -1)
			{
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('C')+1,chemicalFormula.toString().length(),hssfFont);	
			}else
			{
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('C')+1,chemicalFormula.toString().indexOf('H'),hssfFont);
			}
		}
		if(chemicalFormula.toString().indexOf('H') != -1)
		{
			if(chemicalFormula.toString().indexOf('O') == -1)
			{
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('H')+1,chemicalFormula.toString().length(),hssfFont);
			}else
			{
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('H')+1,chemicalFormula.toString().indexOf('O'),hssfFont);
			}
		}
		if(chemicalFormula.toString().indexOf('O') != -1)
		{
			if(chemicalFormula.toString().indexOf('N') == -1)
			{	
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('O')+1,chemicalFormula.toString().length(),hssfFont);
			}else
			{
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('O')+1,chemicalFormula.toString().indexOf('N'),hssfFont);
			}
		}
		if(chemicalFormula.toString().indexOf('N') != -1)
		{
			if(chemicalFormula.toString().indexOf('S') == -1)
			{	
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('N')+1,chemicalFormula.toString().length(),hssfFont);	
			}else
			{
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('N')+1,chemicalFormula.toString().indexOf('S'),hssfFont);
			}
		}
		if(chemicalFormula.toString().indexOf('S') != -1)
		{
			if(chemicalFormula.toString().indexOf('P') == -1)
			{	
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('S')+1,chemicalFormula.toString().length(),hssfFont);
			}else
			{
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('S')+1,chemicalFormula.toString().indexOf('P'),hssfFont);
			}
			
		}
		if(chemicalFormula.toString().indexOf('P') != -1)
		{			
			chemicalFormula.applyFont(chemicalFormula.toString().indexOf('P')+1,chemicalFormula.toString().length(),hssfFont);
			
		}
		
		// The same object is returned, changed in place.
		return chemicalFormula;
	}
	
}
