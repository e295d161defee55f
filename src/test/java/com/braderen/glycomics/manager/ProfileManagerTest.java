package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.control.Parser;
import com.braderen.glycomics.control.TxtFileReader;
import com.braderen.glycomics.data.XlsData;
import com.braderen.glycomics.database.GlycomicsDatabase;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.product.app.PApplication;
import com.braderen.product.database.DBModuleFactory;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.QueryManager;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * Loading MS profiles into a real project database made by the program (GlycomicsDatabase over
 * H2), through ProfileManager and the parser and MSProfileModule as ProfileManager joins them.
 * No main window is open: the tree selection reads fail and the profiles go in as new profiles,
 * as with the Profile root selected.
 */
public class ProfileManagerTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private GlycomicsDatabase itsDataBase;
	private String itsVersion;
	private ProfileManager itsManager;
	private MSProfileModule itsModule;

	@Before
	public void setUp() throws Exception
	{
		itsVersion = PApplication.VERSION;
		PApplication.VERSION = "5.1";
		itsDataBase = new GlycomicsDatabase();
		Document aDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				getClass().getClassLoader().getResourceAsStream("XMLFiles/GMTables.xml"));
		DBModuleFactory.getProjectModule().setColNamesMap(QueryManager.getTabColNamesMap(aDoc, "PROJECTINFO"));
		File aDBDir = itsFolder.newFolder("Loading");
		itsDataBase.createDatabase(aDBDir.getPath(), "Loading", 5.1f);
		// as ProjectInfo does when the project opens
		Utility.setProfileDetailsParentFolderPath(aDBDir.getPath() + File.separator);
		itsManager = new ProfileManager(null, itsFolder.getRoot().getPath(), false);
		itsModule = (MSProfileModule) itsManager.getProfileModule();
	}

	@After
	public void tearDown() throws Exception
	{
		PAppDataBase.getDatabase().closeConnection();
		PApplication.VERSION = itsVersion;
	}

	private File write(String theName, String theText) throws Exception
	{
		File aFile = new File(itsFolder.getRoot(), theName);
		FileWriter aWriter = new FileWriter(aFile);
		aWriter.write(theText);
		aWriter.close();
		return aFile;
	}

	/** B1: two text peak lists, the second given a precursor m/z and charge in LoadProfilesDialog. */
	@Test
	public void twoTextPeakListsAreStoredAndReadBack() throws Exception
	{
		// the chooser's filter, as loadMultipleFiles keeps it
		TopFrame.ProfileFileFilter = new PCustomFileFilter("txt", "Text Files");
		File aFirst = write("first.txt", "m/z\tIntensity\n1011.5\t120\n1257.4\t900.5\n");
		File aSecond = write("second.txt", "Mass Intensity\n2011.7 50\n2100.2 75\n");

		Map aFirstMap = (Map) ParserFactory.getParser(4).parse(aFirst);
		assertTrue(ProfileManager.isFileMbyZDataIsSorted);
		itsModule.add(aFirstMap, itsManager.lastProfileNo(), 4);
		Map aSecondMap = (Map) ParserFactory.getParser(4).parse(aSecond);
		// the dialog's precursor m/z and charge columns, as LoadProfilesThread appends them
		((Vector) aSecondMap.get("1")).add(new Double("650.3"));
		((Vector) aSecondMap.get("1")).add("2");
		List aNotAdded = itsModule.add(aSecondMap, itsManager.lastProfileNo(), 4);

		assertTrue(aNotAdded.isEmpty());
		assertEquals(2, itsManager.getAllProfilesVctrSize());
		assertEquals(2, itsManager.lastProfileNo());
		assertEquals("first.txt", itsModule.getProfileName(1));
		assertEquals(Arrays.asList(1011.5d, 1257.4d), itsModule.getProfileInfo(1).get(0));
		assertEquals(Arrays.asList(120d, 900.5d), itsModule.getProfileInfo(1).get(1));
		assertEquals("second.txt@650.3_2", itsModule.getProfileName(2));
		assertEquals(650.3d, itsModule.getDefaultParameters(2).getPrecursorMbyZ(), 1e-9);
		assertEquals(2, itsModule.getDefaultParameters(2).getSelChargeState());
	}

	/** A file that is not a text peak list (no m/z header) gives no profile. */
	@Test
	public void aFileThatIsNotATextPeakListIsRefused() throws Exception
	{
		File aFile = write("spectrum.txt", "<?xml version=\"1.0\"?>\n<mzML><run/></mzML>\n");

		assertNull(ParserFactory.getParser(4).parse(aFile));
		assertEquals(0, itsManager.getAllProfilesVctrSize());
	}

	/** A peak list whose m/z values go down is flagged, and ProfileManager then does not store it. */
	@Test
	public void aPeakListOutOfOrderIsFlagged() throws Exception
	{
		File aFile = write("unsorted.txt", "m/z Intensity\n1257.4 900.5\n1011.5 120\n");

		Parser aParser = new TxtFileReader();
		Map aMap = (Map) aParser.parse(aFile);

		assertEquals(1, aMap.size());
		assertFalse(ProfileManager.isFileMbyZDataIsSorted);
	}

	/** A peak list with no intensities below the threshold set in the chooser keeps only the rest. */
	@Test
	public void peaksUnderTheRelativeIntensityAreLeftOutAndAnEmptyProfileIsReported() throws Exception
	{
		TopFrame.ProfileFileFilter = new PCustomFileFilter("txt", "Text Files");
		itsModule.setRelIntensity(50);
		itsModule.setRelIntensityPercentCheck(true);
		File aFile = write("peaks.txt", "m/z Intensity\n100.5 10\n200.25 60\n300.75 100\n");

		List aNotAdded = itsModule.add((Map) ParserFactory.getParser(4).parse(aFile), itsManager.lastProfileNo(), 4);

		assertTrue(aNotAdded.isEmpty());
		assertEquals(Arrays.asList(200.25d, 300.75d), itsModule.getProfileInfo(1).get(0));

		itsModule.setRelIntensityPercentCheck(false);
		itsModule.setRelIntensity(1000);
		aNotAdded = itsModule.add((Map) ParserFactory.getParser(4).parse(aFile), itsManager.lastProfileNo(), 4);

		assertEquals(Arrays.asList("peaks.txt"), aNotAdded);
		assertEquals(1, itsManager.getAllProfilesVctrSize());
	}

	private void addSheet(HSSFWorkbook theWorkbook, String theName, double[] theMbyZ, double[] theIntensity)
	{
		HSSFSheet aSheet = theWorkbook.createSheet(theName);
		HSSFRow aHeader = aSheet.createRow(0);
		aHeader.createCell(0).setCellValue("m/z");
		aHeader.createCell(1).setCellValue("Intensity");
		for (int i = 0; i < theMbyZ.length; i++) {
			HSSFRow aRow = aSheet.createRow(i + 1);
			aRow.createCell(0).setCellValue(theMbyZ[i]);
			aRow.createCell(1).setCellValue(theIntensity[i]);
		}
	}

	/** B1: an Excel workbook of two sheets, the second given a precursor m/z and charge in LoadProfilesDialog. */
	@Test
	public void twoExcelSheetsAreStoredAndReadBack() throws Exception
	{
		HSSFWorkbook aWorkbook = new HSSFWorkbook();
		addSheet(aWorkbook, "Run1", new double[] { 1011.5, 1257.4 }, new double[] { 120, 900.5 });
		addSheet(aWorkbook, "Run2", new double[] { 2011.7 }, new double[] { 50 });
		File aFile = new File(itsFolder.getRoot(), "runs.xls");
		FileOutputStream aOut = new FileOutputStream(aFile);
		aWorkbook.write(aOut);
		aOut.close();

		Map aMap = (Map) ParserFactory.getParser(3).parse(aFile);
		// the dialog's precursor m/z and charge columns, as LoadProfilesThread sets them
		XlsData aSecond = (XlsData) ((List) aMap.get(2)).get(0);
		aSecond.setPrecursorMbyZ(Float.parseFloat("500.5"));
		aSecond.setChargeList(new ArrayList(Arrays.asList("1")));
		Map aNotAdded = itsModule.addXls(aMap, aSecond.getFileName());

		assertTrue(aNotAdded.isEmpty());
		assertEquals(2, itsManager.getAllProfilesVctrSize());
		assertEquals("Run1_1", itsModule.getProfileName(1));
		assertEquals(Arrays.asList(1011.5d, 1257.4d), itsModule.getProfileInfo(1).get(0));
		assertEquals("Run2_1@500.5_1", itsModule.getProfileName(2));
		assertEquals(Arrays.asList(2011.7d), itsModule.getProfileInfo(2).get(0));
	}

	@Test
	public void aFileThatIsNotAnExcelWorkbookIsRefused() throws Exception
	{
		File aFile = write("peaks.xls", "m/z Intensity\n100.5 10\n");

		assertNull(ParserFactory.getParser(3).parse(aFile));
	}

	/** B11: profiles typed in by hand (File > New > MS/MS Data File). */
	@Test
	public void twoTypedInProfilesAreStoredInTheProject() throws Exception
	{
		itsManager.loadEditorProfile(new ArrayList(Arrays.asList(1011.5, 1257.4)), new ArrayList(Arrays.asList(120.0, 900.5)));
		itsManager.loadEditorProfile(new ArrayList(Arrays.asList(2011.7)), new ArrayList(Arrays.asList(50.0)));

		assertEquals(2, itsManager.getAllProfilesVctrSize());
		assertEquals(2, itsManager.lastProfileNo());
		assertEquals(Arrays.asList(2011.7d), itsModule.getProfileInfo(2).get(0));
		assertFalse(itsModule.getProfileName(1).equals(itsModule.getProfileName(2)));
	}

	@Test
	public void aTypedInProfileWithoutPeaksIsNotStored() throws Exception
	{
		itsManager.loadEditorProfile(new ArrayList(), new ArrayList());

		assertEquals(0, itsManager.getAllProfilesVctrSize());
	}
}
