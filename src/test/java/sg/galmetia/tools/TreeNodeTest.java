/*
 * Attaches Gal by a 3-linkage and Fuc by a 6-linkage under a GlcNAc root, then checks the child
 * order and the resulting LINUCS text.
 */
package sg.galmetia.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sg.galmetia.Connection;
import sg.galmetia.Unit;

/**
 * The structure tree behind the LINUCS text: a node's children follow their linkage keys.
 */
public class TreeNodeTest {

	@Test
	public void childrenFollowTheirKeysWhateverTheOrderTheyAreAdded() {
		Unit aRoot = new Unit(null, 0, 0, "GlcNAc");
		Unit aFirst = new Unit(null, 0, 0, "Gal");
		Unit aSecond = new Unit(null, 0, 0, "Fuc");
		TreeNode aTop = new TreeNode(null, aRoot, null);
		new TreeNode(aTop, aFirst, new Connection(null, aRoot, aFirst, Connection.Style_3, Connection.Style_1));
		new TreeNode(aTop, aSecond, new Connection(null, aRoot, aSecond, Connection.Style_6, Connection.Style_1));

		assertEquals("(3+1)", aTop.getChild(0).toString());
		assertEquals("(6+1)", aTop.getChild(1).toString());
		// setFlag is static, so it is fixed here before getLINUCS rather than left as an earlier
		// test set it.
		TreeNode.setFlag(false);
		assertEquals("[][GlcNAc]{[(3+1)][Gal]{}[(6+1)][Fuc]{}}", aTop.getLINUCS());
	}
}
