/*
 * Tests ReportGenerator without the main window: the tab separated Report.csv it writes for a list
 * of GalmetiaInfo, a target it cannot write to, and the HTML page footers. The generator writes
 * below the user.dir system property, so each test points user.dir at a fresh temporary folder and
 * restores it afterwards. The property is JVM-wide, so anything else that reads it during these
 * tests sees the temporary folder.
 */
package com.braderen.glycomics.report.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.GalmetiaInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The results report as text: ReportGenerator writes one tab separated row per galmetia to
 * user.dir/Output/Report.csv.
 */
public class ReportGeneratorTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Keeps the user.dir value from before the test so that restoreUserDir can put it back.
	 */
	private String itsUserDir;

	@Before
	public void pointUserDirAtTheTemporaryFolder()
	{
		itsUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", itsFolder.getRoot().getAbsolutePath());
	}

	@After
	public void restoreUserDir()
	{
		System.setProperty("user.dir", itsUserDir);
	}

	private GalmetiaInfo galmetia(String theID, int theScore, double theSGMatch)
	{
		GalmetiaInfo aInfo = new GalmetiaInfo();
		aInfo.setGalmetiaID(theID);
		aInfo.setScore(theScore);
		aInfo.setSGMatch(theSGMatch);
		return aInfo;
	}

	@Test
	public void reportRowsAreReadBackInOrder() throws Exception
	{
		// Output is created first, because the report is expected at user.dir/Output/Report.csv.
		itsFolder.newFolder("Output");
		List aList = new ArrayList();
		aList.add(galmetia("G00012", 1, 75.0));
		aList.add(galmetia("G00345", 2, 40.5));

		new ReportGenerator(aList).createReport();

		List aLines = Files.readAllLines(new File(itsFolder.getRoot(), "Output/Report.csv").toPath(), StandardCharsets.UTF_8);
		// Four lines are expected: an empty first line, the header, and one row per galmetia in
		// list order.
		assertEquals(4, aLines.size());
		assertEquals("", aLines.get(0));
		assertTrue(((String) aLines.get(1)).startsWith("Rank\tGalmetia ID\tSG\tGG"));
		String[] aFirst = ((String) aLines.get(2)).split("\t");
		assertEquals("1", aFirst[0]);
		assertEquals("G00012", aFirst[1]);
		// The SG column holds the SG match as Java prints a double, so 75.0 gives "75.0".
		assertEquals("75.0", aFirst[2]);
		assertEquals("G00345", ((String) aLines.get(3)).split("\t")[1]);
	}

	@Test
	public void outputFolderThatCannotBeWrittenGivesNoReport() throws Exception
	{
		// a plain file stands where the Output folder should be
		assertTrue(new File(itsFolder.getRoot(), "Output").createNewFile());
		List aList = new ArrayList();
		aList.add(galmetia("G00012", 1, 75.0));

		// createReport must return normally when Output is a plain file, and the only effect
		// checked is that no Report.csv appears.
		new ReportGenerator(aList).createReport();

		assertFalse(new File(itsFolder.getRoot(), "Output/Report.csv").exists());
	}

	@Test
	public void pageFootersLinkToTheNeighbouringPages() throws Exception
	{
		ReportGenerator aReportGenerator = new ReportGenerator(new ArrayList());

		// The expected footers are as follows. Argument 0 gives page 1 with neither link. Argument
		// 2 gives page 2, with Previous pointing to rep.html and Next to rep_2.html. Argument -3
		// gives page 4, with Previous pointing to rep_2.html and no Next.
		String aFirst = aReportGenerator.createFooterTable("rep", 0, false);
		assertTrue(aFirst.contains("Page No.:- 1"));
		assertFalse(aFirst.contains("Previous"));
		assertFalse(aFirst.contains("Next"));

		String aSecond = aReportGenerator.createFooterTable("rep", 2, false);
		assertTrue(aSecond.contains("<a href=\"rep.html\"><B>Previous</B></a>"));
		assertTrue(aSecond.contains("Page No.:- 2"));
		assertTrue(aSecond.contains("<a href=\"rep_2.html\"><B>Next</B></a>"));

		String aLast = aReportGenerator.createFooterTable("rep", -3, false);
		assertTrue(aLast.contains("<a href=\"rep_2.html\"><B>Previous</B></a>"));
		assertTrue(aLast.contains("Page No.:- 4"));
		assertFalse(aLast.contains("Next"));
	}
}
