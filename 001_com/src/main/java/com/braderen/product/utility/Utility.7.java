package com.braderen.product.utility;

import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileScanDetails;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All file handles and offset maps are static, so every caller shares one profile details file,
 * one aligned peaklist file and their offset maps.
 */
public class Utility {

	private static RandomAccessFile lcmsProfileDetailsRaf = null;
	
	private static RandomAccessFile alignedPeaklistRaf = null;
	
	private static String lcmsPeaklistDetectionBaseFileName = null;
	
	private static Map<Integer, ProfileScanDetails> lcmsProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
	
	private static Map<Integer, ProfileScanDetails> alignedPeaklistProfileScanDetailMap = new HashMap<Integer, ProfileScanDetails>();
	
	private static boolean isPeaklistAlignment = false;
	
	/**
	 * Appends the binary record of one profile to the profile details file (or to the
	 * aligned peaklist file during peaklist alignment) and remembers its offset.
	 */
	public static void writeLCMSProfileDetailsFile(int profileNo, ProfileDetails profileDetails, int type, int extraBytes) {
		List<Double> mByZList = null;
		List<Double> intensityList = null;
		List<Double> retntimeList = null;
		List<Integer> rowIndexList = null;
		List<Integer> msmsSpectraCountList = null;
		List<Integer> localChLst = null;
		List<Integer> productIonChLst = null;
		List<List<Integer>> chargeList = null;
		List<String> baseFileNameList = null;
		List<String> ionTypeLst = null;
		List<String> cefLst = null;
		List<String> gtIsoApexLst = null;
		
		boolean wasCharge = false;
		boolean chargeNotAvaialable = false;
		boolean chargeDataNotFound = false;
		ByteBuffer byteBuffer = ByteBuffer.allocate(128);
		String ionType = "";
		String cef = "";
		String baseFileName = "";
		String gtIsoApex = "";
		String refKey = "";
		ProfileScanDetails profileScanDetails = null;
		
		try {

			int k = 0;
			mByZList = profileDetails.getMByZList();
			intensityList = profileDetails.getIntensityList();
			chargeList = profileDetails.getChargeList();
			int size = mByZList.size();
			int totalBytesRequired = 0;
			byte chLen = 0;
			byte ionTyLen = 0;
			byte cefLen = 0;
			byte gtIsoApexLen = 0;
			short baseFileNameLen = 0;
			short keyLen = 0;
			refKey = profileDetails.getProfileName();
			
			wasCharge = profileDetails.getIsProductIonChargeStateFromFile();
			
			// This is set whenever a charge list exists. An empty list instead leads to mode 4 in
			// type 2 records.
			if (chargeList != null) {
				chargeNotAvaialable = true;
				if (chargeList.isEmpty()) {
					chargeDataNotFound = true;
				}
			}
		
			if (type == 1 || type == 0) {
				// Each peak in types 0 and 1 takes 16 bytes for m/z and intensity and 1 byte for
				// the charge count. The line after the lists adds 8 for retention time, 3 length
				// bytes and 4 for the row index, so 32 bytes per peak. The 2 and extraBytes must
				// cover the tag byte and the variable charge and string bytes. For example, 3
				// peaks give 96 + 2 + extraBytes.
				totalBytesRequired = totalBytesRequired + (size * 16) + size + extraBytes + 2;
				retntimeList = profileDetails.getRetentionTimeList();
				cefLst = profileDetails.getCEFAdductList();
				ionTypeLst = profileDetails.getIonTypeList();
				baseFileNameList = profileDetails.getBaseFileNameList();
				gtIsoApexLst = profileDetails.getIsotopeLabelList();
				msmsSpectraCountList = profileDetails.getMatchedMSMSDataFileCountList();
				rowIndexList = profileDetails.getRowIndexList();
				
				totalBytesRequired = totalBytesRequired + (size * 8) + (size * 3) + (4 * size);
			} else {
				totalBytesRequired = extraBytes;
				keyLen = (short) refKey.length();
				// The tag byte, two-byte key length and charge-mode byte use 4 of the 5 fixed
				// bytes. extraBytes must cover the peaks, for example 17 bytes each in mode 1.
				totalBytesRequired = totalBytesRequired + keyLen + 5;
			}
			long position = 0;
			
			if (isPeaklistAlignment()) {
				// The record goes at the current end of the file, so each call appends and the
				// stored offset keeps pointing at this record.
				position = alignedPeaklistRaf.length();
			} else {
				position = lcmsProfileDetailsRaf.length();
			}
			
			if (type == 0) {
				
				// The buffer must hold totalBytesRequired. An undercount throws
				// BufferOverflowException, which the catch prints, and then nothing is written or
				// recorded.
				if (byteBuffer.capacity() < totalBytesRequired) {
					byteBuffer = ByteBuffer.allocate(totalBytesRequired);
				} else {
					byteBuffer.clear();
				}
				// The first byte tags the record type so a reader knows which layout follows.
				// Numbers are big-endian, the ByteBuffer default.
				byteBuffer.put((byte) 0);
				
				for (int i = 0; i < size; i++) {
					byteBuffer.putDouble(mByZList.get(i));
					byteBuffer.putDouble(intensityList.get(i));

					localChLst = chargeList.get(i);
					// Counts and string lengths are stored as one signed byte.
					chLen = (byte) localChLst.size();
					byteBuffer.put(chLen);
					for (int charge : localChLst) {
						byteBuffer.put((byte) charge);
					}
					
					byteBuffer.putDouble(retntimeList.get(i));
					byteBuffer.putInt(rowIndexList.get(i));
					
					ionType = ionTypeLst.get(i);
					ionTyLen = (byte) ionType.length();
					byteBuffer.put(ionTyLen);
					if (ionTyLen > 0)
						byteBuffer.put(ionType.getBytes(), 0, ionTyLen);
					
					cef = cefLst.get(i);
					cefLen = (byte) cef.length();
					byteBuffer.put(cefLen);
					if (cefLen > 0)
						byteBuffer.put(cef.getBytes(), 0, cefLen);
			
					gtIsoApex = gtIsoApexLst.get(i);
					
					if (gtIsoApex != null) {
						gtIsoApexLen = (byte) gtIsoApex.length();
						byteBuffer.put(gtIsoApexLen);
						if (gtIsoApexLen > 0)
							byteBuffer.put(gtIsoApex.getBytes(), 0, gtIsoApexLen);
					} else {
						// -1 marks a null label, distinct from 0 for an empty one.
						byteBuffer.put((byte)-1);
					}
		
				}
			} else if (type == 1) {
				
				// This adds two bytes per peak for the MS/MS count short. Alignment adds two more
				// for the base file name length short.
				k = 2 * size;
				totalBytesRequired = totalBytesRequired + k;
				if (isPeaklistAlignment()) {
					totalBytesRequired = totalBytesRequired + k;
					if (byteBuffer.capacity() < totalBytesRequired) {
						byteBuffer = ByteBuffer.allocate(totalBytesRequired);
					} else {
						byteBuffer.clear();
					}
					byteBuffer.put((byte) 1);
					
					for (int i = 0; i < size; i++) {
						byteBuffer.putDouble(mByZList.get(i));
						byteBuffer.putDouble(intensityList.get(i));

						localChLst = chargeList.get(i);
						chLen = (byte) localChLst.size();
						byteBuffer.put(chLen);
						for (int charge : localChLst) {
							byteBuffer.put((byte) charge);
						}
						
						byteBuffer.putDouble(retntimeList.get(i));
						byteBuffer.putInt(rowIndexList.get(i));
						
						ionType = ionTypeLst.get(i);
						ionTyLen = (byte) ionType.length();
						byteBuffer.put(ionTyLen);
						if (ionTyLen > 0)
							byteBuffer.put(ionType.getBytes(), 0, ionTyLen);
						
						cef = cefLst.get(i);
						cefLen = (byte) cef.length();
						byteBuffer.put(cefLen);
						if (cefLen > 0)
							byteBuffer.put(cef.getBytes(), 0, cefLen);
						
						gtIsoApex = gtIsoApexLst.get(i);
						if (gtIsoApex != null) {
							gtIsoApexLen = (byte) gtIsoApex.length();
							byteBuffer.put(gtIsoApexLen);
							if (gtIsoApexLen > 0)
								byteBuffer.put(gtIsoApex.getBytes(), 0, gtIsoApexLen);
						} else {
							byteBuffer.put((byte)-1);
						}

						baseFileName = baseFileNameList.get(i);
						if(baseFileName != null) {
							baseFileNameLen = (short) baseFileName.length();
							byteBuffer.putShort(baseFileNameLen);
							if (baseFileNameLen > 0)
								byteBuffer.put(baseFileName.getBytes(), 0, baseFileNameLen);
						} else {
							// A short -1 marks a null base file name.
							byteBuffer.putShort((short)-1);
						}
						
						byteBuffer.putShort(msmsSpectraCountList.get(i).shortValue());
					}
				} else {
					// Only the first non-alignment type 1 call sets this. Later base file names
					// leave it unchanged.
					if (lcmsPeaklistDetectionBaseFileName == null) {
						lcmsPeaklistDetectionBaseFileName = baseFileNameList.get(0);
					}
					
					if (byteBuffer.capacity() < totalBytesRequired) {
						byteBuffer = ByteBuffer.allocate(totalBytesRequired);
					} else {
						byteBuffer.clear();
					}
					byteBuffer.put((byte) 1);
					
					for (int i = 0; i < size; i++) {
						byteBuffer.putDouble(mByZList.get(i));
						byteBuffer.putDouble(intensityList.get(i));

						localChLst = chargeList.get(i);
						chLen = (byte) localChLst.size();
						byteBuffer.put(chLen);
						for (int charge : localChLst) {
							byteBuffer.put((byte) charge);
						}
						
						byteBuffer.putDouble(retntimeList.get(i));
						byteBuffer.putInt(rowIndexList.get(i));
						
						ionType = ionTypeLst.get(i);
						ionTyLen = (byte) ionType.length();
						byteBuffer.put(ionTyLen);
						if (ionTyLen > 0)
							byteBuffer.put(ionType.getBytes(), 0, ionTyLen);
						
						cef = cefLst.get(i);
						cefLen = (byte) cef.length();
						byteBuffer.put(cefLen);
						if (cefLen > 0)
							byteBuffer.put(cef.getBytes(), 0, cefLen);
						
						gtIsoApex = gtIsoApexLst.get(i);
						if (gtIsoApex != null) {
							gtIsoApexLen = (byte) gtIsoApex.length();
							byteBuffer.put(gtIsoApexLen);
							if (gtIsoApexLen > 0)
								byteBuffer.put(gtIsoApex.getBytes(), 0, gtIsoApexLen);
						} else {
							byteBuffer.put((byte)-1);
						}
					
						// Counts are written only when the list matches the peak count. Otherwise
						// 0 is written, which keeps the record layout fixed.
						if (msmsSpectraCountList != null && msmsSpectraCountList.size() == mByZList.size()) {
							byteBuffer.putShort(msmsSpectraCountList.get(i).shortValue());
						} else {
							byteBuffer.putShort((short)0);
						}
					}
				}
			} else {
				if (byteBuffer.capacity() < totalBytesRequired) {
					byteBuffer = ByteBuffer.allocate(totalBytesRequired);
				} else {
					byteBuffer.clear();
				}
				byteBuffer.put((byte) 2);
				byteBuffer.putShort(keyLen);
				if (keyLen > 0)
					byteBuffer.put(refKey.getBytes(), 0, refKey.length());
			
				// Product ion charges take precedence over the charge list. Mode bytes after the
				// key are 1 for product ion charges, 3 for charge lists, 4 for an empty charge
				// list and 2 for no list.
				if(wasCharge) {
					productIonChLst = profileDetails.getProductIonChargeStateList();
					byteBuffer.put((byte) 1);
					for (int i = 0; i < size; i++) {
						byteBuffer.putDouble(mByZList.get(i));
						byteBuffer.putDouble(intensityList.get(i));
						byteBuffer.put(productIonChLst.get(i).byteValue());
					}
				} else if (chargeNotAvaialable && !chargeDataNotFound) {
					byteBuffer.put((byte) 3);
					for (int i = 0; i < size; i++) {
						byteBuffer.putDouble(mByZList.get(i));
						byteBuffer.putDouble(intensityList.get(i));

						localChLst = chargeList.get(i);
						chLen = (byte) localChLst.size();
						byteBuffer.put(chLen);
						for (int charge : localChLst) {
							byteBuffer.put((byte) charge);
						}
					}
				} else {
					
					if (chargeDataNotFound) {
						byteBuffer.put((byte) 4);
					} else {
						byteBuffer.put((byte) 2);
					}
					for (int i = 0; i < size; i++) {
						byteBuffer.putDouble(mByZList.get(i));
						byteBuffer.putDouble(intensityList.get(i));
					}
				}
				
			}
			byte[] lcmsDataArray = byteBuffer.array();
			
			profileScanDetails = new ProfileScanDetails();
			profileScanDetails.setSize(size);
			// The maps are keyed by profileNo. A repeated number replaces the stored offset, while
			// the earlier bytes stay in the file.
			profileScanDetails.setProfileDetailsDataOffset(position);
			profileScanDetails.setNoOfBytesToRead(lcmsDataArray.length);
			
			if (isPeaklistAlignment()) {
				alignedPeaklistRaf.seek(position);
				// Only totalBytesRequired bytes are written, not the whole backing array.
				alignedPeaklistRaf.write(lcmsDataArray, 0, totalBytesRequired);
				alignedPeaklistProfileScanDetailMap.put(profileNo, profileScanDetails);
			} else {
				lcmsProfileDetailsRaf.seek(position);
				lcmsProfileDetailsRaf.write(lcmsDataArray, 0, totalBytesRequired);
				lcmsProfileScanDetailMap.put(profileNo, profileScanDetails);
			}
			
			byteBuffer.clear();
			
		} catch (Exception e) {
			// Any failure, including a null list for the chosen type, is printed and swallowed, so
			// the caller gets no signal.
			e.printStackTrace();
		}
	}
}
