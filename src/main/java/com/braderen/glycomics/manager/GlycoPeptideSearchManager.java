/*
 * Starts a glycopeptide search or re-search on a worker thread, shows a progress dialog, and then
 * has the glycopeptide manager parse the result XML. The analysis object is built once in the
 * constructor from the URL and parameter document. The worker thread, the progress dialog and the
 * status checks all share it. setIsGlycoPeptideSearch must be called before run() to choose a
 * search, because the flag otherwise stays false and run() does a re-search.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.analysis.GlycoPeptideAnalysis;
import com.braderen.glycomics.gui.GlycoPeptideDownLoadPrgDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import org.w3c.dom.Document;

public class GlycoPeptideSearchManager implements Runnable {
    private String itsURLStr;
    private Document itsParamDoc;
    private TopFrame itsTopFrame;
    private GlycoPeptideManager itsGlycoPeptideManager;
    private GlycoPeptideAnalysis itsGlycoPeptideAnalysis;
    private GlycoPeptideDownLoadPrgDlg itsProgressDlg;
    private boolean isGlycoPeptideSearch;

    /**
     * The last argument is kept as the glycopeptide manager that parses the search results.
     */
    public GlycoPeptideSearchManager(TopFrame theTopFrame, String theUrlStr, Document theParamObj, GlycoPeptideManager theGalmetiaManager) {
        this.itsURLStr = theUrlStr;
        this.itsParamDoc = theParamObj;
        this.itsTopFrame = theTopFrame;
        this.itsGlycoPeptideManager = theGalmetiaManager;
        this.itsGlycoPeptideAnalysis = new GlycoPeptideAnalysis(this.itsTopFrame, this.itsURLStr, this.itsParamDoc);
    }

    public void run() {
        if (this.isGlycoPeptideSearch) {
            performSearch();
        } else {
            performReSearch();
        }
    }

    private void performSearch() {
        Thread aAnalysisThread = new Thread(this.itsGlycoPeptideAnalysis);
        // Priority 4 is one below Thread.NORM_PRIORITY, which is 5.
        aAnalysisThread.setPriority(4);
        aAnalysisThread.start();
        this.itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("GLYCOPEPTIDE_SEARCH_BAR_MSG"));
        this.itsProgressDlg = new GlycoPeptideDownLoadPrgDlg(this.itsTopFrame, "Glycopeptide Search", this.itsGlycoPeptideAnalysis);
        this.itsProgressDlg.showDownLoadPrgDlg();
        // These are checked after showDownLoadPrgDlg returns: results are parsed only when the
        // analysis is no longer processing and was not cancelled.
        boolean isSearchCancel = this.itsGlycoPeptideAnalysis.isSearchCancel();
        boolean isSearchWorking = isSearchWorking();
        if (!isSearchWorking && !isSearchCancel) {
            this.itsGlycoPeptideManager.parseSearchResultXML();
        }
    }

    public boolean isSearchWorking() {
        // Reflects the analysis object's process flag, which performSearch and performReSearch
        // read after the progress dialog.
        return this.itsGlycoPeptideAnalysis.getProcessFlagStatus();
    }

    public void setIsGlycoPeptideSearch(boolean theSearchType) {
        this.isGlycoPeptideSearch = theSearchType;
    }

    /**
     * Takes the same steps as performSearch, but the dialog also shows the re-search text as its
     * message.
     */
    private void performReSearch() {
        Thread aAnalysisThread = new Thread(this.itsGlycoPeptideAnalysis);
        aAnalysisThread.setPriority(4);
        aAnalysisThread.start();
        this.itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("GLYCOPEPTIDE_RESEARCH_BAR_MSG"));
        this.itsProgressDlg = new GlycoPeptideDownLoadPrgDlg(this.itsTopFrame, "Glycopeptide Search", this.itsGlycoPeptideAnalysis);
        this.itsProgressDlg.setMessage(MenuBundle.getValue("GLYCOPEPTIDE_RESEARCH_BAR_MSG"));
        this.itsProgressDlg.showDownLoadPrgDlg();
        boolean isSearchCancel = this.itsGlycoPeptideAnalysis.isSearchCancel();
        boolean isSearchWorking = isSearchWorking();
        if (!isSearchWorking && !isSearchCancel) {
            this.itsGlycoPeptideManager.parseSearchResultXML();
        }
    }
}
