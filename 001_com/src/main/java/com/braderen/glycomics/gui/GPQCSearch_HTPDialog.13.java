package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.PeptideModificationsCompositeData;
import com.braderen.glycomics.manager.GPQCManager;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class GPQCSearch_HTPDialog extends PAbstractDlg{
	private static int HIDDEN_COL_PROFILE_NO = 8;
	private int MAX_PROFILE_ALLOWED_FOR_SEARCH = 500;
	private int MAX_PROFILE_ALLOWED = 500;
	private HashMap itsProfileDataMap;
	private GPQCManager itsGPQCManager;
	private PComboBox itsSelectProfileCmb;
	private PComboBox itsChildProfileCmb;
	private Vector itsChildProfileMSLevelVector;
	private JTable itsDataTable;
	private JButton itsAddToBtn;
	private JButton itsRemoveToBtn;
	private Map itsParentProfileNoIndex=null;
	private PDefaultTableModel itsTableModel;
	private JButton itsEditBttn;
	private JLabel itsProfileCountLbl=new JLabel(" ");
	private Map itsChildProfileNo_IndexMap;
	private Set itsInvalidPIMZProfileNameSet = new TreeSet();
	private Set itsInvalidPIMZProfileNoSet = new TreeSet();
	private PComboBox itsEnzymeUsedCmb;
	private JRadioButton itsLoadProtienInfoRadioBtn;
	private PComboBox itsN_TerminalCmb;
	private PComboBox itsC_TerminalCmb;
	private PComboBox itsCysteineCmb;
	private PComboBox itsMethionineCmb;
	private PDefaultTableModel itsPeptideTableModel;
	private JTable itsPepDataTable;
	private List itsSelectedPeptideInfoList;
	private JButton itsRemovePeptideBtn;
	private List itsGSyte2ValidInfoList;
	private String itsEnzymeUsedValue;
	private String itsMiscleavageValue;
	private String itsNterminalValue;
	private String itsCterinalValue;
	private String itsCysteineValue;
	private String itsMithionineValue;
	Map itsTolCriteriaSpecialPepProfileMap = new TreeMap();
	private PComboBox itsMSLevelCombo;
	private boolean isAllowToAddMaxProfiles = false;
	private Vector itsNoRTProfilesVector = new Vector();

	class PeptideModificationCustomTableCellRenderer extends DefaultTableCellRenderer{
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
			Component aCell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Column 8 is drawn as a blue underlined link inside a panel, so the whole cell
			// carries the modification tooltip. The striping and selection colours below are
			// applied again to the panel.
			if(column == 8){
				if(value != null && value instanceof String){
					JLabel aLBL = new JLabel("<HTML> <U> <font color = \"blue\">"+value.toString()+"</U> </font>",JLabel.CENTER);
					if(row%2==0)
						aLBL.setBackground(new Color(255,255,234));
					else
						aLBL.setBackground(new Color(237,248,255));
					
					if(isSelected){
						aLBL.setForeground(Utility.getSelectionFGColor());
						aLBL.setBackground(Utility.getSelectionBGColor());
					}
					JPanel aPanel = new JPanel(new BorderLayout());
					aPanel.add(aLBL);
					aPanel.setToolTipText(MSGBundle.getValue("TOOLTIP_TO_VIEW_PEPTIDE_MODIFICATIONS"));
					aCell = aPanel;
				}
			}
			
			// Even rows get a light yellow background and odd rows a light blue one. Selection
			// colours override both.
			if(row%2==0)
				aCell.setBackground(new Color(255,255,234));
			else
				aCell.setBackground(new Color(237,248,255));
			aCell.setForeground(Color.black);
			if(isSelected){
				aCell.setForeground(Utility.getSelectionFGColor());
				aCell.setBackground(Utility.getSelectionBGColor());
			}	
			return aCell;
		}
	}

	private boolean validatePeptideModificationChanges(){
		int i=0;
		String  aMissClvStr;
		// The loop has no exit condition of its own. It returns true when every peptide matches
		// the combo selections, and it breaks at the first peptide that differs, leaving i and the
		// its*Value fields set for that peptide's message.
		for(i=0;;i++){
			// No peptide differs from the current selection: nothing to confirm
			if(i>=itsSelectedPeptideInfoList.size()){
				return true;
			}
			PeptideInfo aPeptideInfo = (PeptideInfo)itsSelectedPeptideInfoList.get(i);
			PeptideModificationsCompositeData aPepModStndrd = itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfo);
			itsNterminalValue = aPepModStndrd.getSelectedNTerminal();
			itsCterinalValue = aPepModStndrd.getSelectedCTerminal();
			itsCysteineValue = aPepModStndrd.getSelectedCysteine();
			itsMithionineValue = aPepModStndrd.getSelectedMethionine();

			String[] aMissClv = updateNo_MisedcleavageArray();
			aMissClvStr = Arrays.toString(aMissClv);
			if(!itsN_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsNterminalValue)||
					!itsC_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsCterinalValue)||		
					!itsCysteineCmb.getSelectedItem().toString().equalsIgnoreCase(itsCysteineValue)||
					!itsMethionineCmb.getSelectedItem().toString().equalsIgnoreCase(itsMithionineValue)||
					(itsLoadProtienInfoRadioBtn.isSelected() && !itsEnzymeUsedCmb.getSelectedItem().toString().equalsIgnoreCase(itsEnzymeUsedValue) ||
					(itsLoadProtienInfoRadioBtn.isSelected() && !aMissClvStr.toString().equalsIgnoreCase(itsMiscleavageValue)))){
				break;
			}
		}


		// i is zero-based, so the message names the peptide by its one-based position. The fields
		// compared below still hold the values of the peptide that broke the loop.
		String aMsg = "     For peptide ("+(i+1)+")\n";
		int aMsgCount = 0;
		if(!itsN_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsNterminalValue)){
			aMsg += (++aMsgCount)+". "+MSGBundle.getValue("NTERMINAL_CHANGE")+"\""+itsNterminalValue+"\""+" to "+"\""+itsN_TerminalCmb.getSelectedItem().toString()+"\"" +"\n";
		}
		if(!itsC_TerminalCmb.getSelectedItem().toString().equalsIgnoreCase(itsCterinalValue)){
			aMsg +=  (++aMsgCount)+". "+MSGBundle.getValue("CTERMINAL_CHANGE")+"\""+itsCterinalValue+"\""+" to "+"\""+itsC_TerminalCmb.getSelectedItem().toString()+"\"" +"\n";
		}
		if(!itsCysteineCmb.getSelectedItem().toString().equalsIgnoreCase(itsCysteineValue)){
			aMsg +=  (++aMsgCount)+". "+MSGBundle.getValue("CYSTEINE_CHANGE")+"\""+itsCysteineValue+"\""+" to "+"\""+itsCysteineCmb.getSelectedItem().toString()+"\"" +"\n";
		}
		if(!itsMethionineCmb.getSelectedItem().toString().equalsIgnoreCase(itsMithionineValue)){
			aMsg +=  (++aMsgCount)+". "+MSGBundle.getValue("METHIONINE_CHANGE")+"\""+itsMithionineValue+"\""+" to "+"\""+itsMethionineCmb.getSelectedItem().toString()+"\"" +"\n";
		}
		if((itsLoadProtienInfoRadioBtn.isSelected() && !itsEnzymeUsedCmb.getSelectedItem().toString().equalsIgnoreCase(itsEnzymeUsedValue) )){
			aMsg +=  (++aMsgCount)+". "+MSGBundle.getValue("ENZYME_CHANGE")+"\""+itsEnzymeUsedValue+"\""+" to "+"\""+itsEnzymeUsedCmb.getSelectedItem().toString()+"\"" +"\n";
		}if((itsLoadProtienInfoRadioBtn.isSelected() && !aMissClvStr.toString().equalsIgnoreCase(itsMiscleavageValue))){
			aMsg +=  (++aMsgCount)+". "+MSGBundle.getValue("MISS_CLEAVAGE_CHANGE")+"\""+itsMiscleavageValue+"\""+" to "+"\""+aMissClvStr.toString()+"\"" +"\n";
		}
		aMsg += "\nDo you want to continue by updating the changes to all peptides?";
		ViewLog aLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
		PApplication.itsMessageDoc.clear();		
		PApplication.itsMessageDoc.insertNormalMsg(aMsg.toString());
		aLog.setMessageOptions("Continue?");
		aLog.setOkCancelBtnTxt("Yes","No");
		int aOption = aLog.showLog(true);
		PApplication.itsMessageDoc.clear();
		if(aOption == JOptionPane.OK_OPTION){
			if(itsSelectedPeptideInfoList != null ){
				// A change to the enzyme or miscleavage, which only counts when the protein-info
				// option is selected, regenerates the peptides from the protein sequence. Its
				// result is returned directly, so the modification-only update below is skipped.
				if((itsLoadProtienInfoRadioBtn.isSelected() && !itsEnzymeUsedCmb.getSelectedItem().toString().equalsIgnoreCase(itsEnzymeUsedValue) )||
						(itsLoadProtienInfoRadioBtn.isSelected() && !aMissClvStr.toString().equalsIgnoreCase(itsMiscleavageValue))){
					boolean aTempFlag = regeneratePetidesFromProtienSequence();
					return aTempFlag;
				}else{
					updatePeptideSelectedModificationList(itsSelectedPeptideInfoList);
				}
			}
		}
		else{
			return false;
		}
		return true;
	}

	public List getFilteredProfileList(List theUnmatchedList){

		List aUselessProfile=new ArrayList();
		for(int aI=0;aI<theUnmatchedList.size();aI++){
			UnmatchedPeptidesAndProfilesInfo aUnmatchedInfo=(UnmatchedPeptidesAndProfilesInfo)theUnmatchedList.get(aI);
			// A profile is listed when its unchanged-row count is at least the number of peptide
			// rows, meaning no peptide changed for it. The returned list holds profile row
			// indices.
			if(aUnmatchedInfo.getUnChangedRows().size()>=itsPepDataTable.getRowCount()){
				aUselessProfile.add(aUnmatchedInfo.getProfileRowIndex());
			}
		}
		return aUselessProfile;
	}

	public List getFilteredPeptidesList(List theUnmatchedList){
		int aPeptideCount=itsPepDataTable.getRowCount();
		List aUselessPeptideList=new ArrayList();

		for(int aI=0;aI<aPeptideCount;aI++){
			List aNumList=new ArrayList();
			for(int aJ=0;aJ<theUnmatchedList.size();aJ++){
				UnmatchedPeptidesAndProfilesInfo aUnmatchedInfo=(UnmatchedPeptidesAndProfilesInfo)theUnmatchedList.get(aJ);
				if(aUnmatchedInfo.getUnChangedRows().contains(aI)){
					aNumList.add(aJ);
				}
			}
			// A peptide row is listed when it is unchanged in at least as many unmatched entries
			// as there are profile rows. The returned list holds peptide row indices.
			if(aNumList.size()>=itsDataTable.getRowCount()){
				aUselessPeptideList.add(aI);
			}
		}
		return aUselessPeptideList;
	}

	//Removing the profiles from Description table
	public void removeProfilesFromTable(){
		int[] aSelRow = itsDataTable.getSelectedRows();
		if(aSelRow.length < 1){
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ATLEAST_SELECT_ONE_ROW"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
			return;
		}
		for(int aI=0;aI<aSelRow.length;aI++)
		{
			// The selected indices are ascending, and each earlier removal shifts later rows up by
			// one. For example, with rows {2,5,7} selected, the model rows read are 2, 4 and 5.
			String aProfileNo =(String)itsTableModel.getValueAt(aSelRow[aI]-aI, HIDDEN_COL_PROFILE_NO);
			itsProfileDataMap.remove(aProfileNo);
			itsInvalidPIMZProfileNoSet.remove(aProfileNo);

			itsInvalidPIMZProfileNameSet.remove((String)itsTableModel.getValueAt(aSelRow[aI]-aI, 0));
			itsTolCriteriaSpecialPepProfileMap.remove((String)itsTableModel.getValueAt(aSelRow[aI]-aI, 0));
			
			// The removed profile must also leave the list of profiles without RT
			for(int aIndex=0;aIndex<itsNoRTProfilesVector.size();aIndex++){
				Vector anVec = (Vector)itsNoRTProfilesVector.get(aIndex);
				if(aProfileNo.equals((String)anVec.get(HIDDEN_COL_PROFILE_NO))){
					itsNoRTProfilesVector.remove(anVec);
				}
			}

			repopulateParentComboBox();
			// The child combo is rebuilt only when the removed profile is not already indexed as a
			// child and the current parent selection maps to a profile number.
			if((!(itsChildProfileNo_IndexMap!=null && itsChildProfileNo_IndexMap.containsKey(aProfileNo)))
					&&(itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem())!=null)){
				repopulateChildComboBox(aProfileNo,(String)itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem()),true);
			
			}
			if(itsSelectProfileCmb.getSelectedIndex()<3){
				itsSelectProfileCmb.setSelectedIndex(0);
			}
			// Fewer than three child entries disables child and MS-level selection and resets the
			// parent selection to its first entry.
			if(itsChildProfileCmb.getItemCount()<3 ){
				itsChildProfileCmb.removeAllItems();
				itsChildProfileMSLevelVector.clear();
				itsChildProfileCmb.setEnabled(false);
				itsSelectProfileCmb.setSelectedIndex(0);
				itsMSLevelCombo.setEnabled(false);
			}
			itsTableModel.removeRow(aSelRow[aI]-aI);
		}
		itsTableModel.fireTableDataChanged();
		if(itsTableModel.getRowCount()>0){
			itsProfileCountLbl.setText(new StringBuilder().append(itsTableModel.getRowCount()).append(MenuBundle.getValue("ADDED")).toString());
			itsEditBttn.setEnabled(true);
			itsRemoveToBtn.setEnabled(true);
		}else{
			itsProfileCountLbl.setText(" ");
			itsEditBttn.setEnabled(false);
			itsRemoveToBtn.setEnabled(false);
		}
		// The add button is only re-enabled here. Nothing in this method disables it.
		if(itsTableModel.getRowCount() < MAX_PROFILE_ALLOWED){
			itsAddToBtn.setEnabled(true);
		}
		disableItemsOfDemoMode();
	}
	/**
	 * Called when the user removes the selected peptides from the peptide list.
	 */
	public void removePeptidesFromTable(ActionEvent theEvent){
		// This commits any edit still open in the table before the rows are read.
		updateCellEditedValue_IfAny(itsPepDataTable);
		if(itsPepDataTable.getSelectedRow()==-1){
			JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_PEPTIDE_TO_REMOVE"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);	
			return;
		}
		
			int[] aMultiRow = itsPepDataTable.getSelectedRows();
			
		if(theEvent.getSource().equals(itsRemovePeptideBtn)){
			int aResult = JOptionPane.showConfirmDialog(itsParentFrame, MSGBundle.getValue("DO_YOU_WANT_TO_REOMOVE_PEPTIDE"),PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
			switch(aResult){
			case JOptionPane.YES_OPTION:{
				for(int aR=aMultiRow.length;aR>0;aR--){
					// Rows are removed from the highest selected index down, so earlier removals
					// never shift the indices of rows still to be removed. The same index is then
					// removed from itsSelectedPeptideInfoList, which assumes the list stays in
					// step with the table rows.
					itsPeptideTableModel.removeRow(aMultiRow[aR-1]);
					updateFirstColumnOfPepDataTable();
					try{
						itsSelectedPeptideInfoList.remove(aMultiRow[aR-1]);
					}catch(Exception theExcep){
						theExcep.printStackTrace();
					}
				}
				break;
			}
			case JOptionPane.NO_OPTION:{
				return;
			}
			case JOptionPane.CANCEL_OPTION:{
				return;
			}
			default:{
				return;
			}
			}//end of switch..
		}
		else{
			for(int aR=aMultiRow.length;aR>0;aR--){
				itsPeptideTableModel.removeRow(aMultiRow[aR-1]);
				updateFirstColumnOfPepDataTable();
				try{
					itsSelectedPeptideInfoList.remove(aMultiRow[aR-1]);
				}catch(Exception theExcep){
					theExcep.printStackTrace();
				}
			}
		}
		setEnableDisableComponent();

		// The glyco-site info list is recomputed after the peptide rows change.
		itsGSyte2ValidInfoList=getGSite2ValidInfoList();
	}

	/**
	 * Returns TRUE if the number of profiles multiplied by the number of glyco-sites is below the maximum allowed limit.
	 * Otherwise informs the user of the allowed number of profiles, unless the limit is exceeded while not searching.
	 */
	private boolean isValidProfilePeptideCountForSearch(int theProfileCount, boolean isSearch){
		if(isSearch){
			// A search overwrites the shared limit field. removeProfilesFromTable also reads this
			// field, so the new value stays in effect after this call returns.
			MAX_PROFILE_ALLOWED = MAX_PROFILE_ALLOWED_FOR_SEARCH;
		}
		int aPeptides = itsPepDataTable.getRowCount();
		if(aPeptides<1){
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("SELECT_PEPTIDE"), PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);	
			return false;			
		}
		int aGsiteCount = 0;
		for(int aI=0;aI<aPeptides;aI++){
			// Columns 4 and 6 each count as one glyco-site when they are non-blank, so a peptide
			// contributes 0, 1 or 2. This count must stay the same as the one in
			// getGSiteCountForSearch.
			if(!itsPeptideTableModel.getValueAt(aI, 4).toString().trim().equals("")){
				aGsiteCount++;
			}
			if(!itsPeptideTableModel.getValueAt(aI, 6).toString().trim().equals("")){
				aGsiteCount++;
			}
		}
		int aProductValue = theProfileCount*aGsiteCount;
		if(aProductValue<MAX_PROFILE_ALLOWED){
			return true;
		}
		else{
			// Integer division gives the largest profile count that stays within the limit for
			// this glyco-site count. For example, 500/3 is 166. This line is only reached with a
			// nonzero aGsiteCount, because a zero count makes the product 0, which is below the
			// limit and returns earlier.
			int aAllowedCount = MAX_PROFILE_ALLOWED/aGsiteCount;
			// During a search, a product above the limit is still accepted when the profile count
			// is exactly the allowed count.
			if(aAllowedCount>0 && aAllowedCount==theProfileCount && isSearch){
				return true;
			}else{
				// When not searching, the result depends only on isAllowToAddMaxProfiles: true
				// when it is false, and false when it is true, and no message is shown in either
				// case. The message below is therefore reached only when searching.
				if(aAllowedCount>=1 && !isSearch){
					if(!(isSearch)&&!(isAllowToAddMaxProfiles)){
						return true;
					}
					if(!(isSearch)&&isAllowToAddMaxProfiles){
						return isAllowToAddMaxProfiles;
					}
					String aMsg  = MSGBundle.getValue("PEPTIDE_AND_PROFILE_LIMIT_MSG");
					aMsg += aAllowedCount+".\n";
					aMsg += MSGBundle.getValue("PLEASE_REMOVE_ADDITIONAL_PROFILES_MSG");
					aMsg += "\n\n"+MSGBundle.getValue("HINT_TO_REMOVE_ADDITIONAL_PROFILES_MSG");
					JOptionPane.showMessageDialog(itsParentFrame,
							aMsg, PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
				}else{
					String aMsg  = MSGBundle.getValue("PEPTIDE_AND_PROFILE_LIMIT_MSG");
					aMsg += aAllowedCount+".\n";
					aMsg += MSGBundle.getValue("PLEASE_REMOVE_ADDITIONAL_PROFILES_MSG");
					aMsg += "\n\n"+MSGBundle.getValue("HINT_TO_REMOVE_ADDITIONAL_PROFILES_MSG");
					JOptionPane.showMessageDialog(itsParentFrame,
							aMsg, PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
				}					
			}
		}
		return false;
	}

	private List filterGeneratedPeptidesList(List thePeptideInfoList) {
		List aFilteredList = new ArrayList();
		List aNewList = new ArrayList();
		for (int aI = 0; aI < thePeptideInfoList.size(); aI++) {
			// Duplicates are dropped using PeptideInfo.equals, and the first occurrence of each
			// peptide is kept in its original order.
			if (aI > 0) {
				PeptideInfo aInfo = (PeptideInfo) thePeptideInfoList.get(aI);
				if (!aNewList.contains(aInfo)) {
					aNewList.add(aInfo);
				}
			} else {
				aNewList.add(thePeptideInfoList.get(aI));
			}
		}
		aFilteredList.addAll(aNewList);
		return aFilteredList;
	}
	//Returns the number of glyco-sites filled in the peptide table.
	public int getGSiteCountForSearch(){
		int aPeptides = itsPepDataTable.getRowCount();
		int aGsiteCount = 0;
		for(int aI=0;aI<aPeptides;aI++){
			if(!itsPeptideTableModel.getValueAt(aI, 4).toString().trim().equals("")){
				aGsiteCount++;
			}
			if(!itsPeptideTableModel.getValueAt(aI, 6).toString().trim().equals("")){
				aGsiteCount++;
			}
		}
		return aGsiteCount;
	}
}
