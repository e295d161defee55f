package com.braderen.product.utility;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that pack a DefaultParameter into a length-prefixed byte array and read it back,
 * compute m/z tolerance windows, and write peak-list objects to disk.
 */
public class Utility {

	private static String FILE_SEP = System.getProperty("file.separator");

	private static String lcmsProfileDetailsFolderPath = "";

	
	private static RandomAccessFile dataPointsRaf;
	private static String randomFileName;

	
	/**
	 * Serialises the parameters into a buffer sized exactly to the fields written. Returns null if
	 * any exception is thrown, including a NullPointerException from a null string getter.
	 */
	public static byte[] getDefaultParametersBytes(final DefaultParameter defaultparameters) {

		byte[] profileDetailsBufferArrayL = null;
		try {
			byte byteSizeL = 1;
			byte shortByteSizeL = 2;
			byte intAndFloatByteSizeL = 4;
			byte doubleByteSizeL = 8;


			byte ionModeL = intAndFloatByteSizeL;		/* total Bytes = 4 */
			byte spectrumTypeL = intAndFloatByteSizeL;	/* total Bytes = 4 */
			byte precursorMzL = doubleByteSizeL;		/* total Bytes = 8 */
			byte spectrumIdL = intAndFloatByteSizeL;	/* total Bytes = 4 */
			byte msLevelL = intAndFloatByteSizeL;		/* total Bytes = 4 */
			//MSLevel indicates MS1, MS2 etc.
			byte experimentNoL = intAndFloatByteSizeL;	/* total Bytes = 4 */
			byte cycleNoL = intAndFloatByteSizeL;		/* total Bytes = 4 */
			byte precursorIntensityL = doubleByteSizeL; /* total Bytes = 8 */
			byte peakCountL = intAndFloatByteSizeL;		/* total Bytes = 4 */
			byte basePeakIntensityL = doubleByteSizeL;	/* total Bytes = 8 */
			byte basePeakMzL = doubleByteSizeL;			/* total Bytes = 8 */
			byte chargeStateL = intAndFloatByteSizeL;	/* total Bytes = 4 */
			byte totalIonCurrentL = doubleByteSizeL;	/* total Bytes = 8 */
			byte isCentroidedDataL = byteSizeL;			/* total Bytes = 1 */
			byte collisionEnergyValueL = intAndFloatByteSizeL;	/* total Bytes = 4 */
			byte functionNoL = intAndFloatByteSizeL;	/* total Bytes = 4 */
			byte scanNoL = intAndFloatByteSizeL;		/* total Bytes = 4 */
			byte deltaRtOfCidMsmsL = doubleByteSizeL;	/* total Bytes = 8 */
			byte segmentNoL = intAndFloatByteSizeL;		/* total Bytes = 4 */ 
			byte eventNoL = intAndFloatByteSizeL;		/* total Bytes = 4 */

			/* Considering 1 Byte to get the string length for (retentionTime, retentionTimeUnit, driftTime, driftTimeUnit, polarity, 
			 * instrumentType, rawDataFileName, watersQqQFunctionType, cefMsmsIonType). */
			int lcdScanTypeLengthL = defaultparameters.getLcdScanType().length();
			// Sizes are counted in chars but written with getBytes(). Each string must encode to
			// one byte per char in the default charset, or the buffer overflows and null is
			// returned.
			int rawDataFileNameLengthL	= defaultparameters.getRawDataFileName().length();
			int watersQqQFilesFunctionTypeLengthL = defaultparameters.getWaterQqQFilesFunctionType().length();
			int retentionTimeLengthL = defaultparameters.getRetentionTime().length();
			int polarityLengthL = defaultparameters.getPolarity().length();
			int instrumentTypeLengthL = defaultparameters.getInstrumentType().length();
			int profileNameLengthL = defaultparameters.getProfileName().length();
			int driftTimeLengthL = defaultparameters.getDriftTime().length();
			int driftTimeUnitLengthL = defaultparameters.getDriftTimeUnit().length(); 
			int retentionTimeUnitLengthL = defaultparameters.getRetentionTimeUnit().length();
			int cefMsmsIonTypeL = defaultparameters.getCEFMSMSIonType().length();


			
			List chargeStateListL	= defaultparameters.getChargeList(); /* Optional */
			int chargeStateListLengthL = intAndFloatByteSizeL; /* to get the size of chargeStateList */
			if (null != chargeStateListL) {
				chargeStateListLengthL += defaultparameters.getChargeList().size(); /* one byte per charge state */
			}
			// The 12 prefix bytes are one per byte-prefixed string (retentionTime,
			// retentionTimeUnit, driftTime, driftTimeUnit, polarity, instrumentType,
			// rawDataFileName, watersQqQ type, cefMsmsIonType, lcdScanType) plus the 2-byte short
			// used for profileName.
			int stringTypeVariableCountL = 10; /* retentionTime, retentionTimeUnit, driftTime, driftTimeUnit, profileName
				 	rawDataFileName, polarity, instrumentType, watersQqQFunctionType, cefMsmsIonType */
			stringTypeVariableCountL += 2; /* Considering 1 Byte to get the string length */

			int monoisotopeSizeL = intAndFloatByteSizeL; /* No of bytes to get the byte size of "monoisotopeCorrectionInfoList". Memory is allocated only if monoisotopicCorrectionInfo is available*/
			MonoisotopeCorrectionInfo monoisotopeCorrectionInfoL = defaultparameters.getMonoisotopeCorrectionInfo();
			if (null != monoisotopeCorrectionInfoL) { /* optional */
				
				// Both lists are sized here, but only the m/z list drives the write loop, so they
				// must be the same length. Example: 3 pairs give 4 + 24 + 24 + 1 + 8 = 61 bytes.
				monoisotopeSizeL += ((monoisotopeCorrectionInfoL.getMByZList().size()*doubleByteSizeL)
						+(monoisotopeCorrectionInfoL.getIntensityList().size()*doubleByteSizeL)
						+byteSizeL /* optional charge state */
						+doubleByteSizeL); /* for Total Intensity Of Isotopic Cluster of monoisotopeCorrectionInfo */
			}
			
			List cefIdentifiedAdductListL	= defaultparameters.getCEFIdentifiedAdductList(); /* Optional */
			int allcefIdentifiedAdductSizeL = intAndFloatByteSizeL;
			
			if(null != cefIdentifiedAdductListL){
				// Each adduct string adds one length-prefix byte on top of its characters.
				stringTypeVariableCountL += cefIdentifiedAdductListL.size(); /* To get the size of each string */
				for (int i = 0; i < cefIdentifiedAdductListL.size(); i++) {
					allcefIdentifiedAdductSizeL += ((String) cefIdentifiedAdductListL.get(i)).length();
				}
			}
			
			// Worked size with no optional lists and every string empty: 13 ints (52) + 6 doubles
			// (48) + 1 centroid byte + 12 length prefixes + 3 list-count ints (12) = 125 bytes.
			int profileParametersNoOfBytesL = ionModeL
					+ spectrumIdL + msLevelL + peakCountL + chargeStateL
					+ spectrumTypeL + precursorMzL
					+ precursorIntensityL + retentionTimeLengthL					
					+ retentionTimeUnitLengthL + driftTimeLengthL
					+ driftTimeUnitLengthL + profileNameLengthL
					+ cefMsmsIonTypeL + basePeakIntensityL
					+ basePeakMzL + totalIonCurrentL
					+ experimentNoL + cycleNoL + polarityLengthL
					+ instrumentTypeLengthL + isCentroidedDataL
					+ rawDataFileNameLengthL + scanNoL
					+ functionNoL + watersQqQFilesFunctionTypeLengthL + collisionEnergyValueL
					+ deltaRtOfCidMsmsL 
					+ stringTypeVariableCountL /* optional string type parameters */
					+ chargeStateListLengthL
					+ monoisotopeSizeL + allcefIdentifiedAdductSizeL + segmentNoL + eventNoL + lcdScanTypeLengthL;
			ByteBuffer profileParametersBuffer = null;
			
			profileParametersBuffer = ByteBuffer.allocate(profileParametersNoOfBytesL);

			// The write order below is the wire format and must match readDefaultParameter field
			// for field. ByteBuffer is big-endian on both sides.
			if ( null != chargeStateListL) {
				
				profileParametersBuffer.putInt(chargeStateListL.size()); /* int holding the number of charge states */
				for (int i = 0; i < chargeStateListL.size(); i++) {
					// Each charge state must parse as an integer from -128 to 127, or
					// NumberFormatException makes the method return null.
					profileParametersBuffer.put(Byte.parseByte(chargeStateListL.get(i).toString()));
				}
			} else {
				// A null list and an empty list both produce count 0, so the reader cannot tell
				// them apart.
				profileParametersBuffer.putInt(0);
			}
			profileParametersBuffer.putInt(defaultparameters.getIonMode());
			profileParametersBuffer.putInt(defaultparameters.getSpectrumId());
			profileParametersBuffer.putInt(defaultparameters.getMSLevel());
			profileParametersBuffer.putInt(defaultparameters.getPeakCount());
			profileParametersBuffer.putInt(defaultparameters.getSelChargeState());
			profileParametersBuffer.putInt(defaultparameters.getSpectrumType());
			profileParametersBuffer.putDouble(defaultparameters.getActualPrecursorMbyZ());
			profileParametersBuffer.putDouble(defaultparameters.getDeltaRTOfCIDAndMSMS());
			profileParametersBuffer.putDouble(defaultparameters.getPrecursorIntensity());
			// Byte-prefixed strings must stay at or below 127 chars, because the reader treats the
			// prefix as a signed byte.
			profileParametersBuffer.put((byte) retentionTimeLengthL);
			profileParametersBuffer.put(defaultparameters.getRetentionTime().getBytes());
			profileParametersBuffer.put((byte) retentionTimeUnitLengthL);	
			profileParametersBuffer.put(defaultparameters.getRetentionTimeUnit().getBytes());
			/* Considering the field as optional */
			if (defaultparameters.getDriftTime().length() > 0) {
				profileParametersBuffer.put((byte) driftTimeLengthL);
				profileParametersBuffer.put(defaultparameters.getDriftTime().getBytes());
			}
			else {
				profileParametersBuffer.put((byte) 0);
			}
			
			profileParametersBuffer.put((byte) driftTimeUnitLengthL);
			profileParametersBuffer.put(defaultparameters.getDriftTimeUnit().getBytes());
			// The profile name uses a 2-byte prefix, so it may be up to 32767 chars.
			profileParametersBuffer.putShort((short) profileNameLengthL);
			profileParametersBuffer.put(defaultparameters.getProfileName().getBytes());
			profileParametersBuffer.putDouble(defaultparameters.getBasePeakIntensity());
			profileParametersBuffer.putDouble(defaultparameters.getBasePeakMbyZ());
			profileParametersBuffer.putDouble(defaultparameters.getTotalIonCurrent());
			profileParametersBuffer.putInt(defaultparameters.getExperimentNo());
			profileParametersBuffer.putInt(defaultparameters.getCycleNo());
			profileParametersBuffer.put((byte) polarityLengthL);
			profileParametersBuffer.put(defaultparameters.getPolarity().getBytes());
			/* Considering the field as optional */
			if (defaultparameters.getInstrumentType().length() > 0) {
				profileParametersBuffer.put((byte) instrumentTypeLengthL);
				profileParametersBuffer.put(defaultparameters.getInstrumentType().getBytes());
			}
			else {
				profileParametersBuffer.put((byte) 0);
			}
			profileParametersBuffer.put((byte) (defaultparameters.isCentroidedData() ? 1 : 0));
			/* Considering the field as optional */
			if (defaultparameters.getRawDataFileName().length() > 0) {
				profileParametersBuffer.put((byte) rawDataFileNameLengthL);
				profileParametersBuffer.put(defaultparameters.getRawDataFileName().getBytes());
			}
			else {
				profileParametersBuffer.put((byte) 0);
			}
			profileParametersBuffer.putInt(defaultparameters.getFunctionNo());
			profileParametersBuffer.putInt(defaultparameters.getScanNo());
			if (defaultparameters.getWaterQqQFilesFunctionType().length() > 0) {
				profileParametersBuffer.put((byte) watersQqQFilesFunctionTypeLengthL);
				profileParametersBuffer.put(defaultparameters.getWaterQqQFilesFunctionType().getBytes());
			} else {
				profileParametersBuffer.put((byte) 0);
			}
			if (defaultparameters.getCEFMSMSIonType().length() > 0) {
				profileParametersBuffer.put((byte) cefMsmsIonTypeL);
				profileParametersBuffer.put(defaultparameters.getCEFMSMSIonType().getBytes());
			} else {
				profileParametersBuffer.put((byte) 0);
			}
			profileParametersBuffer.putInt(defaultparameters.getCeValue());
			if (null != monoisotopeCorrectionInfoL) { /* Optional */
				List<Double> monoisotopeMzListL	  = monoisotopeCorrectionInfoL.getMByZList();
				List<Double> monoisotopeIntensityListL = monoisotopeCorrectionInfoL.getIntensityList();

				// The count written is the number of doubles, not the number of pairs. Example: 3
				// pairs are stored as 6, and the reader steps by 2 to read 3 pairs.
				profileParametersBuffer.putInt(monoisotopeMzListL.size() * 2); /* Total number of double values stored for the monoisotopic data */
				for (int i = 0; i < monoisotopeMzListL.size(); i++) {
					profileParametersBuffer.putDouble(monoisotopeMzListL.get(i)); /* Count should be double */
					profileParametersBuffer.putDouble(monoisotopeIntensityListL.get(i));
				}
				profileParametersBuffer.put((byte) monoisotopeCorrectionInfoL.getChargeState());
				profileParametersBuffer.putDouble(monoisotopeCorrectionInfoL.getTotalIntensityOfIsotopicCluster());
			}else {
				// Count 0 tells the reader that no charge-state byte or total-intensity double
				// follows.
				profileParametersBuffer.putInt(0);
			}
			if (null != cefIdentifiedAdductListL) {
				profileParametersBuffer.putInt(cefIdentifiedAdductListL.size()); /* int holding the size of cefIdentifiedAdductList */
				for (int i = 0; i < cefIdentifiedAdductListL.size(); i++) {
					profileParametersBuffer.put((byte) ((String) cefIdentifiedAdductListL.get(i)).length());
					profileParametersBuffer.put(((String) cefIdentifiedAdductListL.get(i)).getBytes());
				}
			} else {
				profileParametersBuffer.putInt(0);
			}
			profileParametersBuffer.putInt(defaultparameters.getSegmentNo());
			profileParametersBuffer.putInt(defaultparameters.getEventNo());
			if (defaultparameters.getLcdScanType().length() > 0) {
				profileParametersBuffer.put((byte) lcdScanTypeLengthL);
				profileParametersBuffer.put(defaultparameters.getLcdScanType().getBytes());
			} else {
				profileParametersBuffer.put((byte) 0);
			}

			// array() returns the backing array, whose length is exactly
			// profileParametersNoOfBytesL.
			profileDetailsBufferArrayL = profileParametersBuffer.array();
			profileParametersBuffer.clear();
			profileParametersBuffer = null;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return profileDetailsBufferArrayL;
	}

	/**
	 * Reads fields in the same order getDefaultParametersBytes writes them. Returns null on any
	 * exception, for example BufferUnderflowException on a truncated array.
	 */
	public static DefaultParameter readDefaultParameter(
			final byte[] defaultParametersByteInfo) {
		DefaultParameter defaultParametersL = new DefaultParameter();
		try {
			ByteBuffer defaultParametersBufferL = ByteBuffer.wrap(defaultParametersByteInfo);
			int chargeStateListSizeL	= defaultParametersBufferL.getInt();
			// With count 0 no charge list is set, so a null or empty list from the writer leaves
			// the default. Elements come back as Byte objects.
			if (chargeStateListSizeL > 0) {
				List chargeStateListL = new ArrayList();
				for (int i = 0; i < chargeStateListSizeL; i++) {
					chargeStateListL.add(defaultParametersBufferL.get());
				}
				defaultParametersL.setChargeList(chargeStateListL);
			}
			defaultParametersL.setIonMode(defaultParametersBufferL.getInt());
			defaultParametersL.setSpectrumId(defaultParametersBufferL.getInt());
			defaultParametersL.setMSLevel(defaultParametersBufferL.getInt());
			defaultParametersL.setPeakCount(defaultParametersBufferL.getInt());
			defaultParametersL.setSelChargeState(defaultParametersBufferL.getInt());
			defaultParametersL.setSpectrumType(defaultParametersBufferL.getInt());
			defaultParametersL.setPrecursorMbyZ(defaultParametersBufferL.getDouble());
			defaultParametersL.setDeltaRTOfCIDAndMSMS(defaultParametersBufferL.getDouble());
			defaultParametersL.setPrecursorIntensity(defaultParametersBufferL.getDouble());
			defaultParametersL.setRetentionTime(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setRetentionTimeUnit(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setDriftTime(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setDriftTimeUnit(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setProfileName(getStringDataByShortCount(defaultParametersBufferL));
			defaultParametersL.setBasePeakIntensity(defaultParametersBufferL.getDouble());
			defaultParametersL.setBasePeakMbyZ(defaultParametersBufferL.getDouble());
			defaultParametersL.setTotalIonCurrent(defaultParametersBufferL.getDouble());
			defaultParametersL.setExperimentNo(defaultParametersBufferL.getInt());
			defaultParametersL.setCycleNo(defaultParametersBufferL.getInt());
			defaultParametersL.setPolarity(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setInstrumentType(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setCentroidedData(defaultParametersBufferL.get() == 1);
			defaultParametersL.setRawDataFileName(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setFunctionNo(defaultParametersBufferL.getInt());
			defaultParametersL.setScanNo(defaultParametersBufferL.getInt());
			defaultParametersL.setWaterQqQFilesFunctionType(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setCEFMSMSIonType(getStringDataByByteCount(defaultParametersBufferL));
			defaultParametersL.setCeValue(defaultParametersBufferL.getInt());
			int monoisotopeSizeL = defaultParametersBufferL.getInt();
			// The stored count is doubles, so the loop advances by 2 per m/z-intensity pair.
			if(monoisotopeSizeL > 0) {
				MonoisotopeCorrectionInfo monoisotopeCorrectionInfoL = new MonoisotopeCorrectionInfo();
				List<Double> monoisotopeMzListL = new ArrayList();
				List<Double> monoisotopeIntensityListL = new ArrayList();
				for (int i = 0; i < monoisotopeSizeL; i=i+2) {
					monoisotopeMzListL.add(defaultParametersBufferL.getDouble()); /* Count is not Byte. It should be double */
					monoisotopeIntensityListL.add(defaultParametersBufferL.getDouble());
				}
				monoisotopeCorrectionInfoL.setMByZList(monoisotopeMzListL);
				monoisotopeCorrectionInfoL.setIntensityList(monoisotopeIntensityListL);
				monoisotopeCorrectionInfoL.setChargeState(defaultParametersBufferL.get());
				monoisotopeCorrectionInfoL.setTotalIntensityOfIsotopicCluster(defaultParametersBufferL.getDouble());
				defaultParametersL.setMonoisotopeCorrectionInfo(monoisotopeCorrectionInfoL);
			}
			
			int cefIdentifiedAdductListSizeL	= defaultParametersBufferL.getInt();
			if (cefIdentifiedAdductListSizeL > 0) {
				List cefIdentifiedAdductListL = new ArrayList();
				for (int i = 0; i < cefIdentifiedAdductListSizeL; i++) {
					cefIdentifiedAdductListL.add(getStringDataByByteCount(defaultParametersBufferL));
				}
				defaultParametersL.setCEFIdentifiedAdductList(cefIdentifiedAdductListL);
			}
			defaultParametersL.setSegmentNo(defaultParametersBufferL.getInt());
			defaultParametersL.setEventNo(defaultParametersBufferL.getInt());
			defaultParametersL.setLcdScanType(getStringDataByByteCount(defaultParametersBufferL));

			defaultParametersBufferL.clear();
			defaultParametersBufferL = null;
			return defaultParametersL;
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}

	}

	/**
	 * Reads a signed one-byte length and then that many bytes. A zero or negative length yields ""
	 * and consumes only the prefix byte.
	 */
	private static String getStringDataByByteCount(
			final ByteBuffer profileParametersBuffer) {
		String dataL = "";
		byte lengthL = profileParametersBuffer.get();
		if (lengthL > 0) {
			byte[] byteArrayL = new byte[lengthL];
			profileParametersBuffer.get(byteArrayL);
			dataL = new String(byteArrayL);
		}
		return dataL;
	}

	private static String getStringDataByIntCount(
			final ByteBuffer profileParametersBuffer) {
		String dataL = "";
		int lengthL = profileParametersBuffer.getInt();
		if (lengthL > 0) {
			byte[] byteArrayL = new byte[lengthL];
			profileParametersBuffer.get(byteArrayL);
			dataL = new String(byteArrayL);
		}
		return dataL;
	}

	/**
	 * The short prefix is sign-extended into an int, so values above 32767 read as negative and
	 * yield "".
	 */
	private static String getStringDataByShortCount(
			final ByteBuffer profileParametersBuffer) {
		String dataL = "";
		int lengthL = profileParametersBuffer.getShort();
		if (lengthL > 0) {
			byte[] byteArrayL = new byte[lengthL];
			profileParametersBuffer.get(byteArrayL);
			dataL = new String(byteArrayL);
		}
		return dataL;
	}

	/**
	 * Returns {lower, upper} m/z bounds. The unit is compared against MenuBundle labels, and any
	 * other unit is treated as an absolute m/z offset.
	 */
	public static double[] getMzToleranceRange(final double mz,
			final String toleranceUnit, double toleranceValue) {

		double[] toleranceRangeL = new double[2];
		
		double mzToleranceValueL = toleranceValue;
		boolean isPpmToleranceUnitL = false;
		boolean isMdaToleranceUnitL = false;
		if (MenuBundle.getValue("PPM").equals(toleranceUnit)) {
			isPpmToleranceUnitL = true;
		} else if (MenuBundle.getValue("MDA").equals(toleranceUnit)) {
			isMdaToleranceUnitL = true;
		} 
		
		double mzComparator2L = 0;
		double mzComparator1L = 0;

		if (isPpmToleranceUnitL) {
			double divisorL = 1000000;
			// The ppm bounds are derived by dividing mz, not by adding ±tol·mz/1e6. Example: mz
			// 1000 at 10 ppm gives 1e9/1000010 ≈ 999.990 and 1e9/999990 ≈ 1000.010.
			mzComparator1L = (divisorL * mz) / (divisorL + mzToleranceValueL);

			// The tolerance must stay below 1e6 ppm. At 1e6 the divisor becomes zero, and above it
			// the upper bound turns negative.
			mzComparator2L = (divisorL * mz) / (divisorL - mzToleranceValueL);

		} else if (isMdaToleranceUnitL) {
			double divisorL = 1000;
			// The mDa tolerance is scaled to Da. Example: mz 500 at 5 mDa gives 499.995 to
			// 500.005.
			mzComparator1L = ((divisorL * mz) - mzToleranceValueL) / divisorL;	

			mzComparator2L = ((divisorL * mz) + mzToleranceValueL) / divisorL;
		} else {
			double divisorL = 1;
			mzComparator1L = ((divisorL * mz) - mzToleranceValueL) / divisorL;
			mzComparator2L = ((divisorL * mz) + mzToleranceValueL) / divisorL;
		}
		toleranceRangeL[0] = mzComparator1L;
		toleranceRangeL[1] = mzComparator2L;
		return toleranceRangeL;
	}
	
	public static void writePeakListObjectToFile(final Object peakListObject,final int peakListId,
			final String lcmsFolderName)throws IOException {
		// The id is concatenated directly with the bundle suffix, so the suffix supplies any
		// separator or extension.
		String currentProfileDetailsFolderPathL = lcmsProfileDetailsFolderPath
				+ FILE_SEP + lcmsFolderName + FILE_SEP + peakListId
				+ FileBundle.getValue("PEAKLIST_OBJECT_DETAILS_FILE");
		File fileL = new File(currentProfileDetailsFolderPathL);
		if (!fileL.getParentFile().exists()) { 
			fileL.getParentFile().mkdirs();
		}
		try {
			FileOutputStream fos = new FileOutputStream(currentProfileDetailsFolderPathL);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(peakListObject);
			oos.flush();
			fos.close();
			oos.close();
		} catch (Exception exception) {
			// Write failures are printed rather than rethrown, so callers do not see a failed
			// write.
			exception.printStackTrace();
		}
		// The shared data-point file is closed after every write, whether or not the write
		// succeeded.
		closeDataPointStreamForReadOnly();
	}
	

	/**
	 * Clears the remembered file name and closes the shared RandomAccessFile if one is open. The
	 * field is not nulled, but closing an already closed RandomAccessFile has no effect.
	 */
	public static void closeDataPointStreamForReadOnly() {

		try {
			if (null != dataPointsRaf) {
				// The name is cleared before close(), so it is already empty even if close()
				// throws.
				randomFileName = "";
				dataPointsRaf.close();
			}
		} catch (IOException theEx) {
			theEx.printStackTrace();
		}
	}

}
