/*
 * Shows a modal settings dialog for isotope grouping and precursor m/z correction, and copies
 * values between an IsotopeGroupingParameters object and its Swing controls. The constructor
 * builds the controls, loads them from the parameters object, lays them out and packs the dialog,
 * in that order. Pressing OK runs a chain of checks in actions; the first failing check shows a
 * message or moves focus and keeps the dialog open. Only when every check passes does setValues
 * write the control values back into the same parameters object, which the caller reads through
 * getRawDataIsotopeGroupingParameter.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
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

/**
 * Edits one caller-supplied parameters object in place rather than a copy, so the changes are
 * visible to anyone holding that reference once OK is accepted.
 */
public class PrecursorMzCorrectionSettingDlg extends PAbstractDlg {
	
	
	/**
	 * Shared preferred height, in pixels, for every integer field and both combo boxes, so the
	 * rows line up.
	 */
	final private int TEXT_FIELDS_HEIGHT = 20;
	
	final private int MAX_DIGITS_ALLOWED = 10;
	/**
	 * Text field for getting minimum charge.
	 */
	private IntegerField minimumChargeField;

	/**
	 * Text field for getting maximum charge.
	 */
	private IntegerField maximumChargeFiled;

	/**
	 * Text field for getting m+i peak.
	 */
	private IntegerField mPlusiPeakGreaterThanFiled;

	/**
	 * Check box for m+i peak.
	 */
	private JCheckBox mPlusiPeakCheckBOx;

	/**
	 * Combo box for selecting minimum isotopic peak.
	 */
	private  JComboBox minimumIsotopicPeakComboBox;

	/**
	 * Combo box for selecting maximum isotopic peak.
	 */
	private JComboBox maximumIsotopicPeakComboBox;

	
	/**
	 * Both read by setParameters to fill the controls and written by setValues on OK; the same
	 * instance is handed back by getRawDataIsotopeGroupingParameter.
	 */
	private IsotopeGroupingParameters rawDataIsotopeGroupingParameterObj;
	
	private JCheckBox readRawDataPrecursorMzChargeStateCheckBox;
	
	private JCheckBox collateDataFromMsScanCheckBox;
	
	private IntegerField collateDataFromMsScanFiled;
	
	/** The parent frame. */
	private TopFrame topFrame = null;
	
	private JCheckBox readRawDataProductIonChargeStateCheckBox;


	/**
	 * The call order matters: setParameters needs every control created by initializeComponents,
	 * and setLayout adds those same controls to panels, so pack can only size the dialog after
	 * both have run.
	 */
	public PrecursorMzCorrectionSettingDlg(TopFrame theParent,IsotopeGroupingParameters rawDataIsotopeGroupingParameterObj) {
		super(theParent,MenuBundle.getValue("PRECURSOR_MZ_CORRECTION_SETTING_TITLE"));
		
		topFrame = theParent;
		this.rawDataIsotopeGroupingParameterObj = rawDataIsotopeGroupingParameterObj;
		initializeComponents();
		setParameters();
		setLayout();
		pack();
	
	}
	
	
	protected void initializeComponents() {
		super.initializeComponents();

 
		try {


			// Each field starts from the stored parameter value; topFrame is passed so the field
			// has the parent window to work with.
			minimumChargeField = new IntegerField(rawDataIsotopeGroupingParameterObj.getMinimumIsotopeCharge(), 1, 30, 1, false,false,"", topFrame);
			minimumChargeField.setPreferredSize(new Dimension(40,TEXT_FIELDS_HEIGHT));
			

			maximumChargeFiled = new IntegerField(rawDataIsotopeGroupingParameterObj.getIsotopeCharge(), 1, 30, 3, false,false,"", topFrame);
			maximumChargeFiled.setPreferredSize(new Dimension(40,TEXT_FIELDS_HEIGHT));

			mPlusiPeakGreaterThanFiled = new IntegerField(rawDataIsotopeGroupingParameterObj.getMaximumIsotopicComparisonPeakValue(), 1, 100, 40, false,false,"", topFrame);
			mPlusiPeakGreaterThanFiled.setPreferredSize(new Dimension(40,TEXT_FIELDS_HEIGHT));
			
			collateDataFromMsScanFiled = new IntegerField(rawDataIsotopeGroupingParameterObj.getNumberOfParentScansToBeCollated(), 1, 200, 5, false,false,"", topFrame);
			collateDataFromMsScanFiled.setPreferredSize(new Dimension(40,TEXT_FIELDS_HEIGHT));

			mPlusiPeakCheckBOx = new JCheckBox(MenuBundle.getValue("M_PLUS_I_PEAK_LABEL"));
			mPlusiPeakCheckBOx.setMnemonic(KeyEvent.VK_K) ;
			// Selected here before the listener below is attached, so no event fires and the m+i
			// field stays enabled until setParameters sets both states from the stored flag.
			mPlusiPeakCheckBOx.setSelected(true);

			// Keeps the m+i value field enabled only while its check box is ticked; setValues
			// likewise reads that value only when the box is ticked.
			mPlusiPeakCheckBOx.addItemListener(new ItemListener() {	
				public void itemStateChanged(ItemEvent e) {
					JCheckBox checkBox = (JCheckBox)e.getSource();
					if(checkBox.isSelected()) {
						mPlusiPeakGreaterThanFiled.setEnabled(true);
					} else {
						mPlusiPeakGreaterThanFiled.setEnabled(false);
					}
				}
			});
			
			readRawDataPrecursorMzChargeStateCheckBox  = new JCheckBox(MenuBundle.getValue("READ_CHARGE_STATE_FROM_THE_RAW_DATA_LABLE")); 
			readRawDataPrecursorMzChargeStateCheckBox.setMnemonic(KeyEvent.VK_R) ;
			
			readRawDataProductIonChargeStateCheckBox  = new JCheckBox(MenuBundle.getValue("READ_CHARGE_STATE_FROM_THE_RAW_DATA_FOR_PRODUCT_ION_LABEL")); 
			readRawDataProductIonChargeStateCheckBox.setMnemonic(KeyEvent.VK_D) ;

						
			collateDataFromMsScanCheckBox = new JCheckBox(MenuBundle.getValue("COLLATE_DATA_FROM_LABLE"));
			collateDataFromMsScanCheckBox.setMnemonic(KeyEvent.VK_C) ;
			
			// Same enable rule for the number of MS1 scans to collate: the count field is editable
			// only while collation is ticked.
			collateDataFromMsScanCheckBox.addItemListener(new ItemListener() {
								
				public void itemStateChanged(ItemEvent e) {
					JCheckBox checkBox = (JCheckBox)e.getSource();
					if(checkBox.isSelected()) {						
						collateDataFromMsScanFiled.setEnabled(true);
					} else {
						collateDataFromMsScanFiled.setEnabled(false);
					}
				}
			});

		
			// Builds the two peak lists from the same index: the minimum list holds "0" to "99"
			// and the maximum list "1" to "100", so at i = 0 the pair is "0" and "1", and at i =
			// 99 it is "99" and "100".
			int maxPeakValue = 100;
			int minPeakValue = 0;
			String[] minimumIsotopicPeak = new String[maxPeakValue];
			String[] maximumIsotopicPeak = new String[maxPeakValue];
			for(int i=minPeakValue ; i<maxPeakValue; i++) {
				minimumIsotopicPeak[i] = Integer.toString(i);
				maximumIsotopicPeak[i] = Integer.toString(i+1);
			}
			minimumIsotopicPeakComboBox = new JComboBox(minimumIsotopicPeak);
			minimumIsotopicPeakComboBox.setEnabled(true);
			minimumIsotopicPeakComboBox.setPreferredSize(new Dimension(45,TEXT_FIELDS_HEIGHT));
		

			maximumIsotopicPeakComboBox = new JComboBox(maximumIsotopicPeak);
			maximumIsotopicPeakComboBox.setEnabled(true);
			maximumIsotopicPeakComboBox.setPreferredSize(new Dimension(45,TEXT_FIELDS_HEIGHT));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads each control from the parameters object. The enabled states are set directly because
	 * setSelected fires an item event only when the state changes: a collate box that stays
	 * unticked would otherwise leave its count field enabled.
	 */
	private void setParameters() {
		try {
			minimumChargeField.setValue(rawDataIsotopeGroupingParameterObj.getMinimumIsotopeCharge());
			maximumChargeFiled.setValue(rawDataIsotopeGroupingParameterObj.getIsotopeCharge());
			mPlusiPeakGreaterThanFiled.setValue(rawDataIsotopeGroupingParameterObj.getMaximumIsotopicComparisonPeakValue());
			
			mPlusiPeakCheckBOx.setSelected(rawDataIsotopeGroupingParameterObj.getIsMaximumIsotopicComparisionPeakChecked());
			mPlusiPeakGreaterThanFiled.setEnabled(rawDataIsotopeGroupingParameterObj.getIsMaximumIsotopicComparisionPeakChecked());
			
			// The stored integer is turned into a string to match the combo items; for a
			// non-editable JComboBox a value absent from the list, such as 100 for the minimum,
			// leaves the selection unchanged.
			minimumIsotopicPeakComboBox.setSelectedItem(Integer.toString(rawDataIsotopeGroupingParameterObj.getMinimumIsotopicPeakValue()));
			maximumIsotopicPeakComboBox.setSelectedItem(Integer.toString(rawDataIsotopeGroupingParameterObj.getMaximumIsotopicPeakValue()));
	
			readRawDataPrecursorMzChargeStateCheckBox.setSelected(rawDataIsotopeGroupingParameterObj.getIsToBeReadPrecursorIonChargeStateFromRawData());
			readRawDataProductIonChargeStateCheckBox.setSelected(rawDataIsotopeGroupingParameterObj.getIsToBeReadProductIonChargeStateFromRawData());
			
			collateDataFromMsScanCheckBox.setSelected(rawDataIsotopeGroupingParameterObj.getIsCollateDataFromMsScan());
			
			collateDataFromMsScanFiled.setValue(rawDataIsotopeGroupingParameterObj.getNumberOfParentScansToBeCollated());
			
			
			collateDataFromMsScanFiled.setEnabled(rawDataIsotopeGroupingParameterObj.getIsCollateDataFromMsScan());
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reacts only to the OK command. The checks run top to bottom and stop at the first failure,
	 * so the user fixes one problem at a time and the parameters object is untouched until all
	 * pass.
	 */
	protected void actions(ActionEvent theActionEvent) {
		
		if(theActionEvent.getActionCommand().equals(itsOkBtn.getActionCommand())) {
			try {
				// A blank minimum charge shows an error, puts the stored value back in the field
				// and returns focus to it; the maximum charge is handled the same way below.
				if(minimumChargeField.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_CHARGE_STATE_RANGE"), Application.RES_MSG
							.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
					minimumChargeField.setText(""+rawDataIsotopeGroupingParameterObj.getMinimumIsotopeCharge()+"");
					minimumChargeField.grabFocus();
					return;
				} else if (!minimumChargeField.validateText()) {
					minimumChargeField.grabFocus();
					return;	
				} else if(maximumChargeFiled.getText().trim().equals("")) {
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("ENTER_CHARGE_STATE_RANGE"), Application.RES_MSG
							.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
					maximumChargeFiled.setText(""+rawDataIsotopeGroupingParameterObj.getIsotopeCharge()+"");
					maximumChargeFiled.grabFocus();
					return;
				} else if (!maximumChargeFiled.validateText()) {
					maximumChargeFiled.grabFocus();
					return;	
				} else if(minimumChargeField.getValue() > maximumChargeFiled.getValue()) {
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("CHARGE_STATE_INVALID_RANGE_MESSAGE"), Application.RES_MSG
							.getString("OUT_RANGE_TITLE"), JOptionPane.ERROR_MESSAGE);
					minimumChargeField.grabFocus();
					return;
				} else if (mPlusiPeakCheckBOx.isSelected() && !mPlusiPeakGreaterThanFiled.validateText()) {
					mPlusiPeakGreaterThanFiled.grabFocus();
					return;
				}else if(Integer.parseInt(minimumIsotopicPeakComboBox.getSelectedItem().toString()) > Integer.parseInt(maximumIsotopicPeakComboBox.getSelectedItem().toString())) {
					JOptionPane.showMessageDialog(this, MSGBundle.getValue("ISOTOPIC_PEAK_INVALID_RANGE_MESSAGE"), Application.RES_MSG
							.getString("OUT_RANGE_TITLE"), JOptionPane.ERROR_MESSAGE);
					minimumIsotopicPeakComboBox.grabFocus();
					return;
				}  else if (collateDataFromMsScanCheckBox.isSelected() && !collateDataFromMsScanFiled.validateText()) {
					collateDataFromMsScanFiled.grabFocus();
					return;
				}
			} catch (TKOutOfRangeException tOutOfRangeException) {
				tOutOfRangeException.printStackTrace();
			}
			// Saves the values and closes the dialog only after every check above has passed
			// without returning.
			itsOption = 0;
			setValues();
			dispose();
			
		}
	}
	
	
	/**
	 * Writes the dialog state back into the shared parameters object. When m+i or collation is
	 * unticked only the flag is cleared, so the last stored peak value or scan count is kept and
	 * shown again the next time the dialog opens.
	 */
	private void setValues() {
		try {
			rawDataIsotopeGroupingParameterObj.setMinimumIsotopicPeakValue(Integer.parseInt(minimumIsotopicPeakComboBox.getSelectedItem().toString()));
			rawDataIsotopeGroupingParameterObj.setMaximumIsotopicPeakValue(Integer.parseInt(maximumIsotopicPeakComboBox.getSelectedItem().toString()));
			
			if(mPlusiPeakCheckBOx.isSelected()) {
				rawDataIsotopeGroupingParameterObj.setIsMaximumIsotopicComparisionPeakChecked(true);
				rawDataIsotopeGroupingParameterObj.setMaximumIsotopicComparisonPeakValue(mPlusiPeakGreaterThanFiled.getValue());
			} else {
				rawDataIsotopeGroupingParameterObj.setIsMaximumIsotopicComparisionPeakChecked(false);
			}
			
			rawDataIsotopeGroupingParameterObj.setMinimumIsotopeCharge(minimumChargeField.getValue());
			rawDataIsotopeGroupingParameterObj.setIsotopeCharge(maximumChargeFiled.getValue());
			
			rawDataIsotopeGroupingParameterObj.setIsToBeReadPrecursorIonChargeStateFromRawData(readRawDataPrecursorMzChargeStateCheckBox.isSelected());
			rawDataIsotopeGroupingParameterObj.setIsToBeReadProductIonChargeStateFromRawData(readRawDataProductIonChargeStateCheckBox.isSelected());
			
			rawDataIsotopeGroupingParameterObj.setIsCollateDataFromMsScan(collateDataFromMsScanCheckBox.isSelected());
			
			if(collateDataFromMsScanCheckBox.isSelected()) {
				rawDataIsotopeGroupingParameterObj.setNumberOfParentScansToBeCollated(collateDataFromMsScanFiled.getValue());
			}
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Stacks six rows vertically inside a titled border: charge range, the two read-charge check
	 * boxes, m+i peak, isotopic peak range, and MS1 collation. The OK and Cancel buttons go
	 * right-aligned at the bottom.
	 */
	protected void setLayout() {
		
		JPanel maximumChargePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		JLabel maximumChargeLabel = new JLabel(MenuBundle.getValue("CHARGE_STATE_LBL")+":");
		maximumChargeLabel.setDisplayedMnemonic(KeyEvent.VK_A);
		// The charge label's mnemonic moves focus to the minimum charge field, the first field in
		// the row.
		maximumChargeLabel.setLabelFor(minimumChargeField);
		maximumChargePanel.add(maximumChargeLabel);
		maximumChargePanel.add(Box.createHorizontalStrut(2));
		
		maximumChargePanel.add(minimumChargeField);
		
		maximumChargePanel.add(Box.createHorizontalStrut(2));
		
		JLabel chargeStateRangeToLabel =  new JLabel(MenuBundle.getValue("TO_LBL"));
		maximumChargePanel.add(chargeStateRangeToLabel);
		
		
		maximumChargePanel.add(Box.createHorizontalStrut(2));
		
		maximumChargePanel.add(maximumChargeFiled);
		
		
		maximumChargePanel.add(Box.createHorizontalStrut(4));

		JPanel readRawDataPrecursorMzChargePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The negative left inset shifts each check-box row 4 pixels to the left; the m+i and
		// collation rows use the same border.
		readRawDataPrecursorMzChargePanel.setBorder(BorderFactory.createEmptyBorder(0,-4,0,0));
		readRawDataPrecursorMzChargePanel.add(readRawDataPrecursorMzChargeStateCheckBox);
		
		JPanel readRawDataForProductIonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		readRawDataForProductIonPanel.setBorder(BorderFactory.createEmptyBorder(0,-4,0,0));
		readRawDataForProductIonPanel.add(readRawDataProductIonChargeStateCheckBox);
		
		
		JPanel mPlusiPeakPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mPlusiPeakPanel.setBorder(BorderFactory.createEmptyBorder(0,-4,0,0));
		mPlusiPeakPanel.add(mPlusiPeakCheckBOx);
		mPlusiPeakPanel.add(mPlusiPeakGreaterThanFiled);
		mPlusiPeakPanel.add(new JLabel(MenuBundle.getValue("M_PLUS_I_PEAK_EXTENTION_LABEL")));
		
		JPanel isotopicPeakCollateDataPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		JLabel isotopicPeakLabel = new JLabel(MenuBundle.getValue("ISOTOPIC_PEAK_LABEL")+":");
		isotopicPeakLabel.setDisplayedMnemonic(KeyEvent.VK_I);
		isotopicPeakLabel.setLabelFor(minimumIsotopicPeakComboBox);
		isotopicPeakCollateDataPanel.add(isotopicPeakLabel);
		
		JLabel fromMPlusLabel = new JLabel(MenuBundle.getValue("ISOTOPIC_PEAK_M_PLUS_LABEL"));
		fromMPlusLabel.setBorder(BorderFactory.createEmptyBorder(0,4,0,0));
		
		JLabel isotopicPeakToLabel = new JLabel(MenuBundle.getValue("TO_LBL"));

		
		JLabel toMPlusLabel = new JLabel(MenuBundle.getValue("ISOTOPIC_PEAK_M_PLUS_LABEL"));
		toMPlusLabel.setBorder(BorderFactory.createEmptyBorder(0,4,0,0));

		isotopicPeakCollateDataPanel.add(fromMPlusLabel);
		isotopicPeakCollateDataPanel.add(minimumIsotopicPeakComboBox);
		isotopicPeakCollateDataPanel.add(Box.createHorizontalStrut(1));
		isotopicPeakCollateDataPanel.add(isotopicPeakToLabel);
		isotopicPeakCollateDataPanel.add(toMPlusLabel);
		isotopicPeakCollateDataPanel.add(maximumIsotopicPeakComboBox);
		
		JPanel collateMsOneDataPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		collateMsOneDataPanel.setBorder(BorderFactory.createEmptyBorder(0,-4,0,0));
		collateMsOneDataPanel.add(collateDataFromMsScanCheckBox);
		collateMsOneDataPanel.add(collateDataFromMsScanFiled);
		
		collateMsOneDataPanel.add(new JLabel("MS1 Scan(s)"));
	
		
		JPanel okButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		okButtonPanel.add(itsOkBtn);
		okButtonPanel.add(itsCancelBtn);
			
		JPanel tempPanel = new JPanel();
		tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.Y_AXIS));
		tempPanel.add(maximumChargePanel);
		tempPanel.add(readRawDataPrecursorMzChargePanel);
		tempPanel.add(readRawDataForProductIonPanel);
		tempPanel.add(mPlusiPeakPanel);
		tempPanel.add(isotopicPeakCollateDataPanel);
		tempPanel.add(collateMsOneDataPanel);
		
		tempPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("GALMETIA_FRAG_PARAM_BRDR")));
		
		
		getContentPane().add(tempPanel, BorderLayout.CENTER);
		
		getContentPane().add(okButtonPanel,BorderLayout.SOUTH);
		
		
		
	}
	
	/**
	 * Returns the instance passed to the constructor, which holds the new values only if OK passed
	 * validation; after Cancel it still holds the values it had when the dialog opened.
	 */
	public IsotopeGroupingParameters getRawDataIsotopeGroupingParameter() {
		return rawDataIsotopeGroupingParameterObj;
	}

	
	
}
