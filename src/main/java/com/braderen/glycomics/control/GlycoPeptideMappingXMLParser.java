/*
 * Parses a glycopeptide mapping XML file with SAX into the three results that the getters return
 * after parse finishes. The inner handler buffers element text in characters and acts on it at
 * each end tag, while start tags create the objects that later child elements fill in. Boolean
 * section flags are set at section start tags and cleared at their end tags. They decide which
 * object a shared field tag such as mass or Comp writes to. A record is added to its collection
 * only when its own end tag closes, so its child elements must come before that tag.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.CompositionData;
import com.braderen.glycomics.data.EnzymeInfo;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.PathwayInfo;
import com.braderen.glycomics.data.PeptideModification;
import com.braderen.glycomics.data.ReactionInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a glycopeptide mapping XML file into three results: a composition map keyed by Comp ID, a
 * list of GalmetiaInfo, and a modification map keyed by peptide id. Each result stays null until its
 * section's start tag is seen.
 */
public class GlycoPeptideMappingXMLParser 
{
	/**
	 * Filled one Comp record at a time; a later Comp with the same ID replaces the earlier entry,
	 * and a Comp without an ID attribute is stored under a null key.
	 */
	private Map itsCompositionMap;
	/**
	 * Galmetia records in document order, each added when its end tag closes.
	 */
	private List itsGalmetiaInfoList;
	// it contains Peptide Id as a Key and modification information list as a list of object
	
	
	Map itsModificationMap = null;
	
	public GlycoPeptideMappingXMLParser()
	{
	}
	
	/**
	 * Each call builds a fresh handler, so per-record state does not carry over between files. The
	 * result fields stay on this object, so a section missing from the new file leaves the
	 * previous call's map or list in place.
	 */
	public void parse( File theFileName ) throws Exception 
	{		
		SAXParserFactory aFactory = SAXParserFactory.newInstance();		
		// do not resolve external entities from the input file
		aFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		aFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser aParser = aFactory.newSAXParser();
		ParserHandler aReader = new ParserHandler();
		aParser.parse( theFileName , aReader );
	}
	
	class ParserHandler extends DefaultHandler
	{
				
		/**
		 * Text builds up across characters calls and is cleared only at end tags. A parent's value
		 * is therefore just the text after its last child closed, trimmed before use.
		 */
		private StringBuffer itsData = new StringBuffer();

		
		/**
		 * True between the Comp_Map start and end tags; Name and Mass end tags then fill the
		 * current CompositionData.
		 */
		boolean itsCompMap ;	
		boolean itsGalmetiaMap;	
		CompositionData itsCompositionData = null;
		String itsCompId;
		String itsGalmetiaId;
		GalmetiaInfo itsGalmetiaInfo = null;
		/**
		 * Set inside Mod_Info. Desc, Pos and mass end tags reach the current PeptideModification
		 * only while the composition and galmetia flags are off, because those branches are tested
		 * first.
		 */
		boolean itsModInfo;
		String aPeptideId;
		PeptideModification itsPeptideModification = null;
		List itsPeptideModificationList = null;
		
		/**
		 * On end tags this is checked only after every galmetia field name has failed to match.
		 */
		boolean itsStructInfo =false;
		GalmetiaNodeInfo itsGalmetiaNodeInfo = null;
		GalmetiaEdgeInfo itsGalmetiaEdgeInfo = null;
		StructureInfoDetail itsStructureInfoDetail = null;
	    public   void characters(char[] theData, int theStart, int theLength) throws SAXException
	    {		
			// SAX may split one text node over several calls, so chunks are appended rather than
			// replacing the buffer.
			for (int i = theStart; i < theStart + theLength; i++) 
			{				
				itsData.append(theData[i]);
			}						
		}
		
	    

		@Override
		public   void startElement( String theURI, 
		                             String theLocalName, 
		                             String theElementName, 
									 Attributes theAttributes ) throws SAXException 
		{				
			// Tags match the qualified name without regard to case, so Comp_Map and comp_map both
			// open the section. Each section start tag replaces that section's result with a new
			// empty collection.
			if ("Comp_Map".equalsIgnoreCase(theElementName) )
			{
				itsCompMap = true;
				itsCompositionMap = new HashMap();
				
			}else if("GInfo_Map".equalsIgnoreCase(theElementName))
			{
				itsGalmetiaMap = true;
				itsGalmetiaInfoList = new ArrayList();
				
			}
			else if ("Comp".equalsIgnoreCase(theElementName) )
			{
				// A Comp start tag inside a galmetia also lands here and replaces the current
				// CompositionData and ID. Its end tag then goes to the galmetia branch, because
				// the composition flag is off.
				itsCompositionData = new CompositionData();
				if(theAttributes!=null)
				{
					itsCompId = theAttributes.getValue("ID");
				}
			}
			else if ("Galmetia".equalsIgnoreCase(theElementName) )
			{
				itsGalmetiaInfo = new GalmetiaInfo();
				// Gives every galmetia its own structure holder; a strucInfo start tag below
				// replaces it with another new one.
				itsStructureInfoDetail = new StructureInfoDetail();
				if(theAttributes!=null)
				{
					itsGalmetiaId = theAttributes.getValue("ID");
					itsGalmetiaInfo.setGalmetiaID(itsGalmetiaId);
				}
			}
			
			else if("Mod_Info".equalsIgnoreCase(theElementName))
			{
				itsModificationMap = new HashMap();
				itsModInfo = true;
			}
			else if("Peptide".equalsIgnoreCase(theElementName))
			{
				
				if(theAttributes!=null)
				{
					// The peptide key is read from the lower-case "id" attribute, while Comp and
					// Galmetia use "ID". Attribute names are case-sensitive.
					aPeptideId = theAttributes.getValue("id");
					itsPeptideModificationList = new ArrayList();
				}
			}
			
			else if("Mod".equalsIgnoreCase(theElementName) )
			{
				itsPeptideModification = new PeptideModification();
			}
			
			else if("strucInfo".equalsIgnoreCase(theElementName))
			{
				itsStructInfo = true;
				itsStructureInfoDetail = new StructureInfoDetail();
			}
			else
			{
				if(itsStructInfo == true)
				{
					if("node".equalsIgnoreCase(theElementName))
					{
						itsGalmetiaNodeInfo = new GalmetiaNodeInfo();
					}
					else if("edge".equalsIgnoreCase(theElementName))
					{
						itsGalmetiaEdgeInfo = new GalmetiaEdgeInfo();
						// The edge number comes from the no attribute; the node names and carbon
						// fields arrive later as child elements.
						itsGalmetiaEdgeInfo.setEdgeNo(Utility.getIntFromString(theAttributes.getValue("no")));
					}
				}
			}
		}
		
		 
	    public   void endElement( String theURI, 
	                               String theLocalName, 
	                               String theElementName ) throws SAXException 
	    {		
			// Trimming turns text like a newline, spaces and 1234.5 into just 1234.5 before the
			// numeric setters convert it.
			String aValue = itsData.toString();
			aValue = aValue.trim();
			
			if ("Comp_Map".equalsIgnoreCase(theElementName) )
			{
				itsCompMap = false;
			}
			else if("GInfo_Map".equalsIgnoreCase(theElementName))
			{
				itsGalmetiaMap = false;
			}
			else if ("Comp".equalsIgnoreCase(theElementName) && itsCompMap )
			{
				// Stores the record under the ID captured at its start tag.
				if(itsCompositionMap!=null)
				{
					itsCompositionMap.put(itsCompId, itsCompositionData);
				}
			}
			
			else if ("Galmetia".equalsIgnoreCase(theElementName) )
			{
				if(itsGalmetiaInfoList!=null)
				{
					// Attaches the StructureInfoDetail built for this galmetia. A galmetia with no
					// strucInfo of its own gets an empty structure.
					itsGalmetiaInfo.setStructureInfo(itsStructureInfoDetail);
					itsGalmetiaInfoList.add(itsGalmetiaInfo);
				}
			}
			else if(itsCompMap)
			{
				// Only Name and Mass are read here; other tags in the composition section leave
				// the record unchanged.
				if ("Name".equalsIgnoreCase(theElementName) )
				{
					itsCompositionData.setCompositionName (aValue);
				} else if ("Mass".equalsIgnoreCase(theElementName) )
				{
					itsCompositionData.setCompositionMass (Utility.getDoubleFromString(aValue));
				}
			}
			
			else if(itsGalmetiaMap)
			{
				
				// Each galmetia field overwrites the earlier value, so a repeated tag keeps the
				// last one.
				if ("Seq".equalsIgnoreCase(theElementName) )
				{
					itsGalmetiaInfo.setGalmetiaSeq(aValue);
				} else if ("Comp".equalsIgnoreCase(theElementName) )
				{
					// Inside a galmetia, Comp is kept as plain text, not as a composition record.
					itsGalmetiaInfo.setComposition(aValue);
				}
				else if ("mass".equalsIgnoreCase(theElementName) )
				{
					// Because case is ignored, both mass and Mass go to setCompMass, while G_Mass
					// goes to setMass.
					itsGalmetiaInfo.setCompMass(Utility.getDoubleFromString(aValue));
				}
				else if ("G_Mass".equalsIgnoreCase(theElementName) )
				{
					itsGalmetiaInfo.setMass(Utility.getDoubleFromString(aValue));
				}
				else if ("Class".equalsIgnoreCase(theElementName) )
				{
					itsGalmetiaInfo.setGalmetiaClass(aValue);
				}
				else if ("Reaction".equalsIgnoreCase(theElementName) )
				{
					// Empty Reaction, Pathway and Enzyme values are skipped, so the galmetia keeps
					// any earlier value or none.
					if(!"".equalsIgnoreCase(aValue))
					{
						ReactionInfo aReactionInfo = new ReactionInfo();
						aReactionInfo.setName(aValue);
						itsGalmetiaInfo.setReactionInfo(aReactionInfo);
					}
				}
				
				else if ("includesubstituent".equalsIgnoreCase(theElementName) )
				{
					// new Integer parses the trimmed text; an empty or non-numeric value throws
					// NumberFormatException, which ends the parse.
					itsGalmetiaInfo.setIncludeDerivativeValue(new Integer(aValue));
				}
				else if ("Pathway".equalsIgnoreCase(theElementName) )
				{
					if(!"".equalsIgnoreCase(aValue))
					{
						PathwayInfo aPathwayInfo = new PathwayInfo();
						aPathwayInfo.setName(aValue);
						itsGalmetiaInfo.setPathwayInfo(aPathwayInfo);
					}
				}
				
				else if ("Enzyme".equalsIgnoreCase(theElementName) )
				{
					if(!"".equalsIgnoreCase(aValue))
					{
						EnzymeInfo aEnzymeInfo = new EnzymeInfo();
						aEnzymeInfo.setName(aValue);
						itsGalmetiaInfo.setEnzymeInfo(aEnzymeInfo);
					}
				}
				else if("gno".equalsIgnoreCase(theElementName))
				{
					itsGalmetiaInfo.setGalmetiaNo(Utility.getIntFromString(aValue));
				}
				else if("sgid".equalsIgnoreCase(theElementName))
				{
					itsGalmetiaInfo.setGalmetiaID_New(aValue);
				}
				else if("rID".equalsIgnoreCase(theElementName))
				{
					itsGalmetiaInfo.setR_Condition_No(Utility.getIntFromString(aValue));
				}
				else if(itsStructInfo)
				{
					// node and edge details of the galmetia structure
					if("name".equalsIgnoreCase(theElementName))
					{
						// Node fields are ignored until a node start tag has created a
						// GalmetiaNodeInfo.
						if(itsGalmetiaNodeInfo!=null)
						{
							itsGalmetiaNodeInfo.setNodeName(aValue);
						}
					}
					else if("Xcord".equalsIgnoreCase(theElementName))
					{
						if(itsGalmetiaNodeInfo!=null)
						{
							itsGalmetiaNodeInfo.setXCoordinate(aValue);
						}
					}
					else if("Ycord".equalsIgnoreCase(theElementName))
					{
						if(itsGalmetiaNodeInfo!=null)
						{
							itsGalmetiaNodeInfo.setYCoordinate(aValue);
						}
					}
					else if("NoOfBranch".equalsIgnoreCase(theElementName))
					{
						if(itsGalmetiaNodeInfo!=null)
						{
							itsGalmetiaNodeInfo.setNoOfAttachedBranches(aValue);
						}
					}
					else if("type".equalsIgnoreCase(theElementName))
					{
						if(itsGalmetiaNodeInfo!=null)
						{
							itsGalmetiaNodeInfo.setMonomerType(aValue);
						}
					}
					else if("node".equalsIgnoreCase(theElementName))
					{
						if(itsGalmetiaNodeInfo!=null)
						{
							// The node goes into the structure created at the latest Galmetia or
							// strucInfo start tag.
							itsStructureInfoDetail.getNodeInfoList().add(itsGalmetiaNodeInfo);
						}
					}
					else if("LNode".equalsIgnoreCase(theElementName))
					{
						if(itsGalmetiaEdgeInfo!=null)
						{
							itsGalmetiaEdgeInfo.setLeftNode(aValue);
						}
					}
					else if("LeftAnnoType".equalsIgnoreCase(theElementName))
					{
						if(itsGalmetiaEdgeInfo!=null)
						{
							itsGalmetiaEdgeInfo.setLeftAnnomericType(aValue);
						}
					}
					else if("LeftCNo".equalsIgnoreCase(theElementName))
					{
						if(itsGalmetiaEdgeInfo!=null)
						{
							itsGalmetiaEdgeInfo.setLeftCarbonNo(aValue);
						}
					}
					else if("RNode".equalsIgnoreCase(theElementName))
					{
						if(itsGalmetiaEdgeInfo!=null)
						{
							itsGalmetiaEdgeInfo.setRightNode(aValue);
						}
					}
					else if("RightAnnoType".equalsIgnoreCase(theElementName))
					{
						if(itsGalmetiaEdgeInfo!=null)
						{
							itsGalmetiaEdgeInfo.setRightAnnomericType(aValue);
						}
					}
					else if("RightCNo".equalsIgnoreCase(theElementName))
					{
						if(itsGalmetiaEdgeInfo!=null)
						{
							itsGalmetiaEdgeInfo.setRightCarbonNo(aValue);
						}
					}
					else if("edge".equalsIgnoreCase(theElementName) && itsGalmetiaEdgeInfo!=null)
					{
						// Edges join the same structure's edge list only when their closing tag is
						// seen.
						itsStructureInfoDetail.getEdgeInfoList().add(itsGalmetiaEdgeInfo);
					}
				}
			}
			else if("Mod_Info".equalsIgnoreCase(theElementName))
			{
				// Closing Mod_Info stops modification handling but keeps the map.
				itsModInfo = false;
			}
			
			else if("Mod".equalsIgnoreCase(theElementName) )
			{
				// Adds the modification to the list of the enclosing Peptide; this branch does not
				// check the Mod_Info flag.
				itsPeptideModificationList.add(itsPeptideModification);
			}
			else if(itsModInfo )
			{
				if(itsPeptideModification!=null)
				{
					if("Desc".equalsIgnoreCase(theElementName) )
					{
						itsPeptideModification.setModDesc(aValue);
						
					}
					else if("Pos".equalsIgnoreCase(theElementName) )
					{
						itsPeptideModification.setModPos(Utility.getIntFromString(aValue));
						
					}
					else if("mass".equalsIgnoreCase(theElementName) )
					{
						itsPeptideModification.setModMass(Utility.getDoubleFromString(aValue));
						
					}
				}
				// Checked apart from the field tags, so a Peptide with no Mod elements still
				// records its list, as an empty list.
				if("Peptide".equalsIgnoreCase(theElementName) )
				{
					
					// A repeated peptide id replaces the earlier list.
					itsModificationMap.put(aPeptideId, itsPeptideModificationList);
				}
				
			}
			else if("strucInfo".equalsIgnoreCase(theElementName))
			{
				itsStructInfo = false;
			}
			
			
			// Clearing after every end tag keeps one element's text out of the next element's
			// value.
			itsData.setLength(0);
		}		
	    /**
	     * Rethrowing makes recoverable errors stop the parse, where DefaultHandler would ignore
	     * them.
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
	
	public Map getCompositionMap()
	{
		return itsCompositionMap;
	}
	public List getGalmetiaInfoList()
	{
		return itsGalmetiaInfoList;
	}
	
	public Map getModificationInfo()
	{
		return itsModificationMap;
	}

}
