/*
 * Loads the help set through HelpFrame, shows the Introduction topic on the event thread, and then
 * checks both the loaded HelpSet and the visible frame. The frame's title is expected to be
 * appTitle followed by " Help", so the product map is filled first.
 */
package com.braderen.toolkit300.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.toolkit300.activation.Application;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;
import java.util.HashMap;

import javax.help.HelpSet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * Help > Contents: TopFrame opens new HelpFrame(AD_HELPFILE "Sg_PO1.hs") and shows it. Opens a
 * window, so it needs a display (run under Xvfb).
 */
public class HelpFrameTest {

	@Test
	public void contentsOpensTheHelpSetWindow() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// A new map replaces any map left over by other tests in the same JVM.
		Application.PROD_INFO_HASHMAP = new HashMap();
		Application.PROD_INFO_HASHMAP.put("appTitle", "SimGalmetia");

		final HelpFrame aHelpFrame = new HelpFrame("Sg_PO1.hs");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				aHelpFrame.showHelp(null, "Introduction");
			}
		});

		// The private field is read by reflection; renaming it makes this line throw
		// NoSuchFieldException.
		Field aField = HelpFrame.class.getDeclaredField("itsHelpSet");
		aField.setAccessible(true);
		HelpSet aHelpSet = (HelpSet) aField.get(aHelpFrame);
		assertNotNull(aHelpSet);
		// The topic ID passed to showHelp must exist in the help set's combined map.
		assertTrue(aHelpSet.getCombinedMap().isValidID("Introduction", aHelpSet));
		JFrame aShown = null;
		// All frames are scanned, and the last visible one with the help title is kept.
		for (Frame aFrame : Frame.getFrames()) {
			if (aFrame.isVisible() && "SimGalmetia Help".equals(aFrame.getTitle()))
				aShown = (JFrame) aFrame;
		}
		assertNotNull(aShown);
		assertEquals("SimGalmetia Help", aShown.getTitle());
		aShown.dispose();
	}
}
