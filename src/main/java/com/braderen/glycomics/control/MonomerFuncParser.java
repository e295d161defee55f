/*
 * Reads one XML file into lists of data objects, one parse method per record type. Each method
 * builds a fresh DOM parser with external entity and DTD loading turned off, parses the file given
 * to the constructor, and treats each child of the root as one record. Known child element names
 * are mapped to setters on a new info object, and a record is kept only if its key id is not 0.
 * Every method appends to the same list field and returns that list, so calling several methods on
 * one instance, or one method twice, gathers all those records in one list. The methods are
 * synchronized on the instance, so calls on it run one at a time.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.AlternateMonomerInfo;
import com.braderen.glycomics.data.CarboHydrateInfo;
import com.braderen.glycomics.data.FuncNodeInfo;
import com.braderen.glycomics.data.GroupFragInfo;
import com.braderen.glycomics.data.GroupInfo;
import com.braderen.glycomics.data.MonomerInfo;
import com.braderen.glycomics.parser.data.EnzymeDetailsInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Each parse method reads the whole file again on each call; nothing is cached between calls.
 */
public class MonomerFuncParser {
	
 //************************************************************************
    // The name Of xml file to be parsed
    //************************************************************************
     
  private File 				 itsFileToBeParsed;
  /**
   * Record being filled by parseMonomer; it is replaced with a new object for each child of the
   * root.
   */
  private MonomerInfo        itsMonomerInfo;
  /**
   * Record being filled by parseFuncNode, replaced per root child like the other record fields.
   */
  private FuncNodeInfo 	     itsFuncNodeInfo;
  private GroupInfo   		 itsGroupInfo;
  private CarboHydrateInfo   itsCarboHydrateInfo;
  private AlternateMonomerInfo itsAlternateMonomerInfo;
  private GroupFragInfo 	 itsGroupFragInfo;
  /**
   * Result list created once in the constructor and never cleared. Every parse method adds to it
   * and returns this same list object, whatever record type it reads.
   */
  private List        		 itsMonomerInfoList; 
  
  /**
   * Record being filled by parseEnzymeInfo.
   */
  private EnzymeDetailsInfo itsEnzymeDetailsInfo;
  /**
   * Creates a parser for the given XML file.
   */
  public MonomerFuncParser(File theXMLFile){
	 
	 // The file is only stored here; it is not opened or checked until a parse method runs.
	 itsFileToBeParsed 	= theXMLFile;  
	 itsMonomerInfoList = new ArrayList();
  }
  
  
  /**
   * Entry point with an empty body; running the class does nothing.
   */
  public static void main(String[] argv) {

  }

  /**
   * Keeps the parser from resolving external entities and DTDs.
   */
  private static void disableExternalEntities(DocumentBuilderFactory dbf) throws ParserConfigurationException {
	// DocumentBuilderFactory.setFeature throws ParserConfigurationException if the parser
	// implementation does not support a feature, and then the calling parse method fails before
	// reading the file.
	dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	// This feature name is specific to Apache Xerces based parsers, such as the one bundled with
	// the JDK.
	dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
  }

  /**
   * Parses the Monomer Info
   * @return List of MonomerInfo
   */
  public synchronized List parseMonomer() throws Exception {

		// Holds the parsed DOM tree for the rest of this call.
		Document doc = null;
		
    	
	try {
		// A new factory and builder on every call, so no parser state carries over between
		// methods.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbf);
		DocumentBuilder       db   = dbf.newDocumentBuilder();
		
		// Throws IOException for a file that cannot be read and SAXException for malformed XML;
		// both reach the catch below.
		doc = db.parse(itsFileToBeParsed);

		// Merges adjacent text nodes, so each field's text sits in one first-child node, which the
		// getFirstChild().getNodeValue() reads rely on.
		doc.getDocumentElement().normalize();
		
		Element  aRoot  			= doc.getDocumentElement();
		// Walks every child of the root, text nodes included. Whitespace between records is a text
		// node with no children, so its inner loop does nothing and the empty object is dropped by
		// the id check.
		for(Node aChild=aRoot.getFirstChild(); aChild != null; aChild= aChild.getNextSibling())  {
			
			 // A new object for each record, so entries already added to the list are not changed
			 // by later records.
			 itsMonomerInfo = new MonomerInfo();
				
			
			//Identify the fields from the xml node.
			for(Node aFieldName = aChild.getFirstChild(); 
					aFieldName != null; aFieldName = aFieldName.getNextSibling() ) {
						
				// Skips text and comment nodes between the field elements; element names not
				// matched below are ignored.
				if (aFieldName.getNodeType() == aFieldName.ELEMENT_NODE ){
					
					if( aFieldName.getNodeName().equals("MONOS_ID") ){
							// An empty element has no first child, so this throws. Parsing stops,
							// and the exception reaches the caller. A non-numeric value also stops
							// parsing, through NumberFormatException.
							itsMonomerInfo.setMonomerID(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
						
					}
					else if( aFieldName.getNodeName().equals("MONOS_NAME") ){
						// The text is stored as is, with no trimming, so whitespace inside the
						// element stays in the name.
						itsMonomerInfo.setMonomerName(aFieldName.getFirstChild().getNodeValue());
					}
					else if( aFieldName.getNodeName().equals("MONOS_ABBR") ){
						itsMonomerInfo.setMonomerAbbr(aFieldName.getFirstChild().getNodeValue());
					}
					else if( aFieldName.getNodeName().equals("GROUP_ID") ){
						// Integer.parseInt does not trim, so a value such as " 4" with spaces
						// throws NumberFormatException and ends the parse.
						itsMonomerInfo.setGroupID(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
				}
			}
			// Prints an empty line to standard output for every root child, whitespace nodes
			// included.
			System.out.println( ) ;
			// A record with no MONOS_ID element, or MONOS_ID 0, is left out. For example, a
			// whitespace node between records yields an object whose id is still 0, so nothing is
			// added.
			if(itsMonomerInfo.getMonomerID() != 0) {
				itsMonomerInfoList.add(itsMonomerInfo);
			}
			//Db becomes the target of garbage collection
			doc = null;			
		}	
	} catch (Exception e) {
		// Every failure ends up here: a missing file, malformed XML, a bad number or an empty
		// field. It is passed on, so the caller does not take the list as far as it got for the
		// whole file.
		throw e;
	}
		
	
	// The returned list also holds whatever earlier parse calls on this instance added.
	return itsMonomerInfoList;
  }
  
  
  /**
   * Reads function node records the same way as parseMonomer and adds FuncNodeInfo objects to the
   * shared list.
   */
  public synchronized List parseFuncNode() throws Exception {
		Document doc = null;
		
    	
	try {
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbf);
		DocumentBuilder       db   = dbf.newDocumentBuilder();
		
		doc = db.parse(itsFileToBeParsed);
		
		doc.getDocumentElement().normalize();
		
		Element  aRoot  			= doc.getDocumentElement();
		for(Node aChild=aRoot.getFirstChild(); aChild != null; aChild= aChild.getNextSibling())  {
			
			 // New object per root child, so each kept record is a separate list entry.
			 itsFuncNodeInfo = new FuncNodeInfo();
				
			//Identify the fields from the xml node.
			for(Node aFieldName = aChild.getFirstChild(); 
					aFieldName != null; aFieldName = aFieldName.getNextSibling() ) {
						
				if (aFieldName.getNodeType() == aFieldName.ELEMENT_NODE ){
					
					if( aFieldName.getNodeName().equals("FUNC_NODE_ID") ){
						// FUNC_NODE_ID is the key checked below; 0 or a missing element drops the
						// record.
						itsFuncNodeInfo.setFuncNodeID(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("FUNC_NODE_NAME") ){
						itsFuncNodeInfo.setFuncNodeName(aFieldName.getFirstChild().getNodeValue());
					}
					else if( aFieldName.getNodeName().equals("FUNC_ABBR_NAME") ){
						itsFuncNodeInfo.setFuncNodeAbbrName(aFieldName.getFirstChild().getNodeValue());
					}
					else if( aFieldName.getNodeName().equals("FUNC_NODE_MASS") ){
						// Double.parseDouble trims surrounding whitespace, unlike the
						// Integer.parseInt calls, so " 162.05 " is read as 162.05.
						itsFuncNodeInfo.setMass(Double.parseDouble(aFieldName.getFirstChild().getNodeValue()));
					}
				}
			}
			// Only records with a nonzero FUNC_NODE_ID are kept.
			if(itsFuncNodeInfo.getFuncNodeID() != 0) {
				itsMonomerInfoList.add(itsFuncNodeInfo);
			}
			//Db becomes the target of garbage collection
			doc = null;	

		}	
	} catch (Exception e) {
		// Passes every failure to the caller, so records added before the failure stay in the
		// shared list.
		throw e;
	}
		
	
	return itsMonomerInfoList;	
  }
  
  
  /**
   * Reads group records with a molecular weight and atom, OH and branch counts, and adds GroupInfo
   * objects to the shared list.
   */
  public synchronized List parseGroupInfo() throws Exception {
		Document doc = null;
		
    	
	try {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbf);
		DocumentBuilder       db   = dbf.newDocumentBuilder();
		
		doc = db.parse(itsFileToBeParsed);

		doc.getDocumentElement().normalize();
		
		Element  aRoot  			= doc.getDocumentElement();
		for(Node aChild=aRoot.getFirstChild(); aChild != null; aChild= aChild.getNextSibling())  {
			
			// New object per root child; fields whose elements are absent keep whatever defaults
			// GroupInfo sets.
			itsGroupInfo = new GroupInfo();
				
			//Identify the fields from the xml node.
			for(Node aFieldName = aChild.getFirstChild(); 
					aFieldName != null; aFieldName = aFieldName.getNextSibling() ) {
						
				if (aFieldName.getNodeType() == aFieldName.ELEMENT_NODE ){
					
					if( aFieldName.getNodeName().equals("GROUP_ID") ){
						// GROUP_ID is the key checked below.
						itsGroupInfo.setGroupID(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("GROUP_NAME") ){
						itsGroupInfo.setGroupName(aFieldName.getFirstChild().getNodeValue());
					}
					else if( aFieldName.getNodeName().equals("GROUP_M_WT") ){
						// Read as a double; surrounding whitespace is allowed here.
						itsGroupInfo.setGroupMWT(Double.parseDouble(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_OH") ){
						// Each count below is read with Integer.parseInt; an empty element or a
						// non-integer value ends the parse with an exception.
						itsGroupInfo.setGroupNoOfOH(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_C") ){
						itsGroupInfo.setGroupNoOfC(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_H") ){
						itsGroupInfo.setGroupNoOfH(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_O") ){
						itsGroupInfo.setGroupNoOfO(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_N") ){
						itsGroupInfo.setGroupNoOfN(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_S") ){
						itsGroupInfo.setGroupNoOfS(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_P") ){
						itsGroupInfo.setGroupNoOfP(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_BRANCH") ){
						itsGroupInfo.setGroupNoOfBranch(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					
					
				}
			}
			// Groups with no GROUP_ID, or GROUP_ID 0, are not added.
			if(itsGroupInfo.getGroupID() != 0) {
				itsMonomerInfoList.add(itsGroupInfo);
			}
			//Db becomes the target of garbage collection
			doc = null;	
		}	
	} catch (Exception e) {
		// Rethrown unchanged to the caller.
		throw e;
	}
		
	
	// Same shared list as every other parse method returns.
	return itsMonomerInfoList;	
  }
  
  /**
   * Reads group fragment records and adds GroupFragInfo objects to the shared list, keyed on
   * GROUP_ID.
   */
  public synchronized List parseGroupFrag() throws Exception {
		Document doc = null;
		
    	
	try {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbf);
		DocumentBuilder       db   = dbf.newDocumentBuilder();
		
		doc = db.parse(itsFileToBeParsed);

		doc.getDocumentElement().normalize();
		
		Element  aRoot  			= doc.getDocumentElement();
		for(Node aChild=aRoot.getFirstChild(); aChild != null; aChild= aChild.getNextSibling())  {
			
			// New object per root child.
			itsGroupFragInfo = new GroupFragInfo();
				
			//Identify the fields from the xml node.
			for(Node aFieldName = aChild.getFirstChild(); 
					aFieldName != null; aFieldName = aFieldName.getNextSibling() ) {
						
				if (aFieldName.getNodeType() == aFieldName.ELEMENT_NODE ){
					
					if( aFieldName.getNodeName().equals("GROUP_ID") ){
						itsGroupFragInfo.setGroupID(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("INTRA_RING_LNK_ONE") ){
						// The element INTRA_RING_LNK_ONE is stored through setInterRingLnkOne, and
						// INTRA_RING_LNK_TWO through setInterRingLnkTwo.
						itsGroupFragInfo.setInterRingLnkOne(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("INTRA_RING_LNK_TWO") ){
						itsGroupFragInfo.setInterRingLnkTwo(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("C_NO_LIST") ){
						// The list text is stored as one raw string; it is not split here.
						itsGroupFragInfo.setCNOList(aFieldName.getFirstChild().getNodeValue());
					}
					else if( aFieldName.getNodeName().equals("FC") ){
						// FC is kept as text, while OH, REND_OR_NREND and IS_LINEAR below are
						// parsed as ints.
						itsGroupFragInfo.setFC(aFieldName.getFirstChild().getNodeValue());
					}
					else if( aFieldName.getNodeName().equals("OH") ){
						itsGroupFragInfo.setOH(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("REND_OR_NREND") ){
						itsGroupFragInfo.setRendOrNRend(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("IS_LINEAR") ){
						itsGroupFragInfo.setIsLinear(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
				}
			}
			// Fragments with no GROUP_ID, or GROUP_ID 0, are dropped.
			if(itsGroupFragInfo.getGroupID() != 0) {
				itsMonomerInfoList.add(itsGroupFragInfo);
			}
			//Db becomes the target of garbage collection
			doc = null;	
		}	
	} catch (Exception e) {
		throw e;
	}
		
	
	return itsMonomerInfoList;	
  }
  
  /**
   * Reads per-monosaccharide atom counts and adds CarboHydrateInfo objects to the shared list,
   * keyed on MONOS_ID.
   */
  public synchronized List parseCarboHyd() throws Exception {
		Document doc = null;
		
    	
	try {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbf);
		DocumentBuilder       db   = dbf.newDocumentBuilder();
		
		doc = db.parse(itsFileToBeParsed);

		doc.getDocumentElement().normalize();
		
		Element  aRoot  			= doc.getDocumentElement();
		for(Node aChild=aRoot.getFirstChild(); aChild != null; aChild= aChild.getNextSibling())  {
			
			// New object per root child.
			itsCarboHydrateInfo = new CarboHydrateInfo();
				
			//Identify the fields from the xml node.
			for(Node aFieldName = aChild.getFirstChild(); 
					aFieldName != null; aFieldName = aFieldName.getNextSibling() ) {
						
				if (aFieldName.getNodeType() == aFieldName.ELEMENT_NODE ){
					
					if( aFieldName.getNodeName().equals("MONOS_ID") ){
						// MONOS_ID is the key checked below.
						itsCarboHydrateInfo.setMonosID(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_C") ){
						// The counts use the same setGroupNoOf names as GroupInfo and are parsed
						// with Integer.parseInt.
						itsCarboHydrateInfo.setGroupNoOfC(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_H") ){
						itsCarboHydrateInfo.setGroupNoOfH(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_O") ){
						itsCarboHydrateInfo.setGroupNoOfO(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_N") ){
						itsCarboHydrateInfo.setGroupNoOfN(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_S") ){
						itsCarboHydrateInfo.setGroupNoOfS(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("NO_OF_P") ){
						itsCarboHydrateInfo.setGroupNoOfP(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					
					
				}
			}
			// Records with no MONOS_ID, or MONOS_ID 0, are dropped.
			if(itsCarboHydrateInfo.getMonosID() != 0) {
				itsMonomerInfoList.add(itsCarboHydrateInfo);
			}
			//Db becomes the target of garbage collection
			doc = null;	
		}	
	} catch (Exception e) {
		throw e;
	}
		
	
	return itsMonomerInfoList;	
  }
  
  /**
   * Reads alternate monomer names and adds AlternateMonomerInfo objects to the shared list.
   */
  public synchronized List parseAltMonomer() throws Exception {
		Document doc = null;
		
    	
	try {
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbf);
		DocumentBuilder       db   = dbf.newDocumentBuilder();
		
		doc = db.parse(itsFileToBeParsed);

		doc.getDocumentElement().normalize();
		
		Element  aRoot  			= doc.getDocumentElement();
		for(Node aChild=aRoot.getFirstChild(); aChild != null; aChild= aChild.getNextSibling())  {
			
			// New object per root child.
			itsAlternateMonomerInfo = new AlternateMonomerInfo();
				
			//Identify the fields from the xml node.
			for(Node aFieldName = aChild.getFirstChild(); 
					aFieldName != null; aFieldName = aFieldName.getNextSibling() ) {
						
				if (aFieldName.getNodeType() == aFieldName.ELEMENT_NODE ){
					
					if( aFieldName.getNodeName().equals("S_NO") ){
						itsAlternateMonomerInfo.setSNO(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("ALTERNATENAME") ){
						itsAlternateMonomerInfo.setAltMonomerName(aFieldName.getFirstChild().getNodeValue());
					}
					else if( aFieldName.getNodeName().equals("MONOS_ID") ){
						// MONOS_ID is stored but is not the key used to keep the record.
						itsAlternateMonomerInfo.setMonomerID(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
				}
			}
			// The key here is S_NO, so a record with S_NO 0 is dropped even when MONOS_ID is set.
			if(itsAlternateMonomerInfo.getSNO() != 0) {
				itsMonomerInfoList.add(itsAlternateMonomerInfo);
			}
			//Db becomes the target of garbage collection
			doc = null;
			
		}	
	} catch (Exception e) {
		throw e;
	}
		
	
	return itsMonomerInfoList;	
  }
  /**
   * Reads enzyme records with a name, six position fields and a pattern, and adds
   * EnzymeDetailsInfo objects to the shared list.
   */
  public synchronized List parseEnzymeInfo() throws Exception {

		Document doc = null;
		
    	
	try {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbf);
		DocumentBuilder       db   = dbf.newDocumentBuilder();
		
		doc = db.parse(itsFileToBeParsed);

		doc.getDocumentElement().normalize();
		
		Element  aRoot  			= doc.getDocumentElement();
		for(Node aChild=aRoot.getFirstChild(); aChild != null; aChild= aChild.getNextSibling())  {
			
			// New object per root child.
			itsEnzymeDetailsInfo = new EnzymeDetailsInfo();
				
			
			//Identify the fields from the xml node.
			for(Node aFieldName = aChild.getFirstChild(); 
					aFieldName != null; aFieldName = aFieldName.getNextSibling() ) {
						
				if (aFieldName.getNodeType() == aFieldName.ELEMENT_NODE ){
					
					if( aFieldName.getNodeName().equals("ENZYME_ID") ){
						// ENZYME_ID is the key checked below.
						itsEnzymeDetailsInfo.setEnzymeID(Integer.parseInt(aFieldName.getFirstChild().getNodeValue()));
					}
					else if( aFieldName.getNodeName().equals("ENZYME_NAME") ){
						itsEnzymeDetailsInfo.setEnzymeName(aFieldName.getFirstChild().getNodeValue());
					}
					else if( aFieldName.getNodeName().equals("P4") ){
						// An empty element or the text "(NULL)" in any letter case, such as
						// "(null)", becomes an empty string instead of throwing. The null test
						// must come first, so getNodeValue is never called on a missing child.
						if (aFieldName.getFirstChild() == null || aFieldName.getFirstChild().getNodeValue().equalsIgnoreCase("(NULL)")) {
							itsEnzymeDetailsInfo.setP4("");
						} else {
							itsEnzymeDetailsInfo.setP4(aFieldName.getFirstChild().getNodeValue());
						}
					}
					else if( aFieldName.getNodeName().equals("P3") ){
						// Same empty and "(NULL)" handling as P4; P2, P1, P1X and P2X below follow
						// the same rule.
						if (aFieldName.getFirstChild() == null || aFieldName.getFirstChild().getNodeValue().equalsIgnoreCase("(NULL)")) {
							itsEnzymeDetailsInfo.setP3("");
						} else {
							itsEnzymeDetailsInfo.setP3(aFieldName.getFirstChild().getNodeValue());
						}
					}
					else if( aFieldName.getNodeName().equals("P2") ){
						if (aFieldName.getFirstChild() == null || aFieldName.getFirstChild().getNodeValue().equalsIgnoreCase("(NULL)")) {
							itsEnzymeDetailsInfo.setP2("");
						} else {
							itsEnzymeDetailsInfo.setP2(aFieldName.getFirstChild().getNodeValue());
						}
					}
					else if( aFieldName.getNodeName().equals("P1") ){
						if (aFieldName.getFirstChild() == null || aFieldName.getFirstChild().getNodeValue().equalsIgnoreCase("(NULL)")) {
							itsEnzymeDetailsInfo.setP1("");
						} else {
							itsEnzymeDetailsInfo.setP1(aFieldName.getFirstChild().getNodeValue());
						}
					}
					else if( aFieldName.getNodeName().equals("P1X") ){
						if (aFieldName.getFirstChild() == null || aFieldName.getFirstChild().getNodeValue().equalsIgnoreCase("(NULL)")) {
							itsEnzymeDetailsInfo.setP1X("");
						} else {
							itsEnzymeDetailsInfo.setP1X(aFieldName.getFirstChild().getNodeValue());
						}
					}
					else if( aFieldName.getNodeName().equals("P2X") ){
						if (aFieldName.getFirstChild() == null || aFieldName.getFirstChild().getNodeValue().equalsIgnoreCase("(NULL)")) {
							itsEnzymeDetailsInfo.setP2X("");
						} else {
							itsEnzymeDetailsInfo.setP2X(aFieldName.getFirstChild().getNodeValue());
						}
					}
					else if( aFieldName.getNodeName().equals("PATTERN") ){
						// PATTERN has no empty check, so an empty PATTERN element throws and ends
						// the parse.
						itsEnzymeDetailsInfo.setPattern(aFieldName.getFirstChild().getNodeValue());
					}
				}
			}
			
			// Enzymes with no ENZYME_ID, or ENZYME_ID 0, are dropped.
			if(itsEnzymeDetailsInfo.getEnzymeID() != 0) {
				itsMonomerInfoList.add(itsEnzymeDetailsInfo);
			}
			//Db becomes the target of garbage collection
			doc = null;
			
		}	
	} catch (Exception e) {
		throw e;
	}
		
	
	// Returns the shared list, which may also hold records from other parse methods.
	return itsMonomerInfoList;
  }
  
}
