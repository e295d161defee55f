package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.product.data.MSGBundle;

import java.awt.Component;
import java.awt.Container;
import java.net.ServerSocket;

import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.gui.SearchDlg;
import com.braderen.glycomics.gui.SearchParameterDlg;
import com.braderen.glycomics.gui.SequenceFragmentDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.glycomics.drawing.gui.ShowAllFragmentsDlg;
import com.braderen.glycomics.report.ResultsProject;

import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The glycan search jobs from the started main window against the search-server stand-in
 * (SearchJobFixture): the menu item, the search dialog's OK, GalmetiaManager and
 * GalmetiaSrchAnalysisManager, the results stored in the project database and shown in the
 * profile's result frame. Opens the main window: run under xvfb-run (skipped when headless).
 */
public class GalmetiaManagerTest
{
	/** Hex5HexNAc2 (Man5) with sodium, singly charged. */
	private static final double MAN5_NA = 5 * 162.052824 + 2 * 203.079373 + 18.010565 + 22.989218;

	private static TopFrame itsFrame;

	@BeforeClass
	public static void startMainWindow() throws Exception
	{
		itsFrame = SearchJobFixture.start(1500);
		SearchJobFixture.answerMessageBoxes();
	}

	/** Analyze > Search and Score Glycans > Released on a profile whose precursor is Man5 + Na. */
	@Test
	public void releasedGlycanSearchStoresAndShowsTheMatchingComposition() throws Exception
	{
		runReleasedSearch("Man5 released");

		StringBuilder aShown = new StringBuilder();
		for (int aRow = 0; aRow < TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount(); aRow++)
			for (int aCol = 0; aCol < TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getColumnCount(); aCol++)
				aShown.append(TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getValueAt(aRow, aCol)).append('|');
		// the stand-in names Hex5HexNAc2 by its counts
		assertTrue("the result frame shows Hex5HexNAc2: " + aShown, aShown.indexOf("SI52000") >= 0);
		// its percentage match, as the exports and the annotation panel read it: its Y ion explains one of the two peaks
		final JTable aTable = TopFrame.ACTIVE_FRAME.getGScorePanel().getTable();
		final int aRow = row(aTable, "SI52000");
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aTable.setRowSelectionInterval(aRow, aRow);
			}
		});
		assertEquals(50.0, ((Double) itsFrame.getGalmetiaManager().getPercentageMatches(TopFrame.ACTIVE_FRAME.getKey()).get(0)).doubleValue(), 1e-6);
	}

	/** The row of theTable that shows theText. */
	private static int row(JTable theTable, String theText)
	{
		for (int aRow = 0; aRow < theTable.getRowCount(); aRow++)
			for (int aCol = 0; aCol < theTable.getColumnCount(); aCol++)
				if (theText.equals(String.valueOf(theTable.getValueAt(aRow, aCol))))
					return aRow;
		throw new AssertionError("no row shows " + theText);
	}

	/** The released glycan search on a precursor that no composition matches: the program's "No results found." shows and nothing is stored. */
	@Test
	public void releasedGlycanSearchWithoutAMatchTellsSo() throws Exception
	{
		final ProfileTreeNode aNode = SearchJobFixture.addAndSelectProfile(itsFrame, "No glycan", new double[] {165.0, 170.0}, 170.0, 1);
		final int aMessages = SearchJobFixture.MESSAGES.size();
		MainWindowFixture.clickLater(MainWindowFixture.menuItem(itsFrame, itsFrame.getSearchParameterAction().getValue(javax.swing.Action.NAME).toString()));
		SearchJobFixture.fillReleasedSearch();
		SearchJobFixture.waitUntil("the no-result message", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return SearchJobFixture.MESSAGES.lastIndexOf(MSGBundle.getValue("6")) >= aMessages;
			}
		});
		SearchJobFixture.waitForSearchEnd(itsFrame);
		assertFalse(itsFrame.getGalmetiaModule().getIsResultExistInSearchTable(aNode.getProfileNumber()));
	}

	/** Analyze > Search and Score Glycans > With Known Peptide: the peptide mass typed in, the glycan completing it found. */
	@Test
	public void searchWithAKnownPeptideFindsTheGlycanOnIt() throws Exception
	{
		// LVNETTEFAK with Hex5HexNAc2, [M+2H]2+
		final double aPeptideMass = 1150.587005;
		double aPrecursor = (aPeptideMass + 5 * 162.052824 + 2 * 203.079373 + 2 * 1.007276) / 2;
		final ProfileTreeNode aNode = SearchJobFixture.addAndSelectProfile(itsFrame, "Known peptide", new double[] {aPeptideMass + 1.007276, aPrecursor}, aPrecursor, 2);
		// the demo mode disables the menu item on a profile not yet searched with a peptide
		// (ProjectGUIPanel.addToSequenceWin): what the item runs, run beneath it
		assertFalse(MainWindowFixture.menuItem(itsFrame, itsFrame.getSearchPGlycopeptideAction().getValue(javax.swing.Action.NAME).toString()).isEnabled());
		itsFrame.getGalmetiaManager().setSearchOption(1);
		new Thread(itsFrame.getSearchThreadGroup(), itsFrame.getGalmetiaManager()).start();
		final SearchDlg aDialog = MainWindowFixture.waitForWindow(SearchDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					aDialog.getAdductComboBox().setSelectedItem("H");
					aDialog.getIonModeComboBox().setSelectedItem("Positive");
					java.lang.reflect.Field aField = SearchDlg.class.getDeclaredField("itsPeptideMassTxf");
					aField.setAccessible(true);
					((javax.swing.JTextField) aField.get(aDialog)).setText(String.valueOf(aPeptideMass));
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		SearchJobFixture.pressOk(SearchDlg.class);

		SearchJobFixture.waitUntil("the results shown in the result frame", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return itsFrame.getGalmetiaModule().getIsResultExistInSearchTable(aNode.getProfileNumber())
						&& TopFrame.ACTIVE_FRAME.getProfileTreeNode() == aNode && TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() > 0;
			}
		});
		SearchJobFixture.waitForSearchEnd(itsFrame);
		StringBuilder aShown = new StringBuilder();
		for (int aRow = 0; aRow < TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount(); aRow++)
			for (int aCol = 0; aCol < TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getColumnCount(); aCol++)
				aShown.append(TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getValueAt(aRow, aCol)).append('|');
		assertTrue("the result frame shows Hex5HexNAc2: " + aShown, aShown.indexOf("SI52000") >= 0);
		// its score (the first column): the glycan's residues and the peptide match the precursor exactly
		final JTable aTable = TopFrame.ACTIVE_FRAME.getGScorePanel().getTable();
		final int aRow = row(aTable, "SI52000");
		assertEquals(aShown.toString(), "100", String.valueOf(aTable.getValueAt(aRow, 0)));
		// its Galmetia Mass, the hit selected: the free glycan's (residues and a water), as the plain glycan search gives it
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aTable.setRowSelectionInterval(aRow, aRow);
			}
		});
		assertEquals(5 * 162.052824 + 2 * 203.079373 + 18.010565, itsFrame.getGalmetiaModule().getGalmetiaMass(TopFrame.ACTIVE_FRAME.getKey()), 1e-3);
	}

	/**
	 * A new sequence node searched by composition. File > New > Sequence is refused in
	 * demo mode (TopFrame itsAddSeqAction), so what it runs is run beneath it: the program's
	 * loadSequence, then the sequence search of GalmetiaManager on the new node (as Sequence Search
	 * runs it), whose dialog asks for Hex5HexNAc2; the composition is stored with the sequence and
	 * shown in its result frame.
	 */
	@Test
	public void newSequenceSearchedByCompositionStoresIt() throws Exception
	{
		final DefaultMutableTreeNode aRoot = itsFrame.getProjectGUIPanel().getProjectTreePanel().getSeqRootNode();
		final int aBefore = aRoot.getChildCount();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				itsFrame.getProfileManager().loadSequence();
			}
		});
		assertEquals(aBefore + 1, aRoot.getChildCount());
		final DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) aRoot.getLastChild();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				itsFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().setSelectionPath(new javax.swing.tree.TreePath(aNode.getPath()));
			}
		});
		itsFrame.getGalmetiaManager().setSearchOption(0);
		new Thread(itsFrame.getSearchThreadGroup(), itsFrame.getGalmetiaManager()).start();
		final SequenceFragmentDlg aDialog = MainWindowFixture.waitForWindow(SequenceFragmentDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					java.lang.reflect.Field aOption = SequenceFragmentDlg.class.getDeclaredField("itsSrchOptionComboBox");
					aOption.setAccessible(true);
					((javax.swing.JComboBox) aOption.get(aDialog)).setSelectedIndex(2);
					java.lang.reflect.Field aComposition = SequenceFragmentDlg.class.getDeclaredField("itsGCompTextField");
					aComposition.setAccessible(true);
					((javax.swing.JTextField) aComposition.get(aDialog)).setText("Hex5HexNAc2");
					for (String[] aChoice : new String[][] { { "itsDerivCmb", "Underivatized" }, { "itsRedTerminalCmb", "Free" }, { "itsAdductCmb", "Na" } })
					{
						java.lang.reflect.Field aField = SequenceFragmentDlg.class.getDeclaredField(aChoice[0]);
						aField.setAccessible(true);
						((javax.swing.JComboBox) aField.get(aDialog)).setSelectedItem(aChoice[1]);
					}
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		SearchJobFixture.pressOk(SequenceFragmentDlg.class);
		SearchJobFixture.waitUntil("the sequence search results stored", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return itsFrame.getGalmetiaModule().getIsResultExistInSearchTable(((SequenceTreeNode) aNode).getSequenceNumber());
			}
		});
		SearchJobFixture.waitForSearchEnd(itsFrame);
		assertEquals("Hex5HexNAc2", itsFrame.getGalmetiaModule().getAllGalmetiaInfo(
				itsFrame.getGalmetiaModule().getProfileGalmetiaIDByGalmetiaNo(((SequenceTreeNode) aNode).getSequenceNumber(), 1)).getComposition());
		// the sequence's result frame, the node selected again, shows the stored hit
		SearchJobFixture.select(itsFrame, aNode.toString());
		SearchJobFixture.waitUntil("the sequence's result shown in its frame", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return TopFrame.ACTIVE_FRAME.getSequenceTreeNode() == aNode && TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() == 1
						&& "SI52000".equals(TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getValueAt(0, 0));
			}
		});
	}

	/** View > View Search Parameters on a searched profile shows the parameters the search stored. */
	@Test
	public void viewSearchParametersShowsTheStoredParameters() throws Exception
	{
		runReleasedSearch("Man5 parameters");

		MainWindowFixture.clickLater(MainWindowFixture.menuItem(itsFrame, MenuBundle.getValue("VIEW_SEARCH_PARAMETERS")));
		final SearchParameterDlg aDialog = MainWindowFixture.waitForWindow(SearchParameterDlg.class);
		final StringBuilder aShown = new StringBuilder();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				texts(aDialog.getContentPane(), aShown);
				aDialog.dispose();
			}
		});
		assertTrue(aShown.toString(), aShown.indexOf("Underivatized") >= 0);
		assertTrue(aShown.toString(), aShown.indexOf(String.valueOf(MAN5_NA).substring(0, 7)) >= 0);
		// the profile by its name (a typed-in .txt profile has no parent file)
		String aText = aShown.toString().replaceAll("\\s+", " ");
		assertTrue(aText, aText.contains("Man5 parameters.txt@"));
		assertFalse(aText, aText.contains("null ("));
	}

	/**
	 * Fragment search: View > Galmetia Fragments on a search hit asks the server for its fragments,
	 * cross-ring ones included; the stand-in holds the structure of Hex3HexNAc2 (the N-glycan core
	 * motif), so its cross-ring fragments come back and are stored with the hit.
	 */
	@Test
	public void fragmentsOfAHitHoldItsCrossRingCleavages() throws Exception
	{
		double aCoreNa = 3 * 162.052824 + 2 * 203.079373 + 18.010565 + 22.989218;
		runSearch("Core fragments", aCoreNa);
		int aRow = -1;
		for (int i = 0; i < TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() && aRow < 0; i++)
			for (int aCol = 0; aCol < TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getColumnCount(); aCol++)
				if ("SI32000".equals(String.valueOf(TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getValueAt(i, aCol))))
					aRow = i;
		assertTrue("Hex3HexNAc2 found", aRow >= 0);
		final int aSelected = aRow;
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().setRowSelectionInterval(aSelected, aSelected);
			}
		});
		final int aItem = TopFrame.ACTIVE_FRAME.getKey();
		JMenuItem aFragments = MainWindowFixture.menuItem(itsFrame, MenuBundle.getValue("VIEW_SHOW_FRAGMENTS"));
		assertTrue("Galmetia Fragments is offered for the selected hit", aFragments.isEnabled());
		MainWindowFixture.clickLater(aFragments);
		SearchJobFixture.waitUntil("the fragments stored with the hit", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return itsFrame.getGalmetiaModule().getFragmentInfoDetailObj(aItem) != null;
			}
		});
		java.util.Vector aCrossRing = itsFrame.getGalmetiaModule().getFragmentInfoDetailObj(aItem).getCrossRingVector();
		Double aMass = null;
		for (Object aFragment : aCrossRing)
			if ("0,2 A 2".equals(((java.util.Vector) aFragment).get(1)))
				aMass = Double.valueOf(((java.util.Vector) aFragment).get(3).toString());
		// 0,2A of the branching Man: its C3-C6 part (C4H8O4) with the two Man on its O-3 and O-6
		assertTrue(aCrossRing.toString(), aMass != null);
		assertEquals(2 * 162.052824 + 120.042259, aMass.doubleValue(), 1e-3);
		// the fragments are stored before their dialog shows: close it once it is up, or it holds the search thread
		MainWindowFixture.waitForWindow(ShowAllFragmentsDlg.class);
		ResultsProject.closeDialogs();
	}

	/**
	 * View > HTP/GpQA Search Status is offered only once the project holds a high-throughput or
	 * GpQA search sent to the server (TopFrame.updateShowHTPResultsStatusMenu); a project without one
	 * (the demo mode sends none) shows it disabled.
	 */
	@Test
	public void searchStatusIsNotOfferedWithoutAHighThroughputSearch() throws Exception
	{
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				itsFrame.updateShowHTPResultsStatusMenu();
			}
		});
		assertFalse(MainWindowFixture.menuItem(itsFrame, MenuBundle.getValue("HTP_SEARCH_STATUS")).isEnabled());
	}

	/** The texts of the labels, fields and table cells under the container. */
	private static void texts(Container theContainer, StringBuilder theTexts)
	{
		for (Component aChild : theContainer.getComponents())
		{
			if (aChild instanceof JLabel)
				theTexts.append(((JLabel) aChild).getText()).append('|');
			else if (aChild instanceof JTextComponent)
				theTexts.append(((JTextComponent) aChild).getText()).append('|');
			else if (aChild instanceof JTable)
			{
				JTable aTable = (JTable) aChild;
				for (int aRow = 0; aRow < aTable.getRowCount(); aRow++)
					for (int aCol = 0; aCol < aTable.getColumnCount(); aCol++)
						theTexts.append(aTable.getValueAt(aRow, aCol)).append('|');
			}
			if (aChild instanceof Container)
				texts((Container) aChild, theTexts);
		}
	}

	/** Loads a Man5 + Na profile, runs Released from the menu with the dialog filled as a user does, and waits for the shown results. */
	private void runReleasedSearch(String theName) throws Exception
	{
		runSearch(theName, MAN5_NA);
	}

	private void runSearch(String theName, double thePrecursor) throws Exception
	{
		SearchJobFixture.releasedSearch(itsFrame, SearchJobFixture.addAndSelectProfile(itsFrame, theName, new double[] {thePrecursor - 162.052824, thePrecursor}, thePrecursor, 1));
	}

	/** The released glycan search on a server that does not answer: the search stops with the program's no-connection message and stores nothing. */
	@Test
	public void searchOnAnUnreachableServerTellsSoAndStoresNothing() throws Exception
	{
		final ProfileTreeNode aNode = SearchJobFixture.addAndSelectProfile(itsFrame, "Man5 unreachable", new double[] {MAN5_NA}, MAN5_NA, 1);
		int aClosedPort;
		try (ServerSocket aSocket = new ServerSocket(0))
		{
			aClosedPort = aSocket.getLocalPort();
		}
		SearchJobFixture.MESSAGES.clear();
		SearchJobFixture.pointAt(itsFrame, aClosedPort);
		try
		{
			MainWindowFixture.clickLater(MainWindowFixture.menuItem(itsFrame, itsFrame.getSearchParameterAction().getValue(javax.swing.Action.NAME).toString()));
			SearchJobFixture.waitUntil("the no-connection message", new Callable<Boolean>()
			{
				public Boolean call()
				{
					return SearchJobFixture.MESSAGES.contains(MSGBundle.getValue("NO_CONNECTION"));
				}
			});
		}
		finally
		{
			SearchJobFixture.pointAt(itsFrame, SearchJobFixture.serverPort());
		}
		assertFalse(itsFrame.getGalmetiaModule().getIsResultExistInSearchTable(aNode.getProfileNumber()));
	}
}
