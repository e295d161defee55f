package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.models.ProjectTreeModel;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ProjectTreePanel extends ProductProjectTreePanel
{
	private TopFrame itsTopFrame = null;
	private JTree itsProjectTree;
	private ProjectTreeModel itsTreeModel;
	private ProjectInfo itsCurrentProject;
	private DefaultMutableTreeNode itsProfileRootNode = null;
	private DefaultMutableTreeNode itsRootNode = null;
	private DefaultMutableTreeNode itsSeqRootNode = null;
	private DefaultMutableTreeNode itsDrawGalmetiaRootNode = null;
	private DefaultMutableTreeNode itsGlycopeptideRootNode = null;
	private ProjectTreePopupMenu itsProjectTreePopupMenu;
	private int itsSelectedTreeNodeNumber;
	ProfileTreeNode selectedNode;
	SequenceTreeNode itsSelectedSequenceNode;
	StructureTreeNode itsSelectedStructureNode;
	GlycopeptideTreeNode itsSelectedGlycopeptideNode;
	DefaultMutableTreeNode itsLCMSDataAnalysisRootNode = null;
	private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;
	
	
	/**
	 * This method is used for loading structures in tree.
	 */
	public void loadStructure(Vector theSeqVector, int theFlag,boolean theIsToBeExpanded)
	{
		StructureTreeNode aStruNode = null;

		// Nothing is added or selected when the structure root node is absent.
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
				// With no children, the structure root itself is selected.
				if (itsDrawGalmetiaRootNode.getChildCount() == 0)
				{
					itsProjectTree.setSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getPath()));
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
				}
				else
				{
					// The root is deselected so that the last structure leaf becomes the
					// selection.
					itsProjectTree.removeSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getPath()));
					itsProjectTree.setSelectionPath(new TreePath(itsDrawGalmetiaRootNode.getLastLeaf().getPath())); // select the last structure node
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());

					itsSelectedStructureNode = new StructureTreeNode();
					// The structure number is resolved only when the first leaf is not the node
					// named after the project.
					if(!new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
					{
						// Flag 1 takes the last leaf; any other flag takes the first leaf.
						if(theFlag == 1)
						{
							itsSelectedStructureNode = (StructureTreeNode)new TreePath(itsDrawGalmetiaRootNode.getLastLeaf().getPath()).getLastPathComponent();
						}
						else
						{
							itsSelectedStructureNode = (StructureTreeNode)new TreePath(itsDrawGalmetiaRootNode.getFirstLeaf().getPath()).getLastPathComponent();
						}
						itsSelectedStructureNode.setStructureNumber(ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(itsSelectedStructureNode.getStructureName(),3));
					}

					// Only flag 1 pushes the selected structure to the sequence window and shows
					// the active frame.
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
						// Search type 0 marks a structure that has similar-structure results; -1
						// marks one that has none.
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
		// The last element is captured before reordering, so the node most recently appended by
		// the caller stays the one selected after the vector is rearranged.
		if(theGlyptdVctr.size() > 0)
			{
			aGlycopeptideTreeNode = (GlycopeptideTreeNode)theGlyptdVctr.lastElement();
			}
 
		
		// The rearranged vector replaces the input, so the children are added in parent-then-child
		// order.
		theGlyptdVctr = reArrangeVector(theGlyptdVctr);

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
						// This finds where the captured node ended up among the root's direct
						// children after reordering.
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
					// A selection number is looked up only when the first leaf is not the node
					// named after the project.
					if(!new TreePath(itsGlycopeptideRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
					{
						// For the glycopeptide profile type the captured or last node becomes the
						// selection; any other flag falls back to the first leaf.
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
						itsSelectedGlycopeptideNode.setGlycopeptideNumber(ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(itsSelectedGlycopeptideNode.getGlycopeptideName(),TopFrame.GlycoPeptideProfileType));
					}

					// Only the glycopeptide profile type opens the node in the sequence window and
					// switches the active frame to tab index 1.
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
					// Both values stay -1 when the node is null, the profile is not found, or the
					// lookup throws, so a failed lookup still writes -1 as the search type.
					int aProfileNo = -1;
					int aResultType = -1;

					if(aGlycopepTreeNode != null)
					{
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
		// Each input node is emitted once, followed directly by its children in the order returned
		// by getChildNodeNo. Example: the input is [A(1), C(3), B(2)] and node 1 has child [3];
		// the output is [A, C, B], and C is not repeated when the loop reaches it.
		Vector aVector = new Vector();
		// Numbers are kept as strings, so every check and insert must use Integer.toString to
		// match.
		Set aSetOfNumber = new HashSet();
		Iterator aIterator = theVector.iterator();

		while(aIterator.hasNext())
		{
			GlycopeptideTreeNode aGlypepTreeNode = (GlycopeptideTreeNode)aIterator.next();
			int aNumber = aGlypepTreeNode.getGlycopeptideNumber();

			if(!aSetOfNumber.contains(Integer.toString(aNumber)))
			{
				aVector.add(aGlypepTreeNode);
				Vector aVectorofChildNodeNo = ManagerFactory.getGlycopeptideManager().getChildNodeNo(aNumber);
				for (int aI = 0; aI<aVectorofChildNodeNo.size(); aI++)
				{
					// The whole input is rescanned for each child number, so every input node
					// carrying that number is appended.
					Iterator aIterator2 = theVector.iterator();
					while(aIterator2.hasNext())
					{
						GlycopeptideTreeNode aTreeNode = (GlycopeptideTreeNode)aIterator2.next();
						int aNumberofNode = (Integer)aVectorofChildNodeNo.get(aI);
						if(aNumberofNode == aTreeNode.getGlycopeptideNumber())
						{
							aVector.add(aTreeNode);
							aSetOfNumber.add(Integer.toString(aNumberofNode));
						}
					}
				}
				// The parent's number is recorded only after its children have been appended.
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
		itsProfileRootNode.removeAllChildren();
		itsTreeModel.reload();
	}
	
	/**
	 * This method is used to add a New Sequence node in the tree.
	 */
	public void addInsertedSeq()
	{
		DefaultMutableTreeNode selNode;
		selNode = (DefaultMutableTreeNode)itsProjectTree.getLastSelectedPathComponent();
		DefaultMutableTreeNode aSeqParentNode = (DefaultMutableTreeNode)itsProjectTree.getLastSelectedPathComponent();

		if (selNode != null)
		{
			MutableTreeNode parent = (MutableTreeNode)selNode;
			TreeNode[] nodes;

			if (parent != null)
			{

				// The new sequence number is the selected node's child count plus one. Example:
				// with two existing children, the new node gets number 3 and its label ends in 3.
				int aSeqNo =selNode.getChildCount() +1;
				SequenceTreeNode newNode = new SequenceTreeNode(aSeqNo,MenuBundle.getValue("SEQUENCE_NODE")+ aSeqNo);
				// The node is inserted through the model at the end, so tree listeners are
				// notified.
				itsTreeModel.insertNodeInto(newNode, selNode,  selNode.getChildCount());
				nodes = itsTreeModel.getPathToRoot(newNode);

				TreePath path = new TreePath(nodes);

				((DefaultTreeModel)itsProjectTree.getModel()).reload(parent);
				itsProjectTree.scrollPathToVisible(path);  // select the added node
				itsProjectTree.setSelectionPath(path);
				// Editing starts immediately so the user can rename the new node.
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
		DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)itsProjectTree.getLastSelectedPathComponent();
		if (selNode != null)
			{
			MutableTreeNode parent = (MutableTreeNode)selNode.getParent();
			if (parent != null)
			{ // it's not allowed to delete top node
				// The next selection is chosen while the node is still attached, because its
				// siblings can only be found through its parent. The previous sibling is
				// preferred, then the next one, then the parent.
				MutableTreeNode toBeSelNode = getSibling(selNode);			    
				if (toBeSelNode == null)
				{
					toBeSelNode = parent;
				}
				// This path is taken before removal and is used afterwards to reselect.
				TreeNode[] nodes = itsTreeModel.getPathToRoot(toBeSelNode);
				itsTreeModel.removeNodeFromParent(selNode);
				// For these profile types, emptied ancestor nodes are pruned after a removal.
				if((TopFrame.ProfileType == 2) ||(TopFrame.ProfileType == 4) ||(TopFrame.ProfileType == 8)|| (TopFrame.ProfileType == 6) || (TopFrame.ProfileType == 7)||(TopFrame.ProfileType == 9) ||(TopFrame.ProfileType == 19)||(TopFrame.ProfileType == 22))
				{
					// The walk goes upward, removing ancestors that are left without children. It
					// stops at the node labelled PROFILE, at a ProfileTreeNode, or at the first
					// ancestor that still has children.
					while (parent != null && !parent.toString().equals(MenuBundle.getValue("PROFILE")) && !(parent instanceof ProfileTreeNode)) //remove the parent nodes in case no children exist
					{

						MutableTreeNode aTempParent =(MutableTreeNode) parent.getParent();
						if(parent.getChildCount()==0)
						{
							itsTreeModel.removeNodeFromParent(parent);
						}
						// The grandparent is read before the parent is removed, because removal
						// detaches the parent from it.
						parent =aTempParent;
						itsTreeModel.reload();
						if(parent.getChildCount()!=0)break;
					}
				}
				else
				{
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
		// Returns null when the node has no siblings.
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
		// Returns the trimmed label of the selected node, and it needs a selection to exist.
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
		// A new menu is built on every call and replaces the stored one.
		itsProjectTreePopupMenu = new ProjectTreePopupMenu(itsTopFrame);
		return itsProjectTreePopupMenu;
	}
	
	/**
	 * This method is used to get Instance of of ProjectTreePopupMenu and used as a Right Click
	 * Menu Item in the tree for the node inserted.
	 */
	public JPopupMenu  getProjectTreeRootSequencePopupMenu()
	{
		itsProjectTreePopupMenu = new ProjectTreePopupMenu(itsTopFrame);
		return itsProjectTreePopupMenu;
	}
	
	/**
	 * This method is used to give the selection path to the node to be inserted
	 */
	void addObject(DefaultMutableTreeNode theParent,DefaultMutableTreeNode theChild)
	{
			setSelectionPath(theParent,theChild);
	}
	
	
	/**
	 * This method is used to set the selection path of the node and scroll to the added node.
	 */
	 void setSelectionPath(DefaultMutableTreeNode theParent,DefaultMutableTreeNode theChild)
	{
		TreePath parentPath = new TreePath(theParent.getPath());
		TreePath childPath = new TreePath(theChild.getPath());
		// The parent is expanded first so the child path can be shown and scrolled to.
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
		 // The result stays true if the check throws, so a failed check does not block the name.
		 boolean aIsNameUnique = true;
		 try
		 {
			 String aParentName = null;
			 int aProfileType = -1;
			 // Only profile nodes pass a parent name; the other node kinds check uniqueness with a
			 // null parent and a fixed type.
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
			// The node type is decided by the tree's selection, but the number is taken from the
			// matching stored selected node, so the two must refer to the same node.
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
}
