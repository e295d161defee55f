/*
 * Runs LoadScanMZXMLParser on an mzXML file that each test writes, using the scan map from
 * MZXMLFileParser and the profile module of the shared main window from MainWindowFixture. The
 * module may already hold profiles, so each test takes lastProfileNo before parse and counts new
 * profiles from it. Peaks are 32-bit floats in network order, stored as m/z and intensity lists. A
 * scan with no peaks comes back in the error list. A file cut off midway still stores the scan
 * read before the cut but returns null. Each test brackets parse with the profile-details stream
 * and disposes the dialog afterwards.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The peaks of the scans ticked in LoadScanDialog for an mzXML file, decoded and stored in the project the start opened,
 * as the dialog runs LoadScanMZXMLParser (its progress dialog's parent is the main window, which the parser reads).
 * Opens the main window: run under xvfb-run (skipped when headless).
 */
public class LoadScanMZXMLParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/** m/z-intensity pairs as 32-bit floats in network order, base64. */
	private static String peaks(float... theValues) {
		// ByteBuffer defaults to big-endian, the network order the peaks elements declare; values
		// alternate m/z and intensity, so four floats make two peaks.
		ByteBuffer aBuffer = ByteBuffer.allocate(theValues.length * 4);
		for (float aValue : theValues) {
			aBuffer.putFloat(aValue);
		}
		return Base64.getEncoder().encodeToString(aBuffer.array());
	}

	@Test
	public void storesTheDecodedPeaksOfTheTickedScansAndReportsTheEmptyOne() throws Exception {
		// This main window is shared with other tests, so its module may already hold profiles.
		TopFrame aFrame = MainWindowFixture.topFrame();
		File aFile = itsFolder.newFile("small.mzXML");
		Files.write(aFile.toPath(), ("<?xml version=\"1.0\"?><mzXML><msRun scanCount=\"3\">"
				+ "<scan num=\"1\" msLevel=\"1\" peaksCount=\"2\" polarity=\"+\" retentionTime=\"PT12.5S\">"
				+ "<peaks precision=\"32\" byteOrder=\"network\">" + peaks(1011.5f, 120f, 1257.25f, 900.5f) + "</peaks></scan>"
				+ "<scan num=\"2\" msLevel=\"2\" peaksCount=\"2\" polarity=\"+\" retentionTime=\"PT13.0S\">"
				+ "<precursorMz precursorIntensity=\"900.5\" precursorCharge=\"2\">1257.25</precursorMz>"
				+ "<peaks precision=\"32\" byteOrder=\"network\">" + peaks(204.125f, 30f, 366.25f, 60f) + "</peaks></scan>"
				+ "<scan num=\"3\" msLevel=\"2\" peaksCount=\"0\" polarity=\"+\" retentionTime=\"PT14.0S\">"
				+ "<precursorMz precursorCharge=\"1\">1011.5</precursorMz><peaks precision=\"32\" byteOrder=\"network\"></peaks></scan>"
				+ "</msRun></mzXML>").getBytes("UTF-8"));
		// the file chooser's filter and the scans as the dialog lists them
		TopFrame.ProfileFileFilter = new PCustomFileFilter("mzXML", "mzXML");
		Map aScanDataMap = (Map) new MZXMLFileParser().parse(aFile);
		MSProfileModule aModule = (MSProfileModule) aFrame.getProfileManager().getProfileModule();
		int aLastProfileNo = aModule.lastProfileNo();
		SGProgressBarDlg aDlg = new SGProgressBarDlg(aFrame, "Load mzXML", "Loading");
		LoadScanMZXMLParser aParser = new LoadScanMZXMLParser(aFile.getPath(), new ArrayList(Arrays.asList(1, 2, 3)), aDlg,
				aScanDataMap, "small", aModule, 0, null);
		Utility.openProfileDetailsStream("small", 2);
		List aErrorScans = aParser.parse(true);
		Utility.closeProfileDetailsStream();
		// The dialog is built on the shared main window, so it is disposed here rather than left
		// open for later tests.
		aDlg.dispose();

		// Only scan 3, which has peaksCount 0 and an empty peaks element, is reported; scans 1 and
		// 2 are stored as the next two profile numbers.
		assertEquals(Arrays.asList(3), aErrorScans);
		assertEquals(Arrays.asList(aLastProfileNo + 1), aParser.getSuccessfullyAddedProfileNoList());
		assertEquals(aLastProfileNo + 2, aModule.lastProfileNo());
		assertEquals(Arrays.asList(1011.5d, 1257.25d), aModule.getProfileInfo(aLastProfileNo + 1).get(0));
		assertEquals(Arrays.asList(120d, 900.5d), aModule.getProfileInfo(aLastProfileNo + 1).get(1));
		assertEquals(Arrays.asList(204.125d, 366.25d), aModule.getProfileInfo(aLastProfileNo + 2).get(0));
		assertEquals(Arrays.asList(30d, 60d), aModule.getProfileInfo(aLastProfileNo + 2).get(1));
		assertEquals("Scan2@1257.25_2", aModule.getProfileName(aLastProfileNo + 2));
		assertEquals("small", aModule.getParentName(aLastProfileNo + 2));
	}

	@Test
	public void refusesAMalformedFile() throws Exception {
		TopFrame aFrame = MainWindowFixture.topFrame();
		File aFile = itsFolder.newFile("cut.mzXML");
		// The file stops after scan 1's peaks element, with no closing scan, msRun or mzXML tags;
		// scan 2 is ticked but never appears.
		Files.write(aFile.toPath(), ("<?xml version=\"1.0\"?><mzXML><msRun scanCount=\"1\">"
				+ "<scan num=\"1\" msLevel=\"1\" peaksCount=\"2\"><peaks precision=\"32\">" + peaks(1011.5f, 120f) + "</peaks>").getBytes("UTF-8"));
		TopFrame.ProfileFileFilter = new PCustomFileFilter("mzXML", "mzXML");
		// MZXMLFileParser returns null for a cut file, so the map is built by hand with a blank
		// ScanData for scan 1.
		Map aScanDataMap = new HashMap();
		aScanDataMap.put(1, new ScanData());
		MSProfileModule aModule = (MSProfileModule) aFrame.getProfileManager().getProfileModule();
		int aLastProfileNo = aModule.lastProfileNo();
		SGProgressBarDlg aDlg = new SGProgressBarDlg(aFrame, "Load mzXML", "Loading");
		LoadScanMZXMLParser aParser = new LoadScanMZXMLParser(aFile.getPath(), new ArrayList(Arrays.asList(1, 2)), aDlg,
				aScanDataMap, "cut", aModule, 0, null);
		Utility.openProfileDetailsStream("cut", 2);
		List aErrorScans = aParser.parse(true);
		Utility.closeProfileDetailsStream();
		aDlg.dispose();

		// the scan read before the cut is stored; the broken document gives no scan list
		assertNull(aErrorScans);
		assertEquals(aLastProfileNo + 1, aModule.lastProfileNo());
	}
}
