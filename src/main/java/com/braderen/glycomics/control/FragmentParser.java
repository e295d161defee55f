/*
 * Converts fragmentation results between XML and in-memory tables, in both directions. Each parse
 * walks the root's children: parention elements set the parent-ion values, and each fragment
 * element under the glycosidic, crossring, glycosidic_glycosidic and crossring_glycosidic sections
 * becomes a row of strings plus an info object that receives a frag ID. getResponseDocumentObj
 * writes the same element names from the four fragment lists of a FragmentManager, in the order
 * the parse loops depend on, and looks up node names and coordinates in MonomerInfoDataModule.
 * Several values live on the instance and carry over between calls, so later calls continue from
 * earlier ones: the next frag ID, the File-form row counters, the linear cleavage counts, the
 * error details and many scratch String fields.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.fragmentation.data.CleavageInfo;
import com.braderen.glycomics.fragmentation.data.CrossRingCleavageInfo;
import com.braderen.glycomics.fragmentation.data.FragmentInfo;
import com.braderen.glycomics.fragmentation.data.GlycosidicCleavageInfo;
import com.braderen.glycomics.fragmentation.manager.FragmentManager;
import com.braderen.glycomics.parser.data.RLNodeInfo;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.utility.Utility;

import java.io.File;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One instance keeps state across calls: the next frag ID, the running row numbers of the File
 * form of parse, the linear cleavage counts built by getResponseDocumentObj and the details of the
 * last error document. Reusing an instance continues those sequences instead of starting them
 * over, so a fresh instance is needed to number from 1 again.
 */
public class FragmentParser {

	/**
	 * Parent-ion m/z text. Only a parention_mbyz element replaces it. A later document without
	 * that element therefore reaches the final Double.parseDouble with the value left by the
	 * previous parse on this instance.
	 */
	private String itsParentIonMbyZ = new String();
	/**
	 * Parent-ion mass text. It is kept between parses and replaced only by a parention_mass
	 * element, the same way as the m/z field above.
	 */
	private String itsParentIonMass = new String();
	/**
	 * Text of the last name element read in any of the four sections. It is copied into the row
	 * being started and into the current info object at the same moment.
	 */
	private String itsFragmentName = new String();

	/**
	 * Glycosidic table rows for the parse in progress. Each row is a Vector of strings: row
	 * number, name, m/z, mass, type code and raw mass including RE. Glycosidic-glycosidic rows are
	 * added to this same table with type code 3.
	 */
	private Vector itsGlycosidicVector = new Vector();
	/**
	 * Cross-ring table rows, in the same six-column layout. Rows come from the crossring section
	 * with type 2 and from the crossring_glycosidic section with type 4.
	 */
	private Vector itsCrossRingVector = new Vector();
	/**
	 * Drawing objects for glycosidic and glycosidic-glycosidic fragments. It has no initial value
	 * and is created at the start of every parse, then handed to the result and set back to null.
	 */
	private Vector itsGlycosidicDrawingVector;
	/**
	 * Drawing objects for cross-ring and cross-ring-glycosidic fragments, stored in the order
	 * their frag IDs are handed out.
	 */
	private Vector itsCrossRingDrawingVector = new Vector();

	/**
	 * Row under construction. A name element replaces it with a new Vector, and every later value
	 * element of that fragment appends to whichever row was started last.
	 */
	private Vector itsVector = new Vector();

	private String aLannomericType;
	private String aRannomericType;
	
	/**
	 * Scratch text of the value element being read. Some of these fields are also written by
	 * getResponseDocumentObj (aClvgeType, aRname, aLname, amonos_name), so every method of one
	 * instance works on the same copies.
	 */
	private String aMbyZ = new String();
	private String aMass = new String();
	private String aClvgeType = new String();
	private String aRNodeNo = new String();
	private String aRname = new String();
	private String aRXcord = new String();
	private String aRYcord = new String();
	private String aLNodeNo = new String();
	private String aLname = new String();
	private String aLXcord = new String();
	private String aLYcord = new String();
	private String aMonos_No = new String();
	private String amonos_name = new String();
	private String aXcord = new String();
	private String aYcord = new String();
	private String aIntraRingLnkOne = new String();
	private String aIntraRingLnkTwo = new String();
	private String aIsLinear = new String();
	private String aLclvge_type = new String();
	private String aRclvge_type = new String();

	/**
	 * Icon loaded from the class-path resource images/Fragment.gif at the start of every parse, in
	 * both the File and the stream form.
	 */
	Icon itsImageIcon;
	JPanel itsPanel;

	private int isShowFragment = 0;

	// To hold information about error occurred while generating fragmentation
	private boolean isError = false;
	/**
	 * Message text from the last error document. A parse that succeeds does not clear it, so it
	 * can describe an earlier call.
	 */
	private String itsErrorMsg = "";
	/**
	 * Code number from the last error document. It is zero until an error document with a codeNo
	 * element has been read.
	 */
	private int itsErrorCodeNo = 0;

	/**
	 * Next row number for the glycosidic table in the File form of parse. It starts at 1, is only
	 * ever incremented and is shared by glycosidic and glycosidic-glycosidic rows.
	 */
	private int itsGlycosidicCount = 1;
	/**
	 * Next row number for the cross-ring table in the File form. It is shared by cross-ring and
	 * cross-ring-glycosidic rows and, like the glycosidic counter, only grows.
	 */
	private int itsCrossRingCount = 1;

	/**
	 * Running count of linear cross-ring cleavages in crossring fragments. getResponseDocumentObj
	 * raises it and getLinearSingleCRCount reads it.
	 */
	int aSingleCRLinearCount =0;
	/**
	 * Running count of linear cross-ring parts in crossring_glycosidic fragments.
	 * getResponseDocumentObj raises it and getCrossRingGlyCount reads it.
	 */
	int aCrossRingGlyLinearCount =0;

	/**
	 * Monomer loss text of the glycosidic fragment being read. The literal null is turned into an
	 * empty string before it is set on the info object.
	 */
	private String itsMonomerLoss = null;

	/**
	 * Integer node numbers read from NGOClossList for the fragment being read. A new list is
	 * created for each fragment child before any of its values are read.
	 */
	private List itsNGOCLossList = new ArrayList();
	
	private int MAX_NODES = 2000;

	private int itsGlyFragCounter;

	private int itsGlyGlyFragCounter;

	private int itsCrossFragCounter;

	private int itsCrossGlyFragCounter;

	/**
	 * Branch loss text of the glycosidic fragment being read. The writer emits -1 for an empty
	 * branch loss, and that text is stored unchanged here, not turned back into an empty string.
	 */
	private String itsBranchLoss = "";

	/**
	 * Supplies node names, coordinates, monomer IDs and the linearity decision for
	 * getResponseDocumentObj. Each parser instance creates its own.
	 */
	MonomerInfoDataModule itsMonomerInfoDataModule = new MonomerInfoDataModule();

	/**
	 * Next frag ID to hand out. It starts at 1, each parse that returns a result moves it forward,
	 * and the three-argument parse overwrites it. An error document leaves it unchanged.
	 */
	private int itsFragID_initialVal = 1;

	/**
	 * Sets the four fragment counters to zero. All other state starts from the field initialisers
	 * above.
	 */
	public FragmentParser() {
		itsGlyFragCounter = 0;
		itsGlyGlyFragCounter = 0;
		itsCrossFragCounter = 0;
		itsCrossGlyFragCounter = 0;
	}

	/**
	 * Reads a fragmentation XML file and adds its tables and drawing objects to the given
	 * FragmentInfoDetail. Frag IDs carry on from the last parse on this instance. Returns null
	 * when the document reports an error.
	 */
	public FragmentInfoDetail parse(File theXMLFile,
			FragmentInfoDetail theFragmentInfoDetail) {

		// Frag IDs start where the previous parse on this instance stopped, so IDs stay unique
		// across several files parsed in a row.
		int aFrag_ID = itsFragID_initialVal;
		
		// Results are written into the caller's object at the end rather than into a new one, so
		// one FragmentInfoDetail can collect several files. If an error document is found, this
		// object is left untouched.
		FragmentInfoDetail aFragmentInfoObj = theFragmentInfoDetail;
		// The icon is looked up through this class's own class loader, so the image must be on the
		// same class path as this class.
		ClassLoader aImageLoader = getClass().getClassLoader();
		int aFragCount = 0;
		itsImageIcon = new ImageIcon(aImageLoader
				.getResource("images/Fragment.gif"));


		Document aDocument = null;

		try {
			DocumentBuilderFactory aDocumentBuilderFactory = DocumentBuilderFactory
					.newInstance();

			// Validation against the document's DTD is switched on. What a validation error leads
			// to is decided by the DtdErrorHandler set below.
			aDocumentBuilderFactory.setValidating(true);
			// the DTD is still read for validation, external general and parameter entities are not resolved
			aDocumentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities", false);
			aDocumentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities", false);
			aDocumentBuilderFactory.setExpandEntityReferences(false);

			DocumentBuilder aDocumentBuilder = aDocumentBuilderFactory
					.newDocumentBuilder();

			// validation errors are reported to the DtdErrorHandler
			aDocumentBuilder.setErrorHandler(new DtdErrorHandler());

			// parse the receive doc
			aDocument = aDocumentBuilder.parse(theXMLFile);

		} catch (Exception e) {
			e.printStackTrace();
		}

		Element aRoot = aDocument.getDocumentElement();

		// Only the first child node is checked. Indentation before the error element makes the
		// first child a text node named #text. Such a document is then not treated as an error and
		// is read as fragment data.
		Node aChild = aRoot.getFirstChild();

		// An error is only recognised when the "error" element is the very first child node of the
		// root. The code and message go to the error fields and the method returns null.
		if (aChild.getNodeName().equals("error")) {

			// The flag is set before the child values are read, so it stays true even if reading
			// codeNo then throws.
			isError = true;

			// Only the codeNo and message children are used, and any other element inside error is
			// passed over. If one of the two is missing, the code or message from an earlier error
			// stays in place.
			for (Node aChildNode = aChild.getFirstChild(); aChildNode != null; aChildNode = aChildNode
					.getNextSibling()) {

				if (aChildNode.getNodeType() != Node.TEXT_NODE) {

					if (aChildNode.getNodeType() == Node.ELEMENT_NODE) {

						if (aChildNode.getNodeName().equals("codeNo")) {
							// codeNo must be integer text, otherwise the Integer constructor
							// throws NumberFormatException.
							setErrorCodeNo(new Integer(aChildNode
									.getFirstChild().getNodeValue()));
						} else if (aChildNode.getNodeName().equals("message")) {
							// Only the first child node of message is taken as the text.
							setErrorMsg(aChildNode.getFirstChild().getNodeValue());
						}

					}
				}
			}

			// Returning here skips everything below. No table is built, the frag ID start is not
			// moved forward and the caller's object is not touched.
			return null;

		}

		aRoot.getChildNodes();

		// The table vectors are built fresh for every parse. The results are copied into the
		// caller's object at the end, and the fields are nulled.
		itsGlycosidicVector = new Vector();
		itsCrossRingVector = new Vector();

		// The drawing vectors are also created here. The glycosidic block below creates its
		// drawing vector once more when it starts.
		itsGlycosidicDrawingVector = new Vector();
		itsCrossRingDrawingVector = new Vector();

		// Sections are chosen by element name, and element names not tested here are ignored. They
		// may come in any order, except that the glycosidic and crossring blocks replace a vector
		// that another section may already have filled.
		for (Node aChildNode = aRoot.getFirstChild(); aChildNode != null; aChildNode = aChildNode
				.getNextSibling()) {

			// Text nodes are skipped here. Comments and other non-element nodes fail both tests
			// and are ignored as well.
			if (aChildNode.getNodeType() == Node.TEXT_NODE) {
				continue;
			}

			if (aChildNode.getNodeType() == Node.ELEMENT_NODE) {

				// The parent-ion values are reformatted to exactly nine fraction digits and have
				// their grouping commas removed, so that Double.parseDouble at the end can read
				// them. For example, 1234.5 becomes "1,234.500000000" and then "1234.500000000".
				if (aChildNode.getNodeName().equals("parention_mbyz")) {
					// Raw text as it appears in the document, for example 1234.5 in the
					// Double.toString form written by getResponseDocumentObj.
					itsParentIonMbyZ = aChildNode.getFirstChild()
							.getNodeValue();
					// Minimum and maximum fraction digits are both nine, so every value comes out
					// with exactly nine decimals. For example, 245.08 becomes 245.080000000.
					NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
					aNumberFormat.setMaximumFractionDigits(9);
					aNumberFormat.setMinimumFractionDigits(9);
					String aString = aNumberFormat
							.format(Double.parseDouble(itsParentIonMbyZ));

					char aCharArray[] = aString.toCharArray();
					aString = new String();
					// Drops every ',' so the grouped form is reduced to plain digits.
					for (int c = 0; c < aCharArray.length; c++) {
						if (aCharArray[c] != ',') {
							// Kept characters are appended one at a time, so the digits and the
							// decimal point keep their order.
							aString += String.valueOf(aCharArray[c]);
						}
					}
					itsParentIonMbyZ = aString;
				} else if (aChildNode.getNodeName().equals("parention_mass")) {
					// Same steps as the m/z value: read the raw text, format it to nine fraction
					// digits, drop the commas, and keep the text for the final parse at the end of
					// the method.
					itsParentIonMass = aChildNode.getFirstChild()
							.getNodeValue();

					NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

					aNumberFormat.setMaximumFractionDigits(9);
					aNumberFormat.setMinimumFractionDigits(9);

					String aString = aNumberFormat
							.format(Double.parseDouble(itsParentIonMass));

					char aCharArray[] = aString.toCharArray();
					aString = new String();
					for (int c = 0; c < aCharArray.length; c++) {
						if (aCharArray[c] != ',') {
							aString += String.valueOf(aCharArray[c]);
						}
					}
					itsParentIonMass = aString;
				} else if (aChildNode.getNodeName().equals("glycosidic")) {
					int i = -1;

					// The glycosidic drawing vector is replaced here, so glycosidic-glycosidic
					// drawing objects read earlier in the same document are dropped.
					// getResponseDocumentObj writes glycosidic before glycosidic_glycosidic, so
					// documents it produces keep them.
					itsGlycosidicDrawingVector = new Vector();
					// Every element child of glycosidic is taken as one fragment, whatever its
					// name. getResponseDocumentObj writes them as gFrag with a no attribute that
					// is not read here.
					for (Node aFragmentName = aChildNode.getFirstChild(); aFragmentName != null; aFragmentName = aFragmentName
							.getNextSibling()) {

						// A fresh info object is made for every child, including whitespace text
						// nodes that are then skipped.
						GlycosidicFragmentInfo itsGFInfoObj = new GlycosidicFragmentInfo();

						// Each fragment gets its own loss list, so the list set on one info object
						// is not changed by the next fragment.
						itsNGOCLossList = new ArrayList();

						boolean addedChild2 = false;

						if (aFragmentName.getNodeType() == Node.TEXT_NODE) {
							continue;
						}

						if (aFragmentName.getNodeType() == Node.ELEMENT_NODE) {

							// Value elements may come in any order except where noted below. A
							// repeated element overwrites the earlier value, and a second name
							// element starts a second row for the same info object.
							for (Node aFragmentMassorMbyZ = aFragmentName
									.getFirstChild(); aFragmentMassorMbyZ != null; aFragmentMassorMbyZ = aFragmentMassorMbyZ
									.getNextSibling()) {

								if (aFragmentMassorMbyZ.getNodeType() == Node.TEXT_NODE) {
									continue;
								}

								if (aFragmentMassorMbyZ.getNodeType() == Node.ELEMENT_NODE) {

									if (aFragmentMassorMbyZ.getNodeName()
											.equals("name")) {
										// A "name" element starts a new table row: running number,
										// name, m/z, mass, type code, mass including RE. The
										// elements must arrive in that order, or values land in
										// the previous row.
										itsFragmentName = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										itsVector = new Vector();
										// itsGlycosidicCount is a field and is never reset, so row
										// numbers keep rising across files parsed by the same
										// instance.
										itsVector.add(itsGlycosidicCount+"");
										itsGlycosidicCount++;
										itsVector.addElement(itsFragmentName);
										// The info object and the row get the same name text.
										itsGFInfoObj.itsFragmentName = itsFragmentName;

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mbyz")) {
										// Worked example: mbyz text 245.08 becomes 245.080000000.
										// The info object gets the Double 245.08, and the row gets
										// the nine-digit text.
										aMbyZ = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMbyZ));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										// The info object holds the comma-free nine-digit value as
										// a Double. The row holds the same value as text.
										itsGFInfoObj.itsMbyZ = new Double(aString);
										aMbyZ = aString;

										itsVector.addElement(aMbyZ);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mass")) {
										// The row receives the mass text and then the type code,
										// so mass must follow mbyz for the columns to line up as
										// number, name, m/z, mass, type, mass including RE.
										aMass = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// Type code "1" marks glycosidic rows in the shared table.
										// Cross-ring uses "2", glycosidic-glycosidic "3" and
										// cross-ring-glycosidic "4".
										String aType = "1";

										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMass));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										// Like the m/z, the mass is rounded to nine fraction
										// digits before it is stored as a Double.
										itsGFInfoObj.itsMass = new Double(aString);
										aMass = aString;
										
										itsVector.addElement(aMass);
										itsVector.addElement(aType);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals(
													"mass_including_RE")) {
										// This value is formatted only for the info object. The
										// raw text read here is what goes into the row.
										String aMassIncludingRE = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();

										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMassIncludingRE));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										
										// The info object gets the value at nine fraction digits,
										// so 512.3456789012 is stored as 512.345678901.
										itsGFInfoObj.setMassIncludingRE(new Double(aString));

										// The row keeps the raw text of mass_including_RE, not the
										// reformatted value. Only the info object gets the
										// nine-digit Double.
										itsVector.addElement(aMassIncludingRE);

										// A row is added to the table only when mass_including_RE
										// is read. A fragment without that element has no table
										// row.
										itsGlycosidicVector.addElement(itsVector);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("clvge_type")) {
										aClvgeType = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// clvge_type must be integer text, or
										// NumberFormatException ends the parse.
										itsGFInfoObj.itsClvgeType = new Integer(aClvgeType);
										
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("monomer_loss")) {
										itsMonomerLoss = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// The literal text "null" (any case) is stored as an empty
										// monomer loss.
										if(itsMonomerLoss.equalsIgnoreCase("null")){
											itsMonomerLoss="";
										}
										itsGFInfoObj.setMonomerLoss(itsMonomerLoss);
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("branch_loss")) {
										// The text is stored as read. The -1 written by
										// getResponseDocumentObj for an empty branch loss is not
										// converted here.
										itsBranchLoss = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										
										itsGFInfoObj.setBranchLoss(itsBranchLoss);
									}
									else if (aFragmentMassorMbyZ.getNodeName()
											.equals("NGOClossList")) {

										// The list arrives in List.toString form, e.g. "[3, 7]".
										// The brackets are cut off and "3" and "7" are parsed as
										// Integers. The literal "null" is left whole, so it yields
										// one "null" token, which is skipped.
										String aListStr = aFragmentMassorMbyZ
												.getFirstChild()
												.getNodeValue();

										if(!aListStr.equals("null"))
										{
										// This assumes one leading and one trailing bracket. Text
										// shorter than two characters makes substring throw.
										aListStr = aListStr.substring(1, aListStr.length() - 1);
										}
										// Worked example: "[]" is cut to an empty string, which
										// gives no tokens and so an empty list. "[null]" is cut to
										// null, which gives one token that the check below skips.
										StringTokenizer aTokenizer = new StringTokenizer(
												aListStr.trim(), ",");

										while (aTokenizer.hasMoreTokens()) {
											String aStr = aTokenizer
													.nextToken().trim();
											// Single "null" entries inside the list are skipped
											// rather than parsed.
											if(!aStr.equals("null")){
											// Each remaining token must be integer text. Otherwise
											// the Integer constructor throws NumberFormatException
											// and the whole parse ends.
											Integer aNGOCLossNode = new Integer(
													aStr);

											itsNGOCLossList
													.add(aNGOCLossNode);
											}
										}

										// The loss list is set on the info object even when it is
										// empty.
										itsGFInfoObj.setNGOCLossList(itsNGOCLossList);
									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("Rnode")) {

										// Rnode children may come in any order. Each recognised
										// child fills one right-node field of the info object, and
										// unknown children are ignored.
										for (Node aRNodeParser = aFragmentMassorMbyZ
												.getFirstChild(); aRNodeParser != null; aRNodeParser = aRNodeParser
												.getNextSibling()) {

											if (aRNodeParser.getNodeType() != Node.TEXT_NODE) {

												if (aRNodeParser
														.getNodeType() == Node.ELEMENT_NODE) {

													if (aRNodeParser
															.getNodeName()
															.equals("RNodeNo")) {
														aRNodeNo = aRNodeParser
																.getFirstChild()
																.getNodeValue();
														// RNodeNo text must be an integer. The writer puts
														// -1 here when the fragment had no cleavage.
														itsGFInfoObj.itsRNodeNo= new Integer(aRNodeNo);
													} else if (aRNodeParser
															.getNodeName()
															.equals("Rname")) {
														aRname = aRNodeParser
																.getFirstChild()
																.getNodeValue();
														// The right node name is the text of Rname, stored
														// as is.
														itsGFInfoObj.itsRname=aRname;
														
													} else if (aRNodeParser
															.getNodeName()
															.equals("RXcord")) {
														aRXcord = aRNodeParser
																.getFirstChild()
																.getNodeValue();
														// The coordinate is parsed as a double and truncated
														// toward zero, so "12.7" becomes 12. An unparsable X
														// value throws and stops the parse.
														itsGFInfoObj.itsRXcord=(int) Double.parseDouble(aRXcord);
														
													} else if (aRNodeParser
															.getNodeName()
															.equals("RYcord")) {
														aRYcord = aRNodeParser
																.getFirstChild()
																.getNodeValue();
														// A bad Y value is ignored, and the field keeps the
														// default of the info object.
														try {
															itsGFInfoObj.itsRYcord= (int) Double.parseDouble(aRYcord);
														} catch (Exception e) {

														}
													}
												}
											}
										}
									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("Lnode")) {

										// Lnode children are read like Rnode, but the LYcord child
										// also completes the fragment. Values placed after it are
										// still set on the same object, but only after it has
										// joined the drawing list.
										for (Node aLNodeParser = aFragmentMassorMbyZ
												.getFirstChild(); aLNodeParser != null; aLNodeParser = aLNodeParser
												.getNextSibling()) {

											if (aLNodeParser.getNodeType() != Node.TEXT_NODE) {

												if (aLNodeParser
														.getNodeType() == Node.ELEMENT_NODE) {

													if (aLNodeParser
															.getNodeName()
															.equals("LNodeNo")) {
														aLNodeNo = aLNodeParser
																.getFirstChild()
																.getNodeValue();
														// LNodeNo text must be an integer, like RNodeNo.
														itsGFInfoObj.itsLNodeNo= new Integer(aLNodeNo);
													} else if (aLNodeParser
															.getNodeName()
															.equals("Lname")) {
														aLname = aLNodeParser
																.getFirstChild()
																.getNodeValue();

														itsGFInfoObj.itsLname=aLname;
														
													} else if (aLNodeParser
															.getNodeName()
															.equals("LXcord")) {
														aLXcord = aLNodeParser
																.getFirstChild()
																.getNodeValue();
														// The cast truncates toward zero, so 40.9 gives 40
														// and -3.7 gives -3. Unparsable text throws and ends
														// the parse.
														itsGFInfoObj.itsLXcord=(int) Double.parseDouble(aLXcord);

													} else if (aLNodeParser
															.getNodeName()
															.equals("LYcord")) {
														aLYcord = aLNodeParser
																.getFirstChild()
																.getNodeValue();
														// LYcord is taken as the last element of the
														// fragment. Reading it gives the fragment its ID and
														// adds it to the drawing list. A fragment without
														// LYcord is never drawn and uses no ID.
														try {
															itsGFInfoObj.itsLYcord= (int) Double.parseDouble(aLYcord);
														} catch (Exception e) {

														}
														
														// The post-increment hands out the current ID. The
														// next fragment of any kind gets the one after.
														itsGFInfoObj.setFrag_ID(aFrag_ID++);
														// Worked example: with itsFragID_initialVal at 1,
														// two gFrag elements get IDs 1 and 2, and the first
														// cross-ring fragment after them gets 3.
														itsGlycosidicDrawingVector.addElement(itsGFInfoObj);
													}
												}
											}
										}
									}

								}
							}
						}
					}
				} else if (aChildNode.getNodeName().equals("crossring")) {
					// Unlike the glycosidic block, this block resets the table vector, not the
					// drawing vector. Any cross-ring-glycosidic rows read earlier in the same
					// document are dropped.
					int j = -1;

					itsCrossRingVector = new Vector();
					// Every element child of crossring is taken as a fragment. The writer names
					// them cFrag.
					for (Node aFragmentName = aChildNode.getFirstChild(); aFragmentName != null; aFragmentName = aFragmentName
							.getNextSibling()) {

						// A new info object is created for each child, including the text nodes
						// that are skipped right after.
						CrossRingFragmentInfo itsCRFInfoObj = new CrossRingFragmentInfo();

						itsNGOCLossList = new ArrayList();

						if (aFragmentName.getNodeType() == Node.TEXT_NODE) {
							continue;
						}

						if (aFragmentName.getNodeType() == Node.ELEMENT_NODE) {
							for (Node aFragmentMassorMbyZ = aFragmentName
									.getFirstChild(); aFragmentMassorMbyZ != null; aFragmentMassorMbyZ = aFragmentMassorMbyZ
									.getNextSibling()) {

								if (aFragmentMassorMbyZ.getNodeType() == Node.TEXT_NODE) {
									continue;
								}

								if (aFragmentMassorMbyZ.getNodeType() == Node.ELEMENT_NODE) {
									if (aFragmentMassorMbyZ.getNodeName()
											.equals("name")) {
										// A name element starts a cross-ring row in the same way a
										// glycosidic name does.
										itsFragmentName = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();

										itsVector = new Vector();
										// Cross-ring and cross-ring-glycosidic rows share
										// itsCrossRingCount. It is never reset, like the
										// glycosidic count.
										itsVector.add(itsCrossRingCount+"");
										itsCrossRingCount++;
										itsVector.addElement(itsFragmentName);
										itsCRFInfoObj.itsFragmentName = itsFragmentName;
									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mbyz")) {
										// Formatted to nine fraction digits as in the glycosidic
										// block, with the commas removed before it is turned into
										// a Double.
										aMbyZ = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();

										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMbyZ));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsCRFInfoObj.itsMbyZ = new Double(aString);
										aMbyZ = aString;

										itsVector.addElement(aMbyZ);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mass")) {
										// The mass is followed by type code 2 as the fifth column,
										// so mass must come after mbyz here too.
										aMass = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMass));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsCRFInfoObj.itsMass = new Double(aString) ;
										aMass = aString;

										itsVector.addElement(aMass);
										String aType = "2";
										itsVector.addElement(aType);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals(
													"mass_including_RE")) {
										// Same handling as the glycosidic mass including RE: nine
										// digits for the info object, raw text for the row.
										String aMassIncludingRE = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
										
										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMassIncludingRE));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsCRFInfoObj.setMassIncludingRE(new Double(aString));

										itsVector.addElement(aMassIncludingRE);
										// The row joins the table only at this point, so a
										// cross-ring fragment without mass_including_RE has no
										// row.
										itsCrossRingVector.addElement(itsVector);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("clvge_type")) {
										aClvgeType = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// Integer.parseInt throws NumberFormatException on text
										// that is not an integer, which ends the parse.
										itsCRFInfoObj.itsClvgeType = Integer
												.parseInt(aClvgeType);
										
									}
									else if (aFragmentMassorMbyZ.getNodeName()
											.equals("NGOClossList")) {

										String aListStr = aFragmentMassorMbyZ
												.getFirstChild()
												.getNodeValue();

										// Same list parsing as in the glycosidic block: brackets
										// cut, tokens split on commas, null tokens skipped.
										if(!aListStr.equals("null"))
										{aListStr = aListStr.substring(1, aListStr.length() - 1);}
										StringTokenizer aTokenizer = new StringTokenizer(
												aListStr.trim(), ",");

										while (aTokenizer.hasMoreTokens()) {
											String aStr = aTokenizer.nextToken()
													.trim();
											if(!aStr.equals("null")){
											Integer aNGOCLossNode = new Integer(
													aStr);

											itsNGOCLossList.add(aNGOCLossNode);}
										}
										itsCRFInfoObj.setNGOCLossList(itsNGOCLossList);
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("monos_no")) {
										aMonos_No = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										itsCRFInfoObj.itsMonos_No = new Integer(aMonos_No);
										// A monomer number of zero is still stored. It is only
										// reported on standard output.
										if(aMonos_No.trim().equals("0"))
										{
											System.out.println("In FragParser: "+ "<NEED TO BE CHECKED - 1> : MonoNo: "+ aMonos_No );
										}
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("monos_name")) {
										amonos_name = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// The monomer name text is stored as read.
										itsCRFInfoObj.itsMonos_Name=amonos_name;
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("Xcord")) {
										aXcord = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// The X coordinate is truncated toward zero. Unparsable
										// text throws and ends the parse, unlike the Ycord
										// handling below.
										itsCRFInfoObj.itsXcord=(int) Double.parseDouble(aXcord);
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("Ycord")) {
										aYcord = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										try {
											// A bad Y value is ignored, and the field keeps its
											// default.
											itsCRFInfoObj.itsYcord=(int) Double.parseDouble(aYcord);
										} catch (Exception e) {
										}
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("intra_ring_lnk_one")) {
										aIntraRingLnkOne = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// First intra-ring link number. Integer text is required.
										itsCRFInfoObj.itsIntraRingLnkOne=Integer.parseInt(aIntraRingLnkOne);
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("intra_ring_lnk_two")) {
										aIntraRingLnkTwo = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// Second intra-ring link number. Integer text is required.
										itsCRFInfoObj.itsIntraRingLnkTwo=Integer.parseInt(aIntraRingLnkTwo);
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("isLinear")) {
										// isLinear is treated as the last element of a cross-ring
										// fragment. Reading it assigns the frag ID and adds the
										// drawing object.
										aIsLinear = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// The writer puts 1 here for a linear cleavage and -1 when
										// the fragment had no cleavage.
										itsCRFInfoObj.itsIsLinear=Integer.parseInt(aIsLinear);

										itsCRFInfoObj.setFrag_ID(aFrag_ID++);
										itsCrossRingDrawingVector.addElement(itsCRFInfoObj);
									}

								}
							}
						}
					}
				}

				else if (aChildNode.getNodeName().equals(
						"glycosidic_glycosidic")) {

					// Glycosidic-glycosidic rows go into the glycosidic table and drawing list and
					// share their running number.
					int k = -1;
					// Unlike the glycosidic block, this block replaces no vector, so these rows
					// and drawing objects are appended after whatever the glycosidic block added.
					for (Node aFragmentName = aChildNode.getFirstChild(); aFragmentName != null; aFragmentName = aFragmentName
							.getNextSibling()) {

						// A new info object is created for each child, as in the other sections.
						GlycosidicGlycosidicFragmentInfo itsGGFInfoObj = new GlycosidicGlycosidicFragmentInfo();

						itsNGOCLossList = new ArrayList();

						if (aFragmentName.getNodeType() == Node.TEXT_NODE) {
							continue;
						}

						if (aFragmentName.getNodeType() == Node.ELEMENT_NODE) {

							for (Node aFragmentMassorMbyZ = aFragmentName
									.getFirstChild(); aFragmentMassorMbyZ != null; aFragmentMassorMbyZ = aFragmentMassorMbyZ
									.getNextSibling()) {

								if (aFragmentMassorMbyZ.getNodeType() == Node.TEXT_NODE) {
									continue;
								}

								if (aFragmentMassorMbyZ.getNodeType() == Node.ELEMENT_NODE) {

									if (aFragmentMassorMbyZ.getNodeName()
											.equals("name")) {
										// The row is numbered from the glycosidic counter. In a
										// fresh instance with three glycosidic rows already read,
										// the first glycosidic-glycosidic row gets 4.
										itsFragmentName = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										itsVector = new Vector();
										itsVector.add(itsGlycosidicCount+"");
										itsGlycosidicCount++;
										itsVector.addElement(itsFragmentName);
										
										itsGGFInfoObj.itsFragmentName = itsFragmentName;
									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mbyz")) {
										// Nine fraction digits, as for the glycosidic m/z.
										aMbyZ = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMbyZ));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsGGFInfoObj.itsMbyZ = new Double(aString);
										aMbyZ = aString;
										
										itsVector.addElement(aMbyZ);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mass")) {
										aMass = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();

										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMass));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsGGFInfoObj.itsMass = new Double(aString) ;
										aMass = aString;
										
										itsVector.addElement(aMass);

										// Type code 3 marks glycosidic-glycosidic rows inside the
										// shared glycosidic table.
										String aType = "3";
										itsVector.addElement(aType);

									} 
									else if (aFragmentMassorMbyZ.getNodeName()
											.equals("mass_including_RE")) {
										String aMassIncludingRE = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMassIncludingRE));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);

											}

										}
										
										itsGGFInfoObj.setMassIncludingRE(new Double(aString));

										itsVector.addElement(aMassIncludingRE);
										// The row is added here, once mass_including_RE has been
										// read.
										itsGlycosidicVector.addElement(itsVector);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("clvge_type")) {
										aClvgeType = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// A top-level clvge_type is read if present.
										// getResponseDocumentObj writes cleavage types only inside
										// leftfragment and rightfragment for these fragments.
										itsGGFInfoObj.itsClvgeType = Integer
												.parseInt(aClvgeType);
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("NGOClossList")) {

										String aListStr = aFragmentMassorMbyZ
												.getFirstChild()
												.getNodeValue();

										if(!aListStr.equals("null"))
										{aListStr = aListStr.substring(1, aListStr.length() - 1);}
										StringTokenizer aTokenizer = new StringTokenizer(
												aListStr.trim(), ",");

										while (aTokenizer.hasMoreTokens()) {
											String aStr = aTokenizer.nextToken()
													.trim();
											if(!aStr.equals("null"))
											{
											Integer aNGOCLossNode = new Integer(
													aStr);
											itsNGOCLossList.add(aNGOCLossNode);}
										}
										itsGGFInfoObj.setNGOCLossList(itsNGOCLossList);
									} 
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("leftfragment")) {
										
										// leftfragment and rightfragment each hold their own
										// cleavage type and R/L nodes, stored in separate
										// Left/Right fields.
										for (Node aNodeParser = aFragmentMassorMbyZ.getFirstChild(); aNodeParser != null; aNodeParser = aNodeParser
												.getNextSibling()) {

											if (aNodeParser.getNodeType() != Node.TEXT_NODE) {

												if (aNodeParser.getNodeType() == Node.ELEMENT_NODE) {

													if (aNodeParser.getNodeName()
															.equals("clvge_type")) {
														aClvgeType = aNodeParser
																.getFirstChild()
																.getNodeValue();
														// Cleavage type of the left part. Integer text is
														// required.
														itsGGFInfoObj.itsLeftFragmentClvgeType=Integer.parseInt(aClvgeType);
													}
													// This is a plain if, not an else-if. A clvge_type
													// element never matches it, so the result is the
													// same.
													if (aNodeParser.getNodeName()
															.equals("Rnode")) {

														// Right node of the left part, read into the
														// left-fragment fields.
														for (Node aRNodeParser = aNodeParser.getFirstChild(); aRNodeParser != null; aRNodeParser = aRNodeParser
																.getNextSibling()) {

															if (aRNodeParser.getNodeType() != Node.TEXT_NODE) {

																if (aRNodeParser.getNodeType() == Node.ELEMENT_NODE) {

																	if (aRNodeParser.getNodeName()
																			.equals("RNodeNo")) {
																		aRNodeNo = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Stored only in the left-fragment fields. The plain
																		// right-node fields of the object are not set in
																		// this section.
																		itsGGFInfoObj.itsLeftFragmentRNodeNo= new Integer(aRNodeNo);
																	} else if (aRNodeParser.getNodeName()
																			.equals("Rname")) {
																		aRname = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		itsGGFInfoObj.itsLeftFragmentRname=aRname;
																	} else if (aRNodeParser.getNodeName()
																			.equals("RXcord")) {
																		aRXcord = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Truncated toward zero, as for the other X
																		// coordinates.
																		itsGGFInfoObj.itsLeftFragmentRXcord=(int) Double.parseDouble(aRXcord);
																	} else if (aRNodeParser.getNodeName()
																			.equals("RYcord")) {
																		aRYcord = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		try {
																			itsGGFInfoObj.itsLeftFragmentRYcord= (int) Double.parseDouble(aRYcord);
																		} catch (Exception e) {

																		}
																	}
																}
															}
														}
													}
													else if (aNodeParser.getNodeName()
															.equals("Lnode")) {
														// Left node of the left part. Unlike in the
														// glycosidic section, its LYcord does not add the
														// object to the drawing list.
														for (Node aLNodeParser = aNodeParser.getFirstChild(); aLNodeParser != null; aLNodeParser = aLNodeParser
																.getNextSibling()) {

															if (aLNodeParser.getNodeType() != Node.TEXT_NODE) {

																if (aLNodeParser.getNodeType() == Node.ELEMENT_NODE) {

																	if (aLNodeParser.getNodeName()
																			.equals("LNodeNo")) {
																		aLNodeNo = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		itsGGFInfoObj.itsLeftFragmentLNodeNo= new Integer(aLNodeNo);
																	} else if (aLNodeParser.getNodeName()
																			.equals("Lname")) {
																		aLname = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		
																		itsGGFInfoObj.itsLeftFragmentLname=aLname;
																	} else if (aLNodeParser.getNodeName()
																			.equals("LXcord")) {
																		aLXcord = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Truncated toward zero. Unparsable text throws.
																		itsGGFInfoObj.itsLeftFragmentLXcord=(int) Double.parseDouble(aLXcord);
																		
																	} else if (aLNodeParser.getNodeName()
																			.equals("LYcord")) {
																		aLYcord = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		try {
																			itsGGFInfoObj.itsLeftFragmentLYcord= (int) Double.parseDouble(aLYcord);
																		} catch (Exception e) {

																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}else if (aFragmentMassorMbyZ
											.getNodeName().equals("rightfragment")) {
										
										// The right part is read like the left part, into its own
										// Right-prefixed fields.
										for (Node aNodeParser = aFragmentMassorMbyZ.getFirstChild(); aNodeParser != null; aNodeParser = aNodeParser
												.getNextSibling()) {

											if (aNodeParser.getNodeType() != Node.TEXT_NODE) {

												if (aNodeParser.getNodeType() == Node.ELEMENT_NODE) {

													if (aNodeParser.getNodeName()
															.equals("clvge_type")) {
														aClvgeType = aNodeParser
																.getFirstChild()
																.getNodeValue();
														// Cleavage type of the right part.
														itsGGFInfoObj.itsRightFragmentClvgeType=Integer.parseInt(aClvgeType);
														
													}
													if (aNodeParser.getNodeName()
															.equals("Rnode")) {

														for (Node aRNodeParser = aNodeParser
																.getFirstChild(); aRNodeParser != null; aRNodeParser = aRNodeParser
																.getNextSibling()) {

															if (aRNodeParser.getNodeType() != Node.TEXT_NODE) {

																if (aRNodeParser.getNodeType() == Node.ELEMENT_NODE) {

																	if (aRNodeParser.getNodeName()
																			.equals("RNodeNo")) {
																		aRNodeNo = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Right node number of the right part.
																		itsGGFInfoObj.itsRightFragmentRNodeNo= new Integer(aRNodeNo);
																	} else if (aRNodeParser.getNodeName()
																			.equals("Rname")) {
																		aRname = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																				
																		itsGGFInfoObj.itsRightFragmentRname=aRname;
																	} else if (aRNodeParser.getNodeName()
																			.equals("RXcord")) {
																		aRXcord = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Truncated toward zero.
																		itsGGFInfoObj.itsRightFragmentRXcord=(int) Double.parseDouble(aRXcord);
																	} else if (aRNodeParser.getNodeName()
																			.equals("RYcord")) {
																		aRYcord = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		try {
																			itsGGFInfoObj.itsRightFragmentRYcord= (int) Double.parseDouble(aRYcord);
																		} catch (Exception e) {

																		}
																	}
																}
															}
														}
													}
													else if (aNodeParser.getNodeName()
															.equals("Lnode")) {
													
														for (Node aLNodeParser = aNodeParser.getFirstChild(); aLNodeParser != null; aLNodeParser = aLNodeParser
																.getNextSibling()) {

															if (aLNodeParser.getNodeType() != Node.TEXT_NODE) {

																if (aLNodeParser.getNodeType() == Node.ELEMENT_NODE) {

																	if (aLNodeParser.getNodeName()
																			.equals("LNodeNo")) {
																		aLNodeNo = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Left node number of the right part.
																		itsGGFInfoObj.itsRightFragmentLNodeNo= new Integer(aLNodeNo);
																	} else if (aLNodeParser.getNodeName()
																			.equals("Lname")) {
																		aLname = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		
																		itsGGFInfoObj.itsRightFragmentLname=aLname;
																	} else if (aLNodeParser.getNodeName()
																			.equals("LXcord")) {
																		aLXcord = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Truncated toward zero.
																		itsGGFInfoObj.itsRightFragmentLXcord=(int) Double.parseDouble(aLXcord);
																	} else if (aLNodeParser.getNodeName()
																			.equals("LYcord")) {
																		aLYcord = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		try {
																			itsGGFInfoObj.itsRightFragmentLYcord= (int) Double.parseDouble(aLYcord);
																		} catch (Exception e) {
																		}
																		
																		// The drawing object is added once the right
																		// fragment's LYcord has been read. The right
																		// fragment must come after the left one, or the left
																		// values are missing when the object is added. They
																		// are filled in later on the same object.
																		itsGGFInfoObj.setFrag_ID(aFrag_ID++);
																		itsGlycosidicDrawingVector.addElement(itsGGFInfoObj);
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				else if (aChildNode.getNodeName().equals("crossring_glycosidic"))
				{
					// Cross-ring-glycosidic fragments have a crossfrag part and a glyfrag part.
					// They go into the cross-ring table and drawing list.
					int aRowNo = -1;
					// Every element child is taken as a fragment. The writer names them cgFrag.
					for (Node aFragmentName = aChildNode.getFirstChild(); aFragmentName != null; aFragmentName = aFragmentName
							.getNextSibling()) {

						CrossRingGlycosidicFragmentInfo itsCRGFInfoObj = new CrossRingGlycosidicFragmentInfo();

						itsNGOCLossList = new ArrayList();

						if (aFragmentName.getNodeType() == Node.TEXT_NODE) {
							continue;
						}

						if (aFragmentName.getNodeType() == Node.ELEMENT_NODE) {
							for (Node aFragmentMassorMbyZ = aFragmentName
									.getFirstChild(); aFragmentMassorMbyZ != null; aFragmentMassorMbyZ = aFragmentMassorMbyZ
									.getNextSibling()) {

								if (aFragmentMassorMbyZ.getNodeType() == Node.TEXT_NODE) {
									continue;
								}

								if (aFragmentMassorMbyZ.getNodeType() == Node.ELEMENT_NODE) {

									if (aFragmentMassorMbyZ.getNodeName()
											.equals("name")) {
										// Row numbers continue from the cross-ring counter, after
										// the crossring rows of this parse and of earlier ones.
										itsFragmentName = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										itsVector = new Vector();
										itsVector.add(itsCrossRingCount+"");
										itsCrossRingCount++;
										itsVector.addElement(itsFragmentName);
										itsCRGFInfoObj.itsFragmentName = itsFragmentName;
										
									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mbyz")) {
										aMbyZ = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMbyZ));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsCRGFInfoObj.itsMbyZ = new Double(aString);
										aMbyZ = aString;
										
										itsVector.addElement(aMbyZ);

									} 
									else if (aFragmentMassorMbyZ.getNodeName()
											.equals("mass")) {
										aMass = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);
										
										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMass));
										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsCRGFInfoObj.itsMass = new Double(aString) ;
										aMass = aString;

										itsVector.addElement(aMass);
										// Type code 4 marks cross-ring-glycosidic rows inside the
										// cross-ring table.
										String aType = "4";

										itsVector.addElement(aType);

									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals(
													"mass_including_RE")) {
										String aMassIncludingRE = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMassIncludingRE));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsCRGFInfoObj.setMassIncludingRE(new Double(aString));

										itsVector.addElement(aMassIncludingRE);
										// The row joins the cross-ring table when
										// mass_including_RE is read. getResponseDocumentObj writes
										// crossring before crossring_glycosidic, so documents it
										// produces keep these rows.
										itsCrossRingVector.addElement(itsVector);

									} else if (aFragmentMassorMbyZ.getNodeName()
											.equals("NGOClossList")) {

										String aListStr = aFragmentMassorMbyZ
												.getFirstChild()
												.getNodeValue();

										if(!aListStr.equals("null"))
										{aListStr = aListStr.substring(1, aListStr.length() - 1);}
										StringTokenizer aTokenizer = new StringTokenizer(
												aListStr.trim(), ",");

										while (aTokenizer.hasMoreTokens()) {
											String aStr = aTokenizer.nextToken()
													.trim();
											if(!aStr.equals("null")){
											Integer aNGOCLossNode = new Integer(
													aStr);
											
											itsNGOCLossList.add(aNGOCLossNode);}
										}
										itsCRGFInfoObj.setNGOCLossList(itsNGOCLossList);
									} 
									
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("crossfrag")) {
										
										// The crossfrag part carries cross-ring data and does not
										// add the object. Only the glyfrag Lnode/LYcord does.
										for (Node aCrossFrag = aFragmentMassorMbyZ.getFirstChild(); aCrossFrag != null; aCrossFrag = aCrossFrag
												.getNextSibling()) {

											if (aCrossFrag.getNodeType() != Node.TEXT_NODE) {

												if (aCrossFrag.getNodeType() == Node.ELEMENT_NODE) {

													if (aCrossFrag.getNodeName()
															.equals("clvge_type")) {
														aClvgeType = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														// The cross-ring cleavage type goes into the
														// CR-prefixed fields, separate from the glycosidic
														// part's fields.
														itsCRGFInfoObj.itsCRClvgeType=Integer.parseInt(aClvgeType);
														
													}
													else if (aCrossFrag.getNodeName()
															.equals("monos_no")) {
														aMonos_No = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														// Unlike in the crossring section, a zero monomer
														// number here is not reported.
														itsCRGFInfoObj.itsCRMonos_No = new Integer(aMonos_No);
														
													}
													else if (aCrossFrag.getNodeName()
															.equals("monos_name")) {
														amonos_name = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														itsCRGFInfoObj.itsCRMonos_Name=amonos_name;
														
													}
													else if (aCrossFrag.getNodeName()
															.equals("Xcord")) {
														aXcord = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														// Truncated toward zero. A bad X value throws and
														// ends the parse.
														itsCRGFInfoObj.itsCRXcord=(int) Double.parseDouble(aXcord);
														
													}
													else if (aCrossFrag.getNodeName()
															.equals("Ycord")) {
														aYcord = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														try {
															itsCRGFInfoObj.itsCRYcord=(int) Double.parseDouble(aYcord);
														} catch (Exception e) {
														}
													}
													else if (aCrossFrag.getNodeName()
															.equals("intra_ring_lnk_one")) {
														aIntraRingLnkOne = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														itsCRGFInfoObj.itsCRIntraRingLnkOne=Integer.parseInt(aIntraRingLnkOne);
													}
													else if (aCrossFrag.getNodeName()
															.equals("intra_ring_lnk_two")) {
														aIntraRingLnkTwo = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														itsCRGFInfoObj.itsCRIntraRingLnkTwo=Integer.parseInt(aIntraRingLnkTwo);
													}
													else if (aCrossFrag.getNodeName()
															.equals("isLinear")) {
														aIsLinear = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														// The linearity of the cross-ring part is stored,
														// but unlike in the crossring section it does not
														// assign the frag ID.
														itsCRGFInfoObj.itsCRIsLinear=Integer.parseInt(aIsLinear);
													}
												}
											}
										}
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("glyfrag")) {
										
										// The glyfrag part is read like one side of a
										// glycosidic-glycosidic fragment, into the
										// Glycosidic-prefixed fields.
										for (Node aNodeParser = aFragmentMassorMbyZ.getFirstChild(); aNodeParser != null; aNodeParser = aNodeParser
												.getNextSibling()) {

											if (aNodeParser.getNodeType() != Node.TEXT_NODE) {

												if (aNodeParser.getNodeType() == Node.ELEMENT_NODE) {

													if (aNodeParser.getNodeName()
															.equals("clvge_type")) {
														aClvgeType = aNodeParser
																.getFirstChild()
																.getNodeValue();
														// Cleavage type of the glycosidic part.
														itsCRGFInfoObj.itsGlycosidicClvgeType=Integer.parseInt(aClvgeType);
														
													}
													if (aNodeParser.getNodeName()
															.equals("Rnode")) {

														for (Node aRNodeParser = aNodeParser
																.getFirstChild(); aRNodeParser != null; aRNodeParser = aRNodeParser
																.getNextSibling()) {

															if (aRNodeParser.getNodeType() != Node.TEXT_NODE) {

																if (aRNodeParser.getNodeType() == Node.ELEMENT_NODE) {

																	if (aRNodeParser.getNodeName()
																			.equals("RNodeNo")) {
																		aRNodeNo = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Right node number of the glycosidic part.
																		itsCRGFInfoObj.itsGlycosidicRNodeNo= new Integer(aRNodeNo);
																	} 
																	else if (aRNodeParser.getNodeName()
																			.equals("Rname")) {
																		aRname = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																				
																		itsCRGFInfoObj.itsGlycosidicRname=aRname;
																	} else if (aRNodeParser.getNodeName()
																			.equals("RXcord")) {
																		aRXcord = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Truncated toward zero.
																		itsCRGFInfoObj.itsGlycosidicRXcord=(int) Double.parseDouble(aRXcord);
																		
																	} else if (aRNodeParser.getNodeName()
																			.equals("RYcord")) {
																		aRYcord = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		try {
																			itsCRGFInfoObj.itsGlycosidicRYcord= (int) Double.parseDouble(aRYcord);
																		} catch (Exception e) {
																		}
																	}
																}
															}
														}
													}
													else if (aNodeParser.getNodeName()
															.equals("Lnode")) {
														for (Node aLNodeParser = aNodeParser.getFirstChild(); aLNodeParser != null; aLNodeParser = aLNodeParser
																.getNextSibling()) {

															if (aLNodeParser.getNodeType() != Node.TEXT_NODE) {

																if (aLNodeParser.getNodeType() == Node.ELEMENT_NODE) {

																	if (aLNodeParser.getNodeName()
																			.equals("LNodeNo")) {
																		aLNodeNo = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Left node number of the glycosidic part.
																		itsCRGFInfoObj.itsGlycosidicLNodeNo= new Integer(aLNodeNo);
																	} else if (aLNodeParser.getNodeName()
																			.equals("Lname")) {
																		aLname = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		
																		itsCRGFInfoObj.itsGlycosidicLname=aLname;
																	} else if (aLNodeParser.getNodeName()
																			.equals("LXcord")) {
																		aLXcord = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Truncated toward zero.
																		itsCRGFInfoObj.itsGlycosidicLXcord=(int) Double.parseDouble(aLXcord);
																	} else if (aLNodeParser.getNodeName()
																			.equals("LYcord")) {
																		aLYcord = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		try {
																			itsCRGFInfoObj.itsGlycosidicLYcord= (int) Double.parseDouble(aLYcord);
																		} catch (Exception e) {
																		}
																		
																		// Adding happens here, so glyfrag must follow
																		// crossfrag for the cross-ring values to be set
																		// before the ID is given out.
																		itsCRGFInfoObj.setFrag_ID(aFrag_ID++);
																		itsCrossRingDrawingVector.addElement(itsCRGFInfoObj);
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// A document without parention_mbyz or parention_mass leaves the empty string here, and
		// parseDouble throws NumberFormatException.
		aFragmentInfoObj.itsParentIonM_Z = Double.parseDouble( itsParentIonMbyZ);
		// The parent-ion mass is parsed from its nine-digit text, in the same way as the m/z on
		// the line above.
		aFragmentInfoObj.itsParentIonMass = Double.parseDouble( itsParentIonMass);
		// The results are appended to the caller's vectors, so that object collects fragments from
		// several files.
		aFragmentInfoObj.itsGlycosidicVector.addAll(itsGlycosidicVector);
		aFragmentInfoObj.itsCrossRingVector.addAll(itsCrossRingVector);
		aFragmentInfoObj.itsGlycosidicDrawingVector.addAll(itsGlycosidicDrawingVector);
		aFragmentInfoObj.itsCrossRingDrawingVector.addAll(itsCrossRingDrawingVector);
		
		// After the hand-over these fields are null until the next parse creates them again.
		itsGlycosidicVector = null;
		itsCrossRingVector = null;
		itsGlycosidicDrawingVector = null;
		itsCrossRingDrawingVector = null;
		
		// The next ID is saved so the next parse continues the sequence.
		itsFragID_initialVal = aFrag_ID;

		// The object returned is the same one that was passed in.
		return aFragmentInfoObj;

	}
	
	/**
	 * Sets where frag IDs start, then parses as above. The ID after the last one used stays in
	 * effect for later calls.
	 */
	public FragmentInfoDetail parse(File theXMLFile,
			FragmentInfoDetail theFragmentInfoDetail, int theFragID_initialVal) {
		
		// This overrides any value left by an earlier parse.
		itsFragID_initialVal = theFragID_initialVal;
		
		// This delegates after setting the start value. For example, with 10 and three fragments
		// the IDs are 10, 11 and 12, and the next parse on this instance starts at 13.
		return parse(theXMLFile, theFragmentInfoDetail);
	}

	/**
	 * Parses a stream into a new FragmentInfoDetail. It differs from the File form in two ways.
	 * Row numbers restart from each vector's size. Masses
	 * including RE are rounded to two fraction digits.
	 */
	public FragmentInfoDetail parse(InputStream theInputStream){

		// Frag IDs continue from earlier parses on this instance, as in the File form.
		int aFrag_ID = itsFragID_initialVal;
		
		// A new object is filled here, not one supplied by the caller. The vectors are assigned
		// rather than appended.
		FragmentInfoDetail aFragmentInfoObj = new FragmentInfoDetail();
		ClassLoader aImageLoader = getClass().getClassLoader();
		itsImageIcon = new ImageIcon(aImageLoader
				.getResource("images/Fragment.gif"));


		Document aDocument = null;

		try {
			DocumentBuilderFactory aDocumentBuilderFactory = DocumentBuilderFactory
					.newInstance();

			aDocumentBuilderFactory.setValidating(true);
			// the DTD is still read for validation, external general and parameter entities are not resolved
			aDocumentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities", false);
			aDocumentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities", false);
			aDocumentBuilderFactory.setExpandEntityReferences(false);

			DocumentBuilder aDocumentBuilder = aDocumentBuilderFactory
					.newDocumentBuilder();

			// validation errors are reported to the DtdErrorHandler
			aDocumentBuilder.setErrorHandler(new DtdErrorHandler());

			// parse the receive doc
			aDocument = aDocumentBuilder.parse(theInputStream);

		} catch (Exception e) {
			e.printStackTrace();
		}

		Element aRoot = aDocument.getDocumentElement();

		Node aChild = aRoot.getFirstChild();

		// Errors are detected as in the File form, only when error is the very first child node of
		// the root.
		if (aChild.getNodeName().equals("error")) {

			isError = true;

			for (Node aChildNode = aChild.getFirstChild(); aChildNode != null; aChildNode = aChildNode
					.getNextSibling()) {

				if (aChildNode.getNodeType() != Node.TEXT_NODE) {

					if (aChildNode.getNodeType() == Node.ELEMENT_NODE) {

						if (aChildNode.getNodeName().equals("codeNo")) {
							setErrorCodeNo(new Integer(aChildNode
									.getFirstChild().getNodeValue()));
						} else if (aChildNode.getNodeName().equals("message")) {
							setErrorMsg(aChildNode.getFirstChild().getNodeValue());
						}

					}
				}
			}

			// For an error document this returns null, and no FragmentInfoDetail is handed out.
			return null;

		}

		aRoot.getChildNodes();

		// The table and drawing vectors are new for each stream parse and become the returned
		// object's own vectors.
		itsGlycosidicVector = new Vector();
		itsCrossRingVector = new Vector();

		itsGlycosidicDrawingVector = new Vector();
		itsCrossRingDrawingVector = new Vector();

		for (Node aChildNode = aRoot.getFirstChild(); aChildNode != null; aChildNode = aChildNode
				.getNextSibling()) {

			if (aChildNode.getNodeType() == Node.TEXT_NODE) {
				continue;
			}

			if (aChildNode.getNodeType() == Node.ELEMENT_NODE) {

				if (aChildNode.getNodeName().equals("parention_mbyz")) {
					itsParentIonMbyZ = aChildNode.getFirstChild()
							.getNodeValue();
					// Parent-ion values get nine fraction digits here, as in the File form. Only
					// the masses including RE differ.
					NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
					aNumberFormat.setMaximumFractionDigits(9);
					aNumberFormat.setMinimumFractionDigits(9);
					String aString = aNumberFormat
							.format(Double.parseDouble(itsParentIonMbyZ));

					char aCharArray[] = aString.toCharArray();
					aString = new String();
					for (int c = 0; c < aCharArray.length; c++) {
						if (aCharArray[c] != ',') {
							aString += String.valueOf(aCharArray[c]);
						}
					}
					itsParentIonMbyZ = aString;
				} else if (aChildNode.getNodeName().equals("parention_mass")) {
					itsParentIonMass = aChildNode.getFirstChild()
							.getNodeValue();

					// The parent-ion mass is handled the same way as the m/z above.
					NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

					aNumberFormat.setMaximumFractionDigits(9);
					aNumberFormat.setMinimumFractionDigits(9);

					String aString = aNumberFormat
							.format(Double.parseDouble(itsParentIonMass));

					char aCharArray[] = aString.toCharArray();
					aString = new String();
					for (int c = 0; c < aCharArray.length; c++) {
						if (aCharArray[c] != ',') {
							aString += String.valueOf(aCharArray[c]);
						}
					}
					itsParentIonMass = aString;
				} else if (aChildNode.getNodeName().equals("glycosidic")) {
					int i = -1;

					// As in the File form, this replaces the glycosidic drawing vector, dropping
					// any glycosidic-glycosidic objects read earlier.
					itsGlycosidicDrawingVector = new Vector();
					for (Node aFragmentName = aChildNode.getFirstChild(); aFragmentName != null; aFragmentName = aFragmentName
							.getNextSibling()) {

						GlycosidicFragmentInfo itsGFInfoObj = new GlycosidicFragmentInfo();

						itsNGOCLossList = new ArrayList();

						boolean addedChild2 = false;

						if (aFragmentName.getNodeType() == Node.TEXT_NODE) {
							continue;
						}

						if (aFragmentName.getNodeType() == Node.ELEMENT_NODE) {

							for (Node aFragmentMassorMbyZ = aFragmentName
									.getFirstChild(); aFragmentMassorMbyZ != null; aFragmentMassorMbyZ = aFragmentMassorMbyZ
									.getNextSibling()) {

								if (aFragmentMassorMbyZ.getNodeType() == Node.TEXT_NODE) {
									continue;
								}

								if (aFragmentMassorMbyZ.getNodeType() == Node.ELEMENT_NODE) {

									if (aFragmentMassorMbyZ.getNodeName()
											.equals("name")) {
										itsFragmentName = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										itsVector = new Vector();
										// The row number is the table size plus one, so numbering
										// restarts at 1 for each parse. Glycosidic-glycosidic rows
										// continue after the glycosidic rows already in the table.
										itsVector.add(itsGlycosidicVector.size()+1+"");
										itsVector.addElement(itsFragmentName);
										itsGFInfoObj.itsFragmentName = itsFragmentName;

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mbyz")) {
										// The m/z is formatted to nine digits. The row's m/z
										// column holds that text.
										aMbyZ = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMbyZ));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsGFInfoObj.itsMbyZ = new Double(aString);
										aMbyZ = aString;

										itsVector.addElement(aMbyZ);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mass")) {
										// Type code 1 is appended after the mass, as in the File
										// form.
										aMass = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										String aType = "1";

										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMass));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsGFInfoObj.itsMass = new Double(aString);
										aMass = aString;
										
										itsVector.addElement(aMass);
										itsVector.addElement(aType);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals(
													"mass_including_RE")) {
										// Only the value stored on the info object is rounded. The
										// row gets the raw text further down.
										String aMassIncludingRE = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();

										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										// Two fraction digits here, not nine. For example,
										// 1234.567 becomes "1,234.57" and then 1234.57 on the info
										// object. The row still keeps the raw text.
										aNumberFormat.setMaximumFractionDigits(2);
										aNumberFormat.setMinimumFractionDigits(2);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMassIncludingRE));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										
										itsGFInfoObj.setMassIncludingRE(new Double(aString));

										// The row keeps the raw text, not the two-digit value set
										// on the info object.
										itsVector.addElement(aMassIncludingRE);

										// Worked example of numbering: the first two rows get 1
										// and 2. Because the row is added here, the next name
										// element sees a size of 2 and numbers its row 3.
										itsGlycosidicVector.addElement(itsVector);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("clvge_type")) {
										aClvgeType = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// clvge_type must be integer text, or the Integer
										// constructor throws and the parse ends.
										itsGFInfoObj.itsClvgeType = new Integer(aClvgeType);
										
									} 
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("NGOClossList")) {

										String aListStr = aFragmentMassorMbyZ
												.getFirstChild()
												.getNodeValue();

										// NGOClossList parsing matches the File form.
										if(!aListStr.equals("null"))
										{aListStr = aListStr.substring(1, aListStr.length() - 1);}
										StringTokenizer aTokenizer = new StringTokenizer(
												aListStr.trim(), ",");

										while (aTokenizer.hasMoreTokens()) {
											String aStr = aTokenizer
													.nextToken().trim();
											if(!aStr.equals("null")){
											Integer aNGOCLossNode = new Integer(
													aStr);

											itsNGOCLossList
													.add(aNGOCLossNode);
											}
										}

										itsGFInfoObj.setNGOCLossList(itsNGOCLossList);
									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("Rnode")) {

										for (Node aRNodeParser = aFragmentMassorMbyZ
												.getFirstChild(); aRNodeParser != null; aRNodeParser = aRNodeParser
												.getNextSibling()) {

											if (aRNodeParser.getNodeType() != Node.TEXT_NODE) {

												if (aRNodeParser
														.getNodeType() == Node.ELEMENT_NODE) {

													if (aRNodeParser
															.getNodeName()
															.equals("RNodeNo")) {
														aRNodeNo = aRNodeParser
																.getFirstChild()
																.getNodeValue();
														// Right node number. Integer text is required.
														itsGFInfoObj.itsRNodeNo= new Integer(aRNodeNo);
													} else if (aRNodeParser
															.getNodeName()
															.equals("Rname")) {
														aRname = aRNodeParser
																.getFirstChild()
																.getNodeValue();
														itsGFInfoObj.itsRname=aRname;
														
													} else if (aRNodeParser
															.getNodeName()
															.equals("RXcord")) {
														aRXcord = aRNodeParser
																.getFirstChild()
																.getNodeValue();
														// The coordinate is parsed as a double and truncated
														// toward zero, so decimal text such as "12.0", which
														// is how doubles are written by
														// getResponseDocumentObj, is accepted.
														itsGFInfoObj.itsRXcord=(int) Double.parseDouble(aRXcord);
														
													} else if (aRNodeParser
															.getNodeName()
															.equals("RYcord")) {
														aRYcord = aRNodeParser
																.getFirstChild()
																.getNodeValue();
														try {
															// An unparsable Y value is ignored and leaves the
															// default.
															itsGFInfoObj.itsRYcord= (int) Double.parseDouble(aRYcord);
														} catch (Exception e) {

														}
													}
												}
											}
										}
									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("Lnode")) {

										for (Node aLNodeParser = aFragmentMassorMbyZ
												.getFirstChild(); aLNodeParser != null; aLNodeParser = aLNodeParser
												.getNextSibling()) {

											if (aLNodeParser.getNodeType() != Node.TEXT_NODE) {

												if (aLNodeParser
														.getNodeType() == Node.ELEMENT_NODE) {

													if (aLNodeParser
															.getNodeName()
															.equals("LNodeNo")) {
														aLNodeNo = aLNodeParser
																.getFirstChild()
																.getNodeValue();
														// Left node number. Integer text is required.
														itsGFInfoObj.itsLNodeNo= new Integer(aLNodeNo);
													} else if (aLNodeParser
															.getNodeName()
															.equals("Lname")) {
														aLname = aLNodeParser
																.getFirstChild()
																.getNodeValue();

														itsGFInfoObj.itsLname=aLname;
														
													} else if (aLNodeParser
															.getNodeName()
															.equals("LXcord")) {
														aLXcord = aLNodeParser
																.getFirstChild()
																.getNodeValue();
														// Truncated toward zero.
														itsGFInfoObj.itsLXcord=(int) Double.parseDouble(aLXcord);

													} else if (aLNodeParser
															.getNodeName()
															.equals("LYcord")) {
														aLYcord = aLNodeParser
																.getFirstChild()
																.getNodeValue();
														try {
															itsGFInfoObj.itsLYcord= (int) Double.parseDouble(aLYcord);
														} catch (Exception e) {

														}
														
														// Frag IDs are handed out at LYcord, exactly as in
														// the File form.
														itsGFInfoObj.setFrag_ID(aFrag_ID++);
														itsGlycosidicDrawingVector.addElement(itsGFInfoObj);
													}
												}
											}
										}
									}

								}
							}
						}
					}
				} else if (aChildNode.getNodeName().equals("crossring")) {
					int j = -1;

					// Like the File form, this replaces the cross-ring table vector, dropping
					// earlier cross-ring-glycosidic rows.
					itsCrossRingVector = new Vector();
					for (Node aFragmentName = aChildNode.getFirstChild(); aFragmentName != null; aFragmentName = aFragmentName
							.getNextSibling()) {

						CrossRingFragmentInfo itsCRFInfoObj = new CrossRingFragmentInfo();

						itsNGOCLossList = new ArrayList();

						if (aFragmentName.getNodeType() == Node.TEXT_NODE) {
							continue;
						}

						if (aFragmentName.getNodeType() == Node.ELEMENT_NODE) {
							for (Node aFragmentMassorMbyZ = aFragmentName
									.getFirstChild(); aFragmentMassorMbyZ != null; aFragmentMassorMbyZ = aFragmentMassorMbyZ
									.getNextSibling()) {

								if (aFragmentMassorMbyZ.getNodeType() == Node.TEXT_NODE) {
									continue;
								}

								if (aFragmentMassorMbyZ.getNodeType() == Node.ELEMENT_NODE) {
									if (aFragmentMassorMbyZ.getNodeName()
											.equals("name")) {
										itsFragmentName = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();

										itsVector = new Vector();
										// Cross-ring numbering comes from the table size, so it
										// restarts for each parse.
										itsVector.add(itsCrossRingVector.size()+1+"");
										itsVector.addElement(itsFragmentName);
										itsCRFInfoObj.itsFragmentName = itsFragmentName;
									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mbyz")) {
										// Nine fraction digits, as for the glycosidic m/z.
										aMbyZ = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();

										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMbyZ));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsCRFInfoObj.itsMbyZ = new Double(aString);
										aMbyZ = aString;

										itsVector.addElement(aMbyZ);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mass")) {
										// Mass formatted to nine digits and followed by type code
										// 2.
										aMass = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMass));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsCRFInfoObj.itsMass = new Double(aString);
										aMass = aString;

										itsVector.addElement(aMass);
										String aType = "2";
										itsVector.addElement(aType);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals(
													"mass_including_RE")) {
										String aMassIncludingRE = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
										
										// Two fraction digits, as in the glycosidic block of this
										// form. For example, 512.3456 becomes 512.35 on the info
										// object.
										aNumberFormat.setMaximumFractionDigits(2);
										aNumberFormat.setMinimumFractionDigits(2);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMassIncludingRE));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsCRFInfoObj.setMassIncludingRE(new Double(aString));

										itsVector.addElement(aMassIncludingRE);
										// The row is added at mass_including_RE, which also moves
										// the next cross-ring row number up by one.
										itsCrossRingVector.addElement(itsVector);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("clvge_type")) {
										aClvgeType = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										itsCRFInfoObj.itsClvgeType = Integer
												.parseInt(aClvgeType);
										
									}
									else if (aFragmentMassorMbyZ.getNodeName()
											.equals("NGOClossList")) {

										String aListStr = aFragmentMassorMbyZ
												.getFirstChild()
												.getNodeValue();

										if(!aListStr.equals("null"))
										{aListStr = aListStr.substring(1, aListStr.length() - 1);}
										StringTokenizer aTokenizer = new StringTokenizer(
												aListStr.trim(), ",");

										while (aTokenizer.hasMoreTokens()) {
											String aStr = aTokenizer.nextToken()
													.trim();
											if(!aStr.equals("null")){
											Integer aNGOCLossNode = new Integer(
													aStr);

											itsNGOCLossList.add(aNGOCLossNode);}
										}
										itsCRFInfoObj.setNGOCLossList(itsNGOCLossList);
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("monos_no")) {
										aMonos_No = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										itsCRFInfoObj.itsMonos_No = new Integer(aMonos_No);
										// A monomer number of zero is kept and only reported on
										// standard output.
										if(aMonos_No.trim().equals("0"))
										{
											System.out.println("In FragParser: "+ "<NEED TO BE CHECKED - 2> : MonoNo: "+ aMonos_No );
										}
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("monos_name")) {
										amonos_name = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										itsCRFInfoObj.itsMonos_Name=amonos_name;
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("Xcord")) {
										aXcord = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// Truncated toward zero.
										itsCRFInfoObj.itsXcord=(int) Double.parseDouble(aXcord);
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("Ycord")) {
										aYcord = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										try {
											itsCRFInfoObj.itsYcord=(int) Double.parseDouble(aYcord);
										} catch (Exception e) {
										}
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("intra_ring_lnk_one")) {
										aIntraRingLnkOne = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// First intra-ring link number. Integer text is required.
										itsCRFInfoObj.itsIntraRingLnkOne=Integer.parseInt(aIntraRingLnkOne);
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("intra_ring_lnk_two")) {
										aIntraRingLnkTwo = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										itsCRFInfoObj.itsIntraRingLnkTwo=Integer.parseInt(aIntraRingLnkTwo);
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("isLinear")) {
										aIsLinear = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// isLinear text must be an integer.
										itsCRFInfoObj.itsIsLinear=Integer.parseInt(aIsLinear);

										// The frag ID is given out when isLinear is read, as in
										// the File form.
										itsCRFInfoObj.setFrag_ID(aFrag_ID++);
										itsCrossRingDrawingVector.addElement(itsCRFInfoObj);
									}

								}
							}
						}
					}
				}

				else if (aChildNode.getNodeName().equals(
						"glycosidic_glycosidic")) {

					int k = -1;
					for (Node aFragmentName = aChildNode.getFirstChild(); aFragmentName != null; aFragmentName = aFragmentName
							.getNextSibling()) {

						GlycosidicGlycosidicFragmentInfo itsGGFInfoObj = new GlycosidicGlycosidicFragmentInfo();

						itsNGOCLossList = new ArrayList();

						if (aFragmentName.getNodeType() == Node.TEXT_NODE) {
							continue;
						}

						if (aFragmentName.getNodeType() == Node.ELEMENT_NODE) {

							for (Node aFragmentMassorMbyZ = aFragmentName
									.getFirstChild(); aFragmentMassorMbyZ != null; aFragmentMassorMbyZ = aFragmentMassorMbyZ
									.getNextSibling()) {

								if (aFragmentMassorMbyZ.getNodeType() == Node.TEXT_NODE) {
									continue;
								}

								if (aFragmentMassorMbyZ.getNodeType() == Node.ELEMENT_NODE) {

									if (aFragmentMassorMbyZ.getNodeName()
											.equals("name")) {
										itsFragmentName = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										itsVector = new Vector();
										// This shares the glycosidic table, so the number
										// continues after the glycosidic rows.
										itsVector.add(itsGlycosidicVector.size()+1+"");
										itsVector.addElement(itsFragmentName);
										itsGGFInfoObj.itsFragmentName = itsFragmentName;
									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mbyz")) {
										// Nine fraction digits for the m/z.
										aMbyZ = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMbyZ));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsGGFInfoObj.itsMbyZ = new Double(aString);
										aMbyZ = aString;
										
										itsVector.addElement(aMbyZ);

									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mass")) {
										aMass = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();

										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMass));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsGGFInfoObj.itsMass = new Double(aString) ;
										aMass = aString;
										
										itsVector.addElement(aMass);

										// Type code 3, as in the File form.
										String aType = "3";
										itsVector.addElement(aType);

									} 
									else if (aFragmentMassorMbyZ.getNodeName()
											.equals("mass_including_RE")) {
										String aMassIncludingRE = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										// Two fraction digits again, unlike the nine used for m/z
										// and mass.
										aNumberFormat.setMaximumFractionDigits(2);
										aNumberFormat.setMinimumFractionDigits(2);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMassIncludingRE));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);

											}

										}
										
										itsGGFInfoObj.setMassIncludingRE(new Double(aString));

										itsVector.addElement(aMassIncludingRE);
										// This row is added to the glycosidic table, so a later
										// glycosidic-glycosidic row is numbered after it.
										itsGlycosidicVector.addElement(itsVector);

									} 
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("NGOClossList")) {

										String aListStr = aFragmentMassorMbyZ
												.getFirstChild()
												.getNodeValue();

										if(!aListStr.equals("null"))
										{aListStr = aListStr.substring(1, aListStr.length() - 1);}
										StringTokenizer aTokenizer = new StringTokenizer(
												aListStr.trim(), ",");

										while (aTokenizer.hasMoreTokens()) {
											String aStr = aTokenizer.nextToken()
													.trim();
											if(!aStr.equals("null"))
											{
											Integer aNGOCLossNode = new Integer(
													aStr);
											itsNGOCLossList.add(aNGOCLossNode);}
										}
										itsGGFInfoObj.setNGOCLossList(itsNGOCLossList);
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("clvge_type")) {
										aClvgeType = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										// A top-level clvge_type is read if present. The writer
										// does not put one here for these fragments.
										itsGGFInfoObj.itsClvgeType = Integer
												.parseInt(aClvgeType);
									}else if (aFragmentMassorMbyZ
											.getNodeName().equals("leftfragment")) {
										
										for (Node aNodeParser = aFragmentMassorMbyZ.getFirstChild(); aNodeParser != null; aNodeParser = aNodeParser
												.getNextSibling()) {

											if (aNodeParser.getNodeType() != Node.TEXT_NODE) {

												if (aNodeParser.getNodeType() == Node.ELEMENT_NODE) {

													if (aNodeParser.getNodeName()
															.equals("clvge_type")) {
														aClvgeType = aNodeParser
																.getFirstChild()
																.getNodeValue();
														// Cleavage type of the left part.
														itsGGFInfoObj.itsLeftFragmentClvgeType=Integer.parseInt(aClvgeType);
													}
													if (aNodeParser.getNodeName()
															.equals("Rnode")) {

														for (Node aRNodeParser = aNodeParser.getFirstChild(); aRNodeParser != null; aRNodeParser = aRNodeParser
																.getNextSibling()) {

															if (aRNodeParser.getNodeType() != Node.TEXT_NODE) {

																if (aRNodeParser.getNodeType() == Node.ELEMENT_NODE) {

																	if (aRNodeParser.getNodeName()
																			.equals("RNodeNo")) {
																		aRNodeNo = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		itsGGFInfoObj.itsLeftFragmentRNodeNo= new Integer(aRNodeNo);
																	} else if (aRNodeParser.getNodeName()
																			.equals("Rname")) {
																		aRname = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		itsGGFInfoObj.itsLeftFragmentRname=aRname;
																	} else if (aRNodeParser.getNodeName()
																			.equals("RXcord")) {
																		aRXcord = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Truncated toward zero.
																		itsGGFInfoObj.itsLeftFragmentRXcord=(int) Double.parseDouble(aRXcord);
																	} else if (aRNodeParser.getNodeName()
																			.equals("RYcord")) {
																		aRYcord = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		try {
																			itsGGFInfoObj.itsLeftFragmentRYcord= (int) Double.parseDouble(aRYcord);
																		} catch (Exception e) {

																		}
																	}
																}
															}
														}
													}
													else if (aNodeParser.getNodeName()
															.equals("Lnode")) {
														for (Node aLNodeParser = aNodeParser.getFirstChild(); aLNodeParser != null; aLNodeParser = aLNodeParser
																.getNextSibling()) {

															if (aLNodeParser.getNodeType() != Node.TEXT_NODE) {

																if (aLNodeParser.getNodeType() == Node.ELEMENT_NODE) {

																	if (aLNodeParser.getNodeName()
																			.equals("LNodeNo")) {
																		aLNodeNo = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		itsGGFInfoObj.itsLeftFragmentLNodeNo= new Integer(aLNodeNo);
																	} else if (aLNodeParser.getNodeName()
																			.equals("Lname")) {
																		aLname = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		
																		itsGGFInfoObj.itsLeftFragmentLname=aLname;
																	} else if (aLNodeParser.getNodeName()
																			.equals("LXcord")) {
																		aLXcord = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		itsGGFInfoObj.itsLeftFragmentLXcord=(int) Double.parseDouble(aLXcord);
																		
																	} else if (aLNodeParser.getNodeName()
																			.equals("LYcord")) {
																		aLYcord = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		try {
																			itsGGFInfoObj.itsLeftFragmentLYcord= (int) Double.parseDouble(aLYcord);
																		} catch (Exception e) {

																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}else if (aFragmentMassorMbyZ
											.getNodeName().equals("rightfragment")) {
										
										for (Node aNodeParser = aFragmentMassorMbyZ.getFirstChild(); aNodeParser != null; aNodeParser = aNodeParser
												.getNextSibling()) {

											if (aNodeParser.getNodeType() != Node.TEXT_NODE) {

												if (aNodeParser.getNodeType() == Node.ELEMENT_NODE) {

													if (aNodeParser.getNodeName()
															.equals("clvge_type")) {
														aClvgeType = aNodeParser
																.getFirstChild()
																.getNodeValue();
														// Cleavage type of the right part.
														itsGGFInfoObj.itsRightFragmentClvgeType=Integer.parseInt(aClvgeType);
														
													}
													if (aNodeParser.getNodeName()
															.equals("Rnode")) {

														for (Node aRNodeParser = aNodeParser
																.getFirstChild(); aRNodeParser != null; aRNodeParser = aRNodeParser
																.getNextSibling()) {

															if (aRNodeParser.getNodeType() != Node.TEXT_NODE) {

																if (aRNodeParser.getNodeType() == Node.ELEMENT_NODE) {

																	if (aRNodeParser.getNodeName()
																			.equals("RNodeNo")) {
																		aRNodeNo = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		itsGGFInfoObj.itsRightFragmentRNodeNo= new Integer(aRNodeNo);
																	} else if (aRNodeParser.getNodeName()
																			.equals("Rname")) {
																		aRname = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																				
																		itsGGFInfoObj.itsRightFragmentRname=aRname;
																	} else if (aRNodeParser.getNodeName()
																			.equals("RXcord")) {
																		aRXcord = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Truncated toward zero.
																		itsGGFInfoObj.itsRightFragmentRXcord=(int) Double.parseDouble(aRXcord);
																	} else if (aRNodeParser.getNodeName()
																			.equals("RYcord")) {
																		aRYcord = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		try {
																			itsGGFInfoObj.itsRightFragmentRYcord= (int) Double.parseDouble(aRYcord);
																		} catch (Exception e) {

																		}
																	}
																}
															}
														}
													}
													else if (aNodeParser.getNodeName()
															.equals("Lnode")) {
													
														for (Node aLNodeParser = aNodeParser.getFirstChild(); aLNodeParser != null; aLNodeParser = aLNodeParser
																.getNextSibling()) {

															if (aLNodeParser.getNodeType() != Node.TEXT_NODE) {

																if (aLNodeParser.getNodeType() == Node.ELEMENT_NODE) {

																	if (aLNodeParser.getNodeName()
																			.equals("LNodeNo")) {
																		aLNodeNo = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		itsGGFInfoObj.itsRightFragmentLNodeNo= new Integer(aLNodeNo);
																	} else if (aLNodeParser.getNodeName()
																			.equals("Lname")) {
																		aLname = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		
																		itsGGFInfoObj.itsRightFragmentLname=aLname;
																	} else if (aLNodeParser.getNodeName()
																			.equals("LXcord")) {
																		aLXcord = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		itsGGFInfoObj.itsRightFragmentLXcord=(int) Double.parseDouble(aLXcord);
																	} else if (aLNodeParser.getNodeName()
																			.equals("LYcord")) {
																		aLYcord = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		try {
																			itsGGFInfoObj.itsRightFragmentLYcord= (int) Double.parseDouble(aLYcord);
																		} catch (Exception e) {
																		}
																		
																		// Added only when the right fragment's LYcord is
																		// read.
																		itsGGFInfoObj.setFrag_ID(aFrag_ID++);
																		itsGlycosidicDrawingVector.addElement(itsGGFInfoObj);
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				else if (aChildNode.getNodeName().equals("crossring_glycosidic"))
				{
					int aRowNo = -1;
					for (Node aFragmentName = aChildNode.getFirstChild(); aFragmentName != null; aFragmentName = aFragmentName
							.getNextSibling()) {
						
						CrossRingGlycosidicFragmentInfo itsCRGFInfoObj = new CrossRingGlycosidicFragmentInfo();

						itsNGOCLossList = new ArrayList();

						if (aFragmentName.getNodeType() == Node.TEXT_NODE) {
							continue;
						}

						if (aFragmentName.getNodeType() == Node.ELEMENT_NODE) {
							for (Node aFragmentMassorMbyZ = aFragmentName
									.getFirstChild(); aFragmentMassorMbyZ != null; aFragmentMassorMbyZ = aFragmentMassorMbyZ
									.getNextSibling()) {

								if (aFragmentMassorMbyZ.getNodeType() == Node.TEXT_NODE) {
									continue;
								}

								if (aFragmentMassorMbyZ.getNodeType() == Node.ELEMENT_NODE) {

									if (aFragmentMassorMbyZ.getNodeName()
											.equals("name")) {
										itsFragmentName = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										itsVector = new Vector();
										// Numbering follows the current size of the cross-ring
										// table. With four crossring rows already in it, the first
										// row here is 5.
										itsVector.add(itsCrossRingVector.size()+1+"");
										itsVector.addElement(itsFragmentName);
										itsCRGFInfoObj.itsFragmentName = itsFragmentName;
										
									} else if (aFragmentMassorMbyZ
											.getNodeName().equals("mbyz")) {
										aMbyZ = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMbyZ));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsCRGFInfoObj.itsMbyZ = new Double(aString);
										aMbyZ = aString;
										
										// The m/z column holds the nine-digit text.
										itsVector.addElement(aMbyZ);

									} 
									else if (aFragmentMassorMbyZ.getNodeName()
											.equals("mass")) {
										aMass = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										aNumberFormat.setMaximumFractionDigits(9);
										aNumberFormat.setMinimumFractionDigits(9);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMass));
										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsCRGFInfoObj.itsMass = new Double(aString) ;
										aMass = aString;

										itsVector.addElement(aMass);
										String aType = "4";

										itsVector.addElement(aType);

									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals(
													"mass_including_RE")) {
										String aMassIncludingRE = aFragmentMassorMbyZ
												.getFirstChild().getNodeValue();
										
										NumberFormat aNumberFormat = Utility.getNumberFormatInstance();

										// Two fraction digits, for the info object only.
										aNumberFormat.setMaximumFractionDigits(2);
										aNumberFormat.setMinimumFractionDigits(2);

										String aString = aNumberFormat
												.format(Double
														.parseDouble(aMassIncludingRE));

										char aCharArray[] = aString
												.toCharArray();
										aString = new String();
										for (int c = 0; c < aCharArray.length; c++) {
											if (aCharArray[c] != ',') {
												aString += String
														.valueOf(aCharArray[c]);
											}
										}
										itsCRGFInfoObj.setMassIncludingRE(new Double(aString));

										itsVector.addElement(aMassIncludingRE);
										// The row joins the cross-ring table here.
										itsCrossRingVector.addElement(itsVector);

									} else if (aFragmentMassorMbyZ.getNodeName()
											.equals("NGOClossList")) {

										String aListStr = aFragmentMassorMbyZ
												.getFirstChild()
												.getNodeValue();

										if(!aListStr.equals("null"))
										{aListStr = aListStr.substring(1, aListStr.length() - 1);}
										StringTokenizer aTokenizer = new StringTokenizer(
												aListStr.trim(), ",");

										while (aTokenizer.hasMoreTokens()) {
											String aStr = aTokenizer.nextToken()
													.trim();
											if(!aStr.equals("null")){
											Integer aNGOCLossNode = new Integer(
													aStr);
											
											itsNGOCLossList.add(aNGOCLossNode);}
										}
										// Loss list parsed as in the other sections.
										itsCRGFInfoObj.setNGOCLossList(itsNGOCLossList);
									} 
									
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("crossfrag")) {
										
										for (Node aCrossFrag = aFragmentMassorMbyZ.getFirstChild(); aCrossFrag != null; aCrossFrag = aCrossFrag
												.getNextSibling()) {

											if (aCrossFrag.getNodeType() != Node.TEXT_NODE) {

												if (aCrossFrag.getNodeType() == Node.ELEMENT_NODE) {

													if (aCrossFrag.getNodeName()
															.equals("clvge_type")) {
														aClvgeType = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														// Cleavage type of the cross-ring part.
														itsCRGFInfoObj.itsCRClvgeType=Integer.parseInt(aClvgeType);
													}
													else if (aCrossFrag.getNodeName()
															.equals("monos_no")) {
														aMonos_No = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														itsCRGFInfoObj.itsCRMonos_No = new Integer(aMonos_No);
														
													}
													else if (aCrossFrag.getNodeName()
															.equals("monos_name")) {
														amonos_name = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														itsCRGFInfoObj.itsCRMonos_Name=amonos_name;
														
													}
													else if (aCrossFrag.getNodeName()
															.equals("Xcord")) {
														aXcord = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														// Truncated toward zero.
														itsCRGFInfoObj.itsCRXcord=(int) Double.parseDouble(aXcord);
														
													}
													else if (aCrossFrag.getNodeName()
															.equals("Ycord")) {
														aYcord = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														try {
															itsCRGFInfoObj.itsCRYcord=(int) Double.parseDouble(aYcord);
														} catch (Exception e) {
														}
													}
													else if (aCrossFrag.getNodeName()
															.equals("intra_ring_lnk_one")) {
														aIntraRingLnkOne = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														itsCRGFInfoObj.itsCRIntraRingLnkOne=Integer.parseInt(aIntraRingLnkOne);
													}
													else if (aCrossFrag.getNodeName()
															.equals("intra_ring_lnk_two")) {
														aIntraRingLnkTwo = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														itsCRGFInfoObj.itsCRIntraRingLnkTwo=Integer.parseInt(aIntraRingLnkTwo);
													}
													else if (aCrossFrag.getNodeName()
															.equals("isLinear")) {
														aIsLinear = aCrossFrag
																.getFirstChild()
																.getNodeValue();
														itsCRGFInfoObj.itsCRIsLinear=Integer.parseInt(aIsLinear);
													}
												}
											}
										}
									}
									else if (aFragmentMassorMbyZ
											.getNodeName().equals("glyfrag")) {
										
										for (Node aNodeParser = aFragmentMassorMbyZ.getFirstChild(); aNodeParser != null; aNodeParser = aNodeParser
												.getNextSibling()) {

											if (aNodeParser.getNodeType() != Node.TEXT_NODE) {

												if (aNodeParser.getNodeType() == Node.ELEMENT_NODE) {

													if (aNodeParser.getNodeName()
															.equals("clvge_type")) {
														aClvgeType = aNodeParser
																.getFirstChild()
																.getNodeValue();
														// Cleavage type of the glycosidic part.
														itsCRGFInfoObj.itsGlycosidicClvgeType=Integer.parseInt(aClvgeType);
													}
													if (aNodeParser.getNodeName()
															.equals("Rnode")) {

														for (Node aRNodeParser = aNodeParser
																.getFirstChild(); aRNodeParser != null; aRNodeParser = aRNodeParser
																.getNextSibling()) {

															if (aRNodeParser.getNodeType() != Node.TEXT_NODE) {

																if (aRNodeParser.getNodeType() == Node.ELEMENT_NODE) {

																	if (aRNodeParser.getNodeName()
																			.equals("RNodeNo")) {
																		aRNodeNo = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		itsCRGFInfoObj.itsGlycosidicRNodeNo= new Integer(aRNodeNo);
																	} 
																	else if (aRNodeParser.getNodeName()
																			.equals("Rname")) {
																		aRname = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																				
																		itsCRGFInfoObj.itsGlycosidicRname=aRname;
																	} else if (aRNodeParser.getNodeName()
																			.equals("RXcord")) {
																		aRXcord = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Truncated toward zero.
																		itsCRGFInfoObj.itsGlycosidicRXcord=(int) Double.parseDouble(aRXcord);
																		
																	} else if (aRNodeParser.getNodeName()
																			.equals("RYcord")) {
																		aRYcord = aRNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		try {
																			itsCRGFInfoObj.itsGlycosidicRYcord= (int) Double.parseDouble(aRYcord);
																		} catch (Exception e) {
																		}
																	}
																}
															}
														}
													}
													else if (aNodeParser.getNodeName()
															.equals("Lnode")) {
														for (Node aLNodeParser = aNodeParser.getFirstChild(); aLNodeParser != null; aLNodeParser = aLNodeParser
																.getNextSibling()) {

															if (aLNodeParser.getNodeType() != Node.TEXT_NODE) {

																if (aLNodeParser.getNodeType() == Node.ELEMENT_NODE) {

																	if (aLNodeParser.getNodeName()
																			.equals("LNodeNo")) {
																		aLNodeNo = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		itsCRGFInfoObj.itsGlycosidicLNodeNo= new Integer(aLNodeNo);
																	} else if (aLNodeParser.getNodeName()
																			.equals("Lname")) {
																		aLname = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		
																		itsCRGFInfoObj.itsGlycosidicLname=aLname;
																	} else if (aLNodeParser.getNodeName()
																			.equals("LXcord")) {
																		aLXcord = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		// Truncated toward zero.
																		itsCRGFInfoObj.itsGlycosidicLXcord=(int) Double.parseDouble(aLXcord);
																	} else if (aLNodeParser.getNodeName()
																			.equals("LYcord")) {
																		aLYcord = aLNodeParser
																				.getFirstChild()
																				.getNodeValue();
																		try {
																			itsCRGFInfoObj.itsGlycosidicLYcord= (int) Double.parseDouble(aLYcord);
																		} catch (Exception e) {
																		}
																		
																		// Added only when the glyfrag LYcord is read, so
																		// glyfrag must come after crossfrag.
																		itsCRGFInfoObj.setFrag_ID(aFrag_ID++);
																		itsCrossRingDrawingVector.addElement(itsCRGFInfoObj);
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// The parent-ion values are read back from their nine-digit text.
		aFragmentInfoObj.itsParentIonM_Z = Double.parseDouble( itsParentIonMbyZ);
		aFragmentInfoObj.itsParentIonMass = Double.parseDouble( itsParentIonMass);
		// The vectors are handed over directly, then the fields are nulled so this parser keeps no
		// reference.
		aFragmentInfoObj.itsGlycosidicVector = itsGlycosidicVector;
		aFragmentInfoObj.itsCrossRingVector = itsCrossRingVector;
		aFragmentInfoObj.itsGlycosidicDrawingVector = itsGlycosidicDrawingVector;
		aFragmentInfoObj.itsCrossRingDrawingVector = itsCrossRingDrawingVector;
		
		itsGlycosidicVector = null;
		itsCrossRingVector = null;
		itsGlycosidicDrawingVector = null;
		itsCrossRingDrawingVector = null;
		
		// The next ID is kept for the next parse, as in the File form.
		itsFragID_initialVal = aFrag_ID;

		return aFragmentInfoObj;
	}

	/**
	 * Builds the response document with frag ID -1 for the node lookups.
	 */
	public Document getResponseDocumentObj(FragmentManager theFragmentManager,
			int theProfileGalmetiaID) {
		return getResponseDocumentObj(theFragmentManager, theProfileGalmetiaID, -1);
	}

	/**
	 * Builds a "fragmentationinfo" document from the four fragment lists of the manager. The
	 * element names match those read by parse, so the output can be parsed back. Node names and
	 * coordinates come from MonomerInfoDataModule for the given galmetia and frag ID.
	 */
	public Document getResponseDocumentObj(
			FragmentManager theFragmentManager, int theProfileGalmetiaID, int theFragID) {
		FragmentManager itsFragmentManager = theFragmentManager;

		// Four lists of FragmentInfo objects, one for each output section. The sections are
		// written in the order glycosidic, crossring, glycosidic_glycosidic, crossring_glycosidic.
		List aGlyFragList = itsFragmentManager.getGlyFGenFragList();
		List aCrossFragList = itsFragmentManager.getCRFGenFragList();
		List aGlyGlyFragList = itsFragmentManager.getGlyGlySGenFragList();
		List aCrossGlyFragList = itsFragmentManager.getCRGlySGenFragList();

		Document aDocument = null; // create empty doc
		
		DocumentBuilderFactory aFactory;

		DocumentBuilder aBuilder;

		try {
			// This factory keeps its defaults. No validation is set for building the output.
			aFactory = DocumentBuilderFactory.newInstance();

			aBuilder = aFactory.newDocumentBuilder();

			// An empty document. Elements are created on it and hung under the root element, which
			// is added to the document last.
			aDocument = aBuilder.newDocument();
			Element aSearchResultElement = aDocument
					.createElement("fragmentationinfo");

			Element aParentIonMbyZElement = aDocument
					.createElement("parention_mbyz");
			// The doubles are written in Double.toString form, e.g. "1234.5", without a fixed
			// number of digits. The parser then formats them to nine digits.
			aParentIonMbyZElement.appendChild(aDocument.createTextNode(""+theFragmentManager.getMbyZ()));
			aSearchResultElement.appendChild(aParentIonMbyZElement);

			Element aParentIonMassElement = aDocument
					.createElement("parention_mass");
			// The mass is written in the same unpadded form as the m/z.
			aParentIonMassElement.appendChild(aDocument.createTextNode(theFragmentManager.getMass()+""));
			aSearchResultElement.appendChild(aParentIonMassElement);

			// The section element is written even when its list is empty, so every output document
			// has all four sections.
			Element aGlycosidicElement = aDocument
					.createElement("glycosidic");
			aSearchResultElement.appendChild(aGlycosidicElement);

			// One gFrag is written for each glycosidic fragment, in list order.
			for (int i = 0; i < aGlyFragList.size(); i++) {
				String itsFragmentName = "";

				FragmentInfo itsFragInfoObj = (FragmentInfo) aGlyFragList.get(i);

				RLNodeInfo aRLNodeInfo = new RLNodeInfo();
				// Defaults used when the fragment has no cleavages: node numbers -1 and
				// coordinates 0.0.
				int aRNodeNo = -1;
				int aLNodeNo = -1;
				double aRXCord = 0;
				double aRYCord = 0;
				double aLXCord = 0;
				double aLYCord = 0;

				new GlycosidicFragmentInfo();

				// Names of all cleavages are joined with "/", e.g. "B2/Y3". The cleavage type and
				// R/L nodes written come from the last cleavage only.
				for (int k = 0; k < itsFragInfoObj.getCleavageList().size(); k++) {

					if (k > 0) {
						itsFragmentName += "/";
					}
					// Cleavage names are joined with "/". A single cleavage gives just its own
					// name.
					itsFragmentName += ((CleavageInfo) (itsFragInfoObj
							.getCleavageList().get(k))).getCleavageName();
					aClvgeType = String.valueOf(
							((CleavageInfo) (itsFragInfoObj.getCleavageList()
									.get(k))).getCleavageType()).toString();

					// Every cleavage in a glycosidic fragment must be a GlycosidicCleavageInfo, or
					// the cast throws ClassCastException. That ends the build in the catch below.
					GlycosidicCleavageInfo aGlyClvgeInfo = (GlycosidicCleavageInfo) ((CleavageInfo) (itsFragInfoObj
							.getCleavageList().get(k)));

					// Right node number of this cleavage. It is looked up below to get the node's
					// name and coordinates.
					aRNodeNo = aGlyClvgeInfo.getRightNodeNo();
					// The lookup uses the galmetia ID, the frag ID and the node number. With the
					// two-argument form the frag ID is -1.
					aRLNodeInfo = itsMonomerInfoDataModule.getRightLeftNodeInfo(
							theProfileGalmetiaID, theFragID, aRNodeNo);
					aRname = aRLNodeInfo.getNodeName();
					aRXCord = aRLNodeInfo.getXcord();
					aRYCord = aRLNodeInfo.getYcord();

					// The left node is looked up in the same way.
					aLNodeNo = aGlyClvgeInfo.getLeftNodeNo();
					aRLNodeInfo = itsMonomerInfoDataModule.getRightLeftNodeInfo(
							theProfileGalmetiaID, theFragID, aLNodeNo);
					aLname = aRLNodeInfo.getNodeName();
					aLXCord = aRLNodeInfo.getXcord();
					aLYCord = aRLNodeInfo.getYcord();

				}

				Element aFragmentElement = aDocument
						.createElement("gFrag");
				// The "no" attribute is 1-based. The parser ignores it and numbers rows itself.
				aFragmentElement.setAttribute("no", i + 1 + "");
				aGlycosidicElement.appendChild(aFragmentElement);

				Element aElement = aDocument
						.createElement("name");
				aElement.appendChild(aDocument.createTextNode(itsFragmentName));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("mbyz");
				// Written through string concatenation, so the value appears in Double.toString
				// form.
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj
						.getMbyZ()
						+ ""));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("mass");
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj
						.getMass()
						+ ""));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("mass_including_RE");
				// Mass including RE, in the same unpadded form.
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj
						.getMassIncludingRE()
						+ ""));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("clvge_type");
				// With an empty cleavage list this writes the type left in the field by the
				// previous fragment. The nodes are then -1 with the names of the previous
				// fragment.
				aElement.appendChild(aDocument.createTextNode(aClvgeType + ""));
				aFragmentElement.appendChild(aElement);

				// The Rnode and Lnode blocks hold the node number, name and coordinates under the
				// element names the parse loops look for.
				Element aRNodeElement = aDocument
						.createElement("Rnode");
				aFragmentElement.appendChild(aRNodeElement);
				aElement = aDocument.createElement("RNodeNo");
				aElement.appendChild(aDocument.createTextNode(aRNodeNo + ""));
				aRNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("Rname");
				aElement.appendChild(aDocument.createTextNode(aRname));
				aRNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("RXcord");
				// Coordinates are written as double text such as 120.0. The parser truncates them
				// back to int.
				aElement.appendChild(aDocument.createTextNode(aRXCord+""));
				aRNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("RYcord");
				aElement.appendChild(aDocument.createTextNode(aRYCord+""));
				aRNodeElement.appendChild(aElement);

				Element aLNodeElement = aDocument
						.createElement("Lnode");
				aFragmentElement.appendChild(aLNodeElement);

				aElement = aDocument.createElement("LNodeNo");
				aElement.appendChild(aDocument.createTextNode(aLNodeNo + ""));
				aLNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("Lname");
				aElement.appendChild(aDocument.createTextNode(aLname));
				aLNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("LXcord");
				aElement.appendChild(aDocument.createTextNode(aLXCord+""));
				aLNodeElement.appendChild(aElement);

				// LYcord is the last child of Lnode, so the parser assigns the frag ID only after
				// the other node values are set.
				aElement = aDocument.createElement("LYcord");
				aElement.appendChild(aDocument.createTextNode(aLYCord+""));
				aLNodeElement.appendChild(aElement);
				
				// monomer_loss, branch_loss and NGOClossList follow Lnode. The parser reads them
				// after the object has joined the drawing list, and they still land on the same
				// object.
				aElement = aDocument
				.createElement("monomer_loss");
				// A null monomer loss becomes the text "null", which parse turns back into an
				// empty string.
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj.getMonomerLoss()+""));
				aFragmentElement.appendChild(aElement);
				
				aElement = aDocument
                .createElement("branch_loss");
				
				// An empty branch loss is written as "-1", so the element never lacks text. The
				// parser reads getFirstChild().getNodeValue() and needs text there.
				if(!(itsFragInfoObj.getBranchLoss()).equals(""))
				{
					aElement.appendChild(aDocument.createTextNode(itsFragInfoObj.getBranchLoss()+""));
				}
				else
				{
					aElement.appendChild(aDocument.createTextNode("-1"));	
				}
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("NGOClossList");
				// The list is written in toString form, e.g. "[3, 7]" or "null", which is the form
				// the NGOClossList parsing expects.
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj.getNGOCNodeList()+""));
				aFragmentElement.appendChild(aElement);
			}

			// The cross-ring section is always added right after the glycosidic section.
			Element aCrossRingElement = aDocument
					.createElement("crossring");
			aSearchResultElement.appendChild(aCrossRingElement);

			// One cFrag is written for each cross-ring fragment, in list order.
			for (int i = 0; i < aCrossFragList.size(); i++) {

				FragmentInfo itsFragInfoObj = (FragmentInfo) aCrossFragList.get(i);

				itsVector = new Vector();

				String itsFragmentName = "";

				int aNodeNo = -1;
				int aLNodeNo = -1;
				// Defaults used when there are no cleavages: coordinates 0.0 and isLinear -1.
				double aXCord = 0;
				double aYCord = 0;
				int aIntraLinkCleavageNoOne = 0;
				int aIntraLinkCleavageNoTwo = 0;
				int aLYCord = 0;
				int aLinear = -1;

				// With several cleavages, the node, coordinates, link numbers and linearity
				// written are those of the last one. Every linear one still raises the counter.
				for (int k = 0; k < itsFragInfoObj.getCleavageList().size(); k++) {

					if (k > 0) {
						itsFragmentName += "/";
					}
					itsFragmentName += ((CleavageInfo) (itsFragInfoObj
							.getCleavageList().get(k))).getCleavageName();
					aClvgeType = String.valueOf(
							((CleavageInfo) (itsFragInfoObj.getCleavageList()
									.get(k))).getCleavageType()).toString();

					// Every cleavage in a cross-ring fragment must be a CrossRingCleavageInfo.
					// Otherwise the cast throws and the build ends in the catch.
					CrossRingCleavageInfo aCrossClvgeInfo = (CrossRingCleavageInfo) ((CleavageInfo) (itsFragInfoObj
							.getCleavageList().get(k)));

					// For cross-ring cleavages the cleaved monosaccharide number is written as
					// monos_no. Its name and coordinates come from the data module.
					aNodeNo = aCrossClvgeInfo.getCleavedNodeNo();
					
					// The lookup uses the same galmetia and frag ID as the glycosidic node
					// lookups.
					RLNodeInfo aRLNodeInfo = itsMonomerInfoDataModule
						.getRightLeftNodeInfo(theProfileGalmetiaID, theFragID, aNodeNo);

					amonos_name = aRLNodeInfo.getNodeName();
					aXCord = aRLNodeInfo.getXcord();
					aYCord = aRLNodeInfo.getYcord();
					
					// The intra-ring link numbers are taken straight from the cleavage and passed
					// to the linearity check below.
					aIntraLinkCleavageNoOne = aCrossClvgeInfo
							.getIntraLinkCleavageNoOne();
					aIntraLinkCleavageNoTwo = aCrossClvgeInfo
							.getIntraLinkCleavageNoTwo();

					// Linearity depends on the two intra-ring link numbers and the monomer ID
					// looked up by name.
					int aMonomerID=itsMonomerInfoDataModule.getMonoIDFromMonosName(amonos_name);
					aLinear = itsMonomerInfoDataModule.getIsLinear(
							aIntraLinkCleavageNoOne, aIntraLinkCleavageNoTwo, aMonomerID);
					
					// Each linear cleavage is counted. The counter is a field and is not reset, so
					// repeated calls on one instance add up.
					if(aLinear==1)
					{
						aSingleCRLinearCount +=1;
					}
				}

				// The no attribute is 1-based, as for gFrag, and the parser does not read it.
				Element aFragmentElement = aDocument
						.createElement("cFrag");
				aFragmentElement.setAttribute("no", i + 1 + "");
				
				aCrossRingElement.appendChild(aFragmentElement);
				Element aElement = aDocument
						.createElement("name");
				aElement.appendChild(aDocument.createTextNode(itsFragmentName));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("mbyz");
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj
						.getMbyZ()
						+ ""));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("mass");
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj
						.getMass()
						+ ""));
				aFragmentElement.appendChild(aElement);
				
				aElement = aDocument
								.createElement("mass_including_RE");
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj
						.getMassIncludingRE()+""));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("clvge_type");
				aElement.appendChild(aDocument.createTextNode(aClvgeType + ""));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("monos_no");
				// -1 when the fragment had no cleavage.
				aElement.appendChild(aDocument.createTextNode(aNodeNo + ""));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("monos_name");
				// With no cleavage, this is the name left in the field by an earlier fragment.
				aElement.appendChild(aDocument.createTextNode(amonos_name));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("Xcord");
				aElement.appendChild(aDocument.createTextNode(aXCord+""));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("Ycord");
				aElement.appendChild(aDocument.createTextNode(aYCord+""));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("intra_ring_lnk_one");
				aElement.appendChild(aDocument
						.createTextNode(aIntraLinkCleavageNoOne + ""));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("intra_ring_lnk_two");
				aElement.appendChild(aDocument
						.createTextNode(aIntraLinkCleavageNoTwo + ""));
				aFragmentElement.appendChild(aElement);
				
				aElement = aDocument
				.createElement("isLinear");
				// isLinear comes just before NGOClossList. The parser assigns the frag ID here and
				// reads the loss list afterwards.
				aElement.appendChild(aDocument
				.createTextNode(aLinear + ""));
				aFragmentElement.appendChild(aElement);
				
				aElement = aDocument
				.createElement("NGOClossList");
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj.getNGOCNodeList()+""));
				aFragmentElement.appendChild(aElement);
				
			}
		
			// Stores the running total, which includes counts from earlier calls.
			setLinearSingleCRCount(aSingleCRLinearCount);
			
			// The glycosidic-glycosidic section is written third.
			Element aGlycosidicGlycosidicElement = aDocument
					.createElement("glycosidic_glycosidic");
			aSearchResultElement.appendChild(aGlycosidicGlycosidicElement);

			// One ggFrag is written for each fragment.
			for (int i = 0; i < aGlyGlyFragList.size(); i++) {

				FragmentInfo itsFragInfoObj = (FragmentInfo) aGlyGlyFragList
						.get(i);

				String itsFragmentName = "";

				int aNodeNo = -1;
				int aLNodeNo = -1;
				int aXCord = 0;
				int aYCord = 0;
				int aIntraLinkCleavageNoOne = 0;
				int aIntraLinkCleavageNoTwo = 0;

				double aRXCord = 0;
				double aRYCord = 0;
				double aLXCord = 0;
				double aLYCord = 0;

				int aValue = 0;

				int aRNodeNo = -1;

				RLNodeInfo aRLNodeInfo = new RLNodeInfo();

				// Only the name and last cleavage type are taken in this loop. The left and right
				// parts are read below by index.
				for (int k = 0; k < itsFragInfoObj.getCleavageList().size(); k++) {

					if (k > 0) {
						itsFragmentName += "/";
					}
					itsFragmentName += ((CleavageInfo) (itsFragInfoObj
							.getCleavageList().get(k))).getCleavageName();
					aClvgeType = String.valueOf(
							((CleavageInfo) (itsFragInfoObj.getCleavageList()
									.get(k))).getCleavageType()).toString();

				}
				// No top-level clvge_type is written for this element. The cleavage types go
				// inside leftfragment and rightfragment.
				Element aFragmentElement = aDocument
						.createElement("ggFrag");
				aFragmentElement.setAttribute("no", i + 1 + "");
				aGlycosidicGlycosidicElement.appendChild(aFragmentElement);
				Element aElement = aDocument
						.createElement("name");
				aElement.appendChild(aDocument.createTextNode(itsFragmentName));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("mbyz");
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj
						.getMbyZ()
						+ ""));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("mass");
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj
						.getMass()
						+ ""));
				aFragmentElement.appendChild(aElement);
				
				aElement = aDocument
						.createElement("mass_including_RE");
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj
						.getMassIncludingRE()+""));
				aFragmentElement.appendChild(aElement);

				// leftfragment comes first, so both sides are set by the time the parser reaches
				// the LYcord inside rightfragment.
				Element aLeftFragElement = aDocument
						.createElement("leftfragment");
				aFragmentElement.appendChild(aLeftFragElement);

				// Index 0 is the left fragment and index 1 the right. A list with fewer than two
				// cleavages throws IndexOutOfBoundsException. A non-glycosidic cleavage throws
				// ClassCastException.
				GlycosidicCleavageInfo aGlyClvgeInfo = (GlycosidicCleavageInfo) ((CleavageInfo) (itsFragInfoObj
						.getCleavageList().get(aValue)));

				// The type of cleavage 0 replaces the type left by the name loop.
				aClvgeType = String.valueOf(
						((CleavageInfo) (itsFragInfoObj.getCleavageList()
								.get(aValue))).getCleavageType()).toString();

				// The right and left nodes of cleavage 0 are looked up for the left part.
				aRNodeNo = aGlyClvgeInfo.getRightNodeNo();
				aRLNodeInfo = itsMonomerInfoDataModule.getRightLeftNodeInfo(
						theProfileGalmetiaID, theFragID, aRNodeNo);
				aRname = aRLNodeInfo.getNodeName();
				aRXCord = aRLNodeInfo.getXcord();
				aRYCord = aRLNodeInfo.getYcord();

				aLNodeNo = aGlyClvgeInfo.getLeftNodeNo();
				aRLNodeInfo = itsMonomerInfoDataModule.getRightLeftNodeInfo(
						theProfileGalmetiaID, theFragID, aLNodeNo);
				aLname = aRLNodeInfo.getNodeName();
				aLXCord = aRLNodeInfo.getXcord();
				aLYCord = aRLNodeInfo.getYcord();

				// Type of cleavage 0, written inside leftfragment.
				aElement = aDocument
						.createElement("clvge_type");
				aElement.appendChild(aDocument.createTextNode(aClvgeType + ""));
				aLeftFragElement.appendChild(aElement);

				Element aRNodeElement = aDocument
						.createElement("Rnode");
				aLeftFragElement.appendChild(aRNodeElement);
				aElement = aDocument.createElement("RNodeNo");
				aElement.appendChild(aDocument.createTextNode(aRNodeNo + ""));
				aRNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("Rname");
				aElement.appendChild(aDocument.createTextNode(aRname));
				aRNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("RXcord");
				aElement.appendChild(aDocument.createTextNode(aRXCord+""));
				aRNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("RYcord");
				aElement.appendChild(aDocument.createTextNode(aRYCord+""));
				aRNodeElement.appendChild(aElement);

				Element aLNodeElement = aDocument
						.createElement("Lnode");
				aLeftFragElement.appendChild(aLNodeElement);

				aElement = aDocument.createElement("LNodeNo");
				aElement.appendChild(aDocument.createTextNode(aLNodeNo + ""));
				aLNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("Lname");
				aElement.appendChild(aDocument.createTextNode(aLname));
				aLNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("LXcord");
				aElement.appendChild(aDocument.createTextNode(aLXCord+""));
				aLNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("LYcord");
				aElement.appendChild(aDocument.createTextNode(aLYCord+""));
				aLNodeElement.appendChild(aElement);

				// rightfragment holds the same fields for cleavage 1.
				Element aRightFragElement = aDocument
						.createElement("rightfragment");
				aFragmentElement.appendChild(aRightFragElement);

				// the second cleavage describes the right fragment
				aValue += 1;

				// The second cleavage, cast the same way as the first.
				aGlyClvgeInfo = (GlycosidicCleavageInfo) ((CleavageInfo) (itsFragInfoObj
						.getCleavageList().get(aValue)));

				aClvgeType = String.valueOf(
						((CleavageInfo) (itsFragInfoObj.getCleavageList()
								.get(aValue))).getCleavageType()).toString();

				// The lookups for cleavage 1 overwrite the values already written out for cleavage
				// 0.
				aRNodeNo = aGlyClvgeInfo.getRightNodeNo();
				aRLNodeInfo = itsMonomerInfoDataModule.getRightLeftNodeInfo(
						theProfileGalmetiaID, theFragID, aRNodeNo);
				aRname = aRLNodeInfo.getNodeName();
				aRXCord = aRLNodeInfo.getXcord();
				aRYCord = aRLNodeInfo.getYcord();

				aLNodeNo = aGlyClvgeInfo.getLeftNodeNo();
				aRLNodeInfo = itsMonomerInfoDataModule.getRightLeftNodeInfo(
						theProfileGalmetiaID, theFragID, aLNodeNo);
				aLname = aRLNodeInfo.getNodeName();
				aLXCord = aRLNodeInfo.getXcord();
				aLYCord = aRLNodeInfo.getYcord();

				aElement = aDocument
						.createElement("clvge_type");
				aElement.appendChild(aDocument.createTextNode(aClvgeType + ""));
				aRightFragElement.appendChild(aElement);

				aRNodeElement = aDocument
						.createElement("Rnode");
				aRightFragElement.appendChild(aRNodeElement);
				aElement = aDocument.createElement("RNodeNo");
				aElement.appendChild(aDocument.createTextNode(aRNodeNo + ""));
				aRNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("Rname");
				aElement.appendChild(aDocument.createTextNode(aRname));
				aRNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("RXcord");
				aElement.appendChild(aDocument.createTextNode(aRXCord+""));
				aRNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("RYcord");
				aElement.appendChild(aDocument.createTextNode(aRYCord+""));
				aRNodeElement.appendChild(aElement);

				// Lnode is the last child of rightfragment. Its LYcord makes the parser add the
				// drawing object.
				aLNodeElement = aDocument
						.createElement("Lnode");
				aRightFragElement.appendChild(aLNodeElement);

				aElement = aDocument.createElement("LNodeNo");
				aElement.appendChild(aDocument.createTextNode(aLNodeNo + ""));
				aLNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("Lname");
				aElement.appendChild(aDocument.createTextNode(aLname));
				aLNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("LXcord");
				aElement.appendChild(aDocument.createTextNode(aLXCord+""));
				aLNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("LYcord");
				aElement.appendChild(aDocument.createTextNode(aLYCord+""));
				aLNodeElement.appendChild(aElement);

				aElement = aDocument
				.createElement("NGOClossList");
				// NGOClossList is placed after rightfragment, so the parser reads it after the
				// drawing object has been added. The list object was already set on it by
				// reference before that.
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj.getNGOCNodeList()+""));
				aFragmentElement.appendChild(aElement);

			}

			// The cross-ring-glycosidic section is written last.
			Element aCrossGlyElement = aDocument
					.createElement("crossring_glycosidic");
			aSearchResultElement.appendChild(aCrossGlyElement);

			// Each entry needs a cross-ring cleavage at index 0 and a glycosidic cleavage at index
			// 1.
			for (int i = 0; i < aCrossGlyFragList.size(); i++) {

				// Index into the cleavage list: 0 for the cross-ring part, then 1 for the
				// glycosidic part.
				int aValue = 0;

				FragmentInfo itsFragInfoObj = (FragmentInfo) aCrossGlyFragList
						.get(i);

				String aFragmentName = "";

				int aNodeNo = -1;
				int aLNodeNo = -1;
				double aXCord = 0;
				double aYCord = 0;
				int aIntraLinkCleavageNoOne = 0;
				int aIntraLinkCleavageNoTwo = 0;

				double aRXCord = 0;
				double aRYCord = 0;
				double aLXCord = 0;
				double aLYCord = 0;
				
				int aRNodeNo = -1;
				int aLinear = -1;

				RLNodeInfo aRLNodeInfo = new RLNodeInfo();

				// The name loop only builds the joined name and the last type. The two parts are
				// read below by index.
				for (int k = 0; k < itsFragInfoObj.getCleavageList().size(); k++) {
					itsVector = new Vector();

					if (k > 0) {
						aFragmentName += "/";
					}
					aFragmentName += ((CleavageInfo) (itsFragInfoObj
							.getCleavageList().get(k))).getCleavageName();
					aClvgeType = String.valueOf(
							((CleavageInfo) (itsFragInfoObj.getCleavageList()
									.get(k))).getCleavageType()).toString();

				}

				// cgFrag, with a 1-based no attribute like the other sections.
				Element aFragmentElement = aDocument
						.createElement("cgFrag");
				aFragmentElement.setAttribute("no", i + 1 + "");
				aCrossGlyElement.appendChild(aFragmentElement);
				Element aElement = aDocument
						.createElement("name");
				aElement.appendChild(aDocument.createTextNode(aFragmentName));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("mbyz");
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj
						.getMbyZ()
						+ ""));
				aFragmentElement.appendChild(aElement);

				aElement = aDocument
						.createElement("mass");
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj
						.getMass()
						+ ""));
				aFragmentElement.appendChild(aElement);
				
				aElement = aDocument
				.createElement("mass_including_RE");
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj
						.getMassIncludingRE()+""));
				aFragmentElement.appendChild(aElement);

				// crossfrag is written before glyfrag, which is the order the parser needs.
				Element aCrossFragElement = aDocument
						.createElement("crossfrag");
				aFragmentElement.appendChild(aCrossFragElement);

				// Cleavage 0 must be a CrossRingCleavageInfo. Otherwise the cast throws and the
				// build ends in the catch.
				CrossRingCleavageInfo aCrossClvgeInfo = (CrossRingCleavageInfo) ((CleavageInfo) (itsFragInfoObj
						.getCleavageList().get(aValue)));

				// The type of cleavage 0 replaces the one left by the name loop.
				aClvgeType = String.valueOf(
						((CleavageInfo) (itsFragInfoObj.getCleavageList()
								.get(aValue))).getCleavageType()).toString();

				// The cleaved node number of the cross-ring part is looked up as in the crossring
				// section.
				aNodeNo = aCrossClvgeInfo.getCleavedNodeNo();
				aRLNodeInfo = itsMonomerInfoDataModule.getRightLeftNodeInfo(
						theProfileGalmetiaID, theFragID, aNodeNo);
				amonos_name = aRLNodeInfo.getNodeName();
				aXCord = aRLNodeInfo.getXcord();
				aYCord = aRLNodeInfo.getYcord();

				aIntraLinkCleavageNoOne = aCrossClvgeInfo
						.getIntraLinkCleavageNoOne();
				aIntraLinkCleavageNoTwo = aCrossClvgeInfo
						.getIntraLinkCleavageNoTwo();

				// The monomer ID is looked up by name and then used, together with the two link
				// numbers, to decide linearity.
				int aMonomerID=itsMonomerInfoDataModule.getMonoIDFromMonosName(amonos_name);
				aLinear = itsMonomerInfoDataModule.getIsLinear(
						aIntraLinkCleavageNoOne, aIntraLinkCleavageNoTwo, aMonomerID);

				// Linear cross-ring parts are counted in a separate field, which also builds up
				// across calls.
				if(aLinear==1)
				{
					aCrossRingGlyLinearCount +=1;
				}

				aElement = aDocument
						.createElement("clvge_type");
				aElement.appendChild(aDocument.createTextNode(aClvgeType + ""));
				aCrossFragElement.appendChild(aElement);

				aElement = aDocument
						.createElement("monos_no");
				aElement.appendChild(aDocument.createTextNode(aNodeNo + ""));
				aCrossFragElement.appendChild(aElement);

				aElement = aDocument
						.createElement("monos_name");
				aElement.appendChild(aDocument.createTextNode(amonos_name));
				aCrossFragElement.appendChild(aElement);

				aElement = aDocument
						.createElement("Xcord");
				aElement.appendChild(aDocument.createTextNode(aXCord+""));
				aCrossFragElement.appendChild(aElement);

				aElement = aDocument
						.createElement("Ycord");
				aElement.appendChild(aDocument.createTextNode(aYCord+""));
				aCrossFragElement.appendChild(aElement);

				aElement = aDocument
						.createElement("intra_ring_lnk_one");
				aElement.appendChild(aDocument
						.createTextNode(aIntraLinkCleavageNoOne + ""));
				aCrossFragElement.appendChild(aElement);

				aElement = aDocument
						.createElement("intra_ring_lnk_two");
				aElement.appendChild(aDocument
						.createTextNode(aIntraLinkCleavageNoTwo + ""));
				aCrossFragElement.appendChild(aElement);

				// isLinear is the last child of crossfrag. The parser stores it without assigning
				// an ID.
				aElement = aDocument
				.createElement("isLinear");
				aElement.appendChild(aDocument
						.createTextNode(aLinear + ""));
				aCrossFragElement.appendChild(aElement);

				// the cross-ring cleavage comes first, the glycosidic one second
				aValue += 1;

				// Cleavage 1 must be a GlycosidicCleavageInfo. A list with only one cleavage
				// throws IndexOutOfBoundsException here.
				GlycosidicCleavageInfo aGlyClvgeInfo = (GlycosidicCleavageInfo) ((CleavageInfo) (itsFragInfoObj
						.getCleavageList().get(aValue)));

				aClvgeType = String.valueOf(
						((CleavageInfo) (itsFragInfoObj.getCleavageList()
								.get(aValue))).getCleavageType()).toString();

				// Right node of the glycosidic part.
				aRNodeNo = aGlyClvgeInfo.getRightNodeNo();
				aRLNodeInfo = itsMonomerInfoDataModule.getRightLeftNodeInfo(
						theProfileGalmetiaID, theFragID, aRNodeNo);
				aRname = aRLNodeInfo.getNodeName();
				aRXCord = aRLNodeInfo.getXcord();
				aRYCord = aRLNodeInfo.getYcord();

				aLNodeNo = aGlyClvgeInfo.getLeftNodeNo();
				aRLNodeInfo = itsMonomerInfoDataModule.getRightLeftNodeInfo(
						theProfileGalmetiaID, theFragID, aLNodeNo);
				aLname = aRLNodeInfo.getNodeName();
				aLXCord = aRLNodeInfo.getXcord();
				aLYCord = aRLNodeInfo.getYcord();

				// glyfrag follows crossfrag.
				Element aGlyFragElement = aDocument
						.createElement("glyfrag");
				aFragmentElement.appendChild(aGlyFragElement);

				aElement = aDocument
						.createElement("clvge_type");
				aElement.appendChild(aDocument.createTextNode(aClvgeType + ""));
				aGlyFragElement.appendChild(aElement);

				Element aRNodeElement = aDocument
						.createElement("Rnode");
				aGlyFragElement.appendChild(aRNodeElement);
				aElement = aDocument.createElement("RNodeNo");
				aElement.appendChild(aDocument.createTextNode(aRNodeNo + ""));
				aRNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("Rname");
				aElement.appendChild(aDocument.createTextNode(aRname));
				aRNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("RXcord");
				aElement.appendChild(aDocument.createTextNode(aRXCord+""));
				aRNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("RYcord");
				aElement.appendChild(aDocument.createTextNode(aRYCord+""));
				aRNodeElement.appendChild(aElement);

				Element aLNodeElement = aDocument
						.createElement("Lnode");
				aGlyFragElement.appendChild(aLNodeElement);

				aElement = aDocument.createElement("LNodeNo");
				aElement.appendChild(aDocument.createTextNode(aLNodeNo + ""));
				aLNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("Lname");
				aElement.appendChild(aDocument.createTextNode(aLname));
				aLNodeElement.appendChild(aElement);

				aElement = aDocument.createElement("LXcord");
				aElement.appendChild(aDocument.createTextNode(aLXCord+""));
				aLNodeElement.appendChild(aElement);

				// LYcord closes glyfrag, and the parser assigns the frag ID when it reads it.
				aElement = aDocument.createElement("LYcord");
				aElement.appendChild(aDocument.createTextNode(aLYCord+""));
				aLNodeElement.appendChild(aElement);

				aElement = aDocument
				.createElement("NGOClossList");
				// NGOClossList follows glyfrag, so the parser reads it after the object has been
				// added, but it is still set on that object.
				aElement.appendChild(aDocument.createTextNode(itsFragInfoObj.getNGOCNodeList()+""));
				aFragmentElement.appendChild(aElement);

			}
			// Stores the running total, which includes counts from earlier calls.
			setCrossRingGlyCount(aCrossRingGlyLinearCount);

			// The root element is attached only after all four sections are built. On an exception
			// the document has no root element.
			aDocument.appendChild(aSearchResultElement);

			// The document is returned with its root element attached.
			return aDocument;

		} catch (Exception e) {
			// Build errors are printed only. The caller gets the document as it stood, possibly
			// empty, or null if no builder could be made.
			e.printStackTrace();
		}

		return aDocument;

	}
	/**
	 * Number of linear single cross-ring cleavages counted by getResponseDocumentObj on this
	 * instance.
	 */
	public int getLinearSingleCRCount(){
		// Total since the instance was created or since the last call to the setter.
		return aSingleCRLinearCount;		
	}

	public void setLinearSingleCRCount(int theSingleCRLinearCount){
		// Replaces the running count. The next getResponseDocumentObj call adds to this value.
		aSingleCRLinearCount=theSingleCRLinearCount;
	}

	/**
	 * Number of linear cross-ring parts of cross-ring-glycosidic fragments counted by
	 * getResponseDocumentObj on this instance.
	 */
	public int getCrossRingGlyCount(){
		// Running total, kept in the same way as the single cross-ring count.
		return aCrossRingGlyLinearCount;		
	}

	public void setCrossRingGlyCount(int theCrossRingGlyLinearCount){
		// Replaces the running count. Later counting continues from it.
		aCrossRingGlyLinearCount=theCrossRingGlyLinearCount;
	}

	/**
	 * True once any parse has met an error document. It is never cleared on this instance.
	 */
	public boolean getIsError() {
		return isError;
	}

	public String getErrorMsg() {
		// Message from the last error document, or an empty string if none has been read.
		return itsErrorMsg;
	}

	public void setErrorMsg(String theErrorMsg) {
		itsErrorMsg = theErrorMsg;
	}

	public int getErrorCodeNo() {
		// Code from the last error document, or zero if none has been read.
		return itsErrorCodeNo;
	}

	public void setErrorCodeNo(int theErrorCodeNo) {
		itsErrorCodeNo = theErrorCodeNo;
	}

}
