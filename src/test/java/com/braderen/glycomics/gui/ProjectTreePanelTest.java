package com.braderen.glycomics.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * The project tree's reloads of the profile nodes, on the tree of the project the start opens,
 * after two profiles have been typed in (profiles 1 and 2). Opens the main window: run under
 * xvfb-run (skipped when headless).
 */
public class ProjectTreePanelTest
{
	private static boolean itsProfilesTypedIn;

	private static ProjectTreePanel panel() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		if (!itsProfilesTypedIn)
		{
			aFrame.getProfileManager().loadEditorProfile(new ArrayList(Arrays.asList(1011.5, 1257.4)), new ArrayList(Arrays.asList(120.0, 900.5)));
			aFrame.getProfileManager().loadEditorProfile(new ArrayList(Arrays.asList(2011.7)), new ArrayList(Arrays.asList(50.0)));
			itsProfilesTypedIn = true;
		}
		return aFrame.getProjectGUIPanel().getProjectTreePanel();
	}

	/** A reload whose requested profile is not in the project selects what it selects when nothing was requested before. */
	@Test
	public void aReloadThatFindsNoRequestedProfileIgnoresTheProfileFoundByAnEarlierReload() throws Exception
	{
		final ProjectTreePanel aPanel = panel();
		final int[] aSelected = new int[2];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// the second reload, with the profiles already in the tree, is the one to compare with
				aPanel.load(new HashSet(Arrays.asList(99)));
				aPanel.load(new HashSet(Arrays.asList(99)));
				aSelected[0] = aPanel.getSelProfileTreeNode().getProfileNumber();
				aPanel.load(new HashSet(Arrays.asList(1)));
				aPanel.load(new HashSet(Arrays.asList(99)));
				aSelected[1] = aPanel.getSelProfileTreeNode().getProfileNumber();
			}
		});
		assertEquals(aSelected[0], aSelected[1]);
		assertSame(aPanel.getSelProfileTreeNode(), aPanel.getProjectTree().getSelectionPath().getLastPathComponent());
	}
}
