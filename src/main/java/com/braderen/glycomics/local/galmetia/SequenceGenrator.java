/*
 * Turns a GalmetiaTree into a linear sequence string with a depth-first walk. The walk pushes edge
 * labels, node abbreviations and bracket markers onto a stack, then pops them all. The text
 * therefore comes out in reverse push order: leaves first, root last. generateSequence resets the
 * stack and drives pushRootInToStack, which recurses into each subtree.
 */
package com.braderen.glycomics.local.galmetia;

import com.braderen.glycomics.gtree.GalmetiaTree;
import com.braderen.glycomics.gtree.comparator.TreeBranchTypeComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;

public class SequenceGenrator
{
    
    /**
     * Shared by all the recursive calls and replaced on each generateSequence call, so one
     * instance must not build two sequences at the same time.
     */
    Stack itsSeqStack;

    int    itsBranchCount = 0;

    public String generateSequence(final GalmetiaTree theGalmetiaTree)
    {
        // A fresh stack per call keeps leftovers from an earlier tree out of the result.
        itsSeqStack = new Stack();

        pushRootInToStack(theGalmetiaTree);
        
        String aSequence = "";

        while (!itsSeqStack.empty())
        {
            // Popping reverses the push order, which is why each node's abbreviation ends up
            // before its edge label and the root ends up at the very end.
            aSequence += (String) itsSeqStack.pop();
        }
        
        return aSequence;        
    }
    
    private void pushRootInToStack(final GalmetiaTree theGalmetiaTree)
    {
        
        // The edge label toward the parent is pushed before the abbreviation so it follows the
        // abbreviation in the output; a null or blank label is skipped.
        if(theGalmetiaTree.getEdgeTowardsParent(theGalmetiaTree.getRoot()) != null)
        {
            if(!theGalmetiaTree.getEdgeTowardsParent(theGalmetiaTree.getRoot()).trim().equals(""))
            {
                itsSeqStack.push(theGalmetiaTree.getEdgeTowardsParent(theGalmetiaTree.getRoot()));
            }
        }       
        itsSeqStack.push(theGalmetiaTree.getAbbr(theGalmetiaTree.getRoot()));        
        
        if(!theGalmetiaTree.isLeaf(theGalmetiaTree.getRoot()))
        {
            final List aGTreeList = theGalmetiaTree.getPathwayTrees(theGalmetiaTree.getRoot());
                
            if(aGTreeList.size() > 1)
            {
                final Comparator aComparator = new TreeBranchTypeComparator();
                // The comparator's order decides which subtree is last and so becomes the
                // unbracketed main chain.
                Collections.sort(aGTreeList, aComparator);
                    
                // Every subtree but the last is wrapped as a side branch. For example, root R with
                // sorted subtrees A (edge a) and B (edge b) pushes R ] a A [ b B, which pops to
                // Bb[Aa]R.
                for(int i = 0; i < aGTreeList.size()- 1; i++)
                {
                    itsSeqStack.push("]");
                    pushRootInToStack((GalmetiaTree)aGTreeList.get(i));
                    itsSeqStack.push("[");                        
                }                    
            }
            // The last subtree after sorting gets no brackets and is pushed last, so it reads
            // first in the output.
            pushRootInToStack((GalmetiaTree)aGTreeList.get(aGTreeList.size()- 1));
        }
    }    
}
