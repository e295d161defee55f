package com.braderen.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.sg.database.LocalPostgreSQL;
import com.braderen.toolkit300.activation.ApplicationMT;
import com.braderen.utility.UtilityMT;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Assume;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The monitor window (needs a display: run under Xvfb): at start it brings up the database and web
 * servers, its Tools menu holds every item it builds, and the background watcher (Server) shows the
 * state of the database port.
 */
public class SGMainFrameTest {

	private static LocalPostgreSQL itsDB;

	@BeforeClass
	public static void setUp() throws Exception {
		// Assume makes JUnit skip the class, rather than fail it, when there is no display.
		Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
		itsDB = LocalPostgreSQL.get();
		// what ApplicationMT.readInfo makes of the product file before the window is built
		ApplicationMT.prodInfoHashmap = new HashMap();
		ApplicationMT.prodInfoHashmap.put("appName", "Server Monitor");
		ApplicationMT.prodInfoHashmap.put("batchNo", "LSG100");
	}

	@AfterClass
	public static void release() {
		LocalPostgreSQL.release();
	}

	private static boolean waitForLabel(SGMainFrame theFrame, String theText) throws Exception {
		// Waits up to 60 × 500 ms (30 s) for the trimmed label text.
		for (int i = 0; i < 60; i++) {
			if (theFrame.getMySqlRunningLbl().getText().trim().equals(theText)) {
				return true;
			}
			Thread.sleep(500);
		}
		return false;
	}

	@Test
	public void startsTheServersShowsTheirStateAndOffersEveryToolsItem() throws Exception {
		SGMainFrame aFrame = new SGMainFrame(null);
		try {
			// the constructor waits for the servers it starts
			assertTrue(UtilityMT.isMySqlRunning(itsDB.getDBPort()));
			assertTrue(UtilityMT.isMySqlRunning(itsDB.getWebPort()));
			assertTrue(waitForLabel(aFrame, "Running"));
			assertEquals("Stop", aFrame.getMySqlBtn().getText());

			List<String> aItems = new ArrayList<String>();
			// Tools is menu 0. JMenu.getItem returns null for entries that are not JMenuItems,
			// such as separators, so those are left out.
			JMenu aTools = aFrame.getJMenuBar().getMenu(0);
			for (int i = 0; i < aTools.getItemCount(); i++) {
				JMenuItem aItem = aTools.getItem(i);
				if (aItem != null) {
					aItems.add(aItem.getText());
				}
			}
			// Both the items and their order are checked.
			assertEquals("[Backup Location..., Launch Web Panel, Clear Logs..., Upgrade Database..., Change Tomcat Port..., "
					+ "Change MySQL Port..., Hide, Exit]", aItems.toString());

			// the watcher sees the database go down
			itsDB.stopCluster();
			assertTrue(waitForLabel(aFrame, "Stopped"));
			assertEquals("Start", aFrame.getMySqlBtn().getText());
		} finally {
			// The web server is stopped and the cluster started again if it is down, so the next
			// test finds the database running.
			UtilityMT.stopWebServer(itsDB.getFolder().getPath(), UtilityMT.getPreferences());
			if (!UtilityMT.isMySqlRunning(itsDB.getDBPort())) {
				itsDB.startCluster();
			}
			aFrame.dispose();
		}
	}
}
