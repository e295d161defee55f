/*
 * Reads an mzXML file with SAX and builds one ScanData per scan element, stored in an
 * insertion-ordered map keyed by scan number. On a scan element, its attributes supply scan
 * number, MS level, retention time and spectrum type. On precursorMz, the attributes supply
 * precursor intensity and charge, and endElement then parses the element text as the precursor
 * m/z. Scans of level 1 or 0 are recorded in order so that each later scan of a higher level takes
 * the most recent one as its parent. A scan enters the map when its peaks element ends, and parse
 * records success or failure in the error flag.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.ScanData;
import com.braderen.glycomics.gui.SGProgressBarDlg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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

public class MZXMLFileParser extends Parser {

	private String itsFileToBeParsed;
	private final String START_TAG = "mzXML";
	private final String MS_RUN = "msRun";
	private final String SCAN = "scan";

	private final String PRECURSOR_MZ = "precursorMz";
	private final String PEAKS = "peaks";

	private final String MSLEVEL = "msLevel";
	/**
	 * Reset to -1 after each peaks element, so a scan with no msLevel attribute gets -1 unless no
	 * peaks closed since the previous scan.
	 */
	private int itsMSLevel = -1;

	private int itsSpectrumID = 0;

	/**
	 * Scan numbers of level 1 and level 0 scans in document order; the last entry is the parent of
	 * the scans of higher level that follow.
	 */
	private List itsMSLevel1List = null;

	private int itsParentSpecID = 0;
	private ScanData itsScanData = null;
	private Map itsScanDataMap = null;

	/**
	 * Stays -1 until msRun supplies the count.
	 */
	private int itsTotalScanCount = -1;

	private SGProgressBarDlg itsSGProgressBarDlg;

	/**
	 * Once dataProcessing has a chargeDeconvoluted attribute, its value is applied to every later
	 * precursorMz, and precursorCharge is then ignored.
	 */
	private boolean isCommanChargeExists = false;
	private List itsCommonChargeList;
	private boolean isMultiLoading = false;

	/**
	 * Set by parse: false after a complete read, true after any caught failure.
	 */
	private boolean itsIsError;

	private String RETENTION_TIME = "retentionTime";

	private final String FILTER_LINE = "filterLine";
	private final int PROFILE_DATA = 1;
	private final int CENTROID_DATA = 2;
	
	public void setTotalScanCount(int theTotalScanCount) {
		itsTotalScanCount = theTotalScanCount;
	}

	public int getTotalScanCount() {
		return itsTotalScanCount;
	}

	/**
	 * Prints the fields of the scans keyed 1 up to one less than the total scan count.
	 */
	public static void main(String[] args) {
		MZXMLFileParser aMZXMLFileParser = new MZXMLFileParser();
		try {
			Map aScanDataMap = (Map) aMZXMLFileParser
					.parse(new File(
							"D:\\SGDocs\\mzXMLFiles\\20070504_Glycan_IgG_Dil4_EMS2EPI2MS3PP2-s1.mzXML"));
			System.out.println("Scan Count " + aMZXMLFileParser.getTotalScanCount());
			for (int i = 1; i < aMZXMLFileParser.getTotalScanCount(); i++) {
				ScanData aScanData = (ScanData) aScanDataMap.get(new Integer(i));
				System.out.println("ScanNo " + aScanData.getScanNo());
				System.out.println("MSLevel " + aScanData.getMSLevel());
				System.out.println("PrecursorMZ " + aScanData.getPrecursorMZ());
				System.out.println("Charge List " + aScanData.getChargeStateList());
				System.out.println("Precursor Intensity " + aScanData.getPrecursorIntensity());
				
				System.out.println("ParentSpecID "+ aScanData.getParentSpecID());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * To parse the mzXML file stored on the users PC
	 */
	public Object parse(File theMZXMLFile) {

		itsFileToBeParsed = theMZXMLFile.getPath();

		try {
			XMLReader parser = XMLReaderFactory.createXMLReader();
			try {
				parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException aUnsupported) {
				// the parser does not support these features
			}
			XMLFilter filter = new org.xml.sax.helpers.XMLFilterImpl();
			filter.setParent(parser);
			filter.setContentHandler(new ParserHandler());

			InputSource aSource = new InputSource(new FileInputStream(
					itsFileToBeParsed));
			filter.parse(aSource);
			// Reached only when the whole document was read without an exception.
			setIsError(false);
		} catch (SAXException ex) {

			// A user stop from the progress dialog also lands here, so a cancelled load is
			// reported as an error.
			System.out.println(ex.getMessage());
			setIsError(true);
			ex.printStackTrace();
			return null;
		} catch (FileNotFoundException theEx) {

			theEx.printStackTrace();
			setIsError(true);
			return null;
		} catch (IOException e) {
			setIsError(true);
			e.printStackTrace();
			return null;

		} catch (Exception e) {
			setIsError(true);
			e.printStackTrace();
			return null;
		}
		// Null when the file had no mzXML root element.
		return itsScanDataMap;
	}

	class ParserHandler implements ContentHandler {
		StringBuffer itsData = new StringBuffer();
		boolean itsFlag = false;
		private Attributes itsAtts;

		public void ignorableWhitespace(char buf[], int offset, int len)
				throws SAXException {

		}

		public void endDocument() {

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
				itsMSLevel1List = new ArrayList();

			} else if (theQName.equals(MS_RUN)) {
				// Reads the scan count from the first attribute by position.
				Integer aScanCount = new Integer(itsAtts.getValue(0));
                
				if(itsSGProgressBarDlg!= null && !isMultiLoading){
					itsSGProgressBarDlg.setProgressBarMaxValue(aScanCount);
				}
				setTotalScanCount(aScanCount);
			}else if(theQName.equals("dataProcessing")){
				if(itsAtts.getValue("chargeDeconvoluted") != null){
					isCommanChargeExists = true;
					itsCommonChargeList = new ArrayList();
					// Stores the attribute text unparsed; it is parsed to an int only when the
					// default charge is set.
					itsCommonChargeList.add(itsAtts.getValue("chargeDeconvoluted"));	
				}
			} else if (theQName.equals(SCAN)) {
				
				// Options 1 and 2 of the dialog abort by throwing; parse catches this and returns
				// null.
				if(itsSGProgressBarDlg != null && (itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1)){
					throw new SAXException("Stopped by user");
				}
				
				itsScanData = new ScanData();
				itsSpectrumID = new Integer(itsAtts.getValue(0));

				itsScanData.setScanNo(itsSpectrumID);
				if(itsSGProgressBarDlg!= null&& !isMultiLoading){
				  itsSGProgressBarDlg.setProgressBarValue(itsSpectrumID);
				}
				if (itsAtts.getIndex(MSLEVEL) >= 0) {
					itsMSLevel = new Integer(itsAtts.getValue(MSLEVEL));
				}

				itsScanData.setMSLevel(itsMSLevel);

				// Level 0 is handled like level 1: the scan has no precursor (m/z -1, file m/z 0)
				// and becomes a candidate parent.
				if (itsMSLevel == 1 || itsMSLevel == 0) {

					itsMSLevel1List.add(new Integer(itsSpectrumID));

					itsScanData.setPrecursorMZ(-1);
					itsScanData.setFilePrecursorMZ(0);

				} else {
					// Example: scans 1 (level 1), 2 and 3 (level 2), 4 (level 1), 5 (level 2) give
					// scans 2 and 3 parent 1 and scan 5 parent 4; a scan with no earlier level 1
					// or 0 scan gets no parent.
					if (itsMSLevel1List.size() > 0) {
						itsScanData
								.setParentSpecID((Integer) itsMSLevel1List
										.get(itsMSLevel1List.size() - 1));
					}
				}
				if (itsAtts.getIndex(RETENTION_TIME) >= 0) {
				    
					// strip the duration markers, e.g. "PT12.5S" -> "12.5"
					String aTemp = itsAtts.getValue(RETENTION_TIME).toString().replace("PT", "");
					// Removes every S, not only a trailing one; text that still is not a number
					// throws NumberFormatException, which parse catches as a failure.
					aTemp = aTemp.replace("S", "");
					
					itsScanData.setRetentionTime(Double.parseDouble(aTemp));
				}
				
				if(itsAtts.getIndex(FILTER_LINE) >= 0)
				{
					String aTempString = itsAtts.getValue(FILTER_LINE);
					// Only the first " + " counts: "c" in either case after it gives centroid and
					// any other character gives profile. Without " + " the spectrum type is left
					// unset.
					if(aTempString.indexOf(" + ") != -1)
					{
						// the character after " + " tells centroid ("c") or profile data
						aTempString = aTempString.charAt(aTempString.indexOf(" + ") + 3) + "";
						if(aTempString.equalsIgnoreCase("c"))
						{
							itsScanData.setSpectrumType(CENTROID_DATA);
						}
						else
						{
							itsScanData.setSpectrumType(PROFILE_DATA);
						}
					}
				}
				

			} else if (theQName.equals(PRECURSOR_MZ)) {
				
				// The precursorIntensity attribute of precursorMz, when present, is read as the
				// precursor intensity. The m/z itself is the element text, which is applied in endElement.
				if (itsAtts.getIndex("precursorIntensity") >= 0) {
					double aPrecursorIntensity = new Double(itsAtts.getValue("precursorIntensity"));				
					itsScanData.setPrecursorIntensity(aPrecursorIntensity);
				}
				
				// With one stored value such as "2", that string becomes the charge list and 2 the
				// default charge.
				if(isCommanChargeExists){
					itsScanData.setChargeStateList(itsCommonChargeList);
					itsScanData.setFileChargeStateList(itsCommonChargeList);
					
					if(!itsCommonChargeList.isEmpty()){
						if(itsCommonChargeList.size() > 1){
							List aTempList = new ArrayList();
							Iterator aIt = itsCommonChargeList.iterator();
							while(aIt.hasNext()){
								String aChargeStateStr = (String) aIt.next();
								if(aChargeStateStr.trim().length() > 0){
									aTempList.add(new Integer(aChargeStateStr));
								}
							}
							Collections.sort(aTempList);
							itsScanData.setDefaultChargeState(Integer.parseInt(aTempList.get(0).toString()));
						}else{
							itsScanData.setDefaultChargeState(Integer.parseInt(itsCommonChargeList.get(0).toString()));
						}
							
					}
				}else{
					// The list keeps the raw attribute text, while the default is set only for
					// non-blank text, e.g. " 3 " gives default 3.
					if(itsAtts.getValue("precursorCharge") != null){
						List aList = new ArrayList();
						aList.add(itsAtts.getValue("precursorCharge"));
						itsScanData.setChargeStateList(aList);
						itsScanData.setFileChargeStateList(aList);
						if(!itsAtts.getValue("precursorCharge").trim().equals(""))
						itsScanData.setDefaultChargeState(Integer.parseInt(itsAtts.getValue("precursorCharge").trim()));
					}
				}
				
			}

		}

		public void endElement(String theURI, String theName, String theQName) {

			String aTempStr = "";

			aTempStr = itsData.toString();

			if (itsFlag && theQName.equals(START_TAG)) {

				itsFlag = false;

			} else if (itsFlag && theQName.equals(PEAKS)) {

				// The scan is stored when its peaks element closes, so a scan without peaks never
				// enters the map.
				itsScanDataMap.put(new Integer(itsSpectrumID), itsScanData);
				itsMSLevel = -1;

			} else if (theQName.equals(PRECURSOR_MZ)) {
				// Unlike the other branches this one does not check itsFlag; blank text throws
				// NumberFormatException, which makes parse fail.
				double aPrecursorMZ = Double.parseDouble(aTempStr);
				itsScanData.setPrecursorMZ(aPrecursorMZ);
				itsScanData.setFilePrecursorMZ(aPrecursorMZ);
			}

			// Clearing after every end tag keeps text from earlier elements out of the precursorMz
			// value.
			itsData = new StringBuffer("");
		}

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

	public void setSGProgressBar(SGProgressBarDlg theSGProgressBar) {

		itsSGProgressBarDlg = theSGProgressBar;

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

	public void setIsMultiLoading(boolean isMultiLoading) {
		this.isMultiLoading = isMultiLoading;
	}
	
	public void setIsError(boolean isError){
		itsIsError = isError;
	} 
	
	/**
	 * Meaningful only after parse has run; before that it is false.
	 */
	public boolean isError(){
		return itsIsError;
	}

}
