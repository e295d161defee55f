/*
 * Checks GalmetiaInfoModule and SearchResultsModule together, as DatabaseModuleFactory gives them,
 * on a fresh project database for each test. Glycan search results are saved per profile, read
 * back by item id and deleted. They are also exported for an LC-MS peak list, joined with the
 * peak-list search rows that LCMSModule stores. The glycan helper builds the saved results, and
 * peakListRow builds the stored peak-list rows, which point to saved results by item id.
 */
package com.braderen.glycomics.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.control.ProjectDatabaseFolder;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.DatabaseModuleFactory;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A glycan search's results saved through GalmetiaInfoModule and read back through
 * SearchResultsModule, the modules as DatabaseModuleFactory joins them, on an H2 project database
 * made by the program's table definitions.
 */
public class GalmetiaInfoModuleTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Opened in setUp on a new folder and closed in tearDown.
	 */
	private ProjectDatabaseFolder itsProject;

	@Before
	public void setUp() throws Exception
	{
		itsProject = new ProjectDatabaseFolder(itsFolder.newFolder("Project"), "Project");
	}

	@After
	public void tearDown() throws Exception
	{
		itsProject.close();
	}

	/**
	 * Builds one search result with the given glycan number, sequence, mass and score. Its ID is
	 * "G000" plus the number, so 47 gives "G00047", and the composition is the same for every
	 * result.
	 */
	private GalmetiaInfo glycan(int theGalmetiaNo, String theSequence, double theMass, double thePScore)
	{
		GalmetiaInfo aInfo = new GalmetiaInfo();
		aInfo.setGalmetiaNo(theGalmetiaNo);
		aInfo.setGalmetiaSeq(theSequence);
		aInfo.setGalmetiaID("G000" + theGalmetiaNo);
		aInfo.setComposition("Hex5HexNAc2");
		aInfo.setMass(theMass);
		aInfo.setP_Score(thePScore);
		return aInfo;
	}

	@Test
	public void savesAGlycanSearchsResultsAndReadsThemBackUntilDeleted() throws Exception
	{
		GalmetiaInfoModule aGlycans = DatabaseModuleFactory.getGalmetiaInfoModule();
		SearchResultsModule aResults = DatabaseModuleFactory.getSearchResultsModule();
		aGlycans.setSearchOption(0);
		// Profile 3 gets glycans 31 and 47, and profile 5 gets glycan 31 again with another score.
		aGlycans.addGalmetia(3, Arrays.asList(glycan(31, "Hex-Hex", 1234.5d, 0.9d), glycan(47, "Hex-HexNAc", 910.25d, 0.4d)),
				new Vector());
		aGlycans.addGalmetia(5, Arrays.asList(glycan(31, "Hex-Hex", 1234.5d, 0.7d)), new Vector());

		assertTrue(aResults.isSearchResultsExist(3));
		List aIDs = aResults.getProfileGalmetiaIdForProfile(3);
		// Profile 3's results get item ids 1 and 2 in the order added, so profile 5's one result
		// gets 3.
		assertEquals(Arrays.asList(1, 2), aIDs);
		// item ids go on from the largest one, across profiles
		assertEquals(Arrays.asList(3), aResults.getProfileGalmetiaIdForProfile(5));
		// Item 2 of profile 3 leads back to glycan number 47.
		assertEquals(47, aResults.getGalmetia_No(3, 2));
		assertEquals("Hex-HexNAc", aGlycans.getGalmetiaSequence(2));
		// Sequence, mass and ID are looked up by item id: item 1 is glycan 31 with mass 1234.5,
		// and item 2 is glycan 47 with ID G00047.
		assertEquals(1234.5d, aGlycans.getGalmetiaMass(1), 1e-9);
		assertEquals("G00047", aGlycans.getGalmetiaID(2));

		// Deleting profile 3's results also clears its items, so item 1's sequence reads as "",
		// while profile 5 keeps its result.
		aResults.deleteSrchResults(3, true);
		assertFalse(aResults.isSearchResultsExist(3));
		assertEquals("", aGlycans.getGalmetiaSequence(1));
		assertTrue(aResults.isSearchResultsExist(5));
		// A profile with nothing saved reports no results.
		assertFalse(aResults.isSearchResultsExist(9));
	}
	/** A peak-list search row as LCMSDataAnalysisManager.prepareDataVectorOfLCMSSearchResults builds it. */
	private Vector peakListRow(int theProfileGalmetiaID, int theCID, String theGalmetiaID, double theArea, int theProfileNo)
	{
		// In the row, position 0 is the item id of a saved result and position 1 is the CID. The
		// area is at position 10 as a string, and the profile number is at position 11.
		return new Vector(Arrays.asList(new Object[] { theProfileGalmetiaID, theCID, "12.5", "12.4", "650.3", "0.01",
				theGalmetiaID, "Hex-Hex", "0.9", "1000", String.valueOf(theArea), theProfileNo, true, 0, "run.mzML" }));
	}

	@Test
	public void exportsAPeakListsGlycanResultsInTheChosenOrder() throws Exception
	{
		GalmetiaInfoModule aGlycans = DatabaseModuleFactory.getGalmetiaInfoModule();
		aGlycans.addGalmetia(3, Arrays.asList(glycan(31, "Hex-Hex", 1234.5d, 0.9d)), new Vector());
		aGlycans.addGalmetia(5, Arrays.asList(glycan(47, "Hex-HexNAc", 910.25d, 0.4d)), new Vector());
		// Peak list 11 gets two rows: item 1 (glycan 31, profile 3) with CID 4 and area 5000, and
		// item 2 (glycan 47, profile 5) with CID 7 and area 800.
		new LCMSModule().addLCMSPeakListSearchResults(11,
				new Vector(Arrays.asList(peakListRow(1, 4, "G00031", 5000d, 3), peakListRow(2, 7, "G00047", 800d, 5))));

		// Sorting by area with the ascending label puts the 800 row first. Each exported row
		// starts with the node name, the CID as a string and the retention time.
		Vector aRows = aGlycans.getLCMSSearchResultsVectorforPealListNode(11, "run peaks", MenuBundle.getValue("AREA"),
				MenuBundle.getValue("CID_LBL"), MenuBundle.getValue("ASCENDING_LBL"), false);
		assertEquals(2, aRows.size());
		Vector aFirst = (Vector) aRows.get(0);
		assertEquals(Arrays.asList("run peaks", "7", "12.5"), aFirst.subList(0, 3));
		assertEquals("G00047", aFirst.get(5));
		// the glycan's own mass, from its saved search result
		assertEquals(910.25d, ((Double) aFirst.get(13)).doubleValue(), 1e-9);
		// An empty order label gives the other order, so the 5000 row with G00031 comes first.
		aRows = aGlycans.getLCMSSearchResultsVectorforPealListNode(11, "run peaks", MenuBundle.getValue("AREA"),
				MenuBundle.getValue("CID_LBL"), "", false);
		assertEquals("G00031", ((Vector) aRows.get(0)).get(5));
	}

	@Test
	public void eachExportedPeakListRowTakesItsOwnSearchsParameters() throws Exception
	{
		GalmetiaInfoModule aGlycans = DatabaseModuleFactory.getGalmetiaInfoModule();
		aGlycans.addGalmetia(3, Arrays.asList(glycan(31, "Hex-Hex", 1234.5d, 0.9d)), new Vector());
		aGlycans.addGalmetia(5, Arrays.asList(glycan(47, "Hex-HexNAc", 910.25d, 0.4d)), new Vector());
		new LCMSModule().addLCMSPeakListSearchResults(11,
				new Vector(Arrays.asList(peakListRow(1, 4, "G00031", 5000d, 3), peakListRow(2, 7, "G00047", 800d, 5))));
		// only the search of profile 5 has its parameters saved
		DatabaseModuleFactory.getSearchParamsModule().addSearchParameterInfo(5, new StandardSearchParameters(), 0);

		Vector aRows = aGlycans.getLCMSSearchResultsVectorforPealListNode(11, "run peaks", MenuBundle.getValue("AREA"),
				MenuBundle.getValue("CID_LBL"), MenuBundle.getValue("ASCENDING_LBL"), false);
		Vector aFirst = (Vector) aRows.get(0);
		Vector aSecond = (Vector) aRows.get(1);
		assertEquals("G00047", aFirst.get(5));
		// The value sixth from the end of a row is its own profile's search parameters. Profile
		// 5's row has a StandardSearchParameters there, and profile 3's row does not.
		assertTrue(aFirst.get(aFirst.size() - 6) instanceof StandardSearchParameters);
		assertFalse(aSecond.get(aSecond.size() - 6) instanceof StandardSearchParameters);
	}
}
