/*
 * Builds a tree of nodes, each holding a Unit and the Connection that joins it to its parent, and
 * renders the tree as a nested bracketed string. The constructor turns the connection's two style
 * strings, read from the parent's side, into the node's key. It then registers with the parent,
 * whose child list is re-sorted by key on each insert. getLINUCS() walks the tree depth first,
 * taking children in key order. The static flag is shared by every node and switches indented
 * multi-line output on, so setFlag should be called before rendering.
 */
package sg.galmetia.tools;

import java.util.Collections;
import java.util.Vector;

import javax.swing.JOptionPane;

import sg.galmetia.Connection;
import sg.galmetia.Unit;

public class TreeNode implements Comparable {

	/**
	 * Null for the root, which keeps the empty key.
	 */
	TreeNode parent; // nullable

	Unit unit;

	Connection connection;

	Vector children = new Vector();

	private String key = "";

	/**
	 * Shared by every node: when true, output is indented two spaces per depth and broken into
	 * lines.
	 */
	private static boolean flag = false;

	/**
	 * Set once the discrepancy dialog has been shown, and reset at the start of each public
	 * getLINUCS() call, so the dialog appears at most once per rendering.
	 */
	private static boolean already = false;

	/**
	 * Registering with the parent happens once the key is built, so the parent sorts the child
	 * by its key.
	 */
	public TreeNode(TreeNode parent, Unit unit, Connection connection) {
		setUnit(unit);
		if (connection != null) {
			setConnection(connection);
		}
		// A non-root node needs a non-null connection, because its style strings are read here.
		if (parent != null) {
			Unit token = parent.getUnit();
			String a;
			String b;
			// a is always the parent's end of the connection and b this node's end, whichever unit
			// the connection lists first.
			if (token.equals(connection.getUnit1())) {
				a = connection.getStyleString1();
				b = connection.getStyleString2();
			} else {
				a = connection.getStyleString2();
				b = connection.getStyleString1();
			}
			// A leading "a" or "b" is dropped, so style strings "a1" and "4" give the key "(1+4)";
			// a blank side becomes "?".
			if (a.startsWith("a") || a.startsWith("b")) {
				a = a.substring(1);
			}
			if (b.startsWith("a") || b.startsWith("b")) {
				b = b.substring(1);
			}
			a = (a.trim().length() == 0) ? "?" : a;
			b = (b.trim().length() == 0) ? "?" : b;
			setKey("(" + a + "+" + b + ")");
			setParent(parent);
		}
	}

	private void setKey(String key) {
		this.key = key;
	}

	/**
	 * to LINUCS
	 * 
	 * @return the LINUCS expression.
	 */
	public String getLINUCS() {
		already = false;
		return getLINUCS(0);
	}

	/**
	 * to LINUCS
	 * 
	 * @param depth
	 * @return
	 */
	private String getLINUCS(int depth) {
		StringBuffer buf = new StringBuffer();

		if (isFlag()) {
			for (int i = 0; i < depth; i++) {
				buf.append("  ");
			}
		}

		// A child with key "(1+4)", label "X" and no children renders as "[(1+4)][X]{}"; the root
		// renders an empty first bracket.
		buf.append("[" + (getKey()) + "]");
		buf.append("[" + (this.getLINUCSLabel()) + "]" + "{");
		if (this.getChildSize() > 0) {
			if (isFlag()) {
				buf.append('\n');
			}
			for (int j = 0; j < this.getChildSize(); j++) {
				TreeNode child = this.getChild(j);
				buf.append(child.getLINUCS(depth + 1));
			}
			if (isFlag()) {
				for (int i = 0; i < depth; i++) {
					buf.append("  ");
				}
			}
		}

		buf.append("}");

		if (isFlag()) {
			buf.append('\n');
		}

		return buf.toString();
	}

	/**
	 * return my LINUCS ID(with a- or b- prefix if exist).
	 * 
	 * @return
	 */
	private String getLINUCSLabel() {
		String token1Prefix = getABFlag();
		String label = this.getUnit().getLabel();
		if (token1Prefix.length() == 0) {
			return label;
		}
		return token1Prefix + "-" + label;
	}

	/**
	 * check if there is no discrepency in a & b.
	 * 
	 * @return
	 */
	private String getABFlag() {
		// Reads this node's end of every connection of its unit; the first "a" or "b" seen wins,
		// and a later conflicting letter only triggers the dialog.
		String token1Prefix = "";
		Unit token = this.getUnit();
		for (int i = 0; i < token.numConnection(); i++) {
			Connection conn = token.getConnection(i);
			String onestyle = "";
			if (conn.getUnit1().equals(token)) {
				onestyle = conn.getStyleString1();
			} else {
				onestyle = conn.getStyleString2();
			}
			if (onestyle.startsWith("a") || onestyle.startsWith("b")) {
				if (onestyle.startsWith("a")) {
					if (token1Prefix == "" || token1Prefix.equals("a")) {
						token1Prefix = "a";
					} else {
						showDialog();
					}
				} else {
					if (token1Prefix == "" || token1Prefix.equals("b")) {
						token1Prefix = "b";
					} else {
						showDialog();
					}
				}
			}
		}
		return token1Prefix;
	}

	private void showDialog() {
		if (!already) {
			JOptionPane
					.showMessageDialog(
							null,
							"Found the discrepancies. Cannot be saved(/uploaded) correctly now.");
			already = true;
		}
	}

	public String toString() {
		return this.key;
	}

	public TreeNode getChild(int i) {
		return (TreeNode) children.elementAt(i);
	}

	public int getChildSize() {
		return children.size();
	}

	public boolean addChild(TreeNode child) {
		// Duplicates are found by equals, which TreeNode does not override, so only the same
		// instance counts, and a repeat returns false.
		if (!children.contains(child)) {
			children.addElement(child);
			try {
				// Sorting after every insert keeps children ordered by key; the sort is stable, so
				// equal keys stay in insertion order, and a failed sort is only printed.
				Collections.sort(this.children);
			} catch (java.lang.Exception e) {
				e.printStackTrace();
			}
			return true;
		} else {
			return false;
		}

	}

	public TreeNode getParent() {
		return this.parent;
	}

	public void setParent(TreeNode parent) {
		// parent must be non-null here.
		this.parent = parent;
		parent.addChild(this);
	}

	public Unit getUnit() {
		return unit;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public int compareTo(Object obj) {
		// Plain String order on keys; a non-TreeNode argument throws ClassCastException.
		return getKey().compareTo(((TreeNode) obj).getKey()) * 1;
	}

	private String getKey() {
		return this.key;
	}

	public static boolean isFlag() {
		return flag;
	}

	public static void setFlag(boolean flag) {
		TreeNode.flag = flag;
	}

}
