/*
 * Builds a Swing panel for choosing scan filter ranges and saving them as named presets. The five
 * range rows are experiment number, replicate number, retention time, charge and precursor m/z.
 * Each row has a check box and a pair of From/To fields. The panel shares one parameter object:
 * setComponents copies a parameter object into the widgets, and setValues copies the widgets back
 * into the shared object. Saved presets go through GalmetiaModule's static methods and are
 * mirrored in a local name list and a combo box whose index 0 is a placeholder entry. A master
 * filter-options check box switches the whole range area, the preset name field and Save on or
 * off.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;
import com.braderen.glycomics.utility.ComponentTitledBorder;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Widget state and the parameter object are kept in step by hand, so any new range row must be
 * added to setComponents, setValues, setEnableOrDisableComponentsUnderFilterOptions and all four
 * grid columns in the same position.
 */
public class GalmetiaQuantitationScanViewFilterResultsPanel extends JPanel{

	/**
	 * One check box per range row; a row's From/To fields are editable only while its box is
	 * ticked and the master filter-options box is on.
	 */
	private JCheckBox itsExperimentNoCheckBox;
	private JCheckBox itsReplicateNoCheckBox;
	private JCheckBox itsRetentionTimeCheckBox;
	private JCheckBox itsChargeCheckBox;
	private JCheckBox itsPrecursorMBYZCheckBox;
	
	/**
	 * Lower and upper bounds for the two decimal-valued rows; they start blank and are filled only
	 * for rows the loaded parameter ticks.
	 */
	private DoubleField itsMinRetentionTime;
	private DoubleField itsMaxRetentionTime;
	private DoubleField itsMinPrecursorMBYZ;
	private DoubleField itsMaxPrecursorMBYZ;
	
	/**
	 * Lower and upper bounds for the three integer-valued rows, paired min/max per row.
	 */
	private IntegerField itsMinExperimentNo;
	private IntegerField itsMaxExperimentNo;
	private IntegerField itsMinReplicateNo;
	private IntegerField itsMaxReplicateNo;
	private IntegerField itsMinCharge;
	private IntegerField itsMaxCharge;
	
	/**
	 * Combo holding the placeholder entry at index 0 followed by the saved preset names.
	 */
	private PComboBox itsSettingsNameCombo;
	private StringField itsSettingsNameTxtFld;
	private JButton itsSaveButton;
	private JButton itsDeleteButton;
	
	/**
	 * Shared parameter object; setValues writes into it and Save hands it to the module, so its
	 * contents reflect the last successful setValues call.
	 */
	private GalmetiaQuantitationScanViewFilterResultsParam itsGalmetiaQuantitationScanViewFilterResultsParam;
	
	/**
	 * Preferred size for every range entry field.
	 */
	private static final int TXT_BOX_HEIGHT = 20;
	private static final int TXT_BOX_WIDTH = 40;
	
	/**
	 * Preferred height for the preset name field and the combo; the width applies only to the name
	 * field.
	 */
	private static final int SETTINGS_TXT_BOX_HEIGHT = 20;
	private static final int SETTINGS_TXT_BOX_WIDTH = 200;
	
    private TopFrame itsTopFrame;
    /**
     * Replaced during initializeComponents by the module's name list, so this initial empty list
     * is never shown in the combo; it mirrors the combo minus its placeholder.
     */
    private List itsSettingsNameList = new ArrayList();
    
    /**
     * Master switch; its listener enables or disables every row, the name field and Save.
     */
    private JCheckBox itsFilterOptionsCheckBox;
	
	/**
	 * The order matters: components must exist before setComponents fills them, and setLayout adds
	 * them to containers last.
	 */
	public GalmetiaQuantitationScanViewFilterResultsPanel(TopFrame theTopFrame, GalmetiaQuantitationScanViewFilterResultsParam theGalmetiaQuantitationScanViewFilterResultsParam) {
		
		itsTopFrame = theTopFrame;
		itsGalmetiaQuantitationScanViewFilterResultsParam = theGalmetiaQuantitationScanViewFilterResultsParam;
		
		initializeComponents();
		setComponents(itsGalmetiaQuantitationScanViewFilterResultsParam);
		setLayout();
		
	}
	
	private void initializeComponents() {
		
		try {
			// Each field is built from the parameter's stored value and the row's MinVal/MaxVal
			// bounds; the min field passes the lower bound as its last argument and the max field
			// the upper bound. Clearing the text afterwards leaves the field blank until
			// setComponents fills ticked rows.
			itsMinExperimentNo = new IntegerField(itsGalmetiaQuantitationScanViewFilterResultsParam.getMinExperimentNo(), itsGalmetiaQuantitationScanViewFilterResultsParam.getExperimentNo_MinVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getExperimentNo_MaxVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getExperimentNo_MinVal());
			itsMinExperimentNo.setText("");
			itsMinExperimentNo.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMinExperimentNo.setEnabled(false);
			
			itsMaxExperimentNo = new IntegerField(itsGalmetiaQuantitationScanViewFilterResultsParam.getMaxExperimentNo(), itsGalmetiaQuantitationScanViewFilterResultsParam.getExperimentNo_MinVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getExperimentNo_MaxVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getExperimentNo_MaxVal());
			itsMaxExperimentNo.setText("");
			itsMaxExperimentNo.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMaxExperimentNo.setEnabled(false);
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		// Ticking or unticking runs the listener below; setComponents relies on this to update a
		// row's fields when it sets the box from a parameter.
		itsExperimentNoCheckBox = new JCheckBox(MenuBundle.getValue("EXPERIMENT_NO"));
		itsExperimentNoCheckBox.setMnemonic(KeyEvent.VK_E);
		itsExperimentNoCheckBox.addItemListener(new ItemListener() {
		
			public void itemStateChanged(ItemEvent theEvent) {
				
				// Fields follow the box directly here, without consulting the master switch;
				// setEnableOrDisableComponentsUnderFilterOptions applies that combined rule.
				itsMinExperimentNo.setEnabled(itsExperimentNoCheckBox.isSelected());
				itsMaxExperimentNo.setEnabled(itsExperimentNoCheckBox.isSelected());
				// Unticking blanks both fields; setValues skips unticked rows, so the blank text
				// is never read.
				if(!itsExperimentNoCheckBox.isSelected()) {
					itsMinExperimentNo.setText("");
					itsMaxExperimentNo.setText("");
				}else {
					// Ticking moves focus to the lower field and turns on focus-loss validation
					// for both bounds.
					itsMinExperimentNo.grabFocus();
					itsMinExperimentNo.validateOnFocusLost(true);
					itsMaxExperimentNo.validateOnFocusLost(true);
				}
				
			}
			
		});
		
		// Same pattern as the experiment row, using the replicate bounds.
		try {
			itsMinReplicateNo = new IntegerField(itsGalmetiaQuantitationScanViewFilterResultsParam.getMinReplicateNo(), itsGalmetiaQuantitationScanViewFilterResultsParam.getReplicateNo_MinVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getReplicateNo_MaxVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getReplicateNo_MinVal());
			itsMinReplicateNo.setText("");
			itsMinReplicateNo.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMinReplicateNo.setEnabled(false);
			
			itsMaxReplicateNo = new IntegerField(itsGalmetiaQuantitationScanViewFilterResultsParam.getMaxReplicateNo(), itsGalmetiaQuantitationScanViewFilterResultsParam.getReplicateNo_MinVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getReplicateNo_MaxVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getReplicateNo_MaxVal());
			itsMaxReplicateNo.setText("");
			itsMaxReplicateNo.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMaxReplicateNo.setEnabled(false);
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		itsReplicateNoCheckBox = new JCheckBox(MenuBundle.getValue("REPLICATE_NO"));
		itsReplicateNoCheckBox.setMnemonic(KeyEvent.VK_R);
		itsReplicateNoCheckBox.addItemListener(new ItemListener() {
		
			public void itemStateChanged(ItemEvent theEvent) {
				
				itsMinReplicateNo.setEnabled(itsReplicateNoCheckBox.isSelected());
				itsMaxReplicateNo.setEnabled(itsReplicateNoCheckBox.isSelected());
				if(!itsReplicateNoCheckBox.isSelected()) {
					itsMinReplicateNo.setText("");
					itsMaxReplicateNo.setText("");
				}else {
					itsMinReplicateNo.grabFocus();
					itsMinReplicateNo.validateOnFocusLost(true);
					itsMaxReplicateNo.validateOnFocusLost(true);
				}
				
			}
			
		});
		
		try {
			// Decimal fields take two extra arguments, a per-bound default and a shared default
			// from the parameter, in place of the integer fields' single fallback.
			itsMinRetentionTime = new DoubleField(itsGalmetiaQuantitationScanViewFilterResultsParam.getMinRetentionTime(), itsGalmetiaQuantitationScanViewFilterResultsParam.getRetentionTime_MinVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getRetentionTime_MaxVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getMinDefaultRetentionTime(), itsGalmetiaQuantitationScanViewFilterResultsParam.getDefaultRetentionTime());
			itsMinRetentionTime.setText("");
			itsMinRetentionTime.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMinRetentionTime.setEnabled(false);

			itsMaxRetentionTime = new DoubleField(itsGalmetiaQuantitationScanViewFilterResultsParam.getMaxRetentionTime(), itsGalmetiaQuantitationScanViewFilterResultsParam.getRetentionTime_MinVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getRetentionTime_MaxVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getMaxDefaultRetentionTime(), itsGalmetiaQuantitationScanViewFilterResultsParam.getDefaultRetentionTime());
			itsMaxRetentionTime.setText("");
			itsMaxRetentionTime.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMaxRetentionTime.setEnabled(false);
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		itsRetentionTimeCheckBox = new JCheckBox(MenuBundle.getValue("THERMO_RETENTION_TIME"));
		itsRetentionTimeCheckBox.setMnemonic(KeyEvent.VK_T);
		// Same enable, clear and focus behaviour as the integer rows.
		itsRetentionTimeCheckBox.addItemListener(new ItemListener() {
		
			public void itemStateChanged(ItemEvent theEvent) {
				
				itsMinRetentionTime.setEnabled(itsRetentionTimeCheckBox.isSelected());
				itsMaxRetentionTime.setEnabled(itsRetentionTimeCheckBox.isSelected());
				
				if(!itsRetentionTimeCheckBox.isSelected()) {
					itsMinRetentionTime.setText("");
					itsMaxRetentionTime.setText("");
				}else {
					itsMinRetentionTime.grabFocus();
					itsMinRetentionTime.validateOnFocusLost(true);
					
					itsMaxRetentionTime.validateOnFocusLost(true);
				}
				
			}
			
		});
		
		try {
			// Same pattern as the experiment row, using the charge bounds.
			itsMinCharge = new IntegerField(itsGalmetiaQuantitationScanViewFilterResultsParam.getMinCharge(), itsGalmetiaQuantitationScanViewFilterResultsParam.getCharge_MinVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getCharge_MaxVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getCharge_MinVal());
			itsMinCharge.setText("");
			itsMinCharge.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMinCharge.setEnabled(false);
			
			itsMaxCharge = new IntegerField(itsGalmetiaQuantitationScanViewFilterResultsParam.getMaxCharge(), itsGalmetiaQuantitationScanViewFilterResultsParam.getCharge_MinVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getCharge_MaxVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getCharge_MaxVal());
			itsMaxCharge.setText("");
			itsMaxCharge.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMaxCharge.setEnabled(false);
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		itsChargeCheckBox = new JCheckBox(MenuBundle.getValue("CHARGED"));
		itsChargeCheckBox.setMnemonic(KeyEvent.VK_C);
		itsChargeCheckBox.addItemListener(new ItemListener() {
		
			public void itemStateChanged(ItemEvent theEvent) {
				
				itsMinCharge.setEnabled(itsChargeCheckBox.isSelected());
				itsMaxCharge.setEnabled(itsChargeCheckBox.isSelected());
				
				if(!itsChargeCheckBox.isSelected()) {
					itsMinCharge.setText("");
					itsMaxCharge.setText("");
				}else {
					itsMinCharge.grabFocus();
					itsMinCharge.validateOnFocusLost(true);
					itsMaxCharge.validateOnFocusLost(true);
				}
				
			}
			
		});

		try {
			// Same decimal pattern as retention time, using the precursor m/z bounds and defaults.
			itsMinPrecursorMBYZ = new DoubleField(itsGalmetiaQuantitationScanViewFilterResultsParam.getMinPrecursorMBYZ(), itsGalmetiaQuantitationScanViewFilterResultsParam.getPrecursorMBYZ_MinVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getPrecursorMBYZ_MaxVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getMinDefaultPrecursorMBYZ(), itsGalmetiaQuantitationScanViewFilterResultsParam.getDefaultPrecursorMBYZ());
			itsMinPrecursorMBYZ.setText("");
			itsMinPrecursorMBYZ.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMinPrecursorMBYZ.setEnabled(false);

			itsMaxPrecursorMBYZ = new DoubleField(itsGalmetiaQuantitationScanViewFilterResultsParam.getMaxPrecursorMBYZ(), itsGalmetiaQuantitationScanViewFilterResultsParam.getPrecursorMBYZ_MinVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getPrecursorMBYZ_MaxVal(), itsGalmetiaQuantitationScanViewFilterResultsParam.getMaxDefaultPrecursorMBYZ(), itsGalmetiaQuantitationScanViewFilterResultsParam.getDefaultPrecursorMBYZ());
			itsMaxPrecursorMBYZ.setText("");
			itsMaxPrecursorMBYZ.setPreferredSize(new Dimension(TXT_BOX_WIDTH, TXT_BOX_HEIGHT));
			itsMaxPrecursorMBYZ.setEnabled(false);
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		itsPrecursorMBYZCheckBox = new JCheckBox(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
		itsPrecursorMBYZCheckBox.setMnemonic(KeyEvent.VK_M);
		itsPrecursorMBYZCheckBox.addItemListener(new ItemListener() {
		
			public void itemStateChanged(ItemEvent theEvent) {
				
				itsMinPrecursorMBYZ.setEnabled(itsPrecursorMBYZCheckBox.isSelected());
				itsMaxPrecursorMBYZ.setEnabled(itsPrecursorMBYZCheckBox.isSelected());
				
				if(!itsPrecursorMBYZCheckBox.isSelected()) {
					itsMinPrecursorMBYZ.setText("");
					itsMaxPrecursorMBYZ.setText("");
				}else {
					itsMinPrecursorMBYZ.grabFocus();
					itsMinPrecursorMBYZ.validateOnFocusLost(true);
					itsMaxPrecursorMBYZ.validateOnFocusLost(true);
				}
				
			}
			
		});
		
		// The name field is given a character set of lower-case letters, digits and three
		// punctuation marks, plus the numbers 2 and 20.
		itsSettingsNameTxtFld = new StringField("abcdefghijklmnopqrstuvwxyz1234567890/,-",2, 20);
		itsSettingsNameTxtFld.setPreferredSize(new Dimension(SETTINGS_TXT_BOX_WIDTH, SETTINGS_TXT_BOX_HEIGHT));
		
		itsSaveButton = new JButton(MenuBundle.getValue("SAVE"));
		// Save runs four checks in order: at least one row ticked, a non-blank name, a name not
		// already saved, then persistence. Any failed check shows an error and saves nothing.
		itsSaveButton.addActionListener(new ActionListener() {
		
			public void actionPerformed(ActionEvent theEvent) {
				
				// setValues returns false when no row is ticked or a field value throws. In the
				// throwing case the rows read before the failure are already written into the
				// shared parameter.
				if(!setValues()) {
					
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("PLEASE_SELECT_A_FIELD"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsSettingsNameTxtFld.grabFocus();
					return;
					
				}
				
				// The name is trimmed, so "  a1 " is saved and compared as "a1".
				String aSettingsName = itsSettingsNameTxtFld.getText().trim();
				if(aSettingsName.isEmpty()) {
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("SPECIFY_FILTER_RESULTS_SETTINGS_NAME"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				// The duplicate check uses List.contains, so it compares by equals and is
				// case-sensitive: "Set1" and "set1" can both be saved.
				if(itsSettingsNameList.contains(aSettingsName)) {
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("DUPLICATE_FILTER_RESULTS_SETTINGS_NAME"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
					itsSettingsNameTxtFld.grabFocus();
					return;
				}
				
				itsTopFrame.getGalmetiaModule();
				// Stores the shared parameter under the new name in the module.
				GalmetiaModule.addScanViewFilterResultsData(aSettingsName, getGalmetiaQuantitationScanViewFilterResultsParam());
				// The local list and the combo are updated separately, and both must change
				// together for the duplicate check and Delete to stay consistent.
				itsSettingsNameList.add(aSettingsName);
	            itsSettingsNameCombo.addItem(aSettingsName);
	            // Selecting the new name fires the combo listener, which enables Delete, ticks the
	            // master switch, locks the name field and Save, and reloads the preset from the
	            // module.
	            itsSettingsNameCombo.setSelectedItem(aSettingsName);
				
				repaint();
				
			}
			
		});
		itsSaveButton.setMnemonic(KeyEvent.VK_S);
		
		itsTopFrame.getGalmetiaModule();
		// The combo is seeded from this list's contents before the placeholder is inserted, so the
		// list itself never contains the placeholder.
		itsSettingsNameList = GalmetiaModule.getScanViewSettingsNameList();
		itsSettingsNameCombo = new PComboBox(itsSettingsNameList.toArray());
		itsSettingsNameCombo.setPreferredSize(new Dimension(135, SETTINGS_TXT_BOX_HEIGHT));
		// The placeholder is inserted and selected before the listener is attached, so building
		// the combo triggers no reload.
		itsSettingsNameCombo.insertItemAt(MenuBundle.getValue("INITIAL_SETTING_IN_COMBO"), 0);
		itsSettingsNameCombo.setSelectedIndex(0);
		// Selecting the placeholder resets the panel to a fresh parameter; selecting a saved name
		// loads that preset and puts the panel in view mode, with the master switch on and the
		// name field and Save locked.
		itsSettingsNameCombo.addItemListener(new ItemListener() {
		
			public void itemStateChanged(ItemEvent theEvent) {
				
				try{
					
					String aSettingName = ((PComboBox)theEvent.getSource()).getSelectedItem().toString();
					// The comparison ignores case, so a saved name equal to the placeholder text
					// in any case is handled as the placeholder.
					if(aSettingName.equalsIgnoreCase(MenuBundle.getValue("INITIAL_SETTING_IN_COMBO"))) {
						itsDeleteButton.setEnabled(false);
						// Unticking the master switch fires its listener, which disables every
						// row, the name field and Save. The branch below then leaves the name
						// field and Save disabled, since the box was just unticked.
						itsFilterOptionsCheckBox.setSelected(false);
						if(itsFilterOptionsCheckBox.isSelected()) {
							itsSettingsNameTxtFld.setEnabled(true);
							itsSaveButton.setEnabled(true);
						}else {
							itsSettingsNameTxtFld.setEnabled(false);
							itsSaveButton.setEnabled(false);
						}
						itsSettingsNameTxtFld.setText("");
						// A newly constructed parameter supplies the defaults shown after a reset.
						GalmetiaQuantitationScanViewFilterResultsParam aGalmetiaQuantitationScanViewFilterResultsParam = new GalmetiaQuantitationScanViewFilterResultsParam();
						setComponents(aGalmetiaQuantitationScanViewFilterResultsParam);
						repaint();
						return;
					}
					
					// These four steps run before the preset is loaded, so setComponents's final
					// assignment of the master switch decides its state from the stored parameter.
					itsDeleteButton.setEnabled(true);
					itsFilterOptionsCheckBox.setSelected(true);
					itsSettingsNameTxtFld.setEnabled(false);
					itsSaveButton.setEnabled(false);
					
					itsTopFrame.getGalmetiaModule();
					// Exceptions from the lookup or from a missing name end up in the catch below
					// and leave the widgets as they were.
					GalmetiaQuantitationScanViewFilterResultsParam aGalmetiaQuantitationScanViewFilterResultsParam = GalmetiaModule.getScanViewFilterResultsParameter(aSettingName);
					setComponents(aGalmetiaQuantitationScanViewFilterResultsParam);
					
				}catch(Exception e) {
					e.printStackTrace();
				}
				
			}
			
		});
		
		// Delete starts disabled because the combo starts on the placeholder; the combo listener
		// enables it only while a saved name is selected.
		itsDeleteButton = new JButton(MenuBundle.getValue("DELETE_SNP_MENUITEM"));
		itsDeleteButton.setEnabled(false);
		itsDeleteButton.setMnemonic(KeyEvent.VK_D);
		itsDeleteButton.addActionListener(new ActionListener() {
		
			public void actionPerformed(ActionEvent theEvent) {

				// The confirmation text is the bundle prefix followed by the name and a closing
				// quote and question mark.
				String aSettingName = itsSettingsNameCombo.getSelectedItem().toString();
				int aValue = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("DELETE_MS_PROFILE_PART_1") + aSettingName + "\"?", PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
				if(aValue==JOptionPane.YES_OPTION) {
					
					itsTopFrame.getGalmetiaModule();
					// The preset is removed from the module first, then from the local list and
					// the combo, in that order.
					GalmetiaModule.deleteScanViewSettingData(aSettingName);
					
					itsSettingsNameList.remove(itsSettingsNameCombo.getSelectedItem().toString());
					itsSettingsNameCombo.removeItem(itsSettingsNameCombo.getSelectedItem().toString());
					// Returning to index 0 fires the combo listener's placeholder branch, which
					// resets the widgets; the explicit reset below repeats that with another fresh
					// parameter.
					itsSettingsNameCombo.setSelectedIndex(0);
					
					GalmetiaQuantitationScanViewFilterResultsParam aGalmetiaQuantitationScanViewFilterResultsParam = new GalmetiaQuantitationScanViewFilterResultsParam();
					setComponents(aGalmetiaQuantitationScanViewFilterResultsParam);
					
					// Clears the filter parameter on the scan view panel of the active frame, so a
					// deleted preset no longer applies there.
					TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel().setGalmetiaQuantitationScanViewFilterResultsParam(null);
					
				}
				
			}
			
		});
		
		itsFilterOptionsCheckBox = new JCheckBox(MenuBundle.getValue("APPLY_OPTIONS_LBL"));
		itsFilterOptionsCheckBox.setMnemonic(KeyEvent.VK_F);
		itsFilterOptionsCheckBox.setSelected(itsGalmetiaQuantitationScanViewFilterResultsParam.isApplyFilterOptions());
		itsFilterOptionsCheckBox.addItemListener(new ItemListener() {
		
			public void itemStateChanged(ItemEvent theEvent) {
				
				// Both branches clear the preset name field, so switching the master box always
				// discards a half-typed name.
				if(itsFilterOptionsCheckBox.isSelected()) {
					setEnableOrDisableComponentsUnderFilterOptions(true);
					itsSettingsNameTxtFld.setText("");
				}else {
					setEnableOrDisableComponentsUnderFilterOptions(false);
					itsSettingsNameTxtFld.setText("");
				}
				
			}
			
		});
		
		// Applies the initial enabled state that the silent setSelected above did not trigger.
		setEnableOrDisableComponentsUnderFilterOptions(itsGalmetiaQuantitationScanViewFilterResultsParam.isApplyFilterOptions());
		
	}
	
	/**
	 * This no-argument method overloads the inherited setLayout(LayoutManager), which the line
	 * below calls.
	 */
	private void setLayout() {
		
		JPanel aMainPanel = new JPanel();
		
		setLayout(new BorderLayout());
		
		ComponentTitledBorder aComponentBorder = new ComponentTitledBorder(itsFilterOptionsCheckBox, this, BorderFactory.createTitledBorder(""));
		
		// The outer panel gets a plain titled border. The range area builds its own border around
		// the master check box.
		setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("FILTER_RESULTS_LBL")));
		
		// The preset picker goes on top, the range grid in the middle and the save row at the
		// bottom.
		this.add(createHeadingPanel(), BorderLayout.NORTH);
		this.add(createScanViewFilterPanel(), BorderLayout.CENTER);
		this.add(createButtonPanel(), BorderLayout.SOUTH);
		
	}
	
	private JPanel createScanViewFilterPanel() {
		
		JPanel aScanViewPanel = new JPanel();
		aScanViewPanel.setLayout(new BoxLayout(aScanViewPanel, BoxLayout.X_AXIS));
		
		JPanel aCheckBoxPanel = new JPanel();
		// Four columns of five-row grids sit side by side, so the nth entry in each column must
		// belong to the same row; the order is experiment, replicate, retention time, charge,
		// precursor m/z.
		aCheckBoxPanel.setLayout(new GridLayout(5, 1, 5, 5));
		aCheckBoxPanel.add(itsExperimentNoCheckBox);
		aCheckBoxPanel.add(itsReplicateNoCheckBox);
		aCheckBoxPanel.add(itsRetentionTimeCheckBox);
		aCheckBoxPanel.add(itsChargeCheckBox);
		aCheckBoxPanel.add(itsPrecursorMBYZCheckBox);
		
		JPanel aFromLblPanel = new JPanel();
		aFromLblPanel.setLayout(new GridLayout(5,1,5,5));
			JLabel aFrom1 = new JLabel(MenuBundle.getValue("FROM_LBL"));
			aFromLblPanel.add(aFrom1);
			JLabel aFrom2 = new JLabel(MenuBundle.getValue("FROM_LBL"));
			aFromLblPanel.add(aFrom2);
			JLabel aFrom3 = new JLabel(MenuBundle.getValue("FROM_LBL"));
			aFromLblPanel.add(aFrom3);
			JLabel aFrom4 = new JLabel(MenuBundle.getValue("FROM_LBL"));
			aFromLblPanel.add(aFrom4);
			JLabel aFrom5 = new JLabel(MenuBundle.getValue("FROM_LBL"));
			aFromLblPanel.add(aFrom5);
		
		// The min fields are added in the same row order as the check boxes.
		JPanel aMinValTextFldPanel = new JPanel();
		aMinValTextFldPanel.setLayout(new GridLayout(5,1,5,5));
		aMinValTextFldPanel.add(itsMinExperimentNo);
		aMinValTextFldPanel.add(itsMinReplicateNo);
		aMinValTextFldPanel.add(itsMinRetentionTime);
		aMinValTextFldPanel.add(itsMinCharge);
		aMinValTextFldPanel.add(itsMinPrecursorMBYZ);
		
		JPanel aMinTxtFldPanel = new JPanel();
		aMinTxtFldPanel.setLayout(new BoxLayout(aMinTxtFldPanel, BoxLayout.X_AXIS));
		aMinTxtFldPanel.add(aFromLblPanel);
		aMinTxtFldPanel.add(aMinValTextFldPanel);
		
		JPanel aToLblPanel = new JPanel();
		aToLblPanel.setLayout(new GridLayout(5,1,5,5));
			JLabel aTo1 = new JLabel(MenuBundle.getValue("TO_LBL"));
			aToLblPanel.add(aTo1);
			JLabel aTo2 = new JLabel(MenuBundle.getValue("TO_LBL"));
			aToLblPanel.add(aTo2);
			JLabel aTo3 = new JLabel(MenuBundle.getValue("TO_LBL"));
			aToLblPanel.add(aTo3);
			JLabel aTo4 = new JLabel(MenuBundle.getValue("TO_LBL"));
			aToLblPanel.add(aTo4);
			JLabel aTo5 = new JLabel(MenuBundle.getValue("TO_LBL"));
			aToLblPanel.add(aTo5);
		
		// The max fields use that same row order.
		JPanel aMaxValueTxtFldPanel = new JPanel();
		aMaxValueTxtFldPanel.setLayout(new GridLayout(5,1,5,5));
		aMaxValueTxtFldPanel.add(itsMaxExperimentNo);
		aMaxValueTxtFldPanel.add(itsMaxReplicateNo);
		aMaxValueTxtFldPanel.add(itsMaxRetentionTime);
		aMaxValueTxtFldPanel.add(itsMaxCharge);
		aMaxValueTxtFldPanel.add(itsMaxPrecursorMBYZ);
		
		JPanel aMaxValTxtFldPanel = new JPanel();
		aMaxValTxtFldPanel.setLayout(new BoxLayout(aMaxValTxtFldPanel, BoxLayout.X_AXIS));
		aMaxValTxtFldPanel.add(aToLblPanel);
		aMaxValTxtFldPanel.add(aMaxValueTxtFldPanel);
		
		// Empty panels act as spacers between the check box, From and To columns.
		aScanViewPanel.add(aCheckBoxPanel);
		
		JPanel aEmptyPanel1 = new JPanel();
		aScanViewPanel.add(aEmptyPanel1);
		
		aScanViewPanel.add(aMinTxtFldPanel);
		
		JPanel aEmptyPanel = new JPanel();
		aScanViewPanel.add(aEmptyPanel);
		
		aScanViewPanel.add(aMaxValTxtFldPanel);
		
		JPanel aEmptyPanel2 = new JPanel();
		
		// The master check box is passed as the component of this titled border, so it is shown
		// with the border of the range area.
		ComponentTitledBorder aComponentBorder = new ComponentTitledBorder(itsFilterOptionsCheckBox, aScanViewPanel, BorderFactory.createTitledBorder(""));
		aScanViewPanel.setBorder(aComponentBorder);
		
		aScanViewPanel.add(aEmptyPanel2);
		return aScanViewPanel;
		
	}
	
	/**
	 * The preset label and combo sit on the left and the Delete button on the right, after a blank
	 * spacer label.
	 */
	private JPanel createHeadingPanel() {
		
		JPanel aHeadingPanel = new JPanel();
		aHeadingPanel.setLayout(new BorderLayout());
		
		JPanel aPanelLeft = new JPanel();
		aPanelLeft.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel aHeaderLabel = new JLabel(MenuBundle.getValue("FILTER_RESULTS_LBL"));
		
		JPanel aPanelRight = new JPanel();
		aPanelRight.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		JLabel aPreDefinedSettingsLbl = new JLabel(MenuBundle.getValue("PREDEFINED_FILTER_SETTINGS"));
		
		aPanelLeft.add(aPreDefinedSettingsLbl);
		aPanelLeft.add(itsSettingsNameCombo);
		
		JLabel aLbl = new JLabel("     ");
		
		aPanelRight.add(aLbl);
		aPanelRight.add(itsDeleteButton);
		
		aHeadingPanel.add(aPanelLeft, BorderLayout.WEST);
		aHeadingPanel.add(aPanelRight, BorderLayout.EAST);
		
		return aHeadingPanel;
		
	}
	
	/**
	 * The name field sits on the left with its label, and the Save button on the right.
	 */
	private JPanel createButtonPanel() {
		
		JPanel aButtonPnl = new JPanel();
		aButtonPnl.setLayout(new BorderLayout());
		
		JPanel aLeftPanel = new JPanel();
		aLeftPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel aSaveSettingsLbl = new JLabel(MenuBundle.getValue("SAVE_SETTINGS_AS_SET_NAME"));
		aLeftPanel.add(aSaveSettingsLbl);
		aLeftPanel.add(itsSettingsNameTxtFld);
		
		JPanel aRightPanel = new JPanel();
		aRightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		aRightPanel.add(itsSaveButton);
		
		aButtonPnl.add(aLeftPanel, BorderLayout.WEST);
		aButtonPnl.add(aRightPanel, BorderLayout.EAST);
		return aButtonPnl;
		
	}
	
	/**
	 * Loads a parameter into the widgets in three steps: set the check boxes, fill the bounds of
	 * ticked rows, then set the master switch. Each check box assignment runs that row's listener,
	 * which enables and focuses or clears its fields. Any exception is printed and stops the copy
	 * partway.
	 */
	private void setComponents(GalmetiaQuantitationScanViewFilterResultsParam theGalmetiaQuantitationScanViewFilterResultsParam) {
		
		try {
			itsExperimentNoCheckBox.setSelected(theGalmetiaQuantitationScanViewFilterResultsParam.isExperimentNo());
			itsReplicateNoCheckBox.setSelected(theGalmetiaQuantitationScanViewFilterResultsParam.isReplicateNo());
			itsRetentionTimeCheckBox.setSelected(theGalmetiaQuantitationScanViewFilterResultsParam.isRetentionTime());
			itsChargeCheckBox.setSelected(theGalmetiaQuantitationScanViewFilterResultsParam.isCharge());
			itsPrecursorMBYZCheckBox.setSelected(theGalmetiaQuantitationScanViewFilterResultsParam.isPrecursorMBYZ());
			
			// This runs only while the placeholder is selected and at least one row is ticked: the
			// parameter's settings name is selected in the combo. Selecting a stored name can run
			// the combo listener, which rewrites the check boxes, so they are then set again from
			// this parameter.
			if(itsSettingsNameCombo.getSelectedIndex() == 0 && (itsExperimentNoCheckBox.isSelected() || itsReplicateNoCheckBox.isSelected() || itsChargeCheckBox.isSelected() || itsRetentionTimeCheckBox.isSelected() || itsPrecursorMBYZCheckBox.isSelected())) {
				itsSettingsNameCombo.setSelectedItem(theGalmetiaQuantitationScanViewFilterResultsParam.getSettingsName());
				
				itsExperimentNoCheckBox.setSelected(theGalmetiaQuantitationScanViewFilterResultsParam.isExperimentNo());
				itsReplicateNoCheckBox.setSelected(theGalmetiaQuantitationScanViewFilterResultsParam.isReplicateNo());
				itsRetentionTimeCheckBox.setSelected(theGalmetiaQuantitationScanViewFilterResultsParam.isRetentionTime());
				itsChargeCheckBox.setSelected(theGalmetiaQuantitationScanViewFilterResultsParam.isCharge());
				itsPrecursorMBYZCheckBox.setSelected(theGalmetiaQuantitationScanViewFilterResultsParam.isPrecursorMBYZ());
			}
			
			// Only ticked rows receive values; unticked rows keep the blank text their listener
			// set.
			if(itsExperimentNoCheckBox.isSelected()) {
				itsMinExperimentNo.setValue(theGalmetiaQuantitationScanViewFilterResultsParam.getMinExperimentNo());
				itsMaxExperimentNo.setValue(theGalmetiaQuantitationScanViewFilterResultsParam.getMaxExperimentNo());
			}
			if(itsReplicateNoCheckBox.isSelected()) {
				itsMinReplicateNo.setValue(theGalmetiaQuantitationScanViewFilterResultsParam.getMinReplicateNo());
				itsMaxReplicateNo.setValue(theGalmetiaQuantitationScanViewFilterResultsParam.getMaxReplicateNo());
			}

			if(itsRetentionTimeCheckBox.isSelected()) {
				itsMinRetentionTime.setValue(theGalmetiaQuantitationScanViewFilterResultsParam.getMinRetentionTime());
				itsMaxRetentionTime.setValue(theGalmetiaQuantitationScanViewFilterResultsParam.getMaxRetentionTime());
			}
			
			if(itsChargeCheckBox.isSelected()) {
				itsMinCharge.setValue(theGalmetiaQuantitationScanViewFilterResultsParam.getMinCharge());
				itsMaxCharge.setValue(theGalmetiaQuantitationScanViewFilterResultsParam.getMaxCharge());
			}
			if(itsPrecursorMBYZCheckBox.isSelected()) {
				itsMinPrecursorMBYZ.setValue(theGalmetiaQuantitationScanViewFilterResultsParam.getMinPrecursorMBYZ());
				itsMaxPrecursorMBYZ.setValue(theGalmetiaQuantitationScanViewFilterResultsParam.getMaxPrecursorMBYZ());
			}
			
			// Setting the master switch last runs its listener when the state changes, which
			// recomputes every row's enabled state from the check boxes set above.
			itsFilterOptionsCheckBox.setSelected(theGalmetiaQuantitationScanViewFilterResultsParam.isApplyFilterOptions());
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Copies widget state into the shared parameter and returns true, or false when no row is
	 * ticked or reading a field throws. The row flags and the settings name are written before any
	 * bound is read.
	 */
	public boolean setValues() {
		
		// Returns before changing anything when every row is unticked, so Save's "select a field"
		// message covers this case.
		if(!itsExperimentNoCheckBox.isSelected() && !itsReplicateNoCheckBox.isSelected() && !itsChargeCheckBox.isSelected() && !itsRetentionTimeCheckBox.isSelected() && !itsPrecursorMBYZCheckBox.isSelected()) {
			return false;
		}
	

		itsGalmetiaQuantitationScanViewFilterResultsParam.setExperimentNo(itsExperimentNoCheckBox.isSelected());
		itsGalmetiaQuantitationScanViewFilterResultsParam.setReplicateNo(itsReplicateNoCheckBox.isSelected());
		itsGalmetiaQuantitationScanViewFilterResultsParam.setRetentionTime(itsRetentionTimeCheckBox.isSelected());
		itsGalmetiaQuantitationScanViewFilterResultsParam.setCharge(itsChargeCheckBox.isSelected());
		itsGalmetiaQuantitationScanViewFilterResultsParam.setPrecursorMBYZ(itsPrecursorMBYZCheckBox.isSelected());
		
		// The settings name comes from the combo's current item, not from the name field; while
		// the placeholder is selected that is the placeholder text.
		itsGalmetiaQuantitationScanViewFilterResultsParam.setSettingsName((String)itsSettingsNameCombo.getSelectedItem());
		
		try {
			if(itsExperimentNoCheckBox.isSelected()) {
				// Reversed bounds are swapped rather than rejected: a From of 5 and a To of 2 are
				// stored as min 2 and max 5. Equal values are stored as given.
				if(itsMinExperimentNo.getValue() <= itsMaxExperimentNo.getValue()) {
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMinExperimentNo(itsMinExperimentNo.getValue());
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMaxExperimentNo(itsMaxExperimentNo.getValue());
				}else {
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMinExperimentNo(itsMaxExperimentNo.getValue());
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMaxExperimentNo(itsMinExperimentNo.getValue());
				}
			}
			
			if(itsReplicateNoCheckBox.isSelected()) {
				if(itsMinReplicateNo.getValue() <= itsMaxReplicateNo.getValue()) {
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMinReplicateNo(itsMinReplicateNo.getValue());
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMaxReplicateNo(itsMaxReplicateNo.getValue());
				}else {
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMinReplicateNo(itsMaxReplicateNo.getValue());
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMaxReplicateNo(itsMinReplicateNo.getValue());
				}
			}
			
			if(itsRetentionTimeCheckBox.isSelected()) {
				if(itsMinRetentionTime.getValue() <= itsMaxRetentionTime.getValue()) {
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMinRetentionTime(itsMinRetentionTime.getValue());
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMaxRetentionTime(itsMaxRetentionTime.getValue());
				}else {
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMinRetentionTime(itsMaxRetentionTime.getValue());
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMaxRetentionTime(itsMinRetentionTime.getValue());
				}
			}
			
			if(itsChargeCheckBox.isSelected()) {
				if(itsMinCharge.getValue() <= itsMaxCharge.getValue()) {
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMinCharge(itsMinCharge.getValue());
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMaxCharge(itsMaxCharge.getValue());
				}else {
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMinCharge(itsMaxCharge.getValue());
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMaxCharge(itsMinCharge.getValue());
				}
			}
			
			if(itsPrecursorMBYZCheckBox.isSelected()) {
				if(itsMinPrecursorMBYZ.getValue() <= itsMaxPrecursorMBYZ.getValue()) {
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMinPrecursorMBYZ(itsMinPrecursorMBYZ.getValue());
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMaxPrecursorMBYZ(itsMaxPrecursorMBYZ.getValue());
				}else {
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMinPrecursorMBYZ(itsMaxPrecursorMBYZ.getValue());
					itsGalmetiaQuantitationScanViewFilterResultsParam.setMaxPrecursorMBYZ(itsMinPrecursorMBYZ.getValue());
				}
			}
			
			// The master switch state is stored last, after all ticked ranges have been read.
			itsGalmetiaQuantitationScanViewFilterResultsParam.setApplyFilterOptions(itsFilterOptionsCheckBox.isSelected());
		}catch(Exception e) {
			// After an exception the parameter holds the rows processed so far, and the caller
			// receives false.
			e.printStackTrace();
			return false;
		}
		
		return true;
		
	}
	
	/**
	 * Returns the shared object itself, so later setValues calls change what callers hold.
	 */
	public GalmetiaQuantitationScanViewFilterResultsParam getGalmetiaQuantitationScanViewFilterResultsParam() {
		return itsGalmetiaQuantitationScanViewFilterResultsParam;
	}
	
	/**
	 * Enables or disables every row's check box, the name field and Save together. A row's bound
	 * fields are enabled only when the flag is true and the box is ticked. With the flag false
	 * every field ends up disabled. With the flag true, unticked rows stay disabled.
	 */
	public void setEnableOrDisableComponentsUnderFilterOptions(boolean theFlag) {
		itsExperimentNoCheckBox.setEnabled(theFlag);
		itsReplicateNoCheckBox.setEnabled(theFlag);
		itsChargeCheckBox.setEnabled(theFlag);
		itsPrecursorMBYZCheckBox.setEnabled(theFlag);
		itsRetentionTimeCheckBox.setEnabled(theFlag);
		
		// The row's check box was just set to the flag, so this condition reduces to "flag on and
		// box ticked".
		if(itsExperimentNoCheckBox.isEnabled() && itsExperimentNoCheckBox.isSelected()) {
			itsMinExperimentNo.setEnabled(theFlag);
			itsMaxExperimentNo.setEnabled(theFlag);
		}else {
			itsMinExperimentNo.setEnabled(false);
			itsMaxExperimentNo.setEnabled(false);
		}
		if(itsReplicateNoCheckBox.isEnabled() && itsReplicateNoCheckBox.isSelected()) {
			itsMinReplicateNo.setEnabled(theFlag);
			itsMaxReplicateNo.setEnabled(theFlag);
		}else {
			itsMinReplicateNo.setEnabled(false);
			itsMaxReplicateNo.setEnabled(false);
		}
		if(itsChargeCheckBox.isEnabled() && itsChargeCheckBox.isSelected()) {
			itsMinCharge.setEnabled(theFlag);
			itsMaxCharge.setEnabled(theFlag);
		}else {
			itsMinCharge.setEnabled(false);
			itsMaxCharge.setEnabled(false);
		}
		if(itsPrecursorMBYZCheckBox.isEnabled() && itsPrecursorMBYZCheckBox.isSelected()) {
			itsMinPrecursorMBYZ.setEnabled(theFlag);
			itsMaxPrecursorMBYZ.setEnabled(theFlag);
		}else {
			itsMinPrecursorMBYZ.setEnabled(false);
			itsMaxPrecursorMBYZ.setEnabled(false);
		}
		if(itsRetentionTimeCheckBox.isEnabled() && itsRetentionTimeCheckBox.isSelected()) {
			itsMinRetentionTime.setEnabled(theFlag);
			itsMaxRetentionTime.setEnabled(theFlag);
		}else {
			itsMinRetentionTime.setEnabled(false);
			itsMaxRetentionTime.setEnabled(false);
		}
		
		// The name field and Save follow the flag alone, whichever rows are ticked.
		itsSettingsNameTxtFld.setEnabled(theFlag);
		itsSaveButton.setEnabled(theFlag);
		
	}
	
	/**
	 * Reports the master switch as currently shown, which may differ from the stored parameter
	 * until setValues runs.
	 */
	public boolean isFilterOptionSelected() {
		return itsFilterOptionsCheckBox.isSelected();
	}
	
	/**
	 * Replaces the object that setValues writes into and the getter returns; the widgets are not
	 * refreshed from it.
	 */
	public void setGalmetiaQuantitationScanViewFilterResultsParam(GalmetiaQuantitationScanViewFilterResultsParam aGalmetiaQuantitationScanViewFilterResultsParam) {
		itsGalmetiaQuantitationScanViewFilterResultsParam = aGalmetiaQuantitationScanViewFilterResultsParam;
	}
	
}
