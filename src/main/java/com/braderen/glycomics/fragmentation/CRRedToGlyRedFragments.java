/*
 * Builds glycan fragments in which one residue of a GalmetiaTree takes a cross-ring cleavage and a
 * residue in one of its attached subtrees takes a glycosidic cleavage. generateFragments stores
 * the ion, derivatisation, reducing-end and adduct settings in fields and walks every eligible
 * residue. For each carbon of each cross-ring cleavage pattern, it sums the composition, branch
 * counts and NGOC mass of the subtrees that stay with the fragment. Pairs that pass a
 * branch-position test go to getFragmentWithoutOxygen (X with Z) and then getFragmentWithOxygen (X
 * with Y), which add the cleavage's own composition. Each result gets an m/z, and NGOC
 * combinations add extra loss fragments through GenerateLossOfNGOCCompoundFragments. Any exception
 * ends the walk, and the fragments gathered so far are returned.
 */
package com.braderen.glycomics.fragmentation;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.fragmentation.data.CompCRClvgData;
import com.braderen.glycomics.fragmentation.data.CrossRingCleavageInfo;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CRRedToGlyRedFragments implements Fragments {
    /**
     * The four mode fields are overwritten at the start of every generateFragments call; the
     * private builders read itsDervMode from here rather than taking it as a parameter.
     */
    int itsIonMode;
    int itsDervMode;
    int itsRedEndMode;
    int itsAdductType;
    private UserDefAdductCombinationData itsUserDefAdductCombinationData;
    private StandardSearchParameters itsStandardSearchParameters;
    /**
     * Instance used for the ring cleavage carbon list and for branch-type strings; the other
     * MonomerInfoDataModule calls here are static.
     */
    MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();

    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    public List generateFragments(GalmetiaInfo theGalmetiaInfo, int theIonMode, int theDerivMode,
            int theRedEndMode, int theAdductType, StandardSearchParameters standardSearchParameters) {
        // Raw list of FragmentInfo objects; it is returned even when an exception cuts the walk
        // short, so callers may get a partial list.
        List aFragmentList = new ArrayList();

        this.itsIonMode = theIonMode;
        this.itsDervMode = theDerivMode;
        this.itsRedEndMode = theRedEndMode;
        this.itsAdductType = theAdductType;
        this.itsStandardSearchParameters = standardSearchParameters;
        // Throws a NullPointerException before the try block when standardSearchParameters is
        // null, so that case is not caught below.
        this.itsUserDefAdductCombinationData = itsStandardSearchParameters.getUserDefAdductCombinationData();

        try {
            // The tree is built once from the galmetia model and then only traversed; subtrees come
            // from traverse calls and the original tree is not changed here.
            GalmetiaTree aGalmetiaTree = new GalmetiaTree(theGalmetiaInfo.getGalmetiaTreeModel(), true);

            // One generator serves every fragment of this call, using the galmetia's NGOC mass map
            // and NGOC map.
            GenerateLossOfNGOCCompoundFragments aLossOfNGOCGenerator = new GenerateLossOfNGOCCompoundFragments(
                    theGalmetiaInfo.getNGOCMassMap(), theGalmetiaInfo.getNGOCMap());

            // The same iterator is shared by the root-skipping block and the main loop, so nodes
            // consumed here are never offered as first nodes.
            Iterator aIt = aGalmetiaTree.iterator();

            Integer aNode = null;
            TreeNodeInfo aRootTreeNodeInfo = null;
            if (aIt.hasNext()) {
                aNode = (Integer) aIt.next();
                aRootTreeNodeInfo = aGalmetiaTree.getTreeNodeInfo(aNode);
                MonomerInfoDataModule.getMonoInfo(
                        aRootTreeNodeInfo.getMonosacchrideId());
                // When the root is an NGOC, nodes are consumed up to and including the first
                // non-NGOC node; the main loop resumes after it.
                if (aRootTreeNodeInfo.isNGOC()) {
                    TreeNodeInfo aTreeNodeInfo = null;
                    while (aIt.hasNext()) {
                        aNode = (Integer) aIt.next();
                        aTreeNodeInfo = aGalmetiaTree.getTreeNodeInfo(aNode);
                        MonomerInfoDataModule.getMonoInfo(
                                aTreeNodeInfo.getMonosacchrideId());
                        if (!aTreeNodeInfo.isNGOC()) {
                            break;
                        }
                    }
                }
            }
            TreeNodeInfo aFirstTreeNode = null;
            while (aIt.hasNext()) {
                Integer aFirstNode = (Integer) aIt.next();
                aFirstTreeNode = aGalmetiaTree.getTreeNodeInfo(aFirstNode);

                // Nodes whose carbon linkage is unknown cannot have their cross-ring cleavage
                // placed, so they produce no fragments.
                if (aFirstTreeNode.getHaveUnknownCLinkStatus()) {
                    continue;
                }

                List aLeafMiddleList = new ArrayList();
                // Middle and leaf NGOC nodes of this node, used for breaking NGOC
                Map aLeafMiddleMap = new HashMap();
                // The list holds the middle and leaf NGOC node numbers, and the map sends each one
                // to the key used in the galmetia's NGOC mass map. Leaf entries override middle
                // entries that share a key.
                aLeafMiddleList.addAll(aFirstTreeNode.getMiddleNGOCMap().keySet());
                // Middle NGOC numbers come first in the list, then leaf numbers; a node number in
                // both maps appears twice and its mass is added twice below.
                aLeafMiddleList.addAll(aFirstTreeNode.getLeafNGOCMap().keySet());
                Map aMiddleAndLeafNGOCMap = new LinkedHashMap(aFirstTreeNode.getMiddleNGOCMap());
                aMiddleAndLeafNGOCMap.putAll(aFirstTreeNode.getLeafNGOCMap());
                aLeafMiddleMap.putAll(aMiddleAndLeafNGOCMap);

                MonomerInfoDataModule.getMonoInfo(
                        aFirstTreeNode.getMonosacchrideId());

                // NGOC nodes and nodes carrying a delta mass are not cleaved themselves, though
                // their NGOC data still flows into other fragments.
                if (aFirstTreeNode.isNGOC() || aFirstTreeNode.getDeltaMass() != 0) {
                    continue;
                }

                String aMonosacID = aFirstTreeNode.getMonosacchrideId();

                List aCRClvgList = null;
                // Only the tree root, when itsRedEndMode is not 1, uses the linear reducing-end
                // cleavage list; every other node uses the ring list.
                if (aGalmetiaTree.getRoot().equals(aFirstNode) && this.itsRedEndMode != 1) {
                    aCRClvgList = MonomerInfoDataModule.getLinearRedClvgCarbonList(aMonosacID);
                } else {
                    aCRClvgList = aMonomerInfoDataModule.getRedClvgCarbonList(aMonosacID);
                }

                // Carbon numbers at which NGOC compounds are connected
                Map aConnectedNGOCMap = aFirstTreeNode.getConnectedNGOCMap();
                // Collects the carbon numbers, not the keys, of the connected-NGOC map, so the
                // later contains test compares remaining carbons with these values.
                List aConnectedNGOCCarbonList = new ArrayList();
                Set aKeySet = aConnectedNGOCMap.keySet();
                Iterator aIterator = aKeySet.iterator();
                while (aIterator.hasNext()) {
                    Integer aCarbonNo = (Integer) aConnectedNGOCMap.get(aIterator.next());
                    aConnectedNGOCCarbonList.add(aCarbonNo);
                }

                // Outer loops: every cleavage pattern, then every carbon in its list; each carbon
                // picks the subtree attached to the first node at that carbon.
                for (int j = 0; j < aCRClvgList.size(); j++) {
                    CompCRClvgData aCRClvgData = (CompCRClvgData) aCRClvgList.get(j);
                    List aCarbonNoList = aCRClvgData.getClvgCarbonList();
                    for (int k = 0; k < aCarbonNoList.size(); k++) {
                        int aAtchdCarbonNo = ((Integer) aCarbonNoList.get(k)).intValue();
                        // An empty subtree means nothing is attached at this carbon, and the
                        // carbon is skipped.
                        GalmetiaTree aFirstGalmetiaTree = aGalmetiaTree.traverse(aFirstNode, 1, aAtchdCarbonNo);
                        if (!aFirstGalmetiaTree.isEmpty()) {
                            Iterator aItSecnd = aFirstGalmetiaTree.iterator();
                            while (aItSecnd.hasNext()) {
                                // Every node of the attached subtree is tried as the glycosidic
                                // cleavage site; the maps below are fresh for each second node so
                                // combinations do not leak between fragments.
                                Integer aSecndNode = (Integer) aItSecnd.next();
                                TreeNodeInfo aSecnTreeNode = aGalmetiaTree.getTreeNodeInfo(aSecndNode);

                                HashMap aNGOCCompoundMap = new LinkedHashMap();
                                Map aFinalNGOCCombinationMap = new LinkedHashMap();

                                // A second node that is an NGOC or has a delta mass is not a
                                // glycosidic cleavage site.
                                if (aSecnTreeNode.isNGOC() || aSecnTreeNode.getDeltaMass() != 0) {
                                    continue;
                                }
                                CarboHydInfo aTotalCM = new CarboHydInfo();
                                int aTotalBranches = 0;
                                int aFragmentBranches = 0;
                                boolean aIsFirstRedTer = false;

                                // Second nodes for which isContainedByParentSeqOfFirst is true are
                                // skipped before any mass is summed.
                                if (aFirstGalmetiaTree.isContainedByParentSeqOfFirst(aFirstNode, aSecndNode)) {
                                    continue;
                                }

                                double aTotalMassForIncludedNGOC = 0.0;

                                // The subtree rooted at the second node is the part kept on this
                                // side of the glycosidic cleavage.
                                GalmetiaTree aSecndGalmetiaTree = aFirstGalmetiaTree.traverse(aSecndNode, 1);

                                // getCMOfTree receives both maps, which the later putAll calls and
                                // combination checks then read.
                                CarboHydInfo aCM1 = aSecndGalmetiaTree.getCMOfTree(this.itsDervMode,
                                        aNGOCCompoundMap, aFinalNGOCCombinationMap);
                                if (aSecndGalmetiaTree.getIsReducingTerminal()) {
                                    aIsFirstRedTer = true;
                                }

                                // Mass of the NGOC compounds contained in the second subtree
                                for (int i = 0; i < aLeafMiddleList.size(); i++) {
                                    // Adds the NGOC mass of each middle or leaf NGOC node that
                                    // lies in the second subtree; a node with no mass entry
                                    // unboxes null and the outer catch ends generation.
                                    if (aSecndGalmetiaTree.getTreeNodeNoList().contains(aLeafMiddleList.get(i))) {
                                        aTotalMassForIncludedNGOC += ((Double) theGalmetiaInfo.getNGOCMassMap().get(aLeafMiddleMap.get(aLeafMiddleList.get(i))));
                                    }
                                }
                                // The NGOC mass is set only when positive, so a composition
                                // without NGOCs keeps whatever default CarboHydInfo has.
                                if (aTotalMassForIncludedNGOC > 0) {
                                    aTotalCM.setNGOCMass(aTotalMassForIncludedNGOC);
                                }
                                aNGOCCompoundMap.putAll(aSecndGalmetiaTree.getNGOCMap());
                                aFinalNGOCCombinationMap.putAll(aSecndGalmetiaTree.getFinalNGOCCombinationMap());

                                aTotalCM = MonomerInfoDataModule.addCarbHydInfo(aTotalCM, aCM1);
                                int aBranches = aSecndGalmetiaTree.getNoOfBranchesInTree();

                                // Each kept subtree counts its own branches plus one. For example,
                                // a second subtree with 1 branch adds 2 to aTotalBranches, while
                                // aFragmentBranches rises by exactly 1.
                                aBranches++;
                                aTotalBranches += aBranches;
                                aFragmentBranches++;
                                boolean isBranchOne = false;
                                // The carbons getRemCarbonList returns for this pattern and
                                // attached carbon; each may carry a further subtree that also
                                // stays with the cross-ring fragment.
                                List aRemCarbonNoList = FragmentHelper.getRemCarbonList(aCarbonNoList, aAtchdCarbonNo);

                                boolean aIsRedTer = false;
                                GalmetiaTree aTempGalmetiaTree = null;
                                for (int l = 0; l < aRemCarbonNoList.size(); l++) {
                                    // Reset per remaining carbon so each subtree gets only its own
                                    // NGOC mass.
                                    double aTotalMassForIncludedNGOC1 = 0.0f;
                                    int aRemAtchdCarbonNo = ((Integer) aRemCarbonNoList.get(l)).intValue();
                                    // Subtree hanging from the first node at the remaining carbon,
                                    // traversed on the full tree rather than on the first subtree.
                                    aTempGalmetiaTree = aGalmetiaTree.traverse(aFirstNode, 1, aRemAtchdCarbonNo);
                                    if (!aTempGalmetiaTree.isEmpty()) {
                                        // Mass of the NGOC compounds contained in this remaining subtree
                                        for (int i = 0; i < aLeafMiddleList.size(); i++) {
                                            if (aTempGalmetiaTree.getTreeNodeNoList().contains(aLeafMiddleList.get(i))) {
                                                aTotalMassForIncludedNGOC1 += ((Double) theGalmetiaInfo.getNGOCMassMap().get(aLeafMiddleMap.get(aLeafMiddleList.get(i))));
                                            }
                                        }

                                        CarboHydInfo aCM = aTempGalmetiaTree.getCMOfTree(this.itsDervMode, aNGOCCompoundMap, aFinalNGOCCombinationMap);
                                        if (aTempGalmetiaTree.getIsReducingTerminal()) {
                                            aIsRedTer = true;
                                        }

                                        if (aTotalMassForIncludedNGOC1 > 0) {
                                            aCM.setNGOCMass(aTotalMassForIncludedNGOC1);
                                        }
                                        aNGOCCompoundMap.putAll(aTempGalmetiaTree.getNGOCMap());
                                        // The subtree's combinations are merged only while no
                                        // entry exists for the first node's monosaccharide number,
                                        // so an entry made earlier is not overwritten here.
                                        if (!aFinalNGOCCombinationMap.containsKey(new Integer(aFirstTreeNode.getMonosacchrideNo()))) {
                                            aFinalNGOCCombinationMap.putAll(aTempGalmetiaTree.getFinalNGOCCombinationMap());
                                        }
                                        aTotalCM = MonomerInfoDataModule.addCarbHydInfo(aTotalCM, aCM);
                                        aBranches = aTempGalmetiaTree.getNoOfBranchesInTree();
                                        // isBranchOne is set when a remaining subtree has exactly
                                        // one branch and is not read again in this method.
                                        if (aBranches == 1) {
                                            isBranchOne = true;
                                        }
                                        // Same count as for the second subtree: a remaining
                                        // subtree with 2 branches adds 3 to aTotalBranches. It
                                        // adds one fragment branch only when its root is not an
                                        // NGOC in the galmetia's NGOC map.
                                        aBranches++;
                                        aTotalBranches += aBranches;
                                        if (!theGalmetiaInfo.getNGOCMap().containsKey(aTempGalmetiaTree.getRoot())) {
                                            aFragmentBranches++;
                                        }
                                    } else {
                                        // With nothing attached at this carbon, the fragment still
                                        // counts as reducing-terminal when the second node is the
                                        // tree root.
                                        if (aSecnTreeNode.getIsRootNode()) {
                                            aIsRedTer = true;
                                        }
                                    }

                                    // Combinations of NGOC compounds connected at the remaining carbon
                                    if (!aConnectedNGOCCarbonList.isEmpty()) {
                                        Integer aConnectedCarbon = (Integer) aConnectedNGOCCarbonList.get(0);
                                        // Combinations are built only for a remaining carbon at
                                        // which an NGOC compound is connected to the first node.
                                        if (aConnectedNGOCCarbonList.contains((Integer) aRemCarbonNoList.get(l))) {
                                            // First time for this node: if it carries NGOC mass,
                                            // getCombinations fills its entry, which is then
                                            // merged into the fragment's map.
                                            if (!aFinalNGOCCombinationMap.containsKey(new Integer(aFirstTreeNode.getMonosacchrideNo())) && aFirstTreeNode.getNGOCMass() > 0) {
                                                aTempGalmetiaTree.getCombinations(aFirstTreeNode, aTempGalmetiaTree.getTreeNodeNoList());
                                                aFinalNGOCCombinationMap.putAll(aTempGalmetiaTree.getFinalNGOCCombinationMap());
                                            } else {
                                                // The current entry is read before getCombinations
                                                // so it can be compared with the entry present
                                                // afterwards.
                                                List aTempList1 = (List) aFinalNGOCCombinationMap.get(new Integer(aFirstTreeNode.getMonosacchrideNo()));
                                                aTempGalmetiaTree.getCombinations(aFirstTreeNode, aTempGalmetiaTree.getTreeNodeNoList());
                                                List aTempList = (List) aFinalNGOCCombinationMap.get(new Integer(aFirstTreeNode.getMonosacchrideNo()));
                                                // If the call replaced the entry with a different
                                                // list, the four sublists of the old entry are
                                                // appended to the new one, so combinations from
                                                // earlier carbons are kept.
                                                if (aTempList != null && aTempList1 != null && aTempList1 != aTempList) {
                                                    ((List) aTempList.get(0)).addAll((List) aTempList1.get(0));
                                                    ((List) aTempList.get(1)).addAll((List) aTempList1.get(1));
                                                    ((List) aTempList.get(2)).addAll((List) aTempList1.get(2));
                                                    ((List) aTempList.get(3)).addAll((List) aTempList1.get(3));
                                                }
                                            }
                                        }
                                    }
                                }
                                // Patterns whose two intra-link cleavage numbers are equal produce
                                // no fragment at all.
                                if (aCRClvgData.getIntraLinkCleavageNoOne() != aCRClvgData.getIntraLinkCleavageNoTwo()) {
                                    int aFirstBranchType = aFirstTreeNode.getBranchType();
                                    int aSecondBranchType = aSecnTreeNode.getBranchType();
                                    boolean aValid = false;
                                    // Residues on the same branch type never pass; otherwise both
                                    // parent chains are walked to find where they meet.
                                    if (aFirstBranchType != aSecondBranchType) {
                                        int aValidNodeNo = -1;
                                        // aExit records how the inner walk ended. A value of 1
                                        // means a shared parent number was found; 2 means the
                                        // second chain reached a node of the first chain's branch
                                        // type with a higher parent number.
                                        int aExit = 0; //0-cont, 1-exit/valid, 2-exit/invalid
                                        int aFirstParentNo;
                                        // Climbs from the first node through parent numbers looked
                                        // up in the second subtree. The loop stops when a lookup
                                        // returns null, leaving aValidNodeNo at -1.
                                        for (TreeNodeInfo aImgFirstTreeNode = aFirstTreeNode; (aImgFirstTreeNode != null); aImgFirstTreeNode = aSecndGalmetiaTree.getTreeNodeInfo(new Integer(aFirstParentNo))) {
                                            aFirstParentNo = aImgFirstTreeNode.getParentNo();
                                            TreeNodeInfo aImfScndTreeNode = aSecnTreeNode;
                                            // For each ancestor of the first node, the second
                                            // node's ancestors are climbed until a parent number
                                            // matches, the chain ends, or the branch test rejects
                                            // the pair.
                                            while (true) {
                                                int aSecondParentNo = aImfScndTreeNode.getParentNo();
                                                if (aFirstParentNo == aSecondParentNo) {
                                                    aExit = 1;
                                                    break;
                                                }
                                                aImfScndTreeNode = aSecndGalmetiaTree.getTreeNodeInfo(new Integer(aSecondParentNo));
                                                if (aImfScndTreeNode == null) {
                                                    break;
                                                }
                                                if (aImgFirstTreeNode.getBranchType() == aImfScndTreeNode.getBranchType() && aFirstParentNo < aSecondParentNo) {
                                                    aExit = 2;
                                                    break;
                                                }
                                            }
                                            if (aExit == 1) {
                                                aValidNodeNo = aFirstParentNo;
                                                break;
                                            }
                                            if (aExit == 2) {
                                                aValidNodeNo = -1;
                                                break;
                                            }
                                        }
                                        // The pair is valid only when a shared parent was found
                                        // and the first node's monosaccharide number is larger.
                                        // For example, a first node numbered 5 that meets the
                                        // second node's chain at parent 3 passes, since 5 > 3.
                                        if (aFirstTreeNode.getMonosacchrideNo() > aValidNodeNo && aValidNodeNo != -1) {
                                            aValid = true;
                                        }
                                    }
                                    // Besides the numeric branch types, the display strings for
                                    // the two branch types must also differ before fragments are
                                    // built.
                                    if (aValid && !aMonomerInfoDataModule.getStringForBranchType(aFirstTreeNode.getBranchType()).equals(aMonomerInfoDataModule.getStringForBranchType(aSecnTreeNode.getBranchType()))) {
                                        boolean aFinalIsRedTer = false;
                                        // The fragment is reducing-terminal if either the second
                                        // subtree or any remaining-carbon case set the flag.
                                        if (aIsRedTer || aIsFirstRedTer) {
                                            aFinalIsRedTer = true;
                                        }
                                        aTotalCM.setIsReducingTerminal(aFinalIsRedTer);
                                        HashSet aFragmentHashSet = null;
                                        HashSet aNGOCNodeHashSet = null;

                                        if (aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty()) {
                                            // Both hash sets are computed once and reused for the
                                            // X/Z and X/Y fragments; getNodeFinalHashset is read
                                            // right after generateCombinations.
                                            aFragmentHashSet = aLossOfNGOCGenerator.generateCombinations(aFinalNGOCCombinationMap);
                                            aNGOCNodeHashSet = aLossOfNGOCGenerator.getNodeFinalHashset();
                                        }

                                        FragmentInfo aFragInfo = getFragmentWithoutOxygen(aCRClvgData, aTotalCM,
                                                aTotalBranches, aFirstTreeNode, aSecnTreeNode, aFragmentBranches);

                                        // The derivatisation index is the selected value minus
                                        // one, and the charge is parsed from a string; a
                                        // non-numeric charge throws, and the outer catch ends
                                        // generation.
                                        double aMbyZ_NEW_Frag1 = Utility.calculateMZ(aFragInfo.getMass(), this.itsStandardSearchParameters.getAdductMass(),
                                                aFragInfo.getIsReducingTerminal(), this.itsStandardSearchParameters.getSelectedReducingTerString(), this.itsStandardSearchParameters.getUseTerminal(), Integer.parseInt(this.itsStandardSearchParameters.getSelectedChargedItem()), this.itsIonMode, this.itsStandardSearchParameters.getSelectedDerivitisation() - 1,
                                                this.itsStandardSearchParameters.getUserDefAdductCombinationData());

                                        aFragInfo.setMbyZ(aMbyZ_NEW_Frag1);
                                        // The mass including the reducing end is filled only for
                                        // reducing-terminal fragments and is left unset otherwise.
                                        if (aFragInfo.getIsReducingTerminal()) {
                                            aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),
                                                    this.itsStandardSearchParameters.getSelectedReducingTerString(), this.itsStandardSearchParameters.getUseTerminal(),
                                                    this.itsStandardSearchParameters.getSelectedDerivitisation() - 1));
                                        }

                                        aFragmentList.add(aFragInfo);

                                        if (aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty()) {
                                            // Loss-of-NGOC variants start from a clone rather than
                                            // from the instance just added to the list.
                                            aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments(aFragmentHashSet,
                                                    (FragmentInfo) aFragInfo.clone(), aNGOCNodeHashSet, this.itsStandardSearchParameters));
                                        }

                                        // The second fragment reuses aTotalCM and both branch
                                        // counts; only the composition offsets and the glycosidic
                                        // type differ.
                                        aFragInfo = getFragmentWithOxygen(aCRClvgData, aTotalCM, aTotalBranches,
                                                aFirstTreeNode, aSecnTreeNode, aFragmentBranches);

                                        double aMbyZ_NEW_Frag2 = Utility.calculateMZ(aFragInfo.getMass(), this.itsStandardSearchParameters.getAdductMass(),
                                                aFragInfo.getIsReducingTerminal(), this.itsStandardSearchParameters.getSelectedReducingTerString(), this.itsStandardSearchParameters.getUseTerminal(), Integer.parseInt(this.itsStandardSearchParameters.getSelectedChargedItem()), this.itsIonMode, this.itsStandardSearchParameters.getSelectedDerivitisation() - 1,
                                                this.itsStandardSearchParameters.getUserDefAdductCombinationData());
                                        aFragInfo.setMbyZ(aMbyZ_NEW_Frag2);
                                        if (aFragInfo.getIsReducingTerminal()) {
                                            aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),
                                                    this.itsStandardSearchParameters.getSelectedReducingTerString(), this.itsStandardSearchParameters.getUseTerminal(),
                                                    this.itsStandardSearchParameters.getSelectedDerivitisation() - 1));
                                        }

                                        aFragmentList.add(aFragInfo);
                                        if (aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty()) {
                                            aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments(aFragmentHashSet,
                                                    (FragmentInfo) aFragInfo.clone(), aNGOCNodeHashSet, this.itsStandardSearchParameters));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return aFragmentList;
        } catch (NullPointerException aNE) {
            System.out.println(" Null pointer exception occurs in cr red to gly red fragments class.");
        } catch (Exception aE) {
            System.out.println(" Exception occurs in cr red to gly red fragments class.");
        }
        return aFragmentList;
    }

    /**
     * Combines the kept-subtree composition theCM with the cleavage pattern's own composition for
     * the fragment whose glycosidic side is a Z cleavage. It pairs this with one cross-ring and
     * one glycosidic cleavage record.
     */
    private FragmentInfo getFragmentWithoutOxygen(CompCRClvgData theCRClvgData,
            CarboHydInfo theCM, int theNoofBranches, TreeNodeInfo theFirstTreeNode,
            TreeNodeInfo theSecndTreeNode, int theFrgmentBranches) throws Exception {
        int noOfBranches = theNoofBranches;
        CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
        aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());

        CarboHydInfo aFC = theCRClvgData.getFC();
        // When itsDervMode is 2, the pattern composition is replaced by its permethylation-mode
        // form, using the pattern's OH count minus the fragment branches. For example, 3 OH with 1
        // fragment branch passes 2.
        if (this.itsDervMode == 2) {
            aFC = MonomerInfoDataModule.getChemCompInPermethMode(
                    aFC, theCRClvgData.getNoOfOH() - theFrgmentBranches, aFC.getNoOfNitrogen());
        }
        // Oxygen is theCM + pattern + (branches − fragment branches). For example, 10 + 3 + (5 −
        // 2) gives 16.
        aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + aFC.getNoOfOxygen()
                + noOfBranches - theFrgmentBranches);
        // Hydrogen is theCM + pattern − fragment branches − 1. For example, 20 + 6 − 2 − 1 gives
        // 23; the oxygen variant has two more, and one more oxygen.
        aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() + aFC.getNoOfHydrogen()
                - theFrgmentBranches - 1);
        aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon() + aFC.getNoOfCarbon());
        aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar() + aFC.getNoOfSulphar());
        aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus() + aFC.getNoOfPhosphorus());
        aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen() + aFC.getNoOfNitrogen());

        // The mass comes from the summed element counts; the NGOC mass copied above is part of the
        // composition passed in.
        double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);
        CrossRingCleavageInfo aCRClvgInfo = new CrossRingCleavageInfo();
        // The cross-ring record is placed on the first node. Its name reads as superscript
        // cleavage numbers, X, then subscript level and branch string; for example, 0 and 2 at
        // level 1 give "<sup>0,2</sup>X<sub>1…</sub>".
        aCRClvgInfo.setCleavageType(22);
        aCRClvgInfo.setBranchType(theFirstTreeNode.getBranchType());
        aCRClvgInfo.setCleavageLevel(theFirstTreeNode.getLevelfromRedEnd());
        aCRClvgInfo.setCleavedNodeNo(theFirstTreeNode.getMonosacchrideNo());
        aCRClvgInfo.setIntraLinkCleavageNoOne(theCRClvgData.getIntraLinkCleavageNoOne());
        aCRClvgInfo.setIntraLinkCleavageNoTwo(theCRClvgData.getIntraLinkCleavageNoTwo());
        aCRClvgInfo.setCleavageName(new StringBuilder().append("<sup>").
                append(theCRClvgData.getIntraLinkCleavageNoOne()).append(",").
                append(theCRClvgData.getIntraLinkCleavageNoTwo()).
                append("</sup>X<sub>").append(theFirstTreeNode.getLevelfromRedEnd()).
                append(aMonomerInfoDataModule.getStringForBranchType(theFirstTreeNode.getBranchType())).
                append("</sub>").toString());

        GlycosidicCleavageInfo aGlyClvgInfo = new GlycosidicCleavageInfo();
        // Type 13 marks the Z glycosidic cleavage; it is named with the second node's level and
        // branch string.
        aGlyClvgInfo.setCleavageType(13);
        aGlyClvgInfo.setBranchType(theSecndTreeNode.getBranchType());
        aGlyClvgInfo.setCleavageLevel(theSecndTreeNode.getLevelfromRedEnd());
        aGlyClvgInfo.setCleavageName(new StringBuilder().append("Z<sub>").
                append(theSecndTreeNode.getLevelfromRedEnd()).
                append(aMonomerInfoDataModule.getStringForBranchType(theSecndTreeNode.getBranchType())).
                append("</sub>").toString());
        // The broken bond runs from the second node (left) to its parent (right).
        aGlyClvgInfo.setRightNodeNo(theSecndTreeNode.getParentNo());
        aGlyClvgInfo.setLeftNodeNo(theSecndTreeNode.getMonosacchrideNo());

        FragmentInfo aFragInfo = new FragmentInfo();
        // Both cleavage records are passed to the same setCleavage method, the cross-ring one
        // first.
        aFragInfo.setCleavage(aCRClvgInfo);
        aFragInfo.setCleavage(aGlyClvgInfo);
        aFragInfo.setMass(aMass_NEW);
        // The reducing-terminal flag is taken from theCM, which generateFragments set just before
        // calling.
        aFragInfo.setIsReducingTerminal(theCM.getIsReducingTerminal());

        return aFragInfo;
    }

    /**
     * Same build as getFragmentWithoutOxygen, except that it adds one oxygen and two hydrogens and
     * records a Y glycosidic cleavage of type 14 instead of Z.
     */
    private FragmentInfo getFragmentWithOxygen(CompCRClvgData theCRClvgData,
            CarboHydInfo theCM, int theNoofBranches, TreeNodeInfo theFirstTreeNode,
            TreeNodeInfo theSecndTreeNode, int theFrgmentBranches) throws Exception {
        int noOfBranches = theNoofBranches;
        CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
        aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());

        CarboHydInfo aFC = theCRClvgData.getFC();
        if (this.itsDervMode == 2) {
            aFC = MonomerInfoDataModule.getChemCompInPermethMode(
                    aFC, theCRClvgData.getNoOfOH() - theFrgmentBranches, aFC.getNoOfNitrogen());
        }

        // One more oxygen than the Z variant. With 10 + 3 + (5 − 2) the Z count is 16, and here it
        // is 17.
        aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + aFC.getNoOfOxygen() + noOfBranches - theFrgmentBranches + 1);
        // Plus one instead of minus one, so two more hydrogens than the Z variant: 20 + 6 − 2 + 1
        // gives 25, against 23.
        aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() + aFC.getNoOfHydrogen() - theFrgmentBranches + 1);
        aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon() + aFC.getNoOfCarbon());
        aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar() + aFC.getNoOfSulphar());
        aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus() + aFC.getNoOfPhosphorus());
        aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen() + aFC.getNoOfNitrogen());

        double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);
        CrossRingCleavageInfo aCRClvgInfo = new CrossRingCleavageInfo();
        aCRClvgInfo.setCleavageType(22);
        aCRClvgInfo.setBranchType(theFirstTreeNode.getBranchType());
        aCRClvgInfo.setCleavageLevel(theFirstTreeNode.getLevelfromRedEnd());
        aCRClvgInfo.setCleavedNodeNo(theFirstTreeNode.getMonosacchrideNo());
        aCRClvgInfo.setIntraLinkCleavageNoOne(theCRClvgData.getIntraLinkCleavageNoOne());
        aCRClvgInfo.setIntraLinkCleavageNoTwo(theCRClvgData.getIntraLinkCleavageNoTwo());
        aCRClvgInfo.setCleavageName(new StringBuilder().append("<sup>").
                append(theCRClvgData.getIntraLinkCleavageNoOne()).append(",").
                append(theCRClvgData.getIntraLinkCleavageNoTwo()).
                append("</sup>X<sub>").append(theFirstTreeNode.getLevelfromRedEnd()).
                append(aMonomerInfoDataModule.getStringForBranchType(theFirstTreeNode.getBranchType())).
                append("</sub>").toString());

        GlycosidicCleavageInfo aGlyClvgInfo = new GlycosidicCleavageInfo();
        // Type 14 and the "Y" label distinguish this fragment from the Z one built from the same
        // cleavage pair.
        aGlyClvgInfo.setCleavageType(14);
        aGlyClvgInfo.setBranchType(theSecndTreeNode.getBranchType());
        aGlyClvgInfo.setCleavageLevel(theSecndTreeNode.getLevelfromRedEnd());
        aGlyClvgInfo.setCleavageName(new StringBuilder().append("Y<sub>").
                append(theSecndTreeNode.getLevelfromRedEnd()).
                append(aMonomerInfoDataModule.getStringForBranchType(theSecndTreeNode.getBranchType())).
                append("</sub>").toString());
        aGlyClvgInfo.setRightNodeNo(theSecndTreeNode.getParentNo());
        aGlyClvgInfo.setLeftNodeNo(theSecndTreeNode.getMonosacchrideNo());

        FragmentInfo aFragInfo = new FragmentInfo();
        aFragInfo.setCleavage(aCRClvgInfo);
        aFragInfo.setCleavage(aGlyClvgInfo);
        aFragInfo.setMass(aMass_NEW);
        aFragInfo.setIsReducingTerminal(theCM.getIsReducingTerminal());

        return aFragInfo;
    }
}
