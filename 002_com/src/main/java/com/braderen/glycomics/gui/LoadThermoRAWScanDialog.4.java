package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ScanData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.utility.FloatField;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;

public class LoadThermoRAWScanDialog extends PAbstractDlg
{
	private JTable itsScanTable;
	private Map itsScanDataMap = new HashMap();
	private int itsScanFileType = 0;
	public boolean isLoadScan = false;
	private ArrayList itsSelectedScanDataObjList;
	private boolean isStructNodeSel = false;
	private List itsTablesList;
	private List itsScanFilePathList;
	private List itsSelFileNameList;
	private List itsNewSelFileNameList;
	private List itsAlreadySelScanNoList = new ArrayList();
	private Map itsAlreadyLoadedScanNoListMap;
	private boolean isGlycoPeptideCase;
	private String itsActualFidFileName;
	private boolean isProfilePrecIon_ChargeState_Validated = true;
	private boolean isProfile_ChargeState_Validated =true;
/* -----For the Mass-Analyser Combo Box START----- */
	private JComboBox[] itsProfileModeComboList;
	private JComboBox itsProfileModeCombo;
/* -----For the Mass-Analyser Combo Box  END----- */
/* -----For the Centroid Mode RadioButton START----- */
	private JRadioButton[] itsCentroidModeRBtnList;
	private JRadioButton itsCentroidModeRbt;
/* -----For the Centroid Mode RadioButton END----- */
/* -----For the PeakWidthTextField START----- */
	private FloatField[] itsPeakWidthTxtFieldList;
	private FloatField itsPeakWidthTxtField;
/* -----For the PeakWidthTextField END----- */
	private JCheckBox[] itsLoadPeakTopsCheckBoxList;
	
	private Map itsFileNameOtherMassAnalyzerScanNoMap;
	private Map itsFileNameParentScanNoListMap;
	private Map itsFileNameChildParentScanNoListMap;
	private JCheckBox[] itsIdentifyMonoisotopeCheckBoxList;

	// Collects the scan numbers picked in the scan table and applies their charge, precursor and
	// centroid settings to the scan data.
	public ArrayList getSelectedScanNumberList()
	{
		itsSelectedScanDataObjList = new ArrayList();
		itsFileNameParentScanNoListMap = new LinkedHashMap();		
		itsFileNameChildParentScanNoListMap = new LinkedHashMap();				
		Map aMSLevelScanNoMap = new LinkedHashMap();		
		Set aParentScanNoTreeSet = new TreeSet();		
		Set 	aTreeSet = new TreeSet();
		if(!isGlycoPeptideCase && !isStructNodeSel)
		{
			updateCellEditedValue_IfAny(itsScanTable);
			Integer aSelectedScanNo = new Integer(-1);
			int aMSLevel = 0;
			String aMSLevleStr = "";
			boolean isSelected=false;
			for(int i = 0; i < ((PDefaultTableModel) itsScanTable.getModel()).getDataVector().size(); i++)
			{
				aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i,0).toString());
				aMSLevleStr = itsScanTable.getModel().getValueAt(i,1).toString();
				aMSLevel = 0;
				if(aMSLevleStr.trim().length() > 0)
				{
					aMSLevel = Integer.parseInt(aMSLevleStr);
				}
				// Only the last scan number seen for each MS level is kept, so a child's parent
				// lookup below takes the most recent row of the previous level above it in the
				// table.
				aMSLevelScanNoMap.put(aMSLevel,aSelectedScanNo);
				isSelected = itsScanTable.getModel().getValueAt(i,9).toString().trim().equals("true");
				if(isSelected)
				{
					ScanData aScanData = (ScanData)itsScanDataMap.get(aSelectedScanNo);											
					String aDefChargeState =itsScanTable.getModel().getValueAt(i,4).toString();
					if(aDefChargeState.trim().length() > 0)
					{
						aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));						
						// The charge state is already stored on the scan data before this check,
						// so a rejected value of 0 or less stays set even though an empty list is
						// returned and the flag is cleared.
						if(Integer.parseInt(aDefChargeState)<=0)
						{
							isProfile_ChargeState_Validated = false;
							return new ArrayList();
						}
						if(null==aScanData.getChargeStateList())
						{
							List aList = new ArrayList();
							aList.add(""+aDefChargeState);
							aScanData.setChargeStateList(aList);
						}
						else if(!aScanData.getChargeStateList().contains(""+aDefChargeState))
						{
							aScanData.getChargeStateList().add(""+aDefChargeState);
						}
					}
					String aPrecIonMz =itsScanTable.getModel().getValueAt(i,2).toString();
					if(aPrecIonMz.trim().length() > 0)
					{
						// Precursor m/z values below 160 abort the whole selection: the flag is
						// cleared and an empty list is returned, so callers must check the flag
						// rather than treat an empty list as "nothing selected".
						if(Double.parseDouble(aPrecIonMz)<160)
						{
							isProfilePrecIon_ChargeState_Validated = false;
							return new ArrayList();
						}
						aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
					}
					boolean aCentroidRadioBtnStatus = itsCentroidModeRbt.isSelected(); //return radio btn selected 
					if(aCentroidRadioBtnStatus)
					{ 
						try
						{
							aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus); 
							aScanData.setCentroidPeakWidth(itsPeakWidthTxtField.getValue()); 
						}
						catch(Exception theExcep)
						{
							theExcep.printStackTrace();
						}
					}
					else
					{
						aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);
						if(itsProfileModeCombo.getSelectedIndex() == 0)
						{
							aScanData.setIsProfileMode_LabelData_CustomPeakTops(true);
						}
						else
						{
							aScanData.setIsProfileMode_LabelData_CustomPeakTops(false);
						}
					}

					// A parent spectrum id of 0 means the scan has no parent; otherwise the parent
					// is loaded together with the child, and the TreeSet keeps both sorted and
					// free of duplicates.
					if(aScanData.getParentSpecID() == 0)
					{
						aTreeSet.add(aSelectedScanNo);
					}
					else
					{
						aTreeSet.add(new Integer(aScanData.getParentSpecID()));
						aTreeSet.add(aSelectedScanNo);
					}
					if(aMSLevel > 1)
					{
						if((null == itsAlreadySelScanNoList) || !itsAlreadySelScanNoList.contains(aSelectedScanNo))
						{
							// Adds the latest level-1-lower scan number, which is null when no row
							// of that level came earlier; this set is never read afterwards.
							aParentScanNoTreeSet.add(aMSLevelScanNoMap.get(aMSLevel -1));
						}
					}
				}
			}
		}
		else
		{
			int i=0;
			for(; i < ((PDefaultTableModel)itsScanTable.getModel()).getRowCount(); i++) {
				// In this mode column 8 holds JRadioButton objects, and only the first selected
				// row is used because of the break below.
				JRadioButton aRBObj = (JRadioButton)((PDefaultTableModel)itsScanTable.getModel()).getValueAt(i, 8);
				
				if(aRBObj.isSelected()) {
					Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i,0).toString());
					ScanData aScanData = (ScanData)itsScanDataMap.get(aSelectedScanNo);
					
					boolean aCentroidRadioBtnStatus = itsCentroidModeRbt.isSelected(); //return radio btn selected 
					if(aCentroidRadioBtnStatus) { 
						try {
							aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus); 
							aScanData.setCentroidPeakWidth(itsPeakWidthTxtField.getValue()); 
						}
						catch(Exception theExcep) {
							theExcep.printStackTrace();
						}
					} else {
						aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);
						if(itsProfileModeCombo.getSelectedIndex() == 0) {
							aScanData.setIsProfileMode_LabelData_CustomPeakTops(true);
						}
						else {
							aScanData.setIsProfileMode_LabelData_CustomPeakTops(false);
						}
					}
	
					if(aScanData.getParentSpecID() == 0) {
						aTreeSet.add(aSelectedScanNo);
					}
					else {
						aTreeSet.add(new Integer(aScanData.getParentSpecID()));
						aTreeSet.add(aSelectedScanNo);
					}
					break;
				}
			}
			// Reaching the row count means no radio button was selected; the dialog then stays
			// open and the returned list is empty.
			if(i == ((PDefaultTableModel)itsScanTable.getModel()).getRowCount())
			{
				JOptionPane.showMessageDialog(this,"Please select at least one new scan.","Load Scan",JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				isLoadScan = true;
				this.dispose();
			}
		}
		aMSLevelScanNoMap = null;
		// The result is the sorted union of selected scans and their parents.
		itsSelectedScanDataObjList = new ArrayList(aTreeSet);				
		return itsSelectedScanDataObjList;
	}
	
	public ArrayList getSelectedScanDataObjList()
	{
		return itsSelectedScanDataObjList;
	}
	
	public ArrayList getMultiFileSelScanNumberList()
	{
		itsSelectedScanDataObjList = new ArrayList();
		itsFileNameParentScanNoListMap = new LinkedHashMap();
		itsFileNameChildParentScanNoListMap = new LinkedHashMap();
		itsNewSelFileNameList = new ArrayList();
		itsFileNameOtherMassAnalyzerScanNoMap = new HashMap();
		Map aMSLevelScanNoMap = null;
		Map aChildAndParentScanNoMap = null;
		Map aChildAndParentScanNoListMap = null;
		Map aMSLevelScanNoListMap = null;
		Set aParentScanNoTreeSet = null;
		int aMSLevel = -1;
		int aPreviousMSLevel = -1;		
		Integer aSelectedScanNo = null;
		Integer aParentScanNo = null;
		String aMSLevleStr = "";		
		List aTempScanNoList = null;
		boolean isSelected;
		boolean aIsIdentifyMonoisotopeCheckBoxChecked = false;

		// Each table is one tab and one file; itsSelFileNameList, itsScanFilePathList and the
		// per-tab control arrays are all indexed by this same position.
		for(int aTableCount=0; aTableCount < itsTablesList.size(); aTableCount++) {
			Set 	aTreeSet = new TreeSet();
			Map aMap = new HashMap();
			aParentScanNoTreeSet = new TreeSet();
			aMSLevelScanNoMap = new LinkedHashMap();		
			aMSLevelScanNoListMap = new LinkedHashMap();
			aChildAndParentScanNoMap = new LinkedHashMap();
			aChildAndParentScanNoListMap = new LinkedHashMap();
			aMSLevel = -1;
			aPreviousMSLevel = -1;
			itsScanTable = (JTable)itsTablesList.get(aTableCount);
			
			int aTabbedPaneIndex = aTableCount;
			if(!isGlycoPeptideCase && !isStructNodeSel) {
				aIsIdentifyMonoisotopeCheckBoxChecked = itsIdentifyMonoisotopeCheckBoxList[aTabbedPaneIndex].isSelected();	
			}
			
			updateCellEditedValue_IfAny(itsScanTable);
			String aSelFileName = (String)itsSelFileNameList.get(aTableCount);
			Map aScanDataObjMap =null;
			aScanDataObjMap = (Map)itsScanDataMap.get(aSelFileName);
			//Adding Actual FidFileName to It
			String aTempFileName = aSelFileName;
			// When an actual fid file name is set, already-loaded scans are looked up under that
			// name instead of the tab's file name.
			if(!itsActualFidFileName.equals(""))
				aTempFileName = itsActualFidFileName;
			itsAlreadySelScanNoList =  (List)itsAlreadyLoadedScanNoListMap.get(aTempFileName);

			List aOtherMassAnalyzerScanNoList = new ArrayList();
			for(int i=0; i < ((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size(); i++) {
				isSelected = false;
				if(!isGlycoPeptideCase && !isStructNodeSel) {
					isSelected = itsScanTable.getModel().getValueAt(i,9).toString().trim().equals("true");
				}
				else {
					isSelected = ((JRadioButton)itsScanTable.getModel().getValueAt(i,8)).isSelected(); //Typcasting to JRadio Button
				}
				aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i,0).toString());
				if(!isGlycoPeptideCase && !isStructNodeSel && aIsIdentifyMonoisotopeCheckBoxChecked){
					//Parent _ ScanNo Making For All MSLevel
					aMSLevleStr = itsScanTable.getModel().getValueAt(i,1).toString();
					aPreviousMSLevel = aMSLevel;
					aMSLevel=0;
					
					if(aMSLevleStr.trim().length() > 0) {
						aMSLevel = Integer.parseInt(aMSLevleStr);
					}
					// Consecutive rows of the same MS level are grouped into one list; a level
					// change starts a new list and replaces any earlier list stored for that
					// level, so each list holds only the latest run of that level.
					if(aMSLevel!=aPreviousMSLevel) {
						aTempScanNoList = new ArrayList();
						aTempScanNoList.add(aSelectedScanNo);
						aMSLevelScanNoListMap.put(aMSLevel,aTempScanNoList);
						aTempScanNoList=null;
					}
					else {
						aTempScanNoList = (List)aMSLevelScanNoListMap.get(aMSLevel);
						 aTempScanNoList.add(aSelectedScanNo);
					}
				}
				if(isSelected)
				{
					// Scan data here is looked up per file, unlike the single-file path which keys
					// itsScanDataMap directly by scan number.
					ScanData aScanData = (ScanData)aScanDataObjMap.get(aSelectedScanNo);
					if(!isGlycoPeptideCase && !isStructNodeSel) {
						// The positivity check runs before the charge state is stored, so a
						// rejected value never reaches the scan data here; the single-file path
						// stores it first.
						String aDefChargeState =itsScanTable.getModel().getValueAt(i,4).toString();
						if(aDefChargeState.trim().length() > 0)
						{
							
							if(Integer.parseInt(aDefChargeState)<=0)
							{
								isProfile_ChargeState_Validated = false;
								return new ArrayList();
							}
							
							aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));						
							if(null==aScanData.getChargeStateList())
							{
								List aList = new ArrayList();
								aList.add(""+aDefChargeState);
								aScanData.setChargeStateList(aList);
							}
							else if(itsScanFileType==1 && !aScanData.getChargeStateList().contains(aDefChargeState))
							{
								aScanData.getChargeStateList().add(""+aDefChargeState);
								Collections.sort(aScanData.getChargeStateList());
							}
							else if(itsScanFileType==2)
							{
								
								// For file type 2 the list is rebuilt through a TreeSet with the
								// new value added as an Integer, which removes duplicates but
								// assumes the existing entries are also Integers so the TreeSet
								// can compare them.
								Set aTrSet = new TreeSet();
								aTrSet.addAll(aScanData.getChargeStateList());
								aTrSet.add(new Integer(aDefChargeState));
								List aTempListOfCState = new ArrayList();
								aTempListOfCState.addAll(aTrSet);
								aScanData.setChargeStateList(aTempListOfCState);								
								
							}
						}
						String aPrecIonMz =itsScanTable.getModel().getValueAt(i,2).toString();
						if(aPrecIonMz.trim().length() > 0)
						{
							if(Double.parseDouble(aPrecIonMz)<160)
							{
								isProfilePrecIon_ChargeState_Validated = false;
								return new ArrayList();
							}
							aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
						}
						else
						{
							// A blank precursor cell resets the precursor m/z to 0 instead of
							// keeping an earlier value.
							aScanData.setPrecursorMZ(0);			
						}
					}
					
					boolean aCentroidRadioBtnStatus = itsCentroidModeRBtnList[aTabbedPaneIndex].isSelected();
					if(aCentroidRadioBtnStatus)
					{ 
						try
						{
							aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus); 
							aScanData.setCentroidPeakWidth(itsPeakWidthTxtFieldList[aTabbedPaneIndex].getValue()); 
													aScanData.setIsProductIonChargeStateFromFile(false);
						}
						catch(Exception theExcep)
						{
							theExcep.printStackTrace();
						}
					}
					else
					{
						aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);
						// Custom peak tops are used only when the first profile mode is chosen and
						// the load-peak-tops box is ticked.
						if(itsProfileModeComboList[aTabbedPaneIndex].getSelectedIndex() == 0 && itsLoadPeakTopsCheckBoxList[aTabbedPaneIndex].isSelected()){
							aScanData.setIsProfileMode_LabelData_CustomPeakTops(true);
						}
						else {
							aScanData.setIsProfileMode_LabelData_CustomPeakTops(false);
						}
	//FTMS scans in the first profile mode take the product ion charge states from the file
						if(itsProfileModeComboList[aTabbedPaneIndex].getSelectedIndex() == 0 && aScanData.getThermoMassAnalyzerType().toString().trim().equalsIgnoreCase(MenuBundle.getValue("FTMS")))
						{
							aScanData.setIsProductIonChargeStateFromFile(true);
						}
						else
						{
							aScanData.setIsProductIonChargeStateFromFile(false);
						}
					}
					
					if(aScanData.getParentSpecID() == 0)
					{
						aTreeSet.add(aSelectedScanNo);
					}
					else
					{
						aTreeSet.add(new Integer(aScanData.getParentSpecID()));
						aTreeSet.add(aSelectedScanNo);
					}
					if(!isGlycoPeptideCase && !isStructNodeSel && aIsIdentifyMonoisotopeCheckBoxChecked) {
						if(aMSLevel > 1)
						{
							if((null == itsAlreadySelScanNoList) || !itsAlreadySelScanNoList.contains(aSelectedScanNo))
							{
								// The child is linked to every scan in the latest run of the
								// previous MS level, not just the single nearest one.
								aTempScanNoList = (List)aMSLevelScanNoListMap.get(aMSLevel -1);
								if(aTempScanNoList != null) {
									aChildAndParentScanNoListMap.put(aSelectedScanNo,aTempScanNoList);
									aParentScanNoTreeSet.addAll(aTempScanNoList);
								}
							}
						}
					}
						
//Mass-Analyser START					
					if(itsProfileModeComboList[aTabbedPaneIndex].isEnabled())
					{
						if(itsProfileModeComboList[aTabbedPaneIndex].getSelectedItem().toString().equals(MenuBundle.getValue("LABEL_DATA_COMBO_ITEM")))
						{	
							// Non-FTMS scans in label-data mode without peak tops are set aside
							// per file and removed from the load list below.
							if(!itsLoadPeakTopsCheckBoxList[aTabbedPaneIndex].isSelected() && !aScanData.getThermoMassAnalyzerType().equals(MenuBundle.getValue("FTMS")))
							{
								if(!isGlycoPeptideCase && !isStructNodeSel) {
									// In the normal case a scan is set aside only when the file
									// already has a loaded-scan list and this scan is not in it.
									if((null!=itsAlreadySelScanNoList))	{	
										if(!itsAlreadySelScanNoList.contains(aSelectedScanNo))	aOtherMassAnalyzerScanNoList.add(aSelectedScanNo);
									}
								}
								else	{
									aOtherMassAnalyzerScanNoList.add(aSelectedScanNo);
								}
							}
						}	
					}
//Mass-Analyser END
				}
			}
			if(null!=itsAlreadySelScanNoList)
			{
				// Scans already loaded from this file are dropped so only new scans are returned.
				aTreeSet.removeAll(itsAlreadySelScanNoList);
			}
			if(aOtherMassAnalyzerScanNoList.size()>0)
			{
				itsFileNameOtherMassAnalyzerScanNoMap.put(aSelFileName,aOtherMassAnalyzerScanNoList);
				aTreeSet.removeAll(aOtherMassAnalyzerScanNoList);				
				if(!isGlycoPeptideCase && !isStructNodeSel && aIsIdentifyMonoisotopeCheckBoxChecked){
					aParentScanNoTreeSet.removeAll(aOtherMassAnalyzerScanNoList);
				}
			}	
			// A file contributes an entry only when at least one new scan remains, so the result
			// list can be shorter than the number of tabs and itsNewSelFileNameList records which
			// files it covers.
			if(!aTreeSet.isEmpty()) {
				// Each result element is a one-entry map from the file path to its sorted scan
				// numbers.
				aMap.put((String)itsScanFilePathList.get(aTableCount),new ArrayList(aTreeSet));
				itsSelectedScanDataObjList.add(aMap);			
				itsNewSelFileNameList.add(aSelFileName);		
				if(!isGlycoPeptideCase && !isStructNodeSel) {
				itsFileNameParentScanNoListMap.put((String)itsScanFilePathList.get(aTableCount),new ArrayList(aParentScanNoTreeSet));			
				itsFileNameChildParentScanNoListMap.put((String)itsScanFilePathList.get(aTableCount),aChildAndParentScanNoListMap);
				}
			}
		}
		return itsSelectedScanDataObjList;
	}
}
