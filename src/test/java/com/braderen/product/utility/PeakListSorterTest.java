package com.braderen.product.utility;

import static org.junit.Assert.assertEquals;

import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.RTTolerance;
import com.braderen.ms.lcms.data.SimpleChromatographicPeak;
import com.braderen.ms.lcms.utility.SortingDirection;
import com.braderen.ms.lcms.utility.SortingProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A peak list sorted by height within the retention time tolerance of a base peak.
 */
public class PeakListSorterTest
{
	private static ChromatographicPeak peak(double theRT, double theHeight)
	{
		return new SimpleChromatographicPeak(null, 500, theRT, theHeight, 0, new int[0], null, 0, 0, null, null, null);
	}

	/** Peaks whose retention times span more than the tolerance give one order, whatever order they come in. */
	@Test
	public void givesTheSameOrderWhateverTheInputOrder()
	{
		ChromatographicPeak aA = peak(10.2, 1), aB = peak(10.4, 5), aC = peak(12.0, 3), aD = peak(9.0, 9);
		List<ChromatographicPeak> aFirst = sorted(aA, aB, aC, aD);
		assertEquals(aFirst, sorted(aC, aA, aD, aB));
		assertEquals(Arrays.asList(aD, aB, aA, aC), aFirst);
	}

	private static List<ChromatographicPeak> sorted(ChromatographicPeak... thePeaks)
	{
		List<ChromatographicPeak> aPeaks = new ArrayList<ChromatographicPeak>(Arrays.asList(thePeaks));
		aPeaks.sort(new PeakListSorter(SortingProperty.Height, SortingDirection.Descending, peak(10, 0), new RTTolerance(true, 0.5)));
		return aPeaks;
	}
}
