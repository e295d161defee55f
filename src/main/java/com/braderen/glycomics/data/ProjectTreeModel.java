/*
 * Tree model for the project tree that vets in-place renames of profile, sequence, structure and
 * glycopeptide nodes. An edited name passes three checks in order: uniqueness through the panel, a
 * case-insensitive ban on four bundle labels and the project name, then a length of 1 to 59. A
 * failed check shows an error dialog and restores the previous name. An accepted name is written
 * into the node, passed to the panel's updateProfileName and announced through nodeChanged.
 */
package com.braderen.glycomics.data;

import com.braderen.glycomics.gui.ProjectTreePanel;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ProjectTreeModel extends DefaultTreeModel {
	/**
	 * Null until setProjectTreePanel is called; both methods use it without a null check, so an
	 * edit made before then throws NullPointerException.
	 */
	ProjectTreePanel itsProjectTreePanel = null;

	public ProjectTreeModel(TreeNode newRoot) {
		super(newRoot);
	}

	public void setProjectTreePanel(ProjectTreePanel theProjectTreePanel) {
		itsProjectTreePanel = theProjectTreePanel;
	}

	/**
	 * Invoked when the user finishes editing the node. The new value, if any,
	 * for the node will be in newValue.
	 * 
	 * @param path
	 *            the tree path of the node
	 * @param newValue
	 *            the Object containing new value
	 */
	public void valueForPathChanged(final TreePath path, final Object newValue) {

		// The edited value is cast to String, so the editor must supply one. The duplicate check
		// runs first, so a duplicate that is also a reserved label gets the duplicate message.
		if (!itsProjectTreePanel.isNameUnique((String) newValue)) {
			JOptionPane.showMessageDialog(itsProjectTreePanel.getTopFrame(),
					MSGBundle.getValue("DUPLICATE_NAME_NOT_ALLOWED"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			resetProjectTreeNodeName(path);
			return;

		} else if (((String) newValue)
				.equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE"))
				|| ((String) newValue)
						.equalsIgnoreCase(MenuBundle.getValue("PROFILE"))
				|| ((String) newValue)
						.equalsIgnoreCase(MenuBundle.getValue("GLYCOPEPTIDE_NODE"))
				|| ((String) newValue)
						.equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))
				|| ((String) newValue)
						.equalsIgnoreCase(itsProjectTreePanel.getTopFrame()
								.getProjectManager().getProjectInfo()
								.getProjectName())) {

			// Reached when the name equals one of the four labels or the project name, ignoring
			// case.
			JOptionPane.showMessageDialog(itsProjectTreePanel.getTopFrame(),
					MSGBundle.getValue("NAME_NOT_ALLOWED"),
					PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			resetProjectTreeNodeName(path);
			return;
		}

		// Names of 1 to 59 characters are applied: 59 passes, and 60 goes to the else branch.
		// super.valueForPathChanged is not called, so the node's user object is left as it is and
		// the name lives in the node's own field.
		if (((String) newValue).length() > 0
				&& ((String) newValue).length() <= 59) {
			// Only these four node kinds are renamed; any other node is left untouched. Each
			// branch calls updateProfileName whatever the node kind.
			if (path.getLastPathComponent() instanceof ProfileTreeNode) {
				ProfileTreeNode aNode = (ProfileTreeNode) path
						.getLastPathComponent();
				// A failure in the setter or in the panel update is printed, and nodeChanged still
				// runs.
				try {
					aNode.setProfileName((String) newValue);
					itsProjectTreePanel.updateProfileName((String) newValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
				nodeChanged(aNode);
			} else if (path.getLastPathComponent() instanceof SequenceTreeNode) {
				SequenceTreeNode aNode = (SequenceTreeNode) path
						.getLastPathComponent();
				try {
					aNode.setSequenceName((String) newValue);
					itsProjectTreePanel.updateProfileName((String) newValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
				nodeChanged(aNode);
			} else if (path.getLastPathComponent() instanceof StructureTreeNode) {
				StructureTreeNode aNode = (StructureTreeNode) path
						.getLastPathComponent();
				try {
					aNode.setStructureName((String) newValue);
					itsProjectTreePanel.updateProfileName((String) newValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
				nodeChanged(aNode);
			} else if (path.getLastPathComponent() instanceof GlycopeptideTreeNode) {
				GlycopeptideTreeNode aNode = (GlycopeptideTreeNode) path
						.getLastPathComponent();
				try {
					aNode.setGlycopeptideName((String) newValue);
					itsProjectTreePanel.updateProfileName((String) newValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
				nodeChanged(aNode);
			}
		} else {
			// An empty name reaches here and is neither reported nor reset. For a name over 59
			// characters, such as 75, the bundle message is shown with 60 appended and the old
			// name is restored.
			if (((String) newValue).length() > 59) {
				JOptionPane.showMessageDialog(itsProjectTreePanel
						.getTopFrame(), MSGBundle
						.getValue("RENAME_LENGTH_NOT_ALLOWED")
						+ 60, PApplication.APP_TITLE,
						JOptionPane.ERROR_MESSAGE);
				resetProjectTreeNodeName(path);
			}
		}

	}

	/**
	 * Puts back the name the top frame keeps from before the edit, through the same setter and
	 * panel update as an accepted rename. The result is right only if that stored name belongs to
	 * this node.
	 */
	private void resetProjectTreeNodeName(TreePath path) {
		if (path.getLastPathComponent() instanceof ProfileTreeNode) {
			ProfileTreeNode aNode = (ProfileTreeNode) path
					.getLastPathComponent();
			try {
				String aOldProfileNodeName = itsProjectTreePanel
						.getTopFrame().getProjectTreeNodeOldName();
				aNode.setProfileName(aOldProfileNodeName);
				itsProjectTreePanel.updateProfileName(aOldProfileNodeName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			nodeChanged(aNode);
		} else if (path.getLastPathComponent() instanceof SequenceTreeNode) {
			SequenceTreeNode aNode = (SequenceTreeNode) path
					.getLastPathComponent();
			try {
				String aOldSequenceNodeName = itsProjectTreePanel
						.getTopFrame().getProjectTreeNodeOldName();
				aNode.setSequenceName(aOldSequenceNodeName);
				itsProjectTreePanel.updateProfileName(aOldSequenceNodeName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			nodeChanged(aNode);
		} else if (path.getLastPathComponent() instanceof StructureTreeNode) {
			StructureTreeNode aNode = (StructureTreeNode) path
					.getLastPathComponent();
			try {
				String aOldStructureNodeName = itsProjectTreePanel
						.getTopFrame().getProjectTreeNodeOldName();
				aNode.setStructureName(aOldStructureNodeName);
				itsProjectTreePanel.updateProfileName(aOldStructureNodeName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			nodeChanged(aNode);
		} else if (path.getLastPathComponent() instanceof GlycopeptideTreeNode) {
			GlycopeptideTreeNode aNode = (GlycopeptideTreeNode) path
					.getLastPathComponent();
			try {
				String aOldGlyopeptideNodeName = itsProjectTreePanel
						.getTopFrame().getProjectTreeNodeOldName();
				aNode.setGlycopeptideName(aOldGlyopeptideNodeName);
				itsProjectTreePanel.updateProfileName(aOldGlyopeptideNodeName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			nodeChanged(aNode);
		}
	}

}
