/*
 * Checks FidPeakListParser on a folder holding peaklist.xml. parse returns a four-part list:
 * masses, intensities, the parent mass and the parent charge. It returns null when the XML breaks
 * off.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FidPeakListParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * The parser is given the folder, not the file; newFolder fails on a name already used, so
	 * each test calls this once.
	 */
	private String writePeakList(String theXml) throws Exception {
		File aDir = itsFolder.newFolder("1SRef");
		Files.write(new File(aDir, "peaklist.xml").toPath(), theXml.getBytes("UTF-8"));
		return aDir.getPath();
	}

	@Test
	public void readsPeaksAndPrecursorOfAFidFolder() throws Exception {
		String aDir = writePeakList("<?xml version=\"1.0\"?><pklist parentmass=\"1257.42\" parentcharge=\"2\">"
				+ "<pk><mass>1011.5</mass><absi>120.0</absi></pk><pk><mass>1257.4</mass><absi>900.5</absi></pk></pklist>");
		// Index 0 holds the masses and index 1 the intensities, both in pk order, so element 1 of
		// each is the second peak (1257.4 and 900.5). Indexes 2 and 3 are the pklist attributes as
		// strings.
		List aResult = new FidPeakListParser(aDir, true).parse();
		assertEquals(2, ((List) aResult.get(0)).size());
		assertEquals(1257.4, (Double) ((List) aResult.get(0)).get(1), 1e-9);
		assertEquals(900.5, (Double) ((List) aResult.get(1)).get(1), 1e-9);
		assertEquals("1257.42", aResult.get(2));
		assertEquals("2", aResult.get(3));
	}

	@Test
	public void refusesAMalformedFile() throws Exception {
		String aDir = writePeakList("<pklist><pk><mass>1011.5</mass>");
		assertNull(new FidPeakListParser(aDir, true).parse());
	}
}
