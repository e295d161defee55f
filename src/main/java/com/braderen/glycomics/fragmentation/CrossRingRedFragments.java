/*
 * Builds reducing-end cross-ring cleavage fragments for one galmetia. generateFragments walks the
 * tree nodes and, for each eligible node, takes its list of cleavage carbon sets and sums the
 * composition of the subtrees reached through those carbons. It then passes that total to
 * getFragment, which adds the cleaved ring's own formula and returns a mass and an X-type label.
 * The mode fields are set at the start of generateFragments and read by getFragment, so
 * getFragment relies on that order. Any exception ends generation, and the fragments built so far
 * are returned.
 */
package com.braderen.glycomics.fragmentation;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.fragmentation.data.CompCRClvgData;
import com.braderen.glycomics.fragmentation.data.CrossRingCleavageInfo;
import com.braderen.glycomics.fragmentation.data.FragmentInfo;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CrossRingRedFragments implements Fragments
{
    /**
     * The ion, derivatisation, reducing-end and adduct modes are overwritten on each
     * generateFragments call, so one instance holds the settings of its latest call.
     */
    int itsIonMode;
    int itsDervMode;
    int itsRedEndMode;
    int itsAdductType;
    private UserDefAdductCombinationData itsUserDefAdductCombinationData;
    private StandardSearchParameters itsStandardSearchParameters;
    private boolean itsPepSeqExist;
    /**
     * This instance supplies the ring cleavage lists and the branch-type label text; the other
     * module calls are static.
     */
    MonomerInfoDataModule aMonomerInfoDataModule;

    /**
     * thePepSeqExist decides whether the root node, when it is cleaved, uses the linear cleavage
     * list or yields no cross-ring fragments.
     */
    public CrossRingRedFragments(boolean thePepSeqExist)
    {
        aMonomerInfoDataModule = new MonomerInfoDataModule();
        itsPepSeqExist = thePepSeqExist;
    }

    /** This method is Responsible for generating cross ring cleavages Fragments.
     * @param theGalmetiaInfo Contains the parentGalmetia Information.
     * @return List Returns list of Fragments generated.
     */
    public List generateFragments(GalmetiaInfo theGalmetiaInfo, int theIonMode, int theDerivMode, int theRedEndMode, int theAdductType, StandardSearchParameters theStandardSearchParameters)
    {
        List aFragmentList = new ArrayList();
        try
        {
            GalmetiaTree aGalmetiaTree = new GalmetiaTree(theGalmetiaInfo.getGalmetiaTreeModel(), true);
            itsIonMode = theIonMode;
            itsDervMode = theDerivMode;
            itsRedEndMode = theRedEndMode;
            itsAdductType = theAdductType;
            itsStandardSearchParameters = theStandardSearchParameters;
            // A null parameters object throws here and is caught below, so an empty list is
            // returned.
            itsUserDefAdductCombinationData = itsStandardSearchParameters.getUserDefAdductCombinationData();
            Iterator aIt = aGalmetiaTree.iterator();
            // One loss-of-NGOC helper is shared by every node and cleavage in this galmetia; its
            // node hash set is read right after each generateCombinations call.
            GenerateLossOfNGOCCompoundFragments aLossOfNGOCGenerator = new GenerateLossOfNGOCCompoundFragments(theGalmetiaInfo.getNGOCMassMap(), theGalmetiaInfo.getNGOCMap());
            while (aIt.hasNext())
            {
                Integer aNode = (Integer) aIt.next();
                TreeNodeInfo aTreeNode = aGalmetiaTree.getTreeNodeInfo(aNode);
                // Collects middle keys first and then leaf keys. In the map, a leaf entry replaces
                // a middle entry with the same key.
                List aLeafMiddleList = new ArrayList();
                Map aLeafMiddleMap = new HashMap();
                aLeafMiddleList.addAll(aTreeNode.getMiddleNGOCMap().keySet());
                aLeafMiddleList.addAll(aTreeNode.getLeafNGOCMap().keySet());
                Map aMiddleAndLeafNGOCMap = new LinkedHashMap(aTreeNode.getMiddleNGOCMap());
                aMiddleAndLeafNGOCMap.putAll(aTreeNode.getLeafNGOCMap());
                aLeafMiddleMap.putAll(aMiddleAndLeafNGOCMap);
                // Nodes with unknown link status are skipped entirely; the block that follows is
                // reached only for the other nodes.
                if (aTreeNode.getHaveUnknownCLinkStatus())continue;
                {
                    MonomerInfoDataModule.getMonoInfo(aTreeNode.getMonosacchrideId());
                    // Only plain monosaccharide nodes are cleaved: NGOC nodes and nodes with a
                    // nonzero delta mass produce no cross-ring fragments.
                    if (! aTreeNode.isNGOC() && aTreeNode.getDeltaMass() == 0)
                    {
                        String aMonosacID = aTreeNode.getMonosacchrideId();
                        List aCRClvgList;
                        // The root node uses the linear cleavage list unless reducing-end mode is
                        // 1. With a peptide sequence present, the empty list skips the cleavage
                        // loop for the root.
                        if (aGalmetiaTree.getRoot().equals(aNode) && itsRedEndMode != 1)
                        {
                            if (! itsPepSeqExist)
                                aCRClvgList = MonomerInfoDataModule.getLinearRedClvgCarbonList(aMonosacID);
                            else
                                aCRClvgList = new ArrayList();
                        }
                        else
                            aCRClvgList = aMonomerInfoDataModule.getRedClvgCarbonList(aMonosacID);
                        // Gathers the carbon numbers (the map values) through which this node
                        // links NGOCs, so that cleaved carbons can be matched against them below.
                        Map aConnectedNGOCMap = aTreeNode.getConnectedNGOCMap();
                        List aConnectedNGOCCarbonList = new ArrayList();
                        Set aKeySet = aConnectedNGOCMap.keySet();
                        Iterator aIterator = aKeySet.iterator();
                        while (aIterator.hasNext())
                        {
                            Integer aCarbonNo = (Integer) aConnectedNGOCMap.get(aIterator.next());
                            aConnectedNGOCCarbonList.add(aCarbonNo);
                        }
                        // Each cleavage entry yields one main fragment, plus loss-of-NGOC
                        // fragments when combinations were gathered for it.
                        for (int j = 0; j < aCRClvgList.size(); j++)
                        {
                            // These accumulators are reset for each cleavage, so the compositions,
                            // branch counts and NGOC maps of different cleavages never mix.
                            CarboHydInfo aTotalCM = new CarboHydInfo();
                            int aTotalBranches = 0;
                            int aFragmentBranches = 0;
                            CompCRClvgData aCRClvgData = (CompCRClvgData) aCRClvgList.get(j);
                            List aCarbonNoList = aCRClvgData.getClvgCarbonList();
                            boolean isBranchOne = false;
                            boolean aIsRedTer = false;
                            GalmetiaTree aTempGalmetiaTree = null;
                            HashMap aNGOCCompoundMap = new LinkedHashMap();
                            Map aFinalNGOCCombinationMap = new LinkedHashMap();
                            for (int k = 0; k < aCarbonNoList.size(); k++)
                            {
                                double aTotalMassForIncludedNGOC = 0;
                                int aAtchdCarbonNo = ((Integer) aCarbonNoList.get(k)).intValue();
                                // Takes the subtree attached to this node at the cleaved carbon.
                                // An empty result means nothing hangs from that carbon.
                                aTempGalmetiaTree = aGalmetiaTree.traverse(aNode, 1, aAtchdCarbonNo);
                                if (! aTempGalmetiaTree.isEmpty())
                                {
                                    // The two NGOC maps are passed in while they are still being
                                    // filled by earlier carbons of the same cleavage.
                                    CarboHydInfo aCM = aTempGalmetiaTree.getCMOfTree(itsDervMode, aNGOCCompoundMap, aFinalNGOCCombinationMap);
                                    if (aTempGalmetiaTree.getIsReducingTerminal())
                                        aIsRedTer = true;
                                    for (int i = 0; i < aLeafMiddleList.size(); i++)
                                    {
                                        if (aTempGalmetiaTree.getTreeNodeNoList().contains(aLeafMiddleList.get(i)))
                                        {
                                            // Adds the mass of every leaf or middle NGOC node that
                                            // falls inside this subtree. A key with no entry in
                                            // the mass map throws here and ends generation for the
                                            // whole galmetia.
                                            aTotalMassForIncludedNGOC += ((Double) theGalmetiaInfo.getNGOCMassMap().get(aLeafMiddleMap.get(aLeafMiddleList.get(i)))).doubleValue();
                                        }
                                    }
                                    if (aTotalMassForIncludedNGOC > 0)
                                        aCM.setNGOCMass(aTotalMassForIncludedNGOC);
                                    aNGOCCompoundMap.putAll(aTempGalmetiaTree.getNGOCMap());
                                    // Once this node has an entry, the subtree's combinations are
                                    // not merged again, so the node's own entry is not
                                    // overwritten.
                                    if (!aFinalNGOCCombinationMap.containsKey(new Integer(aTreeNode.getMonosacchrideNo())))
                                        aFinalNGOCCombinationMap.putAll(aTempGalmetiaTree.getFinalNGOCCombinationMap());
                                    aTotalCM = MonomerInfoDataModule.addCarbHydInfo(aTotalCM, aCM);
                                    // A subtree that contributes carbons counts its internal
                                    // branches plus one for the link to this node. For example,
                                    // two subtrees with one branch each give aTotalBranches 4 and
                                    // aFragmentBranches 2.
                                    int aBranches = aTempGalmetiaTree.getNoOfBranchesInTree();
                                    if (aCM.getNoOfCarbon() > 0)
                                    {
                                        aBranches ++;
                                        aTotalBranches = aTotalBranches + aBranches;
                                        aFragmentBranches ++;
                                    }
                                    // Any fragment cut from the root node is marked reducing
                                    // terminal, whether or not the subtree is empty.
                                    if (aTreeNode.getIsRootNode())
                                    {
                                        aIsRedTer = true;
                                    }
                                }
                                else if (aTreeNode.getIsRootNode())
                                {
                                    aIsRedTer = true;
                                }
                                // This applies when the cleaved carbon is one this node links an
                                // NGOC through and the node carries NGOC mass. aTempGalmetiaTree
                                // holds the result for this carbon, even if that tree is empty.
                                if (! aConnectedNGOCCarbonList.isEmpty() && (aConnectedNGOCCarbonList.contains((Integer) aCarbonNoList.get(k)) && aTreeNode.getNGOCMass() > 0))
                                {
                                    // The first time, combinations come only from this subtree's
                                    // node list.
                                    if (!aFinalNGOCCombinationMap.containsKey(new Integer(aTreeNode.getMonosacchrideNo())))
                                    {
                                        aTempGalmetiaTree.getCombinations(aTreeNode, aTempGalmetiaTree.getTreeNodeNoList());
                                        aFinalNGOCCombinationMap.putAll(aTempGalmetiaTree.getFinalNGOCCombinationMap());
                                    }
                                    else
                                    {
                                        // The old entry is read before getCombinations runs again.
                                        // When a new entry replaces it, the four sublists of the
                                        // old entry are appended onto the new one in place.
                                        List aTempList1 = (List) aFinalNGOCCombinationMap.get(new Integer(aTreeNode.getMonosacchrideNo()));
                                        aTempGalmetiaTree.getCombinations(aTreeNode, aTempGalmetiaTree.getTreeNodeNoList());
                                        List aTempList = (List) aFinalNGOCCombinationMap.get(new Integer(aTreeNode.getMonosacchrideNo()));
                                        if (aTempList1 != null && aTempList1 != aTempList) {
                                            ((List) aTempList.get(0)).addAll((List) aTempList1.get(0));
                                            ((List) aTempList.get(1)).addAll((List) aTempList1.get(1));
                                            ((List) aTempList.get(2)).addAll((List) aTempList1.get(2));
                                            ((List) aTempList.get(3)).addAll((List) aTempList1.get(3));
                                        }
                                    }
                                }
                            }
                            HashSet aFragmentHashSet = null;
                            HashSet aNGOCNodeHashSet = null;
                            // The node hash set is read right after generateCombinations because
                            // it is state that the shared helper keeps from that call.
                            if (aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                            {
                                aFragmentHashSet = aLossOfNGOCGenerator.generateCombinations(aFinalNGOCCombinationMap);
                                aNGOCNodeHashSet = aLossOfNGOCGenerator.getNodeFinalHashset();
                            }
                            // getFragment copies this flag onto the fragment, so it must be set
                            // before the call.
                            aTotalCM.setIsReducingTerminal(aIsRedTer);
                            FragmentInfo aFragInfo = getFragment(aCRClvgData, aTotalCM, aTotalBranches, aTreeNode, aFragmentBranches);
                            // The charge is parsed from a string, and a non-numeric value ends
                            // generation through the general catch. The derivatisation selection
                            // is shifted down by one before use.
                            double aMbyZ_NEW_Frag1 = Utility.calculateMZ(aFragInfo.getMass(), itsStandardSearchParameters.getAdductMass(), aFragInfo.getIsReducingTerminal(), itsStandardSearchParameters.getSelectedReducingTerString(), itsStandardSearchParameters.getUseTerminal(),
                                    Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()), itsIonMode, (itsStandardSearchParameters.getSelectedDerivitisation() -1), itsStandardSearchParameters.getUserDefAdductCombinationData());
                            aFragInfo.setMbyZ(aMbyZ_NEW_Frag1);
                            // The mass including the reducing end is set only for
                            // reducing-terminal fragments. For the others it is left as
                            // FragmentInfo's default.
                            if (aFragInfo.getIsReducingTerminal())
                                aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(), itsStandardSearchParameters.getSelectedReducingTerString(), itsStandardSearchParameters.getUseTerminal(), (itsStandardSearchParameters.getSelectedDerivitisation())-1));
                            aFragmentList.add(aFragInfo);
                            if (aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                            {
                                // The loss fragments are built from a clone of the main fragment
                                // and are appended right after it.
                                aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfOrgCompdFragForSingleGlyOrCrossRing(aFragmentHashSet, (FragmentInfo) aFragInfo.clone(), aNGOCNodeHashSet, itsStandardSearchParameters));
                            }
                        }
                    }
                }
            }
        }
        catch (NullPointerException aNE)
        {
            // Only a message is printed, and the partial list is still returned.
            System.out.println(" Null pointer exception occurs in cross ring reducing fragments class.");
        }
        catch (Exception aE)
        {
            System.out.println(" Exception occurs in cross ring reducing fragments class.");
        }
        return aFragmentList;
    }

    /** This method is Used to get CrossRing Cleavage Fragments.
     * @param aCRClvgData Cleavage Data of CrossRing
     * @param theCM Chemical Composition of Fragment.
     * @param theNoofBranches Number of branches to be Broken.
     * @param theTreeNode Node in GalmetiaTree.
     * @param theFrgmentBranches Number of fragment branches. .
     * @return FragmentInfo Return FragmentInfo data Structure of fragment
     */
    private FragmentInfo getFragment(CompCRClvgData aCRClvgData, CarboHydInfo theCM, int theNoofBranches, TreeNodeInfo theTreeNode, int theFrgmentBranches) throws Exception
    {
        boolean isModLinearMode = false;
        // N is the total branch count, links included, from all subtrees of this cleavage.
        int N = theNoofBranches;
        CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
        // The NGOC mass is carried over so that calculateSumofMolWeights adds it to the atom
        // masses.
        aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());
        CarboHydInfo aFC = aCRClvgData.getFC();
        // In derivatisation mode 2, the ring formula is converted for permethylation. The hydroxyl
        // count is reduced by the number of subtrees still attached, since those positions are
        // linked.
        if (itsDervMode == 2)
            aFC = MonomerInfoDataModule.getChemCompInPermethMode(aFC, (aCRClvgData.getNoOfOH()-theFrgmentBranches), aFC.getNoOfNitrogen());
        // Equal intra-link cleavage numbers mark a cleavage of the open-chain form, unless
        // reducing-end mode is 1.
        if (aCRClvgData.getIntraLinkCleavageNoOne() == aCRClvgData.getIntraLinkCleavageNoTwo() && itsRedEndMode != 1)
            isModLinearMode = true;
        // Oxygen is the sum of the subtree and ring oxygens plus one for each counted branch
        // beyond the subtree links. With N 4 and two fragment branches, two oxygens are added.
        aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + aFC.getNoOfOxygen() + N - theFrgmentBranches);
        // One hydrogen is taken off per attached subtree, and one more in open-chain mode unless
        // the first cleavage number is 5. For example, subtree H 20 and ring H 8 with two subtrees
        // give 26, or 25 in that mode.
        if (isModLinearMode && aCRClvgData.getIntraLinkCleavageNoOne() != 5)
            aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() + aFC.getNoOfHydrogen()- theFrgmentBranches - 1);
        else
            aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() + aFC.getNoOfHydrogen()- theFrgmentBranches);
        aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon() + aFC.getNoOfCarbon());
        aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar() + aFC.getNoOfSulphar());
        aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus() + aFC.getNoOfPhosphorus());
        aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen() + aFC.getNoOfNitrogen());

        double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);

        CrossRingCleavageInfo aCRClvgInfo = new CrossRingCleavageInfo();
        aCRClvgInfo.setCleavageType(FragmentParameters.CROSSRING_RED);
        aCRClvgInfo.setBranchType(theTreeNode.getBranchType());
        aCRClvgInfo.setCleavageLevel(theTreeNode.getLevelfromRedEnd());
        aCRClvgInfo.setCleavedNodeNo(theTreeNode.getMonosacchrideNo());
        aCRClvgInfo.setIntraLinkCleavageNoOne(aCRClvgData.getIntraLinkCleavageNoOne());
        aCRClvgInfo.setIntraLinkCleavageNoTwo(aCRClvgData.getIntraLinkCleavageNoTwo());
        // With cleavage numbers 0 and 2 at level 3, the label reads "<sup>0,2</sup>X<sub>3", then
        // the branch-type text, then "</sub>".
        aCRClvgInfo.setCleavageName( new StringBuilder("<sup>").append(aCRClvgData.getIntraLinkCleavageNoOne()).
                append(",").append(aCRClvgData.getIntraLinkCleavageNoTwo()).
                append("</sup>X<sub>").append(theTreeNode.getLevelfromRedEnd()).
                append(aMonomerInfoDataModule.getStringForBranchType(theTreeNode.getBranchType())).append("</sub>").toString());

        FragmentInfo aFragInfo = new FragmentInfo();
        aFragInfo.setCleavage(aCRClvgInfo);
        aFragInfo.setMass(aMass_NEW);
        // The reducing flag comes from the total composition set in generateFragments, not from
        // the tree node.
        aFragInfo.setIsReducingTerminal(theCM.getIsReducingTerminal());
        return aFragInfo;
    }
}
