package com.braderen.glycomics.parser.control;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import com.braderen.glycomics.control.DtdErrorHandler;

public class DtdDomParser {
	
	public DtdDomParser() {
		// The constructor runs the whole parse, so creating an instance reads the file
		// immediately.
		parse();
	}

	private void parse() {
		Document aDocument =null;
		try {
			DocumentBuilderFactory aDocumentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			// configure it to validate XML and use your error handler
			aDocumentBuilderFactory.setValidating(true);
			// the DTD is still loaded for validation, but external general entities are not resolved
			aDocumentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities", false);
			// Validation and the entity feature must be set on the factory before the builder is
			// made, or this builder would not get them.
			DocumentBuilder aDocumentBuilder = aDocumentBuilderFactory
					.newDocumentBuilder();
			// Without this handler, validation errors go to the parser's default handler instead
			// of DtdErrorHandler.
			aDocumentBuilder.setErrorHandler(new DtdErrorHandler());
			aDocument = aDocumentBuilder
					.parse(new File(
							"C:\\Documents and Settings\\user\\Desktop\\dtdtrial\\SearchOutput.xml"));
			aDocument.getDocumentElement();
			
		} catch (Exception e) {
			// Any failure, including a missing file, is only printed and the constructor still
			// returns normally.
			e.printStackTrace();
		}
	}
	
	
	
	public static void main(String[] args) {
		new DtdDomParser();
	}
}
