package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.IsotopeGroupingParameters;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The peaks of the scans ticked in LoadWatersRawFileScanDialog for a Waters raw folder of the "other" kind (the main
 * window's flag that ProfileManager sets), read from the text the converter writes (<file>_Function.txt) and stored in
 * the project the start opened, as the dialog's getSelectedScanDataMap runs the parser.
 * Opens the main window: run under xvfb-run (skipped when headless).
 */
public class WatersRawFileMZIntensityParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void storesThePeaksOfTheTickedScansAndReportsTheEmptyOne() throws Exception {
		TopFrame aFrame = MainWindowFixture.topFrame();
		File aFile = itsFolder.newFile("run_Function.txt");
		// Block 1 (MS1) has two lines of one pair each, and block 2 one line of two pairs. Block 3
		// has no peak lines.
		Files.write(aFile.toPath(), ("Function: 1;Retention Time: 1.5;ScanNo: 1;NewScanNo: 1;MSLevel: 1;Precursor Ion: 0;Charge State: 0;Centroid: true;Polarity: Positive;CE: 0;FunctionType: MS\n"
				+ "1011.5 120\n1257.4 900.5\n\n"
				+ "Function: 2;Retention Time: 1.55;ScanNo: 1;NewScanNo: 2;MSLevel: 2;Precursor Ion: 1257.4216;Charge State: 2;Centroid: true;Polarity: Positive;CE: 20;FunctionType: MSMS\n"
				+ "204.09 30 366.14 60\n\n"
				+ "Function: 2;Retention Time: 1.6;ScanNo: 2;NewScanNo: 3;MSLevel: 2;Precursor Ion: 1011.5;Charge State: 1;Centroid: true;Polarity: Positive;CE: 20;FunctionType: MSMS\n"
				+ "\n").getBytes("UTF-8"));
		// Baseline for the profile numbers this parse will add.
		int aLastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
		SGProgressBarDlg aDlg = new SGProgressBarDlg(aFrame, "Load Waters", "Loading");
		// Switched back off in finally so later tests that use the shared window see the default.
		aFrame.setWatersOthersFile(true);
		try {
			// the rows ticked in the dialog: function_retention_MSLevel_scan_newScan_precursor_charge
			WatersRawFileMZIntensityParser aParser = new WatersRawFileMZIntensityParser(Arrays.asList("1_1.5_1_1_1_0.0_0",
					"1_1.55_2_1_2_1257.4216_2", "1_1.6_2_2_3_1011.5_1"), null, aFrame, aDlg, 0, 0, 3, new ArrayList(),
					new IsotopeGroupingParameters(), new ArrayList<Integer>(), new LinkedHashMap());
			// Read by the pattern above, "1_1.55_2_1_2_1257.4216_2" means function 1, retention
			// 1.55, MS level 2, scan 1, new scan 2, precursor 1257.4216, charge 2.
			aParser.parse(aFile);

			// Two profiles are added, for new scans 1 and 2. Row three's new scan number, 3, is
			// the one reported, not its scan number 2.
			assertEquals(aLastProfileNo + 2, aParser.getLastProfileNo());
			assertEquals(Arrays.asList(3), aParser.getScanNoErrorList());
			// The base name "run", from run_Function.txt, is expected in this list.
			assertEquals(Arrays.asList("run"), aParser.getWatersQqQErrorList());
		} finally {
			aFrame.setWatersOthersFile(false);
			aDlg.dispose();
		}
		MSProfileModule aModule = (MSProfileModule) aFrame.getProfileManager().getProfileModule();
		assertEquals(aLastProfileNo + 2, aModule.lastProfileNo());
		assertEquals("Scan1_1.5", aModule.getProfileName(aLastProfileNo + 1));
		assertEquals(Arrays.asList(1011.5d, 1257.4d), aModule.getProfileInfo(aLastProfileNo + 1).get(0));
		assertEquals(Arrays.asList(120d, 900.5d), aModule.getProfileInfo(aLastProfileNo + 1).get(1));
		assertEquals("Scan2@1257.4216_2_1.55", aModule.getProfileName(aLastProfileNo + 2));
		assertEquals(Arrays.asList(204.09d, 366.14d), aModule.getProfileInfo(aLastProfileNo + 2).get(0));
		assertEquals(Arrays.asList(30d, 60d), aModule.getProfileInfo(aLastProfileNo + 2).get(1));
		// The parent name is the file name without "_Function.txt".
		assertEquals("run", aModule.getParentName(aLastProfileNo + 2));
	}

	@Test
	public void storesNothingFromAPeakLineWithoutItsIntensity() throws Exception {
		TopFrame aFrame = MainWindowFixture.topFrame();
		File aFile = itsFolder.newFile("cut_Function.txt");
		// The peak line holds three numbers, 1011.5 120 1257.4; the test expects the scan to store
		// nothing.
		Files.write(aFile.toPath(), ("Function: 1;Retention Time: 1.5;ScanNo: 1;NewScanNo: 1;MSLevel: 1\n"
				+ "1011.5 120 1257.4\n\n").getBytes("UTF-8"));
		int aLastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
		SGProgressBarDlg aDlg = new SGProgressBarDlg(aFrame, "Load Waters", "Loading");
		aFrame.setWatersOthersFile(true);
		try {
			WatersRawFileMZIntensityParser aParser = new WatersRawFileMZIntensityParser(Arrays.asList("1_1.5_1_1_1_0.0_0"), null, aFrame,
					aDlg, 0, 0, 1, new ArrayList(), new IsotopeGroupingParameters(), new ArrayList<Integer>(), new LinkedHashMap());
			aParser.parse(aFile);
			// No profile is added, seen both by the parser and by the profile manager.
			assertEquals(aLastProfileNo, aParser.getLastProfileNo());
		} finally {
			aFrame.setWatersOthersFile(false);
			aDlg.dispose();
		}
		assertEquals(aLastProfileNo, ManagerFactory.getProfileManager().lastProfileNo());
	}

	/** A QqQ raw folder: one text file per function (<file>_Function<n>.txt), each stored under its function's name. */
	@Test
	public void storesTheTickedScansOfAQqQFunction() throws Exception {
		TopFrame aFrame = MainWindowFixture.topFrame();
		File aFile = itsFolder.newFile("qqq_Function2.txt");
		Files.write(aFile.toPath(), ("Function: 2;Retention Time: 1.55;ScanNo: 1;MSLevel: 2;Precursor Ion: 1257.4216;Charge State: 2;Centroid: true;Polarity: Positive;CE: 20;FunctionType: MSMS\n"
				+ "204.09 30 366.14 60\n\n"
				+ "Function: 2;Retention Time: 1.6;ScanNo: 2;MSLevel: 2;Precursor Ion: 1257.4216;Charge State: 2;Centroid: true;Polarity: Positive;CE: 20;FunctionType: MSMS\n"
				+ "\n").getBytes("UTF-8"));
		int aLastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
		SGProgressBarDlg aDlg = new SGProgressBarDlg(aFrame, "Load Waters", "Loading");
		// the rows ticked in the dialog: function_retention_MSLevel_scan_precursor_charge
		WatersRawFileMZIntensityParser aParser = new WatersRawFileMZIntensityParser(Arrays.asList("2_1.55_2_1_1257.4216_2",
				"2_1.6_2_2_1257.4216_2"), null, aFrame, aDlg, 0, 0, 2, null);
		// These rows have no new-scan field: "2_1.55_2_1_1257.4216_2" is function 2, retention
		// 1.55, MS level 2, scan 1, precursor, charge.
		aParser.parse(aFile);
		// This test does not set the "other" flag, so only the dialog is disposed.
		aDlg.dispose();

		assertEquals(aLastProfileNo + 1, aParser.getLastProfileNo());
		// Scan 2's block has no peak lines, so it is reported and only scan 1 is stored.
		assertEquals(Arrays.asList(2), aParser.getScanNoErrorList());
		MSProfileModule aModule = (MSProfileModule) aFrame.getProfileManager().getProfileModule();
		// The name uses scan number 1, as this file gives no NewScanNo.
		assertEquals("Scan1@1257.4216_2_1.55", aModule.getProfileName(aLastProfileNo + 1));
		assertEquals(Arrays.asList(204.09d, 366.14d), aModule.getProfileInfo(aLastProfileNo + 1).get(0));
		// The parent name joins the file's base name, function number, function type, precursor
		// and polarity: "qqq", 2, MSMS, 1257.4216, Positive.
		assertEquals("qqq_2_MSMS_1257.4216_Positive", aModule.getParentName(aLastProfileNo + 1));
	}
}
