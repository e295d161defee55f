package com.braderen.ms.lcms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.database.LCMSModule;
import com.braderen.glycomics.drawing.gui.ViewChromatogramDlg;
import com.braderen.glycomics.gui.AddTemplateLCMSDataPreProcessingDlg;
import com.braderen.glycomics.gui.LCMSDataAnalysisAddAdductInfoDlg;
import com.braderen.glycomics.gui.LCMSDataAnalysisDlg;
import com.braderen.glycomics.gui.LCMSPeakDetectionAndPickingDialog;
import com.braderen.glycomics.gui.LCMSPeakDetectionSettingsDialog;
import com.braderen.glycomics.gui.RemoveAndEditTemplateDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.manager.LoadingFromStart;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.gui.LCMSTableModel;
import com.braderen.ms.lcms.peakpicking.control.ChromatogramBuilderTest;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.Test;

/**
 * The LC-MS jobs in the started main window: peak detection and picking and peak alignment
 * from the menu and their dialogs, on two LC-MS runs that the test writes as mzXML files and
 * loads into the project the start opens, as File > Open does (loadRun);
 * the chromatogram, the filtered peak list and the templates, whose actions the
 * demo mode refuses, through the manager calls beneath those actions. Opens the main window: run
 * under xvfb-run (skipped when headless).
 */
public class LCMSDataAnalysisManagerTest
{
	/** An mzXML scan of a positive run, centroided ("c" in its filter line): its peaks as m/z and intensity pairs, 32-bit floats, network order, base64. */
	private static String scan(int theNo, int theMSLevel, double theRT, String thePrecursor, List<Double> thePairs)
	{
		// Each value takes 4 bytes as a 32-bit float. The list alternates m/z and intensity, so 8
		// values give 32 bytes and a peaksCount of 4.
		ByteBuffer aBuffer = ByteBuffer.allocate(thePairs.size() * 4);
		for (double aValue : thePairs)
			aBuffer.putFloat((float) aValue);
		// The retention time is an ISO 8601 duration in seconds, e.g. "PT120.0S" for a double of
		// 120.
		return "<scan num=\"" + theNo + "\" msLevel=\"" + theMSLevel + "\" polarity=\"+\" filterLine=\"FTMS + c ESI\" peaksCount=\"" + thePairs.size() / 2 + "\" retentionTime=\"PT" + theRT
				+ "S\">" + thePrecursor + "<peaks precision=\"32\" byteOrder=\"network\" pairOrder=\"m/z-int\">"
				+ Base64.getEncoder().encodeToString(aBuffer.array()) + "</peaks></scan>";
	}

	/**
	 * Writes the LC-MS run theName.mzXML: 60 MS scans 6 s apart from 0 s, each compound {m/z, apex
	 * (s), height} a Gaussian with its first two isotope peaks (charge 1), which the de-isotoping
	 * keeps, over a background ion, and with theIsWithMSMS an MS/MS scan of each compound at its apex.
	 * Loads it into the project as File > Open > MS/MS Data File > mzXML does (Select All, Load Scan).
	 */
	public static void loadRun(String theName, double[][] theCompounds, boolean theIsWithMSMS) throws Exception
	{
		StringBuilder aScans = new StringBuilder();
		for (int aScanNo = 1; aScanNo <= 60; aScanNo++)
		{
			// Scan 1 is at 0 s and scan 60 at 354 s.
			double aRT = (aScanNo - 1) * 6;
			// The background ion's intensity cycles through 5200, 5400 and 5000 (aScanNo % 3 times
			// 200 over 5000), so it is never flat.
			List<Double> aPairs = new ArrayList<Double>(Arrays.asList(ChromatogramBuilderTest.MZ_BACKGROUND, 5000d + (aScanNo % 3) * 200));
			for (double[] aCompound : theCompounds)
			{
				// This is a Gaussian with sigma 9 s (2 × 9 × 9 = 162). For a height of 1000000, 6
				// s from the apex gives exp(-36/162) ≈ 0.80, about 800000, and 18 s gives exp(-2)
				// ≈ 135000.
				double aValue = aCompound[2] * Math.exp(-Math.pow(aRT - aCompound[1], 2) / (2 * 9 * 9));
				// These are the monoisotopic peak and two isotope peaks, 1.00335 apart (charge 1),
				// at 1, 0.4 and 0.16 of the value. Far from the apex, where the value falls below
				// 1, the compound is left out of the scan.
				for (int aIsotope = 0; aIsotope < 3 && aValue >= 1; aIsotope++)
					aPairs.addAll(Arrays.asList(aCompound[0] + aIsotope * 1.00335, aValue * Math.pow(0.4, aIsotope)));
			}
			aScans.append(scan(aScanNo, 1, aRT, "", aPairs));
		}
		// MS/MS scans are numbered from 100, after the 60 MS scans. Each sits at its compound's
		// apex, has the compound's m/z as precursor and carries four fragment peaks, the four rows
		// the profile panel later shows.
		for (int i = 0; theIsWithMSMS && i < theCompounds.length; i++)
			aScans.append(scan(100 + i, 2, theCompounds[i][1], "<precursorMz precursorIntensity=\"1000\" precursorCharge=\"1\">" + theCompounds[i][0] + "</precursorMz>",
					Arrays.asList(185.04, 400d, 347.09, 900d, 509.14, 600d, 712.22, 300d)));
		// File.deleteOnExit deletes in reverse order of registration, so the file goes before its
		// folder.
		File aFile = new File(Files.createTempDirectory("lcms").toFile(), theName + ".mzXML");
		aFile.getParentFile().deleteOnExit();
		aFile.deleteOnExit();
		// scanCount includes the MS/MS scans: 62 for two compounds with MS/MS, 60 without.
		Files.write(aFile.toPath(), ("<?xml version=\"1.0\"?><mzXML><msRun scanCount=\"" + (theIsWithMSMS ? 60 + theCompounds.length : 60) + "\">" + aScans + "</msRun></mzXML>").getBytes(StandardCharsets.UTF_8));
		LoadingFromStart.open(MainWindowFixture.topFrame(), "mzXML", new File[] { aFile }, "Select All", "Load Scan");
	}

	/**
	 * Waits (up to 60 s) until the job the menu started has stored the given last peak list and
	 * its progress window, closed here when it reports completion, is gone.
	 */
	public static void waitForTheRun(LCMSModule thePeakLists, int theLastPeakListNo) throws Exception
	{
		// The loop gives up after 60 s, and the assert below then fails the test.
		long aEnd = System.currentTimeMillis() + 60000;
		boolean aIsDone = false;
		while (!aIsDone && System.currentTimeMillis() < aEnd)
		{
			// The sleep comes first, so the job's progress window has time to appear.
			Thread.sleep(300);
			boolean aIsProgressShowing = false;
			for (Window aWindow : Window.getWindows())
			{
				if (aWindow instanceof SGProgressBarDlg && aWindow.isShowing())
				{
					aIsProgressShowing = true;
					// Close is pressed only once the message reads COMPLETED and the button is
					// enabled; before that the window is left running.
					if (MSGBundle.getValue("COMPLETED").equals(((SGProgressBarDlg) aWindow).getMessage()))
					{
						JButton aClose = MainWindowFixture.find(((SGProgressBarDlg) aWindow).getContentPane(), JButton.class, MenuBundle.getValue("CLOSE"));
						if (aClose != null && aClose.isEnabled())
							MainWindowFixture.clickLater(aClose);
					}
				}
			}
			// Both conditions are needed. Right after the menu click the progress window may not
			// show yet, and the last number can be stored while the window still shows.
			aIsDone = !aIsProgressShowing && thePeakLists.lastPeakListNo() == theLastPeakListNo;
		}
		assertTrue("the job did not end", aIsDone);
	}

	/** The folder of the project the start opened. */
	private static File projectFolder() throws Exception
	{
		return new File(MainWindowFixture.topFrame().getProjectManager().getProjectInfo().getDatabasePath());
	}

	/** Selects the tree's LC-MS node, as the user does before the LC-MS menu items (the selection enables them). */
	private static void selectTheLCMSNode(final TopFrame theFrame) throws Exception
	{
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				JTree aTree = theFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
				// anew, as a click after the loading does
				aTree.clearSelection();
				aTree.setSelectionPath(new TreePath(theFrame.getProjectGUIPanel().getProjectTreePanel().getLCMSDataAnalysisTreeNode().getPath()));
			}
		});
	}

	/** The menu item of the main window's menu bar that carries the given action, or null. */
	private static JMenuItem menuItem(MenuElement theElement, Action theAction)
	{
		// The item is matched by action identity, not text. The search is depth-first and returns
		// the first match.
		if (theElement instanceof JMenuItem && ((JMenuItem) theElement).getAction() == theAction)
			return (JMenuItem) theElement;
		for (MenuElement aChild : theElement.getSubElements())
		{
			JMenuItem aFound = menuItem(aChild, theAction);
			if (aFound != null)
				return aFound;
		}
		return null;
	}

	public static Object field(Object theObject, String theName) throws Exception
	{
		// The search starts at the runtime class and walks up through the superclasses, so a field
		// in a subclass hides one of the same name in a base. Private fields are read too.
		for (Class aClass = theObject.getClass(); aClass != null; aClass = aClass.getSuperclass())
		{
			try
			{
				Field aField = aClass.getDeclaredField(theName);
				aField.setAccessible(true);
				return aField.get(theObject);
			}
			catch (NoSuchFieldException theException)
			{
				// declared in the dialog's base class
			}
		}
		// No class in the chain declares the name.
		throw new NoSuchFieldException(theName);
	}

	/** The LC-MS node of the given profile number in the project tree, or null. */
	public static LCMSDataAnalysisTreeNode treeNode(TopFrame theFrame, int theProfileNo)
	{
		// Breadth-first from the root; the first LC-MS node with that number is returned. Callers
		// call it on the event thread.
		Enumeration aNodes = ((DefaultMutableTreeNode) theFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().getModel().getRoot())
				.breadthFirstEnumeration();
		while (aNodes.hasMoreElements())
		{
			Object aNode = aNodes.nextElement();
			if (aNode instanceof LCMSDataAnalysisTreeNode && ((LCMSDataAnalysisTreeNode) aNode).getLCMSDataAnalysisNodeNumber() == theProfileNo)
				return (LCMSDataAnalysisTreeNode) aNode;
		}
		return null;
	}

	/**
	 * Peak detection and picking from the menu (Analyze > LC-MS ... > Peak Detection and
	 * Picking...): two loaded LC-MS runs (the second's compounds eluting 6 s later) are
	 * ticked and added in its dialog, and OK runs the detection with the dialog's defaults.
	 */
	private void detectPeaksFromTheMenu(LCMSModule thePeakLists, String theFirstName, String theSecondName) throws Exception
	{
		// The second run's compounds elute one scan interval (6 s) later and with other heights,
		// so each run gives its own peak list.
		loadRun(theFirstName, new double[][] { { ChromatogramBuilderTest.MZ_A, 120, 1000000 }, { ChromatogramBuilderTest.MZ_B, 240, 500000 } }, true);
		loadRun(theSecondName, new double[][] { { ChromatogramBuilderTest.MZ_A, 126, 900000 }, { ChromatogramBuilderTest.MZ_B, 246, 600000 } }, true);
		detectPeaksFromTheMenu(thePeakLists, Arrays.asList(theFirstName, theSecondName));
	}

	/** Peak detection and picking from the menu on the loaded LC-MS runs of the given names. */
	public static void detectPeaksFromTheMenu(LCMSModule thePeakLists, final List theNames) throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		// The number is read before the run. Each chosen run adds one peak list, so the wait is
		// for this number plus the count of names.
		int aLastPeakListNo = thePeakLists.lastPeakListNo();
		final List aNames = theNames;

		// Without the selection the menu item stays disabled, which the assert below checks.
		selectTheLCMSNode(aFrame);
		JMenuItem aMenuItem = menuItem(aFrame.getJMenuBar(), aFrame.getLCMSPeakDetectionPickingAction());
		assertNotNull("the menu offers the peak detection and picking", aMenuItem);
		assertTrue(aMenuItem.isEnabled());
		MainWindowFixture.clickLater(aMenuItem);
		final LCMSPeakDetectionAndPickingDialog aDialog = MainWindowFixture.waitForWindow(LCMSPeakDetectionAndPickingDialog.class);
		// run() cannot throw a checked exception, so a failure is kept here and rethrown on the
		// test thread once onEdt returns.
		final Exception[] aFailure = new Exception[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					ListModel aProfileModel = ((JList) field(aDialog, "itsProfileCheckBoxList")).getModel();
					for (int i = 0; i < aProfileModel.getSize(); i++)
					{
						JCheckBox aCheckBox = (JCheckBox) aProfileModel.getElementAt(i);
						// Only the named runs are ticked; other boxes are left as they are.
						if (aNames.contains(aCheckBox.getText()))
							aCheckBox.setSelected(true);
					}
					((JButton) field(aDialog, "itsAddButton")).doClick();
				}
				catch (Exception theException)
				{
					aFailure[0] = theException;
				}
			}
		});
		if (aFailure[0] != null)
			throw aFailure[0];
		JTable aSelected = (JTable) field(aDialog, "itsSelectedProfileTable");
		assertEquals(theNames.size(), aSelected.getRowCount());
		// the runs' scans are positive ("+" in the mzXML file)
		for (int i = 0; i < aSelected.getRowCount(); i++)
			assertEquals(MenuBundle.getValue("POSITIVE"), aSelected.getModel().getValueAt(i, 1));
		// Settings...: the peak durations are taken in the runs' unit, seconds as mzXML gives them
		// (MZXMLFileParser), though labelled in minutes: the longest peak is set to 2 min
		MainWindowFixture.clickLater((JButton) field(aDialog, "itsSettingsButton"));
		final LCMSPeakDetectionSettingsDialog aSettings = MainWindowFixture.waitForWindow(LCMSPeakDetectionSettingsDialog.class);
		final JTextField aDuration = (JTextField) field(aSettings, "itsMaxPeakDurationValue");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aDuration.setText("120");
			}
		});
		MainWindowFixture.clickLater((JButton) field(aSettings, "itsOkBtn"));
		// Waits up to 5 s for the settings dialog to close, so its values are applied before the
		// main dialog's OK.
		for (int i = 0; i < 50 && aSettings.isShowing(); i++)
			Thread.sleep(100);
		MainWindowFixture.clickLater((JButton) field(aDialog, "itsOkBtn"));
		// This is the start value plus one peak list for each chosen run.
		waitForTheRun(thePeakLists, aLastPeakListNo + theNames.size());
	}

	@Test
	public void detectsThePeaksOfTwoLoadedRunsAndStoresEachPeakList() throws Exception
	{
		LCMSModule aPeakLists = new LCMSModule();
		// A fresh LCMSModule reads the stored state; the last number is taken before the run so
		// the new lists are numbered from it.
		int aLastPeakListNo = aPeakLists.lastPeakListNo();
		detectPeaksFromTheMenu(aPeakLists, "first", "second");

		for (int i = 1; i <= 2; i++)
		{
			// stored where the screens read it (LCMSModule) and its peaks' data points in the
			// project's folder (the folder the project's opening sets)
			PeakList aPeakList = aPeakLists.getLCMSPeakListObjectForSearchNode(aLastPeakListNo + i);
			assertNotNull("peak list " + (aLastPeakListNo + i) + " is stored", aPeakList);
			assertTrue(new File(projectFolder(), FileBundle.getValue("PROFILE_DETAILS_PROJECT_FOLDER") + File.separator
					+ FileBundle.getValue("DATAPOINT_FOLDER") + File.separator + (aLastPeakListNo + i) + FileBundle.getValue("PEAK_DATA_POINT_FILE")).isFile());
			// The second run's apexes are 6 s later: 126 s and 246 s.
			double aShift = (i - 1) * 6;
			PeakListRow aRowA = ChromatogramBuilderTest.findRow(aPeakList, ChromatogramBuilderTest.MZ_A, 120 + aShift);
			PeakListRow aRowB = ChromatogramBuilderTest.findRow(aPeakList, ChromatogramBuilderTest.MZ_B, 240 + aShift);
			assertTrue("no peak at m/z 500.25 in " + Arrays.toString(aPeakList.getRows()), aRowA != null);
			assertTrue("no peak at m/z 750.40 in " + Arrays.toString(aPeakList.getRows()), aRowB != null);
			assertEquals(aPeakList.getName(), aPeakLists.getPeakListName(aLastPeakListNo + i));
		}
		assertEquals("ProfileType", aPeakLists.getPeakListType(aLastPeakListNo + 1));
	}

	/**
	 * Opens the peak alignment dialog from the menu (Analyze > LC-MS ... > Peak Alignment...),
	 * ticks and adds the named peak lists in it and sets its retention time tolerances.
	 */
	public static LCMSDataAnalysisDlg openTheAlignmentDialogWith(TopFrame theFrame, final List theNames) throws Exception
	{
		selectTheLCMSNode(theFrame);
		JMenuItem aMenuItem = menuItem(theFrame.getJMenuBar(), theFrame.getLCMSPeakAlignmentAction());
		assertNotNull("the menu offers the peak alignment", aMenuItem);
		assertTrue(aMenuItem.isEnabled());
		MainWindowFixture.clickLater(aMenuItem);
		final LCMSDataAnalysisDlg aDialog = MainWindowFixture.waitForWindow(LCMSDataAnalysisDlg.class);
		// Same failure hand-over as in detectPeaksFromTheMenu.
		final Exception[] aFailure = new Exception[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					ListModel aPeakListModel = ((JList) field(aDialog, "itsPeakListCheckBoxList")).getModel();
					for (int i = 0; i < aPeakListModel.getSize(); i++)
					{
						JCheckBox aCheckBox = (JCheckBox) aPeakListModel.getElementAt(i);
						if (theNames.contains(aCheckBox.getText()))
							aCheckBox.setSelected(true);
					}
					((JButton) field(aDialog, "itsPeakListAddButton")).doClick();
					// the retention time tolerances in seconds, the runs' unit: 1 and 0.5 min
					((JTextField) field(aDialog, "itsRetentionTimeBeforeCorrectionFieldValue")).setText("60");
					((JTextField) field(aDialog, "itsRetentionTimeAfterCorrectionFieldValue")).setText("30");
				}
				catch (Exception theException)
				{
					aFailure[0] = theException;
				}
			}
		});
		if (aFailure[0] != null)
			throw aFailure[0];
		return aDialog;
	}

	/** The message box showing (waits up to 10 s), or null. */
	private static JOptionPane messageBox() throws Exception
	{
		// Polls 100 times at 100 ms, 10 s in all, for the first showing dialog that holds a
		// JOptionPane.
		for (int i = 0; i < 100; i++)
		{
			for (Window aWindow : Window.getWindows())
			{
				if (aWindow instanceof JDialog && aWindow.isShowing())
				{
					JOptionPane aPane = MainWindowFixture.find(((JDialog) aWindow).getContentPane(), JOptionPane.class, null);
					if (aPane != null)
						return aPane;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** Answers (OK) and closes the given message box. */
	private static void answer(final JOptionPane theMessage) throws Exception
	{
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// The value is set before dispose, so the code that showed the box reads OK rather
				// than no answer.
				theMessage.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
				SwingUtilities.getWindowAncestor(theMessage).dispose();
			}
		});
	}

	/** The alignment needs two peak lists: with one chosen, OK tells so and aligns nothing. */
	@Test
	public void refusesToAlignASinglePeakList() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		LCMSModule aPeakLists = new LCMSModule();
		// The detection stores aFirst and aFirst + 1; only aFirst is chosen for the alignment.
		int aFirst = aPeakLists.lastPeakListNo() + 1;
		detectPeaksFromTheMenu(aPeakLists, "single1", "single2");
		final LCMSDataAnalysisDlg aDialog = openTheAlignmentDialogWith(aFrame, Arrays.asList(aPeakLists.getPeakListName(aFirst)));
		assertEquals(1, ((JTable) field(aDialog, "itsSelectedPeakListTable")).getRowCount());

		MainWindowFixture.clickLater((JButton) field(aDialog, "itsOkBtn"));
		JOptionPane aMessage = messageBox();
		assertNotNull(aMessage);
		assertEquals(MSGBundle.getValue("SELECT_TWO_PEAKLIST"), aMessage.getMessage());
		answer(aMessage);
		assertTrue("the dialog stays open", aDialog.isShowing());
		MainWindowFixture.clickLater((JButton) field(aDialog, "itsCancelBtn"));
		for (int i = 0; i < 50 && aDialog.isShowing(); i++)
			Thread.sleep(100);
		assertFalse(aDialog.isShowing());
		// After half a second the last number is still aFirst + 1, so no aligned list was stored.
		Thread.sleep(500);
		assertEquals(aFirst + 1, aPeakLists.lastPeakListNo());
	}

	/**
	 * Peak alignment from the menu (Analyze > LC-MS ... > Peak Alignment...): in its
	 * dialog the two peak lists the peak detection stored are ticked and added, and OK starts the
	 * alignment with the dialog's defaults (retention time alignment ticked). The aligned list
	 * pairs each compound's peaks of the two files, is stored, gets its node in the project tree
	 * and is shown in the LC-MS frame's peak list.
	 */
	@Test
	public void alignsThePeakListsChosenInThePeakAlignmentDialogAndShowsTheAlignedList() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		LCMSModule aPeakLists = new LCMSModule();
		int aFirst = aPeakLists.lastPeakListNo() + 1;
		detectPeaksFromTheMenu(aPeakLists, "replicate1", "replicate2");
		final List aNames = Arrays.asList(aPeakLists.getPeakListName(aFirst), aPeakLists.getPeakListName(aFirst + 1));

		final LCMSDataAnalysisDlg aDialog = openTheAlignmentDialogWith(aFrame, aNames);
		assertEquals(2, ((JTable) field(aDialog, "itsSelectedPeakListTable")).getRowCount());
		assertTrue(((JCheckBox) field(aDialog, "itsRetensionTimeAligmentCheckBox")).isSelected());
		// OK closes the dialog and starts the alignment on the main window's search thread
		MainWindowFixture.clickLater((JButton) field(aDialog, "itsOkBtn"));
		// The two detected lists are aFirst and aFirst + 1, so the aligned one is aFirst + 2.
		waitForTheRun(aPeakLists, aFirst + 2);

		int aAligned = aFirst + 2;
		assertEquals(aAligned, aPeakLists.lastPeakListNo());
		PeakList aAlignedList = aPeakLists.getLCMSPeakListObjectForSearchNode(aAligned);
		assertNotNull("the aligned peak list is stored", aAlignedList);
		assertEquals(2, aAlignedList.getNumberOfRawDataFiles());
		// 123 s and 243 s are the midpoints of the two runs' apexes (120/126, 240/246), where the
		// aligned row of both peaks is looked for.
		for (double[] aCompound : new double[][] { { ChromatogramBuilderTest.MZ_A, 123 }, { ChromatogramBuilderTest.MZ_B, 243 } })
		{
			PeakListRow aRow = ChromatogramBuilderTest.findRow(aAlignedList, aCompound[0], aCompound[1]);
			assertNotNull("no aligned row for m/z " + aCompound[0] + " in " + Arrays.toString(aAlignedList.getRows()), aRow);
			assertEquals("the peaks of both files are paired", 2, aRow.getNumberOfPeaks());
		}

		// The tree is keyed by profile number, not by peak list number, so the profile is looked
		// up first.
		final int aProfileNo = DatabaseModuleFactory.getLCMSDataAnalysisNodeDetailsModule().getCorrespondingProfileIDForPeakList(aAligned);
		final LCMSDataAnalysisTreeNode[] aNode = new LCMSDataAnalysisTreeNode[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aNode[0] = treeNode(aFrame, aProfileNo);
				if (aNode[0] != null)
				{
					// Selecting the node and adding it to the sequence window opens it, so the
					// frame's peak list panel shows its rows.
					aFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(aNode[0]);
					aFrame.getProjectGUIPanel().addToSequenceWin(aNode[0]);
				}
			}
		});
		assertNotNull("the aligned list's node is in the project tree", aNode[0]);
		assertEquals(aAlignedList.getNumberOfRows(), TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable().getRowCount());

		// a filtered peak list of the chosen (included) rows: the panel's "Create Peaklist"
		// action is refused in demo mode (TopFrame's itsCreateFilterPeakListAction checks
		// isActivated), so the manager call beneath it is made as that action makes it
		final JTable aTable = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable();
		final double[] aChosenMZ = new double[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aTable.setRowSelectionInterval(0, 0);
				// The table may be sorted, so the view row is converted before the model row is
				// read.
				aChosenMZ[0] = ((LCMSTableModel) aTable.getModel()).getPeakList().getRow(aTable.convertRowIndexToModel(0)).getAverageMZ();
			}
		});
		// invokeLater, not onEdt: the call starts a job, and this thread must stay free to watch
		// it in waitForTheRun.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				aFrame.getLCMSDataAnalysisManager().createFilterAlignedLCMSDataAnalysisPeakList(aNode[0].getParentProfileNo(), aNode[0].getProfileNumber());
			}
		});
		waitForTheRun(aPeakLists, aAligned + 1);
		PeakList aFiltered = aPeakLists.getLCMSPeakListObjectForSearchNode(aAligned + 1);
		assertNotNull("the filtered peak list is stored", aFiltered);
		// Only the chosen row is kept; its m/z must match within 1e-6.
		assertEquals(1, aFiltered.getNumberOfRows());
		assertEquals(aChosenMZ[0], aFiltered.getRow(0).getAverageMZ(), 1e-6);
		// with its MS/MS children, and it is opened: the frame shows its row, and the MS/MS child of
		// its CID node the fragment peaks of the scan at the compound's apex, from the details the
		// filtered list copies from the aligned list's children
		int aFilteredProfileNo = DatabaseModuleFactory.getLCMSDataAnalysisNodeDetailsModule().getCorrespondingProfileIDForPeakList(aAligned + 1);
		assertEquals(aFilteredProfileNo, TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode().getLCMSDataAnalysisNodeNumber());
		assertEquals(1, TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisPeakListPanel().getTable().getRowCount());
		// There is one child per peak, from the single MS/MS scan each run has per compound.
		for (ChromatographicPeak aPeak : aFiltered.getRow(0).getPeaks())
			assertEquals(1, aPeak.getChildProfileNoList().size());
		openFirstChild(aFrame, openFirstCIDNode(aFrame, aFilteredProfileNo).getLCMSDataAnalysisNodeNumber());
		// These are the four fragment peaks loadRun writes into each MS/MS scan.
		assertEquals(4, TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisProfilePanel().getTable().getRowCount());

		// the chromatogram of a CID node's first row (refused in demo mode by TopFrame's
		// itsViewChromatogramAction, so called beneath it): each file's peak is drawn from the data
		// points stored in the project's folder
		final LCMSDataAnalysisTreeNode aCID = openFirstCIDNode(aFrame, aProfileNo);
		// invokeLater, so the dialog the call opens does not hold this thread; it is found with
		// waitForWindow below.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisProfilePanel().getTable().setRowSelectionInterval(0, 0);
				aFrame.getLCMSDataAnalysisManager().setIsShowViewChromatogram(true);
				aFrame.getLCMSDataAnalysisManager().showLCMSViewChromatogramDlg(aCID.getParentProfileNo(), aCID.getProfileNumber());
			}
		});
		final ViewChromatogramDlg aChromatogram = MainWindowFixture.waitForWindow(ViewChromatogramDlg.class);
		final XYDataset[] aDataset = new XYDataset[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aDataset[0] = MainWindowFixture.find(aChromatogram.getContentPane(), ChartPanel.class, null).getChart().getXYPlot().getDataset();
				aChromatogram.dispose();
			}
		});
		// One series per file of the aligned list.
		assertEquals(2, aDataset[0].getSeriesCount());
		for (int aSeries = 0; aSeries < 2; aSeries++)
		{
			double aHighest = 0;
			for (int i = 0; i < aDataset[0].getItemCount(aSeries); i++)
				aHighest = Math.max(aHighest, aDataset[0].getYValue(aSeries, i));
			// Every compound was written at 500000 or more, so 100000 is reached only if the
			// stored data points were drawn.
			assertTrue("the chromatogram of file " + aSeries + " reaches its peak's height: " + aHighest, aHighest > 100000);
		}
	}

	/**
	 * The alignment dialog's m/z tolerance is absolute (0.001 Da by default): the compounds of two
	 * runs 0.0005 apart in m/z are paired into one aligned row each.
	 */
	@Test
	public void pairsThePeaksWithinTheAbsoluteMzToleranceOfThePeakAlignmentDialog() throws Exception
	{
		LCMSModule aPeakLists = new LCMSModule();
		int aFirst = aPeakLists.lastPeakListNo() + 1;
		loadRun("shifted1", new double[][] { { ChromatogramBuilderTest.MZ_A, 120, 1000000 }, { ChromatogramBuilderTest.MZ_B, 240, 500000 } }, false);
		// This run has no MS/MS. Its 0.0005 shift is half the default absolute tolerance of 0.001,
		// so the peaks must still pair.
		loadRun("shifted2", new double[][] { { ChromatogramBuilderTest.MZ_A + 0.0005, 126, 900000 }, { ChromatogramBuilderTest.MZ_B + 0.0005, 246, 600000 } }, false);
		detectPeaksFromTheMenu(aPeakLists, Arrays.asList("shifted1", "shifted2"));
		LCMSDataAnalysisDlg aDialog = openTheAlignmentDialogWith(MainWindowFixture.topFrame(), Arrays.asList(aPeakLists.getPeakListName(aFirst), aPeakLists.getPeakListName(aFirst + 1)));
		MainWindowFixture.clickLater((JButton) field(aDialog, "itsOkBtn"));
		waitForTheRun(aPeakLists, aFirst + 2);
		PeakList aAlignedList = aPeakLists.getLCMSPeakListObjectForSearchNode(aFirst + 2);
		for (double[] aCompound : new double[][] { { ChromatogramBuilderTest.MZ_A, 123 }, { ChromatogramBuilderTest.MZ_B, 243 } })
		{
			PeakListRow aRow = ChromatogramBuilderTest.findRow(aAlignedList, aCompound[0], aCompound[1]);
			assertNotNull("the peaks of both files are not paired for m/z " + aCompound[0] + " in " + Arrays.toString(aAlignedList.getRows()), aRow);
			assertEquals(2, aRow.getNumberOfPeaks());
		}
	}

	/**
	 * Expands the node of the peak list of the given LC-MS profile, as a click on its handle does,
	 * and opens its first CID node in the frame; gives that node.
	 */
	public static LCMSDataAnalysisTreeNode openFirstCIDNode(final TopFrame theFrame, final int theProfileNo) throws Exception
	{
		LCMSDataAnalysisTreeNode aCID = openFirstChild(theFrame, theProfileNo);
		// The first child of a peak list's node is expected to be its first CID node, named from
		// "CID1@".
		assertTrue(aCID.toString(), aCID.toString().startsWith("CID1@"));
		return aCID;
	}

	/** Expands the node of the given LC-MS profile, as a click on its handle does, and opens its first child node in the frame; gives that node. */
	private static LCMSDataAnalysisTreeNode openFirstChild(final TopFrame theFrame, final int theProfileNo) throws Exception
	{
		final LCMSDataAnalysisTreeNode[] aCID = new LCMSDataAnalysisTreeNode[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// The children are loaded after the expansion, so they are polled for below.
				theFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().expandPath(new TreePath(treeNode(theFrame, theProfileNo).getPath()));
			}
		});
		// Polled every 100 ms for up to 10 s. A first child of another type means the children are
		// not loaded yet.
		for (int i = 0; i < 100 && aCID[0] == null; i++)
		{
			Thread.sleep(100);
			MainWindowFixture.onEdt(new Runnable()
			{
				public void run()
				{
					LCMSDataAnalysisTreeNode aNode = treeNode(theFrame, theProfileNo);
					if (aNode.getFirstChild() instanceof LCMSDataAnalysisTreeNode)
					{
						aCID[0] = (LCMSDataAnalysisTreeNode) aNode.getFirstChild();
						theFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(aCID[0]);
						theFrame.getProjectGUIPanel().addToSequenceWin(aCID[0]);
					}
				}
			});
		}
		assertNotNull("the node's children are loaded", aCID[0]);
		return aCID[0];
	}

	/**
	 * Add, edit and remove a peak alignment template: Tools > Add LC-MS Template > Peak
	 * Alignment and Remove/Edit LC-MS Template are refused in demo mode (TopFrame's template
	 * actions check isActivated), so the manager calls beneath them are made as those actions make
	 * them. The template named in its dialog is written with the dialog's parameters to the working
	 * folder's peak alignment templates.
	 */
	@Test
	public void addsEditsAndRemovesAPeakAlignmentTemplate() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		final boolean[] aIsAdded = new boolean[1];
		// The manager call waits on its dialogs, so it is started in its own turn. Its thread is
		// joined after the message box is answered, and aIsAdded is read only after the join.
		Thread aAdd = MainWindowFixture.onEdtInTurn(new Runnable()
		{
			public void run()
			{
				aIsAdded[0] = aFrame.getLCMSDataAnalysisManager().addLCMSPeakAlignmentTemplate();
			}
		});
		final AddTemplateLCMSDataPreProcessingDlg aDialog = MainWindowFixture.waitForWindow(AddTemplateLCMSDataPreProcessingDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((JTextField) field(aDialog, "itsTemplateNameStringField")).setText("replicates");
				}
				catch (Exception theException)
				{
					throw new RuntimeException(theException);
				}
			}
		});
		MainWindowFixture.clickLater((JButton) field(aDialog, "itsOkBtn"));
		// the manager tells that the template is added; its message box is answered
		JOptionPane aMessage = messageBox();
		assertNotNull("the manager tells that the template is added", aMessage);
		assertEquals(MSGBundle.getValue("TEMPLATE_ADDED"), aMessage.getMessage());
		answer(aMessage);
		aAdd.join(10000);
		assertTrue(aIsAdded[0]);
		// This is the working folder's peak alignment templates, with the name typed in the dialog
		// plus the DAT extension.
		File aTemplate = new File(MainWindowFixture.workFolder(), FileBundle.getValue("TEMPLATES_FOLDER") + File.separator
				+ FileBundle.getValue("LCMS_SEARCH_FOLDER") + File.separator + FileBundle.getValue("PEAK_ALIGNMENT") + File.separator
				+ "replicates" + MenuBundle.getValue("DAT_EXTENTION"));
		assertTrue(aTemplate.isFile());
		ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(aTemplate));
		Object aParameter = aIn.readObject();
		aIn.close();
		assertTrue(aParameter instanceof LCMSDataAnalysisParameter);

		// Tools > Remove/Edit LC-MS Template > Peak Alignment (refused in demo mode as well): Edit
		// opens the template in the add dialog and OK writes it again with the changed m/z tolerance
		Thread aEdit = startRemoveAndEdit(aFrame, "itsEditButton");
		final AddTemplateLCMSDataPreProcessingDlg aEditDialog = MainWindowFixture.waitForWindow(AddTemplateLCMSDataPreProcessingDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((JTextField) field(aEditDialog, "itsMzAbsoluteToleranceFieldValue")).setText("0.025");
				}
				catch (Exception theException)
				{
					throw new RuntimeException(theException);
				}
			}
		});
		MainWindowFixture.clickLater((JButton) field(aEditDialog, "itsOkBtn"));
		aMessage = messageBox();
		assertEquals(MSGBundle.getValue("TEMPLATE_UPDATED"), aMessage.getMessage());
		answer(aMessage);
		aEdit.join(10000);
		aIn = new ObjectInputStream(new FileInputStream(aTemplate));
		// The same file is written again in place, now with the changed tolerance.
		assertEquals(0.025, ((LCMSDataAnalysisParameter) aIn.readObject()).getMzTolerance(), 1e-9);
		aIn.close();

		// Remove deletes the template's file
		Thread aRemove = startRemoveAndEdit(aFrame, "itsRemoveBtn");
		aMessage = messageBox();
		assertEquals(MSGBundle.getValue("TEMPLATE_REMOVED"), aMessage.getMessage());
		answer(aMessage);
		// The Remove/Edit dialog may still show after the removal; its Cancel closes it so the
		// call's thread can end.
		for (Window aWindow : Window.getWindows())
			if (aWindow instanceof RemoveAndEditTemplateDlg && aWindow.isShowing())
				MainWindowFixture.clickLater((JButton) field(aWindow, "itsCancelBtn"));
		aRemove.join(10000);
		assertFalse(aTemplate.exists());
	}

	/** Opens the Remove/Edit peak alignment template dialog, chooses "replicates" and presses the named button. */
	private static Thread startRemoveAndEdit(final TopFrame theFrame, String theButton) throws Exception
	{
		Thread aThread = MainWindowFixture.onEdtInTurn(new Runnable()
		{
			public void run()
			{
				theFrame.getLCMSDataAnalysisManager().removeAndEditLCMSPeakAlignmentTemplate();
			}
		});
		final RemoveAndEditTemplateDlg aDialog = MainWindowFixture.waitForWindow(RemoveAndEditTemplateDlg.class);
		// The combo lists template names; "replicates" must exist, so this runs after the add.
		final JComboBox aTemplates = (JComboBox) field(aDialog, "itsTemplateCmb");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aTemplates.setSelectedItem("replicates");
			}
		});
		MainWindowFixture.clickLater((JButton) field(aDialog, theButton));
		return aThread;
	}

	/**
	 * The ion mode chosen for the alignment (its dialog's Select Adduct...) is kept in the code the
	 * profiles store it in (MSProfileModule: 0 positive, 1 negative) and the peak detection reads,
	 * which the manager hands on to the aligned list's profile parameters.
	 */
	@Test
	public void keepsTheNegativeIonModeChosenForTheAlignmentInTheProfilesCode() throws Exception
	{
		// No peak lists are chosen: only the dialog's parameters are checked.
		final LCMSDataAnalysisDlg aDialog = openTheAlignmentDialogWith(MainWindowFixture.topFrame(), new ArrayList());
		final JCheckBox aIdentify = (JCheckBox) field(aDialog, "itsIdentifyAdductBox");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// Identify adducts is ticked before Select Adduct... is pressed, as a user does.
				aIdentify.doClick();
			}
		});
		MainWindowFixture.clickLater((JButton) field(aDialog, "itsSelectAdduct"));
		final LCMSDataAnalysisAddAdductInfoDlg aAdducts = MainWindowFixture.waitForWindow(LCMSDataAnalysisAddAdductInfoDlg.class);
		final JComboBox aPolarity = (JComboBox) field(aAdducts, "itsPolarityComboBox");
		final JList aNegative = (JList) field(aAdducts, "itsNegativeModeCheckBoxList");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aPolarity.setSelectedItem(MenuBundle.getValue("NEGATIVE"));
				((JCheckBox) aNegative.getModel().getElementAt(0)).setSelected(true);
			}
		});
		MainWindowFixture.clickLater((JButton) field(aAdducts, "itsOkBtn"));
		for (int i = 0; i < 50 && aAdducts.isShowing(); i++)
			Thread.sleep(100);
		assertFalse(aAdducts.isShowing());
		// An empty turn on the event thread. When it returns, the events queued before it, the
		// OK's handling among them, are done.
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
			}
		});
		// 1 is the profiles' code for negative; the peak detection parameters must carry the same
		// code.
		assertEquals(1, aDialog.getLCMSDataAnalysisParameter().getIonMode());
		assertEquals(1, aDialog.getLCMSDataAnalysisParameter().getPeakDetectionAndPickingParameters().getIonMode());
		MainWindowFixture.clickLater((JButton) field(aDialog, "itsCancelBtn"));
	}

	/**
	 * Reopened after the negative ion mode was saved, the adduct dialog lists the positive ions in
	 * its positive list, not the saved negative ones.
	 */
	@Test
	public void offersThePositiveIonsAgainAfterTheNegativeModeWasSaved() throws Exception
	{
		final LCMSDataAnalysisDlg aDialog = openTheAlignmentDialogWith(MainWindowFixture.topFrame(), new ArrayList());
		final JCheckBox aIdentify = (JCheckBox) field(aDialog, "itsIdentifyAdductBox");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aIdentify.doClick();
			}
		});
		MainWindowFixture.clickLater((JButton) field(aDialog, "itsSelectAdduct"));
		final LCMSDataAnalysisAddAdductInfoDlg aAdducts = MainWindowFixture.waitForWindow(LCMSDataAnalysisAddAdductInfoDlg.class);
		final JComboBox aPolarity = (JComboBox) field(aAdducts, "itsPolarityComboBox");
		final JList aNegative = (JList) field(aAdducts, "itsNegativeModeCheckBoxList");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aPolarity.setSelectedItem(MenuBundle.getValue("NEGATIVE"));
				((JCheckBox) aNegative.getModel().getElementAt(0)).setSelected(true);
			}
		});
		MainWindowFixture.clickLater((JButton) field(aAdducts, "itsOkBtn"));
		for (int i = 0; i < 50 && aAdducts.isShowing(); i++)
			Thread.sleep(100);
		assertFalse(aAdducts.isShowing());
		// The adduct dialog is opened again from the same alignment dialog, after the negative
		// mode was saved.
		MainWindowFixture.clickLater((JButton) field(aDialog, "itsSelectAdduct"));
		final LCMSDataAnalysisAddAdductInfoDlg aAgain = MainWindowFixture.waitForWindow(LCMSDataAnalysisAddAdductInfoDlg.class);
		List<String> aNegativeNames = new ArrayList<String>();
		ListModel aNegativeModel = ((JList) field(aAgain, "itsNegativeModeCheckBoxList")).getModel();
		for (int i = 0; i < aNegativeModel.getSize(); i++)
			aNegativeNames.add(((JCheckBox) aNegativeModel.getElementAt(i)).getText());
		ListModel aPositiveModel = ((JList) field(aAgain, "itsPositiveModeCheckBoxList")).getModel();
		assertTrue(aPositiveModel.getSize() > 0);
		// No positive item may carry a name from the negative list.
		for (int i = 0; i < aPositiveModel.getSize(); i++)
			assertFalse(aNegativeNames.contains(((JCheckBox) aPositiveModel.getElementAt(i)).getText()));
		// Both dialogs are closed, with waits, so no window is left showing.
		MainWindowFixture.clickLater((JButton) field(aAgain, "itsCancelBtn"));
		for (int i = 0; i < 50 && aAgain.isShowing(); i++)
			Thread.sleep(100);
		MainWindowFixture.clickLater((JButton) field(aDialog, "itsCancelBtn"));
		for (int i = 0; i < 50 && aDialog.isShowing(); i++)
			Thread.sleep(100);
		assertFalse(aDialog.isShowing());
	}
}
