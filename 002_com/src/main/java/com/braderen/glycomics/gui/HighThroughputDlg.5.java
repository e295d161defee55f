package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

@SuppressWarnings("serial")
public class HighThroughputDlg extends PAbstractDlg {
	/** XML parameters passed to the advance search dialog. */
	private XMLParameter itsXMLParameter;

	/** Reducing end modification radio button. */
	private JRadioButton itsModificationRbt;

	/**
	 * This field indicates the whether the peptide mass radio button is selected
	 * or not.
	 */
	private JRadioButton itsPeptideMassRbt;

	/**
	 * This field indicates the whether the peptide Sequence radio button is
	 * selected or not.
	 */
	private JRadioButton itsPeptideSeqRbt;

	/** This field indicates the peptide mass. */
	private FloatField itsPeptideMassTxf;

	/** This field indicates the peptide Sequence. */
	private StringField itsPeptideSeqTxf;

	/** This field indicates the peptide modification. */
	private JButton itsPepModificationBttn;

	/** This field indicates the peptide parameters. */
	private PeptideParameter itsPeptideParameter;

	/** This field indicates the Other Adduct Panel. */
	private UserDefAdductCombinationPanel itsOtherAdductPanel;

	/**
	 * This method is used to populate template data in correspondent fields.
	 *
	 * @param theTemplateName
	 */
	private void updateTemplateParam(String theTemplateName) {

		// "Select any" is the placeholder entry, not a stored template; it resets only the
		// advanced search settings to a default StandardSearchParameters and leaves the other
		// fields as they are.
		if (theTemplateName.equals("Select any")) {
			StandardSearchParameters aTempStandardSearchParameters = new StandardSearchParameters();
			setAdvanceParameters(aTempStandardSearchParameters.getAdvSrchParam());
			return;
		}
		try {
			TemplateParameters aParam = itsParentFrame.getGalmetiaModule().getTemplateParam(theTemplateName);
			if (aParam == null) {
				return;
			}

			// units: 1 = Da, 2 = mDa, 3 = ppm
			if (aParam.getErrorTolUnit() == 1) {
				itsDaRbt.setSelected(true);
			} else if (aParam.getErrorTolUnit() == 2) {
				itsmDaRbt.setSelected(true);
			} else if (aParam.getErrorTolUnit() == 3) {
				itsPpmRbt.setSelected(true);
			}
			if (aParam.getPeak_Error_Tol_Unit() == 1) {
				itsPeakErrorDaRbt.setSelected(true);
			} else if (aParam.getPeak_Error_Tol_Unit() == 2) {
				itsPeakErrormDaRbt.setSelected(true);
			} else if (aParam.getPeak_Error_Tol_Unit() == 3) {
				itsPeakErrorPpmRbt.setSelected(true);
			}
			// Unit radio buttons are set before the values because the allowed range of the error
			// fields depends on the selected unit; setting a ppm value under Da limits could throw
			// out of range.
			setMinMaxFor_DifferentUNIT(true, true);
			itsParentIonError.setValue(aParam.getParentIonError());
			itsPeaksErrorTol.setValue(aParam.getPeakTolerance());
			// Stored derivatisation, ion mode and other choices are 1-based while combo box
			// indices are 0-based, so 1 selects the first entry; a stored 0 gives index -1, which
			// clears the selection.
			itsDerivatizedComboBox.setSelectedIndex(aParam.getSelectedDerivitisation() - 1);
			itsIonModeComboBox.setSelectedIndex(aParam.getSelectedIonMode() - 1);
			if (aParam.isUserDefAdductCombinationForSearch()) {
				// User-defined adduct combinations are stored as a flag rather than a name, so the
				// "Multiple Adducts" entry is chosen and its panel is filled from the template
				// data.
				itsAdductComboBox.setSelectedItem("Multiple Adducts");
				// set the parameters
				itsOtherAdductPanel.setParameters(aParam.getUserDefAdductCombinationData());
			} else if (aParam.getSelectedAdduct().equals("Formate")) {
				// Templates store the plain adduct name "Formate", but the combo box lists it with
				// its ion label, so the name is mapped to the displayed item.
				itsAdductComboBox.setSelectedItem("Formate (HCOO\u207B )");
			} else {
				itsAdductComboBox.setSelectedItem(aParam.getSelectedAdduct());
			}
			itsProductChargeState.setSelectedIndex(aParam.getProductChargeState());

			setExportImageParam(aParam.getExportImageParam());
			// Reducing-end selection code: 1 means reducing end modification, 2 means peptide
			// sequence, 3 means peptide mass; any other value leaves these controls unchanged.
			if (aParam.getRBttnNoSel() == 1) {
				itsModificationRbt.setSelected(true);
				itsReducingEndComboBox.setEnabled(true);
				itsReducingEndComboBox.setSelectedItem(aParam.getSelReducingEnd());
				itsUsrRedTerminal.setText(aParam.getReducingEndTerminalMass_UI() + "");
				itsPeptideSeqTxf.setText("");
				itsPeptideMassTxf.setText("");
				itsPepModificationBttn.setEnabled(false);
			} else if (aParam.getRBttnNoSel() == 2) {
				itsPeptideSeqRbt.setSelected(true);
				itsPeptideSeqTxf.setEnabled(true);
				itsReducingEndComboBox.setSelectedIndex(0);
				itsReducingEndComboBox.setEnabled(false);
				itsPeptideSeqTxf.setText(aParam.getPeptideParameter().getPeptideSeq());
				itsPepModificationBttn.setEnabled(true);
				// Peptide modifications come with the template's PeptideParameter, which is kept
				// here so the modification button works with the loaded sequence.
				itsPeptideParameter = aParam.getPeptideParameter();
				itsPeptideMassTxf.setText("");

			} else if (aParam.getRBttnNoSel() == 3) {
				itsReducingEndComboBox.setSelectedIndex(0);
				itsPeptideSeqTxf.setText("");
				itsPeptideMassRbt.setSelected(true);
				itsPeptideMassTxf.setEnabled(true);
				itsPeptideMassTxf.setText("" + aParam.getUserDefinedMass());
				itsPepModificationBttn.setEnabled(false);
				itsPeptideSeqTxf.setEnabled(false);
				itsReducingEndComboBox.setEnabled(false);
			}

			setAdvanceParameters(aParam.getAdvancedSearchParameters());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is responsible for setting the parameters to the advance search
	 * dialog while openning the dialog.
	 *
	 * @param theAdvancedSearchParameters
	 *
	 */
	public void setAdvanceParameters(AdvancedSearchParameters theAdvancedSearchParameters) {
		// A fresh advanced dialog is built on every call, so any selections made in an earlier
		// instance are dropped and everything below repopulates the new one.
		itsAdvanceDlg = new AdvSearchDlg(itsParentFrame, itsHelpIndex, itsHelpAdvIndex, itsXMLParameter,
				itsStandardSearchParameters.getAdvSrchParam());
		itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters.getAdvSrchParam());
		// Empty or blank class, subclass, source or pathway values fall back to the first list
		// entry instead of leaving the previous selection.
		if (theAdvancedSearchParameters.getSelectedClass() != null
				&& theAdvancedSearchParameters.getSelectedClass().trim().length() > 0) {
			getAdvSearchDlg().getClassComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedClass());
		} else {
			getAdvSearchDlg().getClassComboBox().setSelectedIndex(0);
		}

		if (theAdvancedSearchParameters.getSelectedSubClass() != null
				&& theAdvancedSearchParameters.getSelectedSubClass().trim().length() > 0) {
			getAdvSearchDlg().getSubClassComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedSubClass());
		} else {
			getAdvSearchDlg().getSubClassComboBox().setSelectedIndex(0);
		}

		if (theAdvancedSearchParameters.getSelectedSource() != null
				&& theAdvancedSearchParameters.getSelectedSource().trim().length() > 0) {
			getAdvSearchDlg().getSourceList().setSelectedItem(theAdvancedSearchParameters.getSelectedSource());
		} else {
			getAdvSearchDlg().getSourceList().setSelectedIndex(0);
		}

		if (theAdvancedSearchParameters.getSelectedPathway() != null
				&& theAdvancedSearchParameters.getSelectedPathway().trim().length() > 0) {
			getAdvSearchDlg().getPathwayList().setSelectedItem(theAdvancedSearchParameters.getSelectedPathway());
		} else {
			getAdvSearchDlg().getPathwayList().setSelectedIndex(0);
		}

		// Match check boxes are only ever turned on here; a status other than 1 leaves them as the
		// new dialog created them.
		if (theAdvancedSearchParameters.getClassMatchStatus() == 1) {
			getAdvSearchDlg().getClassMatchCheckBox().setSelected(true);
		}

		if (theAdvancedSearchParameters.getSubClassMatchStatus() == 1) {
			getAdvSearchDlg().getSubClassMatchCheckBox().setSelected(true);
		}

		if (theAdvancedSearchParameters.getSourceMatchStatus() == 1) {
			getAdvSearchDlg().getSourceMatchCheckBox().setSelected(true);
		}

		if (theAdvancedSearchParameters.getPathwayMatchStatus() == 1) {
			getAdvSearchDlg().getPathwayMatchCheckBox().setSelected(true);
		}

		if (theAdvancedSearchParameters.getSelectedSearchStructure() != null) {
			getAdvSearchDlg().getSearchStructureComboBox()
					.setSelectedItem(theAdvancedSearchParameters.getSelectedSearchStructure());
		}

		if (theAdvancedSearchParameters.getSelectedGalmetiaType() != null) {
			getAdvSearchDlg().getGlycantTypeComboBox()
					.setSelectedItem(theAdvancedSearchParameters.getSelectedGalmetiaType());
		}

		// A negative reducing sugar index means no reducing-end sugar is chosen; a non-negative
		// one must be within the list size.
		if (theAdvancedSearchParameters.getSelectedReducingSugarIndex() >= 0) {
			((JCheckBox) getAdvSearchDlg().getReducingEndSugarCheckBoxList().getModel()
					.getElementAt(theAdvancedSearchParameters.getSelectedReducingSugarIndex())).setSelected(true);
		}
		if (getAdvSearchDlg().getDatabaseField() != null) {
			if (theAdvancedSearchParameters.getDatabaseName() != null
					&& !theAdvancedSearchParameters.getDatabaseName().equals("")) {
				getAdvSearchDlg().getDatabaseField().setSelectedItem(theAdvancedSearchParameters.getDatabaseName());
			} else {
				// No stored database name selects "Simglycan" as the default database.
				getAdvSearchDlg().getDatabaseField().setSelectedItem("Simglycan");
			}
		}
		int i = 0;
		int aNonReducingEndSugarSize = getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getSize();

		// Selected non-reducing sugars are checked by substring match on the index as text, so a
		// stored "12" also matches 1 and 2; every check box is set on or off explicitly.
		if (theAdvancedSearchParameters.getSeletedNonReducingSugarIndex() != null) {
			JCheckBox aCheck = null;
			while (i < aNonReducingEndSugarSize) {
				if (theAdvancedSearchParameters.getSeletedNonReducingSugarIndex().contains(i + "")) {
					aCheck = (JCheckBox) getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel()
							.getElementAt(new Integer(i));
					aCheck.setSelected(true);
					i++;
				} else {
					aCheck = (JCheckBox) getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel()
							.getElementAt(new Integer(i));
					aCheck.setSelected(false);
					i++;
				}
			}
		}

		// An out-of-range linkage percent is only printed, and the filter check box keeps the
		// state set just before it.
		try {
			getAdvSearchDlg().getFilterCheckBox().setSelected(theAdvancedSearchParameters.isFilterSelected());
			getAdvSearchDlg().getLinkagePercentTextField()
					.setEnabled(theAdvancedSearchParameters.isFilterSelected());
			getAdvSearchDlg().getLinkagePercentTextField()
					.setValue(theAdvancedSearchParameters.getLinkagePercent());
		} catch (TKOutOfRangeException theTkOutOfRangeException) {
			theTkOutOfRangeException.printStackTrace();
		}

		if (theAdvancedSearchParameters.getisAGlycaIncluded()) {
			getAdvSearchDlg().getAGlycaCheckBox().setSelected(true);
		}

		if (theAdvancedSearchParameters.getisBioSourceincluded()) {
			getAdvSearchDlg().getBiologicalSourceCheckBox().setSelected(true);
		}
	}

	/**
	 * This Method is used to disable or enables some components according to the
	 * selected radio buttons.
	 *
	 * @param theFlag
	 */

	public void enableDisableComp(boolean theFlag) {

		// Reducing end controls are always disabled here, whatever theFlag is; theFlag itself is
		// not read.
		itsReducingEndComboBox.setEnabled(false);
		itsUsrRedTerminal.setEnabled(false);
		itsUsrRedTerminal.setEditable(false);

		// With peptide mass selected, only the sequence field is disabled; mass field and
		// modification button keep their current state.
		if (itsPeptideMassRbt.isSelected()) {
			itsPeptideSeqTxf.setEnabled(false);
		} else {
			itsPeptideMassTxf.setEnabled(itsPeptideMassRbt.isSelected());
			itsPeptideMassTxf.setEditable(itsPeptideMassRbt.isSelected());
			itsPeptideSeqTxf.setEnabled(itsPeptideSeqRbt.isSelected());
			itsPeptideSeqTxf.setEditable(itsPeptideSeqRbt.isSelected());
			itsPepModificationBttn.setEnabled(itsPeptideSeqRbt.isSelected());
		}
	}

	JRadioButton itsDaRbt = null;
	JRadioButton itsmDaRbt = null;
	JRadioButton itsPpmRbt = null;
	JRadioButton itsPeakErrorDaRbt = null;
	JRadioButton itsPeakErrormDaRbt = null;
	JRadioButton itsPeakErrorPpmRbt = null;
	public StandardSearchParameters itsStandardSearchParameters;
	private AdvSearchDlg itsAdvanceDlg;
	private JComboBox itsIonModeComboBox;
	private JComboBox itsDerivatizedComboBox;
	private JComboBox itsReducingEndComboBox;
	private FloatField itsUsrRedTerminal;
	private JComboBox itsAdductComboBox;
	private FloatField itsParentIonError;
	private FloatField itsPeaksErrorTol;
	private JComboBox itsProductChargeState;
	private String itsHelpIndex = "";
	private String itsHelpAdvIndex = "";
}
