package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.gui.LoadLcdScanDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.LoadLcdFileUtil;
import com.braderen.ms.lcms.data.Scan;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;

import java.awt.Cursor;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring service bean that delegates profile storage to MSProfileInfoModule and drives the LCD
 * scan loading dialogs.
 */
@Service("profileManager")
public class ProfileManager extends AbstractManager {
    /**
     * Replaced for each LCD load by the progress runnable's constructor.
     */
    private SGProgressBarDlg itsSGProgressBarDlg;
    private List itsMSGLogFileList = new ArrayList();
    private String itsFolderLocation = "";
    @Autowired
    private MSProfileInfoModule msProfileInfoModule;
    private List lcdErrorFileList;

    public boolean isGlycoPeptideProfileDetailsExist(int profileNo)
    {
        return msProfileInfoModule.isGlycoPeptideProfileDetailsExist(profileNo);
    }

    public void addGlycoPeptideProfileDetails(Map newProfileMap,
			int glycoPeptideProfileNo, int profileType,
			String selSCDMFileName)
    {
        msProfileInfoModule.addGlycoPeptideProfileDetails(newProfileMap, glycoPeptideProfileNo, profileType, selSCDMFileName);
    }

    /**
     * The query text is passed through unchanged to the module.
     */
    public ResultSet getGOrGPSearchResultsResultSet(int theProfileNumber, String aGGPAndHTPSearchResultsQuery)
    {
        return msProfileInfoModule.getGOrGPSearchResultsResultSet(theProfileNumber,aGGPAndHTPSearchResultsQuery);
    }

    public ResultSet getGPQCSearchResultsResultSet(int profileNo, String gpqcSearchResultsQuery)
    {
    	return msProfileInfoModule.getGPQCSearchResultsResultSet(profileNo, gpqcSearchResultsQuery);
    }

    public void addGlycoPeptideEditorProfile(List listMByZ, List listIAT,
                                             int theGlycoPeptideProfileNumber)
    {
        // The trailing flag is always passed as true from this entry point.
        msProfileInfoModule.addGlycoPeptideEditorProfile(listMByZ, listIAT, theGlycoPeptideProfileNumber, true);
    }

    public Scan getScanInfo(int theProfileNo)
    {
        return msProfileInfoModule.getScanInfo(theProfileNo);
    }

    /**
     * This is a pure delegation, and all arguments reach the module unchanged.
     */
    public List addWatersRawData(Vector vectorMZandIAT,
			String selSCDMFileName, int theLastProfileNo, int tempCounter,
			int nextAvailableNodeNo , int nodeNumber, boolean isSearchResultsForWatersWiff,
			String searchResultsFileName, MonoisotopeCorrectionInfo monoisotopeCorrectionInfo)
    {
    	return msProfileInfoModule.addWatersRawData(vectorMZandIAT,selSCDMFileName,theLastProfileNo,tempCounter,
                nextAvailableNodeNo,nodeNumber,isSearchResultsForWatersWiff,searchResultsFileName,monoisotopeCorrectionInfo);
    }

    public Map getAlreadyLoadedScansForWatersRaw(String selSCDMFileName,
			Set functionNamesSet, boolean isSearchResultsForMGF,
			Map functionWiseAlreadyLoadedScanMap)
    {
    	return msProfileInfoModule.getAlreadyLoadedScansForWatersRaw(selSCDMFileName,functionNamesSet,isSearchResultsForMGF,
                functionWiseAlreadyLoadedScanMap);
    }

    public int getSearchResultType(int profileNumber, int postSearchResult_Flag,
    		int theSearchStatus, StandardSearchParameters stdSearchPara)
    {
    	return msProfileInfoModule.getSearchResultType(profileNumber,postSearchResult_Flag,theSearchStatus,stdSearchPara);
    }

    public String getResultsSearchType_Tag(int theSearchResultsType, int profileNo,
    									   StandardSearchParameters aSearchParameters)
    {
        return msProfileInfoModule.getResultsSearchType_Tag(theSearchResultsType,profileNo,aSearchParameters);
    }

    public Set<Integer> getParentProfileNoSearchedChildSet (String sampleFileName,
                                                            String providerType,
                                                            int searchResultsType,
                                                            int ggpParentProfileNo)
    {
        return msProfileInfoModule.getParentProfileNoSearchedChildSet(sampleFileName,
                                                                      providerType,
                                                                      searchResultsType,
                                                                      ggpParentProfileNo);
    }

    /**
     * Returns the already loaded scan numbers. A QTOF file gets a single entry keyed by the file
     * name. Other files get one entry per event, keyed by the event name. A null or empty event
     * set gives an empty map.
     */
    public Map getAlreadyLoadedScansForLcd(String theSelectedFileName,
                                           Set theAvailableEventNamesSet, boolean isQTOFFile)
    {
        // Each value in the returned map is the list from getAlreadyLoadedScanNoList for that key.
        Map eventNoWiseAlreadyLoadedScanMap = new HashMap();
        List alreadyLoadedScansList = null;
        if(isQTOFFile){
            alreadyLoadedScansList = getAlreadyLoadedScanNoList(theSelectedFileName,
                                                                22);
            eventNoWiseAlreadyLoadedScanMap.put(theSelectedFileName,alreadyLoadedScansList);
        }else{
            String tabName = "";
            String chromatGramNoName = "";
            String eventNoName = "";
            String underScore = "_";
            if(theAvailableEventNamesSet != null && !theAvailableEventNamesSet.isEmpty())
            {
                Iterator keyIterator = theAvailableEventNamesSet.iterator();
                String eventNameOne = "";
                while(keyIterator.hasNext())
                {
                    eventNameOne = (String)keyIterator.next();
                    alreadyLoadedScansList = new ArrayList();
                    // The per-event table name is the file name, an underscore and the event name.
                    // For example, "run1" with event "2" gives "run1_2".
                    eventNoName = underScore + eventNameOne;
                    tabName = theSelectedFileName + eventNoName;
                    alreadyLoadedScansList = getAlreadyLoadedScanNoList(tabName,
                                                                        22);
                    eventNoWiseAlreadyLoadedScanMap.put(eventNameOne,alreadyLoadedScansList);
                }
            }
        }
        return eventNoWiseAlreadyLoadedScanMap;
    }

    /**
     * Errors accumulate across calls. Nothing in this class clears the list.
     */
    public void updateLcdErrorFileList(List errorFileList)
    {
        lcdErrorFileList.addAll(errorFileList);
    }

    /**
     * Returns a positional list that callers read by index. With no scan data it holds only -1. On
     * cancel it is empty. On OK it holds 1, then the loaded profile numbers, the max TIC list, the
     * max BPI list, the profile numbers to add to the tree, and the file-to-sample-scan map, in
     * that order. If an exception is thrown partway, the list stops early.
     */
    private List showLcdEventDialog(Map eventWiseAllScanDataMap,
									String selLcdFileName,
									int providerNo) {
    	LoadLcdFileUtil loadLcdFileUtil = new LoadLcdFileUtil(itsTopFrame,eventWiseAllScanDataMap,selLcdFileName,itsFolderLocation);
    	LoadLcdScanDialog loadLcdScanDialog = loadLcdFileUtil.createLcdScanDilaog();
        lcdErrorFileList.addAll(loadLcdScanDialog.getLcdErrorList());
        // The log list now aliases lcdErrorFileList, so later additions through
        // updateLcdErrorFileList also appear in it.
        itsMSGLogFileList = lcdErrorFileList;
        if (lcdErrorFileList.size() > 0) {
                showMultipleShimadzuFileMessageLog();
        }
        long sizeOfVector = loadLcdScanDialog.getDataVectorSizeFromMap();
        // No scan data at all means the dialog is discarded without being shown, and the caller
        // gets the -1 marker.
        if(sizeOfVector < 1){
        	loadLcdScanDialog = null;
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // -1 marks that no scan data is available
                List lcdproDataExtraList = new ArrayList();
                lcdproDataExtraList.add(Integer.valueOf(-1));
                return lcdproDataExtraList;
        }
        Set eventNamesSet = eventWiseAllScanDataMap.keySet();
        boolean isProceedToParse = true;
        // Only an OK answer loads scans. Any other answer returns an empty list and resets the
        // cursor.
        if(loadLcdScanDialog.showDlg() ==JOptionPane.OK_OPTION ){
                isProceedToParse = true;
        }else{
                isProceedToParse = false;
        }
        int spectrumDialogShown = 0;
        List infoToBeReturned = new ArrayList();
        if(isProceedToParse) {
        	try {
        		spectrumDialogShown =1;
        		infoToBeReturned.add(Integer.valueOf(spectrumDialogShown));
                // The runnable's constructor assigns the shared itsSGProgressBarDlg. It must
                // therefore be built before showSGProgressBarDlg below, or that call would use a
                // stale or null dialog.
                SelLcdMultipleSamplePrgBarClass selectedProgBarRunnable = new SelLcdMultipleSamplePrgBarClass(providerNo,
                    														  loadLcdScanDialog,
                    														  loadLcdFileUtil,
                    														  eventNamesSet,
                    														  MenuBundle.getValue("RETRIEVING_SCANNED_VALUE"),
                    														  MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                Thread selectedProgBarThread = new Thread(selectedProgBarRunnable);
                // Loading runs on its own thread, while the progress dialog is shown from the
                // calling thread.
                selectedProgBarThread.start();
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SELECTED_SCANNO_VALUE"));
                itsSGProgressBarDlg.showSGProgressBarDlg();
                itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
                // These getters read fields that the worker thread sets. They are read only after
                // showSGProgressBarDlg returns. They stay null if run failed before assigning
                // them.
                infoToBeReturned.add(selectedProgBarRunnable.getLoadedProfileNoList());
                infoToBeReturned.add(selectedProgBarRunnable.getMaxTicList());
                infoToBeReturned.add(selectedProgBarRunnable.getMaxBpiList());
                infoToBeReturned.add(selectedProgBarRunnable.getToBeAddedInTreeProfileNoList());
                infoToBeReturned.add(loadLcdScanDialog.geFileNameSampleScanNoMap());
    		    } catch(Exception e) {
                    e.printStackTrace();
            }
        } else {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    	return infoToBeReturned;
    }

    private class SelLcdMultipleSamplePrgBarClass implements Runnable
    {
        private Map selectedScanDataMap;
        private int fileFormat;
        private LoadLcdScanDialog loadLcdScanDialog;
        private LoadLcdFileUtil loadLcdFileUtil ;
        private Set selectedFileNameSet;
        private ArrayList<ArrayList> loadedProfileNoList;
        private ArrayList<ArrayList> maxTicList;
        private ArrayList<ArrayList> maxBpiList;
        private List	toBeAddedInTreeLcdProfileNoList = new ArrayList();

        /**
         * theSelectedFileNameSet receives the event names of the map passed to showLcdEventDialog.
         */
        public SelLcdMultipleSamplePrgBarClass(int theFileFormatNo,
				LoadLcdScanDialog loadLcdScanDialog,
				LoadLcdFileUtil loadLcdFileUtil,
				Set theSelectedFileNameSet,
				String progBarTitle, String progBarMessage)
		{
            fileFormat = theFileFormatNo;
            selectedFileNameSet  = theSelectedFileNameSet;
            // This assigns the outer manager's dialog field, not a field of the runnable, so each
            // new load replaces the previous dialog.
            itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,progBarTitle,progBarMessage);
            this.loadLcdFileUtil = loadLcdFileUtil;
            this.loadLcdScanDialog = loadLcdScanDialog;
        }

        public void run(  ) {

            boolean isAnyNewWiffProfileLoaded =false;
            try {
            	selectedScanDataMap = loadLcdScanDialog.getSelectedScanDataMap(itsSGProgressBarDlg,loadLcdFileUtil);
                List tempProfileNoList = null;
                // Profiles reported here are queued for the tree, and they mark that a new profile
                // was loaded.
                tempProfileNoList = loadLcdScanDialog.getProfileNoListTobeAdded();
                if(tempProfileNoList.size() > 0)
                {
                    isAnyNewWiffProfileLoaded =true;
                    toBeAddedInTreeLcdProfileNoList.addAll(tempProfileNoList);
                }
                // If any selected file was already loaded, the list of new profiles is dropped.
                // The tree is then refreshed through the last-profile path below instead of by
                // adding these numbers.
                if(loadLcdScanDialog.isAnySelectedLcdFileAlreadyLoaded()){
                    toBeAddedInTreeLcdProfileNoList = new ArrayList();
                }
                // The stop button is disabled while profiles are placed in the tree, so the user
                // cannot interrupt that stage.
                itsSGProgressBarDlg.disableStopOrCloseButton();
                itsSGProgressBarDlg.setMessage(MSGBundle.getValue("LOADING_PROFILES_IN_TREE") );
                loadedProfileNoList = loadLcdScanDialog.getLoadedProfileNoList();
                maxTicList = loadLcdScanDialog.getMaxTICList();
                maxBpiList = loadLcdScanDialog.getMaxBPIList();
            } catch(Exception e) {
            	e.printStackTrace();
                selectedScanDataMap = null;
                // A failed load is still treated as "something new may exist", so the tree refresh
                // below is attempted.
                isAnyNewWiffProfileLoaded = true;
            }
            // These completion steps run whether or not loading succeeded.
            itsSGProgressBarDlg.setProgressBarFinite();
            itsSGProgressBarDlg.setMessage("Completed");
            itsSGProgressBarDlg.setButtonTitle("Close");
            // If the dialog's check box is selected, the dialog closes itself on completion.
            // Otherwise the button is re-enabled so the user can close it.
            if(itsSGProgressBarDlg.getIsCheckBoxSelected())
            {
                itsSGProgressBarDlg.dispose();
            }else{
                itsSGProgressBarDlg.enableStopOrCloseButton();
            }
            // New profile numbers are added to the tree directly. Without them, the tree is
            // rebuilt from the last stored profile, but only when a load happened or failed.
            if(toBeAddedInTreeLcdProfileNoList != null && toBeAddedInTreeLcdProfileNoList.size() > 0)
            {
                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().addProfilesInTree(toBeAddedInTreeLcdProfileNoList);
                // The close button is enabled again after the tree update, even when the check box
                // path already disposed the dialog.
                itsSGProgressBarDlg.enableStopOrCloseButton();
            }else if(isAnyNewWiffProfileLoaded){
                try {
                    int lastProfileNo = getMsProfileInfoModule().lastProfileNo();
                    String parentName = getMsProfileInfoModule().getParentName(lastProfileNo);
                    String fileType = getMsProfileInfoModule().getFileType(lastProfileNo);
                    List treeNodeList = getMsProfileInfoModule().getLoadProfileTreeNodeList();
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
                                                    .loadProfileNodes(treeNodeList,
                                                                      parentName,
                                                                      fileType,
                                                                      lastProfileNo, true, true);
                } catch (Exception e) {
                    // If the tree could not be rebuilt, the selection falls back to the first leaf
                    // under the profile root.
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree()
                                                    .setSelectionPath(new TreePath(itsTopFrame.getProjectGUIPanel()
                                                    .getProjectTreePanel().getProfileRootNode().getFirstLeaf().getPath()));
                }
            }
        }

        public ArrayList<ArrayList> getMaxBpiList() {
			return maxBpiList;
		}

		public ArrayList<ArrayList> getMaxTicList() {
			return maxTicList;
		}

		public ArrayList<ArrayList> getLoadedProfileNoList() {
			return loadedProfileNoList;
		}

		public List getToBeAddedInTreeProfileNoList()
        {
            return toBeAddedInTreeLcdProfileNoList;
        }

        public Map getSelectedSampleMap()
        {
            return selectedScanDataMap;
        }

    }

    /**
     * The prepared statement belongs to the caller, and this method only forwards it.
     */
    public List addLcdData(Vector vectorMZandIAT, String selSCDMSampleFileName,
			int theLastProfileNo, int tempCounter,
			int nextAvailableNodeNo, String eventNoName, boolean isAQFileSelected,
			PreparedStatement prepStatement, MonoisotopeCorrectionInfo moniCorrInfo) {
        return msProfileInfoModule.addLcdData(vectorMZandIAT,selSCDMSampleFileName,theLastProfileNo,tempCounter,
                nextAvailableNodeNo,eventNoName,isAQFileSelected,prepStatement,moniCorrInfo);
    }

}
