/*
 * Writes automatic proxy configuration scripts into a temporary folder and passes them as file
 * URLs to PCustomProxySelector.validateScriptFile. Each test checks the parsed host and port, the
 * error status and the static isEmpty_IP_PORT flag. Status 0 comes with a parsed proxy. Status 1
 * comes with FileNotFoundException for a missing file. Status 3 comes with
 * IllegalArgumentException for a script that returns no proxy.
 */
package com.braderen.toolkit300.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Internet settings with an automatic configuration script: the proxy comes from the script, and the
 * error status tells the settings dialog what went wrong.
 */
public class PCustomProxySelectorTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Always names the file proxy.pac, so it can be called only once per test;
	 * TemporaryFolder.newFile fails if the file already exists.
	 */
	private File script(String theText) throws Exception {
		File aFile = itsFolder.newFile("proxy.pac");
		FileWriter aWriter = new FileWriter(aFile);
		aWriter.write(theText);
		aWriter.close();
		return aFile;
	}

	@Test
	public void proxyIsTakenFromTheScript() throws Exception {
		// From "PROXY proxy.local:3128; DIRECT", the selector gives host proxy.local and port
		// 3128, both as strings.
		File aScript = script("function FindProxyForURL(url, host) {\n  return \"PROXY proxy.local:3128; DIRECT\";\n}\n");
		PCustomProxySelector aSelector = new PCustomProxySelector(null);

		aSelector.validateScriptFile(aScript.toURI().toURL().toString());

		assertEquals("proxy.local", aSelector.getProxyServerIPAddress());
		assertEquals("3128", aSelector.getProxyServerPort());
		assertEquals(0, aSelector.getErrorStatus());
		// The flag is static and shared by all instances, so each test checks it right after its
		// own call.
		assertFalse(PCustomProxySelector.isEmpty_IP_PORT);
	}

	@Test
	public void missingScriptIsStatusOne() throws Exception {
		PCustomProxySelector aSelector = new PCustomProxySelector(null);
		try {
			aSelector.validateScriptFile(new File(itsFolder.getRoot(), "none.pac").toURI().toURL().toString());
			fail();
		} catch (FileNotFoundException theException) {
		}
		assertEquals(1, aSelector.getErrorStatus());
		assertTrue(PCustomProxySelector.isEmpty_IP_PORT);
	}

	@Test
	public void scriptWithoutProxyIsStatusThree() throws Exception {
		File aScript = script("function FindProxyForURL(url, host) { return \"DIRECT\"; }\n");
		PCustomProxySelector aSelector = new PCustomProxySelector(null);
		try {
			aSelector.validateScriptFile(aScript.toURI().toURL().toString());
			fail();
		} catch (IllegalArgumentException theException) {
		}
		assertEquals(3, aSelector.getErrorStatus());
		assertTrue(PCustomProxySelector.isEmpty_IP_PORT);
	}
}
