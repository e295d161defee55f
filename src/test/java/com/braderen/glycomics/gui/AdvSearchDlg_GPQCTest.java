package com.braderen.glycomics.gui;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import javax.swing.JCheckBox;

import org.junit.Test;

/**
 * The glycopeptide advanced search dialog on the started main window. Opens the main window: run
 * under xvfb-run (skipped when headless).
 */
public class AdvSearchDlg_GPQCTest
{
	/** Without saved parameters the dialog starts from defaults, and a ticked reducing sugar is kept. */
	@Test
	public void dialogWithoutSavedParametersKeepsTheTickedSugar() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final AdvancedSearchParameters[] aParameters = { null };
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				AdvSearchDlg_GPQC aDialog = new AdvSearchDlg_GPQC(aFrame, "", "", aFrame.getGalmetiaModule().getXmlParamObj(), null);
				((JCheckBox) aDialog.getReducingEndSugarCheckBoxList().getModel().getElementAt(0)).setSelected(true);
				aDialog.setValues();
				aParameters[0] = aDialog.getAdvStdSearchParameters();
				aDialog.dispose();
			}
		});
		assertEquals(0, aParameters[0].getSelectedReducingSugarIndex());
	}
}
