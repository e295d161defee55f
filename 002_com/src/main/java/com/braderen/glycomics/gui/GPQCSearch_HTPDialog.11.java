package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.PeptideTemplateParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.manager.GPQCManager;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

public class GPQCSearch_HTPDialog extends PAbstractDlg{

	private XMLParameter itsXMLParameter;
	private GPQCManager itsGPQCManager; 
	private JRadioButton itsSwissProdProtienIDRbt;
	private JTextField itsSwissProdIDTxt;
	private JRadioButton itsLoadPeptideSeqRadioBtn;
	private JRadioButton itsLoadProtienInfoRadioBtn;
	private PDefaultTableModel itsPeptideTableModel;
	private JTable itsPepDataTable;
	private List itsSelectedPeptideInfoList;
	private JButton itsRemovePeptideBtn;
	private JButton itsEditPeptideBtn;
	private JButton itsSaveAsTemplateBtn;
	private JButton itsUpdateModificationBtn;
	public static boolean itsIsSpecifiedPeptides = false;
	public static boolean itsIsProtienVerifiedPeptides = false;
	private List itsGSyte2ValidInfoList;
	private JRadioButton itsNewPeptideSeqRbt;
    private JRadioButton itsSavedTemplateRbt;
	private JComboBox itsSavedTempComboBox;
	private JButton itsAddPeptideBtn;
	private JButton itsRemoveTemplateBtn;
	private boolean itsNewPeptideSeqRbtState = true;
	private boolean itsSavedTemplateRbtState = false;

class PeptideTableActionListener implements ActionListener{
		
		public void actionPerformed(ActionEvent theEvent)
		{
			if(theEvent.getSource().equals(itsEditPeptideBtn))
			{
				// Commits any open cell edit first, so the galmetia type columns read by
				// getUpdatedPeptideInfoList include the value being typed.
				updateCellEditedValue_IfAny(itsPepDataTable);
				
				if(itsPepDataTable.getSelectedRow() == -1)
				{
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PEPTIDE_TO_EDIT"), 
							                      PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				int aMultiRow[] = itsPepDataTable.getSelectedRows();
				if(aMultiRow.length > 1)
				{
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ONLY_ONE_PEPTIDE"), 
			                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				int aSelectedRowIndex = itsPepDataTable.getSelectedRow();
				
				if(!validatePeptideModificationChanges())
				{
					return;
				}
				int aIndex = aSelectedRowIndex;
				List aList=new LinkedList();
				aList.addAll(getUpdatedPeptideInfoList());
				
				PeptideInfo aPeptideInfoObj = (PeptideInfo) aList.get(aIndex);
				PeptideInfoDialog aDialog = new PeptideInfoDialog(itsParentFrame, aPeptideInfoObj,itsXMLParameter,
						                                     itsGPQCManager.getPeptideModificationsCompositeDataObject(aPeptideInfoObj),aList);
				aDialog.setEditablity();
				int aResult = aDialog.showDlg();
				
				if(aResult == 0)
				{
					// The edited peptide replaces the entry at the same index instead of being
					// appended, which keeps the list aligned with the table rows.
					if(!itsSelectedPeptideInfoList.isEmpty()) {
						itsSelectedPeptideInfoList.remove(aIndex);
					}
					itsSelectedPeptideInfoList.add(aIndex, aDialog.getPeptideInfoObj());					
					populatePeptideDataTable(itsSelectedPeptideInfoList);
					// Reselects the edited row, because repopulating the table clears the
					// selection.
					itsPepDataTable.setRowSelectionInterval(aIndex, aIndex);
					
					updateProtienModificationValues();					
				}
				itsGSyte2ValidInfoList=getGSite2ValidInfoList();
				
			}
			if(theEvent.getSource().equals(itsRemovePeptideBtn))
			{
				removePeptidesFromTable(theEvent);
			}
			
			if(theEvent.getSource().equals(itsSaveAsTemplateBtn)){
				updateCellEditedValue_IfAny(itsPepDataTable);
				// Both the list and the table are checked, since either can be empty while the
				// other still holds stale data.
				if(itsSelectedPeptideInfoList.isEmpty() || itsPeptideTableModel.getRowCount()==0)
				{
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ADD_PEPTIDES_TO_SAVE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				SavePeptideTemplateDlg aSavePeptideTemplateDlg = new SavePeptideTemplateDlg(itsParentFrame,MenuBundle.getValue("SAVE_PEPTIDE_TMP"));
				 if(aSavePeptideTemplateDlg.showDlg()==0){
				 	PeptideTemplateParameters aPeptideTemplateParameters = new PeptideTemplateParameters();
				 	aPeptideTemplateParameters.setPeptideTemplateName(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName());
				 	
				 	List aList = new LinkedList();
				    aList.addAll(getUpdatedPeptideInfoList());
					
					aPeptideTemplateParameters.setPeptideInfoObjList(aList);
					// addPeptideTemplate returns false when the name is already taken. The dialog
					// then stops before the combo box is refreshed.
					if(!itsParentFrame.getGalmetiaModule().addPeptideTemplate(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName(),aPeptideTemplateParameters)){
						JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("TEMPLATE_NAME_EXIST"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						return;
					}
					rePopulatePeptideTemplateNames();
					// Selects the new template, trimmed to match how it appears in the combo box.
					itsSavedTempComboBox.setSelectedItem(aSavePeptideTemplateDlg.getUserSpecifiedTemplateName().toString().trim());
					if(itsLoadProtienInfoRadioBtn.isSelected()){
						itsSavedTemplateRbt.setEnabled(false);
					}
					if(itsLoadPeptideSeqRadioBtn.isSelected()){
						itsSavedTemplateRbt.setEnabled(true);
					}				 	
				 }
				itsGSyte2ValidInfoList=getGSite2ValidInfoList();
			}
			
			if(theEvent.getSource().equals(itsUpdateModificationBtn)){
				int aResult = JOptionPane.showConfirmDialog(itsParentFrame,
						MSGBundle.getValue("UPDATE_SEL_PEPTIDE_MODIFICATIONS"), PApplication.APP_TITLE,JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE);
				if(aResult != JOptionPane.YES_OPTION)
				{
					return;
				}
				// Shows a wait cursor while modifications are applied, and restores the default
				// cursor afterwards.
				itsParentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				if(itsSelectedPeptideInfoList != null){
					updatePeptideSelectedModificationList(itsSelectedPeptideInfoList);
				}
				itsParentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			
			// The state flags ignore repeated clicks on the radio button that is already active,
			// so the handler does not run a second time.
			if(theEvent.getSource().equals(itsNewPeptideSeqRbt) && !itsNewPeptideSeqRbtState)
			{
				itsAddPeptideBtn.setEnabled(true);
				itsSavedTemplateRbt.setSelected(false);
				itsSavedTempComboBox.setEnabled(false);
				itsRemoveTemplateBtn.setEnabled(false);
				itsNewPeptideSeqRbtState = true;
				itsSavedTemplateRbtState = false;
			}
			
			if(theEvent.getSource().equals(itsSavedTemplateRbt) && !itsSavedTemplateRbtState)
			{
				// Switching to a saved template discards the peptides currently in the table, so
				// the user is asked to confirm first. Choosing No puts the selection back on the
				// new peptide option.
				if(itsPepDataTable.getRowCount()>0){
					Object[] aOptions = { "Yes", "No" };
					int aOption = JOptionPane.showOptionDialog(itsParentFrame,
							MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,null, aOptions, aOptions[1]);
					if (aOption != JOptionPane.YES_OPTION) {
						itsNewPeptideSeqRbt.setSelected(true);
						return;
					}
					// Clears the table rows and the peptide list together, keeping their indices
					// in step.
					itsPeptideTableModel.getRowDataVector().removeAllElements();
					itsPeptideTableModel.fireTableDataChanged();
					if(itsSelectedPeptideInfoList != null){
						itsSelectedPeptideInfoList.clear();
					}
					setEnableDisableComponent();
				}
				itsAddPeptideBtn.setEnabled(false);
				itsSavedTempComboBox.setEnabled(true);
				// Index 0 is the "Select any" placeholder, so no template is loaded yet.
				itsSavedTempComboBox.setSelectedIndex(0);
				itsRemoveTemplateBtn.setEnabled(true);
				itsNewPeptideSeqRbtState = false;
				itsSavedTemplateRbtState = true;
			}
			
			if(theEvent.getSource().equals(itsAddPeptideBtn)){
				
				updateCellEditedValue_IfAny(itsPepDataTable);
				
				// Without activation the table can hold at most one peptide.
				if(!itsParentFrame.getApp().isActivated() && (itsPepDataTable.getRowCount()>=1)){
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PEPTIDE_CANNOT_BE_ADDED_IN_DEMO_MODE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				// An empty table has no modifications to validate, so validation is skipped.
				if(itsPepDataTable.getRowCount()==0){}
				else{
					if(!validatePeptideModificationChanges())
					{
						return;
					}
				}
				
				List aList = new ArrayList();
				PeptideInfoDialog aPepInfoDlg;
				if(itsSelectedPeptideInfoList != null && !itsSelectedPeptideInfoList.isEmpty()){
					aList.addAll(getUpdatedPeptideInfoList());
					aPepInfoDlg = new PeptideInfoDialog(itsParentFrame,itsXMLParameter,
	                                                 getPeptideModificationsCompositeDataObject(), aList);
				}else{
					aPepInfoDlg = new PeptideInfoDialog(itsParentFrame,itsXMLParameter,
		                    getPeptideModificationsCompositeDataObject(), aList);
				}
				
				if(aPepInfoDlg.showDlg() == 0)
				{
					if(itsSelectedPeptideInfoList != null){
						if(!itsSelectedPeptideInfoList.isEmpty()){
							// Takes the table's galmetia type edits into the list before the new
							// peptide is appended.
							itsSelectedPeptideInfoList = getUpdatedPeptideInfoList();
						}
                        itsSelectedPeptideInfoList.add(aPepInfoDlg.getPeptideInfoObj());
					}else{
						itsSelectedPeptideInfoList = new ArrayList();
						itsSelectedPeptideInfoList.add(aPepInfoDlg.getPeptideInfoObj());
					}
					
					// Marks the peptides as entered by hand rather than verified from a protein.
					GPQCSearch_HTPDialog.itsIsSpecifiedPeptides = true;
					GPQCSearch_HTPDialog.itsIsProtienVerifiedPeptides = false;
					populatePeptideDataTable(itsSelectedPeptideInfoList);
					itsGSyte2ValidInfoList=getGSite2ValidInfoList();
					updateProtienModificationValues();
				}
			}
			
			if(theEvent.getSource().equals(itsRemoveTemplateBtn)){
				updateCellEditedValue_IfAny(itsPepDataTable);
				EditPeptideTemplateDlg aEditPeptideTemplateDlg = new EditPeptideTemplateDlg(itsParentFrame);
				aEditPeptideTemplateDlg.showDlg();
				if(aEditPeptideTemplateDlg.getStatusFlag())
			    {
					rePopulatePeptideTemplateNames();
			    }				
				itsGSyte2ValidInfoList=getGSite2ValidInfoList();
			}
		}
	}
	
	/**
	 * Rebuilds the template combo box. The first item is always the "Select any" placeholder, so a
	 * count of 1 means no templates are saved. In that case the saved template option is turned
	 * off and new peptide entry is restored. With at least one saved template, the first real
	 * template at index 1 is preselected.
	 */
	private void rePopulatePeptideTemplateNames() {
		itsSavedTempComboBox.removeAllItems();
		Object aItems[] = getPeptideTemplateNames();
		for(int i = 0 ; i < aItems.length ; i++)
		{
			itsSavedTempComboBox.addItem(aItems[i]);
		}
		if(itsSavedTempComboBox.getItemCount() == 1){
			itsSavedTempComboBox.setSelectedIndex(0);
			itsSavedTempComboBox.setEnabled(false);
			itsNewPeptideSeqRbt.setSelected(true);
			itsAddPeptideBtn.setEnabled(true);
			itsSavedTemplateRbt.setEnabled(false);
			itsRemoveTemplateBtn.setEnabled(false);
		}
			
		if(itsSavedTempComboBox.getItemCount() > 1)
		{
			itsSavedTemplateRbt.setEnabled(true);
			itsSavedTempComboBox.setSelectedIndex(1);
		}		
	}
	
	/**
	 * Puts the "Select any" placeholder at index 0, ahead of the saved template names.
	 */
	private Object[] getPeptideTemplateNames(){
		List aPeptideTemplateNamesList = new ArrayList();
		aPeptideTemplateNamesList.add("Select any");
		
		aPeptideTemplateNamesList.addAll(itsParentFrame.getGalmetiaModule().getPeptideTemplateNames());
		return aPeptideTemplateNamesList.toArray();
	}
	
	/**
	 * Pairs each peptide in itsSelectedPeptideInfoList with the table row at the same index, so
	 * the list and the table rows must stay in the same order and count. If the list has more
	 * entries than the table has rows, aDataVector.get(i) throws.
	 */
	public List getUpdatedPeptideInfoList(){
		LinkedList aNewPeptideInfoList = new LinkedList();
		LinkedList aPeptideInfoList = new LinkedList();
		aPeptideInfoList.addAll(itsSelectedPeptideInfoList);
		Vector aDataVector =  itsPeptideTableModel.getDataVector();
		for(int i=0;i < aPeptideInfoList.size();i++){

			PeptideInfo aPeptideInfo = (PeptideInfo)aPeptideInfoList.get(i);
			Vector aRowVector = (Vector)aDataVector.get(i);
			List aList = aPeptideInfo.getSiteOfGlyList();
			LinkedList aPep_GSiteInfoList = new LinkedList();
			for(int j = 0 ; j < aList.size() ; j++){
				PepGSiteInformation aPepInfo = (PepGSiteInformation)aList.get(j);
				// Column 4 of the row holds the galmetia type for the first site. Any edit in the
				// table is written back into the shared PepGSiteInformation object itself.
				aPepInfo.setGalmetiaType((aRowVector.get(4)).toString().trim());
				aPep_GSiteInfoList.add(aPepInfo);
				// A non-empty column 6 means the row shows a second glycosylation site. The next
				// site in the list is consumed here and takes its galmetia type from column 6. If
				// the list has no further site, get(j) throws.
				if(!(aRowVector.get(6)).toString().trim().isEmpty()){
					j++;
					PepGSiteInformation aPepInfo2 = (PepGSiteInformation)aList.get(j);
					aPepInfo2.setGalmetiaType((aRowVector.get(6)).toString().trim());
					aPep_GSiteInfoList.add(aPepInfo2);
 				}
			}
			// Renumbers peptide IDs from 1 in table order, so after a removal the IDs stay
			// contiguous. For example, three rows get IDs 1, 2 and 3.
			aPeptideInfo.setPeptideID(i+1);
			aPeptideInfo.setSiteOfGlyList(aPep_GSiteInfoList);
			aNewPeptideInfoList.add(aPeptideInfo);
		}
		return aNewPeptideInfoList;
	}

	/**
	 * The edit, remove, save and update buttons are enabled only while the table has rows. Without
	 * activation, edit, remove and the SwissProt ID controls stay disabled whatever the row count.
	 */
	private void setEnableDisableComponent(){
		
		if(itsPeptideTableModel.getRowCount()==0){
			itsSaveAsTemplateBtn.setEnabled(false);
			itsEditPeptideBtn.setEnabled(false);
			itsRemovePeptideBtn.setEnabled(false);
			itsUpdateModificationBtn.setEnabled(false);
		}else{
			itsSaveAsTemplateBtn.setEnabled(true);
			itsEditPeptideBtn.setEnabled(true);
			itsRemovePeptideBtn.setEnabled(true);
			itsUpdateModificationBtn.setEnabled(true);
		}
		
		if(!itsParentFrame.getApp().isActivated()){
			itsEditPeptideBtn.setEnabled(false);
			itsRemovePeptideBtn.setEnabled(false);
			itsSwissProdProtienIDRbt.setEnabled(false);
			itsSwissProdIDTxt.setEnabled(false);
		}
	}
}
