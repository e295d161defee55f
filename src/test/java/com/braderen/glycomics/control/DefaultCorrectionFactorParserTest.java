/*
 * Writes a correction-factor file into the Data folder of a ConstantDatabaseFolder and checks the
 * rows stored in the constant database, in file order. A second test checks that a truncated file
 * parses to null. Each test gets a fresh working folder and an empty database from setUp, and
 * tearDown puts back the ones of before, so rows never carry from one test to the next.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.ProteinDataBase;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The default (Thermo) reporter-ion correction factors of the constant database: ProteinDataBase.main reads
 * Data/DefaultCorrectionFactorData.xml with DefaultCorrectionFactorParser (addThermoCorrectionFactorData) and the
 * quantitation's correction-factor dialog reads them back by their name. The test writes its own file.
 */
public class DefaultCorrectionFactorParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private ConstantDatabaseFolder itsConstantDB;

	@Before
	public void setUp() throws Exception {
		// Points user.dir at the temporary root and creates and opens an empty constant database
		// there; it must run before any ProteinDataBase call in the test.
		itsConstantDB = new ConstantDatabaseFolder(itsFolder.getRoot());
	}

	@After
	public void tearDown() throws Exception {
		// Restores the earlier database, query manager and user.dir; without it, later tests would
		// read from this temporary folder.
		itsConstantDB.close();
	}

	/**
	 * Builds one ION element with the name as its value attribute and one PERCENT child per value,
	 * in order. For example, ion("126", 0, 5.0) gives <ION
	 * value="126"><PERCENT>0.0</PERCENT><PERCENT>5.0</PERCENT></ION>, as appending a double writes
	 * its decimal point.
	 */
	private static String ion(String theName, double... theValues) {
		StringBuilder aIon = new StringBuilder("<ION value=\"" + theName + "\">");
		for (double aValue : theValues) {
			aIon.append("<PERCENT>").append(aValue).append("</PERCENT>");
		}
		return aIon.append("</ION>").toString();
	}

	@Test
	public void theFactorsOfEachReporterIonAreStoredUnderTheDefaultName() throws Exception {
		// The file goes into dataFolder, the Data folder under the current user.dir, under the
		// name addThermoCorrectionFactorData reads.
		Files.write(new File(itsConstantDB.dataFolder(), "DefaultCorrectionFactorData.xml").toPath(),
				("<?xml version=\"1.0\"?>\n<CORRECTIONFACTORS>\n<CORRECTIONFACTOR>\n"
						+ ion("126", 0, 0, 100, 5.0, 0.2) + "\n" + ion("127", 0, 0.3, 100, 4.6, 0) + "\n"
						+ "</CORRECTIONFACTOR>\n</CORRECTIONFACTORS>\n").getBytes("UTF-8"));

		ProteinDataBase.addThermoCorrectionFactorData();

		Vector aRows = ProteinDataBase.getCorrectionFactorData(MenuBundle.getValue("DEFAULT_CORRECTION_FACTOR_NAME"));
		// Each row as checked holds a label, then a mass, then the five percentages of that ion as
		// doubles. The label's "aminoxyTMT6" prefix and the mass are not in the file.
		assertEquals(Arrays.asList("aminoxyTMT6 126", 126.13, 0.0, 0.0, 100.0, 5.0, 0.2), aRows.get(0));
		assertEquals(Arrays.asList("aminoxyTMT6 127", 127.13, 0.0, 0.3, 100.0, 4.6, 0.0), aRows.get(1));
		assertEquals(2, aRows.size());
	}

	@Test
	public void aMalformedFileGivesNoFactors() throws Exception {
		File aFile = itsFolder.newFile("cut.xml");
		Files.write(aFile.toPath(), "<CORRECTIONFACTORS><CORRECTIONFACTOR><ION value=\"126\">".getBytes("UTF-8"));

		// The parser is called directly on a path here, with no database step; the document breaks
		// off inside an ION, and the result is null.
		assertNull(new DefaultCorrectionFactorParser(aFile.getPath()).parseThermoCFData());
	}
}
