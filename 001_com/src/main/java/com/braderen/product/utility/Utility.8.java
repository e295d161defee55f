package com.braderen.product.utility;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This file will have common Utility methods
 */
public class Utility {
	/**
	 * Each of the three modes (plain profiles, LCMS detection, aligned peaklist) keeps its own
	 * open file, folder path and offset map, shared by all callers as static state.
	 */
	private static RandomAccessFile profileDetailsRaf = null;
	private static RandomAccessFile lcmsProfileDetailsRaf = null;
	private static RandomAccessFile alignedPeaklistRaf = null;
	
	
	private static String fileNameFolderPath = "";
	private static String FILE_SEP = System.getProperty("file.separator");
	
	private static String lcmsProfileDetailsFolderPath = "";
	private static String lcmsFileFolderPath = "";
	
	private static String lcmsPeaklistDetectionBaseFileName = null;
	private static String alignedPeaklistFileFolderPath = "";
	/**
	 * Maps a profile number to its data offset, byte count and m/z count inside the matching
	 * details file.
	 */
	private static Map<Integer, ProfileScanDetails> profileScanDetailsMap = new HashMap<Integer, ProfileScanDetails>();
    private static Map<Integer, ProfileScanDetails> lcmsProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
    private static Map<Integer, ProfileScanDetails> alignedPeaklistProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
	
	private static File lcmsPeakBaseFileNameFile = null;
	private static boolean isPeaklistAlignment = false;
	
	
	/**
	 * this method will read profile details from file
	 * @param profileNo in profile details i.e. spectrum details
	 * @return
	 */
	public static ProfileDetails readLCMSProfileDetails(int profileNo,String parentProfileName){
	
		// Returns null for an unknown profile number. If any exception occurs, it is printed and
		// whatever was built so far is returned, which is null if the failure comes before line
		// 130.
		ProfileDetails profileDetails = null;
		ProfileScanDetails profileScanDetails = null;
		
		try{
			
			
			// Runs before the map lookup and seek below, which use the file and map of the current
			// alignment mode.
			openLCMSProfileDetailsStream(parentProfileName.trim(), isPeaklistAlignment());
			
			if(isPeaklistAlignment()){
				profileScanDetails =  alignedPeaklistProfileScanDetailMap.get(profileNo);
			}else {
				profileScanDetails =  lcmsProfileScanDetailMap.get(profileNo);
			}
			if(profileScanDetails == null){
			return null;
			}

			List<Double> mByZList = new ArrayList<Double>();
			List<Double> intensityList = new ArrayList<Double>();
			List<List<Integer>> chargeStateList =  new ArrayList<List<Integer>>();
            List<Integer> matchMSMSCountList =null ;
            List<Integer> rowIndexList = null;
            List<Integer> subChargeList = new ArrayList<>();
            List<Integer> numberOfHitsList = new ArrayList<>();
            List<Integer> productIonChargeStateList= null;
            List<String> cefAdductList = null;
            List<String> ionTypeList=null;
            List<String> isotopicLevelList = null;
            List<String> baseFileNameList = null;
            List<Double> retentionTimeList = null;
            
            int totalMzCount = profileScanDetails.getSize();
            
            //initialize variables
            int numberOfBytesToRead = profileScanDetails.getProfileDetailsBytesToRead();
            byte k = 0;
            byte cefAdductLength = 0;
            byte chargeListSize = 0;
            byte ionTypeLength = 0;
            byte isotopicLevelLength = 0;
			byte msLevel = 0;
			byte matchMsmsCountPresent = -1;
			byte ms2ReadType = 0;
			short baseFileNameLength = 0;
			short profileNameLength = 0;
			boolean isRansacAligner = false; 
			
			String cefAdduct = "";
			String ionType = "";
			String baseFileName = "";
			String isotopicLevel = "";
			String profileName = "";
			
			
			 // The whole record is read into the backing array starting at index 0 while the
			 // position stays 0, so the get calls below start at the record's first byte. A 200
			 // byte record gets a 400 byte buffer; records up to 128 bytes use the default.
			 ByteBuffer byteBuffer = ByteBuffer.allocate(128);
				
			 if(byteBuffer.capacity() < numberOfBytesToRead){
				 byteBuffer = ByteBuffer.allocate(numberOfBytesToRead * 2);
			 }else {
				 byteBuffer.clear();
			 }

			 if (isPeaklistAlignment()) {
				alignedPeaklistRaf.seek(profileScanDetails.getProfileDetailsDataOffset());
				alignedPeaklistRaf.read(byteBuffer.array(),0, numberOfBytesToRead);
			 }else{
				 lcmsProfileDetailsRaf.seek(profileScanDetails.getProfileDetailsDataOffset());
				 lcmsProfileDetailsRaf.read(byteBuffer.array(),0, numberOfBytesToRead);
			}
			
			byte[] profileNameByteArray = null;
			byte[] ionTypeByteArray = null;
			byte[] cefAdductByteArray = null;
			byte[] isotopicLevelArray = null;
			
			
		
			

			profileDetails = new ProfileDetails();
		
			
				
				// The first byte picks the layout: 0, 1, or anything else for MS2 data.
				msLevel = byteBuffer.get();
				
				if(msLevel == 0){

					matchMSMSCountList=null;
					retentionTimeList = new ArrayList<Double>();
					ionTypeList = new ArrayList<String>();
					cefAdductList = new ArrayList<String>();
					isotopicLevelList = new ArrayList<String>();
					rowIndexList = new ArrayList<Integer>();
					baseFileNameList = new ArrayList<String>();

					// Each row is m/z and intensity (8+8 bytes), a charge count byte and that many
					// charge bytes, retention time (8), row index (4), then three strings, each
					// prefixed by a one-byte length. A row with no charges and empty strings takes
					// 32 bytes.
					for (int i = 0; i < totalMzCount; i++) {
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						chargeListSize = byteBuffer.get();
						subChargeList = new ArrayList<>();

						for(k = 0; k < chargeListSize; k++){
							subChargeList.add((int)byteBuffer.get());
						}
						chargeStateList.add(subChargeList);
						retentionTimeList.add(new Double(byteBuffer.getDouble()));
						rowIndexList.add(new Integer(byteBuffer.getInt()));
						ionTypeLength = byteBuffer.get();

						// Lengths are signed bytes, so zero or negative means an empty string, and
						// no string can exceed 127 bytes.
						if(ionTypeLength > 0){
							ionTypeByteArray = new byte[ionTypeLength];
							for(k = 0; k < ionTypeLength; k++){
								ionTypeByteArray[k] = byteBuffer.get();
							}

							ionType = new String(ionTypeByteArray);
						}
						ionTypeList.add(ionType);
						// Reset so that a later row with length zero gets an empty string rather
						// than this row's value.
						ionType = "";

						cefAdductLength = byteBuffer.get();

						if(cefAdductLength > 0){
							cefAdductByteArray = new byte[cefAdductLength];
							for(k = 0; k < cefAdductLength; k++){
								cefAdductByteArray[k] = byteBuffer.get();
							}

							cefAdduct = new String(cefAdductByteArray);
						}
						cefAdductList.add(cefAdduct);
						cefAdduct = "";



						isotopicLevelLength = byteBuffer.get();

						if(isotopicLevelLength > 0){
							isotopicLevelArray = new byte[isotopicLevelLength];
							for(k = 0; k < isotopicLevelLength; k++){
								isotopicLevelArray[k] = byteBuffer.get();
							}

							isotopicLevel = new String(isotopicLevelArray);

						}
						isotopicLevelList.add(isotopicLevel);
						isotopicLevel = "";		
						
						// A zero hit count and a null base name per row keep these lists the same
						// size as the m/z list.
						numberOfHitsList.add(new Integer(0));
                        baseFileNameList.add(null);
					}



				}else if (msLevel == 1) {

					retentionTimeList = new ArrayList<Double>();
					ionTypeList = new ArrayList<String>();
					cefAdductList = new ArrayList<String>();
					isotopicLevelList = new ArrayList<String>();
					rowIndexList = new ArrayList<Integer>();
					baseFileNameList = new ArrayList<String>();
					matchMSMSCountList = new ArrayList<Integer>();
					
					byte[] baseFileNameByteArray = null;
					
					// An aligned row adds a short-prefixed base file name and a short MS/MS match
					// count, and an isotopic length of -1 means a null label.
					if (isPeaklistAlignment()) {
						for (int i = 0; i < totalMzCount; i++) {
							
							mByZList.add(new Double(byteBuffer.getDouble()));
							intensityList.add(new Double(byteBuffer.getDouble()));
						
							chargeListSize = byteBuffer.get();
							subChargeList = new ArrayList<>();

							for(k = 0; k < chargeListSize; k++){
								subChargeList.add((int)byteBuffer.get());
							}
							chargeStateList.add(subChargeList);
							retentionTimeList.add(byteBuffer.getDouble());
							rowIndexList.add(byteBuffer.getInt());


							ionTypeLength = byteBuffer.get();

							if(ionTypeLength > 0){
								ionTypeByteArray = new byte[ionTypeLength];
								for(k = 0; k < ionTypeLength; k++){
									ionTypeByteArray[k] = byteBuffer.get();
								}

								ionType = new String(ionTypeByteArray);
							}
							ionTypeList.add(ionType);
							ionType = "";

							cefAdductLength = byteBuffer.get();

							if(cefAdductLength > 0){
								cefAdductByteArray = new byte[cefAdductLength];
								for(k = 0; k < cefAdductLength; k++){
									cefAdductByteArray[k] = byteBuffer.get();
								}

								cefAdduct = new String(cefAdductByteArray);
							}
							cefAdductList.add(cefAdduct);
							cefAdduct = "";



							isotopicLevelLength = byteBuffer.get();

							if(isotopicLevelLength > 0){
								isotopicLevelArray = new byte[isotopicLevelLength];
								for(k = 0; k < isotopicLevelLength; k++){
									isotopicLevelArray[k] = byteBuffer.get();
								}

								isotopicLevel = new String(isotopicLevelArray);

							}

							else if(isotopicLevelLength == (byte)(-1)){

								isotopicLevel = null;

							}
							
							isotopicLevelList.add(isotopicLevel);
							// This also clears a null set by the -1 marker, so it does not carry
							// into the next row.
							isotopicLevel = "";
							
							baseFileNameLength = byteBuffer.getShort();
							baseFileNameByteArray = new byte[baseFileNameLength];
							
							for(short j =0; j< baseFileNameLength; j++){
								baseFileNameByteArray[j] = byteBuffer.get();	
							}
							baseFileName = new String(baseFileNameByteArray);
							baseFileNameList.add(baseFileName);
							baseFileName ="";
							matchMSMSCountList.add((int)byteBuffer.getShort());
							
							numberOfHitsList.add(new Integer(0));
						}
					}else {

						// A detection peaklist has a single base file name, taken from the peak
						// base file name file, and it is repeated on every row.
						baseFileName = lcmsPeaklistDetectionBaseFileName;

						for (int i = 0; i < totalMzCount; i++) {

							mByZList.add(new Double(byteBuffer.getDouble()));
							intensityList.add(new Double(byteBuffer.getDouble()));
							chargeListSize = byteBuffer.get();
							subChargeList = new ArrayList<>();

							for(k = 0; k < chargeListSize; k++){
								subChargeList.add((int)byteBuffer.get());
							}
							chargeStateList.add(subChargeList);
							retentionTimeList.add(new Double(byteBuffer.getDouble()));
							rowIndexList.add(new Integer(byteBuffer.getInt()));
							ionTypeLength = byteBuffer.get();

							if(ionTypeLength > 0){
								ionTypeByteArray = new byte[ionTypeLength];
								for(k = 0; k < ionTypeLength; k++){
									ionTypeByteArray[k] = byteBuffer.get();
								}

								ionType = new String(ionTypeByteArray);
							}
							ionTypeList.add(ionType);
							ionType = "";

							cefAdductLength = byteBuffer.get();

							if(cefAdductLength > 0){
								cefAdductByteArray = new byte[cefAdductLength];
								for(k = 0; k < cefAdductLength; k++){
									cefAdductByteArray[k] = byteBuffer.get();
								}

								cefAdduct = new String(cefAdductByteArray);
							}
							cefAdductList.add(cefAdduct);
							cefAdduct = "";



							isotopicLevelLength = byteBuffer.get();

							if(isotopicLevelLength > 0){
								isotopicLevelArray = new byte[isotopicLevelLength];
								for(k = 0; k < isotopicLevelLength; k++){
									isotopicLevelArray[k] = byteBuffer.get();
								}

								isotopicLevel = new String(isotopicLevelArray);

							}
							isotopicLevelList.add(isotopicLevel);
							isotopicLevel = "";
							matchMSMSCountList.add((int)byteBuffer.getShort());
							
							numberOfHitsList.add(new Integer(0));
							baseFileNameList.add(baseFileName);
						}
					}

				}else {
					
					// MS2 records start with a short-prefixed profile name, then a read-type byte
					// that fixes the row layout.
					profileNameLength = byteBuffer.getShort();
					if(profileNameLength > 0){
						 profileNameByteArray = new byte[profileNameLength];
						 for(short j =0; j< profileNameLength; j++){
							 profileNameByteArray[j] = byteBuffer.get();	
						 }
						 profileName = new String(profileNameByteArray);
					}
					
					
					ms2ReadType = byteBuffer.get();
					if(ms2ReadType == 1){

						profileDetails.setIsProductIonChargeStateFromFile(true);
						productIonChargeStateList = new ArrayList<>();
						// Type 1 rows carry a single charge byte each and no hit counts, so the
						// hit list is set to null.
						numberOfHitsList = null;
						
						for (int i = 0; i < totalMzCount; i++) {
							
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						productIonChargeStateList.add(new Integer(byteBuffer.get()));
					      }
						profileDetails.setProductIonChargeStateList(productIonChargeStateList);
					}else if(ms2ReadType == 4 || ms2ReadType == 2){
						
						
						// Types 2 and 4 store only m/z and intensity. Type 4 gets an empty charge
						// list, which stays because an empty list is not set again below.
						if (ms2ReadType == 4) {
							profileDetails.setChargeList(new ArrayList<List<Integer>>());
						}
						for (int i = 0; i < totalMzCount; i++) {
							
							mByZList.add(new Double(byteBuffer.getDouble()));
							intensityList.add(new Double(byteBuffer.getDouble()));
						}
						
					}else{
					for (int i = 0; i < totalMzCount; i++) {

						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						chargeListSize = byteBuffer.get();
						subChargeList = new ArrayList<>();

						for(k = 0; k < chargeListSize; k++){
							subChargeList.add((int)byteBuffer.get());
						}
						chargeStateList.add(subChargeList);
					}
				}
				
			}

			profileDetails.setProfileName(profileName);
			profileDetails.setMByZList(mByZList);
			profileDetails.setIntensityList(intensityList);
			// Only a non-empty list replaces the charge list, so type 2 leaves it unset.
			if(chargeStateList!=null && !chargeStateList. isEmpty()){
				profileDetails.setChargeList(chargeStateList);
			}
			profileDetails.setNoOfHitsList(numberOfHitsList); 
			
			if(msLevel == 0 || msLevel == 1){
				profileDetails.setRowIndexList(rowIndexList);
				profileDetails.setIonTypeList(ionTypeList);
				profileDetails.setCEFAdductList(cefAdductList);
				profileDetails.setBaseFileNameList(baseFileNameList);
				profileDetails.setIsotopeLabelList(isotopicLevelList);
				profileDetails.setRetentionTimeList(retentionTimeList);	
				if (msLevel == 1) {
					profileDetails.setMatchedMSMSDataFileCountList(matchMSMSCountList);
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
			}
		
		return profileDetails;
		
	}
	
	
	/**
	 * this method will return profile scan details object from the map by profile number
	 * @param profileNo
	 * @return
	 */
	public static ProfileScanDetails getProfileScanDetailsObj(int profileNo,boolean isPeaklistAlignment,boolean isForFilterPeakList){
		ProfileScanDetails profileScanDetails = null;
		
			// Without the filter flag, alignment selects the LCMS map and otherwise the plain map.
			// With the filter flag, alignment selects the aligned map and otherwise the LCMS map.
			if(!isForFilterPeakList){
			if (isPeaklistAlignment) {
				profileScanDetails = lcmsProfileScanDetailMap.get(profileNo);
			}else {
			 profileScanDetails = profileScanDetailsMap.get(profileNo);
			}
		}else {
			if(isPeaklistAlignment){
				profileScanDetails = alignedPeaklistProfileScanDetailMap.get(profileNo);	
			}else {
				profileScanDetails = lcmsProfileScanDetailMap.get(profileNo);
			}
		}
		return profileScanDetails;
		
	}
	
	
	/**
	 * this method will write LCMS peak base name to lcmsprofiledetails folder
	 */
	private static void writeLCMSPeakbaseFileNameFile(){
	     BufferedWriter bufferedWriter = null;
	     
	     try {
	    	 // Line one is the aligned key plus true or false. Only a non-aligned peaklist gets a
	    	 // second line with the base file name key, which the reader below expects.
	    	 bufferedWriter = new BufferedWriter(new FileWriter(lcmsPeakBaseFileNameFile));
	    		 if(isPeaklistAlignment()){
	    		 bufferedWriter.write(MenuBundle.getValue("IS_ALIGNED_PEAKLIST_KEY")+Boolean.toString(true));
	    	 }else {
	    		 bufferedWriter.write(MenuBundle.getValue("IS_ALIGNED_PEAKLIST_KEY")+Boolean.toString(false)+"\n");
	    		 bufferedWriter.write(MenuBundle.getValue("BASE_FILE_NAME_KEY")+lcmsPeaklistDetectionBaseFileName);
	    	 }
	    	 
	    	 bufferedWriter.flush();
	    	 bufferedWriter.close();
	    	 
		} catch (Exception e) {
			e.printStackTrace();
		}
	     
	}
	
	
	/**
	 * reads the aligned flag and, for a non aligned peaklist, the base file name from the peak base file name file
	 */
	private static void readLCMSPeakBaseFileNameFile(){
		BufferedReader bufferedReader = null;
		try {
			
			bufferedReader = new BufferedReader(new FileReader(lcmsPeakBaseFileNameFile));
			// An empty file makes readLine return null. The resulting exception is printed and the
			// mode and base name stay unchanged.
			String isAlignedString = bufferedReader.readLine().trim();
			String baseFileName = "";
			// The value is whatever follows the first '='. With no '=', indexOf returns -1 and the
			// whole line is kept.
			isAlignedString = isAlignedString.substring(isAlignedString.indexOf('=') + 1,isAlignedString.length());
			
			// Any value other than false, in any case, is taken as aligned, and the base name is
			// cleared.
			if (isAlignedString.trim().equalsIgnoreCase(Boolean.toString(false))) {
				setPeaklistAlignment(false);
				baseFileName = bufferedReader.readLine().trim();
				
				
				lcmsPeaklistDetectionBaseFileName = baseFileName.substring(baseFileName.indexOf('=')+1,baseFileName.length());
			}else{
				setPeaklistAlignment(true);
				lcmsPeaklistDetectionBaseFileName = null;
			}
			
			bufferedReader.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * this method will write the profileScanDetails map to its folder and delete the folder if map is empty	 * */
	public static void updateProfileScanDetailsMap(boolean isLCMSNode){
		try {
			if(isLCMSNode){
				if(isPeaklistAlignment()){
		   			// An empty map means nothing is stored. The file handle is closed before its
		   			// folder is deleted, and the path is reset to "" to show there is no folder.
		   			if (alignedPeaklistProfileScanDetailMap.isEmpty()) {
		   				if (alignedPeaklistRaf != null) {
							alignedPeaklistRaf.close();
							alignedPeaklistRaf = null;
						}
		   				if (!alignedPeaklistFileFolderPath.equals("")) {
						deleteProfileDetailsFolder(alignedPeaklistFileFolderPath);	
		   				}
		   				alignedPeaklistFileFolderPath = "";
					}else {
						// A non-empty map is written to its folder so that its offsets can be
						// loaded again.
						writeProfileScanDetailsMapFile(alignedPeaklistProfileScanDetailMap,alignedPeaklistFileFolderPath);
					}
				}else {
					if(lcmsProfileScanDetailMap.isEmpty()){
						
						if (lcmsProfileDetailsRaf != null) {
							lcmsProfileDetailsRaf.close();
							lcmsProfileDetailsRaf = null;
						}
						if (!lcmsFileFolderPath.equals("")) {
							deleteProfileDetailsFolder(lcmsFileFolderPath);
						}
						lcmsFileFolderPath = "";
					}else {
						writeProfileScanDetailsMapFile(lcmsProfileScanDetailMap,lcmsFileFolderPath);
					}
				}
			}else {
				if(profileScanDetailsMap.isEmpty()){
					
					if (profileDetailsRaf != null) {
						profileDetailsRaf.close();
						profileDetailsRaf = null;
					}
					if (!fileNameFolderPath.equals("")) {
						deleteProfileDetailsFolder(fileNameFolderPath);
					}
					fileNameFolderPath = "";
				}else {
					writeProfileScanDetailsMapFile(profileScanDetailsMap,fileNameFolderPath);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * checks the peak base file name file of the given folder and tells whether it holds an aligned peaklist
	 * @param parentFolderName
	 * @return
	 */
	public static boolean isAlignedPeaklistFolder(String parentFolderName){
		// This also sets the file that the read and write methods above use.
		lcmsPeakBaseFileNameFile = new File(lcmsProfileDetailsFolderPath+FILE_SEP+parentFolderName+FILE_SEP+FileBundle.getValue("PEAK_BASE_FILE_NAME_FILE"));
		
		// The file is read only while no mode is loaded: not aligned and no base name. In every
		// other case this returns false, even when aligned mode is already set.
		if(lcmsPeakBaseFileNameFile.exists() && !isPeaklistAlignment() && lcmsPeaklistDetectionBaseFileName == null){
			readLCMSPeakBaseFileNameFile();
			return isPeaklistAlignment();
		}else {
			return false;
		}
	}
	
	
}
