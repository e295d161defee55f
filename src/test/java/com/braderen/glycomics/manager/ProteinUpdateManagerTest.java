package com.braderen.glycomics.manager;

import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.ProteinDataBase;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Tools > Update Enzyme from the started main window (the item is shown only when
 * Data/LocalIP exists, so its action is taken from the frame) against the search-server stand-in:
 * ProteinUpdateManager, its progress dialog and ProteinUpdateAnalysis; the enzymes the server
 * sends replace those in the constant database the program opened. Opens the main window: run under
 * xvfb-run (skipped when headless).
 */
public class ProteinUpdateManagerTest
{
	@Test
	public void updateEnzymeStoresTheServersEnzymes() throws Exception
	{
		// This starts the main window over the program's constant database.
		final TopFrame aFrame = SearchJobFixture.start(0);
		// Set up before the update, so the message boxes it raises are answered.
		SearchJobFixture.answerMessageBoxes();
		SearchJobFixture.update(aFrame, 2, new Callable<Boolean>()
		{
			public Boolean call()
			{
				// the enzyme table holds the server's two enzymes alone once the update has replaced it
				return Arrays.asList("Trypsin", "Lys-C").equals(ProteinDataBase.getEnzymeNameList());
			}
		});
	}
}
