/*
 * Builds doubly cut fragments from a galmetia tree. Each non-NGOC node is paired with each
 * non-NGOC node below it in its own subtree. For every pair, four private builders take the
 * composition and branch count of the second node's subtree. Each builder adjusts the oxygen and
 * hydrogen counts, works out a mass and records two labelled cuts. generateFragments then adds
 * m/z, a reducing-end mass when one applies, and any NGOC-loss variants from a shared generator.
 * When the root is an NGOC node, the NGOC masses at the start of the iteration are summed and
 * added only to the fragments of the first qualifying first node. Any exception ends the run and
 * returns the fragments collected so far.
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
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds the double-cleavage fragments of a galmetia tree. Each fragment combines one cut at a first
 * node (B or C) with a second cut further along the same path (Z or Y). So every pair of non-NGOC
 * nodes yields four fragments: B/Z, C/Z, C/Y and B/Y.
 */
public class GlyNonRedToGlyRedFragments implements Fragments {

    /**
     * Overwritten from the argument on every generateFragments call. Every calculateMZ call below
     * reads it.
     */
    int itsIonMode;
    /**
     * Overwritten on every call. It selects which composition getCMOfTree returns for each second
     * subtree, so it shapes every fragment mass.
     */
    int itsDervMode;
    int itsRedEndMode;
    int itsAdductType;
    private UserDefAdductCombinationData itsUserDefAdductCombinationData; 
    /**
     * Source of the adduct mass, charge, reducing-terminal string, terminal flag, derivatisation
     * and adduct combination data used for each m/z and reducing-end mass. It is replaced at the
     * start of each call.
     */
    private StandardSearchParameters itsStandardSearchParameters;
    /**
     * This instance is used only to turn a node's branch type into the text appended to cleavage
     * names. The getMonoInfo calls go through the class instead.
     */
    MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();

    /**
     * Walks the tree once with a single iterator. For each qualifying first node it walks that
     * node's subtree with a second iterator. Each pair then appends four fragments, each followed
     * by its loss variants, to one raw list of FragmentInfo objects. The list holds entries in
     * pair order and, within a pair, in the order B/Z, C/Z, C/Y, B/Y.
     */
    @Override
    public List generateFragments(GalmetiaInfo theGalmetiaInfo,
            int theIonMode, int theDerivMode, int theRedEndMode, int theAdductType, StandardSearchParameters theStandardSearchParameters) {
        // Declared outside the try, so fragments added before an exception are still returned by
        // the final statement.
        List aFragmentList = new ArrayList();

        try {
            // A null theGalmetiaInfo throws here and lands in the NullPointerException handler, so
            // the caller gets an empty list.
            GalmetiaTree aGalmetiaTree = new GalmetiaTree(theGalmetiaInfo.getGalmetiaTreeModel(), true);
            itsIonMode = theIonMode;
            itsDervMode = theDerivMode;
            itsRedEndMode = theRedEndMode;
            itsAdductType = theAdductType;
            itsStandardSearchParameters = theStandardSearchParameters;
            // A null theStandardSearchParameters throws here, before any fragment exists, so the
            // result is an empty list.
            itsUserDefAdductCombinationData = itsStandardSearchParameters.getUserDefAdductCombinationData();
            
            
            // The same iterator serves the root step below and the main loop. The root is
            // therefore consumed first and is never offered to the main loop as a first node.
            Iterator aIt = aGalmetiaTree.iterator();
            // isRootNGOCCompound puts the loop into root mode. aTotalRootNGOCCompoundMass gathers
            // the NGOC masses of the root and of the NGOC nodes that follow it in iteration order.
            boolean isRootNGOCCompound = false;
            double aTotalRootNGOCCompoundMass = 0;
            
            // One generator serves every pair of both branches. Its node set is read right after
            // each generateCombinations call, so the two results belong to the same pair.
            GenerateLossOfNGOCCompoundFragments  aLossOfNGOCGenerator = 
            new GenerateLossOfNGOCCompoundFragments(theGalmetiaInfo.getNGOCMassMap(),
                    theGalmetiaInfo.getNGOCMap());
            
            // An empty tree skips this block and the loop below, which gives an empty list.
            if (aIt.hasNext()) {
                Integer aNode = (Integer) aIt.next();
                TreeNodeInfo aRootTreeNodeInfo = aGalmetiaTree.getTreeNodeInfo(aNode);
                if (aRootTreeNodeInfo.isNGOC()) {
                    isRootNGOCCompound = true;
                    aTotalRootNGOCCompoundMass += aRootTreeNodeInfo.getNGOCMass();
                }
            }
            // Each pass picks one first node. In root mode it may first step over several NGOC
            // nodes.
            while (aIt.hasNext()) {
                Integer aFirstNode = (Integer) aIt.next();
                TreeNodeInfo aFirstTreeNode = aGalmetiaTree.getTreeNodeInfo(aFirstNode);
                MonomerInfoDataModule.getMonoInfo(aFirstTreeNode.getMonosacchrideId());
                // In root mode, consecutive NGOC nodes add their mass and are stepped over.
                // Example: root NGOC mass 100.0 followed by NGOC nodes of 20.0 and 30.0 gives
                // 150.0 before the first non-NGOC node. If the iterator ends on an NGOC node, that
                // node's mass is not added, but the check below skips it, so no fragment follows.
                while (isRootNGOCCompound && aFirstTreeNode.isNGOC() && aIt.hasNext()) {
                    aTotalRootNGOCCompoundMass += aFirstTreeNode.getNGOCMass();
                    aFirstNode = (Integer) aIt.next();
                    aFirstTreeNode = aGalmetiaTree.getTreeNodeInfo(aFirstNode);
                }
                // This branch runs when the root is not NGOC, and for every first node after root
                // mode has been switched off.
                if (!isRootNGOCCompound) {
                    // NGOC nodes are never first cut points here. They are skipped without
                    // building a subtree.
                    if (aFirstTreeNode.isNGOC()) {
                        continue;
                    }
                    // Subtrees are taken from the outer tree with argument 0 and from this subtree
                    // with argument 1. Node info is always read from the full tree, aGalmetiaTree.
                    GalmetiaTree aFirstGalmetiaTree = aGalmetiaTree.traverse(aFirstNode, 0);
                    // The first element yielded by the first node's subtree is dropped before
                    // pairing. With an empty or one-element subtree, the pairing loop does
                    // nothing.
                    Iterator aItSecnd = aFirstGalmetiaTree.iterator();
                    if (aItSecnd.hasNext()) {
                        aItSecnd.next();
                    }
                    GalmetiaTree aSecndGalmetiaTree;
                    // Every remaining subtree node is a candidate second cut. NGOC nodes are
                    // skipped before any subtree or composition is built for them.
                    while (aItSecnd.hasNext()) {
                        Integer aSecndNode = (Integer) aItSecnd.next();
                        TreeNodeInfo aSecnTreeNode = aGalmetiaTree.getTreeNodeInfo(aSecndNode);
                        MonomerInfoDataModule.getMonoInfo(aSecnTreeNode.getMonosacchrideId());
                        if (aSecnTreeNode.isNGOC()) {
                            continue;
                        }
                        // This second subtree supplies the composition, branch count, NGOC
                        // combination map and reducing-terminal flag shared by all four fragments
                        // of the pair.
                        aSecndGalmetiaTree = aFirstGalmetiaTree.traverse(aSecndNode, 1);
                        // The composition depends on itsDervMode, so the same pair gives different
                        // masses under different derivatisation modes.
                        CarboHydInfo aCM = aSecndGalmetiaTree.getCMOfTree(itsDervMode);
                        // The branch count adds oxygen in every builder. The offsets differ per
                        // builder, from N to N plus 2.
                        int aBranches = aSecndGalmetiaTree.getNoOfBranchesInTree();
                        HashMap aNGOCCompoundMap = (HashMap) aSecndGalmetiaTree.getNGOCMap();
                        Map aFinalNGOCCombinationMap =aSecndGalmetiaTree.getFinalNGOCCombinationMap();
                        HashSet aFragmentHashSet = null, aNGOCNodeHashSet = null;
                        // generateCombinations runs once per pair, and its result and node set are
                        // reused for all four fragments. When the map is null or empty, both sets
                        // stay null and the matching checks below add no loss variants.
                        if(aFinalNGOCCombinationMap!=null && (!aFinalNGOCCombinationMap.isEmpty())){
                            aFragmentHashSet = aLossOfNGOCGenerator.generateCombinations(aFinalNGOCCombinationMap);
                            aNGOCNodeHashSet = aLossOfNGOCGenerator.getNodeFinalHashset();
                        }
                        
                        // B/Z comes first. The builder returns only mass and cuts, and the flag,
                        // m/z and reducing-end mass are filled in afterwards.
                        FragmentInfo aFragInfo = getFragmentNonRedWoxyToRedWoxy(aCM, aBranches, aFirstTreeNode, aSecnTreeNode);
                        // In this branch each of the four fragments gets the reducing-terminal flag
                        // and the reducing-end mass of the second subtree.
                        aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());
                        //MZ
                        double aMbyZ_NEW_Frag1=Utility.calculateMZ(aFragInfo.getMass(), 
                        itsStandardSearchParameters.getAdductMass(), aFragInfo.getIsReducingTerminal(),
                        itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                        Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode, 
                        itsStandardSearchParameters.getSelectedDerivitisation()-1, itsStandardSearchParameters.getUserDefAdductCombinationData());
                        // calculateMZ received the neutral mass and the reducing-terminal flag,
                        // plus the charge parsed from the selected charged item and the
                        // derivatisation minus one. A non-numeric charged item makes parseInt
                        // throw. That ends the whole run through the generic handler, keeping the
                        // fragments already added.
                        aFragInfo.setMbyZ(aMbyZ_NEW_Frag1);
                        // The reducing-end mass is set only for reducing-terminal fragments. It
                        // uses the same derivatisation minus one that calculateMZ was given, so
                        // both values agree on the derivatisation.
                        if(aFragInfo.getIsReducingTerminal()){
                            aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),
                            itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                            itsStandardSearchParameters.getSelectedDerivitisation()-1));
                        }
                        // The fragment goes into the list before its loss variants, so each
                        // variant follows its own parent fragment.
                        aFragmentList.add(aFragInfo);
                          // Code for the case when NGOC combinations exists 
                        if(aFinalNGOCCombinationMap!=null && (!aFinalNGOCCombinationMap.isEmpty())){
                            // The generator gets a clone, not the list entry itself. The NGOC-loss
                            // variants are derived from the fragment as it stands after m/z and
                            // reducing-end mass are set.
                            aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments( aFragmentHashSet, (FragmentInfo)aFragInfo.clone(),
                            aNGOCNodeHashSet, itsStandardSearchParameters ));
                        }
                        // C/Z is next. Its formula matches the B/Y builder, so with the same aCM
                        // and aBranches those two fragments share a mass and differ only in type
                        // and names.
                        aFragInfo = getFragmentNonRedoxyToRedWoxy(aCM, aBranches, aFirstTreeNode, aSecnTreeNode);
                        aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());
                        //MZ
                        double aMbyZ_NEW_Frag2=Utility.calculateMZ(aFragInfo.getMass(), 
                        itsStandardSearchParameters.getAdductMass(), aFragInfo.getIsReducingTerminal(),
                        itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                        Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode, 
                        itsStandardSearchParameters.getSelectedDerivitisation()-1, itsStandardSearchParameters.getUserDefAdductCombinationData());
                        aFragInfo.setMbyZ(aMbyZ_NEW_Frag2);
                        if(aFragInfo.getIsReducingTerminal()){
                            aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),
                            itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                            itsStandardSearchParameters.getSelectedDerivitisation()-1));
                        }
                        aFragmentList.add(aFragInfo);
                        // Code for the case when NGOC combinations exists
                        if(aFinalNGOCCombinationMap!=null && (!aFinalNGOCCombinationMap.isEmpty())){
                            aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments( aFragmentHashSet, (FragmentInfo)aFragInfo.clone(),
                                aNGOCNodeHashSet, itsStandardSearchParameters ));
                        }
                        // C/Y is third, the heaviest of the four. It holds one more water than C/Z
                        // and two more than B/Z.
                        aFragInfo = getFragmentNonRedoxyToRedoxy(aCM, aBranches, aFirstTreeNode, aSecnTreeNode);
                        aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());
                        //MZ
                        double aMbyZ_NEW_Frag3=Utility.calculateMZ(aFragInfo.getMass(), 
                        itsStandardSearchParameters.getAdductMass(), aFragInfo.getIsReducingTerminal(),
                        itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                        Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode, 
                        itsStandardSearchParameters.getSelectedDerivitisation()-1, itsStandardSearchParameters.getUserDefAdductCombinationData());
                        aFragInfo.setMbyZ(aMbyZ_NEW_Frag3);
                        if(aFragInfo.getIsReducingTerminal()){
                            aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),
                            itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                            itsStandardSearchParameters.getSelectedDerivitisation()-1));
                        }
                        aFragmentList.add(aFragInfo);
                        // Code for the case when NGOC combinations exists
                        if(aFinalNGOCCombinationMap!=null && (!aFinalNGOCCombinationMap.isEmpty())){
                            aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments( aFragmentHashSet, (FragmentInfo)aFragInfo.clone(),
                                aNGOCNodeHashSet, itsStandardSearchParameters ));      
                        }
                        // B/Y is last. It is built exactly like the others, with the same
                        // reducing-terminal source and the same m/z inputs.
                        aFragInfo = getFragmentNonRedWoxyToRedoxy(aCM, aBranches, aFirstTreeNode, aSecnTreeNode);
                        aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());
                        double aMbyZ_NEW_Frag4=Utility.calculateMZ(aFragInfo.getMass(), 
                        itsStandardSearchParameters.getAdductMass(), aFragInfo.getIsReducingTerminal(),
                        itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                        Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode, 
                        itsStandardSearchParameters.getSelectedDerivitisation()-1, itsStandardSearchParameters.getUserDefAdductCombinationData());
                        aFragInfo.setMbyZ(aMbyZ_NEW_Frag4);
                        if(aFragInfo.getIsReducingTerminal()){
                            aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),
                            itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                            itsStandardSearchParameters.getSelectedDerivitisation()-1));
                        }
                        aFragmentList.add(aFragInfo);
			// Loss variants for B/Y reuse the pair's combination set and node set, like the three
			// before it.
			if(aFinalNGOCCombinationMap!=null && (!aFinalNGOCCombinationMap.isEmpty())){
                            aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments( aFragmentHashSet, (FragmentInfo)aFragInfo.clone(),
                                aNGOCNodeHashSet, itsStandardSearchParameters ));      
                        }
                    }
                    // Skips the root-mode branch. isRootNGOCCompound is already false on this
                    // path.
                    continue;
                } else {
                    // In root mode, NGOC nodes and the galmetia's root index are never used as first
                    // cut points.
                    if (aFirstTreeNode.isNGOC() || aFirstNode == theGalmetiaInfo.getRootIndex()) {
                        // This continue leaves root mode on, so the accumulated mass waits for the
                        // next first node that is neither NGOC nor the root index.
                        continue;
                    }
                    // Pairing here matches the plain branch. The difference is that the
                    // accumulated root NGOC mass is added to each fragment, and root mode ends
                    // after this first node.
                    GalmetiaTree aFirstGalmetiaTree = aGalmetiaTree.traverse(aFirstNode, 0);
                    Iterator aItSecnd = aFirstGalmetiaTree.iterator();
                    if (aItSecnd.hasNext()) {
                        aItSecnd.next();
                    }
                    GalmetiaTree aSecndGalmetiaTree;
                    // Second cuts come from the first node's subtree, with the first element
                    // already dropped and NGOC nodes skipped, as in the plain branch.
                    while (aItSecnd.hasNext()) {
                        // Node info comes from the full tree.
                        Integer aSecndNode = (Integer) aItSecnd.next();
                        TreeNodeInfo aSecnTreeNode = aGalmetiaTree.getTreeNodeInfo(aSecndNode);
                        MonomerInfoDataModule.getMonoInfo(aSecnTreeNode.getMonosacchrideId());
                        if (aSecnTreeNode.isNGOC()) {
                            continue;
                        }
                        // Each second subtree is taken from the first node's subtree and gives
                        // aCM, aBranches and the NGOC combination map.
                        aSecndGalmetiaTree = aFirstGalmetiaTree.traverse(aSecndNode, 1);
                        CarboHydInfo aCM = aSecndGalmetiaTree.getCMOfTree(itsDervMode);
                        int aBranches = aSecndGalmetiaTree.getNoOfBranchesInTree();
                        
                        HashMap aNGOCCompoundMap = (HashMap) aSecndGalmetiaTree.getNGOCMap();
                        Map aFinalNGOCCombinationMap =aSecndGalmetiaTree.getFinalNGOCCombinationMap();
                        HashSet aFragmentHashSet = null, aNGOCNodeHashSet = null;
                        // As in the plain branch, combinations are generated once per pair and
                        // shared by the four fragments.
                        if(aFinalNGOCCombinationMap!=null && (!aFinalNGOCCombinationMap.isEmpty())){
                            aFragmentHashSet = aLossOfNGOCGenerator.generateCombinations(aFinalNGOCCombinationMap);
                            aNGOCNodeHashSet = aLossOfNGOCGenerator.getNodeFinalHashset();
                        }
                        
                        // B/Z in root mode.
                        FragmentInfo aFragInfo = getFragmentNonRedWoxyToRedWoxy(aCM, aBranches, aFirstTreeNode, aSecnTreeNode);
                        aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());
                        // The root NGOC mass is added before m/z and reducing-end mass are
                        // derived, so both include it. Example: a builder mass of 500.0 with 150.0
                        // accumulated gives 650.0 for both calculations.
                        aFragInfo.setMass(aFragInfo.getMass()+aTotalRootNGOCCompoundMass);
                        //MZ
                        double aMbyZ_NEW_Frag1=Utility.calculateMZ(aFragInfo.getMass(), 
                        itsStandardSearchParameters.getAdductMass(), aFragInfo.getIsReducingTerminal(),
                        itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                        Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode, 
                        itsStandardSearchParameters.getSelectedDerivitisation()-1, itsStandardSearchParameters.getUserDefAdductCombinationData());
                        aFragInfo.setMbyZ(aMbyZ_NEW_Frag1);
                        if(aFragInfo.getIsReducingTerminal()){
                            aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),
                            itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                            itsStandardSearchParameters.getSelectedDerivitisation()-1));
                        }
                        aFragmentList.add(aFragInfo);
                        if(aFinalNGOCCombinationMap!=null && (!aFinalNGOCCombinationMap.isEmpty())){
                            // The clone already carries the added root NGOC mass, so its loss
                            // variants include it too.
                            aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments( aFragmentHashSet, (FragmentInfo)aFragInfo.clone(),
                                aNGOCNodeHashSet, itsStandardSearchParameters ));      
                        }
                        // C/Z in root mode, with the same mass as B/Y before and after the root
                        // addition.
                        aFragInfo = getFragmentNonRedoxyToRedWoxy(aCM, aBranches, aFirstTreeNode, aSecnTreeNode);
                        aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());
                        aFragInfo.setMass(aFragInfo.getMass()+aTotalRootNGOCCompoundMass);
                        //MZ
                        double aMbyZ_NEW_Frag2=Utility.calculateMZ(aFragInfo.getMass(), 
                        itsStandardSearchParameters.getAdductMass(), aFragInfo.getIsReducingTerminal(),
                        itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                        Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode, 
                        itsStandardSearchParameters.getSelectedDerivitisation()-1, itsStandardSearchParameters.getUserDefAdductCombinationData());
                        aFragInfo.setMbyZ(aMbyZ_NEW_Frag2);
                        if(aFragInfo.getIsReducingTerminal()){
                            aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),
                            itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                            itsStandardSearchParameters.getSelectedDerivitisation()-1));
                        }
                        aFragmentList.add(aFragInfo);
                        if(aFinalNGOCCombinationMap!=null && (!aFinalNGOCCombinationMap.isEmpty())){
                            aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments( aFragmentHashSet, (FragmentInfo)aFragInfo.clone(),
                                aNGOCNodeHashSet, itsStandardSearchParameters ));      
                        }
                        // C/Y in root mode. The root mass is added once, on top of the builder's
                        // water-adjusted mass.
                        aFragInfo = getFragmentNonRedoxyToRedoxy(aCM, aBranches, aFirstTreeNode, aSecnTreeNode);
                        aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());
                        aFragInfo.setMass(aFragInfo.getMass()+aTotalRootNGOCCompoundMass);
                        //MZ
                        double aMbyZ_NEW_Frag3=Utility.calculateMZ(aFragInfo.getMass(), 
                        itsStandardSearchParameters.getAdductMass(), aFragInfo.getIsReducingTerminal(),
                        itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                        Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode, 
                        itsStandardSearchParameters.getSelectedDerivitisation()-1, itsStandardSearchParameters.getUserDefAdductCombinationData());
                        aFragInfo.setMbyZ(aMbyZ_NEW_Frag3);
                        if(aFragInfo.getIsReducingTerminal()){
                            aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),
                            itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                            itsStandardSearchParameters.getSelectedDerivitisation()-1));
                        }
                        aFragmentList.add(aFragInfo);
                        if(aFinalNGOCCombinationMap!=null && (!aFinalNGOCCombinationMap.isEmpty())){
                            aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments( aFragmentHashSet, (FragmentInfo)aFragInfo.clone(),
                                aNGOCNodeHashSet, itsStandardSearchParameters ));      
                        }
                        // B/Y in root mode, the last of the pair.
                        aFragInfo = getFragmentNonRedWoxyToRedoxy(aCM, aBranches, aFirstTreeNode, aSecnTreeNode);
                        aFragInfo.setIsReducingTerminal(aSecndGalmetiaTree.getIsReducingTerminal());
                        aFragInfo.setMass(aFragInfo.getMass()+aTotalRootNGOCCompoundMass);
                        //MZ
                        double aMbyZ_NEW_Frag4=Utility.calculateMZ(aFragInfo.getMass(), 
                        itsStandardSearchParameters.getAdductMass(), aFragInfo.getIsReducingTerminal(),
                        itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                        Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode, 
                        itsStandardSearchParameters.getSelectedDerivitisation()-1, itsStandardSearchParameters.getUserDefAdductCombinationData());
                        aFragInfo.setMbyZ(aMbyZ_NEW_Frag4);
                        if(aFragInfo.getIsReducingTerminal()){
                            aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),
                            itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
                            itsStandardSearchParameters.getSelectedDerivitisation()-1));
                        }
                        aFragmentList.add(aFragInfo);
                        if(aFinalNGOCCombinationMap!=null && (!aFinalNGOCCombinationMap.isEmpty())){
                            aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments( aFragmentHashSet, (FragmentInfo)aFragInfo.clone(),
                                aNGOCNodeHashSet, itsStandardSearchParameters ));      
                        }
                    }
                    // Root mode ends after the first qualifying first node, so only its pairs
                    // carry aTotalRootNGOCCompoundMass. The total is not reset, but the plain
                    // branch never reads it.
                    isRootNGOCCompound = false;
                }
            }
        } catch (NullPointerException aNE) {
            // Only a message is printed. The exception is dropped, and the list built so far is
            // returned.
            System.out.println(" Null pointer exception occurs in GlyNonRed to GlyRed fragments class.");
        } catch (Exception aE) {
            // Any other failure, such as NumberFormatException from parseInt or a
            // ClassCastException from the casts, ends the run the same way.
            System.out.println(" Exception occurs in GlyNonRed to GlyRed fragments class.");
        }
        // Returns the list; it is empty when the tree had no usable pair or an exception came
        // before the first add.
        return aFragmentList;
    }

    /**
     * B/Z builder. Oxygen gains N, hydrogen loses 2, and carbon, sulphur, phosphorus, nitrogen and
     * NGOC mass are copied. Example: O 10, H 20, N 2 gives O 12, H 18, which is one water less
     * than the C/Z builder.
     */
    private FragmentInfo getFragmentNonRedWoxyToRedWoxy(CarboHydInfo theCM,
            int theNoofBranches, TreeNodeInfo theFirstTreeNode, TreeNodeInfo theSecondTreeNode) throws Exception {
        int N = theNoofBranches;
        CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
        aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());
        aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + (N));
        aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() - 2);
        aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon());
        aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar());
        aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus());
        aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen());
        // The mass is computed from the adjusted composition only, with no charge or adduct terms;
        // those are applied later by calculateMZ.
        double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);
        GlycosidicCleavageInfo aGlyClvgInfoOne = new GlycosidicCleavageInfo();
        // The type codes across the builders are 11 for B, 12 for C, 13 for Z and 14 for Y,
        // matching the letter in each name.
        aGlyClvgInfoOne.setCleavageType(11);
        aGlyClvgInfoOne.setBranchType(theFirstTreeNode.getBranchType());
        // The first cut is levelled from the non-reducing end and the second from the reducing
        // end, in every builder.
        aGlyClvgInfoOne.setCleavageLevel(theFirstTreeNode.getLevelfromNonRedEnd());
        // Example: level 2 gives B followed by an HTML subscript holding 2 and the branch-type
        // text from aMonomerInfoDataModule.
        aGlyClvgInfoOne.setCleavageName("B<sub>"+theFirstTreeNode.getLevelfromNonRedEnd()+aMonomerInfoDataModule.getStringForBranchType(theFirstTreeNode.getBranchType())+"</sub>");
        // The right node is the parent number and the left node is the node's own monosaccharide
        // number, so each cut names the link to the parent.
        aGlyClvgInfoOne.setRightNodeNo(theFirstTreeNode.getParentNo());
        aGlyClvgInfoOne.setLeftNodeNo(theFirstTreeNode.getMonosacchrideNo());
        GlycosidicCleavageInfo aGlyClvgInfoTwo = new GlycosidicCleavageInfo();
        aGlyClvgInfoTwo.setCleavageType(13);
        aGlyClvgInfoTwo.setBranchType(theSecondTreeNode.getBranchType());
        aGlyClvgInfoTwo.setCleavageLevel(theSecondTreeNode.getLevelfromRedEnd());
        aGlyClvgInfoTwo.setCleavageName("Z<sub>"+theSecondTreeNode.getLevelfromRedEnd()+aMonomerInfoDataModule.getStringForBranchType(theSecondTreeNode.getBranchType())+"</sub>");
        aGlyClvgInfoTwo.setRightNodeNo(theSecondTreeNode.getParentNo());
        aGlyClvgInfoTwo.setLeftNodeNo(theSecondTreeNode.getMonosacchrideNo());
        FragmentInfo aFragInfo = new FragmentInfo();
        // Both cuts are handed to the fragment, first cut before second, in all four builders.
        aFragInfo.setCleavage(aGlyClvgInfoOne);
        aFragInfo.setCleavage(aGlyClvgInfoTwo);
        aFragInfo.setMass(aMass_NEW);
        return aFragInfo;
    }

    /**
     * C/Z builder. (N + 1) + 1 - 1 reduces to N + 1, and hydrogen is unchanged. Example: O 10, H
     * 20, N 2 gives O 13, H 20, which is B/Z plus one oxygen and two hydrogens.
     */
    private FragmentInfo getFragmentNonRedoxyToRedWoxy(CarboHydInfo theCM,
            int theNoofBranches, TreeNodeInfo theFirstTreeNode, TreeNodeInfo theSecondTreeNode) throws Exception {
        int N = theNoofBranches;
        CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
        aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());
        aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + (N + 1) + 1 - 1);
        aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen());
        aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon());
        aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar());
        aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus());
        aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen());
        double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);
        GlycosidicCleavageInfo aGlyClvgInfoOne = new GlycosidicCleavageInfo();
        // Type 12 with a C name marks the first cut as C.
        aGlyClvgInfoOne.setCleavageType(12);
        aGlyClvgInfoOne.setBranchType(theFirstTreeNode.getBranchType());
        aGlyClvgInfoOne.setCleavageLevel(theFirstTreeNode.getLevelfromNonRedEnd());
        aGlyClvgInfoOne.setCleavageName("C<sub>"+theFirstTreeNode.getLevelfromNonRedEnd()+aMonomerInfoDataModule.getStringForBranchType(theFirstTreeNode.getBranchType())+"</sub>");
        aGlyClvgInfoOne.setRightNodeNo(theFirstTreeNode.getParentNo());
        aGlyClvgInfoOne.setLeftNodeNo(theFirstTreeNode.getMonosacchrideNo());
        GlycosidicCleavageInfo aGlyClvgInfoTwo = new GlycosidicCleavageInfo();
        // Type 13 with a Z name marks the second cut as Z, as in the B/Z builder.
        aGlyClvgInfoTwo.setCleavageType(13);
        aGlyClvgInfoTwo.setBranchType(theSecondTreeNode.getBranchType());
        aGlyClvgInfoTwo.setCleavageLevel(theSecondTreeNode.getLevelfromRedEnd());
        aGlyClvgInfoTwo.setCleavageName("Z<sub>"+theSecondTreeNode.getLevelfromRedEnd()+aMonomerInfoDataModule.getStringForBranchType(theSecondTreeNode.getBranchType())+"</sub>");
        aGlyClvgInfoTwo.setRightNodeNo(theSecondTreeNode.getParentNo());
        aGlyClvgInfoTwo.setLeftNodeNo(theSecondTreeNode.getMonosacchrideNo());
        FragmentInfo aFragInfo = new FragmentInfo();
        aFragInfo.setCleavage(aGlyClvgInfoOne);
        aFragInfo.setCleavage(aGlyClvgInfoTwo);
        aFragInfo.setMass(aMass_NEW);
        return aFragInfo;
    }

    /**
     * C/Y builder. Oxygen gains N + 2 and hydrogen gains 2. Example: O 10, H 20, N 2 gives O 14, H
     * 22, one water more than C/Z.
     */
    private FragmentInfo getFragmentNonRedoxyToRedoxy(CarboHydInfo theCM,
            int theNoofBranches, TreeNodeInfo theFirstTreeNode, TreeNodeInfo theSecondTreeNode) throws Exception {
        int N = theNoofBranches;
        CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
        aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());
        aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + (N + 1) + 1);
        aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() + 2);
        aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon());
        aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar());
        aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus());
        aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen());
        double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);
        GlycosidicCleavageInfo aGlyClvgInfoOne = new GlycosidicCleavageInfo();
        // The first cut is C, type 12, as in the C/Z builder.
        aGlyClvgInfoOne.setCleavageType(12);
        aGlyClvgInfoOne.setBranchType(theFirstTreeNode.getBranchType());
        aGlyClvgInfoOne.setCleavageLevel(theFirstTreeNode.getLevelfromNonRedEnd());
        aGlyClvgInfoOne.setCleavageName("C<sub>"+theFirstTreeNode.getLevelfromNonRedEnd()+aMonomerInfoDataModule.getStringForBranchType(theFirstTreeNode.getBranchType())+"</sub>");
        aGlyClvgInfoOne.setRightNodeNo(theFirstTreeNode.getParentNo());
        aGlyClvgInfoOne.setLeftNodeNo(theFirstTreeNode.getMonosacchrideNo());
        GlycosidicCleavageInfo aGlyClvgInfoTwo = new GlycosidicCleavageInfo();
        // The second cut is Y, type 14, levelled from the reducing end like Z.
        aGlyClvgInfoTwo.setCleavageType(14);
        aGlyClvgInfoTwo.setBranchType(theSecondTreeNode.getBranchType());
        aGlyClvgInfoTwo.setCleavageLevel(theSecondTreeNode.getLevelfromRedEnd());
        aGlyClvgInfoTwo.setCleavageName("Y<sub>"+theSecondTreeNode.getLevelfromRedEnd()+aMonomerInfoDataModule.getStringForBranchType(theSecondTreeNode.getBranchType())+"</sub>");
        aGlyClvgInfoTwo.setRightNodeNo(theSecondTreeNode.getParentNo());
        aGlyClvgInfoTwo.setLeftNodeNo(theSecondTreeNode.getMonosacchrideNo());
        FragmentInfo aFragInfo = new FragmentInfo();
        aFragInfo.setCleavage(aGlyClvgInfoOne);
        aFragInfo.setCleavage(aGlyClvgInfoTwo);
        aFragInfo.setMass(aMass_NEW);
        return aFragInfo;
    }

    /**
     * B/Y builder. Its composition formula is identical to the C/Z builder's, oxygen plus N + 1
     * and hydrogen unchanged. Example: O 10, H 20, N 2 gives O 13, H 20.
     */
    private FragmentInfo getFragmentNonRedWoxyToRedoxy(CarboHydInfo theCM,
            int theNoofBranches, TreeNodeInfo theFirstTreeNode, TreeNodeInfo theSecondTreeNode) throws Exception {
        int N = theNoofBranches;
        CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
        aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());
        aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + (N + 1) + 1 - 1);
        aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen());
        aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon());
        aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar());
        aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus());
        aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen());
        double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);
        GlycosidicCleavageInfo aGlyClvgInfoOne = new GlycosidicCleavageInfo();
        // The first cut is B, type 11, as in the B/Z builder.
        aGlyClvgInfoOne.setCleavageType(11);
        aGlyClvgInfoOne.setBranchType(theFirstTreeNode.getBranchType());
        aGlyClvgInfoOne.setCleavageLevel(theFirstTreeNode.getLevelfromNonRedEnd());
        aGlyClvgInfoOne.setCleavageName("B<sub>"+theFirstTreeNode.getLevelfromNonRedEnd()+aMonomerInfoDataModule.getStringForBranchType(theFirstTreeNode.getBranchType())+"</sub>");
        aGlyClvgInfoOne.setRightNodeNo(theFirstTreeNode.getParentNo());
        aGlyClvgInfoOne.setLeftNodeNo(theFirstTreeNode.getMonosacchrideNo());
        GlycosidicCleavageInfo aGlyClvgInfoTwo = new GlycosidicCleavageInfo();
        // The second cut is Y, type 14, as in the C/Y builder.
        aGlyClvgInfoTwo.setCleavageType(14);
        aGlyClvgInfoTwo.setBranchType(theSecondTreeNode.getBranchType());
        aGlyClvgInfoTwo.setCleavageLevel(theSecondTreeNode.getLevelfromRedEnd());
        aGlyClvgInfoTwo.setCleavageName("Y<sub>"+theSecondTreeNode.getLevelfromRedEnd()+aMonomerInfoDataModule.getStringForBranchType(theSecondTreeNode.getBranchType())+"</sub>");
        aGlyClvgInfoTwo.setRightNodeNo(theSecondTreeNode.getParentNo());
        aGlyClvgInfoTwo.setLeftNodeNo(theSecondTreeNode.getMonosacchrideNo());
        FragmentInfo aFragInfo = new FragmentInfo();
        aFragInfo.setCleavage(aGlyClvgInfoOne);
        aFragInfo.setCleavage(aGlyClvgInfoTwo);
        aFragInfo.setMass(aMass_NEW);
        return aFragInfo;
    }
}
