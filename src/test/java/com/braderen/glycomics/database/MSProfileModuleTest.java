/*
 * Stores spectra through MSProfileModule, SearchParamsModule and LCMSModule, then reads them back
 * from an H2 project database made in a new temporary folder for each test. setUp opens the
 * project database before it makes the module, and tearDown closes it. The input is built the way
 * the parsers hand it over: a positional vector for a .wiff spectrum, or a prepared statement plus
 * ScanData and ProfileDetails for an mzML scan. The tests then compare the stored names,
 * parameters, peaks and scan numbers with what went in.
 */
package com.braderen.glycomics.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.control.ProjectDatabaseFolder;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The glycomics database modules on a real H2 project database made by the program's own table
 * definitions (GlycomicsDatabase.createDatabase with XMLFiles/GMQueries.xml).
 */
public class MSProfileModuleTest
{
	/**
	 * Gives each test its own directory, deleted after the test, so every project database starts
	 * with no profiles.
	 */
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Made new for each test, after the project database is open.
	 */
	private MSProfileModule itsModule;

	/**
	 * Opened in setUp and closed in tearDown.
	 */
	private ProjectDatabaseFolder itsProject;

	@Before
	public void setUp() throws Exception
	{
		itsProject = new ProjectDatabaseFolder(itsFolder.newFolder("Project"), "Project");
		itsModule = new MSProfileModule();
	}

	@After
	public void tearDown() throws Exception
	{
		// Runs before the TemporaryFolder rule deletes the folder that holds the database files.
		itsProject.close();
	}

	/** One .wiff spectrum as the wiff parser hands it over: 15 entries read by position. */
	public static Vector wiffSpectrum(String theName, int theSpectrumNo, int theMSLevel, double thePrecursor, int theCharge)
	{
		// Only positions 2 (name), 4 (MS level), 5 (precursor) and 8 (spectrum number) vary and
		// are checked by the tests; the other entries are fixed.
		Vector aVector = new Vector();
		// m/z values and intensities pair by index: 100.5 goes with 10, and 200.25 goes with 40.
		aVector.add(new ArrayList(Arrays.asList(100.5d, 200.25d)));
		aVector.add(new ArrayList(Arrays.asList(10d, 40d)));
		aVector.add(theName);
		aVector.add("");
		aVector.add(theMSLevel);
		aVector.add(thePrecursor);
		aVector.add(theCharge);
		aVector.add(12.5d);
		aVector.add(theSpectrumNo);
		aVector.add("");
		aVector.add(3);
		aVector.add(1);
		aVector.add(Boolean.TRUE);
		aVector.add(MenuBundle.getValue("NEGATIVE"));
		aVector.add("QTOF");
		return aVector;
	}

	@Test
	public void savesScansOfAProfileAndReadsThemBack() throws Exception
	{
		// The parent name is the file name, the sample suffix and sample number 1; the later
		// lookup uses the bare "run.wiff".
		String aParent = "run.wiff" + MenuBundle.getValue("UNDERSCORE_SAMPLE") + 1;
		// With the seventh argument false the spectrum is stored, and the returned list of refused
		// spectra stays empty.
		List aNotAdded = itsModule.addWiff(wiffSpectrum("Scan7@650.3_2", 7, 2, 650.3d, 2), aParent, 8, 0, 1, 1, false, false);
		itsModule.addWiff(wiffSpectrum("Scan9", 9, 1, 0d, 0), aParent, 8, 1, 1, 2, false, false);

		assertTrue(aNotAdded.isEmpty());
		// The two calls created profiles 1 and 2.
		assertEquals(2, itsModule.lastProfileNo());
		assertEquals("Scan7@650.3_2", itsModule.getProfileName(1));
		DefaultParameter aParams = itsModule.getDefaultParameters(1);
		assertEquals(2, aParams.getMSLevel());
		assertEquals(650.3d, aParams.getPrecursorMbyZ(), 1e-9);
		assertEquals(7, aParams.getSpectrumId());
		// The map has one key for each sample number asked for; both scans fall under sample 1 in
		// the order they were added, and sample 2 gets an empty list.
		Map aLoaded = itsModule.getAlreadyLoadedScansForWiff("run.wiff", new HashSet(Arrays.asList(1, 2)));
		assertEquals(Arrays.asList(7, 9), aLoaded.get(1));
		assertTrue(((List) aLoaded.get(2)).isEmpty());
	}

	@Test
	public void aSpectrumForASelectedStructureNodeIsReportedAndNotStored() throws Exception
	{
		// With the seventh argument true, nothing is stored, and the spectrum comes back as
		// "parent (name)".
		List aNotAdded = itsModule.addWiff(wiffSpectrum("Scan7", 7, 2, 650.3d, 2), "run.wiff_1", 8, 0, 1, 1, true, false);

		assertEquals(Arrays.asList("run.wiff_1 (Scan7)"), aNotAdded);
		// Nothing was stored, so the last profile number is still 0.
		assertEquals(0, itsModule.lastProfileNo());
	}

	@Test
	public void savesAnMZMLScanWithThePeaksAboveTheRelativeIntensity() throws Exception
	{
		// The parameters set below are the file-wide ones; addMZMLData fills the rest of the
		// statement for each scan.
		PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(
				PAppDataBase.getQueryManager().getQuery("SEARCHPROFILE", "ADD_PROPS_QRY_PROFILE_LOADING"));
		// as LoadScanMZMLParser sets them for a whole file
		aPStmt.setInt(3, 0);
		aPStmt.setInt(4, 19);
		aPStmt.setInt(5, 1);
		aPStmt.setInt(7, 1);
		aPStmt.setFloat(8, 5.1f);
		aPStmt.setString(12, "mzML");
		ScanData aScan = new ScanData();
		aScan.setScanNo(12);
		aScan.setMSLevel(2);
		aScan.setPrecursorMZ(650.3d);
		// The stored name uses the precursor (650.3), not this file value (650.31).
		aScan.setFilePrecursorMZ(650.31d);
		aScan.setChargeStateList(new ArrayList(Arrays.asList(2)));
		aScan.setDefaultChargeState(2);
		aScan.setRetentionTime(12.5d);
		ProfileDetails aDetails = new ProfileDetails();
		aDetails.setMByZList(new ArrayList(Arrays.asList(100.5d, 200.25d, 300.75d)));
		aDetails.setIntensityList(new ArrayList(Arrays.asList(10d, 40d, 100d)));
		aDetails.setChargeList(new ArrayList(Arrays.asList(Arrays.asList(1), Arrays.asList(1), Arrays.asList(2))));
		// With the percent check on, a peak is kept when its intensity reaches 30% of the largest
		// (100), that is 30: the peak at 10 is dropped, and those at 40 and 100 are kept.
		itsModule.setRelIntensity(30);
		itsModule.setRelIntensityPercentCheck(true);

		// addMZMLData runs between the opening and the closing of the profile details stream.
		Utility.openProfileDetailsStream("run.mzML", 19);
		// Returns 5, one past the 4 passed in.
		int aProfileNo = itsModule.addMZMLData(0, 4, aScan, null, "run.mzML", aPStmt, null, aDetails, 1);
		Utility.closeProfileDetailsStream();
		aPStmt.close();

		assertEquals(5, aProfileNo);
		// The name is built as the SCAN label, the scan number 12, the at label, the precursor
		// 650.3, "_" and the default charge 2.
		String aName = MenuBundle.getValue("SCAN") + 12 + MenuBundle.getValue("AT_THE_RATE_LBL") + "650.3_2";
		assertEquals(aName, itsModule.getProfileName(5));
		assertEquals(12, itsModule.getDefaultParameters(5).getSpectrumId());
		// The first list of the profile info is the kept m/z values, traced in the relative
		// intensity comment above.
		assertEquals(Arrays.asList(200.25d, 300.75d), itsModule.getProfileInfo(5).get(0));
	}

	@Test
	public void aProfileThatIsNotThereHasNoNameAndNoParameters() throws Exception
	{
		// An unknown profile gives an empty name and null parameters, and an unknown file gives an
		// empty scan list.
		assertEquals("", itsModule.getProfileName(42));
		assertNull(itsModule.getDefaultParameters(42));
		assertTrue(itsModule.getAlreadyLoadedScanNoinList("missing.wiff", 8).isEmpty());
	}

	@Test
	public void savesASearchsParametersAndReadsThemBack() throws Exception
	{
		SearchParamsModule aSearchParams = new SearchParamsModule();
		StandardSearchParameters aParams = new StandardSearchParameters();
		// Stored for profile 5 under 1; it is read back only with that same pair.
		aSearchParams.addSearchParameterInfo(5, aParams, 1);

		assertNotNull(aSearchParams.getSearchParameters(5, 1));
		assertNull(aSearchParams.getSearchParameters(5, 0));
		assertNull(aSearchParams.getSearchParameters(6, 1));
	}

	@Test
	public void savesAnLCMSPeakListsResultsAndReadsThemBack() throws Exception
	{
		LCMSModule aResults = new LCMSModule();
		// in the 15-column layout of the results table of SeqInternalFrame
		Vector aRow = new Vector(Arrays.asList(new Object[] {
				1, 4, "12.5", "12.4", "650.3", "0.01", "G00031MO", "Hex-Hex", "0.9", "1000", "5000", 3, true, 0, "run.mzML" }));
		// One row for profile 11.
		aResults.addLCMSPeakListSearchResults(11, new Vector(Arrays.asList(aRow)));

		Vector aRead = aResults.getLCMSPeakListSearchResults(11);
		assertEquals(1, aRead.size());
		Vector aReadRow = (Vector) aRead.get(0);
		// The row is compared in two slices that skip columns 9 and 10.
		assertEquals(Arrays.asList(1, 4, "12.5", "12.4", "650.3", "0.01", "G00031MO", "Hex-Hex", "0.9"), aReadRow.subList(0, 9));
		assertEquals(Arrays.asList(3, Boolean.TRUE, 0, "run.mzML"), aReadRow.subList(11, 15));
		assertTrue(aResults.isSearchResultExistsForProfileNumber(11));
		// A profile with no results gives an empty vector.
		assertTrue(aResults.getLCMSPeakListSearchResults(12).isEmpty());
	}
}
