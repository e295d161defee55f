package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.ProjectTreeModel;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ProjectTreePanel extends JPanel
{
	private TopFrame 					itsTopFrame 					= null;

	private JTree 						itsProjectTree;
	private ProjectTreeModel			itsTreeModel;

	private ProjectInfo					itsCurrentProject;
	private DefaultMutableTreeNode		itsRootNode						= null;			// The Tree Root Node.
	private int 						itsSelectedTreeNodeNumber;
	ProfileTreeNode						selectedNode;

	private boolean						isNodeToCollapseManually		= true;
	private DefaultMutableTreeNode 		itsGalmetiaQuantitationRootNode 		= null;    							//GalmetiaQuantitation Root Node
	private GalmetiaQuantitationTreeNode 		itsSelectedGalmetiaQuantitationTreeNode;								//stores the selected GalmetiaQuantitation node

	protected boolean					isDummyNodeAdded				= true;

	DefaultMutableTreeNode 				itsLCMSDataAnalysisRootNode 		= null; 							//LCMSDataAnalysis Root Node
	private LCMSDataAnalysisTreeNode 	itsSelectedLCMSDataAnalysisTreeNode;								//stores the selected LCMSDataAnalysis node

	/**
	 * Rebuilds the children of the expanded node from the profile rows of the given file and
	 * profile type. A value of -1 for theToBeSelectedProfileNo means the first loaded row is
	 * marked for selection in selectedNode.
	 */
	public void loadMSAndMSMSDataAnalysisChildNodesOnParentExpansion(DefaultMutableTreeNode theParentTreeNode,
				int theToBeSelectedProfileNo, String theFileType, int theProfileType)
	{
		ProfileTreeNode aProfileTreeNode =  null;
		String aPrevSheetName = "";
		String aPrevParentName = "";
		DefaultMutableTreeNode aSheetNameNode = null;

		// Children are cleared first so that a repeated expansion replaces the earlier nodes
		// instead of appending to them.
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

					// Grouping depends on row order. Consecutive rows with the same parent name
					// share the current group node, and a change of parent name always starts a
					// new group.
					if (aPrevParentName != null && aPrevParentName.equals(aProfileTreeNode.getParentName()))
					{
						// Rows of types 2 and 17 are grouped by parent profile number through
						// aParentNameMap, not by sheet name. If the parent was not registered
						// earlier in the loop, the lookup gives null and a new group starts.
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
							// For every other type, a change of sheet name starts a new group.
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
						// A type 2 row becomes a group node itself. It is registered under its own
						// profile number so that later rows naming it as parent nest beneath it.
						if(aProfileTreeNode.getProfileType() == 2)
						{
							aSheetNameNode = aProfileTreeNode;

							aParentNameMap.put(new Integer(aProfileTreeNode.getProfileNumber()),aSheetNameNode);

							aIsProfileAdded = true;
						}
						else
						{
							// Other types get a plain label node holding the sheet name.
							aSheetNameNode = new DefaultMutableTreeNode( aProfileTreeNode.getSheetName());
						}

					}
					else
					{
						aSheetNameNode.add(aProfileTreeNode);

						aIsProfileAdded = true;
					}

					// Only rows with parent profile number 0 are attached under theParentTreeNode.
					// Nested rows were already added to their group node above.
					if(aProfileTreeNode.getParentProfileNo() == 0)
					{
						// These types hang directly under the parent. The group is then reset, so
						// the next row always starts a new one.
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

							// This runs once for every top-level row in a group.
							// DefaultMutableTreeNode.add first detaches a node from its current
							// parent, so the group is moved to the end rather than duplicated.
							theParentTreeNode.add(aSheetNameNode);
						}
					}

					aPrevParentName = aProfileTreeNode.getParentName();
					aPrevSheetName  = aProfileTreeNode.getSheetName();

					if(aProfileTreeNode.getProfileNumber() == theToBeSelectedProfileNo)
						selectedNode = aProfileTreeNode;					//node to be selected

				}
				// Closed only when the loop ends normally. An exception skips this close and is
				// only printed.
				aResultSet.close();
			}

		}
		catch(Exception theException) { theException.printStackTrace(); }

		// These assignments clear only local references. The caller's node and its new children
		// are unaffected.
		theParentTreeNode 	= null;
		aSheetNameNode		= null;
		aParentNameMap		= null;
		aProfileTreeNode	= null;

	}

	/**
	 * The dialog and status text depend on whether a peak list or profiles are being loaded. The
	 * actual work runs on a separate thread.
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
					// The LCMS nodes are reloaded, with selection of the expanded node's name,
					// only while isDummyNodeAdded is set.
					if(isDummyNodeAdded)
					{
						boolean isLCMSNodeToSelect		= true;
						boolean isToloadSelectedParent	= true;

						loadLCMSDataAnalysisNodes(null,isLCMSNodeToSelect,isToloadSelectedParent,theExpandedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName());
						Utility.getGC();
					}

					itsProjectTree.setSelectionPath(new TreePath(theExpandedLCMSDataAnalysisTreeNode.getPath()));
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

					itsTopFrame.getProjectGUIPanel().addToSequenceWin(theExpandedLCMSDataAnalysisTreeNode);
					itsSelectedLCMSDataAnalysisTreeNode = theExpandedLCMSDataAnalysisTreeNode;

					itsProjectTree.grabFocus();

					aSMPrgBarDlg.setMessage(MSGBundle.getValue("COMPLETED"));
					aSMPrgBarDlg.setButtonTitle(MenuBundle.getValue("CLOSE"));

					// The dialog closes itself only if its check box is selected. Otherwise it
					// stays open with a Close button.
					if (aSMPrgBarDlg.getIsCheckBoxSelected())
						aSMPrgBarDlg.dispose();

					Utility.getGC();
				}
				catch(Exception theExcep) { theExcep.printStackTrace(); }
			}

		};

		Utility.getGC();
		aThread.start();
		// The thread is started before the dialog is shown, so loading is already under way when
		// the dialog appears.
		aSMPrgBarDlg.disableStopOrCloseButton();
		aSMPrgBarDlg.showSGProgressBarDlg();
	}

	private void loadLCMSDataAnalysisKeySelectedNode(int theKeyPressedNodeNo)
	{
		if(! itsSelectedLCMSDataAnalysisTreeNode.isRoot())
		{
			// This sets a static field on TopFrame, so the value 17 is visible to all code reading
			// TopFrame.ProfileType.
			TopFrame.ProfileType			= 17;

			// The sequence window is updated only when the selection moved away from the node that
			// was current when the key was pressed.
			if(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber() != theKeyPressedNodeNo)
				itsTopFrame.getProjectGUIPanel()
							. addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);

			itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();

			// MS level 2 enables both search actions and level 1 disables them. Any other level
			// leaves them as they were.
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
			// On the collapsed root, selection moves to its first leaf when it has children.
			// Otherwise the current selection is kept visible.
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
				// The flag is cleared before collapsing, so the collapse is not treated as a
				// manual one.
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
		GalmetiaQuantitationTreeNode aTemp = null;

		if(itsGalmetiaQuantitationRootNode != null)
		{
			itsGalmetiaQuantitationRootNode.removeAllChildren();

			// Both models are reloaded after clearing, so the view drops the old nodes before the
			// rebuild.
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

						// A profile number present in both lists goes only into the name map.
						if(theExpNameNodeProfileNoList.contains(aProfileNo))
							aExpNameTreeNodeMap.put(aProfileNo,aGalmetiaQuantitationTreeNode);
						else if(theExpNoNodeProfileNoList.contains(aProfileNo))
						{
							aExpNoTreeNodeMap.put(aProfileNo,aGalmetiaQuantitationTreeNode);
							aTemp = aGalmetiaQuantitationTreeNode;
						}

						// Rows with parent profile number 0 are top-level. aLastNodeAdded tracks
						// the last of these for later selection.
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
							aTemp.add(aGalmetiaQuantitationTreeNode);
						}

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
					// A non-null node here means at least one row was read, so the last top-level
					// node is selected. Otherwise the last leaf is selected.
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

					// If the first leaf carries the project name, the stored selection stays an
					// empty node.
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

					// The first table row is selected only when the table has rows, since
					// selecting row 0 of an empty table would fail.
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
	 * This works like the LCMS loader but does no reloading. The thread only selects the node,
	 * updates the sequence window and selects the first table row.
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
					itsProjectTree.setSelectionPath(new TreePath(theExpandedGalmetiaQuantitationTreeNode.getPath()));
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

					itsTopFrame.getProjectGUIPanel().addToSequenceWin(theExpandedGalmetiaQuantitationTreeNode);
					itsSelectedGalmetiaQuantitationTreeNode = theExpandedGalmetiaQuantitationTreeNode;

					itsProjectTree.grabFocus();

					int aFirstRow = 0;

					if(TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationGalmetiaViewPanel().getTable().getRowCount()>0)
						TopFrame.ACTIVE_FRAME.
								getGalmetiaQuantitationGalmetiaViewPanel().getTable().setRowSelectionInterval(aFirstRow, aFirstRow);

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

}
