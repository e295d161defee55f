package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Dialog that collects profiles and peptides for a GPQC/HTP search. It keeps profile parameters in
 * itsProfileDataMap, keyed by profile number as a String, and shows them one per row in
 * itsTableModel.
 */
public class GPQCSearch_HTPDialog extends PAbstractDlg {
	private JComboBox itsDerivatizedComboBox;
	private JComboBox itsAdductComboBox;
	public StandardSearchParameters itsStandardSearchParameters;
	private HashMap itsProfileDataMap;
	private JLabel itsProfileCountLbl = new JLabel(" ");
	private JTable itsDataTable;
	private JButton itsEditBttn;
	private JButton itsRemoveToBtn;
	/**
	 * Column index in each table row that holds the profile number as a String. It links a row to
	 * its itsProfileDataMap key.
	 */
	private static int HIDDEN_COL_PROFILE_NO = 8;
	private PDefaultTableModel itsTableModel;
	/**
	 * Filled outside executeSearch. The name set is shown to the user, and the number set is
	 * removed from itsProfileDataMap when the user continues.
	 */
	private Set itsInvalidPIMZProfileNameSet = new TreeSet();
	private Set itsInvalidPIMZProfileNoSet = new TreeSet();

	private JTable itsPepDataTable;  
	private UserDefAdductCombinationPanel itsOtherAdductPanel;

	private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;
	/**
	 * Each element is a whole table row (a Vector). Element 0 is used as the display name and
	 * HIDDEN_COL_PROFILE_NO as the key.
	 */
	private Vector itsNoRTProfilesVector = new Vector();

	/**
	 * Runs the search after a chain of checks. Each exit path disposes theProgBar before it shows
	 * a dialog or returns, so the bar never hangs behind a modal message. A result counts as
	 * accepted only when setValues() succeeds, which sets itsOption to 0.
	 */
	private void executeSearch(SGProgressBarDlg theProgBar,
			ActionEvent theEvent) {

		if (itsTableModel.getRowCount() == 0) {
			theProgBar.dispose();
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("NO_PROFILE_SELECTED_GPQC"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Index 0 of both combo boxes is the "nothing selected" entry, so a real choice is
		// required.
		if (itsDerivatizedComboBox.getSelectedIndex() == 0) {
			theProgBar.dispose();
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_DERIVATIZATION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return ;
		}
		if (itsAdductComboBox.getSelectedIndex() == 0) {

			theProgBar.dispose();
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ADDUCT"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			itsAdductComboBox.requestFocus();
			return ;
		}
		if (isAllOK() == false) {
			theProgBar.dispose();
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROVIDE_MZ_VALUES"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return ;
		}

		//If the user defines a multiplying factor for his/her defined adduct
		if ((itsAdductComboBox.getSelectedItem().toString()).equalsIgnoreCase("Multiple Adducts")) {
			// A multiplicative factor of 0 in either slot makes the user-defined adduct
			// combination invalid.
			if (itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() == 0 || itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() == 0) {
				theProgBar.dispose();
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (isToUpdateChargeState()) {
				int aUserDefChargeState = itsOtherAdductPanel
						.getUserDefAdductCombinationData()
						.getUserDefAdductCombinationChargeState();

				theProgBar.dispose();
				int aOption = JOptionPane
						.showConfirmDialog(
								itsParentFrame,
								MSGBundle
								.getValue("UPDATE_CHARGE_STATE_MSG")
								+ " (Charge State= "
								+ aUserDefChargeState
								+ ") " + "\nApply to all?",
								PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION,
								JOptionPane.INFORMATION_MESSAGE);

				// Any answer other than YES, including closing the dialog, aborts the search.
				// Profiles are changed only after the user agrees.
				if (aOption != 0/* YES_OPETION */) {
					return;
				}

				Iterator aIterator = itsProfileDataMap.keySet().iterator();
				while (aIterator.hasNext()) {					
					// Map keys are Strings. They are parsed and turned back into Strings here, so
					// a key that is not numeric throws NumberFormatException.
					int aKey = Integer.parseInt(aIterator.next() + "");
					StandardSearchParameters aStandardSearchParameters_temp = (StandardSearchParameters)itsProfileDataMap.get(aKey + "");		
					// Profiles that already name an ion species keep their own charge state. Only
					// the rest get the user-defined one.
					if (aStandardSearchParameters_temp.getIonSpecies() != null
							&& !aStandardSearchParameters_temp.getIonSpecies().isEmpty()) {
						continue;
					}
					aStandardSearchParameters_temp.setSelectedChargedItem(
							aUserDefChargeState + "");
				}

			}
		}
		List aUnmatchedPeptidesAndProfilesInfoList = getUnmatchedPeptidesAndProfilesInfoList();
		if(aUnmatchedPeptidesAndProfilesInfoList!=null&&aUnmatchedPeptidesAndProfilesInfoList.size()>0){
			List aViewLogList= new ArrayList();
			String aViewLogString="";
			List aProfileFilterList=getFilteredProfileList(aUnmatchedPeptidesAndProfilesInfoList);
			List aPeptideFilterlist = getFilteredPeptidesList(aUnmatchedPeptidesAndProfilesInfoList);
			// The search is refused when filtering would remove every profile row or every peptide
			// row. At least one of each must remain.
			if(aProfileFilterList.size()>=itsDataTable.getRowCount()||aPeptideFilterlist.size()>=itsPepDataTable.getRowCount()){
				theProgBar.dispose();
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SEARCH_CANNOT_BE_PERFORMED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				return;
			}
			if((aProfileFilterList.size()>0)||(aPeptideFilterlist.size()>0)){
				if(aProfileFilterList.size()>0){
					aViewLogString = aViewLogString+ MSGBundle.getValue("PROFILES_NOT_SATISFING_ANY_PEPTIDE_MSG_1");
					for(int aSno=0;aSno<aProfileFilterList.size();aSno++){
						// The filter lists hold row indexes as Strings. Column 0 of the profile
						// table and column 2 of the peptide table supply the names shown in the
						// log.
						aViewLogString=aViewLogString+itsTableModel.getValueAt(Integer.parseInt(aProfileFilterList.get(aSno).toString()),0)+"\n";
					}
					aViewLogString=aViewLogString+MSGBundle.getValue("PROFILES_NOT_SATISFING_ANY_PEPTIDE_MSG_2");

				}

				if(aPeptideFilterlist.size()>0){
					if(!aViewLogString.trim().equals("")){
						aViewLogString=aViewLogString+"\n";
					}
					aViewLogString=aViewLogString+MSGBundle.getValue("PEPTIDE_NOT_SATISFING_ANY_PROFILES_MSG_1");
					for(int aSno=0;aSno<aPeptideFilterlist.size();aSno++){
						aViewLogString=aViewLogString+itsPepDataTable.getValueAt(Integer.parseInt(aPeptideFilterlist.get(aSno).toString()),2)+"\n";
					}
					aViewLogString=aViewLogString+MSGBundle.getValue("PEPTIDE_NOT_SATISFING_ANY_PROFILES_MSG_2");
				}

				ViewLog aMatchLog = new ViewLog(itsParentFrame,PApplication.APP_TITLE);
				// The ViewLog shows the shared PApplication.itsMessageDoc. The doc is filled
				// before showLog and cleared afterward, so text does not leak into the next log.
				PApplication.itsMessageDoc.insertNormalMsg(aViewLogString);
				aMatchLog.setMessageOptions("Do u want to Continue?");
				aMatchLog.setOkCancelBtnTxt("Yes", "No");
				theProgBar.dispose();
				int aOption = aMatchLog.showLog(true);				
				PApplication.itsMessageDoc.clear();
				if(aOption!=0){
					return;
				}
				// The unmatched rows are selected so that removeProfilesFromTable and
				// removePeptidesFromTable, which act on the current selection, delete exactly
				// those rows.
				if(aProfileFilterList.size()>0){
					int j=Integer.parseInt(aProfileFilterList.get(0).toString());
					itsDataTable.clearSelection();
					for(int i=0;i<aProfileFilterList.size();i++){
						j=Integer.parseInt(aProfileFilterList.get(i).toString());
						itsDataTable.addRowSelectionInterval(j,j);
					}
					removeProfilesFromTable();
				}
				if(aPeptideFilterlist.size()>0){
					int j=Integer.parseInt(aPeptideFilterlist.get(0).toString());
					itsPepDataTable.clearSelection();
					for(int i=0;i<aPeptideFilterlist.size();i++){
						j=Integer.parseInt(aPeptideFilterlist.get(i).toString());
						itsPepDataTable.addRowSelectionInterval(j,j);
					}
					removePeptidesFromTable(theEvent);
				}
			}  
			// The list is computed again after the removals above, so this second log reports only
			// mismatches that remain.
			aViewLogList = getUnmatchedPeptidesAndProfilesInfoList();
			if(aViewLogList.size()>0){
				ViewLog aMatchLog = new ViewLog(itsParentFrame,PApplication.APP_TITLE);
				String aMsg=MSGBundle.getValue("PROFILE_MZ_DOESNT_MATCH")+"\n";
				int i;
				for( i=0;i<aViewLogList.size();i++)
				{
					aMsg=aMsg+"\n"+"Profile/Scan : ";

					List aList= ((UnmatchedPeptidesAndProfilesInfo)(aViewLogList.get(i))).getUnChangedRows();

					// row numbers shown to the user are 1-based
					List aUpdatedList=new ArrayList();
					for(int j=0;j<aList.size();j++)
					{
						int k=Integer.parseInt(aList.get(j).toString());
						// Row indexes are 0-based internally. For example, index 4 is shown as
						// peptide #5.
						String aupdatedRowNo=k+1+"";
						aUpdatedList.add(aupdatedRowNo);
					}

					aMsg=aMsg+((UnmatchedPeptidesAndProfilesInfo)(aViewLogList.get(i))).getprofnamString()+"\n";
					aMsg=aMsg+"Peptides #   : "+aUpdatedList+"\n\n";

				}
				PApplication.itsMessageDoc.clear();
				PApplication.itsMessageDoc.insertNormalMsg(aMsg);
				aMatchLog.setMessageOptions("Do u want to Continue?");
				aMatchLog.setOkCancelBtnTxt("Yes", "No");
				theProgBar.dispose();
				int aOption = aMatchLog.showLog(true);
				PApplication.itsMessageDoc.clear();
				if(aOption!=0){
					return;
				}
			}
		}
		
		Map aAlreadyInvolvedProfiles = ManagerFactory
				.getProfileManager().getErrorLogForGPQCAndHTPSearch(
						itsProfileDataMap);
		
		// A null result from the profile manager cancels the search without a message.
		if (aAlreadyInvolvedProfiles == null) {
			theProgBar.dispose();
			return;
		}
		if (!aAlreadyInvolvedProfiles.isEmpty()) {
			Vector aDataVector = new Vector();
			// Profiles already involved in another search are dropped from both the map and the
			// table. The dialog then returns so the user can review the reduced list instead of
			// searching right away.
			for (int aI = 0; aI < itsTableModel.getDataVector().size(); aI++) {
				Vector aRowVector = (Vector) itsTableModel.getDataVector().get(aI);
				String aProfileNo = (String) aRowVector.get(HIDDEN_COL_PROFILE_NO);
				// The row's profile number is converted to Integer to match the keys returned by
				// the manager. The map itself is still keyed by the String.
				if (aAlreadyInvolvedProfiles.keySet().contains(new Integer(aProfileNo))) {
					itsProfileDataMap.remove(aProfileNo);
				} else {
					aDataVector.add(aRowVector);
				}
			}
			// When every profile has been removed, the table is cleared and the edit and remove
			// buttons are disabled, because there is nothing left to act on.
			if (itsProfileDataMap.size() == 0) {
				itsTableModel.getDataVector().removeAllElements();
				itsTableModel.fireTableDataChanged();
				repopulateParentComboBox();
				itsProfileCountLbl.setText(" ");
				itsEditBttn.setEnabled(false);
				itsRemoveToBtn.setEnabled(false);
				theProgBar.dispose();
				return;
			}
			repopulateParentComboBox();
			itsTableModel.getDataVector().removeAllElements();
			itsTableModel.setDataVector(aDataVector);
			itsTableModel.fireTableDataChanged();
			if(itsTableModel.getRowCount()>0){
				itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
				itsEditBttn.setEnabled(true);
				itsRemoveToBtn.setEnabled(true);
				// On an application that is not activated, editing stays disabled even when rows
				// remain.
				if (!itsParentFrame.getApp().isActivated()) {
					itsEditBttn.setEnabled(false);
				}
			}
			theProgBar.dispose();
			return;
		} else if (itsInvalidPIMZProfileNameSet.size() > 0) {
			StringBuffer aProfileStr = new StringBuffer(
					MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG1") + "\n"
					+ "\n");
			ViewLog aLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
			boolean isYesNoButtonForContinue = false;
			// When every profile has a PIMZ out of range, nothing could be searched. Only an OK
			// button is offered, and the method returns after it.
			if(itsProfileDataMap.keySet().size() != itsInvalidPIMZProfileNoSet.size()){
				aProfileStr.append(
						MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG2") + " ");
				aLog.setMessageOptions("Continue?");isYesNoButtonForContinue = true;
				aLog.setOkCancelBtnTxt("Yes", "No");	
			}else{
				aLog.setOkCancelBtnTxt(" OK ", "");
			}

			aProfileStr.append(MSGBundle.getValue("NO_OF_PROFILES/SCANS") + " "
					+ itsInvalidPIMZProfileNameSet.size());
			aProfileStr.append("\n\n");
			Iterator aIterator = itsInvalidPIMZProfileNameSet.iterator();
			while (aIterator.hasNext()) {
				String aProfileName = (String) aIterator.next();
				aProfileStr.append(aProfileName.trim());
				aProfileStr.append("\n");
			}
			PApplication.itsMessageDoc.clear();
			PApplication.itsMessageDoc.insertNormalMsg(aProfileStr.toString());
			theProgBar.dispose();
			int aOption = aLog.showLog(isYesNoButtonForContinue);
			PApplication.itsMessageDoc.clear();
			// The method stops for the OK-only case and for "No" (option 1). Only "Yes" removes
			// the invalid profiles and goes on.
			if(!isYesNoButtonForContinue||aOption==1)
			{
				return;
			}
			if (aOption == 0) {
				itsProfileDataMap.keySet().removeAll(itsInvalidPIMZProfileNoSet);
			}
		}
		if(!isValidProfilePeptideCountForSearch(itsDataTable
				.getRowCount(),true)){
			theProgBar.dispose();
			return;
		}

		//Divalent Mg ion & odd charge state not allowed
		if (itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Mg")) {
			String aOddChargeProfiles = getOddChargeStateProfileNames();
			if (aOddChargeProfiles.trim().length() > 0) {
				ViewLog aMatchLog = new ViewLog(itsParentFrame, PApplication.APP_TITLE);
				String aMsg = MSGBundle.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG") + "\n";

				aMsg = aMsg + "\nFor the following profile/scan:\n"
						+ aOddChargeProfiles;

				PApplication.itsMessageDoc.clear();
				PApplication.itsMessageDoc.insertNormalMsg(aMsg);
				theProgBar.dispose();
				aMatchLog.showLog(false);
				PApplication.itsMessageDoc.clear();
				return;
			}
		}

		// The retention-time check applies only on an EE server with custom DB search selected.
		if(ServerInfo.isEE)
		{
			if(itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected())
			{
				if(!itsNoRTProfilesVector.isEmpty())
				{
					ViewLog aLog = new ViewLog(itsParentFrame,PApplication.APP_TITLE);
					PApplication.itsMessageDoc.clear();
					String aMsg;
					if(itsNoRTProfilesVector.size()==1){
						aMsg=MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG1")+"\n\n";
					}else{
						aMsg=MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG_MULTIPLE_SCANS")+"\n\n";
					}

					Iterator aIt = itsNoRTProfilesVector.iterator();
					while(aIt.hasNext())
					{
						Vector aVector = (Vector)aIt.next();
						aMsg+=aVector.get(0).toString()+"\n";
					}
					aMsg+="\n\n"+MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG2")+"\n\n";
					PApplication.itsMessageDoc.insertNormalMsg(aMsg);
					aLog.setOkCancelBtnTxt("Yes", "No");
					// When every profile lacks RT values, nothing would remain after removal, so
					// only an informational log is shown and the search stops.
					if(itsNoRTProfilesVector.size()==itsTableModel.getDataVector().size())
					{
						ViewLog aVLObj=new ViewLog(itsParentFrame);
						PApplication.itsMessageDoc.clear();
						String aRTMsg;
						if(itsNoRTProfilesVector.size()==1){
							aRTMsg=MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG1")+"\n\n";
						}else{
							aRTMsg=MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG_MULTIPLE_SCANS")+"\n\n";
						}

						Iterator aIt1 = itsNoRTProfilesVector.iterator();
						while(aIt1.hasNext())
						{
							Vector aVector = (Vector)aIt1.next();
							aRTMsg+=aVector.get(0).toString()+"\n";
						}
						aRTMsg+="\n"+MSGBundle.getValue("PLEASE_PROVIDE_RT_VALUES_MSG")+"\n\n";
						PApplication.itsMessageDoc.insertNormalMsg(aRTMsg);
						aVLObj.showLog(false);
						return;
					}
					else
					{

						int aOption = aLog.showLog(true);
						if (aOption != 0/* YES_OPETION */) {
							return;
						}
						
						// The profile numbers of the rows without RT are collected first. The
						// rebuild below can then test each row by key rather than by row identity.
						Vector aProfileNoVector = new Vector();
						for(int aI=0;aI<itsNoRTProfilesVector.size();aI++)
						{
							Vector aRowVector =(Vector)itsNoRTProfilesVector.get(aI);
							String aProfileNo = (String)aRowVector.get(HIDDEN_COL_PROFILE_NO);
							aProfileNoVector.add(aProfileNo);
						}

						Vector aDataVector = new Vector();
						for(int aI=0;aI<itsTableModel.getDataVector().size();aI++)
						{
							Vector aRowVector =(Vector)itsTableModel.getDataVector().get(aI);
							String aProfileNo = (String)aRowVector.get(HIDDEN_COL_PROFILE_NO);
							if(aProfileNoVector.contains(aProfileNo))
							{
								itsProfileDataMap.remove(aProfileNo);
							}
							else
							{
								aDataVector.add(aRowVector);
							}
						}
						if (itsProfileDataMap.size() == 0) {
							itsTableModel.getDataVector().removeAllElements();
							itsTableModel.fireTableDataChanged();
							repopulateParentComboBox();
							itsProfileCountLbl.setText(" ");
							itsEditBttn.setEnabled(false);
							itsRemoveToBtn.setEnabled(false);
							theProgBar.dispose();
							return;
						}
						repopulateParentComboBox();
						itsTableModel.getDataVector().removeAllElements();
						itsTableModel.setDataVector(aDataVector);
						itsTableModel.fireTableDataChanged();
						if(itsTableModel.getRowCount()>0){
							itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
							itsEditBttn.setEnabled(true);
							itsRemoveToBtn.setEnabled(true);
							if (!itsParentFrame.getApp().isActivated()) {
								itsEditBttn.setEnabled(false);
							}
						}
						// The list is cleared once those rows are gone, so a later run does not
						// report them again.
						itsNoRTProfilesVector.clear();
					}

				}
			}
		}

		// Fields left null in the advanced parameters get defaults before the search: "Unknown"
		// for class, pathway and source, "All" for structure and galmetia type, index -1 with an
		// empty label for reducing sugar, and empty lists for the exclude and non-reducing
		// selections.
		if (setValues() == true) {
			itsOption = 0;
			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedClass() == null) {
				itsStandardSearchParameters.getAdvSrchParam()
				.setSelectedClass(0, "Unknown");
			}
			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedPathway() == null) {
				itsStandardSearchParameters.getAdvSrchParam()
				.setSelectedPathway(0, "Unknown");
			}
			if (itsStandardSearchParameters.getAdvSrchParam()
					.getBiologicalSourceList() == null) {
				List sourceListL = new ArrayList();
				sourceListL.add("Unknown");
				itsStandardSearchParameters.getAdvSrchParam()
				.setBiologicalSourceList(sourceListL);
			}
			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedSearchStructure() == null) {
				itsStandardSearchParameters.getAdvSrchParam()
				.setSelectedSearchStructure(0, "All");
			}
			String[] strArrayL = null;
			strArrayL = new String[0];

			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedExcludeMonosaccharides() == null) {
				itsStandardSearchParameters.getAdvSrchParam()
				.setSelectedExcludeMonosaccharides(
						new ArrayList(), strArrayL);
			}

			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedGalmetiaType() == null) {
				itsStandardSearchParameters.getAdvSrchParam()
				.setSelectedGalmetiaType(0, "All");
			}
			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedReducingSugar() == null) {
				itsStandardSearchParameters.getAdvSrchParam()
				.setSelectedReducingSugar(-1, "");
			}

			String[] aStrArray = null;
			aStrArray = new String[0];
			if (itsStandardSearchParameters.getAdvSrchParam()
					.getSelectedNonReducingSugar() == null) {
				itsStandardSearchParameters
				.getAdvSrchParam().setSelectedNonReducingSugar(
						new ArrayList(), aStrArray);
			}
			this.dispose();
			
		}
	}

}
