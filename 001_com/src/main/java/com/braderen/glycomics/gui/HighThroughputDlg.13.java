package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.IsotopicModificationSearchParameters;
import com.braderen.glycomics.data.ModificationDetailsSearchParameters;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog holding the high-throughput search settings; the builders below read sizes from
 * itsAdductComboBox, so it must already exist when they run.
 */
public class HighThroughputDlg extends PAbstractDlg {

	private JComboBox itsAdductComboBox;
	
	public StandardSearchParameters itsStandardSearchParameters; 

	private XMLParameter  itsXMLParameter;

	
	//Reducing/terminal end modification panel starts
	 private FloatField itsUsrRedTerminal;
	
	
	 private JCheckBox additionalReducingEndTerminalCheckBox;
	 
	 private JComboBox additionalReducingEndTerminalComboBox;
	 
	 private FloatField additionalReducingEndTerminalValue;
	 
	 private JButton isotopicModificationButton;

	 private JCheckBox modifiedCarbohydrateResiduesCheckBox;
	 
	 private JButton modificationDetailsButton;
	 
	 private JComboBox modificationTypeComboBox;
	
	 private IntegerField minimnumPercentOfCarbohydrateResidues;
	
	
	//Reducing/terminal end modification panel ends 
	
	
	private IsotopicModificationDetailsDialog  isotopicModificationDetailsDialog=null;
	
	private ModificationDetailsDialog  modificationDetailsDialog=null;

	/**
	 * Stores the parameters first, then rebuilds the dialog from them, so the dialog reflects the
	 * values just set instead of an earlier instance.
	 */
	private void setIsotopicModficationDetailsParameters(IsotopicModificationSearchParameters isotopicModificationParameters)
	{
		itsStandardSearchParameters.setIsotopicModificationParameters(isotopicModificationParameters);
		isotopicModificationDetailsDialog = new IsotopicModificationDetailsDialog(itsParentFrame,isotopicModificationParameters);
		
	}
	
	/**
	 * Same order as the isotopic setter: store the parameters, then rebuild the dialog that edits
	 * them.
	 */
	private void setModificationDetailsParameters(ModificationDetailsSearchParameters modificationDetailsParameters)
	{
		itsStandardSearchParameters.setModificationDetailsParameters(modificationDetailsParameters);
		modificationDetailsDialog  = new ModificationDetailsDialog(itsParentFrame,itsXMLParameter,modificationDetailsParameters);
	}
	
	
	
	
	
	
	
	private JPanel createAdditionalGalmetiaReducingEndPanel() {
		JLabel additionalReducingTerminalDeltaMassLabelL = new JLabel(MenuBundle
				.getValue("DELTA_MASS") + ":");
		additionalReducingTerminalDeltaMassLabelL
		.setDisplayedMnemonic(KeyEvent.VK_A);
		additionalReducingTerminalDeltaMassLabelL
		.setBackground(Color.GREEN);
		additionalReducingTerminalDeltaMassLabelL
		.setLabelFor(itsUsrRedTerminal);

		
		// The adduct combo box is the size reference, so the combo boxes in both panels line up
		// with it.
		Dimension preferredSizeL=itsAdductComboBox.getPreferredSize();
		
		additionalReducingEndTerminalComboBox.setPreferredSize(preferredSizeL);
		
		
		// The mass field is 40 pixels narrower than the reference combo box but just as tall; for
		// a reference of 150 by 24 it is 130 by 24.
		Dimension preferredSizeMassL=new Dimension(preferredSizeL.width-40,preferredSizeL.height);
		
		
		additionalReducingEndTerminalValue.setPreferredSize(preferredSizeMassL);
		
		// Only the height is matched to the combo box; the button keeps its own preferred width.
		isotopicModificationButton.setPreferredSize(new Dimension(isotopicModificationButton.getPreferredSize().width,preferredSizeL.height));
		
		// Components are added in reading order: checkbox, item, delta-mass label, value, unit,
		// then the isotopic button.
		JPanel additionalReducingTerminalPanelL = new JPanel(
				new FlowLayout(FlowLayout.RIGHT));
		additionalReducingTerminalPanelL.add(additionalReducingEndTerminalCheckBox);
		additionalReducingTerminalPanelL.add(additionalReducingEndTerminalComboBox);
		additionalReducingTerminalPanelL.add(additionalReducingTerminalDeltaMassLabelL);
		additionalReducingTerminalPanelL.add(additionalReducingEndTerminalValue);
		additionalReducingTerminalPanelL.add(new JLabel("  Da"));
		additionalReducingTerminalPanelL.add(isotopicModificationButton);
		
		
		return additionalReducingTerminalPanelL;
	}

	private JPanel createModifiedCarbohydrateResiduePanel() {
	
		
		JPanel modifiedCarbohydrateResiduePanelL = new JPanel(
				new FlowLayout(FlowLayout.LEFT));
		// The panel height is fixed at 64 so the border title and the row of controls fit; the
		// width is left as computed.
		modifiedCarbohydrateResiduePanelL.setPreferredSize(new Dimension(modifiedCarbohydrateResiduePanelL.getPreferredSize().width,64));
		
		// The checkbox is placed in the titled border itself, so it appears as the panel's
		// heading.
		ComponentTitledBorder componentBorderL=new ComponentTitledBorder(modifiedCarbohydrateResiduesCheckBox,modifiedCarbohydrateResiduePanelL,BorderFactory.createTitledBorder(""));
		
		// The empty border adds 2 pixels on the left and right outside the titled border.
		javax.swing.border.Border borderL=BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0,2,0,2), componentBorderL);
		
		modifiedCarbohydrateResiduePanelL.setBorder(borderL);
		
		
		Dimension preferredSizeL=itsAdductComboBox.getPreferredSize();
		
		JLabel modificationTypeL=new JLabel(MenuBundle
				.getValue("MODIFICATION_TYPE") + ":");
		
		// The 51 and 54 pixel left insets on these two labels set their horizontal position within
		// the row.
		modificationTypeL.setBorder(BorderFactory.createEmptyBorder(0,51,0,0));
		
		JLabel minimumPercentOfCarbohydrateResiduesL=new JLabel(MenuBundle
				.getValue("MINIMUM_PERCENT_OF_MODIFIED_CARBOHYDRATE_RESIDUES")+ ":");
		
		minimumPercentOfCarbohydrateResiduesL.setBorder(BorderFactory.createEmptyBorder(0,54,0,0));
		
		modificationDetailsButton.setPreferredSize(new Dimension(modificationDetailsButton.getPreferredSize().width,preferredSizeL.height));
		
		modificationTypeComboBox.setPreferredSize(preferredSizeL);
		
		// Same sizing rule as the reducing-end mass field: 40 pixels narrower than the reference,
		// same height.
		Dimension preferredSizeMassL=new Dimension(preferredSizeL.width-40,preferredSizeL.height);
		
		minimnumPercentOfCarbohydrateResidues.setPreferredSize(preferredSizeMassL);
		
		modifiedCarbohydrateResiduePanelL.add(modificationDetailsButton);
		
		modifiedCarbohydrateResiduePanelL.add(modificationTypeL);

		modifiedCarbohydrateResiduePanelL.add(modificationTypeComboBox);
		
		modifiedCarbohydrateResiduePanelL.add(minimumPercentOfCarbohydrateResiduesL);

		modifiedCarbohydrateResiduePanelL.add(minimnumPercentOfCarbohydrateResidues);
		
		
		JLabel percentageL=new JLabel(MenuBundle.getValue("PERCENT_IN_CASE_OF_VARIABLE_MODIFICATION"));
		
		modifiedCarbohydrateResiduePanelL.add(percentageL);

		return modifiedCarbohydrateResiduePanelL;
	}

	
	/**
	 * When the methylamidation item is selected, the field shows the fixed delta mass and is
	 * locked; otherwise it is editable and shows the user-defined value. A null selection takes
	 * the editable branch.
	 */
	private void setAdditionalReducingValue() {
		// The comparison ignores case, so any casing of the methylamidation item's text counts as
		// a match.
		if ((additionalReducingEndTerminalComboBox.getSelectedItem()!=null)&&(additionalReducingEndTerminalComboBox.getSelectedItem().
				toString().equalsIgnoreCase(itsStandardSearchParameters.getGalmetiaAdditionalReducingEndMethylamidationItem()))) {
			additionalReducingEndTerminalValue.setText(Float.toString(itsStandardSearchParameters
					.getGalmetiaReducingEndAdditionalDeltaMass()));
			additionalReducingEndTerminalValue.setEnabled(false);
		} else {
			additionalReducingEndTerminalValue.setEnabled(true);
			additionalReducingEndTerminalValue
			.setText(Float.toString(itsStandardSearchParameters
					.getGalmetiaReducingEndAdditionalUserDefined()));
		}

	}

}
