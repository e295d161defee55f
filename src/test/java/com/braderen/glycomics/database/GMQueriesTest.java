/*
 * Checks that every SQL query in the XMLFiles/GMQueries.xml resource, under each section named by
 * a DatabaseModuleFactory constant, prepares on a new project database. The section names are the
 * values of the public fields whose names end in _SECTION_NAME. The queries of a section are the
 * element children of the first element with that name. Marks are replaced before preparing so
 * each text is plain SQL. Each failure is collected rather than stopping the loop, so one run
 * reports all of them.
 */
package com.braderen.glycomics.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.control.ProjectDatabaseFolder;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.QueryManager;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Every query of the sections that DatabaseModuleFactory builds its modules on prepares on a project
 * database made by the program's own table definitions (GlycomicsDatabase.createDatabase), with its
 * #NAME# marks filled in: a value, a sort order, or nothing for a clause.
 */
public class GMQueriesTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Opened in setUp and closed in tearDown, so each test has a fresh database.
	 */
	private ProjectDatabaseFolder itsProject;

	@Before
	public void setUp() throws Exception
	{
		// The connection below is taken from PAppDataBase.getDatabase, not from this object, so
		// the folder has to be opened before the test runs.
		itsProject = new ProjectDatabaseFolder(itsFolder.newFolder("Project"), "Project");
	}

	@After
	public void tearDown() throws Exception
	{
		itsProject.close();
	}

	@Test
	public void everyQueryPreparesOnANewProjectDatabase() throws Exception
	{
		Document aDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				getClass().getClassLoader().getResourceAsStream("XMLFiles/GMQueries.xml"));
		Connection aConn = PAppDataBase.getDatabase().getConnection();
		List aFailed = new ArrayList();
		Set aSections = new HashSet();
		// getFields returns only public fields, and get(null) reads them as static fields. The set
		// drops a name that two constants share, so its queries are prepared once.
		for (Field aField : DatabaseModuleFactory.class.getFields()) {
			if (aField.getName().endsWith("_SECTION_NAME")) {
				aSections.add(aField.get(null));
			}
		}
		int aCount = 0;
		for (Iterator aIt = aSections.iterator(); aIt.hasNext();) {
			// QueryManager reads only the first element of a section name
			Node aSection = aDoc.getDocumentElement().getElementsByTagName((String) aIt.next()).item(0);
			// A section name with no element in the XML gives null and is skipped. Text and
			// whitespace children are not queries and are passed over.
			for (Node aQuery = aSection == null ? null : aSection.getFirstChild(); aQuery != null; aQuery = aQuery.getNextSibling()) {
				if (!(aQuery instanceof Element)) {
					continue;
				}
				// The order of the replacements matters, because the last one would also turn
				// clause and order marks into 1. For example, "WHERE a=#ID# #FILTER_CLAUSE# ORDER
				// BY b #ORDER1#" becomes "WHERE a=1  ORDER BY b ASC".
				String aSQL = aQuery.getTextContent().replaceAll("#\\w+_CLAUSE#", "")
						.replaceAll("#ORDER[12]#", "ASC").replaceAll("#\\w+#", "1");
				aCount++;
				try {
					// Each statement is only prepared, never executed, and is closed at once.
					aConn.prepareStatement(aSQL).close();
				} catch (Exception theExcep) {
					aFailed.add(aSection.getNodeName() + "/" + aQuery.getNodeName() + ": " + theExcep.getMessage());
				}
			}
		}
		// Requiring more than 400 queries stops a run that finds few or no sections from passing
		// with an empty failure list.
		assertTrue(aCount > 400);
		// The message lists each failing section/query with its database error.
		assertEquals(aFailed.toString(), 0, aFailed.size());
	}
}
