/*
 * Stands in for uk.ac.ebi.jmzml.xml.io.MzMLObjectIterator (the jmzML library, not served by Maven
 * Central): walks the spectra of an mzML file one at a time with StAX, so the whole file is never
 * held in memory. A file that is not well-formed mzML throws IllegalStateException from hasNext/next
 * once the reader reaches the fault.
 */
package uk.ac.ebi.jmzml.xml.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import uk.ac.ebi.jmzml.model.mzml.BinaryDataArray;
import uk.ac.ebi.jmzml.model.mzml.BinaryDataArrayList;
import uk.ac.ebi.jmzml.model.mzml.CVParam;
import uk.ac.ebi.jmzml.model.mzml.ParamGroup;
import uk.ac.ebi.jmzml.model.mzml.Precursor;
import uk.ac.ebi.jmzml.model.mzml.PrecursorList;
import uk.ac.ebi.jmzml.model.mzml.Scan;
import uk.ac.ebi.jmzml.model.mzml.ScanList;
import uk.ac.ebi.jmzml.model.mzml.SelectedIonList;
import uk.ac.ebi.jmzml.model.mzml.Spectrum;

public class MzMLObjectIterator<T> implements Iterator<T> {

    /** One element of a spectrum's subtree, read before it is turned into the model objects. */
    private static class Node {
        String itsName;
        Map<String, String> itsAttributes = new HashMap<String, String>();
        List<Node> itsChildren = new ArrayList<Node>();
        StringBuilder itsText = new StringBuilder();

        List<Node> children(String theName) {
            List<Node> aList = new ArrayList<Node>();
            for (Node aChild : itsChildren) {
                if (aChild.itsName.equals(theName)) {
                    aList.add(aChild);
                }
            }
            return aList;
        }

        Node child(String theName) {
            List<Node> aList = children(theName);
            return aList.isEmpty() ? null : aList.get(0);
        }
    }

    private final Class<T> itsClass;
    private final String itsElementName;
    private InputStream itsInputStream;
    private XMLStreamReader itsReader;
    private T itsNext;
    private boolean itsIsFinished = false;
    /** cvParams of each referenceableParamGroup, by id, as the file declares them before the run. */
    private Map<String, List<CVParam>> itsParamGroups = new LinkedHashMap<String, List<CVParam>>();

    MzMLObjectIterator(File theFile, String theXpath, Class<T> theClass) {
        itsClass = theClass;
        itsElementName = theXpath.substring(theXpath.lastIndexOf('/') + 1);
        // Only spectrum elements can be walked here, and any other class or xpath throws
        // IllegalArgumentException; jmzML's own iterator also walks other mzML elements, such as
        // chromatograms.
        if (!Spectrum.class.equals(theClass) || !"spectrum".equals(itsElementName)) {
            throw new IllegalArgumentException("Only /run/spectrumList/spectrum is supported: " + theXpath);
        }
        try {
            XMLInputFactory aFactory = XMLInputFactory.newInstance();
            aFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            aFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            itsInputStream = new FileInputStream(theFile);
            itsReader = aFactory.createXMLStreamReader(itsInputStream);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read mzML file " + theFile, e);
        } catch (XMLStreamException e) {
            throw new IllegalStateException("Cannot read mzML file " + theFile, e);
        }
    }

    public boolean hasNext() {
        if (itsNext == null && !itsIsFinished) {
            itsNext = readNext();
        }
        return itsNext != null;
    }

    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        T aNext = itsNext;
        itsNext = null;
        return aNext;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    private T readNext() {
        try {
            while (itsReader.hasNext()) {
                int aEvent = itsReader.next();
                if (aEvent != XMLStreamConstants.START_ELEMENT) {
                    continue;
                }
                String aName = itsReader.getLocalName();
                if (aName.equals("referenceableParamGroup")) {
                    Node aGroup = readNode();
                    itsParamGroups.put(aGroup.itsAttributes.get("id"), readCvParams(aGroup));
                } else if (aName.equals(itsElementName)) {
                    return itsClass.cast(toSpectrum(readNode()));
                }
            }
            close();
            return null;
        } catch (XMLStreamException e) {
            close();
            throw new IllegalStateException("The mzML file is not well-formed: " + e.getMessage(), e);
        }
    }

    private void close() {
        itsIsFinished = true;
        try {
            itsReader.close();
        } catch (XMLStreamException e) {
        }
        try {
            itsInputStream.close();
        } catch (IOException e) {
        }
    }

    /** Reads the element the reader stands on, with its subtree, up to its end tag. */
    private Node readNode() throws XMLStreamException {
        Node aNode = new Node();
        aNode.itsName = itsReader.getLocalName();
        for (int i = 0; i < itsReader.getAttributeCount(); i++) {
            aNode.itsAttributes.put(itsReader.getAttributeLocalName(i), itsReader.getAttributeValue(i));
        }
        while (true) {
            int aEvent = itsReader.next();
            if (aEvent == XMLStreamConstants.START_ELEMENT) {
                aNode.itsChildren.add(readNode());
            } else if (aEvent == XMLStreamConstants.CHARACTERS || aEvent == XMLStreamConstants.CDATA) {
                aNode.itsText.append(itsReader.getText());
            } else if (aEvent == XMLStreamConstants.END_ELEMENT) {
                return aNode;
            } else if (aEvent == XMLStreamConstants.END_DOCUMENT) {
                throw new XMLStreamException("unexpected end of file inside " + aNode.itsName);
            }
        }
    }

    /** The cvParams of an element, those of its referenceableParamGroupRefs included, in file order. */
    private List<CVParam> readCvParams(Node theNode) {
        List<CVParam> aList = new ArrayList<CVParam>();
        for (Node aChild : theNode.itsChildren) {
            if (aChild.itsName.equals("cvParam")) {
                aList.add(new CVParam(aChild.itsAttributes.get("accession"), aChild.itsAttributes.get("name"),
                        aChild.itsAttributes.get("value")));
            } else if (aChild.itsName.equals("referenceableParamGroupRef")) {
                List<CVParam> aGroup = itsParamGroups.get(aChild.itsAttributes.get("ref"));
                if (aGroup != null) {
                    aList.addAll(aGroup);
                }
            }
        }
        return aList;
    }

    private void fill(ParamGroup theGroup, Node theNode) {
        theGroup.getCvParam().addAll(readCvParams(theNode));
    }

    private Spectrum toSpectrum(Node theNode) {
        Spectrum aSpectrum = new Spectrum();
        aSpectrum.setId(theNode.itsAttributes.get("id"));
        fill(aSpectrum, theNode);

        Node aScanListNode = theNode.child("scanList");
        if (aScanListNode != null) {
            ScanList aScanList = new ScanList();
            fill(aScanList, aScanListNode);
            for (Node aScanNode : aScanListNode.children("scan")) {
                Scan aScan = new Scan();
                fill(aScan, aScanNode);
                aScanList.getScan().add(aScan);
            }
            aSpectrum.setScanList(aScanList);
        }

        Node aPrecursorListNode = theNode.child("precursorList");
        if (aPrecursorListNode != null) {
            PrecursorList aPrecursorList = new PrecursorList();
            for (Node aPrecursorNode : aPrecursorListNode.children("precursor")) {
                Precursor aPrecursor = new Precursor();
                Node aSelectedIonListNode = aPrecursorNode.child("selectedIonList");
                if (aSelectedIonListNode != null) {
                    SelectedIonList aSelectedIonList = new SelectedIonList();
                    for (Node aIonNode : aSelectedIonListNode.children("selectedIon")) {
                        ParamGroup aIon = new ParamGroup();
                        fill(aIon, aIonNode);
                        aSelectedIonList.getSelectedIon().add(aIon);
                    }
                    aPrecursor.setSelectedIonList(aSelectedIonList);
                }
                aPrecursorList.getPrecursor().add(aPrecursor);
            }
            aSpectrum.setPrecursorList(aPrecursorList);
        }

        Node aDataListNode = theNode.child("binaryDataArrayList");
        if (aDataListNode != null) {
            BinaryDataArrayList aDataList = new BinaryDataArrayList();
            for (Node aArrayNode : aDataListNode.children("binaryDataArray")) {
                BinaryDataArray aArray = new BinaryDataArray();
                fill(aArray, aArrayNode);
                Node aBinary = aArrayNode.child("binary");
                aArray.setBinaryText(aBinary == null ? "" : aBinary.itsText.toString());
                aDataList.getBinaryDataArray().add(aArray);
            }
            aSpectrum.setBinaryDataArrayList(aDataList);
        }
        return aSpectrum;
    }
}
