package com.braderen.product.utility;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The product info file read into the map of application name, title, contact and paths.
 */
public class ProductInfoParserTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/** A title with an entity reference comes to the parser in several pieces and is kept whole. */
	@Test
	public void keepsTheWholeTextOfAnElementWithAnEntity() throws Exception
	{
		File aFile = itsFolder.newFile("ProductInfo.xml");
		Files.write(aFile.toPath(), ("<PRODUCT>\n  <APPTITLE>Glycan &amp; Glycopeptide Analysis</APPTITLE>\n"
				+ "  <PHONE>+1 555 0100</PHONE>\n</PRODUCT>\n").getBytes("UTF-8"));

		HashMap aInfo = new ProductInfoParser(aFile).parse();

		assertEquals("Glycan & Glycopeptide Analysis", aInfo.get("appTitle"));
		assertEquals("+1 555 0100", aInfo.get("phone"));
	}
}
