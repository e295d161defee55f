package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The MSnHierarchyPanel is the GUI component which displays the
 * list of possible fragmentations for Galmetia.
 */
public class MSnHierarchyPanel extends JPanel
{
	TopFrame itsTopFrame = null;

	private JTree itsHierarchyTree = null;

	private DefaultMutableTreeNode itsRootNode = null;

	int itsProfileGalmetiaID = -1;

	// Selected fragment id
	private int itsFragId = -1;

	// Selected fragment sequence
	private String itsFragSequence = "";

	private TreePath itsPathToBeSelected = null;

	private JButton itsDeleteButton;

	private MSnHirarchyTreePopupMenu itsPopUpMenu;

	private int itsFragIdToBeSelected;

	private String itsGalmetiaID;

	private StandardSearchParameters itsStandardSearchParameters;

	private int itsProfileNo;

	/* List of Frag IDs in Tree */
	private Set<Integer> itsSetOfFragIDs = new TreeSet<Integer>();

	private double itsFragmentParentIonM_Z;

	/**
	 * Constructor
	 * 
	 * @param theTopFrame
	 * @param theSelectedGalmetiaID
	 */
	public MSnHierarchyPanel(TopFrame theTopFrame, int theSelectedGalmetiaID)
	{
		itsTopFrame = theTopFrame;
		itsProfileGalmetiaID = theSelectedGalmetiaID;
		init();
	}

	/**
	 * Initialize MSnHierarchyPanel with components.
	 */
	private void init()
	{
		// Create hierarchy tree.
		itsHierarchyTree = new JTree();

		// Enable handles.
		itsHierarchyTree.setShowsRootHandles(true);

		// Make tree lines visible.
		itsHierarchyTree.putClientProperty("JTree.lineStyle", "Angled");

		// set selection model.
		itsHierarchyTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// Set selection listener.
		itsHierarchyTree.addTreeSelectionListener(new HierarchyTreeSelectionListener());

		// set row height.
		itsHierarchyTree.setRowHeight(22);

		// Set cell renderer.
		itsHierarchyTree.setCellRenderer(new HierarchyTreeCellRenderer());

		// add popup menu listener.
		MSnHierarchyTreeMouseListener aMouseListener = new MSnHierarchyTreeMouseListener();
		itsHierarchyTree.addMouseListener(aMouseListener);

		// Load tree.
		loadTree();

		// Add Project Tree in scroll pane.
		JScrollPane aProjectTreeScrollPane = new JScrollPane(itsHierarchyTree);

		// Component in the lower part of hierarchy panel.
		JPanel aBottomPanel = createBottomPanel();

		JPanel aHeaderPanel = createTopTitlePanel();

		// Add components to this panel
		setLayout(new BorderLayout());
		add(aHeaderPanel, BorderLayout.NORTH);
		add(aProjectTreeScrollPane, BorderLayout.CENTER);
		add(aBottomPanel, BorderLayout.SOUTH);

		Dimension aScreensize = aBottomPanel.getPreferredSize();

		int aScrHeight = (int) aScreensize.getHeight();

		int aScrWidth = (int) aScreensize.getWidth();

		// Set the preferred size of ProjectTreeScrollPane.
		aProjectTreeScrollPane.setPreferredSize(new Dimension(aScrWidth, aScrHeight));

		// Creates new MSnHirarchyTreePopupMenu
		itsPopUpMenu = new MSnHirarchyTreePopupMenu();

	}

	/**
	 * Sets the tree.
	 * 
	 * @param theJTree theJTree
	 */
	public void setHierarchyTree(JTree theJTree)
	{
		itsHierarchyTree = theJTree;
	}

	/**
	 * Returns the hierarchy tree.
	 * 
	 * @return Returns the hierarchy tree.
	 */
	public JTree getHierarchyTree()
	{
		return itsHierarchyTree;
	}

	/**
	 * Returns the root node.
	 * 
	 * @return Returns the root node.
	 */
	public DefaultMutableTreeNode getRootNode()
	{
		return itsRootNode;
	}

	/**
	 * Method load the tree.
	 */
	public void loadTree()
	{
		// Clear frag ids
		itsSetOfFragIDs = new TreeSet<Integer>();

		if (itsRootNode != null && itsRootNode.getChildCount() > 0)
		{
			itsRootNode.removeAllChildren();
		}

		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
		{
			ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) (itsTopFrame.getProjectGUIPanel()
					.getProjectTreePanel().getSelectedNode());

			itsProfileNo = aProfileTreeNode.getProfileNumber();
		}
		else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
		{
			// Get the selected profile nmber
			itsProfileNo = itsTopFrame.getSelectedProfileNo();
		}
		else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode &&
				(ServerInfo.isEE || ServerInfo.isTMT))
		{
			itsProfileNo = itsTopFrame.getSelectedProfileNo();
		}

		int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(itsProfileNo);

		itsStandardSearchParameters = itsTopFrame.getGalmetiaModule().getSearchParameters(itsProfileNo, aSearchOption);

		itsGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsProfileGalmetiaID);

		itsFragmentParentIonM_Z = itsTopFrame.getGalmetiaModule().getGalmetiaPrecIonMZ(itsProfileGalmetiaID);

		itsRootNode = new DefaultMutableTreeNode(getFormattedRootNodeName());

		// Now added root node in model
		((DefaultTreeModel) getHierarchyTree().getModel()).setRoot(itsRootNode);

		// Get MSn res chain ID details
		List aListOfChainID = itsTopFrame.getGalmetiaModule().getMSnChainIDDetails(itsProfileGalmetiaID);

		Iterator aIt = aListOfChainID.iterator();

		while (aIt.hasNext())
		{
			int aChainID = (Integer) aIt.next();

			// Populate child nodes
			populateChildNodes(itsRootNode, aChainID);
		}

		expandAll(itsHierarchyTree, true);

		if (itsPathToBeSelected != null)
		{
			itsHierarchyTree.scrollPathToVisible(itsPathToBeSelected);
			itsHierarchyTree.setSelectionPath(itsPathToBeSelected);
		}

		itsHierarchyTree.repaint();
	}

	// Populates child nodes level by level
	private void populateChildNodes(DefaultMutableTreeNode theNode, int theChainID)
	{
		// Get the top level fragments of the chain
		List aListOfFrag = itsTopFrame.getGalmetiaModule().getMSnFragDetails(itsProfileGalmetiaID, theChainID, -1, 2);

		// Tree nodes created so far
		List aNewNodeList = new ArrayList();

		while (aListOfFrag != null && !aListOfFrag.isEmpty())
		{
			List aNewList = new ArrayList();

			Iterator aIterator = aListOfFrag.iterator();

			while (aIterator.hasNext())
			{
				MSnFragmentDetails aFragDetailObj = (MSnFragmentDetails) aIterator.next();

				// Create default mutable tree nodes
				DefaultMutableTreeNode aTempNode = new DefaultMutableTreeNode(aFragDetailObj);

				if (aFragDetailObj.getParentFragID() != -1)
				{
					Iterator aIterator2 = aNewNodeList.iterator();

					while (aIterator2.hasNext())
					{
						DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) aIterator2.next();

						if (((MSnFragmentDetails) aNode.getUserObject()).getFragID() == aFragDetailObj.getParentFragID())
						{
							aNode.add(aTempNode);
							itsSetOfFragIDs.add(new Integer(aFragDetailObj.getFragID()));
						}
					}
				}
				else
				{
					theNode.add(aTempNode);
					itsSetOfFragIDs.add(new Integer(aFragDetailObj.getFragID()));
				}

				if (!aNewNodeList.contains(aTempNode))
				{
					aNewNodeList.add(aTempNode);
				}

				aNewList.addAll(itsTopFrame.getGalmetiaModule().getMSnFragDetails(itsProfileGalmetiaID, theChainID,
						aFragDetailObj.getFragID(), 2));

				// Remember the path of the fragment that should be selected.
				if (aFragDetailObj.getFragID() == itsFragIdToBeSelected)
				{
					itsPathToBeSelected = new TreePath(aTempNode.getPath());
				}
			}

			aListOfFrag = aNewList;
		}
	}

	/**
	 * Expand or collapse all tree nodes.
	 * 
	 * @param theTree
	 * @param theIsExpand
	 */
	public void expandAll(JTree theTree, boolean theIsExpand)
	{
		TreeNode rootList = (TreeNode) theTree.getModel().getRoot();

		expandAll(theTree, new TreePath(rootList), theIsExpand);
	}

	/**
	 * Expand or collapse all tree nodes.
	 * 
	 * @param theTree
	 * @param theParent
	 * @param theIsExpand
	 */
	private void expandAll(JTree theTree, TreePath theParent, boolean theIsExpand)
	{
		TreeNode node = (TreeNode) theParent.getLastPathComponent();

		if (node.getChildCount() >= 0)
		{
			for (Enumeration e = node.children(); e.hasMoreElements();)
			{
				TreeNode aTreeNode = (TreeNode) e.nextElement();

				TreePath aPath = theParent.pathByAddingChild(aTreeNode);

				expandAll(theTree, aPath, theIsExpand);
			}
		}

		if (theIsExpand)
		{
			theTree.expandPath(theParent);
		}
		else
		{
			theTree.collapsePath(theParent);
		}
	}

	/**
	 * Show Fragment information
	 * 
	 * @param theDefaultMutableTreeNode
	 */
	public void nodeSelectionValueChanged(DefaultMutableTreeNode theDefaultMutableTreeNode)
	{
		DefaultMutableTreeNode aDefaultMutableTreeNode = theDefaultMutableTreeNode;

		if (aDefaultMutableTreeNode != null)
		{
			if (aDefaultMutableTreeNode.isRoot())
			{
				itsDeleteButton.setEnabled(false);

				MSAnnotationPanel.MS_LEVEL = 2;

				// Set Parent fragment ID is -1
				TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().setSelectedParentFragID(-1);

				// Get latest chain ID
				List aListOfChainID = itsTopFrame.getGalmetiaModule().getMSnChainIDDetails(itsProfileGalmetiaID);

				// Get max chain ID
				int aChainID = 0;

				if (aListOfChainID != null && !aListOfChainID.isEmpty())
				{
					aChainID = (Integer) aListOfChainID.get(aListOfChainID.size() - 1);
				}

				TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().setChainID(aChainID);

				FragmentInfoDetail aFragmentInfoDetail = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(
						itsProfileGalmetiaID, -1);

				// Set Fragment info obj
				TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().setFragmentInfoDetail(aFragmentInfoDetail);

				// Perform MS/MS
				TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().performMSMS(true, itsProfileNo,
						itsTopFrame.getProfileManager().getFormattedProfileName(itsProfileNo));
			}
			else if (aDefaultMutableTreeNode.getUserObject() instanceof MSnFragmentDetails)
			{
				itsDeleteButton.setEnabled(true);

				MSnFragmentDetails aFragDetails = (MSnFragmentDetails) aDefaultMutableTreeNode.getUserObject();

				MSAnnotationPanel.MS_LEVEL = aFragDetails.getMSLevel() + 1;

				TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().setSelectedParentFragID(aFragDetails.getFragID());

				TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().setChainID(aFragDetails.getChainID());

				FragmentInfoDetail aFragmentInfoDetail = itsTopFrame.getGalmetiaModule().getFragmentInfoDetailObj(
						itsProfileGalmetiaID, aFragDetails.getFragID());

				// Set Fragment info obj
				TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().setFragmentInfoDetail(aFragmentInfoDetail);

				// Perform MS/MSn
				TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().performMSMS(true, aFragDetails.getProfileNo(),
						itsTopFrame.getProfileManager().getFormattedProfileName(aFragDetails.getProfileNo()));
			}
		}
	}

	/**
	 * Create tool bar
	 * 
	 * @return the tool bar
	 */
	private JToolBar createToolBar()
	{
		// Get class loader
		ClassLoader aImageLoader = this.getClass().getClassLoader();

		JPanel aPanel = new JPanel();

		aPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		itsDeleteButton = new JButton("", new ImageIcon(aImageLoader.getResource("images/Delete.gif")));

		itsDeleteButton.setToolTipText(MenuBundle.getValue("DELETE_MSn_FRAGMENT_MENUITEM"));

		JButton aExpandButton = new JButton("", new ImageIcon(aImageLoader.getResource("images/Plus.gif")));

		aExpandButton.setToolTipText(MenuBundle.getValue("EXPAND_ALL"));

		JButton aCollapseButton = new JButton("", new ImageIcon(aImageLoader.getResource("images/Minus.gif")));

		aCollapseButton.setToolTipText(MenuBundle.getValue("COLLAPSE_ALL"));

		itsDeleteButton.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				deleteNode((DefaultMutableTreeNode) itsHierarchyTree.getLastSelectedPathComponent());
			}
		});

		aExpandButton.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				expandAll(itsHierarchyTree, true);
			}
		});

		aCollapseButton.addActionListener(new AbstractAction()
		{
			public void actionPerformed(ActionEvent theEvent)
			{
				expandAll(itsHierarchyTree, false);
			}
		});

		JToolBar aTbar = new JToolBar();

		aTbar.setFloatable(false);

		aTbar.add(itsDeleteButton);

		setToolbarBtnProp(itsDeleteButton, MenuBundle.getValue("DELETE_MSn_FRAGMENT_MENUITEM"));

		itsDeleteButton.addMouseListener(new ToolBarMouseListener());

		// Add separator
		aTbar.addSeparator();

		aTbar.add(aExpandButton);

		setToolbarBtnProp(aExpandButton, MenuBundle.getValue("EXPAND_ALL"));

		aExpandButton.addMouseListener(new ToolBarMouseListener());

		aTbar.add(aCollapseButton);

		setToolbarBtnProp(aCollapseButton, MenuBundle.getValue("COLLAPSE_ALL"));

		aCollapseButton.addMouseListener(new ToolBarMouseListener());

		return aTbar;
	}

	/**
	 * Creates the lower part of the Fragmentation hierarchy GUI.
	 */
	private JPanel createBottomPanel()
	{
		// Create the Panel
		JPanel aBottomPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// Create View Structure button.
		JButton aViewStructBtn = new JButton(itsTopFrame.getViewMSnFragmentStrucAction());

		aViewStructBtn.setMnemonic('V');

		// Create Fragment Analysis button.
		JButton aViewFragBtn = new JButton(itsTopFrame.getViewMSnTheoriticalFragmentsAction());

		aViewFragBtn.setMnemonic('T');

		aViewFragBtn.setMultiClickThreshhold(800);

		// Create Sequence Pathway button.
		JButton aViewPathwayBtn = new JButton(itsTopFrame.getMSnSeqPathwayAction());

		aViewPathwayBtn.setMnemonic('Q');

		JPanel aPanel = new JPanel(new GridLayout(3, 1, 5, 5));
		aPanel.add(aViewStructBtn);
		aPanel.add(aViewFragBtn);
		aPanel.add(aViewPathwayBtn);

		aBottomPanel.add(aPanel);
		return aBottomPanel;
	}

	/**
	 * Delete the node from tree
	 * 
	 * @param theNode
	 */
	public void deleteNode(final DefaultMutableTreeNode theNode)
	{
		if (theNode == null || theNode.isRoot())
		{
			return;
		}

		// Show confirm delete message
		int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle
				.getValue("MSn_NODE_DELETE_CONFIRM"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);

		// If user wants to continue
		if (aConfirmationStatus != JOptionPane.YES_OPTION)
		{
			return;
		}

		final SGProgressBarDlg aDlg = new SGProgressBarDlg(itsTopFrame, PApplication.APP_TITLE, MenuBundle
				.getValue("DEL_SEQ_TITLE"));

		aDlg.hideStopButton(true);

		Thread aDelThread = new Thread()
		{
			public void run()
			{

				int aChainID = ((MSnFragmentDetails) theNode.getUserObject()).getChainID();

				final int aFragID = ((MSnFragmentDetails) theNode.getUserObject()).getFragID();

				// delete seleted node from database and database manager memory.
				itsTopFrame.getGalmetiaModule().deleteMSnFragDetails(itsProfileGalmetiaID, aFragID, aChainID);

				// The fragment ID set, the tree and the dialog are changed on the event thread,
				// which closes the dialog only after it is shown.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// Delete fragment ID
						itsSetOfFragIDs.remove(new Integer(aFragID));

						DefaultMutableTreeNode aNodeToBeSel = (DefaultMutableTreeNode) theNode.getParent();

						// delete the selected node from tree.
						((DefaultTreeModel) itsHierarchyTree.getModel()).removeNodeFromParent(theNode);

						if (aNodeToBeSel != null)
						{
							TreePath aPathToBeSelected = new TreePath(aNodeToBeSel.getPath());

							itsHierarchyTree.scrollPathToVisible(aPathToBeSelected);

							itsHierarchyTree.setSelectionPath(aPathToBeSelected);

							nodeSelectionValueChanged((DefaultMutableTreeNode) itsHierarchyTree
									.getLastSelectedPathComponent());
						}

						MSnHierarchyPanel.this.validate();

						aDlg.dispose();
					}
				});
			}
		};

		aDelThread.start();

		aDlg.showDlg();
	}

	/**
	 * Method to select the root node.
	 */
	public void selectRootNode()
	{
		if (itsRootNode != null)
		{
			TreePath aPathToBeSelected = new TreePath(itsRootNode.getPath());
			itsHierarchyTree.setSelectionPath(aPathToBeSelected);
			itsHierarchyTree.scrollPathToVisible(aPathToBeSelected);

			itsDeleteButton.setEnabled(false);
		}
	}

	/**
	 * Renderer for HierarchyTree.
	 */

	private class HierarchyTreeCellRenderer extends DefaultTreeCellRenderer
	{
		/**
		 * Return tree cell component.
		 * 
		 * @param tree
		 * @param value
		 * @param sel
		 * @param expanded
		 * @param leaf
		 * @param row
		 * @param hasFocus
		 * @return the label rendering the node
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

			ProjectTreeCellLabel aLabel = new ProjectTreeCellLabel(sel);

			String aStrValue = tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus);

			aLabel.setText("<HTML>&nbsp;&nbsp;&nbsp;" + aStrValue + "&nbsp;&nbsp;&nbsp;</HTML>");

			aLabel.setFont(new Font("Arial", Font.PLAIN, 11));

			// Get class loader
			ClassLoader aImageLoader = this.getClass().getClassLoader();

			if (node.isRoot() && node.getChildCount() == 0)
			{
				// Set it's icons.
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/Fragment.gif")));
			}
			else if (node.isRoot() && node.getChildCount() != 0)
			{
				// Set it's icons.
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/Fragment.gif")));
			}

			if (hasFocus)
			{
				// set forecolor to white.
				aLabel.setForeground(Color.white);
			}

			// If the current node is leaf or not.
			if (leaf)
			{
				// Set leaf node text color to black.
				aLabel.setForeground(Color.black);
			}
			else
			{
				// set node text color to black.
				aLabel.setForeground(Color.black);
			}

			// If the node is selected or not.
			selected = sel;

			if (selected)
			{
				aLabel.setForeground(Utility.getSelectionFGColor());
				aLabel.setBackground(Utility.getSelectionBGColor());
			}
			/* tooltip for the node. */

			// Register component
			ToolTipManager.sharedInstance().registerComponent(tree);

			String aSpacer = "&nbsp;&nbsp;&nbsp;&nbsp;";

			if (node.getUserObject() instanceof MSnFragmentDetails)
			{
				MSnFragmentDetails aMSnFragDetailObj = (MSnFragmentDetails) node.getUserObject();

				StringBuffer aSb = new StringBuffer("<HTML><TABLE><TR><TD>");

				aSb.append(MenuBundle.getValue("MSLEVEL_IS") + " "
						+ aMSnFragDetailObj.getStandardSearchParameters().getSelectedUserMSn() + aSpacer);

				// Fragment's name.
				aSb.append(MenuBundle.getValue("FRAGMENT_NAME_IS") + " " + aMSnFragDetailObj.getFragName());

				aSb.append("<BR>" + MenuBundle.getValue("FRAG_PRECURSOR_ION_MBYZ_IS") + " "
						+ aMSnFragDetailObj.getFragParentIonM_Z() + aSpacer);

				aSb.append("<BR>" + MenuBundle.getValue("PROFILE_NAME_IS") + " "
						+ itsTopFrame.getProfileManager().getFormattedProfileName(aMSnFragDetailObj.getProfileNo()));

				aSb.append("<BR>" + MenuBundle.getValue("PRECURSOR_ION_MBYZ_IS") + " "
						+ aMSnFragDetailObj.getStandardSearchParameters().getParentIon() + aSpacer);

				aSb.append(MenuBundle.getValue("CHARGE_IS") + " "
						+ aMSnFragDetailObj.getStandardSearchParameters().getSelectedChargedItem());

				aSb.append("</TD></TR></TABLE></HTML>");

				// Set it's tooltip.
				aLabel.setToolTipText(aSb.toString());
			}
			else
			{
				StringBuffer aSb = new StringBuffer("<HTML><TABLE><TR><TD>");

				aSb.append(MenuBundle.getValue("MSLEVEL_IS") + " " + 2 + aSpacer);

				// Galmetia ID.
				aSb.append(MenuBundle.getValue("GALMETIA_ID_IS") + " " + itsGalmetiaID);

				aSb.append("<BR>" + MenuBundle.getValue("GALMETIA_PRECURSOR_ION_MBYZ_IS") + " "
						+ itsFragmentParentIonM_Z);

				aSb.append("<BR>" + MenuBundle.getValue("PROFILE_NAME_IS") + " "
						+ itsTopFrame.getProfileManager().getFormattedProfileName(itsProfileNo));

				aSb.append("<BR>" + MenuBundle.getValue("PRECURSOR_ION_MBYZ_IS") + " "
						+ itsStandardSearchParameters.getParentIon() + aSpacer);

				aSb.append(MenuBundle.getValue("CHARGE_IS") + " "
						+ itsStandardSearchParameters.getSelectedChargedItem());

				aSb.append("</TD></TR></TABLE></HTML>");

				// Set it's tooltip.
				aLabel.setToolTipText(aSb.toString());
			}

			return aLabel;
		}
	}

	/**
	 * Mouse listener.
	 */
	private class MSnHierarchyTreeMouseListener extends MouseAdapter
	{

		public void mouseClicked(MouseEvent theE)
		{
			if (SwingUtilities.isLeftMouseButton(theE))
			{
				itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

				// get current selected row
				int aSelRow = itsHierarchyTree.getRowForLocation(theE.getX(), theE.getY());

				// get current row path
				TreePath aSelPath = itsHierarchyTree.getPathForLocation(theE.getX(), theE.getY());

				if (aSelRow != -1 && aSelPath != null)
				{
					nodeSelectionValueChanged((DefaultMutableTreeNode) aSelPath.getLastPathComponent());
				}

				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			else if (SwingUtilities.isRightMouseButton(theE))
			{
				// get current selected row
				int aSelRow = itsHierarchyTree.getRowForLocation(theE.getX(), theE.getY());

				// get current row path
				TreePath aSelPath = itsHierarchyTree.getPathForLocation(theE.getX(), theE.getY());

				if (aSelRow != -1 && aSelPath != null)
				{
					itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

					itsHierarchyTree.setSelectionPath(aSelPath);

					itsHierarchyTree.scrollPathToVisible(aSelPath);

					int aTempFragID = -1;

					if(!((DefaultMutableTreeNode) aSelPath.getLastPathComponent()).isRoot())
					{
						aTempFragID = ((MSnFragmentDetails) ((DefaultMutableTreeNode) aSelPath
							.getLastPathComponent()).getUserObject()).getFragID();
					}

					if (aTempFragID != TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID()) {
						nodeSelectionValueChanged((DefaultMutableTreeNode) aSelPath.getLastPathComponent());
					}

					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

					if (((DefaultMutableTreeNode) aSelPath.getLastPathComponent()).isRoot())
					{
						itsDeleteButton.setEnabled(false);

						maybeShowPopup(theE, true);
					}
					else
					{
						itsDeleteButton.setEnabled(true);

						maybeShowPopup(theE, false);
					}
				}

				else if (itsHierarchyTree.getSelectionPath() == null)
				{
					itsDeleteButton.setEnabled(false);
				}
			}

			super.mouseClicked(theE);
		}
	}

	/**
	 * Shows the popup
	 * 
	 * @param e
	 * @param isRoot
	 */
	private void maybeShowPopup(MouseEvent e, boolean isRoot)
	{
		if (SwingUtilities.isRightMouseButton(e))
		{
			itsPopUpMenu.setDeleteMenuEnabled(!isRoot);
			itsPopUpMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	// MSnHirarchyTreePopupMenu class
	class MSnHirarchyTreePopupMenu extends JPopupMenu
	{
		private PMenuItem itsLoadMenuItem;

		private PMenuItem itsDeleteMenuItem;

		private PMenuItem itsSeqMsnPathwayMenuItem;

		private PMenuItem itsVeiwStructMenuItem;

		private PMenuItem itsVeiwFragMenuItem;

		/**
		 * Constructor
		 */
		public MSnHirarchyTreePopupMenu()
		{
			createPopupMenu();
		}

		/**
		 * Creates the popup menu for Hierarchy Tree.
		 */
		private void createPopupMenu()
		{
			itsDeleteMenuItem = new PMenuItem(MenuBundle.getValue("DELETE_MSn_FRAGMENT_MENUITEM"));

			itsDeleteMenuItem.addActionListener(new AbstractAction()
			{
				public void actionPerformed(ActionEvent theEvent)
				{
					deleteNode((DefaultMutableTreeNode) itsHierarchyTree.getLastSelectedPathComponent());
				}
			});

			// set mnemonic.
			itsDeleteMenuItem.setMnemonic('D');

			// Create "Load" menu item.
			itsLoadMenuItem = new PMenuItem(MenuBundle.getValue("LOAD_BTN_LABEL"));

			// Add action listener for the "Load" menu item.
			itsLoadMenuItem.addActionListener(new AbstractAction()
			{

				public void actionPerformed(ActionEvent theEvent)
				{
					nodeSelectionValueChanged((DefaultMutableTreeNode) itsHierarchyTree
							.getLastSelectedPathComponent());
				}
			});

			// set mnemonic.
			itsLoadMenuItem.setMnemonic('L');

			// Create view-Structure menu Item.
			itsVeiwStructMenuItem = new PMenuItem(itsTopFrame.getViewMSnFragmentStrucAction());

			itsVeiwStructMenuItem.setMnemonic('V');

			// Create Fragment Analysis menu Item.
			itsVeiwFragMenuItem = new PMenuItem(itsTopFrame.getViewMSnTheoriticalFragmentsAction());

			itsVeiwFragMenuItem.setMnemonic('T');

			// Create Sequence Pathway Menu Item.
			itsSeqMsnPathwayMenuItem = new PMenuItem(itsTopFrame.getMSnSeqPathwayAction());

			itsSeqMsnPathwayMenuItem.setMnemonic('Q');

			// Add menu items to popup menu.
			add(itsVeiwStructMenuItem);
			add(itsVeiwFragMenuItem);
			add(itsSeqMsnPathwayMenuItem);
			addSeparator();
			add(itsDeleteMenuItem);
		}

		/**
		 * Sets the delete menu item enable or disable.
		 * 
		 * @param theIsEnabled
		 */
		public void setDeleteMenuEnabled(boolean theIsEnabled)
		{
			itsDeleteMenuItem.setEnabled(theIsEnabled);
		}
	}

	/**
	 * Sets the current selected fragment id.
	 * 
	 * @param theFragId
	 */
	public void setFragId(int theFragId)
	{
		itsFragId = theFragId;
		itsFragIdToBeSelected = theFragId;
	}

	/**
	 * Returns the selected fragment id.
	 * 
	 * @return Returns the selected fragment id.
	 */
	public int getFragId()
	{
		return itsFragId;
	}

	/**
	 * Sets the current selected fragment sequence.
	 * 
	 * @param theFragSequence
	 */
	public void setFragSequence(String theFragSequence)
	{
		itsFragSequence = theFragSequence;
	}

	/**
	 * Returns the selected fragment sequence
	 * 
	 * @return Returns the selected fragment sequence.
	 */
	public String getFragSequence()
	{
		return itsFragSequence;
	}

	/**
	 * Listener for any selection in the hierarchy tree.
	 */
	class HierarchyTreeSelectionListener implements TreeSelectionListener
	{

		/**
		 * Called whenever the value of the selection changes.
		 * 
		 * @param theTreeSelEvent -
		 *               the event that characterizes the change.
		 */
		public void valueChanged(TreeSelectionEvent theTreeSelEvent)
		{
			DefaultMutableTreeNode aDefaultMutatableTreeNode = (DefaultMutableTreeNode) theTreeSelEvent.getPath()
					.getLastPathComponent();

			if (aDefaultMutatableTreeNode.isRoot())
			{
				itsFragId = -1;
				itsFragSequence = "";
				TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().updateTitle(aDefaultMutatableTreeNode.toString(),
						MenuBundle.getValue("PROFILE_NAME_IS") + " "
								+ itsTopFrame.getProfileManager().getFormattedProfileName(itsProfileNo));
			}
			else
			{
				itsFragId = ((MSnFragmentDetails) aDefaultMutatableTreeNode.getUserObject()).getFragID();
				itsFragSequence = ((MSnFragmentDetails) aDefaultMutatableTreeNode.getUserObject()).getFragSequence();

				// Get fragment details obj.
				MSnFragmentDetails aMSnFragDetailObj = ((MSnFragmentDetails) aDefaultMutatableTreeNode
						.getUserObject());
				TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().updateTitle(aDefaultMutatableTreeNode.toString(),
						MenuBundle.getValue("PROFILE_NAME_IS") + " "
								+ itsTopFrame.getProfileManager().getFormattedProfileName(
										aMSnFragDetailObj.getProfileNo()));
			}
		}
	}

	/**
	 * Returns the selected fragment details objects
	 * 
	 * @return selected fragment details objects
	 */
	public MSnFragmentDetails getSelMSnFragmentDetailsObj()
	{
		DefaultMutableTreeNode aDefaultMutatableTreeNode = (DefaultMutableTreeNode) itsHierarchyTree
				.getLastSelectedPathComponent();

		MSnFragmentDetails aMSnFragmentDetails = null;

		if (aDefaultMutatableTreeNode.isRoot())
		{
			aMSnFragmentDetails = null;
		}
		else
		{
			aMSnFragmentDetails = (MSnFragmentDetails) aDefaultMutatableTreeNode.getUserObject();
		}

		return aMSnFragmentDetails;
	}

	/**
	 * Sets the properties of the toolbar buttons.
	 * 
	 * @param theButton the button
	 * @param theToolTip the tool tip text to be used for the buttons
	 */
	protected void setToolbarBtnProp(JButton theButton, String theToolTip)
	{
		theButton.setPreferredSize(new Dimension(24, 24));

		theButton.setFocusPainted(false);

		theButton.setBorderPainted(false);

		theButton.setToolTipText(theToolTip);

		theButton.setRequestFocusEnabled(false);
	}

	/**
	 * Class which listens to toolbar buttons.
	 */
	private class ToolBarMouseListener extends MouseAdapter
	{
		public void mouseEntered(MouseEvent theMouseEvent)
		{
			mouseEnteredOnToolbarButton(theMouseEvent);
		}

		public void mouseExited(MouseEvent theMouseEvent)
		{
			mouseExitedFromToolbarButton(theMouseEvent);
		}
	}

	/**
	 * Code to be executed when mouse pointer moves out of toolbar button.
	 * 
	 * @param theMouseEvent
	 */
	protected void mouseExitedFromToolbarButton(MouseEvent theMouseEvent)
	{
		JButton aFocusedBtn = (JButton) theMouseEvent.getSource();

		aFocusedBtn.setBorderPainted(false);
	}

	/**
	 * Code to be executed when mouse pointer enters into the toolbar button area.
	 * 
	 * @param theMouseEvent
	 */
	protected void mouseEnteredOnToolbarButton(MouseEvent theMouseEvent)
	{
		JButton aFocusedBtn = (JButton) theMouseEvent.getSource();
		if (aFocusedBtn.isEnabled())
		{
			aFocusedBtn.setBorderPainted(true);
		}
	}

	/**
	 * Returns the formatted name to be used for the root node.
	 * 
	 * @return formatted name to be used for the root node
	 */
	private String getFormattedRootNodeName()
	{
		if (itsStandardSearchParameters != null)
		{
			return "MS/ MS_" + itsStandardSearchParameters.getParentIon() + "_"
					+ itsStandardSearchParameters.getSelectedChargedItem() + "_" + itsGalmetiaID;
		}
		else
		{
			return itsGalmetiaID;
		}
	}

	/**
	 * Creates the top title panel of this panel.
	 * 
	 * @return title panel
	 */
	private JPanel createTopTitlePanel()
	{
		JPanel aInnerPanel = new JPanel(new BorderLayout());

		JLabel aLBL = new JLabel(MenuBundle.getValue("MSn_HIERARCHY_TITLE_PANEL_TEXT"));

		ClassLoader aImageLoader = this.getClass().getClassLoader();

		aInnerPanel.add(new JLabel(" "), BorderLayout.WEST);
		aInnerPanel.add(aLBL, BorderLayout.CENTER);
		PButton aCloseButton = new PButton(new ImageIcon(aImageLoader.getResource("images/Close_Panel.gif")),
				new ImageIcon(aImageLoader.getResource("images/Close_PanelClick.gif")), new ImageIcon(aImageLoader
						.getResource("images/Close_PanelRollover.gif")));

		aCloseButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				itsTopFrame.updateViewMSnHierarchyPanelAction();
			}
		});

		// Add close button
		aInnerPanel.add(aCloseButton, BorderLayout.EAST);

		setToolbarBtnProp(aCloseButton, MenuBundle.getValue("CLOSE_TO_HIDE_TOOLTIP"));

		JPanel aPanel = new JPanel(new GridLayout(1, 1));

		aPanel.add(aInnerPanel);

		// The delete button is not shown; this instance keeps its enable calls valid.
		itsDeleteButton = new JButton();

		return aPanel;
	}
	
	public Set<Integer> getSetOfFragIDs() {
		return itsSetOfFragIDs;
	}

}
