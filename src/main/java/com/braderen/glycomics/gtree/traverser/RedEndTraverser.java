package com.braderen.glycomics.gtree.traverser;

import com.braderen.glycomics.gtree.GalmetiaTree;

import java.util.List;

/**
 * class takes the tree and return the residue/subtree from reducing end to input node
 */
public class RedEndTraverser extends Traverser{

    GalmetiaTree galmetiaTree;
    public RedEndTraverser(GalmetiaTree  gt){
	galmetiaTree = gt;
    }

    /**
     * tree traversing function starting from Red Terminal
     */
    @Override
    public GalmetiaTree traverse(Integer baseNode){
			GalmetiaTree gt = new GalmetiaTree(galmetiaTree.getTreeModel(), false);

			// the base node and its subtree are left out; nothing is added if it is the root.
			if(!galmetiaTree.getRoot().equals(baseNode))
				addInTree(galmetiaTree.getRoot(), gt, baseNode);
			return gt;
    }

    @Override
    public GalmetiaTree traverse(Integer baseNode, int rootIndex, boolean root){
			// The tree is built around the given root index instead of the source tree's root.
			GalmetiaTree gt = new GalmetiaTree(galmetiaTree.getTreeModel(), false, rootIndex, true);

			// start from the given root, leaving out the base node and its subtree.
			if(rootIndex != baseNode)
				addInTree(new Integer(rootIndex), gt, baseNode);
			return gt;
		}

    /**
     * tree traversing function
     * returns the part of the tree reached from the base node over the given carbon,
     * leaving out the base node itself
     */
	@Override
	public GalmetiaTree traverse(Integer baseNode, int attachedCarbonNo){
		GalmetiaTree gt = new GalmetiaTree(galmetiaTree.getTreeModel(), false);
		Integer node = galmetiaTree.getConnectedNode(baseNode,attachedCarbonNo);
		galmetiaTree.getTreeModel().getTreeNode(baseNode);
		// A connected node of 0 means no node is attached at that carbon.
		if(node==0)
			return gt;

		//if parent : take whole tree from root without basenode; else: take subtree of connected node
		if(node.equals(galmetiaTree.getParentNode(baseNode)))
			addInTree(galmetiaTree.getRoot(), gt, baseNode);
		else
			addInTree(node, gt, baseNode);
		return gt;
	}

    /**
     * adds the node and its whole subtree to the other tree, leaving out the omitted node
     */
    public void addInTree(Integer node, GalmetiaTree otherTree, Integer nodeTobeOmitted) {
	otherTree.insertNode(node);
	//return if leaf
	if(galmetiaTree.isLeaf(node))
	    return;
	// otherwise, traverse child nodes starting from the root.
	List childList = galmetiaTree.getChildNodes(node);
	for(int i=0; i<childList.size(); i++){
	    Integer childNode = (Integer)childList.get(i);
	    // Omitting the node here also omits its whole subtree, since recursion never enters it;
	    // containment is checked as well.
	    if(!childNode.equals(nodeTobeOmitted) && galmetiaTree.isContainedNode(childNode)) {
		addInTree(childNode, otherTree, nodeTobeOmitted);
	    }
	}
    }
}
