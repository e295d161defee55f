/*
 * Shows a dialog that edits a RawDataIsotopeGroupingParameter in place. The constructor builds the
 * controls, copies the stored values into them, lays them out and packs the window. When OK is
 * pressed, the charge field is checked first, then the comparison-peak and collate fields, each
 * only while its checkbox is ticked. The values are then written back into the same object and the
 * dialog closes. Callers read the result from itsOption and from
 * getRawDataIsotopeGroupingParameter, which returns the object passed in, not a copy.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.RawDataIsotopeGroupingParameter;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PrecursorMzCorrectionSettingDlg extends PAbstractDlg {

	/**
	 * Preferred height in pixels shared by the three integer fields and the isotopic-peak combo
	 * box.
	 */
	private final int TEXT_FIELDS_HEIGHT = 20;	
	private final int MAX_DIGITS_ALLOWED = 10;
	private IntegerField maximumChargeFiled;	
	private IntegerField  mPlusiPeakGreaterThanFiled;
	private JCheckBox mPlusiPeakCheckBOx;
	private JComboBox maximumIsotopicPeakComboBox;
	/**
	 * Same reference the caller passed in; setValues writes straight into it.
	 */
	private RawDataIsotopeGroupingParameter  rawDataIsotopeGroupingParameterObj;
	private JCheckBox readRawDataPrecursorMzChargeStateCheckBox;
	private JCheckBox collateDataFromMsScanCheckBox;
	private IntegerField collateDataFromMsScanFiled;
    private TopFrame topFrame = null;
    private JCheckBox readRawDataProductIonChargeStateCheckBox;
	public PrecursorMzCorrectionSettingDlg(TopFrame topFrame, RawDataIsotopeGroupingParameter rawDataIsotopeGroupingParameterObj) {
		super(topFrame, MenuBundle.getValue("PRECURSOR_MZ_CORRECTION_SETTING_TITLE"));
		this.topFrame = topFrame;
		this.rawDataIsotopeGroupingParameterObj = rawDataIsotopeGroupingParameterObj;
		// Order matters: setParameters dereferences the components created here, and setLayout
		// adds them to panels, so both must run afterwards.
		initializeComponents();
		setParameters();
		setLayout();	
		// Sizes the dialog from the preferred sizes fixed in setLayout.
		pack();
	}
	/**
	*This function is used to initialize components
	*/
	@Override
	protected void initializeComponents() {
		super.initializeComponents();
		try {
			// Whatever initial value this constructor receives is replaced when setParameters
			// calls setValue with the stored charge.
			maximumChargeFiled = new IntegerField(4, 1, 30,4, false,false,"",topFrame);
			maximumChargeFiled.setPreferredSize(new Dimension(40, TEXT_FIELDS_HEIGHT));
			
			mPlusiPeakGreaterThanFiled = new IntegerField(rawDataIsotopeGroupingParameterObj.getMaximumIsotopicComparisonPeakValue(), 1, 100, 40, false,false,"",topFrame);
			mPlusiPeakGreaterThanFiled.setPreferredSize(new Dimension(40, TEXT_FIELDS_HEIGHT));
			
			collateDataFromMsScanFiled = new IntegerField(rawDataIsotopeGroupingParameterObj.getNumberOfParentScansToBeCollated(), 1, 200, 5, false,false,"",topFrame);
			collateDataFromMsScanFiled.setPreferredSize(new Dimension(40,TEXT_FIELDS_HEIGHT));
			
			mPlusiPeakCheckBOx = new JCheckBox(MenuBundle.getValue("M_PLUS_I_PEAK_LABLE"));
			mPlusiPeakCheckBOx.setMnemonic(KeyEvent.VK_K);
			// Selected before the listener below is attached, so no item event fires here;
			// setParameters later sets both the selection and the field's enabled state
			// explicitly.
			mPlusiPeakCheckBOx.setSelected(true);
			// Keeps the comparison-peak field enabled exactly while the checkbox is ticked, so a
			// disabled field's text is never validated or saved.
			mPlusiPeakCheckBOx.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent theItemEvent) {
					if(((JCheckBox)theItemEvent.getSource()).isSelected()){
						mPlusiPeakGreaterThanFiled.setEnabled(true);
					} else {
						mPlusiPeakGreaterThanFiled.setEnabled(false);
					}
				}
			});
			
			readRawDataPrecursorMzChargeStateCheckBox = new JCheckBox(MenuBundle.getValue("READ_CHARGE_STATE_FROM_THE_RAW_DATA_LABLE"));
			readRawDataPrecursorMzChargeStateCheckBox.setMnemonic(KeyEvent.VK_R);
			
			readRawDataProductIonChargeStateCheckBox = new JCheckBox(MenuBundle.getValue("READ_CHARGE_STATE_FROM_THE_RAW_DATA_FOR_PRODUCT_ION_LABLE"));
			readRawDataProductIonChargeStateCheckBox.setMnemonic(KeyEvent.VK_D);
			
			collateDataFromMsScanCheckBox = new JCheckBox(MenuBundle.getValue("COLLATE_DATA_FROM_LABLE"));
			collateDataFromMsScanCheckBox.setMnemonic(KeyEvent.VK_C);
			// Same pairing as above, for the collate checkbox and its scan-count field.
			collateDataFromMsScanCheckBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent theItemEvent) {
					if(((JCheckBox)theItemEvent.getSource()).isSelected()){
						collateDataFromMsScanFiled.setEnabled(true);
					} else {
						collateDataFromMsScanFiled.setEnabled(false);
					}					
				}
			});
			
			// Initialise maximum isotopic peak value drop down box.
			int maximumInsotopicPeakMaxValueL = 100;
			int maximumInsotopicPeakMinValueL = 1;
			// Holds the strings "1" to "100": index i-1 maps value 1 to slot 0 and value 100 to
			// slot 99.
			String[] comboValuesL = new String[maximumInsotopicPeakMaxValueL];
			for (int i=maximumInsotopicPeakMinValueL; i<=maximumInsotopicPeakMaxValueL; i++) {
				comboValuesL[i-1]=Integer.toString(i);
			}
			maximumIsotopicPeakComboBox = new JComboBox(comboValuesL);
			maximumIsotopicPeakComboBox.setEnabled(true);
			maximumIsotopicPeakComboBox.setPreferredSize(new Dimension(45, TEXT_FIELDS_HEIGHT));
		} catch (Exception theExcp) {
			theExcp.printStackTrace();
		}

		
	}// end of inializeComponents()
	
	private void setParameters(){
		try {
			maximumChargeFiled.setValue(rawDataIsotopeGroupingParameterObj.getIsotopeCharge());
			mPlusiPeakGreaterThanFiled.setValue(rawDataIsotopeGroupingParameterObj.getMaximumIsotopicComparisonPeakValue());
			mPlusiPeakCheckBOx.setSelected(rawDataIsotopeGroupingParameterObj.getIsMaximumIsotopicComparisionPeakChecked());
			// Set directly because setSelected raises no item event when the selection stays the
			// same. For example, a stored true leaves the box at its initial true, and the
			// listener would never run.
			mPlusiPeakGreaterThanFiled.setEnabled(rawDataIsotopeGroupingParameterObj.getIsMaximumIsotopicComparisionPeakChecked());
			// The combo box is not editable, so a stored value outside 1 to 100 (say 150) leaves
			// the current selection, "1", in place.
			maximumIsotopicPeakComboBox.setSelectedItem(Integer.toString(rawDataIsotopeGroupingParameterObj.getMaximumIsotopicPeakValue()));
			readRawDataPrecursorMzChargeStateCheckBox.setSelected(rawDataIsotopeGroupingParameterObj.getIsToBeReadPrecursorIonChargeStateFromRawData());
			readRawDataProductIonChargeStateCheckBox.setSelected(rawDataIsotopeGroupingParameterObj.getIsToBeReadProductIonChargeStateFromRawData());
			collateDataFromMsScanCheckBox.setSelected(rawDataIsotopeGroupingParameterObj.getIsCollateDataFromMsScan());
			collateDataFromMsScanFiled.setValue(rawDataIsotopeGroupingParameterObj.getNumberOfParentScansToBeCollated());
			collateDataFromMsScanFiled.setEnabled(rawDataIsotopeGroupingParameterObj.getIsCollateDataFromMsScan());
		} catch (TKOutOfRangeException exception) {
			exception.printStackTrace();
		}
	}

	/**
	* Action listener for all the actions
	*/
	protected void actions(ActionEvent theActionEvent) {
		// Only the OK command is handled here. The first field that fails validation takes focus
		// and the method returns, so the dialog stays open with nothing saved.
		if (theActionEvent.getActionCommand().equals(itsOkBtn.getActionCommand())) {
			if (!maximumChargeFiled.validateText()){
				maximumChargeFiled.grabFocus();
				return;
			}else if(mPlusiPeakCheckBOx.isSelected() && !mPlusiPeakGreaterThanFiled.validateText()){
				mPlusiPeakGreaterThanFiled.grabFocus();
				return;
			} else if (collateDataFromMsScanCheckBox.isSelected() && !collateDataFromMsScanFiled.validateText()) {
				collateDataFromMsScanFiled.grabFocus();
				return;
			}
			// Set before dispose so that a caller reading itsOption after the dialog closes sees
			// OK.
			itsOption  = JOptionPane.OK_OPTION;
			setValues();
			dispose();
		}
	}		
	//end of action.
	
	/**
	*Copies the user selected values to the parameter object.
	*/
	private void setValues(){
		try {
			// Always parses, because every combo entry is a decimal string from 1 to 100.
			rawDataIsotopeGroupingParameterObj.setMaximumIsotopicPeakValue(Integer.parseInt(maximumIsotopicPeakComboBox.getSelectedItem().toString()));
			if(mPlusiPeakCheckBOx.isSelected()){
				rawDataIsotopeGroupingParameterObj.setIsMaximumIsotopicComparisionPeakChecked(true);
				rawDataIsotopeGroupingParameterObj.setMaximumIsotopicComparisonPeakValue(mPlusiPeakGreaterThanFiled.getValue());
			}else{
				rawDataIsotopeGroupingParameterObj.setIsMaximumIsotopicComparisionPeakChecked(false);	
			}
			rawDataIsotopeGroupingParameterObj.setIsotopeCharge(maximumChargeFiled.getValue());		
			rawDataIsotopeGroupingParameterObj.setIsToBeReadPrecursorIonChargeStateFromRawData(readRawDataPrecursorMzChargeStateCheckBox.isSelected());
			rawDataIsotopeGroupingParameterObj.setIsToBeReadProductIonChargeStateFromRawData(readRawDataProductIonChargeStateCheckBox.isSelected());
			rawDataIsotopeGroupingParameterObj.setIsCollateDataFromMsScan(collateDataFromMsScanCheckBox.isSelected());
			// As with the comparison peak, the stored scan count is kept when collating is off.
			if (collateDataFromMsScanCheckBox.isSelected()) {
				rawDataIsotopeGroupingParameterObj.setNumberOfParentScansToBeCollated(collateDataFromMsScanFiled.getValue());
			}
		} catch (TKOutOfRangeException theExcp) {
			theExcp.printStackTrace();
		}
	}//end of setValues()
	
	/**
	* This function is used to set the layout.
	*/
	protected void setLayout() {
		// Each row is a left-aligned FlowLayout panel; this first row pairs the charge field with
		// the precursor charge-state checkbox.
		JPanel maximumChangePanelL  = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel maximumChangeLableL = new JLabel(MenuBundle.getValue("MAXIMUM_CHARGE")+":");
		maximumChangeLableL.setDisplayedMnemonic(KeyEvent.VK_M);
		// Links the label's mnemonic M to the charge field, so the shortcut moves focus to that
		// field.
		maximumChangeLableL.setLabelFor(maximumChargeFiled);
		maximumChangePanelL.add(maximumChangeLableL);
		maximumChangePanelL.add(Box.createHorizontalStrut(2));
		maximumChangePanelL.add(maximumChargeFiled);	
		maximumChangePanelL.add(Box.createHorizontalStrut(4));
		maximumChangePanelL.add(readRawDataPrecursorMzChargeStateCheckBox);

		JPanel readRawDataForProductIonPanelL  = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The negative left inset moves the checkbox row 4 pixels left relative to the label-led
		// rows.
		readRawDataForProductIonPanelL.setBorder(BorderFactory.createEmptyBorder(0, -4, 0, 0));
		readRawDataForProductIonPanelL.add(readRawDataProductIonChargeStateCheckBox);
		
		JPanel mPlusiPeakPanelL = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mPlusiPeakPanelL.setBorder(BorderFactory.createEmptyBorder(0, -4, 0, 0));
		mPlusiPeakPanelL.add(mPlusiPeakCheckBOx);
		mPlusiPeakPanelL.add(mPlusiPeakGreaterThanFiled);
		mPlusiPeakPanelL.add(new JLabel(MenuBundle.getValue("M_PLUS_I_PEAK_EXTENTION_LABLE")));
		        
        JPanel isotopicPeakCollateDataPanelL  = new JPanel(new FlowLayout(FlowLayout.LEFT));
        isotopicPeakCollateDataPanelL.add(new JLabel(MenuBundle.getValue("MAXIMUM_ISOTOPIC_PEAK_LABLE")));
        isotopicPeakCollateDataPanelL.add(maximumIsotopicPeakComboBox);
        isotopicPeakCollateDataPanelL.add(Box.createHorizontalStrut(1));
        isotopicPeakCollateDataPanelL.add(collateDataFromMsScanCheckBox);
        isotopicPeakCollateDataPanelL.add(collateDataFromMsScanFiled);
        isotopicPeakCollateDataPanelL.add(new JLabel("MS1 Scan(s)"));
		
		// Set common prefered size for the panels.
		maximumChangePanelL.setPreferredSize(new Dimension((int) maximumChangePanelL.getPreferredSize().getWidth(),  (int) maximumChangePanelL.getPreferredSize().getHeight()- 4));
		readRawDataForProductIonPanelL.setPreferredSize(maximumChangePanelL.getPreferredSize());
		mPlusiPeakPanelL.setPreferredSize(maximumChangePanelL.getPreferredSize());	
		isotopicPeakCollateDataPanelL.setPreferredSize(maximumChangePanelL.getPreferredSize());
		// The OK and Cancel buttons come from the superclass and are right-aligned under the
		// parameter block.
		JPanel okButtonPanelL  = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		okButtonPanelL.add(itsOkBtn);
		okButtonPanelL.add(itsCancelBtn);
		
		JPanel tempPanelLPanelL = new JPanel();
		// A vertical BoxLayout stacks the four rows in order inside a titled border.
		tempPanelLPanelL.setLayout(new BoxLayout(tempPanelLPanelL,BoxLayout.Y_AXIS));
		tempPanelLPanelL.add(maximumChangePanelL);				
		tempPanelLPanelL.add(readRawDataForProductIonPanelL);								
		tempPanelLPanelL.add(mPlusiPeakPanelL);
		tempPanelLPanelL.add(isotopicPeakCollateDataPanelL);
		tempPanelLPanelL.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_FRAG_PARAM_BRDR")));
		
		JPanel mainPanelL  = new JPanel();
		mainPanelL.setLayout(new BoxLayout(mainPanelL,BoxLayout.Y_AXIS));
		mainPanelL.add(tempPanelLPanelL);
		mainPanelL.add(okButtonPanelL);
		// Adds the assembled panel to the dialog; pack in the constructor then sizes the window
		// from it.
		add(mainPanelL);
	}//end of setLayout()						
	
	
	/**
	 * Returns the object passed to the constructor. Its values change only through setValues,
	 * which runs only after OK passes validation.
	 */
	public RawDataIsotopeGroupingParameter getRawDataIsotopeGroupingParameter(){
		return rawDataIsotopeGroupingParameterObj;
	}

}
