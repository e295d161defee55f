/*
 * Feeds UniprotParser a UniProt flat-file entry written to a temporary file and checks the protein
 * it builds from the ID, AC, DE, OS, DR, FT and SQ lines. A second test shows that an entry
 * lacking its closing "//" line yields an empty list, not a partial protein.
 */
package com.braderen.glycomics.parser.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.parser.data.ProteinDetailsInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The UniProt entry that GpQA's protein fetch (GPQCManager) downloads as text and reads with UniprotParser: its
 * accession, names, organism, glycosylation sites and sequence. The download itself needs www.uniprot.org: the test
 * writes the text the server answers.
 */
public class UniprotParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * TemporaryFolder.newFile fails if the name already exists, so each test calls this once.
	 */
	private File write(String theText) throws Exception {
		File aFile = itsFolder.newFile("uniprot.txt");
		Files.write(aFile.toPath(), theText.getBytes("UTF-8"));
		return aFile;
	}

	@Test
	public void readsTheEntryWithItsGlycosylationSites() throws Exception {
		File aFile = write("ID   TEST_HUMAN              Reviewed;          24 AA.\n"
				+ "AC   P01234; Q99999;\n"
				+ "DE   RecName: Full=Test glycoprotein;\n"
				+ "OS   Homo sapiens (Human).\n"
				+ "OC   Eukaryota; Metazoa.\n"
				+ "DR   EMBL; X12345; CAA12345.1; -; mRNA.\n"
				+ "DR   RefSeq; NP_000001.1; NM_000001.1.\n"
				+ "FT   CARBOHYD      4      4       N-linked (GlcNAc...).\n"
				+ "FT   CARBOHYD     15     15       O-linked (GalNAc...).\n"
				+ "SQ   SEQUENCE   24 AA;  2700 MW;  0123456789ABCDEF CRC64;\n"
				+ "     GKPNETAKNG TWRLNLSTAA GGKR\n"
				+ "//\n");

		List aProteins = new UniprotParser().parseFile(aFile);

		assertEquals(1, aProteins.size());
		ProteinDetailsInfo aProtein = (ProteinDetailsInfo) aProteins.get(0);
		// The protein id is the first accession of the AC line, while the full list keeps both in
		// order.
		assertEquals("P01234", aProtein.getProteinId());
		assertEquals(Arrays.asList("P01234", "Q99999"), aProtein.getAccessionNumber());
		// The text after Full= keeps its semicolon, whereas the organism below loses its final
		// period.
		assertEquals("Test glycoprotein;", aProtein.getDescription());
		assertEquals("Homo sapiens (Human)", aProtein.getSource());
		// The SQ block's lines join with their spaces dropped: 10 + 10 + 4 letters give the 24
		// residues the ID line announces.
		assertEquals("GKPNETAKNGTWRLNLSTAAGGKR", aProtein.getSequence());
		// Each DR line gives its database name and first identifier joined by a colon, and the
		// lines are joined by semicolons.
		assertEquals("EMBL:X12345;RefSeq:NP_000001.1", aProtein.getDBReference());
		List aSites = aProtein.getGSiteList();
		// One site per FT CARBOHYD line, in file order, with its position and the note text minus
		// the final period.
		assertEquals(2, aSites.size());
		assertEquals(4, ((GSiteInformation) aSites.get(0)).getGSite());
		assertEquals("N-linked (GlcNAc...)", ((GSiteInformation) aSites.get(0)).getGalmetiaTypeValue());
		assertEquals(15, ((GSiteInformation) aSites.get(1)).getGSite());
		assertEquals("O-linked (GalNAc...)", ((GSiteInformation) aSites.get(1)).getGalmetiaTypeValue());
	}

	@Test
	public void anEntryCutBeforeItsEndGivesNoProtein() throws Exception {
		// The SQ block stops after its first line and the closing // line is missing.
		File aFile = write("ID   TEST_HUMAN              Reviewed;          24 AA.\nAC   P01234;\nSQ   SEQUENCE   24 AA;\n     GKPNETAKNG\n");

		assertTrue(new UniprotParser().parseFile(aFile).isEmpty());
	}
}
