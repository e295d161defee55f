/*
 * Checks how LcdMZIntensityParser stores the peaks of ticked scans as profiles over a fresh
 * project database, and how it reports the scans and files it could not use. setUp skips the test
 * when there is no display, opens the project folder, makes a ProfileManager rooted at the
 * temporary folder and registers it in ManagerFactory, so the profiles the parser stores are read
 * back through that same manager; tearDown closes the project. Each test writes a converter-style
 * text file, builds a progress dialog and a parser from ticked-row keys, calls parse, then checks
 * the profile count, the error lists and the stored peaks and names.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.manager.ManagerFactory;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;


import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The peaks of the scans ticked in LoadLcdScanDialog, read from the text the .lcd converter writes for one segment and
 * event (<file>_Seg<n>_Evt<m>.txt) and stored in the project. The parser reads no main window, only the profile manager
 * the main window registers in ManagerFactory: registered here the same way, over a project database the program makes.
 * The progress dialog is made but never shown: needs a display (xvfb-run).
 */
public class LcdMZIntensityParserTest {

	/**
	 * Holds the project folder and the scan text files; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Stays null when the headless assumption skips setUp, because JUnit still runs tearDown in
	 * that case.
	 */
	private ProjectDatabaseFolder itsProject;
	private ProfileManager itsManager;

	@Before
	public void setUp() throws Exception {
		// Skipping here, before anything is opened, is what can leave itsProject null for
		// tearDown's check.
		Assume.assumeFalse("the progress dialog needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
		itsProject = new ProjectDatabaseFolder(itsFolder.newFolder("Lcd"), "Lcd");
		itsManager = new ProfileManager(null, itsFolder.getRoot().getPath(), false);
		// This must happen before parse, because the assertions read the stored profiles back
		// through itsManager.
		ManagerFactory.setProfileManager(itsManager);
	}

	@After
	public void tearDown() throws Exception {
		if (itsProject != null)
			itsProject.close();
	}

	@Test
	public void storesThePeaksOfTheTickedScansAndReportsTheEmptyOne() throws Exception {
		File aFile = itsFolder.newFile("run_Seg1_Evt1.txt");
		// Three scans, each a header line, then peak lines, then a blank line: an MS scan with one
		// peak per line, an MS/MS scan with both peaks on one line read as m/z-intensity pairs,
		// and a scan with no peaks.
		Files.write(aFile.toPath(), ("Segment: 1;Event: 1;Retention Time: 1.5;ScanNo: 10;NewScanNo: 1;MSLevel: 1;Precursor Ion: 0;Charge State: 0;Centroid: true;Polarity: Positive;Inst: IT-TOF;ScanType: MS\n"
				+ "1011.5 120\n1257.4 900.5\n\n"
				+ "Segment: 1;Event: 1;Retention Time: 1.55;ScanNo: 11;NewScanNo: 2;MSLevel: 2;Precursor Ion: 1257.4216;Precursor Intensity: 900.5;Charge State: 2;Centroid: true;Polarity: Positive;Inst: IT-TOF;ScanType: MSMS\n"
				+ "204.09 30 366.14 60\n\n"
				+ "Segment: 1;Event: 1;Retention Time: 1.6;ScanNo: 12;NewScanNo: 3;MSLevel: 2;Precursor Ion: 1011.5;Charge State: 1;Centroid: true;Polarity: Positive;Inst: IT-TOF;ScanType: MSMS\n"
				+ "\n").getBytes("UTF-8"));
		SGProgressBarDlg aDlg = new SGProgressBarDlg((ProductTopFrame) null, "Load Lcd", "Loading");
		// the rows ticked in the dialog: segment_event_retention_MSLevel_scan_newEvent_newScan_precursor_charge
		LcdMZIntensityParser aParser = new LcdMZIntensityParser(Arrays.asList("1_1_1.5_1_10_1_1_0.0_0", "1_1_1.55_2_11_1_2_1257.4216_2",
				"1_1_1.6_2_12_1_3_1011.5_1"), null, null, aDlg, 0, 0, 3);
		aParser.parse(aFile);

		// The empty scan stores nothing. Its NewScanNo 3 goes to the scan error list, and the file
		// name up to "_Seg", "run", goes to the file error list.
		assertEquals(2, aParser.getLastProfileNo());
		assertEquals(Arrays.asList(3), aParser.getScanNoErrorList());
		assertEquals(Arrays.asList("run"), aParser.getLcdErrorList());
		MSProfileModule aModule = (MSProfileModule) itsManager.getProfileModule();
		assertEquals(2, aModule.lastProfileNo());
		// Index 0 of a profile's info is its m/z list and index 1 is its intensity list.
		assertEquals(Arrays.asList(1011.5d, 1257.4d), aModule.getProfileInfo(1).get(0));
		assertEquals(Arrays.asList(120d, 900.5d), aModule.getProfileInfo(1).get(1));
		assertEquals(Arrays.asList(204.09d, 366.14d), aModule.getProfileInfo(2).get(0));
		assertEquals(Arrays.asList(30d, 60d), aModule.getProfileInfo(2).get(1));
		assertEquals("Scan1_1.5", aModule.getProfileName(1));
		// An MS/MS name adds the precursor and charge of the ticked row: "Scan" + 2 +
		// "@1257.4216_2" + "_1.55".
		assertEquals("Scan2@1257.4216_2_1.55", aModule.getProfileName(2));
		// The parent is the file name without ".txt".
		assertEquals("run_Seg1_Evt1", aModule.getParentName(2));
	}

	@Test
	public void storesNothingFromAPeakLineWithoutItsIntensity() throws Exception {
		File aFile = itsFolder.newFile("cut_Seg1_Evt1.txt");
		// Three numbers leave the last m/z without an intensity, and the whole line is dropped,
		// not just its last value.
		Files.write(aFile.toPath(), ("Segment: 1;Event: 1;Retention Time: 1.5;NewScanNo: 1;MSLevel: 1\n"
				+ "1011.5 120 1257.4\n\n").getBytes("UTF-8"));
		SGProgressBarDlg aDlg = new SGProgressBarDlg((ProductTopFrame) null, "Load Lcd", "Loading");
		LcdMZIntensityParser aParser = new LcdMZIntensityParser(Arrays.asList("1_1_1.5_1_10_1_1_0.0_0"), null, null, aDlg, 0, 0, 1);
		aParser.parse(aFile);

		assertEquals(0, aParser.getLastProfileNo());
		assertEquals(0, itsManager.lastProfileNo());
	}

	@Test
	public void reportsTheFileWhenAMalformedPeakLineStopsTheLoading() throws Exception {
		File aFile = itsFolder.newFile("spleen_Seg1_Evt1.txt");
		// The second scan's intensity "n/a" is not a number.
		Files.write(aFile.toPath(), ("Segment: 1;Event: 1;Retention Time: 1.5;NewScanNo: 1;MSLevel: 1\n1011.5 120\n\n"
				+ "Segment: 1;Event: 1;Retention Time: 1.55;NewScanNo: 2;MSLevel: 1\n1257.4 n/a\n\n").getBytes("UTF-8"));
		SGProgressBarDlg aDlg = new SGProgressBarDlg((ProductTopFrame) null, "Load Lcd", "Loading");
		LcdMZIntensityParser aParser = new LcdMZIntensityParser(Arrays.asList("1_1_1.5_1_10_1_1_0.0_0", "1_1_1.55_1_11_1_2_0.0_0"), null, null, aDlg, 0, 0, 2);
		aParser.parse(aFile);

		// The first scan is stored before the second one fails, so one profile remains and the
		// file prefix "spleen" is reported.
		assertEquals(1, aParser.getLastProfileNo());
		assertEquals(Arrays.asList("spleen"), aParser.getLcdErrorList());
	}
}
