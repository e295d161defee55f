package com.braderen.product.gui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.report.ResultsProject;
import com.braderen.product.data.MenuBundle;

import org.junit.Test;

/**
 * The annotation actions of the started main window: a clicked profile node enables the MSn
 * hierarchy view (TopFrame.updateAnnoActions), and the File menu keeps Export Fragment Info after
 * the project is opened (TopFrame.updateFileMenu).
 * Opens the main window: run under xvfb-run (skipped when headless).
 */
public class AnnotationActionsTest
{
	@Test
	public void profileNodeEnablesMSnHierarchyView() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		int aProfileNo = ResultsProject.openProfileWithResults(aFrame, "annotation", ResultsProject.glycan(1, "a", "Hex1", 180.06, 1));
		// A second profile moves the selection away, so the enabled action below comes from the
		// click, not from the first opening.
		ResultsProject.openProfileWithResults(aFrame, "other", ResultsProject.glycan(1, "a", "Hex1", 180.06, 1));
		// back to the first profile: its node is selected again
		ResultsProject.clickTreeNode(aFrame, aProfileNo);
		assertTrue(aFrame.getViewMSnHierarchyPanelAction().isEnabled());
	}

	/** Opening the project (ProjectManager) rebuilds the File menu. */
	@Test
	public void fileMenuKeepsExportFragmentInfoAfterOpen() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();
		// The item is found by its menu text; null means the rebuilt File menu lost it.
		assertNotNull(MainWindowFixture.menuItem(aFrame, MenuBundle.getValue("EXPORT_MS_ANNOTATION")));
	}
}
