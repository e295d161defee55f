package com.braderen.glycomics.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.braderen.glycomics.report.ResultsProject;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The result frame of a profile with saved glycan results, opened by clicking its node in the
 * project tree of the started main window: the frame becomes the active frame with its profile,
 * search-result and annotated-peak-list tabs (showing the annotated peak list asks the
 * search server for the hit's fragments: see the search tests). Opens the main window: run under xvfb-run (skipped
 * when headless).
 */
public class SeqInternalFrameTest
{
	@Test
	public void profileClickedInTheTreeShowsItsResultFrame() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		// the managers the result panels read through ManagerFactory are the main window's
		assertSame(aFrame.getGalmetiaManager(), ManagerFactory.getGalmetiaManager());
		assertSame(aFrame.getProfileManager(), ManagerFactory.getProfileManager());

		ResultsProject.openProfileWithResults(aFrame, "frame1", ResultsProject.glycan(31, "Hex-Hex", "Hex5HexNAc2", 1234.5d, 1));
		final List<String> aTabs = new ArrayList<String>();
		final Object[] aPanel = new Object[2];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				SeqInternalFrame aActive = TopFrame.ACTIVE_FRAME;
				aPanel[0] = aActive.getTitle();
				for (int i = 0; i < aActive.getTabbedPane().getTabCount(); i++)
					aTabs.add(aActive.getTabbedPane().getTitleAt(i));
				// Index 2 is the third tab, the annotated peak list in the order asserted below.
				aPanel[1] = aActive.getTabbedPane().getComponentAt(2);
				assertSame(aPanel[1], aActive.getMSAnnotationPanel());
			}
		});
		assertEquals("frame1.txt@650.3_2", aPanel[0]);
		assertEquals(Arrays.asList(MenuBundle.getValue("MS_PROFILE"), MenuBundle.getValue("SEARCH_RESULT"),
				MenuBundle.getValue("ANNOTATED_PEAKLIST")), aTabs);
	}
}
