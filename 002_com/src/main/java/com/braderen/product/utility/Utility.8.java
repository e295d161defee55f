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
 * Streams, folder paths, node type and the scan-details map are static and shared across calls.
 * The order is: open, then write, then closeAllStreams.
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
	private static String DOT_SCAN = FileBundle.getValue("DOT_SCAN_EXTENSION");;
    private static String lcmsFileFolderPath = "";
    private static String alignedPeaklistFileFolderPath = "";
	/**
	 * This is keyed by profile number and written out whenever the parent folder changes.
	 */
	private static Map<Integer,ProfileScanDetails> profileScanDetailsMap = new HashMap<Integer,ProfileScanDetails>();
	private static int WATERS_LCS = 6 ;
	private static int THERMO_RAW = 7 ;
	private static int MZDATA_MZXML  = 2 ;
	private static int GLYCOCPEPTIDE_TYPE  = 5 ;
	private static int STRUCTURE_TYPE  = 3 ;
	private static int NODE_TYPE  = 0 ;
	private static int DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE  = -100 ;
	
	
	/**
	 * Option 1 gives the sum, 2 the mean, 3 the median and 4 the sample standard deviation; any
	 * other option gives 0. Elements must be Double.
	 */
	public static double calculateSumAvgMedian_Intensities(List intensitiesList, int option){
		double intensity = 0.0;
		switch(option){
		case 1 :
			//GET SUM
			double sum = 0.0;
			for (int i=0; i<intensitiesList.size();i++) {
				sum = sum + (Double)intensitiesList.get(i);
			}
			intensity = sum;
			break;
			
		case 2 :
			//GET AVERAGE
		    double average = 0.0;
			double sumTemp = 0.0;
			for (int i=0; i<intensitiesList.size();i++) {
				sumTemp = sumTemp + (Double)intensitiesList.get(i);
				// This is recomputed on each pass, and the last pass gives sum / size. An empty
				// list gives 0.
				average = (double)sumTemp / (double)intensitiesList.size();
			}
			intensity = average;
			break;
			
		case 3 :
			//GET MEDIAN
			Collections.sort(intensitiesList);
			double median = 0.0;
			// For an odd size, 5 gives index (5 + 1) / 2 - 1 = 2. For size 4, the mean of indices
			// 1 and 2 is used.
			if (intensitiesList.size() % 2 == 1) {
 				median = (Double)intensitiesList.get((intensitiesList.size()+1)/2-1);
 			} else {
 				double lower = (Double)intensitiesList.get(intensitiesList.size()/2-1);
 				double upper = (Double)intensitiesList.get(intensitiesList.size()/2);
 				median = (lower + upper) / 2.0;
 			}
			intensity = median;
			break;
			
		case 4 :
			//SD
			double stdDev = 0.0;
			double mean=0.0;
			double temp=0.0;
			int size = intensitiesList.size();
	        // Fewer than two values return NaN directly, skipping the clamp and the formatting.
	        if(size<2) return Double.NaN;
	        for(int i=0; i<intensitiesList.size(); i++) 
	        	mean += (Double)intensitiesList.get(i);
	        mean /= size;
	        sum = 0;
	        for(int i=0; i<size; i++) {
	        	temp = (Double)intensitiesList.get(i)-mean;
	            sum+=temp*temp;
	        }
	        // This divides by n - 1. For the values 2 and 4, the mean is 3, the squared deviations
	        // sum to 2, and the result is sqrt(2 / 1) ≈ 1.414.
	        stdDev = Math.sqrt(sum/(size-1));
	        intensity = stdDev;
			break;
		}
		// NaN is not clamped, since any comparison with NaN is false.
		if(intensity < 0) intensity = 0.0;
        return getNineDigitDecimalFormattedValue(intensity);
	}
	
	/**
	 * A new list is built on each call, ordered from 126 to 131.
	 */
	public static List getOxyTMTRIList(){
		List oxyTMTRIList = new ArrayList();
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_126);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_127);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_128);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_129);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_130);
		oxyTMTRIList.add(IAppParameters.MASS_OXY_TMT_131);
		return oxyTMTRIList;
	}
	
	public static void openProfileDetailsStreamForProjectUpdate(final String parentProfileName, int nodeType) {
		String currentParentFolderPath = "";
		try{
			// This static setting decides how writeProfileDetailsForProjectUpdate picks its target
			// file, so this method must run first.
			NODE_TYPE = nodeType;
			if((NODE_TYPE == GLYCOCPEPTIDE_TYPE) || (NODE_TYPE == STRUCTURE_TYPE)){
				File folderFile = null;
				if(NODE_TYPE == GLYCOCPEPTIDE_TYPE) folderFile = new File(glycopeptideFolderPath);
				else folderFile = new File(structureFolderPath);
				if(!folderFile.isDirectory() || !folderFile.exists()){
					folderFile.mkdirs();
				}
				// Glycopeptide and structure nodes flush the pending map and clear the current
				// folder, so the next regular profile reopens its folder.
				writeProfileScanDetailsMapFile(profileScanDetailsMap,fileNameFolderPath);
				fileNameFolderPath = "";
				return;
			}
			currentParentFolderPath = profileFolderPath + FILE_SEP + parentProfileName;
			// For the same parent folder, the open stream and map are reused unchanged.
			if( parentProfileName == null || parentProfileName.equals("null") || currentParentFolderPath.equalsIgnoreCase(fileNameFolderPath))
				return;
			// The previous folder's map is written before fileNameFolderPath is replaced, so it
			// goes to the folder it describes.
			writeProfileScanDetailsMapFile(profileScanDetailsMap,fileNameFolderPath);
			fileNameFolderPath = currentParentFolderPath;
			File parentProfileFolderFile = new File(currentParentFolderPath);
			if(!parentProfileFolderFile.exists()){
				parentProfileFolderFile.mkdirs();
			}
			// The map is reloaded from the new folder, so new entries join those already recorded
			// there.
			profileScanDetailsMap = Utility.getCurrentFileProfileScanDetailsMap(currentParentFolderPath);
			if(profileDetailsRaf != null)
				profileDetailsRaf.close();
			profileDetailsRaf = new RandomAccessFile(currentParentFolderPath+FILE_SEP+FileBundle.getValue("PROFILE_DETAILS_SCAN_FILE"),READ_WRITE_MODE);
		}catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	public static void writeProfileDetailsForProjectUpdate(int profileNo,int profileType,ProfileDetails profileDetails,String fileType) {
		System.out.println(" writeProfileDetailsForProjectUpdate profileDetails: "+profileDetails.toString());
		List<Double> mByZList = null;
		List<Double> intesityList = null;
		List<Double> retentionTimeList = null;
		List<Double> averageChargeList = null;
		List<List<Integer>> chargeStateList = null;
		List<Integer> subChargeList = null;
		List<Integer> productIonChargeList = null;
		List<String> ionTypeList = null;
		ProfileScanDetails profileScanDetails  = null;
		ByteBuffer profileDetailsByteBuffer = ByteBuffer.allocate(128);
		ByteBuffer finalByteBuffer = null;
		String profileName = "";
		String ionType = "";
		int totalMZCount;
		boolean isProductIonChargeStateFromFile = false;
		boolean isMZDataProfile = false;
		boolean isGlycopeptideNodeOrStructureNode = false;
		int tempProfileType = 0;
		int defaultChargeState = 0;
		File profileDetailsFile = null;
		try {
			profileName = profileDetails.getProfileName();
			isProductIonChargeStateFromFile = profileDetails.getIsProductIonChargeStateFromFile();
			mByZList = profileDetails.getMByZList();
			intesityList = profileDetails.getIntensityList();
			long profileDetailsOffset = 0;
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE){
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(glycopeptideFolderPath+FILE_SEP+profileNo+DOT_SCAN);
				if(profileDetailsFile.exists()){
					// The file is deleted first so this profile's data starts the file at offset
					// 0.
					profileDetailsFile.delete();
				}
				if(profileDetailsRaf != null)
					profileDetailsRaf.close();
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile,READ_WRITE_MODE);
			}else if(NODE_TYPE == STRUCTURE_TYPE){
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(structureFolderPath+FILE_SEP+profileNo+DOT_SCAN);
				if(profileDetailsFile.exists()){
					profileDetailsFile.delete();
				}
				if(profileDetailsRaf != null)
					profileDetailsRaf.close();
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile,READ_WRITE_MODE);
			}else{
				// A regular profile is appended to the end of the shared scan file. This offset is
				// stored in its ProfileScanDetails so it can be read back later.
				profileDetailsOffset = profileDetailsRaf.length();
			}
			profileDetailsRaf.seek(profileDetailsOffset);
			totalMZCount = mByZList.size();
			byte profileNameLength = 0;
			if(profileName != null)
				profileNameLength = (byte)profileName.length();
			byte chargeListSize = 0;
			byte ionTypeLength = 0;
			if(profileType == WATERS_LCS){
				averageChargeList = profileDetails.getAvarageChargeList();
			}else if(profileType == MZDATA_MZXML){
				if(fileType.equalsIgnoreCase(MenuBundle.getValue("MZDATA"))){
					isMZDataProfile = true;
				}else{
					chargeStateList = profileDetails.getChargeList();
					if(chargeStateList == null){
						defaultChargeState = DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE;
					}
				}
			}else if(profileType == THERMO_RAW){
				productIonChargeList = profileDetails.getProductIonChargeStateList();
			}
			int numberOfBytesNeededForBuffer = 0;
			int totalNumberOfBytesWritten = 0;
			if(isGlycopeptideNodeOrStructureNode){
				profileDetailsByteBuffer.putInt(totalMZCount);
				numberOfBytesNeededForBuffer = numberOfBytesNeededForBuffer + 4;
			}
			numberOfBytesNeededForBuffer = numberOfBytesNeededForBuffer + profileNameLength + 2;
			
			profileDetailsByteBuffer.put(profileNameLength);
			if(profileNameLength > 0){
				profileDetailsByteBuffer.put(profileName.getBytes(),0,profileName.length());
			}
			if(isProductIonChargeStateFromFile){
				profileDetailsByteBuffer.put((byte)1);
			}else{
				profileDetailsByteBuffer.put((byte)0);
			}
			// The header is the optional 4-byte m/z count, a name-length byte, the name bytes and
			// a one-byte flag. For a glycopeptide or structure node with name "AB", that is 4 + 1
			// + 2 + 1 = 9 bytes; for a regular profile it is 5.
			profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
			totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
			numberOfBytesNeededForBuffer = 0;
			profileDetailsByteBuffer.clear();
			
			if(profileType == WATERS_LCS){
				//[24 bytes(mZ 8 bytes+intesity 8 bytes+avgCharge 8 bytes)]]
				numberOfBytesNeededForBuffer = 24;
				for (int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					profileDetailsByteBuffer.putDouble(averageChargeList.get(i));
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();
				}
			}else if((profileType == THERMO_RAW) && isProductIonChargeStateFromFile){
				// [17 bytes (mZ 8 bytes + intensity 8 bytes + product ion charge 1 byte)]
				numberOfBytesNeededForBuffer = 17;
				for (int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble( mByZList.get(i));
					profileDetailsByteBuffer.putDouble( intesityList.get(i));
					// The product-ion charge is stored in a single byte.
					profileDetailsByteBuffer.put((byte)productIonChargeList.get(i).byteValue());
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();
				}
			}else if((profileType == MZDATA_MZXML) && (!isMZDataProfile) && defaultChargeState == DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE){//charge is not present in mzXML, so a default charge is written
				for (int i = 0; i < totalMZCount; i++) {
					//[18 bytes[(mZ 8 bytes+intensity 8 bytes+chargeList size (1 byte)+default charge (1 byte)]]
					numberOfBytesNeededForBuffer = 16;
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					chargeListSize = 1;
					profileDetailsByteBuffer.put(chargeListSize);
					profileDetailsByteBuffer.put((byte) defaultChargeState);
					// This adds the size byte plus one charge byte, giving 16 + 1 + 1 = 18 bytes
					// per record.
					numberOfBytesNeededForBuffer = numberOfBytesNeededForBuffer +chargeListSize + 1;
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();
				}
			}else if((profileType == MZDATA_MZXML) && (!isMZDataProfile)){
				for (int i = 0; i < totalMZCount; i++) {
					//[mZ 8 bytes+intensity 8 bytes+chargeList size (1 byte) + 1 byte per charge]
					numberOfBytesNeededForBuffer = 16;
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					subChargeList = chargeStateList.get(i);
					chargeListSize = (byte) subChargeList.size();
					profileDetailsByteBuffer.put(chargeListSize);
					for (int charge : subChargeList) {
						profileDetailsByteBuffer.put((byte) charge);
					}
					// This adds one byte per charge plus the size byte. Two charges give 16 + 2 +
					// 1 = 19 bytes.
					numberOfBytesNeededForBuffer = numberOfBytesNeededForBuffer +chargeListSize + 1;
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();
				}
			}else{
				// mzData, Thermo without charges from file, and any other type write only m/z and
				// intensity, 16 bytes each.
				numberOfBytesNeededForBuffer = 16;
				for (int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					profileDetailsRaf.write(profileDetailsByteBuffer.array(), 0, numberOfBytesNeededForBuffer);
					totalNumberOfBytesWritten = totalNumberOfBytesWritten + numberOfBytesNeededForBuffer;
					profileDetailsByteBuffer.clear();
				}
			}
			// Only regular profiles get a map entry. Glycopeptide and structure nodes have one
			// file per profileNo, so they always start at offset 0.
			if(!isGlycopeptideNodeOrStructureNode){
				profileScanDetails = new ProfileScanDetails();
				profileScanDetails.setSize(totalMZCount);
				profileScanDetails.setProfileDetailsDataOffset(profileDetailsOffset);
				profileScanDetails.setNoOfBytesToRead(totalNumberOfBytesWritten);
				profileScanDetailsMap.put(profileNo,profileScanDetails);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}	
	
	public static String getListAsString(List contentsList){
		String tempString = contentsList.toString();
		// This strips the brackets that List.toString adds, so "[1, 2]" becomes "1, 2" and an
		// empty list gives "".
		tempString = tempString.substring(1,tempString.length()-1);
		return tempString;
	}
	
	/**
	 * This recurses depth-first, creating each output directory before its children. A failure
	 * inside one entry is printed, and its siblings are still copied.
	 */
	public static void copyDirectory(File inputDirectory, File outputDirectory) {
		String[] fileList;
		try {
			if (inputDirectory.isDirectory()) {
				if (!outputDirectory.exists()) {
					outputDirectory.mkdir();
				}
				fileList = inputDirectory.list();
				for (String file : fileList) {
					copyDirectory(new File(inputDirectory, file), new File(outputDirectory, file));
				}
			} else {
				CopyFile(inputDirectory, outputDirectory);
			}
		} catch (IOException ioException) {
			ioException.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * The output is overwritten, copying 1024 bytes at a time.
	 */
	public static void CopyFile(File inputFile, File outputFile) throws Exception {
		FileInputStream fileInputStream = new FileInputStream(inputFile);
		FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
		byte[] buffer = new byte[1024];
		int i = 0;
		while ((i = fileInputStream.read(buffer)) != -1) {
			fileOutputStream.write(buffer, 0, i);
		}
		fileInputStream.close();
		fileOutputStream.close();
	}
	
	/**
	 * Folder paths are reset as well, so the next open cannot match the early return and always
	 * opens a fresh stream.
	 */
	public static void closeAllStreams() {
		try {
			if (profileDetailsRaf != null) {
				profileDetailsRaf.close();
				profileDetailsRaf = null;	
			}
			fileNameFolderPath = "";		
			if (lcmsProfileDetailsRaf != null) {
				lcmsProfileDetailsRaf.close();
				lcmsProfileDetailsRaf = null;	
			}
			lcmsFileFolderPath = "";
			if (alignedPeaklistRaf != null) {
				alignedPeaklistRaf.close();
				alignedPeaklistRaf = null;
			}
			alignedPeaklistFileFolderPath = ""; 
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	public static void getGC() {
		System.gc();
	}
	
	/**
	 * This subscripts the text between the first C, H, O, N, S and P, in that order. For
	 * "C6H12O6", "6" is subscripted at 1–2, "12" at 3–5 and "6" at 6–7. The formula's letters must
	 * appear in that order.
	 */
	public static HSSFRichTextString getScriptedChemicalFormula(HSSFFont hssfFont,HSSFRichTextString chemicalFormula){
		// The caller's font is changed to subscript, not a copy of it.
		hssfFont.setTypeOffset( HSSFFont.SS_SUB );
		if(chemicalFormula.toString().indexOf('C')!=-1){
			if(chemicalFormula.toString().indexOf('H')==-1)
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('C')+1 ,chemicalFormula.toString().length(),hssfFont);
			else
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('C')+1 ,chemicalFormula.toString().indexOf('H'),hssfFont);
		}
		if(chemicalFormula.toString().indexOf('H')!=-1){
			if(chemicalFormula.toString().indexOf('O')==-1)
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('H')+1 ,chemicalFormula.toString().length(),hssfFont);
			else
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('H')+1 ,chemicalFormula.toString().indexOf('O'),hssfFont);
		}
		if(chemicalFormula.toString().indexOf('O')!=-1){
			if(chemicalFormula.toString().indexOf('N')==-1)
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('O')+1 ,chemicalFormula.toString().length(),hssfFont);
			else
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('O')+1 ,chemicalFormula.toString().indexOf('N'),hssfFont);
		}
		if(chemicalFormula.toString().indexOf('N')!=-1){
			if(chemicalFormula.toString().indexOf('S')==-1)
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('N')+1 ,chemicalFormula.toString().length(),hssfFont);
			else
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('N')+1 ,chemicalFormula.toString().indexOf('S'),hssfFont);
		}
		if(chemicalFormula.toString().indexOf('S')!=-1){
			if(chemicalFormula.toString().indexOf('P')==-1)
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('S')+1 ,chemicalFormula.toString().length(),hssfFont);
			else
				chemicalFormula.applyFont(chemicalFormula.toString().indexOf('S')+1 ,chemicalFormula.toString().indexOf('P'),hssfFont);
		}
		if(chemicalFormula.toString().indexOf('P')!=-1){
			chemicalFormula.applyFont(chemicalFormula.toString().indexOf('P')+1 ,chemicalFormula.toString().length(),hssfFont);
		}
		return chemicalFormula;
	}
}
