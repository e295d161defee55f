/*
 * Checks that MZDataFileParser reads an mzData file into a map from spectrum id to ScanData. The
 * MS level comes from spectrumInstrument. For MS/MS spectra, the parent spectrum comes from
 * spectrumRef and the precursor m/z, charge states and intensity come from the cvParams under
 * ionSelection. A truncated document gives null.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braderen.glycomics.data.ScanData;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MZDataFileParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private File write(String theName, String theXml) throws Exception {
		File aFile = itsFolder.newFile(theName);
		Files.write(aFile.toPath(), theXml.getBytes("UTF-8"));
		return aFile;
	}

	/**
	 * Every cvParam built here has the same accession, PSI:1, so only the name and value
	 * attributes tell them apart.
	 */
	private static String cv(String theName, String theValue) {
		return "<cvParam cvLabel=\"psi\" accession=\"PSI:1\" name=\"" + theName + "\" value=\"" + theValue + "\"/>";
	}

	@Test
	public void readsTheScansAndPrecursorsOfAnMzDataFile() throws Exception {
		// Spectrum 1 has no precursorList, which is why its precursor m/z reads back as -1.
		File aFile = write("small.mzData", "<?xml version=\"1.0\"?><mzData version=\"1.05\">"
				+ "<description><dataProcessing><processingMethod>" + cv("Deisotoping", "true")
				+ "</processingMethod></dataProcessing></description>"
				+ "<spectrumList count=\"2\">"
				+ "<spectrum id=\"1\"><spectrumDesc><spectrumSettings>"
				+ "<acqSpecification spectrumType=\"discrete\" methodOfCombination=\"sum\" count=\"1\"/>"
				+ "<spectrumInstrument msLevel=\"1\"/></spectrumSettings></spectrumDesc></spectrum>"
				+ "<spectrum id=\"2\"><spectrumDesc><spectrumSettings><spectrumInstrument msLevel=\"2\"/></spectrumSettings>"
				+ "<precursorList count=\"1\"><precursor msLevel=\"1\" spectrumRef=\"1\"><ionSelection>"
				+ cv("MassToChargeRatio", "1257.42") + cv("ChargeState", "3") + cv("ChargeState", "2")
				+ cv("Intensity", "900.5")
				+ "</ionSelection></precursor></precursorList></spectrumDesc></spectrum>"
				+ "</spectrumList></mzData>");
		MZDataFileParser aParser = new MZDataFileParser();
		Map aScans = (Map) aParser.parse(aFile);
		assertEquals(2, aScans.size());
		ScanData aMS = (ScanData) aScans.get(1);
		assertEquals(1, aMS.getMSLevel());
		assertEquals(-1.0, aMS.getPrecursorMZ(), 1e-9);
		// Spectrum 1's acqSpecification, with spectrumType discrete, reads back as spectrum type
		// 2.
		assertEquals(2, aMS.getSpectrumType());
		ScanData aMSMS = (ScanData) aScans.get(2);
		assertEquals(2, aMSMS.getMSLevel());
		// The parent spectrum id comes from the precursor's spectrumRef attribute.
		assertEquals(1, aMSMS.getParentSpecID());
		assertEquals(1257.42, aMSMS.getPrecursorMZ(), 1e-9);
		assertEquals(900.5, aMSMS.getPrecursorIntensity(), 1e-9);
		// The lowest of the charge states given is the default.
		assertEquals(2, aMSMS.getDefaultChargeState());
		assertEquals(1, aParser.getPrecursorIon());
	}

	@Test
	public void refusesAMalformedFile() throws Exception {
		File aFile = write("cut.mzData", "<?xml version=\"1.0\"?><mzData><spectrumList count=\"1\"><spectrum id=\"1\">");
		// The document ends inside the first spectrum, so parse returns null rather than a partial
		// map.
		assertNull(new MZDataFileParser().parse(aFile));
	}
}
