package com.braderen.glycomics.manager;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Reporter-ion quantitation (job G1): the intensity each reporter ion gets from a scan's peaks,
 * under the four peak-picking algorithms, and the check whether a scan carries reporter ions.
 */
public class GalmetiaQuantitationManagerTest
{
	private final GalmetiaQuantitationManager itsManager = new GalmetiaQuantitationManager();

	// two peaks inside the 0.01 window of 126.127, one outside, and nothing near 127.131
	private final List itsMbyZList = Arrays.asList(new Double[] {126.120, 126.130, 126.200, 128.134});
	private final List itsIntensityList = Arrays.asList(new Double[] {100.0, 300.0, 900.0, 50.0});
	private final List itsReporterIons = Arrays.asList(new Double[] {126.127, 127.131, 128.134});

	private Map quantify(int theAlgoType)
	{
		return itsManager.getReporterIonIntensities(itsMbyZList, itsIntensityList, itsReporterIons, theAlgoType, 0.01);
	}

	@Test
	public void closestPeakAlgorithmTakesThePeakNearestTheReporterIon()
	{
		Map aMap = quantify(1);
		assertEquals(300.0, ((Double) aMap.get(126.127)).doubleValue(), 0.0);
		assertEquals(0.0, ((Double) aMap.get(127.131)).doubleValue(), 0.0);
		assertEquals(50.0, ((Double) aMap.get(128.134)).doubleValue(), 0.0);
	}

	@Test
	public void maximumSumAndAverageUseOnlyPeaksInsideTheWindow()
	{
		assertEquals(300.0, ((Double) quantify(2).get(126.127)).doubleValue(), 0.0);
		assertEquals(400.0, ((Double) quantify(3).get(126.127)).doubleValue(), 1e-9);
		assertEquals(200.0, ((Double) quantify(4).get(126.127)).doubleValue(), 1e-9);
		assertEquals(0.0, ((Double) quantify(3).get(127.131)).doubleValue(), 0.0);
	}

	@Test
	public void scanIsAvailableForTMTOnlyWhenItCarriesReporterIons()
	{
		assertEquals(2, itsManager.getIsAvailableForTMT(itsMbyZList, itsReporterIons));
		assertEquals(0, itsManager.getIsAvailableForTMT(Arrays.asList(new Double[] {500.0}), itsReporterIons));
	}
}
