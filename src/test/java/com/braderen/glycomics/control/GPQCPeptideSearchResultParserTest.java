/*
 * Checks GPQCPeptideSearchResultParser on a GpQC result written with or without an internal DTD.
 * The parser validates, so write declares each element of ELEMENTS as ANY, plus the three
 * attributes RESULT uses. Without the DTD, parse throws SAXParseException. After parse, the
 * getters give the DB version, the peptides that have glycans, and the peptides that failed.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXParseException;

public class GPQCPeptideSearchResultParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Every element name used in RESULT must be listed here, or validation rejects it.
	 */
	private static final String[] ELEMENTS = {"result", "DB_Version", "Peptide", "P_ID", "Seq", "GSites", "ErrCode",
			"Galmetia", "GID", "PerMatch", "PepPerMatch", "PepGgpCgpFragCount", "Rank", "CombinedScore"};

	/** The GpQC result as the server sends it, with its document type (the parser validates). */
	private File write(String theName, String theBody, boolean theIsWithDocType) throws Exception {
		StringBuilder aXml = new StringBuilder("<?xml version=\"1.0\"?>\n");
		if (theIsWithDocType) {
			aXml.append("<!DOCTYPE result [\n");
			for (String aElement : ELEMENTS) {
				aXml.append("<!ELEMENT ").append(aElement).append(" ANY>\n");
			}
			// Declares the only attributes RESULT uses: Peptide id, Galmetia Index and GID Name.
			aXml.append("<!ATTLIST Peptide id CDATA #IMPLIED>\n<!ATTLIST Galmetia Index CDATA #IMPLIED>\n");
			aXml.append("<!ATTLIST GID Name CDATA #IMPLIED>\n]>\n");
		}
		aXml.append(theBody);
		File aFile = itsFolder.newFile(theName);
		Files.write(aFile.toPath(), aXml.toString().getBytes("UTF-8"));
		return aFile;
	}

	/**
	 * Holds three peptides: 42 with one Galmetia entry, 43 with error code 7, and 44 with neither;
	 * the comma-separated values inside are split by the parser.
	 */
	private static final String RESULT = "<result><DB_Version>2.3</DB_Version>"
			+ "<Peptide id=\"42\"><P_ID>P02768</P_ID><Seq>LCTVATLR</Seq><GSites>3</GSites><ErrCode></ErrCode>"
			+ "<Galmetia Index=\"1\"><GID Name=\"G00012\"><PerMatch>40.5,12</PerMatch></GID>"
			+ "<PepPerMatch>55,20</PepPerMatch><PepGgpCgpFragCount>12,5,3</PepGgpCgpFragCount>"
			+ "<Rank>1</Rank><CombinedScore>88.2</CombinedScore></Galmetia></Peptide>"
			+ "<Peptide id=\"43\"><P_ID>P02769</P_ID><Seq>NGT</Seq><ErrCode>7</ErrCode></Peptide>"
			+ "<Peptide id=\"44\"><P_ID>P02770</P_ID><Seq>NVS</Seq><ErrCode></ErrCode></Peptide></result>";

	@Test
	public void readsThePeptidesWithTheirGlycansAndThePeptidesThatFailed() throws Exception {
		GPQCPeptideSearchResultParser aParser = new GPQCPeptideSearchResultParser();
		aParser.parse(write("result.xml", RESULT, true));
		assertEquals("2.3", aParser.getDbVersion());
		assertEquals(1, aParser.getPeptideList().size());
		GPQCPeptideInfo aPeptide = (GPQCPeptideInfo) aParser.getPeptideList().get(0);
		// The id attribute "42" comes back as an int.
		assertEquals(42, aPeptide.getPeptideId());
		assertEquals("LCTVATLR", aPeptide.getSequence());
		assertEquals("3", aPeptide.getGSites());
		Map aGlycans = aPeptide.getGPQCGalmetiaInfoMap();
		GPQCGalmetiaInfo aGlycan = (GPQCGalmetiaInfo) aGlycans.get("1");
		assertEquals("88.2", aGlycan.getCombinedScore());
		// PepPerMatch "55,20" becomes the doubles 55 and 20. Of PepGgpCgpFragCount "12,5,3", the
		// glycosidic count checked is the second value, 5.
		assertEquals(Arrays.asList(55d, 20d), aGlycan.getPepPerMatch());
		assertEquals(5, aGlycan.getGlycoSidicGlyPepFragCount());
		// The first entry of the percent list maps the GID Name to its PerMatch values, "40.5,12"
		// read as doubles.
		assertEquals(Collections.singletonMap("G00012", Arrays.asList(40.5d, 12d)), aGlycan.getGalmetiaPercentList().get(0));
		// a peptide with an error code goes to the failed ones with its message; one without
		// glycans and without error to neither list
		assertEquals(1, aParser.getFailedPeptideList().size());
		GPQCPeptideInfo aFailed = (GPQCPeptideInfo) aParser.getFailedPeptideList().get(0);
		assertEquals(43, aFailed.getPeptideId());
		// The message text is not in RESULT; the parser supplies it for error code 7.
		assertEquals("No glycans with significant fragment match found.", aFailed.getErrMessage());
	}

	@Test(expected = SAXParseException.class)
	public void refusesAResultWithoutItsDocumentType() throws Exception {
		// The same body without the DTD, so validation fails.
		new GPQCPeptideSearchResultParser().parse(write("nodoctype.xml", RESULT, false));
	}
}
