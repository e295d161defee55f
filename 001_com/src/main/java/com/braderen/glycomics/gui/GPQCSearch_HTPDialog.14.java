package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class GPQCSearch_HTPDialog extends PAbstractDlg
{

	private FloatField itsParentIonError;

	private FloatField itsPeaksErrorTol;

	private JComboBox itsIonModeComboBox;

	private JComboBox itsDerivatizedComboBox;

	private JComboBox itsAdductComboBox;

	public StandardSearchParameters itsStandardSearchParameters;

	private PDefaultTableModel itsTableModel;

	private JCheckBox itsIncludeSubCheckBox	=	null;

	private Dimension itsAllCmbDimension;

	private JLabel itsMiscleavageLbl;
	private IntegerField itsIntenstiyFilterTextField;
	private JCheckBox itsIntensityFilterChkBox;
	private UserDefAdductCombinationPanel itsOtherAdductPanel;
	JRadioButton itsDaRbt		=	null;
	JRadioButton itsmDaRbt 		= 	null;
	JRadioButton itsPpmRbt		=	null;

	JRadioButton itsPeakErrorDaRbt		=	null;
	JRadioButton itsPeakErrormDaRbt 	= 	null;
	JRadioButton itsPeakErrorPpmRbt		=	null;

	private JCheckBox itsFirstNo_MisedcleavageChkBox;
	private JCheckBox itsSecondNo_MisedcleavageChkBox;
	private JCheckBox itsThirdNo_MisedcleavageChkBox;
	String[] itsNo_MissClv;
	
	private JCheckBox itsSearchSpecifiedIonCheckBx;
	private JButton itsIButton;
	
	private boolean isAgilentCEFFileType;
	private RetentionTimeCustomDBSearchPanel itsRetentionTimeCustomDBSearchPanel;
	
	private JPanel createIntensityFilterPanel()
	{
		itsIntensityFilterChkBox = new JCheckBox(MenuBundle.getValue("RELATIVE_INTENSITY_LBL"));
		itsIntensityFilterChkBox.setMnemonic(KeyEvent.VK_V);
		itsIntensityFilterChkBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				// Unticking forces the field to "0" and locks it. Ticking it again restores the
				// stored percent only if one is configured; otherwise the last text stays.
				if(!itsIntensityFilterChkBox.isSelected())
				{
					itsIntenstiyFilterTextField.setText("0");
					itsIntenstiyFilterTextField.setEditable(false);
					itsIntenstiyFilterTextField.setEnabled(false);
				}
				else
				{
					String aRelIntesity = (String)PApplication.CONFIGURATION_DATA_MAP.get("RELATIVE_INTENSITY_PERCENT");
					if (aRelIntesity != null && aRelIntesity.length() > 0)
					{
						itsIntenstiyFilterTextField.setText(aRelIntesity);
					}
					itsIntenstiyFilterTextField.setEditable(true);
					itsIntenstiyFilterTextField.setEnabled(true);
				}
			}
		});
		String aRelIntesity = (String)PApplication.CONFIGURATION_DATA_MAP.get("RELATIVE_INTENSITY_PERCENT");
		int aRelIntesityValue = Utility.getIntFromString(aRelIntesity);

		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(itsIntensityFilterChkBox);
		try
		{
			
			// The stored percent becomes both the initial value and the default, limited to
			// 0..100. Utility.getIntFromString decides what a missing or unparsable value becomes.
			// An out-of-range value throws TKOutOfRangeException, which is printed. The field then
			// stays null and is still added to the panel below.
			itsIntenstiyFilterTextField = new IntegerField(aRelIntesityValue, 0, 100, aRelIntesityValue);
			itsIntenstiyFilterTextField.validateOnFocusLost(true);
			// itsAllCmbDimension must already be set before this panel is built, or this line
			// throws.
			itsIntenstiyFilterTextField.setPreferredSize(new Dimension(itsAllCmbDimension.width / 2,
					itsAllCmbDimension.height));
			// A stored value of 0 or less starts with the filter unticked and the field locked at
			// "0".
			if (aRelIntesityValue > 0)
			{
				itsIntensityFilterChkBox.setSelected(true);
			}
			else
			{
				itsIntensityFilterChkBox.setSelected(false);
				itsIntenstiyFilterTextField.setText("0");
				itsIntenstiyFilterTextField.setEditable(false);
				itsIntenstiyFilterTextField.setEnabled(false);
			}
		}
		catch (TKOutOfRangeException theEx)
		{
			theEx.printStackTrace();
		}
		aPanel.add(itsIntenstiyFilterTextField);
		aPanel.add(new JLabel(" % "));
		
		JPanel aDefaultPanel = new JPanel();	
		aDefaultPanel.setLayout(new BoxLayout(aDefaultPanel, BoxLayout.Y_AXIS));
		
		// The specified-ion check box and its button are shown only for this file type. Both must
		// be created before this method runs.
		if(isAgilentCEFFileType)
		{
			if(ServerInfo.isEE)
				aDefaultPanel.setLayout(new BoxLayout(aDefaultPanel, BoxLayout.Y_AXIS));	
			else
				aDefaultPanel.setLayout(new GridLayout(2, 1));
			
			JPanel aTempPanel = new JPanel();
			aTempPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			aTempPanel.add(itsSearchSpecifiedIonCheckBx);
			aTempPanel.add(itsIButton);
			
			aDefaultPanel.add(aPanel);
			aDefaultPanel.add(aTempPanel);

		}
		else
		{
			aDefaultPanel.add(aPanel);
		}

		return aDefaultPanel;
	}

	private void updateConfigDataMapFile()
	{
		// This saves the field's raw text, which is "0" whenever the filter is unticked.
		ManagerFactory.getGalmetiaManager().updateConfigDataMapFile("RELATIVE_INTENSITY_PERCENT", itsIntenstiyFilterTextField.getText());
	}

	public boolean isToUpdateChargeState()
	{
		boolean isToUpdateChargeState = false;

		// This list is never filled or read.
		List aOtherAdductInfos = new ArrayList<>();

		for (int i = 0; i < itsTableModel.getRowCount(); i++)
		{
			// This compares the adduct panel's charge state with column 5 of every table row. It
			// stops at the first mismatch, so an empty table gives false. A cell that isn't a
			// whole number makes parseInt throw NumberFormatException.
			if (itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState() != Integer
					.parseInt(String.valueOf(itsTableModel.getValueAt(i, 5))))
			{
				isToUpdateChargeState = true;
				break;
			}
		}
		return isToUpdateChargeState;
	}

	/**
	 * Reloads the bounds, default and current value of the parent-ion and/or peak tolerance field
	 * for whichever unit button is selected. It is meant to be called after a unit change, because
	 * a value valid in one unit can be out of range in another. The reset always discards what the
	 * user typed. If no unit button in a group is selected, that field is left unchanged.
	 */
	public void setMinMaxFor_DifferentUNIT(boolean theIsParentError, boolean theIsPeakError)
	{
		try
		{
			if (theIsParentError)
			{
				if (itsDaRbt.isSelected())
				{
					// The maximum is set before the minimum and default, so the new default is
					// checked against the new bounds. Any exception from these calls is only
					// printed, which can leave the field with mixed bounds.
					itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_Max());
					itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_Min());
					itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default());
					itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default()));
					itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default());
				}
				else if (itsmDaRbt.isSelected())
				{
					itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_max_mDa());
					itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_min_mDa());
					itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default_mDa());
					itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default_mDa()));
					itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default_mDa());
				}
				else if (itsPpmRbt.isSelected())
				{
					itsParentIonError.setMaximumValue(itsStandardSearchParameters.getParent_Ion_Error_max_ppm());
					itsParentIonError.setMinimumValue(itsStandardSearchParameters.getParent_Ion_Error_min_ppm());
					itsParentIonError.setDefaultValue(itsStandardSearchParameters.getParent_Ion_Error_default_ppm());
					itsParentIonError.setText(Float.toString(itsStandardSearchParameters.getParent_Ion_Error_default_ppm()));
					itsParentIonError.setValue(itsStandardSearchParameters.getParent_Ion_Error_default_ppm());
				}
			}
			if (theIsPeakError)
			{
				if (itsPeakErrorDaRbt.isSelected())
				{
					itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_Max());
					itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_Min());
					itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default());
					itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default()));
					itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default());
				}
				else if (itsPeakErrormDaRbt.isSelected())
				{
					itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_max_mDa());
					itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_min_mDa());
					itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default_mDa());
					itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default_mDa()));
					itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default_mDa());
				}
				else if (itsPeakErrorPpmRbt.isSelected())
				{
					itsPeaksErrorTol.setMaximumValue(itsStandardSearchParameters.getPeak_tolerence_max_ppm());
					itsPeaksErrorTol.setMinimumValue(itsStandardSearchParameters.getPeak_tolerence_min_ppm());
					itsPeaksErrorTol.setDefaultValue(itsStandardSearchParameters.getPeak_tolerence_default_ppm());
					itsPeaksErrorTol.setText(Float.toString(itsStandardSearchParameters.getPeak_tolerence_default_ppm()));
					itsPeaksErrorTol.setValue(itsStandardSearchParameters.getPeak_tolerence_default_ppm());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * The combo boxes are set to index 1, not 0, so each needs at least two entries. The unit
	 * buttons are set before setMinMaxFor_DifferentUNIT, because it reads their selection.
	 */
	public void setDefaultParameterForSearch()
	{
		itsDerivatizedComboBox.setSelectedIndex(1);
		itsIonModeComboBox.setSelectedIndex(1);
		itsAdductComboBox.setSelectedIndex(1);
		itsIncludeSubCheckBox.setSelected(false);

		itsDaRbt.setSelected(true);
		itsPeakErrorDaRbt.setSelected(true);
		setMinMaxFor_DifferentUNIT(true, true);

		itsIntensityFilterChkBox.setSelected(true);
		// "5" is written as text, so it is not checked against the 0..100 range here.
		itsIntenstiyFilterTextField.setText("5");
		itsIntenstiyFilterTextField.setEditable(true);
		itsIntenstiyFilterTextField.setEnabled(true);
		// The custom DB panel is only touched on EE servers. It must be non-null there.
		if(ServerInfo.isEE && itsRetentionTimeCustomDBSearchPanel.isCustomDBSearchSelected())
		{
			itsRetentionTimeCustomDBSearchPanel.setCustomDBPanelParameterToDefault();
			repaint();
		}
		
	}

	// Builds the panel of missed-cleavage check boxes
	private JPanel getNo_MisedCleavagePanel()
	{
		JPanel aNo_MisedCleavagePanel=new JPanel();

		// These listeners are added every time the panel is built, so building it twice fires
		// itsBtnListener twice per click.
		itsFirstNo_MisedcleavageChkBox.addActionListener(itsBtnListener);
		itsSecondNo_MisedcleavageChkBox.addActionListener(itsBtnListener);
		itsThirdNo_MisedcleavageChkBox.addActionListener(itsBtnListener);

		aNo_MisedCleavagePanel.add(itsMiscleavageLbl);
		itsFirstNo_MisedcleavageChkBox.setPreferredSize(new Dimension(45, 20));
		itsSecondNo_MisedcleavageChkBox.setPreferredSize(new Dimension(45, 20));
		aNo_MisedCleavagePanel.add(itsFirstNo_MisedcleavageChkBox);
		aNo_MisedCleavagePanel.add(itsSecondNo_MisedcleavageChkBox);
		aNo_MisedCleavagePanel.add(itsThirdNo_MisedcleavageChkBox);
		return aNo_MisedCleavagePanel;
	}

	/**
	 * Returns the selected missed-cleavage counts as strings, in ascending order, from the first
	 * box "0", the second "1" and the third "2". With nothing selected it returns an empty array,
	 * never null. With only the first and third boxes ticked it returns {"0", "2"}.
	 */
	public String[] updateNo_MisedcleavageArray()
	{
		List aTempNo_MisedcleavageList=new ArrayList< >();
		// This field is reset to a fresh three-slot array of nulls on every call. The result is
		// built separately and is not stored here.
		itsNo_MissClv=new String[3];
		if(itsFirstNo_MisedcleavageChkBox.isSelected())
			aTempNo_MisedcleavageList.add("0");
		if(itsSecondNo_MisedcleavageChkBox.isSelected())
			aTempNo_MisedcleavageList.add("1");
		if(itsThirdNo_MisedcleavageChkBox.isSelected())
			aTempNo_MisedcleavageList.add("2");
		String[] aNo_MisedcleavageArray=(String[])(aTempNo_MisedcleavageList.toArray(new String[0]));
		return aNo_MisedcleavageArray;
	}

}
