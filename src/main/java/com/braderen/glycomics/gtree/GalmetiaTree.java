/*
 * Represents one tree as a list of node numbers over a shared GalmetiaTreeModel. Every query looks
 * a node up in the model by its number but walks only this tree's list, so many trees can view one
 * model. Compositions come from getCMOfTree, which adds up the per-node CarboHydInfo from
 * getCMForNode. Along the way it records NGOC nodes in itsNGOCMap and, through getCombinations,
 * fills itsFinalNGOCCombinationMap with dash-joined NGOC name and node strings. Subtrees are
 * produced by the traverser classes through traverse, and getPathwayTrees and
 * getPathwayTreesAtchdtoBranch build on them. State is shared across calls: isRedTer is set only
 * as a side effect of getCMForNode, and the combination map keeps growing between calls unless it
 * is replaced.
 */
package com.braderen.glycomics.gtree;

import com.braderen.glycomics.models.GalmetiaTreeModel;
import com.braderen.glycomics.gtree.data.TreeEdgeInfo;
import com.braderen.glycomics.gtree.data.TreeNodeInfo;
import com.braderen.glycomics.gtree.traverser.NonRedEndTraverser;
import com.braderen.glycomics.gtree.traverser.RedEndTraverser;
import com.braderen.glycomics.gtree.traverser.Traverser;
import com.braderen.glycomics.parser.data.CarboHydInfo;
import com.braderen.glycomics.parser.data.MonosacchridesInfo;
import com.braderen.product.database.MonomerInfoDataModule;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * A view over a GalmetiaTreeModel: the model holds every node, while itsTreeNodeNoList holds the
 * node numbers that belong to this tree, so several trees can share one model and each see a
 * subset of it.
 */
public class GalmetiaTree {

    /**
     * Node numbers that belong to this tree, in insertion order. The order matters: getRoot reads
     * position ROOT_INDEX, and getCMOfTree visits nodes in this order, which sets the order of
     * itsNGOCMap. getTreeNodeNoList returns this list object itself, so callers such as
     * getPathwayTrees(Integer, boolean) change the tree when they edit it.
     */
    public List itsTreeNodeNoList;

    /**
     * Every node lookup by number goes through this model. No method here replaces it after
     * construction.
     */
    private GalmetiaTreeModel itsGalmetiaTreeModel; //store all the nodes

    /**
     * Zero-based position in itsTreeNodeNoList that getRoot uses when the list does not cover the
     * whole model. Callers pass a one-based value that is reduced by one, so 1 becomes 0. An
     * argument of 0 would give -1, which getRoot cannot index, so the one-based value must be at
     * least 1.
     */
    private int ROOT_INDEX = 0;

    /**
     * Level that getNodesForFirstNonRedLevel passes to getNodesForNonRedLevel.
     */
    private static final int FIRST_NON_RED_LEVEL = 1;
    /**
     * Written only by getCoreLength and holds the value it last returned.
     */
    int itsMaxNonRedLevel;
    /**
     * Becomes true once getCMForNode meets a node whose getIsRootNode is true. No method here sets
     * it back to false, so it stays true for the life of the tree.
     */
    private boolean isRedTer = false;
    /**
     * Decides whether getGalmetiaTreeComposition keeps the nodes in itsNGOCList, and whether
     * getGalmetiaTreeMSComposition counts ids found in the NGOC map of MonomerInfoDataModule.
     */
    private boolean isNGOCtobeIncluded = false;

    /**
     * Node numbers that are skipped by getNodeListForBranch, getLeafNodesatMaxRedLevel and, when
     * isNGOCtobeIncluded is false, getGalmetiaTreeComposition. The setter and the third
     * constructor store the caller's list object itself, so pathway trees share this same list
     * with their parent tree.
     */
    List itsNGOCList = new ArrayList();
    private boolean isNGOC = false;

    /**
     * Maps node number to monosaccharide id for each NGOC node met by getCMOfTree. The one- and
     * two-argument getCMOfTree replace it with a fresh LinkedHashMap, so it keeps list order. The
     * three-argument form adopts the caller's map and adds entries to it.
     */
    private Map itsNGOCMap;
    /**
     * Keyed by getMonosacchrideNo. Each value is the four-element list built by getCombinations.
     * It is created empty by the first getCombinations call that finds it null, and
     * getCMOfTree(int) never clears it.
     */
    private Map itsFinalNGOCCombinationMap;
    private Integer itsLastNGOCNodeNo;

    MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();

    /** Creates a new instance of GalmetiaTree */
    public GalmetiaTree(GalmetiaTreeModel theGalmetiaTreeModel, boolean isAssignRef) {
        // The tree starts with an empty node list. When isAssignRef is true, it takes every node
        // reference of the model in sorted order. ROOT_INDEX stays 0, and NGOC nodes are excluded
        // from the composition because isNGOCtobeIncluded is false.
        itsGalmetiaTreeModel = theGalmetiaTreeModel;
        // initTree must run before createReferenceTree, because insertNode appends to the list it
        // creates.
        initTree();
        if (isAssignRef) {
            createReferenceTree();
        }
    }

    public void setRootIndex(int theRootIndex) {
        // Converts the one-based argument to the zero-based index that getRoot uses; for example,
        // 3 gives 2.
        ROOT_INDEX = theRootIndex - 1;
    }

    public GalmetiaTree(GalmetiaTreeModel theGalmetiaTreeModel, boolean isAssignRef, int theRootIndex, boolean theIsNGOCTobeIncluded) {
        itsGalmetiaTreeModel = theGalmetiaTreeModel;
        isNGOCtobeIncluded = theIsNGOCTobeIncluded;
        // The NGOC flag is set before the list is filled. ROOT_INDEX is assigned afterwards, which
        // is harmless because createReferenceTree does not read it.
        initTree();
        if (isAssignRef) {
            createReferenceTree();
        }
        ROOT_INDEX = theRootIndex - 1;
    }

    public GalmetiaTree(GalmetiaTreeModel theGalmetiaTreeModel, List theNGOCList, boolean isAssignRef, boolean isNGOCtobeAdded) {

        itsGalmetiaTreeModel = theGalmetiaTreeModel;
        // The caller's list object is kept, not copied, so later changes the caller makes to it
        // also change what this tree filters out.
        itsNGOCList = theNGOCList;
        isNGOCtobeIncluded = isNGOCtobeAdded;
        initTree();
        if (isAssignRef) {
            createReferenceTree();
        }
    }

    public void initTree() {
        // Calling this again later empties the tree's view but leaves the model's nodes untouched.
        itsTreeNodeNoList = new ArrayList();
    }

    private void createReferenceTree() {
        // The set is sorted, so nodes go into the list in the set's sort order. That order decides
        // which node sits at ROOT_INDEX for getRoot.
        SortedSet aKeySet = itsGalmetiaTreeModel.getNodeReferences();

        for (Iterator aIt = aKeySet.iterator(); aIt.hasNext();) {
            insertNode((Integer) aIt.next());
        }
    }

    /** Add the new node to the reference empty tree. */
    public void insertNode(Integer theNode) {
        // Nothing stops the same number being added twice. A duplicate would be counted twice by
        // getNoOfNodesInTree, by the branch counts and by the compositions.
        itsTreeNodeNoList.add(theNode);
    }

    /** Return the node from the reference tree */
    public TreeNodeInfo getTreeNodeInfo(Integer theIndex) {
        // The node is looked up in the model whether or not its number is in this tree's list.
        return itsGalmetiaTreeModel.getTreeNode(theIndex);
    }

    /** Returns the underlying tree model. */
    public GalmetiaTreeModel getTreeModel() {
        return itsGalmetiaTreeModel;
    }

    /** Set Branch type for reference tree. */
    public void setBranchType(Integer theNode, int theBranchType) {
        // The change is made on the model's node, so every tree that shares this model sees the
        // new branch type.
        TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(theNode);
        aTreeNodeInfo.setBranchType(theBranchType);
        aTreeNodeInfo.setBranchTypeOrg(theBranchType);//also set the original branch type.
    }

    /** Iterator for all the alive nodes. */
    public Iterator iterator() {
        // Yields node numbers in list order and iterates the live list, not a copy.
        return itsTreeNodeNoList.iterator();
    }

    /**
     * An empty tree returns 0. If the list holds as many numbers as the model has non-functional
     * nodes, the tree is taken to be the whole model and the model's root is returned. Otherwise
     * the entry at ROOT_INDEX is returned. For example, a model with 5 nodes, one of them
     * functional, counts as 4. A 4-node list then gives the model root, while a 3-node subtree
     * gives list entry 0 by default.
     */
    public Integer getRoot() {
        Integer aRootNode = new Integer(0);
        if (!isEmpty()) {
            int aModelSize = getGalmetiaModelSize();
            int aTreeNodeListSize = itsTreeNodeNoList.size();
            if (aModelSize == aTreeNodeListSize) {
                aRootNode = new Integer(itsGalmetiaTreeModel.getRoot());
            } else {
                aRootNode = (Integer) itsTreeNodeNoList.get(ROOT_INDEX);
            }
        }
        return aRootNode;
    }

    private int getGalmetiaModelSize() {
        // Starts from the number of model keys and subtracts one for each node whose
        // getIsFuctional is true. For example, 6 keys with 2 functional nodes give 4.
        int aModelSize = itsGalmetiaTreeModel.getTreeNodeInfoMap().keySet().size();
        Iterator aIt = itsGalmetiaTreeModel.getTreeNodeInfoMap().keySet().iterator();
        while (aIt.hasNext()) {
            Object aObj = aIt.next();
            TreeNodeInfo aTreeNodeInfo = (TreeNodeInfo) itsGalmetiaTreeModel.getTreeNodeInfoMap().get(aObj);
            if (aTreeNodeInfo.getIsFuctional()) {
                aModelSize--;
            }
        }
        return aModelSize;
    }

    public Integer getParentNode(Integer theNode) {
        TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(theNode);
        // A parent number of 0 is treated elsewhere in this class as "no parent", for example by
        // getEdgeTowardsParent and isContainedByParentSeqOfFirst.
        return new Integer(aTreeNodeInfo.getParentNo());
    }


    public List getChildNodes(Integer theIndex) {
        TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(theIndex);
        List aChildList = new ArrayList();
        int aChildrenArr[] = aTreeNodeInfo.getChildrenNodeNo();
        for (int i = 0; i < aChildrenArr.length; i++) {
            // Zero entries in the children array are empty slots and are skipped, and the
            // remaining entries keep array order. For example, [3, 0, 5] gives [3, 5].
            if (aChildrenArr[i] != 0) {
                aChildList.add(new Integer(aChildrenArr[i]));
            }
        }
        return aChildList;
    }

    public Integer getConnectedNode(Integer theIndex, int theAtcdCarbonNo) {
        TreeNodeInfo aTreeNodeInfo = getTreeNodeInfo(theIndex);
        int aConctdNode = aTreeNodeInfo.getAtchNode(theAtcdCarbonNo);
        return new Integer(aConctdNode);
    }

    /**
     * Linear scan over this tree's nodes only, in list order. It returns an empty list when no
     * node has that level.
     */
    public List getNodesForRedLevel(int theRedLevel) {
        List aNodeList = new ArrayList();
        for (Iterator aIt = itsTreeNodeNoList.iterator(); aIt.hasNext();) {

            Integer aNode = (Integer) aIt.next();
            TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(aNode);
            if (aTreeNodeInfo.getLevelfromRedEnd() == theRedLevel) {
                aNodeList.add(aNode);
            }
        }
        return aNodeList;
    }

    public List getNodesForNonRedLevel(int theNonRedLevel) {
        List aNodeList = new ArrayList();
        for (Iterator aIt = itsTreeNodeNoList.iterator(); aIt.hasNext();) {
            Integer aNode = (Integer) aIt.next();
            TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(aNode);
            if (aTreeNodeInfo.getLevelfromNonRedEnd() == theNonRedLevel) {
                aNodeList.add(aNode);
            }
        }
        return aNodeList;
    }

    public List getNodesForFirstNonRedLevel() {
        return getNodesForNonRedLevel(FIRST_NON_RED_LEVEL);
    }

    public int getNoOfBranchesInTree(boolean theisForPrecursorIon) {
        // A tree of n nodes has n - 1 links, so the count starts there. It then subtracts one for
        // each NGOC node that is not a middle NGOC. For example, 7 nodes with 2 leaf NGOC nodes
        // and 1 middle NGOC node give 6 - 2 = 4.
        int aNoOfBranches = itsTreeNodeNoList.size() - 1;
        for (Iterator aIt = iterator(); aIt.hasNext();) {
            Integer aNode = (Integer) aIt.next();
            TreeNodeInfo aTreeNodeInfo = getTreeNodeInfo(aNode);
            if (aTreeNodeInfo.isNGOC() && !aTreeNodeInfo.isMiddleNGOC()) {
                aNoOfBranches--;
            }
        }
        return aNoOfBranches;
    }

    public int getNoOfBranchesInTreeForComparator() {

        // Works on a copy of the node list. Unlike getNoOfBranchesInTree(boolean), it subtracts
        // middle NGOC nodes too. For example, 7 nodes with 3 NGOC nodes of any kind give 3, and an
        // empty tree gives -1.
        List aTreeNodeList = new ArrayList(itsTreeNodeNoList);
        int aNoOfBranches = aTreeNodeList.size() - 1;

        for (int i = 0; i < aTreeNodeList.size(); i++) {

            Integer aNodeNo = (Integer) aTreeNodeList.get(i);
            TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(aNodeNo);
            if (aTreeNodeInfo.isNGOC()) {
                aNoOfBranches--;
            }
        }

        return aNoOfBranches;

    }

    public int getNoOfBranchesInTree() {
        // Same count as getNoOfBranchesInTreeForComparator: every NGOC node is subtracted. The
        // difference is that this method iterates the live list.
        int aNoOfBranches = itsTreeNodeNoList.size() - 1;
        for (Iterator aIt = iterator(); aIt.hasNext();) {
            Integer aNode = (Integer) aIt.next();
            TreeNodeInfo aTreeNodeInfo = getTreeNodeInfo(aNode);
            if (aTreeNodeInfo.isNGOC()) {
                aNoOfBranches--;
            }
        }
        return aNoOfBranches;
    }

    public CarboHydInfo getCMOfTree(int theDervMode) {
        CarboHydInfo aCM = new CarboHydInfo();
        // itsNGOCMap is rebuilt on every call. itsFinalNGOCCombinationMap is not reset here, so
        // entries from earlier calls remain unless a later entry overwrites them.
        itsNGOCMap = new LinkedHashMap();
        for (int i = 0; i < itsTreeNodeNoList.size(); i++) {
            int aNodeNo = ((Integer) itsTreeNodeNoList.get(i)).intValue();

            TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(aNodeNo);

            // NGOC nodes add nothing to the composition here; they are only recorded by node
            // number. A non-NGOC node first has its NGOC combinations generated and then its own
            // formula added.
            if (aTreeNodeInfo.isNGOC()) {
                itsNGOCMap.put(new Integer(aNodeNo), aTreeNodeInfo.getMonosacchrideId());
            } else {
                getCombinations(aTreeNodeInfo);
                CarboHydInfo aCMForNode = getCMForNode(new Integer(aNodeNo), theDervMode);
                aCM = MonomerInfoDataModule.addCarbHydInfo(aCM, aCMForNode);
            }
        }
        return aCM;
    }

    public CarboHydInfo getCMOfTree(int theDervMode, boolean theIsForPrecursorIon) {
        CarboHydInfo aCM = new CarboHydInfo();
        // This variant leaves itsNGOCMap empty and does not call getCombinations. It adds
        // getCMForNode for every node, and NGOC nodes contribute a CarboHydInfo with no counts
        // set.
        itsNGOCMap = new LinkedHashMap();
        for (int i = 0; i < itsTreeNodeNoList.size(); i++) {
            int aNodeNo = ((Integer) itsTreeNodeNoList.get(i)).intValue();
            CarboHydInfo aCMForNode = getCMForNode(new Integer(aNodeNo), theDervMode, true);
            aCM = MonomerInfoDataModule.addCarbHydInfo(aCM, aCMForNode);
        }
        return aCM;
    }

    public CarboHydInfo getCMOfTree(int theDervMode, Map theNGOCMap, Map theFinalCombinationMap) {
        CarboHydInfo aCM = new CarboHydInfo();
        // The caller's maps become this tree's maps, so the NGOC entries and combination lists
        // added below are visible to the caller through its own references.
        itsNGOCMap = theNGOCMap;
        itsFinalNGOCCombinationMap = theFinalCombinationMap;
        for (int i = 0; i < itsTreeNodeNoList.size(); i++) {
            int aNodeNo = ((Integer) itsTreeNodeNoList.get(i)).intValue();
            TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(aNodeNo);
            if (aTreeNodeInfo.isNGOC()) {
                itsNGOCMap.put(new Integer(aNodeNo), aTreeNodeInfo.getMonosacchrideId());
            } else {
                getCombinations(aTreeNodeInfo);
            }
            // Unlike getCMOfTree(int), NGOC nodes also go through getCMForNode here. They still
            // contribute no counts, because getCMForNode only fills counts for non-NGOC nodes.
            CarboHydInfo aCMForNode = getCMForNode(new Integer(aNodeNo), theDervMode);
            aCM = MonomerInfoDataModule.addCarbHydInfo(aCM, aCMForNode);
        }
        return aCM;
    }

    /**
     * Builds, for one node, dash-joined strings from the names and node numbers of its NGOC
     * neighbours. Middle names are read only when isMiddleCombToBeGenerated is true, while leaf
     * names are always read. Combinations are made only when at least one middle name exists. Name
     * strings and node strings are built in step, so index i of one list matches index i of the
     * other.
     */
    public void getCombinations(TreeNodeInfo theTreeNodeInfo) {

        List aMiddleNGOCList = new ArrayList();
        List aLeafNGOCList = new ArrayList();
        List aLeafMiddleNGOCList = new ArrayList();
        List aLeafNGOCNodeList = new ArrayList();
        List aMiddleNGOCNodeList = new ArrayList();
        List aLeafMiddleNGOCNNodeList = new ArrayList();
        List aFinalNGOCList = new ArrayList();

        Iterator aIterator = theTreeNodeInfo.getMiddleNGOCMap().keySet().iterator();
        // Created lazily, so a tree that never computes a composition keeps a null map.
        if (itsFinalNGOCCombinationMap == null) {
            itsFinalNGOCCombinationMap = new LinkedHashMap();
        }
        if (theTreeNodeInfo.isMiddleCombToBeGenerated()) {
            while (aIterator.hasNext()) {
                Integer aMiddleNodeNo = (Integer) aIterator.next();

                if (theTreeNodeInfo.getMiddleNGOCMap().isEmpty() && theTreeNodeInfo.getMiddleNGOCMap() == null) {
                    continue;
                } else {
                    String aMiddleName = theTreeNodeInfo.getMiddleNGOCMap().get(aMiddleNodeNo).toString();
                    aMiddleNGOCNodeList.add(aMiddleNodeNo);
                    aMiddleNGOCList.add(aMiddleName);
                }
            }

            // The middle names and the middle node numbers are reversed together, so the two lists
            // keep pairing by index.
            Collections.reverse(aMiddleNGOCList);
            Collections.reverse(aMiddleNGOCNodeList);
        }

        // Leaf entries are collected in the map's iteration order, whether or not middle
        // combinations are generated.
        Iterator aLeafIterator = theTreeNodeInfo.getLeafNGOCMap().keySet().iterator();
        while (aLeafIterator.hasNext()) {
            Integer aLeafNodeNo = (Integer) aLeafIterator.next();
            if (theTreeNodeInfo.getLeafNGOCMap().isEmpty() && theTreeNodeInfo.getLeafNGOCMap() == null) {
                continue;
            } else {
                String aLeafName = theTreeNodeInfo.getLeafNGOCMap().get(aLeafNodeNo).toString();
                aLeafNGOCNodeList.add(aLeafNodeNo);
                aLeafNGOCList.add(aLeafName);
            }
        }

        // With no middle names, the combination lists stay empty and only the leaf lists are
        // stored.
        if (!aMiddleNGOCList.isEmpty()) {
            for (int k = 0; k < aLeafNGOCList.size(); k++) {
                String aCombinationName = "";
                String aCombinationNode = "";
                // For the first leaf, the string starts with the first middle name after reversal.
                // For example, middle names [M0, M1] and leaf names [L0, ...] give "-M0-L0", and
                // the loop below then adds "-M1-M0-L0".
                if (k == 0) {
                    if (!aMiddleNGOCList.isEmpty()) {
                        aCombinationName = "-" + aMiddleNGOCList.get(0) + "-" + aLeafNGOCList.get(k);
                        aLeafMiddleNGOCList.add(aCombinationName);
                        aCombinationNode = "-" + aMiddleNGOCNodeList.get(0) + "-" + aLeafNGOCNodeList.get(k);
                        aLeafMiddleNGOCNNodeList.add(aCombinationNode);
                    }
                    for (int j = 1; j < aMiddleNGOCList.size(); j++) {
                        // Each further middle name is put at the front, and every prefix length is
                        // recorded as its own combination.
                        aCombinationName = "-" + aMiddleNGOCList.get(j) + aCombinationName;
                        aLeafMiddleNGOCList.add(aCombinationName);
                        aCombinationNode = "-" + aMiddleNGOCNodeList.get(j) + aCombinationNode;
                        aLeafMiddleNGOCNNodeList.add(aCombinationNode);
                    }

                } else {

                    // For later leaves the string is not reset between values of r. Each pass
                    // appends "-leaf[r]-leaf[k]" to everything built so far, including any middle
                    // prefixes. For example, with one middle name and leaves [L0, L1], k = 1
                    // records "-L1-L1" and then "-L1-L1-L0-L1".
                    for (int r = k; r >= 0; r--) {
                        aCombinationName = aCombinationName + "-" + aLeafNGOCList.get(r) + "-" + aLeafNGOCList.get(k);
                        aCombinationNode = aCombinationNode + "-" + aLeafNGOCNodeList.get(r) + "-" + aLeafNGOCNodeList.get(k);
                        aLeafMiddleNGOCList.add(aCombinationName);
                        aLeafMiddleNGOCNNodeList.add(aCombinationNode);
                        for (int j = 1; j < aMiddleNGOCList.size(); j++) {
                            aCombinationName = "-" + aMiddleNGOCList.get(j) + aCombinationName;
                            aCombinationNode = "-" + aMiddleNGOCNodeList.get(j) + aCombinationNode;
                            aLeafMiddleNGOCList.add(aCombinationName);
                            aLeafMiddleNGOCNNodeList.add(aCombinationNode);
                        }
                    }
                }
            }
        }
        // The position of each list is fixed, and readers of the combination map index by it. The
        // order is leaf names, combination names, leaf node numbers, combination node strings.
        aFinalNGOCList.add(aLeafNGOCList);
        aFinalNGOCList.add(aLeafMiddleNGOCList);
        aFinalNGOCList.add(aLeafNGOCNodeList);
        aFinalNGOCList.add(aLeafMiddleNGOCNNodeList);
        // A node with no leaves and no combinations stores nothing. Any earlier entry under its
        // number is then left as it was, while a non-empty result overwrites it.
        if (!aLeafNGOCList.isEmpty() || !aLeafMiddleNGOCList.isEmpty()) {
            itsFinalNGOCCombinationMap.put(new Integer(theTreeNodeInfo.getMonosacchrideNo()), aFinalNGOCList);
        }

    }

    /**
     * Same construction as getCombinations(TreeNodeInfo). The difference is that only middle and
     * leaf NGOC nodes whose numbers appear in theTreeNodeNoList are used, so the combinations
     * reflect that subset of nodes.
     */
    public void getCombinations(TreeNodeInfo theTreeNodeInfo, List theTreeNodeNoList) {

        List aMiddleNGOCList = new ArrayList();
        List aLeafNGOCList = new ArrayList();
        List aLeafMiddleNGOCList = new ArrayList();
        List aFinalNGOCList = new ArrayList();

        List aLeafNGOCNodeList = new ArrayList();
        List aMiddleNGOCNodeList = new ArrayList();
        List aLeafMiddleNGOCNNodeList = new ArrayList();
        Iterator aIterator = theTreeNodeInfo.getMiddleNGOCMap().keySet().iterator();
        if (itsFinalNGOCCombinationMap == null) {
            itsFinalNGOCCombinationMap = new LinkedHashMap();
        }

        if (theTreeNodeInfo.isMiddleCombToBeGenerated()) {
            while (aIterator.hasNext()) {
                Integer aMiddleNodeNo = (Integer) aIterator.next();
                // Middle nodes outside the given list are dropped before the reversal, so the
                // reversal works only on the kept entries.
                if (theTreeNodeNoList.contains(aMiddleNodeNo)) {
                    if (theTreeNodeInfo.getMiddleNGOCMap().isEmpty() && theTreeNodeInfo.getMiddleNGOCMap() == null) {
                        continue;
                    } else {
                        String aMiddleName = theTreeNodeInfo.getMiddleNGOCMap().get(aMiddleNodeNo).toString();
                        aMiddleNGOCNodeList.add(aMiddleNodeNo);
                        aMiddleNGOCList.add(aMiddleName);
                    }
                }
            }

            Collections.reverse(aMiddleNGOCList);
            Collections.reverse(aMiddleNGOCNodeList);
        }

        Iterator aLeafIterator = theTreeNodeInfo.getLeafNGOCMap().keySet().iterator();
        while (aLeafIterator.hasNext()) {
            Integer aLeafNodeNo = (Integer) aLeafIterator.next();
            // Leaf nodes outside the given list are skipped, so the index k below counts only the
            // kept leaves.
            if (theTreeNodeNoList.contains(aLeafNodeNo)) {
                if (theTreeNodeInfo.getLeafNGOCMap().isEmpty() && theTreeNodeInfo.getLeafNGOCMap() == null) {
                    continue;
                } else {
                    String aLeafName = theTreeNodeInfo.getLeafNGOCMap().get(aLeafNodeNo).toString();
                    aLeafNGOCNodeList.add(aLeafNodeNo);
                    aLeafNGOCList.add(aLeafName);
                }
            }
        }

        if (!aMiddleNGOCList.isEmpty()) {
            for (int k = 0; k < aLeafNGOCList.size(); k++) {
                String aCombinationName = "";
                String aCombinationNode = "";
                if (k == 0) {
                    if (!aMiddleNGOCList.isEmpty()) {
                        aCombinationName = "-" + aMiddleNGOCList.get(0) + "-" + aLeafNGOCList.get(k);
                        aLeafMiddleNGOCList.add(aCombinationName);

                        aCombinationNode = "-" + aMiddleNGOCNodeList.get(0) + "-" + aLeafNGOCNodeList.get(k);
                        aLeafMiddleNGOCNNodeList.add(aCombinationNode);
                    }
                    for (int j = 1; j < aMiddleNGOCList.size(); j++) {
                        aCombinationName = "-" + aMiddleNGOCList.get(j) + aCombinationName;
                        aCombinationNode = "-" + aMiddleNGOCNodeList.get(j) + aCombinationNode;

                        aLeafMiddleNGOCList.add(aCombinationName);
                        aLeafMiddleNGOCNNodeList.add(aCombinationNode);
                    }

                } else {

                    for (int r = k; r >= 0; r--) {
                        aCombinationName = aCombinationName + "-" + aLeafNGOCList.get(r) + "-" + aLeafNGOCList.get(k);
                        aCombinationNode = aCombinationNode + "-" + aLeafNGOCNodeList.get(r) + "-" + aLeafNGOCNodeList.get(k);

                        aLeafMiddleNGOCList.add(aCombinationName);
                        aLeafMiddleNGOCNNodeList.add(aCombinationNode);
                        for (int j = 1; j < aMiddleNGOCList.size(); j++) {
                            aCombinationName = "-" + aMiddleNGOCList.get(j) + aCombinationName;
                            aCombinationNode = "-" + aMiddleNGOCNodeList.get(j) + aCombinationNode;

                            aLeafMiddleNGOCList.add(aCombinationName);
                            aLeafMiddleNGOCNNodeList.add(aCombinationNode);

                        }
                    }
                }
            }
        }
        aFinalNGOCList.add(aLeafNGOCList);
        aFinalNGOCList.add(aLeafMiddleNGOCList);
        aFinalNGOCList.add(aLeafNGOCNodeList);
        aFinalNGOCList.add(aLeafMiddleNGOCNNodeList);
        if (!aLeafNGOCList.isEmpty() || !aLeafMiddleNGOCList.isEmpty()) {
            itsFinalNGOCCombinationMap.put(new Integer(theTreeNodeInfo.getMonosacchrideNo()), aFinalNGOCList);
        }

    }

    public boolean getIsReducingTerminal() {

        // False on a new tree. It becomes true only after getCMForNode has visited a node flagged
        // as root.
        return isRedTer;
    }

    public List getTreeNodeNoList() {
        return itsTreeNodeNoList;
    }

    public void setTreeNodeNoList(List theTreeNodeNoList) {
        // The list object is adopted without copying, so later edits by the caller change this
        // tree. getRoot's index and all scans then use the new list.
        itsTreeNodeNoList = theTreeNodeNoList;
    }

    /**
     * The branch count is getNumberOfBranches plus one for each middle NGOC key whose node is
     * itself a middle NGOC. For a non-NGOC node with a known monomer, oxygen and hydrogen are each
     * reduced by that count, and the other elements are copied. For example, O6 H12 C6 with a
     * branch count of 2 gives O4 H10 C6. An NGOC node gets a CarboHydInfo with no counts set by
     * this method.
     */
    public CarboHydInfo getCMForNode(Integer theNode, int theDervMode) {
        CarboHydInfo aCMForNode = new CarboHydInfo();
        TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(theNode);
        // Side effect relied on by getIsReducingTerminal.
        if (aTreeNodeInfo.getIsRootNode()) {
            isRedTer = true;
        }
        int aBranchCount = aTreeNodeInfo.getNumberOfBranches();
        // Copies the keys so the model's map is only read while counting.
        List aMiddleNGOCMapKeyList = new ArrayList(aTreeNodeInfo.getMiddleNGOCMap().keySet());
        for (int i = 0; i < aMiddleNGOCMapKeyList.size(); i++) {
            TreeNodeInfo aTempTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode((Integer) aMiddleNGOCMapKeyList.get(i));
            if (aTempTreeNodeInfo.isMiddleNGOC()) {
                aBranchCount++;
            }
        }

        if (!aTreeNodeInfo.isNGOC()) {
            MonosacchridesInfo aMonoinfo = MonomerInfoDataModule.getMonoInfo(aTreeNodeInfo.getMonosacchrideId());
            if (aMonoinfo != null) {
                CarboHydInfo aMolFormula = aMonoinfo.getChemicalFormula();
                // mode 2: permethylated derivatization
                if (theDervMode == 2) {
                    // In mode 2 the formula is converted with the free OH count, which is noOfOH
                    // minus the branch count. For example, 5 OH with 2 branches pass 3.
                    aMolFormula = MonomerInfoDataModule.getChemCompInPermethMode(aMolFormula, aMonoinfo.getNoOfOH() - aBranchCount, aMolFormula.getNoOfNitrogen());
                }

                // The branch reduction applies after any mode-2 conversion, so in that mode it is
                // taken from the converted formula.
                aCMForNode.setNoOfOxygen(aMolFormula.getNoOfOxygen() - aBranchCount);
                aCMForNode.setNoOfHydrogen(aMolFormula.getNoOfHydrogen() - aBranchCount);
                aCMForNode.setNoOfCarbon(aMolFormula.getNoOfCarbon());
                aCMForNode.setNoOfSulphar(aMolFormula.getNoOfSulphar());
                aCMForNode.setNoOfPhosphorus(aMolFormula.getNoOfPhosphorus());
                aCMForNode.setNoOfNitrogen(aMolFormula.getNoOfNitrogen());
                // The node's NGOC mass is copied even though this branch handles only non-NGOC
                // nodes.
                aCMForNode.setNGOCMass(aTreeNodeInfo.getNGOCMass());
            } else {
                // When the id has no monomer entry, the id is written out and the node's
                // CarboHydInfo keeps no counts set by this method. Any exception is caught and
                // printed, so the summing in getCMOfTree continues.
                try (BufferedWriter aBW = new BufferedWriter(new FileWriter(new File("C:\\SampleUser\\ListBioMol.txt")))) {
                    aBW.write("this is invalid :: " + aTreeNodeInfo.getMonosacchrideId());
                } catch (Exception e) {
                    System.out.println("in exception GalmetiaTree class line 372.....");
                    e.printStackTrace();
                }

            }

        }
        return aCMForNode;
    }

    /**
     * Builds the same per-node composition as getCMForNode(Integer, int), including the root flag
     * side effect and the branch reduction.
     */
    public CarboHydInfo getCMForNode(Integer theNode, int theDervMode, boolean theIsForPI) {
        CarboHydInfo aCMForNode = new CarboHydInfo();
        TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(theNode);
        if (aTreeNodeInfo.getIsRootNode()) {
            isRedTer = true;
        }
        int aBranchCount = aTreeNodeInfo.getNumberOfBranches();
        List aMiddleNGOCMapKeyList = new ArrayList(aTreeNodeInfo.getMiddleNGOCMap().keySet());
        for (int i = 0; i < aMiddleNGOCMapKeyList.size(); i++) {
            TreeNodeInfo aTempTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode((Integer) aMiddleNGOCMapKeyList.get(i));
            if (aTempTreeNodeInfo.isMiddleNGOC()) {
                aBranchCount++;
            }
        }

        if (!aTreeNodeInfo.isNGOC()) {
            MonosacchridesInfo aMonoinfo = MonomerInfoDataModule.getMonoInfo(aTreeNodeInfo.getMonosacchrideId());
            if (aMonoinfo != null) {
                CarboHydInfo aMolFormula = aMonoinfo.getChemicalFormula();
                // mode 2: permethylated derivatization
                if (theDervMode == 2) {
                    aMolFormula = MonomerInfoDataModule.getChemCompInPermethMode(aMolFormula, aMonoinfo.getNoOfOH() - aBranchCount, aMolFormula.getNoOfNitrogen());
                }

                aCMForNode.setNoOfOxygen(aMolFormula.getNoOfOxygen() - aBranchCount);
                aCMForNode.setNoOfHydrogen(aMolFormula.getNoOfHydrogen() - aBranchCount);
                aCMForNode.setNoOfCarbon(aMolFormula.getNoOfCarbon());
                aCMForNode.setNoOfSulphar(aMolFormula.getNoOfSulphar());
                aCMForNode.setNoOfPhosphorus(aMolFormula.getNoOfPhosphorus());
                aCMForNode.setNoOfNitrogen(aMolFormula.getNoOfNitrogen());
                aCMForNode.setNGOCMass(aTreeNodeInfo.getNGOCMass());
            } else {
                try (BufferedWriter aBW = new BufferedWriter(new FileWriter(new File("C:\\SampleUser\\ListBioMol.txt")))) {
                    aBW.write("this is invalid :: " + aTreeNodeInfo.getMonosacchrideId());
                } catch (Exception e) {
                    System.out.println("in exception GalmetiaTree class line 372.....");
                    e.printStackTrace();
                }

            }

        }
        return aCMForNode;
    }

    /** Sums the molecular weights of the tree's nodes, using the NGOC mass for NGOC nodes. */
    public double getMolWeightofTree() {
        // Non-NGOC nodes add the catalogue weight of their id, and NGOC nodes add the mass stored
        // on the node. An empty tree gives 0.0.
        double aMolWeight = 0.0;
        Iterator aIt = iterator();
        StringBuffer aTest = new StringBuffer();
        while (aIt.hasNext()) {
            TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode((Integer) aIt.next());
            if (!aTreeNodeInfo.isNGOC()) {
                aMolWeight = aMolWeight + MonomerInfoDataModule.getMolWeight(aTreeNodeInfo.getMonosacchrideId());
            } else {
                aMolWeight = aMolWeight + aTreeNodeInfo.getNGOCMass();

            }
        }
        return aMolWeight;
    }

    public boolean isBranchedNode(Integer theNode) {
        TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(theNode);
        // Needs more than two branches. For example, 3 branches return true, and exactly 2 return
        // false.
        if (aTreeNodeInfo.getNumberOfBranches() > 2) {
            return true;
        }
        return false;
    }

    public boolean isEmpty() {
        return itsTreeNodeNoList.isEmpty();
    }

    public boolean isLeaf(Integer theNode) {
        TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(theNode);
        return aTreeNodeInfo.isLeaf();
    }

    public int getNoOfNodesInTree() {
        return itsTreeNodeNoList.size();
    }

    // get red level of the tree for comparator
    public int getRedLvlForComparator() {

        // Highest getLevelfromRedEnd among non-NGOC nodes, computed on a copy of the list. It is 0
        // for an empty tree or one made only of NGOC nodes.
        List aTreeNodeNoList = new ArrayList(itsTreeNodeNoList);

        int aMaxRedLevel = 0;
        for (int i = 0; i < aTreeNodeNoList.size(); i++) {
            Integer aNodeNo = (Integer) aTreeNodeNoList.get(i);
            TreeNodeInfo aTreeNodeInfo = getTreeNodeInfo(aNodeNo);
            if (!aTreeNodeInfo.isNGOC()) {
                int aReducingLevel = aTreeNodeInfo.getLevelfromRedEnd();
                if (aReducingLevel > aMaxRedLevel) {
                    aMaxRedLevel = aReducingLevel;
                }
            }


        }
        return aMaxRedLevel;
    }

    // direction 0 traverses towards the non-reducing end, anything else towards the reducing end
    public GalmetiaTree traverse(Integer theNode, int theDirection) {
        Traverser aTraverser;
        if (theDirection == 0) {
            aTraverser = new NonRedEndTraverser(this);
        } else {
            aTraverser = new RedEndTraverser(this);
        }
        // Returns whatever tree the chosen traverser builds, starting from theNode over this tree.
        return aTraverser.traverse(theNode);
    }

    public GalmetiaTree traverse(Integer theNode, int theDirection, int theRootIndex, boolean theRoot) {
        GalmetiaTree aGalmetiaTree = null;
        // Only the reducing-end traverser receives theRootIndex, and it always gets true as its
        // last argument.
        if (theDirection == 0) {
            Traverser aTraverser;
            aTraverser = new NonRedEndTraverser(this);
            aGalmetiaTree = aTraverser.traverse(theNode);
        } else {
            Traverser aTraverser;
            aTraverser = new RedEndTraverser(this);
            aGalmetiaTree = aTraverser.traverse(theNode, theRootIndex, true);
        }
        return aGalmetiaTree;
    }

    public GalmetiaTree traverse(Integer theNode, int theDirection, int theCarbonNo) {
        Traverser aTraverser;
        if (theDirection == 0) {
            aTraverser = new NonRedEndTraverser(this);
        } else {
            aTraverser = new RedEndTraverser(this);
        }
        // theCarbonNo is forwarded to the traverser together with the start node.
        return aTraverser.traverse(theNode, theCarbonNo);
    }

    /**
     * Children are sorted ascending by node number, and each one is traversed in direction 0,
     * giving one tree per child. Each resulting tree shares this tree's NGOC list object. A leaf
     * gives an empty list.
     */
    public List getPathwayTrees(Integer theNode) {
        List aChildList = getChildNodes(theNode);
        Collections.sort(aChildList);
        List aPathwaysTreeList = new ArrayList();
        for (int i = 0; i < aChildList.size(); i++) {
            Integer aChildNode = (Integer) aChildList.get(i);
            GalmetiaTree aGalmetiaTree = traverse((Integer) aChildList.get(i), 0);
            aGalmetiaTree.setNGOCList(itsNGOCList);
            aPathwaysTreeList.add(aGalmetiaTree);
        }
        return aPathwaysTreeList;
    }

    /**
     * Children keep the order of the children array, unlike getPathwayTrees(Integer), which sorts
     * them.
     */
    public List getPathwayTrees(Integer theNode, boolean theVal) {
        List aChildList = getChildNodes(theNode);
        List aPathwaysTreeList = new ArrayList();

        for (int i = 0; i < aChildList.size(); i++) {
            Integer aChildNode = (Integer) aChildList.get(i);

            GalmetiaTree aGalmetiaTree = traverse((Integer) aChildList.get(i), 0);
            // Removes this tree's NGOC node numbers directly from each pathway tree's own node
            // list, so those nodes are no longer part of that tree.
            aGalmetiaTree.getTreeNodeNoList().removeAll(itsNGOCList);
            aGalmetiaTree.setNGOCList(itsNGOCList);

            aPathwaysTreeList.add(aGalmetiaTree);
        }
        return aPathwaysTreeList;
    }

    public List getNodeListForBranch(int theBranchType) {
        Iterator aIt = iterator();
        List aNodeList = new ArrayList();
        while (aIt.hasNext()) {
            Integer aNode = (Integer) aIt.next();
            // NGOC leaves are dropped by taking no action. NGOC nodes that are not leaves still go
            // through the branch type test.
            if (itsNGOCList.contains(aNode) && isLeaf(aNode)) {
            } else if (getBranchType(aNode) == theBranchType) {
                aNodeList.add(aNode);
            }
        }
        return aNodeList;
    }

    /**
     * For each node of the given branch type, keeps the child subtrees whose root has a different
     * branch type. These are the subtrees hanging off that branch. The subtree roots come from
     * getRoot of each pathway tree.
     */
    public List getPathwayTreesAtchdtoBranch(int theBranchType) {
        List aNodeList = getNodeListForBranch(theBranchType);
        List aAtchdTreeList = new ArrayList();
        for (int i = 0; i < aNodeList.size(); i++) {
            List aPathwaysTreeList = getPathwayTrees((Integer) aNodeList.get(i));
            for (int j = 0; j < aPathwaysTreeList.size(); j++) {
                GalmetiaTree aGalmetiaTree = (GalmetiaTree) aPathwaysTreeList.get(j);
                if (getBranchType(aGalmetiaTree.getRoot()) != theBranchType) {
                    aAtchdTreeList.add(aGalmetiaTree);
                }
            }
        }
        return aAtchdTreeList;
    }

    public int getBranchType(Integer theNode) {
        // Node 0 gives 0 without a model lookup, so callers may pass a missing parent number.
        if (theNode.intValue() != 0) {
            TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(theNode);
            return aTreeNodeInfo.getBranchType();
        }
        return 0;
    }

    public int getBranchTypeOrg(Integer theNode) {
        if (theNode.intValue() != 0) {
            TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(theNode);
            return aTreeNodeInfo.getBranchTypeOrg();
        }
        return 0;
    }

    public int getCarbonNoOfParent(Integer theNode) {

        TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(theNode);

        TreeEdgeInfo aTreeEdgeInfo = aTreeNodeInfo.getParentEdgeInfo();
        // Reads the parent edge's getNextNodeCarbonNo; the node must have a parent edge.
        return aTreeEdgeInfo.getNextNodeCarbonNo();
    }

    /**
     * Among non-NGOC leaves, keeps every node that shares the highest getLevelfromRedEnd. For
     * example, leaves at levels 3, 5, 5 and 2 give the two level-5 nodes, in list order.
     */
    public List getLeafNodesatMaxRedLevel() {
        Iterator aIt = iterator();
        List aNodeList = new ArrayList();
        while (aIt.hasNext()) {
            Integer aNode = (Integer) aIt.next();
            if (itsNGOCList.contains(aNode)) {
                continue;
            } else {
                if (isLeaf(aNode)) {
                    if (aNodeList.size() == 0) {
                        aNodeList.add(aNode);
                    } else {
                        Integer aTempNode = (Integer) aNodeList.get(0);
                        if (getLevelFromRedEnd(aNode) > getLevelFromRedEnd(aTempNode)) {
                            // aTempNode still holds the old head, and the new level is strictly
                            // greater than its level. The equality test below therefore fails, so
                            // the new node is not added twice.
                            aNodeList.removeAll(aNodeList);
                            aNodeList.add(aNode);
                        }
                        if (getLevelFromRedEnd(aNode) == getLevelFromRedEnd(aTempNode)) {
                            aNodeList.add(aNode);
                        }
                    }
                } else {
                    continue;
                }
            }
        }
        return aNodeList;
    }

    public int getLevelFromRedEnd(Integer theNode) {
        TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(theNode);
        return aTreeNodeInfo.getLevelfromRedEnd();
    }

    public String getAbbr(Integer theNode) {
        TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(theNode);
        return aTreeNodeInfo.getMonosacchrideId();
    }

    public String getEdgeTowardsParent(Integer theNode) {
        TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(theNode);
        TreeEdgeInfo aTreeEdgeInfo = aTreeNodeInfo.getParentEdgeInfo();
        String aEdgeStr = "";
        // A node whose parent number is 0 gets an empty string.
        if (aTreeNodeInfo.getParentNo() != 0) {
            MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();
            // Appending "" turns the anomer character into a String, and trim removes any
            // surrounding whitespace from it.
            aEdgeStr = "(" + new String(aMonomerInfoDataModule.getCharForAnomerType(aTreeEdgeInfo.getAnomericType()) + "").trim();
            // Carbon numbers below 1 are left out. For example, carbon 1, next carbon 4 and right
            // anomer type 0 give "(c1-4)" for anomer character c. Both carbons below 1 give
            // "(c-)".
            if (aTreeEdgeInfo.getCarbonNo() < 1) {
                aEdgeStr = aEdgeStr + "-";
            } else {
                aEdgeStr = aEdgeStr + aTreeEdgeInfo.getCarbonNo() + "-";
            }
            if (aTreeEdgeInfo.getNextNodeCarbonNo() < 1) {
                aEdgeStr = aEdgeStr + ")";
            } else {
                int aRightAnnomericType = aTreeEdgeInfo.getRightAnomericType();
                // A non-zero right anomer type puts its character before the next carbon number.
                if (aRightAnnomericType == 0) {
                    aEdgeStr = aEdgeStr + aTreeEdgeInfo.getNextNodeCarbonNo() + ")";
                } else {
                    aEdgeStr = aEdgeStr + new String(aMonomerInfoDataModule.getCharForAnomerType(aTreeEdgeInfo.getRightAnomericType()) + "").trim() + aTreeEdgeInfo.getNextNodeCarbonNo() + ")";

                }
            }
        }
        return aEdgeStr;
    }

    public boolean isContainedByParentSeqOfFirst(Integer theFirstNode, Integer theSecondNode) {

        boolean isContained = false;
        // Walks upwards from the first node's parent until it reaches the root or parent number 0.
        // The result is true if the second node is met on the way. getRoot is recomputed at every
        // step.
        Integer aParentNode = getParentNode(theFirstNode);

        while (!aParentNode.equals(getRoot()) && aParentNode.intValue() != 0) {
            if (theSecondNode.equals(aParentNode)) {
                isContained = true;
                break;
            } else {
                aParentNode = getParentNode(aParentNode);
            }

        }
        // The loop stops before testing the root, so this check covers it. A root second node is
        // reported as contained for any first node.
        if (theSecondNode.equals(getRoot())) {
            isContained = true;
        }
        return isContained;
    }

    /* Function to check if passed node int belongs to this Galmetia tree
     */
    public boolean isContainedNode(Integer theNode) {
        return itsTreeNodeNoList.contains(theNode);
    }

    /*
     * this function will return a string object representing the composition the this galmetia tree.
     *
     */
    public String getGalmetiaTreeComposition() {
        // Counts nodes per monosaccharide id over a copy of the node list. The result is written
        // as "(id)count " for each id in HashMap order, so the order of the groups is not fixed.
        // For example, ids A, A, B give "(A)2 (B)1 " in some order.
        HashMap aTreeCompMap = new HashMap();
        List aListMonosIndex = new ArrayList();
        Iterator aIt = this.iterator();
        while (aIt.hasNext()) {
            Integer aIndex = (Integer) aIt.next();
            aListMonosIndex.add(aIndex);
        }
        // NGOC node numbers are removed unless isNGOCtobeIncluded is true.
        if (!isNGOCtobeIncluded) {
            aListMonosIndex.removeAll(itsNGOCList);
        }
        for (int i = 0; i < aListMonosIndex.size(); i++) {
            int aIndex = Integer.parseInt(aListMonosIndex.get(i).toString());
            TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(new Integer(aIndex));
            if (aTreeCompMap.containsKey(aTreeNodeInfo.getMonosacchrideId())) {
                int aValue = ((Integer) aTreeCompMap.get(aTreeNodeInfo.getMonosacchrideId())).intValue();
                aValue++;
                aTreeCompMap.remove(aTreeNodeInfo.getMonosacchrideId());
                aTreeCompMap.put(aTreeNodeInfo.getMonosacchrideId(), new Integer(aValue));
            } else {
                aTreeCompMap.put(aTreeNodeInfo.getMonosacchrideId(), new Integer(1));
            }
        }
        Iterator aIte = aTreeCompMap.keySet().iterator();
        StringBuffer aComp = new StringBuffer();
        while (aIte.hasNext()) {
            String aKey = aIte.next().toString(); //Key
            String aVal = aTreeCompMap.get(aKey).toString();

            aComp.append("(" + aKey + ")");
            aComp.append(aVal + " ");
        }
        return aComp.toString();
    }

    /*
     * this function will return an ArrayList of the distinct monosaccharide ids in this galmetia tree.
     */
    public ArrayList getGalmetiaTreeAllComposition() {
        // Distinct ids in first-seen order. NGOC nodes are included here whatever
        // isNGOCtobeIncluded says.
        ArrayList aTreeCompList = new ArrayList();
        Iterator aIt = this.iterator();

        while (aIt.hasNext()) {
            Integer aIndex = (Integer) aIt.next();
            TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(aIndex);

            if (aTreeCompList.contains(aTreeNodeInfo.getMonosacchrideId())) {
                continue;
            } else {
                aTreeCompList.add(aTreeNodeInfo.getMonosacchrideId());
            }
        }
        return aTreeCompList;
    }

    /*
     * this function will return a string object representing the composition  this galmetia tree.
     * Thia composition is different for the above function as per the monosacchride type.
     */
    public String getGalmetiaTreeMSComposition() {
        // Counts nodes by the monomer type of their id rather than by the id itself. An id with no
        // monomer info is counted under its own id only if isNGOCtobeIncluded is true and the id
        // is in the NGOC map. Otherwise it is ignored. The output format matches
        // getGalmetiaTreeComposition.
        HashMap aTreeMSCompMap = new HashMap();
        Iterator aIt = this.iterator();
        while (aIt.hasNext()) {
            Integer aIndex = (Integer) aIt.next();
            TreeNodeInfo aTreeNodeInfo = itsGalmetiaTreeModel.getTreeNode(aIndex);
            MonomerInfoDataModule aMonoData = new MonomerInfoDataModule();
            MonosacchridesInfo aMonoinfo = MonomerInfoDataModule.getMonoInfo(aTreeNodeInfo.getMonosacchrideId());
            if (aMonoinfo != null) {
                String aMonoType = aMonoinfo.getType();
                if (aTreeMSCompMap.containsKey(aMonoType)) {
                    int aValue = ((Integer) aTreeMSCompMap.get(aMonoType)).intValue();
                    aValue++;
                    aTreeMSCompMap.remove(aMonoType);
                    aTreeMSCompMap.put(aMonoType, new Integer(aValue));
                } else {
                    aTreeMSCompMap.put(aMonoType, new Integer(1));
                }
            } else if ((isNGOCtobeIncluded) && (aMonoData.getNGOCMap().containsKey(aTreeNodeInfo.getMonosacchrideId()))) {
                if (aTreeMSCompMap.containsKey(aTreeNodeInfo.getMonosacchrideId())) {
                    int aValue = ((Integer) aTreeMSCompMap.get(aTreeNodeInfo.getMonosacchrideId())).intValue();
                    aValue++;
                    aTreeMSCompMap.remove(aTreeNodeInfo.getMonosacchrideId());
                    aTreeMSCompMap.put(aTreeNodeInfo.getMonosacchrideId(), new Integer(aValue));
                } else {
                    aTreeMSCompMap.put(aTreeNodeInfo.getMonosacchrideId(), new Integer(1));
                }

            }
        }
        Iterator aIte = aTreeMSCompMap.keySet().iterator();
        StringBuffer aComp = new StringBuffer();
        while (aIte.hasNext()) {
            String aKey = aIte.next().toString(); //Key
            String aVal = aTreeMSCompMap.get(aKey).toString();
            aComp.append("(" + aKey + ")");
            aComp.append(aVal + " ");
        }
        return aComp.toString();
    }

    /**
     Returns the reducing-end level of the first node at the first non-reducing level of the given tree.
     */
    public int getCoreLength(GalmetiaTree theGalmetiaTree) {
        // Reads the argument tree, not this one. That tree needs at least one node at non-red
        // level 1, otherwise get(0) throws. The result is also stored in itsMaxNonRedLevel.
        List aNodeListMaxNonRedLevel = theGalmetiaTree.getNodesForFirstNonRedLevel();

        TreeNodeInfo aTreeNodeInfo = theGalmetiaTree.getTreeNodeInfo((Integer) aNodeListMaxNonRedLevel.get(0));
        itsMaxNonRedLevel = aTreeNodeInfo.getLevelfromRedEnd();

        return itsMaxNonRedLevel;
    }

    public void setNGOCMap(Map theNGOCMap) {
        itsNGOCMap = theNGOCMap;
    }

    public Map getNGOCMap() {
        return itsNGOCMap;
    }

    public void setNGOCList(List theNGOCList) {
        // Stores the caller's list object, so trees given the same list share it.
        itsNGOCList = theNGOCList;
    }

    public List getNGOCList() {
        return itsNGOCList;
    }

    public Map getFinalNGOCCombinationMap() {
        return itsFinalNGOCCombinationMap;
    }

    public void setFinalNGOCCombinationMap(Map theFinalNGOCCombinationMap) {
        // The given map is adopted, so later getCombinations calls write into the caller's map.
        itsFinalNGOCCombinationMap = theFinalNGOCCombinationMap;
    }

    public void setIsNGOCIncluded(boolean theIsNGOCtobeIncluded) {
        isNGOCtobeIncluded = theIsNGOCtobeIncluded;
    }

    @Override
    public String toString() {
        // Prints the node numbers in list order, for example "[1, 2, 5]".
        return itsTreeNodeNoList.toString();
    }
}
