/*
 * Checks that cross-ring fragmentation never reports the loss of two sulfates from a structure
 * that holds one. setUp first copies the monomer, group, derivative and enzyme tables into a
 * constant database folder. It then loads the monomer, NGOC and carbon-number data from them and
 * parses the KCF entry G1 from a temporary file. Finally it builds the galmetia with the NGOC map
 * and sets charge 1 with a Na adduct. The names helper runs a fragmenter and turns each fragment's
 * cleavages into plain text. The three tests apply the same two checks to reducing, non-reducing
 * and mixed cross-ring/glycosidic fragmenters.
 */
package com.braderen.glycomics.fragmentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.control.ConstantDatabaseFolder;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.fragmentation.data.CleavageInfo;
import com.braderen.glycomics.fragmentation.data.FragmentInfo;
import com.braderen.glycomics.local.galmetia.GalmetiaCreator;
import com.braderen.glycomics.local.galmetia.data.GalmetiaInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.glycomics.parser.manager.GFileProcessor;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.utility.ProteinDataBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Cross-ring fragments of a residue that carries two NGOCs on carbons of one cleavage: a sulfate
 * on O-2 and a phosphate on O-6 that links on to another Man. The structure holds one sulfate, so
 * no fragment may report the loss of two.
 */
public class CrossRingFragmentsTest {

	/**
	 * The XML data tables that setUp copies into the constant database folder.
	 */
	private static final String[] DATA_FILES = { "MonomerTable.xml", "GroupInfo.xml", "GroupFrag.xml", "Derivatives.xml",
			"EnzymesInfo.xml" };

	/** Man(a1-P-6)[S-2]Man(b1-4)GlcNAc(b1-4)GlcNAc. */
	private static final String KCF = "ENTRY\t\tG1\tGalmetia\tSulfated\nNODE\t\t6\n\t\t1\tGlcNAc\t0\t0\n\t\t2\tGlcNAc\t-8\t0\n"
			+ "\t\t3\tMan\t-16\t0\n\t\t4\tMan\t-32\t4\n\t\t5\tS\t-24\t-4\n\t\t6\tP\t-24\t4\n"
			+ "EDGE\t\t5\n\t\t1\t2:b1\t1:4\n\t\t2\t3:b1\t2:4\n\t\t3\t5:1\t3:2\n\t\t4\t6:1\t3:6\n\t\t5\t4:a1\t6:1\n///\n";

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private ConstantDatabaseFolder itsConstantDB;
	private GalmetiaInfo itsGalmetia;
	private StandardSearchParameters itsParameters;

	@Before
	public void setUp() throws Exception {
		// The constant folder must exist before the loaders below read from it.
		itsConstantDB = new ConstantDatabaseFolder(itsFolder.getRoot(), DATA_FILES);
		// Monomer, NGOC and carbon-number data are loaded before the KCF is parsed and the
		// galmetia is built, since createGalmetia takes the loaded NGOC map.
		ProteinDataBase.addMonomerInfo();
		MonomerInfoDataModule.loadMonomerMap();
		MonomerInfoDataModule.loadNGOCMap();
		MonomerInfoDataModule aModule = new MonomerInfoDataModule();
		aModule.loadCarbonNoListForNonRed();
		aModule.loadCarbonNoListForRed();
		aModule.loadLinearCarbonNoListForNonRed();
		aModule.loadLinearCarbonNoListForRed();
		File aFile = itsFolder.newFile("sulfated.txt");
		Files.write(aFile.toPath(), KCF.getBytes("UTF-8"));
		// Parses only entry G1 from the written file and takes the first, and only, parsed result.
		ParsedGalmetiaInfo aParsed = (ParsedGalmetiaInfo) new GFileProcessor().loadCompiledKCFFile(aFile, Arrays.asList("G1"), null).get(0);
		itsGalmetia = new GalmetiaCreator().createGalmetia(aParsed, true, MonomerInfoDataModule.getNGOCMap());
		itsParameters = new StandardSearchParameters();
		itsParameters.setSelectedChargedItem("1");
		itsParameters.setSelectedAdduct("Na");
	}

	@After
	public void tearDown() throws Exception {
		itsConstantDB.close();
	}

	/** The cleavage names of the fragments, tags taken out (e.g. "0,2 X 2 -S"). */
	private List<String> names(Fragments theFragments) {
		List<String> aNames = new ArrayList<String>();
		// Each fragment's cleavage names are joined into one line, so a fragment with several
		// cleavages gives one name.
		for (Object aObject : theFragments.generateFragments(itsGalmetia, 1, 0, 1, 0, itsParameters)) {
			StringBuilder aName = new StringBuilder();
			for (Object aCleavage : ((FragmentInfo) aObject).getCleavageList())
				aName.append(((CleavageInfo) aCleavage).getCleavageName().replaceAll("<[^>]*>", " ")).append(' ');
			// Markup tags become spaces, and runs of spaces then collapse to one, giving names
			// such as "0,2 X 2 -S".
			aNames.add(aName.toString().trim().replaceAll(" +", " "));
		}
		return aNames;
	}

	private static void assertOneSulfateLostAtMost(List<String> theNames) {
		// At least one fragment must lose the sulfate; otherwise the next check would pass without
		// any sulfate loss being generated.
		assertTrue(theNames.toString(), theNames.stream().anyMatch(aName -> aName.endsWith("-S")));
		// A name containing "2S" would report two sulfates lost.
		assertFalse(theNames.toString(), theNames.stream().anyMatch(aName -> aName.contains("2S")));
	}

	@Test
	public void reducingCrossRingFragmentsLoseTheOneSulfateOnce() {
		assertOneSulfateLostAtMost(names(new CrossRingRedFragments(false)));
	}

	@Test
	public void nonReducingCrossRingFragmentsLoseTheOneSulfateOnce() {
		assertOneSulfateLostAtMost(names(new CrossRingNonRedFragments(false)));
	}

	@Test
	public void crossRingWithGlycosidicFragmentsLoseTheOneSulfateOnce() {
		assertOneSulfateLostAtMost(names(new CRRedToGlyNonRedFragments()));
	}
}
