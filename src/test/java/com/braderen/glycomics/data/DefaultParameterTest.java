package com.braderen.glycomics.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The precursor m/z of a scan's default parameters, as a scan file loader sets it from text.
 */
public class DefaultParameterTest
{
	/** Showing the precursor rounded to four decimals leaves the value that is saved with the profile whole. */
	@Test
	public void showingTheRoundedPrecursorKeepsTheFullValue()
	{
		DefaultParameter aParameter = new DefaultParameter();
		aParameter.setPrecursorMbyZ("12.345678");
		assertEquals(12.3457d, aParameter.getPrecursorMbyZ(), 1e-9);
		assertEquals(12.345678f, aParameter.getActualPrecursorMbyZ(), 0d);
	}
}
