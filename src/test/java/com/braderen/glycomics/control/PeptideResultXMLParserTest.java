/*
 * Tests for PeptideResultXMLParser, which reads numbered <Dn> peptide records from an XML file
 * into a map of PeptideData, and for PeptideXMLBuilder, which turns such a map into the
 * glycopeptide search request document. Each test builds its XML from record and writes it to a
 * temporary file with write. The request test changes the static PApplication.PROD_INFO_HASHMAP
 * only for the call to the builder and puts the old value back in a finally block.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.PeptideData;
import com.braderen.product.app.PApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PeptideResultXMLParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * newFile throws if the name already exists in the rule's folder, so each test calls this at
	 * most once.
	 */
	private File write(String theXml) throws Exception {
		File aFile = itsFolder.newFile("peptides.xml");
		Files.write(aFile.toPath(), theXml.getBytes("UTF-8"));
		return aFile;
	}

	/**
	 * Every record has the same protein id, mass and modification, so only the record number,
	 * peptide id and sequence tell records apart.
	 */
	private static String record(int theNo, int thePeptideId, String theSequence) {
		return "<D" + theNo + "><P>" + thePeptideId + "</P><R>P02768</R><S>" + theSequence + "</S><A>1011.5</A><M>Ox(M)</M></D" + theNo + ">";
	}

	@Test
	public void readsTheRecordsFromTheStartTagUpToTheNumberToShow() throws Exception {
		File aFile = write("<?xml version=\"1.0\"?><Peptide>" + record(1, 7, "NGSK") + record(2, 42, "NKT")
				+ record(3, 42, "NVS") + record(4, 9, "NAT") + "</Peptide>");
		// Both arguments are 2, and the expected result is D2 and D3 with D1 and D4 skipped, which
		// fits a start record of 2 and a count of 2.
		PeptideResultXMLParser aParser = new PeptideResultXMLParser(2, 2);
		Map aPeptides = aParser.parse(aFile);
		assertEquals(2, aPeptides.size());
		// Keys are peptide id, a comma, then record number: D2 holds P 42, giving "42,2". D3 has
		// the same id but is kept apart as "42,3", so a duplicate peptide id does not overwrite an
		// earlier record.
		PeptideData aData = (PeptideData) aPeptides.get("42,2");
		assertEquals("NKT", aData.getSequence());
		assertEquals("P02768", aData.getProteinId());
		// The mass is kept as the element's text, not parsed to a number.
		assertEquals("1011.5", aData.getPeptideMass());
		assertEquals("Ox(M)", aData.getModifications());
		assertEquals(2, aData.getPeptideIndex());
		assertEquals("NVS", ((PeptideData) aPeptides.get("42,3")).getSequence());
		// After parse, the parser's list holds as many entries as the returned map.
		assertEquals(2, aParser.getPeptideList().size());
	}

	@Test
	public void refusesAMalformedFile() throws Exception {
		// The closing </Peptide> is never written, so the document is not well-formed; the
		// expected outcome is a null map, not an exception.
		assertNull(new PeptideResultXMLParser(1, 5).parse(write("<?xml version=\"1.0\"?><Peptide>" + record(1, 7, "NGSK"))));
	}

	@Test
	public void sendsTheReadPeptidesBackInTheGlycopeptideSearchRequest() throws Exception {
		// The second record has no R or M element. The count of 5 exceeds the 2 records, and both
		// are still expected in the request.
		Map aPeptides = new PeptideResultXMLParser(1, 5).parse(write("<?xml version=\"1.0\"?><Peptide>"
				+ record(1, 7, "NGSK") + "<D2><P>42</P><S>NKT</S><A>1257.4</A></D2></Peptide>"));
		GlycoPeptideSearchParameters aParameters = new GlycoPeptideSearchParameters();
		aParameters.setSelectedAdduct("H");
		aParameters.setEnzymeUsed("Trypsin", 0);
		aParameters.setPrecursorIonMByZErrTlrnce(0.5f);
		// The current map is saved so the finally block can put it back. When it was null, a map
		// holding only appVer is used for the build and null is restored afterwards.
		HashMap aProductInfo = PApplication.PROD_INFO_HASHMAP;
		if (aProductInfo == null) {
			// as the start does: the product information the request carries
			PApplication.PROD_INFO_HASHMAP = new HashMap();
			PApplication.PROD_INFO_HASHMAP.put("appVer", "5.1");
		}
		Document aRequest;
		try {
			// The third argument, 2512.83, is expected as the text of PI_Mass.
			aRequest = new PeptideXMLBuilder().getPeptideDocumentObj(aPeptides, aParameters, 2512.83);
		} finally {
			PApplication.PROD_INFO_HASHMAP = aProductInfo;
		}
		assertEquals("2512.83", aRequest.getElementsByTagName("PI_Mass").item(0).getTextContent());
		assertEquals("Trypsin", aRequest.getElementsByTagName("enzyme").item(0).getTextContent());
		assertEquals(2, aRequest.getElementsByTagName("P").getLength());
		// The first P element is expected to be peptide 42 from D2, not 7 from D1, so the
		// request's order is not the file's order.
		Element aFirst = (Element) aRequest.getElementsByTagName("P").item(0);
		assertEquals("42", aFirst.getAttribute("ID"));
		assertEquals("1257.4", aFirst.getElementsByTagName("Pep_Mass").item(0).getTextContent());
		// only a peptide with modifications carries them
		assertEquals(0, aFirst.getElementsByTagName("M").getLength());
		assertEquals("Ox(M)", ((Element) aRequest.getElementsByTagName("P").item(1)).getElementsByTagName("M").item(0).getTextContent());
	}
}
