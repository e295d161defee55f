/*
 * Drives XLSReportGenerator against the running program's TopFrame. writeProfile stores one
 * profile's glycans through GalmetiaInfoModule, as a search does, then has the generator add them
 * to a caller-owned HSSFWorkbook saved at the given path. Each test rereads the file with POI to
 * check the header and data rows, a second profile continuing on the same sheet, or a path that
 * cannot be written. The remaining row count is static and shared by all generators, so each test
 * resets it to ITS_TOTAL_ROW_COUNT before writing and starts from the same count whatever the test
 * order.
 */
package com.braderen.glycomics.report.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The HTP glycan report as an Excel sheet: XLSReportGenerator writes each profile's saved
 * glycan results into one workbook, read back with POI, on the project the running program opened
 * (needs a display: xvfb-run).
 */
public class XLSReportGeneratorTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * The ID is "G000" plus the number, which gives five digits only for two-digit numbers such as
	 * 31 (G00031), and the sheet checks rely on that. The P score is fixed at 0.9 and is read back
	 * from column 20.
	 */
	private GalmetiaInfo glycan(int theGalmetiaNo, String theSequence, double theMass)
	{
		GalmetiaInfo aInfo = new GalmetiaInfo();
		aInfo.setGalmetiaNo(theGalmetiaNo);
		aInfo.setGalmetiaSeq(theSequence);
		aInfo.setGalmetiaID("G000" + theGalmetiaNo);
		aInfo.setComposition("Hex5HexNAc2");
		aInfo.setMass(theMass);
		aInfo.setP_Score(0.9d);
		return aInfo;
	}

	// the report parameters that need no annotation file and no structure pictures: the annotated
	// peak list needs the started window's galmetia manager (HTPReportAnnotatedPeakListTest), the
	// pictures the structures the export manager gathers for a whole run
	private GenerateReportParam reportParam()
	{
		GenerateReportParam aReportParam = new GenerateReportParam();
		aReportParam.setIsAnnotatedPeaklist(false);
		aReportParam.setGalmetiaStructure(false);
		return aReportParam;
	}

	// as ExportManager's HTP run writes one profile's saved glycans into the shared workbook
	private void writeProfile(TopFrame theTopFrame, HSSFWorkbook theWorkbook, File theReport, int theProfileNo, String theScan,
			ArrayList theGlycans, boolean theIsNewFile)
	{
		// The results are stored under the given profile number before the generator runs. The
		// tests pass a different number on each call (9001, 9011, 9012, 9021), so their stored
		// results stay apart in the shared module.
		GalmetiaInfoModule aModule = DatabaseModuleFactory.getGalmetiaInfoModule();
		aModule.setSearchOption(0);
		aModule.addGalmetia(theProfileNo, theGlycans, new Vector());
		StandardSearchParameters aParams = new StandardSearchParameters();
		aParams.setSelectedAdduct("H");
		// The file list pairs run.mzXML with the scan, which becomes the first cell of each row,
		// for example "run.mzXML@Scan7".
		XLSReportGenerator aGenerator = new XLSReportGenerator(theTopFrame, theGlycans, theReport.getAbsolutePath(),
				Arrays.asList("run.mzXML", theScan), new DefaultParameter(), aParams.getSelectedAdduct(), aParams.getAdductMass(),
				aParams.getSelectedIonMode(), 1, aParams, theProfileNo, 0);
		// theIsNewFile is true for a file's first profile and false for later ones, which the
		// second test checks continue below on the same sheet.
		aGenerator.createGalmetiaHTP_XLSReport(theWorkbook, theScan, reportParam(), "", null, theIsNewFile);
	}

	private String cell(HSSFSheet theSheet, int theRow, int theColumn)
	{
		// Every checked cell is read as a string. A missing row or cell makes POI return null, so
		// the test fails at that cell.
		return theSheet.getRow(theRow).getCell(theColumn).getStringCellValue();
	}

	@Test
	public void savedGlycansOfAProfileAreReadBackFromTheSheet() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		// Resets the shared row count so earlier writes do not change where this report starts.
		XLSReportGenerator.setRemainingRowCount(XLSReportGenerator.ITS_TOTAL_ROW_COUNT);
		File aReport = new File(itsFolder.getRoot(), "htp.xls");

		writeProfile(aTopFrame, new HSSFWorkbook(), aReport, 9001, "Scan7",
				new ArrayList(Arrays.asList(glycan(31, "Hex-Hex", 1234.5d), glycan(47, "Hex-HexNAc", 910.25d))), true);

		// Row 1 holds the headers and the data starts at row 2, one row per glycan in list order.
		// The sheet is named after the XLS_SHEET text with "_1" appended.
		HSSFSheet aSheet = new HSSFWorkbook(new FileInputStream(aReport)).getSheetAt(0);
		assertEquals(MenuBundle.getValue("XLS_SHEET") + "_1", aSheet.getSheetName());
		assertEquals("File Name@Scan No", cell(aSheet, 1, 0));
		assertEquals("Galmetia ID", cell(aSheet, 1, 6));
		assertEquals("Composition", cell(aSheet, 1, 7));
		assertEquals("Galmetia Mass", cell(aSheet, 1, 8));
		assertEquals("run.mzXML@Scan7", cell(aSheet, 2, 0));
		assertEquals("G00031", cell(aSheet, 2, 6));
		assertEquals("Hex5HexNAc2", cell(aSheet, 2, 7));
		// The mass is written as text, so 1234.5 reads back as "1234.5".
		assertEquals("1234.5", cell(aSheet, 2, 8));
		assertEquals("0.9", cell(aSheet, 2, 20));
		assertEquals("G00047", cell(aSheet, 3, 6));
		assertEquals("910.25", cell(aSheet, 3, 8));
	}

	@Test
	public void theNextProfileOfTheSameFileGoesOnBelowWithoutAHeader() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		XLSReportGenerator.setRemainingRowCount(XLSReportGenerator.ITS_TOTAL_ROW_COUNT);
		File aReport = new File(itsFolder.getRoot(), "htp.xls");
		HSSFWorkbook aWorkbook = new HSSFWorkbook();

		writeProfile(aTopFrame, aWorkbook, aReport, 9011, "Scan7", new ArrayList(Arrays.asList(glycan(31, "Hex-Hex", 1234.5d))), true);
		// Passing false continues in the same workbook, so Scan9 lands on row 3 right after Scan7
		// with no second header row.
		writeProfile(aTopFrame, aWorkbook, aReport, 9012, "Scan9", new ArrayList(Arrays.asList(glycan(47, "Hex-HexNAc", 910.25d))), false);

		HSSFWorkbook aRead = new HSSFWorkbook(new FileInputStream(aReport));
		assertEquals(1, aRead.getNumberOfSheets());
		HSSFSheet aSheet = aRead.getSheetAt(0);
		assertEquals("run.mzXML@Scan7", cell(aSheet, 2, 0));
		assertEquals("G00031", cell(aSheet, 2, 6));
		assertEquals("run.mzXML@Scan9", cell(aSheet, 3, 0));
		assertEquals("G00047", cell(aSheet, 3, 6));
	}

	@Test
	public void folderThatCannotBeWrittenGivesNoReport() throws Exception
	{
		TopFrame aTopFrame = MainWindowFixture.topFrame();
		XLSReportGenerator.setRemainingRowCount(XLSReportGenerator.ITS_TOTAL_ROW_COUNT);
		// The parent "blocker" is a plain file, so htp.xls cannot be created inside it. The
		// generator must return normally and leave no file.
		File aReport = new File(itsFolder.newFile("blocker"), "htp.xls");

		writeProfile(aTopFrame, new HSSFWorkbook(), aReport, 9021, "Scan7", new ArrayList(Arrays.asList(glycan(31, "Hex-Hex", 1234.5d))), true);

		assertFalse(aReport.exists());
	}
}
