package com.braderen.product.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.report.ResultsProject;
import com.braderen.product.data.MSGBundle;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.Test;

/**
 * The mzML, other Waters raw and Shimadzu .lcd loading actions of the started main window: each
 * sets the file type that the profile file chooser then offers (ProfileManager tells the format
 * from the chosen filter's name) and the Waters and Shimadzu modes that ProfileManager reads. The
 * demo mode of the start stops the loading itself, as the licence says (the action shows the demo
 * message). Opens the main window: run under xvfb-run (skipped when headless).
 */
public class OpenFileActionsTest
{
	/** Fires the action as its menu item does and returns the filters the profile chooser then offers. */
	private static List<String> chooserFiltersAfter(final TopFrame theFrame, final Action theAction) throws Exception
	{
		// invokeLater, not onEdt, is used because the action shows a modal demo message that this
		// thread must answer.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				theAction.actionPerformed(new ActionEvent(theFrame, ActionEvent.ACTION_PERFORMED, ""));
			}
		});
		// In demo mode the action stops at this message, yet the file type and modes it sets are
		// already in place.
		assertEquals(MSGBundle.getValue("DEACTIVATED_IN_DEMO"), ResultsProject.answerMessageBox());
		final List<String> aFilters = new ArrayList<String>();
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// A new chooser is built on each call, so its filters reflect only the file type
				// the last action set.
				for (FileFilter aFilter : theFrame.createMSProfileFileChooserForProfile(MainWindowFixture.workFolder().getPath(), true)
						.getChoosableFileFilters())
					aFilters.add(aFilter.getDescription());
			}
		});
		return aFilters;
	}

	@Test
	public void loadingActionsOfferTheirFileTypeAndSetTheirMode() throws Exception
	{
		TopFrame aFrame = MainWindowFixture.topFrame();

		assertEquals(Arrays.asList("mzML (*.mzML)"), chooserFiltersAfter(aFrame, aFrame.itsOpenMZMLFileAction));

		assertEquals(Arrays.asList("Other (*.raw)"), chooserFiltersAfter(aFrame, aFrame.getOpenWatersOtherRawFileBatchModeAction()));
		assertTrue(aFrame.isWatersOthersFile());
		assertTrue(aFrame.isWatersFileLoadInBatchMode());
		// The limited mode action is checked by its flag alone; its filters are not compared.
		chooserFiltersAfter(aFrame, aFrame.getOpenWatersOtherRawFileLimitedModeAction());
		assertFalse(aFrame.isWatersFileLoadInBatchMode());

		assertEquals(Arrays.asList("Shimadzu LCD QTOF Files (*.lcd)"), chooserFiltersAfter(aFrame, aFrame.getOpenShimadzuQtofFileAction()));
		// The QTOF action sets 2 and the plain Shimadzu action sets 1; ProfileManager reads this
		// value.
		assertEquals(2, aFrame.getShimadzuLcdFileType());
		assertEquals(Arrays.asList("Shimadzu LCD Files (*.lcd)"), chooserFiltersAfter(aFrame, aFrame.getOpenShimadzuFileAction()));
		assertEquals(1, aFrame.getShimadzuLcdFileType());
	}
}
