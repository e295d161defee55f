package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.glycomics.models.ProjectTreeModel;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

@SuppressWarnings("serial")
public class ProjectTreePanel extends ProductProjectTreePanel {

  private TopFrame itsTopFrame = null;
  private JTree itsProjectTree;
  private ProjectTreeModel itsTreeModel;
  private ProjectInfo itsCurrentProject;
  private DefaultMutableTreeNode itsProfileRootNode = null;
  private DefaultMutableTreeNode itsRootNode = null;
  private DefaultMutableTreeNode itsSeqRootNode = null;
  private DefaultMutableTreeNode itsDrawGalmetiaRootNode = null;
  private DefaultMutableTreeNode itsGlycopeptideRootNode = null;
  private Icon itsDNASeqIcon;
  private Icon itsProteinSeqIcon;
  private Icon itsStructureIcon;
  private int itsSelectedTreeNodeNumber;
  ProfileTreeNode selectedNode;
  private boolean isNodeToCollapseManually = true;

  class ProjectTreeCellRenderer extends DefaultTreeCellRenderer {
    public ProjectTreeCellRenderer() {}

    public Component getTreeCellRendererComponent(
        final JTree tree, final Object value, final boolean sel,
        final boolean expanded, final boolean leaf, final int row,
        final boolean hasFocus) {

      Component aComponent = super.getTreeCellRendererComponent(tree, value,
          sel, expanded, leaf, row, hasFocus);

      // A new Font object is created on every paint of every row.
      aComponent.setFont(new Font("Arial", Font.PLAIN, 12));
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      // A root with no children gets the closed-folder icon and a root with children the open one.
      // Every other node gets the folder icon loaded into itsDNASeqIcon.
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

  DefaultMutableTreeNode itsLCMSDataAnalysisRootNode = null;
  private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;

  private DefaultMutableTreeNode itsGalmetiaQuantitationRootNode = null;
  private GalmetiaQuantitationTreeNode itsSelectedGalmetiaQuantitationTreeNode;
  protected boolean isDummyNodeAdded = true;


  public ProjectTreePanel(TopFrame theParentTopFrame, GalmetiaManager theGalmetiaManager) {

    ClassLoader aImageLoader = this.getClass().getClassLoader();
    itsDNASeqIcon = new ImageIcon(aImageLoader.getResource("images/Folder.gif"));
    itsProteinSeqIcon = new ImageIcon(aImageLoader.getResource("images/sequence.gif"));
    itsStructureIcon = new ImageIcon(aImageLoader.getResource("images/drawglycan.gif"));
    itsTopFrame = theParentTopFrame;
    itsCurrentProject = ManagerFactory.getProjectManager().getProjectInfo();
    itsProjectTree = new JTree();

    String theTopElement = itsCurrentProject.getProjectName();
    itsRootNode = new DefaultMutableTreeNode(theTopElement);
    
    itsSeqRootNode = new DefaultMutableTreeNode(MenuBundle.getValue ("SEQUENCE_NODE"));
    itsProfileRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("PROFILE"));
    itsDrawGalmetiaRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("DRAW_GALMETIA_TITLE"));
    itsGlycopeptideRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("GLYCOPEPTIDE_NODE"));

    itsRootNode.add(itsProfileRootNode);
    itsRootNode.add(itsSeqRootNode);
    itsRootNode.add(itsDrawGalmetiaRootNode);
    itsRootNode.add(itsGlycopeptideRootNode);

    itsLCMSDataAnalysisRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"));

    itsRootNode.add(itsLCMSDataAnalysisRootNode);

    if (ServerInfo.isEE || ServerInfo.isTMT) {

      itsGalmetiaQuantitationRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"));

      itsRootNode.add(itsGalmetiaQuantitationRootNode);
      this.repaint();
    }

    // The model is rooted at the profile root node, so the root and category nodes built above do
    // not become the tree's root. Those category fields are still used to recognize nodes in the
    // expansion listener.
    itsTreeModel = new ProjectTreeModel(itsProfileRootNode, (ManagerFactory.getProjectManager().getProjectInfo().getProjectName()));

    itsTreeModel.setProjectTreePanel(this);
    itsProjectTree = new JTree(itsTreeModel);
    itsProjectTree.setShowsRootHandles(true);
    itsProjectTree.putClientProperty("JTree.lineStyle", "Angled");
    itsProjectTree.setCellRenderer(new ProjectTreeCellRenderer());
    JScrollPane aProjectTreeScrollPane = new JScrollPane(itsProjectTree);
    aProjectTreeScrollPane.setPreferredSize(new Dimension(250, 600));

    setLayout(new BorderLayout());
    add(createTopTitlePanel(), BorderLayout.NORTH);
    add(aProjectTreeScrollPane, BorderLayout.CENTER);

    itsProjectTree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);

    ProjectTreeMouseListener aProjectTreeMouseListener = new ProjectTreeMouseListener();
    itsProjectTree.addMouseListener(aProjectTreeMouseListener);
    itsProjectTree.addTreeSelectionListener(new MyTreeSelectionListener());

    itsProjectTree.addKeyListener(new ProjectTreeKeyListener());

    itsProjectTree.setRowHeight(itsProjectTree.getRowHeight() + 2);
    // This renderer replaces the ProjectTreeCellRenderer set just above. The cast on the next line
    // relies on it staying a SampleTreeCellRenderer.
    itsProjectTree.setCellRenderer(new SampleTreeCellRenderer(itsTopFrame));

    DefaultTreeCellRenderer aSGProjectTreeCellRenderer = (SampleTreeCellRenderer) itsProjectTree.getCellRenderer();
    // Renamed nodes are limited to these characters and to a length of 1 to 100.
    StringField aStrField = new StringField("ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
        "1234567890 ._~!#$%^&(){}[]=+;'~,", 1, 100);
    aStrField.setColumns(20);
    aStrField.setBorder(BorderFactory.createLineBorder(Color.gray));
    DefaultCellEditor aCellEditor = new DefaultCellEditor(aStrField);

    SGProjectTreeCellEditor aSGProjectTreeCellEditor = new SGProjectTreeCellEditor(itsProjectTree, aSGProjectTreeCellRenderer, aCellEditor);
    itsProjectTree.setCellEditor(aSGProjectTreeCellEditor);

    itsProjectTree.getModel().addTreeModelListener(new PrjTreeModelListener());
    // F2 is mapped to "none", which turns off JTree's built-in start-editing key.
    itsProjectTree.getInputMap().put(KeyStroke.getKeyStroke("F2"), "none"); 

    itsProjectTree.addTreeExpansionListener(new TreeExpansionListener() {

    public void treeExpanded(TreeExpansionEvent theEvent) { //profile, option number selected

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
          itsTopFrame.getDeleteFileAction().setEnabled(true);
        }

        //glycomics analysis (search result) node
        if (aExpandedTreeNode.getLastLeaf() instanceof ProfileTreeNode) { //expanded node is profile or glyco node
          ProfileTreeNode aLeafNode = (ProfileTreeNode)aExpandedTreeNode.getLastLeaf();
          int aProfileNo = aLeafNode.getProfileNumber();

          //The leaf is still the "Loading" placeholder, so load the real nodes
          if (aProfileNo == -1) {
            String aFileType = aLeafNode.getSheetName();
            // The sheet name saved on the placeholder during collapse tells the loader which file
            // type to read.
            loadProfileNodesWithPrgBar(aExpandedTreeNode.toString(), aFileType, aProfileNo);
            itsProjectTree.grabFocus();
            itsTopFrame.getDeleteFileAction().setEnabled(true);
          }
        } else if (aExpandedTreeNode.getLastLeaf() instanceof LCMSDataAnalysisTreeNode) {
          boolean aIsPeakList = false;
          // The node itself is cast to LCMSDataAnalysisTreeNode here, not its leaf. This only
          // holds when the expanded node and its last leaf share that type.
          if (((LCMSDataAnalysisTreeNode)aExpandedTreeNode).getParentProfileNo() == 0) {
            // A parent profile number of 0 marks a top-level node, loaded as a peak list.
            aIsPeakList = true;
          }
          loadLCMSDataAnalysisNodeWithPrgBar((LCMSDataAnalysisTreeNode)aExpandedTreeNode, aIsPeakList);
        }
        else if (aExpandedTreeNode.getLastLeaf() instanceof GalmetiaQuantitationTreeNode && (ServerInfo.isEE || ServerInfo.isTMT)) {
          boolean isExpNameNode = false;
          // A parent profile number of 0 marks an experiment-name node, as opposed to a nested
          // result node.
          if (((GalmetiaQuantitationTreeNode)aExpandedTreeNode).getParentProfileNo() == 0) {
            isExpNameNode = true;
          }
          loadGalmetiaQuantitationNodeWithPrgBar((GalmetiaQuantitationTreeNode)aExpandedTreeNode, isExpNameNode);
        } //else if
      } //else
    } //treeExpanded()


    // populate a child node with loading label when sub-node is present, for optimization purpose.
    public void treeCollapsed(TreeExpansionEvent theEvent) { //profile, option number de-selected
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


        if (aCollapsedTreeNode != null && aCollapsedTreeNode.getParent() != null &&
            aCollapsedTreeNode.getParent().toString().
            equals(MenuBundle.getValue("PROFILE")) &&
            aCollapsedTreeNode instanceof DefaultMutableTreeNode) {
          itsTopFrame.getDeleteFileAction().setEnabled(false);
        }

        if (aCollapsedTreeNode instanceof ProfileTreeNode) {

          itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
          itsProjectTree.grabFocus();
          itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
          itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
          selectedNode = (ProfileTreeNode)aCollapsedTreeNode;
          itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);          
          // The parameter type stored for this profile number decides which search actions are
          // enabled.
          itsTopFrame.getProjectGUIPanel().enableSearchActions(ManagerFactory.getGalmetiaManager().getParamType(selectedNode.getProfileNumber()));
          itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
          TopFrame.ACTIVE_FRAME.setVisible(true);
        } else if (aCollapsedTreeNode instanceof LCMSDataAnalysisTreeNode) {
          //Loading element is added
          if (((LCMSDataAnalysisTreeNode)aCollapsedTreeNode).getParentProfileNo() == 0) {
            LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)aCollapsedTreeNode.getFirstLeaf();
            aLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeName(MenuBundle.getValue("LOADING"));
            // -1 marks the reused first leaf as the placeholder, in the same way as for profile
            // nodes.
            aLCMSDataAnalysisTreeNode.setProfileNumber(-1);
            isDummyNodeAdded = true;
            //Replacing with new node.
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
            //refresh the node
            if (isNodeToCollapseManually) {
              itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
              itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());            
            }
            isNodeToCollapseManually = true;
          } else {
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
            // The first row is selected only when the table has rows, because
            // setRowSelectionInterval(0, 0) on an empty table throws.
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
          // An LCMSDataAnalysisTreeNode with a non-category parent ends here. Its first leaf is
          // reset to the "Loading" placeholder, the same way as in the branch above.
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
          // A profile number of -1 marks the placeholder, so a node that already holds it is not
          // rebuilt a second time.
          if (aNode.getProfileNumber() != -1) {
            // The file type is stored in the sheet name before the number is overwritten with -1;
            // treeExpanded reads it back from the placeholder to know what to load.
            aNode.setSheetName(ManagerFactory.getProfileManager().getFileType(aNode.getProfileNumber()));
            aNode.setProfileName(MenuBundle.getValue("LOADING"));
            aNode.setProfileNumber(-1);
            DefaultMutableTreeNode aParentNode =
                (DefaultMutableTreeNode)aCollapsedTreeNode.getParent();
            int aIndex = itsTreeModel.getIndexOfChild(aCollapsedTreeNode.getParent(),
                aCollapsedTreeNode);
            // Removing and re-inserting the node at its original index through the model fires
            // remove/insert events, which make the JTree drop its cached view of the old children
            // before they are replaced.
            itsTreeModel.removeNodeFromParent(aCollapsedTreeNode);
            itsTreeModel.insertNodeInto(aCollapsedTreeNode, aParentNode, aIndex);

            aCollapsedTreeNode.removeAllChildren();
            aCollapsedTreeNode.add(aNode);
            // Re-insert the placeholder through the model as well, so the tree shows an expand
            // handle on the collapsed node and the next expand triggers a reload.
            itsTreeModel.insertNodeInto(aNode,
                aCollapsedTreeNode, aCollapsedTreeNode.getChildCount() - 1);
            // Reselecting the node refreshes the views that depend on the selection; the step is
            // skipped when the collapse was triggered from code and not by the user.
            if (isNodeToCollapseManually) {
              itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
              itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            }
            // The flag is reset after every rebuild, so code that wants to suppress the
            // reselection has to clear it again before each collapse it triggers.
            isNodeToCollapseManually = true;
          }
          // After the reset, or when the node was already a placeholder, the profile number is -1,
          // so delete stays enabled for the collapsed profile.
          if (aNode.getProfileNumber() == -1) {
            itsTopFrame.getDeleteFileAction().setEnabled(true);
          }
        }
      } //else
    } //treeCollapsed
  }); //itsProjectTree.addTreeExpansionListener(...)
} //ProjectTreePanel()


}
