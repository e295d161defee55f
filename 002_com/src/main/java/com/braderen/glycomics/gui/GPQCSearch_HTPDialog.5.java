package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.Color;
import java.awt.Container;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class GPQCSearch_HTPDialog extends PAbstractDlg {
	private static  int HIDDEN_COL_PROFILE_NO                  = 7 ;
	private   FloatField                                itsParentIonError;
	private   FloatField                                itsPeaksErrorTol;
	private   JButton                                   itsFragPatternBtn;
	private   String                                    itsHelpIndex              = "";
	private   JComboBox								 	itsDerivatizedComboBox;
	private   JComboBox									itsAdductComboBox;
	public StandardSearchParameters 					itsStandardSearchParameters;
	private   XMLParameter								itsXMLParameter;
	private   HashMap                                   itsProfileDataMap;
	private   DoubleField                               itsPrecursorIonMZ;
	private   JTextArea                                 itsProtienseqArea;
	private   JTable                                    itsDataTable;
	private   JButton                                   itsRemoveToBtn;
	private   PDefaultTableModel                        itsTableModel;
	private   JButton                                   itsEditBttn;
	private   JLabel                                    itsProfileCountLbl        =   new JLabel(" ");
	private   Set												 itsInvalidPIMZProfileNameSet = new TreeSet();
	private   Set                                       itsInvalidPIMZProfileNoSet = new TreeSet();
	private   JRadioButton                              itsSwissProdProtienIDRbt;
	private   JTextField								itsSwissProdIDTxt;
	private   PComboBox                                 itsEnzymeUsedCmb;
	private   JRadioButton                              itsProtienSeqRadioBtn;
	private   JRadioButton                              itsLoadPeptideSeqRadioBtn;
	private   JRadioButton                              itsLoadProtienInfoRadioBtn;
	private   PComboBox                                 itsN_TerminalCmb;
	private   PComboBox                                 itsC_TerminalCmb;
	private   PComboBox                                 itsCysteineCmb;
	private   PComboBox                                 itsMethionineCmb;
	private   JButton                                   itsGeneratePeptidesBtn;
	private   PDefaultTableModel                        itsPeptideTableModel;
	private   JTable                                    itsPepDataTable;
	private   List                                      itsSelectedPeptideInfoList;
	private   JButton                                   itsNextBtn;
	private   JButton                                   itsPreviousBtn;
	private   JPanel                                    itsGalmetiaProfilePanel;
	private   JPanel                                    itsProtienPeptideInfoPanel;
	private   Container                                 itsContentPane;
	public    static boolean                            itsIsSpecifiedPeptides                   = false;
	public    static boolean                            itsIsProtienVerifiedPeptides             = false;
	private   List                                      itsGSyte2ValidInfoList;
	private   boolean                                   itsSwissProtIDRdbState              =  true;
	private   boolean                                   itsProtienSeqRdbState               =  false;
	private   boolean                                   itsLoadProtnfoRbtState              =  true;
	private   boolean                                   itsLoadPepSeqRbtState               =  false;
	
	private   JButton                                   itsHelp1Btn;
	private   JRadioButton                              itsNewPeptideSeqRbt;
	private   JRadioButton                              itsSavedTemplateRbt;
	private   JComboBox								 	itsSavedTempComboBox;
	private   JButton                                   itsAddPeptideBtn;
	private   JButton                                   itsRemoveTemplateBtn;
	private   boolean                                   itsSavedTemplateRbtState                 =  false;
	private   ProteinDetailsInfo						itsProteinDetailsInfo                    =  null;
	private   IntegerField								itsIntenstiyFilterTextField;
	private   UserDefAdductCombinationPanel  		    itsOtherAdductPanel;
	private   JCheckBox 								itsFirstNo_MisedcleavageChkBox;
	
	/**
	 * Single dispatcher for every button and radio button in this dialog. Branches are tested in
	 * sequence and are not mutually exclusive, so an event can match more than one check; most
	 * branches end by returning early once they show a message.
	 */
	protected void actions(final ActionEvent theEvent) {
		if(theEvent.getActionCommand().equals("Add")) {
			Thread aThread = new Thread() {
				public void run() {
					if(itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData()  
							&& itsParentIonError.isValidData() &&  itsPeaksErrorTol.isValidData() )  {
						addProfilesScans();	
					}
				}
			};
			// The Thread object is only used as a Runnable here: invokeLater runs it on the event
			// dispatch thread, so no background thread is started. Field validation happens when
			// it runs, after the click event has been handled.
			SwingUtilities.invokeLater(aThread);
		}
		if(theEvent.getActionCommand().equals("Remove")) {
			removeProfilesFromTable();
		}
			
		if(theEvent.getActionCommand().equals(MenuBundle.getValue("EDIT_HTP"))) {
			Thread aThread = new Thread() {
				public void run() {
					if(itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData()  
							&& itsParentIonError.isValidData() &&  itsPeaksErrorTol.isValidData() )  {
						int[] aSelRows =  itsDataTable.getSelectedRows();
						if(aSelRows.length < 1) {
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE_ROW"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
							return;
						} else {
							if(aSelRows.length > 1) {
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("MORE_THAN_ONE_ROW_NOT_ALLOWED"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
								return;
							}
						}
						int aSelRow = aSelRows[0];
						Vector aDataVector =  (Vector) itsTableModel.getDataVector().get(aSelRow);
						String aProfile_ScanName  =  (String) aDataVector.get(0);
						String aScanNo  =  (String) aDataVector.get(1);
						
						// The profile number is read from the last column of the row, which is the
						// hidden profile-number column (HIDDEN_COL_PROFILE_NO). It is also the key
						// into itsProfileDataMap, in string form.
						int aProfileNo =  Integer.parseInt(new StringBuilder(String.valueOf((String) aDataVector.lastElement())).toString());
						DefaultParameter aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aProfileNo);
						// Column 4 holds the charge state the row was added with. It goes first in
						// the list, so it stays the selected charge even after the defaults are
						// merged in below.
						int aSelChargeState =  Integer.parseInt(new StringBuilder().append(aDataVector.get(4)).toString());
						List aChargeStateList = new ArrayList();
						aChargeStateList.add(new Integer(aSelChargeState));
						
						// Charges from the profile's default parameters are appended without
						// duplicates. Example: row charge 2 and default charges [1,2,3] give
						// [2,1,3].
						if(aParam1 != null && aParam1.getChargeList() != null) {
							List aChargeStateList1 = aParam1.getChargeList();
							for(int i=0; i<aChargeStateList1.size(); i++) {
									String aCharge =  aChargeStateList1.get(i).toString();
									Integer aInt = new Integer(aCharge);
									if(!aChargeStateList.contains(aInt)) {
										aChargeStateList.add(aInt);
									}
							
							} 	
								
						 }
							
						// An empty precursor column (index 3) is sent to the edit dialog as 0.0.
						// Any other non-numeric text makes new Double throw NumberFormatException.
						double aPrecursorMZ = 0.0d;
						if(!(new String(new StringBuilder().append(aDataVector.get(3)).toString())).trim().equals("")) {
							aPrecursorMZ  =  new Double(new StringBuilder().append(aDataVector.get(3)).toString()).doubleValue();
						}
						
						// The map is keyed by the profile number as a String, so the int has to be
						// turned back into text before lookup.
						StandardSearchParameters aStandardSearchParameters = (StandardSearchParameters) itsProfileDataMap.get(new StringBuilder().append(aProfileNo).toString());
						HtpEditDialog aHtpEditDialog =  new HtpEditDialog(itsParentFrame, aProfile_ScanName, aPrecursorMZ,
								aChargeStateList, aSelChargeState, true, aParam1,
								aStandardSearchParameters.getIsGlycoPepSearch(),
								aStandardSearchParameters.getUseTerminal());
						
						int anOption = aHtpEditDialog.showDlg();
						if(anOption == JOptionPane.OK_OPTION) {
							// The edit results are read from the galmetia manager, not from the
							// dialog. They update both the visible row (columns 4 and 3) and the
							// stored search parameters, keeping the two in step.
							aDataVector.set(4 , new StringBuilder().append(itsParentFrame.getGalmetiaManager().getHTPEditSelChargeState()).toString());
							aDataVector.set(3 , new StringBuilder().append(itsParentFrame.getGalmetiaManager().getHTPGPQAOnlyEditPrecursorIon()).toString());
							aStandardSearchParameters.setParentIon(itsParentFrame.getGalmetiaManager().getHTPGPQAOnlyEditPrecursorIon());
							aStandardSearchParameters.setSelectedChargedItem((new StringBuilder()).append(itsParentFrame.getGalmetiaManager().getHTPEditSelChargeState()).toString());
							
							itsTableModel.fireTableDataChanged();
							// fireTableDataChanged clears the selection, so the edited row is
							// selected again.
							itsDataTable.setRowSelectionInterval(aSelRow,aSelRow);
						}
					}
				}
			};
			SwingUtilities.invokeLater(aThread);
			
		
		}
		
		// Search runs a chain of checks in this order. Any failure or "No" answer returns with the
		// dialog still open. Only a successful setValues() sets OK and disposes.
		if(theEvent.getActionCommand().equals("Search")) {
			
			if(itsTableModel.getRowCount()==0) {
				JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("NO_PROFILE_SELECTED_GPQC"), PApplication.APP_TITLE,JOptionPane.OK_OPTION);
				return;
			}
			// Index 0 in the derivatization and adduct combos is a placeholder entry, so it counts
			// as nothing selected.
			if(itsDerivatizedComboBox.getSelectedIndex() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_DERIVATIZATION"), PApplication.APP_TITLE,JOptionPane.OK_OPTION);
				return;
			}
			
			if(itsAdductComboBox.getSelectedIndex() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SELECT_ADDUCT"), PApplication.APP_TITLE,JOptionPane.OK_OPTION);				
				itsAdductComboBox.requestFocus();
				return;
			}
			
			if(!isAllOK()) {
				JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("PROVIDE_MZ_VALUES"), PApplication.APP_TITLE,JOptionPane.OK_OPTION);				
				return;
			}
			
			if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Multiple Adducts")) {
				
				// For user-defined adduct combinations, both multiplicative factors must be
				// non-zero.
				if(((itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor1() == 0 ) || (itsOtherAdductPanel.getUserDefAdductCombinationData().getMultiplicativeFactor2() == 0 ))) {
					JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"), PApplication.APP_TITLE,JOptionPane.OK_OPTION);				
					return;
				}
				
				if(isToUpdateChargeState() == true) {
					int aUserDefChargeState = itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState();
					
					int aOption = JOptionPane.showConfirmDialog(itsParentFrame,MSGBundle.getValue("UPDATE_CHARGE_STATE_MSG") +" (Charge State= "+ aUserDefChargeState + ") " + "\nApply to all?", PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);				
					if(aOption != JOptionPane.OK_OPTION) {
						return;
					}
					
					// The user-defined charge state is applied only to profiles with no ion
					// species set. Profiles that already have ion species keep their own charge.
					Iterator aIterator = itsProfileDataMap.keySet().iterator();
					while(aIterator.hasNext()) {
						int aKey = Integer.parseInt(new StringBuilder().append(aIterator.next()).toString());
						StandardSearchParameters aStandardSearchParameters_temp = (StandardSearchParameters)  itsProfileDataMap.get(new StringBuilder(String.valueOf(aKey)).toString());
						if(aStandardSearchParameters_temp.getIonSpecies() == null || aStandardSearchParameters_temp.getIonSpecies().isEmpty()) {
							aStandardSearchParameters_temp.setSelectedChargedItem(new StringBuilder(String.valueOf(aUserDefChargeState)).toString());
						}
					}
				}
			}
			
			List aUnmatchedPeptidesAndProfilesInfoList = getUnmatchedPeptidesAndProfilesInfoList();
			// Profiles that match no peptide, and peptides that match no profile, are reported
			// first. They are then removed from the tables if the user goes on.
			if(aUnmatchedPeptidesAndProfilesInfoList != null && aUnmatchedPeptidesAndProfilesInfoList.size() > 0 ) {
				List aViewLogList = new ArrayList();
				String aViewLogString = "";
				List aProfileFilterList = getFilteredProfileList(aUnmatchedPeptidesAndProfilesInfoList);
				List aPeptideFilterlist = getFilteredPeptidesList(aUnmatchedPeptidesAndProfilesInfoList);
				
				// If every profile, or every peptide, would be filtered out, nothing would be left
				// to search, so the search is refused outright.
				if(aProfileFilterList.size() >= itsDataTable.getRowCount() || aPeptideFilterlist.size() >= itsPepDataTable.getRowCount()) {
					JOptionPane.showMessageDialog(itsParentFrame,MSGBundle.getValue("SEARCH_CANNOT_BE_PERFORMED"), PApplication.APP_TITLE,JOptionPane.OK_OPTION);				
					return;
				} else {
					if(aProfileFilterList.size() > 0 || aPeptideFilterlist.size() > 0) {
						if(aProfileFilterList.size() > 0) {
							aViewLogString = aViewLogString +  MSGBundle.getValue("PROFILES_NOT_SATISFING_ANY_PEPTIDE_MSG_1");
						    for(int aSno =0; aSno<aProfileFilterList.size(); aSno++) {
						    	// The filter lists hold row indices. Column 0 of the profile table
						    	// is the profile/scan name, and column 2 of the peptide table is
						    	// shown for peptides.
						    	aViewLogString = aViewLogString +  itsTableModel.getValueAt(Integer.parseInt(aProfileFilterList.get(aSno).toString()), 0) + "\n";
						    }
						    aViewLogString = aViewLogString +  MSGBundle.getValue("PROFILES_NOT_SATISFING_ANY_PEPTIDE_MSG_2");
						}
						if(aPeptideFilterlist.size() > 0) {
							if(!aViewLogString.trim().equals("")) {
								aViewLogString = aViewLogString + "\n";
							}
							aViewLogString = aViewLogString +  MSGBundle.getValue("PEPTIDE_NOT_SATISFING_ANY_PROFILES_MSG_1") ;
						    for(int aSno =0; aSno<aPeptideFilterlist.size(); aSno++) {
						    	aViewLogString = aViewLogString +  itsPepDataTable.getValueAt(Integer.parseInt(aPeptideFilterlist.get(aSno).toString()), 2) + "\n" ;
						    }
						    aViewLogString = aViewLogString +  MSGBundle.getValue("PEPTIDE_NOT_SATISFING_ANY_PROFILES_MSG_2") ;
						}
						ViewLog aMatchLog = new ViewLog(itsParentFrame,PApplication.APP_TITLE);
						PApplication.itsMessageDoc.insertNormalMsg(aViewLogString);
						aMatchLog.setMessageOptions("Do u want to Continue?");
						aMatchLog.setOkCancelBtnTxt("Yes","No");
						int aOption = aMatchLog.showLog(true);
						PApplication.itsMessageDoc.clear();
						if(aOption != JOptionPane.OK_OPTION) {
							return;
						} else {
							// The filtered rows are selected and then removed through the normal
							// remove actions, so the map, the labels and the buttons are updated
							// the same way as a manual removal.
							if(aProfileFilterList.size() > 0) {
								// To get first row of profile
								int j = Integer.parseInt(aProfileFilterList.get(0).toString());
								itsDataTable.clearSelection();
								for(int i=0; i< aProfileFilterList.size(); i++) {
									j = Integer.parseInt(aProfileFilterList.get(i).toString());
									itsDataTable.addRowSelectionInterval(j,j);
								}	
								removeProfilesFromTable();
							}
							
							if(aPeptideFilterlist.size() > 0) {
								// To get first row of peptide
								int j = Integer.parseInt(aPeptideFilterlist.get(0).toString());
								itsPepDataTable.clearSelection();
								for(int i=0; i< aPeptideFilterlist.size(); i++) {
									j = Integer.parseInt(aPeptideFilterlist.get(i).toString());
									itsPepDataTable.addRowSelectionInterval(j,j);
								}	
								removePeptidesFromTable(theEvent);
							}
						}
					}
				}
				
				// This is computed again after the removals above, so it only lists partial
				// mismatches among the rows that remain.
				aViewLogList = getUnmatchedPeptidesAndProfilesInfoList();
				if(aViewLogList.size()>0) {
					ViewLog aMatchLog = new ViewLog(itsParentFrame,PApplication.APP_TITLE);
				    String aMsg = MSGBundle.getValue("PROFILE_MZ_DOESNT_MATCH") +  "\n";
				                  for(int i=0; i<aViewLogList.size(); i++) {
										aMsg = aMsg + "\n" + "Profile/Scan : " ; 
										List aList = ((UnmatchedPeptidesAndProfilesInfo) aViewLogList.get(i)).getUnChangedRows();
										List aUpdatedList = new ArrayList();
										for(int j=0; j<aList.size(); j++){
											int k = Integer.parseInt(aList.get(j).toString());
											// Peptide row indices are zero-based internally. They
											// are shown one-based, so index 0 appears as peptide
											// 1.
											aUpdatedList.add(new StringBuilder(String.valueOf((k+1))).toString());
										}
										aMsg = aMsg + ((UnmatchedPeptidesAndProfilesInfo) aViewLogList.get(i)).getprofnamString() +  "\n" ;
										aMsg = aMsg + "Peptides #   : "+ aUpdatedList + "\n\n";
			            }
			                PApplication.itsMessageDoc.clear();
			                PApplication.itsMessageDoc.insertNormalMsg(aMsg);
			                aMatchLog.setMessageOptions("Do u want to Continue?");
			                aMatchLog.setOkCancelBtnTxt("Yes","No");
			                int aOption = aMatchLog.showLog(true);
			                PApplication.itsMessageDoc.clear();
			                if(aOption != JOptionPane.OK_OPTION) {
								  return;
							  } 
			     }
			}
			
			// A null result cancels the search. A non-empty map lists profiles that are already
			// involved elsewhere; these are dropped from both the map and the table, and the
			// dialog returns so the user can review.
			Map aAlreadyInvolvedProfiles = itsParentFrame.getProfileManager().getErrorLogForGPQCAndHTPSearch(itsProfileDataMap);
			if(aAlreadyInvolvedProfiles== null) {
				return;
			} else if(!aAlreadyInvolvedProfiles.isEmpty()) {
				Vector aDataVector = new Vector();
				for(int aI=0; aI<itsTableModel.getDataVector().size(); aI++) {
					Vector aRowVector = (Vector)itsTableModel.getDataVector().get(aI);
					String aProfileNo = (String)aRowVector.get(HIDDEN_COL_PROFILE_NO);
					// The hidden column holds the profile number as text, while the returned map
					// is keyed by Integer, so the value is converted before the contains check.
					if(aAlreadyInvolvedProfiles.keySet().contains(new Integer(aProfileNo))) {
						itsProfileDataMap.remove(aProfileNo);
					} else {
						aDataVector.add(aRowVector);
					}
				}
				
				// With no profiles left, the table is emptied and the edit and remove buttons are
				// disabled. Otherwise the table is rebuilt from the surviving rows only.
				if(itsProfileDataMap.size() == 0) {
					itsTableModel.getDataVector().removeAllElements();
					itsTableModel.fireTableDataChanged();
					repopulateParentComboBox();
					itsProfileCountLbl.setText(" ");
					itsEditBttn.setEnabled(false);
					itsRemoveToBtn.setEnabled(false);
				}
				else {
					repopulateParentComboBox();
					itsTableModel.getDataVector().removeAllElements();
					itsTableModel.setDataVector(aDataVector);
					itsTableModel.fireTableDataChanged();
					if(itsTableModel.getRowCount() > 0) {
						itsProfileCountLbl.setText(new StringBuilder(String.valueOf(itsTableModel.getRowCount())).append(MenuBundle.getValue("ADDED")).toString());
						itsEditBttn.setEnabled(true);
						itsRemoveToBtn.setEnabled(true);
						// Editing stays disabled when the application is not activated, even when
						// rows exist.
						if(!itsParentFrame.getApp().isActivated()) {
							itsEditBttn.setEnabled(false);
						}
					}
				}
				return;
			}
			
			// Profiles whose precursor m/z is outside the allowed range are reported here. If
			// every profile is invalid, only an OK is offered and the search stops. If only some
			// are invalid, the user can continue without them.
			if(itsInvalidPIMZProfileNameSet.size() > 0) {
				StringBuffer aProfileStr = new StringBuffer(MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG1") +"\n\n");
				ViewLog aLog =  new ViewLog(itsParentFrame,PApplication.APP_TITLE);
				boolean isYesNoButtonForContinue = false;
				if(itsProfileDataMap.keySet().size() != itsInvalidPIMZProfileNoSet.size()) {
					aProfileStr.append(MSGBundle.getValue("PIMZ_BEYOND_THE_RANGE_OF_PROFILES_MSG2") + " ");
					aLog.setMessageOptions("Continue?");
					isYesNoButtonForContinue = true;
					aLog.setOkCancelBtnTxt("Yes","No");
				} else {
					aLog.setOkCancelBtnTxt(" OK ","");
				}
				aProfileStr.append(MSGBundle.getValue("NO_OF_PROFILES/SCANS") + " " + itsInvalidPIMZProfileNameSet.size());
				aProfileStr.append("\n\n");
				
				Iterator aIterator = itsInvalidPIMZProfileNameSet.iterator();
				while(aIterator.hasNext()) {
					String aProfileName = (String)aIterator.next();
					aProfileStr.append(aProfileName.trim());
					aProfileStr.append("\n");
				}
				PApplication.itsMessageDoc.clear();
				PApplication.itsMessageDoc.insertNormalMsg(aProfileStr.toString());
				int aOption = aLog.showLog(isYesNoButtonForContinue);
				PApplication.itsMessageDoc.clear();
				if(!isYesNoButtonForContinue || aOption == JOptionPane.NO_OPTION) {
					return;
				}
			
				if(aOption == JOptionPane.OK_OPTION) {
					// The invalid profiles are removed from the parameter map only; their table
					// rows remain.
					itsProfileDataMap.keySet().removeAll(itsInvalidPIMZProfileNoSet);
				}
			}
			
			//Checking is entered profile count for peptide search
			if(!isValidProfilePeptideCountForSearch(itsDataTable.getRowCount(), true)) {
				return;
			}
			
			//For "Mg" adduct all profiles should have 2,4,6 etc. charge state.
			if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Mg")) {
				// A magnesium adduct is divalent, so any profile with an odd charge state blocks
				// the search. The list of names is non-empty when at least one such profile
				// exists.
				String aOddChargeProfiles = getOddChargeStateProfileNames();
				if(aOddChargeProfiles.trim().length() > 0) {
					ViewLog aMatchLog = new ViewLog(itsParentFrame,PApplication.APP_TITLE);
				    String aMsg = MSGBundle.getValue("ENTER_DIVALENT_ION_MG_CHARGE_MSG") +  "\n";
				    aMsg = aMsg + "\nFor the following profile/scan:\n" + aOddChargeProfiles;
					PApplication.itsMessageDoc.clear();
				    PApplication.itsMessageDoc.insertNormalMsg(aMsg);
				    aMatchLog.showLog(false);
					PApplication.itsMessageDoc.clear();
					return;
				}
			}
			if(setValues()) {
				itsOption = JOptionPane.OK_OPTION;
				// Advanced-search selections that were never made are filled with fixed defaults,
				// so later code does not get nulls. The reducing sugar uses index -1 and an empty
				// name.
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedClass() == null ) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedClass(0,"Unknown");
				}
				
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedPathway() == null) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedPathway(0,"Unknown");
				}
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedSource() == null ) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedSource(0,"Unknown");
				}
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedSearchStructure() == null) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedSearchStructure(0,"All");
				}
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedGalmetiaType() == null) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedGalmetiaType(0,"All");
				}
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedReducingSugar() == null ) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedReducingSugar(-1,"");
				}
				String [] aStrArray =(String [])null;
				aStrArray = new String [0];
				if(itsStandardSearchParameters.getAdvSrchParam().getSelectedNonReducingSugar() == null ) {
					itsStandardSearchParameters.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(),aStrArray);
				}
				dispose();
			}
		}
			
		
		if(theEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCED"))) {
			Thread aThread = new Thread() {
				public void run() {
					if(itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData()  
							&& itsParentIonError.isValidData() &&  itsPeaksErrorTol.isValidData() )  {
						showAdvSearchDlg();
					}
				}
			};
			SwingUtilities.invokeLater(aThread);
	}
		
		if(theEvent.getActionCommand().equals(MenuBundle.getValue("DEFAULT"))) {
			setDefaultParameterForSearch();
		}
		
		// Changing the parent-ion tolerance unit recomputes the allowed min/max range for that
		// field only. The Peak* commands below do the same for the peak tolerance.
		if(theEvent.getActionCommand().equals("Da") || theEvent.getActionCommand().equals("mDa") || theEvent.getActionCommand().equals("ppm")) {
			setMinMaxFor_DifferentUNIT(true, false);
		}
		if(theEvent.getActionCommand().equals("PeakDa") || theEvent.getActionCommand().equals("PeakmDa") || theEvent.getActionCommand().equals("Peakppm")) {
			setMinMaxFor_DifferentUNIT(false, true);
		}
		//*******************Peptide Details Panel Key Actions****************/
		
		if(theEvent.getSource().equals(itsHelp1Btn)) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpIndex);
	            itsHelpDialog.showHelp();	
			} catch(Exception theExcep) {
				theExcep.printStackTrace();
			}
		}
		if(theEvent.getSource().equals(itsHelpBtn)) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame,FileBundle.getValue("GENERATE_REPORT_HELP_FILE_GPQA_PART_2"));
	            itsHelpDialog.showHelp();	
			} catch(Exception theExcep) {
				theExcep.printStackTrace();
			}
		}
		
		if(theEvent.getSource().equals(itsGeneratePeptidesBtn)) {
			// ...........Check for previously added peptide table........//
			if(itsPepDataTable.getRowCount() > 0) {
				Object[] aOptions = { "Yes", "No"};
				int aOption = JOptionPane.showOptionDialog(itsParentFrame,
						MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
						aOptions, aOptions[1]);
				if (aOption != JOptionPane.YES_OPTION) {
					return;
				}
				itsPeptideTableModel.getRowDataVector().removeAllElements();
				itsPeptideTableModel.fireTableDataChanged();
				if (itsSelectedPeptideInfoList != null) {
					itsSelectedPeptideInfoList.clear();
				}
				setEnableDisableComponent();
			}

			// ......Validation Part................//
            if(itsSwissProdProtienIDRbt.isSelected() && itsSwissProdIDTxt.getText().trim().length() < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROTEIN_ENTER_PROTEIN_ID"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
				itsSwissProdIDTxt.requestFocus();
				return;
			}
			
			if(itsProtienSeqRadioBtn.isSelected() && itsProtienseqArea.getText().trim().length() < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROTEIN_SEQ_NOT_EXIST"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
				itsProtienseqArea.requestFocus();
				return;
			}
			
			// Index 0 of the enzyme combo is a placeholder, so a real enzyme has to be chosen.
			if(itsEnzymeUsedCmb.getSelectedIndex()<1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ENZYMEUSED"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
				itsEnzymeUsedCmb.requestFocus();
				return;
			}
			
			// The result holds the chosen missed-cleavage values. An empty array means none was
			// ticked.
			String[] aMissClv =  updateNo_MisedcleavageArray();
			
			if(aMissClv.length < 1) {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_MISSCLVGE"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
				itsFirstNo_MisedcleavageChkBox.requestFocus();
				return;
			}
			
			if(itsSwissProdProtienIDRbt.isSelected()) {
				itsProteinDetailsInfo = null;
				SGProgressBarDlg aSgProgress = new SGProgressBarDlg(itsParentFrame,MSGBundle.getValue("LOADING_SEQ"),
						MenuBundle.getValue("RETRIEVING_PROTEIN_MESSAGE_LBL"));
				String aProteinID =  itsSwissProdIDTxt.getText().trim();
				List aListOfProtiens= itsParentFrame.getGPQCManager().getUniprotProteinDetailInfoList(aProteinID,aSgProgress);
				// Progress options 1 and 2 end the lookup without using its result. Any other
				// value goes on to check the returned list, and only the first protein is used.
				if(aSgProgress.getOption() == 2 || aSgProgress.getOption() == 1){
					return;
				} else {
					if(aListOfProtiens != null && !aListOfProtiens.isEmpty()) {
						itsProteinDetailsInfo = (ProteinDetailsInfo) aListOfProtiens.get(0);
					}
				}
				
				if(itsProteinDetailsInfo == null) {
					JOptionPane.showMessageDialog(itsParentFrame, "\"" + aProteinID + "\"" +MSGBundle.getValue("NOT_EXISTS_ON_SERVER"), PApplication.APP_TITLE, JOptionPane.OK_OPTION);
					itsSwissProdIDTxt.requestFocus();
					return;
				}
			}else if(itsProtienSeqRadioBtn.isSelected()) {
				// For a pasted sequence, every site found is recorded as an N-galmetia site. The
				// sequence is stored untrimmed first and trimmed only when sites are found.
				itsProteinDetailsInfo =  new ProteinDetailsInfo();
				
				itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText());
				List aGSitePosList = itsParentFrame.getGPQCManager().findSiteOfGlycosylation(itsProtienseqArea.getText().trim());
				if(!aGSitePosList.isEmpty()) {
					List  aGSiteList = new ArrayList();
					Iterator aIterator = aGSitePosList.iterator();
					while(aIterator.hasNext()) {
						Integer aPos = (Integer) aIterator.next() ;
						GSiteInformation aGSiteInfo = new GSiteInformation();
						aGSiteInfo.setGSite(aPos);
						aGSiteInfo.setGalmetiaTypeValue("N-Galmetia");
						aGSiteList.add(aGSiteInfo);
					}
					itsProteinDetailsInfo.setGSiteList(aGSiteList);
					itsProteinDetailsInfo.setSequence(itsProtienseqArea.getText().trim());
				}else {
					System.out.println("No GSite Found in this Sequence...");
				}
				
			}
			
			// One modification entry is always added for each of N-terminal, C-terminal, cysteine
			// and methionine. When index 0 is selected, it is added with mass 0.0, so the list
			// always has four entries in this order.
			List  aListOfModificationSelected = new ArrayList();
			PeptideModification aPepMod = null;
			if(itsN_TerminalCmb.getSelectedIndex() > 0) {
				aPepMod = new PeptideModification();
				aPepMod.setModType("N_Terminal");
				// The mass is looked up in the XML parameter map by the selected item's text. If
				// that text has no entry in the map, this throws NullPointerException.
				double aModMass = ((ModificationData) itsXMLParameter.getNTerminalModificationMap().get((String) itsN_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
				//N-Terminal
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				aPepMod = new PeptideModification();
				aPepMod.setModType("N_Terminal");
				//N-Terminal
				aPepMod.setModMass(0.0);
				aPepMod.setModDesc(itsN_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}
			
			if(itsC_TerminalCmb.getSelectedIndex() > 0) {
				aPepMod = new PeptideModification();
				aPepMod.setModType("C_Terminal");
				double aModMass = ((ModificationData) itsXMLParameter.getCTerminalModificationMap().get((String) itsC_TerminalCmb.getSelectedItem())).getModificationDeltaMass();
				//C-Terminal
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				aPepMod = new PeptideModification();
				aPepMod.setModType("C_Terminal");
				//C-Terminal
				aPepMod.setModMass(0.0);
				aPepMod.setModDesc(itsC_TerminalCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}

	if(itsCysteineCmb.getSelectedIndex() > 0) {
				aPepMod = new PeptideModification();
				aPepMod.setModType("Cysteine");
				double aModMass = ((ModificationData) itsXMLParameter.getCysteineModificationMap().get((String) itsCysteineCmb.getSelectedItem())).getModificationDeltaMass();
				//Cysteine
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				aPepMod = new PeptideModification();
				aPepMod.setModType("Cysteine");
				//Cysteine
				aPepMod.setModMass(0.0);
				aPepMod.setModDesc(itsCysteineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}
			
			if(itsMethionineCmb.getSelectedIndex() > 0) {
				aPepMod = new PeptideModification();
				aPepMod.setModType("Methionine");
				double aModMass = ((ModificationData) itsXMLParameter.getMethionineModificationMap().get((String) itsMethionineCmb.getSelectedItem())).getModificationDeltaMass();
				//Methionine
				aPepMod.setModMass(aModMass);
				aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			} else {
				aPepMod = new PeptideModification();
				aPepMod.setModType("Methionine");
				//Methionine
				aPepMod.setModMass(0.0);
				aPepMod.setModDesc(itsMethionineCmb.getSelectedItem().toString());
				aListOfModificationSelected.add(aPepMod);
			}
			
			String[] aEnzyme = new String[]{ new StringBuilder().append(itsEnzymeUsedCmb.getSelectedItem()).toString()};
			// When neither the SwissProt nor the sequence option is selected,
			// itsProteinDetailsInfo may be null at this point.
			itsProteinDetailsInfo.setEnzymes(aEnzyme);
			itsProteinDetailsInfo.setMissCleavage(aMissClv);
			
			
			
			GeneratePeptideDlg aDlg = new GeneratePeptideDlg(
					itsParentFrame, itsProteinDetailsInfo, aListOfModificationSelected);
			int aOption = aDlg.showDlg();
			if (aOption == JOptionPane.OK_OPTION) {

				// ........Check for Unique Peptides..............//
				List aFilteredList = filterGeneratedPeptidesList(aDlg.getGeneratedPeptidesList());
				System.out.println("Peptides count after removing duplicate peptides(if any) : " + aFilteredList.size());
				
				// Transferring the data into Main Panel
				populatePeptideDataTable(aFilteredList);
				updateProtienModificationValues();
				// These static flags record that the peptides came from a verified protein rather
				// than being entered by hand. Being static, they are shared across all instances.
				itsIsProtienVerifiedPeptides = true;
				itsIsSpecifiedPeptides = false;
				//To set Protein Sequence Area
				
				if(itsProtienSeqRadioBtn.isSelected()) {
					itsProtienseqArea.setText(aDlg.getProtProteinDetailsInfo().getSequence());
				}
				// The glycosylation-site list is rebuilt after every successful generation, so it
				// matches the new peptide table.
				itsGSyte2ValidInfoList = getGSite2ValidInfoList();
			}
		}

		// The state flags make each radio handler act only on a real change of mode, not on
		// re-clicking the option that is already selected. If the user declines to clear the
		// table, the previous radio button is selected again.
		if(theEvent.getSource().equals(itsLoadProtienInfoRadioBtn) && itsLoadProtnfoRbtState == false) {
			if (itsPepDataTable.getRowCount() > 0) {
				Object[] aOptions = { "Yes", "No" };
				int aOption = JOptionPane.showOptionDialog(itsParentFrame,
						MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
						aOptions, aOptions[1]);
				if (aOption != JOptionPane.YES_OPTION) {
					itsLoadPeptideSeqRadioBtn.setSelected(true);
					return;
				}
				itsPeptideTableModel.getRowDataVector().removeAllElements();
				itsPeptideTableModel.fireTableDataChanged();
				if (itsSelectedPeptideInfoList != null) {
					itsSelectedPeptideInfoList.clear();
				}
				setEnableDisableComponent();
			}
			itsNewPeptideSeqRbt.setSelected(true);
			itsNewPeptideSeqRbt.setEnabled(false);
			itsAddPeptideBtn.setEnabled(false);
			itsSavedTemplateRbt.setEnabled(false);
			itsSavedTempComboBox.setEnabled(false);
			itsRemoveTemplateBtn.setEnabled(false);
			updateProtienParametersPanel(true);
			itsLoadProtnfoRbtState = true;
			itsLoadPepSeqRbtState = false;
			itsProtienPeptideInfoPanel.repaint();
			
		}
		if(theEvent.getSource().equals(itsLoadPeptideSeqRadioBtn) && itsLoadPepSeqRbtState == false) {
			if (itsPepDataTable.getRowCount() > 0) {
				Object[] aOptions = { "Yes", "No" };
				int aOption = JOptionPane.showOptionDialog(itsParentFrame,
						MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
						aOptions, aOptions[1]);
				if (aOption != JOptionPane.YES_OPTION) {
					itsLoadProtienInfoRadioBtn.setSelected(true);
					return;
				}
				itsPeptideTableModel.getRowDataVector().removeAllElements();
				itsPeptideTableModel.fireTableDataChanged();
				if (itsSelectedPeptideInfoList != null) {
					itsSelectedPeptideInfoList.clear();
				}
				setEnableDisableComponent();
			}
			itsNewPeptideSeqRbt.setEnabled(true);
			itsNewPeptideSeqRbt.setSelected(true);
			itsSavedTemplateRbt.setSelected(false);
			itsSavedTemplateRbtState = false;
			itsAddPeptideBtn.setEnabled(true);
			// A saved template can only be chosen when the combo has more than its placeholder
			// item.
			if(itsSavedTempComboBox.getItemCount() > 1) {
				itsSavedTemplateRbt.setEnabled(true);
			} else {
				itsSavedTemplateRbt.setEnabled(false);
			}
			updateProtienParametersPanel(false);
			itsLoadPepSeqRbtState = true;
			itsLoadProtnfoRbtState = false;
			itsProtienPeptideInfoPanel.repaint();
			itsProteinDetailsInfo = null;
			itsAddPeptideBtn.grabFocus();
		}
		if(theEvent.getSource().equals(itsSwissProdProtienIDRbt) && itsSwissProtIDRdbState == false) {
			if (itsPepDataTable.getRowCount() > 0) {
				Object[] aOptions = { "Yes", "No" };
				int aOption = JOptionPane.showOptionDialog(itsParentFrame,
						MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
						aOptions, aOptions[1]);
				if (aOption != JOptionPane.YES_OPTION) {
					itsProtienSeqRadioBtn.setSelected(true);
					return;
				}
				itsPeptideTableModel.getRowDataVector().removeAllElements();
				itsPeptideTableModel.fireTableDataChanged();
				if (itsSelectedPeptideInfoList != null) {
					itsSelectedPeptideInfoList.clear();
				}
				setEnableDisableComponent();
			}
			itsSwissProdIDTxt.setEnabled(true);
			itsProtienseqArea.setText("");
			itsProtienseqArea.setEnabled(false);
			itsProtienseqArea.setBackground(getParent().getBackground());
			itsSwissProdIDTxt.requestFocus();
			itsProtienSeqRdbState =  false;
			itsSwissProtIDRdbState =  true;
		}
		
		if(theEvent.getSource().equals(itsProtienSeqRadioBtn) && itsProtienSeqRdbState == false) {
			if (itsPepDataTable.getRowCount() > 0) {
				Object[] aOptions = { "Yes", "No" };
				int aOption = JOptionPane.showOptionDialog(itsParentFrame,
						MSGBundle.getValue("PREVIOUS_PEPTABBLE"), PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
						aOptions, aOptions[1]);
				if (aOption != JOptionPane.YES_OPTION) {
					itsSwissProdProtienIDRbt.setSelected(true);
					return;
				}
				itsPeptideTableModel.getRowDataVector().removeAllElements();
				itsPeptideTableModel.fireTableDataChanged();
				if (itsSelectedPeptideInfoList != null) {
					itsSelectedPeptideInfoList.clear();
				}
				setEnableDisableComponent();
			}
			itsSwissProdIDTxt.setText("");
			itsSwissProdIDTxt.setEnabled(false);
			itsProtienseqArea.setEnabled(true);
			itsProtienseqArea.setBackground(Color.white);
			itsProtienseqArea.requestFocus();
			itsSwissProtIDRdbState = false;
			itsProtienSeqRdbState =  true;
		}
		
		if(theEvent.getSource().equals(itsNextBtn)) {
		if(itsPepDataTable.getRowCount() <=0 ) {
				JOptionPane.showMessageDialog(itsParentFrame, 
						                       MSGBundle.getValue("SELECT_PEPTIDE"),
						                       PApplication.APP_TITLE,
						                       JOptionPane.OK_OPTION);
				return;
			}
			// Duplicates are removed before the table is refilled, and the filtered list becomes
			// the peptides carried into the galmetia profile panel.
			itsSelectedPeptideInfoList = filterGeneratedPeptidesList(getUpdatedPeptideInfoList());
			
			
			populatePeptideDataTable(itsSelectedPeptideInfoList);
			if(!validatePeptideModificationChanges()) {
				return;
			}
		// The two panels share the content pane and are swapped, not stacked. The panel at index 0
		// is refreshed so the swap shows up.
		itsContentPane.remove(itsProtienPeptideInfoPanel);
		itsContentPane.add(itsGalmetiaProfilePanel);
		itsPreviousBtn.requestFocus();
		((JPanel)itsContentPane.getComponent(0)).updateUI();
		}
		
		if(theEvent.getSource().equals(itsPreviousBtn)) {
			itsContentPane.remove(itsGalmetiaProfilePanel);
			itsContentPane.add(itsProtienPeptideInfoPanel);
			itsNextBtn.requestFocus();
			((JPanel)itsContentPane.getComponent(0)).updateUI();
		}
		if(theEvent.getSource().equals(itsFragPatternBtn)) {
			
			Thread aThread = new Thread() {
				public void run() {
					if(itsIntenstiyFilterTextField.isValidData() && itsPrecursorIonMZ.isValidData()  
							&& itsParentIonError.isValidData() &&  itsPeaksErrorTol.isValidData() ) {
				FragmentationPatternDialog aFragPatternDlg = new FragmentationPatternDialog(itsParentFrame,4,
						itsStandardSearchParameters.getFragmentationPatternData(), itsHelpIndex);
				
				if(aFragPatternDlg.showDlg() == JOptionPane.OK_OPTION) {
					itsStandardSearchParameters.setFragmentationPatternData(aFragPatternDlg.getFragmentationPatternData());
				}
			}
				}
			};
			SwingUtilities.invokeLater(aThread);
			}
	}
}
