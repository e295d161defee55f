package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.Utility;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;


import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LCSFileParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// as the program does when it opens a project: the profile details go under its folder
		Utility.setProfileDetailsParentFolderPath(itsFolder.newFolder("project").getPath() + File.separator);
	}

	private File write(String theText) throws Exception {
		File aFile = itsFolder.newFile("run.lcs");
		Files.write(aFile.toPath(), theText.getBytes("UTF-8"));
		return aFile;
	}

	/** Two precursors (format 0) and the product ions of the first (format 1). */
	private static final String LCS = "#SPECTRA\n#FORMATS NUMBER = 2;\n"
			+ "INDEX MASS INTENSITY AVERAGECHARGE RT\n"
			+ "MASS INTENSITY AVERAGECHARGE\n"
			+ "#SPECTRUM [FORMAT=0 NUMBER=2 INDEX=-1]\n"
			+ "1 1257.42 900.5 2.7 12.5\n"
			+ "2 1011.5 120 1 13.0\n"
			+ "\n"
			+ "#SPECTRUM [FORMAT=1 NUMBER=1 INDEX=1]\n"
			+ "300.1 50 1\n410.2 80 2\n";

	@Test
	public void readsTheColumnsAndThePrecursorsOfAnLcsFile() throws Exception {
		// Result layout: 0 precursor columns, 1 product-ion columns, 2 the scans keyed by their
		// INDEX value as an Integer.
		List aResult = (List) new LCSFileParser().parse(write(LCS));
		assertEquals(Arrays.asList("INDEX", "MASS", "INTENSITY", "AVERAGECHARGE", "RT"), aResult.get(0));
		assertEquals(Arrays.asList("MASS", "INTENSITY", "AVERAGECHARGE"), aResult.get(1));
		Map aScans = (Map) aResult.get(2);
		// The product-ion rows of format 1 are not scans.
		assertEquals(2, aScans.size());
		ScanData aFirst = (ScanData) aScans.get(1);
		assertEquals(1, aFirst.getScanNo());
		assertEquals(1, aFirst.getIndexNo());
		assertEquals(1257.42, aFirst.getPrecursorMZ(), 1e-9);
		assertEquals(900.5, aFirst.getPrecursorIntensity(), 1e-9);
		assertEquals(12.5, aFirst.getRetentionTime(), 1e-9);
		// a precursor with product ions: MS/MS
		assertEquals(2, aFirst.getMSLevel());
		// AVERAGECHARGE 2.7 gives charge 2, so it is cut toward zero, not rounded.
		assertEquals(2, ((Integer) aFirst.getChargeStateList().get(0)).intValue());
		// Unless the setting asks for the file's charge state, 1 is the default.
		assertEquals(1, aFirst.getDefaultChargeState());
		assertEquals(2, ((ScanData) aScans.get(2)).getIndexNo());
	}

	@Test(expected = IndexOutOfBoundsException.class)
	public void refusesAPrecursorRowWithMoreValuesThanColumns() throws Exception {
		// Two column names against three values on a precursor row throws. No #FORMATS block is
		// needed to reach that check.
		new LCSFileParser().parse(write("INDEX MASS\n#SPECTRUM [FORMAT=0 NUMBER=1 INDEX=-1]\n1 1257.42 900.5\n"));
	}

	/**
	 * The product ions of a ticked precursor stored in the project as LoadLCSProfilesDialog runs the second pass.
	 * The progress dialog is made but never shown: needs a display (xvfb-run).
	 */
	@Test
	public void storesTheProductIonsOfTheTickedPrecursor() throws Exception {
		// The test is skipped rather than failed when headless, so plain builds still pass.
		Assume.assumeFalse("the progress dialog needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
		// The project database lives in its own folder; the finally block closes it so later tests
		// see the previous state.
		ProjectDatabaseFolder aProject = new ProjectDatabaseFolder(itsFolder.newFolder("Lcs"), "Lcs");
		try {
			MSProfileModule aModule = new MSProfileModule();
			File aFile = write(LCS);
			LCSFileParser aFirstPass = new LCSFileParser();
			List aResult = (List) aFirstPass.parse(aFile);
			// the file chooser's filter
			TopFrame.ProfileFileFilter = new PCustomFileFilter("lcs", MenuBundle.getValue("LCS_FILES"));
			SGProgressBarDlg aDlg = new SGProgressBarDlg((ProductTopFrame) null, "Load LCS", "Loading");
			// The second pass gets only index 1 ticked and reuses the scan map of the first pass.
			// The profiles are stored under the parent name "run".
			LCSFileParser aLoader = new LCSFileParser(aFile.getPath(), new ArrayList(Arrays.asList(1)), aDlg,
					(Map) aResult.get(2), "run", aModule, 0);
			// The column formats from the first pass must be set before parse; this constructor
			// does not read them.
			aLoader.setFormatPrecursorIonInfo((List) aResult.get(0));
			aLoader.setFormatProductIonInfo((List) aResult.get(1));
			// An empty list means nothing failed. The one ticked index gives one profile, holding
			// masses and intensities in row order; the charge column is not stored.
			assertEquals(0, aLoader.parse().size());
			assertEquals(1, aModule.lastProfileNo());
			assertEquals(Arrays.asList(300.1d, 410.2d), aModule.getProfileInfo(1).get(0));
			assertEquals(Arrays.asList(50d, 80d), aModule.getProfileInfo(1).get(1));
			assertEquals("run", aModule.getParentName(1));
		} finally {
			aProject.close();
		}
	}
}
