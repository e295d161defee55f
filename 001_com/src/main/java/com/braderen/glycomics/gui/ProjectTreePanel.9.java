package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ProjectTreePanel extends ProductProjectTreePanel
{
	private TopFrame itsTopFrame = null;
	private JTree itsProjectTree;
	private ProjectInfo itsCurrentProject;
	private DefaultMutableTreeNode itsProfileRootNode = null;
	private DefaultMutableTreeNode itsSeqRootNode = null;
	private DefaultMutableTreeNode itsDrawGalmetiaRootNode = null;
	private DefaultMutableTreeNode itsGlycopeptideRootNode = null;
	private int itsSelectedTreeNodeNumber;
	ProfileTreeNode selectedNode;
	SequenceTreeNode itsSelectedSequenceNode;
	StructureTreeNode itsSelectedStructureNode;
	GlycopeptideTreeNode itsSelectedGlycopeptideNode;
	
	private static boolean itsFlag = false ;
	private boolean isNodeToCollapseManually = true;
	private GalmetiaQuantitationTreeNode itsSelectedGalmetiaQuantitationTreeNode;

	private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;

	/*
	 * Key-release handling for the project tree: works out which node is selected,
	 * updates the view actions and the sequence window, and expands or collapses the
	 * tree folders.
	 */
	private class ProjectTreeKeyListener extends KeyAdapter
	{
		int aKeyPressedNodeNo = -1;

		public void keyReleased(KeyEvent ke)
		{
			// setKeyCode changes only this event object. No later check in this method looks for
			// VK_ENTER, so space and enter are handled the same as any other non-arrow key.
			if (ke.getKeyCode() == KeyEvent.VK_SPACE)
			{
				ke.setKeyCode(KeyEvent.VK_ENTER);
			}
			TreePath aSeltreePath = ((JTree) ke.getSource()).getSelectionPath();
			// All holders are reset on every key release so that a selection from an earlier key
			// press cannot decide which branch runs below.
			selectedNode = new ProfileTreeNode();
			itsSelectedSequenceNode = new SequenceTreeNode();
			itsSelectedStructureNode = new StructureTreeNode();
			itsSelectedGlycopeptideNode = new GlycopeptideTreeNode();

			itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();

			// An empty selection, or the project node itself (matched by name), leaves every
			// holder as its placeholder.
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
			// Each selection holder starts as a fresh, parentless node, so isRoot() is true for it
			// unless a real tree node of that type was picked above. Because a null
			// GalmetiaQuantitation holder also passes, this block runs whenever that field has never
			// been set.
			if (!selectedNode.isRoot() || !itsSelectedSequenceNode.isRoot() || !itsSelectedStructureNode.isRoot()
					|| !itsSelectedGlycopeptideNode.isRoot() || !itsSelectedLCMSDataAnalysisTreeNode.isRoot()
					|| (itsSelectedGalmetiaQuantitationTreeNode == null || !itsSelectedGalmetiaQuantitationTreeNode.isRoot()))
			{
				if (aSeltreePath.getLastPathComponent() instanceof ProfileTreeNode)
				{
					// View actions are enabled for a profile only when the selected tab's title
					// matches SEARCH_RESULT, compared ignoring case, and no sequence table model
					// exists.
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
					// With no sequence table model at all, neither action call runs, so the view
					// actions keep their previous state.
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

			// aSeltreePath is dereferenced here without a null check, so a key release with
			// nothing selected throws a NullPointerException on this line. The check at 66 only
			// skips the first chain.
			if (aSeltreePath.getLastPathComponent() instanceof ProfileTreeNode)
			{

				if (!selectedNode.isRoot())
				{
					// As written, this condition reduces to getFileNo() == 0 &&
					// getParentProfileNo() == 0. Only such a profile gets ProfileType 0; every
					// other profile takes its own getProfileType().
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
					// On a folder node, a collapsed folder is opened by selecting its first leaf,
					// which setExpandsSelectedPaths makes visible. An expanded folder is collapsed
					// instead.
					if (!itsProjectTree.isExpanded(new TreePath(itsProfileRootNode.getPath())))
					{
						if (itsProfileRootNode.getChildCount() == 0)
						{
							if (itsSeqRootNode.getChildCount() != 0)
							{
								// When the profile folder is empty, selection falls through to the
								// first sequence, then the first structure, then the first
								// glycopeptide. The glycopeptide step runs after the structure
								// step, so when both folders have children the glycopeptide leaf
								// ends up selected.
								itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
								// The holder passed here was fixed before setSelectionPath ran, so
								// it is the fresh placeholder unless a listener reassigned the
								// field.
								itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);
								if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2)
								{
									// After remove(0) the remaining tabs shift down one place, so
									// remove(1) takes away what was originally the third tab. With
									// four tabs A,B,C,D this leaves B and D.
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
						// This flag is cleared before collapsePath, which presumably lets a
						// tree-expansion listener tell a keyboard collapse from a manual one.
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
					// Each node kind sets its own TopFrame.ProfileType before addToSequenceWin: 1
					// for sequences, 3 for structures and GlycoPeptideProfileType for
					// glycopeptides. The window contents depend on this value.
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
					TopFrame.ProfileType = TopFrame.GlycoPeptideProfileType;
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedGlycopeptideNode);
					itsSelectedTreeNodeNumber = itsSelectedGlycopeptideNode.getGlycopeptideNumber();
					// Tab index 1 must already exist; setSelectedIndex throws
					// IndexOutOfBoundsException if the tabbed pane has fewer than two tabs.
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

				// LC-MS data is reloaded only for arrow keys. Other keys on such a node just
				// return focus to the tree.
				if (ke.getKeyCode() == KeyEvent.VK_LEFT || ke.getKeyCode() == KeyEvent.VK_UP || ke.getKeyCode() == KeyEvent.VK_RIGHT
						|| ke.getKeyCode() == KeyEvent.VK_DOWN)
				{
					final SGProgressBarDlg aSGPrgBarDlg = new SGProgressBarDlg(itsTopFrame, MSGBundle.getValue("LOADING_DATA_TITLE_MSG"),
							MSGBundle.getValue("LOADING_DATA_STATUS_MSG"));

					// The load runs on a separate thread so the progress dialog can be shown. The
					// dialog's messages and disposal are then updated from that thread, not the
					// event dispatch thread.
					Thread aThread = new Thread()
					{
						public void run()
						{
							try
							{
								// aKeyPressedNodeNo is never reassigned in this listener, so the
								// value passed here is always -1.
								loadLCMSDataAnalysisKeySelectedNode(aKeyPressedNodeNo);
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
					// The stop/close button is disabled before the dialog is shown. The worker
					// thread only retitles the button on success, and an exception is just
					// printed, which can leave the dialog without a working button.
					aSGPrgBarDlg.disableStopOrCloseButton();
					aSGPrgBarDlg.showSGProgressBarDlg();

				}
				itsProjectTree.requestFocusInWindow();

			}
			else if (aSeltreePath.getLastPathComponent() instanceof DefaultMutableTreeNode)
			{
				// itsFlag is static, so it is shared by every panel instance. It toggles between
				// collapsing the selected top-level folder on one key release and reselecting that
				// folder's root on the next.
				if (itsFlag)
				{
					itsProjectTree.setExpandsSelectedPaths(true);

					// If nothing is selected, getLastSelectedPathComponent returns null and the
					// toString call below throws a NullPointerException.
					DefaultMutableTreeNode	aSelNode = (DefaultMutableTreeNode) itsProjectTree
							.getLastSelectedPathComponent();

					// Folders are matched by their localized display text. Only profile, sequence
					// and glycopeptide folders are handled; any other folder keeps its current
					// selection.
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
	};

}
