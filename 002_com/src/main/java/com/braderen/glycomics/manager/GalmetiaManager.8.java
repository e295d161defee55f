package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.gui.HighThroughputDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.Debug;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import org.xml.sax.SAXParseException;

public class GalmetiaManager extends AbstractManager implements Runnable  {
	private GalmetiaModule itsGalmetiaModule;
	private GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;
	private SGProgressBarDlg itsSGProgressBarDlg;
	private Set itsProfileNoSet;
	private StandardSearchParameters itsHighParameters;
	private HashMap itsProfileDataMap;
	private HighThroughputDlg itsHTPSearchDlg;
	private int itsTotalMbyZCount;
	JPanel aPanel;
	JLabel aLabel;
	
	public void saveHigh(String theURL){

		String aProgressMsg	= "<HTML><P Align='center'>" +
		MSGBundle.getValue("LOADING_HIGH_THROUGHPUT_RESULTS") +
		"</P></HTML>";
		String aProgressTitle	= MSGBundle.getValue("LOAD_RESULTS");
		itsSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame, aProgressTitle, aProgressMsg);
		itsSGProgressBarDlg.holdAfterStop_UntilProcessCompletion();


		// The first pass only loads the results; its report form is null, so it produces no
		// report.
		LoadHighResultsClass	aResults = new LoadHighResultsClass(itsSGProgressBarDlg,true,null);
		Thread					aSearched = new Thread( aResults );
		itsTopFrame.getStatusBar().setStatusBarLbl( aProgressMsg );
		// The loader runs on its own thread while the progress dialog is shown; join below waits
		// for it before the report step is chosen.
		aSearched.start();
		itsSGProgressBarDlg.showSGProgressBarDlg();

		// The first entry says whether a report is wanted (1 means yes); the second is 1 for HTML
		// and anything else for CSV. Missing entries fall back to -1 and 1.
		List<String> aReportForm	= getIsReportToBeGenerate(3);

		int isReportToGenerate		= -1;
		if(aReportForm.size() > 0){
			isReportToGenerate		= Integer.parseInt(aReportForm.get(0));
		}
		
		int isHTML				= 1;
		if(aReportForm.size() > 1){
			isHTML				= Integer.parseInt(aReportForm.get(1));
		}
		// When no report is wanted, the form is rebuilt to hold only these two values, so any
		// other entries are dropped.
		if(isReportToGenerate != 1){
			aReportForm = new ArrayList<String>();
			aReportForm.add(  "" + isReportToGenerate);
			aReportForm.add(  "" +isHTML);
		}


		try {
			aSearched.join();
		}catch (InterruptedException theEx) {

			theEx.printStackTrace();
		}

		boolean isHaltedDuringLoading=false;
		boolean isReportCancelledOnLoading=false;
		// loading status 2: halted by the user
		if( aResults.getLoadingStatus() == 2 ) {
			isHaltedDuringLoading = true;
			isReportToGenerate = -1;
			aReportForm = null;
		}

		if ( isReportToGenerate == 1 ) {

			int aOption = JOptionPane
			.showConfirmDialog(itsTopFrame, MSGBundle
					.getValue("IS_REPORT_NEEDED"),
					PApplication.APP_TITLE,
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);

			if ( aOption == JOptionPane.YES_OPTION ) {
				if(isHTML==1)
				aProgressMsg = MSGBundle
				.getValue("GENERATING_HTML_REPORT");
				else
					aProgressMsg = MSGBundle
					.getValue("GENERATING_CSV_REPORT");
					
				aProgressTitle	= MSGBundle.getValue(
						"GENERATE_REPORT");
			} else {
				// An empty form, unlike null, keeps the stop button and tells the second pass that
				// the user declined the report.
				isReportCancelledOnLoading=true;
				isReportToGenerate = -1;
				aReportForm = new ArrayList<String>();
				}

		}

		// A new dialog is made because the first one is finished by now; it takes the title and
		// message picked above.
		itsSGProgressBarDlg=new SGProgressBarDlg(itsTopFrame, aProgressTitle, aProgressMsg);

		// After a halt the stop button is hidden and the dialog only asks the user to wait.
		if( aReportForm == null ){

			aProgressTitle=MSGBundle.getValue("PLEASE_WAIT");
			itsSGProgressBarDlg.hideStopButton(false);
			itsSGProgressBarDlg.setMessage(aProgressTitle);
		}else
			itsSGProgressBarDlg.holdAfterStop_UntilProcessCompletion();

		DownLoadPrgDlg aPrDl = new DownLoadPrgDlg(itsTopFrame,"Generate Report");
		aResults = new LoadHighResultsClass(itsSGProgressBarDlg,false, aReportForm,aPrDl);
		aSearched = new Thread( aResults );
		aSearched.start();
		itsTopFrame.getStatusBar().setStatusBarLbl( aProgressMsg );
		// Only an HTML report shows the download dialog; every other case shows the progress bar.
		if(isReportToGenerate == 1 && isHTML==1){
			aPrDl.showDlg();
		}
		else
			itsSGProgressBarDlg.showSGProgressBarDlg();

		try {
			aSearched.join();
		}catch (InterruptedException theEx) {

			theEx.printStackTrace();
		}

		// Order matters: a halt wins over a cancelled report, and a cancelled report wins over the
		// loader's own status. Any other status leaves the message empty.
		String aFeedbackMsg = "";
		if( isHaltedDuringLoading ){
			aFeedbackMsg = "stopped by user, partially loaded";
		}
		else if( isReportCancelledOnLoading || itsSGProgressBarDlg.getOption()==2){
			aFeedbackMsg = "completed but report cancelled";
		} else if( aResults.getLoadingStatus() == 1 ){
			aFeedbackMsg = "succesfull";
		} else if( aResults.getLoadingStatus() == 0 ){
			aFeedbackMsg = "unsuccesfull";
		}	

		sendHTPFeedBackToServer(theURL, aFeedbackMsg);
	}
	
	/**
	 * The export manager passed in is replaced by the frame's own. Any failure is printed and the
	 * export is skipped.
	 */
	public void createImages(ExportManager theExportManager, String theParentFileName,boolean isHTPSearch, DownLoadPrgDlg theDownLoadPrgDlg){
		ExportManager aExportManager = theExportManager;
		try {
		aExportManager = itsTopFrame.getExportManager();
		itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Create Image...","Creating Images for HTP...");
		aExportManager.setIsCartoonView( getExportImageParam().getIsCartoonView());
		aExportManager.setScanName(theParentFileName);
		aExportManager.startPreview(isHTPSearch,false, theDownLoadPrgDlg );
		}
		catch (Exception e) {
			System.out.println("Problem in Creating image for export");
		}
	}
	
	public void createProgressBar(){
		itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,"Create Image...","Creating Images for HTP...");
	}
	
	@Deprecated
	public void saveProcessID(double theProcessID, int theErrorCodeNo, String theErrorMsg, SGProgressBarDlg theProgBar){
		if(theErrorCodeNo == 0 && theErrorMsg.equals("")){
			if(theErrorCodeNo == 0 && theErrorMsg.equals("")){
				// Booleans are stored as 1 or 0 for the process record.
				int isReportToBeGenerated = itsHighParameters.getIsReportToBeGenerate() ? 1 : 0;
				int isGenerateHTMLReport = itsHighParameters.getIsGenerateHTMLReport() ? 1 : 0;
				int aProcessID = itsGalmetiaModule.addProcess(theProcessID, isReportToBeGenerated, isGenerateHTMLReport, 3);
				ArrayList aList = new ArrayList();
				aList.addAll(itsProfileNoSet);
				updateLoadHTPDropDownPopup(aList, aProcessID);

				Iterator aIte = itsProfileDataMap.keySet().iterator();
				int aHTPProductIonChargeState = itsHighParameters.getProductChargeState();
				boolean aIsAgilentFile = false;
				String aFileType = "";
				// the file type of the first profile decides whether adduct data is taken over
				if(aIte.hasNext()){
					aFileType = itsTopFrame.getProfileManager().getProfileModule()
					.getProfileType(Integer.parseInt(aIte.next().toString()));
					if(aFileType.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))){
						aIsAgilentFile = true;
					}
				}

				aIte = itsProfileDataMap.keySet().iterator();
				while(aIte.hasNext()){
					// Profile data is keyed by the profile number as a string, so the lookup below
					// uses "" + number.
					int aSelProfileNo = Integer.parseInt(aIte.next().toString());
					StandardSearchParameters aTempParam = (StandardSearchParameters) itsProfileDataMap.get("" + aSelProfileNo);
					itsHighParameters.setParentIon(aTempParam.getParentIon());
					itsHighParameters.setChargeList(aTempParam.getChargeList());
					itsHighParameters.setSelectedChargedItem(aTempParam.getSelectedChargedItem());
					if(aIsAgilentFile){
						// The stored ion mode is one less than the selected ion mode.
						itsHighParameters.setIonMode(aTempParam.getSelectedIonMode() - 1);
						itsHighParameters.setSelectedAdduct(aTempParam.getSelectedAdduct());
						itsHighParameters.setUserDefAdductCombination(aTempParam.getUserDefAdductCombinationData());
					}
					// With a common reducing-end setting, the values already in the shared
					// parameters are kept for every profile.
					if(!itsHTPSearchDlg.getIsToUseCommonRedEndModForHTPProfiles()){
						itsHighParameters.setSelectedReducingTerString(aTempParam.getSelectedReducingTerString());
						itsHighParameters.setUserTerminalStatus(aTempParam.getUseTerminalStatus());
						itsHighParameters.setUsrTerminal(aTempParam.getUseTerminal());
						itsHighParameters.setReducingEndTerminalMass_UI(aTempParam.getReducingEndTerminalMass_UI());
						itsHighParameters.setIsGlycoPepSearch(aTempParam.getIsGlycoPepSearch());
						itsHighParameters.setPeptideParameter(aTempParam.getPeptideParameter());
					}
					// When the shared charge state is below 1, each profile takes its own value,
					// or else the selected charge item. The value goes back to 0 after the profile
					// so the next one picks again. Otherwise a profile without a charge state of
					// its own gets the value read before the loop.
					boolean isResetRequired = true;
					if(itsHighParameters.getProductChargeState() < 1 && isResetRequired){
						if(aTempParam.getProductChargeState() > 0){
							itsHighParameters.setProductChargeState(aTempParam.getProductChargeState());
						} else {
							itsHighParameters.setProductChargeState(Integer.parseInt(itsHighParameters.getSelectedChargedItem()));
						}
					} else {
						if(aTempParam.getProductChargeState() > 0){
							itsHighParameters.setProductChargeState(aTempParam.getProductChargeState());
						} else {
							itsHighParameters.setProductChargeState(aHTPProductIonChargeState);
						}
						isResetRequired = false;
					}
					if(aTempParam.getIonSpecies() != null && !aTempParam.getIonSpecies().isEmpty()){
						StandardSearchParameters aStandardSearchParameters = new StandardSearchParameters();
						// This refers to the same object as itsHighParameters, so these setters
						// also change the shared parameters used by later profiles.
						aStandardSearchParameters = itsHighParameters;
						aStandardSearchParameters.setUserDefAdductCombination(aTempParam.getUserDefAdductCombinationData());
						aStandardSearchParameters.setIonSpecies(aTempParam.getIonSpecies());
						aStandardSearchParameters.setSelectedAdduct(aTempParam.getSelectedAdduct());
						aStandardSearchParameters.setSelectedChargedItem(aTempParam.getSelectedChargedItem());
						int aSearchOption = 33;
						itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, aStandardSearchParameters, aSearchOption);
						aStandardSearchParameters = null;
					} else {
						int aSearchOption = 33;
						itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, itsHighParameters, aSearchOption);
					}
					if(isResetRequired){
						itsHighParameters.setProductChargeState(0);
					}
				}

				// estimate of the search duration from the total m/z count, between 15 min and 72 hr
				int aHour = 0;
				int aMin = 0;
				// About 0.1 s for each m/z value plus 0.009 s per value, in minutes. For 60000
				// values: 6000 + 540 = 6540 s, which is 109 min, shown as 1 hr 49 min. For 6000
				// values: 654 s, which is 10 min, raised to 15.
				aMin = (int) ((0.1 * itsTotalMbyZCount + 0.9 * itsTotalMbyZCount / 100.0) / 60.0);
				Debug.println("Total m/z count for HTP search = " + itsTotalMbyZCount);
				Debug.println("Expected minutes to complete HTP search = " + aMin + " min");
				if(aMin < 15){
					aMin = 15;
				} else if(aMin >= 60){
					// 4320 min caps the estimate at 72 hr.
					if(aMin > 4320){
						aMin = 4320;
					}
					aHour = aMin / 60;
					aMin -= aHour * 60;
				}
				// The count is cleared so the next request starts again from zero.
				itsTotalMbyZCount = 0;
				theProgBar.dispose();
				JOptionPane.showMessageDialog(itsTopFrame,
						MSGBundle.getValue("PROCESS_REQUEST_MSG_1") + aProcessID
						+ MSGBundle.getValue("PROCESS_REQUEST_MSG_2") + "\n"
						+ MSGBundle.getValue("PROCESS_REQUEST_MSG_3") + aHour + " hr " + aMin + " min.",
						PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			return;
		}
		if(theErrorMsg.equals("ACT_EXPIRD_MSG")){
			JPanel aMsgPanel = getHyperLinkLbl(theErrorMsg);
			JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(theErrorMsg), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * The panel and the clickable label are kept in fields. The mouse listener reads the label
	 * field when it runs, not when it is created.
	 */
	public JPanel getHyperLinkLbl(String theErrorMsg){
 
   		aPanel = new JPanel(new FlowLayout());
    	
		if(theErrorMsg.equals("ACT_EXPIRD_MSG")){
			JLabel aLabelFirst = new JLabel(MSGBundle.getValue("ACT_EXPIRD_MSG1"));
			JLabel aLabelLast = new JLabel(MSGBundle.getValue("ACT_EXPIRD_MSG3"));
			aLabel = new JLabel("<HTML>"+new String(MSGBundle.getValue("ACT_EXPIRD_MSG2")+"</html>"));
			
            // Only the middle label changes the cursor and opens the ordering site when clicked.
            // An IOException from the launch is ignored.
            aLabel.addMouseListener(new MouseAdapter(){
            	@Override
				public void mouseEntered(MouseEvent e) {
                    Cursor aCursor = new Cursor(Cursor.HAND_CURSOR);
                    aLabel.setCursor(aCursor);
                }
            	
            	@Override
				public void mouseExited(MouseEvent e) {
                    Cursor aCursor = new Cursor(Cursor.DEFAULT_CURSOR);
                    aLabel.setCursor(aCursor);
                }
            	
            	@Override
				public void mouseClicked(MouseEvent me) {
                    
                    try {
                    	URL aUrl = new URL("http://www.vendor.example/jsp/customer/ordering/Order_login.html");
                    	SiteLauncher.displaySite(aUrl.toString());
                    	} catch (IOException ioe) {}
                }
                
            });
            aPanel.add(aLabelFirst);
            aPanel.add(aLabel);
            aPanel.add(aLabelLast);
		}
		else  aPanel.add(new JLabel(MSGBundle.getValue(theErrorMsg)) );
		
		return aPanel;
	}
	
	/**
	 * Only the profile number is used for the lookup; the result item ID plays no part.
	 */
	public int getR_ConditioGnNo(int theSelectedProfileNo, int theSearchResultItemID) {
		int aVal = itsGalmetiaModule.getR_ConditionNo(theSelectedProfileNo);
		return aVal;
		
	}
	
	/**
	 * Returns the server URL, or null on any failure. Every catch branch except
	 * IllegalAccessException resets the cursors first.
	 */
	public String parseServerConfigFile(){
		  try {
			   return itsTopFrame.getServerInfoObj().getSGServerURL();
		  }
		  catch (SAXParseException se) {
		   itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane()
			.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		   se.printStackTrace();
		   // If the search progress dialog is open, it is closed. When its option is 1 or 2, null
		   // is returned with no error dialog.
		   if(itsGalmetiaSrchAnalysisManager!=null){
		    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()){
		     itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
		     if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2
		     || itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
				return null;
		     }
		    }
		   }
		   // The frame's error flag makes the error dialog appear only once until the flag is
		   // cleared somewhere else.
		   if(!itsTopFrame.getErrorFlag()){


		    itsTopFrame.setErrorFlag(true);
		    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
		      .getValue("INVALID_CONFIG_FILE"), PApplication.APP_TITLE,
		     JOptionPane.ERROR_MESSAGE);
		    try {
			    itsTopFrame.getSearchThread();
			    // destroy throws IllegalThreadStateException while the group still has live
			    // threads. That exception is ignored, and null is returned either way.
			    Thread.currentThread().getThreadGroup().destroy();
		    	} catch(IllegalThreadStateException itse) {}
				return null;
		    
		   }
				return null;
		  } catch  (FileNotFoundException fe) {
				  itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				TopFrame.ACTIVE_FRAME.getTabbedPane()
				.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				   if(itsGalmetiaSrchAnalysisManager!=null){
				    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()){
				     itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				     if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2
				     || itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
						return null;
				     }
				    }
				   }
				   if(!itsTopFrame.getErrorFlag()){


				    itsTopFrame.setErrorFlag(true);
				    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
				      .getValue("FILE_NOT_FOUND"), PApplication.APP_TITLE,
				     JOptionPane.ERROR_MESSAGE);
				    try {
					    itsTopFrame.getSearchThread();
					    Thread.currentThread().getThreadGroup().destroy();
				    	} catch(IllegalThreadStateException itse) {}
						return null;
				    
				   }
						return null;
				  
			 }
		  catch (NullPointerException ne) {
		   itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane()
			.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		   ne.printStackTrace();
		   if(itsGalmetiaSrchAnalysisManager!=null){
		    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()){
		     itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
		     if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2
		     || itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
				return null;
		     }
		    }
		   }
		   if(!itsTopFrame.getErrorFlag()){


		    itsTopFrame.setErrorFlag(true);
		    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
		      .getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE,
		     JOptionPane.ERROR_MESSAGE);
		    try {
			    itsTopFrame.getSearchThread();
			    Thread.currentThread().getThreadGroup().destroy();
		    	} catch(IllegalThreadStateException itse) {}
				return null;
		    
		   }
				return null;
		  }
		  catch (IOException ne) {
		   ne.printStackTrace();
		   itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			TopFrame.ACTIVE_FRAME.getTabbedPane()
			.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		   if(itsGalmetiaSrchAnalysisManager!=null){
		    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()){
		     itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
		     if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2
		     || itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
				return null;
		     }
		    }
		   }
		   if(!itsTopFrame.getErrorFlag()){


		    itsTopFrame.setErrorFlag(true);
		    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
		      .getValue("NO_CONNECTION"), PApplication.APP_TITLE,
		     JOptionPane.ERROR_MESSAGE);
		    try {
			    itsTopFrame.getSearchThread();
			    Thread.currentThread().getThreadGroup().destroy();
		    	} catch(IllegalThreadStateException itse) {}
				return null;
		    
		   }
				return null;
		  } catch (IllegalAccessException iae) {
				return null;
		  } catch (Exception e) { 
				e.printStackTrace();
				 itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				TopFrame.ACTIVE_FRAME.getTabbedPane()
				.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				   if(itsGalmetiaSrchAnalysisManager!=null){
				    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()){
				     itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				     if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2
				     || itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
						return null;
				     }
				    }
				   }
				   if(!itsTopFrame.getErrorFlag()){


				    itsTopFrame.setErrorFlag(true);
				    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
				      .getValue("OTHER_ERROR"), PApplication.APP_TITLE,
				     JOptionPane.ERROR_MESSAGE);
				    try {
					    itsTopFrame.getSearchThread();
					    Thread.currentThread().getThreadGroup().destroy();
				    	} catch(IllegalThreadStateException itse) {}
						return null;
				    
				   }
						return null;

		  }
		 }
	
}
