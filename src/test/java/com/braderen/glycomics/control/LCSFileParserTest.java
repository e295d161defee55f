package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.ScanData;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
			+ "300.1 50 1\n";

	@Test
	public void readsTheColumnsAndThePrecursorsOfAnLcsFile() throws Exception {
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
		assertEquals(2, ((Integer) aFirst.getChargeStateList().get(0)).intValue());
		// Unless the setting asks for the file's charge state, 1 is the default.
		assertEquals(1, aFirst.getDefaultChargeState());
		assertEquals(2, ((ScanData) aScans.get(2)).getIndexNo());
	}

	@Test(expected = IndexOutOfBoundsException.class)
	public void refusesAPrecursorRowWithMoreValuesThanColumns() throws Exception {
		new LCSFileParser().parse(write("INDEX MASS\n#SPECTRUM [FORMAT=0 NUMBER=1 INDEX=-1]\n1 1257.42 900.5\n"));
	}
}
