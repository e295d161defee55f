/*
 * Tests SearchResultParser on search-result XML written to a temporary folder: a two-glycan result
 * read into a list, the same result keyed by glycan number, an error reply, and files refused for
 * lacking a document type or being cut short. write adds an XML declaration and, on request, an
 * inline DTD that declares every element as ANY along with galmetia's attributes, because the
 * parser validates. Results come back as GalmetiaInfo objects that carry reaction and structure
 * data, with structures split into node and edge lists.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SearchResultParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Any element used in a test body but absent from this list would be undeclared and make the
	 * document invalid.
	 */
	private static final String[] ELEMENTS = {"search_result", "dbversion", "galmetia", "zscore", "pionmbyz", "mass",
			"comp", "chemname", "reaction", "name", "strucInfo", "node", "Name", "Xcord", "Ycord", "type", "edge", "LNode",
			"LeftAnnoType", "LeftCNo", "RNode", "RightAnnoType", "RightCNo", "error", "codeNo", "message"};

	/** The search result as the server sends it: with its document type, as the parser validates it. */
	private File write(String theName, String theBody, boolean theIsWithDocType) throws Exception {
		StringBuilder aXml = new StringBuilder("<?xml version=\"1.0\"?>\n");
		if (theIsWithDocType) {
			// The DOCTYPE name must equal the root element, search_result, for the document to be
			// valid.
			aXml.append("<!DOCTYPE search_result [\n");
			for (String aElement : ELEMENTS) {
				aXml.append("<!ELEMENT ").append(aElement).append(" ANY>\n");
			}
			// All three attributes are #IMPLIED, so the second galmetia can leave out newid and
			// still be valid.
			aXml.append("<!ATTLIST galmetia no CDATA #IMPLIED id CDATA #IMPLIED newid CDATA #IMPLIED>\n]>\n");
		}
		aXml.append(theBody);
		File aFile = itsFolder.newFile(theName);
		Files.write(aFile.toPath(), aXml.toString().getBytes("UTF-8"));
		return aFile;
	}

	/**
	 * The first entry has a reaction and a structure of two nodes and one edge. The second has
	 * only a number, id, score and mass, which shows how an entry without strucInfo is read.
	 */
	private static final String RESULT = "<search_result><dbversion>5.1</dbversion>"
			+ "<galmetia no=\"12\" id=\"G00012\" newid=\"GS012\"><zscore>87</zscore><pionmbyz>1257.421590000123</pionmbyz>"
			+ "<mass>2512.83</mass><comp>(Hex)5 (HexNAc)4</comp><chemname>Biantennary</chemname>"
			+ "<reaction><name>R01</name></reaction>"
			+ "<strucInfo><node><Name>GlcNAc</Name><Xcord>0</Xcord><Ycord>0</Ycord><type>1</type></node>"
			+ "<node><Name>Gal</Name><Xcord>-8</Xcord><Ycord>0</Ycord><type>1</type></node>"
			+ "<edge><LNode>2</LNode><LeftAnnoType>b</LeftAnnoType><LeftCNo>1</LeftCNo><RNode>1</RNode>"
			+ "<RightAnnoType></RightAnnoType><RightCNo>4</RightCNo></edge></strucInfo></galmetia>"
			+ "<galmetia no=\"13\" id=\"G00013\"><zscore>40</zscore><mass>1011.5</mass></galmetia></search_result>";

	@Test
	public void readsTheGlycansTheirScoresAndStructuresOfASearchResult() throws Exception {
		SearchResultParser aParser = new SearchResultParser(write("result.xml", RESULT, true));
		List aGlycans = aParser.parse();
		assertEquals(2, aGlycans.size());
		assertEquals(5.1f, aParser.getDBVersion(), 1e-6);
		GalmetiaInfo aFirst = (GalmetiaInfo) aGlycans.get(0);
		assertEquals(12, aFirst.getGalmetiaNo());
		assertEquals("G00012", aFirst.getGalmetiaID());
		assertEquals("GS012", aFirst.getGalmetiaID_New());
		assertEquals(87, aFirst.getScore());
		// The file holds 1257.421590000123; it differs from 1257.42159 by about 1.2e-10, which is
		// inside the 1e-9 tolerance.
		assertEquals(1257.42159, aFirst.getParentIonMbyZ(), 1e-9);
		assertEquals("(Hex)5 (HexNAc)4", aFirst.getComposition());
		assertEquals("Biantennary", aFirst.getName());
		assertEquals("R01", aFirst.getReactionInfo().getName());
		List aNodes = aFirst.getStructureInfo().getNodeInfoList();
		assertEquals(2, aNodes.size());
		// Nodes are numbered from 1 in document order, so Gal, the second node, gets 2. Each node
		// also carries its entry's galmetia number, 12.
		GalmetiaNodeInfo aNode = (GalmetiaNodeInfo) aNodes.get(1);
		assertEquals("Gal", aNode.getNodeName());
		assertEquals(2, aNode.getNodeNo());
		assertEquals(12, aNode.getGalmetiaNo());
		GalmetiaEdgeInfo aEdge = (GalmetiaEdgeInfo) aFirst.getStructureInfo().getEdgeInfoList().get(0);
		// Edge fields stay as strings: LNode "2" and RightCNo "4". RightAnnoType is empty in the
		// file.
		assertEquals("2", aEdge.getLeftNode());
		assertEquals("4", aEdge.getRightCarbonNo());
		GalmetiaInfo aSecond = (GalmetiaInfo) aGlycans.get(1);
		assertEquals(13, aSecond.getGalmetiaNo());
		// An entry without strucInfo still yields a structure, with an empty node list rather than
		// null.
		assertEquals(0, aSecond.getStructureInfo().getNodeInfoList().size());
	}

	@Test
	public void keysTheGlycansByNumberForGpQC() throws Exception {
		// With true passed to both the constructor and parse, the result is a Map. get(13) boxes
		// to an Integer, so the keys are Integer glycan numbers.
		Map aGlycans = new SearchResultParser(write("result.xml", RESULT, true), true).parse(true);
		assertEquals("G00013", ((GalmetiaInfo) aGlycans.get(13)).getGalmetiaID());
	}

	@Test
	public void readsTheErrorTheServerSends() throws Exception {
		SearchResultParser aParser = new SearchResultParser(write("error.xml",
				"<search_result><error><codeNo>3</codeNo><message>No glycan found</message></error></search_result>", true));
		// An error reply gives a null list; the code and message are then read from the parser's
		// getters.
		assertNull(aParser.parse());
		assertTrue(aParser.getIsError());
		assertEquals(3, aParser.getErrorCodeNo());
		assertEquals("No glycan found", aParser.getErrorMsg());
	}

	@Test
	public void refusesAResultWithoutItsDocumentTypeOrCut() throws Exception {
		assertNull(new SearchResultParser(write("nodoctype.xml", RESULT, false)).parse());
		// substring(0, 120) ends the text partway through the document, so it is not well-formed
		// even though the DTD is present.
		assertNull(new SearchResultParser(write("cut.xml", RESULT.substring(0, 120), true)).parse());
	}
}
