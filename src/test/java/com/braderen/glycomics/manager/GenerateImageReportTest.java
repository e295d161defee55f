package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.database.MSProfileModuleTest;
import com.braderen.glycomics.gui.ExportImageDialog;
import com.braderen.glycomics.report.ResultsProject;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The image/HTML report: File > Generate Report... on a profile with saved glycan results,
 * the report dialog's OK with one glycan ticked, then the HTML page written through iText's
 * HtmlWriter read back; the search server that the report asks for fragments is its stand-in
 * (SearchJobFixture). The HTP report for glycans and glycopeptides (File > Generate Report >
 * G and Gp) as an Excel workbook, read back with POI. Opens the main window: run under xvfb-run
 * (skipped when headless).
 */
public class GenerateImageReportTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@After
	public void closeDialogs() throws Exception
	{
		ResultsProject.closeDialogs();
	}

	@Test
	public void tickedGlycanIsWrittenToTheHTMLReport() throws Exception
	{
		// the report fetches the glycans' fragments from the search server: its stand-in
		final TopFrame aTopFrame = SearchJobFixture.start(0);
		// a scan of a .wiff file: the report's scan column gives its scan number
		MSProfileModule aProfiles = (MSProfileModule) aTopFrame.getProfileManager().getProfileModule();
		// The number the added .wiff profile will take, so the saved results, the shown profile
		// and the report all address that profile.
		int aProfileNo = aProfiles.lastProfileNo() + 1;
		// Scan 9 with precursor 650.3 at charge 2 gives the 650.3 and 2 cells checked below; the
		// file name plus the sample suffix and 1 gives the profile name the report prints.
		aProfiles.addWiff(MSProfileModuleTest.wiffSpectrum("Scan9@650.3_2", 9, 2, 650.3d, 2), "run.wiff" + MenuBundle.getValue("UNDERSCORE_SAMPLE") + 1, 8, aProfileNo - 1, aProfiles.lastFileNo() + 1, aProfileNo, false, false);
		// Two results, so the report can be shown to hold the ticked glycan (47) and leave out the
		// other (31).
		ResultsProject.saveResults(aTopFrame, aProfileNo, ResultsProject.glycan(31, "Hex-Hex", "Hex5HexNAc2", 1234.5d, 1),
				ResultsProject.glycan(47, "Hex-HexNAc", "Hex4HexNAc3", 910.25d, 2));
		ResultsProject.show(aTopFrame, aProfileNo);
		JMenuItem aItem = ResultsProject.menuItem(aTopFrame, MenuBundle.getValue("GENERATE_REPORT"));
		assertTrue("results of the opened profile enable the report", aItem.isEnabled());
		MainWindowFixture.clickLater(aItem);

		final ExportImageDialog aDialog = MainWindowFixture.waitForWindow(ExportImageDialog.class);
		final File aReport = new File(itsFolder.getRoot(), "report.html");
		// Swing components are touched only on the event thread.
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aDialog.getFileChooserTextField().setText(aReport.getAbsolutePath());
			}
		});
		// Only row 0 is ticked; the assertions expect that row to be glycan 47.
		ResultsProject.tickRow(aDialog, 0, (JCheckBox) aDialog.getGalmetiaSelChkBoxArray().get(0));
		ResultsProject.press(aDialog, "Ok");
		// The report is written after OK returns, so the file is read only once it exists.
		ResultsProject.waitForFile(aReport);

		String aHTML = new String(Files.readAllBytes(aReport.toPath()), StandardCharsets.UTF_8);
		// the index links the ticked glycan; its row gives the profile, precursor, charge and rank
		assertTrue(aHTML.contains("<a href=\"#G00047\">G00047"));
		// The unticked glycan must not reach the index.
		assertFalse(aHTML.contains("G00031"));
		assertTrue(aHTML.contains("Profile Name:run.wiff" + MenuBundle.getValue("UNDERSCORE_SAMPLE") + 1));
		// Whitespace is collapsed so the HTML writer's line breaks do not matter; the precursor
		// cell is followed by two cells of 2.
		assertTrue(aHTML.replaceAll("\\s+", " ").contains("<div>650.3 (--) </div> </td> <td border=\"0.5\" width=\"10%\"> <div>2 </div> </td> "
				+ "<td border=\"0.5\" width=\"10%\"> <div>2 </div>"));
		// The search parameters page is written beside the report, named after it.
		assertTrue(new File(itsFolder.getRoot(), "report_SearchParameters.html").isFile());
	}

	@Test
	public void withoutAScanNumberATextPeakListsGlycanRowIsWritten() throws Exception
	{
		final TopFrame aTopFrame = SearchJobFixture.start(0);
		ResultsProject.openProfileWithResults(aTopFrame, "textreport", ResultsProject.glycan(31, "Hex-Hex", "Hex5HexNAc2", 1234.5d, 1));
		MainWindowFixture.clickLater(ResultsProject.menuItem(aTopFrame, MenuBundle.getValue("GENERATE_REPORT")));
		final ExportImageDialog aDialog = MainWindowFixture.waitForWindow(ExportImageDialog.class);
		final File aReport = new File(itsFolder.getRoot(), "text.html");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aDialog.getFileChooserTextField().setText(aReport.getAbsolutePath());
			}
		});
		ResultsProject.tickRow(aDialog, 0, (JCheckBox) aDialog.getGalmetiaSelChkBoxArray().get(0));
		ResultsProject.press(aDialog, "Ok");
		ResultsProject.waitForFile(aReport);

		String aHTML = new String(Files.readAllBytes(aReport.toPath()), StandardCharsets.UTF_8).replaceAll("\\s+", " ");
		// a text peak list has no parent file: its row names the profile
		assertTrue(aHTML, aHTML.contains("Profile Name:textreport.txt@650.3_2"));
		assertTrue(aHTML, aHTML.contains("<div>textreport.txt@650.3_2 </div> </td> <td border=\"0.5\" width=\"10%\"> <div>650.3 (--) </div>"));
	}

	/**
	 * From the menu: File > Generate Report > G and Gp on the .cef file of two compounds whose
	 * high-throughput hits were fetched (the search and the fetch as HighThroughputSearchTest runs them), the file
	 * ticked, the Excel report with structure pictures written, each profile's hit read back.
	 */
	@Test
	public void gAndGpReportOfFetchedHTPHitsIsWritten() throws Exception
	{
		HighThroughputSearchTest.startMainWindow();
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		HighThroughputSearchTest.htpFetched();
		MainWindowFixture.clickLater(ResultsProject.menuItem(aTopFrame, MenuBundle.getValue("G_GP_LBL")));
		ResultsProject.reportOnProfile(itsFolder.getRoot(), "liver");
		// The progress dialog is closed until the success message arrives, so the workbook is
		// complete before it is read.
		ResultsProject.closeProgressUntil(new Callable<Boolean>()
		{
			public Boolean call()
			{
				return SearchJobFixture.MESSAGES.contains(MSGBundle.getValue("REPORT_GENERATED_SUCCESSFULLY_MSG"));
			}
		});

		// The report folder is numbered from 1 in the fresh temporary folder.
		File aReport = new File(itsFolder.getRoot(), FileBundle.getValue("GGP_RESULTS_FOLDER") + File.separator + FileBundle.getValue("REPORT_FOLDER") + 1
				+ File.separator + FileBundle.getValue("GGP_REPORT_FOLDER") + MenuBundle.getValue("XLS_EXTENSION"));
		HSSFWorkbook aWorkbook = new HSSFWorkbook(new FileInputStream(aReport));
		StringBuilder aCells = new StringBuilder();
		HSSFSheet aSheet = aWorkbook.getSheetAt(0);
		// getLastRowNum is the last index, hence <=; getLastCellNum is one past the last cell,
		// hence <. Absent rows are null and skipped; absent cells append "null".
		for (int aRow = 0; aRow <= aSheet.getLastRowNum(); aRow++)
			if (aSheet.getRow(aRow) != null)
				for (int aCol = 0; aCol < aSheet.getRow(aRow).getLastCellNum(); aCol++)
					aCells.append(aSheet.getRow(aRow).getCell(aCol)).append('|');
		// a row of each compound's profile: its name, retention time, precursor and charge, the stand-in's hit
		assertTrue(aCells.toString(), aCells.toString().contains("|liver@ID1@1257.4226_1_12.5|12.5|1257.422607422|1||SI11201|Hex1HexNAc1dHex2NeuGc1|"));
		assertTrue(aCells.toString(), aCells.toString().contains("|liver@ID2@1171.583_1_12.5|12.5|1171.583007812|1||SI32000|Hex3HexNAc2|"));
		// The structure pictures are embedded in the workbook.
		assertFalse(aWorkbook.getAllPictures().isEmpty());
	}
}
