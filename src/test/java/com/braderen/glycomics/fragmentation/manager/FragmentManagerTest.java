package com.braderen.glycomics.fragmentation.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.control.ConstantDatabaseFolder;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.fragmentation.data.FragmentInfo;
import com.braderen.glycomics.local.galmetia.GalmetiaCreator;
import com.braderen.glycomics.local.galmetia.data.GalmetiaInfo;
import com.braderen.glycomics.local.galmetia.data.ReactionCondInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.glycomics.parser.manager.GFileProcessor;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.utility.ProteinDataBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Theoretical fragments of a glycan: the constant database is made by the program
 * (ProteinDataBase.createDataBase and addMonomerInfo) from copies of the data files of run/Data,
 * the structure is read from KCF, and FragmentManager computes its glycosidic and cross-ring
 * fragments, whose masses are those its residues give.
 */
public class FragmentManagerTest {

	/**
	 * These names must match the files copied from run/Data into the constant database folder.
	 */
	private static final String[] DATA_FILES = { "MonomerTable.xml", "GroupInfo.xml", "GroupFrag.xml", "Derivatives.xml",
			"EnzymesInfo.xml" };

	/**
	 * These are monoisotopic masses of water and of the hexose and HexNAc residues; HEX matches
	 * FragmentHelperTest.
	 */
	private static final double H2O = 18.010565;
	private static final double HEX = 162.052824;
	private static final double HEXNAC = 203.079373;

	/** Man(a1-6)Man(b1-4)GlcNAc(b1-4)GlcNAc: Hex2HexNAc2. */
	private static final String KCF = "ENTRY\t\tG1\tGalmetia\tCore\nNODE\t\t4\n\t\t1\tGlcNAc\t0\t0\n\t\t2\tGlcNAc\t-8\t0\n"
			+ "\t\t3\tMan\t-16\t0\n\t\t4\tMan\t-24\t4\nEDGE\t\t3\n\t\t1\t2:b1\t1:4\t\n\t\t2\t3:b1\t2:4\t\n\t\t3\t4:a1\t3:6\t\n///\n";

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private ConstantDatabaseFolder itsConstantDB;

	@Before
	public void setUp() throws Exception {
		itsConstantDB = new ConstantDatabaseFolder(itsFolder.getRoot(), DATA_FILES);
		// The monomer rows must be in the new constant database before the maps below are loaded
		// from it.
		ProteinDataBase.addMonomerInfo();
		// the monomer and derivative maps are read once, when the module class loads
		MonomerInfoDataModule.loadMonomerMap();
		MonomerInfoDataModule.loadNGOCMap();
	}

	@After
	public void tearDown() throws Exception {
		itsConstantDB.close();
	}

	@Test
	public void constantDatabaseIsFilledFromTheDataFiles() throws Exception {
		MonomerInfoDataModule aModule = new MonomerInfoDataModule();
		List aGroups = aModule.getAllGroupNameList();
		assertEquals(Arrays.asList("Hexose", "HexNAc", "6-dHex", "Pentose", "HexA", "HexN", "NeuAc", "NeuGc", "KDN"), aGroups);
		assertEquals("HexNAc", aModule.getMonomerType("GlcNAc"));
		assertEquals("6-dHex", aModule.getMonomerType("Fuc"));
		assertTrue(aModule.getMonoNameFromGroupID(1).containsAll(Arrays.asList("Glc", "Gal", "Man")));
		// The derivative map gives "S" the mass of SO3, 31.972071 + 3×15.994915.
		assertEquals(79.9568, ((Double) MonomerInfoDataModule.getNGOCMap().get("S")).doubleValue(), 1e-6);
		assertEquals("[KR][^P]", ProteinDataBase.getEnzymeInfo("Trypsin").getPattern());
		assertEquals(34, ProteinDataBase.getEnzymeInfo("Trypsin").getEnzymeID());
	}

	/** The fragments of the structure, by cleavage name (tags taken out, e.g. "B 1", "0,2 A 2"), with their masses. */
	private Map<String, Double> fragments(int thePermethylatedStatus, FragmentManager theManager) throws Exception {
		return fragments(thePermethylatedStatus, 1, theManager);
	}

	/** As above, with the reducing end given (1 Free, 2 Reduced, as Utility.getTypeForRedEndChmclDeriv). */
	private Map<String, Double> fragments(int thePermethylatedStatus, int theReducingEnd, FragmentManager theManager) throws Exception {
		// Both statuses are part of the file name because newFile fails on a name that already
		// exists.
		File aFile = itsFolder.newFile("core" + thePermethylatedStatus + theReducingEnd + ".txt");
		Files.write(aFile.toPath(), KCF.getBytes("UTF-8"));
		// Only entry G1 is asked for, so the first element is the structure.
		ParsedGalmetiaInfo aParsed = (ParsedGalmetiaInfo) new GFileProcessor().loadCompiledKCFFile(aFile, Arrays.asList("G1"), null).get(0);
		GalmetiaInfo aGalmetia = new GalmetiaCreator().createGalmetia(aParsed, true, MonomerInfoDataModule.getNGOCMap());
		// as the structure's fragment view does before it fragments
		MonomerInfoDataModule aModule = new MonomerInfoDataModule();
		// The linear lists are what the reduced reducing end is cleaved with; the ring lists serve
		// every other residue.
		aModule.loadCarbonNoListForNonRed();
		aModule.loadCarbonNoListForRed();
		aModule.loadLinearCarbonNoListForNonRed();
		aModule.loadLinearCarbonNoListForRed();
		ReactionCondInfo aConditions = new ReactionCondInfo();
		aConditions.setIonMode(1);
		aConditions.setDerivatizedStatus(theReducingEnd);
		aConditions.setPermethylatedStatus(thePermethylatedStatus);
		StandardSearchParameters aParameters = new StandardSearchParameters();
		// Despite the charge 1 and Na adduct, the masses asserted below are neutral residue sums,
		// so neither getMass nor the fragment masses include the adduct.
		aParameters.setSelectedChargedItem("1");
		aParameters.setSelectedAdduct("Na");
		theManager.createFragments(aGalmetia, aConditions, aParameters);
		Map<String, Double> aMasses = new HashMap<String, Double>();
		List aAll = new ArrayList();
		aAll.addAll(theManager.getGlyFGenFragList());
		aAll.addAll(theManager.getCRFGenFragList());
		for (Object aObject : aAll) {
			FragmentInfo aFragment = (FragmentInfo) aObject;
			// Tags become spaces, the ends are trimmed and runs of spaces become one space, so a
			// tagged name reads e.g. "0,2 A 2".
			String aName = aFragment.getCleavage(0).getCleavageName().replaceAll("<[^>]*>", " ").trim().replaceAll(" +", " ");
			// A later fragment with the same cleaned name replaces the earlier one in the map.
			aMasses.put(aName, Double.valueOf(aFragment.getMass()));
		}
		return aMasses;
	}

	@Test
	public void fragmentsHoldTheMassesOfTheirResidues() throws Exception {
		FragmentManager aManager = new FragmentManager(0, false);
		Map<String, Double> aMasses = fragments(0, aManager);

		// 2×162.052824 + 2×203.079373 + 18.010565 = 748.274959.
		assertEquals(2 * HEX + 2 * HEXNAC + H2O, aManager.getMass(), 1e-3);
		// glycosidic: B and C from the non-reducing end, Y and Z from the reducing end
		assertEquals(HEX, aMasses.get("B 1"), 1e-3);
		assertEquals(HEX + H2O, aMasses.get("C 1"), 1e-3);
		assertEquals(2 * HEX + HEXNAC, aMasses.get("B 3"), 1e-3);
		assertEquals(HEXNAC + H2O, aMasses.get("Y 1"), 1e-3);
		assertEquals(2 * HEXNAC + H2O, aMasses.get("Y 2"), 1e-3);
		assertEquals(2 * HEXNAC, aMasses.get("Z 2"), 1e-3);
		// cross-ring: 0,2A of the inner Man keeps its C3-C6 part (C4H8O4) and the Man on its O-6;
		// 0,2X of the reducing GlcNAc is its C1-C2 part (C4H7NO2)
		assertEquals(HEX + 120.042259, aMasses.get("0,2 A 2"), 1e-3);
		// C4H7NO2 is 48 + 7×1.007825 + 14.003074 + 2×15.994915 = 101.047678.
		assertEquals(101.047678, aMasses.get("0,2 X 0"), 1e-3);
		// 1,3X of the reducing GlcNAc: everything but its C2-C3 part
		assertEquals(2 * HEX + 2 * HEXNAC + H2O - 101.047678, aMasses.get("1,3 X 0"), 1e-3);
		// a free reducing end is a ring: no open-chain cleavage
		assertTrue(!aMasses.containsKey("2,2 X 0"));
	}

	@Test
	public void permethylationMethylatesEachFreeHydroxylAndAmide() throws Exception {
		FragmentManager aManager = new FragmentManager(0, false);
		Map<String, Double> aMasses = fragments(2, aManager);
		// With 14 methyls the total is 748.274959 + 14×14.01565 = 944.494059.
		double aCH2 = 14.01565;
		// 4 + 3 methyls on the two Man, 3 + 4 (with the N-H) on the two GlcNAc
		assertEquals(2 * HEX + 2 * HEXNAC + H2O + 14 * aCH2, aManager.getMass(), 1e-3);
		// the terminal Man keeps its 4 free hydroxyls (B fragment C10H18O5)
		assertEquals(HEX + 4 * aCH2, aMasses.get("B 1"), 1e-3);
	}

	/**
	 * A reduced reducing end is an open chain (alditol): its residue is cleaved at single C-C bonds
	 * (the IS_LINEAR rows of the cleavage table) instead of across the ring.
	 */
	@Test
	public void reducedReducingEndIsCleavedAsAnOpenChain() throws Exception {
		FragmentManager aManager = new FragmentManager(0, false);
		// Reducing end 2 is Reduced, so the reducing GlcNAc is taken as an open chain.
		Map<String, Double> aMasses = fragments(0, 2, aManager);

		// the bond C2-C3 of the reduced GlcNAc: its C1-C2 part (C4H7NO2) on the reducing side
		assertEquals(101.047678, aMasses.get("2,2 X 0"), 1e-3);
		// the bond C4-C5: the part holding C4 (and the rest of the structure on O-4) and its C5-C6 part
		assertEquals(aManager.getMass(), aMasses.get("4,4 X 0") + aMasses.get("4,4 A 4"), 1e-3);
		// no ring cleavage of the open chain; the inner residues keep theirs
		assertTrue(!aMasses.containsKey("0,2 X 0") && !aMasses.containsKey("1,3 X 0"));
		assertEquals(HEX + 120.042259, aMasses.get("0,2 A 2"), 1e-3);
		// the fragment list sent on (FragmentParser) marks a cleavage open-chain by its table row
		MonomerInfoDataModule aModule = new MonomerInfoDataModule();
		int aGlcNAc = aModule.getMonoIDFromMonosName("GlcNAc");
		// The first two arguments are the cleavage positions, as in the names "2,2" and "0,2".
		assertEquals(1, aModule.getIsLinear(2, 2, aGlcNAc));
		assertEquals(0, aModule.getIsLinear(0, 2, aGlcNAc));
	}
}
