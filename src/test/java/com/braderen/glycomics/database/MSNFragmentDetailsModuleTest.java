/*
 * Checks that getMSnChainIDDetails returns only the chain IDs of the requested annotated hit, both
 * from MSNFragmentDetailsModule and from GalmetiaModule. Three fragments are stored for hits 7 and
 * 8 on a fresh project database, which tearDown closes after each test.
 */
package com.braderen.glycomics.database;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.control.ProjectDatabaseFolder;
import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.product.database.DatabaseModuleFactory;
import com.braderen.product.database.GalmetiaModule;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The stored MSn fragments of annotated hits read back through MSNFragmentDetailsModule, on an H2
 * project database made by the program's table definitions.
 */
public class MSNFragmentDetailsModuleTest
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

	/**
	 * Stores one MS level 2 fragment for profile 1, named "Y" plus its fragment ID, under the
	 * given hit and chain.
	 */
	private void addFragment(int theProfileGalmetiaID, int theFragID, int theChainID)
	{
		MSnFragmentDetails aFragment = new MSnFragmentDetails();
		aFragment.setProfileGalmetiaID(theProfileGalmetiaID);
		aFragment.setProfileNo(1);
		aFragment.setFragID(theFragID);
		aFragment.setMSLevel(2);
		aFragment.setFragName("Y" + theFragID);
		aFragment.setChainID(theChainID);
		DatabaseModuleFactory.getMSNFragmentDetailsModule().addMSnFragmentDetails(aFragment);
	}

	@Test
	public void chainIDsAreThoseOfTheRequestedHitOnly() throws Exception
	{
		addFragment(7, 1, 1);
		addFragment(7, 2, 2);
		addFragment(8, 3, 5);

		// Hit 8's chain 5 must not appear in hit 7's list, and hit 7's chains come back as 1 then
		// 2.
		assertEquals(Arrays.asList(1, 2), DatabaseModuleFactory.getMSNFragmentDetailsModule().getMSnChainIDDetails(7));
		assertEquals(Arrays.asList(5), DatabaseModuleFactory.getMSNFragmentDetailsModule().getMSnChainIDDetails(8));
		// the MSn tree and the annotation panel read them through the galmetia module
		assertEquals(Arrays.asList(1, 2), new GalmetiaModule().getMSnChainIDDetails(7));
	}
}
