package com.braderen.glycomics.fragmentation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.braderen.glycomics.parser.data.CarboHydInfo;

/**
 * The mass of a fragment is the sum of the masses of its elements: a fragment of two hexose
 * residues plus water (C12 H22 O11) weighs two hexose residues (C6 H10 O5, 162.0528) plus water
 * (18.0106).
 */
public class FragmentHelperTest {

	private static CarboHydInfo composition(int theC, int theH, int theO) {
		CarboHydInfo aInfo = new CarboHydInfo();
		aInfo.setNoOfCarbon(theC);
		aInfo.setNoOfHydrogen(theH);
		aInfo.setNoOfOxygen(theO);
		return aInfo;
	}

	@Test
	public void fragmentMassIsTheSumOfItsResidues() {
		// These are monoisotopic masses: C6H10O5 is 6×12 + 10×1.007825 + 5×15.994915 = 162.0528.
		double aHexResidue = FragmentHelper.calculateSumofMolWeights(composition(6, 10, 5));
		double aWater = FragmentHelper.calculateSumofMolWeights(composition(0, 2, 1));
		double aDisaccharide = FragmentHelper.calculateSumofMolWeights(composition(12, 22, 11));
		assertEquals(162.0528, aHexResidue, 1e-3);
		assertEquals(18.0106, aWater, 1e-3);
		// Element counts add linearly, so the sum matches to 1e-9: 2×162.0528 + 18.0106 =
		// 342.1162.
		assertEquals(2 * aHexResidue + aWater, aDisaccharide, 1e-9);
		assertEquals(342.1162, aDisaccharide, 1e-3);
	}

}
