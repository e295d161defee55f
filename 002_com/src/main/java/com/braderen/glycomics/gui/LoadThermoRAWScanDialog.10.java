package com.braderen.glycomics.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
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

public class LoadThermoRAWScanDialog extends PAbstractDlg
{
	private TopFrame			itsTopFrame;
	private List				itsTablesList;
	private JTabbedPane			itsTabbedPane;
	private boolean[]			itsIsRelIntensityPercentCheckList;
	private double[]			itsRelIntensityValueList;
	private String[]			itsRelIntensityOperatorList;
	private Map					itsLCMSBeforeFileLoadingObjectMap = new HashMap<>();
	
	/**
	 * Dialog that checks scans in the current tab's table by retention time, scan number and
	 * precursor m/z ranges, and records an intensity filter for that tab.
	 */
	private class LoadThermoRAWScanSpecifyRangeDlg extends PAbstractDlg
	{
		private DoubleField				itsRetentionTimeFromField;
		private DoubleField				itsRetentionTimeToField;
		private DoubleField				itsPrecursorMByZFromField;
		private DoubleField				itsPrecursorMByZToField;
		private DoubleField				itsRelIntensityField;
		private IntegerField			itsScanNoFromIntegerField;
		private IntegerField			itsScanNoToIntegerField;
		private JCheckBox				itsRetentionTimeCheckBox;
		private JCheckBox				itsScanNoCheckBox;
		private JCheckBox				itsPrecursorMByZCheckBox;
		private JCheckBox				itsIgnoreRTPrecursorMZCheckBox;
		private JRadioButton			itsRelativeRadioBtn;
		private JRadioButton			itsValueRadioBtn;
		private PComboBox			itsAbsIntensityOperatorCombo;
		private JLabel					itsIntensityLabel;
		private JLabel					itsPercentLabel;

		protected void actions(ActionEvent theActionEvent)
		{
			if(theActionEvent.getActionCommand().equals(itsOkBtn.getActionCommand()))
			{
				// Each tab has its own scan table, and itsTablesList is indexed by the selected
				// tab.
				JTable                  aScanTable = (JTable) itsTablesList.get(itsTabbedPane.getSelectedIndex());
				boolean                 aIsRetentionTimeSelected;
				boolean                 aIsScanNoSelected;
				boolean                 aIsPrecursorMByZSelected;
				String                  aValue = "";

				aIsRetentionTimeSelected = itsRetentionTimeCheckBox.isSelected();
				aIsScanNoSelected = itsScanNoCheckBox.isSelected();
				aIsPrecursorMByZSelected = itsPrecursorMByZCheckBox.isSelected();

				// Each checked criterion needs both bounds; the first empty field gets focus and
				// the OK action stops without changes.
				if(aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected)
				{
					if(aIsRetentionTimeSelected)
					{
						aValue = itsRetentionTimeFromField.getText().trim();
						// A lone "." is rejected along with empty text because Double.parseDouble
						// below would throw on it.
						if(aValue.length() == 0 || aValue.equals("."))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsRetentionTimeFromField.grabFocus();
							return;
						}
						aValue = itsRetentionTimeToField.getText().trim();
						if(aValue.length() == 0 || aValue.equals("."))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_RETENTION_TIME_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsRetentionTimeToField.grabFocus();
							return;
						}
					}

					if(aIsScanNoSelected)
					{
						if(itsScanNoFromIntegerField.getText().trim().length() == 0)
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_SCAN_NO_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsScanNoFromIntegerField.grabFocus();
							return;
						}
						if(itsScanNoToIntegerField.getText().trim().length() == 0)
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_SCAN_NO_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsScanNoToIntegerField.grabFocus();
							return;
						}
					}

					if(aIsPrecursorMByZSelected)
					{
						aValue = itsPrecursorMByZFromField.getText().trim();
						if(aValue.length() == 0 || aValue.equals("."))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsPrecursorMByZFromField.grabFocus();
							return;
						}
						aValue = itsPrecursorMByZToField.getText().trim();
						if(aValue.length() == 0 || aValue.equals("."))
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("ENTER_PRECURSOR_MZ_MSG"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							itsPrecursorMByZToField.grabFocus();
							return;
						}
					}
				}
				// The intensity filter may be left empty; otherwise the field must validate. If it
				// fails, the dialog stays open and no scans are selected.
				if(itsRelIntensityField.getText().equals("") || itsRelIntensityField.validateText())
				{
					// With no range box checked, no scans are selected, but the intensity settings
					// are still stored by setValues.
					if(aIsRetentionTimeSelected || aIsScanNoSelected || aIsPrecursorMByZSelected)
					{
						double          aRetentionTimeFromValue = -1.0;
						double          aRetentionTimeToValue = -1.0;
						double          aPrecursorMzFromValue = -1.0;
						double          aPrecursorMzToValue = -1.0;
						int             aScanNoFromValue = -1;
						int             aScanNoToValue = -1;

						if(aIsRetentionTimeSelected)
						{
							aRetentionTimeFromValue = Double.parseDouble(itsRetentionTimeFromField.getText().trim());
							aRetentionTimeToValue = Double.parseDouble(itsRetentionTimeToField.getText().trim());
							if(aRetentionTimeFromValue > aRetentionTimeToValue)
							{
								// Swaps the two bounds in one expression so that From is never
								// above To; with From 12.5 and To 3.0 the range becomes 3.0 to
								// 12.5. The inner assignment runs after the old To has been read.
								aRetentionTimeFromValue = aRetentionTimeToValue + (aRetentionTimeFromValue - (aRetentionTimeToValue = aRetentionTimeFromValue));
							}
						}
						if(aIsScanNoSelected)
						{
							aScanNoFromValue = Integer.parseInt(itsScanNoFromIntegerField.getText().trim());
							aScanNoToValue = Integer.parseInt(itsScanNoToIntegerField.getText().trim());
							if(aScanNoFromValue > aScanNoToValue)
							{
								// Same one-line swap for scan numbers, so a reversed range such as
								// 900 to 100 still matches scans 100 through 900.
								aScanNoFromValue = aScanNoToValue + (aScanNoFromValue - (aScanNoToValue = aScanNoFromValue));
							}
						}
						if(aIsPrecursorMByZSelected)
						{
							aPrecursorMzFromValue = Double.parseDouble(itsPrecursorMByZFromField.getText().trim());
							aPrecursorMzToValue = Double.parseDouble(itsPrecursorMByZToField.getText().trim());
							if(aPrecursorMzFromValue > aPrecursorMzToValue)
							{
								// Same swap for precursor m/z, so the inclusive test below always
								// sees an ordered range.
								aPrecursorMzFromValue = aPrecursorMzToValue + (aPrecursorMzFromValue - (aPrecursorMzToValue = aPrecursorMzFromValue));
							}
						}

                        // These column positions must match the layout of the scan table model;
                        // column 9 holds the Boolean selection flag and the others hold text.
                        DefaultTableModel       aTableModel = (DefaultTableModel) ((JTable) itsTablesList.get(itsTabbedPane.getSelectedIndex())).getModel();
                        // column indexes in the scan table
                        int                     aSelectScanColIndex = 9;
                        int                     aRetentionTimeColIndex = 6;
                        int                     aScanNoColIndex = 0;
                        int                     aPrecursorMByZColIndex = 2;

						for(int aRowIndex = 0; aRowIndex < aTableModel.getRowCount(); aRowIndex++)
						{
							// Only rows not yet selected are examined, so this pass can add
							// selections but never clears a row the user already checked.
							if(!((Boolean)aTableModel.getValueAt(aRowIndex, aSelectScanColIndex)).booleanValue())
							{
								boolean         aIsScanToBeChecked;
								
								aIsScanToBeChecked = true;
								if(aIsRetentionTimeSelected)
								{
									aValue = (String)aTableModel.getValueAt(aRowIndex, aRetentionTimeColIndex);
									// A blank retention time passes the range test unless the
									// ignore box is checked, in which case the scan is left
									// unselected.
									if(!aValue.equals(""))
									{
										aIsScanToBeChecked = (Double.parseDouble(aValue) >= aRetentionTimeFromValue) && (Double.parseDouble(aValue) <= aRetentionTimeToValue);
									}
									else if(itsIgnoreRTPrecursorMZCheckBox.isSelected())
									{
										aIsScanToBeChecked = false;
									}
								}
								// Criteria are combined with AND: once a scan fails one range, the
								// later tests are skipped and it stays unchecked.
								if(aIsScanNoSelected && aIsScanToBeChecked)
								{
									aValue = (String)aTableModel.getValueAt(aRowIndex, aScanNoColIndex);
									// Scan numbers are parsed without a blank check, so this
									// column is expected to hold an integer in every row.
									aIsScanToBeChecked = (Integer.parseInt(aValue) >= aScanNoFromValue) && (Integer.parseInt(aValue) <= aScanNoToValue);
								}
								if(aIsPrecursorMByZSelected && aIsScanToBeChecked)
								{
									aValue = (String)aTableModel.getValueAt(aRowIndex, aPrecursorMByZColIndex);
									// A blank precursor m/z follows the same rule as a blank
									// retention time: kept unless the ignore box is checked.
									if(!aValue.equals(""))
									{
										aIsScanToBeChecked = (Double.parseDouble(aValue) >= aPrecursorMzFromValue) && (Double.parseDouble(aValue) <= aPrecursorMzToValue);
									}
									else if(itsIgnoreRTPrecursorMZCheckBox.isSelected())
									{
										aIsScanToBeChecked = false;
									}
								}
								if(aIsScanToBeChecked)
								{
									aTableModel.setValueAt(true, aRowIndex, aSelectScanColIndex);
								}
							}
						}
					}

					setValues();

					dispose();
				}
			}
		}

		/**
		 * Stores the intensity filter for the selected tab in the three per-tab arrays, which must
		 * be at least as long as the tab count.
		 */
		private void setValues()
		{
			// True means the value is a relative percentage; false means it is an absolute value
			// compared with the chosen operator.
			itsIsRelIntensityPercentCheckList[itsTabbedPane.getSelectedIndex()] = itsRelativeRadioBtn.isSelected();
			if(itsRelIntensityField.getText().equals(""))
			{
				// An empty intensity field is stored as 0.0.
				itsRelIntensityValueList[itsTabbedPane.getSelectedIndex()] = 0.0;
			}
			else
			{
				itsRelIntensityValueList[itsTabbedPane.getSelectedIndex()] = Double.parseDouble(itsRelIntensityField.getText());
			}
			itsRelIntensityOperatorList[itsTabbedPane.getSelectedIndex()] = (String)itsAbsIntensityOperatorCombo.getSelectedItem();
			
			return;
		}

		protected void setLayout()
		{
			JPanel                  aOKButtonPanel;
			JPanel                  aMainPanel;
			
			{
				JPanel                  aRetentionTimePanel;
				
				aRetentionTimePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aRetentionTimePanel.add(itsRetentionTimeFromField);
				aRetentionTimePanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
				aRetentionTimePanel.add(itsRetentionTimeToField);
				
				JPanel                  aScanNoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aScanNoPanel.add(itsScanNoFromIntegerField);
				aScanNoPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
				aScanNoPanel.add(itsScanNoToIntegerField);
				
				JPanel                  aPrecursorMzPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aPrecursorMzPanel.add(itsPrecursorMByZFromField);
				aPrecursorMzPanel.add(new JLabel(MenuBundle.getValue("TO_LBL")));
				aPrecursorMzPanel.add(itsPrecursorMByZToField);
				
				// create label panel to have 2 column grid with 3 rows for RT, scan no. and prec. m/z
				JPanel                  aRTScanNoPrecMZPanel = new JPanel(new GridLayout(3,2));
				aRTScanNoPrecMZPanel.add(itsRetentionTimeCheckBox);
				aRTScanNoPrecMZPanel.add(aRetentionTimePanel);
				aRTScanNoPrecMZPanel.add(itsScanNoCheckBox);
				aRTScanNoPrecMZPanel.add(aScanNoPanel);
				aRTScanNoPrecMZPanel.add(itsPrecursorMByZCheckBox);
				aRTScanNoPrecMZPanel.add(aPrecursorMzPanel);
				
				JPanel                  aCheckScansPanel;
				JPanel                  aIgnoreRTPrecursorMZChkBxPanel;
				
				aIgnoreRTPrecursorMZChkBxPanel = new JPanel(new BorderLayout());
				aIgnoreRTPrecursorMZChkBxPanel.add(itsIgnoreRTPrecursorMZCheckBox, BorderLayout.WEST);

				aCheckScansPanel = new JPanel();
				aCheckScansPanel.setLayout(new BoxLayout(aCheckScansPanel, BoxLayout.Y_AXIS));
				aCheckScansPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHECK_SCANS_LBL")));
				aCheckScansPanel.add(aRTScanNoPrecMZPanel);
				aCheckScansPanel.add(aIgnoreRTPrecursorMZChkBxPanel);

				JPanel                  aDataFilterPanel;
				JPanel                  aTempPanel;

				aDataFilterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				// The FlowLayout given to the constructor is replaced here by a horizontal
				// BoxLayout.
				aDataFilterPanel.setLayout(new BoxLayout(aDataFilterPanel, BoxLayout.X_AXIS));
				aDataFilterPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("DATA_FILTER_LBL")));

				aTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				aTempPanel.add(itsIntensityLabel);
				aDataFilterPanel.add(aTempPanel);

				aTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				aTempPanel.add(itsRelativeRadioBtn);
				aTempPanel.add(itsValueRadioBtn);
				aTempPanel.add(itsAbsIntensityOperatorCombo);
				aTempPanel.add(itsRelIntensityField);
				aDataFilterPanel.add(aTempPanel);

				aDataFilterPanel.add(itsPercentLabel);

				aOKButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				aOKButtonPanel.add(itsOkBtn);
				aOKButtonPanel.add(itsCancelBtn);
				
				aMainPanel = new JPanel();
				aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
				aMainPanel.add(aCheckScansPanel);
				aMainPanel.add(aDataFilterPanel);
				aMainPanel.add(aOKButtonPanel);
				add(aMainPanel);
			}

			return;
		}
	}
	
	public Map getLCMSBeforeFileLoadingObjectMap()
	{
		return itsLCMSBeforeFileLoadingObjectMap;
	}
	
}
