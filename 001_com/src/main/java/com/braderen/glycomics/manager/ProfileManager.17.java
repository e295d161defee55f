package com.braderen.glycomics.manager;

import com.braderen.glycomics.control.AgilentCEFFileParser;
import com.braderen.glycomics.data.AgilentCEFSpecifyRangeParams;
import com.braderen.glycomics.data.AgilentFileData;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.LastSearchParamsModule;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ParseWiffFile;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("profileManager")
public class ProfileManager extends AbstractManager {
	/**
	 * Files chosen for batch loading; this must be set before a batch-mode loader runs.
	 */
	private File[] itsMultipleFileArray = null;

	private List itsMSGLogFileList = new ArrayList<>();

	/**
	 * Maps a file name without its extension to the scan numbers already loaded from it, used in
	 * per-scan mode.
	 */
	private Map itsAlreadyLoadedScanNoListMap = new HashMap<>();

	private boolean itsIsGlycoPeptideCase = false;

	/**
	 * Upper limit on the total profile count; batch loading stops when the count reaches it.
	 */
	public static int MAX_PROFILE_ALLOWED = 50000;

	/**
	 * <Code>msProfileInfoModule</Code> msProfileInfoModule class object.
	 */
	@Autowired
	private MSProfileInfoModule msProfileInfoModule;

	@Autowired
	private LastSearchParamsModule lastSearchParamsModule;

	/**
	 * Loads Agilent CEF files in the background, either all selected files in
	 * batch mode or the selected scans of each file.
	 */
	private class MultiFileSelLoadAgilentCEFScanPrgBarClass implements Runnable {
		private SGProgressBarDlg itsSGPrgBarDlg;
		private Map itsFilePathSelectedScanInfoMap;
		private Map itsFileNameAgilentCEFSpecifyRangeParamsMap;
		private int itsTotalNoOfScansToBeLoaded;
		private AgilentCEFSpecifyRangeParams itsAgilentCEFSpecifyRangeParams;
		private boolean itsIsBatchMode = false;
		private boolean itsIsStructNodeSel = false;

		/**
		 * Per-scan mode: each file path maps to its selected scan info and its own range
		 * parameters.
		 */
		MultiFileSelLoadAgilentCEFScanPrgBarClass(
				SGProgressBarDlg theSGProgressBarDlg,
				Map theFilePathSelectedScanInfoMap,
				int theTotalNoOfScansToBeLoaded,
				Map theFileNameAgilentCEFSpecifyRangeParamsMap) {
			this.itsSGPrgBarDlg = theSGProgressBarDlg;
			this.itsFilePathSelectedScanInfoMap = theFilePathSelectedScanInfoMap;
			this.itsTotalNoOfScansToBeLoaded = theTotalNoOfScansToBeLoaded;
			this.itsFileNameAgilentCEFSpecifyRangeParamsMap = theFileNameAgilentCEFSpecifyRangeParamsMap;
			this.itsIsBatchMode = false;
			// The load counts as under the structure node when the selected tree path contains the
			// draw-galmetia title; this needs a selection, or getSelectionPath returns null and the
			// call throws.
			this.itsIsStructNodeSel = ProfileManager.this.itsTopFrame.itsProjectGUI
					.getProjectTreePanel().getProjectTree().getSelectionPath()
					.toString().indexOf(
							MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
		}

		/**
		 * Batch mode: every file in the multiple-file array is loaded with the same range
		 * parameters.
		 */
		MultiFileSelLoadAgilentCEFScanPrgBarClass(
				SGProgressBarDlg theSLProgressBarDlg,
				AgilentCEFSpecifyRangeParams theAgilentCEFSpecifyRangeParams) {
			this.itsSGPrgBarDlg = theSLProgressBarDlg;
			this.itsAgilentCEFSpecifyRangeParams = theAgilentCEFSpecifyRangeParams;
			this.itsIsBatchMode = true;
			this.itsIsStructNodeSel = ProfileManager.this.itsTopFrame.itsProjectGUI
					.getProjectTreePanel().getProjectTree().getSelectionPath()
					.toString().indexOf(
							MenuBundle.getValue("DRAW_GALMETIA_TITLE")) != -1;
		}

		public void run() {
			AgilentCEFFileParser aAgilentCEFFileParser = new AgilentCEFFileParser(
					ManagerFactory.getGalmetiaManager().getXMLParameter()
							.getAdductList(),
					ProfileManager.this.itsIsGlycoPeptideCase,
					this.itsIsStructNodeSel);
			List aToBeAddedInTreeProfileNoListsList = null;
			boolean isAnyProfileAlreadyLoaded = false;
			boolean isAnyNewScanLoaded = false;
			boolean aIsWholeTreeToReload = true;
			AgilentFileData aFileDataObj = null;

			if (this.itsIsBatchMode) {
				boolean isMSDataOnlyToBeLoaded = false;
				boolean isMSMSDataOnlyToBeLoaded = false;
				if (this.itsAgilentCEFSpecifyRangeParams != null) {
					// MS level 1 loads only MS data and level 2 only MS/MS data; any other value,
					// or no parameters, loads both.
					if (this.itsAgilentCEFSpecifyRangeParams
							.getMSLevelToBeLoaded() == 1) {
						isMSDataOnlyToBeLoaded = true;
					} else if (this.itsAgilentCEFSpecifyRangeParams
							.getMSLevelToBeLoaded() == 2) {
						isMSMSDataOnlyToBeLoaded = true;
					}
				}
				File aSelectedFile = null;
				String aSelFileName = "";
				List aAlreadyLoadedScanNoList = null;
				int aTotalNoOfProfileAlreadyLoaded = 0;
				try {
					// If the maximum profile number cannot be read, counting starts from 0 and the
					// error is only printed.
					aTotalNoOfProfileAlreadyLoaded = ProfileManager.this
							.getMsProfileInfoModule().getMaxProfileNumber();
				} catch (SQLException theSQLException) {
					theSQLException.printStackTrace();
				}
				int aTotalNoOfAlreadyLoadedFiles = 0;
				for (int i = 0; i < ProfileManager.this.itsMultipleFileArray.length; i++) {
					aSelectedFile = ProfileManager.this.itsMultipleFileArray[i];
					aSelFileName = new File(aSelectedFile.toString()).getName();
					// The name is cut at its first dot, so "a.b.cef" becomes "a".
					if (aSelFileName.indexOf(".") != -1) {
						aSelFileName = aSelFileName.substring(0, aSelFileName
								.indexOf('.'));
					}
					aAlreadyLoadedScanNoList = ProfileManager.this
							.getAlreadyLoadedScanNoList(aSelFileName, 9);
					if (aAlreadyLoadedScanNoList.size() > 0) {
						isAnyProfileAlreadyLoaded = true;
						aTotalNoOfAlreadyLoadedFiles++;
					}
				}
				// When every selected file already has profiles, only the new profiles are added
				// and the whole tree is not reloaded.
				if (aTotalNoOfAlreadyLoadedFiles == ProfileManager.this.itsMultipleFileArray.length) {
					aIsWholeTreeToReload = false;
				}

				// A fresh list is used only when no file was loaded before; otherwise the tree is
				// refreshed from the database after the loop, so this stays null.
				if (!isAnyProfileAlreadyLoaded) {
					aToBeAddedInTreeProfileNoListsList = new ArrayList();
				}

				for (int i = 0; i < ProfileManager.this.itsMultipleFileArray.length; i++) {
					aSelectedFile = ProfileManager.this.itsMultipleFileArray[i];
					aSelFileName = new File(aSelectedFile.toString()).getName();
					this.itsSGPrgBarDlg.setMessage("Loading File "
							+ aSelFileName);
					if (aSelFileName.indexOf(".") != -1) {
						aSelFileName = aSelFileName.substring(0, aSelFileName
								.indexOf('.'));
					}
					aAlreadyLoadedScanNoList = ProfileManager.this
							.getAlreadyLoadedScanNoList(aSelFileName, 9);
					List aTempToBeAddedInTreeProfileNoList;
					if (aAlreadyLoadedScanNoList.size() > 0) {
						// An earlier load of this file exists, so its stored data object is reused
						// and the already loaded scan numbers are passed on, letting the parser
						// skip them.
						aFileDataObj = ProfileManager.this
								.getAgilentFileInfoModule()
								.getAgilentFileDataObject(aSelFileName);
						aFileDataObj.setPath(aSelectedFile.toString());
						aTempToBeAddedInTreeProfileNoList = aAgilentCEFFileParser
								.parseFileInBatchMode(aSelectedFile.getPath(),
										ProfileManager.this
												.getMsProfileInfoModule(),
										this.itsSGPrgBarDlg,
										aTotalNoOfProfileAlreadyLoaded,
										this.itsAgilentCEFSpecifyRangeParams,
										aAlreadyLoadedScanNoList,
										isMSDataOnlyToBeLoaded,
										isMSMSDataOnlyToBeLoaded,
										aFileDataObj
												.getCompoundNoScanNosListMap());
						// Stored file info is only written for plain galmetia loads; glycopeptide
						// loads and loads under the structure node leave it unchanged.
						if ((!(ProfileManager.this.itsIsGlycoPeptideCase))
								&& (!(this.itsIsStructNodeSel))) {
							ProfileManager.this.getAgilentFileInfoModule()
									.updateAgilentFileDataObject(aSelFileName,
											aFileDataObj);
						}
					} else {
						aFileDataObj = new AgilentFileData();
						aFileDataObj.setPath(aSelectedFile.toString());
						aTempToBeAddedInTreeProfileNoList = aAgilentCEFFileParser
								.parseFileInBatchMode(aSelectedFile.getPath(),
										ProfileManager.this
												.getMsProfileInfoModule(),
										this.itsSGPrgBarDlg,
										aTotalNoOfProfileAlreadyLoaded,
										this.itsAgilentCEFSpecifyRangeParams,
										aAlreadyLoadedScanNoList,
										isMSDataOnlyToBeLoaded,
										isMSMSDataOnlyToBeLoaded,
										aFileDataObj
												.getCompoundNoScanNosListMap());
						// A new file is recorded only when at least one profile came out of it, so
						// files that yielded nothing leave no stored entry.
						if ((aTempToBeAddedInTreeProfileNoList.size() > 0)
								&& (!(ProfileManager.this.itsIsGlycoPeptideCase))
								&& (!(this.itsIsStructNodeSel))) {
							ProfileManager.this.getAgilentFileInfoModule()
									.addAgilentFileInfo(aSelFileName,
											aFileDataObj);
						}
					}
					if (aTempToBeAddedInTreeProfileNoList.size() > 0) {
						isAnyNewScanLoaded = true;
						if (!isAnyProfileAlreadyLoaded) {
							// Only the first profile number of each file is kept for the tree; for
							// example a file giving profiles 12, 13 and 14 adds the list [12].
							aToBeAddedInTreeProfileNoListsList
									.add(aTempToBeAddedInTreeProfileNoList
											.subList(0, 1));
						}
					} else {
						// Files that gave no new profile are collected here so they can be
						// reported afterwards.
						ProfileManager.this.itsMSGLogFileList
								.add(aSelFileName);
					}
					aAlreadyLoadedScanNoList = null;
					System.gc();
					// The running total moves on by the number of profiles this file produced, so
					// the next file's numbering starts after them.
					aTotalNoOfProfileAlreadyLoaded += aTempToBeAddedInTreeProfileNoList
							.size();
					// Loading stops once the total equals the profile limit exactly, or once the
					// dialog option is no longer 0. A total that jumps past the limit without
					// equalling it does not stop the loop.
					if ((ProfileManager.MAX_PROFILE_ALLOWED == aTotalNoOfProfileAlreadyLoaded)
							|| (this.itsSGPrgBarDlg.getOption() != 0)) {
						break;
					}
				}
			} else {
				Iterator aIt = this.itsFilePathSelectedScanInfoMap.keySet()
						.iterator();
				int aTotalNoOfAlreadyLoadedFiles = 0;
				while (aIt.hasNext()) {
					String aFilePath = (String) aIt.next();
					// The file name is taken between the last path separator and the last dot; a
					// path with no dot makes lastIndexOf return -1, and substring then throws.
					String aSelFileName = aFilePath.substring(aFilePath
							.lastIndexOf(System.getProperty("file.separator")) + 1,
							aFilePath.lastIndexOf("."));
					// Every selected file name must have an entry in the already loaded map; a
					// missing entry gives null and this line throws.
					if (((List) ProfileManager.this.itsAlreadyLoadedScanNoListMap
							.get(aSelFileName)).size() > 0) {
						isAnyProfileAlreadyLoaded = true;
						aTotalNoOfAlreadyLoadedFiles++;
					}
				}
				if (aTotalNoOfAlreadyLoadedFiles == this.itsFilePathSelectedScanInfoMap
						.size()) {
					aIsWholeTreeToReload = false;
				}

				if (!isAnyProfileAlreadyLoaded) {
					aToBeAddedInTreeProfileNoListsList = new ArrayList();
				}
				aIt = this.itsFilePathSelectedScanInfoMap.keySet().iterator();
				int aMaxProfileNo = -1;
				List aMaxProfileNoList = null;
				while (aIt.hasNext()) {
					String aFilePath = (String) aIt.next();
					String aSelFileName = aFilePath.substring(aFilePath
							.lastIndexOf(System.getProperty("file.separator")) + 1,
							aFilePath.lastIndexOf("."));
					if (((List) ProfileManager.this.itsAlreadyLoadedScanNoListMap
							.get(aSelFileName)).size() > 0) {
						aFileDataObj = ProfileManager.this
								.getAgilentFileInfoModule()
								.getAgilentFileDataObject(aSelFileName);
						aFileDataObj.setPath(aFilePath);
						// In this mode the parser returns the highest profile number it created; a
						// value of 0 or less means nothing was loaded from the file.
						aMaxProfileNo = aAgilentCEFFileParser
								.parseFile(aFilePath,
										(Map) this.itsFilePathSelectedScanInfoMap
												.get(aFilePath),
										ProfileManager.this
												.getMsProfileInfoModule(),
										this.itsSGPrgBarDlg,
										this.itsTotalNoOfScansToBeLoaded,
										(AgilentCEFSpecifyRangeParams) this.itsFileNameAgilentCEFSpecifyRangeParamsMap
												.get(aFilePath),
										aFileDataObj
												.getCompoundNoScanNosListMap());
						if ((!(ProfileManager.this.itsIsGlycoPeptideCase))
								&& (!(this.itsIsStructNodeSel))) {
							ProfileManager.this.getAgilentFileInfoModule()
									.updateAgilentFileDataObject(aSelFileName,
											aFileDataObj);
						}
					} else {
						aFileDataObj = new AgilentFileData();
						aFileDataObj.setPath(aFilePath);
						aMaxProfileNo = aAgilentCEFFileParser
								.parseFile(aFilePath,
										(Map) this.itsFilePathSelectedScanInfoMap
												.get(aFilePath),
										ProfileManager.this
												.getMsProfileInfoModule(),
										this.itsSGPrgBarDlg,
										this.itsTotalNoOfScansToBeLoaded,
										(AgilentCEFSpecifyRangeParams) this.itsFileNameAgilentCEFSpecifyRangeParamsMap
												.get(aFilePath),
										aFileDataObj
												.getCompoundNoScanNosListMap());
						if ((aMaxProfileNo > 0)
								&& (!(ProfileManager.this.itsIsGlycoPeptideCase))
								&& (!(this.itsIsStructNodeSel))) {
							ProfileManager.this.getAgilentFileInfoModule()
									.addAgilentFileInfo(aSelFileName,
											aFileDataObj);
						}
					}
					if (aMaxProfileNo > 0) {
						isAnyNewScanLoaded = true;
						if (!isAnyProfileAlreadyLoaded) {
							aMaxProfileNoList = new ArrayList();
							aMaxProfileNoList.add(new Integer(aMaxProfileNo));
							aToBeAddedInTreeProfileNoListsList
									.add(aMaxProfileNoList);
						}
					} else {
						ProfileManager.this.itsMSGLogFileList.add(aFilePath
								.substring(aFilePath
										.lastIndexOf(System
												.getProperty("file.separator")) + 1,
										aFilePath.lastIndexOf(".")));
					}
				}
			}
			DefaultMutableTreeNode aSelectedNode = ProfileManager.this.itsTopFrame
					.getProjectGUIPanel().getProjectTreePanel()
					.getSelectedNode();
			// The tree is only updated when the selected node ends in a profile leaf or is the
			// profile root itself.
			if ((aSelectedNode.getLastLeaf() instanceof ProfileTreeNode)
					|| (aSelectedNode.equals(ProfileManager.this.itsTopFrame
							.getProjectGUIPanel().getProjectTreePanel()
							.getProfileRootNode()))) {
				// Stop is disabled before the tree is changed so the tree update cannot be cut off
				// partway.
				this.itsSGPrgBarDlg.disableStopOrCloseButton();
				this.itsSGPrgBarDlg.setMessage(MSGBundle
						.getValue("LOADING_PROFILES_IN_TREE"));
				if (aToBeAddedInTreeProfileNoListsList != null) {
					ProfileManager.this.itsTopFrame.getProjectGUIPanel()
							.getProjectTreePanel().addProfilesInTree(
									aToBeAddedInTreeProfileNoListsList);
				} else {
					if (isAnyNewScanLoaded) {
						try {
							// After an incremental load, the newest profile number gives the
							// parent name and file type that say where in the tree the new nodes
							// go.
							int aLastProfileNo = ProfileManager.this
									.getMsProfileInfoModule().lastProfileNo();
							String aParentName = ProfileManager.this
									.getMsProfileInfoModule().getParentName(
											aLastProfileNo);
							String aFileType = ProfileManager.this
									.getMsProfileInfoModule().getFileType(
											aLastProfileNo);
							List aProfileTreeNodeList = ProfileManager.this
									.getMsProfileInfoModule()
									.getLoadProfileTreeNodeList();
							ProfileManager.this.itsTopFrame.getProjectGUIPanel()
									.getProjectTreePanel().loadProfileNodes(
											aProfileTreeNodeList, aParentName,
											aFileType, aLastProfileNo, true,
											true);
						} catch (Exception theException) {
							theException.printStackTrace();
						}
					}
				}
			}
			// The error flag is cleared and the dialog switched to its finished state on every
			// path, including when loading stopped early.
			ProfileManager.this.itsTopFrame.setErrorFlag(false);
			this.itsSGPrgBarDlg.setProgressBarFinite();
			this.itsSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			this.itsSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			// The dialog closes itself when its check box is selected; otherwise Close is enabled
			// and the user dismisses it.
			if (this.itsSGPrgBarDlg.getIsCheckBoxSelected()) {
				this.itsSGPrgBarDlg.dispose();
			} else {
				this.itsSGPrgBarDlg.enableStopOrCloseButton();
			}
		}
	}

	/**
	 * Generates the final text file from the parsed wiff file.
	 * 
	 * @param theWiffFileLocation
	 * @param theSelSampleArray
	 */
	public void generateFinalOutput(String theWiffFileLocation,
			int[] theSelSampleArray) {
		File aTempFile = new File(getWiffFileName().toString());
		String aFileName = aTempFile.getName();
		// This cut needs a dot in the name; without one indexOf gives -1 and substring throws.
		aFileName = aFileName.substring(0, aFileName.indexOf('.'));
		String aOutputFile = this.itsTopFrame.getOutputFolder() + aFileName
				+ ".txt";
		ParseWiffFile aParseWiffFile = new ParseWiffFile(getWiffFileName(),
				aOutputFile);
		aParseWiffFile.generateFinalTextFile(theSelSampleArray);
	}

	/**
	 * Generates the final text file from the given wiff file for the selected
	 * samples.
	 * 
	 * @param theWiffFileLocation
	 * @param theSelSampleMap
	 * @param theSampleNoArr
	 * @param theIsLoadWithPrecIonMzOnly
	 */
	public void generateFinalOutputNew(String theWiffFileLocation,
			TreeMap theSelSampleMap, int[] theSampleNoArr,
			boolean theIsLoadWithPrecIonMzOnly) {
		File aTempFile = new File(theWiffFileLocation);
		String aFileName = aTempFile.getName();
		aFileName = aFileName.substring(0, aFileName.indexOf('.'));
		String aOutputFile = this.itsTopFrame.getOutputFolder() + aFileName
				+ ".txt";
		ParseWiffFile aParseWiffFile = new ParseWiffFile(theWiffFileLocation,
				aOutputFile, theIsLoadWithPrecIonMzOnly);
		aParseWiffFile.setSampleMap(theSelSampleMap);
		aParseWiffFile.generateFinalTextFile(theSampleNoArr);
	}

	/**
	 * To load the profile names from database in a separate thread while a
	 * progress dialog is shown.
	 * 
	 * @param theTopFrame
	 * @param theTitle
	 * @return The obtained profile name list.
	 */
	public Vector getProfileNamesByThread(TopFrame theTopFrame, String theTitle) {
		final SGProgressBarDlg aProgBar = new SGProgressBarDlg(theTopFrame,
				theTitle, MSGBundle.getValue("LOADING_SEQ"));
		aProgBar.disableStopOrCloseButton();
		final Vector aVector = new Vector();
		// The profile names are read on a worker thread while the modal dialog blocks this caller;
		// the thread disposes the dialog, so the vector is filled by the time this method returns.
		Thread aThread = new Thread() {
			public void run() {
				aVector.addAll(ProfileManager.this.msProfileInfoModule
						.getProfileNames());
				Utility.getGC();
				aProgBar.dispose();
			}
		};
		aThread.start();
		aProgBar.showSGProgressBarDlg();
		return aVector;
	}

	/**
	 * Gets profile number based on selected file name and parent name
	 * 
	 * @param itsSelectedFileName
	 * @param theParentName
	 * @return profile number
	 */
	public int getProfileNo(String itsSelectedFileName, String theParentName) {
		return this.msProfileInfoModule.getProfileNo(itsSelectedFileName,
				theParentName);
	}

	/**
	 * To get parent profile number for given profile number
	 * 
	 * @param profileNo
	 * @return parent profile number
	 */
	public int getParentProfileNo(int profileNo) {
		return this.msProfileInfoModule.getParentProfileNo(profileNo);
	}

	/**
	 * Checks whether an HTP process exists
	 * 
	 * @return true if HTP process exists otherwise return false
	 */
	public boolean isHTPProcessExists() {
		return this.msProfileInfoModule.isHTPProcessExists();
	}

	/**
	 * Returns result param type for given profile number
	 * 
	 * @param profileNo
	 * @return result param type
	 */
	public int getResultParamType(int profileNo) {
		return this.lastSearchParamsModule.getResultParamType(profileNo);
	}

	/**
	 * Get MS file's information for the given profile.
	 * 
	 * @param profileNo
	 *            Profile No. for which information is required.
	 * @return List Profile information list
	 */
	public List getProfileInfo(int profileNo) {
		return this.msProfileInfoModule.getProfileInfo(profileNo);
	}

	/**
	 * To get the high requests for the given process search type
	 * 
	 * @param processSearchType
	 * @return list of high requests
	 */
	public List getHighRequests(int processSearchType) {
		return this.msProfileInfoModule.getHighRequests(processSearchType);
	}

	/**
	 * To get Profile No List for which structure search result exists
	 * 
	 * @return Profile No List for which structure search result exists
	 */
	public List getStruProfileNoListInSaveNewGly() {
		return this.msProfileInfoModule.getStruProfileNoListInSaveNewGly();
	}

	/**
	 * returns all the profiles which has structure node attached as a parent
	 * 
	 * @return list
	 */
	public List getStructureProfileNoList() {
		return this.msProfileInfoModule.getStructureProfileNoList();
	}

	/**
	 * checks is profile loaded for structure node id
	 * 
	 * @param structureNumber
	 * @return boolean
	 */
	public boolean isProfileLoadedForStructure(int structureNumber) {
		return this.msProfileInfoModule
				.isProfileLoadedForStructure(structureNumber);
	}

	/**
	 * Deletes all profiles corresponding to structure name
	 * 
	 * @param structureName
	 */
	public void deleteStructProfile(String structureName) {
		this.msProfileInfoModule.deleteStructProfile(structureName);
	}

	/**
	 * Check if child having Analyze Result exists for profile/file node
	 * 
	 * @param parentProfileNo
	 * @param isProfileNode
	 * @return true/false
	 */
	public boolean isChildWithResultsExists(int parentProfileNo,
			boolean isProfileNode) {
		return this.msProfileInfoModule.isChildWithResultsExists(
				parentProfileNo, isProfileNode);
	}

	/**
	 * Returns the map of LCMS mode parent names to profile numbers
	 * 
	 * @return Map LCMS mode parent name to profile number map
	 */
	public Map getLCMSParentNameProfileNoMap() {
		return this.msProfileInfoModule.getLCMSParentNameProfileNoMap();
	}

	public boolean isMZXmlMZDataThermoProfilesLoaded() {
		return this.msProfileInfoModule.isMZXmlMZDataThermoProfilesLoaded();
		
	}

}
