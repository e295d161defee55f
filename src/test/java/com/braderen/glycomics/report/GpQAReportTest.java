package com.braderen.glycomics.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.manager.ExportManager;
import com.braderen.glycomics.manager.HighThroughputSearchTest;
import com.braderen.glycomics.manager.SearchJobFixture;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The HTP report for GpQA: File > Generate Report > GpQA looks for the project's profiles
 * with GpQA results behind a progress dialog; where there are none the item is off, and the code
 * beneath it says so and opens no report dialog; with the GpQA hits of a search fetched (the search and the
 * fetch as HighThroughputSearchTest runs them) the item writes their Excel report. Opens the main window:
 * run under xvfb-run (skipped when headless). The project without results is tested first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GpQAReportTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@After
	public void closeDialogs() throws Exception
	{
		ResultsProject.closeDialogs();
	}

	/**
	 * True while a shown dialog holds a JOptionPane, that is, a message box is up.
	 */
	private static boolean messageBoxShowing()
	{
		for (Window aWindow : Window.getWindows())
			if (aWindow.isShowing() && aWindow instanceof JDialog
					&& MainWindowFixture.find(((JDialog) aWindow).getContentPane(), JOptionPane.class, null) != null)
				return true;
		return false;
	}

	/**
	 * This name sorts before reportOfFetchedGpQAHitsIsWritten, which fills the shared main window
	 * with GpQA results, so it runs while there are none.
	 */
	@Test
	public void projectWithoutGpQAResultsIsTold() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();

		assertFalse("no GpQA results: the menu item is off", ResultsProject.menuItem(aTopFrame, MenuBundle.getValue("GPQA_GENERATE_REPORT_MENU")).isEnabled());
		// the code beneath the item, as its action runs it
		final ExportManager aExportManager = new ExportManager(aTopFrame, aTopFrame.getDrawingManager());
		// Queued on the event thread, so this thread can handle the progress dialog and the
		// message box that follow.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				aExportManager.generateHTPGPQAReport(2);
			}
		});
		// the progress dialog closes by itself or waits for its Close button, as its check box says
		ResultsProject.closeProgressUntil(new Callable<Boolean>()
		{
			public Boolean call()
			{
				// Stops once the message box shows, since it comes only after the search.
				return messageBoxShowing();
			}
		});

		assertEquals(MSGBundle.getValue("NO_SEARCH_RESULTS_AVAILABLE"), ResultsProject.answerMessageBox());
	}

	/** From the menu, on a profile whose GpQA hits were fetched: the profile ticked, the Excel report written, its hit read back. */
	@Test
	public void reportOfFetchedGpQAHitsIsWritten() throws Exception
	{
		// Opens the main window, which the search and fetch below need.
		HighThroughputSearchTest.startMainWindow();
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		HighThroughputSearchTest.gpqaFetched();

		MainWindowFixture.clickLater(ResultsProject.menuItem(aTopFrame, MenuBundle.getValue("GPQA_GENERATE_REPORT_MENU")));
		// Ticks the profile and points the report at the temporary folder.
		ResultsProject.reportOnProfile(itsFolder.getRoot(), "GpQA_Profile");
		// the search steps' fixture answers the message boxes from here on, and keeps their messages
		final List aMessages = SearchJobFixture.MESSAGES;
		ResultsProject.closeProgressUntil(new Callable<Boolean>()
		{
			public Boolean call()
			{
				return aMessages.contains(MSGBundle.getValue("REPORT_GENERATED_SUCCESSFULLY_MSG"));
			}
		});

		assertTrue(aMessages.toString(), aMessages.contains(MSGBundle.getValue("REPORT_GENERATED_SUCCESSFULLY_MSG")));
		// The first report gets number 1 in both the folder and the file name.
		File aReport = new File(itsFolder.getRoot(), FileBundle.getValue("GPQA_RESULTS_FOLDER") + File.separator + FileBundle.getValue("REPORT_FOLDER") + 1
				+ File.separator + FileBundle.getValue("GPQA_REPORT_FOLDER") + "_1" + MenuBundle.getValue("XLS_EXTENSION"));
		HSSFSheet aSheet = new HSSFWorkbook(new FileInputStream(aReport)).getSheetAt(0);
		StringBuilder aCells = new StringBuilder();
		// Missing rows come back null and are skipped. Cells are joined by "|", so each match
		// below covers whole cells.
		for (int aRow = 0; aRow <= aSheet.getLastRowNum(); aRow++)
			if (aSheet.getRow(aRow) != null)
				for (int aCol = 0; aCol < aSheet.getRow(aRow).getLastCellNum(); aCol++)
					aCells.append(aSheet.getRow(aRow).getCell(aCol)).append('|');
		// the hit's row: its precursor and charge, the stand-in's glycan, the peptide (its free termini marked "-")
		assertTrue(aCells.toString(), aCells.toString().contains("|1523.010375977|3||SI32000|Hex3HexNAc2|"));
		// The two masses checked next differ by 892.3171, which is Hex3HexNAc2 as residues (3 x
		// 162.0528 + 2 x 203.0794): the free glycan less one water.
		assertTrue(aCells.toString(), aCells.toString().contains("|S- DSIQWFHNGNLIPTHTQPSYRFKANNNDSGE- |"));
		// the peptide's and the glycopeptide's mass: the peptide, the free glycan, a water less
		assertTrue(aCells.toString(), aCells.toString().contains("|3673.6922|4566.0093"));
		// the structure picture beside the hit: the cartoon's coloured residue symbols (Man green, GlcNAc blue), not the peptide alone
		int aColoured = 0;
		// Looks through every picture in the workbook.
		for (HSSFPictureData aPicture : aSheet.getWorkbook().getAllPictures())
		{
			BufferedImage aImage = ImageIO.read(new ByteArrayInputStream(aPicture.getData()));
			for (int x = 0; x < aImage.getWidth(); x++)
				for (int y = 0; y < aImage.getHeight(); y++)
					aColoured += new Color(aImage.getRGB(x, y)).getGreen() - new Color(aImage.getRGB(x, y)).getRed() > 100 ? 1 : 0;
		}
		assertTrue("coloured pixels: " + aColoured, aColoured > 0);
	}
}
