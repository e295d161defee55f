/*
 * Reads an mzData XML file with a SAX reader and builds one ScanData per spectrum element, stored
 * in an insertion-ordered map keyed by spectrum id. The inner handler shares state with the outer
 * class through its fields: startElement fills the current ScanData from the attributes of
 * spectrum, spectrumInstrument, precursor, acqSpecification and the cvParams inside ionSelection.
 * endElement stores the scan when spectrum closes and settles charge states when ionSelection
 * closes. An optional progress dialog, set before parse, is given maximum and current values, and
 * its options 1 or 2 stop the parse by throwing.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.data.MenuBundle;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLFilter;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLReaderFactory;

public class MZDataFileParser extends Parser {

	private String itsFileToBeParsed;
	private final String START_TAG = "mzData";

	/**
	 * Holds the MS level of the current spectrum and goes back to -1 each time a spectrum element
	 * closes.
	 */
	private int itsMSLevel = -1;
	private int itsSpectrumID = 0;

	private List itsScanNoList = null;
	private List itsMSLevelList = null;
	private List itsPreCursorMZList = null;

	/**
	 * True only between the start and end of ionSelection, so cvParams there are read as precursor
	 * values rather than processing settings.
	 */
	private boolean itsIonSelection = false;
	private int itsParentSpecID = 0;
	private ScanData itsScanData = null;
	/**
	 * Created fresh at the mzData start tag, so it stays null when that root element never
	 * appears, and parse then returns null.
	 */
	private Map itsScanDataMap = null;

	/**
	 * Set at processingMethod and cleared by the first cvParam after it, so only that one cvParam
	 * sets the precursor ion mode.
	 */
	private boolean itsProcessingMethod = false;
	private List itsChargeStateList = null;
	/**
	 * Stays -1 until a processingMethod cvParam sets it to 1 or 0.
	 */
	private int itsPrecursorIon = -1;

	/**
	 * Taken from spectrumList; the progress maximum is twice this value.
	 */
	private int itsTotalSpectrumCount = 0;
	private int itsTotalScanElementCount = 0;
	private SGProgressBarDlg itsSGProgressBarDlg;
	private boolean isMultiLoading = false;

	private final String SPECTRUM_TYPE = "spectrumType";
	private final int CENTROID_DATA = 2;

	public void setPrecursorIon(int thePrecursorIon) {
		itsPrecursorIon = thePrecursorIon;
	}

	public int getPrecursorIon() {
		return itsPrecursorIon;
	}

	/**
	 * Parses a fixed local file and fetches the map entries for keys 1 through 6.
	 */
	public static void main(String[] args) {
		MZDataFileParser aMZDataFileParser = new MZDataFileParser();
		try {
			Map aScanDataMap = (Map) aMZDataFileParser
					.parse(new File(
							"C:\\HuMy96_DTT1M_precip_tryp.xml"));
			for (int i = 1; i < 7; i++) {
				ScanData aScanData = (ScanData) aScanDataMap.get(new Integer(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.braderen.glycomics.control.Parser#parse(java.io.File,
	 *      java.lang.String)
	 */
	public Object parse(File theFile, String theOutputPath) {

		return null;
	}

	/*
	 * To parse the MZ data file stored on the users PC
	 */
	public Object parse(File theMZDataFile) {
		try {
			itsFileToBeParsed = theMZDataFile.getPath();
			try {
				XMLReader parser = XMLReaderFactory.createXMLReader();
				try {
					// Turns off fetching of external entities; a reader that rejects these
					// features still parses, since the exception is swallowed.
					parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
					parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException aUnsupported) {
					// the parser does not support these features
				}
				// The filter forwards every SAX event from its parent reader to a new
				// ParserHandler; filter.parse drives the whole read.
				XMLFilter filter = new org.xml.sax.helpers.XMLFilterImpl();
				filter.setParent(parser);
				filter.setContentHandler(new ParserHandler());

				InputSource aSource = new InputSource(new FileInputStream(
						itsFileToBeParsed));
				filter.parse(aSource);

			} catch (SAXException ex) {

				ex.getMessage();
				ex.printStackTrace();
				// A user stop arrives here as a SAXException, so a cancelled load yields null
				// rather than a partial map.
				return null;
			} catch (Exception e) {

				return null;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return itsScanDataMap;
	}

	class ParserHandler implements ContentHandler {
		/**
		 * Collects element text across characters calls and is emptied after every end tag.
		 */
		StringBuffer itsData = new StringBuffer();
		/**
		 * True inside the mzData root; endElement acts on spectrum and ionSelection only while it
		 * is set.
		 */
		boolean itsFlag = false;
		/**
		 * Copies the attributes, because a SAX reader may reuse the Attributes object once the
		 * callback returns.
		 */
		private Attributes itsAtts;

		public void ignorableWhitespace(char buf[], int offset, int len)
				throws SAXException {

		}

		public void endDocument() {

			// Fills the bar to its maximum of twice the spectrum count; spectra only push it to
			// their own ids, e.g. 50 spectra give a maximum of 100, the last spectrum sets 50, and
			// this sets 100.
			if (itsSGProgressBarDlg != null && !isMultiLoading) {
				itsSGProgressBarDlg.setProgressBarValue(itsTotalSpectrumCount
						* 2);

			}

		}

		public void error(org.xml.sax.SAXParseException e)
				throws org.xml.sax.SAXParseException {
			throw e;
		}

		public void warning(org.xml.sax.SAXParseException err)
				throws org.xml.sax.SAXParseException {

		}

		public void startDocument() throws SAXException {

		}

		public void startElement(String theURI, String theName,
				String theQName, Attributes theAtts) throws SAXException {

			itsAtts = new AttributesImpl(theAtts);

			if (theQName.equals(START_TAG)) {
				itsFlag = true;
				itsScanDataMap = new LinkedHashMap();

			} else if (theQName.equals("spectrumList")) {
				// Reads the count from the first attribute by position, not by name.
				itsTotalSpectrumCount = new Integer(itsAtts.getValue(0));
				if (itsSGProgressBarDlg != null && !isMultiLoading) {
					itsSGProgressBarDlg
							.setProgressBarMaxValue(itsTotalSpectrumCount * 2);
				}
			} else if (theQName.equals("spectrum")) {
				if (itsSGProgressBarDlg != null
						&& (itsSGProgressBarDlg.getOption() == 2
						|| itsSGProgressBarDlg.getOption() == 1)) {
					throw new SAXException("Stopped by user");
				}
				itsScanData = new ScanData();
				itsChargeStateList = new ArrayList();
				// The spectrum id is the first attribute and becomes both the scan number and the
				// map key.
				itsSpectrumID = new Integer(itsAtts.getValue(0));
				itsScanData.setScanNo(itsSpectrumID);
				if (itsSGProgressBarDlg != null && !isMultiLoading) {
					itsSGProgressBarDlg.setProgressBarValue(itsSpectrumID);
				}
			} else if (theQName.equals("spectrumInstrument")) {
				itsMSLevel = new Integer(itsAtts.getValue(0));
				itsScanData.setMSLevel(itsMSLevel);

				if (itsMSLevel == 1) {
					// MS1 spectra get precursor m/z -1 and file precursor m/z 0.
					itsScanData.setPrecursorMZ(-1);
					itsScanData.setFilePrecursorMZ(0);
				}
			} else if (theQName.equals("precursor")) {
				// The parent spectrum id is read from the second attribute of precursor.
				itsParentSpecID = new Integer(itsAtts.getValue(1));
				itsScanData.setParentSpecID(itsParentSpecID);
			} else if (theQName.equals("ionSelection")) {
				itsIonSelection = true;
			} else if (theQName.equals("processingMethod")) {
				itsProcessingMethod = true;
			} else if (theQName.equals("cvParam")) {

				if (itsIonSelection) {
					// cvParam attributes are read by position: index 2 holds the parameter name
					// and index 3 its value; the name is also compared, ignoring case, with a
					// MenuBundle entry.
					if (itsAtts.getValue(2).equals("MassToChargeRatio")
							|| itsAtts.getValue(2).equalsIgnoreCase(
									MenuBundle.getValue("PREDURSOR_MZ"))) {

						Double aPrecursorMbyZ = new Double(itsAtts.getValue(3));
						itsScanData.setPrecursorMZ(aPrecursorMbyZ);
						itsScanData.setFilePrecursorMZ(aPrecursorMbyZ);

					} else if (itsAtts.getValue(2).equals("ChargeState")) {
						itsChargeStateList
								.add(new Integer(itsAtts.getValue(3)));

					} else if (itsAtts.getValue(2).equals("Intensity")) {
						Double aPrecursorIntensity = new Double(itsAtts
								.getValue(3));
						itsScanData.setPrecursorIntensity(aPrecursorIntensity);
					}

				} else if (itsProcessingMethod) {
					// Boolean(String) is true only for "true" in any case, so "TRUE" sets 1 and
					// any other value sets 0.
					boolean aIonMode = new Boolean(itsAtts.getValue(3))
							.booleanValue();
					if (aIonMode) {
						setPrecursorIon(1);
					} else {
						setPrecursorIon(0);
					}
					itsProcessingMethod = false;
				}

			} else if (theQName.equals("acqSpecification")) {
				// Checks the index first, because getValue by name returns null when the attribute
				// is absent.
				if (itsAtts.getIndex(SPECTRUM_TYPE) >= 0
						&& itsAtts.getValue(SPECTRUM_TYPE)
								.equalsIgnoreCase("discrete")) {
					itsScanData.setSpectrumType(CENTROID_DATA);
				}

			}

		}

		public void endElement(String theURI, String theName, String theQName) {

			String aTempStr = "";

			aTempStr = itsData.toString();

			if (itsFlag && theQName.equals(START_TAG)) {

				itsFlag = false;

			} else if (itsFlag && theQName.equals("spectrum")) {

				// A repeated id replaces the earlier ScanData but keeps that key's original place
				// in the LinkedHashMap.
				itsScanDataMap.put(new Integer(itsSpectrumID), itsScanData);
				itsMSLevel = -1;

			} else if (itsFlag && theQName.equals("ionSelection")) {

				itsIonSelection = false;
				itsScanData.setChargeStateList(itsChargeStateList);
				itsScanData.setFileChargeStateList(itsChargeStateList);

				if (itsChargeStateList != null && !itsChargeStateList.isEmpty()) {
					// Sorts in place, so the smallest charge becomes the default, e.g. charges 3
					// then 2 give default 2.
					Collections.sort(itsChargeStateList);
					itsScanData.setDefaultChargeState((Integer) itsChargeStateList.get(0));
				}
			}

			itsData = new StringBuffer("");
		}

		/**
		 * A reader may split one text node across several calls, so each call appends to the
		 * buffer.
		 */
		public void characters(char theData[], int theStart, int theLength) {
			if (theLength == 0)
				itsData = new StringBuffer("");
			for (int i = theStart; i < theStart + theLength; i++) {
				itsData.append(theData[i]);
			}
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

	}

	/**
	 * Both setters must be called before parse for the dialog to be updated or skipped.
	 */
	public void setSGProgressBarDlg(SGProgressBarDlg theSGProgressBarDlg) {
		itsSGProgressBarDlg = theSGProgressBarDlg;
	}

	public void setIsMultiLoading(boolean isMultiLoading) {
		this.isMultiLoading = isMultiLoading;
	}

}
