/*
 * Builds the DOM request document for a glycopeptide search from one GlycoPeptideSearchParameters
 * object. It first gathers each residue or terminal modification, and each organism filter, whose
 * selected index is above zero into lists of ModificationFilterInfo. It then creates a
 * searchinformation root holding product and activation details, and a searchparameter child
 * holding the search values followed by one element per gathered modification and filter. The
 * helper methods write the name, value, type and (for modifications) mass children, and
 * createTextNode turns null values into empty text. Exceptions are only printed, and whatever
 * document exists at that point is returned.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.ModificationFilterInfo;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.PApplication;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds the XML request document for a glycopeptide search.
 */
public class GlycoPeptideXMLBuilder
{
	/**
	 * Holds no fields, so one builder can serve any number of requests and calls need no set
	 * order.
	 */
	public GlycoPeptideXMLBuilder()
	{

	}

	/**
	 * <usage note>
	 *  This method forms the XML document for a search request
	 * </usage note>
	 * 
	 *
	 *@param iParams object of {@link GlycoPeptideSearchParameters}
	 *@return the built Document, or null if building failed
	 */
	public Document createGlycoPeptideRequestXml(GlycoPeptideSearchParameters iParams)
	{
		// Declared outside the try so the catch path can still return it: null if the failure
		// happens before newDocument, otherwise a document that may not yet have its root
		// attached.
		Document aDocument = null;
		try
		{
			// Both lists stay null when nothing is selected, and that null is what later skips the
			// modifications and filter loops entirely.
			List aModificationList = null;
			List aFilterList = null;

			// a modification is included when its selected index is greater than 0
			int indexCTerminal = iParams.getCTrmlModftnValIndex();
			int indexNTerminal = iParams.getNTrmlModftnValIndex();
			int indexLysineTerminal = iParams.getLysineModftnValIndex();
			int indexMethionineTerminal = iParams.getMethionineModftnValIndex();
			int indexCysteineTerminal = iParams.getCysteineModftnValIndex();

			// The list is created only when at least one index is positive; for example, indices
			// 0, 2, 0, 0, 0 give a list holding only the N Terminal entry.
			if (indexCTerminal > 0 || indexNTerminal > 0 || indexLysineTerminal > 0 || indexMethionineTerminal > 0 || indexCysteineTerminal > 0)
			{
				aModificationList = new ArrayList();

				if (indexCTerminal > 0) // C terminal
				{
					ModificationFilterInfo aInfo = new ModificationFilterInfo();
					aInfo.setName("C Terminal");
					aInfo.setValue(iParams.getCTrmlModftnVal());
					aInfo.setMass(iParams.getCTrmlModificationDeltaMass());
					// The selected modification is turned into text by concatenation, so any type
					// works and a null object becomes the text "null".
					aInfo.setType("" + iParams.getCTrmlSelectedModification());
					aModificationList.add(aInfo);
				}

				if (indexNTerminal > 0) // N Terminal
				{
				
					ModificationFilterInfo aInfo = new ModificationFilterInfo();
					aInfo.setName("N Terminal");
					aInfo.setValue(iParams.getNTrmlModftnVal());
					aInfo.setMass(iParams.getNTrmlModificationDeltaMass());
					aInfo.setType("" + iParams.getNTrmlSelectedModification());
					aModificationList.add(aInfo);
				}

				if (indexLysineTerminal > 0) // Lysine
				{
				
					ModificationFilterInfo aInfo = new ModificationFilterInfo();
					aInfo.setName("Lysine");
					aInfo.setValue(iParams.getLysineModftnVal());
					aInfo.setMass(iParams.getLysineModificationDeltaMass());
					aInfo.setType("" + iParams.getLysineSelectedModification());
					aModificationList.add(aInfo);
				}

				if (indexMethionineTerminal > 0) // Methionine
				{
					ModificationFilterInfo aInfo = new ModificationFilterInfo();
					aInfo.setName("Methionine");
					aInfo.setValue(iParams.getMethionineModftnVal());
					aInfo.setMass(iParams.getMethionineModificationDeltaMass());
					aInfo.setType("" + iParams.getMethionineSelectedModification());
					aModificationList.add(aInfo);
				}

				if (indexCysteineTerminal > 0) // Cysteine
				{
					ModificationFilterInfo aInfo = new ModificationFilterInfo();
					aInfo.setName("Cysteine");
					aInfo.setValue(iParams.getCysteineModftnVal());
					aInfo.setMass(iParams.getCysteineModificationDeltaMass());
					aInfo.setType("" + iParams.getCysteineSelectedModification());
					aModificationList.add(aInfo);
				}
			}

			// Organism filters follow the same above-zero rule as modifications but carry no mass,
			// and their type holds the exact-match choice as text.
			int aOrganismSourceIndex = iParams.getOrganismSourceIndex();
			int aOrganismClassificationIndex = iParams.getOrganismClassificationIndex();

			if (aOrganismSourceIndex > 0 || aOrganismClassificationIndex > 0)
			{
				aFilterList = new ArrayList();

				if (aOrganismSourceIndex > 0)
				{
					ModificationFilterInfo aInfo = new ModificationFilterInfo();
					aInfo.setName("Source");
					aInfo.setValue(iParams.getOrganismSource());
					aInfo.setType("" + iParams.getIsOrgSrcExactlySelected());
					aFilterList.add(aInfo);
				}

				if (aOrganismClassificationIndex > 0)
				{
					ModificationFilterInfo aInfo = new ModificationFilterInfo();
					aInfo.setName("Classification");
					aInfo.setValue(iParams.getOrganismClassification());
					aInfo.setType("" + iParams.getIsOrgClaExactlySelected());
					aFilterList.add(aInfo);
				}
			}

			// The same IDE flag that picks this ProductInformation instance is written out later
			// as the runide element.
			ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);

			// Building the DOM builder can throw a configuration exception; it is caught below and
			// leaves aDocument null.
			DocumentBuilderFactory aBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder aDocumentBuilder = aBuilderFactory.newDocumentBuilder();
			aDocument = aDocumentBuilder.newDocument();

			// The root is built in memory and attached to the document only at the very end, after
			// all its children are in place.
			Element asearchinformationElement = aDocument.createElement("searchinformation");
			Element aProductRegkeyElement = aDocument.createElement("productregkey");
			aProductRegkeyElement.appendChild(createTextNode(aDocument, aProdInfo.getProdRegKey()));
			asearchinformationElement.appendChild(aProductRegkeyElement);
			
			Element aProductversionElement = aDocument.createElement("productversion");
			// Version and build version are joined by an underscore, so version 3.0 with build 12
			// gives "3.0_12".
			aProductversionElement.appendChild(createTextNode(aDocument, (aProdInfo.getVersion() + "_" + PApplication.BUILD_VERSION)));
			asearchinformationElement.appendChild(aProductversionElement);
			
			// Flag to identify whether the search comes from an SGEE client
			Element aIsSGEE_Element = aDocument.createElement("isSGEE_Client");
			// The EE flag is written through concatenation, so a boolean becomes "true" or
			// "false".
			aIsSGEE_Element.appendChild(createTextNode(aDocument, ""+ ServerInfo.isEE));
			asearchinformationElement.appendChild(aIsSGEE_Element);
			
			Element aEmailidElement = aDocument.createElement("emailid");
			aEmailidElement.appendChild(createTextNode(aDocument, aProdInfo.getEmailId()));
			asearchinformationElement.appendChild(aEmailidElement);

			Element aMachineIdElement = aDocument.createElement("machineid");
			aMachineIdElement.appendChild(createTextNode(aDocument, aProdInfo.getMachineId()));
			asearchinformationElement.appendChild(aMachineIdElement);
			
			Element aActmodeElement = aDocument.createElement("actmode");
			aActmodeElement.appendChild(createTextNode(aDocument, aProdInfo.getActMode()));
			asearchinformationElement.appendChild(aActmodeElement);

			Element aComputerName = aDocument.createElement("computername");
			aComputerName.appendChild(aDocument.createTextNode(aProdInfo.getComputerName()));
			asearchinformationElement.appendChild(aComputerName);

			Element aRunideElement = aDocument.createElement("runide");
			// The flag is written in upper case, TRUE or FALSE, unlike the lower-case boolean text
			// used elsewhere in this document.
			if (Application.IS_RUNNING_IDE)
			{
				aRunideElement.appendChild(createTextNode(aDocument, "TRUE"));
			}
			else if (!Application.IS_RUNNING_IDE)
			{
				aRunideElement.appendChild(createTextNode(aDocument, "FALSE"));
			}
			asearchinformationElement.appendChild(aRunideElement);
			// Children of searchparameter are appended in exactly the order of the steps below, so
			// the output order follows this code.
			Element aSearchParameterElement = aDocument.createElement("searchparameter");
			Element aPrecursorionMyzElement = aDocument.createElement("precursorionmyz");
			aPrecursorionMyzElement.appendChild(createTextNode(aDocument,"" + iParams.getPrecursorIonMByZ()));
			aSearchParameterElement.appendChild(aPrecursorionMyzElement);

			Element aPrecursorionMyzErrorToleranceElement = aDocument.createElement("precursorionmyzerrortolerance");
			aPrecursorionMyzErrorToleranceElement.appendChild(createTextNode(aDocument,"" + iParams.getPrecursorIonMByZErrTlrnce()));
			aSearchParameterElement.appendChild(aPrecursorionMyzErrorToleranceElement);

			// Charged State
			Element aChargedStateElement = aDocument.createElement("chargedstate");
			aChargedStateElement.appendChild(createTextNode(aDocument, "" + iParams.getChargeState()));
			aSearchParameterElement.appendChild(aChargedStateElement);
			
			// enzyme
			Element aEnzymeElement = aDocument.createElement("enzyme");
			aEnzymeElement.appendChild(createTextNode(aDocument, iParams.getEnzymeUsed()));
			aSearchParameterElement.appendChild(aEnzymeElement);
			
			// Missed Cleavages
			Element aMissedCleavagesElement = aDocument.createElement("missedcleavages");
			aMissedCleavagesElement.appendChild(createTextNode(aDocument, "" + iParams.getNoOfMissClvge()));
			aSearchParameterElement.appendChild(aMissedCleavagesElement);

			// Adducts
			Element aAdductElement = aDocument.createElement("adduct");
			aAdductElement.appendChild(createTextNode(aDocument, iParams.getSelectedAdduct()));
			aSearchParameterElement.appendChild(aAdductElement);
			
			// AdductType
			Element aAdductTypeElement = aDocument.createElement("adducttype");
			aAdductTypeElement.appendChild(createTextNode(aDocument, "" + iParams.getAdductType()));
			aSearchParameterElement.appendChild(aAdductTypeElement);
			
			// AdductMass
			Element aAdductMassElement = aDocument.createElement("adductmass");
			aAdductMassElement.appendChild(createTextNode(aDocument, "" + iParams.getAdductMass()));
			aSearchParameterElement.appendChild(aAdductMassElement);
			
			// IonMode
			Element aIonModeElement = aDocument.createElement("ionmode");
			aIonModeElement.appendChild(createTextNode(aDocument, iParams.getSelectedIonMode()));
			aSearchParameterElement.appendChild(aIonModeElement);

			Element aSubstituentElement = aDocument.createElement("substituentstatus");
			aSubstituentElement.appendChild(createTextNode(aDocument, "" + iParams.getIsSubstituentToBeIncluded()));
			aSearchParameterElement.appendChild(aSubstituentElement);

			Element aAGlycaElement = aDocument.createElement("aglyca");
			// Concatenating with an empty string makes the text non-null, so these two values do
			// not need the null-to-empty helper.
			aAGlycaElement.appendChild(aDocument.createTextNode(iParams.getisAGlycaIncluded()+""));
			aSearchParameterElement.appendChild(aAGlycaElement);

			Element aBioSourceElement = aDocument.createElement("bio_src");
			aBioSourceElement.appendChild(aDocument.createTextNode(iParams.getisBioSourceincluded()+""));
			aSearchParameterElement.appendChild(aBioSourceElement);

			Element aNumberOfGSiteElement = aDocument.createElement("NGSite");
			// Null combo values become an empty NGSite element through the helper.
			aNumberOfGSiteElement.appendChild(createTextNode(aDocument, iParams.getGlycosylationSiteComboValue()));
			aSearchParameterElement.appendChild(aNumberOfGSiteElement);
			
			// DBName(glyco)
			Element aDBNameElement = aDocument.createElement("DBName");
			aDBNameElement.appendChild(createTextNode(aDocument, iParams.getDatabase()));
			aSearchParameterElement.appendChild(aDBNameElement);
			
			// Both length elements are written only when both parsed values are above zero; start
			// 5 with end 0 writes neither, and no check is made that the minimum is below the
			// maximum.
			int aMinPepLength = Utility.getIntFromString(iParams.getPeptideStartRange());
			int aMaxPepLength = Utility.getIntFromString(iParams.getPeptideEndRange());
			if (aMinPepLength > 0 && aMaxPepLength > 0)
			{
				// MinPepLength(glyco)
				Element aMinimumPepLengthElement = aDocument.createElement("MinPepLength");
				aMinimumPepLengthElement.appendChild(createTextNode(aDocument, "" + aMinPepLength));
				aSearchParameterElement.appendChild(aMinimumPepLengthElement);
	
				// MaxPepLength(glyco)
				Element aMaximumPepLengthElement = aDocument.createElement("MaxPepLength");
				aMaximumPepLengthElement.appendChild(createTextNode(aDocument, "" + aMaxPepLength));
				aSearchParameterElement.appendChild(aMaximumPepLengthElement);
			}

			// GType
			String aGalmetiaType = iParams.getGalmetiaTypeValue();
			// "All" in any letter case means no galmetia type restriction, so GType is omitted; a
			// null type is not "All" and yields an empty GType element.
			if (!"All".equalsIgnoreCase(aGalmetiaType))
			{
				Element aGType = aDocument.createElement("GType");
				aGType.appendChild(createTextNode(aDocument,aGalmetiaType));
				aSearchParameterElement.appendChild(aGType);
			}

			// Entries come out in the order they were added: C Terminal, N Terminal, Lysine,
			// Methionine, then Cysteine.
			if (aModificationList != null)
			{
				Iterator aItearator = aModificationList.iterator();
				while (aItearator.hasNext())
				{
					ModificationFilterInfo aModificationObject = (ModificationFilterInfo) aItearator.next();
					if (aModificationObject != null)
					{
						// Each modification gets its own modifications element, so two selected
						// modifications give two sibling elements.
						Element aModificationsElement = aDocument.createElement("modifications");
						createModificationElement(aModificationsElement, aModificationObject,aDocument);
						aSearchParameterElement.appendChild(aModificationsElement);
					}
				}
			}

			// Source is written before Classification when both are selected.
			if (aFilterList != null)
			{
				Iterator aItearator = aFilterList.iterator();
				while (aItearator.hasNext())
				{
					ModificationFilterInfo aFilterObject = (ModificationFilterInfo) aItearator.next();
					if (aFilterObject != null)
					{
						Element aFilterElement = aDocument.createElement("filter");
						createFilterElement(aFilterElement, aFilterObject, aDocument);
						aSearchParameterElement.appendChild(aFilterElement);
					}
				}
			}

			// searchparameter goes in after all header children, and the root is attached last, so
			// a failure before this line leaves the document without a root.
			asearchinformationElement.appendChild(aSearchParameterElement);
			aDocument.appendChild(asearchinformationElement);
		}
		catch (Exception e)
		{
			// The error is only printed; callers have to check the returned document for null or a
			// missing root.
			e.printStackTrace();
		}
		return aDocument;
	}

	/**
	 * Writes name, value and type children into the given element; the element must have been
	 * created by theDocument, since the DOM rejects appending nodes from another document.
	 */
	public void createFilterElement(Element theElement, ModificationFilterInfo theModificationFilterInfo, Document theDocument)
	{
		Element aNameElement = theDocument.createElement("name");
		aNameElement.appendChild(createTextNode(theDocument,theModificationFilterInfo.getName()));
		theElement.appendChild(aNameElement);
		
		Element aValueElement = theDocument.createElement("value");
		aValueElement.appendChild(createTextNode(theDocument,theModificationFilterInfo.getValue()));
		theElement.appendChild(aValueElement);
		
		Element aExactlyElement = theDocument.createElement("type");
		aExactlyElement.appendChild(createTextNode(theDocument,theModificationFilterInfo.getType()));
		theElement.appendChild(aExactlyElement);
	}

	/**
	 * Writes the same three children as a filter plus a mass child, whose number is turned into
	 * its decimal text by concatenation.
	 */
	public void createModificationElement(Element theElement, ModificationFilterInfo theModificationFilterInfo, Document theDocument)
	{
		Element aNameElement = theDocument.createElement("name");
		aNameElement.appendChild(createTextNode(theDocument,theModificationFilterInfo.getName()));
		theElement.appendChild(aNameElement);
		
		Element aValueElement = theDocument.createElement("value");
		aValueElement.appendChild(createTextNode(theDocument,theModificationFilterInfo.getValue()));
		theElement.appendChild(aValueElement);
		
		Element aExactlyElement = theDocument.createElement("type");
		aExactlyElement.appendChild(createTextNode(theDocument,theModificationFilterInfo.getType()));
		theElement.appendChild(aExactlyElement);
		
		Element aMassElement = theDocument.createElement("mass");
		aMassElement.appendChild(createTextNode(theDocument,theModificationFilterInfo.getMass() + ""));
		theElement.appendChild(aMassElement);
	}

	/**
	 * Turns null into an empty string so every element still gets a text child; a null email id,
	 * for example, yields an empty emailid element.
	 */
	public Text createTextNode(Document theDocument, String theValue)
	{
		if(theValue == null)
			theValue = "";
		
		return theDocument.createTextNode(theValue);
	}

}
