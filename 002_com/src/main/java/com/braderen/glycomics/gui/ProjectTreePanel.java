package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.ProjectTreeModel;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

// Panel that shows the project tree and the selections made within it.
public class ProjectTreePanel
        extends JPanel {

    //the top frame of the application
    private TopFrame itsTopFrame = null;

    //the tree on this panel
    private JTree itsProjectTree;
    //the model for the tree
    private ProjectTreeModel itsTreeModel;
    //current project
    private ProjectInfo itsCurrentProject;
    //root node for profiles
    private DefaultMutableTreeNode itsProfileRootNode = null;
    //root node of the tree
    private DefaultMutableTreeNode itsRootNode = null;
    //root node for sequences
    private DefaultMutableTreeNode itsSeqRootNode = null;
    //root node for draw galmetia
    private DefaultMutableTreeNode itsDrawGalmetiaRootNode = null;
    //root node for glycopeptides
    private DefaultMutableTreeNode itsGlycopeptideRootNode = null;
    //popup menu for tree display
    private ProjectTreePopupMenu itsProjectTreePopupMenu;
    //icons for DNA Seq and Protein Seq
    private Icon itsDNASeqIcon;
    /**
     * The shared comment above covers this field too; it is the protein sequence counterpart of
     * itsDNASeqIcon.
     */
    private Icon itsProteinSeqIcon;
    /**
     * Icon held alongside the sequence icons; it has no initializer, so it stays null until
     * assigned.
     */
    private Icon itsStructureIcon;
    /**
     * Number of the tree node that is selected.
     */
    private int itsSelectedTreeNodeNumber;

    /**
     * The selected profile node.
     */
    ProfileTreeNode selectedNode;
    /**
     * The currently selected Sequence node.
     */
    SequenceTreeNode itsSelectedSequenceNode;
    /**
     * The currently selected Draw Galmetia node.
     */
    StructureTreeNode itsSelectedStructureNode;

    /**
     * The currently selected Draw Glycopeptide Node
     */
    GlycopeptideTreeNode itsSelectedGlycopeptideNode;

    /**
     * x-coordinate of the selected component
     */
    private static int itsSelXCord;

    /**
     * y-coordinate of the selected component
     */
    private static int itsSelYCord;

    /**
     * to check a condition for removing the tab from ScorePanel
     */
    static private boolean itsFlag = false;

    /**
     * last selected path in project tree
     */
    private TreePath itsLastSelectedPath = null;
    /**
     * index of the selected score panel tab.
     */
    private int itsSelectedScorePanelTabIndex = 0;
    /**
     * newly added node path
     */
    private TreePath itsNewlyAddedProfileNodePath = null;

    /**
     * path of the HTP profile node
     */
    private TreePath itsHTPProfileNodePath = null;

    /**
     * Starts true, so a freshly built panel counts as not yet having loaded its project tree.
     */
    private boolean itsIsProjectTreeLoadedForFirstTime = true;
    /**
     * Starts false, so no profile node refresh is pending when the panel is created.
     */
    private boolean itsIsToRefreshProfileNodes = false;

    //To check if the expansion of node is triggered programmatically or by user. If it is triggered
    //by user, I can collapse all the peers but that should be not done if triggered by code.
    private boolean isNodeToCollapseManually = true;

    //root node for current type of quantitation on motif
    private DefaultMutableTreeNode itsGalmetiaQuantitationRootNode = null;
    /**
     * The currently selected galmetia quantitation node; it holds null until a value is assigned,
     * since it has no initializer.
     */
    private GalmetiaQuantitationTreeNode itsSelectedGalmetiaQuantitationTreeNode;

    //whether a dummy node has been added
    protected boolean isDummyNodeAdded = true;
}
