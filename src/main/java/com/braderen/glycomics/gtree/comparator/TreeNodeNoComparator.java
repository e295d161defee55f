/*
 * Orders GalmetiaTree objects by getRedLvlForComparator in descending order, so the tree with the
 * higher value sorts first and equal values compare as 0; an argument that is not a GalmetiaTree
 * throws ClassCastException.
 */
package com.braderen.glycomics.gtree.comparator;

import com.braderen.glycomics.gtree.GalmetiaTree;

import java.util.Comparator;

public class TreeNodeNoComparator implements Comparator
{
    /**
     * For Sorting the GalmetiaTrees according to the Level of the Red End in them
     */
    @Override
    public int compare(Object object1, Object object2)
    {
        GalmetiaTree firstGalmetiaTreeL = (GalmetiaTree)object1;
        GalmetiaTree secondGalmetiaTreeL = (GalmetiaTree)object2;

        // Example: values 5 and 3 return -1, while 3 and 5 return 1.
        if(firstGalmetiaTreeL.getRedLvlForComparator()>secondGalmetiaTreeL.getRedLvlForComparator())
        {
            return -1;
        }
        else if(firstGalmetiaTreeL.getRedLvlForComparator()<secondGalmetiaTreeL.getRedLvlForComparator())
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }
}
