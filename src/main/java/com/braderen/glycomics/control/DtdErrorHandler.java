/*
 * A SAX ErrorHandler whose three callbacks all have empty bodies. Errors, fatal errors and
 * warnings passed to it are neither logged nor rethrown.
 */
package com.braderen.glycomics.control;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DtdErrorHandler implements ErrorHandler {

	@Override
	public void error(SAXParseException exception) throws SAXException {
	}

	@Override
	public void fatalError(SAXParseException exception) throws SAXException {
	}

	@Override
	public void warning(SAXParseException exception) throws SAXException {
	}
}
