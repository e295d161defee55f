/*
 * Checks that RansacAlignment merges the peak lists of two profiles built and picked with the
 * ChromatogramBuilderTest helpers. Each test makes one parameter object, builds the profiles,
 * picks peaks, hands the picked lists to the alignment as an array, and calls performAlignment
 * before reading getFinalPeakList. The first test shows that peaks of the same m/z, 0.1 min apart,
 * end up in shared rows. The second shows that peaks 0.5 apart in m/z at the same time stay in
 * separate rows.
 */
package com.braderen.ms.lcms.peakalignment.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.peakpicking.control.ChromatogramBuilderTest;

import org.junit.Test;

/**
 * Peak alignment of replicate files: the peaks picked in two LC-MS profiles, the second
 * eluting 0.1 min later, are paired across the two files.
 */
public class RansacAlignmentTest {

	@Test
	public void pairsThePeaksOfTwoReplicateFiles() {
		LCMSDataAnalysisParameter aParameter = ChromatogramBuilderTest.makeParameters();
		LCMSRawDataFile aFile1 = ChromatogramBuilderTest.makeProfile("replicate1", new double[][] {
				{ ChromatogramBuilderTest.MZ_A, 2.0, 1000000 }, { ChromatogramBuilderTest.MZ_B, 4.0, 500000 } });
		// The second replicate has the same two ions with apexes 0.1 min later and slightly
		// different heights, so the pairing has to cross a small time shift.
		LCMSRawDataFile aFile2 = ChromatogramBuilderTest.makeProfile("replicate2", new double[][] {
				{ ChromatogramBuilderTest.MZ_A, 2.1, 900000 }, { ChromatogramBuilderTest.MZ_B, 4.1, 550000 } });
		PeakList aPeakList1 = ChromatogramBuilderTest.pickPeaks(aFile1, aParameter);
		PeakList aPeakList2 = ChromatogramBuilderTest.pickPeaks(aFile2, aParameter);

		RansacAlignment aAlignment = new RansacAlignment(new PeakList[] { aPeakList1, aPeakList2 }, aParameter);
		aAlignment.performAlignment();
		PeakList aAligned = aAlignment.getFinalPeakList();

		assertEquals(2, aAligned.getNumberOfRawDataFiles());
		// 2.05 is the midpoint of the 2.0 and 2.1 apexes, and findRow accepts an average RT within
		// 0.15 of it, so a row holding both files' peaks is found here.
		for (double[] aCompound : new double[][] { { ChromatogramBuilderTest.MZ_A, 2.05 }, { ChromatogramBuilderTest.MZ_B, 4.05 } }) {
			PeakListRow aRow = ChromatogramBuilderTest.findRow(aAligned, aCompound[0], aCompound[1]);
			assertNotNull("no aligned row for m/z " + aCompound[0], aRow);
			assertNotNull(aRow.getPeak(aFile1));
			assertNotNull(aRow.getPeak(aFile2));
			// Each file keeps its own peak in the row, so the second file's peak still shows its
			// later retention time.
			assertTrue(aRow.getPeak(aFile2).getRT() > aRow.getPeak(aFile1).getRT());
		}
	}

	@Test
	public void keepsPeaksOfOtherMassesInSeparateRows() {
		LCMSDataAnalysisParameter aParameter = ChromatogramBuilderTest.makeParameters();
		LCMSRawDataFile aFile1 = ChromatogramBuilderTest.makeProfile("replicate1", new double[][] {
				{ ChromatogramBuilderTest.MZ_A, 2.0, 1000000 } });
		LCMSRawDataFile aFile2 = ChromatogramBuilderTest.makeProfile("replicate2", new double[][] {
				{ ChromatogramBuilderTest.MZ_A + 0.5, 2.0, 1000000 } });

		RansacAlignment aAlignment = new RansacAlignment(new PeakList[] {
				ChromatogramBuilderTest.pickPeaks(aFile1, aParameter), ChromatogramBuilderTest.pickPeaks(aFile2, aParameter) }, aParameter);
		aAlignment.performAlignment();
		PeakList aAligned = aAlignment.getFinalPeakList();

		PeakListRow aRow1 = ChromatogramBuilderTest.findRow(aAligned, ChromatogramBuilderTest.MZ_A, 2.0);
		PeakListRow aRow2 = ChromatogramBuilderTest.findRow(aAligned, ChromatogramBuilderTest.MZ_A + 0.5, 2.0);
		assertNotNull(aRow1);
		assertNotNull(aRow2);
		// One peak per row proves the two ions were not merged into a single aligned row.
		assertEquals(1, aRow1.getNumberOfPeaks());
		assertEquals(1, aRow2.getNumberOfPeaks());
	}
}
