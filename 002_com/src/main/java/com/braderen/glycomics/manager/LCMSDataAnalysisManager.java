package com.braderen.glycomics.manager;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.util.List;

public class LCMSDataAnalysisManager implements Runnable{

    protected TopFrame itsTopFrame;

    /*
     * Runs the peak list detection processing and updates the progress dialog when it finishes.
     */
    private class SMPeakListDetectionDataProcessingProgressBarClass implements Runnable {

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
            // The returned string replaces the empty default and is kept for getErrorString; the
            // dialog itself does not show it.
            aErrorMsg = peakListDetectionDataProcessing(aSGProgressBarDlg);

            // Option 2 ends the run here and leaves the dialog untouched, so the completion
            // message, the Close title and the auto-dispose below apply only when that option was
            // not chosen.
            if (aSGProgressBarDlg.getOption() == 2) {
                return;
            }

            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

            // When the box is checked the dialog closes by itself and the status bar goes back to
            // ready; otherwise the user must close it with the re-enabled button.
            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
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

    /*
     * Loads the LC-MS data analysis nodes into the project tree and updates the progress dialog.
     */
    private class SLLodingPeakListDataProcessingProgressBarClass implements Runnable {

        SGProgressBarDlg aSGProgressBarDlg;
        String aErrorMsg = "";

        public SLLodingPeakListDataProcessingProgressBarClass(SGProgressBarDlg theSGProgressBarDlg) {
            aSGProgressBarDlg = theSGProgressBarDlg;
        }

        public void run() {
            execute();
        }

        private void execute() {
            // The button stays disabled for the whole load and is never re-enabled here, so with
            // the box unchecked the dialog stays open with a disabled Close button.
            aSGProgressBarDlg.disableStopOrCloseButton();
            aSGProgressBarDlg.setMessage(MSGBundle.getValue("PROCESSING_PROFILES"));
            ResultSet aRSet = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getLCMSDataAnalysisTreeNodeResultSet();
            // A null result set skips the tree load but the run still reports completion.
            if (aRSet != null) {
                List aAllParentProfileNoList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getAllParentProfileNo(17);
                boolean isLCMSNodeToSelect = true;
                // With a dummy node present the parent profile list is fetched but not used.
                if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().isDummyNodeAdded()) {
                    boolean isToloadSelectedParent = false;
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, isLCMSNodeToSelect, isToloadSelectedParent, null);
                    Utility.getGC();
                } else {
                    itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadLCMSDataAnalysisNodes(aRSet, aAllParentProfileNoList, isLCMSNodeToSelect);
                }
            }

            // Checked only after the tree load, so choosing option 2 cannot interrupt the load; it
            // only skips the completion steps.
            if (aSGProgressBarDlg.getOption() == 2) {
                return;
            }

            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        }
    }
}
