/*
 * Orders GalmetiaTree objects by getNoOfBranchesInTreeForComparator in descending order, so the
 * tree with more branches sorts first; an argument that is not a GalmetiaTree throws
 * ClassCastException at the casts.
 */
package com.braderen.glycomics.gtree.comparator;

import com.braderen.glycomics.gtree.GalmetiaTree;

import java.util.Comparator;

public class TreeBranchNoComparator implements Comparator
{
	/**
	 * For Sorting the GalmetiaTrees according to the Number of Branches Present in them
	 */
	@Override
	public int compare(Object object1, Object object2) 
	{
		GalmetiaTree firstGalmetiaTreeL = (GalmetiaTree)object1;
		GalmetiaTree secondGalmetiaTreeL = (GalmetiaTree)object2;
		
		// Example: 3 branches against 2 returns -1, and equal counts return 0.
		if(firstGalmetiaTreeL.getNoOfBranchesInTreeForComparator()>secondGalmetiaTreeL.getNoOfBranchesInTreeForComparator())
		{
			return -1;
		}
		else if(firstGalmetiaTreeL.getNoOfBranchesInTreeForComparator()<secondGalmetiaTreeL.getNoOfBranchesInTreeForComparator())
		{
			return 1;
		}
		else 
		{
			return 0;
		}
	}
}
