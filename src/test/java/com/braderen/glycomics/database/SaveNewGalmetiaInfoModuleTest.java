package com.braderen.glycomics.database;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.control.ProjectDatabaseFolder;
import com.braderen.product.database.DatabaseModuleFactory;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The glycans kept for a profile through SaveNewGalmetiaInfoModule, on an H2 project database made
 * by the program's table definitions.
 */
public class SaveNewGalmetiaInfoModuleTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private ProjectDatabaseFolder itsProject;

	@Before
	public void setUp() throws Exception
	{
		itsProject = new ProjectDatabaseFolder(itsFolder.newFolder("Project"), "Project");
	}

	@After
	public void tearDown() throws Exception
	{
		itsProject.close();
	}

	@Test
	public void savingASelectionForAProfileWithNoneStoresIt() throws Exception
	{
		SaveNewGalmetiaInfoModule aModule = DatabaseModuleFactory.getSaveNewGalmetiaInfoModule();
		// no row for profile 3 yet, so the update changes nothing and the insert stores the selection
		aModule.saveGalmetia(3, 7);

		assertEquals(Arrays.asList("7"), aModule.getTemporaryStructures(3));
	}
}
