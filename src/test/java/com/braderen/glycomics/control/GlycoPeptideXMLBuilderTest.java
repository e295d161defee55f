/*
 * Checks that GlycoPeptideXMLBuilder turns a filled GlycoPeptideSearchParameters into a DOM
 * request rooted at searchinformation. The precursor values, enzyme, peptide length range and
 * glycan type appear as text elements, the lysine modification sits under a modifications element,
 * and the organism source sits under a filter element. setUp puts a map with an appVer entry into
 * the static PApplication product map only when that map is null. tearDown puts back whatever was
 * there, null included, so the shared static is the same before and after each test.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.product.app.PApplication;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GlycoPeptideXMLBuilderTest {

	/**
	 * Holds the static map's value from before the test, possibly null, so tearDown can restore
	 * exactly that reference.
	 */
	private HashMap itsProductInfo;

	@Before
	public void setUp() {
		// as the start does: the product information the request carries
		itsProductInfo = PApplication.PROD_INFO_HASHMAP;
		// A map already set by other code is kept as it is; only a missing one is replaced.
		if (itsProductInfo == null) {
			PApplication.PROD_INFO_HASHMAP = new HashMap();
			PApplication.PROD_INFO_HASHMAP.put("appVer", "5.1");
		}
	}

	@After
	public void tearDown() {
		// Restores the saved reference, including null, so the map made in setUp does not outlive
		// the test.
		PApplication.PROD_INFO_HASHMAP = itsProductInfo;
	}

	/**
	 * Returns the text of the first element with this tag anywhere in the document; if no such
	 * element exists, item(0) is null and the call throws NullPointerException.
	 */
	private static String text(Document theDocument, String theTag) {
		return theDocument.getElementsByTagName(theTag).item(0).getTextContent();
	}

	@Test
	public void buildsTheGlycopeptideSearchRequestWithItsModificationsAndFilters() throws Exception {
		// as the glycopeptide search dialog sets them
		GlycoPeptideSearchParameters aParameters = new GlycoPeptideSearchParameters();
		aParameters.setPrecursorIonMByZ(1257.42);
		aParameters.setPrecursorIonMByZErrTlrnce(0.5f);
		aParameters.setSelectedAdduct("H");
		// The index arguments passed with the names (1, 2, 3) are not checked below; only the
		// names, values and mass are.
		aParameters.setEnzymeUsed("Trypsin", 1);
		aParameters.setLysineModftnVal("Acetyl", 2, 42.01);
		aParameters.setOrganismSource("Human", 3);
		aParameters.setPeptideStartRange("4");
		aParameters.setPeptideEndRange("20");
		aParameters.setGalmetiaTypeValueAndIndex("N-Linked", 1);
		Document aRequest = new GlycoPeptideXMLBuilder().createGlycoPeptideRequestXml(aParameters);
		assertEquals("searchinformation", aRequest.getDocumentElement().getTagName());
		// Numbers come back as their Java string forms: the double 1257.42 as "1257.42" and the
		// float 0.5f as "0.5".
		assertEquals("1257.42", text(aRequest, "precursorionmyz"));
		assertEquals("0.5", text(aRequest, "precursorionmyzerrortolerance"));
		assertEquals("Trypsin", text(aRequest, "enzyme"));
		assertEquals("4", text(aRequest, "MinPepLength"));
		assertEquals("20", text(aRequest, "MaxPepLength"));
		assertEquals("N-Linked", text(aRequest, "GType"));
		// Exactly one modifications element is expected, because only the lysine modification was
		// set.
		assertEquals(1, aRequest.getElementsByTagName("modifications").getLength());
		Element aModification = (Element) aRequest.getElementsByTagName("modifications").item(0);
		assertEquals("Lysine", aModification.getElementsByTagName("name").item(0).getTextContent());
		assertEquals("Acetyl", aModification.getElementsByTagName("value").item(0).getTextContent());
		assertEquals("42.01", aModification.getElementsByTagName("mass").item(0).getTextContent());
		Element aFilter = (Element) aRequest.getElementsByTagName("filter").item(0);
		assertEquals("Source", aFilter.getElementsByTagName("name").item(0).getTextContent());
		assertEquals("Human", aFilter.getElementsByTagName("value").item(0).getTextContent());
		// Unlike the modification, the filter carries a name and a value but no mass child.
		assertEquals(0, aFilter.getElementsByTagName("mass").getLength());
	}
}
