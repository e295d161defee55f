/*
 * Contract shared by fragment generators: each takes a galmetia plus ion, derivatisation,
 * reducing-end and adduct settings, and returns its fragments.
 */
package com.braderen.glycomics.fragmentation;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.local.galmetia.data.GalmetiaInfo;

import java.util.List;

public interface Fragments
{
    public List generateFragments(GalmetiaInfo theGalmetiaInfo, int theIonMode, int theDerivMode, int theRedEndMode, int theAdductType, StandardSearchParameters theStandardSearchParameters);
}
