/*
 * Orders GalmetiaTree objects by getCarbonNoOfParent read at each tree's root, in ascending order.
 * This is the opposite direction from the branch, weight and red-level comparators, and equal
 * values compare as 0.
 */
package com.braderen.glycomics.gtree.comparator;

import com.braderen.glycomics.gtree.GalmetiaTree;

import java.util.Comparator;

public class TreeNumOrderComparator implements Comparator
{

	/**
	 * For Sorting the GalmetiaTrees according to the parent Carbon Number of their root, lower first
	 */
	@Override
	public int compare(Object object1, Object object2) 
	{
		GalmetiaTree firstGalmetiaTreeL = (GalmetiaTree)object1;
		GalmetiaTree secondGalmetiaTreeL = (GalmetiaTree)object2;
		
		// Example: root values 4 and 6 return -1, so the first tree sorts ahead.
		if(firstGalmetiaTreeL.getCarbonNoOfParent(firstGalmetiaTreeL.getRoot())>secondGalmetiaTreeL.getCarbonNoOfParent(secondGalmetiaTreeL.getRoot()))
		{
			return 1;
		}
		else if(firstGalmetiaTreeL.getCarbonNoOfParent(firstGalmetiaTreeL.getRoot())<secondGalmetiaTreeL.getCarbonNoOfParent(secondGalmetiaTreeL.getRoot()))
		{
			return -1;
		}
		else 
		{
			return 0;
		}
	}

}
