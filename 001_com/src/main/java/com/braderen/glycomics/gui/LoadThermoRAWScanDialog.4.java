package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.MonoisotopicDataPreprocessing;
import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.data.ScanData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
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

/*
 * Collects the scan numbers the user has selected in the scan tables, applies the chosen
 * centroid and profile settings to each scan, and returns the selected scan data.
 */
@SuppressWarnings("unchecked")
public class LoadThermoRAWScanDialog extends PAbstractDlg{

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
    private boolean isProfile_ChargeState_Validated = true;
    private JComboBox[] itsProfileModeComboList;
    private JComboBox itsProfileModeCombo;
    private JRadioButton[] itsCentroidModeRBtnList;
    private JRadioButton itsCentroidModeRbt;
    private JCheckBox[] itsLoadPeakTopsCheckBoxList;
    private Map itsFileNameOtherMassAnalyzerScanNoMap;//file name to the list of scan numbers whose mass analyzer is other than FTMS, loaded in profile mode (Label Data) without custom peak tops
    private Map<String, List<Integer>> fileNameParentScanNoListMap;
    private Map<String, Map<Integer, List<Integer>>> fileNameChildParentScanNoListMap;
    private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;

    /**
     * This collects the scans chosen in the single scan table. It applies the centroid or profile
     * settings and the edited charge and precursor values to each scan. The result is a sorted,
     * de-duplicated list of scan numbers that includes the parents of child scans.
     */
    public ArrayList getSelectedScanNumberList(){
        itsSelectedScanDataObjList = new ArrayList();
        Map aMSLevelScanNoMap = new LinkedHashMap();
        Set aParentScanNoTreeSet = new TreeSet();
        Set aTreeSet = new TreeSet();   
        if(!isGlycoPeptideCase&&!isStructNodeSel) {
            updateCellEditedValue_IfAny(itsScanTable);
        	Integer aScanNo = -1;            	
        	int aMSLevel = 0;
        	String aMSLevleStr = "";
        	for(int i=0;i<((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size();i++){
        		aScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
        		aMSLevleStr = itsScanTable.getModel().getValueAt(i, 1).toString();
        		aMSLevel = 0;
        		if(aMSLevleStr.trim().length() > 0) {
        			aMSLevel = Integer.parseInt(aMSLevleStr);
        		}            		
        		// The map keeps the last scan number seen at each MS level in table order. A
        		// level-n scan is therefore paired with the most recent level n-1 row above it,
        		// whether or not that row is selected.
        		aMSLevelScanNoMap.put(aMSLevel, aScanNo);
        		// Column 9 holds the selection state as text. Only an exact "true" counts as
        		// selected.
        		if(itsScanTable.getModel().getValueAt(i, 9).toString().trim().equals("true")) {
        			ScanData aScanData = (ScanData)itsScanDataMap.get(aScanNo);
        			String aDefChargeState = itsScanTable.getModel().getValueAt(i, 4).toString();        			
                    if(aDefChargeState.trim().length() > 0) {
                    	aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));
                    	// A charge of zero or less aborts the whole collection. The caller checks
                    	// isProfile_ChargeState_Validated to tell this apart from an empty
                    	// selection.
                    	if(Integer.parseInt(aDefChargeState) <=0) {
                    		isProfile_ChargeState_Validated = false;
                    		return new ArrayList();
                    	}
                    	if(aScanData.getChargeStateList() == null) {
                    		List aList = new ArrayList();
                    		aList.add(aDefChargeState+"");
                    		aScanData.setChargeStateList(aList);
                    	}else if(!aScanData.getChargeStateList().contains(aDefChargeState+"")) {
                    		aScanData.getChargeStateList().add(aDefChargeState+"");
                    	}
                    }
                    String aPrecIonMz = itsScanTable.getModel().getValueAt(i, 2).toString();
                    if(aPrecIonMz.trim().length() > 0) {
                    	// Precursor m/z values under 160 abort the collection and clear
                    	// isProfilePrecIon_ChargeState_Validated.
                    	if(Double.parseDouble(aPrecIonMz) < 160) {
                    		isProfilePrecIon_ChargeState_Validated = false;
                    		return new ArrayList();
                    	}
                    	aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
                    }
                    boolean aCentroidRadioBtnStatus = itsCentroidModeRbt.isSelected();
                    if(aCentroidRadioBtnStatus){
                        try {
							aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);
						} catch(Exception theExcep) {
							theExcep.printStackTrace();
						}
                    } else {
                    	aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);//false
                    	// In profile mode, combo index 0 selects custom peak tops. Any other index
                    	// turns them off.
                    	if(itsProfileModeCombo.getSelectedIndex() == 0) {
                    		aScanData.setIsProfileMode_LabelData_CustomPeakTops(true);
                    	}else{
                    		aScanData.setIsProfileMode_LabelData_CustomPeakTops(false);
                    	}
                    }            
			        // Parent ID 0 means the scan has no parent, so only the scan itself is added.
			        if(aScanData.getParentSpecID()==0) {
			        	aTreeSet.add(aScanNo);   
			        }else{
			        	aTreeSet.add(new Integer(aScanData.getParentSpecID()));
			        	aTreeSet.add(aScanNo);
			        }
			        if(aMSLevel>1) {
			        	if(itsAlreadySelScanNoList == null || (!itsAlreadySelScanNoList.contains(aScanNo))) {
			        		aParentScanNoTreeSet.add(aMSLevelScanNoMap.get(aMSLevel-1));
			        	}
			        }
        		}
        	}            	
        }else {
        	// In the glycopeptide or structure-node case, column 8 holds radio buttons, and only
        	// the first selected row is used.
        	int i=0;
			for(;i<((PDefaultTableModel)itsScanTable.getModel()).getRowCount();i++){
			    JRadioButton aRBObj = (JRadioButton)((PDefaultTableModel)itsScanTable.getModel()).getValueAt(i, 8);
			    if(aRBObj.isSelected()){
			    	break;
			    }
            }
        	if(i < ((PDefaultTableModel)itsScanTable.getModel()).getRowCount()) {
	        	Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
	        	ScanData aScanData = (ScanData)itsScanDataMap.get(aSelectedScanNo);
	            boolean aCentroidRadioBtnStatus = itsCentroidModeRbt.isSelected();
	            if(aCentroidRadioBtnStatus) {
                    try {
						aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);
					} catch(Exception theExcep) {
						theExcep.printStackTrace();
					}
                } else {
                	aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);//false
                	if(itsProfileModeCombo.getSelectedIndex() == 0) {
                		aScanData.setIsProfileMode_LabelData_CustomPeakTops(true);
                	}else{
                		aScanData.setIsProfileMode_LabelData_CustomPeakTops(false);
                	}
                }
	            if(aScanData.getParentSpecID()==0) {
		        	aTreeSet.add(aSelectedScanNo);   
		        }else{
		        	aTreeSet.add(new Integer(aScanData.getParentSpecID()));
		        	aTreeSet.add(aSelectedScanNo);
		        }
	            // The dialog closes only when a row was found. Otherwise an error is shown, and
	            // the method returns an empty list.
	            isLoadScan = true;
	            dispose();
        	}else {
        		JOptionPane.showMessageDialog(this,"Please select at least one new scan.",
                		"Load Scan",JOptionPane.ERROR_MESSAGE);
        	}
        	
        }
        aMSLevelScanNoMap = null;
        itsSelectedScanDataObjList = new ArrayList(aTreeSet);
        return itsSelectedScanDataObjList;
    }

    public ArrayList getSelectedScanDataObjList() {
		return itsSelectedScanDataObjList;
	}

	/**
	 * This collects selections from every file's table. It returns one map per file, from the file
	 * path to its new scan numbers. It also fills the per-file parent and child-parent maps and
	 * the non-FTMS profile map. Every list and map is rebuilt on each call.
	 */
	public ArrayList getMultiFileSelScanNumberList() {
        MonoisotopicDataPreprocessing monoisotopicDataPreprocessingL = null;
    	fileNameParentScanNoListMap = new LinkedHashMap();
    	fileNameChildParentScanNoListMap = new LinkedHashMap();
        itsSelectedScanDataObjList = new ArrayList();
        itsNewSelFileNameList = new ArrayList();
        itsFileNameOtherMassAnalyzerScanNoMap = new HashMap();
        Map aMSLevelScanNoMap = null;
        Map aChildAndParentScanNoMap = null;
        Map aChildAndParentScanNoListMap = null;
        Map aMSLevelScanNoListMap = null;
        Set aParentScanNoTreeSet = null;
        int aMSLevel = -1;
        int aPreviousMSLevel = -1;
        Integer aParentScanNo = null;
        String aMSLevleStr = "";
        List aTempScanNoList = null;
        boolean aIsIdentifyMonoisotopeCheckBoxChecked = false;

        for(int aTableCount=0;aTableCount<itsTablesList.size();aTableCount++){
            Set aTreeSet = new TreeSet();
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
            if(!isGlycoPeptideCase&&!isStructNodeSel) {   
            	// A fresh preprocessor is made for each table, so parent scan sets are not shared
            	// between files.
            	monoisotopicDataPreprocessingL = new MonoisotopicDataPreprocessing(rawDataIsotopeGroupingParameter);
            }
            // Pending cell edits are committed before any values are read, so typed values that
            // were not yet confirmed are included.
            updateCellEditedValue_IfAny(itsScanTable);
            String aSelFileName = (String)itsSelFileNameList.get(aTableCount);
            Map aScanDataObjMap = (Map)itsScanDataMap.get(aSelFileName);
            String aTempFileName = aSelFileName;
            if(!itsActualFidFileName.equals("")){
                aTempFileName = itsActualFidFileName; 
            }            
            // When itsActualFidFileName is non-empty, it replaces the selected file name as the
            // key for the already loaded lookup. Every table is then checked against that one
            // name's list.
            itsAlreadySelScanNoList = (List)itsAlreadyLoadedScanNoListMap.get(aTempFileName);
            List aOtherMassAnalyzerScanNoList = new ArrayList();
            for(int i=0;i<((PDefaultTableModel)itsScanTable.getModel()).getDataVector().size();i++){
            	boolean isSelected = false;
            	// In the normal case, selection is read from the text of column 9. In the
            	// glycopeptide or structure-node case, it is read from the radio button in column
            	// 8.
            	if(!isGlycoPeptideCase&&!isStructNodeSel) {            		
            		isSelected = itsScanTable.getModel().getValueAt(i, 9).toString().trim().equals("true");
            	}else{
            		isSelected =  ((JRadioButton)itsScanTable.getModel().getValueAt(i, 8)).isSelected();            		
            	}
            	Integer aSelectedScanNo = new Integer(itsScanTable.getModel().getValueAt(i, 0).toString());
            	if(isSelected&&!isGlycoPeptideCase&&!isStructNodeSel&&aIsIdentifyMonoisotopeCheckBoxChecked) {
            		aMSLevleStr = itsScanTable.getModel().getValueAt(i, 1).toString();
            		aPreviousMSLevel = aMSLevel;
            		aMSLevel = 0;
            		if(aMSLevleStr.trim().length() > 0) {
            			aMSLevel = Integer.parseInt(aMSLevleStr);
            		}
            		if(aMSLevelScanNoListMap.containsKey(aMSLevel)) {
            			aTempScanNoList = (List)aMSLevelScanNoListMap.get(aMSLevel);
            			aTempScanNoList.add(aSelectedScanNo);
            		}else{
            			aTempScanNoList = new ArrayList();
            			aTempScanNoList.add(aSelectedScanNo);
            			aMSLevelScanNoListMap.put(aMSLevel,aTempScanNoList);
            			aTempScanNoList = null;
            		}
            	}
                if(isSelected){        
                	ScanData aScanData = (ScanData)aScanDataObjMap.get(aSelectedScanNo);
                    if(!isGlycoPeptideCase&&!isStructNodeSel){
                        String aDefChargeState = itsScanTable.getModel().getValueAt(i, 4).toString();        			          			            			
                        if(aDefChargeState.trim().length() > 0) {
                        	// A default charge of zero or less stops the whole collection and
                        	// returns an empty list. The validation flag records why, so the
                        	// caller can report it. Scans processed earlier in this pass keep the
                        	// settings already applied to them.
                        	if(Integer.parseInt(aDefChargeState) <=0) {
                        		isProfile_ChargeState_Validated = false;
                        		return new ArrayList();
                        	}
                        	aScanData.setDefaultChargeState(Integer.parseInt(aDefChargeState));                        	
                        	if(aScanData.getChargeStateList() == null) {
                        		List aList = new ArrayList();
                        		aList.add(aDefChargeState+"");
                        		aScanData.setChargeStateList(aList);
                        	}else if(itsScanFileType == 1) {
                        		if(!aScanData.getChargeStateList().contains(aDefChargeState)) {
                        			aScanData.getChargeStateList().add(aDefChargeState);
                        			Collections.sort(aScanData.getChargeStateList());
                        		}
                        	}else if(itsScanFileType == 2) {
                                Set aTrSet = new TreeSet();
                                aTrSet.addAll(aScanData.getChargeStateList());
                                aTrSet.add(new Integer(aDefChargeState));
                                List aTempListOfCState = new ArrayList();
                                aTempListOfCState.addAll(aTrSet);
                                aScanData.setChargeStateList(aTempListOfCState);
                        	}
                        }
                        String aPrecIonMz = itsScanTable.getModel().getValueAt(i, 2).toString();
                        if(aPrecIonMz.trim().length() > 0) {
                        	// A precursor m/z below 160 is rejected the same way as an invalid
                        	// charge. An empty cell resets the precursor to 0, so a value left
                        	// from an earlier load does not carry over.
                        	if(Double.parseDouble(aPrecIonMz) < 160) {
                        		isProfilePrecIon_ChargeState_Validated = false;
                        		return new ArrayList();
                        	}
                        	aScanData.setPrecursorMZ(Double.parseDouble(aPrecIonMz));
                        }else{
                        	aScanData.setPrecursorMZ(0);
                        }
                    }
                    // The radio buttons, combos and check boxes are indexed by the table's
                    // position. The tab order must therefore match itsTablesList.
                    boolean aCentroidRadioBtnStatus = itsCentroidModeRBtnList[aTabbedPaneIndex].isSelected();
                    if(aCentroidRadioBtnStatus){
                        try {
							aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);
							aScanData.setIsProductIonChargeStateFromFile(false);
							                        //if Centroiding takes place then IsProductIonChargeStateFromFile flag will be set to false
						} catch(Exception theExcep) {
							theExcep.printStackTrace();
						}
                    } else {
                    	aScanData.setIsRAWFileToBeCentroided(aCentroidRadioBtnStatus);//false
                    	if(itsProfileModeComboList[aTabbedPaneIndex].getSelectedIndex() == 0&&itsLoadPeakTopsCheckBoxList[aTabbedPaneIndex].isSelected()) {
                    		aScanData.setIsProfileMode_LabelData_CustomPeakTops(true);
                    	}else{
                    		aScanData.setIsProfileMode_LabelData_CustomPeakTops(false);
                    	}
                    	// The charge state is taken from the file only for FTMS scans loaded as
                    	// Label Data in profile mode. Centroiding always clears this flag, as the
                    	// comment below notes.
                    	if(itsProfileModeComboList[aTabbedPaneIndex].getSelectedIndex()==0&&aScanData.getThermoMassAnalyzerType().toString().trim().equalsIgnoreCase(MenuBundle.getValue("FTMS"))) {
                    		aScanData.setIsProductIonChargeStateFromFile(true);                        		
                    	}else{
                    		aScanData.setIsProductIonChargeStateFromFile(false);
                    	}
                    }            
			        // A nonzero parent spectrum ID pulls the parent scan into the result with its
			        // child. The TreeSet keeps scan numbers unique and ascending. For example,
			        // children 12 and 13 of parent 10 give [10, 12, 13].
			        if(aScanData.getParentSpecID()==0) {
			        	aTreeSet.add(aSelectedScanNo);   
			        }else{
			        	aTreeSet.add(new Integer(aScanData.getParentSpecID()));
			        	aTreeSet.add(aSelectedScanNo);
			        }
	        		if(!isGlycoPeptideCase&&!isStructNodeSel&&rawDataIsotopeGroupingParameter.getIsPrecursorMzToleranceChecked()) {	        			
	        			// Monoisotopic preprocessing runs only when the precursor m/z tolerance
	        			// option is set in the isotope grouping parameters. It receives the scans
	        			// already loaded for this file, so it can tell new selections from earlier
	        			// ones.
	        			monoisotopicDataPreprocessingL.dataProcessing(aScanData.getMSLevel(), aSelectedScanNo, itsAlreadySelScanNoList);
	        		}
                    if(itsProfileModeComboList[aTabbedPaneIndex].isEnabled()&&itsProfileModeComboList[aTabbedPaneIndex].getSelectedItem().toString().equals(MenuBundle.getValue("LABEL_DATA_COMBO_ITEM"))&&!itsLoadPeakTopsCheckBoxList[aTabbedPaneIndex].isSelected()&&!aScanData.getThermoMassAnalyzerType().equals(MenuBundle.getValue("FTMS"))) {//profile mode and combo item is Label Data and not load custom peak tops
                    	//for those data which have mass analyzer as other than FTMS, profile mode and combo item is Label Data, not load custom peak tops    
                    	if(!isGlycoPeptideCase&&!isStructNodeSel){
                    		// In the normal case, a scan joins the non-FTMS list only when this
                    		// file has an already loaded list and the scan is not in it.
                    		if(itsAlreadySelScanNoList!=null&&!itsAlreadySelScanNoList.contains(aSelectedScanNo)){
                    			aOtherMassAnalyzerScanNoList.add(aSelectedScanNo);//scan no list whose mass analyzer is other than FTMS and profile mode
                    		}
                    	}else{
                    		aOtherMassAnalyzerScanNoList.add(aSelectedScanNo);
                    	}                    	
                    }
                }
                
            }
            // Scans already loaded for this file are removed from the result, so only new scans
            // are returned. A file whose selection is entirely already loaded adds no entry below.
            if(itsAlreadySelScanNoList!=null){
                aTreeSet.removeAll(itsAlreadySelScanNoList);
            }
            // Non-FTMS scans loaded as profile Label Data without custom peak tops are taken out
            // of the main result. They are recorded per file name in a separate map, so the caller
            // can handle them apart from the others.
            if(aOtherMassAnalyzerScanNoList.size()>0){
            	itsFileNameOtherMassAnalyzerScanNoMap.put(aSelFileName,aOtherMassAnalyzerScanNoList);
            	aTreeSet.removeAll(aOtherMassAnalyzerScanNoList);
            	if(!isGlycoPeptideCase&&!isStructNodeSel&&aIsIdentifyMonoisotopeCheckBoxChecked){
            		monoisotopicDataPreprocessingL.getParentScanNoTreeSet().removeAll(aOtherMassAnalyzerScanNoList);
            	}
            }
            // An entry keyed by file path is added only when at least one new scan remains. This
            // keeps itsSelectedScanDataObjList and itsNewSelFileNameList aligned one to one, in
            // table order.
            if(!aTreeSet.isEmpty()) {
                aMap.put((String)itsScanFilePathList.get(aTableCount), new ArrayList(aTreeSet));
                itsSelectedScanDataObjList.add(aMap);                
                itsNewSelFileNameList.add(aSelFileName);
                if(!isGlycoPeptideCase&&!isStructNodeSel){
                	// The parent list and the child-to-parent map come from this table's own
                	// preprocessor instance, because a new instance is made for each table.
                	fileNameParentScanNoListMap.put((String)itsScanFilePathList.get(aTableCount), new ArrayList(monoisotopicDataPreprocessingL.getParentScanNoTreeSet()));
                	fileNameChildParentScanNoListMap.put((String)itsScanFilePathList.get(aTableCount), monoisotopicDataPreprocessingL.getChildAndParentScanNoListMap());
                }
            }
        }
        return itsSelectedScanDataObjList;
    }

}
