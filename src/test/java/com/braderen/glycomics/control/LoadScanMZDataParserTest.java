/*
 * Drives LoadScanMZDataParser as the scan-loading dialog does. MZDataFileParser first reads the
 * file into a map of scans. The loader is then given the ticked scan numbers, that map, a parent
 * name and an MSProfileModule, and it decodes each spectrum's base64 m/z and intensity arrays into
 * one stored profile per scan. Each test sets the static file filter, brackets parse with opening
 * and closing the profile-details stream, and is skipped without a display because it builds a
 * progress dialog. A truncated file returns null in place of an error list and stores nothing.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.Utility;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The peaks of the scans ticked in an mzData file, decoded and stored in the project as LoadScanDialog runs
 * LoadScanMZDataParser. The progress dialog is made but never shown: needs a display (xvfb-run).
 */
public class LoadScanMZDataParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Opened in setUp and closed in tearDown, so it is closed even when a test fails.
	 */
	private ProjectDatabaseFolder itsProject;
	/**
	 * A fresh module per test, so lastProfileNo counts only the profiles that test stores,
	 * starting from 0.
	 */
	private MSProfileModule itsModule;

	@Before
	public void setUp() throws Exception {
		itsProject = new ProjectDatabaseFolder(itsFolder.newFolder("MzData"), "MzData");
		itsModule = new MSProfileModule();
	}

	@After
	public void tearDown() throws Exception {
		itsProject.close();
	}

	/**
	 * Packs floats 4 bytes each in the given byte order and base64-encodes them, as an mzData data
	 * element with precision 32 holds them; three floats give 12 bytes and 16 base64 characters.
	 */
	private static String floats(ByteOrder theOrder, float... theValues) {
		ByteBuffer aBuffer = ByteBuffer.allocate(theValues.length * 4).order(theOrder);
		for (float aValue : theValues) {
			aBuffer.putFloat(aValue);
		}
		return Base64.getEncoder().encodeToString(aBuffer.array());
	}

	/**
	 * Does the same for 64-bit doubles, always little-endian; three values give 24 bytes and 32
	 * base64 characters.
	 */
	private static String doubles(double... theValues) {
		ByteBuffer aBuffer = ByteBuffer.allocate(theValues.length * 8).order(ByteOrder.LITTLE_ENDIAN);
		for (double aValue : theValues) {
			aBuffer.putDouble(aValue);
		}
		return Base64.getEncoder().encodeToString(aBuffer.array());
	}

	/**
	 * Builds one mzData spectrum element. A null precursor leaves out the precursorList, giving an
	 * MS scan. The precision and endian strings go into both data elements, which each declare
	 * length 3, so callers pass three values per array.
	 */
	private static String spectrum(int theId, int theMSLevel, String thePrecursor, String theMbyZ, String theIntensity,
			String thePrecision, String theEndian) {
		return "<spectrum id=\"" + theId + "\"><spectrumDesc><spectrumSettings><spectrumInstrument msLevel=\"" + theMSLevel
				+ "\"/></spectrumSettings>"
				+ (thePrecursor == null ? "" : "<precursorList count=\"1\"><precursor msLevel=\"1\" spectrumRef=\"1\"><ionSelection>"
						+ "<cvParam cvLabel=\"psi\" accession=\"PSI:1\" name=\"MassToChargeRatio\" value=\"" + thePrecursor + "\"/>"
						+ "</ionSelection></precursor></precursorList>")
				+ "</spectrumDesc>"
				+ "<mzArrayBinary><data precision=\"" + thePrecision + "\" endian=\"" + theEndian + "\" length=\"3\">" + theMbyZ
				+ "</data></mzArrayBinary><intenArrayBinary><data precision=\"" + thePrecision + "\" endian=\"" + theEndian
				+ "\" length=\"3\">" + theIntensity + "</data></intenArrayBinary></spectrum>";
	}

	@Test
	public void storesTheDecodedPeaksOfTheTickedScansInMzOrder() throws Exception {
		Assume.assumeFalse("the progress dialog needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
		File aFile = itsFolder.newFile("small.mzData");
		// The first spectrum is 32-bit big-endian with its m/z out of order, and the second is
		// 64-bit little-endian, so both precisions and both byte orders are decoded.
		Files.write(aFile.toPath(), ("<?xml version=\"1.0\"?><mzData version=\"1.05\"><spectrumList count=\"2\">"
				+ spectrum(1, 1, null, floats(ByteOrder.BIG_ENDIAN, 1300.25f, 1011.5f, 1257.5f),
						floats(ByteOrder.BIG_ENDIAN, 3f, 120f, 900.5f), "32", "big")
				+ spectrum(2, 2, "1257.42", doubles(204.09, 366.14, 528.19), doubles(30, 60, 15), "64", "little")
				+ "</spectrumList></mzData>").getBytes("UTF-8"));
		// the file chooser's filter and the scans as the dialog lists them
		TopFrame.ProfileFileFilter = new PCustomFileFilter(new String[] {"mzData", "xml"}, "mzData");
		// The loader looks up the ticked scan numbers 1 and 2 in this map.
		Map aScanDataMap = (Map) new MZDataFileParser().parse(aFile);
		SGProgressBarDlg aDlg = new SGProgressBarDlg((ProductTopFrame) null, "Load mzData", "Loading");
		LoadScanMZDataParser aLoader = new LoadScanMZDataParser(aFile.getPath(), new ArrayList(Arrays.asList(1, 2)), aDlg,
				aScanDataMap, "small", itsModule, 0, null);
		// Each test opens the profile-details stream for the parent name before parse and closes
		// it after.
		Utility.openProfileDetailsStream("small", 2);
		List aErrorScans = aLoader.parse(false);
		Utility.closeProfileDetailsStream();

		assertTrue(aErrorScans.isEmpty());
		assertEquals(2, itsModule.lastProfileNo());
		// Scan 1's peaks are stored sorted by m/z, with each intensity moving with its m/z:
		// 1300.25, 1011.5, 1257.5 become 1011.5, 1257.5, 1300.25, so the intensity 3 ends up last.
		assertEquals(Arrays.asList(1011.5d, 1257.5d, 1300.25d), itsModule.getProfileInfo(1).get(0));
		assertEquals(Arrays.asList(120d, 900.5d, 3d), itsModule.getProfileInfo(1).get(1));
		// Scan 2 was already in m/z order and is stored unchanged.
		assertEquals(Arrays.asList(204.09d, 366.14d, 528.19d), itsModule.getProfileInfo(2).get(0));
		assertEquals(Arrays.asList(30d, 60d, 15d), itsModule.getProfileInfo(2).get(1));
		assertEquals("small", itsModule.getParentName(2));
	}

	@Test
	public void storesThePositivePolarityOfAScan() throws Exception {
		Assume.assumeFalse("the progress dialog needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
		File aFile = itsFolder.newFile("positive.mzData");
		Files.write(aFile.toPath(), ("<?xml version=\"1.0\"?><mzData version=\"1.05\"><spectrumList count=\"1\">"
				+ spectrum(1, 1, null, doubles(204.09, 366.14, 528.19), doubles(30, 60, 15), "64", "little").replace("msLevel=\"1\"/>",
						"msLevel=\"1\"><cvParam cvLabel=\"psi\" accession=\"PSI:1000037\" name=\"Polarity\" value=\"positive\"/></spectrumInstrument>")
				+ "</spectrumList></mzData>").getBytes("UTF-8"));
		TopFrame.ProfileFileFilter = new PCustomFileFilter(new String[] {"mzData", "xml"}, "mzData");
		LoadScanMZDataParser aLoader = new LoadScanMZDataParser(aFile.getPath(), new ArrayList(Arrays.asList(1)),
				new SGProgressBarDlg((ProductTopFrame) null, "Load mzData", "Loading"), (Map) new MZDataFileParser().parse(aFile),
				"positive", itsModule, 0, null);
		Utility.openProfileDetailsStream("positive", 2);
		aLoader.parse(false);
		Utility.closeProfileDetailsStream();
		// Positive polarity is stored as ion mode 1 in the profile's default parameters.
		assertEquals(1, itsModule.getDefaultParameters(1).getIonMode());
	}

	@Test
	public void refusesAMalformedFile() throws Exception {
		Assume.assumeFalse("the progress dialog needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
		File aFile = itsFolder.newFile("cut.mzData");
		// The document stops inside the first spectrum, so the XML cannot be parsed.
		Files.write(aFile.toPath(), ("<?xml version=\"1.0\"?><mzData version=\"1.05\"><spectrumList count=\"1\"><spectrum id=\"1\">")
				.getBytes("UTF-8"));
		TopFrame.ProfileFileFilter = new PCustomFileFilter(new String[] {"mzData", "xml"}, "mzData");
		// MZDataFileParser returns null for a cut file, so the map is built by hand with a blank
		// ScanData for scan 1.
		Map aScanDataMap = new HashMap();
		aScanDataMap.put(1, new ScanData());
		SGProgressBarDlg aDlg = new SGProgressBarDlg((ProductTopFrame) null, "Load mzData", "Loading");
		LoadScanMZDataParser aLoader = new LoadScanMZDataParser(aFile.getPath(), new ArrayList(Arrays.asList(1)), aDlg,
				aScanDataMap, "cut", itsModule, 0, null);
		Utility.openProfileDetailsStream("cut", 2);
		List aErrorScans = aLoader.parse(false);
		Utility.closeProfileDetailsStream();

		// On the parse failure the loader returns null, not a list of failed scans, and stores no
		// profile.
		assertNull(aErrorScans);
		assertEquals(0, itsModule.lastProfileNo());
	}
}
