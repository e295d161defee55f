package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GPQCPeptideParameter;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GPQCSearch_HTPDialog extends PAbstractDlg {

	
	private FloatField itsParentIonError;
	private FloatField itsPeaksErrorTol;
	 private JButton itsAdvanceBtn;
	private JButton itsDefaultBtn;
	
	private String itsHelpIndex    = "";
	private String itsHelpAdvIndex = "";
	
	private AdvSearchDlg_GPQC itsAdvanceDlg;
	private JComboBox itsIonModeComboBox;
	private JComboBox itsDerivatizedComboBox;
	private JComboBox itsAdductComboBox;

	public StandardSearchParameters itsStandardSearchParameters;
	private XMLParameter itsXMLParameter;
	
	private JComboBox itsProductChargeState;
	private HashMap itsProfileDataMap;
	private PComboBox itsSelectProfileCmb;
	private PComboBox itsChildProfileCmb;
	private Vector itsChildProfileMSLevelVector;
	private DoubleField itsPrecursorIonMZ;
	private PComboBox itsChargedStateCmb;
	private JTextArea itsProtienseqArea;
	private Map itsParentProfileNoIndex = null;
	private List itsProfileDetailsList = null;
	private PDefaultTableModel itsTableModel;
	private JCheckBox itsIncludeSubCheckBox = null;
	private JButton itsEditBttn;
	
	private Map itsProfileNameDataMap;
	private JRadioButton itsSwissProdProtienIDRbt;
	private JTextField itsSwissProdIDTxt;
	private PComboBox itsEnzymeUsedCmb;
	private JRadioButton itsProtienSeqRadioBtn;
	private List itsSelectedPeptideInfoList;
	private JButton itsRemovePeptideBtn;
	private JButton itsEditPeptideBtn;
	private ProteinDetailsInfo itsProteinDetailsInfo=null;
	private IntegerField itsIntenstiyFilterTextField;
	private JCheckBox itsIntensityFilterChkBox;
	private PComboBox itsMSLevelCombo;
	private UserDefAdductCombinationPanel itsOtherAdductPanel;
	
	  JRadioButton itsDaRbt=null;
	  JRadioButton itsmDaRbt=null;
	  JRadioButton itsPpmRbt=null;
	  JRadioButton itsPeakErrorDaRbt=null;
	  JRadioButton itsPeakErrormDaRbt=null;
	  JRadioButton itsPeakErrorPpmRbt=null;
	  
	private JCheckBox itsSearchSpecifiedIonCheckBx;
	private boolean isAgilentCEFFileType;
	private Map itsSelectedCEFProfilesMap;
	private HTPSelectProfilesSpecifyRangeParams itsHTPSelectProfilesSpecifyRangeParams;
	private Map itsSelectedOtherProfilesMap;
	private boolean isOtherTypeHTP;
	private boolean isForLCMSHTPSearch;
	  
	  /**
	   * Returns true only when every row of the table model has an m/z of at least 160; an empty
	   * table passes.
	   */
	  private boolean isAllOK() {
		  
		  boolean aIsAllOK=true;
		  try{
			Vector aDataVector=itsTableModel.getDataVector(); 	
		  for(int i=0;i<aDataVector.size();i++){
			Vector aRowVector=(Vector)aDataVector.get(i);
			// Column 3 holds the m/z text for the row; an empty cell is read as "0", so it fails
			// the 160 lower bound below instead of throwing.
			String aVal=((String)aRowVector.get(3))+"";
			if(aVal.equals(""))
				aVal="0";

			// A non-numeric cell throws here and is caught below, so the method returns false
			// rather than letting the exception escape.
			double aMZ=Double.parseDouble(aVal);
			// Any single row under 160 makes the whole table invalid; the loop stops at the first
			// such row.
			if(aMZ<160){
				aIsAllOK=false;
				
				return aIsAllOK;
			}
			
		}
		  }catch(Exception e){
			  aIsAllOK=false;
				e.printStackTrace();
			}
		return aIsAllOK;
		    
	  }//end isAllOK();
	  
	  
	  
	  /**
	   * When aFlag is false the charge combo is only emptied. When it is true and the list is null
	   * or empty, "1" is the only choice offered.
	   */
	  private void updateChargeState(List theChargeList, boolean aFlag, int theDefSelChargeSt){
	    
		    if(aFlag){
		      itsChargedStateCmb.removeAllItems();
		      if (theChargeList == null || theChargeList.isEmpty()){
		    	  itsChargedStateCmb.addItem("1");
		      }else{
		    	 for (int i = 0; i < theChargeList.size(); i++){
		    		 itsChargedStateCmb.addItem(theChargeList.get(i));
			        }
		        // The default is applied only when positive; otherwise the first added item stays
		        // selected.
		        if (theDefSelChargeSt > 0)
		        	itsChargedStateCmb.setSelectedItem(theDefSelChargeSt);
			    }
		    }
		    else{
		    	itsChargedStateCmb.removeAllItems();
		    }
	     }
	  
	    
	    /**
	     * A new advanced dialog is built on every call, so itsAdvanceDlg always refers to the most
	     * recent one.
	     */
	    private void showAdvSearchDlg(){
	     
	    	itsAdvanceDlg = new AdvSearchDlg_GPQC(itsParentFrame,itsHelpIndex,itsHelpAdvIndex,itsXMLParameter,itsStandardSearchParameters.getAdvSrchParam());
	    	itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
	    	itsAdvanceDlg.showDlg();
	     }
	    
	   
	    // sets the values from the dialog into StandardSearchParameters
	    private boolean setValues() {
	    	
	    	
	    	try{
	    		// Validation of the focused field runs first; if it fails, nothing is written into
	    		// itsStandardSearchParameters.
	    		boolean aValue = checkBounds();
	    		if (!aValue) {
	    			return false;
	    		}
	    		
	    		// Units are stored as 1, 2 and 3 for Da, mDa and ppm. If no radio button is
	    		// selected the unit stored earlier is kept.
	    		if(itsDaRbt.isSelected())
	    			itsStandardSearchParameters.setErrorTolUnit(1);
	    		else if(itsmDaRbt.isSelected())
	    			itsStandardSearchParameters.setErrorTolUnit(2);
	    		else if(itsPpmRbt.isSelected())
	    			itsStandardSearchParameters.setErrorTolUnit(3);
	    		if(itsPeakErrorDaRbt.isSelected())
	    			itsStandardSearchParameters.setPeak_Error_Tol_Unit(1);
	    		else if(itsPeakErrormDaRbt.isSelected())
	    			itsStandardSearchParameters.setPeak_Error_Tol_Unit(2);
	    		else if(itsPeakErrorPpmRbt.isSelected())
	    			itsStandardSearchParameters.setPeak_Error_Tol_Unit(3);
	    		
	    		// A ppm value is stored as typed. Da and mDa values go through the unit conversion
	    		// with 0.0 as the first argument, while the raw entry is kept separately in the
	    		// _GUI field.
	    		if(itsStandardSearchParameters.getErrorTolUnit()==3)
	    			itsStandardSearchParameters.setParentIonError(itsParentIonError.getValue());
	    		else
	    			itsStandardSearchParameters.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(0.0, itsParentIonError.getValue(),itsStandardSearchParameters.getErrorTolUnit()));
	    		itsStandardSearchParameters.setParentIonError_GUI(itsParentIonError.getValue());
	    		itsStandardSearchParameters.setPeakTolerance_GUI(itsPeaksErrorTol.getValue());
	    		if(itsStandardSearchParameters.getPeak_Error_Tol_Unit()==3)
	    			itsStandardSearchParameters.setPeakTolerance(itsPeaksErrorTol.getValue());
	    		else
	    			itsStandardSearchParameters.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(0.0, itsPeaksErrorTol.getValue(),itsStandardSearchParameters.getPeak_Error_Tol_Unit()));
	    		itsStandardSearchParameters.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());
	    		
	    		// Choosing the Formate adduct forces ion mode 1 whatever the ion mode combo shows,
	    		// so the adduct check has to come before the combo index is read.
	    		if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )"))
	    			itsStandardSearchParameters.setIonMode(1);
	    		else
	    			itsStandardSearchParameters.setIonMode(itsIonModeComboBox.getSelectedIndex());
	    		
	    		
	    		// "Multiple Adducts" stores the panel's combination as text here and, further
	    		// down, as the combination object itself. Every other choice gets an empty
	    		// combination object.
	    		if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
	    			itsStandardSearchParameters.setSelectedAdduct(itsOtherAdductPanel.getUserDefAdductCombinationData().toString());
	                else if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )"))
	    			itsStandardSearchParameters.setSelectedAdduct("Formate");
	    		else
	    			itsStandardSearchParameters.setSelectedAdduct((String) itsAdductComboBox.getSelectedItem());
	    		
	    		// The precursor m/z charge entry is stored as 0. Any other entry must parse as an
	    		// integer, or the exception is caught and setValues returns false.
	    		if(!MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE").equalsIgnoreCase((itsProductChargeState.getSelectedItem().toString()))){
	    			itsStandardSearchParameters.setProductChargeState(new Integer(itsProductChargeState.getSelectedItem().toString()).intValue());
	    			
	    		}
	    		else{
	    			itsStandardSearchParameters.setProductChargeState(0);
	    		}
	    		if(itsIncludeSubCheckBox.isSelected()){
	    			itsStandardSearchParameters.setIsSubstituentToBeIncluded(true);
	    		}
	    		else{
	    			itsStandardSearchParameters.setIsSubstituentToBeIncluded(false);
	    		}
	    		itsStandardSearchParameters.setIsReportToBeGenerate(false);
	    		itsStandardSearchParameters.setIsGPQCSearch(true);
	    		
	    		//IntensityFilterInformation
	    	   if(itsIntensityFilterChkBox.isSelected()){
	    		   // When the filter is checked the text must parse as an int, or the whole save
	    		   // fails. When it is unchecked the value is 0.
	    		   itsStandardSearchParameters.setIntenstiyFilterValue(Integer.parseInt(itsIntenstiyFilterTextField.getText()));	
	    	   }else{
	    		   itsStandardSearchParameters.setIntenstiyFilterValue(0);
	    	   }
	    	   
	    		// The peptide list is rebuilt from the current table before the parameter map is
	    		// made, so edits made in the table are included.
	    		itsSelectedPeptideInfoList=getUpdatedPeptideInfoList();
	    		    		
				// create PeptideParameter Map and put it into StandardSearchParameters
	    		Map<Integer, GPQCPeptideParameter> aPepParamMap = new TreeMap<Integer, GPQCPeptideParameter>();    		
	    		Iterator aIterator = itsSelectedPeptideInfoList.iterator();
	    		
				while(aIterator.hasNext()){
					PeptideInfo aPeptideInfo = (PeptideInfo)aIterator.next();
					GPQCPeptideParameter aPepParam = new GPQCPeptideParameter();
					aPepParam.setPeptideSeq(aPeptideInfo.getPeptideSeq());
					aPepParam.setPeptideID(aPeptideInfo.getPeptideID());
					aPepParam.setProteinID(aPeptideInfo.getProteinID());
					aPepParam.setPeptideMass(aPeptideInfo.getPeptideMass());
					
					// Glycosylation sites are keyed by relative site position; if two sites share
					// a position, the later one replaces the earlier.
					Map aMap = new TreeMap();
					Iterator aIterator2 = aPeptideInfo.getSiteOfGlyList().iterator();
					
					while(aIterator2.hasNext()){
						PepGSiteInformation aGSiteInformation = (PepGSiteInformation)aIterator2.next();						
						aMap.put(new Integer(aGSiteInformation.getSiteOfGlyRel()),aGSiteInformation);
					}
					aPepParam.setGSiteGTypeMap(aMap);
					aPepParam.setEnzymeUsed(itsEnzymeUsedCmb.getSelectedItem().toString());
		    		aPepParam.setSelectedModificationsList(aPeptideInfo.getSelectedModificationsList());
							
					// Peptides are keyed by ID in a TreeMap, so a duplicate ID keeps only the last
					// peptide and the order follows the IDs.
					aPepParamMap.put(aPeptideInfo.getPeptideID(), aPepParam);
				}
				itsStandardSearchParameters.setPeptideParameterMap(aPepParamMap);
								
				itsStandardSearchParameters.setSelectedReducingTerString("Peptide");
				itsStandardSearchParameters.setProteinDetailsInfo(itsProteinDetailsInfo);
				
				if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
					itsStandardSearchParameters.setUserDefAdductCombination(itsOtherAdductPanel.getUserDefAdductCombinationData());	
				else
					itsStandardSearchParameters.setUserDefAdductCombination(new UserDefAdductCombinationData());
				
				// The config map update runs only after every parameter above has been set,
				// because any earlier exception skips it.
				updateConfigDataMapFile();
				
				// The specified-ion flag applies only to Agilent CEF input; for any other type it
				// is forced to false.
				if(isAgilentCEFFileType){
					itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(itsSearchSpecifiedIonCheckBx.isSelected());
				}else{
					itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(false);
				}
				
	    		return true;
	    	}
	    	catch (Exception e) {
	    		e.printStackTrace();
			}		
			return false;
	    }

		
	public FloatField getParentIonErrorField() {
			return itsParentIonError;
		}

	public FloatField getPeakErrorToleranceField(){
		return itsPeaksErrorTol;
	}
		
	public JComboBox getAdductComboBox() {
			return itsAdductComboBox;
		}
	public JComboBox getIonModeComboBox() {
		return itsIonModeComboBox;
	}
	public JComboBox getDerivatizedComboBox() {
		return itsDerivatizedComboBox;
	}
	
	
	public AdvSearchDlg_GPQC getAdvSearchDlg(){
	     return itsAdvanceDlg;
	}
	
	//method will disable Fields as per demo mode
	public void disableItemsOfDemoMode(){
		// These limits apply only while the application is not activated; after resetting the
		// selections, the editable search inputs are locked.
		if (!itsParentFrame.getApp().isActivated()){
			resetItemsAsPerDemoMode();
			getIonModeComboBox().setEnabled(false);
			getAdductComboBox().setEnabled(false);
			itsParentIonError.setEnabled(false);
			itsParentIonError.setBackground(Color.white);
			itsPeaksErrorTol.setEnabled(false);
			itsPeaksErrorTol.setBackground(Color.white);
			itsIncludeSubCheckBox.setEnabled(false);
			itsAdvanceBtn.setEnabled(false);
			itsDefaultBtn.setEnabled(false);
			itsEditBttn.setEnabled(false);
		    itsPrecursorIonMZ.setEnabled(false);
		    itsPrecursorIonMZ.setBackground(Color.white);
		    itsProductChargeState.setEnabled(false);
		    itsChargedStateCmb.setEnabled(false);
			itsSelectProfileCmb.setEnabled(false);
			itsSwissProdProtienIDRbt.setEnabled(false);
			itsSwissProdIDTxt.setEnabled(false);
		    itsProtienseqArea.setEditable(false);
		    itsProtienseqArea.setBackground(Color.white);
		    itsEditPeptideBtn.setEnabled(false);
		    itsRemovePeptideBtn.setEnabled(false);
		}
	}

	public void resetItemsAsPerDemoMode(){
		// SELECT_ALL is picked only when the combo has more than one entry, which keeps a
		// single-item combo unchanged.
		if (itsSelectProfileCmb.getItemCount() > 1){
			itsSelectProfileCmb.setSelectedItem(MenuBundle.getValue("SELECT_ALL")); 
		}
		itsProtienSeqRadioBtn.setSelected(true);
		itsProtienSeqRadioBtn.requestFocus();
		updateDEMOModeParam();
	}

	/**
	 * Only the component that has focus is checked. A StringField shorter than its minimum length
	 * sends focus to OK and fails.
	 */
	private boolean checkBounds() {
		boolean aCheck = true;	
		Component aComp = getFocusOwner();
		if (aComp instanceof PJTextField) {
			if (aComp instanceof StringField) {
				int aCount = ((StringField)aComp).getMinimumCharacters();
				if (((StringField)aComp).getText().length() < aCount) {
					itsOkBtn.requestFocus();
					return false;
				}
			}
			aCheck = ((PJTextField)aComp).validateText();
			try {
				// When validation fails, getValue is called to bring out the out-of-range
				// exception, which is only printed; the result is still false.
				if (!aCheck) {
					if (aComp instanceof IntegerField) {
						((IntegerField)aComp).getValue();
					}
					if (aComp instanceof FloatField) {
						((FloatField)aComp).getValue();
					}
				}
			}
			catch (TKOutOfRangeException theTKExcep) {
				theTKExcep.printStackTrace();
			}
		}
		return aCheck;
	}

	@Override
	public int showDlg() {	    
		disableItemsOfDemoMode();	   
		// When itsOS is 2, mnemonics are removed before showing the dialog, and the parent action
		// is refreshed after it closes.
		if(PApplication.itsOS == 2){
			Utility.removeAllMNemonics(this);
			this.setVisible(true);
			itsParentFrame.setAction();
		}else{
			this.setVisible(true);
		}
		// itsOption holds whatever the dialog set while it was visible.
		return itsOption;
	}

	/**
	 * Fetches the profile details of the selected profiles and returns the vector
	 * of profile names to be shown in the parent profile combo box.
	 */
	private Vector getProfileNames() {
		
		// Two zero counters are passed to the profile module for the non-CEF lookups, which may
		// update them.
		List aMSLevelCounterList = new ArrayList();
		aMSLevelCounterList.add(new Integer(0));
		aMSLevelCounterList.add(new Integer(0));
		
		//Setting details for GPQC HTP toolbar for Agilent_CEF profiles
		if(isAgilentCEFFileType){
			itsProfileDetailsList = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileNamesForHTPAgilentCEFSearch(itsSelectedCEFProfilesMap,itsHTPSelectProfilesSpecifyRangeParams);
		}
		
		//Setting details for GPQC HTP toolbar for Other profiles other than Agilent_CEF
		else if(isOtherTypeHTP){
        	itsProfileDetailsList = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileDataListForOtherThanAgilentCEFProfiles(itsSelectedOtherProfilesMap,itsHTPSelectProfilesSpecifyRangeParams,aMSLevelCounterList);	        							
		}
		//Setting details for GPQC batch for LCMS profiles
		else if(isForLCMSHTPSearch()){
			itsProfileDetailsList = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getOthersProfileParentInfoForHTPForLCMS(itsSelectedOtherProfilesMap,itsHTPSelectProfilesSpecifyRangeParams,aMSLevelCounterList);	        							
		}
                        
        ProfileData aProfileData = null;               
        Vector aProfileNameVector = new Vector();
        // SELECT_ANY and SELECT_ALL map to themselves so the child combo logic can tell them apart
        // from real parent names.
        itsParentProfileNoIndex = new HashMap(); // maps each profile name to its parent name
        itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ANY"), MenuBundle.getValue("SELECT_ANY"));
        aProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));
        itsProfileNameDataMap = new HashMap();
        
        itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ALL"), MenuBundle.getValue("SELECT_ALL"));
        aProfileNameVector.add(MenuBundle.getValue("SELECT_ALL"));
        
        int aInitialValue = 0;
        for (int i = aInitialValue; i < itsProfileDetailsList.size(); i++) {
             aProfileData = (ProfileData)itsProfileDetailsList.get(i);
             aProfileData.getProfileNo();
             String aProfileName = aProfileData.getProfileName();
             int aParent_profileno = aProfileData.getParent_profileno();
             int aFile_no = aProfileData.getFile_no();
             int aProfileType = aProfileData.getProfile_Type();
             String aParentName = aProfileData.getParentName(); 
             // Type-0 profiles are listed under their own name and mapped to their parent name.
             // Concatenation turns a null parent into the string "null", which
             // createandUpdateCombobox treats as having no children.
             if (aProfileType == 0) {
            	 aProfileNameVector.add(aProfileName);
            	 itsParentProfileNoIndex.put(aProfileName,aParentName+"");
             }
             else if (aParent_profileno == 0 && aFile_no != 0) {
            	 if(!aProfileNameVector.contains(aParentName)){
            		 aProfileNameVector.add(aParentName);
            		 itsParentProfileNoIndex.put(aParentName,aParentName);
            	 }
             }
             
             // creating map for profilenames against profileData 
             if(itsProfileNameDataMap.containsKey(aParentName)){
            	 List aTempList = (List) itsProfileNameDataMap.get(aParentName);
            	 aTempList.add(aProfileData);
            	 
             }else{
            	 List aTempList = new ArrayList();
            	 aTempList.add(aProfileData);
            	 itsProfileNameDataMap.put(aParentName,aTempList);
            	 
             }
         }       
         return aProfileNameVector;
     } 

	/**
	 * Repopulates the child profile combo box for the selected parent profile,
	 * or clears and disables it when the selection has no parent.
	 */
	private void createandUpdateCombobox() {
		String aSelProfileNo = null; 
		try {
			// A lookup miss gives null, and equals then throws a NullPointerException; the catch
			// turns that into a quiet return.
			aSelProfileNo = (String) itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem());
			
			if (aSelProfileNo.equals(MenuBundle.getValue("SELECT_ANY"))) {
				return;
			}
		}
		catch (RuntimeException anExcep) {
			return;
		}
	
		try {
			// "null" is the string produced for parentless type-0 profiles; such a selection
			// clears and disables the child controls.
			if(aSelProfileNo.equals("null") || aSelProfileNo == null){
				itsChildProfileCmb.removeAllItems();
				itsChildProfileCmb.setEnabled(false);
				itsChildProfileMSLevelVector.clear();
				itsMSLevelCombo.setEnabled(false);
			
			}else{
				repopulateChildComboBoxNew(aSelProfileNo);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}	
	}//end createandUpdateCombobox()

	/**
	 * Profiles already in itsProfileDataMap (keyed by profile number as a string) are skipped.
	 * Parent names are listed once; a profile with no parent is listed under its own name.
	 */
	private void repopulateParentComboBox() {
		
		Vector aProfileNameVector = new Vector();
        itsParentProfileNoIndex = new HashMap();
        for (int i = 0; i < itsProfileDetailsList.size(); i++) {
            ProfileData aProfileData = (ProfileData)itsProfileDetailsList.get(i);
            int aProfileNo = aProfileData.getProfileNo();
            String aProfileName = aProfileData.getProfileName();
            aProfileData.getParent_profileno();
            aProfileData.getFile_no();
            aProfileData.getProfile_Type();
            String aParentName = aProfileData.getParentName();
           if(itsProfileDataMap.containsKey(aProfileNo+"")) continue;
               if(aParentName != null){
                   if (!aProfileNameVector.contains(aParentName)){
                	   aProfileNameVector.add(aParentName);
                   }
                   itsParentProfileNoIndex.put(aParentName,aParentName);
               }else{ 
                   aProfileNameVector.add(aProfileName);
                   itsParentProfileNoIndex.put(aProfileName,aParentName+"");
               }
           
        }
        itsSelectProfileCmb.removeAllItems();
        itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
        itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
        for (int i = 0; i < aProfileNameVector.size(); i++) {
        	itsSelectProfileCmb.addItem(aProfileNameVector.get(i));
        }
        // The parent combo is enabled only when the application is activated, matching the demo
        // mode limits.
        if(!itsParentFrame.getApp().isActivated()){
            itsSelectProfileCmb.setEnabled(false);
        }else{
            itsSelectProfileCmb.setEnabled(true);
        }                   
         itsSelectProfileCmb.repaint();      
	}//end repopulateParentComboBox()

	
}//end class
