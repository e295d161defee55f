/*
 * Builds the Help menu in demo mode in a temporary working folder that holds a version file, with
 * the product map set directly. The Register test clicks the item and checks that the result and
 * mode are unchanged. The update test starts UpdateServer on port 8765 with a 5.2 release, clicks
 * Check Update and answers Yes. It then checks that the local file is marked for a forced update
 * while still showing version 5.1. The web-link test runs main in a child JVM whose PATH begins
 * with a folder holding a recording xdg-open script.
 */
package com.braderen.toolkit300.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.updater.UpdateMsgDialog;
import com.braderen.toolkit300.utility.PActRegMngr;
import com.braderen.product.gui.MainWindowFixture;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import updateserver.UpdateServer;

/**
 * The Help menu as TopFrame builds it (new HelpMenu(frame, "Help", ...)) in demo mode, the only mode
 * this source can reach: the registration manager is not in it, so the menu must still be built,
 * Register must be refused and Check Update must ask the update server (the stand-in on 127.0.0.1,
 * at the port fixed by the TK_RESOURCE setting).
 */
public class HelpMenuTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private String itsUserDir;
	private UpdateServer itsServer;
	/**
	 * The local version file, written in setUp and read back after the update test.
	 */
	private File itsVersionFile;

	@Before
	public void setUp() throws Exception {
		itsUserDir = System.getProperty("user.dir");
		File aWork = itsFolder.newFolder("work");
		System.setProperty("user.dir", aWork.getAbsolutePath());
		File aData = new File(aWork, Application.RES_FILES.getString("DATA_FOLDER"));
		aData.mkdirs();
		itsVersionFile = new File(aData, Application.RES_FILES.getString("VERSION_FILE"));
		// The starting state is version 5.1, no forced update and nothing rejected.
		write(itsVersionFile, "ApplicationVer = 5.1\nForceUpdate = false\nRejectedVer = 0\n");
		Application.PROD_INFO_HASHMAP = new HashMap();
		Application.PROD_INFO_HASHMAP.put("appName", "SimGalmetia");
		Application.PROD_INFO_HASHMAP.put("appTitle", "SimGalmetia");
		Application.PROD_INFO_HASHMAP.put("batchNo", "LSG510");
		Application.PROD_INFO_HASHMAP.put("BatchNo", "LSG510");
		Application.MODE = IToolkitConstants.DEMO;
	}

	@After
	public void tearDown() {
		// The server only exists in the update test; stopping it frees port 8765 for later tests.
		if (itsServer != null)
			itsServer.stop();
		System.setProperty("user.dir", itsUserDir);
	}

	private void write(File theFile, String theText) throws Exception {
		FileWriter aWriter = new FileWriter(theFile);
		aWriter.write(theText);
		aWriter.close();
	}

	private static AbstractButton find(Container theContainer, String theText) {
		// A JMenu holds its items in its popup, so getComponents on the menu itself would not find
		// them; getMenuComponents does.
		Component[] aComponents = theContainer instanceof HelpMenu ? ((HelpMenu) theContainer).getMenuComponents() : theContainer.getComponents();
		for (Component aComponent : aComponents) {
			if (aComponent instanceof AbstractButton && theText.equals(((AbstractButton) aComponent).getText()))
				return (AbstractButton) aComponent;
			if (aComponent instanceof Container) {
				AbstractButton aButton = find((Container) aComponent, theText);
				if (aButton != null)
					return aButton;
			}
		}
		return null;
	}

	@Test
	public void registerIsRefusedWithoutRegistrationManager() {
		// A null parent frame is enough here, so this test needs no display.
		HelpMenu aMenu = new HelpMenu(null, "Help", false);
		JMenuItem aRegister = (JMenuItem) find(aMenu, Application.RES_LABEL.getString("REGISTER_MENUITEM"));
		assertNotNull(aRegister);
		assertNotNull(find(aMenu, Application.RES_LABEL.getString("CHECK_UPDATE_MENUITEM")));
		// the maintenance items belong to the activated mode only
		assertNull(find(aMenu, "Renew Maintenance"));
		assertNull(PActRegMngr.getInstance().getManagerForSecurity());

		aRegister.doClick();

		// Without a manager for security, checkRegFromHelp gives 0 and the mode stays demo.
		assertEquals(0, PActRegMngr.getInstance().checkRegFromHelp());
		assertEquals(IToolkitConstants.DEMO, Application.MODE);
		assertTrue(aRegister.isEnabled());
	}

	@Test
	public void checkUpdateOffersTheNewerReleaseAndMarksTheForcedUpdate() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		File aRelease = itsFolder.newFolder("release");
		write(new File(aRelease, Application.RES_FILES.getString("VERSION_FILE")), "ApplicationVer = 5.2\nDescription = Release 5.2\nSize = 1 MB\n");
		itsServer = new UpdateServer(8765, "update", aRelease);
		itsServer.start();
		final JFrame aFrame = new JFrame();
		final HelpMenu aMenu = new HelpMenu(aFrame, "Help", false);
		final AbstractButton aCheckUpdate = find(aMenu, Application.RES_LABEL.getString("CHECK_UPDATE_MENUITEM"));
		// The click goes through MainWindowFixture.onEdtInTurn; the thread it returns is joined at
		// the end.
		Thread aThread = MainWindowFixture.onEdtInTurn(new Runnable() {
			public void run() {
				aCheckUpdate.doClick();
			}
		});

		final UpdateMsgDialog aDialog = MainWindowFixture.waitForWindow(UpdateMsgDialog.class);
		assertNotNull(aDialog);
		final AbstractButton aYes = find(aDialog.getContentPane(), Application.RES_LABEL.getString("DWNL_YES_BTN"));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				aYes.doClick();
			}
		});
		JDialog aRestartMessage = null;
		// Polls for up to about 10 seconds for the follow-up message that has the update title;
		// UpdateMsgDialog itself is excluded, as it may have the same title.
		for (int i = 0; i < 100 && aRestartMessage == null; i++) {
			for (Window aWindow : Window.getWindows())
				if (aWindow instanceof JDialog && aWindow.isVisible() && Application.RES_MSG.getString("UPDATE_AVAILABLE_TITLE").equals(((JDialog) aWindow).getTitle()) && !(aWindow instanceof UpdateMsgDialog))
					aRestartMessage = (JDialog) aWindow;
			Thread.sleep(100);
		}
		assertNotNull(aRestartMessage);
		final JDialog aShown = aRestartMessage;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				aShown.dispose();
			}
		});
		aThread.join(10000);
		aFrame.dispose();

		String aVersion = new String(Files.readAllBytes(itsVersionFile.toPath()));
		// Answering Yes sets ForceUpdate to true, but the recorded version stays 5.1.
		assertTrue(aVersion, aVersion.contains("ForceUpdate = true"));
		assertTrue(aVersion, aVersion.contains("RejectedVer = 0"));
		assertTrue(aVersion, aVersion.contains("ApplicationVer = 5.1"));
	}

	/** Child JVM of webLinksAreHandedToTheSystemsProgram: clicks the Home Page item of a demo-mode Help menu. */
	public static void main(String[] theArgs) {
		// The first argument is the home page address; a fresh map keeps the child JVM independent
		// of the parent's state.
		Application.PROD_INFO_HASHMAP = new HashMap();
		Application.PROD_INFO_HASHMAP.put("homepage", theArgs[0]);
		Application.PROD_INFO_HASHMAP.put("batchNo", "LSG510");
		Application.MODE = IToolkitConstants.DEMO;
		find(new HelpMenu(null, "Help", false), Application.RES_LABEL.getString("PBI_Homepage")).doClick();
	}

	@Test
	public void webLinksAreHandedToTheSystemsProgram() throws Exception {
		// headless, so no desktop browser: SiteLauncher hands the address to xdg-open, here a script that records it
		File aBin = itsFolder.newFolder("bin");
		File aLog = new File(itsFolder.getRoot(), "opened.txt");
		File aOpen = new File(aBin, "xdg-open");
		write(aOpen, "#!/bin/sh\necho \"$1\" >> \"" + aLog.getAbsolutePath() + "\"\n");
		aOpen.setExecutable(true);
		// The child JVM runs headless with this test's class path, and the address contains a
		// space.
		ProcessBuilder aBuilder = new ProcessBuilder(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), HelpMenuTest.class.getName(), "localhost/home page.html"));
		// The script folder goes first on PATH, so its xdg-open is found before any system one.
		aBuilder.environment().put("PATH", aBin.getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		aBuilder.inheritIO();
		assertEquals(0, aBuilder.start().waitFor());
		// The script may write after the child has exited, so the test polls for the log for up to
		// about 10 seconds.
		for (int i = 0; i < 100 && !aLog.exists(); i++)
			Thread.sleep(100);
		assertEquals("http://localhost/home page.html", new String(Files.readAllBytes(aLog.toPath())).trim());
	}
}
