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
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.toolkit300.utility.StringField;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.braderen.product.utility.Utility;
import javax.swing.tree.DefaultTreeModel;
import com.braderen.glycomics.data.StandardSearchParameters;
import java.util.Set;
import java.util.Vector;
import com.braderen.glycomics.data.DefaultParameter;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.HashSet;
import javax.swing.JPopupMenu;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import com.braderen.product.data.MSGBundle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.LinkedHashMap;
import javax.swing.SwingUtilities;
import java.util.Collections;

/**
 * Holds one JTree whose root is itsRootNode. Most loaders below end by calling
 * setRoot(itsRootNode) on the tree's model, which makes the view rebuild from that root and lose
 * its expanded paths, and then choose a selection.
 */
public class ProjectTreePanel extends ProductProjectTreePanel {

    /**
     * Frame that supplies actions, the status bar and the project GUI panel; it is set once in the
     * constructor. The static TopFrame.ACTIVE_FRAME is a separate reference used for tabs, tables
     * and visibility.
     */
    private com.braderen.product.gui.TopFrame itsTopFrame = null;

    /**
     * Replaced in the constructor by a tree built on itsTreeModel. Every selection, expansion and
     * editing call goes through this reference.
     */
    private JTree itsProjectTree;

    /**
     * Model used for insertNodeInto, removeNodeFromParent and reload, so that the view hears of
     * changes. setProjectTreeModel swaps only this field; the tree keeps the model it was built
     * with, which the many getModel() casts below address.
     */
    private ProjectTreeModel itsTreeModel;

    /**
     * Project fetched once at construction. Its name labels the root, and many methods compare a
     * selected label with it to tell the root apart from real nodes.
     */
    private ProjectInfo itsCurrentProject;

    /**
     * Category node for profiles. Depending on the loader, its children are parent-name group
     * nodes, file nodes or loose ProfileTreeNodes.
     */
    private DefaultMutableTreeNode itsProfileRootNode = null;

    private DefaultMutableTreeNode itsRootNode = null; // Root for the jTree

    /**
     * Category node for sequences. loadSeq appends SequenceTreeNodes to it without clearing it
     * first.
     */
    private DefaultMutableTreeNode itsSeqRootNode = null;

    /**
     * Category node for drawn structures, holding the StructureTreeNodes appended by
     * loadStructure.
     */
    private DefaultMutableTreeNode itsDrawGalmetiaRootNode = null;

    /**
     * Category node for glycopeptides. loadGlycopeptide clears it and refills it in
     * reArrangeVector order.
     */
    private DefaultMutableTreeNode itsGlycopeptideRootNode = null;

    /**
     * Rebuilt on every call to either popup-menu getter and kept here.
     */
    private ProjectTreePopupMenu itsProjectTreePopupMenu;

    /**
     * Folder image. ProjectTreeCellRenderer gives it to every non-root node, and getDNAIcon
     * returns it.
     */
    private javax.swing.Icon itsDNASeqIcon;

    private javax.swing.Icon itsProteinSeqIcon;

    private javax.swing.Icon itsStructureIcon;

    /**
     * Numeric id of the node last pushed to the view. Depending on the node's kind, it holds a
     * profile, sequence, structure, glycopeptide, LCMS or quantitation number.
     */
    private int itsSelectedTreeNodeNumber; // to know the last selected node

    /**
     * Last profile node chosen by a loader, listener or setter. Loaders dereference it after
     * choosing it. keyReleased replaces it with a fresh parentless node whenever the selection is
     * not a profile.
     */
    ProfileTreeNode selectedNode;

    /**
     * Stored sequence node, set by loadSeq, keyReleased or setSelectedNode. The profile loaders
     * push it to the view when they fall back to the sequence category.
     */
    SequenceTreeNode itsSelectedSequenceNode;

    /**
     * Stored structure node, set by loadStructure, keyReleased or setSelectedNode.
     * updateProfileName reads its number when a structure is renamed.
     */
    StructureTreeNode itsSelectedStructureNode;

    /**
     * Stored glycopeptide node, set by loadGlycopeptide or keyReleased. The profile loaders push
     * it when the glycopeptide category is the fallback.
     */
    GlycopeptideTreeNode itsSelectedGlycopeptideNode;

    /**
     * Static, so every panel instance shares the coordinates. They are read and written only
     * through the coordinate accessors near the end of the class.
     */
    private static int itsSelXCord;
        // position in dp when selected from PTPM

    private static int itsSelYCord;
        // position in dp when selected from PTPM

    private static boolean itsFlag = false; // whether Project is selected from PTPM

    private javax.swing.tree.TreePath itsLastSelectedPath = null;

    private int itsSelectedScorePanelTabIndex = 0; // index of Tab currently selected in Score Panel

    /**
     * Path of the profile whose number equals the profile manager's lastProfileNo. load(Vector)
     * finds it and selects it, except on the tree's first load.
     */
    private javax.swing.tree.TreePath itsNewlyAddedProfileNodePath = null;
    /**
     * Path of the profile matching the first number of the set given to load(Set). When it is
     * found, it is selected instead of the default last-group choice.
     */
    private javax.swing.tree.TreePath itsHTPProfileNodePath = null;

    /**
     * True until the first loadProfileNodes or load(Vector) call finishes. While it is true, those
     * two methods ignore a newly added path and select the default node instead.
     */
    private boolean itsIsProjectTreeLoadedForFirstTime = true;

    /**
     * When true, the next loadProfileNodes or load(Vector) selects the first profile leaf. Both
     * methods reset it to false before returning.
     */
    private boolean itsIsToRefreshProfileNodes = false;
    /**
     * Cleared just before a collapse made in code, so that the collapse listener resets the
     * group's children without moving the selection to it. The listener sets it back to true.
     */
    private boolean isNodeToCollapseManually = true;
    /**
     * Exists only when ServerInfo.isEE or ServerInfo.isTMT is set. Otherwise it stays null, and
     * code that uses it first checks those flags or tests for null.
     */
    private DefaultMutableTreeNode itsGalmetiaQuantitationRootNode = null;
    /**
     * Stored quantitation node. keyReleased does not reset this one, unlike the other holders.
     */
    private GalmetiaQuantitationTreeNode itsSelectedGalmetiaQuantitationTreeNode;
	/**
	 * Set true whenever a collapsed top-level LCMS node gets its Loading child back.
	 * loadLCMSDataAnalysisNodeWithPrgBar rebuilds the node's children only while it is true.
	 */
	protected boolean isDummyNodeAdded = true;



  /**
   * Renderer installed first by the constructor. A SampleTreeCellRenderer replaces it a few lines
   * later, so its icon rules apply only until that second setCellRenderer call.
   */
  class ProjectTreeCellRenderer extends DefaultTreeCellRenderer {
    public ProjectTreeCellRenderer() {}

    public Component getTreeCellRendererComponent(
        final JTree tree, final Object value, final boolean sel,
        final boolean expanded, final boolean leaf, final int row,
        final boolean hasFocus) {

      // The default renderer fills in text, colours and selection state first. Font and icon are
      // then overridden, and the method returns this because DefaultTreeCellRenderer is itself the
      // label being painted.
      Component aComponent = super.getTreeCellRendererComponent(tree, value,
          sel, expanded, leaf, row, hasFocus);

      aComponent.setFont(new Font("Arial", Font.PLAIN, 12));
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      // The root shows the closed-folder icon when it has no children and the open-folder icon
      // when it has any. Every other node gets the folder image loaded in the constructor.
      if (node.isRoot() && (node.getChildCount() == 0)) {
        setIcon(getDefaultClosedIcon());
      } else if (node.isRoot() && (node.getChildCount() != 0)) {
        setIcon(getDefaultOpenIcon());
      }// This is to set the icons for profile and experiment node.
      else {
        setIcon(itsDNASeqIcon);
      }

      return this;
    }
  }

  /**
   * Category node for LCMS data analysis. Each child is a top-level LCMSDataAnalysisTreeNode
   * holding either a single Loading child or its loaded children.
   */
  DefaultMutableTreeNode itsLCMSDataAnalysisRootNode = null;
  /**
   * Stored LCMS node. keyReleased resets it to a fresh parentless node, whose isRoot() is true,
   * and loadLCMSDataAnalysisKeySelectedNode reads that as no LCMS node being chosen.
   */
  private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;


  /**
   * Builds the category skeleton first, then the model and the tree, then layout, listeners,
   * renderer and editor. No profile, sequence or other data is loaded here; that is left to the
   * load methods.
   */
  public ProjectTreePanel(TopFrame theParentTopFrame, GalmetiaManager theGalmetiaManager) {

    // Icons come from the class loader, so the image files must be on the classpath under images/.
    ClassLoader aImageLoader = this.getClass().getClassLoader();
    itsDNASeqIcon = new ImageIcon(aImageLoader.getResource("images/Folder.gif"));
    itsProteinSeqIcon = new ImageIcon(aImageLoader.getResource("images/sequence.gif"));
    itsStructureIcon = new ImageIcon(aImageLoader.getResource("images/drawglycan.gif"));
    itsTopFrame = theParentTopFrame;
    // The project manager's current project is read once; later project switches are not reflected
    // in itsCurrentProject.
    itsCurrentProject = ManagerFactory.getProjectManager().getProjectInfo();
    // Temporary tree, replaced once the model exists a few lines below.
    itsProjectTree = new JTree();

    String theTopElement = itsCurrentProject.getProjectName();
    itsRootNode = new DefaultMutableTreeNode(theTopElement);
    
    itsSeqRootNode = new DefaultMutableTreeNode(MenuBundle.getValue ("SEQUENCE_NODE"));
    itsProfileRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("PROFILE"));
    itsDrawGalmetiaRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("DRAW_GALMETIA_TITLE"));
    itsGlycopeptideRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("GLYCOPEPTIDE_NODE"));

    // Children are added in display order: profile, sequence, structure, glycopeptide, then LCMS
    // and, under EE or TMT, quantitation. getNextLeaf tests in the loaders depend on the sequence
    // category following the profile category.
    itsRootNode.add(itsProfileRootNode);
    itsRootNode.add(itsSeqRootNode);
    itsRootNode.add(itsDrawGalmetiaRootNode);
    itsRootNode.add(itsGlycopeptideRootNode);

    itsLCMSDataAnalysisRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"));

    itsRootNode.add(itsLCMSDataAnalysisRootNode);

    // The quantitation category exists only for EE or TMT servers.
    if (ServerInfo.isEE || ServerInfo.isTMT) {

      itsGalmetiaQuantitationRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"));

      itsRootNode.add(itsGalmetiaQuantitationRootNode);
      this.repaint();
    }

    // The model is built around the profile category node and the project name. Loaders later set
    // its root to itsRootNode so that the whole skeleton is shown.
    itsTreeModel = new ProjectTreeModel(itsProfileRootNode, (ManagerFactory.getProjectManager().getProjectInfo().getProjectName()));

    // Gives the model a way back to this panel.
    itsTreeModel.setProjectTreePanel(this);
    itsProjectTree = new JTree(itsTreeModel);
    // Root handles let the user open and close the category nodes directly.
    itsProjectTree.setShowsRootHandles(true);
    itsProjectTree.putClientProperty("JTree.lineStyle", "Angled");
    itsProjectTree.setCellRenderer(new ProjectTreeCellRenderer());
    JScrollPane aProjectTreeScrollPane = new JScrollPane(itsProjectTree);
    aProjectTreeScrollPane.setPreferredSize(new Dimension(250, 600));

    setLayout(new BorderLayout());
    add(createTopTitlePanel(), BorderLayout.NORTH);
    add(aProjectTreeScrollPane, BorderLayout.CENTER);

    // Only one path can be selected. Methods here treat getSelectionPath or
    // getLastSelectedPathComponent as the single current node.
    itsProjectTree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);

    // Mouse clicks, selection changes and keys each get their own listener. The key listener is
    // the inner ProjectTreeKeyListener.
    ProjectTreeMouseListener aProjectTreeMouseListener = new ProjectTreeMouseListener();
    itsProjectTree.addMouseListener(aProjectTreeMouseListener);
    itsProjectTree.addTreeSelectionListener(new MyTreeSelectionListener());

    itsProjectTree.addKeyListener(new ProjectTreeKeyListener());

    // Two extra pixels per row on top of the look-and-feel row height.
    itsProjectTree.setRowHeight(itsProjectTree.getRowHeight() + 2);
    // Replaces the renderer installed above. The cast on the next line depends on the renderer now
    // being a SampleTreeCellRenderer.
    itsProjectTree.setCellRenderer(new SampleTreeCellRenderer(itsTopFrame));

    DefaultTreeCellRenderer aSGProjectTreeCellRenderer = (SampleTreeCellRenderer) itsProjectTree.getCellRenderer();
    // Text field used by the cell editor for in-place renaming, built with the character set
    // listed here.
    StringField aStrField = new StringField("ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
        "1234567890 ._~!#$%^&(){}[]=+;'~,", 1, 100);
    aStrField.setColumns(20);
    aStrField.setBorder(BorderFactory.createLineBorder(Color.gray));
    DefaultCellEditor aCellEditor = new DefaultCellEditor(aStrField);

    // Combines the tree, the renderer and the text-field editor into the tree's cell editor.
    // addInsertedSeq starts editing through it.
    SGProjectTreeCellEditor aSGProjectTreeCellEditor = new SGProjectTreeCellEditor(itsProjectTree, aSGProjectTreeCellRenderer, aCellEditor);
    itsProjectTree.setCellEditor(aSGProjectTreeCellEditor);

    // Registered on the model the tree was built with, not on whatever setProjectTreeModel stores
    // later.
    itsProjectTree.getModel().addTreeModelListener(new PrjTreeModelListener());
    // F2 normally starts editing in a JTree. Mapping it to none removes that key binding, and
    // addInsertedSeq starts editing in code instead.
    itsProjectTree.getInputMap().put(KeyStroke.getKeyStroke("F2"), "none"); 

    // Expansion loads lazily: a group whose last leaf is a Loading node gets its real children.
    // Collapse puts a single Loading child back, so the children are rebuilt on the next
    // expansion.
    itsProjectTree.addTreeExpansionListener(new TreeExpansionListener() {

    public void treeExpanded(TreeExpansionEvent theEvent) { //profile, option number selected

      // The expanded node is the last component of the event path, and every branch below works on
      // it.
      DefaultMutableTreeNode aExpandedTreeNode =
        (DefaultMutableTreeNode)theEvent.getPath().getLastPathComponent();

      // The fixed category nodes have no lazy content, so expanding them does nothing. The galmetia
      // quantitation root is null unless EE or TMT is set, and equals(null) simply returns false.
      if (aExpandedTreeNode.equals(itsRootNode) ||
          aExpandedTreeNode.equals(itsProfileRootNode) ||
          aExpandedTreeNode.equals(itsSeqRootNode) ||
          aExpandedTreeNode.equals(itsDrawGalmetiaRootNode) ||
          aExpandedTreeNode.equals(itsGlycopeptideRootNode) ||
          aExpandedTreeNode.equals(itsLCMSDataAnalysisRootNode) ||
          aExpandedTreeNode.equals(itsGalmetiaQuantitationRootNode)) {
      } //if
      else {
        //Expanded node is a direct child of the profile root node
        if (aExpandedTreeNode != null && aExpandedTreeNode.getParent() != null &&
            aExpandedTreeNode.getParent().toString().
            equals(MenuBundle.getValue("PROFILE")) &&
            aExpandedTreeNode instanceof DefaultMutableTreeNode) {
          // The parent is recognised by its label matching the profile category's label text. The
          // delete action is therefore enabled for any node under a node showing that label.
          itsTopFrame.getDeleteFileAction().setEnabled(true);
        }

        //glycomics analysis (search result) node
        if (aExpandedTreeNode.getLastLeaf() instanceof ProfileTreeNode) { //expanded node is profile or glyco node
          // A collapsed profile group holds one Loading child, so its last leaf tells whether the
          // group still needs loading. A group with loaded children ends in a real profile with a
          // real number.
          ProfileTreeNode aLeafNode = (ProfileTreeNode)aExpandedTreeNode.getLastLeaf();
          int aProfileNo = aLeafNode.getProfileNumber();

          //The leaf is still the "Loading" placeholder, so load the real nodes
          if (aProfileNo == -1) {
            // The Loading node keeps the group's file type in its sheet name. treeCollapsed and
            // addProfilesInTree store the manager's file type or the FILE_TYPE column there before
            // the number becomes -1.
            String aFileType = aLeafNode.getSheetName();
            // Passes the group label, the file type and -1. loadProfileNodes, with the whole-tree
            // flag false, reloads only the matching group, collapses the other groups and lets the
            // child loader select the first profile read.
            loadProfileNodesWithPrgBar(aExpandedTreeNode.toString(), aFileType, aProfileNo);
            itsProjectTree.grabFocus();
            itsTopFrame.getDeleteFileAction().setEnabled(true);
          }
        } else if (aExpandedTreeNode.getLastLeaf() instanceof LCMSDataAnalysisTreeNode) {
          // A top-level LCMS node has parent profile number 0 and marks a peak-list load. The flag
          // changes only the dialog and status text.
          boolean aIsPeakList = false;
          if (((LCMSDataAnalysisTreeNode)aExpandedTreeNode).getParentProfileNo() == 0) {
            aIsPeakList = true;
          }
          // The expanded node itself is cast. Expansion of the LCMS category root was filtered out
          // above, so a node whose last leaf is an LCMS node is taken to be an LCMS node too.
          loadLCMSDataAnalysisNodeWithPrgBar((LCMSDataAnalysisTreeNode)aExpandedTreeNode, aIsPeakList);
        }
        else if (aExpandedTreeNode.getLastLeaf() instanceof GalmetiaQuantitationTreeNode && (ServerInfo.isEE || ServerInfo.isTMT)) {
          // A quantitation node with parent profile number 0 is treated as an experiment-name
          // node. The flag chooses only the dialog and status wording.
          boolean isExpNameNode = false;
          if (((GalmetiaQuantitationTreeNode)aExpandedTreeNode).getParentProfileNo() == 0) {
            isExpNameNode = true;
          }
          loadGalmetiaQuantitationNodeWithPrgBar((GalmetiaQuantitationTreeNode)aExpandedTreeNode, isExpNameNode);
        } //else if
      } //else
    } //treeExpanded()


    // populate a child node with loading label when sub-node is present, for optimization purpose.
    public void treeCollapsed(TreeExpansionEvent theEvent) { //profile, option number de-selected
      // Category nodes and typed nodes take the first branch. Plain group and sheet nodes under
      // the profile category take the else branch, which reduces them to a single Loading child.
      DefaultMutableTreeNode aCollapsedTreeNode =
        (DefaultMutableTreeNode)theEvent.getPath().getLastPathComponent();
          
      if (aCollapsedTreeNode.equals(itsRootNode) ||
          aCollapsedTreeNode.equals(itsProfileRootNode) ||
          aCollapsedTreeNode.equals(itsSeqRootNode) ||
          aCollapsedTreeNode.equals(itsDrawGalmetiaRootNode) ||
          aCollapsedTreeNode.equals(itsGlycopeptideRootNode) ||
          aCollapsedTreeNode instanceof ProfileTreeNode ||
          aCollapsedTreeNode.equals(itsLCMSDataAnalysisRootNode) ||
          aCollapsedTreeNode instanceof LCMSDataAnalysisTreeNode ||
          aCollapsedTreeNode.equals(itsGalmetiaQuantitationRootNode) ||
          aCollapsedTreeNode instanceof GalmetiaQuantitationTreeNode) {


        // Collapsing a node under the profile category's label disables deletion. The parent is
        // found by its label, as in treeExpanded.
        if (aCollapsedTreeNode != null && aCollapsedTreeNode.getParent() != null &&
            aCollapsedTreeNode.getParent().toString().
            equals(MenuBundle.getValue("PROFILE")) &&
            aCollapsedTreeNode instanceof DefaultMutableTreeNode) {
          itsTopFrame.getDeleteFileAction().setEnabled(false);
        }

        // A collapsed profile node becomes the selection and is shown: it is pushed to the
        // sequence window, the search actions follow its parameter type, and its number is
        // recorded.
        if (aCollapsedTreeNode instanceof ProfileTreeNode) {

          itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
          itsProjectTree.grabFocus();
          itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
          itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
          selectedNode = (ProfileTreeNode)aCollapsedTreeNode;
          itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);          
          // The galmetia manager's parameter type for the profile number decides which search
          // actions are enabled.
          itsTopFrame.getProjectGUIPanel().enableSearchActions(ManagerFactory.getGalmetiaManager().getParamType(selectedNode.getProfileNumber()));
          itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
          TopFrame.ACTIVE_FRAME.setVisible(true);
        } else if (aCollapsedTreeNode instanceof LCMSDataAnalysisTreeNode) {
          //Loading element is added
          if (((LCMSDataAnalysisTreeNode)aCollapsedTreeNode).getParentProfileNo() == 0) {
            // Only a top-level LCMS node is reset. Its first leaf is renamed Loading and numbered
            // -1, then becomes its only child, so the next expansion loads the real children
            // again.
            LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)aCollapsedTreeNode.getFirstLeaf();
            aLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeName(MenuBundle.getValue("LOADING"));
            aLCMSDataAnalysisTreeNode.setProfileNumber(-1);
            isDummyNodeAdded = true;
            //Replacing with new node.
            DefaultMutableTreeNode aParentNode =
                (DefaultMutableTreeNode)aCollapsedTreeNode.getParent();
            // The index is read before removal so that the node goes back into the same position.
            // Removing and reinserting through the model fires the events that make the view drop
            // the old rows.
            int aIndex = itsTreeModel.getIndexOfChild(aCollapsedTreeNode.getParent(),
                aCollapsedTreeNode);
            itsTreeModel.removeNodeFromParent(aCollapsedTreeNode);
            itsTreeModel.insertNodeInto(aCollapsedTreeNode, aParentNode, aIndex);
                        
            aCollapsedTreeNode.removeAllChildren();
            aCollapsedTreeNode.add(aLCMSDataAnalysisTreeNode);
            // removeAllChildren bypasses the model, so the leaf is added directly and then passed
            // to insertNodeInto at childCount - 1. With one child that index is 0: insert detaches
            // the leaf from this same parent and puts it back at 0, which leaves one child and
            // fires an insertion event.
            itsTreeModel.insertNodeInto(aLCMSDataAnalysisTreeNode,
                aCollapsedTreeNode, aCollapsedTreeNode.getChildCount() - 1);
            //refresh the node
            if (isNodeToCollapseManually) {
              // Only a user collapse moves the selection to the collapsed node. A collapse made in
              // code clears isNodeToCollapseManually beforehand, so the selection stays where the
              // caller put it.
              itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
              itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());            
            }
            // Reset so that the next collapse counts as a user collapse unless a caller clears the
            // flag again.
            isNodeToCollapseManually = true;
          } else {
            // A lower LCMS node is not reset. Collapsing it selects and shows it and records its
            // number and node.
            itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            itsTopFrame.getProjectGUIPanel().addToSequenceWin((LCMSDataAnalysisTreeNode)aCollapsedTreeNode);
            itsSelectedTreeNodeNumber = ((LCMSDataAnalysisTreeNode)aCollapsedTreeNode).getProfileNumber();
            itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)aCollapsedTreeNode;
            itsProjectTree.grabFocus();
            TopFrame.ACTIVE_FRAME.setVisible(true);
          }
        }
        else if (ServerInfo.isEE || ServerInfo.isTMT) {
          // Collapsing a quantitation node selects and shows it the same way, using its
          // quantitation node number as the recorded id.
          if (aCollapsedTreeNode instanceof GalmetiaQuantitationTreeNode) {
            itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            itsTopFrame.getProjectGUIPanel().addToSequenceWin((GalmetiaQuantitationTreeNode)aCollapsedTreeNode);
            itsSelectedTreeNodeNumber = ((GalmetiaQuantitationTreeNode)aCollapsedTreeNode).getGalmetiaQuantitationNodeNumber();
            itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode)aCollapsedTreeNode;
            itsProjectTree.grabFocus();
            TopFrame.ACTIVE_FRAME.setVisible(true);

            //select the first row of the galmetia view table
            int aFirstRow = 0;
            // setRowSelectionInterval(0, 0) throws IllegalArgumentException on an empty table,
            // hence the row-count test.
            if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount() > 0) {
              TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().
                  setRowSelectionInterval(aFirstRow, aFirstRow);
            }
          } //if
        }
      } //if
      else {
        if (aCollapsedTreeNode instanceof LCMSDataAnalysisTreeNode) {
          LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)aCollapsedTreeNode.getFirstLeaf();
          aLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeName(MenuBundle.getValue("LOADING"));
          aLCMSDataAnalysisTreeNode.setProfileNumber(-1);
          isDummyNodeAdded = true;
          DefaultMutableTreeNode aParentNode =
              (DefaultMutableTreeNode)aCollapsedTreeNode.getParent();
          int aIndex = itsTreeModel.getIndexOfChild(aCollapsedTreeNode.getParent(),
              aCollapsedTreeNode);
          itsTreeModel.removeNodeFromParent(aCollapsedTreeNode);
          itsTreeModel.insertNodeInto(aCollapsedTreeNode, aParentNode, aIndex);

          aCollapsedTreeNode.removeAllChildren();
          aCollapsedTreeNode.add(aLCMSDataAnalysisTreeNode);
          itsTreeModel.insertNodeInto(aLCMSDataAnalysisTreeNode,
              aCollapsedTreeNode, aCollapsedTreeNode.getChildCount() - 1);
          if (isNodeToCollapseManually) {
            itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
          }
          isNodeToCollapseManually = true;
        } else {
          //Replace the loaded children with a single "Loading" placeholder
          ProfileTreeNode aNode = (ProfileTreeNode)aCollapsedTreeNode.getFirstLeaf();
          // A leaf already numbered -1 means the group is already reduced, so nothing is rebuilt.
          if (aNode.getProfileNumber() != -1) {
            // The file type is saved in the sheet name before the number is overwritten, because
            // treeExpanded reads it from there once the profile number is gone.
            aNode.setSheetName(ManagerFactory.getProfileManager().getFileType(aNode.getProfileNumber()));
            aNode.setProfileName(MenuBundle.getValue("LOADING"));
            aNode.setProfileNumber(-1);
            DefaultMutableTreeNode aParentNode =
                (DefaultMutableTreeNode)aCollapsedTreeNode.getParent();
            int aIndex = itsTreeModel.getIndexOfChild(aCollapsedTreeNode.getParent(),
                aCollapsedTreeNode);
            // Removing and reinserting at the saved index makes the model drop the old subtree.
            // The leaf is then made the only child in the same way as for LCMS nodes.
            itsTreeModel.removeNodeFromParent(aCollapsedTreeNode);
            itsTreeModel.insertNodeInto(aCollapsedTreeNode, aParentNode, aIndex);

            aCollapsedTreeNode.removeAllChildren();
            aCollapsedTreeNode.add(aNode);
            itsTreeModel.insertNodeInto(aNode,
                aCollapsedTreeNode, aCollapsedTreeNode.getChildCount() - 1);
            if (isNodeToCollapseManually) {
              itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
              itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            }
            isNodeToCollapseManually = true;
          }
          // Both paths leave the first leaf at -1 here, so the delete action ends up enabled after
          // such a collapse.
          if (aNode.getProfileNumber() == -1) {
            itsTopFrame.getDeleteFileAction().setEnabled(true);
          }
        }
      } //else
    } //treeCollapsed
  }); //itsProjectTree.addTreeExpansionListener(...)
}



  /**
    * Add profiles to tree.
    *
    * @param theProfileNoList the numbers of the profiles to add
    */
  
  public void addTextT2DProfilesInTree(List theProfileNoList) {
    // Every row of every result set becomes a loaded ProfileTreeNode carrying its real profile
    // number. It is placed directly under the profile category, with no group node.
    try {
      ProfileTreeNode aProfileTreeNode = null;
      // The profile manager returns one result set per requested number list. Null entries in the
      // returned list are skipped.
      List aResultSetList = ManagerFactory.getProfileManager().getProfileDataResultSet(theProfileNoList);
      ResultSet aRS = null;

      for (int i = 0; i < aResultSetList.size(); i++) {
        aRS = (ResultSet)aResultSetList.get(i);

        if (aRS != null) {
          while (aRS.next()) {
            aProfileTreeNode = new ProfileTreeNode(aRS.getInt(1), aRS.getString(2),
                aRS.getInt(3), aRS.getInt(4), aRS.getInt(5));

            aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
            aProfileTreeNode.setSheetName(aRS.getString("SHEET_SCAN"));
            aProfileTreeNode.setFileType(aRS.getString("FILE_TYPE"));
            // Default parameters are fetched per row from the profile manager, using column 1, the
            // profile number.
            aProfileTreeNode.setDefaultParamObj(ManagerFactory.getProfileManager().getDefaultParameters(
                aRS.getInt(1)));

            // add appends the node, and insertNodeInto then reinserts it at its own last index.
            // The node appears once, and the insert fires the model event the view needs.
            itsProfileRootNode.add(aProfileTreeNode);
            itsTreeModel.insertNodeInto(aProfileTreeNode, itsProfileRootNode, itsProfileRootNode.getChildCount() -
                1);
          }

          aRS.close();
        }
      }
    } catch (Exception theException) {
      // Any exception stops the remaining rows and result sets. Nodes already added stay in the
      // tree.
      theException.printStackTrace();
    }
  }

  /**
   * Takes a list of profile-number lists. Each inner list becomes one group node, labelled with
   * the PARENT_NAME of its first row and holding one unloaded node per row.
   */
  public void addProfilesInTree(List theProfileNoListsList) {
    try {
      ResultSet aRS = null;
      ProfileTreeNode aProfileTreeNode = null;
      DefaultMutableTreeNode aParentNameNode = null;
      List aProfileNoList = null;
      List aResultSetList = null;

      for (int index = 0; index < theProfileNoListsList.size(); index++) {
        aProfileNoList = (List)theProfileNoListsList.get(index);
        aResultSetList = ManagerFactory.getProfileManager().getProfileDataResultSet(aProfileNoList);
        // Reset per inner list, so two lists with the same parent name still produce two separate
        // group nodes.
        aParentNameNode = null;

        for (int i = 0; i < aResultSetList.size(); i++) {
          aRS = (ResultSet)aResultSetList.get(i);

          if (aRS != null) {
            while (aRS.next()) {
              // Every node gets profile number -1, the unloaded mark treeExpanded looks for, and
              // the FILE_TYPE column is stored as its sheet name for the later load.
              aProfileTreeNode = new ProfileTreeNode(-1, aRS.getString(2), aRS.getInt(3), aRS.getInt(4),
                  aRS.getInt(5));
              aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
              aProfileTreeNode.setSheetName(aRS.getString("FILE_TYPE"));

              // Example: inner lists [5, 6] and [9], returning two rows and one row, yield a group
              // with two -1 nodes and then a group with one.
              if (aParentNameNode == null) {
                aParentNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());
                itsProfileRootNode.add(aParentNameNode);
                itsTreeModel.insertNodeInto(aParentNameNode, itsProfileRootNode, itsProfileRootNode.getChildCount() -
                    1);
              }

              aParentNameNode.add(aProfileTreeNode);
              itsTreeModel.insertNodeInto(aProfileTreeNode, aParentNameNode, aParentNameNode.getChildCount() - 1);
            }

            aRS.close();
          }
        }
      }
    } catch (Exception theException) {
      theException.printStackTrace();
    }
  }

  /**
   * Like addProfilesInTree, but nests rows under their parent profile's node. Rows must arrive
   * with each parent before its children, because a parent is looked up only among nodes already
   * read.
   */
  public void addMZXMLMZDataProfilesInTree(List theProfileNoListsList) {
    try {
      ResultSet aRS = null;
      // Carries across inner lists and result sets, so the grouping test compares each row with
      // the last row read anywhere.
      String aPrevParentName = "";
      // Maps a row's profile number (column 1) to its node, so that later rows can find their
      // parent by PARENT_PROFILENO.
      Map aParentNameMap = new HashMap();
      ProfileTreeNode aProfileTreeNode = null;
      List aProfileNoList = null;
      List aResultSetList = null;
      DefaultMutableTreeNode aParentNameNode = null;
      DefaultMutableTreeNode aSheetNameNode = null;

      for (int index = 0; index < theProfileNoListsList.size(); index++) {
        aProfileNoList = (List)theProfileNoListsList.get(index);
        aResultSetList = ManagerFactory.getProfileManager().getProfileDataResultSet(aProfileNoList);
        // Reset per inner list, so a group node is opened at the first row of each list even when
        // the parent name repeats.
        aParentNameNode = null;

        for (int i = 0; i < aResultSetList.size(); i++) {
          aRS = (ResultSet)aResultSetList.get(i);

          if (aRS != null) {
            while (aRS.next()) {
              aProfileTreeNode = new ProfileTreeNode(-1, aRS.getString(2), aRS.getInt(3), aRS.getInt(4),
                  aRS.getInt(5));
              aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
              aProfileTreeNode.setSheetName(aRS.getString("FILE_TYPE"));

              // Within the same parent, a profile with a parent profile goes under that profile's node;
              // a new parent name starts a new group.
              if (aPrevParentName != null && aPrevParentName.equals(aProfileTreeNode.getParentName())) {
                if (aProfileTreeNode.getParentProfileNo() == 0) {
                  aSheetNameNode = null;
                } else {
                  // Example: row 10 with parent 0 under name A becomes a sheet node, is mapped as
                  // 10 and goes under group A. Row 11 under the same name with parent 10 is then
                  // added below node 10.
                  aSheetNameNode = (ProfileTreeNode)aParentNameMap.get(new Integer(aProfileTreeNode.getParentProfileNo()));
                }
              } else {
                aParentNameNode = null;
                aSheetNameNode = null;
              }

              // A group node is created whenever none is open, which is at the first row of each
              // inner list and whenever the parent name changes.
              if (aParentNameNode == null) {
                aParentNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());
                itsProfileRootNode.add(aParentNameNode);
                itsTreeModel.insertNodeInto(aParentNameNode, itsProfileRootNode, itsProfileRootNode.getChildCount() -
                    1);
              }

              // A profile with no sheet node becomes one itself and is recorded by its row's profile
              // number (the node carries -1, the mark of a group not yet loaded), so later rows
              // naming it as parent can find it.
              if (aSheetNameNode == null) {
                aSheetNameNode = aProfileTreeNode;
                aParentNameMap.put(new Integer(aRS.getInt(1)), aSheetNameNode);
              } else {
                aSheetNameNode.add(aProfileTreeNode);
                itsTreeModel.insertNodeInto(aProfileTreeNode, aSheetNameNode, aSheetNameNode.getChildCount() - 1);
              }

              // Only top-level rows are attached to the group node. A row whose parent was not
              // read earlier becomes a node of its own but is attached nowhere.
              if (aProfileTreeNode.getParentProfileNo() == 0) {
                aParentNameNode.add(aSheetNameNode);
                itsTreeModel.insertNodeInto(aSheetNameNode, aParentNameNode, aParentNameNode.getChildCount() - 1);
              }

              // Remembered for the grouping test of the next row.
              aPrevParentName = aProfileTreeNode.getParentName();
            }

            aRS.close();
          }
        }
      }
    } catch (Exception theException) {
      theException.printStackTrace();
    }
  }


    
    /**
     * Rebuilds either the one named group (theIsWholeTreeToReload false) or the whole profile
     * category from theProfileTreeNodeList. When theIsToBeExpanded is set, it then selects a node
     * and pushes it to the view. Returns true only when expansion was requested and the profile
     * category has children.
     */
    public boolean loadProfileNodes(List theProfileTreeNodeList, String theParentNodeNameToExpand, String theFileType,
            int theSelectedProfileNo, boolean theIsWholeTreeToReload, boolean theIsToBeExpanded)
    {
        boolean isAnyProfileNodeExists = false;
        TreePath aNewlyAddedProfileNodePath = null;//If a node is to be selected other than the default one then this will be used to set that selection
        if(itsProfileRootNode != null)
        {
            // Child count before any change; later, a non-zero value means the category was not
            // empty when the call began.
            int aCount = itsProfileRootNode.getChildCount();
            boolean aIsSelectedNodeFound = false;
            try
            {
                ProfileTreeNode aProfileTreeNode = null; 
                DefaultMutableTreeNode aParentNameNode = null;
                // Partial reload: walks the groups, reloads the one whose label is
                // theParentNodeNameToExpand and collapses every other expanded group.
                if(!theIsWholeTreeToReload)//Case when only the parent node to expand is to be reloaded
                {
                    for (int i = 0; i < itsProfileRootNode.getChildCount(); i++) 
                    {
                        DefaultMutableTreeNode aParentNode = (DefaultMutableTreeNode) itsProfileRootNode
                        .getChildAt(i);

                        // A ProfileTreeNode directly under the category is a loose profile, not a
                        // group, so it is never reloaded here.
                        if (aParentNode.toString().equals(theParentNodeNameToExpand) && !(aParentNode instanceof ProfileTreeNode)) 
                        {
                            // The group's last leaf supplies its profile type and file type.
                            aProfileTreeNode = (ProfileTreeNode) aParentNode.getLastLeaf();

                            int aProfileType = aProfileTreeNode.getProfileType();
                            String aFileType = "";
                            // An unloaded leaf (-1) holds the file type in its sheet name; a
                            // loaded one asks the profile manager by its number.
                            if(aProfileTreeNode.getProfileNumber() == -1)
                            {
                                aFileType = aProfileTreeNode.getSheetName();
                            }
                            else
                            {
                               aFileType = ManagerFactory.getProfileManager().getFileType(aProfileTreeNode.getProfileNumber());
                            }
                            if(aFileType.equals(theFileType))
                            {
                                aParentNode.removeAllChildren();
                                // The child loader also sets selectedNode to the profile to
                                // select, which is the first one read when theSelectedProfileNo is
                                // -1. The selection below relies on it.
                                loadProfileChildNodesOnParentExpansion(aParentNode, theSelectedProfileNo, aFileType, aProfileType);
                                aNewlyAddedProfileNodePath = new TreePath(selectedNode.getPath());

                                // The children were replaced on the nodes directly, so the model
                                // must reload this subtree for the view to show them.
                                itsTreeModel.reload(aParentNode);
                                itsProjectTree.setSelectionPath(aNewlyAddedProfileNodePath);
                                itsProjectTree.grabFocus();
                                itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                            } 
                            else 
                            {
                                if (itsProjectTree.isExpanded(new TreePath(aParentNode.getPath()))) 
                                {
                                    //false when I want to collapse everything else(rest of the nodes ).
                                    isNodeToCollapseManually = false;
                                    // The collapse listener then swaps this group's children for a
                                    // Loading child. The cleared flag keeps it from moving the
                                    // selection.
                                    itsProjectTree.collapsePath(new TreePath(aParentNode.getPath()));
                                }
                            }
                        }
                        else
                        {
                            if (itsProjectTree.isExpanded(new TreePath(aParentNode.getPath()))) 
                            {   //false when I want to collapse everything else(rest of the nodes ).
                                //Other expanded parent nodes are collapsed
                                isNodeToCollapseManually = false;
                                itsProjectTree.collapsePath(new TreePath(aParentNode.getPath()));
                            }
                            
                        }
                    } 
                }
                else
                {
                    // Whole reload: the category is emptied and refilled from the list. Every
                    // entry with a parent name gets a new group node of its own; entries are not
                    // merged by name here.
                    itsProfileRootNode.removeAllChildren();
                    for (int i = 0; i < theProfileTreeNodeList.size(); i++) 
                    {
                        aProfileTreeNode = (ProfileTreeNode)theProfileTreeNodeList.get(i);
                        if (aProfileTreeNode.getParentName() != null && !aProfileTreeNode.getParentName().equals("")) 
                        {
                            aParentNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());

                            itsProfileRootNode.add(aParentNameNode);
                            // With expansion requested and no node chosen yet, an entry whose
                            // group name differs from theParentNodeNameToExpand is considered for
                            // loading its group's children at once.
                            if(theIsToBeExpanded && !aIsSelectedNodeFound && aProfileTreeNode.getParentName() != null && !aProfileTreeNode.getParentName().equals(theParentNodeNameToExpand) )
                            {

                                int aProfileNo = aProfileTreeNode.getProfileNumber();
                                // Only an unloaded entry (-1) can be loaded, using the file type
                                // kept in its sheet name. If that type matches theFileType, the
                                // group gets its real children instead of the entry.
                                if(aProfileNo == -1)
                                {
                                    int aProfileType = aProfileTreeNode.getProfileType();
                                    String aFileType = aProfileTreeNode.getSheetName();
                                    if(aFileType.equals(theFileType))
                                    {
                                        loadProfileChildNodesOnParentExpansion(aParentNameNode, theSelectedProfileNo, aFileType, aProfileType);

                                        //Select the selected profile; for a WIFF file without one, select the first profile leaf
                                        if(theFileType.equals(MenuBundle.getValue("WIFF")) && selectedNode == null )
                                        {
                                            aNewlyAddedProfileNodePath = new TreePath(itsProfileRootNode.getFirstLeaf().getPath());
                                        }
                                        else
                                        {
                                             aNewlyAddedProfileNodePath = new TreePath(selectedNode.getPath());
                                        }

                                        // After the first loaded group, every later entry with a
                                        // parent name just becomes the single child of its new
                                        // group node.
                                        aIsSelectedNodeFound = true;
                                    }
                                    else
                                    {
                                        aParentNameNode.add(aProfileTreeNode);
                                    }
                                }
                            }
                            else
                            {
                                aParentNameNode.add(aProfileTreeNode);
                            }

                        }
                        else 
                        {
                            // Entries without a parent name are loose profiles placed directly
                            // under the category. The one numbered theSelectedProfileNo becomes
                            // the selected path and selectedNode.
                            itsProfileRootNode.add(aProfileTreeNode);
                            //Set the newly added profile as a selected path
                            if(!aIsSelectedNodeFound && theSelectedProfileNo == aProfileTreeNode.getProfileNumber())
                            {
                                aNewlyAddedProfileNodePath = new TreePath(aProfileTreeNode.getPath());
                                selectedNode = aProfileTreeNode;
                                aIsSelectedNodeFound = true;

                            }
                        }
                    }
                }
            }
            catch (Exception theException) 
            {
                theException.printStackTrace();
            }

            // Only a whole reload resets the model's root. setRoot makes the view rebuild from
            // itsRootNode and forget which paths were expanded.
            if(theIsWholeTreeToReload)
            {
                ((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);
            }
            if(theIsToBeExpanded)
            {
                // With no profiles, the sequence, glycopeptide, LCMS and galmetia quantitation roots
                // are tried in that order. Each later match overrides the selection made by an
                // earlier one, so the last non-empty root wins.
                if(itsProfileRootNode.getChildCount() == 0)
                {
                    // no profile: select the first node of the other roots that have children
                     if (itsSeqRootNode.getChildCount() != 0) 
                     {
                         //select the sequence node when profile does not exist
                        
                        itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
                        // The node pushed is the stored itsSelectedSequenceNode set by loadSeq,
                        // keyReleased or setSelectedNode, not the leaf just selected.
                        itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                        if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2) 
                        {
                            TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                            TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                            System.gc();
                        } 
                        itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
                        TopFrame.ACTIVE_FRAME.setVisible(true);
                    } 
                    else 
                    {
                        itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                    }
                     
                      // When there are no glycopeptides, the else branch puts the selection back
                      // on the profile category. That also undoes a sequence selection made just
                      // above.
                      if (itsGlycopeptideRootNode.getChildCount() != 0) 
                     {
                         //select the glycopeptide node when profile does not exist
                        itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
                        itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                        itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                        TopFrame.ACTIVE_FRAME.setVisible(true);
                    } 
                    else 
                    {
                        itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                    }
                     
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                    
                   // Same pattern for LCMS nodes. Tab index 1 is selected only when at least two
                   // tabs exist.
                   if (itsLCMSDataAnalysisRootNode.getChildCount() != 0) 
                   {
                       //select the LCMSDataAnalysis node when profile does not exist
                       itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath()));
                       itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
                       itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
                       if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 1) 
                       {
                           TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                       }
                       
                       TopFrame.ACTIVE_FRAME.setVisible(true);
                   } 
                   else 
                   {
                       itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                   }
                   itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                   itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

                    //select the galmetia quantitation node when profile does not exist
                   if (ServerInfo.isEE || ServerInfo.isTMT) {
                       // Guarded by the server flags because the quantitation category is null
                       // otherwise.
                       if (itsGalmetiaQuantitationRootNode.getChildCount() != 0) {
                           itsProjectTree.setSelectionPath(new TreePath(
                                   itsGalmetiaQuantitationRootNode.getFirstLeaf().getPath()));
                           itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGalmetiaQuantitationTreeNode);
                           itsSelectedTreeNodeNumber = itsSelectedGalmetiaQuantitationTreeNode.getGalmetiaQuantitationNodeNumber();
                           if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 0) {
                               TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(0);
                           }
                           TopFrame.ACTIVE_FRAME.setVisible(true);

                           //Select the first row in the galmetia view table
                           int aFirstRow = 0;
                           if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount() > 0) {
                               TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow, aFirstRow);
                           }
                       } else {
                           itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                       }
                       itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                       itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                   }

                }
                else
                {
                    // The only place that makes the method return true.
                    isAnyProfileNodeExists = true;
                    itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                    // Starts from the first profile leaf; the tests below may replace it with a
                    // node taken from the last group.
                    ProfileTreeNode aTreeNode = (ProfileTreeNode) itsProfileRootNode.getFirstLeaf();
                    //Pick the last profile node in the profile structure
                    if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("SEQUENCE_NODE")) && aCount != 0)
                    {
                        // getNextLeaf crosses into the next category. With a single profile leaf
                        // and an empty sequence category, the next leaf is the sequence category
                        // itself, whose label matches, so the first leaf is kept. aCount != 0
                        // requires the category to have had children when the call began.
                        aCount = itsProfileRootNode.getChildCount() - 1;
                        // Takes the category's last child: a loose profile as it is; for a group,
                        // its first child if that child has no children, otherwise the first
                        // grandchild, which is a sheet's first profile.
                        if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
                        else
                        {
                            if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() == 0)
                            {
                                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount)
                                .getChildAt(0);
                            }
                            else
                            {
                                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount)
                                .getChildAt(0).getChildAt(0);
                            }

                        }
                    }
                    if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE")) && aCount != 0)
                    {
                        // Same choice again, made when the leaf after the chosen node is not the
                        // glycopeptide category.
                        aCount = itsProfileRootNode.getChildCount() - 1;
                        if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
                        else
                        {
                            if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() == 0)
                            {
                                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount)
                                .getChildAt(0);
                            }
                            else
                            {
                                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount)
                                .getChildAt(0).getChildAt(0);
                            }

                        }
                    }

                    // A refresh selects the first profile leaf instead of the last-group choice.
                    if (itsIsToRefreshProfileNodes) {
                        TreePath aFirstLeafPath = null;
                        try {
                            if (itsProfileRootNode.getChildCount() > 0 && itsProfileRootNode.getFirstLeaf() != null) {
                                aFirstLeafPath = new TreePath(itsProfileRootNode.getFirstLeaf().getPath());
                            } else {
                                aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
                            }
                        } catch (Exception e) {
                            aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
                        }
                        itsProjectTree.setSelectionPath(aFirstLeafPath);
                        if (!aFirstLeafPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {
                            selectedNode = (ProfileTreeNode) aFirstLeafPath.getLastPathComponent();
                        }
                        itsProjectTree.grabFocus();
                    }
                    else if(theIsWholeTreeToReload)
                    {
                        //To set newly added profile as selected path, else select the last profile node
                        if(aNewlyAddedProfileNodePath != null && !itsIsProjectTreeLoadedForFirstTime)
                        {
                            // A whole reload selects the entry numbered theSelectedProfileNo
                            // unless this is the tree's first load, and otherwise the last-group
                            // choice. A partial reload keeps the selection made in the loop above.
                            itsProjectTree.setSelectionPath(aNewlyAddedProfileNodePath);                    
                        }
                        else
                        {
                            itsProjectTree.setSelectionPath(new TreePath(aTreeNode.getPath())); 
                            if(!new TreePath(aTreeNode.getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
                            {
                                selectedNode = (ProfileTreeNode) new TreePath(aTreeNode.getPath()).getLastPathComponent();
                            }
                        }
                    }
                    itsProjectTree.grabFocus();
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                    // selectedNode comes from the child loader, the refresh branch or the choices
                    // above, and must be non-null here.
                    if(!selectedNode.isRoot())
                    {
                         // Profile type 0 is used only when both the file number and the parent
                         // profile number are 0; otherwise the node's own type is used.
                         // TopFrame.ProfileType is static, and removeSelectedNode and the rename
                         // methods read it.
                         if((selectedNode.getFileNo() == 0) && (selectedNode.getFileNo() == 0 && selectedNode.getParentProfileNo() == 0))
                        {
                            TopFrame.ProfileType = 0; 
                        }
                        else
                        {
                            TopFrame.ProfileType = selectedNode.getProfileType();
                        }

                        // Showing the node and enabling its search actions follows the same order
                        // as the collapse listener.
                        itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
                        itsTopFrame.getProjectGUIPanel().enableSearchActions(ManagerFactory.getGalmetiaManager().getParamType(selectedNode.getProfileNumber()));
                        itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();                        
                    }
                    
                    
                    {
                        // The static active frame may not exist yet, so its visibility is set only
                        // when it does.
                        if(TopFrame.ACTIVE_FRAME != null)
                        {
                            TopFrame.ACTIVE_FRAME.setVisible(true);
                        }
                    }

                }
            }
            else
            {
                itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
            }

        }

        // Both flags are reset at the end of every call that completes, so a refresh request
        // affects one call only, and later loads may select newly added paths.
        itsIsProjectTreeLoadedForFirstTime = false;
        itsIsToRefreshProfileNodes = false;
        aNewlyAddedProfileNodePath = null;
        Utility.getGC();
        // For WIFF files, a selection outside the profile category is replaced by the first
        // profile leaf. The test looks for the category label in the path's text form, which is
        // "[root, ..., node]".
        if(theFileType.equals(MenuBundle.getValue("WIFF")))
        {
            if(!itsProjectTree.getSelectionPath().toString().contains(MenuBundle.getValue("PROFILE")))
                itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getFirstLeaf().getPath()));
        }
        return isAnyProfileNodeExists;

    }



	/**
	 * Reloads the profile nodes below the given parent node.
	 * 
	 * @param theParentTreeNode - node whose profile children are reloaded
	 * @param theToBeSelectedProfileNo - ProfileNo to be selected
	 * @param theFileType - Type of the profile file
	 * @param theProfileType - Type of the profile files
	 */
	public void loadProfileChildNodesOnParentExpansion(DefaultMutableTreeNode theParentTreeNode, int theToBeSelectedProfileNo,
			String theFileType, int theProfileType)
	{
		// Holds the row being built; cleared at the end along with the other locals.
		ProfileTreeNode aProfileTreeNode = null;
		String aPrevSheetName = "";
		String aPrevParentName = "";
		DefaultMutableTreeNode aSheetNameNode = null;
		
		// Children are cleared first, so calling again on the same group does not duplicate them.
		theParentTreeNode.removeAllChildren();
		
		// Profile number to node, for the profile types that nest by parent profile number.
		Map aParentNameMap = new HashMap();
		try {
			// Rows for this group label, file type and profile type. The set lists profile numbers
			// that have a child with search results.
			ResultSet aResultSet = ManagerFactory.getProfileManager().getProfileNodesInfoResultSetList(theParentTreeNode.toString(), theFileType, theProfileType);
			Set<Integer> parentProfileNumSearchedChiledSetL = ManagerFactory.getProfileManager().getParentProfileNoSearchedChildSet(theParentTreeNode.toString(), theFileType, theProfileType, 0);
			
			// Counts rows from 1. Utility.getGC is called on every row whose count is a multiple
			// of 500, but only when that row starts a parent-profile node.
			int aCounter = 1;
			int profileNoL = -1, resultSearchTypeL = -1, resultSearchParamTypeL = -1;
			StandardSearchParameters standardSearchParametersL = null;
			
			if (aResultSet != null) {
				while (aResultSet.next()) {
					profileNoL = aResultSet.getInt(1);
					aProfileTreeNode = new ProfileTreeNode(profileNoL, aResultSet.getString(2), aResultSet.getInt(3), aResultSet.getInt(4), aResultSet.getInt(5));
					aProfileTreeNode.setParentName(aResultSet.getString("PARENT_NAME"));
					aProfileTreeNode.setSheetName(aResultSet.getString("SHEET_SCAN"));
					aProfileTreeNode.setFileType(theFileType);
					aProfileTreeNode.setDefaultParamObj(Utility.readDefaultParameter(aResultSet.getBytes("DEFAULTSEARCHPARAM")));

					// The parameter type of the last search for this profile decides whether
					// standard parameters are fetched below.
					resultSearchParamTypeL = ManagerFactory.getProfileManager().getLastSearchParamsModule().getResultParamType(profileNoL);
					// standard search parameters are only read for parameter type 3
					standardSearchParametersL = resultSearchParamTypeL == 3? ManagerFactory.getProfileManager().getMsProfileInfoModule().getSearchParamsModule().getSearchParameters(profileNoL, resultSearchParamTypeL) : null;
					String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(profileNoL, resultSearchParamTypeL, standardSearchParametersL);
					aProfileTreeNode.setSearchType(aResultSearchType);
					
					// An empty tag means no search was run, so the results flag is false. The GPQA
					// tag is checked with the GPQC manager and any other tag with the galmetia
					// manager.
					if(!aResultSearchType.equals("")) {
						// based on search type, check if results exist for the profile
						if(aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
							aProfileTreeNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(profileNoL));
						else
							aProfileTreeNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(profileNoL));
					} else {
						aProfileTreeNode.setResultsExistsForSearch(false);
					}
					
					// A search result type of 3 forces the results flag false; the two HTP
					// no-result tags are kept on the node.
					resultSearchTypeL = ManagerFactory.getProfileManager().getSearchResultType(profileNoL, aResultSet.getInt("SEARCH_TYPE_STATUS"), resultSearchParamTypeL, standardSearchParametersL);
					// search result may not exist
					if(resultSearchTypeL == 3) {
						if(aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
							aProfileTreeNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
						else if(aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
							aProfileTreeNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
						
						aProfileTreeNode.setResultsExistsForSearch(false);
					}
					
					// child profile exists with search results
					if(parentProfileNumSearchedChiledSetL != null && parentProfileNumSearchedChiledSetL.contains(profileNoL))
						aProfileTreeNode.setChildWithSearchResultsExists(true);
					else
						aProfileTreeNode.setChildWithSearchResultsExists(false);
					
					// With -1 requested, the first row's number becomes the target, so the first
					// profile read is selected.
					if(theToBeSelectedProfileNo == -1)
						theToBeSelectedProfileNo = aProfileTreeNode.getProfileNumber();
					
					// Grouping rule. Profile types 2, 6, 7, 9 and 19 nest under their parent
					// profile's node, and a row with parent 0 starts a new node. Other types share
					// a sheet node while consecutive rows keep the same parent name and sheet
					// name. Example: type-1 rows with sheets S1, S1, S2 give two sheet nodes
					// holding two profiles and one.
					if (aPrevParentName != null && aPrevParentName.equals(aProfileTreeNode.getParentName())) {
						if ((aProfileTreeNode.getProfileType() != 2)
								&& (aProfileTreeNode.getProfileType() != 6)
								&& (aProfileTreeNode.getProfileType() != 7)
								&& (aProfileTreeNode.getProfileType() != 9)
								&& (aProfileTreeNode.getProfileType() != 19)) {
							if (!aPrevSheetName.equals(aProfileTreeNode.getSheetName()))
								aSheetNameNode = null;
						}
						else {
							if (aProfileTreeNode.getParentProfileNo() == 0) {
								aSheetNameNode = null;
							}
							else {
								// A parent number not in the map gives null here, so the row
								// starts a node of its own.
								aSheetNameNode = (ProfileTreeNode) aParentNameMap.get(new Integer(aProfileTreeNode.getParentProfileNo()));
							}
						}
					}
					else {
						aSheetNameNode = null;
					}
					
					boolean aIsProfileAdded = false;
					if (aSheetNameNode == null) {
						// Type 21 appears in this list but not in the one above. With a sheet node
						// still open it is added to that node; with none open it becomes a node
						// itself and is mapped by its number.
						if ((aProfileTreeNode.getProfileType() != 2)
								&& (aProfileTreeNode.getProfileType() != 6)
								&& (aProfileTreeNode.getProfileType() != 7)
								&& (aProfileTreeNode.getProfileType() != 9)
								&& (aProfileTreeNode.getProfileType() != 19)
								&& (aProfileTreeNode.getProfileType() != 21)) {
							// Other types get a plain sheet node labelled with the sheet name, and
							// the profile is added to it below.
							aSheetNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getSheetName());
						}
						else {
							aSheetNameNode = aProfileTreeNode;
							aParentNameMap.put(new Integer(aProfileTreeNode.getProfileNumber()), aSheetNameNode);
							
							if(aCounter % 500 == 0)
								Utility.getGC();
							
							// Marks the profile as already placed, either as the node itself or as
							// a child, so it is not added a second time below.
							aIsProfileAdded = true;
						}
					}
					else {
						aSheetNameNode.add(aProfileTreeNode);
						aIsProfileAdded = true;
					}
					

					// Top-level rows attach their node to the group. Re-adding a sheet node that
					// is already a child moves it to the end instead of duplicating it, because
					// DefaultMutableTreeNode.add detaches the node first.
					if (aProfileTreeNode.getParentProfileNo() == 0) {
						
						// Types 4, 8 and 22 skip the sheet node and go straight under the group.
						// Clearing aSheetNameNode makes the next row start a fresh one.
						if ((aProfileTreeNode.getProfileType() != 4)
								&& (aProfileTreeNode.getProfileType() != 8)
								&& (aProfileTreeNode.getProfileType() != 22))
						{
							if (!aIsProfileAdded)
								aSheetNameNode.add(aProfileTreeNode);
							
							theParentTreeNode.add(aSheetNameNode);
						}
						else {
							if (!aIsProfileAdded)
								theParentTreeNode.add(aProfileTreeNode);
							
							aSheetNameNode = null;
						}
					}
					// Remembered for the grouping test of the next row.
					aPrevParentName = aProfileTreeNode.getParentName();
					aPrevSheetName = aProfileTreeNode.getSheetName();

					// The matching row becomes selectedNode, and loadProfileNodes selects it
					// afterwards.
					if (aProfileTreeNode.getProfileNumber() == theToBeSelectedProfileNo) {
						selectedNode = aProfileTreeNode;
					}
					
					aCounter++;
				}
				// The result set is closed only when every row was read without an exception.
				aResultSet.close();
			}
		}
		catch (Exception theException) {
			theException.printStackTrace();
		}
		
		theParentTreeNode = null;
		aSheetNameNode = null;
		aParentNameMap = null;
		aProfileTreeNode = null;
	}

	/**
	 * Adds new profile nodes as child nodes of Profile Root Node.
	 * 
	 * @param theProfileVec - list of profiles
	 */
	public void load(Vector theProfileVec)
	{
		ProfileTreeNode aProfile = null;
		// Child count before clearing, used later as the test that the category had children.
		int aCount = itsProfileRootNode.getChildCount();
		// The category is emptied and rebuilt without model events; setRoot below makes the view
		// rebuild.
		itsProfileRootNode.removeAllChildren();

		Map aParentNameMap = new HashMap();
		if (itsProfileRootNode != null) {
			DefaultMutableTreeNode aParentNameNode = null;
			
			// Rows are grouped by consecutive parent names. Parent names A, A, B, A give three
			// group nodes, because a change of name always opens a new group.
			String aPrevSheetName = "", aPrevParentName = "";
			
			DefaultMutableTreeNode aSheetNameNode = null;
			int theProfileNo = -1;
			itsNewlyAddedProfileNodePath = null;
			
			try {
				// Holds the highest profile number; the matching node is remembered as newly added
				// so it can be selected below.
				theProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			for (int j = 0; j < theProfileVec.size(); j++) {
				aProfile = (ProfileTreeNode) theProfileVec.get(j);
				// Profiles without a parent name go straight under the category.
				if (aProfile.getParentName() == null || aProfile.getParentName().equals(""))
					itsProfileRootNode.add(aProfile);
				else {
					if (aPrevParentName != null && aPrevParentName.equals(aProfile.getParentName())) {
						// Types 2, 6, 7, 9 and 19 nest by parent profile number; other types share
						// a sheet node while the sheet name repeats. Unlike the child loader,
						// there are no special cases for types 21 and 22.
						if ((aProfile.getProfileType() != 2)
								&& (aProfile.getProfileType() != 6)
								&& (aProfile.getProfileType() != 7)
								&& (aProfile.getProfileType() != 9)
								&& (aProfile.getProfileType() != 19)) {
							if (!aPrevSheetName.equals(aProfile.getSheetName()))
								aSheetNameNode = null;
						}
						else {
							if (aProfile.getParentProfileNo() == 0) {
								aSheetNameNode = null;
							}
							else {
								aSheetNameNode = (ProfileTreeNode) aParentNameMap.get(new Integer(aProfile.getParentProfileNo()));
							}
						}
					}
					else {
						aParentNameNode = null;
						aSheetNameNode = null;
					}
					if (aParentNameNode == null) {
						aParentNameNode = new DefaultMutableTreeNode(aProfile.getParentName());
						itsProfileRootNode.add(aParentNameNode);
					}
					
					boolean aIsProfileAdded = false;
					if (aSheetNameNode == null) {
						if ((aProfile.getProfileType() != 2)
								&& (aProfile.getProfileType() != 6)
								&& (aProfile.getProfileType() != 7)
								&& (aProfile.getProfileType() != 9)
								&& (aProfile.getProfileType() != 19)) {
							aSheetNameNode = new DefaultMutableTreeNode(aProfile.getSheetName());
						}
						else {
							aSheetNameNode = aProfile;
							aParentNameMap.put(new Integer(aProfile.getProfileNumber()), aSheetNameNode);
							aIsProfileAdded = true;
						}
					}
					else {
						aSheetNameNode.add(aProfile);
						aIsProfileAdded = true;
					}
					

					if (aProfile.getParentProfileNo() == 0) {
						
						// Types 4 and 8 skip the sheet node and go directly under the group.
						if ((aProfile.getProfileType() != 4)
								&& (aProfile.getProfileType() != 8))
						{
							if (!aIsProfileAdded)
								aSheetNameNode.add(aProfile);
							
							aParentNameNode.add(aSheetNameNode);
						}
						else {
							if (!aIsProfileAdded)
								aParentNameNode.add(aProfile);
							
							aSheetNameNode = null;
						}
					}
				}
				aPrevParentName = aProfile.getParentName();
				aPrevSheetName = aProfile.getSheetName();

				// The profile numbered like the manager's lastProfileNo becomes the newly added
				// path and selectedNode.
				if (aProfile.getProfileNumber() == theProfileNo) {
					itsNewlyAddedProfileNodePath = new TreePath(aProfile.getPath());
					selectedNode = aProfile;
				}
			}
			int j = 0;
			((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);

			// No profiles: the sequence category is tried, then glycopeptides. Each empty category
			// puts the selection back on the profile category, so glycopeptides win over
			// sequences. Unlike loadProfileNodes, LCMS and quantitation are not tried.
			if (itsProfileRootNode.getChildCount() == 0) {
				if (itsSeqRootNode.getChildCount() != 0) {

					itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);

					// drop the extra tabs when more than two are open
					if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2) {
						TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
						TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
						
						System.gc();
					}
					itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
					
					TopFrame.ACTIVE_FRAME.setVisible(true);
				}
				else 
					itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
				
				if (itsGlycopeptideRootNode.getChildCount() != 0) {

					itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);

					itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
					
					TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
					TopFrame.ACTIVE_FRAME.setVisible(true);
				}
				else 
					itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
				
				itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
				itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
			}
			else {
				itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
				// Same last-group choice as in loadProfileNodes.
				ProfileTreeNode aTreeNode = (ProfileTreeNode) itsProfileRootNode.getFirstLeaf();

				if (!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("SEQUENCE_NODE")) && aCount != 0) {
					aCount = itsProfileRootNode.getChildCount() - 1;
					if (itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode) {
						aTreeNode = (ProfileTreeNode) itsProfileRootNode.getChildAt(aCount);
					}
					else if (itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() == 0) {
						aTreeNode = (ProfileTreeNode) itsProfileRootNode.getChildAt(aCount).getChildAt(0);
					}
					else {
						aTreeNode = (ProfileTreeNode) itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);
					}
				}
				if (!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE")) && aCount != 0) {
					aCount = itsProfileRootNode.getChildCount() - 1;
					if (itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode) {
						aTreeNode = (ProfileTreeNode) itsProfileRootNode.getChildAt(aCount);
					}
					else if (itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() == 0) {
						aTreeNode = (ProfileTreeNode) itsProfileRootNode.getChildAt(aCount).getChildAt(0);
					}
					else {
						aTreeNode = (ProfileTreeNode) itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);
					}
				}
				// A refresh selects the first profile leaf.
				if (itsIsToRefreshProfileNodes) {
					TreePath aFirstLeafPath = null;
					try {
						if (itsProfileRootNode.getChildCount() > 0 && itsProfileRootNode.getFirstLeaf() != null) 
							aFirstLeafPath = new TreePath(itsProfileRootNode.getFirstLeaf().getPath());
						else 
							aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
					}
					catch (Exception e) {
						aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
					}
					itsProjectTree.setSelectionPath(aFirstLeafPath);
					if (!aFirstLeafPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {
						selectedNode = new ProfileTreeNode();
						selectedNode = (ProfileTreeNode) aFirstLeafPath.getLastPathComponent();
					}
				}
				else if (itsNewlyAddedProfileNodePath != null && !itsIsProjectTreeLoadedForFirstTime)
					itsProjectTree.setSelectionPath(itsNewlyAddedProfileNodePath);
				else {
					itsProjectTree.setSelectionPath(new TreePath(aTreeNode.getPath()));
					if (!new TreePath(aTreeNode.getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {
						selectedNode = new ProfileTreeNode();
						selectedNode = (ProfileTreeNode) new TreePath(aTreeNode.getPath()).getLastPathComponent();
					}
				}
				itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
				itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
				itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

				// Recorded before the root test and again inside it, so a fresh empty node still
				// sets the recorded number.
				itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
				if (!selectedNode.isRoot()) {
					// This test reduces to both the file number and the parent profile number
					// being 0.
					if (selectedNode.getFileNo() == 0 && (selectedNode.getFileNo() != 0 || selectedNode.getParentProfileNo() == 0))
						TopFrame.ProfileType = 0;
					else
						TopFrame.ProfileType = selectedNode.getProfileType();

					itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
				}
				TopFrame.ACTIVE_FRAME.setVisible(true);
			}
		}
		// Flags reset here as in loadProfileNodes.
		itsIsProjectTreeLoadedForFirstTime = false;
		itsIsToRefreshProfileNodes = false;
	}





	
	/**
	 * This function loads the profile nodes into the tree and selects
	 * the node to be shown.
	 */
	public void load(Set theProfileNoSet) {
		// Builds ProfileTreeNodes from every profile the manager returns, groups them like
		// load(Vector), and selects the profile named by the set's first number when one is found.
		// The wait cursor stays until the end.
		System.out.println("------------ load-------------");

		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		/**
		 * Get the list of profiles from profile manager for project loaded.
		 */
		List aProfileList = ManagerFactory.getProfileManager().getAllProfile();
		/**
		 * Create a Vector.
		 */
		Vector aProfileVctrForTree = new Vector();
		/**
		 * Create temporary list.
		 */
		List aTmpList;

		/**
		 * Get the profile list and make the DefaultTreeNode.
		 */
		for (int i=0;i<aProfileList.size();i++)
		{
			// Each row is a list: 0 profile number, 1 name, 2 to 4 integers passed to the node
			// constructor, 5 default parameters, 6 parent name, 7 sheet name, 8 file type, 9
			// search type tag.
			aTmpList = (List)aProfileList.get(i);
			ProfileTreeNode aProfileTreeNode = new ProfileTreeNode(
					Integer.parseInt(aTmpList.get(0).toString()),aTmpList.get(1).toString(),
					((Integer)aTmpList.get(2)).intValue(),
					((Integer)aTmpList.get(3)).intValue(),
					((Integer)aTmpList.get(4)).intValue());
			aProfileTreeNode.setDefaultParamObj((DefaultParameter)(aTmpList.get(5)));
			aProfileTreeNode.setParentName((String)aTmpList.get(6));
			aProfileTreeNode.setSheetName((String)aTmpList.get(7));
			aProfileTreeNode.setFileType((String)aTmpList.get(8));
			String aResultSearchType = (String)aTmpList.get(9);
			aProfileTreeNode.setSearchType(aResultSearchType);
			// A failure while checking results loses only that flag; the row is still added.
			try
			{
				if (aResultSearchType.equals(
						MenuBundle.getValue("GPQA_SEARCH")))
				{
					aProfileTreeNode.setResultsExistsForSearch(
							ManagerFactory.getGPQCManager().
							isSearchResultsExist_ForGPQC(
									Integer.parseInt(aTmpList.get(0).toString())));
				}
				else
				{
					aProfileTreeNode.setResultsExistsForSearch(
							ManagerFactory.getGalmetiaManager().
							isSearchResultsExist(
									Integer.parseInt(aTmpList.get(0).toString())));
				}
			}
			catch(Exception e){e.printStackTrace();}

			// A search result type of 3 forces the results flag false, as in the other loaders.
			if (ManagerFactory.getProfileManager().
					getSearchResultType(Integer.parseInt(aTmpList.get(0).toString())) == 3)
			{
				if (aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"))){
					aProfileTreeNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
				}
				else if (aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"))	){
					aProfileTreeNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));

				}
				aProfileTreeNode.setResultsExistsForSearch(false);
			}
			/**
			 * Set the flag to indicate whether any child node 
			 * of the selected profile has results or not.
			 */
			aProfileTreeNode.setChildWithSearchResultsExists(
					ManagerFactory.getProfileManager().isChildWithResultsExists(
							Integer.parseInt(aTmpList.get(0).toString()),true));
			/**
			 * Add the ProfileTreeNode to vector.
			 */
			aProfileVctrForTree.add(aProfileTreeNode);
		}
		// The built vector is fed to the same grouping code as load(Vector).
		Vector theProfileVec = aProfileVctrForTree;

		ProfileTreeNode aProfile = null;
		/**
		 * Count variable.
		 */
		int aCount = itsProfileRootNode.getChildCount();
		/**
		 * Counter variable.
		 */
		int j = 0;
		/**
		 * Remove all children node from Profile root node.
		 */
		itsProfileRootNode.removeAllChildren();
		/**
		 * Profile nodes are grouped under parent name nodes and
		 * sheet name nodes.
		 */
		if(itsProfileRootNode!=null){
			/**
			 * Previous sheet name and Previous parent Name.
			 * Initially both are empty.
			 */
			String aPrevSheetName = "";
			String aPrevParentName = "";
			DefaultMutableTreeNode aParentNameNode = null;
			DefaultMutableTreeNode aSheetNameNode = null;
			/**
			 * Map of profile number to profile node, used to find the
			 * parent node of a child profile.
			 */
			Map aParentNameMap1 = new HashMap();
			int theProfileNo = -1;
			itsHTPProfileNodePath = null;
			try{
				ArrayList aList = new ArrayList();
				// The set's first element in iteration order names the profile to select. For a
				// HashSet that order is unspecified; for a TreeSet it is the smallest number. A
				// null or empty set leaves -1.
				if(theProfileNoSet!=null && !theProfileNoSet.isEmpty()) {
					aList.addAll(theProfileNoSet);
					theProfileNo = Integer.parseInt(aList.get(0).toString());
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}

			for (j=0;j<theProfileVec.size();j++){
				aProfile = (ProfileTreeNode)theProfileVec.get(j);
				// Grouping follows load(Vector): consecutive parent names share a group, types 2,
				// 6, 7, 9 and 19 nest by parent profile number, and types 4 and 8 go straight
				// under the group.
				if (aProfile.getParentName()!=null&&!aProfile.getParentName().equals("")){
					if(aPrevParentName!=null&&aPrevParentName.equals(aProfile.getParentName())){			
						if(aProfile.getProfileType()==2||aProfile.getProfileType()==6 || aProfile.getProfileType()==7 ||
								aProfile.getProfileType()==9||aProfile.getProfileType()==19){

							//checking whether the profile has parent profile number
							if(aProfile.getParentProfileNo()==0){
								/**
								 * This is the root profile node needs to be at the top,
								 * so need to create new sheetnamenode.
								 */
								aSheetNameNode = null;
							}
							//Get the parent node with parent profile no
							else{
								aSheetNameNode = (ProfileTreeNode)aParentNameMap1.get(new Integer(aProfile.getParentProfileNo()));
							}
						}
						else{
							if(aPrevSheetName.equals(aProfile.getSheetName())){
								/** 
								 *  Same sheet name: keep adding to the current
								 *  sheet name node.
								 */
							}else{
								aSheetNameNode = null;
							}
						}
					}else{

						aParentNameNode = null;
						aSheetNameNode = null;
					}
					/**
					 * If ParentNodeName is null i.e its the first parent node.
					 * Create new ParentNode and add its parent name node to RootNode
					 */
					if (aParentNameNode == null){
						aParentNameNode = new DefaultMutableTreeNode(aProfile.getParentName());
						itsProfileRootNode.add(aParentNameNode);
					}
					boolean aIsProfileAdded = false;
					/**
					 * If the SheetNameNode is null i.e its the first sheet name node.
					 * Create new SheetNameNode and add its parent Profile node to SheetNameNode
					 */
					if(aSheetNameNode == null){	    			
						/**
						 * The node should be of type profilenode or of type sheetnamenode
						 */
						if(aProfile.getProfileType()==2||aProfile.getProfileType()==6 || aProfile.getProfileType()==7 ||
								aProfile.getProfileType()==9||aProfile.getProfileType()==19){
							aSheetNameNode = aProfile;
							aParentNameMap1.put(new Integer(aProfile.getProfileNumber()),aSheetNameNode);
							aIsProfileAdded  = true;
						}else{
							aSheetNameNode = new DefaultMutableTreeNode(aProfile.getSheetName());
						}
					}else{
						aSheetNameNode.add(aProfile);
						aIsProfileAdded= true;
					}

					if(aProfile.getParentProfileNo()==0){
						if(!(aProfile.getProfileType()==4||aProfile.getProfileType()==8 )){
							if(!aIsProfileAdded) {
								aSheetNameNode.add(aProfile);
							}
							aParentNameNode.add(aSheetNameNode);
						}
						else{
							if(!aIsProfileAdded) {
								aParentNameNode.add(aProfile);
							}
							aSheetNameNode = null;	
						}	    			
					}
				}
				else{
					itsProfileRootNode.add(aProfile);
				}
				aPrevParentName  = aProfile.getParentName();
				aPrevSheetName = aProfile.getSheetName();

				// The requested profile's path and node are recorded, and the selection step below
				// prefers it to the last-group choice.
				if(aProfile.getProfileNumber()==theProfileNo){
					itsHTPProfileNodePath = new TreePath(aProfile.getPath());
					selectedNode = aProfile;
				}
			}

			/**
			 * Add the root node to jtree.
			 */
			j=0;
			((DefaultTreeModel)itsProjectTree.getModel()).setRoot(itsRootNode);

			// No profiles: sequence then glycopeptide fallback, as in load(Vector).
			if(itsProfileRootNode.getChildCount()==0){
				if (itsSeqRootNode.getChildCount() != 0) {
					itsProjectTree.setSelectionPath(
							new TreePath(itsSeqRootNode.getFirstLeaf()
									.getPath()));
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(
							itsSelectedSequenceNode);
					if (TopFrame.ACTIVE_FRAME.getTabbedPane()
							.getTabCount() > 2) {
						TopFrame.ACTIVE_FRAME.getTabbedPane()
						.remove(0);
						TopFrame.ACTIVE_FRAME.getTabbedPane()
						.remove(1);
						System.gc();
					}
					itsSelectedTreeNodeNumber = itsSelectedSequenceNode
							.getSequenceNumber();
					TopFrame.ACTIVE_FRAME.setVisible(true);
				} else {
					itsProjectTree.setSelectionPath(new TreePath(
							itsProfileRootNode.getPath()));
				}
				
				
				if (itsGlycopeptideRootNode.getChildCount() != 0) {
					itsProjectTree.setSelectionPath(
							new TreePath(itsGlycopeptideRootNode.getFirstLeaf()
									.getPath()));
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(
							itsSelectedGlycopeptideNode);
					
					itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode
							.getGlycopeptideNumber();
					TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
					TopFrame.ACTIVE_FRAME.setVisible(true);
				} else {
					itsProjectTree.setSelectionPath(new TreePath(
							itsProfileRootNode.getPath()));
				}

				
				itsProjectTree.scrollPathToVisible(itsProjectTree
						.getSelectionPath());
				itsProjectTree.getSelectionModel().setSelectionPath(
						itsProjectTree.getSelectionPath());
			}else{
				
				itsProjectTree.removeSelectionPath(
						new TreePath(itsProfileRootNode.getPath()));

				ProfileTreeNode aTreeNode = (ProfileTreeNode)itsProfileRootNode.getFirstLeaf();

				/*
				 * If the leaf after the first profile leaf is not the sequence node,
				 * take the profile node under the last child of the profile root node.
				 */
				if((!(aTreeNode.getNextLeaf()).toString().equals(MenuBundle.getValue("SEQUENCE_NODE"))) && aCount!= 0)
				{
					// aCount now points at the last child of the profile root.
					aCount = itsProfileRootNode.getChildCount()  - 1;  
					if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode){
						aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
					}else{
						if(((DefaultMutableTreeNode)itsProfileRootNode.getChildAt(aCount)).
								getChildAt(0).getChildCount()==0){
							aTreeNode = (ProfileTreeNode)((DefaultMutableTreeNode)
									itsProfileRootNode.getChildAt(aCount)).getChildAt(0);
						}else{
							aTreeNode = (ProfileTreeNode)((DefaultMutableTreeNode)
									itsProfileRootNode.getChildAt(aCount)).getChildAt(
											0).getChildAt(0);
						}
					}                          
				}
				
				
				/*
				 * Same check against the glycopeptide node.
				 */
				if((!(aTreeNode.getNextLeaf()).toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE"))) && aCount > 1)
				{
					// This second check needs more than one child before the reload (aCount > 1),
					// where the other loaders need only a non-zero count.
					aCount = itsProfileRootNode.getChildCount()  - 1;
					if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode){
						aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
					}else{
						if(((DefaultMutableTreeNode)itsProfileRootNode.getChildAt(aCount)).
								getChildAt(0).getChildCount()==0){
							aTreeNode = (ProfileTreeNode)((DefaultMutableTreeNode)
									itsProfileRootNode.getChildAt(aCount)).getChildAt(0);
						}else{
							aTreeNode = (ProfileTreeNode)((DefaultMutableTreeNode)
									itsProfileRootNode.getChildAt(aCount)).getChildAt(
											0).getChildAt(0);
						}
					}                          
				}
				
				// Select the requested profile if it was found, else the node chosen above
				if(itsHTPProfileNodePath != null)
					itsProjectTree.setSelectionPath(itsHTPProfileNodePath);
				else{
					itsProjectTree.setSelectionPath(
							new TreePath(aTreeNode.getPath()));
					if (!new TreePath(aTreeNode.getPath()).
							getLastPathComponent().toString().
							equals(itsCurrentProject.getProjectName())){		        	   
						selectedNode = new ProfileTreeNode();
						selectedNode= (ProfileTreeNode)new TreePath(
								aTreeNode.getPath()).getLastPathComponent();		        	  
					}
				}

				itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
				itsProjectTree.getSelectionModel().setSelectionPath(
						itsProjectTree.getSelectionPath());
				itsProjectTree.getSelectionModel().setSelectionPath(
						itsProjectTree.getSelectionPath());
				itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
				/**
				 * If root node is not selected then set the profile type accordingly.
				 */
				if (!selectedNode.isRoot()) {
					// Reduces to both the file number and the parent profile number being 0.
					if (selectedNode.getFileNo() == 0 && (selectedNode.getFileNo() != 0 || selectedNode.getParentProfileNo() == 0)) {
						TopFrame.ProfileType = 0;
					}else {
						TopFrame.ProfileType = selectedNode.getProfileType();
					}
					itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
				}

				TopFrame.ACTIVE_FRAME.setVisible(true);
				// The tab at index 1 is brought forward after a profile is selected.
				TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
			}
		  }
		// Restores the normal cursor once loading and selection are done.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	public void loadMzXMLMzData(Vector theProfileVec) {
		ProfileTreeNode aProfile = null;
		/*
		 * Counter variable.
		 */
		int j=0;
		/*
		 * A set to have fileNumbers in it.
		 */
		Set aFileNoSet = new TreeSet();

		// File number to its file node, so each profile can find the node it belongs under.
		Map aFileRootNode = new HashMap();
		/*
		 * Remove all children node from Profile root node.
		 */
		if(itsRootNode!=null){
			// Emptied and reloaded through both model references; they are the same model unless
			// setProjectTreeModel swapped itsTreeModel.
			itsProfileRootNode.removeAllChildren();
			itsTreeModel.reload();
			/*
			 * Reload the tree model.
			 */
			((DefaultTreeModel)itsProjectTree.getModel()).reload();
			/*
			 * Put all the file numbers to set.
			 */
			for (j=0;j<theProfileVec.size();j++){
				aProfile = (ProfileTreeNode)theProfileVec.get(j);
				// File number 0 gets no file node; such profiles go straight under the category.
				if(aProfile.getFileNo()!=0){
					aFileNoSet.add(new Integer(aProfile.getFileNo()));
				}
			}
			Iterator aFileNoSetIterator = aFileNoSet.iterator();
			/*
			 * For each unique file create a FileNode and add it to the profile root node.
			 */
			DefaultMutableTreeNode aFileNode;
			while(aFileNoSetIterator.hasNext()){
				Integer aFileNo = (Integer)aFileNoSetIterator.next();
				// The TreeSet keeps file numbers in ascending order, so file nodes are added under
				// the profile root in that order, one per distinct number.
				aFileNode = new DefaultMutableTreeNode("File"+aFileNo.intValue());
				/*
				 * Using the map, the file node of a profile can be
				 * found when adding the profile to its file node.
				 */
				aFileRootNode.put(aFileNo,aFileNode);
				// Example: file numbers 3, 1, 3 give the nodes File1 and File3, in that order.
				itsProfileRootNode.add(aFileNode);
			}

			// j is advanced in the body, once per profile and once per child found
			for(j=0;j<theProfileVec.size();){
				/*
				 * Retrieve profile Node information from vector.
				 */
				aProfile = (ProfileTreeNode)theProfileVec.get(j);
				// Only file numbers other than zero got a file node, so a profile with file number
				// 0 finds no entry here and goes directly under the profile root.
				aFileNode = (DefaultMutableTreeNode)aFileRootNode.get(
						new Integer(aProfile.getFileNo()));
				// No file node for this number means the profile goes directly under the profile
				// category.
				if(aFileNode==null){
					aFileNode = itsProfileRootNode;
				}
				/*
				 * Add the profile node to  FileNode.
				 */
				aFileNode.add(aProfile);
				// j moves past this profile, and the child loop below advances it once more for
				// each child found.
				j++;
				/*
				 * Get the Child nodes if any.
				 */
				if(aProfile.getParentProfileNo()==0){
					// Children are every profile in the vector that names this one as parent. The
					// j skips assume they come right after their parent: for [P1, C1 of P1, P2],
					// P1 takes C1, j becomes 2, and P2 is next.
					int aProfileNo = aProfile.getProfileNumber();
					for(int k=0;k<theProfileVec.size();k++){
						ProfileTreeNode aChildProfile = (ProfileTreeNode)theProfileVec.get(k);
						if(aChildProfile.getParentProfileNo()==aProfileNo){
							aProfile.add(aChildProfile);
							j++;
						}
					}

				}


			}

			/*
			 * Add the root node to jtree.
			 */
			((DefaultTreeModel)itsProjectTree.getModel()).setRoot(itsRootNode);

			// The selection goes to the first leaf of the whole tree, which lies under the profile
			// category's first child when that category is not empty.
			if(itsProfileRootNode.getChildCount()!=0){
				itsProjectTree.removeSelectionPath(
						new TreePath(itsRootNode.getPath()));
				//select the first leaf unless it is the project node
				selectedNode = new ProfileTreeNode();
				// A first leaf labelled like the project is not cast, and selectedNode stays a
				// fresh empty node.
				if (!new TreePath(itsRootNode.getFirstLeaf().getPath()).
						getLastPathComponent().toString().equals(
								itsCurrentProject.getProjectName())){		        	   
					selectedNode= (ProfileTreeNode)new TreePath(
							itsRootNode.getFirstLeaf().getPath()).getLastPathComponent();		        	  
				}
				itsProjectTree.setSelectionPath(
						new TreePath(itsRootNode.getFirstLeaf().getPath()));
				itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
				itsProjectTree.getSelectionModel().setSelectionPath(
						itsProjectTree.getSelectionPath());
				itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
				// The chosen profile is shown, and its parameter type then sets the search
				// actions.
				itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
				/*
				 * Enable search options for the user according to input types available
				 * for the selected node.
				 */
				itsTopFrame.getProjectGUIPanel().enableSearchActions(
						ManagerFactory.getGalmetiaManager().getParamType(
								selectedNode.getProfileNumber()));
				/*
				 * make Main frame visible for user to see the details.
				 */
				TopFrame.ACTIVE_FRAME.setVisible(true);



			}    		
			// Ends the method once the tree is filled and a selection made.
			return;
		}
	}


	/**
	 * Appends the given sequences; nothing is cleared first, so each call adds its nodes again.
	 * theFlag 1 stores the last leaf and shows it; any other value stores the first leaf and shows
	 * nothing.
	 */
	public void loadSeq(Vector theSeqVector,int theFlag,boolean theIsToBeExpanded){
		/**
		 * Declare the SequenceTreeNode object.
		 */
		SequenceTreeNode aSequence = null;
		/**
		 * Counter variable.
		 */
		int j;


		/**
		 * Add the sequences to the sequence root node.
		 */
		if(itsSeqRootNode!=null){
			for (j=0;j<theSeqVector.size();j++) {
				aSequence = (SequenceTreeNode)theSeqVector.get(j);
				itsSeqRootNode.add(aSequence);
			}
			((DefaultTreeModel)itsProjectTree.getModel()).setRoot(itsRootNode);
			// The selection changes only when expansion is requested.
			if(theIsToBeExpanded){
				/**
				 * If the sequence root node has no children.
				 */
				if(itsSeqRootNode.getChildCount()==0){
					/**
					 * set the selection path on sequence root node.
					 */
					itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getPath()));
					/**
					 * Scroll path.
					 */
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					/**
					 * Select the path.
					 */
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
				}else{
					itsProjectTree.removeSelectionPath(
							new TreePath(itsSeqRootNode.getPath()));
					// The last sequence leaf is selected whatever theFlag is; theFlag decides only
					// which node is stored and whether it is shown.
					itsProjectTree.setSelectionPath(new TreePath(
							itsSeqRootNode.getLastLeaf().getPath()));
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(
							itsProjectTree.getSelectionPath());
					itsSelectedSequenceNode = new SequenceTreeNode();
					if (!new TreePath(itsSeqRootNode.getFirstLeaf().getPath()).
							getLastPathComponent().toString().equals(
									itsCurrentProject.getProjectName())){		        	   
						if(theFlag==1){
							itsSelectedSequenceNode = (SequenceTreeNode)new TreePath(
									itsSeqRootNode.getLastLeaf().getPath()).getLastPathComponent();		        	  
						}else{
							itsSelectedSequenceNode = (SequenceTreeNode)new TreePath(
									itsSeqRootNode.getFirstLeaf().getPath()).getLastPathComponent();
						}

						// The stored node's number is replaced by the profile number the manager
						// finds for its name with node type 1.
						itsSelectedSequenceNode.setSequenceNumber(ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode
								(itsSelectedSequenceNode.getSequenceName(),1));	  		       
					}
					if(theFlag==1){
						itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
						itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
				        TopFrame.ACTIVE_FRAME.setVisible(true);
					}
				}
			}

			// Each given sequence gets its search result type from the profile found for its name
			// with node type 1. A lookup returning -1 leaves the node unchanged.
			if(itsSeqRootNode != null && itsSeqRootNode.getChildCount()>0 &&
					theSeqVector != null && !theSeqVector.isEmpty()){
				for(int i=0; i<theSeqVector.size();i++){
					SequenceTreeNode aSeqNode = (SequenceTreeNode)theSeqVector.get(i);
					int aProfileNo = -1;
					int aResultType =-1;
					if(aSeqNode != null){
						aProfileNo = ManagerFactory.getProfileManager().getProfileNoFromProfileName_And_NodeType(
								aSeqNode.getSequenceName(),1);
					}
					if (aProfileNo != -1){
						aResultType = ManagerFactory.getProfileManager().getSearchResultType(aProfileNo);
						aSeqNode.setSequenceSearchType(aResultType);			        	
					}
				}
			}

		}

	}


	
	
	/**
	 * This method is used for loading structures in tree.
	 */
	public void loadStructure(Vector theSeqVector, int theFlag,boolean theIsToBeExpanded)
	{
		// Same pattern as loadSeq, using StructureTreeNodes and node type 3; nodes are appended
		// without clearing.
		StructureTreeNode aStruNode = null;

		if (itsDrawGalmetiaRootNode != null)
		{

			for ( int j = 0; j < theSeqVector.size(); j++)
				{
					aStruNode = (StructureTreeNode)theSeqVector.get(j);
					itsDrawGalmetiaRootNode.add(aStruNode);
				}

			((DefaultTreeModel)itsProjectTree.getModel()).setRoot(itsRootNode);
			if (theIsToBeExpanded)
			{
				if (itsDrawGalmetiaRootNode.getChildCount() == 0)
				{
					itsProjectTree.setSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getPath()));
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
				}
				else
				{
					itsProjectTree.removeSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getPath()));
					itsProjectTree.setSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getLastLeaf().getPath())); // select the last structure node
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

					itsSelectedStructureNode = new StructureTreeNode();
					if(!new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
					{
						if(theFlag == 1)
						{
							itsSelectedStructureNode = (StructureTreeNode)new TreePath(itsDrawGalmetiaRootNode.getLastLeaf().getPath()).getLastPathComponent();
						}
						else
						{
							itsSelectedStructureNode = (StructureTreeNode)new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath()).getLastPathComponent();
						}
						// The stored structure's number becomes the profile number found for its
						// name with node type 3.
						itsSelectedStructureNode.setStructureNumber(ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(itsSelectedStructureNode.getStructureName(),3));
					}

					if (theFlag == 1)
					{
						itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedStructureNode);
						itsSelectedTreeNodeNumber = itsSelectedStructureNode.getStructureNumber();
						TopFrame.ACTIVE_FRAME.setVisible(true);
					}
				}
			}
			/**A similar-structure search is performed for all the structure nodes
			*and their search type is set accordingly
			*/
			if (itsDrawGalmetiaRootNode != null && itsDrawGalmetiaRootNode.getChildCount() > 0 && theSeqVector != null && !theSeqVector.isEmpty())
			{
				for ( int i = 0; i < theSeqVector.size(); i++)
				{
					StructureTreeNode aStructureNode = (StructureTreeNode)theSeqVector.get(i);
					if(aStructureNode != null)
					{
						/**Perform similar result search operation
						  *to get the search type
						  */
						Vector aSimilarStructureVector = ManagerFactory.getGalmetiaManager().getStructureVectorForSmilarResult(aStructureNode ,0);
						// A non-empty list of similar structures marks the node with search type
						// 0, otherwise with -1.
						if(aSimilarStructureVector != null && !aSimilarStructureVector.isEmpty())
						{
							aStructureNode.setStructureSearchType(0);
						}
						else
						{
							aStructureNode.setStructureSearchType(-1);
						}
					}
				}
			}
			
		}
	}

	/**
	 * This method is used for loading Glcopeptide tree in project window.
	 */
	public void loadGlycopeptide(Vector theGlyptdVctr,int theFlag,boolean theIsToBeExpanded)
	{
		GlycopeptideTreeNode aGlycopeptideNode 	= null;
		GlycopeptideTreeNode aGlycopeptideTreeNode 	= null;
		// The last given node is remembered before reordering, so that it, not the last node in
		// the new order, is selected.
		if(theGlyptdVctr.size() > 0)
			{
			aGlycopeptideTreeNode = (GlycopeptideTreeNode)theGlyptdVctr.lastElement();
			}
 
		
		// After reArrangeVector, children follow their parents, but every node still goes flat
		// under the category.
		theGlyptdVctr = reArrangeVector(theGlyptdVctr);

		// Unlike loadSeq and loadStructure, the category is cleared before adding.
		itsGlycopeptideRootNode.removeAllChildren();
		
		if (itsGlycopeptideRootNode != null)
		{
			for ( int j = 0; j < theGlyptdVctr.size(); j++)
				{
					aGlycopeptideNode = (GlycopeptideTreeNode)theGlyptdVctr.get(j);
					itsGlycopeptideRootNode.add(aGlycopeptideNode);
				}

			((DefaultTreeModel)itsProjectTree.getModel()).setRoot(itsRootNode);
			if (theIsToBeExpanded)
			{
				
				if (itsGlycopeptideRootNode.getChildCount() == 0)
				{
					itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getPath()));
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

				}
				else
				{
					itsProjectTree.removeSelectionPath(new TreePath(itsGlycopeptideRootNode.getPath()));
					int aIndex = 0;
					if(aGlycopeptideTreeNode != null)
					{
						// The remembered node's index among the category's children picks the row
						// to select.
						aIndex = itsGlycopeptideRootNode.getIndex(aGlycopeptideTreeNode);
						itsProjectTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)getGlycopeptideRootNode().getChildAt(aIndex)).getPath()));
					}
					else
					{
						itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getLastLeaf().getPath())); // select the last glycopeptide node
					}
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

					itsSelectedGlycopeptideNode = new GlycopeptideTreeNode();
					if(!new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
					{
						// theFlag equal to TopFrame.GlycoPeptideProfileType stores the remembered
						// node, or the last leaf, and shows it on tab 1. Any other value stores
						// the first leaf and shows nothing.
						if(theFlag == TopFrame.GlycoPeptideProfileType)
						{
							if(aGlycopeptideTreeNode != null)
							{
								itsSelectedGlycopeptideNode = (GlycopeptideTreeNode)new TreePath(((DefaultMutableTreeNode)getGlycopeptideRootNode().getChildAt(aIndex)).getPath()).getLastPathComponent();
							}
							else
							{
								itsSelectedGlycopeptideNode = (GlycopeptideTreeNode)new TreePath(itsGlycopeptideRootNode.getLastLeaf().getPath()).getLastPathComponent();
							}
						}
						else
						{
							itsSelectedGlycopeptideNode = (GlycopeptideTreeNode)new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()).getLastPathComponent();
						}
						// The number is replaced by the profile number found for the node's name
						// with the glycopeptide node type.
						itsSelectedGlycopeptideNode.setGlycopeptideNumber(ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(itsSelectedGlycopeptideNode.getGlycopeptideName(),TopFrame.GlycoPeptideProfileType));
					}

					if (theFlag == TopFrame.GlycoPeptideProfileType)
					{
						itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
						itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
						TopFrame.ACTIVE_FRAME.setVisible(true);
						TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
					}
				}
			}
			
			if (itsGlycopeptideRootNode != null && itsGlycopeptideRootNode.getChildCount() > 0 && theGlyptdVctr != null && !theGlyptdVctr.isEmpty())
			{
				for ( int i = 0; i < theGlyptdVctr.size(); i++)
				{
					GlycopeptideTreeNode aGlycopepTreeNode = (GlycopeptideTreeNode)theGlyptdVctr.get(i);
					int aProfileNo = -1;
					int aResultType = -1;

					if(aGlycopepTreeNode != null)
					{
						// A glycopeptide whose name maps to no profile keeps its current search
						// type.
						aProfileNo = ManagerFactory.getProfileManager().getProfileNoFromProfileName_And_NodeType(aGlycopepTreeNode.getGlycopeptideName(), TopFrame.GlycoPeptideProfileType);
					}

					if(aProfileNo != -1)
					{
						try
						{
							// When search results already exist, the type comes from the galmetia
							// manager's parameter type; otherwise it comes from the profile
							// manager's stored search result type.
							boolean isSearchPerformed = ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo);
							

							if(isSearchPerformed)
							{

								aResultType = ManagerFactory.getGalmetiaManager().getParamType(aProfileNo);

							}
							else
							{
								aResultType = ManagerFactory.getProfileManager().getSearchResultType(aProfileNo);
							}
						}
						catch (Exception e)
						{
							
							e.printStackTrace();
						}

						// Set even when the lookup threw, in which case the type is still -1.
						aGlycopepTreeNode.setGlycopeptideSearchType(aResultType);
					}
				}
			}
		}
	}

	/**
	 * this method will rearrange the Vector in following format:
	 * 	Parent Glycopeptide
	 * 	child Glycopeptide1     			  
	 * 		Child of child Glycopeptide1
	 * 	child Glycopeptide2 
	 *	child Glycopeptide3
	 *		Child of child Glycopeptide3     
	*/
	public Vector reArrangeVector(Vector theVector)
	{
		// Result order: each node not yet placed, then every input node whose number is in the
		// manager's child-number list for it, in that list's order. Example: input A(1), B(2),
		// C(3) with the children of 1 being [3] gives A, C, B; when the outer loop reaches C, "3"
		// is already in the set and C is skipped.
		Vector aVector = new Vector();
		// Numbers are stored as strings; every check converts with Integer.toString, so the
		// entries match.
		Set aSetOfNumber = new HashSet();
		Iterator aIterator = theVector.iterator();

		while(aIterator.hasNext())
		{
			GlycopeptideTreeNode aGlypepTreeNode = (GlycopeptideTreeNode)aIterator.next();
			int aNumber = aGlypepTreeNode.getGlycopeptideNumber();

			if(!aSetOfNumber.contains(Integer.toString(aNumber)))
			{
				aVector.add(aGlypepTreeNode);
				// Asked once per outer node not yet placed; an empty vector adds nothing.
				Vector aVectorofChildNodeNo = ManagerFactory.getGlycopeptideManager().getChildNodeNo(aNumber);
				for (int aI = 0; aI<aVectorofChildNodeNo.size(); aI++)
				{
					Iterator aIterator2 = theVector.iterator();
					while(aIterator2.hasNext())
					{
						GlycopeptideTreeNode aTreeNode = (GlycopeptideTreeNode)aIterator2.next();
						// The manager's child numbers are Integers, unboxed by this cast.
						int aNumberofNode = (Integer)aVectorofChildNodeNo.get(aI);
						if(aNumberofNode == aTreeNode.getGlycopeptideNumber())
						{
							aVector.add(aTreeNode);
							aSetOfNumber.add(Integer.toString(aNumberofNode));
						}
					}
				}
				aSetOfNumber.add(Integer.toString(aNumber));
			}
		}
		return aVector;
	}
	
	/**
	 * This method is used to clear all the profile nodes from the tree.
	 */
	public void clear()
	{
		// Only the profile category is emptied; reload tells the view the whole model changed.
		itsProfileRootNode.removeAllChildren();
		itsTreeModel.reload();
	}
	
	/**
	 * This method is used to add a New Sequence node in the tree.
	 */
	public void addInsertedSeq()
	{
		DefaultMutableTreeNode selNode;
		// The new sequence goes under whatever node is selected; with nothing selected the method
		// does nothing.
		selNode = (DefaultMutableTreeNode)itsProjectTree.getLastSelectedPathComponent();
		DefaultMutableTreeNode aSeqParentNode = (DefaultMutableTreeNode)itsProjectTree.getLastSelectedPathComponent();

		if (selNode != null)
		{
			MutableTreeNode parent = (MutableTreeNode)selNode;
			TreeNode[] nodes;

			if (parent != null)
			{

				// Numbered one past the selected node's child count: with two children, the new
				// node is number 3 and labelled with the sequence label followed by 3.
				int aSeqNo =selNode.getChildCount() +1;
				SequenceTreeNode newNode = new SequenceTreeNode(aSeqNo,MenuBundle.getValue("SEQUENCE_NODE")+ aSeqNo);
				// insertNodeInto adds the node and fires the model event, so the view shows it
				// before editing starts.
				itsTreeModel.insertNodeInto(newNode, selNode,  selNode.getChildCount());
				nodes = itsTreeModel.getPathToRoot(newNode);

				TreePath path = new TreePath(nodes);

				((DefaultTreeModel)itsProjectTree.getModel()).reload(parent);
				itsProjectTree.scrollPathToVisible(path);  // select the added node
				itsProjectTree.setSelectionPath(path);
				// Editing starts on the new node at once so the user can name it; F2 does not
				// start editing in this tree.
				itsProjectTree.startEditingAtPath(path);  // run the edit process
			}
		}
	}
	
	/**
	 * This method returns the selected tree node
	 * @return selectedNode
	 */
	@Override
	public ProfileTreeNode getSelProfileTreeNode()
	{
		// After keyReleased found another kind of node selected, this is a fresh parentless node
		// rather than a tree node.
		return selectedNode;
	}
	
	/**
	 * This method returns the selected Sequence node.
	 * @return itsSelectedSequenceNode
	 */
	public SequenceTreeNode getSelSequenceTreeNode()
	{
		return itsSelectedSequenceNode;
	}
	
	/**
	 * This method returns the selected Structure node.
	 */
	@Override
	public StructureTreeNode getSelStructureTreeNode()
	{
		return itsSelectedStructureNode;
	}
	
	/**
	 * This method returns the selected Glycopeptide node.
	 */
	public GlycopeptideTreeNode getSelGlycoPeptideNode()
	{
		return itsSelectedGlycopeptideNode;
	}


	/**
	 * This method returns the selected lcms data analysis tree node.
	 */
	@Override
	public  LCMSDataAnalysisTreeNode getSelLCMSDataAnalysisTreeNode()
	{
		return itsSelectedLCMSDataAnalysisTreeNode;
	}

	
	/**
	 * This method is used to remove the selected node in the tree.
	 */
	public void removeSelectedNode()
	{
		// Removes the selected node and selects a neighbour: the previous sibling, else the next
		// one, else the parent. The project root has no parent, so it is never removed.
		DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)itsProjectTree.getLastSelectedPathComponent();
		if (selNode != null)
			{
			MutableTreeNode parent = (MutableTreeNode)selNode.getParent();
			if (parent != null)
			{ // it's not allowed to delete top node
				MutableTreeNode toBeSelNode = getSibling(selNode);			    
				if (toBeSelNode == null)
				{
					toBeSelNode = parent;
				}
				// The path to the node to select is taken before removal, while the node is still
				// attached.
				TreeNode[] nodes = itsTreeModel.getPathToRoot(toBeSelNode);
				itsTreeModel.removeNodeFromParent(selNode);
				// For these profile types, ancestors emptied by the removal are removed too,
				// walking up until the profile category, a ProfileTreeNode, or an ancestor that
				// still has children. Example: removing the only profile of sheet S in group G
				// removes S, then G if G held only S, and stops at the category.
				if((TopFrame.ProfileType == 2) ||(TopFrame.ProfileType == 4) ||(TopFrame.ProfileType == 8)|| (TopFrame.ProfileType == 6) || (TopFrame.ProfileType == 7)||(TopFrame.ProfileType == 9) ||(TopFrame.ProfileType == 19)||(TopFrame.ProfileType == 22))
				{
					while (parent != null && !parent.toString().equals(MenuBundle.getValue("PROFILE")) && !(parent instanceof ProfileTreeNode)) //remove the parent nodes in case no children exist
					{

						MutableTreeNode aTempParent =(MutableTreeNode) parent.getParent();
						if(parent.getChildCount()==0)
						{
							itsTreeModel.removeNodeFromParent(parent);
						}
						parent =aTempParent;
						itsTreeModel.reload();
						if(parent.getChildCount()!=0)break;
					}
				}
				else
				{
					// Other types reload only the parent's subtree.
					itsTreeModel.reload(parent);
				}

				((DefaultTreeModel)itsProjectTree.getModel()).reload(parent);
				TreePath path = new TreePath(nodes);
				itsProjectTree.scrollPathToVisible(path);  // select the sibling or parent node
				itsProjectTree.setSelectionPath(path);
			}
		}
	}


	/**
	 * This method returns Project Sequence tree node.
	 */
	public DefaultMutableTreeNode getSeqRootNode()
	{
		return itsSeqRootNode;
	}
	

	/**
	 * This method is used to return new compounds tree node.
	 */
	public DefaultMutableTreeNode getDrawGalmetiaRootNode()
	{
		return itsDrawGalmetiaRootNode;
	}
	

	/**
	 * This method returns the profile root node.
	 */
	@Override
	public DefaultMutableTreeNode getProfileRootNode()
	{
		return itsProfileRootNode;
	}

/**
	 * This method returns the LCMSDataAnalysis root node.
	 */

		public DefaultMutableTreeNode getLCMSDataAnalysisTreeNode()
	{
		return itsLCMSDataAnalysisRootNode;
	}
	
	/**
	 * This method returns the glycopeptide RootNode
	 */
	public DefaultMutableTreeNode getGlycopeptideRootNode()
	{
		return itsGlycopeptideRootNode;
	}


	/**
	 * This method sets up a model for containing the tree structure of profiles root node.
	 */
	public void setProjectTreeModel(ProjectTreeModel theProjectTreeModel)
	{
		itsTreeModel = theProjectTreeModel;
	}


	/**
	 * This method is used to select any sibling of the selected node.
	 */
	public MutableTreeNode getSibling(DefaultMutableTreeNode selNode)
	{
		// Null when the node is an only child; removeSelectedNode then selects the parent.
		MutableTreeNode sibling = (MutableTreeNode)selNode.getPreviousSibling();
		if (sibling == null)
		{
			sibling = (MutableTreeNode)selNode.getNextSibling();
		}

		return sibling;
	}


	/**
	 * This method gets the Accession number of the selected profile tree node.
	 */
	public String getSelectedAccNo()
	{
		// Needs a selection; returns the selected node's label with surrounding spaces trimmed.
		return itsProjectTree.getSelectionPath().getLastPathComponent().toString().trim() ;
	}
	
	
	/**
	 * This method returns itsProjectTree.
	 */
	@Override
	public JTree getProjectTree()
	{
		return itsProjectTree;
	}
	
	
	/**
	 * This method is used to get Instance of of ProjectTreePopupMenu and used as a Right Click
	 * Menu Item in the tree for the node inserted.
	 */
	public JPopupMenu  getProjectTreePopupMenu()
	{
		// A new menu is built on every call and also kept in itsProjectTreePopupMenu.
		itsProjectTreePopupMenu = new ProjectTreePopupMenu(itsTopFrame);
		return itsProjectTreePopupMenu;
	}
	
	/**
	 * This method is used to get Instance of of ProjectTreePopupMenu and used as a Right Click
	 * Menu Item in the tree for the node inserted.
	 */
	public JPopupMenu  getProjectTreeRootSequencePopupMenu()
	{
		// Builds the same kind of menu as getProjectTreePopupMenu.
		itsProjectTreePopupMenu = new ProjectTreePopupMenu(itsTopFrame);
		return itsProjectTreePopupMenu;
	}
	
	/**
	 * This method is used to give the selection path to the node to be inserted
	 */
	void addObject(DefaultMutableTreeNode theParent,DefaultMutableTreeNode theChild)
	{
			// Only selects and reveals the child; the caller must already have attached it under
			// theParent.
			setSelectionPath(theParent,theChild);
	}
	
	
	/**
	 * This method is used to set the selection path of the node and scroll to the added node.
	 */
	 void setSelectionPath(DefaultMutableTreeNode theParent,DefaultMutableTreeNode theChild)
	{
		// Expands the parent so the child row exists, scrolls the child into view, then selects
		// it.
		TreePath parentPath = new TreePath(theParent.getPath());
		TreePath childPath = new TreePath(theChild.getPath());
		itsProjectTree.expandPath(parentPath);
		itsProjectTree.scrollPathToVisible(childPath);// select the added node
		itsProjectTree.setSelectionPath(childPath);
	}

		/**
	 * This method returns the instance of TopFrame
	 */
	 public TopFrame getTopFrame()
	{
		return itsTopFrame;
	}
	 
	/**
	  * This method is used to check whether name is unique or not
	 */
	 public boolean isNameUnique(String theNewName)
	 {
		 // Defaults to true, so a failed check reports the name as unique; with nothing selected,
		 // the exception is caught and true is returned.
		 boolean aIsNameUnique = true;
		 try
		 {
			 String aParentName = null;
			 int aProfileType = -1;
			 // The node kind decides the type passed to the manager: profiles use
			 // TopFrame.ProfileType and the active frame's profile parent name, sequences 1,
			 // structures 3, glycopeptides the glycopeptide type. Other nodes pass -1 and a null
			 // parent name.
			 if(itsProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode)
			 {
				aProfileType = TopFrame.ProfileType;
				aParentName = TopFrame.ACTIVE_FRAME.getProfileTreeNode().getParentName();
			 }
			 else if(itsProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode)
			 {
				aProfileType = 1;
			 }
			 else if(itsProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode)
			 {
				aProfileType = 3;
				}
			else if(itsProjectTree.getSelectionPath().getLastPathComponent() instanceof GlycopeptideTreeNode)
			{
			aProfileType = TopFrame.GlycoPeptideProfileType;
			}
			aIsNameUnique = ManagerFactory.getProfileManager().isNameUnique(theNewName, aParentName, aProfileType);
		 }
		 catch (Exception e)
		 {
			 e.printStackTrace();
		 }
		 return aIsNameUnique;
	 }

	/**
	 * It is used to update/set the profile name after renaming it.
	 */
	public void updateProfileName(String theNewName)
	{
		try
		{
			// The number comes from the stored node of the selected kind, not from the selected
			// path component, so the stored node must match the current selection.
			if(itsProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode)
			{
				ManagerFactory.getProfileManager().updateProfileName(selectedNode.getProfileNumber(), theNewName, TopFrame.ProfileType);
			}
			else if(itsProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode)
			{
				ManagerFactory.getProfileManager().updateProfileName(itsSelectedSequenceNode.getSequenceNumber(), theNewName, 1);
			}
			else if(itsProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode)
			{
				ManagerFactory.getProfileManager().updateProfileName(itsSelectedStructureNode.getStructureNumber(), theNewName, 3);
			}
			else if(itsProjectTree.getSelectionPath().getLastPathComponent() instanceof GlycopeptideTreeNode)
			{
				ManagerFactory.getProfileManager().updateProfileName(itsSelectedGlycopeptideNode.getGlycopeptideNumber(), theNewName, TopFrame.GlycoPeptideProfileType);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


    
    /**
     * This method is used to load the profile nodes into the project tree on the event thread,
     * handed there from a separate thread, while a progress bar dialog is shown.
     * 
     * @param theParentNodeNameToExpand name of the parent node to expand
     * @param theFileType file type of the profiles
     * @param theSelectedProfileNo number of the profile to select
     */
    public void loadProfileNodesWithPrgBar(final String theParentNodeNameToExpand, final String theFileType, final int theSelectedProfileNo) {
        // The dialog is created on the calling thread; the worker below fills it in when loading
        // ends.
        final SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOADING_SCANS_TITLE"), MenuBundle.getValue("LOADING_SCANS_STATUS"));
        Thread aThread = new Thread() {
            
            @Override
            public void run() {
                
                try {
                    
                    // The status text is set from the worker thread before loading starts.
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SCANS_TITLE"));
                    // The list is fetched off the event thread; only the tree change itself is
                    // handed to it.
                    final List aProfileTreeNodeList = ManagerFactory.getProfileManager().getLoadProfileTreeNodeList();
                    
                    // Loads the list taken from the profile manager under the given parent node,
                    // selecting the given profile number. The two trailing flags are passed as
                    // false and true. The tree is changed on the event thread, which paints it.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            loadProfileNodes(aProfileTreeNodeList, theParentNodeNameToExpand, theFileType, theSelectedProfileNo, false, true);
                        }
                    });
                    
                    // Once invokeAndWait returns, the tree is finished, so the dialog switches to
                    // a finite bar, a completed message and a Close button.
                    aSGPrgBarDlg.setProgressBarFinite();
                    aSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
                    aSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
                    
                    // The dialog closes itself only when its check box is selected; otherwise the
                    // user closes it.
                    if (aSGPrgBarDlg.getIsCheckBoxSelected()) {
                        
                        aSGPrgBarDlg.dispose();
                        
                    }
                    
                } catch (Exception aExcep) {
                    aExcep.printStackTrace();
                }
                
            }
            
        };
        
        // The worker starts before the dialog is shown, and the stop/close button stays disabled
        // until the worker relabels it.
        aThread.start();
        aSGPrgBarDlg.disableStopOrCloseButton();
        aSGPrgBarDlg.showSGProgressBarDlg();
        
    }
    
    

    @Override
    public DefaultMutableTreeNode getSelectedNode() {
        // Null when nothing is selected.
        return (DefaultMutableTreeNode) itsProjectTree.getLastSelectedPathComponent();
    }


    /**
     * Relative path of the node file; currently always returns an empty string.
     */
    public String getRelativePath(File fRootDir, File fNodeFile) {

        String relPath = "";
        String aPathString = "";
        String anOrgPathString = "";

        try {
            fNodeFile = fNodeFile.getCanonicalFile();

            aPathString = fNodeFile.getPath();
            anOrgPathString = fNodeFile.getPath();

            fNodeFile = fNodeFile.getParentFile();
        } catch (Exception e) {
            return relPath;
        }
        return relPath;
    }


    @Override
    public void setSelectedNode(ProfileTreeNode profileTreeNode) {
        selectedNode = profileTreeNode;
    }

    @Override
    public void setSelectedNode(SequenceTreeNode sequenceTreeNode) {
        itsSelectedSequenceNode = sequenceTreeNode;
    }

    @Override
    public void setSelectedNode(StructureTreeNode structureTreeNode) {
        itsSelectedStructureNode = structureTreeNode;
    }

    @Override
    public void setSelectedNode(LCMSDataAnalysisTreeNode lcmsDataAnalysisTreeNode){
        itsSelectedLCMSDataAnalysisTreeNode = lcmsDataAnalysisTreeNode;
    }    

    public void setSelectedTreeNodeNumber(int theSelTreeNodeNumber) {
        itsSelectedTreeNodeNumber = theSelTreeNodeNumber;
    }
    
    public void setSelection(DefaultMutableTreeNode aDMTN){
        
    }
    /**
     * keyPressed records the number of the node selected before the key takes effect, and
     * keyReleased acts on the node selected after it.
     */
    private class ProjectTreeKeyListener extends KeyAdapter {
        /**
         * Number recorded by keyPressed, and -1 for plain nodes.
         * loadLCMSDataAnalysisKeySelectedNode compares it with the new node's number to skip
         * pushing an unchanged node again.
         */
        int aKeyPressedNodeNo = -1;

        @Override
        public void keyPressed(KeyEvent ke) {

            // Space is turned into Enter for the rest of the handling.
            if (ke.getKeyCode() == KeyEvent.VK_SPACE) {
                ke.setKeyCode(KeyEvent.VK_ENTER);
            }

            TreePath selPath = ((JTree) ke.getSource()).getSelectionPath();

            // This local shadows the panel's selectedNode field, so keyPressed never changes the
            // panel's selection fields.
            DefaultMutableTreeNode selectedNode = new DefaultMutableTreeNode();

            if (selPath != null) {
                if (!selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {

                    // The kind is taken from the panel's selected node, which is the same node as
                    // selPath's last component.
                    if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                        selectedNode = (ProfileTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((ProfileTreeNode) selectedNode).getProfileNumber();
                    } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) {
                        selectedNode = (SequenceTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((SequenceTreeNode) selectedNode).getSequenceNumber();
                    } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                        selectedNode = (StructureTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((StructureTreeNode) selectedNode).getStructureNumber();
                    } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
                        selectedNode = (GlycopeptideTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((GlycopeptideTreeNode) selectedNode).getGlycopeptideNumber();
                    } else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode){
                        selectedNode = (LCMSDataAnalysisTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((LCMSDataAnalysisTreeNode) selectedNode).getLCMSDataAnalysisNodeNumber();
                    } else if(ServerInfo.isEE || ServerInfo.isTMT) {
                        if( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode){
                         selectedNode = (GalmetiaQuantitationTreeNode) selPath.getLastPathComponent();
                    aKeyPressedNodeNo = ((GalmetiaQuantitationTreeNode) selectedNode).getGalmetiaQuantitationNodeNumber();
                          } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof DefaultMutableTreeNode) {
                        aKeyPressedNodeNo = -1;
                    }
                     } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof DefaultMutableTreeNode) {
                        aKeyPressedNodeNo = -1;
                    }
                }
            }
        }


		public void keyReleased(KeyEvent ke)
		{
			if (ke.getKeyCode() == KeyEvent.VK_SPACE)
			{
				ke.setKeyCode(KeyEvent.VK_ENTER);
			}
			TreePath aSeltreePath = ((JTree) ke.getSource()).getSelectionPath();
			// The profile, sequence, structure, glycopeptide and LCMS holders are replaced with
			// fresh parentless nodes. Only the one matching the selected node's kind is filled in
			// below, so the others read as unselected.
			selectedNode = new ProfileTreeNode();
			itsSelectedSequenceNode = new SequenceTreeNode();
			itsSelectedStructureNode = new StructureTreeNode();
			itsSelectedGlycopeptideNode = new GlycopeptideTreeNode();

			itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();

			if (aSeltreePath == null || aSeltreePath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
			{

			}
			else if (aSeltreePath.getLastPathComponent() instanceof ProfileTreeNode)
			{
				selectedNode = (ProfileTreeNode) aSeltreePath.getLastPathComponent();
			}
			else if (aSeltreePath.getLastPathComponent() instanceof SequenceTreeNode)
			{
				itsSelectedSequenceNode = (SequenceTreeNode) aSeltreePath.getLastPathComponent();
			}
			else if (aSeltreePath.getLastPathComponent() instanceof StructureTreeNode)
			{
				itsSelectedStructureNode = (StructureTreeNode) aSeltreePath.getLastPathComponent();
			}
			else if (aSeltreePath.getLastPathComponent() instanceof GlycopeptideTreeNode)
			{
				itsSelectedGlycopeptideNode = (GlycopeptideTreeNode) aSeltreePath.getLastPathComponent();
			}

			else if (aSeltreePath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode)
			{

				itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) aSeltreePath.getLastPathComponent();

			}
			else if ((ServerInfo.isEE || ServerInfo.isTMT) && aSeltreePath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode)
			{
				if (aSeltreePath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode)
					itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode) aSeltreePath.getLastPathComponent();
			}
			// With nothing selected there is no node for the key to act on.
			if (aSeltreePath == null)
			{
				return;
			}
			// Each selection holder starts as a fresh, parentless node, so isRoot() is true for it
			// unless a real tree node of that type was picked above. Because a null
			// GalmetiaQuantitation holder also passes, this block runs whenever that field has never
			// been set.
			if (!selectedNode.isRoot() || !itsSelectedSequenceNode.isRoot() || !itsSelectedStructureNode.isRoot()
					|| !itsSelectedGlycopeptideNode.isRoot() || !itsSelectedLCMSDataAnalysisTreeNode.isRoot()
					|| (itsSelectedGalmetiaQuantitationTreeNode == null || !itsSelectedGalmetiaQuantitationTreeNode.isRoot()))
			{
				// View actions by kind: profile and LCMS nodes enable them only on the
				// search-result tab with no sequence table model; sequences need a sequence model
				// with rows; structures enable them when no structure model exists; glycopeptides
				// always disable them; quantitation needs the galmetia view tab.
				if (aSeltreePath.getLastPathComponent() instanceof ProfileTreeNode)
				{
					if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(
							MenuBundle.getValue("SEARCH_RESULT"))
							&& TopFrame.ACTIVE_FRAME.getTableSeqModel() == null)
					{
						itsTopFrame.enableViewActions();
					}
					else
					{
						itsTopFrame.disableViewActions();
					}
				}
				else if (aSeltreePath.getLastPathComponent() instanceof SequenceTreeNode)
				{
					if (TopFrame.ACTIVE_FRAME.getTableSeqModel() != null)
					{
						if (TopFrame.ACTIVE_FRAME.getTableSeqModel().getRowCount() > 0)
							itsTopFrame.enableViewActions();
						else
						{
							itsTopFrame.disableViewActions();
						}
					}
				}

				else if (aSeltreePath.getLastPathComponent() instanceof StructureTreeNode)
				{
					if (TopFrame.ACTIVE_FRAME.getTableStructureModel() == null)

						itsTopFrame.enableViewActions();
					else
					{
						itsTopFrame.disableViewActions();
					}
				}
				else if (aSeltreePath.getLastPathComponent() instanceof GlycopeptideTreeNode)
				{
					itsTopFrame.disableViewActions();
				}
				else if (aSeltreePath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode)
				{
					if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(
							MenuBundle.getValue("SEARCH_RESULT"))
							&& TopFrame.ACTIVE_FRAME.getTableSeqModel() == null)
					{
						itsTopFrame.enableViewActions();

					}
					else
					{
						itsTopFrame.disableViewActions();
					}
				}

				else if (aSeltreePath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode)
				{
					if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(
							MenuBundle.getValue("GALMETIA_VIEW"))
							&& TopFrame.ACTIVE_FRAME.getTableSeqModel() == null)
					{
						itsTopFrame.enableViewActions();
					}
					else
					{
						itsTopFrame.disableViewActions();
					}
				}
				itsTopFrame.updateExportActions();
			}
			else
			{
				itsTopFrame.disableViewActions();
				itsTopFrame.updateExportActions();
			}

			// aSeltreePath is not null here: a key release with nothing selected returned above.
			if (aSeltreePath.getLastPathComponent() instanceof ProfileTreeNode)
			{

				if (!selectedNode.isRoot())
				{
					// Reduces to both the file number and the parent profile number being 0; the
					// profile is then shown with its search actions, as in loadProfileNodes.
					if (selectedNode.getFileNo() == 0
							&& (selectedNode.getFileNo() != 0 || selectedNode.getParentProfileNo() == 0))
					{
						TopFrame.ProfileType = 0;
					}
					else
						TopFrame.ProfileType = selectedNode.getProfileType();
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
					itsTopFrame.getProjectGUIPanel().enableSearchActions(
							ManagerFactory.getGalmetiaManager().getParamType(selectedNode.getProfileNumber()));
					itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
				}
				else
				{
					if (!itsProjectTree.isExpanded(new TreePath(itsProfileRootNode.getPath())))
					{
						if (itsProfileRootNode.getChildCount() == 0)
						{
							if (itsSeqRootNode.getChildCount() != 0)
							{
								itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
								itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
								if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2)
								{
									TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
									TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
								}
								itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
								TopFrame.ACTIVE_FRAME.setVisible(true);

							}
							else
							{
								if (itsDrawGalmetiaRootNode.getChildCount() != 0)
								{
									itsProjectTree.setSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath()));
									TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
									itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedStructureNode);
									itsSelectedTreeNodeNumber = itsSelectedStructureNode.getStructureNumber();
									TopFrame.ACTIVE_FRAME.setVisible(true);

								}
								else
								{
									itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
								}
								if (itsGlycopeptideRootNode.getChildCount() != 0)
								{
									itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
									itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
									itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
									TopFrame.ACTIVE_FRAME.getTabbedPane();

									TopFrame.ACTIVE_FRAME.setVisible(true);

								}
								else
								{
									itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
								}
							}

							itsProjectTree.setExpandsSelectedPaths(true);
							itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
							itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
						}
						else
						{
							itsProjectTree.setShowsRootHandles(true);
							itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
							itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getFirstLeaf().getPath()));
							itsProjectTree.setExpandsSelectedPaths(true);
							itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
							itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
						}
					}
					else
					{
						isNodeToCollapseManually = false;
						itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());
					}
					itsTopFrame.disableViewActions();
					itsTopFrame.updateExportActions();
				}
				itsProjectTree.requestFocusInWindow();
			}
			else if (aSeltreePath.getLastPathComponent() instanceof SequenceTreeNode)
			{

				if (!itsSelectedSequenceNode.isRoot())
				{
					// Sequences set TopFrame.ProfileType to 1 before they are shown.
					TopFrame.ProfileType = 1;

					itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);

					if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2)
					{
						TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
						TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
					}
					itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();

				}

				else
				{
					if (!itsProjectTree.isExpanded(new TreePath(itsSeqRootNode.getPath())))
					{
						if (itsSeqRootNode.getChildCount() != 0)
						{
							itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
							itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
							if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2)
							{
								TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
								TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
							}
							itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
							TopFrame.ACTIVE_FRAME.setVisible(true);
						}
						else
						{
							itsProjectTree.setShowsRootHandles(true);
							itsProjectTree.setExpandsSelectedPaths(true);
							itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
							itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
						}
					}
					else
					{
						isNodeToCollapseManually = false;
						itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());
					}
					itsTopFrame.disableViewActions();
					itsTopFrame.updateExportActions();
				}
				itsProjectTree.requestFocusInWindow();
			}
			else if (aSeltreePath.getLastPathComponent() instanceof StructureTreeNode)
			{

				if (!itsSelectedStructureNode.isRoot())
				{
					// Structures use profile type 3.
					TopFrame.ProfileType = 3;
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedStructureNode);
					itsSelectedTreeNodeNumber = itsSelectedStructureNode.getStructureNumber();
				}
				else
				{
					if (!itsProjectTree.isExpanded(new TreePath(itsDrawGalmetiaRootNode.getPath())))
					{
						if (itsDrawGalmetiaRootNode.getChildCount() != 0)
						{
							itsProjectTree.setSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath()));
							itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedStructureNode);
							itsSelectedTreeNodeNumber = itsSelectedStructureNode.getStructureNumber();
							TopFrame.ACTIVE_FRAME.setVisible(true);
						}
						else
						{
							itsProjectTree.setShowsRootHandles(true);
							itsProjectTree.setExpandsSelectedPaths(true);
							itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
							itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
						}
					}
					else
					{
						isNodeToCollapseManually = false;
						itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());
					}
					itsTopFrame.disableViewActions();
					itsTopFrame.updateExportActions();
				}
				itsProjectTree.requestFocusInWindow();
			}
			else if (aSeltreePath.getLastPathComponent() instanceof GlycopeptideTreeNode)
			{
				if (!itsSelectedGlycopeptideNode.isRoot())
				{
					// Glycopeptides use the glycopeptide profile type and bring tab 1 forward.
					TopFrame.ProfileType = TopFrame.GlycoPeptideProfileType;
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
					itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
					TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
				}
				else
				{
					if (!itsProjectTree.isExpanded(new TreePath(itsGlycopeptideRootNode.getPath())))
					{
						if (itsGlycopeptideRootNode.getChildCount() != 0)
						{
							itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
							itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
							itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
							TopFrame.ACTIVE_FRAME.setVisible(true);
						}
						else
						{
							itsProjectTree.setShowsRootHandles(true);
							itsProjectTree.setExpandsSelectedPaths(true);
							itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
							itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
						}

					}
					else
					{
						isNodeToCollapseManually = false;
						itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());
					}
					itsTopFrame.disableViewActions();
					itsTopFrame.updateExportActions();
				}
				itsProjectTree.requestFocusInWindow();
			}

			else if (aSeltreePath != null && aSeltreePath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode)
			{
				final KeyEvent aKeyEvent = ke;

				// Only arrow keys trigger the LCMS load; other keys just give focus back to the
				// tree.
				if (ke.getKeyCode() == KeyEvent.VK_LEFT || ke.getKeyCode() == KeyEvent.VK_UP || ke.getKeyCode() == KeyEvent.VK_RIGHT
						|| ke.getKeyCode() == KeyEvent.VK_DOWN)
				{
					final SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("LOADING_DATA_TITLE_MSG"),
							MSGBundle.getValue("LOADING_DATA_STATUS_MSG"));

					// A separate thread waits for the load so the progress dialog can be shown; the
					// load itself runs on the event thread, which paints the tree. The dialog's
					// messages and disposal are then updated from that thread, not the event
					// dispatch thread.
					Thread aThread = new Thread()
					{
						public void run()
						{
							try
							{
								SwingUtilities.invokeAndWait(new Runnable()
								{
									public void run()
									{
										// aKeyPressedNodeNo is the number of the node that keyPressed found selected.
										loadLCMSDataAnalysisKeySelectedNode(aKeyPressedNodeNo);
									}
								});
								aSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
								aSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
								if (aSGPrgBarDlg.getIsCheckBoxSelected())
								{
									aSGPrgBarDlg.dispose();
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					};
					aThread.start();
					aSGPrgBarDlg.disableStopOrCloseButton();
					aSGPrgBarDlg.showSGProgressBarDlg();

				}
				itsProjectTree.requestFocusInWindow();

			}
			else if (aSeltreePath.getLastPathComponent() instanceof DefaultMutableTreeNode)
			{
				// itsFlag alternates the handling of plain nodes. A release on an expanded plain
				// node collapses it and sets the flag. The next release on a plain node clears the
				// flag and, if the node's label is the profile, sequence or glycopeptide category,
				// selects that category again.
				if (itsFlag)
				{
					itsProjectTree.setExpandsSelectedPaths(true);

					DefaultMutableTreeNode	aSelNode = (DefaultMutableTreeNode) itsProjectTree
							.getLastSelectedPathComponent();

					if (aSelNode.toString().equals(MenuBundle.getValue("PROFILE")))
					{
						itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
					}
					else if (aSelNode.toString().equals(MenuBundle.getValue("SEQUENCE_NODE")))
					{
						itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getPath()));
					}
					else if (aSelNode.toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE")))
					{
						itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getPath()));
					}
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsFlag = false;

				}
				else if (itsProjectTree.isExpanded(itsProjectTree.getSelectionPath()))
				{
					isNodeToCollapseManually = false;
					itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());
					itsFlag = true;
				}

				itsProjectTree.requestFocusInWindow();
			}
		};
}

    /**
     * This method is for getting DNA icon
     * @return itsDNASeqIcon returns DNA icon
     */
    public Icon getDNAIcon() {
        return itsDNASeqIcon;
    }

    /**
     * This method is for getting Protein icon
     * @return itsProteinSeqIcon returns Protein icon
     */
    public Icon getProteinIcon() {
        return itsProteinSeqIcon;
    }

    /**
     * This method is for getting the Structure icon
     * @return itsStructureIcon returns Structure icon
     */
    public Icon getStructureIcon() {
        return itsStructureIcon;
    }


    public ProjectTreeModel getProjectTreeModel() {
        return itsTreeModel;
    }
    
    public void setSelXCoord(int aXCord){
        // Coordinates are static, so every panel shares them.
        itsSelXCord = aXCord;
    }
    
    public void setSelYCoord(int aYCord){
        itsSelYCord = aYCord;
    }
    
    public int getSelXCord(){
        return itsSelXCord;
    }
    
    public int getSelYCord(){
        return itsSelYCord;
    }



    
    public void loadLCMSDataAnalysisNodeWithPrgBar(final LCMSDataAnalysisTreeNode theExpandedLCMSDataAnalysisTreeNode, final boolean theIsPeakListNode)
      {
    
    
        SGProgressBarDlg aSMPrgBarDlg;
        
        // The peak-list flag chooses only the dialog title, message and status text.
        if(theIsPeakListNode)
        {
              aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("LOADING_PEAKLIST_TITLE"), MSGBundle.getValue("LOADING_PEAKLIST_MSG"));
        
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("LOADING_PEAKLIST_TITLE"));
        }
        else
        {
            aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOADING_PROFILES_DLG_TITLE"), MenuBundle.getValue("LOADING_PROFILES_STATUS"));
            
            itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_PROFILES_DLG_TITLE"));
            
        }
  
  
        Thread aThread = new Thread()
        {
            public void run()
            {
                try
                {
                    
                    // The tree is changed on the event thread, which paints it.
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                    public void run()
                    {
                    // Children are rebuilt only while isDummyNodeAdded is true; this call reloads
                    // the named top-level node and collapses other expanded ones.
                    if (isDummyNodeAdded)
                    {
                        boolean isLCMSNodeToSelect = true;
                        boolean isToloadSelectedParent = true;
                        // With the reload flag true, loadLCMSDataAnalysisNodes ignores the null
                        // result set and rebuilds only the children of the node with this name.
                        loadLCMSDataAnalysisNodes(null, isLCMSNodeToSelect, isToloadSelectedParent, theExpandedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName());
                        Utility.getGC();
                    }
                    
                    // After loading, the expanded node becomes the selection and the shown node.
                    itsProjectTree.setSelectionPath(new TreePath(theExpandedLCMSDataAnalysisTreeNode.getPath()));
          
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                    
                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(theExpandedLCMSDataAnalysisTreeNode);                        
                    itsSelectedLCMSDataAnalysisTreeNode = theExpandedLCMSDataAnalysisTreeNode;
                    
                    itsProjectTree.grabFocus();
                    }
                    });
                    
                    // Runs on the worker thread after the tree work has finished.
                    aSMPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
                    
                    aSMPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
                    
                    if(aSMPrgBarDlg.getIsCheckBoxSelected() )
                        aSMPrgBarDlg.dispose();
        
                    Utility.getGC();
                }
                
                catch(Exception theExcep){
                    
                    theExcep.printStackTrace();
                    
                }
            }
            
        };
        
        Utility.getGC();
        
        // The worker starts before the dialog is shown, with the stop/close button disabled.
        aThread.start();
        aSMPrgBarDlg.disableStopOrCloseButton();
        aSMPrgBarDlg.showSGProgressBarDlg();
        
        
    }    
    
    public void loadLCMSDataAnalysisKeySelectedNode(int theKeyPressedNodeNo)
    {


          // A fresh holder from keyReleased has no parent, so isRoot() is true when no LCMS node
          // was stored.
          if(!itsSelectedLCMSDataAnalysisTreeNode.isRoot() )
          {
            
              // Profile type 17 marks an LCMS node.
              TopFrame.ProfileType = 17;

              
              // The node is pushed to the view only when it differs from the node selected at key
              // press, so an arrow key that leaves the same node selected does not push it again.
              if(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber() != theKeyPressedNodeNo)
              {
            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
             
          }
            
            itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
            
            // MS level 2 enables the galmetia and glycopeptide searches, and level 1 disables them.
            // Any other level leaves both actions as they were.
            if(itsSelectedLCMSDataAnalysisTreeNode.getDefaultParamObj().getMSLevel() == 2)
            {
                itsTopFrame.getGalmetiaSearchAction().setEnabled(true);
                itsTopFrame.getSearchPGlycopeptideAction().setEnabled(true);
            }
            
            if(itsSelectedLCMSDataAnalysisTreeNode.getDefaultParamObj().getMSLevel() == 1)
            {
                itsTopFrame.getGalmetiaSearchAction().setEnabled(false);
                itsTopFrame.getSearchPGlycopeptideAction().setEnabled(false);
            }


        }
        
        else
        {

            // Taken when the stored LCMS node has no parent: an expanded LCMS category is
            // collapsed, and a collapsed non-empty one gets its first leaf selected and shown.
            if(!itsProjectTree.isExpanded(new TreePath(itsLCMSDataAnalysisRootNode.getPath())))
            {
                if(itsLCMSDataAnalysisRootNode.getChildCount() !=0) 
                {
                    
                itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath()));
                    
                if(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber() != theKeyPressedNodeNo)
                {
                itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
                }
                
                if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2)
                         {
                             TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                             TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                         }
                
        
                itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
        
                TopFrame.ACTIVE_FRAME.setVisible(true);
                     
            }
                else
                {
    
                    itsProjectTree.setShowsRootHandles(true); 
            itsProjectTree.setExpandsSelectedPaths(true);
            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());

            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

                }
          }
          
          else {
                
                isNodeToCollapseManually =false;
                itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());
                
            }

            // The structure view action is turned off in this path.
            itsTopFrame.getViewGalmetiaStrucAction().setEnabled(false);
            itsTopFrame.updateExportActions();
       }
        
    
    }
    
    
     /**
      * Rebuilds the galmetia quantitation branch from theRSet. Column 1 is the profile number,
      * column 2 is the name, and PARENT_NAME and PARENT_PROFILENO name the parent. Rows must
      * arrive with parents before children, because a parent is looked up only among nodes already
      * read.
      */
     public void loadGalmetiaQuantitationNodes(ResultSet theRSet, List theExpNameNodeProfileNoList, List theExpNoNodeProfileNoList, boolean theIsToBeExpanded)
    {
         
         // Most recent experiment-number node; rows in neither list are added under it.
         GalmetiaQuantitationTreeNode aTemp = null; 

         boolean isAnyLCMSNodeExists = false;
         TreePath aNewlyAddedLCMSNodePath = null;
             
        if(itsGalmetiaQuantitationRootNode!=null)
        {
                              
            // The category is emptied and the model reloaded before any rows are read.
            itsGalmetiaQuantitationRootNode.removeAllChildren();
            
            itsTreeModel.reload();
                       
            ((DefaultTreeModel)itsProjectTree.getModel()).reload();
                        
            // Maps from profile number to node; linked maps keep insertion order.
            Map aExpNoTreeNodeMap = new LinkedHashMap();
            Map aExpNameTreeNodeMap = new LinkedHashMap();
            Map aProfileNoTreeNodeMap = new LinkedHashMap();
            
            GalmetiaQuantitationTreeNode aGalmetiaQuantitationTreeNode=null;
            GalmetiaQuantitationTreeNode aParentNode  = null;
            
            GalmetiaQuantitationTreeNode aLastNodeAdded =null;
            
            int aProfileNo =0;
              
                try
                {
                    if(theRSet != null)
                    {
                        
                        while(theRSet.next())
                        {
                           
                          aProfileNo = theRSet.getInt(1);
                          
                            aGalmetiaQuantitationTreeNode = new GalmetiaQuantitationTreeNode(aProfileNo, theRSet.getString(2));
                            aGalmetiaQuantitationTreeNode.setGalmetiaQuantitationNodeName(theRSet.getString(2));
                            aGalmetiaQuantitationTreeNode.setParentName(theRSet.getString("PARENT_NAME"));
                            aGalmetiaQuantitationTreeNode.setProfileNumber(aProfileNo);
                            aGalmetiaQuantitationTreeNode.setParentProfileNo(theRSet.getInt("PARENT_PROFILENO"));
                            
                            // contains autoboxes the int, so both lists must hold Integer values
                            // for a match.
                            if(theExpNameNodeProfileNoList.contains(aProfileNo) )
                            {
                                aExpNameTreeNodeMap.put(aProfileNo, aGalmetiaQuantitationTreeNode);
                                
                            }
                            
                            else if(theExpNoNodeProfileNoList.contains(aProfileNo) )
                            {
                                aExpNoTreeNodeMap.put(aProfileNo, aGalmetiaQuantitationTreeNode);
                                aTemp = aGalmetiaQuantitationTreeNode;
                                
                            }
                            
                            // Placement: parent 0 goes under the category. An experiment-name or
                            // experiment-number node goes under the experiment-name node with its
                            // parent number. Anything else goes under the latest experiment-number
                            // node. Example: E (name, parent 0), N (number, parent E), P gives E
                            // under the category, N under E, and P under N.
                            if(aGalmetiaQuantitationTreeNode.getParentProfileNo() == 0)
                            {
                                
                                itsGalmetiaQuantitationRootNode.add(aGalmetiaQuantitationTreeNode);
                                
                                aLastNodeAdded= aGalmetiaQuantitationTreeNode;
                                
                            }
                            
                            else if(aExpNameTreeNodeMap.containsKey(aProfileNo))
                            {
                                
                                aParentNode= (GalmetiaQuantitationTreeNode) aExpNameTreeNodeMap.get(aGalmetiaQuantitationTreeNode.getParentProfileNo());
                                
                                // A parent not yet read gives null, and the node is then left out.
                                if(aParentNode != null)
                                    aParentNode.add(aGalmetiaQuantitationTreeNode);
                                
                            }
                            
                            else if(aExpNoTreeNodeMap.containsKey(aProfileNo))
                            {
                                aParentNode= (GalmetiaQuantitationTreeNode) aExpNameTreeNodeMap.get(aGalmetiaQuantitationTreeNode.getParentProfileNo());
                                
                                if(aParentNode != null)
                                    aParentNode.add(aGalmetiaQuantitationTreeNode);
                                
                            }
                            
                            else
                            {
                              if(aTemp!=null)
                                  aTemp.add(aGalmetiaQuantitationTreeNode);
                                
                            }
                            
                        // Repainted after every row.
                        this.repaint();
                        
                        }
                        
                        theRSet.close();
                    }
                    
                }catch(Exception theException){theException.printStackTrace();}

                ((DefaultTreeModel)itsProjectTree.getModel()).setRoot(itsRootNode);
                                
 // With no children, the quantitation root itself is selected. Otherwise the last top-level node
 // added is selected. A non-null aGalmetiaQuantitationTreeNode means at least one row was read.
 if(theIsToBeExpanded)
 {
     
                
                if(itsGalmetiaQuantitationRootNode.getChildCount() == 0)
                {
        
                    itsProjectTree.setSelectionPath(new TreePath(itsGalmetiaQuantitationRootNode.getPath()));
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            
        
                }
             
        else
                {
                    
                    itsProjectTree.removeSelectionPath(new TreePath(itsGalmetiaQuantitationRootNode.getPath()));
                    
                    
                    int aIndex  = 0;
                    if(aGalmetiaQuantitationTreeNode!= null)
                    {
                        // getIndex gives the position of the last top-level node added, and the
                        // child at that index is selected by path.
                        aIndex = itsGalmetiaQuantitationRootNode.getIndex(aLastNodeAdded);
                        itsProjectTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)this.getGalmetiaQuantitationRootNode().getChildAt(aIndex)).getPath()));
                        
                    }
                    
                    else 
                        itsProjectTree.setSelectionPath(new TreePath(itsGalmetiaQuantitationRootNode.getLastLeaf().getPath()));
                    
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());

                            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
     
                    // Reset to a fresh node, then replaced by the last top-level node unless the
                    // category's first leaf is labelled like the project.
                    itsSelectedGalmetiaQuantitationTreeNode = new GalmetiaQuantitationTreeNode();
     
 
                    if(!(new TreePath(itsGalmetiaQuantitationRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName() )))
                    {
                        
                    if(aGalmetiaQuantitationTreeNode != null)
                        itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode)(new TreePath(aLastNodeAdded.getPath()).getLastPathComponent());

                    else
                        itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode)(new TreePath(itsGalmetiaQuantitationRootNode.getLastLeaf().getPath()).getLastPathComponent());
                    }
                    
                    TopFrame.ACTIVE_FRAME.setVisible(true);
                        
                        TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(0);

                        // The first table row is selected when the table has rows, as in the
                        // collapse listener.
                        int aFirstRow = 0;


                         if( TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount() >0)
                         TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow, aFirstRow);
     
     
                }

 
 }
 
        }

    }
    
    
public  DefaultMutableTreeNode getGalmetiaQuantitationRootNode()
{
    return itsGalmetiaQuantitationRootNode;
}

@Override
public void setSelectedNode( GalmetiaQuantitationTreeNode theGalmetiaQuantitationTreeNode)
{
    itsSelectedGalmetiaQuantitationTreeNode = theGalmetiaQuantitationTreeNode;
}     
    


    public void loadGalmetiaQuantitationNodeWithPrgBar(final GalmetiaQuantitationTreeNode theExpandedGalmetiaQuantitationTreeNode, final boolean theIsExpNameNode )
      {

        SGProgressBarDlg aSGPrgBarDlg;

        // The flag chooses only the dialog and status wording.
        if(theIsExpNameNode)
        {
            aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOADING_EXPERIMENT_TITLE"), MenuBundle.getValue("LOADING_EXPERIMENT_MSG"));
        
            itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_EXPERIMENT_TITLE"));

        }
        
        else 
        {

            aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MenuBundle.getValue("LOADING_EXPERIMENT_PROFILES_TITLE"), MenuBundle.getValue("LOADING_EXPERIMENT_PROFILES_MSG"));
        
            itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_EXPERIMENT_PROFILES_TITLE"));

        }
            
         
        Thread aThread = new Thread() 
        {

            public void run() {
                
                // Inside aThread this test is true, so the load and the dialog updates are queued
                // on the event thread with invokeLater and the worker ends at once.
                if (!SwingUtilities.isEventDispatchThread()) 
                {

                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                        
                        loadGalmetiaQuantitationNodeProcess(theExpandedGalmetiaQuantitationTreeNode);
        
                        aSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            
                        aSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            
                        if (aSGPrgBarDlg.getIsCheckBoxSelected()) {
                            
                            aSGPrgBarDlg.dispose();
                            
                        }
                        
                        }
                    });

                            
                } 
                else 
                {
            
                    loadGalmetiaQuantitationNodeProcess(theExpandedGalmetiaQuantitationTreeNode);
                            
                    aSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
            
                    aSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
            
                    if (aSGPrgBarDlg.getIsCheckBoxSelected()) 
                    {
                        
                        aSGPrgBarDlg.dispose();
                        
                    }
            
                }
            }
            
        };

        // The worker starts before the dialog is shown, with the stop/close button disabled.
        aThread.start();
        aSGPrgBarDlg.disableStopOrCloseButton();
        aSGPrgBarDlg.showSGProgressBarDlg();

        
    }
    
    
    public void loadGalmetiaQuantitationNodeProcess(GalmetiaQuantitationTreeNode theExpandedGalmetiaQuantitationTreeNode)
    {
      
        try
        {
            // Selects the node, shows it, stores it, then selects the first table row if there is
            // one; exceptions are printed and ignored.
            itsProjectTree.setSelectionPath(new TreePath( theExpandedGalmetiaQuantitationTreeNode.getPath()));
   
            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            
            itsTopFrame.getProjectGUIPanel().addToSequenceWin(theExpandedGalmetiaQuantitationTreeNode);
            itsSelectedGalmetiaQuantitationTreeNode = theExpandedGalmetiaQuantitationTreeNode;
            
            itsProjectTree.grabFocus();
            
            int aFirstRow = 0;
            if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount() >0)
                    TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow, aFirstRow);

        }catch(Exception theExcep){theExcep.printStackTrace();}
  
     
        
    }

 
    
     /**
      * Method for expand the profile tree node
      */
     @Override
     @Deprecated 
         public void expandProfileTreeNode()
    {

        // With profiles present, the first profile leaf is selected and stored; otherwise the LCMS
        // category is tried.
        if( itsProfileRootNode.getChildCount()>0)
     {
         itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
         
         TreePath aFirstLeafPath = null;  
         
         try 
       {
           if ( (itsProfileRootNode.getChildCount()>0) && (itsProfileRootNode.getFirstLeaf()!= null)) {

               aFirstLeafPath = new TreePath(itsProfileRootNode.getFirstLeaf()
                       .getPath());

           } else {

               aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());

           }

       } 
       catch (Exception e) 
       {

           aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());

       }

         itsProjectTree.setSelectionPath(aFirstLeafPath);
         
         // The project-label check guards the cast; the first leaf under a non-empty category is
         // expected to be a profile node.
         if (!(aFirstLeafPath.getLastPathComponent().toString()).equals(itsCurrentProject.getProjectName()))
         {
             
             selectedNode = (ProfileTreeNode) aFirstLeafPath.getLastPathComponent();
         }
         itsProjectTree.grabFocus();
     }
     
     else
     {
         this.expandLCMSTreeNode();
     }
     
    }

         
         
    
         @Deprecated 
    public void expandLCMSTreeNode()
    {
        // Selects the first top-level LCMS node, which is a child rather than a leaf.
        if(itsLCMSDataAnalysisRootNode.getChildCount()>0)
        {
            itsProjectTree.removeSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
            
            TreePath aFirstLeafPath = null;  
         
         try 
       {
           if ( (itsLCMSDataAnalysisRootNode.getChildCount()>0) && (((DefaultMutableTreeNode)itsLCMSDataAnalysisRootNode.getFirstChild()).getPath()!= null)) {

               aFirstLeafPath = new TreePath(((DefaultMutableTreeNode)itsLCMSDataAnalysisRootNode.getFirstChild())
                       .getPath());

           } else {

               aFirstLeafPath = new TreePath(itsLCMSDataAnalysisRootNode.getPath());

           }

       } 
       catch (Exception e) 
       {

           aFirstLeafPath = new TreePath(itsLCMSDataAnalysisRootNode.getPath());

       }
            itsProjectTree.setSelectionPath(aFirstLeafPath);
            itsProjectTree.grabFocus();
        }
    }



    /**
     * Loads the LCMS Data Analysis child nodes of the given parent node
     * (ONLY USING WHEN parentNode = LCMSDATA ANALYSISDATA TREE NODE)
     * @param theParentTreeNode
     */
    public void loadLCMSMSAndMSMSDataAnalysisChildNodesOnParentExpansion(LCMSDataAnalysisTreeNode theParentTreeNode, int theToBeSelectedProfileNo, String theFileType, int theProfileType)
    {
        LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = null;
        String aPrevSheetName = "";
        String aPrevParentName = "";
        DefaultMutableTreeNode aSheetNameNode = null;
        // Children are cleared first, so each expansion rebuilds them.
        theParentTreeNode.removeAllChildren();        
        Map aParentNameMap = new HashMap();
        Map aProfileNoParentLCMSDataAnalysisTreeNodeMap = new LinkedHashMap(); // to sort the map of profiles with parent profile
        LCMSDataAnalysisTreeNode aParentNode = null;;
        try
        {
            // Rows are fetched by the expanded node's label.
            ResultSet aResultSet = ManagerFactory.getProfileManager().getLCMSDataAnalysisTreeNodeResultSetForProfile(theParentTreeNode.toString());
			// Get the profileNos for which there are successful results exist for given theProfileno and theFileType in the given resultset.
			// If resultset is empty then this is null.
			Set<Integer> parentProfileNumSearchedChiledSetL = ManagerFactory.getProfileManager().getParentProfileNoSearchedChildSet(theParentTreeNode.toString(), theFileType, theProfileType, theParentTreeNode.getProfileNumber());
			
            if(aResultSet != null)
            {
                //create nodes for each child of parent
                DefaultParameter aDefaultParameter 		= null;
                int resultSearchParamTypeL 				= -1;
                StandardSearchParameters standardSearchParametersL = null;
                int resultSearchTypeL = -1;
                while(aResultSet.next())
                {
                    int aParentProfileNo = aResultSet.getInt("PARENT_PROFILENO");
                    
                    if(aParentProfileNo != 0) // If the profileNo is not 0 it means that this is not a first level profile.
                    {
                        int aProfileNo = aResultSet.getInt(1);

                        aLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode(aProfileNo, aResultSet.getString(2));            			
                        
                        // Default parameters are read from the row's stored bytes rather than from
                        // the manager.
                        aDefaultParameter = Utility.readDefaultParameter(aResultSet.getBytes("DEFAULTSEARCHPARAM"));
                        aLCMSDataAnalysisTreeNode.setDefaultParamObj(aDefaultParameter);
                        aLCMSDataAnalysisTreeNode.setParentName(aResultSet.getString("PARENT_NAME"));
                        aLCMSDataAnalysisTreeNode.setParentProfileNo(aParentProfileNo);
                        aLCMSDataAnalysisTreeNode.setProfileNumber(aProfileNo);
                        
                        // set the result type state
                        resultSearchParamTypeL = ManagerFactory.getProfileManager().getLastSearchParamsModule().getResultParamType(aProfileNo);
                        standardSearchParametersL = null;
                        if(resultSearchParamTypeL == 3)
                        {
                        	standardSearchParametersL = ManagerFactory.getProfileManager().getMsProfileInfoModule().getSearchParamsModule().getSearchParameters(aProfileNo, resultSearchParamTypeL);
                        }
                        String aSearchResultType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo, resultSearchParamTypeL, standardSearchParametersL);
                        aLCMSDataAnalysisTreeNode.setSearchType(aSearchResultType);
                        
                        if(!aSearchResultType.equals(""))
                        {
                            if(aSearchResultType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                            {
                                aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                            }
                            else
                            {                            	
                                aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));
                            }
                        }
                        else
                        {
                        	aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(false);
                        }

                        // set the type of search for MS/MS II
                        resultSearchTypeL = ManagerFactory.getProfileManager().getSearchResultType(aProfileNo, aResultSet.getInt("SEARCH_TYPE_STATUS"), resultSearchParamTypeL, standardSearchParametersL);
                        // A search result type of 3 forces the results flag false.
                        if(resultSearchTypeL == 3)
                        {
                        	if(aSearchResultType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
	                        {
	                        	aLCMSDataAnalysisTreeNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
	                        }
                        	else if(aSearchResultType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
	                        {
	                        	aLCMSDataAnalysisTreeNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
	                        }
                        	aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(false);
                        }
                        
                        // Resultset will have only successful search results. If parentProfileNumSearchedChiledSet is null that means, there are no successful search results in resultset.
                        // In this case children of parent node is set to false.
                        // Else, check wheather current profileNo is existing in set or not. If existing the set childWithSearchResultsExists to true.
                        // The childWithSearchResultsExists used during adding new successful results.
						if (parentProfileNumSearchedChiledSetL == null || !parentProfileNumSearchedChiledSetL.contains(aProfileNo))
						{
							aLCMSDataAnalysisTreeNode.setChildWithSearchResultsExists(false);
						}
						else
						{
							aLCMSDataAnalysisTreeNode.setChildWithSearchResultsExists(true);
						}

						// Only direct children of the expanded node are recorded in the map, so a
						// row is placed only when its parent is the expanded node or one of its
						// direct children; rows with other parents are left out.
						if(theParentTreeNode.getLCMSDataAnalysisNodeNumber() == aParentProfileNo)
						{
							theParentTreeNode.add(aLCMSDataAnalysisTreeNode);                            
							aProfileNoParentLCMSDataAnalysisTreeNodeMap.put(aProfileNo, aLCMSDataAnalysisTreeNode); // here we put the map of profileno with profile node
						}
						else // traverse in the map and add the node to their respective parent.
						{
							aParentNode = (LCMSDataAnalysisTreeNode) aProfileNoParentLCMSDataAnalysisTreeNodeMap.get(aLCMSDataAnalysisTreeNode.getParentProfileNo());
							if(aParentNode != null)
							{
								aParentNode.add(aLCMSDataAnalysisTreeNode);
							}
						}
                    }  
                }
                aResultSet.close();
            }
        }
        catch(Exception theException)
        {
            theException.printStackTrace();
        } 
        theParentTreeNode = null;
        aSheetNameNode = null;
        aParentNameMap = null;
        aLCMSDataAnalysisTreeNode = null;
    }
    
    public void loadLCMSDataAnalysisNodes(ResultSet theRSet, boolean isLCMSNodeToSelect, boolean isToloadSelectedParent, String theParentNodeNameToExpand)
    {
        // Two modes. With isToloadSelectedParent, only the children of the named top-level node
        // are reloaded and the method returns. Otherwise the whole LCMS category is rebuilt from
        // theRSet.
        if(itsLCMSDataAnalysisRootNode != null)
        {
            if(isToloadSelectedParent)
            {
                //reload the children of the parent to expand and collapse the other expanded first level nodes
                for(int i=0; i<itsLCMSDataAnalysisRootNode.getChildCount(); i++)
                {
                    LCMSDataAnalysisTreeNode aParentNode = (LCMSDataAnalysisTreeNode) itsLCMSDataAnalysisRootNode.getChildAt(i);
                    if(aParentNode.toString().equals(theParentNodeNameToExpand))
                    {
                        // Children are loaded as profile type 17 with the LCMS peak-list file
                        // type.
                        int aProfileType = 17;
                        String aFileType = MenuBundle.getValue("LCMS_PEAK_LIST");
                        loadLCMSMSAndMSMSDataAnalysisChildNodesOnParentExpansion(aParentNode, aParentNode.getLCMSDataAnalysisNodeNumber(), aFileType, aProfileType);
                        // The subtree was changed on the nodes directly, so the model reloads it.
                        itsTreeModel.reload(aParentNode);
                    }
                    else if(getSelectedNode() != null
                            && itsProjectTree.isExpanded(new TreePath(aParentNode.getPath()))
                            && getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                            && ((LCMSDataAnalysisTreeNode) getSelectedNode()).getParentProfileNo() == 0
                            && !aParentNode.equals((LCMSDataAnalysisTreeNode) getSelectedNode()))
                    {
                        // Another expanded top-level node is collapsed only when the current
                        // selection is a different top-level LCMS node; the cleared flag keeps the
                        // collapse listener from moving the selection.
                        isNodeToCollapseManually = false;
                        itsProjectTree.collapsePath(new TreePath(aParentNode.getPath()));
                    }
                }
                return;
            }

            // Full rebuild: the category is emptied and the view told before rows are read.
            itsLCMSDataAnalysisRootNode.removeAllChildren();
            itsTreeModel.reload();
            ((DefaultTreeModel)itsProjectTree.getModel()).reload();

            LCMSDataAnalysisTreeNode aParentNode = null;
            LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = null;
            LCMSDataAnalysisTreeNode aLastPeakListNodeAdded = null;
            int aProfileNo =0;
            DefaultParameter aDefaultParameter = null;

            try
            {
        	    if(theRSet != null)
                {
                    while(theRSet.next())
                    {
                        // Columns: 1 profile number, 2 name, 3 parent name, 4 parent profile
                        // number.
                        aProfileNo = theRSet.getInt(1);                            
                        String aProfileName = theRSet.getString(2);
                        aLCMSDataAnalysisTreeNode    = new LCMSDataAnalysisTreeNode(aProfileNo, aProfileName);            			
                        aLCMSDataAnalysisTreeNode.setParentName(theRSet.getString(3));
                        aLCMSDataAnalysisTreeNode.setParentProfileNo(theRSet.getInt(4));
                        aLCMSDataAnalysisTreeNode.setProfileNumber(aProfileNo);
                        
                        aDefaultParameter = ManagerFactory.getProfileManager().getDefaultParameters(aProfileNo);
                        aLCMSDataAnalysisTreeNode.setDefaultParamObj(aDefaultParameter);
                        
                        // The tag is looked up by profile number alone, unlike the child loader,
                        // which also passes the parameter type.
                        String aSearchResultType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                        aLCMSDataAnalysisTreeNode.setSearchType(aSearchResultType);
                        
                        if(aSearchResultType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                        {
                            aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                        }
                        else
                        {
                            aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));
                        }
                        
                        // set the type of search for MS/MS II
                        if(ManagerFactory.getProfileManager().getSearchResultType(aLCMSDataAnalysisTreeNode.getProfileNumber()) == 3)
                        {
                            if(aSearchResultType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                            {
                            	aLCMSDataAnalysisTreeNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                            }
                            else if(aSearchResultType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                            {
                            	aLCMSDataAnalysisTreeNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                            }
                        	aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(false);
                        }
                        
                        // Here the second argument is false; the profile loaders pass true.
                        aLCMSDataAnalysisTreeNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, false));

                        // Only top-level rows become nodes; other rows are read and discarded,
                        // because children are loaded on expansion.
                        if(aLCMSDataAnalysisTreeNode.getParentProfileNo() == 0)
                        {
                            itsLCMSDataAnalysisRootNode.add(aLCMSDataAnalysisTreeNode);
                            
                            aLastPeakListNodeAdded = aLCMSDataAnalysisTreeNode;
                            
                            // Each top-level node gets one Loading child numbered -1, whose parent
                            // number is the row's number. An empty DefaultParameter gives code
                            // that reads the child's parameters an object to read.
                            LCMSDataAnalysisTreeNode aChildLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode(-1, MenuBundle.getValue("LOADING"));
                            aChildLCMSDataAnalysisTreeNode.setParentName(aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName());
                            aChildLCMSDataAnalysisTreeNode.setParentProfileNo(aProfileNo);
                            aChildLCMSDataAnalysisTreeNode.setProfileNumber(-1);
                            aChildLCMSDataAnalysisTreeNode.setDefaultParamObj(new DefaultParameter());
                            aLCMSDataAnalysisTreeNode.add(aChildLCMSDataAnalysisTreeNode);
                        }
                    }        
                    
                    theRSet.close();
                    
                    aParentNode = null;
                    aLCMSDataAnalysisTreeNode = null;
                }
            }
            catch(Exception theException)
    	    {
    	        theException.printStackTrace();
    	    }   

            // Selection: the first top-level node is stored first, then the last top-level node
            // added becomes the selection, the stored node and the shown node.
            if(isLCMSNodeToSelect)
            {
                //SELECT THE NODE RECENTLY ADDED AND SAVE AS SELECTED NODE DETAILS
                if(itsLCMSDataAnalysisRootNode.getChildCount() > 0 )
                {
                    itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();

                    if(!(itsLCMSDataAnalysisRootNode.getFirstChild()).toString().equals(itsCurrentProject.getProjectName()))
                    {
                        if((itsLCMSDataAnalysisRootNode.getFirstChild()) instanceof LCMSDataAnalysisTreeNode)
                        {
                            itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsLCMSDataAnalysisRootNode.getFirstChild();
                        }
                    }
                    // The stored node's number is replaced by the manager's profile number for its
                    // name with type 17.
                    itsSelectedLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeNumber(ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName(), 17));
                    itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
                }
                
                (((DefaultTreeModel)itsProjectTree.getModel())).setRoot(itsRootNode);
                //set selection to the LCMS data analysis root node when it has no children
                if(itsLCMSDataAnalysisRootNode.getChildCount() == 0)
                {
                    itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                }
                else
                {
                    itsProjectTree.removeSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
                    // aLastPeakListNodeAdded is non-null here, because the category was emptied
                    // and only top-level rows add children.
                    itsProjectTree.setSelectionPath(new TreePath(aLastPeakListNodeAdded.getPath()));
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                            
                    itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();

                    if(!new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
                    {
                        itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)(new TreePath(aLastPeakListNodeAdded.getPath())).getLastPathComponent();
                        itsSelectedLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeNumber(ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName(), 17));
                    }
                
                    if(isLCMSNodeToSelect)
                    {
                        itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
                        TopFrame.ACTIVE_FRAME.setVisible(true);
                    }
                    
                    itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
                }          
            }
        }
    }//END of loadLCMSDataAnalysisNodes
    
    public boolean isDummyNodeAdded()
    {
        // Starts true; treeCollapsed sets it true and setDummyNodeAdded can change it.
        return isDummyNodeAdded;
    }

    public void setDummyNodeAdded(boolean theIsDummyNodeAdded)
    {
        isDummyNodeAdded = theIsDummyNodeAdded;
    }
    
    
    
    
    
    /**
     * Adds the MZML profiles of the given profile number lists to the tree,
     * grouped under a node for each parent name.
     */
    public void addMZMLProfilesInTree(List theProfileNoListsList)
    {
        // Same grouping as addMZXMLMZDataProfilesInTree: within a parent name, rows nest under
        // earlier rows by parent profile number, and every node is unloaded (-1) with FILE_TYPE as
        // its sheet name.
        try
        {
            ResultSet aRS = null;

            //previous parent name
            String aPrevParentName = "";
            Map aParentNameMap = new HashMap();
            
            ProfileTreeNode aProfileTreeNode = null;

            List aProfileNoList     	= null;
            List aResultSetList     	= null;
            DefaultMutableTreeNode aParentNameNode = null; //parent name node
            
            DefaultMutableTreeNode aSheetNameNode = null; //sheet name node

            for(int index=0; index<theProfileNoListsList.size(); index++)
            {
                aProfileNoList		= (List) theProfileNoListsList.get(index);
                aResultSetList 		= ManagerFactory.getProfileManager().getProfileDataResultSet(aProfileNoList);
                
                aParentNameNode		= null;
                            
                for(int i=0; i<aResultSetList.size(); i++)
                {
                    aRS = (ResultSet) aResultSetList.get(i);
                    if(aRS != null)
                    {
                        //create nodes for each child and parent names
                        while(aRS.next())
                        {
                            //FILE NAME, SHEET NAME, PROFILE NUMBER, PROFILE TYPE, PARENT_PROFILENO, PARENT_NAME, FILE_TYPE                          
                            aProfileTreeNode = new ProfileTreeNode(-1, aRS.getString(2), aRS.getInt(3), aRS.getInt(4), aRS.getInt(5));
                            aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
                            aProfileTreeNode.setSheetName(aRS.getString("FILE_TYPE"));
                            
                            if(aPrevParentName != null && aPrevParentName.equals(aProfileTreeNode.getParentName()))
                            {
                                //if previous parentname and file name combination is same
								if(aProfileTreeNode.getParentProfileNo() == 0)
								{
									aSheetNameNode = null;
								}
								else
								{
									aSheetNameNode = (ProfileTreeNode) aParentNameMap.get(new Integer(aProfileTreeNode.getParentProfileNo()));
								}
                            }
                            else
                            {							 
                                //if previous parent name and file name combination is not same
                                aParentNameNode = null;
                                aSheetNameNode = null;
                            }

                            if(aParentNameNode == null)
                            {
                                //create new parent name node and add it to root of tree
                                aParentNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());
                                itsProfileRootNode.add(aParentNameNode);

                                itsTreeModel.insertNodeInto(aParentNameNode, itsProfileRootNode, itsProfileRootNode.getChildCount()-1);
                            }
								
                            if(aSheetNameNode == null)
                            {
								// A new sheet node is registered under its row's profile number (the
								// node carries -1, the mark of a group not yet loaded) so that later
								// child rows can be attached to it.
								aSheetNameNode = aProfileTreeNode;
								aParentNameMap.put(new Integer(aRS.getInt(1)), aSheetNameNode);
                            }
                            else
                            {								
								aSheetNameNode.add(aProfileTreeNode);
                                itsTreeModel.insertNodeInto(aProfileTreeNode, aSheetNameNode, aSheetNameNode.getChildCount()-1);
                            }			
							
							if(aProfileTreeNode.getParentProfileNo() == 0)
							{
								aParentNameNode.add(aSheetNameNode);
                                itsTreeModel.insertNodeInto(aSheetNameNode, aParentNameNode, aParentNameNode.getChildCount()-1);
							}

                            aPrevParentName  		= aProfileTreeNode.getParentName();                       
                        }//end of this result set                                                  
                        
                        aRS.close();
                    }
                }
            }//end of entire profile no list
        }   
        catch(Exception theException)
        {
            theException.printStackTrace();
        }
    }



    /**
     * To collapse all nodes of the profile tree.
     */
    public void collapseAllNodes() {
        // collapse LCMS data analysis tree
        if (itsLCMSDataAnalysisRootNode != null && itsProjectTree.isExpanded(new TreePath(itsLCMSDataAnalysisRootNode.getPath())) &&
                itsLCMSDataAnalysisRootNode.getChildCount() != 0) {
            // Each category is collapsed only if it is expanded and has children.
            itsProjectTree.collapsePath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
        }

        // collapse profile tree
        if (itsProfileRootNode != null && itsProjectTree.isExpanded(new TreePath(itsProfileRootNode.getPath())) && itsProfileRootNode.getChildCount() != 0) {
            itsProjectTree.collapsePath(new TreePath(itsProfileRootNode.getPath()));
        }

        // collapse sequence search tree
        if (itsSeqRootNode != null && itsProjectTree.isExpanded(new TreePath(itsSeqRootNode.getPath())) && itsSeqRootNode.getChildCount() != 0) {
            itsProjectTree.collapsePath(new TreePath(itsSeqRootNode.getPath()));
        }

        // collapse draw galmetia tree
        if (itsDrawGalmetiaRootNode != null && itsProjectTree.isExpanded(new TreePath(itsDrawGalmetiaRootNode.getPath())) && itsDrawGalmetiaRootNode.getChildCount() != 0) {
            itsProjectTree.collapsePath(new TreePath(itsDrawGalmetiaRootNode.getPath()));
        }

        // collapse glycopeptide tree
        if (itsGlycopeptideRootNode != null && itsProjectTree.isExpanded(new TreePath(itsGlycopeptideRootNode.getPath())) && itsGlycopeptideRootNode.getChildCount() != 0) {
            itsProjectTree.collapsePath(new TreePath(itsGlycopeptideRootNode.getPath()));
        }

        // collapse galmetia quantitation tree
        if (ServerInfo.isEE && itsGalmetiaQuantitationRootNode != null && itsProjectTree.isExpanded(new TreePath(itsGalmetiaQuantitationRootNode.getPath())) &&
                itsGalmetiaQuantitationRootNode.getChildCount() != 0) {
            // This check reads ServerInfo.isEE and a non-null category.
            itsProjectTree.collapsePath(new TreePath(itsGalmetiaQuantitationRootNode.getPath()));
        }
    }

    /**
     * To re-initialized active frame with seq internal frame for profile node
     */
    public void reInitializeActiveFrameForProfileNode() {
        // A new SeqInternalFrame becomes the top frame's active frame.
        SeqInternalFrame aFrame = new SeqInternalFrame();
        // set the active frame
        itsTopFrame.setActiveFrame(aFrame);

    }

    /**
     * This method reads the profile no string to set the result status against each profile
     * listed in it, either in the LCMS data analysis tree or in the profile tree.
     *
     * @param theProfileNoStr comma separated profile numbers
     * @param isLCMSSearch    true to update the LCMS data analysis nodes, false for the profile nodes
     */
    public void loadResultStatusToProfileAndLCMSNodeOnHTP_GpQA_ResultLoading(String theProfileNoStr, boolean isLCMSSearch) {
        // Nothing to do for a null or empty string.
        if (theProfileNoStr == null || theProfileNoStr.isEmpty()) {
            return;
        }
        // The string is split on commas into the profile numbers whose status is refreshed.
        List aProfileNoList = Utility.getListFromString(theProfileNoStr, ",", 1);
        if (isLCMSSearch) {
            // Each top-level LCMS node's subtree is refreshed, and the tree repainted after each
            // one.
            for (int k = 0; k < itsLCMSDataAnalysisRootNode.getChildCount(); k++) {
                DefaultMutableTreeNode aParentNode = (DefaultMutableTreeNode) itsLCMSDataAnalysisRootNode.getChildAt(k);
                setResultStatusOfTreeNodesForLCMS(aParentNode, aProfileNoList);
                itsProjectTree.revalidate();
                itsProjectTree.repaint();
                this.repaint();
            }
        } else {
            // parent root node of profile
            for (int k = 0; k < itsProfileRootNode.getChildCount(); k++) {
                // Each child of the profile category is walked recursively.
                DefaultMutableTreeNode aParentNode = (DefaultMutableTreeNode) itsProfileRootNode.getChildAt(k);
                setResultStatusOfProfileTreeNodes(aParentNode, aProfileNoList);
                // reload the tree after setting the new values
                itsProjectTree.revalidate();
                itsProjectTree.repaint();
                this.repaint();
            }
        }

    }

    /**
     * To set the require result status of profile tree nodes
     *
     * @param theNode         Given node of type DefaultMutableTreeNode.
     * @param theProfileNoList given list containing the profile
     */
    public void setResultStatusOfProfileTreeNodes(DefaultMutableTreeNode theNode, List theProfileNoList) {

        int aProfileNo = -1;
        int aChildCount = theNode.getChildCount();
        // Collections.max needs a non-empty list of mutually comparable numbers and throws on an
        // empty one.
        int aMaxProfileNoForHTP = (Integer) Collections.max(theProfileNoList);
        if (aChildCount > 0) {
            for (int i = 0; i < aChildCount; i++) {

                DefaultMutableTreeNode aChildNode = (DefaultMutableTreeNode) theNode.getChildAt(i);
                // Nodes with children are cast to ProfileTreeNode, so only profile nodes are
                // expected below the given node. Each is refreshed when listed, and the walk
                // always recurses into it.
                if (aChildNode.getChildCount() > 0) {
                    ProfileTreeNode aChildProfileNode = (ProfileTreeNode) aChildNode;
                    if (theProfileNoList.contains(aChildProfileNode.getProfileNumber())) {
                        aProfileNo = aChildProfileNode.getProfileNumber();
                        //For HTP searched profiles
                        if (aProfileNo > aMaxProfileNoForHTP) {
                            return;
                        }

                        // Refresh: the search tag, the results flag from the GPQC or galmetia
                        // manager, result type 3 forcing the flag false, and the child-results
                        // flag.
                        String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                        aChildProfileNode.setSearchType(aResultSearchType);
                        try {

                            if (aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                                aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                            else
                                aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));

                            if (ManagerFactory.getProfileManager().getSearchResultType(aProfileNo) == 3) {
                                if (aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                                    aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                                else if (aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                                    aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                                aChildProfileNode.setResultsExistsForSearch(false);
                            }

                            aChildProfileNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, true));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    setResultStatusOfProfileTreeNodes(aChildNode, theProfileNoList);
                }
                else {
                    ProfileTreeNode aChildProfileNode = (ProfileTreeNode) aChildNode;
                    if (theProfileNoList.contains(aChildProfileNode.getProfileNumber())) {
                        aProfileNo = aChildProfileNode.getProfileNumber();
                        //For HTP searched profiles
                        if (aProfileNo > aMaxProfileNoForHTP) {
                            return;
                        }

                        String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                        aChildProfileNode.setSearchType(aResultSearchType);
                        try {

                            if (aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                                aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                            else
                                aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));

                            if (ManagerFactory.getProfileManager().getSearchResultType(aProfileNo) == 3) {
                                if (aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                                    aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                                else if (aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                                    aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                                aChildProfileNode.setResultsExistsForSearch(false);
                            }

                            aChildProfileNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, true));

                            // A listed leaf with an MS level above 1 marks its ProfileTreeNode
                            // parent as having a child with results.
                            if (aChildProfileNode.getDefaultParamObj().getMSLevel() > 1
                                    && aChildProfileNode.getParent() instanceof ProfileTreeNode) {
                                // get parent node
                                ProfileTreeNode aParentProfileNode = (ProfileTreeNode) aChildProfileNode.getParent();
                                // set search results flag
                                aParentProfileNode.setChildWithSearchResultsExists(true);
                            }

                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        else {
            // Called on a node with no children, the node itself is refreshed if it is listed.
            ProfileTreeNode aChildProfileNode = (ProfileTreeNode) theNode;
            if (theProfileNoList.contains(aChildProfileNode.getProfileNumber())) {
                aProfileNo = aChildProfileNode.getProfileNumber();
                String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                aChildProfileNode.setSearchType(aResultSearchType);
                try {

                    if (aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                        aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                    else
                        aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));

                    if (ManagerFactory.getProfileManager().getSearchResultType(aProfileNo) == 3) {
                        if (aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                            aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                        else if (aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                            aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                        aChildProfileNode.setResultsExistsForSearch(false);
                    }

                    aChildProfileNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, true));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * To set the required result status of tree nodes
     *
     * @param theNode         Given node of type DefaultMutableTreeNode.
     * @param theProfileNoList given list containing the profile
     */
    public void setResultStatusOfTreeNodesForLCMS(DefaultMutableTreeNode theNode, List theProfileNoList) {
        // Same walk over LCMS nodes.
        int aProfileNo = -1;
        int aChildCount = theNode.getChildCount();
        int aMaxProfileNoForHTP = (Integer) Collections.max(theProfileNoList);
        // for root node has more children
        if (aChildCount > 0) {
            for (int i = 0; i < aChildCount; i++) {
                DefaultMutableTreeNode aChildNode = (DefaultMutableTreeNode) theNode.getChildAt(i);
                // check for node has a child node
                if (aChildNode.getChildCount() > 0) {
                    LCMSDataAnalysisTreeNode aChildLCMSNode = (LCMSDataAnalysisTreeNode) aChildNode;
                    if (theProfileNoList.contains(aChildLCMSNode.getProfileNumber())) {
                        aProfileNo = aChildLCMSNode.getProfileNumber();
                        //For HTP searched profiles
                        if (aProfileNo > aMaxProfileNoForHTP) {
                            return;
                        }
                        String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                        aChildLCMSNode.setSearchType(aResultSearchType);
                        try {

                            if (aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                                aChildLCMSNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                            else
                                aChildLCMSNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));

                            if (ManagerFactory.getProfileManager().getSearchResultType(aProfileNo) == 3) {
                                if (aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                                    aChildLCMSNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                                else if (aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                                    aChildLCMSNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                                aChildLCMSNode.setResultsExistsForSearch(false);
                            }

                            aChildLCMSNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, true));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setResultStatusOfTreeNodesForLCMS(aChildNode, theProfileNoList);
                }
                else {
                    LCMSDataAnalysisTreeNode aChildProfileNode = (LCMSDataAnalysisTreeNode) aChildNode;
                    if (theProfileNoList.contains(aChildProfileNode.getProfileNumber())) {
                        aProfileNo = aChildProfileNode.getProfileNumber();

                        //For HTP searched profiles
                        if (aProfileNo > aMaxProfileNoForHTP) {
                            return;
                        }

                        String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                        aChildProfileNode.setSearchType(aResultSearchType);
                        try {

                            if (aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                                aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                            else
                                aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));

                            if (ManagerFactory.getProfileManager().getSearchResultType(aProfileNo) == 3) {
                                if (aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                                    aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                                else if (aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                                    aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                                aChildProfileNode.setResultsExistsForSearch(false);
                            }

                            aChildProfileNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, true));

                            // Unlike the profile version, the parent is cast without a type check,
                            // so a listed leaf with an MS level above 1 needs an LCMS parent.
                            if (aChildProfileNode.getDefaultParamObj().getMSLevel() > 1) {
                                // get parent node
                                LCMSDataAnalysisTreeNode aParentProfileNode = (LCMSDataAnalysisTreeNode) aChildProfileNode.getParent();
                                // set search results flag
                                aParentProfileNode.setChildWithSearchResultsExists(true);
                            }

                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        else {
            // A node with no children is refreshed itself when listed.
            LCMSDataAnalysisTreeNode aChildProfileNode = (LCMSDataAnalysisTreeNode) theNode;
            if (theProfileNoList.contains(aChildProfileNode.getProfileNumber())) {
                aProfileNo = aChildProfileNode.getProfileNumber();
                //For HTP searched profiles
                if (aProfileNo > aMaxProfileNoForHTP) {
                    return;
                }
                String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                aChildProfileNode.setSearchType(aResultSearchType);
                try {

                    if (aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                        aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                    else
                        aChildProfileNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));

                    if (ManagerFactory.getProfileManager().getSearchResultType(aProfileNo) == 3) {
                        if (aResultSearchType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                            aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                        else if (aResultSearchType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                            aChildProfileNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                        aChildProfileNode.setResultsExistsForSearch(false);
                    }

                    aChildProfileNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, true));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
