package com.braderen.sg.gui;

import static com.braderen.server.WindowDriver.answerMessage;
import static com.braderen.server.WindowDriver.click;
import static com.braderen.server.WindowDriver.find;
import static com.braderen.server.WindowDriver.okButton;
import static com.braderen.server.WindowDriver.waitFor;
import static com.braderen.server.WindowDriver.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.commons.resource.MSGBundleMT;
import com.braderen.commons.resource.MenuBundleMT;
import com.braderen.server.SGMainFrame;
import com.braderen.sg.database.LocalPostgreSQL;
import com.braderen.utility.UtilityMT;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main program's integrated-server mode (Tools > Change Tomcat Port, as TopFrame's action opens it:
 * servers stopped and started again by the dialog, parent a new SGMainFrame): the web server comes
 * back on the new port and the main program's Data/ServerConfig.xml follows it. Runs on a real local
 * PostgreSQL and the web panel stand-in; needs a display (run under Xvfb).
 */
public class ChangePortDialogTest {

	private static LocalPostgreSQL itsDB;

	@BeforeClass
	public static void setUp() throws Exception {
		// A headless JVM skips the class instead of failing it.
		Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
		itsDB = LocalPostgreSQL.get();
	}

	@AfterClass
	public static void release() {
		LocalPostgreSQL.release();
	}

	@After
	public void leaveTheIntegratedMode() throws Exception {
		// The static flags are reset so later tests in this JVM run outside the integrated mode.
		UtilityMT.IS_SD_CLIENT = false;
		ChangePortDialog.AUTO_START_STOP_SERVERS_ON_PORT_CHANGE = false;
		UtilityMT.stopWebServer(itsDB.getFolder().getPath(), UtilityMT.getPreferences());
		// the stop runs on its own: wait for it, or the web server outlives the JVM and its folder
		waitFor(() -> !UtilityMT.isMySqlRunning(Integer.parseInt(UtilityMT.getPreferences().getTomcatPort())));
		// The dialog's stop may leave the cluster down, and later tests in this JVM share it.
		if (!UtilityMT.isMySqlRunning(itsDB.getDBPort())) {
			itsDB.startCluster();
		}
	}

	/** Waits for the monitor to write theScript again, then runs it as the cluster's owner (root only). */
	private static void runWhenWritten(String theScript) throws Exception {
		// As root the monitor's own scripts are refused by PostgreSQL, so they are run again as
		// postgres; otherwise nothing is done.
		if (LocalPostgreSQL.isRoot()) {
			File aScript = new File(itsDB.getFolder(), "NativeLib/" + theScript);
			assertTrue(theScript + " written", waitFor(() -> aScript.exists()));
			itsDB.runScriptAsOwnerIfRoot(theScript);
		}
	}

	@Test
	public void changeTomcatPortRestartsTheServersOnTheNewPort() throws Exception {
		String aFolder = itsDB.getFolder().getPath();
		File aServerConfig = new File(itsDB.getFolder(), "Data/ServerConfig.xml");
		aServerConfig.getParentFile().mkdirs();
		FileWriter aWriter = new FileWriter(aServerConfig);
		// Starts with the old web port; the last assertion expects this exact text with the new
		// port.
		aWriter.write("<serverconfig>\n\t<ipaddress>127.0.0.1</ipaddress>\n\t<portno>" + itsDB.getWebPort() + "</portno>\n</serverconfig>\n");
		aWriter.close();
		UtilityMT.startWebServer(aFolder, UtilityMT.getPreferences());
		assertTrue(waitFor(() -> UtilityMT.isMySqlRunning(itsDB.getWebPort())));
		String aNewPort = "" + LocalPostgreSQL.freePort();
		// Deleted so runWhenWritten only sees the scripts the dialog writes, not copies from
		// earlier runs.
		new File(aFolder, "NativeLib/stopPostgreSQL.sh").delete();
		new File(aFolder, "NativeLib/startPostgreSQL.sh").delete();

		// what the main program's action does in the integrated-server mode
		UtilityMT.IS_SD_CLIENT = true;
		ChangePortDialog.AUTO_START_STOP_SERVERS_ON_PORT_CHANGE = true;
		// Queued, not awaited, so the test thread is free to find the dialog and drive it.
		SwingUtilities.invokeLater(() -> new ChangePortDialog(new SGMainFrame(), MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_DLG_TITLE")));
		ChangePortDialog aDialog = (ChangePortDialog) waitForWindow(theWindow -> theWindow instanceof ChangePortDialog);
		assertNotNull("port dialog shown", aDialog);
		SwingUtilities.invokeAndWait(() -> {
			aDialog.getTomcatOptionCheckBox().doClick();
			// Takes the first editable text field after the Tomcat option is ticked, which must be
			// the port field.
			find(aDialog, JTextField.class, theField -> theField.isEditable()).setText(aNewPort);
		});
		// With the shutdown option unticked, the dialog restarts the servers rather than leaving
		// them stopped.
		assertFalse(find(aDialog, JCheckBox.class, theBox -> theBox == aDialog.getShutDownOptionCheckBox()).isSelected());
		// Queued, because OK ends in a modal message box that answerMessage() closes.
		click(okButton(aDialog));

		// the dialog stops both servers, rewrites the files, starts both again
		runWhenWritten("stopPostgreSQL.sh");
		runWhenWritten("startPostgreSQL.sh");
		// The stop script is awaited before the start script, the order the dialog writes them in.
		assertEquals(MenuBundleMT.getValue("CHANGE_TOMCAT_PORT_DLG_TITLE") + MSGBundleMT.getValue("UPDATED_SUCCESSFULLY"), answerMessage());

		// the servers are started by scripts that run on their own
		assertTrue(waitFor(() -> UtilityMT.isMySqlRunning(Integer.parseInt(aNewPort))));
		// The old web port is free again, so nothing is left listening there.
		assertFalse(UtilityMT.isMySqlRunning(itsDB.getWebPort()));
		assertTrue(waitFor(() -> UtilityMT.isMySqlRunning(itsDB.getDBPort())));
		assertEquals("<serverconfig>\n\t<ipaddress>127.0.0.1</ipaddress>\n\t<portno>" + aNewPort + "</portno>\n</serverconfig>\n",
				new String(Files.readAllBytes(aServerConfig.toPath()), "UTF-8"));
		// The preferences hold the new port as well as ServerConfig.xml.
		assertEquals(aNewPort, UtilityMT.getPreferences().getTomcatPort());
	}
}
