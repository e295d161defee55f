package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GenerateReportParam;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.report.ResultsProject;
import com.braderen.glycomics.report.control.XLSReportGenerator;
import com.braderen.product.data.FileBundle;
import com.braderen.product.gui.TopFrame;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The HTP glycan report with its annotated peak list ("Annotated Peaklist" ticked): for each
 * glycan the report writes the profile's peaks matched to the glycan's fragments (asked of the search
 * server's stand-in, SearchJobFixture) in a workbook of its own and links it; the annotation is made
 * by an MSAnnotationPanel in report mode, which reads the managers through ManagerFactory (the main
 * window's, handed on by TopFrame.init). Opens the main window: run under xvfb-run.
 */
public class HTPReportAnnotatedPeakListTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Dialogs the report leaves open would otherwise stay open for later tests.
	 */
	@After
	public void closeDialogs() throws Exception
	{
		ResultsProject.closeDialogs();
	}

	@Test
	public void reportLinksTheGlycansAnnotatedPeakList() throws Exception
	{
		TopFrame aFrame = SearchJobFixture.start(0);
		// SI32000 is the stand-in's Hex3HexNAc2: its fragments Z1 (204.0867) and C3 (708.2557), [M+H]+, are among the peaks
		GalmetiaInfo aGlycan = ResultsProject.glycan(7, "Hex-Hex", "Hex3HexNAc2", 892.317d, 1);
		aGlycan.setGalmetiaID("SI32000");
		aGlycan.setGalmetiaID_New("SI32000");
		// 204.0867 and 708.2557 match the glycan's fragments; 300.25 matches none.
		int aProfileNo = ResultsProject.openProfileWithResults(aFrame, "annotated", "m/z\tIntensity\n204.0867\t10\n300.25\t40\n708.2557\t25\n", aGlycan);
		// as ExportManager's HTP run: the report folder first, then each profile's rows
		aFrame.getExportManager().setReportFolderPath(itsFolder.getRoot().getPath());
		GenerateReportParam aReportParam = new GenerateReportParam();
		aReportParam.setIsAnnotatedPeaklist(true);
		aReportParam.setGalmetiaStructure(false);
		StandardSearchParameters aParams = aFrame.getGalmetiaModule().getSearchParameters(aProfileNo, 0);
		// The remaining row count is static and shared by every report. It is set back to the
		// total so an earlier report cannot cut this one short.
		XLSReportGenerator.setRemainingRowCount(XLSReportGenerator.ITS_TOTAL_ROW_COUNT);
		File aReport = new File(itsFolder.getRoot(), "htp.xls");
		new XLSReportGenerator(aFrame, new ArrayList(Arrays.asList(aGlycan)), aReport.getPath(), Arrays.asList("annotated.txt", "annotated"),
				new DefaultParameter(), aParams.getSelectedAdduct(), aParams.getAdductMass(), aParams.getSelectedIonMode(), 2, aParams,
				aProfileNo, 0).createGalmetiaHTP_XLSReport(new HSSFWorkbook(), "annotated", aReportParam, "", null, true);

		// Row 2 is the third row, the glycan's. POI's getLastCellNum is one past the last cell's
		// index, so the - 1 reads the last cell, which holds the link.
		HSSFRow aRow = new HSSFWorkbook(new FileInputStream(aReport)).getSheetAt(0).getRow(2);
		String aLink = aRow.getCell(aRow.getLastCellNum() - 1).getHyperlink().getAddress();
		// The link is relative to the report folder, as the file's opening below shows. The file
		// name joins the profile number and the glycan ID.
		assertEquals(FileBundle.getValue("ANNOTATION_FOLDER") + File.separator + aProfileNo + "_SI32000_Annotation.xls", aLink);
		HSSFSheet aPeaks = new HSSFWorkbook(new FileInputStream(new File(itsFolder.getRoot(), aLink))).getSheetAt(0);
		// Rows 5 to 7 hold the peaks in input order: cell 1 holds the m/z and cell 4 the fragment
		// matched. The unmatched peak keeps its row with no fragment named.
		assertEquals("204.0867 Z 1", aPeaks.getRow(5).getCell(1) + " " + aPeaks.getRow(5).getCell(4));
		assertEquals("300.25  ", aPeaks.getRow(6).getCell(1) + " " + aPeaks.getRow(6).getCell(4));
		assertEquals("708.2557 C 3", aPeaks.getRow(7).getCell(1) + " " + aPeaks.getRow(7).getCell(4));
	}
}
