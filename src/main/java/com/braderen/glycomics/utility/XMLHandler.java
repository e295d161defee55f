/*
 * Converts between DOM Documents and serialized XML using identity Transformers. Each method
 * builds a fresh TransformerFactory and Transformer and sets the output encoding property. It then
 * transforms either a Document into a stream or file, or a stream into a new Document. No state is
 * kept between calls, and all exceptions propagate to the caller.
 */
package com.braderen.glycomics.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Class Name  -  XMLHandler
 * 
 * Description -  Reads and writes XML documents for the Send-Receive Result Operation
 * 				  between Simglycan and Server
 * 
 */
public class XMLHandler {
	
	/**
	 * Serializes theDocument into the caller's stream and leaves that stream open.
	 */
	public void writeXMLFileToOutPutStream(Document theDocument, OutputStream theOutputStream) throws ParserConfigurationException, SAXException, IOException, TransformerConfigurationException, TransformerException {
		
		  TransformerFactory aTransFactory = TransformerFactory.newInstance();
	      Transformer aTransformer = aTransFactory.newTransformer();
	      aTransformer.setOutputProperty(OutputKeys.ENCODING,"8859_1");     
	      DOMSource aSource = new DOMSource(theDocument);
	      StreamResult aResult = new StreamResult(theOutputStream);
	      aTransformer.transform(aSource, aResult);
		
	}
	
	/**
	 * Parses by running an identity transform from a StreamSource into a DOMResult bound to an
	 * empty Document, so the Document returned is the one the transform filled.
	 */
	public Document readXMLFileFromInputStream(InputStream theInputStream) throws ParserConfigurationException, SAXException, IOException, TransformerConfigurationException, TransformerException {
		
		  TransformerFactory aTransFactory = TransformerFactory.newInstance();
	      // The standard JAXP attributes for external DTD and stylesheet access are set on the
	      // factory before the transformer is created from it.
	      aTransFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
	      aTransFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
	      Transformer aTransformer = aTransFactory.newTransformer();
	      aTransformer.setOutputProperty(OutputKeys.ENCODING,"8859_1");     
	      DocumentBuilderFactory aFactory = DocumentBuilderFactory.newInstance();
	      DocumentBuilder aBuilder = aFactory.newDocumentBuilder();
	      Document aDocument = aBuilder.newDocument();
	      DOMResult aDomResult = new DOMResult(aDocument);
	      StreamSource aSource = new StreamSource(theInputStream);
	      aTransformer.transform(aSource, aDomResult);
	      return aDocument;
		
	}
	
	/**
	 * Appends "Request.xml" to theFilePath, so the argument works as a directory or name prefix;
	 * "/tmp/job1_" gives "/tmp/job1_Request.xml", and any existing file is overwritten.
	 */
	public void writeDocumentToFile(Document theDocument,String theFilePath) throws ParserConfigurationException, SAXException, IOException, TransformerConfigurationException, TransformerException {
		
	  TransformerFactory aTransFactory = TransformerFactory.newInstance();
      Transformer aTransformer = aTransFactory.newTransformer();
      aTransformer.setOutputProperty(OutputKeys.ENCODING,"8859_1");
      DOMSource aSource = new DOMSource(theDocument);
      File aTempFile = new File(theFilePath + "Request.xml");
      FileOutputStream aStream = new FileOutputStream(aTempFile);
      // The finally block closes the file stream whether or not transform throws.
      try {
      StreamResult aResult = new StreamResult(aStream);
      aTransformer.transform(aSource, aResult);
      } finally {
      aStream.close();
      }
	}
	
	/**
	 * Writes to theFilePath exactly as given, unlike the two-argument overload, which appends
	 * "Request.xml".
	 */
	public void writeDocumentToFile(Document theDocument,String theFilePath,boolean theKey) throws ParserConfigurationException, SAXException, IOException, TransformerConfigurationException, TransformerException {
		
		  TransformerFactory aTransFactory = TransformerFactory.newInstance();
	      Transformer aTransformer = aTransFactory.newTransformer();
	      aTransformer.setOutputProperty(OutputKeys.ENCODING,"8859_1");
	      DOMSource aSource = new DOMSource(theDocument);
	      File aTempFile = new File(theFilePath);
	      FileOutputStream aStream = new FileOutputStream(aTempFile);
	      try {
	      StreamResult aResult = new StreamResult(aStream);
	      aTransformer.transform(aSource, aResult);
	      } finally {
	      aStream.close();
	      }
		}
	
	/**
	 * DOCTYPE_SYSTEM makes the serializer emit a DOCTYPE declaration that uses theDTDPath as its
	 * system identifier; the caller's stream is left open.
	 */
	public void writeDocumentToOutStream(Document theDoc,OutputStream theOutStream,String theDTDPath) throws ParserConfigurationException, SAXException, IOException, TransformerConfigurationException,
    TransformerException {
		
		TransformerFactory aTransFactory = TransformerFactory.newInstance();
		Transformer aTransformer = aTransFactory.newTransformer();		
		aTransformer.setOutputProperty(OutputKeys.ENCODING,"8859_1");
		aTransformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,theDTDPath);
		DOMSource aSource = new DOMSource(theDoc);
		StreamResult aResult = new StreamResult(theOutStream);
		aTransformer.transform(aSource, aResult);
		
	}
}
