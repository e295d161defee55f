package com.braderen.product.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.report.ResultsProject;
import com.braderen.product.data.MenuBundle;

import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * View > Status Bar, Toolbar and View Project Navigator in the started main window: each click
 * hides what it names and the next shows it again. Opens the main window: run under xvfb-run
 * (skipped when headless).
 */
public class ViewMenuTest
{
	/**
	 * The click runs on the event thread through onEdt, as Swing components require.
	 */
	private static void click(final JMenuItem theItem) throws Exception
	{
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				theItem.doClick();
			}
		});
	}

	@Test
	public void viewItemsHideAndShowStatusBarToolbarAndNavigator() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		JMenuItem aStatusBar = ResultsProject.menuItem(aFrame, MenuBundle.getValue("VIEW_STATUSBAR"));
		JMenuItem aToolbar = ResultsProject.menuItem(aFrame, MenuBundle.getValue("VIEW_TOOLBAR"));
		JMenuItem aNavigator = ResultsProject.menuItem(aFrame, MenuBundle.getValue("VIEW_VIEW_MSPROFILE_PANEL"));
		assertNotNull(aStatusBar);
		assertNotNull(aToolbar);
		assertNotNull(aNavigator);

		// Each item is clicked twice, first to hide and then to show, so the window ends as it
		// started for the other tests.
		click(aStatusBar);
		assertFalse(aFrame.getStatusBar().isVisible());
		click(aStatusBar);
		assertTrue(aFrame.getStatusBar().isVisible());

		click(aToolbar);
		assertFalse(aFrame.getToolbar().isVisible());
		click(aToolbar);
		assertTrue(aFrame.getToolbar().isVisible());

		// The navigator has no visibility flag to check; it counts as shown when the split pane's
		// divider is above 1.
		int aShown = aFrame.getProjectGUIPanel().getSplitPane().getDividerLocation();
		assertTrue("the navigator shows at the start", aShown > 1);
		click(aNavigator);
		// set to 0; a later layout pass may leave it at the split pane's first pixel
		assertTrue("the navigator is hidden", aFrame.getProjectGUIPanel().getSplitPane().getDividerLocation() <= 1);
		click(aNavigator);
		assertTrue(aFrame.getProjectGUIPanel().getSplitPane().getDividerLocation() > 1);
	}
}
