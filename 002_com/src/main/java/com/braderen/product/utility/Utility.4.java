package com.braderen.product.utility;

import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state is static, so callers share one open scan file, one folder path and one node type at a
 * time.
 */
public class Utility {

	private static RandomAccessFile profileDetailsRaf = null;
	private static String profileFolderPath = "";
	private static String glycopeptideFolderPath = "";
	private static String structureFolderPath = "";
	private static String fileNameFolderPath = "";
	private static String FILE_SEP = System.getProperty("file.separator");
	private static String READ_WRITE_MODE = FileBundle.getValue("READ_WRITE_MODE");
	private static String DOT_SCAN = FileBundle.getValue("DOT_SCAN_EXTENSION");
	private static String lcmsProfileDetailsFolderPath = "";
	/**
	 * Maps profile number to where its bytes sit in the shared scan file; loaded per parent folder
	 * and written back on close.
	 */
	private static Map<Integer, ProfileScanDetails> profileScanDetailsMap = new HashMap<Integer, ProfileScanDetails>();
	private static int WATERS_LCS = 6;
	private static int THERMO_RAW = 7;
	private static int MZDATA_MZXML = 2;
	private static int AGILENT_CEF = 9;
	private static int GLYCOCPEPTIDE_TYPE = 5;
	private static int STRUCTURE_TYPE = 3;
	private static int NODE_TYPE = 0;
	private static int MZML = 19;
	/**
	 * This method takes the User Defined Adduct passed to it as argument and
	 * splits it into its constituent adducts and then calculates their
	 * combination mass.
	 * 
	 * @param adductName
	 *            the name of adduct selected by user
	 * @return the adduct data holding the combination mass of the adduct.
	 */
	public static AdductData getAdductCombinationData(String adductName) {
		AdductData adductData = new AdductData();
		List adductList = new ArrayList();
		List muxList = new ArrayList();
		String adductString = "";
		String adduct1 = "";
		String adduct2 = "";
		String formattedAdductString = "";
		double adductMass = 0;
		
		adductString = adductName;
		adductData.setAdductName(adductString);
		

		String[] tokens = new String[3];
		// Splitting is on single spaces, so operators must stand apart from the adducts to be
		// skipped.
		tokens = adductString.split(" ");

		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i].trim().equals("+") || tokens[i].trim().equals("-")){
				continue;
			}
			String adduct = tokens[i].trim();
			String muxString = "";
			int size = 1;
			// Strip a leading numeric multiplier from the adduct name
			while (getAdductType(adduct) == 10
					&& size < adduct.length()) {
				// Each pass appends the current first character and drops it from the adduct only
				// while the digits so far still parse, so "12Na" gives multiplier 12 and adduct
				// "Na" as long as getAdductType keeps returning 10. The loop never reduces the
				// adduct below one character.
				try {
					muxString += adduct.substring(0, size);
					Integer.parseInt(muxString);
					adduct = adduct.substring(size);
				} catch (NumberFormatException nfe) {
					break;
				}

			}
			adductList.add(adduct);
			if (muxString.equals("")) {
				muxString = "1";
			}
			muxList.add(Integer.parseInt(muxString));
		}

		// At least two adduct tokens besides the operators are required; fewer throw
		// IndexOutOfBoundsException, and tokens past the second are ignored.
		adduct1 = (String) adductList.get(0);
		adduct2 = (String) adductList.get(1);
		
		
		// '+' is checked before '-', so a name holding both is joined with '+'; with neither, the
		// formatted string stays empty. Example: "2Na + H" becomes "2*Na+1*H" once the multiplier
		// is stripped.
		if(adductString.indexOf('+')!=-1){
			formattedAdductString = muxList.get(0) + "*" + adduct1 + "+"+ muxList.get(1) + "*" + adduct2;
		}else if(adductString.indexOf('-')!=-1){
			formattedAdductString = muxList.get(0) + "*" + adduct1 + "-"+ muxList.get(1) + "*" + adduct2;
		}
		
		
		

		UserDefAdductCombinationData userDefAdductCombinationData = new UserDefAdductCombinationData(
				formattedAdductString);
		adductData.setUserDefAdductCombinationData(userDefAdductCombinationData);
		adductData.setAdductMass(userDefAdductCombinationData
				.getUserDefAdductCombinationMass());
		
		return adductData;

	}

	
	
/**
 * Parses and builds the adduct data exactly as getAdductCombinationData does.
 */
public static AdductData getAdductCombinationDataNew(String adductName) {
		
		AdductData adductData = new AdductData();
		
		List adductList = new ArrayList();
		List muxList = new ArrayList();
		String adductString = "";
		String adduct1 = "";
		String adduct2 = "";
		String formattedAdductString = "";
		double adductMass = 0;
		
		adductString = adductName;
		adductData.setAdductName(adductString);
		

		String[] tokens = new String[3];
		tokens = adductString.split(" ");

		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i].trim().equals("+") || tokens[i].trim().equals("-")){
				continue;
			}
			String adduct = tokens[i].trim();

			String muxString = "";
			int size = 1;
			while (getAdductType(adduct) == 10
					&& size < adduct.length()) {
				try {
					muxString += adduct.substring(0, size);
					Integer.parseInt(muxString);
					adduct = adduct.substring(size);
				} catch (NumberFormatException nfe) {
					break;
				}

			}

			adductList.add(adduct);
			if (muxString.equals("")) {
				muxString = "1";
			}

			muxList.add(Integer.parseInt(muxString));
		}

		adduct1 = (String) adductList.get(0);
		adduct2 = (String) adductList.get(1);
		
		if(adductString.indexOf('+')!=-1){
			formattedAdductString = muxList.get(0) + "*" + adduct1 + "+"+ muxList.get(1) + "*" + adduct2;
		}else if(adductString.indexOf('-')!=-1){
			formattedAdductString = muxList.get(0) + "*" + adduct1 + "-"+ muxList.get(1) + "*" + adduct2;
		}
		
		
		

		UserDefAdductCombinationData userDefAdductCombinationData = new UserDefAdductCombinationData(
				formattedAdductString);
		adductData.setUserDefAdductCombinationData(userDefAdductCombinationData);
		adductData.setAdductMass(userDefAdductCombinationData
				.getUserDefAdductCombinationMass());
		
		return adductData;

		
	}
	
	/**
	 * This method lists the files of a folder that carry the .dat extension
	 * 
	 * @param fileObject
	 *            the folder passed to it as an argument
	 * @return list containing the names of those files without the extension
	 */
	public static List getFileNamesList(File fileObject) {
		List templateNamesList = new ArrayList();

		if (fileObject.isDirectory()) {
			String fileNameArray[] = fileObject.list();
			for (int i = 0; i < fileNameArray.length; i++) {
				// The extension is matched anywhere in the name and the name is cut at its last
				// occurrence.
				int lastIndex = fileNameArray[i]
						.lastIndexOf(MenuBundle.getValue("DAT_EXTENTION"));
				if (lastIndex > -1) {
					templateNamesList.add(fileNameArray[i].substring(0,
							lastIndex));
				}
			}
			return templateNamesList;
		}
		return templateNamesList;
	}

	/**
	 * This method is used to change the format of the user defined adduct
	 * string.
	 * 
	 * @param stringValue
	 *            the Adduct name whose format is to be changed
	 * 
	 * @return String the changed Adduct name.
	 */
public static String getUserDefFormattedAdductString(String stringValue) {
    
     List adductList = new ArrayList();
     List muxList = new ArrayList();
     String adductString = stringValue;
     String adduct1 = "";
     String adduct2 = "";
     String formattedAdductString = "";
  
    String[] tokens = new String[3];
    tokens = stringValue.split(" ");
  
for (int i = 0; i < tokens.length; i++){
      if(tokens[i].trim().equals("+") || tokens[i].trim().equals("-")){
            continue;
        }
        String adduct = tokens[i].trim();
        
       // The whole token is replaced, so any multiplier written in front of HCOO does not reach
       // the formatted string.
       if(adduct.contains("HCOO")) {
               adduct = "Formate";
           }
            
           String muxString = "";
           int size = 1;
          while (getAdductType(adduct) == 10
                                          && size < adduct.length()) {
                          try {
                                    muxString += adduct.substring(0, size);
                                    Integer.parseInt(muxString);
                                    adduct = adduct.substring(size);
                          } catch (NumberFormatException nfe) {
                                    break;
                          }
  
          }
 
        adductList.add(adduct);
          if (muxString.equals("")) {
                        muxString = "1";
                }
 
       	  muxList.add(Integer.parseInt(muxString));
     }
 
    adduct1 = (String) adductList.get(0);
      adduct2 = (String) adductList.get(1);
      
       if(adductString.indexOf('+')!=-1){
              formattedAdductString = muxList.get(0) + "*" + adduct1 + "+"+ muxList.get(1) + "*" + adduct2;
            }else if(adductString.indexOf('-')!=-1){
                    formattedAdductString = muxList.get(0) + "*" + adduct1 + "-"+ muxList.get(1) + "*" + adduct2;
                }
                
    
            return formattedAdductString;
  
}

	public static void openProfileDetailsStream(String parentProfileName,int profileType) {
		try {
			String currentParentFolderPath = "";
			// The node type is kept statically and decides how later writeProfileDetails calls
			// store data.
			NODE_TYPE = profileType;
			// These node types only need their folder to exist, since writeProfileDetails opens
			// one file per profile; clearing fileNameFolderPath keeps closeProfileDetailsStream
			// from deleting any folder for them.
			if (NODE_TYPE == GLYCOCPEPTIDE_TYPE || NODE_TYPE == STRUCTURE_TYPE) {
				File folderFile = null;
				if (NODE_TYPE == GLYCOCPEPTIDE_TYPE) {
					folderFile = new File(glycopeptideFolderPath);
				} else {
					folderFile = new File(structureFolderPath);
				}
				if (!folderFile.isDirectory() || !folderFile.exists()) {
					folderFile.mkdirs();
				}
				fileNameFolderPath = "";
				return;
			} else {
				currentParentFolderPath = profileFolderPath + FILE_SEP
						+ parentProfileName;
				if (parentProfileName == null
						|| parentProfileName.equals("null")) {
					return;
				} else if (currentParentFolderPath
						.equalsIgnoreCase(fileNameFolderPath)) {
					return;
				}
				fileNameFolderPath = currentParentFolderPath;

				File parentProfileFolderFile = new File(
						currentParentFolderPath);
				if (!parentProfileFolderFile.exists()) {
					parentProfileFolderFile.mkdirs();
				}
				// The folder's existing map is loaded before the file opens, so new entries join
				// the ones already recorded.
				profileScanDetailsMap = getCurrentFileProfileScanDetailsMap(currentParentFolderPath);
				if (profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(currentParentFolderPath
						+ FILE_SEP
						+ FileBundle.getValue("PROFILE_DETAILS_SCAN_FILE"),
						READ_WRITE_MODE);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void setProfileDetailsParentFolderPath(String databaseFolderPath)
	{
		String profileDetailFolder = FileBundle
				.getValue("PROFILE_DETAILS_PROJECT_FOLDER")
				+ FILE_SEP;

		// Parts are joined with no separator after databaseFolderPath, so it must already end with
		// one unless the bundle value starts with one. This must run before a stream is opened,
		// since all paths start empty.
		profileFolderPath = databaseFolderPath
				+ profileDetailFolder
				+ FileBundle.getValue("PROFILE_DETAILS_FOLDER");

		glycopeptideFolderPath = databaseFolderPath
				+ profileDetailFolder
				+ FileBundle.getValue("GLYCOPEPTIDE_FOLDER");
		
		structureFolderPath = databaseFolderPath
				+ profileDetailFolder
				+ FileBundle.getValue("STRUCTURE_FOLDER");

		lcmsProfileDetailsFolderPath = databaseFolderPath
				+ profileDetailFolder
				+ FileBundle.getValue("LCMS_FOLDER");
	}
	
	public static void  closeProfileDetailsStream(){
		// The map is saved before the file is closed and its folder possibly deleted.
		writeProfileScanDetailsMapFile(profileScanDetailsMap,fileNameFolderPath);
		long profileDetailsFileLength = 0;
		try {
			if(profileDetailsRaf != null){
				/**Delete the profile details folder if the file has zero length; if the file contains some bytes then don't delete it*/			 
				profileDetailsFileLength = profileDetailsRaf.length();
				profileDetailsRaf.close();
				profileDetailsRaf = null;
			}
			// The folder is deleted only when the scan file is empty; with no open file the length
			// stays 0, so it is deleted then too.
			if(!fileNameFolderPath.equals("") && profileDetailsFileLength == 0){
				deleteProfileDetailsFolder(fileNameFolderPath);
			}
			// Resetting the path makes the next open of the same folder reload it instead of
			// returning early.
			fileNameFolderPath = "";
			
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	public static void writeProfileDetails(int profileNo, int profileType,ProfileDetails profileDetails,int otherBytesToWrite) {
		List<Double> mByZList = null;
		List<Double> intensityList = null;
		List<Double> retentionTimeList = null;
		List<Double> averageChargeList = null;
		List<List<Integer>> chargeStateList = null;
		List<Integer> subChargeList = null;
		List<Integer> productIonChargeList = null;
		List<String> ionTypeList = null;
		ProfileScanDetails profileScanDetails = null;
		ByteBuffer profileDetailsByteBuffer = ByteBuffer.allocate(128);
		String profileName = "";
		String ionType = "";
		boolean isProductIonChargeStateFromFile = false;
		boolean isMZDataProfile = false;
		boolean isGlycopeptideNodeOrStructureNode = false;
		File profileDetailsFile = null;
		try {
			
			profileName = profileDetails.getProfileName();
			isProductIonChargeStateFromFile = profileDetails.getIsProductIonChargeStateFromFile();
			mByZList = profileDetails.getMByZList();
			intensityList = profileDetails.getIntensityList();
			long profileDetailsOffset = 0;
			
			// Glycopeptide and structure profiles each get their own file named by profile number,
			// recreated and written from offset 0; they never get a scan details map entry.
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE){
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(glycopeptideFolderPath+FILE_SEP+profileNo+DOT_SCAN );
				if (profileDetailsFile.exists()) {
					profileDetailsFile.delete();
				}
				if (profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile,READ_WRITE_MODE);
			}else if( NODE_TYPE == STRUCTURE_TYPE ){
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(structureFolderPath+FILE_SEP+profileNo+DOT_SCAN );
				if (profileDetailsFile.exists()) {
					profileDetailsFile.delete();
				}
				if (profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile,READ_WRITE_MODE);
			}else{
				// Shared-file profiles are appended at the current end of the file, so
				// openProfileDetailsStream must have opened a parent folder first.
				profileDetailsOffset = profileDetailsRaf.length();
			}
			int totalMZCount = mByZList.size();
			
			// The length is held in one signed byte, so only names of 1 to 127 characters are
			// written in full.
			byte profileNameLength = (byte)profileName.length();
			byte chargeListSize = 0;
			byte ionTypeLength = 0;
			
			
			if(isGlycopeptideNodeOrStructureNode){
				otherBytesToWrite += 4;//For the int holding the total m/z intensity count.
			}
			
			if (profileType == WATERS_LCS) {
				averageChargeList = profileDetails.getAvarageChargeList();
				otherBytesToWrite += (totalMZCount * Double.BYTES);
			} else if (profileType == MZDATA_MZXML || profileType == MZML) {
				chargeStateList = profileDetails.getChargeList();
				if (chargeStateList == null || chargeStateList.isEmpty()) {
					isMZDataProfile = true;
				} else {
					// One byte per peak covers only the charge-count byte; the one-byte charges
					// themselves must already be counted in otherBytesToWrite.
					otherBytesToWrite += totalMZCount;
				}
			} else if (profileType == THERMO_RAW) {
				productIonChargeList = profileDetails.getProductIonChargeStateList();
				// Reserved even when the charge states are not from file; the peaks are then
				// written as plain m/z and intensity pairs and these bytes stay zero.
				otherBytesToWrite += totalMZCount;
			} else if (profileType == AGILENT_CEF) {
				productIonChargeList = profileDetails.getProductIonChargeStateList();
				retentionTimeList = profileDetails.getRetentionTimeList();
				ionTypeList = profileDetails.getIonTypeList();

				// Reserves 2 + 8 bytes per peak: a charge byte, an ion-type length byte and the
				// retention time. The ion-type characters themselves must already be counted in
				// otherBytesToWrite by the caller.
				otherBytesToWrite += (totalMZCount * Short.BYTES)
						+ (totalMZCount * Double.BYTES);
			}

			// Each peak takes 16 bytes for m/z and intensity, plus one name-length byte, the name
			// and one flag byte. Example: 10 peaks, a 5-character name and no other bytes need 160
			// + 5 + 2 = 167 bytes, above the 128-byte default, so a larger buffer is allocated.
			int numberOfBytesNeededForMzIntensityBuffer = ((totalMZCount * Double.BYTES * 2)
					+ profileNameLength + 1 + 1 + otherBytesToWrite);

			if (profileDetailsByteBuffer.capacity() < numberOfBytesNeededForMzIntensityBuffer) {
				profileDetailsByteBuffer = ByteBuffer.allocate(numberOfBytesNeededForMzIntensityBuffer);
			}

			if(isGlycopeptideNodeOrStructureNode){
				profileDetailsByteBuffer.putInt(totalMZCount);
			}
			
			profileDetailsByteBuffer.put(profileNameLength);
			if (profileNameLength > 0) {
				profileDetailsByteBuffer.put(profileName.getBytes(), 0,profileName.length());
			}
			if (isProductIonChargeStateFromFile) {
				profileDetailsByteBuffer.put((byte) 1);
			} else {
				profileDetailsByteBuffer.put((byte) 0);
			}
			if (profileType == WATERS_LCS) {
				for (int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intensityList.get(i));
					profileDetailsByteBuffer.putDouble(averageChargeList.get(i));
				}
			} else if (profileType == THERMO_RAW && isProductIonChargeStateFromFile) {
				for (int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intensityList.get(i));
					profileDetailsByteBuffer.put(productIonChargeList.get(i).byteValue());
				}
			} else if (profileType == AGILENT_CEF) {
				if (isProductIonChargeStateFromFile) {
					for (int i = 0; i < totalMZCount; i++) {
						profileDetailsByteBuffer.putDouble(mByZList.get(i));
						profileDetailsByteBuffer.putDouble(intensityList.get(i));
						profileDetailsByteBuffer.put(productIonChargeList.get(i).byteValue());

						profileDetailsByteBuffer.putDouble(retentionTimeList.get(i));
						ionType = ionTypeList.get(i);
						ionTypeLength = (byte) ionType.length();
						profileDetailsByteBuffer.put(ionTypeLength);
						if (ionTypeLength > 0) {
							profileDetailsByteBuffer.put(ionType.getBytes(), 0,ionTypeLength);
						}
					}
				} else {
					for (int i = 0; i < totalMZCount; i++) {
						profileDetailsByteBuffer.putDouble(mByZList.get(i));
						profileDetailsByteBuffer.putDouble(intensityList.get(i));
						profileDetailsByteBuffer.putDouble(retentionTimeList.get(i));
						ionType = ionTypeList.get(i);
						ionTypeLength = (byte) ionType.length();
						profileDetailsByteBuffer.put(ionTypeLength);
						if (ionTypeLength > 0) {
							profileDetailsByteBuffer.put(ionType.getBytes(), 0,ionTypeLength);
						}
					}
				}
			} else if ((profileType == MZDATA_MZXML && !isMZDataProfile) || profileType == MZML) {
				for (int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intensityList.get(i));

					// Each peak stores a count byte followed by that many one-byte charges.
					subChargeList = chargeStateList.get(i);
					chargeListSize = (byte)subChargeList.size();
					profileDetailsByteBuffer.put(chargeListSize);

					for (int charge : subChargeList) {
						profileDetailsByteBuffer.put((byte) charge);
					}
				}
			} else {
				for (int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intensityList.get(i));				
				}
			}
			
			profileScanDetails = new ProfileScanDetails();
			profileScanDetails.setSize(totalMZCount);
			
				// The whole backing array is written, not only the filled part, so when fewer than
				// 128 bytes are needed the default buffer's zero tail is written too, and the full
				// array length is what the map records as bytes to read.
				byte[] profileDetailsByteData = profileDetailsByteBuffer.array();

				if(isGlycopeptideNodeOrStructureNode){
					profileDetailsRaf.seek(profileDetailsOffset);
					profileDetailsRaf.write(profileDetailsByteData);
				}else{
					profileDetailsRaf.seek(profileDetailsOffset);
					profileDetailsRaf.write(profileDetailsByteData);

					profileScanDetails.setProfileDetailsDataOffset(profileDetailsOffset);
					profileScanDetails.setNoOfBytesToRead(profileDetailsByteData.length);

					// A repeated profileNo replaces the earlier entry, while the earlier bytes
					// stay in the file.
					profileScanDetailsMap.put(profileNo, profileScanDetails);
				}			

				profileDetailsByteBuffer.clear();
			
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
}
