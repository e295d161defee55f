package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.gui.SelectCEFProfilesDlg;
import com.braderen.glycomics.report.ResultsProject;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Export of results to .cef: a .cef file loaded from the start (File > Open), glycan
 * results saved for its MS/MS spectrum, then File > Export Results to CEF... with the file ticked
 * in the profile dialog; the copy written to the chosen folder is read back. Opens the main
 * window: run under xvfb-run (skipped when headless).
 */
public class ExportResultsToCEFTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@After
	public void closeDialogs() throws Exception
	{
		// Dialogs left open by one test would otherwise block the windows the next test waits for.
		ResultsProject.closeDialogs();
	}

	@Test
	public void glycanOfTheSearchedSpectrumIsWrittenIntoTheCompound() throws Exception
	{
		TopFrame aTopFrame = LoadingFromStart.frame();
		File aFile = loadWithResults(aTopFrame, "urine");
		File aFolder = itsFolder.newFolder("cef");
		export(aTopFrame, "urine", aFolder);
		File aWritten = new File(aFolder, aFile.getName());
		// The file is read only once it is there, since the export is not awaited by the dialog's
		// OK.
		ResultsProject.waitForFile(aWritten);

		String aCEF = new String(Files.readAllBytes(aWritten.toPath()), StandardCharsets.UTF_8);
		// the results go between the compound's Location and its first Spectrum; the rest is copied
		String aResults = "<Location m=\"2512.83\" rt=\"12.5\" a=\"900\" />\n<Results>\n  <Molecule name=\"Hex5HexNAc2\" formula=\"\">\n";
		assertTrue(aCEF, aCEF.contains(aResults));
		assertTrue(aCEF, aCEF.contains("<Accession db=\"Galmetia ID\" id=\"G00031\" />\n    </Database>\n  </Molecule>\n</Results>\n<Spectrum type=\"MFE\""));
		// Cutting the Results block out of the export must give back the loaded file, trimmed.
		// This shows every other byte is copied unchanged.
		assertEquals(aCEF.replace(aCEF.substring(aCEF.indexOf("<Results>"), aCEF.indexOf("<Spectrum")), ""),
				new String(Files.readAllBytes(aFile.toPath()), StandardCharsets.UTF_8).trim());
	}

	@Test
	public void fileThatCannotBeWrittenIsListedInTheLog() throws Exception
	{
		TopFrame aTopFrame = LoadingFromStart.frame();
		File aFile = loadWithResults(aTopFrame, "serum");
		// the chosen folder stands under a plain file: it cannot be made, nor the copy written in it
		File aFolder = new File(itsFolder.newFile("blocked"), "cef");
		export(aTopFrame, "serum", aFolder);
		// The log window appears once the failure is reported, so the log text is complete by
		// then.
		MainWindowFixture.waitForWindow(ViewLog.class);

		String aLog = PApplication.itsMessageDoc.getText(0, PApplication.itsMessageDoc.getLength());
		// The log is the message line, then each file that could not be written, by absolute path,
		// one per line.
		assertTrue(aLog, aLog.startsWith(MSGBundle.getValue("FOLLOW_CEF_FILES_COULD_NOT_BE_WRITE") + "\n" + aFile.getAbsolutePath() + "\n"));
		assertFalse(aFolder.exists());
	}

	/** Writes name.cef, opens it from File > Open and saves a glycan for its MS/MS spectrum. */
	private File loadWithResults(TopFrame theTopFrame, String theName) throws Exception
	{
		File aFile = new File(itsFolder.getRoot(), theName + ".cef");
		Files.write(aFile.toPath(), VendorFileLoadingTest.cef(VendorFileLoadingTest.COMPOUND).getBytes(StandardCharsets.UTF_8));
		// Taken before loading, so the new MS and MS/MS profiles are aBefore + 1 and aBefore + 2.
		int aBefore = theTopFrame.getProfileManager().lastProfileNo();
		LoadingFromStart.open(theTopFrame, "Agilent CEF Files", new File[] { aFile }, "Select All", "Load Selection");
		// the MS spectrum is loaded first, then the MS/MS one
		ResultsProject.saveResults(theTopFrame, aBefore + 2, ResultsProject.glycan(31, "Hex-Hex", "Hex5HexNAc2", 2512.83d, 1));
		// Selecting the MS/MS node is what enables the CEF export item checked in export().
		ResultsProject.clickTreeNode(theTopFrame, aBefore + 2);
		return aFile;
	}

	/** File > Export Results to CEF...: the file's box ticked as the user does, the folder set, OK. */
	private void export(TopFrame theTopFrame, final String theName, final File theFolder) throws Exception
	{
		JMenuItem aItem = ResultsProject.menuItem(theTopFrame, MenuBundle.getValue("EXPORT_CEF_RESULTS"));
		assertTrue("a selected profile enables the CEF export", aItem.isEnabled());
		MainWindowFixture.clickLater(aItem);
		final SelectCEFProfilesDlg aDialog = MainWindowFixture.waitForWindow(SelectCEFProfilesDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// The folder is typed into the dialog's only text field. A missing or unwritable
				// folder is reported only after OK.
				MainWindowFixture.find(aDialog.getContentPane(), JTextField.class, null).setText(theFolder.getAbsolutePath());
				JTable aTable = MainWindowFixture.find(aDialog.getContentPane(), JTable.class, null);
				// Finds the row whose column 1 is the file name. With no such row the loop runs
				// past the table and fails.
				int aRow = 0;
				while (!theName.equals(aTable.getValueAt(aRow, 1)))
					aRow++;
				// the click selects and toggles the cell, then the mouse is released
				aTable.changeSelection(aRow, 2, false, false);
				aTable.setValueAt(Boolean.TRUE, aRow, 2);
				aTable.dispatchEvent(new MouseEvent(aTable, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			}
		});
		ResultsProject.press(aDialog, MenuBundle.getValue("DIALOG_BUTTON_OK"));
	}
}
