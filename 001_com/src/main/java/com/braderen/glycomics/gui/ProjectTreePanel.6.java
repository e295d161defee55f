package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.models.ProjectTreeModel;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Panel holding the project tree. Loads profiles, file groups and sequences
 * into the tree and selects the node that should be shown.
 */
public class ProjectTreePanel extends ProductProjectTreePanel {

	/**
	 * Reference to topFrame.
	 */
	private TopFrame itsTopFrame = null;

	/**
	 * The Project Tree.
	 */
	private JTree itsProjectTree;

	/**
	 * The treemodel used to store information of the nodes contained in jtree.
	 */
	private ProjectTreeModel itsTreeModel;
	/**
	 * Object of the Project class It will store info of the project.
	 */

	private ProjectInfo itsCurrentProject;
	/**
	 * Root node for Profile.
	 */
	private DefaultMutableTreeNode itsProfileRootNode = null;

	/**
	 * Root node of the jtree.
	 */
	private DefaultMutableTreeNode itsRootNode = null;

	/**
	 * The root node of sequencing
	 */
	private DefaultMutableTreeNode itsSeqRootNode = null;

	/**
	 * The root node of glycopeptide nodes
	 */
	private DefaultMutableTreeNode itsGlycopeptideRootNode = null;

	/**
	 * Number of the profile node selected in the tree.
	 */
	private int itsSelectedTreeNodeNumber;
	
	ProfileTreeNode selectedNode;
	/**
	 * Sequence node selected in the tree.
	 */
	SequenceTreeNode itsSelectedSequenceNode;

	GlycopeptideTreeNode itsSelectedGlycopeptideNode;

	private TreePath itsHTPProfileNodePath = null;



	
	/**
	 * This function loads the profile nodes into the tree and selects
	 * the node to be shown.
	 */
	public void load(Set theProfileNoSet) {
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
			try
			{
				// A lookup failure here is only printed, and the node keeps the default results
				// flag.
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

			// Result type 3 forces the no-results flag whatever the search check above found. Only
			// the two high-throughput no-result search types keep their search type.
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
			// Starting from empty strings makes the first profile with a parent name always open a
			// new parent name node.
			String aPrevParentName = "";
			DefaultMutableTreeNode aParentNameNode = null;
			DefaultMutableTreeNode aSheetNameNode = null;
			/**
			 * Map of profile number to profile node, used to find the
			 * parent node of a child profile.
			 */
			Map aParentNameMap1 = new HashMap();
			// The value -1 means no profile was requested. It is replaced by the first element of
			// the set, whose order is whatever the set gives.
			int theProfileNo = -1;
			try{
				ArrayList aList = new ArrayList();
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
				if (aProfile.getParentName()!=null&&!aProfile.getParentName().equals("")){
					if(aPrevParentName!=null&&aPrevParentName.equals(aProfile.getParentName())){			
						// Profile types 2, 6, 7, 9 and 19 act as group heads. Children of theirs
						// are added under the head found by profile number in the map, not under a
						// sheet name node.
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
								// The lookup is null when the parent profile has not been placed
								// yet, and then the profile starts a new group below. This relies
								// on parents coming before their children in the profile list.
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
							// Only group-head profiles are recorded here, so only they can later
							// be found as a parent by number.
							aParentNameMap1.put(new Integer(aProfile.getProfileNumber()),aSheetNameNode);
							aIsProfileAdded  = true;
						}else{
							aSheetNameNode = new DefaultMutableTreeNode(aProfile.getSheetName());
						}
					}else{
						aSheetNameNode.add(aProfile);
						aIsProfileAdded= true;
					}

					// Only profiles without a parent attach their group to the parent name node.
					// Children are already held by the group node, which is attached once for its
					// first member.
					if(aProfile.getParentProfileNo()==0){
						// Types 4 and 8 sit directly under the parent name node. The sheet node is
						// cleared so that the next profile starts a fresh group.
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

				// Only the first number of the requested set is matched, and the path is taken
				// after the node is placed, so it shows the node's final position in the tree.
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

			// With no profiles, the selection falls to the sequence node and then to the
			// glycopeptide node. The glycopeptide check runs second, so its selection replaces the
			// sequence one whenever both exist.
			if(itsProfileRootNode.getChildCount()==0){
				if (itsSeqRootNode.getChildCount() != 0) {
					itsProjectTree.setSelectionPath(
							new TreePath(itsSeqRootNode.getFirstLeaf()
									.getPath()));
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(
							itsSelectedSequenceNode);
					// When more than two tabs exist, index 0 is removed first and then index 1.
					// After the first removal the tabs shift, so the tabs at original positions 0
					// and 2 are removed.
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

				// This cast assumes the first leaf under the profile root is a profile node, so
				// the first group must end in a profile and not in an empty name node.
				ProfileTreeNode aTreeNode = (ProfileTreeNode)itsProfileRootNode.getFirstLeaf();

				/*
				 * If the leaf after the first profile leaf is not the sequence node,
				 * take the profile node under the last child of the profile root node.
				 */
				if((!(aTreeNode.getNextLeaf()).toString().equals(MenuBundle.getValue("SEQUENCE_NODE"))) && aCount!= 0)
				{
					// aCount now points at the last child of the profile root, and the
					// glycopeptide check below reuses that index.
					aCount = itsProfileRootNode.getChildCount()  - 1;  
					if(itsProfileRootNode.getChildAt(aCount) instanceof ProfileTreeNode){
						aTreeNode = (ProfileTreeNode)itsProfileRootNode.getChildAt(aCount);
					}else{
						// When the last group's first child has no children, it is the profile
						// itself. Otherwise its first child is taken, which is the head profile
						// under a sheet or group node.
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
					// A node whose text equals the project name is not taken as the selection, and
					// selectedNode keeps its previous value.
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
				// selectedNode must be non-null here. When nothing was requested and the fallback
				// node matched the project name, it keeps the value from an earlier load.
				itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
				/**
				 * If root node is not selected then set the profile type accordingly.
				 */
				if (!selectedNode.isRoot()) {
					// Because the first test requires getFileNo() to be 0, the second clause
					// reduces to getParentProfileNo() == 0, so ProfileType becomes 0 only for a
					// top-level profile with no file number; every other node takes its own
					// profile type.
					if (selectedNode.getFileNo() == 0 && (selectedNode.getFileNo() != 0 || selectedNode.getParentProfileNo() == 0)) {
						TopFrame.ProfileType = 0;
					}else {
						TopFrame.ProfileType = selectedNode.getProfileType();
					}
					itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
				}

				TopFrame.ACTIVE_FRAME.setVisible(true);
				TopFrame.ACTIVE_FRAME.getTabbedPane().setSelectedIndex(1);
			}
		  }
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

		Map aFileRootNode = new HashMap();
		/*
		 * Remove all children node from Profile root node.
		 */
		if(itsRootNode!=null){
			itsProfileRootNode.removeAllChildren();
			// Both reloads tell the tree views the profile root was emptied before the file nodes
			// are rebuilt.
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
				if(aProfile.getFileNo()!=0){
					aFileNoSet.add(new Integer(aProfile.getFileNo()));
				}
			}
			Iterator aFileNoSetIterator = aFileNoSet.iterator();
			/*
			 * For each unique file create a FileNode and add it to rootNode.
			 */
			DefaultMutableTreeNode aFileNode;
			while(aFileNoSetIterator.hasNext()){
				Integer aFileNo = (Integer)aFileNoSetIterator.next();
				// The TreeSet keeps file numbers in ascending order, so file nodes are added under
				// the root in that order, one per distinct number.
				aFileNode = new DefaultMutableTreeNode("File"+aFileNo.intValue());
				/*
				 * Using the map, the file node of a profile can be
				 * found when adding the profile to its file node.
				 */
				aFileRootNode.put(aFileNo,aFileNode);
				itsRootNode.add(aFileNode);
			}

			// j is advanced in the body, once per profile and once per child found
			for(j=0;j<theProfileVec.size();){
				/*
				 * Retrieve profile Node information from vector.
				 */
				aProfile = (ProfileTreeNode)theProfileVec.get(j);
				// Only file numbers other than zero got a file node, so a profile with file number
				// 0 finds no entry here and the add below fails on a null node.
				aFileNode = (DefaultMutableTreeNode)aFileRootNode.get(
						new Integer(aProfile.getFileNo()));
				/*
				 * Add the profile node to  FileNode.
				 */
				aFileNode.add(aProfile);
				j++;
				/*
				 * Get the Child nodes if any.
				 */
				if(aProfile.getParentProfileNo()==0){
					int aProfileNo = aProfile.getProfileNumber();
					for(int k=0;k<theProfileVec.size();k++){
						ProfileTreeNode aChildProfile = (ProfileTreeNode)theProfileVec.get(k);
						if(aChildProfile.getParentProfileNo()==aProfileNo){
							// Adding a node to a new parent detaches it from its previous one, so
							// a child never ends up under both its file node and its parent
							// profile.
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

			if(itsRootNode.getChildCount()!=0){
				itsProjectTree.removeSelectionPath(
						new TreePath(itsRootNode.getPath()));
				//select the first leaf unless it is the project node
				selectedNode = new ProfileTreeNode();
				// A leaf named like the project is left as an empty new profile node, whose number
				// is then used for the selection.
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
			return;
		}
	}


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
			// Sequences are appended without clearing the root first, so calling this again with
			// the same vector adds the nodes a second time.
			for (j=0;j<theSeqVector.size();j++) {
				aSequence = (SequenceTreeNode)theSeqVector.get(j);
				itsSeqRootNode.add(aSequence);
			}
			((DefaultTreeModel)itsProjectTree.getModel()).setRoot(itsRootNode);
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
					itsProjectTree.setSelectionPath(new TreePath(
							itsSeqRootNode.getLastLeaf().getPath()));
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(
							itsProjectTree.getSelectionPath());
					itsSelectedSequenceNode = new SequenceTreeNode();
					// This test uses the first leaf, while the theFlag==1 branch then selects the
					// last leaf. Flag 1 means the newest sequence is shown in the sequence window.
					if (!new TreePath(itsSeqRootNode.getFirstLeaf().getPath()).
							getLastPathComponent().toString().equals(
									itsCurrentProject.getProjectName())){		        	   
						// With any flag other than 1, the first leaf is recorded but the window,
						// selected number and frame are left unchanged.
						if(theFlag==1){
							itsSelectedSequenceNode = (SequenceTreeNode)new TreePath(
									itsSeqRootNode.getLastLeaf().getPath()).getLastPathComponent();		        	  
						}else{
							itsSelectedSequenceNode = (SequenceTreeNode)new TreePath(
									itsSeqRootNode.getFirstLeaf().getPath()).getLastPathComponent();
						}

						// The sequence number is replaced with the profile number found by the
						// sequence name, using node type 1.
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

			// Search types are looked up only for sequences in this call, and only when a profile
			// matches the name. A -1 lookup leaves the node's type unchanged.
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

	
}
