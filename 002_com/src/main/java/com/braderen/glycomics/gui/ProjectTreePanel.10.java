package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.GPQCResultLoadingBtn;
import com.braderen.glycomics.utility.HTPResultLoadingBtn;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import java.awt.Cursor;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Left-hand project tree panel. Its selection listener decides which item opens in the workspace,
 * and which menu and toolbar actions on the owning TopFrame are enabled, for each kind of tree
 * node.
 */
public class ProjectTreePanel extends JPanel
{
	private TopFrame itsTopFrame = null;

	private JTree itsProjectTree;

	private ProjectInfo itsCurrentProject;

	private DefaultMutableTreeNode  itsProfileRootNode = null;

	private DefaultMutableTreeNode  itsSeqRootNode = null;

	private DefaultMutableTreeNode  itsDrawGalmetiaRootNode = null;
	
	private DefaultMutableTreeNode  itsGlycopeptideRootNode = null;
	
	/**
	 * Number of the item last opened in the workspace: a profile, sequence, structure,
	 * glycopeptide, LC-MS or quantitation number, depending on the node type.
	 */
	private int itsSelectedTreeNodeNumber;

	ProfileTreeNode selectedNode;

	SequenceTreeNode itsSelectedSequenceNode;

	StructureTreeNode itsSelectedStructureNode;

	GlycopeptideTreeNode itsSelectedGlycopeptideNode;

	/**
	 * This flag is static, so every instance of this panel shares it. It alternates on category
	 * nodes: the first selection of an expanded category only sets it, and the next selection
	 * re-selects the category root and clears it.
	 */
	private static boolean itsFlag = false;

	private TreePath itsLastSelectedPath = null;

	private boolean isNodeToCollapseManually = true;

	private DefaultMutableTreeNode itsGalmetiaQuantitationRootNode = null;

	private GalmetiaQuantitationTreeNode itsSelectedGalmetiaQuantitationTreeNode;
	
	DefaultMutableTreeNode itsLCMSDataAnalysisRootNode = null;
	private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode; 
	/**
	 * Rename and m/z charge-state editing are allowed only for a glycopeptide that neither has
	 * child nodes nor is a child of another one. Tree editing stays off in both cases, so renaming
	 * always goes through the action.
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
	 * Refreshes the frame title after a node changes in place, for example after a rename. The
	 * title method is chosen by the kind of node that is selected.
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
		public void treeNodesInserted(TreeModelEvent e) {}
		public void treeNodesRemoved(TreeModelEvent e) {}
		public void treeStructureChanged(TreeModelEvent e) {}
    }
	@SuppressWarnings("deprecation")
	private class MyTreeSelectionListener implements TreeSelectionListener 
    {
		public void valueChanged(TreeSelectionEvent e) 
		{    		
			// The wait cursor set here is reset to the default only by the last statement of this
			// handler.
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
			TreePath selPath  = (((JTree) e.getSource()).getSelectionPath());
			
			// Starts as a parentless placeholder. It is replaced only when the project name node
			// is not the one selected.
			DefaultMutableTreeNode selectedNode1 = new DefaultMutableTreeNode();
			if(selPath != null &&
			   selPath.getLastPathComponent() != null && 
			   itsCurrentProject != null && 
			   !selPath.getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
			{
			
			// Branches on the type returned by getSelectedNode(), but casts the component of the
			// event path. Both are expected to refer to the same node.
			if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
			{
				if (TopFrame.ACTIVE_FRAME != null)
				{
					if (TopFrame.ACTIVE_FRAME.getTabbedPane() != null)
					{
						// Remembers the tab currently shown for a profile before the workspace is
						// rebuilt. It is restored further down, but only when it was tab 1.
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
				// The search type is reloaded from the profile module on every selection, so the
				// node always reflects the stored result tag.
				aProfileTreeNode.setSearchType(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
					getResultsSearchType_Tag(aProfileTreeNode.getProfileNumber()));
				// A result parameter type of -1 means there are no stored search parameters for
				// this profile. The view action is disabled here and re-enabled further down only
				// when the type is not -1.
				if(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).
						getResultParamType(aProfileTreeNode.getProfileNumber()) == -1)
				{
					itsTopFrame.getViewSearchParametersAction().setEnabled(false);
				}
			}
					
				// The path is read again here because the block above may have left it as it was;
				// all later steps use this value.
				selPath   = (((JTree) e.getSource()).getSelectionPath());

				// Fresh placeholder nodes have no parent, so isRoot() is true for every node type
				// that was not selected. The check below relies on this. The LC-MS selection field
				// is not reset here and keeps its last value.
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



				// All four placeholders are still roots only when the selection is none of those
				// node types, or is itself a category root. In that case no view action applies.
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
						// ACTIVE_FRAME or its tab pane can still be uninitialised at this point.
						// The exception is swallowed, which leaves the view actions in their
						// previous state.
						try
						{
							// View actions are enabled for a profile only while the search result
							// tab is shown and no sequence table model exists.
							if (((String)(TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()))).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")) 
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
							if (TopFrame.ACTIVE_FRAME.getTableSeqModel() != null)
							{
								// For structures, view actions are enabled only when a sequence
								// table model exists and there is no structure table model yet.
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
				// A real profile under the root. The profile type and node type must be set before
				// addToSequenceWin, because the workspace reads them.
				if (!selectedNode.isRoot())
					{
						// This condition reduces to getFileNo() == 0 && getParentProfileNo() == 0.
						// The inner getFileNo() != 0 can never be true here. Such profiles get
						// type 0 instead of their stored profile type.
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
					TopFrame.SelectedNodeType = 1;
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(selectedNode);
					itsSelectedTreeNodeNumber=selectedNode.getProfileNumber();
					}
					else
					{
						TopFrame.SelectedNodeType = 1;
						// A collapsed, empty profile root hands selection on to another category.
						// The sequence category is tried first. Otherwise the structure,
						// glycopeptide and LC-MS categories each set the selection in turn, so the
						// last category that is non-empty decides the final selection. If all of
						// them are empty, the profile root stays selected.
						if (!itsProjectTree.isExpanded(new TreePath(itsProfileRootNode.getPath())))
						{
							if (itsProfileRootNode.getChildCount() == 0)
							{
								if (itsSeqRootNode.getChildCount() != 0)
								{
									// JTree fires selection events synchronously, so every
									// setSelectionPath inside this handler re-enters valueChanged
									// with the new path before this call returns.
									itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
									itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);

									// remove(0) runs first and shifts the remaining tabs left, so
									// remove(1) then removes the tab that was originally at index
									// 2. For example, tabs A,B,C become B,C after remove(0), and
									// then B after remove(1); only the original middle tab
									// survives.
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
								// These three calls make the tree expand to the chosen path,
								// scroll to it, and re-set the same path on the selection model.
								itsProjectTree.setExpandsSelectedPaths(true);
								itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
								itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
							}
							else
							{
								itsProjectTree.setShowsRootHandles(true);
								itsProjectTree.removeSelectionPath(new TreePath(itsProfileRootNode.getPath()));
								// A collapsed profile root that has children jumps straight to its
								// first leaf.
								itsProjectTree.setSelectionPath(new TreePath(itsProfileRootNode.getFirstLeaf().getPath()));
								itsProjectTree.setExpandsSelectedPaths(true);
								itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
								itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
							}
						}
						else
						{
							// Selecting a category root that is already expanded collapses it. The
							// field is cleared just before the programmatic collapse.
							isNodeToCollapseManually = false;
							itsProjectTree.collapsePath(itsProjectTree.getSelectionPath());
						}

						itsTopFrame.disableViewActions();
						itsTopFrame.updateExportActions();
					}
					itsProjectTree.requestFocusInWindow();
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
					// Sequences use profile type 1 and node type 1. These are the same codes the
					// sequence category branches further down assign.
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
					// Search parameter objects are reset before the structure is loaded into the
					// workspace.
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
					// Glycopeptides open on tab 1 of the active frame.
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
					// Code 17 marks LC-MS data analysis. It must match the value set when the
					// LC-MS category node is selected.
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
				// The category root is re-selected only on the selection that follows the one that
				// set the flag.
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
						// LC-MS high-throughput searches need at least one analysis under the
						// category node.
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
					// The flag is armed only when the selected category is currently expanded.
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

				// The two result-loading buttons are found by their position counted from the end
				// of the toolbar: 8th from last and 5th from last. Adding or removing toolbar
				// components after them shifts these offsets and makes the casts fail with a
				// ClassCastException.
				if (((HTPResultLoadingBtn)(itsTopFrame.getToolbar().getComponent(itsTopFrame.getToolbar().getComponentCount() - 8))).getMenu() != null)
				{
					((HTPResultLoadingBtn)(itsTopFrame.getToolbar().getComponent(itsTopFrame.getToolbar().getComponentCount() - 8))).getMenu().updateMenu();
				}

				if (((GPQCResultLoadingBtn)(itsTopFrame.getToolbar().getComponent(itsTopFrame.getToolbar().getComponentCount() - 5))).getMenu() != null)
				{
					((GPQCResultLoadingBtn)(itsTopFrame.getToolbar().getComponent(itsTopFrame.getToolbar().getComponentCount() - 5))).getMenu().updateMenu();
				}

				if (itsProjectTree.getLastSelectedPathComponent() != null)
				{
					if (itsProjectTree.getLastSelectedPathComponent() instanceof ProfileTreeNode)
					{
						ProfileTreeNode aNode = (ProfileTreeNode)itsProjectTree.getLastSelectedPathComponent();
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
								// Only tab 1 is restored; any other remembered tab is left as the
								// workspace opened it.
								if(getSelectedScorePanelTabIndex() == 1)
								{
									TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(getSelectedScorePanelTabIndex());
								}

							}
						}

						// getSelectedNode() is expected to be the same profile node as the one
						// handled in this branch.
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
							// Nodes directly under the project node are treated as categories and
							// cannot be deleted.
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
						itsLastSelectedPath = e.getOldLeadSelectionPath();
						TopFrame.ProfileType =  3;
						TopFrame.SelectedNodeType = 3;
						// Delete is relabelled for structures. The other branches shown here do
						// not set the label back.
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
						
						// MS level 2 enables the search actions and blocks deletion. At MS level
						// 1, deletion is allowed only when there is no parent profile. Any other
						// level leaves the search actions unchanged.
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
						// Template actions are disabled above and then enabled here, so the final
						// state is enabled. Keep this order if the list is edited. The same
						// applies to the quantitation category branch.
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
							// Report template actions are enabled only when the profile category
							// has children.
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
							
							// As above, LC-MS high-throughput searches need at least one child
							// analysis.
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

							// Delete is enabled only for an expanded node whose parent is the
							// profile category.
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
					// When nothing is selected, the first sequence leaf is chosen if one exists.
					// This re-enters the handler with that leaf.
					itsTopFrame.updateAnnoActions();
					if (itsSeqRootNode.getChildCount() != 0)
					{
						itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
					}
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());

					if (itsSeqRootNode.getChildCount() != 0)
					{
						// Assumes the first leaf under the sequence root is a SequenceTreeNode;
						// any other node type would make this cast throw.
						itsSelectedSequenceNode = (SequenceTreeNode) (new TreePath(itsSeqRootNode.getFirstLeaf().getPath())).getLastPathComponent();
					}
				}


			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
    }
}
