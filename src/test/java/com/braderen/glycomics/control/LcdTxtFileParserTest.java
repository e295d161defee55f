/*
 * Checks LcdTxtFileParser on the text form of an LCD run, where each line of semicolon-separated
 * key:value pairs is a scan header. The headers are grouped into events keyed
 * Seg<segment>_Evt<event>, each holding its scan list, instrument type, precursor m/z and scan
 * types. A peak line such as "100.5 20" does not add an event. A header with a key that has no
 * value makes the parse throw NoSuchElementException.
 */
package com.braderen.glycomics.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.LcdFileEventInfo;
import com.braderen.glycomics.data.LcdScanHeaderInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LcdTxtFileParserTest {

	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	/**
	 * Writes the text as UTF-8 to a fresh run.lcd.txt; newFile fails if the same name is used
	 * twice, so each test writes only once.
	 */
	private File write(String theText) throws Exception {
		File aFile = itsFolder.newFile("run.lcd.txt");
		Files.write(aFile.toPath(), theText.getBytes("UTF-8"));
		return aFile;
	}

	@Test
	public void groupsTheScansOfTheConverterTextByEvent() throws Exception {
		Map aEvents = (Map) new LcdTxtFileParser().parse(write("Shimadzu LCD\n"
				+ "Segment:1;Event:1;NewEvent:1;ScanNo:1;NewScanNo:1;Retention Time:0.5;MSLevel:1;Polarity:Positive;Inst:QTOF;ScanType:MS\n"
				+ "100.5 20\n"
				+ "Segment:1;Event:2;NewEvent:2;ScanNo:2;NewScanNo:2;Retention Time:0.6;MSLevel:2;Precursor Ion:1257.42;Charge State:2;Polarity:Positive;Inst:QTOF;ScanType:MSMS;Centroid Data:false\n"
				+ "Segment:1;Event:1;NewEvent:1;ScanNo:3;NewScanNo:3;Retention Time:0.7;MSLevel:1;Polarity:Positive;Inst:QTOF;ScanType:MS\n"));
		// Scans 1 and 3 share segment 1, event 1, so three headers give only two events.
		assertEquals(2, aEvents.size());
		Iterator aNames = aEvents.keySet().iterator();
		assertEquals("Seg1_Evt1", aNames.next());
		LcdFileEventInfo aMS = (LcdFileEventInfo) aEvents.get("Seg1_Evt1");
		// The event's scan list keeps file order, so index 1 below is scan 3.
		assertEquals(2, aMS.getScanList().size());
		assertEquals("QTOF", aMS.getInstrumentType());
		LcdScanHeaderInfo aLast = (LcdScanHeaderInfo) aMS.getScanList().get(1);
		assertEquals(3, aLast.getScanNo());
		assertEquals(0.7, aLast.getRetentionTime(), 1e-9);
		// The centroid flag carries over to a line that does not give it.
		assertEquals(false, aLast.getIsCentroidData());
		// The MS/MS event takes its precursor m/z from the Precursor Ion key of its scan header.
		LcdFileEventInfo aMSMS = (LcdFileEventInfo) aEvents.get("Seg1_Evt2");
		assertEquals(1257.42, aMSMS.getPrecursorMz(), 1e-9);
		LcdScanHeaderInfo aScan = (LcdScanHeaderInfo) aMSMS.getScanList().get(0);
		assertEquals(2, aScan.getMsLevel());
		assertEquals(2, aScan.getChargeState());
		assertTrue(aMSMS.getScanTypeSet().contains("MSMS"));
	}

	@Test(expected = java.util.NoSuchElementException.class)
	public void refusesASegmentLineWithAKeyWithoutValue() throws Exception {
		// Nothing follows the last colon, so the parser has no value to read for Retention Time
		// and throws.
		new LcdTxtFileParser().parse(write("Segment:1;Event:1;Retention Time:\n"));
	}
}
