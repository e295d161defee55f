package com.braderen.glycomics.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModifiedCarbohydrateResiduesCheckBoxListener implements ActionListener
	{
		final AddTemplateDlg dialog;
		/**
		 * 	Constructor.
		 * @param dlg		AddTemplateDlg
		 */
		ModifiedCarbohydrateResiduesCheckBoxListener(final AddTemplateDlg dlg)
		{
			dialog = dlg;
		}

		/**
		 * 	Enables or disables the modified carbohydrate residues
		 * 	dependent components.
		 * @param actionEvent ActionEvent (Unused)
		 */
		@Override
		public void actionPerformed(final ActionEvent actionEvent)
		{
			// The residue components are enabled only while the check box is selected.
			if (dialog.modifiedCarbohydrateResiduesCheckBox.isSelected())
			{
				dialog.setEnabledAndDisableCarbohydrateResiduesComponents(true);
			}
			else
			{
				dialog.setEnabledAndDisableCarbohydrateResiduesComponents(false);
			}
		}
	}
