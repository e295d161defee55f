package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.SearchParameterHTML;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Manages galmetia search data for the top frame: high-throughput search status checks against the
 * server, the configuration map file, and report data built from the stored search parameters.
 */
public class GalmetiaManager extends AbstractManager implements Runnable{
    private GalmetiaModule itsGalmetiaModule;
    
    private String itsServerConfigStr = null;
    
   
	/**
	 * With isOnLaunch true, no error dialog is shown when there are no high-throughput processes;
	 * the method just returns quietly. Otherwise that case is reported to the user.
	 */
	public void checkForAllProcessStatus(boolean isOnLaunch){
		boolean isAnyProcess = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).isHTPProcessExists();
		if(!isOnLaunch && !isAnyProcess){
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_HTP_SERACH"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);	
			return;
		}
		
		if (isAnyProcess){
			String aURLStr = "";
			// Uses the cached server base URL when present and only parses the config file when it
			// is null. The version path is appended after either choice.
			if(itsServerConfigStr == null)
				aURLStr = parseServerConfigFile();
			else
				aURLStr = itsServerConfigStr;
			aURLStr += MSGBundle.getValue("DB_VERSION_URL");
					
			// The connection is verified before any dialog or thread is created, so on failure the
			// cursor is reset and the method returns with nothing started.
			boolean isConnected = ConnectionManager.verifyConnection(aURLStr, itsTopFrame);
			if(!isConnected){
				itsTopFrame.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"),PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);	
				return;	
			}
			final SGProgressBarDlg aSGDlg = new SGProgressBarDlg(itsTopFrame,MenuBundle.getValue("HTP_SEARCH_STATUS"),MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
			// The status check itself always runs on the event dispatch thread
			Thread aThread = new Thread(){
				@Override
				public void run(){	
					// The worker thread only hands the status work to the event dispatch thread,
					// so the profile module and dialog are always touched on that thread. The
					// thread is started before showDlg so the queued work can run while the dialog
					// is up.
					if(!SwingUtilities.isEventDispatchThread()){
						SwingUtilities.invokeLater(new Runnable(){
							@Override
							public void run(){
								List aListOfProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getHTPProcessDataList();
								checkForAllProcessStatus(aSGDlg, aListOfProfileNo);
							}
						});
					}else{
						List aListOfProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getHTPProcessDataList();
						checkForAllProcessStatus(aSGDlg, aListOfProfileNo);
					}
				}
			};
			aThread.start();
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("RETRIEVING_HTP_SEARCH_STATUS"));
			aSGDlg.showDlg();
			// Runs only once showDlg returns, so the status bar shows the retrieving text for as
			// long as the dialog is open.
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		} 
	}
    
	/**
	 * The in-memory configuration map is the source of truth. The file is deleted and then
	 * rewritten in full from the map, one "key=value" line per entry, so every call writes out
	 * every key.
	 */
	public void updateConfigDataMapFile(String theKey, String theValue){
		File aCnfFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + 
	    			FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + 
	    			FileBundle.getValue("CNF_FILES_PATH"));	
	    
	    if(aCnfFile.exists()){
	    	aCnfFile.delete();
	    }
	    
	    try{
	    	// The map is updated before the file is written, so if writing fails the new value
	    	// stays in memory even though the file was already deleted.
	    	PApplication.CONFIGURATION_DATA_MAP.put(theKey, theValue);
	        
	    	FileWriter aFr = new FileWriter(new File(aCnfFile.getPath()));
	        BufferedWriter aOut = new BufferedWriter(aFr);
	        
	        Iterator aIterator = PApplication.CONFIGURATION_DATA_MAP.keySet().iterator();
			
	        while (aIterator.hasNext()) {
	        	String aKey = (String)aIterator.next();	        	
	        	aOut.write(aKey + "=" + PApplication.CONFIGURATION_DATA_MAP.get(aKey) + "\n" );	        	
	        }
	        
	        aOut.flush();
	        aOut.close();
	    }catch(Exception theE){
	    	theE.printStackTrace();
	    }	 	    
	}

	/**
	 * Returns the parseable adduct string for whichever tree node type is active. Profile,
	 * sequence, structure and LCMS analysis nodes are checked in that order, and the first
	 * non-null one wins. An empty string is returned when no node matches, when the user-defined
	 * adduct flag is off, when the adduct data is null, or when any exception is caught.
	 */
	public String getUserDefAdductCombinationParsableString(){
    	String aUserDefAdductCombinationStr = "";
    	int aProfileNo = 0;
        String aProfileName = null;
    	StandardSearchParameters aStandardSearchParameters = null;
    	SequenceSearchParameter aSequenceSearchParameter  = null;
    	int aSearchOption ;

    	try{
    		if(TopFrame.ACTIVE_FRAME.getProfileTreeNode()!=null){
        	   ProfileTreeNode aProfileTreeNode = ((ProfileTreeNode)(itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode());            	   
        	   aProfileNo = aProfileTreeNode.getProfileNumber();
        	   aProfileName = aProfileTreeNode.getProfileName();
        	   
        	   aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
        	   aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,aSearchOption);               
        	   
        	   if(aStandardSearchParameters.isUserDefAdductCombinationForSearch() && aStandardSearchParameters.getUserDefAdductCombinationData() != null){
        		   aUserDefAdductCombinationStr = aStandardSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();
        		 
        	   } 
    		}else if(TopFrame.ACTIVE_FRAME.getSequenceTreeNode()!= null){
    			
        		SequenceTreeNode aSequenceTreeNode = ((SequenceTreeNode)(itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
        		aProfileNo = aSequenceTreeNode.getSequenceNumber();
        		aProfileName = aSequenceTreeNode.getSequenceName();
        		
        		aSequenceSearchParameter = itsGalmetiaModule.getSeqSearchParameters(aProfileNo);        		
	     		
        		if(aSequenceSearchParameter.isUserDefAdductCombinationForSearch() && aSequenceSearchParameter.getUserDefAdductCombinationData() != null){
	     		
        			aUserDefAdductCombinationStr = aSequenceSearchParameter.getUserDefAdductCombinationData().getParseableAdductString();
	    		}
    		}else if(TopFrame.ACTIVE_FRAME.getStructureTreeNode()!= null){
        			StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
            		aProfileNo = aStructureTreeNode.getStructureNumber();
        			aProfileName = aStructureTreeNode.getStructureName();
        			aSearchOption = itsGalmetiaModule.getParamType(aProfileNo); 
            		// When tab index 2 is selected on a structure node, the sequence-style
            		// parameters for the structure are read; any other tab reads the standard
            		// parameters.
            		if(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){
    	     		aSequenceSearchParameter = itsGalmetiaModule.getSearchParametersForStructureSeq(aProfileNo);
    	     		
    	     		if(aSequenceSearchParameter.isUserDefAdductCombinationForSearch() && aSequenceSearchParameter.getUserDefAdductCombinationData() != null){
    	     		
    	     			aUserDefAdductCombinationStr = aSequenceSearchParameter.getUserDefAdductCombinationData().getParseableAdductString();
    	     		}	            			
            		}else{
            			aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,aSearchOption);
	    	     		
	    	     		if(aStandardSearchParameters.isUserDefAdductCombinationForSearch() && aStandardSearchParameters.getUserDefAdductCombinationData() != null){
	    	     				    	     		
	    	     			aUserDefAdductCombinationStr = aStandardSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();	    	     		
	    	     		}	   	     					
            		}    
    		} else if(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode()!= null){ 			
    			LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)(itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
		  		aProfileNo = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber(); 
		  		aProfileName = aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName();
		  		int aParentProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aProfileNo); 
		  		// A parent profile number of 0 means there is no parent. In that case the profile
		  		// number is read from column 11 of the selected row in the LCMS results table.
		  		if(aParentProfileNo == 0){
		  			// Without a parent profile, take the profile number from the selected results row
		  			aProfileNo = (Integer)TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getValueAt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(),11);
			    }
        					
					aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);	
					aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo,aSearchOption); 
					if(aStandardSearchParameters.isUserDefAdductCombinationForSearch() && aStandardSearchParameters.getUserDefAdductCombinationData() != null){
				           	        		   		 
		        		   aUserDefAdductCombinationStr = aStandardSearchParameters.getUserDefAdductCombinationData().getParseableAdductString();
		          }	
    		}
    		
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	return aUserDefAdductCombinationStr;
    }
    
	
	/**
	 * Returns the "Status" response header from the high-throughput status servlet. It returns
	 * null when the header is absent or when any exception is caught.
	 */
	public String checkAllHTPProcessStatus(){
    	String aStatus = null;
    	String aURLStr = "";
		aURLStr = itsTopFrame.getGalmetiaManager().parseServerConfigFile();
		
		aURLStr += MSGBundle.getValue("HIGHTHROUGHPUT_SEARCH_STATUS_SERVLET_PATH");
		aURLStr += "?";
		ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
		String aEmailId = aProdInfo.getEmailId();
		String aActMode = aProdInfo.getActMode();     		

		String aProdVersion = aProdInfo.getVersion() + "_" + PApplication.BUILD_VERSION;	
		String aProjectName = itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
		// Only the project name is URL-encoded here. The single-argument URLEncoder.encode uses
		// the platform default encoding.
		aProjectName = URLEncoder.encode(aProjectName);
		
		// Example of the query that follows "?":
		// "Runide=false&ActMode=...&EmailID=...&PVersion=<version>_<build>&ProjectName=...".
		aURLStr += "Runide=" + Application.IS_RUNNING_IDE + 
				   "&ActMode=" + aActMode + "&EmailID=" + aEmailId + "&PVersion=" + aProdVersion +
				   "&ProjectName="+aProjectName;
		Debug.println(aURLStr);
		try{
			URL url = new URL(aURLStr);
	        HttpURLConnection aConnection = null;
	        
	        if(ServerInfo.IS_HTTPS_PROTOCOL){
	        	aConnection = (HttpsURLConnection)url.openConnection();
	        	((HttpsURLConnection)aConnection).setHostnameVerifier(new CustomHostnameVerifier());
	        }else
	        	aConnection = (HttpURLConnection)url.openConnection();
	        
	        aConnection.setDoOutput(true);
	        aConnection.setDoInput(true);
	        aConnection.setRequestProperty("Content-Type", "text/xml");
			aConnection.setUseCaches(false);
			aConnection.setRequestMethod("GET");
	        			
			// Reading a header field is what actually opens the connection and sends the GET. All
			// the request settings above must therefore come before this line.
			aStatus = aConnection.getHeaderField("Status");
			if(aStatus != null){
				Debug.println("aStatus "+aStatus);
			}
		}catch(Exception theEx){theEx.printStackTrace();}
		
		return aStatus;
	}
	
	
	
	public String getA_Glyca(int theGalmetiaID){
		
		return itsGalmetiaModule.getA_Glyca_FromGalmetia_OtherInfo(theGalmetiaID);
	}
	
	
	public String getBio_Source(int theGalmetiaID){
		
		return itsGalmetiaModule.getBio_Source_FromGalmetia_OtherInfo(theGalmetiaID);
	}
	
	
	
	
	/**
	 * Writes an HTML file only when the selected tree node is a profile node; for any other
	 * selection nothing is written. The profile number and result parameter type are read, but the
	 * report itself is built from the passed parameters and theParamType.
	 */
	public void writeSearchParameterHTMLFile(File theFile, StandardSearchParameters theStandardSearchParameters, int theParamType)
	{
		int aSearchType = -1;
		int aProfileNo = -1;
		String aPath = theFile.getPath();
		if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
		{
			try
			{
				aPath = getSearchaParameterFilePath(aPath);
				BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(new File(aPath)));
				aProfileNo = ((ProfileTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
				aSearchType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo);
				StandardSearchParameters aStandardSearchParameters = theStandardSearchParameters;
				String aProfileName = itsTopFrame.getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);			
				String aReducingTerminalString = aStandardSearchParameters.getSelectedReducingTerString() ;
				SearchParameterHTML aSearchParameterHTML = new SearchParameterHTML(itsTopFrame,MenuBundle.getValue("SEARCH_PARAMETERS"),aStandardSearchParameters,aProfileName,aReducingTerminalString,false,theParamType);		
				StringBuffer aStringBuffer = aSearchParameterHTML.createReport();
				aFileWriter.write(aStringBuffer.toString());
				aFileWriter.flush();
				aFileWriter.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * Replaces everything from the last dot onward. For example, "out/run.1/report.csv" becomes
	 * "out/run.1/report_SearchParameters.html". The path must contain a dot, because lastIndexOf
	 * returns -1 otherwise and substring throws.
	 */
	public String getSearchaParameterFilePath(String theOutputFilePath) {
		
		theOutputFilePath = theOutputFilePath.substring(0, theOutputFilePath.lastIndexOf("."));
		
		theOutputFilePath += "_SearchParameters.html";
		
		return theOutputFilePath;
	}
	
	
	
	/**
	 * theURL must already carry a query string, because the feedback is appended with "&" and not
	 * "?". Failures are only printed, never reported to the caller.
	 */
	private void sendHTPFeedBackToServer(String theURL, String theFeedbackMsg){
		try{
			String aURL = theURL + "&loadingfeedback=" + URLEncoder.encode(theFeedbackMsg);
			URL url = new URL(aURL);
	        HttpURLConnection aConnection = null;
	        
	        if(ServerInfo.IS_HTTPS_PROTOCOL){
	        	aConnection = (HttpsURLConnection)url.openConnection();
	        	((HttpsURLConnection)aConnection).setHostnameVerifier(new CustomHostnameVerifier());
	        }else
	        	aConnection = (HttpURLConnection)url.openConnection();
	        
	        aConnection.setDoOutput(true);
	        aConnection.setDoInput(true);
	        aConnection.setRequestProperty("Content-Type", "text/xml");
			aConnection.setUseCaches(false);
			aConnection.setRequestMethod("GET");
	        			
			// As in the status check, reading the header triggers the request. It is read a second
			// time only for the debug output.
			if(aConnection.getHeaderField("Status") != null){
				Debug.println(aURL +"\nFeedBack Status: "+aConnection.getHeaderField("Status"));
			}
		}catch(MalformedURLException theEx){theEx.printStackTrace();}
		catch(ProtocolException theEx){theEx.printStackTrace();}
		catch(Exception theEx){theEx.printStackTrace();}
	}
	
	
	
	/**
	 * Builds the annotated peak list of a profile galmetia for reporting.
	 * 
	 * @param theProfileNo
	 * @param theGalmetiaProfileNo
	 * @param theStandardSearchParameters
	 * @param theFragmentMatchType 1 keeps only the matched rows
	 * @return map with the adduct column flag and the annotated peak list
	 */
	public Map getAnnotationDataForReport(int theProfileNo,int theGalmetiaProfileNo, StandardSearchParameters theStandardSearchParameters,int theFragmentMatchType){
		
		int aProfileGalmetiaNumber = 0;
		int aChainID = 0;
		List aMSProfileDataList = null; 
		Map aResultMap = new HashMap();
		Vector aMatchedDataVector = null;
		Vector aDataVector = null;
		StandardSearchParameters aStandardSearchParameters = theStandardSearchParameters;
		
		boolean itsIsUserDefAdductCombinationSelected_ForSelectedNode;
		// A null parameter object disables the user-defined adduct flag and skips all annotation
		// work, so the method returns an empty map.
		if(aStandardSearchParameters != null){
			itsIsUserDefAdductCombinationSelected_ForSelectedNode = aStandardSearchParameters.isUserDefAdductCombinationForSearch();
		}else{
			itsIsUserDefAdductCombinationSelected_ForSelectedNode = false;
		}
		
		
		if(aStandardSearchParameters != null){
			aProfileGalmetiaNumber = theGalmetiaProfileNo;
			FragmentInfoDetail aObj = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(aProfileGalmetiaNumber);
	        MSAnnotationPanel itsMSAnnotationPanel=null;
			List aListOfChainID = itsTopFrame.getGalmetiaModule().getMSnChainIDDetails(aProfileGalmetiaNumber);
			
			// When several MSn chain IDs exist, only the last one in the list is used; with none,
			// the chain ID stays 0.
			if(aListOfChainID != null && !aListOfChainID.isEmpty()){
				aChainID = (Integer)aListOfChainID.get(aListOfChainID.size()-1);
			}
			
			aMSProfileDataList = itsTopFrame.getProfileManager().getMSProfileDataList(theProfileNo);
			int aIndex = 0;


	        itsMSAnnotationPanel=new MSAnnotationPanel(aMSProfileDataList,aObj,itsTopFrame, aProfileGalmetiaNumber, aIndex, 
	        		aChainID,itsIsUserDefAdductCombinationSelected_ForSelectedNode,true,theProfileNo,aProfileGalmetiaNumber);
	       
	        // The adduct column flag is taken from the panel rather than from the search
	        // parameters, and it is always put into the map whenever parameters are given.
	        if(itsMSAnnotationPanel.getIsUserDefinedAdductSelected()){
	        	aResultMap.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), true);
	        }else{
	        	aResultMap.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), false);
	        }
	        
			aDataVector = itsMSAnnotationPanel.updateAnnotatedPeakListContents(theProfileNo);
			
			// With type 1, only rows whose column 4 is a String starting with "<html>" are kept.
			// Any other value returns every row unfiltered.
			if(theFragmentMatchType ==1){
				aMatchedDataVector = new Vector();
				Vector aRowDataVector;
				for(int i = 0; i< aDataVector.size(); i++){
					aRowDataVector  = (Vector)aDataVector.get(i);
					// Matched rows carry HTML-formatted text in column 4
					if(((String)(aRowDataVector.get(4))).startsWith("<html>")){
						aMatchedDataVector.add(aRowDataVector);
					}
				}
				
				aResultMap.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), aMatchedDataVector);
			}else{
				aResultMap.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), aDataVector);
			}

		}
		
		return aResultMap;
	}
	
	

}
