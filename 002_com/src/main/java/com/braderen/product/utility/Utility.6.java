package com.braderen.product.utility;

import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileScanDetails;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds static output state shared by all calls; isPeaklistAlignment decides which file and which
 * offset map a record goes to.
 */
public class Utility {

	private static RandomAccessFile lcmsProfileDetailsRaf = null;
	private static RandomAccessFile alignedPeaklistRaf = null;
	private static String lcmsPeaklistDetectionBaseFileName = null;
	private static Map<Integer, ProfileScanDetails> lcmsProfileScanDetailMap = new HashMap<>();
	private static Map<Integer, ProfileScanDetails> alignedPeaklistProfileScanDetailMap = new HashMap<>();
	private static boolean isPeaklistAlignment = false;

	/**
	 * Appends one profile as a binary record to the current target file and maps profileNo to its
	 * offset, value count and byte count. All failures, including nulls in the inputs, are printed
	 * and swallowed. The map entry is put only after the write, so a failed call leaves no entry.
	 * A repeated profileNo replaces the earlier entry, while the older bytes stay in the file.
	 */
	public static void writeLCMSProfileDetailsFile(int profileNo, ProfileDetails profileDetails, int profileType,
			int previousNoOfBytesToRead) {

		List<Double> mByZList = null;
		List<Double> intensityList = null;
		List<Double> retentionTimeList = null;
		List<Integer> rowIndexList = null;
		List<Integer> matchedMSMSDataFileCountList=null;
		List<Integer> subChargeList = null;
		List<Integer> productIonChargeList = null;
		List<List<Integer>> chargeStateList = null;
		List<String> baseFileNameList = null;
		List<String> cefAdductList = null;
		List<String> ionTypeList = null;
		List<String> isotopicLevelList = null;

		boolean isProductIonChargeStateFromFile = false;
		boolean isChargeListAvailable = false;
		boolean isMZData = false;

		ByteBuffer byteBuff = ByteBuffer.allocate(128);
		String ionType = "";
		String cefAdduct = "";
		String baseFileName = "";
		String isotopicLevel = "";
		String profileName = "";
		byte ionTypeLength = 0 , cefAdductLength = 0, chargeListSize = 0, isotopicLevelLength = 0;
		short baseFileNameLength = 0 , profileNameLength = 0;
		int numberOfBytes = 0;
		ProfileScanDetails profileScanDetails=null;

		try {
			mByZList = profileDetails.getMByZList();
			intensityList = profileDetails.getIntensityList();
			chargeStateList = profileDetails.getChargeList();
			int totalSize = mByZList.size();

			profileName = profileDetails.getProfileName();
			isProductIonChargeStateFromFile = profileDetails.getIsProductIonChargeStateFromFile();

			// A non-null but empty charge list marks m/z-only data, which gets its own format flag
			// in spectrum records.
			if (chargeStateList != null) {
				isChargeListAvailable = true;
				if (chargeStateList.isEmpty()) {
					isMZData = true;
				}
			}

			// lcms prepared peaklist data
			if (profileType == 1 || profileType == 0) {
				// The estimate counts only fixed-width fields. Per value it is 16 for m/z and
				// intensity and 1 charge count, then below 8 retention time, 4 row index and 3
				// length bytes, so 32 per value. The charge bytes and string bytes must be covered
				// by previousNoOfBytesToRead. Example: 10 values with 50 extra bytes give 320 + 50
				// + 2 = 372.
				numberOfBytes = numberOfBytes + (totalSize * 8 * 2) // m/z and intensity * no of values * double 8
						+ totalSize // for 1 byte charge list size for each value
						+ previousNoOfBytesToRead + 2; // extra bytes and 2 bytes

				retentionTimeList = profileDetails.getRetentionTimeList();
				cefAdductList = profileDetails.getCEFAdductList();
				ionTypeList = profileDetails.getIonTypeList();
				baseFileNameList = profileDetails.getBaseFileNameList();
				isotopicLevelList = profileDetails.getIsotopeLabelList();
				matchedMSMSDataFileCountList = profileDetails.getMatchedMSMSDataFileCountList();
				rowIndexList = profileDetails.getRowIndexList();
				
				//number of bytes for retention time list 
				//number of bytes for row index
				//byte for ion Type, cef adduct, isotopic level
				numberOfBytes = numberOfBytes + (totalSize * 8) +(totalSize * 3) + (totalSize * 4);

			}
			// MSMS Spectra data
			// length of profile name and 2 bytes to store length of profileName
			else {
				numberOfBytes = previousNoOfBytesToRead;
				profileNameLength = (short) profileName.length();
				// Example: a 3-character name gives previousNoOfBytesToRead + 8; the extra bytes
				// must cover the peak data.
				numberOfBytes = numberOfBytes + profileNameLength + 5;

			}
			
			// new data is appended at the end of the target file
			long offset = 0L;
			// The offset is the current file length, so every record is appended.
			if (Utility.isPeaklistAlignment()) {
				offset = Utility.alignedPeaklistRaf.length();
			}
			else {
				offset = Utility.lcmsProfileDetailsRaf.length();		
			}

			if (profileType == 0) {

				// The buffer starts at 128 bytes. A record larger than its capacity throws
				// BufferOverflowException, which is caught, and nothing is written.
				if (byteBuff.capacity() < numberOfBytes) {
					byteBuff = ByteBuffer.allocate(numberOfBytes);
				} else {
					byteBuff.clear();
				}
				// write profile Type
				byteBuff.put((byte) 0);
				for (int i = 0; i < totalSize; i++) {
					byteBuff.putDouble(mByZList.get(i));

					byteBuff.putDouble(intensityList.get(i));

					subChargeList = chargeStateList.get(i);
					chargeListSize = (byte) subChargeList.size();
					byteBuff.put(chargeListSize);

					for (int charge : subChargeList) {
						byteBuff.put((byte) charge);
					}
					byteBuff.putDouble(retentionTimeList.get(i));
					byteBuff.putInt(rowIndexList.get(i));
					
					
					ionType = ionTypeList.get(i);
					// Lengths are stored as one signed byte holding the char count, so strings
					// must stay under 128 characters. ionType and cefAdduct must not be null.
					ionTypeLength = (byte) ionType.length();
					byteBuff.put(ionTypeLength);
					if (ionTypeLength > 0) {
						byteBuff.put(ionType.getBytes(), 0, ionTypeLength);
					}
					cefAdduct = cefAdductList.get(i);
					cefAdductLength = (byte) cefAdduct.length();
					byteBuff.put(cefAdductLength);
					if(cefAdductLength > 0) {
						byteBuff.put(cefAdduct.getBytes(), 0, cefAdductLength);
					}
					
					
					isotopicLevel = isotopicLevelList.get(i);
					if (isotopicLevel != null) {
						isotopicLevelLength = (byte) isotopicLevel.length();
						byteBuff.put(isotopicLevelLength);
						if (isotopicLevelLength > 0) {
							byteBuff.put(isotopicLevel.getBytes(), 0, isotopicLevelLength);
						}
					}
					else {
						// -1 marks a null label so a reader can tell it from an empty one.
						byteBuff.put((byte)-1);
					}
				}

			} else if (profileType == 1) {
				// Two more bytes per value hold the matched MS/MS count short.
				numberOfBytes=numberOfBytes+totalSize*2;

				if (Utility.isPeaklistAlignment()) {
					// Alignment records also carry a base file name with a 2-byte length per
					// value.
					numberOfBytes = numberOfBytes+totalSize*2;
					if (byteBuff.capacity() < numberOfBytes) {
						byteBuff = ByteBuffer.allocate(numberOfBytes);
					} else {
						byteBuff.clear();
					}

					// write profile Type
					byteBuff.put((byte) 1);
					for (int i = 0; i < totalSize; i++) {
						byteBuff.putDouble(mByZList.get(i));

						byteBuff.putDouble(intensityList.get(i));

						subChargeList = chargeStateList.get(i);
						chargeListSize = (byte) subChargeList.size();
						byteBuff.put(chargeListSize);

						for (int charge : subChargeList) {
							byteBuff.put((byte) charge);
						}
						byteBuff.putDouble(retentionTimeList.get(i));
						byteBuff.putInt(rowIndexList.get(i));
						ionType = ionTypeList.get(i);
						ionTypeLength = (byte) ionType.length();
						byteBuff.put(ionTypeLength);
						if (ionTypeLength > 0) {

							byteBuff.put(ionType.getBytes(), 0, ionTypeLength);
						}

						cefAdduct = cefAdductList.get(i);
						cefAdductLength = (byte) cefAdduct.length();
						byteBuff.put(cefAdductLength);
						if (cefAdductLength > 0) {
							byteBuff.put(cefAdduct.getBytes(), 0, cefAdductLength);
						}

						isotopicLevel = isotopicLevelList.get(i);
						if (isotopicLevel != null) {
							isotopicLevelLength = (byte) isotopicLevel.length();
							byteBuff.put(isotopicLevelLength);
							if (isotopicLevelLength > 0) {
								byteBuff.put(isotopicLevel.getBytes(), 0, isotopicLevelLength);
							}

						}
						else {
							byteBuff.put((byte)-1);
						}
						
						baseFileName = baseFileNameList.get(i);
						if (baseFileName != null) {
							baseFileNameLength = (short) baseFileName.length();
							byteBuff.putShort(baseFileNameLength);
							if (baseFileNameLength > 0) {
								byteBuff.put(baseFileName.getBytes(), 0, baseFileNameLength);
							}
						}
						else {
							byteBuff.putShort((short)(-1));
						}
						
						byteBuff.putShort(matchedMSMSDataFileCountList.get(i).shortValue());
					

					}
			
				} else {
					// Set Prepared Peak Associated BaseFileName
					if (Utility.lcmsPeaklistDetectionBaseFileName == null) {
					// Only the first non-alignment peaklist record sets this, so baseFileNameList
					// must then have at least one entry.
					Utility.lcmsPeaklistDetectionBaseFileName = baseFileNameList.get(0);
					}
					
					if (byteBuff.capacity() < numberOfBytes) {
						byteBuff = ByteBuffer.allocate(numberOfBytes);
					} else {
						byteBuff.clear();
					}
					// write profile Type
					byteBuff.put((byte) 1);
					for (int i = 0; i < totalSize; i++) {
						byteBuff.putDouble(mByZList.get(i));

						byteBuff.putDouble(intensityList.get(i));

						subChargeList = chargeStateList.get(i);
						chargeListSize = (byte) subChargeList.size();
						byteBuff.put(chargeListSize);

						for (int charge : subChargeList) {
							byteBuff.put((byte) charge);
						}
						byteBuff.putDouble(retentionTimeList.get(i));
						byteBuff.putInt(rowIndexList.get(i));
						ionType = ionTypeList.get(i);
						ionTypeLength = (byte) ionType.length();
						byteBuff.put(ionTypeLength);
						if (ionTypeLength > 0) {

							byteBuff.put(ionType.getBytes(), 0, ionTypeLength);
						}

						cefAdduct = cefAdductList.get(i);
						cefAdductLength = (byte) cefAdduct.length();
						byteBuff.put(cefAdductLength);
						if (cefAdductLength > 0) {
							byteBuff.put(cefAdduct.getBytes(), 0, cefAdductLength);
						}

						isotopicLevel = isotopicLevelList.get(i);
						if (isotopicLevel != null) {
							isotopicLevelLength = (byte) isotopicLevel.length();
							byteBuff.put(isotopicLevelLength);
							if (isotopicLevelLength > 0) {
								byteBuff.put(isotopicLevel.getBytes(), 0, isotopicLevelLength);
							}

						}
						else {
							byteBuff.put((byte)-1);
						}
						
						// Writing 0 when the counts are missing or misaligned keeps every value
						// the same width.
						if (matchedMSMSDataFileCountList != null && matchedMSMSDataFileCountList.size() == mByZList.size()) {
							byteBuff.putShort(matchedMSMSDataFileCountList.get(i).shortValue());
						}
						else {
							byteBuff.putShort((short)0);
						}
					}
				}
			} else {
				if (byteBuff.capacity() < numberOfBytes) {
					byteBuff = ByteBuffer.allocate(numberOfBytes);
				} else {
					byteBuff.clear();
				}
				// write profile Type
                byteBuff.put((byte) 2);
                byteBuff.putShort(profileNameLength);
				if(profileNameLength>0) {
				byteBuff.put(profileName.getBytes(),0,profileName.length());
				}

				// if product ion charge is available then write charge along with mby and
				// intensity
				if (isProductIonChargeStateFromFile) {
					productIonChargeList = profileDetails.getProductIonChargeStateList();
					// Flags: 1 means one product ion charge byte per peak, 3 a charge list per
					// peak, 4 an empty charge list (m/z data), and 2 no charge list. Product ion
					// charges take precedence over a charge list.
					byteBuff.put((byte) 1);
					for (int i = 0; i < totalSize; i++) {
						byteBuff.putDouble(mByZList.get(i));
						byteBuff.putDouble(intensityList.get(i));
						byteBuff.put(productIonChargeList.get(i).byteValue());
					}
				}
				// if Profile Data contains charge List write by mBy and intensity along with
				// charge list
				else if (isChargeListAvailable && !isMZData) {
					byteBuff.put((byte) 3);
					for (int i = 0; i < totalSize; i++) {
						byteBuff.putDouble(mByZList.get(i));
						byteBuff.putDouble(intensityList.get(i));
						subChargeList = chargeStateList.get(i);
						chargeListSize = (byte) subChargeList.size();
						byteBuff.put(chargeListSize);
						for (int charge : subChargeList) {
							byteBuff.put((byte) charge);
						}
					}
				}
				// write only mby and intensity in byteBuffer
				else {
					if (isMZData) {
						byteBuff.put((byte) 4);
					}
					else {
						byteBuff.put((byte) 2);
					}
					for (int i = 0; i < totalSize; i++) {
						byteBuff.putDouble(mByZList.get(i));
						byteBuff.putDouble(intensityList.get(i));
					}
				}
			}

			byte[] lcmsDataArray = byteBuff.array();
			
			//append profile scan details;
			profileScanDetails=new ProfileScanDetails();
			profileScanDetails.setSize(totalSize);
			profileScanDetails.setProfileDetailsDataOffset(offset);
			profileScanDetails.setNoOfBytesToRead(lcmsDataArray.length);
			if (Utility.isPeaklistAlignment()) {
				Utility.alignedPeaklistRaf.seek(offset);
				// Only numberOfBytes are written, not the whole backing array.
				Utility.alignedPeaklistRaf.write(lcmsDataArray, 0, numberOfBytes);
				Utility.alignedPeaklistProfileScanDetailMap.put(profileNo, profileScanDetails);
			}
			else {
				Utility.lcmsProfileDetailsRaf.seek(offset);
				Utility.lcmsProfileDetailsRaf.write(lcmsDataArray, 0, numberOfBytes);
				Utility.lcmsProfileScanDetailMap.put(profileNo, profileScanDetails);
			}
		

			byteBuff.clear();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
