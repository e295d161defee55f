/*
 * Reads a search-result XML file with a validating SAX parser and turns each galmetia element into
 * a GalmetiaInfo. Each one carries scores, masses, compositions, section names, and a structure
 * made of numbered nodes and edges. parse() collects the results in a list and needs the
 * one-argument constructor; parse(boolean) collects them in a map keyed by galmetia number and
 * needs the two-argument constructor. Both return null when nothing was collected. The inner
 * ParserHandler keeps its in-progress objects in this class's fields: startElement creates them,
 * characters buffers text, and endElement converts that text and attaches it. The database
 * version, error flag, code and message stay in fields for the getters to read after a parse.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.Galmetia_OtherInfo;
import com.braderen.glycomics.data.OtherDBInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.ReactionInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class SearchResultParser {
	private File itsFileToBeParsed;
	private InputStream itsInputStream;
	private GalmetiaInfo itsGalmetiaInfo;
	private List itsGalmetiaInfoList;
	private Map itsGalmetiaInfoMap;
	/**
	 * Chooses which object a later name element fills. It is set when a reaction, pathway, aglyca,
	 * bio_src, enzyme, otherdb or strucInfo tag opens and is never cleared, so it carries over
	 * into later galmetia elements until another of those tags opens.
	 */
	private int itsSubInfoType;
	/**
	 * Codes for itsSubInfoType. STRUCTURE_INFO has no case in the name switch, so a name read
	 * while it is selected is dropped.
	 */
	private final int REACTION_TYPE = 1;
	private final int ENZYME_TYPE = 2;
	private final int PATHWAY_TYPE = 3;
	private final int OTHERDB_TYPE = 4;
	private final int STRUCTURE_INFO = 5;
	private final int AGLYCA_TYPE = 6;
	private final int BIO_SOURCE_TYPE = 7;
	
	/**
	 * Per-galmetia holders, replaced with fresh objects each time a galmetia opens and attached to
	 * its GalmetiaInfo when it closes. itsNodeInfo and itsEdgeInfo are instead replaced at each
	 * node or edge tag.
	 */
	private ReactionInfo itsReactionInfo;
	private PathwayInfo itsPathwayInfo;
	private EnzymeInfo itsEnzymeInfo;
	private OtherDBInfo itsOtherDBInfo;
	private GalmetiaNodeInfo itsNodeInfo;
	private GalmetiaEdgeInfo itsEdgeInfo;
	private StructureInfoDetail itsStructureInfoDetail;
	
	
	private static String itsTempLeft_Annomeric_Type = new String();
	private static String itsTempRight_Annomeric_Type = new String();
	
	private boolean isError = false;
	private String itsErrorMsg = "";
	private int itsErrorCodeNo = 0;
	/**
	 * Stays 0.0 unless a dbversion element is read. Because dbversion is read regardless of
	 * itsFlag, it may appear anywhere in the document.
	 */
	private float itsCurrentDBVersion = 0.0f;
	
	boolean isForGPQC ;
	/**
	 * Numbers the nodes of the current galmetia 1, 2, 3 and so on. It is reset only when a
	 * galmetia with a number attribute opens.
	 */
	private int itsNodeCount = 0;
	private Galmetia_OtherInfo itsGalmetia_OtherInfo;
	
	/** Creates a new instance of SearchResultParser */
	public SearchResultParser(File theXMLFile) {
		// Only this constructor creates the list, so parse() needs it. The map stays null here,
		// which makes endElement add glycans to the list.
		itsFileToBeParsed = theXMLFile;
		itsGalmetiaInfoList =  new ArrayList();
	}
	
	public SearchResultParser(File theXMLFile,boolean theIsForGpqc) {
		itsFileToBeParsed = theXMLFile;
		itsGalmetiaInfoMap = new LinkedHashMap();
		isForGPQC = theIsForGpqc;
		
	}
	
	/**
	 * Returns the glycans in document order, or null if none were collected. Parse, configuration
	 * and I/O failures are caught and printed rather than thrown, so a failure partway through
	 * still returns the glycans that closed before it.
	 */
	public synchronized List parse() throws Exception {
		SAXParserFactory aFactory = SAXParserFactory.newInstance();
		// Validation makes the parser check the document against its DTD. Because the handler's
		// error method rethrows, any validity error ends the parse.
		aFactory.setValidating(true);
		try {
			// external general and parameter entities are not resolved into the document
			aFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			aFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser aParser = aFactory.newSAXParser();
			ParserHandler aReader = newInstance();
			aParser.parse(itsFileToBeParsed, aReader);
		} catch(SAXParseException spe) {
			Exception x = spe;
			if (spe.getException() != null)
				x = spe.getException();
			x.printStackTrace();
			
		} catch (SAXException sxe) {
			Exception x = sxe;
			if (sxe.getException() != null)
				x = sxe.getException();
			x.printStackTrace();
			
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		
		if(itsGalmetiaInfoList.size()>0)
			return itsGalmetiaInfoList;
		else
			return null;
	}
	

	/**
	 * Map counterpart of parse(); it needs the two-argument constructor, since only that one
	 * creates the map. The argument is not read, and glycans go to the map whatever isForGPQC the
	 * constructor was given.
	 */
	public synchronized Map parse(boolean theIsForGPQC) {
		SAXParserFactory aFactory = SAXParserFactory.newInstance();
		aFactory.setValidating(true);
		try {
			// external general and parameter entities are not resolved into the document
			aFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			aFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser aParser = aFactory.newSAXParser();
			ParserHandler aReader = newInstance();
			aParser.parse(itsFileToBeParsed, aReader);
		} catch(SAXParseException spe) {
			Exception x = spe;
			if (spe.getException() != null)
				x = spe.getException();
			x.printStackTrace();
			
		} catch (SAXException sxe) {
			Exception x = sxe;
			if (sxe.getException() != null)
				x = sxe.getException();
			x.printStackTrace();
			
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		
		if(itsGalmetiaInfoMap.size()>0)
			return itsGalmetiaInfoMap;
		else
			return null;
	}
	
	/**
	 * Returns the structure detail of the last galmetia opened, or null before any galmetia has been
	 * seen.
	 */
	public StructureInfoDetail getStructureInfoDetail(){
		return itsStructureInfoDetail;
	}
	
	
	/**
	 * Each handler is an inner instance bound to this parser, so everything it reads lands in this
	 * parser's fields.
	 */
	public ParserHandler newInstance() {
		return new ParserHandler();
	}
	
	/**
	 * SAX callback handler. It builds one GalmetiaInfo per galmetia element in the parser's shared
	 * fields, so a single parser must not run two parses at once; parse is synchronized for this
	 * reason.
	 */
	class ParserHandler extends DefaultHandler {
		/**
		 * Text of the element being read. SAX may deliver it in several chunks, which are appended
		 * here until the element closes.
		 */
		StringBuffer itsData;
		boolean itsFlag = false;
		public ParserHandler() {
			itsData  = new StringBuffer();
		}
		
		/**
		 * With a DTD, a validating parser reports whitespace in element-only content through this
		 * method instead of characters. Leaving it empty keeps that whitespace out of itsData, and
		 * so out of the numbers parsed from it.
		 */
		public void ignorableWhitespace(char[] buf, int offset, int len)
		throws SAXException {
		}//end method ignorableWhiteSpace
		
		/**
		 * Validity errors would otherwise only be reported. Rethrowing them stops the parse, and
		 * parse then catches and prints them.
		 */
		public void error(SAXParseException e) throws SAXParseException {
			throw e;
		}
		
		/**
		 * Warnings are dropped and parsing carries on.
		 */
		public void warning(SAXParseException err) throws SAXParseException {
		}
		
		public void endDocument() {
		}
		public void startDocument() throws SAXException {
		}
		
		public void startElement(String theURI,
				String theName,
				String theQName,
				Attributes theAtts) {
			// A copy is kept because SAX parsers may reuse the Attributes object once this
			// callback returns.
			itsAtts = new AttributesImpl(theAtts);
			// search_result sets itsFlag without creating any holders, so an error's codeNo and
			// message can be read before any galmetia opens.
			if(theQName.equals("search_result"))
			{
				itsFlag = true;
			}
			if(theQName.equals("galmetia"))
			{
				itsFlag = true;
				itsGalmetiaInfo = new GalmetiaInfo();
				itsReactionInfo = new ReactionInfo();
				itsPathwayInfo = new PathwayInfo();
				itsEnzymeInfo = new EnzymeInfo();
				itsOtherDBInfo = new OtherDBInfo();
				itsStructureInfoDetail = new StructureInfoDetail();
				itsGalmetia_OtherInfo = new Galmetia_OtherInfo();
				
				// Attributes are read by position, not by name: first the galmetia number, then the
				// ID, then the new ID. getValue returns null for a missing position, so absent
				// attributes are skipped.
				String aGalmetiaNumber = itsAtts.getValue(0);
				String aGalmetiaID = itsAtts.getValue(1);
				String aGalmetiaID_New = itsAtts.getValue(2);
				
				if (aGalmetiaNumber != null)
				{
					// A galmetia number that is not an integer throws NumberFormatException here;
					// parse catches and prints it, stops parsing, and returns whatever glycans
					// were collected before it.
					int aGNo = new Integer(aGalmetiaNumber);
					itsGalmetiaInfo.setGalmetiaNo(aGNo);
					itsNodeCount = 0;
					
					itsReactionInfo.setGalmetiaNo(aGNo);
					itsEnzymeInfo.setGalmetiaNo(aGNo);
					itsOtherDBInfo.setGalmetiaNo(aGNo);
					itsPathwayInfo.setGalmetiaNo(aGNo);
					itsGalmetia_OtherInfo.setGalmetiaNo(aGNo);
				}
				if (aGalmetiaID != null)
					itsGalmetiaInfo.setGalmetiaID(aGalmetiaID);
				if (aGalmetiaID_New != null)
					itsGalmetiaInfo.setGalmetiaID_New(aGalmetiaID_New);
			}
			else if(theQName.equals("error"))
			{
				// isError is set as soon as an error tag opens, even while itsFlag is off; the
				// error's codeNo and message still need itsFlag.
				isError = true;
			}
			else if(theQName.equals("reaction"))
			{
				itsSubInfoType = REACTION_TYPE;
			}
			else if(theQName.equals("pathway"))
			{
				itsSubInfoType = PATHWAY_TYPE;
			}
			else if(theQName.equals("aglyca"))
			{
				itsSubInfoType = AGLYCA_TYPE;
			}
			else if(theQName.equals("bio_src"))
			{
				itsSubInfoType = BIO_SOURCE_TYPE;
			}
			else if(theQName.equals("enzyme"))
			{
				itsSubInfoType = ENZYME_TYPE;
			}
			else if(theQName.equals("otherdb"))
			{
				itsSubInfoType = OTHERDB_TYPE;
			}
			else if(theQName.equals("strucInfo"))
			{
				itsSubInfoType = STRUCTURE_INFO;
			}
			else if(theQName.equals("node"))
			{
				// A fresh node or edge per tag. Its child elements fill it, and it is added to the
				// current structure when the tag closes.
				itsNodeInfo = new GalmetiaNodeInfo();
			}
			else if(theQName.equals("edge"))
			{
				itsEdgeInfo = new GalmetiaEdgeInfo();
			}
		}
		
		public void endElement(String theURI,
				String theName,
				String theQName)
		{
			String aTempStr = "";
			// Holds the text gathered since the last element closed, which for a leaf element is
			// its content. The new Integer and new Double conversions below throw on text that is
			// not a number; parse catches this and stops.
			aTempStr = itsData.toString();
			
			// itsFlag is set by the opening search_result or galmetia tag and cleared when a galmetia
			// or error closes, so fields that arrive after one galmetia closes and before the next
			// opens are ignored; dbversion is the only field read without it.
			if(itsFlag && theQName.equals("galmetia"))
			{
				// The holders created when this galmetia opened are attached at its close, after
				// every child between the two tags has been read into them.
				itsGalmetiaInfo.setReactionInfo(itsReactionInfo);
				itsGalmetiaInfo.setEnzymeInfo(itsEnzymeInfo);
				itsGalmetiaInfo.setPathwayInfo(itsPathwayInfo);
				itsGalmetiaInfo.setOtherDBInfo(itsOtherDBInfo);
				itsGalmetiaInfo.setGalmetia_OtherInfo(itsGalmetia_OtherInfo);
				itsGalmetiaInfo.setStructureInfo(itsStructureInfoDetail);
				
				// Glycans are keyed by galmetia number in the map, so a later galmetia with the same
				// number replaces the earlier one while keeping its original insertion position.
				if(itsGalmetiaInfoMap != null)
					itsGalmetiaInfoMap.put(itsGalmetiaInfo.getGalmetiaNo(), itsGalmetiaInfo);
				else
					itsGalmetiaInfoList.add(itsGalmetiaInfo);
				itsFlag = false;
				
			}
			// The error's code and message are read only while itsFlag is still set, which means
			// an error element must sit inside search_result or a galmetia and must come before any
			// galmetia closes.
			if(itsFlag && theQName.equals("error"))
			{
				isError = true;
				itsFlag = false;
			}
			else if(itsFlag && theQName.equals("codeNo"))
			{
				// codeNo text must be an integer, or the conversion throws and the parse stops.
				setErrorCodeNo(new Integer(aTempStr));
			}
			else if(itsFlag && theQName.equals("message"))
			{
				setErrorMsg(aTempStr);
			}
			else if(itsFlag && theQName.equals("zscore"))
			{
				// Scores and the SG, SC, GG, CG and linear counts are parsed as integers, so text
				// such as 12.5 in zscore throws. The P*M, GPM, CPM, AGI and ACI values below are
				// parsed as doubles.
				itsGalmetiaInfo.setScore(new Integer(aTempStr));
			}
			else if(itsFlag && theQName.equals("xscore"))
			{
				itsGalmetiaInfo.setXScore(new Integer(aTempStr));
			}
			else if(itsFlag && theQName.equals("yscore"))
			{
				itsGalmetiaInfo.setYScore(new Integer(aTempStr));
			}
			else if(itsFlag && theQName.equals("SG"))
			{
				itsGalmetiaInfo.setSG_Count(new Integer(aTempStr));
			}
			else if(itsFlag && theQName.equals("SC"))
			{
				itsGalmetiaInfo.setSC_Count(new Integer(aTempStr));
			}
			else if(itsFlag && theQName.equals("GG"))
			{
				itsGalmetiaInfo.setGG_Count(new Integer(aTempStr));
			}
			else if(itsFlag && theQName.equals("CG"))
			{
				itsGalmetiaInfo.setCG_Count(new Integer(aTempStr));
			}
			else if(itsFlag && theQName.equals("Linear"))
			{
				itsGalmetiaInfo.setLinear_Count(new Integer(aTempStr));
			}
			else if(itsFlag && theQName.equals("CGLinear"))
			{
				itsGalmetiaInfo.setCGLinear_Count(new Integer(aTempStr));
			}
			else if(itsFlag && theQName.equals("PSGM"))
			{
				itsGalmetiaInfo.setSGMatch(new Double(aTempStr));
			}
			else if(itsFlag && theQName.equals("PSCM"))
			{
				itsGalmetiaInfo.setSCMatch(new Double(aTempStr));
			}
			else if(itsFlag && theQName.equals("PGGM"))
			{
				itsGalmetiaInfo.setGGMatch(new Double(aTempStr));
			}
			else if(itsFlag && theQName.equals("PCGM"))
			{
				itsGalmetiaInfo.setCGMatch(new Double(aTempStr));
			}
			else if(itsFlag && theQName.equals("GPM"))
			{
				itsGalmetiaInfo.setGPM(new Double(aTempStr));
			}
			else if(itsFlag && theQName.equals("CPM"))
			{
				itsGalmetiaInfo.setCPM(new Double(aTempStr));
			}
			else if(itsFlag && theQName.equals("AGI"))
			{
				itsGalmetiaInfo.setAGI(new Double(aTempStr));
			}
			else if(itsFlag && theQName.equals("ACI"))
			{
				itsGalmetiaInfo.setACI(new Double(aTempStr));
			}
			else if(itsFlag && theQName.equals("chemname"))
			{
				itsGalmetiaInfo.setName(aTempStr);
			}
			else if(itsFlag && theQName.equals("pionmbyz"))
			{	
				// Rounds the value to nine fraction digits by formatting it and reading it back.
				// Any commas in the formatted text, such as grouping separators, are removed
				// first, so a result like 1,234.567890123 parses as 1234.567890123.
				double aParentIonMbyZ = new Double(aTempStr);
				NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
		    	aNumberFormat.setMaximumFractionDigits(9);
		    	aNumberFormat.setMinimumFractionDigits(9);
		    	String aString = aNumberFormat.format(aParentIonMbyZ);
		    	char[] aCharArray = aString.toCharArray();
		    	aString = new String();
		    	for (int c=0; c<aCharArray.length;c++ ) 
		    	{
					if (aCharArray[c]!=',')
						aString += aCharArray[c];
				}
		    	aParentIonMbyZ = new Double(aString);
				itsGalmetiaInfo.setParentIonMbyZ(aParentIonMbyZ);
			}
			else if(itsFlag && theQName.equals("pionmass"))
			{
				// Applies the same nine-digit rounding and comma removal as pionmbyz, here to the
				// parent ion mass.
				double aParentIonMass = new Double(aTempStr);
				NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
		    	aNumberFormat.setMaximumFractionDigits(9);
		    	aNumberFormat.setMinimumFractionDigits(9);
		    	String aString = aNumberFormat.format(aParentIonMass);
		    	char[] aCharArray = aString.toCharArray();
		    	aString = new String();
		    	for (int c=0; c<aCharArray.length;c++ ) 
		    	{
					if (aCharArray[c]!=',')
						aString += aCharArray[c];
				}
		    	aParentIonMass = new Double(aString);
				itsGalmetiaInfo.setParentIonMass(aParentIonMass);
			}
			else if(itsFlag && theQName.equals("mass"))
			{
				itsGalmetiaInfo.setMass(new Double(aTempStr));
			}
			else if(itsFlag && theQName.equals("compmass"))
			{
				itsGalmetiaInfo.setCompMass(new Double(aTempStr));
			}
			else if(itsFlag && theQName.equals("comp"))
			{
				itsGalmetiaInfo.setComposition(aTempStr);
			}
			else if(itsFlag && theQName.equals("mscomp"))
			{
				itsGalmetiaInfo.setMSComposition(aTempStr);
			}
			else if(itsFlag && theQName.equals("substituents"))
			{
				itsGalmetiaInfo.setNGOC_Composition(aTempStr);
			}
			else if(itsFlag && theQName.equals("class"))
			{
				itsGalmetiaInfo.setGalmetiaClass(aTempStr);
			}
			else if(itsFlag && theQName.equals("sequence"))
			{
				itsGalmetiaInfo.setGalmetiaSeq(aTempStr);
			}		
			else if(itsFlag && theQName.equals("name"))
			{
				// The same name element can set a reaction, enzyme, pathway, other-database,
				// aglyca or bio-source name, depending on the last section tag opened. Before any
				// section tag opens, itsSubInfoType is 0, so the name matches no case and is
				// dropped.
				switch (itsSubInfoType) {
					case REACTION_TYPE : 
						itsReactionInfo.setName(aTempStr);
						break;
					case ENZYME_TYPE : 
						itsEnzymeInfo.setName(aTempStr);
						break;
					case PATHWAY_TYPE : 
						itsPathwayInfo.setName(aTempStr);
						break;
					case OTHERDB_TYPE : 
						itsOtherDBInfo.setName(aTempStr);
						break;
					case AGLYCA_TYPE : 
						itsGalmetia_OtherInfo.setA_Glyca(aTempStr);
						break;
					case BIO_SOURCE_TYPE : 
						itsGalmetia_OtherInfo.setBioSource(aTempStr);
						break;
				}
				
			}
			else if(itsFlag && theQName.equals("strucInfo"))
			{
				
			}
			else if(itsFlag && theQName.equals("Name"))
			{
				// Tag names are matched case-sensitively. Name with a capital N fills the current
				// node, while lowercase name goes through the section switch above.
				itsNodeInfo.setNodeName(aTempStr);
			}
			else if(itsFlag && theQName.equals("Xcord"))
			{
				itsNodeInfo.setXCoordinate(aTempStr);
			}			
			else if(itsFlag && theQName.equals("Ycord"))
			{
				itsNodeInfo.setYCoordinate(aTempStr);
			}
			else if(itsFlag && theQName.equals("NoOfBranch"))
			{
				itsNodeInfo.setNoOfAttachedBranches(aTempStr);
			}
			else if(itsFlag && theQName.equals("type"))
			{
				itsNodeInfo.setMonomerType(aTempStr);
			}		
			else if(itsFlag && theQName.equals("LNode"))
			{
				// The left and right node, anomeric type and carbon number of an edge are stored
				// as plain strings, with no conversion.
				itsEdgeInfo.setLeftNode(aTempStr);
			}			
			else if(itsFlag && theQName.equals("LeftAnnoType"))
			{
				itsEdgeInfo.setLeftAnnomericType(aTempStr);
			}	
			else if(itsFlag && theQName.equals("LeftCNo"))
			{
				itsEdgeInfo.setLeftCarbonNo(aTempStr);
			}					
			else if(itsFlag && theQName.equals("RNode"))
			{
				itsEdgeInfo.setRightNode(aTempStr);
			}
			else if(itsFlag && theQName.equals("RightAnnoType"))
			{
				itsEdgeInfo.setRightAnnomericType(aTempStr);
			}
			else if(itsFlag && theQName.equals("RightCNo"))
			{
				itsEdgeInfo.setRightCarbonNo(aTempStr);
			}
			else if(itsFlag && theQName.equals("node"))
			{
				// Nodes and edges are stamped with the number of the galmetia they belong to, so the
				// galmetia tag must open before them.
				itsNodeInfo.setGalmetiaNo(itsGalmetiaInfo.getGalmetiaNo());
				// Incremented before it is assigned, so the first node of each galmetia gets
				// number 1.
				itsNodeCount++;
				itsNodeInfo.setNodeNo(itsNodeCount);
				itsStructureInfoDetail.getNodeInfoList().add(itsNodeInfo);
			}
			else if(itsFlag && theQName.equals("edge"))
			{
				itsEdgeInfo.setGalmetiaNo(itsGalmetiaInfo.getGalmetiaNo());
				itsStructureInfoDetail.getEdgeInfoList().add(itsEdgeInfo);
			}
			else if(itsFlag && theQName.equals("rID"))
			{
				// rID uses Integer.parseInt, so non-integer text throws here just as with the
				// other integer fields.
				itsGalmetiaInfo.setR_Condition_No(Integer.parseInt(aTempStr));
				
			}
			else if(theQName.equals("dbversion"))
			{
				// Float.parseFloat throws on non-numeric text, which stops the parse like any
				// other conversion failure.
				itsCurrentDBVersion = Float.parseFloat(aTempStr);
				
			}
			else if(itsFlag && theQName.equals("includesubstituent"))
			{
				itsGalmetiaInfo.setIncludeDerivativeValue(new Integer(aTempStr));
			}
			else if(itsFlag && theQName.equals("proximityscore"))
			{
				// proximityscore is converted with Utility.getDoubleFromString rather than new
				// Double.
				itsGalmetiaInfo.setP_Score(Utility.getDoubleFromString(aTempStr));
			}
			// The buffer is cleared after every closing tag so one element's text does not run
			// into the next. A parent that closes after its children therefore sees only the text
			// that followed its last child.
			itsData = new StringBuffer("");
		}
		
		public void characters(char[] theData, int theStart, int theLength) {
			// A zero-length call empties the buffer instead of appending to it, which discards the
			// text gathered so far for this element.
			if(theLength==0)
				itsData = new StringBuffer("");
			for (int i=theStart; i<theStart+theLength; i++) {
				itsData.append(theData[i]);
			}
		}
		private Attributes itsAtts;
	}
	/**
	 * Reflects the last dbversion read by any parse on this instance, and 0.0 if none has been
	 * read.
	 */
	public float getDBVersion() {
		return itsCurrentDBVersion;
	}
	
	/**
	 * No method in this class sets isError back to false, so once an error element is seen it
	 * stays true for later parses on the same instance.
	 */
	public boolean getIsError() {
		return isError;
	}
	
	public String getErrorMsg() {
		return itsErrorMsg;
	}
	
	public void setErrorMsg(String theErrorMsg) {
		itsErrorMsg  = theErrorMsg;
	}

	public int getErrorCodeNo() {
		return itsErrorCodeNo;
	}
	
	/**
	 * Called from endElement when a codeNo closes inside search_result or a galmetia.
	 */
	public void setErrorCodeNo(int theErrorCodeNo) {
		itsErrorCodeNo = theErrorCodeNo;
	}
	
	
}
