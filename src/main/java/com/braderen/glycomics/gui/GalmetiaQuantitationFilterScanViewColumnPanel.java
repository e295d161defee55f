/*
 * Lets the user pick which scan view columns to show, using eleven column check boxes, an apply
 * box drawn in the panel border, and Select All and Clear All buttons. The constructor builds the
 * controls, lays them out, then loads the ticks from the given column param. Toggling the apply
 * box enables or disables every other control. setValues later writes the ticks and the apply
 * state back into that same param object and refuses when no column is ticked; callers read the
 * result through the getter or check isFilterOption.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationScanViewColumnsParam;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.product.data.MenuBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * GalmetiaQuantitationFilterScanViewColumnPanel GUI
 *
 */

public class GalmetiaQuantitationFilterScanViewColumnPanel extends JPanel{

	private JCheckBox itsExperimentNo;
	private JCheckBox itsReplicateNo;
	private JCheckBox itsFileName;
	private JCheckBox itsScanNo;
	private JCheckBox itsRetentionTime;
	private JCheckBox itsPrecursorMBYZ;
	private JCheckBox itsChargeState;
	private JCheckBox itsAdduct;
	private JCheckBox itsIdentifiedGlycans;
	private JCheckBox itsProximityScore;
	private JCheckBox itsExtactedReporterIonIntensities;
	/**
	 * Drawn in the panel's titled border rather than in the grid; its state gates whether all
	 * eleven column boxes and both buttons are enabled, and it is the value isFilterOption
	 * reports.
	 */
	private JCheckBox itsApplyColumnFilter;
	
	private JButton itsSelectAllButton;
	private JButton itsClearAllButton;

	/**
	 * Param the boxes are loaded from and that setValues writes into in place; the getter returns
	 * this same reference, so a caller holding it sees the written ticks.
	 */
	private GalmetiaQuantitationScanViewColumnsParam itsGalmetiaQuantitationScanViewColumnsParam;

	/**
	 * Constructor : Initialize member data
	 *
	 * @param theGalmetiaQuantitationScanViewColumnsParam GalmetiaQuantitationScanViewColumnsParam
	 */
	public GalmetiaQuantitationFilterScanViewColumnPanel (GalmetiaQuantitationScanViewColumnsParam theGalmetiaQuantitationScanViewColumnsParam){
		// Must be assigned before initComponents, which reads isApplyFilter from it, so a null
		// param throws a NullPointerException during construction.
		itsGalmetiaQuantitationScanViewColumnsParam = theGalmetiaQuantitationScanViewColumnsParam;
		// Controls must exist before setLayout, which adds them to the grid and hands the apply
		// box to the border.
		initComponents();
		setLayout();
		// Runs after initComponents, which creates the boxes it fills from the param.
		setParameter(theGalmetiaQuantitationScanViewColumnsParam);
	}
	
	/**
	 * Add components to the panel.
	 *
	 */	
	protected void initComponents(){
		itsExperimentNo = new JCheckBox(MenuBundle.getValue("EXPERIMENT_NO"));
		itsExperimentNo.setMnemonic('E');		

		itsReplicateNo = new JCheckBox(MenuBundle.getValue("REPLICATE_NO"));
		itsReplicateNo.setMnemonic('R');
		
		itsFileName = new JCheckBox(MenuBundle.getValue("FILE_NAME"));
		itsFileName.setMnemonic('F');

		itsScanNo = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
		itsScanNo.setMnemonic('S');
		
		itsRetentionTime = new JCheckBox(MenuBundle.getValue("THERMO_RETENTION_TIME"));
		itsRetentionTime.setMnemonic('T');

		itsPrecursorMBYZ = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
		itsPrecursorMBYZ.setMnemonic('P');
	
		itsChargeState = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_CHARGE_ST"));
		itsChargeState.setMnemonic('C');
		
		itsAdduct = new JCheckBox(MenuBundle.getValue("HIGH_ADDUCT"));
		itsAdduct.setMnemonic('A');
		
		itsIdentifiedGlycans = new JCheckBox(MenuBundle.getValue("IDENTIFIED_GALMETIA"));
		itsIdentifiedGlycans.setMnemonic('G');

		itsProximityScore = new JCheckBox(MenuBundle.getValue("PROXIMITY_SCORE"));
		itsProximityScore.setMnemonic('X');

		itsExtactedReporterIonIntensities = new JCheckBox(MenuBundle.getValue("EXTRACTED_REPORTER_ION_INTENSITIES"));
		itsExtactedReporterIonIntensities.setMnemonic('E');

		itsSelectAllButton = new JButton(MenuBundle.getValue("SELECT_ALL_LBL"));
		// Ticks all eleven column boxes and leaves the apply box as it is; these buttons are
		// disabled along with the boxes while the apply box is clear.
		itsSelectAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent theEvent) {

				itsExperimentNo.setSelected(true);
				itsReplicateNo.setSelected(true);
				itsFileName.setSelected(true);
				itsAdduct.setSelected(true);
				itsChargeState.setSelected(true);
				itsPrecursorMBYZ.setSelected(true);
				itsScanNo.setSelected(true);
				itsRetentionTime.setSelected(true);
				itsIdentifiedGlycans.setSelected(true);
				itsProximityScore.setSelected(true);
				itsExtactedReporterIonIntensities.setSelected(true);
			}
		});

		itsClearAllButton = new JButton(MenuBundle.getValue("CLEAR_ALL_LBL"));
		// Clears all eleven column boxes; with none ticked, a later setValues returns false and
		// writes nothing to the param.
		itsClearAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent theEvent) {
				itsExperimentNo.setSelected(false);
				itsReplicateNo.setSelected(false);
				itsFileName.setSelected(false);
				itsAdduct.setSelected(false);
				itsChargeState.setSelected(false);
				itsPrecursorMBYZ.setSelected(false);
				itsScanNo.setSelected(false);
				itsRetentionTime.setSelected(false);
				itsIdentifiedGlycans.setSelected(false);
				itsProximityScore.setSelected(false);
				itsExtactedReporterIonIntensities.setSelected(false);
			}
		});
		
		itsApplyColumnFilter = new JCheckBox(MenuBundle.getValue("APPLY_OPTIONS_LBL"));
		itsApplyColumnFilter.setMnemonic('F');
		// Starts from the stored apply state.
		itsApplyColumnFilter.setSelected(itsGalmetiaQuantitationScanViewColumnsParam.isApplyFilter());
		// The listener is attached only after setSelected, so it never sees this initial state;
		// the enabled state is therefore synced here by hand.
		setEnableDisableComponentsUnderFilterOptions(itsGalmetiaQuantitationScanViewColumnsParam.isApplyFilter());
		
		// Keeps the column boxes and both buttons enabled only while the apply box is ticked; item
		// events fire both when the box is ticked and when it is cleared, including changes made
		// by code.
		itsApplyColumnFilter.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent theEvent) {
				if (itsApplyColumnFilter.isSelected()) {
					setEnableDisableComponentsUnderFilterOptions(true);
				} else {
					setEnableDisableComponentsUnderFilterOptions(false);
				}
			}
		});
	}


	/**
	 * Set the layout to be used by the panel.
	 *
	 */

	protected void setLayout(){
		// Calls the inherited Container overload that takes a LayoutManager, not this no-argument
		// method.
		setLayout(new BorderLayout());			
		add(createCheckBoxPanel(),BorderLayout.CENTER);
		add(createButtonPanel(),BorderLayout.SOUTH);
		// The apply box is handed to ComponentTitledBorder together with this panel and an empty
		// titled border, so it shows in the panel's border instead of among the column boxes.
		ComponentTitledBorder aComponentBorder = new ComponentTitledBorder(
				itsApplyColumnFilter,this,BorderFactory.createTitledBorder(""));
		setBorder(aComponentBorder);
	}

	/**
	 * Add checkbox to panel
	 *
	 * @return JPanel
	 */
	private JPanel createCheckBoxPanel() {
		JPanel aCenterPanel = new JPanel();
		// A GridLayout with a nonzero row count ignores the column argument and uses
		// ceil(components / rows) columns; 11 boxes over 6 rows gives 2 columns filled row by row,
		// leaving the last cell empty.
		aCenterPanel.setLayout(new GridLayout(6, 6, 1, 1));
		aCenterPanel.add(itsExperimentNo);
		aCenterPanel.add(itsReplicateNo);
		aCenterPanel.add(itsFileName);
		aCenterPanel.add(itsScanNo);
		aCenterPanel.add(itsRetentionTime);
		aCenterPanel.add(itsPrecursorMBYZ);
		aCenterPanel.add(itsChargeState);
		aCenterPanel.add(itsAdduct);
		aCenterPanel.add(itsIdentifiedGlycans);
		aCenterPanel.add(itsProximityScore);
		aCenterPanel.add(itsExtactedReporterIonIntensities);

		return (aCenterPanel);
	}
	
	/**
	 * Add button panel to the panel
	 *
	 * @return JPanel
	 */
	private JPanel createButtonPanel() {
		JPanel aButtonPanel = new JPanel();
		aButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		aButtonPanel.add(itsSelectAllButton);
		aButtonPanel.add(itsClearAllButton);
		return (aButtonPanel);
	}

	/**
	 * Enable Disable GUI components
	 *
	 * @param theFlag boolean
	 */
	private void setEnableDisableComponentsUnderFilterOptions(boolean theFlag){
		// Only the enabled state changes and the ticks are kept, so turning the filter off and
		// back on restores the earlier choices.
		itsExperimentNo.setEnabled(theFlag);
		itsReplicateNo.setEnabled(theFlag);
		itsFileName.setEnabled(theFlag);
		itsAdduct.setEnabled(theFlag);
		itsChargeState.setEnabled(theFlag);
		itsPrecursorMBYZ.setEnabled(theFlag);
		itsScanNo.setEnabled(theFlag);
		itsRetentionTime.setEnabled(theFlag);
		itsIdentifiedGlycans.setEnabled(theFlag);
		itsProximityScore.setEnabled(theFlag);
		itsExtactedReporterIonIntensities.setEnabled(theFlag);
		itsSelectAllButton.setEnabled(theFlag);
		itsClearAllButton.setEnabled(theFlag);
	}

	/**
	 * Set Parameter
	 *
	 * @param itsGalmetiaQuantitationScanViewColumnsParam GalmetiaQuantitationScanViewColumnsParam
	 */
	private void setParameter(GalmetiaQuantitationScanViewColumnsParam itsGalmetiaQuantitationScanViewColumnsParam){
		
		// Box values are copied from the param whether or not the filter is applied, so turning
		// the filter on starts from the stored column choices.
		itsExperimentNo.setSelected(itsGalmetiaQuantitationScanViewColumnsParam.isExperimentNo());
		itsReplicateNo.setSelected(itsGalmetiaQuantitationScanViewColumnsParam.isReplicateNo());
		itsFileName.setSelected(itsGalmetiaQuantitationScanViewColumnsParam.isFileName());
		itsAdduct.setSelected(itsGalmetiaQuantitationScanViewColumnsParam.isAdduct());
		itsChargeState.setSelected(itsGalmetiaQuantitationScanViewColumnsParam.isChargeState());
		itsPrecursorMBYZ.setSelected(itsGalmetiaQuantitationScanViewColumnsParam.isPrecursorMBYZ());
		itsScanNo.setSelected(itsGalmetiaQuantitationScanViewColumnsParam.isScanNo());
		itsRetentionTime.setSelected(itsGalmetiaQuantitationScanViewColumnsParam.isRetentionTime());
		itsIdentifiedGlycans.setSelected(itsGalmetiaQuantitationScanViewColumnsParam.isIdentifiedGlycans());
		itsProximityScore.setSelected(itsGalmetiaQuantitationScanViewColumnsParam.isProximityScore());
		itsExtactedReporterIonIntensities.setSelected(itsGalmetiaQuantitationScanViewColumnsParam.isExtractedReporterIonIntensities());
	}

	/**
	 * Set GUI values to GalmetiaQuantitationScanViewColumnsParam class
	 *
	 * @return boolean
	 */
	public boolean setValues(){
		// At least one column must be ticked; with all eleven clear the method returns false
		// before touching the param, so not even the apply flag is written.
		if (itsExperimentNo.isSelected() || itsReplicateNo.isSelected() || itsFileName.isSelected() || itsAdduct.isSelected() || 
				itsChargeState.isSelected() || itsPrecursorMBYZ.isSelected() || itsScanNo.isSelected()
				|| itsRetentionTime.isSelected() || itsIdentifiedGlycans.isSelected() || itsProximityScore.isSelected() 
				|| itsExtactedReporterIonIntensities.isSelected()){
			// Writes each box into the param in turn; if a setter throws, the fields written
			// before it already hold their new values when false is returned.
			try{	
				itsGalmetiaQuantitationScanViewColumnsParam.setExperimentNo(itsExperimentNo.isSelected());
				itsGalmetiaQuantitationScanViewColumnsParam.setReplicateNo(itsReplicateNo.isSelected());
				itsGalmetiaQuantitationScanViewColumnsParam.setFileName(itsFileName.isSelected());
				itsGalmetiaQuantitationScanViewColumnsParam.setAdduct(itsAdduct.isSelected());
				itsGalmetiaQuantitationScanViewColumnsParam.setChargeState(itsChargeState.isSelected());
				itsGalmetiaQuantitationScanViewColumnsParam.setPrecursorMBYZ(itsPrecursorMBYZ.isSelected());
				itsGalmetiaQuantitationScanViewColumnsParam.setScanNo(itsScanNo.isSelected());
				itsGalmetiaQuantitationScanViewColumnsParam.setRetentionTime(itsRetentionTime.isSelected());
				itsGalmetiaQuantitationScanViewColumnsParam.setIdentifiedGlycans(itsIdentifiedGlycans.isSelected());
				itsGalmetiaQuantitationScanViewColumnsParam.setProximityScore(itsProximityScore.isSelected());
				itsGalmetiaQuantitationScanViewColumnsParam.setExtractedReporterIonIntensities(itsExtactedReporterIonIntensities.isSelected());
				// The apply state is written last, and only on this path.
				itsGalmetiaQuantitationScanViewColumnsParam.setApplyFilter(itsApplyColumnFilter.isSelected());
			}
			catch(Exception e){
				e.printStackTrace();
				return false;
			}
		}
		else
			return false;
		// True only when a column was ticked and every setter completed; the dialog uses false to
		// stay open and select the columns tab.
		return true;
	}

	/**
	 * Get GalmetiaQuantitationScanViewColumnsParam
	 *
	 * @return GalmetiaQuantitationScanViewColumnsParam
	 */
	public GalmetiaQuantitationScanViewColumnsParam getGalmetiaQuantitationScanViewColumnsParam() {
		return itsGalmetiaQuantitationScanViewColumnsParam;
	}

	/**
	 * Set ScanViewColumnsParam
	 *
	 * @param aGalmetiaQuantitationScanViewColumnsParam GalmetiaQuantitationScanViewColumnsParam
	 */
	public void setGalmetiaQuantitationScanViewColumnsParam(
			GalmetiaQuantitationScanViewColumnsParam aGalmetiaQuantitationScanViewColumnsParam) {
		// Replaces only the held reference; the boxes are not reloaded and keep their earlier
		// ticks while the getter now returns the new object. The dialog passes a fresh default
		// param here when the column filter is off.
		itsGalmetiaQuantitationScanViewColumnsParam = aGalmetiaQuantitationScanViewColumnsParam;
	}

	/**
	 * Whether the column filter is applied
	 *
	 * @return boolean
	 */
	public boolean isFilterOption(){
		// Reads the apply box directly, so it reflects the on-screen state even before setValues
		// has stored it.
		return (itsApplyColumnFilter.isSelected());
	}
	
}
