package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.JCheckBoxList;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

public class HighThroughputDlg extends PAbstractDlg
{



	private FloatField itsParentIonError;
	/**
	 * Holds the peak error tolerance value.
	 */
	private FloatField itsPeaksErrorTol;

	//Button to show Advance Search Dialog.
	private javax.swing.JButton itsAdvanceBtn;
	private javax.swing.JButton itsResetBtn;
	private String itsHelpIndex = "";
	private String itsHelpAdvIndex = "";

	//Instance of Advance Search Dialog
	private AdvSearchDlg itsAdvanceDlg;

	/**
	 * Combo box to hold the various ion modes information.
	 */
	private JComboBox itsIonModeComboBox;

	/**
	 * Combo box to hold the various Derivatization Information.
	 */
	private JComboBox itsDerivatizedComboBox;

	/**
	 * Combo Box to hold the various Reducing End information.
	 */
	private JComboBox itsReducingEndComboBox;

	/**
	 * Combo box to hold the various Adduct Information.
	 */
	private JComboBox itsAdductComboBox;

	/**Instance of StandardSearchParameters */
	public StandardSearchParameters itsStandardSearchParameters;

	/**Instance of XMLParameter */
	private XMLParameter itsXMLParameter;

	/**
	 * Gives Value for User Defined Reducing Terminal Mass
	 */
	private FloatField itsUsrRedTerminal;

	/**
	 * Combo Box to hold the charge States
	 */
	private JComboBox itsProductChargeState;

	/**Instance of Profile_Cmb*/
	private PComboBox itsSelectProfileCmb;

	/**
	 * Text field for precursor m/z for HTP search
	 */
	private DoubleField itsPrecursorIonMZ;

	/**
	 * combo box to precursor charge state
	 */
	private PComboBox itsChargedStateCmb;

	/**
	 * rdo button to modification.
	 */
	private JRadioButton itsModificationRbt;

	/**
	 * rdo button to peptide mass.
	 */
	private JRadioButton itsPeptideMassRbt;

	/**
	 * rdo button to Peptide Sequence.
	 */
	private JRadioButton itsPeptideSeqRbt;

	/**
	 * text field to entr peptide mass.
	 */
	private FloatField itsPeptideMassTxf;

	/**
	 *  text field to enter peptide sequence.
	 */
	private StringField itsPeptideSeqTxf;

	/**
	 * String to peptide sequence.
	 */
	private String itsPeptideSequencs = "";

	/**
	 * Combo to select template.
	 */
	PComboBox itsTemplateCmb;

	/**
	 * Check box to include substituents.
	 */
	private JCheckBox itsIncludeSubCheckBox = null;

	/**
	 * Edit button.
	 */
	private JButton itsEditBttn;

	/**
	 * Check box to enable template combo.
	 */
	private JCheckBox itsTemplateChkBox;

	/**
	 * Instance of peptide parameter
	 */
	private PeptideParameter itsPeptideParameter;

	private UserDefAdductCombinationPanel itsOtherAdductPanel;

	/**
	 * to keep check whether to use common Reducing end modifications for all profiles
	 */
	private static boolean itsIsToUseCommonRedEndModForHTPProfiles = true;

	/**
	 * Holds the status of the Da mass Radio Button
	 */
	JRadioButton itsDaRbt = null;

	/**
	 * Holds the status of the mDa mass Radio Button
	 */
	JRadioButton itsmDaRbt = null;

	/**
	 * Holds the status of the ppm mass Radio Button
	 */
	JRadioButton itsPpmRbt = null;

	/**
	 * Holds the status of the Da mass Radio Button for the peak error
	 */
	JRadioButton itsPeakErrorDaRbt = null;

	/**
	 * Holds the status of the mDa mass Radio Button for the peak error
	 */
	JRadioButton itsPeakErrormDaRbt = null;

	/**
	 * Holds the status of the ppm mass Radio Button for the peak error
	 */
	JRadioButton itsPeakErrorPpmRbt = null;

	/**
	 * Default button.
	 */
	private JButton itsDefaultBtn;
	
	private JCheckBox itsSearchSpecifiedIonCheckBx;

	private boolean isAgilentCEFFileType;

	private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;

	private JCheckBox additionalReducingEndTerminalCheckBox;

	private JComboBox additionalReducingEndTerminalComboBox;

	private FloatField additionalReducingEndTerminalValue;

	private JCheckBox modifiedCarbohydrateResiduesCheckBox;

	private JComboBox modificationTypeComboBox;

	private IntegerField minimnumPercentOfCarbohydrateResidues;
	
	private IsotopicModificationDetailsDialog isotopicModificationDetailsDialog = null;
	
	private ModificationDetailsDialog modificationDetailsDialog = null;
	
	

	private void showAdvSearchDlg()
	{
		// Index 0 means no template, so a new advanced dialog is built from the current
		// parameters. With a template, the dialog made earlier is reused, which requires it to
		// exist already.
		if(itsTemplateCmb.getSelectedIndex() == 0)
		{
			itsAdvanceDlg = new AdvSearchDlg(itsParentFrame, itsHelpIndex,itsHelpAdvIndex,itsXMLParameter,itsStandardSearchParameters.getAdvSrchParam(),ManagerFactory.getGalmetiaManager().getDatabaseNames());
			itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
		}
		if(ServerInfo.isEE)
		{
			// A custom database search turns off the database selection in the advanced dialog.
			if(itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected())
			{
				itsAdvanceDlg.setDatabaseSelectionField(false);
			}
			else
			{
				itsAdvanceDlg.setDatabaseSelectionField(true);
			}
		}
		itsAdvanceDlg.showDlg();
	}

	private void showIsotopicModificationDetailsDialog()
	{
		// Same rule as the advanced dialog: a new dialog when no template is chosen, otherwise the
		// one made before.
		if(itsTemplateCmb.getSelectedIndex() == 0)
		{
			isotopicModificationDetailsDialog = new IsotopicModificationDetailsDialog(itsParentFrame,itsStandardSearchParameters.getIsotopicModificationParameters());
		}
		isotopicModificationDetailsDialog.showDlg();
	}
	
	private void showModificationDetailsDialog()
	{
		if(itsTemplateCmb.getSelectedIndex() == 0)
		{
			modificationDetailsDialog = new ModificationDetailsDialog(itsParentFrame,itsXMLParameter, itsStandardSearchParameters.getModificationDetailsParameters());
		}
		modificationDetailsDialog.showDlg();
	}
	
	/**
	 * Sets the values in StandardSearchparameters Object
	 */

	private boolean setValues()
	{
		try
		{
			boolean aValue = checkBounds();
			if(aValue == false)
			{
				return false;
			}
			// Unit codes are 1 = Da, 2 = mDa, 3 = ppm. If none of the three buttons is selected,
			// the unit already held in the parameters is kept.
			if(itsDaRbt.isSelected())
			{
				itsStandardSearchParameters.setErrorTolUnit(1);
			}
			else
			{
				if(itsmDaRbt.isSelected())
				{
					itsStandardSearchParameters.setErrorTolUnit(2);
				}
				else
				{
					if(itsPpmRbt.isSelected())
					{
						itsStandardSearchParameters.setErrorTolUnit(3);
					}
				}
			}

			if(itsPeakErrorDaRbt.isSelected())
			{
				itsStandardSearchParameters.setPeak_Error_Tol_Unit(1);
			}
			else
			{
				if(itsPeakErrormDaRbt.isSelected())
				{
					itsStandardSearchParameters.setPeak_Error_Tol_Unit(2);
				}
				else
				{
					if(itsPeakErrorPpmRbt.isSelected())
					{
						itsStandardSearchParameters.setPeak_Error_Tol_Unit(3);
					}
				}
			}

			// In ppm mode the entered value is stored unchanged; Da and mDa values are passed
			// through Utility.getCalculated_ParentIonErrorForUnit with the unit code, so the
			// stored tolerance depends on the unit chosen above. This step must run after the unit
			// is set.
			if(itsStandardSearchParameters.getErrorTolUnit() == 3)
			{
				itsStandardSearchParameters.setParentIonError(itsParentIonError.getValue());
			}
			else
			{
				itsStandardSearchParameters.setParentIonError((float) Utility.getCalculated_ParentIonErrorForUnit(0,itsParentIonError.getValue(),itsStandardSearchParameters.getErrorTolUnit()));
			}

			// The raw value as typed is kept separately from the converted value so the dialog can
			// show it again in the unit the user entered.
			itsStandardSearchParameters.setParentIonError_GUI(itsParentIonError.getValue());

			itsStandardSearchParameters.setPeakTolerance_GUI(itsPeaksErrorTol.getValue());

			// Same rule as the parent ion error: ppm is stored as entered, other units are
			// converted using the peak unit code set above.
			if(itsStandardSearchParameters.getPeak_Error_Tol_Unit() == 3)
			{
				itsStandardSearchParameters.setPeakTolerance(itsPeaksErrorTol.getValue());
			}
			else
			{
				itsStandardSearchParameters.setPeakTolerance((float) Utility.getCalculated_ParentIonErrorForUnit(0,itsPeaksErrorTol.getValue(),itsStandardSearchParameters.getPeak_Error_Tol_Unit()));
			}

			itsStandardSearchParameters.setDerivitisation(itsDerivatizedComboBox.getSelectedIndex());
			// The formate adduct forces ion mode 1 whatever the ion mode combo shows, and it is
			// stored under the short name "Formate" further down.
			if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207B )")) {
				itsStandardSearchParameters.setIonMode(1);
			} else {
				itsStandardSearchParameters.setIonMode(itsIonModeComboBox.getSelectedIndex());
			}

			// "Multiple Adducts" stores the adduct panel's combination text as the selected
			// adduct; the combination object itself is stored again further down.
			if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
			{
				itsStandardSearchParameters.setSelectedAdduct(itsOtherAdductPanel.getUserDefAdductCombinationData().toString());
			}
			else
			{
				if(itsAdductComboBox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207B )")) {
					itsStandardSearchParameters.setSelectedAdduct("Formate");
				} else {
					itsStandardSearchParameters.setSelectedAdduct((String)itsAdductComboBox.getSelectedItem());
				}
			}

			// The precursor charge state entry maps to 0; any other item is parsed as an integer,
			// and a non-numeric item throws and ends up in the catch below, returning false.
			if(!MenuBundle.getValue("PRECURSOR_MZ_CHARGE_STATE").equalsIgnoreCase(itsProductChargeState.getSelectedItem().toString()))
			{
				itsStandardSearchParameters.setProductChargeState(new Integer(itsProductChargeState.getSelectedItem().toString()));
			}
			else
			{
				itsStandardSearchParameters.setProductChargeState(0);
			}

			if(itsIncludeSubCheckBox.isSelected())
			{
				itsStandardSearchParameters.setIsSubstituentToBeIncluded(true);
			}
			else
			{
				itsStandardSearchParameters.setIsSubstituentToBeIncluded(false);
			}
			//Check for all advance Search parameters values
			if(itsTemplateCmb.getSelectedIndex()>0)
			{

				itsAdvanceDlg.setValues();
			}
			// Any choice other than "Multiple Adducts" resets the combination to an empty object,
			// so a combination from an earlier run is not carried over.
			if(((String)itsAdductComboBox.getSelectedItem()).equalsIgnoreCase("Multiple Adducts"))
			{
				itsStandardSearchParameters.setUserDefAdductCombination(itsOtherAdductPanel.getUserDefAdductCombinationData());
			}
			else
			{
				itsStandardSearchParameters.setUserDefAdductCombination(new UserDefAdductCombinationData());
			}
			
				// The reducing end branch runs only while the shared static flag is set; it is
				// static, so its value is the same for every instance of this dialog.
				if(itsIsToUseCommonRedEndModForHTPProfiles)
				{


					PeptideParameter aTempPepParam = null;
					double aPeptideMass =0.0;
					if(itsPeptideSeqRbt.isSelected())
					{
						// A sequence shorter than the field's minimum stops saving with an error
						// message and puts the focus back on the field.
						if( itsPeptideSeqTxf.getText().length() < itsPeptideSeqTxf.getMinimumCharacters())
						{

							String aMsg = MSGBundle.getValue("INVALID_MIN_SEQ");
							JOptionPane.showMessageDialog(itsParentFrame, aMsg, Application.RES_MSG.getString("INVALID_TITLE"),JOptionPane.ERROR_MESSAGE);
							itsPeptideSeqTxf.requestFocus();
							return false;
						}

						itsPeptideSequencs = itsPeptideSeqTxf.getText();
						aTempPepParam =  itsPeptideParameter;
						// Without a stored peptide parameter, a temporary one is built from the
						// typed sequence with its mass calculated and glycosylation site 0.
						if(aTempPepParam == null)
						{
							aTempPepParam =  new PeptideParameter();
							aTempPepParam.setPeptideSeq(itsPeptideSequencs);
							aTempPepParam.setPeptideMass((float) calculatePeptideMass());
							aTempPepParam.setSiteOfGlycosylation(0);
						}
						aPeptideMass = aTempPepParam.getPeptideMass();

					}
					else if(itsPeptideMassRbt.isSelected())
					{
						aPeptideMass = itsPeptideMassTxf.getValue();
					}


					// The first selected button of modification, peptide sequence and peptide mass
					// decides what becomes the reducing terminal; the peptide branches also
					// require the button to be enabled.
					if(itsModificationRbt.isSelected())
					{
						itsStandardSearchParameters.setSelectedReducingTerString((String)itsReducingEndComboBox.getSelectedItem());
						// A user defined terminal converts the typed mass for the chosen
						// derivatisation; a predefined terminal looks its mass up by name and
						// derivatisation. The status flag records which of the two was used.
						if(itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase("User Defined"))
						{
							float aUserTerValue = Utility.getCalMassOfUserDefinedRedTerminal(itsUsrRedTerminal.getValue(),itsDerivatizedComboBox.getSelectedIndex());
							itsStandardSearchParameters.setUsrTerminal(aUserTerValue);
							itsStandardSearchParameters.setUserTerminalStatus(true);
						}
						else
						{
							float aUserTerValue =(float) Utility.getMassForRedEndChmclDeriv(itsReducingEndComboBox.getSelectedItem().toString(),itsDerivatizedComboBox.getSelectedIndex());
							itsStandardSearchParameters.setUsrTerminal(aUserTerValue);
							itsStandardSearchParameters.setUserTerminalStatus(false);
						}

						itsStandardSearchParameters.setReducingEndTerminalMass_UI(itsUsrRedTerminal.getValue());
					}
					else if(itsPeptideSeqRbt.isEnabled() && itsPeptideSeqRbt.isSelected())
					{
						itsStandardSearchParameters.setIsGlycoPepSearch(true);
						itsStandardSearchParameters.setSelectedReducingTerString("Peptide");
						itsStandardSearchParameters.setUsrTerminal((float)aPeptideMass);
						itsStandardSearchParameters.setReducingEndTerminalMass_UI((float)aPeptideMass);

						itsStandardSearchParameters.getPeptideParameter().setPeptideSeq(itsPeptideSeqTxf.getText());
						itsStandardSearchParameters.getPeptideParameter().setPeptideMass((float)aPeptideMass);


						itsStandardSearchParameters.getPeptideParameter().setIsSiteOfGlycosylation(aTempPepParam.isSiteOfGlycosylation());
						itsStandardSearchParameters.getPeptideParameter().setSiteOfGlycosylation(new Integer(aTempPepParam.getSiteOfGlycosylation()));
						itsStandardSearchParameters.getPeptideParameter().setSelectedNTerminal(aTempPepParam.getSelectedNTerminal());
						itsStandardSearchParameters.getPeptideParameter().setSelectedCTerminal(aTempPepParam.getSelectedCTerminal());
						itsStandardSearchParameters.getPeptideParameter().setSelectedCysteine(aTempPepParam.getSelectedCysteine());
						itsStandardSearchParameters.getPeptideParameter().setSelectedMethionine(aTempPepParam.getSelectedMethionine());
						itsStandardSearchParameters.getPeptideParameter().setPosOfModifiedCysteine(aTempPepParam.getPosOfModifiedCysteine());
						itsStandardSearchParameters.getPeptideParameter().setPosOfModifiedMethionine(aTempPepParam.getPosOfModifiedMethionine());

						itsStandardSearchParameters.setUserTerminalStatus(true);
					}
					else if(itsPeptideMassRbt.isEnabled() && itsPeptideMassRbt.isSelected())
					{
						itsStandardSearchParameters.setIsGlycoPepSearch(true);
						itsStandardSearchParameters.setSelectedReducingTerString("Peptide");
						itsStandardSearchParameters.setUsrTerminal((float)aPeptideMass);
						itsStandardSearchParameters.setReducingEndTerminalMass_UI((float)aPeptideMass);

						itsStandardSearchParameters.getPeptideParameter().setPeptideMass(itsPeptideMassTxf.getValue());
						itsStandardSearchParameters.getPeptideParameter().setPeptideSeq("");
						itsStandardSearchParameters.setUserTerminalStatus(true);
					}
				}

			// The specified ion search applies only to CEF input; for any other file type it is
			// switched off.
			if(isAgilentCEFFileType)
			{
				itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(itsSearchSpecifiedIonCheckBx.isSelected());
			}
			else
			{
				itsStandardSearchParameters.setIsCEFSpecifiedIonBasedSearch(false);
			}

			if(ServerInfo.isEE)
			{
				if(itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected())
				{
					itsStandardSearchParameters.setSearchFromCustomDB(true);
					itsStandardSearchParameters.setRetentionTimeTolVal(itsRetentionTimeCustomDBSearchPanel.getRetentionTimeTolField().getValue());
				}
				else
				{
					itsStandardSearchParameters.setSearchFromCustomDB(false);
				}
			}
			
			
			itsStandardSearchParameters.setIsWithHydrogenAdduct(itsOtherAdductPanel.getIsHAdductChkBoxSelected());
			// The additional terminal and modified residue settings are written only when their
			// box is checked; clearing a box leaves the earlier stored values in place.
			if(additionalReducingEndTerminalCheckBox.isSelected())
			{
				itsStandardSearchParameters.setGalmetiaReducingEndAdditionalChecked(additionalReducingEndTerminalCheckBox.isSelected());
				itsStandardSearchParameters.setSelectedAdditionalModification(additionalReducingEndTerminalComboBox.getSelectedItem().toString());
				itsStandardSearchParameters.setGalmetiaReducingEndAdditionalDeltaMass(additionalReducingEndTerminalValue.getValue());
			}
			if(modifiedCarbohydrateResiduesCheckBox.isSelected())
			{
				itsStandardSearchParameters.setModifiedCarbResidueChecked(modifiedCarbohydrateResiduesCheckBox.isSelected());
				itsStandardSearchParameters.setSelectedModificationType(modificationTypeComboBox.getSelectedItem().toString());
				itsStandardSearchParameters.setMinModifiedCarbPercentage(minimnumPercentOfCarbohydrateResidues.getValue());

			}
				return true;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			return false;
		}
	}

	/**
	 * Method used to get the Parent ion error field.
	 */
	public FloatField getParentIonErrorField()
	{
		return itsParentIonError;
	}

	/**
	 * Method used to get the peak error tolerance field.
	 */
	public FloatField getPeakErrorToleranceField()
	{
		return itsPeaksErrorTol;
	}

	/**
	 * Method used to get the Adduct Combo Box.
	 */
	public JComboBox getAdductComboBox()
	{
		return itsAdductComboBox;
	}

	/**
	 * Method used to get the Ion Mode Combo Box.
	 */
	public JComboBox getIonModeComboBox()
	{
		return itsIonModeComboBox;
	}

	/**
	 * Method used to get the Derivatized Combo Box.
	 */
	public JComboBox getDerivatizedComboBox()
	{
		return itsDerivatizedComboBox;
	}

	/**
	 * Method used to get the Reducing End Combo Box.
	 */
	public JComboBox getReducingEndComboBox()
	{
		return itsReducingEndComboBox;
	}

	/**
	 * Method used to get the AdvanceSearchDlg.
	 */
	public AdvSearchDlg getAdvSearchDlg()
	{
		return itsAdvanceDlg;
	}

	/**
	 * Method to disable items if in DEMO mode.
	 */
	public void disableItemsOfDemoMode()
	{
		// All of this runs only when the application is not activated: the selections are reset
		// first, then the controls are disabled.
		if(!itsParentFrame.getApp().isActivated())
		{
			resetItemsAsPerDemoMode();
			this.getDerivatizedComboBox().setEnabled(false);
			if (this.getReducingEndComboBox() != null) {
				this.getReducingEndComboBox().setEnabled(false);
			}
			this.getIonModeComboBox().setEnabled(false);
			this.getAdductComboBox().setEnabled(false);
			itsParentIonError.setEnabled(false);
			// White backgrounds keep the disabled numeric fields looking the same as editable
			// ones.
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

	/**
	 * Method to reset items if in DEMO mode.
	 */
	public void resetItemsAsPerDemoMode()
	{
		itsModificationRbt.setSelected(true);
		if(itsSelectProfileCmb.getItemCount() > 1)
		{
			itsSelectProfileCmb.setSelectedItem(MenuBundle.getValue("SELECT_ALL"));
		}
		// Demo mode always uses reducing end item 1 and, if there are several profiles, selects
		// all of them.
		itsReducingEndComboBox.setSelectedIndex(1);
		updateDEMOTemplateParam();
	}

	/**
	 * Validates the text field that currently has the focus.
	 */
	private boolean checkBounds()
	{
		boolean aCheck = true;
		// Only the component holding the focus is validated; fields without focus are not checked
		// here.
		Component aComp = getFocusOwner();

		if(aComp instanceof PJTextField)
		{
			if(aComp instanceof StringField)
			{
				int aCount = ((StringField)aComp).getMinimumCharacters();
				if(((StringField)aComp).getText().length() < aCount)
				{
					// Moving focus to OK keeps the focus away from the short field, which stays
					// invalid.
					itsOkBtn.requestFocus();
					return false;
				}
			}

			aCheck = ((PJTextField)aComp).validateText();

			try
			{
				if(aCheck == false)
				{

					// These reads are made only so an out-of-range value raises
					// TKOutOfRangeException, which is printed; the result is still false.
					if(aComp instanceof IntegerField)
					{
						int aVal = ((IntegerField)aComp).getValue();
					}
					if(aComp instanceof FloatField)
					{
						float aVal = ((FloatField)aComp).getValue();
					}
				}
			}
			catch(TKOutOfRangeException theTKExcep)
			{
				theTKExcep.printStackTrace();
			}
		}
		return aCheck;
	}

	/**
	 * Show the Dialog
	 */
	@Override
	public int showDlg()
	{
		this.disableItemsOfDemoMode();
		// On OS code 2, mnemonics are removed before showing and the parent action runs after the
		// modal dialog closes.
		if(PApplication.itsOS == 2)
		{
			Utility.removeAllMNemonics(this);
			this.setVisible(true);
			this.itsParentFrame.setAction();
		}
		else
		{
			this.setVisible(true);
		}
		return itsOption;

	}

	
	private void setReducingVal()
	{
		// A predefined terminal shows its mass for the current derivatisation as read only text;
		// user defined, or no selection, makes the field editable, resets it to 0.0 and moves
		// focus there.
		if (itsReducingEndComboBox.getSelectedItem() != null && !itsReducingEndComboBox.getSelectedItem().toString().equalsIgnoreCase(MenuBundle.getValue("USER_DEFINED"))) {
			itsUsrRedTerminal.setText(	""
					+ Utility.getMassForRedEndChmclDeriv_UI(itsReducingEndComboBox
							.getSelectedItem().toString(),
							itsDerivatizedComboBox.getSelectedIndex()));
			itsUsrRedTerminal.setEditable(false);
		} else {
			itsUsrRedTerminal.setEditable(true);
			itsUsrRedTerminal.setText("0.0");
			itsUsrRedTerminal.requestFocus();
		}
	}

	/**
	 * List entries are 1-based, so zero-based positions {0, 3} appear as "1" and "4".
	 */
	private void updateList(int[] theIndexArr,JCheckBoxList theCheckBox)
	{
		Object[] aMObj = new Object[theIndexArr.length];
		for(int i=0; i<aMObj.length; i++)
		{
			aMObj[i] = new JCheckBox(""+(theIndexArr[i]+1));
		}
		theCheckBox.setListData(aMObj);
		theCheckBox.updateUI();
	}

	/**
	 * Returns the positions at which theChar occurs in theArg.
	 */
	private int [] givePeptideIndex(String theArg, char theChar)
	{
		char [] aArg = theArg.toCharArray();
		ArrayList aList = new ArrayList();
		for(int i=0;i<aArg.length;i++)
		{
			if(aArg[i]== theChar)
			{
				aList.add(i+"");
			}
		}
		int[] aIndexArry = new int[aList.size()];
		Iterator anIt = aList.iterator();
		int anIndex = 0;
		while(anIt.hasNext())
		{
			aIndexArry[anIndex++] = Integer.parseInt((String)anIt.next());
		}
		return aIndexArry;
	}

}
