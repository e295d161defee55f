package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.gui.SearchDlg;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.glycomics.report.ResultsProject;

import java.util.concurrent.Callable;

/**
 * Reaches the fragment views from the started main window (SearchJobFixture): a profile whose
 * precursor is Hex3HexNAc2 + Na (the stand-in holds its structure) searched by Released, its hit
 * selected and View > Galmetia Fragments run until the fragments are stored. Needs a display.
 */
final class FragmentJobFixture
{
	/** Hex3HexNAc2 (the N-glycan core) with sodium, singly charged. */
	static final double CORE_NA = 3 * 162.052824 + 2 * 203.079373 + 18.010565 + 22.989218;

	private FragmentJobFixture()
	{
	}

	/** Searches a new Hex3HexNAc2 profile and selects its hit; returns the profile node. */
	static ProfileTreeNode searchAndSelectHit(final TopFrame theFrame, String theName) throws Exception
	{
		// loaded as a profile (a selected structure or glycopeptide node would take the peaks as its own)
		SearchJobFixture.select(theFrame, "Profile");
		// Two peaks: the precursor less one Hex (162.052824) and the precursor itself at CORE_NA.
		final ProfileTreeNode aNode = SearchJobFixture.addAndSelectProfile(theFrame, theName, new double[] {CORE_NA - 162.052824, CORE_NA}, CORE_NA, 1);
		// The menu item is looked up by the action's own name, so a relabelled action still
		// matches.
		MainWindowFixture.clickLater(MainWindowFixture.menuItem(theFrame, theFrame.getSearchParameterAction().getValue(javax.swing.Action.NAME).toString()));
		final SearchDlg aDialog = MainWindowFixture.waitForWindow(SearchDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aDialog.getDerivatizedComboBox().setSelectedItem("Underivatized");
				aDialog.getReducingEndComboBox().setSelectedItem("Free");
				aDialog.getAdductComboBox().setSelectedItem("Na");
			}
		});
		SearchJobFixture.pressOk(SearchDlg.class);
		// Waits for three things: the results stored, the active frame showing this node, and the
		// score table filled. Until all hold, the rows below may belong to another profile.
		SearchJobFixture.waitUntil("the results shown in the result frame", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return theFrame.getGalmetiaModule().getIsResultExistInSearchTable(aNode.getProfileNumber())
						&& TopFrame.ACTIVE_FRAME.getProfileTreeNode() == aNode && TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() > 0;
			}
		});
		// The search must have ended before the table is scanned, so its rows do not change during
		// the scan.
		SearchJobFixture.waitForSearchEnd(theFrame);
		int aRow = -1;
		// Every cell is checked for SI32000. The outer loop stops at the first row that holds it.
		for (int i = 0; i < TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() && aRow < 0; i++)
			for (int aCol = 0; aCol < TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getColumnCount(); aCol++)
				if ("SI32000".equals(String.valueOf(TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getValueAt(i, aCol))))
					aRow = i;
		if (aRow < 0)
			throw new AssertionError("Hex3HexNAc2 not found");
		// The row is copied to a final variable for the EDT runnable.
		final int aSelected = aRow;
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().setRowSelectionInterval(aSelected, aSelected);
			}
		});
		return aNode;
	}

	/** View > Galmetia Fragments on the selected hit, until its fragments are stored; returns the hit's key. */
	static int viewFragments(final TopFrame theFrame) throws Exception
	{
		// The key is read before the click, while the searched hit is the selected one.
		final int aItem = TopFrame.ACTIVE_FRAME.getKey();
		MainWindowFixture.clickLater(MainWindowFixture.menuItem(theFrame, MenuBundle.getValue("VIEW_SHOW_FRAGMENTS")));
		SearchJobFixture.waitUntil("the fragments stored with the hit", new Callable<Boolean>()
		{
			public Boolean call()
			{
				return theFrame.getGalmetiaModule().getFragmentInfoDetailObj(aItem) != null;
			}
		});
		return aItem;
	}

	/** A searched hit whose fragments were viewed (the fragments dialog closed), shown in the MS Annotation tab. */
	static void annotate(final TopFrame theFrame, String theName) throws Exception
	{
		searchAndSelectHit(theFrame, theName);
		viewFragments(theFrame);
		// Viewing fragments opens this dialog. It is closed so the main window's tabs can be used.
		MainWindowFixture.waitForWindow(com.braderen.glycomics.drawing.gui.ShowAllFragmentsDlg.class);
		ResultsProject.closeDialogs();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// Index 2 is taken to be the MS Annotation tab, so a change in tab order breaks
				// the fragment tests.
				TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(2);
			}
		});
	}
}
