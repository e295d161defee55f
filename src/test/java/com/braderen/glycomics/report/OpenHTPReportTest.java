package com.braderen.glycomics.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Open a saved HTP search report: File > Open > HTP Search Report is refused in the demo
 * mode the tests start in (TopFrame checks isActivated), so the code beneath it runs:
 * ProjectManager.browseFile, its chooser answered here. The chooser offers the HTML and CSV reports
 * of the output folder; a report that does not exist is told. (A report that exists is handed to
 * the system browser through SiteLauncher, which this machine lacks: nothing to read back.) Opens the main window: run under xvfb-run
 * (skipped when headless).
 */
public class OpenHTPReportTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Dialogs a failed test left showing are closed so they cannot block the shared window in
	 * later tests.
	 */
	@After
	public void closeDialogs() throws Exception
	{
		ResultsProject.closeDialogs();
	}

	/** Opens the chooser through browseFile and returns it once shown. */
	private JFileChooser browse(final TopFrame theTopFrame) throws Exception
	{
		// browseFile opens a modal chooser, so it is started later on the event thread; a direct
		// call would block this test until the chooser closed. waitForChooser hands it back once
		// it is showing.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				theTopFrame.getProjectManager().browseFile();
			}
		});
		return MainWindowFixture.waitForChooser();
	}

	@Test
	public void chooserOffersTheHTPReportsOfTheOutputFolder() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();

		final JFileChooser aChooser = browse(aTopFrame);

		List<String> aFilters = new ArrayList<String>();
		for (FileFilter aFilter : aChooser.getChoosableFileFilters())
			aFilters.add(aFilter.getDescription());
		assertTrue(aFilters.toString(), aFilters.contains(MenuBundle.getValue("HTML_FILES") + " (*.html)"));
		assertTrue(aFilters.toString(), aFilters.contains(MenuBundle.getValue("CSV_FILES") + " (*.csv)"));
		// The expected default is the output folder path joined straight to the OUTPUT name and
		// ".html", with no separator added here. Both sides are made absolute before comparing.
		assertEquals(new File(aTopFrame.getOutputFolder() + MenuBundle.getValue("OUTPUT") + ".html").getAbsoluteFile(),
				aChooser.getSelectedFile().getAbsoluteFile());
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// The chooser is cancelled so that no modal chooser is left blocking the main
				// window for the next test.
				aChooser.cancelSelection();
			}
		});
	}

	@Test
	public void reportThatDoesNotExistIsTold() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		File aMissing = new File(itsFolder.getRoot(), "Gone.html");

		MainWindowFixture.choose(browse(aTopFrame), aMissing, null);

		// The expected message is the missing file's path followed directly by the bundle text,
		// with nothing in between.
		assertEquals(aMissing + MSGBundle.getValue("PROFILE_FILE_NOT_FOUND"), ResultsProject.answerMessageBox());
	}
}
