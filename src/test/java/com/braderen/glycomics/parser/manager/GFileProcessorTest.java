/*
 * Tests for GFileProcessor, which reads KCF-style text of galmetia entries into ParsedGalmetiaInfo
 * objects. Compiled files are read either by a list of entry IDs or by an index range with an
 * optional file of accepted compositions. A single file read through loadGFile gives null when it
 * stops before its EDGE section. Each test writes its input into a fresh temporary folder.
 */
package com.braderen.glycomics.parser.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GFileProcessorTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/** Three entries in the form NewGalmetiaDrawManager.getTempKCFFormat writes them. */
	private File writeCompiledFile() throws Exception {
		// Each entry ends with "///"; a NODE line gives the node count and is followed by lines of
		// index, name and two coordinates, and each EDGE line reads left node:linkage then right
		// node:carbon. The third entry has no MASS line.
		String aText = "ENTRY\t\tG00001\tGalmetia\tFirst\nCOMPOSITION\t(Gal)1 (Glc)1\nMASS\t\t342.3\n"
				+ "NODE\t\t2\n\t\t1\tGlc\t0\t0\n\t\t2\tGal\t-8\t0\nEDGE\t\t1\n\t\t1\t2:b1\t1:4\t\n///\n"
				+ "ENTRY\t\tG00002\tGalmetia\tSecond\nCOMPOSITION\t(Man)2\nCLASS\t\tHigh mannose;\n\t\tN-Glycan\n"
				+ "NODE\t\t2\n\t\t1\tMan\t0\t0\n\t\t2\tMan\t-8\t0\nEDGE\t\t1\n\t\t1\t2:a1\t1:3\t\n///\n"
				+ "ENTRY\t\tG00003\tGalmetia\tThird\nCOMPOSITION\t(Gal)1 (Glc)1\n"
				+ "NODE\t\t1\n\t\t1\tGlc\t0\t0\nEDGE\t\t0\n///\n";
		File aFile = itsFolder.newFile("galmetia.txt");
		Files.write(aFile.toPath(), aText.getBytes("UTF-8"));
		return aFile;
	}

	@Test
	public void readsTheSelectedEntriesOfACompiledKCFFile() throws Exception {
		// Only the entry whose ID is listed comes back; the null third argument is passed with no
		// composition filter.
		List aParsed = new GFileProcessor().loadCompiledKCFFile(writeCompiledFile(), Arrays.asList("G00002"), null);
		assertEquals(1, aParsed.size());
		ParsedGalmetiaInfo aInfo = (ParsedGalmetiaInfo) aParsed.get(0);
		assertEquals("G00002", aInfo.getGalmetiaID());
		assertEquals("(Man)2", aInfo.getComposition());
		// The CLASS value runs onto a second line, and the two parts come back joined by a space.
		assertEquals("High mannose; N-Glycan", aInfo.getGalmetiaClass());
		assertEquals(2, aInfo.getNodeInfoList().size());
		EdgeInfo aEdge = (EdgeInfo) aInfo.getEdgeInfoList().get(0);
		// From the edge "2:a1 1:3": node 2 on the left, node 1 on the right, joined at carbon 3.
		assertEquals(2, aEdge.getEdgeLeftNode());
		assertEquals(1, aEdge.getEdgeRightNode());
		assertEquals(3, aEdge.getRightNodeCarbonNo());
	}

	@Test
	public void readsAnIndexRangeLimitedToTheAcceptedCompositions() throws Exception {
		File aAccepted = itsFolder.newFile("accepted.txt");
		Files.write(aAccepted.toPath(), "(Gal)1 (Glc)1\n".getBytes("UTF-8"));
		GFileProcessor aProcessor = new GFileProcessor();
		// G00003 shares the accepted composition yet is not returned, and G00002's composition is
		// not in the file.
		List aParsed = aProcessor.loadCompiledKCFFile(writeCompiledFile(), 0, 2, aAccepted.getPath());
		assertEquals(1, aParsed.size());
		ParsedGalmetiaInfo aInfo = (ParsedGalmetiaInfo) aParsed.get(0);
		assertEquals("G00001", aInfo.getGalmetiaID());
		assertEquals("342.3", aInfo.getMass());
		assertEquals("Gal", ((NodeInfo) aInfo.getNodeInfoList().get(1)).getNodeName());
		assertEquals(aParsed, aProcessor.getParsedGInfoList());
		// An end of 3 against a two-entry file with no composition file still returns both
		// entries.
		assertEquals(2, aProcessor.loadCompiledKCFFile(writeCompiledFile2(), 0, 3, null).size());
	}

	/** A blank line before the EDGE section stops the reading: no half-read galmetia, without its edges, comes back. */
	@Test
	public void aKCFFileThatStopsPartWayGivesNoGalmetia() throws Exception {
		File aFile = itsFolder.newFile("G1.kcf");
		Files.write(aFile.toPath(), ("ENTRY\t\tG1\tGalmetia\tA\nNODE\t\t2\n\t\t1\tGlc\t0\t0\n\t\t2\tGal\t-8\t0\n\n"
				+ "EDGE\t\t1\n\t\t1\t2:b1\t1:4\n///\n").getBytes("UTF-8"));
		assertNull(new GFileProcessor().loadGFile(aFile));
	}

	/**
	 * Entries with no COMPOSITION or MASS lines, only nodes and an empty EDGE section.
	 */
	private File writeCompiledFile2() throws Exception {
		File aFile = itsFolder.newFile("two.txt");
		Files.write(aFile.toPath(), ("ENTRY\t\tG1\tGalmetia\tA\nNODE\t\t1\n\t\t1\tGlc\t0\t0\nEDGE\t\t0\n///\n"
				+ "ENTRY\t\tG2\tGalmetia\tB\nNODE\t\t1\n\t\t1\tGal\t0\t0\nEDGE\t\t0\n///\n").getBytes("UTF-8"));
		return aFile;
	}
}
