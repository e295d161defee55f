package com.braderen.toolkit300.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.toolkit300.IToolkitConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.junit.After;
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

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private String itsUserDir;

	/** The product as the start builds it; the activation window is recorded instead of shown. */
	static class StartedApplication extends Application {
		static int itsActivationWindowsShown;
		static boolean isLaunched;

		StartedApplication(String[] theArgs, boolean theInstallerUpdater) {
			super(theArgs, "act.dat", 11, 29, 281, 129, true, theInstallerUpdater);
		}

		protected int showActivationWindow() {
			itsActivationWindowsShown++;
			// the window's demo button is the only way out other than closing (exit)
			MODE = IToolkitConstants.DEMO;
			return MODE;
		}

		public void launchProduct() {
			isLaunched = true;
		}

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

	@Before
	public void setUp() throws Exception {
		itsUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", itsFolder.getRoot().getAbsolutePath());
		File aDataFolder = itsFolder.newFolder(Application.RES_FILES.getString("DATA_FOLDER"));
		HashMap aInfo = new HashMap();
		aInfo.put("appName", "SimGalmetia");
		aInfo.put("appVer", "5.1");
		aInfo.put("appTitle", "SimGalmetia");
		aInfo.put("batchNo", "SG");
		aInfo.put("name", "Vendor");
		ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(new File(aDataFolder, Application.RES_FILES.getString("Product_Info_File"))));
		aOut.writeObject(aInfo);
		aOut.close();
		StartedApplication.itsActivationWindowsShown = 0;
		StartedApplication.isLaunched = false;
	}

	@After
	public void tearDown() {
		System.setProperty("user.dir", itsUserDir);
	}

	@Test
	public void startWithArgumentZeroDoesNotRaiseTheModeWithoutRegistrationManager() {
		Application.MODE = IToolkitConstants.FULLACTIVATION;
		new StartedApplication(new String[] {"0"}, false);

		assertEquals(1, StartedApplication.itsActivationWindowsShown);
		assertEquals(IToolkitConstants.DEMO, Application.MODE);
		assertNotEquals(IToolkitConstants.FULLACTIVATION, Application.MODE);
		assertFalse(Application.IS_PERMANENTACTIVE);
		assertTrue(Application.IS_RUNNING_IDE);
		assertTrue(StartedApplication.isLaunched);
	}

	@Test
	public void startReadsTheProductInfoAndBuildsTheBatchNumber() {
		new StartedApplication(new String[] {"0"}, false);

		assertEquals("SimGalmetia", Application.PROD_INFO_HASHMAP.get("appTitle"));
		String aBatchNo = (String) Application.PROD_INFO_HASHMAP.get("BatchNo");
		assertEquals(aBatchNo, Application.PROD_INFO_HASHMAP.get("batchNo"));
		assertTrue(aBatchNo, aBatchNo.startsWith("LSG"));
		assertTrue(Application.ACTIVATION_FILE_NAME.endsWith("act.dat"));
	}
}
