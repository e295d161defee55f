/*
 * Checks GlycoPeptideSearchResultXMLParser on results written with an internal DTD, as the parser
 * validates. The first test reads the header values (DB version, alternate peptide count,
 * precursor mass) and two peptides, with sites from GSites1 and GSites2. The second reads an error
 * element, with no peptides. The third leaves out the DTD and expects SAXParseException.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.Peptide;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXParseException;

public class GlycoPeptideSearchResultXMLParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Every element used in RESULT or in the error body must be listed, or validation rejects it.
	 */
	private static final String[] ELEMENTS = {"result", "DB_Version", "Alt_Peptides", "PI_Mass", "Peptide", "P_ID",
			"Seq", "Pep_Mass", "Cys", "GSites1", "GSites2", "GID", "ID", "error", "codeNo", "message"};

	/** The glycopeptide search result as the server sends it, with its document type (the parser validates). */
	private File write(String theName, String theBody, boolean theIsWithDocType) throws Exception {
		StringBuilder aXml = new StringBuilder("<?xml version=\"1.0\"?>\n");
		if (theIsWithDocType) {
			aXml.append("<!DOCTYPE result [\n");
			for (String aElement : ELEMENTS) {
				aXml.append("<!ELEMENT ").append(aElement).append(" ANY>\n");
			}
			aXml.append("<!ATTLIST Peptide id CDATA #IMPLIED>\n");
			// GSites1 and GSites2 both take Pos, type and Name, the attributes the site entries
			// are read from.
			aXml.append("<!ATTLIST GSites1 Pos CDATA #IMPLIED type CDATA #IMPLIED Name CDATA #IMPLIED>\n");
			aXml.append("<!ATTLIST GSites2 Pos CDATA #IMPLIED type CDATA #IMPLIED Name CDATA #IMPLIED>\n]>\n");
		}
		aXml.append(theBody);
		File aFile = itsFolder.newFile(theName);
		Files.write(aFile.toPath(), aXml.toString().getBytes("UTF-8"));
		return aFile;
	}

	/**
	 * Peptide 42 has sites at Pos 3 and 5. Peptide 43 has only id, protein and sequence, and still
	 * appears in the list.
	 */
	private static final String RESULT = "<result><DB_Version>2.3</DB_Version><Alt_Peptides>1</Alt_Peptides>"
			+ "<PI_Mass>2512.83</PI_Mass>"
			+ "<Peptide id=\"42\"><P_ID>P02768</P_ID><Seq>LCTVATLR</Seq><Pep_Mass>1011.5</Pep_Mass><Cys>1</Cys>"
			+ "<GSites1 Pos=\"3\" type=\"1\" Name=\"N-linked\"><GID>G00012</GID><ID>12</ID></GSites1>"
			+ "<GSites2 Pos=\"5\" type=\"2\" Name=\"O-linked\"><ID>7</ID></GSites2></Peptide>"
			+ "<Peptide id=\"43\"><P_ID>P02769</P_ID><Seq>NGT</Seq></Peptide></result>";

	@Test
	public void readsThePeptidesAndTheirGlycosylationSites() throws Exception {
		GlycoPeptideSearchResultXMLParser aParser = new GlycoPeptideSearchResultXMLParser();
		aParser.parse(write("result.xml", RESULT, true));
		assertEquals("2.3", aParser.getDbVersion());
		// Alt_Peptides, "1", comes back as an int and PI_Mass as a double.
		assertEquals(1, aParser.getAltPepCount());
		assertEquals(2512.83, aParser.getPIMass(), 1e-9);
		List aPeptides = aParser.getPeptideList();
		assertEquals(2, aPeptides.size());
		Peptide aPeptide = (Peptide) aPeptides.get(0);
		assertEquals(42, aPeptide.getPeptideId());
		assertEquals("P02768", aPeptide.getProteinId());
		assertEquals("LCTVATLR", aPeptide.getSequence());
		assertEquals(1011.5, aPeptide.getPeptideMass(), 1e-9);
		assertEquals(1, aPeptide.getCys());
		// The GSites1 list holds the GID string, then ID as an Integer. The GSites2 list holds
		// only ID 7, as that element has no GID.
		assertEquals(Arrays.asList("G00012", 12), aPeptide.getFirstGSiteList());
		assertEquals(Arrays.asList(7), aPeptide.getSecondGSiteList());
		// The position list has one GSiteInformation per GSites element, in order, so index 1 is
		// the GSites2 entry with Pos 5 and Name "O-linked".
		assertEquals(2, aPeptide.getPositionList().size());
		GSiteInformation aSite = (GSiteInformation) aPeptide.getPositionList().get(1);
		assertEquals(5, aSite.getGSite());
		assertEquals("O-linked", aSite.getGalmetiaName());
		assertEquals("NGT", ((Peptide) aPeptides.get(1)).getSequence());
	}

	@Test
	public void readsTheErrorTheServerSends() throws Exception {
		GlycoPeptideSearchResultXMLParser aParser = new GlycoPeptideSearchResultXMLParser();
		// The error body has no header or peptides; codeNo is read as an int.
		aParser.parse(write("error.xml", "<result><error><codeNo>4</codeNo><message>No peptide</message></error></result>", true));
		assertEquals(4, aParser.getErrorCodeNo());
		assertEquals("No peptide", aParser.getErrorMsg());
		// With no Peptide element, the list is empty, not null.
		assertEquals(0, aParser.getPeptideList().size());
	}

	@Test(expected = SAXParseException.class)
	public void refusesAResultWithoutItsDocumentType() throws Exception {
		// The same body without the DTD, so validation fails.
		new GlycoPeptideSearchResultXMLParser().parse(write("nodoctype.xml", RESULT, false));
	}
}
