package com.braderen.product.utility;

import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ProfileScanDetails;
import com.braderen.product.data.FileBundle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state is static and shared with no locking. Calls must not overlap.
 */
public class Utility {
	
	private static RandomAccessFile profileDetailsRaf = null;
	private static String glycopeptideFolderPath = "";
	private static String structureFolderPath = "";
	private static String FILE_SEP = System.getProperty("file.separator");
	private static String READ_WRITE_MODE = FileBundle.getValue("READ_WRITE_MODE");
	private static String DOT_SCAN = FileBundle.getValue("DOT_SCAN_EXTENSION");
	/**
	 * Maps a profile number to the offset and length of its record in the shared appended file.
	 */
	private static Map<Integer, ProfileScanDetails> profileScanDetailsMap = 
		new HashMap<Integer, ProfileScanDetails>();
	private static int WATERS_LCS = 6;
	private static int THERMO_RAW = 7;
	private static int MZDATA_MZXML = 2;
	private static int AGILENT_CEF = 9;
	private static int GLYCOCPEPTIDE_TYPE = 5;
	private static int STRUCTURE_TYPE = 3;
	private static int NODE_TYPE = 0;
	/**
	 * Stored as a profile's first charge to mark an mzXML profile that had no charge states.
	 */
	private static int DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE = -100;
	private static int MZML = 19;
	
	
	/**
	 * Serializes one profile into a length-prefixed binary record, using the layout listed below.
	 */
	public static void writeProfileDetails(int profileNo, int profileType, ProfileDetails profileDetails, 
			int otherBytesToWrite) {
		//int no. of m/z-I pair (glycopeptide and structure nodes only)
		//byte profileName Length
		//profileName bytes (One Byte for each char)
		//byte flag: product ion charge state from file
		//8 byte each for m/z-I
		//average Charge for WATERS
		//product ion charge for THERMO_RAW if avalable
		//charge list size and charges for MZDATA/MZXML/MZML
		//product ion charge for AGILENT if avalable
		//Rentetion Time, Ion type length and Ion Type Bytes for AGILENT
		List<Double> mByZList = null, intesityList = null, retentionTimeList = null;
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
		long profileDetailsOffset = 0;
		try {
			profileName = profileDetails.getProfileName();
			isProductIonChargeStateFromFile = profileDetails.getIsProductIonChargeStateFromFile();
			mByZList = profileDetails.getMByZList();
			intesityList = profileDetails.getIntensityList();
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE) {
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(glycopeptideFolderPath + 
						FILE_SEP + profileNo + DOT_SCAN);
				// Read-write mode does not truncate an existing file, so the old file is deleted
				// first. This keeps a shorter rewrite from leaving stale bytes behind.
				if(profileDetailsFile.exists()) {
					profileDetailsFile.delete();
				}
				// Close the previous handle before the shared field is reused, so it is not left
				// open.
				if(profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile, READ_WRITE_MODE);
			} else if(NODE_TYPE == STRUCTURE_TYPE) {
				isGlycopeptideNodeOrStructureNode = true;
				profileDetailsFile = new File(structureFolderPath + 
						FILE_SEP + profileNo + DOT_SCAN);
				if(profileDetailsFile.exists()) {
					profileDetailsFile.delete();
				}
				if(profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile, READ_WRITE_MODE);
			}else {
				// Profiles that are not glycopeptide or structure nodes are appended to the end of
				// the shared open file. The file must already be open here, or the call fails and
				// nothing is written.
				profileDetailsOffset = profileDetailsRaf.length();
			}
			int totalMZCount = mByZList.size();
			// The name length is kept in one signed byte. When the cast gives zero or less, the
			// name bytes are not written, and the reader skips them the same way.
			byte profileNameLength = (byte)profileName.length();
			byte chargeListSize = 0;
			byte ionTypeLength = 0;
			if(isGlycopeptideNodeOrStructureNode) {
				// Reserve the leading int pair count, which only node files carry.
				otherBytesToWrite += 4;
			}
			if(profileType == WATERS_LCS) {
				averageChargeList = profileDetails.getAvarageChargeList(); 
				// One 8-byte average charge per pair.
				otherBytesToWrite += (totalMZCount * 8);
			} else if(profileType == MZDATA_MZXML || profileType == MZML) {
				chargeStateList = profileDetails.getChargeList();
				if(chargeStateList != null && !chargeStateList.isEmpty()) {
					// One byte per pair for that pair's charge-list size.
					otherBytesToWrite += totalMZCount;
				} else {
					isMZDataProfile = true;
				}
			} else if(profileType == THERMO_RAW) {
				productIonChargeList = profileDetails.getProductIonChargeStateList();
				// One product ion charge byte per pair.
				otherBytesToWrite += totalMZCount;
			} else if(profileType == AGILENT_CEF) {
				productIonChargeList = profileDetails.getProductIonChargeStateList();
				retentionTimeList = profileDetails.getRetentionTimeList();
				ionTypeList = profileDetails.getIonTypeList();
				// Per pair: one charge byte and one ion type length byte, plus an 8-byte retention
				// time.
				otherBytesToWrite += (totalMZCount * 2) + (totalMZCount * 8);
			}
			// Size is 16 bytes per m/z-I pair, the name bytes, and 2 for the name length byte and
			// the flag byte, plus the type extras. For example, WATERS with 10 pairs and a 5-char
			// name on a node needs 160 + 5 + 2 + 4 + 80 = 251 bytes.
			int numberOfBytesNeededForMZIntensityBuffer = (totalMZCount * 16) + 
					profileNameLength + 2 + otherBytesToWrite;
			if(profileDetailsByteBuffer.capacity() < numberOfBytesNeededForMZIntensityBuffer) {
				profileDetailsByteBuffer = ByteBuffer.allocate(numberOfBytesNeededForMZIntensityBuffer);
			}
			if(isGlycopeptideNodeOrStructureNode) {
				profileDetailsByteBuffer.putInt(totalMZCount);
			}
			profileDetailsByteBuffer.put(profileNameLength);
			if(profileNameLength > 0) {
				// One byte is written per char using the platform default charset, up to the char
				// count.
				profileDetailsByteBuffer.put(profileName.getBytes(), 0, profileName.length());
			}
			if(isProductIonChargeStateFromFile) {
				profileDetailsByteBuffer.put((byte)1);
			} else {
				profileDetailsByteBuffer.put((byte)0);
			}
			if(profileType == WATERS_LCS) {
				for(int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					profileDetailsByteBuffer.putDouble(averageChargeList.get(i));
				}
			} else if(profileType == THERMO_RAW && isProductIonChargeStateFromFile) {
				for(int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					profileDetailsByteBuffer.put(productIonChargeList.get(i).byteValue());
				}
			} else if(profileType == AGILENT_CEF) {
				if(isProductIonChargeStateFromFile) {
					for(int i = 0; i < totalMZCount; i++) {
						profileDetailsByteBuffer.putDouble(mByZList.get(i));
						profileDetailsByteBuffer.putDouble(intesityList.get(i));
						profileDetailsByteBuffer.put(productIonChargeList.get(i).byteValue());
						profileDetailsByteBuffer.putDouble(retentionTimeList.get(i));
						ionType = ionTypeList.get(i);
						ionTypeLength = (byte)ionType.length();
						profileDetailsByteBuffer.put(ionTypeLength);
						if(ionTypeLength > 0) {
							profileDetailsByteBuffer.put(ionType.getBytes(), 0, ionTypeLength);
						}
					}
				} else {
					for(int i = 0; i < totalMZCount; i++) {
						profileDetailsByteBuffer.putDouble(mByZList.get(i));
						profileDetailsByteBuffer.putDouble(intesityList.get(i));
						profileDetailsByteBuffer.putDouble(retentionTimeList.get(i));
						ionType = ionTypeList.get(i);
						ionTypeLength = (byte)ionType.length();
						profileDetailsByteBuffer.put(ionTypeLength);
						if(ionTypeLength > 0) {
							profileDetailsByteBuffer.put(ionType.getBytes(), 0, ionTypeLength);
						}
					}
				}
			} else if((profileType == MZDATA_MZXML && !isMZDataProfile) || profileType == MZML) {
				for(int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
					subChargeList = chargeStateList.get(i);
					chargeListSize = (byte)subChargeList.size();
					profileDetailsByteBuffer.put(chargeListSize);
					for(int charge : subChargeList) {
						profileDetailsByteBuffer.put((byte)charge);
					}
				}
			} else {
				for(int i = 0; i < totalMZCount; i++) {
					profileDetailsByteBuffer.putDouble(mByZList.get(i));
					profileDetailsByteBuffer.putDouble(intesityList.get(i));
				}
			}
			profileScanDetails = new ProfileScanDetails();
			profileScanDetails.setSize(totalMZCount);
			// array() returns the whole backing array, not just the filled part, so the record
			// always takes the buffer's full capacity (at least 128 bytes) and any unused tail is
			// written as zeros. The stored byte count is that capacity.
			byte[] profileDetailsByteData = profileDetailsByteBuffer.array();
			if(isGlycopeptideNodeOrStructureNode) {
					profileDetailsRaf.seek(profileDetailsOffset);
					profileDetailsRaf.write(profileDetailsByteData);
			} else {
				profileDetailsRaf.seek(profileDetailsOffset);
				profileDetailsRaf.write(profileDetailsByteData);
				profileScanDetails.setProfileDetailsDataOffset(profileDetailsOffset);
				profileScanDetails.setNoOfBytesToRead(profileDetailsByteData.length);
				// A repeated profile number replaces the earlier map entry. The older bytes stay
				// in the file but can no longer be reached.
				profileScanDetailsMap.put(profileNo, profileScanDetails);
			}
			profileDetailsByteBuffer.clear();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * Reads back a record written by writeProfileDetails. Returns null when there is no record for
	 * the profile.
	 */
	public static ProfileDetails readProfileDetails(int profileNo, int profileType,
			String parentName, int selectedNodeType) {
		//int no of m/z-I pair (glycopeptide and structure nodes only)
		//byte profile Name Length
		//profile name bytes
		//byte flag: product ion charge state from file
		//8 byte for each m/z-I pair
		//product ion charge state if available
		//average charge for WATERS
		//Charge list for MZDATA/MZXML/MZML files
		//Rentetion time, Ion type length and Ion Type Bytes for AGILENT
		ProfileDetails profileDetails = null;
		ProfileScanDetails profileScanDetails = null;
		List<Double> mByZList = null, intensityList = null, retentionTimeList = null;
		List<Double> averageChargeList = null;
		List<List<Integer>> chargeStateList = null;
		List<Integer> subChargeList = null;
		List<Integer> productIonChargeList = null;
		List<String> ionTypeList = null;
		String profileName = "";
		boolean isGlycopeptideOrStructureNode = false;
		File profileDetailsFile = null;
		int profileDetailsNoOfBytes = 0;
		int totalMZCount = 0;
		try {
			openProfileDetailsStream(parentName, selectedNodeType);
			if(NODE_TYPE == GLYCOCPEPTIDE_TYPE) {
				isGlycopeptideOrStructureNode = true;
				profileDetailsFile = new File(glycopeptideFolderPath + 
						FILE_SEP + profileNo + DOT_SCAN);
				if(!profileDetailsFile.exists()) {
					// A node profile with no scan file yields null.
					return profileDetails;
				}
				if(profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile, READ_WRITE_MODE);
				profileDetailsNoOfBytes = (int)profileDetailsRaf.length();
			} else if(NODE_TYPE == STRUCTURE_TYPE) {
				isGlycopeptideOrStructureNode = true;
				profileDetailsFile = new File(structureFolderPath + 
						FILE_SEP + profileNo + DOT_SCAN);
				if(!profileDetailsFile.exists()) {
					return profileDetails;
				}
				if(profileDetailsRaf != null) {
					profileDetailsRaf.close();
				}
				profileDetailsRaf = new RandomAccessFile(profileDetailsFile, READ_WRITE_MODE);
				profileDetailsNoOfBytes = (int)profileDetailsRaf.length();
			} else {
				// A profile that was never written in this run has no map entry and yields null.
				if(profileScanDetailsMap.get(profileNo) == null) {
	        		return null;
	        	}
				profileScanDetails = profileScanDetailsMap.get(profileNo);
				profileDetailsNoOfBytes = profileScanDetails.getProfileDetailsBytesToRead();
				totalMZCount = profileScanDetails.getSize();
			}
			profileDetails = new ProfileDetails();
			mByZList = new ArrayList<Double>();
			intensityList = new ArrayList<Double>();
			String ionType = "";
			byte profileNameLength = 0;
			byte chargeListSize = 0;
			byte ionTypeLength = 0;
			byte[] profileNameByteArray = null;
			byte[] ionTypeByteArray = null;
			ByteBuffer profileDetailsByteBuffer = ByteBuffer.allocate(128);
			if(profileDetailsByteBuffer.capacity() < profileDetailsNoOfBytes) {
				// The buffer is allocated at twice the stored length, so it is never smaller than
				// the bytes read.
				profileDetailsByteBuffer = ByteBuffer.allocate(profileDetailsNoOfBytes * 2);
			}
			if(isGlycopeptideOrStructureNode) {
				profileDetailsRaf.seek(0);
				profileDetailsRaf.read(profileDetailsByteBuffer.array(), 0, profileDetailsNoOfBytes);
				// Node files begin with the pair count. Other profiles take it from the map entry.
				totalMZCount = profileDetailsByteBuffer.getInt();
			} else {
				profileDetailsRaf.seek(profileScanDetails.getProfileDetailsDataOffset());
				profileDetailsRaf.read(profileDetailsByteBuffer.array(), 0, profileDetailsNoOfBytes);
			}
			profileNameLength = profileDetailsByteBuffer.get();
			if(profileNameLength > 0) {
				profileNameByteArray = new byte[profileNameLength];
				for(byte j = 0; j < profileNameLength; j++) {
					profileNameByteArray[j] = profileDetailsByteBuffer.get();
				}
				profileName = new String(profileNameByteArray);
			}
			// Only the value 1 means true. Any other byte reads as false.
			if(profileDetailsByteBuffer.get() == 1) {
				profileDetails.setIsProductIonChargeStateFromFile(true);
			} else {
				profileDetails.setIsProductIonChargeStateFromFile(false);
			}
			// The branch order and the field order must match writeProfileDetails exactly. The
			// buffer is read sequentially with no markers between fields.
			if(profileType == WATERS_LCS) {
				averageChargeList = new ArrayList<Double>();
				for(int i = 0; i < totalMZCount; i++) {
					mByZList.add(new Double(profileDetailsByteBuffer.getDouble()));
					intensityList.add(new Double(profileDetailsByteBuffer.getDouble()));
					averageChargeList.add(new Double(profileDetailsByteBuffer.getDouble()));
				}
				profileDetails.setAvarageChargeList(averageChargeList);
			} else if(profileType == THERMO_RAW && 
					profileDetails.getIsProductIonChargeStateFromFile()) {
				productIonChargeList = new ArrayList<Integer>();
				for(int i = 0; i < totalMZCount; i++) {
					mByZList.add(new Double(profileDetailsByteBuffer.getDouble()));
					intensityList.add(new Double(profileDetailsByteBuffer.getDouble()));
					productIonChargeList.add(new Integer(profileDetailsByteBuffer.get()));
				}
				profileDetails.setProductIonChargeStateList(productIonChargeList);
			} else if(profileType == AGILENT_CEF) {
				retentionTimeList = new ArrayList<Double>();
				ionTypeList = new ArrayList<String>();
				if(profileDetails.getIsProductIonChargeStateFromFile()) {
					productIonChargeList = new ArrayList<Integer>();
					for(int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(profileDetailsByteBuffer.getDouble()));
						intensityList.add(new Double(profileDetailsByteBuffer.getDouble()));
						productIonChargeList.add(new Integer(profileDetailsByteBuffer.get()));
						retentionTimeList.add(new Double(profileDetailsByteBuffer.getDouble()));
						ionTypeLength = profileDetailsByteBuffer.get();
						if(ionTypeLength > 0) {
							ionTypeByteArray = new byte[ionTypeLength];
							for(byte j = 0; j < ionTypeLength; j++) {
								ionTypeByteArray[j] = profileDetailsByteBuffer.get();
							}
							ionType = new String(ionTypeByteArray);
						}
						ionTypeList.add(ionType);
						// Reset so that a pair with an empty ion type does not repeat the previous
						// pair's value.
						ionType = "";
					}
					profileDetails.setProductIonChargeStateList(productIonChargeList);
				} else {
					for(int i = 0; i < totalMZCount; i++) {
						mByZList.add(new Double(profileDetailsByteBuffer.getDouble()));
						intensityList.add(new Double(profileDetailsByteBuffer.getDouble()));
						retentionTimeList.add(new Double(profileDetailsByteBuffer.getDouble()));
						ionTypeLength = profileDetailsByteBuffer.get();
						if(ionTypeLength > 0) {
							ionTypeByteArray = new byte[ionTypeLength];
							for(byte j = 0; j < ionTypeLength; j++) {
								ionTypeByteArray[j] = profileDetailsByteBuffer.get();
							}
							ionType = new String(ionTypeByteArray);
						}
						ionTypeList.add(ionType);
						ionType = "";
					}
				}
				profileDetails.setRetentionTimeList(retentionTimeList);;
				profileDetails.setIonTypeList(ionTypeList);
			} else if(profileType == MZDATA_MZXML || profileType == MZML) {
				chargeStateList = new ArrayList<List<Integer>>();
				for(int i = 0; i < totalMZCount; i++) {
					mByZList.add(new Double(profileDetailsByteBuffer.getDouble()));
					intensityList.add(new Double(profileDetailsByteBuffer.getDouble()));
					chargeListSize = profileDetailsByteBuffer.get();
					subChargeList = new ArrayList<Integer>();
					for(byte j = 0; j < chargeListSize; j++) {
						subChargeList.add(Integer.valueOf(profileDetailsByteBuffer.get()));
					}
					chargeStateList.add(subChargeList);
				}
				// The sentinel -100 fits in a signed byte, so it reads back unchanged. This check
				// needs at least one pair with at least one charge. Otherwise it throws, and the
				// caller gets a ProfileDetails with no name or lists set.
				if(chargeStateList.get(0).get(0) == 
					DEFAULT_MZXML_CHARGE_STATE_FOR_PROJECT_UPDATE) {
					//Default charge state marks a profile without charge states
					profileDetails.setChargeList(null);
				} else {
					profileDetails.setChargeList(chargeStateList);
				}
			} else {
				for(int i = 0; i < totalMZCount; i++) {
					mByZList.add(new Double(profileDetailsByteBuffer.getDouble()));
					intensityList.add(new Double(profileDetailsByteBuffer.getDouble()));
				}
			}
			profileDetails.setProfileName(profileName);
			profileDetails.setMByZList(mByZList);
			profileDetails.setIntensityList(intensityList);
		} catch(Exception exception) {
			exception.printStackTrace();
		} 
		try {
			// Only a per-node file is closed here. The shared appended file stays open for later
			// calls.
			if(isGlycopeptideOrStructureNode && profileDetailsRaf != null) {
				profileDetailsRaf.close();
				profileDetailsRaf = null;
			}
		} catch(IOException ioException) {
			ioException.printStackTrace();
		}
		return profileDetails;
	}
	
	private static void writeProfileScanDetailsMapFile(
			Map<Integer, ProfileScanDetails> profileScanDetailsMap, 
			String parentFolderPath) {
		File file = null;
		FileOutputStream outputStream = null;
		ObjectOutputStream objectOutputStream = null;
		try {
			// An empty path or an empty map writes nothing, so any existing map file is left as it
			// is.
			if(parentFolderPath.equals("") || profileScanDetailsMap.isEmpty()) {
				return;
			}
			file = new File(parentFolderPath + FILE_SEP + 
					FileBundle.getValue("PROFILE_SCAN_DETAILS_FILE"));
			outputStream = new FileOutputStream(file);
			objectOutputStream = new ObjectOutputStream(outputStream);
			// This stores the offset and length index so the appended records can be located in a
			// later session.
			objectOutputStream.writeObject(profileScanDetailsMap);
			objectOutputStream.flush();
			outputStream.close();
			objectOutputStream.close();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}
	
}
