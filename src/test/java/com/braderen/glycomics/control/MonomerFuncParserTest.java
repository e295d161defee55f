/*
 * Fills a temporary constant database from the five shipped XML data files with
 * ProteinDataBase.addMonomerInfo. It checks that the row counts match the element counts in those
 * files and that a known monomer row and a known enzyme row read back. The other two tests give
 * MonomerFuncParser a cut-off file and a file with an empty field, and expect the exception to
 * reach the caller. setUp opens the database folder before each test and tearDown closes it.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.parser.data.EnzymeDetailsInfo;
import com.braderen.product.utility.ProteinDataBase;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXParseException;

/**
 * Building the constant database (ProteinDataBase.addMonomerInfo, as the README builds SGProjects/ConstantDB) from the
 * data files run/Data ships, each read by MonomerFuncParser; read back through the database.
 */
public class MonomerFuncParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private ConstantDatabaseFolder itsConstantDB;

	@Before
	public void setUp() throws Exception {
		itsConstantDB = new ConstantDatabaseFolder(itsFolder.getRoot(), "MonomerTable.xml", "GroupInfo.xml", "GroupFrag.xml",
				"Derivatives.xml", "EnzymesInfo.xml");
	}

	@After
	public void tearDown() throws Exception {
		itsConstantDB.close();
	}

	/**
	 * Counts only bare opening tags such as "<MONOMER>". A tag written with attributes or inner
	 * whitespace would not match, so the count relies on the data files writing their tags
	 * plainly.
	 */
	private static int count(File theFile, String theTag) throws Exception {
		Matcher aMatcher = Pattern.compile("<" + theTag + ">").matcher(new String(Files.readAllBytes(theFile.toPath()), "UTF-8"));
		int aCount = 0;
		while (aMatcher.find()) {
			aCount++;
		}
		return aCount;
	}

	private static int rows(String theTable) throws Exception {
		// Reads through whatever database ProteinDataBase currently holds, which is the one setUp
		// opened.
		Statement aStmt = ProteinDataBase.getDatabase().getConnection().createStatement();
		ResultSet aRs = aStmt.executeQuery("SELECT COUNT(*) FROM " + theTable);
		aRs.next();
		int aRows = aRs.getInt(1);
		// Closing the statement also closes its result set.
		aStmt.close();
		return aRows;
	}

	@Test
	public void theShippedDataFilesFillTheConstantDatabase() throws Exception {
		ProteinDataBase.addMonomerInfo();

		File aData = itsConstantDB.dataFolder();
		// There is one MONOMERSTBLINFO row per MONOMER element and one ENZYMEINFO row per ENZYME
		// element.
		assertEquals(count(new File(aData, "MonomerTable.xml"), "MONOMER"), rows("MONOMERSTBLINFO"));
		assertEquals(count(new File(aData, "EnzymesInfo.xml"), "ENZYME"), rows("ENZYMEINFO"));
		// The group tables are only checked to be non-empty, not compared with their files.
		assertTrue(rows("GROUPINFO") > 0);
		assertTrue(rows("GROUPFRAGINFO") > 0);
		Statement aStmt = ProteinDataBase.getDatabase().getConnection().createStatement();
		ResultSet aRs = aStmt.executeQuery("SELECT MONOS_NAME, GROUP_ID FROM MONOMERSTBLINFO WHERE MONOS_ID = 9");
		aRs.next();
		assertEquals("GlcNAc", aRs.getString(1));
		assertEquals(2, aRs.getInt(2));
		aStmt.close();
		EnzymeDetailsInfo aTrypsin = ProteinDataBase.getEnzymeInfo("Trypsin");
		assertEquals(34, aTrypsin.getEnzymeID());
		assertEquals("[KR][^P]", aTrypsin.getPattern());
	}

	@Test(expected = SAXParseException.class)
	public void aMalformedFileIsReportedToTheCaller() throws Exception {
		File aFile = itsFolder.newFile("cut.xml");
		// The document stops in the middle of an element, so the XML parser itself fails.
		Files.write(aFile.toPath(), "<MONOMERTABLE><MONOMER><MONOS_ID>1</MONOS_ID><MONOS_NAME>Glc".getBytes("UTF-8"));

		new MonomerFuncParser(aFile).parseMonomer();
	}

	/** The records before an empty field are not handed back as if they were the whole file. */
	@Test(expected = NullPointerException.class)
	public void anEmptyFieldIsReportedToTheCaller() throws Exception {
		File aFile = itsFolder.newFile("empty.xml");
		// The first monomer is complete, while the second has an empty MONOS_NAME.
		Files.write(aFile.toPath(), ("<MONOMERTABLE><MONOMER><MONOS_ID>1</MONOS_ID><MONOS_NAME>Glc</MONOS_NAME></MONOMER>"
				+ "<MONOMER><MONOS_ID>2</MONOS_ID><MONOS_NAME></MONOS_NAME></MONOMER></MONOMERTABLE>").getBytes("UTF-8"));

		new MonomerFuncParser(aFile).parseMonomer();
	}
}
