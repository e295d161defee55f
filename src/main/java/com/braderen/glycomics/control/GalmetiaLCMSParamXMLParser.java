/*
 * Reads an LC-MS parameter XML file into lists and maps that the getters hand out. executeParser
 * loads the whole file as a DOM, takes the first element of each section tag and copies the text
 * of every VAL beneath it into that section's list. Ion and element sections also record each
 * name's MASS attribute in a map, and mass sections store their values as Double. The getters
 * return the live collections, so they stay empty until executeParser runs, and a second run
 * appends another copy to each list. getIon_AdductType_Map_LCMS reads only the LC-MS ion-to-mass
 * map, so it also needs executeParser first.
 */
package com.braderen.glycomics.control;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.braderen.ms.lcms.peakpicking.data.AdductType;

public class GalmetiaLCMSParamXMLParser 
{
	private List itsChargeList = new ArrayList();
	private List itsPolarityList = new ArrayList();
	
	private List itsPositiveIonList = new ArrayList();
	private List itsNegativeIonList = new ArrayList();
	/**
	 * Shared by the POSITIVE_ION and NEGATIVE_ION sections; an ion name found in both keeps the
	 * mass read from NEGATIVE_ION, because that section is loaded second.
	 */
	private Map itsIonMassMap = new HashMap();
	private List itsPositiveIonList_LCMS = new ArrayList();
	private List itsNegativeIonList_LCMS = new ArrayList();
	/**
	 * Shared by POSITIVE_ION_LCMS and NEGATIVE_ION_LCMS in the same way, and it is the only source
	 * read by getIon_AdductType_Map_LCMS.
	 */
	private Map itsIonMassMap_LCMS = new HashMap();
	
	private List itsSupportedElementsList = new ArrayList();
	private Map itsSupportedElementsNameMassMap = new HashMap();
	
	/**
	 * Each of these five lists holds one Double per VAL of the matching SUPPORTEDELEMENTS_MASS_M0
	 * to M4 section, in document order.
	 */
	private List itsM0ValuesList = new ArrayList();
	private List itsM1ValuesList = new ArrayList();
	private List itsM2ValuesList = new ArrayList();
	private List itsM3ValuesList = new ArrayList();
	private List itsM4ValuesList = new ArrayList();
	
	private List itsIsotopicCorrectionGPIDSList = new ArrayList();
	private List itsIsotopicCorrectionSPIDSList = new ArrayList();
	
    public void executeParser(String theFileName) 
    {
        try 
        {
            DocumentBuilderFactory aFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            aFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            aFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder aDocumentBuilder = aFactory.newDocumentBuilder();
            // Any exception from here on, such as a missing section tag making getElement return
            // null, stops the remaining sections from loading; it is printed and not rethrown, so
            // lists filled before it keep their values and later ones stay empty.
            Document aDocument = aDocumentBuilder.parse(new File(theFileName));
           
            Element aElement = getElement(aDocument, "CHARGE_STATE");
            getValue(aElement, itsChargeList);
            
            aElement = getElement(aDocument, "POLARITY");
            getValue(aElement, itsPolarityList);
            
            aElement = getElement(aDocument, "POSITIVE_ION");
            getIONAndMassValueListAndMap(aElement, itsPositiveIonList,itsIonMassMap);
            
            aElement = getElement(aDocument, "NEGATIVE_ION");
            getIONAndMassValueListAndMap(aElement, itsNegativeIonList,itsIonMassMap);
            
            aElement = getElement(aDocument, "POSITIVE_ION_LCMS");
            getIONAndMassValueListAndMap(aElement, itsPositiveIonList_LCMS,itsIonMassMap_LCMS);
            
            aElement = getElement(aDocument, "NEGATIVE_ION_LCMS");
            getIONAndMassValueListAndMap(aElement, itsNegativeIonList_LCMS,itsIonMassMap_LCMS);

            aElement = getElement(aDocument, "SUPPORTED_ELEMENTS");
            getIONAndMassValueListAndMap(aElement, itsSupportedElementsList,itsSupportedElementsNameMassMap);
            
            aElement = getElement(aDocument, "SUPPORTEDELEMENTS_MASS_M0");
            getMPlusValue(aElement, itsM0ValuesList);
            aElement = getElement(aDocument, "SUPPORTEDELEMENTS_MASS_M1");
            getMPlusValue(aElement, itsM1ValuesList);
            aElement = getElement(aDocument, "SUPPORTEDELEMENTS_MASS_M2");
            getMPlusValue(aElement, itsM2ValuesList);
            aElement = getElement(aDocument, "SUPPORTEDELEMENTS_MASS_M3");
            getMPlusValue(aElement, itsM3ValuesList);
            aElement = getElement(aDocument, "SUPPORTEDELEMENTS_MASS_M4");
            getMPlusValue(aElement, itsM4ValuesList);
           
            aElement = getElement(aDocument, "ISOTOPIC_CORRECTION_GP_IDS");
            getValue( aElement, itsIsotopicCorrectionGPIDSList);
            aElement = getElement(aDocument, "ISOTOPIC_CORRECTION_SP_IDS");
            getValue( aElement, itsIsotopicCorrectionSPIDSList);
            
            
        } 
        catch (Exception theException) 
        {
            theException.printStackTrace();
        }

    }

    private void getValue(Element theElement, List theList)
    {
        // getElementsByTagName matches VAL at any depth under the section, in document order; each
        // VAL needs a child node, because its first child's value is taken as the text.
        NodeList aNodeList = theElement.getElementsByTagName("VAL");
        if (aNodeList != null && aNodeList.getLength() > 0) 
        {
            for (int i = 0; i < aNodeList.getLength(); i++) 
            {
                Element aElement = (Element) aNodeList.item(i);
                theList.add(aElement.getFirstChild().getNodeValue());
		}
	}

    }
    private void getMPlusValue(Element theElement, List theList)
    {
        NodeList aNodeList = theElement.getElementsByTagName("VAL");
        if (aNodeList != null && aNodeList.getLength() > 0) 
        {
            for (int i = 0; i < aNodeList.getLength(); i++) 
            {
               Element aElement = (Element) aNodeList.item(i);
               // The text is parsed as a double, so a non-numeric value throws and ends
               // executeParser's loading at this section.
               theList.add(new Double(aElement.getFirstChild().getNodeValue()));
			}
		}

    }
    
    private void getIONAndMassValueListAndMap(Element theElement, List theList, Map theIONAndMassMap ){
        NodeList aNodeList = theElement.getElementsByTagName("VAL");
        if (aNodeList != null && aNodeList.getLength() > 0) 
        {
            for (int i = 0; i < aNodeList.getLength(); i++) 
            {
                Element aElement = (Element) aNodeList.item(i);
                theList.add(aElement.getFirstChild().getNodeValue());
                // A repeated name is added to the list again but keeps only its last MASS in the
                // map; getAttribute gives an empty string when MASS is absent.
                theIONAndMassMap.put(aElement.getFirstChild().getNodeValue(), aElement.getAttribute("MASS"));
			}
		}

    }

    private Element getElement(Document theDom, String theTagName){
    	// Only the first element with this tag in the whole document is used, and item(0) yields
    	// null when there is none.
    	return (Element) theDom.getElementsByTagName(theTagName).item(0);
    }
	public List getChargeList() 
	{
		return itsChargeList;
	}

	public List getPolarityList() 
	{
		return itsPolarityList;
	}

	public List getNegativeIonList() 
	{
		return itsNegativeIonList;
	}

	public List getPositiveIonList() 
	{
		return itsPositiveIonList;
	}

	public Map getIonMassMap() 
	{
		return itsIonMassMap;
	}
	public List getNegativeIonList_LCMS() 
	{
		return itsNegativeIonList_LCMS;
	}

	public List getPositiveIonList_LCMS() 
	{
		return itsPositiveIonList_LCMS;
	}

	public Map getIonMassMap_LCMS() 
	{
		return itsIonMassMap_LCMS;
	}

	/**
	 * Builds, for each LC-MS ion, the adduct the adduct search looks for: the ion name, its mass
	 * (the MASS attribute), the number of molecules before M (2 for 2M+H) and the charge, counted
	 * from the charged species added or removed (M+2H and M+H+Na carry 2). An ion of more than one
	 * molecule or charge is a multiple adduct.
	 */
	public Map getIon_AdductType_Map_LCMS() 
	{
		Map aIonAdductTypeMap = new HashMap();
		Iterator aIterator = itsIonMassMap_LCMS.keySet().iterator();
		while (aIterator.hasNext())
		{
			String aIonName = (String) aIterator.next();
			String aMass = ((String) itsIonMassMap_LCMS.get(aIonName)).trim();
			// A blank MASS becomes 0.0. The next step cuts the charge suffix after the last ']'
			// and removes the brackets, so "[2M+H]+" becomes "2M+H" and "[M+H+Na]2+" becomes
			// "M+H+Na".
			double aMassDifference = aMass.length() > 0 ? Double.parseDouble(aMass) : 0.0;
			String aIon = (aIonName.lastIndexOf(']') >= 0 ? aIonName.substring(0, aIonName.lastIndexOf(']')) : aIonName)
					.replace("[", "").replace("]", "").trim();
			int aMIndex = aIon.indexOf('M');
			int aMassTypePrefix = 1;
			// Digits before M give the molecule count: in "2M+H" M is at index 1 and the prefix is
			// 2; with M first or no M at all (index -1) the count stays 1 and the whole string is
			// scanned for terms.
			if (aMIndex > 0)
			{
				aMassTypePrefix = Integer.parseInt(aIon.substring(0, aMIndex));
			}
			int aChargeState = 0;
			// Only single element symbols such as H or Na, and NH4, count toward the charge: in
			// "M-H2O+H" the -H2O term is skipped and the charge is +1, while "+2H" adds 2.
			Matcher aMatcher = ION_TERM_PATTERN.matcher(aIon.substring(aMIndex + 1));
			while (aMatcher.find())
			{
				String aSpecies = aMatcher.group(3);
				if (aSpecies.matches("[A-Z][a-z]?") || aSpecies.equals("NH4"))
				{
					int aSign = aMatcher.group(1).equals("-") ? -1 : 1;
					aChargeState += aSign * (aMatcher.group(2).length() > 0 ? Integer.parseInt(aMatcher.group(2)) : 1);
				}
			}
			// The sign is dropped and zero becomes 1, so "M-H" gives -1 and then 1, and a name
			// with no counted term gives 1.
			aChargeState = Math.max(1, Math.abs(aChargeState));
			// For "2M+H" this stores charge 1, prefix 2 and multiple true; for "M+H" it stores
			// charge 1, prefix 1 and multiple false.
			aIonAdductTypeMap.put(aIonName, new AdductType(aIonName, aMassDifference, aChargeState, aMassTypePrefix,
					aMassTypePrefix > 1 || aChargeState > 1));
		}
		return aIonAdductTypeMap;
	}

	/** A term of an ion name after M: its sign, its count and the species (+2H, -H2O, +Na). */
	private static final Pattern ION_TERM_PATTERN = Pattern.compile("([+-])(\\d*)([A-Za-z0-9]+)");

	public List getSupportedElementsList() 
	{
		return itsSupportedElementsList;
	}

	public Map getSupportedElementsNameMassMap() 
	{
		return itsSupportedElementsNameMassMap;
	}
	
	public List getM0ValuesList() 
	{
		return itsM0ValuesList;
	}

	public List getM1ValuesList() 
	{
		return itsM1ValuesList;
	}

	public List getM2ValuesList() 
	{
		return itsM2ValuesList;
	}

	public List getM3ValuesList() 
	{
		return itsM3ValuesList;
	}

	public List getM4ValuesList() 
	{
		return itsM4ValuesList;
	}

	public List getIsotopicCorrectionGPIDSList() 
	{
		return itsIsotopicCorrectionGPIDSList;
	}
	public List getIsotopicCorrectionSPIDSList() 
	{
		return itsIsotopicCorrectionSPIDSList;
	}
	
	
}
