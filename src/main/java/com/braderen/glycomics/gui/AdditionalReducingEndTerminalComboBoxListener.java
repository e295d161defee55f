package com.braderen.glycomics.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdditionalReducingEndTerminalComboBoxListener implements ActionListener
	{
		final AddTemplateDlg dialog;
		/**
		 * 	Constructor.
		 * @param dlg		AddTemplateDlg
		 */
		AdditionalReducingEndTerminalComboBoxListener(AddTemplateDlg dlg)
		{
			dialog = dlg;
		}

		/**
		 * 	Offers the user defined value for items other than methylamidation,
		 * 	otherwise sets the additional reducing end value.
		 * @param actionEvent ActionEvent (Unused)
		 */
		@Override
		public void actionPerformed(ActionEvent actionEvent)
		{
			// The tooltip shows the full selected text, which may not fit in the combo box.
			dialog.additionalReducingEndTerminalComboBox.setToolTipText((String) dialog.additionalReducingEndTerminalComboBox.getSelectedItem());
			// A null selection takes the else branch, as methylamidation does, so only a real
			// non-methylamidation item opens the user defined entry.
			if ((dialog.additionalReducingEndTerminalComboBox.getSelectedItem() != null) && !(dialog.additionalReducingEndTerminalComboBox.getSelectedItem().toString().equals(dialog.itsTemplateParameters.getGalmetiaAdditionalReducingEndMethylamidationItem())))
			{
				// Each time, the field is reset to the stored user defined value, so anything
				// typed earlier is replaced.
				dialog.additionalReducingEndTerminalValue.setText(Float.toString(dialog.itsTemplateParameters.getGalmetiaReducingEndAdditionalUserDefined()));
				dialog.setEnabledAndDisableAdditionalReducingEndComponents(true);
				// Focus moves to the value field so the user can type the value right away.
				dialog.additionalReducingEndTerminalValue.requestFocus();
			}
			else
			{
				dialog.setAdditionalReducingValue();
			}
		}
	}
