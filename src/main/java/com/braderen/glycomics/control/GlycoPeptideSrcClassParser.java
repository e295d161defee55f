/*
 * Parses an XML file in which each PARAMETERS element holds classification elements, each with a
 * "value" attribute and a run of child elements: source elements followed by protein-id elements.
 * executeParserAddProtien registers comma-separated protein ids through
 * ProteinDataBase.addProtein, skipping ids it has already passed on. executeParserUpdateProtien
 * builds ProteinInfo objects and sends them through itsTopFrame, returns a status message, and
 * then deletes the file. Both paths add to the same classification list, source list and
 * classification-to-sources map, and nothing clears them between calls.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.ProteinInfo;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.ProteinDataBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GlycoPeptideSrcClassParser
{
    /**
     * Parser objects are rebuilt by each execute call, so these fields only hold the most recent
     * parse.
     */
    private Document             itsDocument;
    private NodeList             itsNodeList;
    private DocumentBuilderFactory itsFactory;
    private DocumentBuilder       itsDocumentBuilder;
    private String                 itsFilePath                       = "";
    
    /**
     * Maps each classification key to the source strings read for it; a later element with the
     * same key replaces the earlier list.
     */
    private Map itsClassificationSrcMap                     = new HashMap();
    /**
     * Keys in document order; duplicates are kept, and each call appends to the list.
     */
    private List itsClassificationList                      = new ArrayList();
    /**
     * Every source value from every classification, duplicates included.
     */
    private List itsSourceList                              = new ArrayList();
    /**
     * Ids already passed to ProteinDataBase.addProtein, so an id is registered once per instance
     * across all parses.
     */
    private Set itsProteinIdSet                            = new HashSet();
    /**
     * Set only by the two-argument constructor; executeParserUpdateProtien calls through it.
     */
    private TopFrame itsTopFrame;
    
    /**
     * Leaves itsTopFrame null, which suits only executeParserAddProtien.
     */
    public GlycoPeptideSrcClassParser(String theParamXMLPath) 
    {
        itsFilePath = theParamXMLPath;
    }
    
    public GlycoPeptideSrcClassParser(TopFrame theTopFrame, String theResultantFilePath) 
    {
        this.itsTopFrame = theTopFrame;
        this.itsFilePath = theResultantFilePath;
    }
        
    /**
     * Walks every PARAMETERS element. Within a classification, each O_SOURCE_OPTION sets the
     * current source, and any other child is a protein list tied to the latest preceding source.
     * For O_SOURCE_OPTION "A", X "p1, p2", O_SOURCE_OPTION "B", Y "p3", ids p1 and p2 get source A
     * and p3 gets B. Exceptions are printed, and state collected before the failure stays.
     */
    public void executeParserAddProtien()
    {
        itsFactory = DocumentBuilderFactory.newInstance();
        try {
            // Keep external entities and DTDs out of the parse
            itsFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            itsFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            itsFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            itsFactory.setExpandEntityReferences(false);
            itsDocumentBuilder = itsFactory.newDocumentBuilder();
            itsDocument = itsDocumentBuilder.parse(new File(itsFilePath));
             
            itsNodeList = itsDocument.getElementsByTagName("PARAMETERS");
            for(int i = 0; i < itsNodeList.getLength(); i++)
            {
                Node aMainNode         = itsNodeList.item(i);
                NodeList aChildNode    = aMainNode.getChildNodes();
                for(int j = 0; j < aChildNode.getLength(); j++)
                {     
                    Node aNode            = aChildNode.item(j);
                    if(aNode != null)
                    { 
                        NamedNodeMap aMap   = aNode.getAttributes();
                        Node aVal           = aMap.getNamedItem("value");
                        // The classification key comes from the required "value" attribute of each
                        // child.
                        String aClassificationKey = aVal.getNodeValue();
                       
                        NodeList aChildNode1 = aNode.getChildNodes();
                        List aSrcValueList = new ArrayList();
                        // The key is recorded before its children are read, so it is listed even
                        // if the inner loop fails.
                        itsClassificationList.add(aClassificationKey);
                        
                        // Proteins that appear before any source element get the empty string as
                        // their source.
                        String aSrc = "";
                        for(int j1 = 0; j1 < aChildNode1.getLength(); j1++)
                        {
                            Node aNode1 = aChildNode1.item(j1);
                            
                            String aNodeName = aNode1.getNodeName();
                            if(aNodeName.equalsIgnoreCase("O_SOURCE_OPTION"))
                            {
                                String aValue = aNode1.getFirstChild().getNodeValue();
                                aSrcValueList.add(aValue);
                                itsSourceList.add(aValue);
                                // This source applies to every following sibling until the next
                                // source element.
                                aSrc = aValue; 
                            }
                            else
                            {
                                String aValue = aNode1.getFirstChild().getNodeValue();
                                addProtein(aValue, aSrc, aClassificationKey);
                            }
                        }
                        // Stored after the inner loop, so the map gets the complete source list
                        // for this key.
                        itsClassificationSrcMap.put(aClassificationKey, aSrcValueList);
                    }
                }
            }  
        }
        catch(Exception theEx){theEx.printStackTrace();}
    }
    
    /**
     * Reads only the first PARAMETERS element, and its first child decides the mode. If that child
     * is named "error", the returned message comes from that child's nested text. Otherwise one
     * ProteinInfo is built per non-SRC child and the list is sent for insert or update. If neither
     * case applies, the result is the empty string.
     */
    public String executeParserUpdateProtien()
    {
        String aMessage = "";
        itsFactory = DocumentBuilderFactory.newInstance();
        List aProteinList = null;
        File aFile = new File(itsFilePath);
        try {
            // Keep external entities and DTDs out of the parse
            itsFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            itsFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            itsFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            itsFactory.setExpandEntityReferences(false);
            itsDocumentBuilder = itsFactory.newDocumentBuilder();
            itsDocument        = itsDocumentBuilder.parse(aFile);
             
            itsNodeList = itsDocument.getElementsByTagName("PARAMETERS");
            if(itsNodeList.getLength()>0)
            {
                Node aParentNode         = itsNodeList.item(0);
                NodeList aChildNode    = aParentNode.getChildNodes();
                if(aChildNode.getLength()>0)
                {
                    Node aChildParentNode = aChildNode.item(0);
                    // The name test is case-insensitive, so "ERROR" also takes the error branch.
                    if(!"error".equalsIgnoreCase(aChildParentNode.getNodeName()))
                    {
                        aProteinList =  new ArrayList();
                        for(int i = 0; i < aChildNode.getLength(); i++)
                        {     
                            Node aNode            = aChildNode.item(i);
                            if(aNode != null)
                            { 
                                NamedNodeMap aMap   = aNode.getAttributes();
                                Node aVal           = aMap.getNamedItem("value");
                                String aClassificationKey = aVal.getNodeValue();

                                NodeList aChildNode1 = aNode.getChildNodes();
                                List aSrcValueList = new ArrayList();
                                itsClassificationList.add(aClassificationKey);
                                String aSrc = "";
                                for(int j = 0; j < aChildNode1.getLength(); j++)
                                {
                                    Node aNode1 = aChildNode1.item(j);

                                    String aNodeName = aNode1.getNodeName();
                                    // In this format the source element is named SRC, not
                                    // O_SOURCE_OPTION.
                                    if(aNodeName.equalsIgnoreCase("SRC"))
                                    {
                                        String aValue = aNode1.getFirstChild().getNodeValue();
                                        aSrcValueList.add(aValue);
                                        itsSourceList.add(aValue);
                                        aSrc = aValue; 
                                    }
                                    else
                                    {
                                        // The whole text becomes one protein id; unlike
                                        // addProtein, there is no comma split.
                                        String aValue = aNode1.getFirstChild().getNodeValue();
                                        ProteinInfo aProteinInfo = new ProteinInfo();
                                        aProteinInfo.setProteinId(aValue);
                                        aProteinInfo.setClassification(aClassificationKey);
                                        aProteinInfo.setSource(aSrc);
                                        aProteinList.add(aProteinInfo);
                                    }
                                }
                                itsClassificationSrcMap.put(aClassificationKey, aSrcValueList);
                            }
                        }  
                    }
                    else
                    {
                        // The message key is the text of the error element's first child's first
                        // child.
                        Node aErrorChildNode = aChildParentNode.getChildNodes().item(0);
                        if(aErrorChildNode != null)
                        {
                            aMessage = MSGBundle.getValue(aErrorChildNode.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            // A null or empty list sends nothing, so any error text or "" stays as the result.
            if(aProteinList!= null && aProteinList.size()>0)
            {
                // Needs itsTopFrame, which is set only by the two-argument constructor.
                boolean aStatus =  itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().insertUpdateProtein(aProteinList);
                if(aStatus)
                {
                    aMessage = MSGBundle.getValue("PROTEIN_SUCCESSFULLY_UPDATED");
                }    
                else
                {
                    aMessage = MSGBundle.getValue("UPDATE_ERROR");
                }
            }
        }
        catch(Exception theEx){theEx.printStackTrace(); aMessage = MSGBundle.getValue("UPDATE_ERROR");}
        
        // Runs after the try/catch, so the file is removed on success and on caught failure; the
        // result of delete is ignored.
        if(aFile.exists())
        {
            aFile.delete();
        }
        return aMessage;
    }
    
    /**
     * Splits the value on commas and trims each token. Only ids not yet in itsProteinIdSet reach
     * ProteinDataBase. For "p1, p2,p1", p1 and p2 are each added once. StringTokenizer skips empty
     * fields between adjacent commas.
     */
    private void addProtein(String theValue, String theSrc, String theClass)
    {
        StringTokenizer aTokenizer      = new StringTokenizer(theValue, ",");
        while(aTokenizer.hasMoreTokens())
        {
            String aProtienId = aTokenizer.nextToken().trim();
            if(!itsProteinIdSet.contains(aProtienId))
            {
                ProteinDataBase.addProtein(aProtienId,theSrc, theClass);
            }
            // Adding after the check is harmless for an id already present, since the set keeps
            // one copy.
            itsProteinIdSet.add(aProtienId);
        }   
    }
    
    /**
     * Replaces the map itself; later parses put entries into the supplied object.
     */
    public void setClassificationSrcMap(Map theClassificationSrcMap) {
        this.itsClassificationSrcMap = theClassificationSrcMap;
    }


    /**
     * Returns the live map, so caller changes affect this parser's state.
     */
    public Map getClassificationSrcMap() {
        return itsClassificationSrcMap;
    }


    /**
     * Later parses append keys to the supplied list.
     */
    public void setClassificationList(List theClassificationList) {
        this.itsClassificationList = theClassificationList;
    }


    public List getClassificationList() {
        return itsClassificationList;
    }


    /**
     * Later parses append source values to the supplied list.
     */
    public void setSourceList(List theSourceList) {
        this.itsSourceList = theSourceList;
    }


    public List getSourceList() {
        return itsSourceList;
    }


    /**
     * Replacing the set changes which ids addProtein treats as already registered.
     */
    public void setProteinIdSet(Set theProteinIdSet) {
        this.itsProteinIdSet = theProteinIdSet;
    }


    public Set getProteinIdSet() {
        return itsProteinIdSet;
    }
}
