package com.braderen.glycomics.utility;

import com.braderen.glycomics.data.WatersRawFileFunctionInfo;
import com.braderen.glycomics.gui.LoadWatersRawFileScanDialog;
import com.braderen.glycomics.gui.WatersRawSpecifyRangeDlg;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds and runs the command line for the external Waters converter, and creates the scan
 * selection dialogs that share this object's function map, scan file path and folder.
 */
public class LoadWaterRawFileUtil
{
	/**
	 * Contains the map 
	 */
	private Map functionMap;
	/**
	 * TopFrame is the parent frame
	 */
	private TopFrame parentFrame;
	/**
	 * Contains the load Waters raw file scan dialog
	 */
	private LoadWatersRawFileScanDialog loadWaterRawFileScanDialog;
	/**
	 * Contains the dialog scan specification range
	 */
	private WatersRawSpecifyRangeDlg loadScanSpecifyRangeDialog;
	/**
	 * Contains the selected Waters scan file path
	 */
	private String scanFilePath;
	/**
	 * Contains the folder location
	 */
	private String folderLocation;
	
	/**
	 * Error list for Waters QqQ raw files
	 */
	private List WatersQqQErrorFileList;
	
	/**
	 * A second error list field that no shown method assigns; the dialog and batch creators assign
	 * the upper-case field instead.
	 */
	private List watersQqQErrorFileList;
	
	/**
	 * Instantiates the LoadWaterRawFileUtil class
	 * 
	 * @param theFrame (TopFrame)
	 * @param theFunctionMap (Map)
	 * @param theScanFilePath (String)
	 */
	public LoadWaterRawFileUtil(TopFrame theFrame,Map theFunctionMap, String theScanFilePath, String theFolderLocation)
	{
		functionMap = theFunctionMap;
		scanFilePath = theScanFilePath;
		folderLocation = theFolderLocation;
		parentFrame = theFrame;
	}
	
	/**
	 *  To get the total scan count of selected file
	 *  
	 * @param theFileNameWithExt (String)
	 * @param theEventMap (Map)
	 * @return
	 */
	private int getSelectedFileScanCount(String theFileNameWithExt, Map theEventMap)
	{
		// Sums the scan list sizes of every function in the given map; returns 0 when the map is
		// null or any lookup fails, since the exception is only printed.
		int aScanCount = 0;
		try
		{	
			Map aFunctionMap = theEventMap;
			Iterator aEventMapIterator = aFunctionMap.keySet().iterator();			
			while(aEventMapIterator.hasNext())
			{
				// Keys are trimmed before lookup, so a key stored with surrounding spaces finds no
				// entry, and the resulting null makes the loop stop with a partial count.
				WatersRawFileFunctionInfo aEventInfo = (WatersRawFileFunctionInfo)aFunctionMap.get(aEventMapIterator.next().toString().trim());
				aScanCount = aScanCount + aEventInfo.getScanList().size();
			}		
		}
		catch (Exception anE)
		{		
			anE.printStackTrace();
		}
		return aScanCount;
	}
	
	
	/**
	 *  To check whether the selected scan file exists or not
	 *  
	 * @param theSelectedScanFilePath (String)
	 * @return
	 */
	private boolean isSelectedScanFileExists(String theSelectedScanFilePath)
	{
		File aFile = new File(theSelectedScanFilePath);
		if(aFile.exists())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 *  To create the WatersRawFileScan dialog
	 *  
	 * @return
	 */
	public LoadWatersRawFileScanDialog createWatersRawFileScanDialog()
	{
		// Each new dialog gets a fresh error list, so errors from an earlier dialog are not
		// carried over.
		WatersQqQErrorFileList = new ArrayList();	
		loadWaterRawFileScanDialog = new LoadWatersRawFileScanDialog(parentFrame, functionMap, scanFilePath, FileBundle.getValue("LOAD_PROFILES_WATERS_HELP_FILE_NAME"), folderLocation);
		loadWaterRawFileScanDialog.setWatersQqQRawErrorList(WatersQqQErrorFileList);
		return loadWaterRawFileScanDialog;
	}
	
	/**
	 * To instantiate the specify scan file range dialog
	 * 
	 * @return
	 */
	public WatersRawSpecifyRangeDlg createWatersRawFileBatchLoadDialog()
	{
		WatersQqQErrorFileList = new ArrayList();
		loadScanSpecifyRangeDialog = new WatersRawSpecifyRangeDlg(parentFrame);
		return loadScanSpecifyRangeDialog;
	}
	
	/**
	 * To generate the WatersRaw file data
	 */
	public void generateWatersQqQFileData(String theFileNameWithExt, int theScanCount, boolean theIsCentroidedData, boolean isBatchMode)
	{
		String aFileSep = System.getProperty("file.separator");
		String aUserDir = System.getProperty("user.dir");
		String aNativeLibFolderNameL = MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME");
		String aWatersRawExeFileNameL = parentFrame.getWatersExeFileName();	
		String aOutputFolderNameL = MenuBundle.getValue("OUTPUT_FOLDER_NAME");		
		LinkedHashMap aEventMapL = (LinkedHashMap)functionMap.get(theFileNameWithExt);
		int aSelectedFileScanCount = getSelectedFileScanCount(theFileNameWithExt, aEventMapL);			
		String aSelectedScanFileName = "";
		// The folder of the scan file: the path up to its last separator.
		aSelectedScanFileName = scanFilePath.substring(0, scanFilePath.lastIndexOf(aFileSep));	
			
		// The converter path is user.dir, the native lib folder, the BRUKER_EXE_FOLDER_NAME
		// folder, then the executable name from the frame.
		String aWatersRawCommandL = aUserDir+aFileSep+MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME")+aFileSep+MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME")+aFileSep+aWatersRawExeFileNameL;				
		String aSelectedScanFilePathL = aUserDir+aFileSep+ aOutputFolderNameL + aFileSep;
		// The scan numbers file is named after the data file, e.g. "sample" gives
		// output/sample_Selected.txt under user.dir.
		aSelectedScanFilePathL = aSelectedScanFilePathL + theFileNameWithExt+"_Selected" + ".txt";
		String aOutputFolderPath = aUserDir+aFileSep+ aOutputFolderNameL;

		/* To check whether the selected scan file exists or not */
		if(!isBatchMode)
		{
			// Outside batch mode nothing runs unless the selected scans file was written
			// beforehand.
			if(!isSelectedScanFileExists(aSelectedScanFilePathL))
			{
				return;
			}
		}
		
		/* If centroided checkbox is selected */
		String aCentroidedStrL="";		
		if(theIsCentroidedData)
			aCentroidedStrL = "y";	
		else
			aCentroidedStrL = "n";
		String aWatersRawLoadScanCommandL  = "";
		// Batch mode is checked first, so it uses the "Others" type and the -BatchMode flag even
		// for a QqQ frame.
		if (isBatchMode)
		{
			// The folder is followed by an escaped double backslash and then the closing quote, so
			// the quoted argument ends in two backslashes.
			aWatersRawLoadScanCommandL = aWatersRawCommandL +" -getScansData "+"\""+folderLocation+"\\\\"+"\""
															+" \""+theFileNameWithExt+".raw"+"\""
															+ " -o "+"\""+ aOutputFolderPath+"\""
															+ " Others"
															+" -isCentroidedData "+aCentroidedStrL																														
															+" -TotalScans "+(theScanCount)
															+" -ScansNos "
															+"\""+aSelectedScanFilePathL+"\""
															+" -BatchMode";
		}
		else if(parentFrame.isWatersQqQFile())
		{
			aWatersRawLoadScanCommandL = aWatersRawCommandL +" -getScansData "+"\""+folderLocation+"\\\\"+"\""
															+" \""+theFileNameWithExt+".raw"+"\""
															+ " -o "+"\""+ aOutputFolderPath+"\""
															+" QqQ"
															+" -isCentroidedData "+aCentroidedStrL																														
															+" -TotalScans "+(theScanCount)
															+" -ScansNos "
															+"\""+aSelectedScanFilePathL+"\"";
		}
		else
		{
			aWatersRawLoadScanCommandL = aWatersRawCommandL +" -getScansData "+"\""+folderLocation+"\\\\"+"\""
															+" \""+theFileNameWithExt+".raw"+"\""
															+ " -o "+"\""+ aOutputFolderPath+"\""
															+ " Others"
															+" -isCentroidedData "+aCentroidedStrL																														
															+" -TotalScans "+(theScanCount)
															+" -ScansNos "
															+"\""+aSelectedScanFilePathL+"\"";
		}
		BufferedReader aBufferRead = null;
		String str = "";
		try
		{
			// Only standard output is read; error output is not read, and the loop ends when the
			// process closes its output.
			aBufferRead = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(aWatersRawLoadScanCommandL).getInputStream()));	
	
			/* Consume the converter output until the process closes it */
			while((str = aBufferRead.readLine()) != null)			
			{
			}
			// The scans file is deleted after each run, so a non-batch call needs it written again
			// before the next run.
			File fileToBeDeleted = new File(aSelectedScanFilePathL); 	
			if (fileToBeDeleted.exists()) 
			{
				fileToBeDeleted.delete();
			}
		}
		catch(Exception aException)
		{		
			aException.printStackTrace();
		}
	}
}
