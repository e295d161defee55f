package com.braderen.glycomics.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Holds one scan table per tab in itsTablesList. The per-tab arrays are indexed by tab position,
 * so they must stay in step with the tabs.
 */
public class LoadThermoRAWScanDialog extends PAbstractDlg {

	private TopFrame itsTopFrame;
	private List itsTablesList;
	private JTabbedPane itsTabbedPane;
	private boolean[] itsIsSelectAll;
	private boolean[] itsIsRelIntensityPercentCheckList;
	private double[] itsRelIntensityValueList;
	private String[] itsRelIntensityOperatorList;
	private Map itsLCMSBeforeFileLoadingObjectMap = new HashMap<>();

	/**
	 * Dialog for ticking scans by retention time, scan number and precursor m/z ranges, either on
	 * the selected tab or on all tabs. It also records a per-tab intensity filter.
	 */
	private class LoadThermoRAWScanSpecifyRangeDlg extends PAbstractDlg {
		
		private DoubleField itsRetentionTimeFromField;
		private DoubleField itsRetentionTimeToField;
		private DoubleField itsPrecursorMByZFromField;
		private DoubleField itsPrecursorMByZToField;
		private DoubleField itsRelIntensityField;
		private IntegerField itsScanNoFromIntegerField;
		private IntegerField itsScanNoToIntegerField;
		private JCheckBox itsRetentionTimeCheckBox;
		private JCheckBox itsScanNoCheckBox;
		private JCheckBox itsPrecursorMByZCheckBox;
		private JCheckBox itsIgnoreRTPrecursorMZCheckBox;
		private JRadioButton itsRelativeRadioBtn;
		private JRadioButton itsValueRadioBtn;
		private PComboBox itsAbsIntensityOperatorCombo;
		private JLabel itsIntensityLabel;
		private JLabel itsPercentLabel;
		private boolean itsIsSpecifyRangeForAllProfiles;

		/**
		 * Saves the intensity filter of the selected tab only, into the per-tab arrays of the
		 * outer dialog. Those arrays must be at least as long as the number of tabs.
		 */
		private void setValues () {
			
			// The flag is true when the relative option is chosen and false when the absolute
			// value option is chosen.
			itsIsRelIntensityPercentCheckList[itsTabbedPane.getSelectedIndex()] = itsRelativeRadioBtn.isSelected ();
			if (itsRelIntensityField.getText ().equals ("")) {
				
				// An empty intensity field is stored as 0.
				itsRelIntensityValueList[itsTabbedPane.getSelectedIndex()] = 0;	
			}
			else {
				itsRelIntensityValueList[itsTabbedPane.getSelectedIndex()] = Double.parseDouble (itsRelIntensityField.getText());
			}
			itsRelIntensityOperatorList[itsTabbedPane.getSelectedIndex()] = (String) itsAbsIntensityOperatorCombo.getSelectedItem ();
			
		}
		
		protected void setLayout() {

			JPanel aRetentionTimePanel = new JPanel (new FlowLayout (FlowLayout.LEFT));
			aRetentionTimePanel.add (itsRetentionTimeFromField); 
			aRetentionTimePanel.add (new JLabel (MenuBundle.getValue ("TO_LBL")));
			aRetentionTimePanel.add (itsRetentionTimeToField); 
			
			JPanel aScanNoPanel = new JPanel (new FlowLayout (FlowLayout.LEFT));
			aScanNoPanel.add (itsScanNoFromIntegerField); 
			aScanNoPanel.add (new JLabel (MenuBundle.getValue ("TO_LBL")));
			aScanNoPanel.add (itsScanNoToIntegerField);
			
			JPanel aPrecursorMzPanel = new JPanel (new FlowLayout (FlowLayout.LEFT));
			aPrecursorMzPanel.add (itsPrecursorMByZFromField);
			aPrecursorMzPanel.add (new JLabel (MenuBundle.getValue ("TO_LBL")));
			aPrecursorMzPanel.add (itsPrecursorMByZToField);
			
			// The grid holds three rows of two cells each: a checkbox followed by its from/to
			// panel. Adding in this order keeps each checkbox beside its own range.
			JPanel aRTScanNoPrecMZPanel = new JPanel (new GridLayout (3, 2));
			aRTScanNoPrecMZPanel.add (itsRetentionTimeCheckBox);
			
			aRTScanNoPrecMZPanel.add (aRetentionTimePanel);
			
			aRTScanNoPrecMZPanel.add (itsScanNoCheckBox);
			
			aRTScanNoPrecMZPanel.add (aScanNoPanel);
			
			aRTScanNoPrecMZPanel.add (itsPrecursorMByZCheckBox);
			
			aRTScanNoPrecMZPanel.add (aPrecursorMzPanel);
			
			JPanel aIgnoreRTPrecursorMZChkBxPanel = new JPanel (new BorderLayout ());
			aIgnoreRTPrecursorMZChkBxPanel.add (itsIgnoreRTPrecursorMZCheckBox, BorderLayout.WEST);
						
			JPanel aCheckScansPanel = new JPanel ();
			aCheckScansPanel.setLayout (new BoxLayout (aCheckScansPanel, BoxLayout.Y_AXIS));
			aCheckScansPanel.setBorder (BorderFactory.createTitledBorder (MenuBundle.getValue ("CHECK_SCANS_LBL")));
			
			aCheckScansPanel.add (aRTScanNoPrecMZPanel);
			aCheckScansPanel.add (aIgnoreRTPrecursorMZChkBxPanel);
			
			JPanel aDataFilterPanel = new JPanel (new FlowLayout (FlowLayout.LEFT));
			aDataFilterPanel.setLayout (new BoxLayout (aDataFilterPanel, BoxLayout.X_AXIS));
			aDataFilterPanel.setBorder (BorderFactory.createTitledBorder (MenuBundle.getValue ("DATA_FILTER_LBL")));
			
			JPanel aTempPanel = new JPanel (new FlowLayout (FlowLayout.LEFT));
			aTempPanel.add (itsIntensityLabel);
			aDataFilterPanel.add (aTempPanel);
			aTempPanel = new JPanel (new FlowLayout (FlowLayout.RIGHT));
			aTempPanel.add (itsRelativeRadioBtn);
			aTempPanel.add (itsValueRadioBtn);
			aTempPanel.add (itsAbsIntensityOperatorCombo);
			aTempPanel.add (itsRelIntensityField);
			aDataFilterPanel.add (aTempPanel);
			aDataFilterPanel.add (itsPercentLabel);			

			JPanel aOKButtonPanel = new JPanel (new FlowLayout (FlowLayout.RIGHT));
			aOKButtonPanel.add (itsOkBtn);
			aOKButtonPanel.add (itsCancelBtn);
			
			JPanel aMainPanel = new JPanel ();
			aMainPanel.setLayout (new BoxLayout (aMainPanel, BoxLayout.Y_AXIS));
			
			aMainPanel.add (aCheckScansPanel);
			aMainPanel.add (aDataFilterPanel);
			aMainPanel.add (aOKButtonPanel);
			
			add (aMainPanel);
		}

		/**
		 * Ticks the select column for each unticked row whose retention time, scan number and
		 * precursor m/z fall inside every enabled range. Both ends of each range are inclusive.
		 */
		private void selectScanByspecifyingRange(DefaultTableModel theDefaultTableModel, 
				                                 double theRetentionTimeFromValue, 
				                                 double theRetentionTimeToValue, 
				                                 double thePrecursorMzFromValue, 
				                                 double thePrecursorMzToValue, 
				                                 int theScanNoFromValue, 
				                                 int theScanNoToValue) {
			
			boolean aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected();
			boolean aIsScanNoSelected = itsScanNoCheckBox.isSelected();
			boolean aIsPrecursorMByZSelected = itsPrecursorMByZCheckBox.isSelected();
						
			DefaultTableModel aTableModel = theDefaultTableModel;
			boolean aIsScanToBeChecked;

			Integer aScanNoValue = null;
			// These are fixed column positions in the scan table model. Changing the table's
			// column order without updating them would read the wrong cells or throw a
			// ClassCastException.
			int aSelectScanColIndex = 9;
			int aRetentionTimeColIndex = 6;
			int aScanNoColIndex = 0;
			int aPrecursorMByZColIndex = 2;
			
			for (int i = 0; i < aTableModel.getRowCount(); i++) {
				// Rows that are already ticked are never touched, so this pass only adds
				// selections and never clears one. A row passes only if every enabled criterion
				// accepts it.
				if (!(Boolean) aTableModel.getValueAt(i, aSelectScanColIndex)) {
					aIsScanToBeChecked = true;
					if (aIsRetentionTimeSelected) {
						String aValue = (String) aTableModel.getValueAt(i, aRetentionTimeColIndex);
						// A blank retention time passes the range test unless the ignore checkbox
						// is selected. If it is selected, the scan is left unchecked.
						if (!aValue.equals("")) {
						    if ( !((Double.parseDouble(aValue) >= theRetentionTimeFromValue) &&
								   (Double.parseDouble(aValue) <= theRetentionTimeToValue))) {
									aIsScanToBeChecked = false;
								}
						}
						else { // retention time is missing for this scan and the ignore checkbox is selected.
							if (itsIgnoreRTPrecursorMZCheckBox.isSelected ()) {
								aIsScanToBeChecked = false;
							}
						}
					}

					// Each later test runs only while the scan still qualifies, so the first
					// criterion that fails skips the remaining parsing for that row.
					if (aIsScanNoSelected && aIsScanToBeChecked) {
						String aValue = (String) aTableModel.getValueAt(i, aScanNoColIndex);
						// The scan number cell is parsed with no blank check, unlike the retention
						// time and precursor m/z cells. A blank or non-integer cell throws
						// NumberFormatException here.
						if (!((Integer.parseInt(aValue) >= theScanNoFromValue) &&	
						      (Integer.parseInt(aValue) <= theScanNoToValue))) {	  
							aIsScanToBeChecked = false;
						}
					}
					
					if (aIsPrecursorMByZSelected && aIsScanToBeChecked) {
						String aValue = (String) aTableModel.getValueAt(i, aPrecursorMByZColIndex);
						if (!aValue.equals("")) {
						    if ( !((Double.parseDouble(aValue) >= thePrecursorMzFromValue) &&
						    	   (Double.parseDouble(aValue) <= thePrecursorMzToValue))) {
						    		aIsScanToBeChecked = false;
						    	}
						}
						else {  // precursor m/z is missing for this scan and the ignore checkbox is selected.
							if (itsIgnoreRTPrecursorMZCheckBox.isSelected ()) {
								aIsScanToBeChecked = false;
							}
						}
					}

					if (aIsScanToBeChecked) { 
						aTableModel.setValueAt(true, i, aSelectScanColIndex);
					}

				}
			}
		}

		protected void actions(ActionEvent theActionEvent) {
			
			if (theActionEvent.getActionCommand ().equals (itsOkBtn.getActionCommand())) {
				boolean aIsRetentionTimeSelected;
				boolean aIsScanNoSelected;
				boolean aIsPrecursorMByZSelected;
				
				JTable aScanTable = (JTable) itsTablesList.get(itsTabbedPane.getSelectedIndex());
				aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected ();
				aIsScanNoSelected = itsScanNoCheckBox.isSelected ();
				aIsPrecursorMByZSelected = itsPrecursorMByZCheckBox.isSelected ();
				
				String aValue = "";
				
				// Every enabled range needs both bounds before any table is changed. On the first
				// missing bound, focus moves to that field and the method returns, leaving every
				// table as it was.
				if (aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected ) {
					if (aIsRetentionTimeSelected) {
						aValue = itsRetentionTimeFromField.getText().trim();
						// no value & "." both are treated as not entered.
						if (aValue.length() == 0 || aValue.equals (".")) {
							JOptionPane.showMessageDialog (LoadThermoRAWScanDialog.this.itsTopFrame,
									                       MSGBundle.getValue ("ENTER_RETENTION_TIME_MSG"),
							 	                           PApplication.APP_TITLE,
									                       JOptionPane.ERROR_MESSAGE);
							itsRetentionTimeFromField.grabFocus();
							return;
						}
			
						aValue = itsRetentionTimeToField.getText().trim();
			
						// no value & "." both are treated as not entered.
						if (aValue.length() == 0 || aValue.equals (".")) {
							JOptionPane.showMessageDialog (LoadThermoRAWScanDialog.this.itsTopFrame,
									                       MSGBundle.getValue ("ENTER_RETENTION_TIME_MSG"),
							 	                           PApplication.APP_TITLE,
									                       JOptionPane.ERROR_MESSAGE);
							itsRetentionTimeToField.grabFocus();
							return;
						}
					
					}
					
					if (aIsScanNoSelected) {
						if (itsScanNoFromIntegerField.getText().trim().length() == 0 ) {
							JOptionPane.showMessageDialog (LoadThermoRAWScanDialog.this.itsTopFrame,
									 					   MSGBundle.getValue ("ENTER_SCAN_NO_MSG"),
												           PApplication.APP_TITLE,
												           JOptionPane.ERROR_MESSAGE);
							itsScanNoFromIntegerField.grabFocus ();
							return;
						}
						if (itsScanNoToIntegerField.getText().trim().length() == 0 ) {
							JOptionPane.showMessageDialog (LoadThermoRAWScanDialog.this.itsTopFrame,
									 					   MSGBundle.getValue ("ENTER_SCAN_NO_MSG"),
												           PApplication.APP_TITLE,
												           JOptionPane.ERROR_MESSAGE);
							itsScanNoToIntegerField.grabFocus ();
							return;
						}
					}
					
					if (aIsPrecursorMByZSelected) {
						aValue = itsPrecursorMByZFromField.getText().trim(); 
						// no value & "." both are treated as not entered.
						if (aValue.length() == 0 || aValue.equals (".")) {
							JOptionPane.showMessageDialog (LoadThermoRAWScanDialog.this.itsTopFrame,
									                       MSGBundle.getValue ("ENTER_PRECURSOR_MZ_MSG"),
							 	                           PApplication.APP_TITLE,
									                       JOptionPane.ERROR_MESSAGE);
							itsPrecursorMByZFromField.grabFocus();
							return;
						}
			
						aValue = itsPrecursorMByZToField.getText().trim(); 
			
						// no value & "." both are treated as not entered.
						if (aValue.length() == 0 || aValue.equals (".")) {
							JOptionPane.showMessageDialog (LoadThermoRAWScanDialog.this.itsTopFrame,
									                       MSGBundle.getValue ("ENTER_PRECURSOR_MZ_MSG"),
							 	                           PApplication.APP_TITLE,
									                       JOptionPane.ERROR_MESSAGE);
							itsPrecursorMByZToField.grabFocus();
							return;
						}
					
					}
					
				}
				
				// An empty intensity field skips validation and is later stored as 0 by setValues.
				// Any other text must pass validateText, or the dialog stays open.
				if (!itsRelIntensityField.getText ().equals ("")) { 				
					if (!itsRelIntensityField.validateText()) {
						return;
					}
				}
				
		
				if (aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected) {
					
					// The value -1 only fills the bounds of criteria that are switched off.
					// selectScanByspecifyingRange reads the checkboxes again and never uses bounds
					// that are disabled.
					double aRetentionTimeFromValue = -1, aRetentionTimeToValue = -1, 
                           aPrecursorMzFromValue   = -1, aPrecursorMzToValue   = -1;
					int    aScanNoFromValue = -1, aScanNoToValue = -1;

					if (aIsRetentionTimeSelected) {
						aRetentionTimeFromValue = Double.parseDouble(itsRetentionTimeFromField.getText().trim()); 
						aRetentionTimeToValue = Double.parseDouble(itsRetentionTimeToField.getText().trim()); 
			
						// swap so that the range runs from the smaller to the larger value
						if (aRetentionTimeFromValue > aRetentionTimeToValue) {
			                   // Swaps the two bounds without a temporary variable, so a reversed
			                   // range still selects scans. Example: from 12.5, to 3.0 gives from
			                   // 9.5, then to 12.5, then from 3.0. Floating-point rounding can
			                   // shift the swapped values slightly.
			                   aRetentionTimeFromValue = aRetentionTimeFromValue  - aRetentionTimeToValue;
			                   aRetentionTimeToValue = aRetentionTimeFromValue  + aRetentionTimeToValue;
			                   aRetentionTimeFromValue = aRetentionTimeToValue - aRetentionTimeFromValue;
						}
					}
		
					if (aIsScanNoSelected) {
						aScanNoFromValue = Integer.parseInt (itsScanNoFromIntegerField.getText ().trim ());
						aScanNoToValue = Integer.parseInt (itsScanNoToIntegerField.getText().trim ());
						if (aScanNoFromValue > aScanNoToValue) {
						   // Same swap for integers. Example: from 40, to 10 gives from 30, then
						   // to 40, then from 10. When the inputs are far apart the subtraction
						   // can wrap around, but the sum then wraps back.
						   aScanNoFromValue = aScanNoFromValue  - aScanNoToValue;
						   aScanNoToValue = aScanNoFromValue  + aScanNoToValue;
						   aScanNoFromValue = aScanNoToValue - aScanNoFromValue;
						}
					}
					
					if (aIsPrecursorMByZSelected) {
						aPrecursorMzFromValue = Double.parseDouble (itsPrecursorMByZFromField.getText ().trim ());
						aPrecursorMzToValue = Double.parseDouble (itsPrecursorMByZToField.getText().trim ());
						if (aPrecursorMzFromValue > aPrecursorMzToValue) {
							aPrecursorMzFromValue = aPrecursorMzFromValue  - aPrecursorMzToValue;
							aPrecursorMzToValue = aPrecursorMzFromValue  + aPrecursorMzToValue;
							aPrecursorMzFromValue = aPrecursorMzToValue - aPrecursorMzFromValue;
						}
					}
					
					DefaultTableModel aTableModel;
					// In all-profiles mode the same bounds are applied to every tab's table, and
					// each tab's select-all flag is set to true.
					if(itsIsSpecifyRangeForAllProfiles) { // Select Scan By Specifing Range For All Profiles
						for (int aTableIndex = 0; aTableIndex < itsTablesList.size(); aTableIndex++) {
							
							itsIsSelectAll[aTableIndex] = true;
							JTable aSelectedScanTable = (JTable) itsTablesList.get(aTableIndex);	
							PDefaultTableModel aModel = (PDefaultTableModel)aSelectedScanTable.getModel();
							
							aModel.getDataVector(); 
							
							// The selectScanByspecifyingRange method casts the model to
							// DefaultTableModel, so every table in itsTablesList must use a
							// DefaultTableModel or a subclass of it.
							aTableModel = (DefaultTableModel) ((JTable) itsTablesList.get(aTableIndex)).getModel();
							selectScanByspecifyingRange(aTableModel, 
									aRetentionTimeFromValue, 
									aRetentionTimeToValue, 
									aPrecursorMzFromValue, aPrecursorMzToValue, 
									aScanNoFromValue, aScanNoToValue);
	
						}	
					}
					else { // Select Scan By Specifing Range For The Tab
							
					    aTableModel = (DefaultTableModel) ((JTable) itsTablesList.get(itsTabbedPane.getSelectedIndex())).getModel();
					    selectScanByspecifyingRange(aTableModel, 
                                aRetentionTimeFromValue, 
                                aRetentionTimeToValue, 
                                aPrecursorMzFromValue, aPrecursorMzToValue, 
                                aScanNoFromValue, aScanNoToValue);
					}
				}
				// The intensity filter is saved even when no range checkbox is ticked, so pressing
				// OK always records it for the current tab.
				setValues();						
				dispose();
				return;				
			}
		}
	}

    /**
     * Returns the live map itself rather than a copy, so changes made by the caller affect this
     * dialog.
     */
    public Map getLCMSBeforeFileLoadingObjectMap () {
        return itsLCMSBeforeFileLoadingObjectMap;
    }

}
