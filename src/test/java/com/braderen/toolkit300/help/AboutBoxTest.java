/*
 * Prepares the version file and product map that the About box reads, then opens the box from a
 * side thread. The dialog is modal, so its constructor does not return while it is shown. The
 * working directory is pointed at a temporary folder so that Data/version.txt is read from there;
 * tearDown restores it. The test thread finds the visible box, checks its title and the version it
 * reads back, and then disposes it on the event thread so the blocked constructor can end.
 */
package com.braderen.toolkit300.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.braderen.toolkit300.activation.Application;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Help > About: the About box shows the product's information and the build read from
 * Data/version.txt. Opens a modal dialog, so it needs a display (run under Xvfb).
 */
public class AboutBoxTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Captured when the test instance is created, before the test changes it.
	 */
	private String itsUserDir = System.getProperty("user.dir");

	@After
	public void tearDown() {
		System.setProperty("user.dir", itsUserDir);
	}

	@Test
	public void aboutShowsTheProductAndItsBuild() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		System.setProperty("user.dir", itsFolder.getRoot().getAbsolutePath());
		File aData = itsFolder.newFolder(Application.RES_FILES.getString("DATA_FOLDER"));
		FileWriter aWriter = new FileWriter(new File(aData, Application.RES_FILES.getString("VERSION_FILE")));
		aWriter.write("ApplicationVer = 5.1\n");
		aWriter.close();
		HashMap aInfo = new HashMap();
		// Each field takes its RES_FILES value under the same key, except homepage, which takes
		// SITE_PAGE.
		for (String aKey : new String[] {"name", "address1", "address2", "phone", "fax", "homepage", "salesemail", "supportemail", "copyrightyear", "appVer", "SplScrFileName"})
			aInfo.put(aKey, Application.RES_FILES.getString(aKey.equals("homepage") ? "SITE_PAGE" : aKey));
		aInfo.put("appTitle", "SimGalmetia");
		aInfo.put("appName", "SimGalmetia");
		aInfo.put("BatchNo", "LSG510");
		// Set directly, because AboutBox reads product details from this static map.
		Application.PROD_INFO_HASHMAP = aInfo;

		final JFrame aParent = new JFrame();
		Thread aThread = new Thread() {
			public void run() {
				new AboutBox(aParent, "About SimGalmetia");
			}
		};
		aThread.start();
		AboutBox aBox = null;
		for (int i = 0; i < 100 && aBox == null; i++) {
			Thread.sleep(100);
			for (Window aWindow : Window.getWindows())
				if (aWindow instanceof AboutBox && aWindow.isVisible())
					aBox = (AboutBox) aWindow;
		}
		assertNotNull(aBox);
		assertEquals("About SimGalmetia", aBox.getTitle());
		// The version file holds "ApplicationVer = 5.1", and readProductId gives back 5.1, with
		// spaces trimmed.
		assertEquals("5.1", aBox.readProductId().trim());
		final AboutBox aShown = aBox;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				aShown.dispose();
			}
		});
		// After dispose the constructor thread should end; the wait is at most 5 seconds.
		aThread.join(5000);
		aParent.dispose();
	}
}
