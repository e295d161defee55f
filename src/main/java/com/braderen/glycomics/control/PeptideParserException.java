/*
 * SAX parse exception that carries a message and the document position from a Locator.
 */
package com.braderen.glycomics.control;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

public class PeptideParserException extends SAXParseException{
	
	public PeptideParserException(String theMessage, Locator theLocator) {
		// Takes the line and column information from the given Locator.
		super(theMessage,theLocator);
	}
}
