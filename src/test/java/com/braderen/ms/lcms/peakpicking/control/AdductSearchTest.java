/*
 * Checks that AdductSearch tags co-eluting ions by the mass gap between them. The test builds a
 * profile with two ions at the neutral mass plus a proton and plus sodium, both peaking at 2.0
 * min, and picks its peaks. It marks every picked peak as a monoisotopic, singly charged peak. It
 * then registers the two adducts for charge 1 under the sample's name and runs the search. Each
 * ion's row must end up with the matching adduct as its preferred identity.
 */
package com.braderen.ms.lcms.peakpicking.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.LCMSDataAnalysisParameter;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.ms.lcms.peakpicking.data.AdductType;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Adduct search on a picked peak list: two co-eluting peaks whose m/z values are the [M+H] and
 * [M+Na] ions of one neutral mass are tagged with those adducts.
 */
public class AdductSearchTest {

	/**
	 * The adduct list below reuses these same constants, so the gap between the two ions equals
	 * the adduct mass difference exactly.
	 */
	private static final double NEUTRAL_MASS = 500.2427, PROTON = 1.00728, SODIUM = 22.98922;

	@Test
	public void tagsTheAdductsOfOneNeutralMass() {
		LCMSDataAnalysisParameter aParameter = ChromatogramBuilderTest.makeParameters();
		PeakList aPeakList = ChromatogramBuilderTest.pickPeaks(ChromatogramBuilderTest.makeProfile("sample1", new double[][] {
				{ NEUTRAL_MASS + PROTON, 2.0, 1000000 }, { NEUTRAL_MASS + SODIUM, 2.0, 500000 } }), aParameter);
		// The isotope grouping leaves each monoisotopic peak at level M+0 with its charge.
		for (PeakListRow aRow : aPeakList.getRows()) {
			for (ChromatographicPeak aPeak : aRow.getPeaks()) {
				aPeak.setIsotopeLevel("M+0");
				// Charge 1 matches the key under which the adducts are stored below.
				aPeak.setCharge(1);
			}
		}
		Map<Integer, List<AdductType>> aAdducts = new LinkedHashMap<Integer, List<AdductType>>();
		aAdducts.put(1, Arrays.asList(new AdductType("[M+H]", PROTON), new AdductType("[M+Na]", SODIUM)));
		Map<String, Map<Integer, List<AdductType>>> aAdductListMap = new LinkedHashMap<String, Map<Integer, List<AdductType>>>();
		// The key must equal the name given to makeProfile, "sample1", for the search to find this
		// sample's adducts.
		aAdductListMap.put("sample1", aAdducts);
		aParameter.getPeakDetectionAndPickingParameters().setAdductListMap(aAdductListMap);

		AdductSearch aAdductSearch = new AdductSearch(aParameter, aPeakList);
		aAdductSearch.performAdductSearch();

		PeakListRow aProtonRow = ChromatogramBuilderTest.findRow(aAdductSearch.getFinalPeakList(), NEUTRAL_MASS + PROTON, 2.0);
		PeakListRow aSodiumRow = ChromatogramBuilderTest.findRow(aAdductSearch.getFinalPeakList(), NEUTRAL_MASS + SODIUM, 2.0);
		// Both rows are checked for non-null first, so a missing tag fails with an assertion
		// rather than a NullPointerException in getName.
		assertNotNull(aProtonRow.getPreferredPeakIdentity());
		assertNotNull(aSodiumRow.getPreferredPeakIdentity());
		assertEquals("[M+H]", aProtonRow.getPreferredPeakIdentity().getName());
		assertEquals("[M+Na]", aSodiumRow.getPreferredPeakIdentity().getName());
	}
}
