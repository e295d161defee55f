/*
 * Tests getOtherDBLinks, which turns the stored "Other DB" text into HTML links. Groups are split
 * on ";" and each names its database before ":". A bare id is linked to CCSD, and blank or null
 * text gives an empty string.
 */
package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The "Other DB" cell of the exported results: each database group of the stored
 * text becomes a line of links.
 */
public class ExportManagerTest
{
	/**
	 * The no-argument constructor needs no main window, so these tests run without a display.
	 */
	private final ExportManager itsExportManager = new ExportManager();

	@Test
	public void eachDatabaseGroupBecomesOneLineOfLinks()
	{
		// The KEGG group gives a KEGG link over both ids joined by "+", then one link per id
		// separated by " , ", ending in "<BR>". The cfg group becomes a CFG link and an id link,
		// with no "<BR>" at the end.
		String aLinks = itsExportManager.getOtherDBLinks("kegg: G00012 G00034 ; cfg: 55");

		String aKegg = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?gl:";
		assertTrue(aLinks.startsWith(aKegg + "G00012+G00034\">KEGG</a>: " + aKegg + "G00012\">G00012</a> , "
				+ aKegg + "G00034\">G00034</a> <BR>"));
		assertTrue(aLinks.endsWith("carbId=55&sideMenu=no\">CFG</a>: <a href=\"http://www.functionalglycomics.org/glycomics/"
				+ "CarbohydrateServlet?pageType=view&view=view&operationType=view&carbId=55&sideMenu=no\">55</a> "));
	}

	@Test
	public void anIDWithoutDatabaseNameLinksToCCSDAndBlankTextGivesNothing()
	{
		String aCCSD = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
		// "123" has no database name, so it is linked as a CCSD id and labelled CCSD.
		assertEquals(aCCSD + "123\">CCSD</a>: " + aCCSD + "123\">123</a> ", itsExportManager.getOtherDBLinks("123"));
		assertEquals("", itsExportManager.getOtherDBLinks("  "));
		assertEquals("", itsExportManager.getOtherDBLinks(null));
	}
}
