package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.GPQCGlycoPeptideFragmentGenerator;
import com.braderen.glycomics.control.TxtBuilder;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.FileCompresser;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import org.springframework.stereotype.Service;

@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable
{
	//Progress Dialog
	private SGProgressBarDlg 		sgProgressBarDlg = null;
	
	public Map getGPQAAnnotationReportData(final int profileGalmetiaId1, final int profileGalmetiaId2 ,final int profilePeptideId , final int profileNo , GPQCPeptideInfo gpqcPepInfo , StandardSearchParameters theSearchParameters , int theFragmentMatchType) 
	{
		List profileGalmetiaIdListL			= new ArrayList();
		Map msAnnotationMapL				= new HashMap();
		FragmentInfoDetail[] fragmentInfoDetailL = null;
		Map ntermFragInfoL					= null;
		Map ctermFragInfoL					= null;
		Vector matchedDataVectorL			= null;
		Vector glyPepFragInfoL				= null;
		Vector dataVectorL					= null;
		
		boolean isFragmentsExist			= true;
		boolean isFragExists				= false;
		boolean isPeptideIsGlycoPeptide		= false;
		
			if(profileGalmetiaId1 != -1)
				profileGalmetiaIdListL.add(profileGalmetiaId1);
			if(profileGalmetiaId2 != -1)
				profileGalmetiaIdListL.add(profileGalmetiaId2);
			
			if(profileGalmetiaIdListL.size()>0)
			{
				isFragExists = ManagerFactory.getGlycopeptideManager().isFragmentResultExist(profileGalmetiaIdListL, profilePeptideId);
			}
			else
			{
				// With no profile glycans the peptide is handled as a bare peptide: every site
				// later gets an empty placeholder fragment info, and the server fetch is skipped.
				isPeptideIsGlycoPeptide = true; 
			}
			
			String outputFilePathL=new StringBuilder()
							   .append(System.getProperty("user.dir"))
							   .append(System.getProperty("file.separator"))
							   .append(Utility.getTempFolderString())
							   .append(System.getProperty("file.separator"))
							   .append(FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE")).toString();
			
			final String pepSeqL = gpqcPepInfo.getSequence();
			final double pepMassL=gpqcPepInfo.getPeptideMass();
			final List profileGlyIdListL = profileGalmetiaIdListL;
				
			//Getting all the gSites from list of gSites
			final List gsiteListL = ManagerFactory.getGPQCManager().getGSiteList(profilePeptideId);
			final int[]  gsiteArrL 							= new int[gsiteListL.size()];
			StructureInfoDetail[] 			structInfoL 	= new StructureInfoDetail[gsiteListL.size()];
			double[] 						glyMassArrayL 	= new double[gsiteListL.size()];
			String[] 						galmetiaIdArrayL 	= new String[gsiteListL.size()];
			int[] 							searchResultItemIdArrL = new int[gsiteListL.size()];

			try
			{
				for (int i = 0; i < gsiteListL.size(); i++)
				{
					if(!profileGlyIdListL.isEmpty()){
						// When profile glycans exist, the galmetia at index i is paired with the
						// glycosylation site at index i, so the galmetia list must hold at least as
						// many entries as there are sites.
						structInfoL[i] = getGalmetiaStructureInfo(((Integer)profileGlyIdListL.get(i)).intValue());
						glyMassArrayL[i] = getGalmetiaMass((Integer)profileGlyIdListL.get(i));
						galmetiaIdArrayL[i] = getGalmetiaID(((Integer)profileGlyIdListL.get(i)).intValue());
						searchResultItemIdArrL[i] =((Integer)profileGlyIdListL.get(i)).intValue();
					}else{
						// When there are no glycans, each site gets neutral values: no structure,
						// mass 0.0, empty id and search item -1. Item -1 is skipped by the server
						// lookup.
						structInfoL[i] = null;
						glyMassArrayL[i] = 0.0d;
						galmetiaIdArrayL[i] ="";
						searchResultItemIdArrL[i] = -1;
					}
					// The site value is turned into text and parsed back, so each element's string
					// form must be a plain integer.
					gsiteArrL[i] = Integer.parseInt(""+gsiteListL.get(i));
				}
				FragmentInfoDetail[] infoArrayL = ManagerFactory.getGPQCManager().getGalmetiaFragInfoFromLocalDB(profileGlyIdListL,1,1,1,1);
				for (int i = 0; i < infoArrayL.length; i++)
				{
					// One missing local entry is enough to mark the whole set as absent. execute()
					// then fetches every galmetia again through getGalmetiaFragmentsFromServer.
					if(infoArrayL[i] == null)
					{
						isFragmentsExist=false;
						break;
					}
				}
				
				if(isPeptideIsGlycoPeptide)
				{
					// This replaces the array read from the local database with one empty
					// FragmentInfoDetail per site. It forces isFragmentsExist to true, so
					// execute() never asks the server for galmetia fragments when there is no
					// galmetia.
					infoArrayL = new FragmentInfoDetail[gsiteArrL.length];
							
					for(int i =0 ; i < gsiteArrL.length ; i++)
					{
						infoArrayL[i] = new FragmentInfoDetail();
						isFragmentsExist =true;
					}							
				}
				
				//Check whether UDA is selected for the peptide
				boolean isUserDefAdductCombinationSelectedForSelectedNodeL = false;
				if(theSearchParameters != null)
				{
					isUserDefAdductCombinationSelectedForSelectedNodeL = theSearchParameters.isUserDefAdductCombinationForSearch();
				}
				String simUrlL = getTopFrame().getServerInfoObj().getLocalFragSearchURL();
				
				GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport resultsL = 
					new GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport( simUrlL,
																				outputFilePathL,
																				infoArrayL,
																				sgProgressBarDlg,
																				pepSeqL,
																				glyMassArrayL,
																				gsiteArrL,
																				galmetiaIdArrayL,
																				profileGalmetiaIdListL,
																				isFragmentsExist,
																				getTopFrame(),
																				theSearchParameters,
																				pepMassL,
				 																1,
																				1,
																				1,
																				1, 1, profileNo, gpqcPepInfo);
				resultsL.execute();
				
				//Fetching all data required to populate panel
				fragmentInfoDetailL = new FragmentInfoDetail[infoArrayL.length];
				fragmentInfoDetailL = resultsL.getGalmetiaFragInfoArray();
				
				glyPepFragInfoL = resultsL.getGlycoPeptideFragInfo();
				ntermFragInfoL	= resultsL.getNTermPeptideFragInfo();
				ctermFragInfoL	= resultsL.getCTermPeptideFragInfo();
				
				List msProfileDataListL	= ManagerFactory.getProfileManager().getMSProfileDataList(profileNo);
				String[] galmetiaSeqArrL = getGalmetiaSequences(profileGlyIdListL);
				 
				MSAnnotationPanel msAnnotationPanelL = 
					new MSAnnotationPanel(msProfileDataListL,fragmentInfoDetailL,ntermFragInfoL,ctermFragInfoL,
										glyPepFragInfoL,getTopFrame(), profileGlyIdListL, galmetiaIdArrayL,
										gsiteArrL, glyMassArrayL, galmetiaSeqArrL, pepSeqL, true, isUserDefAdductCombinationSelectedForSelectedNodeL,
										profileNo, profilePeptideId, theSearchParameters, pepMassL,true);
				
				if(msAnnotationPanelL.getIsUserDefinedAdductSelected())
				{
					msAnnotationMapL.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), true);
				}
				else
				{
					msAnnotationMapL.put(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"), false);
				}
								
				dataVectorL = msAnnotationPanelL.getTableModel().getDataVector();
			
				//Only the matched rows are reported
				if(theFragmentMatchType == 1)
				{
					matchedDataVectorL = new Vector();
					for(int i=0; i<dataVectorL.size(); i++)
					{
						Vector rowDataVectorL = (Vector)dataVectorL.get(i);
						
						// A matched peak is recognised only by column 4 of its row starting with
						// "<html>". If the panel changes that column's index or markup, the filter
						// silently reports nothing.
						if(((String)rowDataVectorL.get(4)).startsWith("<html>"))
						{
							matchedDataVectorL.add(rowDataVectorL);	
						}
					}
						
					msAnnotationMapL.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), matchedDataVectorL);
					// In match type 1 only the filtered rows are stored under the peak-list key.
					// Any other value reports every row of the table.
					return msAnnotationMapL;
				}
				
				msAnnotationMapL.put(MenuBundle.getValue("ANNOTATED_PEAKLIST"), dataVectorL);	
				
				return msAnnotationMapL;
				
			}
			catch(Exception theE)
			{
				theE.printStackTrace();
			}
		// Any exception in the lookup or the panel build makes the whole report null rather than a
		// partial map, so callers must check for null.
		return null;
	}
	
	public class GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport
	{
		FragmentInfoDetail[] 					itsFragmInfoDetail ;
		
		SGProgressBarDlg 						itsSGProgressDlg;
		String 									itsSimURL ;
		String									itsOutputPath ;
		
		FragmentInfoDetail[]					itsObject ;
		String									itsPeptideSequence = "";

		double[] 								itsGalmetiaMassArray;
		int[]					 				itsGSiteArr;
		GPQCGlycoPeptideFragmentGenerator 		itsGlycoPeptideFragmentGenerator;
		Map 									itsNTermPepFragMap ;
		Map 									itsCTermPepFragMap ;
		Vector 									itsGlycoPepFragVector ;
		
		String[] 								itsGalmetiaIDArray = null;
		List 									itsProfileGalmetiaIDList = null;
					
		private boolean 						isFragmentExist;
		private StandardSearchParameters 		itsStandardSearchParameters;
		private double 							itsPeptideMass=0.0;
		private int 							itsProfileNum=0;
		private int 							itsSG, itsSC, itsGG , itsCG, itsLinear;
		private boolean 						isAllFragAvailableToSave = true;
		private GPQCPeptideInfo 				itsPepInfo = null;
		
		public GPQCFetchGlycoPepFragResultsFromLocalOrServerForReport( String simUrl,
																		String outputFilePath,
																		FragmentInfoDetail[] theObj,
																		SGProgressBarDlg sgProgressBarDlg,
																		String pepSequence, 
																		double[] glyMassArr,
																		int[] gsiteArr, 
																		String[] galmetiaIdArray,
																		List profileGalmetiaIdList, 
																		boolean isFragmentExist, 
																		TopFrame theTopFrame ,
																		StandardSearchParameters theStandardSearchParameters,
																		double peptideMass ,
																		int sg,
																		int sc,
																		int gg,
																		int cg,
																		int linear,
																		int profileNo,
																		GPQCPeptideInfo thePepInfo)
		{
			itsSimURL									=	simUrl;
			itsOutputPath									=	outputFilePath;
			itsSGProgressDlg								=	sgProgressBarDlg;
			itsPeptideSequence								=	pepSequence;
			itsGalmetiaMassArray								=	glyMassArr;
			itsGSiteArr									=	gsiteArr;
			itsGalmetiaIDArray								=	galmetiaIdArray;
			itsProfileGalmetiaIDList							=	profileGalmetiaIdList;
			itsObject										=	theObj;
			this.isFragmentExist								= 	isFragmentExist;
			// This writes the enclosing manager's frame field, so the frame used by the error
			// dialogs below is the one passed in here.
			GalmetiaManager.this.itsTopFrame 					= 	theTopFrame;
			itsStandardSearchParameters 					= 	theStandardSearchParameters;
			itsPeptideMass 									= 	peptideMass;
			itsSG 											= 	sg;
			itsSC 											= 	sc;
			itsGG											= 	gg;
			itsCG 											= 	cg;								
			itsLinear 										= 	linear;
			itsProfileNum									= 	profileNo;
			itsPepInfo										=	thePepInfo;
			// Saving all fragments is allowed only when all five fragment-type flags are 1. For
			// example, flags 1,1,1,1,0 turn it off. The report caller passes 1 for every flag.
			if(itsSG == 1 && itsSC == 1 && itsGG == 1 && itsCG == 1 && itsLinear == 1)
				isAllFragAvailableToSave					= true;
			else
				isAllFragAvailableToSave					= false;
								
		}
		
		private void execute(){
			
			int ionModeL;	
			//Check for availability of Fragments
			if(!isFragmentExist){
				// If the server fetch fails it returns null. execute() then stops before building
				// any fragments, and every getter returns null.
				itsObject = getGalmetiaFragmentsFromServer();
				if(itsObject == null)
					return;				
				itsFragmInfoDetail = itsObject;
			}else{
				// Fragments already exist, so a fresh array of the same length is used.
				// generateGalmetiaFragments fills each slot from the local-search response or from
				// itsObject.
				itsFragmInfoDetail = new FragmentInfoDetail[itsObject.length];
			}
			
			// This must run before the generator is built, because the generator takes
			// getGalmetiaFragInfoArray(), which only this step fills.
			generateGalmetiaFragments();
		
			ionModeL = itsStandardSearchParameters.getSelectedIonMode();
			// The ion mode is read from the search parameters here. This throws if those
			// parameters are null, and that exception reaches the report method's catch.
			itsGlycoPeptideFragmentGenerator = new GPQCGlycoPeptideFragmentGenerator(	itsStandardSearchParameters,
														itsGalmetiaMassArray,
														ionModeL, 
														getGalmetiaFragInfoArray(),
														itsGSiteArr,
														itsPeptideSequence,
														null,itsPeptideMass);
			generatePeptideFragments();
			generateGlycopeptideFragments();
		}
		
		private FragmentInfoDetail[] getGalmetiaFragmentsFromServer(){
			try{
				FragmentInfoDetail[] fragmentInfoDetailL = new FragmentInfoDetail[itsGalmetiaIDArray.length];
				for (int i = 0; i < itsGalmetiaIDArray.length; i++){
					int searchResultItemIdL =((Integer)itsProfileGalmetiaIDList.get(i)).intValue();
					double otherGalmetiaMassL = 0.0d;
					int secondGSiteItemIdL ; 
					int firstGSiteItemIdL ;
					
					//Mass of the galmetia at the other glycosylation site, if there are two
					if(itsProfileGalmetiaIDList.size()>1){
						if(i == 0){
							secondGSiteItemIdL =((Integer)itsProfileGalmetiaIDList.get(i+1)).intValue();
							otherGalmetiaMassL = getGalmetiaInfoModule().getGalmetiaMass(secondGSiteItemIdL);
						}else if(i == 1){
							firstGSiteItemIdL =((Integer)itsProfileGalmetiaIDList.get(i-1)).intValue();
							otherGalmetiaMassL = getGalmetiaInfoModule().getGalmetiaMass(firstGSiteItemIdL);
						}
					}										
					
					// Entries with a search item id of -1 or less stay null in the returned array.
					if(searchResultItemIdL >-1)
						fragmentInfoDetailL[i] = ManagerFactory.getGPQCManager().getFragmentInfoForReport( itsProfileNum,
																										itsGalmetiaIDArray[i],
																										searchResultItemIdL,
																										itsSG, itsSC, itsGG,
																										itsCG,itsLinear,
																										isAllFragAvailableToSave,
																										getFragSearchURL(searchResultItemIdL, itsGalmetiaIDArray[i], otherGalmetiaMassL));
		
				}
				return fragmentInfoDetailL;
			}catch(Exception theEx){
				theEx.printStackTrace();
			}
			return null;
		}
		
		private void generateGalmetiaFragments(){

			String filePathL = new StringBuilder()
								   .append(System.getProperty("user.dir"))
								   .append(System.getProperty("file.separator"))
								   .append(Utility.getTempFolderString())
								   .append(System.getProperty("file.separator")).toString();
			
			TxtBuilder txtBuilderL = new TxtBuilder();
			try{
				for (int i = 0; i < itsObject.length; i++){
					// Every pass rewrites the same request file name. The file is deleted after
					// upload, so entries must be processed one at a time.
					txtBuilderL.createGalmetiaFragmentRequestFile(new StringBuilder(filePathL).append(FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")).append(".txt").toString());
					 
					//throws MalformedURLException if the URL is not valid
					URL url = new URL(itsSimURL);
					
					HttpURLConnection conL = null;					
					// Only the part before "?" is posted to. The configured URL must therefore
					// contain "?"; without it substring throws, and the outer catch abandons the
					// remaining entries.
					String simUrlL = itsSimURL.substring(0, itsSimURL.indexOf("?")).trim();
					url = new URL(simUrlL);
					if (ServerInfo.IS_HTTPS_PROTOCOL)
					{
						conL = (HttpsURLConnection) url.openConnection();
						((HttpsURLConnection) conL).setHostnameVerifier(new CustomHostnameVerifier());
					} else
					{
						conL = (HttpURLConnection) url.openConnection();
					}
					
					conL.setDoOutput(true);
					conL.setDoInput(true);
					conL.setRequestProperty("Content-Type", "text/xml");
					conL.setUseCaches(false);
					// The request body is the gzip-compressed request file, and the header tells
					// the local search the body is compressed.
					conL.setRequestProperty("Accept-Encoding", "txtcompress");
					conL.setRequestMethod("POST");
					
					//Create an instance of FileCompresser
					FileCompresser fileCompresserL = new FileCompresser();
					fileCompresserL.compressFileToGZip(new StringBuilder(filePathL).append(FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")).append(".txt").toString(), new StringBuilder(filePathL).append(FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")).append(".gzip").toString());
					
					OutputStream outputStreamL = conL.getOutputStream();
					byte[] byteL = fileCompresserL.getFile(new StringBuilder(filePathL).append(FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")).append(".gzip").toString());
					outputStreamL.write(byteL);
					outputStreamL.flush();
					outputStreamL.close();
					
					File textFileL = new File(new StringBuilder(filePathL).append(FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")).append(".txt").toString());
					File gzipFileL = new File(new StringBuilder(filePathL).append(FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")).append(".gzip").toString());
					
					// The temporary text and gzip files are removed once the body has been sent.
					// This happens before the response is read, so a failed response leaves no
					// files behind.
					if(textFileL.exists())
						textFileL.delete();
					if(gzipFileL.exists())
						gzipFileL.delete();
						
					InputStream inputL = conL.getInputStream();
					
					// An empty response means the local search had no data, so the entry falls
					// back to the fragment info passed in for that position.
					if(conL.getContentLength() == 0){
						//executed when data is not available on server
						itsFragmInfoDetail[i] = itsObject[i];

						//getting linear fragments
						if(itsSC== 0 && itsCG == 0 && itsLinear == 1){
							itsFragmInfoDetail[i] = getLinearFragments(itsFragmInfoDetail[i]);
						}						
					}else{
						FragmentParser fragmentParserObjL = new FragmentParser();	
						String errorMsgL;
						try{
							// A parse failure is only printed and leaves this slot null. The
							// parser's error flag is still checked below.
							itsFragmInfoDetail[i] = fragmentParserObjL.parse(inputL);
						}catch(Exception theE){
							theE.printStackTrace();
						}
						/**Checking for Errors*/
						if(fragmentParserObjL.getIsError()){
							errorMsgL = fragmentParserObjL.getErrorMsg();
							// The expiry message key gets a panel with a hyperlink. Every other
							// key is shown as its bundle message text.
							if(errorMsgL.equalsIgnoreCase("ACT_EXPIRD_MSG")){
								JPanel msgPanelL = getHyperLinkLbl(errorMsgL);
								JOptionPane.showMessageDialog(itsTopFrame, msgPanelL, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							}else
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue(errorMsgL), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}catch(Exception theEx){
				theEx.printStackTrace();
			}
		}
		
		private void generatePeptideFragments(){
			itsNTermPepFragMap = itsGlycoPeptideFragmentGenerator.generateNTerminalFragments();
			itsCTermPepFragMap = itsGlycoPeptideFragmentGenerator.generateCTerminalFragments();
		}
		
		private void generateGlycopeptideFragments(){
			itsGlycoPepFragVector = itsGlycoPeptideFragmentGenerator.getGlycoPeptideFragments();
		}
		
		private void disposeProgressBar(){
			if(itsFragmInfoDetail != null)
				itsSGProgressDlg.setProgressBarFinite();
			
			if(itsSGProgressDlg.getIsCheckBoxSelected())
				itsSGProgressDlg.dispose();				
		}
	
		public FragmentInfoDetail[] getGalmetiaFragInfoArray(){
			return itsFragmInfoDetail;
		}
		
		public Map getNTermPeptideFragInfo(){
			return itsNTermPepFragMap;
		}
		
		public Map getCTermPeptideFragInfo(){
			return itsCTermPepFragMap;
		}
		
		public Vector getGlycoPeptideFragInfo(){
			return itsGlycoPepFragVector;
		}
	}

}
