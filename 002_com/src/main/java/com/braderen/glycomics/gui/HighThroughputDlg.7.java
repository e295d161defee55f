package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

public class HighThroughputDlg extends PAbstractDlg {
	/** Text field that specifies parent ion mass error tolerance. */
	private FloatField itsParentIonError;
	/** Text field that specifies relative error tolerance. */
	private FloatField itsPeaksErrorTol;
	/** Button to display advanced search dialog. */
	private JButton itsAdvanceBtn;
	/** Button to reset the search parameters. */
	private JButton itsResetBtn;
	/** Index for help document for this dialog. */
	private String itsHelpIndex = "";
	/** Index for help document for the advanced search dialog. */
	private String itsHelpAdvIndex = "";
	/** Advanced search dialog. */
	private AdvSearchDlg itsAdvanceDlg;
	/** Combo box that specifies ion mode. */
	private JComboBox itsIonModeComboBox;
	/** Combo box that specifies the type of derivatization. */
	private JComboBox itsDerivatizedComboBox;
	/** Combo box that specifies the reducing end residue. */
	private JComboBox itsReducingEndComboBox;
	/** Combo box that specifies the terminal adducts used in the search. */
	private JComboBox itsAdductComboBox;
	/** Standard search parameter. */
	public StandardSearchParameters itsStandardSearchParameters;
	/** XML parameters. */
	private XMLParameter itsXMLParameter;
	/** Reducing end mass of user defined residue. */
	private FloatField itsUsrRedTerminal;

	/** To store product ion charge state. */
	private JComboBox itsProductChargeState;
	/** Combo box for profile selection. */
	private PComboBox itsSelectProfileCmb;
	/** Text field that specifies precursor ion m/z. */
	private DoubleField itsPrecursorIonMZ;
	/** Combo box that specifies charge state of the precursor ion. */
	private PComboBox itsChargedStateCmb;
	/** Radio button to specify modification based search. */
	private JRadioButton itsModificationRbt;
	/** Radio button to specify peptide mass based search. */
	private JRadioButton itsPeptideMassRbt;
	/** Radio button to specify peptide sequence based search. */
	private JRadioButton itsPeptideSeqRbt;
	/** Text field for the input of peptide mass. */
	private FloatField itsPeptideMassTxf;
	/** Text field that specifies peptide sequence. */
	private StringField itsPeptideSeqTxf;
	/** String that contains peptide sequence. */
	private String itsPeptideSequencs = "";
	/** Table model for the specification of precursor ion information. */
	private PDefaultTableModel itsTableModel;
	/** Template combo box. */
	PComboBox itsTemplateCmb;
	/** Check box for the inclusion of substituents in the search. */
	private JCheckBox itsIncludeSubCheckBox = null;
	/** Check box to specify the generation of a report. */
	private JCheckBox itsGenerateReportChkBox;
	/** Radio button to specify HTML type report. */
	private JRadioButton itsHTMLRBttn;
	/** Button to display the edit profile dialog. */
	private JButton itsEditBttn;
	/** Check box to specify if the template list will be loaded. */
	private JCheckBox itsTemplateChkBox;
	/** Peptide parameter. */
	private PeptideParameter itsPeptideParameter;
	/** User defined adduct combination panel. */
	private UserDefAdductCombinationPanel itsOtherAdductPanel;
	/** Flag to specify to use common reducing residue information for all profiles. */
	private static boolean itsIsToUseCommonRedEndModForHTPProfiles = true;
	/** Radio button to specify the parent ion error tolerance in dalton(Da). */
	JRadioButton itsDaRbt = null;
	/** Radio button to specify the parent ion error tolerance in milli-dalton(mDa). */
	JRadioButton itsmDaRbt = null;
	/** Radio button to specify the parent ion error tolerance in parts-per-million(ppm). */
	JRadioButton itsPpmRbt = null;
	/** Radio button to specify the product ion error tolerance in Dalton(Da). */
	JRadioButton itsPeakErrorDaRbt = null;
	/** Radio button to specify the product ion error tolerance in milli-Dalton(mDa). */
	JRadioButton itsPeakErrormDaRbt = null;
	/** Radio button to specify the product ion error tolerance in parts-per-million(ppm). */
	JRadioButton itsPeakErrorPpmRbt = null;
	/** Button to reset the parameters to default values. */
	private JButton itsDefaultBtn;
	/** Check box to specify the CEF specified ion based search. */
	private JCheckBox itsSearchSpecifiedIonCheckBx;
	/** Flag to specify Agilent CEF file type. */
	private boolean isAgilentCEFFileType;

	/**
	 * Returns false as soon as any table row has a value in column 3 below 160; an empty cell
	 * counts as 0 and so fails. A cell that is not a String, or text that does not parse as a
	 * double (a null cell becomes "null"), is caught below and also gives false.
	 */
	private boolean isAllOK() {
		boolean aIsAllOK = true;
		try {
			Vector aDataVector = itsTableModel.getDataVector();

			for (int i = 0; i < aDataVector.size(); i++) {
				Vector aRowVector = (Vector) aDataVector.get(i);

				// Appending "" turns a null cell into the text "null", which then fails to parse
				// instead of raising a NullPointerException here.
				String aVal = (String) aRowVector.get(3) + "";

				if (aVal.equals("")) {
					aVal = "0";
				}

				double aMZ = Double.parseDouble(aVal);
				// The 160 limit applies to every row; one low row rejects the whole table.
				if (aMZ < 160) {
					aIsAllOK = false;
					break;
				}
			}

			return aIsAllOK;

		} catch (Exception e) {
			aIsAllOK = false;
			e.printStackTrace();
		}
		return aIsAllOK;

	}

	/**
	 * It updates the charge state of the precursor ion while selecting the profile.
	 */
	private void updateChargeState(List theChargeList, boolean theFlag,
			int theDefSelChargeSt) {
		// When theFlag is false the combo box is only cleared and stays empty. When the list is
		// null or empty, "1" is the only choice offered.
		if (theFlag) {
			itsChargedStateCmb.removeAllItems();
			if (theChargeList != null && !theChargeList.isEmpty()) {
				for (int i = 0; i < theChargeList.size(); i++) {
					itsChargedStateCmb.addItem(theChargeList.get(i));
				}
				// A default of 0 or less leaves the selection at the first added item. The default
				// is passed as an Integer, so it only takes effect if the list holds matching
				// Integer items.
				if (theDefSelChargeSt > 0)
					itsChargedStateCmb.setSelectedItem(theDefSelChargeSt);
			} else {
				itsChargedStateCmb.addItem("1");
			}
		} else {
			itsChargedStateCmb.removeAllItems();

		}

	}

	/**
	 * It displays the advanced seach dialog.
	 */
	private void showAdvSearchDlg() {

		// A fresh advanced dialog is built only when the first template entry is selected; for any
		// other template the existing itsAdvanceDlg is shown again, so it must already exist.
		if (itsTemplateCmb.getSelectedIndex() == 0) {
			itsAdvanceDlg = new AdvSearchDlg(itsParentFrame, itsHelpIndex,
					itsHelpAdvIndex, itsXMLParameter,
					itsStandardSearchParameters.getAdvSrchParam());
			itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters
					.getAdvSrchParam());
		}
		itsAdvanceDlg.showDlg();
	}

	/**
	 * It sets the parameters value according to the values specified in the fields.
	 *
	 * @return boolean
	 */
	private boolean setValues() {

		// Copies every field into itsStandardSearchParameters. It returns false without changing
		// anything when checkBounds fails, false after the short-sequence message, and false on
		// any exception, in which case the parameters may be partly updated.
		try {
			boolean aValue = checkBounds();

			if (!aValue)
				return false;

			// Unit codes used throughout: 1 = Da, 2 = mDa, 3 = ppm. If no button is selected, the
			// previously stored unit is kept.
			if (itsDaRbt.isSelected())
				itsStandardSearchParameters.setErrorTolUnit(1);
			else if (itsmDaRbt.isSelected())
				itsStandardSearchParameters.setErrorTolUnit(2);
			else if (itsPpmRbt.isSelected())
				itsStandardSearchParameters.setErrorTolUnit(3);

			if (itsPeakErrorDaRbt.isSelected())
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(1);
			else if (itsPeakErrormDaRbt.isSelected())
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(2);
			else if (itsPeakErrorPpmRbt.isSelected())
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(3);
			// A ppm value is stored as entered; Da and mDa values are converted by Utility before
			// storing. The unit must be set first because this test reads it back.
			if (itsStandardSearchParameters.getErrorTolUnit() == 3) {
				itsStandardSearchParameters.setParentIonError(itsParentIonError
						.getValue());
			} else {
				itsStandardSearchParameters
						.setParentIonError((float) Utility
								.getCalculated_ParentIonErrorForUnit(
										0,
										itsParentIonError.getValue(),
										itsStandardSearchParameters
												.getErrorTolUnit()));
			}
			// The raw entries are kept separately so that the dialog can show them again in the
			// unit the user chose.
			itsStandardSearchParameters.setParentIonError_GUI(itsParentIonError
					.getValue());
			itsStandardSearchParameters.setPeakTolerance_GUI(itsPeaksErrorTol
					.getValue());
			if (itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 3) {

				itsStandardSearchParameters.setPeakTolerance(itsPeaksErrorTol
						.getValue());
			} else {
				itsStandardSearchParameters
						.setPeakTolerance((float) Utility
								.getCalculated_ParentIonErrorForUnit(
										0,
										itsPeaksErrorTol.getValue(),
										itsStandardSearchParameters
												.getPeak_Error_Tol_Unit()));
			}

			itsStandardSearchParameters
					.setDerivitisation(itsDerivatizedComboBox
							.getSelectedIndex());
			// The Formate adduct forces ion mode 1 whatever the ion mode combo box shows.
			if (itsAdductComboBox.getSelectedItem().toString()
					.equalsIgnoreCase("Formate (HCOO\u207b )")) {
				itsStandardSearchParameters.setIonMode(1);
			}

			else {
				itsStandardSearchParameters.setIonMode(itsIonModeComboBox
						.getSelectedIndex());
			}
			// For "Multiple Adducts" the adduct name stored is the text form of the panel's
			// combination data, and Formate is stored under the short name "Formate".
			if (((String) itsAdductComboBox.getSelectedItem())
					.equalsIgnoreCase("Multiple Adducts")) {
				itsStandardSearchParameters.setSelectedAdduct(itsOtherAdductPanel
						.getUserDefAdductCombinationData().toString());
			} else if (itsAdductComboBox.getSelectedItem().toString()
					.equalsIgnoreCase("Formate (HCOO\u207b )")) {
				itsStandardSearchParameters.setSelectedAdduct("Formate");
			} else {
				itsStandardSearchParameters
						.setSelectedAdduct((String) itsAdductComboBox
								.getSelectedItem());
			}

			// The PRECURSOR_MZ_CHARGE_STATE entry is stored as charge 0; any other entry must
			// parse as an integer, or the exception makes this method return false.
			if (!MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE")
					.equalsIgnoreCase(
							itsProductChargeState.getSelectedItem().toString())) {
				itsStandardSearchParameters.setProductChargeState(new Integer(
						itsProductChargeState.getSelectedItem().toString())
						.intValue());
			} else {
				itsStandardSearchParameters.setProductChargeState(0);
			}
			if (itsIncludeSubCheckBox.isSelected())
				itsStandardSearchParameters.setIsSubstituentToBeIncluded(true);
			else
				itsStandardSearchParameters.setIsSubstituentToBeIncluded(false);

			// Report generate flag:

			if (itsGenerateReportChkBox.isSelected()) {
				itsStandardSearchParameters.setIsReportToBeGenerate(true);

				// HTML report flag:
				if (itsHTMLRBttn.isSelected()) {
					itsStandardSearchParameters.setIsGenerateHTMLReport(true);
				} else {
					itsStandardSearchParameters.setIsGenerateHTMLReport(false);
				}
			} else {
				itsStandardSearchParameters.setIsReportToBeGenerate(false);
			}

			// With a template selected, the advanced dialog writes its own values into the shared
			// parameters at this point.
			if (itsTemplateCmb.getSelectedIndex() > 0) {
				itsAdvanceDlg.setValues();
			}

			// Any adduct other than "Multiple Adducts" resets the combination to a new empty
			// UserDefAdductCombinationData.
			if (((String) itsAdductComboBox.getSelectedItem())
					.equalsIgnoreCase("Multiple Adducts")) {
				itsStandardSearchParameters
						.setUserDefAdductCombination(itsOtherAdductPanel
								.getUserDefAdductCombinationData());
			} else {
				itsStandardSearchParameters
						.setUserDefAdductCombination(new UserDefAdductCombinationData());
			}

			// The reducing-end and peptide settings below are written only while this class-wide
			// static flag is true.
			if (itsIsToUseCommonRedEndModForHTPProfiles) {
				PeptideParameter aTempPepParam = null;
				double aPeptideMass = 0d;
				if (itsPeptideSeqRbt.isSelected()) {
					// A sequence shorter than the field's minimum is rejected with a message and
					// focus is returned to the field.
					if (itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf
							.getMinimumCharacters()) {
						String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");

						JOptionPane.showMessageDialog(itsParentFrame, aMsg,
								Application.RES_MSG.getString("INVALID_TITLE"),
								JOptionPane.ERROR_MESSAGE);

						itsPeptideSeqTxf.requestFocus();

						return false;
					}
					itsPeptideSequencs = itsPeptideSeqTxf.getText();
					aTempPepParam = itsPeptideParameter;
					// Without a stored peptide parameter, a temporary one is built from the typed
					// sequence, its calculated mass and site 0.
					if (aTempPepParam == null) {
						aTempPepParam = new PeptideParameter();
						aTempPepParam.setPeptideSeq(itsPeptideSequencs);
						aTempPepParam.setPeptideMass((float) calculatePeptideMass());
						aTempPepParam.setSiteOfGlycosylation(0);
					}
					aPeptideMass = aTempPepParam.getPeptideMass();
				} else if (itsPeptideMassRbt.isSelected()) {
					aPeptideMass = itsPeptideMassTxf.getValue();
				}
				// if manual modification is selected:
				if (itsModificationRbt.isSelected()) {
					itsStandardSearchParameters
							.setSelectedReducingTerString((String) itsReducingEndComboBox
									.getSelectedItem());
					// "UserDefined" derives the terminal mass from the typed value and the
					// derivatization; any other residue is looked up by name and derivatization.
					if (itsReducingEndComboBox.getSelectedItem().toString()
							.equalsIgnoreCase("UserDefined")) {
						float aUserTerValue = Utility
								.getCalMassOfUserDefinedRedTerminal(
										itsUsrRedTerminal.getValue(),
										itsDerivatizedComboBox
												.getSelectedIndex());
						itsStandardSearchParameters
								.setUsrTerminal(aUserTerValue);
						itsStandardSearchParameters
								.setUserTerminalStatus(true);
					} else {
						float aUserTerValue = (float) Utility
								.getMassForRedEndChmclDeriv(
										itsReducingEndComboBox
												.getSelectedItem().toString(),
										itsDerivatizedComboBox
												.getSelectedIndex());
						itsStandardSearchParameters
								.setUsrTerminal(aUserTerValue);
						itsStandardSearchParameters
								.setUserTerminalStatus(false);
					}
					// Both branches keep the value shown in the field for redisplay.
					itsStandardSearchParameters
							.setReducingEndTerminalMass_UI(itsUsrRedTerminal
									.getValue());
				} else if (itsPeptideSeqRbt.isEnabled()
						&& itsPeptideSeqRbt.isSelected()) {// if peptide mode is
															// selected:--
					itsStandardSearchParameters.setIsGlycoPepSearch(true);
					itsStandardSearchParameters
							.setSelectedReducingTerString("Peptide");
					itsStandardSearchParameters
							.setUsrTerminal((float) aPeptideMass);
					itsStandardSearchParameters
							.setReducingEndTerminalMass_UI((float) aPeptideMass);
					// aTempPepParam is never null here, because this branch also needs the
					// sequence button, which set it above.
					itsStandardSearchParameters.getPeptideParameter()
							.setPeptideSeq(itsPeptideSeqTxf.getText());
					itsStandardSearchParameters.getPeptideParameter()
							.setPeptideMass((float) aPeptideMass);
					itsStandardSearchParameters.getPeptideParameter()
							.setIsSiteOfGlycosylation(
									aTempPepParam.isSiteOfGlycosylation());
					itsStandardSearchParameters
							.getPeptideParameter()
							.setSiteOfGlycosylation(
									new Integer(aTempPepParam
											.getSiteOfGlycosylation()));
					itsStandardSearchParameters.getPeptideParameter()
							.setSelectedNTerminal(
									aTempPepParam.getSelectedNTerminal());
					itsStandardSearchParameters.getPeptideParameter()
							.setSelectedCTerminal(
									aTempPepParam.getSelectedCTerminal());
					itsStandardSearchParameters.getPeptideParameter()
							.setSelectedCysteine(
									aTempPepParam.getSelectedCysteine());
					itsStandardSearchParameters.getPeptideParameter()
							.setSelectedMethionine(
									aTempPepParam.getSelectedMethionine());
					itsStandardSearchParameters.getPeptideParameter()
							.setPosOfModifiedCysteine(
									aTempPepParam.getPosOfModifiedCysteine());
					itsStandardSearchParameters.getPeptideParameter()
							.setPosOfModifiedMethionine(
									aTempPepParam.getPosOfModifiedMethionine());
					itsStandardSearchParameters.setUserTerminalStatus(true);
				} else if (itsPeptideMassRbt.isEnabled()
						&& itsPeptideMassRbt.isSelected()) {// if mass mode is
															// selected:----
					itsStandardSearchParameters.setIsGlycoPepSearch(true);
					itsStandardSearchParameters
							.setSelectedReducingTerString("Peptide");
					itsStandardSearchParameters
							.setUsrTerminal((float) aPeptideMass);
					itsStandardSearchParameters
							.setReducingEndTerminalMass_UI((float) aPeptideMass);
					itsStandardSearchParameters.getPeptideParameter()
							.setPeptideMass(itsPeptideMassTxf.getValue());
					itsStandardSearchParameters.getPeptideParameter()
							.setPeptideSeq("");
					itsStandardSearchParameters.setUserTerminalStatus(true);
				}
			}
  
			// The CEF specified-ion option is forced off for every file type other than Agilent
			// CEF.
			if (isAgilentCEFFileType) {
				itsStandardSearchParameters
						.setIsCEFSpecifiedIonBasedSearch(itsSearchSpecifiedIonCheckBx
								.isSelected());
			} else {
				itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(false);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;

		}
	}

	/**
	 * It returns the text field for parent ion error tolerance.
	 *
	 * @return FloatField
	 */
	public FloatField getParentIonErrorField() {
		return itsParentIonError;
	}

	/**
	 * It returns the text field for peak error tolerance.
	 *
	 * @return FloatField
	 */
	public FloatField getPeakErrorToleranceField() {
		return itsPeaksErrorTol;
	}

	/**
	 * It returns the adduct combo box.
	 *
	 * @return JComboBox
	 */
	public JComboBox getAdductComboBox() {
		return itsAdductComboBox;
	}

	/**
	 * It returns the ion mode combo box.
	 *
	 * @return JComboBox
	 */
	public JComboBox getIonModeComboBox() {
		return itsIonModeComboBox;
	}

	/**
	 * It returns the derivatized combo box.
	 *
	 * @return JComboBox
	 */
	public JComboBox getDerivatizedComboBox() {
		return itsDerivatizedComboBox;
	}

	/**
	 * It returns the reducing combo box.
	 *
	 * @return JComboBox
	 */
	public JComboBox getReducingEndComboBox() {
		return itsReducingEndComboBox;
	}

	public AdvSearchDlg getAdvSearchDlg() {
		return itsAdvanceDlg;
	}

	/**
	 *
	 * It disables those items that are to be disabled when the application
	 * is not activated.
	 */
	public void disableItemsOfDemoMode() {
		// Runs only when the application is not activated; the items are reset to their demo
		// values before being disabled.
		if (!itsParentFrame.getApp().isActivated()) {
			resetItemsAsPerDemoMode();
			getDerivatizedComboBox().setEnabled(false);
			if (getReducingEndComboBox() != null) {
				getReducingEndComboBox().setEnabled(false);
			}
			getIonModeComboBox().setEnabled(false);
			getAdductComboBox().setEnabled(false);
			itsParentIonError.setEnabled(false);
			itsParentIonError.setBackground(Color.white);
			itsPeaksErrorTol.setEnabled(false);
			itsPeaksErrorTol.setBackground(Color.white);
			itsPeptideMassTxf.setEnabled(false);
			itsIncludeSubCheckBox.setEnabled(false);
			itsAdvanceBtn.setEnabled(false);
			itsDefaultBtn.setEnabled(false);
			itsEditBttn.setEnabled(false);
			itsPrecursorIonMZ.setEnabled(false);
			itsPrecursorIonMZ.setBackground(Color.white);
			itsProductChargeState.setEnabled(false);
			itsChargedStateCmb.setEnabled(false);
			itsSelectProfileCmb.setEnabled(false);
			itsReducingEndComboBox.setEnabled(false);
			itsModificationRbt.setEnabled(false);
			itsTemplateChkBox.setEnabled(false);
			itsTemplateCmb.setEnabled(false);
			itsResetBtn.setEnabled(false);
			itsPeptideSeqTxf.setEnabled(false);
			itsPeptideMassRbt.setEnabled(false);
		}
	}

	public void resetItemsAsPerDemoMode() {
		itsModificationRbt.setSelected(true);
		// "SELECT_ALL" is chosen only when there is more than one profile entry.
		if (itsSelectProfileCmb.getItemCount() > 1) {
			itsSelectProfileCmb.setSelectedItem(MenuBundle
					.getValue("SELECT_ALL"));
		}

		itsReducingEndComboBox.setSelectedIndex(1);
		updateDEMOTemplateParam();

	}

	/**
	 * It checks the range of the text entered in the field when focus is changed.
	 *
	 * @return boolean
	 */
	private boolean checkBounds() {
		// Validates only the component that currently has focus; other fields are not checked
		// here.
		boolean aCheck = true;
		Component aComp = getFocusOwner();

		if (aComp instanceof PJTextField) {
			if (aComp instanceof StringField)// adding for string field
			{
				int aCount = ((StringField) aComp).getMinimumCharacters();
				if (((StringField) aComp).getText().length() < aCount) {
					// A string below its minimum length moves focus to the OK button and fails
					// without calling validateText.
					itsOkBtn.requestFocus();
					return false;
				}

			}
			aCheck = ((PJTextField) aComp).validateText();

			try {
				// On failed validation, getValue is called only to raise TKOutOfRangeException,
				// which is printed; the result stays false.
				if (!aCheck) {
					if (aComp instanceof IntegerField) {
						((IntegerField) aComp).getValue();
					}

					if (aComp instanceof FloatField) {
						((FloatField) aComp).getValue();
					}
				}

			} catch (TKOutOfRangeException theTKExcep) {
				theTKExcep.printStackTrace();
			}
		}

		return aCheck;
	}

	/**
	 * It shows this dialog.
	 *
	 * @return int
	 */

	@Override
	public int showDlg() {
		 disableItemsOfDemoMode();

		// On OS code 2, mnemonics are removed before showing, and setAction runs on the parent
		// frame once setVisible returns.
		if (PApplication.itsOS == 2) {
			Utility.removeAllMNemonics(this);

			this.setVisible(true);

			itsParentFrame.setAction();
		} else {
			this.setVisible(true);

		}
		return itsOption;
	}

	/**
	 * It sets the value of reducing residue mass in the field for its selected
	 * value.
	 */
	private void setReducingVal() {
		// A known residue fills the field with its looked-up mass and locks it; "UserDefined" or
		// no selection unlocks it, resets it to 0.0 and focuses it.
		if (itsReducingEndComboBox.getSelectedItem() != null
				&& !itsReducingEndComboBox.getSelectedItem().toString()
						.equalsIgnoreCase("UserDefined")) {
			itsUsrRedTerminal.setText(Utility
					.getMassForRedEndChmclDeriv_UI(itsReducingEndComboBox
							.getSelectedItem().toString(),
							itsDerivatizedComboBox.getSelectedIndex())
					+ "");
			itsUsrRedTerminal.setEditable(false);

		} else {
			itsUsrRedTerminal.setEditable(true);
			itsUsrRedTerminal.setText("0.0");
			itsUsrRedTerminal.requestFocus();
		}
	}

	/**
	 * Labels are one-based: index 2 is shown as "3".
	 */
	private void updateList(int[] theIndexArr, JCheckBoxList theCheckBox) {

		Object[] aMObj = new Object[theIndexArr.length];
		for (int i = 0; i < aMObj.length; i++) {
			aMObj[i] = new JCheckBox(theIndexArr[i] + 1 + "");
		}
		theCheckBox.setListData(aMObj);
		theCheckBox.updateUI();
	}

	/**
	 * Returns the zero-based positions of theChar in theArg, in order; for example "NKSNS" with
	 * 'S' gives [2, 4]. It returns an empty array when the character does not occur.
	 */
	private int[] givePeptideIndex(String theArg, char theChar) {
		char[] aArg = theArg.toCharArray();
		ArrayList aList = new ArrayList();
		for (int i = 0; i < aArg.length; i++) {
			if (aArg[i] == theChar) {
				aList.add(i + "");
			}
		}
		int[] aIndexArry = new int[aList.size()];
		Iterator anIt = aList.iterator();
		int anIndex = 0;
		while (anIt.hasNext()) {
			aIndexArry[anIndex++] = Integer.parseInt((String) anIt.next());

		}
		return aIndexArry;
	}
}
