/*
 * Drives the monitor window's Tools menu items and its server button against the real cluster that
 * LocalPostgreSQL lays out, and checks what each job leaves behind: preference and config files,
 * rows reached through psql, log files, the frame's labels and its tray state. One frame is built
 * for the whole class and shared by every test, so a test that needs the servers up or down brings
 * them there itself through startServers or stopServers. Clicks that may open a modal dialog are
 * queued with invokeLater, which leaves this thread free to find and answer that dialog through
 * the WindowDriver helpers.
 */
package com.braderen.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.braderen.server.WindowDriver.answerMessage;
import static com.braderen.server.WindowDriver.answerYes;
import static com.braderen.server.WindowDriver.choose;
import static com.braderen.server.WindowDriver.click;
import static com.braderen.server.WindowDriver.find;
import static com.braderen.server.WindowDriver.okButton;
import static com.braderen.server.WindowDriver.waitFor;
import static com.braderen.server.WindowDriver.waitForWindow;

import com.braderen.commons.resource.MSGBundleMT;
import com.braderen.commons.resource.MenuBundleMT;
import com.braderen.sg.app.SGMonitorApp;
import com.braderen.sg.database.LocalPostgreSQL;
import com.braderen.sg.gui.ChangePortDialog;
import com.braderen.sg.gui.PreferenceDialog;
import com.braderen.sg.gui.SGProgressBarDlgMT;
import com.braderen.sg.gui.UpgradeDatabaseDialog;
import com.braderen.sg.resources.SGResourceBundle;
import com.braderen.toolkit300.activation.ApplicationMT;
import com.braderen.utility.UtilityMT;

import java.awt.GraphicsEnvironment;
import java.awt.SystemTray;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.security.Permission;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The monitor window's Tools jobs on a real local PostgreSQL and the web panel stand-in, each from its
 * menu item through the frame's own handler: Upgrade Database (the web panel's upgrade page runs the
 * chosen SQL file), Change MySQL Port (the cluster comes up on the new port), Backup Location, Clear
 * Logs, Hide and Exit (both servers stop); and the server button (stop, start). The dialogs are modal: they are driven from this thread. Needs a display
 * (run under Xvfb).
 */
public class SGMainFrameToolsTest {

	/**
	 * The single cluster layout of the JVM, which get() hands to every caller; its folder is
	 * user.dir while this class runs.
	 */
	private static LocalPostgreSQL itsDB;
	/**
	 * Shared by all tests and left in whatever server state the last test ended in.
	 */
	private static SGMainFrame itsFrame;

	/**
	 * A fresh folder per test for the SQL file and the backup folder, removed by the rule after
	 * each test.
	 */
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@BeforeClass
	public static void startTheMonitor() throws Exception {
		// Skips the whole class instead of failing when there is no display, since the frame and
		// its modal dialogs need one.
		Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
		// Comes before the frame is built, so user.dir already names the layout's folder when the
		// frame starts.
		itsDB = LocalPostgreSQL.get();
		ApplicationMT.prodInfoHashmap = new HashMap();
		ApplicationMT.prodInfoHashmap.put("appName", "Server Monitor");
		ApplicationMT.prodInfoHashmap.put("batchNo", "LSG100");
		// Built once; every test below works on this instance.
		itsFrame = new SGMainFrame(null);
		itsFrame.setVisible(true);
	}

	@AfterClass
	public static void closeTheMonitor() throws Exception {
		// Null when the display assumption or the layout failed, in which case there is nothing to
		// close.
		if (itsFrame != null) {
			UtilityMT.stopWebServer(itsDB.getFolder().getPath(), UtilityMT.getPreferences());
			// The layout is shared with every later caller of get() in this JVM, so a cluster
			// these tests left stopped is brought back up for them.
			if (!UtilityMT.isMySqlRunning(itsDB.getDBPort())) {
				itsDB.startCluster();
			}
			itsFrame.dispose();
		}
		// Gives user.dir back to the other tests of the JVM.
		LocalPostgreSQL.release();
	}

	// ---- servers, through UtilityMT as the monitor's button does; the watcher (Server) sets the flags

	private static void startServers() throws Exception {
		String aFolder = itsDB.getFolder().getPath();
		// The port check reports a server as running when its port is in use, so only the server
		// that is down is started.
		if (!UtilityMT.isMySqlRunning(itsDB.getDBPort())) {
			UtilityMT.startDatabaseServer(aFolder, UtilityMT.getPreferences());
			// Does nothing unless the tests run as root; then the script the monitor just wrote is
			// run again as the postgres user.
			itsDB.runScriptAsOwnerIfRoot("startPostgreSQL.sh");
		}
		// The same port check serves the web server, on the web port.
		if (!UtilityMT.isMySqlRunning(itsDB.getWebPort())) {
			UtilityMT.startWebServer(aFolder, UtilityMT.getPreferences());
		}
		// The frame's flags are set by its watcher on its own schedule, so they are polled for up
		// to waitFor's minute.
		assertTrue("servers shown as running", waitFor(() -> itsFrame.isMySqlRunning() && itsFrame.isTomcatRunning()));
	}

	private static void stopServers() throws Exception {
		String aFolder = itsDB.getFolder().getPath();
		if (UtilityMT.isMySqlRunning(itsDB.getWebPort())) {
			UtilityMT.stopWebServer(aFolder, UtilityMT.getPreferences());
		}
		if (UtilityMT.isMySqlRunning(itsDB.getDBPort())) {
			UtilityMT.stopDatabaseServer(aFolder, UtilityMT.getPreferences());
			// As in startServers, the monitor's stop script is rerun as the postgres user only
			// under root.
			itsDB.runScriptAsOwnerIfRoot("stopPostgreSQL.sh");
		}
		assertTrue("servers shown as stopped", waitFor(() -> !itsFrame.isMySqlRunning() && !itsFrame.isTomcatRunning()));
	}

	private static AbstractButton toolsItem(String theText) {
		// Tools is taken to be the first menu of the bar.
		JMenu aTools = itsFrame.getJMenuBar().getMenu(0);
		for (int i = 0; i < aTools.getItemCount(); i++) {
			// getItem gives null for separators, hence the null check before the text is compared.
			if (aTools.getItem(i) != null && theText.equals(aTools.getItem(i).getText())) {
				return aTools.getItem(i);
			}
		}
		// A missing label fails here with its text, rather than as a null pointer at the click.
		throw new AssertionError("no Tools item " + theText);
	}

	private static Properties read(File theFile) throws Exception {
		Properties aProperties = new Properties();
		FileReader aReader = new FileReader(theFile);
		aProperties.load(aReader);
		aReader.close();
		return aProperties;
	}

	private File tomcatFile(String thePath) {
		return new File(itsDB.getFolder(), "Tomcat/" + thePath);
	}

	// ---- the jobs

	@Test
	public void upgradeDatabaseRunsTheChosenSqlFileThroughTheWebPanel() throws Exception {
		// The upgrade page is served by the web panel and runs its SQL on the database, so both
		// servers must be up.
		startServers();
		File aSql = itsFolder.newFile("upgrade.sql");
		FileWriter aWriter = new FileWriter(aSql);
		// The CREATE TABLE is what makes a second run of the same file fail, since the table then
		// exists.
		aWriter.write("CREATE TABLE UPGRADE_CHECK (ID integer);\nINSERT INTO UPGRADE_CHECK VALUES (7);\n");
		aWriter.close();

		// The label comes from the resource bundle, so the lookup follows whatever text the frame
		// shows.
		click(toolsItem(SGResourceBundle.RES_MESSAGESANDLABEL.getString("DB_UPGRADE_MENUITEM")));
		UpgradeDatabaseDialog aDialog = (UpgradeDatabaseDialog) waitForWindow(theWindow -> theWindow instanceof UpgradeDatabaseDialog);
		assertNotNull("upgrade dialog shown", aDialog);
		try {
			// Run with invokeAndWait, so whatever enabling this option does to Browse has happened
			// before the next line looks for an enabled Browse button.
			SwingUtilities.invokeAndWait(() -> find(aDialog, AbstractButton.class, theButton -> "From SQL File:".equals(theButton.getText())).doClick());
			choose(find(aDialog, JButton.class, theButton -> "Browse...".equals(theButton.getText()) && theButton.isEnabled()), aSql);
			JButton aUpgrade = find(aDialog, JButton.class, theButton -> "Upgrade".equals(theButton.getText()));

			// Queued for later because the upgrade answers with a modal message, which
			// answerMessage waits for and closes.
			click(aUpgrade);
			assertEquals(SGResourceBundle.RES_MESSAGESANDLABEL.getString("DB.Upgrade.SQL.Success"), answerMessage());
			// The DO block raises an error when the row is missing; with ON_ERROR_STOP psql then
			// exits non-zero and the run throws, failing the test.
			itsDB.psql("sgdb", "DO $$ BEGIN IF NOT EXISTS (SELECT 1 FROM UPGRADE_CHECK WHERE ID = 7) THEN "
					+ "RAISE EXCEPTION 'not upgraded'; END IF; END $$");

			// the same file again: the table is there, the page reports the failure
			click(aUpgrade);
			assertEquals(SGResourceBundle.RES_MESSAGESANDLABEL.getString("DB.Upgrade.SQL.Fail"), answerMessage());
		} finally {
			// The dialog is closed and the table dropped even on failure, so the file can run
			// cleanly again on this cluster.
			SwingUtilities.invokeAndWait(() -> aDialog.dispose());
			itsDB.psql("sgdb", "DROP TABLE IF EXISTS UPGRADE_CHECK");
		}
	}

	@Test
	public void changeDatabasePortMovesTheClusterToTheNewPort() throws Exception {
		// The port is changed with both servers down; the cluster comes up on the new port only at
		// the startServers call below.
		stopServers();
		// freePort picks a port from 20000 up to 31999, outside Linux's ephemeral range.
		String aNewPort = "" + LocalPostgreSQL.freePort();

		click(toolsItem(MenuBundleMT.getValue("CHANGE_MYSQL_PORT_MENUITEM_LBL")));
		ChangePortDialog aDialog = (ChangePortDialog) waitForWindow(theWindow -> theWindow instanceof ChangePortDialog);
		assertNotNull("port dialog shown", aDialog);
		// The first editable text field found in the dialog gets the new port.
		SwingUtilities.invokeAndWait(() -> find(aDialog, JTextField.class, theField -> theField.isEditable()).setText(aNewPort));
		// okButton reads the toolkit dialog's private OK field by reflection.
		click(okButton(aDialog));
		// The success text is the dialog title joined directly to the bundle's update message.
		assertEquals(MenuBundleMT.getValue("CHANGE_MYSQL_PORT_DLG_TITLE") + MSGBundleMT.getValue("UPDATED_SUCCESSFULLY"), answerMessage());

		assertEquals(aNewPort, read(new File(itsDB.getFolder(), "DATA/PREF.properties")).getProperty("MySql.Port.Number"));
		// Read as properties, the '#' lines of postgresql.conf are skipped as comments there too,
		// and of several port lines the last one wins, so an appended 'port = 24567' gives 24567
		// after trim.
		assertEquals(aNewPort, read(new File(itsDB.getDataDir(), "postgresql.conf")).getProperty("port").trim());
		assertTrue(read(tomcatFile("webapps/simglycan/WEB-INF/classes/com/apticraft/glycomics/resources/DBPropBundle.properties"))
				.getProperty("sg.url").startsWith("jdbc:postgresql://localhost:" + aNewPort + "/"));
		assertEquals(aNewPort, read(tomcatFile("webapps/SGWebPanel/WEB-INF/classes/com/apticraft/sg/webpanel/resources/PREF.properties"))
				.getProperty("MySql.Port.Number"));
		// the watcher's port is set once the message is answered
		assertTrue(waitFor(() -> Server.DEFAULT_MYSQL_SERVER_PORT == Integer.parseInt(aNewPort)));

		// started again, the cluster listens on the new port, and the watcher follows it
		startServers();
		// getDBPort reads DATA/PREF.properties, so the psql check that follows also connects on
		// the new port.
		assertTrue(UtilityMT.isMySqlRunning(Integer.parseInt(aNewPort)));
		itsDB.psql("sgdb", "SELECT 1");
	}

	@Test
	public void backupLocationIsChosenOnlyWithTheServersStopped() throws Exception {
		// With both servers up, the first click only shows a message asking to stop them.
		startServers();
		AbstractButton aItem = toolsItem(MenuBundleMT.getValue("BKUP_LOCATION_MENUITEM_LBL"));
		click(aItem);
		assertEquals(MSGBundleMT.getValue("STOP_SERVERS_MSG"), answerMessage());

		stopServers();
		File aBackup = itsFolder.newFolder("backup");
		click(aItem);
		PreferenceDialog aDialog = (PreferenceDialog) waitForWindow(theWindow -> theWindow instanceof PreferenceDialog);
		assertNotNull("backup location dialog shown", aDialog);
		choose(find(aDialog, JButton.class, theButton -> "Browse...".equals(theButton.getText())), aBackup);
		click(okButton(aDialog));
		// This success text is a literal, not taken from a bundle.
		assertEquals("Backup location path updated successfully.", answerMessage());
		// The dialog closes only after its message is answered, so this is polled.
		assertTrue(waitFor(() -> !aDialog.isShowing()));

		// Both the monitor's preferences and the web panel's copy must hold the chosen path.
		assertEquals(aBackup.getPath(), read(new File(itsDB.getFolder(), "DATA/PREF.properties")).getProperty("BackUp.Location"));
		assertEquals(aBackup.getPath(), read(tomcatFile("webapps/SGWebPanel/WEB-INF/classes/com/apticraft/sg/webpanel/resources/PREF.properties"))
				.getProperty("BackUp.Location"));
	}

	@Test
	public void serverButtonStopsAndStartsBothServers() throws Exception {
		startServers();
		// While the servers run, the button reads the bundle's STOP text.
		assertEquals(MenuBundleMT.getValue("STOP"), itsFrame.getMySqlBtn().getText());
		// The script is deleted first, so its return shows that this click wrote it.
		new File(itsDB.getFolder(), "NativeLib/stopPostgreSQL.sh").delete();
		click(itsFrame.getMySqlBtn());
		assertTrue(waitFor(() -> new File(itsDB.getFolder(), "NativeLib/stopPostgreSQL.sh").exists()));
		itsDB.runScriptAsOwnerIfRoot("stopPostgreSQL.sh");
		// Stopped state means the label, the START text and the button enabled again, all read
		// from the frame.
		assertTrue("shown as stopped", waitFor(() -> itsFrame.getMySqlRunningLbl().getText().trim().equals("Stopped")
				&& itsFrame.getMySqlBtn().getText().equals(MenuBundleMT.getValue("START")) && itsFrame.getMySqlBtn().isEnabled()));
		// One click stops both servers: neither port is in use any more.
		assertFalse(UtilityMT.isMySqlRunning(itsDB.getDBPort()));
		assertFalse(UtilityMT.isMySqlRunning(itsDB.getWebPort()));

		// The same deletion check, now for the start script.
		new File(itsDB.getFolder(), "NativeLib/startPostgreSQL.sh").delete();
		click(itsFrame.getMySqlBtn());
		assertTrue(waitFor(() -> new File(itsDB.getFolder(), "NativeLib/startPostgreSQL.sh").exists()));
		itsDB.runScriptAsOwnerIfRoot("startPostgreSQL.sh");
		assertTrue("shown as running", waitFor(() -> itsFrame.getMySqlRunningLbl().getText().trim().equals("Running")
				&& itsFrame.getMySqlBtn().getText().equals(MenuBundleMT.getValue("STOP")) && itsFrame.isTomcatRunning()));
		assertTrue(UtilityMT.isMySqlRunning(itsDB.getDBPort()));
		assertTrue(UtilityMT.isMySqlRunning(itsDB.getWebPort()));
	}

	@Test
	public void progressDialogClosesOnStopWithCloseOnCompletionUnchecked() throws Exception {
		// Built directly on the shared frame; no server is involved.
		SGProgressBarDlgMT aDialog = new SGProgressBarDlgMT(itsFrame, "Server Monitor", "Working...");
		aDialog.showSGProgressBarDlg();
		assertTrue(waitFor(() -> aDialog.isShowing()));
		try {
			SwingUtilities.invokeAndWait(() -> {
				// The first check box found is toggled and the STOP button pressed in one
				// event-thread task, so nothing runs between the two.
				find(aDialog, JCheckBox.class, theBox -> true).doClick();
				find(aDialog, JButton.class, theButton -> MenuBundleMT.getValue("STOP").equals(theButton.getText())).doClick();
			});
			// The dialog must close on Stop even with that box unchecked.
			assertTrue("dialog closed", waitFor(() -> !aDialog.isShowing()));
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				find(aDialog, JCheckBox.class, theBox -> true).setSelected(true);
				aDialog.dispose();
			});
		}
	}

	@Test
	public void clearLogsKeepsOnlyTodaysLogs() throws Exception {
		stopServers();
		// Five M letters give the full month name, the same pattern the old files' names use with
		// a past date.
		String aToday = new java.text.SimpleDateFormat("dd-MMMMM-yyyy").format(new java.util.Date());
		File aMonitorLogs = new File(itsDB.getFolder(), "SGMonitorLog");
		File aPanelLogs = tomcatFile("SGWebPanelLog");
		File aSearchLogs = tomcatFile("SGLog/HTP");
		aMonitorLogs.mkdirs();
		aPanelLogs.mkdirs();
		aSearchLogs.mkdirs();
		// One old file in each log folder, plus one directly under SGLog, which has no file of
		// today beside it.
		File[] aOld = { new File(aMonitorLogs, "SGMonitorLog_01-January-2020.log"), new File(aPanelLogs, "panel_01-January-2020.log"),
				new File(aSearchLogs, "search_01-January-2020.log"), tomcatFile("SGLog/server_01-January-2020.log") };
		File[] aNew = { new File(aMonitorLogs, "SGMonitorLog_" + aToday + ".log"), new File(aPanelLogs, "panel_" + aToday + ".log"),
				new File(aSearchLogs, "search_" + aToday + ".log") };
		for (File aFile : aOld) {
			aFile.createNewFile();
		}
		for (File aFile : aNew) {
			aFile.createNewFile();
		}

		click(toolsItem(MenuBundleMT.getValue("CLEARLOG_MENUITEM_LBL")));
		// answerYes sets the Yes value on the question pane and returns the question's text.
		assertEquals(MSGBundleMT.getValue("DELETE_LOGS"), answerYes());
		for (File aFile : aOld) {
			final File aDeleted = aFile;
			// Deletion may finish after the answer, so each old file is polled.
			assertTrue(aFile.getName(), waitFor(() -> !aDeleted.exists()));
		}
		for (File aFile : aNew) {
			// The files of today are checked once, after every old one is gone.
			assertTrue(aFile.getName(), aFile.exists());
		}
	}

	@Test
	public void hideGoesToTheTrayOnlyWhereTheDesktopHasOne() throws Exception {
		// Clicked with invokeAndWait, so the frame's visibility is settled before it is read.
		SwingUtilities.invokeAndWait(() -> toolsItem(MenuBundleMT.getValue("HIDE")).doClick());
		if (SystemTray.isSupported()) {
			assertFalse(itsFrame.isVisible());
			assertEquals(1, SystemTray.getSystemTray().getTrayIcons().length);
			// The monitor's tray icon is removed and the frame shown again, so later tests find it
			// as before.
			SystemTray.getSystemTray().remove(SystemTray.getSystemTray().getTrayIcons()[0]);
			itsFrame.setVisible(true);
		} else {
			// no tray (Xvfb has none): the window is not hidden, since nothing could bring it back
			assertTrue(itsFrame.isVisible());
		}
	}

	@Test
	public void exitStopsBothServers() throws Exception {
		// Both servers are up, so the exit path has something to stop.
		startServers();
		// the application object of the start (its constructor is the licence start): only closeApp's
		// path is used
		java.lang.reflect.Field aUnsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		aUnsafeField.setAccessible(true);
		Object aUnsafe = aUnsafeField.get(null);
		// allocateInstance makes the object without running any constructor, so its fields hold
		// only default values until the two links below are set.
		SGMonitorApp aApplication = (SGMonitorApp) aUnsafe.getClass().getMethod("allocateInstance", Class.class)
				.invoke(aUnsafe, SGMonitorApp.class);
		// Links the application and the frame both ways through private fields: its topFrame is
		// this frame, and the frame's prodApplication is this application.
		java.lang.reflect.Field aTopFrame = com.braderen.commons.app.ProdApplication.class.getDeclaredField("topFrame");
		aTopFrame.setAccessible(true);
		aTopFrame.set(aApplication, itsFrame);
		java.lang.reflect.Field aProdApplication = com.braderen.commons.general.gui.TopFrameMT.class.getDeclaredField("prodApplication");
		aProdApplication.setAccessible(true);
		aProdApplication.set(itsFrame, aApplication);

		// A one-element array, so the anonymous manager can set a flag the test reads.
		final boolean[] aExited = new boolean[1];
		// Allows every permission but turns System.exit into a SecurityException, which keeps the
		// JVM alive and records that the exit was reached.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission thePermission) {
			}

			public void checkExit(int theStatus) {
				aExited[0] = true;
				throw new SecurityException("exit " + theStatus);
			}
		});
		// Deleted first, so its presence afterwards shows the exit path wrote it.
		File aStopScript = new File(itsDB.getFolder(), "NativeLib/stopPostgreSQL.sh");
		aStopScript.delete();
		try {
			// Waited for on the event thread, so the exit check and the script write are done when
			// the asserts read them.
			SwingUtilities.invokeAndWait(() -> toolsItem(MenuBundleMT.getValue("EXIT")).doClick());
			assertTrue("the program ends", aExited[0]);
			assertTrue("the database server is stopped", aStopScript.exists());
			itsDB.runScriptAsOwnerIfRoot("stopPostgreSQL.sh");
			assertTrue("both servers stopped", waitFor(() -> !UtilityMT.isMySqlRunning(itsDB.getDBPort())
					&& !UtilityMT.isMySqlRunning(itsDB.getWebPort())));
		} finally {
			// The manager is removed and the frame unlinked from this application, so later tests
			// and teardown do not reach it.
			System.setSecurityManager(null);
			aProdApplication.set(itsFrame, null);
		}
	}
}
