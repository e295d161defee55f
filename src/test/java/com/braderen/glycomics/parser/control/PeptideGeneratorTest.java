/*
 * Digests one small glycoprotein with trypsin and checks the peptide sequences PeptideGenerator
 * returns. Each test gets a constant database built in its own temporary folder from the listed
 * data files. setUp creates it before the test and tearDown closes it after, so the cuts expected
 * below depend on the enzyme rule read from those copies.
 */
package com.braderen.glycomics.parser.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.control.ConstantDatabaseFolder;
import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;
import com.braderen.product.utility.ProteinDataBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The glycoprotein digest: the enzyme rule comes from the constant database, which the program
 * fills (ProteinDataBase.createDataBase, addMonomerInfo) from copies of the data files of run/Data.
 */
public class PeptideGeneratorTest {

	private static final String[] DATA_FILES = { "MonomerTable.xml", "GroupInfo.xml", "GroupFrag.xml", "Derivatives.xml",
			"EnzymesInfo.xml" };

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private ConstantDatabaseFolder itsConstantDB;

	@Before
	public void setUp() throws Exception {
		itsConstantDB = new ConstantDatabaseFolder(itsFolder.getRoot(), DATA_FILES);
		// Works on the database set up by the line before, adding its monomer information.
		ProteinDataBase.addMonomerInfo();
	}

	@After
	public void tearDown() throws Exception {
		// Runs after every test, passed or failed, so the next test opens its own database.
		itsConstantDB.close();
	}

	/**
	 * Positions are 1-based: site(9) gives an N-linked site named "G9" at the ninth residue.
	 */
	private static GSiteInformation site(int thePosition) {
		GSiteInformation aSite = new GSiteInformation();
		aSite.setGSite(thePosition);
		aSite.setGalmetiaName("G" + thePosition);
		aSite.setGalmetiaTypeValue("N-linked");
		return aSite;
	}

	@Test
	public void trypsinCutsAfterLysineAndArginineButNotBeforeProline() throws Exception {
		ProteinDetailsInfo aProtein = new ProteinDetailsInfo();
		aProtein.setProteinId("P1");
		// K2 stands before P3 (no cut); K8 and R13 are cut after; N4, N9 and N15 carry glycans
		aProtein.setSequence("GKPNETAKNGTWRLNLS");
		aProtein.setEnzymes(new String[] { "Trypsin" });
		// No missed cleavages, so each cut splits the sequence and no joined peptides are
		// expected.
		aProtein.setMissCleavage(new String[] { "0" });
		List aSites = new ArrayList();
		aSites.add(site(4));
		aSites.add(site(9));
		aSites.add(site(15));
		aProtein.setGSiteList(aSites);

		PeptideGenerator aGenerator = new PeptideGenerator();
		aGenerator.generatePeptides(aProtein, 0, 0, new ArrayList());

		List<String> aPeptides = new ArrayList<String>();
		for (Object aPeptide : aGenerator.getFinalPeptideList()) {
			aPeptides.add(((PeptideInfo) aPeptide).getPeptideSeq());
		}
		// Trace: K2 is followed by P and stays whole, K8 ends GKPNETAK (1-8), R13 ends NGTWR
		// (9-13) and LNLS (14-17) remains, in sequence order.
		assertEquals("[GKPNETAK, NGTWR, LNLS]", aPeptides.toString());
	}
}
