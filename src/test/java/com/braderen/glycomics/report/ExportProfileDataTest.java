/*
 * Drives two export paths of the main window on a profile opened with one glycan result, then
 * reads the written file back. startExport fires the Export action on the event thread, waits for
 * the dialog, clears all options, enters the target path and ticks just m/z and intensity. The
 * first two tests then press OK and check either the written rows or the error message. The third
 * test goes through the file chooser export instead, which writes a fixed header and double tabs.
 * Each test opens its own profile name.
 */
package com.braderen.glycomics.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.gui.ExportProfileDataDlg;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Export of a profile's data: the main window's Export action on the opened profile, the
 * export dialog's OK with m/z and intensity ticked, then the tab separated peak rows read back.
 * The MS profile peak list as .txt: the code of the toolbar's "Export MS Profile" (built only
 * when Data/mysgfile exists), its chooser answered here, then the m/z and intensity rows read back.
 * Opens the main window: run under xvfb-run (skipped when headless).
 */
public class ExportProfileDataTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@After
	public void closeDialogs() throws Exception
	{
		// JUnit runs this after every test, passed or failed, so a dialog left open cannot block
		// the next test.
		ResultsProject.closeDialogs();
	}

	private ExportProfileDataDlg startExport(final TopFrame theTopFrame, final String theFilePath) throws Exception
	{
		// invokeLater returns at once, so the test thread stays free to wait for the dialog the
		// action opens.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				theTopFrame.getExportProfileDataAction().actionPerformed(new ActionEvent(theTopFrame, ActionEvent.ACTION_PERFORMED, "Export"));
			}
		});
		final ExportProfileDataDlg aDialog = MainWindowFixture.waitForWindow(ExportProfileDataDlg.class);
		// Clear All first, so that only the two boxes ticked below decide the columns.
		ResultsProject.press(aDialog, MenuBundle.getValue("CLEAR_ALL_LBL"));
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				MainWindowFixture.find(aDialog.getContentPane(), JTextField.class, null).setText(theFilePath);
				for (String aOption : new String[] { "M_BY_Z", "INTENSITY" })
					MainWindowFixture.find(aDialog.getContentPane(), JCheckBox.class, MenuBundle.getValue(aOption)).setSelected(true);
			}
		});
		return aDialog;
	}

	@Test
	public void peaksOfTheOpenedProfileAreWrittenTabSeparated() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		ResultsProject.openProfileWithResults(aTopFrame, "peaks11", ResultsProject.glycan(31, "Hex-Hex", "Hex5HexNAc2", 1234.5d, 1));
		// The profile subfolder does not exist yet; the test expects the export to create it.
		File aReport = new File(itsFolder.getRoot(), "profile" + File.separator + "peaks.txt");

		ResultsProject.press(startExport(aTopFrame, aReport.getAbsolutePath()), MenuBundle.getValue("DIALOG_BUTTON_OK"));
		// The file is waited for because the export may finish after the press returns.
		ResultsProject.waitForFile(aReport);

		List<String> aLines = Files.readAllLines(aReport.toPath(), StandardCharsets.UTF_8);
		// A header from the two labels, then one row per peak, each value followed by a tab, the
		// last one included.
		assertEquals(Arrays.asList(MenuBundle.getValue("M_BY_Z") + "\t" + MenuBundle.getValue("INTENSITY") + "\t", "100.5\t10.0\t", "200.25\t40.0\t",
				"366.14\t25.0\t"), aLines);
		assertEquals(MSGBundle.getValue("RESULTS_EXPORTED"), ResultsProject.answerMessageBox());
	}

	@Test
	public void folderThatCannotBeWrittenIsReportedAndNothingIsWritten() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		ResultsProject.openProfileWithResults(aTopFrame, "peaks12", ResultsProject.glycan(31, "Hex-Hex", "Hex5HexNAc2", 1234.5d, 1));
		// a plain file stands where the export folder should be
		File aReport = new File(itsFolder.newFile("blocker"), "peaks.txt");

		// The path's parent is a file, so the folder cannot be made: the test expects the
		// FILE_IS_OPEN message and no file.
		ResultsProject.press(startExport(aTopFrame, aReport.getAbsolutePath()), MenuBundle.getValue("DIALOG_BUTTON_OK"));

		assertEquals(MSGBundle.getValue("FILE_IS_OPEN"), ResultsProject.answerMessageBox());
		assertFalse(aReport.exists());
	}

	@Test
	public void msProfileIsWrittenAsMzAndIntensityRows() throws Exception
	{
		final TopFrame aTopFrame = MainWindowFixture.topFrame();
		ResultsProject.openProfileWithResults(aTopFrame, "peaks14", ResultsProject.glycan(31, "Hex-Hex", "Hex5HexNAc2", 1234.5d, 1));
		final File aReport = new File(itsFolder.getRoot(), "profile14.txt");
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Run later on the event thread so the test can answer the chooser this opens.
				aTopFrame.launchFileChooserToExport();
			}
		});
		MainWindowFixture.choose(MainWindowFixture.waitForChooser(), aReport, null);

		assertEquals("Data Saved.", ResultsProject.answerMessageBox());
		List<String> aLines = Files.readAllLines(aReport.toPath(), StandardCharsets.UTF_8);
		assertTrue(aLines.toString(), aLines.get(0).startsWith("m/z\t\tintensity"));
		assertTrue(aLines.toString(), aLines.get(1).startsWith("100.5\t\t10"));
		// Only prefixes are checked; row 3 is the third peak after the header at row 0, four lines
		// in all.
		assertTrue(aLines.toString(), aLines.get(3).startsWith("366.14\t\t25"));
		assertEquals(4, aLines.size());
	}
}
