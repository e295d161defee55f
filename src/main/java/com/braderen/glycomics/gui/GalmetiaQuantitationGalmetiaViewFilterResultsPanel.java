/*
 * Builds and drives a Swing panel of filter settings over averaged galmetia-view values: five
 * metric checkboxes, each gating a from/to pair of numeric fields, under one filter-option
 * checkbox that enables or disables the group. The constructor needs the
 * GalmetiaQuantitationGalmetiaViewFilterResultsParam it is given. It builds every control from
 * that param in initializeComponents, copies the param's state onto the controls with
 * setComponents, then lays them out. Named settings go through static GalmetiaModule methods: the
 * combo and itsSettingsNameList are loaded from them, the save button writes the current ranges
 * under a new name, and the delete button removes the selected one. setValues copies the ticked
 * ranges back into the held param, swapping any reversed pair, and returns false when nothing is
 * ticked or a field fails to read.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationGalmetiaViewFilterResultsParam;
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
 * Panel for choosing which averaged galmetia-view values to filter on (retention time, rank,
 * proximity score, precursor MBYZ, intensity), each as a from/to range. It also saves, loads and
 * deletes named filter settings through GalmetiaModule. The param object given to the constructor is
 * edited in place by setValues and returned by the getter.
 */
public class GalmetiaQuantitationGalmetiaViewFilterResultsPanel extends JPanel {

	
	/**
	 * One checkbox per averaged metric. While a box is unticked its from/to pair stays disabled
	 * and blank, and setValues copies only the ranges whose box is ticked.
	 */
	private JCheckBox itsAvgRetentionTimeCheckBox;
	private JCheckBox itsAvgGalmetiaRankCheckBox;
	private JCheckBox itsAvgProximityScoreCheckBox;
	private JCheckBox itsAvgPrecusorMBYZCheckBox;
	private JCheckBox itsAvgIntensityCheckBox;
	
	/**
	 * Range bounds come in min/max pairs, one pair per metric. The two rank fields below are
	 * IntegerFields and the rest are DoubleFields.
	 */
	private DoubleField itsMaxAvgRetentionTime;
	private DoubleField itsMinAvgRetentionTime;
	private DoubleField itsMinAvgProximityScore;
	private DoubleField itsMaxAvgProximityScore;
	private DoubleField itsMinAvgPrecursorMBYZ;
	private DoubleField itsMaxAvgPrecursorMBYZ;
	private DoubleField itsMinAvgIntensity;
	private DoubleField itsMaxAvgIntensity;
	private IntegerField itsMinAvgGalmetiaRank;
	private IntegerField itsMaxAvgGalmetiaRank;
	/**
	 * Saved setting names, with the none entry from MenuBundle inserted at index 0; setComponents
	 * treats index 0 as no saved setting being shown.
	 */
	private PComboBox itsSettingsNameCombo;
	/**
	 * Holds the name typed for a new setting; the save button reads it trimmed.
	 */
	private StringField itsSettingsNameTxtFld;
	private JButton itsSaveButton;
	/**
	 * The param this panel was built from and that setValues writes into. The getter returns this
	 * same object, so callers see the edits.
	 */
	private GalmetiaQuantitationGalmetiaViewFilterResultsParam itsGalmetiaQuantitationGalmetiaViewFilterResultsParam;
	/**
	 * Preferred size in pixels of each range field; the combo reuses this height with a width of
	 * 135.
	 */
	private static final int TXT_BOX_HEIGHT=20;
	private static final int TXT_BOX_WIDTH=40;
	/**
	 * Preferred size of the settings-name field.
	 */
	private static final int SETTINGS_TXT_BOX_HEIGHT=20;
	private static final int SETTINGS_TXT_BOX_WIDTH=200;
	/**
	 * Owner frame for every error and confirm dialog shown by this panel.
	 */
	private TopFrame itsTopFrame;
	/**
	 * Names of saved settings, used for the duplicate check on save. The empty list set in the
	 * constructor is replaced by GalmetiaModule's list while the combo is built, and the combo
	 * gets its own copy, so save and delete must update both.
	 */
	private List itsSettingsNameList;
	/**
	 * Enabled only while a saved setting, not the none entry, is selected in the combo.
	 */
	private JButton itsDeleteButton;
	/**
	 * Master switch for the metric controls; its state is written into the param's apply-filter
	 * flag by setValues.
	 */
	private JCheckBox itsFilterOptionCheckBox;
	
	
	/**
	 * The param must be non-null, as each step dereferences it. The three calls must keep this
	 * order: setComponents reads the combo and checkboxes created by initializeComponents, and
	 * setLayout places those same components into panels.
	 */
	public GalmetiaQuantitationGalmetiaViewFilterResultsPanel(TopFrame theTopFrame,GalmetiaQuantitationGalmetiaViewFilterResultsParam theGalmetiaQuantitationGalmetiaViewFilterResultsParam){
		itsSettingsNameList=new ArrayList();
		itsTopFrame=theTopFrame;
		itsGalmetiaQuantitationGalmetiaViewFilterResultsParam=theGalmetiaQuantitationGalmetiaViewFilterResultsParam;
		initializeComponents();
		setComponents(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam);
		setLayout();	
	}

	/**
	 * Creates every control and wires its listener. Each metric block builds its min/max fields
	 * inside a try that only prints a failure, then builds its checkbox. The combo listener refers
	 * to the delete button and the filter-option checkbox, which are created after it; this works
	 * because the listener is attached after the combo's initial selection and so first fires only
	 * after this method has finished.
	 */
	private void initializeComponents() {
		try{
			// Built from the param's getters for the current value, the _Min/_Max bounds and the
			// defaults, then blanked and disabled so the field shows nothing until its checkbox is
			// ticked; setComponents fills in values later for ticked metrics.
			itsMinAvgRetentionTime=new DoubleField(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMinAvgRetentionTime(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgRetentionTime_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgRetentionTime_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgRetentionTime_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgRetentionTime());
			itsMinAvgRetentionTime.setText("");
			itsMinAvgRetentionTime.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMinAvgRetentionTime.setEnabled(false);
			itsMaxAvgRetentionTime=new DoubleField(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMaxAvgRetentionTime(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgRetentionTime_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgRetentionTime_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgRetentionTime_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgRetentionTime());
			itsMaxAvgRetentionTime.setText("");
			itsMaxAvgRetentionTime.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMaxAvgRetentionTime.setEnabled(false);
		}catch(Exception e){
			e.printStackTrace();
		}
		itsAvgRetentionTimeCheckBox=new JCheckBox(MenuBundle.getValue("AVERAGE_RETENTION_TIME_LBL"));
		itsAvgRetentionTimeCheckBox.setMnemonic(KeyEvent.VK_T);
		// Runs on every state change of the box, including changes made through setSelected in
		// setComponents. Unticking blanks both fields; ticking moves focus to the min field and
		// turns on validation when either field loses focus.
		itsAvgRetentionTimeCheckBox.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				itsMinAvgRetentionTime.setEnabled(itsAvgRetentionTimeCheckBox.isSelected());
				itsMaxAvgRetentionTime.setEnabled(itsAvgRetentionTimeCheckBox.isSelected());
				if(!itsAvgRetentionTimeCheckBox.isSelected()){
					itsMinAvgRetentionTime.setText("");
					itsMaxAvgRetentionTime.setText("");
				}else{
					itsMinAvgRetentionTime.grabFocus();
					itsMinAvgRetentionTime.validateOnFocusLost(true);
					itsMaxAvgRetentionTime.validateOnFocusLost(true);
				}
				
				
			}
		});
		try{
			// Rank fields take four arguments: the range minimum is passed again as the last
			// argument for the min field, and the range maximum for the max field.
			itsMinAvgGalmetiaRank=new IntegerField(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMinAvgGalmetiaRank(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgGalmetiaRank_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgGalmetiaRank_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgGalmetiaRank_Min());
			itsMinAvgGalmetiaRank.setText("");
			itsMinAvgGalmetiaRank.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMinAvgGalmetiaRank.setEnabled(false);
			itsMaxAvgGalmetiaRank=new IntegerField(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMaxAvgGalmetiaRank(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgGalmetiaRank_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgGalmetiaRank_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgGalmetiaRank_Max());
			itsMaxAvgGalmetiaRank.setText("");
			itsMaxAvgGalmetiaRank.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMaxAvgGalmetiaRank.setEnabled(false);
		}catch(Exception e){
			e.printStackTrace();
		}
		itsAvgGalmetiaRankCheckBox=new JCheckBox(MenuBundle.getValue("AVERAGE_RANK_LBL"));
		itsAvgGalmetiaRankCheckBox.setMnemonic(KeyEvent.VK_R);
		// Same enable, blank and focus pattern as the retention-time box, applied to the rank
		// fields.
		itsAvgGalmetiaRankCheckBox.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent event) {
				itsMinAvgGalmetiaRank.setEnabled(itsAvgGalmetiaRankCheckBox.isSelected());
				itsMaxAvgGalmetiaRank.setEnabled(itsAvgGalmetiaRankCheckBox.isSelected());
				if(!itsAvgGalmetiaRankCheckBox.isSelected()){
					itsMinAvgGalmetiaRank.setText("");
					itsMaxAvgGalmetiaRank.setText("");
				}else{
					itsMinAvgGalmetiaRank.grabFocus();
					itsMinAvgGalmetiaRank.validateOnFocusLost(true);
					itsMaxAvgGalmetiaRank.validateOnFocusLost(true);
				}
				
				
			}
		});
		try{
			itsMinAvgProximityScore=new DoubleField(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMinAvgProximityScore(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgProximityScore_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgProximityScore_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgProximity_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgProximityScore());
			itsMinAvgProximityScore.setText("");
			itsMinAvgProximityScore.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMinAvgProximityScore.setEnabled(false);
			itsMaxAvgProximityScore=new DoubleField(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMaxAvgProximityScore(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgProximityScore_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgProximityScore_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgProximity_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgProximityScore());
			itsMaxAvgProximityScore.setText("");
			itsMaxAvgProximityScore.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMaxAvgProximityScore.setEnabled(false);
		}catch(Exception e){
			e.printStackTrace();
		}
		itsAvgProximityScoreCheckBox=new JCheckBox(MenuBundle.getValue("AVG_PROXIMITY_SCORE"));
		itsAvgProximityScoreCheckBox.setMnemonic(KeyEvent.VK_S);
		// Same pattern again for the proximity-score fields.
		itsAvgProximityScoreCheckBox.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent event) {
				itsMinAvgProximityScore.setEnabled(itsAvgProximityScoreCheckBox.isSelected());
				itsMaxAvgProximityScore.setEnabled(itsAvgProximityScoreCheckBox.isSelected());
				if(!(itsAvgProximityScoreCheckBox.isSelected())){
					itsMinAvgProximityScore.setText("");
					itsMaxAvgProximityScore.setText("");
				}else{
					itsMinAvgProximityScore.grabFocus();
					itsMinAvgProximityScore.validateOnFocusLost(true);
					itsMaxAvgProximityScore.validateOnFocusLost(true);	
				}
			}
		});
		try{
			itsMinAvgPrecursorMBYZ=new DoubleField(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMinAvgPrecusorMBYZ(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgPrecursorMBYZ_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgPrecursorMBYZ_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgPrecursorMBYZ_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgPrecursorMBYZ());
			itsMinAvgPrecursorMBYZ.setText("");
			itsMinAvgPrecursorMBYZ.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMinAvgPrecursorMBYZ.setEnabled(false);
			itsMaxAvgPrecursorMBYZ=new DoubleField(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMaxAvgPrecusorMBYZ(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgPrecursorMBYZ_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgPrecursorMBYZ_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgPrecursorMBYZ_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgPrecursorMBYZ());
			itsMaxAvgPrecursorMBYZ.setText("");
			itsMaxAvgPrecursorMBYZ.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));		
			itsMaxAvgPrecursorMBYZ.setEnabled(false);
		}catch(Exception e){
			e.printStackTrace();
		}
		itsAvgPrecusorMBYZCheckBox=new JCheckBox(MenuBundle.getValue("AVG_PRECURSOR_MBYZ"));
		itsAvgPrecusorMBYZCheckBox.setMnemonic(KeyEvent.VK_M);
		// Same pattern for the precursor MBYZ fields.
		itsAvgPrecusorMBYZCheckBox.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent event) {
				itsMinAvgPrecursorMBYZ.setEnabled(itsAvgPrecusorMBYZCheckBox.isSelected());
				itsMaxAvgPrecursorMBYZ.setEnabled(itsAvgPrecusorMBYZCheckBox.isSelected());
				if(!itsAvgPrecusorMBYZCheckBox.isSelected()){
					itsMinAvgPrecursorMBYZ.setText("");
					itsMaxAvgPrecursorMBYZ.setText("");
				}else{
					itsMinAvgPrecursorMBYZ.grabFocus();
					itsMinAvgPrecursorMBYZ.validateOnFocusLost(true);
					itsMaxAvgPrecursorMBYZ.validateOnFocusLost(true);
				}
			}
		});
		try{
			itsMinAvgIntensity=new DoubleField(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMinAvgIntensity(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgIntensity_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgIntensity_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgIntensity_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgIntensity());
			itsMinAvgIntensity.setText("");
			itsMinAvgIntensity.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMinAvgIntensity.setEnabled(false);
			itsMaxAvgIntensity=new DoubleField(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMaxAvgIntensity(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgIntensity_Min(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getAvgIntensity_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgIntensity_Max(),itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.getDefaultAvgIntensity());
			itsMaxAvgIntensity.setText("");
			itsMaxAvgIntensity.setPreferredSize(new Dimension(TXT_BOX_WIDTH,TXT_BOX_HEIGHT));
			itsMaxAvgIntensity.setEnabled(false);	
		}catch(Exception e){
			e.printStackTrace();
		}
		itsAvgIntensityCheckBox=new JCheckBox(MenuBundle.getValue("AVG_INTENSITY"));
		itsAvgIntensityCheckBox.setMnemonic(KeyEvent.VK_I);
		// Same pattern for the intensity fields.
		itsAvgIntensityCheckBox.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				itsMinAvgIntensity.setEnabled(itsAvgIntensityCheckBox.isSelected());
				itsMaxAvgIntensity.setEnabled(itsAvgIntensityCheckBox.isSelected());
				if(!itsAvgIntensityCheckBox.isSelected()){
					itsMinAvgIntensity.setText("");
					itsMaxAvgIntensity.setText("");
				}else{
					itsMinAvgIntensity.grabFocus();
					itsMinAvgIntensity.validateOnFocusLost(true);
					itsMaxAvgIntensity.validateOnFocusLost(true);	
				}
			}
		});
		// Built with a character set of lowercase letters, digits, slash, comma and hyphen and the
		// numbers 2 and 20, whose handling belongs to StringField.
		itsSettingsNameTxtFld=new StringField("abcdefghijklmnopqrstuvwxyz1234567890/,-",2,20);
		itsSettingsNameTxtFld.setPreferredSize(new Dimension(SETTINGS_TXT_BOX_WIDTH,SETTINGS_TXT_BOX_HEIGHT));
		itsSaveButton=new JButton(MenuBundle.getValue("SAVE"));
		itsSaveButton.setMnemonic(KeyEvent.VK_S);
		// setValues runs before any name check, so the held param is already updated even when the
		// name is then rejected. A name is rejected when it is blank after trimming or already in
		// itsSettingsNameList; List.contains compares with equals, so "Run1" is accepted when only
		// "run1" exists.
		itsSaveButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				if(!setValues()){
					JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("PLEASE_SELECT_A_FIELD"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);	
					return;
				}
				// Surrounding spaces are dropped, so "  run1 " is checked and saved as "run1".
				String aSettingsName= itsSettingsNameTxtFld.getText().trim();
				if(aSettingsName.isEmpty()){
					JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("SPECIFY_FILTER_RESULTS_SETTINGS_NAME"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					return;
				}else if(itsSettingsNameList.contains(aSettingsName)){
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("DUPLICATE_FILTER_RESULTS_SETTINGS_NAME"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
					itsSettingsNameTxtFld.grabFocus();
					return;
				}else{
					itsTopFrame.getGalmetiaModule();
					// Stores the held param under the new name, then adds the name to both the
					// local list and the combo so the duplicate check and the combo stay in step.
					GalmetiaModule.addGalmetiaViewFilterResultsData(aSettingsName,getGalmetiaQuantitationGalmetiaViewFilterResultsParam());
					itsSettingsNameList.add(aSettingsName);
					itsSettingsNameCombo.addItem(aSettingsName);
					// Selecting the new name fires the combo's item listener, which disables the
					// name field and save button and reloads this setting from GalmetiaModule.
					itsSettingsNameCombo.setSelectedItem(aSettingsName);
					// Repaints the whole panel so the enable states changed by the selection are
					// drawn.
					GalmetiaQuantitationGalmetiaViewFilterResultsPanel.this.repaint();
				}
			}
		});
		itsTopFrame.getGalmetiaModule();
		// Replaces the list created in the constructor with the names from GalmetiaModule.
		itsSettingsNameList=GalmetiaModule.getGalmetiaViewSettingsNameList();
		// toArray gives the combo a copy, so later edits to the list do not reach the combo.
		itsSettingsNameCombo=new PComboBox(itsSettingsNameList.toArray());
		itsSettingsNameCombo.setPreferredSize(new Dimension(135,TXT_BOX_HEIGHT));
		// The none entry is inserted at index 0 and selected before the listener below is
		// attached, so this selection triggers no reload.
		itsSettingsNameCombo.insertItemAt(MenuBundle.getValue("INITIAL_SETTING_IN_COMBO"),0);
		itsSettingsNameCombo.setSelectedIndex(0);
		// The body does not check the event's state change, so one selection change runs it for
		// both the deselect and the select event, each time reading the combo's current selection.
		itsSettingsNameCombo.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent theEvent){
				try{	
					String aSettingName=((PComboBox)theEvent.getSource()).getSelectedItem().toString();
					//if none option is selected then the checkboxes and textfields are cleared
					if(aSettingName.equalsIgnoreCase(MenuBundle.getValue("INITIAL_SETTING_IN_COMBO"))){
						itsDeleteButton.setEnabled(false);
						// If the box was ticked, unticking it fires its listener, which disables
						// every metric control, the name field and the save button and clears the
						// name.
						itsFilterOptionCheckBox.setSelected(false);
						if(itsFilterOptionCheckBox.isSelected()){
							itsSettingsNameTxtFld.setEnabled(true);
							itsSaveButton.setEnabled(true);
						}else{
							itsSettingsNameTxtFld.setEnabled(false);
							itsSaveButton.setEnabled(false);
						}
						itsSettingsNameTxtFld.setText("");
						// Resets the controls from a fresh param; the held param is not changed
						// here.
						GalmetiaQuantitationGalmetiaViewFilterResultsParam aGalmetiaQuantitationGalmetiaViewFilterResultsParam=new GalmetiaQuantitationGalmetiaViewFilterResultsParam();
						setComponents(aGalmetiaQuantitationGalmetiaViewFilterResultsParam);
						repaint();
					}
					else{
						// Starts by locking the name field and save button and enabling delete for
						// the saved setting.
						itsSettingsNameTxtFld.setEnabled(false);
						itsSaveButton.setEnabled(false);
						itsDeleteButton.setEnabled(true);
						itsTopFrame.getGalmetiaModule();
						// When GalmetiaModule returns null for the name, the controls keep their
						// current values.
						GalmetiaQuantitationGalmetiaViewFilterResultsParam aGalmetiaQuantitationGalmetiaViewFilterResultsParam=GalmetiaModule.getGalmetiaViewFilterResultsParameter(aSettingName);
						if(aGalmetiaQuantitationGalmetiaViewFilterResultsParam!=null){
							// If the box was unticked, ticking it fires its listener, which
							// enables the metric checkboxes, the name field and the save button
							// and clears the name.
							itsFilterOptionCheckBox.setSelected(true);
							// The combo no longer sits at index 0, so setComponents skips its
							// combo branch and does not re-enter this listener; it ends by setting
							// the filter-option box from the loaded param.
							setComponents(aGalmetiaQuantitationGalmetiaViewFilterResultsParam);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		itsDeleteButton=new JButton(MenuBundle.getValue("DELETE_SNP_MENUITEM"));
		itsDeleteButton.setMnemonic(KeyEvent.VK_D);
		itsDeleteButton.setEnabled(false);
		// Deleting asks for confirmation, then removes the setting from GalmetiaModule, the local
		// list and the combo. It then resets the controls to a new param's defaults and clears the
		// galmetia view panel's active filter param.
		itsDeleteButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				// The name is read before removal; each remove call below reads the selection
				// again before that call changes it, so all three use the same item.
				String aSettingName=itsSettingsNameCombo.getSelectedItem().toString();
				// The prompt is the bundle text, the setting name and a closing quote with a
				// question mark.
				int aValue=JOptionPane.showConfirmDialog(itsTopFrame,MSGBundle.getValue("DELETE_MS_PROFILE_PART_1")+aSettingName+"\"?",PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
				if (aValue == JOptionPane.YES_OPTION) {
					itsTopFrame.getGalmetiaModule();
					GalmetiaModule.deleteGalmetiaViewSettingsData(aSettingName);
					itsSettingsNameList.remove(itsSettingsNameCombo.getSelectedItem().toString());
					itsSettingsNameCombo.removeItem(itsSettingsNameCombo.getSelectedItem().toString());
					// Going back to index 0 fires the combo listener's none branch, which disables
					// delete, unticks the filter-option box and resets the controls.
					itsSettingsNameCombo.setSelectedIndex(0);
					GalmetiaQuantitationGalmetiaViewFilterResultsParam aGalmetiaQuantitationGalmetiaViewFilterResultsParam=new GalmetiaQuantitationGalmetiaViewFilterResultsParam();
					setComponents(aGalmetiaQuantitationGalmetiaViewFilterResultsParam);
					// Reaches the galmetia view panel through the static ACTIVE_FRAME rather than
					// itsTopFrame.
					TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().setGalmetiaQuantitationGalmetiaViewFilterResultsParam(null);
				}
			}
		});
		// Gets its initial state before the listener is attached, so this setSelected fires
		// nothing; the last call of initializeComponents applies the matching enable state by
		// hand.
		itsFilterOptionCheckBox=new JCheckBox(MenuBundle.getValue("APPLY_OPTIONS_LBL"));
		itsFilterOptionCheckBox.setMnemonic(KeyEvent.VK_O);
		itsFilterOptionCheckBox.setSelected(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.isApplyFilterOptions());
		itsFilterOptionCheckBox.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Both branches clear the name field, so switching the filter option never keeps a
				// typed name.
				if(itsFilterOptionCheckBox.isSelected()){
					setEnableOrDisableComponentsUnderFilterOptions(true);
					itsSettingsNameTxtFld.setText("");
				}
				else{
					setEnableOrDisableComponentsUnderFilterOptions(false);
				itsSettingsNameTxtFld.setText("");
				}
			}
		});
		setEnableOrDisableComponentsUnderFilterOptions(itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.isApplyFilterOptions());
	}

	/**
	 * This no-argument overload is private to the class; the setLayout(LayoutManager) call inside
	 * resolves to JPanel's method, not to this one.
	 */
	private void setLayout() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("FILTER_RESULTS_LBL")));
		add(createHeadingPanel(),BorderLayout.NORTH);
		add(createGalmetiaViewFilterPanel(),BorderLayout.CENTER);
		add(createButtonPanel(),BorderLayout.SOUTH);		
	}
	
	
	/**
	 * Lays out one row: a column of checkboxes, a column of From labels beside the min fields, and
	 * a column of To labels beside the max fields, separated by empty panels. Each column is a
	 * four-row GridLayout with the same 5-pixel gaps, filled in the order retention time, rank,
	 * proximity score, precursor MBYZ, so row n of each column belongs to the same metric.
	 */
	private JPanel createGalmetiaViewFilterPanel(){
		JPanel aGalmetiaViewPanel=new JPanel();
		aGalmetiaViewPanel.setLayout(new BoxLayout(aGalmetiaViewPanel,BoxLayout.X_AXIS));
		JPanel aCheckBoxPanel=new JPanel();
		aCheckBoxPanel.setLayout(new GridLayout(4,1,5,5));
		aCheckBoxPanel.add(itsAvgRetentionTimeCheckBox);
		aCheckBoxPanel.add(itsAvgGalmetiaRankCheckBox);
		aCheckBoxPanel.add(itsAvgProximityScoreCheckBox);
		aCheckBoxPanel.add(itsAvgPrecusorMBYZCheckBox);
		
		JPanel aFromLblPanel=new JPanel();
		aFromLblPanel.setLayout(new GridLayout(4,1,5,5));
		JLabel aFrom1=new JLabel(MenuBundle.getValue("FROM_LBL"));
		aFromLblPanel.add(aFrom1);
		JLabel aFrom2=new JLabel(MenuBundle.getValue("FROM_LBL"));
		aFromLblPanel.add(aFrom2);
		JLabel aFrom3=new JLabel(MenuBundle.getValue("FROM_LBL"));
		aFromLblPanel.add(aFrom3);
		JLabel aFrom4=new JLabel(MenuBundle.getValue("FROM_LBL"));
		aFromLblPanel.add(aFrom4);
		JLabel aFrom5=new JLabel(MenuBundle.getValue("FROM_LBL"));
		
		JPanel aMinValTextFldPanel=new JPanel();
		aMinValTextFldPanel.setLayout(new GridLayout(4,1,5,5));
		aMinValTextFldPanel.add(itsMinAvgRetentionTime);
		aMinValTextFldPanel.add(itsMinAvgGalmetiaRank);
		aMinValTextFldPanel.add(itsMinAvgProximityScore);
		aMinValTextFldPanel.add(itsMinAvgPrecursorMBYZ);
		
		JPanel aMinTxtFldPanel=new JPanel();
		aMinTxtFldPanel.setLayout(new BoxLayout(aMinTxtFldPanel,BoxLayout.X_AXIS));
		aMinTxtFldPanel.add(aFromLblPanel);
		aMinTxtFldPanel.add(aMinValTextFldPanel);
		
		JPanel aToLblPanel=new JPanel();
		aToLblPanel.setLayout(new GridLayout(4,1,5,5));
		JLabel aTo1=new JLabel(MenuBundle.getValue("TO_LBL"));
		aToLblPanel.add(aTo1);
		JLabel aTo2=new JLabel(MenuBundle.getValue("TO_LBL"));
		aToLblPanel.add(aTo2);
		JLabel aTo3=new JLabel(MenuBundle.getValue("TO_LBL"));
		aToLblPanel.add(aTo3);
		JLabel aTo4=new JLabel(MenuBundle.getValue("TO_LBL"));
		aToLblPanel.add(aTo4);
		JLabel aTo5=new JLabel(MenuBundle.getValue("TO_LBL"));
		
		JPanel aMaxValueTxtFldPanel=new JPanel();
		aMaxValueTxtFldPanel.setLayout(new GridLayout(4,1,5,5));
		aMaxValueTxtFldPanel.add(itsMaxAvgRetentionTime);
		aMaxValueTxtFldPanel.add(itsMaxAvgGalmetiaRank);
		aMaxValueTxtFldPanel.add(itsMaxAvgProximityScore);
		aMaxValueTxtFldPanel.add(itsMaxAvgPrecursorMBYZ);
		
		JPanel aMaxValTxtFldPanel=new JPanel();
		aMaxValTxtFldPanel.setLayout(new BoxLayout(aMaxValTxtFldPanel,BoxLayout.X_AXIS));
		aMaxValTxtFldPanel.add(aToLblPanel);
		aMaxValTxtFldPanel.add(aMaxValueTxtFldPanel);
		
		aGalmetiaViewPanel.add(aCheckBoxPanel);
		JPanel aEmptyPanel1=new JPanel();
		aGalmetiaViewPanel.add(aEmptyPanel1);
		aGalmetiaViewPanel.add(aMinTxtFldPanel);	
		JPanel aEmptyPanel=new JPanel();
		aGalmetiaViewPanel.add(aEmptyPanel);
		aGalmetiaViewPanel.add(aMaxValTxtFldPanel);
		JPanel aEmptyPanel2=new JPanel();
		aGalmetiaViewPanel.add(aEmptyPanel2);
		// The filter-option checkbox is added to no panel in this class; it is only handed to this
		// border, together with the panel and an empty titled border.
		ComponentTitledBorder aComponentBorder = new ComponentTitledBorder(itsFilterOptionCheckBox, aGalmetiaViewPanel, BorderFactory.createTitledBorder(""));
		 aGalmetiaViewPanel.setBorder(aComponentBorder);
		return aGalmetiaViewPanel;
	}
	
	/**
	 * Puts the combo with its label on the left and the delete button, after a spacer label, on
	 * the right.
	 */
	private JPanel createHeadingPanel(){
		JPanel aHeadingPanel=new JPanel();
		aHeadingPanel.setLayout(new BorderLayout());
		JPanel aPanelLeft=new JPanel();
		aPanelLeft.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel aPanelLbl=new JLabel(MenuBundle.getValue("FILTER_RESULTS_LBL"));
		JPanel aPanelRight=new JPanel();
		aPanelRight.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JLabel aPreDefinedSettingsLbl=new JLabel(MenuBundle.getValue("PREDEFINED_FILTER_SETTINGS"));
		aPanelLeft.add(aPreDefinedSettingsLbl);
		aPanelLeft.add(itsSettingsNameCombo);
		JLabel aLbl=new JLabel("     ");
		aPanelRight.add(aLbl);
		aPanelRight.add(itsDeleteButton);
		aHeadingPanel.add(aPanelLeft,BorderLayout.WEST);
		aHeadingPanel.add(aPanelRight,BorderLayout.EAST);
		return aHeadingPanel;
	}
	
	/**
	 * Puts the settings-name label and field on the left and the save button on the right.
	 */
	private JPanel createButtonPanel(){
		JPanel aButtonPnl=new  JPanel();
		aButtonPnl.setLayout(new BorderLayout());
		JPanel aLeftPanel=new JPanel();
		aLeftPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel aSaveSettingsLbl=new JLabel(MenuBundle.getValue("SAVE_SETTINGS_AS_SET_NAME"));
		aLeftPanel.add(aSaveSettingsLbl);
		aLeftPanel.add(itsSettingsNameTxtFld);
		JPanel aRightPanel=new JPanel();
		aRightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		aRightPanel.add(itsSaveButton);
		aButtonPnl.add(aLeftPanel,BorderLayout.WEST);
		aButtonPnl.add(aRightPanel,BorderLayout.EAST);
		return aButtonPnl;
	}
	
	/**
	 * Copies a param onto the controls. Each checkbox setSelected fires that box's listener when
	 * the state changes, which enables or blanks its fields, so values are written only afterwards
	 * and only for ticked metrics. The final setSelected on the filter-option box fires its
	 * listener on a change, which updates which controls are enabled.
	 */
	private void setComponents(GalmetiaQuantitationGalmetiaViewFilterResultsParam theGalmetiaQuantitationGalmetiaViewFilterResultsParam){
		itsAvgGalmetiaRankCheckBox.setSelected(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.isAvgGalmetiaRank());
		itsAvgRetentionTimeCheckBox.setSelected(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.isAvgRetentionTime());
		itsAvgProximityScoreCheckBox.setSelected(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.isAvgProximityScore());
		itsAvgPrecusorMBYZCheckBox.setSelected(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.isAvgPrecusorMBYZ());
		itsAvgIntensityCheckBox.setSelected(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.isAvgIntensity());
		//While the combo shows no saved setting, select the param's setting and reapply its checkbox states
		if((itsSettingsNameCombo.getSelectedIndex()==0) && (itsAvgGalmetiaRankCheckBox.isSelected() || itsAvgIntensityCheckBox.isSelected() 
				|| itsAvgPrecusorMBYZCheckBox.isSelected() || itsAvgProximityScoreCheckBox.isSelected() || itsAvgRetentionTimeCheckBox.isSelected())){
			// Selecting a name fires the combo listener, which loads that setting from
			// GalmetiaModule and calls this method again; the nested call sees a non-zero index
			// and skips this branch. The checkboxes are then set again from this param, because
			// the load may have changed them.
			itsSettingsNameCombo.setSelectedItem(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.getSettingsName());	
			itsAvgGalmetiaRankCheckBox.setSelected(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.isAvgGalmetiaRank());
			itsAvgRetentionTimeCheckBox.setSelected(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.isAvgRetentionTime());
			itsAvgProximityScoreCheckBox.setSelected(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.isAvgProximityScore());
			itsAvgPrecusorMBYZCheckBox.setSelected(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.isAvgPrecusorMBYZ());
			itsAvgIntensityCheckBox.setSelected(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.isAvgIntensity());
			
			
			
		}
		// All setValue calls share one try, so a failure skips the remaining metrics and the
		// filter-option box.
		try{
			if(itsAvgRetentionTimeCheckBox.isSelected()){
				itsMinAvgRetentionTime.setValue(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMinAvgRetentionTime());
				itsMaxAvgRetentionTime.setValue(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMaxAvgRetentionTime());
			}
			
			if(itsAvgGalmetiaRankCheckBox.isSelected()){
				itsMinAvgGalmetiaRank.setValue(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMinAvgGalmetiaRank());
				itsMaxAvgGalmetiaRank.setValue(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMaxAvgGalmetiaRank());
			}
			
			if(itsAvgProximityScoreCheckBox.isSelected()){
				itsMinAvgProximityScore.setValue(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMinAvgProximityScore());
				itsMaxAvgProximityScore.setValue(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMaxAvgProximityScore());
			}
			
			if(itsAvgPrecusorMBYZCheckBox.isSelected()){
				itsMinAvgPrecursorMBYZ.setValue(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMinAvgPrecusorMBYZ());
				itsMaxAvgPrecursorMBYZ.setValue(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMaxAvgPrecusorMBYZ());
			}
			
			if(itsAvgIntensityCheckBox.isSelected()){
				itsMinAvgIntensity.setValue(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMinAvgIntensity());
				itsMaxAvgIntensity.setValue(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.getMaxAvgIntensity());
			}	
			itsFilterOptionCheckBox.setSelected(theGalmetiaQuantitationGalmetiaViewFilterResultsParam.isApplyFilterOptions());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Writes the controls into the held param and reports success. It returns false with the param
	 * untouched when no metric box is ticked. Otherwise it first writes all five flags and the
	 * settings name, then each ticked metric's range. A failure inside the try returns false after
	 * those flags and any earlier ranges are already written. Ranges of unticked metrics keep
	 * their old values in the param.
	 */
	public boolean setValues() {
		if(itsAvgGalmetiaRankCheckBox.isSelected() || itsAvgIntensityCheckBox.isSelected() 
				|| itsAvgPrecusorMBYZCheckBox.isSelected() || itsAvgProximityScoreCheckBox.isSelected() || itsAvgRetentionTimeCheckBox.isSelected()){
			itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setAvgGalmetiaRank(itsAvgGalmetiaRankCheckBox.isSelected());
			itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setAvgRetentionTime(itsAvgRetentionTimeCheckBox.isSelected());
			itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setAvgProximityScore(itsAvgProximityScoreCheckBox.isSelected());
			itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setAvgPrecusorMBYZ(itsAvgPrecusorMBYZCheckBox.isSelected());
			itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setAvgIntensity(itsAvgIntensityCheckBox.isSelected());
			// The combo's selection is cast to String; while index 0 is selected this is the none
			// entry's text.
			itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setSettingsName((String)(itsSettingsNameCombo.getSelectedItem()));
		}else{
			return false;
		}
		try{
			if(itsAvgRetentionTimeCheckBox.isSelected()){
				// A reversed pair is stored swapped, so from 30 to 10 becomes min 10 and max 30;
				// equal values are kept as entered, giving a one-point range. The other four
				// metrics follow the same rule.
				if(itsMinAvgRetentionTime.getValue()<=itsMaxAvgRetentionTime.getValue()){
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMinAvgRetentionTime(itsMinAvgRetentionTime.getValue());
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMaxAvgRetentionTime(itsMaxAvgRetentionTime.getValue());
				}else{
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMinAvgRetentionTime(itsMaxAvgRetentionTime.getValue());
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMaxAvgRetentionTime(itsMinAvgRetentionTime.getValue());
				}
			}
			
			if(itsAvgGalmetiaRankCheckBox.isSelected()){
				if(itsMinAvgGalmetiaRank.getValue()<=itsMaxAvgGalmetiaRank.getValue()){
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMinAvgGalmetiaRank(itsMinAvgGalmetiaRank.getValue());
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMaxAvgGalmetiaRank(itsMaxAvgGalmetiaRank.getValue());
				}else{
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMinAvgGalmetiaRank(itsMaxAvgGalmetiaRank.getValue());
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMaxAvgGalmetiaRank(itsMinAvgGalmetiaRank.getValue());
				}
			}
			
			if(itsAvgProximityScoreCheckBox.isSelected()){
				if(itsMinAvgProximityScore.getValue()<=itsMaxAvgProximityScore.getValue()){
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMinAvgProximityScore(itsMinAvgProximityScore.getValue());
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMaxAvgProximityScore(itsMaxAvgProximityScore.getValue());
				}else{
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMinAvgProximityScore(itsMaxAvgProximityScore.getValue());
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMaxAvgProximityScore(itsMinAvgProximityScore.getValue());
				}
			}
			
			if(itsAvgPrecusorMBYZCheckBox.isSelected()){
				if(itsMinAvgPrecursorMBYZ.getValue()<=itsMaxAvgPrecursorMBYZ.getValue()){
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMinAvgPrecusorMBYZ(itsMinAvgPrecursorMBYZ.getValue());
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMaxAvgPrecusorMBYZ(itsMaxAvgPrecursorMBYZ.getValue());
				}else{
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMinAvgPrecusorMBYZ(itsMaxAvgPrecursorMBYZ.getValue());
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMaxAvgPrecusorMBYZ(itsMinAvgPrecursorMBYZ.getValue());
				}
			}
			
			if(itsAvgIntensityCheckBox.isSelected()){
				if(itsMinAvgIntensity.getValue()<=itsMaxAvgIntensity.getValue()){
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMinAvgIntensity(itsMinAvgIntensity.getValue());
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMaxAvgIntensity(itsMaxAvgIntensity.getValue());
				}else{
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMinAvgIntensity(itsMaxAvgIntensity.getValue());
					itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setMaxAvgIntensity(itsMinAvgIntensity.getValue());
				}
			}
			// The apply flag is written only after every ticked range has been read without error.
			itsGalmetiaQuantitationGalmetiaViewFilterResultsParam.setApplyFilterOptions(itsFilterOptionCheckBox.isSelected());
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
	}
	/**
	 * Returns the live object that setValues edits, not a copy.
	 */
	public GalmetiaQuantitationGalmetiaViewFilterResultsParam getGalmetiaQuantitationGalmetiaViewFilterResultsParam(){
		return itsGalmetiaQuantitationGalmetiaViewFilterResultsParam;
	}
	/**
	 * Reads the checkbox directly, which can differ from the param's apply flag until setValues
	 * runs.
	 */
	public boolean isFilterOptionSelected(){
		return itsFilterOptionCheckBox.isSelected();
	}
	/**
	 * Metric checkboxes follow theFlag directly. A metric's fields are enabled only when theFlag
	 * is true and its box is ticked: theFlag true with rank unticked leaves both rank fields
	 * disabled. The name field and save button also follow theFlag, so both are disabled whenever
	 * the filter option is off.
	 */
	private void setEnableOrDisableComponentsUnderFilterOptions(boolean theFlag) {
		itsAvgRetentionTimeCheckBox.setEnabled(theFlag);
		itsAvgGalmetiaRankCheckBox.setEnabled(theFlag);
		itsAvgIntensityCheckBox.setEnabled(theFlag);
		itsAvgProximityScoreCheckBox.setEnabled(theFlag);
		itsAvgPrecusorMBYZCheckBox.setEnabled(theFlag);
		//Text field are enabled iff the checkbox is enabled and has selection and the caller has disabled or enabled us.
		if(itsAvgRetentionTimeCheckBox.isEnabled() && itsAvgRetentionTimeCheckBox.isSelected()){
			itsMinAvgRetentionTime.setEnabled(theFlag);
			itsMaxAvgRetentionTime.setEnabled(theFlag);
		}else{
			itsMinAvgRetentionTime.setEnabled(false);
			itsMaxAvgRetentionTime.setEnabled(false);
		}
		if(itsAvgGalmetiaRankCheckBox.isEnabled() && itsAvgGalmetiaRankCheckBox.isSelected()){
			itsMinAvgGalmetiaRank.setEnabled(theFlag);
			itsMaxAvgGalmetiaRank.setEnabled(theFlag);
		}else{
			itsMinAvgGalmetiaRank.setEnabled(false);
			itsMaxAvgGalmetiaRank.setEnabled(false);
		}
		if(itsAvgIntensityCheckBox.isEnabled() && itsAvgIntensityCheckBox.isSelected()){
			itsMinAvgIntensity.setEnabled(theFlag);
			itsMaxAvgIntensity.setEnabled(theFlag);
		}else{
			itsMinAvgIntensity.setEnabled(false);
			itsMaxAvgIntensity.setEnabled(false);
		}
		if(itsAvgProximityScoreCheckBox.isEnabled() && itsAvgProximityScoreCheckBox.isSelected()){
			itsMinAvgProximityScore.setEnabled(theFlag);
			itsMaxAvgProximityScore.setEnabled(theFlag);
		}else{
			itsMinAvgProximityScore.setEnabled(false);
			itsMaxAvgProximityScore.setEnabled(false);
		}
		if(itsAvgPrecusorMBYZCheckBox.isEnabled() && itsAvgPrecusorMBYZCheckBox.isSelected()){
			itsMinAvgPrecursorMBYZ.setEnabled(theFlag);
			itsMaxAvgPrecursorMBYZ.setEnabled(theFlag);
		}else{
			itsMinAvgPrecursorMBYZ.setEnabled(false);
			itsMaxAvgPrecursorMBYZ.setEnabled(false);
		}
		itsSettingsNameTxtFld.setEnabled(theFlag);
		itsSaveButton.setEnabled(theFlag);
	}

	/**
	 * Only swaps the reference: later setValues calls write into the new object, but the controls
	 * keep showing their current values, because nothing here refreshes them.
	 */
	public void setGalmetiaQuantitationGalmetiaViewFilterResultsParam(
			GalmetiaQuantitationGalmetiaViewFilterResultsParam aGalmetiaQuantitationGalmetiaViewFilterResultsParam) {
		itsGalmetiaQuantitationGalmetiaViewFilterResultsParam=aGalmetiaQuantitationGalmetiaViewFilterResultsParam;
	}
}
