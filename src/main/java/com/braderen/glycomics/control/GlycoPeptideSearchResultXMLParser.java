/*
 * Parses a glycopeptide search result XML file with a validating SAX parser. It yields a list of
 * Peptide objects plus document-level values: database version, alternative peptide count, mass,
 * and an error code and message. The inner handler creates the peptide list at document start and
 * builds one Peptide per Peptide element. On the closing tag it attaches the two GSite lists and
 * adds the peptide to the list. Flags set by the error, GSites1, GSites2 and Seq start tags decide
 * where the text seen at each end tag goes.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.data.Peptide;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class GlycoPeptideSearchResultXMLParser 
{
	private String itsErrorMsg ;
	/**
	 * Stays -1 unless an error section supplies codeNo.
	 */
	private int itsErrorCodeNo = -1;

	private String itsDbVersion;
	public String getDbVersion() 
	{
		return itsDbVersion;
	}

	private List itsPeptideList = null;
	/**
	 * Zero unless an Alt_Peptides element is read.
	 */
	private int itsAltPepCount;
	
	
	public GlycoPeptideSearchResultXMLParser()
	{
	}
	
	public int getAltPepCount() {
		return itsAltPepCount;
	}
	
	private double itsPIMass;
	
	public double getPIMass() {
		return itsPIMass;
	}

	public void parse( File theFileName ) throws Exception 
	{		
		SAXParserFactory aFactory = SAXParserFactory.newInstance();
		// With validation on, DTD violations are reported through error, which rethrows, so an
		// invalid document makes parse fail.
		aFactory.setValidating(true);		
		// do not resolve external entities from the input file
		aFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		aFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser aParser = aFactory.newSAXParser();
		ParserHandler aReader = new ParserHandler();
		aParser.parse( theFileName , aReader );
	}
	
	public String getErrorMsg()
	{
		return itsErrorMsg;

	}
	public int getErrorCodeNo()
	{
		return itsErrorCodeNo;
	}
	/**
	 * Null before any parse. After a parse of a file without Peptide elements it is an empty list,
	 * since startDocument always creates a new one.
	 */
	public List getPeptideList()
	{
		return itsPeptideList;
	}
	
	class ParserHandler extends DefaultHandler
	{
		boolean itsFlag;
		/**
		 * Never cleared once set, so every end tag after an error start tag is read only for
		 * codeNo and message.
		 */
		boolean itsError ;
		private StringBuffer itsData = new StringBuffer();

		/**
		 * These flags send GID and ID values to the first or second site list; GSites1 wins if
		 * both are set.
		 */
		boolean itsGsiteOne ;
		boolean itsGsiteTwo;
		Peptide itsPeptide = null;
		StringBuffer itsSequence = null;
		/**
		 * Shared by GSites1 and GSites2 of one peptide. GSites1 starts a new list and GSites2
		 * appends to it, so Pos 5 then Pos 12 gives sites 5 and 12.
		 */
		List itsPositionList = null;
		private List itsFirstGSiteList = null;
		private List itsSecondGSiteList = null;

		@Override
		public   void startDocument() throws SAXException 
		{
			itsPeptideList = new ArrayList();
		}
		
		
	    public   void characters(char[] theData, int theStart, int theLength) throws SAXException
	    {		
			for (int i = theStart; i < theStart + theLength; i++) 
			{				
				itsData.append(theData[i]);
			}
			// Inside Seq each chunk goes straight into the sequence and the buffer is emptied, so
			// the Seq end tag sees no text. Text buffered since the last end tag, such as
			// whitespace before Seq, is carried into the sequence with the first chunk.
			if(isSequence && itsSequence!=null)
			{
				itsSequence.append(itsData);
				// The sequence is rewritten after every chunk, so it is complete once the last
				// chunk arrives.
				itsPeptide.setSequence(itsSequence.toString());
				itsData.setLength(0);
			}
		}
		

		boolean isSequence;
		@Override
		public   void startElement( String theURI, 
		                             String theLocalName, 
		                             String theElementName, 
									 Attributes theAttributes ) throws SAXException 
		{				
			if ("error".equalsIgnoreCase(theElementName) )
			{
				itsError = true;
			}
			else if ("GSites1".equalsIgnoreCase(theElementName) )
			{
				itsGsiteOne = true;
				itsFirstGSiteList = new ArrayList(); 
				
				if(theAttributes!=null)
				{
					
					//Set Gsite top  information
					itsPositionList = new ArrayList();
					GSiteInformation aSiteInformation = new GSiteInformation();
					aSiteInformation.setGSite(Utility.getIntFromString(theAttributes.getValue("Pos")));
					aSiteInformation.setGalmetiaType(Utility.getIntFromString(theAttributes.getValue("type")));
					aSiteInformation.setGalmetiaName(theAttributes.getValue("Name"));
					itsPositionList.add(aSiteInformation);
					itsPeptide.setPositionList(itsPositionList);
				}
			}
			else if ("GSites2".equalsIgnoreCase(theElementName) )
			{
				itsGsiteTwo = true;
				itsSecondGSiteList = new ArrayList(); 
				
				if(theAttributes!=null)
				{
					GSiteInformation aSiteInformation = new GSiteInformation();
					aSiteInformation.setGSite(Utility.getIntFromString(theAttributes.getValue("Pos")));
					aSiteInformation.setGalmetiaType(Utility.getIntFromString(theAttributes.getValue("type")));
					aSiteInformation.setGalmetiaName(theAttributes.getValue("Name"));
					
					//Set Gsite top  information
					itsPositionList.add(aSiteInformation);
					itsPeptide.setPositionList(itsPositionList);
					
				} 
			} 
			else if ("Peptide".equalsIgnoreCase(theElementName) )
			{
				// Resets per-peptide state; the position list is not reset here and is replaced
				// only by the next GSites1.
				itsPeptide = new Peptide();
				itsSequence = new StringBuffer();
		        itsFirstGSiteList = new ArrayList(); 
				itsSecondGSiteList = new ArrayList(); 
				itsGsiteTwo =false;
				itsGsiteOne = false;
				if(theAttributes!=null)
				{
					
					
					itsPeptide.setPeptideId(Utility.getIntFromString(theAttributes.getValue("id")));
				}
			}
			else if ("Seq".equalsIgnoreCase(theElementName) )
			{
				isSequence = true;
			}
		}
		
		 
	    public   void endElement( String theURI, 
	                               String theLocalName, 
								   String theElementName ) throws SAXException 
	    {		
			// Text is used untrimmed, so surrounding whitespace stays in string values such as the
			// DB version or the message.
			String aValue = itsData.toString();
			
			if(itsError)
			{
				if ("codeNo".equalsIgnoreCase(theElementName) )
				{
					itsErrorCodeNo = Utility.getIntFromString(aValue);
				}
				else if ("message".equalsIgnoreCase(theElementName) )
				{
					itsErrorMsg = aValue;
				}
				
			}
			else
			{
				
				if ("DB_Version".equalsIgnoreCase(theElementName) )
				{
					itsDbVersion = aValue;
				}
				if ("Alt_Peptides".equalsIgnoreCase(theElementName) )
				{
					// Integer.parseInt on untrimmed text throws NumberFormatException for anything
					// but a plain integer, ending the parse.
					itsAltPepCount = Integer.parseInt(aValue);
				}
				// PI_Mass starts the if/else chain for peptide fields, while DB_Version and
				// Alt_Peptides are separate checks. The tag names differ, so at most one branch
				// runs.
				if ("PI_Mass".equalsIgnoreCase(theElementName) )
				{
					itsPIMass = Utility.getDoubleFromString(aValue);
				}
				
				else if ("P_ID".equalsIgnoreCase(theElementName) )
				{					
					// Peptide fields write to the current itsPeptide, so they rely on an open
					// Peptide element.
					itsPeptide.setProteinId(aValue);
				}
				else if ("A_PID".equalsIgnoreCase(theElementName) )
				{					
					itsPeptide.setAltProteinId(aValue);
				}
				
				else if ("Pep_Mass".equalsIgnoreCase(theElementName) )
				{					
					itsPeptide.setPeptideMass(Utility.getDoubleFromString(aValue));
				}
				else if ("Pep_Mod_Mass".equalsIgnoreCase(theElementName))
				{
					itsPeptide.setPeptideModifiedMass(Utility.getDoubleFromString(aValue)) ;
				}
				
				else if ("Cys".equalsIgnoreCase(theElementName) )
				{
					itsPeptide.setCys(Utility.getIntFromString(aValue));
				}
				else if ("Lys".equalsIgnoreCase(theElementName) )
				{
					itsPeptide.setLys(Utility.getIntFromString(aValue));
				}
				else if ("Mth".equalsIgnoreCase(theElementName) )
				{
					itsPeptide.setMeth(Utility.getIntFromString(aValue));
				}
				else if ("CTer".equalsIgnoreCase(theElementName) )
				{
					itsPeptide.setCTerminal(Utility.getIntFromString(aValue));
				}
				else if ("NTer".equalsIgnoreCase(theElementName) )
				{
					itsPeptide.setNTerminal(Utility.getIntFromString(aValue));
				}
				else if ("GID".equalsIgnoreCase(theElementName) )
				{
					// GID values are stored as strings and ID values as Integers, so one site list
					// can mix both types.
					if(itsGsiteOne)
	    			{
	    				itsFirstGSiteList.add(aValue);
	    			}
	    			else if(itsGsiteTwo)
	    			{
	    				itsSecondGSiteList.add(aValue);
	    			}
				}
				else if ("ID".equalsIgnoreCase(theElementName) )
				{
					// new Integer throws NumberFormatException on non-numeric or whitespace-padded
					// text.
					Integer aId  = new Integer(aValue);
					
					if(itsGsiteOne)
	    			{
	    				itsFirstGSiteList.add(aId);
	    			}
	    			else if(itsGsiteTwo)
	    			{
	    				itsSecondGSiteList.add(aId);
	    			}
				}
				
				else if ("GSites1".equalsIgnoreCase(theElementName) )
				{
					itsGsiteOne = false;
				}
				else if ("GSites2".equalsIgnoreCase(theElementName) )
				{
					itsGsiteTwo = false;
					
				}
				
				else if ("Seq".equalsIgnoreCase(theElementName) )
				{
					isSequence = false;
					
				}
				
				
				 else if ("Peptide".equalsIgnoreCase(theElementName) )
				{
					// Attaches the site lists collected since this Peptide's start tag and appends
					// the peptide in document order.
					if(itsPeptide!=null)
					{
						itsPeptide.setFirstGSiteList(itsFirstGSiteList);
						itsPeptide.setSecondGSiteList(itsSecondGSiteList);
						itsPeptideList.add(itsPeptide);
					}
					
				}
			}	
			// Cleared after every end tag so the next element starts with an empty buffer.
			itsData.setLength(0);
		}		
	    /**
	     * Rethrowing turns validation errors into parse failures.
	     */
	    public   void error( SAXParseException theSAXParseException )  throws SAXException
	    {
			throw theSAXParseException; 
		}		
	    public   void fatalError( SAXParseException theSAXParseException )  throws SAXException
	    {
		   throw theSAXParseException; 
		}
	}

}
