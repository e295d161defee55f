/*
 * Checks that XlsFileReader.parse reads a .xls workbook into a map of profiles. Each sheet holds a
 * header row and then m/z and intensity columns. A sheet whose m/z values run in descending order
 * gives no profile, and its name is listed by getErrorSheetList instead. A file that is not a
 * workbook makes parse return null. The workbooks are built in memory with Apache POI and written
 * to the temporary folder.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braderen.glycomics.data.XlsData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XlsFileReaderTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Row 0 is the header, and peak i goes in row i + 1 with its m/z in column 0 and its intensity
	 * in column 1.
	 */
	private static void addSheet(HSSFWorkbook theWorkbook, String theName, double[][] thePeaks) {
		HSSFSheet aSheet = theWorkbook.createSheet(theName);
		HSSFRow aHeader = aSheet.createRow(0);
		aHeader.createCell(0).setCellValue("m/z");
		aHeader.createCell(1).setCellValue("Intensity");
		for (int i = 0; i < thePeaks.length; i++) {
			HSSFRow aRow = aSheet.createRow(i + 1);
			aRow.createCell(0).setCellValue(thePeaks[i][0]);
			aRow.createCell(1).setCellValue(thePeaks[i][1]);
		}
	}

	private File write(String theName, HSSFWorkbook theWorkbook) throws Exception {
		File aFile = itsFolder.newFile(theName);
		FileOutputStream aOut = new FileOutputStream(aFile);
		theWorkbook.write(aOut);
		aOut.close();
		return aFile;
	}

	@Test
	public void readsOneProfilePerSheetAndSetsAsideAnUnsortedSheet() throws Exception {
		HSSFWorkbook aWorkbook = new HSSFWorkbook();
		addSheet(aWorkbook, "Run1", new double[][] {{1011.5, 120}, {1257.4, 900.5}});
		addSheet(aWorkbook, "Run2", new double[][] {{1257.4, 900.5}, {1011.5, 120}});
		XlsFileReader aReader = new XlsFileReader();
		// The map has a single key, 1, whose value is a list of XlsData.
		Map aProfiles = (Map) aReader.parse(write("peaks.xls", aWorkbook));
		assertEquals(1, aProfiles.size());
		XlsData aData = (XlsData) ((List) aProfiles.get(1)).get(0);
		// The profile name is the sheet name with "_1" added, and the file name is the file's name
		// without ".xls".
		assertEquals("Run1_1", aData.getProfileName());
		assertEquals("peaks", aData.getFileName());
		assertEquals(1257.4, (Double) aData.getMbyZList().get(1), 1e-9);
		assertEquals(900.5, (Double) aData.getIntensityList().get(1), 1e-9);
		// Run2 holds the same peaks as Run1 but with m/z descending, so it is set aside.
		assertEquals("Run2", aReader.getErrorSheetList().get(0));
	}

	@Test
	public void refusesAFileThatIsNotAWorkbook() throws Exception {
		File aFile = itsFolder.newFile("text.xls");
		// Tab-separated text saved under a .xls name, which is not a workbook.
		java.nio.file.Files.write(aFile.toPath(), "m/z\tIntensity\n".getBytes("UTF-8"));
		assertNull(new XlsFileReader().parse(aFile));
	}
}
