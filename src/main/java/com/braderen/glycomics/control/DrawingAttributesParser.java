/*
 * Builds a GalmetiaDrawingAttributes object from an XML file. A DOM parser reads the file with
 * external entities turned off. A single pass over the root element's direct children then copies
 * each recognized element's text into the matching field or setter. The font elements are stored
 * as strings, and every other recognized element is converted with Integer.parseInt.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a flat drawing-attributes XML file into a GalmetiaDrawingAttributes object; elements whose
 * names are not listed below are ignored and leave the object's defaults in place.
 */
public class DrawingAttributesParser {
	/**
	 * Returns a new attributes object filled from the file. Only elements that sit directly under
	 * the root are read, so a recognized name nested one level deeper has no effect.
	 */
	public GalmetiaDrawingAttributes parse(File theXMLFile) {

		Document aDocument = null;

		try {

			DocumentBuilderFactory aDocumentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			// Turns off expansion of external general and parameter entities, so the parse reads
			// only the content of the named file.
			aDocumentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			aDocumentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			DocumentBuilder aDocumentBuilder = aDocumentBuilderFactory
					.newDocumentBuilder();

			/* Parse the content to Document object */
			aDocument = aDocumentBuilder.parse(theXMLFile);
		} catch (IOException e) {

		} catch (Exception e) {

		}

		Element aRoot = aDocument.getDocumentElement();
		aRoot.getChildNodes();

		// The object is created only after parsing, so its constructor supplies the value for
		// every field the file does not name.
		GalmetiaDrawingAttributes aGalmetiaDrawingAttrbsObj = new GalmetiaDrawingAttributes();

		// Walks the sibling chain under the root in document order. If a name appears twice, the
		// later element's value overwrites the earlier one.
		for (Node aChildNode = aRoot.getFirstChild(); aChildNode != null; aChildNode = aChildNode
				.getNextSibling()) {

			// Skips the whitespace text between elements. Comments and other non-element nodes
			// also fall through, because the next check admits only element nodes.
			if (aChildNode.getNodeType() == Node.TEXT_NODE)
				continue;

			if (aChildNode.getNodeType() == Node.ELEMENT_NODE) {
				// Each recognized element must have text as its first child. For numeric fields
				// that text must be a plain integer: "12" becomes 12, while "12.5" or " 12" makes
				// Integer.parseInt throw NumberFormatException out of parse.
				if (aChildNode.getNodeName().equals("node_font"))
					aGalmetiaDrawingAttrbsObj.itsNodeFont = aChildNode
							.getFirstChild().getNodeValue();
				else if (aChildNode.getNodeName().equals("node_size"))
					aGalmetiaDrawingAttrbsObj.itsNodeSize = Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue());
				else if (aChildNode.getNodeName().equals("node_style"))
					aGalmetiaDrawingAttrbsObj.itsNodeStyle = Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue());
				else if (aChildNode.getNodeName().equals("node_color_r"))
					aGalmetiaDrawingAttrbsObj.itsNode_Color_R = Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue());
				else if (aChildNode.getNodeName().equals("node_color_g"))
					aGalmetiaDrawingAttrbsObj.itsNode_Color_G = Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue());
				else if (aChildNode.getNodeName().equals("node_color_b"))
					aGalmetiaDrawingAttrbsObj.itsNode_Color_B = Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue());
				else if (aChildNode.getNodeName().equals("edge_font"))
					aGalmetiaDrawingAttrbsObj.itsEdgeFont = aChildNode
							.getFirstChild().getNodeValue();
				else if (aChildNode.getNodeName().equals("edge_size"))
					aGalmetiaDrawingAttrbsObj.itsEdgeSize = Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue());
				else if (aChildNode.getNodeName().equals("edge_style"))
					aGalmetiaDrawingAttrbsObj.itsEdgeStyle = Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue());
				else if (aChildNode.getNodeName().equals("edge_color_r"))
					aGalmetiaDrawingAttrbsObj.itsEdge_Color_R = Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue());

				else if (aChildNode.getNodeName().equals("edge_color_g"))
					aGalmetiaDrawingAttrbsObj.itsEdge_Color_G = Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue());

				else if (aChildNode.getNodeName().equals("edge_color_b"))
					aGalmetiaDrawingAttrbsObj.itsEdge_Color_B = Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue());

				else if (aChildNode.getNodeName().equals(
						"reducing_terminal_color_r"))
					aGalmetiaDrawingAttrbsObj.setReducingTerminalColorRed(Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue()));

				else if (aChildNode.getNodeName().equals(
						"reducing_terminal_color_g"))
					aGalmetiaDrawingAttrbsObj
							.setReducingTerminalColorGreen(Integer
									.parseInt(aChildNode.getFirstChild()
											.getNodeValue()));

				else if (aChildNode.getNodeName().equals(
						"reducing_terminal_color_b"))
					aGalmetiaDrawingAttrbsObj.setReducingTerminalColorBlue(Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue()));
				
				else if (aChildNode.getNodeName().equals("margin_frame"))
					aGalmetiaDrawingAttrbsObj.itsMargin_Frame = Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue());
				
				else if (aChildNode.getNodeName().equals("grid_spacing"))
					aGalmetiaDrawingAttrbsObj.itsGrid_Spacing = Integer
							.parseInt(aChildNode.getFirstChild().getNodeValue());
			}
		}
		return aGalmetiaDrawingAttrbsObj;
	}
}
