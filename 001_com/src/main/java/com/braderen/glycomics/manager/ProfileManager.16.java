package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.WatersRawFileMZIntensityParser;
import com.braderen.glycomics.data.WatersRawFileFunctionInfo;
import com.braderen.glycomics.data.WatersRawSpecifyRangeParams;
import com.braderen.glycomics.gui.LoadWatersRawFileScanDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.WatersRawSpecifyRangeDlg;
import com.braderen.glycomics.utility.LoadWaterRawFileUtil;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.tree.TreePath;
import org.springframework.stereotype.Service;

@Service("profileManager")
public class ProfileManager extends AbstractManager {

	private SGProgressBarDlg itsSGProgressBarDlg;
	private List watersQqQErrorFileList;
	

	/**
	 * Start Glycomics Waters,Others Raw file data parse from generated text and provide to user
	 */
	public List getSelectedScanDataList(SGProgressBarDlg theSGPrgBarDlg,
			Map functionMap, Set selFileNameSet,
			WatersRawSpecifyRangeParams loadScansSpecifyRangeParams,
			int totalScanCount, Map alreadySelectedFileFunctionMap) throws Exception {
		// Result is positional; the order of the adds below must match the *_INDEX constants in
		// SelWatersQqQMultipleSamplePrgBarClass (0 profile nos, 1 TIC, 2 BPI, 3 profile nos to
		// add, 4 error map, 5 already-loaded flag).
		List selectedScanDataList = new ArrayList();
		Iterator fileNameIterator = selFileNameSet.iterator();
		String underscoreFunction = MenuBundle.getValue("UNDERSCORE_FUNCTION");
		List profileNoToBeAddedList = new ArrayList();
		int lastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
		Map fileNameFunctionNameScanNoErrorMap = new LinkedHashMap();
		Map<String,ArrayList<Integer>> functionNameScanNoErrorMap = new LinkedHashMap<String, ArrayList<Integer>>();
		int scanLoadedCount = 0;
		List loadedProfileNoList = new ArrayList();
		List maxBPIList = new ArrayList();
		List maxTICList = new ArrayList();
		List profileNoListTobeAdded = new ArrayList();
		functionMap.values().iterator();
		boolean isWatersQqQFileAlreadyLoaded = false;

		while (fileNameIterator.hasNext()) {

			String fileName = (String) fileNameIterator.next();
			Map multipleFunctionMap = (Map) functionMap.get(fileName);
			Iterator multipleFunctionMapIt = multipleFunctionMap.keySet().iterator();
			Map alreadySelectedFunctionScansMap = (Map) alreadySelectedFileFunctionMap.get(fileName);
			// Reset per file so errors of one file are never recorded under another; only
			// non-empty maps are stored at the end of each pass.
			functionNameScanNoErrorMap = new LinkedHashMap<String, ArrayList<Integer>>();
			

			// Only the first key of each file's function map is parsed here, since this is an if
			// and not a loop; any further functions of the same file are not read in this method.
			if (multipleFunctionMapIt.hasNext()) {
				int scansNo = 0;
				String functionName= (String)multipleFunctionMapIt.next();
				functionNameScanNoErrorMap = new LinkedHashMap<String, ArrayList<Integer>>();

				// The per-file map is looked up by the file name again, not by the function name,
				// so the scans list comes from the entry keyed by fileName inside that file's map.
				List alreadySelectedScansList = (List) alreadySelectedFunctionScansMap.get(fileName);
				WatersRawFileFunctionInfo watersRawFileFunctionInfo = (WatersRawFileFunctionInfo) multipleFunctionMap.get(functionName);
				WatersRawFileMZIntensityParser watersRawFileMZIntensityParser = 
						new WatersRawFileMZIntensityParser(loadScansSpecifyRangeParams, 
								itsTopFrame, theSGPrgBarDlg, scansNo, scanLoadedCount, 
								totalScanCount, alreadySelectedScansList,
								watersRawFileFunctionInfo.getScanList());
				// The parser reads a text file named output folder + file name + the
				// UNDERSCORE_FUNCTION suffix + ".txt", which must already have been produced for
				// this file.
				File waterQqQToTxtFile = new File(itsTopFrame
						.getOutputFolder()
						+ fileName
						+ underscoreFunction
						+ ".txt");

				watersRawFileMZIntensityParser.parse(waterQqQToTxtFile);
				scansNo = watersRawFileMZIntensityParser.getLastCount();

				// The generated text file is removed after parsing, so every load of a file needs
				// the text regenerated first.
				if (waterQqQToTxtFile.exists()) {
					waterQqQToTxtFile.delete();

				}
				lastProfileNo = watersRawFileMZIntensityParser.getLastProfileNo();
				if (watersRawFileMZIntensityParser.getProfileNoToBeAddedList() != null
						&& watersRawFileMZIntensityParser.getProfileNoToBeAddedList().size() > 0) {
					// Null and empty results are skipped here, but the size check further down
					// calls the same getter without a null test.
					profileNoToBeAddedList.addAll(watersRawFileMZIntensityParser.getProfileNoToBeAddedList());
				}
				loadedProfileNoList.addAll(watersRawFileMZIntensityParser.getSelectedProfileNoList());
				maxBPIList.add(watersRawFileMZIntensityParser
						.getMaxBPIListForSelectedScans());
				maxTICList.add(watersRawFileMZIntensityParser
						.getMaxTICListForSelectedScans());
				// The flag becomes true if any parsed file both has profiles to add and reports an
				// already loaded file; it is never reset to false inside the loop.
				if (watersRawFileMZIntensityParser.getProfileNoToBeAddedList().size() > 0
						&& watersRawFileMZIntensityParser.isAnySelectedWatersQqQFileAlreadyLoaded()) {
					isWatersQqQFileAlreadyLoaded = true;
				}
				if (watersRawFileMZIntensityParser.getScanNoErrorList().size() > 0) {
					functionNameScanNoErrorMap.put(watersRawFileMZIntensityParser.getLastFunctionName(), watersRawFileMZIntensityParser.getScanNoErrorList());

				}

				if (watersRawFileMZIntensityParser.getWatersQqQErrorList()
						.size() > 0) {
					// Error file entries are appended to the instance field, so they accumulate
					// across calls until the list is replaced elsewhere.
					watersQqQErrorFileList
							.addAll(watersRawFileMZIntensityParser
									.getWatersQqQErrorList());
				}
				// The running loaded-scan count is handed to the next file's parser so progress
				// continues across files instead of restarting at zero.
				scanLoadedCount = watersRawFileMZIntensityParser
						.getLoadedScanCount();
			}

			if (functionNameScanNoErrorMap.size() > 0) {
				fileNameFunctionNameScanNoErrorMap.put(fileName,functionNameScanNoErrorMap);
			}
		}

		
		// The collected error list is handed over after all files are parsed, once per call.
		ManagerFactory.getProfileManager().updateWaterQqQErrorFileList(
				watersQqQErrorFileList);

		profileNoListTobeAdded = profileNoToBeAddedList;

		selectedScanDataList.add(loadedProfileNoList);
		selectedScanDataList.add(maxTICList);
		selectedScanDataList.add(maxBPIList);
		selectedScanDataList.add(profileNoListTobeAdded);
		selectedScanDataList.add(fileNameFunctionNameScanNoErrorMap);	
		selectedScanDataList.add(Boolean.valueOf(isWatersQqQFileAlreadyLoaded));
		return selectedScanDataList;
	}

	/**
	 * Loads the selected scans of Waters raw files while showing a progress dialog
	 */
	private class SelWatersQqQMultipleSamplePrgBarClass implements Runnable {
		private int fileFormat;
		private Map selectedScanDataMap = null;
		private LoadWaterRawFileUtil loadWaterRawFileUtil; 
		private int itsErrorVal = 0; 	
		private boolean isBatchMode;
		private LoadWatersRawFileScanDialog loadWatersRawFileScanDialog;
		private WatersRawSpecifyRangeDlg loadScanSpecifyRangeDialog;
		private ArrayList<ArrayList> loadedProfileNoList;
		private ArrayList<ArrayList> maxTICList;
		private ArrayList<ArrayList> maxBPIList;
		private List toBeAddedInTreeWaterQqQProfileNoListsList;
		private Set selFileNameSet;
		private Map functionMap;
		private List functionDataList;
		private boolean isAnyWatersQqQFileAlreadyLoaded = false;
		private Map fileNameSampleNameScanNoErrorMap;
		
		/**
		 * Positions in the list returned by getSelectedScanDataList; they must stay in step with
		 * the order it adds entries.
		 */
		private int LOADED_PROFILE_NO_LIST_INDEX = 0;
		private int MAX_TIC_LIST_INDEX = 1;
		private int MAX_BPI_LIST_INDEX = 2;
		private int PROFILENO_LIST_TO_BE_ADDED_INDEX = 3;
		private int FILENAME_SAMPLENAME_SCAN_NO_ERROR_MAP_INDEX = 4;
		private int SELECTED_WATER_FILE_ALREADY_LOADED = 5;
		
		

		/**
		 * Constructor for loading scans chosen in the scan dialog
		 */
		public SelWatersQqQMultipleSamplePrgBarClass(
				int theFileType,
				LoadWatersRawFileScanDialog theLoadWatersRawFileScanDialog,
				LoadWaterRawFileUtil theLoadWaterRawFileUtil,
				Set fileNameSet, String theSGProgressTitle,
				String theSGProgressMsg, Map functionsMap) {
			// Not batch mode: scans come from the scan dialog, and loadScanSpecifyRangeDialog
			// stays null.
			toBeAddedInTreeWaterQqQProfileNoListsList = new ArrayList();
			fileFormat = theFileType;
			selFileNameSet = fileNameSet;
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
					 theSGProgressTitle, theSGProgressMsg);

			loadWaterRawFileUtil = theLoadWaterRawFileUtil;
			loadWatersRawFileScanDialog = theLoadWatersRawFileScanDialog;
			functionMap = functionsMap;
			isBatchMode = false;

		}
		
		/**
		 * Constructor for batch mode with a specified scan range
		 */
		public SelWatersQqQMultipleSamplePrgBarClass(
				int theFileType,
				WatersRawSpecifyRangeDlg theLoadWatersRawFileScanDialog,
				LoadWaterRawFileUtil theLoadWaterRawFileUtil,
				Set fileNameSet, String theSGProgressTitle,
				String theSGProgressMsg, Map functionsMap) {
			// Batch mode: scans come from a range dialog, and loadWatersRawFileScanDialog stays
			// null.
			toBeAddedInTreeWaterQqQProfileNoListsList = new ArrayList();
			fileFormat = theFileType;
			selFileNameSet = fileNameSet;
			loadWaterRawFileUtil = theLoadWaterRawFileUtil;
			loadScanSpecifyRangeDialog = theLoadWatersRawFileScanDialog;
			functionMap = functionsMap;
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
					theSGProgressTitle, theSGProgressMsg);
			isBatchMode = true;
			isAnyWatersQqQFileAlreadyLoaded = false;
		}

		/**
		 * Start getting Selected Scans Intensity Values.
		 */
		@Override
		public void run() {
			try {
				itsSGProgressBarDlg.hideStopButton(false);
				Iterator selFileNameIterator = selFileNameSet.iterator();
				boolean isCentroidData = false;
				List wiffProfileNoList = null;
				List tempProfileNoList = null;
				boolean isAnyNewWiffProfileLoaded = false;	
				int totalScanCount = 0;
				int scanSelected = 0;
				Map alreadySelectedFileFunctionMap = new HashMap();
				Iterator fileNames = selFileNameSet.iterator();

				if (itsTopFrame.isWatersOthersFile()) {
					// In batch mode with a scan number range, every function counts as the range
					// size instead of its own scan list size.
					boolean	 isBatchModeAndScanNo = false;
					int cnt = 0;
					
					if (isBatchMode
							&& loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getIsScanNo()) {
						isBatchModeAndScanNo = true;
						// The range may be entered in either order; e.g. from 10 to 3 and from 3
						// to 10 both count 8 scans, with both ends included.
						if (loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getScanNoFromValue() <= loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getScanNoToValue()) {
							cnt = loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getScanNoToValue()
									- loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getScanNoFromValue()
									+ 1;
						} else {
							cnt = loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getScanNoFromValue()
									- loadScanSpecifyRangeDialog.getWatersRawSpecifyRangeParams().getScanNoToValue()
									+ 1;
						}
					}
					// Totals are only computed for Waters "others" files; otherwise totalScanCount
					// stays 0 in batch mode.
					while (fileNames.hasNext()) {					
						String fileName = (String) fileNames.next();
						Map multipleFunctionMap = (Map) functionMap
								.get(fileName);
						Iterator functionNamesIterator = multipleFunctionMap.keySet().iterator();

						Map alreadyLoadedScansMap = ManagerFactory
								.getProfileManager()
								.getAlreadyLoadedScansForWatersRaw(
										fileName,
										multipleFunctionMap.keySet(),
										itsTopFrame.isWatersQqQFile(),multipleFunctionMap);
						// Scans already loaded are collected per file before parsing, so the
						// parser can tell them apart from newly selected scans.
						alreadySelectedFileFunctionMap.put(fileName,
							alreadyLoadedScansMap);
						while (functionNamesIterator.hasNext()) {
							WatersRawFileFunctionInfo watersRawFileFunctionInfo = (WatersRawFileFunctionInfo) multipleFunctionMap.get(functionNamesIterator.next());
							scanSelected = watersRawFileFunctionInfo
									.getScanList().size();
							if (isBatchMode && isBatchModeAndScanNo) {
								totalScanCount = totalScanCount + cnt;
							} else {
								totalScanCount = totalScanCount + scanSelected;
							}
						}
					}
				}
				// Text data for every selected file is generated first; parsing of the generated
				// text runs only after this loop ends.
				while (selFileNameIterator.hasNext()) {
					String selFileName = (String) selFileNameIterator.next();
					
					if (isBatchMode) {
						isCentroidData = loadScanSpecifyRangeDialog
								.isCentroidData();
						createSelectedDataFileForBatchMode(
								loadScanSpecifyRangeDialog
										.getWatersRawSpecifyRangeParams(),
								totalScanCount, selFileName);
					} else {
						isCentroidData = loadWatersRawFileScanDialog
								.isCentroidData();
						// Outside batch mode the dialog's selected scan count replaces the
						// computed total.
						totalScanCount = loadWatersRawFileScanDialog
								.getSelectedScanCount();
					}
					loadWaterRawFileUtil.generateWatersQqQFileData(
							selFileName,
							totalScanCount,	isCentroidData,isBatchMode);
				}
				if (isBatchMode) {
					functionDataList = getSelectedScanDataList(
							itsSGProgressBarDlg, functionMap, selFileNameSet,
							loadScanSpecifyRangeDialog
									.getWatersRawSpecifyRangeParams(),
							totalScanCount,
							alreadySelectedFileFunctionMap);
					
					loadedProfileNoList = (ArrayList) functionDataList
							.get(LOADED_PROFILE_NO_LIST_INDEX);
					maxTICList = (ArrayList) functionDataList
							.get(MAX_TIC_LIST_INDEX);
					maxBPIList = (ArrayList) functionDataList
							.get(MAX_BPI_LIST_INDEX);
					tempProfileNoList = (ArrayList) functionDataList
							.get(PROFILENO_LIST_TO_BE_ADDED_INDEX);
					fileNameSampleNameScanNoErrorMap = (Map) functionDataList
							.get(FILENAME_SAMPLENAME_SCAN_NO_ERROR_MAP_INDEX);
					isAnyWatersQqQFileAlreadyLoaded = (Boolean) functionDataList
							.get(SELECTED_WATER_FILE_ALREADY_LOADED);
					
					if (tempProfileNoList.size() > 0) {
						isAnyNewWiffProfileLoaded = true;
						toBeAddedInTreeWaterQqQProfileNoListsList
								.addAll(tempProfileNoList);
					}
					// If any selected file was already loaded, nothing is added to the tree, even
					// for profiles that are new.
					if (isAnyWatersQqQFileAlreadyLoaded) {
						toBeAddedInTreeWaterQqQProfileNoListsList = new ArrayList();
					}
				} else {
					selectedScanDataMap = loadWatersRawFileScanDialog
							.getSelectedScanDataMap(
									alreadySelectedFileFunctionMap,
									itsSGProgressBarDlg);
					tempProfileNoList = loadWatersRawFileScanDialog
							.getProfileNoListTobeAdded();
					if (tempProfileNoList.size() > 0) {
						isAnyNewWiffProfileLoaded = true;
						toBeAddedInTreeWaterQqQProfileNoListsList
								.addAll(tempProfileNoList);
					}
					
					// Same rule as in batch mode: an already loaded file clears the list of
					// profiles to add to the tree.
					if (loadWatersRawFileScanDialog.isAnyWatersQqQFileAlreadyLoaded()) {
						toBeAddedInTreeWaterQqQProfileNoListsList = new ArrayList();
					}

					loadedProfileNoList = loadWatersRawFileScanDialog
							.getLoadedProfileNoList();
					maxTICList = loadWatersRawFileScanDialog.getMaxTICList();
					maxBPIList = loadWatersRawFileScanDialog.getMaxBPIList();
				}

				// The stop button is disabled while the tree is updated and re-enabled afterwards
				// or at the end.
				itsSGProgressBarDlg.disableStopOrCloseButton();
				itsSGProgressBarDlg.setMessage(MSGBundle
						.getValue("LOADING_PROFILES_IN_TREE"));
				// A non-empty list adds those profiles to the tree; otherwise, when new profiles
				// were loaded, the latest profile number drives the tree load instead.
				if (toBeAddedInTreeWaterQqQProfileNoListsList != null
						&& toBeAddedInTreeWaterQqQProfileNoListsList.size() > 0) {
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
							.addProfilesInTree(
									toBeAddedInTreeWaterQqQProfileNoListsList);
					itsSGProgressBarDlg.enableStopOrCloseButton();
				} else if (isAnyNewWiffProfileLoaded) {
					try {

						int newProfileNo = getMsProfileInfoModule()
								.lastProfileNo();

						String parentName = getMsProfileInfoModule()
								.getParentName(newProfileNo);
						String groupName = getMsProfileInfoModule()
								.getFileType(newProfileNo);
						List nodeList = getMsProfileInfoModule()
								.getLoadProfileTreeNodeList();

						itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
								.loadProfileNodes(nodeList, parentName,
										groupName, newProfileNo, true, true);
					} catch (Exception e) {
						// If loading the nodes fails, the first leaf under the profile root is
						// selected so the tree still has a selection.
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
								.getProjectTree().setSelectionPath(
										new TreePath(itsTopFrame
												.getProjectGUIPanel()
												.getProjectTreePanel()
												.getProfileRootNode()
												.getFirstLeaf().getPath()));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure leaves no selected scan data, so getSelectedSampleMap returns null.
				selectedScanDataMap = null;
			}
			// Runs whether or not loading failed, so the dialog is always finished or closed.
			itsSGProgressBarDlg.setProgressBarFinite();
			// With the box checked the dialog closes itself; otherwise the user has to close it.
			if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
				itsSGProgressBarDlg.dispose();
			} else {
				itsSGProgressBarDlg.enableStopOrCloseButton();
			}
		}

		/**
		 * Provide BPI List for Selected Scans.
		 * 
		 * @return CollectionorList
		 */
		public ArrayList<ArrayList> getMaxBPIList() {
			// Null until run has loaded data; in batch mode each entry is the BPI result of one
			// file.
			return maxBPIList;
		}

		/**
		 * Provide TIC List for Selected Scans
		 * 
		 * @return CollectionorList
		 */
		public ArrayList<ArrayList> getMaxTICList() {
			return maxTICList;
		}

		/**
		 * Provide loaded Profile no List for selected scan
		 * 
		 * @return CollectionorList
		 */
		public ArrayList<ArrayList> getLoadedProfileNoList() {
			return loadedProfileNoList;
		}

		/**
		 * Provide ProfileNo List to ADD current Profile in Tree
		 */
		public List getToBeAddedInTreeProfileNoListsList() {
			return toBeAddedInTreeWaterQqQProfileNoListsList;
		}

		/**
		 * Provide Selected Scans Intensity Values
		 * 
		 * @return Map
		 */
		public Map getSelectedSampleMap() {
			return selectedScanDataMap;
		}

		/**
		 * Provide error Scan nos for file in map
		 */
		public Map getfileNameSampleNameScanNoErrorMap() {
			return fileNameSampleNameScanNoErrorMap;
		}

	}


}
