package com.braderen.product.utility;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class ProductInfoParser 
{
	public static HashMap PROD_INFO_HASHMAP;

	private File itsFileToBeParsed;

	/*****************************************************************************
	 * Instantiate variables
	 *****************************************************************************/
	public ProductInfoParser(File theXMLFile )
	{
		itsFileToBeParsed  = theXMLFile;
		// The map is static, so each new parser discards the map of any earlier one, and the
		// handler writes into whichever map is current when parsing runs.
		PROD_INFO_HASHMAP = new HashMap( );
	}

	/*****************************************************************************
	 * Parse the product info file and return the map of its values.
	 *****************************************************************************/
	public synchronized HashMap parse( ) throws Exception 
	{
	    // Obtain factory instance and use it to create a parser
		SAXParserFactory aFactory = SAXParserFactory.newInstance( );
		// Do not resolve external entities
		aFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		aFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		SAXParser        aParser  = aFactory.newSAXParser( );
	
		// The handler is an inner instance so it writes into the static map that the constructor
		// created.
		ParserHandler aReader = this.newInstance( );
		aParser.parse( itsFileToBeParsed, aReader );
    	// The same static map is returned, so a later parser instance replaces what earlier
    	// callers see through the field but not the reference they already hold.
    	return PROD_INFO_HASHMAP;

	}//end of parse method

	/******************************************************************************
	 *  Instantiate new version of the reader
	 ******************************************************************************/
	public ParserHandler newInstance( )
	{
		return( this.new ParserHandler( ) );
	}
	/************************************************************************
	 * Inner class to extend the DefaultHandler class
	 ************************************************************************/
	class ParserHandler extends DefaultHandler
	{
		/**
		 * Text of the current element: cleared at each element start, then every characters call
		 * appends its piece.
		 */
		StringBuffer 	itsData = new StringBuffer( );
		private Attributes itsAtts;		
		boolean itsFlag = false;

		public void startDocument(  ) throws SAXException {
		}
		
		public void endDocument(  ) {
		}

		/*****************************************************************************
		 * On the start of the element store a copy of its attributes
		 *****************************************************************************/
		public void startElement( String theURI, 
								  String theName,	                        
								  String theQName, 
								  Attributes theAtts ) 
		{
			// The attributes are copied because the parser may reuse the Attributes object after
			// this call returns.
			itsAtts = new AttributesImpl( theAtts );
			//create new buffer for every tag
			itsData.setLength( 0 );
		}//end of startElement method

		/******************************************************************************
		 * On the end of the element name add the data to the hashmap, which contains
		 * the relevant entities for this map.
		 *****************************************************************************/
		public void endElement( String theURI, String theName, String theQName  ) {
			String aTempStr = "";

			// The buffer is not cleared at element end, so a closing tag for a parent element sees
			// the text of its last child and what follows it.
			aTempStr = itsData.toString( );

			//	set value to hashmap by using its key
			if( theQName.equals("APPNAME") )
			{
				// Only the element names listed below are stored; any other element is ignored,
				// and a repeated element overwrites the earlier value.
				PROD_INFO_HASHMAP.put( "appName", aTempStr );
			}
			
			if( theQName.equals("APPTITLE") )
			{
				PROD_INFO_HASHMAP.put( "appTitle", aTempStr );
			}
			
			if( theQName.equals("APPVERSION") )
			{
				PROD_INFO_HASHMAP.put( "appVer", aTempStr );
			}
			
			if( theQName.equals("BATCHNO") )
			{
				PROD_INFO_HASHMAP.put( "batchNo", aTempStr );
			}
			
			if( theQName.equals("SPLASH_FILE_NAME") )
			{
				PROD_INFO_HASHMAP.put( "SplScrFileName", aTempStr );
			}
			
			if( theQName.equals("PHONE") )
			{
				PROD_INFO_HASHMAP.put( "phone", aTempStr );
			}
			
			if( theQName.equals("SALES_EMAIL") )
			{
				PROD_INFO_HASHMAP.put( "salesemail", aTempStr );
			}
			
			if( theQName.equals("HOME_PAGE") )
			{
				PROD_INFO_HASHMAP.put( "homepage", aTempStr );
			}
			
			if( theQName.equals("SUPPORT_EMAIL") )
			{
				PROD_INFO_HASHMAP.put( "supportemail", aTempStr );
			}
			
			if( theQName.equals("ADDRESS1") )
			{
				PROD_INFO_HASHMAP.put( "address1", aTempStr );
			}
			
			if( theQName.equals("FAX") )
			{
				PROD_INFO_HASHMAP.put( "fax", aTempStr );
			}
			
			if( theQName.equals("WIN_ICON") )
			{
				PROD_INFO_HASHMAP.put( "winIcon", aTempStr );
			}
			
			if( theQName.equals("ADDRESS2") )
			{
				PROD_INFO_HASHMAP.put( "address2", aTempStr );
			}
			
			if( theQName.equals("MAC_ICON") )
			{
				PROD_INFO_HASHMAP.put( "macIcon", aTempStr );
			}
			
			if( theQName.equals("COPYRIGHT_YEAR") )
			{
				PROD_INFO_HASHMAP.put( "copyrightyear", aTempStr );
			}
			
			if( theQName.equals("NAME") )
			{
				PROD_INFO_HASHMAP.put( "name", aTempStr );
			}
			
			if( theQName.equals("SERVER_PATH") )
			{
				PROD_INFO_HASHMAP.put( "serverpath", aTempStr );
			}
			
			if( theQName.equals("DEFAULT_PROJ_DIR") )
			{
				PROD_INFO_HASHMAP.put( "prjDefDir", aTempStr );
			}
			
			if( theQName.equals("PROJECT_EXT") )
			{
				PROD_INFO_HASHMAP.put( "prjExt", aTempStr );
			}

			if( theQName.equals("DEMO_APPTITLE") )
			{
				PROD_INFO_HASHMAP.put( "demoTitle", aTempStr );
			}
			
			if( theQName.equals("EVALUATE_APPTITLE") )
			{
				PROD_INFO_HASHMAP.put( "evalTitle", aTempStr );
			}
			
			if( theQName.equals("ACTIVATED_APPTITLE") )
			{
				PROD_INFO_HASHMAP.put( "activatedTitle", aTempStr );
			}
		}
		/******************************************************************************
		 * Collect the data between the current element start and end tags and add it 
		 * to the buffer
		 *****************************************************************************/
		public void characters( char[] theData, int theStart, int theLength ) 
		{
			// The parser may split one text run over several characters calls; each piece is
			// appended, so the whole text is kept.
			for( int i=theStart; i < theStart + theLength; i++ ) {
				itsData.append( theData[i] );
			}
		}
	}

}
