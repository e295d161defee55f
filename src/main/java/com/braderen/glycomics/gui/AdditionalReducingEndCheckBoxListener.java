package com.braderen.glycomics.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdditionalReducingEndCheckBoxListener implements ActionListener
	{
		final AddTemplateDlg dialog;
		/**
		 * 	Constructor.
		 * @param dlg		AddTemplateDlg
		 */
		AdditionalReducingEndCheckBoxListener(AddTemplateDlg dlg)
		{
			dialog = dlg;
		}

		/**
		 * 	Updates the additional reducing end value and enables or disables
		 * 	its components according to the check box.
		 * @param actionEvent ActionEvent (Unused)
		 */
		@Override
		public void actionPerformed(ActionEvent actionEvent)
		{
			// The value is refreshed before the components are enabled or disabled, on every
			// click.
			dialog.setAdditionalReducingValue();
			// The components follow the check box state: checked enables them, unchecked disables
			// them.
			if (dialog.additionalReducingEndTerminalCheckBox.isSelected())
				dialog.setEnabledAndDisableAdditionalReducingEndComponents(true);
			else
				dialog.setEnabledAndDisableAdditionalReducingEndComponents(false);
		}
	}
