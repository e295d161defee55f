package com.braderen.glycomics.control;

import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the GPQC peptide search result XML with SAX. After a parse, the peptide list holds
 * peptides with at least one galmetia and the failed list holds peptides that have none but carry an
 * error message. Other peptides are dropped.
 */
public class GPQCPeptideSearchResultParser 
{
	
	private String itsErrorMsg;
	private String itsDbVersion;

	/**
	 * These lists are replaced with new ones at the start of each document, so lists returned by
	 * an earlier parse are not cleared by a later one.
	 */
	private List itsPeptideList = null;
	private List itsFailedPeptideList = null;
	
	 /**
	    * Parse the GPQC peptide search result XML. 
	    * @param theFileName input XML
	    * @throws Exception
	    */
	 public void parse(File theFileName) throws Exception
	    {
	        // Validation is on and the handler rethrows every error, so a document that breaks its
	        // DTD stops the parse with an exception.
	        SAXParserFactory aFactory = SAXParserFactory.newInstance();
	        // validate the document from the DTD
	        aFactory.setValidating(true);
	        // do not resolve external general entities
	        aFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        SAXParser aParser = aFactory.newSAXParser();
	        ParserHandler aReader = new ParserHandler();
	        aParser.parse(theFileName,aReader);
	    }

	 
	public String getErrorMsg()
	{
		return itsErrorMsg;
	}
	 
	public List getPeptideList()
	{
		return itsPeptideList;
	}
	
	public String getDbVersion()
	{
		return itsDbVersion;
	}
	
	/**
	 * Element text builds up in itsData until an end tag clears it. Galmetia, GID and Peptide start
	 * tags create new holders, and later end tags fill those holders, so the child elements must
	 * come after their parent's start tag.
	 */
	class ParserHandler extends DefaultHandler 
	{
		boolean itsFlag;
		private StringBuffer itsData = new StringBuffer();
		GPQCPeptideInfo itsGPQCPeptideInfo ;
		GalmetiaInfo itsGalmetiaInfoMap = null;
		StringBuffer itsSequence = null;
		boolean isSequence;
		private Map<String, GPQCGalmetiaInfo>  itsGalmetiaIndexMap;
		private List itsIndex;
		
		GPQCGalmetiaInfo itsGPQCGalmetiaInfo; 
		Map itsGalmetiaPerMatch;
		String itsGIDName = "";
		int itsFirstGIDExist=0;
		List itsGalmetiaPercentList;
		
		
        public void startDocument() throws SAXException
        {
        	itsPeptideList = new ArrayList();
        	itsFailedPeptideList = new ArrayList();
        }
        
        /**
         * SAX may split one text run across several calls. Inside Seq, each chunk goes straight
         * into the sequence and itsData is cleared, so the whole sequence is joined back together.
         */
        public void characters(char theData[],int theStart,int theLength) throws SAXException
        {
            for(int i=theStart; i<(theStart+theLength); i++)
                itsData.append(theData[i]);

            // itsSequence is null until the first Peptide start tag, so Seq text before any
            // Peptide is kept in itsData and not applied.
            if(isSequence && itsSequence!=null)
            {
                itsSequence.append(itsData);
				itsGPQCPeptideInfo.setSequence(itsSequence.toString());
                itsData.setLength(0);
            }
        }

        public void startElement(String theURI, String theLocalName, String theElementName, Attributes theAttributes) throws SAXException 
        {
        	
        	 // Element names are compared without regard to case, so "galmetia" and "Galmetia" are
        	 // handled the same way.
        	 if("Galmetia".equalsIgnoreCase(theElementName))	// generic data
             {
        		 itsGPQCGalmetiaInfo = new GPQCGalmetiaInfo();
	        	 if(theAttributes!=null) 
	        	 {
	        		 itsGPQCGalmetiaInfo.setIndex(theAttributes.getValue("Index"));
	        		 // The percent list is only created when attributes are present. A PerMatch
	        		 // after a Galmetia start with no attributes would therefore add to the previous
	        		 // galmetia's list.
	        		 itsGalmetiaPercentList = new ArrayList();
	        	 }
             }
        	 else if("GID".equalsIgnoreCase(theElementName))	// generic data
             {
	        	 if(theAttributes!=null) 
	        	 {
	        		 itsGIDName = theAttributes.getValue("Name");
	        		 // A new map is made for each GID, so every PerMatch adds a one-entry map
	        		 // keyed by the current GID name to the galmetia's percent list.
	        		 itsGalmetiaPerMatch = new LinkedHashMap();
	        	 }
             }
        	 else if("Peptide".equalsIgnoreCase(theElementName))
 			{	
        		itsGPQCPeptideInfo = new GPQCPeptideInfo();
	 			itsSequence = new StringBuffer();
	 			itsIndex = new ArrayList();
	 			itsGalmetiaIndexMap = new LinkedHashMap();
	 			
	 			if(theAttributes!=null) 
	        		itsGPQCPeptideInfo.setPeptideId(Utility.getIntFromString(theAttributes.getValue("id")));
        		
 			}
        	 else  if("Seq".equalsIgnoreCase(theElementName)) 
 			{
 				isSequence = true;
        	 }
        }
        

        public void endElement(String theURI, String theLocalName, String theElementName) throws SAXException 
        {
        	// The value is read before itsData is cleared at the end of this method. Whitespace
        	// between tags is part of it, so values are not trimmed here except in the ErrCode
        	// check.
        	String aValue = itsData.toString();
        	
        	// This is a separate if, not part of the chain below, so DB_Version is read wherever
        	// it appears in the document.
        	if("DB_Version".equalsIgnoreCase(theElementName)) 
    		{
        		itsDbVersion = aValue;
        	}
        	
        	 if("P_ID".equalsIgnoreCase(theElementName)) 
    		{
        		itsGPQCPeptideInfo.setProteinId( aValue);
        	}
        	 else if("GSites".equalsIgnoreCase(theElementName))	 
    		{
        		itsGPQCPeptideInfo.setGSites(aValue);
        	}
        	 else if("PerMatch".equalsIgnoreCase(theElementName)) 
    		{
        		itsGalmetiaPerMatch.put( itsGIDName,  Utility.getListFromString(aValue,",",0.0));
        		itsGalmetiaPercentList.add(itsGalmetiaPerMatch);
        		
    		}
        	 
        	 else  if("ErrCode".equalsIgnoreCase(theElementName)) 
  			{
        		 String aPeptideErrorMsg = "";
		 			// A blank error code leaves the message empty. That empty message is what
		 			// sends a peptide with no glycans to neither list.
		 			if(aValue != null && aValue.trim().length() > 0)	// there is an error 
		 			{
		 				aPeptideErrorMsg = MSGBundle.getValue("NO_RESULT_FOUND");
		 				// Any lookup failure for an unknown code falls back to the NO_RESULT_FOUND
		 				// message.
		 				try
		 				{
		 					aPeptideErrorMsg = MSGBundle.getValue(aValue);	// get message 
		 				}
		 				catch(Exception theEx)
		 				{
		 					aPeptideErrorMsg = MSGBundle.getValue("NO_RESULT_FOUND");
		 				}
		 			}
		 			itsGPQCPeptideInfo.setErrMessage(aPeptideErrorMsg);
        	}
        	 else  if("PepPerMatch".equalsIgnoreCase(theElementName)) 
   			{
		 			itsGPQCGalmetiaInfo.setPepPerMatch( Utility.getListFromString(aValue,",",0.0));
        	}
        	 else  if("PepGgpCgpFragCount".equalsIgnoreCase(theElementName)) 
  			{
		 			List aListOfFragCount = Utility.getListFromString(aValue,",",0);
		 			// The text must split into exactly three comma-separated values, e.g. "12,5,3"
		 			// gives peptide 12, glycosidic 5 and cross-ring 3. Any other count leaves all
		 			// three unset.
		 			if( aListOfFragCount.size()== 3)
		 			{
		 				itsGPQCGalmetiaInfo.setPeptideFragCount(Utility.getIntFromString(aListOfFragCount.get(0).toString()));
		 				itsGPQCGalmetiaInfo.setGlycoSidicGlyPepFragCount( Utility.getIntFromString(aListOfFragCount.get(1).toString()));
		 				itsGPQCGalmetiaInfo.setCrossRingGlyPepFragCount(Utility.getIntFromString(aListOfFragCount.get(2).toString()));
		 			}
       	}
        	 else  if("Rank".equalsIgnoreCase(theElementName)) 
  			{
		 			itsGPQCGalmetiaInfo.setRankScore( aValue);
       	}
       	 else  if("CombinedScore".equalsIgnoreCase(theElementName)) 
 			{
		 			// CombinedScore closes a galmetia entry: the galmetia is stored under its Index. A
		 			// repeated Index replaces the earlier galmetia while keeping its first insertion
		 			// position.
		 			itsGPQCGalmetiaInfo.setCombinedScore( aValue);
		 			itsGPQCGalmetiaInfo.setGalmetiaPercentList(itsGalmetiaPercentList);
		 			itsGalmetiaIndexMap.put(itsGPQCGalmetiaInfo.getIndex(),itsGPQCGalmetiaInfo);
		 			itsFirstGIDExist = 0;
       	}
        	 else if("Seq".equalsIgnoreCase(theElementName))
        	 {           
        		 isSequence = false;
        	 }
        	 else if("Peptide".equalsIgnoreCase(theElementName))
        	 {
	        	// A peptide with glycans is kept even when it also has an error message.
	        	if(itsGPQCPeptideInfo != null && itsGalmetiaIndexMap.size() > 0)	
	        	{
	 				itsGPQCPeptideInfo.setGPQCGalmetiaInfoMap(itsGalmetiaIndexMap);
	        		itsPeptideList.add(itsGPQCPeptideInfo);
	 			}
				else if(itsGPQCPeptideInfo != null && itsGPQCPeptideInfo.getErrMessage().length() > 0)	
				{
					itsFailedPeptideList.add(itsGPQCPeptideInfo);
				}
        	 }
        	 itsData.setLength(0);
          }

        /**
         * Recoverable validation errors are rethrown, so the parse stops instead of continuing
         * past them.
         */
        @Override
		public void error(SAXParseException theSAXParseException)
        		throws SAXException {
        	throw theSAXParseException;
        }

		@Override
		public void fatalError(SAXParseException theSAXParseException)
				throws SAXException {
			throw theSAXParseException;
		}

    }
	
	/**
	 * Manual run that prints the version and peptide list for one local file.
	 */
	public static void main(String args[]) 
	{
		try
		{
			GPQCPeptideSearchResultParser aSearchResultXMLParser = new GPQCPeptideSearchResultParser();
			File aFile = new File("E:\\Exchange\\SG293\\General\\GPQC_Output\\output\\3_Peptide.xml");
			aSearchResultXMLParser.parse(aFile);
			
			String aDbVersion = aSearchResultXMLParser.getDbVersion();
			List itsGlycoPeptideList = aSearchResultXMLParser.getPeptideList();
			System.out .println("aDbVersion===>"+aDbVersion);
			System.out .println("itsGlycoPeptideList===>"+itsGlycoPeptideList);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public List getFailedPeptideList() 
	{
		return itsFailedPeptideList;
	}
}
