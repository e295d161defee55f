package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

/**
 * Dialog for building the list of profiles and scans for a high-throughput galmetia search; each
 * added row keeps its search parameters in itsProfileDataMap, keyed by the profile number as a
 * string.
 */
public class GPQCSearch_HTPDialog extends PAbstractDlg

{	
	//========================================================================
	//	
	//	The members
	//
	//========================================================================
	
	private static int HIDDEN_COL_PROFILE_NO = 7;
	/**
	 * Hidden table columns. In a row the precursor m/z is at index 3 and the charge at index 4,
	 * and the profile number at index 7 is also the last element. That holds only when the row has
	 * exactly eight entries, so adding or removing a column before these shifts both constants.
	 */
	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 6;


	private FloatField itsParentIonError;
	private FloatField itsPeaksErrorTol;

	/**
	 * The keys are profile numbers held as strings. Lookups use "" + number, so a key stored in
	 * any other form would never match.
	 */
	private HashMap itsProfileDataMap;
	private PComboBox itsSelectProfileCmb;
	private PComboBox itsChildProfileCmb;
	/**
	 * Runs parallel to the items of itsChildProfileCmb. Whenever an item is removed from the
	 * combo, the entry at the same index must be removed here too.
	 */
	private Vector itsChildProfileMSLevelVector;
	private DoubleField itsPrecursorIonMZ;
	private PComboBox itsChargedStateCmb;
	private JButton itsRemoveToBtn;
	private Map itsParentProfileNoIndex = null;
	private List itsProfileDetailsList = null;
	private PDefaultTableModel itsTableModel;
	private JButton itsEditBttn;
	/**
	 * Rows whose precursor m/z is blank are collected here, listed to the user in one log message,
	 * and then cleared.
	 */
	private Vector itsNoMZProfiles = new Vector();
	private JLabel itsProfileCountLbl = new JLabel(" ");
	private Map itsChildProfileNo_IndexMap;
	private Map itsProfileNameDataMap;
	/**
	 * Names and numbers of scans whose precursor m/z fails isValidDeconvolutedMZ. Both sets are
	 * sorted, so a profile added twice is kept only once.
	 */
	private Set itsInvalidPIMZProfileNameSet = new TreeSet();
	private Set itsInvalidPIMZProfileNoSet = new TreeSet();
	private PComboBox itsMSLevelCombo;
	
	JRadioButton itsDaRbt = null;
	JRadioButton itsmDaRbt = null;
	JRadioButton itsPpmRbt = null;
	JRadioButton itsPeakErrorDaRbt = null;
	JRadioButton itsPeakErrormDaRbt = null;
	JRadioButton itsPeakErrorPpmRbt = null;
	private boolean isForLCMSHTPSearch;
	private boolean isToDisplayLastSearch = false;
	private Vector itsQuantitationRelatedProfileVector = new Vector();
	/**
	 * Holds the quantitation node numbers from the last profileInvolvedInQuantitation call. It is
	 * overwritten on every call.
	 */
	private List itsQuantitationNodesList = new ArrayList();
	/**
	 * Runs parallel to itsQuantitationRelatedProfileVector: entry i holds the node numbers for row
	 * i of that vector. The two must be cleared together.
	 */
	private List itsAssociatedQuantitationNodeList = new ArrayList();
	/**
	 * Profile numbers, as Integer, that are pulled back out of the table because they take part in
	 * quantitation.
	 */
	private List itsProfileToBeDeleted = new ArrayList();
	
	//========================================================================
	//
	//End of the members
	//
	//========================================================================
	
	private void addProfilesScans()
	{
		if(itsProfileDataMap == null){
			itsProfileDataMap = new HashMap();
		}
		
		
		List<String> aNotLoadedList = new ArrayList();
		
		// The returned format is not used here.
		Utility.getDecimalFormatInstance("#0.0##");
		
		List aTMTScanProfileNoList = itsParentFrame.getGalmetiaQuantitationManager().getGalmetiaQuantitationModule().getAllScanProfileNo();
		// Stops at once if one more profile would exceed the allowed search count.
		if(!isValidProfilePeptideCountForSearch((itsProfileDataMap.size() + 1),false))
		{
			
			return;
		}
		
		// True when a single profile/scan is selected rather than "all"
		boolean isFlag = (!itsChildProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() != 1)
				|| (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() != 1);
		
		// Index 0 is the prompt entry, so nothing has been chosen yet.
		if(itsSelectProfileCmb.getSelectedIndex() == 0 || (itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() == 0))
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PROFILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		else if(itsMSLevelCombo.isEnabled() && !itsChildProfileCmb.isEnabled())
		{
			
			
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_PROFILE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		else if(isFlag && itsPrecursorIonMZ.getText().equals(""))
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_MZ_VALUE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		else if(isFlag && itsChargedStateCmb.getSelectedItem() == null)
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		else if(isFlag && itsChargedStateCmb.getSelectedItem().toString().equals(""))
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_CHARGE_STATE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		
		// The dialog cannot be closed and its stop button is disabled until the worker disposes
		// it.
		int aDoNothingOnCloseOption = WindowConstants.DO_NOTHING_ON_CLOSE;
		final DownLoadPrgDlg aProgDlg = new DownLoadPrgDlg(itsParentFrame, MSGBundle.getValue("ADDING_PROFILES/SCANS_TITLE_STATUS"), aDoNothingOnCloseOption);
		aProgDlg.setModal(true);
		aProgDlg.getStopOrCloseButton().setEnabled(false);
		aProgDlg.setMessage(MSGBundle.getValue("ADDING_PROFILES/SCANS"));
		itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("ADDING_PROFILES/SCANS_TITLE_STATUS"));
		// The worker updates Swing components and the table model off the event thread. The modal
		// dialog only blocks user input while this runs.
		Thread aThread = new Thread()
		{
			public void run()
			{
				try
				{
					int aChargeState = 0;
					
					try
					{
						// A missing or non-numeric charge leaves 0, which the next check raises to
						// 1.
						aChargeState = Integer.parseInt(itsChargedStateCmb.getSelectedItem().toString());
					}
					catch(Exception anExp){}
					
					// Charge state defaults to 1
					
					if(aChargeState < 1) aChargeState =1;
					
					PeptideParameter aTempPepParam = null;
					
					// This flag is worked out but never read.
					boolean aIsToProceedforPepParam = true;
					
					if(itsSelectProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() > 1)
					{
						aIsToProceedforPepParam = true;
						
						if(itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1)
						{
							aIsToProceedforPepParam = true;
						}
						else if(itsChildProfileCmb.getSelectedIndex() == 1)
						{
							aIsToProceedforPepParam = false;
						}
					}
					else 
					{
						aIsToProceedforPepParam = false;
					}
					
					StandardSearchParameters aParam = new StandardSearchParameters();
					
					// Error tolerance units: 1 = Da, 2 = mDa, 3 = ppm
					if(isFlag)
					{
						aParam.setParentIon(itsPrecursorIonMZ.getValue());
						
						if(itsDaRbt.isSelected())
						{
							aParam.setErrorTolUnit(1);
						}
						else if(itsmDaRbt.isSelected())
						{
							aParam.setErrorTolUnit(2);
						}
						else if(itsPpmRbt.isSelected())
						{
							aParam.setErrorTolUnit(3);
						}
						
						if(itsPeakErrorDaRbt.isSelected())
						{
							aParam.setPeak_Error_Tol_Unit(1);
						}
						else if(itsPeakErrormDaRbt.isSelected())
						{
							aParam.setPeak_Error_Tol_Unit(2);
						}
						else if(itsPeakErrorPpmRbt.isSelected())
						{
							aParam.setPeak_Error_Tol_Unit(3);
						}
						
						// A ppm tolerance is stored as entered. Da and mDa tolerances are
						// converted through getCalculated_ParentIonErrorForUnit against the
						// precursor m/z.
						if(aParam.getErrorTolUnit() == 3)
						{
							aParam.setParentIonError(itsParentIonError.getValue());
						}
						else
						{
							aParam.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZ.getValue(), itsParentIonError.getValue(), aParam.getErrorTolUnit()));
						}
						
						if(aParam.getPeak_Error_Tol_Unit() == 3)
						{
							aParam.setPeakTolerance(itsPeaksErrorTol.getValue());
						}
						else
						{
							aParam.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZ.getValue(), itsPeaksErrorTol.getValue(), aParam.getPeak_Error_Tol_Unit()));
						}
						
						aParam.setSelectedChargedItem(aChargeState + "");
					}
					
					// For a single selection this is one flat row. For "all" it is a list of row
					// vectors.
					Vector aAddVector = new Vector();
					DefaultParameter aParam1 = null;
					// This is never set to true, so the "not loaded" log branch below never runs.
					boolean aIsErrorInLoading = false;
					
					// The parent has child scans. Index 1 of the child combo means add every scan
					// under the parent.
					if(itsChildProfileCmb.isEnabled())
					{
						if(itsChildProfileCmb.getSelectedIndex() == 1)
						{
							aProgDlg.setProgressBarMaxValue(itsChildProfileCmb.getItemCount());
							int aTemp = 0;
							
							// Starts at 2 to skip the prompt and "all" entries. Items that get
							// added are removed from the combo, so i is stepped back to stay in
							// step.
							for(int i = 2; i < itsChildProfileCmb.getItemCount(); i++)
							{
								if(!isValidProfilePeptideCountForSearch((itsProfileDataMap.size() + 1),false)){
									
									aProgDlg.dispose();
									break;
									
								}
								
								// Looks up the scan's profile number from the child name together
								// with the parent name.
								int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsChildProfileCmb.getItemAt(i).toString(), itsSelectProfileCmb.getSelectedItem().toString());
								
								// Scans already in the search list are skipped, so the same
								// profile is never added twice.
								if(!itsProfileDataMap.containsKey("" + aSubProfileNo))
								{
									Vector aSubVector = new Vector();
									
									// Builds one row in column order: name, spectrum id, MS level,
									// m/z, charge, then the optional ion species and last-search
									// tag, then the min m/z and the profile number. The hidden
									// column indexes rely on this order.
									String aProfileName="";
									if(isForLCMSHTPSearch){
										int aParentProfileNo = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getParentProfileNo(aSubProfileNo);
										aProfileName = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileName(aParentProfileNo);
										aProfileName = aProfileName + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")";
									}
									else{
										aProfileName = itsChildProfileCmb.getItemAt(i).toString() + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")";
									}
									aSubVector.add(aProfileName);
									aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
									
									StandardSearchParameters aTempParam = new StandardSearchParameters();
									
									int aMSLevel;
									int aSpecID;  
									
									if(aParam1 != null)
									{
										aSpecID =  aParam1.getSpectrumId();
										
										if(aSpecID > 0)
											aSubVector.add(aParam1.getSpectrumId() + "");
										else
											aSubVector.add("");
										
										aMSLevel =  aParam1.getMSLevel();
										
										if(aMSLevel > 0)
											aSubVector.add(aParam1.getMSLevel() + "");
										else
											aSubVector.add("");
										
										double aMZ = aParam1.getPrecursorMbyZ();
										
										// Precursor values below 160.0 are shown as blank, so such
										// rows count as having no m/z.
										if(aMZ >= 160.0)
											aSubVector.add(aParam1.getPrecursorMbyZ() + "");
										else
											aSubVector.add("");
										
										// A profile with no charge list falls back to charge 1.
										if(aParam1.getChargeList() != null && aParam1.getChargeList().size() != 0)
										{
											aSubVector.add(aParam1.getSelChargeState() + "");
											aTempParam.setSelectedChargedItem(aParam1.getSelChargeState() + "");
										}
										else
										{
											aSubVector.add("1");
											aTempParam.setSelectedChargedItem("1");
										}
										
										aTempParam.setParentIon(aParam1.getPrecursorMbyZ());
										
										if(itsDaRbt.isSelected())
										{
											aTempParam.setErrorTolUnit(1);
										}
										else if(itsmDaRbt.isSelected())
										{
											aTempParam.setErrorTolUnit(2);
										}
										else if(itsPpmRbt.isSelected())
										{
											aTempParam.setErrorTolUnit(3);
										}
										
										if(itsPeakErrorDaRbt.isSelected())
										{
											aTempParam.setPeak_Error_Tol_Unit(1);
										}
										else if(itsPeakErrormDaRbt.isSelected())
										{
											aTempParam.setPeak_Error_Tol_Unit(2);
										}
										else if(itsPeakErrorPpmRbt.isSelected())
										{
											aTempParam.setPeak_Error_Tol_Unit(3);
										}
										
										if(aTempParam.getErrorTolUnit() == 3)
										{
											aTempParam.setParentIonError(itsParentIonError.getValue());
										}
										else
										{
											aTempParam.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsParentIonError.getValue(), aTempParam.getErrorTolUnit()));
										}
										
										if(aTempParam.getPeak_Error_Tol_Unit() == 3)
										{
											aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
										}
										else
										{
											aTempParam.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsPeaksErrorTol.getValue(), aTempParam.getPeak_Error_Tol_Unit()));
										}
									}
									else
									{
										// Without default parameters the row gets three blanks and
										// charge "1", so it ends up in the no-m/z list.
										aSubVector.add("");
										aSubVector.add("");
										aSubVector.add("");
										aSubVector.add("1");
										aTempParam.setSelectedChargedItem("1");
									}
									
									if(isForLCMSHTPSearch){
										MSProfileModule aMsProfileModule = 	(MSProfileModule)itsParentFrame.getProfileManager().getProfileModule();
										DefaultParameter aDefaultParameter = aMsProfileModule.getDefaultParameters(aSubProfileNo);
										// Throws NullPointerException if the profile has no
										// default parameters or no ion type. The outer catch then
										// ends the whole add.
										String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
										
										if(!aIonSpecies.isEmpty()){
											// Keeps only the text between the localized brackets.
											// If either bracket is missing, the indexOf result of
											// -1 makes substring throw.
											aIonSpecies = aIonSpecies.substring((aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT"))+1),aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
											
											String aTempStr = new String(aIonSpecies);
											
											// Removes the leading "M+" or "M-" so only the adduct
											// part is left.
											if(aIonSpecies.indexOf("M+") != -1){
												
												aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M+")+2));
											}
											else if(aIonSpecies.indexOf("M-") != -1){
												aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M-")+2));
											}

											// A trailing water loss is taken off before the adduct
											// type is classified, and put back afterwards.
											boolean isContainH2O = false;
											if(aTempStr.contains("-H2O")){
												aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
												isContainH2O=true;
											}
											
											// 10: user defined adduct type
											if(10 == Utility.getAdductType(aTempStr))
											{
												// Puts spaces around the first sign so the text fits
												// the user-defined adduct format. With no sign, "+
												// 0H" is added.
												if(aTempStr.contains("+"))
												{
													aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+")+1, aTempStr.length());
												}
												else if(aTempStr.contains("-"))
												{
													aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-")+1, aTempStr.length());
													
												}
												else
												{
													aTempStr = aTempStr + " + "  + "0H";
												}

												aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
												UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);
												
												// The suffix is added after the combination object
												// is built, so that object records the water loss
												// through its flag, not through its text.
												if(isContainH2O){
													aTempStr=aTempStr+"-H2O";
													aUserDefAdductCombinationData.setIsWithWaterLoss(true);
												}

												aTempParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
												aTempParam.setIonSpecies(aTempStr);
												aTempParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
												aTempParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState()+"");
											}
											else{
												
												// Formate is stored under its name rather than its
												// formula.
												if(aTempStr.equalsIgnoreCase("HCOO"))
													aTempStr = "Formate";
												
												if(isContainH2O)
													aTempStr=aTempStr+"-H2O";
												
												aTempParam.setIonSpecies(aTempStr);
												
												aTempParam.setSelectedAdduct(aTempStr);
												
												// Any adduct containing Mg is given charge 2, and
												// every other standard adduct gets charge 1.
												if(aTempStr.contains("Mg"))
													aTempParam.setSelectedChargedItem("2");
												else
													aTempParam.setSelectedChargedItem("1");
											}
										}
										
										aSubVector.add(aIonSpecies);
									}
									
									
									if(isToDisplayLastSearch)
									{
										aSubVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aSubProfileNo) + "");
									}
									
									aSubVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getMinMZFromProfileInfo(aSubProfileNo) + "");
									
									aSubVector.add(aSubProfileNo + "");
									
									// Only rows with a precursor m/z enter the table and the
									// parameter map. A blank m/z sends the row to the no-m/z list.
									if(aSubVector.get(3).toString().trim().length() > 0)
									{
										// Parsing column 4 would fail if the last-search tag
										// column shifted the layout.
										if(!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(3).toString()), Integer.parseInt(aSubVector.get(4).toString()), Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
										{
											itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString().trim());
											itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
										}
										
										aProgDlg.increasePRogressBarValue();
										itsProfileDataMap.put(aSubVector.lastElement(), aTempParam);
										aAddVector.add(aSubVector);
										
										// Post-decrement: the current item is removed and i is
										// stepped back so the next item, which moves into this
										// slot, is not skipped.
										int aIndex = i--;
										itsChildProfileCmb.removeItemAt(aIndex);
										itsChildProfileMSLevelVector.remove(aIndex);
										itsChildProfileNo_IndexMap.remove(aSubVector.lastElement());
									}
									else
									{
										itsNoMZProfiles.add(aSubVector);
									}
									
									if(ServerInfo.isEE || ServerInfo.isTMT)
									{
										// Checks for scan profiles involved in quantitation
										if(aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()))
										{
											profileInvolvedInQuantitation(aSubVector, false);
											
										}
									}
									
								}
							}
							
							// This counter runs once per batch rather than once per scan, so it
							// reaches 500 only after 500 calls.
							if(++aTemp == 500)
							{
								Utility.getGC();
								
								aTemp = 0;
							}
						}
						else
						{
							// The name is added as the first element of a flat row. The remaining
							// columns are added after this block.
							aProgDlg.setProgressBarMaxValue(2);
							
							int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
							
							if(isForLCMSHTPSearch){
								int aParentProfileNo = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getParentProfileNo(aSubProfileNo);
								String aParentProfileName = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileName(aParentProfileNo);
								
								aAddVector.add(aParentProfileName + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")");
							}
							else{
								aAddVector.add(itsChildProfileCmb.getSelectedItem().toString() + " (" + itsSelectProfileCmb.getSelectedItem().toString() + ")");
							}
							
							// A profile that is already listed ends the thread early. The status
							// bar stays unchanged and the table is not refreshed.
							if(itsProfileDataMap.containsKey("" + aSubProfileNo))
							{
								aProgDlg.dispose();
								
								JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROFILE_SELECTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
								
								return;
							}
							
							aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
						}
					}
					else if(itsSelectProfileCmb.getSelectedIndex() == 1)
					{
						aProgDlg.setProgressBarMaxValue(itsProfileDetailsList.size());
						int aTemp = 0;
						
						for(int i = 0; i < itsProfileDetailsList.size(); i++)
						{
							if(!isValidProfilePeptideCountForSearch((itsProfileDataMap.size() + 1),false))
							{
								aProgDlg.dispose();
								break;
							}

							ProfileData aProfileData = (ProfileData)itsProfileDetailsList.get(i);
							// ProfileData is looked up by number, and the name gets the parent in
							// brackets when a parent exists.
							int aProfileNo = aProfileData.getProfileNo();
							
							String aProfileName = "";
							
							if(isForLCMSHTPSearch){
								int aParentProfileNo = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getParentProfileNo(aProfileNo);
								aProfileName = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileName(aParentProfileNo);
							}
							else{
								aProfileName = aProfileData.getProfileName();
							}
							
							if(aProfileData.getParentName() != null && aProfileData.getParentName().length() > 0)
								aProfileName = aProfileName + " (" + aProfileData.getParentName() + ")";
							
							if(!itsProfileDataMap.containsKey("" + aProfileNo))
							{
								Vector aSubVector = new Vector();
								aSubVector.add(aProfileName);
								
								int aSubProfileNo = aProfileNo;
								aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
								
								StandardSearchParameters aTempParam = new StandardSearchParameters();
								
								int aMSLevel;
								int aSpecID;  
								
								if(aParam1 != null)
								{
									aSpecID =  aParam1.getSpectrumId();
									
									if(aSpecID > 0)
										aSubVector.add(aParam1.getSpectrumId() + "");
									else
										aSubVector.add("");
									
									aMSLevel =  aParam1.getMSLevel();
									
									if(aMSLevel > 0)
										aSubVector.add(aParam1.getMSLevel() + "");
									else
										aSubVector.add("");
									
									double aMZ = aParam1.getPrecursorMbyZ();
									
									if(aMZ >= 160.0)
										aSubVector.add(aParam1.getPrecursorMbyZ() + "");
									else
										aSubVector.add("");
									
									if(aParam1.getChargeList() != null && aParam1.getChargeList().size() != 0)
									{
										aSubVector.add(aParam1.getSelChargeState() + "");
										aTempParam.setSelectedChargedItem(aParam1.getSelChargeState() + "");
									}
									else
									{
										aSubVector.add("1");
										aTempParam.setSelectedChargedItem("1");
									}
									
									aTempParam.setParentIon(aParam1.getPrecursorMbyZ());
									
									if(itsDaRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(1);
									}
									else if(itsmDaRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(2);
									}
									else if(itsPpmRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(3);
									}
									
									if(itsPeakErrorDaRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(1);
									}
									else if(itsPeakErrormDaRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(2);
									}
									else if(itsPeakErrorPpmRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(3);
									}
									
									if(aTempParam.getErrorTolUnit() == 3)
									{
										aTempParam.setParentIonError(itsParentIonError.getValue());
									}
									else
									{
										aTempParam.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsParentIonError.getValue(), aTempParam.getErrorTolUnit()));
									}
									
									if(aTempParam.getPeak_Error_Tol_Unit() == 3)
									{
										aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
									}
									else
									{
										aTempParam.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(), itsPeaksErrorTol.getValue(), aTempParam.getPeak_Error_Tol_Unit()));
									}
								}
								else
								{
									aSubVector.add("");
									aSubVector.add("");
									aSubVector.add("");
									aSubVector.add("1");
									aTempParam.setSelectedChargedItem("1");
								}
								
								if(isForLCMSHTPSearch){
									MSProfileModule aMsProfileModule = 	(MSProfileModule)itsParentFrame.getProfileManager().getProfileModule();
									DefaultParameter aDefaultParameter = aMsProfileModule.getDefaultParameters(aSubProfileNo);
									String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
									
									if(!aIonSpecies.isEmpty()){
										aIonSpecies = aIonSpecies.substring((aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT"))+1),aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
										
										String aTempStr = new String(aIonSpecies);
										
										if(aIonSpecies.indexOf("M+") != -1){
											
											aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M+")+2));
										}
										else if(aIonSpecies.indexOf("M-") != -1){
											aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M-")+2));
										}

										boolean isContainH2O = false;
										if(aTempStr.contains("-H2O")){
											aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
											isContainH2O = true;
										}
										
										if(10 == Utility.getAdductType(aTempStr)){
											
											if(aTempStr.contains("+"))
											{
												aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+")+1, aTempStr.length());
											}
											else if(aTempStr.contains("-"))
											{
												aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-")+1, aTempStr.length());
												
											}
											else
											{
												aTempStr = aTempStr + " + "  + "0H";
											}
											
											aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
											UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);

											if(isContainH2O){
												aTempStr=aTempStr+"-H2O";
												aUserDefAdductCombinationData.setIsWithWaterLoss(true);
											}

											aTempParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
											aTempParam.setIonSpecies(aTempStr);
											aTempParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
											aTempParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState()+"");
											
										}
										else{
											
											if(aTempStr.equalsIgnoreCase("HCOO"))
												aTempStr = "Formate";
											
											if(isContainH2O)
												aTempStr=aTempStr+"-H2O";
											
											aTempParam.setIonSpecies(aTempStr);
											
											aTempParam.setSelectedAdduct(aTempStr);
											
											if(aTempStr.contains("Mg"))
												aTempParam.setSelectedChargedItem("2");
											else
												aTempParam.setSelectedChargedItem("1");
										}
									}
									
									aSubVector.add(aIonSpecies);
								}
								
								
								
								if(isToDisplayLastSearch)
								{
									aSubVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aSubProfileNo) + "");
								}
								
								aSubVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getMinMZFromProfileInfo(aSubProfileNo) + "");
								aSubVector.add(aSubProfileNo + "");
								
								if(aSubVector.get(3).toString().trim().length() > 0)
								{
									// Check for invalid precursor m/z of deconvoluted scans
									// aSubVector.get(HIDDEN_COL_PROFILE_NO).toString() : Represents the index of Profile No in the Vector which is a hidden column
									//aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString() : Represents the index of Min MZ of the Profile o which the Scan belongs to in
									// the Vector whichis a hidden column 
									
									//aSubVector.get(3).toString() : Precursor m/z Value
									// aSubVector.get(4).toString() : Spectrum Charge 
									
									if(!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(3).toString()), Integer.parseInt(aSubVector.get(4).toString()), Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
									{
										// Storing invalid profile Names and Profile numbers to display the message stating invalid deconvoluted Scans
										
										itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString().trim());
										itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
									}
									
									aProgDlg.increasePRogressBarValue();
									aAddVector.add(aSubVector);
									itsProfileDataMap.put(aSubVector.lastElement(), aTempParam);
									((ArrayList)itsProfileNameDataMap.get(aProfileData.getParentName())).remove(aProfileData);
									itsSelectProfileCmb.removeItem(aProfileName);
									itsParentProfileNoIndex.remove(aProfileName);
								}
								else
								{
									itsNoMZProfiles.add(aSubVector);
								}
								
								
								// Checks for scan profiles involved in quantitation
								if(ServerInfo.isEE || ServerInfo.isTMT)
								{
									if(aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()))
											{
										profileInvolvedInQuantitation(aSubVector, true);
										
											}
								}
								
								// Once a parent has no children left, the parent itself is taken
								// off the combo. A missing list for that parent name throws here.
								if(((ArrayList)itsProfileNameDataMap.get(aProfileData.getParentName())).isEmpty())
								{
									itsSelectProfileCmb.removeItem(aProfileData.getParentName());
									itsParentProfileNoIndex.remove(aProfileData.getParentName());
								}
								
								// Garbage collection every 500 profiles
								
								if(++aTemp == 500)
								{
									Utility.getGC();
									
									aTemp = 0;
								}
							}
						}
					}
					else
					{
						aProgDlg.setProgressBarMaxValue(2);
						
						aAddVector.add(itsSelectProfileCmb.getSelectedItem().toString());
						
						// Null parent name: a top-level profile with no child scans.
						int aSubProfileNo = itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
						
						if(itsProfileDataMap.containsKey("" + aSubProfileNo))
						{
							aProgDlg.dispose();
							
							JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("PROFILE_SELECTED"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
							
							return;
						}
						
						aParam1 = itsParentFrame.getGalmetiaModule().getDefaultParameters(aSubProfileNo);
					}

					// For a single selection, add spectrum ID, MS level, precursor m/z and charge state
					if(isFlag && !aIsErrorInLoading)
					{
						if(aParam1 != null)
						{
							int aSpecID =  aParam1.getSpectrumId();
							
							if(aSpecID > 0)
								aAddVector.add(aParam1.getSpectrumId() +"");
							else
								aAddVector.add("");
							
							int aMSLevel =  aParam1.getMSLevel();
							
							if(aMSLevel > 0)
								aAddVector.add(aParam1.getMSLevel() + "");
							else
								aAddVector.add("");
						}
						else
						{
							aAddVector.add("");
							aAddVector.add("");
						}
						
						// The text was checked as non-empty earlier. Text that does not parse
						// throws, and the outer catch then ends the add.
						float aMZ = new Float(itsPrecursorIonMZ.getText()).floatValue();
						
						if(aMZ >= 160.0F)
							aAddVector.add(itsPrecursorIonMZ.getText());
						else
							aAddVector.add("");
						
						aAddVector.add(aChargeState + "");
					}
						
					// The ion species for a single selection goes into aParam, the shared
					// parameters built from the dialog fields.
					if(itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() != 1)
					{
						int aSubProfileNo = 
							itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
						
						if(isForLCMSHTPSearch){
							MSProfileModule aMsProfileModule = 	(MSProfileModule)itsParentFrame.getProfileManager().getProfileModule();
							DefaultParameter aDefaultParameter = aMsProfileModule.getDefaultParameters(aSubProfileNo);
							String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
							
							if(!aIonSpecies.isEmpty()){
								aIonSpecies = aIonSpecies.substring((aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT"))+1),aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
								
								String aTempStr = new String(aIonSpecies);
								
								if(aIonSpecies.indexOf("M+") != -1){
									
									aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M+")+2));
								}
								else if(aIonSpecies.indexOf("M-") != -1){
									aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M-")+2));
								}

								boolean isContainH2O = false;
								if(aTempStr.contains("-H2O")){
									aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
									isContainH2O = true;
								}
								
								if(10 == Utility.getAdductType(aTempStr)){
									
									if(aTempStr.contains("+"))
									{
										aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+")+1, aTempStr.length());
									}
									else if(aTempStr.contains("-"))
									{
										aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-")+1, aTempStr.length());
										
									}
									else
									{
										aTempStr = aTempStr + " + "  + "0H";
									}
									
									aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);
									
									UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);

									if(isContainH2O){
										aTempStr=aTempStr+"-H2O";
										aUserDefAdductCombinationData.setIsWithWaterLoss(true);
									}
									
									aParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
									aParam.setIonSpecies(aTempStr);
									aParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
									aParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState()+"");
									
								}
								else{
									
									if(aTempStr.equalsIgnoreCase("HCOO"))
										aTempStr = "Formate";
									
									if(isContainH2O)
										aTempStr=aTempStr+"-H2O";
									
									aParam.setIonSpecies(aTempStr);
									
									aParam.setSelectedAdduct(aTempStr);
									
									if(aTempStr.contains("Mg"))
										aParam.setSelectedChargedItem("2");
									else
										aParam.setSelectedChargedItem("1");
								}
							}
							
							aAddVector.add(aIonSpecies);
						}
						
						
						if(isToDisplayLastSearch)
						{
							aAddVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aSubProfileNo) + "");
						}
						
						aAddVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getMinMZFromProfileInfo(aSubProfileNo) + "");
						aAddVector.add(aSubProfileNo + "");
					}
					else if(!itsChildProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() != 1)
					{
						int aSubProfileNo = 
							itsParentFrame.getProfileManager().getProfileModule().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
						
						if(isForLCMSHTPSearch){
							MSProfileModule aMsProfileModule = 	(MSProfileModule)itsParentFrame.getProfileManager().getProfileModule();
							DefaultParameter aDefaultParameter = aMsProfileModule.getDefaultParameters(aSubProfileNo);
							String aIonSpecies = aDefaultParameter.getCEFMSMSIonType();
							
							if(!aIonSpecies.isEmpty()){
								aIonSpecies = aIonSpecies.substring((aIonSpecies.indexOf(MenuBundle.getValue("OPENING_BRKT"))+1),aIonSpecies.indexOf(MenuBundle.getValue("CLOSING_BRKT")));
								
								String aTempStr = new String(aIonSpecies);
								
								if(aIonSpecies.indexOf("M+") != -1){
									
									aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M+")+2));
								}
								else if(aIonSpecies.indexOf("M-") != -1){
									aTempStr = aIonSpecies.substring((aIonSpecies.indexOf("M-")+2));
								}

								boolean isContainH2O = false;
								if(aTempStr.contains("-H2O")){
									aTempStr = aTempStr.substring(0, aTempStr.indexOf("-H2O"));
									isContainH2O = true;
								}
								
								if(10 == Utility.getAdductType(aTempStr)){
									
									if(aTempStr.contains("+"))
									{
										aTempStr = aTempStr.substring(0, aTempStr.indexOf("+")) + " + " + aTempStr.substring(aTempStr.indexOf("+")+1, aTempStr.length());
									}
									else if(aTempStr.contains("-"))
									{
										aTempStr = aTempStr.substring(0, aTempStr.indexOf("-")) + " - " + aTempStr.substring(aTempStr.indexOf("-")+1, aTempStr.length());
										
									}
									else
									{
										aTempStr = aTempStr + " + "  + "0H";
									}
									
									aTempStr = Utility.getUserDefFormattedAdductString(aTempStr);

									UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(aTempStr);

									if(isContainH2O)
									{
										aTempStr=aTempStr+"-H2O";
										aUserDefAdductCombinationData.setIsWithWaterLoss(true);
									}

									aParam.setUserDefAdductCombination(aUserDefAdductCombinationData);
									aParam.setIonSpecies(aTempStr);
									aParam.setSelectedAdduct(aUserDefAdductCombinationData.toString());
									aParam.setSelectedChargedItem(aUserDefAdductCombinationData.getUserDefAdductCombinationChargeState()+"");
									
								}
								else{
									
									if(aTempStr.equalsIgnoreCase("HCOO"))
										aTempStr = "Formate";
									
									if(isContainH2O)
										aTempStr=aTempStr+"-H2O";
									
									aParam.setIonSpecies(aTempStr);
									
									aParam.setSelectedAdduct(aTempStr);
									
									if(aTempStr.contains("Mg"))
										aParam.setSelectedChargedItem("2");
									else
										aParam.setSelectedChargedItem("1");
								}
							}
							
							aAddVector.add(aIonSpecies);
						}
						
						if(isToDisplayLastSearch)
						{
							aAddVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aSubProfileNo) + "");
						}
						
						aAddVector.add(((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getMinMZFromProfileInfo(aSubProfileNo) + "");
						aAddVector.add(aSubProfileNo + "");
					}
					
					// For "all", non-empty rows were already added to the parameter map above, and
					// here they are added to the table. Any element that is not a Vector ends the
					// loop.
					if(!isFlag)
					{
						aProgDlg.setProgressBarMaxValue(aAddVector.size());
						
						for(int i = 0; i < aAddVector.size(); i++)
						{
							try
							{
								Vector aSubVector = (Vector)aAddVector.get(i);
								
								if(aSubVector.get(3).toString().trim().length() > 0)
								{
									itsTableModel.addRow(aSubVector);
								}
								else
								{
									itsNoMZProfiles.add(aSubVector);
								}
							}
							catch(Exception theexException)
							{
								break;
								
							}
						}
					}
					else
					{
						aProgDlg.setProgressBarMaxValue(2);
						
						
						
						// Unlike the per-profile loop, this row is added to the table before the
						// m/z check runs.
						if(aAddVector.get(3).toString().trim().length() > 0)
						{
							itsTableModel.addRow(aAddVector);
							
							
							// Check for invalid precursor m/z of deconvoluted scans
							// aSubVector.get(HIDDEN_COL_PROFILE_NO).toString() : Represents the index of Profile No in the Vector which is a hidden column
							//aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString() : Represents the index of Min MZ of the Profile o which the Scan belongs to in
							// the Vector whichis a hidden column 
							
							//aSubVector.get(3).toString() : Precursor m/z Value
							// aSubVector.get(4).toString() : Spectrum Charge 
							
							if(!isValidDeconvolutedMZ(Float.parseFloat(aAddVector.get(3).toString()), Integer.parseInt(aAddVector.get(4).toString()), Integer.parseInt(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aAddVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
							{
								// Storing invalid profile Names and Profile numbers to display the message stating invalid deconvoluted Scans
								
								itsInvalidPIMZProfileNameSet.add(aAddVector.firstElement().toString().trim());
								itsInvalidPIMZProfileNoSet.add(aAddVector.lastElement().toString().trim());
							}
							
							aProgDlg.increasePRogressBarValue();
							// The last element of the row is the profile number, which is the map
							// key.
							itsProfileDataMap.put(aAddVector.lastElement(), aParam);
						}
						else
						{
							itsNoMZProfiles.add(aAddVector);
						}
						
							// The quantitation check runs whether or not the row has an m/z.
							if(ServerInfo.isEE || ServerInfo.isTMT)
							{
								if(aTMTScanProfileNoList.contains(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString()))
									{
									profileInvolvedInQuantitation(aAddVector, false);
									
									}
							}
						
					}
					
					itsTableModel.fireTableDataChanged();
					
					if(itsTableModel.getRowCount() > 0)
					{
						itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
						itsEditBttn.setEnabled(true);
						itsRemoveToBtn.setEnabled(true);
					}
					else
					{
						itsProfileCountLbl.setText(" ");
						itsEditBttn.setEnabled(false);
						itsRemoveToBtn.setEnabled(false);
					}
					
					if(aIsErrorInLoading)
					{
						ViewLog aVLObj = new ViewLog(itsParentFrame);
						PApplication.itsMessageDoc.clear();
						
						String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_2");
						
						for(String aStr : aNotLoadedList)
						{
							aMsg = aMsg + aStr + "\n";
						}
						
						PApplication.itsMessageDoc.insertNormalMsg(aMsg);
						aProgDlg.dispose();
						aVLObj.showLog(false);
					}
					
					// Lists every blank m/z row in the log view, then clears the list so the next
					// add starts empty.
					if(!itsNoMZProfiles.isEmpty())
					{
						ViewLog aVLObj = new ViewLog(itsParentFrame);
						PApplication.itsMessageDoc.clear();
						
						String aMsg = MSGBundle.getValue("PLEASE_PROVIDE_MZ_VALUES") + "\n\n";
						Iterator aIt = itsNoMZProfiles.iterator();
						
						while(aIt.hasNext())
						{
							Vector aVector = (Vector)aIt.next();
							aMsg = aMsg + aVector.get(0).toString() + "\n";
						}
						
						PApplication.itsMessageDoc.insertNormalMsg(aMsg);
						aProgDlg.dispose();
						aVLObj.showLog(false);
						
						itsNoMZProfiles.clear();
					}
					
					// Profiles linked to quantitation nodes are reported, then taken out of the
					// table and the map, and the table is rebuilt from the remaining rows.
					if((ServerInfo.isEE || ServerInfo.isTMT) && !itsQuantitationRelatedProfileVector.isEmpty()){
					ViewLog aVLObj = new ViewLog(itsParentFrame);					
					PApplication.itsMessageDoc.clear();
				 
					String aMsg = MSGBundle.getValue("GALMETIA_SEARCH_COND_1_FOR_HTP")+ "\n";
                
					int i=0;
                // The related node names are joined across all reported profiles, and a name
                // already in the text is not repeated.
                String aTempStr = "";
					
					for(Iterator aIt = itsQuantitationRelatedProfileVector.iterator();aIt.hasNext();){
						
						Vector aVector = (Vector)aIt.next();
						
						aMsg = aMsg + " " + aVector.get(0).toString()
						
						+ "\n";
                        
                        // Uses the same index as the profile in
                        // itsQuantitationRelatedProfileVector, so the two lists must stay aligned.
                        List aTemp = (List) itsAssociatedQuantitationNodeList.get(i);
                        
                        for(int j=0; j < aTemp.size(); j++){
                        	
                        	int aPrfileNo = (Integer) aTemp.get(j);
							
							if(aTempStr.isEmpty()){
                                	
								aTempStr = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileName(aPrfileNo);
                                	
							}else{
								
								String aNewName = ((MSProfileModule)itsParentFrame.getProfileManager().getProfileModule()).getProfileName(aPrfileNo);
									
								if(!aTempStr.contains(aNewName)){
                                		
									aTempStr = aTempStr + ", " + aNewName;
                                }
                                
							}
							
                        }
                            
						
						i++;
						
                    }
					
					aMsg = aMsg + MSGBundle.getValue("GALMETIA_SEARCH_COND_2_FOR_HTP");
				
					aMsg = aMsg + "\n " + aTempStr ;

					PApplication.itsMessageDoc.insertNormalMsg(aMsg);
                        
					Vector aDataVector = new  Vector();
                        
					for(int aI=0; aI < itsTableModel.getDataVector().size(); aI++ ){
                            
						Vector aRowVector = ((Vector)itsTableModel.getDataVector().get(aI));
							
						String aProfileNo = (String)aRowVector.get(HIDDEN_COL_PROFILE_NO) ;
								
						// The table stores profile numbers as strings, while the delete list holds
						// Integers, so the value is wrapped before the lookup.
						if(itsProfileToBeDeleted.contains(new Integer(aProfileNo))){
                               	
							//Remove from Map
							itsProfileDataMap.remove(aProfileNo);
                         
                        }else {
                        	
							aDataVector.add(aRowVector);
                            
						}
							
					}
						
						
						// If nothing is left, the table is cleared and the combos are rebuilt. The
						// shared lists are cleared before the early return.
						if(itsProfileDataMap.size() == 0){
							
							itsTableModel.getDataVector().removeAllElements();
                            itsTableModel.fireTableDataChanged();
                            
							repopulateParentComboBox();
							itsProfileCountLbl.setText(" ");
                            itsEditBttn.setEnabled(false);
                            itsRemoveToBtn.setEnabled(false);
                            aProgDlg.dispose();
                            aVLObj.showLog(false);
                            PApplication.itsMessageDoc.clear();
                            itsQuantitationRelatedProfileVector.removeAllElements();
                            itsAssociatedQuantitationNodeList.clear();
                            return;
                            
                        }
                         
                        repopulateParentComboBox();
                         
						itsTableModel.getDataVector().removeAllElements();
						itsTableModel.setDataVector(aDataVector);
						itsTableModel.fireTableDataChanged();
                         
						
						
						if(itsTableModel.getRowCount() > 0)
						{
							itsProfileCountLbl.setText(itsTableModel.getRowCount() + MenuBundle.getValue("ADDED"));
							itsEditBttn.setEnabled(true);
							itsRemoveToBtn.setEnabled(true);
							
							if(!itsParentFrame.getApp().isActivated()){
								
								itsEditBttn.setEnabled(false);
									
							}
								
								
						}
						
						aProgDlg.dispose();
						aVLObj.showLog(false);
						PApplication.itsMessageDoc.clear();
						itsQuantitationRelatedProfileVector.removeAllElements();
						itsAssociatedQuantitationNodeList.clear();
					}
					
					// For a single child, the combo is rebuilt without the added scan.
					if(itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1)
					{
						String aProfileNo = (String)aAddVector.lastElement();
						repopulateChildComboBox("" + aProfileNo, (String)itsParentProfileNoIndex.get(itsSelectProfileCmb.getSelectedItem()),false);
					}
					
					// Only the prompt and "all" remain, so the parent has no scans left and is
					// taken off the parent combo.
					if(itsChildProfileCmb.getItemCount() == 2)
					{
						itsChildProfileCmb.removeAllItems();
						itsChildProfileCmb.setEnabled(false);
						itsChildProfileMSLevelVector.clear();
						itsMSLevelCombo.setEnabled(false);
						itsSelectProfileCmb.removeItemAt(itsSelectProfileCmb.getSelectedIndex());
						itsSelectProfileCmb.setSelectedIndex(0);
						repopulateParentComboBox();
					}
					
					// Selection moves to the prompt first so that removing the selected item does
					// not move the selection onto a real profile.
					if(!itsChildProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() > 1)
					{
						int aSelIndex = itsSelectProfileCmb.getSelectedIndex();
						itsSelectProfileCmb.setSelectedIndex(0);
						itsSelectProfileCmb.removeItemAt(aSelIndex);
						
						if(itsSelectProfileCmb.getItemCount() == 2)
						{
							itsSelectProfileCmb.removeAllItems();
							itsSelectProfileCmb.setEnabled(false);
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				// The dialog is disposed on every path, including after an exception.
				aProgDlg.setProgressBarMaxValue(aProgDlg.getProgressBarMaxValue() + 1);
				aProgDlg.dispose();
				itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			}
			
			// Records a row whose profile is linked to quantitation nodes. When only one entry is
			// added and it has no links, the whole pending vector is cleared, but the parallel
			// node list is left as it is.
			private void profileInvolvedInQuantitation(Vector theSubVector, boolean theIsAddAllProfile) {
				
				int aProfileNo = Utility.getIntFromString(theSubVector.get(HIDDEN_COL_PROFILE_NO).toString());
				itsQuantitationNodesList =((MSProfileModule) itsParentFrame.getProfileManager().getProfileModule()).getQuantitationRelatedNodeNoList(aProfileNo);
				if(theIsAddAllProfile){
				if(!itsQuantitationNodesList.isEmpty()){
						itsProfileToBeDeleted.add(aProfileNo);
							itsQuantitationRelatedProfileVector.add(theSubVector);
							itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
								
							}
						
			}
				else{
				if(!itsQuantitationNodesList.isEmpty()){
					itsProfileToBeDeleted.add(aProfileNo);
					System.out.println("11111 aProfileNo  " + aProfileNo);
					itsQuantitationRelatedProfileVector.add(theSubVector);
					itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
						
					}
					else{
						
						itsQuantitationRelatedProfileVector.removeAllElements();
						}
					
				}		
			}
		};
		
		aThread.start();
		// Blocks until the worker disposes the dialog, so the combo updates below run after the
		// add.
		aProgDlg.showDlg();
		
		// Editing is disabled while the application is not activated
		
		if(!itsParentFrame.getApp().isActivated())
		{
			itsEditBttn.setEnabled(false);
		}
		
		// LC/MS search resets the MS-level combo to index 2 and refills the child combo for that
		// level. The other path resets it to index 0 and rebuilds the combos.
		if(isForLCMSHTPSearch){
			itsMSLevelCombo.setSelectedIndex(2);
			repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
		}
		else{
			itsMSLevelCombo.setSelectedIndex(0);
			createandUpdateCombobox();
		}
	}
	



}
