package com.braderen.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.sg.database.LocalPostgreSQL;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starting and stopping the database server (the local PostgreSQL cluster) and the web server (the
 * web panel stand-in) with the scripts UtilityMT writes, as the monitor's server button and the
 * integrated-server mode do. PostgreSQL refuses root: when the tests run as root, the script that
 * UtilityMT wrote is also run as the postgres user.
 */
public class UtilityMTServersTest {

	/**
	 * One cluster is shared by the whole class: taken in setUp and released in release.
	 */
	private static LocalPostgreSQL itsDB;

	@BeforeClass
	public static void setUp() throws Exception {
		itsDB = LocalPostgreSQL.get();
	}

	@AfterClass
	public static void release() {
		LocalPostgreSQL.release();
	}

	/**
	 * This polls up to 120 times at 500 ms, about a minute. The same probe serves both the
	 * database port and the web port.
	 */
	private static boolean waitForPort(int thePort, boolean isInUse) throws Exception {
		for (int i = 0; i < 120; i++) {
			if (UtilityMT.isMySqlRunning(thePort) == isInUse) {
				return true;
			}
			Thread.sleep(500);
		}
		return false;
	}

	@Test
	public void startsAndStopsTheDatabaseServer() throws Exception {
		String aFolder = itsDB.getFolder().getPath();
		PreferenceInfo aPreferences = UtilityMT.getPreferences();
		// The preferences must carry the cluster's port, or the written scripts would start and
		// stop a server on another port.
		assertEquals("" + itsDB.getDBPort(), aPreferences.getMySqlPort());
		// The cluster is stopped first so that the start below is seen to bring the port up.
		itsDB.stopCluster();
		assertTrue(waitForPort(itsDB.getDBPort(), false));
		try {
			UtilityMT.startDatabaseServer(aFolder, aPreferences);
			// startDatabaseServer writes startPostgreSQL.sh. Under root it is run again as the
			// owner, since PostgreSQL refuses root.
			itsDB.runScriptAsOwnerIfRoot("startPostgreSQL.sh");
			assertTrue("database server started", waitForPort(itsDB.getDBPort(), true));

			UtilityMT.stopDatabaseServer(aFolder, aPreferences);
			itsDB.runScriptAsOwnerIfRoot("stopPostgreSQL.sh");
			assertTrue("database server stopped", waitForPort(itsDB.getDBPort(), false));
		} finally {
			// If the test left the cluster down, it is started again so that the other tests find
			// it running.
			if (!UtilityMT.isMySqlRunning(itsDB.getDBPort())) {
				itsDB.startCluster();
			}
		}
	}

	@Test
	public void startsAndStopsTheWebServerThatServesTheWebPanel() throws Exception {
		String aFolder = itsDB.getFolder().getPath();
		PreferenceInfo aPreferences = UtilityMT.getPreferences();
		UtilityMT.startWebServer(aFolder, aPreferences);
		assertTrue("web server started", waitForPort(itsDB.getWebPort(), true));
		// the page the monitor's Launch Web Panel opens
		HttpURLConnection aConnection = (HttpURLConnection) new URL("http://localhost:" + aPreferences.getTomcatPort()
				+ "/SGWebPanel/index.jsp").openConnection();
		assertEquals(200, aConnection.getResponseCode());
		aConnection.disconnect();

		UtilityMT.stopWebServer(aFolder, aPreferences);
		assertTrue("web server stopped", waitForPort(itsDB.getWebPort(), false));
		// Stopping must also leave no other Tomcat java process behind.
		assertFalse(UtilityMT.isOther_TomcatJava_Process_Already_Running());
	}

	@Test
	public void startsTheWebServerFromAFolderWithASpaceInItsName() throws Exception {
		// The scripts must cope with a space in the folder path.
		File aFolder = new File(itsDB.getFolder(), "Server Monitor");
		aFolder.mkdir();
		PreferenceInfo aPreferences = UtilityMT.getPreferences();
		UtilityMT.startWebServer(aFolder.getPath(), aPreferences);
		assertTrue("web server started", waitForPort(itsDB.getWebPort(), true));
		UtilityMT.stopWebServer(aFolder.getPath(), aPreferences);
		assertTrue("web server stopped", waitForPort(itsDB.getWebPort(), false));
	}
}
