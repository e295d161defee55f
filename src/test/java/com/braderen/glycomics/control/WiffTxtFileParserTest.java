/*
 * Checks WiffTxtFileParser.readFile on text laid out as a sample line with its polarity and
 * instrument, followed by an experiment header line and that experiment's peak lines for each
 * experiment. After readFile, getSampleMap and getSampleVector give the samples, and each sample
 * holds cycles that hold experiments. A sample line without its parenthesised name ends the
 * reading with an unchecked exception.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.Cycle;
import com.braderen.glycomics.data.Experiment;
import com.braderen.glycomics.data.Sample;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WiffTxtFileParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/** The text the .wiff converter writes: sample, then per experiment its header and peak lines. */
	private String writeConverterText() throws Exception {
		// The text ends with an empty line after the last experiment header, so that experiment
		// has no peak lines.
		File aFile = itsFolder.newFile("run.txt");
		Files.write(aFile.toPath(), ("Sample: 0 (Liver A);Polarity: Positive;Instrument Type: QTRAP\n"
				+ "Sample: 0 (Liver A);Period: 0;Cycle: 1;Retention Time: 90;Experiment: 0 (EMS);ScanNo: 1;MSLevel: 1;Precursor Ion: 0;Charge State: 0\n"
				+ "1011.5 120\n1257.4 900.5\n"
				+ "Sample: 0 (Liver A);Period: 0;Cycle: 1;Retention Time: 93;Experiment: 1 (EPI);ScanNo: 2;MSLevel: 2;Precursor Ion: 1257.4216;Charge State: 2\n"
				+ "\n").getBytes("UTF-8"));
		return aFile.getPath();
	}

	@Test
	public void readsTheSamplesCyclesAndExperimentsOfTheConverterText() throws Exception {
		WiffTxtFileParser aParser = new WiffTxtFileParser();
		aParser.readFile(writeConverterText());
		Map aSamples = aParser.getSampleMap();
		// The map key is 1 although the file numbers the sample 0, and the vector label below is
		// built from that same 1 and the name.
		Sample aSample = (Sample) aSamples.get(1);
		assertEquals("(Liver A)", aSample.getSampleName());
		assertEquals("Positive", aSample.getPolarity());
		assertEquals("QTRAP", aSample.getInstrumentType());
		assertEquals("#1 - (Liver A)", aParser.getSampleVector().get(0));
		List aExperiments = ((Cycle) aSample.getCycleList().get(0)).getExperimentList();
		assertEquals(2, aExperiments.size());
		Experiment aMS = (Experiment) aExperiments.get(0);
		// Experiment 0 in the file is read back as number 1.
		assertEquals(1, aMS.getExperimentNo());
		// The retention time of 90 in the file is read as 1.5, which is 90 divided by 60.
		assertEquals(1.5, aMS.getRetentionTime(), 1e-9);
		assertEquals(1, aMS.getMSLevel());
		// Only an experiment followed by peak lines holds data.
		assertTrue(aMS.isContainData());
		Experiment aMSMS = (Experiment) aExperiments.get(1);
		assertEquals(2, aMSMS.getScanNo());
		assertEquals(2, aMSMS.getMSLevel());
		// The precursor 1257.4216 is read back as 1257.422, rounded to three decimals.
		assertEquals(1257.422, aMSMS.getPrecursorIonMZ(), 1e-9);
		assertEquals(2, aMSMS.getChargeState());
		// Only the empty line follows the EPI header, so this experiment holds no data.
		assertFalse(aMSMS.isContainData());
	}

	/** A sample without its "(name)": the reader stops with the exception its code gives (only I/O errors are caught). */
	@Test(expected = StringIndexOutOfBoundsException.class)
	public void refusesASampleWithoutItsName() throws Exception {
		File aFile = itsFolder.newFile("cut.txt");
		Files.write(aFile.toPath(), "Sample: 0;Polarity: Positive;Instrument Type: QTRAP\n".getBytes("UTF-8"));

		new WiffTxtFileParser().readFile(aFile.getPath());
	}
}
