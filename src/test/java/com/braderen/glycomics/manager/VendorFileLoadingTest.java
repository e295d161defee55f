package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.LoadWatersRawFileScanDialog;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Instrument makers' files (Bruker, .t2d, .lcs, .cef, Thermo .raw, .wiff, .lcd) loaded from the program's
 * start into its demo project through File > Open > MS/MS Data File > All... and the code beneath
 * it: the chooser is given the file, the format's scan dialog is answered, and the scans become
 * profiles in the project database and the tree. .raw, .wiff and .lcd are read through the
 * makers' converters, here the stand-ins in stubs/NativeLib/CXT (run/NativeLib/CXT links them), which
 * read the file as text in their own output form. Opens the main window: run under xvfb-run
 * (skipped when headless).
 */
public class VendorFileLoadingTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private File write(String theName, String theText) throws Exception
	{
		File aFile = new File(itsFolder.getRoot(), theName);
		Files.write(aFile.toPath(), theText.getBytes(StandardCharsets.UTF_8));
		return aFile;
	}

	private static MSProfileModule module(TopFrame theFrame)
	{
		return (MSProfileModule) theFrame.getProfileManager().getProfileModule();
	}

	/** As on a machine where the maker's reader is installed (TopFrame finds it in the registry or Program Files). */
	private static void readerInstalled(TopFrame theFrame, String... theFlags) throws Exception
	{
		for (String aFlag : theFlags)
			field(theFrame, aFlag).setBoolean(theFrame, true);
	}

	private static Field field(TopFrame theFrame, String theName) throws Exception
	{
		Field aField = TopFrame.class.getDeclaredField(theName);
		aField.setAccessible(true);
		return aField;
	}

	/**
	 * A Bruker .baf (one file, its folder names the sample) converted by CompassXport, here the
	 * stand-in stubs/NativeLib/CXT/CompassXport.exe set as the converter the way Tools > Specify
	 * CompassXport Path stores it, and loaded through File > Open > MS/MS Data File > vendor data file.
	 */
	@Test
	public void twoScansOfABrukerFileBecomeProfilesThroughItsConverter() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		readerInstalled(aFrame, "isBrukerDaltonicsInstalled");
		aFrame.getGalmetiaManager().updateConfigDataMapFile("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH",
				new File(MainWindowFixture.workFolder(), "NativeLib/CXT/CompassXport.exe").getPath());
		File aFile = new File(itsFolder.newFolder("spleen"), "analysis.baf");
		Files.write(aFile.toPath(), ("Scan:1;MSLevel:1;Precursor Ion:;Charge State:;Retention Time:12.5\n1011.5 120\n1257.25 900.5\n\n"
				+ "Scan:2;MSLevel:2;Precursor Ion:1257.25;Charge State:2;Retention Time:13\n204.5 30\n366.25 60\n").getBytes(StandardCharsets.UTF_8));
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, (Action) field(aFrame, "itsOpenBrukerFileAction").get(aFrame), "baf", new File[] { aFile }, "Select All", "Load Scan");

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		assertEquals(Arrays.asList(1011.5d, 1257.25d), module(aFrame).getProfileInfo(aBefore + 1).get(0));
		assertEquals(Arrays.asList(204.5d, 366.25d), module(aFrame).getProfileInfo(aBefore + 2).get(0));
		assertTrue(LoadingFromStart.treeNodes(aFrame).toString(), LoadingFromStart.treeNodes(aFrame).contains("spleen"));
	}

	/** A .fid without the converter installed, loaded from its peak list (pdata/1) once the question is answered Yes. */
	@Test
	public void aBrukerFidWithoutTheConverterIsLoadedFromItsPeakList() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		field(aFrame, "isBrukerDaltonicsInstalled").setBoolean(aFrame, false);
		File aSpot = itsFolder.newFolder("stomach", "0_A1", "1", "1SRef");
		File aPeakList = new File(aSpot, "pdata" + File.separator + "1");
		aPeakList.mkdirs();
		Files.write(new File(aPeakList, "peaklist.xml").toPath(), ("<?xml version=\"1.0\"?><pklist parentmass=\"1257.25\" parentcharge=\"2\">"
				+ "<pk><mass>204.5</mass><absi>30.0</absi></pk><pk><mass>366.25</mass><absi>60.0</absi></pk></pklist>").getBytes(StandardCharsets.UTF_8));
		File aFid = new File(aSpot, "fid");
		Files.write(aFid.toPath(), new byte[] { 0, 1, 2, 3 });
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, (Action) field(aFrame, "itsOpenBrukerFileAction").get(aFrame), "fid", new File[] { aFid }, "Yes", "Select All", "Load Scan");

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 1, aFrame.getProfileManager().lastProfileNo());
		assertEquals(1257.25d, module(aFrame).getDefaultParameters(aBefore + 1).getPrecursorMbyZ(), 1e-9);
		assertEquals(2, module(aFrame).getDefaultParameters(aBefore + 1).getSelChargeState());
		assertEquals(Arrays.asList(204.5d, 366.25d), module(aFrame).getProfileInfo(aBefore + 1).get(0));
		assertEquals(Arrays.asList(30d, 60d), module(aFrame).getProfileInfo(aBefore + 1).get(1));
	}

	/** A .baf holding a text peak list: the converter finds no scans, no profile is made and the log names it. */
	@Test
	public void aBrukerFileOfAnotherFormatIsRefused() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		readerInstalled(aFrame, "isBrukerDaltonicsInstalled");
		aFrame.getGalmetiaManager().updateConfigDataMapFile("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH",
				new File(MainWindowFixture.workFolder(), "NativeLib/CXT/CompassXport.exe").getPath());
		File aFile = new File(itsFolder.newFolder("notes"), "analysis.baf");
		Files.write(aFile.toPath(), "m/z Intensity\n100.5 10\n".getBytes(StandardCharsets.UTF_8));
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, (Action) field(aFrame, "itsOpenBrukerFileAction").get(aFrame), "baf", new File[] { aFile });

		assertEquals(aBefore, aFrame.getProfileManager().lastProfileNo());
		assertTrue(LoadingFromStart.MESSAGES.toString(), LoadingFromStart.MESSAGES.toString().contains("notes"));
	}

	@Test
	public void twoSpectraOfAnLCSFileBecomeProfiles() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		File aFile = write("plasma.lcs", "#SPECTRA\n#FORMATS NUMBER = 2;\nINDEX MASS INTENSITY AVERAGECHARGE RT\nMASS INTENSITY AVERAGECHARGE\n"
				+ "#SPECTRUM [FORMAT=0 NUMBER=2 INDEX=-1]\n1 1257.42 900.5 2 12.5\n2 1011.5 120 1 13.0\n\n"
				+ "#SPECTRUM [FORMAT=1 NUMBER=2 INDEX=1]\n300.1 50 1\n410.2 80 2\n\n"
				+ "#SPECTRUM [FORMAT=1 NUMBER=1 INDEX=2]\n204.09 30 1\n");
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, "LCS Files", new File[] { aFile }, "Select All", "Load Scan");

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		assertEquals(Arrays.asList(300.1d, 410.2d), module(aFrame).getProfileInfo(aBefore + 1).get(0));
		assertEquals(Arrays.asList(204.09d), module(aFrame).getProfileInfo(aBefore + 2).get(0));
		assertTrue(LoadingFromStart.treeNodes(aFrame).contains("plasma"));
	}

	/** A .cef file of the compounds. */
	static String cef(String... theCompounds)
	{
		return "<CEF version=\"1.0.0.0\">\n<CompoundList>\n" + String.join("", theCompounds) + "</CompoundList>\n</CEF>\n";
	}

	static final String COMPOUND = "<Compound algo=\"FindByFormula\">\n<Location m=\"2512.83\" rt=\"12.5\" a=\"900\" />\n"
			+ "<Spectrum type=\"MFE\" cpdAlgo=\"FindByFormula\">\n<MSDetails scanType=\"Scan\" is=\"Esi\" p=\"+\" />\n"
			+ "<RTRanges>\n<RTRange min=\"12.1\" max=\"12.9\" />\n</RTRanges>\n"
			+ "<MSPeaks>\n<p x=\"1257.42\" y=\"900.5\" z=\"2\" s=\"M+H\" />\n</MSPeaks>\n</Spectrum>\n"
			+ "<Spectrum type=\"TOF-MS2\" cpdAlgo=\"FindByFormula\">\n<MSDetails scanType=\"ProductIon\" is=\"Esi\" p=\"+\" />\n"
			+ "<MzOfInterest z=\"2\">\n<mz>1257.42</mz>\n</MzOfInterest>\n<MSPeaks>\n<p x=\"300.1\" y=\"50\" />\n<p x=\"410.2\" y=\"80\" />\n</MSPeaks>\n"
			+ "</Spectrum>\n</Compound>\n";

	/**
	 * Import upto 3 files: a .cef of two compounds, Select All, Load Selection: their MS and
	 * MS/MS spectra become profiles, each a whole node of the tree once loaded (its number, file type
	 * and parameters), and the Released search runs on the last (Man5 + Na, singly charged).
	 */
	@Test
	public void theMSAndMSMSSpectraOfCEFCompoundsBecomeProfilesThatSearch() throws Exception
	{
		TopFrame aFrame = SearchJobFixture.start(0);
		File aFile = write("urine.cef", cef(COMPOUND, COMPOUND.replace("2512.83", "1256.42").replace("z=\"2\"", "z=\"1\"")));
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, "Agilent CEF Files", new File[] { aFile }, "Select All", "Load Selection");

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 4, aFrame.getProfileManager().lastProfileNo());
		assertEquals(Arrays.asList(1257.42d), module(aFrame).getProfileInfo(aBefore + 1).get(0));
		assertEquals(Arrays.asList(300.1d, 410.2d), module(aFrame).getProfileInfo(aBefore + 2).get(0));
		assertTrue(LoadingFromStart.treeNodes(aFrame).contains("urine"));
		Map<Integer, ProfileTreeNode> aNodes = new HashMap<Integer, ProfileTreeNode>();
		for (Enumeration aAll = aFrame.getProjectGUIPanel().getProjectTreePanel().getProfileRootNode().depthFirstEnumeration(); aAll.hasMoreElements();)
		{
			Object aNode = aAll.nextElement();
			if (aNode instanceof ProfileTreeNode)
				aNodes.put(((ProfileTreeNode) aNode).getProfileNumber(), (ProfileTreeNode) aNode);
		}
		for (int i = aBefore + 1; i <= aBefore + 4; i++)
		{
			assertTrue("profile " + i + " in the tree: " + aNodes.keySet(), aNodes.containsKey(i));
			assertEquals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"), aNodes.get(i).getFileType());
			assertNotNull(aNodes.get(i).getDefaultParamObj());
		}
		SearchJobFixture.select(aFrame, aNodes.get(aBefore + 4).toString());
		SearchJobFixture.releasedSearch(aFrame, aNodes.get(aBefore + 4));
	}

	/** .cef files in batch mode (AgilentCEFSpecifyRangeDlg, every compound): a file of another format is left out. */
	@Test
	public void theCompoundsOfCEFFilesLoadInBatchModeWithoutAFileOfAnotherFormat() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		File aFile = write("bile.cef", cef(COMPOUND));
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		Field aBatchMode = TopFrame.class.getDeclaredField("isAgilentCEFFileLoadInBatchMode");
		aBatchMode.setAccessible(true);
		try
		{
			LoadingFromStart.open(aFrame, aFrame.getOpenAgilentCEFFileBatchModeAction(), "Agilent CEF Files",
					new File[] { aFile, write("notes.cef", "m/z Intensity\n100.5 10\n") }, "OK");
		}
		finally
		{
			// the batch choice stays until the next .cef menu choice: the other tests open .cef through All...
			aBatchMode.setBoolean(aFrame, false);
		}

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		assertEquals(Arrays.asList(300.1d, 410.2d), module(aFrame).getProfileInfo(aBefore + 2).get(0));
		assertTrue(LoadingFromStart.MESSAGES.toString(), LoadingFromStart.MESSAGES.toString().contains("notes"));
	}

	@Test
	public void twoScansOfAThermoRawFileBecomeProfilesThroughItsConverter() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		readerInstalled(aFrame, "isThermoMSFileReaderInstalled");
		File aFile = write("brain.raw", "Scan:1;MSLevel:1;Precursor Ion:;Charge State:;Retention Time:12.5;Analyzer Type:FTMS\n1011.5 120 1\n1257.4 900.5 2\n\n"
				+ "Scan:2;MSLevel:2;Precursor Ion:1257.42;Charge State:2;Retention Time:13;Analyzer Type:ITMS\n204.09 30 1\n366.14 60 1\n");
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, "Thermo RAW Files", new File[] { aFile }, "Select All", "Load Scan");

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		assertEquals(Arrays.asList(1011.5d, 1257.4d), module(aFrame).getProfileInfo(aBefore + 1).get(0));
		assertEquals(Arrays.asList(204.09d, 366.14d), module(aFrame).getProfileInfo(aBefore + 2).get(0));
		assertTrue(LoadingFromStart.treeNodes(aFrame).contains("brain"));
	}

	@Test
	public void aTextFileNamedRawGivesNoScans() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		readerInstalled(aFrame, "isThermoMSFileReaderInstalled");
		File aFile = write("notes.raw", "m/z Intensity\n100.5 10\n");
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, "Thermo RAW Files", new File[] { aFile });

		assertEquals(aBefore, aFrame.getProfileManager().lastProfileNo());
		assertTrue(LoadingFromStart.MESSAGES.toString(), LoadingFromStart.MESSAGES.toString().contains("notes"));
	}

	@Test
	public void twoScansOfAWiffSampleBecomeProfilesThroughItsConverter() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		readerInstalled(aFrame, "isAnalystAppInstalled");
		File aFile = write("kidney.wiff", "Sample: 0 (Kidney A);Polarity: Positive;Instrument Type: QTRAP\n"
				+ "Sample: 0 (Kidney A);Period: 0;Cycle: 1;Retention Time: 90;Experiment: 0 (EPI);ScanNo: 1;MSLevel: 2;Precursor Ion: 1011.5;Charge State: 1\n"
				+ "300.1 50\n410.2 80\n"
				+ "Sample: 0 (Kidney A);Period: 0;Cycle: 2;Retention Time: 93;Experiment: 0 (EPI);ScanNo: 2;MSLevel: 2;Precursor Ion: 1257.42;Charge State: 2\n"
				+ "204.09 30\n366.14 60\n");
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		// LoadCycleExpDlg: every cycle and experiment of the sample (the scans with a precursor ion
		// m/z, as it loads by default), then its scans in WiffSpectrumDialog
		LoadingFromStart.open(aFrame, "WIFF Files", new File[] { aFile }, "  >>  ", "OK", "Select All", "Load Scan");

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		assertEquals(Arrays.asList(300.1d, 410.2d), module(aFrame).getProfileInfo(aBefore + 1).get(0));
		assertEquals(Arrays.asList(204.09d, 366.14d), module(aFrame).getProfileInfo(aBefore + 2).get(0));
		assertEquals(2, module(aFrame).getDefaultParameters(aBefore + 2).getSelChargeState());
		assertTrue(LoadingFromStart.treeNodes(aFrame).toString(), LoadingFromStart.treeNodes(aFrame).toString().contains("kidney"));
	}

	/** .lcd: read through its converter, here the stand-in ParseShimadzuFile.exe. */
	@Test
	public void twoScansOfAShimadzuLcdFileBecomeProfilesThroughItsConverter() throws Exception
	{
		final TopFrame aFrame = LoadingFromStart.frame();
		File aFile = write("gut.lcd", "Segment:1;Event:1;NewEvent:1;ScanNo:1;NewScanNo:1;Retention Time:0.5;MSLevel:2;Precursor Ion:1011.5;Charge State:1;Polarity:Positive;Inst:QTOF;ScanType:MSMS\n"
				+ "300.1 50\n410.2 80\n\n"
				+ "Segment:1;Event:1;NewEvent:1;ScanNo:2;NewScanNo:2;Retention Time:0.6;MSLevel:2;Precursor Ion:1257.42;Charge State:2;Polarity:Positive;Inst:QTOF;ScanType:MSMS\n"
				+ "204.09 30\n366.14 60\n");
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, "Shimadzu LCD Files", new File[] { aFile }, "Select All", "Load Scan");

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		assertEquals(Arrays.asList(300.1d, 410.2d), module(aFrame).getProfileInfo(aBefore + 1).get(0));
		assertEquals(Arrays.asList(204.09d, 366.14d), module(aFrame).getProfileInfo(aBefore + 2).get(0));
		// the loader closes its progress dialog, which ends the load, before it adds the profiles to the tree
		SearchJobFixture.waitUntil("the file in the tree", new Callable<Boolean>()
		{
			public Boolean call()
			{
				try
				{
					return LoadingFromStart.treeNodes(aFrame).toString().contains("gut");
				}
				catch (RuntimeException theTreeBeingChanged)
				{
					return false;
				}
			}
		});
	}

	/**
	 * Waters raw folder (other than .lcs), read through its converter, here the stand-in
	 * ParseWatersFile.exe. Opened through the menu's "Other" files (up to three) action: from
	 * All... they load in batch mode.
	 */
	@Test
	public void twoScansOfAWatersRawFolderBecomeProfilesThroughItsConverter() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		File aRaw = itsFolder.newFolder("colon.raw");
		Files.write(new File(aRaw, "_FUNC001.DAT").toPath(), ("Function:1;ScanNo:1;NewScanNo:1;Retention Time:0.52;MSLevel:2;Precursor Ion:1011.5;Charge State:1;Polarity:Positive;CE:30;FunctionType:MSMS\n"
				+ "300.1 50\n410.2 80\n\n"
				+ "Function:1;ScanNo:2;NewScanNo:2;Retention Time:0.55;MSLevel:2;Precursor Ion:1257.42;Charge State:2;Polarity:Positive;CE:30;FunctionType:MSMS\n"
				+ "204.09 30\n366.14 60\n").getBytes(StandardCharsets.UTF_8));
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, aFrame.getOpenWatersOtherRawFileLimitedModeAction(), "Other", new File[] { aRaw }, "Select All", "Load Scan");

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		assertEquals(Arrays.asList(300.1d, 410.2d), module(aFrame).getProfileInfo(aBefore + 1).get(0));
		assertEquals(Arrays.asList(204.09d, 366.14d), module(aFrame).getProfileInfo(aBefore + 2).get(0));
	}

	/** A charge state still being typed into a Waters scan's cell when Load Scan is pressed is loaded. */
	@Test
	public void aChargeStateBeingTypedForAWatersScanIsLoaded() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		File aRaw = itsFolder.newFolder("jejunum.raw");
		Files.write(new File(aRaw, "_FUNC001.DAT").toPath(), ("Function:1;ScanNo:1;NewScanNo:1;Retention Time:0.52;MSLevel:2;Precursor Ion:1011.5;Charge State:1;Polarity:Positive;CE:30;FunctionType:MSMS\n"
				+ "300.1 50\n410.2 80\n").getBytes(StandardCharsets.UTF_8));
		int aBefore = aFrame.getProfileManager().lastProfileNo();
		Thread aUser = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					final LoadWatersRawFileScanDialog aDialog = MainWindowFixture.waitForWindow(LoadWatersRawFileScanDialog.class);
					MainWindowFixture.onEdt(new Runnable()
					{
						public void run()
						{
							// the charge state cell clicked and typed into, the editor left open
							JTable aTable = MainWindowFixture.find(aDialog.getContentPane(), JTable.class, null);
							aTable.changeSelection(0, 4, false, false);
							aTable.editCellAt(0, 4);
							((JTextField) aTable.getEditorComponent()).setText("3");
							MainWindowFixture.find(aDialog.getContentPane(), AbstractButton.class, "Select All").doClick();
						}
					});
					MainWindowFixture.clickLater(MainWindowFixture.find(aDialog.getContentPane(), AbstractButton.class, "Load Scan"));
				}
				catch (Exception theException)
				{
					throw new RuntimeException(theException);
				}
			}
		});
		aUser.start();

		LoadingFromStart.open(aFrame, aFrame.getOpenWatersOtherRawFileLimitedModeAction(), "Other", new File[] { aRaw });

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 1, aFrame.getProfileManager().lastProfileNo());
		assertEquals(3, module(aFrame).getDefaultParameters(aBefore + 1).getSelChargeState());
	}

	/** Waters raw folders in batch mode (WatersRawSpecifyRangeDlg, every scan): each scan of the range becomes a profile. */
	@Test
	public void theScansOfAWatersRawFolderLoadInBatchMode() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		File aRaw = itsFolder.newFolder("ileum.raw");
		Files.write(new File(aRaw, "_FUNC001.DAT").toPath(), ("Function:1;ScanNo:1;NewScanNo:1;Retention Time:0.52;MSLevel:2;Precursor Ion:1011.5;Charge State:1;Polarity:Positive;CE:30;FunctionType:MSMS\n"
				+ "300.1 50\n410.2 80\n\n"
				+ "Function:1;ScanNo:2;NewScanNo:2;Retention Time:0.55;MSLevel:2;Precursor Ion:1257.42;Charge State:2;Polarity:Positive;CE:30;FunctionType:MSMS\n"
				+ "204.09 30\n366.14 60\n").getBytes(StandardCharsets.UTF_8));
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, aFrame.getOpenWatersOtherRawFileBatchModeAction(), "Other", new File[] { aRaw }, "OK");

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		assertEquals(Arrays.asList(300.1d, 410.2d), module(aFrame).getProfileInfo(aBefore + 1).get(0));
		assertEquals(Arrays.asList(204.09d, 366.14d), module(aFrame).getProfileInfo(aBefore + 2).get(0));
	}

	/** A Waters .raw folder whose file holds a text peak list gives no profile. */
	@Test
	public void aWatersRawFolderOfAnotherFormatIsRefused() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		File aRaw = itsFolder.newFolder("notes.raw");
		Files.write(new File(aRaw, "_FUNC001.DAT").toPath(), "m/z Intensity\n100.5 10\n".getBytes(StandardCharsets.UTF_8));
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, aFrame.getOpenWatersOtherRawFileLimitedModeAction(), "Other", new File[] { aRaw }, "Select All", "Load Scan");

		assertEquals(aBefore, aFrame.getProfileManager().lastProfileNo());
		assertTrue(LoadingFromStart.MESSAGES.toString(), LoadingFromStart.MESSAGES.toString().contains("notes"));
	}

	/** A .t2d spot: m/z = 2 * t + 100 with t = 1, 1.5, 2 ..., precursor m/z 1257.42. */
	private File t2d(String theName, float... theIntensities) throws Exception
	{
		File aFile = new File(itsFolder.getRoot(), theName);
		try (DataOutputStream aOut = new DataOutputStream(new FileOutputStream(aFile)))
		{
			double[] aConstants = { 0, 2, 100, 1257.42, 1, 0.5 };
			aOut.writeInt(aConstants.length);
			for (double aConstant : aConstants)
				aOut.writeDouble(aConstant);
			aOut.writeInt(theIntensities.length);
			for (float aIntensity : theIntensities)
				aOut.writeFloat(aIntensity);
		}
		return aFile;
	}

	/** .t2d: two spots, with the precursor m/z that LoadProfilesDialog shows from the file (Load). */
	@Test
	public void twoT2DSpotsBecomeMSMSProfiles() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		File[] aFiles = { t2d("spotA.t2d", 10f, 0f, 35.5f), t2d("spotB.t2d", 5f, 8f) };
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, "T2D Files", aFiles, MenuBundle.getValue("LOAD_BTN_LABEL"));

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		assertEquals(1257.42d, module(aFrame).getDefaultParameters(aBefore + 2).getPrecursorMbyZ(), 1e-9);
		assertEquals(2, module(aFrame).getDefaultParameters(aBefore + 2).getMSLevel());
		assertTrue(LoadingFromStart.treeNodes(aFrame).toString(), LoadingFromStart.treeNodes(aFrame).containsAll(Arrays.asList("spotA@1257.42", "spotB@1257.42")));
	}

	/** A file of another format under each of these makers' names gives no profile and is named in the log. */
	@Test
	public void filesThatAreNotOfTheirFormatAreRefused() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		readerInstalled(aFrame, "isAnalystAppInstalled");
		String[][] aFiles = { { "LCS Files", "peaks.lcs" }, { "Agilent CEF Files", "peaks.cef" }, { "WIFF Files", "peaks.wiff" },
				{ "Shimadzu LCD Files", "peaks.lcd" } };
		for (String[] aFile : aFiles)
		{
			int aBefore = aFrame.getProfileManager().lastProfileNo();

			LoadingFromStart.open(aFrame, aFile[0], new File[] { write(aFile[1], "m/z Intensity\n100.5 10\n") });

			assertEquals(aFile[1], aBefore, aFrame.getProfileManager().lastProfileNo());
			assertTrue(aFile[1] + ": " + LoadingFromStart.MESSAGES, LoadingFromStart.MESSAGES.toString().contains("peaks"));
		}
	}
}
