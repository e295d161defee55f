/*
 * Checks that MZXMLFileParser reads an mzXML file into a map from scan num to ScanData. It takes
 * the MS level, the retention time from the PT…S duration, and the precursor m/z, intensity and
 * charge from precursorMz. It also counts the scans and records an error flag. A cut-off document
 * gives null and sets the flag.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.ScanData;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MZXMLFileParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private File write(String theName, String theXml) throws Exception {
		File aFile = itsFolder.newFile(theName);
		Files.write(aFile.toPath(), theXml.getBytes("UTF-8"));
		return aFile;
	}

	@Test
	public void readsTheScansAndPrecursorsOfAnMzXMLFile() throws Exception {
		File aFile = write("small.mzXML", "<?xml version=\"1.0\"?><mzXML><msRun scanCount=\"2\">"
				+ "<scan num=\"1\" msLevel=\"1\" retentionTime=\"PT12.5S\" filterLine=\"FTMS + c ESI Full ms\">"
				+ "<peaks precision=\"32\" byteOrder=\"network\">QAAAAA==</peaks></scan>"
				+ "<scan num=\"2\" msLevel=\"2\" retentionTime=\"PT13.0S\">"
				+ "<precursorMz precursorIntensity=\"900.5\" precursorCharge=\"2\">1257.42</precursorMz>"
				+ "<peaks precision=\"32\" byteOrder=\"network\">QAAAAA==</peaks></scan></msRun></mzXML>");
		MZXMLFileParser aParser = new MZXMLFileParser();
		Map aScans = (Map) aParser.parse(aFile);
		// Both the scanCount attribute and the number of scan elements are 2 here.
		assertEquals(2, aParser.getTotalScanCount());
		assertEquals(2, aScans.size());
		ScanData aMS = (ScanData) aScans.get(1);
		assertEquals(1, aMS.getMSLevel());
		// PT12.5S reads back as a retention time of 12.5, the seconds of the duration.
		assertEquals(12.5, aMS.getRetentionTime(), 1e-9);
		// An MS scan without precursorMz reads back -1 as its precursor m/z.
		assertEquals(-1.0, aMS.getPrecursorMZ(), 1e-9);
		assertEquals(2, aMS.getSpectrumType());
		ScanData aMSMS = (ScanData) aScans.get(2);
		assertEquals(1257.42, aMSMS.getPrecursorMZ(), 1e-9);
		assertEquals(900.5, aMSMS.getPrecursorIntensity(), 1e-9);
		assertEquals(2, aMSMS.getDefaultChargeState());
		// The MS/MS scan hangs under the last MS scan read before it.
		assertEquals(1, aMSMS.getParentSpecID());
		assertTrue(!aParser.isError());
	}

	@Test
	public void readsThePrecursorIntensityByItsName() throws Exception {
		File aFile = write("msconvert.mzXML", "<?xml version=\"1.0\"?><mzXML><msRun scanCount=\"2\">"
				+ "<scan num=\"1\" msLevel=\"1\"><peaks precision=\"32\" byteOrder=\"network\">QAAAAA==</peaks></scan>"
				+ "<scan num=\"2\" msLevel=\"2\"><precursorMz precursorScanNum=\"1\" precursorIntensity=\"900.5\">1257.42</precursorMz>"
				+ "<peaks precision=\"32\" byteOrder=\"network\">QAAAAA==</peaks></scan></msRun></mzXML>");
		// This precursorMz has precursorScanNum and no precursorCharge, and the intensity is still
		// read from the precursorIntensity attribute.
		assertEquals(900.5, ((ScanData) ((Map) new MZXMLFileParser().parse(aFile)).get(2)).getPrecursorIntensity(), 1e-9);
	}

	@Test
	public void refusesAMalformedFile() throws Exception {
		File aFile = write("cut.mzXML", "<?xml version=\"1.0\"?><mzXML><msRun scanCount=\"1\"><scan num=\"1\" msLevel=\"1\">");
		MZXMLFileParser aParser = new MZXMLFileParser();
		assertNull(aParser.parse(aFile));
		// After parse returns null, isError reports true.
		assertTrue(aParser.isError());
	}
}
