/*
 * Checks LCMSModule on a fresh project database for each test. A peak list is stored as an object
 * with its node details, read back, replaced and deleted. Glycopeptide (GpQC) search rows of a
 * peak list are stored, read back in stored order or sorted, and deleted. The node details are
 * added before the object under the same number. The lookup by name and the last peak list number
 * both follow the stored nodes.
 */
package com.braderen.glycomics.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braderen.glycomics.control.ProjectDatabaseFolder;
import com.braderen.glycomics.data.PeakListData;
import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.DataPoint;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.data.SimpleChromatographicPeak;
import com.braderen.ms.lcms.data.SimpleDataPoint;
import com.braderen.ms.lcms.utility.Range;
import com.braderen.product.data.MenuBundle;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * LC-MS peak lists stored as objects through LCMSModule, on an H2 project database made by
 * GlycomicsDatabase.createDatabase with the program's table definitions.
 */
public class LCMSModuleTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Built after the project folder is opened, and new for each test.
	 */
	private LCMSModule itsModule;

	private ProjectDatabaseFolder itsProject;

	@Before
	public void setUp() throws Exception
	{
		itsProject = new ProjectDatabaseFolder(itsFolder.newFolder("Project"), "Project");
		itsModule = new LCMSModule();
	}

	@After
	public void tearDown() throws Exception
	{
		itsProject.close();
	}

	/**
	 * Builds a row with one peak at the given m/z and height, retention time 12.5 and an area of
	 * five times the height. A height of 1000 gives the area of 5000 that is checked after reading
	 * back.
	 */
	private PeakListRow row(LCMSRawDataFile theFile, int theID, double theMZ, double theHeight)
	{
		PeakListRow aRow = new PeakListRow(theID);
		aRow.addPeak(theFile, new SimpleChromatographicPeak(theFile, theMZ, 12.5d, theHeight, theHeight * 5,
				new int[] { 3 }, new DataPoint[] { new SimpleDataPoint(theMZ, theHeight) }, 3, -1,
				new Range(12d, 13d), new Range(theMZ - 0.1d, theMZ + 0.1d), new Range(0d, theHeight)));
		return aRow;
	}

	@Test
	public void storesAPeakListWithItsNodeAndReadsItBackUntilDeleted() throws Exception
	{
		LCMSRawDataFile aFile = new LCMSRawDataFile("run.mzML");
		PeakList aPeakList = new PeakList("run peaks", aFile);
		aPeakList.addRow(row(aFile, 1, 650.3d, 1000d));
		// Node 4's details are stored first, then the peak list object is stored under the same
		// number.
		itsModule.addLCMSDataAnalysisPeakNodeDetails(4, "run peaks", "ProfileType", "[]", "[2]", "sample A");
		itsModule.addLCMSDataAnalysisPeakListObject(4, aPeakList);

		assertEquals(4, itsModule.lastPeakListNo());
		assertEquals(4, itsModule.getPeakListId("run peaks"));
		List aDetails = itsModule.getAllPeakListDetails();
		assertEquals(1, aDetails.size());
		assertEquals("run peaks", ((PeakListData) aDetails.get(0)).getPeakListName());
		// A node stored this way is not counted among the aligned peak lists.
		assertEquals(0, itsModule.getAllAlignedPeakListDetails().size());
		// The object comes back from the database, and its peak is looked up with the raw data
		// file of the read-back list, not with aFile.
		PeakList aRead = itsModule.getLCMSPeakListObjectForSearchNode(4);
		assertEquals("run peaks", aRead.getName());
		assertEquals(1, aRead.getNumberOfRows());
		LCMSRawDataFile aReadFile = aRead.getRawDataFile(0);
		assertEquals(650.3d, aRead.getRow(0).getPeak(aReadFile).getMZ(), 1e-9);
		assertEquals(5000d, aRead.getRow(0).getPeak(aReadFile).getArea(), 1e-9);

		// The row is added to the original list, and updatePeakListObj replaces the stored object,
		// so a fresh read shows two rows.
		aPeakList.addRow(row(aFile, 2, 720.4d, 300d));
		itsModule.updatePeakListObj(4, aPeakList);
		assertEquals(2, itsModule.getLCMSPeakListObjectForSearchNode(4).getNumberOfRows());

		// delete removes both the object and the node. Afterwards the read gives null, the name
		// gives -1, and the last number with no peak lists left is 0.
		itsModule.delete(4);
		assertNull(itsModule.getLCMSPeakListObjectForSearchNode(4));
		assertEquals(-1, itsModule.getPeakListId("run peaks"));
		assertEquals(0, itsModule.lastPeakListNo());
	}
	/** A GpQC peak-list search row in the order addLCMSPeakListSearchResults_GPQC reads it. */
	private Vector glycopeptideRow(int theCID, double theArea, int theProfileNo)
	{
		// The row has 18 values. Position 0 is the CID, the area is at position 10 as a string,
		// and the profile number is at position 12.
		return new Vector(Arrays.asList(new Object[] { theCID, "12.5", "12.4", "1650.3", "0.01", "NLTK", "475.3",
				"Hex5HexNAc2", "", "1000", String.valueOf(theArea), "0.9", theProfileNo, 0, "run.mzML", 2, 8, 1 }));
	}

	@Test
	public void storesGlycopeptideResultsOfAPeakListAndExportsThemInTheChosenOrder() throws Exception
	{
		// Peak list 21 gets a row with CID 4 and area 5000, and one with CID 7 and area 800.
		itsModule.addLCMSPeakListSearchResults_GPQC(21,
				new Vector(Arrays.asList(glycopeptideRow(4, 5000d, 3), glycopeptideRow(7, 800d, 5))));

		Vector aRows = itsModule.getLCMSPeakListSearchResults_GPQC(21);
		assertEquals(2, aRows.size());
		// Without an order, the rows come back in the order added with their values unchanged, as
		// these two slices show.
		assertEquals(Arrays.asList(4, "12.5", "12.4", "1650.3", "0.01", "NLTK"), ((Vector) aRows.get(0)).subList(0, 6));
		assertEquals(Arrays.asList(3, 0, "run.mzML", 2, 8, 1), ((Vector) aRows.get(0)).subList(12, 18));
		// Sorting by area with the ascending label puts the 800 row, CID 7, first.
		aRows = itsModule.getLCMSPeakListSearchResults_GPQC(21, MenuBundle.getValue("AREA"), MenuBundle.getValue("CID_LBL"),
				MenuBundle.getValue("ASCENDING_LBL"));
		assertEquals(7, ((Vector) aRows.get(0)).get(0));
		// After deletion the read gives an empty vector, not null.
		itsModule.deletePeakListSearchResults_GPQC(21);
		assertEquals(0, itsModule.getLCMSPeakListSearchResults_GPQC(21).size());
	}
}
