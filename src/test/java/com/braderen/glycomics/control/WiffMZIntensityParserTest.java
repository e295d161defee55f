/*
 * Checks that WiffMZIntensityParser stores the peaks of ticked scans from one sample's converter
 * text as profiles in the project the main window opened, and what it reports for scans and files
 * it cannot use. Each storing test gets the shared window from MainWindowFixture and reads the
 * last profile number before parsing, so new profiles are expected right after it. The progress
 * dialog is disposed after each parse. The last test uses the one-argument constructor, whose
 * parse returns the ticked scans' peaks as a map keyed by scan number.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The peaks of the scans ticked in LoadWiffScanDialog, read from the text the .wiff converter writes for one sample
 * (<file>_Sample<n>.txt) and stored in the project the start opened, as getSelectedScanDataMap runs the parser.
 * Opens the main window: run under xvfb-run (skipped when headless).
 */
public class WiffMZIntensityParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void storesThePeaksOfTheTickedScansAndReportsTheEmptyOne() throws Exception {
		// The window's own profile manager and the one in ManagerFactory are both read below, and
		// they must report the same last profile number.
		TopFrame aFrame = MainWindowFixture.topFrame();
		File aFile = itsFolder.newFile("liver_Sample1.txt");
		// Every header shares this prefix up to the retention time, which each scan then
		// completes.
		String aHeader = "Sample: 0 (Liver A);Period: 0;Cycle: 1;Retention Time: ";
		Files.write(aFile.toPath(), (aHeader + "90;Experiment: 0 (EMS);ScanNo: 1;MSLevel: 1;Precursor Ion: 0;Charge State: 0;Centroid: true;Polarity: Positive;Inst: QTRAP\n"
				+ "1011.5 120\n1257.4 900.5\n\n"
				+ aHeader + "93;Experiment: 1 (EPI);ScanNo: 2;MSLevel: 2;Precursor Ion: 1257.4216;Charge State: 2;Centroid: true;Polarity: Positive;Inst: QTRAP\n"
				+ "204.09 30 366.14 60\n\n"
				+ aHeader + "96;Experiment: 1 (EPI);ScanNo: 3;MSLevel: 2;Precursor Ion: 1011.5;Charge State: 1;Centroid: true;Polarity: Positive;Inst: QTRAP\n"
				+ "\n").getBytes("UTF-8"));
		// Earlier tests may already have stored profiles in the same project, so every expected
		// number is counted from this value.
		int aLastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
		// the rows ticked in the dialog: sample_cycle_experiment_retention_MSLevel_scan_precursor_charge
		SGProgressBarDlg aDlg = new SGProgressBarDlg(aFrame, "Load Wiff", "Loading");
		WiffMZIntensityParser aParser = new WiffMZIntensityParser(Arrays.asList("1_1_1_1.5_1_1_0.0_0", "1_1_2_1.55_2_2_1257.4216_2",
				"1_1_2_1.6_2_3_1011.5_1"), null, aFrame, aDlg, 0);
		aParser.parse(aFile);
		// The dialog is owned by the shared window, so it is disposed rather than left open for
		// later tests.
		aDlg.dispose();

		assertEquals(aLastProfileNo + 2, aParser.getLastProfileNo());
		assertEquals(Arrays.asList(3), aParser.getScanNoErrorList());
		// For an empty scan, only the part of the name before "_Sample" is reported.
		assertEquals(Arrays.asList("liver"), aParser.getWiffErrorList());
		MSProfileModule aModule = (MSProfileModule) aFrame.getProfileManager().getProfileModule();
		assertEquals(aLastProfileNo + 2, aModule.lastProfileNo());
		// The name takes its retention time, 1.5, from the ticked row and not from the header's
		// 90; likewise "_1.55" below, not 93.
		assertEquals("Scan1_1.5", aModule.getProfileName(aLastProfileNo + 1));
		assertEquals(Arrays.asList(1011.5d, 1257.4d), aModule.getProfileInfo(aLastProfileNo + 1).get(0));
		assertEquals(Arrays.asList(120d, 900.5d), aModule.getProfileInfo(aLastProfileNo + 1).get(1));
		assertEquals("Scan2@1257.4216_2_1.55", aModule.getProfileName(aLastProfileNo + 2));
		assertEquals(Arrays.asList(204.09d, 366.14d), aModule.getProfileInfo(aLastProfileNo + 2).get(0));
		assertEquals(Arrays.asList(30d, 60d), aModule.getProfileInfo(aLastProfileNo + 2).get(1));
		// The parent is the file name without ".txt".
		assertEquals("liver_Sample1", aModule.getParentName(aLastProfileNo + 2));
	}

	@Test
	public void storesNothingFromAPeakLineWithoutItsIntensity() throws Exception {
		TopFrame aFrame = MainWindowFixture.topFrame();
		File aFile = itsFolder.newFile("cut_Sample1.txt");
		// Three numbers leave the last m/z without an intensity.
		Files.write(aFile.toPath(), ("Sample: 0 (Liver A);Period: 0;Cycle: 1;Retention Time: 90;Experiment: 0 (EMS);ScanNo: 1;MSLevel: 1\n"
				+ "1011.5 120 1257.4\n\n").getBytes("UTF-8"));
		int aLastProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
		SGProgressBarDlg aDlg = new SGProgressBarDlg(aFrame, "Load Wiff", "Loading");
		WiffMZIntensityParser aParser = new WiffMZIntensityParser(Arrays.asList("1_1_1_1.5_1_1_0.0_0"), null, aFrame, aDlg, 0);
		aParser.parse(aFile);
		aDlg.dispose();

		// Nothing is stored, so both numbers stay at the value read before parsing.
		assertEquals(aLastProfileNo, aParser.getLastProfileNo());
		assertEquals(aLastProfileNo, ManagerFactory.getProfileManager().lastProfileNo());
	}

	@Test
	public void reportsTheFileWhenAMalformedPeakLineStopsTheLoading() throws Exception {
		TopFrame aFrame = MainWindowFixture.topFrame();
		File aFile = itsFolder.newFile("spleen_Sample1.txt");
		String aHeader = "Sample: 0 (Spleen A);Period: 0;Cycle: 1;Retention Time: ";
		Files.write(aFile.toPath(), (aHeader + "90;Experiment: 0 (EMS);ScanNo: 1;MSLevel: 1\n1011.5 120\n\n"
				+ aHeader + "93;Experiment: 0 (EMS);ScanNo: 2;MSLevel: 1\n1257.4 n/a\n\n").getBytes("UTF-8"));
		SGProgressBarDlg aDlg = new SGProgressBarDlg(aFrame, "Load Wiff", "Loading");
		WiffMZIntensityParser aParser = new WiffMZIntensityParser(Arrays.asList("1_1_1_1.5_1_1_0.0_0", "1_1_1_1.55_1_2_0.0_0"), null, aFrame, aDlg, 0);
		aParser.parse(aFile);
		aDlg.dispose();

		// Here the whole file name "spleen_Sample1.txt" is reported, unlike the "liver" prefix
		// reported for an empty scan.
		assertEquals(Arrays.asList("spleen_Sample1.txt"), aParser.getWiffErrorList());
	}

	/** WiffSpectrumDialog's reading of the ticked scans: the last scan's peaks end the file, with no blank line after them. */
	@Test
	public void readsTheLastScanOfAFileThatEndsWithoutABlankLine() throws Exception {
		File aFile = itsFolder.newFile("kidney.txt");
		// The last peak line ends the file, with no newline or blank line after it.
		Files.write(aFile.toPath(), ("Sample: 0 (Kidney A);Period: 0;Cycle: 1;Retention Time: 90;Experiment: 0 (EPI);ScanNo: 1;MSLevel: 2\n"
				+ "300.1 50\n410.2 80").getBytes("UTF-8"));
		// the row ticked: sample_cycle_experiment_retention
		Map aScans = (Map) new WiffMZIntensityParser(Arrays.asList("1_1_1_1.5")).parse(aFile);

		// Under key "1", index 0 of the Vector is the m/z list, and both peaks are present,
		// including the one on the final line.
		assertEquals(Arrays.asList(300.1d, 410.2d), ((Vector) aScans.get("1")).get(0));
	}
}
