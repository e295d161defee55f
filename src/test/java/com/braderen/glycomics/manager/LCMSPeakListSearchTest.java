package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.LCMSPeakListGenerateReportParam;
import com.braderen.glycomics.data.ParentProfileInfo;
import com.braderen.glycomics.database.LCMSModule;
import com.braderen.glycomics.gui.GPQCSearch_HTPDialog;
import com.braderen.glycomics.gui.HTPSelectProfilesDlg;
import com.braderen.glycomics.gui.HighThroughputDlg;
import com.braderen.glycomics.gui.LCMSPeakListGenerateReportDlg;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.ms.lcms.LCMSDataAnalysisManagerTest;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The high-throughput glycan search on an LC-MS peak list, in the started main window: the
 * peak list of a loaded LC-MS run (an MS/MS scan at its compound's apex) is chosen in the search's
 * peak-list dialog, and its matched MS/MS scans are sent to the search-server stand-in and the
 * request listed for loading (File > Fetch HTP results); the fetched hits shown on the peak-list
 * node, and its Generate Report button's report read back; the GpQA search on a peak list.
 * Opens the main window: run under xvfb-run (skipped when headless).
 */
public class LCMSPeakListSearchTest
{
	/**
	 * The report is written into this folder, which is removed after each test.
	 */
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/** Hex5HexNAc2 (Man5), [M+H]+. */
	private static final double MAN5_H = 5 * 162.052824 + 2 * 203.079373 + 18.010565 + 1.007276;

	@Test
	public void htpSearchOfAPeakListIsFetchedOntoItAndReported() throws Exception
	{
		final TopFrame aFrame = SearchJobFixture.start(1500);
		SearchJobFixture.answerMessageBoxes();
		// MAN5_H is 5 × 162.052824 + 2 × 203.079373 + 18.010565 + 1.007276 = 1235.440707: five
		// hexoses, two HexNAcs, the free glycan's water and a proton.
		final int aPeakList = openPeakList(aFrame, "man5", MAN5_H);
		// Read before the search, because the selection dialog matches its rows by this name and
		// the stored results are looked up by the profile number.
		final String aName = new LCMSModule().getPeakListName(aPeakList);
		final int aProfileNo = DatabaseModuleFactory.getLCMSDataAnalysisNodeDetailsModule().getCorrespondingProfileIDForPeakList(aPeakList);
		// A snapshot of the Fetch HTP results items taken before the search. The new request is
		// the item whose text is not in this set.
		final Set<String> aRequests = requests(aFrame);

		// Analyze > LC-MS ... > High Throughput Galmetia Search > Released Galmetia and Glycopeptide Analysis
		MainWindowFixture.clickLater(new JButton(aFrame.getLCMSHTPSearchAction()));
		final HTPSelectProfilesDlg aSelect = (HTPSelectProfilesDlg) waitClosingProgress(HTPSelectProfilesDlg.class);
		choosePeakList(aSelect, aName);

		// the search dialog takes every MS/MS scan of the chosen peak list (Add) and searches them (adduct H, underivatized, free end)
		final HighThroughputDlg aSearch = (HighThroughputDlg) waitClosingProgress(HighThroughputDlg.class);
		// These are read by reflection, so the names must match the dialogs' own field names.
		final JTable aScans = (JTable) LCMSDataAnalysisManagerTest.field(aSearch, "itsDataTable");
		final JComboBox aParents = (JComboBox) LCMSDataAnalysisManagerTest.field(aSearch, "itsSelectProfileCmb");
		final JComboBox aAdducts = (JComboBox) LCMSDataAnalysisManagerTest.field(aSearch, "itsAdductComboBox");
		final JComboBox aDerivatization = (JComboBox) LCMSDataAnalysisManagerTest.field(aSearch, "itsDerivatizedComboBox");
		final JComboBox aReducingEnd = (JComboBox) LCMSDataAnalysisManagerTest.field(aSearch, "itsReducingEndComboBox");
		// The combos are Swing components, so they are set on the event thread.
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aParents.setSelectedItem(MenuBundle.getValue("SELECT_ALL"));
				aAdducts.setSelectedItem("H");
				aDerivatization.setSelectedItem("Underivatized");
				aReducingEnd.setSelectedItem("Free");
			}
		});
		MainWindowFixture.clickLater((JButton) LCMSDataAnalysisManagerTest.field(aSearch, "itsAddToBtn"));
		// Add is clicked later on the event thread. The table is polled until it has rows, so the
		// count below is not taken before the scans arrive.
		SearchJobFixture.waitUntil("the peak list's MS/MS scans added", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return aScans.getRowCount() > 0;
			}
		});
		// the one MS/MS scan matched to the compound's peak
		assertEquals(1, aScans.getRowCount());
		SearchJobFixture.pressOk(HighThroughputDlg.class);
		// The request shows up in the Fetch HTP results menu once it has been sent. Sizes compare
		// distinct texts, because requests() builds a set.
		SearchJobFixture.waitUntil("the request listed for loading", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return requests(aFrame).size() > aRequests.size();
			}
		});
		SearchJobFixture.waitForSearchEnd(aFrame);

		// File > Fetch HTP results > the request, until the stand-in's batch is done and the hits are stored
		JMenuItem aFetch = null;
		// After the wait above, at least one text is not in the snapshot. If more than one new
		// item appears, the last one wins.
		for (Component aItem : aFrame.getFetchHighResults().getMenuComponents())
			if (aItem instanceof JMenuItem && !aRequests.contains(((JMenuItem) aItem).getText()))
				aFetch = (JMenuItem) aItem;
		SearchJobFixture.fetch(aFrame, aFetch, new Callable<Boolean>()
		{
			public Boolean call()
			{
				// The fetch is done once results are stored under the peak list's profile number.
				return aFrame.getLCMSDataAnalysisManager().prepareDataVectorOfLCMSSearchResults(aProfileNo).size() > 0;
			}
		});
		// the peak-list node's Search Results tab shows the hit
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aFrame.getProjectGUIPanel().addToSequenceWin(LCMSDataAnalysisManagerTest.treeNode(aFrame, aProfileNo));
			}
		});
		// This is queued behind the node's display, so it applies to the frame that display makes
		// active. Index 1 is the Search Results tab.
		javax.swing.SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
			}
		});
		SearchJobFixture.waitUntil("the hit shown", new Callable<Boolean>()
		{
			public Boolean call() throws Exception
			{
				// A completed progress window left open would stay over the frame. It is closed on
				// every poll.
				closeCompletedProgress();
				JTable aTable = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable();
				// The report action must be enabled too, because its button is pressed next.
				return aTable.getRowCount() == 1 && aFrame.getGenerateReportAction_LCMSPeakList().isEnabled();
			}
		});
		// the scan's hit is the composition of [M+H]+, not one of those within the tolerance around it
		assertEquals("Hex5HexNAc2", TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getModel().getValueAt(0, 7));

		// the frame's Generate Report button writes the report of the hits
		MainWindowFixture.clickLater(TopFrame.ACTIVE_FRAME.getGenerateReportButtonForPeakList());
		final LCMSPeakListGenerateReportDlg aReportDlg = (LCMSPeakListGenerateReportDlg) waitClosingProgress(LCMSPeakListGenerateReportDlg.class);
		// The .xls extension matches the MS_EXCEL choice below, and it is read back with HSSF.
		final File aReport = new File(itsFolder.getRoot(), "peaklist.xls");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// The reflective lookup throws checked exceptions, which Runnable.run cannot
				// declare, so they are wrapped.
				try
				{
					((JComboBox) LCMSDataAnalysisManagerTest.field(aReportDlg, "itsFileExtensionComboBox")).setSelectedItem(MenuBundle.getValue("MS_EXCEL"));
					((JTextField) LCMSDataAnalysisManagerTest.field(aReportDlg, "itsFileChooserTextField")).setText(aReport.getAbsolutePath());
				}
				catch (Exception theException)
				{
					throw new RuntimeException(theException);
				}
			}
		});
		// Only a RESULTS_EXPORTED message answered after the OK counts. An earlier report in the
		// same run would already have left one in the list.
		final int aMessages = SearchJobFixture.MESSAGES.size();
		SearchJobFixture.pressOk(LCMSPeakListGenerateReportDlg.class);
		SearchJobFixture.waitUntil("the report written", new Callable<Boolean>()
		{
			public Boolean call()
			{
				// a sub-list view of the answered messages fails once the answering thread adds one: the last
				// index tells whether the message came after the OK
				return SearchJobFixture.MESSAGES.lastIndexOf(MSGBundle.getValue("RESULTS_EXPORTED")) >= aMessages;
			}
		});
		HSSFSheet aSheet = new HSSFWorkbook(new FileInputStream(aReport)).getSheetAt(0);
		StringBuilder aCells = new StringBuilder();
		// Row 0, the header, is skipped. getLastRowNum is a zero-based inclusive index, and rows
		// with no cells come back null.
		for (int aRow = 1; aRow <= aSheet.getLastRowNum(); aRow++)
			if (aSheet.getRow(aRow) != null)
				for (Cell aCell : aSheet.getRow(aRow))
					aCells.append(aCell.toString()).append('|');
		// The '|' on both sides makes each value match a whole cell, and the two values must sit
		// in adjacent cells of one row.
		assertTrue(aCells.toString(), aCells.toString().contains("|SI52000|Hex5HexNAc2|"));
	}

	/** The report dialog of a peak list shows the saved pathway choice, not the reaction one. */
	@Test
	public void reportDialogShowsTheSavedPathwayChoice() throws Exception
	{
		// No search server is needed here, only the started main window.
		final TopFrame aFrame = MainWindowFixture.topFrame();
		openPeakList(aFrame, "pathway", MAN5_H);
		final LCMSPeakListGenerateReportParam aParam = new LCMSPeakListGenerateReportParam();
		// Reaction and pathway are given opposite values, so a dialog that showed the reaction
		// value in the pathway box would fail the check.
		aParam.setReaction(true);
		aParam.setPathway(false);
		// A one-element array carries the dialog out of the anonymous Runnable.
		final LCMSPeakListGenerateReportDlg[] aDlg = new LCMSPeakListGenerateReportDlg[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aDlg[0] = new LCMSPeakListGenerateReportDlg(aFrame, aParam, false, "");
			}
		});
		assertFalse(((JCheckBox) LCMSDataAnalysisManagerTest.field(aDlg[0], "itsPathwayChkBox")).isSelected());
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// Disposed so it does not stay showing for the Window.getWindows searches of later
				// tests.
				aDlg[0].dispose();
			}
		});
	}

	/**
	 * The GpQA search on a peak list whose compound is the demo digest's glycopeptide with
	 * Hex3HexNAc2, [M+H]+: the demo protein's peptide verified, the peak list's MS/MS scan added, the
	 * request sent to the stand-in, its results fetched onto the peak list and shown there.
	 */
	@Test
	public void gpqaSearchOfAPeakListIsFetchedOntoIt() throws Exception
	{
		final TopFrame aFrame = SearchJobFixture.start(1500);
		SearchJobFixture.answerMessageBoxes();
		final String aPeptide = HighThroughputSearchTest.PEPTIDE;
		// The compound sits at the glycopeptide ion that column 3 of the hit is checked against
		// below.
		final int aPeakList = openPeakList(aFrame, "gpqa", HighThroughputSearchTest.glycopeptideIons()[2]);
		final String aName = new LCMSModule().getPeakListName(aPeakList);
		final int aProfileNo = DatabaseModuleFactory.getLCMSDataAnalysisNodeDetailsModule().getCorrespondingProfileIDForPeakList(aPeakList);

		// Analyze > LC-MS ... > High Throughput Galmetia Search > Glycopeptide Qualitative Analysis
		MainWindowFixture.clickLater(new JButton(aFrame.getHTPLCMS_GPQASeacrhAction()));
		choosePeakList((HTPSelectProfilesDlg) waitClosingProgress(HTPSelectProfilesDlg.class), aName);
		final GPQCSearch_HTPDialog aSearch = (GPQCSearch_HTPDialog) waitClosingProgress(GPQCSearch_HTPDialog.class);
		SearchJobFixture.gpqaSearch(aFrame, aSearch, aPeptide);
		// The GpQA fetch item is enabled once the request has been sent.
		assertTrue(aFrame.getFetchGPQCResults().isEnabled());

		// View > Fetch Glycopeptide Qualitative Analysis Results > the request, until the hits are stored
		SearchJobFixture.fetch(aFrame, aFrame.getFetchGPQCResults(), new Callable<Boolean>()
		{
			public Boolean call()
			{
				return aFrame.getLCMSDataAnalysisManager().prepareDataVectorOfLCMSSearchResults_GPQC(aProfileNo).size() > 0;
			}
		});
		// the peak-list node's Search Results tab shows the hit with its peptide
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aFrame.getProjectGUIPanel().addToSequenceWin(LCMSDataAnalysisManagerTest.treeNode(aFrame, aProfileNo));
			}
		});
		javax.swing.SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
			}
		});
		SearchJobFixture.waitUntil("the GpQA hit shown", new Callable<Boolean>()
		{
			public Boolean call() throws Exception
			{
				closeCompletedProgress();
				JTable aTable = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable();
				// The peptide is waited for together with the row, so the checks below see a
				// complete row.
				return aTable.getRowCount() == 1 && aPeptide.equals(aTable.getModel().getValueAt(0, 5));
			}
		});
		// its m/z (column 3) the glycopeptide's [M+H]+ from peptide, free glycan and a water less; its Delta Mass (column 4) about 0
		javax.swing.table.TableModel aModel = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel_GPQC().getTable().getModel();
		assertEquals(HighThroughputSearchTest.glycopeptideIons()[2], Double.parseDouble(String.valueOf(aModel.getValueAt(0, 3))), 0.001);
		assertEquals(0, Double.parseDouble(String.valueOf(aModel.getValueAt(0, 4))), 0.001);
	}

	/** Loads an LC-MS run with theMZ's compound (and an MS/MS scan at its apex), picks its peaks from the menu and opens the peak list's node; gives the peak list. */
	private static int openPeakList(final TopFrame theFrame, String theFileName, double theMZ) throws Exception
	{
		LCMSModule aPeakLists = new LCMSModule();
		// Taken before the load, because peak detection adds the next peak list, numbered one past
		// the last.
		final int aPeakList = aPeakLists.lastPeakListNo() + 1;
		LCMSDataAnalysisManagerTest.loadRun(theFileName, new double[][] { { theMZ, 120, 1000000 } }, true);
		LCMSDataAnalysisManagerTest.detectPeaksFromTheMenu(aPeakLists, Arrays.asList(theFileName));
		final int aProfileNo = DatabaseModuleFactory.getLCMSDataAnalysisNodeDetailsModule().getCorrespondingProfileIDForPeakList(aPeakList);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// On the event thread, because this changes the project tree and the shown frame.
				LCMSDataAnalysisTreeNode aNode = LCMSDataAnalysisManagerTest.treeNode(theFrame, aProfileNo);
				theFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(aNode);
				theFrame.getProjectGUIPanel().addToSequenceWin(aNode);
			}
		});
		return aPeakList;
	}

	/**
	 * Chooses the peak list in the search's peak-list dialog, then OK. Demo mode gives the peak-list rows no
	 * editable cells (HTPSelectProfilesDlg:159-162, 258-260): the row is ticked as the full program's click on its cell does.
	 */
	private static void choosePeakList(final HTPSelectProfilesDlg theSelect, final String theName) throws Exception
	{
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					// Column 1 holds the peak list's name and column 3 its tick box.
					TableModel aModel = ((JTable) LCMSDataAnalysisManagerTest.field(theSelect, "itsProfileTable")).getModel();
					for (int aRow = 0; aRow < aModel.getRowCount(); aRow++)
						if (theName.equals(aModel.getValueAt(aRow, 1)))
						{
							aModel.setValueAt(Boolean.TRUE, aRow, 3);
							ParentProfileInfo aInfo = new ParentProfileInfo();
							aInfo.setParentName(theName);
							// The map is keyed by serial number, which is one-based: row 0 is
							// serial 1.
							theSelect.getSerialNoParentProfileInfoObjectMap().put(aRow + 1, aInfo);
						}
				}
				catch (Exception theException)
				{
					throw new RuntimeException(theException);
				}
			}
		});
		// Pressed after onEdt returns, so the tick and map entry are in place before OK.
		SearchJobFixture.pressOk(HTPSelectProfilesDlg.class);
	}

	/** Closes the completed progress windows. */
	private static void closeCompletedProgress() throws Exception
	{
		// Only progress windows showing COMPLETED with an enabled Close are closed. Running ones
		// are left alone.
		for (Window aWindow : Window.getWindows())
			if (aWindow instanceof SGProgressBarDlg && aWindow.isShowing()
					&& MSGBundle.getValue("COMPLETED").equals(((SGProgressBarDlg) aWindow).getMessage()))
			{
				// Clicked later, so a Close that blocks does not hold up the polling thread.
				JButton aClose = MainWindowFixture.find(((SGProgressBarDlg) aWindow).getContentPane(), JButton.class, MenuBundle.getValue("CLOSE"));
				if (aClose != null && aClose.isEnabled())
					MainWindowFixture.clickLater(aClose);
			}
	}

	/** The texts of the Fetch HTP results menu's items. */
	private static Set<String> requests(TopFrame theFrame)
	{
		Set<String> aTexts = new HashSet<String>();
		for (Component aItem : theFrame.getFetchHighResults().getMenuComponents())
			if (aItem instanceof JMenuItem)
				aTexts.add(((JMenuItem) aItem).getText());
		return aTexts;
	}

	/** Waits for the dialog of the given class, closing the completed launching progress windows before it. */
	private static Window waitClosingProgress(final Class<? extends Window> theClass) throws Exception
	{
		final Window[] aFound = new Window[1];
		SearchJobFixture.waitUntil(theClass.getSimpleName(), new Callable<Boolean>()
		{
			public Boolean call() throws Exception
			{
				closeCompletedProgress();
				// The last showing window of the class wins. A window found on an earlier poll is
				// kept.
				for (Window aWindow : Window.getWindows())
					if (theClass.isInstance(aWindow) && aWindow.isShowing())
						aFound[0] = aWindow;
				return aFound[0] != null;
			}
		});
		return aFound[0];
	}
}
