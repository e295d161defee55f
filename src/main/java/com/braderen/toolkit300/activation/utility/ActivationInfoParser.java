/*
 * Turns server replies into data: parse splits a "KEY=VALUE;KEY=VALUE" string into a map, and
 * parseDOMXML reads an XML reply into a list of Customer objects. parseDOMXML collects
 * PRINCIPAL_INVESTIGATOR, STUDENT and SNO elements in that order through getCustomer, which fills
 * each Customer field by field with getValue and parseDate. Missing tags become empty strings, but
 * a failure anywhere in the XML path makes parseDOMXML return null.
 */
package com.braderen.toolkit300.activation.utility;

import com.braderen.toolkit300.activation.data.Customer;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is used to parse the server response
 * 
 */
public class ActivationInfoParser {

	public HashMap parse(String theEncryptStr) {

		String aDecryptedStr = theEncryptStr;
		HashMap aMap = new HashMap();
		String aKey = "";
		String aValue = "";

		// Tokenize each line
		String aDelim = ";";
		// With returnDelims false, empty segments are skipped, so "A=1;;B=2" yields two entries.
		StringTokenizer aStrTokenLine = new StringTokenizer(aDecryptedStr, aDelim, false);
		while (aStrTokenLine.hasMoreTokens()) {

			// ACTKEY=adfsdfadsf
			// where each line has KEY=VALUE format
			// Tokenize each line and get the KEY and VALUE
			aDelim = "=";
			String aEncStr = aStrTokenLine.nextToken();
			StringTokenizer aStrTokenKeyValue = new StringTokenizer(aEncStr, aDelim, false);
			// Tokens are taken in pairs, so "A=1=B=2" gives A to 1 and B to 2, while "A=" or a
			// bare "A" gives A mapped to an empty string, because StringTokenizer drops the empty
			// trailing token.
			while (aStrTokenKeyValue.hasMoreTokens()) {
				// get the key
				aKey = aStrTokenKeyValue.nextToken();
				// get the Value
				if (aStrTokenKeyValue.hasMoreTokens()) {
					aValue = aStrTokenKeyValue.nextToken();
				}
				// Put them in the HashMap
				aMap.put(aKey, aValue);
				// Resets the pair so that a key with no value does not inherit the previous value.
				aKey = "";
				aValue = "";
			}
		}
		return aMap;
	}

	/**
	 * Parse the XML using DOM parser
	 * 
	 * @param theInputStream
	 * @return
	 */
	public ArrayList parseDOMXML(InputStream theInputStream) {

		try {
			DocumentBuilderFactory aDomFactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs from the response
			aDomFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			aDomFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			aDomFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			aDomFactory.setExpandEntityReferences(false);
			DocumentBuilder aDomBuilder = aDomFactory.newDocumentBuilder();
			Document aDocument = aDomBuilder.parse(theInputStream);

			ArrayList aCustomerList = new ArrayList();
			ArrayList aCust = null;
			boolean isPIEditable = true;
			
			// checking for the ISPICUSTOMER tag; a PI customer is not editable
			try {
				// If the tag is missing, this chain throws, and the empty catch leaves
				// isPIEditable true.
				String isPICustStr = aDocument.getDocumentElement().getElementsByTagName("ISPICUSTOMER").item(0).getFirstChild().getNodeValue();
				
				// Boolean parsing gives true only for "true" in any letter case, and every other
				// text keeps the entries editable.
				if ( (new Boolean(isPICustStr)).booleanValue()== true) {
					isPIEditable = false;
				} else {
					isPIEditable = true;
				}
			} catch (Exception theEx) {
				
			}
			
			aCust = getCustomer(aDocument, "PRINCIPAL_INVESTIGATOR");
			if (aCust != null) {
				Iterator aIt = aCust.iterator();
				while (aIt.hasNext()) {
					Customer aCus = (Customer) aIt.next();
					aCus.setPI(true);
					aCus.setEditable(isPIEditable);
				}
				aCustomerList.addAll(aCust);
			}
			aCust = null;
			aCust = getCustomer(aDocument, "STUDENT");
			if (aCust != null) {
				aCustomerList.addAll(aCust);
			}
			aCust = null;
			aCust = getCustomer(aDocument, "SNO");
			if (aCust != null) {
				Iterator aIt = aCust.iterator();
				while (aIt.hasNext()) {
					// Uses the first REGNUMBER element found anywhere in the document, overriding
					// each SNO entry's own value.
					String aRegNum = aDocument.getDocumentElement().getElementsByTagName("REGNUMBER")
							.item(0).getFirstChild().getNodeValue();
					((Customer) aIt.next()).setRegNum(aRegNum);
				}
				aCustomerList.addAll(aCust);
				return aCustomerList;
			}

			return aCustomerList;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private ArrayList getCustomer(Document theDoc, String theTagName) {
		// getElementsByTagName matches descendants at any depth, not only direct children of the
		// root.
		NodeList aParentList = theDoc.getDocumentElement().getElementsByTagName(theTagName);
		if (aParentList != null && aParentList.getLength() > 0) {
			return getCustomer(aParentList);
		}
		return null;
	}

	private ArrayList getCustomer(NodeList theParentList) {
		ArrayList aCustomerList = new ArrayList();
		for (int i = 0; i < theParentList.getLength(); i++) {
			Customer aCust = new Customer();

			Element aEle = (Element) theParentList.item(i);
			aCust.setActiveID(getValue(aEle, "ACTID"));
			aCust.setRegNum(getValue(aEle, "REGNUMBER"));
			aCust.setTitle(getValue(aEle, "TITLE"));
			aCust.setFirstName(getValue(aEle, "FIRSTNAME"));
			aCust.setLastName(getValue(aEle, "LASTNAME"));
			aCust.setEMailID1(getValue(aEle, "EMAIL1"));
			aCust.setEMailID2(getValue(aEle, "EMAIL2"));
			aCust.setInstitution(getValue(aEle, "INSTITUTION"));
			aCust.setDepartment(getValue(aEle, "DEPARTMENT"));
			aCust.setCity(getValue(aEle, "CITY"));
			aCust.setState(getValue(aEle, "STATE"));

			String aCountry = getValue(aEle, "COUNTRY");
			// A blank value or "-1" leaves the country unset, and a non-numeric value throws
			// NumberFormatException, so parseDOMXML returns null.
			if (aCountry != null && aCountry.trim().length() > 0 && !aCountry.equals("-1")) {
				aCust.setCountry(Integer.parseInt(aCountry));
			}
			// setting fax
			String aStr = getValue(aEle, "FAX");
			// Requires more than one character after trimming, so a value such as "0" is ignored.
			if (aStr != null && aStr.trim().length() > 1) {
				aCust.setFax(aStr);
			}
			// setting phone1
			aStr = getValue(aEle, "PHONE1");
			if (aStr != null && aStr.trim().length() > 1) {
				aCust.setPhone1(aStr);
			}
			aStr = getValue(aEle, "PHONE2");
			if (aStr != null && aStr.trim().length() > 1) {
				aCust.setPhone2(aStr);
			}

			// Decodes "+" to a space and %XX escapes, for example "C%2B%2B" becomes "C++", and a
			// malformed escape throws, so parseDOMXML returns null.
			aCust.setTechnology(URLDecoder.decode(getValue(aEle, "TECHUSED")));
			aCust.setComputerName(getValue(aEle, "COMPUTERNAME"));
			Date aDate = parseDate(getValue(aEle, "DATEOFACTIVATION"));
			aCust.setRegDate(aDate);

			aCust.setMachineID(getValue(aEle, "MACID").trim());
			aCust.setActivationKey(getValue(aEle, "ACTKEY").trim());
			aCust.setActivationType(getValue(aEle, "TYPEOFACT").trim());

			aCustomerList.add(aCust);
		}
		return aCustomerList;

	}

	/**
	 * For a "year-month-day" string, the month is shifted to Calendar's zero-based index, so "3"
	 * becomes March; the time of day stays at the current time, and a wrong token count or parse
	 * error returns the current date and time.
	 */
	private Date parseDate(String theDateStr) {
		Date aDate = new Date();
		try {
			StringTokenizer aTokenizer = new StringTokenizer(theDateStr, "-");
			int aTokenCount = aTokenizer.countTokens();
			if (aTokenCount == 3) {
				int aYear = Integer.parseInt(aTokenizer.nextToken());
				int aMonth = Integer.parseInt(aTokenizer.nextToken()) - 1;
				int aDay = Integer.parseInt(aTokenizer.nextToken());
				Calendar aCal = Calendar.getInstance();
				aCal.set(aYear, aMonth, aDay);
				aDate = aCal.getTime();
			}
		} catch (Exception theExcep) {
			theExcep.printStackTrace();
		}
		return aDate;
	}

	/**
	 * Returns the value of the first child of the first matching descendant, or an empty string
	 * when the tag is absent or the lookup throws.
	 */
	private String getValue(Element theNodeElement, String theTag) {
		String aStr = "";
		try {

			NodeList aChildList = theNodeElement.getElementsByTagName(theTag);

			if (aChildList == null || aChildList.getLength() == 0) {
				return "";
			}

			aStr = aChildList.item(0).getFirstChild().getNodeValue();
		} catch (Exception e) {
			aStr = "";
		}
		return aStr;
	}

	private void setValue(Customer theCust, String theVal) {
		try {
			if (theVal != null && theVal.trim().length() > 1) {
				theCust.setFax(theVal);
			}

		} catch (Exception theExcep) {
			theExcep.printStackTrace();
		}
	}

}
