package com.braderen.glycomics.manager;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.GPQCFetchGlycoPepFragResultsFromLocalOrServer;
import com.braderen.glycomics.control.GPQCPeptideSearchResultParser;
import com.braderen.glycomics.control.SearchResultParser;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.FragmentationPatternData;
import com.braderen.glycomics.data.GPQCExportData;
import com.braderen.glycomics.data.GPQCImageExportData;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.drawing.gui.ShowAllGalmetiaPeptideFragDlg;
import com.braderen.glycomics.gui.DownLoadPrgDlg;
import com.braderen.glycomics.gui.ErrorLogDlg;
import com.braderen.glycomics.gui.GPQCScorePanel;
import com.braderen.glycomics.gui.GPQCSearch_HTPDialog;
import com.braderen.glycomics.gui.HTPSelectProfilesDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.parser.control.PeptideGenerator;
import com.braderen.glycomics.parser.control.UniprotParser;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.glycomics.report.control.GenerateReportController;
import com.braderen.glycomics.utility.HTPParameterZipperThread;
import com.braderen.glycomics.utility.ObjectSaverClass;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.glycomics.utility.URLZipFileCreater;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GPQCModule;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.xml.sax.SAXParseException;

/**
 * Handles all analysis data functions for GalmetiaAnalysis.
 */
public class GPQCManager extends AbstractManager implements Runnable {
	
	boolean itsGlycoPeptideChildNodeStatus = false;
	
	boolean itsShowOldValueStatus = false;
	
    /**
     * Collaborator object.
     */
    private GalmetiaModule itsGalmetiaModule;
   
    /**
     * Search option deciding what run() performs.
     */
    private int itsSearchOption = 0;

    /**
     * Server config details.
     */
    private String itsServerConfigStr = null;
    
    /**
     * GalmetiaSrchAnalysis manager instance.
     */
    private GalmetiaSrchAnalysisManager itsGalmetiaSrchAnalysisManager;
    
    /* Progress bar dialog. */
    private SGProgressBarDlg itsSGProgressBarDlg;
    
    /* Stores profile nos for which search to be performed. */
    private Set itsProfileNoSet;
    
    /* Search parameters object. */
    private StandardSearchParameters itsGPQC_HTPSearchParameters;
    
    /* Profile no series with its search parameters. */
    private HashMap itsProfileDataMap;
    
    private int itsCounter = 0;
    
    /**
     * Written at the start of each result load from the peptide match value of the galmetia
     * manager's export settings.
     */
    boolean itsTempIsPepFragToGenerate = false;
    
    /* Search Analysis manager thread. */
    public Thread itsSrchAnalysisManagerThread;

    /**
     * Holds isSearchWorking() of the analysis manager, read right after its thread is started in
     * loadGPQC_HTPResult.
     */
    public boolean itsErrorFlagStatus;
    
    /**
     * Replaced with a fresh list for each profile in createDataForGPQCHTPExport. That same list
     * object is then stored in the profile map, so it must not be reused for a second profile.
     */
    private List itsProfileGalmetiaIDsList;
    /**
     * Maps a profile number to its list of GPQCExportData rows. executeHTMLFile replaces it with
     * an empty LinkedHashMap before loading and createDataForGPQCHTPExport fills it. A non-empty
     * map after a load that was not stopped is what triggers the report prompt. It must be
     * non-null before createDataForGPQCHTPExport runs.
     */
    Map itsProfileNoPepIDGlycansListMap = null;
    
    
    /**
     * Number of profiles times the G-site count chosen in the search dialog. For example, 4
     * profiles and 2 sites give 8. It is set once the parameters are zipped.
     */
    private int itsProfilePepSearchCount = 0;
    
//   reference of GPQCModule...
    GPQCModule itsGPQCModule;
    
    /**
     * Written by the status-check thread and read on the calling thread after the modal progress
     * dialog returns. True ends the search before any profile dialog opens. It is set back to
     * false before the check and again after it.
     */
    boolean isHTPSearch_RestrictedFromServer = false;
    
    /* Allowed assigned profile count. */
    protected int itsAllowedProfileCount = 10000;
    
    //Agilent types search
    private int itsSearchType = 0;
    /**
     * Sum of m/z values counted by the parameter zipper for the current search. saveProcessID uses
     * it for the time estimate and then sets it back to 0, so each new search must set it again.
     */
    private int itsTotalMbyZCount = 0;
    
    /**
     * G-site count from the search dialog. saveProcessID compares it with itsPeptideCount to pick
     * one of two time formulas.
     */
    private int itsGSiteCount;
    /**
     * Not changed anywhere in this class. The estimate therefore adds 1 × 6 to its sum, and the
     * first formula applies when itsGSiteCount is 1.
     */
    private int itsPeptideCount = 1;

   
   
   
    /**
     * Default constructor.
     * 
     * @param theTopFrame
     *            - Frame object.
     */
    public GPQCManager(TopFrame theTopFrame) {
        // Both modules are taken from the frame once here and reused by every method, so the frame
        // must already hold them when the manager is built.
        super(theTopFrame);
        itsGalmetiaModule = itsTopFrame.getGalmetiaModule();
        itsGPQCModule = itsTopFrame.getGPQCModule();
        
    }
    /**
     * Performs GPQC search query.
     */
    public void performGPQC_HTPSearch() {
    	
    	// Reset on every run so that a limit from an earlier server check does not carry over.
    	// Outside the IDE the server reply may replace it below.
    	itsAllowedProfileCount = 10000;
    	
    	// Wait cursors go on both the frame and the tabbed pane, and each return path below puts
    	// the default cursor back on both.
    	itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
				Cursor.WAIT_CURSOR));
        
        ProductInformation.getInstance(Application.IS_RUNNING_IDE);

        // Clearing the frame's error flag lets the first failure of this run show its dialog.
        // Later failures in the same run find the flag set and show nothing.
        itsTopFrame.setErrorFlag(false);

        GalmetiaSrchAnalysisManager aAnaManager = new GalmetiaSrchAnalysisManager();

        try {


            String aURLStr = "";
            // A configured URL string takes precedence; otherwise the server info is asked each
            // time. parseServerConfigFile returns null after it has already reported a failure.
            if (itsServerConfigStr == null) {
                aURLStr = parseServerConfigFile();
            } else {
                aURLStr = itsServerConfigStr;
            }
           
            // The GPQC servlet path from the message bundle is appended to the server base URL.
            // This full URL is checked for a connection and later handed to the analysis manager.
            aURLStr = aURLStr + MSGBundle.getValue("GPQC_SERVLET_PATH");
            
            if (!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)) {

                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                
                (TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
        				Cursor.DEFAULT_CURSOR));

                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                        .getValue("NO_CONNECTION"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            // The server check on the allowed profile count runs only outside the IDE.
            if (!Application.IS_RUNNING_IDE) {
                
                isHTPSearch_RestrictedFromServer = false;
                
                final SGProgressBarDlg aSGDlg = new SGProgressBarDlg(itsTopFrame,
        				MenuBundle.getValue("HTP_SEARCH_STATUS"), 
        				MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
                
                // The status query runs on a worker thread while the modal dialog below blocks
                // this thread. The worker disposes the dialog on each of its paths, which is what
                // lets showDlg return.
                Thread aThread = new Thread() {
        			public void run() {
        				
        				String aMsgToDisplay = 
        						itsTopFrame.getGalmetiaManager().checkAllHTPProcessStatus();
        				
        				if ((aMsgToDisplay != null) && (aMsgToDisplay.length() > 0)) {
        				    // A reply without the marker is treated as an error text. It is shown,
        				    // the restricted flag is set, and the caller returns once the dialog
        				    // has closed.
        				    if(aMsgToDisplay.indexOf("Profile_Allowed_Count=") == -1) {
        				        isHTPSearch_RestrictedFromServer = true;
        				        aSGDlg.dispose();
        	        			JOptionPane.showMessageDialog(itsTopFrame, 
        	        					aMsgToDisplay, PApplication.APP_TITLE, 
        	        					JOptionPane.ERROR_MESSAGE);
        	        			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        	        			
        	        			(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
        	        					Cursor.DEFAULT_CURSOR));
        	        			
        	        			return;
        				    }
        				    
        				    // The allowed count is the text after the marker. For a reply ending
        				    // in Profile_Allowed_Count=250 the limit becomes 250. A null or empty
        				    // reply leaves 10000.
        				    itsAllowedProfileCount = Utility.getIntFromString((aMsgToDisplay.substring(aMsgToDisplay
        						    .indexOf("Profile_Allowed_Count=") 
        					    		+ "Profile_Allowed_Count=".length())));
        		            
        				    Debug.println("Allowed GpQA HTP Count = " + itsAllowedProfileCount);
        				}
        				aSGDlg.dispose();
        			}
        		};
        		
        		aThread.start();
        		
        		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue(
        				"RETRIEVING_HTP_SEARCH_STATUS"));
        		// Blocks until the worker disposes the dialog, so the restricted flag and the
        		// allowed count are settled before they are read.
        		aSGDlg.showDlg();
        		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
        		
        		if(isHTPSearch_RestrictedFromServer) {
        		    return;
        		}
            }
            isHTPSearch_RestrictedFromServer = false;
            GPQCSearch_HTPDialog aSearchDlg = null;
            XMLParameter aXMLParameter = getXMLParameter();

            // With no child profiles under the profile root, profile selection and the search are
            // skipped and only the cursors are reset.
            int aChilds = itsTopFrame.getProjectGUIPanel().getProjectTreePanel()
            .getProfileRootNode().getChildCount();

    		if (aChilds > 0) {

    		    boolean isAgilentTypeHTP = false;
    		    boolean isOtherTypeHTP = false;
    		    
    		    // The three search types follow the same steps. Profile counts are loaded on a
    		    // worker behind a modal progress dialog, the search stops if there are none, the
    		    // user chooses profiles, and the search dialog is built from the chosen map and
    		    // range. The types differ in the worker's query and the dialog constructor.
    		    if (itsSearchType == 1) {
    			    //Agilent type profiles
    			    isAgilentTypeHTP = true;
    			    Map aSerialNoParentProfileInfoObjectMap = null;
    			    HTPSelectProfilesSpecifyRangeParams aGPQASelectProfilesSpecifyRangeParams = null;
    			    
    			    SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, 
    						MenuBundle.getValue("LAUNCHING_TITLE"), 
    						MSGBundle.getValue("LAUNCHING_GPQA_DLG_MSG"));
    			    
    			    // The last argument selects the worker's query; 1 selects the Agilent CEF
    			    // query.
    			    ShowGPQASelectProfileDlgPrgBarClass aShowGPQASelectProfileDlgPrgBarClass = 
    			    		new ShowGPQASelectProfileDlgPrgBarClass(
    			        		aSGProgressBarDlg, 
    			        		1);

    				Thread aShowGPQASelectOtherProfileThread = new Thread(
    						aShowGPQASelectProfileDlgPrgBarClass); 
    				aShowGPQASelectOtherProfileThread.start();
    				
    				// The stop or close button is disabled, so the dialog ends only when the
    				// worker finishes.
    				aSGProgressBarDlg.disableStopOrCloseButton();
    				
    				aSGProgressBarDlg.showSGProgressBarDlg();
    				
    				// Reading the count is valid only after the modal dialog returns, because the
    				// worker assigns the vector just before it finishes.
    				if(aShowGPQASelectProfileDlgPrgBarClass.getTotalProfileCount() == 0) {
    				    JOptionPane.showMessageDialog(itsTopFrame, 
    				    	    								MSGBundle.getValue("NO_AGILENT_DATA_AVAILABLE"), 
    								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
    					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    					
    					(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
    							Cursor.DEFAULT_CURSOR));
    					return;
    				}
    				
    				HTPSelectProfilesDlg aGPQASelectProfilesDlg = 
    						aShowGPQASelectProfileDlgPrgBarClass.getHTPSelectProfilesDlg();
    				
    				// The count check above means the worker built this dialog, so it is non-null
    				// here. A showDlg result of 1 ends the search.
    				if( ( aGPQASelectProfilesDlg != null) && 
    					(aGPQASelectProfilesDlg.showDlg() == 1)) {
    					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    					
    					(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
    							Cursor.DEFAULT_CURSOR));
    					return;
    				}
    				
    				aSerialNoParentProfileInfoObjectMap = aGPQASelectProfilesDlg.
    						getSerialNoParentProfileInfoObjectMap();
    				aGPQASelectProfilesSpecifyRangeParams = aGPQASelectProfilesDlg.
							getHTPSelectProfilesSpecifyRangeParams();
    			    
    				aSearchDlg = new GPQCSearch_HTPDialog(itsTopFrame,
    					    FileBundle.getValue("GPQA_HTP_HELP_FILE"),
    						FileBundle
    							.getValue("ADVANCED_SEARCH_PARAMETERS_HELP_INDEX"),
    						aXMLParameter, this,
    						aSerialNoParentProfileInfoObjectMap,
							aGPQASelectProfilesSpecifyRangeParams, itsAllowedProfileCount);
    			}
    			
    			else if (itsSearchType == 0) {
    			    //Other type profiles
    			    isOtherTypeHTP = true;
    			    Map aSerialNoParentProfileInfoObjectMap = null;
    			    // A two-entry list of zeros goes to the search dialog for types 0 and 2; the
    			    // Agilent constructor takes no such list.
    			    List aMSLevelCounterList = new ArrayList();
					aMSLevelCounterList.add(new Integer(0));
					aMSLevelCounterList.add(new Integer(0));
    			    HTPSelectProfilesSpecifyRangeParams aGPQASelectProfilesSpecifyRangeParams = null;
    			    
    			    SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, 
        					MenuBundle.getValue("LAUNCHING_TITLE"), 
        					MSGBundle.getValue("LAUNCHING_GPQA_DLG_MSG"));
    			    
    				ShowGPQASelectProfileDlgPrgBarClass aShowGPQASelectProfileDlgPrgBarClass = 
    						new ShowGPQASelectProfileDlgPrgBarClass(
    					        	aSGProgressBarDlg, 
    					        	0);

    				Thread aShowGPQASelectOtherProfileThread = new Thread(
    						aShowGPQASelectProfileDlgPrgBarClass); 
    				aShowGPQASelectOtherProfileThread.start();
    				
    				aSGProgressBarDlg.disableStopOrCloseButton();
    				
    				aSGProgressBarDlg.showSGProgressBarDlg();
    				
    				if(aShowGPQASelectProfileDlgPrgBarClass.getTotalProfileCount() == 0){
    					JOptionPane.showMessageDialog(itsTopFrame, 
    							MSGBundle.getValue("NO_DATA_AVAILABLE"), 
    							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
    					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    					
    					(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
    							Cursor.DEFAULT_CURSOR));
    					return;
    				}
    				
    				HTPSelectProfilesDlg aGPQASelectProfilesDlg = 
    						aShowGPQASelectProfileDlgPrgBarClass.getHTPSelectProfilesDlg();
    				
    				if( ( aGPQASelectProfilesDlg != null) && 
    					(aGPQASelectProfilesDlg.showDlg() == 1)) {
    					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    					
    					(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
    							Cursor.DEFAULT_CURSOR));
    					return;
    				}
    				
    				aSerialNoParentProfileInfoObjectMap = aGPQASelectProfilesDlg.
    						getSerialNoParentProfileInfoObjectMap();
    				aGPQASelectProfilesSpecifyRangeParams = aGPQASelectProfilesDlg.
    						getHTPSelectProfilesSpecifyRangeParams();
    				
	    			// Type 0 also requires that profiles other than Agilent CEF ones are loaded.
	    			// This is checked after the user has chosen profiles.
	    			if (!((MSProfileModule) itsTopFrame.getProfileManager()
							.getProfileModule())
							.isProfileNamesOtherThanAgilentCEFLoaded()) {
						JOptionPane.showMessageDialog(itsTopFrame, 
								MSGBundle.getValue("NO_DATA_AVAILABLE"), 
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						
						(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
								Cursor.DEFAULT_CURSOR));
						return;
					}
	    			
	    			// The final true separates this type-0 dialog from the type-2 dialog below,
	    			// which passes false.
	    			aSearchDlg = new GPQCSearch_HTPDialog(itsTopFrame,
						    FileBundle.getValue("GPQA_HTP_HELP_FILE"),
							FileBundle
								.getValue("ADVANCED_SEARCH_PARAMETERS_HELP_INDEX"),
							aXMLParameter, this,
							aSerialNoParentProfileInfoObjectMap,
							aGPQASelectProfilesSpecifyRangeParams, itsAllowedProfileCount, 
							aMSLevelCounterList, true);
    			}
    			else if (itsSearchType == 2) {
    			    //For LCMS profiles
    			    isOtherTypeHTP = true;
    			    Map aSerialNoParentProfileInfoObjectMap = null;
    			    List aMSLevelCounterList = new ArrayList();
					aMSLevelCounterList.add(new Integer(0));
					aMSLevelCounterList.add(new Integer(0));
    			    HTPSelectProfilesSpecifyRangeParams aGPQASelectProfilesSpecifyRangeParams = null;
    			    
    			    SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, 
        					MenuBundle.getValue("LAUNCHING_TITLE"), 
        					MSGBundle.getValue("LAUNCHING_GPQA_DLG_MSG"));
    			    
    				ShowGPQASelectProfileDlgPrgBarClass aShowGPQASelectProfileDlgPrgBarClass = 
    						new ShowGPQASelectProfileDlgPrgBarClass(
    					        	aSGProgressBarDlg, 
    					        	2);

    				Thread aShowGPQASelectOtherProfileThread = new Thread(
    						aShowGPQASelectProfileDlgPrgBarClass); 
    				aShowGPQASelectOtherProfileThread.start();
    				
    				aSGProgressBarDlg.disableStopOrCloseButton();
    				
    				aSGProgressBarDlg.showSGProgressBarDlg();
    				
    				if(aShowGPQASelectProfileDlgPrgBarClass.getTotalProfileCount() == 0){
    					JOptionPane.showMessageDialog(itsTopFrame, 
    							MSGBundle.getValue("NO_DATA_AVAILABLE"), 
    							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
    					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    					
    					(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
    							Cursor.DEFAULT_CURSOR));
    					return;
    				}
    				
    				HTPSelectProfilesDlg aGPQASelectProfilesDlg = 
    						aShowGPQASelectProfileDlgPrgBarClass.getHTPSelectProfilesDlg();
    				
    				if( ( aGPQASelectProfilesDlg != null) && 
    					(aGPQASelectProfilesDlg.showDlg() == 1)) {
    					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    					
    					(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
    							Cursor.DEFAULT_CURSOR));
    					return;
    				}
    				
    				aSerialNoParentProfileInfoObjectMap = aGPQASelectProfilesDlg.
    						getSerialNoParentProfileInfoObjectMap();
    				aGPQASelectProfilesSpecifyRangeParams = aGPQASelectProfilesDlg.
    						getHTPSelectProfilesSpecifyRangeParams();
    				
	    			aSearchDlg = new GPQCSearch_HTPDialog(itsTopFrame,
						    FileBundle.getValue("GPQA_HTP_HELP_FILE"),
							FileBundle
								.getValue("ADVANCED_SEARCH_PARAMETERS_HELP_INDEX"),
							aXMLParameter, this,
							aSerialNoParentProfileInfoObjectMap,
							aGPQASelectProfilesSpecifyRangeParams, itsAllowedProfileCount, 
							aMSLevelCounterList, false);
    			}
    			// A detail list that exists but is empty means no usable profiles, and the message
    			// depends on the profile kind. A null list skips this check.
    			if( (aSearchDlg.getProfileDetailsList() != null) && 
        				(aSearchDlg.getProfileDetailsList().size() == 0)){
        		    if(isAgilentTypeHTP) {
						JOptionPane.showMessageDialog(itsTopFrame, 
								MSGBundle.getValue("NO_AGILENT_DATA_AVAILABLE"), 
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					
						(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
								Cursor.DEFAULT_CURSOR));
						return;	
        			}
        			if(isOtherTypeHTP) {
						JOptionPane.showMessageDialog(itsTopFrame, 
								MSGBundle.getValue("NO_DATA_AVAILABLE"), 
								PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					
						(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
								Cursor.DEFAULT_CURSOR));
						return;
        			}
    		    }
    			// A showDlg result of 0 accepts the parameters. Any other result falls through to
    			// the cursor reset.
    			if (aSearchDlg.showDlg() == 0) {
    			    
    			    // Kept for the time estimate in saveProcessID.
    			    itsGSiteCount = aSearchDlg.getGSiteCountForSearch();
    			    
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					
					(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
							Cursor.DEFAULT_CURSOR));
					
    				itsGPQC_HTPSearchParameters = aSearchDlg.getParameters();
					
					itsProfileDataMap = aSearchDlg.getProfileDataMap();
					// Replaced below by the zipper's profile set once zipping is done.
					itsProfileNoSet = new HashSet();
					
					int aGSiteCountForSearch = aSearchDlg.getGSiteCountForSearch(); 
					
					aSearchDlg.dispose();
					itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
                            "Galmetia Search   ", MenuBundle
                                    .getValue("SAVING_PARAM_LBL"));
					
					 // Zipping runs on its own thread behind a modal progress dialog. The zipper's
					 // profile set, m/z count and zip path are read only after that dialog
					 // returns.
					 HTPParameterZipperThread aResults = new HTPParameterZipperThread(
								itsProfileDataMap, itsGPQC_HTPSearchParameters,
								itsSGProgressBarDlg, false);
					 Thread aSearched = new Thread(aResults);
					
                        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("SAVING_PARAM_LBL"));
                        aSearched.start();
                     itsSGProgressBarDlg.showSGProgressBarDlg();
					
					itsProfileNoSet = aResults.getProfileNoSet();
					itsTotalMbyZCount = aResults.getTotalMbyZCount();
					// For example, 3 profiles with 2 sites each give 6 peptide searches.
					itsProfilePepSearchCount = (itsProfileNoSet.size() * 
							aGSiteCountForSearch);
					String aZipFilePath = aResults.getZipFilePath();
					
					// Option 1 or 2 on the progress dialog ends the search before anything is
					// sent.
					if ((itsSGProgressBarDlg.getOption()==2)||itsSGProgressBarDlg.getOption()==1){
						 return;
					}else{
						
					// The analysis manager gets the servlet URL and zip path and runs on its own
					// thread, so this method returns while the search goes on.
					aAnaManager = new GalmetiaSrchAnalysisManager(itsTopFrame,
							aURLStr, aZipFilePath, this, 0);
					
                    Thread aSrchAnalysisManagerThread =  new Thread(aAnaManager);
                    aSrchAnalysisManagerThread.start();
					}

    			}
            }
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
					Cursor.DEFAULT_CURSOR));

        } catch (IllegalThreadStateException ie) {
        } catch (Exception e) {
        	// Any other failure resets the cursors and closes a showing analysis progress dialog.
        	// The error dialog appears only when the frame flag was still clear, so one failure
        	// gives one message.
        	itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
					Cursor.DEFAULT_CURSOR));
			
            e.printStackTrace();
            if (itsGalmetiaSrchAnalysisManager != null
                    && itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
            }

            if (!itsTopFrame.getErrorFlag()) {
                itsTopFrame.setErrorFlag(true);

                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                        .getValue("OTHER_ERROR"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);

                try {
                    itsTopFrame.getSearchThread();
                    // After the message the current thread's group is destroyed. An
                    // IllegalThreadStateException from that call is ignored.
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException ie) {
                }
                return;
            }
            return;
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
				Cursor.DEFAULT_CURSOR));
    }
    /**
     * Gets GPQC_HTPProfile search Results from Server According to Profile no, processID
     */
    public void loadGPQC_HTPResult(){
    	itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
				Cursor.WAIT_CURSOR));
        itsTopFrame.setErrorFlag(false);

        GalmetiaSrchAnalysisManager aAnaManager = new GalmetiaSrchAnalysisManager();

        try {
            String aURLStr = "";
            if (itsServerConfigStr == null) {
                aURLStr = parseServerConfigFile();
            } else {
                aURLStr = itsServerConfigStr;
            }
            // The load servlet path takes the place of the search path used by
            // performGPQC_HTPSearch.
            aURLStr = aURLStr + MSGBundle.getValue("LOAD_HIGHTHROUGHPUT_SERVLET_PATH");
            
            
            
            if (!ConnectionManager.verifyConnection(aURLStr, itsTopFrame)) {

                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				
				(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
						Cursor.DEFAULT_CURSOR));

                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                        .getValue("NO_CONNECTION"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            String aStr = "";
            
            // Action number 0 uses profile and process IDs from the profile manager, and a
            // positive action number looks up the process for that action. A negative one adds no
            // profile parameters.
            if (itsTopFrame.getActionNo() == 0) {
                // The list holds the profile number, process number and process ID at indexes 0, 1
                // and 2.
                ArrayList aList = (ArrayList) itsTopFrame
                        .getProfileManager().getProfileAndProcessID(4);
                aStr = "?profileno=" + aList.get(0).toString();
                aStr = aStr + "&processno=" + aList.get(1).toString();
                aStr = aStr + "&processid=" + aList.get(2).toString();
            } else if (itsTopFrame.getActionNo() > 0) {
                String aProcessID = itsTopFrame.getProfileManager().getProcessID(
                        itsTopFrame.getActionNo(), 4);
                String aTempStr = itsTopFrame.getProfileManager().getProfileModule()
                        .getProfileForProcess(itsTopFrame.getActionNo(),
                                4);
                // The profile text goes into the query exactly as returned, which may hold several
                // numbers separated by commas.
                aStr = "?profileno=" + aTempStr + "&processno=" + aProcessID;
                if ((aTempStr != null) && (aTempStr.trim().length() > 0)) {
                    // Only the first number is used to look up the process number. For "12, 15"
                    // the lookup uses 12.
                    if (aTempStr.indexOf(",") != -1) {
                        aTempStr = aTempStr
                                .substring(0, aTempStr.indexOf(",")).trim();
                    }
                    int aProcessNo = itsTopFrame.getProfileManager()
                            .getProfileModule().getProcessNO(
                                    Integer.parseInt(aTempStr),
                                    4);
                    aStr = aStr + "&processid=" + aProcessNo;
                }
            }
            
            ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
            String aEmailId = aProdInfo.getEmailId();
            String aActMode = aProdInfo.getActMode();
            // The product version is sent as version, underscore, build. It follows the IDE flag,
            // activation mode and e-mail ID in the query.
            String aProdVersion = aProdInfo.getVersion() + "_" + PApplication.BUILD_VERSION;
            aStr = aStr + "&isgpqc=" + true;
            aURLStr += aStr + 
            		"&Runide="+ Application.IS_RUNNING_IDE +
			   "&ActMode="+ aActMode +
            "&EmailID=" + aEmailId +
            "&PVersion=" + aProdVersion;
            aURLStr += "&isSGEE_Client=" + ServerInfo.isEE;
            System.out.println("aURLStr==>"+ aURLStr);
            // The manager gets the full load URL and runs on the thread stored in
            // itsSrchAnalysisManagerThread.
            aAnaManager = new GalmetiaSrchAnalysisManager(itsTopFrame, aURLStr,
                    this, 0);

            itsSrchAnalysisManagerThread = new Thread(aAnaManager);
            itsSrchAnalysisManagerThread.start();
            // Read right after start(), so it holds the manager's state at that moment.
            itsErrorFlagStatus = aAnaManager.isSearchWorking();
        } catch (Exception e) {
        	itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
					Cursor.DEFAULT_CURSOR));
            e.printStackTrace();
            if (itsGalmetiaSrchAnalysisManager != null
                    && itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
            }

            if (!itsTopFrame.getErrorFlag()) {
                itsTopFrame.setErrorFlag(true);

                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                        .getValue("OTHER_ERROR"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);

                try {
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException ie) {
                }
                return;
            }
            return;
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
				Cursor.DEFAULT_CURSOR));
    	
    }

    public void search() {

    }

    /**
     * Gets data for search score panel.
     * 
     * @return aVector - data for table.
     */
    public Vector getGPQCScoreDataVector(int theProfileNumber,int theOption) {
        // Delegates to the GPQC module and passes the option through unchanged.
        // createDataForGPQCHTPExport uses option 0 and reads the hidden ID columns of each row.
        return itsGPQCModule.getGPQCGlycansScore(theProfileNumber,theOption);
    }

    /**
     * Gets data for search result panel.
     * 
     * @return aVector - data for table.
     */
    public Vector getGPQCDataVectorForExport(int theProfileNumber) {
        Vector aVector = itsGPQCModule.getGPQCResultForExport(theProfileNumber);
        
        return aVector;
    }
    
    /**
     * Gets the xml parameter object.
     * 
     * @return XMLParameter
     */
    public XMLParameter getXMLParameter() {
        XMLParameter aXMLParameter = null;
        try {
            // Any failure is printed and null is returned, so callers must accept a null parameter
            // object.
            aXMLParameter = itsGalmetiaModule.getXmlParamObj();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return aXMLParameter;
    }

    public void clearResults() {

    }

    public void load() {

    }

    public void export() {

    }

    public void delete() {
    }

    public void deleteAll() {
    }

	/**
     * Parses the galmetia_config file.
     * 
     * @return String
     */
    public String parseServerConfigFile() {
        // Returns the server URL from the frame's server info, or null after a failure. Each
        // exception type has its own message: a SAX parse error gives INVALID_CONFIG_FILE, a
        // missing file FILE_NOT_FOUND, a null pointer NO_RESULT_FOUND, other I/O errors
        // NO_CONNECTION, and anything else OTHER_ERROR. FileNotFoundException is caught before
        // IOException because it is a subclass of it.
        try {
            
            ServerInfo aServerInfo = itsTopFrame.getServerInfoObj();
            return aServerInfo.getSGServerURL();
        } catch (SAXParseException se) {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
					Cursor.DEFAULT_CURSOR));
            se.printStackTrace();
            // A showing analysis progress dialog is closed first. If that dialog reports option 1
            // or 2, null is returned without a message.
            if (itsGalmetiaSrchAnalysisManager != null) {
                if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg()
                        .isShowing()) {
                    itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2 ||
                    		itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
                    	return null; 
                    }
                }
            }
            // When the error flag was already set, no message is shown and control reaches the
            // final return of null.
            if (!itsTopFrame.getErrorFlag()) {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                        .getValue("INVALID_CONFIG_FILE"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                try {
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException ie) {
                }
                return null;
            }
        } catch (FileNotFoundException fe) {
        	itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
					Cursor.DEFAULT_CURSOR));
            if (itsGalmetiaSrchAnalysisManager != null) {
                if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg()
                        .isShowing()) {
                    itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2 ||
                    		itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
                    	return null; 
                    }
                }
            }
            if (!itsTopFrame.getErrorFlag()) {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                        .getValue("FILE_NOT_FOUND"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                try {
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException ie) {
                }
                return null;
            }
        } catch (NullPointerException ne) {
        	itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
					Cursor.DEFAULT_CURSOR));
            ne.printStackTrace();
            if (itsGalmetiaSrchAnalysisManager != null) {
                if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg()
                        .isShowing()) {
                    itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2 ||
                    		itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
                    	return null; 
                    }
                }
            }
            if (!itsTopFrame.getErrorFlag()) {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                        .getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                try {
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException ie) {
                }
                return null;
            }
        } catch (IOException ne) {
        	ne.printStackTrace();
        	itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
					Cursor.DEFAULT_CURSOR));
            if (itsGalmetiaSrchAnalysisManager != null) {
                if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg()
                        .isShowing()) {
                    itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2 ||
                    		itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
                    	return null; 
                    }
                }
            }
            if (!itsTopFrame.getErrorFlag()) {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                        .getValue("NO_CONNECTION"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                try {
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException ie) {
                }
                return null;
            }
        } catch (IllegalAccessException ie) {
        } catch (Exception e) {
            e.printStackTrace();
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
					Cursor.DEFAULT_CURSOR));
            if (itsGalmetiaSrchAnalysisManager != null) {
                if (itsGalmetiaSrchAnalysisManager.getProgressBarDlg()
                        .isShowing()) {
                    itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                    if(itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 2 ||
                    		itsGalmetiaSrchAnalysisManager.getProgressBarDlg().getOption() == 1) {
                    	return null; 
                    }
                }
            }
            if (!itsTopFrame.getErrorFlag()) {
                itsTopFrame.setErrorFlag(true);
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                        .getValue("OTHER_ERROR"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                try {
                    itsTopFrame.getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException ie) {
                }
                return null;
            }
        }

        // Reached when the error flag was already set or an IllegalAccessException was caught; the
        // caller then gets null.
        return null;
    }
    
    /**
	 * Checks if the High-throughput profile already exist.
	 * 
	 * @param theProfileNoSet
	 * @return aProfileList
	 */
    public List checkGPQC_HTPProfiles(Set theProfileNoSet){
    	// The set is copied into a list because the profile module query takes a list.
    	ArrayList aList = new ArrayList();
    	aList.addAll(theProfileNoSet);
	   	List aProfileList = itsTopFrame.getProfileManager().getProfileModule().
				getHighProfile(aList, 4);
    	return aProfileList;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // Option 4 runs the search and option 6 loads results; any other option does nothing.
        if (itsSearchOption == 4) {
            performGPQC_HTPSearch();
        } else if (itsSearchOption == 6) {
        	loadGPQC_HTPResult();
        }
    }

    /**
     * Gets the search option.
     * @return Returns the itsSearchOption.
     */
    public int getSearchOption() {
        return itsSearchOption;
    }

    /**
     * Sets the search option.
     * @param theSearchOption The itsSearchOption to set.
     */
    public void setSearchOption(int theSearchOption) {
        this.itsSearchOption = theSearchOption;
    }
    
	/**
	 * This method calls peptideGenerator class by passing all the parameters
	 * @param theProteinDetailsInfo
	 * @param theSelectedModificationsList
	 * @return List of Peptides
	 */
	public List generatePeptides(ProteinDetailsInfo theProteinDetailsInfo, List theSelectedModificationsList){
		
		// The generator thread disposes this dialog when it ends, which releases the blocking show
		// call below. The result is null when no G-sites were given or generation did not finish.
		SGProgressBarDlg aSgProgressBarDlg=new SGProgressBarDlg(itsTopFrame,
				MSGBundle.getValue("GENERATE_PEPTIDES"),MSGBundle.getValue("GENERATING_PEPTIDES"));
		PeptideGeneratorThread aThread=new PeptideGeneratorThread(theProteinDetailsInfo, theSelectedModificationsList, aSgProgressBarDlg);
		aThread.start();
		aSgProgressBarDlg.showSGProgressBarDlg();
		List aTempPeptideList=aThread.getListOfFinalPeptides();
		
		return aTempPeptideList;
		
	}
    
/**
* @param theProteinSeq
* @return Integer list having site of glycosylation
*/
	public List findSiteOfGlycosylation(String theProteinSeq) {
	// Each match is three residues starting with N whose middle residue is not P.
	String aPatternStr = "[N][^P][S|T]";

		StringBuffer aProteinString = new StringBuffer(theProteinSeq);
		Pattern aPattern = Pattern.compile(aPatternStr);

		Matcher m = aPattern.matcher(aProteinString);
		boolean aResult;
		aResult = m.find();
		int aStartVal = 0;
		int aEndPattern = -1;
		List aListOfGSites = new ArrayList();
		while (aResult) {
			aEndPattern = m.end();
			// end minus 2 is the one-based position of the N. In "AANGS" the match covers indexes
			// 2 to 4 and ends at 5, so 3 is stored. One-based positions are what
			// getColouredPeptideSeq expects.
			aListOfGSites.add(new Integer(aEndPattern - 2));
			aStartVal = aEndPattern;
			// The search resumes at the end of the previous match, so matches never overlap. In
			// "NNSTS" only the match starting at index 0 is found.
			aResult = m.find(aStartVal);
		}
		return aListOfGSites;

	}
	
	/**
	 * This Method Parses the UniprotFile from Server based on ProtienID
	 * @param theProtienID
	 * @param theSgProgress
	 * @return List of ProtienInfoDetail Object
	 */
	public List getUniprotProteinDetailInfoList(String theProtienID,SGProgressBarDlg theSgProgress){
	    
	    // The thread writes the entry to the temp directory and parses it while the progress
	    // dialog blocks. The list is null when the ID is refused, the download fails, or the
	    // dialog reports option 1 or 2.
	    LoadUniprotProteinThread aThread=new LoadUniprotProteinThread(theSgProgress,theProtienID);
	    aThread.start();
	    itsTopFrame.getStatusBar().getStatusBarLbl().setText(MenuBundle.getValue("RETRIEVING_PROTEIN_MESSAGE_LBL"));
	    theSgProgress.showDlg();
	    itsTopFrame.getStatusBar().getStatusBarLbl().setText(MSGBundle.getValue("READY"));
	    return aThread.getProtienInfoDetailList();
	}
	
	/**
	 * An Inner Thread Class having code for Uniprot File Parsing
	 *
	 */
	private class LoadUniprotProteinThread extends Thread{
	    
	    SGProgressBarDlg itsProgressBarDlg;
	    String itsProteinID;
	    List itsProtienInfoDetailList;
	    public LoadUniprotProteinThread(SGProgressBarDlg theSgProgressBarDlg,String theProtienID){
	        itsProgressBarDlg=theSgProgressBarDlg;
	        itsProteinID=theProtienID;
	    }
	    public List getProtienInfoDetailList(){
	        return itsProtienInfoDetailList;
	    }
	    /**
         * Downloads File from Server  and calls Uniprot Parser
         */
	    public void run(){
	    	
	    // The temp path and ID are joined as plain strings, so the frame's temp path must end with
	    // a separator. The file name is the protein ID plus .txt.
	    String aTempDirPath = itsTopFrame.getTempDirectoryPath();
	    String theFilePath=aTempDirPath+this.itsProteinID+".txt";
	    	boolean isInTempFolder = isInTempFolder(aTempDirPath, theFilePath);
	    	// A path outside the temp directory counts as a loading error from the start, so no
	    	// request is made and nothing is parsed.
	    	boolean isErrInLoading = !isInTempFolder;
			try {
				if (!isInTempFolder) {
					throw new IOException("Invalid protein ID: " + itsProteinID);
				}
				// The ID is URL-encoded as UTF-8 and the UniProt text entry is requested. Any
				// failure while downloading or writing only sets the error flag.
				URL aUrl = new URL("http://www.uniprot.org/uniprot/" + URLEncoder.encode(itsProteinID, "UTF-8") + ".txt");
				BufferedWriter aOut = new BufferedWriter(new FileWriter(theFilePath, false));
				BufferedReader aBfrReader = new BufferedReader(new InputStreamReader(aUrl.openStream()));
				String aInput;
				while ((aInput = aBfrReader.readLine()) != null) {
					// Each line is written back with a newline, and the file is replaced if it
					// already existed.
					aOut.write(aInput + "\n");			
				}
				aOut.flush();
				aOut.close();
				aBfrReader.close();
			} catch (Exception theEx) {
				isErrInLoading = true;
			}
			// Option 1 or 2 returns before parsing.
			if (itsProgressBarDlg.getOption() == 2
					|| itsProgressBarDlg.getOption() == 1){
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	            return;
			}
			UniprotParser aParser;
			File aFile=new File(theFilePath);
			// The file is parsed and then deleted. Nothing is parsed if loading failed or the file
			// is missing.
			if(!isErrInLoading && aFile.exists()){
			    aParser=new UniprotParser();
			    itsProtienInfoDetailList=aParser.parseFile(aFile);
			    aFile.delete();
			}
			
			// A second check catches option 1 or 2 set during parsing and removes a file still
			// present. Otherwise the thread closes the dialog, which releases the waiting caller.
			if (itsProgressBarDlg.getOption() == 2
					|| itsProgressBarDlg.getOption() == 1){
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	            if(isInTempFolder && aFile.exists()){
	            	aFile.delete();   
	            }
	            return;
			}else{
				itsProgressBarDlg.dispose();
				
			}
			
	    }

	    /**
	     * Checks that the given file lies directly in the temp directory.
	     */
	    private boolean isInTempFolder(String theTempDirPath, String theFilePath) {
	        try {
	            // The fixed child name only yields a canonical parent, which is the temp directory
	            // itself. For temp path /tmp/app/ and ID P12345 both parents are /tmp/app; an ID
	            // such as ../x resolves to /tmp and is refused. An IOException during resolution
	            // also refuses the path.
	            File aBase = new File(theTempDirPath + "uniprot.txt").getCanonicalFile().getParentFile();
	            File aParent = new File(theFilePath).getCanonicalFile().getParentFile();
	            return aBase != null && aBase.equals(aParent);
	        } catch (IOException theEx) {
	            return false;
	        }
	    }
	}

	
	/**
	 * An inner class to display search Parameter Dialog
	 * 
	 */
	private class ShowGPQASelectProfileDlgPrgBarClass implements Runnable {
        private SGProgressBarDlg itsSGProgressBarDlg;
        private HTPSelectProfilesDlg itsHTPSelectProfilesDlg = null;
        private Vector itsGPQASelectProfileDataVector;
        private int itsGPQASearchType;

        /**
         * Constructor for this class
         * 
         * @param theSLPrgBarDlg
         */
        public ShowGPQASelectProfileDlgPrgBarClass(
                SGProgressBarDlg theSLPrgBarDlg, int theHTPSearchType) {
            itsSGProgressBarDlg = theSLPrgBarDlg;
            // Making the dialog modal means the caller's show call blocks until this worker
            // finishes or the dialog is closed.
            itsSGProgressBarDlg.setModal(true);
            itsGPQASearchType = theHTPSearchType;
        }

        /**
         * Runs the thread
         */
        public void run() {
        	// The select dialog is built here on the worker thread, from whichever count query the
        	// search type chose.
        	if(itsGPQASearchType == 0) {
        	    //For any other types of profiles
        		itsGPQASelectProfileDataVector = ((MSProfileModule)itsTopFrame.
        				getProfileManager().getProfileModule())
        				.getParentNameCountDataVectorForHTP();
        	}
        	else if(itsGPQASearchType == 2) {
        	    //For LCMS type of profiles
        		itsGPQASelectProfileDataVector = ((MSProfileModule)itsTopFrame.
        				getProfileManager().getProfileModule())
        				.getParentNameProfileCountVectorForHTPForLCMS();
        	}
        	else {
        	    //For Agilent profiles only
                itsGPQASelectProfileDataVector = ((MSProfileModule)itsTopFrame.
                        getProfileManager().getProfileModule())
                        .getParentNameProfileCountVectorForHTP(MenuBundle.getValue(
                		"AGILENT_CEF_FILE_CHOOSER_TYPE"), 9);
        	}
            // The select dialog is built only when there is at least one entry, so
            // getHTPSelectProfilesDlg is null exactly when getTotalProfileCount is 0.
            if (itsGPQASelectProfileDataVector.size() > 0) {
                itsHTPSelectProfilesDlg = new HTPSelectProfilesDlg(
                        itsTopFrame, itsGPQASelectProfileDataVector, itsGPQASearchType, MenuBundle
                        .getValue("SEARCH_PARAM_GPQC"),false);
            }

            progressBarProperties();
        }

        /**
         * Sets the progress bar as finite and enables close button.
         */
        private void progressBarProperties() {
            // Puts the dialog into a finished state with a close button. It closes itself only
            // when its check box is selected; otherwise it stays open.
            itsSGProgressBarDlg.setProgressBarFinite();
            itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            if (itsSGProgressBarDlg.getIsCheckBoxSelected()) {
                itsSGProgressBarDlg.dispose();
            }
        }

        private HTPSelectProfilesDlg getHTPSelectProfilesDlg() {
            return itsHTPSelectProfilesDlg;
        }
        
        /**
         * Valid only after run has assigned the vector. Before that, this call throws a
         * NullPointerException.
         */
        private int getTotalProfileCount() {
            return itsGPQASelectProfileDataVector.size();
        }

    }

	@Deprecated
	public void saveProcessID(double theProcessID, int theErrorCodeNo, String theErrorMsg,
			SGProgressBarDlg theProgBar) {

		// Success needs both a zero error code and an empty message, and theErrorMsg must not be
		// null. Anything else goes to the error branch at the end.
		if ((theErrorCodeNo == 0) && theErrorMsg.equals("")) {

			// A non-positive process ID is reported as an error and nothing is saved. The progress
			// bar is left for the caller to close.
			if (theProcessID <= 0) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue("OTHER_ERROR"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			if(theErrorCodeNo == 0 && theErrorMsg.equals("")){

				// The two report flags are stored with the process as 1 or 0.
				int isReportToBeGenerated = (this.itsGPQC_HTPSearchParameters.getIsReportToBeGenerate()) ? 1 : 0;
				int isGenerateHTMLReport = (this.itsGPQC_HTPSearchParameters.getIsGenerateHTMLReport()) ? 1 : 0;
				// The process number returned here, not the server's ID, is what flags the
				// profiles and appears in the final message.
				int aProcessID = itsGalmetiaModule.addProcess(theProcessID,
						isReportToBeGenerated, isGenerateHTMLReport, 4);

				ArrayList aList =new ArrayList();
				aList.addAll(itsProfileNoSet);  
				updateLoadGPQC_HTPDropDownPopup(aList,aProcessID);
				
				Iterator aIte = itsProfileDataMap.keySet().iterator();
				int aGpQC_HTPProductIonChargeState = itsGPQC_HTPSearchParameters.getProductChargeState();

				//Check for Agilent type files
				boolean aIsAgilentFile = false;
				String aFileType = "";
				// Only the first profile's type decides whether the Agilent settings are copied
				// for every profile.
				if (aIte.hasNext()) {
					aFileType = itsTopFrame.getProfileManager()
							.getProfileModule().getProfileType(
									Integer.parseInt(aIte.next().toString()));
					if (aFileType.equals(MenuBundle
							.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))) {
						aIsAgilentFile = true;
					}
				}

				// A fresh iterator is needed because the type check advanced the first one.
				aIte = itsProfileDataMap.keySet().iterator();

				while (aIte.hasNext()) {
					// Keys are profile numbers stored as strings, so the lookup below adds an
					// empty string to the number.
					int aSelProfileNo = Integer.parseInt(aIte.next().toString());
					StandardSearchParameters aTempParam = (StandardSearchParameters) itsProfileDataMap
							.get(aSelProfileNo + "");

					// The shared parameter object is overwritten with each profile's values before
					// saving, so one combined set is saved per profile.
					itsGPQC_HTPSearchParameters.setParentIon(aTempParam
							.getParentIon());
					itsGPQC_HTPSearchParameters.setChargeList(aTempParam
							.getChargeList());
					
					itsGPQC_HTPSearchParameters.setSelectedChargedItem(aTempParam
									.getSelectedChargedItem());
					itsGPQC_HTPSearchParameters
							.setSelectedReducingTerString(aTempParam
									.getSelectedReducingTerString());

					itsGPQC_HTPSearchParameters.setUserTerminalStatus(aTempParam
							.getUseTerminalStatus());
					itsGPQC_HTPSearchParameters.setUsrTerminal(aTempParam
							.getUseTerminal());
					itsGPQC_HTPSearchParameters
							.setReducingEndTerminalMass_UI(aTempParam
									.getReducingEndTerminalMass_UI());

					itsGPQC_HTPSearchParameters
							.setIsGlycoPepSearch(aTempParam
									.getIsGlycoPepSearch());
					itsGPQC_HTPSearchParameters
							.setPeptideParameter(aTempParam
									.getPeptideParameter());

					if(aIsAgilentFile) {
					    // Agilent profiles store the selected ion mode minus one.
					    itsGPQC_HTPSearchParameters
					    	.setIonMode(aTempParam.
					    		getSelectedIonMode() - 1);
									
					    itsGPQC_HTPSearchParameters
							.setSelectedAdduct(aTempParam
									.getSelectedAdduct());
					 
					  itsGPQC_HTPSearchParameters
						.setUserDefAdductCombination(aTempParam.getUserDefAdductCombinationData());
					  
					}

					 boolean isResetRequired = true;

					 // When the shared product charge is below 1, the profile's own charge is
					 // used, or else the parsed selected charge, and it is reset to 0 after
					 // saving. Otherwise the profile's charge or the value from before the loop is
					 // used and kept. Example: with shared 0, profile A at 2 and profile B at 0
					 // with selected charge 3, A saves 2 and B saves 3.
					 if (itsGPQC_HTPSearchParameters.getProductChargeState() < 1
								&& isResetRequired) {
							if (aTempParam.getProductChargeState() > 0) {

								itsGPQC_HTPSearchParameters
										.setProductChargeState(aTempParam
												.getProductChargeState());
							} else {
								itsGPQC_HTPSearchParameters
										.setProductChargeState(Integer
												.parseInt(itsGPQC_HTPSearchParameters
														.getSelectedChargedItem()));
							}
					 } else {
							if (aTempParam.getProductChargeState() > 0) {

								itsGPQC_HTPSearchParameters
										.setProductChargeState(aTempParam
												.getProductChargeState());
							} else {
								itsGPQC_HTPSearchParameters
										.setProductChargeState(aGpQC_HTPProductIonChargeState);
							}
							isResetRequired = false;
						}
					 if(aTempParam.getIonSpecies()!=null)
						{
						 if(!aTempParam.getIonSpecies().isEmpty())
						 {
						 
						 	 StandardSearchParameters aStandardSearchParameters= new StandardSearchParameters();
							 // The new object keeps the shared values, which are put back after
							 // saving, so they do not carry over to the later profiles.
							 aStandardSearchParameters.setUserDefAdductCombination(itsGPQC_HTPSearchParameters.getUserDefAdductCombinationData());
							 aStandardSearchParameters.setIonSpecies(itsGPQC_HTPSearchParameters.getIonSpecies());
							 aStandardSearchParameters.setSelectedAdduct(itsGPQC_HTPSearchParameters.getSelectedAdduct());
							 aStandardSearchParameters.setSelectedChargedItem(itsGPQC_HTPSearchParameters.getSelectedChargedItem());
							 itsGPQC_HTPSearchParameters.setUserDefAdductCombination(aTempParam.getUserDefAdductCombinationData());
							 itsGPQC_HTPSearchParameters.setIonSpecies(aTempParam.getIonSpecies());
							 itsGPQC_HTPSearchParameters.setSelectedAdduct(aTempParam.getSelectedAdduct());
							 itsGPQC_HTPSearchParameters.setSelectedChargedItem(aTempParam.getSelectedChargedItem());
							 int aSearchOption = 44;
							 itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo,
									 itsGPQC_HTPSearchParameters, aSearchOption);
							 itsGPQC_HTPSearchParameters.setUserDefAdductCombination(aStandardSearchParameters.getUserDefAdductCombinationData());
							 itsGPQC_HTPSearchParameters.setIonSpecies(aStandardSearchParameters.getIonSpecies());
							 itsGPQC_HTPSearchParameters.setSelectedAdduct(aStandardSearchParameters.getSelectedAdduct());
							 itsGPQC_HTPSearchParameters.setSelectedChargedItem(aStandardSearchParameters.getSelectedChargedItem());
							 aStandardSearchParameters=null;
						 }else
							{
						int aSearchOption = 44;
						itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, itsGPQC_HTPSearchParameters, aSearchOption);
							}
						}
						 else
						{
					int aSearchOption = 44;
					itsGalmetiaModule.addSearchParameterInfo(aSelProfileNo, itsGPQC_HTPSearchParameters, aSearchOption);
			
					}
						
						// Resetting to 0 keeps the next profile in the unset branch.
						if (isResetRequired) {
							itsGPQC_HTPSearchParameters.setProductChargeState(0);
					 }
				}
				
				// Example with 10000 m/z values: one site gives (1000 + 90 + 6) / 60, which is 18
				// minutes, and several sites give (2500 + 75 + 6) / 60, which is 43 minutes. The
				// cast drops the fraction.
				int aHour = 0;
				int aMin = 0;
				
				// Estimated minutes for the search to complete
				if(itsGSiteCount == itsPeptideCount) {
					aMin = (int)(((0.1 * itsTotalMbyZCount) + (0.9 * itsTotalMbyZCount)/100.0 + (itsPeptideCount * 6)) / 60.0);
				}
				else {
					aMin = (int)(((0.25 * itsTotalMbyZCount) + (0.75 * itsTotalMbyZCount)/100.0 + (itsPeptideCount * 6)) / 60.0);
				}	
				    
				Debug.println("GSiteCount= " + itsGSiteCount);
				Debug.println("PeptideCount= " + itsPeptideCount);
				Debug.println("Total m/z count for GPQA search = " + itsTotalMbyZCount);
				Debug.println("Expected minutes to complete GPQA search = " + aMin + " min.");
				// The estimate is at least 15 minutes and at most 72 hours. From 60 minutes on it
				// is split into hours and minutes, so 545 becomes 9 hr 5 min and anything above
				// 4320 becomes 72 hr 0 min.
				if(aMin < 15) {
					aMin = 15;
				}
				else {
					if(aMin >= 60) {
						if(aMin > 60 * 72) {
							aMin = 60 * 72;
						}
						aHour = aMin / 60;
						aMin = aMin - (aHour * 60);
					}
				}
				
				// Cleared so the next search counts from zero.
				itsTotalMbyZCount = 0;
				
				// The progress bar is closed before the modal message appears.
				theProgBar.dispose();

				JOptionPane.showMessageDialog(itsTopFrame, 
						MSGBundle.getValue("PROCESS_GPQC_REQUEST_MSG_1") + 
						aProcessID + "." + "\n" + MSGBundle.getValue("PROCESS_REQUEST_MSG_3") + 
						aHour + " hr " + aMin + " min.",
						PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}  
		} else {
			// An expired activation gets a panel from the galmetia manager, and other error keys
			// are looked up in the message bundle.
			if (theErrorMsg.equals("ACT_EXPIRD_MSG")) {
				JPanel aMsgPanel = itsTopFrame.getGalmetiaManager()
						.getHyperLinkLbl(theErrorMsg);
				JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel,
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue(theErrorMsg), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	
	public void updateLoadGPQC_HTPDropDownPopup(ArrayList aList, int aProcessID) {
		// A non-zero process ID flags the profiles with type 4. The value 0, passed after loading
		// results, uses type 0. The menus and popups are rebuilt in both cases.
		if(aProcessID != 0) {
			itsTopFrame.getProfileManager().getProfileModule().updateHighFlag(aList, aProcessID, 4);
		}
		else {
			itsTopFrame.getProfileManager().getProfileModule().updateHighFlag(aList, aProcessID, 0);
		}
		itsTopFrame.setGPQCPopUp();
		itsTopFrame.setHighPopup();
		itsTopFrame.updateShowHTPResultsStatusMenu();
	}

	/**
	 * This method saves all the results to the database.
	 *
	 */
	public void saveGPQCResult(final String theURL){
		 
		// The message is wrapped in HTML with a centred paragraph so the dialog centres it.
		String aProgressMsg = "<HTML><P Align='center'>" + MSGBundle.getValue("LOADING_GPQC_RESULTS") + "</P></HTML>";
		String aProgressTitle = MSGBundle.getValue("LOAD_RESULTS");
		itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame , aProgressTitle,
				aProgressMsg);
        itsSGProgressBarDlg.hideStopButton(false);
        
		// The report settings come back as text; index 0 is 1 when a report should be built after
		// loading.
		List<String> aReportForm = itsTopFrame.getGalmetiaManager().getIsReportToBeGenerate(
				4);
		int isReportToGenerate = Integer.parseInt(aReportForm.get(0));
		Integer.parseInt(aReportForm.get(1));
		
		// This dialog replaces the one made above, and it is the one the loader and the outcome
		// check below use.
		itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame , aProgressTitle, aProgressMsg);
		itsSGProgressBarDlg.holdAfterStop_UntilProcessCompletion();
		
		LoadGPQCResultsClass aResults = new LoadGPQCResultsClass(itsSGProgressBarDlg, isReportToGenerate, aReportForm);
		
		final Thread aSearched = new Thread(aResults);
		// The loader runs on its own thread while the modal dialog blocks. join then waits in case
		// the thread is still running after the dialog closes, so the status read below is final.
		aSearched.start();
		itsTopFrame.getStatusBar().setStatusBarLbl(aProgressMsg);
		itsSGProgressBarDlg.showSGProgressBarDlg();
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		
		try {
			aSearched.join();
		} catch (InterruptedException theEx) {
			theEx.printStackTrace();
		}
		
		String aFeedbackMsg = "";
		// A partial load or option 2 gives the partial message, a full load the success text, and
		// an error the failure text. The chosen string is appended to the URL sent to the server.
		if((aResults.getLoadingStatus() == GPQCManager.LoadGPQCResultsClass.LOAD_PARTIALLY_COMPLETED) ||
				itsSGProgressBarDlg.getOption() == 2) {
			aFeedbackMsg = "stopped by user, partially loaded";
		}
		else if(aResults.getLoadingStatus() == GPQCManager.LoadGPQCResultsClass.LOAD_COMPLETED) {
			aFeedbackMsg = "succesfull";
		}
		else	if(aResults.getLoadingStatus() == GPQCManager.LoadGPQCResultsClass.LOAD_ERROR) {
			aFeedbackMsg = "unsuccesfull";
		}
		
		sendHTPFeedBackToServer(theURL, aFeedbackMsg);
		
	}
	
	 /**
     * This is a Runnable class for loading the GPQC Results, save the data into database and generate report.
     */
    class LoadGPQCResultsClass implements Runnable {
        private SGProgressBarDlg aSGProgressBarDlg;
        float aDBVersion=0;
        ExportImageParam aExportImageParam ;
        
        int isReportToGenerate;
        int itsIsReportToebeGenerated = 0;
        List<String> itsReportForm = null;
        public static final int LOAD_COMPLETED = 1;
        public static final int LOAD_ERROR = 0;
        public static final int LOAD_PARTIALLY_COMPLETED = 2;
		/**
		 * Stays LOAD_ERROR when the file loop is not reached or throws, because only the code
		 * after the loop sets another status.
		 */
		private int itsLoadingStatus = LOAD_ERROR;
        /**
         * Default Constructor.
         * @param theSGProgressBarDlg 
         */
        public LoadGPQCResultsClass(SGProgressBarDlg theSGProgressBarDlg, int theIsReportToebeGenerated, List<String> theReportForm) {
            this.aSGProgressBarDlg = theSGProgressBarDlg;
            isReportToGenerate = theIsReportToebeGenerated;
            itsReportForm = theReportForm;
        }

        /**
         * overriden run method
         *
         */
        public void run() {
			// The export settings are read at the start of each load, and the fragment flag is
			// taken from their peptide match value.
			aExportImageParam  = itsTopFrame.getGalmetiaManager().getExportImageParam();
			itsTempIsPepFragToGenerate = aExportImageParam.getPeptideMatch();
			executeHTMLFile();
		}

        /**
         * This method executes the html file in order to save the data into database and generate reports.
         * 
         */
        private void executeHTMLFile() {
            try {
                int aSelProfileNo = -1;

                boolean aFlag = false;

                aSelProfileNo = itsTopFrame.getSelectedProfileNo();

                String theErrorMsg = null;

                // Result files are read from a HighThroughput folder under the temp folder in the
                // working directory. The folder is created if missing, and an empty listing loads
                // nothing.
                String aOutputFilePath = System.getProperty("user.dir") +
                						System.getProperty("file.separator") +
										Utility.getTempFolderString() +
										System.getProperty("file.separator") +
										"HighThroughput";

                File aTempFile = new File(aOutputFilePath);

                if (!aTempFile.exists()) {
                    aTempFile.mkdirs();
                }
                // Refilled with the profiles loaded in this run; after the loop it drives the menu
                // update.
                itsProfileNoSet = new HashSet();
                ArrayList aErrorProfileList = new ArrayList();
                ArrayList aPercentErrorProfileList = new ArrayList();

                if (aTempFile.isDirectory()) {

                    File[] aOutFiles = aTempFile.listFiles();
                    String aTempFilePath = "";
                    ArrayList aProfileNolistForActionNoList = new ArrayList();
                    // Only files whose profile belongs to the current action are loaded. Action 0
                    // allows the single profile from the profile manager, and a positive action
                    // allows every profile of that process.
                    if ((itsTopFrame.getActionNo()) == 0) {
                        ArrayList aList = (ArrayList) itsTopFrame.getProfileManager().getProfileAndProcessID(4);
                        aProfileNolistForActionNoList.add(aList.get(0).toString());
                    } else if ((itsTopFrame.getActionNo()) > 0) {
                        aProfileNolistForActionNoList = itsTopFrame.getProfileManager().getProfileModule().getProfileListForProcess(itsTopFrame.getActionNo(), 4);
                    }

                    boolean isResultsLoaded = false;
                    // Once a profile without peptides is seen this flag stays set for the rest of
                    // the loop, and later profiles no longer set isResultsLoaded.
                    boolean isSpecialCase = false;
                    int aLoadedCount = 0;

                    int aTotalProfile = 0;
                    Map aFailedPeptidesMap = new TreeMap();
                    
                    itsProfileNoPepIDGlycansListMap = new LinkedHashMap();
                    // The dialog option is checked before the loop and again at the start of each
                    // file. Once it reads 1 or 2, the current file is still handled but no further
                    // file is read.
                    boolean isInterrupted = aSGProgressBarDlg.getOption() == 2
		 					|| aSGProgressBarDlg.getOption()==1;
                    for (int i = 0; i < aOutFiles.length && !isInterrupted; i++) {
                    	isInterrupted = aSGProgressBarDlg.getOption() == 2
		 					|| aSGProgressBarDlg.getOption()==1;
                        if (!aOutFiles[i].isDirectory()) {
                            String aName = aOutFiles[i].getName();
                            if (aName.indexOf("Peptide") != -1 && aName.indexOf("_") != aName.lastIndexOf("_")) {
                                // The profile number is the text between the first and the last
                                // underscore. For "Peptide_12_1.xml" that is 12. A name with a
                                // single underscore is a paired galmetia file and is not read here.
                                int aProfileNo = Integer.parseInt(
                                        aName.substring(aName.indexOf("_") + 1, aName
                                                .lastIndexOf("_")));
                                // Every matching file counts toward the total, including files for
                                // profiles outside the current action.
                                aTotalProfile++;
                                if (aProfileNolistForActionNoList
                                        .contains(aProfileNo + "")) {
                                	itsProfileNoSet.add(aProfileNo + "");
                                	// The progress text shows the profile being loaded unless a
                                	// stop has been seen.
                                	if(!isInterrupted) {
	                                	String aFormattedProfileName = itsTopFrame.getProfileManager().getFormattedProfileName(aProfileNo);
	                                	
	                                	aFormattedProfileName = "<HTML><P Align='center'>" +
			                            							MSGBundle.getValue("LOADING_GPQC_RESULTS") +
			                            			 				"<BR>" + aFormattedProfileName + "</P></HTML>";
	                                	aSGProgressBarDlg.setMessage(aFormattedProfileName);
                                	}
                                	
									GPQCPeptideSearchResultParser aGPQCPeptideSearchResultParser = new GPQCPeptideSearchResultParser();
									aGPQCPeptideSearchResultParser.parse(aOutFiles[i]);
									List aPeptideParsedList = aGPQCPeptideSearchResultParser.getPeptideList();
									
									if(aGPQCPeptideSearchResultParser.getFailedPeptideList() != null &&
											!aGPQCPeptideSearchResultParser.getFailedPeptideList().isEmpty()){
										// Failed peptides are kept per profile in a TreeMap, so
										// the error log lists profiles in ascending number.
										aFailedPeptidesMap.put(new Integer(aProfileNo),aGPQCPeptideSearchResultParser.getFailedPeptideList());	
									}	
									
									Map<Integer, GalmetiaInfo> aGalmetiaParsedMap = null;
									File aGalmetiaInfoFile = null;
									
		                           
                                    // The database version from the result file is stored with the
                                    // profile later, if it is not 0.
                                    aDBVersion=(float) Utility.getDoubleFromString(aGPQCPeptideSearchResultParser.getDbVersion());
									
									if(aPeptideParsedList.size() >= 0) {
										
										String aOverwriteResultInCaseOfError = (String)PApplication.CONFIGURATION_DATA_MAP
			            			 		.get("OVERWRITE_RESULTS_IN_CASE_OF_ERROR");
			            						int aOverwriteResultInCaseOfErrorValue = Utility.getIntFromString
			            							(aOverwriteResultInCaseOfError);
			            						// Results are saved when there are peptides, or when
			            						// there are none and
			            						// OVERWRITE_RESULTS_IN_CASE_OF_ERROR is 1. Otherwise
			            						// the galmetia map stays null and the profile is
			            						// counted as an error below.
			            						if((aPeptideParsedList.size() == 0 && 
			            								aOverwriteResultInCaseOfErrorValue == 1) ||
			            								aPeptideParsedList.size() > 0){
			            							
			            							// The last search parameters are recorded and the
			            							// profile's search type is updated before the old
			            							// results are replaced.
			            							itsGalmetiaModule.addLastSearchParameterInfo(aProfileNo, 4);
													((MSProfileModule) itsTopFrame.getProfileManager()
															.getProfileModule()).updateSearchParamType(aProfileNo,
															44, 4);
													
													// The galmetia result file shares the name up to the
													// last underscore. "Peptide_12_1.xml" pairs with
													// "Peptide_12.xml" in the same folder.
													String aGalmetiaFileName = aName.substring(0, aName.lastIndexOf("_")) + ".xml";
													aGalmetiaInfoFile = new File(aOutputFilePath + 
															System.getProperty("file.separator") +
															aGalmetiaFileName);
													
													if(aGalmetiaInfoFile.exists()) {
														SearchResultParser aSearchResultParser = new SearchResultParser(
																aGalmetiaInfoFile, true);
														aGalmetiaParsedMap = aSearchResultParser.parse(true);
													}
													else {
														// No galmetia file is present, so an empty map is
														// used. That still counts as a loaded profile below.
														System.out.println("For Special case only");
														aGalmetiaParsedMap = new LinkedHashMap<Integer, GalmetiaInfo>();
													}
													
													saveGPQCPeptideResults(aProfileNo, 
															aPeptideParsedList, aGalmetiaParsedMap);
			            						}
										
										// Report rows are collected only for profiles with
										// peptides, and only when the report flag is 1.
										if(aPeptideParsedList.size() > 0) {
											if (isReportToGenerate == 1) {
												createDataForGPQCHTPExport(aProfileNo);
											}
										}
										else if (aPeptideParsedList.size() == 0) { 
											isSpecialCase = true;
										}
									}
									
									// A null map means nothing was saved, so the peptide file is
									// deleted and the profile is listed as an error. Otherwise
									// both result files are deleted and the database version is
									// stored. A match with the selected profile also marks the
									// views for refresh.
									if(aGalmetiaParsedMap == null) {
										aOutFiles[i].delete();
										aErrorProfileList.add(new StringBuilder().append(aProfileNo).toString());
									}
									else{
										aGalmetiaInfoFile.delete();
										if(!isSpecialCase){
											isResultsLoaded = true;
										}
										aOutFiles[i].delete();
										if(aDBVersion != 0){
										    itsGalmetiaModule.updateDBVersion(aProfileNo,aDBVersion);
										}

	                                    if (aProfileNo == aSelProfileNo) {

	                                        aFlag = true;

	                                    }
									}
                                }
                            }
                        }
                    }//end of for loop of files
                    
                    // Without a stop the load counts as complete. After a stop every remaining
                    // file in the folder is deleted, so a later load does not read them.
                    if(!isInterrupted) {
                    	itsLoadingStatus = LOAD_COMPLETED;
                    }
                    else {
                    	itsLoadingStatus = LOAD_PARTIALLY_COMPLETED;
                    	
                    	File aHighThroughputFolder = new File(aOutputFilePath);
                    	
                    	File[] aOutputRemaingFiles = aHighThroughputFolder.listFiles();
                    	for(int i = 0; i < aOutputRemaingFiles.length && isInterrupted; i++) {
    	                    if(!aOutputRemaingFiles[i].isDirectory()) {
    	                        if(aOutputRemaingFiles[i].exists()) {
    	                            aOutputRemaingFiles[i].delete();
    	                	    }
    	                    }
    	                }
                    }
                    
                    String aLoadedMSG = "";
                    if(isResultsLoaded){
	                    // Example: 5 matching files with 1 error give 4 out of 5. After a stop,
	                    // the total becomes the number of profiles in the action instead.
	                    aLoadedCount = aTotalProfile - (aErrorProfileList.size() + aPercentErrorProfileList.size());
	                    aLoadedMSG = MSGBundle.getValue("RESULTS_ARE_LOADED");
                    }
                    
                    if(isInterrupted) {
                    	aTotalProfile = aProfileNolistForActionNoList.size();
                    }
                    int aActionNo = itsTopFrame.getActionNo();
					// Failed peptides take priority and produce an HTML error log. For each
					// profile it lists the name, the second value from the profile query in
					// brackets, and one row per peptide with ID, sequence and error text.
					if (aFailedPeptidesMap.size() > 0) {
						StringBuffer aProfileStr = new StringBuffer("<HTML>\n");
						
                        if(aLoadedMSG.length() > 0){
                        	aLoadedMSG += " (For " + aLoadedCount + " out of " + aTotalProfile + 
                        				" " + MenuBundle.getValue("PROFILE_SCAN") + ")\n";
							
							aProfileStr.append(aLoadedMSG);
							aProfileStr.append ("<BR><BR>");
                        }
                        aProfileStr.append (MSGBundle.getValue("GPQC_PROFILES_SEARCH_RESULTS_DETAILS"));
						aProfileStr.append ("<BR>");
						aProfileStr.append ("\n<TABLE width='100%'>");
						
						int aCounter = 0;
						Integer aKey_ProfileNo;
						Iterator aIterator = aFailedPeptidesMap.keySet().iterator();
						while(aIterator.hasNext()){
							aKey_ProfileNo = (Integer)aIterator.next();
							aErrorProfileList = new ArrayList();
							aErrorProfileList.add(new StringBuilder().append(aKey_ProfileNo).toString());
							List aList = itsTopFrame.getProfileManager().getProfileModule().getHighProfile(
									aErrorProfileList, 4);
							int k = 0;
							aCounter++;
							aProfileStr.append ("\n<TR>\n<TD colspan=4>");
							aProfileStr.append ("<BR>" + aCounter + "&nbsp;&nbsp;&nbsp;");
							
							if(aList.size() > 0){
								aProfileStr.append (aList.get(k).toString().trim());	
							}
							
							if (aList.size() > 1 && aList.get(k + 1) != null) {
								aProfileStr.append (" (" + aList.get(k + 1)
										.toString().trim() + ")\n");
							}
							
							aProfileStr.append ("\n</TD>\n</TR>\n");
							
							List aPeptideInfoList = (List)aFailedPeptidesMap.get(aKey_ProfileNo);
							Iterator aIt2 = aPeptideInfoList.iterator();
							while(aIt2.hasNext()){
								GPQCPeptideInfo aGPQCPeptideInfo = (GPQCPeptideInfo)aIt2.next();
								aProfileStr.append ("\n<TR><TD>");
								aProfileStr.append ("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + aGPQCPeptideInfo.getPeptideId());
								aProfileStr.append ("\n</TD><TD>\n");
								aProfileStr.append (aGPQCPeptideInfo.getSequence());
								aProfileStr.append ("\n</TD><TD>\n");
								aProfileStr.append (aGPQCPeptideInfo.getErrMessage());
								aProfileStr.append ("\n</TD></TR>");
							}
						}
						
						aProfileStr.append ("</TABLE></HTML>");
						
						aSGProgressBarDlg.dispose();
						ErrorLogDlg aDlg = new ErrorLogDlg(itsTopFrame,
								PApplication.APP_TITLE, aProfileStr);
                        aDlg.showDlg();
                        
					}//end of if
                    else
                    if(aErrorProfileList.isEmpty() && aPercentErrorProfileList.isEmpty()) {
                    	aSGProgressBarDlg.dispose();
                    	
                        if(aLoadedMSG.length() > 0 && isInterrupted){
                        	aLoadedMSG += " (For " + aLoadedCount + " out of " + aTotalProfile + 
            					" " + MenuBundle.getValue("PROFILE_SCAN") + ")\n";
                        }
						
						JOptionPane.showMessageDialog(itsTopFrame, aLoadedMSG, PApplication.APP_TITLE,
								JOptionPane.INFORMATION_MESSAGE);

                        
                    }
                    else {
                    	aSGProgressBarDlg.dispose();
                        JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_RESULT_FOUND"),
                        		PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                    }
                    
                    // The report prompt appears only when report rows were collected and the load
                    // was not stopped. A yes builds the report for all collected profiles with the
                    // current action number.
                    if (itsProfileNoPepIDGlycansListMap.keySet().size() != 0 && !isInterrupted) {
                        
                        int aOption = JOptionPane.showConfirmDialog(itsTopFrame,
                        		MSGBundle.getValue("IS_REPORT_NEEDED"),
                                PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE);
                        
                        if (aOption == JOptionPane.YES_OPTION) {
                            generateReport(100, itsProfileNoPepIDGlycansListMap, true, aActionNo);
                        }
                    }
                    ArrayList aTempList = new ArrayList();
	                aTempList.addAll(itsProfileNoSet);
	                // Process ID 0 flags the loaded profiles with type 0 and refreshes the menus.
	                updateLoadGPQC_HTPDropDownPopup(aTempList,0);
                    aSGProgressBarDlg.dispose();
                    
                    
                    // The views are refreshed and the second tab is selected only when the profile
                    // selected in the frame was among those loaded.
                    if (aFlag) {

                        TopFrame.ACTIVE_FRAME.refreshAfterSearch();

                        TopFrame.ACTIVE_FRAME.updateModel();

                        TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                    }
                }

            }catch (NullPointerException ne) {
                // A null pointer anywhere in the load is reported as no results found, and the
                // frame flag keeps this to one message per run.
                ne.printStackTrace();
                aSGProgressBarDlg.dispose();
                if (!itsTopFrame.getErrorFlag()) {
                    itsTopFrame.setErrorFlag(true);
                    
                    JOptionPane.showMessageDialog(itsTopFrame, 
                    		MSGBundle.getValue("NO_RESULT_FOUND"),
                    		PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
                    
                    try {
                        itsTopFrame.getSearchThread();
                        Thread.currentThread().getThreadGroup().destroy();
                    } catch (IllegalThreadStateException ie) {
                    }
                    return;
                }
            } catch (IllegalThreadStateException ie) {
                aSGProgressBarDlg.dispose();
            } catch (Exception e) {
                e.printStackTrace();
                aSGProgressBarDlg.dispose();
                if (itsGalmetiaSrchAnalysisManager != null
                        && itsGalmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                    itsGalmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
                }

                if (!itsTopFrame.getErrorFlag()) {
                    itsTopFrame.setErrorFlag(true);

                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                            .getValue("OTHER_ERROR"), PApplication.APP_TITLE,
                            JOptionPane.ERROR_MESSAGE);

                    try {
                        itsTopFrame.getSearchThread();
                        Thread.currentThread().getThreadGroup().destroy();
                    } catch (IllegalThreadStateException ie) {
                    }
                    return;
                }
            }
        }

        
        /**
	     * Copies a file from source to destination.
	     * 
	     * @param in source file
	     * @param out destination file
	     */
        public void CopyFile(File in, File out) throws Exception {
			// Copies the file in 1024-byte blocks and replaces any existing output.
			FileInputStream fis  = new FileInputStream(in);
			FileOutputStream fos = new FileOutputStream(out);
			byte[] buf = new byte[1024];
			int i = 0;
			while ((i = fis.read(buf)) != -1) {
				fos.write(buf, 0, i);
			}
			fis.close();
			fos.close();
        }
        /**
         * Copies a resource from the images folder on the class path one byte at a time. A missing
         * resource gives a null stream.
         */
        public void CopyFile(String aInputFileName, File theOutputFile) throws Exception {
	    	 int aTempValue;
  
  		    //Getting class loader
        	 ClassLoader aImageLoader = this.getClass().getClassLoader();
        	 
        	 //Getting the image resource into the input stream
 			InputStream in = aImageLoader.getResourceAsStream("images/" + aInputFileName);
	        
	        OutputStream out = new FileOutputStream(theOutputFile);
	        while((aTempValue = in.read()) != -1) {
	            out.write(aTempValue);
	        }
	        in.close();
	        out.close();
		}
        
        /**
         * This method checks whether the results is loaded proerly or not.
         * @return
         */
		public int getLoadingStatus() {
			// One of LOAD_COMPLETED, LOAD_PARTIALLY_COMPLETED or LOAD_ERROR. Read it only after
			// the loader thread has ended.
			return itsLoadingStatus;
		} 
        
    }
    
    /**
     * Generates the report for the given profiles.
     * 
     */

	public void generateReport(int theTotalSelectedFragCount, 
			Map theProfilePepIDGlycansListMap,
			boolean theIsGpQAHTPExport, int theActionNo) {
		// Saved export settings are read from the HTP file when the flag is set. The controller
		// runs on a new thread and join waits for it, so the caller blocks until the report is
		// done.
		ExportImageParam aExportImageParam = getExportImageParam(theIsGpQAHTPExport);
		
		
		SGProgressBarDlg aProgressBarDlg = new SGProgressBarDlg(
				itsTopFrame, "Display Result Page",
				MenuBundle.getValue("DISPLAY_PAGE"));
		int isReportToGenerate = 1;	
		
		GenerateReportController aResultsLoadFromDB = 
			new GenerateReportController(aProgressBarDlg, isReportToGenerate, itsTopFrame, 
					theTotalSelectedFragCount, theProfilePepIDGlycansListMap, theIsGpQAHTPExport, 
					aExportImageParam, theActionNo);
		final Thread aSearched = new Thread(aResultsLoadFromDB);
		aSearched.start();
		try {
			aSearched.join();
		} catch (InterruptedException theEx) {
			theEx.printStackTrace();
		}
	}
	
	public void generateGPQASearchResultsReport(int theTotalSelectedFragCount, 
			Map theProfilePepIDGlycansListMap, GenerateReportParam theGenerateReportParam, 
			String theSelectedFilePath, String theSelectedGalmetiaParametersString) {
		// Settings come from the report parameters instead of a saved file. Action number -1 is
		// passed, and the file path and parameter text are set on the controller before its thread
		// starts.
		ExportImageParam aExportImageParam = getReportParamsForGPQA(theGenerateReportParam);
		
		
		SGProgressBarDlg aProgressBarDlg = new SGProgressBarDlg(
				itsTopFrame, MSGBundle.getValue("TOOLTIP_EXPORT_IMAGE"),
				MSGBundle.getValue("GENERATING_XLS_REPORT"));
		int isReportToGenerate = 1;	
		
		GenerateReportController aGenerateReportController = new GenerateReportController(
				aProgressBarDlg, isReportToGenerate, itsTopFrame, 
				theTotalSelectedFragCount, theProfilePepIDGlycansListMap, true, 
				aExportImageParam, -1);
		aGenerateReportController.setGenerateReportParam(theGenerateReportParam);
		aGenerateReportController.setSelectedReportFilePath(theSelectedFilePath);
		aGenerateReportController.setSelectedGalmetiaParametersString(theSelectedGalmetiaParametersString);
		final Thread aSearched = new Thread(aGenerateReportController);
		aSearched.start();
		try {
			aSearched.join();
		} catch (InterruptedException theException) {
			theException.printStackTrace();
		}
	}
	
	public ExportImageParam getReportParamsForGPQA(GenerateReportParam theGenerateReportParam) {
		// Copies the report choices into a new export object. Fragment structures are always off,
		// and the peptide match comes from the percent peptide match.
		ExportImageParam aExportImageParam = new ExportImageParam();
		
		aExportImageParam.setGlyacnStructure(theGenerateReportParam.getGalmetiaStructure());
		aExportImageParam.setIsPredictedStructure(theGenerateReportParam.getIsPredictedStructure());
		aExportImageParam.setImageSize(theGenerateReportParam.getImageSize());
		aExportImageParam.setIsCartoonView(theGenerateReportParam.getIsCartoonView());
		aExportImageParam.setIsFragmentStructure(false);
		aExportImageParam.setPredictedStructText(theGenerateReportParam.getPredictedStructText());
		aExportImageParam.setPeptideMatch(theGenerateReportParam.getPercentPeptideMatch());
		
		return aExportImageParam;
	}
	
	/**
	 * Calls the export manager to create the images.
	 * @param theGPQCImageExportData, which contains the required information for creating images.
	 */
	public void createImages(GPQCImageExportData theGPQCImageExportData, 
			String theParentFileName, boolean isHTPSearch,
			DownLoadPrgDlg theDownLoadPrgDlg)  {

		try {
			
			// A new progress dialog is stored in the shared field before the export manager is
			// called. Any exception is only printed.
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
					"Create Image...", "Creating Images for HTP...");
			itsTopFrame.getExportManager().startPreviewGPQC(isHTPSearch, false,
					theDownLoadPrgDlg, theParentFileName, theGPQCImageExportData);
		} catch (Exception e) {
			System.out.println("Problem in Creating image for export");
			e.printStackTrace();
		}
		
	}


    /**
     * Get all the information for exporting the image
     * @param theIsGPQCHTPExport whether the settings of the HTP export are read
     * @return the saved export settings, or new ones if none are saved
     */
    public ExportImageParam getExportImageParam(boolean theIsGPQCHTPExport){
    	// The normal export settings file is swapped for the HTP one when the flag is set; both
    	// are in the Data folder under the working directory.
    	String itsDataFilePath = System.getProperty("user.dir")
								+ System.getProperty("file.separator") + "Data"
								+ System.getProperty("file.separator")
								+ FileBundle.getValue("GPQC_EXPORT_IMG_DIALOG_FILE");
    	if(theIsGPQCHTPExport) {
    		itsDataFilePath = System.getProperty("user.dir")
								+ System.getProperty("file.separator") + "Data"
								+ System.getProperty("file.separator")
								+ FileBundle.getValue("GPQC_HTP_EXPORT_DIALOG_FILE");
    	}
        File aTempFile = new File(itsDataFilePath);
        
        ObjectSaverClass aObjectSaver = new ObjectSaverClass();
        ExportImageParam aExportImageParam = (ExportImageParam) aObjectSaver.readObjectFromFile(itsDataFilePath);
        
        // Saved settings are used only when the file exists and deserialises to an object.
        // Otherwise defaults are returned, so a value is always returned.
        if (aTempFile.exists() && aExportImageParam != null) {
            return aExportImageParam;
        }

        aExportImageParam = new ExportImageParam();
        
        return aExportImageParam;
    }
	
    /**
     * Save the data into database.
     * @param theProfileNo
     * @param theGPQCPeptideInfoList
     * @param theGalmetiaInfoMap
     */
	public void saveGPQCPeptideResults(int theProfileNo, 
			List<GPQCPeptideInfo> theGPQCPeptideInfoList, Map<Integer,GalmetiaInfo>  theGalmetiaInfoMap){
		
    	itsTopFrame.getGalmetiaModule();
    	// This static flag is set before the old results are deleted. The stored results for the
    	// profile are then replaced by the new peptide and galmetia data.
    	GalmetiaModule.setIsDeleteSearchParam(true);
    	((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).deleteSearchResults(theProfileNo);
    	
    	// With the old results gone, the result search parameters are updated and the new peptide
    	// rows and galmetia map are stored.
    	itsGalmetiaModule.updateResultSearchParameters(theProfileNo, 4);
    	itsGPQCModule.addGPQCPeptideInfo(theProfileNo, theGPQCPeptideInfoList, theGalmetiaInfoMap);
	}    

	/**
     * This is a thread class for peptide generation. 
     */
    private class PeptideGeneratorThread extends Thread {
       
    	private List itsListOfFinalPeptides = null;
    	private ProteinDetailsInfo itsProteinDetailsInfo;
    	private SGProgressBarDlg itsSgProgressBarDlg;
    	private List itsSelectedModificationsList;
    	
    	
    	public PeptideGeneratorThread(ProteinDetailsInfo theProteinDetailsInfo,List theSelectedModificationsList,SGProgressBarDlg theSgProgressBarDlg){
			itsProteinDetailsInfo = theProteinDetailsInfo;
			itsSgProgressBarDlg = theSgProgressBarDlg;
			itsSelectedModificationsList=theSelectedModificationsList;
			
    	}
        
        public void run() {
        	// The time taken is printed in seconds after generation.
        	long aStartTime = System.currentTimeMillis();
        	PeptideGenerator aPepGen = new PeptideGenerator();

        	// Without G-sites nothing is generated, an error is shown and the result stays null.
        	if(itsProteinDetailsInfo.getGSiteList() != null && 
        			!itsProteinDetailsInfo.getGSiteList().isEmpty()){
        	    List aList =itsProteinDetailsInfo.getGSiteList();
        	    // Sites are sorted ascending in place and set back on the protein before
        	    // generation.
        	    Collections.sort(aList, new GSiteComparator());
        	    itsProteinDetailsInfo.setGSiteList(aList);

            	boolean isDone = aPepGen.generatePeptides(itsProteinDetailsInfo, 1, 1,itsSelectedModificationsList);
            	// The peptide list is kept only when the generator reports success. The dialog is
            	// closed in both cases, which releases the caller.
            	if(isDone){
            		itsListOfFinalPeptides = aPepGen.getFinalPeptideList();
            	}           
            	itsSgProgressBarDlg.dispose();
            	System.out.println(((System.currentTimeMillis() - aStartTime) / 1000.0f) + " Sec");
        	}else{
        		itsSgProgressBarDlg.dispose();
        		JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("SPECIFY_FIND_GSITE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
        	}
        }
        public List getListOfFinalPeptides(){
        	return itsListOfFinalPeptides;
        }
    }
    
    
    //This class is required for generating the sorted list of GSiteInformation objects
    private class GSiteComparator implements Comparator<GSiteInformation>{
        
        /**
         * Orders sites by number, ascending; equal sites compare as 0.
         */
        public int compare(GSiteInformation theO1,GSiteInformation theO2){
            if(theO1.getGSite() > theO2.getGSite()){
                return 1;
            }
            else if(theO1.getGSite() < theO2.getGSite()){
                return -1;
            }
            else{
                return 0;
            }
        }
        
    }
	
	public void showTheoriticalFragments(){
		int aProfilePepID = -1;
		int aSelRow=-1;
		Integer aProfileGly1ID=-1;
		Integer aProfileGly2ID=-1;
		String aPeptideSequence =  "";
		double aPeptideMass = -1;
		// Values read from the model are cast to Integer and unboxed. With no selected row
		// nothing is read, and showFragments rejects the row -1.
		if(TopFrame.ACTIVE_FRAME.getGPQCScorePanel()!=null
				&& TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow() >= 0){
		 aSelRow=TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getSelectedRow();
		  aProfileGly1ID=(Integer)TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow,
				GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX);
			aProfileGly2ID=(Integer)TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow,
					GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX);
			aProfilePepID=(Integer)TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow,
				GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX);
			 aPeptideSequence =  (String)TopFrame.ACTIVE_FRAME
			.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow,
					GPQCScorePanel.PEPTIDE_SEQUENCE_COL_INDEX);
			
			 aPeptideMass = (Double)TopFrame.ACTIVE_FRAME
				.getGPQCScorePanel().getTable().getModel().getValueAt(aSelRow,
						GPQCScorePanel.PEPTIDE_MASS_COL_INDEX);
			 
		}
		
		// When both panels exist, the LCMS panel is read last and its row wins. Its columns 15,
		// 16, 17 and 5 hold the peptide ID, the two galmetia IDs and the sequence.
		if (TopFrame.ACTIVE_FRAME
				.getLCMSDataAnalysisSearchResultsPanel_GPQC() != null) {
			   aSelRow = TopFrame.ACTIVE_FRAME
					.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getSelectedRow();
			// An open LCMS panel with no selected row ends the method, even when the score panel
			// had a selected row.
			if (aSelRow < 0)
				return;
		aProfileGly1ID = (Integer) TopFrame.ACTIVE_FRAME
				.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable()
				.getModel().getValueAt(aSelRow, 16);
		aProfileGly2ID = (Integer) TopFrame.ACTIVE_FRAME
				.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable()
				.getModel().getValueAt(aSelRow, 17);
		aProfilePepID = (Integer) TopFrame.ACTIVE_FRAME
				.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable()
				.getModel().getValueAt(aSelRow, 15);
		aPeptideSequence = (String) TopFrame.ACTIVE_FRAME
				.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable()
				.getModel().getValueAt(aSelRow, 5);
		
		 // The peptide mass for an LCMS row is read from the database by peptide ID.
		 GPQCPeptideInfo aGPQCPeptideInfo = itsTopFrame.getGPQCModule().getGPQCPeptideInfoByProfilePeptideID(aProfilePepID);
			aPeptideMass=aGPQCPeptideInfo.getPeptideMass();
		}
		showFragments(aSelRow, aProfileGly1ID, aProfileGly2ID, aProfilePepID, aPeptideSequence, aPeptideMass);
	}

	public void showFragments(int theSelRow, Integer theProfileGly1ID,
			Integer theProfileGly2ID, int theProfilePepID, String thePeptideSequence, double thePeptideMass) {
		try {
			int aSelRow = theSelRow;
			Integer aProfileGly1ID = theProfileGly1ID;
			Integer aProfileGly2ID = theProfileGly2ID;
			int aProfilePepID = theProfilePepID;
			String aPeptideSequence = thePeptideSequence;
			double aPeptideMass = thePeptideMass;
			if (aSelRow < 0) {
				return;
			}
			ArrayList aProfileGalmetiaIDList = new ArrayList();
			// The G-sites for the peptide come from the GPQC module, and their count sizes every
			// per-site array below.
			List aGSiteList = itsGPQCModule.getGSiteList(
					aProfilePepID);

			// The list holds one entry per site, in site order. -1 marks an empty galmetia slot and
			// is kept there when the other slot carries a galmetia. Without any galmetia the list
			// stays empty.
			for (int aI = 0; aI < aGSiteList.size() && (aProfileGly1ID != -1 || aProfileGly2ID != -1); aI++) {
				aProfileGalmetiaIDList.add(aI == 0 ? aProfileGly1ID : (aI == 1 ? aProfileGly2ID : Integer.valueOf(-1)));
			}

			boolean isFragExists = false;
			boolean isPeptideIsGlycoPeptide = false;
			// With galmetia IDs, the frame checks for stored fragment results. Without any, the
			// peptide is treated as having no glycans and empty fragment records are used.
			if (aProfileGalmetiaIDList.size() > 0) {
				isFragExists = itsTopFrame.getGlycoPeptideManager()
						.getGlycoPeptideModule().isFragmentResultExist(
								aProfileGalmetiaIDList, aProfilePepID);
			} else {
				//get all fragments for Peptide
				isPeptideIsGlycoPeptide = true;
			}
			
			System.out.println("Profile Pep ID " + aProfilePepID);
			System.out.println("Gsite1 Gly ID  " + aProfileGly1ID);
			System.out.println("Gsite1 Gly ID  " + aProfileGly2ID);
			System.out.println("is Frag Exists " + isFragExists);
			System.out.println("isPeptideIsGlycoPeptide " + isPeptideIsGlycoPeptide);

			// Fragment output files go to the temp folder under the working directory, under the
			// file name from the file bundle.
			String aOutputFilePath = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ Utility.getTempFolderString()
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

			
			System.out.println("Peptide Sequence " + aPeptideSequence);
			System.out.println("Peptide MASS " + aPeptideMass);
			
			List aProfileGlyIdList = aProfileGalmetiaIDList;

			int aGSiteArr[] = new int[aGSiteList.size()];
			StructureInfoDetail[] aStructInfo = new StructureInfoDetail[aGSiteList
					.size()];
			double[] aGlyMassArray = new double[aGSiteList.size()];
			String[] aGalmetiaIDArray = new String[aGSiteList.size()];
			int[] aSearchResultItemIDArr = new int[aGSiteList.size()];

			for (int aI = 0; aI < aGSiteList.size(); aI++) {
				// The list is read at the same index as the site list. Sites beyond the end of
				// the list, or marked -1 in it, get no glycan.
				if (aI < aProfileGlyIdList.size() && ((Integer) aProfileGlyIdList.get(aI)).intValue() != -1) {

					aStructInfo[aI] = itsTopFrame.getGalmetiaModule()
							.getGalmetiaStructureInfo(
									((Integer) aProfileGlyIdList.get(aI)).intValue());
					aGlyMassArray[aI] = itsTopFrame.getGalmetiaModule()
							.getGalmetiaMass(
									(Integer) aProfileGlyIdList.get(aI));
					aGalmetiaIDArray[aI] = itsGalmetiaModule
							.getGalmetiaID(((Integer) aProfileGlyIdList.get(aI)).intValue());
					aSearchResultItemIDArr[aI] = (Integer) aProfileGlyIdList.get(aI);
				} else {
					aStructInfo[aI] = null;
					aGlyMassArray[aI] = 0.0;
					aGalmetiaIDArray[aI] = "";
					aSearchResultItemIDArr[aI] = -1;
				}

				aGSiteArr[aI] = Integer
						.parseInt(aGSiteList.get(aI).toString());
				System.out.println("GalmetiaMass at GSite_" + (aI + 1) + " is "
						+ aGlyMassArray[aI]);
				System.out.println("Position of GSite_" + (aI + 1) + " is "
						+ aGSiteArr[aI]);
				System.out.println("GalmetiaID at GSite_" + (aI + 1) + " is "
						+ aGalmetiaIDArray[aI]);
			}

			FragmentInfoDetail[] aInfoArray = null;

			// Stored fragments are read in the order of the galmetia ID list; with no IDs the
			// array is empty.
			aInfoArray = getGalmetiaFragInfoFromLocalDB(aProfileGlyIdList,
					1, 1, 1,
					1);

			String[] aGalmetiaSeqArr = itsTopFrame.getGlycoPeptideManager()
					.getGlycoPeptideModule()
					.getGalmetiaSequences(aProfileGlyIdList);

			boolean isFragmentsExist = true;
			FragmentInfoDetail[] aFragmentInfoDetail = new FragmentInfoDetail[aInfoArray.length];
			Map aNTermFragInfo = null;
			Map aCTermFragInfo = null;
			Vector aGlyPepFragInfo = null;
			// A single site without a stored fragment record makes isFragmentsExist false. The
			// fetch object is then told that fragments are not all available locally. A site
			// without a glycan gets an empty record, as a peptide without glycans does.
			for (int i = 0; i < aInfoArray.length; i++) {
				if (aSearchResultItemIDArr[i] == -1) {
					aInfoArray[i] = new FragmentInfoDetail();
				} else if (aInfoArray[i] == null) {
					isFragmentsExist = false;
				}
			}
			// For a peptide without glycans, the array is rebuilt with one empty record per site
			// and marked complete.
			if (isPeptideIsGlycoPeptide) {
				 aInfoArray = new FragmentInfoDetail[aGSiteArr.length];

				 
				 for (int aI = 0; aI < aGSiteArr.length; aI++) {
						aInfoArray[aI] = new FragmentInfoDetail();
						isFragmentsExist=true;
				 }
			}
				itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
						"Display Fragments", MenuBundle
								.getValue("FRAGMENT_MESSAGE_LBL"));
				// Search parameters come from the profile selected in the frame, with option 4.
				int aProfileNo = itsTopFrame.getSelectedProfileNo();
				int aSearchOption = 4;

				StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
						.getSearchParameters(aProfileNo, aSearchOption);

				try {

					itsTopFrame.setErrorFlag(false);
					String aSimURL = itsTopFrame.getServerInfoObj()
							.getLocalFragSearchURL();
					// The local fragment search URL is checked first. Without a connection the
					// user is told and nothing is fetched.
					if (!ConnectionManager.verifyConnection(aSimURL, itsTopFrame)) {

						itsTopFrame.setCursor(new Cursor(
								Cursor.DEFAULT_CURSOR));
						(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
								Cursor.DEFAULT_CURSOR));
						JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
								.getValue("NO_CONNECTION"),
								PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					// The fetch object gets the per-site arrays, the stored records and the
					// completeness flag. It runs on its own thread behind the modal progress
					// dialog.
					GPQCFetchGlycoPepFragResultsFromLocalOrServer aResults = new GPQCFetchGlycoPepFragResultsFromLocalOrServer(
							aSimURL, aOutputFilePath, aInfoArray,
							itsSGProgressBarDlg, aPeptideSequence,
							aGlyMassArray, aGSiteArr, aGalmetiaIDArray,
							aProfileGalmetiaIDList, isFragmentsExist,
							itsTopFrame, aStandardSearchParameters, aPeptideMass,
							1, 1,
							1, 1,
							1);
					final Thread aSearched = new Thread(aResults);
					itsTopFrame.getStatusBar().setStatusBarLbl(
							MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
					aSearched.start();

					itsSGProgressBarDlg.showSGProgressBarDlg();
					// Option 1 or 2 ends the display without reading any results.
					if (itsSGProgressBarDlg.getOption() == 2
							|| itsSGProgressBarDlg.getOption() == 1) {
						return;
					}

					aFragmentInfoDetail = aResults
							.getGalmetiaFragInfoArray();
					aGlyPepFragInfo = aResults.getGlycoPeptideFragInfo();
					aNTermFragInfo = aResults.getNTermPeptideFragInfo();
					aCTermFragInfo = aResults.getCTermPeptideFragInfo();

					ShowAllGalmetiaPeptideFragDlg itsShowAllFragmentsDlg = new ShowAllGalmetiaPeptideFragDlg(
							itsTopFrame, aFragmentInfoDetail, aStructInfo,
							itsTopFrame.getDrawingManager(), MenuBundle
									.getValue("FRAG_SEARCG_HELP"),
									aNTermFragInfo, aCTermFragInfo, aGSiteArr, 
									true, aPeptideMass);

					itsShowAllFragmentsDlg
							.setSearchResultItemID(aSearchResultItemIDArr);
					itsShowAllFragmentsDlg.setGalmetiaIDArray(aGalmetiaIDArray);
					itsShowAllFragmentsDlg
							.setGlycoPeptideFragVector(aGlyPepFragInfo);

					// A charge of 0 becomes 1.
					int aChargeState = Utility
					.getIntFromString(aStandardSearchParameters
							.getSelectedChargedItem());

					if(aChargeState == 0){
						aChargeState = 1;
					}
					
					double aPrecursorIonMz = 0.0;
					double aGlycopeptideMass = 0.0;
					double aGalmetia_1_Mass = 0.0;
					double aGalmetia_2_Mass = 0.0;
					int aGSiteCount = 0;
					double aAdductMass = 0.0;
					int aIonModeIndex = 0;
					UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData();
					
					// Galmetia IDs of -1 or 0 are treated as empty sites and add neither mass nor to
					// the site count.
					if(aProfileGly1ID > 0){
						if(aStandardSearchParameters.getIsSubstituentToBeIncluded()){
							aGalmetia_1_Mass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aProfileGly1ID);
							
						}
						else{
							aGalmetia_1_Mass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aProfileGly1ID);		
						}
						
						aGSiteCount++;
					}
					
					if(aProfileGly2ID > 0){
						if(aStandardSearchParameters.getIsSubstituentToBeIncluded()){
							aGalmetia_2_Mass = itsTopFrame.getGalmetiaModule().getGalmetiaMass(aProfileGly2ID);	
						}
						else{
							aGalmetia_2_Mass = itsTopFrame.getGalmetiaModule().getCompGalmetiaMass(aProfileGly2ID);	
						}
						aGSiteCount++;	
					}
					// One water mass (18.0106) is removed for each attached galmetia. For example, a
					// 1000.0 peptide with one 2000.0 galmetia gives 2981.9894.
					aGlycopeptideMass =  aPeptideMass + aGalmetia_1_Mass + aGalmetia_2_Mass - (aGSiteCount * 18.0106F);
					aIonModeIndex = aStandardSearchParameters.getSelectedIonMode();
					aAdductMass = aStandardSearchParameters.getAdductMass();
					aUserDefAdductCombinationData = aStandardSearchParameters.getUserDefAdductCombinationData();
					// A mass of exactly 0 gives a precursor m/z of 0 without calling the m/z
					// calculation.
					if (aGlycopeptideMass == 0.0) {
						aPrecursorIonMz = 0.0;
					}else {
						aPrecursorIonMz = Utility.calculateMZ(aGlycopeptideMass,
								aAdductMass, false, "", 0.0f,  aChargeState,
								aIonModeIndex, 1, aUserDefAdductCombinationData);
					}			
					
					// Ion mode index 2 is shown as plus and any other index as minus.
					String aIonMode = aStandardSearchParameters
							.getSelectedIonMode() == 2 ? "+" : "-";

					String aAdductString = aStandardSearchParameters
							.getSelectedAdduct();
					itsShowAllFragmentsDlg.showDialog(itsTopFrame
							.getGalmetiaDrawingAttributes(), aGalmetiaSeqArr,
							aPeptideSequence, aChargeState,
							aPrecursorIonMz, aIonMode,
							aAdductString);
				} catch (Exception e) {
					e.printStackTrace();
				}
			
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}

	}

	public FragmentInfoDetail getFragmentInfoDetailofGalmetia(String theGalmetiaID,
			int theSearchResultItemID, int theSG, int theSC, int theGG,
			int theCG, int theLinear, boolean theIsToBeSaved, String theURLStr, SGProgressBarDlg theSGProgressBarDlg){
		itsTopFrame.getSelectedProfileNo();
		
		FragmentInfoDetail aFragmentDetailInfoObj = null;
		// Without drawing attributes the user is told, and null is returned before any request is
		// made.
		if(itsTopFrame.getGalmetiaDrawingAttributes()==null){
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
					.getValue("INVALID_ATTRIBUTES_FILE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			
			return null;
		}
		itsTopFrame.setErrorFlag(false);
		try {
			String aURLStr =theURLStr;

			GalmetiaAnalysis aGalmetiaAnalysis = new GalmetiaAnalysis();
			InputStream aInputStream = aGalmetiaAnalysis.getFragDetailInputStream(aURLStr,
					theIsToBeSaved);


			FragmentParser aFragmentParserObj = new FragmentParser();

			aFragmentDetailInfoObj = new FragmentInfoDetail();

			// When nothing is to be saved, the stream is parsed directly and the result returned
			// without touching the database.
			if(!theIsToBeSaved){

				aFragmentDetailInfoObj = aFragmentParserObj.parse(aInputStream);
				return aFragmentDetailInfoObj;
			}

			String aOutputFilePath = System.getProperty("user.dir")
				+ System.getProperty("file.separator")
				+ Utility.getTempFolderString()
				+ System.getProperty("file.separator")
				+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

			URLZipFileCreater aZipper = new URLZipFileCreater();
			// The stream is unpacked into numbered files, the output path plus 1.xml, 2.xml and so
			// on up to the returned count.
			int aNoOfFiles = aZipper.getFragFileFromStream(aInputStream,
					aOutputFilePath);

			byte[][] aBArr = new byte[aNoOfFiles][];
			int aCount = 0;
			for (int i = 1; i <= aNoOfFiles; i++) {
				File aFile = new File(aOutputFilePath + i + ".xml");
				try {

					itsTopFrame.getGlycoPeptideManager();
					// Each file is read into bytes, deleted, written again from those bytes, and
					// parsed into the same detail object, so records from all files add up. A
					// failing file is printed and skipped.
					byte[] aByteArray = GlycoPeptideManager.getBytesFromFile(
							aFile);
					aBArr[aCount] = aByteArray;
					aCount++;
					aFile.delete();
					aFile = new File(aOutputFilePath + i + ".xml");
					FileOutputStream aFileOutputStream = new FileOutputStream(aFile);
					aFileOutputStream.write(aByteArray);
					aFileOutputStream.close();

					aFragmentDetailInfoObj = aFragmentParserObj.parse(aFile, aFragmentDetailInfoObj);

					aFile.delete();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Option 1 or 2 on the dialog returns null before anything is stored.
			if(theSGProgressBarDlg != null && (theSGProgressBarDlg.getOption() == 2
					|| theSGProgressBarDlg.getOption() == 1)) {
				return null;
			}

			// A clean parse is stored under the search result item ID. A parser error shows its
			// message instead and returns null.
			if(!aFragmentParserObj.getIsError()){
				
				itsGalmetiaModule.addFragInfo(theSearchResultItemID,aFragmentDetailInfoObj);
			}

			if (aFragmentParserObj.getIsError()) {

				String aErrorMsg = aFragmentParserObj.getErrorMsg();
				if (aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
					JPanel aMsgPanel = itsTopFrame.getGlycoPeptideManager()
							.getHyperLinkLbl(aErrorMsg);
					// A showing dialog is closed before the message. If that dialog reports option
					// 1 or 2, the message is skipped.
					if(theSGProgressBarDlg.isShowing()) {
	            		theSGProgressBarDlg.dispose();
	            		if(theSGProgressBarDlg.getOption() == 2
	        					|| theSGProgressBarDlg.getOption() == 1) {
	        				return null;
	        			}
					}
					JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel,
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				} else {
					if(theSGProgressBarDlg.isShowing()) {
	            		theSGProgressBarDlg.dispose();
	            		if(theSGProgressBarDlg.getOption() == 2
	        					|| theSGProgressBarDlg.getOption() == 1) {
	        				return null;
	        			}
					}
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
							.getValue(aErrorMsg), PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
				}
				return null;
			}

		}  catch (NullPointerException ne) {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
					Cursor.DEFAULT_CURSOR));
            ne.printStackTrace();
            if(theSGProgressBarDlg.isShowing()) {
        		theSGProgressBarDlg.dispose();
        		if(theSGProgressBarDlg.getOption() == 2
    					|| theSGProgressBarDlg.getOption() == 1) {
    				return null;
    			}
        	}
            // The frame flag limits failures to one message per run; the method returns null in
            // both cases.
            if (!itsTopFrame.getErrorFlag()) {
                itsTopFrame.setErrorFlag(true);
                if(theSGProgressBarDlg.isShowing()) {
            		theSGProgressBarDlg.dispose();
            		if(theSGProgressBarDlg.getOption() == 2
        					|| theSGProgressBarDlg.getOption() == 1) {
        				return null;
        			}
            	}
                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                        .getValue("NO_RESULT_FOUND"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
            return null;
        }  catch (Exception e) {
			e.printStackTrace();
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			(TopFrame.ACTIVE_FRAME.getTabbedPane()).setCursor(new Cursor(
					Cursor.DEFAULT_CURSOR));
			if (!itsTopFrame.getErrorFlag()) {
				itsTopFrame.setErrorFlag(true);
				if(theSGProgressBarDlg.isShowing()) {
            		theSGProgressBarDlg.dispose();
            		if(theSGProgressBarDlg.getOption() == 2
        					|| theSGProgressBarDlg.getOption() == 1) {
        				return null;
        			}
            	}
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue("OTHER_ERROR"), PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				return null;
			}
			if(theSGProgressBarDlg.isShowing()) {
        		theSGProgressBarDlg.dispose();
        		if(theSGProgressBarDlg.getOption() == 2
    					|| theSGProgressBarDlg.getOption() == 1) {
    				return null;
    			}
        	}
			return null;
		} 
		return aFragmentDetailInfoObj;
	}
	
	/**
	 * The method gives the PeptideModificationsCompositeDataObject.
	 * 
	 * @param thePeptideInfo
	 * @return PeptideModificationsCompositeData
	 */
	public PeptideModificationsCompositeData getPeptideModificationsCompositeDataObject(
			PeptideInfo thePeptideInfo) {

		ArrayList aCystList = new ArrayList();
		ArrayList aMethList = new ArrayList();
		
		// Positions of C and M are found zero-based and stored one-based, each mapped to whether a
		// modification was chosen there. For ACMC with a cysteine modification at 2, the cysteine
		// map is 2 to true and 4 to false.
		int aCystienePositions[] = givePeptideIndex(thePeptideInfo
				.getPeptideSeq(), 'C');
		int aMethioninePositions[] = givePeptideIndex(thePeptideInfo
				.getPeptideSeq(), 'M');
		PeptideModificationsCompositeData aPeptideModificationsCompositeData = new PeptideModificationsCompositeData();
		List aList = thePeptideInfo.getSelectedModificationsList();
		List aUserDefinedModList = new ArrayList();
		// When several modifications share a type, the last one's description is kept. Positions
		// of all cysteine and methionine entries are collected.
		for (int i = 0; i < aList.size(); i++) {
			PeptideModification aPeptideModification = (PeptideModification) aList
					.get(i);
			if (aPeptideModification.getModType().equals("N_Terminal")) {
				aPeptideModificationsCompositeData
						.setSelectedNTerminal(aPeptideModification.getModDesc()
								.toString().trim());
			}
			if (aPeptideModification.getModType().equals("C_Terminal")) {
				aPeptideModificationsCompositeData
						.setSelectedCTerminal(aPeptideModification.getModDesc()
								.toString().trim());
			}
			if (aPeptideModification.getModType().equals("Cysteine")) {
				aPeptideModificationsCompositeData
						.setSelectedCysteine(aPeptideModification.getModDesc()
								.toString().trim());
				aCystList.add(new Integer(aPeptideModification.getModPos()));
			}

			if (aPeptideModification.getModType().equals("Methionine")) {
				aPeptideModificationsCompositeData
						.setSelectedMethionine(aPeptideModification
								.getModDesc().toString().trim());
				aMethList.add(new Integer(aPeptideModification.getModPos()));
			}
			if (aPeptideModification.getModType().equals("User_Defined")) {
				aUserDefinedModList.add(aPeptideModification);
			}

		}
		TreeMap aCysMap = new TreeMap();

		for (int i = 0; i < aCystienePositions.length; i++) {
			aCysMap.put(new Integer(aCystienePositions[i] + 1), new Boolean(
					getSelectedPosition(aCystienePositions[i] + 1, aCystList)));
		}

		TreeMap aMethMap = new TreeMap();
		for (int i = 0; i < aMethioninePositions.length; i++) {
			aMethMap
					.put(new Integer(aMethioninePositions[i] + 1), new Boolean(
							getSelectedPosition(aMethioninePositions[i] + 1,
									aMethList)));
		}

		aPeptideModificationsCompositeData.setPosOfModifiedCysteine(aCysMap);
		aPeptideModificationsCompositeData
				.setPosOfModifiedMethionine(aMethMap);
		aPeptideModificationsCompositeData.setPeptideSeq(thePeptideInfo
				.getPeptideSeq());
		aPeptideModificationsCompositeData
				.setUserDefinedModificationList(aUserDefinedModList);
		return aPeptideModificationsCompositeData;
	}

	/**
	 * Gets the indexes of the given character in the sequence.
	 * 
	 * @param theArg
	 * @param theChar
	 * @return int[]
	 */
	private int[] givePeptideIndex(String theArg, char theChar) {
		char aArg[] = theArg.toCharArray();
		ArrayList aList = new ArrayList();
		for (int i = 0; i < aArg.length; i++) {
			if (aArg[i] == theChar) {

				// Indexes pass through strings and are parsed back. The result is ascending, and
				// empty when the character does not occur.
				aList.add(new StringBuilder().append(i).toString());
			}
		}
		int[] aIndexArry = new int[aList.size()];
		Iterator anIt = aList.iterator();
		int anIndex = 0;
		while (anIt.hasNext()) {
			aIndexArry[anIndex++] = Integer.parseInt((String) anIt.next());
		}

		return aIndexArry;
	}

	/**
	 * This method will return true or false if the peptide position matches
	 * with the index position of the Cysteine or Methionine
	 * 
	 * @param thePos
	 *            integer containing the index value of the Cysteine or
	 *            Methionine of the peptide sequence
	 * @param theList
	 *            List on positions that are modified of Cysteine or Methionine
	 * @return boolean
	 */

	private boolean getSelectedPosition(int thePos, List theList) {
		// Compares by Integer equality, so positions must be stored as Integer in the list.
		if (theList.contains(new Integer(thePos))) {
			return true;
		}
		return false;
	}
	/**
	 * Finds the FragmentInfo in the database for each profileGalmetiaID.
	 * @return array of fragment details, null where none is stored
	 */
	public FragmentInfoDetail[] getGalmetiaFragInfoFromLocalDB(List theProfileGalmetiaIDList,
			int theSG, int theSC, int theGG, int theCG)	throws Exception {

		FragmentInfoDetail[] aInfoArray;
		aInfoArray = new FragmentInfoDetail[theProfileGalmetiaIDList.size()];
		// The result is the same length and in the same order as the ID list. An entry is null
		// when no fragments are stored for that galmetia.
		for ( int j=0 ; j < theProfileGalmetiaIDList.size(); j++) {
			
			// Entries must be Integer, since each is cast and unboxed.
			int aProfileGalmetiaID = (Integer) theProfileGalmetiaIDList.get(j);

			FragmentInfoDetail aFragmentDetailInfoObj = itsGalmetiaModule
					.getFragmentInfoDetailObj(aProfileGalmetiaID, theSG, theSC,
							theGG, theCG);
			aInfoArray[j] = aFragmentDetailInfoObj;
		}
		return aInfoArray;
	}
	
	public GPQCFetchGlycoPepFragResultsFromLocalOrServer getAllGPQCFragments(
			int theProfilePepID, List theProfileGalmetiaIDList,
			String thePeptideSequence, double thePeptideMass, int theSG, int theSC,
			int theGG, int theCG, int theLinear) {	
		
		try {
			// Works like showFragments, but the fetch object is returned to the caller after the
			// modal dialog closes, and there is no connection check first.
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
					"Display Fragments", MenuBundle
							.getValue("FRAGMENT_MESSAGE_LBL"));
			boolean isFragExists = false;
			boolean isPeptideIsGlycoPeptide = false;
			if (theProfileGalmetiaIDList.size() > 0) {
				isFragExists = itsTopFrame.getGlycoPeptideManager()
						.getGlycoPeptideModule().isFragmentResultExist(
								(ArrayList)theProfileGalmetiaIDList, theProfilePepID);
			} else {
				//get all fragments for Peptide
				isPeptideIsGlycoPeptide = true;
			}
			
			String aOutputFilePath = System.getProperty("user.dir")
			+ System.getProperty("file.separator")
			+ Utility.getTempFolderString()
			+ System.getProperty("file.separator")
			+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
			
			List aProfileGlyIdList = theProfileGalmetiaIDList;
			List aGSiteList = itsGPQCModule.getGSiteList(
					theProfilePepID);
			int aGSiteArr[] = new int[aGSiteList.size()];
			double[] aGlyMassArray = new double[aGSiteList.size()];
			String[] aGalmetiaIDArray = new String[aGSiteList.size()];
			for (int aI = 0; aI < aGSiteList.size(); aI++) {
				// A non-empty ID list must have at least one entry per site, because it is read at
				// each site index.
				if (!aProfileGlyIdList.isEmpty()) {
					// A galmetia ID of -1 leaves the mass at 0.0 and the ID null for that site.
					if(((Integer)aProfileGlyIdList.get(aI)).intValue() != -1) {
						aGlyMassArray[aI] = itsTopFrame.getGalmetiaModule()
							.getGalmetiaMass(
									(Integer) aProfileGlyIdList.get(aI));
						aGalmetiaIDArray[aI] = itsGalmetiaModule
								.getGalmetiaID(((Integer) aProfileGlyIdList.get(aI)).intValue());
					}
				} else {
					aGlyMassArray[aI] = 0.0;
					aGalmetiaIDArray[aI] = "";
				}

				aGSiteArr[aI] = Integer
						.parseInt(aGSiteList.get(aI).toString());
				
			}
			FragmentInfoDetail[] aInfoArray = null;
			aInfoArray = getGalmetiaFragInfoFromLocalDB(aProfileGlyIdList,
					theSG, theSC, theGG, theCG);
			itsTopFrame.getGlycoPeptideManager()
					.getGlycoPeptideModule().getGalmetiaSequences(
							aProfileGlyIdList);
			// Any missing stored record marks fragments as not all available locally, unless the
			// peptide has no glycans; then empty records replace them.
			boolean isFragmentsExist = true;
			FragmentInfoDetail[] aFragmentInfoDetail = new FragmentInfoDetail[aInfoArray.length];
			for (int i = 0; i < aInfoArray.length; i++) {
				if (aInfoArray[i] == null) {
					isFragmentsExist = false;
				}
			}
			if (isPeptideIsGlycoPeptide) {
				 aInfoArray = new FragmentInfoDetail[aGSiteArr.length];

				 
				 for (int aI = 0; aI < aGSiteArr.length; aI++) {
						aInfoArray[aI] = new FragmentInfoDetail();
						isFragmentsExist=true;
				 }
			}
			// The profile comes from the node selected in the project tree, which must be a
			// profile node.
			int aProfileNo = ((ProfileTreeNode) (itsTopFrame.
					getProjectGUIPanel().getProjectTreePanel().getSelectedNode()))
					.getProfileNumber();
			int aSearchOption = 4;

			StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule
					.getSearchParameters(aProfileNo, aSearchOption);

			try {

				itsTopFrame.setErrorFlag(false);
				String aSimURL = itsTopFrame.getServerInfoObj()
						.getLocalFragSearchURL();
				
				GPQCFetchGlycoPepFragResultsFromLocalOrServer aResults = 
					new GPQCFetchGlycoPepFragResultsFromLocalOrServer(
						aSimURL, aOutputFilePath, aInfoArray,
						itsSGProgressBarDlg, thePeptideSequence,
						aGlyMassArray, aGSiteArr, aGalmetiaIDArray,
						theProfileGalmetiaIDList, isFragmentsExist,
						itsTopFrame, aStandardSearchParameters, thePeptideMass,
						theSG, theSC, theGG, theCG, theLinear);
				final Thread aSearched = new Thread(aResults);
				itsTopFrame.getStatusBar().setStatusBarLbl(
						MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
				aSearched.start();

				itsSGProgressBarDlg.showSGProgressBarDlg();
				// Option 1 or 2 returns null. Otherwise the caller reads the results from the
				// returned object.
				if (itsSGProgressBarDlg.getOption() == 2
						|| itsSGProgressBarDlg.getOption() == 1) {
					return null;
				}
				
				return aResults;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
				
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * This method is called for the Jcombobox rendere for peptide sequence.
	 * Add <FONT> </FONT> Tag to the Sequence at GlycoSite.
	 * @param thePepSeq
	 * @param theGsiteList
	 * @return
	 */
	public String getColouredPeptideSeq(String thePepSeq, List theGsiteList) {
		String aFinalPeptideSequence = "<html>";
		boolean aStatus = false;
		// Position i matches a site whose one-based value is i + 1, and matched residues are
		// wrapped in a red font tag. For ANGS with site 2, only N is wrapped: A, a red N, then GS,
		// inside the html wrapper.
		for (int i = 0; i < thePepSeq.length(); i++) {

			for (int j = 0; j < theGsiteList.size(); j++) {
				if ((i) == (Integer.parseInt(theGsiteList.get(j).toString()) - 1)) {
					aStatus = true;
					aFinalPeptideSequence += "<font color= \"red\">"
							+ thePepSeq.charAt(i) + "</font>";
					break;

				}
				// aStatus is cleared after each site that does not match and stays true only after
				// a break, so an empty site list leaves every residue plain.
				aStatus = false;
			}

			if (!aStatus) {
				aFinalPeptideSequence += thePepSeq.charAt(i);

			}

		}
		aFinalPeptideSequence += "</html>";
		return aFinalPeptideSequence;
	}
	
	private void createDataForGPQCHTPExport(int theProfileNo) {
		// Rows are read with option 0, and every fragment and peptide check is switched on for
		// each exported row.
		Vector aGPQCDataVector = getGPQCScoreDataVector(theProfileNo, 0);
		GPQCExportData aGPQCExportData = null;
		itsProfileGalmetiaIDsList =new ArrayList();
		for (int i = 0; i < aGPQCDataVector.size(); i++) {
			Vector aVector = (Vector) aGPQCDataVector.get(i);
			aGPQCExportData = new GPQCExportData();
			aGPQCExportData.setProfilePeptideId((Integer)aVector.get(GPQCScorePanel.PEP_PROFILE_ID_HIDDEN_COL_INDEX));
			aGPQCExportData.setProfileGalmetiaId1((Integer)aVector.get(GPQCScorePanel.GLY1_PROFILE_ID_HIDDEN_COL_INDEX));
			aGPQCExportData.setProfileGalmetiaId2((Integer)aVector.get(GPQCScorePanel.GLY2_PROFILE_ID_HIDDEN_COL_INDEX));
			
			aGPQCExportData.setIsSGCheck(true);
			aGPQCExportData.setIsSCCheck(true);
			aGPQCExportData.setIsGGCheck(true);
			aGPQCExportData.setIsCGCheck(true);
			aGPQCExportData.setIsLinearCheck(true);
			aGPQCExportData.setIsPepCheck(true);
			aGPQCExportData.setIsGPCheck(true);
			
			itsProfileGalmetiaIDsList.add(aGPQCExportData) ;
		}
		// The map must already exist. executeHTMLFile creates it before loading, and
		// setProfileNoPepIDGlycansListMap can supply it otherwise.
		itsProfileNoPepIDGlycansListMap.put(theProfileNo, itsProfileGalmetiaIDsList);
	}
	
	/**
	 * returns profile name for the given action number
	 * @param theActionNo
	 * @return aProfileName
	 */
	public String getActionSpecificReportName(int theActionNo){
			// For action 7 the name is GPQCReport_ProfileNo_7.
			String aProfileName = "GPQCReport_ProfileNo_";
			aProfileName = aProfileName + theActionNo;
			return aProfileName;
	}
	
	/**
	 * This method send the feedback message to the server
	 * @param theURL
	 * @param theFeedbackMsg
	 */
	private void sendHTPFeedBackToServer(String theURL, String theFeedbackMsg) {
		try {
			// The message is form-encoded with the platform default charset, so spaces become +
			// and commas become %2C.
			theURL += "&loadingfeedback=" + URLEncoder.encode(theFeedbackMsg);
			
			URL url = new URL(theURL);
			
			HttpURLConnection aConnection = null;
			
			if (ServerInfo.IS_HTTPS_PROTOCOL) {
			    aConnection = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection)aConnection).
                        setHostnameVerifier(new CustomHostnameVerifier());
            }
			else {
			    aConnection = (HttpURLConnection) url.openConnection();
			}
			
			aConnection.setDoOutput(true);
			aConnection.setDoInput(true);
			
			aConnection.setRequestProperty("Content-Type", "text/xml");
			aConnection.setUseCaches(false);
			aConnection.setRequestMethod("GET");
			// Asking for a header field makes the connection send the GET request, and a Status
			// header is logged if present. Every failure is only printed.
			String aStatus = aConnection.getHeaderField("Status");
			if (aStatus  != null) {
				Debug.println(theURL + "\nFeedBack Status: " + aStatus);
			}
		} catch (MalformedURLException theEx) {
			theEx.printStackTrace();
		} catch (ProtocolException theEx) {
			theEx.printStackTrace();
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
	}
	
	
	public Map getProfileNoGPQCExportDataListMap(List theProfileNoList, GenerateReportParam theGenerateReportParam) {
		
		Map aProfileNoGPQCExportDataListMap = new LinkedHashMap();
		int aProfileNo = -1;
		// The predicted structure text must be numeric.
		int aPredictedStructureValue = Integer.parseInt(theGenerateReportParam.getPredictedStructText());
		float aPrecursorIntensity = 0.0f;
		StandardSearchParameters theStandardSearchParameters = null;
		FragmentationPatternData aFragmentationPatternData = null;
		StringBuffer aWhereClauseStringBfr = null;
		boolean aIsProfileAccepted = false;
		boolean aIsSingleCrossRing = theGenerateReportParam.getSingleCrossRingMatch();
		boolean aIsSingleGlycocidic =  theGenerateReportParam.getSingleGlycosidicMatch();
		boolean aIsGlycosidicGlycosidic = theGenerateReportParam.getGlycosidicGlycosidicMatch();
		boolean aIsGlycosidicCrossRing = theGenerateReportParam.getCrossRingGlycosidicMatch();
		List theList =  null;
		for(int i = 0; i < theProfileNoList.size(); i++) {
			aProfileNo  = (Integer)theProfileNoList.get(i) ;
			
			// With the intensity threshold on, a profile is kept only if its precursor intensity
			// reaches the threshold. An intensity of -1 counts as 0, so it passes only a threshold
			// of 0 or less.
			if (theGenerateReportParam.getThresholdPrecursorIntensity()) {
				aPrecursorIntensity = ((MSProfileModule) itsTopFrame
						.getProfileManager().getProfileModule())
						.getDefaultParameters(aProfileNo).getPrecursorIntensity();
				if(aPrecursorIntensity == -1.0f){
					aPrecursorIntensity = 0.0f;
				}
				if(aPrecursorIntensity >= theGenerateReportParam.getThresholdPrecursorIntensityValue()){
					aIsProfileAccepted = true;
				}
				else {
					aIsProfileAccepted = false;
				}
			}
			else {
				aIsProfileAccepted = true;
			}
			
			if(aIsProfileAccepted) {
				theStandardSearchParameters = 
					itsGalmetiaModule
						.getSearchParameters(aProfileNo, 
								4);
				aFragmentationPatternData = 
					theStandardSearchParameters.getFragmentationPatternData();
				
				// The filter always excludes rows with error text. Each match limit is added only
				// when the profile's fragmentation pattern has that type on and the report asks
				// for it. Example: single glycosidic on with limit 50 gives AND TRIM(ERROR_RESULT)
				// LIKE '' AND SG_MATCH >= 50.
				aWhereClauseStringBfr = new StringBuffer("");
					aWhereClauseStringBfr.append("AND TRIM(ERROR_RESULT) LIKE '' ");
						
					if(aFragmentationPatternData.isGlycosidicCheckBox() && aIsSingleGlycocidic) {
						aWhereClauseStringBfr.append("AND SG_MATCH >= " + theGenerateReportParam.getSingleGlycosidicMatchValue() + " ");
					}
					if(aFragmentationPatternData.isGlycosidic_GlycosidicBox() && aIsGlycosidicGlycosidic) {
						aWhereClauseStringBfr.append("AND GG_MATCH >= " + theGenerateReportParam.getGlycosidicGlycosidicMatchValue() + " ");
					}
					if(aFragmentationPatternData.isCrossRingCheckBox() && aIsSingleCrossRing) {
						aWhereClauseStringBfr.append("AND SC_MATCH >= " + theGenerateReportParam.getSingleCrossRingMatchValue() + " ");
					}
					if(aFragmentationPatternData.isGlycosidic_CrossRingBox() && aIsGlycosidicCrossRing){
						aWhereClauseStringBfr.append("AND CG_MATCH >= " + theGenerateReportParam.getCrossRingGlycosidicMatchValue() + " ");
					}
					if(theGenerateReportParam.getThresholdProximityScore()) {
						aWhereClauseStringBfr.append("AND P_SCORE >= " + 
								theGenerateReportParam.getThresholdProximityScoreValue() + " "); 
					}
					theList = 
						itsGPQCModule.getGPQCSearchedPeptideGlycansIDInfoList(
								aProfileNo, aWhereClauseStringBfr.toString(), 
								theGenerateReportParam.getIsPredictedStructure(), 
								aPredictedStructureValue);
				// Profiles with a null list are left out, and the LinkedHashMap keeps the order of
				// the input list.
				if (theList != null) {
					aProfileNoGPQCExportDataListMap.put(aProfileNo, theList);
				}
			}
		}		
		return aProfileNoGPQCExportDataListMap;
	}
	
	public void setProfileNoPepIDGlycansListMap(Map theProfileNoPepIDGlycansListMap) {
		this.itsProfileNoPepIDGlycansListMap = theProfileNoPepIDGlycansListMap;
	}
	
	public FragmentInfoDetail getFragmentInfoForReport(int theProfileNo, 
			String theGalmetiaID,
			int theSearchResultItemID, int theSG, int theSC, int theGG, 
			int theCG, int theLinear, boolean theIsToBeSaved,String theURLStr) {
		int aSelectedProfileNo = theProfileNo;
		
		FragmentInfoDetail aFragmentDetailInfoObj = null;
		// Uses the same fetch, unpack and parse steps as getFragmentInfoDetailofGalmetia, without
		// any progress dialog handling. Any exception returns null.
		try {
			String aURLStr =theURLStr;

			GalmetiaAnalysis aGalmetiaAnalysis = new GalmetiaAnalysis();
			InputStream aInputStream = aGalmetiaAnalysis.getFragDetailInputStream(aURLStr,
					theIsToBeSaved);


			FragmentParser aFragmentParserObj = new FragmentParser();

			aFragmentDetailInfoObj = new FragmentInfoDetail();

			if(!theIsToBeSaved){

				aFragmentDetailInfoObj = aFragmentParserObj.parse(aInputStream);
				return aFragmentDetailInfoObj;
			}

			String aOutputFilePath = System.getProperty("user.dir")
				+ System.getProperty("file.separator")
				+ Utility.getTempFolderString()
				+ System.getProperty("file.separator")
				+ FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

			URLZipFileCreater aZipper = new URLZipFileCreater();
			int aNoOfFiles = aZipper.getFragFileFromStream(aInputStream,
					aOutputFilePath);

			byte[][] aBArr = new byte[aNoOfFiles][];
			int aCount = 0;
			for (int i = 1; i <= aNoOfFiles; i++) {
				File aFile = new File(aOutputFilePath + i + ".xml");
				try {

					itsTopFrame.getGlycoPeptideManager();
					byte[] aByteArray = GlycoPeptideManager.getBytesFromFile(
							aFile);
					aBArr[aCount] = aByteArray;
					aCount++;
					aFile.delete();
					aFile = new File(aOutputFilePath + i + ".xml");
					FileOutputStream aFileOutputStream = new FileOutputStream(aFile);
					aFileOutputStream.write(aByteArray);
					aFileOutputStream.close();

					aFragmentDetailInfoObj = aFragmentParserObj.parse(aFile, aFragmentDetailInfoObj);

					aFile.delete();

				} catch (Exception theE) {
					theE.printStackTrace();
				}
			}

			if(!aFragmentParserObj.getIsError()){
				
				itsGalmetiaModule.addFragInfo(theSearchResultItemID,aFragmentDetailInfoObj);
			}

			if (aFragmentParserObj.getIsError()) {

				String aErrorMsg = aFragmentParserObj.getErrorMsg();
				if (aErrorMsg.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
					JPanel aMsgPanel = itsTopFrame.getGlycoPeptideManager()
							.getHyperLinkLbl(aErrorMsg);
					JOptionPane.showMessageDialog(itsTopFrame, aMsgPanel,
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
							.getValue(aErrorMsg), PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
				}
				// Unlike getFragmentInfoDetailofGalmetia, the partly filled object is returned on a
				// parser error.
				return aFragmentDetailInfoObj;
			}

		}  catch (NullPointerException theEx) {
            theEx.printStackTrace();
            return null;
        }  catch (Exception theEx) {
			theEx.printStackTrace();
			return null;
		} 
		return aFragmentDetailInfoObj;
	}
	
	public int getSearchType() {
		return itsSearchType;
	}
	
	public void setSearchType(int theSearchType) {
		itsSearchType = theSearchType;
	}
	
	/**
     * Saves the process ID on a separate thread while a progress dialog is shown.
     */
	public void saveProcessIDByThread(final double theProcessID, 
			final int theErrorCodeNo, final String theErrorMsg){
		// The stop or close button is disabled. The worker saves and then closes the dialog if it
		// is still visible, which releases this thread from the modal show call; saveProcessID
		// closes it itself on success.
		final SGProgressBarDlg aProgBar = new SGProgressBarDlg(
				itsTopFrame, "Galmetia Search", MenuBundle.getValue("MESSAGE_LBL"));
		aProgBar.disableStopOrCloseButton();
		Thread aThread = new Thread(){
			public void run(){
				saveProcessID(theProcessID, theErrorCodeNo, theErrorMsg, aProgBar);
			if(aProgBar.isVisible()){
						aProgBar.dispose();
					}
			   }
				};
				aThread.start();
				aProgBar.showSGProgressBarDlg();
		
	}

	public GPQCPeptideInfo getGPQCPeptideInfoByProfilePeptideID(int theProfilePepId) {
		return itsGPQCModule.getGPQCPeptideInfoByProfilePeptideID(theProfilePepId);
	}

	public boolean isSearchResultsExist_ForGPQC(int theSelectedProfileNo) {
		return itsGPQCModule.isSearchResultsExist_ForGPQC(theSelectedProfileNo);
	}

	public Map getGPQCPercentMatchMap(int theProfileNo, int theProfilePeptideId,
			int theProfileGalmetiaId1, int theProfileGalmetiaId2, String[] theGalmetiaIdArray) {
		return itsGPQCModule.getGPQCPercentMatchMap(theProfileNo,
				theProfilePeptideId, theProfileGalmetiaId1, theProfileGalmetiaId2,
				theGalmetiaIdArray);
	}

	public ResultSet getHighestScoreMSMSResultsRow_GPQC(int theMSMSProfileNo) {
		return itsGPQCModule.getHighestScoreMSMSResultsRow_GPQC(theMSMSProfileNo);
	}

}
