/*
 * Reads a peptide result XML file with SAX and collects one PeptideData for each numbered record
 * element, named "D" plus a counter that starts at the constructor's value. The inner handler
 * buffers text only while inside the current record. It fills the PeptideData from the P, R, S, A
 * and M children as they close. When the record closes, it stores the PeptideData in a TreeMap and
 * a list, then moves the counter on to the next number. The map and list are created only when a
 * Peptide element opens, so a file without one makes parse() return null.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.PeptideData;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is used to Parse the Peptide result xml file and fill the Peptide
 * List with Peptide details
 *
 */
public class PeptideResultXMLParser {

	private Map itsPeptideMap = null;

	/**
	 * Number of the next record element to accept; it grows by one per record and keeps its value
	 * across parse() calls.
	 */
	private int itsStartTag;

	/**
	 * Upper bound on map entries before the parse is cut short.
	 */
	private int itsResultsToShow;

	private List itsPeptideList = null;

	public PeptideResultXMLParser(int theStartTag, int theResultsToShow) {
		this.itsStartTag = theStartTag;
		this.itsResultsToShow = theResultsToShow;
	}

	public Map parse(File theFileName) {
		try {
			SAXParserFactory aFactory = SAXParserFactory.newInstance();
			// do not resolve external entities or DTDs
			aFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			aFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			aFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser aParser = aFactory.newSAXParser();
			ParserHandler aReader = new ParserHandler();
			aParser.parse(theFileName, aReader);
		} catch (PeptideParserException e) {
			// thrown on purpose once enough results have been read
		} catch (Exception thException) {
			// Any other failure, including errors rethrown by the handler, discards the map, so
			// the caller gets null even if records were read.
			itsPeptideMap = null;
			thException.printStackTrace();
		}
		return itsPeptideMap;

	}

	class ParserHandler extends DefaultHandler {

		private StringBuffer itsData = new StringBuffer();

		PeptideData itsPeptideData = null;

		/**
		 * True only between the opening and closing of the expected record, so text and children
		 * outside it are ignored.
		 */
		boolean isAllow;

		public void characters(char[] theData, int theStart, int theLength)
				throws SAXException {
			if (isAllow) {
				for (int i = theStart; i < theStart + theLength; i++) {
					itsData.append(theData[i]);
				}
			}
		}

		public void startElement(String theURI, String theLocalName,
				String theElementName, Attributes theAttributes)
				throws SAXException {
			// Stops the parse by throwing once the map holds itsResultsToShow entries; parse()
			// catches this and returns the map as filled so far. A negative limit never
			// matches, so the whole file is read.
			if (itsPeptideMap != null && itsPeptideMap.size() == itsResultsToShow) {
				throw new PeptideParserException("Peptide parsing complete",null);
			}
			// Clearing here means the buffer holds only text read since the latest element start.
			itsData.setLength(0);
			
			// For example, with itsStartTag 5 only an element named D5 (any case) starts a record;
			// after it closes, only D6 does, so records must be numbered consecutively.
			String aTag = "D" + itsStartTag;
			if ("Peptide".equalsIgnoreCase(theElementName)) {
				itsPeptideMap = new TreeMap();
				itsPeptideList = new ArrayList();
			} else if (aTag.equalsIgnoreCase(theElementName)) {
				itsPeptideData = new PeptideData();
				isAllow = true;
			}

		}

		public void endElement(String theURI, String theLocalName,
				String theElementName) throws SAXException {

			if (isAllow) {
				String aTag = "D" + itsStartTag;
				String aValue = itsData.toString();
				if ("P".equalsIgnoreCase(theElementName)) {
					itsPeptideData.setPeptideId(Utility.getIntFromString(aValue));
				} else if ("R".equalsIgnoreCase(theElementName)) {
					itsPeptideData.setProteinId(aValue);
				} else if ("S".equalsIgnoreCase(theElementName)) {
					itsPeptideData.setSequence(aValue);
				} else if ("A".equalsIgnoreCase(theElementName)) {
					itsPeptideData.setPeptideMass(aValue);
				} else if ("M".equalsIgnoreCase(theElementName)) {
					itsPeptideData.setModifications(aValue);
				} else if (aTag.equalsIgnoreCase(theElementName)) {
					if (itsPeptideData != null) {
						itsPeptideData.setPeptideIndex(itsStartTag);
						// Key example "12,5" for peptide 12 in record 5; the TreeMap sorts these
						// keys as strings, so "12,5" precedes "3,6".
						String aStr = itsPeptideData.getPeptideId() + "," + itsStartTag;
						itsPeptideMap.put(aStr, itsPeptideData);
						itsPeptideList.add(itsPeptideData);
					}
					isAllow = false;
					itsStartTag++;
				}
			}
			itsData.setLength(0);
		}

		/**
		 * Rethrowing makes recoverable errors abort the parse like fatal ones.
		 */
		public void error(SAXParseException theSAXParseException) throws SAXException {
			throw theSAXParseException;
		}
		
		public void fatalError(org.xml.sax.SAXParseException theSAXParseException) throws org.xml.sax.SAXException {
			throw theSAXParseException;
		}

	}
	public List getPeptideList() {
		return itsPeptideList;
	}

}
