package com.braderen.glycomics.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.gui.ExportDialog;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Export results as text: File > Export Results... on a profile with saved glycan results,
 * the export dialog's OK with one glycan ticked, then the written rows read back. Opens the main
 * window: run under xvfb-run (skipped when headless).
 */
public class ExportResultsAsTextTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@After
	public void closeDialogs() throws Exception
	{
		ResultsProject.closeDialogs();
	}

	@Test
	public void tickedGlycanIsWrittenAsLabelTabValueRows() throws Exception
	{
		final TopFrame aTopFrame = MainWindowFixture.topFrame();
		// Two glycans, ranks 1 and 2, so the test can show that the unticked one is left out.
		ResultsProject.openProfileWithResults(aTopFrame, "results7", ResultsProject.glycan(31, "Hex-Hex", "Hex5HexNAc2", 1234.5d, 1),
				ResultsProject.glycan(47, "Hex-HexNAc", "Hex4HexNAc3", 910.25d, 2));
		final JMenuItem aItem = ResultsProject.menuItem(aTopFrame, MenuBundle.getValue("EXPORT_MENU"));
		assertTrue("results of the opened profile enable the export", aItem.isEnabled());
		MainWindowFixture.clickLater(aItem);

		final ExportDialog aDialog = MainWindowFixture.waitForWindow(ExportDialog.class);
		final File aReport = new File(itsFolder.getRoot(), "results.csv");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// The third file format. Its rows are read back below as label, tab and value
				// lines.
				aDialog.getFileFormatCombo().setSelectedIndex(2);
				aDialog.getFileChooserTextField().setText(aReport.getAbsolutePath());
			}
		});
		ResultsProject.tickRow(aDialog, 1, (JCheckBox) aDialog.getGalmetiaSelChkBoxArray().get(1));
		// The button is found by this literal label.
		ResultsProject.press(aDialog, "Ok");
		// Waits until the export has written the file.
		ResultsProject.waitForFile(aReport);

		List<String> aLines = Files.readAllLines(aReport.toPath(), StandardCharsets.UTF_8);
		// the second row of the dialog (G00031, rank 1) is the one ticked: only its rows are written
		assertTrue(aLines.contains(MenuBundle.getValue("GALMETIA_ID") + ": \tG00031"));
		assertTrue(aLines.toString(), aLines.contains("Galmetia Composition: \tHex5HexNAc2"));
		// These labels begin with a space as written.
		assertTrue(aLines.contains(" Galmetia Rank: \t1"));
		assertTrue(aLines.contains(" Galmetia Mass: \t1234.5"));
		// Checks the whole output for the unticked glycan's id.
		assertFalse(aLines.toString().contains("G00047"));
	}
}
