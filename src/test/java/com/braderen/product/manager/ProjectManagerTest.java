package com.braderen.product.manager;

import static org.junit.Assert.assertEquals;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.ProjectInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The project file (.sgp) that ProjectManager writes on new/close/exit and reads on open and
 * reopen from the history; the database path of the project comes from it.
 */
public class ProjectManagerTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	@Test
	public void savedProjectFileOpensWithItsDatabaseBesideIt() throws Exception
	{
		File aFirstDir = itsFolder.newFolder("first");
		ProjectManager aManager = new ProjectManager();
		aManager.setProjectInfo(new ProjectInfo(new File(aFirstDir, "Study.sgp"), "sgp"));
		aManager.getProjectInfo().setMode(2);
		aManager.saveProjectInfo();

		// the project file is moved, as after copying a project folder elsewhere
		File aSecondDir = itsFolder.newFolder("second");
		File aMoved = new File(aSecondDir, "Study.sgp");
		new File(aFirstDir, "Study.sgp").renameTo(aMoved);
		ProjectInfo aRead = aManager.readProjectInfo(aMoved.getAbsolutePath());
		aRead.setSelectedProject(aMoved);

		assertEquals(2, aRead.getMode());
		assertEquals("Study", aRead.getDatabaseName());
		assertEquals(new File(aSecondDir, "Study").getPath(), aRead.getDatabasePath());
		assertEquals(aMoved.getPath(), aRead.getProjectFile());
	}

	@Test
	public void projectFileThatCannotBeReadStillNamesItsDatabase() throws Exception
	{
		String aExtension = PApplication.APP_EXTN;
		PApplication.APP_EXTN = "sgp";
		File aFile = itsFolder.newFile("Damaged.sgp");
		FileOutputStream aOut = new FileOutputStream(aFile);
		aOut.write("not a project".getBytes("UTF-8"));
		aOut.close();

		ProjectInfo aRead = new ProjectManager().readProjectInfo(aFile.getAbsolutePath());
		PApplication.APP_EXTN = aExtension;

		assertEquals("Damaged", aRead.getProjectName());
		assertEquals(new File(itsFolder.getRoot(), "Damaged").getPath(), aRead.getDatabasePath());
		assertEquals(0, aRead.getMode());
	}
}
