package com.braderen.glycomics.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.product.data.LCMSDataAnalysisMSSearchResultsModel;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * F9's rows: selecting a row of the LC-MS MS search results highlights every result of its m/z
 * (model column 9, which the export reads) and enables the panel's export button. Opens the main
 * window: run under xvfb-run (skipped when headless).
 */
public class LCMSDataAnalysisMSSearchResultsPanelTest
{
	private static Vector<Object> row(String theMZ, String theComposition)
	{
		return new Vector<Object>(Arrays.asList(theMZ, "2", theComposition, "1", "0.5", "3", "4", "5", "hidden", Integer.valueOf(0)));
	}

	@Test
	public void selectingARowHighlightsTheResultsOfItsMassAndEnablesTheExport() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final Vector<Object> aColumns = new Vector<Object>();
		for (int i = 0; i < 10; i++)
			aColumns.add("C" + i);
		final Vector<Vector<Object>> aRows = new Vector<Vector<Object>>();
		aRows.add(row("512.25", "Hex3HexNAc2"));
		aRows.add(row("733.5", "Hex5HexNAc2"));
		aRows.add(row("901.75", "Hex6HexNAc2"));
		aRows.add(row("733.5", "Hex4HexNAc3"));
		final LCMSDataAnalysisMSSearchResultsPanel[] aPanel = new LCMSDataAnalysisMSSearchResultsPanel[1];
		final boolean[] aWasEnabled = new boolean[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aPanel[0] = new LCMSDataAnalysisMSSearchResultsPanel(new LCMSDataAnalysisMSSearchResultsModel((Vector) aRows, aColumns), aFrame);
				aWasEnabled[0] = aPanel[0].getExportSelectedResultsButton().isEnabled();
				aPanel[0].getTable().setRowSelectionInterval(1, 1);
			}
		});
		assertFalse("nothing is highlighted before a row is chosen", aWasEnabled[0]);
		assertTrue(aPanel[0].getExportSelectedResultsButton().isEnabled());
		assertEquals(733.5f, aPanel[0].getHighlightedMByZ(), 0f);
		int[] aExpected = { 0, 1, 0, 1 };
		for (int i = 0; i < aExpected.length; i++)
			assertEquals("row " + i, Integer.valueOf(aExpected[i]), aPanel[0].getTable().getModel().getValueAt(i, 9));
	}
}
