/*
 * Feeds ThermoRawAllScansInfoParser one-line scan headers made of "key:value" fields split by ";".
 * It checks the map it returns, keyed by scan number as text, where each value is a Vector of
 * fields at fixed indexes, such as the scan name at 0, the precursor at 3 and the charges at 4.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ThermoRawAllScansInfoParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private File write(String theText) throws Exception {
		// newFile fails if the name already exists, so each test writes only once.
		File aFile = itsFolder.newFile("run.raw.txt");
		Files.write(aFile.toPath(), theText.getBytes("UTF-8"));
		return aFile;
	}

	@Test
	public void readsTheScanHeadersTheConverterWrites() throws Exception {
		Map aScans = (Map) new ThermoRawAllScansInfoParser().parse(write(
				"Scan:1;mslevel:1;Precursor Ion:;Charge State:;Retention Time:12.345678;Analyzer Type:FTMS;Peak Intensity:900.5;TIC:1500\n"
				+ "Scan:2;mslevel:2;Precursor Ion:1257.42159;Charge State:2,0,3;Retention Time:13;Analyzer Type:ITMS;Peak Intensity:80;TIC:300\n"));
		assertEquals(2, aScans.size());
		Vector aMS = (Vector) aScans.get("1");
		// Retention 12.345678 appears in the name rounded to four decimals, 12.3457.
		assertEquals("Scan 1_12.3457_1.raw.txt", aMS.get(0));
		assertEquals(1, aMS.get(2));
		// An empty precursor becomes -1.0.
		assertEquals(-1.0, (Double) aMS.get(3), 1e-9);
		assertEquals("FTMS", aMS.get(5));
		assertEquals(900.5, (Double) aMS.get(7), 1e-9);
		assertEquals(1500.0, (Double) aMS.get(8), 1e-9);
		Vector aMSMS = (Vector) aScans.get("2");
		assertEquals(2, aMSMS.get(1));
		// 1257.42159 is rounded to three decimals, 1257.422.
		assertEquals(1257.422, (Double) aMSMS.get(3), 1e-9);
		// Charge states that are not positive are dropped.
		assertEquals(2, ((List) aMSMS.get(4)).size());
		assertEquals("Scan 2_13.0_2@1257.422_2.raw.txt", aMSMS.get(0));
	}

	@Test
	public void readsOnPastAScanLineWithoutItsNumber() throws Exception {
		Map aScans = (Map) new ThermoRawAllScansInfoParser().parse(write(
				"Scan:1;mslevel:1;Retention Time:1\nScan:;mslevel:2\nScan:3;mslevel:1;Retention Time:3\n"));
		// A line with an empty scan number still adds an entry, so three entries come back.
		assertEquals(3, aScans.size());
	}

	@Test
	public void aMalformedValueGivesNoScansSoTheFileIsReportedAsNotLoaded() throws Exception {
		Map aScans = (Map) new ThermoRawAllScansInfoParser().parse(write(
				"Scan:1;mslevel:1\nScan:2;mslevel:two\nScan:3;mslevel:1\n"));
		// A single non-numeric value leaves the whole map empty, not only that scan's entry.
		assertEquals(0, aScans.size());
	}
}
