package com.braderen.glycomics.gtree.traverser;

import com.braderen.glycomics.gtree.GalmetiaTree;

/**
 * Base of the tree traversers: each one copies a part of a GalmetiaTree into a new tree that
 * shares the source tree's model.
 */
public abstract class Traverser {

	/**
	 * Returns the part of the tree reached from the base node.
	 */
	public abstract GalmetiaTree traverse(Integer theBaseNode);

	/**
	 * Returns the part of the tree reached from the base node, built around the given root index.
	 */
	public abstract GalmetiaTree traverse(Integer theBaseNode, int theRootIndex, boolean theRoot);

	/**
	 * Returns the part of the tree attached to the base node at the given carbon.
	 */
	public abstract GalmetiaTree traverse(Integer theBaseNode, int theAttachedCarbonNo);
}
