package com.braderen.glycomics.gtree.comparator;

import com.braderen.glycomics.gtree.GalmetiaTree;

import java.util.Comparator;

/**
 * Raw Comparator: both arguments must be GalmetiaTree or the casts throw ClassCastException.
 */
public class TreeBranchTypeComparator implements Comparator
{
	/**
	 * For Sorting the GalmetiaTrees according to the original Branch Type of their root,
	 * higher first; an empty second tree sorts after the first
	 */
	public int compare(Object object1, Object object2) 
	{
		int flag = 0;
		GalmetiaTree firstGalmetiaTreeL = (GalmetiaTree)(object1);
		GalmetiaTree secondGalmetiaTreeL = (GalmetiaTree)(object2);
		
		// An empty tree sorts after a non-empty one, and two empty trees compare as equal.
		if(firstGalmetiaTreeL.isEmpty()||secondGalmetiaTreeL.isEmpty())
		{
			return (firstGalmetiaTreeL.isEmpty()?1:0)-(secondGalmetiaTreeL.isEmpty()?1:0);
		}
		if(firstGalmetiaTreeL.getBranchTypeOrg(firstGalmetiaTreeL.getRoot())>secondGalmetiaTreeL.getBranchTypeOrg(secondGalmetiaTreeL.getRoot()))
		{ 
			return -1;			
		}
		else if (firstGalmetiaTreeL.getBranchTypeOrg(firstGalmetiaTreeL.getRoot())<secondGalmetiaTreeL.getBranchTypeOrg(secondGalmetiaTreeL.getRoot()))
		{
			flag = 1;
		}
		else 
		{
			flag = 0;
		}
		return flag;
	}
}
