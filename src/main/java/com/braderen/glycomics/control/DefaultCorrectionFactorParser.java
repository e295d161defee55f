package com.braderen.glycomics.control;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefaultCorrectionFactorParser {
	
	private Document itsDocument;
	
	private NodeList itsNodeList;
	
	private DocumentBuilderFactory	itsFactory;
	
	private DocumentBuilder			itsDocumentBuilder;
	
	private Vector aVecVector;
	
	private String itsFilePath ="";
	
	public DefaultCorrectionFactorParser(String theFilePath){
		itsFilePath=theFilePath;
	}
	
	/**
	 * Builds one Vector per CORRECTIONFACTOR child: ion name, ion mass, then each nested value
	 * parsed as a Double. Returns null when the file has no CORRECTIONFACTOR element or parsing
	 * fails before the first one.
	 */
	public Vector parseThermoCFData(){
		
		itsFactory = DocumentBuilderFactory.newInstance();
		 // The empty last entry lets the row after the sixth be started without running past the
		 // array, and it is given an empty mass instead of a Double.
		 String [] itsIonMass={"126.13","127.13","128.13","129.14","130.14","131.14",""};
		 String [] itsIonName={"aminoxyTMT6 126","aminoxyTMT6 127","aminoxyTMT6 128","aminoxyTMT6 129","aminoxyTMT6 130","aminoxyTMT6 131",""};
		 

		try {
			// keep external entities and DTDs out of the parse
			itsFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			itsFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			itsFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			itsFactory.setExpandEntityReferences(false);
			itsDocumentBuilder = itsFactory.newDocumentBuilder();
			itsDocument = itsDocumentBuilder.parse(new File(itsFilePath));
			itsNodeList = itsDocument.getElementsByTagName("CORRECTIONFACTOR");
			
			

			
			int aColIndex = 1; // first cell holds the ion name and the second the mass
			Vector  aRowVector =new Vector();
			
			for (int i = 0; i < itsNodeList.getLength(); i++) {
                Node aMainNode = itsNodeList.item(i);
                
                NodeList aChildNode = aMainNode.getChildNodes();
                
                int aRowIndex = 0 ;
                //row0
                aRowVector.add(itsIonName[aRowIndex]);
                
                if(!itsIonMass[aRowIndex].equals("")){
                	aRowVector.add(new Double(itsIonMass[aRowIndex]));
                }else{
                	aRowVector.add(itsIonMass[aRowIndex]);
                }
                // A new result is made for each CORRECTIONFACTOR, so only the last element's rows
                // are returned.
                aVecVector = new Vector();
                
                
                for (int k = 0; k < aChildNode.getLength(); k++) {
                    Node aNode = aChildNode.item(k);
                    // Whitespace text nodes between elements are skipped by checking their string
                    // form.
                    if (aNode==null||aNode.toString().contains("#text")) {continue;}
                    NamedNodeMap aMap = aNode.getAttributes();
                    
                    // Each row element needs a "value" attribute, or the lookup returns null and
                    // the call below throws into the catch.
                    Node aVal = aMap.getNamedItem("value");
                    aVal.getNodeValue();

                    NodeList aChildNode1 = aNode.getChildNodes();
                    ArrayList ShiftVectList=new ArrayList();
                        
                        for(int k1=0;k1<aChildNode1.getLength();k1++) {
                            Node aInNode = aChildNode1.item(k1);

                            if (aInNode==null||aInNode.toString().contains("#text")) {continue;}
                            System.out.print(" ("+aRowIndex+", "+aColIndex+") = "+aInNode.getTextContent());
                                                        
                            NamedNodeMap aAttributes = aInNode.getAttributes();
                            
                            aColIndex++;
                            aRowVector.add(new Double(aInNode.getTextContent()));
                        }
                         aVecVector.add(new Vector(aRowVector));
                         aRowVector = new Vector();
                         aRowIndex++;
                         aColIndex = 1;
                         // The next row is started ahead of time, so a seventh child element would
                         // index past both name arrays and throw.
                         aRowVector.add(itsIonName[aRowIndex]);
                         
                         if(!itsIonMass[aRowIndex].equals("")){
                         	aRowVector.add(new Double(itsIonMass[aRowIndex]));
                         }else{
                         	aRowVector.add(itsIonMass[aRowIndex]);
                         }
                }
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aVecVector;
	}

}
