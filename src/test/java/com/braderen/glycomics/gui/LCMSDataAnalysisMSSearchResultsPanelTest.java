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
 * The rows the highlighted-results export writes: selecting a row of the LC-MS MS search results highlights every result of its m/z
 * (model column 9, which the export reads) and enables the panel's export button. Opens the main
 * window: run under xvfb-run (skipped when headless).
 */
public class LCMSDataAnalysisMSSearchResultsPanelTest
{
	/** The panel on ten columns C0 to C9, a row for each m/z and composition pair given, made on the event thread. */
	public static LCMSDataAnalysisMSSearchResultsPanel panel(final TopFrame theFrame, String... theMZAndComposition) throws Exception
	{
		// Ten column names C0 to C9, so the model has a column 9 for the flag that the test reads.
		final Vector<Object> aColumns = new Vector<Object>();
		for (int i = 0; i < 10; i++)
			aColumns.add("C" + i);
		final Vector<Vector<Object>> aRows = new Vector<Vector<Object>>();
		// Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on
		// the last m/z. Each row puts the m/z in column 0, the composition in column 2, and
		// Integer 0 in column 9.
		for (int i = 0; i < theMZAndComposition.length; i += 2)
			aRows.add(new Vector<Object>(Arrays.asList(theMZAndComposition[i], "2", theMZAndComposition[i + 1], "1", "0.5", "3", "4", "5", "hidden",
					Integer.valueOf(0))));
		// This one-element array hands the panel out of the event-thread Runnable. Reading it at
		// return relies on onEdt having run the Runnable before returning; otherwise the method
		// returns null.
		final LCMSDataAnalysisMSSearchResultsPanel[] aPanel = new LCMSDataAnalysisMSSearchResultsPanel[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aPanel[0] = new LCMSDataAnalysisMSSearchResultsPanel(new LCMSDataAnalysisMSSearchResultsModel((Vector) aRows, aColumns), theFrame);
			}
		});
		return aPanel[0];
	}

	@Test
	public void selectingARowHighlightsTheResultsOfItsMassAndEnablesTheExport() throws Exception
	{
		final LCMSDataAnalysisMSSearchResultsPanel aPanel = panel(MainWindowFixture.topFrame(), "512.25", "Hex3HexNAc2", "733.5", "Hex5HexNAc2",
				"901.75", "Hex6HexNAc2", "733.5", "Hex4HexNAc3");
		assertFalse("nothing is highlighted before a row is chosen", aPanel.getExportSelectedResultsButton().isEnabled());
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aPanel.getTable().setRowSelectionInterval(1, 1);
			}
		});
		assertTrue(aPanel.getExportSelectedResultsButton().isEnabled());
		// A delta of 0 works because 733.5 is exactly representable as a float.
		assertEquals(733.5f, aPanel.getHighlightedMByZ(), 0f);
		// Rows 1 and 3 both carry m/z 733.5, so selecting row 1 marks both with 1. Rows 0 and 2
		// keep 0.
		int[] aExpected = { 0, 1, 0, 1 };
		for (int i = 0; i < aExpected.length; i++)
			assertEquals("row " + i, Integer.valueOf(aExpected[i]), aPanel.getTable().getModel().getValueAt(i, 9));
	}
}
