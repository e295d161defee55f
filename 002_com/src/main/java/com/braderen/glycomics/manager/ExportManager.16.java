package com.braderen.glycomics.manager;

import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.gui.SelectCEFProfilesDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * Starts a background export of the chosen profiles to CEF files. A progress dialog stays open on
 * the calling thread until the worker finishes or the user cancels.
 */
public class ExportManager implements Runnable {
    private TopFrame itsTopFrame;

    public void exportResultsInCEFFile() {
        MSProfileModule aMSProfileModule = (MSProfileModule) itsTopFrame.getProfileManager().getProfileModule();
        Vector aDataVector = aMSProfileModule.getCEFParentNamesVector();
        //Check for profiles
        if (aDataVector.size() > 0) {
            SelectCEFProfilesDlg aSelectCEFProfilesDlg = new SelectCEFProfilesDlg(itsTopFrame, aDataVector, 100);
            //Check selection
            if (aSelectCEFProfilesDlg.showDlg() == 0) {
                // Once the dialog has been shown, the profile name list is no longer read. Only
                // the selected names go to the worker.
                aDataVector = null;
                List aSelectedFileNamesList = aSelectCEFProfilesDlg.getSelectedProfileNamesList();
                SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("EXPORT_RESULTS"), MSGBundle.getValue("EXPORT_RESULTS"));
                //Start PB thread
                GetAndWriteResultsInCEFFilePrgBarClass aGetAndWriteResultsInCEFFilePrgBarClass = new GetAndWriteResultsInCEFFilePrgBarClass(aSelectedFileNamesList, aMSProfileModule, aSGProgressBarDlg, aSelectCEFProfilesDlg.getExportFolderPath());
                //start the thread for the long operation
                Thread aProcessThread = new Thread(aGetAndWriteResultsInCEFFilePrgBarClass);
                // The worker has to be started before the progress dialog is shown. The dialog
                // call waits until it closes, so a worker started afterwards would never run while
                // it is open.
                aProcessThread.start();

                //Show the progress bar dialog
                aSGProgressBarDlg.showSGProgressBarDlg();
                // Option 2 means the user cancelled. The worker is stopped where it stands, so
                // deleteFile is called to remove the output file it may have left half written.
                if (aSGProgressBarDlg.getOption() == 2) {
                    aProcessThread.stop();
                    aGetAndWriteResultsInCEFFilePrgBarClass.deleteFile();
                }
                // Even after a cancel, this list still reports files that failed before the stop.
                // The success message is shown only when nothing failed and the user did not
                // cancel.
                List aResultsNotWriteInFilePathList = aGetAndWriteResultsInCEFFilePrgBarClass.getResultsNotWriteInFilePathList();
                if (aResultsNotWriteInFilePathList.size() > 0) {
                    StringBuilder aStringBuilder = new StringBuilder("");
                    for (int i = 0; i < aResultsNotWriteInFilePathList.size(); i++) {
                        aStringBuilder.append(aResultsNotWriteInFilePathList.get(i)+"\n");
                    }
                    ViewLog aViewLog = new ViewLog(itsTopFrame);
                    PApplication.itsMessageDoc.clear();
                    PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("FOLLOW_CEF_FILES_COULD_NOT_BE_WRITE") + "\n" + aStringBuilder.toString() + MSGBundle.getValue("CEF_NOT_WRITING_REASONS"));
                    aViewLog.showLog(false);
                    aStringBuilder = null;
                } else if(aSGProgressBarDlg.getOption() != 2){
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("RESULTS_EXPORTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                }
                // The export folder opens in explorer.exe only when at least one file was written.
                // This works only on Windows, and any failure to launch is just printed.
                if (aGetAndWriteResultsInCEFFilePrgBarClass.getIsResultExportedForAtLeastOneFile()) {
                    try {
                        Runtime.getRuntime().exec("explorer.exe " + aSelectCEFProfilesDlg.getExportFolderPath());
                    } catch (Exception theException) {
                        theException.printStackTrace();
                    }
                }
                aResultsNotWriteInFilePathList = null;
            }
        } else {
            ViewLog aViewLog = new ViewLog(itsTopFrame);
            PApplication.itsMessageDoc.clear();
            PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("WRITE_CEF_FILE_ERROR_MSG"));
            aViewLog.showLog(false);
        }
    }

    /**
     * Runs on the worker thread and tracks which files failed and whether any file was written.
     * The open output file is kept so it can be deleted after a cancel.
     */
    private class GetAndWriteResultsInCEFFilePrgBarClass implements Runnable {
        private SGProgressBarDlg aSGProgressBarDlg;
        private MSProfileModule aMSProfileModule;
        private List aSelectedFileNamesList;
        private List aResultsNotWriteInFilePathList;
        private String aOutputFolderPath;
        private boolean isResultExportedForAtLeastOneFile = false;
        private File aOutputFile = null;
        private BufferedReader aBufferedReader = null;
        private BufferedWriter aBufferedWriter = null;

        public GetAndWriteResultsInCEFFilePrgBarClass(List theSelectedFileNamesList, MSProfileModule theMSProfileModule, SGProgressBarDlg theSGProgressBarDlg, String theOutputFolderPath) {
            aSGProgressBarDlg = theSGProgressBarDlg;
            aMSProfileModule = theMSProfileModule;
            aSelectedFileNamesList = theSelectedFileNamesList;
            aOutputFolderPath = theOutputFolderPath;
            aResultsNotWriteInFilePathList = new ArrayList();
        }

        @Override
        public void run() {
            execute();
            // After a cancel the dialog is already closed, so its message and button are left
            // alone.
            if(aSGProgressBarDlg.getOption() == 2) return;
            aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            // With the checkbox ticked, the dialog closes by itself once the export is done.
            // Otherwise it stays open with a Close button.
            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
                itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }
        }
    }
}
