/*
 * Runs a glycan search through a GalmetiaAnalysis and passes the outcome to the owner manager it
 * was built with: a GalmetiaManager, a GlycoPeptideManager or a GPQCManager. Each constructor
 * builds the analysis from the frame, the URL and either a parameter document or a zip file path,
 * and stores isFrag, where 0 selects a plain search and 1 a fragment search. performSearch runs
 * the search and then saves or shows the results, while launchFragments forwards the analysis's
 * connection stream for fragment results. The two calls share a progress dialog: performSearch
 * stores the one it is given, and launchFragments or getProgressBarDlg borrow one from an owner
 * manager when none is stored.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;

public class GalmetiaSrchAnalysisManager {

	private String urlStr;
	private Document paramDoc;
	private TopFrame topFrame;
	private GalmetiaAnalysis galmetiaAnalysis;
	private GalmetiaManager galmetiaManager;
	private GPQCManager gpqcManager;
	private GlycoPeptideManager glycoPeptideManager=null;
	/**
	 * When true, launchFragments sends fragments to glycoPeptideManager together with galmetiaId,
	 * and performSearch keeps going after a stop or close of the dialog.
	 */
	private boolean isGlycoPeptideFragSearch=false;
	private boolean isGlycoPeptideGalmetiaSearch=false;
	/**
	 * The default of -1 is neither 0 nor 1, so every status-bar and save branch keyed on those two
	 * values is skipped.
	 */
	private int isFrag =-1;
	private String galmetiaId;
	/**
	 * Only the zip-file constructors change this from its initial value, and performSearch
	 * compares against that value to choose the saveProcessIDByThread path.
	 */
	private String zipFilePath = "";
	private SGProgressBarDlg sgProgressBarDlg;
	
	public GalmetiaSrchAnalysisManager() {
		
	}
	
	public GalmetiaSrchAnalysisManager(TopFrame topFrame, String urlStr, Document paramDoc, GalmetiaManager galmetiaManager,int isFrag){
		this.urlStr=urlStr;
		this.paramDoc= paramDoc;
		this.topFrame=topFrame;
		this.galmetiaAnalysis= new GalmetiaAnalysis(this.topFrame,this.urlStr,this.paramDoc,isFrag);
		this.galmetiaManager=galmetiaManager;
		this.isFrag=isFrag;
	}
	
	public GalmetiaSrchAnalysisManager(TopFrame topFrame, String urlStr, GalmetiaManager galmetiaManager,int isFrag){
		this.urlStr=urlStr;
		this.paramDoc=null;
		this.topFrame=topFrame;
		// Unlike the document-based constructors, this one also hands the analysis a reference to
		// this manager.
		this.galmetiaAnalysis= new GalmetiaAnalysis(this.topFrame,this.urlStr,this.paramDoc,isFrag,this);
		this.galmetiaManager=galmetiaManager;
		this.isFrag=isFrag;
	}
	
	public GalmetiaSrchAnalysisManager(TopFrame topFrame, String urlStr, Document paramDoc, GlycoPeptideManager glycoPeptideManager, int isFrag) {
		this.urlStr=urlStr;
		this.paramDoc= paramDoc;
		this.topFrame=topFrame;
		this.galmetiaAnalysis= new GalmetiaAnalysis(this.topFrame,this.urlStr,this.paramDoc,isFrag);
		this.glycoPeptideManager=glycoPeptideManager;
		this.isFrag=isFrag;
		// With this flag set, a finished search with isFrag 0 shows galmetia details through the
		// glycopeptide manager instead of saving.
		isGlycoPeptideGalmetiaSearch = true;
	}

	public GalmetiaSrchAnalysisManager(TopFrame theTopFrame, String urlStr,
			String zipFilePath, GalmetiaManager galmetiaManager, int isFrag) {
		this.urlStr=urlStr;
		this.topFrame=theTopFrame;
		this.zipFilePath=zipFilePath;
		// The analysis is built from the zip file path here, so paramDoc stays null.
		this.galmetiaAnalysis= new GalmetiaAnalysis(this.topFrame,this.urlStr,this.zipFilePath,isFrag);
		this.galmetiaManager=galmetiaManager;
		this.isFrag=isFrag;		
	}
	
	public GalmetiaSrchAnalysisManager(TopFrame topFrame, String urlStr,
			String zipFilePath, GPQCManager gPQCManager, int isFrag) {
		this.urlStr=urlStr;
		this.topFrame=topFrame;
		this.zipFilePath=zipFilePath;
		this.galmetiaAnalysis= new GalmetiaAnalysis(this.topFrame,this.urlStr,this.zipFilePath,isFrag);
		this.gpqcManager=gPQCManager;
		this.isFrag=isFrag;		
	}

	public GalmetiaSrchAnalysisManager(TopFrame topFrame, String urlStr,GPQCManager gPQCManager, int isFrag) {
		this.urlStr=urlStr;
		this.paramDoc=null;
		this.topFrame=topFrame;
		this.galmetiaAnalysis= new GalmetiaAnalysis(this.topFrame,this.urlStr,this.paramDoc,isFrag,this);
		this.gpqcManager=gPQCManager;
		this.isFrag=isFrag;
	}

	/**
	 * searchGlycans runs on the calling thread, so the dialog option is checked both before and
	 * after it to notice a stop or close made in the meantime.
	 */
	public void performSearch(final SGProgressBarDlg theSGProgressBarDlg) {
		sgProgressBarDlg = theSGProgressBarDlg;
		if(isFrag== 0)
			theSGProgressBarDlg.setMessage(MenuBundle.getValue("SAVING_PARAM_LBL"));
			
		// options 2 and 1 mean the progress dialog was stopped or closed
		if(theSGProgressBarDlg.getOption() ==2 
				||theSGProgressBarDlg.getOption() ==1)
			return;
		galmetiaAnalysis.searchGlycans();
		
		if(isFrag==0)
			topFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("MESSAGE_LBL"));
			else if(isFrag == 1)
				topFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
		
		// A glycopeptide fragment search ignores a stop or close at this point and goes on to the
		// result handling.
		if(!isGlycoPeptideFragSearch && (theSGProgressBarDlg.getOption()==2 
				||theSGProgressBarDlg.getOption()==1))
			return;
		
		topFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));		
		// Results are handled only once the analysis reports that no process is still running;
		// otherwise the method just ends with the status bar set to ready.
		if(!isSearchWorking()){
			if(isGlycoPeptideGalmetiaSearch && isFrag==0){
				if(theSGProgressBarDlg!=null && theSGProgressBarDlg.isShowing())
					theSGProgressBarDlg.dispose();			
				glycoPeptideManager.showGalmetiaDetails();	
			}else{
				// Zip-based searches report the analysis's process number, error code and error
				// message to whichever owner manager is present, galmetiaManager first.
				if(!zipFilePath.equals("")&& galmetiaManager!=null){
					galmetiaManager.saveProcessIDByThread
						(galmetiaAnalysis.getProcessRandomNo(),
							galmetiaAnalysis.getErrorCodeNo(),
							galmetiaAnalysis.getErrorMsg());
				}else if(!zipFilePath.equals("")&& gpqcManager!=null){
					gpqcManager.saveProcessIDByThread
					(
						galmetiaAnalysis.getProcessRandomNo(),
						galmetiaAnalysis.getErrorCodeNo(),
						galmetiaAnalysis.getErrorMsg());
				}else if(topFrame.getActionNo()!= -2){
					if(theSGProgressBarDlg!=null && theSGProgressBarDlg.isShowing())
						theSGProgressBarDlg.dispose();
					// If the analysis still flags isContinue, the user gets an error dialog, the
					// action number is reset and nothing is saved.
					if(galmetiaAnalysis.isContinue){
						JOptionPane.showMessageDialog(topFrame, 
								"Analysis is in progress.", PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						topFrame.resetActionNo();
						return;
					}
					// Only one owner is saved, with galmetiaManager taking precedence over
					// gpqcManager.
					if(galmetiaManager!=null)
						galmetiaManager.saveHigh(urlStr);
					else if (gpqcManager!=null)
						gpqcManager.saveGPQCResult(urlStr);
					topFrame.resetActionNo();
				}else if(isFrag==0){
					theSGProgressBarDlg.setMessage(MenuBundle.getValue("LOADING_RESULTS"));
					// The save runs on its own thread so this call returns at once. The dialog is
					// disposed of only after galmetiaManager.save() finishes, which keeps the
					// "loading results" message visible until then.
					Thread threadL = new Thread() {
						@Override
						public void run() {
							if(galmetiaManager!=null)
								galmetiaManager.save();
							(theSGProgressBarDlg).dispose();
						}
					};
					threadL.start();
				}
			}			
		}
	}
	
	public GalmetiaManager getGalmetiaManager(){
		return galmetiaManager;
	}

	/**
	 * When no dialog was handed in, the first dialog found among the galmetia, glycopeptide and GPQC
	 * managers is borrowed, checked in that order.
	 */
	public void launchFragments() {
		if(sgProgressBarDlg==null){
			if(galmetiaManager!=null && galmetiaManager.getSGProgressBarDlg()!=null)
				sgProgressBarDlg = galmetiaManager.getSGProgressBarDlg();
			else if(glycoPeptideManager!=null && glycoPeptideManager.getSGProgressBarDlg()!=null)
				sgProgressBarDlg = glycoPeptideManager.getSGProgressBarDlg();
			else if(gpqcManager!=null && gpqcManager.getSGProgressBarDlg()!=null)
				sgProgressBarDlg = gpqcManager.getSGProgressBarDlg();
		}
		// A dialog that is still visible only loses its stop and close buttons, while one already
		// hidden after a stop or close ends the call.
		if(sgProgressBarDlg!=null){
			if(sgProgressBarDlg.isShowing())
				sgProgressBarDlg.disableStopOrCloseButton();
			else if(sgProgressBarDlg.getOption() ==2 
				||sgProgressBarDlg.getOption() ==1)
				return;
		}		
		// Fragments are forwarded only for a fragment search whose analysis holds a connection
		// stream, and the stream getter is called again to pass it on.
		if(isFrag==1 && galmetiaAnalysis.getInputStreamFromCon()!=null){
			if(isGlycoPeptideFragSearch){
					glycoPeptideManager.saveGlycoPeptideFragments(galmetiaAnalysis.getInputStreamFromCon(),galmetiaId);
			}else{
				galmetiaManager.launchFragments(galmetiaAnalysis.getInputStreamFromCon());
			}
		}
	}

	/**
	 * Delegates to the analysis's process flag, which performSearch uses to decide whether results
	 * can be handled yet.
	 */
	public boolean isSearchWorking() {		
		return galmetiaAnalysis.processFlagStatus();
	}

	public SGProgressBarDlg getProgressBarDlg() {
		// Uses the same lookup order as launchFragments and caches the result, so later calls
		// return the same dialog.
		if(sgProgressBarDlg==null){
			if(galmetiaManager!=null && galmetiaManager.getSGProgressBarDlg()!=null)
				sgProgressBarDlg = galmetiaManager.getSGProgressBarDlg();
			else if(glycoPeptideManager!=null && glycoPeptideManager.getSGProgressBarDlg()!=null)
				sgProgressBarDlg = glycoPeptideManager.getSGProgressBarDlg();
			else if(gpqcManager!=null && gpqcManager.getSGProgressBarDlg()!=null)
				sgProgressBarDlg = gpqcManager.getSGProgressBarDlg();
		}
		return sgProgressBarDlg;
	}	

	public GalmetiaAnalysis getGalmetiaAnalysis() {
		return galmetiaAnalysis;
	}

	/**
	 * Returns the raw isFrag value, which is 0, 1, or -1 when the no-argument constructor was
	 * used.
	 */
	public int getIsShowingFragments() {
		return isFrag;
	}

}
