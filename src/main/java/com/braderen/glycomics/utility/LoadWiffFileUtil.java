package com.braderen.glycomics.utility;

import com.braderen.glycomics.control.WiffTxtFileParser;
import com.braderen.glycomics.gui.LoadWiffScanDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * This class is used to load selected wiff sample.
 * In this class convert the wiff to text file, read the text file and remove the output file.  
 */

public class LoadWiffFileUtil {
	
	//it hold the wiff and selected sample details map. 
	private HashMap itsSampleMap;
	private HashMap itsSelSampleMap;
	private HashMap itsCycleExpMap;
	private TopFrame itsParentFrame;
	private HashMap itsSelectedFileMap;
	private LoadWiffScanDialog itsLoadWiffScanDialog;
	private String itsScanFilePath;
	private int itsScanFileType;
	private String itsFolderLocation;
	private List itsWiffErrorFileList;
	
	/**
	 * Constructor
	 * @param theFrame - It contains TopFrame GUI.
	 * @param theSampleMap - It contain the wiff and sample details map.
	 * @param theCycleMap - It contain the wiff, sample and cycle details.
	 * @param theScanFilePath - It contains the Selected wiff text file path.    
	 * @param theScanFileType - It contains the wiff file type.   
	 * @param theFolderLocation - It contains the wiff file path.
	 */	
	
	public LoadWiffFileUtil(TopFrame theFrame, 
							HashMap theSampleMap,
			 				HashMap theCycleMap, 
			 				String theScanFilePath, 
			 				int theScanFileType, 
			 				String theFolderLocation) {
		
		itsSampleMap = theSampleMap;
		itsCycleExpMap = theCycleMap;
		itsScanFilePath = theScanFilePath;
		itsScanFileType = theScanFileType;
		itsFolderLocation = theFolderLocation;
		itsSelSampleMap = new HashMap();
		itsParentFrame = theFrame;
	}
	
	/**
	 * This method collects the selected wiff files and their samples, cycles and experiments
	 * and writes the selected sample text files.
	 */	

	public void prepareAndLoadSelectedFiles() {
		
        String []aSelectedFileName = new String[itsSampleMap.keySet().size()];
     	Iterator aIterator = itsSampleMap.keySet().iterator();
		int aIndex = 0;
		while(aIterator.hasNext()) {
			// Key order comes from the HashMap, so the selected files are visited in no fixed
			// order; nothing below depends on that order.
			aSelectedFileName[aIndex++] = aIterator.next().toString();
		}
    
        Vector aSelectedVector = new Vector();
        
        //Iterate through the Wiff file names and add the sample details to the aSelectedVector.
        for(int fileIndex = 0; fileIndex < aSelectedFileName.length; fileIndex++) {
          
        	//it return the Map of cycle and experiment number of each wiff.
			ArrayList aFileList = (ArrayList)itsCycleExpMap.get(aSelectedFileName[fileIndex]); 
			
			//it return all samples of each wiff.
   			ArrayList aSampleNameList = (ArrayList)itsSampleMap.get(aSelectedFileName[fileIndex]); 
   			
   			// Samples and per-sample cycle maps are matched by position: aFileList must hold at
   			// least as many entries as aSampleNameList, or get() throws IndexOutOfBoundsException.
   			for(int sampleIndex = 0; sampleIndex < aSampleNameList.size(); sampleIndex++) {
   				
   				int aSampleIndex = sampleIndex;
   				
   				if(aSampleIndex < 0 ) {
   					aSampleIndex = 0;
   				}
   				
   				if(aFileList.get(aSampleIndex) != null) {
   		   			//it return all the cycle and its corresponding experiments number.
   		   			HashMap aCycleExpMap =  ((HashMap)aFileList.get(aSampleIndex));
   		   			
   		   			Iterator aIte = aCycleExpMap.keySet().iterator();
 	   				while(aIte.hasNext()) {
	 	   			
		 	   			// Each key of the cycle map is read as a cycle count, and cycles 0 to
		 	   			// count-1 are emitted for it; a key of "3" yields cycles 0, 1 and 2.
		 	   			int aCycleCount = Integer.parseInt(aIte.next().toString());
			   			
			   			for(int i=0; i < aCycleCount; i++) {
			   				
			   				// The experiment count is looked up by the same count key, so every
			   				// cycle of that key gets the same number of experiments.
			   				int aTotalExpCount = Integer.parseInt(aCycleExpMap.get(aCycleCount+"").toString().trim());
			   			
				   			for(int j = 0; j < aTotalExpCount; j++) {
					          
				   				Vector aVector = new Vector();
					            aVector.add(aSelectedFileName[fileIndex]);
					            aVector.add(aSampleNameList.get(sampleIndex));
					            // Cycle numbers are stored zero-based while experiment numbers are
					            // stored one-based; updateSelectedFileMap subtracts one from the
					            // experiment again.
					            aVector.add(i+"");
					            aVector.add((j+1)+"");
					            
					            aSelectedVector.addElement(aVector);
				   			}
			   			}
	   				}
   				}   				
   			}
       }       
        //It update the selected file map with aSelectedVector.
        updateSelectedFileMap(aSelectedVector);
    }
    
    /**
     * It update the selected file map with aSelectedVector.
     */
    
    private void updateSelectedFileMap(Vector theSelectedVector) {
    	
    	itsSelectedFileMap = new HashMap();
       
        for(int i = 0; i < theSelectedVector.size(); i++) {
        	
        	Vector aVector = (Vector)theSelectedVector.get(i);
            String aSampleName = aVector.get(1).toString();
            // Experiment numbers go back to zero-based here, so "1" from the vector becomes 0 in
            // the written file.
            int aExpNo = (Integer.parseInt(aVector.get(3).toString())) - 1;            
           
            // Builds file -> (sample -> (cycle -> experiment list)); the TreeMaps keep samples
            // sorted by name and cycles sorted as Integer keys.
            if(itsSelectedFileMap.containsKey(aVector.get(0))) {
            	
            	TreeMap aSampleMap = (TreeMap)itsSelectedFileMap.get(aVector.get(0));
                
            	if(aSampleMap.containsKey(aSampleName)) {
            		
                    TreeMap aCycleMap = (TreeMap)aSampleMap.get(aSampleName);
                    // Cycle keys are parsed to Integer so later lookups with Integer.parseInt
                    // match; a String key would never be found.
                    if(aCycleMap.containsKey(Integer.parseInt(aVector.get(2).toString().trim()))) {
                    	
                        ArrayList aExpList = (ArrayList)aCycleMap.get(Integer.parseInt(aVector.get(2).toString().trim()));
                        aExpList.add(aExpNo+"");
                    }
                    else {
                    	
                        ArrayList aExpList = new ArrayList();
                        aExpList.add(aExpNo+"");
                        aCycleMap.put(Integer.parseInt(aVector.get(2).toString().trim()), aExpList);             
                    }
                } else {
                	
                    TreeMap aCycleMap = new TreeMap();
                    ArrayList aExpList = new ArrayList();
                    aExpList.add(aExpNo+"");
                    aCycleMap.put(Integer.parseInt(aVector.get(2).toString().trim()), aExpList);
                    aSampleMap.put(aSampleName , aCycleMap);
                }           
            }else {
            	
                TreeMap aSampleMap = new TreeMap();
                TreeMap aCycleMap = new TreeMap();
                ArrayList aExpList = new ArrayList();
                aExpList.add(aExpNo+"");
                aCycleMap.put(Integer.parseInt(aVector.get(2).toString().trim()), aExpList);
                aSampleMap.put(aSampleName, aCycleMap);             
                itsSelectedFileMap.put(aVector.get(0),aSampleMap);
            }
        }
        
        // Writing the selection files is a side effect of every update, so
        // prepareAndLoadSelectedFiles always rewrites the "_Selected_1" files.
        createSelectedFiles_SampleTxtFile(itsSelectedFileMap);
    }
    
    
    
    /**
     * Creates the selected Files Sample text file.
     * 
     * @param theSelectedFileMap - it contains the selected sample information's .
     * @return true if file is successfully created otherwise false. 
     */
    
    private boolean createSelectedFiles_SampleTxtFile(Map theSelectedFileMap) {
    	
    	boolean isSuccess = true;
    	
    	Iterator aSelectedFileMapIterator = theSelectedFileMap.keySet().iterator();
    	
    	String aUserDir = System.getProperty("user.dir");
		String aFileSeparator = System.getProperty("file.separator");
		String aOutputFolderName = MenuBundle.getValue("OUTPUT_FOLDER_NAME");
		
    	while(aSelectedFileMapIterator.hasNext())	{    	
	    	String aWiffFileName = aSelectedFileMapIterator.next().toString().trim();
	    	
	    	// One output file per WIFF, named after it, under the output folder of the working
	    	// directory; an existing file of that name is overwritten.
	    	String aOutputTxtFilePath = aUserDir + aFileSeparator + aOutputFolderName + aFileSeparator;
			aOutputTxtFilePath = aOutputTxtFilePath + aWiffFileName + "_Selected_1" + ".txt";
			FileWriter  aFileWriter;
			
			try {
				aFileWriter = new FileWriter(new File(aOutputTxtFilePath));
				BufferedWriter aBufferedWriter = new BufferedWriter(aFileWriter);
				
		     	Map aSampleMap = (Map) theSelectedFileMap.get(aWiffFileName);
		     	Iterator aSampleMapIterator = aSampleMap.keySet().iterator();
		     	
		     	Map aSortedSampleMap = new TreeMap();
		     	int aSampleNo;
		     	aBufferedWriter.write("Sample\tCycle No.\tExperiment No.\n");
		     	while(aSampleMapIterator.hasNext())	{
		     		// Samples without '#' get key -1, so several of them collapse into one entry
		     		// and only the last one's cycles are written.
		     		aSampleNo = -1;
		     		String aSampleName = aSampleMapIterator.next().toString().trim();
		     		if(aSampleName.indexOf("#") != -1) {
		     			// The part before '#' must be an integer, or NumberFormatException
		     			// abandons this file and marks the result false.
		     			aSampleNo = Integer.parseInt(aSampleName.substring(0, aSampleName.indexOf("#")));
		     		}
		     		// Re-keying by sample number sorts numerically, so "10#x" comes after "2#x"
		     		// instead of before it as in name order.
		     		aSortedSampleMap.put(aSampleNo, aSampleMap.get(aSampleName));
		     	}
		     	
		     	Iterator aSortedSampleMap_Iterator = aSortedSampleMap.keySet().iterator(); 
		     	while(aSortedSampleMap_Iterator.hasNext()) {
		     		
		     		int aSampleNoNew = (Integer)aSortedSampleMap_Iterator.next();
		     		Map aCycleMap = (Map)aSortedSampleMap.get(aSampleNoNew);
		     		Iterator aCycleMapIterator = aCycleMap.keySet().iterator();
		     		
		     		while(aCycleMapIterator.hasNext()) {
		     			
			     		String aCycleNo = aCycleMapIterator.next().toString().trim();
			     		// The cycle key was turned into a string above and back to Integer here to
			     		// match the Integer keys of the cycle map.
			     		List aExpList = (List)aCycleMap.get(Integer.parseInt(aCycleNo));		     		
			     		
			     		for(int i = 0; i < aExpList.size(); i++) {
			     			
			     			aBufferedWriter.write(aSampleNoNew+","+aCycleNo+","+aExpList.get(i).toString().trim()+"\n");
			     		}
		     		}	
		     	}
		     	
		     	aFileWriter.flush();
				aBufferedWriter.flush();
				aFileWriter.close();
				aBufferedWriter.close();
		        
		     } catch (Exception e) {		
				 e.printStackTrace();
				 // A failure only affects the current file; remaining files are still written and
				 // the method then returns false.
				 isSuccess = false;
		     }
    	}
    	return isSuccess;
    }
    
    
	/**
	 * This method is use to find out the total scan count for a file 
	 * 
	 * @param theFileName - it contains the wiff file name.
	 * @param theSampleMap - it contain the wiff and corresponding sample details.
	 * @return aInteger - Returns total scan counts. 
	 */	    
    
    private int getSelectedFileScanCount(String theFileName, Map theSampleMap) {
    			    	
    	int aScanCount = 0;
    	
    	try {
	     	Map aSampleMap = theSampleMap;
		     	
	     	Iterator aSampleMapIterator = aSampleMap.keySet().iterator();
	     	while(aSampleMapIterator.hasNext())	{
	     		
	     		Map aCycleMap = (Map) aSampleMap.get(aSampleMapIterator.next().toString().trim());
	     		Iterator aCycleMapIterator = aCycleMap.keySet().iterator();
	     			     		
	     		while(aCycleMapIterator.hasNext()) {	     			
		     		
	     			// Each experiment entry counts as one scan, so the result is the total of all
	     			// experiment list sizes across samples and cycles.
	     			List aExpList = (List)aCycleMap.get(Integer.parseInt(aCycleMapIterator.next().toString().trim()));
		     		
		     		for(int i = 0; i < aExpList.size(); i++) {
		     			aScanCount++;
		     		}
	     		}	
	     	}
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
		    
    	return aScanCount;
    }
    
    //checks for mtd file. If file does not exist return false.
    private boolean isMTDFileExists(String theWiffScanFilePath) {
    	
    	// The ".mtd" suffix is appended to the full ".wiff" path, giving "name.wiff.mtd".
    	String aMTDFileLocation = theWiffScanFilePath + ".mtd";
		File aFile = new File(aMTDFileLocation);
        boolean isExists = false;
    	
	    if (aFile.exists()) {
	    	isExists = true;	    	
	    }    	
	    
	    return isExists;
    }
	
	/**
	 * Creates a dialog with all selected file names.
	 * 
	 * @return aLoadWiffScanDialog - Return the Wiff Scan Dialog with all selected file names. 
	 */
    
	public LoadWiffScanDialog createWiffScanDilaog() {

		//its Scan information which needs to load to the dialog box.	
               
        Map aScanDataMap =  null; 
        itsWiffErrorFileList = new ArrayList();
        
		// The message starts at file 1; the loader thread updates it per file as it goes.
		SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsParentFrame, "Load Selected Sample", "Loading samples of file 1 out of "+itsSampleMap.size()+" files...");
					
		LoadMultipleSampleDataProgBar aResults = null;
		aResults = (new LoadMultipleSampleDataProgBar(aSGProgressBarDlg));
		Thread aSearched = new Thread(aResults);		
		itsParentFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SAMPLE"));
        aSearched.start();
        // Blocks until the dialog closes, so the loader thread's results are read only after it
        // has finished or been stopped.
        aSGProgressBarDlg.showSGProgressBarDlg();
        itsParentFrame.getStatusBar().setStatusBarLbl("Ready");
        itsParentFrame.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        
        // option 2 means the user stopped the loading
        if(aSGProgressBarDlg.getOption() == 2) {
        	// Waits for the loader to reach its next stop check, so the maps read next hold only
        	// the files finished before the stop.
        	try {
        		aSearched.join();
        	} catch (InterruptedException e) {
        		Thread.currentThread().interrupt();
        	}
        }
        aScanDataMap =  aResults.getSampleMap();
        Map aSelectedSampleArrayMap = aResults.getSelSampleArrayMap();
        Map aSelectedSampleNameArrayMap = aResults.getSelSampleNameArrayMap();
		itsLoadWiffScanDialog = new LoadWiffScanDialog(itsParentFrame, aSelectedSampleArrayMap, aSelectedSampleNameArrayMap, aScanDataMap, itsScanFilePath, itsScanFileType,"OpennewMSMSprofile.html", itsFolderLocation);
		itsLoadWiffScanDialog.setWiffErrorList(itsWiffErrorFileList);
		aSelectedSampleNameArrayMap = null;
		aSelectedSampleArrayMap = null;
		aScanDataMap = null;
		return itsLoadWiffScanDialog;
	}

	/////////////////////////////////////////////////////////////////////////////
   //////////////////Technical Name : LoadMultipleSampleDataProgBar  //////////
   /////////////////////////////////////////////////////////////////////////////
   //
   // This class used to load seelected sample data.
   /////////////////////////////////////////////////////////////////////////////
   
    private class LoadMultipleSampleDataProgBar implements Runnable {
    	
    	private SGProgressBarDlg aSGProgressBarDlg;
    	int []aSelectedSampleArray ;
    	Map aSelValuesMap = null;
    	Map aSelectedSampleArrayMap = null;
    	Map itsSelectedSampleNameArrayMap = null;
    	    	
    	private LoadMultipleSampleDataProgBar(SGProgressBarDlg theSGProgressBarDlg) {
    	    
    		aSGProgressBarDlg = theSGProgressBarDlg;    		
    	}

    	@Override
    	public void run() {
    		
    		execute();
    	}
    	
    	
    	private void execute(){
    		
	    	try{
	    		// Passing false shows the stop button during loading.
	    		aSGProgressBarDlg.hideStopButton(false);
		    	// Runs in the loader thread, so itsSelectedFileMap and the "_Selected_1" files are
		    	// rebuilt before each load.
		    	prepareAndLoadSelectedFiles();
		    	aSelValuesMap = getSelectedValuesMap();
		    	
		    	aSelectedSampleArrayMap = new LinkedHashMap();
		    	itsSelectedSampleNameArrayMap = new LinkedHashMap(); 
		    	
		    	Iterator aIt = aSelValuesMap.keySet().iterator();
		    	String aWiffScanFilePath;
		    	WiffTxtFileParser aWiffTxtFileParser;
		    	
		    	String aFileSep = System.getProperty("file.separator");
				String aUserDir = System.getProperty("user.dir");
				String aNativeLibFolderName = MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME"); 
				String aBrukerEXEFolderName = MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME");
				String aWiffFileName = MenuBundle.getValue("WIFF_EXE_NAME");
				String aOutputFolderName = MenuBundle.getValue("OUTPUT_FOLDER_NAME");
				
				int aCounter = 1;
				boolean isLoadScanWithPreIonMZGreaterThenZero = false;
		    	 
		    	while(aIt.hasNext()) {
		    		
		    		aSGProgressBarDlg.setMessage("Loading samples of file "+ aCounter++ +" out of "+aSelValuesMap.size()+" files...");
		    		
		    		
		    		String aFileName =  (String)aIt.next();
		    		
			    	Object []selection = (Object[]) aSelValuesMap.get(aFileName);
			    	int itsSelectedSampleSize = selection.length;
			        aSelectedSampleArray = new int[itsSelectedSampleSize];
			        Map aSelectedSampleNameMap= new LinkedHashMap();
			        List aSortedList = new ArrayList();
			        		        
			    	for(int i = 0; i < itsSelectedSampleSize; i++)	{
			    		
			    		String aSelectionStr = selection[i].toString();
			    		// Each selection must contain '#'; the text before it is both the name-map
			    		// key and the one-based sample number.
			    		aSelectedSampleNameMap.put(aSelectionStr.substring(0, aSelectionStr.indexOf("#")), aSelectionStr);
			    		aSelectionStr = aSelectionStr.substring(0, aSelectionStr.indexOf("#"));
			    		// Sample numbers become zero-based here, so "3#..." is stored as 2.
			    		aSelectedSampleArray[i] = Integer.parseInt(aSelectionStr)-1;
			    		aSortedList.add(new Integer(aSelectedSampleArray[i]));
			    	}
			    	
			    	// Sorting rewrites the array in ascending order, so its positions no longer
			    	// line up with the insertion order of aSelectedSampleNameMap.
			    	Collections.sort(aSortedList);
			    	
			    	for(int i = 0; i < aSortedList.size(); i++) {
			    		
			    		aSelectedSampleArray[i] = Integer.parseInt(aSortedList.get(i).toString());
			    	}			    	
			    	
			    	String aScanFilePath = itsScanFilePath+aFileName+".txt";
					// The WIFF path of the sample file in the chosen folder.
					aWiffScanFilePath = itsFolderLocation + File.separator + aFileName + ".wiff";					
					
					// Stop is checked before and after running the external tool, so a stop never
					// interrupts the tool itself.
					if(aSGProgressBarDlg.getOption() == 2) {
				         return;
					}
					
					try {
						
						String aWiffExeName = aUserDir + aFileSep + aNativeLibFolderName + aFileSep + aBrukerEXEFolderName + aFileSep + aWiffFileName;
						String aSelectedScanFilePath = aUserDir + aFileSep + aOutputFolderName + aFileSep;
						aSelectedScanFilePath = aSelectedScanFilePath + aFileName + "_Selected_1" + ".txt";
						
						// The output path's opening quote has no closing quote in this command.
						String aCommand = aWiffExeName + " -getAllScansHeaders " + "\""+aWiffScanFilePath+"\"" + " -o "+ "\"" + aScanFilePath;
						Process aProcess = Runtime.getRuntime().exec(aCommand);
						BufferedReader aBufferedReader = new BufferedReader(new InputStreamReader(aProcess.getInputStream()));
						String aStr = "";
						while((aStr = aBufferedReader.readLine())!=null);
						
						// The "_Selected_1" file written for this WIFF is removed once the tool
						// has run.
						File aFileToBeDeleted = new File(aSelectedScanFilePath);
						if (aFileToBeDeleted.exists()) {			
							aFileToBeDeleted.delete();			
						}
					}catch(Exception e) {
						e.printStackTrace();
					}
					
					aWiffTxtFileParser = new WiffTxtFileParser(isLoadScanWithPreIonMZGreaterThenZero);
					
					if(aSGProgressBarDlg.getOption() == 2) {
				         return;
					}
					
					// The header text file is parsed then deleted, so it exists only between the
					// tool run and this read.
					aWiffTxtFileParser.readFile(aScanFilePath);						
					Map aSampleMap = aWiffTxtFileParser.getSampleMap();			
					
			    	File aFileToBeDeleted = new File(aScanFilePath);
					
					if (aFileToBeDeleted.exists()) {			
						aFileToBeDeleted.delete();			
					}
					
					// A file with no parsed samples or no selected samples goes to the error list
					// instead of the result maps.
					if(aSampleMap.size() > 0 && aSelectedSampleArray.length > 0) {
				    	
				    	itsSelSampleMap.put(aFileName, aSampleMap);
				    	aSelectedSampleArrayMap.put(aFileName, aSelectedSampleArray);
				    	itsSelectedSampleNameArrayMap.put(aFileName, aSelectedSampleNameMap);				    	
				    }
					else {
						
						itsWiffErrorFileList.add(aFileName);						
					}
		    	}
		    	
	    	} catch (Exception theException) {			
	    	       theException.printStackTrace();
	    	}
	    	
	    	// Runs on both normal completion and exceptions, but not after an early return on
	    	// stop.
	    	aSGProgressBarDlg.setProgressBarFinite();
	    	aSGProgressBarDlg.setMessage("Completed");
	    	aSGProgressBarDlg.setButtonTitle("Close");
	    	if(aSGProgressBarDlg.getIsCheckBoxSelected()) {
				  aSGProgressBarDlg.dispose();
			  } else {
				  aSGProgressBarDlg.enableStopOrCloseButton();
			  }
    	}
    	
	    public Map getSampleMap() {
	    	
	    	return itsSelSampleMap;
	    }    	    
	    
	    public Map getSelSampleArrayMap() {
	    	
	    	return aSelectedSampleArrayMap;
	    }    
	    
	    public Map getSelSampleNameArrayMap() {
	    	
	    	return itsSelectedSampleNameArrayMap;
	    }    
    }
    
    
    /**
     * It call the command to load the wiff file data.
     * 
     * @param theFileName - it contain the wiff file name.
     * @param theScanCount - it contain the total scan count passed to the command.
     */
      
    public void generateWiffFileData(String theFileName, int theScanCount){    	
		
		String aFileSep = System.getProperty("file.separator");
		String aUserDir = System.getProperty("user.dir");
		String aNativeLibFolderName = MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME"); 
		String aBrukerEXEFolderName = MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME");
		String aWiffFileName = MenuBundle.getValue("WIFF_EXE_NAME");
		String aOutputFolderName = MenuBundle.getValue("OUTPUT_FOLDER_NAME");
		// The scan count computed here is discarded; the command uses theScanCount as given.
		getSelectedFileScanCount(theFileName, (TreeMap)itsSelectedFileMap.get(theFileName));
		
		String aScanFilePath = itsScanFilePath+theFileName+".txt";    	
		String aWiffScanFilePath = itsFolderLocation + File.separator + theFileName + ".wiff";
		String aWiffExeName = aUserDir + aFileSep + aNativeLibFolderName + aFileSep + aBrukerEXEFolderName + aFileSep + aWiffFileName;
		String aSelectedScanFilePath = aUserDir + aFileSep + aOutputFolderName + aFileSep;
		// This call uses "_Selected_2" as the scan-number file, which is deleted after the tool
		// finishes.
		aSelectedScanFilePath = aSelectedScanFilePath + theFileName + "_Selected_2" + ".txt";
		String aPrecursorFilter = "n";
		String aNewTOFWiff_File = "n";
		
		// A matching ".mtd" file next to the WIFF switches the tool to its new-TOF mode.
		if(isMTDFileExists(aWiffScanFilePath)) {
    		aNewTOFWiff_File = "y";    		
    	}
		
		String aCommand = aWiffExeName + " -getScansData " + "\""+aWiffScanFilePath+"\"" + " -o "+ "\"" + aScanFilePath + "\"" + " -TotalScans " + theScanCount +" -ScansNos " + "\"" +aSelectedScanFilePath + "\"" + " -isPrecursorFilter "+ aPrecursorFilter + " -isNewTOFWiff_File "+ aNewTOFWiff_File;
		try {
			Process aProcess = Runtime.getRuntime().exec(aCommand);
			BufferedReader aBufferedReader = new BufferedReader(new InputStreamReader(aProcess.getInputStream()));
			String aStr = "";
			while((aStr = aBufferedReader.readLine())!=null);
			
			File aFileToBeDeleted = new File(aSelectedScanFilePath);
			if (aFileToBeDeleted.exists()) {			
				aFileToBeDeleted.delete();			
			}
			
		}catch(Exception e) {
		}
    }  
    
    /**
	 * Get the wiff file list along with sample list has been selected.
	 * 
	 * @return aSelValuesMap - contain selected WIFF file along with sample list. 
	 */
    
    private Map getSelectedValuesMap() {
    	
    	Map aSelValuesMap = new HashMap();
    	
    	Iterator aIt =  itsSelectedFileMap.keySet().iterator();    	
    	
    	while(aIt.hasNext()) {    	
	    	String aFileName = (String) aIt.next();    	
	    	List aSelSampleList = new ArrayList();     	 	
	    	// Only sample names are taken; cycle and experiment choices do not reach the loader
	    	// through this map.
	    	aSelSampleList.addAll(((TreeMap)itsSelectedFileMap.get(aFileName)).keySet());
	    	//Prepare map only for those which has selected samples
	    	if(!aSelSampleList.isEmpty()) {    	
	    		aSelValuesMap.put(aFileName, aSelSampleList.toArray());
	    	}
    	}
    	
    	return aSelValuesMap;
    }
    
    /**
     * It return sample map which contain the wiff and its Corresponding sample detail. .
     * 
     * @return itsSelSampleMap -it contain the wiff and its Corresponding sample details.
     */
    
     public Map getSampleMap() {
     	
     	return itsSelSampleMap;
     }
     
// end of class LoadWiffFileUtil    
}
