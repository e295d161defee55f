package com.braderen.glycomics.database;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.control.ProjectDatabaseFolder;

import java.util.Arrays;
import java.util.Vector;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The peak-list search results that the LC-MS data analysis manager stores and reads through
 * LCMSPeakListsSearchResultsModule (19 values a row, with the tag name, mass shift and modified
 * residues), on an H2 project database made by GlycomicsDatabase.createDatabase.
 */
public class LCMSPeakListsSearchResultsModuleTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private LCMSPeakListsSearchResultsModule itsModule;

	private ProjectDatabaseFolder itsProject;

	@Before
	public void setUp() throws Exception
	{
		itsProject = new ProjectDatabaseFolder(itsFolder.newFolder("Project"), "Project");
		itsModule = new LCMSPeakListsSearchResultsModule();
	}

	@After
	public void tearDown() throws Exception
	{
		itsProject.close();
	}

	/** A row in the order prepareDataVectorOfLCMSSearchResults builds it. */
	private Vector resultRow(int theGID, boolean theIsMSMS, int theProfileNo)
	{
		return new Vector(Arrays.asList(new Object[] { theGID, 2, "12.5", "12.4", "650.3", "0.01", "G00123", "iTRAQ",
				"144.1", 2, "Hex5HexNAc4", "0.87", "1000.0", "5000.0", theProfileNo, theIsMSMS, 3, "run.mzML",
				"HexNAc(Hex)" }));
	}

	@Test
	public void storesThePeakListSearchResultsWithTheirTagsAndReadsThemBack() throws Exception
	{
		itsModule.addLCMSPeakListSearchResults(21, new Vector(Arrays.asList(resultRow(4, true, 7), resultRow(9, false, 8))));

		Vector aRows = itsModule.getLCMSPeakListSearchResults(21);
		assertEquals(2, aRows.size());
		Vector aRow = (Vector) aRows.get(0);
		assertEquals(Arrays.asList(4, 2, "12.5", "12.4", "650.3", "0.01", "G00123", "iTRAQ", "144.1", 2),
				aRow.subList(0, 10));
		assertEquals(Arrays.asList("0.87", "1000.0", "5000.0", 7, true, 3, "run.mzML", "HexNAc(Hex)"),
				aRow.subList(11, 19));
		// A row of a search without MS/MS keeps no score.
		assertEquals("", ((Vector) aRows.get(1)).get(11));
		assertEquals(Arrays.asList(7, 8), itsModule.getProfileNoListForPeaklistSearchRsltPanel(21));

		itsModule.deletePeakListSearchResults(21, 7);
		assertEquals(Arrays.asList(8), itsModule.getProfileNoListForPeaklistSearchRsltPanel(21));
	}

	@Test
	public void keepsTheCompositionOfAStoredRow() throws Exception
	{
		itsModule.addLCMSPeakListSearchResults(21, new Vector(Arrays.asList(resultRow(4, true, 7))));

		assertEquals("Hex5HexNAc4", ((Vector) itsModule.getLCMSPeakListSearchResults(21).get(0)).get(10));
	}
}
