/*
 * Tests ThermoMZIntensityParser, which reads scan blocks from text and stores the peaks of ticked
 * scans as profiles in an MSProfileModule. The project database is created fresh in a temporary
 * folder by ProjectDatabaseFolder before each test and closed after it. Each test builds a
 * ScanData map for every scan, passes the ticked subset separately and checks which profiles were
 * stored. It also checks which scan numbers came back as errors. Both tests set the static
 * TopFrame.ProfileFileFilter before parsing and are skipped on a headless machine.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PCustomFileFilter;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The peaks of the scans ticked in a Thermo .raw file, read from the text its converter writes and stored in the
 * project as LoadThermoRAWScanDialog runs it. The progress dialog is made but never shown: needs a display (xvfb-run).
 */
public class ThermoMZIntensityParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Rebuilt in setUp, so each test starts from an empty database with no profiles.
	 */
	private ProjectDatabaseFolder itsProject;
	private MSProfileModule itsModule;

	@Before
	public void setUp() throws Exception {
		itsProject = new ProjectDatabaseFolder(itsFolder.newFolder("Thermo"), "Thermo");
		itsModule = new MSProfileModule();
	}

	@After
	public void tearDown() throws Exception {
		// JUnit runs this after each test, including one stopped by the headless assumption, so
		// the connection is closed and PApplication.VERSION put back.
		itsProject.close();
	}

	/**
	 * All scans share retention time 12.5 and charge 2. The MS1 scan gets precursor -1 because it
	 * has none.
	 */
	private static ScanData scan(int theScanNo, int theMSLevel, double thePrecursorMZ) {
		ScanData aScan = new ScanData();
		aScan.setScanNo(theScanNo);
		aScan.setMSLevel(theMSLevel);
		aScan.setPrecursorMZ(thePrecursorMZ);
		aScan.setRetentionTime(12.5);
		aScan.setDefaultChargeState(2);
		return aScan;
	}

	@Test
	public void storesThePeaksOfTheTickedScans() throws Exception {
		Assume.assumeFalse("the progress dialog needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
		File aFile = itsFolder.newFile("run.txt");
		// A block is a header line of semicolon-separated fields, then peak lines, ended by a
		// blank line. Scan 1 has peaks but is not ticked; scan 3 is ticked but has no peak lines.
		Files.write(aFile.toPath(), ("Scan:1;MSLevel:1;Retention Time:12.5\n1011.5 120 1\n1257.4 900.5 2\n\n"
				+ "Scan:2;MSLevel:2;Precursor Ion:1257.42;Retention Time:13\n204.09 30 1\n366.14 60 1\n\n"
				+ "Scan:3;MSLevel:2;Precursor Ion:1011.5;Retention Time:14\n\n").getBytes("UTF-8"));
		Map aScanDataMap = new LinkedHashMap();
		aScanDataMap.put(1, scan(1, 1, -1));
		aScanDataMap.put(2, scan(2, 2, 1257.42));
		aScanDataMap.put(3, scan(3, 2, 1011.5));
		// the filter of the file chooser the .raw file was picked with
		TopFrame.ProfileFileFilter = new PCustomFileFilter("raw", "Thermo RAW Files");
		SGProgressBarDlg aDlg = new SGProgressBarDlg((ProductTopFrame) null, "Load Thermo", "Loading");
		// Only scans 2 and 3 are ticked; "run" becomes the parent name of the stored profiles.
		List aErrorScans = new ThermoMZIntensityParser(Arrays.asList(aScanDataMap.get(2), aScanDataMap.get(3)),
				aScanDataMap, "run", aDlg, itsModule).parse(aFile);
		// the ticked scan without peaks is reported
		assertEquals(Arrays.asList(3), aErrorScans);
		// Only scan 2 is stored, as profile 1, because the fresh database held no profiles.
		assertEquals(1, itsModule.lastProfileNo());
		assertEquals(Arrays.asList(204.09d, 366.14d), itsModule.getProfileInfo(1).get(0));
		assertEquals(Arrays.asList(30d, 60d), itsModule.getProfileInfo(1).get(1));
		assertEquals("run", itsModule.getParentName(1));
		assertEquals("Scan2@1257.42", itsModule.getProfileName(1));
	}

	@Test
	public void storesNothingFromAPeakLineWithoutItsIntensity() throws Exception {
		Assume.assumeFalse("the progress dialog needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
		File aFile = itsFolder.newFile("cut.txt");
		// The test expects no profile at all from this block, so lastProfileNo stays 0 rather than
		// the first pair being kept.
		Files.write(aFile.toPath(), "Scan:2;MSLevel:2;Precursor Ion:1257.42;Retention Time:13\n204.09 30 366.14\n\n".getBytes("UTF-8"));
		Map aScanDataMap = new LinkedHashMap();
		aScanDataMap.put(2, scan(2, 2, 1257.42));
		TopFrame.ProfileFileFilter = new PCustomFileFilter("raw", "Thermo RAW Files");
		SGProgressBarDlg aDlg = new SGProgressBarDlg((ProductTopFrame) null, "Load Thermo", "Loading");
		new ThermoMZIntensityParser(Arrays.asList(aScanDataMap.get(2)), aScanDataMap, "cut", aDlg, itsModule).parse(aFile);

		assertEquals(0, itsModule.lastProfileNo());
	}
}
