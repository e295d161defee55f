/*
 * Tests AgilentCEFFileParser on CEF text written into a temporary folder. The text holds one
 * compound with an MS scan and an MS/MS scan, once as it is and once behind an XML declaration.
 * parse takes the file and a list of scan numbers. It returns a map keyed by the file name without
 * ".cef", and each value is a Vector of per-scan Vectors whose positions the first test checks.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AgilentCEFFileParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Writes the text as UTF-8 under the given name in the rule's folder; newFile fails on a name
	 * already used, so each test writes each name once.
	 */
	private File write(String theName, String theText) throws Exception {
		File aFile = itsFolder.newFile(theName);
		Files.write(aFile.toPath(), theText.getBytes("UTF-8"));
		return aFile;
	}

	/** A compound with an MS scan and an MS/MS scan whose precursor is 1257.42, charge 2. */
	private static final String CEF = "<CEF version=\"1.0.0.0\">\n<CompoundList>\n<Compound algo=\"FindByFormula\">\n"
			+ "<Location m=\"2512.83\" rt=\"12.5\" a=\"900\" />\n"
			+ "<Spectrum type=\"MFE\" cpdAlgo=\"FindByFormula\">\n"
			+ "<MSDetails scanType=\"Scan\" is=\"Esi\" p=\"+\" />\n"
			+ "<RTRanges>\n<RTRange min=\"12.1\" max=\"12.9\" />\n</RTRanges>\n"
			+ "<MSPeaks>\n<p x=\"1257.42\" y=\"900.5\" z=\"2\" s=\"M+H\" />\n</MSPeaks>\n"
			+ "</Spectrum>\n"
			+ "<Spectrum type=\"TOF-MS2\" cpdAlgo=\"FindByFormula\">\n"
			+ "<MSDetails scanType=\"ProductIon\" is=\"Esi\" p=\"+\" />\n"
			+ "<MzOfInterest z=\"2\">\n<mz>1257.42</mz>\n</MzOfInterest>\n"
			+ "<MSPeaks>\n<p x=\"300.1\" y=\"50\" />\n</MSPeaks>\n"
			+ "</Spectrum>\n</Compound>\n</CompoundList>\n</CEF>\n";

	@Test
	public void readsTheScansAndPrecursorsOfACefFile() throws Exception {
		// The second argument lists scan 2, the MS/MS scan; the result key "run1" is the file name
		// with ".cef" dropped.
		Map aResult = new AgilentCEFFileParser().parse(write("run1.cef", CEF), Arrays.asList(2));
		Vector aScans = (Vector) aResult.get("run1");
		assertEquals(2, aScans.size());
		Vector aMS = (Vector) aScans.get(0);
		// In the MS scan, positions 0 and 1 both hold its number "1". Position 2, the precursor,
		// is empty, as the scan has no MzOfInterest. Positions 5 and 6 take the RTRange min and
		// max, and position 7 the Location rt.
		assertEquals("1", aMS.get(0));
		assertEquals("1", aMS.get(1));
		assertEquals("", aMS.get(2));
		assertEquals("12.1", aMS.get(5));
		assertEquals("12.9", aMS.get(6));
		assertEquals("12.5", aMS.get(7));
		assertEquals(false, aMS.get(9));
		Vector aMSMS = (Vector) aScans.get(1);
		// In the MS/MS scan, positions 2 and 3 come from MzOfInterest: its mz text "1257.42" and
		// its z "2".
		assertEquals("2", aMSMS.get(0));
		assertEquals("2", aMSMS.get(1));
		assertEquals("1257.42", aMSMS.get(2));
		assertEquals("2", aMSMS.get(3));
		// the scan already loaded is marked
		assertEquals(true, aMSMS.get(9));
	}

	@Test
	public void refusesAFileThatDoesNotStartWithTheCefTag() throws Exception {
		// The XML declaration in front means the file no longer starts with the CEF tag, and parse
		// returns null instead of a map.
		assertNull(new AgilentCEFFileParser().parse(write("other.cef", "<?xml version=\"1.0\"?>\n" + CEF),
				Arrays.asList()));
	}
}
