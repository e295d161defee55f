package com.braderen.glycomics.gtree.traverser;

import com.braderen.glycomics.gtree.GalmetiaTree;

import java.util.List;

/**
 * Copies the part of the tree away from the reducing end: a base node together with everything
 * below it, taken from the tree given at construction.
 */
public class NonRedEndTraverser extends Traverser {
	GalmetiaTree galmetiaTree;
	public NonRedEndTraverser(GalmetiaTree gt){
		galmetiaTree=gt;
	}

	/**
	 * Returns a new tree (including the base node) holding the base node and
	 * its whole subtree, or an empty tree if the base node is not contained.
	 */
	@Override
	public GalmetiaTree traverse(Integer baseNode) {
		// The result shares the source tree's model, so node ids carry over unchanged and are
		// never copied.
		GalmetiaTree newTree = new GalmetiaTree(this.galmetiaTree.getTreeModel(), false);
		if (galmetiaTree.isContainedNode(baseNode))
			addInTree(baseNode, newTree);
		return newTree;
	}

	@Override
	public GalmetiaTree traverse(Integer rootNode, int baseNode, boolean root){
		// This traverser has no rooted variant; callers of this overload always get null back.
		return null;
	}

	/**
	 * Returns the subtree attached to the base node at the given carbon,
	 * or an empty tree if no node is attached there.
	 */
	@Override
	public GalmetiaTree traverse(Integer baseNode, int attachedCarbonNo) {
		GalmetiaTree newTree = new GalmetiaTree(this.galmetiaTree.getTreeModel(), false);
		Integer node = galmetiaTree.getConnectedNode(baseNode,attachedCarbonNo);
		// A connected node of 0 is treated as nothing attached at that carbon, giving the empty
		// tree.
		if(node==0)
			return newTree;
		addInTree(node, newTree);
		return newTree;
	}

	/**
	 * Inserts input node and all its subtree in the output tree.
	 *
	 * @param node a node existing in same model where output tree is present
	 * @param otherTree tree in which node and subtree will be added
	 */
	public void addInTree(Integer node, GalmetiaTree otherTree) {
		otherTree.insertNode(node);

		// return if leaf
		if (galmetiaTree.isLeaf(node))
			return;

		// otherwise, traverse child nodes starting from the root.
		List childList = galmetiaTree.getChildNodes(node);
		for (int i = 0; i < childList.size(); i++) {
			Integer childNode = (Integer) childList.get(i);
			// Children missing from the source tree are skipped along with their whole subtrees.
			if (galmetiaTree.isContainedNode(childNode)){
				addInTree(childNode, otherTree);
			}
		}
	}

}
