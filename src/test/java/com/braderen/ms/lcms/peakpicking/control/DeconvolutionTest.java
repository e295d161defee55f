/*
 * Builds a synthetic profile with two peaks at the same m/z, MZ_A, at 2.0 and 2.6 min, picks its
 * peaks and runs Deconvolution with the resolver passed in. The shared helper resolve fixes the
 * data and the parameters, so the two tests differ only in the resolver. Each test expects two
 * rows, one found at each retention time.
 */
package com.braderen.ms.lcms.peakpicking.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakList;

import org.junit.Test;

/**
 * Deconvolution of isomers: two peaks of the same m/z, 0.6 min apart, come out of the chromatogram
 * builder as one chromatogram or two; after the peak resolver each is its own row.
 */
public class DeconvolutionTest {

	private PeakList resolve(PeakResolver thePeakResolver) {
		LCMSDataAnalysisParameter aParameter = ChromatogramBuilderTest.makeParameters();
		// Each inner array is m/z, retention time in minutes and intensity; 1,000,000 and 600,000
		// sit 0.6 min apart, and the resolver must split that gap.
		LCMSRawDataFile aRawDataFile = ChromatogramBuilderTest.makeProfile("isomers", new double[][] {
				{ ChromatogramBuilderTest.MZ_A, 2.0, 1000000 }, { ChromatogramBuilderTest.MZ_A, 2.6, 600000 } });
		PeakList aPeakList = ChromatogramBuilderTest.pickPeaks(aRawDataFile, aParameter);
		// performDeconvolution must run before getFinalPeakList, which returns the resolved list.
		Deconvolution aDeconvolution = new Deconvolution(aPeakList, aParameter, true, thePeakResolver);
		aDeconvolution.performDeconvolution();
		return aDeconvolution.getFinalPeakList();
	}

	@Test
	public void localMinimumSearchSplitsTwoIsomers() {
		PeakList aPeakList = resolve(new MinimumSearchPeakDetector());

		// Exactly two rows: an unsplit chromatogram would give one, and an extra split would give
		// three.
		assertEquals(2, aPeakList.getNumberOfRows());
		assertNotNull(ChromatogramBuilderTest.findRow(aPeakList, ChromatogramBuilderTest.MZ_A, 2.0));
		assertNotNull(ChromatogramBuilderTest.findRow(aPeakList, ChromatogramBuilderTest.MZ_A, 2.6));
	}

	@Test
	public void savitzkyGolaySplitsTwoIsomers() {
		PeakList aPeakList = resolve(new SavitzkyGolayPeakDetector());

		assertEquals(2, aPeakList.getNumberOfRows());
		assertNotNull(ChromatogramBuilderTest.findRow(aPeakList, ChromatogramBuilderTest.MZ_A, 2.0));
		assertNotNull(ChromatogramBuilderTest.findRow(aPeakList, ChromatogramBuilderTest.MZ_A, 2.6));
	}
}
