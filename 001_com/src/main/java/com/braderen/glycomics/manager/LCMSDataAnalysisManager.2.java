package com.braderen.glycomics.manager;

import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JOptionPane;
import org.springframework.stereotype.Service;

/**
 * Spring registers this manager as a singleton, so the fields below hold the state of the latest
 * run and are shared across runs.
 */
@Service("lcmsDataAnalysisManager")
public class LCMSDataAnalysisManager extends AbstractManager implements Runnable {
	private LCMSDataAnalysisParameter itsLCMSDataAnalysisParameter;
	private SGProgressBarDlg itsSGProgressBarDlg;
	private int itsLCMSDataAnalysisType;
	private boolean itsIsTreeLoadingRequiredAfterStop = false;
	private List itsErrorProfileOrPeakList = new ArrayList();
	private List<String> featureDetectionFileErrorList = new ArrayList<String>();
	private int itsResultLoadedProfileCount = 0;

	public void showLCMSDataAnalysisPeakList() {
		try {
			// type 1: peak detection and picking; otherwise: peak alignment
			if(itsLCMSDataAnalysisType == 1) {
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"), MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
			} else {
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"), MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
			}
			SMPeakListDetectionDataProcessingProgressBarClass aSMPeakListDetectionDataProcessingProgressBarClass = new SMPeakListDetectionDataProcessingProgressBarClass(itsSGProgressBarDlg);
			Thread aSearched = new Thread(aSMPeakListDetectionDataProcessingProgressBarClass);
			if(itsLCMSDataAnalysisType == 1) {
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
			} else {
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PEAK_ALIGNMENT_DLG_TITLE"));
			}
			aSearched.start();
			itsSGProgressBarDlg.showSGProgressBarDlg();
			if(itsSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION || itsSGProgressBarDlg.getOption() == JOptionPane.NO_OPTION) {
				// Thread.stop() aborts the worker wherever it is, so partial results may already
				// be stored; that is why the tree may still need loading below.
				aSearched.stop();
				// This flag and the error list are instance state read after the worker ends; they
				// are not reset here, so values from an earlier run carry into this check.
				if(itsIsTreeLoadingRequiredAfterStop) {		
					/*** After Stop Data/Failure Data need to display into the tree ***/
					SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"), MenuBundle.getValue("PEAK_DETECTION_AND_PICKING_DLG_TITLE"));
					SLLodingPeakListDataProcessingProgressBarClass aSLLodingPeakListDataProcessingProgressBarClass = new SLLodingPeakListDataProcessingProgressBarClass(aSGProgressBarDlg);
					Thread aSearchedLoading = new Thread(aSLLodingPeakListDataProcessingProgressBarClass);
					aSearchedLoading.start();
					aSGProgressBarDlg.showSGProgressBarDlg();	
					if(itsErrorProfileOrPeakList.size() > 0) {
						showErrorLog();
					}
				}
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
			// The "!itsIsTreeLoadingRequiredAfterStop" term keeps the log from opening twice: when
			// the stop branch above ran with the flag set, it already showed the log. If the flag
			// is set but the run was not stopped, no log is shown.
			if(itsErrorProfileOrPeakList.size() > 0 && !itsIsTreeLoadingRequiredAfterStop) {
				/***Failure Data need to display into the Log ***/
				showErrorLog();
			}
		} catch(Exception e) { e.printStackTrace();};
	}

	private void showErrorLog() {
		Map aProfileNoSampleNameProfileNameMap = itsLCMSDataAnalysisParameter.getPeakDetectionAndPickingParameters().getProfileNoSampleNameMap();
		List aSelectedProfileNoList = new ArrayList(aProfileNoSampleNameProfileNameMap.keySet());
		// The total is the number of profiles selected in the parameters. For example, 3 loaded
		// out of 5 selected gives "... 3 ... 5 ...)" before the lists.
		String aErrorMsg = MSGBundle.getValue("RESULTS_LOADED")+" "+itsResultLoadedProfileCount+" "+MSGBundle.getValue("OUT_OF")+" "+aSelectedProfileNoList.size()+" "+MenuBundle.getValue("SELECT_RAW_FILES_LABEL")+")";
		List<String> peakDetectionFileErrorList = new ArrayList<String>(itsErrorProfileOrPeakList);
		// Files that failed feature detection are also in the overall error list; removing them
		// leaves only the peak-detection failures, so no file is listed under both headings.
		peakDetectionFileErrorList.removeAll(featureDetectionFileErrorList);
		aErrorMsg += "\n\n";
		if(peakDetectionFileErrorList.size() > 0) {
			aErrorMsg += MSGBundle.getValue("PEAK_LIST_NOT_GENERATED_DUE_TO_PEAK_DETECTION_PARAMETER");
			for(int i=0; i<peakDetectionFileErrorList.size(); i++) {
				aErrorMsg += "\n"+(i+1)+". "+peakDetectionFileErrorList.get(i);
			}
		}
		if(featureDetectionFileErrorList.size() > 0) {
			// The blank line separates the two sections only when the first one was written.
			if(peakDetectionFileErrorList.size() > 0) {
				aErrorMsg += "\n\n";
			}
			aErrorMsg += MSGBundle.getValue("PEAK_LIST_NOT_GENERATED_DUE_TO_FEATURE_DETECTION_PARAMETER");
			for(int i=0; i<featureDetectionFileErrorList.size(); i++) {
				aErrorMsg += "\n"+(i+1)+". "+featureDetectionFileErrorList.get(i);
			}
		}
		ViewLog aViewLog = new ViewLog(itsTopFrame);
		// The shared message document is cleared first, so the log shows only this run's failures.
		PApplication.itsMessageDoc.clear();
		PApplication.itsMessageDoc.insertNormalMsg(aErrorMsg);
		aViewLog.showLog(false);
	}

	/**
	 * Worker started by showLCMSDataAnalysisPeakList; it runs the processing while the progress
	 * dialog blocks the caller.
	 */
	private class SMPeakListDetectionDataProcessingProgressBarClass implements Runnable{
		SGProgressBarDlg aSGProgressBarDlg;
		String aErrorMsg = "";
		public SMPeakListDetectionDataProcessingProgressBarClass(SGProgressBarDlg theSGProgressBarDlg) {
			aSGProgressBarDlg = theSGProgressBarDlg;
		}
		public void run() {
			execute();
		}
		private void execute() {
			aSGProgressBarDlg.setMessage(MSGBundle.getValue("PROCESSING_PROFILES"));
			aErrorMsg = peakListDetectionDataProcessing(aSGProgressBarDlg);
			// After a cancel the dialog is left as it is, because the calling thread is already
			// handling the stop.
			if(aSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) {
				return;
			}
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			// With the checkbox selected the dialog closes by itself; otherwise the user has to
			// press Close.
			if(aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			} else {
				aSGProgressBarDlg.enableStopOrCloseButton();
			}
		}

		public String getErrorString() {	
			return aErrorMsg;
		}
	}

	/**
	 * Worker that reloads the analysis nodes into the project tree after a stopped run, so partial
	 * or failed data still shows up.
	 */
	private class SLLodingPeakListDataProcessingProgressBarClass implements Runnable{
		SGProgressBarDlg aSGProgressBarDlg;
		String aErrorMsg = "";
		public SLLodingPeakListDataProcessingProgressBarClass(SGProgressBarDlg theSGProgressBarDlg) {
			aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {
			// Stopping is disabled because this reload exists only to show the data left behind by
			// a stop.
			aSGProgressBarDlg.disableStopOrCloseButton();
			aSGProgressBarDlg.setMessage(MSGBundle.getValue("PROCESSING_PROFILES"));
			ResultSet aRSet = ManagerFactory.getProfileManager().getLCMSDataAnalysisTreeNodeResultSet();
			// A null result set skips the tree update, but the dialog is still brought to its
			// completed state.
			if(aRSet != null) {
				List aAllParentProfileNoList = ManagerFactory.getProfileManager().getAllParentProfileNo(17);
				boolean isLCMSNodeToSelect = true;
				// When the tree still has its dummy node, the nodes are loaded without a parent
				// filter; otherwise they go under the parent profiles found above.
				if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded()) {
					boolean isToloadSelectedParent = false;
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, isLCMSNodeToSelect, isToloadSelectedParent, null);
					Utility.getGC();
				}else {
					itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, aAllParentProfileNoList, isLCMSNodeToSelect);
				}
			}
			if(aSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) {				
				return;
			}
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			if(aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			} 
		}
	}
}
