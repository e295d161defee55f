package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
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

	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;
	private static int HIDDEN_COL_PROFILE_NO = 7;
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
	 * Lists the child profiles of the named parent whose profile number is not already a key in
	 * itsProfileDataMap; when theIsToAdd is false, the child whose number equals theSelProfileNo
	 * is skipped as well.
	 */
	private void repopulateChildComboBox(String theSelProfileNo,String theSelProfileName,boolean theIsToAdd){

		String aSelProfileName = theSelProfileName;
		String aSelProfileNo = theSelProfileNo;

		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();

		itsChildProfileNo_IndexMap = new HashMap();
		for (int i=0; i<itsProfileDetailsList.size(); i++) {
			ProfileData aProfileData = (ProfileData)itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			int aMSLevel = aProfileData.getMSLevel();
			String aProfileName = aProfileData.getProfileName(); 
			int aProfileType = aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();
			// Type 0 marks a top-level profile, so only non-zero types count as children;
			// getParentName must not return null for those entries.
			if(aProfileType != 0 
					&& aParentName.equals(aSelProfileName.trim())){
				boolean aIsToAdd = true;
				if(!theIsToAdd && new StringBuilder(String.valueOf(aProfileNo)).toString().equals(theSelProfileNo))
					aIsToAdd = false;
				if(aIsToAdd && !itsProfileDataMap.containsKey(new StringBuilder(String.valueOf(aProfileNo)).toString())){
					// A name is added only once, but its MS level is appended on every match, so
					// if two child profiles share a name the two vectors fall out of step and
					// later names pick up the wrong level.
					if(!aChildProfileNameVector.contains(aProfileName))
						aChildProfileNameVector.add(aProfileName);
					aChildProfileMSLevelVector.add(aMSLevel);
					// Records each child's position in itsProfileDetailsList by its profile number
					// as text, so a later selection can find its ProfileData without another
					// search.
					itsChildProfileNo_IndexMap.put(new StringBuilder(String.valueOf(aProfileNo)).toString(), new Integer(i));
				}
			}
		}
		
		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		// The MS level vector is rebuilt in step with the combo so that each combo index maps to
		// the MS level of the same entry; adding a combo item without its matching level entry
		// would shift every later lookup.
		itsChildProfileMSLevelVector.clear();
		itsChildProfileMSLevelVector.add(-1);  // For SELECT_ANY
		itsChildProfileMSLevelVector.add(-1);  // For SELECT_ALL
		for(int i=0; i<aChildProfileNameVector.size(); i++){
			itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
			itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
		}
		itsChildProfileCmb.setEnabled(true);
		itsMSLevelCombo.setEnabled(true);
		itsChildProfileCmb.repaint();
	
	}
	
	
	/**
	 * Same as repopulateChildComboBox, but it matches the parent name against theSelProfileNo,
	 * tolerates a null itsProfileDataMap, and also drops names already present in the table.
	 */
	private void repopulateChildComboBoxNew(String theSelProfileNo){

		String aSelProfileNo = theSelProfileNo;

		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();

		itsChildProfileNo_IndexMap = new HashMap();
		for (int i=0; i<itsProfileDetailsList.size(); i++) {
			ProfileData aProfileData = (ProfileData)itsProfileDetailsList.get(i);
			int aProfileNo = aProfileData.getProfileNo();
			String aProfileName = aProfileData.getProfileName();
			int aMSLevel = aProfileData.getMSLevel();
			int aParent_ProfileNo = aProfileData.getParent_profileno();
			int aFile_no = aProfileData.getFile_no();
			int aProfileType = aProfileData.getProfile_Type();
			String aParentName = aProfileData.getParentName();
			if(aProfileType != 0 
					&& aParentName.equals(aSelProfileNo.trim())){
				boolean aIsToAdd = true;
				if(itsProfileDataMap != null && itsProfileDataMap.containsKey(new StringBuilder(String.valueOf(aProfileNo)).toString()))
					aIsToAdd = false;
				if(aIsToAdd){
					if(!aChildProfileNameVector.contains(aProfileName))
						aChildProfileNameVector.add(aProfileName);
					aChildProfileMSLevelVector.add(aMSLevel);
					itsChildProfileNo_IndexMap.put(new StringBuilder(String.valueOf(aProfileNo)).toString(), new Integer(i));
				}
			}
		}

		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		itsChildProfileMSLevelVector.clear();
		itsChildProfileMSLevelVector.add(-1);  // For SELECT_ANY
		itsChildProfileMSLevelVector.add(-1);  // For SELECT_ALL
		for(int i=0; i<aChildProfileNameVector.size(); i++){
			// Children whose name already appears in column 0 of the table are left out, so a
			// profile already added cannot be chosen a second time.
			if(itsTableModel.getRowCount()>0){
				boolean isAdded = true;
				for (int j=0; j<itsTableModel.getRowCount(); j++) {
					if(itsTableModel.getValueAt(j, 0).toString().equals(aChildProfileNameVector.get(i).toString())){
						isAdded = false;
						break;
					}
				}
				if(isAdded){
					itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
					itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
				}
			}
			else{
				itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
				itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
			}
		}

		itsChildProfileCmb.setEnabled(true);
		itsMSLevelCombo.setEnabled(true);
		itsChildProfileCmb.repaint();
	}

		
	/**
	 * Picking a real profile enables the precursor m/z and charge inputs and loads their defaults;
	 * picking SELECT_ANY or SELECT_ALL clears and disables those inputs.
	 */
	class myItemListener implements ItemListener{
	    public void itemStateChanged(ItemEvent theEvent) {
			if (theEvent.getStateChange() == ItemEvent.SELECTED && 
					!theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ANY"))
					&&
					!theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ALL"))
			) {
				itsPrecursorIonMZ.setEnabled(true);
				itsPrecursorIonMZ.setEditable(true);

				itsChargedStateCmb.setEnabled(true);
				itsChargedStateCmb.setEditable(true);
				itsChildProfileCmb.setEnabled(true);
				itsMSLevelCombo.setEnabled(true);
				// Only a change of the parent profile resets the MS level and rebuilds the child
				// list; a change of the child keeps the list as it is.
				if(theEvent.getSource().equals(itsSelectProfileCmb)){
					if(isForLCMSHTPSearch){
						// Index 2 is used as the starting MS level for LC-MS HTP search and index
						// 0 otherwise, and the same pair is used again further down.
						itsMSLevelCombo.setSelectedIndex(2);
						repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
					}else{
						itsMSLevelCombo.setSelectedIndex(0);
						createandUpdateCombobox();
					}
				}
				updateDefaultParam();
				disableItemsOfDemoMode();
		    }
			else if (theEvent.getStateChange() == ItemEvent.SELECTED && 
					(theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ANY")) 
							|| theEvent.getItem().toString().equals(MenuBundle.getValue("SELECT_ALL")))
			) {
				itsPrecursorIonMZ.setText("");
				itsChargedStateCmb.removeAllItems();
				itsPrecursorIonMZ.setEnabled(false);
				itsPrecursorIonMZ.setEditable(false);
				
				itsChargedStateCmb.setEnabled(false);
				itsChargedStateCmb.setEditable(false);
				// Indexes 0 and 1 are SELECT_ANY and SELECT_ALL, so with no single parent chosen
				// the child and MS level combos are reset and locked.
				if(itsSelectProfileCmb.getSelectedIndex() <= 1){
					if(itsChildProfileCmb.getItemCount() > 0)
						itsChildProfileCmb.setSelectedIndex(0);
					itsChildProfileCmb.setEnabled(false);
					if(isForLCMSHTPSearch)
						itsMSLevelCombo.setSelectedIndex(2);
					else 
						itsMSLevelCombo.setSelectedIndex(0);
					itsMSLevelCombo.setEnabled(false);
				}
			}
	    }
	}
	

	
	class MSLevelItemListener implements ItemListener{
	    public void itemStateChanged(ItemEvent theEvent) {
	    	Object aItem = ((PComboBox)theEvent.getSource()).getSelectedItem();
			if (theEvent.getStateChange() == ItemEvent.SELECTED) {
				repopulateChildComboForMsLevel(aItem);
			}
	    }
	}
	
	/**
	 * Rebuilds the child list from scratch through createandUpdateCombobox, then keeps only
	 * children whose MS level equals the chosen one; "All" leaves the full list and "N/A" matches
	 * level 0.
	 */
	private void repopulateChildComboForMsLevel(Object theSelectedMSLevel){
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		createandUpdateCombobox();
		Vector aChildProfileNameVector = new Vector();
		Vector aChildProfileMSLevelVector = new Vector();

		int aMSLevel = -1;
		// Returning here leaves the list exactly as createandUpdateCombobox produced it, so the
		// cursor has to be reset before leaving.
		if(theSelectedMSLevel.toString().equals("All")){
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}else if(theSelectedMSLevel.toString().equals("N/A")){
			aMSLevel = 0;
		}else{
			// Any label other than "All" or "N/A" must parse as an integer, or a
			// NumberFormatException is thrown and the wait cursor stays on.
			aMSLevel = Integer.parseInt(theSelectedMSLevel.toString());
		}
		if(aMSLevel > -1){
			for (int i = 0; i < itsChildProfileCmb.getItemCount(); i++) {
				if(itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ANY")) 
						|| itsChildProfileCmb.getItemAt(i).toString().equals(MenuBundle.getValue("SELECT_ALL")))
					continue;
				// itsChildProfileMSLevelVector is kept index-aligned with itsChildProfileCmb
				// items, with -1 placeholders at 0 and 1 for SELECT_ANY and SELECT_ALL, so
				// position i here reads the MS level of combo item i.
				int aChileProfileMSLevel = (Integer)itsChildProfileMSLevelVector.get(i);
				if(aChileProfileMSLevel == aMSLevel){
					aChildProfileNameVector.add(itsChildProfileCmb.getItemAt(i).toString());
					aChildProfileMSLevelVector.add(aChileProfileMSLevel);
				}
			}
		}
		
		itsChildProfileCmb.removeAllItems();
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ANY"));
		itsChildProfileCmb.addItem(MenuBundle.getValue("SELECT_ALL"));
		itsChildProfileMSLevelVector.clear();
		itsChildProfileMSLevelVector.add(-1);  // For SELECT_ANY
		itsChildProfileMSLevelVector.add(-1);  // For SELECT_ALL
		for(int i=0; i<aChildProfileNameVector.size(); i++){
			if(itsTableModel.getRowCount()>0){
				boolean isAdded = true;
				for (int j=0; j<itsTableModel.getRowCount(); j++) {
					if(itsTableModel.getValueAt(j, 0).toString().equals(aChildProfileNameVector.get(i).toString())){
						isAdded = false;
						break;
					}
				}
				if(isAdded){
					itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
					itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
				}
			}
			else{
				itsChildProfileCmb.addItem(aChildProfileNameVector.get(i));
				itsChildProfileMSLevelVector.add(aChildProfileMSLevelVector.get(i));
			}
		}
		// Two or fewer items means only SELECT_ANY and SELECT_ALL remain, so there is no real
		// child left to choose.
		if(itsChildProfileCmb.getItemCount() <= 2)
			itsChildProfileCmb.setEnabled(false);
		
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * When the child combo is enabled, the child name together with its parent name picks the
	 * profile; otherwise the parent alone does. A profile with no stored parameters clears the m/z
	 * and charge inputs.
	 */
	private void updateDefaultParam() {
		int aProfileNo = 0;
		if(itsChildProfileCmb.isEnabled())
			aProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(
				itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
		else 
			aProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(
					itsSelectProfileCmb.getSelectedItem().toString(), null);
		DefaultParameter aParam = itsParentFrame.getGalmetiaModule().getDefaultParameters(aProfileNo);
		if (aParam != null) {
			try {
				// A stored precursor m/z below 160 is not shown; the field is cleared and the
				// charge list emptied, just as when no parameters exist.
				if (aParam.getPrecursorMbyZ() >= 160){
					itsPrecursorIonMZ.setText(new StringBuilder().append(aParam.getPrecursorMbyZ()).toString());
					updateChargeState(aParam.getChargeList(),true,aParam.getSelChargeState());
				}
				else{
					itsPrecursorIonMZ.setText("");
					updateChargeState(null,false,-1);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			itsPrecursorIonMZ.setText("");
			updateChargeState(null,false,-1);
		}
	}

	private void showModDlg() {

        PeptideModInfoDlg aDlg= new PeptideModInfoDlg(itsParentFrame, itsXMLParameter);
		aDlg.showDlg();
	}
	
	class MyDefaultProfileTableModel extends PDefaultTableModel{
    	
    	public MyDefaultProfileTableModel(Vector theRowData, Vector theColVector) {
    		super(theRowData, theColVector);
    	}
       
        /**
         * The type is taken from row 0, so an empty table or a null cell in row 0 gives null.
         */
        public Class getColumnClass(int c) {
            if (getValueAt(0, c) != null) {
	            return getValueAt(0, c).getClass();
            }
            else
            	return null;
        }
        
        public int sortColumn(int theCol){
			// Column 0 is never sorted; every other column sorts with the HTP row comparator.
			if (theCol != 0) {
				setHeaderProperties(theCol);
				getRowComparator().setIsHTP(true);
				sort(theCol, theCol);
			} 
			return theCol;
		}
                
        public boolean isCellEditable(int row, int col) {
        	return false;
        }
    } 
	
	
	class MyDefaultPeptideTableModel extends PDefaultTableModel{
    	
		Vector itsData;
    	public MyDefaultPeptideTableModel(Vector theRowData, Vector theColVector) {
    		super(theRowData, theColVector);
    		itsData = theRowData;
    	}
       
        public Class getColumnClass(int c) {
        	if (getValueAt(0, c) != null) {
	            return getValueAt(0, c).getClass();
            }
            else
            	return null;
        }
        
        public int sortColumn(int theCol){
			return theCol;
		}
                
        public boolean isCellEditable(int row, int col) {
        	// Column 4 can always be edited; column 6 only for rows listed in
        	// itsGSyte2ValidInfoList, which is searched by the boxed row index.
        	if(col == 4 || (col == 6 && itsGSyte2ValidInfoList.indexOf(row)!= -1)){
        		return true;
        	}
        	else
        		return false;
        }
    }
	
	
	
	private void updateDEMOModeParam() {
		try {				
			// Picks the third-from-last enzyme, so at least three entries must be present.
			itsEnzymeUsedCmb.setSelectedIndex(itsEnzymeUsedCmb.getItemCount() - 3);
			itsFirstNo_MisedcleavageChkBox.setSelected(true);
			String aProteinSeq = "MTMETQMSQNVCPRNLWLLQPLTVLLLLASADSQAAAPPKAVLKLEPPWINVLQEDSVTLTCQGARSPESDSIQWFHNGNLIPTHTQPSYRFKANNNDSGEYTCQTGQTSLSDPVHLTVLSEWLVLQTPHLEFQEGETIMLRCHSWKDKPLVKVTFFQNGKSQKFSHLDPTFSIPQANHSHSGDYHCTGNIGYTLFSSKPVTITVQVPSMGSSSPMGIIVAVVIATAVAAIVAAVVALIYCRKKRISARSTDPVKAAQFEPPGRQMIAIRKRQLEETNNDYETADGGYMTLNPRAPTDDDKNIYLTLPPNDHVNSNN";
			itsProtienseqArea.setText(aProteinSeq.trim());
			itsAdductComboBox.setSelectedIndex(1);
			itsIonModeComboBox.setSelectedIndex(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every row is currently accepted, so the red invalid styling in the renderer is never
	 * applied.
	 */
	private boolean isValidDeconvolutedMZ(float thePrecIonMz,
            int theChargeState, int theProfileNo, float aMinMZ) {
		boolean isValid = true;
		// No restrictions are applied yet
		if(isValid)
			return isValid;
		return isValid;
	}
	
	/**
	 * Column 3 must parse as a float and column 4 as an int; the hidden columns 6 and 7 supply the
	 * profile's minimum m/z and its number. A cell that fails to parse throws while it is being
	 * painted.
	 */
	private class CustomTableCellRenderer extends DefaultTableCellRenderer{
		public Component getTableCellRendererComponent(
				JTable table,Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if(!isValidDeconvolutedMZ(Float.parseFloat(table.getModel().getValueAt(row, 3).toString()), 
					Integer.parseInt(table.getModel().getValueAt(row, 4).toString()),
					Integer.parseInt(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO).toString()),
					Float.parseFloat(table.getModel().getValueAt(row, HIDDEN_COL_MIN_MZ_OF_PROFILE).toString()))){
				// Even and odd rows get different background colours, and invalid rows keep this
				// striping.
				if (row % 2 == 0){
					cell.setBackground(new Color(255, 255, 234));
				} 
				else{
					cell.setBackground(new Color(237, 248, 255));
				}
				cell.setForeground(Color.red);
				// The invalid sets are refilled during painting, so they reflect only rows that
				// have been rendered so far.
				itsInvalidPIMZProfileNameSet.add(table.getModel().getValueAt(row, 0).toString());
				itsInvalidPIMZProfileNoSet.add(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO).toString());
			}else{
				if(itsInvalidPIMZProfileNameSet.contains(table.getModel().getValueAt(row, 0)))
					itsInvalidPIMZProfileNameSet.remove(table.getModel().getValueAt(row, 0));
				if(itsInvalidPIMZProfileNoSet.contains(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO)))
					itsInvalidPIMZProfileNoSet.remove(table.getModel().getValueAt(row, HIDDEN_COL_PROFILE_NO));
				if (row % 2 == 0){
					cell.setBackground(new Color(255, 255, 234));
				} 
				else{
					cell.setBackground(new Color(237, 248, 255));
				}
				cell.setForeground(Color.black);
				
			}
			// Selection colours are applied last, so a selected row hides both the striping and
			// the red text.
			if(isSelected){
				cell.setForeground(Utility.getSelectionFGColor());
				cell.setBackground(Utility.getSelectionBGColor());
			}
			return cell;
		}
	}
	
}
