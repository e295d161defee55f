package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.ProfileData;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import java.math.BigDecimal;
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

public class GPQCSearch_HTPDialog extends PAbstractDlg
{

	private PDefaultTableModel itsTableModel;

	// hidden table column holding the minimum m/z of the profile
	private static int HIDDEN_COL_MIN_MZ_OF_PROFILE = 7;

	private static int HIDDEN_COL_PROFILE_NO = 8;

	private boolean isToDisplayLastSearch = false;

	private DoubleField itsPrecursorIonMZ;

	private PComboBox itsChargedStateCmb;

	private FloatField itsParentIonError;

	private FloatField itsPeaksErrorTol;

	private JLabel itsProfileCountLbl = new JLabel(" ");

	private JButton itsEditBttn;

	private JButton itsRemoveToBtn;

	private Vector itsNoMZProfiles = new Vector();

	private Vector itsNoRTProfilesVector = new Vector();

	private HashMap itsProfileDataMap;

	private PComboBox itsSelectProfileCmb;

	private Map itsParentProfileNoIndex = null;

	private List itsProfileDetailsList = null;

	private PComboBox itsChildProfileCmb;

	private Map itsChildProfileNo_IndexMap;

	private Vector itsChildProfileMSLevelVector;

	private Map itsProfileNameDataMap;

	private Set itsInvalidPIMZProfileNameSet = new TreeSet();

	private Set itsInvalidPIMZProfileNoSet = new TreeSet();

	JRadioButton itsDaRbt = null;

	JRadioButton itsmDaRbt = null;

	JRadioButton itsPpmRbt = null;

	JRadioButton itsPeakErrorDaRbt = null;

	JRadioButton itsPeakErrormDaRbt = null;

	JRadioButton itsPeakErrorPpmRbt = null;

	private PComboBox itsMSLevelCombo;

	private boolean isForLCMSHTPSearch;

	private Vector itsQuantitationRelatedProfileVector = new Vector();

	private List itsQuantitationNodesList = new ArrayList();

	private List itsAssociatedQuantitationNodeList = new ArrayList();

	private List itsProfileToBeDeleted = new ArrayList();



	/**
	 * This method is used for adding the selected Profile/Scans in the JTable.
	 */

	private void addProfilesScans()
	{
		if (itsProfileDataMap == null)
		{
			itsProfileDataMap = new HashMap();
		}
		final List aNotLoadedList = new ArrayList();

		Utility.getDecimalFormatInstance("#0.0##");

		List aTMTScanProfileNoList = ManagerFactory.getGalmetiaQuantitationManager().getAllScanProfileNo();

		// The +1 tests whether one more profile would still fit under the search limit before any
		// work starts. The bulk loops repeat the check for every profile.
		if (!isValidProfilePeptideCountForSearch(itsProfileDataMap.size()+1,false))
		{
			return;
		}

		// isFlag is true when a single profile is chosen rather than the "all" entry at index 1.
		// Only a single profile uses the typed precursor m/z, charge and tolerances; bulk adds
		// take each profile's stored defaults.
		final boolean isFlag = !itsChildProfileCmb
		.isEnabled() && itsSelectProfileCmb.getSelectedIndex() != 1
		|| itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() != 1;

		// Index 0 of both combos is a prompt entry, so selecting it means nothing was chosen.
		if (itsSelectProfileCmb.getSelectedIndex() == 0
				|| itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() == 0)
		{
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("SELECT_PROFILE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (itsMSLevelCombo.isEnabled() && (!itsChildProfileCmb.isEnabled()))
		{
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
					.getValue("SELECT_PROFILE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (isFlag && itsPrecursorIonMZ.getText().equals(""))
		{
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("SELECT_MZ_VALUE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (isFlag && itsChargedStateCmb.getSelectedItem() == null)
		{
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("SELECT_CHARGE_STATE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (isFlag && itsChargedStateCmb.getSelectedItem().toString().equals(""))
		{
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("SELECT_CHARGE_STATE"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}

		/*
		 * ProgressBar added to display the progress while loading
		 * Profiles/Scans in the JTable
		 */
		final int aDoNothingOnCloseOption = 0;
		final DownLoadPrgDlg aProgDlg = new DownLoadPrgDlg(itsParentFrame,MSGBundle.getValue("ADDING_PROFILES/SCANS_TITLE_STATUS"),aDoNothingOnCloseOption);
		aProgDlg.setModal(true);
		aProgDlg.getStopOrCloseButton().setEnabled(false);
		aProgDlg.setMessage(MSGBundle.getValue("ADDING_PROFILES/SCANS"));

		itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("ADDING_PROFILES/SCANS_TITLE_STATUS"));


		final Thread aThread = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// An unparsable or non-positive charge falls back to 1. For example, an empty
					// item or "0" both become 1.
					int aSelChargeState = 0;
					try
					{
						aSelChargeState = Integer.parseInt(itsChargedStateCmb
								.getSelectedItem()
								.toString());
					}
					catch(Exception ae){}
					if(aSelChargeState <1)
					{
						aSelChargeState =1;
					}
					PeptideParameter aTempPepParam = null;
					boolean aIsToProceedforPepParam = true;
					if(itsSelectProfileCmb.isEnabled() && itsSelectProfileCmb.getSelectedIndex() > 1)
					{
						aIsToProceedforPepParam = true;
						if(itsChildProfileCmb.isEnabled() && itsChildProfileCmb.getSelectedIndex() > 1)
						{
							aIsToProceedforPepParam = true;
						}
						else if(itsChildProfileCmb.getSelectedIndex()==1)
						{
							aIsToProceedforPepParam = false;
						}
					}
					else
					{
						aIsToProceedforPepParam = false;
					}

					StandardSearchParameters aParam = new StandardSearchParameters();
					if (isFlag)
					{
						aParam
						.setParentIon(itsPrecursorIonMZ.getValue());
						if(itsChildProfileCmb.getSelectedItem() != null && itsSelectProfileCmb.getSelectedItem() != null)
						{
							final int aSubProfileNo = ManagerFactory
							.getProfileManager().getProfileNo(
									itsChildProfileCmb.getSelectedItem().toString(),
									itsSelectProfileCmb.getSelectedItem().toString());
							DefaultParameter aParam1 = (ManagerFactory
									.getProfileManager())
									.getDefaultParameters(aSubProfileNo);
							if(aParam1.getRetentionTime() != null && !aParam1.getRetentionTime().isEmpty())
							{
								aParam
								.setRetentionTimeVal(Double
										.parseDouble(aParam1
												.getRetentionTime()));
							}
							else
							{
								aParam.setRetentionTimeVal(0);
							}
						}
						else
						{
							aParam.setRetentionTimeVal(0);
						}

						if(itsDaRbt.isSelected())
						{
							aParam.setErrorTolUnit(1);
						}
						else if (itsmDaRbt.isSelected())
						{
							aParam.setErrorTolUnit(2);
						}
						else if (itsPpmRbt.isSelected())
						{
							aParam.setErrorTolUnit(3);
						}

						if(itsPeakErrorDaRbt.isSelected())
						{
							aParam.setPeak_Error_Tol_Unit(1);
						}
						else if (itsPeakErrormDaRbt.isSelected())
						{
							aParam.setPeak_Error_Tol_Unit(2);
						}
						else if (itsPeakErrorPpmRbt.isSelected())
						{
							aParam.setPeak_Error_Tol_Unit(3);
						}
						// In ppm (unit 3) the entered tolerance is stored as is. Da and mDa values
						// go through Utility.getCalculated_ParentIonErrorForUnit with the
						// precursor m/z, so every stored tolerance is expressed relative to that
						// m/z.
						if(aParam.getErrorTolUnit() == 3)
						{
							aParam.setParentIonError(itsParentIonError.getValue());
						}
						else
						{
							aParam.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZ.getValue(),itsParentIonError.getValue(),aParam.getErrorTolUnit()));
						}

						if(aParam.getPeak_Error_Tol_Unit() == 3)
						{
							aParam.setPeakTolerance(itsPeaksErrorTol.getValue());
						}
						else
						{
							aParam.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(itsPrecursorIonMZ.getValue(),itsPeaksErrorTol.getValue(),aParam.getPeak_Error_Tol_Unit()));
						}


						aParam
						.setSelectedChargedItem(aSelChargeState + "");
					}

					final Vector aAddVector = new Vector();

					DefaultParameter aParam1 = null;
					boolean aIsErrorInLoading = false;

					if (itsChildProfileCmb.isEnabled())
					{
						if (itsChildProfileCmb.getSelectedIndex() == 1)
						{
							aProgDlg.setProgressBarMaxValue(itsChildProfileCmb
									.getItemCount());
							final int noOfRec = 500;
							int n = 0;
							for (int i = 2; i < itsChildProfileCmb
									.getItemCount(); i++)
							{
								// stop once the maximum profile count is reached
								if(!isValidProfilePeptideCountForSearch(itsProfileDataMap.size()+1,false))
								{
									aProgDlg.dispose();
									break;
								}
								final int aSubProfileNo = ManagerFactory
								.getProfileManager().getProfileNo(itsChildProfileCmb.getItemAt(i).toString(), itsSelectProfileCmb.getSelectedItem().toString());

								// Profiles already in itsProfileDataMap are skipped, so each
								// profile number appears in the table at most once. The key is the
								// profile number as a String.
								if (itsProfileDataMap
										.containsKey(aSubProfileNo + ""))
								{
									continue;
								}

								final Vector aSubVector = new Vector();
								String aProfileName = "";
								if (isForLCMSHTPSearch)
								{
									final int parentProNo = ManagerFactory
									.getProfileManager()
									.getParentProfileNo(
											aSubProfileNo);
									aProfileName = ManagerFactory
									.getProfileManager()
									.getProfileName(
											parentProNo);

									aProfileName = aProfileName + " ("
									+ itsSelectProfileCmb
									.getSelectedItem()
									.toString()
									+ ")";

								}
								else
								{
									aProfileName = itsChildProfileCmb.getItemAt(i).toString()+ " ("
									+ itsSelectProfileCmb.getSelectedItem().toString()
									+ ")";
								}
								aSubVector.add(aProfileName);

								aParam1 = (ManagerFactory
								.getProfileManager())
								.getDefaultParameters(aSubProfileNo);
								final StandardSearchParameters aTempParam = new StandardSearchParameters();
								if (aParam1 != null)
								{
									final double aTempRT = Utility.getDoubleFromString(aParam1.getRetentionTime());
									if (aTempRT != 0)
									{
										aSubVector
										.add(BigDecimal.valueOf(aTempRT)+"");
									}
									else
									{
										aSubVector.add("");
									}
									final int aSpecID = aParam1.getSpectrumId();
									if (aSpecID > 0)
									{
										aSubVector
										.add(aParam1.getSpectrumId()+"");
									}
									else
									{
										aSubVector.add("");
									}
									final int aMSLevel = aParam1.getMSLevel();
									if (aMSLevel > 0)
									{
										aSubVector
										.add(aParam1.getMSLevel()+"");
									}
									else
									{
										aSubVector.add("");
									}
									final double aMZ = aParam1.getPrecursorMbyZ();
									// Precursor values below 160 are treated as missing, and the
									// cell is left empty so that the row goes to the no-m/z list.
									if (aMZ >= 160)
									{
										aSubVector
										.add(aParam1.getPrecursorMbyZ()+"");
									}
									else
									{
										aSubVector
										.add("");
									}

									// A charge of 1 is used only when there is neither a selected
									// charge nor a charge list. A stored charge of 0 with a
									// non-empty charge list is written unchanged.
									if (aParam1.getSelChargeState() <= 0
											&& (aParam1.getChargeList() == null || aParam1
													.getChargeList().size() == 0))
									{
										aSubVector.add("1");

										aTempParam
										.setSelectedChargedItem("1");
									}
									else
									{
										aSubVector
										.add(aParam1.getSelChargeState()+"");
										aTempParam
										.setSelectedChargedItem(aParam1
												.getSelChargeState()+"");
									}
									aTempParam.setParentIon(aParam1
											.getPrecursorMbyZ());
									if(aParam1.getRetentionTime() != null && !aParam1.getRetentionTime().isEmpty())
									{
										aTempParam
										.setRetentionTimeVal(Double
												.parseDouble(aParam1
														.getRetentionTime()));
									}
									else
									{
										aTempParam.setRetentionTimeVal(0);
									}

									if(itsDaRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(1);
									}
									else if (itsmDaRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(2);
									}
									else if (itsPpmRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(3);
									}

									if(itsPeakErrorDaRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(1);
									}
									else if (itsPeakErrormDaRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(2);
									}
									else if (itsPeakErrorPpmRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(3);
									}

									if(aTempParam.getErrorTolUnit() == 3)
									{
										aTempParam.setParentIonError(itsParentIonError.getValue());
									}
									else
									{
										aTempParam.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),itsParentIonError.getValue(),aTempParam.getErrorTolUnit()));
									}

									if(aTempParam.getPeak_Error_Tol_Unit() == 3)
									{
										aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
									}
									else
									{
										aTempParam.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),itsPeaksErrorTol.getValue(),aTempParam.getPeak_Error_Tol_Unit()));
									}
								}
								else
								{
									aSubVector
									.add("");
									aSubVector
									.add("");
									aSubVector
									.add("");
									aSubVector
									.add("");
									aSubVector.add("1");

									aTempParam
									.setSelectedChargedItem("1");
								}

								if (isForLCMSHTPSearch)
								{

									DefaultParameter defParamObj = ManagerFactory
									.getProfileManager().getDefaultParameters(
											aSubProfileNo);
									// The ion type is cut to the text between the bracket markers,
									// for example "[M+Na]+" gives "M+Na". The leading M+ or M- is
									// then dropped, and a trailing -H2O is remembered separately.
									String adductName = defParamObj.getCEFMSMSIonType();
									if (!adductName.isEmpty())
									{
										adductName = adductName
										.substring(adductName
												.indexOf(MenuBundle
														.getValue("OPENING_BRKT")) + 1,
														adductName.indexOf(MenuBundle
																.getValue("CLOSING_BRKT")));

										String tempAdduct = adductName;
										if (adductName.indexOf("M+") != -1)
										{
											tempAdduct = adductName.substring(adductName
													.indexOf("M+") + 2);
										} else if (adductName.indexOf("M-") != -1)
										{
											tempAdduct = adductName.substring(adductName
													.indexOf("M-") + 2);
										}
										boolean isContainH2O = false;
										if (tempAdduct.contains("-H2O"))
										{
											tempAdduct = tempAdduct.substring(0, tempAdduct
													.indexOf("-H2O"));
											isContainH2O = true;
										}
										int adductType = Utility.getAdductType(tempAdduct);
										// Adduct type 10 is the user-defined case, marked by the
										// existing comment. Its string is respaced around the
										// first + or - into the form that
										// getUserDefFormattedAdductString receives. A bare name
										// gets " + 0H".
										if ((int) 10 == adductType)// UserDef
										{
											if (tempAdduct.contains("+"))
												tempAdduct = tempAdduct.substring(0,
														tempAdduct.indexOf("+"))
														+ " + "
														+ tempAdduct.substring(tempAdduct
																.indexOf("+") + 1, tempAdduct
																.length());
											else if (tempAdduct.contains("-"))
												tempAdduct = tempAdduct.substring(0,
														tempAdduct.indexOf("-"))
														+ " - "
														+ tempAdduct.substring(tempAdduct
																.indexOf("-") + 1, tempAdduct
																.length());
											else
												tempAdduct = tempAdduct + " + " + "0H";

											tempAdduct = Utility
											.getUserDefFormattedAdductString(tempAdduct);

											UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
													tempAdduct);

											if (isContainH2O)
											{
												tempAdduct = tempAdduct + "-H2O";
												aUserDefAdductCombinationData
												.setIsWithWaterLoss(true);
											}

											aTempParam
											.setUserDefAdductCombination(aUserDefAdductCombinationData);
											aTempParam.setIonSpecies(tempAdduct);
											aTempParam
											.setSelectedAdduct(aUserDefAdductCombinationData
													.toString());
											aTempParam
											.setSelectedChargedItem(String
													.valueOf(aUserDefAdductCombinationData
															.getUserDefAdductCombinationChargeState()));

										} else
										{
											if (tempAdduct.equalsIgnoreCase("HCOO"))
											{
												tempAdduct = "Formate";
											}
											if (isContainH2O)
											{
												tempAdduct = tempAdduct + "-H2O";
											}
											aTempParam.setIonSpecies(tempAdduct);
											aTempParam.setSelectedAdduct(tempAdduct);
											// Any non-user-defined adduct containing "Mg" is
											// forced to charge 2. All others keep the profile's
											// stored charge.
											if (tempAdduct.contains("Mg"))
											{
												aTempParam.setSelectedChargedItem("2");
											} else
											{
												aTempParam
												.setSelectedChargedItem(String
														.valueOf(defParamObj
																.getSelChargeState()));
											}
										}
									}
									aSubVector.add(adductName);
								}

								if (isToDisplayLastSearch)
								{
									aSubVector
									.add((ManagerFactory
											.getProfileManager())
											.getResultsSearchType_Tag(aSubProfileNo)+"");
								}


								aSubVector
								.add((ManagerFactory
										.getProfileManager())
										.getMinMZFromProfileInfo(aSubProfileNo)+"");

								aSubVector.add(aSubProfileNo+"");

								// A row goes into the table only when its m/z cell (index 4) is
								// non-empty. Otherwise it is parked in itsNoMZProfiles and listed
								// to the user afterwards. Index 4 follows from the add order: name
								// 0, retention time 1, spectrum id 2, MS level 3, m/z 4, charge 5.
								if(aSubVector.get(4).toString().trim().length() > 0)
								{
									// The indices used here stay aligned with the hidden columns
									// only when the LC-MS adduct cell is absent and
									// isToDisplayLastSearch is false. In that case min m/z lands
									// at 6 and the profile number at 7. Each extra cell shifts
									// both columns right by one. Parsing the charge cell can
									// throw, and the outer catch then ends the whole load.
									if(!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(4).toString()),Integer.parseInt(aSubVector.get(5).toString()),Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
									{
										itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString().trim());
										itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
									}

									aProgDlg.increasePRogressBarValue();
									itsProfileDataMap
									.put(aSubVector.lastElement(),
											aTempParam);
									aAddVector.add(aSubVector);

									// the item is removed, so the same index is visited again
									int indexToBeDeleted = i--;
									itsChildProfileCmb
									.removeItemAt(indexToBeDeleted);
									itsChildProfileMSLevelVector
									.remove(indexToBeDeleted);

									itsChildProfileNo_IndexMap.remove(aSubVector
											.lastElement());
								}

								else
								{
									itsNoMZProfiles.add(aSubVector);

								}

								if(ServerInfo.isEE || ServerInfo.isTMT)
								{
									if(aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()))
									{
										profileInvolvedInQuantitation(aSubVector,false);
									}
									if(aSubVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aSubVector) && !itsNoMZProfiles.contains(aSubVector))
									{
										itsNoRTProfilesVector.add(aSubVector);
									}
								}
							}

							// This counter sits outside the for loop, so it advances once per bulk
							// add rather than once per profile.
							if (++n == noOfRec)
							{
								Utility.getGC();
								n = 0;
							}

						}
						else // a single child profile is selected
						{
							aProgDlg.setProgressBarMaxValue(2);
							int aSubProfileNo = ManagerFactory
							.getProfileManager()
							.getProfileNo(
									itsChildProfileCmb
									.getSelectedItem()
									.toString(),
									itsSelectProfileCmb
									.getSelectedItem()
									.toString());
							if (isForLCMSHTPSearch)
							{
								final int aParentProfileNo = ManagerFactory
								.getProfileManager()
								.getParentProfileNo(
										aSubProfileNo);
								final String aParentProfileName = ManagerFactory
								.getProfileManager()
								.getProfileName(
										aParentProfileNo);
								aAddVector
								.add(aParentProfileName
										+ " ("
										+ itsSelectProfileCmb
										.getSelectedItem()
										.toString()
										+ ")");
							}
							else
							{
								aAddVector
								.add(itsChildProfileCmb
										.getSelectedItem()
										.toString()
										+ " ("
										+ itsSelectProfileCmb
										.getSelectedItem()
										.toString()
										+ ")");
							}
							if (itsProfileDataMap
									.containsKey(aSubProfileNo + ""))
							{
								aProgDlg.dispose();
								JOptionPane.showMessageDialog(itsParentFrame,
										MSGBundle.getValue("PROFILE_SELECTED"),
										PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
								return;
							}

							aParam1 = (ManagerFactory
									.getProfileManager())
									.getDefaultParameters(aSubProfileNo);
						}
					}
					else
					{
						if (itsSelectProfileCmb.getSelectedIndex() == 1)  // every profile in the list is added
						{
							aProgDlg.setProgressBarMaxValue(itsProfileDetailsList.size());
							final int noOfRec = 500;
							int n = 0;
							for (int i = 0; i < itsProfileDetailsList.size(); i++)
							{

								// stop once the maximum profile count is reached
								if(!isValidProfilePeptideCountForSearch(itsProfileDataMap.size()+1,false))
								{
									aProgDlg.dispose();
									break;
								}

								ProfileData profileDataObj = (ProfileData) itsProfileDetailsList.get(i);
								int aProfileNo = profileDataObj.getProfileNo();

								String profileName = "";
								if (isForLCMSHTPSearch)
								{
									int parentProNo = ManagerFactory
									.getProfileManager()
									.getParentProfileNo(
											aProfileNo);
									profileName = ManagerFactory
									.getProfileManager()
									.getProfileName(
											parentProNo);
								}
								else
								{
									profileName = profileDataObj
									.getProfileName();
								}
								if (profileDataObj.getParentName() != null
										&& profileDataObj.getParentName().length() > 0)
								{
									profileName = profileName
									+ " ("
									+ profileDataObj
									.getParentName()
									+ ")";
								}

								if (itsProfileDataMap
										.containsKey(aProfileNo + ""))
								{
									continue;
								}

								final Vector aSubVector = new Vector();
								aSubVector.add(profileName);
								int subProNo = aProfileNo;
								aParam1 = ManagerFactory
								.getProfileManager()
								.getDefaultParameters(
										subProNo);
								StandardSearchParameters aTempParam = new StandardSearchParameters();
								if (aParam1 != null)
								{

									final double aTempRT = Utility.getDoubleFromString(aParam1.getRetentionTime());
									if (aTempRT != 0)
									{
										aSubVector.add(BigDecimal.valueOf(aTempRT)+"");
									}
									else
									{
										aSubVector.add("");
									}

									int aSpecID = aParam1.getSpectrumId();
									if (aSpecID > 0)
									{
										aSubVector
										.add(aParam1.getSpectrumId()+"");
									}
									else
									{
										aSubVector.add("");
									}

									final int aMSLevel = aParam1.getMSLevel();
									if (aMSLevel > 0)
									{
										aSubVector
										.add(aParam1.getMSLevel()+"");
									}
									else
									{
										aSubVector.add("");
									}

									final double aMZ = aParam1.getPrecursorMbyZ();
									if (aMZ >= 160)
									{
										aSubVector
										.add(aParam1.getPrecursorMbyZ()+"");
									}
									else
									{
										aSubVector.add("");
									}

									if (aParam1.getSelChargeState() <= 0
											&& (aParam1.getChargeList() == null || aParam1
													.getChargeList().size() == 0))
									{
										aSubVector.add("1");

										aTempParam
										.setSelectedChargedItem("1");
									}
									else
									{
										aSubVector
										.add(aParam1.getSelChargeState()+"");
										aTempParam
										.setSelectedChargedItem(aParam1
												.getSelChargeState()+"");
									}
									aTempParam.setParentIon(aParam1
											.getPrecursorMbyZ());
									if(aParam1.getRetentionTime() != null && !aParam1.getRetentionTime().isEmpty())
									{
										aTempParam
										.setRetentionTimeVal(Double
												.parseDouble(aParam1
														.getRetentionTime()));
									}
									else
									{
										aTempParam.setRetentionTimeVal(0);
									}

									if(itsDaRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(1);
									}
									else if (itsmDaRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(2);
									}
									else if (itsPpmRbt.isSelected())
									{
										aTempParam.setErrorTolUnit(3);
									}

									if(itsPeakErrorDaRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(1);
									}
									else if (itsPeakErrormDaRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(2);
									}
									else if (itsPeakErrorPpmRbt.isSelected())
									{
										aTempParam.setPeak_Error_Tol_Unit(3);
									}

									if(aTempParam.getErrorTolUnit() == 3)
									{
										aTempParam.setParentIonError(itsParentIonError.getValue());
									}
									else
									{
										aTempParam.setParentIonError((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),itsParentIonError.getValue(),aTempParam.getErrorTolUnit()));
									}

									if(aTempParam.getPeak_Error_Tol_Unit() == 3)
									{
										aTempParam.setPeakTolerance(itsPeaksErrorTol.getValue());
									}
									else
									{
										aTempParam.setPeakTolerance((float)Utility.getCalculated_ParentIonErrorForUnit(aParam1.getPrecursorMbyZ(),itsPeaksErrorTol.getValue(),aTempParam.getPeak_Error_Tol_Unit()));
									}

								}
								else
								{
									aSubVector.add("");
									aSubVector.add("");
									aSubVector.add("");
									aSubVector.add("");
									aSubVector.add("1");

									aTempParam.setSelectedChargedItem("1");

								}

								if (isForLCMSHTPSearch)
								{

									DefaultParameter defParamObj = ManagerFactory
									.getProfileManager().getDefaultParameters(
											subProNo);

									String adductName = defParamObj.getCEFMSMSIonType();
									if (!adductName.isEmpty())
									{
										adductName = adductName
										.substring(adductName
												.indexOf(MenuBundle
														.getValue("OPENING_BRKT")) + 1,
														adductName.indexOf(MenuBundle
																.getValue("CLOSING_BRKT")));

										String tempAdduct = adductName;
										if (adductName.indexOf("M+") != -1)
										{
											tempAdduct = adductName.substring(adductName
													.indexOf("M+") + 2);
										} else if (adductName.indexOf("M-") != -1)
										{
											tempAdduct = adductName.substring(adductName
													.indexOf("M-") + 2);
										}
										boolean isContainH2O = false;
										if (tempAdduct.contains("-H2O"))
										{
											tempAdduct = tempAdduct.substring(0, tempAdduct
													.indexOf("-H2O"));
											isContainH2O = true;
										}
										int adductType = Utility.getAdductType(tempAdduct);
										if ((int) 10 == adductType)// UserDef
										{
											if (tempAdduct.contains("+"))
												tempAdduct = tempAdduct.substring(0,
														tempAdduct.indexOf("+"))
														+ " + "
														+ tempAdduct.substring(tempAdduct
																.indexOf("+") + 1, tempAdduct
																.length());
											else if (tempAdduct.contains("-"))
												tempAdduct = tempAdduct.substring(0,
														tempAdduct.indexOf("-"))
														+ " - "
														+ tempAdduct.substring(tempAdduct
																.indexOf("-") + 1, tempAdduct
																.length());
											else
												tempAdduct = tempAdduct + " + " + "0H";

											tempAdduct = Utility
											.getUserDefFormattedAdductString(tempAdduct);

											UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
													tempAdduct);

											if (isContainH2O)
											{
												tempAdduct = tempAdduct + "-H2O";
												aUserDefAdductCombinationData
												.setIsWithWaterLoss(true);
											}

											aTempParam
											.setUserDefAdductCombination(aUserDefAdductCombinationData);
											aTempParam.setIonSpecies(tempAdduct);
											aTempParam
											.setSelectedAdduct(aUserDefAdductCombinationData
													.toString());
											aTempParam
											.setSelectedChargedItem(String
													.valueOf(aUserDefAdductCombinationData
															.getUserDefAdductCombinationChargeState()));

										} else
										{
											if (tempAdduct.equalsIgnoreCase("HCOO"))
											{
												tempAdduct = "Formate";
											}
											if (isContainH2O)
											{
												tempAdduct = tempAdduct + "-H2O";
											}
											aTempParam.setIonSpecies(tempAdduct);
											aTempParam.setSelectedAdduct(tempAdduct);
											if (tempAdduct.contains("Mg"))
											{
												aTempParam.setSelectedChargedItem("2");
											} else
											{
												aTempParam
												.setSelectedChargedItem(String
														.valueOf(defParamObj
																.getSelChargeState()));
											}
										}
									}
									aSubVector.add(adductName);

								}
								if (isToDisplayLastSearch)
								{
									aSubVector
									.add((ManagerFactory
											.getProfileManager())
											.getResultsSearchType_Tag(subProNo)+"");
								}

								aSubVector
								.add((ManagerFactory
										.getProfileManager())
										.getMinMZFromProfileInfo(subProNo)+"");

								aSubVector.add(subProNo + "");
								if(aSubVector.get(4).toString().trim().length() > 0)
								{
									if(!isValidDeconvolutedMZ(Float.parseFloat(aSubVector.get(4).toString()),Integer.parseInt(aSubVector.get(5).toString()),Integer.parseInt(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aSubVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
									{
										itsInvalidPIMZProfileNameSet.add(aSubVector.firstElement().toString().trim());
										itsInvalidPIMZProfileNoSet.add(aSubVector.lastElement().toString().trim());
									}

									aProgDlg.increasePRogressBarValue();
									aAddVector.add(aSubVector);
									itsProfileDataMap
									.put(aSubVector.lastElement(),
											aTempParam);
									// After a parent-level profile is added, it is removed from
									// its parent's list and from the selector, so it cannot be
									// picked again. If the parent's list ends up empty, the parent
									// entry is dropped as well.
									ArrayList parentProfDataList = (ArrayList) itsProfileNameDataMap
									.get(profileDataObj
											.getParentName());
									parentProfDataList
									.remove(profileDataObj);
									itsSelectProfileCmb
									.removeItem(profileName);
									itsParentProfileNoIndex
									.remove(profileName);
								}
								else
								{
									itsNoMZProfiles.add(aSubVector);

								}

								if(ServerInfo.isEE || ServerInfo.isTMT)
								{
									if(aTMTScanProfileNoList.contains(aSubVector.get(HIDDEN_COL_PROFILE_NO).toString()))
									{
										profileInvolvedInQuantitation(aSubVector,true);
									}
									if(aSubVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aSubVector) && !itsNoMZProfiles.contains(aSubVector))
									{
										itsNoRTProfilesVector.add(aSubVector);
									}
								}

								// This lookup assumes every profile's parent name is a key in
								// itsProfileNameDataMap.
								if (((ArrayList) itsProfileNameDataMap.get(profileDataObj
										.getParentName()))
										.isEmpty())
								{
									itsSelectProfileCmb
									.removeItem(profileDataObj
											.getParentName());
									itsParentProfileNoIndex
									.remove(profileDataObj
											.getParentName());
								}
								if (++n == noOfRec)
								{
									Utility.getGC();
									n = 0;
								}

							}

						}
						else
						{
							aProgDlg.setProgressBarMaxValue(2);
							aAddVector
							.add(itsSelectProfileCmb.getSelectedItem().toString());  // select profile only

							int aSubProfileNo = ManagerFactory
							.getProfileManager().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
							if (itsProfileDataMap
									.containsKey(aSubProfileNo + ""))
							{
								aProgDlg.dispose();
								JOptionPane.showMessageDialog(itsParentFrame,
										MSGBundle.getValue("PROFILE_SELECTED"),
										PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
								return;
							}

							aParam1 = (ManagerFactory
									.getProfileManager())
									.getDefaultParameters(aSubProfileNo);
						}
					}

					// In the single-profile path the name is already in aAddVector. These steps
					// append retention time, spectrum id, MS level, m/z and charge in the same
					// order as bulk rows, so index 4 again holds m/z.
					if (isFlag && !aIsErrorInLoading)
					{
						if (aParam1 != null)
						{

							final double aTempRT = Utility.getDoubleFromString(aParam1.getRetentionTime());
							if (aTempRT != 0)
							{
								aAddVector.add(BigDecimal.valueOf(aTempRT)+"");
							}
							else
							{
								aAddVector.add("");
							}

							final int aSpecID = aParam1.getSpectrumId();
							if (aSpecID > 0)
							{
								aAddVector
								.add(aParam1.getSpectrumId()+"");
							}
							else
							{
								aAddVector.add("");
							}
							final int aMSLevel = aParam1.getMSLevel();
							if (aMSLevel > 0)
							{
								aAddVector
								.add(aParam1.getMSLevel()+"");
							}
							else
							{
								aAddVector.add("");
							}
						}
						else
						{
							aAddVector.add("");
							aAddVector.add("");
							aAddVector.add("");
						}


						// The typed m/z is parsed here, and the value below 160 is again treated
						// as missing.
						float mass = new Float(itsPrecursorIonMZ.getText());
						if (mass >= 160)
						{
							aAddVector.add(itsPrecursorIonMZ.getText());
						}
						else
						{
							aAddVector.add("");
						}

						aAddVector
						.add(aSelChargeState + "");
					}

					if((itsChildProfileCmb.isEnabled()
							&& itsChildProfileCmb.getSelectedIndex() != 1))
					{
						final int aSubProfileNo = ManagerFactory
						.getProfileManager().getProfileNo(itsChildProfileCmb.getSelectedItem().toString(), itsSelectProfileCmb.getSelectedItem().toString());
						if (isForLCMSHTPSearch)
						{

							DefaultParameter defParamObj = ManagerFactory
							.getProfileManager().getDefaultParameters(
									aSubProfileNo);
							String adductName = defParamObj.getCEFMSMSIonType();
							if (!adductName.isEmpty())
							{
								adductName = adductName
								.substring(adductName
										.indexOf(MenuBundle
												.getValue("OPENING_BRKT")) + 1,
												adductName.indexOf(MenuBundle
														.getValue("CLOSING_BRKT")));

								String tempAdduct = adductName;
								if (adductName.indexOf("M+") != -1)
								{
									tempAdduct = adductName.substring(adductName
											.indexOf("M+") + 2);
								} else if (adductName.indexOf("M-") != -1)
								{
									tempAdduct = adductName.substring(adductName
											.indexOf("M-") + 2);
								}
								boolean isContainH2O = false;
								if (tempAdduct.contains("-H2O"))
								{
									tempAdduct = tempAdduct.substring(0, tempAdduct
											.indexOf("-H2O"));
									isContainH2O = true;
								}
								int adductType = Utility.getAdductType(tempAdduct);
								if ((int) 10 == adductType)// UserDef
								{
									if (tempAdduct.contains("+"))
										tempAdduct = tempAdduct.substring(0,
												tempAdduct.indexOf("+"))
												+ " + "
												+ tempAdduct.substring(tempAdduct
														.indexOf("+") + 1, tempAdduct
														.length());
									else if (tempAdduct.contains("-"))
										tempAdduct = tempAdduct.substring(0,
												tempAdduct.indexOf("-"))
												+ " - "
												+ tempAdduct.substring(tempAdduct
														.indexOf("-") + 1, tempAdduct
														.length());
									else
										tempAdduct = tempAdduct + " + " + "0H";

									tempAdduct = Utility
									.getUserDefFormattedAdductString(tempAdduct);

									UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
											tempAdduct);

									if (isContainH2O)
									{
										tempAdduct = tempAdduct + "-H2O";
										aUserDefAdductCombinationData
										.setIsWithWaterLoss(true);
									}

									aParam
									.setUserDefAdductCombination(aUserDefAdductCombinationData);
									aParam.setIonSpecies(tempAdduct);
									aParam
									.setSelectedAdduct(aUserDefAdductCombinationData
											.toString());
									aParam
									.setSelectedChargedItem(String
											.valueOf(aUserDefAdductCombinationData
													.getUserDefAdductCombinationChargeState()));

								} else
								{

									if (tempAdduct.equalsIgnoreCase("HCOO"))
									{
										tempAdduct = "Formate";
									}
									if (isContainH2O)
									{
										tempAdduct = tempAdduct + "-H2O";
									}
									aParam.setIonSpecies(tempAdduct);
									aParam.setSelectedAdduct(tempAdduct);
									if (tempAdduct.contains("Mg"))
									{
										aParam.setSelectedChargedItem("2");
									} else
									{
										aParam
										.setSelectedChargedItem(String
												.valueOf(defParamObj
														.getSelChargeState()));
									}
								}
							}

							aAddVector.add(adductName);
						}
						if (isToDisplayLastSearch)
						{
							aAddVector
							.add((ManagerFactory
									.getProfileManager())
									.getResultsSearchType_Tag(aSubProfileNo)+"");
						}
						aAddVector
						.add((ManagerFactory
								.getProfileManager())
								.getMinMZFromProfileInfo(aSubProfileNo)+"");
						aAddVector.add(aSubProfileNo + "");
					}
					else if (!itsChildProfileCmb
							.isEnabled()
							&& itsSelectProfileCmb
							.getSelectedIndex() != 1)
					{
						final int aSubProfileNo = ManagerFactory
						.getProfileManager().getProfileNo(itsSelectProfileCmb.getSelectedItem().toString(), null);
						if (isForLCMSHTPSearch)
						{
							DefaultParameter defParamObj = ManagerFactory
							.getProfileManager().getDefaultParameters(
									aSubProfileNo);
							String adductName = defParamObj.getCEFMSMSIonType();
							if (!adductName.isEmpty())
							{
								adductName = adductName
								.substring(adductName
										.indexOf(MenuBundle
												.getValue("OPENING_BRKT")) + 1,
												adductName.indexOf(MenuBundle
														.getValue("CLOSING_BRKT")));

								String tempAdduct = adductName;
								if (adductName.indexOf("M+") != -1)
								{
									tempAdduct = adductName.substring(adductName
											.indexOf("M+") + 2);
								} else if (adductName.indexOf("M-") != -1)
								{
									tempAdduct = adductName.substring(adductName
											.indexOf("M-") + 2);
								}
								boolean isContainH2O = false;
								if (tempAdduct.contains("-H2O"))
								{
									tempAdduct = tempAdduct.substring(0, tempAdduct
											.indexOf("-H2O"));
									isContainH2O = true;
								}
								int adductType = Utility.getAdductType(tempAdduct);
								if ((int) 10 == adductType)// UserDef
								{
									if (tempAdduct.contains("+"))
										tempAdduct = tempAdduct.substring(0,
												tempAdduct.indexOf("+"))
												+ " + "
												+ tempAdduct.substring(tempAdduct
														.indexOf("+") + 1, tempAdduct
														.length());
									else if (tempAdduct.contains("-"))
										tempAdduct = tempAdduct.substring(0,
												tempAdduct.indexOf("-"))
												+ " - "
												+ tempAdduct.substring(tempAdduct
														.indexOf("-") + 1, tempAdduct
														.length());
									else
										tempAdduct = tempAdduct + " + " + "0H";

									tempAdduct = Utility
									.getUserDefFormattedAdductString(tempAdduct);

									UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData(
											tempAdduct);

									if (isContainH2O)
									{
										tempAdduct = tempAdduct + "-H2O";
										aUserDefAdductCombinationData
										.setIsWithWaterLoss(true);
									}

									aParam
									.setUserDefAdductCombination(aUserDefAdductCombinationData);
									aParam.setIonSpecies(tempAdduct);
									aParam
									.setSelectedAdduct(aUserDefAdductCombinationData
											.toString());
									aParam
									.setSelectedChargedItem(String
											.valueOf(aUserDefAdductCombinationData
													.getUserDefAdductCombinationChargeState()));

								} else
								{
									if (tempAdduct.equalsIgnoreCase("HCOO"))
									{
										tempAdduct = "Formate";
									}
									if (isContainH2O)
									{
										tempAdduct = tempAdduct + "-H2O";
									}
									aParam.setIonSpecies(tempAdduct);
									aParam.setSelectedAdduct(tempAdduct);
									if (tempAdduct.contains("Mg"))
									{
										aParam.setSelectedChargedItem("2");
									} else
									{
										aParam
										.setSelectedChargedItem(String
												.valueOf(defParamObj
														.getSelChargeState()));
									}
								}
							}

							aAddVector.add(adductName);
						}
						if (isToDisplayLastSearch)
						{
							aAddVector
							.add((ManagerFactory
									.getProfileManager())
									.getResultsSearchType_Tag(aSubProfileNo)+"");
						}
						aAddVector
						.add((ManagerFactory
								.getProfileManager())
								.getMinMZFromProfileInfo(aSubProfileNo)+"");
						aAddVector.add(aSubProfileNo	+ "");

					}

					// In bulk mode aAddVector holds whole row vectors. Any exception ends the
					// remaining adds but keeps the rows already added.
					if (!isFlag)
					{
						aProgDlg.setProgressBarMaxValue(aAddVector.size());
						for (int i = 0; i < aAddVector.size(); i++)
						{
							try
							{
								final Vector aSubVector = (Vector) aAddVector
								.get(i);

								if(aSubVector.get(4).toString().trim().length() > 0)
								{
									itsTableModel.addRow(aSubVector);
								}
								else
								{
									itsNoMZProfiles.add(aSubVector);

								}


								if(aSubVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aSubVector) && !itsNoMZProfiles.contains(aSubVector))
								{
									itsNoRTProfilesVector.add(aSubVector);
								}
							}
							catch (Exception theexException)
							{
								break;
							}
						}
					}
					else
					{
						aProgDlg.setProgressBarMaxValue(2);
						// In single mode aAddVector is itself the row, and only that row is
						// checked and stored in the map.
						if(aAddVector.get(4).toString().trim().length() > 0)
						{
							itsTableModel.addRow(aAddVector);
							if(!isValidDeconvolutedMZ(Float.parseFloat(aAddVector.get(4).toString()),Integer.parseInt(aAddVector.get(5).toString()),Integer.parseInt(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString()), Float.parseFloat(aAddVector.get(HIDDEN_COL_MIN_MZ_OF_PROFILE).toString())))
							{
								itsInvalidPIMZProfileNameSet.add(aAddVector.firstElement().toString().trim());
								itsInvalidPIMZProfileNoSet.add(aAddVector.lastElement().toString().trim());
							}
							aProgDlg.increasePRogressBarValue();
							itsProfileDataMap.put(aAddVector.lastElement(), aParam);
						}
						else
						{
							itsNoMZProfiles.add(aAddVector);

						}

						if(ServerInfo.isEE || ServerInfo.isTMT)
						{
							if(aTMTScanProfileNoList.contains(aAddVector.get(HIDDEN_COL_PROFILE_NO).toString()))
							{
								profileInvolvedInQuantitation(aAddVector,false);
							}
							if(aAddVector.get(1).toString().trim().length() == 0 && !itsNoRTProfilesVector.contains(aAddVector) && !itsNoMZProfiles.contains(aAddVector))
							{
								itsNoRTProfilesVector.add(aAddVector);
							}
						}

					}

					itsTableModel.fireTableDataChanged();

					if (itsTableModel.getRowCount() > 0)
					{
						itsProfileCountLbl.setText(itsTableModel
								.getRowCount()
								+ MenuBundle.getValue("ADDED"));

						itsEditBttn.setEnabled(true);
						itsRemoveToBtn.setEnabled(true);
					}
					else
					{
						itsProfileCountLbl
						.setText(" ");

						itsEditBttn.setEnabled(false);
						itsRemoveToBtn.setEnabled(false);
					}
					if (aIsErrorInLoading)
					{
						ViewLog aVLObj = new ViewLog(itsParentFrame);
						PApplication.itsMessageDoc.clear();
						String aMsg = MSGBundle.getValue("INVALID_PEPTIDE_MASS");
						aMsg = aMsg + MSGBundle.getValue("INVALID_PEPTIDE_MASS_1") + MSGBundle.getValue("INVALID_PEPTIDE_MASS_2");
						Iterator itrpepSequence = aNotLoadedList.iterator();
						while (itrpepSequence.hasNext())
						{
							aMsg = aMsg + (String) itrpepSequence.next()+"\n";
						}
						PApplication.itsMessageDoc
						.insertNormalMsg(aMsg);
						aProgDlg.dispose();
						aVLObj.showLog(false);
					}

					if (!itsNoMZProfiles.isEmpty())
					{
						ViewLog aVLObj = new ViewLog(itsParentFrame);
						PApplication.itsMessageDoc.clear();
						String aMsg = MSGBundle.getValue("PLEASE_PROVIDE_MZ_VALUES") +"\n\n";
						final Iterator aIt = itsNoMZProfiles
						.iterator();
						while (aIt.hasNext())
						{
							final Vector aVector = (Vector) aIt.next();
							aMsg += aVector.get(0).toString() +"\n";
						}
						PApplication.itsMessageDoc.insertNormalMsg(aMsg);
						aProgDlg.dispose();
						aVLObj.showLog(false);
						itsNoMZProfiles.clear();
					}

					if(ServerInfo.isEE || ServerInfo.isTMT)
					{
						if (!itsQuantitationRelatedProfileVector.isEmpty())
						{
							ViewLog aVLObj = new ViewLog(itsParentFrame);
							PApplication.itsMessageDoc.clear();
							String aMsg = MSGBundle.getValue("GALMETIA_SEARCH_COND_1_FOR_HTP")+"\n";
							int ind=0;
							String quantitationName = "";
							final Iterator aIt = itsQuantitationRelatedProfileVector.iterator();
							while (aIt.hasNext())
							{
								final Vector aVector = (Vector) aIt.next();
								aMsg += " "+aVector.get(0).toString() +"\n";
								List aTemp = (List) itsAssociatedQuantitationNodeList.get(ind);
								for(int pr=0;pr<aTemp.size();pr++)
								{
									int aProfileRelatedToQuan = (Integer) aTemp.get(pr);
									if(quantitationName.isEmpty())
									{
										quantitationName = ManagerFactory.getProfileManager().getProfileName(aProfileRelatedToQuan);
									}
									else
									{
										String aTempName= ManagerFactory.getProfileManager().getProfileName(aProfileRelatedToQuan);
										if(!quantitationName.contains(aTempName))
										{
											quantitationName += ", "+aTempName;
										}
									}
								}
								ind++;
							}
							aMsg += MSGBundle.getValue("GALMETIA_SEARCH_COND_2_FOR_HTP");
							aMsg += "\n"+" "+quantitationName;
							PApplication.itsMessageDoc.insertNormalMsg(aMsg);

							// drop the profiles that are tied to a quantitation from the table
							Vector aDataVector = new Vector();
							// Rows whose profile number was marked in itsProfileToBeDeleted are
							// removed from both the table and the map. If nothing remains, the
							// dialog resets and returns early.
							for(int aI=0;aI<itsTableModel.getDataVector().size();aI++)
							{
								final Vector tblVector = (Vector) itsTableModel.getDataVector().get(aI);
								String aProfileNo = (String) tblVector.get(HIDDEN_COL_PROFILE_NO);
								if(itsProfileToBeDeleted.contains(new Integer(aProfileNo)))
								{
									itsProfileDataMap.remove(aProfileNo);
								}
								else
								{
									aDataVector.add(tblVector);
								}
							}

							if(itsProfileDataMap.size()==0)
							{
								itsTableModel.getDataVector().removeAllElements();
								itsTableModel.fireTableDataChanged();
								repopulateParentComboBox();
								itsProfileCountLbl
								.setText(" ");

								itsEditBttn.setEnabled(false);
								itsRemoveToBtn.setEnabled(false);
								aProgDlg.dispose();
								aVLObj.showLog(false);
								PApplication.itsMessageDoc.clear();
								itsQuantitationRelatedProfileVector.removeAllElements();
								itsAssociatedQuantitationNodeList.clear();
								return;
							}
							else
							{
								repopulateParentComboBox();
								itsTableModel.getDataVector().removeAllElements();
								itsTableModel.setDataVector(aDataVector);
								itsTableModel.fireTableDataChanged();
								if (itsTableModel.getRowCount() > 0)
								{
									itsProfileCountLbl.setText(itsTableModel
											.getRowCount()
											+ MenuBundle.getValue("ADDED"));

									itsEditBttn.setEnabled(true);
									itsRemoveToBtn.setEnabled(true);
									if(!itsParentFrame.getApp().isActivated())
									{
										itsEditBttn.setEnabled(false);
									}
								}
								aProgDlg.dispose();
								aVLObj.showLog(false);
								PApplication.itsMessageDoc.clear();
								itsQuantitationRelatedProfileVector.removeAllElements();
								itsAssociatedQuantitationNodeList.clear();
							}
						}
					}
					if (itsChildProfileCmb.isEnabled()
							&& itsChildProfileCmb.getSelectedIndex() > 1)
					{
						final String aProfileNo = (String) aAddVector.lastElement();

						repopulateChildComboBox(aProfileNo + "",
								(String) itsParentProfileNoIndex .get(itsSelectProfileCmb.getSelectedItem()), false);

					}
					// Two items means only the prompt and "all" entries remain. The child selector
					// is then cleared and disabled, and the parent item is removed.
					if (itsChildProfileCmb.getItemCount() == 2)
					{
						itsChildProfileCmb.removeAllItems();
						itsChildProfileCmb.setEnabled(false);
						itsChildProfileMSLevelVector.clear();
						itsMSLevelCombo.setEnabled(false);

						itsSelectProfileCmb.removeItemAt(itsSelectProfileCmb.getSelectedIndex());
						itsSelectProfileCmb.setSelectedIndex(0);
						repopulateParentComboBox();
					}
					if (!itsChildProfileCmb.isEnabled()
							&& itsSelectProfileCmb.getSelectedIndex() > 1)
					{
						int aSelIndex = itsSelectProfileCmb.getSelectedIndex();
						itsSelectProfileCmb.setSelectedIndex(0);
						itsSelectProfileCmb.removeItemAt(aSelIndex);
						if (itsSelectProfileCmb.getItemCount() == 2)
						{
							itsSelectProfileCmb.removeAllItems();
							itsSelectProfileCmb.setEnabled(false);
						}


					}

				}
				catch (Exception theexException)
				{
					// Any exception is printed and the load stops. The progress dialog is still
					// disposed and the status bar is reset to ready afterwards.
					theexException.printStackTrace();
				}
				aProgDlg
				.setProgressBarMaxValue(aProgDlg.getProgressBarMaxValue() + 1);
				aProgDlg.dispose();

				itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));

			}

			// This records the profile, together with its quantitation node list, when that list
			// is non-empty. In the single-profile case an empty list clears the already gathered
			// related profiles, so no quantitation warning is shown.
			private void profileInvolvedInQuantitation(Vector profileVector,	boolean isAllprofile)
			{
				int proNo = Utility.getIntFromString(profileVector.get(HIDDEN_COL_PROFILE_NO).toString());
				itsQuantitationNodesList = ManagerFactory.getGalmetiaQuantitationManager().getQuantitationRelatedNodeNoList(proNo);
				if(isAllprofile)
				{
					if(!itsQuantitationNodesList.isEmpty())
					{
						itsProfileToBeDeleted.add(proNo);
						itsQuantitationRelatedProfileVector.add(profileVector);
						itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
					}
				}
				else{
					if(!itsQuantitationNodesList.isEmpty())
					{
						itsProfileToBeDeleted.add(proNo);
						itsQuantitationRelatedProfileVector.add(profileVector);
						itsAssociatedQuantitationNodeList.add(itsQuantitationNodesList);
					}
					else
					{
						itsQuantitationRelatedProfileVector.removeAllElements();
					}
				}
			}
		};
		// The loading runs on a worker thread while the modal progress dialog blocks this caller.
		// The combo updates below therefore run only after the dialog is disposed.
		aThread.start();
		aProgDlg.showDlg();
		if (!itsParentFrame.getApp().isActivated())
		{
			itsEditBttn.setEnabled(false);
		}
		if (isForLCMSHTPSearch)
		{
			// LC-MS searches reset the MS-level selector to index 2 and rebuild the child list for
			// that level. Other searches reset it to index 0.
			itsMSLevelCombo.setSelectedIndex(2);
			repopulateChildComboForMsLevel(itsMSLevelCombo.getSelectedItem());
		}
		else
		{
			itsMSLevelCombo.setSelectedIndex(0);
			createandUpdateCombobox();
		}
	}

}
