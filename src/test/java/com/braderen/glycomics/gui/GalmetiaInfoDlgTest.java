package com.braderen.glycomics.gui;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.AbstractDlg;

import org.junit.Test;

/**
 * The galmetia entry form on the started main window. Opens the main window: run under xvfb-run
 * (skipped when headless).
 */
public class GalmetiaInfoDlgTest
{
	/** The option dialog shows the form and waits: a name typed and OK give the OK option. */
	@Test
	public void optionDialogWaitsForTheEntryAndReportsOk() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final int[] aOption = { -1 };
		Thread aCall = MainWindowFixture.onEdtInTurn(new Runnable()
		{
			public void run()
			{
				aOption[0] = new GalmetiaInfoDlg(aFrame, "Galmetia").showOptionDlg();
			}
		});
		final GalmetiaInfoDlg aDialog = MainWindowFixture.waitForWindow(GalmetiaInfoDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aDialog.itsNameTxt.setText("Sample");
			}
		});
		MainWindowFixture.clickLater(aDialog.getRootPane().getDefaultButton());
		aCall.join(20000);
		assertEquals(AbstractDlg.OK_OPTION, aOption[0]);
	}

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
				GalmetiaInfoDlg aDialog = new GalmetiaInfoDlg(aFrame, "Galmetia");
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
