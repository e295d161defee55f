package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.ExperimentInfoParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewColumnsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.database.GalmetiaQuantitationModule;
import com.braderen.glycomics.database.SearchParamsModule;
import com.braderen.glycomics.database.TMTIntensityModule;
import com.braderen.glycomics.database.TMTNonNormalisedIntensitiesModule;
import com.braderen.glycomics.database.TMTNormalisedIntensitiesModule;
import com.braderen.glycomics.gui.GalmetiaQuantitationGenerateReportDlg;
import com.braderen.glycomics.gui.ReporterIonQuantitationDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This class performs all the activities which are required for galmetia quanatitaion analysis like TMT
 *  
 */
@Service("galmetiaQuantitationManager")
public class GalmetiaQuantitationManager extends AbstractManager implements Runnable {

	GalmetiaQuantitationParameter itsGalmetiaQuantitationParameter;

	private SGProgressBarDlg itsSGProgressBarDlg;

	private Map itsCorrectedIntensitiesMap = new TreeMap();

	// No Spring context wires these: they are the modules DatabaseModuleFactory gives the program.
	@Autowired
	private TMTIntensityModule tmtIntensityModule = DatabaseModuleFactory.getTMTIntensityModule();
	
	@Autowired
	private TMTNonNormalisedIntensitiesModule tmtNonNormalisedIntensitiesModule = DatabaseModuleFactory.getTMTNonNormalisedIntensitiesModule();

	@Autowired
	private TMTNormalisedIntensitiesModule tmtNormalisedIntensitiesModule = DatabaseModuleFactory.getTMTNormalisedIntensitiesModule();

	@Autowired
	private SearchParamsModule searchParamsModule = DatabaseModuleFactory.getSearchParamsModule();

	private GalmetiaQuantitationModule itsGalmetiaQuantitationModule;
	
	//------------------------------------------------------------------------
	/**  
	 * This is the constructor of the GalmetiaQuantitationManager class.
	 * 
	 * @param theTopFrame :- This is TopFrame object.
	 */
	public GalmetiaQuantitationManager(TopFrame theTopFrame) {
		itsTopFrame = theTopFrame;
	}
	
	
	public GalmetiaQuantitationManager() {
	}
	
	/**
	 * This method calls the TMT reporter quantitation dialog.
	 */
	public void showReporterQuantitationDlg(){
		
		SGProgressBarDlg  aSGProgressBarDlg= new SGProgressBarDlg(itsTopFrame,MenuBundle.getValue("LAUNCHING_TITLE"),MSGBundle.getValue("LAUNCHING_REPORTER_QUANTITATION_DLG_MSG"));  
		
		ShowReporterQuantitationDlgPrgBarClass aShowReporterQuantitationDlgPrgBarClass=new ShowReporterQuantitationDlgPrgBarClass(aSGProgressBarDlg);
		// The dialog's data is loaded on a separate thread while the progress dialog is shown. The
		// dialog read afterwards is null if the progress dialog closed before loading finished,
		// and then nothing else happens.
		Thread aThread=new Thread(aShowReporterQuantitationDlgPrgBarClass);
		aThread.start();
		
		aSGProgressBarDlg.disableStopOrCloseButton();
		aSGProgressBarDlg.showSGProgressBarDlg();
		ReporterIonQuantitationDlg aReporterQuantitationDlg= aShowReporterQuantitationDlgPrgBarClass.getReporterQuantitationDlg();
		
		if(aReporterQuantitationDlg!=null)		
		{
			int aOption;
			aOption=aReporterQuantitationDlg.showDlg();
			
			if(aOption==JOptionPane.YES_OPTION)
			{
				itsGalmetiaQuantitationParameter=aReporterQuantitationDlg.getGalmetiaQuantitationParameter();
				setGalmetiaQuantitationParameter(itsGalmetiaQuantitationParameter);
				
				String aTemplateName=itsGalmetiaQuantitationParameter.getSettingName();
				String aMethodName=itsGalmetiaQuantitationParameter.getMethodName();
				Vector aIonMassDataVector=itsGalmetiaQuantitationParameter.getIonMassDataVector();
				int aNoOfIonMass=itsGalmetiaQuantitationParameter.getNoOfIonMass();
				boolean isTemplateToBeInsertedOrUpdated = itsGalmetiaQuantitationParameter.isTemplateToBeInsertedOrUpdated();
				boolean isTemplateToBeUpadate = itsGalmetiaQuantitationParameter.isTemplateToBeUpdate();
				// The template is inserted or updated before quantitation starts, so it is saved
				// even if the run finds nothing.
				if(isTemplateToBeInsertedOrUpdated) {
					if(isTemplateToBeUpadate) {
						ProteinDataBase.updateTemplate(aTemplateName, aMethodName, aIonMassDataVector, aNoOfIonMass);
					} else {
						ProteinDataBase.addTemplateToRITemplateTbl(aTemplateName, aMethodName, aIonMassDataVector, aNoOfIonMass);
					}
				}
				aReporterQuantitationDlg.dispose();
				Map aExperimentInfoParameterMap=itsGalmetiaQuantitationParameter.getExperimentInfoParameterMap();	
				// Quantitation runs only when at least one replicate has glycans. Otherwise the
				// user is told and nothing is written.
				if(!aExperimentInfoParameterMap.isEmpty())
				{
					showGalmetiaQuantitation();
				}		
				else
				{
					JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("NO_GALMETIA_ASSOCIATED_WITH_ANY_REPLICATE_MSG"),PApplication.APP_TITLE,JOptionPane.OK_OPTION);
				}	
			}
		}		
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));				
	}
		
	public void run()
	{
		showGalmetiaQuantitation();
	}

	/**
	 * This method creates a thread for the running the GalmetiaQuantitationProgressBarClass.
	 */
	public void showGalmetiaQuantitation()
	{
		try {
			itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,MenuBundle.getValue("REPORTER_ION_QUANTITATION_DLG_TITLE"),MenuBundle.getValue("REPORTER_ION_QUANTITATION_DLG_TITLE"));
			SGGalmetiaQuantitationProgressBarClass aSGGalmetiaQuantitationProgressBarClass = new SGGalmetiaQuantitationProgressBarClass(itsSGProgressBarDlg);
			Thread aSearched = new Thread(aSGGalmetiaQuantitationProgressBarClass);
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("REPORTER_ION_QUANTITATION_DLG_TITLE"));
			aSearched.start();
			// This call returns only once the progress dialog is closed, so the checks below see
			// the worker's final state unless it was stopped.
			itsSGProgressBarDlg.showSGProgressBarDlg();

			// Options 1 and 2 stop the worker thread outright, so whatever it stored before that
			// point stays in the database.
			if(itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1)//StopSearch or Close
			{
				aSearched.stop();
			}
			// The worker's collected messages are shown in the log view. The shared message
			// document is cleared before and after, so no other output is mixed in.
			if(!aSGGalmetiaQuantitationProgressBarClass.getErrorString().isEmpty()) {
				String aErrString = aSGGalmetiaQuantitationProgressBarClass.getErrorString() +  MSGBundle.getValue("POSSIBLE_REASONS_FOR_NO_GALMETIA_FOUND");
				ViewLog aViewLog = new ViewLog(itsTopFrame,PApplication.APP_TITLE);
				PApplication.itsMessageDoc.clear();
				PApplication.itsMessageDoc.insertNormalMsg(aErrString);		
				aViewLog.showLog(false);
				PApplication.itsMessageDoc.clear();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private class SGGalmetiaQuantitationProgressBarClass implements Runnable
	{
		SGProgressBarDlg aSGProgressBarDlg;
		String aErrorMsg = "";
		public SGGalmetiaQuantitationProgressBarClass(SGProgressBarDlg theSGProgressBarDlg)
		{
			// Runs one quantitation and records error text for the caller. The garbage-collection
			// calls around the run are only requests to the virtual machine.
			aSGProgressBarDlg=theSGProgressBarDlg;			
		}

		public void run()
		{
			System.gc();
			execute();
			System.gc();
		}	

		/**
		 * Runs the whole quantitation for every experiment and replicate in
		 * itsGalmetiaQuantitationParameter. An empty experiment map creates no nodes and stores
		 * nothing.
		 */
		private void execute()
		{
			Map aExperimentInfoParameterMap=itsGalmetiaQuantitationParameter.getExperimentInfoParameterMap();
			
			//For New Node - In case glycans are not found, the nodes created will be checked
			//in the database and if they do not contain any results then those nodes will be deleted
			boolean isResultFound = false;
			//Check if there are any results for the particular tmt node, else delete the node
			int aResultsCount = 0;
			if(!aExperimentInfoParameterMap.isEmpty())
			{	
				String aMsg1 = "";
				String aMsg2 = "";
				aSGProgressBarDlg.setMessage(MSGBundle.getValue("PROCESSING_PROFILES"));
				String aExperimentName = itsGalmetiaQuantitationParameter.getExperimentName();
				// Nodes are created top-down: one TMT root per run, one node per experiment under
				// it, and one node per replicate under that experiment. Each id is taken before
				// any results referencing it are stored.
				int aTMTProfileNo = getNewTMTProfileSearchNodeNo(aExperimentName,new DefaultParameter(),0,true,"");
				int aNoOfExperiment = aExperimentInfoParameterMap.size();
				
				Iterator aExpInfoParamItr=aExperimentInfoParameterMap.keySet().iterator();
				
				while(aExpInfoParamItr.hasNext())
				{
					isResultFound = false;
					int aExperimentNumberKey=(int)aExpInfoParamItr.next();
					String aExpNodeName=MenuBundle.getValue("TMT_EXPERIMENT")+ aExperimentNumberKey;
					int aExpProfileNo = getNewTMTProfileSearchNodeNo(aExpNodeName,new DefaultParameter(),aTMTProfileNo,true, aExperimentName);
					ExperimentInfoParameter aExperimentInfoParameter=(ExperimentInfoParameter)aExperimentInfoParameterMap.get(aExperimentNumberKey);
					String aErrStrMsg = aExperimentInfoParameter.getErrorString();
					// Per-experiment error text is collected under a single
					// NO_MATCHED_GALMETIA_FOUND heading, which is added only before the first error.
					if(!aErrStrMsg.isEmpty()) {
						if(aMsg1.isEmpty()) {
							aMsg1 = aMsg1 + MSGBundle.getValue("NO_MATCHED_GALMETIA_FOUND");
							aMsg1 = aMsg1 + aErrStrMsg;
						} else {
							aMsg1 = aMsg1 + aErrStrMsg;
						}
					}
					Map aReplicateGalmetiaProfileMap=aExperimentInfoParameter.getReplicateGalmetia_ProfileNoListMap();
					double aControlIon=aExperimentInfoParameter.getControlIonValue();					
					Iterator aReplicateProfileItr=aReplicateGalmetiaProfileMap.keySet().iterator();
					
					int aNoOfReplicates = aReplicateGalmetiaProfileMap.size();
					while(aReplicateProfileItr.hasNext())
					{
						isResultFound = false;
						int aReplicateNumberKey=(int)aReplicateProfileItr.next();	
						String aReplcateNodeName = MenuBundle.getValue("REPLICATE")+ aReplicateNumberKey;
						int aReplicateProfileNo = getNewTMTProfileSearchNodeNo(aReplcateNodeName,new DefaultParameter(),aExpProfileNo,false, aExpNodeName);

						Map aMapOfGalmetia_ProfileNoList =(Map) aReplicateGalmetiaProfileMap.get(aReplicateNumberKey);
						Map aSelectedProfileMap = (Map) aReplicateGalmetiaProfileMap.get(aReplicateNumberKey);
						Iterator aSelectProfileItr =  aSelectedProfileMap.keySet().iterator();
						List aControlIonRawIntensityList_perGalmetia= new ArrayList();
						List aScanRawIntensities = new ArrayList();
						//Set of galmetia ids
						Set aSetOfGNo=aMapOfGalmetia_ProfileNoList.keySet();
						Map aMap_RIIntesityPerGalmetia=new TreeMap();
						Iterator aGNo_iterator=aSetOfGNo.iterator();
						while(aGNo_iterator.hasNext())
						{
							Map aProfileRIMap=new TreeMap();
							Map aRI_RawIntensityMap=new TreeMap();
							int aGalmetiaNo=(int)aGNo_iterator.next();
							Set aProfileNoSet=(Set)aMapOfGalmetia_ProfileNoList.get(aGalmetiaNo);
							for(Iterator iterator = aProfileNoSet.iterator();iterator.hasNext();) {
								Integer aProfileNo = (Integer)iterator.next();
								ProfileDetails aProfileDetails = ManagerFactory.getProfileManager().getProfileDetails(aProfileNo.intValue());
								List aMByZList = aProfileDetails.getMByZList();
								List aIntensityList= aProfileDetails.getIntensityList();
								Map aRIIntensitiesMap = getReporterIonIntensities(aMByZList,aIntensityList, aExperimentInfoParameter.getReporterIonValueList(), itsGalmetiaQuantitationParameter.getAlgoType(), itsGalmetiaQuantitationParameter.getMassTolerance());
								aProfileRIMap.put(aProfileNo, aRIIntensitiesMap);
								//Scan Module - All the raw intensities are added here
								getTmtIntensityModule().addScanRawIntensities(aTMTProfileNo,aExpProfileNo,aReplicateProfileNo,aExperimentNumberKey,aReplicateNumberKey,aProfileNo,aRIIntensitiesMap,aGalmetiaNo);
							}

							Iterator aProfileRIMapItr=aProfileRIMap.keySet().iterator();
							boolean aIsNonZeroValue = false;
							boolean aIsNonZeroCIValue = false;
							while(aProfileRIMapItr.hasNext()){
								int aProfileNo = (Integer) aProfileRIMapItr.next();
								Map aRIIntensitiesMap=(Map) aProfileRIMap.get(aProfileNo);

								//TODO: what if there is no correction factor vector???
								Map aMap=calculateCorrectedIntensities(itsGalmetiaQuantitationParameter.getCorrectionFactorVector(), aRIIntensitiesMap, itsGalmetiaQuantitationParameter.getNoOfIonMass());

								Set aSet=aMap.keySet();
								for(Iterator iterator = aSet.iterator();iterator.hasNext();)
								{
									Double aRepIon=(Double)iterator.next();
									Double aIntensity=(Double)aMap.get(aRepIon);
									// A galmetia counts only if at least one corrected reporter
									// intensity is positive and the control ion itself has a
									// positive intensity. Normalisation depends on the control
									// ion, so a galmetia without it is dropped.
									if(aRepIon == aControlIon && aIntensity > 0) {
										aIsNonZeroCIValue = true;
									}
									if(aIntensity > 0) {
										aIsNonZeroValue = true;
									}
									// Corrected intensities are grouped per reporter ion, one list
									// entry per profile of the galmetia. This keeps the profiles'
									// order, which is ascending profile number.
									if(aRI_RawIntensityMap.containsKey(aRepIon)){
										List aTempCorrectedIntensitiesList=(List)aRI_RawIntensityMap.get(aRepIon);
										aTempCorrectedIntensitiesList.add(aIntensity);
										aRI_RawIntensityMap.put(aRepIon, aTempCorrectedIntensitiesList);
									}
									else
									{
										List aCorrectedIntensitiesList=new ArrayList();
										aCorrectedIntensitiesList.add(aIntensity);	
										aRI_RawIntensityMap.put(aRepIon, aCorrectedIntensitiesList);
									}								

								}
							}
							
							// When the positive-intensity test fails, the scan rows already
							// written for this galmetia are deleted. That leaves the stored results
							// for each replicate holding only the glycans that passed.
							if(aIsNonZeroValue && aIsNonZeroCIValue) {	
								if(aRI_RawIntensityMap.containsKey(aControlIon)) {
									aControlIonRawIntensityList_perGalmetia=(List)aRI_RawIntensityMap.get(aControlIon);
									if(aControlIonRawIntensityList_perGalmetia!=null && !aControlIonRawIntensityList_perGalmetia.isEmpty())
									{		
										//Calculate sum in the database for aggregate intesities
										getTmtNonNormalisedIntensitiesModule().addAggregateIntensities(aTMTProfileNo, aExpProfileNo, aReplicateProfileNo, aRI_RawIntensityMap, aControlIonRawIntensityList_perGalmetia, aGalmetiaNo);
										
										//added to calculate normalised intensities for every reporter ion in database and perform sum and average calculation on the database
										getTmtNormalisedIntensitiesModule().performNormalization(aTMTProfileNo, aExpProfileNo, aReplicateProfileNo, aRI_RawIntensityMap, aGalmetiaNo,aControlIon);
										aMap_RIIntesityPerGalmetia.put(aGalmetiaNo,aRI_RawIntensityMap);								
										getSearchParamsModule().addExperimentInfoParameter(aTMTProfileNo,null,itsGalmetiaQuantitationParameter);
										getSearchParamsModule().addExperimentInfoParameter(aExpProfileNo,aExperimentInfoParameter,itsGalmetiaQuantitationParameter);
										getSearchParamsModule().addExperimentInfoParameter(aReplicateProfileNo,aExperimentInfoParameter,itsGalmetiaQuantitationParameter);
									}	
									// The result flag and count are set even if the control ion
									// list is empty. aResultsCount decides whether the tree is
									// reloaded at the end.
									isResultFound = true;	
									aResultsCount++;
								}
							} else {
								getTmtIntensityModule().deleteGalmetiaQuantitationResultsAccGalmetia(aTMTProfileNo,aExpProfileNo,aReplicateProfileNo,aGalmetiaNo);
							}
						}
						// The maximum-intensity normalisation runs once per replicate. It is
						// seeded with the first galmetia that has control ion values and is given
						// the ids of every kept galmetia, so the loop breaks after that single call.
						if(isResultFound) {
							Iterator aIterator=aMap_RIIntesityPerGalmetia.keySet().iterator();
							Map aRI_RawIntensityMap_Val;
							while(aIterator.hasNext())
							{
								int aGalmetiaNo_Key=(int)aIterator.next();

								aRI_RawIntensityMap_Val =(Map)aMap_RIIntesityPerGalmetia.get(aGalmetiaNo_Key);
								aControlIonRawIntensityList_perGalmetia =(List)aRI_RawIntensityMap_Val.get(aControlIon);
								if(aControlIonRawIntensityList_perGalmetia!=null && !aControlIonRawIntensityList_perGalmetia.isEmpty())
								{
									getTmtNormalisedIntensitiesModule().addMaximumIntensity_NormalizedIntensities(aTMTProfileNo, aExpProfileNo, aReplicateProfileNo, aRI_RawIntensityMap_Val, new ArrayList(aMap_RIIntesityPerGalmetia.keySet()),aControlIon);
									break;
								}
							
							}
						} else {
							// A replicate without results is removed. If it was the only replicate
							// left in its experiment, the experiment node goes too. If that
							// experiment was also the only one left, the TMT root node goes as
							// well. The counters are decremented so that later empty replicates
							// see how many siblings remain.
							if(aNoOfReplicates > 1) {
								ManagerFactory.getProfileManager().delete(aReplicateProfileNo, 20);
							} else {
								if(aNoOfExperiment > 1) {
									ManagerFactory.getProfileManager().delete(aReplicateProfileNo, 20);
									ManagerFactory.getProfileManager().delete(aExpProfileNo, 20);
								} else {
									ManagerFactory.getProfileManager().delete(aReplicateProfileNo, 20);
									ManagerFactory.getProfileManager().delete(aExpProfileNo, 20);
									ManagerFactory.getProfileManager().delete(aTMTProfileNo, 20);
								}
								aNoOfExperiment --;
							}
							aNoOfReplicates --;	
							String aErrStr = MenuBundle.getValue("EXPERIMENT_NO")+ " " + aExperimentNumberKey + "\t" + MenuBundle.getValue("REPLICATE_NO")+ " " + aReplicateNumberKey+"\n";
							// Each experiment/replicate pair is listed at most once. The
							// NO_MATCHED_DATA_FOUND heading is added only before the first pair,
							// and a blank line separates it from any galmetia-not-found text in
							// aMsg1.
							if(!aErrorMsg.contains(aErrStr)) {
								if(aMsg2.isEmpty()) {
									if(aMsg1.isEmpty()){
										aMsg2 = "";
									} else {
										aMsg2 = "\n";
									}
									aMsg2 = aMsg2 + MSGBundle.getValue("NO_MATCHED_DATA_FOUND");
									aMsg2 = aMsg2 + aErrStr;
								} else {
									aMsg2 = aMsg2 + aErrStr;
								}
							}
						}
					}
				}
				
				if(aResultsCount > 0) {
					ResultSet aRSet = ManagerFactory.getProfileManager().getGalmetiaQuantitationTreeNodeResultSet();
					try {	
						if(aRSet != null) {
							List aExpNameNodeProfileNoList = ManagerFactory.getProfileManager().getExpNameProfileNo(20);
							List aExpNoNodeProfileNoList = null;
							if(aExpNameNodeProfileNoList.size() > 0 && aExpNameNodeProfileNoList != null) {
								aExpNoNodeProfileNoList = ManagerFactory.getProfileManager().getExpNoProfileNo(20, aExpNameNodeProfileNoList);
							}
							itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadGalmetiaQuantitationNodes(aRSet,aExpNameNodeProfileNoList,aExpNoNodeProfileNoList,true);
						} 
						aRSet.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} 
				// The error text is published only after all experiments are processed.
				// showGalmetiaQuantitation reads it once this worker ends.
				aErrorMsg = aMsg1 + aMsg2;
			} 
			
			// A cancelled run leaves the dialog as it is. Otherwise the dialog switches to a
			// completed state and either closes itself or waits for the user to close it.
			if(aSGProgressBarDlg.getOption() == JOptionPane.CANCEL_OPTION) 
			{
				return;         
			}         
			aSGProgressBarDlg.setProgressBarFinite();         
			aSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));         
			aSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));          
			if(aSGProgressBarDlg.getIsCheckBoxSelected()) {       
				aSGProgressBarDlg.dispose();         
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));         
			} else {         
				aSGProgressBarDlg.enableStopOrCloseButton();           
			}
		}
		public String getErrorString() {
			return aErrorMsg;
		}
	}
			
	/**
	 * Tells whether a scan can be quantified: returns how many of the reporter ions have a peak in
	 * the scan's m/z list within 0.01 (the default mass tolerance of the reporter ion quantitation
	 * dialog), so 0 means the scan carries none of them.
	 *
	 * @param theMbyZList the m/z values of the scan, as Double objects
	 * @param theRIIonList the reporter ions, as Double objects
	 * @return the number of reporter ions found
	 */
	public int getIsAvailableForTMT(List theMbyZList, List theRIIonList)
	{
		int aFoundCount = 0;
		for(int i=0;i<theRIIonList.size();i++)
		{
			double aRI=((Double)theRIIonList.get(i)).doubleValue();
			for(int j=0;j<theMbyZList.size();j++)
			{
				double aMByZ=((Double)theMbyZList.get(j)).doubleValue();
				if((aRI-0.01<=aMByZ) && (aRI+0.01>=aMByZ)) {
					aFoundCount++;
					break;
				}
			}
		}
		return aFoundCount;
	}

	/**
	 * This method returns all the reporter ion intensities for each mder type list.
	 * 
	 * @param theMbyZList This parameter indicates the mder type list where its elements are in Double object.
	 * @param theIntensityList This parameter indicates the intensity list where its elements are in Double object 
	 * @param theRIIonList This parameter indicates the selected reporter ion list.
	 * @param theAlgoType This parameter indicates the number assigned for each algorithm type
	 * @param theMassTolerance
	 * @return aIntensitiesMap
	 */
	public Map getReporterIonIntensities(List theMbyZList, List theIntensityList, List theRIIonList, int theAlgoType, double theMassTolerance)
	{	
		Map aIntensitiesMap=new TreeMap();
		for(int i=0;i<theRIIonList.size();i++)
		{
			Double aRI=(Double)theRIIonList.get(i);
			Double aFloorRI=aRI-theMassTolerance;
			Double aCeilRI=aRI+theMassTolerance;

			Map aTempMap = new TreeMap();  
			
			double aKey = 0.0, aValueIntensity = 0.0, aFinalIntensity = 0.0;
			double aErrTolerance = theMassTolerance;
			Double aMByZ, aIntensity;
			for(int j=0;j<theMbyZList.size();j++)
			{	
				aMByZ = (Double)theMbyZList.get(j);
				aIntensity = (Double)theIntensityList.get(j);
				// The window includes both ends: with a reporter ion of 126.127 and a tolerance of
				// 0.01, peaks from 126.117 through 126.137 qualify. Peaks with identical m/z
				// collapse into one entry, and the later intensity wins.
				if((aFloorRI<=aMByZ) && (aCeilRI>=aMByZ)) {
					//Do we need to match the intensity with number, i.e. two very similar numbers with v small difference
					aTempMap.put(aMByZ, aIntensity);
				}															
			}
			if(!aTempMap.isEmpty()) {
				//Algorithms - max, duplicate etc
				Iterator aKeyItr = aTempMap.keySet().iterator();
				double aDiff = 0.0, aKeyWithMinDiff = 0.0, aMinDiff = 0.0;
				while(aKeyItr.hasNext()) {
					aKey = (double)aKeyItr.next();
					aValueIntensity = (double)aTempMap.get(aKey);
					// Algorithm 1 picks the peak closest to the reporter ion. On a tie in
					// distance, the higher intensity wins. On a tie in both, the earlier (lower
					// m/z) peak is kept, because the TreeMap iterates in ascending order.
					if(theAlgoType == 1) {
						//Perform duplicates
						if(aKeyWithMinDiff == 0.0) {
							aKeyWithMinDiff = aKey;	
						}
						if(aMinDiff == 0.0) {
							aMinDiff = Math.abs(aRI.doubleValue() - aKey);
						}
						aDiff = Math.abs(aRI.doubleValue() - aKey);
						if(aDiff < aMinDiff) {
							aKeyWithMinDiff = aKey;
							aMinDiff = aDiff;
						} else if(aDiff == aMinDiff) {
							double aOldIntensity = (double)aTempMap.get(aKeyWithMinDiff);
							double aNewIntensity = (double)aTempMap.get(aKey);
							
							if(aOldIntensity > aNewIntensity) {
								aKeyWithMinDiff = aKeyWithMinDiff;
							} else if(aNewIntensity > aOldIntensity) {
								aKeyWithMinDiff = aKey;
							}
						}
						aFinalIntensity = (double)aTempMap.get(aKeyWithMinDiff);
					} else if(theAlgoType == 2) {
						aFinalIntensity = (double) Collections.max(aTempMap.values());
					}
				}
			} else {
				// A reporter ion with no peak in the window gets 0. The same 0 is written again
				// below, since aFinalIntensity is still 0 in that case.
				aIntensitiesMap.put(aRI,0.0);
			}
			
			// Algorithms 3 and 4 rescan the same window and return the sum or the mean of all peak
			// intensities in it. For peaks of 100, 200 and 300, the sum is 600 and the mean is
			// 200. An empty window leaves 0.
			if(theAlgoType == 3 || theAlgoType == 4) {//Perform Sum or Average
				Double aMinVal = aRI - aErrTolerance;
				Double aMaxVal = aRI + aErrTolerance;
				Map aTempMap1 = new TreeMap();
				for(int j=0;j<theMbyZList.size();j++)
				{	
					aMByZ = (Double)theMbyZList.get(j);
					aIntensity = (Double)theIntensityList.get(j);
					if((aMinVal<=aMByZ) && (aMaxVal>=aMByZ)) {
						aTempMap1.put(aMByZ, aIntensity);
					}
				}
				Iterator aKeyItr = aTempMap1.keySet().iterator();
				while(aKeyItr.hasNext()) {
					aKey = (double)aKeyItr.next();
					if(theAlgoType == 3) {
						double aSum = 0.0;
						Iterator aValueItr = aTempMap1.values().iterator();
						while(aValueItr.hasNext()) {
							aSum += (double)aValueItr.next();
						}
						aFinalIntensity = aSum;
					} else if(theAlgoType == 4) {
						double aSum = 0.0, aAverage = 0.0;
						int aCount = 0;
						Iterator aValueItr = aTempMap1.values().iterator();
						while(aValueItr.hasNext()) {
							aSum += (double)aValueItr.next();
							aCount ++;
						}
						if(aCount!=0) {
							aAverage = aSum/aCount;
							aFinalIntensity = aAverage;
						}
					}
				}
			}
			aIntensitiesMap.put(aRI, aFinalIntensity);			
		}
		return aIntensitiesMap;
	}

	/**
	 * This method returns the corrected intensities of all the reproter ion.
	 * 
	 * @param theCorrectionFactorVector It is vector
	 * @param theIntensitiesMap It is map.
	 * @return aCorrectedIntensitiesMap 
	 */
	public Map calculateCorrectedIntensities(Vector theCorrectionFactorVector,Map theIntensitiesMap,int theNoOfIons)
	{
		Map aCorrectedIntensitiesMap=new TreeMap();

		CorrectionFactorRIInfo aCorrectionFactorInfo = null;

		double aRI=0.0, aRIIntensity = 0.0, aIonIntensity = 0.0, aCorrectionFactor=0.0, aCorrection=0.0;

		for(int row = 0;row<theCorrectionFactorVector.size();row++)
		{
			for(int col=2;col<((Vector) theCorrectionFactorVector.get(row)).size();col++)
			{
				// This pass zeroes, in place, every factor column from column 2 onward that lies
				// outside the band of theNoOfIons columns either side of the middle, so the
				// caller's vector is changed. For a row of 10 entries and 2 ions, only columns 3
				// to 7 keep their values.
				if(col<((Vector) theCorrectionFactorVector.get(row)).size()/2-theNoOfIons || col>((Vector) theCorrectionFactorVector.get(row)).size()/2+theNoOfIons)
				{
					((Vector)theCorrectionFactorVector.elementAt(row)).set(col, 0.0);
				}
			}
		}

		for(int row = 0;row<theCorrectionFactorVector.size();row++)
		{
			for(int col=2;col<((Vector) theCorrectionFactorVector.get(row)).size();col++)
			{
				TreeMap aCorrectionFactorMap = new TreeMap();
				// Neighbour factors are gathered only once per row, at the column just right of
				// the middle (column 6 for a row of 10). Every other column leaves
				// aCorrectionFactorMap empty and adds nothing to the correction.
				if(col==((Vector) theCorrectionFactorVector.get(row)).size()/2+1)
				{
					if(row>0)
					{
						// Rows above the current one are read one column further right for each
						// row upward. A column past the end of row 0's length leaves that factor
						// at its default of 0.
						for(int i=row-1,j=col;i>=0;i--)
						{

							j++;
							aCorrectionFactorInfo = new CorrectionFactorRIInfo();
							aCorrectionFactorInfo.setRI(Double.parseDouble(((Vector) theCorrectionFactorVector.get(row)).get(1).toString()));
							//Checking if the next value is present in that position
							int aRowElementsCount = ((Vector) theCorrectionFactorVector.get(0)).size()-1;
							if(j<=aRowElementsCount) {
								aCorrectionFactorInfo.setCorrectionFactor(Double.parseDouble(((Vector) theCorrectionFactorVector.get(i)).get(j).toString()));
							}
							aCorrectionFactorMap.put(new Double(((Vector) theCorrectionFactorVector.get(i)).get(1).toString()),aCorrectionFactorInfo);					
						}
					}					

					if(row<=theCorrectionFactorVector.size())
					{						
						// Rows below the current one are read one column further left for each row
						// downward, mirroring the walk through the rows above.
						for(int i=row+1,j=col;i<theCorrectionFactorVector.size();i++)
						{
							j--;
							aCorrectionFactorInfo = new CorrectionFactorRIInfo();
							aCorrectionFactorInfo.setRI(Double.parseDouble(((Vector) theCorrectionFactorVector.get(row)).get(1).toString()));
							aCorrectionFactorInfo.setCorrectionFactor(Double.parseDouble(((Vector) theCorrectionFactorVector.get(i)).get(j).toString()));
							aCorrectionFactorMap.put(new Double(((Vector) theCorrectionFactorVector.get(i)).get(1).toString()),aCorrectionFactorInfo);					
						}
					}				
				}

				CorrectionFactorRIInfo aCorrFacInfo = null;
				Iterator aKeyItr = aCorrectionFactorMap.keySet().iterator();

				double aIon = -1 ;
				while(aKeyItr.hasNext())
				{					
					aIon = (Double) aKeyItr.next();
					aCorrFacInfo = (CorrectionFactorRIInfo) aCorrectionFactorMap.get(aIon);
					aRI = aCorrFacInfo.getRI();
					aCorrectionFactor = aCorrFacInfo.getCorrectionFactor();				


					if(theIntensitiesMap.containsKey(aRI) && theIntensitiesMap.containsKey(aIon))
					{
						aIonIntensity=(Double)theIntensitiesMap.get(aIon);
						aRIIntensity=(Double)theIntensitiesMap.get(aRI);
						// Factors are percentages. With a neighbour intensity of 500 and a factor
						// of 4, the correction is 500 * 4 / 100 = 20, so a reporter intensity of
						// 1000 becomes 980.
						aCorrection +=  (aIonIntensity * aCorrectionFactor) / 100;	

					}								
				}
			}
			// The summed correction is subtracted once per row. It is then reset, so one row's
			// correction never carries into the next. The result is keyed by the reporter ion read
			// from column 1 of the vector.
			aRI = Double.parseDouble(((Vector) theCorrectionFactorVector.get(row)).get(1).toString());
			if(theIntensitiesMap.containsKey(aRI)) {
				aRIIntensity = (Double)theIntensitiesMap.get(aRI);
				aRIIntensity -= aCorrection;
				aCorrectedIntensitiesMap.put(aRI, aRIIntensity);
			}
			aCorrection = 0.0;
		}		
		return aCorrectedIntensitiesMap;		
	}

	/**
	 * This is inner class used to store correction factor and reporter ion.
	 *  
	 */
	private class CorrectionFactorRIInfo
	{
		/**
		 * This variable is used to store <i> CorrectionFactor.
		 */
		double itsCorrectionFactor;

		/**
		 * This variable is used to store Reppoter Ion;
		 */
		double itsRI;

		/**
		 * This the getter method used to get correction factor value.
		 * 
		 * @return
		 */
		double getCorrectionFactor()
		{
			return itsCorrectionFactor;
		}

		/**
		 * This is the getter method used to get reporter ion value.
		 * 
		 * @return
		 */
		double getRI()
		{
			return itsRI;
		}

		/**
		 * This is the setter method used to set correction factor value.
		 * 
		 * @param theCorrectionFactor 
		 */
		void setCorrectionFactor(double theCorrectionFactor)
		{
			itsCorrectionFactor=theCorrectionFactor;
		}

		/**
		 * This is the setter method used to set reporter ion.
		 * 
		 * @param theRI This is the reporter ion
		 */
		void setRI(double theRI)
		{itsRI=theRI;}

		/**
		 * This method overridden the toString() method of Object class.
		 */
		public String toString()
		{
			return new StringBuilder("itsCorrectionFactor : ").append(itsCorrectionFactor).append(" ").append("itsRI : ").append(itsRI).toString();
		}
	}
	
	/**
	 * 
	 * @param theTMTName
	 * @param theDefaultParameter
	 * @return
	 */
	private int getNewTMTProfileSearchNodeNo(String theTMTName, DefaultParameter theDefaultParameter, int theParent_ProfileNo, boolean isParent, String theParentName)
	{
		int aMaxNodeNo=-1;

		try
		{           
			// The new node id is the last profile number plus one. If reading the last number
			// fails, -1 is returned. If only the insert fails, the incremented id is still
			// returned.
			aMaxNodeNo=ManagerFactory.getProfileManager().lastProfileNo();
			aMaxNodeNo++;	      
			ManagerFactory.getProfileManager().addTMTProfileSearchDetails(aMaxNodeNo,theParent_ProfileNo,theTMTName,theDefaultParameter,isParent,theParentName, itsGalmetiaQuantitationParameter);					
		}
		catch(Exception theSQLEx)
		{
			theSQLEx.printStackTrace();
		}
		return aMaxNodeNo;
	}
	
	private class ShowReporterQuantitationDlgPrgBarClass implements Runnable
	{
		private SGProgressBarDlg itsSGProgressBarDlg;
		private ReporterIonQuantitationDlg itsReporterQuantitationDlg;
		
		public ShowReporterQuantitationDlgPrgBarClass(SGProgressBarDlg theSGProgressBarDlg)
		{
			itsSGProgressBarDlg=theSGProgressBarDlg;
			// The progress dialog is made modal so that showReporterQuantitationDlg waits on it
			// while this loads.
			itsSGProgressBarDlg.setModal(true);
			
		}

		public void run()
		{   
			boolean isToApplyFilterOfProfiles=true;	

			Map aProfileNameMap = ManagerFactory.getProfileManager().getGalmetiaQuantiationParentNameAndProfileNameMap(Utility.getOxyTMTRIList(),isToApplyFilterOfProfiles);

			//Template added
			List aListOfSettingNames = ProteinDataBase.getTemplateSettingNames();
			Map aTemplateMap = new TreeMap();
			String aSettingName;
			for(Iterator iterator = aListOfSettingNames.iterator();iterator.hasNext();) {
				aSettingName = (String)iterator.next();
				aTemplateMap.put(aSettingName, ProteinDataBase.getTemplateParam(aSettingName));			
			}
			
			//Experiment name list
			List aExpNameList = ManagerFactory.getProfileManager().getTMTExperimentNamesList(20);
			
			System.gc();
			
			itsReporterQuantitationDlg= new ReporterIonQuantitationDlg (itsTopFrame,aTemplateMap, aProfileNameMap,FileBundle.getValue("GALMETIA_QUANTITATION_HELP_FILE"),aExpNameList);				
			itsSGProgressBarDlg.disableStopOrCloseButton();
			itsSGProgressBarDlg.setProgressBarFinite();
			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			
			// The progress dialog closes itself only when its check box is selected. Otherwise the
			// user closes it.
			boolean isToAutoClose = itsSGProgressBarDlg.getIsCheckBoxSelected();
			if(!isToAutoClose)
			{
				itsSGProgressBarDlg.enableStopOrCloseButton();
			}
			if(isToAutoClose)
			{
				itsSGProgressBarDlg.dispose();
				
			}			
		}
		private ReporterIonQuantitationDlg getReporterQuantitationDlg()
		{
			return itsReporterQuantitationDlg;
		}
	}

	/**
	 * Older variant of getGlycans which keeps only the glycans found in every given profile.
	 */
	@Deprecated
	private Map getGlycans_Old(List theProfileNoList) {
		Map aTreeMap = new TreeMap();
		for(Iterator iterator =theProfileNoList.iterator();iterator.hasNext();)
		{
			int aTopRankedGalmetiaCount = 1;
			//set the count from the configuration file
			if(PApplication.CONFIGURATION_DATA_MAP.get("TOP_RANKED_GALMETIA_COUNT")==null) {
				ManagerFactory.getGalmetiaManager().updateConfigDataMapFile("TOP_RANKED_GALMETIA_COUNT", "1");	
			} else {
				aTopRankedGalmetiaCount = Utility.getIntFromString((String)PApplication.CONFIGURATION_DATA_MAP.get("TOP_RANKED_GALMETIA_COUNT"));
				if(aTopRankedGalmetiaCount<1){
					aTopRankedGalmetiaCount=1;
				}
			}			

			Map aTopRankedGalmetiaMap = ManagerFactory.getGalmetiaManager().getTopRankedGlycansProfileNoMap((Integer)iterator.next(),aTopRankedGalmetiaCount);
			aTreeMap.putAll(aTopRankedGalmetiaMap);
		}
		Set aSet= aTreeMap.keySet(); 
		Set aIfGalmetiaIdFoundInOtherSet = new TreeSet();
		Set aIfGalmetiaIdFoundInAllSet = new TreeSet();
		Map aMapOfGID_ProfileNoMap=new LinkedHashMap();
		for(Iterator iterator=aSet.iterator();iterator.hasNext();)
		{
			Integer aKey=(Integer) iterator.next();
			List aList = (List) aTreeMap.get(aKey);
			for(Iterator aGlyNoItr=aList.iterator();aGlyNoItr.hasNext();)
			{
				Object aGlyNo = aGlyNoItr.next();
				// The count starts at 1 for the profile being examined. A galmetia is kept only when
				// it is found in every profile of theProfileNoList, and it is mapped to all of
				// those profiles.
				int aCount = 1;
				for(Iterator iterator2=aSet.iterator();iterator2.hasNext();)
				{
					Integer aKey2=(Integer)iterator2.next();
					if(aKey2!=aKey){
						List aList2 = (List) aTreeMap.get(aKey2);
						if(aList2.contains(aGlyNo))
						{
							aIfGalmetiaIdFoundInOtherSet.add(aGlyNo);
							aCount++;
						}
					}
				}
				if(aCount == theProfileNoList.size()) {
					aIfGalmetiaIdFoundInAllSet.add(aGlyNo);
					aMapOfGID_ProfileNoMap.put(aGlyNo, new TreeSet(theProfileNoList));
				}
			}
		}
		return aMapOfGID_ProfileNoMap;
	}

	/**
	 * It returns the GalmetiaQuantitaionGalmetiaView data to construct tabke Rows
	 * @param theGalmetiaQuantitationGalmetiaViewColumnsParam GalmetiaQuantitationGalmetiaViewColumnsParam type paramter reveive from table which consits of  all info of columns to be apeear in table 
	 * @return GalmetiaViewDataVector  Vector type returns the data strored in  GalmetiaQuantitaion Galmetia view in single Vector variable
	 * @see <i>getGalmetiaViewDataVector</i> method
	 * */
	
	public Vector getGalmetiaQuantitationGalmetiaViewDataVector(
			GalmetiaQuantitationGalmetiaViewColumnsParam theGalmetiaQuantitationGalmetiaViewColumnsParam, GalmetiaQuantitationGalmetiaViewFilterResultsParam theFilterResultsParam)
	{
		Vector aGalmetiaDataVector=new Vector();
		if (TopFrame.ACTIVE_FRAME != null){
			System.gc();

			int aGalmetiaQuantitationNodeNo = -1;
			if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				aGalmetiaQuantitationNodeNo = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode().getGalmetiaQuantitationNodeNumber();
			}
			int aGalmetiaQuantitationParentProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(aGalmetiaQuantitationNodeNo);

			boolean isReplicateNode = false;
			boolean isExperimentNode = false;
			boolean isTMTNode = false;
			int aReplicateNodeID=0;
			int aExperimentNodeID=0;
			int aTMTNodeID=0;
			// A parent of 0 marks the TMT root. A grandparent of 0 marks an experiment node. Any
			// deeper node is a replicate. The ids for its ancestors are filled in from the same
			// chain. With no node selected, -1 is looked up.
			if(aGalmetiaQuantitationParentProfileNo == 0) {
				isTMTNode = true;
				aTMTNodeID = aGalmetiaQuantitationNodeNo;
			} else {
				aTMTNodeID = aGalmetiaQuantitationParentProfileNo;
				int aParentProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(aGalmetiaQuantitationParentProfileNo);
				if(aParentProfileNo == 0) {
					isExperimentNode = true;
					aExperimentNodeID = aGalmetiaQuantitationNodeNo;
				} else {
					aTMTNodeID = aParentProfileNo;
					aExperimentNodeID = aGalmetiaQuantitationParentProfileNo;
					aReplicateNodeID = aGalmetiaQuantitationNodeNo;
					isReplicateNode = true;
				}
			}

			int aCalcType = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getCalculationType();
			// Normalised and raw data come from different modules. Each one is queried at the
			// depth of the selected node.
			if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().isNormalizedData()) {
				int aAlgoType = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getNormalizationType();
				if(isReplicateNode) {
					aGalmetiaDataVector = tmtNormalisedIntensitiesModule.getGalmetiaViewNormalizeDataVector(aTMTNodeID,aExperimentNodeID,aReplicateNodeID,theGalmetiaQuantitationGalmetiaViewColumnsParam,aCalcType,aAlgoType,theFilterResultsParam);
				} else if(isExperimentNode) {
					aGalmetiaDataVector = tmtNormalisedIntensitiesModule.getGalmetiaViewNormalizeDataVector(aTMTNodeID,aExperimentNodeID,theGalmetiaQuantitationGalmetiaViewColumnsParam,aCalcType,aAlgoType,theFilterResultsParam);
				} else if(isTMTNode) {
					aGalmetiaDataVector = tmtNormalisedIntensitiesModule.getGalmetiaViewNormalizeDataVector(aTMTNodeID,theGalmetiaQuantitationGalmetiaViewColumnsParam,aCalcType,aAlgoType,theFilterResultsParam);
				}
			} else {
				if(isReplicateNode) {
					aGalmetiaDataVector = getGalmetiaViewDataVector(aTMTNodeID,aExperimentNodeID,aReplicateNodeID, theGalmetiaQuantitationGalmetiaViewColumnsParam, aCalcType,theFilterResultsParam);
				} else if(isExperimentNode) {
					aGalmetiaDataVector = getGalmetiaViewDataVector(aTMTNodeID,aExperimentNodeID,theGalmetiaQuantitationGalmetiaViewColumnsParam, aCalcType,theFilterResultsParam);
				} else if(isTMTNode) {
					aGalmetiaDataVector = getGalmetiaViewDataVector(aTMTNodeID,theGalmetiaQuantitationGalmetiaViewColumnsParam, aCalcType,theFilterResultsParam);
				}
			}
		}
		System.gc();
		return aGalmetiaDataVector;
	}

	/**
	 * This method performs opertaion related  to Scan view data in GalmetiaQuantitaion Analysis
	 * @return DataVector  Vector type returns the Scan ID Data which will be used to view in profie G-Assit tree node
	 * */
	public Vector getGalmetiaQuantitationScanViewDataVector(GalmetiaQuantitationScanViewColumnsParam theGalmetiaQuantitationScanViewColumnsParam,GalmetiaQuantitationScanViewFilterResultsParam theFilterResultsParam)
	{
		Vector aScanDataVector=new Vector();
		if (TopFrame.ACTIVE_FRAME != null){
			System.gc();

			int aGalmetiaQuantitationNodeNo = -1;
			if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				aGalmetiaQuantitationNodeNo = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode().getGalmetiaQuantitationNodeNumber();
			}
			int aGalmetiaQuantitationParentProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(aGalmetiaQuantitationNodeNo);
			
			boolean isReplicateNode = false;
			boolean isExperimentNode = false;
			boolean isTMTNode = false;
			int aReplicateNodeID=0;
			int aExperimentNodeID=0;
			int aTMTNodeID=0;
			// Same node-depth rule as the galmetia view: parent 0 is the TMT root, grandparent 0 is
			// an experiment, and anything deeper is a replicate.
			if(aGalmetiaQuantitationParentProfileNo == 0) {
				isTMTNode = true;
				aTMTNodeID = aGalmetiaQuantitationNodeNo;
			} else {
				aTMTNodeID = aGalmetiaQuantitationParentProfileNo;
				int aParentProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(aGalmetiaQuantitationParentProfileNo);
				if(aParentProfileNo == 0) {
					isExperimentNode = true;
					aExperimentNodeID = aGalmetiaQuantitationNodeNo;
				} else {
					aTMTNodeID = aParentProfileNo;
					aExperimentNodeID = aGalmetiaQuantitationParentProfileNo;
					aReplicateNodeID = aGalmetiaQuantitationNodeNo;
					isReplicateNode = true;
				}
			}
			
			if(isReplicateNode) {
				aScanDataVector = getScanViewDataVector(aTMTNodeID,aExperimentNodeID,aReplicateNodeID, theGalmetiaQuantitationScanViewColumnsParam, theFilterResultsParam);
			} else if(isExperimentNode) {
				aScanDataVector = getScanViewDataVector(aTMTNodeID,aExperimentNodeID,theGalmetiaQuantitationScanViewColumnsParam,theFilterResultsParam);
			} else if(isTMTNode) {
				aScanDataVector = getScanViewDataVector(aTMTNodeID,theGalmetiaQuantitationScanViewColumnsParam,theFilterResultsParam);
			}
		}
		System.gc();
		return aScanDataVector;
	}

	/**
	 * This method returns the reporter ion intensity map of the TMT node of the selected quantitation node.
	 * @return
	 */
	public Map getGalmetiaQuantitationReporterIonMap() {
		Map aReporterIonMap = new TreeMap();
		if (TopFrame.ACTIVE_FRAME != null){

			int aGalmetiaQuantitationNodeNo = -1;
			if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
				aGalmetiaQuantitationNodeNo = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode().getGalmetiaQuantitationNodeNumber();
			}
			int aGalmetiaQuantitationParentProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(aGalmetiaQuantitationNodeNo);
			
			boolean isReplicateNode = false;
			boolean isExperimentNode = false;
			boolean isTMTNode = false;
			int aReplicateNodeID=0;
			int aExperimentNodeID=0;
			int aTMTNodeID=0;
			if(aGalmetiaQuantitationParentProfileNo == 0) {
				isTMTNode = true;
				aTMTNodeID = aGalmetiaQuantitationNodeNo;
			} else {
				aTMTNodeID = aGalmetiaQuantitationParentProfileNo;
				int aParentProfileNo = ManagerFactory.getProfileManager().getParentProfileNo(aGalmetiaQuantitationParentProfileNo);
				if(aParentProfileNo == 0) {
					isExperimentNode = true;
					aExperimentNodeID = aGalmetiaQuantitationNodeNo;
				} else {
					aTMTNodeID = aParentProfileNo;
					aExperimentNodeID = aGalmetiaQuantitationParentProfileNo;
					aReplicateNodeID = aGalmetiaQuantitationNodeNo;
					isReplicateNode = true;
				}
			}
			// Only the TMT root id is used here. Whatever node is selected, the reporter ions of
			// its whole TMT run are returned.
			aReporterIonMap = tmtIntensityModule.getReporterIonIntensityMap(aTMTNodeID);
		}
		return aReporterIonMap;
	}
	
	private class GalmetiaQuantitationGenerateReportThread implements Runnable
	{
		private SGProgressBarDlg itsSGProgressBarDlg;
		private GalmetiaQuantitationGalmetiaViewColumnsParam itsGenerateReportParam;
		private boolean isReportGenerated = true;
		private GalmetiaQuantitationGenerateReportDlg itsGalmetiaQuantitationGenerateReportDlg;

		public GalmetiaQuantitationGenerateReportThread (SGProgressBarDlg theSGProgressBarDlg, GalmetiaQuantitationGalmetiaViewColumnsParam theGenerateReportParam,
				GalmetiaQuantitationGenerateReportDlg theGalmetiaQuantitationGenerateReportDlg)
		{
			itsSGProgressBarDlg  = theSGProgressBarDlg;
			itsGenerateReportParam = theGenerateReportParam;
			itsGalmetiaQuantitationGenerateReportDlg = theGalmetiaQuantitationGenerateReportDlg;
		}

		public void run()
		{
			execute();
			
			if(itsSGProgressBarDlg.getOption()==JOptionPane.CANCEL_OPTION) {
				return;
			}
			itsSGProgressBarDlg.setProgressBarFinite();
			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
			if(itsSGProgressBarDlg.getIsCheckBoxSelected()) {
				itsSGProgressBarDlg.dispose();
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			} else {
				itsSGProgressBarDlg.enableStopOrCloseButton();
			}
		}

		/**
		 * Any exception during export is printed and leaves the report flag as it was before.
		 */
		private void execute() {
			try {
				GalmetiaQuantitationGalmetiaViewFilterResultsParam aFilterResultsParam = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getGalmetiaQuantitationGalmetiaViewFilterResultsParam();
				isReportGenerated = itsTopFrame.getExportManager().exportGalmetiaQuantitationResult(itsGenerateReportParam,aFilterResultsParam,itsGalmetiaQuantitationGenerateReportDlg.getPrimarySortComboBox(), itsGalmetiaQuantitationGenerateReportDlg.getSecondarySortComboBox(),itsGalmetiaQuantitationGenerateReportDlg.getSortOrderComboBox());
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}
		}
		private boolean isReportGenerated() {
			return isReportGenerated;
		}
	}
		
	/**
	 * Returns galmetia number to set of profile numbers for the given profiles. An empty list
	 * returns an empty map.
	 */
	public Map getGlycans(List theProfileNoList) {
		Map aTreeMap = new TreeMap();
		for(Iterator iterator =theProfileNoList.iterator();iterator.hasNext();)
		{
			// The top-ranked count comes from the configuration. A missing entry is written back
			// as "1", and values below 1 are raised to 1.
			int aTopRankedGalmetiaCount = 1;
			//set the count from the configuration file
			if(PApplication.CONFIGURATION_DATA_MAP.get("TOP_RANKED_GALMETIA_COUNT")==null) {
				ManagerFactory.getGalmetiaManager().updateConfigDataMapFile("TOP_RANKED_GALMETIA_COUNT", "1");	
			} else {
				aTopRankedGalmetiaCount = Utility.getIntFromString((String)PApplication.CONFIGURATION_DATA_MAP.get("TOP_RANKED_GALMETIA_COUNT"));
				if(aTopRankedGalmetiaCount<1){
					aTopRankedGalmetiaCount=1;
				}
			}			

			Map aTopRankedGalmetiaMap = ManagerFactory.getGalmetiaManager().getTopRankedGlycansProfileNoMap((Integer)iterator.next(),aTopRankedGalmetiaCount);
			aTreeMap.putAll(aTopRankedGalmetiaMap);
		}
		Set aKeySet= aTreeMap.keySet(); 
		Map aMapOfGID_ProfileNoMap=new LinkedHashMap();
		for(Iterator iterator=aKeySet.iterator();iterator.hasNext();)
		{
			Integer aKey=(Integer) iterator.next();
			List aList = (List) aTreeMap.get(aKey);
			// Only the first galmetia of each profile's list is used. It maps to the set of profiles
			// whose lists contain it. A later profile with the same first galmetia replaces the set
			// but keeps its first insertion position.
			int aGlyNo=(int)aList.get(0);
			Set aTempSet = new TreeSet();
			aTempSet.add(aKey);
			aMapOfGID_ProfileNoMap.put(aGlyNo,aTempSet);
			for(Iterator iterator2=aKeySet.iterator();iterator2.hasNext();)
			{
				Integer aKey2=(Integer)iterator2.next();
				if(aKey2!=aKey){
					List aList2 = (List) aTreeMap.get(aKey2);
					if(aList2.contains(aGlyNo))
					{
						aTempSet.add(aKey2);
					}
				}
			}			
		}
		return aMapOfGID_ProfileNoMap;
	}
	
	/**
	 * This method contains code to generate report in the required format defined by the user. <br>
	 * Report can be generated using the Quantitation's Galmetia View data. <br>
	 * The user will be prompted with a dialog where some input details are taken which affects the export data to the specified format as well as the data intself. 
	 */
	public void generateGalmetiaQuantitationReport() {
		// de-serialise the old object for parameter
		GalmetiaQuantitationGalmetiaViewColumnsParam aGalmetiaQuantitationGalmetiaViewColumnsParam = (GalmetiaQuantitationGalmetiaViewColumnsParam) readObjectFromFile(getGalmetiaQuantitationDataFilePath());
		
		// A missing or unreadable settings file yields null, so default column settings are used.
		if(aGalmetiaQuantitationGalmetiaViewColumnsParam == null) {
			aGalmetiaQuantitationGalmetiaViewColumnsParam = new GalmetiaQuantitationGalmetiaViewColumnsParam();
		}
		String aSelFileName = aGalmetiaQuantitationGalmetiaViewColumnsParam.getFilePath();
		//open up the dialog
		GalmetiaQuantitationGenerateReportDlg aGenerateReportDlg = new GalmetiaQuantitationGenerateReportDlg(itsTopFrame,aGalmetiaQuantitationGalmetiaViewColumnsParam);
		int option = aGenerateReportDlg.showDlg();
		
		try {
			if(option == JOptionPane.OK_OPTION) {
				//get the new parameter
				aGalmetiaQuantitationGalmetiaViewColumnsParam = GalmetiaQuantitationGenerateReportDlg.getGalmetiaQuantitationGalmetiaViewColumnsParam();
				aSelFileName = aGalmetiaQuantitationGalmetiaViewColumnsParam.getFilePath();
				SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,MSGBundle.getValue("GENERATE_REPORT"),MSGBundle.getValue("GALMETIA_QUANTITATION_GENERATING_REPORT"));
				GalmetiaQuantitationGenerateReportThread aGalmetiaQuantitationGenerateReportThread = new GalmetiaQuantitationGenerateReportThread(aSGProgressBarDlg,aGalmetiaQuantitationGalmetiaViewColumnsParam,aGenerateReportDlg);
				Thread aThread = new Thread(aGalmetiaQuantitationGenerateReportThread);
				aThread.start();
				aSGProgressBarDlg.disableStopOrCloseButton();
				aSGProgressBarDlg.showSGProgressBarDlg();
				// The settings are saved for next time only after a successful export. The report
				// flag starts true, so a thread that was closed early still counts as success.
				if(aGalmetiaQuantitationGenerateReportThread.isReportGenerated()) {
					File aReportFile = new File(aSelFileName);
					//serialise the parameters
					writeObjectToFile(aGalmetiaQuantitationGalmetiaViewColumnsParam,getGalmetiaQuantitationDataFilePath());
					// Only Excel and CSV exports show a message of their own. A failure with those
					// formats is reported as the target file being open.
					if(aGalmetiaQuantitationGalmetiaViewColumnsParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGalmetiaQuantitationGalmetiaViewColumnsParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT"))) {
						JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("RESULTS_EXPORTED"),PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
					}
					SiteLauncher.displaySite(aReportFile.getAbsolutePath());
					System.gc();
				} else {
					if(aGalmetiaQuantitationGalmetiaViewColumnsParam.getFileExtensionType().equals(MenuBundle.getValue("MICROSOFT_EXCEL")) || aGalmetiaQuantitationGalmetiaViewColumnsParam.getFileExtensionType().equals(MenuBundle.getValue("CSV_FILE_FORMAT"))) {
						//File is open, this generally happens with an excel file already open with the same name and is tried to be written
						JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("FILE_IS_OPEN"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		} catch(Exception theException) {
			theException.printStackTrace();
		}
	}
	
	/**
	 * This method serialises the given object to the specified file.
	 * @param theObject
	 * @param theFilePath
	 * @return true if the object was written
	 */
	private boolean writeObjectToFile(Object theObject, String theFilePath) {
		// Returns false when writing fails. The caller does not use the result.
		try {
			ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(theFilePath));
			aOut.writeObject(theObject);		
			aOut.flush();
			aOut.close();
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	private Object readObjectFromFile(String theFilePath) {
		Object aReadObject;
		try {
			ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(theFilePath));
			aReadObject = aIn.readObject();
		} catch(Exception theEx) {
			// Any read failure, including a missing file, returns null rather than throwing.
			return null;
		}
		return aReadObject;
	}
	
	/**
	 * This method returns the file path for serialising/de-serialising the column selection and sort by order parameters.
	 * @return
	 */
	private String getGalmetiaQuantitationDataFilePath() {
		// The settings file sits in the data folder under the working directory, so its location
		// changes with the directory the application is started from.
		return System.getProperty("user.dir") +System.getProperty("file.separator")+MenuBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") +FileBundle.getValue("GENERATE_GALMETIA_QUANTITATION_REPORT_FILE");
	}

	/**
	 * This method returns the object of the Galmetia Quanatitation Parameter class which contains the information for TMT defined by user in the reporter ion quantitation dialog.
	 * 
	 * @return itsGalmetiaQuantitationParameter
	 */
	public GalmetiaQuantitationParameter getGalmetiaQuantitationParameter() {
		return itsGalmetiaQuantitationParameter;
	}
	
	/**
	 * This method sets the galmetia quantitation parameter object with information needed for quantitation obtained using the dialog.
	 * 
	 * @param aGalmetiaQuantitationParameter
	 */
	public void setGalmetiaQuantitationParameter(GalmetiaQuantitationParameter aGalmetiaQuantitationParameter) {
		itsGalmetiaQuantitationParameter = aGalmetiaQuantitationParameter;
	}
	
	/**
	 * This method deletes the results of the given quantitation nodes.
	 * @param experimentNameNode
	 * @param experimentNumberNode
	 * @param galmetiaQuantitationNodeNumber
	 */
	public void deleteGalmetiaQuantitationResults(int experimentNameNode, int experimentNumberNode, int galmetiaQuantitationNodeNumber) {
		tmtIntensityModule.deleteGalmetiaQuantitationResults(experimentNameNode, experimentNumberNode, galmetiaQuantitationNodeNumber);
	}

	public void deleteGalmetiaQuantitationSearchParam(int galmetiaQuantitationNodeNumber) {
		searchParamsModule.deleteGalmetiaQuantitationSearchParam(galmetiaQuantitationNodeNumber);
	}

	/**
	 * This method deletes the results of the given quantitation nodes.
	 * @param experimentNameNode
	 * @param galmetiaQuantitationNodeNumber
	 */
	public void deleteGalmetiaQuantitationResults(int experimentNameNode, int galmetiaQuantitationNodeNumber) {
		tmtIntensityModule.deleteGalmetiaQuantitationResults(experimentNameNode, galmetiaQuantitationNodeNumber);
	}

	public void deleteGalmetiaQuantitationResults(int galmetiaQuantitationNodeNumber) {
		tmtIntensityModule.deleteGalmetiaQuantitationResults(galmetiaQuantitationNodeNumber);
	}

	/**
	 * This method finds the profile relation with TMT.
	 * @param profileNoList
	 * @param relatedProfileNumberSet
	 * @return
	 */
	public String isProfileRelatedToTMT(List profileNoList,Set<Integer> relatedProfileNumberSet,boolean isForLCMS) {
		return tmtIntensityModule.isProfileRelatedToTMT(profileNoList,relatedProfileNumberSet,isForLCMS);
	}
	
	/**
	 * @param profileNoList
	 * @param relatedProfileNumberSet
	 * @return
	 */
	public Set isProfileRelatedToTMT(List profileNoList,Set<Integer> relatedProfileNumberSet) {
		return tmtIntensityModule.isProfileRelatedToTMT(profileNoList,relatedProfileNumberSet);
	}

	public GalmetiaQuantitationParameter getGalmetiaQuantitationParameter(int selectedNodeNo)
	{return searchParamsModule.getGalmetiaQuantitationParameter(selectedNodeNo);
	
	}


	public Vector getScanViewDataVector(int tmtExperimentId, int experimentId, int replicateId,
			GalmetiaQuantitationScanViewColumnsParam galmetiaQuantitationGalmetiaViewColumnsParam, GalmetiaQuantitationScanViewFilterResultsParam filterResultsParam)
	{
		return tmtIntensityModule.getScanViewDataVector(tmtExperimentId, experimentId, replicateId,galmetiaQuantitationGalmetiaViewColumnsParam,filterResultsParam);
	}


	public Vector getGalmetiaViewDataVector(int tmtExperimentId, int experimentId, int replicateId, GalmetiaQuantitationGalmetiaViewColumnsParam galmetiaQuantitationGalmetiaViewColumnsParam,
			int calculateSumIntensity, GalmetiaQuantitationGalmetiaViewFilterResultsParam filterResultsParam)
	{
		return tmtNonNormalisedIntensitiesModule.getGalmetiaViewDataVector(tmtExperimentId, experimentId, replicateId, galmetiaQuantitationGalmetiaViewColumnsParam, calculateSumIntensity,filterResultsParam);
	}


	public Vector getScanViewDataVector(int tmtExperimentId, int experimentId, 
			GalmetiaQuantitationScanViewColumnsParam galmetiaQuantitationScanViewColumnsParam,
			GalmetiaQuantitationScanViewFilterResultsParam galmetiaQuantitationScanViewFilterResultsParam)
	{
		return tmtIntensityModule.getScanViewDataVector(tmtExperimentId, experimentId, galmetiaQuantitationScanViewColumnsParam,galmetiaQuantitationScanViewFilterResultsParam );
	}
	public Vector getGalmetiaViewDataVector(int tmtExperimentId, int experimentId, GalmetiaQuantitationGalmetiaViewColumnsParam galmetiaQuantitationGalmetiaViewColumnsParam, int calculateSumIntensity,GalmetiaQuantitationGalmetiaViewFilterResultsParam galmetiaQuantitationGalmetiaViewFilterResultsParam)
	{
		return tmtNonNormalisedIntensitiesModule.getGalmetiaViewDataVector(tmtExperimentId, experimentId, galmetiaQuantitationGalmetiaViewColumnsParam, calculateSumIntensity,galmetiaQuantitationGalmetiaViewFilterResultsParam );
		
	}

	/**
	 * This method finds the reporter ion intensity map.
	 * @param tmtNodeID
	 * @return
	 */
	public Map getReporterIonIntensityMap(int tmtNodeID) {
		return tmtIntensityModule.getReporterIonIntensityMap(tmtNodeID);
	}

	public Vector getGalmetiaViewDataVector(int tmtNodeId, GalmetiaQuantitationGalmetiaViewColumnsParam galmetiaQuantitationGalmetiaViewColumnsParam, int calculateSumIntensity, GalmetiaQuantitationGalmetiaViewFilterResultsParam galmetiaQuantitationGalmetiaViewFilterResultsParam) {
		return tmtNonNormalisedIntensitiesModule.getGalmetiaViewDataVector(tmtNodeId, galmetiaQuantitationGalmetiaViewColumnsParam, calculateSumIntensity,galmetiaQuantitationGalmetiaViewFilterResultsParam );

	}

	public Vector getScanViewDataVector(int tmtNodeID, GalmetiaQuantitationScanViewColumnsParam galmetiaQuantitationScanViewColumnsParam,GalmetiaQuantitationScanViewFilterResultsParam galmetiaQuantitationScanViewFilterResultsParam) {
		return tmtIntensityModule.getScanViewDataVector(tmtNodeID, galmetiaQuantitationScanViewColumnsParam, galmetiaQuantitationScanViewFilterResultsParam);
	}

	/**
	 * This method finds the list of control ions values
	 * @param galmetiaQuantitationNodeNo
	 * @return
	 */
	public Set getControlIonValues(int galmetiaQuantitationNodeNo,List nodesList) {
		return searchParamsModule.getControlIonValues(galmetiaQuantitationNodeNo,nodesList);
	}

	/**
	 * This method finds the list of Profile no relation with Scans
	 * @return
	 */
	public List getAllScanProfileNo(){
		return tmtIntensityModule.getAllScanProfileNo();
	}

	public void delete() {

	}
	public void deleteAll() {

	}
	public void export() {

	}
	public void load() {

	}
	public void search() {

	}
	public void clearResults() {

	}
	/**
	 * This method returns the list of quantitation node numbers related to the given profile detail id.
	 * @param profileDetailId
	 * @return
	 */
	public List getQuantitationRelatedNodeNoList(int profileDetailId) {
		return tmtIntensityModule.getQuantitationRelatedNodeNoList(profileDetailId);
	}

	/**
	 * Returns the module that reads the TMT intensity tables of the open project; it is made on the
	 * first call.
	 */
	public GalmetiaQuantitationModule getGalmetiaQuantitationModule() {
		if(itsGalmetiaQuantitationModule == null)
			itsGalmetiaQuantitationModule = new GalmetiaQuantitationModule(itsTopFrame);
		return itsGalmetiaQuantitationModule;
	}

	/**
	 * @return the tmtIntensityModule
	 */
	public TMTIntensityModule getTmtIntensityModule() {
		return tmtIntensityModule;
	}

	/**
	 * @param tmtIntensityModule the tmtIntensityModule to set
	 */
	public void setTmtIntensityModule(TMTIntensityModule tmtIntensityModule) {
		this.tmtIntensityModule = tmtIntensityModule;
	}

	/**
	 * @return the tmtNonNormalisedIntensitiesModule
	 */
	public TMTNonNormalisedIntensitiesModule getTmtNonNormalisedIntensitiesModule() {
		return tmtNonNormalisedIntensitiesModule;
	}

	/**
	 * @param tmtNonNormalisedIntensitiesModule the tmtNonNormalisedIntensitiesModule to set
	 */
	public void setTmtNonNormalisedIntensitiesModule(
			TMTNonNormalisedIntensitiesModule tmtNonNormalisedIntensitiesModule) {
		this.tmtNonNormalisedIntensitiesModule = tmtNonNormalisedIntensitiesModule;
	}

	/**
	 * @return the tmtNormalisedIntensitiesModule
	 */
	public TMTNormalisedIntensitiesModule getTmtNormalisedIntensitiesModule() {
		return tmtNormalisedIntensitiesModule;
	}

	/**
	 * @param tmtNormalisedIntensitiesModule the tmtNormalisedIntensitiesModule to set
	 */
	public void setTmtNormalisedIntensitiesModule(
			TMTNormalisedIntensitiesModule tmtNormalisedIntensitiesModule) {
		this.tmtNormalisedIntensitiesModule = tmtNormalisedIntensitiesModule;
	}

	/**
	 * @return the searchParamsModule
	 */
	public SearchParamsModule getSearchParamsModule() {
		return searchParamsModule;
	}

	/**
	 * @param searchParamsModule the searchParamsModule to set
	 */
	public void setSearchParamsModule(SearchParamsModule searchParamsModule) {
		this.searchParamsModule = searchParamsModule;
	}

	/**
	 * This method finds the list of Tooltip Vector for galmetia view.
	 * @param tmtNodeId
	 * @param experimentNodeId
	 * @param replicateNodeId
	 * @param galmetiaId
	 * @return
	 */
	public Vector getTooltipVectorForGalmetiaView(int tmtNodeId,int experimentNodeId,int replicateNodeId,String galmetiaId) {
		return tmtIntensityModule.getTooltipVectorForGalmetiaView(tmtNodeId, experimentNodeId, replicateNodeId, galmetiaId);
	}


	public Vector getTooltipVectorForGalmetiaView(int tmtNodeId,int experimentNodeId,String galmetiaId) {
		return tmtIntensityModule.getTooltipVectorForGalmetiaView(tmtNodeId, experimentNodeId, galmetiaId);
	}

	public Vector getTooltipVectorForGalmetiaView(int tmtNodeId,String galmetiaId) {
		return tmtIntensityModule.getTooltipVectorForGalmetiaView(tmtNodeId, galmetiaId);
	}

	public Map getScanViewDataRawIntensitiesMap(int theSelectedNodeNo) {
		return tmtIntensityModule.getScanViewDataRawIntensitiesMap(theSelectedNodeNo);
	}

	public void addScanViewFilterResultsData(String settingsName, GalmetiaQuantitationScanViewFilterResultsParam galmetiaQuantitationScanViewFilterResultsParam) {
		TMTIntensityModule.addScanViewFilterResultsData(settingsName,galmetiaQuantitationScanViewFilterResultsParam);
	}

	public List getScanViewSettingsNameList() {
		return TMTIntensityModule.getScanViewSettingsNameList();
	}

	public GalmetiaQuantitationScanViewFilterResultsParam getScanViewFilterResultsParameter(String settingName) {
		return TMTIntensityModule.getScanViewFilterResultsParameter(settingName);
	}
	public void deleteScanViewSettingData(String settingName) {
		TMTIntensityModule.deleteScanViewSettingData(settingName);
	}


	public void addGalmetiaViewFilterResultsData(String settingsName, GalmetiaQuantitationGalmetiaViewFilterResultsParam galmetiaQuantitationGalmetiaViewFilterResultsParam) {
		TMTIntensityModule.addGalmetiaViewFilterResultsData(settingsName,galmetiaQuantitationGalmetiaViewFilterResultsParam);
	}

	public List getGalmetiaViewSettingsNameList() {
		return TMTIntensityModule.getGalmetiaViewSettingsNameList();
	}
	public GalmetiaQuantitationGalmetiaViewFilterResultsParam getGalmetiaViewFilterResultsParameter(String settingName) {
		return TMTIntensityModule.getGalmetiaViewFilterResultsParameter(settingName);
	}
	public void deleteGalmetiaViewSettingsData(String settingName) {
		TMTIntensityModule.deleteGalmetiaViewSettingsData(settingName);
	}

}
