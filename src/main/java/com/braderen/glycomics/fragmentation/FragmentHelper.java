package com.braderen.glycomics.fragmentation;

import com.braderen.glycomics.parser.data.CarboHydInfo;

import java.util.ArrayList;
import java.util.List;

public class FragmentHelper
{
    /** Returns the monoisotopic mass of the composition plus its NGOC mass.
     *
     * @param theCFforFragment Chemical composition of the fragment.
     * @return double
     */
     public static double calculateSumofMolWeights(CarboHydInfo theCFforFragment)
    {
        // Monoisotopic element masses with carbon fixed at 12; the NGOC mass is added as is. For
        // example, C1 H2 O1 gives about 30.0106.
        double aSumofMolWeights =
            theCFforFragment.getNoOfOxygen()*15.9949146221+
            theCFforFragment.getNoOfHydrogen()*1.0078250321+
            theCFforFragment.getNoOfCarbon()*12.0+
            theCFforFragment.getNoOfSulphar()*31.97207069+
            theCFforFragment.getNoOfPhosphorus()*30.973+
            theCFforFragment.getNoOfNitrogen()*14.0030740052+
            theCFforFragment.getNGOCMass();
        return aSumofMolWeights;
    }

    /** Returns the carbon no list without the excluded carbon no.
     *
     * @param theCarbonNoList Carbon no List
     * @param theExcludeCarbNo The Carbon No Excluded.
     * @return List of the remaining carbon nos.
     */
    public static List getRemCarbonList(List theCarbonNoList, int theExcludeCarbNo)
    {
        // Keeps the input order and drops every occurrence of the excluded number; the input list
        // is left unchanged.
        List aRemCarbonList = new ArrayList();
        for (int i=0; i<theCarbonNoList.size(); i++)
        {
            if (((Integer)theCarbonNoList.get(i)).intValue() != theExcludeCarbNo)
            {
                aRemCarbonList.add(theCarbonNoList.get(i));
            }
        }
        return aRemCarbonList;
    }
}
