/*
 * Tests ServerConfigParser: it reads protocol, address, port, handler and server name from a
 * serverconfig XML file, and parse throws on a non-numeric port or a truncated file.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXParseException;

public class ServerConfigParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private File write(String theName, String theXml) throws Exception {
		File aFile = itsFolder.newFile(theName);
		Files.write(aFile.toPath(), theXml.getBytes("UTF-8"));
		return aFile;
	}

	@Test
	public void readsTheSearchServerSettings() throws Exception {
		ServerConfigParser aParser = new ServerConfigParser(write("ServerConfig.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<serverconfig>\n"
				+ "\t<protocol>http://</protocol>\n\t<ipaddress>127.0.0.1</ipaddress>\n\t<portno>18765</portno>\n"
				+ "\t<handler>/search/Handler</handler>\n\t<server_name>search</server_name>\n</serverconfig>\n"));
		aParser.parse();
		assertEquals("http://", aParser.getProtocol());
		assertEquals("127.0.0.1", aParser.getIPAddress());
		// The port text is returned as an int.
		assertEquals(18765, aParser.getPortNo());
		assertEquals("/search/Handler", aParser.getHandlerServlet());
		assertEquals("search", aParser.getServerName());
	}

	@Test
	public void refusesANonNumericPortAndACutFile() throws Exception {
		try {
			// The NumberFormatException is expected to leave parse unwrapped. The AssertionError
			// on the next line is reached only if parse returns normally.
			new ServerConfigParser(write("port.xml", "<serverconfig><portno>any</portno></serverconfig>")).parse();
			throw new AssertionError("a port that is not a number is taken");
		} catch (NumberFormatException theExpected) {
		}
		try {
			// The elements are never closed, so the XML parser's SAXParseException is expected to
			// pass out of parse.
			new ServerConfigParser(write("cut.xml", "<serverconfig><portno>1")).parse();
			throw new AssertionError("a cut file is taken");
		} catch (SAXParseException theExpected) {
		}
	}
}
