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
 * All state here is static and unsynchronized, so every caller shares it. There are three stores
 * (plain profiles, LCMS profiles and aligned peak lists), each with its own file handle, folder
 * path and map from profile number to scan details.
 */
public class Utility {
	private static RandomAccessFile profileDetailsRaf = null;
	private static RandomAccessFile lcmsProfileDetailsRaf = null;
	private static RandomAccessFile alignedPeaklistRaf = null;
	private static String fileNameFolderPath = "";
	private static String FILE_SEP = System.getProperty("file.separator");

	private static String lcmsProfileDetailsFolderPath = "";
	private static String lcmsFileFolderPath = "";
	private static String lcmsPeaklistDetectionBaseFileName = null;
	private static String alignedPeaklistFileFolderPath = "";

	private static Map<Integer, ProfileScanDetails> profileScanDetailsMap = new HashMap<Integer, ProfileScanDetails>();
	private static Map<Integer, ProfileScanDetails> lcmsProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
	private static Map<Integer, ProfileScanDetails> alignedPeaklistProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
	private static File lcmsPeakBaseFileNameFile = null;
	private static boolean isPeaklistAlignment = false;

	/**
	 * Decodes one profile record from the LCMS or aligned peak list details file at the offset
	 * held in its scan details. Returns null when the profile number has no entry. Any exception
	 * is printed and whatever was built so far is returned, which may be null or partly filled.
	 */
	public static ProfileDetails readLCMSProfileDetails(int profileNo, String parentProfileName) {
		ProfileDetails profileDetails = null;
		ProfileScanDetails profileScanDetails = null;
		try {
			// The map used below is chosen by isPeaklistAlignment(), not by an argument.
			openLCMSProfileDetailsStream(parentProfileName.trim(), isPeaklistAlignment());
			if (isPeaklistAlignment()) {
				profileScanDetails = alignedPeaklistProfileScanDetailMap.get(profileNo);

			} else {
				profileScanDetails = lcmsProfileScanDetailMap.get(profileNo);
			}
			if (profileScanDetails == null) {
				return null;
			}
			List<Double> mByZList = new ArrayList<Double>();
			List<Double> intensityList = new ArrayList<Double>();
			List<List<Integer>> chargeStateList = new ArrayList<List<Integer>>();
			List<Integer> matchMSMSCountList = null;
			List<Integer> rowIndexList = null;
			List<Integer> subChargeList = new ArrayList<Integer>();
			List<Integer> numberOfHitsList = new ArrayList<Integer>();
			List<Integer> productIonChargeStateList = null;
			List<String> cefAdductList = null;
			List<String> ionTypeList = null;
			List<String> isotopicLevelList = null;
			List<String> baseFileNameList = null;
			List<Double> retentionTimeList = null;
			int totalMZCount = profileScanDetails.getSize();
			int numberOfBytesToRead = profileScanDetails.getProfileDetailsBytesToRead();
			byte j = 0;
			byte cefAdductLength = 0;
			byte chargeListSize = 0;
			byte ionTypeLength = 0;
			byte isotopicLevelLength = 0;
			byte msLevel = 0;
			byte matchMSMSCountPresent = -1;
			byte ms2ReadType = 0;
			short baseFileNameLength = 0;
			short profileNameLength = 0;
			boolean isRANSACAligner = false;
			String cefAdduct = "";
			String ionType = "";
			String baseFileName = "";
			String isotopicLevel = "";
			String profileName = "";
			// Records longer than 128 bytes get a buffer of twice their size; for example, a
			// 200-byte record gets a 400-byte buffer. Bytes go straight into the backing array, so
			// position stays 0 and the gets below read from the record start. ByteBuffer defaults
			// to big-endian, so the file must be written in that order.
			ByteBuffer byteBuffer = ByteBuffer.allocate(128);
			if (byteBuffer.capacity() < numberOfBytesToRead) {
				byteBuffer = ByteBuffer.allocate(2 * numberOfBytesToRead);
			} else {
				byteBuffer.clear();
			}
			if (isPeaklistAlignment()) {
				alignedPeaklistRaf.seek(profileScanDetails.getProfileDetailsDataOffset());
				alignedPeaklistRaf.read(byteBuffer.array(), 0, numberOfBytesToRead);
			} else {
				lcmsProfileDetailsRaf.seek(profileScanDetails.getProfileDetailsDataOffset());
				lcmsProfileDetailsRaf.read(byteBuffer.array(), 0, numberOfBytesToRead);
			}
			byte[] profileNameByteArray = null;
			byte[] ionTypeByteArray = null;
			byte[] cefAdductByteArray = null;
			byte[] isotopicLevelArray = null;
			profileDetails = new ProfileDetails();
			// The first byte picks the layout: 0 and 1 are peak list records, and any other value
			// is an MS2 record.
			msLevel = byteBuffer.get();
			if (msLevel == 0) {
				matchMSMSCountList = null;
				retentionTimeList = new ArrayList<Double>();
				ionTypeList = new ArrayList<String>();
				cefAdductList = new ArrayList<String>();
				isotopicLevelList = new ArrayList<String>();
				rowIndexList = new ArrayList<Integer>();
				baseFileNameList = new ArrayList<String>();
				// Each peak is laid out as: double m/z, double intensity, a charge count byte and
				// that many charge bytes, double retention time, int row index, then three
				// strings, each with a one-byte length. One peak with two charges and empty
				// strings takes 8+8+1+2+8+4+1+1+1 = 34 bytes.
				for (int i = 0; i < totalMZCount; i++) {
					mByZList.add(new Double(byteBuffer.getDouble()));
					intensityList.add(new Double(byteBuffer.getDouble()));
					chargeListSize = byteBuffer.get();
					subChargeList = new ArrayList<Integer>();
					for (j = 0; j < chargeListSize; j++) {
						subChargeList.add(Integer.valueOf(byteBuffer.get()));
					}
					chargeStateList.add(subChargeList);
					retentionTimeList.add(new Double(byteBuffer.getDouble()));
					rowIndexList.add(new Integer(byteBuffer.getInt()));
					ionTypeLength = byteBuffer.get();
					// Lengths are signed bytes, so strings hold at most 127 bytes, and zero or
					// negative gives "". Strings are decoded with the platform default charset.
					if (ionTypeLength > 0) {
						ionTypeByteArray = new byte[ionTypeLength];
						for (j = 0; j < ionTypeLength; j++) {
							ionTypeByteArray[j] = byteBuffer.get();
						}
						ionType = new String(ionTypeByteArray);
					}
					ionTypeList.add(ionType);
					// Reset per peak so a zero length does not repeat the previous peak's value.
					ionType = "";
					cefAdductLength = byteBuffer.get();
					if (cefAdductLength > 0) {
						cefAdductByteArray = new byte[cefAdductLength];
						for (j = 0; j < cefAdductLength; j++) {
							cefAdductByteArray[j] = byteBuffer.get();
						}
						cefAdduct = new String(cefAdductByteArray);
					}
					cefAdductList.add(cefAdduct);
					cefAdduct = "";
					isotopicLevelLength = byteBuffer.get();
					if (isotopicLevelLength > 0) {
						isotopicLevelArray = new byte[isotopicLevelLength];
						for (j = 0; j < isotopicLevelLength; j++) {
							isotopicLevelArray[j] = byteBuffer.get();
						}
						isotopicLevel = new String(isotopicLevelArray);
					}
					isotopicLevelList.add(isotopicLevel);
					isotopicLevel = "";
					// This layout stores no hit counts or base file names, so each peak gets 0 and
					// null to keep every list the same length.
					numberOfHitsList.add(new Integer(0));
					baseFileNameList.add(null);
				}
			} else if (msLevel == 1) {
				retentionTimeList = new ArrayList<Double>();
				ionTypeList = new ArrayList<String>();
				cefAdductList = new ArrayList<String>();
				isotopicLevelList = new ArrayList<String>();
				rowIndexList = new ArrayList<Integer>();
				baseFileNameList = new ArrayList<String>();
				matchMSMSCountList = new ArrayList<Integer>();
				byte[] aBaseFileNameByteArray = null;
				if (isPeaklistAlignment()) {
					for (int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						chargeListSize = byteBuffer.get();
						subChargeList = new ArrayList<Integer>();
						for (j = 0; j < chargeListSize; j++) {
							subChargeList.add(Integer.valueOf(byteBuffer.get()));
						}
						chargeStateList.add(subChargeList);
						retentionTimeList.add(byteBuffer.getDouble());
						rowIndexList.add(byteBuffer.getInt());
						ionTypeLength = byteBuffer.get();
						if (ionTypeLength > 0) {
							ionTypeByteArray = new byte[ionTypeLength];
							for (j = 0; j < ionTypeLength; j++) {
								ionTypeByteArray[j] = byteBuffer.get();
							}
							ionType = new String(ionTypeByteArray);
						}
						ionTypeList.add(ionType);
						ionType = "";
						cefAdductLength = byteBuffer.get();
						if (cefAdductLength > 0) {
							cefAdductByteArray = new byte[cefAdductLength];
							for (j = 0; j < cefAdductLength; j++) {
								cefAdductByteArray[j] = byteBuffer.get();
							}
							cefAdduct = new String(cefAdductByteArray);
						}
						cefAdductList.add(cefAdduct);
						cefAdduct = "";
						isotopicLevelLength = byteBuffer.get();
						if (isotopicLevelLength > 0) {
							isotopicLevelArray = new byte[isotopicLevelLength];
							for (j = 0; j < isotopicLevelLength; j++) {
								isotopicLevelArray[j] = byteBuffer.get();
							}
							isotopicLevel = new String(isotopicLevelArray);
						} else if (isotopicLevelLength == (byte) -1) {
							isotopicLevel = null;
						}
						isotopicLevelList.add(isotopicLevel);
						isotopicLevel = "";
						// The aligned layout adds a per-peak base file name with a short length,
						// then a short matched MS/MS count.
						baseFileNameLength = byteBuffer.getShort();
						aBaseFileNameByteArray = new byte[baseFileNameLength];
						for (short k = 0; k < baseFileNameLength; k++) {
							aBaseFileNameByteArray[k] = byteBuffer.get();
						}
						baseFileName = new String(aBaseFileNameByteArray);
						baseFileNameList.add(baseFileName);
						baseFileName = "";
						matchMSMSCountList.add(Integer.valueOf(byteBuffer.getShort()));
						numberOfHitsList.add(new Integer(0));
					}
				} else {
					// The non-aligned layout has no per-peak file name. Every peak gets the name
					// read from the peak base file name file, and only the short matched MS/MS
					// count follows the isotope label.
					baseFileName = lcmsPeaklistDetectionBaseFileName;
					for (int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						chargeListSize = byteBuffer.get();
						subChargeList = new ArrayList<Integer>();
						for (j = 0; j < chargeListSize; j++) {
							subChargeList.add(Integer.valueOf(byteBuffer.get()));
						}
						chargeStateList.add(subChargeList);
						retentionTimeList.add(byteBuffer.getDouble());
						rowIndexList.add(byteBuffer.getInt());
						ionTypeLength = byteBuffer.get();
						if (ionTypeLength > 0) {
							ionTypeByteArray = new byte[ionTypeLength];
							for (j = 0; j < ionTypeLength; j++) {
								ionTypeByteArray[j] = byteBuffer.get();
							}
							ionType = new String(ionTypeByteArray);
						}
						ionTypeList.add(ionType);
						ionType = "";
						cefAdductLength = byteBuffer.get();
						if (cefAdductLength > 0) {
							cefAdductByteArray = new byte[cefAdductLength];
							for (j = 0; j < cefAdductLength; j++) {
								cefAdductByteArray[j] = byteBuffer.get();
							}
							cefAdduct = new String(cefAdductByteArray);
						}
						cefAdductList.add(cefAdduct);
						cefAdduct = "";
						isotopicLevelLength = byteBuffer.get();
						if (isotopicLevelLength > 0) {
							isotopicLevelArray = new byte[isotopicLevelLength];
							for (j = 0; j < isotopicLevelLength; j++) {
								isotopicLevelArray[j] = byteBuffer.get();
							}
							isotopicLevel = new String(isotopicLevelArray);
						}
						isotopicLevelList.add(isotopicLevel);
						isotopicLevel = "";
						matchMSMSCountList.add(Integer.valueOf(byteBuffer.getShort()));
						numberOfHitsList.add(new Integer(0));
						baseFileNameList.add(baseFileName);
					}

				}
			}
			// For MS2 profile read
			else {
				// An MS2 record starts with a short-length profile name and a read type byte
				// before the peaks.
				profileNameLength = byteBuffer.getShort();
				if (profileNameLength > 0) {
					profileNameByteArray = new byte[profileNameLength];
					for (short k = 0; k < profileNameLength; k++) {
						profileNameByteArray[k] = byteBuffer.get();
					}
					profileName = new String(profileNameByteArray);
				}
				ms2ReadType = byteBuffer.get();
				// Type 1 stores one charge byte per peak and has no hit counts. Types 2 and 4
				// store only m/z and intensity, and type 4 sets an empty charge list. Any other
				// type stores a charge list per peak.
				if (ms2ReadType == 1) {
					profileDetails.setIsProductIonChargeStateFromFile(true);
					productIonChargeStateList = new ArrayList<Integer>();
					numberOfHitsList = null;
					for (int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						productIonChargeStateList.add(new Integer(byteBuffer.get()));
					}
					profileDetails.setProductIonChargeStateList(productIonChargeStateList);
				} else if (ms2ReadType == 4 || ms2ReadType == 2) {
					if (ms2ReadType == 4) {
						profileDetails.setChargeList(new ArrayList<List<Integer>>());
					}
					for (int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
					}
				} else {
					for (int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(byteBuffer.getDouble()));
						intensityList.add(new Double(byteBuffer.getDouble()));
						chargeListSize = byteBuffer.get();
						subChargeList = new ArrayList<Integer>();
						for (j = 0; j < chargeListSize; j++) {
							subChargeList.add(Integer.valueOf(byteBuffer.get()));
						}
						chargeStateList.add(subChargeList);
					}
				}
			}
			// For levels 0 and 1, profileName stays "".
			profileDetails.setProfileName(profileName);
			profileDetails.setMByZList(mByZList);
			profileDetails.setIntensityList(intensityList);
			// An empty list is not set, so type 4 keeps its own empty charge list and types 1 and
			// 2 leave the charge list unset.
			if (chargeStateList != null && !chargeStateList.isEmpty()) {
				profileDetails.setChargeList(chargeStateList);
			}
			profileDetails.setNoOfHitsList(numberOfHitsList);
			// Retention time, row index, ion type, adduct, base file name and isotope lists exist
			// only for levels 0 and 1. Matched MS/MS counts exist only for level 1.
			if (msLevel == 0 || msLevel == 1) {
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
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileDetails;
	}

	/**
	 * The same alignment flag maps to a different store depending on the filter flag. Without the
	 * filter, aligned uses the LCMS map and non-aligned uses the plain map. With the filter,
	 * aligned uses the aligned map and non-aligned uses the LCMS map.
	 */
	public static ProfileScanDetails getProfileScanDetailsObj(int profileNo, boolean isPeaklistAlignment,
			boolean isForFilterPeakList) {
		ProfileScanDetails profileScanDetails = null;
		if (isForFilterPeakList == false)
		{
			if (isPeaklistAlignment)
			{
				profileScanDetails = lcmsProfileScanDetailMap.get(profileNo);
			} else
			{
				profileScanDetails = profileScanDetailsMap.get(profileNo);
			}
		} else
		{
			if (isPeaklistAlignment) {
				profileScanDetails = alignedPeaklistProfileScanDetailMap.get(profileNo);
			} else {
				profileScanDetails = lcmsProfileScanDetailMap.get(profileNo);
			}

		}
		return profileScanDetails;
	}

	/**
	 * Writes the aligned line alone, or the aligned line plus the base file name line. The reader
	 * takes the text after the first '=' on each line, so both key values must keep that shape.
	 */
	private static void writeLCMSPeakbaseFileNameFile() {
		BufferedWriter bufferedWriter = null;
		try {
			bufferedWriter = new BufferedWriter(new FileWriter(lcmsPeakBaseFileNameFile));
			if (isPeaklistAlignment()) {
				bufferedWriter.write(MenuBundle.getValue("IS_ALIGNED_PEAKLIST_KEY") + Boolean.toString(true));
			} else {
				bufferedWriter.write(MenuBundle.getValue("IS_ALIGNED_PEAKLIST_KEY") + Boolean.toString(false) + "\n");
				bufferedWriter.write(MenuBundle.getValue("BASE_FILE_NAME_KEY") + lcmsPeaklistDetectionBaseFileName);
			}
			bufferedWriter.flush();
			bufferedWriter.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Only a value of "false", in any case, selects the non-aligned layout and reads the second
	 * line. Any other value counts as aligned and clears the base file name. If a line is missing,
	 * the exception is printed and the current state is kept. A line without '=' is used whole,
	 * since indexOf gives -1.
	 */
	private static void readLCMSPeakBaseFileNameFile() {
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader(lcmsPeakBaseFileNameFile));
			String isAlignedString = bufferedReader.readLine().trim();
			String baseFileName = "";
			isAlignedString = isAlignedString.substring(isAlignedString.indexOf('=') + 1, isAlignedString.length());
			if (isAlignedString.trim().equalsIgnoreCase(Boolean.toString(false))) {
				setPeaklistAlignment(false);
				baseFileName = bufferedReader.readLine().trim();
				lcmsPeaklistDetectionBaseFileName = baseFileName.substring(baseFileName.indexOf('=') + 1,
						baseFileName.length());
			} else {
				setPeaklistAlignment(true);
				lcmsPeaklistDetectionBaseFileName = null;
			}
			bufferedReader.close();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * An empty map means its store holds nothing, so the file is closed, its folder deleted and
	 * its path reset. Otherwise the map is written to that folder.
	 */
	public static void updateProfileScanDetailsMap(boolean isLCMSNode) {
		try {
			if (isLCMSNode) {
				if (isPeaklistAlignment()) {
					if (alignedPeaklistProfileScanDetailMap.isEmpty()) {
						if (alignedPeaklistRaf != null) {
							alignedPeaklistRaf.close();
							alignedPeaklistRaf = null;
						}
						if (!alignedPeaklistFileFolderPath.equals("")) {
							deleteProfileDetailsFolder(alignedPeaklistFileFolderPath);
						}
						alignedPeaklistFileFolderPath = "";
					} else {
						writeProfileScanDetailsMapFile(alignedPeaklistProfileScanDetailMap,
								alignedPeaklistFileFolderPath);
					}
				} else
				{
					if (lcmsProfileScanDetailMap.isEmpty()) {
						if (lcmsProfileDetailsRaf != null) {
							lcmsProfileDetailsRaf.close();
							lcmsProfileDetailsRaf = null;
						}
						if (!lcmsFileFolderPath.equals("")) {
							deleteProfileDetailsFolder(lcmsFileFolderPath);
						}
						lcmsFileFolderPath = "";
					} else {
						writeProfileScanDetailsMapFile(lcmsProfileScanDetailMap, lcmsFileFolderPath);
					}
				}
			} else {
				if (profileScanDetailsMap.isEmpty()) {
					if (profileDetailsRaf != null) {
						profileDetailsRaf.close();
						profileDetailsRaf = null;
					}
					if (!fileNameFolderPath.equals("")) {
						deleteProfileDetailsFolder(fileNameFolderPath);
					}
					fileNameFolderPath = "";
				} else {
					writeProfileScanDetailsMapFile(profileScanDetailsMap, fileNameFolderPath);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Always repoints the marker file at this folder, even when returning false. The file is read
	 * only while no state is loaded, meaning not aligned and no base file name. Once an aligned
	 * state is loaded, later calls return false.
	 */
	public static boolean isAlignedPeaklistFolder(String parentFolderName) {
		lcmsPeakBaseFileNameFile = new File(lcmsProfileDetailsFolderPath + FILE_SEP + parentFolderName + FILE_SEP
				+ FileBundle.getValue("PEAK_BASE_FILE_NAME_FILE"));
		if (lcmsPeakBaseFileNameFile.exists() && !isPeaklistAlignment() && lcmsPeaklistDetectionBaseFileName == null) {
			readLCMSPeakBaseFileNameFile();
			return isPeaklistAlignment();
		} else {
			return false;
		}
	}

}
