package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.analysis.GalmetiaAnalysis;
import com.braderen.glycomics.control.LoadScanMZMLParser;
import com.braderen.glycomics.control.ProjectDatabaseFolder;
import com.braderen.glycomics.control.MZMLParser;
import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.XlsData;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ParserFactory;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.Utility;

import java.awt.GraphicsEnvironment;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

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

	private ProjectDatabaseFolder itsProject;
	private ProfileManager itsManager;
	private MSProfileModule itsModule;

	@Before
	public void setUp() throws Exception
	{
		itsProject = new ProjectDatabaseFolder(itsFolder.newFolder("Loading"), "Loading");
		itsManager = new ProfileManager(null, itsFolder.getRoot().getPath(), false);
		itsModule = (MSProfileModule) itsManager.getProfileModule();
	}

	@After
	public void tearDown() throws Exception
	{
		itsProject.close();
	}

	private File write(String theName, String theText) throws Exception
	{
		File aFile = new File(itsFolder.getRoot(), theName);
		FileWriter aWriter = new FileWriter(aFile);
		aWriter.write(theText);
		aWriter.close();
		return aFile;
	}

	/** Two text peak lists, the second given a precursor m/z and charge in LoadProfilesDialog. */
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

	/** A file that is neither a text peak list (no m/z header) nor a .t2d spot gives no profile. */
	@Test
	public void aFileThatIsNotATextPeakListIsRefused() throws Exception
	{
		File aFile = write("spectrum.txt", "<?xml version=\"1.0\"?>\n<mzML><run/></mzML>\n");

		assertNull(ParserFactory.getParser(4).parse(aFile));
		assertNull(ParserFactory.getParser(7).parse(aFile));
		assertEquals(0, itsManager.getAllProfilesVctrSize());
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

	/** A .t2d spot: m/z = 2 * t + 100 with t = 1, 1.5, 2 ..., precursor m/z 1257.42. */
	private File writeT2D(String theName, float... theIntensities) throws Exception
	{
		File aFile = new File(itsFolder.getRoot(), theName);
		DataOutputStream aOut = new DataOutputStream(new FileOutputStream(aFile));
		double[] aConstants = { 0, 2, 100, 1257.42, 1, 0.5 };
		aOut.writeInt(aConstants.length);
		for (double aConstant : aConstants) {
			aOut.writeDouble(aConstant);
		}
		aOut.writeInt(theIntensities.length);
		for (float aIntensity : theIntensities) {
			aOut.writeFloat(aIntensity);
		}
		aOut.close();
		return aFile;
	}

	/**
	 * Two .t2d spots, stored with the precursor m/z that LoadProfilesDialog shows from the file
	 * and a charge typed in for the second.
	 */
	@Test
	public void twoT2DSpotsAreStoredAsMSMSProfiles() throws Exception
	{
		TopFrame.ProfileFileFilter = new PCustomFileFilter("t2d", "T2D Files");
		String[] aCharges = { "", "2" };
		File[] aFiles = { writeT2D("spotA.t2d", 10f, 0f, 35.5f), writeT2D("spotB.t2d", 5f, 8f) };
		for (int i = 0; i < aFiles.length; i++) {
			Map aMap = (Map) ParserFactory.getParser(7).parse(aFiles[i]);
			// as LoadProfilesThread fills it from the dialog's columns 1 to 4
			Vector aProfile = (Vector) aMap.get("1");
			aProfile.set(3, new Double("1257.42"));
			aProfile.add(aCharges[i].equals("") ? "0" : aCharges[i]);
			aProfile.add(new Double("1257.42"));
			aProfile.add("0");
			assertTrue(itsModule.add(aMap, itsManager.lastProfileNo(), 7).isEmpty());
		}

		assertEquals(2, itsManager.getAllProfilesVctrSize());
		assertEquals("spotA.t2d@1257.42", itsModule.getProfileName(1));
		assertEquals(Arrays.asList(102d, 103d, 104d), itsModule.getProfileInfo(1).get(0));
		assertEquals("spotB.t2d@1257.42_2", itsModule.getProfileName(2));
		assertEquals(2, itsModule.getDefaultParameters(2).getMSLevel());
		assertEquals(2, itsModule.getDefaultParameters(2).getSelChargeState());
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

	/** An Excel workbook of two sheets, the second given a precursor m/z and charge in LoadProfilesDialog. */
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

	private static String cv(String theAccession, String theName, String theValue)
	{
		return "<cvParam cvRef=\"MS\" accession=\"" + theAccession + "\" name=\"" + theName + "\""
				+ (theValue == null ? "" : " value=\"" + theValue + "\"") + "/>";
	}

	private static String doubles(double... theValues)
	{
		ByteBuffer aBuffer = ByteBuffer.allocate(theValues.length * 8).order(ByteOrder.LITTLE_ENDIAN);
		for (double aValue : theValues) {
			aBuffer.putDouble(aValue);
		}
		return "<binaryDataArray encodedLength=\"0\">" + cv("MS:1000523", "64-bit float", null)
				+ cv("MS:1000576", "no compression", null) + "<binary>"
				+ Base64.getEncoder().encodeToString(aBuffer.array()) + "</binary></binaryDataArray>";
	}

	/** One spectrum: its scan number, MS level, precursor (MS/MS only), m/z and intensities. */
	private static String spectrum(int theScanNo, int theMSLevel, String thePrecursor, double[] theMbyZ, double[] theIntensity)
	{
		return "<spectrum index=\"" + (theScanNo - 1) + "\" id=\"controllerType=0 controllerNumber=1 scan=" + theScanNo
				+ "\" defaultArrayLength=\"" + theMbyZ.length + "\">" + cv("MS:1000511", "ms level", "" + theMSLevel)
				+ "<scanList count=\"1\"><scan>" + cv("MS:1000016", "scan start time", "12.5") + "</scan></scanList>"
				+ (thePrecursor == null ? "" : "<precursorList count=\"1\"><precursor><selectedIonList count=\"1\"><selectedIon>"
						+ cv("MS:1000744", "selected ion m/z", thePrecursor) + cv("MS:1000041", "charge state", "2")
						+ "</selectedIon></selectedIonList></precursor></precursorList>")
				+ "<binaryDataArrayList count=\"2\">" + doubles(theMbyZ) + doubles(theIntensity)
				+ "</binaryDataArrayList></spectrum>";
	}

	/**
	 * An MS and an MS/MS scan of an mzML file, read by the format's parser and stored by
	 * LoadScanMZMLParser as LoadMZMLScanDialog runs it for the scans ticked. The progress dialog
	 * it reports to is made but never shown: needs a display (xvfb-run).
	 */
	@Test
	public void twoScansOfAnMzMLFileAreStoredAndReadBack() throws Exception
	{
		Assume.assumeFalse("the progress dialog needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
		File aFile = write("small.mzML", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<mzML xmlns=\"http://psi.hupo.org/ms/mzml\" version=\"1.1.0\"><run id=\"r1\"><spectrumList count=\"2\">"
				+ spectrum(1, 1, null, new double[] { 1011.5, 1257.4 }, new double[] { 120, 900.5 })
				+ spectrum(2, 2, "1257.42", new double[] { 204.09, 366.14 }, new double[] { 30, 60 })
				+ "</spectrumList></run></mzML>");
		SGProgressBarDlg aDlg = new SGProgressBarDlg((ProductTopFrame) null, "Load mzML", "Loading");

		MZMLParser aParser = (MZMLParser) ParserFactory.getParser(13);
		aParser.setSGProgressBar(aDlg);
		Map aScanDataMap = (Map) aParser.parse(aFile);
		assertEquals(2, aScanDataMap.size());
		LoadScanMZMLParser aLoader = new LoadScanMZMLParser(aFile.getPath(), new ArrayList(Arrays.asList(1, 2)), aDlg,
				aScanDataMap, "small", itsModule, null);
		Utility.openProfileDetailsStream("small", 19);
		List aErrorScans = aLoader.parse(false);
		Utility.closeProfileDetailsStream();

		assertTrue(aErrorScans.isEmpty());
		assertEquals(2, itsManager.getAllProfilesVctrSize());
		assertEquals(MenuBundle.getValue("SCAN") + 1, itsModule.getProfileName(1));
		assertEquals(Arrays.asList(1011.5d, 1257.4d), itsModule.getProfileInfo(1).get(0));
		assertEquals(MenuBundle.getValue("SCAN") + 2 + MenuBundle.getValue("AT_THE_RATE_LBL") + "1257.42_2",
				itsModule.getProfileName(2));
		assertEquals(Arrays.asList(204.09d, 366.14d), itsModule.getProfileInfo(2).get(0));
		assertEquals("small", itsModule.getParentName(2));
	}

	/**
	 * The progress dialog made for a glycan search polls the search it is given: once the search
	 * has ended, the next tick fills the bar and marks it completed (close-on-completion unticked).
	 */
	@Test
	public void theProgressOfASearchCompletesWhenTheSearchHasEnded() throws Exception
	{
		Assume.assumeFalse("the progress dialog needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
		final GalmetiaAnalysis aSearch = new GalmetiaAnalysis();
		aSearch.setProcessFlagStatus(false);
		final SGProgressBarDlg[] aDlg = new SGProgressBarDlg[1];
		SwingUtilities.invokeAndWait(() -> {
			aDlg[0] = new SGProgressBarDlg((TopFrame) null, "Search", aSearch);
			aDlg[0].getTimer().stop();
			MainWindowFixture.find(aDlg[0].getContentPane(), JCheckBox.class, null).setSelected(false);
			aDlg[0].getTimer().getActionListeners()[0].actionPerformed(null);
		});

		assertEquals("Completed", aDlg[0].getMessage());
		assertEquals(aDlg[0].getProgressBarMaxValue(), aDlg[0].getProgressBarValue());
	}

	/** A scan ticked but missing from the scan data stops the load: it and the scans after it are reported. */
	@Test
	public void scansSkippedWhenTheLoadStopsAreReportedAsErrorScans() throws Exception
	{
		Assume.assumeFalse("the progress dialog needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
		File aFile = write("stop.mzML", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<mzML xmlns=\"http://psi.hupo.org/ms/mzml\" version=\"1.1.0\"><run id=\"r1\"><spectrumList count=\"2\">"
				+ spectrum(1, 1, null, new double[] { 1011.5 }, new double[] { 120 })
				+ spectrum(2, 1, null, new double[] { 1257.4 }, new double[] { 900.5 })
				+ "</spectrumList></run></mzML>");
		SGProgressBarDlg aDlg = new SGProgressBarDlg((ProductTopFrame) null, "Load mzML", "Loading");
		MZMLParser aParser = (MZMLParser) ParserFactory.getParser(13);
		aParser.setSGProgressBar(aDlg);
		Map aScanDataMap = (Map) aParser.parse(aFile);
		aScanDataMap.remove(1);

		List aErrorScans = new LoadScanMZMLParser(aFile.getPath(), new ArrayList(Arrays.asList(1, 2)), aDlg,
				aScanDataMap, "stop", itsModule, null).parse(false);

		assertEquals(Arrays.asList(1, 2), aErrorScans);
	}

	/** A text peak list given as mzML gives no scans to load. */
	@Test
	public void aFileThatIsNotMzMLGivesNoScans() throws Exception
	{
		File aFile = write("peaks.mzML", "m/z Intensity\n100.5 10\n");

		Map aScanDataMap = (Map) ParserFactory.getParser(13).parse(aFile);

		assertTrue(aScanDataMap.isEmpty());
	}

	/** Profiles typed in by hand (File > New > MS/MS Data File). */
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

	/**
	 * The default parameters of a loaded profile, stored by the loading module (MSProfileModule),
	 * are read by the reads ProfileManager hands to MSProfileInfoModule (peak detection, searches).
	 */
	@Test
	public void theParametersOfALoadedProfileAreReadThroughTheInfoModule() throws Exception
	{
		TopFrame.ProfileFileFilter = new PCustomFileFilter("txt", "Text Files");
		Map aMap = (Map) ParserFactory.getParser(4).parse(write("msms.txt", "m/z Intensity\n204.09 30\n366.14 60\n"));
		((Vector) aMap.get("1")).add(new Double("1257.42"));
		((Vector) aMap.get("1")).add("2");
		itsModule.add(aMap, itsManager.lastProfileNo(), 4);

		DefaultParameter aParameter = itsManager.getDefaultParameters(1);

		assertEquals(1257.42d, aParameter.getPrecursorMbyZ(), 1e-9);
		assertEquals(2, aParameter.getSelChargeState());
	}

	/** A peak list stored through the info module (LC-MS peak detection) is read back by the tree's module. */
	@Test
	public void aPeakListStoredThroughTheInfoModuleIsReadByTheTreesModule() throws Exception
	{
		DefaultParameter aParameter = new DefaultParameter();
		aParameter.setPrecursorMbyZ(1011.5);
		aParameter.setMSLevel(2);
		itsManager.addLCMSProfileSearchDetails(1, 0, "peaks", aParameter, true, "run");

		DefaultParameter aRead = itsModule.getDefaultParameters(1);

		assertEquals(1011.5d, aRead.getPrecursorMbyZ(), 1e-9);
		assertEquals(2, aRead.getMSLevel());
		assertEquals("peaks", aRead.getProfileName());
	}
}
