/*
 * Checks that XMLParser reads a search parameter file into an XMLParameter. It reads the default
 * parent ion, parent ion error and peak tolerance as floats, and each OPTION list under
 * DERIVITISATION, ADDUCT and CLASS. The OPTION list of a class's own element is filed under that
 * class name in the sub-class map. The parser is built on a file path and reads only when
 * executeParser is called, and a default that is not a number stops it with NumberFormatException.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.XMLParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Writes the XML as UTF-8 to Parameter.xml and returns the path string, since the parser is
	 * built on a path.
	 */
	private String write(String theXml) throws Exception {
		File aFile = itsFolder.newFile("Parameter.xml");
		Files.write(aFile.toPath(), theXml.getBytes("UTF-8"));
		return aFile.getPath();
	}

	@Test
	public void readsTheDefaultsAndOptionsOfTheSearchParameterFile() throws Exception {
		// The spaces around 1257.42 do not stop it from being read as a number.
		XMLParser aParser = new XMLParser(write("<?xml version=\"1.0\"?><PARAMETERS><PARENTION> 1257.42 </PARENTION>"
				+ "<PARENTIONERROR>0.5</PARENTIONERROR><PEAKSTOLERENCE>0.2</PEAKSTOLERENCE>"
				+ "<DERIVITISATION><OPTION>Native</OPTION><OPTION>Permethylated</OPTION></DERIVITISATION>"
				+ "<ADDUCT><OPTION>H</OPTION><OPTION>Na</OPTION></ADDUCT>"
				+ "<CLASS><OPTION>Glycoprotein</OPTION><OPTION>Glycolipid</OPTION></CLASS>"
				+ "<GLYCOPROTEIN><OPTION>N-Glycan</OPTION></GLYCOPROTEIN></PARAMETERS>"));
		aParser.executeParser();
		XMLParameter aParameters = aParser.getXMLParameter();
		assertEquals(1257.42f, aParameters.getDefaultParentIon(), 1e-6);
		assertEquals(0.5f, aParameters.getDefaultParentIonError(), 1e-6);
		assertEquals(0.2f, aParameters.getDefaultPeakTolerance(), 1e-6);
		assertEquals(Arrays.asList("Native", "Permethylated"), aParameters.getDerivatisationList());
		assertEquals(Arrays.asList("H", "Na"), aParameters.getAdductList());
		// the class list offers "Unknown" first
		assertEquals(Arrays.asList("Unknown", "Glycoprotein", "Glycolipid"), aParameters.getClassList());
		// The options of the GLYCOPROTEIN element are filed under "Glycoprotein", the class name
		// as it appears in the CLASS options.
		assertEquals(Arrays.asList("N-Glycan"), aParameters.getSubClassMap().get("Glycoprotein"));
	}

	@Test(expected = NumberFormatException.class)
	public void refusesADefaultThatIsNotANumber() throws Exception {
		// "high" cannot be parsed as a number, and executeParser passes the exception on to the
		// caller.
		new XMLParser(write("<?xml version=\"1.0\"?><PARAMETERS><PARENTION>high</PARENTION></PARAMETERS>")).executeParser();
	}
}
