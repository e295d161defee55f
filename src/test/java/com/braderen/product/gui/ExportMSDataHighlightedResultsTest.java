package com.braderen.product.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.braderen.glycomics.gui.LCMSDataAnalysisMSSearchResultsPanel;
import com.braderen.glycomics.gui.LCMSDataAnalysisMSSearchResultsPanelTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Export of the highlighted LC-MS MS search results: the results panel's export button carries
 * the main window's action, and the rows the panel highlights (the m/z it is given) are written
 * with the shown columns to a tab-separated text file. Opens the main window: run under xvfb-run
 * (skipped when headless).
 */
public class ExportMSDataHighlightedResultsTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void highlightedRowsAreWrittenTabSeparated() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final LCMSDataAnalysisMSSearchResultsPanel aPanel = LCMSDataAnalysisMSSearchResultsPanelTest.panel(aFrame, "512.25", "Hex3HexNAc2",
				"733.5", "Hex5HexNAc2", "733.5", "Hex4HexNAc3", "901.75", "Hex6HexNAc2");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// 733.5 matches two of the four rows, so the export below must write just those
				// two.
				aPanel.setHighlightedMByZ(733.5f);
				// the panel's renderer marks the highlighted rows as it draws their first column
				JTable aTable = aPanel.getTable();
				for (int aRow = 0; aRow < aTable.getRowCount(); aRow++)
					aTable.prepareRenderer(aTable.getCellRenderer(aRow, 0), aRow, 0);
			}
		});
		assertNotNull("the main window creates the action", aFrame.getExportMSDataHighlightedResultsAction());
		// The button must carry the very action object the frame holds.
		assertSame(aFrame.getExportMSDataHighlightedResultsAction(), aPanel.getExportSelectedResultsButton().getAction());

		File aFile = itsFolder.newFile("highlighted.txt");
		aFrame.exportMSDataHighlightedResults(aPanel.getTable(), aFile);

		List<String> aLines = Files.readAllLines(aFile.toPath(), StandardCharsets.UTF_8);
		// The header C0 to C7 comes first, then the highlighted rows in table order, with fields
		// joined by single tabs as the table shows them.
		assertEquals(Arrays.asList("C0\tC1\tC2\tC3\tC4\tC5\tC6\tC7",
				"733.5\t2\tHex5HexNAc2\t1\t0.5\t3\t4\t5",
				"733.5\t2\tHex4HexNAc3\t1\t0.5\t3\t4\t5"), aLines);
	}
}
