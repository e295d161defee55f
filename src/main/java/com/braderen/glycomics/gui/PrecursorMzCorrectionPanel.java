/*
 * Shows one row of controls for the precursor m/z tolerance: an enabling checkbox, a numeric
 * field, ppm and Da buttons and a Settings button, all seeded from an IsotopeGroupingParameters
 * object. The constructor builds the controls before laying them out, because the layout adds the
 * controls it creates. The checkbox turns the other four on or off, and each unit button resets
 * the field's range and value. getMzToleranceParameters writes the current choices back into the
 * held object, which a confirmed Settings dialog may replace with its own.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class PrecursorMzCorrectionPanel extends JPanel implements ActionListener
{	
	private static final long serialVersionUID = 2661437010148834229L;
	private JCheckBox precursorMzToleranceCkhBox;
	private DoubleField precursorMzToleranceField;
	private JRadioButton precursorMzToleranceDaRbt;
	private JRadioButton precursorMzTolerancePpmRbt;
	private JButton precursorMzCorrSettingButton;
	/**
	 * Written in place by getMzToleranceParameters and replaced by the dialog's object when
	 * Settings is confirmed, so callers should read it through the getter after both.
	 */
	private IsotopeGroupingParameters rawDataIsotopeGroupingParameter;
	/**
	 * Passed to the DoubleField and to the settings dialog.
	 */
	private TopFrame topFrame;
	
	/**
	 * Instantiates a new precursor m/z correction panel.
	 *
	 * @param topFrame the top frame
	 * @param rawDataIsotopeGroupingParameter the raw data isotope grouping parameter
	 */
	public PrecursorMzCorrectionPanel(TopFrame topFrame, IsotopeGroupingParameters rawDataIsotopeGroupingParameter)
	{
		super();
		this.rawDataIsotopeGroupingParameter = rawDataIsotopeGroupingParameter;
		this.topFrame = topFrame;
		initializeMzTolerance();
		setLayout();
	}
	
	/**
	 * Settings of precursor mass tolerance
	 */
	private final void initializeMzTolerance()
	{
		// An exception at any step is logged and stops the remaining setup at that point.
		try
		{	
			precursorMzToleranceCkhBox = new JCheckBox(MenuBundle.getValue("PRECURSOR_MZ_TOLERANCE_LABLE"));
			precursorMzToleranceCkhBox.setSelected(rawDataIsotopeGroupingParameter.getIsPrecursorMzToleranceChecked());
			precursorMzToleranceCkhBox.setMnemonic(KeyEvent.VK_O);		
			
			// If the stored value is outside this range, the field starts at the default value.
			String errorMessageL = MSGBundle.getValue("PRECURSOR_MZ_TOLERANCE_MESSAGE_FIRST_HALF") + " " + 0.001 + " " +
            MSGBundle.getValue("PRECURSOR_MZ_TOLERANCE_MESSAGE_SECOND_HALF") + " " + 200 + ".";
			try
			{
				// The field opens with the 0.001 to 200 bounds used for ppm. The Da bounds are
				// applied only when the Da button is clicked.
				precursorMzToleranceField = new DoubleField(rawDataIsotopeGroupingParameter.getPrecursorMzToleranceValue(), 0.001, 200.0, 10.0,12, true, errorMessageL, topFrame);
				Dimension txtFldDimensionL   = new Dimension(70, 20);	
				precursorMzToleranceField.setPreferredSize(txtFldDimensionL);
			}
			catch(TKOutOfRangeException exception)
			{
				exception.printStackTrace();
				// 10.0 lies inside the bounds, so this second construction is in range.
				precursorMzToleranceField = new DoubleField(10.0, 0.001, 200.0, 10.0,12, true, errorMessageL, topFrame);
				precursorMzToleranceField.setPreferredSize(new Dimension(70, 20));
			}	
			
			precursorMzToleranceDaRbt = new JRadioButton(MenuBundle.getValue("SINGLE_SPACE") + MenuBundle.getValue("DA"));
			precursorMzTolerancePpmRbt = new JRadioButton(MenuBundle.getValue("SINGLE_SPACE") + MenuBundle.getValue("PPM"));
			
			// Any stored unit other than the Da label, the PPM label included, selects ppm.
			if (rawDataIsotopeGroupingParameter.getPrecursorMzToleranceUnit().equals(MenuBundle.getValue("DA")))
			{
				precursorMzToleranceDaRbt.setSelected(true);
			}
			else
			{
				precursorMzTolerancePpmRbt.setSelected(true);
			}
			
			//Add on Button Group
			ButtonGroup tolButtonGroupL =  new ButtonGroup();
			// The group keeps exactly one unit selected.
			tolButtonGroupL.add(precursorMzToleranceDaRbt);
			tolButtonGroupL.add(precursorMzTolerancePpmRbt);
			
			precursorMzCorrSettingButton = new JButton(MenuBundle.getValue("SETTINGS_LABEL") + "...");
			// The action command is the bare label without the ellipsis, and actionPerformed
			// matches against that label.
			precursorMzCorrSettingButton.setActionCommand(MenuBundle.getValue("SETTINGS_LABEL"));
			precursorMzCorrSettingButton.setMnemonic(KeyEvent.VK_T);
			precursorMzCorrSettingButton.addActionListener(this);
			// Turns the field, both unit buttons and Settings on or off together with the
			// checkbox.
			precursorMzToleranceCkhBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					if (((JCheckBox) event.getSource()).isSelected())
					{
						precursorMzToleranceField.setEnabled(true);
						precursorMzToleranceDaRbt.setEnabled(true);
						precursorMzTolerancePpmRbt.setEnabled(true);
						precursorMzCorrSettingButton.setEnabled(true);
					}
					else
					{
						precursorMzToleranceField.setEnabled(false);
						precursorMzToleranceDaRbt.setEnabled(false);
						precursorMzTolerancePpmRbt.setEnabled(false);
						precursorMzCorrSettingButton.setEnabled(false);
					}
				}
			});
			
			
			precursorMzToleranceDaRbt.addActionListener (new ActionListener()
					{
				public void actionPerformed (ActionEvent actionEvent)
				{
					try
					{
						if (precursorMzToleranceDaRbt.isSelected())
						{
							// Switching to Da discards whatever was typed: the bounds become 0 to
							// 10, the value 0.005, and the error text is rebuilt for those bounds.
							precursorMzToleranceField.setMinimumValue(0.0);
							precursorMzToleranceField.setMaximumValue(10.0);
							precursorMzToleranceField.setValue(0.005);
							String errorMessageL = MSGBundle.getValue("PRECURSOR_MZ_TOLERANCE_MESSAGE_FIRST_HALF") + " " + 0 + " " +
							MSGBundle.getValue("PRECURSOR_MZ_TOLERANCE_MESSAGE_SECOND_HALF") + " " + 10 + ".";
							precursorMzToleranceField.setCustomErrorMessageInformation(true, errorMessageL);
						}
					}
					catch (Exception exception)
					{
						exception.printStackTrace();
					}	
					}						
				});

			precursorMzTolerancePpmRbt.addActionListener (new ActionListener()
					{
				public void actionPerformed (ActionEvent actionEvent)
				{				
					try
					{
						if (precursorMzTolerancePpmRbt.isSelected())
						{
							// Switching to ppm restores the construction bounds of 0.001 to 200
							// and the value 10.0.
							precursorMzToleranceField.setMinimumValue(0.001);
							precursorMzToleranceField.setMaximumValue(200.0);
							precursorMzToleranceField.setValue(10.0);
							String errorMessageL = MSGBundle.getValue("PRECURSOR_MZ_TOLERANCE_MESSAGE_FIRST_HALF") + " " + 0.001 + " " +
							MSGBundle.getValue("PRECURSOR_MZ_TOLERANCE_MESSAGE_SECOND_HALF") + " " + 200 + ".";
							precursorMzToleranceField.setCustomErrorMessageInformation(true, errorMessageL);
						}
					}
					catch (Exception exception)
					{
						exception.printStackTrace();
					}			
				}						
			});
			
			// The checkbox listener runs only on clicks, so the starting disabled state is applied
			// here from the stored flag.
			if (!precursorMzToleranceCkhBox.isSelected())
			{	
				precursorMzToleranceField.setEnabled(false);
				precursorMzToleranceDaRbt.setEnabled(false);
				precursorMzTolerancePpmRbt.setEnabled(false);
				precursorMzCorrSettingButton.setEnabled(false);
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	
	/**
	 * Set the layout of the panel.
	 */
	
	private final JPanel setLayout()
	{
		// Places the controls in one left-aligned row with no gaps, with ppm before Da.
		setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		add( precursorMzToleranceCkhBox );
		add( precursorMzToleranceField );		
		add( precursorMzTolerancePpmRbt );
		add( precursorMzToleranceDaRbt );
		add( precursorMzCorrSettingButton);
		return this;
	}
	
	/**
	 * Gets the mz tolerance parameters.
	 *
	 * @return the mz tolerance parameters
	 */
	public boolean getMzToleranceParameters()
	{
		// Returns false only when the box is checked and the field text fails validation; the
		// field then takes focus so it can be corrected. Otherwise it stores the flag, the unit
		// label and the value, and returns true. With the box unchecked only the flag is cleared,
		// and the stored unit and value stay as they were.
		if (precursorMzToleranceCkhBox.isSelected())
		{	
			if(!precursorMzToleranceField.validateText())
			{
				precursorMzToleranceField.grabFocus();
				return false;
			}
			else
			{
				rawDataIsotopeGroupingParameter.setIsPrecursorMzToleranceChecked(true);
				if (precursorMzToleranceDaRbt.isSelected())
				{
					rawDataIsotopeGroupingParameter.setPrecursorMzToleranceUnit(MenuBundle.getValue("DA"));
				}
				else
				{
					rawDataIsotopeGroupingParameter.setPrecursorMzToleranceUnit (MenuBundle.getValue("PPM"));
				}
				try
				{
					// A range exception here is logged; the flag and unit have already been stored
					// by then.
					rawDataIsotopeGroupingParameter.setPrecursorMzToleranceValue(precursorMzToleranceField.getValue());
				}
				catch (TKOutOfRangeException exception)
				{
					exception.printStackTrace();
				}
			}
		}
		else
		{
			rawDataIsotopeGroupingParameter.setIsPrecursorMzToleranceChecked(false);
		}
		return true;
	}

	/**
	 * Gets the raw data isotope grouping parameter.
	 *
	 * @return the raw data isotope grouping parameter
	 */
	public IsotopeGroupingParameters getRawDataIsotopeGroupingParameter() 
	{
		return rawDataIsotopeGroupingParameter;
	}

	/**
	 * Reached only from the Settings button, whose action command is matched here. The dialog
	 * receives the currently held parameter object.
	 */
	public void actionPerformed(ActionEvent actionEvent) 
	{
		if (MenuBundle.getValue("SETTINGS_LABEL").equals (actionEvent.getActionCommand()))
		 {
			 PrecursorMzCorrectionSettingDlg precursorMzCorrectionSettingDlgL = new PrecursorMzCorrectionSettingDlg(topFrame, rawDataIsotopeGroupingParameter);
			 int isPrecursorMzCorSettingDlgCanceledL = precursorMzCorrectionSettingDlgL.showDlg();
			 // 0 means the dialog was confirmed with OK
			 if (isPrecursorMzCorSettingDlgCanceledL == 0)
			 {
				 // The widgets are not reloaded from the new object; a later
				 // getMzToleranceParameters writes their current values into it.
				 this.rawDataIsotopeGroupingParameter = precursorMzCorrectionSettingDlgL.getRawDataIsotopeGroupingParameter();
			 }
		 }	
	}
}
