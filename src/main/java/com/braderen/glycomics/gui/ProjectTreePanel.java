/*
 * Shows a project as a tree: a root named after the project holds categories for profiles,
 * sequences, structures, glycopeptides, LCMSDataAnalysis nodes and, under ServerInfo.isEE or
 * isTMT, GalmetiaQuantitation nodes. Loaders fill the categories from the profile module or from
 * result sets. Some groups keep one placeholder leaf numbered -1, which expansion replaces with
 * real rows and collapse puts back. Mouse, key and selection listeners keep a selected-node field
 * per node type current, set the static TopFrame type codes and switch frame actions on or off.
 * The isNodeToCollapseManually flag tells the collapse handler whether code started the collapse.
 */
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
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.toolkit300.utility.StringField;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.List;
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
import java.util.Map;
import com.braderen.product.utility.Utility;
import javax.swing.tree.DefaultTreeModel;
import com.braderen.glycomics.data.DefaultParameter;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Set;
import java.util.Vector;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import javax.swing.JPopupMenu;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import com.braderen.product.data.MSGBundle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import com.braderen.product.app.PApplication;
import java.awt.event.MouseEvent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import com.braderen.glycomics.utility.GPQCResultLoadingBtn;
import com.braderen.glycomics.utility.HTPResultLoadingBtn;
import javax.swing.Action;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import com.braderen.glycomics.utility.PButton;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import javax.swing.JLabel;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.TreeCellEditor;

// Panel that shows the project tree and the selections made within it.
public class ProjectTreePanel
        extends ProductProjectTreePanel {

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
     * Loaded from images/sequence.gif by the constructor and handed out only through
     * getProteinIcon. ProjectTreeCellRenderer does not draw it.
     */
    private Icon itsProteinSeqIcon;
    /**
     * Loaded from images/drawglycan.gif by the constructor and returned by getStructureIcon.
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
     * Stays true until loadProfileNodes or load(Vector) first finishes. While it holds, those
     * loaders ignore the newly added path and select their fallback node instead. load(Set)
     * neither reads nor clears it, so a project loaded only through load(Set) keeps it true.
     */
    private boolean itsIsProjectTreeLoadedForFirstTime = true;
    /**
     * Set through setIsToRefreshProfileNodes. The next loadProfileNodes or load(Vector) then
     * selects the first leaf of the profile category instead of the newly added or fallback node.
     * Both methods clear it again on exit, whichever branch they took.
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



	/**
	 * Gives the model's top node a closed folder icon when it has no children and an open one when
	 * it has some. Every other node gets the image held in itsDNASeqIcon. Each row is drawn in
	 * plain 12-point Arial. The constructor installs this renderer first and then installs
	 * SampleTreeCellRenderer over it.
	 */
	class ProjectTreeCellRenderer extends DefaultTreeCellRenderer {
		public ProjectTreeCellRenderer() {
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			// The superclass sets the text, colours and selection look first. The font and icon
			// set below replace only what they touch.
			Component aComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			// A new Font object is made for every painted cell.
			aComponent.setFont(new Font("Arial", Font.PLAIN, 12));

			// The cast holds because every node this panel builds is a DefaultMutableTreeNode or a
			// subclass of it.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

			// isRoot is true only for the node at the top of the model. A childless top node looks
			// closed and one with children looks open, whether or not it is expanded.
			if (node.isRoot() && node.getChildCount() == 0) {
				setIcon(getDefaultClosedIcon());
			} else if (node.isRoot() && node.getChildCount() != 0) {
				setIcon(getDefaultOpenIcon());

			} else {
				// Category, group and typed nodes all get the same icon here.
				setIcon(itsDNASeqIcon);

			}
			// DefaultTreeCellRenderer returns itself from the superclass call, so returning this
			// hands back the same component that was just configured.
			return this;
		}
	}

	/**
	 * Category node for LCMSDataAnalysis nodes. It is created once in the constructor and refilled
	 * by the loadLCMSDataAnalysisNodes overloads. It is package-visible, unlike the other category
	 * fields.
	 */
	DefaultMutableTreeNode itsLCMSDataAnalysisRootNode = null;
	/**
	 * Current LCMSDataAnalysis selection. The mouse handler sets it to null when the category
	 * label itself is clicked. Key and load code replace it with a fresh detached node whose
	 * isRoot() is true, and the handlers read that as no real node.
	 */
	private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;

	/**
	 * Builds the fixed skeleton of the tree and installs the renderer, editor and listeners. The
	 * category nodes made here are kept for the panel's whole life. The handlers recognise them
	 * both by identity and by their bundle text, so neither may be swapped out later.
	 */
	ProjectTreePanel(TopFrame theParentTopFrame, GalmetiaManager theGalmetiaManager) {

		// READ_ICONS_FROM_JAR_FILE
		ClassLoader aImageLoader = this.getClass().getClassLoader();
		// Icons are read through the class loader, so the image paths resolve from the classpath
		// root rather than from this class's package.
		itsDNASeqIcon = new ImageIcon(aImageLoader.getResource("images/Folder.gif"));
		itsProteinSeqIcon = new ImageIcon(aImageLoader.getResource("images/sequence.gif"));
		itsStructureIcon = new ImageIcon(aImageLoader.getResource("images/drawglycan.gif"));

		itsTopFrame = theParentTopFrame;

		// The project info is read once. Its name labels the root, and many handlers compare a
		// node's text with it to recognise the root. Any other node whose text equals the project
		// name is therefore treated like the root.
		itsCurrentProject = theParentTopFrame.getProjectManager().getProjectInfo();

		itsProjectTree = new JTree();
		String theTopElement = itsCurrentProject.getProjectName();
		itsRootNode = new DefaultMutableTreeNode(theTopElement);
		// The listeners find categories by comparing node text with these same bundle values. The
		// bundle texts must stay distinct from each other and from the names of real nodes, or a
		// profile named like a category would be handled as that category.
		itsSeqRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("SEQUENCE_NODE"));
		itsProfileRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("PROFILE"));
		itsDrawGalmetiaRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("DRAW_GALMETIA_TITLE"));
		itsGlycopeptideRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("GLYCOPEPTIDE_NODE"));

		// Insertion order here is the display order under the root: profiles, sequences,
		// structures, glycopeptides, LCMSDataAnalysis, then galmetia quantitation when present.
		itsRootNode.add(itsProfileRootNode);
		itsRootNode.add(itsSeqRootNode);
		itsRootNode.add(itsDrawGalmetiaRootNode);
		itsRootNode.add(itsGlycopeptideRootNode);
		itsLCMSDataAnalysisRootNode = new DefaultMutableTreeNode(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"));
		itsRootNode.add(itsLCMSDataAnalysisRootNode);
		// Without ServerInfo.isEE or isTMT the quantitation category is never created, and its
		// field stays null. Code that dereferences that field either checks the same two flags
		// first or tests it for null.
		if (ServerInfo.isEE || ServerInfo.isTMT) {
			itsGalmetiaQuantitationRootNode = new DefaultMutableTreeNode(
					MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"));
			itsRootNode.add(itsGalmetiaQuantitationRootNode);
			repaint();
		}

		// First the tree model part.
		itsTreeModel = new ProjectTreeModel(itsProfileRootNode);
		// The model is built from the profile category node, and it gets a back reference to this
		// panel. Every loader later calls setRoot with itsRootNode, after which the model shows
		// the whole skeleton under the project root.
		itsTreeModel.setProjectTreePanel(this);

		// now the tree part
		itsProjectTree = new JTree(itsTreeModel);

		// Shows expand handles on the top-level rows too, so categories directly under the root
		// can be opened.
		itsProjectTree.setShowsRootHandles(true);

		// Asks the look and feel for angled connecting lines. Look and feels that ignore this
		// client property draw their usual lines.
		itsProjectTree.putClientProperty("JTree.lineStyle", "Angled");

		itsProjectTree.setCellRenderer(new ProjectTreeCellRenderer());

		// scroll pane part
		JScrollPane aProjectTreeScrollPane = new JScrollPane(itsProjectTree);

		// Preferred size of the scroll pane, 250 by 600 pixels, before the BorderLayout stretches
		// it.
		aProjectTreeScrollPane.setPreferredSize(new Dimension(250, 600));

		// The title strip goes north, and the scrolling tree fills the rest of the panel.
		setLayout(new BorderLayout());
		add(createTopTitlePanel(), BorderLayout.NORTH);
		add(aProjectTreeScrollPane, BorderLayout.CENTER);

		// Only one path can be selected at a time. The handlers rely on this when they treat
		// getSelectionPath or getLastSelectedPathComponent as the single current node.
		itsProjectTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// Listeners are attached in this order: mouse, selection and key now, then the model
		// listener and the expansion listener further down. The selection listener runs inside
		// every setSelectionPath call made by this file.
		ProjectTreeMouseListener aProjectTreeMouseListener = new ProjectTreeMouseListener();
		itsProjectTree.addMouseListener(aProjectTreeMouseListener);

		itsProjectTree.addTreeSelectionListener(new MyTreeSelectionListener());

		// adding KeyListner in tree
		itsProjectTree.addKeyListener(new ProjectTreeKeyListener());

		// Adds 2 pixels to the look-and-feel row height, for example 16 becomes 18. A row height
		// of 0 (the Linux look and feel) already sizes each row by its renderer, and stays so.
		if (itsProjectTree.getRowHeight() > 0)
			itsProjectTree.setRowHeight(itsProjectTree.getRowHeight() + 2);

		// This renderer replaces ProjectTreeCellRenderer and is the one the tree actually paints
		// with. It is given the top frame.
		itsProjectTree.setCellRenderer(new SampleTreeCellRenderer(itsTopFrame));

		// The same renderer goes into the cell editor, which takes the editing row's icon and text
		// offset from it.
		DefaultTreeCellRenderer aSGProjectTreeCellRenderer = (SampleTreeCellRenderer) itsProjectTree.getCellRenderer();

		// The character string and the two numbers are handed to StringField as they stand. The
		// rename editor below wraps this field.
		StringField aStrField = new StringField("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890 ._~!#$%^&(){}[]=+;'~,", 1, 100);

		// The field is twenty columns wide and has a gray line border.
		aStrField.setColumns(20);
		aStrField.setBorder(BorderFactory.createLineBorder(Color.gray));

		// The text field becomes the inner editor of SGProjectTreeCellEditor. That editor strips
		// profile-name suffixes before editing starts and adds them back on commit.
		DefaultCellEditor aCellEditor = new DefaultCellEditor(aStrField);
		SGProjectTreeCellEditor aSGProjectTreeCellEditor = new SGProjectTreeCellEditor(itsProjectTree,
				aSGProjectTreeCellRenderer, aCellEditor);
		itsProjectTree.setCellEditor(aSGProjectTreeCellEditor);

		// The listener is registered on the model in place at this moment. setProjectTreeModel
		// later changes only the field, not the tree's model and not this registration.
		itsProjectTree.getModel().addTreeModelListener(new PrjTreeModelListener());
		// Disable the F2 edit keystroke on the tree
		itsProjectTree.getInputMap().put(KeyStroke.getKeyStroke("F2"), "none");

		// Tree collapse/expand/selection dynamic loading
		itsProjectTree.addTreeExpansionListener(new TreeExpansionListener() {


			// Runs whenever a path opens, whether the user opened it or code did, for example
			// setSelectionPath with expandsSelectedPaths on. The root and the categories are
			// skipped. Other nodes are checked for the lazy-load markers.
			@Override
			public void treeExpanded(TreeExpansionEvent theEvent) {

				// Every node in the model is a DefaultMutableTreeNode, so this cast holds.
				DefaultMutableTreeNode aExpandedTreeNode = (DefaultMutableTreeNode) theEvent.getPath()
						.getLastPathComponent();

				// This if excludes the root node from loading dynamically
				if (!aExpandedTreeNode.equals(itsRootNode) && !aExpandedTreeNode.equals(itsProfileRootNode)
						&& !aExpandedTreeNode.equals(itsSeqRootNode) && !aExpandedTreeNode.equals(itsDrawGalmetiaRootNode)
						&& !aExpandedTreeNode.equals(itsGlycopeptideRootNode)
						&& !aExpandedTreeNode.equals(itsLCMSDataAnalysisRootNode)
						&& !aExpandedTreeNode.equals(itsGalmetiaQuantitationRootNode)) {

					// Matches nodes sitting directly under a node whose text is the Profile label,
					// such as parent-name groups. The check compares text, so a parent with the
					// same label text anywhere else would also match.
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
						// A group is still unloaded when its last leaf is a ProfileTreeNode
						// numbered -1. addProfilesInTree builds such placeholders and
						// treeCollapsed restores one. Both keep the file type in the placeholder's
						// sheet-name field, which is why getSheetName is passed as the file type
						// below.
						ProfileTreeNode aLeafNode = (ProfileTreeNode) aExpandedTreeNode.getLastLeaf();

						int aProfileNo = aLeafNode.getProfileNumber();
						// If condition ensures loadProfileNodesWithPrgBar()
						// method is triggered only when ProfileTreeNode instance
						// is not already loaded

						if (aProfileNo == -1) {
							List aProfileTreeNodeList = ((MSProfileModule) itsTopFrame.getProfileManager()
									.getProfileModule()).getLoadProfileTreeNodeList();
							String aFileType = aLeafNode.getSheetName();
							// aProfileNo is -1 here, so loadProfileChildNodesOnParentExpansion
							// selects the first row it reads. For example, rows numbered 41, 42
							// and 43 make 41 the selected node.
							loadProfileNodesWithPrgBar(aProfileTreeNodeList, aExpandedTreeNode.toString(), aFileType,
									aProfileNo);
							// Keyboard focus goes back to the tree once loadProfileNodesWithPrgBar
							// returns, and Delete File is enabled for the now-loaded group.
							itsProjectTree.grabFocus();
							itsTopFrame.getDeleteFileAction().setEnabled(true);

						}
					} else if (aExpandedTreeNode.getLastLeaf() instanceof LCMSDataAnalysisTreeNode) {
						// Parent profile number 0 marks a top-level LCMSDataAnalysis node. Here it
						// only picks the dialog and status texts in
						// loadLCMSDataAnalysisNodeWithPrgBar. The cast is on the expanded node
						// itself, not on its leaf.
						boolean aIsPeakList = false;
						if (((LCMSDataAnalysisTreeNode) aExpandedTreeNode).getParentProfileNo() == 0) {
							aIsPeakList = true;
						}
						loadLCMSDataAnalysisNodeWithPrgBar((LCMSDataAnalysisTreeNode) aExpandedTreeNode, aIsPeakList);
					} else if (aExpandedTreeNode.getLastLeaf() instanceof GalmetiaQuantitationTreeNode
							&& (ServerInfo.isEE || ServerInfo.isTMT)) {
						// Same rule for quantitation nodes: parent profile number 0 picks the
						// experiment texts for the progress dialog.
						boolean isExpNameNode = false;

						if (((GalmetiaQuantitationTreeNode) aExpandedTreeNode).getParentProfileNo() == 0) {
							isExpNameNode = true;
						}

						loadGalmetiaQuantitationNodeWithPrgBar((GalmetiaQuantitationTreeNode) aExpandedTreeNode,
								isExpNameNode);

					}

				}

			}

			// Runs after a path has closed. Plain DefaultMutableTreeNode groups, such as
			// parent-name, sheet or File nodes, pass the exclusion test below and are reset to a
			// single placeholder, so the next expansion reloads them. Categories and typed nodes
			// go to the final else, where they are selected and their content is passed on.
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

						aLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeName(MenuBundle.getValue("LOADING"));
						aLCMSDataAnalysisTreeNode.setProfileNumber(-1);

						isDummyNodeAdded = true;

						DefaultMutableTreeNode aParentNode = (DefaultMutableTreeNode) aCollapsedTreeNode.getParent();
						int aIndex = itsTreeModel.getIndexOfChild(aCollapsedTreeNode.getParent(), aCollapsedTreeNode);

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
						// The group's first leaf becomes the placeholder. If it still carries a
						// real number, its file type is fetched from the profile module and parked
						// in the sheet-name field, its number is set to -1, and the group is
						// rebuilt around that one leaf.
						ProfileTreeNode aNode = (ProfileTreeNode) aCollapsedTreeNode.getFirstLeaf();
						if (aNode.getProfileNumber() != -1) {

							aNode.setSheetName(((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
									.getFileType(aNode.getProfileNumber()));
							aNode.setProfileNumber(-1);

							DefaultMutableTreeNode aParentNode = (DefaultMutableTreeNode) aCollapsedTreeNode.getParent();
							int aIndex = itsTreeModel.getIndexOfChild(aCollapsedTreeNode.getParent(),
									aCollapsedTreeNode);

							itsTreeModel.removeNodeFromParent(aCollapsedTreeNode);
							// Removing the group and reinserting it at its old index makes JTree
							// drop any expansion it remembered inside the group. The group keeps
							// its position among its siblings.
							itsTreeModel.insertNodeInto(aCollapsedTreeNode, aParentNode, aIndex);

							// add attaches the leaf as the only child. insertNodeInto at index
							// childCount-1, which is 0, then moves it into the same slot and fires
							// the insertion event the tree needs to show it.
							aCollapsedTreeNode.removeAllChildren();
							aCollapsedTreeNode.add(aNode);

							itsTreeModel.insertNodeInto(aNode, aCollapsedTreeNode,
									aCollapsedTreeNode.getChildCount() - 1);

							// When code set isNodeToCollapseManually to false before calling
							// collapsePath, the selection is left alone. A collapse started by the
							// user selects the group. The flag is set back to true either way, so
							// one false value covers exactly one collapse.
							if (isNodeToCollapseManually) {
								itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
								itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

							}
							isNodeToCollapseManually = true;
						}

						// After the branch above the leaf carries -1 whether or not it had been
						// loaded, so Delete File ends up disabled after each group collapse.
						if (aNode.getProfileNumber() == -1) {
							// Disable Delete File menu item when Peak List node
							// is collapsed.
							itsTopFrame.getDeleteFileAction().setEnabled(false);
						}
					}
				} else {
					// The root, categories and typed nodes land here. The first test matches a
					// node directly under the Profile label, such as a profile added with no
					// parent name.
					if (aCollapsedTreeNode != null && aCollapsedTreeNode.getParent() != null
							&& aCollapsedTreeNode.getParent().toString().equals(MenuBundle.getValue("PROFILE"))
							&& aCollapsedTreeNode instanceof DefaultMutableTreeNode) {
						// Disable Delete File menu item when Peak List node is
						// collapsed.
						itsTopFrame.getDeleteFileAction().setEnabled(false);
					}

					// to handle selection of profile node
					if (aCollapsedTreeNode instanceof ProfileTreeNode) {

						// Collapsing a profile node that has children selects it, scrolls to it,
						// stores it as selectedNode and passes it to addToSequenceWin, as a click
						// would.
						itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
						itsProjectTree.grabFocus();
						itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
						itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

						selectedNode = (ProfileTreeNode) aCollapsedTreeNode;

						itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);

						itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
						// TopFrame.ACTIVE_FRAME is read statically. It is made visible again after
						// each content change.
						TopFrame.ACTIVE_FRAME.setVisible(true);

					} else if (aCollapsedTreeNode instanceof LCMSDataAnalysisTreeNode) {
						// Peak list nodes (parent profile number 0) are reset to a
						// loading placeholder; other nodes are selected
						if (((LCMSDataAnalysisTreeNode) aCollapsedTreeNode).getParentProfileNo() == 0) {
							// The first leaf is kept and turned into the placeholder: it is
							// renamed to the LOADING text and numbered -1. isDummyNodeAdded tells
							// loadLCMSDataAnalysisNodeWithPrgBar to reload the children on the
							// next expansion.
							LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) aCollapsedTreeNode
									.getFirstLeaf();

							aLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeName(MenuBundle.getValue("LOADING"));
							aLCMSDataAnalysisTreeNode.setProfileNumber(-1);

							isDummyNodeAdded = true;

							DefaultMutableTreeNode aParentNode = (DefaultMutableTreeNode) aCollapsedTreeNode.getParent();
							int aIndex = itsTreeModel.getIndexOfChild(aCollapsedTreeNode.getParent(),
									aCollapsedTreeNode);

							// Removing and reinserting at the same index, as for profile groups,
							// makes JTree forget any expansion inside the node while its position
							// stays the same.
							itsTreeModel.removeNodeFromParent(aCollapsedTreeNode);
							itsTreeModel.insertNodeInto(aCollapsedTreeNode, aParentNode, aIndex);

							aCollapsedTreeNode.removeAllChildren();
							aCollapsedTreeNode.add(aLCMSDataAnalysisTreeNode);

							itsTreeModel.insertNodeInto(aLCMSDataAnalysisTreeNode, aCollapsedTreeNode,
									aCollapsedTreeNode.getChildCount() - 1);

							// The same one-shot use of isNodeToCollapseManually as for profile
							// groups.
							if (isNodeToCollapseManually) {
								itsProjectTree.setSelectionPath(new TreePath(aCollapsedTreeNode.getPath()));
								itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

							}
							isNodeToCollapseManually = true;
						} else {
							// A nested LCMSDataAnalysis node keeps its children. Collapsing it
							// only selects it, passes it to addToSequenceWin, records its number
							// and stores it as the current LCMSDataAnalysis selection.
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

						// A quantitation node is selected and passed on, and its number is
						// recorded. Row 0 of the galmetia table is then selected, guarded by the
						// table's row count.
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



	/**
	 * Appends fully loaded profile nodes directly under the Profile category: one node per row of
	 * each result set the profile module returns for theProfileNoList. Columns 1 to 5 feed the
	 * constructor by position and the rest are read by column name. Each row also costs one
	 * getDefaultParameters call.
	 */
	public void addTextT2DProfilesInTree(List theProfileNoList) {

        try {					

            ProfileTreeNode aProfileTreeNode = null;

            List aResultSetList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDataResultSet(theProfileNoList);
			
            ResultSet aRS = null;

			for(int i=0; i<aResultSetList.size(); i++) {

                aRS = (ResultSet) aResultSetList.get(i);

                // A null entry in the list is skipped.
                if(aRS != null) {

                    while(aRS.next()) {

                        // Unlike addProfilesInTree, the real profile number from column 1 is kept,
                        // so these nodes are not lazy placeholders.
                        aProfileTreeNode = new ProfileTreeNode(aRS.getInt(1), aRS.getString(2), aRS.getInt(3), aRS.getInt(4), aRS.getInt(5));
                        aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
                        aProfileTreeNode.setSheetName(aRS.getString("SHEET_SCAN"));
                        aProfileTreeNode.setFileType(aRS.getString("FILE_TYPE"));
						aProfileTreeNode.setDefaultParamObj(((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aRS.getInt(1)));
                        // add appends the node. insertNodeInto at childCount-1 moves it into that
                        // same last slot and fires the insertion event, so the node appears once,
                        // at the end, and the tree shows it.
                        itsProfileRootNode.add(aProfileTreeNode);									
                        itsTreeModel.insertNodeInto(aProfileTreeNode, itsProfileRootNode, itsProfileRootNode.getChildCount()-1);

					}									
					// Each result set is closed after its rows are read. An exception ends the
					// whole loop and is only printed.
					aRS.close();					
				}			
			}			
			
		} catch (Exception theException) {
			theException.printStackTrace();            
		}
	}
    
	/**
	 * Adds one collapsed group per inner list of profile numbers. Each row becomes a placeholder
	 * ProfileTreeNode numbered -1 whose sheet name holds the FILE_TYPE column. That is the shape
	 * treeExpanded recognises and loads on first expansion.
	 */
	public void addProfilesInTree(List theProfileNoListsList) {

		try {

			ResultSet aRS = null;                    
            
			ProfileTreeNode aProfileTreeNode = null;
            
            DefaultMutableTreeNode aParentNameNode = null;

			List aProfileNoList = null;
            
            List aResultSetList = null;            

			for(int index=0; index<theProfileNoListsList.size(); index++) {				
				
				aProfileNoList = (List) theProfileNoListsList.get(index);
				
				aResultSetList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDataResultSet(aProfileNoList);

				// The group is created lazily from the first row read. An inner list that yields
				// no rows adds no group. Every row of one inner list goes under the group named
				// after that first row, even if later rows carry other parent names.
				aParentNameNode = null;

				for(int i=0; i<aResultSetList.size(); i++) {                


					aRS = (ResultSet) aResultSetList.get(i);

					if(aRS != null) {

						while(aRS.next()) {

							// -1 in place of the real number marks the node as not loaded.
							aProfileTreeNode = new ProfileTreeNode(-1, aRS.getString(2), aRS.getInt(3), aRS.getInt(4), aRS.getInt(5));
							aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
                            // The file type is stored as the sheet name because treeExpanded
                            // passes getSheetName to loadProfileNodesWithPrgBar as the file type.
                            aProfileTreeNode.setSheetName(aRS.getString("FILE_TYPE"));

                            if(aParentNameNode == null) {
                                aParentNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());
                                itsProfileRootNode.add(aParentNameNode);									
                                itsTreeModel.insertNodeInto(aParentNameNode, itsProfileRootNode, itsProfileRootNode.getChildCount()-1);
                            }

                            // add followed by insertNodeInto at the last index fires the insertion
                            // event for the new child without duplicating it.
                            aParentNameNode.add(aProfileTreeNode);

                            itsTreeModel.insertNodeInto(aProfileTreeNode, aParentNameNode, aParentNameNode.getChildCount()-1);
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
     * Works like addProfilesInTree but nests rows that share a parent name. A row whose sheet is
     * unknown becomes a sheet itself, keyed by its column-1 number, and later rows point at it
     * through their parent profile number. Trace: row A (parent name P, parent 0) starts group P
     * and becomes a sheet. Row B (name P, parent number equal to A's key) finds A in the map and
     * goes under A.
     */
    public void addMZXMLMZDataProfilesInTree(List theProfileNoListsList) {

        try {

            ResultSet aRS = null;

            // aPrevParentName survives across inner lists. The continuation test therefore
            // compares each row with the row read just before it, even when that row came from the
            // previous list.
            String aPrevParentName = "";

            // Keys are Integer objects made from column 1 of the rows that became sheets. Lookups
            // build Integers from the parent profile number, so the two must use the same
            // numbering.
            Map aParentNameMap = new HashMap();
            
            ProfileTreeNode aProfileTreeNode = null;

            List aProfileNoList = null;

            List aResultSetList = null;

            DefaultMutableTreeNode aParentNameNode = null;
            DefaultMutableTreeNode aSheetNameNode = null;

            for(int index=0; index<theProfileNoListsList.size(); index++) {

                aProfileNoList = (List) theProfileNoListsList.get(index);

                aResultSetList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDataResultSet(aProfileNoList);

                // Reset for each inner list, so two inner lists with the same parent name still
                // get two separate group nodes with the same label.
                aParentNameNode = null;

                for(int i=0; i<aResultSetList.size(); i++) {

                    aRS = (ResultSet) aResultSetList.get(i);

                    if(aRS != null) {

                        while(aRS.next()) {


                            aProfileTreeNode = new ProfileTreeNode(-1, aRS.getString(2), aRS.getInt(3), aRS.getInt(4), aRS.getInt(5));
                            aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
                            aProfileTreeNode.setSheetName(aRS.getString("FILE_TYPE"));

                            // child profiles go under the sheet node of their parent profile, found by its number
                            if(aPrevParentName != null && aPrevParentName.equals(aProfileTreeNode.getParentName())) {
                                if(aProfileTreeNode.getParentProfileNo() == 0) {
                                    aSheetNameNode = null;
                                } else {
                                    // A child whose parent is not yet in the map gets null here
                                    // and is treated below as a new sheet.
                                    aSheetNameNode = (ProfileTreeNode) aParentNameMap.get(new Integer(aProfileTreeNode.getParentProfileNo()));    
                                }                                
                            } else {
                                aParentNameNode = null;
                                aSheetNameNode = null;
                            }

                            if(aParentNameNode == null) {
                                aParentNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());
                                itsProfileRootNode.add(aParentNameNode);
                                itsTreeModel.insertNodeInto(aParentNameNode, itsProfileRootNode, itsProfileRootNode.getChildCount()-1);
                            }

                            // A node with no sheet becomes a sheet itself and is stored under its
                            // row's profile number (the node carries -1, the mark of a group not yet
                            // loaded) so later children can attach to it.
                            if(aSheetNameNode == null) {                                    
                                aSheetNameNode = aProfileTreeNode;
                                aParentNameMap.put(new Integer(aRS.getInt(1)), aSheetNameNode);
                            } else {                                
                                // A row whose sheet was found becomes its child. insertNodeInto
                                // after add fires the insertion event for it.
                                aSheetNameNode.add(aProfileTreeNode);
                                itsTreeModel.insertNodeInto(aProfileTreeNode, aSheetNameNode, aSheetNameNode.getChildCount()-1);
                            }
                            
                            // Only rows with parent profile number 0 are hung under the group. A
                            // row that became a sheet only because its parent was missing from the
                            // map has a non-zero parent number, so it is placed nowhere.
                            if(aProfileTreeNode.getParentProfileNo() == 0) {
                                aParentNameNode.add(aSheetNameNode);                                
                                itsTreeModel.insertNodeInto(aSheetNameNode, aParentNameNode, aParentNameNode.getChildCount()-1);
                            }
                            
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


  
  /*******************************************End of Declaration***************************************************/
  
 
  public boolean loadProfileNodes(List theProfileTreeNodeList,String theParentNodeNameToExpand,String theFileType,int theSelectedProfileNo, boolean theIsWholeTreeToReload,boolean theIsToBeExpanded )
  {
    // Refreshes the profile category and chooses the selection. With theIsWholeTreeToReload false,
    // only the group named theParentNodeNameToExpand is refilled, and only if its file type equals
    // theFileType; every other expanded group is collapsed. With it true, the category is rebuilt
    // from theProfileTreeNodeList. Returns true only when theIsToBeExpanded is set and the
    // category ends up with children.
    boolean isAnyProfileNodeExists=false;
    // Path of the node to select after a rebuild. It stays null unless a matching node is found.
    TreePath aNewlyAddedProfileNodePath =  null;
    
    if(itsProfileRootNode != null)
    {
      // Child count before any change. The later aCount != 0 checks use it to tell whether the
      // category held anything when the call began, until it is recomputed there.
      int aCount = itsProfileRootNode.getChildCount();
      boolean aIsSelectedNodeFound=false;
      int i=0;
      try
      {
        ProfileTreeNode aProfileTreeNode = null;              
        DefaultMutableTreeNode aParentNode=null;
        
        if(!theIsWholeTreeToReload)
        {
 
          // The loop rereads getChildCount on each pass. This mode replaces children inside a
          // group but never adds or removes direct children of the category.
          for(i=0;i<itsProfileRootNode.getChildCount();i++)
          {
            aParentNode=(DefaultMutableTreeNode)itsProfileRootNode.getChildAt(i);
            // A ProfileTreeNode carrying the same text is not a group, so it is never the target.
            if(aParentNode.toString().equals(theParentNodeNameToExpand) && !(aParentNode instanceof ProfileTreeNode))
            {
              // The group's last leaf is expected to be a ProfileTreeNode. In an unloaded group it
              // is the placeholder itself.
              aProfileTreeNode= (ProfileTreeNode)aParentNode.getLastLeaf();
              int aProfileType=aProfileTreeNode.getProfileType();
              String aFileType="";
              // An unloaded group keeps its file type in the placeholder's sheet name. A loaded
              // group asks the profile module by profile number. Either result is then compared
              // with theFileType.
              if(aProfileTreeNode.getProfileNumber() == -1) aFileType=aProfileTreeNode.getSheetName();
              else aFileType = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getFileType(aProfileTreeNode.getProfileNumber());
              if(aFileType.equals(theFileType) )
              {                  
                aParentNode.removeAllChildren();                 
                // Fills the group and sets selectedNode to the row numbered theSelectedProfileNo,
                // or to the first row when that number is -1.
                loadProfileChildNodesOnParentExpansion(aParentNode,theSelectedProfileNo,aFileType,aProfileType);
                // If the group yielded no rows, selectedNode still holds its earlier value, and
                // that node's path is used.
                aNewlyAddedProfileNodePath = new TreePath(selectedNode.getPath());                
                // reload tells the tree that the group's whole subtree changed, because the
                // children were replaced without per-node events.
                itsTreeModel.reload(aParentNode);
                // setSelectionPath also expands the group, since expandsSelectedPaths is on by
                // default. The following calls scroll the node into view and set the selection
                // model directly.
                itsProjectTree.setSelectionPath(aNewlyAddedProfileNodePath);                
                itsProjectTree.grabFocus();                 
                itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
              }
              else
              {
                // A group with the right name but a different file type is collapsed instead of
                // filled.
                if(itsProjectTree.isExpanded(new TreePath(aParentNode.getPath())))
                {
                  // With the flag false, treeCollapsed leaves the selection alone and sets the
                  // flag back for the next collapse.
                  isNodeToCollapseManually=false;
                  itsProjectTree.collapsePath(new TreePath(aParentNode.getPath()));
                }
              }
            }
            else
            {
              // Every other expanded group is collapsed, so after this call only the target group
              // stays open.
              if(itsProjectTree.isExpanded(new TreePath(aParentNode.getPath())))
              {
                isNodeToCollapseManually=false;
                itsProjectTree.collapsePath(new TreePath(aParentNode.getPath()));
              }
            }
          }
        }
        else
        {
          // Whole rebuild: each entry with a parent name gets its own new group node, so the list
          // is expected to hold one entry per group. Entries without a parent name go straight
          // under the category.
          itsProfileRootNode.removeAllChildren();
          for(int aRecordCounter=0; aRecordCounter<theProfileTreeNodeList.size(); aRecordCounter++)
          {
            aProfileTreeNode = (ProfileTreeNode)theProfileTreeNodeList.get(aRecordCounter);
            if(aProfileTreeNode.getParentName() != null && !aProfileTreeNode.getParentName().equals(""))
            {
              aParentNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());           
              itsProfileRootNode.add(aParentNode);
              if(theIsToBeExpanded && !aIsSelectedNodeFound && (aProfileTreeNode.getParentName() != null && !aProfileTreeNode.getParentName().equals(theParentNodeNameToExpand)))
              {
                int aProfileNo = aProfileTreeNode.getProfileNumber();
                if(aProfileNo ==-1 )
                {
                  int aProfileType=aProfileTreeNode.getProfileType();                
                  String aFileType=aProfileTreeNode.getSheetName();
                  if(aFileType.equals(theFileType))
                  {                 
                    loadProfileChildNodesOnParentExpansion(aParentNode,theSelectedProfileNo,aFileType,aProfileType);
                    aNewlyAddedProfileNodePath = new TreePath(selectedNode.getPath());
                    aIsSelectedNodeFound=true;

                  } 
                  else
                  {
                    aParentNode.add(aProfileTreeNode);
                  }
                }
              }
              else
              {
                aParentNode.add(aProfileTreeNode);
              }
            }
            else
            {
              // A parentless entry numbered theSelectedProfileNo becomes selectedNode and the
              // newly added path, unless a group match was already found.
              itsProfileRootNode.add(aProfileTreeNode);
              if(!aIsSelectedNodeFound && theSelectedProfileNo == aProfileTreeNode.getProfileNumber())
              {
                aNewlyAddedProfileNodePath = new TreePath(aProfileTreeNode.getPath());
                selectedNode = aProfileTreeNode;
                aIsSelectedNodeFound=true;
              }
            }
          }
        }
      }
      catch(Exception theException)
      {
        theException.printStackTrace();
      }
      // Setting the root again fires a structure change from the top. JTree then keeps only the
      // root expanded, and the selections made below reopen what they need.
      if(theIsWholeTreeToReload)
      {
        ((DefaultTreeModel)itsProjectTree.getModel()).setRoot(itsRootNode);//Reload the root so that the whole tree is refreshed
      }
      // Nodes are picked and shown only when theIsToBeExpanded is true. Otherwise the profile
      // category itself is selected.
      if(theIsToBeExpanded)
      {
        if(itsProfileRootNode.getChildCount() == 0)
        {
       
          // With no profile nodes, each non-empty group in turn takes the selection: sequences,
          // then glycopeptides, then LC-MS analyses, then galmetia quantitation. The last non-empty
          // one decides what is finally shown.
          if(itsSeqRootNode.getChildCount()!=0)
          {
            // setSelectionPath runs the selection listener at once, and that listener stores this
            // leaf in itsSelectedSequenceNode. The next line then passes that same node to
            // addToSequenceWin.
            itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
            // With more than two tabs, remove(0) drops the first tab and the others shift left, so
            // remove(1) then drops what was the third. Tabs A, B, C leave only B.
            if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount()>2)
            {
              TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
              TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
               // System.gc only asks the JVM for a collection.
               System.gc();
            }
            itsSelectedTreeNodeNumber=itsSelectedSequenceNode.getSequenceNumber();
            TopFrame.ACTIVE_FRAME.setVisible(true);
          }
          else
            itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
          
         
          // This test runs even after sequences were selected above. A non-empty glycopeptide
          // category takes over the selection, and an empty one sets the selection back to the
          // profile category. The LCMSDataAnalysis and quantitation steps below follow the same
          // pattern.
          if(itsGlycopeptideRootNode.getChildCount()!=0)
          {
            itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);           
            itsSelectedTreeNodeNumber=itsSelectedGlycopeptideNode.getGlycopeptideNumber();
            // Tab index 1 needs at least two tabs in the active frame.
            TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
            TopFrame.ACTIVE_FRAME.setVisible(true);
          }
          else
            itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));         
          itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
          itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
          
       
          if(itsLCMSDataAnalysisRootNode.getChildCount()!=0)
          {
            itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath()));
            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);   
            
            itsSelectedTreeNodeNumber=itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
            // Tab 1 is chosen only when the frame has more than one tab.
            if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() >1) TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
            TopFrame.ACTIVE_FRAME.setVisible(true);
          }
          else
            itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));         
          itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
          itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());       
          // The galmetia quantitation group is considered only when ServerInfo.isEE or
          // ServerInfo.isTMT is set.
          if(ServerInfo.isEE ||ServerInfo.isTMT)
          {
            // The quantitation category exists exactly when these flags are set, so it is non-null
            // here.
            if(itsGalmetiaQuantitationRootNode.getChildCount()!=0)
            {
              itsProjectTree.setSelectionPath(new TreePath(itsGalmetiaQuantitationRootNode.getFirstLeaf().getPath()));
              itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGalmetiaQuantitationTreeNode);   
              
              itsSelectedTreeNodeNumber=itsSelectedGalmetiaQuantitationTreeNode.getGalmetiaQuantitationNodeNumber();
              if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() >0) TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(0);
              TopFrame.ACTIVE_FRAME.setVisible(true);
              int aFirstRow=0;
              if( TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount()>0)
              {
                TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow,aFirstRow); 
              }
            }
            else
              itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));         
            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
          }
        }
        else
        {
          isAnyProfileNodeExists=true;
          // Profiles exist, so the category's own selection is dropped and a profile node is
          // chosen as the fallback.
          itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
          // The cast needs the first leaf under the category to be a ProfileTreeNode. An empty
          // group node would itself be that leaf.
          ProfileTreeNode aTreeNode = (ProfileTreeNode)itsProfileRootNode.getFirstLeaf();
          // getNextLeaf walks past the category's end into the next categories. With a single
          // profile leaf and no sequences, the next leaf is the empty Sequence category itself.
          // Otherwise the fallback becomes the category's last child: the child itself if it is a
          // profile, else its first child, or that child's first child when it has children.
          if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("SEQUENCE_NODE")) && aCount != 0)
          {
            aCount = itsProfileRootNode.getChildCount()-1;          
            if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
              aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
            else
            {
              if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() == 0)
                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0);
              else
                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);
            }
          }
       
          // The same choice again, with the Glycopeptide label as the stop and starting from the
          // node picked above.
          if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE")) && aCount != 0)
          {
            aCount = itsProfileRootNode.getChildCount()-1;
             if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
            else
            {
              if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() == 0)
                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0);
              else
                aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);             
            }
          }
          // A requested refresh selects the first leaf of the category instead. The try falls back
          // to the category itself if finding that leaf fails.
          if(itsIsToRefreshProfileNodes)
          {
            TreePath aFirstLeafPath;
            try{
              if(itsProfileRootNode.getChildCount() > 0 && itsProfileRootNode.getFirstLeaf() != null ) 
              {
                
                aFirstLeafPath = new TreePath(itsProfileRootNode.getFirstLeaf().getPath());
               
              }
              else
              {
                aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
              }
            }
            catch(Exception e){              
              aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
            }
            
            itsProjectTree.setSelectionPath(aFirstLeafPath);           
            // The project-name check keeps the cast off the root node.
            if(!aFirstLeafPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {
              selectedNode=(ProfileTreeNode)aFirstLeafPath.getLastPathComponent();
              
            }           
            itsProjectTree.grabFocus();                      
          }
          else if(theIsWholeTreeToReload)
          {
            // After the first load, a whole rebuild selects the newly added node when one was
            // matched. On the first load, or with no match, the fallback node is selected and
            // becomes selectedNode.
            if(aNewlyAddedProfileNodePath !=null && !itsIsProjectTreeLoadedForFirstTime)
            {
              itsProjectTree.setSelectionPath(aNewlyAddedProfileNodePath);
            }
            else
            {
              itsProjectTree.setSelectionPath(new TreePath(aTreeNode.getPath()));
              if(!new TreePath(aTreeNode.getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {                
                selectedNode=(ProfileTreeNode)new TreePath(aTreeNode.getPath()).getLastPathComponent();
              }
            }
          }           
          itsProjectTree.grabFocus();        
          itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
          itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());       
          // A ProfileTreeNode with no parent is its own root, which is what the fresh placeholders
          // made by the listeners look like. So !isRoot() means selectedNode is a node actually in
          // the tree.
          if(!selectedNode.isRoot())
          {          
            // The condition reduces to file number 0 and parent profile number 0. Trace: file 0
            // with parent 0 gives ProfileType 0; file 3 keeps the node's own profile type.
            if(selectedNode.getFileNo() == 0 && (selectedNode.getFileNo() == 0 && selectedNode.getParentProfileNo() == 0)) 
            {
              TopFrame.ProfileType=0;
            }
            else
            {
              TopFrame.ProfileType=selectedNode.getProfileType();
            }
                    
            itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
            itsSelectedTreeNodeNumber=selectedNode.getProfileNumber();
          }
          
          TopFrame.ACTIVE_FRAME.setVisible(true);
          
        }
      
      }
      else itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
    
    }
    // These lines run on every path out of the method, so the first-load and refresh flags are
    // cleared whether or not anything was selected.
    itsIsProjectTreeLoadedForFirstTime=false;
    itsIsToRefreshProfileNodes=false; 
    aNewlyAddedProfileNodePath =  null;
    Utility.getGC();
    return isAnyProfileNodeExists;
  }

 
 
  /**
   * Refills theParentTreeNode, a parent-name group, with the profile module rows for its name,
   * theFileType and theProfileType, and sets selectedNode to the row numbered
   * theToBeSelectedProfileNo. Profiles of types 2, 6, 7 and 9 act as containers: later rows that
   * name them as parent go inside them. Other types share a sheet node for each run of equal sheet
   * names. Types 4 and 8 with parent 0 go directly under the group.
   */
  public void loadProfileChildNodesOnParentExpansion(DefaultMutableTreeNode theParentTreeNode,int theToBeSelectedProfileNo, String theFileType,int theProfileType)
  {
    
    ProfileTreeNode aProfileTreeNode;
    String aPrevSheetName="";
    String aPrevParentName="";
    DefaultMutableTreeNode aSheetNameNode=null;
    
    // Old children are dropped first, so any placeholder leaf disappears.
    theParentTreeNode.removeAllChildren();
    // Maps a container profile's number to its node, so later rows can find their container.
    Map aParentNameMap = new HashMap();  
    try
    {
      ResultSet aResultSet = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getProfileNodesInfoResultSetList(theParentTreeNode.toString(),theFileType, theProfileType);
      // Rows are counted from 1. Utility.getGC is called when a new container starts on a row
      // whose count is a multiple of 500.
      int aCounter=1;
      if(aResultSet != null)
      {
        while(aResultSet.next())
        {
          // The constructor fields come from columns 1 to 5 by position. The names come from
          // columns read by label.
          aProfileTreeNode= new ProfileTreeNode(aResultSet.getInt(1),aResultSet.getString(2),aResultSet.getInt(3),aResultSet.getInt(4),aResultSet.getInt(5));
          aProfileTreeNode.setParentName(aResultSet.getString("PARENT_NAME"));
          aProfileTreeNode.setSheetName(aResultSet.getString("SHEET_SCAN"));
          aProfileTreeNode.setFileType(theFileType);
          // Each row makes two module calls, one for its default parameters and one for its search
          // type tag.
          aProfileTreeNode.setDefaultParamObj(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aResultSet.getInt(1)));           
          aProfileTreeNode.setSearchType(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getResultsSearchType_Tag(aResultSet.getInt(1)));
           // With -1, the first row read becomes the one to select, and later rows cannot change
           // that choice.
           if(theToBeSelectedProfileNo == -1) theToBeSelectedProfileNo=aProfileTreeNode.getProfileNumber();
           // Trace with rows of one parent name and an ordinary type, with sheets S1, S1, S2. The
           // first row starts sheet node S1. The second sees the same parent and sheet, keeps S1
           // and joins it. The third sees a new sheet name and starts S2. A new parent name always
           // starts fresh.
           if(aPrevParentName!=null && aPrevParentName.equals(aProfileTreeNode.getParentName()))
           {
             if(aProfileTreeNode.getProfileType() == 2 || aProfileTreeNode.getProfileType()==6 || aProfileTreeNode.getProfileType()==7 || aProfileTreeNode.getProfileType()==9)
             {
               if(aProfileTreeNode.getParentProfileNo() ==0) aSheetNameNode= null;
               else
               {
                 // A child whose container has not been read yet gets null here and is handled
                 // below as a new sheet.
                 aSheetNameNode = (ProfileTreeNode)aParentNameMap.get(new Integer(aProfileTreeNode.getParentProfileNo()));               
               }
             }
             else if(!aPrevSheetName.equals(aProfileTreeNode.getSheetName())) aSheetNameNode= null;
           }
           else aSheetNameNode= null;
           boolean aIsProfileAdded=false;
           if(aSheetNameNode == null)
           {
             if(aProfileTreeNode.getProfileType() == 2 || aProfileTreeNode.getProfileType()==6 || aProfileTreeNode.getProfileType()==7 || aProfileTreeNode.getProfileType()==9)
             {
               // The container profile itself serves as the sheet, so later rows that name it as
               // parent nest under it.
               aSheetNameNode=aProfileTreeNode;   
               aParentNameMap.put(new Integer(aProfileTreeNode.getProfileNumber()),aSheetNameNode);
               if(aCounter%500==0)
               {                
                Utility.getGC();
               }
               aIsProfileAdded=true;
             }
             else aSheetNameNode= new DefaultMutableTreeNode(aProfileTreeNode.getSheetName());
           }
           else
           {
             aSheetNameNode.add(aProfileTreeNode);             
             aIsProfileAdded=true;
           }
 
           // Only rows with parent profile number 0 are attached to the group. Rows with another
           // parent only join a sheet or container.
           if(aProfileTreeNode.getParentProfileNo() == 0)
           {
             if(aProfileTreeNode.getProfileType() == 4 || aProfileTreeNode.getProfileType() == 8) 
             {
               if(!aIsProfileAdded)
               {
                 theParentTreeNode.add(aProfileTreeNode);
               }
               // A top-level type 4 or 8 row ends the current sheet, so the next row starts a
               // fresh one.
               aSheetNameNode =null;
             }
             else
             {
               if(!aIsProfileAdded) 
               {
                 aSheetNameNode.add(aProfileTreeNode);
               }
               // Re-adding a sheet that is already a child keeps a single copy, because
               // DefaultMutableTreeNode.add moves an existing child to the end instead of adding
               // it twice.
               theParentTreeNode.add(aSheetNameNode);
             }
           }
           aPrevParentName = aProfileTreeNode.getParentName();
           aPrevSheetName = aProfileTreeNode.getSheetName();
           if(aProfileTreeNode.getProfileNumber()== theToBeSelectedProfileNo) selectedNode=aProfileTreeNode;
           aCounter++;
            
        }
        aResultSet.close();       
      }
    }
    catch(Exception theException)
    {
      theException.printStackTrace();
    }
    theParentTreeNode=null;
    aSheetNameNode=null;
    aParentNameMap=null;
    aProfileTreeNode=null;  
  }



   
        
    /**
     * Rebuilds the profile category from the ready-made nodes in theProfileVec, using the same
     * grouping rules as loadProfileChildNodesOnParentExpansion plus parent-name group nodes. The
     * node numbered like the module's last profile becomes the newly added node. The selection is
     * then chosen as in loadProfileNodes with expansion on.
     */
    public void load(Vector theProfileVec) 
    {              
        ProfileTreeNode aProfile = null; 
 	  // Child count before clearing; it plays the same role as in loadProfileNodes.
 	  int aCount=itsProfileRootNode.getChildCount();
 	  itsProfileRootNode.removeAllChildren();
 	  Map  aParentNameMap = new HashMap();
        if (itsProfileRootNode != null)
        {
            List   aSheetNamesLst = new ArrayList();
            String aPrevSheetName = "";
            String aPrevParentName = "";
            DefaultMutableTreeNode aParentNameNode = null;
            DefaultMutableTreeNode aSheetNameNode = null;
            // Stays -1 if lastProfileNo throws. In that case only a node numbered -1 could match.
            int theProfileNo = -1;
            itsNewlyAddedProfileNodePath = null;
            try {            
                theProfileNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).lastProfileNo() ;
            }
           catch (Exception e) 
           {
                e.printStackTrace();
            }
            for (int j = 0; j < theProfileVec.size(); j++) 
            {
                aProfile = (ProfileTreeNode)theProfileVec.get(j);
                // Profiles without a parent name sit directly under the category.
                if(aProfile.getParentName()==null || aProfile.getParentName().equals(""))
                {
                    itsProfileRootNode.add(aProfile);
                }
                else 
                {
                    // Rows with the same parent name share a group only while they are
                    // consecutive. A different name in between starts a second group with the same
                    // label.
                    if(aPrevParentName!=null && aPrevParentName.equals(aProfile.getParentName())) 
                    {
                    	/*
                         * If the profile is of type accessory profile then we add it as a 
                         * child of the Parent Profile not as a Child of Sheet Name. hence 
                         * we need to check this condition also.
                         */
                        if(aProfile.getProfileType()==2 
                                || aProfile.getProfileType()==6
                                || aProfile.getProfileType()==7
                                || aProfile.getProfileType()==9)
                        {
                            if(aProfile.getParentProfileNo()==0)
                            {
                                aSheetNameNode = null;
                            }
                            else
                            {
                                aSheetNameNode = (ProfileTreeNode)aParentNameMap.get(new Integer(aProfile.getParentProfileNo()));
                            }
                        } 
                        else
                        {
                            if(!aPrevSheetName.equals(aProfile.getSheetName())) 
                            {
                                aSheetNameNode = null;
                            }
                        }
                    }
                    else 
                    {
                        aParentNameNode = null;
                        aSheetNameNode = null;
                    }
                    
                    // The group node is created on the first row of each run of equal parent
                    // names.
                    if(aParentNameNode==null) 
                    {
                        aParentNameNode = new DefaultMutableTreeNode(aProfile.getParentName());
                        itsProfileRootNode.add(aParentNameNode);
                    }
                   boolean aIsProfileAdded = false;
                    if(aSheetNameNode==null) 
                    {
                        if(aProfile.getProfileType() == 2
                                || aProfile.getProfileType()==6
                                || aProfile.getProfileType()==7
                                || aProfile.getProfileType()==9)
                        {
                            aSheetNameNode = aProfile;
                            aParentNameMap.put(new Integer(aProfile.getProfileNumber()),aSheetNameNode);
                            aIsProfileAdded = true;
                        } 
                        else
                        {
                            aSheetNameNode = new DefaultMutableTreeNode(aProfile.getSheetName());
                        }
                    }
                    else 
                    {
                        // Joining an existing sheet or container counts as placed, so the profile
                        // is not added again below.
                        aSheetNameNode.add(aProfile);
                        aIsProfileAdded = true;
                    }                
                    if(aProfile.getParentProfileNo()==0)
                    {
                        // Top-level types 4 and 8 hang straight under the group and close the
                        // current sheet.
                        if(aProfile.getProfileType()==4 || aProfile.getProfileType()==8)
                        {
                            if(!aIsProfileAdded)
                            {
                               aParentNameNode.add(aProfile);
                            }
                            aSheetNameNode = null;
                        }
                        else
                        {
                            if(!aIsProfileAdded)
                            {
                               aSheetNameNode.add(aProfile);
                            }
                            // Re-adding an existing sheet to the group keeps one copy, moved to
                            // the end.
                            aParentNameNode.add(aSheetNameNode); 
                        }
                    }
                }
                
                aPrevParentName = aProfile.getParentName();
                aPrevSheetName = aProfile.getSheetName();
                // Only the last matching node counts, and its path is captured while it is already
                // attached to the tree.
                if (aProfile.getProfileNumber() == theProfileNo) 
                {
                    itsNewlyAddedProfileNodePath = new TreePath(aProfile.getPath());
                    selectedNode = aProfile;
                }
            }
            int j=0;
           
            ((DefaultTreeModel)(itsProjectTree.getModel())).setRoot(itsRootNode);
            // With no profiles, the sequence category is tried and then the glycopeptide one. An
            // empty glycopeptide category sets the selection back to the profile category.
            if(itsProfileRootNode.getChildCount() ==0)
            {
                if(itsSeqRootNode.getChildCount() !=0)
                {
                    // Selecting runs the selection listener, which stores the sequence leaf before
                    // it is passed to addToSequenceWin.
                    this.itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
                    this.itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                    if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount()> 2)
                    {
                        TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                        TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                        System.gc();
                    }
                    itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
                     TopFrame.ACTIVE_FRAME.setVisible(true);
                }
                else
                 this.itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));   
            
              if(itsGlycopeptideRootNode.getChildCount() !=0)
                {
                    this.itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
                    this.itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                    itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                    TopFrame.ACTIVE_FRAME.setVisible(true);
                }
                else
                    this.itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                 itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            }
            else
            {
                this.itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                ProfileTreeNode aTreeNode = (ProfileTreeNode)itsProfileRootNode.getFirstLeaf();
                // Fallback choice as in loadProfileNodes. When the first profile leaf is not
                // followed directly by the empty Sequence category, the category's last child, or
                // the first profile below it, is picked.
                if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("SEQUENCE_NODE")) &&  aCount !=0)
                {
                     aCount=itsProfileRootNode.getChildCount() -1;
                    
                    if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                        aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
                    else
                    {
                        if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() ==0)
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0);
                        else
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);
                    }
                }
                
               if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE")) &&  aCount !=0)
                {
                     aCount=itsProfileRootNode.getChildCount() -1;
                    
                    if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                        aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
                    else
                    {
                        if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() ==0)
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0);
                        else
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);
                    }
                }
               
               // A requested refresh wins over the newly added path, which in turn wins over the
               // fallback node.
               if(itsIsToRefreshProfileNodes)
               {
                   TreePath aFirstLeafPath =null;
                   try
                   {
                        if (itsProfileRootNode.getChildCount() > 0 && itsProfileRootNode.getFirstLeaf() != null)
                        {
                            aFirstLeafPath = new TreePath(itsProfileRootNode.getFirstLeaf().getPath());
                        }
                        else
                        {
                            aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
                        }
                   }
                   catch(Exception e)
                   {
                       aFirstLeafPath = new TreePath(itsProfileRootNode.getPath());
                   }
                   itsProjectTree.setSelectionPath(aFirstLeafPath);
                   
                   if(!aFirstLeafPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
                   {
                       selectedNode = new ProfileTreeNode();
                       selectedNode = (ProfileTreeNode)aFirstLeafPath.getLastPathComponent();
                   }
               }
               else if (itsNewlyAddedProfileNodePath != null && !itsIsProjectTreeLoadedForFirstTime)
                   itsProjectTree.setSelectionPath(itsNewlyAddedProfileNodePath);
               else
               { 
                   // Fallback: the chosen node is selected and stored as selectedNode unless its
                   // text equals the project name.
                   this.itsProjectTree.setSelectionPath(new TreePath(aTreeNode.getPath()));
                   
                   if(!new TreePath(aTreeNode.getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
                   {
                       selectedNode = new ProfileTreeNode();
                       selectedNode = (ProfileTreeNode)new TreePath(aTreeNode.getPath()).getLastPathComponent();
                   }
               }
               this.itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                // selectedNode must be set by now, by the loop match, the refresh branch or the
                // fallback.
                itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
                if(!selectedNode.isRoot())
                {
                    // The condition reduces to file number 0 and parent profile number 0. In that
                    // case ProfileType is 0; otherwise it is the node's own type.
                    if((selectedNode.getFileNo() == 0) && (selectedNode.getFileNo() != 0 || (selectedNode.getParentProfileNo() == 0)))
                        TopFrame.ProfileType = 0;
                    else
                        TopFrame.ProfileType = selectedNode.getProfileType();
                    itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
                }
                TopFrame.ACTIVE_FRAME.setVisible(true);
            }
        }
        // Unlike loadProfileNodes, these flags are cleared only when the profile category exists.
        itsIsProjectTreeLoadedForFirstTime = false;
        itsIsToRefreshProfileNodes =false;
    }

    /**
     * Reads every profile from the profile module, builds the nodes and rebuilds the profile
     * category with the same rules as load(Vector). The node to select is the first number in
     * theProfileNoSet's iteration order, and it takes precedence over the fallback. Unlike
     * load(Vector), this ignores the first-load and refresh flags and ends on tab 1.
     */
    public void load(Set theProfileNoSet) 
    {
        // The wait cursor is put back only at the last line of the method.
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        List aProfileList = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getAllProfile();
        Vector aProfileVctrForTree = new Vector();
        for(int i =0;i< aProfileList.size();i++)
        {
            List aTmpList = (List)aProfileList.get(i);
            // Each row is a list of ten values: the number (parsed from its text), the name, three
            // Integer values, a DefaultParameter, the parent name, the sheet name, the file type
            // and the search type.
            ProfileTreeNode aProfileTreeNode = new ProfileTreeNode(Integer.parseInt(aTmpList.get(0).toString()),
                aTmpList.get(1).toString() ,((Integer)aTmpList.get(2)).intValue(),
                ((Integer)aTmpList.get(3)).intValue(),((Integer)aTmpList.get(4)).intValue());
            aProfileTreeNode.setDefaultParamObj((DefaultParameter)aTmpList.get(5));
            aProfileTreeNode.setParentName((String)aTmpList.get(6));
            aProfileTreeNode.setSheetName((String)aTmpList.get(7));
            aProfileTreeNode.setFileType((String)aTmpList.get(8));
            aProfileTreeNode.setSearchType((String)aTmpList.get(9));
            aProfileVctrForTree.add(aProfileTreeNode);
        }
        Vector theProfileVec = aProfileVctrForTree;
        ProfileTreeNode aProfile = null; 
 	  int aCount=itsProfileRootNode.getChildCount();
 	  itsProfileRootNode.removeAllChildren();
 	  Map  aParentNameMap = new HashMap();
        if (itsProfileRootNode != null)
        {
            List   aSheetNamesLst = new ArrayList();
            String aPrevSheetName = "";
            String aPrevParentName = "";
            DefaultMutableTreeNode aParentNameNode = null;
            DefaultMutableTreeNode aSheetNameNode = null;
            int theProfileNo = -1;
            itsHTPProfileNodePath = null;
            try {     
                ArrayList aList = new ArrayList();
                // For a HashSet the first element is arbitrary; a sorted set gives its smallest
                // number. An empty or null set leaves -1.
                if(theProfileNoSet !=null && !theProfileNoSet.isEmpty())
                {
                    aList.addAll(theProfileNoSet);
                    theProfileNo = Integer.parseInt(aList.get(0).toString()) ;
                }
            }
           catch (Exception e) 
           {
                e.printStackTrace();
            }
            for (int j = 0; j < theProfileVec.size(); j++) 
            {
                aProfile = (ProfileTreeNode)theProfileVec.get(j);
                if(aProfile.getParentName()==null || aProfile.getParentName().equals(""))
                {
                    itsProfileRootNode.add(aProfile);
                }
                else 
                {
                    // Grouping below repeats load(Vector) rule for rule.
                    if(aPrevParentName!=null && aPrevParentName.equals(aProfile.getParentName())) 
                    {
                    	/*
                         * If the profile is of type accessory profile then we add it as a 
                         * child of the Parent Profile not as a Child of Sheet Name. hence 
                         * we need to check this condition also.
                         */
                        if(aProfile.getProfileType()==2 
                                || aProfile.getProfileType()==6
                                || aProfile.getProfileType()==7
                                || aProfile.getProfileType()==9)
                        {
                            if(aProfile.getParentProfileNo()==0)
                            {
                                aSheetNameNode = null;
                            }
                            else
                            {
                                aSheetNameNode = (ProfileTreeNode)aParentNameMap.get(new Integer(aProfile.getParentProfileNo()));
                            }
                        } 
                        else
                        {
                            if(!aPrevSheetName.equals(aProfile.getSheetName())) 
                            {
                                aSheetNameNode = null;
                            }
                        }
                    }
                    else 
                    {
                        aParentNameNode = null;
                        aSheetNameNode = null;
                    }
                    
                    if(aParentNameNode==null) 
                    {
                        aParentNameNode = new DefaultMutableTreeNode(aProfile.getParentName());
                        itsProfileRootNode.add(aParentNameNode);
                    }
                   boolean aIsProfileAdded = false;
                    if(aSheetNameNode==null) 
                    {
                        if(aProfile.getProfileType() == 2
                                || aProfile.getProfileType()==6
                                || aProfile.getProfileType()==7
                                || aProfile.getProfileType()==9)
                        {
                            aSheetNameNode = aProfile;
                            aParentNameMap.put(new Integer(aProfile.getProfileNumber()),aSheetNameNode);
                            aIsProfileAdded = true;
                        } 
                        else
                        {
                            aSheetNameNode = new DefaultMutableTreeNode(aProfile.getSheetName());
                        }
                    }
                    else 
                    {
                        aSheetNameNode.add(aProfile);
                        aIsProfileAdded = true;
                    }                
                    if(aProfile.getParentProfileNo()==0)
                    {
                        if(aProfile.getProfileType()==4 || aProfile.getProfileType()==8)
                        {
                            if(!aIsProfileAdded)
                            {
                               aParentNameNode.add(aProfile);
                            }
                            aSheetNameNode = null;
                        }
                        else
                        {
                            if(!aIsProfileAdded)
                            {
                               aSheetNameNode.add(aProfile);
                            }
                            aParentNameNode.add(aSheetNameNode); 
                        }
                    }
                }
                
                aPrevParentName = aProfile.getParentName();
                aPrevSheetName = aProfile.getSheetName();
                if (aProfile.getProfileNumber() == theProfileNo) 
                {
                    // Unlike load(Vector), this stores the match in itsHTPProfileNodePath, which
                    // is cleared above so that it stays null when no row matches.
                    itsHTPProfileNodePath = new TreePath(aProfile.getPath());
                    selectedNode = aProfile;
                }
            }
            int j=0;
           
            ((DefaultTreeModel)(itsProjectTree.getModel())).setRoot(itsRootNode);
            if(itsProfileRootNode.getChildCount() ==0)
            {
                if(itsSeqRootNode.getChildCount() !=0)
                {
                    this.itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
                    this.itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                    if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount()> 2)
                    {
                        TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                        TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                        System.gc();
                    }
                    itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
                     TopFrame.ACTIVE_FRAME.setVisible(true);
                }
                else
                 this.itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));   
            
              if(itsGlycopeptideRootNode.getChildCount() !=0)
                {
                    this.itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
                    this.itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                    itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                    TopFrame.ACTIVE_FRAME.setVisible(true);
                }
                else
                    this.itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                 itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            }
            else
            {
                this.itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                ProfileTreeNode aTreeNode = (ProfileTreeNode)itsProfileRootNode.getFirstLeaf();
                if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("SEQUENCE_NODE")) &&  aCount !=0)
                {
                     aCount=itsProfileRootNode.getChildCount() -1;
                    
                    if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                        aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
                    else
                    {
                        if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() ==0)
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0);
                        else
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);
                    }
                }
                
               // Unlike load(Vector), this requires a count above 1. aCount is then recomputed as
               // in the earlier check, since if that check did not run it still holds the child
               // count from before the reload.
               if(!aTreeNode.getNextLeaf().toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE")) &&  aCount >1)
                {
                     aCount=itsProfileRootNode.getChildCount() -1;
                    if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode)
                        aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
                    else
                    {
                        if(itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildCount() ==0)
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0);
                        else
                            aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount).getChildAt(0).getChildAt(0);
                    }
                }
              
               // The path stored by this call takes precedence over the fallback node.
               // selectedNode is changed only in the fallback branch.
               if (itsHTPProfileNodePath != null)
                   itsProjectTree.setSelectionPath(itsHTPProfileNodePath);
               else
               { 
                   this.itsProjectTree.setSelectionPath(new TreePath(aTreeNode.getPath()));
                   if(!new TreePath(aTreeNode.getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
                   {
                       selectedNode = new ProfileTreeNode();
                       selectedNode = (ProfileTreeNode)new TreePath(aTreeNode.getPath()).getLastPathComponent();
                   }
               }
               this.itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
                if(!selectedNode.isRoot())
                {
                    if((selectedNode.getFileNo() == 0) && (selectedNode.getFileNo() != 0 || (selectedNode.getParentProfileNo() == 0)))
                        TopFrame.ProfileType = 0;
                    else
                        TopFrame.ProfileType = selectedNode.getProfileType();
                    itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
                }
                TopFrame.ACTIVE_FRAME.setVisible(true);
                // Selecting tab 1 needs at least two tabs in the active frame's tabbed pane.
                TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                            
            }
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }



    /**
     * Rebuilds the profile category as File nodes, one for each distinct non-zero file number in
     * ascending order. Each top-level profile goes under its file and each child profile under its
     * parent. Profiles with file number 0 go directly under the category.
     */
    public void loadMzXMLMzData(Vector theProfileVec){
       
       
        ProfileTreeNode aProfile = null;
        int j =0;
        // A TreeSet of Integer keeps the file numbers unique and ascending. For example, file
        // numbers 3, 1, 3 give nodes File1 and then File3.
        Set aFileNoSet = new TreeSet();                      
                        
        Map aFileRootNode = new HashMap();                        
         if(itsRootNode != null)
        {
           itsProfileRootNode.removeAllChildren();
           itsTreeModel.reload();
          ((DefaultTreeModel)itsProjectTree.getModel()).reload();
            for(j=0 ; j<theProfileVec.size();j++){
             aProfile = (ProfileTreeNode)theProfileVec.get(j);
             // File number 0 is left out of the set, so no File0 node is made.
             if(aProfile.getFileNo() != 0){
             aFileNoSet.add(new Integer((aProfile).getFileNo())); }
            }
            Integer aFileNo;
            
         for (Iterator aFileNoSetIterator= aFileNoSet.iterator(); aFileNoSetIterator.hasNext() ;)
              { 
                aFileNo = (Integer) aFileNoSetIterator.next();
              
                // Each label is the word File followed by the number, for example File3.
                DefaultMutableTreeNode aFileNode = new DefaultMutableTreeNode("File" +aFileNo.intValue());
                aFileRootNode.put(aFileNo,aFileNode);
                itsProfileRootNode.add(aFileNode);
               }
               int aProfileNo;
               j = 0;
            // The index moves by one for the node just added plus one for each child found. The
            // loop therefore expects each top-level profile to be followed directly by its
            // children. Trace: [P, C], where C's parent profile number equals P's number, adds P
            // under its file and C under P, and ends with j at 2.
            for( j=0 ; j<theProfileVec.size();)
             {   aProfile = (ProfileTreeNode)theProfileVec.get(j);
                 // Profiles with file number 0 were never given a file node, so this lookup
                 // returns null for them and they go directly under the profile root.
                 DefaultMutableTreeNode aFileNode = (DefaultMutableTreeNode)aFileRootNode.get(new Integer(aProfile.getFileNo()));
                if (aFileNode == null)
                    aFileNode = itsProfileRootNode;
                aFileNode.add(aProfile);
                j++;
                if(aProfile.getParentProfileNo() == 0)
                {
                 aProfileNo = aProfile.getProfileNumber();
                 for(int k=0; k < theProfileVec.size(); k++)
                   {
                       ProfileTreeNode aChildProfile = (ProfileTreeNode)theProfileVec.get(k);
                       if(aChildProfile.getParentProfileNo() == aProfileNo)
                         {
                            aProfile.add(aChildProfile);
                            j++;
                         }

                   }               
                }              
              
            }
            ((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);
            
             // After the rebuild, the first leaf under the root lies in the profile category. It
             // is selected, stored as selectedNode, and its number recorded.
             if (itsProfileRootNode.getChildCount() != 0) {
              
                itsProjectTree.removeSelectionPath(new TreePath(itsRootNode.getPath()));
              
                selectedNode = new ProfileTreeNode();
                if (!(new TreePath(itsRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) 
                    selectedNode = (ProfileTreeNode) (new TreePath(itsRootNode.getFirstLeaf().getPath())).getLastPathComponent();
                
                itsProjectTree.setSelectionPath(new TreePath(itsRootNode.getFirstLeaf().getPath()));
                itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
                itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);  
                TopFrame.ACTIVE_FRAME.setVisible(true);
            }
        }
    }

   
   
   
    /**
     * Appends the given sequence nodes to the sequence category without clearing it. If
     * theIsToBeExpanded is set, the last sequence is selected. With theFlag 1 that last sequence
     * is stored and passed to addToSequenceWin; otherwise the first sequence is stored and nothing
     * is passed on.
     */
    public void loadSeq(Vector theSeqVector ,int theFlag , boolean theIsToBeExpanded) {
        SequenceTreeNode aSequence = null;

        if (itsSeqRootNode != null) {            
            for (int j = 0; j < theSeqVector.size(); j++) {
                aSequence = (SequenceTreeNode) theSeqVector.get(j);
                itsSeqRootNode.add(aSequence);
            }
            ((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);
            if(theIsToBeExpanded == true)
            {
              // An empty category is itself selected.
              if (itsSeqRootNode.getChildCount() == 0) {
                itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getPath()));
                itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
            } else {
              
                itsProjectTree.removeSelectionPath(new TreePath(itsSeqRootNode.getPath()));
                // Selecting runs the selection listener. The lines after it overwrite
                // itsSelectedSequenceNode according to theFlag anyway.
                itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getLastLeaf().getPath()));
                itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                // Starts from a detached placeholder in case the project-name check below fails.
                itsSelectedSequenceNode = new SequenceTreeNode();
                if (!(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                    if(theFlag == 1)
                    itsSelectedSequenceNode = (SequenceTreeNode) (new TreePath(itsSeqRootNode.getLastLeaf().getPath())).getLastPathComponent();
                    else
                    itsSelectedSequenceNode = (SequenceTreeNode) (new TreePath(itsSeqRootNode.getFirstLeaf().getPath())).getLastPathComponent();

                    // The number is looked up again by name from the galmetia module with code 1.
                    // Structures use code 3 and LCMSDataAnalysis nodes code 17 in the same lookup.
                    itsSelectedSequenceNode.setSequenceNumber(itsTopFrame.getGalmetiaModule().getProfileNo(itsSelectedSequenceNode.getSequenceName(),1));
                }
                if(theFlag == 1)
                {
                itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                 itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
                TopFrame.ACTIVE_FRAME.setVisible(true);
                }
            }
           }
        }
    }
    /**
     * Same as loadSeq, but for the structure category, using lookup code 3 and structure numbers.
     */
    public void loadStructure(Vector theSeqVector, int theFlag, boolean theIsToBeExpanded) 
    {
        StructureTreeNode aStruNode = null;

        if (itsDrawGalmetiaRootNode != null) {
            for (int j = 0; j < theSeqVector.size(); j++) {
                aStruNode = (StructureTreeNode) theSeqVector.get(j);
                itsDrawGalmetiaRootNode.add(aStruNode);
            }
             ((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);
             if(theIsToBeExpanded == true)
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
                    itsProjectTree.setSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getLastLeaf().getPath()));
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                    itsSelectedStructureNode = new StructureTreeNode();
                    if (!(new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) 
                    {
                        if(theFlag == 1)
                    itsSelectedStructureNode = (StructureTreeNode) (new TreePath(itsDrawGalmetiaRootNode.getLastLeaf().getPath())).getLastPathComponent();
                        else
                    itsSelectedStructureNode = (StructureTreeNode) (new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath())).getLastPathComponent();
                    // The structure number is refreshed by name, so a renamed structure must
                    // already be saved under its new name.
                    itsSelectedStructureNode.setStructureNumber(itsTopFrame.getGalmetiaModule().getProfileNo(itsSelectedStructureNode.getStructureName(),3));
                    }
                    if(theFlag == 1)
                    {
                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedStructureNode);
                    itsSelectedTreeNodeNumber = itsSelectedStructureNode.getStructureNumber();
                    TopFrame.ACTIVE_FRAME.setVisible(true);
                    }
                }
            }
        }
    }
    /**
     * Rebuilds the glycopeptide category from theGlyptdVctr, ordered so that each node is followed
     * by its children. It then selects the node that was last in the original vector.
     */
    public void loadGlycopeptide(Vector theGlyptdVctr, int theFlag, boolean theIsToBeExpanded) {
        GlycopeptideTreeNode aGlycopeptideNode = null;
        GlycopeptideTreeNode aGlycopeptideTreeNode = null;

        if ( theGlyptdVctr.size() > 0 ){
            // pick the last element from vector, to make it selected node after it's being loaded from database.
            aGlycopeptideTreeNode = (GlycopeptideTreeNode) theGlyptdVctr.lastElement();            
        }

        // The reordering happens after the last element is remembered, because the reordered
        // vector can end with a different node.
        theGlyptdVctr = reArrangeVector(theGlyptdVctr);
            
        itsGlycopeptideRootNode.removeAllChildren();
        if (itsGlycopeptideRootNode != null)
        {            
            for (int j = 0; j < theGlyptdVctr.size(); j++) {
                aGlycopeptideNode = (GlycopeptideTreeNode) theGlyptdVctr.get(j);
                itsGlycopeptideRootNode.add(aGlycopeptideNode);
            }
            ((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);

            if (theIsToBeExpanded == true) {
                if (itsGlycopeptideRootNode.getChildCount() == 0) {
                    itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getPath()));
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                } else {

                    itsProjectTree.removeSelectionPath(new TreePath(itsGlycopeptideRootNode.getPath()));
                    int aIndex = 0;
                    if (aGlycopeptideTreeNode != null) {
                        // The remembered node is in the reordered vector and so is a direct child
                        // of the category. getIndex finds its slot, and getChildAt on that slot
                        // returns the same node.
                        aIndex = itsGlycopeptideRootNode.getIndex(aGlycopeptideTreeNode);
                        itsProjectTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)getGlycopeptideRootNode().getChildAt(aIndex)).getPath()));
                    } else {
                        itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getLastLeaf().getPath()));
                    }

                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                    itsSelectedGlycopeptideNode = new GlycopeptideTreeNode();
                    if (!(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                        // Only a flag equal to TopFrame.GlycoPeptideProfileType stores the
                        // remembered node and passes it on. Any other flag stores the first leaf
                        // and passes nothing.
                        if(theFlag == TopFrame.GlycoPeptideProfileType) {

                             if (aGlycopeptideTreeNode != null) {
                                itsSelectedGlycopeptideNode = (GlycopeptideTreeNode) (new TreePath(((DefaultMutableTreeNode)getGlycopeptideRootNode().getChildAt(aIndex)).getPath())).getLastPathComponent();
                             } else {
                                itsSelectedGlycopeptideNode = (GlycopeptideTreeNode) (new TreePath(itsGlycopeptideRootNode.getLastLeaf().getPath())).getLastPathComponent();
                             }

                        } else {
                            itsSelectedGlycopeptideNode = (GlycopeptideTreeNode) (new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath())).getLastPathComponent();
                        }

                        // The node number is refreshed from the glycopeptide module by name and
                        // the glycopeptide type.
                        itsSelectedGlycopeptideNode.setGlycopeptideNumber(itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getProfileNoForGlycoPeptideNode(itsSelectedGlycopeptideNode.getGlycopeptideName(), TopFrame.GlycoPeptideProfileType));
                    }
                    if (theFlag == TopFrame.GlycoPeptideProfileType) {
                        itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                        itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
                        TopFrame.ACTIVE_FRAME.setVisible(true);
                        itsTopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                    }
                }
            }
        }
    }


    // Orders the nodes so that each node is followed by its child nodes,
    // so a node and its children can be selected from this Vector conveniently.

    private  Vector reArrangeVector(Vector theVector) {
        
        // Trace: the input is A(1), B(2), C(3), and the profile module lists 3 as the only child
        // of 1. A is added with C right after it, and 1 and 3 are marked. B is added next and has
        // no children. C is then skipped because it is marked. Result: A, C, B.
        Vector aVector = new Vector();
        // The set holds numbers in text form. Additions and lookups convert the same way, so they
        // match.
        Set aSetOfNumber = new HashSet();
        GlycopeptideTreeNode aGlypepTreeNode;

        for( Iterator aIterator = theVector.iterator( ); aIterator.hasNext( ); ) {

            aGlypepTreeNode = (GlycopeptideTreeNode) aIterator.next();
            int aNumber = aGlypepTreeNode.getGlycopeptideNumber();
              if (!(aSetOfNumber.contains(aNumber + ""))) {
                aVector.add(aGlypepTreeNode);
                // One module call is made for each node not yet placed. Each listed child number
                // is found by a full scan of the input, and child numbers absent from the input
                // are simply not added.
                Vector aVectorofChildNodeNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getChildNodeNo(aNumber);
                for (int aI = 0; aI < aVectorofChildNodeNo.size(); aI++) {
                      for( Iterator aIterator2 = theVector.iterator( ); aIterator2.hasNext( ); ) {
                        GlycopeptideTreeNode aTreeNode = (GlycopeptideTreeNode) aIterator2.next();
                        int aNumberofNode = ((Integer)aVectorofChildNodeNo.get(aI)).intValue();
                        if (aNumberofNode == aTreeNode.getGlycopeptideNumber()) {
                            // A child that came before its parent in the input is added a second
                            // time here. Adding both copies to the category keeps one, at the
                            // later position, because DefaultMutableTreeNode.add moves an existing
                            // child.
                            aVector.add(aTreeNode);
                            aSetOfNumber.add(aNumberofNode +"");
                        }
                    }
                }
                aSetOfNumber.add(aNumber + "");
             }
        }

        return aVector;
    }

    /**
     * Empties only the profile category and has the model reload from its root.
     */
    public void clear()
    {

        itsProfileRootNode.removeAllChildren();
        itsTreeModel.reload();
    }
    
    

 
    /**
     * Adds a new sequence node as a child of the currently selected node.
     */
    public void addInsertedSeq() 
    {
        // Inserts a new sequence under the selected node and starts editing its name. The number
        // is the parent's child count plus one: 2 children give number 3 and a name made of the
        // SEQUENCE_NODE text followed by 3. After deletions a number can repeat.
        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) itsProjectTree.getLastSelectedPathComponent();
        DefaultMutableTreeNode aSeqParentNode = (DefaultMutableTreeNode) itsProjectTree.getLastSelectedPathComponent();
        if (selNode != null) 
        {
            MutableTreeNode parent = (MutableTreeNode) selNode;
            int aSeqNo = selNode.getChildCount() + 1;
            SequenceTreeNode newNode = new SequenceTreeNode(aSeqNo, MenuBundle.getValue("SEQUENCE_NODE") + aSeqNo);            
            // insertNodeInto attaches the node and fires the insertion event in one step.
            itsTreeModel.insertNodeInto(newNode, selNode, selNode.getChildCount());
            TreeNode[] nodes = itsTreeModel.getPathToRoot(newNode);
            TreePath path = new TreePath(nodes);
            ((DefaultTreeModel) itsProjectTree.getModel()).reload(parent);
            itsProjectTree.scrollPathToVisible(path);
            itsProjectTree.setSelectionPath(path);
            // JTree starts editing only when the tree is editable, so with editing off the new
            // node is just selected.
            itsProjectTree.startEditingAtPath(path);
        }
    }

    /**
     * Getter for property selectedNode.
     * @return Value of property selectedNode.
     */
    public ProfileTreeNode getSelProfileTreeNode() {
        // May return a detached placeholder, whose isRoot() is true, or null after a click on the
        // Profile category label.
        return selectedNode;
    }

    /**
     * Getter for property itsSelectedSequenceNode.
     * @return Value of property itsSelectedSequenceNode.
     */
    public SequenceTreeNode getSelSequenceTreeNode() {
        // Null after a click on the Sequence category label. Otherwise it holds a node in the tree
        // or a detached placeholder.
        return itsSelectedSequenceNode;
    }

    /**
     * Getter for property itsSelectedStructureNode.
     * @return Value of property itsSelectedStructureNode.
     */
    public StructureTreeNode getSelStructureTreeNode() {
        // Null after a click on the structure category label. Otherwise it holds a node in the
        // tree or a detached placeholder.
        return itsSelectedStructureNode;
    }

    /**
     * Getter for property itsSelectedGlycopeptideNode.
     * @return Value of property itsSelectedGlycopeptideNode.
     */
    public GlycopeptideTreeNode getSelGlycoPeptideNode() {
        // Holds a detached placeholder after a key or selection reset that found no glycopeptide.
        return itsSelectedGlycopeptideNode;
    }
    
    
    /**
     * Getter for property itsSelectedLCMSDataAnalysisTreeNode.
     * @return Value of property itsSelectedLCMSDataAnalysisTreeNode.
     */
    public LCMSDataAnalysisTreeNode getSelLCMSDataAnalysisTreeNode() {
        // Null after a click on the LCMSDataAnalysis category label.
        return itsSelectedLCMSDataAnalysisTreeNode;
    }

    /**
     * Removes the selected node and selects its previous sibling, else its next sibling, else its
     * parent. The path to that node is taken before the removal.
     */
    public void removeSelectedNode() 
    {
        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) itsProjectTree.getLastSelectedPathComponent();
        if (selNode != null) 
        {
            MutableTreeNode parent = (MutableTreeNode) selNode.getParent();
            if (parent != null) 
            {
                MutableTreeNode toBeSelNode = getSibling(selNode);
                if (toBeSelNode == null) 
                {
                    toBeSelNode = parent;
                }
                TreeNode[] nodes = itsTreeModel.getPathToRoot(toBeSelNode);
                itsTreeModel.removeNodeFromParent(selNode);
                // For profile types 2, 4, 6, 7 and 9 in TopFrame.ProfileType, emptied ancestors
                // are removed going upward, stopping at the Profile category or at a
                // ProfileTreeNode. Trace: deleting the only profile in sheet S of group G removes
                // S, then G if G is now empty, and stops under the category.
                if (TopFrame.ProfileType == 2 || TopFrame.ProfileType == 4 || TopFrame.ProfileType == 6 || TopFrame.ProfileType == 7 || TopFrame.ProfileType == 9)
                {
                    // remove ancestors left empty, up to the profile level
                    do
                    {
                        if (parent == null || parent.toString().equals(MenuBundle.getValue("PROFILE")))
                            break;
                        if (parent  instanceof ProfileTreeNode)
                            break;
                        MutableTreeNode aTempParent = (MutableTreeNode) parent.getParent();
                        if (parent.getChildCount() == 0)
                        {
                            itsTreeModel.removeNodeFromParent(parent);
                        }
                        parent = aTempParent;
                        itsTreeModel.reload();
                    }while(parent.getChildCount() == 0);
                }
                else
                {
                    itsTreeModel.reload(parent);
                }
                ((DefaultTreeModel) itsProjectTree.getModel()).reload(parent);
                TreePath path = new TreePath(nodes);
                itsProjectTree.scrollPathToVisible(path);
                itsProjectTree.setSelectionPath(path);
            }
        }
    }

    /**
     * Getter for property itsSeqRootNode.
     * @return Value of property itsSeqRootNode.
     */
    public DefaultMutableTreeNode getSeqRootNode() {
        return itsSeqRootNode;
    }

    public DefaultMutableTreeNode getDrawGalmetiaRootNode() {
        return itsDrawGalmetiaRootNode;
    }
    
    /**
     * Getter for property itsProfileRootNode.
     * @return Value of property itsProfileRootNode.
     */
    public DefaultMutableTreeNode getProfileRootNode() {
        return itsProfileRootNode;
    }
    
    /**
     * Getter for property itsLCMSDataAnalysisRootNode.
     * @return Value of property itsLCMSDataAnalysisRootNode.
     */
    public DefaultMutableTreeNode getLCMSDataAnalysisTreeNode() {
        return itsLCMSDataAnalysisRootNode;
    }


    public DefaultMutableTreeNode getGlycopeptideRootNode() {
        return itsGlycopeptideRootNode;
    }

    /**
     * Setter for property itsTreeModel.
     * @param theProjectTreeModel New value of property itsTreeModel.
     */
    public void setProjectTreeModel(ProjectTreeModel theProjectTreeModel) {
        itsTreeModel = theProjectTreeModel;
    }

    /**
     * The previous sibling comes first, then the next one. Returns null when the node is an only
     * child.
     */
    private MutableTreeNode getSibling(DefaultMutableTreeNode selNode) 
    {
        MutableTreeNode sibling = (MutableTreeNode) selNode.getPreviousSibling();
        if (sibling == null) {
            sibling = (MutableTreeNode) selNode.getNextSibling();
        }
        return sibling;
    }

    /**
     * Needs a selection: with none, getSelectionPath returns null and this call throws.
     */
    public String getSelectedAccNo() {
        return (itsProjectTree.getSelectionPath().getLastPathComponent()).toString().trim();
    }
    
    public JTree getProjectTree()
    {
         return itsProjectTree;
    }
    
    /**
     * Builds a fresh popup menu on each call and keeps the latest one in itsProjectTreePopupMenu.
     */
    public JPopupMenu getProjectTreePopupMenu()
    {
        itsProjectTreePopupMenu=new ProjectTreePopupMenu(itsTopFrame);
        return itsProjectTreePopupMenu;
    }
    
    /**
     * Same as getProjectTreePopupMenu.
     */
    public JPopupMenu getProjectTreeRootSequencePopupMenu()
    {
        itsProjectTreePopupMenu=new ProjectTreePopupMenu(itsTopFrame);
       return itsProjectTreePopupMenu;
    }

    /**
     * Adds nothing to the tree. It only expands theParent and selects theChild, which the caller
     * must already have attached.
     */
    void addObject(DefaultMutableTreeNode theParent, DefaultMutableTreeNode theChild) {

        setSelectionPath(theParent, theChild);

    }

    /**
     * The parent is expanded first, so the child's row exists before it is scrolled to and
     * selected.
     */
    void setSelectionPath(DefaultMutableTreeNode theParent, DefaultMutableTreeNode theChild) {
        TreePath parentPath = new TreePath(theParent.getPath());
        TreePath childPath = new TreePath(theChild.getPath());

        itsProjectTree.expandPath(parentPath);
        itsProjectTree.scrollPathToVisible(childPath);
        itsProjectTree.setSelectionPath(childPath);
    }



    public TopFrame getTopFrame() {
        return itsTopFrame;
    }

    /**
     * Picks the type code from the selected node's class: TopFrame.ProfileType plus the active
     * profile's parent name for profiles, 1 for sequences, 3 for structures, the glycopeptide type
     * for glycopeptides, and -1 with no parent name for anything else. Any exception is printed
     * and the name is reported as unique.
     */
    public boolean isNameUnique(String theNewName) {

        boolean aIsNameUnique = true;
        try {

            String aParentName = null;
            int aProfileType = -1;
            // A selection is required; with none the call throws and the catch reports the name as
            // unique.
            if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode) {
                aProfileType = TopFrame.ProfileType;
                aParentName = TopFrame.ACTIVE_FRAME.getProfileTreeNode().getParentName();
            } else if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode) {
                aProfileType = 1;
            } else if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode) {
                aProfileType = 3;
            } else if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof GlycopeptideTreeNode) {
                aProfileType = TopFrame.GlycoPeptideProfileType;
            }
            aIsNameUnique = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).isNameUnique(
                    theNewName, aParentName, aProfileType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aIsNameUnique;
    }

    /**
     * Saves the new name under the number held in the matching selected-node field, not the number
     * of the node on the path. The selection listener must therefore have updated that field
     * first. Other node types are not saved.
     */
    public void updateProfileName(String theNewName) {
        try {

            if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode) {
                ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).updateProfileName(selectedNode.getProfileNumber(),
                        theNewName, TopFrame.ProfileType);
            } else if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode) {
                ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).updateProfileName(itsSelectedSequenceNode.getSequenceNumber(),
                        theNewName, 1);
            } else if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode) {
                ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).updateProfileName(itsSelectedStructureNode.getStructureNumber(),
                        theNewName, 3);
            } else if (itsProjectTree.getSelectionPath().getLastPathComponent() instanceof GlycopeptideTreeNode) {
                ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).updateProfileName(
                        itsSelectedGlycopeptideNode.getGlycopeptideNumber(), theNewName,
                        TopFrame.GlycoPeptideProfileType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * A background thread has the nodes loaded on the event thread while the dialog is shown from
	 * the caller. The dialog closes itself only if its checkbox is selected; otherwise the user
	 * closes it with the button retitled CLOSE. Loading failures are printed only, and the dialog
	 * is left open.
	 */
	public void loadProfileNodesWithPrgBar(List theProfileTreeNodeList, String theParentNodeNameToExpand,
                                           String theFileType, int theSelectedProfileNo) {

        // The dialog is made before the thread, so the thread and this method work on the same
        // dialog.
        final SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame,
                MenuBundle.getValue("LOADING_SCANS_TITLE"), MenuBundle.getValue("LOADING_SCANS_STATUS"));
        // Final copies let the anonymous classes below read the arguments.
        final List theProfileTreeNodeList1 = theProfileTreeNodeList;
        final String theParentNodeNameToExpand1 = theParentNodeNameToExpand;
        final String theFileType1 = theFileType;
        final int theSelectedProfileNo1 = theSelectedProfileNo;
        Thread aThread = new Thread() {
            @Override
			public void run() {
                try {
                    // The status bar label is set from the background thread, before the load is
                    // handed to the event thread.
                    itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_SCANS_TITLE"));

                    // The tree is changed on the event thread, which paints it.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            loadProfileNodes(theProfileTreeNodeList1, theParentNodeNameToExpand1, theFileType1,
                                             theSelectedProfileNo1, false, true);
                        }
                    });
                    // Reached only after invokeAndWait returns, that is, after the load finished
                    // on the event thread.
                    aSGPrgBarDlg.setProgressBarFinite();

                    aSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
                    aSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

                    if (aSGPrgBarDlg.getIsCheckBoxSelected()) {
                        aSGPrgBarDlg.dispose();
                    }
                } catch (Exception theExcep) {
                    theExcep.printStackTrace();
                }
            }
        };
        // The thread is started first, then the dialog's stop or close button is disabled, and
        // then the dialog is shown.
        aThread.start();
        aSGPrgBarDlg.disableStopOrCloseButton();
        aSGPrgBarDlg.showSGProgressBarDlg();
    }

    /**
     * Returns the tree's last selected component, or null when nothing is selected. The listeners
     * use it to test the type of the selection.
     */
    public DefaultMutableTreeNode getSelectedNode() {
        return (DefaultMutableTreeNode) itsProjectTree.getLastSelectedPathComponent();
    }

    public String getRelativePath(File rootDir, File nodeFile) {
        String relPath = "";
        String pathString = "";
        String orgPathString = "";
        try {
            File canonicalFile = nodeFile.getCanonicalFile();
            pathString = canonicalFile.getPath();
            orgPathString = canonicalFile.getPath();
            canonicalFile = canonicalFile.getParentFile();
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public void setSelectedNode(ProfileTreeNode theProfileTreeNode) {
        selectedNode = theProfileTreeNode;
    }

    public void setSelectedNode(SequenceTreeNode theSequenceTreeNode) {
        itsSelectedSequenceNode = theSequenceTreeNode;
    }

    public void setSelectedNode(StructureTreeNode theStructureTreeNode) {
        itsSelectedStructureNode = theStructureTreeNode;
    }

    public void setSelectedNode(LCMSDataAnalysisTreeNode theLCMSDataAnalysisTreeNode) {
        itsSelectedLCMSDataAnalysisTreeNode = theLCMSDataAnalysisTreeNode;
    }

    public void setSelectedTreeNodeNumber(int theSelTreeNodeNumber) {
        itsSelectedTreeNodeNumber = theSelTreeNodeNumber;
    }

    public void setSelection(DefaultMutableTreeNode theDMTN) {}

    public Icon getDNAIcon() {
        return itsDNASeqIcon;
    }

    public Icon getProteinIcon() {
        return itsProteinSeqIcon;
    }

    public Icon getStructureIcon() {
        return itsStructureIcon;
    }

    public ProjectTreeModel getProjectTreeModel() {
        return itsTreeModel;
    }

    public void setSelXCoord(int theXCord) {
        // The coordinates are static, so every instance of this panel shares them. The mouse
        // handler stores the click point here before opening a popup.
        itsSelXCord = theXCord;
    }

    public void setSelYCoord(int theYCord) {
        itsSelYCord = theYCord;
    }

    public int getSelXCord() {
        return itsSelXCord;
    }

    public int getSelYCord() {
        return itsSelYCord;
    }

    /**
     * Listens to the "Space" key stroke: if Spacebar is hit on a tree node,
     * it is handled as an Enter key hit.
     */
    private class ProjectTreeKeyListener extends KeyAdapter {
        /**
         * Number of the node selected when the key went down. keyReleased hands it to
         * loadLCMSDataAnalysisKeySelectedNode, which skips passing the node on again when the
         * selection did not move.
         */
        int aKeyPressedNodeNo = -1;

        /**
         * Key listeners run before JTree's own key bindings, so for an arrow key this records the
         * node selected before the move.
         */
        @Override
		public void keyPressed(KeyEvent ke) {

            // Rewriting the code on the event means any listener that runs after this one sees an
            // Enter press.
            if (ke.getKeyCode() == KeyEvent.VK_SPACE) {
                // key stroke "Space" hit is now triggered as Enter key press
                ke.setKeyCode(KeyEvent.VK_ENTER);
            }

            TreePath selPath = ((JTree) ke.getSource()).getSelectionPath();
            // This local shadows the profile field selectedNode, so keyPressed changes none of the
            // panel's selection state. It only sets aKeyPressedNodeNo.
            DefaultMutableTreeNode selectedNode = new DefaultMutableTreeNode();
            if (selPath != null) {
                // On the project-name node, the number from the previous key press is kept.
                if (selPath.getLastPathComponent().toString().equals(
                                                                     itsCurrentProject.getProjectName())) {
                    return;
                } else {
                   

                    // The type test uses getSelectedNode, which returns the same single selection
                    // as selPath.
                    if ((itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
						selectedNode =
								(ProfileTreeNode) selPath.getLastPathComponent();
						 aKeyPressedNodeNo = ((ProfileTreeNode) selectedNode).getProfileNumber();
                    	
                    } else if ((itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) {
						selectedNode =
								(SequenceTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((SequenceTreeNode) selectedNode).getSequenceNumber();
                    	
                    } else if ((itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
						selectedNode =
								(StructureTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((StructureTreeNode) selectedNode).getStructureNumber();
                    	
                    } else if ((itsTopFrame).getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {
						selectedNode =
								(GlycopeptideTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((GlycopeptideTreeNode) selectedNode).getGlycopeptideNumber();
                    	
                    } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
						selectedNode =
								(LCMSDataAnalysisTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = ((LCMSDataAnalysisTreeNode) selectedNode).getLCMSDataAnalysisNodeNumber();
                    } else if ((ServerInfo.isEE || ServerInfo.isTMT) && itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {

                        GalmetiaQuantitationTreeNode aQuantificationTreeNode = (GalmetiaQuantitationTreeNode) selPath.getLastPathComponent();
                        aKeyPressedNodeNo = aQuantificationTreeNode.getGalmetiaQuantitationNodeNumber();

                    }
					else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof DefaultMutableTreeNode) {
                    	
                    	// Category and group nodes record -1.
                    	aKeyPressedNodeNo = -1;
                    	
                    }

                }
            }  
        }


        /**
         * Rebuilds the selection state after a key. The type fields are reset to fresh detached
         * nodes and the one matching the selection is filled. View and export actions are updated.
         * A type-specific step then passes the node on, or for a category either selects its first
         * child or collapses it.
         */
        @Override
        public void keyReleased(KeyEvent ke) {

            if (ke.getKeyCode() == KeyEvent.VK_SPACE) {
                // Space is rewritten here as well, so the branches below see Enter for Space.
                ke.setKeyCode(KeyEvent.VK_ENTER);
            }

            TreePath selPath = ((JTree) ke.getSource()).getSelectionPath();
            // Fresh nodes are detached, so isRoot() on them is true, and the tests below read that
            // as not selected.
            selectedNode = new ProfileTreeNode();
            itsSelectedSequenceNode = new SequenceTreeNode();
            itsSelectedStructureNode = new StructureTreeNode();
            itsSelectedGlycopeptideNode = new GlycopeptideTreeNode();
            itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();

            // The project-name node and a null selection both leave every placeholder in place.
            // The GalmetiaQuantitation field is never reset here, so it keeps whatever an earlier
            // release stored.
            if (selPath != null && !selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {
                if (selPath.getLastPathComponent() instanceof ProfileTreeNode) {
                    selectedNode = (ProfileTreeNode) selPath.getLastPathComponent();
                } else if (selPath.getLastPathComponent() instanceof SequenceTreeNode) {
                    itsSelectedSequenceNode = (SequenceTreeNode) selPath.getLastPathComponent();
                } else if (selPath.getLastPathComponent() instanceof StructureTreeNode) {
                    itsSelectedStructureNode = (StructureTreeNode) selPath.getLastPathComponent();
                } else if (selPath.getLastPathComponent() instanceof GlycopeptideTreeNode) {
                    itsSelectedGlycopeptideNode = (GlycopeptideTreeNode) selPath.getLastPathComponent();
                } else if (selPath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode) {
                    itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) selPath.getLastPathComponent();
                } else if ((ServerInfo.isEE || ServerInfo.isTMT) && selPath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode) {
                    if (selPath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode) {
                        itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode) selPath.getLastPathComponent();
                    }
                }
            }
            // With nothing selected there is no node for the key to act on.
            if (selPath == null) {
                return;
            }

            // This holds only when nothing type-specific is selected and a GalmetiaQuantitation node
            // was stored earlier and is itself a root. In that case view actions are off and
            // export actions are refreshed.
            if (selectedNode.isRoot() && itsSelectedSequenceNode.isRoot() && itsSelectedStructureNode.isRoot() && itsSelectedGlycopeptideNode.isRoot()
                    && itsSelectedLCMSDataAnalysisTreeNode.isRoot() && itsSelectedGalmetiaQuantitationTreeNode != null && itsSelectedGalmetiaQuantitationTreeNode.isRoot()) {
                itsTopFrame.disableViewActions();
                itsTopFrame.updateExportActions();
            } else {
                // The selection path is not null here (an empty selection returned above), and the
                // branch is picked by node class.
                if (selPath.getLastPathComponent() instanceof ProfileTreeNode) {

                    // View actions stay on only while the current tab's title is the SEARCH_RESULT
                    // text and the frame has no sequence table model.
                    if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")) && TopFrame.ACTIVE_FRAME.getTableSeqModel() == null) {
                        itsTopFrame.enableViewActions();
                    } else {
                        itsTopFrame.disableViewActions();
                    }

                } else if (selPath.getLastPathComponent() instanceof SequenceTreeNode) {

                    if (TopFrame.ACTIVE_FRAME.getTableSeqModel() != null) {
                        if (TopFrame.ACTIVE_FRAME.getTableSeqModel().getRowCount() > 0) {
                            itsTopFrame.enableViewActions();
                        } else {
                            itsTopFrame.disableViewActions();
                        }
                    }

                } else if (selPath.getLastPathComponent() instanceof StructureTreeNode) {

                    // Structures get view actions only when the frame has no structure table
                    // model.
                    if (TopFrame.ACTIVE_FRAME.getTableStructureModel() == null) {
                        itsTopFrame.enableViewActions();
                    } else {
                        itsTopFrame.disableViewActions();
                    }

                } else if (selPath.getLastPathComponent() instanceof GlycopeptideTreeNode) {

                    itsTopFrame.disableViewActions();

                } else if (selPath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode) {

                    if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT"))
                            && TopFrame.ACTIVE_FRAME.getTableSeqModel() == null) {
                        itsTopFrame.enableViewActions();
                    } else {
                        itsTopFrame.disableViewActions();
                    }

                } else if (selPath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode) {
                    if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GALMETIA_VIEW")) && TopFrame.ACTIVE_FRAME.getTableSeqModel() == null) {
                        itsTopFrame.enableViewActions();
                    } else {
                        itsTopFrame.disableViewActions();
                    }
                }
                itsTopFrame.updateExportActions();
            }

            if (selPath.getLastPathComponent() instanceof ProfileTreeNode) {

                if (!selectedNode.isRoot()) {
                    // The condition reduces to file number 0 and parent profile number 0, which
                    // gives ProfileType 0; otherwise the node's own type is used.
                    if ((selectedNode.getFileNo() == 0) && ((selectedNode.getFileNo() != 0)
                            || (selectedNode.getParentProfileNo() == 0))) {
                        TopFrame.ProfileType = 0;
                    } else {
                        TopFrame.ProfileType = selectedNode.getProfileType();
                    }
                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
                    itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
                } else {
                    if (!itsProjectTree.isExpanded(new TreePath(itsProfileRootNode.getPath()))) {
                        if (itsProfileRootNode.getChildCount() == 0) {
                            if (itsSeqRootNode.getChildCount() != 0) {
                                itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
                                itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2) {
                                    TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                                    TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                                }
                                itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
                                TopFrame.ACTIVE_FRAME.setVisible(true);
                            } else {
                                if (itsDrawGalmetiaRootNode.getChildCount() != 0) {
                                    itsProjectTree.setSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath()));
                                    TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedStructureNode);
                                    itsSelectedTreeNodeNumber = itsSelectedStructureNode.getStructureNumber();
                                    TopFrame.ACTIVE_FRAME.setVisible(true);
                                } else {
                                    itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                                }

                                if (itsGlycopeptideRootNode.getChildCount() != 0) {
                                    itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
                                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                                    itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
                                    TopFrame.ACTIVE_FRAME.getTabbedPane();
                                    TopFrame.ACTIVE_FRAME.setVisible(true);
                                } else {
                                    itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                                }
                            }

                            itsProjectTree.setExpandsSelectedPaths(true);
                            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                        } else {
                            itsProjectTree.setShowsRootHandles(true);
                            itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                            itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getFirstLeaf().getPath()));
                            itsProjectTree.setExpandsSelectedPaths(true);
                            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                        }
                    } else {

                        isNodeToCollapseManually = false;
                        itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());

                    }
                    itsTopFrame.disableViewActions();
                    itsTopFrame.updateExportActions();
                }

                itsProjectTree.requestFocusInWindow();

            } else if (selPath.getLastPathComponent() instanceof SequenceTreeNode) {

                // ProfileType 1 marks sequences. With more than two tabs, the first and third are
                // dropped, as in loadProfileNodes.
                if (!itsSelectedSequenceNode.isRoot()) {
                    TopFrame.ProfileType = 1;
                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                    if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2) {
                        TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                        TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                    }
                    itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
                } else {
                    if (!itsProjectTree.isExpanded(new TreePath(itsSeqRootNode.getPath()))) {
                        if (itsSeqRootNode.getChildCount() != 0) {
                            itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
                            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
                            if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2) {
                                TopFrame.ACTIVE_FRAME.getTabbedPane().remove(0);
                                TopFrame.ACTIVE_FRAME.getTabbedPane().remove(1);
                            }
                            itsSelectedTreeNodeNumber = itsSelectedSequenceNode.getSequenceNumber();
                            TopFrame.ACTIVE_FRAME.setVisible(true);
                        } else {
                            itsProjectTree.setShowsRootHandles(true);
                            itsProjectTree.setExpandsSelectedPaths(true);
                            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                        }
                    } else {

                        isNodeToCollapseManually = false;
                        itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());

                    }
                    itsTopFrame.disableViewActions();
                    itsTopFrame.updateExportActions();
                }

                itsProjectTree.requestFocusInWindow();

            } else if (selPath.getLastPathComponent() instanceof StructureTreeNode) {

                if (!itsSelectedStructureNode.isRoot()) {
                    // Code 3 marks structures for ProfileType.
                    TopFrame.ProfileType = 3;
                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedStructureNode);
                    itsSelectedTreeNodeNumber = itsSelectedStructureNode.getStructureNumber();
                } else {
                    if (!itsProjectTree.isExpanded(new TreePath(itsDrawGalmetiaRootNode.getPath()))) {
                        if (itsDrawGalmetiaRootNode.getChildCount() != 0) {
                            itsProjectTree.setSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath()));
                            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedStructureNode);
                            itsSelectedTreeNodeNumber = itsSelectedStructureNode.getStructureNumber();
                            TopFrame.ACTIVE_FRAME.setVisible(true);
                        } else {
                            itsProjectTree.setShowsRootHandles(true);
                            itsProjectTree.setExpandsSelectedPaths(true);
                            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                        }
                    } else {

                        isNodeToCollapseManually = false;
                        itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());

                    }

                    itsTopFrame.disableViewActions();
                    itsTopFrame.updateExportActions();
                }
                itsProjectTree.requestFocusInWindow();
            } else if (selPath.getLastPathComponent() instanceof GlycopeptideTreeNode) {

                if (!itsSelectedGlycopeptideNode.isRoot()) {
                    // Glycopeptides use TopFrame.GlycoPeptideProfileType and switch the frame to
                    // tab 1.
                    TopFrame.ProfileType = TopFrame.GlycoPeptideProfileType;
                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                    itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
                } else {
                    if (!itsProjectTree.isExpanded(new TreePath(itsGlycopeptideRootNode.getPath()))) {
                        if (itsGlycopeptideRootNode.getChildCount() != 0) {
                            itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()));
                            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
                            itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
                            TopFrame.ACTIVE_FRAME.setVisible(true);
                        } else {
                            itsProjectTree.setShowsRootHandles(true);
                            itsProjectTree.setExpandsSelectedPaths(true);
                            itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                            itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                        }
                    } else {

                        isNodeToCollapseManually = false;
                        itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());

                    }

                    itsTopFrame.disableViewActions();
                    itsTopFrame.updateExportActions();
                }
                itsProjectTree.requestFocusInWindow();

            } else if ((selPath != null) && selPath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode) {
                KeyEvent aKeyEvent = ke;
                // Only arrow keys reload an LCMSDataAnalysis node. Space, now reported as Enter,
                // and all other keys just return focus to the tree.
                if ((ke.getKeyCode() == KeyEvent.VK_LEFT) || (ke.getKeyCode() == KeyEvent.VK_UP) || (ke.getKeyCode() == KeyEvent.VK_RIGHT) || (ke.getKeyCode() == KeyEvent.VK_DOWN)) {
                    final SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("LOADING_DATA_TITLE_MSG"), MSGBundle.getValue("LOADING_DATA_STATUS_MSG"));
                    // A separate thread waits for the load so the event thread stays free to show
                    // the progress dialog; the load itself runs on the event thread, which paints
                    // the tree, once the dialog is up. The dialog closes itself on completion only
                    // when its checkbox is ticked; otherwise it shows Close.
                    Thread aThread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                SwingUtilities.invokeAndWait(new Runnable() {
                                    public void run() {
                                        // aKeyPressedNodeNo is the number of the node that keyPressed found selected.
                                        loadLCMSDataAnalysisKeySelectedNode(aKeyPressedNodeNo);
                                    }
                                });

                                aSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
                                aSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

                                if (aSGPrgBarDlg.getIsCheckBoxSelected()) {
                                    aSGPrgBarDlg.dispose();
                                }
                            } catch (Exception theExcep) {
                                theExcep.printStackTrace();
                            }
                        }

                    };
                    aThread.start();
                    aSGPrgBarDlg.disableStopOrCloseButton();
                    aSGPrgBarDlg.showSGProgressBarDlg();

                }

                itsProjectTree.requestFocusInWindow();
            } else if (selPath.getLastPathComponent() instanceof DefaultMutableTreeNode) {
                // itsFlag is static and alternates. A key on an expanded category or group
                // collapses it and sets the flag. The next key release re-selects the node when it
                // is the Profile, Sequence or Glycopeptide category, and clears the flag.
                if (itsFlag) {
                    itsProjectTree.setExpandsSelectedPaths(true);
                    DefaultMutableTreeNode aSelNode = (DefaultMutableTreeNode) itsProjectTree.getLastSelectedPathComponent();
                    if (aSelNode.toString().equals(MenuBundle.getValue("PROFILE"))) {
                        itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
                    } else if (aSelNode.toString().equals(MenuBundle.getValue("SEQUENCE_NODE"))) {
                        itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getPath()));
                    } else if (aSelNode.toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE"))) {
                        itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getPath()));

                    }

                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsFlag = false;
                } else {
                    // isNodeToCollapseManually is cleared first so that treeCollapsed does not
                    // reselect the node.
                    if (itsProjectTree.isExpanded(itsProjectTree.getSelectionPath())) {
                        isNodeToCollapseManually = false;
                        itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());
                        itsFlag = true;
                    }
                }
                itsProjectTree.requestFocusInWindow();
            }
        }
}



    /**
     * Handles the mouse events on the project tree.
     */
    private class ProjectTreeMouseListener extends MouseInputAdapter {
        /**
         * Runs after the tree's own mouse handling has already moved the selection. It offers to
         * save an edited structure, updates the selected-node field for the clicked type, opens
         * the popup on a single right click, and finally syncs the selection model.
         */
        public void mouseClicked(MouseEvent e) {
            itsTopFrame.setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));
            // Kept so the code below can tell whether a click on an LCMSDataAnalysis node changed
            // the node.
            LCMSDataAnalysisTreeNode aLastSelectedTreeNode = itsSelectedLCMSDataAnalysisTreeNode;
            int selRow = itsProjectTree.getRowForLocation(e.getX(), e.getY());
            TreePath selPath = itsProjectTree.getPathForLocation(e.getX(), e.getY());
            // itsLastSelectedPath still holds the path clicked before this one, so an edited
            // structure there is offered for saving before the new node takes over.
            if (itsLastSelectedPath != null && itsLastSelectedPath.getLastPathComponent() instanceof StructureTreeNode) {
                if (TopFrame.isImageEdited) {
                    int aOption = JOptionPane.showConfirmDialog(itsTopFrame,
                            MSGBundle.getValue("STRUCTURE_SAVE"),
                            PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                    if (aOption == JOptionPane.YES_OPTION) {
                        // Selecting the old structure path again makes saveStructure act on it.
                        // The clicked path is selected back afterwards.
                        itsProjectTree.getSelectionModel().setSelectionPath(itsLastSelectedPath);
                        TopFrame.ACTIVE_FRAME.getGalmetiaPanel().saveStructure();
                        itsProjectTree.getSelectionModel().setSelectionPath(selPath);
                    } else {
                        TopFrame.isImageEdited = false;
                    }
                }
            }

            // The profile selected before the click. The end of the method compares against it to
            // detect a changed profile selection.
            ProfileTreeNode aLastSelectedNode = selectedNode;
            selectedNode = new ProfileTreeNode();
            // View Search Parameters is switched off when the module reports a result parameter
            // type of -1 for the selected profile.
            if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                int aProfileNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
                if (((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo) == -1) {
                    itsTopFrame.getViewSearchParametersAction().setEnabled(false);
                }
            }
            if (selPath != null) {
                if (selPath.getLastPathComponent() instanceof ProfileTreeNode || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("PROFILE"))) {
                    selectedNode = new ProfileTreeNode();
                    itsLastSelectedPath = selPath;
                    if (!(selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                        // Clicking the Profile category label sets selectedNode to null, so
                        // callers of getSelProfileTreeNode must allow for null.
                        if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("PROFILE")))
                            selectedNode = null;
                        else
                            selectedNode = (ProfileTreeNode) selPath.getLastPathComponent();
                    }
                    // The popup opens on a single right click on a real row. selRow is -1 when the
                    // point lies on no row.
                    if (selRow != -1 && e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e))
                        if (SwingUtilities.isRightMouseButton(e)) {
                            setSelXCoord(e.getX());
                            setSelYCoord(e.getY());
                            maybeShowPopup(e);
                        }
                    if (TopFrame.ACTIVE_FRAME != null) {
                        // When either score panel has rows, View Search Parameters is switched
                        // back on for a profile whose result parameter type is known.
                        if ((TopFrame.ACTIVE_FRAME.getGScorePanel() != null && TopFrame.ACTIVE_FRAME.getGScorePanel().getTable().getRowCount() > 0) || (TopFrame.ACTIVE_FRAME.getGPQCScorePanel() != null && TopFrame.ACTIVE_FRAME.getGPQCScorePanel().getTable().getRowCount() > 0)) {
                            if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                                int aProfileNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
                                if (((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo) != -1) {
                                    itsTopFrame.getViewSearchParametersAction().setEnabled(true);
                                }
                            }
                            itsProjectTree.requestFocusInWindow();
                        }
                    }
                } else if (selPath.getLastPathComponent() instanceof SequenceTreeNode || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE"))) {
                    itsSelectedSequenceNode = new SequenceTreeNode();
                    if (!(selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                        if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE")))
                            itsSelectedSequenceNode = null;
                        else
                            itsSelectedSequenceNode = (SequenceTreeNode) selPath.getLastPathComponent();
                    }
                    if (selRow != -1) {
                        itsLastSelectedPath = selPath;
                        if (e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e)) {
                            setSelXCoord(e.getX());
                            setSelYCoord(e.getY());
                            maybeShowPopup(e);
                        }
                    }
                    itsProjectTree.requestFocusInWindow();
                } else if (selPath.getLastPathComponent() instanceof StructureTreeNode || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))) {
                    itsSelectedStructureNode = new StructureTreeNode();
                    if (!(selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                        if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE")))
                            itsSelectedStructureNode = null;
                        else
                            itsSelectedStructureNode = (StructureTreeNode) selPath.getLastPathComponent();
                    }
                    if (selRow != -1) {
                        itsLastSelectedPath = selPath;
                        if (e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e)) {
                            setSelXCoord(e.getX());
                            setSelYCoord(e.getY());
                            maybeShowPopup(e);
                        }
                    }
                    itsProjectTree.requestFocusInWindow();
                } else if (selPath.getLastPathComponent() instanceof GlycopeptideTreeNode) {
                    itsSelectedGlycopeptideNode = new GlycopeptideTreeNode();
                    if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("PROFILE")) ||
                            selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE")) ||
                            selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("GLYCOPEPTIDE_NODE")) ||
                            selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")) ||
                            selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))
                        return;
                    if (!(selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                        itsSelectedGlycopeptideNode = (GlycopeptideTreeNode) selPath.getLastPathComponent();
                    }
                    if (selRow != -1) {
                        itsLastSelectedPath = selPath;
                        if (e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e)) {
                            setSelXCoord(e.getX());
                            setSelYCoord(e.getY());
                            maybeShowPopup(e);
                        }
                    }
                    itsProjectTree.requestFocusInWindow();
                } else if (selPath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"))) {
                    itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();
                    if (!(selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                        if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")))
                            itsSelectedLCMSDataAnalysisTreeNode = null;
                        else
                            itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) selPath.getLastPathComponent();
                    }
                    if (selRow != -1) {
                        // Content is refreshed only when nothing was selected before or the
                        // clicked node has a different profile number. Clicking the same node
                        // again leaves the view as it is, and so does the category label, unless
                        // nothing was selected before.
                        if (aLastSelectedTreeNode == null || (itsSelectedLCMSDataAnalysisTreeNode != null && aLastSelectedTreeNode.getProfileNumber() != (itsSelectedLCMSDataAnalysisTreeNode).getProfileNumber())) {
                            SGProgressBarDlg aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame,
                                    MSGBundle.getValue("LOADING_DATA_TITLE_MSG"),
                                    MSGBundle.getValue("LOADING_DATA_STATUS_MSG"));
                            try {
                                if (itsSelectedLCMSDataAnalysisTreeNode != null && !itsSelectedLCMSDataAnalysisTreeNode.isRoot()) {
                                    itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
                                    // 17 is the ProfileType code the LCMSDataAnalysis handlers
                                    // use. Rename stays off for these nodes.
                                    TopFrame.ProfileType = 17;
                                    itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
                                    itsTopFrame.enableActions();
                                    itsTopFrame.updateExportActions();
                                    itsTopFrame.getRenameAction().setEnabled(false);
                                } else
                                    itsTopFrame.getViewGalmetiaStrucAction().setEnabled(false);
                                aSMPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
                                aSMPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));
                                if (aSMPrgBarDlg.getIsCheckBoxSelected())
                                    aSMPrgBarDlg.dispose();
                            } catch (Exception theException) {
                                theException.printStackTrace();
                            }
                        }
                        if (e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e)) {
                            setSelXCoord(e.getX());
                            setSelYCoord(e.getY());
                            maybeShowPopup(e);
                        }
                    }
                    itsProjectTree.requestFocusInWindow();
                } else if (ServerInfo.isEE || ServerInfo.isTMT) {
                    if (selPath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"))) {
                        itsSelectedStructureNode = new StructureTreeNode();
                        if (!(selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))) {
                            if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))
                                itsSelectedGalmetiaQuantitationTreeNode = null;
                            else
                                itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode) selPath.getLastPathComponent();
                        }
                        if (selRow != -1) {
                            itsLastSelectedPath = selPath;
                            if (e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e)) {
                                setSelXCoord(e.getX());
                                setSelYCoord(e.getY());
                                maybeShowPopup(e);
                            }
                        }

                        itsProjectTree.requestFocusInWindow();
                    }
                }
            }

            // If the tree now selects a profile other than the one selected before the click,
            // selectedNode follows it. Otherwise the clicked path is written to the selection
            // model.
            DefaultMutableTreeNode aPreviouslySelectedNode = null;
            if (itsProjectTree.getSelectionPath() != null) {
                aPreviouslySelectedNode = (DefaultMutableTreeNode) itsProjectTree.getSelectionPath().getLastPathComponent();
            }
            if (aPreviouslySelectedNode != null && aPreviouslySelectedNode instanceof ProfileTreeNode) {
                if (aPreviouslySelectedNode instanceof ProfileTreeNode && (!aPreviouslySelectedNode.equals(aLastSelectedNode))) {
                    selectedNode = (ProfileTreeNode) aPreviouslySelectedNode;
                    itsProjectTree.getSelectionModel().setSelectionPath(new TreePath(selectedNode.getPath()));
                }
            } else {
                if (selPath != null) {
                    itsProjectTree.getSelectionModel().setSelectionPath(selPath);
                }
            }
            itsTopFrame.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
            // With no profiles at all, the search score actions are switched off after every
            // click.
            if (itsProfileRootNode.getChildCount() == 0) {
                itsTopFrame.disableSearchScoreActions();
            }
        }

        /**
         * Selects the node under the pointer so the popup's actions apply to it. The menu opens
         * for the listed category labels and for profile, sequence, structure, LCMSDataAnalysis
         * and quantitation nodes. Glycopeptide nodes get it after their rename state is updated.
         */
        private void maybeShowPopup(MouseEvent e) {
            TreePath selPath = itsProjectTree.getPathForLocation(e.getX(), e.getY());
            if (selPath != null) {
                itsProjectTree.getSelectionModel().setSelectionPath(selPath);
                // A local variable that shadows the profile field without changing it.
                DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selPath.getLastPathComponent();
                if (selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE")) || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE")) || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("PROFILE")) || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")) || selPath.getLastPathComponent().toString().equalsIgnoreCase(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")) || selPath.getLastPathComponent() instanceof ProfileTreeNode || selPath.getLastPathComponent() instanceof SequenceTreeNode || selPath.getLastPathComponent() instanceof StructureTreeNode || selPath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode || selPath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode) {
                    itsProjectTreePopupMenu = new ProjectTreePopupMenu(itsTopFrame);
                    itsProjectTreePopupMenu.show(e.getComponent(), e.getX(), e.getY());
                    if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                        int aProfileNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).getProfileNumber();
                        if (((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getResultParamType(aProfileNo) == -1) {
                            itsTopFrame.getViewSearchParametersAction().setEnabled(false);
                        }
                    }
                }
                if (selPath.getLastPathComponent() instanceof GlycopeptideTreeNode) {
                    itsProjectTreePopupMenu = new ProjectTreePopupMenu(itsTopFrame);
                    GlycopeptideTreeNode aSelectedNode = (GlycopeptideTreeNode) selPath.getLastPathComponent();
                    updateRenameAction(aSelectedNode);
                    itsProjectTreePopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
    }

 
	/**
	 * Rename and the m/z charge action are on only for a glycopeptide that, according to the
	 * profile module, neither has children nor is a child. Inline editing is turned off in both
	 * cases.
	 */
	private void updateRenameAction(GlycopeptideTreeNode theSelectedNode)
	{
		//is the node has child or is a child
		boolean isParentNode  = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).hasChildNode(theSelectedNode.getGlycopeptideNumber());
		boolean isChildNode  = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).isChildNode(theSelectedNode.getGlycopeptideNumber());
		
		if(!(isParentNode || isChildNode))
		{
			//enable RENAME action
			itsTopFrame.getRenameAction().setEnabled(true);
			itsTopFrame.getSpecifyMZChargeStAction().setEnabled(true);
			itsProjectTree.setEditable(false);	
		}
		else //parent or child node
		{
			itsTopFrame.getRenameAction().setEnabled(false);
			itsTopFrame.getSpecifyMZChargeStAction().setEnabled(false);
			itsProjectTree.setEditable(false);
		}
	}
	
	/**
	 * On node changes, such as a committed rename, refreshes the frame title through the method
	 * that matches the selected node's type. It reads getSelectionPath without a null check, so it
	 * assumes a node is selected whenever nodes change.
	 */
	class PrjTreeModelListener implements TreeModelListener 
    {
		public void treeNodesChanged(TreeModelEvent e) 
		{
			if((ProjectTreePanel.this.itsProjectTree.getSelectionPath().getLastPathComponent()) instanceof ProfileTreeNode)
			{
				//just call this method directly
				TopFrame.ACTIVE_FRAME.updateTitle_ProfileTreeNode_SequenceTreeNode();
			}
			else if ((ProjectTreePanel.this.itsProjectTree.getSelectionPath().getLastPathComponent()) instanceof SequenceTreeNode)
			{
				//just call this method directly
				TopFrame.ACTIVE_FRAME.updateTitle_ProfileTreeNode_SequenceTreeNode();
			}
			else if ((ProjectTreePanel.this.itsProjectTree.getSelectionPath().getLastPathComponent()) instanceof StructureTreeNode)
			{
				//just call this method directly
				TopFrame.ACTIVE_FRAME.updateTitle_Glycopeptide_StructureNode();
			}
			else if ((ProjectTreePanel.this.itsProjectTree.getSelectionPath().getLastPathComponent()) instanceof GlycopeptideTreeNode)
			{
				//just call this method directly
				TopFrame.ACTIVE_FRAME.updateTitle_Glycopeptide_StructureNode();
			}
		}
		/**
		 * Insertions, removals and structure changes need no title update.
		 */
		public void treeNodesInserted(TreeModelEvent e) {}
		public void treeNodesRemoved(TreeModelEvent e) {}
		public void treeStructureChanged(TreeModelEvent e) {}
    }
	@SuppressWarnings("deprecation")
	private class MyTreeSelectionListener implements TreeSelectionListener 
    {
		/**
		 * Runs for every selection change, including those made by code in this file. It resets
		 * the type fields and stores the selected node in the matching one. It then decides view
		 * and export actions, passes the node on or handles a category, and finally sets the
		 * remaining frame actions by node type.
		 */
		public void valueChanged(TreeSelectionEvent e) 
		{    		
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
			TreePath selPath  = (((JTree) e.getSource()).getSelectionPath());
			
			DefaultMutableTreeNode selectedNode1 = new DefaultMutableTreeNode();
			if(selPath != null &&
			   selPath.getLastPathComponent() != null && 
			   itsCurrentProject != null && 
			   !selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
			{
			
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
			{
				if (TopFrame.ACTIVE_FRAME != null)
				{
					if (TopFrame.ACTIVE_FRAME.getTabbedPane() != null)
					{
						// When a profile is selected, the current tab of the active frame is
						// recorded. The action pass near the end reads it back.
						setSelectedScorePanelTabIndex (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex());
					}
				}
				selectedNode1 = (ProfileTreeNode) selPath.getLastPathComponent();
			}
			else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
			{
				selectedNode1 = (SequenceTreeNode) selPath.getLastPathComponent();
			}
			else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
			{
				selectedNode1 = (StructureTreeNode) selPath.getLastPathComponent();
			}
			else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
			{
				selectedNode1 = (GlycopeptideTreeNode) selPath.getLastPathComponent();
			}
			else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
			{
				selectedNode1 = (LCMSDataAnalysisTreeNode) selPath.getLastPathComponent();
			}
			else if((ServerInfo.isEE || ServerInfo.isTMT) && itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)
			{
				selectedNode1 = (GalmetiaQuantitationTreeNode) selPath.getLastPathComponent();
			}
			}
			
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
			{
				ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				// The search type tag of a profile is refreshed from the profile module on every
				// selection of it.
				aProfileTreeNode.setSearchType(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
					getResultsSearchType_Tag(aProfileTreeNode.getProfileNumber()));
				if(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
						getResultParamType(aProfileTreeNode.getProfileNumber()) == -1)
				{
					itsTopFrame.getViewSearchParametersAction().setEnabled(false);
				}
			}
					
				selPath   = (((JTree) e.getSource()).getSelectionPath());

				// Fresh detached nodes mean not selected. The LCMSDataAnalysis field is not reset
				// here, so it keeps its last value while another type is selected.
				selectedNode = new ProfileTreeNode();
				itsSelectedSequenceNode = new SequenceTreeNode();
				itsSelectedStructureNode = new StructureTreeNode();
				itsSelectedGlycopeptideNode = new GlycopeptideTreeNode();
				itsSelectedGalmetiaQuantitationTreeNode = new GalmetiaQuantitationTreeNode();
				if (selPath != null && 
						!selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
				{
					if (selPath.getLastPathComponent() instanceof ProfileTreeNode)
					{
						selectedNode = (ProfileTreeNode)selPath.getLastPathComponent();
					}
					else if (selPath.getLastPathComponent() instanceof SequenceTreeNode)
					{
						itsSelectedSequenceNode = (SequenceTreeNode)selPath.getLastPathComponent();
					}
					else if (selPath.getLastPathComponent() instanceof StructureTreeNode)
					{
						itsSelectedStructureNode = (StructureTreeNode)selPath.getLastPathComponent();
					}
					else if (selPath.getLastPathComponent() instanceof GlycopeptideTreeNode)
					{
						itsSelectedGlycopeptideNode = (GlycopeptideTreeNode)selPath.getLastPathComponent();
					}
					else if (selPath.getLastPathComponent() instanceof LCMSDataAnalysisTreeNode)
					{
						itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)selPath.getLastPathComponent();
					}
					else if((ServerInfo.isEE || ServerInfo.isTMT) && selPath.getLastPathComponent() instanceof GalmetiaQuantitationTreeNode)
					{
						itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode) selPath.getLastPathComponent();
					}
				}



				// All four type fields still being detached means a category, group,
				// LCMSDataAnalysis or quantitation node, the root, or nothing is selected.
				if (selectedNode.isRoot() && itsSelectedSequenceNode.isRoot()
						&& itsSelectedStructureNode.isRoot() && itsSelectedGlycopeptideNode.isRoot())
				{
					itsTopFrame.disableViewActions();
					itsTopFrame.updateExportActions();
				}
				else
				{
					if (selPath.getLastPathComponent() instanceof ProfileTreeNode)
					{
						try
						{
							if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")) 
									&& TopFrame.ACTIVE_FRAME.getTableSeqModel() == null)
							{
								itsTopFrame.enableViewActions();

							}
							else
							{
								itsTopFrame.disableViewActions();
							}
						}
						catch (Exception theException)
						{
							System.out.println("itsTopFrame.ACTIVE_FRAME(seqInternelFrame) is null because it is accessed before its initialization. But it does not cause any uncertainity in the working of application");
						}
					}
					else if (selPath.getLastPathComponent() instanceof SequenceTreeNode)
					{
						try
						{
							if (TopFrame.ACTIVE_FRAME.getTableSeqModel() != null)
							{
								if (TopFrame.ACTIVE_FRAME.getTableSeqModel().getRowCount() > 0)
								{
									itsTopFrame.enableViewActions();	
								}
								else
								{
									itsTopFrame.disableViewActions();	
								}
							}
						}
						catch (Exception theException)
						{
							System.out.println("itsTopFrame.ACTIVE_FRAME(seqInternelFrame) is null because it is accessed before its initialization. But it does not cause any uncertainity in the working of application");
						}
					}
					else if (selPath.getLastPathComponent() instanceof StructureTreeNode)
					{
						try
						{
							// For structures the check needs a sequence table model to exist, and
							// then enables view actions only when there is no structure table
							// model.
							if (TopFrame.ACTIVE_FRAME.getTableSeqModel() != null)
							{
								if (TopFrame.ACTIVE_FRAME.getTableStructureModel() == null)
								{
									itsTopFrame.enableViewActions();	
								}
								else
								{
									itsTopFrame.disableViewActions();	
								}
							}
						}
						catch (Exception theException)
						{
							System.out.println("itsTopFrame.ACTIVE_FRAME(seqInternelFrame) is null because it is accessed before its initialization. But it does not cause any uncertainity in the working of application");
						}
					}
					else if (selPath.getLastPathComponent() instanceof GlycopeptideTreeNode)
					{
						itsTopFrame.disableViewActions();
					}
					itsTopFrame.updateExportActions();
				}
			
			
			if (itsProjectTree.getLastSelectedPathComponent() instanceof ProfileTreeNode)
			{
				if (!selectedNode.isRoot())
					{
						if(selectedNode.getFileNo() == 0 &&
						   ( (selectedNode.getFileNo() != 0) || (selectedNode.getParentProfileNo() == 0) ) )
						{
							/****If project has come from old version profile*********/
							TopFrame.ProfileType = 0;
						}
						else
						{
							TopFrame.ProfileType = selectedNode.getProfileType();
						}
					// SelectedNodeType is 1 for profiles and sequences, 3 for structures, the
					// glycopeptide type for glycopeptides, 17 for LCMSDataAnalysis nodes, and 20
					// for the quantitation category.
					TopFrame.SelectedNodeType = 1;
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
					itsSelectedTreeNodeNumber=selectedNode.getProfileNumber();
					}
					else
					{
						TopFrame.SelectedNodeType = 1;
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
										itsTopFrame.getNewGalmetiaDrawManager().resetSearchParamObjects();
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
									//LCMSDataAnalysisTreeNode
									if (itsLCMSDataAnalysisRootNode.getChildCount() != 0) 
									{
										itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath()));
										itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
										itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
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
					// After any profile branch, LCMSDataAnalysis actions go off, the HTP and GPQA
					// drop-downs and searches go on, and quantitation actions go off when the
					// flags allow them.
					itsTopFrame.disableLCMSPeakDataAnalysisActions();

					itsTopFrame.getHTPDropDownButton().setEnabled(true);
					itsTopFrame.getGPQASearchDropDownButton().setEnabled(true);
					itsTopFrame.disableLCMSDataAnalysisTemplateActions();
					itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(true);
					itsTopFrame.getHighThroughputSearchAction().setEnabled(true);
					itsTopFrame.setEnableGPQC_HTPSearchAction(true);
					
					if(ServerInfo.isEE || ServerInfo.isTMT)
						itsTopFrame.disableQuantitationActions();
			}
			else if (itsProjectTree.getLastSelectedPathComponent() instanceof SequenceTreeNode)
			{

				if (!itsSelectedSequenceNode.isRoot())
				{
					TopFrame.ProfileType = 1;
					TopFrame.SelectedNodeType = 1;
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
				itsTopFrame.disableLCMSDataAnalysisTemplateActions();
				
				if(ServerInfo.isEE || ServerInfo.isTMT)
					itsTopFrame.disableQuantitationActions();
			}
			else if (itsProjectTree.getLastSelectedPathComponent() instanceof StructureTreeNode)
			{
				if (!itsSelectedStructureNode.isRoot())
				{
					// Structures use code 3 for both the profile type and the node type. The draw
					// galmetia category sets node type 3 as well.
					TopFrame.ProfileType = 3;
					TopFrame.SelectedNodeType = 3;
					// The draw manager's search parameter objects are reset before a structure is
					// passed on.
					itsTopFrame.getNewGalmetiaDrawManager().resetSearchParamObjects();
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
							itsTopFrame.getNewGalmetiaDrawManager().resetSearchParamObjects();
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
				itsTopFrame.disableLCMSPeakDataAnalysisActions();
				itsTopFrame.disableLCMSDataAnalysisTemplateActions();
				
				if(ServerInfo.isEE || ServerInfo.isTMT)
					itsTopFrame.disableQuantitationActions();
			}
			else if (itsProjectTree.getLastSelectedPathComponent() instanceof GlycopeptideTreeNode)
			{
				if (!itsSelectedGlycopeptideNode.isRoot())
				{
					TopFrame.ProfileType = TopFrame.GlycoPeptideProfileType;
					TopFrame.SelectedNodeType = TopFrame.GlycoPeptideProfileType;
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
				itsTopFrame.disableLCMSPeakDataAnalysisActions();
				itsTopFrame.disableLCMSDataAnalysisTemplateActions();
				
				if(ServerInfo.isEE || ServerInfo.isTMT)
					itsTopFrame.disableQuantitationActions();
			}
			else if (itsProjectTree.getLastSelectedPathComponent() instanceof LCMSDataAnalysisTreeNode)
			{
				if (!itsSelectedLCMSDataAnalysisTreeNode.isRoot())
				{
					// 17 is used for both the profile type and the node type of LCMSDataAnalysis
					// nodes.
					TopFrame.ProfileType = 17;
					TopFrame.SelectedNodeType = 17;
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
					itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
				}
				else
				{
					if (!itsProjectTree.isExpanded(new TreePath(itsLCMSDataAnalysisRootNode.getPath())))
					{
						if (itsLCMSDataAnalysisRootNode.getChildCount() != 0)
						{
							itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath()));
							itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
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
					else
					{
						isNodeToCollapseManually = false;
						itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());
					}

					itsTopFrame.disableViewActions();
					itsTopFrame.updateExportActions();
				}
				itsProjectTree.requestFocusInWindow();
				itsTopFrame.enableLCMSDataAnalysisTemplateActions();
				
				if(ServerInfo.isEE || ServerInfo.isTMT)
					itsTopFrame.disableQuantitationActions();
			}
			else if((ServerInfo.isEE || ServerInfo.isTMT) && itsProjectTree.getLastSelectedPathComponent() instanceof GalmetiaQuantitationTreeNode)
			{
				if (!itsSelectedGalmetiaQuantitationTreeNode.isRoot())
				{
					// Code 20 marks galmetia quantitation; the quantitation category sets node type
					// 20 as well.
					TopFrame.ProfileType = 20;
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGalmetiaQuantitationTreeNode);
					itsSelectedTreeNodeNumber = itsSelectedGalmetiaQuantitationTreeNode.getGalmetiaQuantitationNodeNumber();
					
					int aFirstRow = 0;
					
					// The first row is selected only when the galmetia table has rows, because
					// setRowSelectionInterval on an empty table would throw.
					if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount()>0)
						TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow, aFirstRow);	

				}
				else
				{
					if (!itsProjectTree.isExpanded(new TreePath(itsGalmetiaQuantitationRootNode.getPath())))
					{
						if (itsGalmetiaQuantitationRootNode.getChildCount() != 0)
						{
							itsProjectTree.setSelectionPath(new TreePath(itsGalmetiaQuantitationRootNode.getFirstLeaf().getPath()));
							itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGalmetiaQuantitationTreeNode);
							itsSelectedTreeNodeNumber = itsSelectedGalmetiaQuantitationTreeNode.getGalmetiaQuantitationNodeNumber();		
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
				
				itsTopFrame.enableQuantitationActions();
			}
			else if (itsProjectTree.getLastSelectedPathComponent() instanceof DefaultMutableTreeNode)
			{
				// For categories and groups, itsFlag alternates between calls. When set, the
				// category is re-selected by label, SelectedNodeType is set from it, and the flag
				// is cleared. When clear and the node is expanded, only the flag is set; nothing
				// collapses here.
				if (itsFlag)
				{
					itsProjectTree.setExpandsSelectedPaths(true);
					DefaultMutableTreeNode aSelNode = (DefaultMutableTreeNode) (itsProjectTree.getLastSelectedPathComponent());
					if (aSelNode.toString().equals(MenuBundle.getValue("PROFILE")))
					{
						itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getPath()));
						TopFrame.SelectedNodeType = 1;
					}
					else if (aSelNode.toString().equals(MenuBundle.getValue("SEQUENCE_NODE")))
					{
						itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getPath()));
						TopFrame.SelectedNodeType = 1;
					}
					else if (aSelNode.toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE")))
					{
						itsProjectTree.setSelectionPath(new TreePath(itsGlycopeptideRootNode.getPath()));
						TopFrame.SelectedNodeType = TopFrame.GlycoPeptideProfileType;
					}
					else if (aSelNode.toString().equals(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")))
					{
						itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
						TopFrame.SelectedNodeType = 17;
						// HTP LCMS searches need at least one child under the category.
						if(aSelNode.getChildCount()==0)
						{
							itsTopFrame.getLCMSHTPSearchAction().setEnabled(false);
							itsTopFrame.getHTPLCMS_GPQASeacrhAction().setEnabled(false);
						}
						else
						{
							itsTopFrame.getLCMSHTPSearchAction().setEnabled(true);
							itsTopFrame.getHTPLCMS_GPQASeacrhAction().setEnabled(true);
						}
					}
					else if((aSelNode.toString().equals(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))))
					{
						
						// Unlike the other categories, the draw galmetia category sets only the node
						// type and does not re-select itself.
						TopFrame.SelectedNodeType = 3;
					}
					else if((ServerInfo.isEE || ServerInfo.isTMT) && aSelNode.toString().equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))
					{
						itsProjectTree.setSelectionPath(new TreePath(itsGalmetiaQuantitationRootNode.getPath()));
						TopFrame.SelectedNodeType = 20;
					}

					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					
					itsFlag = false;

				}
				else
				{
					if (itsProjectTree.isExpanded(itsProjectTree.getSelectionPath()) == true)
					{
						itsFlag = true; 
					}
				}
				itsTopFrame.disableLCMSPeakDataAnalysisActions();
				itsTopFrame.disableLCMSDataAnalysisTemplateActions();
				if(ServerInfo.isEE || ServerInfo.isTMT)
					itsTopFrame.disableQuantitationActions();
			}

				// The toolbar buttons are found by position counted from the end, 8 and 5 places
				// back, so the toolbar must keep that layout or these casts fail.
				if (((HTPResultLoadingBtn)(itsTopFrame.getToolbar().getComponent(itsTopFrame.getToolbar().getComponentCount() - 8))).getMenu() != null)
				{
					((HTPResultLoadingBtn)(itsTopFrame.getToolbar().getComponent(itsTopFrame.getToolbar().getComponentCount() - 8))).getMenu().updateMenu();
				}

				if (((GPQCResultLoadingBtn)(itsTopFrame.getToolbar().getComponent(itsTopFrame.getToolbar().getComponentCount() - 5))).getMenu() != null)
				{
					((GPQCResultLoadingBtn)(itsTopFrame.getToolbar().getComponent(itsTopFrame.getToolbar().getComponentCount() - 5))).getMenu().updateMenu();
				}

				// Second pass: frame actions are set by the selected node's type. With nothing
				// selected, the first sequence, if any, is selected instead.
				if (itsProjectTree.getLastSelectedPathComponent() != null)
				{
					if (itsProjectTree.getLastSelectedPathComponent() instanceof ProfileTreeNode)
					{
						ProfileTreeNode aNode = (ProfileTreeNode)itsProjectTree.getLastSelectedPathComponent();
						// Here ProfileType takes the node's own type, even in the file-0, parent-0
						// case that set 0 earlier in this call.
						TopFrame.ProfileType = aNode.getProfileType();
						TopFrame.SelectedNodeType = 1;
						itsTopFrame.updateAnnoActions();
						// now , you have profile node type, do the enabling disabling operations
						int i = TopFrame.ProfileType;

						//if profile node is selected in project tree
						ProfileTreeNode aTreeNode = (ProfileTreeNode)itsProjectTree.getLastSelectedPathComponent();
						if (aTreeNode != null)
						{
							itsTopFrame.enableActions();
							//get the node selected and assign it to intermediate variable
							aNode = (ProfileTreeNode) itsProjectTree.getLastSelectedPathComponent();

							itsTopFrame.getAddSeqAction().setEnabled(false);
							itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
							itsTopFrame.enableOpenAction();
						}

						if(TopFrame.ACTIVE_FRAME != null)
						{
							if(TopFrame.ACTIVE_FRAME.getTabbedPane() != null )
							{
								// Tab 1 is restored only when it was the tab recorded at the start
								// of this call.
								if(getSelectedScorePanelTabIndex() == 1)
								{
									TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(getSelectedScorePanelTabIndex());
								}

							}
						}

						int aProfileNo = ((ProfileTreeNode)getSelectedNode()).getProfileNumber();
						if(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
								getResultParamType(aProfileNo) != -1)
						{

							itsTopFrame.getViewSearchParametersAction().setEnabled(true);
						}

						//all report template actions will be enabled
						itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(true);
						itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(true);
						itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(true);
						itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(true);
						
						itsTopFrame.disableLCMSPeakDataAnalysisActions();
						itsTopFrame.disableLCMSDataAnalysisTemplateActions();
					}
					else if (itsProjectTree.getLastSelectedPathComponent() instanceof SequenceTreeNode)
					{
						// Actions for sequence nodes depend on the node's text and its parent's
						// label. Under the Sequence category, Add Sequence and sequence search are
						// on. Delete is off for a sequence hanging directly under the root.
						SequenceTreeNode aSelNode = (SequenceTreeNode)itsProjectTree.getLastSelectedPathComponent();
						TopFrame.ProfileType =  1;
						TopFrame.SelectedNodeType = 1;
						itsTopFrame.getDeleteFileAction().setEnabled(true);
						itsTopFrame.getRenameAction().setEnabled(true);
						
						itsTopFrame.getHTPDropDownButton().setEnabled(false);
						itsTopFrame.getGPQASearchDropDownButton().setEnabled(false);
						
						itsTopFrame.updateAnnoActions();

						if(((SequenceTreeNode)itsProjectTree.getLastSelectedPathComponent()).getParent() != null)
						{
							if (((SequenceTreeNode)itsProjectTree.getLastSelectedPathComponent()).getParent().toString().
									equals(itsCurrentProject.getProjectName()))
							{
								itsTopFrame.getDeleteFileAction().setEnabled(false);
							}
						}

						if (aSelNode.toString().equals(MenuBundle.getValue("SEQUENCE_NODE")))
						{

							TopFrame.SelectedNodeType = 1;
							itsTopFrame.getAddSeqAction().setEnabled(true);
							itsTopFrame.disableSrchOpenActions();
							itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
						}
						else if (aSelNode.toString().equals(MenuBundle.getValue("PROFILE")))
						{
							TopFrame.SelectedNodeType = 1;
							itsTopFrame.getAddSeqAction().setEnabled(false);
							itsTopFrame.getSequenceSearchAction().setEnabled(false);

							itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
							itsTopFrame.enableOpenAction();
						}
						else if (aSelNode.toString().equals(MenuBundle.getValue("DRAW_GALMETIA_TITLE")))
						{
							TopFrame.SelectedNodeType = 3;
							itsTopFrame.getNewGalmetiaStructureAction().setEnabled(true);
							itsTopFrame.getAddSeqAction().setEnabled(false);
							itsTopFrame.disableSrchOpenActions();
						}
						else
						{
							if(aSelNode.getParent() != null)
							{
								if (aSelNode.getParent().toString().equals(MenuBundle.getValue("SEQUENCE_NODE")))
								{
									itsTopFrame.getAddSeqAction().setEnabled(true);
									itsTopFrame.disableOpenAction();
									itsTopFrame.disableSrchOpenActions();
									itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
									itsTopFrame.getSequenceSearchAction().setEnabled(true);
								}
								else if (aSelNode.getParent().toString().equals(MenuBundle.getValue("PROFILE")))
								{
									itsTopFrame.getAddSeqAction().setEnabled(false);
									itsTopFrame.disableOpenAction();
									itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
								}
								if (aSelNode.getParent().toString().equals(MenuBundle.getValue("DRAW_GALMETIA_TITLE")))
								{
									itsTopFrame.getNewGalmetiaStructureAction().setEnabled(true);
									itsTopFrame.getAddSeqAction().setEnabled(false);
									itsTopFrame.disableSrchOpenActions();
								}

							}


						}

						itsTopFrame.getViewSearchParametersAction().setEnabled(false);

						itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
						itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(false);
						itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(false);
						itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(false);
						
						itsTopFrame.disableLCMSPeakDataAnalysisActions();
						itsTopFrame.disableLCMSDataAnalysisTemplateActions();
						itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(true);
						itsTopFrame.getHighThroughputSearchAction().setEnabled(true);
						itsTopFrame.setEnableGPQC_HTPSearchAction(true);
					}
					else if (itsProjectTree.getLastSelectedPathComponent() instanceof StructureTreeNode)
					{
						StructureTreeNode aSelNode = (StructureTreeNode)itsProjectTree.getLastSelectedPathComponent();
						// The previous lead path is stored in itsLastSelectedPath, which
						// mouseClicked reads when checking for an edited structure.
						itsLastSelectedPath = e.getOldLeadSelectionPath();
						TopFrame.ProfileType =  3;
						TopFrame.SelectedNodeType = 3;
						// For structures the Delete File action is relabelled, both its name and
						// its tooltip.
						itsTopFrame.getDeleteFileAction().putValue(Action.NAME, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_STRUCT"));
						itsTopFrame.getDeleteFileAction().putValue(Action.SHORT_DESCRIPTION, MSGBundle.getValue("TOOLTIP_EDIT_DELETE_STRUCT"));

						itsTopFrame.getDeletePeptideAction().setEnabled(false);
						itsTopFrame.getRenameAction().setEnabled(true);
						itsTopFrame.getDeleteFileAction().setEnabled(true);
						
						itsTopFrame.getHTPDropDownButton().setEnabled(false);
						itsTopFrame.getGPQASearchDropDownButton().setEnabled(false);
						
						itsTopFrame.updateAnnoActions();
						if(((StructureTreeNode)itsProjectTree.getLastSelectedPathComponent()).getParent() != null)
						{
							if (((StructureTreeNode)itsProjectTree.getLastSelectedPathComponent()).getParent().toString().
									equals(itsCurrentProject.getProjectName()))
							{
								itsTopFrame.getDeleteFileAction().setEnabled(false);
							}
						}

						// getParent is read without a null check, since structure nodes hang under
						// the structure category.
						if ((aSelNode.toString().equals(MenuBundle.getValue("DRAW_GALMETIA_TITLE")))
								||((aSelNode.getParent().toString().equals(MenuBundle.getValue("DRAW_GALMETIA_TITLE")))))
						{
							itsTopFrame.getNewGalmetiaStructureAction().setEnabled(true);
							itsTopFrame.getAddSeqAction().setEnabled(false);
							itsTopFrame.disableSrchOpenActions();
							itsTopFrame.getSequenceSearchAction().setEnabled(false);
							itsTopFrame.disableOpenAction();
						}

						itsTopFrame.getViewSearchParametersAction().setEnabled(false);
						itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
						itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(false);
						itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(false);
						itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(false);
						
						itsTopFrame.disableLCMSDataAnalysisTemplateActions();
					}
					else if (itsProjectTree.getLastSelectedPathComponent() instanceof GlycopeptideTreeNode)
					{
						itsTopFrame.enableActions();
						itsTopFrame.getAddSeqAction().setEnabled(false);
						itsTopFrame.disableOpenAction();
						itsTopFrame.getViewSearchParametersAction().setEnabled(false);
						itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
						itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(false);
						itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(false);
						itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(false);
						
						itsTopFrame.disableLCMSDataAnalysisTemplateActions();
					}
					else if (itsProjectTree.getLastSelectedPathComponent() instanceof LCMSDataAnalysisTreeNode)
					{
						//Set enable or disable LCMS Peak Data Analysis Actions
						itsTopFrame.setEnableDisableLCMSPeakDataAnalysisActions();
						itsTopFrame.enableOpenAction();
						itsTopFrame.getAddSeqAction().setEnabled(false);
						itsTopFrame.getSequenceSearchAction().setEnabled(false);
						itsTopFrame.getGlycoPeptideSearchAction().setEnabled(false);
						
						itsTopFrame.getHTPDropDownButton().setEnabled(false);
						itsTopFrame.getGPQASearchDropDownButton().setEnabled(false);
						
						itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
						
						itsTopFrame.getDeleteFileAction().setEnabled(true);
						itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
						itsTopFrame.getDeletePeptideAction().setEnabled(false);
						itsTopFrame.getRenameAction().setEnabled(false);
						
						// MS level 2 enables the search actions and disables Delete. Level 1
						// disables the searches and allows Delete only for top-level nodes. Trace:
						// level 1 with parent profile 0 leaves Delete on; with parent 5 it is off.
						if(itsSelectedLCMSDataAnalysisTreeNode.getDefaultParamObj().getMSLevel() == 2)
						{
							itsTopFrame.getSearchParameterAction().setEnabled(true);
							itsTopFrame.getSearchPGlycopeptideAction().setEnabled(true);
							itsTopFrame.getDeleteFileAction().setEnabled(false);
						}
						if(itsSelectedLCMSDataAnalysisTreeNode.getDefaultParamObj().getMSLevel() == 1)
						{
							itsTopFrame.getSearchParameterAction().setEnabled(false);
							itsTopFrame.getSearchPGlycopeptideAction().setEnabled(false);
							if(itsSelectedLCMSDataAnalysisTreeNode.getParentProfileNo() != 0)
							{
								itsTopFrame.getDeleteFileAction().setEnabled(false);
							}
							else
							{
								itsTopFrame.getDeleteFileAction().setEnabled(true);
							}
						}
						itsTopFrame.enableLCMSDataAnalysisTemplateActions();
						itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(false);
						itsTopFrame.getHighThroughputSearchAction().setEnabled(false);
						itsTopFrame.setEnableGPQC_HTPSearchAction(false);
					}
					else if(itsProjectTree.getLastSelectedPathComponent() instanceof GalmetiaQuantitationTreeNode)
					{
						itsTopFrame.enableQuantitationActions();
						itsTopFrame.getGlycoPeptideSearchAction().setEnabled(false);
						itsTopFrame.disableSrchOpenActions();
						itsTopFrame.getAddSeqAction().setEnabled(false);
						itsTopFrame.getSequenceSearchAction().setEnabled(false);
						itsTopFrame.getDeleteFileAction().setEnabled(true);
						itsTopFrame.getDeletePeptideAction().setEnabled(false);
						itsTopFrame.getRenameAction().setEnabled(false);
						itsTopFrame.getSpecifyMZChargeStAction().setEnabled(false);
						itsTopFrame.getViewSearchParametersAction().setEnabled(false);
						
						itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
						itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(false);
						itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(false);
						itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(false);
						itsTopFrame.disableLCMSPeakDataAnalysisActions();
						itsTopFrame.disableLCMSDataAnalysisTemplateActions();
						itsTopFrame.getHTPDropDownButton().setEnabled(false);
						itsTopFrame.getGPQASearchDropDownButton().setEnabled(false);
						itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
						itsTopFrame.enableLCMSDataAnalysisTemplateActions();
						itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(false);
						itsTopFrame.getHighThroughputSearchAction().setEnabled(false);
						itsTopFrame.setEnableGPQC_HTPSearchAction(false);
						itsTopFrame.getViewSearchParametersAction().setEnabled(true);
					}
					else if(itsProjectTree.getLastSelectedPathComponent() instanceof DefaultMutableTreeNode )
					{
						
						itsTopFrame.updateAnnoActions();
						DefaultMutableTreeNode aSelNode = (DefaultMutableTreeNode)itsProjectTree.getLastSelectedPathComponent();
						if (aSelNode.toString().equals(MenuBundle.getValue("SEQUENCE_NODE")))
						{
							TopFrame.SelectedNodeType = 1;
							itsTopFrame.getAddSeqAction().setEnabled(true);
							itsTopFrame.disableSrchOpenActions();
							itsTopFrame.getDeleteFileAction().setEnabled(false);
							itsTopFrame.getSequenceSearchAction().setEnabled(false);
							
							itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
							itsTopFrame.disableExportActions();
							itsTopFrame.getGlycoPeptideSearchAction().setEnabled(false);
							itsTopFrame.getDeletePeptideAction().setEnabled(false);
							itsTopFrame.getRenameAction().setEnabled(false);
							itsTopFrame.getSpecifyMZChargeStAction().setEnabled(false);
							
							itsTopFrame.getProjectGUIPanel().removeSeqInternalFrame(1);
							itsTopFrame.getViewSearchParametersAction().setEnabled(false);
							
							itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
							itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(false);
							itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(false);
							itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(false);
							
							itsTopFrame.getHTPDropDownButton().setEnabled(true);
							itsTopFrame.getGPQASearchDropDownButton().setEnabled(true);
							itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(true);
							itsTopFrame.getHighThroughputSearchAction().setEnabled(true);
							itsTopFrame.setEnableGPQC_HTPSearchAction(true);
							if(ServerInfo.isEE || ServerInfo.isTMT)
								itsTopFrame.disableQuantitationActions();
						}
						else if (aSelNode.toString().equals(MenuBundle.getValue("PROFILE")))
						{
							TopFrame.SelectedNodeType = 1;
							itsTopFrame.enableOpenAction();
							itsTopFrame.getAddSeqAction().setEnabled(false);
							itsTopFrame.getSequenceSearchAction().setEnabled(false);
							itsTopFrame.getSearchParameterAction().setEnabled(false);
							itsTopFrame.getSearchPGlycopeptideAction().setEnabled(false);
						
							itsTopFrame.getDeleteFileAction().setEnabled(false);
							itsTopFrame.disableExportActions();
							itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
							itsTopFrame.getGlycoPeptideSearchAction().setEnabled(false);
							itsTopFrame.getDeletePeptideAction().setEnabled(false);
							itsTopFrame.getRenameAction().setEnabled(false);
							itsTopFrame.getSpecifyMZChargeStAction().setEnabled(false);
							itsTopFrame.getProjectGUIPanel().removeSeqInternalFrame(1);
							itsTopFrame.getViewSearchParametersAction().setEnabled(false);
							itsTopFrame.disableLCMSPeakDataAnalysisActions();
							
							itsTopFrame.getHTPDropDownButton().setEnabled(true);
							itsTopFrame.getGPQASearchDropDownButton().setEnabled(true);
							// Report template actions follow whether the Profile category has any
							// children.
							if(aSelNode.getChildCount() > 0)
							{
								itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(true);
								itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(true);
								itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(true);
								itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(true);
							}
							else
							{
								itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
								itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(false);
								itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(false);
								itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(false);
							}
							itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(true);
							itsTopFrame.getHighThroughputSearchAction().setEnabled(true);
							itsTopFrame.setEnableGPQC_HTPSearchAction(true);
							if(ServerInfo.isEE || ServerInfo.isTMT)
								itsTopFrame.disableQuantitationActions();
						}
						else if (aSelNode.toString().equals(MenuBundle.getValue("DRAW_GALMETIA_TITLE")))
						{
							TopFrame.SelectedNodeType = 3;
							itsTopFrame.disableSrchOpenActions();
							itsTopFrame.getDeleteFileAction().setEnabled(false);
							itsTopFrame.disableExportActions();
							itsTopFrame.getAddSeqAction().setEnabled(false);
							itsTopFrame.getNewGalmetiaStructureAction().setEnabled(true);
							itsTopFrame.getSequenceSearchAction().setEnabled(false);
							itsTopFrame.getGlycoPeptideSearchAction().setEnabled(false);
							itsTopFrame.getDeletePeptideAction().setEnabled(false);
							itsTopFrame.getRenameAction().setEnabled(false);
							itsTopFrame.getSpecifyMZChargeStAction().setEnabled(false);
							itsTopFrame.getProjectGUIPanel().removeSeqInternalFrame(1);
							itsTopFrame.getViewSearchParametersAction().setEnabled(false);
							
							itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
							itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(false);
							itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(false);
							itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(false);
							itsTopFrame.disableLCMSPeakDataAnalysisActions();
							
							itsTopFrame.getHTPDropDownButton().setEnabled(true);
							itsTopFrame.getGPQASearchDropDownButton().setEnabled(true);
							itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(true);
							itsTopFrame.getHighThroughputSearchAction().setEnabled(true);
							itsTopFrame.setEnableGPQC_HTPSearchAction(true);
							
							if(ServerInfo.isEE || ServerInfo.isTMT)
								itsTopFrame.disableQuantitationActions();
						}
						else if (aSelNode.toString().equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE")))
						{
							TopFrame.SelectedNodeType = TopFrame.GlycoPeptideProfileType;
							itsTopFrame.getGlycoPeptideSearchAction().setEnabled(true);
							itsTopFrame.disableSrchOpenActions();
							itsTopFrame.getAddSeqAction().setEnabled(false);
							itsTopFrame.getSequenceSearchAction().setEnabled(false);
							itsTopFrame.getSearchPGlycopeptideAction().setEnabled(false);
						
							itsTopFrame.getDeleteFileAction().setEnabled(false);
							itsTopFrame.disableExportActions();
							itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
							
							itsTopFrame.getDeletePeptideAction().setEnabled(false);
							itsTopFrame.getRenameAction().setEnabled(false);
							itsTopFrame.getSpecifyMZChargeStAction().setEnabled(false);
							
							itsTopFrame.getProjectGUIPanel().removeSeqInternalFrame(1);
							itsTopFrame.getViewSearchParametersAction().setEnabled(false);
							
							itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
							itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(false);
							itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(false);
							itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(false);
							
							itsTopFrame.disableLCMSPeakDataAnalysisActions();
							
							itsTopFrame.getHTPDropDownButton().setEnabled(true);
							itsTopFrame.getGPQASearchDropDownButton().setEnabled(true);
							itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(true);
							itsTopFrame.getHighThroughputSearchAction().setEnabled(true);
							itsTopFrame.setEnableGPQC_HTPSearchAction(true);
							if(ServerInfo.isEE || ServerInfo.isTMT)
								itsTopFrame.disableQuantitationActions();
						}
						else if (aSelNode.toString().equals(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")))
						{
							TopFrame.SelectedNodeType = 17;
							itsTopFrame.getGlycoPeptideSearchAction().setEnabled(false);
							itsTopFrame.disableSrchOpenActions();
							itsTopFrame.getAddSeqAction().setEnabled(false);
							itsTopFrame.getSequenceSearchAction().setEnabled(false);
							itsTopFrame.getDeleteFileAction().setEnabled(false);
							itsTopFrame.disableExportActions();
							itsTopFrame.getDeletePeptideAction().setEnabled(false);
							itsTopFrame.getRenameAction().setEnabled(false);
							itsTopFrame.getSpecifyMZChargeStAction().setEnabled(false);
							itsTopFrame.getProjectGUIPanel().removeSeqInternalFrame(1);
							itsTopFrame.getViewSearchParametersAction().setEnabled(false);
							
							itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
							itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(false);
							itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(false);
							itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(false);
							
							itsTopFrame.setEnableDisableLCMSPeakDataAnalysisActions();
							itsTopFrame.getHTPDropDownButton().setEnabled(false);
							itsTopFrame.getGPQASearchDropDownButton().setEnabled(false);
							itsTopFrame.enableOpenAction();
							itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
							
							itsTopFrame.enableLCMSDataAnalysisTemplateActions();
							itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(false);
							itsTopFrame.getHighThroughputSearchAction().setEnabled(false);
							itsTopFrame.setEnableGPQC_HTPSearchAction(false);
							
							if(ServerInfo.isEE || ServerInfo.isTMT)
								itsTopFrame.disableQuantitationActions();
							
							if(aSelNode.getChildCount()==0)
							{
								itsTopFrame.getLCMSHTPSearchAction().setEnabled(false);
								itsTopFrame.getHTPLCMS_GPQASeacrhAction().setEnabled(false);
							}
							else
							{
								itsTopFrame.getLCMSHTPSearchAction().setEnabled(true);
								itsTopFrame.getHTPLCMS_GPQASeacrhAction().setEnabled(true);
							}
						}
						else if((ServerInfo.isEE || ServerInfo.isTMT) &&  aSelNode.toString().equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))
						{
							TopFrame.SelectedNodeType = 20;
							itsTopFrame.enableQuantitationActions();
							itsTopFrame.getGlycoPeptideSearchAction().setEnabled(false);
							itsTopFrame.disableSrchOpenActions();
							itsTopFrame.getAddSeqAction().setEnabled(false);
							itsTopFrame.getSequenceSearchAction().setEnabled(false);
							itsTopFrame.getDeleteFileAction().setEnabled(false);
							itsTopFrame.getDeletePeptideAction().setEnabled(false);
							itsTopFrame.getRenameAction().setEnabled(false);
							itsTopFrame.getSpecifyMZChargeStAction().setEnabled(false);
							itsTopFrame.getViewSearchParametersAction().setEnabled(false);
							
							itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
							itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(false);
							itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(false);
							itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(false);
							itsTopFrame.disableLCMSPeakDataAnalysisActions();
							itsTopFrame.disableLCMSDataAnalysisTemplateActions();
							itsTopFrame.getHTPDropDownButton().setEnabled(false);
							itsTopFrame.getGPQASearchDropDownButton().setEnabled(false);
							itsTopFrame.getNewGalmetiaStructureAction().setEnabled(false);
							itsTopFrame.enableLCMSDataAnalysisTemplateActions();
							itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(false);
							itsTopFrame.getHighThroughputSearchAction().setEnabled(false);
							itsTopFrame.setEnableGPQC_HTPSearchAction(false);
							itsTopFrame.getProjectGUIPanel().removeSeqInternalFrame(1);			
						}
						else if (aSelNode.toString().equals(itsCurrentProject.getProjectName()))
						{
							TopFrame.SelectedNodeType = 0;
							itsTopFrame.disableExportActions();
							itsTopFrame.disableSrchOpenActions();
							itsTopFrame.getDeletePeptideAction().setEnabled(false);
							itsTopFrame.getDeleteFileAction().setEnabled(false);
							itsTopFrame.getAddSeqAction().setEnabled(false);
							itsTopFrame.getSequenceSearchAction().setEnabled(false);
							itsTopFrame.getSearchPGlycopeptideAction().setEnabled(false);
							
							itsTopFrame.getRenameAction().setEnabled(false);
							itsTopFrame.getSpecifyMZChargeStAction().setEnabled(false);
							itsTopFrame.getProjectGUIPanel().removeSeqInternalFrame(1);
							itsTopFrame.getViewSearchParametersAction().setEnabled(false);
							
							itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(false);
							itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(false);
							itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(false);
							itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(false);
							itsTopFrame.disableLCMSPeakDataAnalysisActions();
							
							itsTopFrame.getHTPDropDownButton().setEnabled(true);
							itsTopFrame.getGPQASearchDropDownButton().setEnabled(true);
							itsTopFrame.getHTPAgilentCEFFileSearchAction().setEnabled(true);
							itsTopFrame.getHighThroughputSearchAction().setEnabled(true);
							itsTopFrame.setEnableGPQC_HTPSearchAction(true);
							
							if(ServerInfo.isEE || ServerInfo.isTMT)
								itsTopFrame.disableQuantitationActions();
						}
						else
						{
							TopFrame.SelectedNodeType = 0;
							itsTopFrame.disableExportActions();
							itsTopFrame.enableOpenAction();
							itsTopFrame.getSearchParameterAction().setEnabled(false);
							itsTopFrame.getGlycoPeptideSearchAction().setEnabled(false);
							itsTopFrame.getSearchPGlycopeptideAction().setEnabled(false);
							itsTopFrame.getAddSeqAction().setEnabled(false);
							itsTopFrame.getSequenceSearchAction().setEnabled(false);

							// Delete File is on for a parent-name group under the Profile category
							// only while that group is expanded, matching what the expansion
							// handler enables.
							if (aSelNode != null && aSelNode.getParent() != null
									&& aSelNode.getParent().toString().equals(MenuBundle.getValue("PROFILE"))
									&& itsProjectTree != null && itsProjectTree.isExpanded(new TreePath(aSelNode.getPath())))
							{
								itsTopFrame.getDeleteFileAction().setEnabled(true);
							}
							else
							{
								itsTopFrame.getDeleteFileAction().setEnabled(false);
							}

							itsTopFrame.getHTPDropDownButton().setEnabled(true);
							itsTopFrame.getGPQASearchDropDownButton().setEnabled(true);
							itsTopFrame.getDeletePeptideAction().setEnabled(false);
							itsTopFrame.getRenameAction().setEnabled(false);
							itsTopFrame.getSpecifyMZChargeStAction().setEnabled(false);
							itsTopFrame.getProjectGUIPanel().removeSeqInternalFrame(2);
							itsTopFrame.getViewSearchParametersAction().setEnabled(false);
							
							//all report template actions will be enabled
							itsTopFrame.getAddHTPGPQAReportTemplateAction().setEnabled(true);
							itsTopFrame.getRemoveHTPGPQAReportTemplateAction().setEnabled(true);
							itsTopFrame.getGenerateReportGalmetiaPeptideSearchAction().setEnabled(true);
							itsTopFrame.getGenerateReportGPQASearchAction().setEnabled(true);
						}
					}
				}
				else
				{
					// No selection at all: the first sequence, if any, is selected, which
					// re-enters this listener, and it is stored as itsSelectedSequenceNode.
					itsTopFrame.updateAnnoActions();
					if (itsSeqRootNode.getChildCount() != 0)
					{
						itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
					}
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());

					if (itsSeqRootNode.getChildCount() != 0)
					{
						itsSelectedSequenceNode = (SequenceTreeNode) (new TreePath(itsSeqRootNode.getFirstLeaf().getPath())).getLastPathComponent();
					}
				}


			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
    }


	
	
	public int getSelectedTreeNodeNumber(){
		return itsSelectedTreeNodeNumber;
	}


	/**
	 * Only delegates to the frame and returns nothing.
	 */
	public void getProfileResultMap(){
		itsTopFrame.getProfileResultMap();
	}

	public void setSelectedNode(GlycopeptideTreeNode theGlycopeptideTreeNode){
		itsSelectedGlycopeptideNode = theGlycopeptideTreeNode;
	}


	/**
	 * Profile names can carry suffixes: '@' and the precursor m/z, optionally '_' and a charge,
	 * and, for the LCS file type, the retention-time separator and time before them. Editing
	 * starts on the bare name, and getCellEditorValue rebuilds the suffixes from the node's
	 * default parameters, so edits touch only the bare name.
	 */
	class SGProjectTreeCellEditor extends DefaultTreeCellEditor{

		/**
		 * The full name before stripping, put back by cancelCellEditing.
		 */
		String itsOriginalProfileName;

		/**
		 * The node being edited, kept from getTreeCellEditorComponent until the commit or cancel.
		 */
		DefaultMutableTreeNode itsDefMutableTreeNode;

		Component itsEditorComponent;

		public SGProjectTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer){
			super(tree, renderer);
		}

		public SGProjectTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer, TreeCellEditor editor){
			super(tree,renderer,editor);
		}

		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row){
			itsDefMutableTreeNode = (DefaultMutableTreeNode)value;

			if(itsDefMutableTreeNode instanceof ProfileTreeNode){
				String aProfileName = ((ProfileTreeNode)value).getProfileName();

				itsOriginalProfileName = aProfileName;

				int aSpecialCharIndex = aProfileName.lastIndexOf('@');

				if(aSpecialCharIndex != -1){
					aProfileName = aProfileName.substring(0, aSpecialCharIndex);

					((ProfileTreeNode)value).setProfileName(aProfileName);
				}
				// For LCS files, everything from the last occurrence of the separator text is cut
				// as well, after the '@' part has already been removed.
				if(MenuBundle.getValue("LCS").equals(((ProfileTreeNode)value).getFileType())){
					aSpecialCharIndex = aProfileName.lastIndexOf(MenuBundle.getValue("LCS_RETENTION_TIME_SEPARATOR"));

					if(aSpecialCharIndex != -1){
						aProfileName = aProfileName.substring(0, aSpecialCharIndex);

						((ProfileTreeNode)value).setProfileName(aProfileName);
					}
				}
				itsDefMutableTreeNode = (DefaultMutableTreeNode)value;
			}
			else if(itsDefMutableTreeNode instanceof SequenceTreeNode){
				itsOriginalProfileName = ((SequenceTreeNode)value).getSequenceName();
			}
			else if(itsDefMutableTreeNode instanceof StructureTreeNode){
				itsOriginalProfileName = ((StructureTreeNode)value).getStructureName();
			}
			else if(itsDefMutableTreeNode instanceof GlycopeptideTreeNode){
				itsOriginalProfileName = ((GlycopeptideTreeNode)value).getGlycopeptideName();
			}

			itsEditorComponent = super.getTreeCellEditorComponent(tree,value,isSelected,expanded,leaf,row);

			return itsEditorComponent;
		}

		public Object getCellEditorValue(){
			String aProfileName = (String)super.getCellEditorValue();

			if(itsDefMutableTreeNode instanceof ProfileTreeNode){
				ProfileTreeNode aProfileTreeNode= ((ProfileTreeNode) itsDefMutableTreeNode);

				// A blank entry keeps the node's bare name, so the suffixes are added back and the
				// full name returns.
				if(aProfileName.trim().length() < 1){
					aProfileName = aProfileTreeNode.getProfileName();
				}

				// Re-append retention time and precursor information stripped when editing began
				if(aProfileTreeNode.getDefaultParamObj() != null){
					
					if (MenuBundle.getValue("LCS").equals(aProfileTreeNode.getFileType())){
						if (aProfileTreeNode.getDefaultParamObj().getRetentionTime() != null && 
								aProfileTreeNode.getDefaultParamObj().getRetentionTime().length() > 0){
							aProfileName = aProfileName.trim() + MenuBundle.getValue("LCS_RETENTION_TIME_SEPARATOR") + 
									aProfileTreeNode.getDefaultParamObj().getRetentionTime();
						}
					}
					if(aProfileTreeNode.getDefaultParamObj().getPrecursorMbyZ() > 0.0){
						// The pattern 0.### keeps at most three decimals and drops trailing zeros:
						// 1234.56789 becomes 1234.568, and 500.0 becomes 500.
						DecimalFormat aDecimalFormat = new DecimalFormat("0.###");

						aProfileName = aProfileName.trim() + "@"
											+ aDecimalFormat.format(aProfileTreeNode.getDefaultParamObj().getPrecursorMbyZ());

						if(aProfileTreeNode.getDefaultParamObj().getChargeList() != null
								&& aProfileTreeNode.getDefaultParamObj().getChargeList().size() > 0
								&& aProfileTreeNode.getDefaultParamObj().getSelChargeState() > 0)
							aProfileName = aProfileName + "_" + aProfileTreeNode.getDefaultParamObj().getSelChargeState();
					}
				}
                // The node's name is updated here, before the tree stores the returned value.
                aProfileTreeNode.setProfileName(aProfileName);
			}
			else if(itsDefMutableTreeNode instanceof SequenceTreeNode)
				((SequenceTreeNode)itsDefMutableTreeNode).setSequenceName(aProfileName);
			else if(itsDefMutableTreeNode instanceof StructureTreeNode)
				((StructureTreeNode)itsDefMutableTreeNode).setStructureName(aProfileName);
			else if(itsDefMutableTreeNode instanceof GlycopeptideTreeNode)
				((GlycopeptideTreeNode)itsDefMutableTreeNode).setGlycopeptideName(aProfileName);

			return aProfileName;
		}

		/**
		 * Puts the full original name back. This is needed because editing already wrote the bare
		 * name into the node.
		 */
		public void cancelCellEditing(){
			if(itsDefMutableTreeNode instanceof ProfileTreeNode)
				((ProfileTreeNode)itsDefMutableTreeNode).setProfileName(itsOriginalProfileName);
			else if(itsDefMutableTreeNode instanceof SequenceTreeNode)
				((SequenceTreeNode)itsDefMutableTreeNode).setSequenceName(itsOriginalProfileName);
			else if(itsDefMutableTreeNode instanceof StructureTreeNode)
				((StructureTreeNode)itsDefMutableTreeNode).setStructureName(itsOriginalProfileName);
			else if(itsDefMutableTreeNode instanceof GlycopeptideTreeNode)
				((GlycopeptideTreeNode)itsDefMutableTreeNode).setGlycopeptideName(itsOriginalProfileName);

			super.cancelCellEditing();
		}

	}
	/**
	 * Builds the title strip: a spacer label, the title text, and a close button whose click calls
	 * updateViewProjectTreePanelAction on the frame.
	 */
	private JPanel createTopTitlePanel(){
		JPanel aInnerPanel = new JPanel(new BorderLayout());
		final JLabel aLBL = new JLabel(MenuBundle.getValue("PROJECT_TREE_TITLE_PANEL_TEXT"));
		aInnerPanel.add(new JLabel(" "), BorderLayout.WEST);
		aInnerPanel.add(aLBL, BorderLayout.CENTER);

		ClassLoader aImageLoader = this.getClass().getClassLoader();
		// Three images are used, for the normal, pressed and rollover states.
		final PButton aCloseButton = new PButton(new ImageIcon(aImageLoader.getResource("images/Close_Panel.gif")), new ImageIcon(aImageLoader.getResource("images/Close_PanelClick.gif")), new ImageIcon(aImageLoader.getResource("images/Close_PanelRollover.gif")));

		aInnerPanel.add(aCloseButton, BorderLayout.EAST);
		aCloseButton.setPreferredSize(new Dimension(24,24));

		aCloseButton.setFocusPainted(false);
		aCloseButton.setBorderPainted(false);
		aCloseButton.setToolTipText(MenuBundle.getValue("CLOSE_TO_HIDE_TOOLTIP"));
		// The button does not request focus when clicked, so the tree keeps the keyboard.
		aCloseButton.setRequestFocusEnabled(false);

		aCloseButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e){
				itsTopFrame.updateViewProjectTreePanelAction();
			}

		});

		// Sets the preferred size of this whole panel, not of the strip: 30 pixels wider than the
		// strip and as tall as it.
		setPreferredSize(new Dimension(aInnerPanel.getPreferredSize().width + 30,aInnerPanel.getPreferredSize().height));

		return aInnerPanel;
	}


	public void setSelectedScorePanelTabIndex(int theSelectedScorePanelTab){
		itsSelectedScorePanelTabIndex = theSelectedScorePanelTab;
	}

	public int getSelectedScorePanelTabIndex(){
		return itsSelectedScorePanelTabIndex;
	}

	public void setIsToRefreshProfileNodes(boolean isToRefreshProfileNodes){
		itsIsToRefreshProfileNodes = isToRefreshProfileNodes;
	}
	/**
	 * Rebuilds the whole LCMSDataAnalysis category from theRSet, reading column 1 as the number, 2
	 * as the name, 3 as the parent name and 4 as the parent number. Rows with parent 0 go under
	 * the category. Other rows go under the row that carries their parent number, provided that
	 * number is listed in theParentProfileNoList, and wait until all rows are read when that
	 * parent comes later.
	 */
	public void loadLCMSDataAnalysisNodes(ResultSet theRSet, List theParentProfileNoList, boolean isLCMSNodeToSelect){
		boolean isAnyLCMSNodeExists = false;
		TreePath aNewlyAddedLCMSNodePath = null;
		
		if (itsLCMSDataAnalysisRootNode != null){
			itsLCMSDataAnalysisRootNode.removeAllChildren();
			itsTreeModel.reload();
			((DefaultTreeModel)itsProjectTree.getModel()).reload();

			// Insertion-ordered maps keep the deferred children in the order they were read.
			Map aProfileNoParentLCMSDataAnalysisTreeNodeMap = new LinkedHashMap();
			Map aProfileNoTreeNodeMap = new LinkedHashMap();

			LCMSDataAnalysisTreeNode aParentNode = null;
			LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = null;
			LCMSDataAnalysisTreeNode aLastPeakListNodeAdded = null;
			
			int aProfileNo = 0;
			try{
				if(theRSet != null){
					while(theRSet.next()){
						aProfileNo = theRSet.getInt(1);
						
						aLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode(aProfileNo,theRSet.getString(2));
						aLCMSDataAnalysisTreeNode.setParentName(theRSet.getString(3));
						aLCMSDataAnalysisTreeNode.setParentProfileNo(theRSet.getInt(4));
						aLCMSDataAnalysisTreeNode.setProfileNumber(aProfileNo);
						aLCMSDataAnalysisTreeNode.setDefaultParamObj(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo));

						// Only rows listed in theParentProfileNoList can receive children.
						if(theParentProfileNoList.contains(new Integer(aProfileNo))){
							aProfileNoParentLCMSDataAnalysisTreeNodeMap.put(new Integer(aProfileNo), aLCMSDataAnalysisTreeNode);
						}
						
						if(aLCMSDataAnalysisTreeNode.getParentProfileNo() == 0){
							itsLCMSDataAnalysisRootNode.add(aLCMSDataAnalysisTreeNode);
							aLastPeakListNodeAdded = aLCMSDataAnalysisTreeNode;
							Utility.getGC();
						}
						else{
							aParentNode = (LCMSDataAnalysisTreeNode)aProfileNoParentLCMSDataAnalysisTreeNodeMap.get(new Integer(aLCMSDataAnalysisTreeNode.getParentProfileNo()));

							if(aParentNode != null){
								aParentNode.add(aLCMSDataAnalysisTreeNode);
								int aCount = aParentNode.getChildCount();
								// Utility.getGC runs when a parent reaches 1000, 2000 and so on
								// children.
								if(aCount > 500 && aParentNode.getChildCount() % 1000 == 0)
									Utility.getGC();
							}
							else{
								// Parent not read yet; attach after all rows are loaded
								aProfileNoTreeNodeMap.put(new Integer(aLCMSDataAnalysisTreeNode.getProfileNumber()), aLCMSDataAnalysisTreeNode);
							}
							aLCMSDataAnalysisTreeNode = null;
						}
					}
					
					theRSet.close();
					aParentNode = null;
					aLCMSDataAnalysisTreeNode = null;
					
					// Deferred children are attached now. Trace: rows C (parent 7), then P (number
					// 7, parent 0, listed as a parent). C waits, P is added, then C goes under P.
					// A child whose parent never appears is left out.
					Iterator aProfileNoIterator = aProfileNoTreeNodeMap.keySet().iterator();
					
					while (aProfileNoIterator.hasNext()){
						aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)aProfileNoTreeNodeMap.get((Integer)aProfileNoIterator.next());
						aParentNode = (LCMSDataAnalysisTreeNode)aProfileNoParentLCMSDataAnalysisTreeNodeMap.get(new Integer(aLCMSDataAnalysisTreeNode.getParentProfileNo()));

						if(aParentNode != null){
							aParentNode.add(aLCMSDataAnalysisTreeNode);
						}
						
						aLCMSDataAnalysisTreeNode = null;
						aParentNode = null;
						
						Utility.getGC();
					}
					
					aProfileNoTreeNodeMap = null;
					aProfileNoParentLCMSDataAnalysisTreeNodeMap = null;
				}
			}
			catch (Exception theException){
				theException.printStackTrace();
			}
			
			if (isLCMSNodeToSelect){
				if (itsLCMSDataAnalysisRootNode.getChildCount() > 0){
					itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();
					if (!itsLCMSDataAnalysisRootNode.getFirstChild().toString().equals(itsCurrentProject.getProjectName())){
						if(itsLCMSDataAnalysisRootNode.getFirstChild() instanceof LCMSDataAnalysisTreeNode){
							itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)itsLCMSDataAnalysisRootNode.getFirstChild();
						}
					}
					// The number is looked up by name with code 17.
					itsSelectedLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeNumber(
							itsTopFrame.getGalmetiaModule().getProfileNo(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName(), 17));
					itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
				}
							
				Utility.getGC();
				
				((DefaultTreeModel)itsProjectTree.getModel()).setRoot(itsRootNode);
				
				if (itsLCMSDataAnalysisRootNode.getChildCount() == 0){
					itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
				}
				else{
					itsProjectTree.removeSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
					// The category receives only parent-0 rows, so a non-empty category means
					// aLastPeakListNodeAdded is set. It is the last such row read.
					itsProjectTree.setSelectionPath(new TreePath(aLastPeakListNodeAdded.getPath()));
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
					
					itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();
					if (!(new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath()).getLastPathComponent()).toString().equals(itsCurrentProject.getProjectName())){
						itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)(new TreePath(aLastPeakListNodeAdded.getPath())).getLastPathComponent();
						itsSelectedLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeNumber(
								itsTopFrame.getGalmetiaModule().getProfileNo(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName(), 17));
					}
					if(isLCMSNodeToSelect){
						itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
						TopFrame.ACTIVE_FRAME.setVisible(true);
						Utility.getGC();
					}
					
					itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
				}
			}
		}
	}

								//stores the selected LCMSDataAnalysis node

	public void loadMSAndMSMSDataAnalysisChildNodesOnParentExpansion(DefaultMutableTreeNode theParentTreeNode,
				int theToBeSelectedProfileNo, String theFileType, int theProfileType)
	{
		// Variant of loadProfileChildNodesOnParentExpansion. The default parameters come from the
		// DEFAULTPARAM column instead of a module call, and no file or search type is set. Only
		// type 2 rows act as containers. Types 4, 7, 9 and 17 with parent 0 go directly under the
		// group. A type 17 row with a parent looks it up among the type 2 containers.
		ProfileTreeNode aProfileTreeNode =  null;
		String aPrevSheetName = "";
		String aPrevParentName = "";
		DefaultMutableTreeNode aSheetNameNode = null;

		theParentTreeNode.removeAllChildren();

		Map aParentNameMap = new HashMap();

		try
		{
			ResultSet aResultSet =
				( (MSProfileModule) itsTopFrame.getProfileManager().getProfileModule())
						. getProfileNodesInfoResultSetList(theParentTreeNode.toString(),theFileType, theProfileType);

			if(aResultSet !=null)
			{
				while(aResultSet.next())
				{
					aProfileTreeNode = new ProfileTreeNode( aResultSet.getInt(1), aResultSet.getString(2),
																aResultSet.getInt(3),aResultSet.getInt(4),aResultSet.getInt(5) );

					aProfileTreeNode.setDefaultParamObj((DefaultParameter)aResultSet.getObject("DEFAULTPARAM"));

					aProfileTreeNode.setParentName( aResultSet.getString("PARENT_NAME"));
					aProfileTreeNode.setSheetName( aResultSet.getString("SHEET_SCAN"));

					if(theToBeSelectedProfileNo == -1)											//no node given: select the first loaded one
						theToBeSelectedProfileNo = aProfileTreeNode.getProfileNumber();

					if (aPrevParentName != null && aPrevParentName.equals(aProfileTreeNode.getParentName()))
					{
						if(aProfileTreeNode.getProfileType() == 2 ||
								aProfileTreeNode.getProfileType() == 17)
						{
							if(aProfileTreeNode.getParentProfileNo() == 0)
								aSheetNameNode = null;
							else
								aSheetNameNode = (ProfileTreeNode)aParentNameMap.get(new Integer(aProfileTreeNode.getParentProfileNo()));
						}
						else
						{
							if (! aPrevSheetName.equals(aProfileTreeNode.getSheetName()))
								aSheetNameNode = null;
						}
					}
					else
					{
						aSheetNameNode = null;
					}

					boolean aIsProfileAdded = false;

					if(aSheetNameNode == null)
					{
						if(aProfileTreeNode.getProfileType() == 2)
						{
							aSheetNameNode = aProfileTreeNode;

							aParentNameMap.put(new Integer(aProfileTreeNode.getProfileNumber()),aSheetNameNode);

							aIsProfileAdded = true;
						}
						else
						{
							aSheetNameNode = new DefaultMutableTreeNode( aProfileTreeNode.getSheetName());
						}

					}
					else
					{
						aSheetNameNode.add(aProfileTreeNode);

						aIsProfileAdded = true;
					}

					if(aProfileTreeNode.getParentProfileNo() == 0)
					{
						if(aProfileTreeNode.getProfileType() == 4 ||
								aProfileTreeNode.getProfileType() == 7 ||
								aProfileTreeNode.getProfileType() == 9 ||
								aProfileTreeNode.getProfileType() == 17)
						{
							if(! aIsProfileAdded)
								theParentTreeNode.add(aProfileTreeNode);

							aSheetNameNode = null;
						}
						else
						{
							if(! aIsProfileAdded)
								aSheetNameNode.add(aProfileTreeNode);

							theParentTreeNode.add(aSheetNameNode);
						}
					}

					aPrevParentName = aProfileTreeNode.getParentName();
					aPrevSheetName  = aProfileTreeNode.getSheetName();

					if(aProfileTreeNode.getProfileNumber() == theToBeSelectedProfileNo)
						selectedNode = aProfileTreeNode;					//node to be selected

				}
				aResultSet.close();
			}

		}
		catch(Exception theException) { theException.printStackTrace(); }

		theParentTreeNode 	= null;
		aSheetNameNode		= null;
		aParentNameMap		= null;
		aProfileTreeNode	= null;

	}

	/**
	 * Shows a progress dialog while the expanded node is refreshed on the event thread. When
	 * isDummyNodeAdded is set, the node's children are reloaded by name first. The node is then
	 * selected, passed to addToSequenceWin and stored. Only setDummyNodeAdded clears that flag.
	 */
	private void loadLCMSDataAnalysisNodeWithPrgBar(
						final LCMSDataAnalysisTreeNode theExpandedLCMSDataAnalysisTreeNode, final boolean theIsPeakListNode)
	{
		SGProgressBarDlg aSMPrgBarDlg;

		if(theIsPeakListNode)
		{
			aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame,
												MSGBundle.getValue("LOADING_PEAKLIST_TITLE"),
												MSGBundle.getValue("LOADING_PEAKLIST_MSG"));

			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("LOADING_PEAKLIST_TITLE"));
		}
		else
		{
			aSMPrgBarDlg = new SGProgressBarDlg(itsTopFrame,
					MenuBundle.getValue("LOADING_PROFILES_DLG_TITLE"),MenuBundle.getValue("LOADING_PROFILES_STATUS"));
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
					if(isDummyNodeAdded)
					{
						boolean isLCMSNodeToSelect		= true;
						boolean isToloadSelectedParent	= true;

						// With a null result set and isToloadSelectedParent true, the overload
						// refills only the top-level node whose name matches.
						loadLCMSDataAnalysisNodes(null,isLCMSNodeToSelect,isToloadSelectedParent,theExpandedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName());
						Utility.getGC();
					}

					itsProjectTree.setSelectionPath(new TreePath(theExpandedLCMSDataAnalysisTreeNode.getPath()));
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

					itsTopFrame.getProjectGUIPanel().addToSequenceWin(theExpandedLCMSDataAnalysisTreeNode);
					itsSelectedLCMSDataAnalysisTreeNode = theExpandedLCMSDataAnalysisTreeNode;

					itsProjectTree.grabFocus();
					}
					});

					aSMPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
					aSMPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

					if (aSMPrgBarDlg.getIsCheckBoxSelected())
						aSMPrgBarDlg.dispose();

					Utility.getGC();
				}
				catch(Exception theExcep) { theExcep.printStackTrace(); }
			}

		};

		Utility.getGC();
		aThread.start();
		// The thread is started before the dialog is shown; the load it hands to the event thread
		// runs once the event thread is free, that is, once the modal dialog is up.
		aSMPrgBarDlg.disableStopOrCloseButton();
		aSMPrgBarDlg.showSGProgressBarDlg();
	}

	/**
	 * Trace: the key press recorded node 12. If the release finds node 12 still selected, the node
	 * is not passed on again; if it finds 13, it is. MS level 2 turns the search actions on and
	 * level 1 turns them off.
	 */
	private void loadLCMSDataAnalysisKeySelectedNode(int theKeyPressedNodeNo)
	{
		if(! itsSelectedLCMSDataAnalysisTreeNode.isRoot())
		{
			TopFrame.ProfileType			= 17;

			if(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber() != theKeyPressedNodeNo)
				itsTopFrame.getProjectGUIPanel()
							. addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);

			itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();

			if(itsSelectedLCMSDataAnalysisTreeNode.getDefaultParamObj().getMSLevel() == 2)
			{
				itsTopFrame.getSearchParameterAction().setEnabled(true);
				itsTopFrame.getSearchPGlycopeptideAction().setEnabled(true);
			}

			if(itsSelectedLCMSDataAnalysisTreeNode.getDefaultParamObj().getMSLevel() == 1)
			{
				itsTopFrame.getSearchParameterAction().setEnabled(false);
				itsTopFrame.getSearchPGlycopeptideAction().setEnabled(false);
			}
		}
		else
		{
			// A detached LCMSDataAnalysis field means no such node is selected. If the category is
			// collapsed, its first leaf is selected and passed on; if it is expanded, it is
			// collapsed without reselecting.
			if ( ! itsProjectTree.isExpanded(new TreePath(itsLCMSDataAnalysisRootNode.getPath())) )
			{
				if(itsLCMSDataAnalysisRootNode.getChildCount() != 0)
				{
					itsProjectTree.setSelectionPath( new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath()) );

					if(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber() != theKeyPressedNodeNo)
						itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);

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
			else
			{
				isNodeToCollapseManually = false;
				itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());
			}

			itsTopFrame.getViewGalmetiaStrucAction().setEnabled(false);
			itsTopFrame.updateExportActions();
		}
	}

	/**
	 * Rebuilds the galmetia quantitation subtree from theRSet. Nothing happens while the root node
	 * is null.
	 */
	public void loadGalmetiaQuantitationNodes(ResultSet theRSet, List theExpNameNodeProfileNoList,
			List theExpNoNodeProfileNoList,boolean theIsToBeExpanded)
	{
		// Trace: E (1, parent 0, in the name list), X (2, parent 1, in the number list), R (3,
		// parent 2). E goes under the category. X goes under E, found through the name map. R goes
		// under X, which became aTemp as the last number-list node read.
		GalmetiaQuantitationTreeNode aTemp = null;

		if(itsGalmetiaQuantitationRootNode != null)
		{
			itsGalmetiaQuantitationRootNode.removeAllChildren();

			itsTreeModel.reload();
			((DefaultTreeModel)itsProjectTree.getModel()).reload();

			boolean isAnyLCMSNodeExists = false;
			TreePath aNewlyAddedLCMSNodePath = null;

			Map aExpNoTreeNodeMap = new LinkedHashMap();
			Map aExpNameTreeNodeMap = new LinkedHashMap();
			Map aExpProfileNoLCMSNodeList = new LinkedHashMap();

			GalmetiaQuantitationTreeNode aGalmetiaQuantitationTreeNode = null;
			GalmetiaQuantitationTreeNode aParentNode = null;
			GalmetiaQuantitationTreeNode aLastNodeAdded = null;

			int aProfileNo = 0;

			try
			{
				if(theRSet !=null)
				{
					while(theRSet.next())
					{
						aProfileNo = theRSet.getInt(1);

						aGalmetiaQuantitationTreeNode = new GalmetiaQuantitationTreeNode(aProfileNo,theRSet.getString(2));

						aGalmetiaQuantitationTreeNode.setGalmetiaQuantitationNodeName(theRSet.getString(2));
						aGalmetiaQuantitationTreeNode.setParentName(theRSet.getString("PARENT_NAME"));
						aGalmetiaQuantitationTreeNode.setProfileNumber(aProfileNo);
						aGalmetiaQuantitationTreeNode.setParentProfileNo(theRSet.getInt("PARENT_PROFILENO"));

						// contains boxes the int to Integer, so both lists must hold Integer
						// values.
						if(theExpNameNodeProfileNoList.contains(aProfileNo))
							aExpNameTreeNodeMap.put(aProfileNo,aGalmetiaQuantitationTreeNode);
						else if(theExpNoNodeProfileNoList.contains(aProfileNo))
						{
							aExpNoTreeNodeMap.put(aProfileNo,aGalmetiaQuantitationTreeNode);
							aTemp = aGalmetiaQuantitationTreeNode;
						}

						if(aGalmetiaQuantitationTreeNode.getParentProfileNo() == 0)
						{
							itsGalmetiaQuantitationRootNode.add(aGalmetiaQuantitationTreeNode);
							aLastNodeAdded = aGalmetiaQuantitationTreeNode;
						}
						else if(aExpNameTreeNodeMap.containsKey(aProfileNo))
						{
							aParentNode = (GalmetiaQuantitationTreeNode) aExpNameTreeNodeMap.get(aGalmetiaQuantitationTreeNode.
																		getParentProfileNo());
							if(aParentNode != null)
							{
								aParentNode.add(aGalmetiaQuantitationTreeNode);
							}
						}
						else if(aExpNoTreeNodeMap.containsKey(aProfileNo))
						{
							aParentNode = (GalmetiaQuantitationTreeNode) aExpNameTreeNodeMap.get(aGalmetiaQuantitationTreeNode.
																		getParentProfileNo());
							if(aParentNode != null)
							{
								aParentNode.add(aGalmetiaQuantitationTreeNode);
							}
						}
						else if(aTemp != null)
						{
							// Any other row goes under the most recent number-list node read so
							// far. Before one has been read, such a row is dropped.
							aTemp.add(aGalmetiaQuantitationTreeNode);
						}

						// repaint is requested once per row.
						repaint();
					}

					theRSet.close();
				}
			}
			catch(Exception theException) { theException.printStackTrace(); }

			((DefaultTreeModel)itsProjectTree.getModel()).setRoot(itsRootNode);

			if(theIsToBeExpanded)
			{
				//select the last added top-level GalmetiaQuantitation node
				if(itsGalmetiaQuantitationRootNode.getChildCount() == 0)
				{
					itsProjectTree.setSelectionPath( new TreePath(itsGalmetiaQuantitationRootNode.getPath()) );

					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
				}
				else
				{
					itsProjectTree.removeSelectionPath(new TreePath(itsGalmetiaQuantitationRootNode.getPath()) );

					int aIndex = 0;
					// After the loop this variable holds the last row's node, so it is non-null
					// whenever any row was read. aLastNodeAdded, the last parent-0 node, is then
					// selected.
					if(aGalmetiaQuantitationTreeNode != null)
					{
						aIndex = itsGalmetiaQuantitationRootNode.getIndex(aLastNodeAdded);

						itsProjectTree.setSelectionPath( new TreePath(((DefaultMutableTreeNode) getGalmetiaQuantitationRootNode().
								getChildAt(aIndex)).getPath()) );
					}
					else
					{
						itsProjectTree.setSelectionPath( new TreePath(itsGalmetiaQuantitationRootNode.
								getLastLeaf().getPath()));
					}

	     			itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

					itsSelectedGalmetiaQuantitationTreeNode = new GalmetiaQuantitationTreeNode();

					if( ! new TreePath(itsGalmetiaQuantitationRootNode.getFirstLeaf().getPath()).
							getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
					{
						if(aGalmetiaQuantitationTreeNode != null)
						{
							itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode) new
										TreePath(aLastNodeAdded.getPath()).getLastPathComponent();
						}
						else
						{
							itsSelectedGalmetiaQuantitationTreeNode = (GalmetiaQuantitationTreeNode) new TreePath(itsGalmetiaQuantitationRootNode.
										getLastLeaf().getPath()).getLastPathComponent();
						}
					}

					TopFrame.ACTIVE_FRAME.setVisible(true);
					TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(0);

					int aFirstRow = 0;

					if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount()>0)
						TopFrame.ACTIVE_FRAME.
								getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow, aFirstRow);
				}
			}
		}
	}

	public DefaultMutableTreeNode getGalmetiaQuantitationRootNode()
	{
		return itsGalmetiaQuantitationRootNode;
	}

	public void setSelectedNode(GalmetiaQuantitationTreeNode theGalmetiaQuantitationTreeNode)
	{
		itsSelectedGalmetiaQuantitationTreeNode = theGalmetiaQuantitationTreeNode;
	}

	/**
	 * Unlike the LCMSDataAnalysis variant, nothing is reloaded. The dialog covers selecting the
	 * expanded node, passing it on, and selecting the galmetia table's first row.
	 */
	private void loadGalmetiaQuantitationNodeWithPrgBar(final GalmetiaQuantitationTreeNode theExpandedGalmetiaQuantitationTreeNode,
			final boolean theIsExpNameNode)
	{
		SGProgressBarDlg aSGPrgBarDlg;

		if(theIsExpNameNode)
		{
			aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame,
					MenuBundle.getValue("LOADING_EXPERIMENT_TITLE"),MenuBundle.getValue("LOADING_EXPERIMENT_MSG"));
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_EXPERIMENT_TITLE"));
		}
		else
		{
			aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame,
					MenuBundle.getValue("LOADING_EXPERIMENT_PROFILES_TITLE"),MenuBundle.getValue("LOADING_EXPERIMENT_PROFILES_MSG"));
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_EXPERIMENT_PROFILES_TITLE"));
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
					itsProjectTree.setSelectionPath(new TreePath(theExpandedGalmetiaQuantitationTreeNode.getPath()));
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

					itsTopFrame.getProjectGUIPanel().addToSequenceWin(theExpandedGalmetiaQuantitationTreeNode);
					itsSelectedGalmetiaQuantitationTreeNode = theExpandedGalmetiaQuantitationTreeNode;

					itsProjectTree.grabFocus();

					int aFirstRow = 0;

					if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount()>0)
						TopFrame.ACTIVE_FRAME.
								getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow, aFirstRow);
					}
					});

					aSGPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
					aSGPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

					if (aSGPrgBarDlg.getIsCheckBoxSelected())
						aSGPrgBarDlg.dispose();
				}
				catch(Exception theExcep) { theExcep.printStackTrace(); }
			}

		};

		aThread.start();

		aSGPrgBarDlg.disableStopOrCloseButton();
		aSGPrgBarDlg.showSGProgressBarDlg();
	}



    /**
     * Selects the first leaf of the profile category and stores it as selectedNode. The catch
     * falls back to the category itself.
     */
    public void expandProfileTreeNode() {
        if (itsProfileRootNode.getChildCount() > 0) {
            itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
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
            if (!aFirstLeafPath.getLastPathComponent().toString().equals(this.itsCurrentProject.getProjectName())) {
                selectedNode = (ProfileTreeNode) aFirstLeafPath.getLastPathComponent();
            }

            itsProjectTree.grabFocus();
        }

    }

    /**
     * Selects the first top-level LCMSDataAnalysis node, using its first child rather than its
     * first leaf, which may be a LOADING placeholder or a nested node.
     */
    public void expandLCMSTreeNode() {
        if (itsLCMSDataAnalysisRootNode.getChildCount() > 0) {
            itsProjectTree.removeSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
            TreePath aFirstLeafPath = null;
            try {
                if (itsLCMSDataAnalysisRootNode.getChildCount() > 0 &&
                        ((DefaultMutableTreeNode) itsLCMSDataAnalysisRootNode.getFirstChild()).getPath() != null) {
                    aFirstLeafPath = new TreePath(((DefaultMutableTreeNode) itsLCMSDataAnalysisRootNode.getFirstChild()).getPath());
                } else {
                    aFirstLeafPath = new TreePath(itsLCMSDataAnalysisRootNode.getPath());
                }
            } catch (Exception e) {
                aFirstLeafPath = new TreePath(itsLCMSDataAnalysisRootNode.getPath());
            }
            itsProjectTree.setSelectionPath(aFirstLeafPath);
            itsProjectTree.grabFocus();
        }
    }

    /**
     * Fills one top-level LCMSDataAnalysis node from the rows the profile module returns for its
     * name. Rows with parent 0 are skipped. Rows whose parent equals the node's LCMSDataAnalysis
     * number go directly under it and are registered; deeper rows go under a registered parent
     * read earlier. Trace: node 10, rows A (11, parent 10), B (12, parent 11), C (13, parent 14)
     * give A under the node, B under A, and C left out.
     */
    public void loadLCMSMSAndMSMSDataAnalysisChildNodesOnParentExpansion(
            LCMSDataAnalysisTreeNode theParentTreeNode,
            int theToBeSelectedProfileNo,
            String theFileType,
            int theProfileType
    ) {
        LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = null;
        String aPrevSheetName = "";
        String aPrevParentName = "";
        DefaultMutableTreeNode aSheetNameNode = null;
        // The LOADING placeholder is removed together with the old children.
        theParentTreeNode.removeAllChildren();
        Map aParentNameMap = new HashMap();
        Map aProfileNoParentLCMSDataAnalysisTreeNodeMap = new LinkedHashMap();
        LCMSDataAnalysisTreeNode aParentNode = null;
        try {
            ResultSet aResultSet = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getLCMSDataAnalysisTreeNodeResultSetForProfile(theParentTreeNode.toString());
            if (aResultSet != null) {
                while (aResultSet.next()) {
                    int aParentProfileNo = aResultSet.getInt("PARENT_PROFILENO");
                    if (aParentProfileNo != 0) {
                        int aProfileNo = aResultSet.getInt(1);
                        aLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode(aProfileNo, aResultSet.getString(2));
                        DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
                        aLCMSDataAnalysisTreeNode.setDefaultParamObj(aDefaultParameter);
                        aLCMSDataAnalysisTreeNode.setParentName(aResultSet.getString("PARENT_NAME"));
                        aLCMSDataAnalysisTreeNode.setParentProfileNo(aResultSet.getInt("PARENT_PROFILENO"));
                        aLCMSDataAnalysisTreeNode.setProfileNumber(aProfileNo);

                        if (theParentTreeNode.getLCMSDataAnalysisNodeNumber() == aParentProfileNo) {
                            theParentTreeNode.add(aLCMSDataAnalysisTreeNode);
                            // The keys are boxed Integers, which matches the boxed parent number
                            // used in the lookup.
                            aProfileNoParentLCMSDataAnalysisTreeNodeMap.put(aProfileNo, aLCMSDataAnalysisTreeNode);
                        } else {
                            if ((aParentNode = (LCMSDataAnalysisTreeNode) aProfileNoParentLCMSDataAnalysisTreeNodeMap.get(aLCMSDataAnalysisTreeNode.getParentProfileNo())) != null) {
                                aParentNode.add(aLCMSDataAnalysisTreeNode);
                            }
                        }
                    }
                }
                aResultSet.close();
            }

        } catch (Exception theException) {
            theException.printStackTrace();
        }
        theParentTreeNode = null;
        aSheetNameNode = null;
        aParentNameMap = null;
        aLCMSDataAnalysisTreeNode = null;
    }


    /**
     * Works in two modes. With isToloadSelectedParent, only the top-level node named
     * theParentNodeNameToExpand is refilled, and other expanded top-level nodes are collapsed when
     * a different top-level node is selected. Otherwise the category is rebuilt from theRSet with
     * top-level rows only, each given a LOADING placeholder child, and rows that have a parent are
     * ignored.
     */
    public void loadLCMSDataAnalysisNodes(ResultSet theRSet,
                                          boolean isLCMSNodeToSelect,
                                          boolean isToloadSelectedParent,
                                          String theParentNodeNameToExpand) {
        if (itsLCMSDataAnalysisRootNode != null) {
            if (isToloadSelectedParent) {

                // Assumes every child of the category is an LCMSDataAnalysisTreeNode, which holds
                // for the nodes the loaders add.
                for (int i = 0; i < itsLCMSDataAnalysisRootNode.getChildCount(); i++) {
                    LCMSDataAnalysisTreeNode aParentNode = (LCMSDataAnalysisTreeNode) itsLCMSDataAnalysisRootNode.getChildAt(i);

                    if (aParentNode.toString().equals(theParentNodeNameToExpand)) {
                        int aProfileType;
                        String aFileType;
                        aProfileType = 17;
                        aFileType = MenuBundle.getValue("LCMS_PEAK_LIST");
                        loadLCMSMSAndMSMSDataAnalysisChildNodesOnParentExpansion(aParentNode, aParentNode.getLCMSDataAnalysisNodeNumber(), aFileType, aProfileType);
                        itsTreeModel.reload(aParentNode);
                    } else if (this.getSelectedNode() != null && itsProjectTree.isExpanded(new TreePath(aParentNode.getPath()))) {


                        if (this.getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                                && ((LCMSDataAnalysisTreeNode) this.getSelectedNode()).getParentProfileNo() == 0
                                && !aParentNode.equals((LCMSDataAnalysisTreeNode) this.getSelectedNode())
                        ) {
                            isNodeToCollapseManually = false;

                            itsProjectTree.collapsePath(new TreePath(aParentNode.getPath()));
                        }
                    }
                }
            } else {

                itsLCMSDataAnalysisRootNode.removeAllChildren();
                itsTreeModel.reload();
                ((DefaultTreeModel) itsProjectTree.getModel()).reload();
                LCMSDataAnalysisTreeNode aParentNode = null;
                LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = null;
                LCMSDataAnalysisTreeNode aLastPeakListNodeAdded = null;

                int aProfileNo = 0;
                try {
                    if (theRSet != null) {

                        while (theRSet.next()) {
                            aProfileNo = theRSet.getInt(1);
                            String aProfileName = theRSet.getString(2);
                            aLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode(aProfileNo,aProfileName);

                            aLCMSDataAnalysisTreeNode.setParentName(theRSet.getString(3));
                            aLCMSDataAnalysisTreeNode.setParentProfileNo(theRSet.getInt(4));
                            aLCMSDataAnalysisTreeNode.setProfileNumber(aProfileNo);
                            DefaultParameter aDefaultParameter = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo);
                            aLCMSDataAnalysisTreeNode.setDefaultParamObj(aDefaultParameter);
                            if (aLCMSDataAnalysisTreeNode.getParentProfileNo() == 0) {
                                itsLCMSDataAnalysisRootNode.add(aLCMSDataAnalysisTreeNode);
                                aLastPeakListNodeAdded = aLCMSDataAnalysisTreeNode;

                                // placeholder child shown until the node's children are loaded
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

                } catch (Exception theException) {
                    theException.printStackTrace();
                }


                if (isLCMSNodeToSelect) {
                    if (itsLCMSDataAnalysisRootNode.getChildCount() > 0) {

                        itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();
                        if (!itsLCMSDataAnalysisRootNode.getFirstChild().toString().equals(itsCurrentProject.getProjectName())
                                && itsLCMSDataAnalysisRootNode.getFirstChild() instanceof LCMSDataAnalysisTreeNode
                        ) {
                            itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsLCMSDataAnalysisRootNode.getFirstChild();
                        }
                        itsSelectedLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeNumber(itsTopFrame.getGalmetiaModule().getProfileNo(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName(), 17));
                        itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();

                    }
                    ((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);
                    if (itsLCMSDataAnalysisRootNode.getChildCount() == 0) {

                        itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
                        itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                        itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                    } else {

                        itsProjectTree.removeSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
                        itsProjectTree.setSelectionPath(new TreePath(aLastPeakListNodeAdded.getPath()));
                        itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                        itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

                        itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();
                        if (!(new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath())).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName())) {
                            itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) ((new TreePath(aLastPeakListNodeAdded.getPath())).getLastPathComponent());
                            itsSelectedLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeNumber(itsTopFrame.getGalmetiaModule().getProfileNo(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName(), 17));
                        }
                        if (isLCMSNodeToSelect) {
                            itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
                            TopFrame.ACTIVE_FRAME.setVisible(true);
                        }
                        itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
                    }

                }

            }

        }

    }

    /**
     * Tells callers whether top-level LCMSDataAnalysis nodes may still carry placeholders that the
     * next expansion has to reload.
     */
    public boolean isDummyNodeAdded() {
        return isDummyNodeAdded;
    }

    public void setDummyNodeAdded(boolean theIsDummyNodeAdded) {
        isDummyNodeAdded = theIsDummyNodeAdded;
    }
}
