/*
 * Starts a protein or enzyme update in the background. The constructor builds the servlet URL from
 * the server URL, the PROTEIN_SERVLET_PATH text and the update type, then creates
 * ProteinUpdateAnalysis with it. run starts that analysis on a priority-4 thread and shows a
 * progress dialog. Update type 1 uses protein labels; any other value uses enzyme labels.
 * isSearchWorking reports the analysis's process flag.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.analysis.ProteinUpdateAnalysis;
import com.braderen.glycomics.gui.ProteinDownLoadPrgDlg;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.awt.Cursor;

public class ProteinUpdateManager implements Runnable {
    private String urlStr;
    private TopFrame topFrame;
    private ProteinUpdateAnalysis proteinUpdateAnalysis;
    private ProteinDownLoadPrgDlg progressDlg;
    private int updateType;
    
    
    public ProteinUpdateManager(TopFrame topFrame, int updateType) {
        this.updateType = updateType;
        this.topFrame = topFrame;
        //get the server url and build the servlet url
        this.urlStr = parseServerConfigFile() + MSGBundle.getValue("PROTEIN_SERVLET_PATH") + updateType;
        proteinUpdateAnalysis = new ProteinUpdateAnalysis(topFrame, this.urlStr, updateType);
    }
    
    public void run() {
        performSearch();
    }
    
    /** Start to analyze via ProteinUpdateAnalysis
     */
    private void performSearch() {
        Thread analysisThreadL = new Thread(proteinUpdateAnalysis);
        analysisThreadL.setPriority(4);
        analysisThreadL.start();
        String statusLabelL = "";
        String searchLabelL = "";
        // Only type 1 is treated as a protein update; every other value, including 0 or negatives,
        // gets the enzyme labels.
        if(1 == updateType){
            statusLabelL = MenuBundle.getValue("PROTEIN_SEARCH_BAR_MSG");
            searchLabelL = MenuBundle.getValue("PROTEIN_SEARCH_LABEL");
        }else{
            statusLabelL = MenuBundle.getValue("ENZYME_SEARCH_BAR_MSG");
            searchLabelL = MenuBundle.getValue("ENZYME_SEARCH_LABEL");
        }
        topFrame.getStatusBar().setStatusBarLbl(statusLabelL);
        progressDlg = new ProteinDownLoadPrgDlg(topFrame, searchLabelL, proteinUpdateAnalysis, updateType);
        progressDlg.showDownLoadPrgDlg();
    }
    /**
     * The method to see the process is still working or not.
     */
    public boolean isSearchWorking() {
        return proteinUpdateAnalysis.getProcessFlagStatus();
    }
    
    /**
     * Returns the server URL from the server info, or null on failure.
     */
    public String parseServerConfigFile() {
        try {
            return topFrame.getServerInfoObj().getSGServerURL();
        } catch (Exception se) {
            // On failure, the default cursor is restored on both the top frame and the active
            // frame's tabbed pane before null is returned.
            topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            se.printStackTrace();
            return null;
        }
    }
}
