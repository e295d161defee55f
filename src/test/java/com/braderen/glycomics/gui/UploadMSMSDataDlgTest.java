package com.braderen.glycomics.gui;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import org.junit.Test;

/**
 * The MS/MS data upload form on the started main window. Opens the main window: run under
 * xvfb-run (skipped when headless).
 */
public class UploadMSMSDataDlgTest
{
	/** The bio source typed in the form is carried into the galmetia built from it. */
	@Test
	public void bioSourceIsKeptInTheGalmetia() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final GalmetiaInfo[] aInfo = { null };
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				UploadMSMSDataDlg aDialog = new UploadMSMSDataDlg(aFrame, "Upload");
				aDialog.itsNameTxt.setText("Sample");
				aDialog.itsBioTxt.setText("Human serum");
				try
				{
					aInfo[0] = (GalmetiaInfo) aDialog.getGalmetiaInfoList().get(0);
				}
				catch (Exception theException)
				{
					throw new RuntimeException(theException);
				}
				aDialog.dispose();
			}
		});
		assertEquals("Human serum", aInfo[0].getGalmetia_OtherInfo().getBioSource());
	}
}
