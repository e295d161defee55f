/*
 * Copies one release jar twice into a temporary folder, signs one copy with a freshly generated
 * RSA key using the JDK's keytool and jarsigner, and reads that copy's code signers back.
 * UpdateManager.isSignedAs must accept the signed copy against those signers and refuse the
 * unsigned copy.
 */
package com.braderen.toolkit300.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.CodeSigner;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The update's download keeps a jar only where it is signed as the running program is.
 */
public class UpdateManagerTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Runs an external command on the test's own streams and fails unless it exits with status
	 * zero, so a failed keytool or jarsigner step stops the test early.
	 */
	private static void run(String... theCommand) throws Exception {
		Process aProcess = new ProcessBuilder(theCommand).inheritIO().start();
		assertEquals(0, aProcess.waitFor());
	}

	@Test
	public void aJarNotSignedAsTheProgramIsRefused() throws Exception {
		File aRelease = new File("stubs/updateserver/release/Version.jar");
		File aUnsigned = new File(itsFolder.getRoot(), "Unsigned.jar");
		File aSigned = new File(itsFolder.getRoot(), "Signed.jar");
		Files.copy(aRelease.toPath(), aUnsigned.toPath());
		Files.copy(aRelease.toPath(), aSigned.toPath());
		String aBin = new File(System.getProperty("java.home"), "bin").getPath();
		String aKeyStore = new File(itsFolder.getRoot(), "keys.p12").getPath();
		run(aBin + "/keytool", "-genkeypair", "-keystore", aKeyStore, "-storetype", "PKCS12", "-storepass", "changeit",
				"-alias", "vendor", "-keyalg", "RSA", "-dname", "CN=Vendor", "-validity", "2");
		run(aBin + "/jarsigner", "-keystore", aKeyStore, "-storepass", "changeit", aSigned.getPath(), "vendor");
		// An entry's code signers are known only after its stream has been read to the end, so the
		// loop below drains it before getCodeSigners is called; called earlier, it gives null.
		JarFile aJarFile = new JarFile(aSigned, true);
		JarEntry aEntry = aJarFile.getJarEntry("version.txt");
		InputStream aInputStream = aJarFile.getInputStream(aEntry);
		while (aInputStream.read() != -1)
			;
		aInputStream.close();
		CodeSigner[] aSigners = aEntry.getCodeSigners();
		aJarFile.close();

		assertTrue(UpdateManager.isSignedAs(aSigned, aSigners));
		assertFalse(UpdateManager.isSignedAs(aUnsigned, aSigners));
	}
}
