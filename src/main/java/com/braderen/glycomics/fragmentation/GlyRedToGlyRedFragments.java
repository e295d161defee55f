/*
 * Builds double-cleavage glycan fragments and their m/z values from the tree held in a
 * GalmetiaInfo. generateFragments walks the tree's nodes in iterator order. It pairs each node
 * with the later nodes of the tree that traverse returns from that node. For every accepted pair
 * it computes the composition of the second node's traversed tree once and passes it to four
 * private builders, which shift the oxygen and hydrogen counts, sum the molecular weight with
 * FragmentHelper and label the two cleavages Y or Z. generateFragments then sets the
 * reducing-terminal flag, m/z and reducing-end mass of each fragment and appends its loss-of-NGOC
 * variants. When the root is an NGOC node, its mass, plus the mass of the NGOC nodes that directly
 * follow it, is added to the fragments of one first node only.
 */
package com.braderen.glycomics.fragmentation;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.fragmentation.data.FragmentInfo;
import com.braderen.glycomics.fragmentation.data.GlycosidicCleavageInfo;
import com.braderen.glycomics.gtree.GalmetiaTree;
import com.braderen.glycomics.gtree.data.TreeNodeInfo;
import com.braderen.glycomics.local.galmetia.data.GalmetiaInfo;
import com.braderen.glycomics.parser.data.CarboHydInfo;
import com.braderen.glycomics.parser.data.MonosacchridesInfo;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is used for generating Fragmentation of type GlyRedToGlyRed Fragments
 */
public class GlyRedToGlyRedFragments implements Fragments
{

    /**
     * Ion mode from the latest generateFragments call, passed to Utility.calculateMZ for every
     * fragment. Each call overwrites this field and the other its fields, so they hold only the
     * most recent call's settings.
     */
    int itsIonMode;
    /**
     * Derivatisation mode from the latest call, passed to getCMOfTree when each pair's composition
     * is built. The m/z and reducing-end steps instead take the derivatisation from the search
     * parameters, minus one.
     */
    int itsDervMode;
    /**
     * Stored from the call's reducing-end argument. The m/z and reducing-end mass steps read their
     * reducing-end settings from the search parameters instead.
     */
    int itsRedEndMode;
    int itsAdductType;
    /**
     * Taken from the search parameters at the start of each call. The m/z calls read the same data
     * again directly from itsStandardSearchParameters.
     */
    private UserDefAdductCombinationData itsUserDefAdductCombinationData;
    /**
     * Search parameters of the latest call. They supply the adduct mass, reducing-terminal string,
     * terminal use, charge and derivatisation for every m/z and reducing-end mass computed here.
     */
    private StandardSearchParameters itsStandardSearchParameters;
    /**
     * Instance used by the four builders to call getStringForBranchType when naming cleavages,
     * whereas getMonoInfo is called on the class itself.
     */
    MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();

	/**
	 * Returns a list of FragmentInfo in tree order: four base fragments per accepted pair, each
	 * followed by its loss-of-NGOC fragments when the pair's tree has NGOC combinations. A tree
	 * with no nodes, or with only a root, yields an empty list. A failure inside the try returns
	 * whatever was built before it.
	 */
	public List generateFragments(GalmetiaInfo theGalmetiaInfo, int theIonMode, int theDerivMode, int theRedEndMode,int theAdductType,StandardSearchParameters theStandardSearchParameters)
	{
		itsIonMode = theIonMode;
		itsDervMode = theDerivMode;
		itsRedEndMode = theRedEndMode;
		itsAdductType = theAdductType;
        itsStandardSearchParameters = theStandardSearchParameters;
        // This line runs outside the try block, so a null search parameter object throws here and
        // the exception reaches the caller instead of being caught below.
        itsUserDefAdductCombinationData = itsStandardSearchParameters.getUserDefAdductCombinationData();
        // Created before the try so that both catch blocks fall through to return it, holding the
        // fragments added before any failure.
        List aFragmentList = new ArrayList();
        try
		{
        // Records each node once it has been used as a first node. Any later pair whose second
        // node is already here is skipped, so a node is never used as a second node after it has
        // served as a first node.
        List aTraversedNodeList = new ArrayList();
        // Every node id below is looked up in this one tree through getTreeNodeInfo, including ids
        // that come from the smaller traversed trees.
        GalmetiaTree aGalmetiaTree = new GalmetiaTree(theGalmetiaInfo.getGalmetiaTreeModel(), true);
        Iterator aIt = aGalmetiaTree.iterator();

        //Handles trees whose root is an NGOC compound: its mass is added to the fragments
        boolean isRootNGOCCompound = false;
        // Sum of the root NGOC masses. It stays 0 when the root is not an NGOC node, and it is
        // only added to fragments in the root-NGOC branch.
        double aTotalRootNGOCCompoundMass = 0D;
        // A single generator serves every pair. Its NGOC maps come from the input info, while each
        // pair supplies its own combination map.
        GenerateLossOfNGOCCompoundFragments aLossOfNGOCGenerator = new GenerateLossOfNGOCCompoundFragments(theGalmetiaInfo.getNGOCMassMap(),theGalmetiaInfo.getNGOCMap());

        // The iterator's first element is treated as the root here, so the root is never taken as
        // a first node in the main loop. For example, an NGOC root with mass 100 sets the flag and
        // makes the total 100.
        if(aIt.hasNext())
        {
            Integer aNode = (Integer) aIt.next();
            TreeNodeInfo aRootTreeNodeInfo = aGalmetiaTree.getTreeNodeInfo(aNode);
            MonomerInfoDataModule
                    .getMonoInfo(aRootTreeNodeInfo.getMonosacchrideId());

            if(aRootTreeNodeInfo.isNGOC())
            {
                isRootNGOCCompound = true;
                aTotalRootNGOCCompoundMass += aRootTreeNodeInfo.getNGOCMass();
            }
        }

        // Each remaining node, in iterator order, becomes a candidate first node, unless the
        // accumulation loop below consumes it.
        while (aIt.hasNext())

        {
            Integer aFirstNode = (Integer) aIt.next();
            TreeNodeInfo aFirstTreeNode = aGalmetiaTree.getTreeNodeInfo(aFirstNode);
            MonosacchridesInfo aMonosInfo = MonomerInfoDataModule
                    .getMonoInfo(aFirstTreeNode.getMonosacchrideId());

            //Accumulates the mass of consecutive NGOC nodes following an NGOC root
            while(isRootNGOCCompound && aFirstTreeNode.isNGOC() && aIt.hasNext())
            {
            	// Example: a root of mass 100, then NGOC nodes of 50 and 30, then node X. This
            	// loop adds 50 and 30 for a total of 180 and leaves X as the first node. If the
            	// nodes run out while the current node is NGOC, the loop stops on that node
            	// without adding its mass.
            	aTotalRootNGOCCompoundMass += aFirstTreeNode.getNGOCMass();
            	aFirstNode = (Integer)aIt.next();
                aFirstTreeNode = aGalmetiaTree.getTreeNodeInfo(aFirstNode);
                aMonosInfo = MonomerInfoDataModule.getMonoInfo(aFirstTreeNode.getMonosacchrideId());
            }

            // Normal branch. It runs whenever the root is not NGOC, and for every node after the
            // one the root-NGOC branch handles.
            if(!isRootNGOCCompound)
            {

                //Skip NGOC nodes
                if (aFirstTreeNode.isNGOC()) continue;
                // Recorded before the inner loop, so this node is also excluded if it appears
                // among its own candidate second nodes.
                aTraversedNodeList.add(aFirstNode);
                // Candidate second nodes come from this traversed tree, and each pair's own tree
                // is cut from it again below.
                GalmetiaTree aFirstGalmetiaTree = aGalmetiaTree.traverse(aFirstNode, 1);
                Iterator aItSecnd = aFirstGalmetiaTree.iterator();
                // The first element yielded is dropped, just as the outer loop treats its first
                // element as the root. The remaining elements are the candidate second nodes.
                if (aItSecnd.hasNext()) aItSecnd.next();
                while (aItSecnd.hasNext())
                {
                    Integer aSecndNode = (Integer) aItSecnd.next();
                    TreeNodeInfo aSecnTreeNode = aGalmetiaTree.getTreeNodeInfo(aSecndNode);
                    MonomerInfoDataModule
                            .getMonoInfo(aSecnTreeNode.getMonosacchrideId());

                    //Skip NGOC nodes
                    if (aSecnTreeNode.isNGOC()
                            || aFirstGalmetiaTree.isContainedByParentSeqOfFirst(
                                    aFirstNode, aSecndNode)
                            || aTraversedNodeList.contains(aSecndNode)) continue;

                    // Tree traversed from the second node inside the first node's tree. Its
                    // composition, branch count, NGOC combinations and reducing-terminal flag
                    // drive all four fragments of this pair.
                    GalmetiaTree aSecndGalmetiaTree = aFirstGalmetiaTree.traverse(
                                    aSecndNode, 1);
                    // The composition depends on itsDervMode, so the same tree yields different
                    // masses under different derivatisation modes.
                    CarboHydInfo aCM = aSecndGalmetiaTree.getCMOfTree(itsDervMode);
                    // Passed as N to each builder, which adds N oxygens, plus a fixed offset for
                    // its type, to the composition.
                    int noOfBranches = aSecndGalmetiaTree.getNoOfBranchesInTree();

                    HashMap aNGOCCompoundMap = (HashMap)aSecndGalmetiaTree.getNGOCMap();
                    Map aFinalNGOCCombinationMap = aSecndGalmetiaTree.getFinalNGOCCombinationMap();
                    HashSet aFragmentHashSet = null;
                    HashSet aNGOCNodeHashSet = null;

                    // A null or empty combination map leaves both sets null. The same test guards
                    // every loss-of-NGOC call below, so those nulls are never passed on.
                    if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                    {
                    	aFragmentHashSet = aLossOfNGOCGenerator.generateCombinations(aFinalNGOCCombinationMap);
                    	// Read straight after generateCombinations on the shared generator. Both
                    	// sets are then reused for all four fragment types of this pair.
                    	aNGOCNodeHashSet = aLossOfNGOCGenerator.getNodeFinalHashset();
                    }
                    //Getting type-I fragment
                    FragmentInfo aFragInfo = getFragmentRedWoxyToRedWoxy(aCM, noOfBranches, aFirstTreeNode,
                            aSecnTreeNode);
                    // Set before calculateMZ because the flag is one of its arguments. Moving this
                    // line lower would give the m/z the flag's previous value.
                    aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());
                    // The charge comes from Integer.parseInt on the selected charged item, so a
                    // non-numeric value throws and ends the whole run through the catch below. The
                    // derivatisation selection is passed minus one; for example, selection 2
                    // becomes 1.
                    double aMbyZ_NEW_Frag1 = Utility.calculateMZ(aFragInfo.getMass(),itsStandardSearchParameters.getAdductMass(),aFragInfo.getIsReducingTerminal(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode,itsStandardSearchParameters.getSelectedDerivitisation()-1,itsStandardSearchParameters.getUserDefAdductCombinationData());
                    aFragInfo.setMbyZ(aMbyZ_NEW_Frag1);
                    // The reducing-end mass is set only for fragments that carry the reducing
                    // terminal. Other fragments never have it set in this class.
                    if(aFragInfo.getIsReducingTerminal())
                    {
                      aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),itsStandardSearchParameters.getSelectedDerivitisation()-1));
                    }
                    // The base fragment is added ahead of its loss variants, so each base fragment
                    // is followed directly by the fragments derived from it.
                    aFragmentList.add(aFragInfo);

                    //Loss of NGOC Compound
                    if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                    {
                    	// A clone is passed, so the generator works on a separate object from the
                    	// fragment already in the list. Its results are appended after that
                    	// fragment.
                    	aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments(aFragmentHashSet,(FragmentInfo)aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters));
                    }

                    //Getting type-II fragment
                    aFragInfo = getFragmentRedoxyToRedoxy(aCM, noOfBranches,
                            aFirstTreeNode, aSecnTreeNode);

                    // The same tree flag is used for all four types, because they describe the
                    // same pair of nodes.
                    aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());
                    // The m/z inputs are the same as for type I. Only the mass differs, because
                    // the builder uses different oxygen and hydrogen counts.
                    double aMbyZ_NEW_Frag2 = Utility.calculateMZ(aFragInfo.getMass(),itsStandardSearchParameters.getAdductMass(),aFragInfo.getIsReducingTerminal(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode,itsStandardSearchParameters.getSelectedDerivitisation()-1,itsStandardSearchParameters.getUserDefAdductCombinationData());
                    aFragInfo.setMbyZ(aMbyZ_NEW_Frag2);
                     if(aFragInfo.getIsReducingTerminal())
                     {
                      aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),itsStandardSearchParameters.getSelectedDerivitisation()-1));
                     }
                    aFragmentList.add(aFragInfo);

                    //Loss of NGOC Compound
                    if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                    {
                    	aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments(aFragmentHashSet,(FragmentInfo)aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters));
                    }

                    //Getting type-III fragment
                    aFragInfo = getFragmentRedWoxyToRedoxy(aCM, noOfBranches,
                            aFirstTreeNode, aSecnTreeNode);
                    // Type III and type IV get the same composition from their builders, so their
                    // mass and m/z are equal. They differ only in the order of their Y and Z
                    // labels.
                    aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());
                    // The charge string is parsed again for each fragment, so every fragment type
                    // depends on it being numeric.
                    double aMbyZ_NEW_Frag3 = Utility.calculateMZ(aFragInfo.getMass(),itsStandardSearchParameters.getAdductMass(),aFragInfo.getIsReducingTerminal(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode,itsStandardSearchParameters.getSelectedDerivitisation()-1,itsStandardSearchParameters.getUserDefAdductCombinationData());
                    aFragInfo.setMbyZ(aMbyZ_NEW_Frag3);
                     if(aFragInfo.getIsReducingTerminal())
                     {
                      aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),itsStandardSearchParameters.getSelectedDerivitisation()-1));
                     }
                    aFragmentList.add(aFragInfo);

                    //Loss of NGOC Compound
                    if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                    {
                    	// The loss variants of type III start from a clone of the type III
                    	// fragment.
                    	aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments(aFragmentHashSet,(FragmentInfo)aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters));
                    }

                    //Getting type-IV fragment
                    aFragInfo = getFragmentRedoxyToRedWoxy(aCM, noOfBranches,
                            aFirstTreeNode, aSecnTreeNode);
                    // The flag comes from the pair's tree, the same as for the three earlier
                    // types.
                    aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());
                    double aMbyZ_NEW_Frag4 = Utility.calculateMZ(aFragInfo.getMass(),itsStandardSearchParameters.getAdductMass(),aFragInfo.getIsReducingTerminal(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode,itsStandardSearchParameters.getSelectedDerivitisation()-1,itsStandardSearchParameters.getUserDefAdductCombinationData());
                    aFragInfo.setMbyZ(aMbyZ_NEW_Frag4);
                     if(aFragInfo.getIsReducingTerminal())
                     {
                      aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),itsStandardSearchParameters.getSelectedDerivitisation()-1));
                     }
                    // This is the last base fragment for this pair. After its loss variants, the
                    // loop moves on to the next second node.
                    aFragmentList.add(aFragInfo);

                    //Loss of NGOC Compound
                    if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                    {
                    	aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments(aFragmentHashSet,(FragmentInfo)aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters));
                    }
                }
            }
            else
            {
                // Root-NGOC branch. It runs for a single first node, the one the accumulation loop
                // stopped on, and the flag is cleared at its end.
                aTraversedNodeList.add(aFirstNode);
                GalmetiaTree aFirstGalmetiaTree = aGalmetiaTree.traverse(aFirstNode, 1);
                // Candidate second nodes are chosen exactly as in the normal branch. Only the mass
                // handling of the fragments differs.
                Iterator aItSecnd = aFirstGalmetiaTree.iterator();

                // The first element is dropped here as well, leaving only the candidate second
                // nodes.
                if (aItSecnd.hasNext()) aItSecnd.next();

                while (aItSecnd.hasNext())
                {
                    Integer aSecndNode = (Integer) aItSecnd.next();
                    TreeNodeInfo aSecnTreeNode = aGalmetiaTree.getTreeNodeInfo(aSecndNode);
                    MonomerInfoDataModule
                            .getMonoInfo(aSecnTreeNode.getMonosacchrideId());

                    //Skip NGOC nodes
                    if (aSecnTreeNode.isNGOC()
                            || aFirstGalmetiaTree.isContainedByParentSeqOfFirst(
                                    aFirstNode, aSecndNode)
                            || aTraversedNodeList.contains(aSecndNode)) continue;

                    // The pair tree is built as in the normal branch; the root NGOC total is added
                    // to each builder result afterwards.
                    GalmetiaTree aSecndGalmetiaTree = aFirstGalmetiaTree.traverse(
                                    aSecndNode, 1);
                    CarboHydInfo aCM = aSecndGalmetiaTree.getCMOfTree(itsDervMode);
                    int noOfBranches = aSecndGalmetiaTree.getNoOfBranchesInTree();

                    HashMap aNGOCCompoundMap = (HashMap)aSecndGalmetiaTree.getNGOCMap();
                    Map aFinalNGOCCombinationMap = aSecndGalmetiaTree.getFinalNGOCCombinationMap();
                    HashSet aFragmentHashSet = null;
                    HashSet aNGOCNodeHashSet = null;

                    // The pair's own NGOC combinations still produce loss variants, on top of the
                    // root NGOC mass included in the base fragment.
                    if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                    {
                    	aFragmentHashSet = aLossOfNGOCGenerator.generateCombinations(aFinalNGOCCombinationMap);
                    	aNGOCNodeHashSet = aLossOfNGOCGenerator.getNodeFinalHashset();
                    }

                    //Getting type-I fragment
                    FragmentInfo aFragInfo = getFragmentRedWoxyToRedWoxy(aCM, noOfBranches, aFirstTreeNode,
                            aSecnTreeNode);
                    // The flag is set before the mass is adjusted, and both must come before
                    // calculateMZ.
                    aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());

                    //Include root NGOC mass
                    aFragInfo.setMass(aFragInfo.getMass()+ aTotalRootNGOCCompoundMass);

                    // The root NGOC total is already part of the mass, so both the m/z and the
                    // reducing-end mass include it. Example: a builder mass of 500 plus a root
                    // total of 180 gives 680.
                    double aMbyZ_NEW_Frag1 = Utility.calculateMZ(aFragInfo.getMass(),itsStandardSearchParameters.getAdductMass(),aFragInfo.getIsReducingTerminal(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode,itsStandardSearchParameters.getSelectedDerivitisation()-1,itsStandardSearchParameters.getUserDefAdductCombinationData());
                    aFragInfo.setMbyZ(aMbyZ_NEW_Frag1);
                    if(aFragInfo.getIsReducingTerminal())
                    {
                     aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),itsStandardSearchParameters.getSelectedDerivitisation()-1));
                    }
                    // The stored mass includes the root NGOC total, unlike the fragments of the
                    // normal branch.
                    aFragmentList.add(aFragInfo);

                    //Loss of NGOC Compound
                    if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                    {
                    	// The clone carries the mass that includes the root total, so the loss
                    	// variants start from that raised mass.
                    	aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments(aFragmentHashSet,(FragmentInfo)aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters));
                    }

                    //Getting type-II fragment
                    aFragInfo = getFragmentRedoxyToRedoxy(aCM, noOfBranches,
                            aFirstTreeNode, aSecnTreeNode);

                    // As with type I, the flag precedes the mass adjustment and the m/z step.
                    aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());

                    //Include root NGOC mass
                    aFragInfo.setMass(aFragInfo.getMass()+ aTotalRootNGOCCompoundMass);

                    // The m/z is computed from the type II mass after the root NGOC total has been
                    // added.
                    double aMbyZ_NEW_Frag2 = Utility.calculateMZ(aFragInfo.getMass(),itsStandardSearchParameters.getAdductMass(),aFragInfo.getIsReducingTerminal(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode,itsStandardSearchParameters.getSelectedDerivitisation()-1,itsStandardSearchParameters.getUserDefAdductCombinationData());
                    aFragInfo.setMbyZ(aMbyZ_NEW_Frag2);
                     if(aFragInfo.getIsReducingTerminal())
                     {
                      aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),itsStandardSearchParameters.getSelectedDerivitisation()-1));
                     }
                    // The order within a pair is the same as in the normal branch: I, II, III, IV,
                    // each followed by its loss variants.
                    aFragmentList.add(aFragInfo);

                    //Loss of NGOC Compound
                    if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                    {
                    	// A separate clone of the adjusted type II fragment.
                    	aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments(aFragmentHashSet,(FragmentInfo)aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters));
                    }

                    //Getting type-III fragment
                    aFragInfo = getFragmentRedWoxyToRedoxy(aCM, noOfBranches,
                            aFirstTreeNode, aSecnTreeNode);
                    // The type III builder result is raised by the same root total as the other
                    // types.
                    aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());

                    //Include root NGOC mass
                    aFragInfo.setMass(aFragInfo.getMass()+ aTotalRootNGOCCompoundMass);

                    // Matches the type IV m/z computed below, since both start from the same
                    // composition plus the same root total.
                    double aMbyZ_NEW_Frag3 = Utility.calculateMZ(aFragInfo.getMass(),itsStandardSearchParameters.getAdductMass(),aFragInfo.getIsReducingTerminal(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode,itsStandardSearchParameters.getSelectedDerivitisation()-1,itsStandardSearchParameters.getUserDefAdductCombinationData());
                    aFragInfo.setMbyZ(aMbyZ_NEW_Frag3);
                     if(aFragInfo.getIsReducingTerminal())
                     {
                      aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),itsStandardSearchParameters.getSelectedDerivitisation()-1));
                     }
					// Added with the root total already included in its mass.
					aFragmentList.add(aFragInfo);

					//Loss of NGOC Compound
                    if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                    {
                    	// The loss variants of the adjusted type III fragment.
                    	aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments(aFragmentHashSet,(FragmentInfo)aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters));
                    }

                    //Getting type-IV fragment
                    aFragInfo = getFragmentRedoxyToRedWoxy(aCM, noOfBranches,
                            aFirstTreeNode, aSecnTreeNode);

                    aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());

                    //Include root NGOC mass
                    aFragInfo.setMass(aFragInfo.getMass()+ aTotalRootNGOCCompoundMass);

                    // The root total is included before the m/z, as for the other three types.
                    double aMbyZ_NEW_Frag4 = Utility.calculateMZ(aFragInfo.getMass(),itsStandardSearchParameters.getAdductMass(),aFragInfo.getIsReducingTerminal(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode,itsStandardSearchParameters.getSelectedDerivitisation()-1,itsStandardSearchParameters.getUserDefAdductCombinationData());
                    aFragInfo.setMbyZ(aMbyZ_NEW_Frag4);
                     if(aFragInfo.getIsReducingTerminal())
                     {
                     aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),itsStandardSearchParameters.getSelectedDerivitisation()-1));
                     }
                    // The last base fragment of this pair in the root-NGOC branch.
                    aFragmentList.add(aFragInfo);

                    //Loss of NGOC Compound
                    if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                    {
                    	// A clone of the adjusted type IV fragment; after this the loop moves to
                    	// the next second node.
                    	aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments(aFragmentHashSet,(FragmentInfo)aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters));
                    }

                }

            	// Cleared after this node's pairs. Every later node goes through the normal
            	// branch, NGOC first nodes are skipped there, and no root NGOC mass is added.
            	isRootNGOCCompound = false;
            }
        }

		}
		catch (NullPointerException aNE)
		{
		    // The message is printed and the exception is not rethrown. The caller receives the
		    // partial list and cannot tell from the return value that generation stopped early.
		    System.out.println(" Null pointer exception occurs in GlyRed to GlyRed fragments class.");
		 }
		catch (Exception aE)
		{
		    // Any other exception, such as a NumberFormatException from the charge string, ends
		    // the run the same way, with the fragments gathered so far.
		    System.out.println(" Exception occurs in GlyRed to GlyRed fragments class.");
		 }

        // Returns the same list object that was filled above, whether or not an exception
        // occurred.
        return aFragmentList;

    }


	/**
	 * Calculates the Fragment Info for the type of fragment
	 * i.e. for type = GlyRed_wox_TO_GlyRed_wox
	 * @return Fragment Info for Fragment Type
	 * @throws Exception
	 */
    private com.braderen.glycomics.fragmentation.data.FragmentInfo
        getFragmentRedWoxyToRedWoxy(CarboHydInfo theCM, int theNoofBranches,
                                    TreeNodeInfo theFirstTreeNode,
                                    TreeNodeInfo theSecondTreeNode) throws
            Exception
    {
        int N = theNoofBranches;

        CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
        // The NGOC mass is carried into the new composition, which is the object FragmentHelper
        // sums.
        aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());
        aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + N);
        aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() - 2);
        // Carbon, sulphur, phosphorus and nitrogen pass through unchanged; across the four
        // builders only oxygen and hydrogen differ.
        aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon());
        aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar());
        aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus());
        aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen());
        // The mass comes from the adjusted composition alone. Adduct, charge, reducing end and
        // root NGOC mass are applied later by generateFragments.
        double aMass_NEW = FragmentHelper.calculateSumofMolWeights(
                aCFforFragment_NEW);
        GlycosidicCleavageInfo aGlyClvgInfoOne = new GlycosidicCleavageInfo();
        // Across the four builders, cleavage type 13 always goes with a Z label and type 14 with a
        // Y label.
        aGlyClvgInfoOne.setCleavageType(13);
        aGlyClvgInfoOne.setBranchType(theFirstTreeNode.getBranchType());
        aGlyClvgInfoOne.setCleavageLevel(theFirstTreeNode.getLevelfromRedEnd());
		// Example: a first node at level 3 gives "Z<sub>3", then the branch-type string, then
		// "</sub>", which is HTML subscript markup.
		aGlyClvgInfoOne.setCleavageName("Z<sub>" +theFirstTreeNode.getLevelfromRedEnd() +
                             aMonomerInfoDataModule.
                             getStringForBranchType(theFirstTreeNode.
                getBranchType()) + "</sub>");
                // The right node is the first node's parent and the left node is the first node
                // itself, so the cleavage is recorded on the link between them.
                aGlyClvgInfoOne.setRightNodeNo(theFirstTreeNode.
                          getParentNo());
        aGlyClvgInfoOne.setLeftNodeNo(theFirstTreeNode.getMonosacchrideNo());
        // The second cleavage is built from the second node in the same way, with its own level,
        // branch type and parent.
        GlycosidicCleavageInfo aGlyClvgInfoTwo = new GlycosidicCleavageInfo();
		aGlyClvgInfoTwo.setCleavageType(13);
                aGlyClvgInfoTwo.setBranchType(theSecondTreeNode.getBranchType());
        aGlyClvgInfoTwo.setCleavageLevel(theSecondTreeNode.
                                         getLevelfromRedEnd());
		// The second node's label uses its own level; for example, level 5 gives "Z<sub>5"
		// followed by its branch-type string.
		aGlyClvgInfoTwo.setCleavageName("Z<sub>" +theSecondTreeNode.getLevelfromRedEnd() +
                             aMonomerInfoDataModule.
                             getStringForBranchType(theSecondTreeNode.
                getBranchType()) + "</sub>");
                aGlyClvgInfoTwo.setRightNodeNo(theSecondTreeNode.
                          getParentNo());
        aGlyClvgInfoTwo.setLeftNodeNo(theSecondTreeNode.getMonosacchrideNo());
        FragmentInfo aFragInfo = new FragmentInfo();
        // The first node's cleavage is set before the second node's; the other three builders keep
        // this order.
        aFragInfo.setCleavage(aGlyClvgInfoOne);
        aFragInfo.setCleavage(aGlyClvgInfoTwo);
        // The mass is set last. The reducing-terminal flag, m/z and reducing-end mass are filled
        // in by generateFragments.
        aFragInfo.setMass(aMass_NEW);
        return aFragInfo;
    }

	/**
	 * Calculates the Fragment Info for the type of fragment
	 * i.e. for type = GlyRedox_TO_GlyRedox
	 * @return Fragment Info for Fragment Type
	 * @throws Exception
	 */
    private com.braderen.glycomics.fragmentation.data.FragmentInfo
        getFragmentRedoxyToRedoxy(CarboHydInfo theCM, int theNoofBranches,
                                  TreeNodeInfo theFirstTreeNode,
                                  TreeNodeInfo theSecondTreeNode) throws
            Exception
    {
        // Type II adds N+2 oxygens and 2 hydrogens; for example, O=16, H=28 with N=2 becomes O=20,
        // H=30.
        int N = theNoofBranches;

        CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
        aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());
        aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + (N + 2));
        aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() + 2);
        aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon());
        aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar());
        aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus());
        aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen());
        double aMass_NEW = FragmentHelper.calculateSumofMolWeights(
                aCFforFragment_NEW);

        GlycosidicCleavageInfo aGlyClvgInfoOne = new GlycosidicCleavageInfo();
        // Both cleavages of this type are type 14, with Y labels.
        aGlyClvgInfoOne.setCleavageType(14);
        aGlyClvgInfoOne.setBranchType(theFirstTreeNode.getBranchType());
        aGlyClvgInfoOne.setCleavageLevel(theFirstTreeNode.getLevelfromRedEnd());
		// Example: a first node at level 2 gives "Y<sub>2", then the branch-type string, then
		// "</sub>".
		aGlyClvgInfoOne.setCleavageName("Y<sub>" +theFirstTreeNode.getLevelfromRedEnd() +
                             aMonomerInfoDataModule.
                             getStringForBranchType(theFirstTreeNode.
                getBranchType()) + "</sub>");
                // Right node is the parent and left node is the first node itself, the same layout
                // as in type I.
                aGlyClvgInfoOne.setRightNodeNo(theFirstTreeNode.
                          getParentNo());
        aGlyClvgInfoOne.setLeftNodeNo(theFirstTreeNode.getMonosacchrideNo());
        GlycosidicCleavageInfo aGlyClvgInfoTwo = new GlycosidicCleavageInfo();
        aGlyClvgInfoTwo.setCleavageType(14);
		aGlyClvgInfoTwo.setBranchType(theSecondTreeNode.getBranchType());
        aGlyClvgInfoTwo.setCleavageLevel(theSecondTreeNode.
                                         getLevelfromRedEnd());
		// The Y label for the second node is built from that node's own level and branch type.
		aGlyClvgInfoTwo.setCleavageName("Y<sub>" +theSecondTreeNode.getLevelfromRedEnd() +
                             aMonomerInfoDataModule.
                             getStringForBranchType(theSecondTreeNode.
                getBranchType()) + "</sub>");
                aGlyClvgInfoTwo.setRightNodeNo(theSecondTreeNode.
                          getParentNo());
        aGlyClvgInfoTwo.setLeftNodeNo(theSecondTreeNode.getMonosacchrideNo());
        FragmentInfo aFragInfo = new FragmentInfo();
        // The first node's cleavage is set before the second node's, as in type I.
        aFragInfo.setCleavage(aGlyClvgInfoOne);
        aFragInfo.setCleavage(aGlyClvgInfoTwo);
        aFragInfo.setMass(aMass_NEW);
        return aFragInfo;
    }

	/**
	 * Calculates the Fragment Info for the type of fragment
	 * i.e. for type = GlyRed_wox_TO_GlyRedox
	 * @return Fragment Info for Fragment Type
	 * @throws Exception
	 */
    private com.braderen.glycomics.fragmentation.data.FragmentInfo
        getFragmentRedWoxyToRedoxy(CarboHydInfo theCM, int theNoofBranches,
                                   TreeNodeInfo theFirstTreeNode,
                                   TreeNodeInfo theSecondTreeNode) throws
            Exception
    {
        // Type III adds N+1 oxygens and leaves hydrogen unchanged; for example, O=16, H=28 with
        // N=2 becomes O=19, H=28, the same as type IV.
        int N = theNoofBranches;

        CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
        aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());
        aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + (N + 2) - 1);
        aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen());
        aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon());
        aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar());
        aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus());
        aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen());
        double aMass_NEW = FragmentHelper.calculateSumofMolWeights(
                aCFforFragment_NEW);

        GlycosidicCleavageInfo aGlyClvgInfoOne = new GlycosidicCleavageInfo();
        // Mixed labels: the first node gets Z (type 13) and the second node gets Y (type 14).
        aGlyClvgInfoOne.setCleavageType(13);
        aGlyClvgInfoOne.setBranchType(theFirstTreeNode.getBranchType());
        aGlyClvgInfoOne.setCleavageLevel(theFirstTreeNode.getLevelfromRedEnd());
		aGlyClvgInfoOne.setCleavageName("Z<sub>" +theFirstTreeNode.getLevelfromRedEnd() +
                             aMonomerInfoDataModule.
                             getStringForBranchType(theFirstTreeNode.
                getBranchType()) + "</sub>");
                aGlyClvgInfoOne.setRightNodeNo(theFirstTreeNode.
                          getParentNo());
        aGlyClvgInfoOne.setLeftNodeNo(theFirstTreeNode.getMonosacchrideNo());
        GlycosidicCleavageInfo aGlyClvgInfoTwo = new GlycosidicCleavageInfo();
        // The second node's cleavage is type 14, which differs from the first node's type 13.
        aGlyClvgInfoTwo.setCleavageType(14);
		aGlyClvgInfoTwo.setBranchType(theSecondTreeNode.getBranchType());
        aGlyClvgInfoTwo.setCleavageLevel(theSecondTreeNode.
                                         getLevelfromRedEnd());
		aGlyClvgInfoTwo.setCleavageName("Y<sub>" +theSecondTreeNode.getLevelfromRedEnd() +
                             aMonomerInfoDataModule.
                             getStringForBranchType(theSecondTreeNode.
                getBranchType()) + "</sub>");
                aGlyClvgInfoTwo.setRightNodeNo(theSecondTreeNode.
                          getParentNo());
        aGlyClvgInfoTwo.setLeftNodeNo(theSecondTreeNode.getMonosacchrideNo());
        FragmentInfo aFragInfo = new FragmentInfo();
        // The first node's Z cleavage is set before the second node's Y cleavage.
        aFragInfo.setCleavage(aGlyClvgInfoOne);
        aFragInfo.setCleavage(aGlyClvgInfoTwo);
        aFragInfo.setMass(aMass_NEW);
        return aFragInfo;
    }

	/**
	 * Calculates the Fragment Info for the type of fragment
	 * i.e. for type = GlyRedox_TO_GlyRed_wox
	 * @return Fragment Info for Fragment Type
	 * @throws Exception
	 */
    private com.braderen.glycomics.fragmentation.data.FragmentInfo
        getFragmentRedoxyToRedWoxy(CarboHydInfo theCM, int theNoofBranches,
                                   TreeNodeInfo theFirstTreeNode,
                                   TreeNodeInfo theSecondTreeNode) throws
            Exception
    {
        // Same composition change as type III; for example, O=16, H=28 with N=2 becomes O=19,
        // H=28, so the two fragments have equal masses.
        int N = theNoofBranches;

        CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
        aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());
        aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + (N + 2) - 1);
        aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen());
        aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon());
        aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar());
        aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus());
        aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen());
        double aMass_NEW = FragmentHelper.calculateSumofMolWeights(
                aCFforFragment_NEW);

        GlycosidicCleavageInfo aGlyClvgInfoOne = new GlycosidicCleavageInfo();
        // The reverse of type III: the first node gets Y (type 14) and the second node gets Z
        // (type 13).
        aGlyClvgInfoOne.setCleavageType(14);
        aGlyClvgInfoOne.setBranchType(theFirstTreeNode.getBranchType());
        aGlyClvgInfoOne.setCleavageLevel(theFirstTreeNode.getLevelfromRedEnd());
		aGlyClvgInfoOne.setCleavageName("Y<sub>" +theFirstTreeNode.getLevelfromRedEnd() +
                             aMonomerInfoDataModule.
                             getStringForBranchType(theFirstTreeNode.
                getBranchType()) + "</sub>");
                aGlyClvgInfoOne.setRightNodeNo(theFirstTreeNode.
                          getParentNo());
        aGlyClvgInfoOne.setLeftNodeNo(theFirstTreeNode.getMonosacchrideNo());
        GlycosidicCleavageInfo aGlyClvgInfoTwo = new GlycosidicCleavageInfo();
        // The second node's Z label distinguishes this fragment from type III, which has the same
        // mass.
        aGlyClvgInfoTwo.setCleavageType(13);
		aGlyClvgInfoTwo.setBranchType(theSecondTreeNode.getBranchType());
        aGlyClvgInfoTwo.setCleavageLevel(theSecondTreeNode.
                                         getLevelfromRedEnd());
		aGlyClvgInfoTwo.setCleavageName("Z<sub>" +theSecondTreeNode.getLevelfromRedEnd() +
                             aMonomerInfoDataModule.
                             getStringForBranchType(theSecondTreeNode.
                getBranchType()) + "</sub>");
                aGlyClvgInfoTwo.setRightNodeNo(theSecondTreeNode.
                          getParentNo());
        aGlyClvgInfoTwo.setLeftNodeNo(theSecondTreeNode.getMonosacchrideNo());
        FragmentInfo aFragInfo = new FragmentInfo();
        // The first node's Y cleavage is set before the second node's Z cleavage, so the order of
        // labels identifies the type.
        aFragInfo.setCleavage(aGlyClvgInfoOne);
        aFragInfo.setCleavage(aGlyClvgInfoTwo);
        aFragInfo.setMass(aMass_NEW);
        return aFragInfo;
    }

}
