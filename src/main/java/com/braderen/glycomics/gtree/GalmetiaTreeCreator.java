/*
 * Builds a GalmetiaTreeModel from parsed node and edge lists in one pass started by
 * createGalmetiaTree, which resets the per-tree fields and calls createTreeNodes. That method
 * first runs getRequiredData to sort nodes into functional, NGOC and other nodes, build an
 * undirected adjacency map, pick core nodes and collect the NGOC groups around them. It then
 * chooses a root, walks depth first to get parent-child lists, spreads levels from the root, and
 * fills one TreeNodeInfo per node with levels, branch counts, leaf flags and edges turned so the
 * parent sits on the right. TreeBranchFinder then assigns branches, and every NGOC node gets
 * branch type 0. The steps share instance fields that must be filled in this order, plus the
 * static ngocList, and node numbers are taken to be list position plus one.
 */
package com.braderen.glycomics.gtree;

import com.braderen.glycomics.gtree.data.TreeEdgeInfo;
import com.braderen.glycomics.gtree.data.TreeNodeInfo;
import com.braderen.glycomics.models.GalmetiaTreeModel;
import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.product.database.MonomerInfoDataModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * An instance keeps the state of the last tree it built, so its getters describe only that tree.
 */
public class GalmetiaTreeCreator {

    /**
     * root is the node number of the tree root chosen by getTreeRoot; maxReducingLevel is the
     * largest level from the root reached by any non-NGOC node, reset for each tree and used to
     * count levels from the other end.
     */
    int root, maxReducingLevel;
    /**
     * Replaced on every getRequiredData call, so it holds only the functional node numbers of the
     * current tree.
     */
    ArrayList fuctionalNodeList = new ArrayList();
    /**
     * Static, so one list is shared by every instance; getRequiredData replaces it for each tree
     * with the 1-based numbers of nodes whose names are keys of the NGOC mass map, and
     * createGalmetiaTree hands it to TreeBranchFinder.
     */
    public static ArrayList ngocList = new ArrayList();
    /**
     * Like the right-hand list, replaced on every getRequiredData call, so only the current tree's
     * edges are used when judging leaves and core nodes.
     */
    List totalEdgeLeftNodeList = new ArrayList();
    /**
     * Parallel to totalEdgeLeftNodeList: entry k is the right endpoint of edge k, so an index
     * found in one list names the same edge in the other.
     */
    List totalEdgeRightNodeList = new ArrayList();
    /**
     * NGOC node number to its node name, used to look the mass up in ngocMassMap.
     */
    Map ngocMap = new HashMap();
    int maxNGOCCompoundLevel;
    ArrayList ngocCompoundNodeList = new ArrayList();
    int levelExcludingNGOCCompoundfromRedLevel;
    int levelExcludingNGOCCompoundfromNonRedLevel;
    /**
     * Caller-supplied map from NGOC name to Double mass; its keys decide which nodes count as
     * NGOC, and getConnNodeInfo unboxes its values, so each NGOC name met must map to a non-null
     * Double.
     */
    private Map ngocMassMap;
    /**
     * Core node number to a four-item list: leaf NGOC map, middle NGOC map, summed NGOC mass as
     * Double, and a Boolean flag; createTreeNodes copies these items into the matching node.
     */
    private Map coreNGOCMap = new LinkedHashMap();
    /**
     * Edges of the current tree in the parser's orientation; getEdgeList appends any of them that
     * setEdgeInfoForNodes never oriented.
     */
    private List tempEdgeList;
    /**
     * Undirected adjacency from node number to neighbour numbers, built by getRequiredData;
     * functional nodes are neither keys nor neighbours, so the walk and the levels never reach
     * them.
     */
    private Map nodeMap;
    /**
     * Parent number to ordered child list, in depth-first discovery order; nodes with no unvisited
     * neighbours never become keys.
     */
    private Map parentChildMap;
    /**
     * Node number to level counted from the root; nodes the walk never reached have no entry and
     * get no levels.
     */
    private Map levelNodeMap;
    /**
     * Scratch level used while spreading levels; it starts each tree at 0, which becomes the
     * root's level.
     */
    int levelfromRedEnd;
    /**
     * Edges with the parent moved to the right side, each edge number at most once, filled by
     * setEdgeInfoForNodes.
     */
    private List finalEdgeList;
    /**
     * Edge numbers already put in finalEdgeList, used to skip an edge when it is met a second time
     * from its other endpoint.
     */
    private List tempEdgeNodeList;
    /**
     * NGOC name to mass, limited to names that occur in the current tree.
     */
    private Map ngocNodeMassMap;
    /**
     * True when exactly one node is neither functional nor NGOC; it keeps that node's branch count
     * at 0 and lets a lone root count as a leaf.
     */
    private boolean isSingleMonomer;
    /**
     * Every NGOC node recorded as a leaf by getConnNodeInfo; neighbours of middle NGOCs are
     * checked against it to set the generation flag.
     */
    private List leafNGOCList = new ArrayList();
    /**
     * Middle NGOC number to the core node whose search found it; a later core that finds the same
     * NGOC replaces the entry.
     */
    private Map middleNGOCParentNodeMap = new LinkedHashMap();

    /**
     * Tree Macro Creator - Creates tree
     */
    public GalmetiaTreeModel createGalmetiaTree(ParsedGalmetiaInfo parsedGalmetiaInfo,
            Map ngocMassMap) {

        // Per-tree containers are recreated before createTreeNodes fills them; getRequiredData
        // only adds to nodeMap and ngocNodeMassMap, so they must be fresh here.
        this.ngocMassMap = ngocMassMap;
        nodeMap = new HashMap();
        parentChildMap = new LinkedHashMap();
        levelNodeMap = new LinkedHashMap();
        levelfromRedEnd = 0;
        maxReducingLevel = 0;
        ngocNodeMassMap = new LinkedHashMap();

        ArrayList treeNodeInfoList = new ArrayList();
        GalmetiaTreeModel galmetiaTreeModel = new GalmetiaTreeModel();

        /**
         * Build nodeInfo for tree
         */
        treeNodeInfoList = createTreeNodes(parsedGalmetiaInfo, true);
        // root is valid only after createTreeNodes, which sets it through getTreeRoot.
        galmetiaTreeModel.setRoot(root);
        galmetiaTreeModel.setNodeList(treeNodeInfoList);

        /**
         * calculate branches
         */
        TreeBranchFinder treeBranchFinder = new TreeBranchFinder(root);
        // Runs on the finished node list; ngocList here is the static list just rebuilt for this
        // tree.
        treeBranchFinder.assignCoreAndBranches(galmetiaTreeModel, ngocList);

        /**
         * Identify the NGOC compound
         */
        TreeNodeInfo treeNodeInfo;
        for (int j = 0; j < ngocList.size(); j++) {
            // The node list is ordered by number minus one, so NGOC node 5 is read from index 4;
            // branch type 0 then overrides whatever TreeBranchFinder gave every NGOC node.
            treeNodeInfo = (TreeNodeInfo) treeNodeInfoList.get(((Integer) ngocList.get(j)).intValue() - 1);

            treeNodeInfo.setBranchType(0);
        }

        galmetiaTreeModel.setNodeList(treeNodeInfoList);

        return galmetiaTreeModel;
    }

    /**
     * Must follow createGalmetiaTree, since finalEdgeList is null before then. Returns
     * finalEdgeList itself, extended in place with each parser edge whose number is not yet in it,
     * such as edges to functional nodes that the tree walk never reached; a second call adds
     * nothing more.
     */
    public List getEdgeList() {
        List tempList = new ArrayList();

        for (int i = 0; i < finalEdgeList.size(); i++) {
            EdgeInfo edgeInfo = (EdgeInfo) finalEdgeList.get(i);
            tempList.add(new Integer(edgeInfo.getEdgeNo()));
        }


        // Oriented edges come first, then the unmatched ones in parser order and parser
        // orientation.
        for (int i = 0; i < tempEdgeList.size(); i++) {
            EdgeInfo edgeInfo = (EdgeInfo) tempEdgeList.get(i);
            if (!tempList.contains(new Integer(edgeInfo.getEdgeNo()))) {
                finalEdgeList.add(edgeInfo);
            }
        }


        return finalEdgeList;
    }

    public Map getParentChildMap() {
        return parentChildMap;
    }

    /**
     * Copies the running level into maxReducingLevel; the list argument is not read.
     */
    private void calculateMaxRedLevel(List theEdgeInfoList) {
        maxReducingLevel = levelfromRedEnd;
    }

    /**
     * Builds one TreeNodeInfo per parsed node, in parser order. getRequiredData must run first,
     * because root choice, the walk, levels, branch counts and NGOC data all read the lists and
     * maps it fills; the isNew argument is not read.
     */
    private ArrayList createTreeNodes(ParsedGalmetiaInfo parsedGalmetiaInfo, boolean isNew) {
        TreeNodeInfo treeNodeInfo;

        finalEdgeList = new ArrayList();
        tempEdgeNodeList = new ArrayList();

        // getRequiredData replaces this at once with a copy of the same list.
        tempEdgeList = parsedGalmetiaInfo.getEdgeInfoList();
        List nodeInfoList = parsedGalmetiaInfo.getNodeInfoList();

        int totalGalmetiaNodes = nodeInfoList.size();

        ArrayList populatedGTNodeList = new ArrayList(totalGalmetiaNodes);

        getRequiredData(parsedGalmetiaInfo);

        List tempEdgeInfoList = parsedGalmetiaInfo.getEdgeInfoList();
        getTreeRoot(nodeInfoList);

        int tempVar = 0;
        Integer tempNode = new Integer(((NodeInfo) nodeInfoList.get(tempVar)).getNodeNo());

        // Requires at least one node that is neither functional nor NGOC, or get fails with an
        // index out of range; the scan stops on the same node getTreeRoot picked, so the walk
        // starts from the root.
        while (fuctionalNodeList.contains(tempNode) || ngocList.contains(tempNode)) {
            tempVar = tempVar + 1;
            tempNode = new Integer(((NodeInfo) nodeInfoList.get(tempVar)).getNodeNo());
        }
        // A depth-first walk from the root over nodeMap fills parentChildMap.
        setParentandChildForEachNode(((NodeInfo) nodeInfoList.get(tempVar)).getNodeNo());

        // The root is seeded at level 0 (levelfromRedEnd was reset in createGalmetiaTree) before
        // levels spread through parentChildMap.
        levelNodeMap.put(new Integer(root), new Integer(levelfromRedEnd));
        // Must follow the walk: it reads parentChildMap in insertion order, so each parent's level
        // is set before that parent's key is reached.
        calculateLevelfromRedEnd();

        Set levelNodeKeySet = levelNodeMap.keySet();
        new Vector(levelNodeKeySet);

        // Example: 7 nodes with 2 functional and 1 NGOC leave 4 monosaccharides. Exactly 1 marks a
        // single-monomer galmetia.
        int tempMonoCount = totalGalmetiaNodes - fuctionalNodeList.size() - ngocList.size();

        isSingleMonomer = false;

        if (tempMonoCount == 1) {
            isSingleMonomer = true;
        }
        // Index i is taken as node number i+1 for the functional, NGOC, level and core lookups,
        // while the monosaccharide number comes from getNodeNo; the two agree only when nodes are
        // numbered 1 to n in list order.
        for (int i = 0; i < totalGalmetiaNodes; i++) {
            treeNodeInfo = new TreeNodeInfo();
            treeNodeInfo.setMonosacchrideNo(((NodeInfo) parsedGalmetiaInfo.getNodeInfoList().get(i)).getNodeNo());
            if (treeNodeInfo.getMonosacchrideNo() == root) {
                treeNodeInfo.setIsRootNode(true);
            }

            boolean isFuncNode = false;
            Integer nodeNo = new Integer(i + 1);
            if (!fuctionalNodeList.contains(nodeNo)) {
                // Functional nodes skip this branch, so they never get a branch count or levels
                // set here.
                treeNodeInfo.setNumberOfBranches(calculateTotalBranches(i + 1, tempEdgeInfoList));

                if (levelNodeMap.get(new Integer(i + 1)) != null) {

                    treeNodeInfo.setLevelfromRedEnd(((Integer) levelNodeMap.get(new Integer(i + 1))));

                    // Example: with maxReducingLevel 3, a node at level 1 gets 3 - 1 + 1 = 3.
                    treeNodeInfo.setLevelfromNonRedEnd(calculateLevelfromNonRedEnd(i + 1, tempEdgeInfoList));

                }
            } else if (fuctionalNodeList.contains(nodeNo)) {
                isFuncNode = true;
            }
            if (ngocList.contains(nodeNo)) {
                treeNodeInfo.setIsNGOC(true);
            }

            treeNodeInfo.setIsFuctional(isFuncNode);
            treeNodeInfo.setXCordinate(((NodeInfo) parsedGalmetiaInfo.getNodeInfoList().get(i)).getXCordinate());
            treeNodeInfo.setYCordinate(((NodeInfo) parsedGalmetiaInfo.getNodeInfoList().get(i)).getYCordinate());
            treeNodeInfo.setMonosacchrideId(((NodeInfo) parsedGalmetiaInfo.getNodeInfoList().get(i)).getNodeName());

            // Leaf test: the number occurs exactly once across both endpoint lists, so the node
            // touches a single edge. Node 4 seen only as the left endpoint of one edge is a leaf;
            // node 2 seen as a right endpoint and as a left endpoint is not.
            if ((totalEdgeLeftNodeList.contains(nodeNo)) && (!totalEdgeRightNodeList.contains(nodeNo)) && totalEdgeLeftNodeList.indexOf(nodeNo) == totalEdgeLeftNodeList.lastIndexOf(nodeNo) || (totalEdgeRightNodeList.contains(nodeNo) && !totalEdgeLeftNodeList.contains(nodeNo) && totalEdgeRightNodeList.indexOf(nodeNo) == totalEdgeRightNodeList.lastIndexOf(nodeNo))) {
                // A root with one edge is a leaf only when it is the sole monosaccharide, such as
                // a single monomer carrying one NGOC.
                if (treeNodeInfo.getIsRootNode()) {
                    if (tempMonoCount == 1) {
                        treeNodeInfo.setIsLeaf(true);
                    } else {
                        treeNodeInfo.setIsLeaf(false);
                    }
                } else {
                    treeNodeInfo.setIsLeaf(true);
                }
            }

            int tempNo = i + 1;
            // Only core nodes have entries, holding leaf map, middle map, mass and flag as built
            // by searchConnectedNGOCtoCore.
            if (coreNGOCMap.containsKey(new Integer(tempNo))) {
                List ngocInfoList = (List) coreNGOCMap.get(new Integer(tempNo));

                if (ngocInfoList != null) {
                    treeNodeInfo.setLeafNGOCMap((Map) ngocInfoList.get(0));
                    treeNodeInfo.setMiddleNGOCMap((Map) ngocInfoList.get(1));
                    treeNodeInfo.setNGOCMass((Double) ngocInfoList.get(2));
                    treeNodeInfo.setIsMiddleCombToBeGenerated((Boolean) ngocInfoList.get(3));
                }
            }

            HashMap connectedEdgeMap = new HashMap();
            HashMap connectedNGOCMap = new HashMap();

            // Fills both maps from parentChildMap and the edges, and sets the parent number,
            // parent edge and unknown-link flag on the node.
            treeNodeInfo = setEdgeInfoForNodes(treeNodeInfo, connectedEdgeMap, connectedNGOCMap);

            Set keySet = connectedEdgeMap.keySet();
            // Neighbour numbers follow the HashMap key order of carbon numbers, not edge order,
            // and two links sharing one carbon number on this node leave only the last one put.
            int[] connectedNodeNoArray = new int[connectedEdgeMap.size()];
            Iterator iterator = keySet.iterator();
            int k = 0;
            while (iterator.hasNext()) {

                TreeEdgeInfo treeEdgeInfo = (TreeEdgeInfo) connectedEdgeMap.get(iterator.next());
                connectedNodeNoArray[k] = treeEdgeInfo.getNextNodeNo();
                k++;
            }

            treeNodeInfo.setConnectedNodeNo(connectedNodeNoArray);

            boolean isMiddleNGOC = false;
            // An NGOC is middle when any non-zero child is a node that is neither NGOC nor
            // functional; zero entries are skipped.
            if (treeNodeInfo.isNGOC()) {
                int array[] = treeNodeInfo.getChildrenNodeNo();
                for (int c = 0; c < array.length; c++) {
                    Integer childNo = new Integer(array[c]);
                    if (array[c] != 0) {
                        if (!ngocList.contains(childNo) && !fuctionalNodeList.contains(childNo)) {
                            isMiddleNGOC = true;
                            break;
                        }
                    }
                }
            }
            treeNodeInfo.setIsMiddleNGOC(isMiddleNGOC);


            treeNodeInfo.setDeltaMass(((NodeInfo) parsedGalmetiaInfo.getNodeInfoList().get(i)).getDeltaMass());
            treeNodeInfo.setMassLoss_Type(((NodeInfo) parsedGalmetiaInfo.getNodeInfoList().get(i)).getMassLoss_Type());
            populatedGTNodeList.add(treeNodeInfo);

        }

        return populatedGTNodeList;
    }

    /**
     * Looks at every parent-child pair that includes this node and, for each, scans all edges for
     * the one joining exactly that pair, turned so the parent is the right endpoint.
     * connectedEdgeMap is keyed by this node's own carbon number on each link: if node 3 hangs
     * from 2 through its carbon 1 and carries 5 on its carbon 6, the keys are 1, pointing to 2,
     * and 6, pointing to 5. A carbon number of 0 or less sets the unknown-link flag.
     */
    public TreeNodeInfo setEdgeInfoForNodes(TreeNodeInfo treeNodeInfo, Map connectedEdgeMap, Map connectedNGOCMap) {

        int treeNodeNo = treeNodeInfo.getMonosacchrideNo();
        Integer parentNode, childNode;

        Set keySet = parentChildMap.keySet();
        Iterator iterator = keySet.iterator();
        boolean swapped = false;
        while (iterator.hasNext()) {
            parentNode = (Integer) iterator.next();
            List childList = (ArrayList) parentChildMap.get(parentNode);

            for (int j = 0; j < childList.size(); j++) {
                childNode = (Integer) childList.get(j);
                // Each matching pair is tested against every edge; edges that touch the node but
                // join it to another node leave tempEdgeInfo null and add nothing.
                if ((parentNode.intValue() == treeNodeNo) || childNode.intValue() == treeNodeNo) {

                    /*
                     * Need the connected node and its linkages.
                     */
                    for (int k = 0; k < tempEdgeList.size(); k++) {

                        EdgeInfo edgeInfo = (EdgeInfo) tempEdgeList.get(k);

                        EdgeInfo tempEdgeInfo = null;

                        // This node is the parent: the child edge holds the child as next node,
                        // the child's carbon as next carbon, and this node's carbon as carbonNo.
                        if (treeNodeNo == parentNode.intValue() && (edgeInfo.getEdgeLeftNode() == treeNodeNo || edgeInfo.getEdgeRightNode() == treeNodeNo)) {

                            if (parentNode.intValue() == edgeInfo.getEdgeRightNode() && childNode.intValue() == edgeInfo.getEdgeLeftNode()) {

                            /*
                             * The edge already has the parent on the right and the child on the left.
                             */
                                swapped = false;
                                tempEdgeInfo = edgeInfo;
                            } else if (parentNode.intValue() == edgeInfo.getEdgeLeftNode() && childNode.intValue() == edgeInfo.getEdgeRightNode()) {

                                // Reverse the edge so that the parent ends up on the right.
                                tempEdgeInfo = new EdgeInfo(edgeInfo.getEdgeNo(), edgeInfo.getEdgeRightNode(), edgeInfo.getEdgeLeftNode(), edgeInfo.getEdgeRightAnnomericType(), edgeInfo.getRightNodeCarbonNo(), edgeInfo.getLeftNodeCarbonNo(), edgeInfo.getEdgeAnnomericType());
                                swapped = true;
                            }

                            if (tempEdgeInfo != null) {
                                TreeEdgeInfo childTreeEdgeInfo = new TreeEdgeInfo();
                                childTreeEdgeInfo.setAnomericType(tempEdgeInfo.getEdgeAnnomericType());
                                childTreeEdgeInfo.setNextNodeNo(tempEdgeInfo.getEdgeLeftNode());
                                childTreeEdgeInfo.setNextNodeCarbonNo(tempEdgeInfo.getLeftNodeCarbonNo());
                                childTreeEdgeInfo.setCarbonNo(tempEdgeInfo.getRightNodeCarbonNo());
                                childTreeEdgeInfo.setRightAnomericType(tempEdgeInfo.getEdgeRightAnnomericType());

                                // Once turned, the parent is the right endpoint, so this node is
                                // found on the right and the key is its own carbon number on the
                                // link.
                                if (tempEdgeInfo.getEdgeLeftNode() == treeNodeNo) {
                                    if (tempEdgeInfo.getLeftNodeCarbonNo() <= 0) {
                                        treeNodeInfo.setHaveUnknownCLink(true);
                                    }

                                    connectedEdgeMap.put(new Integer(tempEdgeInfo.getLeftNodeCarbonNo()), childTreeEdgeInfo);
                                } else if (tempEdgeInfo.getEdgeRightNode() == treeNodeNo) {

                                    if (tempEdgeInfo.getRightNodeCarbonNo() <= 0) {
                                        treeNodeInfo.setHaveUnknownCLink(true);
                                    }
                                    connectedEdgeMap.put(new Integer(tempEdgeInfo.getRightNodeCarbonNo()), childTreeEdgeInfo);
                                }

                                // An NGOC child joined through a known carbon, greater than 0, is
                                // recorded with this node's carbon on that link.
                                Integer ngocNodeNo = new Integer(tempEdgeInfo.getEdgeLeftNode());
                                Integer connectedNGOCCarbonNo = new Integer(tempEdgeInfo.getRightNodeCarbonNo());
                                if ((ngocList.contains(ngocNodeNo)) && (connectedNGOCCarbonNo.intValue() > 0)) {
                                    connectedNGOCMap.put(ngocNodeNo, connectedNGOCCarbonNo);
                                }

                            }
                        }
                        // This node is the child: the link to the parent is stored under this
                        // node's own carbon, and the parent number and parent edge are set on the
                        // node.
                        if (treeNodeNo == childNode.intValue() && (edgeInfo.getEdgeLeftNode() == treeNodeNo || edgeInfo.getEdgeRightNode() == treeNodeNo)) {

                            if (childNode.intValue() == edgeInfo.getEdgeLeftNode() && parentNode.intValue() == edgeInfo.getEdgeRightNode()) {

                                swapped = false;
                                tempEdgeInfo = edgeInfo;
                            } else if (childNode.intValue() == edgeInfo.getEdgeRightNode() && parentNode.intValue() == edgeInfo.getEdgeLeftNode()) {

                                tempEdgeInfo = new EdgeInfo(edgeInfo.getEdgeNo(), edgeInfo.getEdgeRightNode(), edgeInfo.getEdgeLeftNode(), edgeInfo.getEdgeRightAnnomericType(), edgeInfo.getRightNodeCarbonNo(), edgeInfo.getLeftNodeCarbonNo(), edgeInfo.getEdgeAnnomericType());

                                swapped = true;
                            }

                            if (tempEdgeInfo != null) {
                                TreeEdgeInfo parentTreeEdgeInfo = new TreeEdgeInfo();
                                parentTreeEdgeInfo.setAnomericType(tempEdgeInfo.getEdgeAnnomericType());
                                parentTreeEdgeInfo.setNextNodeNo(tempEdgeInfo.getEdgeRightNode());
                                parentTreeEdgeInfo.setNextNodeCarbonNo(tempEdgeInfo.getRightNodeCarbonNo());
                                parentTreeEdgeInfo.setCarbonNo(tempEdgeInfo.getLeftNodeCarbonNo());
                                parentTreeEdgeInfo.setRightAnomericType(tempEdgeInfo.getEdgeRightAnnomericType());

                                if (!swapped) {

                                    connectedEdgeMap.put(new Integer(tempEdgeInfo.getLeftNodeCarbonNo()), parentTreeEdgeInfo);
                                    if (tempEdgeInfo.getLeftNodeCarbonNo() <= 0) {
                                        treeNodeInfo.setHaveUnknownCLink(true);
                                    }

                                } else {
                                    if (tempEdgeInfo.getLeftNodeCarbonNo() <= 0) {
                                        treeNodeInfo.setHaveUnknownCLink(true);
                                    }
                                    connectedEdgeMap.put(new Integer(tempEdgeInfo.getLeftNodeCarbonNo()), parentTreeEdgeInfo);
                                }

                                // Reads the oriented edge, so the NGOC parent is on the right
                                // whichever way the parser listed it.
                                Integer ngocNodeNo = new Integer(tempEdgeInfo.getEdgeRightNode());
                                Integer connectedNGOCCarbonNo = new Integer(tempEdgeInfo.getLeftNodeCarbonNo());
                                if ((ngocList.contains(ngocNodeNo)) && (connectedNGOCCarbonNo.intValue() > 0)) {
                                    connectedNGOCMap.put(ngocNodeNo, connectedNGOCCarbonNo);
                                }


                                treeNodeInfo.setParentEdgeInfo(parentTreeEdgeInfo);
                                treeNodeInfo.setParentNo(tempEdgeInfo.getEdgeRightNode());

                            }
                        }
                        // Each edge number enters finalEdgeList once, in turned form, from
                        // whichever endpoint met it first; both endpoints turn it the same way.
                        if ((tempEdgeInfo != null) && !(tempEdgeNodeList.contains(new Integer(tempEdgeInfo.getEdgeNo())))) {
                            tempEdgeNodeList.add(new Integer(tempEdgeInfo.getEdgeNo()));
                            finalEdgeList.add(tempEdgeInfo);
                        }
                    }

                }
            }
        }

        treeNodeInfo.setConnectedEdgeMap((HashMap) connectedEdgeMap);
        treeNodeInfo.setConnectedNGOCMap((HashMap) connectedNGOCMap);
        return treeNodeInfo;
    }

    /**
     * Starts the walk; the initial node becomes the first key of parentChildMap when it has any
     * neighbour not yet a key.
     */
    public void setParentandChildForEachNode(int initialNode) {

        /*
         * Set up the parent and children for each cartoon node.
         */
        /*
         * Do a depth-first search starting from the root and build the
         * network of connections.
         */


        getConnNodeInfo(initialNode);

    }

    /**
     * Returns the static list, which reflects the last tree built by any instance.
     */
    public List getNGOCList() {
        return ngocList;
    }

    public Map getNGOCMap() {
        return ngocMap;
    }

    /**
     * Returns NGOC name to mass for the current tree only, not the caller's full mass map.
     */
    public Map getNGOCMassMap() {
        return ngocNodeMassMap;
    }

    /**
     * Spreads levels down parentChildMap: each child gets its parent's level plus 1, or the same
     * level when the parent is NGOC. Example: root 1 at 0, child 2 at 1, NGOC 5 under 2 at 2, and
     * node 6 under NGOC 5 also at 2. Keys come in depth-first discovery order, so a parent's key
     * precedes its children's keys and its level is already known.
     */
    public void calculateLevelfromRedEnd() {
        Iterator it = parentChildMap.keySet().iterator();
        while (it.hasNext()) {
            Integer n = (Integer) it.next();
            List childList = (ArrayList) parentChildMap.get(n);
            if (childList != null) {
                if (levelNodeMap.containsKey(n)) {

                    levelfromRedEnd = ((Integer) levelNodeMap.get(n)).intValue();

                    if (!ngocList.contains(n)) {
                        levelfromRedEnd = levelfromRedEnd + 1;
                    }
                    for (int i = 0; i < childList.size(); i++) {
                        levelNodeMap.put(childList.get(i), new Integer(levelfromRedEnd));
                        // maxReducingLevel only grows within a tree; createGalmetiaTree resets it
                        // for each new tree.
                        if (!ngocList.contains(childList.get(i)) && levelfromRedEnd > maxReducingLevel) {
                            maxReducingLevel = levelfromRedEnd;
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts levels from the deepest non-NGOC level back toward the root, starting at 1: with
     * maxReducingLevel 4, a node at level 4 gives 1 and the root gives 5. A node without a level
     * gets 0; the edge list is not read.
     */
    private int calculateLevelfromNonRedEnd(int theNodeNumber, List edgeInfoList) {
        int temp = 0;
        if (levelNodeMap.containsKey(new Integer(theNodeNumber))) {
            temp = maxReducingLevel - ((Integer) levelNodeMap.get(new Integer(theNodeNumber))).intValue() + 1;
        } else {
            temp = 0;
        }
        return temp;
    }

    /**
     * Counts edges joining this node to a node that is neither functional nor NGOC, from either
     * side: edges 2-1, 2-3 and 2 to NGOC 7 give 2 for node 2. A non-NGOC node with no such edge is
     * raised to 1 unless the tree is a single monomer, so isSingleMonomer must be set before this
     * runs.
     */
    private int calculateTotalBranches(int theNodeNumber, List edgeInfoList) {
        int totalEdges = 0;

        for (int i = 0; i < edgeInfoList.size(); i++) {
            if (!fuctionalNodeList.contains(new Integer(((EdgeInfo) edgeInfoList.get(i)).getEdgeRightNode())) && (!ngocList.contains(new Integer(((EdgeInfo) edgeInfoList.get(i)).getEdgeRightNode()))) && ((EdgeInfo) edgeInfoList.get(i)).getEdgeLeftNode() == theNodeNumber) {
                totalEdges = totalEdges + 1;
            }
            if (!fuctionalNodeList.contains(new Integer(((EdgeInfo) edgeInfoList.get(i)).getEdgeLeftNode())) && (!ngocList.contains(new Integer(((EdgeInfo) edgeInfoList.get(i)).getEdgeLeftNode()))) && ((EdgeInfo) edgeInfoList.get(i)).getEdgeRightNode() == theNodeNumber) {
                totalEdges = totalEdges + 1;
            }
        }
        if (totalEdges == 0 && !ngocList.contains(new Integer(theNodeNumber)) && !isSingleMonomer) {
            totalEdges = 1;
        }
        return totalEdges;
    }

    /**
     * The root is the first node in list order that is neither functional nor NGOC; if no node
     * qualifies, root keeps its previous value.
     */
    private void getTreeRoot(List nodeInfoList) {
        for (int i = 0; i < nodeInfoList.size(); i++) {
            if (!fuctionalNodeList.contains(new Integer(((NodeInfo) nodeInfoList.get(i)).getNodeNo())) && (!ngocList.contains(new Integer(((NodeInfo) nodeInfoList.get(i)).getNodeNo())))) {
                root = ((NodeInfo) nodeInfoList.get(i)).getNodeNo();
                break;
            }
        }
    }

    /**
     * Counts edges at this node whose other end is not NGOC; unlike calculateTotalBranches,
     * functional neighbours count and there is no minimum of 1.
     */
    private int calculateTotalNGOCBranches(int theNodeNumber, List edgeInfoList) {
        int totalNGOCEdges = 0;

        for (int i = 0; i < edgeInfoList.size(); i++) {
            if (!ngocList.contains(new Integer(((EdgeInfo) edgeInfoList.get(i)).getEdgeRightNode())) && ((EdgeInfo) edgeInfoList.get(i)).getEdgeLeftNode() == theNodeNumber) {
                totalNGOCEdges = totalNGOCEdges + 1;
            }
            if (!ngocList.contains(new Integer(((EdgeInfo) edgeInfoList.get(i)).getEdgeLeftNode())) && ((EdgeInfo) edgeInfoList.get(i)).getEdgeRightNode() == theNodeNumber) {
                totalNGOCEdges = totalNGOCEdges + 1;
            }
        }
        return totalNGOCEdges;
    }

    /**
     * @param parsedGalmetiaInfo
     */
    private void searchConnectedNGOCtoCore(List coreEdgeList, ParsedGalmetiaInfo parsedGalmetiaInfo) {
        // For each core node, gathers the NGOC nodes hanging off it into leaf and middle maps with
        // their summed mass and stores leaf map, middle map, mass and flag under the core node.
        // The flag starts true when any middle NGOC was found; the second loop clears it on the
        // owning core of each middle NGOC that has no neighbour in leafNGOCList.
        List edgeInfoList = parsedGalmetiaInfo.getEdgeInfoList();
        int i, coreNodeNo;
        // Rebuilt per tree, as is middleNGOCParentNodeMap, but leafNGOCList is an instance field
        // that keeps growing across calls.
        coreNGOCMap = new LinkedHashMap();
        middleNGOCParentNodeMap = new LinkedHashMap();
        for (i = 0; i < coreEdgeList.size(); i++) {
            Map middleNGOCMap = new LinkedHashMap();
            Map leafNGOCMap = new LinkedHashMap();
            double extraNGOCMass = 0.0;
            coreNodeNo = ((Integer) coreEdgeList.get(i)).intValue();
            List finalList = new ArrayList();
            // Fresh maps and a mass of 0 for each core node; the core list is passed so the search
            // never steps onto another core node.
            List tempList = getConnNodeInfo(coreNodeNo, leafNGOCMap,
                    middleNGOCMap, extraNGOCMass, coreEdgeList);
            Map middleMap = (Map) tempList.get(1);
            finalList.add(tempList.get(0));
            finalList.add(middleMap);
            finalList.add(tempList.get(2));
            finalList.add(new Boolean(!middleMap.isEmpty()));
            coreNGOCMap.put(new Integer(coreNodeNo), finalList);
            Iterator iterator = middleMap.keySet().iterator();
            while (iterator.hasNext()) {
                Integer ngocNode = (Integer) iterator.next();
                middleNGOCParentNodeMap.put(ngocNode, new Integer(coreNodeNo));
            }
        }
        Iterator iterator = middleNGOCParentNodeMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer ngocNode = (Integer) iterator.next();
            // A middle NGOC has more than one neighbour, so its nodeMap entry exists.
            List connNodeList = (List) nodeMap.get(ngocNode);
            boolean isLeafNGOCConn = false;
            for (i = 0; i < connNodeList.size(); i++) {
                Integer connNode = (Integer) connNodeList.get(i);
                if (leafNGOCList.contains(connNode)) {
                    isLeafNGOCConn = true;
                    break;
                }
            }
            if (!isLeafNGOCConn) {
                Integer parentNode = (Integer) middleNGOCParentNodeMap.get(ngocNode);
                List tempList = (List) coreNGOCMap.get(parentNode);
                tempList.set(3, new Boolean(false));
            }
        }
    }

    /**
     * Searches outward from nodeNo through non-core NGOC neighbours. An NGOC with one neighbour is
     * a leaf: it goes into leafMap and leafNGOCList and its mass is added. An NGOC with several
     * neighbours is middle: it goes into middleMap with its mass, the search continues from it,
     * and that result is returned at once, so later neighbours of nodeNo are not examined.
     * Example: core 2 next to NGOC 7, whose neighbours are 2 and 8, with 8 a one-neighbour NGOC,
     * gives leaf {8}, middle {7} and the masses of 7 and 8 summed.
     */
    private List getConnNodeInfo(int nodeNo, Map leafMap, Map middleMap,
            double extraMass, List coreEdgeList) {
        List connectedNodeList = (ArrayList) nodeMap.get(new Integer(nodeNo));
        Integer connectedNode;
        String tempNodeName = "";
        if (connectedNodeList != null) {
            for (int i = 0; i < connectedNodeList.size(); i++) {
                connectedNode = (Integer) connectedNodeList.get(i);
                // Neighbours that are core nodes, or are not NGOC, are passed over.
                if (!coreEdgeList.contains(connectedNode)) {
                    if (ngocList.contains(connectedNode)) {
                        List tempList = (ArrayList) nodeMap.get(connectedNode);
                        tempNodeName = (String) ngocMap.get(connectedNode);
                        if (tempList.size() > 1) {
                            // A middle NGOC already in middleMap, such as the one the search came
                            // from, is neither entered again nor counted, which stops the search
                            // from bouncing between two middle NGOCs.
                            if (ngocList.contains(connectedNode) && !middleMap.containsKey(connectedNode)) {
                                middleMap.put(connectedNode, tempNodeName);
                                // extraMass is a primitive copied into each call, so the running
                                // total reaches the result only through the value passed down and
                                // returned.
                                extraMass = extraMass
                                        + ((Double) ngocMassMap.get(tempNodeName)).doubleValue();
                                List tempList1 = getConnNodeInfo(connectedNode.intValue(),
                                        leafMap, middleMap, extraMass, coreEdgeList);
                                return tempList1;

                            }
                        } else {
                            if (ngocList.contains(connectedNode)) {
                                leafMap.put(connectedNode, tempNodeName);
                                leafNGOCList.add(connectedNode);
                                extraMass = extraMass
                                        + ((Double) ngocMassMap.get(tempNodeName)).doubleValue();
                            }
                        }
                    }
                }
            }
        } else {
            // A node with no adjacency entry is itself recorded as a leaf when it is NGOC.
            if (ngocList.contains(new Integer(nodeNo))) {
                tempNodeName = (String) ngocMap.get(new Integer(nodeNo));
                leafMap.put(new Integer(nodeNo), tempNodeName);
                leafNGOCList.add(new Integer(nodeNo));
                extraMass = extraMass
                        + ((Double) ngocMassMap.get(tempNodeName)).doubleValue();
            }
        }
        List tempList = new ArrayList(3);
        tempList.add(leafMap);
        tempList.add(middleMap);
        tempList.add(new Double(extraMass));
        return tempList;
    }

    /**
     * Depth-first walk that makes each unexpanded neighbour a child of nodeNo and recurses into
     * it. A neighbour is skipped when it is already a key of parentChildMap, which covers the node
     * just come from, since its key is put before the recursion. Example: with 1 joined to 2 and
     * 3, and 2 joined to 4, the result is {1:[2,3], 2:[4]}; 3 and 4 find no unvisited neighbours
     * and never become keys.
     */
    private void getConnNodeInfo(int nodeNo) {
        List connectedNodeList = (ArrayList) nodeMap.get(new Integer(nodeNo));
        Integer connectedNode;
        // keySet is a live view, so keys added deeper in the recursion are seen by later
        // iterations here.
        Set parentChildKeySet = parentChildMap.keySet();
        if (connectedNodeList == null) {
            return;
        }
        for (int i = 0; i < connectedNodeList.size(); i++) {
            List tempArrayList = new ArrayList();
            connectedNode = (Integer) connectedNodeList.get(i);
            if (!parentChildKeySet.contains(connectedNode)) {
                tempArrayList.add(connectedNode);
                List tempList = (ArrayList) parentChildMap.get(new Integer(nodeNo));
                // Appends to the existing child list, so children keep neighbour order.
                if (tempList != null && tempList.size() >= 1) {
                    tempList.addAll(tempArrayList);
                    tempArrayList = tempList;
                }
                parentChildMap.put(new Integer(nodeNo), tempArrayList);
                getConnNodeInfo(connectedNode.intValue());
            }
        }
    }

    /**
     * True when the number appears among left endpoints or among right endpoints but not both,
     * however many times; the leaf test in createTreeNodes also demands a single occurrence.
     */
    private boolean isElementLeafNode(Integer tempNodeNo) {
        boolean isLeftIndex = false, isRightIndex = false;

        if (totalEdgeLeftNodeList.contains(tempNodeNo)) {
            isLeftIndex = true;
        }
        if (totalEdgeRightNodeList.contains(tempNodeNo)) {
            isRightIndex = true;
        }

        if ((isLeftIndex && !isRightIndex) || (!isLeftIndex && isRightIndex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the per-tree node classes and edge data. A node is NGOC when its name is a key of
     * ngocMassMap and functional when its name is in neither the monomer map nor ngocMassMap, so
     * the two sets never overlap; numbers are position plus 1. It then fills the endpoint lists
     * and nodeMap, picks core nodes and passes them to searchConnectedNGOCtoCore, which needs
     * nodeMap filled first.
     */
    private void getRequiredData(ParsedGalmetiaInfo parsedGalmetiaInfo) {
        List nodeInfoList = parsedGalmetiaInfo.getNodeInfoList();
        List edgeInfoIntialList = parsedGalmetiaInfo.getEdgeInfoList();
        int k;
        EdgeInfo edgeInfoObj;
        List coreEdgeNodeList = new ArrayList();

        ngocList = new ArrayList();
        ngocMap = new HashMap();
        fuctionalNodeList = new ArrayList();
        totalEdgeLeftNodeList = new ArrayList();
        totalEdgeRightNodeList = new ArrayList();
        tempEdgeList = new ArrayList(edgeInfoIntialList);
        MonomerInfoDataModule monomerInfoDataModule = new MonomerInfoDataModule();
        HashMap monomerMap = (HashMap) monomerInfoDataModule.getMonomerMap();

        int totalGalmetiaNodes = nodeInfoList.size();
        for (int i = 0; i < totalGalmetiaNodes; i++) {
            String tempNodeName = ((NodeInfo) nodeInfoList.get(i)).getNodeName();
            boolean isBooleanValue = !monomerMap.containsKey(tempNodeName)
                    && !ngocMassMap.containsKey(tempNodeName);

            if (isBooleanValue) {

                fuctionalNodeList.add(new Integer(i + 1));
            }
            if (ngocMassMap.containsKey(tempNodeName)) {
                k = i + 1;
                ngocList.add(new Integer(k));
                ngocMap.put(new Integer(k), tempNodeName);
                ngocNodeMassMap.put(tempNodeName, ngocMassMap.get(tempNodeName));
            }
        }
        // Endpoints of edge k go to index k of the two lists; nodeMap gets each neighbour once per
        // node and leaves functional nodes out as keys and as neighbours.
        for (k = 0; k < edgeInfoIntialList.size(); k++) {
            edgeInfoObj = (EdgeInfo) parsedGalmetiaInfo.getEdgeInfoList().get(k);
            int edgeRightNode = edgeInfoObj.getEdgeRightNode();
            int edgeLeftNode = edgeInfoObj.getEdgeLeftNode();
            Integer edgeLeftNodeInt = new Integer(edgeLeftNode);
            Integer edgeRightNodeInt = new Integer(edgeRightNode);
            totalEdgeLeftNodeList.add(edgeLeftNodeInt);
            totalEdgeRightNodeList.add(edgeRightNodeInt);
            List tempList;
            if (nodeMap.containsKey(edgeLeftNodeInt)) {
                tempList = (ArrayList) nodeMap.get(edgeLeftNodeInt);
                if (!tempList.contains(edgeRightNodeInt)) {
                    if (!fuctionalNodeList.contains(edgeRightNodeInt)) {
                        tempList.add(edgeRightNodeInt);
                    }
                }
            } else {
                tempList = new ArrayList();
                if (!fuctionalNodeList.contains(edgeRightNodeInt)) {
                    tempList.add(edgeRightNodeInt);
                }
                if (!fuctionalNodeList.contains(edgeLeftNodeInt)) {
                    nodeMap.put(edgeLeftNodeInt, tempList);
                }
            }
            if (nodeMap.containsKey(edgeRightNodeInt)) {
                tempList = (ArrayList) nodeMap.get(edgeRightNodeInt);
                if (!tempList.contains(edgeLeftNodeInt)) {
                    if (!fuctionalNodeList.contains(edgeLeftNodeInt)) {
                        tempList.add(edgeLeftNodeInt);
                    }
                }
            } else {
                tempList = new ArrayList();
                if (!fuctionalNodeList.contains(edgeLeftNodeInt)) {
                    tempList.add(edgeLeftNodeInt);
                }
                if (!fuctionalNodeList.contains(edgeRightNodeInt)) {
                    nodeMap.put(edgeRightNodeInt, tempList);
                }
            }
        }

        // Core selection: from edge 0, both endpoints, right first, that are neither functional
        // nor NGOC; from later edges, the left endpoint when it is also the right endpoint of some
        // edge.
        for (k = 0; k < edgeInfoIntialList.size(); k++) {
            edgeInfoObj = (EdgeInfo) parsedGalmetiaInfo.getEdgeInfoList().get(k);
            int edgeRightNode = edgeInfoObj.getEdgeRightNode();
            int edgeLeftNode = edgeInfoObj.getEdgeLeftNode();
            if (k == 0) {
                if (!fuctionalNodeList.contains(new Integer(edgeRightNode))) {
                    if (!ngocList.contains(new Integer(edgeRightNode))) {
                        coreEdgeNodeList.add(new Integer(edgeRightNode));
                    }
                }
                if (!fuctionalNodeList.contains(new Integer(edgeLeftNode))) {
                    if (!ngocList.contains(new Integer(edgeLeftNode))) {
                        coreEdgeNodeList.add(new Integer(edgeLeftNode));
                    }
                }
            } else {
                if (totalEdgeRightNodeList.contains(new Integer(edgeLeftNode))) {
                    if ((!fuctionalNodeList.contains(new Integer(edgeLeftNode)))) {
                        if (!ngocList.contains(new Integer(edgeLeftNode))) {
                            if (!coreEdgeNodeList.contains(new Integer(edgeLeftNode))) {
                                coreEdgeNodeList.add(new Integer(edgeLeftNode));
                            }
                        }
                    }
                }
            }
        }
        // Extends the core from the first edge whose right endpoint is the last core node, adding
        // each later left endpoint that qualifies. Example: edges given as left-right 2-1, 3-2,
        // 4-3, 5-2 give [1,2] from edge 0, then 3 from edge 1 because 3 is a right endpoint
        // elsewhere, then 4 and 5 from edge 2 onward, ending with [1,2,3,4,5].
        if (coreEdgeNodeList.size() >= 1) {
            int coreEdgeNodeListSize = coreEdgeNodeList.size() - 1;
            int lastElement = ((Integer) coreEdgeNodeList.get(coreEdgeNodeListSize)).intValue();
            int index = totalEdgeRightNodeList.indexOf(new Integer(lastElement));
            if (index >= 0) {
                for (int i = index; i < totalEdgeLeftNodeList.size(); i++) {
                    Integer finalElementNumber = ((Integer) totalEdgeLeftNodeList.get(i));
                    if (!(fuctionalNodeList.contains(finalElementNumber))) {
                        if (!ngocList.contains(finalElementNumber)) {
                            if (!(coreEdgeNodeList.contains(totalEdgeLeftNodeList.get(i)))) {
                                coreEdgeNodeList.add(totalEdgeLeftNodeList.get(i));
                            }
                        }
                    }
                }
            }
        }
        searchConnectedNGOCtoCore(coreEdgeNodeList, parsedGalmetiaInfo);
    }

    /**
     * Returns the root's node number, not a list position; it is 0 before the first tree is built.
     */
    public int getRootIndex() {
        return root;
    }
}
