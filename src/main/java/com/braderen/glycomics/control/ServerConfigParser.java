package com.braderen.glycomics.control;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This is a utility class to parse the XML file containing 
 * the server configuration.
 */
public class ServerConfigParser
{
	URL itsURL;
	String itsProtocol;	
	int itsPortNo;
	String itsHandlerServlet;
	String itsIPAddress;
    File itsFileToBeParsed;
    String itsServerName;
	// Constructor
	public ServerConfigParser(File theXMLFile) throws FileNotFoundException
	{
		itsFileToBeParsed = theXMLFile;
	}
	
	/**
	 * Synchronized because the handler writes straight into this object's fields.
	 */
	public synchronized void parse() throws Exception
     {
	   // Use a new ParserHandler as the SAX event handler
	   SAXParserFactory aFactory = SAXParserFactory.newInstance();
	   // Do not resolve external entities
	   aFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	   aFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	   SAXParser aParser = aFactory.newSAXParser();
	   ParserHandler aReader = this.newInstance();
	   aParser.parse(itsFileToBeParsed,aReader);
     }
	
     public ParserHandler newInstance()
	 {
		 return new ParserHandler();  
	 }
     
     public int getPortNo(){
    	 return itsPortNo;
     }
	 
     public String getIPAddress(){
    	 return itsIPAddress;
     }
     
	 public String getProtocol(){
		 return itsProtocol;
	 }
	  
	 public String getHandlerServlet(){
		 return itsHandlerServlet;
	 }
	 
	 public String getServerName(){
		 return itsServerName;
	 }
	 
    class ParserHandler extends DefaultHandler 
	{	  
	   StringBuffer itsData = new StringBuffer();
	   private Attributes itsAtts;
	  

	   /** Called at the end of the document */
	   public void endDocument() {
	     try {
	    	 // The URL is built from the protocol text followed directly by the IP address; the
	    	 // port number and handler are not part of it. A malformed result leaves the URL null
	    	 // instead of failing the parse.
	    	 itsURL = new URL(itsProtocol+itsIPAddress);
	     }
	     catch(MalformedURLException mfUrl){
	    	 itsURL = null;
	     }
	   }

	   /** Called at the beginning of the document */
	   public void startDocument() throws SAXException 
	   {
	        // Resets values so a repeated parse starts clean; the server name is not reset and
	        // keeps its previous value if the element is absent.
	        itsPortNo = 0;
		    itsHandlerServlet="";
		    itsProtocol = "";
		    itsIPAddress = "";
	   }

	   /** Called at the beginning of an element */
	   public void startElement(String theURI,
	                            String theName,
	                            String theQName,
	                            Attributes theAtts)
	   {
	      // Copies the attributes because the parser may reuse the passed object after this call
	      // returns.
	      itsAtts = new AttributesImpl(theAtts);
	   }
	   

	   /** Called at the end of an element */
	   public void endElement(String theURI,
	                          String theName,
	                          String theQName) 
	   {
	     // Element names are matched exactly and case-sensitively; unknown elements are ignored.
	     String aTempStr ="";	     
	     aTempStr = itsData.toString();	     
	     if(theQName.equals("protocol"))
	     {
	    	 itsProtocol = aTempStr;
	     }
	     else if(theQName.equals("ipaddress"))
	     {		 
	    		 itsIPAddress = aTempStr;	 
	     }
	     else if(theQName.equals("portno"))
	     {	 
	    	 // Throws NumberFormatException on empty or non-numeric text, which aborts the whole
	    	 // parse.
	    	 itsPortNo = Integer.parseInt(aTempStr);
	     }
	     else if(theQName.equals("handler"))
	     {
	    	 itsHandlerServlet = aTempStr;    	 
	     }
	     else if(theQName.equals("server_name"))
	     {
	    	 itsServerName = aTempStr;
	     }
	   
	   }

	/** Called to gather character data 
	 * When the parse method is invoked, the parser
	 * calls the appropriate SAX handler. As the
	 * parser traverses the document, it triggers
	 * these calls for each of the elements it 
	 * encounters in the document :
	 *  startElement()
	 *  characters()
	 *  endElement()
	 * The above call order of the calls to the 
	 * given methods is by design.
	 *  characters() is called before the endElement()
	 *  is executed.
	 *  
	 */
   public void characters(char[] theData,
	                          int theStart, 
	                          int theLength)
	 {
	  // Each call replaces the buffer, so if the parser splits one element's text across several
	  // calls only the last piece survives. Whitespace between elements also lands here, but it is
	  // overwritten before the next value element ends.
	  itsData.setLength(0);
	  for (int i=theStart; i < theStart+theLength; i++) 
	  itsData.append(theData[i]);
	 }
	}
	 
}
