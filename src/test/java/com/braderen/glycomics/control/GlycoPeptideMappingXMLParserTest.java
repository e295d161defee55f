/*
 * Checks GlycoPeptideMappingXMLParser on a mapping document. The document holds a composition map,
 * one glycan with its structure and reaction, and the modifications of one peptide. parse fills
 * maps and lists that the getters return: compositions by ID, glycans in order, and modifications
 * by peptide id. A truncated document makes parse throw SAXParseException.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.CompositionData;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.PeptideModification;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXParseException;

public class GlycoPeptideMappingXMLParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Always uses the name "mapping.xml", so each test writes only once.
	 */
	private File write(String theXml) throws Exception {
		File aFile = itsFolder.newFile("mapping.xml");
		Files.write(aFile.toPath(), theXml.getBytes("UTF-8"));
		return aFile;
	}

	/**
	 * The Comp ID keys the composition map. The Galmetia ID and gno give the glycan's ID and
	 * number. The Peptide id keys the modification map, and each peptide's Mod entries stay in
	 * file order.
	 */
	private static final String MAPPING = "<?xml version=\"1.0\"?><Mapping>"
			+ "<Comp_Map><Comp ID=\"C1\"><Name>(Hex)5 (HexNAc)4</Name><Mass>1622.58</Mass></Comp></Comp_Map>"
			+ "<GInfo_Map><Galmetia ID=\"G00012\"><gno>12</gno><Seq>GlcNAc-Gal</Seq><Comp>(Hex)5 (HexNAc)4</Comp>"
			+ "<G_Mass>1640.6</G_Mass><Reaction>R01</Reaction><Pathway></Pathway>"
			+ "<strucInfo><node><name>GlcNAc</name><Xcord>0</Xcord></node><node><name>Gal</name><Xcord>-8</Xcord></node>"
			+ "<edge no=\"1\"><LNode>2</LNode><RNode>1</RNode><RightCNo>4</RightCNo></edge></strucInfo></Galmetia></GInfo_Map>"
			+ "<Mod_Info><Peptide id=\"42\"><Mod><Desc>Oxidation</Desc><Pos>3</Pos><mass>15.99</mass></Mod>"
			+ "<Mod><Desc>Carbamidomethyl</Desc><Pos>5</Pos><mass>57.02</mass></Mod></Peptide></Mod_Info></Mapping>";

	@Test
	public void readsTheCompositionsGlycansAndPeptideModificationsOfTheMapping() throws Exception {
		GlycoPeptideMappingXMLParser aParser = new GlycoPeptideMappingXMLParser();
		aParser.parse(write(MAPPING));
		CompositionData aComposition = (CompositionData) aParser.getCompositionMap().get("C1");
		assertEquals("(Hex)5 (HexNAc)4", aComposition.getCompositionName());
		assertEquals(1622.58, aComposition.getCompositionMass(), 1e-9);
		List aGlycans = aParser.getGalmetiaInfoList();
		assertEquals(1, aGlycans.size());
		GalmetiaInfo aGlycan = (GalmetiaInfo) aGlycans.get(0);
		assertEquals("G00012", aGlycan.getGalmetiaID());
		// The gno text "12" is read as an int.
		assertEquals(12, aGlycan.getGalmetiaNo());
		assertEquals(1640.6, aGlycan.getMass(), 1e-9);
		assertEquals("R01", aGlycan.getReactionInfo().getName());
		assertEquals(2, aGlycan.getStructureInfo().getNodeInfoList().size());
		// The edge number comes from the no attribute; the right carbon number stays the string
		// "4".
		GalmetiaEdgeInfo aEdge = (GalmetiaEdgeInfo) aGlycan.getStructureInfo().getEdgeInfoList().get(0);
		assertEquals(1, aEdge.getEdgeNo());
		assertEquals("4", aEdge.getRightCarbonNo());
		// The key is the id text "42", not an int.
		List aModifications = (List) aParser.getModificationInfo().get("42");
		assertEquals(2, aModifications.size());
		PeptideModification aModification = (PeptideModification) aModifications.get(1);
		assertEquals("Carbamidomethyl", aModification.getModDesc());
		assertEquals(5, aModification.getModPos());
		assertEquals(57.02, aModification.getModMass(), 1e-9);
	}

	@Test(expected = SAXParseException.class)
	public void refusesAMalformedMapping() throws Exception {
		// The first 200 characters end inside the document, so it never closes.
		new GlycoPeptideMappingXMLParser().parse(write(MAPPING.substring(0, 200)));
	}
}
