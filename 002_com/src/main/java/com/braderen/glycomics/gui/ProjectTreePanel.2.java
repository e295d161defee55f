package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.ProjectTreeModel;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel that owns the project JTree. Top-level category nodes are built once in the constructor;
 * deeper nodes are filled on expand and reset to a one-child placeholder on collapse.
 */
public class ProjectTreePanel extends JPanel {

	private TopFrame itsTopFrame = null;

	private JTree itsProjectTree;
	private ProjectTreeModel itsTreeModel;
	private ProjectInfo itsCurrentProject;

	private DefaultMutableTreeNode itsProfileRootNode = null;

	// Root node
	private DefaultMutableTreeNode itsRootNode = null;

	private DefaultMutableTreeNode itsSeqRootNode = null;
	private DefaultMutableTreeNode itsDrawGalmetiaRootNode = null;
	private DefaultMutableTreeNode itsGlycopeptideRootNode = null;
	// Icons
	private Icon itsDNASeqIcon;
	private Icon itsProteinSeqIcon;
	private Icon itsStructureIcon;

	private int itsSelectedTreeNodeNumber;

	ProfileTreeNode selectedNode;

	/**
	 * Set back to true after every collapse reset. When it is false, one reset skips moving the
	 * selection to the collapsed node.
	 */
	private boolean isNodeToCollapseManually = true;

	private DefaultMutableTreeNode itsGalmetiaQuantitationRootNode = null;

	private GalmetiaQuantitationTreeNode itsSelectedGalmetiaQuantitationTreeNode;

	/**
	 * Set to true whenever a collapse puts a "loading" placeholder back under an analysis node.
	 */
	protected boolean isDummyNodeAdded = true;

	class ProjectTreeCellRenderer extends DefaultTreeCellRenderer {
		public ProjectTreeCellRenderer() {
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			Component aComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			aComponent.setFont(new Font("Arial", Font.PLAIN, 12));

			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

			// Only the project root gets the default folder icons, closed when it has no children
			// and open otherwise. Every other node uses the folder icon.
			if (node.isRoot() && node.getChildCount() == 0) {
				setIcon(getDefaultClosedIcon());
			} else if (node.isRoot() && node.getChildCount() != 0) {
				setIcon(getDefaultOpenIcon());

			} else {
				setIcon(itsDNASeqIcon);

			}
			// Returns this renderer, which the super call has already set up, so the icon set
			// above is the one shown.
			return this;
		}
	}

	DefaultMutableTreeNode itsLCMSDataAnalysisRootNode = null;
	private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;

	/**
	 * Order matters here. Icons are loaded before the renderer that reads them, and nodes are
	 * added to the root before the model is built.
	 */
	ProjectTreePanel(TopFrame theParentTopFrame, GalmetiaManager theGalmetiaManager) {

		// READ_ICONS_FROM_JAR_FILE
		ClassLoader aImageLoader = this.getClass().getClassLoader();
		itsDNASeqIcon = new ImageIcon(aImageLoader.getResource("images/Folder.gif"));
		itsProteinSeqIcon = new ImageIcon(aImageLoader.getResource("images/sequence.gif"));
		itsStructureIcon = new ImageIcon(aImageLoader.getResource("images/drawglycan.gif"));

		itsTopFrame = theParentTopFrame;

		// The project name from this object becomes the label of the root node.
		itsCurrentProject = theParentTopFrame.getProjectManager().getProjectInfo();

		itsProjectTree = new JTree();
		String theTopElement = itsCurrentProject.getProjectName();
		itsRootNode = new DefaultMutableTreeNode(theTopElement);
		itsSeqRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("SEQUENCE_NODE"));
		itsProfileRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("PROFILE"));
		itsDrawGalmetiaRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("DRAW_GALMETIA_TITLE"));
		itsGlycopeptideRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("GLYCOPEPTIDE_NODE"));

		itsRootNode.add(itsProfileRootNode);
		itsRootNode.add(itsSeqRootNode);
		itsRootNode.add(itsDrawGalmetiaRootNode);
		itsRootNode.add(itsGlycopeptideRootNode);
		itsLCMSDataAnalysisRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"));
		itsRootNode.add(itsLCMSDataAnalysisRootNode);
		// The quantitation category exists only in these server modes. Otherwise its field stays
		// null, and the equals checks in the listeners never match it.
		if (ServerInfo.isEE || ServerInfo.isTMT) {
			itsGalmetiaQuantitationRootNode = new DefaultMutableTreeNode(
					MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"));
			itsRootNode.add(itsGalmetiaQuantitationRootNode);
			repaint();
		}

		// First the tree model part.
		itsTreeModel = new ProjectTreeModel(itsProfileRootNode);
		itsTreeModel.setProjectTreePanel(this);

		// now the tree part
		itsProjectTree = new JTree(itsTreeModel);

		itsProjectTree.setShowsRootHandles(true);

		itsProjectTree.putClientProperty("JTree.lineStyle", "Angled");

		itsProjectTree.setCellRenderer(new ProjectTreeCellRenderer());

		// scroll pane part
		JScrollPane aProjectTreeScrollPane = new JScrollPane(itsProjectTree);

		aProjectTreeScrollPane.setPreferredSize(new Dimension(250, 600));

		setLayout(new BorderLayout());
		add(createTopTitlePanel(), BorderLayout.NORTH);
		add(aProjectTreeScrollPane, BorderLayout.CENTER);

		itsProjectTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		ProjectTreeMouseListener aProjectTreeMouseListener = new ProjectTreeMouseListener();
		itsProjectTree.addMouseListener(aProjectTreeMouseListener);

		itsProjectTree.addTreeSelectionListener(new MyTreeSelectionListener());

		// adding KeyListner in tree
		itsProjectTree.addKeyListener(new ProjectTreeKeyListener());

		// Adds 2 pixels to the look-and-feel row height, for example 16 becomes 18.
		itsProjectTree.setRowHeight(itsProjectTree.getRowHeight() + 2);

		// Replaces the renderer set above. The editor below casts the current renderer to this
		// class, so the cast holds only while this line comes before it.
		itsProjectTree.setCellRenderer(new SampleTreeCellRenderer(itsTopFrame));

		DefaultTreeCellRenderer aSGProjectTreeCellRenderer = (SampleTreeCellRenderer) itsProjectTree.getCellRenderer();

		// Limits typed node names to the listed characters, with a length from 1 to 100.
		StringField aStrField = new StringField("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890 ._~!#$%^&(){}[]=+;'~,", 1, 100);

		aStrField.setColumns(20);
		aStrField.setBorder(BorderFactory.createLineBorder(Color.gray));

		DefaultCellEditor aCellEditor = new DefaultCellEditor(aStrField);
		SGProjectTreeCellEditor aSGProjectTreeCellEditor = new SGProjectTreeCellEditor(itsProjectTree,
				aSGProjectTreeCellRenderer, aCellEditor);
		itsProjectTree.setCellEditor(aSGProjectTreeCellEditor);

		itsProjectTree.getModel().addTreeModelListener(new PrjTreeModelListener());
		// Disable the F2 edit keystroke on the tree
		itsProjectTree.getInputMap().put(KeyStroke.getKeyStroke("F2"), "none");

		// Tree collapse/expand/selection dynamic loading
		itsProjectTree.addTreeExpansionListener(new TreeExpansionListener() {


			@Override
			public void treeExpanded(TreeExpansionEvent theEvent) {

				DefaultMutableTreeNode aExpandedTreeNode = (DefaultMutableTreeNode) theEvent.getPath()
						.getLastPathComponent();

				// This if excludes the root node from loading dynamically
				if (!aExpandedTreeNode.equals(itsRootNode) && !aExpandedTreeNode.equals(itsProfileRootNode)
						&& !aExpandedTreeNode.equals(itsSeqRootNode) && !aExpandedTreeNode.equals(itsDrawGalmetiaRootNode)
						&& !aExpandedTreeNode.equals(itsGlycopeptideRootNode)
						&& !aExpandedTreeNode.equals(itsLCMSDataAnalysisRootNode)
						&& !aExpandedTreeNode.equals(itsGalmetiaQuantitationRootNode)) {

					// A direct child of the profile category is a peak list file. Expanding one
					// enables Delete File.
					if (aExpandedTreeNode != null && aExpandedTreeNode.getParent() != null
							&& aExpandedTreeNode.getParent().toString().equals(MenuBundle.getValue("PROFILE"))
							&& aExpandedTreeNode instanceof DefaultMutableTreeNode) {
						// Enable Delete File menu item when Peak List node is
						// expanded.
						itsTopFrame.getDeleteFileAction().setEnabled(true);
					}

					// In this if, the dynamic loading is triggered only when
					// ProfileTreeNode instance (Peak List node) is expanded
					if (aExpandedTreeNode.getLastLeaf() instanceof ProfileTreeNode) {
						ProfileTreeNode aLeafNode = (ProfileTreeNode) aExpandedTreeNode.getLastLeaf();

						int aProfileNo = aLeafNode.getProfileNumber();
						// If condition ensures loadProfileNodesWithPrgBar()
						// method is triggered only when ProfileTreeNode instance
						// is not already loaded

						if (aProfileNo == -1) {
							List aProfileTreeNodeList = ((MSProfileModule) itsTopFrame.getProfileManager()
									.getProfileModule()).getLoadProfileTreeNodeList();
							String aFileType = aLeafNode.getSheetName();
							loadProfileNodesWithPrgBar(aProfileTreeNodeList, aExpandedTreeNode.toString(), aFileType,
									aProfileNo);
							// Focus goes back to the tree after the progress-bar load.
							itsProjectTree.grabFocus();
							itsTopFrame.getDeleteFileAction().setEnabled(true);

						}
					} else if (aExpandedTreeNode.getLastLeaf() instanceof LCMSDataAnalysisTreeNode) {
						boolean aIsPeakList = false;
						// Parent profile number 0 marks a top-level peak list entry.
						if (((LCMSDataAnalysisTreeNode) aExpandedTreeNode).getParentProfileNo() == 0) {
							aIsPeakList = true;
						}
						loadLCMSDataAnalysisNodeWithPrgBar((LCMSDataAnalysisTreeNode) aExpandedTreeNode, aIsPeakList);
					} else if (aExpandedTreeNode.getLastLeaf() instanceof GalmetiaQuantitationTreeNode
							&& (ServerInfo.isEE || ServerInfo.isTMT)) {
						boolean isExpNameNode = false;

						if (((GalmetiaQuantitationTreeNode) aExpandedTreeNode).getParentProfileNo() == 0) {
							isExpNameNode = true;
						}

						loadGalmetiaQuantitationNodeWithPrgBar((GalmetiaQuantitationTreeNode) aExpandedTreeNode,
								isExpNameNode);

					}

				}

			}

			@Override
			public void treeCollapsed(TreeExpansionEvent theEvent) {
				DefaultMutableTreeNode aCollapsedTreeNode = (DefaultMutableTreeNode) theEvent.getPath()
						.getLastPathComponent();

				// This if excludes the root node from collapsing dynamically
				if (!aCollapsedTreeNode.equals(itsRootNode) && !aCollapsedTreeNode.equals(itsProfileRootNode)
						&& !aCollapsedTreeNode.equals(itsSeqRootNode)
						&& !aCollapsedTreeNode.equals(itsDrawGalmetiaRootNode)
						&& !aCollapsedTreeNode.equals(itsGlycopeptideRootNode)
						&& !(aCollapsedTreeNode instanceof ProfileTreeNode)
						&& !aCollapsedTreeNode.equals(itsLCMSDataAnalysisRootNode)
						&& !(aCollapsedTreeNode instanceof LCMSDataAnalysisTreeNode)
						&& !aCollapsedTreeNode.equals(itsGalmetiaQuantitationRootNode)
						&& !(aCollapsedTreeNode instanceof GalmetiaQuantitationTreeNode)) {

					// In this if, the dynamic collapsing is triggered only when
					// LCMSDataAnalysisTreeNode instance is collapsed

					if (aCollapsedTreeNode instanceof LCMSDataAnalysisTreeNode) {
						LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) aCollapsedTreeNode
								.getFirstLeaf();

						// Reuses the first child as the "loading" placeholder. Number -1 makes the
						// next expand load again.
						aLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeName(MenuBundle.getValue("LOADING"));
						aLCMSDataAnalysisTreeNode.setProfileNumber(-1);

						isDummyNodeAdded = true;

						DefaultMutableTreeNode aParentNode = (DefaultMutableTreeNode) aCollapsedTreeNode.getParent();
						// The index is read before removal so the node can be put back in the same
						// position.
						int aIndex = itsTreeModel.getIndexOfChild(aCollapsedTreeNode.getParent(), aCollapsedTreeNode);

						// Removing and reinserting through the model fires structure events, which
						// is what makes the view drop the old rows.
						itsTreeModel.removeNodeFromParent(aCollapsedTreeNode);
						itsTreeModel.insertNodeInto(aCollapsedTreeNode, aParentNode, aIndex);

						// The children are trimmed to the single placeholder. It is then inserted
						// through the model as the last child, which is index 0.
						aCollapsedTreeNode.removeAllChildren();
						aCollapsedTreeNode.add(aLCMSDataAnalysisTreeNode);

						itsTreeModel.insertNodeInto(aLCMSDataAnalysisTreeNode, aCollapsedTreeNode,
								aCollapsedTreeNode.getChildCount() - 1);

						// Reselects the collapsed node, because its old child selection no longer
						// exists.
						if (isNodeToCollapseManually) {
							itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
							itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

						}
						isNodeToCollapseManually = true;

					} else {
						ProfileTreeNode aNode = (ProfileTreeNode) aCollapsedTreeNode.getFirstLeaf();
						// Runs only if the children are loaded. The file type is saved into the
						// placeholder first, because the expand handler reads it back through
						// getSheetName.
						if (aNode.getProfileNumber() != -1) {

							// The file type has to be looked up while the profile number is still
							// valid, before it is set to -1 below.
							aNode.setSheetName(((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
									.getFileType(aNode.getProfileNumber()));
							aNode.setProfileNumber(-1);

							DefaultMutableTreeNode aParentNode = (DefaultMutableTreeNode) aCollapsedTreeNode.getParent();
							int aIndex = itsTreeModel.getIndexOfChild(aCollapsedTreeNode.getParent(),
									aCollapsedTreeNode);

							itsTreeModel.removeNodeFromParent(aCollapsedTreeNode);
							itsTreeModel.insertNodeInto(aCollapsedTreeNode, aParentNode, aIndex);

							aCollapsedTreeNode.removeAllChildren();
							aCollapsedTreeNode.add(aNode);

							itsTreeModel.insertNodeInto(aNode, aCollapsedTreeNode,
									aCollapsedTreeNode.getChildCount() - 1);

							if (isNodeToCollapseManually) {
								itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
								itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

							}
							isNodeToCollapseManually = true;
						}

						// After the reset the placeholder always holds -1, so Delete File is
						// turned off.
						if (aNode.getProfileNumber() == -1) {
							// Disable Delete File menu item when Peak List node
							// is collapsed.
							itsTopFrame.getDeleteFileAction().setEnabled(false);
						}
					}
				} else {
					// Collapsing a direct child of the profile category turns Delete File off.
					if (aCollapsedTreeNode != null && aCollapsedTreeNode.getParent() != null
							&& aCollapsedTreeNode.getParent().toString().equals(MenuBundle.getValue("PROFILE"))
							&& aCollapsedTreeNode instanceof DefaultMutableTreeNode) {
						// Disable Delete File menu item when Peak List node is
						// collapsed.
						itsTopFrame.getDeleteFileAction().setEnabled(false);
					}

					// to handle selection of profile node
					if (aCollapsedTreeNode instanceof ProfileTreeNode) {

						itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
						itsProjectTree.grabFocus();
						itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
						// The path that was just set is reapplied directly on the selection model.
						itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

						selectedNode = (ProfileTreeNode) aCollapsedTreeNode;

						itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);

						itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
						TopFrame.ACTIVE_FRAME.setVisible(true);

					} else if (aCollapsedTreeNode instanceof LCMSDataAnalysisTreeNode) {
						// Peak list nodes (parent profile number 0) are reset to a
						// loading placeholder; other nodes are selected
						if (((LCMSDataAnalysisTreeNode) aCollapsedTreeNode).getParentProfileNo() == 0) {
							LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) aCollapsedTreeNode
									.getFirstLeaf();

							aLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeName(MenuBundle.getValue("LOADING"));
							aLCMSDataAnalysisTreeNode.setProfileNumber(-1);

							isDummyNodeAdded = true;

							DefaultMutableTreeNode aParentNode = (DefaultMutableTreeNode) aCollapsedTreeNode.getParent();
							int aIndex = itsTreeModel.getIndexOfChild(aCollapsedTreeNode.getParent(),
									aCollapsedTreeNode);

							itsTreeModel.removeNodeFromParent(aCollapsedTreeNode);
							itsTreeModel.insertNodeInto(aCollapsedTreeNode, aParentNode, aIndex);

							aCollapsedTreeNode.removeAllChildren();
							aCollapsedTreeNode.add(aLCMSDataAnalysisTreeNode);

							itsTreeModel.insertNodeInto(aLCMSDataAnalysisTreeNode, aCollapsedTreeNode,
									aCollapsedTreeNode.getChildCount() - 1);

							if (isNodeToCollapseManually) {
								itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
								itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

							}
							isNodeToCollapseManually = true;
						} else {
							itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
							itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
							itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

							itsTopFrame.getProjectGUIPanel()
									.addToSequenceWin((LCMSDataAnalysisTreeNode) aCollapsedTreeNode);

							itsSelectedTreeNodeNumber = ((LCMSDataAnalysisTreeNode) aCollapsedTreeNode)
									.getProfileNumber();
							itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) aCollapsedTreeNode;

							itsProjectTree.grabFocus();

							TopFrame.ACTIVE_FRAME.setVisible(true);
						}

					} else if ((ServerInfo.isEE || ServerInfo.isTMT)
							&& aCollapsedTreeNode instanceof GalmetiaQuantitationTreeNode) {

						itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
						itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
						itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

						itsTopFrame.getProjectGUIPanel()
								.addToSequenceWin((GalmetiaQuantitationTreeNode) aCollapsedTreeNode);

						itsSelectedTreeNodeNumber = ((GalmetiaQuantitationTreeNode) aCollapsedTreeNode)
								.getGalmetiaQuantitationNodeNumber();
						itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode) aCollapsedTreeNode;

						itsProjectTree.grabFocus();

						TopFrame.ACTIVE_FRAME.setVisible(true);
						// Selects the first table row, but only when the table has at least one
						// row, since setting a selection on an empty table would be out of range.
						int aFirstRow = 0;
						if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount() > 0) {
							TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable()
									.setRowSelectionInterval(aFirstRow, aFirstRow);
						}

					}

				}

			}
		});

	}

}
