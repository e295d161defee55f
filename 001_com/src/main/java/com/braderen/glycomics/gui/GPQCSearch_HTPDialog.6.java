package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GPQCPeptideParameter;
import com.braderen.glycomics.data.HTPSelectProfilesSpecifyRangeParams;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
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

public class GPQCSearch_HTPDialog extends PAbstractDlg
{
	private FloatField itsParentIonError;

	private FloatField itsPeaksErrorTol;

	private JButton itsAdvanceBtn;

	private JButton itsDefaultBtn;

	private String itsHelpIndex = "";

	private String itsHelpAdvIndex="";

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

	private ProteinDetailsInfo itsProteinDetailsInfo = null;

	private IntegerField itsIntenstiyFilterTextField;

	private JCheckBox itsIntensityFilterChkBox;

	private PComboBox itsMSLevelCombo;

	private UserDefAdductCombinationPanel itsOtherAdductPanel;

	JRadioButton itsDaRbt = null, itsmDaRbt = null, itsPpmRbt = null;
	JRadioButton itsPeakErrorDaRbt = null, itsPeakErrormDaRbt = null, itsPeakErrorPpmRbt = null;

	private JCheckBox itsSearchSpecifiedIonCheckBx;

	private boolean isAgilentCEFFileType;

	private Map itsSelectedCEFProfilesMap;

	private HTPSelectProfilesSpecifyRangeParams itsHTPSelectProfilesSpecifyRangeParams;

	private Map itsSelectedOtherProfilesMap;

	private boolean isOtherTypeHTP;

	private boolean isForLCMSHTPSearch;
	
	private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;
	
	
	/*
	 * Returns false if any row's m/z value (column 4) is below 160 or cannot be parsed.
	 */
	private boolean isAllOK()
	{	
		// Only the m/z in column 4 is checked; a blank cell is read as 0, so it fails the 160
		// lower limit instead of being skipped.
		boolean aIsAllOK = true;
		
		try {
			Vector aDataVector = itsTableModel.getDataVector();
			for(int i=0; i < aDataVector.size(); i++){
				Vector aRowVector = (Vector)aDataVector.get(i);
				// Appending "" makes a null cell the text "null", which then fails to parse and
				// lands in the catch, so the result is false.
				String aVal = (String)aRowVector.get(4)+"";
				if(aVal.equals("")){
					aVal = "0";
				}
				double aMZ  = Double.parseDouble(aVal);
				if(aMZ < 160){
					aIsAllOK = false;
					return aIsAllOK;
				}
			}
		} catch (Exception e) {
			// A parse failure or a non-String cell counts as a failed check, just like an m/z
			// below 160.
			aIsAllOK = false;
			e.printStackTrace();
		}
		return aIsAllOK;
	}

	/**
	 * With theFlag false the combo is only emptied. With theFlag true it is refilled, and an empty
	 * or null list leaves the single choice "1".
	 */
	private void updateChargeState(List theChargeList, boolean theFlag, int theDefSelChargeSt) {
		if (theFlag) {
			itsChargedStateCmb.removeAllItems();
			if (theChargeList != null && !theChargeList.isEmpty()) {
				for (int i=0; i<theChargeList.size();i++)
					itsChargedStateCmb.addItem(theChargeList.get(i));

				// A value of 0 or less keeps the combo's default selection, which is the first
				// item added.
				if(theDefSelChargeSt > 0){
					itsChargedStateCmb.setSelectedItem(theDefSelChargeSt);
				}
			} else {
				itsChargedStateCmb.addItem("1");
			}
		} else{
			itsChargedStateCmb.removeAllItems();
		}
	}

	private void showAdvSearchDlg()
	{
		// A new advanced dialog is built on every call and replaces itsAdvanceDlg, so
		// getAdvSearchDlg returns the one shown most recently.
		itsAdvanceDlg = new AdvSearchDlg_GPQC(itsParentFrame,
											  itsHelpIndex,
											  itsHelpAdvIndex,
											  itsXMLParameter,
											  itsStandardSearchParameters.getAdvSrchParam(),
											  ManagerFactory.getGalmetiaManager().getDatabaseNames());

		itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
		// The database choice is turned off while the custom database search is selected, so the
		// two sources are not picked together.
		if(ServerInfo.isEE)
		{
			if(itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected()) {
				itsAdvanceDlg.setDatabaseSelectionField(false);
			}else {
				itsAdvanceDlg.setDatabaseSelectionField(true);
			}
		}		

		itsAdvanceDlg.showDlg();
	}

	// fills the StandardSearchParameters from the dialog fields
	private boolean setValues()
	{
		try
		{
			// A focused field holding invalid text stops the save before any parameter is written.
			boolean aValue = checkBounds();
			if(!aValue)
				return false;

			// unit codes: 1 = Da, 2 = mDa, 3 = ppm
			if(itsDaRbt.isSelected())
				itsStandardSearchParameters.setErrorTolUnit(1);
			else if (itsmDaRbt.isSelected()) {
				itsStandardSearchParameters.setErrorTolUnit(2);
			}else if (itsPpmRbt.isSelected()) {
				itsStandardSearchParameters.setErrorTolUnit(3);
			}
			
			// for peak tolerance set the unit
			if(itsPeakErrorDaRbt.isSelected())
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(1);
			else if (itsPeakErrormDaRbt.isSelected()) {
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(2);
			}else if (itsPeakErrorPpmRbt.isSelected()) {
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(3);
			}


			// A ppm value is stored as entered. Da and mDa values go through the unit conversion
			// with a mass of 0, and the raw entry is kept separately as the GUI value.
			if(itsStandardSearchParameters.getErrorTolUnit() == 3)
				itsStandardSearchParameters.setParentIonError(itsParentIonError.getValue());
			else
				itsStandardSearchParameters.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(0, itsParentIonError.getValue(), itsStandardSearchParameters.getErrorTolUnit()));
			itsStandardSearchParameters.setParentIonError_GUI(itsParentIonError.getValue());

			//For Peak Tolerance
			itsStandardSearchParameters.setPeakTolerance_GUI(itsPeaksErrorTol.getValue());
			// The peak tolerance follows the same rule as the parent ion error, but uses its own
			// unit code.
			if(itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 3)
				itsStandardSearchParameters.setPeakTolerance(itsPeaksErrorTol.getValue());
			else
				itsStandardSearchParameters.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(0, 
						itsPeaksErrorTol.getValue(), itsStandardSearchParameters.getPeak_Error_Tol_Unit()));

			itsStandardSearchParameters.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());

			// Choosing the formate adduct forces ion mode 1 whatever the ion mode combo shows, and
			// the adduct is then stored under the shorter name "Formate".
			if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )"))
			{
				itsStandardSearchParameters.setIonMode(1);
			}
			else
			{
				itsStandardSearchParameters.setIonMode(itsIonModeComboBox.getSelectedIndex());
			}

			if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
			{
				itsStandardSearchParameters.setSelectedAdduct(itsOtherAdductPanel.getUserDefAdductCombinationData().toString());
			}
			else if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207b )"))
			{
				itsStandardSearchParameters.setSelectedAdduct("Formate");
			}
			else
			{
				itsStandardSearchParameters.setSelectedAdduct((String)itsAdductComboBox.getSelectedItem());
			}


			// The precursor charge state entry is stored as 0. Any other entry must be an integer
			// string, or the exception makes setValues return false.
			if(!MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE").equalsIgnoreCase(itsProductChargeState.getSelectedItem().toString()))
			{
				itsStandardSearchParameters.setProductChargeState(new Integer(itsProductChargeState.getSelectedItem().toString()).intValue());
			}
			else
			{
				itsStandardSearchParameters.setProductChargeState(0);
			}

			if(itsIncludeSubCheckBox.isSelected())
				itsStandardSearchParameters.setIsSubstituentToBeIncluded(true);
			else
				itsStandardSearchParameters.setIsSubstituentToBeIncluded(false);

			itsStandardSearchParameters.setIsGPQCSearch(true);


			if(itsIntensityFilterChkBox.isSelected())
			{
				// A non-numeric intensity entry throws NumberFormatException, which is caught
				// below, so the whole save returns false.
				itsStandardSearchParameters.setIntenstiyFilterValue(Integer.parseInt(itsIntenstiyFilterTextField.getText()));
			}
			else
				itsStandardSearchParameters.setIntenstiyFilterValue(0);

			//get the selected peptides
			itsSelectedPeptideInfoList = getUpdatedPeptideInfoList();


			// The keys are peptide IDs, so a repeated ID keeps only the last peptide. The TreeMap
			// keeps the peptides in ID order.
			Map<Integer,GPQCPeptideParameter> aPepParamMap = new TreeMap<Integer, GPQCPeptideParameter>();
			for(Iterator aIterator = itsSelectedPeptideInfoList.iterator(); aIterator.hasNext();)
			{
				PeptideInfo aPeptideInfo = (PeptideInfo) aIterator.next();
				GPQCPeptideParameter aPepParam = new GPQCPeptideParameter();
				aPepParam.setPeptideSeq(aPeptideInfo.getPeptideSeq());
				aPepParam.setPeptideID(aPeptideInfo.getPeptideID());
				aPepParam.setProteinID(aPeptideInfo.getProteinID());
				aPepParam.setPeptideMass(aPeptideInfo.getPeptideMass());

				// Sites are keyed by their relative position, so two sites at the same position
				// keep only the later one.
				Map aMap = new TreeMap<Integer, PepGSiteInformation>();
				for(Iterator aIterator2 = aPeptideInfo.getSiteOfGlyList().iterator(); aIterator2.hasNext();)
				{
					PepGSiteInformation aGSiteInformation = (PepGSiteInformation) aIterator2.next();
					aMap.put(new Integer(aGSiteInformation.getSiteOfGlyRel()), aGSiteInformation);
				}
				aPepParam.setGSiteGTypeMap(aMap);
				// Every peptide gets the same enzyme, taken from the single enzyme combo.
				aPepParam.setEnzymeUsed(itsEnzymeUsedCmb.getSelectedItem().toString());
				aPepParam.setSelectedModificationsList(aPeptideInfo.getSelectedModificationsList());
				aPepParamMap.put(aPeptideInfo.getPeptideID(), aPepParam);
			}
			itsStandardSearchParameters.setPeptideParameterMap(aPepParamMap);
			itsStandardSearchParameters.setSelectedReducingTerString("Peptide");

			itsStandardSearchParameters.setProteinDetailsInfo(itsProteinDetailsInfo);

			// Any adduct other than "Multiple Adducts" stores an empty combination, which clears
			// combination data from an earlier run.
			if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
			{
				itsStandardSearchParameters.setUserDefAdductCombination(itsOtherAdductPanel.getUserDefAdductCombinationData());
			}else
			{
				itsStandardSearchParameters.setUserDefAdductCombination(new UserDefAdductCombinationData());
			}

			updateConfigDataMapFile();

			// The specified-ion search is only honoured for Agilent CEF files and is forced to
			// false for every other type.
			if (isAgilentCEFFileType)  {
				itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(itsSearchSpecifiedIonCheckBx.isSelected());
			}else {
				itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(false);
			}
			
			if (ServerInfo.isEE) {
				if(itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected()) {
					itsStandardSearchParameters.setSearchFromCustomDB(true);
					itsStandardSearchParameters.setRetentionTimeTolVal(itsRetentionTimeCustomDBSearchPanel.getRetentionTimeTolField().getValue());
				}else {
					itsStandardSearchParameters.setSearchFromCustomDB(false);
				}
				
			}

			itsStandardSearchParameters.setIsWithHydrogenAdduct(itsOtherAdductPanel.getIsHAdductChkBoxSelected());
		}
		catch(Exception e)
		{
			// Any failure here leaves itsStandardSearchParameters partly updated, because the
			// fields written before the failure are not rolled back.
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public FloatField getParentIonErrorField()
	{
		return itsParentIonError;
	}

	public FloatField getPeakErrorToleranceField()
	{
		return itsPeaksErrorTol;
	}

	public JComboBox getAdductComboBox()
	{
		return itsAdductComboBox;
	}

	public JComboBox getIonModeComboBox()
	{
		return itsIonModeComboBox;
	}

	public JComboBox getDerivatizedComboBox()
	{
		return itsDerivatizedComboBox;
	}

	public AdvSearchDlg_GPQC getAdvSearchDlg()
	{
		return itsAdvanceDlg;
	}

	public void disableItemsOfDemoMode()
	{	
		// This runs only when the application is not activated. The demo defaults are applied
		// first, and then the controls are locked.
		if(!itsParentFrame.getApp().isActivated())
		{
			resetItemsAsPerDemoMode();
			//Global parameters
			getIonModeComboBox().setEnabled(false);
			getAdductComboBox().setEnabled(false);

			itsParentIonError.setEnabled(false);
			// A disabled field keeps a white background so it looks the same as the editable
			// state.
			itsParentIonError.setBackground(Color.white);

			itsPeaksErrorTol.setEnabled(false);
			itsPeaksErrorTol.setBackground(Color.white);

			itsIncludeSubCheckBox.setEnabled(false);

			itsAdvanceBtn.setEnabled(false);
			itsDefaultBtn.setEnabled(false);


			//Parameters of panel2
			itsEditBttn.setEnabled(false);

			itsPrecursorIonMZ.setEnabled(false);
			itsPrecursorIonMZ.setBackground(Color.white);

			itsProductChargeState.setEnabled(false);
			itsChargedStateCmb.setEnabled(false);

			//Protien ID based search Parameteres
			itsSelectProfileCmb.setEnabled(false);
			itsSwissProdProtienIDRbt.setEnabled(false);
			itsSwissProdIDTxt.setEnabled(false);
			itsProtienseqArea.setEditable(false);
			itsProtienseqArea.setBackground(Color.white);
			itsEditPeptideBtn.setEnabled(false);
			itsRemovePeptideBtn.setEnabled(false);
		}   
    }
    
    public void resetItemsAsPerDemoMode()
    {   
    	// SELECT_ALL is chosen only when the combo holds more than one entry.
    	if(itsSelectProfileCmb.getItemCount()>1)
    	{
    		itsSelectProfileCmb.setSelectedItem(MenuBundle.getValue("SELECT_ALL"));

    	}  
    	
    	itsProtienSeqRadioBtn.setSelected(true);
    	itsProtienSeqRadioBtn.requestFocus();   
    	updateDEMOModeParam();
    	
    }
    
    /**
     * Checks if the search parameters are in bounds. If all the parameters are correct, true is returned.
	 */
	private boolean checkBounds()
	{
		boolean aCheck = true;
		// Only the component that has focus is validated. Other fields are assumed to have been
		// checked when they lost focus.
		Component aComp = getFocusOwner();
		if (aComp instanceof PJTextField) {
			if (aComp instanceof StringField) {
				int aCount = ((StringField) aComp).getMinimumCharacters();
				if (((StringField) aComp).getText().length() < aCount) {
					// Focus moves away from a field that is too short, and the check fails.
					itsOkBtn.requestFocus();
					return false;
				}
			}
			aCheck = ((PJTextField) aComp).validateText();
			try {
				if (!aCheck) {
					// When validation fails, getValue is called only to raise
					// TKOutOfRangeException, which is then logged. The result is still false.
					if (aComp instanceof IntegerField) {
						((IntegerField) aComp).getValue();
					}

					if (aComp instanceof FloatField) {
						((FloatField) aComp).getValue();
					}

				}
			} catch (TKOutOfRangeException theTKExcep) {
				theTKExcep.printStackTrace();
			}
		}
		return aCheck;
	}

	/*
	 * Shows the dialog; for OS type 2 all mnemonics are removed first.
	 */
	@Override
	public int showDlg()
	{
		disableItemsOfDemoMode();
		// On OS type 2, mnemonics are removed before the dialog is shown, and the parent frame's
		// actions are updated after it is shown.
		if(PApplication.itsOS == 2)
		{
			Utility.removeAllMNemonics(this);
			this.setVisible(true);
			this.itsParentFrame.setAction();
		}
		else
		{
			this.setVisible(true);
		}	
		return this.itsOption;
	}	
	
	private Vector getProfileNames()
	{	
		// There are two counters, both starting at 0, and the profile manager fills them in for
		// the non-CEF HTP searches.
		List aMSLevelCounterList = new ArrayList();
		aMSLevelCounterList.add(new Integer(0));
		aMSLevelCounterList.add(new Integer(0));	

		// If none of the three search types is set, itsProfileDetailsList keeps its earlier value,
		// which may be null, and the loop below would then fail.
		if(isAgilentCEFFileType)
		{
			itsProfileDetailsList = ManagerFactory.getProfileManager().getProfileNamesForHTPAgilentCEFSearch(itsSelectedCEFProfilesMap, itsHTPSelectProfilesSpecifyRangeParams);
		}else if(isOtherTypeHTP){
			itsProfileDetailsList = ManagerFactory.getProfileManager().getProfileDataListForOtherThanAgilentCEFProfiles(itsSelectedOtherProfilesMap, itsHTPSelectProfilesSpecifyRangeParams, aMSLevelCounterList);
		}else if(isForLCMSHTPSearch()){
			itsProfileDetailsList = ManagerFactory.getProfileManager().getOthersProfileParentInfoForHTPForLCMS(itsSelectedOtherProfilesMap, itsHTPSelectProfilesSpecifyRangeParams, aMSLevelCounterList);
		}

		ProfileData aProfileData = null;
		Vector aProfileNameVector = new Vector();

		itsParentProfileNoIndex = new HashMap();
		// Each placeholder maps to itself, so createandUpdateCombobox can spot SELECT_ANY and stop
		// there.
		itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ANY"), MenuBundle.getValue("SELECT_ANY"));
		aProfileNameVector.add(MenuBundle.getValue("SELECT_ANY"));
		itsProfileNameDataMap = new HashMap();

		itsParentProfileNoIndex.put(MenuBundle.getValue("SELECT_ALL"), MenuBundle.getValue("SELECT_ALL"));
		aProfileNameVector.add(MenuBundle.getValue("SELECT_ALL"));

		int aInitialValue = 0;

		for(int i = aInitialValue; i < itsProfileDetailsList.size(); i++)
		{
			aProfileData = (ProfileData) itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			int aProfileType = aProfileData.getProfile_Type();

			String aParentName = aProfileData.getParentName();
			// A type 0 profile is listed under its own name and maps to its parent name. A null
			// parent becomes the text "null".
			if(aProfileType == 0)
			{
				aProfileNameVector.add(aProfileName);
				itsParentProfileNoIndex.put(aProfileName, aParentName+"");
			}
			else if(aParent_profileno == 0 && aFile_no != 0){
				if(!aProfileNameVector.contains(aParentName)){
					aProfileNameVector.add(aParentName);
					itsParentProfileNoIndex.put(aParentName, aParentName);
				}
			}

			// group the profiles by parent name
			if(itsProfileNameDataMap.containsKey(aParentName)) {
				List aTempList = (List) itsProfileNameDataMap.get(aParentName);
				aTempList.add(aProfileData);
			}
			else {
				List<ProfileData> aTempList = new ArrayList<ProfileData>();
				aTempList.add(aProfileData);
				itsProfileNameDataMap.put(aParentName, aTempList);
			}
		}
		return aProfileNameVector;
	}

	private void createandUpdateCombobox()
	{
		String aSelProfileNo = null;
		try
		{
			try
			{
				// A selection that is not in the map gives null, and the following equals call
				// throws NullPointerException, which is caught so the method just returns.
				aSelProfileNo = (String) itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem());
				if(aSelProfileNo.equals(MenuBundle.getValue("SELECT_ANY")))
					return;
			}
			catch(RuntimeException anExcep)
			{
				return;
			}
			// The text "null" comes from a profile that had no parent name. In that case the child
			// combo and the MS level combo are cleared and disabled.
			if (!aSelProfileNo.equals("null") && aSelProfileNo != null)
			{
				repopulateChildComboBoxNew(aSelProfileNo);
			}
			else
			{
				itsChildProfileCmb.removeAllItems();
				itsChildProfileCmb.setEnabled(false);
				itsChildProfileMSLevelVector.clear();
				itsMSLevelCombo.setEnabled(false);
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
	}

	private void repopulateParentComboBox()
	{
		// Iterate to check if the profile requires to be shown in combobox or not.
		Vector aProfileNameVector = new Vector();

		itsParentProfileNoIndex = new HashMap();

		for (int i = 0; i < itsProfileDetailsList.size(); i++)
		{

			ProfileData aProfileData = (ProfileData) itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName = aProfileData.getProfileName();
			int aParent_profileno = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			int aProfileType = aProfileData.getProfile_Type();

			String aParentName = aProfileData.getParentName();
			// Condition to fetch all profile names which are not present in the
			// itsProfileDataMap

			if(!itsProfileDataMap.containsKey(aProfileNo+""))
			{
				if(aParentName != null)
				{
					if(!aProfileNameVector.contains(aParentName))
						aProfileNameVector.add(aParentName);
					itsParentProfileNoIndex.put(aParentName, aParentName);
				}
				else
				{
					aProfileNameVector.add(aProfileName);
					// A profile with no parent name is listed under its own name and maps to
					// "null", so selecting it clears the child combo.
					itsParentProfileNoIndex.put(aProfileName, aParentName+"");
				}
			}
		}

		itsSelectProfileCmb.removeAllItems();
		// The two placeholders are always the first two entries, ahead of the profile names.
		itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsSelectProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));

		for (int i = 0; i < aProfileNameVector.size(); i++)
		{
			itsSelectProfileCmb.addItem(aProfileNameVector.get(i));
		}
		if(!itsParentFrame.getApp().isActivated())
		{
			itsSelectProfileCmb.setEnabled(false);
		}else{
			itsSelectProfileCmb.setEnabled(true);

		}

		itsSelectProfileCmb.repaint();
	}
	
}
