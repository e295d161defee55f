package com.braderen.glycomics.gui;

import static org.junit.Assert.assertSame;

import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import org.junit.Test;

/**
 * The peptide properties dialog on the started main window. Opens the main window: run under
 * xvfb-run (skipped when headless).
 */
public class PeptidePropDlgTest
{
	/** Made from search parameters, the dialog is built and edits their peptide parameter. */
	@Test
	public void searchParameterDialogEditsTheirPeptide() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final StandardSearchParameters aParameters = new StandardSearchParameters();
		final PeptideParameter[] aPeptide = { null };
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				PeptidePropDlg aDialog = new PeptidePropDlg(aFrame, "", "", aFrame.getGalmetiaModule().getXmlParamObj(), aParameters);
				aPeptide[0] = aDialog.getPeptideParameter();
				aDialog.dispose();
			}
		});
		assertSame(aParameters.getPeptideParameter(), aPeptide[0]);
	}
}
