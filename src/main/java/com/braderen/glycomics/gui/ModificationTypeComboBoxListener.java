/*
 * Reacts to a new choice in the dialog's modification type combo box: the fixed item locks the
 * minimum percent of carbohydrate residues field at the template's fixed percentage, and any other
 * item makes the field editable again.
 */
package com.braderen.glycomics.gui;

import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModificationTypeComboBoxListener implements ActionListener
	{
		final AddTemplateDlg dialog;
		/**
		 * 	Constructor.
		 * @param dlg		AddTemplateDlg
		 */
		ModificationTypeComboBoxListener(final AddTemplateDlg dlg)
		{
			dialog = dlg;
		}

		/**
		 * 	Disables or enables the minimum percent of carbohydrate residues field.
		 * @param actionEvent ActionEvent (Unused)
		 */
		@Override
		public void actionPerformed(final ActionEvent actionEvent)
		{
			// The match compares the selected item's text with the fixed item label from the
			// template parameters.
			if (dialog.modificationTypeComboBox.getSelectedItem().toString().equals(dialog.itsTemplateParameters.getCarbohydateModifiedResiduesFixedItem()))
			{
				dialog.minimnumPercentOfCarbohydrateResidues.setEnabled(false);
				try
				{
					dialog.minimnumPercentOfCarbohydrateResidues.setValue(dialog.itsTemplateParameters.getFixedMinimumPercentageOfModifiedCarbohydrateResidues());
				}
				catch (TKOutOfRangeException tkOutOfRangeException)
				{
					// An out-of-range fixed percentage is only printed, and the field stays
					// disabled.
					tkOutOfRangeException.printStackTrace();
				}
			}
			else
			{
				// The field's current value is not changed here.
				dialog.minimnumPercentOfCarbohydrateResidues.setEnabled(true);
			}
		}
	}
