package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.database.MSProfileInfoModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.tree.DefaultMutableTreeNode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value="profileManager")
public class ProfileManager extends AbstractManager{

    @Autowired	
    private MSProfileInfoModule msProfileInfoModule;
    private List itsMSGLogFileList = new ArrayList();

    private List<Integer> itsRelatedProfileNumberList;

    /**
     * File names are run through a TreeSet, so duplicates are shown once and the list comes out
     * sorted. The single or multiple wording depends on this distinct count.
     */
    private void showMultipleShimadzuFileMessageLog() {
	String profileListStringL = new String();
	Set setOfMsgLogFilesL = new TreeSet();

	if (itsMSGLogFileList != null) {
	    setOfMsgLogFilesL.addAll(itsMSGLogFileList);
	}

	// Distinct file names in sorted order
	List sortedMsgLogFilesL = new ArrayList(setOfMsgLogFilesL);
	for (int i = 0; i < setOfMsgLogFilesL.size(); i++) {
	    profileListStringL = profileListStringL + " "
		+ (String) sortedMsgLogFilesL.get(i);
	    if (i != (setOfMsgLogFilesL.size() - 1)) {
		profileListStringL = profileListStringL + "\n";
	    }
	}

	profileListStringL.trim();

	ViewLog viewLogL = new ViewLog(itsTopFrame);
	PApplication.itsMessageDoc.clear();
	String messageL = "";

	if (setOfMsgLogFilesL.size() > 1) {
	    messageL = MSGBundle.getValue("MULTIPLE_WIFF_FILES_COULD_NOT_BE_LOADED");
	} else {
	    messageL = MSGBundle.getValue("SINGLE_WIFF_FILE_COULD_NOT_BE_LOADED");
	}

	messageL = messageL + profileListStringL;

	// Type 2 gets the QTOF reasons; every other value falls back to the QQQ reasons.
	if (itsTopFrame.getShimadzuLcdFileType() == 2) {
	    messageL = messageL
		    + "\n"
		    + MSGBundle.getValue("SHIMADZU_QTOF_NOT_LOADING_REASONS");
	} else {
	    messageL = messageL + "\n"
		    + MSGBundle.getValue("SHIMADZU_QQQ_NOT_LOADING_REASONS");
	}

	PApplication.itsMessageDoc.insertNormalMsg(messageL);

	viewLogL.showLog(false);
    }

    private void showBrukerFileErrorLog() {
	String aProfileListStr = new String();

	for (int i = 0; i < itsMSGLogFileList.size(); i++) {
	    aProfileListStr = aProfileListStr + " "
		    + (String) itsMSGLogFileList.get(i);
	    if (i != (itsMSGLogFileList.size() - 1)) {
		aProfileListStr = aProfileListStr + "\n";
	    }
	}

	aProfileListStr.trim();

	ViewLog aVLObj = new ViewLog(itsTopFrame);
	PApplication.itsMessageDoc.clear();
	PApplication.itsMessageDoc.insertNormalMsg(MSGBundle
		.getValue("ERROR_LOADING_PROFILES")
		+ aProfileListStr
		+ MSGBundle.getValue("POSSIBLE_BRUKER_PROFIL_LOADING_ERRORS"));

	aVLObj.showLog(false);
    }

    /**
     * Rows are looked up by the keys "1" to "n", so the map must hold consecutive string keys from
     * 1; any gap makes get() return null and the cast or get(1) then fails.
     */
    public Map createMSProfileMap(Map theMap) {
	Map aTempMap = new LinkedHashMap();

	if (theMap.size() > 0) {
	    for (int i = 0; i < theMap.size(); i++) {
		// Vector layout: 1 = scan number, 2 = MS level, 3 = precursor m/z, 4 = charge-state list,
		// 5 = analyzer type, 6 = retention time (a Double, not parsed), 7 = base peak intensity, 8
		// = TIC, 9 = polarity. Index 0 is not read.
		Vector aVector = (Vector) theMap.get((i + 1) + "");
		ScanData aScanData = new ScanData();
		aScanData.setScanNo(Integer.parseInt(aVector.get(1).toString()));
		aScanData.setMSLevel(Integer.parseInt(aVector.get(2).toString()));
		aScanData.setPrecursorMZ(Double.parseDouble(aVector.get(3)
			.toString()));
		aScanData.setChargeStateList((List) aVector.get(4));
		List aList = (List) aVector.get(4);
		// The first charge state becomes the default. An empty list leaves the default unset.
		if (aList.size() > 0) {
		    aScanData.setDefaultChargeState(Integer.parseInt(aList.get(0)
			    .toString()));
		}
		aScanData.setThermoMassAnalyzerType(aVector.get(5).toString());
		aScanData.setRetentionTime((Double) aVector.get(6));
		aScanData.setRetentionTimeUnit(MenuBundle
			.getValue("UNIT_MINUTES"));
		aScanData.setBasePeakIntensity(Double.parseDouble(aVector
			.get(7).toString()));
		aScanData.setTotalIonCurrent(Double.parseDouble(aVector.get(8)
			.toString()));
		aScanData.setPolarity(aVector.get(9).toString());

		// The result is keyed by scan number in input order, so a repeated scan number replaces
		// the earlier ScanData and keeps the first one's position.
		aTempMap.put(aScanData.getScanNo(), aScanData);
	    }

	    return aTempMap;
	} else {
	    return aTempMap;
	}
    }

    /**
     * Returns key 1 -> sample names and key 2 -> one single-entry map per sample (element 0 of its
     * vector, as text, -> element 1), both lists in the key order of theMap. Each key is trimmed
     * before the lookup, so a key with surrounding spaces is not found.
     */
    private Map createWiffHeaderInfoDataMaps(Map theMap) {
	Iterator aMapIterator = theMap.keySet().iterator();
	List aSampleNameList = new ArrayList();
	List aCycleExpList = new ArrayList();

	while (aMapIterator.hasNext()) {
	    String aSampleName = aMapIterator.next().toString().trim();
	    aSampleNameList.add(aSampleName);

	    Vector aCycleExpVector = (Vector) theMap.get(aSampleName);
	    Map aCycleExpMap = new HashMap();
	    aCycleExpMap.put(aCycleExpVector.get(0) + "",
		    aCycleExpVector.get(1));
	    aCycleExpList.add(aCycleExpMap);
	}

	Map aListMap = new LinkedHashMap();
	aListMap.put(Integer.valueOf(1), aSampleNameList);
	aListMap.put(Integer.valueOf(2), aCycleExpList);

	return aListMap;
    }

    /**
     * Result is three strings: profile number, process ID, process number. This assumes the
     * selected tree node is a ProfileTreeNode; any other node fails the cast.
     */
    public List getProfileAndProcessID(int theSearchType) {
	int aPNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel()
		.getProjectTreePanel().getSelectedNode()).getProfileNumber();

	int aProcessNo = this.msProfileInfoModule.getProcessNO(aPNo,
		theSearchType);

	String aProcessID = msProfileInfoModule.getProcessID(aProcessNo,
		theSearchType);

	List aList = new ArrayList();
	aList.add(aPNo + "");
	aList.add(aProcessID);
	aList.add(aProcessNo + "");

	return aList;
    }

    public String getProcessID(int theProcessNo, int theSearchType) {
	return this.msProfileInfoModule
		.getProcessID(theProcessNo, theSearchType);
    }

    public List getMSProfileDataList(int theProfileNumber) {
	List aMbYZList = this.msProfileInfoModule.getProfileInfo(theProfileNumber);
	return aMbYZList;
    }

    /**
     * Search type 4 is GPQC and 3 is HTP. A process number of 0 means the profile has no earlier
     * search.
     */
    public Map getErrorLogForGPQCAndHTPSearch(Map theProfileDataMap) {
	int aOption = 0;
	List aProfileList = new ArrayList(theProfileDataMap.keySet());

	String aErrorMsg = "";
	ArrayList aProfileWithHTPSearchList = new ArrayList();
	ArrayList aProfileWithGPQCSearchList = new ArrayList();
	Map aProfileWithAleradySearch = new HashMap();

	for (int i = 0; i < aProfileList.size(); i++) {
	    int aProfileNo = new Integer(aProfileList.get(i).toString())
		    .intValue();
	    List<Integer> aProcessNoAndSearchType = this.msProfileInfoModule
		    .getProcessNoForProfile(aProfileNo);
	    int aProcessNo = aProcessNoAndSearchType.get(0);
	    if (aProcessNo != 0) {
		if (aProcessNoAndSearchType.get(1) == 4) {
		    aProfileWithGPQCSearchList.add(aProfileNo);
		} else if (aProcessNoAndSearchType.get(1) == 3) {
		    aProfileWithHTPSearchList.add(aProfileNo);
		}
		// Every previously searched profile is recorded with its search type, including types
		// other than 3 and 4, although only 3 and 4 are listed in the message.
		aProfileWithAleradySearch.put(aProfileNo,
			aProcessNoAndSearchType.get(1));
	    }
	}

	if (aProfileWithGPQCSearchList.size() > 0) {

	    List aGPQCList = this.msProfileInfoModule.getHighProfile(aProfileWithGPQCSearchList, 4);
	    if (aGPQCList.size() > 0) {
		StringBuffer aProfileWithGPQCSearch = new StringBuffer(MSGBundle.getValue("PREVIOUS_GPQCSEARCH") + "\n");
		// getHighProfile returns flat pairs (name, optional detail), so it is read two at a time.
		// An odd-length list would fail on k + 1.
		for (int k = 0; k < aGPQCList.size(); k += 2) {
		    aProfileWithGPQCSearch.append(aGPQCList.get(k).toString().trim());
		    if (aGPQCList.get(k + 1) != null) {
			aProfileWithGPQCSearch.append("(" + aGPQCList.get(k + 1).toString().trim() + ")\n");
		    } else {
			aProfileWithGPQCSearch.append("\n");
		    }
		}
		aErrorMsg = aErrorMsg + aProfileWithGPQCSearch.toString();
	    }
	}
	if (aProfileWithHTPSearchList.size() > 0) {
	    List aHTPList = this.msProfileInfoModule.getHighProfile(aProfileWithHTPSearchList, 3);
	    if (aHTPList.size() > 0) {
		StringBuffer aProfileWithHTPSearch = new StringBuffer(MSGBundle.getValue("PREVIOUS_HIGH") + "\n");
		for (int k = 0; k < aHTPList.size(); k += 2) {
		    aProfileWithHTPSearch.append(aHTPList.get(k).toString().trim());
		    if (aHTPList.get(k + 1) != null) {
			aProfileWithHTPSearch.append("(" + aHTPList.get(k + 1).toString().trim() + ")\n");
		    } else {
			aProfileWithHTPSearch.append("\n");
		    }
		}
		aErrorMsg = aErrorMsg + "\n" + aProfileWithHTPSearch.toString();

	    }
	}
	// Return contract: with no earlier searches, an empty map and no dialog. Option 0 (OK) with
	// the box checked returns the profiles to exclude; OK unchecked returns an empty map; anything
	// else returns null, which callers must treat as cancel.
	if (aProfileWithAleradySearch.size() > 0) {
	    ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
	    PApplication.itsMessageDoc.clear();
	    PApplication.itsMessageDoc.insertNormalMsg(aErrorMsg);
	    aLog.setCheckBoxMessage(MenuBundle.getValue("EXCLUDE_PROFILES_FROM_HTP_SEARCH"));
	    aLog.setOkCancelBtnTxt("OK", "Cancel");

	    boolean isExcludeSelected = aLog.showWithCheckBox(true);
	    aOption = aLog.getOption();
	    PApplication.itsMessageDoc.clear();
	    if ((isExcludeSelected == true) && (aOption == 0)) {
		return aProfileWithAleradySearch;
	    } else if ((isExcludeSelected == false) && (aOption == 0)) {
		aProfileWithAleradySearch = new HashMap();
		return aProfileWithAleradySearch;
	    } else {
		return null;
	    }
	} else {
	    return aProfileWithAleradySearch;
	}
    }

    public boolean getIsToIncludeProductIonChargeState(int theProfileNumber) {
	boolean isToIncludeProductIonChargeState = false;
	// Any failure in the lookup is reported as false, so a database error reads the same as "do
	// not include".
	try {
	    isToIncludeProductIonChargeState = this.msProfileInfoModule
		    .getIsToIncludeProductIonChargeState(theProfileNumber);
	} catch (Exception e) {
	    isToIncludeProductIonChargeState = false;
	    e.printStackTrace();
	}
	return isToIncludeProductIonChargeState;
    }

    public void addProfile(List theMbyList, List theIntensityList,
	    DefaultParameter theDefaultParameter, int theProfileNo,
	    String theProfileName) {
	try {
	    this.msProfileInfoModule.add(theMbyList, theIntensityList,
		    theDefaultParameter, theProfileNo, theProfileName);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public void loadProfiles() {
	try {
	    loadTree();
	    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();

	    // Follow-up actions run only when the reselected node is a profile. A folder or empty
	    // selection skips them without error.
	    if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) 
	    {	
			ProfileTreeNode selectedNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
			itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
			itsTopFrame.getProjectGUIPanel().enableSearchActions(ManagerFactory.getGalmetiaManager().getParamType(selectedNode.getProfileNumber()));	
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(selectedNode);
			int aSelectedTreeNodeNumber=selectedNode.getProfileNumber();
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedTreeNodeNumber(aSelectedTreeNodeNumber);

			// View actions are enabled only when the active tab is the search result tab and its
			// table has rows.
			if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")) && TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() > 0) 
			{
				itsTopFrame.enableViewActions();
		    } 
			else 
			{		
				itsTopFrame.disableViewActions();		    
		    }
	    }
} catch (Exception e) 
	{
	    e.printStackTrace();
	}
    }

    /**
     * Returns "" when any child or grandchild is related (MSn or another node), after showing the
     * reason. Otherwise it returns the plain delete prompt. Leaves the related profile numbers in
     * itsRelatedProfileNumberList.
     */
    private String checkBeforeDeleteFolderIfProfileIsRelatedForLCMS(
	    final DefaultMutableTreeNode theSelectedNode) {
	final DefaultMutableTreeNode aSelectedNode = theSelectedNode;
	itsRelatedProfileNumberList = new ArrayList<Integer>();
	String aMessage = "";
	final List aProfileNameList = new ArrayList();
	Map<String, String> aRelatedProfileForFileMap = new LinkedHashMap<String, String>();

	String aProfileNameStr = "";
	if (aSelectedNode.getChildCount() > 0) {
	    final SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(
		    itsTopFrame, PApplication.APP_TITLE,
		    MenuBundle.getValue("VERIFY"));

	    // The worker fills aRelatedProfileForFileMap, which is read below once
	    // showSGProgressBarDlg returns. That dialog must block until the worker disposes it, or
	    // the map may still be incomplete.
	    Thread aThread = new Thread() {
		@Override
		public void run() {
		    String aRelatedNodeNameStr = "";

		    for (int i = 0; i < aSelectedNode.getChildCount(); i++) {
			String aRelatedProfileString = "";
			LCMSDataAnalysisTreeNode aChildNode = (LCMSDataAnalysisTreeNode) aSelectedNode
				.getChildAt(i);
			boolean isRelatedToOtherMSn = ManagerFactory.getGalmetiaManager()
				.isProfileAssociatedInMSn(
					aChildNode.getProfileNumber());

			if (isRelatedToOtherMSn == true) {
			    aProfileNameList.add(aChildNode
				    .getLCMSDataAnalysisNodeName());
			    itsRelatedProfileNumberList.add(aChildNode
				    .getProfileNumber());

			    aRelatedProfileString = "\"MSn\"";
			}

			aRelatedNodeNameStr = getRelatedNodeNameStr(aChildNode
				.getProfileNumber());
			if (!(aRelatedNodeNameStr.equals(""))) {
			    // A child related both through MSn and to another node is added to the name and
			    // number lists twice.
			    aProfileNameList.add(aChildNode
				    .getLCMSDataAnalysisNodeName());
			    itsRelatedProfileNumberList.add(aChildNode
				    .getProfileNumber());

			    if (aRelatedProfileString.equals("")) {
				aRelatedProfileString = "\""
					+ aRelatedNodeNameStr.toString() + "\"";
			    } else {
				aRelatedProfileString = aRelatedProfileString
					+ ", " + "\""
					+ aRelatedNodeNameStr.toString() + "\"";
			    }
			}

			if (!aRelatedProfileString.equals("")) {
			    // Keyed by node name, so two nodes with the same name keep only the last reason
			    // string.
			    aRelatedProfileForFileMap.put(aChildNode
				    .getLCMSDataAnalysisNodeName(),
				    aRelatedProfileString);
			}

			if (aChildNode.getChildCount() > 0) {
			    for (int j = 0; j < aChildNode.getChildCount(); j++) {
				String aSubRelatedProfileString = "";
				LCMSDataAnalysisTreeNode aSubChildNode = (LCMSDataAnalysisTreeNode) aChildNode
					.getChildAt(j);
				String aSubRelatedNodeNameStr = getRelatedNodeNameStr(aSubChildNode
					.getProfileNumber());
				if (!aSubRelatedNodeNameStr.equals("")) {
				    aProfileNameList.add(aSubChildNode
					    .getLCMSDataAnalysisNodeName());
				    itsRelatedProfileNumberList
					    .add(aSubChildNode
						    .getProfileNumber());

				    if (aSubRelatedProfileString.equals("")) {
					aSubRelatedProfileString = "\""
						+ aSubRelatedNodeNameStr
							.toString() + "\"";
				    } else {
					aSubRelatedProfileString = aSubRelatedProfileString
						+ ", "
						+ "\""
						+ aSubRelatedNodeNameStr
							.toString() + "\"";
				    }
				}

				if (!aSubRelatedProfileString.equals("")) {
				    aRelatedProfileForFileMap.put(
					    aSubChildNode
						    .getLCMSDataAnalysisNodeName(),
					    aSubRelatedProfileString);
				}
			    }
			}
		    }

		    // Dispose only after the whole scan; this is what releases the waiting dialog.
		    aSGProgressBarDlg.dispose();
		}
	    };

	    itsTopFrame.getStatusBar().setStatusBarLbl(
		    MenuBundle.getValue("FETCHING_PROFILE"));

	    aThread.start();
	    aSGProgressBarDlg.showSGProgressBarDlg();
	    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	if (aRelatedProfileForFileMap.size() != 0) {
	    Iterator aIt = aRelatedProfileForFileMap.keySet().iterator();
	    aMessage = MSGBundle.getValue("DELETE_RELATED_MESSAGE");
	    while (aIt.hasNext()) {
		String aFileName = (String) aIt.next();
		String aRelatedProfileStr = (String) aRelatedProfileForFileMap
			.get(aFileName);
		String aNewMesasage = "\""
			+ aFileName
			+ "\""
			+ MSGBundle.getValue("PROFILE_DELETE_COND_2")
			+ aRelatedProfileStr;

		aMessage = aMessage + "\n" + aNewMesasage;
	    }

	    ViewLog aLog = new ViewLog(itsTopFrame, PApplication.APP_TITLE);
	    boolean isYesNoButtonForContinue = false;
	    aLog.setOkCancelBtnTxt(" OK ", "");
	    PApplication.itsMessageDoc.clear();
	    PApplication.itsMessageDoc.insertNormalMsg(aMessage);
	    int aOption = aLog.showLog(isYesNoButtonForContinue);
	    PApplication.itsMessageDoc.clear();

	    // The flag stays false, so any related profile ends here with "", which blocks the delete.
	    if (!isYesNoButtonForContinue || aOption == 1) {
		return "";
	    }
	    if (aOption == 0) {
		aMessage = MSGBundle.getValue("DELETE_UNRELATED_MS_PROFILE");
		return aMessage;
	    }
	}

	aMessage = MSGBundle.getValue("DELETE_MS_PROFILE");
	return aMessage;
    }

}
