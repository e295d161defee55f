package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.models.ProjectTreeModel;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Each data category has its own root node field alongside the JTree root, so a category's subtree
 * can be reached without walking the tree.
 */
public class ProjectTreePanel extends ProductProjectTreePanel {

    private com.braderen.product.gui.TopFrame itsTopFrame = null;

    private JTree itsProjectTree;

    private ProjectTreeModel itsTreeModel;

    private ProjectInfo itsCurrentProject;

    private DefaultMutableTreeNode itsProfileRootNode = null;

    /**
     * All root node fields start null and stay null until the tree is built; callers must check
     * before use.
     */
    private DefaultMutableTreeNode itsRootNode = null; // Root for the jTree

    private DefaultMutableTreeNode itsSeqRootNode = null;

    private DefaultMutableTreeNode itsDrawGalmetiaRootNode = null;

    private DefaultMutableTreeNode itsGlycopeptideRootNode = null;

    private ProjectTreePopupMenu itsProjectTreePopupMenu;

    private javax.swing.Icon itsDNASeqIcon;

    private javax.swing.Icon itsProteinSeqIcon;

    private javax.swing.Icon itsStructureIcon;

    /**
     * Starts at 0 before any selection, so 0 alone does not show that a node was chosen.
     */
    private int itsSelectedTreeNodeNumber; // to know the last selected node

    ProfileTreeNode selectedNode;

    SequenceTreeNode itsSelectedSequenceNode;

    StructureTreeNode itsSelectedStructureNode;

    GlycopeptideTreeNode itsSelectedGlycopeptideNode;

    /**
     * Static, so these coordinates and the flag below are shared by every ProjectTreePanel
     * instance, not kept per panel; a second panel would overwrite them.
     */
    private static int itsSelXCord;
        // position in dp when selected from PTPM

    private static int itsSelYCord;
        // position in dp when selected from PTPM

    private static boolean itsFlag = false; // whether Project is selected from PTPM

    private javax.swing.tree.TreePath itsLastSelectedPath = null;

    private int itsSelectedScorePanelTabIndex = 0; // index of Tab currently selected in Score Panel

    private javax.swing.tree.TreePath itsNewlyAddedProfileNodePath = null;
    private javax.swing.tree.TreePath itsHTPProfileNodePath = null;

    /**
     * Starts true, marking that the project tree has not yet been loaded.
     */
    private boolean itsIsProjectTreeLoadedForFirstTime = true;

    private boolean itsIsToRefreshProfileNodes = false;
    private boolean isNodeToCollapseManually = true;
    private DefaultMutableTreeNode itsGalmetiaQuantitationRootNode = null;
    private GalmetiaQuantitationTreeNode itsSelectedGalmetiaQuantitationTreeNode;
	/**
	 * Starts true and is protected, so subclasses can read and reset it.
	 */
	protected boolean isDummyNodeAdded = true;

}
