/*
 * Reads a parameter XML file with the JDK DOM parser and copies its values into an XMLParameter
 * object held by the parser. executeParser builds the document, strips indentation-only text nodes
 * through removeIndentation, then walks every element in document order and dispatches on its tag
 * name. Scalar tags become floats, list tags append their children's text, and modification and
 * amino-acid tags build ModificationData and AminoAcidData records that go into maps. Callers
 * construct the parser with a file path, call executeParser, then read the filled object through
 * getXMLParameter. SAX, configuration and I/O exceptions are printed rather than thrown, so the
 * caller gets whatever was filled before the failure.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.AminoAcidData;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Keeps the DOM objects and loop variables of a parse in fields rather than locals, so after
 * executeParser returns they still hold the last element, child list and count it used, and two
 * parses running at once on one instance would overwrite each other's values.
 */
public class XMLParser
{

    Document            itsDocument;
    NodeList            itsOptionNodes;
    NodeList            itsNodeList;
    Node                itsNode;
    Node                itsNodeElement;
    /**
     * Child count of the container tag currently being read; each container branch reassigns it
     * before its loop.
     */
    int                 itsLength           = 0;
    int                 itsChildNo;
    DocumentBuilderFactory itsFactory;
    DocumentBuilder     itsDocumentBuilder;
    String              itsParsedInput;
    String              itsFilePath         = null;
    /**
     * Created by the path constructor; executeParser neither reads nor writes it.
     */
    public StandardSearchParameters itsStandardSearch;
    /**
     * Receives every value executeParser reads; it is created by the path constructor and can be
     * replaced through setXMLParameter.
     */
    private XMLParameter itsXMLParameter;

    /**
     * Leaves itsFilePath, itsXMLParameter and itsStandardSearch null, so before executeParser both
     * the path and the parameter object must be set: the parameter object through setXMLParameter,
     * the path through the package-visible field.
     */
    public XMLParser()
    {

    }

    /**
     * Creates fresh, empty holder objects so each parser fills its own XMLParameter; the path is
     * only stored here and is not opened until executeParser runs.
     */
    public XMLParser(String theFilePath)
    {
        itsStandardSearch = new StandardSearchParameters();
        itsXMLParameter = new XMLParameter();
        itsFilePath = theFilePath;
    }

    /**
     * Parses the file named by itsFilePath and fills itsXMLParameter in one pass over all
     * elements; it must run before getXMLParameter returns anything useful, and it only ever adds
     * to the held object, never clears it.
     */
    public void executeParser()
    {
        // A new factory on every call, with the JAXP defaults of no validation and no namespace
        // awareness.
        itsFactory = DocumentBuilderFactory.newInstance();
        try
        {
            // Do not resolve external entities from the parameter file
            itsFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // If the factory does not support either feature, setFeature throws
            // ParserConfigurationException; the catch below prints it and nothing is parsed.
            itsFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            itsDocumentBuilder = itsFactory.newDocumentBuilder();
            // A missing or unreadable file ends up in the IOException catch and malformed XML in
            // the SAXException catch, in both cases before any value is stored.
            itsDocument = itsDocumentBuilder.parse(new File(itsFilePath));
            // The indentation between elements is removed, so an indented file gives the same
            // child lists as one written on a single line.
            removeIndentation(itsDocument.getDocumentElement());
            // The "*" wildcard returns every element in document (preorder) order, starting with
            // the root element. That order is what lets the container branches below find a
            // container's children at the indices right after it.
            itsNodeList = itsDocument.getElementsByTagName("*");
            for (int i = 0; i <= itsNodeList.getLength() - 1; i++)
            {
                itsNode = null;
                itsNode = itsNodeList.item(i);
                // Each test below is a separate if, not an else-if, so every element is checked
                // against every tag. Names are compared exactly, except MISS_CLVGE and
                // NO_OF_GSITE, which ignore case.
                itsParsedInput = itsNode.getNodeName();
                if (itsParsedInput.equals("PARENTION"))
                {
                    // Uses the text of the element's last child, so "<PARENTION> 1500.5
                    // </PARENTION>" gives 1500.5f. Non-numeric text makes Float.valueOf throw
                    // NumberFormatException, which none of the catch blocks below handle, so it
                    // leaves executeParser.
                    itsXMLParameter.setDefaultParentIon(Float.valueOf(itsNode.getLastChild()
                            .getNodeValue().trim()));
                }
                if (itsParsedInput.equals("PARENTIONERROR"))
                {
                    itsXMLParameter.setDefaultParentIonError(Float.valueOf(itsNode.getLastChild()
                            .getNodeValue().trim()));
                }
                if (itsParsedInput.equals("PEAKSTOLERENCE"))
                {
                    itsXMLParameter.setDefaultPeakTolerance(Float.valueOf(itsNode.getLastChild()
                            .getNodeValue().trim()));
                }

                if (itsParsedInput.equals("DERIVITISATION"))
                {
                    // After removeIndentation this count is the number of child elements, as long
                    // as the children were separated only by whitespace.
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    for (int j = 0; j < itsLength; j++)
                    {
                        int k = j + 1;
                        // Reads the children by position in the flat element list rather than from
                        // itsOptionNodes. For example, DERIVITISATION at i = 4 with two children
                        // reads items 5 and 6. This matches the real children only when each child
                        // is a leaf element that holds text; a child with its own sub-elements
                        // would shift the following picks onto its descendants.
                        itsNodeElement = itsNodeList.item(i + k);
                        // The value is added untrimmed, so "<X> a </X>" adds " a ". The outer loop
                        // later visits these child elements again, and they are only handled if
                        // their own names match a tag.
                        itsXMLParameter.getDerivatisationList().add(itsNodeElement.getLastChild()
                                .getNodeValue());
                    }

                }
                // Same positional read as DERIVITISATION, filling the reducing-terminal list.
                if (itsParsedInput.equals("REDUCINGTERMINAL"))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    for (int j = 0; j < itsLength; j++)
                    {
                        int k = j + 1;
                        itsNodeElement = itsNodeList.item(i + k);
                        itsXMLParameter.getReducingTerminalList().add(itsNodeElement.getLastChild()
                                .getNodeValue());
                    }

                }
                // Same positional read, filling the ion-mode list.
                if (itsParsedInput.equals("IONMODE"))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    for (int j = 0; j < itsLength; j++)
                    {
                        int k = j + 1;
                        itsNodeElement = itsNodeList.item(i + k);
                        itsXMLParameter.getIonModeList().add(itsNodeElement.getLastChild()
                                .getNodeValue());
                    }

                }
                // Same positional read, filling the adduct list.
                if (itsParsedInput.equals("ADDUCT"))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    for (int j = 0; j < itsLength; j++)
                    {
                        int k = j + 1;
                        itsNodeElement = itsNodeList.item(i + k);
                        itsXMLParameter.getAdductList().add(itsNodeElement.getLastChild()
                                .getNodeValue());
                    }

                }
                if (itsParsedInput.equals("CLASS"))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    itsXMLParameter.getClassList().add("Unknown");
                    for (int j = 0; j < itsLength; j++)
                    {
                        int k = j + 1;
                        itsNodeElement = itsNodeList.item(i + k);
                        itsXMLParameter.getClassList().add(itsNodeElement.getLastChild()
                                .getNodeValue());
                    }

                }
                if (itsParsedInput.equals("GLYCOPROTEIN") || itsParsedInput.equals("GLYCOLIPID"))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    // A new raw Vector for each tag, so the glycoprotein and glycolipid entries of
                    // the subclass map never share one list.
                    Vector aTempVector = new Vector();
                    //loop through all nodes to set the values
                    for (int j = 0; j < itsLength; j++)
                    {
                        int k = j + 1;
                        itsNodeElement = itsNodeList.item(i + k);
                        aTempVector.add(itsNodeElement.getLastChild().getNodeValue());
                    }
                    // The map keys are "Glycoprotein" and "Glycolipid", spelled differently from
                    // the tags that produce them.
                    if (itsParsedInput.equals("GLYCOPROTEIN"))
                    {
                        itsXMLParameter.getSubClassMap().put("Glycoprotein", aTempVector);
                    }
                    else if (itsParsedInput.equals("GLYCOLIPID"))
                    {
                        itsXMLParameter.getSubClassMap().put("Glycolipid", aTempVector);
                    }
                }
                if (itsParsedInput.equals("PATHWAY"))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    itsXMLParameter.getPathwayList().add("Unknown");
                    for (int j = 0; j < itsLength; j++)
                    {
                        int k = j + 1;
                        itsNodeElement = itsNodeList.item(i + k);
                        itsXMLParameter.getPathwayList().add(itsNodeElement.getLastChild()
                                .getNodeValue());
                    }

                }
                if (itsParsedInput.equals("NTERMINLMODIFICATION"))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    for (int j = 0; j < itsLength; j++)
                    {
                        // Unlike the list tags, entries here are taken from the container's own
                        // child list, so each entry may hold several child elements.
                        itsNodeElement = itsOptionNodes.item(j);
                        NodeList aNodeList = itsNodeElement.getChildNodes();
                        String aMODIFICATIONNAME = "";
                        String aMODIFICATIONDELTAMASS = "";
                        String aNotation = "";
                        // The entry's children are read by position: 0 is the name, 1 the
                        // notation, and every later child overwrites the mass, so the last one
                        // wins. An entry with children "A", "a", "1.5" becomes a ModificationData
                        // named "A" with notation "a" and mass 1.5, stored under "A".
                        for (int k = 0; k < aNodeList.getLength(); k++)
                        {
                            if (k == 0)
                            {
                                aMODIFICATIONNAME = aNodeList.item(k).getLastChild()
                                        .getNodeValue();
                            }
                            else if (k == 1)
                            {
                                aNotation = aNodeList.item(k).getLastChild().getNodeValue();
                            }
                            else
                            {
                                aMODIFICATIONDELTAMASS = aNodeList.item(k).getLastChild()
                                        .getNodeValue();
                            }
                        }
                        ModificationData aModificationData = new ModificationData();
                        // An entry with fewer than three children leaves the mass as "", and new
                        // Double("") throws NumberFormatException, which is not caught here.
                        aModificationData.setModificationDeltaMass(new Double(
                                aMODIFICATIONDELTAMASS));
                        aModificationData.setModificationName(aMODIFICATIONNAME);
                        aModificationData.setNotation(aNotation);
                        itsXMLParameter.getNTerminalModificationMap().put(aMODIFICATIONNAME,
                                aModificationData);
                    }

                }
                if (itsParsedInput.equals("CTERMINALMODIFICATION"))
                {
                    // Same entry layout and positional rules as NTERMINLMODIFICATION; the results
                    // go into the C-terminal map.
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    for (int j = 0; j < itsLength; j++)
                    {
                        itsNodeElement = itsOptionNodes.item(j);
                        NodeList aNodeList = itsNodeElement.getChildNodes();
                        String aMODIFICATIONNAME = "";
                        String aMODIFICATIONDELTAMASS = "";
                        String aNotation = "";
                        for (int k = 0; k < aNodeList.getLength(); k++)
                        {
                            if (k == 0)
                            {
                                aMODIFICATIONNAME = aNodeList.item(k).getLastChild()
                                        .getNodeValue();
                            }
                            else if (k == 1)
                            {
                                aNotation = aNodeList.item(k).getLastChild().getNodeValue();
                            }
                            else
                            {
                                aMODIFICATIONDELTAMASS = aNodeList.item(k).getLastChild()
                                        .getNodeValue();
                            }
                        }
                        ModificationData aModificationData = new ModificationData();
                        // As above, an entry needs a numeric third child, or the Double
                        // constructor throws.
                        aModificationData.setModificationDeltaMass(new Double(
                                aMODIFICATIONDELTAMASS));
                        aModificationData.setModificationName(aMODIFICATIONNAME);
                        aModificationData.setNotation(aNotation);
                        itsXMLParameter.getCTerminalModificationMap().put(aMODIFICATIONNAME,
                                aModificationData);
                    }

                }
                if (itsParsedInput.equals("CYSTEINE"))
                {
                    // Same entry layout as the terminal modifications, filling the cysteine
                    // modification map.
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    for (int j = 0; j < itsLength; j++)
                    {
                        itsNodeElement = itsOptionNodes.item(j);
                        NodeList aNodeList = itsNodeElement.getChildNodes();
                        String aMODIFICATIONNAME = "";
                        String aMODIFICATIONDELTAMASS = "";
                        String aNotation = "";
                        for (int k = 0; k < aNodeList.getLength(); k++)
                        {
                            if (k == 0)
                            {
                                aMODIFICATIONNAME = aNodeList.item(k).getLastChild()
                                        .getNodeValue();
                            }
                            else if (k == 1)
                            {
                                aNotation = aNodeList.item(k).getLastChild().getNodeValue();
                            }
                            else
                            {
                                aMODIFICATIONDELTAMASS = aNodeList.item(k).getLastChild()
                                        .getNodeValue();
                            }
                        }
                        ModificationData aModificationData = new ModificationData();
                        aModificationData.setModificationDeltaMass(new Double(
                                aMODIFICATIONDELTAMASS));
                        aModificationData.setModificationName(aMODIFICATIONNAME);
                        aModificationData.setNotation(aNotation);
                        itsXMLParameter.getCysteineModificationMap().put(aMODIFICATIONNAME,
                                aModificationData);
                    }

                }
                if (itsParsedInput.equals("METHIONINE"))
                {
                    // Same entry layout, filling the methionine modification map.
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    for (int j = 0; j < itsLength; j++)
                    {
                        itsNodeElement = itsOptionNodes.item(j);
                        NodeList aNodeList = itsNodeElement.getChildNodes();
                        String aMODIFICATIONNAME = "";
                        String aMODIFICATIONDELTAMASS = "";
                        String aNotation = "";
                        for (int k = 0; k < aNodeList.getLength(); k++)
                        {
                            if (k == 0)
                            {
                                aMODIFICATIONNAME = aNodeList.item(k).getLastChild()
                                        .getNodeValue();
                            }
                            else if (k == 1)
                            {
                                aNotation = aNodeList.item(k).getLastChild().getNodeValue();
                            }
                            else
                            {
                                aMODIFICATIONDELTAMASS = aNodeList.item(k).getLastChild()
                                        .getNodeValue();
                            }
                        }
                        ModificationData aModificationData = new ModificationData();
                        aModificationData.setModificationDeltaMass(new Double(
                                aMODIFICATIONDELTAMASS));
                        aModificationData.setModificationName(aMODIFICATIONNAME);
                        aModificationData.setNotation(aNotation);
                        itsXMLParameter.getMethionineModificationMap().put(aMODIFICATIONNAME,
                                aModificationData);
                    }

                }
                if (itsParsedInput.equals("LYSINE"))
                {
                    // Same entry layout, filling the lysine modification map.
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    for (int j = 0; j < itsLength; j++)
                    {
                        itsNodeElement = itsOptionNodes.item(j);
                        NodeList aNodeList = itsNodeElement.getChildNodes();
                        String aMODIFICATIONNAME = "";
                        String aMODIFICATIONDELTAMASS = "";
                        String aNotation = "";
                        for (int k = 0; k < aNodeList.getLength(); k++)
                        {
                            if (k == 0)
                            {
                                aMODIFICATIONNAME = aNodeList.item(k).getLastChild()
                                        .getNodeValue();
                            }
                            else if (k == 1)
                            {
                                aNotation = aNodeList.item(k).getLastChild().getNodeValue();
                            }
                            else
                            {
                                aMODIFICATIONDELTAMASS = aNodeList.item(k).getLastChild()
                                        .getNodeValue();
                            }
                        }
                        ModificationData aModificationData = new ModificationData();
                        aModificationData.setModificationDeltaMass(new Double(
                                aMODIFICATIONDELTAMASS));
                        aModificationData.setModificationName(aMODIFICATIONNAME);
                        aModificationData.setNotation(aNotation);
                        itsXMLParameter.getLysineModificationMap().put(aMODIFICATIONNAME,
                                aModificationData);
                    }

                }
                if (itsParsedInput.equals("AMINOACIDDETAILS"))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    for (int j = 0; j < itsLength; j++)
                    {
                        // Each entry describes one amino acid by position: 0 is the name, 1
                        // aThreeCode, 2 aOneCode, and every later child overwrites the mass, so
                        // the last one wins.
                        itsNodeElement = itsOptionNodes.item(j);
                        NodeList aNodeList = itsNodeElement.getChildNodes();
                        String aAminoAcidName = "";
                        String aThreeCode = "";
                        String aOneCode = "";
                        // Unlike the modification branches, the mass starts as a number, so an
                        // entry with only three children stores mass 0 instead of failing.
                        double aAminoAcidMass = 0;
                        for (int k = 0; k < aNodeList.getLength(); k++)
                        {
                            if (k == 0)
                            {
                                aAminoAcidName = aNodeList.item(k).getLastChild().getNodeValue();
                            }
                            else if (k == 1)
                            {
                                aThreeCode = aNodeList.item(k).getLastChild().getNodeValue();
                            }
                            else if(k==2)
                            {
                                aOneCode = aNodeList.item(k).getLastChild().getNodeValue();
                            }
                            else
                            {
                                // Only this position is parsed as a number; text that is not
                                // numeric throws NumberFormatException out of executeParser.
                                aAminoAcidMass = new Double(aNodeList.item(k).getLastChild().getNodeValue());
                            }
                        }
                        AminoAcidData aAminoAcidData = new AminoAcidData();
                        aAminoAcidData.setAminoAcidName(aAminoAcidName);
                        aAminoAcidData.setAminoAcidMass(aAminoAcidMass);
                        aAminoAcidData.setThreeCodeName(aThreeCode);
                        aAminoAcidData.setOneCodeName(aOneCode);
                        // Keyed by aOneCode, the third child's text. For example, children "N",
                        // "Nnn", "n", "2.0" store the record under "n".
                        itsXMLParameter.getAminoAcidMap().put(aOneCode, aAminoAcidData);
                    }

                }
                if (itsParsedInput.equals("SOURCE"))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    itsXMLParameter.getSourceList().add("Unknown");
                    for (int j = 0; j < itsLength; j++)
                    {
                        int k = j + 1;
                        itsNodeElement = itsNodeList.item(i + k);
                        itsXMLParameter.getSourceList().add(itsNodeElement.getLastChild()
                                .getNodeValue());
                    }

                }
                if (itsParsedInput.equals("STRUCTURE"))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();

                    // Positional read into the structure list, with no "Unknown" entry.
                    for (int j = 0; j < itsLength; j++)
                    {
                        int k = j + 1;
                        itsNodeElement = itsNodeList.item(i + k);
                        itsXMLParameter.getStructureList().add(itsNodeElement.getLastChild()
                                .getNodeValue());
                    }

                }
                if (itsParsedInput.equals("TYPE"))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    
                    // Positional read into getGalmetiaTypeList, with no "Unknown" entry.
                    for (int j = 0; j < itsLength; j++)
                    {
                        int k = j + 1;
                        itsNodeElement = itsNodeList.item(i + k);
                        itsXMLParameter.getGalmetiaTypeList().add(itsNodeElement.getLastChild()
                                .getNodeValue());
                    }

                }
                if (itsParsedInput.equals("MONOMERS"))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values                    
                    for (int j = 0; j < itsLength; j++)
                    {
                        int k = j + 1;
                        itsNodeElement = itsNodeList.item(i + k);

                        // By the DOM rules, getNodeValue returns null for a last child that is an
                        // element, so such children add nothing. Text values, including
                        // whitespace-only text, are still added.
                        if (itsNodeElement.getLastChild().getNodeValue() != null)
                        {
                            itsXMLParameter.getMonomersList().add(itsNodeElement.getLastChild()
                                    .getNodeValue());
                        }
                    }


                }

                if ("MISS_CLVGE".equalsIgnoreCase(itsParsedInput))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    List aMissClvgList = itsXMLParameter.getMissClvgList();
                    for (int j = 0; j < itsLength; j++)
                    {
                        // Walks each entry's own child nodes and adds each one's value. A text
                        // child adds its text, while an element child adds null, since elements
                        // have no node value.
                        itsNodeElement = itsOptionNodes.item(j);
                        NodeList aChildList = itsNodeElement.getChildNodes();
                        for (int k = 0; k < aChildList.getLength(); k++)
                        {
                            Node aNode = aChildList.item(k);
                            // If the getter returns null, the values are dropped instead of
                            // stored.
                            if (aNode != null && aMissClvgList != null)
                            {
                                aMissClvgList.add(aNode.getNodeValue());
                            }
                        }
                    }

                }

                if ("NO_OF_GSITE".equalsIgnoreCase(itsParsedInput))
                {
                    itsOptionNodes = itsNode.getChildNodes();
                    itsLength = itsOptionNodes.getLength();
                    //loop through all nodes to set the values
                    List aNoGsiteList = itsXMLParameter.getNoGsiteList();
                    for (int j = 0; j < itsLength; j++)
                    {
                        // Same walk as MISS_CLVGE, filling the NoGsite list.
                        itsNodeElement = itsOptionNodes.item(j);
                        NodeList aChildList = itsNodeElement.getChildNodes();
                        for (int k = 0; k < aChildList.getLength(); k++)
                        {
                            Node aNode = aChildList.item(k);
                            // A null list from the getter means these values are dropped as well.
                            if (aNode != null && aNoGsiteList != null)
                            {
                                aNoGsiteList.add(aNode.getNodeValue());
                            }
                        }
                    }

                }
            }
        }
        catch (SAXException sxe)
        {
            // Error generated during parsing

            Exception x = sxe;
            // A SAXException may wrap the exception that really caused it; when one is present,
            // that one is printed instead.
            if (sxe.getException() != null)
            {
                x = sxe.getException();
            }
            // The exception is printed and not rethrown, so itsXMLParameter keeps what the loop
            // had stored before the failure.
            x.printStackTrace();
        }
        catch (ParserConfigurationException pce)
        {
            // Parser with specified options can't be built
            pce.printStackTrace();
        }
        catch (IOException ioe)
        {
            // I/O error
            ioe.printStackTrace();
        }
    }

    /**
     * Removes, at every level under theNode, whitespace-only text nodes that sit beside other
     * nodes, so child lists and getLastChild see only the meaningful nodes. It changes the tree in
     * place and has no return value.
     */
    private static void removeIndentation(Node theNode)
    {
        NodeList aChildren = theNode.getChildNodes();
        // Walks backwards so that removing item n does not shift the children not yet visited,
        // which all have lower indices.
        for (int n = aChildren.getLength() - 1; n >= 0; n--)
        {
            // The child count is read again after each removal. For <A> with children [blank, B,
            // blank]: n = 2 removes a blank (3 children), n = 1 recurses into B, and n = 0 removes
            // a blank (2 children), leaving [B].
            Node aChild = aChildren.item(n);
            // Whitespace that is the only child of an element is its value and is kept.
            if (aChild.getNodeType() == Node.TEXT_NODE && aChild.getNodeValue().trim().length() == 0
                    && aChildren.getLength() > 1)
            {
                theNode.removeChild(aChild);
            }
            else
            {
                // Recursing into a text node does nothing, since it has no children; for elements
                // it cleans the next level down.
                removeIndentation(aChild);
            }
        }
    }

    /**
     * Parses a fixed Windows path and discards the result; only exceptions, printed by
     * executeParser, show any output.
     */
    public static void main(String[] args)
    {
        XMLParser aParser = new XMLParser("C:\\simglycan Client 2.0\\Data\\Parameter.xml");
        aParser.executeParser();
    }

    public XMLParameter getXMLParameter()
    {
        // Returns the held object itself, not a copy, so it is the same object that executeParser
        // fills.
        return itsXMLParameter;
    }

    public void setXMLParameter(XMLParameter theXMLParameter)
    {
        // executeParser adds to whatever object is set here without clearing it first, so a filled
        // object keeps its old entries and gets "Unknown" added again to its class, pathway and
        // source lists.
        this.itsXMLParameter = theXMLParameter;
    }
}
