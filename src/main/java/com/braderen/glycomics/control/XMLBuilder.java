/*
 * Builds the XML request documents the client sends for searches, using the standard DOM API from
 * javax.xml.parsers. Each create method makes a fresh document through DocumentBuilderFactory and
 * fills one root element with child elements. Their text comes from a parameter object, from the
 * ProductInformation instance chosen by Application.IS_RUNNING_IDE, and from the static values
 * PApplication.BUILD_VERSION and ServerInfo.isEE; the root is attached last and the document
 * returned. Three overloads of createRequestXMLfile cover a search over m/z and intensity lists, a
 * sequence search and a parameter-only search, and createFragRequestXMLfile builds a small request
 * from two ids. Every method catches any exception, prints its stack trace and returns what exists
 * at that point: null if the failure came before newDocument, otherwise a document with no root
 * element.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.PApplication;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLBuilder {



	private Element							itsSearchInfoElement;

	private Document						itsDoc;
	private String							itsDestPath;
	
	
	public Document getDocumentObject()
	{
		return itsDoc;
	}

	
	/**
	 * Builds a searchinformation request from m/z and intensity lists plus search parameters.
	 * theProfileType selects between a full request and the reduced one used when it equals -10.
	 * The check is repeated at four places: identity fields, the extra search fields, the
	 * ionmode/adduct/advanced block, and project_name with isSGEE_Client. Fields outside those
	 * checks, such as filename, the value lists, parentionmyz, the reducing-terminal elements and
	 * the peptide section, are sent in both modes. Callers get the document back directly and must
	 * serialize or send it themselves.
	 */
	public Document createRequestXMLfile(List theMByZIntstList, StandardSearchParameters theParm, int theProfileType, String theProfileName, String theProjectName) {

		 Document aDocument = null;
		
		try {

			// The first argument must hold two ArrayLists, m/z values at index 0 and intensities
			// at index 1. A list with fewer than two entries, or entries of another List type,
			// throws here before any document exists. The catch then leaves aDocument null, so
			// callers must check for null.
			ArrayList aMByZList = (ArrayList)theMByZIntstList.get(0);
			ArrayList aIntnList = (ArrayList)theMByZIntstList.get(1);
			
			// A new factory and builder are made on every call, so each request is a separate
			// document and nothing carries over between calls.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			aDocument = builder.newDocument();

			// The root is built detached and only added to the document after every child is in
			// place, so an exception part-way leaves the returned document without a root.
			Element aSearchInfoElement = aDocument.createElement("searchinformation");

			// profile type -10 sends a reduced request without product and advanced search data
			if(theProfileType != -10)
			{
			// The product identity values are read from the instance for the current
			// IS_RUNNING_IDE flag and copied into text nodes as they are at call time; later
			// changes to the instance do not reach this document.
			ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);

			Element aProductkeyElement = aDocument.createElement("productregkey");
			aProductkeyElement.appendChild(aDocument.createTextNode(aProdInfo.getProdRegKey()));
			aSearchInfoElement.appendChild(aProductkeyElement);
			// product version
			Element aProductVersionElement = aDocument.createElement("productversion");
			// The version text joins getVersion() and the build constant with an underscore, so
			// the receiver gets both in one element.
			aProductVersionElement.appendChild(aDocument.createTextNode(String.valueOf(aProdInfo.getVersion())+"_"+PApplication.BUILD_VERSION));
			aSearchInfoElement.appendChild(aProductVersionElement);
			// product EmaildId info
			Element aEmailIDElement = aDocument.createElement("emailid");
			aEmailIDElement.appendChild(aDocument.createTextNode(aProdInfo.getEmailId()));
			aSearchInfoElement.appendChild(aEmailIDElement);
			// MachineID info
			Element aMachineIDElement = aDocument.createElement("machineid");
			aMachineIDElement.appendChild(aDocument.createTextNode(aProdInfo.getMachineId()));
			aSearchInfoElement.appendChild(aMachineIDElement);
			// activation mode
			Element aActivationMode = aDocument.createElement("actmode");
			aActivationMode.appendChild(aDocument.createTextNode(aProdInfo.getActMode()));
			aSearchInfoElement.appendChild(aActivationMode);
			// client machine/computer name
			Element aComputerName = aDocument.createElement("computername");
			aComputerName.appendChild(aDocument.createTextNode(aProdInfo.getComputerName()));
			aSearchInfoElement.appendChild(aComputerName);

			Element aProjectTypeElement = aDocument.createElement("projecttype");
			// Because this sits inside the full-mode block, projecttype never carries -10; a
			// reduced request has no projecttype element at all.
			aProjectTypeElement.appendChild(aDocument.createTextNode(String.valueOf(theProfileType)));
			aSearchInfoElement.appendChild(aProjectTypeElement);

			//code to check if client is running from eclipse or jar file
			Element aRunningIDE = aDocument.createElement("runide");
			// The two tests are complements, so exactly one text node is added. Note the
			// upper-case TRUE/FALSE here, while other flags in this request are written by
			// String.valueOf in lower case.
			if(Application.IS_RUNNING_IDE)
				aRunningIDE.appendChild(aDocument.createTextNode("TRUE"));
			else if(!Application.IS_RUNNING_IDE)
				aRunningIDE.appendChild(aDocument.createTextNode("FALSE"));
			aSearchInfoElement.appendChild(aRunningIDE);
			
			}
			Element aFileNameElement = aDocument.createElement("filename");
			// String.valueOf turns a null profile name into the text null rather than failing;
			// filename is sent in both full and reduced mode.
			aFileNameElement.appendChild(aDocument.createTextNode(String.valueOf(theProfileName)));
			aSearchInfoElement.appendChild(aFileNameElement);

			Element aMByZElement = aDocument.createElement("mbyzvalues");
			// Each m/z value becomes one mbyz child in list order, converted by concatenation with
			// an empty string; a null entry becomes the text null. An empty list still produces an
			// empty mbyzvalues element.
			for(int i = 0; i < aMByZList.size(); i++)
			{
				Element aMByZChildElement = aDocument.createElement("mbyz");
				aMByZChildElement.appendChild(aDocument.createTextNode(aMByZList.get(i) + ""));
				aMByZElement.appendChild(aMByZChildElement);
			}
			aSearchInfoElement.appendChild(aMByZElement);

			Element aIntenElement = aDocument.createElement("intensityvalues");
			// Intensities are written the same way, and the n-th intensity lines up with the n-th
			// m/z only by position. The two list sizes are not compared, so unequal lists give
			// unequal child counts.
			for(int i = 0; i < aIntnList.size(); i++)
			{
				Element aIntenChildElement = aDocument.createElement("intensity");
				aIntenChildElement.appendChild(aDocument.createTextNode(aIntnList.get(i) + ""));
				aIntenElement.appendChild(aIntenChildElement);
			}
			aSearchInfoElement.appendChild(aIntenElement);
			
			// searchparameter is filled in stages and appended to the root exactly once, inside
			// the full-mode block or in the reduced-mode else branch further down.
			Element aSearchElement = aDocument.createElement("searchparameter");

			Element aParentIonMYzElement = aDocument.createElement("parentionmyz");
			// parentionmyz is the only parent-ion field a reduced request carries; the error,
			// charge state, tolerance and derivatisation below are full-mode only.
			aParentIonMYzElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getParentIon())));
			aSearchElement.appendChild(aParentIonMYzElement);
			if(theProfileType != -10)
			{
			Element aParentIonErrorElement = aDocument.createElement("parentionerror");
			aParentIonErrorElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getParentIonError())));
			aSearchElement.appendChild(aParentIonErrorElement);

			Element aProductChargeState = aDocument.createElement("productchargestate");
			aProductChargeState.appendChild(aDocument.createTextNode(String.valueOf(theParm.getProductChargeState())));
			aSearchElement.appendChild(aProductChargeState);

			Element aPeakTolElement = aDocument.createElement("peakstolerance");
			aPeakTolElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getPeakTolerance())));
			aSearchElement.appendChild(aPeakTolElement);

			Element aDervtsnElement = aDocument.createElement("derivatisation");
			// The selected derivatisation is sent shifted down by one, e.g. a selection of 2 is
			// written as 1. The same shifted value is passed to the reducing-end mass lookup
			// below, so both stay consistent.
			aDervtsnElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getSelectedDerivitisation() - 1)));
			aSearchElement.appendChild(aDervtsnElement);
			}

			// chargestate is left out when no charge item is selected, in both modes, rather than
			// being sent as the text null.
			if(theParm.getSelectedChargedItem() != null)
			{
				Element aChargeStateElement = aDocument.createElement("chargestate");
				aChargeStateElement.appendChild(aDocument.createTextNode(theParm.getSelectedChargedItem()));
				aSearchElement.appendChild(aChargeStateElement);
			}

			Element aUsrRedTerminalStatusElement = aDocument.createElement("userreducingterstatus");
			// The type number returned for the reducing-terminal string drives three elements:
			// below 3 gives status false, the user terminal value and the type itself, while 3 or
			// more gives status true, a looked-up mass and the fixed code 19. Example: type 1
			// gives false, getUseTerminal() and 1.
			if(Utility.getTypeForRedEndChmclDeriv(theParm.getSelectedReducingTerString()) < 3)
				aUsrRedTerminalStatusElement.appendChild(aDocument.createTextNode("false"));
			else
				aUsrRedTerminalStatusElement.appendChild(aDocument.createTextNode("true"));
			aSearchElement.appendChild(aUsrRedTerminalStatusElement);

			Element aUsrRedTerminalElement = aDocument.createElement("userreducingtervalue");
			// Same threshold as the status element, so the status and the value always agree on
			// which branch was taken.
			if(Utility.getTypeForRedEndChmclDeriv(theParm.getSelectedReducingTerString()) < 3)
				aUsrRedTerminalElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getUseTerminal())));
			else
			{
				double aReducingValue  = 0.0;
				// The lookup is called with the string and the shifted derivatisation. A result of
				// -1.0 makes the code fall back to getUseTerminal(); any other result is written
				// as the mass, e.g. a lookup of 15.5 is sent as 15.5. The lookup runs twice with
				// the same arguments, once to test and once to use.
				if(Utility.getMassForRedEndChmclDeriv(theParm.getSelectedReducingTerString(), theParm.getSelectedDerivitisation() - 1 ) != -1.0)
				{
					aReducingValue = Utility.getMassForRedEndChmclDeriv(theParm.getSelectedReducingTerString(), theParm.getSelectedDerivitisation()-1);
					aUsrRedTerminalElement.appendChild(aDocument.createTextNode(String.valueOf(aReducingValue)));
				}
				else
					aUsrRedTerminalElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getUseTerminal())));
			}
			aSearchElement.appendChild(aUsrRedTerminalElement);

			Element aReducingTermStringElement = aDocument.createElement("reducingterminalstring");
			// The raw reducing-terminal string is sent as well, so the receiver has both the text
			// and the numeric code derived from it.
			String aReducningTermString = theParm.getSelectedReducingTerString();
			aReducingTermStringElement.appendChild(aDocument.createTextNode(aReducningTermString));
			aSearchElement.appendChild(aReducingTermStringElement);

			Element aRedTerminalElement = aDocument.createElement("reducingterminal");
			// Example: a type of 2 is written as 2, while a type of 4 or 7 is written as 19. The
			// type lookup is repeated here with the same string as above.
			if(Utility.getTypeForRedEndChmclDeriv(theParm.getSelectedReducingTerString()) < 3)
				aRedTerminalElement.appendChild(aDocument.createTextNode(String.valueOf(Utility.getTypeForRedEndChmclDeriv(theParm.getSelectedReducingTerString()))));
			else
				aRedTerminalElement.appendChild(aDocument.createTextNode("19"));
			aSearchElement.appendChild(aRedTerminalElement);

			Element aSubstituentElement = aDocument.createElement("substituentstatus");
			aSubstituentElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getIsSubstituentToBeIncluded())));
			aSearchElement.appendChild(aSubstituentElement);

			Element aAGlycaElement = aDocument.createElement("aglyca");
			// getAdvSrchParam() is used here outside any mode check, so it must return an object
			// even for a reduced request, or the call throws and a rootless document comes back.
			aAGlycaElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdvSrchParam().getisAGlycaIncluded())));
			aSearchElement.appendChild(aAGlycaElement);

			Element aBioSourceElement= aDocument.createElement("bio_src");
			aBioSourceElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdvSrchParam().getisBioSourceincluded())));
			aSearchElement.appendChild(aBioSourceElement);
			// Everything from here to the matching else is full-mode only. It adds ion mode and
			// adduct data, attaches searchparameter, and builds advancesearchparameter; a reduced
			// request gets neither these fields nor the advanced section.
			if(theProfileType != -10)
			{
			Element aIonModeElement = aDocument.createElement("ionmode");
			aIonModeElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getSelectedIonMode())));
			aSearchElement.appendChild(aIonModeElement);

			Element aAdductElement = aDocument.createElement("adduct");
			aAdductElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdductType())));
			aSearchElement.appendChild(aAdductElement);

			Element aAdductMassElement = aDocument.createElement("adductmass");
			aAdductMassElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdductMass())));
			aSearchElement.appendChild(aAdductMassElement);

			Element aIsUserDefAdductCombiElement = aDocument.createElement("UserDef_Adduct_For_Search_Name");
			// The name element is always present; it carries an empty string when no user-defined
			// adduct combination is chosen, so the receiver can rely on the element existing.
			if (!theParm.isUserDefAdductCombinationForSearch())
			{
				aIsUserDefAdductCombiElement.appendChild(aDocument.createTextNode(""));
			}
			else
			{
				aIsUserDefAdductCombiElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getUserDefAdductCombinationData().getParseableAdductString())));
			}
			aSearchElement.appendChild(aIsUserDefAdductCombiElement);
			
			Element aIsUserDefPrimaryAdductElement = aDocument.createElement("UserDef_Adduct_For_Search_Primary_Adduct");
			if(theParm.isUserDefAdductCombinationForSearch())
			{
				// Each formatted string is appended as its own text node inside one element, so
				// the serialized text is their concatenation with no separator, e.g. the list a, b
				// gives ab. An empty list leaves the element empty.
				Map aPrimaryAdduct_ChargeStates_Map = theParm.getUserDefAdductCombinationData().getIndividualAdductChargeStateCombinationmMap();
				List aPrimaryAdducts_ChargeStates_FormattedStringsList = Utility.getPrimaryAdducts_ChargeStates_FormattedStringsList(aPrimaryAdduct_ChargeStates_Map);
				for(int i = 0; i < aPrimaryAdducts_ChargeStates_FormattedStringsList.size(); i++)
				{
					aIsUserDefPrimaryAdductElement.appendChild(aDocument.createTextNode(aPrimaryAdducts_ChargeStates_FormattedStringsList.get(i) + ""));
				}
			}
			else
			{
				aIsUserDefPrimaryAdductElement.appendChild(aDocument.createTextNode(""));
			}
			aSearchElement.appendChild(aIsUserDefPrimaryAdductElement);
	
			// searchparameter is attached before advancesearchparameter is built, which puts it
			// first in document order.
			aSearchInfoElement.appendChild(aSearchElement);

			Element advnSearchElement = aDocument.createElement("advancesearchparameter");

			Element aClassElement = aDocument.createElement("class");
			aClassElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdvSrchParam().getSelectedClass())));
			advnSearchElement.appendChild(aClassElement);

			Element aSubClassElement = aDocument.createElement("subclass");
			aSubClassElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdvSrchParam().getSelectedSubClass())));
			advnSearchElement.appendChild(aSubClassElement);

			Element aSourceElement = aDocument.createElement("source");
			aSourceElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdvSrchParam().getSelectedSource())));
			advnSearchElement.appendChild(aSourceElement);

			Element aPathwayElement = aDocument.createElement("pathway");
			aPathwayElement.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getSelectedPathway()+""));
			advnSearchElement.appendChild(aPathwayElement);

			Element aSearchStructure = aDocument.createElement("searchstructure");
			aSearchStructure.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getSelectedSearchStructure()+""));
			advnSearchElement.appendChild(aSearchStructure);

			Element aGalmetiaType = aDocument.createElement("glycantype");
			aGalmetiaType.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getSelectedGalmetiaType()+""));
			advnSearchElement.appendChild(aGalmetiaType);

			Element aReducingSugar = aDocument.createElement("reducingsugar");
			aReducingSugar.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getSelectedReducingSugar()+""));
			advnSearchElement.appendChild(aReducingSugar);

			Element aNonReducingSugar = aDocument.createElement("nonreducingsugar");
			// Each non-reducing sugar becomes its own nonreducing child; an empty array gives an
			// empty nonreducingsugar element. A null array throws on length, which ends in the
			// catch with a rootless document.
			String [] aNonReducingSugarStr = theParm.getAdvSrchParam().getSelectedNonReducingSugar();
			for(int i = 0; i < aNonReducingSugarStr.length; i++)
			{
				Element aNonRedSugChild = aDocument.createElement("nonreducing");
				aNonRedSugChild.appendChild(aDocument.createTextNode(aNonReducingSugarStr[i] + ""));
				aNonReducingSugar.appendChild(aNonRedSugChild);
			}
			advnSearchElement.appendChild(aNonReducingSugar);


			// One variable is reused for the four status elements; each createElement makes a new
			// node, so reassigning it does not touch the nodes already appended.
			Element aMatchElement = aDocument.createElement("class_status");
			aMatchElement.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getClassMatchStatus()+""));
			advnSearchElement.appendChild(aMatchElement);
			aMatchElement = aDocument.createElement("subclass_status");
			aMatchElement.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getSubClassMatchStatus()+""));
			advnSearchElement.appendChild(aMatchElement);
			aMatchElement = aDocument.createElement("source_status");
			aMatchElement.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getSourceMatchStatus()+""));
			advnSearchElement.appendChild(aMatchElement);
			aMatchElement = aDocument.createElement("pathway_status");
			aMatchElement.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getPathwayMatchStatus()+""));
			advnSearchElement.appendChild(aMatchElement);

			// The database element is added only when the name is non-empty after trimming, so a
			// name of spaces only is left out; a null name throws here and ends in the catch.
			if(!theParm.getAdvSrchParam().getDatabaseName().trim().equals(""))
			{
				Element aDatabaseElement = aDocument.createElement("database");
				aDatabaseElement.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getDatabaseName()));
				advnSearchElement.appendChild(aDatabaseElement);
			}

			aSearchInfoElement.appendChild(advnSearchElement);

			}
			else
			{
				// Reduced mode attaches searchparameter with only its common fields and no
				// advanced section.
				aSearchInfoElement.appendChild(aSearchElement);
			}
			
			// The peptide section depends only on the glycopeptide flag, not on the profile type,
			// and lands after the search sections. getPeptideParameter() must then return an
			// object.
			if(theParm.getIsGlycoPepSearch())
			{
				Element aPeptideSearchParamElemnt = aDocument.createElement("peptidesearchparameter");

				Element aPeptideMassElement = aDocument.createElement("peptidemass");
				aPeptideMassElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getPeptideParameter().getPeptideMass())));
				aPeptideSearchParamElemnt.appendChild(aPeptideMassElement);
				
				Element aPeptideSequenceElement = aDocument.createElement("peptidesequence");
				aPeptideSequenceElement.appendChild(aDocument.createTextNode(theParm.getPeptideParameter().getPeptideSeq()));
				aPeptideSearchParamElemnt.appendChild(aPeptideSequenceElement);
				
				aSearchInfoElement.appendChild(aPeptideSearchParamElemnt);

			}
			
		// Project name and the isSGEE_Client flag are added only in full mode. ServerInfo.isEE is
		// read at the moment of the call.
		if(theProfileType != -10)
		{	
			Element aProjectNameElement = aDocument.createElement("project_name");
			aProjectNameElement.appendChild(aDocument.createTextNode(String.valueOf(theProjectName)));
			aSearchInfoElement.appendChild(aProjectNameElement);
			
			Element aIsSGEEElement = aDocument.createElement("isSGEE_Client");
			aIsSGEEElement.appendChild(aDocument.createTextNode(String.valueOf(ServerInfo.isEE)));
			aSearchInfoElement.appendChild(aIsSGEEElement);
		}
				
			// Attaching the root last is what makes the document complete; returning before this
			// point, which only the catch path does, yields a document without a root.
			aDocument.appendChild(aSearchInfoElement);
			
			return aDocument;

		} catch (Exception pce) {
			pce.printStackTrace();
		}
		
		// Reached only after an exception, so the value is null or a rootless document, never a
		// finished one.
		return aDocument;

	}

	/**
	 * Builds a searchinformation request for a sequence search from a SequenceSearchParameter. It
	 * always carries product identity and runide but no productversion-independent mode switch, no
	 * filename, no value lists and no projecttype. All search fields sit inside searchparameter,
	 * including database, and there is no advanced or peptide section.
	 */
	public Document createRequestXMLfile(SequenceSearchParameter theParm, String theProjectName)
	{

		Document aDocument = null;
		
		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			aDocument = builder.newDocument();

			Element aSearchInfoElement = aDocument.createElement("searchinformation");

			// Unlike the first overload, identity fields are added here unconditionally; there is
			// no reduced mode in this method.
			ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);

			Element aProductkeyElement = aDocument.createElement("productregkey");
			aProductkeyElement.appendChild(aDocument.createTextNode(aProdInfo.getProdRegKey()));
			aSearchInfoElement.appendChild(aProductkeyElement);
			// product version
			Element aProductVersionElement = aDocument.createElement("productversion");
			aProductVersionElement.appendChild(aDocument.createTextNode(String.valueOf(aProdInfo.getVersion())+"_"+PApplication.BUILD_VERSION));
			aSearchInfoElement.appendChild(aProductVersionElement);
			// product EmaildId info
			Element aEmailIDElement = aDocument.createElement("emailid");
			aEmailIDElement.appendChild(aDocument.createTextNode(aProdInfo.getEmailId()));
			aSearchInfoElement.appendChild(aEmailIDElement);
			// MachineID info
			Element aMachineIDElement = aDocument.createElement("machineid");
			aMachineIDElement.appendChild(aDocument.createTextNode(aProdInfo.getMachineId()));
			aSearchInfoElement.appendChild(aMachineIDElement);
			// activation mode
			Element aActivationMode = aDocument.createElement("actmode");
			aActivationMode.appendChild(aDocument.createTextNode(aProdInfo.getActMode()));
			aSearchInfoElement.appendChild(aActivationMode);
			// client machine/computer name
			Element aComputerName = aDocument.createElement("computername");
			aComputerName.appendChild(aDocument.createTextNode(aProdInfo.getComputerName()));
			aSearchInfoElement.appendChild(aComputerName);

			//code to check if client is running from eclipse or jar file
			Element aRunningIDE = aDocument.createElement("runide");
			if(Application.IS_RUNNING_IDE)
				aRunningIDE.appendChild(aDocument.createTextNode("TRUE"));
			else if(!Application.IS_RUNNING_IDE)
				aRunningIDE.appendChild(aDocument.createTextNode("FALSE"));
			aSearchInfoElement.appendChild(aRunningIDE);

			
			Element aSearchElement = aDocument.createElement("searchparameter");

			Element aGIDElement = aDocument.createElement("glycanid");
			// The galmetia ID is used as text directly. All other fields go through String.valueOf,
			// which turns null into "null".
			aGIDElement.appendChild(aDocument.createTextNode(theParm.getGalmetiaID()));
			aSearchElement.appendChild(aGIDElement);

			Element aGIDSeqElement = aDocument.createElement("glycanseq");
			aGIDSeqElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getGalmetiaSeq())));
			aSearchElement.appendChild(aGIDSeqElement);

			Element aGalmetiaCompElement = aDocument.createElement("glycancomposition");
			aGalmetiaCompElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getGalmetiaComposition())));
			aSearchElement.appendChild(aGalmetiaCompElement);

			Element aGalmetiaMSCompElement = aDocument.createElement("glycanmscomposition");
			aGalmetiaMSCompElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getGalmetiaMSComposition())));
			aSearchElement.appendChild(aGalmetiaMSCompElement);

			Element aGalmetiaTypeElement = aDocument.createElement("glycanmscompositiontype");
			aGalmetiaTypeElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getGalmetiaType())));
			aSearchElement.appendChild(aGalmetiaTypeElement);

			Element aReducingEndCompElement = aDocument.createElement("glycanreducingendcompostion");
			aReducingEndCompElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getReducingEndComposition())));
			aSearchElement.appendChild(aReducingEndCompElement);

			// glycanmass groups three children in a fixed order: mass, tolerance, then operator;
			// the children are created first and appended together.
			Element aGMassElement = aDocument.createElement("glycanmass");
			Element aGMassValueElement = aDocument.createElement("mass");
			aGMassValueElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getGalmetiaMass())));
			Element aGMassTolValueElement = aDocument.createElement("tolerance");
			aGMassTolValueElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getMassTolerance())));
			Element aGMassOpValueElement = aDocument.createElement("operator");
			aGMassOpValueElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getMassOperator())));
			aGMassElement.appendChild(aGMassValueElement);
			aGMassElement.appendChild(aGMassTolValueElement);
			aGMassElement.appendChild(aGMassOpValueElement);
			aSearchElement.appendChild(aGMassElement);

			// precursorionmz holds parentmz, parentmzmztolerance and chargestate in that order.
			// chargestate is always present here and reads null when nothing is selected, unlike
			// the first overload, which omits it.
			Element aPIMZElement = aDocument.createElement("precursorionmz");
			Element aPIMZValueElement = aDocument.createElement("parentmz");
			aPIMZValueElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getParentIon())));
			Element aMZTolValueElement = aDocument.createElement("parentmzmztolerance");
			aMZTolValueElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getParentIonError())));
			
			Element aChargeStateValueElement = aDocument.createElement("chargestate");
			aChargeStateValueElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getSelectedChargedItem())));
			
			
			aPIMZElement.appendChild(aPIMZValueElement);
			aPIMZElement.appendChild(aMZTolValueElement);
			aPIMZElement.appendChild(aChargeStateValueElement);
			aSearchElement.appendChild(aPIMZElement);

			Element aDervtsnElement = aDocument.createElement("derivatisation");
			// Here derivatisation is the selection's own text, not a shifted number as in the
			// other two builders.
			aDervtsnElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getSelDerivitisation())));
			aSearchElement.appendChild(aDervtsnElement);

			Element aUsrRedTerminalStatusElement = aDocument.createElement("userreducingterstatus");
			// Only Free and Reduced, compared without case, count as the false status; any other
			// text gives true. A null reducing terminal throws here and ends in the catch with a
			// rootless document.
			if(theParm.getSelReducingTerminal().equalsIgnoreCase("Free")||theParm.getSelReducingTerminal().equalsIgnoreCase("Reduced"))
				aUsrRedTerminalStatusElement.appendChild(aDocument.createTextNode("false"));
			else
				aUsrRedTerminalStatusElement.appendChild(aDocument.createTextNode("true"));
			aSearchElement.appendChild(aUsrRedTerminalStatusElement);
			
			Element aUsrRedTerminalElement = aDocument.createElement("userreducingtervalue");
			if(theParm.getSelReducingTerminal().equalsIgnoreCase("Free")||theParm.getSelReducingTerminal().equalsIgnoreCase("Reduced"))
				aUsrRedTerminalElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getUseTerminal())));
			else
			{
				double aReducingValue  = 0.0;
				int aDerivitization = 0;
				// The derivatisation text is mapped to the lookup number by name: Underivatized
				// gives 1, Permethylated gives 2, any other text leaves 0. This number is passed
				// as is, without the minus one used elsewhere.
				if(theParm.getSelDerivitisation().trim().equalsIgnoreCase("Underivatized"))
					aDerivitization = 1;
				else if(theParm.getSelDerivitisation().trim().equalsIgnoreCase("Permethylated"))
					aDerivitization = 2;


					// As in the first overload, -1.0 from the lookup means no mass, so
					// getUseTerminal() is written instead; otherwise the mass is written, e.g. a
					// lookup result of 20.0 is sent as 20.0.
					if(Utility.getMassForRedEndChmclDeriv(theParm.getSelReducingTerminal(), aDerivitization) != -1.0)
					{
						aReducingValue = Utility.getMassForRedEndChmclDeriv(theParm.getSelReducingTerminal(), aDerivitization);
						aUsrRedTerminalElement.appendChild(aDocument.createTextNode(String.valueOf(aReducingValue)));
					}
					else
						aUsrRedTerminalElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getUseTerminal())));
			}
			aSearchElement.appendChild(aUsrRedTerminalElement);
				

			Element aRedTerminalElement = aDocument.createElement("reducingterminal");
			// For Free or Reduced the element carries the selected text itself, e.g. free stays
			// free; every other terminal is written as the code 19.
			if(theParm.getSelReducingTerminal().equalsIgnoreCase("Free")||theParm.getSelReducingTerminal().equalsIgnoreCase("Reduced"))
				aRedTerminalElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getSelReducingTerminal())));
			else
				aRedTerminalElement.appendChild(aDocument.createTextNode("19"));
			aSearchElement.appendChild(aRedTerminalElement);

			

			// This element is named reducingterminalstr, while the other two builders use
			// reducingterminalstring, so receivers must read the name that matches the request
			// type.
			Element aRedTerminalStrElement = aDocument.createElement("reducingterminalstr");
			aRedTerminalStrElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getSelReducingTerminal())));
			aSearchElement.appendChild(aRedTerminalStrElement);




			Element aIonModeElement = aDocument.createElement("ionmode");
			aIonModeElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getSelIonMode())));
			aSearchElement.appendChild(aIonModeElement);

			Element aAdductElement = aDocument.createElement("adduct");
			aAdductElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getSelectedAdduct())));
			aSearchElement.appendChild(aAdductElement);

			Element aAdductMassElement = aDocument.createElement("adductmass");
			aAdductMassElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdductMass())));
			aSearchElement.appendChild(aAdductMassElement);

			
			Element aIsUserDefAdductCombiElement = aDocument.createElement("UserDef_Adduct_For_Search_Name");
			if (!theParm.isUserDefAdductCombinationForSearch())
			{
				aIsUserDefAdductCombiElement.appendChild(aDocument.createTextNode(""));
			}
			else
			{
				aIsUserDefAdductCombiElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getUserDefAdductCombinationData().getParseableAdductString())));
			}
			aSearchElement.appendChild(aIsUserDefAdductCombiElement);
			
			Element aIsUserDefPrimaryAdductElement = aDocument.createElement("UserDef_Adduct_For_Search_Primary_Adduct");
			if(theParm.isUserDefAdductCombinationForSearch())
			{
				Map aPrimaryAdduct_ChargeStates_Map = theParm.getUserDefAdductCombinationData().getIndividualAdductChargeStateCombinationmMap();
				List aPrimaryAdducts_ChargeStates_FormattedStringsList = Utility.getPrimaryAdducts_ChargeStates_FormattedStringsList(aPrimaryAdduct_ChargeStates_Map);
				// Each formatted string gets its own UserDef_Adduct_For_Search_Primary_Adduct
				// element. Each element is appended before a fresh one is made for the next
				// string, so an empty list adds no such element at all. The other two builders
				// instead put all strings into one element.
				for(int i = 0; i < aPrimaryAdducts_ChargeStates_FormattedStringsList.size(); i++)
				{
					aIsUserDefPrimaryAdductElement.appendChild(aDocument.createTextNode(String.valueOf(aPrimaryAdducts_ChargeStates_FormattedStringsList.get(i).toString()) + ""));
					aSearchElement.appendChild(aIsUserDefPrimaryAdductElement);
					aIsUserDefPrimaryAdductElement = aDocument.createElement("UserDef_Adduct_For_Search_Primary_Adduct");
				}
			}
			else
			{
				// Without a user-defined combination, one primary-adduct element with empty text
				// is still sent.
				aIsUserDefPrimaryAdductElement.appendChild(aDocument.createTextNode(""));
				aSearchElement.appendChild(aIsUserDefPrimaryAdductElement);
			}
			
			// The database element is skipped for a null or exactly empty name; a name made only
			// of spaces is still sent, unlike the trimmed check in the other builders.
			if(theParm.getDatabaseName()!=null&&!theParm.getDatabaseName().equals(""))
			{
				Element aDatabaseElement = aDocument.createElement("database");
				aDatabaseElement.appendChild(aDocument.createTextNode(theParm.getDatabaseName()));
				aSearchElement.appendChild(aDatabaseElement);
			}
			
			Element aSubstituentElement = aDocument.createElement("substituentstatus");
			aSubstituentElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getIsSubstituentToBeIncluded())));
			aSearchElement.appendChild(aSubstituentElement);
			
			Element aAGlycaElement = aDocument.createElement("aglyca");
			aAGlycaElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getisAGlycaIncluded())));
			aSearchElement.appendChild(aAGlycaElement);

			Element aBioSourceElement= aDocument.createElement("bio_src");
			aBioSourceElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getisBioSourceincluded())));
			aSearchElement.appendChild(aBioSourceElement);

			// searchparameter is attached only after all its children are in place.
			aSearchInfoElement.appendChild(aSearchElement);
			
			Element aProjectNameElement = aDocument.createElement("project_name");
			aProjectNameElement.appendChild(aDocument.createTextNode(String.valueOf(theProjectName)));
			aSearchInfoElement.appendChild(aProjectNameElement);
			
			Element aIsSGEEElement = aDocument.createElement("isSGEE_Client");
			aIsSGEEElement.appendChild(aDocument.createTextNode(String.valueOf(ServerInfo.isEE)));
			aSearchInfoElement.appendChild(aIsSGEEElement);

			// The root is attached last, so a failure before this point returns a document without
			// a root.
			aDocument.appendChild(aSearchInfoElement);
			
		} catch (Exception pce) {
			pce.printStackTrace();
		}
		
		// The single return serves both paths: a complete document on success, or null or a
		// rootless document after the catch.
		return aDocument;

	}

	
	/**
	 * Builds a searchinformation request from StandardSearchParameters alone, laid out like the
	 * full mode of the first overload. It has no filename, value lists, projecttype, parentionmyz,
	 * chargestate or reducing-terminal elements. Identity, the advanced section, the optional
	 * peptide section, project_name and isSGEE_Client are always included.
	 */
	public Document createRequestXMLfile(StandardSearchParameters theParm, String theProjectName) {

		 Document aDocument = null;
		
		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			aDocument = builder.newDocument();

			Element aSearchInfoElement = aDocument.createElement("searchinformation");

			// Identity fields come from the same ProductInformation instance as in the other
			// builders, chosen by the current IS_RUNNING_IDE flag.
			ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);

			Element aProductkeyElement = aDocument.createElement("productregkey");
			aProductkeyElement.appendChild(aDocument.createTextNode(aProdInfo.getProdRegKey()));
			aSearchInfoElement.appendChild(aProductkeyElement);
			// product version
			Element aProductVersionElement = aDocument.createElement("productversion");
			aProductVersionElement.appendChild(aDocument.createTextNode(String.valueOf(aProdInfo.getVersion())+"_"+PApplication.BUILD_VERSION));
			aSearchInfoElement.appendChild(aProductVersionElement);
			// product EmaildId info
			Element aEmailIDElement = aDocument.createElement("emailid");
			aEmailIDElement.appendChild(aDocument.createTextNode(aProdInfo.getEmailId()));
			aSearchInfoElement.appendChild(aEmailIDElement);
			// MachineID info
			Element aMachineIDElement = aDocument.createElement("machineid");
			aMachineIDElement.appendChild(aDocument.createTextNode(aProdInfo.getMachineId()));
			aSearchInfoElement.appendChild(aMachineIDElement);
			// activation mode
			Element aActivationMode = aDocument.createElement("actmode");
			aActivationMode.appendChild(aDocument.createTextNode(aProdInfo.getActMode()));
			aSearchInfoElement.appendChild(aActivationMode);
			// client machine/computer name
			Element aComputerName = aDocument.createElement("computername");
			aComputerName.appendChild(aDocument.createTextNode(aProdInfo.getComputerName()));
			aSearchInfoElement.appendChild(aComputerName);

			//code to check if client is running from eclipse or jar file
			Element aRunningIDE = aDocument.createElement("runide");
			if(Application.IS_RUNNING_IDE)
				aRunningIDE.appendChild(aDocument.createTextNode("TRUE"));
			else if(!Application.IS_RUNNING_IDE)
				aRunningIDE.appendChild(aDocument.createTextNode("FALSE"));
			aSearchInfoElement.appendChild(aRunningIDE);

			
			Element aSearchElement = aDocument.createElement("searchparameter");

			// The search section here opens with parentionerror; there is no parentionmyz element
			// in this request.
			Element aParentIonErrorElement = aDocument.createElement("parentionerror");
			aParentIonErrorElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getParentIonError())));
			aSearchElement.appendChild(aParentIonErrorElement);

			Element aSubstituentElement = aDocument.createElement("substituentstatus");
			aSubstituentElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getIsSubstituentToBeIncluded())));
			aSearchElement.appendChild(aSubstituentElement);
			
			Element aAGlycaElement = aDocument.createElement("aglyca");
			// getAdvSrchParam() must return an object, as it is used here and again for the
			// advanced section below.
			aAGlycaElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdvSrchParam().getisAGlycaIncluded())));
			aSearchElement.appendChild(aAGlycaElement);

			Element aBioSourceElement= aDocument.createElement("bio_src");
			aBioSourceElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdvSrchParam().getisBioSourceincluded())));
			aSearchElement.appendChild(aBioSourceElement);

			Element aProductChargeState = aDocument.createElement("productchargestate");
			aProductChargeState.appendChild(aDocument.createTextNode(String.valueOf(theParm.getProductChargeState())));
			aSearchElement.appendChild(aProductChargeState);

			Element aPeakTolElement = aDocument.createElement("peakstolerance");
			aPeakTolElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getPeakTolerance())));
			aSearchElement.appendChild(aPeakTolElement);

			Element aDervtsnElement = aDocument.createElement("derivatisation");
			// Shifted down by one as in the first overload, e.g. a selection of 3 is sent as 2.
			aDervtsnElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getSelectedDerivitisation() - 1)));
			aSearchElement.appendChild(aDervtsnElement);

			Element aIonModeElement = aDocument.createElement("ionmode");
			aIonModeElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getSelectedIonMode())));
			aSearchElement.appendChild(aIonModeElement);

			Element aAdductElement = aDocument.createElement("adduct");
			aAdductElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdductType())));
			aSearchElement.appendChild(aAdductElement);

			Element aAdductMassElement = aDocument.createElement("adductmass");
			aAdductMassElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdductMass())));
			aSearchElement.appendChild(aAdductMassElement);

			Element aIsUserDefAdductCombiElement = aDocument.createElement("UserDef_Adduct_For_Search_Name");
			if (!theParm.isUserDefAdductCombinationForSearch())
			{
				aIsUserDefAdductCombiElement.appendChild(aDocument.createTextNode(""));
			}
			else
			{
				aIsUserDefAdductCombiElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getUserDefAdductCombinationData().getParseableAdductString())));
			}
			aSearchElement.appendChild(aIsUserDefAdductCombiElement);
			
			Element aIsUserDefPrimaryAdductElement = aDocument.createElement("UserDef_Adduct_For_Search_Primary_Adduct");
			if(theParm.isUserDefAdductCombinationForSearch())
			{
				Map aPrimaryAdduct_ChargeStates_Map = theParm.getUserDefAdductCombinationData().getIndividualAdductChargeStateCombinationmMap();
				List aPrimaryAdducts_ChargeStates_FormattedStringsList = Utility.getPrimaryAdducts_ChargeStates_FormattedStringsList(aPrimaryAdduct_ChargeStates_Map);
				for(int i = 0; i < aPrimaryAdducts_ChargeStates_FormattedStringsList.size(); i++)
				{
					// The strings are appended as separate text nodes in one element, so they
					// serialize as one run of text without separators.
					aIsUserDefPrimaryAdductElement.appendChild(aDocument.createTextNode(aPrimaryAdducts_ChargeStates_FormattedStringsList.get(i) + ""));
				}
			}
			else
			{
				aIsUserDefPrimaryAdductElement.appendChild(aDocument.createTextNode(""));
			}
			aSearchElement.appendChild(aIsUserDefPrimaryAdductElement);
			// searchparameter is attached here, before the advanced section is built, so it comes
			// first in document order.
			aSearchInfoElement.appendChild(aSearchElement);

			Element advnSearchElement = aDocument.createElement("advancesearchparameter");

			Element aClassElement = aDocument.createElement("class");
			aClassElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdvSrchParam().getSelectedClass())));
			advnSearchElement.appendChild(aClassElement);

			Element aSubClassElement = aDocument.createElement("subclass");
			aSubClassElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdvSrchParam().getSelectedSubClass())));
			advnSearchElement.appendChild(aSubClassElement);

			Element aSourceElement = aDocument.createElement("source");
			aSourceElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getAdvSrchParam().getSelectedSource())));
			advnSearchElement.appendChild(aSourceElement);

			Element aPathwayElement = aDocument.createElement("pathway");
			aPathwayElement.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getSelectedPathway()+""));
			advnSearchElement.appendChild(aPathwayElement);

			Element aSearchStructure = aDocument.createElement("searchstructure");
			aSearchStructure.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getSelectedSearchStructure()+""));
			advnSearchElement.appendChild(aSearchStructure);

			Element aGalmetiaType = aDocument.createElement("glycantype");
			aGalmetiaType.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getSelectedGalmetiaType()+""));
			advnSearchElement.appendChild(aGalmetiaType);

			Element aReducingSugar = aDocument.createElement("reducingsugar");
			aReducingSugar.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getSelectedReducingSugar()+""));
			advnSearchElement.appendChild(aReducingSugar);

			Element aNonReducingSugar = aDocument.createElement("nonreducingsugar");
			String [] aNonReducingSugarStr = theParm.getAdvSrchParam().getSelectedNonReducingSugar();
			// An empty array yields an empty nonreducingsugar element; a null array throws and
			// ends in the catch.
			for(int i = 0; i < aNonReducingSugarStr.length; i++)
			{
				Element aNonRedSugChild = aDocument.createElement("nonreducing");
				aNonRedSugChild.appendChild(aDocument.createTextNode(aNonReducingSugarStr[i] + ""));
				aNonReducingSugar.appendChild(aNonRedSugChild);
			}
			advnSearchElement.appendChild(aNonReducingSugar);

			// The variable is reused for four status elements; each assignment is a new node, and
			// the earlier ones are already appended.
			Element aMatchElement = aDocument.createElement("class_status");
			aMatchElement.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getClassMatchStatus()+""));
			advnSearchElement.appendChild(aMatchElement);
			aMatchElement = aDocument.createElement("subclass_status");
			aMatchElement.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getSubClassMatchStatus()+""));
			advnSearchElement.appendChild(aMatchElement);
			aMatchElement = aDocument.createElement("source_status");
			aMatchElement.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getSourceMatchStatus()+""));
			advnSearchElement.appendChild(aMatchElement);
			aMatchElement = aDocument.createElement("pathway_status");
			aMatchElement.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getPathwayMatchStatus()+""));
			advnSearchElement.appendChild(aMatchElement);

			// Only a name that is non-empty after trimming adds the database element, here inside
			// advancesearchparameter; a null name throws.
			if(!theParm.getAdvSrchParam().getDatabaseName().trim().equals(""))
			{
				Element aDatabaseElement = aDocument.createElement("database");
				aDatabaseElement.appendChild(aDocument.createTextNode(theParm.getAdvSrchParam().getDatabaseName()));
				advnSearchElement.appendChild(aDatabaseElement);
			}

			aSearchInfoElement.appendChild(advnSearchElement);
			
			// The peptide section is added only for a glycopeptide search, after the advanced
			// section, and needs getPeptideParameter() to return an object.
			if(theParm.getIsGlycoPepSearch())
			{
				Element aPeptideSearchParamElemnt = aDocument.createElement("peptidesearchparameter");

				Element aPeptideMassElement = aDocument.createElement("peptidemass");
				aPeptideMassElement.appendChild(aDocument.createTextNode(String.valueOf(theParm.getPeptideParameter().getPeptideMass())));
				aPeptideSearchParamElemnt.appendChild(aPeptideMassElement);
				
				Element aPeptideSequenceElement = aDocument.createElement("peptidesequence");
				aPeptideSequenceElement.appendChild(aDocument.createTextNode(theParm.getPeptideParameter().getPeptideSeq()));
				aPeptideSearchParamElemnt.appendChild(aPeptideSequenceElement);
				
				aSearchInfoElement.appendChild(aPeptideSearchParamElemnt);

			}
			
			
			// Unlike the first overload, project name and the isSGEE_Client flag are sent on every
			// call of this method.
			Element aProjectNameElement = aDocument.createElement("project_name");
			aProjectNameElement.appendChild(aDocument.createTextNode(String.valueOf(theProjectName)));
			aSearchInfoElement.appendChild(aProjectNameElement);
			
			Element aIsSGEEElement = aDocument.createElement("isSGEE_Client");
			aIsSGEEElement.appendChild(aDocument.createTextNode(String.valueOf(ServerInfo.isEE)));
			aSearchInfoElement.appendChild(aIsSGEEElement);
			
			// Attaching the root last means only a run without exceptions returns a document with
			// a root.
			aDocument.appendChild(aSearchInfoElement);
			
			return aDocument;

		} catch (Exception pce) {
			pce.printStackTrace();
		}
		
		// Reached only after an exception, returning null or a rootless document.
		return aDocument;

	}
	
	
	
	private Element							itsFragSearchInfoElement;
	private Document						itsFragDoc;
	private String							itsFragDestPath;
	
	
	public Document getFragmentDocumentObject()
	{
		return itsFragDoc;
	}

	
	/**
	 * Builds the request document for fragment data of one galmetia. It carries product identity,
	 * but no product version or runide element. On failure, the stack trace is printed and a
	 * rootless document, or null, is returned.
	 */
	public Document createFragRequestXMLfile(int theR_ID, int theGalmetia_ID) {

		
		Document aDocument = null;
		
		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// The product instance is fetched before the builder exists, so a failure here leaves
			// aDocument null rather than rootless.
			ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);

			DocumentBuilder builder = factory.newDocumentBuilder();
			aDocument = builder.newDocument();

			Element aFragSearchInfoElement = aDocument.createElement("fragsearchinformation");
			
			Element aProductkeyElement = aDocument.createElement("productregkey");
			aProductkeyElement.appendChild(aDocument.createTextNode(aProdInfo.getProdRegKey()));
			aFragSearchInfoElement.appendChild(aProductkeyElement);
			// product EmaildId info
			Element aEmailIDElement = aDocument.createElement("emailid");
			aEmailIDElement.appendChild(aDocument.createTextNode(aProdInfo.getEmailId()));
			aFragSearchInfoElement.appendChild(aEmailIDElement);
			// MachineID info
			Element aMachineIDElement = aDocument.createElement("machineid");
			aMachineIDElement.appendChild(aDocument.createTextNode(aProdInfo.getMachineId()));
			aFragSearchInfoElement.appendChild(aMachineIDElement);
			// activation mode
			Element aActivationMode = aDocument.createElement("actmode");
			aActivationMode.appendChild(aDocument.createTextNode(aProdInfo.getActMode()));
			aFragSearchInfoElement.appendChild(aActivationMode);
			// client machine/computer name
			Element aComputerName = aDocument.createElement("computername");
			aComputerName.appendChild(aDocument.createTextNode(aProdInfo.getComputerName()));
			aFragSearchInfoElement.appendChild(aComputerName);
			
			// Both ids are written as decimal text after the identity fields, e.g. theR_ID 42
			// becomes the rID text 42; negative or zero ids are written as they are.
			Element aR_IDElement = aDocument.createElement("rID");
			aR_IDElement.appendChild(aDocument.createTextNode(String.valueOf(theR_ID)));
			aFragSearchInfoElement.appendChild(aR_IDElement);
			
			Element aGalmetia_IDElement = aDocument.createElement("galmetiaID");
			aGalmetia_IDElement.appendChild(aDocument.createTextNode(String.valueOf(theGalmetia_ID)));
			aFragSearchInfoElement.appendChild(aGalmetia_IDElement);
			
			// The root is attached last, so only a run without exceptions returns a document with
			// fragsearchinformation at the top.
			aDocument.appendChild(aFragSearchInfoElement);


		} catch (Exception pce) {
			pce.printStackTrace();
		}
		
		return aDocument;
	}
}
