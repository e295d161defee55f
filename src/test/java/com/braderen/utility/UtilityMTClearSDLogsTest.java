package com.braderen.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.sg.database.LocalPostgreSQL;

import java.awt.GraphicsEnvironment;
import java.io.File;

import org.junit.Assume;
import org.junit.Test;

/**
 * Tools > Delete Logs of the main program's integrated-server mode (UtilityMT.clearSDLogs): the web
 * server's SGLog and logs folders are emptied. It shows a progress dialog and a message, so it needs a
 * display (run under Xvfb).
 */
public class UtilityMTClearSDLogsTest {

	@Test
	public void deletesTheWebServerLogs() throws Exception {
		Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
		LocalPostgreSQL aLayout = LocalPostgreSQL.get();
		File aTomcat = new File(aLayout.getFolder(), "Tomcat");
		File aSearchLogs = new File(aTomcat, "SGLog/HTP");
		aSearchLogs.mkdirs();
		new File(aSearchLogs, "search.log").createNewFile();
		new File(aTomcat, "SGLog/panel.log").createNewFile();
		new File(aTomcat, "logs").mkdirs();
		new File(aTomcat, "logs/catalina.out").createNewFile();
		File aConfig = new File(aTomcat, "conf/server.xml");

		Thread aThread = new Thread() {
			public void run() {
				UtilityMT.clearSDLogs(null);
			}
		};
		aThread.setDaemon(true);
		aThread.start();
		for (int i = 0; i < 40 && new File(aTomcat, "logs").list().length > 0; i++) {
			Thread.sleep(250);
		}
		assertEquals(0, new File(aTomcat, "SGLog").list().length);
		assertEquals(0, new File(aTomcat, "logs").list().length);
		assertFalse(aSearchLogs.exists());
		assertTrue(aConfig.exists());
		LocalPostgreSQL.release();
	}
}
