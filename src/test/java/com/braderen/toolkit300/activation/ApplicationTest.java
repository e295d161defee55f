/*
 * Runs the start-up licence check by constructing subclasses of Application, whose constructor
 * carries out the start. A temporary working folder holds the serialized product map. Product
 * gives empty hooks and records when launchProduct is reached. StartedApplication also counts
 * activation-window requests and answers each one with demo mode instead of showing a window.
 * Application keeps its mode and product data in static fields, so setUp resets the test flags and
 * redirects user.dir, and tearDown restores it. Each test checks that the mode ends at demo, never
 * at the full activation preset before the start.
 */
package com.braderen.toolkit300.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.toolkit300.IToolkitConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start's licence check: the registration manager comes from the toolkit jar, which is not in
 * this source, so the check must end in the code's own answer (the activation window) and never in a
 * raised mode, whether or not the first argument is "0".
 */
public class ApplicationTest {

	/**
	 * A fresh folder per test, removed afterwards; it becomes the working directory from which the
	 * start reads its Data folder.
	 */
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * The original working directory, kept so tearDown can put it back for later tests in the same
	 * JVM.
	 */
	private String itsUserDir;

	/** The product as the start builds it, with the program's own activation window. */
	static class Product extends Application {
		/**
		 * Static so the test can read it after the constructor has returned; reset to false in
		 * setUp.
		 */
		static boolean isLaunched;

		Product(String[] theArgs, boolean theInstallerUpdater) {
			// The name act.dat ends up at the tail of Application.ACTIVATION_FILE_NAME, as one of
			// the tests checks.
			super(theArgs, "act.dat", 11, 29, 281, 129, true, theInstallerUpdater);
		}

		public void launchProduct() {
			// Reaching this hook shows that the start got past the licence check.
			isLaunched = true;
		}

		/**
		 * Left empty, so a call to this hook during the start cannot end the test JVM.
		 */
		public void exitApplication() {
		}

		public void showAboutBox() {
		}

		public void showPrefsBox() {
		}

		public boolean isShowPreferencesOption() {
			return false;
		}

		public void handleNewAppRequest(String theFile) {
		}

		public void extractFiles() {
		}
	}

	/** The same product; the activation window is recorded instead of shown. */
	static class StartedApplication extends Product {
		/**
		 * Counts activation requests across one test; reset in setUp.
		 */
		static int itsActivationWindowsShown;

		StartedApplication(String[] theArgs, boolean theInstallerUpdater) {
			super(theArgs, theInstallerUpdater);
		}

		/**
		 * Stands in for the real window by setting MODE to demo, as the window's demo button does,
		 * and returns that mode to the start.
		 */
		protected int showActivationWindow() {
			itsActivationWindowsShown++;
			// the window's demo button is the only way out other than closing (exit)
			MODE = IToolkitConstants.DEMO;
			return MODE;
		}
	}

	/**
	 * Depth-first search of the component tree for a button whose text matches exactly; returns
	 * the first match, or null.
	 */
	private static AbstractButton find(Container theContainer, String theText) {
		for (Component aComponent : theContainer.getComponents()) {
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

	@Before
	public void setUp() throws Exception {
		itsUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", itsFolder.getRoot().getAbsolutePath());
		// Folder and file names come from the RES_FILES bundle, so they match where Application
		// looks.
		File aDataFolder = itsFolder.newFolder(Application.RES_FILES.getString("DATA_FOLDER"));
		// A raw HashMap written with ObjectOutputStream; DemoBtnTxt is the button label that the
		// window test searches for.
		HashMap aInfo = new HashMap();
		aInfo.put("appName", "SimGalmetia");
		aInfo.put("appVer", "5.1");
		aInfo.put("appTitle", "SimGalmetia");
		aInfo.put("batchNo", "SG");
		aInfo.put("name", "Vendor");
		aInfo.put("address1", "Street");
		aInfo.put("address2", "Town");
		aInfo.put("ActBtnTxt", "Activate");
		aInfo.put("winIcon", "images/WinIcon.gif");
		aInfo.put("SplScrFileName", "images/Splash.jpg");
		aInfo.put("DemoBtnTxt", "Run in Demo Mode");
		ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(new File(aDataFolder, Application.RES_FILES.getString("Product_Info_File"))));
		aOut.writeObject(aInfo);
		aOut.close();
		StartedApplication.itsActivationWindowsShown = 0;
		Product.isLaunched = false;
	}

	@After
	public void tearDown() {
		System.setProperty("user.dir", itsUserDir);
	}

	@Test
	public void startWithArgumentZeroDoesNotRaiseTheModeWithoutRegistrationManager() {
		// Preset to full activation so the test shows that the start lowers the mode rather than
		// keeps it.
		Application.MODE = IToolkitConstants.FULLACTIVATION;
		new StartedApplication(new String[] {"0"}, false);

		assertEquals(1, StartedApplication.itsActivationWindowsShown);
		assertEquals(IToolkitConstants.DEMO, Application.MODE);
		assertNotEquals(IToolkitConstants.FULLACTIVATION, Application.MODE);
		assertFalse(Application.IS_PERMANENTACTIVE);
		assertTrue(Application.IS_RUNNING_IDE);
		assertTrue(Product.isLaunched);
	}

	@Test
	public void startReadsTheProductInfoAndBuildsTheBatchNumber() {
		new StartedApplication(new String[] {"0"}, false);

		assertEquals("SimGalmetia", Application.PROD_INFO_HASHMAP.get("appTitle"));
		// From the supplied batchNo "SG", the start derives BatchNo, beginning with LSG, and
		// stores the same value back under batchNo.
		String aBatchNo = (String) Application.PROD_INFO_HASHMAP.get("BatchNo");
		assertEquals(aBatchNo, Application.PROD_INFO_HASHMAP.get("batchNo"));
		assertTrue(aBatchNo, aBatchNo.startsWith("LSG"));
		assertTrue(Application.ACTIVATION_FILE_NAME.endsWith("act.dat"));
	}

	@Test
	public void startShowsTheActivationWindowAndItsDemoChoiceGivesDemoMode() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		Application.MODE = IToolkitConstants.FULLACTIVATION;
		// The constructor blocks while the modal activation window is open, so the start runs on
		// its own thread and this thread polls for the window.
		Thread aStart = new Thread() {
			public void run() {
				new Product(new String[] {"0"}, false);
			}
		};
		aStart.start();
		ActivationGUI aWindow = null;
		// Polls up to 100 times at 100 ms intervals, so it waits about 10 seconds at most.
		for (int i = 0; i < 100 && aWindow == null; i++) {
			Thread.sleep(100);
			for (Window aShown : Window.getWindows())
				if (aShown instanceof ActivationGUI && aShown.isVisible())
					aWindow = (ActivationGUI) aShown;
		}
		assertTrue(aWindow != null);
		// The product must not be launched while the activation window is still open.
		assertFalse(Product.isLaunched);
		assertEquals("SimGalmetia " + Application.RES_LABEL.getString("Product_Activation"), aWindow.getTitle());
		final AbstractButton aDemo = find(aWindow.getContentPane(), "Run in Demo Mode");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				aDemo.doClick();
			}
		});
		// Clicking demo should let the constructor finish; the join waits at most 10 seconds.
		aStart.join(10000);

		assertFalse(aStart.isAlive());
		assertFalse(aWindow.isDisplayable());
		assertEquals(IToolkitConstants.DEMO, Application.MODE);
		assertFalse(Application.IS_PERMANENTACTIVE);
		assertTrue(Product.isLaunched);
	}
}
