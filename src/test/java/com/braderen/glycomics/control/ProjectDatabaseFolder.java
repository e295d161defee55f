package com.braderen.glycomics.control;

import com.braderen.glycomics.database.GlycomicsDatabase;
import com.braderen.product.app.PApplication;
import com.braderen.product.database.DBModuleFactory;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.QueryManager;
import com.braderen.product.utility.Utility;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Test helper: a project database made by the program (GlycomicsDatabase over H2, version 5.1) in the given folder and
 * opened with its profile-details folder, as ProjectInfo does when a project opens. close() closes it.
 */
public final class ProjectDatabaseFolder
{
	/**
	 * The static VERSION as it was before construction; close() puts it back.
	 */
	private final String itsVersion;

	public ProjectDatabaseFolder(File theFolder, String theName) throws Exception
	{
		itsVersion = PApplication.VERSION;
		// Matches the 5.1f passed to createDatabase below.
		PApplication.VERSION = "5.1";
		Document aDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				getClass().getClassLoader().getResourceAsStream("XMLFiles/GMTables.xml"));
		// GMTables.xml must be on the test classpath; if it is missing the stream is null and
		// parse throws.
		DBModuleFactory.getProjectModule().setColNamesMap(QueryManager.getTabColNamesMap(aDoc, "PROJECTINFO"));
		new GlycomicsDatabase().createDatabase(theFolder.getPath(), theName, 5.1f);
		// A trailing separator is appended so the path can serve as a prefix.
		Utility.setProfileDetailsParentFolderPath(theFolder.getPath() + File.separator);
	}

	public void close() throws Exception
	{
		PAppDataBase.getDatabase().closeConnection();
		// Runs only after the connection has closed; if closing throws, VERSION stays "5.1".
		PApplication.VERSION = itsVersion;
	}
}
