package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.ModificationDetailsSearchParameters;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;

public class HighThroughputDlg extends PAbstractDlg
{
	private FloatField itsParentIonError;
	private FloatField itsPeaksErrorTol;

	/**
	 * Reference to the help index file to be sent to window
	 */
	private String itsHelpIndex = "";
	private String itsHelpAdvIndex = "";

	private AdvSearchDlg itsAdvanceDlg;

	private JComboBox itsIonModeComboBox;

	private JComboBox itsDerivatizedComboBox;

	private JComboBox itsReducingEndComboBox;
	private JComboBox itsAdductComboBox;
	/**
	 *search parameters for this dialog
	 */
	public StandardSearchParameters itsStandardSearchParameters;

	/**
	 *reference of parameter holder for modification dialog
	 */
	private XMLParameter itsXMLParameter;
	private FloatField itsUsrRedTerminal;
	private JComboBox itsProductChargeState;
	private JRadioButton itsModificationRbt;

	private JRadioButton itsPeptideMassRbt;
	private JRadioButton itsPeptideSeqRbt;
	private FloatField itsPeptideMassTxf;
	private StringField itsPeptideSeqTxf;
	private JTable itsDataTable;
	
	private JButton itsPepModificationBttn;

	private PeptideParameter itsPeptideParameter;
	private UserDefAdductCombinationPanel itsOtherAdductPanel;
	
	JRadioButton itsDaRbt = null;
	JRadioButton itsmDaRbt = null;
	JRadioButton itsPpmRbt = null;

	JRadioButton itsPeakErrorDaRbt = null;
	JRadioButton itsPeakErrormDaRbt = null;
	JRadioButton itsPeakErrorPpmRbt = null;
	
	private JCheckBox additionalReducingEndTerminalCheckBox;
	private JComboBox additionalReducingEndTerminalComboBox;
	private FloatField additionalReducingEndTerminalValue;
	private JCheckBox modifiedCarbohydrateResiduesCheckBox;
	private JButton modificationDetailsButton;
	private JComboBox modificationTypeComboBox;
	private IntegerField minimnumPercentOfCarbohydrateResidues;
	
	private void setEnabledAndDisableAdditionalReducingEndComponents(boolean isEnabled) {
		additionalReducingEndTerminalComboBox.setEnabled(isEnabled);
		additionalReducingEndTerminalValue.setEnabled(isEnabled);
		// Even when this section is enabled, the methylamidation choice keeps the delta mass field
		// disabled.
		if (isEnabled && additionalReducingEndTerminalComboBox.getSelectedItem().toString().equals(itsStandardSearchParameters.getGalmetiaAdditionalReducingEndMethylamidationItem())) {
			additionalReducingEndTerminalValue.setEnabled(false);
		} 
		
		// Disabling resets the combo to methylamidation and clears the stored checked flag, so a
		// later enable starts from that choice.
		if (!isEnabled) {
			additionalReducingEndTerminalComboBox.setSelectedItem(itsStandardSearchParameters.getGalmetiaAdditionalReducingEndMethylamidationItem());
			itsStandardSearchParameters.setGalmetiaReducingEndAdditionalChecked(isEnabled);
		}
	}
	
	
	private ModificationDetailsDialog modificationDetailsDialog=null;
	
	private void setEnabledAndDisableCarbohydrateResiduesComponents
	(boolean isEnabled) {
		modificationDetailsButton.setEnabled(isEnabled);
		modificationTypeComboBox.setEnabled(isEnabled);
		minimnumPercentOfCarbohydrateResidues.setEnabled(isEnabled);
		
		// The fixed modification type keeps the minimum percentage field disabled even while the
		// section is enabled.
		if (isEnabled && modificationTypeComboBox.getSelectedItem().toString().equals(itsStandardSearchParameters
				.getCarbohydateModifiedResiduesFixedItem())) {
			minimnumPercentOfCarbohydrateResidues.setEnabled(false);			
		}
		// Disabling discards any modification details. It installs a fresh parameter object and
		// rebuilds the details dialog around that object, so both refer to the same instance.
		if (!isEnabled) {
			modificationTypeComboBox.setSelectedItem(itsStandardSearchParameters
					.getCarbohydateModifiedResiduesFixedItem());
			itsStandardSearchParameters.setModificationDetailsParameters(null);
			itsStandardSearchParameters.setModificationDetailsParameters
			(new ModificationDetailsSearchParameters());
			modificationDetailsDialog = new ModificationDetailsDialog(itsParentFrame,
					itsXMLParameter, itsStandardSearchParameters.getModificationDetailsParameters());
			itsStandardSearchParameters.setModifiedCarbResidueChecked(isEnabled);
		}
		// On enabling, defaults are seeded only when no residue map exists yet. Earlier selections
		// therefore survive a disable and re-enable only if a map is already present.
		if (isEnabled) {
			ModificationDetailsSearchParameters  modificationDetailsParametersL=null;
			if (itsStandardSearchParameters.getModificationDetailsParameters()
					.getModifiedResidueDetailsMap() == null) {
				modificationDetailsParametersL = new ModificationDetailsSearchParameters();
			
				Utility.setDefaultSelectedCarbohydrateModifiedResidues(itsXMLParameter, 
					modificationDetailsParametersL);
				itsStandardSearchParameters
				.setModificationDetailsParameters
				(modificationDetailsParametersL);
				modificationDetailsDialog = new ModificationDetailsDialog(itsParentFrame,
						itsXMLParameter, itsStandardSearchParameters.getModificationDetailsParameters());
			}
		}
	}
	
	/**
	 * The table must have at least five columns. The first column gets the widest range, from 250
	 * to 400.
	 */
	private void setColumnWidth() {
		itsDataTable.getColumnModel().getColumn(0).setMinWidth(250);
		itsDataTable.getColumnModel().getColumn(0).setMaxWidth(400);
		itsDataTable.getColumnModel().getColumn(1).setMinWidth(50);
		itsDataTable.getColumnModel().getColumn(1).setMaxWidth(100);
		itsDataTable.getColumnModel().getColumn(2).setMinWidth(50);
		itsDataTable.getColumnModel().getColumn(2).setMaxWidth(100);
		itsDataTable.getColumnModel().getColumn(3).setMinWidth(150);
		itsDataTable.getColumnModel().getColumn(3).setMaxWidth(200);
		itsDataTable.getColumnModel().getColumn(4).setMinWidth(50);
		itsDataTable.getColumnModel().getColumn(4).setMaxWidth(100);
	}

	/**
	 * One shared header renderer is used for every column, each with down and up arrow images, so
	 * the columns can be sorted from the header.
	 */
	private void setHeaderImages() {
		SortButtonRenderer headerRendererL = ((PDefaultTableModel) itsDataTable.getModel()).getHeaderRenderer();
		for (int i = 0; (i < itsDataTable.getModel().getColumnCount()); i++) {
			itsDataTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRendererL);
			headerRendererL.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}
	}


	// Updates the form with the selected template parameters.
	private void updateTemplateParam(String theTemplateName) {

		// The "Select any" entry is not a stored template. It only resets the advanced search
		// settings to the defaults of a new StandardSearchParameters object. All other fields keep
		// their current values.
		if(theTemplateName.equals("Select any")) {
			StandardSearchParameters aTempStandardSearchParameters = new StandardSearchParameters();
			setAdvanceParameters(aTempStandardSearchParameters.getAdvSrchParam());
			return;
		}

		try {
			TemplateParameters aParam = ManagerFactory.getGlycopeptideManager().getTemplateParam(theTemplateName);
			// An unknown template name leaves the form exactly as it was.
			if(aParam == null)
				return;

			// Unit codes map 1 to Da, 2 to mDa and 3 to ppm. Any other code leaves the current
			// radio selection unchanged. The peak tolerance below uses the same coding.
			if(aParam.getErrorTolUnit() == 1) {
				itsDaRbt.setSelected(true);
		   } else if(aParam.getErrorTolUnit() == 2) {
		   	itsmDaRbt.setSelected(true);
		   } else if(aParam.getErrorTolUnit() == 3) {
			   	itsPpmRbt.setSelected(true);
			}
			if(aParam.getPeak_Error_Tol_Unit() == 1) {
				itsPeakErrorDaRbt.setSelected(true);
			}
			else if(aParam.getPeak_Error_Tol_Unit() == 2) {
				itsPeakErrormDaRbt.setSelected(true);
			}
			else if(aParam.getPeak_Error_Tol_Unit() == 3) {
				itsPeakErrorPpmRbt.setSelected(true);
			}
			
			// This runs after the unit buttons change and before the two error values are written.
			// That way the fields' limits follow the newly chosen units before the values are set.
			setMinMaxFor_DifferentUNIT(true, true);
			itsParentIonError.setValue(aParam.getParentIonError());
			itsPeaksErrorTol.setValue(aParam.getPeakTolerance());
			// Stored derivatisation and ion mode numbers are 1-based, but combo indexes are
			// 0-based. A stored 1 selects index 0.
			itsDerivatizedComboBox.setSelectedIndex(aParam.getSelectedDerivitisation()-1);
			itsIonModeComboBox.setSelectedIndex(aParam.getSelectedIonMode()-1);
			
			if(aParam.isUserDefAdductCombinationForSearch()) {
				itsAdductComboBox.setSelectedItem("Multiple Adducts");
				itsOtherAdductPanel.setParameters(aParam.getUserDefAdductCombinationData());
			}
			else {
				// A stored "Formate" does not match the combo entry's label, which carries a
				// superscript minus. It is mapped to that label here. Other adduct names are
				// selected as stored.
				if(aParam.getSelectedAdduct().equals("Formate")) {
				itsAdductComboBox.setSelectedItem("Formate (HCOO\u207B )");
			}else {
				itsAdductComboBox.setSelectedItem(aParam.getSelectedAdduct());
			}
		
		}
			// Unlike the two selections above, the charge state is used as the index without
			// shifting.
			itsProductChargeState.setSelectedIndex(aParam.getProductChargeState());
			setExportImageParam(aParam.getExportImageParam());
			
			// The stored radio choice uses 1 for modification, 2 for peptide sequence and 3 for
			// peptide mass. Each branch clears the inputs that belong to the other choices.
			if(aParam.getRBttnNoSel()==1)
			{	
				itsModificationRbt.setSelected(true);
				itsReducingEndComboBox.setEnabled(true);
				itsReducingEndComboBox.setSelectedItem(aParam.getSelReducingEnd());
				itsUsrRedTerminal.setText(aParam.getReducingEndTerminalMass_UI()+"");
				itsPeptideSeqTxf.setText("");
				itsPeptideMassTxf.setText("");
				itsPepModificationBttn.setEnabled(false);
				
			}
			else if(aParam.getRBttnNoSel()==2)
			{
				itsPeptideSeqRbt.setSelected(true);
				itsPeptideSeqTxf.setEnabled(true);
				// Index 0 of the reducing end combo is selected whenever a peptide choice is made.
				itsReducingEndComboBox.setSelectedIndex(0);
				itsReducingEndComboBox.setEnabled(false);
				itsPeptideSeqTxf.setText(aParam.getPeptideParameter().getPeptideSeq());
				itsPepModificationBttn.setEnabled(true);
				itsPeptideParameter=aParam.getPeptideParameter();
				itsPeptideMassTxf.setText("");

			}
			else if(aParam.getRBttnNoSel()==3)
			{
				itsReducingEndComboBox.setSelectedIndex(0);
				itsPeptideSeqTxf.setText("");
				itsPeptideMassRbt.setSelected(true);
				itsPeptideMassTxf.setEnabled(true);
				itsPeptideMassTxf.setText(aParam.getUserDefinedMass()+"");
				itsPepModificationBttn.setEnabled(false);
				itsPeptideSeqTxf.setEnabled(false);
				itsReducingEndComboBox.setEnabled(false);
			}
			additionalReducingEndTerminalCheckBox.setSelected(aParam.getGalmetiaReducingEndAdditionalChecked());
			additionalReducingEndTerminalComboBox.setEnabled(aParam.getGalmetiaReducingEndAdditionalChecked());
			if (aParam.getGalmetiaReducingEndAdditionalChecked()) {
				additionalReducingEndTerminalComboBox.setSelectedItem(aParam.getSelectedAdditionalModification());
				additionalReducingEndTerminalValue.setValue
				(aParam.getGalmetiaReducingEndAdditionalDeltaMass());
			}
			modifiedCarbohydrateResiduesCheckBox.setSelected(aParam.getModifiedCarbResidueChecked());
			// This runs before the stored type and percentage are applied. Enabling may install
			// default modification details, and the template values must then override them.
			setEnabledAndDisableCarbohydrateResiduesComponents(aParam.getModifiedCarbResidueChecked());
			if (aParam.getModifiedCarbResidueChecked()) {
				modificationTypeComboBox.setSelectedItem(aParam.getSelectedModificationType());
				minimnumPercentOfCarbohydrateResidues.setValue(aParam.getMinModifiedCarbPercentage());
			}
			// These three setters run last, so they overwrite any details that the checkbox
			// handling above created.
			setIsotopicModficationDetailsParameters(aParam.getIsotopicModificationParameters());
			setModificationDetailsParameters(aParam.getModificationDetailsParameters());
			setAdvanceParameters(aParam.getAdvancedSearchParameters());
		} catch (Exception exception) {

			// A failure part-way through is only printed. Fields already updated keep their new
			// values, and the remaining ones keep their old values.
			exception.printStackTrace();
		}
	}
	// Rebuilds the advanced search dialog and fills it from the given parameters.
	public void setAdvanceParameters(AdvancedSearchParameters theAdvancedSearchParameters){
		// A new advanced dialog is built on every call, so earlier selections made in a previous
		// dialog are dropped. The parameters are also stored on the search parameters.
		itsAdvanceDlg = new AdvSearchDlg(itsParentFrame,itsHelpIndex,itsHelpAdvIndex,itsXMLParameter,theAdvancedSearchParameters,ManagerFactory.getGalmetiaManager().getDatabaseNames());
		itsStandardSearchParameters.setAdvanceParameter(theAdvancedSearchParameters);
		
		// A null or blank class, subclass or pathway falls back to the first entry.
		if(theAdvancedSearchParameters.getSelectedClass()!= null && theAdvancedSearchParameters.getSelectedClass().trim().length() >0){
			getAdvSearchDlg().getClassComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedClass());
		}else{
			getAdvSearchDlg().getClassComboBox().setSelectedIndex(0);
		}
		if(theAdvancedSearchParameters.getSelectedSubClass() != null && theAdvancedSearchParameters.getSelectedSubClass().trim().length() >0){
			getAdvSearchDlg().getSubClassComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedSubClass());
		}else{
			getAdvSearchDlg().getSubClassComboBox().setSelectedIndex(0);
		}

		// Source indexes are held as strings and parsed to list positions. Listed sources are only
		// ever checked, never unchecked, here.
		if(theAdvancedSearchParameters.getSelectedSourceIndexList() != null){
			for(int sourcesTempL = 0;sourcesTempL < theAdvancedSearchParameters.getSelectedSourceIndexList().size();sourcesTempL++){
				((JCheckBox)getAdvSearchDlg().getSourcesCheckBoxList().getModel().getElementAt(Integer.parseInt((String) theAdvancedSearchParameters.getSelectedSourceIndexList().get(sourcesTempL)))).setSelected(true);
			}
		}
		if(theAdvancedSearchParameters.getSelectedPathway() != null && theAdvancedSearchParameters.getSelectedPathway().trim().length() >0){
			getAdvSearchDlg().getPathwayList().setSelectedItem(theAdvancedSearchParameters.getSelectedPathway());
		}else{
			getAdvSearchDlg().getPathwayList().setSelectedIndex(0);
		}
		// A match status of 1 means checked. Any other value leaves the checkbox untouched.
		if(theAdvancedSearchParameters.getClassMatchStatus() == 1){
			getAdvSearchDlg().getClassMatchCheckBox().setSelected(true);
		}
		if(theAdvancedSearchParameters.getSubClassMatchStatus() == 1){
			getAdvSearchDlg().getSubClassMatchCheckBox().setSelected(true);
		}
		if(theAdvancedSearchParameters.getSourceMatchStatus() == 1){
			getAdvSearchDlg().getSourceMatchCheckBox().setSelected(true);
		}
		if(theAdvancedSearchParameters.getPathwayMatchStatus() == 1){
			getAdvSearchDlg().getPathwayMatchCheckBox().setSelected(true);
		}
		if(theAdvancedSearchParameters.getSelectedSearchStructure() != null){
			getAdvSearchDlg().getSearchStructureComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedSearchStructure());
		}

		// Exclude
		int excludeMonosaccharidesListSizeL = getAdvSearchDlg().getExcludeMonosaccharidesCheckBoxList().getModel().getSize();
		// Every exclude checkbox is set explicitly. Positions are matched against the stored list
		// by their decimal string, so position 3 is checked only if "3" is present. A null list
		// leaves all boxes as built.
		if(theAdvancedSearchParameters.getSelectedExcludeMonosaccharideIndex() != null) {
			for(int excludeTempL=0; excludeTempL < excludeMonosaccharidesListSizeL; excludeTempL++) {
				JCheckBox aCheck = null;
				if (theAdvancedSearchParameters.getSelectedExcludeMonosaccharideIndex().contains(""+excludeTempL)) {
					aCheck =(JCheckBox) getAdvSearchDlg().getExcludeMonosaccharidesCheckBoxList().getModel().getElementAt(new Integer(excludeTempL));
					aCheck.setSelected(true);
				} else {
					aCheck =(JCheckBox) getAdvSearchDlg().getExcludeMonosaccharidesCheckBoxList().getModel().getElementAt(new Integer(excludeTempL));
					aCheck.setSelected(false);
				}
			}
		}
		if(theAdvancedSearchParameters.getSelectedGalmetiaType() != null){
			getAdvSearchDlg().getGlycantTypeComboBox().setSelectedItem(theAdvancedSearchParameters.getSelectedGalmetiaType());
		}
			
		// A negative reducing sugar index means none is selected.
		if(theAdvancedSearchParameters.getSelectedReducingSugarIndex() >= 0){
			((JCheckBox)getAdvSearchDlg().getReducingEndSugarCheckBoxList().getModel().getElementAt(theAdvancedSearchParameters.getSelectedReducingSugarIndex())).setSelected(true);
		}
		
			// This uses the same string matching as the exclude list above, applied to the
			// non-reducing end sugars.
			int aNonReducingEndSugarSize = getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getSize();
		if(theAdvancedSearchParameters.getSeletedNonReducingSugarIndex() != null) {
			for(int i=0; i < aNonReducingEndSugarSize; i++) {
				JCheckBox aCheck = null;
				if (theAdvancedSearchParameters.getSeletedNonReducingSugarIndex().contains(""+i)) {
					aCheck =(JCheckBox) getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getElementAt(new Integer(i));
					aCheck.setSelected(true);
				} else {
					aCheck =(JCheckBox) getAdvSearchDlg().getNonReducingEndSugarCheckBoxList().getModel().getElementAt(new Integer(i));
					aCheck.setSelected(false);
				}
			}
		}

		// The filter checkbox and the enabled state are set before the value. An out-of-range
		// linkage percent is only printed and leaves those two settings in place.
		try {
			getAdvSearchDlg().getFilterCheckBox().setSelected(theAdvancedSearchParameters.isFilterSelected());
			getAdvSearchDlg().getLinkagePercentTextField().setEnabled(theAdvancedSearchParameters.isFilterSelected());
			
			getAdvSearchDlg().getLinkagePercentTextField().setValue(theAdvancedSearchParameters.getLinkagePercent());		
		} catch (TKOutOfRangeException theTkOutOfRangeException) {
			theTkOutOfRangeException.printStackTrace();
		}
		

		if(theAdvancedSearchParameters.getisAGlycaIncluded()){
			getAdvSearchDlg().getAGlycaCheckBox().setSelected(true);
		}
	}


	/**
	 *this method enabled and disabled text field and button as per radio button
	 */
	public void enableDisableComp(boolean theFlag) {
		// The reducing end controls are always turned off here, whichever radio button is
		// selected.
		itsReducingEndComboBox.setEnabled(false);
		itsUsrRedTerminal.setEnabled(false);
		itsUsrRedTerminal.setEditable(false);

		// When peptide mass is selected, only the sequence field is disabled. The mass field's own
		// state is left as it was.
		if(itsPeptideMassRbt.isSelected()) {
			itsPeptideSeqTxf.setEnabled(false);
		}
		else {
			itsPeptideMassTxf.setEnabled(itsPeptideMassRbt.isSelected());
			itsPeptideMassTxf.setEditable(itsPeptideMassRbt.isSelected());
			itsPeptideSeqTxf.setEnabled(itsPeptideSeqRbt.isSelected());
			itsPeptideSeqTxf.setEditable(itsPeptideSeqRbt.isSelected());
			itsPepModificationBttn.setEnabled(itsPeptideSeqRbt.isSelected());			
		}
	}
}
