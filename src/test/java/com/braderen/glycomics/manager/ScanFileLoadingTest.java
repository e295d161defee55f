/*
 * Loads scan files end to end from a running main window. Each test writes a small mzXML, mzData,
 * mzML or text file into a temporary folder and passes it to LoadingFromStart.open, together with
 * the labels of the buttons to press. It then checks the profiles stored through the frame's
 * MSProfileModule and the names in the tree. The static helpers build each format's base64 binary
 * peak arrays. Every test reads lastProfileNo before loading and checks the profile numbers after
 * it, so the results do not depend on how many profiles the project already held.
 */
package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.LoadScanDialog;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.awt.Container;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Text peak lists, mzXML, mzData and mzML files loaded from the program's start into its demo project through
 * the code beneath File > Open > MS/MS Data File: the chooser is given the file, LoadScanDialog is
 * answered with Select All and Load Scan, and the scans become profiles in the project database
 * and the tree. Opens the main window: run under xvfb-run
 * (skipped when headless).
 */
public class ScanFileLoadingTest
{
	/**
	 * A fresh folder for each test; JUnit deletes it after the test.
	 */
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Writes the text as UTF-8, replacing any file already at that name.
	 */
	private File write(String theName, String theText) throws Exception
	{
		File aFile = new File(itsFolder.getRoot(), theName);
		Files.write(aFile.toPath(), theText.getBytes(StandardCharsets.UTF_8));
		return aFile;
	}

	/** m/z and intensity pairs as mzXML holds them: 32-bit floats, network order, base64. */
	public static String peaks(float... thePairs)
	{
		// Four bytes per float, with m/z and intensity interleaved. For example, peaks(1011.5f,
		// 120f) gives 8 bytes and therefore 12 base64 characters. Big-endian order matches
		// byteOrder="network".
		ByteBuffer aBuffer = ByteBuffer.allocate(thePairs.length * 4).order(ByteOrder.BIG_ENDIAN);
		for (float aValue : thePairs)
			aBuffer.putFloat(aValue);
		return "<peaks precision=\"32\" byteOrder=\"network\" pairOrder=\"m/z-int\">" + Base64.getEncoder().encodeToString(aBuffer.array()) + "</peaks>";
	}

	/** 64-bit little-endian floats, base64, as mzData holds them. */
	private static String data(double... theValues)
	{
		// Eight bytes per double, little-endian to match endian="little". The length attribute
		// holds the number of values, not the number of bytes.
		ByteBuffer aBuffer = ByteBuffer.allocate(theValues.length * 8).order(ByteOrder.LITTLE_ENDIAN);
		for (double aValue : theValues)
			aBuffer.putDouble(aValue);
		return "<data precision=\"64\" endian=\"little\" length=\"" + theValues.length + "\">" + Base64.getEncoder().encodeToString(aBuffer.array()) + "</data>";
	}

	/**
	 * Builds an mzData spectrum with the MS level on spectrumInstrument. The precursor is added
	 * only when it is non-null, as a MassToChargeRatio cvParam. Unlike mzXML, m/z and intensities
	 * go in two separate arrays.
	 */
	private static String spectrum(int theId, int theMSLevel, String thePrecursor, double[] theMbyZ, double[] theIntensity)
	{
		return "<spectrum id=\"" + theId + "\"><spectrumDesc><spectrumSettings><spectrumInstrument msLevel=\"" + theMSLevel + "\"/></spectrumSettings>"
				+ (thePrecursor == null ? "" : "<precursorList count=\"1\"><precursor msLevel=\"1\" spectrumRef=\"1\"><ionSelection>"
						+ "<cvParam cvLabel=\"psi\" accession=\"PSI:1000040\" name=\"MassToChargeRatio\" value=\"" + thePrecursor + "\"/>"
						+ "</ionSelection></precursor></precursorList>")
				+ "</spectrumDesc><mzArrayBinary>" + data(theMbyZ) + "</mzArrayBinary><intenArrayBinary>" + data(theIntensity)
				+ "</intenArrayBinary></spectrum>";
	}

	/**
	 * Cast so the tests can reach MSProfileModule's reads, such as getProfileInfo and
	 * getParentName.
	 */
	private static MSProfileModule module(TopFrame theFrame)
	{
		return (MSProfileModule) theFrame.getProfileManager().getProfileModule();
	}

	@Test
	public void twoScansOfAnMzXMLFileBecomeProfiles() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		File aFile = write("liver.mzXML", "<?xml version=\"1.0\"?><mzXML><msRun scanCount=\"2\">"
				+ "<scan num=\"1\" msLevel=\"1\" peaksCount=\"2\" retentionTime=\"PT12.5S\">" + peaks(1011.5f, 120f, 1257.25f, 900.5f) + "</scan>"
				+ "<scan num=\"2\" msLevel=\"2\" peaksCount=\"2\" retentionTime=\"PT13.0S\">"
				+ "<precursorMz precursorIntensity=\"900.5\" precursorCharge=\"2\">1257.25</precursorMz>" + peaks(204.5f, 30f, 366.25f, 60f)
				+ "</scan></msRun></mzXML>");
		// The baseline profile number; new profiles are expected at aBefore + 1 onwards.
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		// The text after the first dot (here mzXML) is passed as the file type, followed by the
		// labels of the two buttons to press.
		LoadingFromStart.open(aFrame, aFile.getName().substring(aFile.getName().indexOf('.') + 1), new File[] { aFile }, "Select All", "Load Scan");

		// One new profile per scan, numbered consecutively after the baseline.
		assertEquals(aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		// Element 0 of getProfileInfo is the m/z list and element 1 the intensity list. Values
		// such as 1257.25 are exact in a 32-bit float, so they compare equal to the double
		// literals.
		assertEquals(Arrays.asList(1011.5d, 1257.25d), module(aFrame).getProfileInfo(aBefore + 1).get(0));
		assertEquals(Arrays.asList(204.5d, 366.25d), module(aFrame).getProfileInfo(aBefore + 2).get(0));
		// The parent is the file name without its extension.
		assertEquals("liver", module(aFrame).getParentName(aBefore + 2));
		assertTrue(LoadingFromStart.treeNodes(aFrame).contains("liver"));
		// the MS1 scan's panel takes the precursors of its MS/MS scans
		assertEquals(Arrays.asList(1257.25d), new com.braderen.glycomics.gui.MSProfilePanel().getChildPrecursorMbyZ(aBefore + 1));
	}

	/** Two mzXML files; a precursor m/z typed into the first file's table is not written into the second's. */
	@Test
	public void aPrecursorTypedForOneOfTwoFilesStaysWithIt() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		String aText = "<?xml version=\"1.0\"?><mzXML><msRun scanCount=\"2\">"
				+ "<scan num=\"1\" msLevel=\"1\" peaksCount=\"2\" retentionTime=\"PT12.5S\">" + peaks(1011.5f, 120f, 1257.25f, 900.5f) + "</scan>"
				+ "<scan num=\"2\" msLevel=\"2\" peaksCount=\"2\" retentionTime=\"PT13.0S\">"
				+ "<precursorMz precursorIntensity=\"900.5\" precursorCharge=\"2\">1257.25</precursorMz>" + peaks(204.5f, 30f, 366.25f, 60f)
				+ "</scan></msRun></mzXML>";
		// Both files hold the same two scans, so any difference in stored precursors can only come
		// from the typed edit.
		File[] aFiles = { write("colon.mzXML", aText), write("rectum.mzXML", aText) };
		int aBefore = aFrame.getProfileManager().lastProfileNo();
		// The dialog is driven from this thread, started before open, so that it can wait for the
		// LoadScanDialog window while open runs.
		Thread aUser = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					final LoadScanDialog aDialog = MainWindowFixture.waitForWindow(LoadScanDialog.class);
					MainWindowFixture.onEdt(new Runnable()
					{
						public void run()
						{
							// the MS/MS scan's precursor m/z in the first tab, typed and committed
							JTable aTable = MainWindowFixture.find((Container) MainWindowFixture.find(aDialog.getContentPane(), JTabbedPane.class, null)
									.getComponentAt(0), JTable.class, null);
							// stopCellEditing commits the typed text to the table model; without
							// it the value would stay in the editor only.
							aTable.editCellAt(1, 2);
							((JTextField) aTable.getEditorComponent()).setText("1000.5");
							aTable.getCellEditor().stopCellEditing();
							// Ticks every scan of both files before Load Scan is pressed.
							MainWindowFixture.find(aDialog.getContentPane(), AbstractButton.class, MenuBundle.getValue("SELECT_ALL_SCANS_OF_ALL_PROFILES")).doClick();
						}
					});
					MainWindowFixture.clickLater(MainWindowFixture.find(aDialog.getContentPane(), AbstractButton.class, "Load Scan"));
				}
				catch (Exception theException)
				{
					// Runnable.run cannot throw checked exceptions, so they are rethrown
					// unchecked.
					throw new RuntimeException(theException);
				}
			}
		});
		aUser.start();

		LoadingFromStart.open(aFrame, "mzXML", aFiles);

		// Two scans in each of the two files give four new profiles; the log is shown if the count
		// differs.
		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 4, aFrame.getProfileManager().lastProfileNo());
		List<Double> aPrecursors = new ArrayList<Double>();
		// Only the MS/MS profiles carry a precursor: one from each file.
		for (int i = aBefore + 1; i <= aBefore + 4; i++)
			if (module(aFrame).getDefaultParameters(i).getMSLevel() == 2)
				aPrecursors.add(module(aFrame).getDefaultParameters(i).getPrecursorMbyZ());
		// Sorted so the check does not depend on which file was stored first. If the edit leaked
		// into the second file, the list would read [1000.5, 1000.5].
		Collections.sort(aPrecursors);
		assertEquals(Arrays.asList(1000.5d, 1257.25d), aPrecursors);
	}

	@Test
	public void twoSpectraOfAnMzDataFileBecomeProfiles() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		File aFile = write("serum.mzData", "<?xml version=\"1.0\"?><mzData version=\"1.05\"><spectrumList count=\"2\">"
				+ spectrum(1, 1, null, new double[] { 1011.5, 1257.25 }, new double[] { 120, 900.5 })
				+ spectrum(2, 2, "1257.25", new double[] { 204.5, 366.25 }, new double[] { 30, 60 })
				+ "</spectrumList></mzData>");
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, aFile.getName().substring(aFile.getName().indexOf('.') + 1), new File[] { aFile }, "Select All", "Load Scan");

		assertEquals(aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		// Element 1 holds the intensities, read back as doubles.
		assertEquals(Arrays.asList(120d, 900.5d), module(aFrame).getProfileInfo(aBefore + 1).get(1));
		assertEquals(Arrays.asList(204.5d, 366.25d), module(aFrame).getProfileInfo(aBefore + 2).get(0));
		assertTrue(LoadingFromStart.treeNodes(aFrame).contains("serum"));
	}

	@Test
	public void aTextFileNamedMzXMLMzDataOrMzMLIsRefused() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		// Each format is given the same text peak list, and the baseline is taken afresh on every
		// pass.
		for (String aFormat : new String[] { "mzXML", "mzData", "mzML" })
		{
			File aFile = write("peaks." + aFormat, "m/z Intensity\n100.5 10\n");
			int aBefore = aFrame.getProfileManager().lastProfileNo();

			LoadingFromStart.open(aFrame, aFormat, new File[] { aFile });

			// The format name is the failure message, so a failing pass says which reader accepted
			// the text.
			assertEquals(aFormat, aBefore, aFrame.getProfileManager().lastProfileNo());
			// the log of the files that could not be read names it
			assertTrue(aFormat + ": " + LoadingFromStart.MESSAGES, LoadingFromStart.MESSAGES.toString().contains("peaks"));
		}
	}

	/**
	 * The value attribute is left out when theValue is null, as for the binary type and
	 * compression terms.
	 */
	private static String cv(String theAccession, String theName, String theValue)
	{
		return "<cvParam cvRef=\"MS\" accession=\"" + theAccession + "\" name=\"" + theName + "\""
				+ (theValue == null ? "" : " value=\"" + theValue + "\"") + "/>";
	}

	private static String mzMLArray(double... theValues)
	{
		// Reuses data() and strips its tags with the regex, leaving only the base64 text of
		// little-endian 64-bit floats.
		return "<binaryDataArray encodedLength=\"0\">" + cv("MS:1000523", "64-bit float", null) + cv("MS:1000576", "no compression", null)
				+ "<binary>" + data(theValues).replaceAll("<[^>]*>", "") + "</binary></binaryDataArray>";
	}

	private static String mzMLSpectrum(int theScanNo, int theMSLevel, String thePrecursor, double[] theMbyZ, double[] theIntensity)
	{
		// The index is zero-based (scan 1 has index 0), the id carries scan=N, and
		// defaultArrayLength is the peak count. An MS/MS spectrum always gets charge 2.
		return "<spectrum index=\"" + (theScanNo - 1) + "\" id=\"controllerType=0 controllerNumber=1 scan=" + theScanNo
				+ "\" defaultArrayLength=\"" + theMbyZ.length + "\">" + cv("MS:1000511", "ms level", "" + theMSLevel)
				+ "<scanList count=\"1\"><scan>" + cv("MS:1000016", "scan start time", "12.5") + "</scan></scanList>"
				+ (thePrecursor == null ? "" : "<precursorList count=\"1\"><precursor><selectedIonList count=\"1\"><selectedIon>"
						+ cv("MS:1000744", "selected ion m/z", thePrecursor) + cv("MS:1000041", "charge state", "2")
						+ "</selectedIon></selectedIonList></precursor></precursorList>")
				+ "<binaryDataArrayList count=\"2\">" + mzMLArray(theMbyZ) + mzMLArray(theIntensity) + "</binaryDataArrayList></spectrum>";
	}

	/**
	 * An mzML file's MS and MS/MS scans, whose stored parameters the reads that ProfileManager
	 * hands to the info module (peak detection, searches) then find.
	 */
	@Test
	public void twoScansOfAnMzMLFileBecomeProfilesWhoseParametersAreRead() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		File aFile = write("bone.mzML", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<mzML xmlns=\"http://psi.hupo.org/ms/mzml\" version=\"1.1.0\"><run id=\"r1\"><spectrumList count=\"2\">"
				+ mzMLSpectrum(1, 1, null, new double[] { 1011.5, 1257.25 }, new double[] { 120, 900.5 })
				+ mzMLSpectrum(2, 2, "1257.25", new double[] { 204.5, 366.25 }, new double[] { 30, 60 })
				+ "</spectrumList></run></mzML>");
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		// The type is passed as a literal here rather than taken from the file name.
		LoadingFromStart.open(aFrame, "mzML", new File[] { aFile }, "Select All", "Load Scan");

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		assertEquals(Arrays.asList(204.5d, 366.25d), module(aFrame).getProfileInfo(aBefore + 2).get(0));
		assertEquals(1257.25d, aFrame.getProfileManager().getDefaultParameters(aBefore + 2).getPrecursorMbyZ(), 1e-9);
		assertTrue(LoadingFromStart.treeNodes(aFrame).contains("bone"));
	}

	/** Two text peak lists (LoadProfilesDialog's Load). */
	@Test
	public void twoTextPeakListsBecomeProfiles() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		// The first file uses a tab-separated m/z header and the second a space-separated Mass
		// header, so both header forms are read.
		File[] aFiles = { write("heart.txt", "m/z\tIntensity\n1011.5\t120\n1257.25\t900.5\n"), write("lung.txt", "Mass Intensity\n2011.75 50\n2100.25 75\n") };
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		// Text files are loaded with LoadProfilesDialog's Load button instead of the scan dialog's
		// buttons.
		LoadingFromStart.open(aFrame, "Text Files", aFiles, MenuBundle.getValue("LOAD_BTN_LABEL"));

		assertEquals(LoadingFromStart.MESSAGES.toString(), aBefore + 2, aFrame.getProfileManager().lastProfileNo());
		List aPeaks = Arrays.asList(module(aFrame).getProfileInfo(aBefore + 1).get(0), module(aFrame).getProfileInfo(aBefore + 2).get(0));
		// containsAll is used because the test does not fix which file gets which profile number.
		assertTrue(aPeaks.toString(), aPeaks.containsAll(Arrays.asList(Arrays.asList(1011.5d, 1257.25d), Arrays.asList(2011.75d, 2100.25d))));
		assertTrue(LoadingFromStart.treeNodes(aFrame).toString(), LoadingFromStart.treeNodes(aFrame).toString().contains("lung"));
	}

	/** A file of another format chosen as a text peak list gives no profile and the log names it. */
	@Test
	public void aFileOfAnotherFormatChosenAsTextIsRefused() throws Exception
	{
		TopFrame aFrame = LoadingFromStart.frame();
		// XML content under a .txt name, so the text parser finds no m/z header.
		File aFile = write("cells.txt", "<?xml version=\"1.0\"?>\n<mzML><run/></mzML>\n");
		int aBefore = aFrame.getProfileManager().lastProfileNo();

		LoadingFromStart.open(aFrame, "Text Files", new File[] { aFile }, MenuBundle.getValue("LOAD_BTN_LABEL"));

		// No profile is added, and the refused file's name must appear in the log.
		assertEquals(aBefore, aFrame.getProfileManager().lastProfileNo());
		assertTrue(LoadingFromStart.MESSAGES.toString(), LoadingFromStart.MESSAGES.toString().contains("cells"));
	}
}
