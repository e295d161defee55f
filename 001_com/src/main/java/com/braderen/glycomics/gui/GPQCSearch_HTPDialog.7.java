package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.DoubleField;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableCellRenderer;

public class GPQCSearch_HTPDialog extends PAbstractDlg {
	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 7;
	private static int HIDDEN_COL_PROFILE_NO = 8;
	
	private JComboBox itsIonModeComboBox;
	private JComboBox itsAdductComboBox;
	
	private XMLParameter itsXMLParameter;
	private HashMap itsProfileDataMap;
	private PComboBox itsSelectProfileCmb;
	private PComboBox itsChildProfileCmb;
	private Vector itsChildProfileMSLevelVector;
	private DoubleField itsPrecursorIonMZ;
	private PComboBox itsChargedStateCmb;
	private JTextArea itsProtienseqArea;
	private List itsProfileDetailsList = null;
	
	private PDefaultTableModel itsTableModel;
	private Map itsChildProfileNo_IndexMap;

	private Set itsInvalidPIMZProfileNameSet = new TreeSet();
	private Set itsInvalidPIMZProfileNoSet = new TreeSet();
	private PComboBox itsEnzymeUsedCmb;
	private List itsGSyte2ValidInfoList;
	private PComboBox itsMSLevelCombo;
	private JCheckBox itsFirstNo_MisedcleavageChkBox;
	private boolean isForLCMSHTPSearch;
	/**
	 * repopulate child profile.
	 * @param theSelProfileNo
	 * @param theSelProfileName
	 * @param theIsToAdd
	 */
	private void repopulateChildComboBox(String theSelProfileNo,String theSelProfileName,boolean theIsToAdd) {
		String aSelProfileName = theSelProfileName;
		String aSelProfileNo = theSelProfileNo;
		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();
		itsChildProfileNo_IndexMap = new HashMap();

		for (int i=0; i < itsProfileDetailsList.size(); i++) {
			ProfileData aProfileData = (ProfileData)itsProfileDetailsList.get(i);
			
			int aProfileNo = aProfileData.getProfileNo();
			int aMSLevel = aProfileData.getMSLevel();
			String aProfileName=aProfileData.getProfileName();
			int aProfileType=aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();
			// Profiles of type 0 are never offered as children.
			if(aProfileType==0)continue;
			// Children are matched by parent name, compared against the trimmed selection.
			if(aParentName.equals(aSelProfileName.trim())) {
				boolean aIsToAdd = true;
				// When theIsToAdd is false, the child whose number equals theSelProfileNo is
				// skipped. Profiles already keyed in itsProfileDataMap are skipped either way.
				if(!theIsToAdd&&(aProfileNo+"").equals(theSelProfileNo)){
					aIsToAdd = false;
				}
				if(aIsToAdd&&!itsProfileDataMap.containsKey(aProfileNo+"")){
					// Names are de-duplicated, but the MS level is added for every matching
					// profile. With two same-named children the level vector becomes longer than
					// the name vector, and the copy loop below pairs names with levels by
					// position.
					if(!aChildProfileNameVector.contains(aProfileName)){
						aChildProfileNameVector.add(aProfileName);
					}
					aChildProfileMSLevelVector.add(aMSLevel);
					itsChildProfileNo_IndexMap.put(aProfileNo+"", new Integer(i));
				}
				
			}
		}
		
		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		itsChildProfileMSLevelVector.clear();
		// The two placeholder entries get -1 so that this vector stays index-aligned with the
		// combo box. Index i in the combo maps to index i here.
		itsChildProfileMSLevelVector.add(-1);
		itsChildProfileMSLevelVector.add(-1);
		for (int i=0; i < aChildProfileNameVector.size(); i++) {
			itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
			itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
		}
		itsChildProfileCmb.setEnabled(true);
		itsMSLevelCombo.setEnabled(true);
		itsChildProfileCmb.repaint();
	}
	
	/**
	 * repopulate child profile.
	 * @param theSelProfileNo
	 */
	private void repopulateChildComboBoxNew(String theSelProfileNo) {
		String aSelProfileNo = theSelProfileNo;
		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();
		itsChildProfileNo_IndexMap = new HashMap();
		for (int i=0; i < itsProfileDetailsList.size(); i++) {
			ProfileData aProfileData = (ProfileData)itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName=aProfileData.getProfileName();
			int aMSLevel = aProfileData.getMSLevel();
			int aParentNo=aProfileData.getParent_profileno();
			int aFileNo=aProfileData.getFile_no();
			int aProfileType=aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();
			if(aProfileType==0)continue;
			// The argument is compared with the parent name, not a profile number, despite its
			// name.
			if(aParentName.equals(aSelProfileNo.trim())){
				// A null itsProfileDataMap means no profile is excluded.
				if(itsProfileDataMap==null || (itsProfileDataMap!=null&&!itsProfileDataMap.containsKey((aProfileNo+"")))){
					if(!aChildProfileNameVector.contains(aProfileName)){
						aChildProfileNameVector.add(aProfileName);
					}
					aChildProfileMSLevelVector.add(aMSLevel);
					
					itsChildProfileNo_IndexMap.put(aProfileNo+"", new Integer(i));
				}	
				
			}
		}
		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		itsChildProfileMSLevelVector.clear();
		itsChildProfileMSLevelVector.add(-1);
		itsChildProfileMSLevelVector.add(-1);
		for (int i=0; i < aChildProfileNameVector.size(); i++) {
			// Children whose name already appears in column 0 of the table are left out of the
			// combo, so the same profile cannot be offered twice.
			if (itsTableModel.getRowCount() > 0) {
				boolean isAdded = true;
				for (int j = 0; j < itsTableModel.getRowCount(); j++) {
					if (itsTableModel.getValueAt(j, 0).toString().equals(
							aChildProfileNameVector.get(i).toString())) {
						isAdded = false;
						break;
					}
				}
				if (isAdded) {
					itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
					itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
				}
			} else {
				itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
				itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
			}
		}
		itsChildProfileCmb.setEnabled(true);
		itsMSLevelCombo.setEnabled(true);
		itsChildProfileCmb.repaint();
	}
	
	class myItemListener implements ItemListener{
		public void itemStateChanged(ItemEvent theEvent) { 
			// Choosing a real profile enables the precursor and charge fields and reloads their
			// defaults. Choosing either placeholder clears and disables them.
			if((theEvent.getStateChange()) == ItemEvent.SELECTED && 
					!theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ANY")) && 
					!theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ALL")) ) {
				itsPrecursorIonMZ.setEnabled(true);
				itsPrecursorIonMZ.setEditable(true);
				itsChargedStateCmb.setEnabled(true);
				itsChargedStateCmb.setEditable(true);
				itsChildProfileCmb.setEnabled(true);
				itsMSLevelCombo.setEnabled(true);
				// Only a change in the parent selection resets the MS level. LCMS HTP search
				// resets to index 2 and filters the children by that level, while other searches
				// reset to index 0 and rebuild the full child list.
				if(theEvent.getSource().equals(itsSelectProfileCmb)){
					if(isForLCMSHTPSearch){
						itsMSLevelCombo.setSelectedIndex(2);
						repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
					} else{
						itsMSLevelCombo.setSelectedIndex(0);
						createandUpdateCombobox();
					}
				}
				updateDefaultParam();
				disableItemsOfDemoMode();
			} else if((theEvent.getStateChange()) == ItemEvent.SELECTED && 
					(theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ANY")) || 
							theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ALL")))) {
				itsPrecursorIonMZ.setText("");
				itsChargedStateCmb.removeAllItems();
				itsPrecursorIonMZ.setEnabled(false);
				itsPrecursorIonMZ.setEditable(false);
				itsChargedStateCmb.setEnabled(false);
				itsChargedStateCmb.setEditable(false);
				// A placeholder chosen in the child combo while a real parent (index above 1) is
				// selected stops here, so the child and MS level combos stay usable.
				if(itsSelectProfileCmb.getSelectedIndex() >1) return;
				if(itsChildProfileCmb.getItemCount()>0)itsChildProfileCmb.setSelectedIndex(0);
				itsChildProfileCmb.setEnabled(false);		
				if(isForLCMSHTPSearch){
					itsMSLevelCombo.setSelectedIndex(2);
				} else{
					itsMSLevelCombo.setSelectedIndex(0);
				}
				itsMSLevelCombo.setEnabled(false);
			}
		}
	}
	
	class MSLevelItemListener implements ItemListener{
		public void itemStateChanged(ItemEvent theEvent){
			Object aItem = ((PComboBox) theEvent.getSource()).getSelectedItem();
			if ((theEvent.getStateChange() ) == ItemEvent.SELECTED){
				repopulateChildComboForMsLevel(aItem);
			}
		}
	}
	
	private void repopulateChildComboForMsLevel(Object theSelectedMSLevel){
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		createandUpdateCombobox();
		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();
		int aMSLevel = -1;
		// "All" leaves the freshly rebuilt full child list in place and only restores the cursor.
		if(theSelectedMSLevel.toString().equals("All")){
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		// "N/A" is matched against children whose MS level is stored as 0.
		if(theSelectedMSLevel.toString().equals("N/A")){
			aMSLevel = 0;
		}else{
			// Any other entry must be numeric, or parseInt throws and the wait cursor is left set.
			aMSLevel =Integer.parseInt(theSelectedMSLevel.toString());
		}
		if(aMSLevel > -1){
			for (int i=0; i <itsChildProfileCmb.getItemCount(); i++) {
				if(!itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ANY")) && 
						!itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ALL"))){
					// The list has already been rebuilt by createandUpdateCombobox, so index i in
					// the combo matches index i in itsChildProfileMSLevelVector. Both are cleared
					// and refilled together below, keeping them aligned.
					int aChileProfileMSLevel = (Integer) itsChildProfileMSLevelVector.get(i);
					if(aChileProfileMSLevel == aMSLevel){
						aChildProfileNameVector.add(itsChildProfileCmb.getItemAt(i).toString());
						aChildProfileMSLevelVector.add(aChileProfileMSLevel);
					}
				}
			}
		}
		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		itsChildProfileMSLevelVector.clear();
		itsChildProfileMSLevelVector.add(-1);
		itsChildProfileMSLevelVector.add(-1);
		for (int i=0; i < aChildProfileNameVector.size(); i++) {
			if (itsTableModel.getRowCount() > 0) {
				boolean isAdded = true;
				for (int j = 0; j < itsTableModel.getRowCount(); j++) {
					if (itsTableModel.getValueAt(j, 0).toString().equals(
							aChildProfileNameVector.get(i).toString())) {
						isAdded = false;
						break;
					}
				}
				if (isAdded) {
					itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
					itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
				}
			} else {
				itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
				itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
			}
		}
		// Only the two placeholder entries remain when no child profile has this MS level, so the
		// combo is disabled.
		if(itsChildProfileCmb.getItemCount() <= 2){
			itsChildProfileCmb.setEnabled(false);
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * update Default parameter 
	 */
	private void updateDefaultParam() {		
		int aProfileNo=0;
		// With the child combo enabled, defaults come from the selected child within the selected
		// parent. Otherwise they come from the parent profile alone.
		if(itsChildProfileCmb.isEnabled()){
			aProfileNo = ManagerFactory.getProfileManager().getProfileNo(itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
		}else{
			aProfileNo = ManagerFactory.getProfileManager().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);			
		}		
		DefaultParameter aParam=ManagerFactory.getProfileManager().getDefaultParameters(aProfileNo);
		
		if(aParam!=null){
			try{
				// A stored precursor m/z below 160 is treated as unset. The field is cleared and
				// the charge state list is emptied. For example, 159.9 clears the field, while 160
				// is shown.
				if(aParam.getPrecursorMbyZ()>=160){
					itsPrecursorIonMZ.setText(aParam.getPrecursorMbyZ()+"");
					updateChargeState(aParam.getChargeList(),true,aParam.getSelChargeState());
				}else{
					itsPrecursorIonMZ.setText("");
					updateChargeState(null,false,-1);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			itsPrecursorIonMZ.setText("");
			updateChargeState(null,false,-1);
		}
	}
	
	/**
	 * show modifications dlg
	 */
	private void showModDlg(){
		PeptideModInfoDlg aDlg=new PeptideModInfoDlg(itsParentFrame, itsXMLParameter);
		aDlg.showDlg();
	}
	
	class MyDefaultProfileTableModel extends PDefaultTableModel{
		
		public MyDefaultProfileTableModel(Vector theRowData,Vector theColVector){
			super(theRowData,theColVector);
		}

		/**
		 * The column class comes from row 0. An empty table or a null cell there yields null.
		 */
		public Class getColumnClass(int c) {
			if(getValueAt(0, c)!=null){
				return getValueAt(0, c).getClass();
			}else{
				return null;
			}
		}
		
		public int sortColumn(int theCol) {
			// Column 0 is never sorted. Every other column sorts in GPQC mode.
			if(theCol!=0){
				setHeaderProperties(theCol);
				getRowComparator().setGPQC(true);
				sort(theCol, theCol);
			}
			return theCol;
		}
		
		public boolean isCellEditable(int row, int col){
			return false;
		}
	}
	
	class MyDefaultPeptideTableModel extends PDefaultTableModel{
		Vector itsData ;
		public MyDefaultPeptideTableModel(Vector theRowData,Vector theColVector){
			super(theRowData,theColVector);
			itsData = theRowData;
		}

		public Class getColumnClass(int c) {
			if(getValueAt(0, c)!=null){
				return getValueAt(0, c).getClass();
			}else{
				return null;
			}
		}
		
		public int sortColumn(int theCol) {
			return theCol;
		}
		
		public boolean isCellEditable(int row, int col){
			// Only column 4 is editable, plus column 6 on rows whose index is listed in
			// itsGSyte2ValidInfoList.
			if(col != 4 && (col !=6 || itsGSyte2ValidInfoList.indexOf(row) == -1)){
				return false;
			}
			
			return true;
		}
	}
	
	private void updateDEMOModeParam(){
		try{
			// The third-from-last enzyme entry is chosen, so the combo needs at least three items.
			// Any exception in this setup is only printed.
			itsEnzymeUsedCmb.setSelectedIndex(itsEnzymeUsedCmb.getItemCount()-3);
			itsFirstNo_MisedcleavageChkBox.setSelected(true);
			String aProteinSeq = "MTMETQMSQNVCPRNLWLLQPLTVLLLLASADSQAAAPPKAVLKLEPPWINVLQEDSVTLTCQGARSPESDSIQWFHNGNLIPTHTQPSYRFKANNNDSGEYTCQTGQTSLSDPVHLTVLSEWLVLQTPHLEFQEGETIMLRCHSWKDKPLVKVTFFQNGKSQKFSHLDPTFSIPQANHSHSGDYHCTGNIGYTLFSSKPVTITVQVPSMGSSSPMGIIVAVVIATAVAAIVAAVVALIYCRKKRISARSTDPVKAAQFEPPGRQMIAIRKRQLEETNNDYETADGGYMTLNPRAPTDDDKNIYLTLPPNDHVNSNN";
			itsProtienseqArea.setText(aProteinSeq.trim());
			itsAdductComboBox.setSelectedIndex(1);
			itsIonModeComboBox.setSelectedIndex(1);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private boolean isValidDeconvolutedMZ(float thePrecIonMz, int theChargeState, int theProfileNo, float aMinMZ) {
		boolean isValid = true;
		if(isValid){
			return isValid;
		}
		return isValid;
	}
	
	private class CustomTableCellRenderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// Columns 4 and 5 hold the precursor m/z and the charge state, and the hidden columns
			// hold the profile number and its minimum m/z. All four must parse as numbers, or
			// rendering throws.
			if (!isValidDeconvolutedMZ(Float.parseFloat(table.getModel().getValueAt(row, 4).toString()), Integer.parseInt(table.getModel().getValueAt(row, 5).toString()), Integer.parseInt(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(table.getModel().getValueAt(row, HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()))) {
				

				// Even and odd rows alternate background colours. Invalid rows differ from valid
				// ones only in red text.
				if (row % 2 == 0) {
					cell.setBackground(new Color(255, 255, 234));
				} else {
					cell.setBackground(new Color(237, 248, 255));
				}
				cell.setForeground(Color.red);
				// Rendering also keeps the invalid-name and invalid-number sets up to date. Each
				// row is added or removed as it is painted, so the sets cover only rows that have
				// been rendered.
				itsInvalidPIMZProfileNameSet.add(table.getModel().getValueAt(row, 0).toString());
				itsInvalidPIMZProfileNoSet.add(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO).toString());
			} else {
				if (itsInvalidPIMZProfileNameSet.contains(table.getModel().getValueAt(row, 0))) {
					itsInvalidPIMZProfileNameSet.remove(table.getModel().getValueAt(row, 0));
				}
				if (itsInvalidPIMZProfileNoSet.contains(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO))) {
					itsInvalidPIMZProfileNoSet.remove(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO));
				}
				if (row % 2 == 0) {
					cell.setBackground(new Color(255, 255, 234));
				} else {
					cell.setBackground(new Color(237, 248, 255));
				}
				cell.setForeground(Color.black);
			}
			// The selection colours override both the stripe and the validity colours.
			if (isSelected) {
				cell.setForeground(Utility.getSelectionFGColor());
				cell.setBackground(Utility.getSelectionBGColor());
			}

			return cell;
		}
	}
}
