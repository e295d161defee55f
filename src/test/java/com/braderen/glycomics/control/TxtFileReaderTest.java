/*
 * Tests TxtFileReader on plain-text peak lists. It finds the m/z and intensity columns below a
 * header row and records whether m/z values are sorted in the static
 * ProfileManager.isFileMbyZDataIsSorted. It returns null for a short row or a file with no header.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.manager.ProfileManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TxtFileReaderTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private File write(String theName, String theText) throws Exception {
		File aFile = itsFolder.newFile(theName);
		Files.write(aFile.toPath(), theText.getBytes("UTF-8"));
		return aFile;
	}

	@Test
	public void readsTheMzAndIntensityColumnsOfATextPeakList() throws Exception {
		// A free-text line comes before the header; columns are tab-separated, and the extra Res
		// column is expected to be ignored.
		File aFile = write("peaks.txt", "Exported peak list\nM/Z\tIntensity\tRes\n1011.5\t120\t10000\n1257.4\t900.5\t12000\n");
		Map aProfiles = (Map) new TxtFileReader().parse(aFile);
		Vector aProfile = (Vector) aProfiles.get("1");
		assertEquals(2, ((List) aProfile.get(0)).size());
		assertEquals(1257.4, (Double) ((List) aProfile.get(0)).get(1), 1e-9);
		assertEquals(900.5, (Double) ((List) aProfile.get(1)).get(1), 1e-9);
		assertEquals("peaks.txt", aProfile.get(2));
		// Both tests read the same static flag, so each expects parse to set it, not leave it from
		// an earlier test.
		assertTrue(ProfileManager.isFileMbyZDataIsSorted);
	}

	@Test
	public void flagsAPeakListWhoseMzValuesAreNotSorted() throws Exception {
		// A "mass" header and space separators; 1257.4 comes before 1011.5, so the values descend.
		File aFile = write("unsorted.txt", "mass Intensity\n1257.4 900.5\n1011.5 120\n");
		new TxtFileReader().parse(aFile);
		assertFalse(ProfileManager.isFileMbyZDataIsSorted);
	}

	@Test
	public void refusesARowWithoutIntensityAndAFileWithoutHeader() throws Exception {
		// The last row has an m/z but no intensity; the second file starts straight with numbers.
		assertNull(new TxtFileReader().parse(write("short.txt", "m/z intensity\n1011.5 120\n1257.4\n")));
		assertNull(new TxtFileReader().parse(write("noheader.txt", "1011.5 120\n1257.4 900.5\n")));
	}
}
