/*
 * Builds fragments that pair a cross-ring cleavage on one residue with a glycosidic cleavage at a
 * node in the subtree attached to that residue. generateFragments walks the tree's nodes after the
 * first and takes the cleavage records of each eligible residue. For each carbon of a record it
 * follows the subtree attached there, and each qualifying node of that subtree becomes the
 * glycosidic side; in some cases the cleaved residue itself does too. The compositions of that
 * node's subtree, of the subtrees on the record's other carbons and of the cross-ring piece are
 * summed and passed to getFragmentWithoutOxygen and getFragmentWithOxygen, which give a B-type and
 * a C-type fragment whose m/z is then computed. Modes and parameters are stored in fields at the
 * start of each call and read by both builders, and one NGOC-loss generator shared by the call
 * appends loss variants after each fragment that has NGOC combinations.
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

/**
 * Generates combined fragments in which one cross-ring cleavage at a non-root residue (an X-type
 * ion) is paired with a glycosidic B or C cleavage at a node above it. NGOC-loss variants are
 * added when a combination map exists.
 */
public class CRRedToGlyNonRedFragments implements Fragments {

    /**
     * Modes are copied at the start of each generateFragments call. itsDervMode selects the
     * permethylation rule in both builders, itsRedEndMode picks the cleavage list for a root node,
     * and itsIonMode is passed to every m/z calculation.
     */
    int itsIonMode;
    int itsDervMode;
    int itsRedEndMode;
    int itsAdductType;

    private UserDefAdductCombinationData itsUserDefAdductCombinationData;
    /**
     * Search parameters of the current call. Every m/z and reducing-end mass below reads the
     * charge text, adduct mass, terminal string and derivatisation index from here, so this field
     * must be set before the tree walk starts.
     */
    private StandardSearchParameters itsStandardSearchParameters;

    /**
     * Instance used for the ring cleavage carbon list and for the branch-type text in fragment
     * names. The other lookups on this class go through static calls.
     */
    MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();

    /**
     * Returns fragments in generation order. For each pair it gives the B-type fragment and its
     * NGOC-loss variants, then the C-type fragment and its variants. The list is returned even
     * after an exception and then holds only what was built before it.
     */
    @Override
    public List generateFragments(GalmetiaInfo theGalmetiaInfo, int theIonMode, int theDerivMode,
                                  int theRedEndMode, int theAdductType, StandardSearchParameters theStandardSearchParameters) {

        // Raw list, filled in order and returned as it is; the NGOC-loss generator's results are
        // appended straight into it.
        List aFragmentList = new ArrayList();

        try {

            // The tree is rebuilt from the galmetia's tree model on each call. Every later
            // traversal and node lookup in this method goes through this one tree.
            GalmetiaTree aGalmetiaTree = new GalmetiaTree(theGalmetiaInfo.getGalmetiaTreeModel(), true);

            // The modes and parameters are kept in fields because the fragment builders and the
            // m/z calculation read them. This makes one instance unsuitable for concurrent calls.
            itsIonMode = theIonMode;
            itsDervMode = theDerivMode;
            itsRedEndMode = theRedEndMode;
            itsAdductType = theAdductType;
            itsStandardSearchParameters = theStandardSearchParameters;
            // Read from the search parameters, so a null theStandardSearchParameters throws here,
            // before any fragment exists, and the caught exception leads to an empty list being
            // returned.
            itsUserDefAdductCombinationData = itsStandardSearchParameters.getUserDefAdductCombinationData();

            // Outer walk over the tree's nodes. The first node returned is skipped below, and each
            // remaining one is tried as the residue that takes the cross-ring cleavage.
            Iterator aIt = aGalmetiaTree.iterator();

            GenerateLossOfNGOCCompoundFragments aLossOfNGOCGenerator;

            // One generator serves every fragment of this call. Its node set is read right after
            // each generateCombinations call, so that pair of calls must stay together for each
            // fragment.
            aLossOfNGOCGenerator = new GenerateLossOfNGOCCompoundFragments(theGalmetiaInfo.getNGOCMassMap(), theGalmetiaInfo.getNGOCMap());

            /*Neglecting the root residue*/
            if (aIt.hasNext())
                aIt.next();

            while (aIt.hasNext()) {

                // The node number is used both as a key into the tree and for comparison with the
                // galmetia's root index below.
                Integer aFirstNode = (Integer) aIt.next();

                // Node info supplies the linkage status, NGOC maps, monomer id, delta mass, branch
                // type and levels used throughout the rest of the walk.
                TreeNodeInfo aFirstTreeNode = aGalmetiaTree.getTreeNodeInfo(aFirstNode);

                // Nodes whose linkage carbon is unknown give no cross-ring position, so they are
                // skipped.
                if (aFirstTreeNode.getHaveUnknownCLinkStatus())
                    continue;

                // Node numbers of the middle NGOCs followed by those of the leaf NGOCs. They are
                // checked against each subtree's node list to find which NGOC masses belong to a
                // fragment.
                List aLeafMiddleList = new ArrayList();
                // Maps each NGOC node number to the key under which its mass is stored in the
                // galmetia's NGOC mass map.
                Map aLeafMiddleMap = new HashMap();
                // Middle and leaf NGOC node numbers are collected together. In the merged map, a
                // leaf entry replaces a middle entry for the same node.
                aLeafMiddleList.addAll(aFirstTreeNode.getMiddleNGOCMap().keySet());
                aLeafMiddleList.addAll(aFirstTreeNode.getLeafNGOCMap().keySet());

                Map aMiddleAndLeafNGOCMap = new LinkedHashMap(aFirstTreeNode.getMiddleNGOCMap());
                aMiddleAndLeafNGOCMap.putAll(aFirstTreeNode.getLeafNGOCMap());
                aLeafMiddleMap.putAll(aMiddleAndLeafNGOCMap);

                MonomerInfoDataModule.getMonoInfo(aFirstTreeNode.getMonosacchrideId());

                // Cross-ring cleavage is generated only for plain monosaccharides: not NGOC, not
                // the galmetia's root index, and with zero delta mass.
                if (!aFirstTreeNode.isNGOC() && aFirstNode.intValue() != theGalmetiaInfo.getRootIndex() &&
                        aFirstTreeNode.getDeltaMass() == 0f) {

                    // The monomer id keys both cleavage-list lookups below.
                    String aMonosacID = aFirstTreeNode.getMonosacchrideId();

                    List aCRClvgList;

                    // A root node gets the linear reducing-end cleavage list unless the
                    // reducing-end mode is 1, in which case the ring list is used like any other
                    // node.
                    if (aGalmetiaTree.getRoot().equals(aFirstNode) && itsRedEndMode != 1)
                        aCRClvgList = MonomerInfoDataModule.getLinearRedClvgCarbonList(aMonosacID);
                    else
                        aCRClvgList = aMonomerInfoDataModule.getRedClvgCarbonList(aMonosacID);

                    // The values of the connected NGOC map are carbon numbers on the cleaved node.
                    // They are gathered into a list so that each remaining carbon can be tested
                    // for a connected NGOC.
                    Map aConnectedNGOCMap = aFirstTreeNode.getConnectedNGOCMap();
                    List aConnectedNGOCCarbonList = new ArrayList();
                    Set aKeySet = aConnectedNGOCMap.keySet();
                    Iterator aIterator = aKeySet.iterator();
                    while (aIterator.hasNext()) {
                        Integer aCarbonNo = (Integer) aConnectedNGOCMap.get(aIterator.next());
                        aConnectedNGOCCarbonList.add(aCarbonNo);
                    }

                    // Each cleavage record gives the cross-ring piece's composition, its OH count
                    // and the two intra-link numbers used in the label. It also gives a list of
                    // carbon numbers that the loops below use as attachment points.
                    for (int j = 0; j < aCRClvgList.size(); j++) {
                        CompCRClvgData aCRClvgData = (CompCRClvgData) aCRClvgList.get(j);
                        List aCarbonNoList = aCRClvgData.getClvgCarbonList();

                        for (int k = 0; k < aCarbonNoList.size(); k++) {

                            // Each carbon in turn is the one whose subtree holds the glycosidic
                            // partner. The other carbons of the same list are added further down
                            // as extra branches of the fragment.
                            int aAtchdCarbonNo = ((Integer) aCarbonNoList.get(k)).intValue();

                            // This is the subtree reached from the cleaved node through this
                            // carbon, with 1 as the second argument. The second node is chosen
                            // from it, and the other attachments are fetched with the same call.
                            GalmetiaTree aFirstGalmetiaTree = aGalmetiaTree.traverse(aFirstNode, 1,
                                    aAtchdCarbonNo);

                            // No subtree is attached at this carbon, so this cleavage position
                            // yields no fragment.
                            if (aFirstGalmetiaTree.isEmpty())
                                continue;

                            // Every node after this subtree's first is tried as the glycosidic
                            // cleavage node. Each one that passes the checks yields one B and one
                            // C fragment plus any NGOC-loss variants.
                            Iterator aItSecnd = aFirstGalmetiaTree.iterator();

                            if (aItSecnd.hasNext())
                                aItSecnd.next(); //neglecting the root node i.e the reducing terminal node

                            while (aItSecnd.hasNext()) {

                                Integer aSecndNode = (Integer) aItSecnd.next();

                                // Fresh maps are made for each candidate, so NGOC compounds and
                                // combinations from one fragment do not carry into the next.
                                HashMap aNGOCCompoundMap = new LinkedHashMap();
                                Map aFinalNGOCCombinationMap = new LinkedHashMap();

                                // Node info of the candidate gives the branch type, levels and
                                // parent number used in the glycosidic record.
                                TreeNodeInfo aSecnTreeNode = aGalmetiaTree.getTreeNodeInfo(aSecndNode);

                                MonomerInfoDataModule.getMonoInfo(aSecnTreeNode.getMonosacchrideId());

                                // NGOC nodes and nodes with a non-zero delta mass are never taken
                                // as the glycosidic side.
                                if (aSecnTreeNode.isNGOC() || aSecnTreeNode.getDeltaMass() != 0f)
                                    continue;

                                // Per-fragment totals start empty for each candidate. They are
                                // filled first from the second node's subtree and then from the
                                // subtree on each remaining carbon.
                                CarboHydInfo aTotalCM = new CarboHydInfo();
                                int aTotalBranches = 0;
                                int aFragmentBranches = 0;
                                boolean aIsFirstRedTer = false;

                                //Checking if the first node is a parent to the second node
                                if (!aFirstGalmetiaTree.isContainedByParentSeqOfFirst(aFirstNode, aSecndNode) &&
                                        !aFirstNode.equals(aSecndNode))
                                    continue;

                                double aTotalMassForIncludedNGOC = 0.0;

                                // Subtree under the second node inside the cleaved node's subtree,
                                // with 0 as the second argument. Its composition forms the core of
                                // the fragment.
                                GalmetiaTree aSecndGalmetiaTree = aFirstGalmetiaTree.traverse(aSecndNode, 0);

                                // If this subtree reaches the reducing terminal, the fragment is
                                // later flagged reducing-terminal, whatever the remaining branches
                                // give.
                                if (aSecndGalmetiaTree.getIsReducingTerminal())
                                    aIsFirstRedTer = true;

                                // Composition of the second node's subtree in the current
                                // derivatisation mode, computed with this fragment's two fresh
                                // maps.
                                CarboHydInfo aCM1 = aSecndGalmetiaTree.getCMOfTree(itsDervMode, aNGOCCompoundMap, aFinalNGOCCombinationMap);

                                // The mass of each listed NGOC node found in this subtree is added
                                // up. With no NGOC inside, the total stays 0.0.
                                for (int i = 0; i < aLeafMiddleList.size(); i++) {
                                    if (aSecndGalmetiaTree.getTreeNodeNoList().contains(aLeafMiddleList.get(i))) {
                                        // NGOC mass is added for every leaf or middle NGOC whose
                                        // node lies in this subtree. The mass is looked up through
                                        // the node-to-compound map, so each listed node needs an
                                        // entry in the galmetia's NGOC mass map.
                                        aTotalMassForIncludedNGOC += ((Double) theGalmetiaInfo.getNGOCMassMap().get(aLeafMiddleMap.get(aLeafMiddleList.get(i)))).doubleValue();
                                    }
                                }
                                // A zero total leaves the NGOC mass unset rather than writing 0.
                                if (aTotalMassForIncludedNGOC > 0.0)
                                    aTotalCM.setNGOCMass(aTotalMassForIncludedNGOC);

                                // This subtree's NGOC compounds and combinations are merged after
                                // its composition is taken, so the getCMOfTree calls on remaining
                                // branches receive them.
                                aNGOCCompoundMap.putAll(aSecndGalmetiaTree.getNGOCMap());

                                aFinalNGOCCombinationMap.putAll(aSecndGalmetiaTree.getFinalNGOCCombinationMap());
                                // The subtree composition is added to the running total. At this
                                // point the total holds only the NGOC mass set just above, if
                                // there was one.
                                aTotalCM = MonomerInfoDataModule.addCarbHydInfo(aTotalCM, aCM1);

                                // The second node's subtree counts its own branches plus one for
                                // itself. For example, a subtree reporting 2 branches adds 3 to
                                // the total, and the fragment branch count becomes 1.
                                int aBranches = aSecndGalmetiaTree.getNoOfBranchesInTree();
                                aBranches = aBranches + 1;
                                aTotalBranches = aTotalBranches + aBranches;
                                aFragmentBranches++;

                                boolean isBranchOne = false;

                                // The remaining carbons come from getRemCarbonList, given the
                                // cleavage's carbon list and the carbon used above. Each one is
                                // followed as a further attachment of the cleaved node.
                                List aRemCarbonNoList = FragmentHelper.getRemCarbonList(aCarbonNoList,
                                        aAtchdCarbonNo);
                                // Set when any remaining branch reaches the reducing terminal, or
                                // when a remaining carbon has no subtree and the second node is
                                // the root node.
                                boolean aIsRedTer = false;

                                GalmetiaTree aTempGalmetiaTree = null;
                                for (int l = 0; l < aRemCarbonNoList.size(); l++) {
                                    // This is the NGOC mass of this branch only. It is set on the
                                    // branch composition rather than on the running total, and it
                                    // is reset for each remaining carbon.
                                    double aTotalMassForIncludedNGOC1 = 0.0;
                                    int aRemAtchdCarbonNo = ((Integer) aRemCarbonNoList.get(l)).intValue();

                                    // Same traverse call as for the attached carbon, but through
                                    // the remaining carbon. The reference is kept, because the
                                    // connected-NGOC step below calls getCombinations on it.
                                    aTempGalmetiaTree = aGalmetiaTree.traverse(aFirstNode, 1,
                                            aRemAtchdCarbonNo);
                                    // An empty subtree on a remaining carbon means nothing hangs
                                    // there. If the second node is the root, the fragment still
                                    // includes the reducing terminal.
                                    if (aTempGalmetiaTree.isEmpty()) {
                                        if (aSecnTreeNode.getIsRootNode())
                                            aIsRedTer = true;
                                    } else {
                                        for (int i = 0; i < aLeafMiddleList.size(); i++) {
                                            if (aTempGalmetiaTree.getTreeNodeNoList().contains(aLeafMiddleList.get(i))) {
                                                aTotalMassForIncludedNGOC1 += ((Double) theGalmetiaInfo.getNGOCMassMap().get(aLeafMiddleMap.get(aLeafMiddleList.get(i)))).doubleValue();
                                            }
                                        }

                                        // The branch composition is computed with the NGOC maps
                                        // gathered so far for this fragment.
                                        CarboHydInfo aCM = aTempGalmetiaTree.getCMOfTree(itsDervMode,
                                                aNGOCCompoundMap, aFinalNGOCCombinationMap);
                                        if (aTempGalmetiaTree.getIsReducingTerminal())
                                            aIsRedTer = true;
                                        if (aTotalMassForIncludedNGOC1 > 0.0)
                                            aCM.setNGOCMass(aTotalMassForIncludedNGOC1);

                                        aNGOCCompoundMap.putAll(aTempGalmetiaTree.getNGOCMap());
                                        // The combination map for the cleaved node is merged from
                                        // a subtree only once. After that, later branches must
                                        // append to its four lists instead of overwriting them.
                                        if (!aFinalNGOCCombinationMap.containsKey(new Integer(aFirstTreeNode.getMonosacchrideNo())))
                                            aFinalNGOCCombinationMap.putAll(aTempGalmetiaTree.getFinalNGOCCombinationMap());
                                        aTotalCM = MonomerInfoDataModule.addCarbHydInfo(aTotalCM, aCM);
                                        // From here on, aBranches holds the branch count of this
                                        // remaining subtree rather than that of the second node's
                                        // subtree.
                                        aBranches = aTempGalmetiaTree.getNoOfBranchesInTree();

                                        if (aBranches == 0)
                                            isBranchOne = true;
                                        // A branch adds to the branch totals only if it
                                        // contributes carbon. It counts as a fragment branch only
                                        // when its root is not an NGOC node.
                                        if (aCM.getNoOfCarbon() > 0) {
                                            // For example, a remaining subtree that reports 0
                                            // branches and has carbon adds 1 to the total. If its
                                            // root is not in the galmetia's NGOC map, the fragment
                                            // branch count also rises by 1.
                                            aBranches = aBranches + 1;
                                            aTotalBranches = aTotalBranches + aBranches;
                                            // The total branch count feeds the oxygen term N in
                                            // the fragment builders, while the fragment branch
                                            // count feeds the hydrogen, oxygen and permethylation
                                            // OH terms.
                                            if (!theGalmetiaInfo.getNGOCMap().containsKey(aTempGalmetiaTree.getRoot()))
                                                aFragmentBranches++;
                                        }
                                    }

                                    // The combinations for the cleaved node are worked out only
                                    // when the current remaining carbon is one of its connected
                                    // NGOC carbons. This test runs whether or not the subtree at
                                    // that carbon is empty.
                                    if (!aConnectedNGOCCarbonList.isEmpty()) {
                                        Integer aConnectedCarbon = (Integer) aConnectedNGOCCarbonList.get(0);
                                        if (aConnectedNGOCCarbonList.contains((Integer) aRemCarbonNoList.get(l))) {
                                            // If there is no entry yet for the cleaved node's
                                            // number and the node carries NGOC mass,
                                            // getCombinations fills the temp tree's combination
                                            // map, which is then merged in. Otherwise the current
                                            // entry, which may be null, is held and compared after
                                            // recomputing.
                                            if (!aFinalNGOCCombinationMap.containsKey(new Integer(aFirstTreeNode.getMonosacchrideNo())) &&
                                                    aFirstTreeNode.getNGOCMass() > 0.0) {
                                                aTempGalmetiaTree.getCombinations(aFirstTreeNode, aTempGalmetiaTree.getTreeNodeNoList());
                                                aFinalNGOCCombinationMap.putAll(aTempGalmetiaTree.getFinalNGOCCombinationMap());
                                            } else {
                                                // The entry before recomputing. It is read again
                                                // after getCombinations, and the two lists are
                                                // merged only when they are different objects.
                                                List aTempList1 = (List) aFinalNGOCCombinationMap.get(new Integer(aFirstTreeNode.getMonosacchrideNo()));

                                                aTempGalmetiaTree.getCombinations(aFirstTreeNode, aTempGalmetiaTree.getTreeNodeNoList());
                                                List aTempList = (List) aFinalNGOCCombinationMap.get(new Integer(aFirstTreeNode.getMonosacchrideNo()));
                                                // The first four lists are merged only when the
                                                // existing entry has more than three lists, so a
                                                // short or absent entry is left unchanged.
                                                if (aTempList != null && aTempList.size() > 3 && aTempList1 != null && aTempList1 != aTempList) {
                                                    ((List) aTempList.get(0)).addAll((List) aTempList1.get(0));
                                                    ((List) aTempList.get(1)).addAll((List) aTempList1.get(1));
                                                    ((List) aTempList.get(2)).addAll((List) aTempList1.get(2));
                                                    ((List) aTempList.get(3)).addAll((List) aTempList1.get(3));
                                                }
                                            }
                                        }
                                    }
                                }

                                // Both stay null when there are no combinations. The NGOC-loss
                                // step below is skipped in that case, so they are not passed on
                                // while null.
                                HashSet aFragmentHashSet = null;
                                HashSet aNGOCNodeHashSet = null;

                                if (aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty()) {
                                    // generateCombinations turns the combination map into the loss
                                    // combinations. The generator's node set is read at once so
                                    // that it matches this same map.
                                    aFragmentHashSet = aLossOfNGOCGenerator.generateCombinations(aFinalNGOCCombinationMap);
                                    aNGOCNodeHashSet = aLossOfNGOCGenerator.getNodeFinalHashset();
                                }

                                boolean aFinalIsRedTer = false;
                                // The fragment counts as reducing-terminal if either the second
                                // node's subtree or any remaining branch reaches the reducing end.
                                if (aIsRedTer || aIsFirstRedTer)
                                    aFinalIsRedTer = true;

                                // The flag set here is copied onto each fragment built from this
                                // total, before its m/z is computed.
                                aTotalCM.setIsReducingTerminal(aFinalIsRedTer);

                                // B-type fragment: the cross-ring cleavage at the first node
                                // paired with a glycosidic B cleavage at the second node.
                                FragmentInfo aFragIfo = getFragmentWithoutOxygen(aCRClvgData, aTotalCM,
                                        aTotalBranches,
                                        aFirstTreeNode,
                                        aSecnTreeNode, aFragmentBranches);

                                // The flag is copied so that the m/z and reducing-end mass
                                // calculations see the same value as the composition.
                                aFragIfo.setIsReducingTerminal(aTotalCM.getIsReducingTerminal());

                                // The charge is parsed from the selected charge text, so a
                                // non-numeric value throws and ends generation with the fragments
                                // found so far. The derivatisation index is shifted down by one
                                // before use.
                                double aMbyZ_NEW_Frag1 = Utility.calculateMZ(aFragIfo.getMass(), itsStandardSearchParameters.getAdductMass(), aFragIfo.getIsReducingTerminal(),
                                        itsStandardSearchParameters.getSelectedReducingTerString(), itsStandardSearchParameters.getUseTerminal(), Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),
                                        itsIonMode, itsStandardSearchParameters.getSelectedDerivitisation() - 1, itsStandardSearchParameters.getUserDefAdductCombinationData());
                                // The m/z depends on the fragment mass, adduct mass, charge, ion
                                // mode and reducing-end settings together.
                                aFragIfo.setMbyZ(aMbyZ_NEW_Frag1);

                                // Mass including the reducing end is set only for
                                // reducing-terminal fragments.
                                if (aFragIfo.getIsReducingTerminal())
                                    aFragIfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragIfo.getMass(),
                                            itsStandardSearchParameters.getSelectedReducingTerString(), itsStandardSearchParameters.getUseTerminal(), itsStandardSearchParameters.getSelectedDerivitisation() - 1));

                                // The fragment is added before its NGOC-loss variants, so each
                                // variant follows the fragment it came from.
                                aFragmentList.add(aFragIfo);

                                // A clone of the fragment is handed to the generator together with
                                // the loss combinations and the node set worked out for this
                                // fragment.
                                if (aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                                    aFragmentList.addAll(aLossOfNGOCGenerator.
                                            generateLossOfNGOCCompoundFragments(aFragmentHashSet,
                                                    (FragmentInfo) aFragIfo.clone(), aNGOCNodeHashSet, itsStandardSearchParameters));

                                // C-type fragment built from the same composition and branch
                                // counts, so the two differ only in the oxygen and hydrogen terms
                                // and the label.
                                aFragIfo = getFragmentWithOxygen(aCRClvgData, aTotalCM,
                                        aTotalBranches,
                                        aFirstTreeNode,
                                        aSecnTreeNode,
                                        aFragmentBranches);

                                aFragIfo.setIsReducingTerminal(aTotalCM.getIsReducingTerminal());

                                // Same m/z calculation as for the B-type fragment, including the
                                // charge parse that can end generation.
                                double aMbyZ_NEW_Frag2 = Utility.calculateMZ(aFragIfo.getMass(), itsStandardSearchParameters.getAdductMass(), aFragIfo.getIsReducingTerminal(),
                                        itsStandardSearchParameters.getSelectedReducingTerString(), itsStandardSearchParameters.getUseTerminal(), Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),
                                        itsIonMode, itsStandardSearchParameters.getSelectedDerivitisation() - 1, itsStandardSearchParameters.getUserDefAdductCombinationData());
                                aFragIfo.setMbyZ(aMbyZ_NEW_Frag2);

                                // As for the B-type fragment, the reducing-end mass is added only
                                // when the flag copied above is set.
                                if (aFragIfo.getIsReducingTerminal())
                                    aFragIfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragIfo.getMass(),
                                            itsStandardSearchParameters.getSelectedReducingTerString(), itsStandardSearchParameters.getUseTerminal(), itsStandardSearchParameters.getSelectedDerivitisation() - 1));

                                aFragmentList.add(aFragIfo);

                                // The loss variants of the C-type fragment reuse the combinations
                                // and node set computed for the B-type fragment.
                                if (aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                                    aFragmentList.addAll(aLossOfNGOCGenerator.
                                            generateLossOfNGOCCompoundFragments(aFragmentHashSet,
                                                    (FragmentInfo) aFragIfo.clone(), aNGOCNodeHashSet, itsStandardSearchParameters));

                            }

                            // the cleaved node itself taken as the second node
                            TreeNodeInfo aTempFirstTreeNode = aGalmetiaTree.getTreeNodeInfo(new Integer(aFirstGalmetiaTree.getRoot().intValue()));
                            // Node info of the cleaved node; the line above fetches the root of
                            // the traversed subtree. Their indexes and levels from the reducing
                            // end decide whether the extra pair below is built.
                            TreeNodeInfo aTempNodeFirstTreeNode = aGalmetiaTree.getTreeNodeInfo(new Integer(aFirstNode.intValue()));
                            // The cleaved node itself is also emitted as the glycosidic side, but
                            // only when the traversed subtree's root has a lower index and a lower
                            // level from the reducing end than the cleaved node; otherwise this
                            // extra pair of fragments is skipped for this carbon.
                            if ((aFirstGalmetiaTree.getRoot().intValue() < aFirstNode.intValue()) &&
                                    aTempFirstTreeNode.getLevelfromRedEnd() < aTempNodeFirstTreeNode.getLevelfromRedEnd()) {

                                // Fresh accumulators and maps, as in the loop above, so this pair
                                // starts from nothing.
                                CarboHydInfo aTotalCM = new CarboHydInfo();
                                HashMap aNGOCCompoundMap = new LinkedHashMap();
                                Map aFinalNGOCCombinationMap = new LinkedHashMap();
                                int aTotalBranches = 0;
                                int aFragmentBranches = 0;

                                // Here the cleaved node is the glycosidic side, so both cleavage
                                // records describe the same residue.
                                Integer aSecndNode = aFirstNode;

                                TreeNodeInfo aSecnTreeNode = aGalmetiaTree.getTreeNodeInfo(aSecndNode);

                                // Subtree under the cleaved node, taken from the subtree reached
                                // through the attached carbon with 0 as the second argument.
                                GalmetiaTree aSecndGalmetiaTree = aFirstGalmetiaTree.traverse(aSecndNode, 0);

                                // Unlike the loop above, the summed NGOC mass is set on the
                                // subtree's composition aCM1 before it is added to the total.
                                double aTotalMassForIncludedNGOCNew = 0.0;
                                for (int i = 0; i < aLeafMiddleList.size(); i++) {
                                    if (aSecndGalmetiaTree.getTreeNodeNoList().contains(aLeafMiddleList.get(i))) {
                                        aTotalMassForIncludedNGOCNew += ((Double) theGalmetiaInfo.getNGOCMassMap().get(aLeafMiddleMap.get(aLeafMiddleList.get(i)))).doubleValue();
                                    }
                                }

                                CarboHydInfo aCM1 = aSecndGalmetiaTree.getCMOfTree(itsDervMode, aNGOCCompoundMap, aFinalNGOCCombinationMap);

                                if (aTotalMassForIncludedNGOCNew > 0.0)
                                    aCM1.setNGOCMass(aTotalMassForIncludedNGOCNew);

                                aNGOCCompoundMap.putAll(aSecndGalmetiaTree.getNGOCMap());

                                aFinalNGOCCombinationMap.putAll(aSecndGalmetiaTree.getFinalNGOCCombinationMap());
                                aTotalCM = MonomerInfoDataModule.addCarbHydInfo(aTotalCM, aCM1);

                                // The branch count follows the same rule as above: the subtree's
                                // branches plus one, with one fragment branch.
                                int aBranches = aSecndGalmetiaTree.getNoOfBranchesInTree();
                                aBranches = aBranches + 1;
                                aTotalBranches = aTotalBranches + aBranches;
                                aFragmentBranches++;

                                boolean isBranchOne = false;
                                GalmetiaTree aTempGalmetiaTree = null;
                                List aRemCarbonNoList = FragmentHelper.getRemCarbonList(aCarbonNoList, aAtchdCarbonNo);
                                boolean aIsRedTer = false;
                                // Each remaining carbon is followed as above, with two
                                // differences. An empty subtree does not set the reducing-terminal
                                // flag, and every non-empty branch counts toward the total
                                // branches without a carbon check.
                                for (int l = 0; l < aRemCarbonNoList.size(); l++) {
                                    double aTotalMassForIncludedNGOC = 0.0;
                                    int aRemAtchdCarbonNo = ((Integer) aRemCarbonNoList.get(l)).intValue();

                                    aTempGalmetiaTree = aGalmetiaTree.traverse(aFirstNode, 1,
                                            aRemAtchdCarbonNo);
                                    if (!aTempGalmetiaTree.isEmpty()) {
                                        for (int i = 0; i < aLeafMiddleList.size(); i++) {
                                            if (aTempGalmetiaTree.getTreeNodeNoList().contains(aLeafMiddleList.get(i))) {
                                                aTotalMassForIncludedNGOC += ((Double) theGalmetiaInfo.getNGOCMassMap().get(aLeafMiddleMap.get(aLeafMiddleList.get(i)))).doubleValue();
                                            }
                                        }
                                        CarboHydInfo aCM = aTempGalmetiaTree.getCMOfTree(itsDervMode,
                                                aNGOCCompoundMap, aFinalNGOCCombinationMap);
                                        if (aTempGalmetiaTree.getIsReducingTerminal())
                                            aIsRedTer = true;
                                        if (aTotalMassForIncludedNGOC > 0.0)
                                            aCM.setNGOCMass(aTotalMassForIncludedNGOC);
                                        aNGOCCompoundMap.putAll(aTempGalmetiaTree.getNGOCMap());
                                        if (!aFinalNGOCCombinationMap.containsKey(new Integer(aFirstTreeNode.getMonosacchrideNo())))
                                            aFinalNGOCCombinationMap.putAll(aTempGalmetiaTree.getFinalNGOCCombinationMap());
                                        aTotalCM = MonomerInfoDataModule.addCarbHydInfo(aTotalCM, aCM);
                                        aBranches = aTempGalmetiaTree.getNoOfBranchesInTree();

                                        if (aBranches == 0)
                                            isBranchOne = true;
                                        // For example, a remaining subtree reporting 1 branch adds
                                        // 2 to the total even when it contributes no carbon.
                                        aBranches = aBranches + 1;
                                        aTotalBranches = aTotalBranches + aBranches;
                                        if (!theGalmetiaInfo.getNGOCMap().containsKey(aTempGalmetiaTree.getRoot()))
                                            aFragmentBranches++;
                                    }

                                    // Same connected-NGOC check as above, but the later merge
                                    // needs only an earlier entry that differs from the new one;
                                    // there is no size test.
                                    if (!aConnectedNGOCCarbonList.isEmpty()) {
                                        Integer aConnectedCarbon = (Integer) aConnectedNGOCCarbonList.get(0);
                                        if (aConnectedNGOCCarbonList.contains((Integer) aRemCarbonNoList.get(l))) {
                                            if (!aFinalNGOCCombinationMap.containsKey(new Integer(aFirstTreeNode.getMonosacchrideNo())) &&
                                                    aFirstTreeNode.getNGOCMass() > 0.0) {
                                                aTempGalmetiaTree.getCombinations(aFirstTreeNode, aTempGalmetiaTree.getTreeNodeNoList());
                                                aFinalNGOCCombinationMap.putAll(aTempGalmetiaTree.getFinalNGOCCombinationMap());
                                            } else {
                                                List aTempList1 = (List) aFinalNGOCCombinationMap.get(new Integer(aFirstTreeNode.getMonosacchrideNo()));

                                                aTempGalmetiaTree.getCombinations(aFirstTreeNode, aTempGalmetiaTree.getTreeNodeNoList());

                                                List aTempList = (List) aFinalNGOCCombinationMap.get(new Integer(aFirstTreeNode.getMonosacchrideNo()));

                                                if (aTempList1 != null && aTempList1 != aTempList) {
                                                    ((List) aTempList.get(0)).addAll((List) aTempList1.get(0));
                                                    ((List) aTempList.get(1)).addAll((List) aTempList1.get(1));
                                                    ((List) aTempList.get(2)).addAll((List) aTempList1.get(2));
                                                    ((List) aTempList.get(3)).addAll((List) aTempList1.get(3));
                                                }
                                            }
                                        }
                                    }
                                }
                                // After the loop, aTempGalmetiaTree is the subtree of the last
                                // remaining carbon. It is null only when there were no remaining
                                // carbons. The test here uses the first connected NGOC carbon
                                // against the whole cleavage carbon list.
                                if (aTempGalmetiaTree != null && !aConnectedNGOCCarbonList.isEmpty()) {
                                    Integer aConnectedCarbon = (Integer) aConnectedNGOCCarbonList.get(0);
                                    if (aCarbonNoList.contains(aConnectedCarbon)) {
                                        if (!aFinalNGOCCombinationMap.containsKey(new Integer(aFirstTreeNode.getMonosacchrideNo())) &&
                                                aFirstTreeNode.getNGOCMass() > 0.0) {
                                            aTempGalmetiaTree.getCombinations(aFirstTreeNode, aTempGalmetiaTree.getTreeNodeNoList());
                                            // Here the combination map is replaced by the temp
                                            // tree's map, not merged, so any entries gathered
                                            // above for this fragment are dropped.
                                            aFinalNGOCCombinationMap = aTempGalmetiaTree.getFinalNGOCCombinationMap();
                                        }
                                    }
                                }

                                HashSet aFragmentHashSet = null;
                                HashSet aNGOCNodeHashSet = null;

                                // The loss combinations and node set come from the map as it
                                // stands after the replacement above, if that replacement
                                // happened.
                                if (aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty()) {
                                    aFragmentHashSet = aLossOfNGOCGenerator.generateCombinations(aFinalNGOCCombinationMap);
                                    aNGOCNodeHashSet = aLossOfNGOCGenerator.getNodeFinalHashset();
                                }

                                // In this branch only the remaining subtrees decide the
                                // reducing-terminal flag. Unlike the loop above, the flag is not
                                // copied onto the fragment, and mass including the reducing end is
                                // not set.
                                aTotalCM.setIsReducingTerminal(aIsRedTer);

                                // B-type and then C-type fragment for the cleaved node, each
                                // followed by its NGOC-loss variants, in the same order as in the
                                // loop above.
                                FragmentInfo aFragIfo = getFragmentWithoutOxygen(aCRClvgData, aTotalCM,
                                        aTotalBranches,
                                        aFirstTreeNode,
                                        aSecnTreeNode,
                                        aFragmentBranches);
                                // getIsReducingTerminal reads whatever flag the FragmentInfo holds
                                // after the builder, because the builder does not set it and it is
                                // not copied from aTotalCM in this branch.
                                double aMbyZ_NEW_Frag1 = Utility.calculateMZ(aFragIfo.getMass(), itsStandardSearchParameters.getAdductMass(), aFragIfo.getIsReducingTerminal(),
                                        itsStandardSearchParameters.getSelectedReducingTerString(), itsStandardSearchParameters.getUseTerminal(), Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),
                                        itsIonMode, itsStandardSearchParameters.getSelectedDerivitisation() - 1, itsStandardSearchParameters.getUserDefAdductCombinationData());
                                aFragIfo.setMbyZ(aMbyZ_NEW_Frag1);

                                aFragmentList.add(aFragIfo);

                                if (aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                                    aFragmentList.addAll(aLossOfNGOCGenerator.
                                            generateLossOfNGOCCompoundFragments(aFragmentHashSet,
                                                    (FragmentInfo) aFragIfo.clone(), aNGOCNodeHashSet, itsStandardSearchParameters));

                                // The C-type partner uses the same total composition and branch
                                // counts as the B-type fragment just added.
                                aFragIfo = getFragmentWithOxygen(aCRClvgData, aTotalCM,
                                        aTotalBranches,
                                        aFirstTreeNode,
                                        aSecnTreeNode,
                                        aFragmentBranches);
                                double aMbyZ_NEW_Frag2 = Utility.calculateMZ(aFragIfo.getMass(), itsStandardSearchParameters.getAdductMass(), aFragIfo.getIsReducingTerminal(),
                                        itsStandardSearchParameters.getSelectedReducingTerString(), itsStandardSearchParameters.getUseTerminal(), Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),
                                        itsIonMode, itsStandardSearchParameters.getSelectedDerivitisation() - 1, itsStandardSearchParameters.getUserDefAdductCombinationData());
                                aFragIfo.setMbyZ(aMbyZ_NEW_Frag2);

                                aFragmentList.add(aFragIfo);

                                // The loss variants reuse the combination results computed once
                                // for this pair.
                                if (aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty())
                                    aFragmentList.addAll(aLossOfNGOCGenerator.
                                            generateLossOfNGOCCompoundFragments(aFragmentHashSet,
                                                    (FragmentInfo) aFragIfo.clone(), aNGOCNodeHashSet, itsStandardSearchParameters));
                            }
                        }
                    }
                }
            }

        }
        catch (NullPointerException aNE) {
            // Exceptions are reported only on standard output. The fragments added before the
            // failure are still returned.
            System.out.println(" Null pointer exception occurs in cr red to gly non red fragments class.");
        }
        catch (Exception aE) {
            System.out.println(" Exception occurs in cr red to gly non red fragments class.");
        }

        // An empty list means nothing qualified or a failure happened before the first fragment;
        // the result does not show which.
        return aFragmentList;
    }


    /**
     * Builds the B-type (without the glycosidic oxygen) partner fragment. The cross-ring part is
     * recorded as cleavage type 22 and the glycosidic part as type 11; the composition rules are
     * given at each step.
     */
    private FragmentInfo getFragmentWithoutOxygen(CompCRClvgData theCRClvgData, CarboHydInfo theCM, int theNoofBranches, TreeNodeInfo theFirstTreeNode,
                                                  TreeNodeInfo theSecndTreeNode, int theFrgmentBranches) throws Exception {
        // N is the caller's total branch count, which includes the one added for each subtree
        // itself.
        int N = theNoofBranches;

        // A new composition is built from the caller's total and the cross-ring piece. theCM is
        // only read here.
        CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
        // NGOC mass is carried over unchanged from the caller's total.
        aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());
        // Composition of the cross-ring piece from the cleavage record. In permethylation mode it
        // is replaced by the result of getChemCompInPermethMode.
        CarboHydInfo aFC = theCRClvgData.getFC();

        // logic for permethylation mode
        if (itsDervMode == 2) {
            CarboHydInfo aFC_TMP = aFC;
            // In permethylation mode (derivatisation mode 2), only the hydroxyls not used by
            // fragment branches are substituted. For example, 4 OH groups and 1 fragment branch
            // give 3 substituted.
            int aSubstOfOH = theCRClvgData.getNoOfOH() - theFrgmentBranches;

            aFC = MonomerInfoDataModule.getChemCompInPermethMode(aFC_TMP, aSubstOfOH, aFC_TMP.getNoOfNitrogen());
        }

        // Oxygen count: the tree's oxygens plus the cross-ring piece, plus one per counted branch
        // (N), minus one per fragment branch. For example, with 3 total branches and 2 fragment
        // branches, one oxygen is added.
        aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + aFC.getNoOfOxygen() + N - theFrgmentBranches);
        // Hydrogen drops by one per fragment branch and one more for the B-type cleavage. For
        // example, with 2 fragment branches, the hydrogen count is reduced by 3.
        aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() +
                aFC.getNoOfHydrogen() - theFrgmentBranches - 1);
        // Carbon, sulphur, phosphorus and nitrogen are plain sums of the tree total and the
        // cross-ring piece, with no branch terms.
        aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon() +
                aFC.getNoOfCarbon());
        aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar() +
                aFC.getNoOfSulphar());
        aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus() +
                aFC.getNoOfPhosphorus());
        aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen() +
                aFC.getNoOfNitrogen());

        // The mass comes from calculateSumofMolWeights over the new composition.
        double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);

        CrossRingCleavageInfo aCRClvgInfo = new CrossRingCleavageInfo();
        // Both records are attached to one fragment, so it carries the cross-ring and the
        // glycosidic cleavage together.
        aCRClvgInfo.setCleavageType(22);
        // The cross-ring record names the cleaved first node, its branch type and its level from
        // the reducing end.
        aCRClvgInfo.setBranchType(theFirstTreeNode.getBranchType());
        aCRClvgInfo.setCleavageLevel(theFirstTreeNode.getLevelfromRedEnd());
        aCRClvgInfo.setCleavedNodeNo(theFirstTreeNode.getMonosacchrideNo());
        aCRClvgInfo.setIntraLinkCleavageNoOne(theCRClvgData.getIntraLinkCleavageNoOne());
        aCRClvgInfo.setIntraLinkCleavageNoTwo(theCRClvgData.getIntraLinkCleavageNoTwo());
        // The label has the intra-link numbers as superscript, then X, then the level and
        // branch-type text as subscript. For example, numbers 0 and 2 at level 3 give
        // <sup>0,2</sup>X<sub>3, followed by the branch-type text and </sub>.
        aCRClvgInfo.setCleavageName(new StringBuilder("<sup>").append(theCRClvgData.getIntraLinkCleavageNoOne()).
                append(",").append(theCRClvgData.getIntraLinkCleavageNoTwo()).append("</sup>X<sub>").
                append(theFirstTreeNode.getLevelfromRedEnd()).append(aMonomerInfoDataModule.getStringForBranchType(theFirstTreeNode.getBranchType())).
                append("</sub>").toString());

        GlycosidicCleavageInfo aGlyClvgInfo = new GlycosidicCleavageInfo();
        aGlyClvgInfo.setCleavageType(11);
        // The glycosidic record uses the second node's level from the non-reducing end, unlike the
        // cross-ring record, which uses the level from the reducing end.
        aGlyClvgInfo.setBranchType(theSecndTreeNode.getBranchType());
        aGlyClvgInfo.setCleavageLevel(theSecndTreeNode.getLevelfromNonRedEnd());
        // For example, level 2 gives B<sub>2, followed by the branch-type text and </sub>.
        aGlyClvgInfo.setCleavageName(new StringBuilder("B<sub>").append(theSecndTreeNode.getLevelfromNonRedEnd()).
                append(aMonomerInfoDataModule.getStringForBranchType(theSecndTreeNode.getBranchType())).append("</sub>").toString());
        // The right node is the second node's parent and the left node is the second node, so the
        // record names the linkage between them.
        aGlyClvgInfo.setRightNodeNo(theSecndTreeNode.getParentNo());
        aGlyClvgInfo.setLeftNodeNo(theSecndTreeNode.getMonosacchrideNo());

        FragmentInfo aFragInfo = new FragmentInfo();

        // setCleavage is called once per record, cross-ring first, then glycosidic.
        aFragInfo.setCleavage(aCRClvgInfo);
        aFragInfo.setCleavage(aGlyClvgInfo);
        // Only the mass is set here; the caller sets the reducing-terminal flag, the m/z and the
        // reducing-end mass.
        aFragInfo.setMass(aMass_NEW);

        return aFragInfo;
    }

    /**
     * Builds the C-type partner fragment, recorded as cleavage types 22 and 12. It differs from
     * the B-type builder only in the oxygen and hydrogen terms and the C label.
     */
    private FragmentInfo getFragmentWithOxygen(CompCRClvgData theCRClvgData, CarboHydInfo theCM, int theNoofBranches, TreeNodeInfo theFirstTreeNode,
                                               TreeNodeInfo theSecndTreeNode, int theFrgmentBranches) throws Exception {
        // N and the fragment branch count play the same roles as in the B-type builder.
        int N = theNoofBranches;

        CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
        aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());
        CarboHydInfo aFC = theCRClvgData.getFC();

        // logic for permethylation mode
        if (itsDervMode == 2) {
            CarboHydInfo aFC_TMP = aFC;
            // Same permethylation rule as in the B-type builder: the substituted OH count is the
            // cleavage's OH count minus the fragment branches.
            int aSubstOfOH = theCRClvgData.getNoOfOH() - theFrgmentBranches;

            aFC = MonomerInfoDataModule.getChemCompInPermethMode(aFC_TMP, aSubstOfOH, aFC_TMP.getNoOfNitrogen());
        }

        // The C-type fragment keeps the glycosidic oxygen, so it has one oxygen more than the
        // B-type from getFragmentWithoutOxygen. With the same inputs, hydrogen is higher by two:
        // here it is plus one, there it is minus one.
        aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + aFC.getNoOfOxygen() + N - theFrgmentBranches + 1);
        // For example, with 20 hydrogens in the tree total, 5 in the piece and 2 fragment
        // branches, this gives 24, where the B-type builder gives 22.
        aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() +
                aFC.getNoOfHydrogen() - theFrgmentBranches + 1);
        aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon() +
                aFC.getNoOfCarbon());
        aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar() +
                aFC.getNoOfSulphar());
        aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus() +
                aFC.getNoOfPhosphorus());
        aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen() +
                aFC.getNoOfNitrogen());

        // The mass is summed the same way as in the B-type builder, so the mass difference comes
        // only from the extra oxygen and the two extra hydrogens.
        double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);

        CrossRingCleavageInfo aCRClvgInfo = new CrossRingCleavageInfo();
        // The cross-ring record and its label are built exactly as in the B-type builder.
        aCRClvgInfo.setCleavageType(22);
        aCRClvgInfo.setBranchType(theFirstTreeNode.getBranchType());
        aCRClvgInfo.setCleavageLevel(theFirstTreeNode.getLevelfromRedEnd());
        aCRClvgInfo.setCleavedNodeNo(theFirstTreeNode.getMonosacchrideNo());
        aCRClvgInfo.setIntraLinkCleavageNoOne(theCRClvgData.getIntraLinkCleavageNoOne());
        aCRClvgInfo.setIntraLinkCleavageNoTwo(theCRClvgData.getIntraLinkCleavageNoTwo());
        aCRClvgInfo.setCleavageName(new StringBuilder("<sup>").append(theCRClvgData.getIntraLinkCleavageNoOne()).
                append(",").append(theCRClvgData.getIntraLinkCleavageNoTwo()).append("</sup>X<sub>").
                append(theFirstTreeNode.getLevelfromRedEnd()).append(aMonomerInfoDataModule.getStringForBranchType(theFirstTreeNode.getBranchType())).
                append("</sub>").toString());

        GlycosidicCleavageInfo aGlyClvgInfo = new GlycosidicCleavageInfo();
        // Type 12 and the C label mark the glycosidic oxygen kept on this fragment.
        aGlyClvgInfo.setCleavageType(12);
        aGlyClvgInfo.setBranchType(theSecndTreeNode.getBranchType());
        aGlyClvgInfo.setCleavageLevel(theSecndTreeNode.getLevelfromNonRedEnd());
        // For example, level 2 gives C<sub>2, followed by the branch-type text and </sub>.
        aGlyClvgInfo.setCleavageName(new StringBuilder("C<sub>").append(theSecndTreeNode.getLevelfromNonRedEnd()).
                append(aMonomerInfoDataModule.getStringForBranchType(theSecndTreeNode.getBranchType())).append("</sub>").toString());
        aGlyClvgInfo.setRightNodeNo(theSecndTreeNode.getParentNo());
        aGlyClvgInfo.setLeftNodeNo(theSecndTreeNode.getMonosacchrideNo());

        FragmentInfo aFragInfo = new FragmentInfo();

        // Both records are attached to the one fragment, cross-ring first, as in the B-type
        // builder.
        aFragInfo.setCleavage(aCRClvgInfo);
        aFragInfo.setCleavage(aGlyClvgInfo);
        aFragInfo.setMass(aMass_NEW);

        return aFragInfo;
    }
}
