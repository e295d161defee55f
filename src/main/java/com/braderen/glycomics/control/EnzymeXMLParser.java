/*
 * Reads enzyme definitions from XML in two ways. executeParser gathers only the text of every
 * ENZYME_OPTION element in a given file. parseEnzymeInfo reads the enzyme parameter file found
 * under the working directory into one EnzymeDetailsInfo per record, numbering the records from 1.
 * getValueByNode supplies the first-child text lookup that executeParser uses. Parse failures in
 * either method are printed, and the list built so far is returned, so callers receive an empty or
 * partial list rather than an exception.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.parser.data.EnzymeDetailsInfo;
import com.braderen.product.data.FileBundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EnzymeXMLParser {

	/**
	 * This function parses the given file and returns the text values of all
	 * ENZYME_OPTION elements.
	 */
	public List executeParser(String theFileName) {

		// Returned on every path, so a missing or malformed file yields whatever was added before
		// the failure, often nothing.
		List aEnzymeList = new ArrayList();

		try {
			DocumentBuilderFactory itsFactory = DocumentBuilderFactory
					.newInstance();
			itsFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			itsFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			DocumentBuilder itsDocumentBuilder = itsFactory
					.newDocumentBuilder();
			Document aDocument = itsDocumentBuilder.parse(new File(theFileName));
			// getElementsByTagName searches the whole tree in document order, so ENZYME_OPTION
			// elements at any depth are collected, not only those directly under the root.
			NodeList aParentNode = aDocument
					.getElementsByTagName("ENZYME_OPTION");

			if (aParentNode != null) {
				for (int k = 0; k < aParentNode.getLength(); k++) {
					Node aNode = aParentNode.item(k);
					if (aNode != null) {
						// An element with no children contributes "" rather than being skipped, so
						// the list has one entry per matching element.
						aEnzymeList.add(getValueByNode(aNode));
					}
				}
				return aEnzymeList;
			}
		} catch (Exception theException) {
            theException.printStackTrace();
		}

		return aEnzymeList;
	}

	/*
	 * This function is used to parse enzyme values
	 */
	public synchronized List parseEnzymeInfo() {
		Element aRoot;
		String aEnzymeFilePath;
		List aEnzymeDetailInfoList = new ArrayList();
		try {
			// Builds the path as working directory, separator, the DATA_FILES_FOLDER value,
			// separator, the ENZYME_PARAMETER_FILE value. Both values come from FileBundle.
			aEnzymeFilePath = System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("DATA_FILES_FOLDER")
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("ENZYME_PARAMETER_FILE");

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			dbf.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);

			DocumentBuilder db = dbf.newDocumentBuilder();

			Document doc = db.parse(new File(aEnzymeFilePath));

			/* Normalize the document */
			doc.getDocumentElement().normalize();
			aRoot = doc.getDocumentElement();

			int aEnzymeID = 1;

			// Each child of the root is treated as one record, and its element children as that
			// record's fields.
			for (Node aChild = aRoot.getFirstChild(); aChild != null; aChild = aChild
					.getNextSibling()) {
				EnzymeDetailsInfo aEnzymeDetailsInfo = new EnzymeDetailsInfo();
				for (Node aFieldName = aChild.getFirstChild(); aFieldName != null; aFieldName = aFieldName
						.getNextSibling()) {
					if (aFieldName.getNodeType() == Node.ELEMENT_NODE) {
						// Every field element of a record stamps the same current ID. A record
						// with no element children therefore never receives one.
						aEnzymeDetailsInfo.setEnzymeID(aEnzymeID);
						if (aFieldName.getNodeName().equals("ENZYME_OPTION"))
							aEnzymeDetailsInfo.setEnzymeName(aFieldName
									.getFirstChild().getNodeValue());
						else if (aFieldName.getNodeName().equals("P4")) {
							// A missing value or the text "(NULL)" in any letter case is stored as
							// "". P1 through P4, P1X and P2X all follow this rule. ENZYME_OPTION
							// and PATTERN have no such guard and must contain text.
							if (aFieldName.getFirstChild() == null
									|| aFieldName.getFirstChild().getNodeValue()
											.equalsIgnoreCase("(NULL)"))
								aEnzymeDetailsInfo.setP4("");
							else
								aEnzymeDetailsInfo.setP4(aFieldName
										.getFirstChild().getNodeValue());
						} else if (aFieldName.getNodeName().equals("P3")) {
							if (aFieldName.getFirstChild() == null
									|| aFieldName.getFirstChild().getNodeValue()
											.equalsIgnoreCase("(NULL)"))
								aEnzymeDetailsInfo.setP3("");
							else
								aEnzymeDetailsInfo.setP3(aFieldName
										.getFirstChild().getNodeValue());
						} else if (aFieldName.getNodeName().equals("P2")) {
							if (aFieldName.getFirstChild() == null
									|| aFieldName.getFirstChild().getNodeValue()
											.equalsIgnoreCase("(NULL)"))
								aEnzymeDetailsInfo.setP2("");
							else
								aEnzymeDetailsInfo.setP2(aFieldName
										.getFirstChild().getNodeValue());
						} else if (aFieldName.getNodeName().equals("P1")) {
							if (aFieldName.getFirstChild() == null
									|| aFieldName.getFirstChild().getNodeValue()
											.equalsIgnoreCase("(NULL)"))
								aEnzymeDetailsInfo.setP1("");
							else
								aEnzymeDetailsInfo.setP1(aFieldName
										.getFirstChild().getNodeValue());
						} else if (aFieldName.getNodeName().equals("P1X")) {
							if (aFieldName.getFirstChild() == null
									|| aFieldName.getFirstChild().getNodeValue()
											.equalsIgnoreCase("(NULL)"))
								aEnzymeDetailsInfo.setP1X("");
							else
								aEnzymeDetailsInfo.setP1X(aFieldName
										.getFirstChild().getNodeValue());
						} else if (aFieldName.getNodeName().equals("P2X")) {
							if (aFieldName.getFirstChild() == null
									|| aFieldName.getFirstChild().getNodeValue()
											.equalsIgnoreCase("(NULL)"))
								aEnzymeDetailsInfo.setP2X("");
							else
								aEnzymeDetailsInfo.setP2X(aFieldName
										.getFirstChild().getNodeValue());
						} else if (aFieldName.getNodeName().equals("PATTERN"))
							aEnzymeDetailsInfo.setPattern(aFieldName
									.getFirstChild().getNodeValue());

					}
				}
				// Whitespace text nodes between records produce an object with no name, and it is
				// dropped here. The ID advances only for kept records, so IDs run 1, 2, 3 with no
				// gaps. For example, if the first three children are whitespace, record,
				// whitespace, the record gets ID 1 and the next record gets ID 2.
				if (aEnzymeDetailsInfo.getEnzymeName() != null) {
					aEnzymeDetailInfoList.add(aEnzymeDetailsInfo);
					aEnzymeID++;
				}
			}
			doc = null;

		} catch (Exception e) {

			e.printStackTrace();
		}
		return aEnzymeDetailInfoList;
	}

	/**
	 * This function is used to return nodevalue.
	 */
	public String getValueByNode(Node theNode) {
		String aValue = "";
		NodeList aParentNode = theNode.getChildNodes();
		if (aParentNode != null) {
			Node aKeyNode = aParentNode.item(0);
			if (aKeyNode != null) {
				aValue = aKeyNode.getNodeValue();
			}
		}
		return aValue;
	}

}
