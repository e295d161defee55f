/*
 * Runs a GalmetiaAnalysis either as a search (itsIsFrag 0) or to fetch fragments (itsIsFrag 1),
 * and passes the outcome to the owner manager its constructor received: a GalmetiaManager, a
 * GPQCManager or a GlycoPeptideManager. run() starts the analysis on its own thread behind a
 * DownLoadPrgDlg and acts on the outcome once the dialog call returns. performSearch with an
 * SGProgressBarDlg instead runs searchGlycans on the calling thread and checks for cancellation
 * before and after it. In both paths the outcome goes to one place: the glycopeptide details, the
 * process id of a zip upload, a save of the high-level or GPQC result, or a background save behind
 * a loading message.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;

/**
 * <B>Name</B>: GalmetiaSrchAnalysisManager
 *
 *
 * Manager class that manages the whole creation of GalmetiaAnalysis (acts a communication layer between the GlycoMics and GlycoPeptideMics
 * modules and the GalmetiaAnalysis)
 *
 * @see           GalmetiaAnalysis
 *
 */
public class GalmetiaSrchAnalysisManager implements Runnable {
  /**
   * Created only when itsIsFrag is 0 or 1. run() reads it without a null check, so run() needs one
   * of those two values.
   */
  private DownLoadPrgDlg   itsProgressDlg;
  /**
   * The URL goes both to the analysis and to saveHigh or saveGPQCResult afterwards.
   */
  private String           itsURLStr;
  /**
   * Null for the constructors that take no Document.
   */
  private Document         itsParamDoc;
  private TopFrame         itsTopFrame;
  /**
   * Built by every constructor except the no-argument one. isSearchWorking, launchFragments and
   * both performSearch methods need it.
   */
  private GalmetiaAnalysis   itsGalmetiaAnalysis;
  private GalmetiaManager    itsGalmetiaManager;
  private GPQCManager      itsGPQCManager;
  /**
   * Only the GlycoPeptideManager constructor sets this and the galmetia-search flag;
   * isGlycoPeptideFragSearch is never set true in this class.
   */
  private GlycoPeptideManager itsGlycoPeptideManager                   = null;
  private boolean             isGlycoPeptideFragSearch                 = false;
  private boolean             isGlycoPeptideGalmetiaSearch               = false;
  
  /** states whether it is a search (0) or to get fragments (1). */
  private int              itsIsFrag                  = -1;

  private String           itsGalmetiaID;
  
  private String itsZipFilePath="";

  /**
   * Stored by performSearch(SGProgressBarDlg); only that method sets it.
   */
  private SGProgressBarDlg itsSGProgressBarDlg;
  
  /**
   * Leaves the analysis null, so none of the search methods can run on this instance.
   */
  public GalmetiaSrchAnalysisManager() {
  }

  public GalmetiaSrchAnalysisManager(TopFrame theTopFrame, String theUrlStr, Document theParamObj, GalmetiaManager theGalmetiaManager, int theIsFrag) {
    itsURLStr = theUrlStr;
    itsParamDoc = theParamObj;
    itsTopFrame = theTopFrame;
    itsGalmetiaAnalysis = new GalmetiaAnalysis(itsTopFrame, itsURLStr, itsParamDoc, theIsFrag);
    itsGalmetiaManager = theGalmetiaManager;
    itsIsFrag = theIsFrag;
  }

  public GalmetiaSrchAnalysisManager(TopFrame theTopFrame, String theUrlStr, GalmetiaManager theGalmetiaManager, int theIsFrag) {
    itsURLStr = theUrlStr;
    itsParamDoc = null;
    itsTopFrame = theTopFrame;
    // This manager is handed to the analysis through the extra argument; the Document constructors
    // do not pass it.
    itsGalmetiaAnalysis = new GalmetiaAnalysis(itsTopFrame, itsURLStr, itsParamDoc, theIsFrag, this);
    itsGalmetiaManager = theGalmetiaManager;
    itsIsFrag = theIsFrag;
  }

  public GalmetiaSrchAnalysisManager(TopFrame theTopFrame, String theUrlStr, Document theParamObj, GlycoPeptideManager theGlyPepManager, int theIsFrag) {
    itsURLStr = theUrlStr;
    itsParamDoc = theParamObj;
    itsTopFrame = theTopFrame;
    itsGalmetiaAnalysis = new GalmetiaAnalysis(itsTopFrame, itsURLStr, itsParamDoc, theIsFrag);
    itsGlycoPeptideManager = theGlyPepManager;
    itsIsFrag = theIsFrag;
    // With itsIsFrag 0, this flag sends a finished search to showGalmetiaDetails instead of any
    // save.
    isGlycoPeptideGalmetiaSearch = true;
  }
  
  public GalmetiaSrchAnalysisManager(TopFrame theTopFrame, String theUrlStr, String theZipFilePath, GalmetiaManager theGalmetiaManager, int theIsFrag) {
    itsURLStr = theUrlStr;
    itsTopFrame = theTopFrame;
    itsZipFilePath = theZipFilePath;
    // A non-empty zip path sends the finished search's process id and error details back to the
    // GalmetiaManager and skips saving.
    itsGalmetiaAnalysis = new GalmetiaAnalysis(itsTopFrame, itsURLStr, itsZipFilePath, theIsFrag);
    itsGalmetiaManager = theGalmetiaManager;
    itsIsFrag = theIsFrag;
  }

  public GalmetiaSrchAnalysisManager(TopFrame theTopFrame, String theUrlStr, String theZipFilePath, GPQCManager theGPQCManager, int theIsFrag) {
    itsURLStr = theUrlStr;
    itsTopFrame = theTopFrame;
    itsZipFilePath = theZipFilePath;
    // The GPQC version of the zip path: the process id goes to the GPQCManager.
    itsGalmetiaAnalysis = new GalmetiaAnalysis(itsTopFrame, itsURLStr, itsZipFilePath, theIsFrag);
    itsGPQCManager = theGPQCManager;
    itsIsFrag = theIsFrag;
  }
  
  public GalmetiaSrchAnalysisManager(TopFrame theTopFrame, String theUrlStr, GPQCManager theGPQCManager, int theIsFrag) {
    itsURLStr = theUrlStr;
    itsParamDoc = null;
    itsTopFrame = theTopFrame;
    itsGalmetiaAnalysis = new GalmetiaAnalysis(itsTopFrame, itsURLStr, itsParamDoc, theIsFrag, this);
    itsGPQCManager = theGPQCManager;
    itsIsFrag = theIsFrag;
  }

  @Override
  public void run() {
    performSearch();
  }

  private void performSearch() {

    final Thread aAnalysisThread = new Thread(itsGalmetiaAnalysis);
    // Priority 4 is one below Thread.NORM_PRIORITY (5).
    aAnalysisThread.setPriority(4);

    if (itsIsFrag == 0) {
      itsProgressDlg = new DownLoadPrgDlg(itsTopFrame, "Galmetia Search", itsGalmetiaAnalysis);
    }
    else if (itsIsFrag == 1) {
      itsProgressDlg = new DownLoadPrgDlg(itsTopFrame, "Display Fragments", itsGalmetiaAnalysis);
    }

    // The thread starts after the dialog exists but before it is shown, so the analysis can report
    // progress to it.
    aAnalysisThread.start();
    if (itsIsFrag == 0) {
      itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("MESSAGE_LBL"));
    }
    else if (itsIsFrag == 1) {
      itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
    }
    
    if(!isGlycoPeptideFragSearch){
    	// The result checks below read the dialog's option, which is set once the dialog is done.
    	itsProgressDlg.showDownLoadPrgDlg();    	
    }

    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
    
    // results are handled only once the search has finished and the dialog reports option 1
    if(isSearchWorking() || itsProgressDlg.getOption() != 1)
    	return;

    // A glycopeptide search only shows details; the zip and save branches below are skipped.
    if(isGlycoPeptideGalmetiaSearch && itsIsFrag == 0){
      itsGlycoPeptideManager.showGalmetiaDetails();
      return;
    }
    
    if(!itsZipFilePath.equals("") && itsGalmetiaManager != null){  
    	itsGalmetiaManager.saveProcessIDByThread(itsGalmetiaAnalysis.getProcessRandomNo(), itsGalmetiaAnalysis.getErrorCodeNo(), itsGalmetiaAnalysis.getErrorMsg());
    	return;
    }else if(!itsZipFilePath.equals("") && itsGPQCManager != null){
    	itsGPQCManager.saveProcessIDByThread(itsGalmetiaAnalysis.getProcessRandomNo(), itsGalmetiaAnalysis.getErrorCodeNo(), itsGalmetiaAnalysis.getErrorMsg());
    	return;
    }    
    
    // Any action number other than -2 saves at once. With -2, only a search (itsIsFrag 0) goes on
    // to the background save.
    if (itsTopFrame.getActionNo() != -2) {
      // When isContinue is true after the dialog, the user gets an error, the action number is
      // reset and nothing is saved.
      if (itsGalmetiaAnalysis.isContinue) {      	
      	JOptionPane.showMessageDialog(itsTopFrame,"Analysis is in progress.",PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
      	itsTopFrame.resetActionNo();
        return;
      }
      if (itsGalmetiaManager != null) {
				itsGalmetiaManager.saveHigh(itsURLStr);
			}
			else if (itsGPQCManager != null) {
				itsGPQCManager.saveGPQCResult(itsURLStr);
			}
      itsTopFrame.resetActionNo();
    }
    else if (itsIsFrag == 0) {
    	
      final SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Galmetia Search   ", MenuBundle.getValue("LOADING_RESULTS"));
      Thread aThread = new Thread(){
      	@Override
      	public void run(){
      		// Runs off the calling thread so the modal loading dialog can show; the dialog closes
      		// once the save returns. itsGalmetiaManager is null under the GPQC constructors.
      		if (itsGalmetiaManager != null) {
      			itsGalmetiaManager.save();
      		}
      		aSGProgressBarDlg.dispose();
      	}
      };
      // The thread starts before the blocking show call so that its dispose can close the dialog
      // once save() returns.
      aThread.start();
      aSGProgressBarDlg.showSGProgressBarDlg();
    }
  }

  /**
   *
   * @return reference of the GalmetiaManager .
   *
   */
  public void performSearch(final SGProgressBarDlg theSGProgressBarDlg) {
    itsSGProgressBarDlg = theSGProgressBarDlg;
    // The saving-parameters message is shown only when itsIsFrag is 0.
    if(itsIsFrag== 0)
      theSGProgressBarDlg.setMessage(MenuBundle.getValue("SAVING_PARAM_LBL"));
      
    // options 2 and 1 mean the progress dialog was stopped or closed
    if(theSGProgressBarDlg.getOption() ==2 
        ||theSGProgressBarDlg.getOption() ==1)
      return;
    // The search runs on the caller's thread, so this call returns only after the search ends.
    itsGalmetiaAnalysis.searchGlycans();
    
    if(itsIsFrag==0)
      itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("MESSAGE_LBL"));
      else if(itsIsFrag == 1)
        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
    
    // A second check catches a stop or close that happened during the search; the
    // glycopeptide-fragment flag would bypass it.
    if(!isGlycoPeptideFragSearch && (theSGProgressBarDlg.getOption()==2 
        ||theSGProgressBarDlg.getOption()==1))
      return;
    
    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));    
    if(!isSearchWorking()){
      if(isGlycoPeptideGalmetiaSearch && itsIsFrag==0){
        // The dialog is closed before the details open, but only if it is still showing.
        if(theSGProgressBarDlg!=null && theSGProgressBarDlg.isShowing())
          theSGProgressBarDlg.dispose();      
        itsGlycoPeptideManager.showGalmetiaDetails();  
      }else{
        // itsZipFilePath stays "" unless one of the zip-path constructors set it. With a zip
        // path, the process id and error details are handed back to the owning manager,
        // and nothing is saved here.
        if(!itsZipFilePath.equals("")&& itsGalmetiaManager!=null){
          itsGalmetiaManager.saveProcessIDByThread
            (itsGalmetiaAnalysis.getProcessRandomNo(),
              itsGalmetiaAnalysis.getErrorCodeNo(),
              itsGalmetiaAnalysis.getErrorMsg());
        }else if(!itsZipFilePath.equals("")&& itsGPQCManager!=null){
          itsGPQCManager.saveProcessIDByThread
          (
            itsGalmetiaAnalysis.getProcessRandomNo(),
            itsGalmetiaAnalysis.getErrorCodeNo(),
            itsGalmetiaAnalysis.getErrorMsg());
        }else if(itsTopFrame.getActionNo()!= -2){
          // In the save branch the dialog closes before the isContinue check, so the error dialog
          // appears without it.
          if(theSGProgressBarDlg!=null && theSGProgressBarDlg.isShowing())
            theSGProgressBarDlg.dispose();
          if(itsGalmetiaAnalysis.isContinue){
            JOptionPane.showMessageDialog(itsTopFrame, 
                "Analysis is in progress.", PApplication.APP_TITLE,
                JOptionPane.ERROR_MESSAGE);
            itsTopFrame.resetActionNo();
            return;
          }
          if(itsGalmetiaManager!=null)
            itsGalmetiaManager.saveHigh(itsURLStr);
          else if (itsGPQCManager!=null)
            itsGPQCManager.saveGPQCResult(itsURLStr);
          itsTopFrame.resetActionNo();
        }else if(itsIsFrag==0){
          // Unlike run(), this branch does not block; the caller's dialog stays open with the
          // loading message until the thread disposes of it.
          theSGProgressBarDlg.setMessage(MenuBundle.getValue("LOADING_RESULTS"));
          // The save runs on its own thread so this call returns at once. The dialog is
          // disposed of only after itsGalmetiaManager.save() finishes, which keeps the
          // "loading results" message visible until then.
          Thread threadL = new Thread() {
            @Override
            public void run() {
              if (itsGalmetiaManager != null)
                itsGalmetiaManager.save();
              (theSGProgressBarDlg).dispose();
            }
          };
          threadL.start();
        }
      }      
    }
  }

  public GalmetiaManager getGalmetiaManager() {
    return itsGalmetiaManager;
  }


  public void launchFragments() {
    // Fragments are sent on only in fragment mode and only when the analysis returns a stream; the
    // stream getter is called again for the hand-off.
    if (itsIsFrag == 1 && itsGalmetiaAnalysis.getInputStreamFromCon() != null) {
    	if(isGlycoPeptideFragSearch){
    		itsGlycoPeptideManager.saveGlycoPeptideFragments(itsGalmetiaAnalysis.getInputStreamFromCon(), itsGalmetiaID);
    	}else{
      itsGalmetiaManager.launchFragments(itsGalmetiaAnalysis.getInputStreamFromCon());
    	}

    }
  }


  public boolean isSearchWorking() {
    // performSearch treats true as a search still in progress and then skips all result handling.
    return itsGalmetiaAnalysis.processFlagStatus();
  }


  public DownLoadPrgDlg getProgressBarDlg() {
    return itsProgressDlg;
  }

  public GalmetiaAnalysis getGalmetiaAnalysis() {
    return itsGalmetiaAnalysis;
  }


  public int getIsShowingFragments() {
    // Returns 0 for a search, 1 for fragments, or -1 from the no-argument constructor.
    return itsIsFrag;
  }

}
