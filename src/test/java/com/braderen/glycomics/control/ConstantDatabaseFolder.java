package com.braderen.glycomics.control;

import com.braderen.product.database.Database;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.QueryManager;
import com.braderen.product.utility.ProteinDataBase;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Test helper: a working folder (user.dir) with the given files of run/Data copied into its Data/ folder and an empty
 * constant database in SGProjects/ConstantDB, made and opened as ProteinDataBase.main makes it. close() puts back the
 * working folder and the constant database of before.
 */
public final class ConstantDatabaseFolder
{
	private final String itsUserDir;
	private final Database itsOldConstantDB;
	private final QueryManager itsOldQueryManager;

	public ConstantDatabaseFolder(File theRoot, String... theDataFiles) throws Exception
	{
		// Everything changed below is saved first, so close() can put it back in the same order it
		// was changed.
		itsUserDir = System.getProperty("user.dir");
		itsOldConstantDB = ProteinDataBase.getDatabase();
		itsOldQueryManager = PAppDataBase.getQueryManager();
		File aData = new File(theRoot, "Data");
		aData.mkdirs();
		for (String aName : theDataFiles)
		{
			// relative to the folder the tests start in (the project)
			Files.copy(new File("run" + File.separator + "Data" + File.separator + aName).toPath(), new File(aData, aName).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
		// This is set after the copies, whose source path is meant relative to the starting
		// folder. dataFolder() reads user.dir back, so it points here.
		System.setProperty("user.dir", theRoot.getAbsolutePath());
		PAppDataBase.setQuerymanager(new QueryManager(getClass().getClassLoader().getResourceAsStream("XMLFiles/GMQueries.xml")));
		File aDBDir = new File(theRoot, "SGProjects" + File.separator + "ConstantDB");
		aDBDir.mkdirs();
		ProteinDataBase.createDataBase(aDBDir.getPath(), "ConstantDB", "pbi", "pbi");
		ProteinDataBase.openConnection("pbi", "pbi");
	}

	/** The Data/ folder of the working folder. */
	public File dataFolder()
	{
		return new File(System.getProperty("user.dir"), "Data");
	}

	public void close() throws Exception
	{
		// Only the connection opened here is closed. If the database is still the old one, the old
		// connection stays open.
		if (ProteinDataBase.getDatabase() != itsOldConstantDB)
			ProteinDataBase.closeConnection();
		ProteinDataBase.setDatabase(itsOldConstantDB);
		PAppDataBase.setQuerymanager(itsOldQueryManager);
		System.setProperty("user.dir", itsUserDir);
	}
}
