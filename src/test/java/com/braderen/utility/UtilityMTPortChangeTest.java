/*
 * Lays out a small web-server folder in a temporary directory before each test, then calls
 * UtilityMT.updatePortNoInApp. Its arguments are the folder path with a trailing separator, the
 * old port, the new port, and a number that chooses the port kind. As used here, 2 is the database
 * port, 3 the web port and 4 the shutdown port. Each test reads the files back as exact text, so
 * the expected strings fix both which lines change and how those lines are rewritten. IS_SD_CLIENT
 * is a static flag shared by all tests, so it is reset before each test and after the one that
 * sets it.
 */
package com.braderen.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Changing the web server port and its shutdown port (Tools > Change Tomcat Port, ChangePortDialog) and
 * the database port (Tools > Change MySQL Port: the database server's own files first, PostgreSQL's
 * postgresql.conf or MySQL's option files):
 * UtilityMT.updatePortNoInApp rewrites the files through temporary copies.
 */
public class UtilityMTPortChangeTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private File itsTomcat;

	private static void write(File theFile, String theText) throws Exception {
		// Creates the parent folders first, so a nested path such as the web panel's
		// PREF.properties can be written in one call.
		theFile.getParentFile().mkdirs();
		FileWriter aWriter = new FileWriter(theFile);
		aWriter.write(theText);
		aWriter.close();
	}

	private static String read(File theFile) throws Exception {
		// Reads the whole file as UTF-8, so comparisons are against the exact bytes written, line
		// endings included.
		return new String(Files.readAllBytes(theFile.toPath()), "UTF-8");
	}

	@Before
	public void layOutTheWebServer() throws Exception {
		// Reset because one test sets this static flag to true. A leftover true would send the
		// web-port change to Data/ServerConfig.xml and leave the web panel files alone.
		UtilityMT.IS_SD_CLIENT = false;
		itsTomcat = itsFolder.newFolder("Tomcat");
		// The shutdown port 8087 and the SSL connector on 8443 sit beside the HTTP connector on
		// 8088. The tests can then show that only the entry holding the old port value changes.
		write(new File(itsTomcat, "conf/server.xml"), "<Server port=\"8087\" shutdown=\"SHUTDOWN\">\n"
				+ "    <Connector port=\"8088\" protocol=\"HTTP/1.1\" \n"
				+ "               connectionTimeout=\"20000\" />\n"
				+ "    <Connector port=\"8443\" protocol=\"HTTP/1.1\" SSLEnabled=\"true\" />\n"
				+ "</Server>\n");
		write(new File(itsTomcat, "webapps/simglycan/Data/glycomics.cfg"), "DEFAULT_APPLICATION_PORT=8088\nOTHER=1\n");
		write(new File(itsTomcat, "webapps/SGWebPanel/WEB-INF/classes/com/apticraft/sg/webpanel/resources/PREF.properties"),
				"MySql.Port.Number=54323\nTomcat.Port.Number=8088\nTomcat.Stop.Port.Number=8087\n");
	}

	@Test
	public void changesTheWebServerPortInEveryFile() throws Exception {
		// With mode 3, 8088 becomes 9090 in all three files, and every other key and line in them
		// stays as it was.
		assertTrue(UtilityMT.updatePortNoInApp(itsTomcat.getPath() + File.separator, "8088", "9090", 3));
		String aServerXml = read(new File(itsTomcat, "conf/server.xml"));
		assertTrue(aServerXml.contains("<Connector port=\"9090\" protocol=\"HTTP/1.1\" "));
		// the SSL connector and the shutdown port stay
		assertTrue(aServerXml.contains("<Connector port=\"8443\" protocol=\"HTTP/1.1\" SSLEnabled=\"true\" />"));
		assertTrue(aServerXml.contains("<Server port=\"8087\" shutdown=\"SHUTDOWN\">"));
		assertEquals("DEFAULT_APPLICATION_PORT=9090\nOTHER=1\n", read(new File(itsTomcat, "webapps/simglycan/Data/glycomics.cfg")));
		assertEquals("MySql.Port.Number=54323\nTomcat.Port.Number=9090\nTomcat.Stop.Port.Number=8087\n",
				read(new File(itsTomcat, "webapps/SGWebPanel/WEB-INF/classes/com/apticraft/sg/webpanel/resources/PREF.properties")));
	}

	@Test
	public void changesTheShutdownPort() throws Exception {
		// With mode 4, only the Server element's port and Tomcat.Stop.Port.Number change, and the
		// connector keeps 8088.
		assertTrue(UtilityMT.updatePortNoInApp(itsTomcat.getPath() + File.separator, "8087", "8099", 4));
		String aServerXml = read(new File(itsTomcat, "conf/server.xml"));
		assertTrue(aServerXml.contains("<Server port=\"8099\" shutdown=\"SHUTDOWN\">"));
		assertTrue(aServerXml.contains("<Connector port=\"8088\" protocol=\"HTTP/1.1\" "));
		assertTrue(read(new File(itsTomcat, "webapps/SGWebPanel/WEB-INF/classes/com/apticraft/sg/webpanel/resources/PREF.properties"))
				.contains("Tomcat.Stop.Port.Number=8099\n"));
	}

	@Test
	public void inTheIntegratedServerModeTheMainProgramFollowsTheNewWebServerPort() throws Exception {
		// The config sits under the temporary root, which user.dir points to during the call. The
		// method finds Data/ServerConfig.xml there and rewrites its portno from 8088 to 9090.
		File aConfig = new File(itsFolder.getRoot(), "Data/ServerConfig.xml");
		write(aConfig, "<serverconfig>\n\t<ipaddress>127.0.0.1</ipaddress>\n\t<portno>8088</portno>\n</serverconfig>\n");
		String aPanelPrefs = read(new File(itsTomcat, "webapps/SGWebPanel/WEB-INF/classes/com/apticraft/sg/webpanel/resources/PREF.properties"));
		String aUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", itsFolder.getRoot().getPath());
		UtilityMT.IS_SD_CLIENT = true;
		try {
			assertTrue(UtilityMT.updatePortNoInApp(itsTomcat.getPath() + File.separator, "8088", "9090", 3));
		} finally {
			UtilityMT.IS_SD_CLIENT = false;
			// user.dir and the static flag are restored in finally, so a failing call does not
			// leak them into later tests.
			System.setProperty("user.dir", aUserDir);
		}
		assertEquals("<serverconfig>\n\t<ipaddress>127.0.0.1</ipaddress>\n\t<portno>9090</portno>\n</serverconfig>\n", read(aConfig));
		assertTrue(read(new File(itsTomcat, "conf/server.xml")).contains("<Connector port=\"9090\" protocol=\"HTTP/1.1\" "));
		// the integrated server has no web panel: its files stay as they are
		assertEquals(aPanelPrefs, read(new File(itsTomcat, "webapps/SGWebPanel/WEB-INF/classes/com/apticraft/sg/webpanel/resources/PREF.properties")));
	}

	@Test
	public void changesTheDatabasePortInEveryOptionFileOfTheDatabaseServer() throws Exception {
		File aHome = itsFolder.newFolder("MySQL");
		// Six option-file names, each written with the same content. After the call, the folder
		// listing must still count six, so no temporary copy is left beside them.
		String[] aNames = { "my.ini", "my-huge.ini", "my-innodb-heavy-4G.ini", "my-large.ini", "my-medium.ini", "my-small.ini" };
		for (String aName : aNames) {
			// max_connections holds the same number as the port, so the expected text proves that
			// only port lines are matched. A changed line comes back as "port", two tabs, "= " and
			// the new number, so its original spacing is not kept.
			write(new File(aHome, aName), "[client]\nport=54323\n[mysqld]\nport=54323\nmax_connections=54323\nbasedir=..\n");
		}
		assertTrue(UtilityMT.updatePortNoInApp(aHome.getPath() + File.separator, "54323", "54400", 2));
		for (String aName : aNames) {
			assertEquals(aName, "[client]\nport\t\t= 54400\n[mysqld]\nport\t\t= 54400\nmax_connections=54323\nbasedir=..\n",
					read(new File(aHome, aName)));
		}
		assertEquals(aNames.length, aHome.list().length);
	}

	@Test
	public void changesTheDatabasePortInTheClustersPostgresqlConf() throws Exception {
		File aHome = itsFolder.newFolder("PostgreSQL");
		File aConf = new File(aHome, "pgsql/data/postgresql.conf");
		// The commented-out port line must come through untouched while the live "port = 54323"
		// line is rewritten. With no my.ini files present, mode 2 still succeeds on
		// postgresql.conf alone.
		write(aConf, "#port = 5432\t\t\t\t# (change requires restart)\nmax_connections = 100\nport = 54323\n");
		assertTrue(UtilityMT.updatePortNoInApp(aHome.getPath() + File.separator, "54323", "54400", 2));
		assertEquals("#port = 5432\t\t\t\t# (change requires restart)\nmax_connections = 100\nport\t\t= 54400\n", read(aConf));
		// no MySQL option files are asked for, and no temporary copy is left
		assertEquals(1, aConf.getParentFile().list().length);
	}

	@Test
	public void aMissingFileLeavesEveryFileAsItWas() throws Exception {
		// With glycomics.cfg gone, the call returns false. server.xml, which does exist, must
		// still hold its old text, and its server_temp.xml copy must not remain, so a missing file
		// leaves even the files that were found unchanged.
		new File(itsTomcat, "webapps/simglycan/Data/glycomics.cfg").delete();
		String aServerXml = read(new File(itsTomcat, "conf/server.xml"));
		assertFalse(UtilityMT.updatePortNoInApp(itsTomcat.getPath() + File.separator, "8088", "9090", 3));
		assertEquals(aServerXml, read(new File(itsTomcat, "conf/server.xml")));
		assertFalse(new File(itsTomcat, "conf/server_temp.xml").exists());
	}
}
