package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.database.GalmetiaOtherInfoModule;
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.glycomics.utility.SearchParameterHTML;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable{

	public String getUserDefAdductCombinationParsableString(){
		String userDefAdductCombinationStrL = "";
		int profileNoL = 0;
		String profileNameL = null;
		
		try{
			// The checks run in a fixed order: profile, sequence, structure, then LC-MS node. The
			// first one that is set decides which parameters are read. The selected tree node is
			// cast to the matching type, so it must agree with ACTIVE_FRAME.
			if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode() != null){
				ProfileTreeNode profileTreeNodeL = (ProfileTreeNode) (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
				//Fetching profileNo and profile name for selected profile
				profileNoL = profileTreeNodeL.getProfileNumber();
				profileNameL = profileTreeNodeL.getProfileName();
				//Fetching the type of search parameters 
				int searchOptionL = getParamType(profileNoL);
				//Fetching the search parameters for database search
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				if(standardSearchParametersL.isUserDefAdductCombinationForSearch() && standardSearchParametersL.getUserDefAdductCombinationData()!=null){
					userDefAdductCombinationStrL=standardSearchParametersL.getUserDefAdductCombinationData().getParseableAdductString();
				}
			}
			else if(getTopFrame().ACTIVE_FRAME.getSequenceTreeNode() != null){
				SequenceTreeNode sequenceTreeNodeL=(SequenceTreeNode) (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
				// Fetching the selected Sequence's Id and its name
				profileNoL = sequenceTreeNodeL.getSequenceNumber();
				profileNameL = sequenceTreeNodeL.getSequenceName();
				//Fetching the  search parameters for sequence	
				SequenceSearchParameter sequenceSearchParameterL = getSeqSearchParameters(profileNoL);
				if(sequenceSearchParameterL.isUserDefAdductCombinationForSearch() && sequenceSearchParameterL.getUserDefAdductCombinationData()!=null){
					userDefAdductCombinationStrL=sequenceSearchParameterL.getUserDefAdductCombinationData().getParseableAdductString();
				}
			}
			else if(getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null){
				StructureTreeNode structureTreeNodeL = getTopFrame().ACTIVE_FRAME.getStructureTreeNode();
				profileNoL = structureTreeNodeL.getStructureNumber();
				profileNameL = structureTreeNodeL.getStructureName();
				//Fetching the type of search parameters
				int searchOptionL = getParamType(profileNoL);
				// Tab index 2 of a structure node reads the sequence search parameters. Any other
				// tab reads the standard parameters.
				if(getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){
					// Fetching the sequence database search parameters.
					SequenceSearchParameter sequenceSearchParameterL = getSearchParametersForStructureSeq(profileNoL);
					if(sequenceSearchParameterL.isUserDefAdductCombinationForSearch() && sequenceSearchParameterL.getUserDefAdductCombinationData()!=null){
						userDefAdductCombinationStrL=sequenceSearchParameterL.getUserDefAdductCombinationData().getParseableAdductString();
					}
				}
				else{
					// Fetching the standard database search parameters for structure node
					StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
					if(standardSearchParametersL.isUserDefAdductCombinationForSearch() && standardSearchParametersL.getUserDefAdductCombinationData()!=null){
						userDefAdductCombinationStrL=standardSearchParametersL.getUserDefAdductCombinationData().getParseableAdductString();
					}
				}
			}
			else if(getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null){
				LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNodeL = (LCMSDataAnalysisTreeNode)(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode());
				profileNoL = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeNumber();
				profileNameL = lcmsDataAnalysisTreeNodeL.getLCMSDataAnalysisNodeName();
				int parentProfileNoL = ManagerFactory.getProfileManager().getParentProfileNo(profileNoL);
				if(parentProfileNoL == 0){
					// Top-level LC-MS node (parent number 0): the profile whose parameters apply
					// is read from column 14 of the row selected in the search results table. A
					// child node keeps its own number. With no row selected, getSelectedRow()
					// gives -1 and the lookup throws, which the catch below turns into an empty
					// result.
					profileNoL = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel().getValueAt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(),14);
				}
				int searchOptionL = getParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = getSearchParameters(profileNoL, searchOptionL);
				if(standardSearchParametersL.isUserDefAdductCombinationForSearch() && standardSearchParametersL.getUserDefAdductCombinationData()!=null){
					userDefAdductCombinationStrL=standardSearchParametersL.getUserDefAdductCombinationData().getParseableAdductString();
				}
			}
		}
		catch(Exception exe){
			// Any failure, including a bad cast, is only logged. The caller then gets the empty
			// string, not null.
			exe.printStackTrace();
		}
		// Empty when no node is active or no user-defined adduct combination is enabled.
		return userDefAdductCombinationStrL;
	}

	/**
	 * Check all high-throughput process status of the current user.
	 * @return the status header sent by the server, or null
	 */
	public String checkAllHTPProcessStatus() {
		
		String statusL = null;
		HttpURLConnection connectionL = null;

		String urlStringL = "";
		urlStringL = parseServerConfigFile();
		// The query string is built from the configured server base plus the servlet path from
		// MSGBundle.
		urlStringL = urlStringL + MSGBundle.getValue("HIGHTHROUGHPUT_SEARCH_STATUS_SERVLET_PATH");
		urlStringL = urlStringL + "?";
		
		// Retrieving product and project values
		ProductInformation prodInfoL = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
		String emailIdL = prodInfoL.getEmailId();
		String actModeL = prodInfoL.getActMode();
		String prodVersionL = prodInfoL.getVersion() + "_" + PApplication.BUILD_VERSION;
		String projectNameL = ManagerFactory.getProjectManager().getProjectInfo().getProjectName();
		// Only the project name is URL-encoded here. The other query values are appended as they
		// are.
		projectNameL = URLEncoder.encode(projectNameL);
		
		// setting values in URL String
		urlStringL = urlStringL + "Runide=" + Application.IS_RUNNING_IDE;
		urlStringL = urlStringL + "&ActMode=" + actModeL;
		urlStringL = urlStringL + "&EmailID=" + emailIdL;
		urlStringL = urlStringL + "&PVersion=" + prodVersionL;
		urlStringL = urlStringL + "&ProjectName=" + projectNameL;
		
		Debug.println(urlStringL);
		try {
			URL url = new URL(urlStringL);

			connectionL = null;

			if (ServerInfo.IS_HTTPS_PROTOCOL) {
				connectionL = (HttpsURLConnection) url.openConnection();
				((HttpsURLConnection)connectionL).setHostnameVerifier(new CustomHostnameVerifier());
			} else {
				connectionL = (HttpURLConnection) url.openConnection();
			}

			// These settings must be made before getHeaderField, which opens the connection.
			// setRequestMethod throws after that point.
			connectionL.setDoOutput(true);
			connectionL.setDoInput(true);
			connectionL.setRequestProperty("Content-Type", "text/xml");
			connectionL.setUseCaches(false);
			connectionL.setRequestMethod("GET");
			
			// Reading the header is what sends the GET request. The server's answer is taken only
			// from the "Status" header, and a missing header leaves null.
			statusL = connectionL.getHeaderField("Status");
			if(statusL != null){
				Debug.println("aStatus " + statusL);
			}
		} catch (Exception theEx) {
			theEx.printStackTrace();
		}
		
		return statusL;
	}
	
	/**
	 * These lookups pass straight to GalmetiaOtherInfoModule by galmetia ID.
	 */
	public String getA_Glyca(int galmetiaId) {
		return galmetiaOtherInfoModule.getA_Glyca_FromGalmetia_OtherInfo(galmetiaId);

	}

	public String getBio_Source(int galmetiaId) {
		return galmetiaOtherInfoModule.getBio_Source_FromGalmetia_OtherInfo(galmetiaId);
	}
	
	public String getGalmetiaDatabaseName(int galmetiaId) {
		return galmetiaOtherInfoModule.getGalmetiaDatabaseName(galmetiaId);
	}
	
	// Generate search parameter file 
	public void writeSearchParameterHTMLFile(File file, StandardSearchParameters standardSearchParameters, int paramType){
		int searchTypeL =-1;
		int profileNoL = -1;
		String pathL = file.getPath();
		// Nothing is written unless the selected node is a profile node. The given file is used
		// only for its path.
		if (getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
			try {
				//Constructing the path under which the file to be saved
				pathL = getSearchaParameterFilePath(pathL);
				// The writer is closed only when the report is written without error. An exception
				// is logged and leaves the file open.
				BufferedWriter fileWriterL = new BufferedWriter(new FileWriter(new File(pathL)));
				profileNoL = ((ProfileTreeNode) getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
				searchTypeL = ManagerFactory.getProfileManager().getResultParamType(profileNoL);
				StandardSearchParameters standardSearchParametersL = standardSearchParameters;
				// Fetching profileName for selected profileNo
				String profileNameL = ManagerFactory.getProfileManager().getFormattedProfileNameWithBracket(profileNoL);
				// Fetching the selected reducing terminal string
				String reducingTerminalStringL = standardSearchParametersL.getSelectedReducingTerString();
				
				SearchParameterHTML searchParameterHtmlL = new SearchParameterHTML(MenuBundle.getValue("SEARCH_PARAMETERS"),
						standardSearchParametersL, profileNameL, reducingTerminalStringL, false, profileNoL, paramType, null);
				StringBuffer stringBufferL = searchParameterHtmlL.createReport();
				fileWriterL.write(stringBufferL.toString());
				fileWriterL.flush();
				fileWriterL.close();
			} catch (Exception exe) {
				exe.printStackTrace();
			}
		} 
	}
	
	// Generate file path for search parameters
	public String getSearchaParameterFilePath(String theOutputFilePath){
		// Drops everything from the last dot onward, e.g. "out/run1.xls" becomes
		// "out/run1_SearchParameters.html". A path with no dot makes lastIndexOf return -1 and
		// substring throw.
		theOutputFilePath = theOutputFilePath.substring(0,theOutputFilePath.lastIndexOf("."));
		theOutputFilePath = theOutputFilePath + "_SearchParameters.html";
		return theOutputFilePath;
	}
	
	
	private void sendHTPFeedBackToServer(String url, String feedbackMsg) {
			try {
				// The feedback text is encoded and appended with "&", so the given url must
				// already hold a query string.
				String urlStringL = url + "&loadingfeedback="+ URLEncoder.encode(feedbackMsg);
				URL urlL = new URL(urlStringL);
				HttpURLConnection connectionL= null;

				if (ServerInfo.IS_HTTPS_PROTOCOL) {
					connectionL = (HttpsURLConnection) urlL.openConnection();
					((HttpsURLConnection)connectionL).setHostnameVerifier(new CustomHostnameVerifier());
				} else {
					connectionL = (HttpURLConnection) urlL.openConnection();
				}
				
				connectionL.setDoOutput(true);
				connectionL.setDoInput(true);
				connectionL.setRequestProperty("Content-Type", "text/xml");
				connectionL.setUseCaches(false);
				connectionL.setRequestMethod("GET");
				
				// The request is sent here. The status is only logged; nothing is returned or
				// retried.
				if(connectionL.getHeaderField("Status") != null){
					Debug.println(urlStringL + "\nFeedBack Status: " + connectionL.getHeaderField("Status"));
				}
					 
			} catch (MalformedURLException theEx) {
				theEx.printStackTrace();
			} catch (ProtocolException theEx) {
				theEx.printStackTrace();
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}
	
	}
	
	/**
	 * This method is used for making data from annotated peak list tables and
	 * stored as vector of vector of data fetched from annotated peak list tables
	 * later used for storing in html form for result report
	 * @param profileNo - profile number
	 * @param galmetiaProfileNoL - galmetia profile node no
	 * @param theStandardSearchParameters - search parameters of the node
	 * @param fragmentMatchType - 1 to keep only the matched rows
	 * @return map of adduct flag and annotated peak list
	 */
	public Map getAnnotationDataForReport(int profileNo, int galmetiaProfileNoL, StandardSearchParameters theStandardSearchParameters, int fragmentMatchType) {

		// defining the local variables
		int profileGalmetiaNumberL = 0;
		int chainIdL = 0;
		List msProfileDataListL = null;
		Map resultMapL = new HashMap();
		Vector matchedDataVectorL = null;
		Vector dataVectorL = null;
		boolean isUserDefAdductCombinationSelectedForSelectedNode;
		StandardSearchParameters standardSearchParametersL = theStandardSearchParameters;

		// With null parameters the map comes back empty, with neither the adduct flag nor the peak
		// list.
		if(standardSearchParametersL != null)
			isUserDefAdductCombinationSelectedForSelectedNode= standardSearchParametersL.isUserDefAdductCombinationForSearch();
		else
			isUserDefAdductCombinationSelectedForSelectedNode= false;

		if(standardSearchParametersL != null) {
			profileGalmetiaNumberL = galmetiaProfileNoL;
			FragmentInfoDetail fragmentInfoDetailObjL = getFragmentInfoDetailObj(profileGalmetiaNumberL);
			MSAnnotationPanel msAnnotationPanelL = null;
			List listOfChainIdL = getMSnChainIDDetails(profileGalmetiaNumberL);
			if(listOfChainIdL != null && !listOfChainIdL.isEmpty()) {
				// The last chain ID in the list is the one used. It stays 0 when there are none.
				chainIdL = (Integer) listOfChainIdL.get(listOfChainIdL.size() - 1);
			}
			msProfileDataListL = ManagerFactory.getProfileManager().getMSProfileDataList(profileNo);
			msAnnotationPanelL = new MSAnnotationPanel(msProfileDataListL, fragmentInfoDetailObjL, getTopFrame(), profileGalmetiaNumberL, 0, chainIdL, isUserDefAdductCombinationSelectedForSelectedNode, true, profileNo, profileGalmetiaNumberL);
			// The adduct flag comes from the panel, not from the parameters, and is always put
			// under MS_ANNOTATION_ADDUCT_COL.
			if(msAnnotationPanelL.getIsUserDefinedAdductSelected()) {
				resultMapL.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), true);
			}
			else {
				resultMapL.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), false);
			}
			dataVectorL = msAnnotationPanelL.updateAnnotatedPeakListContents(profileNo);
			// Type 1 keeps only matched rows and returns at once. Any other value keeps all rows.
			if(fragmentMatchType == 1){
				matchedDataVectorL = new Vector();
				for(int i=0;i<dataVectorL.size(); i++){
					Vector rowDataVectorL = (Vector) dataVectorL.get(i);
					// Only matched rows carry HTML markup in column 4, so a "<html>" prefix is the
					// match test. Every row must hold a String there, or the cast throws.
					if( ((String)rowDataVectorL.get(4)).startsWith("<html>")){
						matchedDataVectorL.add(rowDataVectorL);
					}
				}
				resultMapL.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"),matchedDataVectorL );
				return resultMapL;
			}
			resultMapL.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), dataVectorL);
		}
		return resultMapL;
	}
	
	/**
	 * This method is used for getting the fragment details, which could be used
	 * for drawing the fragmented structure in independent frame
	 * @param profileId - profile number
	 * @param galmetiaNumber - galmetia number
	 * @return * fragment info details
	 */
	public FragmentInfoDetail getGalmetiaFragmnetInfoDetails(int profileId, int galmetiaNumber){
		//Declaring the local variable
		FragmentInfoDetail fragmentInfoDetailL = null;
		String outputFilePathL = System.getProperty("user.dir") + System.getProperty("file.separator") +
			Utility.getTempFolderString() + System.getProperty("file.separator") +  FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
		// With a stored detail object, the local fragment search service is queried. Otherwise the
		// report method is called with the galmetia's ID.
		FragmentInfoDetail objL = getFragmentInfoDetailObj(galmetiaNumber);
		String simUrlL = "";
		try {
			// If the URL lookup fails, simUrlL stays empty and the URL constructor in execute
			// throws, which is logged. getFragInfo then returns a new empty FragmentInfoDetail,
			// not null.
			simUrlL = getTopFrame().getServerInfoObj().getLocalFragSearchURL();
		} catch(Exception theEx) {
			theEx.printStackTrace();
		}

		if (objL != null) {
			try{
				// The error flag is cleared before each local fetch.
				getTopFrame().setErrorFlag(false);
				SGFetchLocalResults  resultsL = new SGFetchLocalResults(simUrlL, outputFilePathL,objL);
				resultsL.execute();
				fragmentInfoDetailL = resultsL.getFragInfo();
			}catch(Exception theEx){
				theEx.printStackTrace();
			}
		}
		else{
			String galmetiaId = galmetiaInfoModule.getGalmetiaID(galmetiaNumber);
			fragmentInfoDetailL = getFragmentInfoDetailofGalmetiaForReport(profileId, galmetiaId, galmetiaNumber, 1, 1, 1, 1, 1, true);
		}
		return fragmentInfoDetailL;
	}
	
	/**
	 * Class for getting fragmentation details for local fragment search
	 */
	class SGFetchLocalResults{

		/**
		 * Starts as an empty object, so a failed fetch still yields a non-null result.
		 */
		FragmentInfoDetail itsFragInfoDetails = new FragmentInfoDetail();
		String itsSimUrl ;
		String itsOutputFilePath;
		FragmentInfoDetail itsFragInfoDetailObj;
		
		public SGFetchLocalResults(String simUrl, String outputFilePath, FragmentInfoDetail obj){
			itsSimUrl = simUrl;
			itsOutputFilePath = outputFilePath;
			itsFragInfoDetailObj = obj;
		}
		
		/**
		 * Makes connection and parses the fetched fragment result
		 */
		private void execute(){

			// Open a connection to the URL, get the input
			// stream and start parsing the xml response.
			try{
				URL urlL = new URL(itsSimUrl);
				URLConnection conL = urlL.openConnection();
				InputStream inputL = conL.getInputStream();
				// An empty response falls back to the detail object passed in. A content length of
				// -1 (unknown) still goes to the parser.
				if(conL.getContentLength() == 0) {
					//No fragment search response, so the given fragment info details are used
					itsFragInfoDetails = itsFragInfoDetailObj;
				} else {
					//Parsing the response for creating fragment info details object
					FragmentParser fragmentParserObjL = new FragmentParser();
					try {
						// If parsing throws, the previous (empty) detail object stays in place.
						itsFragInfoDetails = fragmentParserObjL.parse(inputL);
					} catch(Exception theEx) {
						theEx.printStackTrace();
					}
					if(fragmentParserObjL.getIsError()) {
						String errorMsgL = fragmentParserObjL.getErrorMsg();
						// Only this message gets a panel with a hyperlink. Any other error message
						// is used as an MSGBundle key.
						if(errorMsgL.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
							JPanel msgPanelL = getHyperLinkLbl(errorMsgL);
							JOptionPane.showMessageDialog(getTopFrame(), msgPanelL,PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(getTopFrame(), MSGBundle.getValue(errorMsgL), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
						}
					}
				}
			}catch(Exception theE){
				theE.printStackTrace();
			}
		}//close for execute
		
		public FragmentInfoDetail getFragInfo(){
			return itsFragInfoDetails;
		}
	}//close for class SGFetchLocalResults
	
	/**
	 * Filled in by Spring field injection, so these are null on instances made with new.
	 */
	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;
	@Autowired
	private GalmetiaOtherInfoModule galmetiaOtherInfoModule;
}
