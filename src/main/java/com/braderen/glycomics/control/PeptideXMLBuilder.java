/*
 * Builds a DOM document whose root "Peptide" element carries product information, search settings
 * and a "Mod" element with one "P" child per PeptideData value in the given map.
 * getPeptideDocumentObj creates an empty document and hands it to createPeptideElement. That
 * method builds every leaf through createElement and createTextNode, so a null value becomes empty
 * text.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.PeptideData;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.PApplication;
import com.braderen.toolkit300.activation.Application;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class PeptideXMLBuilder {

	/**
	 * Returns a document with no root when the map is null or empty, and null when the DOM builder
	 * cannot be created; other exceptions are printed and the document built so far is returned.
	 */
	public Document getPeptideDocumentObj(Map thePeptideMap,
			GlycoPeptideSearchParameters theGlycoPeptideSearchParameters,
			double thePIMass) {

		Document aDocument = null;
		try {
			DocumentBuilderFactory aFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder aBuilder = aFactory.newDocumentBuilder();
			aDocument = aBuilder.newDocument();

			Element aPeptideElement = createPeptideElement(aDocument,
					thePeptideMap, theGlycoPeptideSearchParameters, thePIMass);
			if (aPeptideElement != null) {
				aDocument.appendChild(aPeptideElement);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aDocument;
	}

	/**
	 * 
	 * This method creates the main Peptide element
	 * 
	 * @param theDocument
	 * @param thePeptideMap
	 * @param theGlycoPeptideSearchParameters
	 * @param thePIMass
	 * @return
	 */
	public Element createPeptideElement(Document theDocument,
			Map thePeptideMap,
			GlycoPeptideSearchParameters theGlycoPeptideSearchParameters,
			double thePIMass) {

		Element aPeptideElement = null;

		// With a null or empty map nothing is built and null is returned, which leaves the
		// caller's document without a root.
		if (thePeptideMap != null && !thePeptideMap.isEmpty()) {
			aPeptideElement = theDocument.createElement("Peptide");
			ProductInformation aProdInfo = ProductInformation
					.getInstance(Application.IS_RUNNING_IDE);
			// Joins the product version and build version with an underscore, for example "4.0"
			// and "17" give "4.0_17".
			aPeptideElement.appendChild(createElement("productversion",
					aProdInfo.getVersion() + "_" + PApplication.BUILD_VERSION, theDocument));

			aPeptideElement.appendChild(createElement("emailid",
					aProdInfo.getEmailId(), theDocument));
			aPeptideElement.appendChild(createElement("machineid",
					aProdInfo.getMachineId(), theDocument));
			aPeptideElement.appendChild(createElement("actmode",
					aProdInfo.getActMode(), theDocument));
			// The runide text is always TRUE or FALSE, following Application.IS_RUNNING_IDE.
			String aRunideVal = "";
			if (Application.IS_RUNNING_IDE) {
				aRunideVal = "TRUE";
			} else {
				aRunideVal = "FALSE";
			}
			aPeptideElement.appendChild(createElement("runide", aRunideVal,
					theDocument));

			// Concatenating with "" gives Java's Double.toString form, for example 1234.5 becomes
			// "1234.5" and 1.0E7 stays in exponent notation.
			aPeptideElement.appendChild(createElement("PI_Mass", "" + thePIMass,
					theDocument));
			aPeptideElement.appendChild(createElement(
					"precursorionmyzerrortolerance", ""
							+ theGlycoPeptideSearchParameters
									.getPrecursorIonMByZErrTlrnce(),
					theDocument));
			aPeptideElement.appendChild(createElement("enzyme",
					theGlycoPeptideSearchParameters.getEnzymeUsed(),
					theDocument));
			aPeptideElement.appendChild(createElement("missedcleavages", ""
					+ theGlycoPeptideSearchParameters.getNoOfMissClvge(),
					theDocument));

			aPeptideElement.appendChild(createElement("adduct",
					theGlycoPeptideSearchParameters.getSelectedAdduct(),
					theDocument));
			aPeptideElement.appendChild(createElement("adducttype", ""
					+ theGlycoPeptideSearchParameters.getAdductType(),
					theDocument));
			aPeptideElement.appendChild(createElement("adductmass", ""
					+ theGlycoPeptideSearchParameters.getAdductMass(),
					theDocument));

			// Source and Classification are left out entirely when null or empty, whereas the
			// fields above are always written, with empty text for null.
			if (theGlycoPeptideSearchParameters.getOrganismSource() != null
					&& !""
							.equals(theGlycoPeptideSearchParameters
									.getOrganismSource())) {
				aPeptideElement.appendChild(createElement("Source",
						theGlycoPeptideSearchParameters.getOrganismSource(),
						theDocument));
			}
			if (theGlycoPeptideSearchParameters.getOrganismClassification() != null
					&& !""
							.equals(theGlycoPeptideSearchParameters
									.getOrganismClassification())) {
				aPeptideElement
						.appendChild(createElement(
								"Classification",
								theGlycoPeptideSearchParameters
										.getOrganismClassification(),
								theDocument));
			}

			Element aModificationElement = theDocument.createElement("Mod");

			// P elements follow the map's iteration order, which for a TreeMap is key order; null
			// values are skipped.
			Set aSet = thePeptideMap.entrySet();
			Iterator aIterator = aSet.iterator();
			while (aIterator.hasNext()) {
				Map.Entry aEntry = (Map.Entry) aIterator.next();
				PeptideData aPeptideData = (PeptideData) aEntry.getValue();
				if (aPeptideData != null) {

					Element aData = theDocument.createElement("P");
					aData.setAttribute("ID", aPeptideData.getPeptideId() + "");
					aData.appendChild(createElement("Pep_Mass",
							aPeptideData.getPeptideMass(), theDocument));
					String aModifications = aPeptideData.getModifications();
					// M is written only for a non-empty modification string, while Pep_Mass is
					// always present.
					if (aModifications != null && !"".equals(aModifications)) {
						aData.appendChild(createElement("M",
								aPeptideData.getModifications(), theDocument));
					}
					aModificationElement.appendChild(aData);
				}
			}
			aPeptideElement.appendChild(aModificationElement);
			Element aSubstituentElement = theDocument.createElement("substituentstatus");
			// The three flag elements hold the text form of each value; because "" + value is
			// never null, calling theDocument.createTextNode directly below behaves the same as
			// createTextNode here.
			aSubstituentElement.appendChild(createTextNode(theDocument,""+theGlycoPeptideSearchParameters.getIsSubstituentToBeIncluded()));
			aPeptideElement.appendChild(aSubstituentElement);
			
			Element aAGlycaElement = theDocument.createElement("aglyca");
			aAGlycaElement.appendChild(theDocument.createTextNode(""+theGlycoPeptideSearchParameters.getisAGlycaIncluded()));
			aPeptideElement.appendChild(aAGlycaElement);
			
			Element aBioSourceElement = theDocument.createElement("bio_src");
			aBioSourceElement.appendChild(theDocument.createTextNode(""+theGlycoPeptideSearchParameters.getisBioSourceincluded()));
			aPeptideElement.appendChild(aBioSourceElement);
			return aPeptideElement;
		}
		return aPeptideElement;
	}

	/**
	 * Produces an element with a single text child holding theValue.
	 */
	public Element createElement(String theElementName, String theValue,
			Document theDocument) {
		Element aElement = theDocument.createElement(theElementName);
		aElement.appendChild(createTextNode(theDocument, theValue));

		return aElement;
	}

	public Text createTextNode(Document theDocument, String theValue) {
		// A null value becomes empty text, so the element is still written, empty.
		if (theValue == null) {
			theValue = "";
		}
		return theDocument.createTextNode(theValue);
	}
}
