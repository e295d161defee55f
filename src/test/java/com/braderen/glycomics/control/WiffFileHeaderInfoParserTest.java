/*
 * Checks that WiffFileHeaderInfoParser turns a text header into a map from each sample name to a
 * Vector holding its total cycles and then its total experiments, and that reading ends at the
 * first count that is not a number. Each test writes its text to a temporary file through write
 * and parses that file.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WiffFileHeaderInfoParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Writes the text as UTF-8 to run.txt in the temporary folder; newFile fails on a name that
	 * already exists, so each test can call this only once.
	 */
	private File write(String theText) throws Exception {
		File aFile = itsFolder.newFile("run.txt");
		Files.write(aFile.toPath(), theText.getBytes("UTF-8"));
		return aFile;
	}

	@Test
	public void readsTheSamplesWithTheirCyclesAndExperiments() throws Exception {
		// The first line has no "Sample:" part and gives no entry, so the two sample lines give
		// the two entries.
		Map aSamples = (Map) new WiffFileHeaderInfoParser().parse(write(
				"Wiff header\nSample:Liver A;Total Cycles:120;Total Experiments:3\nSample:Liver B;Total Cycles:80;Total Experiments:2\n"));
		assertEquals(2, aSamples.size());
		Iterator aNames = aSamples.keySet().iterator();
		// The first key is expected to be Liver A, so the map keeps the samples in file order.
		assertEquals("Liver A", aNames.next());
		Vector aFirst = (Vector) aSamples.get("Liver A");
		assertEquals(120, aFirst.get(0));
		assertEquals(3, aFirst.get(1));
		assertEquals(80, ((Vector) aSamples.get("Liver B")).get(0));
	}

	@Test
	public void stopsAtACountThatIsNotANumber() throws Exception {
		Map aSamples = (Map) new WiffFileHeaderInfoParser().parse(write(
				"Sample:A;Total Cycles:12;Total Experiments:1\nSample:B;Total Cycles:many;Total Experiments:2\nSample:C;Total Cycles:5;Total Experiments:1\n"));
		// "many" for sample B ends the reading, so C is not read even though its counts are valid,
		// and only A is left.
		assertEquals(1, aSamples.size());
		assertEquals(12, ((Vector) aSamples.get("A")).get(0));
	}
}
