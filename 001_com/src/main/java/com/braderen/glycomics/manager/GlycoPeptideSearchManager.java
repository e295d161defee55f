/*
 * Runs a glycopeptide search or re-search in the background and parses its results once it ends
 * normally. run picks the path from the flag set by setIsGlycoPeptideSearch. Each path starts
 * GlycoPeptideAnalysis on its own thread, sets the status bar and shows a progress dialog. When
 * the dialog call returns, it parses the result XML only if the analysis has stopped and was not
 * cancelled.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.analysis.GlycoPeptideAnalysis;
import com.braderen.glycomics.gui.GlycoPeptideDownLoadPrgDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import org.w3c.dom.Document;

/** This Class manages & handles Analysis of Glycopeptide.*/
public class GlycoPeptideSearchManager implements Runnable {

    private String urlStr;
    private Document paramDoc;
    private TopFrame topFrame;
    private GlycoPeptideManager glycoPeptideManager;
    private GlycoPeptideAnalysis glycoPeptideAnalysis;
    private GlycoPeptideDownLoadPrgDlg progressDlg;
    private boolean isGlycoPeptideSearch; // True Glycopeptide search, False : ReSearch
    
    
    /**
     * The manager passed as theGalmetiaManager is kept as the glycopeptide manager. The analysis
     * object is built here, once, and reused by whichever path run takes.
     */
    public GlycoPeptideSearchManager(TopFrame theTopFrame, String theUrlStr,Document theParamObj,GlycoPeptideManager theGalmetiaManager,String peptideMappingFilePath) {
        urlStr = theUrlStr;
        paramDoc = theParamObj;
        topFrame = theTopFrame;
        glycoPeptideManager = theGalmetiaManager;
        glycoPeptideAnalysis = new GlycoPeptideAnalysis(topFrame,urlStr,paramDoc, peptideMappingFilePath);
    }

    public void run(){
       // The flag defaults to false, so unless setIsGlycoPeptideSearch(true) is called first, run
       // performs a re-search.
       if(isGlycoPeptideSearch){
          performSearch();   
       }else{
           performReSearch();
       }
    }

    private void performSearch(){
        Thread analysisThreadL = new Thread(glycoPeptideAnalysis);
        // Priority 4 is one below Thread.NORM_PRIORITY, so the analysis thread runs just below
        // normal threads.
        analysisThreadL.setPriority(4);
        analysisThreadL.start();
        
        topFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("GLYCOPEPTIDE_SEARCH_BAR_MSG"));
        progressDlg = new GlycoPeptideDownLoadPrgDlg(topFrame,"Glycopeptide Search",glycoPeptideAnalysis);
        progressDlg.showDownLoadPrgDlg();
        
        boolean isSearchCancel = glycoPeptideAnalysis.isSearchCancel();
        boolean isSearchWorking = isSearchWorking();
        
        // Parsing happens only when the analysis reports it is no longer processing and was not
        // cancelled; otherwise nothing is parsed.
        if(!isSearchWorking && !isSearchCancel){
            glycoPeptideManager.parseSearchResultXML();
        }
    }
   
    public boolean isSearchWorking(){
        return glycoPeptideAnalysis.getProcessFlagStatus();
    }
    
    public void setIsGlycoPeptideSearch(boolean searchType){
        isGlycoPeptideSearch = searchType;
    }
    
    private void performReSearch(){

        Thread analysisThreadL = new Thread(glycoPeptideAnalysis);
        analysisThreadL.setPriority(4);
        analysisThreadL.start();
        
        topFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("GLYCOPEPTIDE_RESEARCH_BAR_MSG"));
        progressDlg = new GlycoPeptideDownLoadPrgDlg(topFrame,"Glycopeptide Search",glycoPeptideAnalysis);
        
        // The only difference from performSearch, besides the status text, is that the dialog's
        // message is set to the re-search text.
        progressDlg.setMessage(MenuBundle.getValue("GLYCOPEPTIDE_RESEARCH_BAR_MSG"));
        progressDlg.showDownLoadPrgDlg();

        boolean isSearchCancel = glycoPeptideAnalysis.isSearchCancel();
        boolean isSearchWorking = isSearchWorking();

        if(!isSearchWorking && !isSearchCancel){
            glycoPeptideManager.parseSearchResultXML();
        }
    }
}
