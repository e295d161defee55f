/*
 * Orders GalmetiaTree objects by a text key built from each tree's leaf nodes at the maximum red
 * level. For each such leaf the code climbs parent links and joins each node's abbreviation, leaf
 * first and root last. It keeps the alphabetically smallest of these path strings as the tree's
 * key. The two keys are compared with String.compareTo, and only the sign of that result is
 * returned, as -1, 0 or 1.
 */
package com.braderen.glycomics.gtree.comparator;

import com.braderen.glycomics.gtree.GalmetiaTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Raw Comparator: both arguments must be GalmetiaTree or the casts throw ClassCastException.
 */
public class TreeAlphaOrderComparator implements Comparator
{
	/**
	 * For sorting the GalmetiaTrees according to the alphabetical order of the least one
	 * with reference to the Leaf Nodes
	 */
	@Override
	public int compare(Object object1, Object object2)
	{
		GalmetiaTree firstGalmetiaTreeL = (GalmetiaTree)object1;
		GalmetiaTree secondGalmetiaTreeL = (GalmetiaTree)object2;
		String abOrderForFirstTreeL = "";
		String abOrderForSecondTreeL = "";
		Integer nodeL;
		List alphaOrderStrngListL = new ArrayList();
		List nodeListL = firstGalmetiaTreeL.getLeafNodesatMaxRedLevel();
		for(int i=0;i<nodeListL.size();i++)
		{
			nodeL = (Integer)nodeListL.get(i);
			String tempOrderStringL = "";
			// The climb stops at the root or at node number 0; a leaf F under G under root M
			// yields FGM.
			while(!nodeL.equals(firstGalmetiaTreeL.getRoot()) && nodeL.intValue()!=0)
			{
				tempOrderStringL = tempOrderStringL + firstGalmetiaTreeL.getAbbr(nodeL);
				nodeL = firstGalmetiaTreeL.getParentNode(nodeL);
			}
			// The root's abbreviation is added here because the loop stops before it; a climb that
			// ended on 0 adds nothing.
			if(nodeL.intValue()!=0)
			{
				tempOrderStringL = tempOrderStringL + firstGalmetiaTreeL.getAbbr(nodeL);
			}
			alphaOrderStrngListL.add(tempOrderStringL); 
		}
		Collections.sort(alphaOrderStrngListL);
		
		// With no such leaves the key stays empty, which sorts before any non-empty key.
		if(!alphaOrderStrngListL.isEmpty())
			abOrderForFirstTreeL = (String)alphaOrderStrngListL.get(0);
		
		alphaOrderStrngListL = new ArrayList();
		nodeListL = secondGalmetiaTreeL.getLeafNodesatMaxRedLevel();
		for(int i=0;i<nodeListL.size();i++)
		{
			nodeL = (Integer)nodeListL.get(i);
			String tempOrderStringL = "";
			while(!nodeL.equals(secondGalmetiaTreeL.getRoot()) && nodeL.intValue()!=0)
			{
				tempOrderStringL = tempOrderStringL + secondGalmetiaTreeL.getAbbr(nodeL);
				nodeL = secondGalmetiaTreeL.getParentNode(nodeL);
			}
			if(nodeL.intValue()!=0)
			{
				tempOrderStringL = tempOrderStringL + secondGalmetiaTreeL.getAbbr(nodeL);
			}
			alphaOrderStrngListL.add(tempOrderStringL); 
		}
		Collections.sort(alphaOrderStrngListL);
		if(!alphaOrderStrngListL.isEmpty())
			abOrderForSecondTreeL = (String)alphaOrderStrngListL.get(0);
		
		if(abOrderForFirstTreeL.compareTo(abOrderForSecondTreeL)>0)
		{
			return 1;
		}
		else if(abOrderForFirstTreeL.compareTo(abOrderForSecondTreeL)<0)
		{
			return -1;
		}
		else
		{
			return 0;
		}
		
	}
}
