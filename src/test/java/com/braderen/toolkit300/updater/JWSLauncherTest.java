package com.braderen.toolkit300.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.toolkit300.activation.Application;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import updateserver.UpdateServer;

/**
 * Help > Check Update: JWSLauncher.checkUpdate(false) reads the release version from the update
 * server (the stand-in on 127.0.0.1:8765/update, named by TK_RESOURCE) and compares it with the
 * local Data/version.txt.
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
}
