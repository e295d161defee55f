package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.gui.HTPSelectProfilesDlg;
import com.braderen.glycomics.gui.HtpEditDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {

	public MonomerInfoDataModule monomerInfoDataModule;	

	DecimalFormat decimalFormat = Utility.getDecimalFormatInstance("###.###");

	/**
	 * List of ProfileData		
	 */
	private List msProfileDataList;

	/**
	 * Map of Fragment Info for Nterminal  
	 */
	private Map nterminalMap;

	/**
	 * Map of Fragment Info for Cterminal  
	 */
	private Map cterminalMap;

	/**
	 * Vector of FragmentInfo for Nterminal  
	 */
	private Vector nterminalVector = null;

	/**
	 * Vector of FragmentInfo for Cterminal  
	 */
	private Vector cterminalVector = null;

	int ionMode = 0;

	double adductMass = 0.0;

	int chargeState = 0;

	private Map matchPeptideMap;	

	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule;

	/**
	 * This class loads the profile rows for the given HTP search type and builds the selection
	 * dialog only when there is at least one row. It then switches the progress dialog to its
	 * completed state.
	 */
	private class ShowHTPSelectProfileDlgPrgBarClass  {  
		private SGProgressBarDlg itsSGProgressBarDlg;
		private HTPSelectProfilesDlg itsHTPSelectProfilesDlg = null;
		private Vector itsHTPSelectProfileDataVector;		
		private int itsHTPSearchType;

		public ShowHTPSelectProfileDlgPrgBarClass(SGProgressBarDlg theSLPrgBarDlg, int theHTPSearchType) {
			this.itsSGProgressBarDlg = theSLPrgBarDlg;
			this.itsSGProgressBarDlg.setModal(true);
			this.itsHTPSearchType = theHTPSearchType;
		}
		public void execute(){

			// Type 0 loads data with flag false and type 5 loads it with flag true. Type 2 uses
			// the LC-MS list, and any other type uses the CEF file list.
			if(itsHTPSearchType == 0){
				itsHTPSelectProfileDataVector = ManagerFactory.getProfileManager().getParentNameCountDataVectorForHTP(false);
			}else if(itsHTPSearchType == 5){ 
				itsHTPSelectProfileDataVector = ManagerFactory.getProfileManager().getParentNameCountDataVectorForHTP(true);
			}else if(itsHTPSearchType == 2){					
				itsHTPSelectProfileDataVector = ManagerFactory.getProfileManager().getParentNameProfileCountVectorForHTPForLCMS();
			}
			else{
				itsHTPSelectProfileDataVector = ManagerFactory.getProfileManager().getParentNameProfileCountVectorForHTP(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"), 9);
			}
			if(itsHTPSelectProfileDataVector.size() > 0){				
				itsHTPSelectProfilesDlg = new HTPSelectProfilesDlg(getTopFrame(), itsHTPSelectProfileDataVector, 
						itsHTPSearchType, MenuBundle.getValue("SEARCH_PARAM_HIGH"), true); 	
			}
			progressBarProperties();
		}

		private void progressBarProperties(){
			itsSGProgressBarDlg.setProgressBarFinite(); 	 
			itsSGProgressBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));			 				
			itsSGProgressBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));	 
			// The progress dialog closes by itself only when its check box is selected. Otherwise
			// it stays open with a Close button.
			if(itsSGProgressBarDlg.getIsCheckBoxSelected()){
				itsSGProgressBarDlg.dispose();
			}			 	
		}

		private HTPSelectProfilesDlg getHTPSelectProfilesDlg() {
			return itsHTPSelectProfilesDlg;
		}
		/**
		 * This throws if execute has not run yet, because the vector is still null then.
		 */
		private int getTotalProfileCount(){
			return itsHTPSelectProfileDataVector.size();	 		 
		}	
	}



	/**
	 * This method computes, for each galmetia of the profile, the percentage of theoretical N- and
	 * C-terminal peptide fragments found in the profile's peaks within the peak tolerance. It
	 * stores that percentage per profile-galmetia id.
	 */
	public void calculatePeptideFragmatch(int profileNo) {       
		int searchOption = getParamType(profileNo);
		msProfileDataList = ManagerFactory.getProfileManager().getMSProfileDataList(profileNo);
		// The profile data list holds m/z values at index 0 and intensities at index 1.
		List mbyzList = (List) msProfileDataList.get(0);
		List intensityList = (List) msProfileDataList.get(1);
		StandardSearchParameters standardSearchParameters = getSearchParameters(profileNo, searchOption);
		// Ion mode 2 maps to 1 and every other mode maps to -1.
		ionMode  = standardSearchParameters.getSelectedIonMode() == 2 ? 1:-1;
		adductMass = standardSearchParameters.getAdductMass();
		List adductDataList = standardSearchParameters.getAdductDataList();
		chargeState = new Integer(standardSearchParameters.getProductChargeState());
		List nandCterminalMapList = null;
		PeptideParameter peptideParameter = standardSearchParameters.getPeptideParameter();

		// Fragment matching runs only for a glycopeptide search with a non-empty peptide sequence
		// and a glycosylation site set. Otherwise no percentage is written.
		if(standardSearchParameters.getIsGlycoPepSearch() && !(peptideParameter.getPeptideSeq().equalsIgnoreCase("")) && peptideParameter.isSiteOfGlycosylation())
		{
			nandCterminalMapList = new ArrayList();

			nandCterminalMapList = (ArrayList)getNandCTerminalMaps(standardSearchParameters,profileNo);

				for(int nandCterminalIndex = 0;nandCterminalIndex<nandCterminalMapList.size();nandCterminalIndex++){                   
                  
					matchPeptideMap = new LinkedHashMap();
					List tempNandCterminalMapList = new ArrayList();
				Map tempNandCterminalMap = (HashMap)nandCterminalMapList.get(nandCterminalIndex);
                 int profileGalmetiaId = 0;
				// Each map in the list holds one profile-galmetia id. When a map has several keys,
				// the last key and its list win.
				Iterator iterator = tempNandCterminalMap.keySet().iterator();
				while(iterator.hasNext()){

					   // Keys may be any type whose string form is an integer.
					   profileGalmetiaId =Integer.parseInt(iterator.next().toString());
					   tempNandCterminalMapList = (ArrayList) tempNandCterminalMap.get(profileGalmetiaId);
				}

			double toleranceVal = standardSearchParameters.getPeakTolerance();

			// Element 0 of the galmetia's list is the N-terminal fragment map and element 1 is the
			// C-terminal map. The vectors follow each map's own iteration order.
			if(standardSearchParameters.getIsGlycoPepSearch() && tempNandCterminalMapList != null)
			{

				nterminalMap = (Map)tempNandCterminalMapList.get(0);
				cterminalMap =  (Map)tempNandCterminalMapList.get(1);
				nterminalVector = new Vector();
				cterminalVector = new Vector();

				Set nterminalKeySet = nterminalMap.keySet();
				Set cterminalKeySet = cterminalMap.keySet();
				Iterator nterminalKeySetIterator = nterminalKeySet.iterator();
				while(nterminalKeySetIterator.hasNext())
				{
					String frgName = (String)nterminalKeySetIterator.next();
					NTerminalFragmentInfo nterminalFragmentInfo = (NTerminalFragmentInfo)nterminalMap.get(frgName);
					nterminalVector.add(nterminalFragmentInfo);
				}
				nterminalKeySetIterator = cterminalKeySet.iterator();
				while(nterminalKeySetIterator.hasNext())
				{
					String frgName = (String)nterminalKeySetIterator.next();
					CTerminalFragmentInfo cterminalFragmentInfo = (CTerminalFragmentInfo)cterminalMap.get(frgName);
					cterminalVector.add(cterminalFragmentInfo);
				}

			}

			DecimalFormat format =Utility.getDecimalFormatInstance_FourDigits();
			double lastNterMbyz = 0.0;
			double lastCterMbyz = 0.0;
			double firstNterMbyz = 0.0;
			double firstCterMbyz = 0.0;
			double lastNterMass = 0.0;
			double lastCterMass = 0.0;
			double firstNterMass = 0.0;
			double firstCterMass = 0.0;
			// firstElement and lastElement throw when a vector is empty. At least one fragment per
			// terminus is required.
			if(standardSearchParameters.getIsGlycoPepSearch()){
				lastNterMbyz = ((NTerminalFragmentInfo)nterminalVector.lastElement()).getFragMbyZ();
				lastCterMbyz = ((CTerminalFragmentInfo)cterminalVector.lastElement()).getFragMbyZ();
				firstNterMbyz = ((NTerminalFragmentInfo)nterminalVector.firstElement()).getFragMbyZ();
				firstCterMbyz = ((CTerminalFragmentInfo)cterminalVector.firstElement()).getFragMbyZ();
				lastNterMass = ((NTerminalFragmentInfo)nterminalVector.lastElement()).getFragMass();
				lastCterMass = ((CTerminalFragmentInfo)cterminalVector.lastElement()).getFragMass();
				firstNterMass = ((NTerminalFragmentInfo)nterminalVector.firstElement()).getFragMass();
				firstCterMass = ((CTerminalFragmentInfo)cterminalVector.firstElement()).getFragMass();
			}
			// Matches are gathered over every charge from 1 up to the product charge state. Only
			// adducts whose charge-state list contains that charge take part. A charge state of 0
			// or less skips matching entirely, so the percentage stays 0.
			for(int charge = 1; charge<=chargeState;charge++)
			{

				for(int adductIndex =0;adductIndex < adductDataList.size();adductIndex++)
				{
					AdductData adductData = (AdductData)adductDataList.get(adductIndex);

					if(adductData.getChargeStateList().contains(new Integer(charge)))
					{
						// The resume counters are reset to 0 for every charge/adduct pair.
						// Fragment m/z values are recomputed for each pair, so positions saved
						// under another pair would not apply.
						int lastIteratedGlyCounter = 0;
						int lastIteratedCrossCounter = 0;
						int lastIteratedCterminalCounter = 0;
						int lastIteratedNterminalCounter = 0;


						// The boundary fragment m/z values are recomputed for this charge and
						// adduct. This keeps the early skip below in the same units as the
						// per-fragment values.
						if(standardSearchParameters.getIsGlycoPepSearch()){
							lastNterMbyz = Utility.calculateMZ(lastNterMass, adductData
									.getAdductMass(), null, "", 0f, charge,
									standardSearchParameters.getSelectedIonMode(),
									standardSearchParameters.getSelectedDerivitisation() - 1,
									adductData.getUserDefAdductCombinationData());

							lastCterMbyz = Utility.calculateMZ(lastCterMass, adductData
									.getAdductMass(), null, "", 0f, charge,
									standardSearchParameters.getSelectedIonMode(),
									standardSearchParameters.getSelectedDerivitisation() - 1,
									adductData.getUserDefAdductCombinationData());

							firstNterMbyz = Utility.calculateMZ(firstNterMass, adductData
									.getAdductMass(), null, "", 0f, charge,
									standardSearchParameters.getSelectedIonMode(),
									standardSearchParameters.getSelectedDerivitisation() - 1,
									adductData.getUserDefAdductCombinationData());

							firstCterMbyz = Utility.calculateMZ(firstCterMass, adductData
									.getAdductMass(), null, "", 0f, charge,
									standardSearchParameters.getSelectedIonMode(),
									standardSearchParameters.getSelectedDerivitisation() - 1,
									adductData.getUserDefAdductCombinationData());
						}

						// Peaks are walked in list order, and each fragment scan resumes at the
						// index saved for the previous peak. That skip is only valid when mbyzList
						// is ascending and each fragment vector is ordered by its recomputed m/z.
						for(int mbyzCount = 0;mbyzCount < mbyzList.size();mbyzCount++)
						{										
							Double doubleVal = (Double)mbyzList.get(mbyzCount);														
							format.format(doubleVal);
							Double userMbyzVal = doubleVal;
							double minVal = doubleVal - toleranceVal;
							double maxVal= doubleVal + toleranceVal;
							double minValNew = 0;
							double maxValNew = 0;

							// A peak is skipped when it lies wholly below the lightest N- and
							// C-terminal fragments. The lightest fragments are taken as the
							// vectors' first elements.
							if(firstNterMbyz > maxVal && firstCterMbyz > maxVal) 
								continue;

							// Both bounds of the next peak's window stay 0 for the last peak. A
							// fragment then matches that window only if its m/z is exactly 0.
							if(mbyzCount < mbyzList.size()-1)
							{
								Double doubleValNew = (Double)mbyzList.get(mbyzCount+1);
								minValNew = doubleValNew - toleranceVal;
								maxValNew= doubleValNew + toleranceVal;
							}

							boolean nterminalFlag = false;
							boolean cterminalFlag = false;

							if(standardSearchParameters.getIsGlycoPepSearch())
							{  
								for(int i=lastIteratedNterminalCounter;i<nterminalVector.size();i++)
								{
									new java.util.ArrayList();
									double mbyz;
									NTerminalFragmentInfo nterminalFragmentInfo = (NTerminalFragmentInfo)nterminalVector.elementAt(i);
									mbyz = nterminalFragmentInfo.getFragMbyZ();																		
									mbyz = Utility.calculateMZ(nterminalFragmentInfo.getFragMass(), adductData
											.getAdductMass(), null, "", 0f, charge,
											standardSearchParameters.getSelectedIonMode(),
											standardSearchParameters.getSelectedDerivitisation() - 1,
											adductData.getUserDefAdductCombinationData());

									if(minVal<= mbyz && mbyz <= maxVal)
									{
										String fragmentName = nterminalFragmentInfo.getFragmentName();
										// The map is keyed by fragment name, so a fragment that
										// matches several peaks, charges or adducts is counted
										// once. The stored value is the index of its last match.
										matchPeptideMap.put(fragmentName,new Integer(i));


										// The saved start index is kept at the first fragment that
										// matches this peak and also falls inside the next peak's
										// window. Later fragments in the loop may still match this
										// peak, but they must not move the start forward.
										if(minValNew <= mbyz && mbyz <= maxValNew) // Remember the first fragment that also matches the next peak
											if(!nterminalFlag){
												lastIteratedNterminalCounter = i;
												nterminalFlag = true;
											}

									}else if(mbyz > maxVal && !(nterminalFlag))
									{
										lastIteratedNterminalCounter = i;
										break;
									}
								}

								for(int i=lastIteratedCterminalCounter;i<cterminalVector.size();i++)
								{
									new java.util.ArrayList();
									double mbyz;
									CTerminalFragmentInfo cterminalFragmentInfo = (CTerminalFragmentInfo)cterminalVector.elementAt(i);
									mbyz = cterminalFragmentInfo.getFragMbyZ();														
									mbyz = Utility.calculateMZ(cterminalFragmentInfo.getFragMass(), adductData
											.getAdductMass(), null, "", 0f, charge,
											standardSearchParameters.getSelectedIonMode(),
											standardSearchParameters.getSelectedDerivitisation() - 1,
											adductData.getUserDefAdductCombinationData());

									if(minVal<= mbyz && mbyz <= maxVal)
									{
										String fragmentName = cterminalFragmentInfo.getFragmentName();
										matchPeptideMap.put(fragmentName,new Integer(i));


										if(minValNew <= mbyz && mbyz <= maxValNew) // Remember the first fragment that also matches the next peak
											if(!cterminalFlag){
												lastIteratedCterminalCounter = i;
												cterminalFlag = true;
											}

									}else if(mbyz > maxVal && !(cterminalFlag))
									{
										lastIteratedCterminalCounter = i;
										break;
									}
								}
							}									
						}									 						
					}					
				}
			}  
			double pepMatch = 0;
			if(matchPeptideMap.size() != 0)
			{
				// The percentage is distinct matched fragment names over all N- plus C-terminal
				// fragments, rounded by the class "###.###" format. For example, 6 matches over 10
				// + 10 fragments gives 30.0. N- and C-terminal fragments with the same name count
				// as one.
				pepMatch = (matchPeptideMap.size()*100.0)/(nterminalVector.size() + cterminalVector.size());
				// The value is parsed back from the formatted string. That parse depends on the
				// format producing a '.' decimal separator.
				pepMatch = new Double(decimalFormat.format(pepMatch));             		 	             
			} 					
			galmetiaInfoModule.UpdatePeptidePercentMatch(profileGalmetiaId,pepMatch);
  } 
 }  
 return;
 }

	/**
	 * Files are ordered by the integer between the first '_' and ".xml" in the name. The integer
	 * is compared numerically, so "a_10.xml" sorts after "a_9.xml". A name without ".xml", or with
	 * a non-integer in that slot, throws.
	 */
	public class FileComparator implements Comparator {
		public int compare(Object obj,Object obj1) {      
			String string1 = ((File) obj).getName();
			String string2 = ((File) obj1).getName();      
			string1 = string1.substring(string1.indexOf("_")+1,string1.indexOf(".xml"));
			string2 = string2.substring(string2.indexOf("_")+1,string2.indexOf(".xml"));    

			if(new Integer(string1).intValue() > new Integer(string2).intValue())
				return 1;
			else if(new Integer(string1).intValue() < new Integer(string2).intValue()) 
				return -1;    
			else     
				return 0;     
		}
	}  	

	public class XMLFileFilter implements FileFilter{ 
		public boolean accept(File file) {                
			// The ".xml" ending is checked case-insensitively and an underscore is required. The
			// comparator uses a case-sensitive ".xml" lookup, so names such as "A_1.XML" pass this
			// filter but fail in the comparator.
			if(file.getName().toLowerCase().endsWith("xml") && file.getName().indexOf("_") != -1)
				return true;
			return false;
		}
	}

	public void launchHTPEditDlg(int profileNo, String profileName, String theParentName)  {
		DecimalFormat decimalFormat = new DecimalFormat( "0.###" );  		 
		String profileScanName = profileName;	

		if(theParentName != null && theParentName.trim().length() > 0){       
			profileScanName = profileScanName + " (" + theParentName + ")";
		}	


		DefaultParameter defaultParameter = ManagerFactory.getProfileManager().getDefaultParameters(profileNo);
		int selChargeState = 1;
		List chargeStateList = new ArrayList();
		float precursorMz = 0.0f;
		double retentionTime = 0.0;
		if(defaultParameter!= null)
		{ 
			int spectumId = defaultParameter.getSpectrumId();
			precursorMz = (float)defaultParameter.getPrecursorMbyZ();
			selChargeState = defaultParameter.getSelChargeState();  
			retentionTime = Utility.getDoubleFromString(defaultParameter.getRetentionTime());
			// The selected charge is clamped to at least 1.
			if (selChargeState < 1) selChargeState = 1;
			if(defaultParameter.getChargeList() != null){
				Iterator iterator = defaultParameter.getChargeList().iterator();
				while (iterator.hasNext()) {					
					Object obj = iterator.next();
					// Charge entries may be stored as strings or Integers, and both are turned
					// into Integers. Entries of any other type are dropped.
					if(obj instanceof String){ 
						chargeStateList.add(new Integer(obj.toString()));
					}else if(obj instanceof Integer){ 
						chargeStateList.add((Integer)obj);
					}
				}	
			}
		}
		// The dialog always receives at least charge 1.
		if(chargeStateList.isEmpty()){
			chargeStateList.add(new Integer(1));
		}
		HtpEditDialog htpEditDialog = new HtpEditDialog(getTopFrame(), profileScanName, precursorMz,chargeStateList,selChargeState,false,defaultParameter,retentionTime);


		// The dialog's edited values are applied only when it returns 0. In that case a missing
		// DefaultParameter is created first.
		if (htpEditDialog.showDlg() == 0) {
			if(defaultParameter == null){
				defaultParameter = new DefaultParameter();
			}   			 
			setHTPEditValues(new Float(htpEditDialog.getPrecursorIonMZ().doubleValue()).floatValue(),htpEditDialog.getchargeStateList(),Integer.valueOf(htpEditDialog.getChargeState()),htpEditDialog.getRetentionTime().doubleValue());
			precursorMz = getHTPEditPrecursorIon();
			chargeStateList = getHTPEditChargeStateList();
			selChargeState = getHTPEditSelChargeState();  
			if (selChargeState > 0) defaultParameter.setSelChargeState(selChargeState);
			defaultParameter.setPrecursorMbyZ(precursorMz); 
			defaultParameter.setChargeList(chargeStateList);
			retentionTime = getHTPGPQAOnlyEditRetentionTime();
			defaultParameter.setRetentionTime(Double.toString(retentionTime));
			String newProfileName = profileName;
			if(profileName.indexOf('@') != -1)
				newProfileName  = profileName.substring(0,profileName.indexOf('@'));
			if(precursorMz > 0.0f){
				newProfileName = newProfileName + "@" + decimalFormat.format(precursorMz);
				if(chargeStateList != null && !chargeStateList.isEmpty() && defaultParameter.getSelChargeState() > 0){
					newProfileName = newProfileName + "_"+  defaultParameter.getSelChargeState();
				}
			}

			// The stored parameters and name are updated before the selected tree node is changed,
			// reloaded and the title refreshed.
			ManagerFactory.getProfileManager().updateDefaultParameterInfo(profileNo, defaultParameter);
			ManagerFactory.getProfileManager().updateProfileName(profileNo, newProfileName,TopFrame.ProfileType);  
			getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().setProfileName(newProfileName);
			getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().setDefaultParamObj(defaultParameter);  
			getTopFrame().getProjectGUIPanel().getProjectTreePanel().getProjectTreeModel().reload(getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode());
			getTopFrame().ACTIVE_FRAME.updateTitle_ProfileTreeNode_SequenceTreeNode();

		} 									

	}


	/**
	 * Returns Derivatives Map
	 * 
	 * @return derivatives map
	 */
	public Map getDerivativesMap() {
		// A new MonomerInfoDataModule replaces the field on every call.
		monomerInfoDataModule = new MonomerInfoDataModule();	
		return monomerInfoDataModule.getDerivativesMap();
	}    

	/**
	 * Returns Report Name which is Profile specific.
	 * 
	 * @return Profile Specific Report Name.
	 */
	public String getProfileSpecificReportName(boolean isGpqaExport) {
		String profileName = "HTPReport_ProfileNo_";
		if(isGpqaExport)
			profileName = "GpQAReport_ProfileNo_";
		// The selected tree node must be a ProfileTreeNode, or the cast throws.
		profileName += ((ProfileTreeNode)getTopFrame().getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
		return profileName;
	}

	/**
	 * { Call to Profile Manager To Update High flag for the parent & its child nodes   }
	 */
	public void updateLoadHTPDropDownPopup(ArrayList list,int processId) {		

		// Any non-zero process id sets the high flag with code 3, while 0 sets it with code 0.
		if(processId!=0)
		{ 
			ManagerFactory.getProfileManager().updateHighFlag(list,processId,3);  

		}else{ 
			ManagerFactory.getProfileManager().updateHighFlag(list,processId,0); 
		}
		// Function to update the "high" drop down popup in TopFrame.java
		getTopFrame().setHighPopup();
		getTopFrame().setGPQCPopUp();
		getTopFrame().updateShowHTPResultsStatusMenu();
	}



} // End Class GalmetiaManager()
