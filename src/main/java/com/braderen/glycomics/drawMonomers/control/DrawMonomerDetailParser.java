/*
 * Reads an XML file of monomer drawing settings with SAX and builds a map from monomer name to
 * DrawMonomerDetails. parse makes a fresh map and runs a ParserHandler over the file; the
 * handler's callbacks write into the outer object's map and current details object, which is why
 * parse is synchronized. Element text builds up in characters and is used and reset in endElement,
 * where NAME, SHAPE, FILL_POSITION and the character elements set fields, and RED, GREEN and BLUE
 * collect components that the closing colour element turns into a Color. When a derivative map is
 * given, each monomer is also stored under its alternate names. Errors are printed, and parse
 * returns null rather than an empty map.
 */
package com.braderen.glycomics.drawMonomers.control;

import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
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

public class DrawMonomerDetailParser {

    /**
     * Replaced by a new map at the start of each parse.
     */
    private Map itsDetailsMap = null;

    private File itsFileToBeParsed = null;

    /**
     * The monomer being built: created when a MONOMER element opens and put into the map when it
     * closes.
     */
    private DrawMonomerDetails itsDrawMonomerDetails = null;

    /**
     * Compared against qualified element names.
     */
    private String MONOMER_DETAILS = "MONOMER_DETAILS";

    private String MONOMER = "MONOMER";

    private String NAME = "NAME";

    private String SHAPE = "SHAPE";

    private String COLOR = "COLOR";

    private String BCOLOR = "BCOLOR";

    private String COLOR2 = "COLOR2";

    private String CHARACTER = "CHARACTER";

    private String CHARACTER1 = "CHARACTER1";

    private String FILL_POSITION = "FILL_POSITION";

    private String RED = "RED";

    private String GREEN = "GREEN";

    private String BLUE = "BLUE";

    private String COLOR_TXT = "COLOR_TXT";

    /**
     * Optional; looked up by upper-cased monomer name, and each value is read as a List of
     * alternate name Strings.
     */
    private Map itsDerivativeMap;

    public DrawMonomerDetailParser(File theFileToBeParsed) {
 	itsFileToBeParsed = theFileToBeParsed;
    }

    public DrawMonomerDetailParser(File theFileToBeParsed, Map theDerivativeMap) {
 	itsFileToBeParsed = theFileToBeParsed;
 	itsDerivativeMap = theDerivativeMap;
    }

    /*
         * Method used to parse the file and populate the Details Map
         */
    public synchronized Map parse() throws Exception {
 	SAXParserFactory aFactory = SAXParserFactory.newInstance();
 	itsDetailsMap = new HashMap();
 	try {
 	    // Do not resolve external entities or DTDs
 	    aFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
 	    aFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
 	    aFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
 	    SAXParser aParser = aFactory.newSAXParser();
 	    ParserHandler aReader = newInstance();
 	    aParser.parse(itsFileToBeParsed, aReader);
 	}
 	catch (SAXParseException spe) {
 	    // Unwraps an embedded exception so the printed trace shows the underlying cause.
 	    Exception x = spe;
 	    if (spe.getException() != null) {
 		x = spe.getException();
 	    }
 	    x.printStackTrace();

 	}
 	catch (SAXException sxe) {
 	    Exception x = sxe;
 	    if (sxe.getException() != null) {
 		x = sxe.getException();
 	    }
 	    x.printStackTrace();
 	}
 	catch (ParserConfigurationException pce) {
 	    pce.printStackTrace();
 	}
 	catch (IOException ioe) {
 	    ioe.printStackTrace();
 	}
 	catch (Throwable t) {
 	    t.printStackTrace();
 	}

 	// Returns null when no monomer was stored, including after an error that stopped parsing at
 	// the start; monomers stored before a later error are still returned.
 	if (itsDetailsMap.size() > 0) {
 	    return itsDetailsMap;
 	}
 	return null;
    }

    public ParserHandler newInstance() {
 	return new ParserHandler();
    }

    class ParserHandler extends DefaultHandler {

 	StringBuffer itsData = new StringBuffer();

 	/**
 	 * Only the opening of MONOMER_DETAILS, MONOMER or a colour element sets this, and endElement
 	 * handles fields only while it is set; the end of a MONOMER clears it until the next one
 	 * opens.
 	 */
 	boolean itsFlag = false;

 	private Attributes itsAtts;

 	/**
 	 * Reset when each colour element opens, to white for COLOR and COLOR2 and to black for BCOLOR
 	 * and COLOR_TXT, so a missing component keeps that default; a BCOLOR holding only RED 200
 	 * gives Color(200, 0, 0).
 	 */
 	private int itsRedVal = 255;

 	private int itsGreenVal = 255;

 	private int itsBlueVal = 255;

 	@Override
 	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {

 	}

 	@Override
 	public void error(SAXParseException e) throws SAXParseException {
 	    // Recoverable parse errors are rethrown and stop the parse, while warnings are ignored.
 	    throw e;
 	}

 	@Override
 	public void warning(SAXParseException err) throws SAXParseException {

 	}

 	@Override
 	public void endDocument() {

 	}

 	@Override
 	public void startDocument() throws SAXException {

 	}

 	@Override
 	public void startElement(String theURI, String theName, String theQName, Attributes theAtts) {
 	    // SAX may reuse the Attributes object once the callback returns, so a copy is kept.
 	    itsAtts = new AttributesImpl(theAtts);

 	    if (theQName.equals(MONOMER_DETAILS)) {
 		itsFlag = true;
 	    }
 	    else if (theQName.equals(MONOMER)) {
 		itsFlag = true;
 		itsDrawMonomerDetails = new DrawMonomerDetails();
 	    }
 	    else if (theQName.equals(COLOR)) {
 		itsFlag = true;
 		itsRedVal = 255;
 		itsGreenVal = 255;
 		itsBlueVal = 255;
 	    }
 	    else if (theQName.equals(BCOLOR)) {
 		itsFlag = true;
 		itsRedVal = 0;
 		itsGreenVal = 0;
 		itsBlueVal = 0;
 	    }
 	    else if (theQName.equals(COLOR2)) {
 		itsFlag = true;
 		itsRedVal = 255;
 		itsGreenVal = 255;
 		itsBlueVal = 255;
 	    }
 	    else if (theQName.equals(COLOR_TXT)) {
 		itsFlag = true;
 		itsRedVal = 0;
 		itsGreenVal = 0;
 		itsBlueVal = 0;
 	    }
 	}

 	@Override
 	public void endElement(String theURI, String theName, String theQName) {
 	    String aTempStr = "";
 	    aTempStr = itsData.toString();

 	    if ((itsFlag) && (theQName.equals(MONOMER))) {
 		// Keyed by the NAME text; a later MONOMER with the same name replaces the earlier entry.
 		itsDetailsMap.put(itsDrawMonomerDetails.getMonosName(), itsDrawMonomerDetails);

 		// Populate the itsDetailsMap with the alternate derivatives.
 		if (itsDerivativeMap != null && itsDerivativeMap.size() > 1) {
 		    // The derivative lookup only runs when the derivative map holds more than one entry,
 		    // and it uses the upper-cased name.
 		    List aListOfAltDerivatives = (List) itsDerivativeMap.get((itsDrawMonomerDetails.getMonosName()).toUpperCase());
 		    if (aListOfAltDerivatives != null && !aListOfAltDerivatives.isEmpty()) {
 			Iterator aIt = aListOfAltDerivatives.iterator();
 			while (aIt.hasNext()) {
 			    String aAltDerivative = (String) aIt.next();
 			    // The check uses the alternate name as given, but the key stored is upper-cased,
 			    // e.g. an alternate "glcnac" is stored as "GLCNAC".
 			    if (!itsDetailsMap.containsKey(aAltDerivative)) {
 				itsDetailsMap.put(aAltDerivative.toUpperCase(), itsDrawMonomerDetails);
 			    }
 			}
 		    }
 		}

 		itsFlag = false;
 	    }
 	    else if ((itsFlag) && (theQName.equals(NAME))) {
 		itsDrawMonomerDetails.setMonosName(aTempStr.trim());
 	    }
 	    else if ((itsFlag) && (theQName.equals(SHAPE))) {
 		// SHAPE must be integer text; anything else throws NumberFormatException out of the SAX
 		// parse, which parse catches and prints.
 		itsDrawMonomerDetails.setShape(new Integer(aTempStr.trim()));
 	    }
 	    else if ((itsFlag) && (theQName.equals(FILL_POSITION))) {
 		// An empty FILL_POSITION is stored as 0 instead of failing the integer conversion.
 		if (aTempStr.trim().equals("")) {
 		    itsDrawMonomerDetails.setFillPosition(0);
 		}
 		else {
 		    itsDrawMonomerDetails.setFillPosition(new Integer(aTempStr.trim()));
 		}
 	    }
 	    else if ((itsFlag) && (theQName.equals(CHARACTER1))) {
 		itsDrawMonomerDetails.setFillCharacters1(aTempStr.trim());
 	    }
 	    else if ((itsFlag) && (theQName.equals(CHARACTER))) {
 		itsDrawMonomerDetails.setFillCharacters(aTempStr.trim());
 	    }

 	    else if ((itsFlag) && (theQName.equals(COLOR))) {
 		itsDrawMonomerDetails.setFillColor(new Color(itsRedVal, itsGreenVal, itsBlueVal));
 	    }
 	    else if ((itsFlag) && (theQName.equals(BCOLOR))) {
 		itsDrawMonomerDetails.setBoundaryColor(new Color(itsRedVal, itsGreenVal, itsBlueVal));
 	    }
 	    else if ((itsFlag) && (theQName.equals(COLOR2))) {
 		itsDrawMonomerDetails.setFillColor2(new Color(itsRedVal, itsGreenVal, itsBlueVal));
 	    }
 	    else if ((itsFlag) && (theQName.equals(COLOR_TXT))) {
 		itsDrawMonomerDetails.setTxtColor(new Color(itsRedVal, itsGreenVal, itsBlueVal));
 	    }
 	    else if ((itsFlag) && (theQName.equals(RED))) {
 		// Components must be 0 to 255, or the Color built when the colour element closes throws
 		// IllegalArgumentException.
 		itsRedVal = new Integer(aTempStr.trim());
 	    }
 	    else if ((itsFlag) && (theQName.equals(GREEN))) {
 		itsGreenVal = new Integer(aTempStr.trim());
 	    }
 	    else if ((itsFlag) && (theQName.equals(BLUE))) {
 		itsBlueVal = new Integer(aTempStr.trim());
 	    }

 	    // Reset after every closing tag so whitespace between tags only reaches the next element's
 	    // text, where trim removes it.
 	    itsData = new StringBuffer("");

 	}

 	@Override
 	public void characters(char[] theData, int theStart, int theLength) {
 	    if (theLength == 0) {
 		itsData = new StringBuffer("");
 	    }

 	    // A parser may deliver one element's text in several chunks, so chunks are appended rather
 	    // than replacing the buffer.
 	    for (int i = theStart; i < theStart + theLength; i++) {
 		itsData.append(theData[i]);
 	    }

 	}
     }

     /**
      * Parses the file at the given path and prints the resulting map, or null if no monomer was
      * read.
      */
     public static void main(String[] agrs) {
 	try {
 	    DrawMonomerDetailParser aDrawMonomerDetailParser = new DrawMonomerDetailParser(new File("C:\\monomer_details.xml"));
 	    Map aDetailsMap = aDrawMonomerDetailParser.parse();
 	    System.out.println("aDetailsMap ****** \n" + aDetailsMap);

 	}

 	catch (Exception e) {
 	    e.printStackTrace();
 	}
     }
 }
