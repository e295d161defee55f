/*
 * Checks the peptide masses that GlycoPeptideInfoModule stores and reads back for a glycopeptide
 * search. Each test builds one glycan (number 31, ID G00031) and one peptide (ID 5, modified mass
 * 1500.5). It maps the glycan ID to the profile-galmetia number "1", passes everything to
 * addGlycopeptideInfo, then reads row 1 back. Each test gets a fresh project database in its own
 * temporary folder, and tearDown closes it, so rows never carry over between tests.
 */
package com.braderen.glycomics.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.control.ProjectDatabaseFolder;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.Peptide;
import com.braderen.product.database.DatabaseModuleFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A glycopeptide search's peptides saved through GlycoPeptideInfoModule, the modules as
 * DatabaseModuleFactory joins them, on an H2 project database made by the program's table
 * definitions.
 */
public class GlycoPeptideInfoModuleTest
{
	/**
	 * Mass of water that the first test expects the module to take off the peptide mass; the 1e-4
	 * tolerance absorbs rounding in the stored value.
	 */
	private static final double WATER = 18.01059913635254;

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private ProjectDatabaseFolder itsProject;

	@Before
	public void setUp() throws Exception
	{
		// The project database must exist before the module factory hands out a module that writes
		// to it.
		itsProject = new ProjectDatabaseFolder(itsFolder.newFolder("Project"), "Project");
	}

	@After
	public void tearDown() throws Exception
	{
		itsProject.close();
	}

	@Test
	public void secondSiteWithOnlyACompositionKeepsThePeptideLessOneWater() throws Exception
	{
		GlycoPeptideInfoModule aModule = DatabaseModuleFactory.getGlycoPeptideInfoModule();
		GalmetiaInfo aGlycan = new GalmetiaInfo();
		aGlycan.setGalmetiaNo(31);
		aGlycan.setGalmetiaID("G00031");
		Peptide aPeptide = new Peptide();
		aPeptide.setPeptideId(5);
		aPeptide.setSequence("NESTNLSK");
		aPeptide.setPeptideModifiedMass(1500.5d);
		// a known glycan on the first site, only a composition on the second
		aPeptide.setFirstGSiteList(Arrays.asList("G00031"));
		aPeptide.setSecondGSiteList(Arrays.asList(Integer.valueOf(4)));
		// Raw map keyed by galmetia ID with the profile-galmetia number as a string; it links the
		// first-site glycan ID to a stored profile hit.
		Map aProfileGalmetiaIds = new HashMap();
		aProfileGalmetiaIds.put("G00031", "1");

		aModule.addGlycopeptideInfo(Arrays.asList(aPeptide), 3, new HashMap(), Arrays.asList(aGlycan),
				new GlycoPeptideSearchParameters(), aProfileGalmetiaIds);

		// Worked case: 1500.5 - 18.0106 gives about 1482.4894. The composition-only second site
		// adds nothing, so exactly one water comes off.
		assertEquals(1500.5d - WATER, aModule.getGlycoPeptideMass(1), 1e-4);
	}

	@Test
	public void peptideMassIsReadBackWhereTheDecimalSeparatorIsAComma() throws Exception
	{
		GlycoPeptideInfoModule aModule = DatabaseModuleFactory.getGlycoPeptideInfoModule();
		GalmetiaInfo aGlycan = new GalmetiaInfo();
		aGlycan.setGalmetiaNo(31);
		aGlycan.setGalmetiaID("G00031");
		Peptide aPeptide = new Peptide();
		aPeptide.setPeptideId(5);
		aPeptide.setSequence("NESTNLSK");
		aPeptide.setPeptideModifiedMass(1500.5d);
		aPeptide.setFirstGSiteList(Arrays.asList("G00031"));
		Map aProfileGalmetiaIds = new HashMap();
		aProfileGalmetiaIds.put("G00031", "1");
		aModule.addGlycopeptideInfo(Arrays.asList(aPeptide), 3, new HashMap(), Arrays.asList(aGlycan),
				new GlycoPeptideSearchParameters(), aProfileGalmetiaIds);

		// The JVM default locale is global, so it is saved here and put back in the finally block;
		// without that, later tests would run under a German locale.
		Locale aLocale = Locale.getDefault();
		try
		{
			Locale.setDefault(Locale.US);
			double aMass = aModule.getPeptideMass(1);
			// Under Locale.GERMANY the decimal separator is a comma, so a mass that went through
			// locale-dependent number text would read back differently or fail to parse.
			Locale.setDefault(Locale.GERMANY);
			assertEquals(aMass, aModule.getPeptideMass(1), 1e-9);
			// Guards against both reads agreeing on a wrong value such as 0; the stored mass is
			// 1500.5, less any water.
			assertTrue(aMass > 1400d);
		}
		finally
		{
			Locale.setDefault(aLocale);
		}
	}
}
