/*
 * Checks XMLBuilder.createRequestXMLfile. It builds a DOM request with the root searchinformation
 * from a peak list, the standard search parameters, a project type, a sample name and a project
 * name. The peak list is two lists, m/z values first and intensities second, matched by index.
 * setUp puts product information into the static PApplication.PROD_INFO_HASHMAP only when none is
 * set, and tearDown puts back whatever was there before. A project type of -10 gives a reduced
 * request.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.app.PApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

public class XMLBuilderTest {

	/**
	 * The map that was present before the test, which may be null, kept so tearDown can restore
	 * it.
	 */
	private HashMap itsProductInfo;

	@Before
	public void setUp() {
		// as the start does: the product information the request carries
		itsProductInfo = PApplication.PROD_INFO_HASHMAP;
		if (itsProductInfo == null) {
			PApplication.PROD_INFO_HASHMAP = new HashMap();
			// A map with only appVer is enough for both requests built here.
			PApplication.PROD_INFO_HASHMAP.put("appVer", "5.1");
		}
	}

	@After
	public void tearDown() {
		PApplication.PROD_INFO_HASHMAP = itsProductInfo;
	}

	/** The parameters as the standard search dialog sets them. */
	private static StandardSearchParameters parameters() {
		StandardSearchParameters aParameters = new StandardSearchParameters();
		aParameters.setParentIon(1257.42);
		aParameters.setParentIonError(0.5f);
		aParameters.setPeakTolerance(0.2f);
		aParameters.setSelectedAdduct("H");
		aParameters.setSelectedReducingTerString("Free");
		// Gal becomes the one non-reducing sugar, which the request shows in its nonreducing
		// element.
		aParameters.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(), new String[] {"Gal"});
		return aParameters;
	}

	private static List peaks() {
		// Index 1 pairs m/z 1257.4 with intensity 900.5, which the first test reads back as the
		// second mbyz and intensity elements.
		return Arrays.asList(new ArrayList(Arrays.asList(1011.5, 1257.4)), new ArrayList(Arrays.asList(120.0, 900.5)));
	}

	/**
	 * Returns the text of the theIndex-th element named theTag anywhere in the document. item
	 * returns null past the end, so an absent element ends in a NullPointerException.
	 */
	private static String text(Document theDocument, String theTag, int theIndex) {
		return theDocument.getElementsByTagName(theTag).item(theIndex).getTextContent();
	}

	@Test
	public void buildsTheSpectrumSearchRequestWithThePeaksAndParameters() throws Exception {
		Document aRequest = new XMLBuilder().createRequestXMLfile(peaks(), parameters(), 1, "Liver A", "Project1");
		assertEquals("searchinformation", aRequest.getDocumentElement().getTagName());
		assertEquals("1257.4", text(aRequest, "mbyz", 1));
		assertEquals("900.5", text(aRequest, "intensity", 1));
		assertEquals("1257.42", text(aRequest, "parentionmyz", 0));
		assertEquals("0.5", text(aRequest, "parentionerror", 0));
		assertEquals("0.2", text(aRequest, "peakstolerance", 0));
		// The adduct H is written as its mass, 1.007276, not as its name.
		assertEquals("1.007276", text(aRequest, "adductmass", 0));
		assertEquals("Free", text(aRequest, "reducingterminalstring", 0));
		assertEquals("Gal", text(aRequest, "nonreducing", 0));
		assertEquals("Project1", text(aRequest, "project_name", 0));
		assertEquals("1", text(aRequest, "projecttype", 0));
	}

	@Test
	public void leavesTheProductAndAdvancedPartsOutOfTheReducedRequest() throws Exception {
		// With -10 the search parameters are still written, but there is no productregkey,
		// advancesearchparameter or project_name element.
		Document aRequest = new XMLBuilder().createRequestXMLfile(peaks(), parameters(), -10, "Liver A", "Project1");
		assertEquals("1257.42", text(aRequest, "parentionmyz", 0));
		assertEquals(0, aRequest.getElementsByTagName("productregkey").getLength());
		assertEquals(0, aRequest.getElementsByTagName("advancesearchparameter").getLength());
		assertEquals(0, aRequest.getElementsByTagName("project_name").getLength());
	}
}
