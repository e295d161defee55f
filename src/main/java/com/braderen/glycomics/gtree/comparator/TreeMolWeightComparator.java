/*
 * Orders GalmetiaTree objects by getMolWeightofTree in descending order, so heavier trees sort
 * first and equal weights compare as 0; an argument that is not a GalmetiaTree throws
 * ClassCastException.
 */
package com.braderen.glycomics.gtree.comparator;

import com.braderen.glycomics.gtree.GalmetiaTree;

import java.util.Comparator;

public class TreeMolWeightComparator implements Comparator
{
    /**
     * For Sorting the GalmetiaTrees according to the Weight of Monosaccharide in them
     */
    @Override
    public int compare(Object object1, Object object2)
    {
        GalmetiaTree firstGalmetiaTreeL = (GalmetiaTree)object1;
        GalmetiaTree secondGalmetiaTreeL = (GalmetiaTree)object2;

        // Example: weights 900 and 700 return -1, which places the first tree ahead.
        if(firstGalmetiaTreeL.getMolWeightofTree()>secondGalmetiaTreeL.getMolWeightofTree())
        {
            return -1;
        }
        else if(firstGalmetiaTreeL.getMolWeightofTree()<secondGalmetiaTreeL.getMolWeightofTree())
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
}
