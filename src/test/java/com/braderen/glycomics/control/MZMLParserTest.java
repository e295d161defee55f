/*
 * Checks that MZMLParser reads an mzML file into a map keyed by the scan number in each spectrum
 * id. The MS level, scan start time, base peak intensity and total ion current come from cvParams.
 * For MS/MS scans, the selected ion m/z and charge state come from cvParams as well. writeMzML
 * builds the same two spectra either whole or cut off inside the second one. With the cut, the
 * parser still returns the scan that closed before it rather than null.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.ScanData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.zip.Deflater;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MZMLParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * A null value leaves out the value attribute, as for flag terms such as positive scan or no
	 * compression.
	 */
	private static String cv(String theAccession, String theName, String theValue) {
		return "<cvParam cvRef=\"MS\" accession=\"" + theAccession + "\" name=\"" + theName + "\""
				+ (theValue == null ? "" : " value=\"" + theValue + "\"") + "/>";
	}

	/**
	 * Packs 64-bit little-endian doubles and base64-encodes them for an uncompressed binary array;
	 * three values make 24 bytes.
	 */
	private static String doubles(double... theValues) {
		ByteBuffer aBuffer = ByteBuffer.allocate(theValues.length * 8).order(ByteOrder.LITTLE_ENDIAN);
		for (double aValue : theValues) {
			aBuffer.putDouble(aValue);
		}
		return Base64.getEncoder().encodeToString(aBuffer.array());
	}

	/**
	 * Packs 32-bit little-endian floats, deflates them with a default zlib Deflater and
	 * base64-encodes the result, matching the zlib compression term on the intensity array.
	 */
	private static String zlibFloats(float... theValues) {
		ByteBuffer aBuffer = ByteBuffer.allocate(theValues.length * 4).order(ByteOrder.LITTLE_ENDIAN);
		for (float aValue : theValues) {
			aBuffer.putFloat(aValue);
		}
		Deflater aDeflater = new Deflater();
		aDeflater.setInput(aBuffer.array());
		aDeflater.finish();
		ByteArrayOutputStream aOut = new ByteArrayOutputStream();
		byte[] aChunk = new byte[256];
		// Each deflate call fills at most 256 bytes and returns how many it wrote, and the loop
		// runs until the stream is finished, so output longer than one chunk is kept whole.
		while (!aDeflater.finished()) {
			aOut.write(aChunk, 0, aDeflater.deflate(aChunk));
		}
		return Base64.getEncoder().encodeToString(aOut.toByteArray());
	}

	/** An MS scan (scan=1) and an MS/MS scan (scan=2) whose precursor is 1257.42, charge 2. */
	private File writeMzML(boolean theIsToCutIt) throws Exception {
		// The map key comes from the scan=N part of each spectrum id, not from the index
		// attribute: index 0 is read as scan 1.
		String aXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<mzML xmlns=\"http://psi.hupo.org/ms/mzml\" version=\"1.1.0\">"
				+ "<referenceableParamGroupList count=\"1\"><referenceableParamGroup id=\"pos\">"
				+ cv("MS:1000130", "positive scan", null) + "</referenceableParamGroup></referenceableParamGroupList>"
				+ "<run id=\"r1\"><spectrumList count=\"2\">"
				+ "<spectrum index=\"0\" id=\"controllerType=0 controllerNumber=1 scan=1\" defaultArrayLength=\"3\">"
				+ cv("MS:1000511", "ms level", "1") + "<referenceableParamGroupRef ref=\"pos\"/>"
				+ cv("MS:1000505", "base peak intensity", "900.5") + cv("MS:1000285", "total ion current", "1500")
				+ "<scanList count=\"1\"><scan>" + cv("MS:1000016", "scan start time", "12.5") + "</scan></scanList>"
				+ "<binaryDataArrayList count=\"2\">"
				+ "<binaryDataArray encodedLength=\"0\">" + cv("MS:1000523", "64-bit float", null)
				+ cv("MS:1000576", "no compression", null) + cv("MS:1000514", "m/z array", null)
				+ "<binary>" + doubles(1011.5, 1257.4, 1300.25) + "</binary></binaryDataArray>"
				+ "<binaryDataArray encodedLength=\"0\">" + cv("MS:1000521", "32-bit float", null)
				+ cv("MS:1000574", "zlib compression", null) + cv("MS:1000515", "intensity array", null)
				+ "<binary>" + zlibFloats(120f, 900.5f, 3f) + "</binary></binaryDataArray>"
				+ "</binaryDataArrayList></spectrum>"
				+ "<spectrum index=\"1\" id=\"controllerType=0 controllerNumber=1 scan=2\" defaultArrayLength=\"0\">"
				+ cv("MS:1000511", "ms level", "2")
				+ "<scanList count=\"1\"><scan>" + cv("MS:1000016", "scan start time", "13.0") + "</scan></scanList>"
				+ "<precursorList count=\"1\"><precursor><selectedIonList count=\"1\"><selectedIon>"
				+ cv("MS:1000744", "selected ion m/z", "1257.42") + cv("MS:1000041", "charge state", "2")
				+ "</selectedIon></selectedIonList></precursor></precursorList>";
		// The cut variant stops at an open binaryDataArrayList inside spectrum 2, leaving the
		// spectrum, spectrumList, run and mzML elements unclosed.
		aXml += theIsToCutIt ? "<binaryDataArrayList count=\"0\">" : "</spectrum></spectrumList></run></mzML>";
		File aFile = itsFolder.newFile(theIsToCutIt ? "cut.mzML" : "small.mzML");
		Files.write(aFile.toPath(), aXml.getBytes("UTF-8"));
		return aFile;
	}

	@Test
	public void readsTheScansAndPrecursorsOfAnMzMLFile() throws Exception {
		Map<Integer, ScanData> aScans = (Map<Integer, ScanData>) new MZMLParser().parse(writeMzML(false));
		assertEquals(2, aScans.size());
		ScanData aMS = aScans.get(1);
		assertEquals(1, aMS.getMSLevel());
		assertEquals(12.5, aMS.getRetentionTime(), 1e-9);
		// An MS scan with no precursor reads back -1 as its precursor m/z.
		assertEquals(-1.0, aMS.getPrecursorMZ(), 1e-9);
		assertEquals(900.5, aMS.getBasePeakIntensity(), 1e-9);
		assertEquals(1500, aMS.getTotalIonCurrent(), 1e-9);
		ScanData aMSMS = aScans.get(2);
		assertEquals(2, aMSMS.getMSLevel());
		assertEquals(1257.42, aMSMS.getPrecursorMZ(), 1e-9);
		assertEquals(2, aMSMS.getDefaultChargeState());
	}


	@Test
	public void keepsTheScansReadBeforeAFaultInTheFile() throws Exception {
		// Only scan 1, whose spectrum closed before the cut, is kept; scan 2 is dropped.
		Map<Integer, ScanData> aScans = (Map<Integer, ScanData>) new MZMLParser().parse(writeMzML(true));
		assertEquals(1, aScans.size());
		assertEquals(1, aScans.get(1).getMSLevel());
	}
}
