/*
 * Runs GlycomicsDatabase end to end on H2 files in a temporary folder. The tests create a project
 * and check that every table from the TABLE_DEFINITIONS queries exists, reopen a project, and
 * update a 4.6 project with and without stored profiles. They also reject a damaged file and
 * replace and delete search parameters. setUp pins PApplication.VERSION to "5.1" and loads the
 * PROJECTINFO column map before any project query runs. tearDown closes the connection that
 * PAppDataBase.getDatabase() returns and restores the version. The modules reach the database
 * through these static accessors, so they query the same connection that createDatabase opened.
 */
package com.braderen.glycomics.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.DBModuleFactory;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.QueryManager;
import com.braderen.product.database.SearchParamsModule;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The project database as the program creates, opens and updates it: GlycomicsDatabase over H2,
 * with the queries of XMLFiles/GMQueries.xml and the column maps of XMLFiles/GMTables.xml.
 */
public class GlycomicsDatabaseTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private GlycomicsDatabase itsDataBase;
	private String itsVersion;

	@Before
	public void setUp() throws Exception
	{
		// VERSION is a static field shared by every test, so its value is saved here and restored
		// in tearDown.
		itsVersion = PApplication.VERSION;
		PApplication.VERSION = "5.1";
		itsDataBase = new GlycomicsDatabase();
		// as GlycomicsApp does at start
		Document aDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				getClass().getClassLoader().getResourceAsStream("XMLFiles/GMTables.xml"));
		// The project module needs these column names before it can read or write PROJECTINFO, so
		// this must run before any test creates a project.
		DBModuleFactory.getProjectModule().setColNamesMap(QueryManager.getTabColNamesMap(aDoc, "PROJECTINFO"));
	}

	@After
	public void tearDown() throws Exception
	{
		// Closes through the static accessor, because modules obtained from the factories use that
		// same connection.
		PAppDataBase.getDatabase().closeConnection();
		PApplication.VERSION = itsVersion;
	}

	/**
	 * Creates a project database of the given version in its own subfolder and returns that
	 * folder, so a test can close the project and open it again. The connection stays open
	 * afterwards, as the tests query straight away.
	 */
	private String createProject(String theName, float theVersion) throws Exception
	{
		File aDBDir = new File(itsFolder.getRoot(), theName);
		aDBDir.mkdirs();
		itsDataBase.createDatabase(aDBDir.getPath(), theName, theVersion);
		return aDBDir.getPath();
	}

	@Test
	public void newProjectHoldsEveryDefinedTableAndItsProperties() throws Exception
	{
		createProject("NewProject", 5.1f);

		// H2 keeps the project as <name>.h2.db inside the project folder.
		assertTrue(new File(itsFolder.getRoot(), "NewProject/NewProject.h2.db").isFile());
		List aTableDefs = PAppDataBase.getQueryManager().getTableDefinitions("TABLE_DEFINITIONS");
		assertFalse(aTableDefs.isEmpty());
		// Takes the table name from each definition; it is upper-cased before the metadata lookup
		// because H2 stores unquoted names in upper case.
		Pattern aPattern = Pattern.compile("CREATE\\s+TABLE\\s+(\\w+)", Pattern.CASE_INSENSITIVE);
		for (int i = 0; i < aTableDefs.size(); i++) {
			Matcher aMatcher = aPattern.matcher((String) aTableDefs.get(i));
			assertTrue((String) aTableDefs.get(i), aMatcher.find());
			ResultSet aRSet = PAppDataBase.getDatabase().getConnection().getMetaData()
					.getTables(null, null, aMatcher.group(1).toUpperCase(), null);
			assertTrue("table " + aMatcher.group(1), aRSet.next());
			aRSet.close();
		}
		// The float version is stored and read back unchanged, so the tolerance is 0.
		assertEquals(5.1f, itsDataBase.getVersion(), 0f);
		assertEquals(PApplication.itsOS, itsDataBase.getOSName());
		assertEquals(PApplication.getBuildVersion(), DBModuleFactory.getProjectModule().getBuildVersion());
		// A newly created project has no version history yet.
		assertEquals("", DBModuleFactory.getProjectModule().getVersionHistory());
	}

	@Test
	public void reopenedProjectKeepsVersionAndOS() throws Exception
	{
		String aPath = createProject("Reopen", 5.1f);
		// Reopening needs these steps in order: close, set path and name, validate, then open.
		itsDataBase.closeConnection();

		itsDataBase.setDBPathAndName(aPath, "Reopen");
		assertTrue(itsDataBase.validate());
		itsDataBase.openConnection();
		assertEquals(5.1f, itsDataBase.getVersion(), 0f);
		assertEquals(PApplication.itsOS, itsDataBase.getOSName());
	}

	@Test
	public void olderProjectIsUpdatedToTheCurrentVersion() throws Exception
	{
		createProject("Older", 4.6f);
		assertEquals(4.6f, itsDataBase.getVersion(), 0f);

		// The 4.6 project is updated to the pinned VERSION "5.1".
		assertTrue(itsDataBase.updateDatabase());

		assertEquals(5.1f, itsDataBase.getVersion(), 0f);
		String aHistory = DBModuleFactory.getProjectModule().getVersionHistory();
		// The history starts with the old version, for example "# 4.6_…", and a later " - 5.1_…"
		// entry records the update.
		assertTrue(aHistory, aHistory.startsWith("# 4.6_"));
		assertTrue(aHistory, aHistory.indexOf(" - 5.1_") > 0);
	}

	@Test
	public void olderProjectKeepsItsProfilesThroughTheUpdate() throws Exception
	{
		String aPath = createProject("Older", 4.6f);
		// Profile detail files are placed beside the project database, so the update keeps them
		// with it.
		Utility.setProfileDetailsParentFolderPath(aPath + File.separator);
		new MSProfileModule().addWiff(MSProfileModuleTest.wiffSpectrum("Scan9", 9, 1, 0d, 0),
				"run.wiff" + MenuBundle.getValue("UNDERSCORE_SAMPLE") + 1, 8, 0, 1, 1, false, false);

		// as ProjectManager.updateDB
		itsDataBase.closeConnection();
		// The connection is closed before the old database is copied, and opened again before
		// updateDatabase runs.
		itsDataBase.copyOldDB(aPath, "Older", 4.6f);
		itsDataBase.openConnection();
		assertTrue(itsDataBase.updateDatabase());

		assertEquals(5.1f, itsDataBase.getVersion(), 0f);
		// The profile stored as row 1 before the update still has its name afterwards.
		assertEquals("Scan9", new MSProfileModule().getProfileName(1));
	}

	@Test
	public void projectFileThatCannotBeOpened() throws Exception
	{
		File aDBDir = itsFolder.newFolder("Broken");
		itsDataBase.setDBPathAndName(aDBDir.getPath(), "Broken");
		// With no database file present, validate fails; after the file is written it passes even
		// though the content is garbage.
		assertFalse(itsDataBase.validate());

		// 64 KiB of the byte 'x', which is not a valid H2 file.
		byte[] aGarbage = new byte[64 * 1024];
		java.util.Arrays.fill(aGarbage, (byte) 'x');
		FileOutputStream aOut = new FileOutputStream(new File(aDBDir, "Broken.h2.db"));
		aOut.write(aGarbage);
		aOut.close();
		assertTrue(itsDataBase.validate());
		try {
			itsDataBase.openConnection();
			// fail throws an AssertionError, which is an Error and not an Exception, so the catch
			// below does not swallow it.
			fail("a damaged project database was opened");
		} catch (Exception theExcep) {
			// the program shows "project not found" on this
		}
	}

	@Test
	public void searchParametersAreReplacedNotRepeatedAndDeletedWithTheProfile() throws Exception
	{
		createProject("Params", 5.1f);
		SearchParamsModule aModule = DBModuleFactory.getSearchParamsModule();

		// Adding again for the same profile and type replaces the text, so "second" wins and
		// profile 7 has one row for each of types 1 and 2.
		aModule.add(7, 1, new StringBuffer("first"));
		aModule.add(7, 1, new StringBuffer("second"));
		aModule.add(7, 2, new StringBuffer("other type"));
		assertEquals("second", aModule.getParam(7, 1).toString());
		ResultSet aRSet = PAppDataBase.getDatabase().executeQuery("SELECT COUNT(*) FROM SEARCHPARAM WHERE PROFILENO = 7");
		aRSet.next();
		assertEquals(2, aRSet.getInt(1));
		aRSet.close();

		// delete with a type removes that type only; delete with just the profile removes all of
		// its rows.
		aModule.delete(7, 2);
		assertNull(aModule.getParam(7, 2));
		aModule.delete(7);
		assertNull(aModule.getParam(7, 1));
	}
}
