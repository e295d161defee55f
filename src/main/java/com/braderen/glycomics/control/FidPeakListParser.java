/*
 * Reads a peaklist.xml file with a streaming SAX parser. The inner ParserHandler collects mass and
 * absi values into two parallel lists and takes the parent mass and charge from the pklist tag's
 * attributes. The three-argument constructor stores range and intensity limits. When those limits
 * are present, parse rebuilds both lists afterwards, keeping only the peaks that pass the MS
 * limits for level 0 or 1, or the MS/MS limits for other levels. The result is a four-entry list:
 * m/z values, intensities, parent m/z string and charge-state string.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.LoadScansSpecifyRangeParams;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLFilter;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;
import org.xml.sax.helpers.XMLReaderFactory;

public class FidPeakListParser {

	private String itsFileToBeParsed;

	private final String START_TAG = "pklist";

	private final String BASE_PEAK_MZ = "mass";

	private final String BASE_PEAK_INTENSITY = "absi";

	/**
	 * Outer result list. It is kept across calls, so each call of parse appends four more entries
	 * to it.
	 */
	private List itsMbyZIntensityList = null;

	private List itsMbyZList = null;

	private List itsIntensityList = null;

	private String itsParentIonMZ = "";

	private String itsChargeState = "";

	/**
	 * When false, the pklist tag still supplies the parent attributes, but no mass or intensity
	 * values are collected.
	 */
	private boolean itsIsToParseAll = true;

	private LoadScansSpecifyRangeParams itsLoadScansSpecifyRangeParams;

	private boolean itsIsMSMByZFilteredByRange = false;

	private boolean itsIsMSMSMByZFilteredByRange = false;

	/**
	 * These limits stay 0.0 when their flags are off. An intensity threshold of 0.0 then admits
	 * every non-negative intensity.
	 */
	private double itsMSMByZFromValue = 0.0, itsMSMByZToValue = 0.0,
			itsMSIntensityValue = 0.0;

	private double itsMSMSMByZFromValue = 0.0, itsMSMSMByZToValue = 0.0,
			itsMSMSIntensityValue = 0.0;

	/**
	 * Static, so every instance reads the level set by the most recent call of the three-argument
	 * constructor.
	 */
	private static int itsMSLevel = -1;

	public FidPeakListParser(String theFile,
			LoadScansSpecifyRangeParams theLoadScansSpecifyRangeParams,
			int theMSLevel) {

		// The argument names a directory, and the file read is always its peaklist.xml.
		itsFileToBeParsed = theFile + java.io.File.separator + "peaklist.xml";

		itsMbyZIntensityList = new ArrayList();
		itsMbyZList = new ArrayList();
		itsIntensityList = new ArrayList();

		itsLoadScansSpecifyRangeParams = theLoadScansSpecifyRangeParams;

		itsMSLevel = theMSLevel;

		// With no parameters object, all limits keep their defaults, and parse later skips
		// filtering entirely.
		if (itsLoadScansSpecifyRangeParams != null) {
			itsIsMSMByZFilteredByRange = itsLoadScansSpecifyRangeParams
					.getIsMSMByZRange();
			itsIsMSMSMByZFilteredByRange = itsLoadScansSpecifyRangeParams
					.getIsMSMSMByZRange();
			if (itsIsMSMByZFilteredByRange) {
				itsMSMByZFromValue = theLoadScansSpecifyRangeParams
						.getMSMByZFromValue();
				itsMSMByZToValue = theLoadScansSpecifyRangeParams
						.getMSMByZToValue();
			}

			if (itsIsMSMSMByZFilteredByRange) {
				itsMSMSMByZFromValue = theLoadScansSpecifyRangeParams
						.getMSMSMByZFromValue();
				itsMSMSMByZToValue = theLoadScansSpecifyRangeParams
						.getMSMSMByZToValue();
			}

			if (theLoadScansSpecifyRangeParams.getIsMSIntensity())
				itsMSIntensityValue = theLoadScansSpecifyRangeParams
						.getMSIntensityValue();

			if (theLoadScansSpecifyRangeParams.getIsMSMSIntensity())
				itsMSMSIntensityValue = theLoadScansSpecifyRangeParams
						.getMSMSIntensityValue();
		}
	}

	/**
	 * Leaves the range parameters null, so parse returns the peaks exactly as read.
	 */
	public FidPeakListParser(String theFile, boolean theIsToParseAllElement) {

		itsFileToBeParsed = theFile + java.io.File.separator + "peaklist.xml";

		itsMbyZIntensityList = new ArrayList();
		itsMbyZList = new ArrayList();
		itsIntensityList = new ArrayList();

		itsIsToParseAll = theIsToParseAllElement;

	}

	/**
	 * This method parses the peaklist.xml file and returns the m/z list, the
	 * intensity list, the parent ion m/z and the charge state.
	 */
	public synchronized List parse() throws Exception {

		// A SAXException makes parse return null. Any other exception is printed, and the method
		// goes on with the values collected up to that point.
		try {

			XMLReader parser = XMLReaderFactory.createXMLReader();
			parser.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			parser.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			// The filter forwards parser events to ParserHandler, which fills the m/z and
			// intensity lists through the shared fields of the outer instance.
			XMLFilter filter = new XMLFilterImpl();
			filter.setParent(parser);
			filter.setContentHandler(new ParserHandler());
			filter.parse(itsFileToBeParsed);
		} catch (org.xml.sax.SAXException ex2) {
            ex2.printStackTrace();
			return null;
		} catch (Exception e) {
            e.printStackTrace();
		}

		if (itsLoadScansSpecifyRangeParams != null) {
			// The two lists are matched by index, so the intensity list must be at least as long
			// as the m/z list.
			List aTempMZList = itsMbyZList;
			List aTempIntensityList = itsIntensityList;

			int aI = 0;

			itsMbyZList = new ArrayList();
			itsIntensityList = new ArrayList();

			while (aI < aTempMZList.size()) {

				double aTempMZ = ((Double) aTempMZList.get(aI)).doubleValue(), aTempIntensity = ((Double) aTempIntensityList
						.get(aI)).doubleValue();

				// Example at level 1, with the range 500 to 1000 and a threshold of 100: the peak
				// (750, 150) is kept, (750, 50) fails the intensity check, and (1200, 500) falls
				// outside the range. Both ends of the range are inclusive.
				if (itsMSLevel == 0 || itsMSLevel == 1) {
					if (itsIsMSMByZFilteredByRange) {
						if (aTempMZ >= itsMSMByZFromValue
								&& aTempMZ <= itsMSMByZToValue) {
							if (aTempIntensity >= itsMSIntensityValue) {
								itsMbyZList.add(new Double(aTempMZ));
								itsIntensityList.add(new Double(aTempIntensity));
							}
						}
					} else if (aTempIntensity >= itsMSIntensityValue) {
						itsMbyZList.add(new Double(aTempMZ));
						itsIntensityList.add(new Double(aTempIntensity));
					}
				} else {
					if (itsIsMSMSMByZFilteredByRange) {
						if (aTempMZ >= itsMSMSMByZFromValue
								&& aTempMZ <= itsMSMSMByZToValue) {
							if (aTempIntensity >= itsMSMSIntensityValue) {
								itsMbyZList.add(new Double(aTempMZ));
								itsIntensityList.add(new Double(aTempIntensity));
							}
						}
					} else if (aTempIntensity >= itsMSMSIntensityValue) {
						itsMbyZList.add(new Double(aTempMZ));
						itsIntensityList.add(new Double(aTempIntensity));
					}
				}
				aI++;
			}
		}

		// The order is fixed, and callers read the entries by position: index 0 holds Double m/z
		// values, 1 holds Double intensities, 2 holds the parent m/z and 3 holds the charge.
		// Entries 2 and 3 stay "" when the attribute is absent.
		itsMbyZIntensityList.add(itsMbyZList);
		itsMbyZIntensityList.add(itsIntensityList);
		itsMbyZIntensityList.add(itsParentIonMZ);
		itsMbyZIntensityList.add(itsChargeState);

		return itsMbyZIntensityList;
	}

	class ParserHandler implements ContentHandler {
		/**
		 * Text gathered since the last end tag. endElement clears it, so a value is the text
		 * between the previous end tag and the current one.
		 */
		StringBuffer itsData = new StringBuffer();

		boolean itsFlag = false;

		private Attributes itsAtts;

		/**
		 * This method inserts the xml char data between tag to the string
		 * buffer itsData
		 */
		public void characters(char[] theData, int theStart, int theLength) {

			// A zero-length call discards any text gathered so far.
			if (theLength == 0)
				itsData = new StringBuffer("");
			for (int i = theStart; i < theStart + theLength; i++) {
				itsData.append(theData[i]);
			}
		}

		/**
		 * When the "pklist" tag opens, itsFlag is set to itsIsToParseAll and
		 * the parent mass and parent charge attributes are read.
		 */
		public void startElement(String theURI, String theName, String theQName,
				Attributes theAtts) throws SAXException {

			// Copies the attributes, because SAX parsers may reuse the Attributes object once this
			// callback returns.
			itsAtts = new AttributesImpl(theAtts);
			if (theQName.equals(START_TAG)) {
				// Values are collected only after pklist opens, and only if parsing of all
				// elements was requested.
				itsFlag = itsIsToParseAll;
				if (itsAtts != null) {
					if (itsAtts.getValue("parentmass") != null)
						itsParentIonMZ = itsAtts.getValue("parentmass")
								.toString();
					if (itsAtts.getValue("parentcharge") != null)
						itsChargeState = itsAtts.getValue("parentcharge")
								.toString();
				}
			} else if (theQName.equals(BASE_PEAK_MZ)) {

			} else if (theQName.equals(BASE_PEAK_INTENSITY)) {
			}
		}

		/**
		 * @see org.xml.sax.ContentHandler#ignorableWhitespace(char[], int, int)
		 */
		public void ignorableWhitespace(char[] ch, int start, int length)
				throws SAXException {

		}

		/**
		 * This method adds the collected mass or intensity value to its list.
		 * When the "pklist" tag closes, itsFlag is set to false.
		 */
		public void endElement(String theURI, String theName, String theQName)
				throws SAXException, NumberFormatException {
			String aTempStr = "";

			// The buffer may also hold whitespace that came after the previous end tag, so trim()
			// is applied before conversion. A value that is not numeric makes new Double throw
			// NumberFormatException.
			aTempStr = itsData.toString();
			if (itsFlag && theQName.equals(START_TAG)) {
				// Closing pklist stops collection, so any mass or absi elements after it are
				// ignored.
				itsFlag = false;
			} else if (itsFlag && theQName.equals(BASE_PEAK_MZ)) {
				itsMbyZList.add(new Double(aTempStr.trim()));
			} else if (itsFlag && theQName.equals(BASE_PEAK_INTENSITY)) {
				itsIntensityList.add(new Double(aTempStr.trim()));
			}
			// Clears the buffer after every end tag, whether or not its text was used, so text
			// does not carry over into the next element.
			itsData = new StringBuffer("");
		}

		public void endDocument() {

		}

		public void startDocument() throws SAXException {

		}

		/**
		 * This method simply rethrows the exception it receives.
		 */
		public void error(SAXParseException e) throws SAXParseException {

			throw e;

		}

		public void endPrefixMapping(String prefix) throws SAXException {

		}

		public void processingInstruction(String target, String data)
				throws SAXException {

		}

		public void setDocumentLocator(Locator locator) {

		}

		public void skippedEntity(String name) throws SAXException {

		}

		public void startPrefixMapping(String prefix, String uri)
				throws SAXException {

		}

		public void warning(SAXParseException err) throws SAXParseException {

		}

	}
}
