/*
 * Downloads protein or enzyme data from the server on a worker thread while a progress dialog is
 * shown, and stores downloaded proteins in the project. The servlet URL is built once in the
 * constructor from the server URL, the PROTEIN_SERVLET_PATH value and the update type. Update type
 * 1 selects the protein labels, and any other value selects the enzyme labels. updateProteins
 * reads the protein parameter file from the temp folder under the working directory and hands it
 * to the parser.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.analysis.ProteinUpdateAnalysis;
import com.braderen.glycomics.control.GlycoPeptideSrcClassParser;
import com.braderen.glycomics.gui.ProteinDownLoadPrgDlg;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.awt.Cursor;

public class ProteinUpdateManager implements Runnable {
    private String itsURLStr;
    private TopFrame itsTopFrame;
    private ProteinUpdateAnalysis itsProteinUpdateAnalysis;
    private ProteinDownLoadPrgDlg itsProgressDlg;
    private int itsUpdateType;

    public ProteinUpdateManager(TopFrame theTopFrame, int theUpdateType) {
        this.itsUpdateType = theUpdateType;
        this.itsTopFrame = theTopFrame;
        // The update type is appended after the servlet path; update type 1, for example, ends the
        // URL with "1".
        this.itsURLStr = parseServerConfigFile() + MSGBundle.getValue("PROTEIN_SERVLET_PATH") + this.itsUpdateType;
        this.itsProteinUpdateAnalysis = new ProteinUpdateAnalysis(this.itsTopFrame, this.itsURLStr, this.itsUpdateType);
    }

    public void run() {
        performSearch();
    }

    private void performSearch() {
        Thread aAnalysisThread = new Thread(this.itsProteinUpdateAnalysis);
        // Priority 4 is one below Thread.NORM_PRIORITY, so the download runs below normal priority
        // while this thread sets up the status bar and dialog.
        aAnalysisThread.setPriority(4);
        aAnalysisThread.start();
        String aStatusLabel = "";
        String aSearchLabel = "";
        // Only update type 1 counts as a protein update; 2 or any other value uses the enzyme
        // texts for both the status bar and the dialog.
        if (1 == this.itsUpdateType) {
            aStatusLabel = MenuBundle.getValue("PROTEIN_SEARCH_BAR_MSG");
            aSearchLabel = MenuBundle.getValue("PROTEIN_SEARCH_LABEL");
        } else {
            aStatusLabel = MenuBundle.getValue("ENZYME_SEARCH_BAR_MSG");
            aSearchLabel = MenuBundle.getValue("ENZYME_SEARCH_LABEL");
        }
        this.itsTopFrame.getStatusBar().setStatusBarLbl(aStatusLabel);
        this.itsProgressDlg = new ProteinDownLoadPrgDlg(this.itsTopFrame, aSearchLabel, this.itsProteinUpdateAnalysis, this.itsUpdateType);
        this.itsProgressDlg.showDownLoadPrgDlg();
    }

    public boolean isSearchWorking() {
        // Reflects the analysis object's process flag, so callers can poll it while the worker
        // thread runs.
        return this.itsProteinUpdateAnalysis.getProcessFlagStatus();
    }

    public String parseServerConfigFile() {
        String aServerURL = null;
        try {
            // If reading the server URL throws, the frame and tabbed-pane cursors are reset to the
            // default cursor, the trace is printed and null is returned.
            aServerURL = this.itsTopFrame.getServerInfoObj().getSGServerURL();
        } catch (Exception se) {
            this.itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            se.printStackTrace();
        }
        return aServerURL;
    }
    /**
     * Stores the proteins of the downloaded protein file in the project and returns the message
     * to show.
     */
    public String updateProteins() {
        // The working directory, temp folder name and protein parameter file name are joined with
        // the platform separator, for example dir/tmp/file on a slash-separated system.
        String aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString()
                + System.getProperty("file.separator") + FileBundle.getValue("PROTEIN_PARAMETER_FILE");
        GlycoPeptideSrcClassParser aParser = new GlycoPeptideSrcClassParser(this.itsTopFrame, aFilePath);
        return aParser.executeParserUpdateProtien();
    }
}
