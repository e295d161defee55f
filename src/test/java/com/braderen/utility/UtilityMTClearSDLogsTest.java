package com.braderen.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.commons.resource.MSGBundleMT;
import com.braderen.sg.database.LocalPostgreSQL;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Assume;
import org.junit.Test;

/**
 * Tools > Delete Logs of the main program's integrated-server mode (UtilityMT.clearSDLogs), reached
 * once the start's server check (Utility.isServerRunning, run with the Data/isSDClient marker) has
 * found the search server (its stand-in) answering: the web server's SGLog and logs folders are emptied. It shows a progress dialog and a message (closed here), so
 * it needs a display (run under Xvfb).
 */
public class UtilityMTClearSDLogsTest {

	@Test
	public void deletesTheWebServerLogs() throws Exception {
		Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
		LocalPostgreSQL aLayout = LocalPostgreSQL.get();
		com.braderen.stub.searchserver.SearchServerStandIn aSearchServer = new com.braderen.stub.searchserver.SearchServerStandIn(0, 0);
		try {
			aSearchServer.start();
			// the product information that the start has read by then
			if (com.braderen.toolkit300.activation.Application.PROD_INFO_HASHMAP == null) {
				// A map left by an earlier test in the same JVM is kept; only a missing one is
				// created.
				com.braderen.toolkit300.activation.Application.PROD_INFO_HASHMAP = new java.util.HashMap();
			}
			// The server config points at the port the search server really took, so the start's
			// check finds it answering.
			com.braderen.glycomics.manager.SearchJobFixture.writeServerConfig(aLayout.getFolder(), aSearchServer.getPort());
			assertTrue("the start's server check passes", com.braderen.product.utility.Utility.isServerRunning());

			File aTomcat = new File(aLayout.getFolder(), "Tomcat");
			File aSearchLogs = new File(aTomcat, "SGLog/HTP");
			aSearchLogs.mkdirs();
			new File(aSearchLogs, "search.log").createNewFile();
			new File(aTomcat, "SGLog/panel.log").createNewFile();
			new File(aTomcat, "logs").mkdirs();
			new File(aTomcat, "logs/catalina.out").createNewFile();
			// This file is not created here. The last assertion expects it to be in the layout
			// already and to survive the clearing.
			File aConfig = new File(aTomcat, "conf/server.xml");

			// The job runs off the test thread, so this thread stays free to find and dismiss the
			// message the job ends with.
			Thread aThread = new Thread() {
				public void run() {
					UtilityMT.clearSDLogs(null);
				}
			};
			// As a daemon, a job that never finishes cannot keep the JVM alive after the test.
			aThread.setDaemon(true);
			aThread.start();
			// the job ends with its message: wait for it, then close it
			JDialog aMessage = null;
			// The wait is at most 40 polls of 250 ms, about 10 seconds.
			for (int i = 0; i < 40 && aMessage == null; i++) {
				for (Window aWindow : Window.getWindows()) {
					// The message is the showing JDialog whose first content component is a
					// JOptionPane.
					if (aWindow.isShowing() && aWindow instanceof JDialog && ((JDialog) aWindow).getContentPane().getComponentCount() > 0
							&& ((JDialog) aWindow).getContentPane().getComponent(0) instanceof JOptionPane) {
						aMessage = (JDialog) aWindow;
					}
				}
				if (aMessage == null) {
					Thread.sleep(250);
				}
			}
			assertNotNull("message shown", aMessage);
			assertEquals(MSGBundleMT.getValue("LOGS_DELETED_SUCCESSFULLY"),
					((JOptionPane) aMessage.getContentPane().getComponent(0)).getMessage());
			aMessage.dispose();
			aThread.join(5000);
			assertFalse(aThread.isAlive());

			// SGLog and logs are emptied but kept, while the HTP subfolder goes with its file.
			assertEquals(0, new File(aTomcat, "SGLog").list().length);
			assertEquals(0, new File(aTomcat, "logs").list().length);
			assertFalse(aSearchLogs.exists());
			assertTrue(aConfig.exists());
		} finally {
			aSearchServer.stop();
			LocalPostgreSQL.release();
		}
	}
}
