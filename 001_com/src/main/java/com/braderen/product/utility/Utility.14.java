package com.braderen.product.utility;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.SimpleDataPoint;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
* Common utility class. <br>
*/
public class Utility {

	private static  String  FILE_SEP = System.getProperty("file.separator");
	private static  String  lcmsProfileDetailsFolderPath = "";
	private static  String  dataPointFileFolderPath;
	private static  FileOutputStream   dataPointsFileOutputStream;
	private static  RandomAccessFile   dataPointsRaf;
	private static  String             randomFileName;
	private static  String             READ_MODE;

	/**
	 * Read PeakList Object from file 
	 */

	public static PeakList readPeakListObjectFromFile(int peakListId, String lcmsFolderName) throws IOException{

		String		currentProfileDetailsFolderPath  = lcmsProfileDetailsFolderPath + FILE_SEP + lcmsFolderName +FILE_SEP + peakListId + FileBundle.getValue("PEAKLIST_OBJECT_DETAILS_FILE");
		File f  = new File(currentProfileDetailsFolderPath);

		PeakList peakListObject = null;

		// Returns null when the file is missing or cannot be deserialized.
		if(f.exists()){
			try{
				FileInputStream fs = new FileInputStream(currentProfileDetailsFolderPath);
				ObjectInputStream ous = new ObjectInputStream(fs);

				peakListObject = (PeakList)ous.readObject();
				fs.close();
				ous.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return peakListObject;	
	}

	/* Data Point File */


	public static void openDataPointStream(String peakListId)
	{
		try
		{
			String currentDetailsFolderPath = "";
			// A null id returns without opening a stream, so the previous output stream stays in
			// place.
			if(peakListId == null)
				return;
			currentDetailsFolderPath  = dataPointFileFolderPath + FILE_SEP + peakListId;
			File file = new File(currentDetailsFolderPath);
			if(!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			dataPointsFileOutputStream = new FileOutputStream(currentDetailsFolderPath);
		}catch(Exception _e)
		{
			_e.printStackTrace();;
		}
	}

	public static void writeDataPointStream(ByteBuffer profileDetailsBuffer)
	{
		try
		{
			// The whole backing array is written regardless of position, so the caller must fill
			// the buffer exactly to its capacity.
			byte[] profileDetailsBufferArray = profileDetailsBuffer.array();
			dataPointsFileOutputStream.write(profileDetailsBufferArray);
			dataPointsFileOutputStream.flush();
			profileDetailsBuffer.clear();
			
			//flush byte to null
			profileDetailsBuffer = null;
			profileDetailsBufferArray = null;
		}catch(Exception _e)
		{
			_e.printStackTrace();
		}
	}

	public static void createDataPointFile(int peakListNumber, PeakList peakList){

		long offset = 0;
		long byteToRead = 0;
		ChromatographicPeak peak = null;
		
		closeDataPointStreamForReadOnly();
		openDataPointStream(peakListNumber+FileBundle.getValue("PEAK_DATA_POINT_FILE"));
		for(int rawDataFileNumber =0; rawDataFileNumber <peakList.getRawDataFiles().length; rawDataFileNumber++){
			ChromatographicPeak peaks[] = peakList.getPeaks((peakList.getRawDataFiles())[rawDataFileNumber]);
			for(int peakIndex= 0; peakIndex<peaks.length; peakIndex++){
				peak = peaks[peakIndex];
				// Null peaks are skipped and get no offset or byte count, so they cannot be read
				// back.
				if(peak == null){
					continue;
				}
				// The scan count is stored before removeScanMzIntensityPair runs, because the
				// reader uses it as its record count.
				peak.setScanCount(peak.getScanNumbers().length);
				byteToRead = prepareAndWriteDataPointsBuffer(peak);
				// The offset is the running byte total of the peaks written before this one. For
				// example, a 162-byte first peak gives the next peak offset 162.
				peak.setOffset(offset);
				peak.setByteToRead(byteToRead);
				offset+=byteToRead;

				//removing scan number mz pair for null data point
				peak.removeScanMzIntensityPair();

			}
		}

		closeDataPointStreamForReadOnly();
		closeDataPointStream();
		
		offset = 0;
		byteToRead = 0;
		peak = null;
	}

	public static long prepareAndWriteDataPointsBuffer(ChromatographicPeak peak){

		int nullDataPointNumber = 0;
		int[] scanNumberArray = peak.getScanNumbers();
		int scanNumberLength = scanNumberArray.length;
		DataPoint dataPoint = null;
		for(int scanIndex = 0; scanIndex< scanNumberLength; scanIndex++){
			dataPoint = peak.getDataPoint(scanNumberArray[scanIndex]);
			if(dataPoint == null){
				nullDataPointNumber++;
			}
		}

		byte scansNullDataPointsIndicator = 0;
		byte scansNotNullDataPointsIndicator = 1;

		int scanNumbersHavingDataPoints = scanNumberLength - nullDataPointNumber;
		// Each scan takes a 4-byte scan number and a 1-byte flag, plus two 8-byte doubles (m/z,
		// intensity) when it has a data point. For example, 10 scans with 3 null points need 10 +
		// 40 + 7*16 = 162 bytes.
		long capacity = (scanNumberLength) + (scanNumberLength* 4) +  (scanNumbersHavingDataPoints *16);  // must be less than  Integer.MAX_VALUE
		ByteBuffer profileDetailsBuffer = null;
		profileDetailsBuffer = ByteBuffer.allocate((int) capacity);
		for(int scanIndex = 0; scanIndex< scanNumberLength; scanIndex++){
			dataPoint = peak.getDataPoint(scanNumberArray[scanIndex]);
			profileDetailsBuffer.putInt(scanNumberArray[scanIndex]);

			if(dataPoint == null){	
				profileDetailsBuffer.put(scansNullDataPointsIndicator);
			}else{
				profileDetailsBuffer.put(scansNotNullDataPointsIndicator);
				profileDetailsBuffer.putDouble(dataPoint.getMZ());
				profileDetailsBuffer.putDouble(dataPoint.getIntensity());
			}
		}
		writeDataPointStream(profileDetailsBuffer);

		//flush byte to null
		dataPoint = null;
		return capacity;
	}

	public static void deletePeakDataPointFile(String peakDataPointFileId) {

		String		currentProfileDetailsFolderPath  = dataPointFileFolderPath + FILE_SEP + peakDataPointFileId.trim()+FileBundle.getValue("PEAK_DATA_POINT_FILE");
		File f  = new File(currentProfileDetailsFolderPath);
		if(f.exists()){
			// Both streams are closed before deleting, so this class holds no handle on the file.
			closeDataPointStream();
			closeDataPointStreamForReadOnly();
			f.delete();	
		}

	}

	public static void closeDataPointStream()
	{
		try
		{
			if(dataPointsFileOutputStream!=null)
				dataPointsFileOutputStream.close();
		}
		catch(IOException _ie)
		{
			_ie.printStackTrace();
		}
	}

	public static void openDataPointStreamInReadMode(String peakDataPointFileId)
	{
		try
		{
			String currentDetailsFolderPath = "";
			if(peakDataPointFileId == null)
				return;
			// The file is reopened only when the id differs from the last one opened; the same id
			// reuses the open handle.
			if(!peakDataPointFileId.equals(randomFileName))
			{
				currentDetailsFolderPath  = dataPointFileFolderPath + FILE_SEP + peakDataPointFileId;
				if(dataPointsRaf!=null)
					dataPointsRaf.close();
				dataPointsRaf = new RandomAccessFile(currentDetailsFolderPath, READ_MODE);
				randomFileName = peakDataPointFileId;
			}
		}catch(Exception _e)
		{
			_e.printStackTrace();;
		}
	}

	public static LinkedHashMap<Integer,DataPoint> readScanDataPointMap(int scanCount, long offset, long byteToRead)
	{
		LinkedHashMap<Integer,DataPoint> scanDataPointMap = null;
		DataPoint dataPoint = null;
		ByteBuffer buffer = null;
		byte scansNullDataPointsIndicator = 0;
		try
		{
			// The map is created before reading, so on a failure the caller gets the entries
			// decoded so far, not null. Scans without a data point map to null.
			scanDataPointMap = new LinkedHashMap<Integer,DataPoint>();
			int numOfBytesToRead = (int)byteToRead; // must be less than Integer.MAX_VALUE
			buffer = ByteBuffer.allocate((int)numOfBytesToRead);
			dataPointsRaf.seek(offset);
			dataPointsRaf.read(buffer.array(), 0, (int)numOfBytesToRead);
			// This must match the layout written by prepareAndWriteDataPointsBuffer. scanCount,
			// offset and byteToRead come from the peak, and openDataPointStreamInReadMode must
			// have opened the file first.
			for(int scanDataPointIndex =0; scanDataPointIndex < scanCount; scanDataPointIndex++)
			{
				int scanNumber = buffer.getInt();
				byte nullDataPointsIndicator = buffer.get();
				if(nullDataPointsIndicator == scansNullDataPointsIndicator){
					dataPoint = null;
				}else{
					double mzValue = buffer.getDouble();
					double intensity = buffer.getDouble();
					dataPoint = new SimpleDataPoint(mzValue, intensity);	
				}
				scanDataPointMap.put(scanNumber, dataPoint);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return scanDataPointMap;
	}

	public static void calculateRelativeIntensityForIsotopeCluster(MonoisotopeCorrectionInfo info)
	{
		try
		{
			info.getMByZList();
			List intensityList = info.getIntensityList();
			List relIntensityList = new ArrayList();
			// Elements must be Doubles because of the cast below. An empty list makes
			// Collections.max throw, and then no relative list is set.
			double maxIntensity = Double.parseDouble(Collections.max(intensityList).toString());
			for(int i = 0; i < intensityList.size(); i++)
			{
				relIntensityList.add(((Double)intensityList.get(i))/maxIntensity);
				// On ties, the base peak level ends up as the last index holding the maximum.
				if(((Double)intensityList.get(i)) == maxIntensity){
					info.setBasePeakMzIsotopeLevel(i);
				}
			}
			info.setRelativeIntensityList(relIntensityList);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static int getIntensityOptionForAveraging(){
		int intensityOption = 1;
		String filePath = "";
		try{
			try{
				filePath  = System.getProperty("user.dir")+System.getProperty("file.separator")+(MenuBundle.getValue("DATA_FILES_FOLDER"))+System.getProperty("file.separator")+(FileBundle.getValue("INTENSITY_OPTION_FILE_NAME")) ;
				File file = new File(filePath );
				if(file.exists()){
					try(BufferedReader br = new BufferedReader(new FileReader(filePath))){
						// An empty file makes readLine return null; the exception is caught and
						// the default of 1 is returned.
						String intensityValue = br.readLine().trim();;
						intensityOption = Integer.parseInt(intensityValue);
					}
				}else{
					// A missing file is created holding the default value, so later runs read it
					// back.
					FileWriter writer = new FileWriter(file);
					writer.write(intensityOption+"");
					writer.flush();
					writer.close();
				}
				
			}catch(Exception e){
				intensityOption = 1;
			}
		}catch(Throwable e){}

		return intensityOption;
	}

	public static double getSignalToNoiseValue(){
		double signalToNoiseValue = 3.0d;
		String filePath = "";
		try{
			try{
				filePath  = System.getProperty("user.dir")+System.getProperty("file.separator")+(MenuBundle.getValue("DATA_FILES_FOLDER"))+System.getProperty("file.separator")+(FileBundle.getValue("SIGNAL_TO_NOISE_VALUE_FILE_NAME")) ;
				File file = new File(filePath );
				if(file.exists()){
					try(BufferedReader br = new BufferedReader(new FileReader(filePath))){
						// An empty or unparseable file falls back to 3.0 through the catch below.
						String snValue = br.readLine().trim();;
						signalToNoiseValue = Double.parseDouble(snValue);
					}
				}else{
					// A missing file is created holding the default of 3.0.
					FileWriter writer = new FileWriter(file);
					writer.write(signalToNoiseValue+"");
					writer.flush();
					writer.close();
				}
				
			}catch(Exception e){
				signalToNoiseValue = 3.0d;
			}
		}catch(Throwable e){}

		return signalToNoiseValue;
	}

	public static boolean isDebugFileExists(){
		boolean  isDebugFileExist = false;
		String filePath = "";
		try{
			filePath  = System.getProperty("user.dir")+System.getProperty("file.separator")+(MenuBundle.getValue("DATA_FILES_FOLDER"))+System.getProperty("file.separator")+(FileBundle.getValue("DEBUG_FILE")) ;
			File file = new File(filePath );
			// Only the file's existence matters; its content is never read.
			if(file.exists()){
				isDebugFileExist = true;
			}

		}catch(Exception e){
			isDebugFileExist = false;
		}

		return isDebugFileExist;
	}


}
