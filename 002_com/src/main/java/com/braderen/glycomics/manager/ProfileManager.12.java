package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.AgilentCEFFileParser;
import com.braderen.glycomics.data.AgilentCEFSpecifyRangeParams;
import com.braderen.glycomics.data.AgilentFileData;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ParseWiffFile;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProfileManager extends AbstractManager
{
	/** Loads profiles from Agilent CEF files in the background and adds them to the project tree */
	private class MultiFileSelLoadAgilentCEFScanPrgBarClass implements Runnable
	{
	private SGProgressBarDlg itsSGPrgBarDlg;
	private Map itsFilePathSelectedScanInfoMap;
	private Map itsFileNameAgilentCEFSpecifyRangeParamsMap;
	private int itsTotalNoOfScansToBeLoaded;
	private AgilentCEFSpecifyRangeParams itsAgilentCEFSpecifyRangeParams;
	private boolean itsIsBatchMode = false;
	private boolean itsIsStructNodeSel = false;
	
	/**
	 * Constructor
	 * @param theSGProgressBarDlg
	 * @param theFilePathSelectedScanInfoMap
	 */
	MultiFileSelLoadAgilentCEFScanPrgBarClass(SGProgressBarDlg theSGProgressBarDlg, Map theFilePathSelectedScanInfoMap, int theTotalNoOfScansToBeLoaded,Map theFileNameAgilentCEFSpecifyRangeParamsMap)
	{
		itsSGPrgBarDlg = theSGProgressBarDlg;
		itsFilePathSelectedScanInfoMap = theFilePathSelectedScanInfoMap;
		itsTotalNoOfScansToBeLoaded = theTotalNoOfScansToBeLoaded;
		itsFileNameAgilentCEFSpecifyRangeParamsMap = theFileNameAgilentCEFSpecifyRangeParamsMap;
		itsIsBatchMode = false; // false because its load scan for single/multiple files
		// True only when the current project-tree selection path contains the DRAW_GALMETIA_TITLE
		// text; a tree with no selection would make getSelectionPath() null and fail here. While
		// true, file info is not stored in the profile module.
		itsIsStructNodeSel = itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree().getSelectionPath().toString().
																indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))!=-1;
		
	}
	
	MultiFileSelLoadAgilentCEFScanPrgBarClass(SGProgressBarDlg theSLProgressBarDlg, AgilentCEFSpecifyRangeParams theAgilentCEFSpecifyRangeParams)
	{
		itsSGPrgBarDlg = theSLProgressBarDlg;
		itsAgilentCEFSpecifyRangeParams = theAgilentCEFSpecifyRangeParams;
		itsIsBatchMode = true;// true because its batch mode load
		itsIsStructNodeSel = itsTopFrame.itsProjectGUI.getProjectTreePanel().getProjectTree().getSelectionPath().toString().
																indexOf(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))!=-1;
	}
	
	//----------
	// Run
	//----------
	public void run() 
	{
		AgilentCEFFileParser aAgilentCEFFileParser = new AgilentCEFFileParser(itsTopFrame.getGalmetiaManager().getXMLParameter().getAdductList(),itsIsGlycoPeptideCase,itsIsStructNodeSel);
		List aToBeAddedInTreeProfileNoListsList = null;
		
		boolean isAnyProfileAlreadyLoaded = false;
		boolean isAnyNewScanLoaded = false;
		boolean aIsWholeTreeToReload = true;
		AgilentFileData aFileDataObj = null;
		
		if(itsIsBatchMode) // Load File In Batch Mode i.e. select all scans in batch mode
		{
			boolean isMSDataOnlyToBeLoaded = false;
			boolean isMSMSDataOnlyToBeLoaded = false;
			if(itsAgilentCEFSpecifyRangeParams != null)
			{
				if(itsAgilentCEFSpecifyRangeParams.getMSLevelToBeLoaded() == 1)
				{
					isMSDataOnlyToBeLoaded = true;
				}
				else if(itsAgilentCEFSpecifyRangeParams.getMSLevelToBeLoaded() == 2)
				{
					isMSMSDataOnlyToBeLoaded = true;
				}
			}
			
			File aSelectedFile = null;
			String aSelFileName = "";
			List aAlreadyLoadedScanNoList = null;
			int aTotalNoOfProfileAlreadyLoaded  = 0;
		
			try
			{
				// If the query fails the count stays 0, and the parser and the limit check start
				// from zero profiles.
				aTotalNoOfProfileAlreadyLoaded = itsProfileModule.getMaxProfileNumber();
			}
			catch(SQLException theSQLException)
			{
				theSQLException.printStackTrace();
			}
			
			// First Find whether all are already loaded or not 
			int aTotalNoOfAlreadyLoadedFiles = 0;
			for (int i=0; i < itsMultipleFileArray.length; i++)
			{
				aSelectedFile = itsMultipleFileArray[i];
				aSelFileName = new File(aSelectedFile.toString()).getName();
			
				if(aSelFileName.indexOf(".") != -1)
				{
					// Cut at the first dot, so "a.b.cef" gives "a"; the file lookups use this
					// stem.
					aSelFileName = aSelFileName.substring(0,aSelFileName.indexOf('.'));
				}
			
				// The first pass only counts files with scans already loaded, so the second pass
				// knows from the start whether to collect per-file profile numbers.
				aAlreadyLoadedScanNoList = getAlreadyLoadedScanNoList(aSelFileName,9);
				
				if(aAlreadyLoadedScanNoList.size() > 0)
				{
					isAnyProfileAlreadyLoaded = true;
					aTotalNoOfAlreadyLoadedFiles++;
				}
			}
			
			// When every selected file already has scans loaded, this flag is cleared; run() never
			// reads it afterwards.
			if(aTotalNoOfAlreadyLoadedFiles == itsMultipleFileArray.length)
			{
				aIsWholeTreeToReload = false;
			}
			
			if(!isAnyProfileAlreadyLoaded)
			{
				// A per-file list is built only when nothing was loaded before; otherwise the list
				// stays null and the tree is refreshed from the module's last profile further
				// down.
				aToBeAddedInTreeProfileNoListsList = new ArrayList();
			}
			
			for (int i=0; i < itsMultipleFileArray.length; i++)
		   	{
				aSelectedFile = itsMultipleFileArray[i];
				aSelFileName = new File(aSelectedFile.toString()).getName();
				
				itsSGPrgBarDlg.setMessage("Loading File "+aSelFileName);
				
				if(aSelFileName.indexOf(".") != -1)
				{
					aSelFileName = aSelFileName.substring(0,aSelFileName.indexOf('.'));
				}
			
				aAlreadyLoadedScanNoList = getAlreadyLoadedScanNoList(aSelFileName,9);
				
				{
					List aTempToBeAddedInTreeProfileNoList;
					
					// A file with earlier scans reuses its stored data object so its
					// compound-to-scan map is extended, and it is updated in place. A new file
					// gets a fresh object, which is added only when the parse returned profiles.
					if(aAlreadyLoadedScanNoList.size() > 0) // means At least one scan already loaded
					{
						aFileDataObj = ((MSProfileModule)itsProfileModule).getAgilentFileDataObject(aSelFileName);
						aFileDataObj.setPath(aSelectedFile.toString());
				    	aTempToBeAddedInTreeProfileNoList = aAgilentCEFFileParser.parseFileInBatchMode(aSelectedFile.getPath(),(MSProfileModule)itsProfileModule, itsSGPrgBarDlg,aTotalNoOfProfileAlreadyLoaded,itsAgilentCEFSpecifyRangeParams,aAlreadyLoadedScanNoList,isMSDataOnlyToBeLoaded,isMSMSDataOnlyToBeLoaded,aFileDataObj.getCompoundNoScanNosListMap());
				    	if(!itsIsGlycoPeptideCase && !itsIsStructNodeSel)
				    	{
				    		((MSProfileModule)itsProfileModule).updateAgilentFileDataObject(aSelFileName,aFileDataObj); 
				    	}
					}
					else
					{
						aFileDataObj = new AgilentFileData();
						aFileDataObj.setPath(aSelectedFile.toString());
						aTempToBeAddedInTreeProfileNoList = aAgilentCEFFileParser.parseFileInBatchMode(aSelectedFile.getPath(),(MSProfileModule)itsProfileModule, itsSGPrgBarDlg,aTotalNoOfProfileAlreadyLoaded,itsAgilentCEFSpecifyRangeParams,aAlreadyLoadedScanNoList,isMSDataOnlyToBeLoaded,isMSMSDataOnlyToBeLoaded,aFileDataObj.getCompoundNoScanNosListMap());
						if(aTempToBeAddedInTreeProfileNoList.size() > 0)
						{
							if(!itsIsGlycoPeptideCase && !itsIsStructNodeSel)
							{
								((MSProfileModule)itsProfileModule).addAgilentFileInfo(aSelFileName,aFileDataObj);
							}
						}
					}
					
					if(aTempToBeAddedInTreeProfileNoList.size() > 0)
			    	{
						isAnyNewScanLoaded = true;
						if(!isAnyProfileAlreadyLoaded)
						{
							// Only the first profile number of each file is kept, as a one-element
							// view over the parser's list; the tree adds one entry per file from
							// these.
							aToBeAddedInTreeProfileNoListsList.add((aTempToBeAddedInTreeProfileNoList.subList(0,1)));
						}
			    	}
					else
					{
						// Files that added no profiles are logged by stem name.
						itsMSGLogFileList.add(aSelFileName);
					}
					
					aAlreadyLoadedScanNoList = null;
					System.gc();
						
					// Advances the starting profile number handed to the parser for the next file.
					aTotalNoOfProfileAlreadyLoaded += aTempToBeAddedInTreeProfileNoList.size();
					
					// Exact equality test: if one file pushes the running count past
					// MAX_PROFILE_ALLOWED without landing on it, the loop goes on to the next
					// file.
					if(aTotalNoOfProfileAlreadyLoaded == MAX_PROFILE_ALLOWED)
					{
						break;
					}
					
					// Any option other than 0 means the dialog's stop button was pressed, so
					// remaining files are skipped; the current file is already finished.
					if(itsSGPrgBarDlg.getOption() != 0)
					{
						break;
					}
				}
			 }
		}
		else
		{
			Iterator aIt = itsFilePathSelectedScanInfoMap.keySet().iterator();
			
			String aFilePath;
			
			// First Find whether all are already loaded or not 
			int aTotalNoOfAlreadyLoadedFiles = 0;
			
			while(aIt.hasNext())
			{
				aFilePath = (String)aIt.next();
			
				// Stem is taken between the last separator and the last dot, unlike batch mode,
				// which cuts at the first dot. A path without a dot throws here.
				String aSelFileName = aFilePath.substring(aFilePath.lastIndexOf(System.getProperty("file.separator"))+1,aFilePath.lastIndexOf("."));
			
				// itsAlreadyLoadedScanNoListMap must hold an entry for every selected file stem; a
				// missing key throws a NullPointerException.
				if(((List)itsAlreadyLoadedScanNoListMap.get(aSelFileName)).size() > 0)
				{
					isAnyProfileAlreadyLoaded = true;
					aTotalNoOfAlreadyLoadedFiles++;
				}
			}
			
			if(aTotalNoOfAlreadyLoadedFiles == itsFilePathSelectedScanInfoMap.size())
			{
				aIsWholeTreeToReload = false;
			}
			
			if(!isAnyProfileAlreadyLoaded)
			{
				aToBeAddedInTreeProfileNoListsList = new ArrayList();
			}
			
			// A fresh iterator is needed because the counting pass used up the first one.
			aIt = itsFilePathSelectedScanInfoMap.keySet().iterator();
			
			int aMaxProfileNo  = -1;
			List aMaxProfileNoList = null;
			
		   while(aIt.hasNext())
		   {
				aFilePath = (String)aIt.next();
			
				String aSelFileName = aFilePath.substring(aFilePath.lastIndexOf(System.getProperty("file.separator"))+1,aFilePath.lastIndexOf("."));
			
				if(((List)itsAlreadyLoadedScanNoListMap.get(aSelFileName)).size() > 0)
				{
					aFileDataObj = ((MSProfileModule)itsProfileModule).getAgilentFileDataObject(aSelFileName);
					aFileDataObj.setPath(aFilePath);
					// parseFile returns the highest new profile number, or a value of 0 or less
					// when none was added.
					aMaxProfileNo = aAgilentCEFFileParser.parseFile(aFilePath,(Map)itsFilePathSelectedScanInfoMap.get(aFilePath),(MSProfileModule)itsProfileModule,itsSGPrgBarDlg,itsTotalNoOfScansToBeLoaded,(AgilentCEFSpecifyRangeParams)itsFileNameAgilentCEFSpecifyRangeParamsMap.get(aFilePath),aFileDataObj.getCompoundNoScanNosListMap());
					if(!itsIsGlycoPeptideCase && !itsIsStructNodeSel)
			    	{
			    		((MSProfileModule)itsProfileModule).updateAgilentFileDataObject(aSelFileName,aFileDataObj);
			    	}
				}
				else
				{
					aFileDataObj = new AgilentFileData();
					aFileDataObj.setPath(aFilePath);
					aMaxProfileNo = aAgilentCEFFileParser.parseFile(aFilePath,(Map)itsFilePathSelectedScanInfoMap.get(aFilePath),(MSProfileModule)itsProfileModule,itsSGPrgBarDlg,itsTotalNoOfScansToBeLoaded,(AgilentCEFSpecifyRangeParams)itsFileNameAgilentCEFSpecifyRangeParamsMap.get(aFilePath),aFileDataObj.getCompoundNoScanNosListMap());
					if(aMaxProfileNo > 0)
					{
						if(!itsIsGlycoPeptideCase && !itsIsStructNodeSel)
				    	{
							((MSProfileModule)itsProfileModule).addAgilentFileInfo(aSelFileName,aFileDataObj);
				    	}
					}
				}
				
				if(aMaxProfileNo > 0)
				{
					isAnyNewScanLoaded = true;
					if(!isAnyProfileAlreadyLoaded)
					{
						aMaxProfileNoList = new ArrayList();
						// Unlike batch mode, each entry here holds the file's maximum profile
						// number, not its first.
						aMaxProfileNoList.add(new Integer(aMaxProfileNo));
						aToBeAddedInTreeProfileNoListsList.add(aMaxProfileNoList);
					}
				}
				else
				{
					itsMSGLogFileList.add(aFilePath.substring(aFilePath.lastIndexOf(System.getProperty("file.separator"))+1,aFilePath.lastIndexOf(".")));
				}
		   }
		}
	
		 // Add the Parsed scans to the Tree
		 DefaultMutableTreeNode aSelectedNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
		
		 // Profiles are added to the tree only when the selected node is the profile root or its
		 // last leaf is a profile node.
		 if(aSelectedNode.getLastLeaf() instanceof ProfileTreeNode || aSelectedNode.equals(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode()))
		 {
			 // Stop is disabled first so the tree update cannot be interrupted halfway.
			 itsSGPrgBarDlg.disableStopOrCloseButton();
			 itsSGPrgBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE"));
			 
			 if(aToBeAddedInTreeProfileNoListsList != null)
			 {
				 {
					 itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(aToBeAddedInTreeProfileNoListsList);
				 }
			 }
			 else if(isAnyNewScanLoaded)
			 {
				try
				{
					// Refreshes from the last stored profile, taking its parent name and file
					// type, since no per-file list was collected in this case.
					int aLastProfileNo = ((MSProfileModule)getProfileModule()).lastProfileNo();
					
					String aParentName = ((MSProfileModule)getProfileModule()).getParentName(aLastProfileNo);
				
					String aFileType = ((MSProfileModule)getProfileModule()).getFileType(aLastProfileNo);
					
					List aProfileTreeNodeList = ((MSProfileModule)getProfileModule()).getLoadProfileTreeNodeList();
				
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList,aParentName, aFileType,aLastProfileNo,true,true);
				}
				catch(Exception theException)
				{
					theException.printStackTrace();
				}
			 }
		}	
			
		// Always reached, even after a stop or failure, so the dialog always ends in its completed
		// state.
		itsTopFrame.setErrorFlag(false);
		
		itsSGPrgBarDlg.setProgressBarFinite();
		itsSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
		itsSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
		
		// The checkbox chooses between closing the dialog at once and leaving it open with a Close
		// button.
		if(itsSGPrgBarDlg.getIsCheckBoxSelected()) 
		{
			itsSGPrgBarDlg.dispose();
		}
		else
		{
		  itsSGPrgBarDlg.enableStopOrCloseButton();
		}
	 }
	}
	
	/** set load type */
	public void setLoadType(int theLoadType)
	{
		itsLoadType = theLoadType;
	}
	
	/** set the Multiple Agilent File Array */
	public void  setMultipleFileArray(File[] theMultipleFileArray)
	{
		itsMultipleFileArray = theMultipleFileArray;
	}
	

	/** set the name of the Wiff File */
	public void setWiffFileName(String theWiffFileName)
	{
		itsWiffFileName = theWiffFileName;
	}
	
	/** get the name of the Wiff File */
	public String getWiffFileName()
	{
		return itsWiffFileName;
	}
	
	
	/** GenerateFinal Output */
	public void generateFinalOutput(String theWiffFileLocation,int[] theSelSampleArray)
	{
		File aTempFile = new File(getWiffFileName().toString());
		String aFileName = aTempFile.getName();
		// Throws if the file name has no dot. Otherwise the output is named after the part before
		// the first dot, e.g. "run.1.wiff" gives "run.txt" in the output folder.
		aFileName = aFileName.substring(0,aFileName.indexOf('.'));
		
		String aOutputFile = itsTopFrame.getOutputFolder()+aFileName+".txt";
		
		ParseWiffFile aParseWiffFile = new ParseWiffFile(getWiffFileName(),aOutputFile);
		aParseWiffFile.generateFinalTextFile(theSelSampleArray);
	}

	/** GenerateFinal Output */
	public void generateFinalOutputNew(String theWiffFileLocation,TreeMap theSelSampleMap,int[] theSampleNoArr,boolean theIsLoadWithPrecIonMzOnly)
	{
		File aTempFile = new File(theWiffFileLocation);
		String aFileName = aTempFile.getName();
		// Same naming rule as generateFinalOutput, but the path comes from the argument, not the
		// stored Wiff file name.
		aFileName = aFileName.substring(0,aFileName.indexOf('.'));
	
		String aOutputFile = itsTopFrame.getOutputFolder()+aFileName+".txt";
	
		ParseWiffFile aParseWiffFile = new ParseWiffFile(theWiffFileLocation,aOutputFile,theIsLoadWithPrecIonMzOnly);
		aParseWiffFile.setSampleMap(theSelSampleMap);
		aParseWiffFile.generateFinalTextFile(theSampleNoArr);
	}
	
	
	/** get Is GlycoPeptide */
	public boolean getIsGlycoPeptide()
	{
		return itsIsGlycoPeptideCase;
	}
	
	/** get the XLS Profile Map */
	private Map getXLSProfileMap()
	{
		return itsXLSProfileMap;
	}

	/** set Relative Intensity */
	public void setRelIntensity(double theRelIntensity)
	{
		itsRelIntensity = theRelIntensity;
	}

	/** set Relative Intensity Percent Check box */
	public void setRelIntensityPercentCheck(boolean theIsIntensityPercentCheck)
	{
		itsIsRelIntensityPercentCheck = theIsIntensityPercentCheck;
	}
	
	public static int MAX_PROFILE_ALLOWED = 50000;
	
	/**
	 * Returns true when adding theCount profiles would exceed MAX_PROFILE_ALLOWED, e.g. 49990
	 * loaded plus 20 is 50010, giving true. A failed query also returns true, so loading is
	 * refused.
	 */
	public boolean checkProfileLoaded(int theCount)
	{
		try
		{
			int aCount = itsProfileModule.getMaxProfileNumber() + theCount;
		
			if(aCount <= MAX_PROFILE_ALLOWED)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return true;
		}
	}

	/** get the total number of profiles loaded */
	public int getTotalProfilesLoaded()
	{
		// Returns 0 when the query fails, so callers cannot tell that apart from an empty project.
		try
		{
			return itsProfileModule.getMaxProfileNumber();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * addToRowVector
	 */
	private void addToRowVector(Map theNewProfileMap,int theProfileNo)
	{
		// One row vector is created outside the loop, so every entry's seven fields pile up in the
		// same vector, and it is added once per entry.
		Vector aRowVector = new Vector();
		Vector aMByZIntensityVctr = null;
		String aProfileName = "";
	
		// Keys are the strings "1" to "n" matching the map size; a gap in the numbering gives null
		// and a NullPointerException.
		for (int i = 0; i <theNewProfileMap.size(); i++)
		{
			aMByZIntensityVctr = (Vector)theNewProfileMap.get((i+1)+"");
			double aPrecursorIonMZ = 0.0;
			// Index 2 holds the name and optional index 3 a Double precursor m/z. A value of 0.0
			// is treated as absent and shown as an empty string.
			aProfileName = aMByZIntensityVctr.get(2).toString();
			
			if(aMByZIntensityVctr.size() > 3)
			{
				aPrecursorIonMZ = ((Double)aMByZIntensityVctr.get(3)).doubleValue();
			}
			aRowVector.add(aProfileName);
			
			if(aPrecursorIonMZ != 0.0)
			{
				aRowVector.add(aPrecursorIonMZ+"");
			}
			else
			{
				aRowVector.add("");
			}
			
			aRowVector.add("");
			
			if(aPrecursorIonMZ != 0.0)
			{
				aRowVector.add(aPrecursorIonMZ+"");
			}
			else
			{
				aRowVector.add("");
			}
			
			aRowVector.add("");
			
			aRowVector.add(new Integer(theProfileNo));
			aRowVector.add(theNewProfileMap);
		
			itsProfileRowsVector.add(aRowVector);
		}
	 }

	/*
	 * Multiple file selection list
	 */
	private File[] itsMultipleFileArray = null;
	
	private int itsLoadType = 1;
	private ProfileModule itsProfileModule;
	private TopFrame itsTopFrame ;
	
	private String itsWiffFileName;
	
	private List itsMSGLogFileList = new ArrayList();
	
	private Map itsAlreadyLoadedScanNoListMap = new HashMap();
	
	private boolean itsIsGlycoPeptideCase = false;
	
	/** XLS Profile Map */
	Map itsXLSProfileMap;
	
	private double itsRelIntensity = 0.0;
	
	private Vector itsProfileRowsVector = new Vector();
	
	private boolean itsIsRelIntensityPercentCheck;
}
