/*
 * Checks that EnzymeXMLParser.executeParser returns the ENZYME_OPTION names of an enzyme file in
 * document order. For a path with no file, or a document cut off inside an enzyme, it returns an
 * empty list rather than throwing.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnzymeXMLParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Returns the path as a String, because executeParser takes a path, not a File.
	 */
	private String write(String theName, String theXml) throws Exception {
		File aFile = itsFolder.newFile(theName);
		Files.write(aFile.toPath(), theXml.getBytes("UTF-8"));
		return aFile.getPath();
	}

	@Test
	public void readsTheEnzymeNamesOfTheEnzymeFile() throws Exception {
		String aFile = write("Enzyme.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PARAMETERS>"
				+ "<ENZYME><ENZYME_OPTION>Trypsin</ENZYME_OPTION><P1>K,R</P1><P1X>P</P1X></ENZYME>"
				+ "<ENZYME><ENZYME_OPTION>Lys-C</ENZYME_OPTION><P1>K</P1></ENZYME></PARAMETERS>");
		// P1 and P1X play no part in the result; only the names are returned, Trypsin before Lys-C
		// as in the file.
		assertEquals(Arrays.asList("Trypsin", "Lys-C"), new EnzymeXMLParser().executeParser(aFile));
	}

	@Test
	public void givesNoEnzymesForAMissingOrCutFile() throws Exception {
		assertTrue(new EnzymeXMLParser().executeParser(new File(itsFolder.getRoot(), "none.xml").getPath()).isEmpty());
		// The first call names a file never created; the second reads a document that never
		// closes.
		assertTrue(new EnzymeXMLParser().executeParser(write("cut.xml", "<PARAMETERS><ENZYME><ENZYME_OPTION>Trypsin")).isEmpty());
	}
}
