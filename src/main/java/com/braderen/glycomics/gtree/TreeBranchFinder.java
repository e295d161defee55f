package com.braderen.glycomics.gtree;

import com.braderen.glycomics.gtree.comparator.TreeAlphaOrderComparator;
import com.braderen.glycomics.gtree.comparator.TreeBranchNoComparator;
import com.braderen.glycomics.gtree.comparator.TreeMolWeightComparator;
import com.braderen.glycomics.gtree.comparator.TreeNodeNoComparator;
import com.braderen.glycomics.gtree.comparator.TreeNumOrderComparator;
import com.braderen.glycomics.models.GalmetiaTreeModel;
import com.braderen.product.database.MonomerInfoDataModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * This class find the branches of a pathway tree and also it assings priority.
 */
public class TreeBranchFinder
{
    //////////////////////////////////////////////////////////////////////////////
    // Attributes

    /** Hash map to store branch and its sub branches*/
    HashMap itsBranchMap = new HashMap();

    /** Pathway tree to be analysed*/
    GalmetiaTreeModel itsGalmetiaTreeModel;

    /** Monomer Datamodule instance is used to access other database table*/
    MonomerInfoDataModule itsMonomerInfoDataModule;

    /** Root index of the tree*/
    private int itsRootIndex = 0;


    //////////////////////////////////////////////////////////////////////////////
    ///Constructor
    /**
     * Constructor
     * @param theRootIndex
     */
    public TreeBranchFinder(int theRootIndex)
    {
        itsRootIndex = theRootIndex;
    }

    //////////////////////////////////////////////////////////////////////////////
    // Methods

    /**
     * This method assigns branch type to the nodes occurring in the branches of
     * the pathway hierachy tree.
     * @param theGalmetiaTreeModel Pathway tree
     * @param theNGOCList NGOCList
     */
    public void assignCoreAndBranches( GalmetiaTreeModel theGalmetiaTreeModel, List theNGOCList )
    {
        itsMonomerInfoDataModule = new MonomerInfoDataModule();

        itsGalmetiaTreeModel = theGalmetiaTreeModel;

        // The tree model and the NGOC list are wrapped in a working tree that carries the branch
        // types assigned below; the root index must be set before any branch is assigned.
        GalmetiaTree aGalmetiaTree = new GalmetiaTree( itsGalmetiaTreeModel, theNGOCList, true, true);

        aGalmetiaTree.setRootIndex(itsRootIndex);

        // Get the base core branch type, pass base branch type and GalmetiaTree
        assignBaseBranch( 1, aGalmetiaTree);

        // After finding branch type, assign branch type to opeque nodes of the branch
        List aBranchNameList = itsMonomerInfoDataModule.getMainBranchList();

        // The sub-branch map is loaded only after the base branch is assigned, so getSubBranchType
        // must not be reached before this point.
        itsBranchMap = itsMonomerInfoDataModule.getSubBranchMap();

        for( int i = 0 ; i < aBranchNameList.size(); i++ )
        {
            int aBranchType = ((Integer)aBranchNameList.get(i)).intValue();
            // Sub-branches are assigned main branch by main branch, in the order the main branch
            // list returns them.
            assignSubBranches( aBranchType,aGalmetiaTree );
        }

    }

    /**
     * This method assigns branch type to the nodes occurring in the base branch of
     * the pathway hiearchy. All subbranches that emenate from this tree has not yet
     * assigned a branch type. This method is done to assign branch type to the nodes
     * of base branch of the tree.
     * @param theBranchType pre-assigned Branch Type
     * @param theGalmetiaTree GalmetiaTree
     * @return false if more than one child tree remains after all comparisons, otherwise true
     */
    private boolean assignBaseBranch(int theBranchType, GalmetiaTree theGalmetiaTree)
    {
        theGalmetiaTree.setBranchType( theGalmetiaTree.getRoot(), theBranchType );

        //if it is not a leaf node
        if( ! theGalmetiaTree.isLeaf( theGalmetiaTree.getRoot() ) )
        {
            List aGTreeList = theGalmetiaTree.getPathwayTrees( theGalmetiaTree.getRoot() );
            //narrow down the pathway trees attached to this tree; if more than one
            //remains the base branch cannot be decided and false is returned
            if( aGTreeList.size() > 1 )
                compareForNoOfNodes( aGTreeList );
            // Each filter runs only while a tie remains, so later criteria act purely as
            // tie-breakers for the earlier ones.
            if( aGTreeList.size() > 1 )
                compareForNoOfBranches( aGTreeList );
            if( aGTreeList.size() > 1 )
                compareForAlphabeticalOrder( aGTreeList );
            if( aGTreeList.size() > 1 )
                compareForNumercialOrder( aGTreeList );

            // When a tie survives all four criteria the descent stops here and the nodes below
            // keep no base branch type.
            if( aGTreeList.size() > 1 )
            {
                return false;
            }
            else
                assignBaseBranch( theBranchType,(GalmetiaTree) ( aGTreeList.get(0) ) );
        }

        return true;
    }

    /**
     * This method assigns branch type to the nodes occurring in sub branches
     * of the pathway hiearchy. All subbranches that emenate from base branch
     * of the tree will be searched and  branch type will be assigned
     * @param theBranchType preassigned branch type
     * @param theGalmetiaTree GalmetiaTree
     */
    private boolean assignSubBranches(int theBranchType, GalmetiaTree theGalmetiaTree)
    {
        List aGTList = theGalmetiaTree.getPathwayTreesAtchdtoBranch( theBranchType );
        //multiple galmetia branch trees having atleast one branch
            if( aGTList.size() > 0 )
            {
                List aSortedGTList = sortOnBranchTreeList( aGTList );
                for( int i = 0; i < aSortedGTList.size(); i ++ )
                {
                    // The position in the sorted list is the priority; index 0 takes the first
                    // sub-branch type listed for this main branch.
                    int aSubBranchType = getSubBranchType( i, theBranchType );
                    assignBaseBranch( aSubBranchType, (GalmetiaTree) ( aSortedGTList.get(i) ) );
                }
                return true;
            }

        return true;
    }

    /**
     * Method finds the subbranch type from branch name and priority
     * @param thePriority
     * @param theBranchType
     * @return the sub branch type
     */
    private int getSubBranchType(int thePriority, int theBranchType) {
        java.util.List aSubBranchList = ( java.util.List ) itsBranchMap.get( new Integer( theBranchType ) );
        int aSubBranchType = 100;
        // When there are more attached trees than listed sub-branch types, the extra trees receive
        // the fallback type 100; a main branch absent from the map makes the list null and throws
        // here.
        if( aSubBranchList.size() > thePriority )
            aSubBranchType = ((Integer)aSubBranchList.get( thePriority )).intValue();

        return aSubBranchType;
    }

    /**
     * Method compares two branches given on number of nodes
     * @param theGTreeList
     */
    private void compareForNoOfNodes( List theGTreeList )
    {
        Comparator aComparator = new TreeNodeNoComparator();

        Collections.sort( theGTreeList, aComparator );

        // After sorting, index 0 holds the first-ranked tree; every later tree that compares
        // unequal to it is removed, so only trees tied with the first remain. The index j advances
        // only when nothing is removed, because removal shifts the next item into slot j.
        for( int i = 0, j = 0; j < theGTreeList.size(); )
        {
            if( aComparator.compare( theGTreeList.get(i) , theGTreeList.get(j) ) != 0 )
                theGTreeList.remove(j);
            else
                j++;
        }
    }

    /**
     * Method compares two branches given on number of branches/subbranches
     * occuring in those branches
     * @param theGTreeList
     */
    private void compareForNoOfBranches( List theGTreeList )
    {
        Comparator aComparator = new TreeBranchNoComparator();

        Collections.sort( theGTreeList, aComparator );

        for( int i = 0, j = 0; j < theGTreeList.size(); )
        {
            if( aComparator.compare( theGTreeList.get(i) , theGTreeList.get(j) ) != 0 )
                theGTreeList.remove(j);
            else
                j++;
        }
    }

    /**
     * Method compares two branches given on alphabetical order of the monomers
     * in a given branch.
     * @param theGTreeList
     */
    private void compareForAlphabeticalOrder( List theGTreeList )
    {
        Comparator aComparator = new TreeAlphaOrderComparator();

        Collections.sort( theGTreeList, aComparator );

        // As in the other filters, only trees tied with the first-ranked tree remain.
        for( int i = 0, j = 0; j < theGTreeList.size(); )
        {
            if( aComparator.compare( theGTreeList.get(i) , theGTreeList.get(j) ) != 0 )
                theGTreeList.remove(j);
            else
                j++;
        }
    }

    /**
     * Method compares two branches given on numerical order of the monomers
     * in a given branch.
     * @param theGTreeList
     */
    private void compareForNumercialOrder( List theGTreeList )
    {
        Comparator aComparator = new TreeNumOrderComparator();

        Collections.sort( theGTreeList, aComparator );

        for( int i = 0, j = 0; j < theGTreeList.size(); )
        {
            if( aComparator.compare( theGTreeList.get(i) , theGTreeList.get(j) ) != 0 )
                theGTreeList.remove(j);
            else
                j++;
        }
    }

    /**
     * This method sort the branches emenating from one branch according to molecular weight
     * If more than one branch has equal molecular wt, then the number of branches,
     * alphabetical order and numerical order are considered (In that order).
     * @param theGTreeList
     * @return sorted Sub tree list
     */
    private List sortOnBranchTreeList( List theGTreeList )
    {
        List aGTreeBranchList = new ArrayList();

        Comparator aComparator = new TreeMolWeightComparator();

        // Trees that differ from the first one by molecular weight are moved to the result, and
        // trees still tied go on to the next criterion.
        if( theGTreeList.size() > 1 )
        {
            Collections.sort( theGTreeList, aComparator );

            for( int i = 0, j = 0; j < theGTreeList.size(); )
            {
                if( aComparator.compare( theGTreeList.get(i) , theGTreeList.get(j) ) != 0 )
                {
                    aGTreeBranchList.add(theGTreeList.get(j));
                    theGTreeList.remove(j);
                }
                else
                    j++;
            }
        }

        if( theGTreeList.size() > 1 )
        {
            aComparator = new TreeBranchNoComparator();

            Collections.sort( theGTreeList, aComparator );

            List aTempTreeBranchList = new ArrayList();
            for( int i = 0, j = 0; j < theGTreeList.size(); )
            {
                if( aComparator.compare( theGTreeList.get(i) , theGTreeList.get(j) ) != 0 )
                {
                    aTempTreeBranchList.add(theGTreeList.get(j));
                    theGTreeList.remove(j);
                }
                else
                    j++;
            }

            // Trees separated by a later criterion are inserted at the front, ahead of trees
            // separated earlier; for example a tree split off by weight and then one split off by
            // branch count end up in the order branch-count tree, weight tree.
            for( int k = 0; k < aTempTreeBranchList.size(); k++ )
                aGTreeBranchList.add( k, aTempTreeBranchList.get(k) );
        }


        if( theGTreeList.size() > 1 )
        {
            aComparator = new TreeAlphaOrderComparator();

            Collections.sort( theGTreeList, aComparator );

            List aTempTreeBranchList = new ArrayList();
            for( int i = 0, j = 0; j < theGTreeList.size(); )
            {
                if( aComparator.compare( theGTreeList.get(i) , theGTreeList.get(j) ) != 0 )
                {
                    aTempTreeBranchList.add(theGTreeList.get(j));
                    theGTreeList.remove(j);
                }
                else
                    j++;
            }

            for( int k = 0; k < aTempTreeBranchList.size(); k++ )
                aGTreeBranchList.add( k, aTempTreeBranchList.get(k) );
        }


        if( theGTreeList.size() > 1 )
        {
            aComparator = new TreeNumOrderComparator();

            Collections.sort( theGTreeList, aComparator );

            List aTempTreeBranchList = new ArrayList();
            for( int i = 0, j = 0; j < theGTreeList.size(); )
            {
                if( aComparator.compare( theGTreeList.get(i) , theGTreeList.get(j) ) != 0 )
                {
                    aTempTreeBranchList.add(theGTreeList.get(j));
                    theGTreeList.remove(j);
                }
                else
                    j++;
            }

            for( int k = 0; k < aTempTreeBranchList.size(); k++ )
                aGTreeBranchList.add( k, aTempTreeBranchList.get(k) );
        }

        // This size value is never read.
        int aSize = theGTreeList.size();

        // Trees still tied after all criteria are placed at the very front of the result, in their
        // current order.
        for( int i = 0; i < theGTreeList.size(); i++ )
            aGTreeBranchList.add( i, theGTreeList.get(i) );

        return aGTreeBranchList;
    }
}
