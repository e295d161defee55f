/*
 * Two replicate profiles share MZ_A at 2.0 min. MZ_B at 4.0 min is 500,000 in the first replicate
 * but only 8000 in the second, too low for peak picking to keep. After RANSAC alignment the MZ_B
 * row has no peak for the second file. SameRangeProcess takes the aligned list and an m/z
 * tolerance built from the same parameters and fills that gap. Alignment must run first, because
 * its final list is the input of the gap filler.
 */
package com.braderen.ms.lcms.peakpicking.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.MZTolerance;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.peakalignment.control.RansacAlignment;

import java.util.TreeMap;

import org.junit.Test;

/**
 * Gap filling after the alignment: a compound picked in one replicate but too low to be picked in
 * the other gets, in the other file, a peak built from that file's scans in the same range.
 */
public class SameRangeProcessTest {

	@Test
	public void fillsTheGapOfAPeakTooLowToBePicked() {
		LCMSDataAnalysisParameter aParameter = ChromatogramBuilderTest.makeParameters();
		LCMSRawDataFile aFile1 = ChromatogramBuilderTest.makeProfile("replicate1", new double[][] {
				{ ChromatogramBuilderTest.MZ_A, 2.0, 1000000 }, { ChromatogramBuilderTest.MZ_B, 4.0, 500000 } });
		LCMSRawDataFile aFile2 = ChromatogramBuilderTest.makeProfile("replicate2", new double[][] {
				{ ChromatogramBuilderTest.MZ_A, 2.0, 1000000 }, { ChromatogramBuilderTest.MZ_B, 4.0, 8000 } });
		RansacAlignment aAlignment = new RansacAlignment(new PeakList[] {
				ChromatogramBuilderTest.pickPeaks(aFile1, aParameter), ChromatogramBuilderTest.pickPeaks(aFile2, aParameter) }, aParameter);
		aAlignment.performAlignment();
		PeakListRow aAlignedRowB = ChromatogramBuilderTest.findRow(aAlignment.getFinalPeakList(), ChromatogramBuilderTest.MZ_B, 4.0);
		// This null check proves the gap exists before filling, so the later non-null peak comes
		// from SameRangeProcess and not from picking.
		assertNull(aAlignedRowB.getPeak(aFile2));

		SameRangeProcess aSameRangeProcess = new SameRangeProcess(aAlignment.getFinalPeakList(),
				new MZTolerance(aParameter.getMzTolerance(), aParameter.getPpmTolerance()), new TreeMap());
		aSameRangeProcess.performSameRangeProcess();

		PeakListRow aFilledRowB = ChromatogramBuilderTest.findRow(aSameRangeProcess.getFinalPeakList(), ChromatogramBuilderTest.MZ_B, 4.0);
		assertNotNull(aFilledRowB.getPeak(aFile2));
		// A height within 800 of 8000 (10%) and an RT within 0.1 min of 4.0 show the peak was
		// built from the second file's own scans, not copied from the first file's 500,000 peak.
		assertEquals(8000, aFilledRowB.getPeak(aFile2).getHeight(), 800);
		assertEquals(4.0, aFilledRowB.getPeak(aFile2).getRT(), 0.1);
	}
}
