package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.HTPSelectProfilesDlg;
import com.braderen.glycomics.gui.HighThroughputDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.HTPParameterZipperThread;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JOptionPane;

/**
 * Manager class for Galmetia Module. It handles the galmetia search startup.
 */
public class GalmetiaManager extends AbstractManager implements Runnable {

    public boolean itsErrorFlagStatus;

    private GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;

    public Thread aSrchAnalysisManagerThread;

    private String itsServerConfigStr = null;

    private SGProgressBarDlg itsSGProgressBarDlg;

    private Set itsProfileNoSet;

    private StandardSearchParameters itsHighParameters;

    private HashMap itsProfileDataMap;

    private float itsHTPEditPrecursorIon;

    private List itsHTPEditChargeStateList;

    private int itsHTPEditSelChargeState;

    private HighThroughputDlg itsHTPSearchDlg;
    
    /** Flags whether the server restricted the high throughput search */
    boolean isHTPSearch_RestrictedFromServer = false;
    
    /** Variable for storing Profile_Allowed_Count */
    private int   itsAllowedProfileCount = 10000;

    private int itsSearchType = 0;

    private int itsTotalMbyZCount;

    /**
     * Starts a high-throughput galmetia search: checks the server connection, reads the allowed
     * profile count from the server (outside the IDE), lets the user pick profiles by search type,
     * zips the parameters and hands the zip to a GalmetiaSrchAnalysisManager thread. Every early
     * return first resets both cursors to the default cursor, except the restricted-server return,
     * whose worker thread resets them itself.
     */
    public void highThroughputSearch() {
		/** Initializing Profile_Allowed_Count to a default value, later on it gets changed based on response from the server */
		itsAllowedProfileCount = 10000;
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TopFrame.ACTIVE_FRAME.getTabbedPane()
                             .setCursor(new Cursor(Cursor.WAIT_CURSOR));
        ProductInformation.getInstance(Application.IS_RUNNING_IDE);
        itsTopFrame.setErrorFlag(false);
        GalmetiaSrchAnalysisManager aAnaManager = new GalmetiaSrchAnalysisManager();
        
        try {
            String aURLStr="";
            if(itsServerConfigStr == null ){
                aURLStr = this.parseServerConfigFile();
            }else{
                aURLStr = itsServerConfigStr;
            }
            aURLStr    += MSGBundle.getValue("HIGHTHROUGHPUT_SERVLET_PATH");
        	if(!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)) {
        		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                TopFrame.ACTIVE_FRAME.getTabbedPane()
                                     .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(itsTopFrame,
                        MSGBundle.getValue("NO_CONNECTION"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                return;
        	}
        	
        	// Retrieving Profile_Allowed_Count from the server.
        	if(!Application.IS_RUNNING_IDE){	
        		// Cleared before the query so that a restriction left over from an earlier call
        		// does not stop this search.
        		isHTPSearch_RestrictedFromServer = false;
        		
        		final SGProgressBarDlg aSGDlg =
                    new SGProgressBarDlg(itsTopFrame,MenuBundle.getValue("HTP_SEARCH_STATUS"),
                    		MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
        		// The server query runs on its own thread so that the progress dialog opened below
        		// can stay up while it waits; the thread disposes the dialog on every path, which
        		// releases showDlg.
        		Thread aThread = new Thread(){
        			public void run(){
        				/** Asking the server for the Profile_Allowed_Count value. */
        				String aMsgToDisplay = checkAllHTPProcessStatus();
        				// This check is done to avoid the Allowed Profile count check if there is no response from the server.
        				if(aMsgToDisplay != null && aMsgToDisplay.length()>0){
		    	    		// A non-empty reply without the Profile_Allowed_Count= key is taken as
		    	    		// a refusal: the reply text is shown as the error and the search is
		    	    		// stopped through isHTPSearch_RestrictedFromServer. An empty or null
		    	    		// reply leaves the default of 10000 in place.
		    	    		if(aMsgToDisplay.indexOf("Profile_Allowed_Count=") == -1){
                                isHTPSearch_RestrictedFromServer = true;
                                aSGDlg.dispose();
                                JOptionPane.showMessageDialog(itsTopFrame, aMsgToDisplay, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                return;
	    	    			}else{
	    	    				/** Getting Profile_Allowed_Count from servlet's response */
	    	    				itsAllowedProfileCount = Utility.getIntFromString(aMsgToDisplay.substring(aMsgToDisplay.indexOf("Profile_Allowed_Count=")+"Profile_Allowed_Count=".length()));		
	    	    				Debug.println("Allowed HTP Count = "+itsAllowedProfileCount);
	    	    			}
        				}
        				aSGDlg.dispose();
        			}        			
        		};
    	    	aThread.start();
    	    	
    	    	itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle
    					.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
    	    	// Show progress bar
    	    	aSGDlg.showDlg();
    	    	itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
    	    	
                // This flag is read only after showDlg returns, that is, after the worker thread
                // has disposed the dialog, so the thread's decision is already set here.
                if(isHTPSearch_RestrictedFromServer)
                    return;
            }

        	// Cleared again so that the IDE path, which skips the server query, starts from the
        	// same state as the normal path.
        	isHTPSearch_RestrictedFromServer = false;
        	// Dropped so that a dialog from an earlier search is never reused; each branch below
        	// builds a new one.
        	itsHTPSearchDlg = null;
            XMLParameter aXMLParameter = getXMLParameter();
            int aChilds =
                    itsTopFrame.getProjectGUIPanel()
                               .getProjectTreePanel()
                               .getProfileRootNode()
                               .getChildCount();

            // With no profiles under the profile root node, no dialog is shown and the method only
            // resets the cursors.
            if (aChilds > 0) {
                boolean isAgilentTypeHTP = false;
                boolean isOtherTypeHTP = false;
                // itsSearchType picks the profile source: 1 takes the Agilent path, 0 and 2 the
                // other paths. The same value is passed to ShowHTPSelectProfileDlgPrgBarClass. Any
                // other value leaves itsHTPSearchDlg null, and the size check below then throws
                // into the generic error handler.
                if (itsSearchType == 1) {
                    isAgilentTypeHTP = true;
                    Map       aSerialNoParentProfileInfoObjectMap = null;
                    HTPSelectProfilesSpecifyRangeParams aHTPSelectProfilesSpecifyRangeParams = null;
                    SGProgressBarDlg aSGProgressBarDlg = null;
                    aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
                    		MenuBundle.getValue("LAUNCHING_TITLE"),
                            MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
                    
                    ShowHTPSelectProfileDlgPrgBarClass aShowHTPSelectProfileDlgPrgBarClass = new ShowHTPSelectProfileDlgPrgBarClass(aSGProgressBarDlg, 1);
                    Thread aShowHTPSelectOtherProfileThread = new Thread(aShowHTPSelectProfileDlgPrgBarClass);
                    aShowHTPSelectOtherProfileThread.start();
                    // The loading dialog cannot be stopped or closed by the user; only the loader
                    // thread ends it, so a zero profile count below means no data was found rather
                    // than a cancel.
                    aSGProgressBarDlg.disableStopOrCloseButton();
                    aSGProgressBarDlg.showSGProgressBarDlg();
                    if(aShowHTPSelectProfileDlgPrgBarClass.getTotalProfileCount()==0){
                    	JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_AGILENT_DATA_AVAILABLE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
                        return;
                    }
                    HTPSelectProfilesDlg aHTPSelectProfilesDlg = aShowHTPSelectProfileDlgPrgBarClass.getHTPSelectProfilesDlg();
					if (aHTPSelectProfilesDlg != null) {
						// A result of 1 from the profile selection dialog is treated as cancel and
						// ends the search.
						if (aHTPSelectProfilesDlg.showDlg() == 1) {
							itsTopFrame.setCursor(new Cursor(
									Cursor.DEFAULT_CURSOR));
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
									new Cursor(Cursor.DEFAULT_CURSOR));
							return;
						}
					}
                     
                    // Called even when the selection dialog is null; in that case the call throws
                    // and is caught by the generic handler below.
                    aSerialNoParentProfileInfoObjectMap = aHTPSelectProfilesDlg.getSerialNoParentProfileInfoObjectMap();
                    aHTPSelectProfilesSpecifyRangeParams = aHTPSelectProfilesDlg.getHTPSelectProfilesSpecifyRangeParams();
                    itsHTPSearchDlg = new HighThroughputDlg(itsTopFrame, 
                    		"High_throughput_analysis.htm","Advanced_Search_Parameters", aXMLParameter,aSerialNoParentProfileInfoObjectMap,aHTPSelectProfilesSpecifyRangeParams, itsAllowedProfileCount);	
                } else if (itsSearchType == 0) {
                	isOtherTypeHTP = true;
                	Map       aSerialNoParentProfileInfoObjectMap = null;
                    // Two counters, both starting at zero, handed to HighThroughputDlg for its MS
                    // level counts.
                    List aMSLevelCounterList = new ArrayList();
                    aMSLevelCounterList.add(new Integer(0));
                    aMSLevelCounterList.add(new Integer(0));
                    
                    HTPSelectProfilesSpecifyRangeParams aHTPSelectProfilesSpecifyRangeParams = null;
                    SGProgressBarDlg aSGProgressBarDlg = null;
                    aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
                    		MenuBundle.getValue("LAUNCHING_TITLE"),
                            MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
                    
                    ShowHTPSelectProfileDlgPrgBarClass aShowHTPSelectProfileDlgPrgBarClass = new ShowHTPSelectProfileDlgPrgBarClass(aSGProgressBarDlg, 0);
                    Thread aShowHTPSelectOtherProfileThread = new Thread(aShowHTPSelectProfileDlgPrgBarClass);
                    aShowHTPSelectOtherProfileThread.start();
                    aSGProgressBarDlg.disableStopOrCloseButton();
                    aSGProgressBarDlg.showSGProgressBarDlg();
                    if(aShowHTPSelectProfileDlgPrgBarClass.getTotalProfileCount()==0){
                    	JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_DATA_AVAILABLE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
                    	return;
                    }
                    HTPSelectProfilesDlg aHTPSelectProfilesDlg = aShowHTPSelectProfileDlgPrgBarClass.getHTPSelectProfilesDlg();
					if (aHTPSelectProfilesDlg != null) {
						if (aHTPSelectProfilesDlg.showDlg() == 1) {
							itsTopFrame.setCursor(new Cursor(
									Cursor.DEFAULT_CURSOR));
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
									new Cursor(Cursor.DEFAULT_CURSOR));
							return;
						}
					}
                    aSerialNoParentProfileInfoObjectMap = aHTPSelectProfilesDlg.getSerialNoParentProfileInfoObjectMap();
                    aHTPSelectProfilesSpecifyRangeParams = aHTPSelectProfilesDlg.getHTPSelectProfilesSpecifyRangeParams();
                    // This branch also needs at least one loaded profile that is not Agilent CEF,
                    // even after the user has made a selection.
                    if(!((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).isProfileNamesOtherThanAgilentCEFLoaded()){
                    	JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_DATA_AVAILABLE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
                         return;
                     }
                    itsHTPSearchDlg = new HighThroughputDlg(itsTopFrame, 
                    		"High_throughput_analysis.htm","Advanced_Search_Parameters", aXMLParameter,aSerialNoParentProfileInfoObjectMap,aHTPSelectProfilesSpecifyRangeParams, itsAllowedProfileCount,aMSLevelCounterList,true);
                }else if(itsSearchType == 2){
                	isOtherTypeHTP = true;
                	Map       aSerialNoParentProfileInfoObjectMap = null;
                    List aMSLevelCounterList = new ArrayList();
                    aMSLevelCounterList.add(new Integer(0));
                    aMSLevelCounterList.add(new Integer(0));
                    HTPSelectProfilesSpecifyRangeParams aHTPSelectProfilesSpecifyRangeParams = null;
                    SGProgressBarDlg aSGProgressBarDlg = null;
                    aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
                    		MenuBundle.getValue("LAUNCHING_TITLE"),
                            MSGBundle.getValue("LAUNCHING_HTP_DLG_MSG"));
                    
                    ShowHTPSelectProfileDlgPrgBarClass aShowHTPSelectProfileDlgPrgBarClass = new ShowHTPSelectProfileDlgPrgBarClass(aSGProgressBarDlg, 2);
                    Thread aShowHTPSelectOtherProfileThread = new Thread(aShowHTPSelectProfileDlgPrgBarClass);
                    aShowHTPSelectOtherProfileThread.start();
                    aSGProgressBarDlg.disableStopOrCloseButton();
                    aSGProgressBarDlg.showSGProgressBarDlg();
                    if(aShowHTPSelectProfileDlgPrgBarClass.getTotalProfileCount()==0){
                    	JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_DATA_AVAILABLE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));  
                        return;
                    }
                    HTPSelectProfilesDlg aHTPSelectProfilesDlg = aShowHTPSelectProfileDlgPrgBarClass.getHTPSelectProfilesDlg();
					if (aHTPSelectProfilesDlg != null) {
						if (aHTPSelectProfilesDlg.showDlg() == 1) {
							itsTopFrame.setCursor(new Cursor(
									Cursor.DEFAULT_CURSOR));
							TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(
									new Cursor(Cursor.DEFAULT_CURSOR));
							return;
						}
					}
                    aSerialNoParentProfileInfoObjectMap = aHTPSelectProfilesDlg.getSerialNoParentProfileInfoObjectMap();
                    aHTPSelectProfilesSpecifyRangeParams = aHTPSelectProfilesDlg.getHTPSelectProfilesSpecifyRangeParams();
                    itsHTPSearchDlg = new HighThroughputDlg(itsTopFrame, 
                    		"High_throughput_analysis.htm","Advanced_Search_Parameters", aXMLParameter,aSerialNoParentProfileInfoObjectMap,aHTPSelectProfilesSpecifyRangeParams, itsAllowedProfileCount, aMSLevelCounterList, false);
                }
                // The Agilent flag decides which "no data" message is shown; the other branches
                // share NO_DATA_AVAILABLE.
                if (itsHTPSearchDlg.getProfileDetailsList().size() <= 0) {
                	if(isAgilentTypeHTP) {
                		JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_AGILENT_DATA_AVAILABLE"),
                				PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                	}else if(isOtherTypeHTP) {
                		JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_DATA_AVAILABLE"),
                				PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                		TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                		return;
                    }
                }

                if (itsHTPSearchDlg.showDlg() == JOptionPane.OK_OPTION) {
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    TopFrame.ACTIVE_FRAME.getTabbedPane()
                                         .setCursor(new Cursor(
                                                 Cursor.DEFAULT_CURSOR));
                    itsHighParameters = itsHTPSearchDlg.getParameters();
                    itsProfileDataMap = itsHTPSearchDlg.getProfileDataMap();
                    if (itsHTPSearchDlg.isTemplateSelected())
                        setTemplateExportImageParam(itsHTPSearchDlg.getExportImageParam());
                    else
                        setTemplateExportImageParam(null);
                    itsProfileNoSet = new HashSet();
                    itsHTPSearchDlg.dispose();
                    itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
                            "Galmetia Search   ",
                            MenuBundle.getValue("SAVING_PARAM_LBL"));

                    final HTPParameterZipperThread aResults =
                        new HTPParameterZipperThread(itsProfileDataMap,
                                                     itsHighParameters,
                                                     itsSGProgressBarDlg, true);
                    // The iterator is created and not used.
                    itsProfileDataMap.keySet().iterator();
                    Thread   aSearched  = new Thread(aResults);
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("SAVING_PARAM_LBL"));
                    aSearched.start();
                    // Blocks until the zipper thread closes the progress dialog. The profile set,
                    // the m/z count and the zip path are read only after this point, once the
                    // thread has filled them in.
                    itsSGProgressBarDlg.showSGProgressBarDlg();
                    itsProfileNoSet = aResults.getProfileNoSet();
                    itsTotalMbyZCount = aResults.getTotalMbyZCount();
                    String aZipFilePath = aResults.getZipFilePath();
                    // Options 1 and 2 both end the search before the analysis manager starts; the
                    // cursors were already reset above.
                    if (itsSGProgressBarDlg.getOption() == 2) {
                        return;
                    } else if(itsSGProgressBarDlg.getOption() == 1)
                    	return;
                    aAnaManager = new GalmetiaSrchAnalysisManager(
                            itsTopFrame, aURLStr, aZipFilePath, this,
                            0);

                    aSrchAnalysisManagerThread = new Thread(aAnaManager);
                    aSrchAnalysisManagerThread.start();
                    // Read right after start, so the result reflects the manager's state when the
                    // thread is launched, not the outcome of the search.
                    itsErrorFlagStatus = aAnaManager.isSearchWorking();
                } else {
                    // On cancel, the HTP edit state is cleared so that a later search does not
                    // inherit the precursor ion or charge states.
                    itsHTPEditPrecursorIon       = 0;
                    itsHTPEditChargeStateList    = null;
                    itsHTPEditSelChargeState    = 0;
                }
            }

            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane()
                                 .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } catch (IllegalThreadStateException ex1) {
            ex1.printStackTrace();
        } catch (Exception ex1) {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane()
                                 .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ex1.printStackTrace();
            // Uses the itsGalmetiaSrchAnalysisManager field, not the local aAnaManager; if that
            // field was never set, this line throws from inside the handler.
            if ((itsGalmetiaSrchAnalysisManager.getProgressBarDlg()).isShowing()) {
                (itsGalmetiaSrchAnalysisManager.getProgressBarDlg()).dispose();
            }

            // The frame's error flag makes sure only one OTHER_ERROR message is shown until the
            // flag is cleared again, which happens at the start of the next search.
            if ((!itsTopFrame.getErrorFlag())) {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame,
                                              MSGBundle.getValue("OTHER_ERROR"),
                                              PApplication.APP_TITLE,
                                              JOptionPane.ERROR_MESSAGE);

                // ThreadGroup.destroy throws IllegalThreadStateException while the group still has
                // live threads; here that exception is swallowed.
                try {
                    itsTopFrame.getSearchThread();

                    (Thread.currentThread()).getThreadGroup().destroy();
                }catch (java.lang.IllegalThreadStateException ex4) {
                ;    }
            }
            return;
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        TopFrame.ACTIVE_FRAME.getTabbedPane()
                             .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }


}
