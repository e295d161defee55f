/*
 * Tests WatersRawFileHeaderParser on scan header lines, each a semicolon-separated list of
 * key:value fields for one scan. By default scans from every function are gathered under one
 * "Function 1" entry. After setIsWaterQqQRawFile(true), each function gets its own entry. A
 * non-numeric scan number makes parse throw.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.braderen.glycomics.data.WatersRawFileFunctionInfo;
import com.braderen.glycomics.data.WatersRawFileScanInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WatersRawFileHeaderParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private File write(String theText) throws Exception {
		File aFile = itsFolder.newFile("run.raw.txt");
		Files.write(aFile.toPath(), theText.getBytes("UTF-8"));
		return aFile;
	}

	/** The scan header lines the Waters converter writes: two functions, an MS and an MS/MS scan. */
	private static final String HEADERS = "Waters header\n"
			+ "Function:1;ScanNo:1;NewScanNo:1;Retention Time:0.52;MSLevel:1;Polarity:Positive;CE:6;FunctionType:MS;Centroid Data:false\n"
			+ "\n"
			+ "Function:2;ScanNo:1;NewScanNo:2;Retention Time:0.55;MSLevel:2;Precursor Ion:1257.42;Charge State:2;Polarity:Positive;CE:30;FunctionType:MSMS\n";

	@Test
	public void readsTheScansOfAllFunctionsUnderOneEntry() throws Exception {
		Map aFunctions = (Map) new WatersRawFileHeaderParser().parse(write(HEADERS));
		// One entry is expected although the lines name two functions.
		assertEquals(1, aFunctions.size());
		WatersRawFileFunctionInfo aFunction = (WatersRawFileFunctionInfo) aFunctions.get("Function 1");
		assertEquals(2, aFunction.getScanList().size());
		// The entry's CE is 6, from function 1's line, not 30 from function 2's.
		assertEquals(6f, aFunction.getCEValue(), 1e-6);
		WatersRawFileScanInfo aMSMS = (WatersRawFileScanInfo) aFunction.getScanList().get(1);
		// Under the shared entry, the MS/MS scan keeps its own function number, 2.
		assertEquals(2, aMSMS.getFunctionNo());
		assertEquals(2, aMSMS.getNewScanNo());
		assertEquals(2, aMSMS.getMsLevel());
		assertEquals(1257.42, aMSMS.getPrecursorIonMZ(), 1e-9);
		assertEquals(2, aMSMS.getChargeState());
		assertEquals(0.55, aMSMS.getRetentionTime(), 1e-9);
		// The centroid flag carries over to a line that does not give it.
		assertFalse(aMSMS.getCentroidData());
	}

	@Test
	public void keepsEachFunctionApartForAQqQFile() throws Exception {
		WatersRawFileHeaderParser aParser = new WatersRawFileHeaderParser();
		// The flag must be set before parse to change how scans are grouped.
		aParser.setIsWaterQqQRawFile(true);
		Map aFunctions = (Map) aParser.parse(write(HEADERS));
		assertEquals(2, aFunctions.size());
		WatersRawFileFunctionInfo aFunction = (WatersRawFileFunctionInfo) aFunctions.get("Function 2");
		// Function 2's entry takes its type and precursor from its own line and holds only that
		// scan.
		assertEquals("MSMS", aFunction.getfunctionType());
		assertEquals(1257.42, aFunction.getPrecursorMbyZ(), 1e-9);
		assertEquals(1, aFunction.getScanList().size());
	}

	@Test(expected = NumberFormatException.class)
	public void refusesAFunctionLineWithACountThatIsNotANumber() throws Exception {
		// ScanNo is "one", which cannot be parsed as a number.
		new WatersRawFileHeaderParser().parse(write("Function:1;ScanNo:one;MSLevel:1\n"));
	}
}
