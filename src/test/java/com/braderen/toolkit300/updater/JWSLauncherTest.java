package com.braderen.toolkit300.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.toolkit300.activation.Application;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import updateserver.UpdateServer;

/**
 * Help > Check Update: JWSLauncher.checkUpdate(false) reads the release version from the update
 * server (the stand-in on 127.0.0.1:8765/update, named by TK_RESOURCE) and compares it with the
 * local Data/version.txt; the start's forced update (UpdateManager) on the shipped release.
 */
public class JWSLauncherTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private String itsUserDir;
	private File itsRelease;
	private UpdateServer itsServer;

	@Before
	public void setUp() throws Exception {
		itsUserDir = System.getProperty("user.dir");
		File aWork = itsFolder.newFolder("work");
		System.setProperty("user.dir", aWork.getAbsolutePath());
		File aData = new File(aWork, Application.RES_FILES.getString("DATA_FOLDER"));
		aData.mkdirs();
		write(new File(aData, Application.RES_FILES.getString("VERSION_FILE")), "ApplicationVer = 5.1\nForceUpdate = false\nRejectedVer = 0\n");
		itsRelease = itsFolder.newFolder("release");
	}

	@After
	public void tearDown() {
		if (itsServer != null)
			itsServer.stop();
		System.setProperty("user.dir", itsUserDir);
	}

	private void write(File theFile, String theText) throws Exception {
		FileWriter aWriter = new FileWriter(theFile);
		aWriter.write(theText);
		aWriter.close();
	}

	private void startServer(String theReleaseVersion) throws Exception {
		write(new File(itsRelease, Application.RES_FILES.getString("VERSION_FILE")),
				"ApplicationVer = " + theReleaseVersion + "\nDescription = Release " + theReleaseVersion + "\nSize = 1 MB\n");
		itsServer = new UpdateServer(8765, "update", itsRelease);
		itsServer.start();
	}

	@Test
	public void newerReleaseOnTheServerIsAnUpdate() throws Exception {
		startServer("5.2");
		JWSLauncher aLauncher = new JWSLauncher();

		assertEquals("http/DM127.0.0.1:8765/DMupdate", aLauncher.getServerPath());
		assertTrue(aLauncher.checkUpdate(false));
		assertTrue(aLauncher.isOnline());
		assertEquals(5.2f, aLauncher.getServerVersion(), 0.0001f);
		assertTrue(aLauncher.getVerInfo().contains("Release 5.2"));
	}

	@Test
	public void sameOrOlderReleaseIsNoUpdate() throws Exception {
		startServer("5.1");
		JWSLauncher aLauncher = new JWSLauncher();

		assertFalse(aLauncher.checkUpdate(false));
		assertTrue(aLauncher.isOnline());
	}

	@Test
	public void noServerMeansOffline() throws Exception {
		JWSLauncher aLauncher = new JWSLauncher();

		assertFalse(aLauncher.checkUpdate(false));
		assertFalse(aLauncher.isOnline());
	}

	/** Child JVM of the forced-update test: the start's update check with the updater on, as Application.checkUpdate runs it; 2 where the start goes on. */
	public static void main(String[] theArgs) throws Exception {
		JWSLauncher aLauncher = new JWSLauncher();
		aLauncher.extractFiles();
		if (aLauncher.checkUpdate(true))
			new UpdateManager().doUpdate("SimGalmetia");
		System.exit(2);
	}

	private static int start(File theWork) throws Exception {
		Process aStart = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
				JWSLauncherTest.class.getName()).directory(theWork).inheritIO().start();
		assertTrue(aStart.waitFor(120, TimeUnit.SECONDS));
		return aStart.exitValue();
	}

	/**
	 * K3 to its end: after Check Update's Yes (ForceUpdate = true) the next start downloads the shipped
	 * release (stubs/updateserver/release: AllFileNames.txt and the files it names) and ends, once the
	 * installation's update launcher (run/http/DM127.0.0.1:8765/DMupdate) has taken the files in; the start
	 * after it extracts the release's version file and goes on. The starts run in child JVMs (the update
	 * ends its JVM), in a working folder beside run/ (the launcher's jar names ../../../../target/classes).
	 */
	@Test
	public void theForcedUpdateTakesInTheReleaseAndTheNextStartGoesOn() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		TemporaryFolder aFolder = new TemporaryFolder(new File("").getAbsoluteFile());
		aFolder.create();
		try {
			File aWork = aFolder.getRoot();
			File aInstallation = new File(aWork, "http/DM127.0.0.1:8765/DMupdate");
			aInstallation.mkdirs();
			Files.copy(new File("run/http/DM127.0.0.1:8765/DMupdate/RMUpdateLauncher.jar").getAbsoluteFile().toPath(), new File(aInstallation, "RMUpdateLauncher.jar").toPath());
			File aVersion = new File(aWork, "Data/version.txt");
			aVersion.getParentFile().mkdirs();
			write(aVersion, "ApplicationVer = 5.1\nForceUpdate = true\nRejectedVer = 0\n");
			itsServer = new UpdateServer(8765, "update", new File("stubs/updateserver/release").getAbsoluteFile());
			itsServer.start();

			assertEquals(0, start(aWork));
			File aDownloaded = new File(aWork, "Temp/RMVersion.jar");
			File aInstalled = new File(aInstallation, "RMVersion.jar");
			for (int i = 0; i < 300 && aInstalled.length() != aDownloaded.length(); i++)
				Thread.sleep(100);
			assertTrue(aDownloaded.length() > 0);
			assertEquals(aDownloaded.length(), aInstalled.length());

			assertEquals(2, start(aWork));
			String aText = new String(Files.readAllBytes(aVersion.toPath()));
			assertTrue(aText, aText.contains("ApplicationVer = 5.2") && aText.contains("ForceUpdate = false"));
		} finally {
			aFolder.delete();
		}
	}
}
