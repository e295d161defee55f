/*
 * Checks GalmetiaLCMSParamXMLParser on a parameter file built by writeParams, where only the
 * POSITIVE_ION_LCMS section varies. The first test reads every section and the adduct map the
 * parser derives from the LCMS ion names. For each name it gives a charge, a mass prefix and
 * whether it is a multiple adduct. The second test shows that an LCMS ion without a name stops the
 * reading: sections before it stay filled and later ones stay empty.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.ms.lcms.peakpicking.data.AdductType;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GalmetiaLCMSParamXMLParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Wraps the values in an element named theTag; section("A", "<VAL>1</VAL>") gives
	 * <A><VAL>1</VAL></A>.
	 */
	private static String section(String theTag, String theValues) {
		return "<" + theTag + ">" + theValues + "</" + theTag + ">";
	}

	/**
	 * The sections are written in a fixed order; the second test depends on it, as moving a
	 * section changes which lists come back empty.
	 */
	private String writeParams(String theLCMSPositiveIons) throws Exception {
		String aXml = "<?xml version=\"1.0\"?><PARAMS>"
				+ section("CHARGE_STATE", "<VAL>1</VAL><VAL>2</VAL>")
				+ section("POLARITY", "<VAL>Positive</VAL><VAL>Negative</VAL>")
				+ section("POSITIVE_ION", "<VAL MASS=\"1.00728\">M+H</VAL>")
				+ section("NEGATIVE_ION", "<VAL MASS=\"-1.00728\">M-H</VAL>")
				+ section("POSITIVE_ION_LCMS", theLCMSPositiveIons)
				+ section("NEGATIVE_ION_LCMS", "<VAL MASS=\"-1.00728\">M-H</VAL><VAL MASS=\"-19.01784\">M-H2O-H</VAL>")
				+ section("SUPPORTED_ELEMENTS", "<VAL MASS=\"12.0\">C</VAL>")
				+ section("SUPPORTEDELEMENTS_MASS_M0", "<VAL>100</VAL>")
				+ section("SUPPORTEDELEMENTS_MASS_M1", "<VAL>1.1</VAL>")
				+ section("SUPPORTEDELEMENTS_MASS_M2", "<VAL>0.01</VAL>")
				+ section("SUPPORTEDELEMENTS_MASS_M3", "<VAL>0</VAL>")
				+ section("SUPPORTEDELEMENTS_MASS_M4", "<VAL>0</VAL>")
				+ section("ISOTOPIC_CORRECTION_GP_IDS", "<VAL>G1</VAL>")
				+ section("ISOTOPIC_CORRECTION_SP_IDS", "<VAL>S1</VAL>")
				+ "</PARAMS>";
		File aFile = itsFolder.newFile("GalmetiaLCMSParams.xml");
		Files.write(aFile.toPath(), aXml.getBytes("UTF-8"));
		return aFile.getPath();
	}

	@Test
	public void readsTheIonsAndTheAdductsOfTheLCMSParameterFile() throws Exception {
		GalmetiaLCMSParamXMLParser aParser = new GalmetiaLCMSParamXMLParser();
		aParser.executeParser(writeParams("<VAL MASS=\"1.00728\">M+H</VAL><VAL MASS=\"22.98922\">M+Na</VAL>"
				+ "<VAL MASS=\"2.01456\">M+2H</VAL><VAL MASS=\"1.00728\">2M+H</VAL>"));
		// The four LCMS ions come back in file order, so index 2 is "M+2H".
		assertEquals(4, aParser.getPositiveIonList_LCMS().size());
		assertEquals("M+2H", aParser.getPositiveIonList_LCMS().get(2));
		assertEquals(2, aParser.getNegativeIonList_LCMS().size());
		// The first M0 value, the text "100", is read as a double.
		assertEquals(100.0, (Double) aParser.getM0ValuesList().get(0), 1e-9);

		Map aAdducts = aParser.getIon_AdductType_Map_LCMS();
		// The six keys are the four positive and the two negative LCMS ion names; each AdductType
		// takes its mass from the MASS attribute.
		assertEquals(6, aAdducts.size());
		AdductType aSodium = (AdductType) aAdducts.get("M+Na");
		assertEquals(22.98922, aSodium.getMassDifference(), 1e-9);
		assertEquals(1, aSodium.getChargestate());
		assertFalse(aSodium.isMultipleAdduct());
		AdductType aDoublyCharged = (AdductType) aAdducts.get("M+2H");
		// "M+2H" gives two charges and a prefix of 1 (one M). "2M+H" gives one charge and a prefix
		// of 2. Both count as multiple adducts, while "M+Na" does not.
		assertEquals(2, aDoublyCharged.getChargestate());
		assertEquals(1, aDoublyCharged.getMassTypePrefix());
		assertTrue(aDoublyCharged.isMultipleAdduct());
		AdductType aDimer = (AdductType) aAdducts.get("2M+H");
		assertEquals(1, aDimer.getChargestate());
		assertEquals(2, aDimer.getMassTypePrefix());
		assertTrue(aDimer.isMultipleAdduct());
		// the water loss is no charge: M-H2O-H carries the one charge of the lost proton
		assertEquals(1, ((AdductType) aAdducts.get("M-H2O-H")).getChargestate());
	}

	@Test
	public void keepsTheSectionsReadBeforeAnIonWithoutName() throws Exception {
		GalmetiaLCMSParamXMLParser aParser = new GalmetiaLCMSParamXMLParser();
		// The second LCMS VAL has a MASS attribute but no text.
		aParser.executeParser(writeParams("<VAL MASS=\"1.00728\">M+H</VAL><VAL MASS=\"2.0\"/>"));
		assertEquals(2, aParser.getChargeList().size());
		assertEquals(1, aParser.getPositiveIonList().size());
		// Only M+H, read before the nameless entry, is kept. NEGATIVE_ION_LCMS and
		// SUPPORTED_ELEMENTS, which come after it, stay empty, while CHARGE_STATE and
		// POSITIVE_ION, which come before, are full.
		assertEquals(1, aParser.getPositiveIonList_LCMS().size());
		assertTrue(aParser.getNegativeIonList_LCMS().isEmpty());
		assertTrue(aParser.getSupportedElementsList().isEmpty());
	}
}
