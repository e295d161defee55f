package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Builds and refreshes the project tree: profile nodes are grouped under parent-name and
 * sheet-name nodes, and one node is chosen as the selection after each load.
 */
public class ProjectTreePanel extends ProductProjectTreePanel
{

	private TopFrame itsTopFrame = null;

	private JTree itsProjectTree;

	private ProjectInfo itsCurrentProject;

	private DefaultMutableTreeNode itsProfileRootNode = null;

	private DefaultMutableTreeNode itsRootNode = null;

	private DefaultMutableTreeNode itsSeqRootNode = null;

	private DefaultMutableTreeNode itsGlycopeptideRootNode = null;

	private int itsSelectedTreeNodeNumber;

	ProfileTreeNode selectedNode;

	SequenceTreeNode itsSelectedSequenceNode;

	GlycopeptideTreeNode itsSelectedGlycopeptideNode;

	private TreePath itsNewlyAddedProfileNodePath = null;

	private boolean itsIsProjectTreeLoadedForFirstTime = true;

	private boolean itsIsToRefreshProfileNodes = false;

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
		ProfileTreeNode aProfileTreeNode = null;
		String aPrevSheetName = "";
		String aPrevParentName = "";
		DefaultMutableTreeNode aSheetNameNode = null;
		
		theParentTreeNode.removeAllChildren();
		
		Map aParentNameMap = new HashMap();
		try {
			ResultSet aResultSet = ManagerFactory.getProfileManager().getProfileNodesInfoResultSetList(theParentTreeNode.toString(), theFileType, theProfileType);
			Set<Integer> parentProfileNumSearchedChiledSetL = ManagerFactory.getProfileManager().getParentProfileNoSearchedChildSet(theParentTreeNode.toString(), theFileType, theProfileType, 0);
			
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

					resultSearchParamTypeL = ManagerFactory.getProfileManager().getLastSearchParamsModule().getResultParamType(profileNoL);
					// standard search parameters are only read for parameter type 3
					standardSearchParametersL = resultSearchParamTypeL == 3? ManagerFactory.getProfileManager().getMsProfileInfoModule().getSearchParamsModule().getSearchParameters(profileNoL, resultSearchParamTypeL) : null;
					String aResultSearchType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(profileNoL, resultSearchParamTypeL, standardSearchParametersL);
					aProfileTreeNode.setSearchType(aResultSearchType);
					
					// An empty search type means no search ran, so results are flagged absent
					// without asking a manager.
					if(!aResultSearchType.equals("")) {
						// based on search type, check if results exist for the profile
						if(aResultSearchType.equals(MenuBundle.getValue("GPQA_SEARCH")))
							aProfileTreeNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(profileNoL));
						else
							aProfileTreeNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(profileNoL));
					} else {
						aProfileTreeNode.setResultsExistsForSearch(false);
					}
					
					// Result type 3 overrides the check above and marks results absent even when
					// the search type is set.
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
					
					// When no profile number is requested, the first row read becomes the one to
					// select.
					if(theToBeSelectedProfileNo == -1)
						theToBeSelectedProfileNo = aProfileTreeNode.getProfileNumber();
					
					// Grouping depends on row order: a row joins the current sheet or parent group
					// only when its parent name equals the previous row's, so rows of one parent
					// must arrive next to each other.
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
								// For profile types 2, 6, 7, 9 and 19 the group node is the
								// earlier profile whose number equals this row's parent profile
								// number, looked up in the map filled below; a cast failure here
								// is caught by the outer catch.
								aSheetNameNode = (ProfileTreeNode) aParentNameMap.get(new Integer(aProfileTreeNode.getParentProfileNo()));
							}
						}
					}
					else {
						aSheetNameNode = null;
					}
					
					boolean aIsProfileAdded = false;
					if (aSheetNameNode == null) {
						// Type 21 gets its own node here but is not in the list checked above, so
						// a type 21 row never reuses a parent looked up by profile number.
						if ((aProfileTreeNode.getProfileType() != 2)
								&& (aProfileTreeNode.getProfileType() != 6)
								&& (aProfileTreeNode.getProfileType() != 7)
								&& (aProfileTreeNode.getProfileType() != 9)
								&& (aProfileTreeNode.getProfileType() != 19)
								&& (aProfileTreeNode.getProfileType() != 21)) {
							aSheetNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getSheetName());
						}
						else {
							// The profile itself becomes the group node and is recorded by its
							// number, so later rows naming it as parent profile can nest under it.
							aSheetNameNode = aProfileTreeNode;
							aParentNameMap.put(new Integer(aProfileTreeNode.getProfileNumber()), aSheetNameNode);
							
							// Every 500th row, counted from 1, triggers a collection pass, for
							// example at rows 500 and 1000.
							if(aCounter % 500 == 0)
								Utility.getGC();
							
							aIsProfileAdded = true;
						}
					}
					else {
						aSheetNameNode.add(aProfileTreeNode);
						aIsProfileAdded = true;
					}
					

					// Only top-level profiles (parent profile number 0) attach anything to the
					// parent node; child rows reached the tree through the group node they were
					// added to.
					if (aProfileTreeNode.getParentProfileNo() == 0) {
						
						// Types 4, 8 and 22 go directly under the parent node with no sheet node,
						// and the group is cleared so the next row starts fresh.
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
					aPrevParentName = aProfileTreeNode.getParentName();
					aPrevSheetName = aProfileTreeNode.getSheetName();

					if (aProfileTreeNode.getProfileNumber() == theToBeSelectedProfileNo) {
						selectedNode = aProfileTreeNode;
					}
					
					aCounter++;
				}
				aResultSet.close();
			}
		}
		catch (Exception theException) {
			theException.printStackTrace();
		}
		
		// Clears only local references; the tree keeps the nodes.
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
		// The child count is taken before clearing, so it records whether the tree had profiles
		// before this reload; zero skips the last-child selection below.
		int aCount = itsProfileRootNode.getChildCount();
		itsProfileRootNode.removeAllChildren();

		Map aParentNameMap = new HashMap();
		// This null check comes after the node has been dereferenced, so a null root node fails
		// before reaching it.
		if (itsProfileRootNode != null) {
			DefaultMutableTreeNode aParentNameNode = null;
			
			String aPrevSheetName = "", aPrevParentName = "";
			
			DefaultMutableTreeNode aSheetNameNode = null;
			int theProfileNo = -1;
			
			try {
				// Holds the highest profile number; the matching node is remembered as newly added
				// so it can be selected after a later reload.
				theProfileNo = ManagerFactory.getProfileManager().lastProfileNo();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			for (int j = 0; j < theProfileVec.size(); j++) {
				aProfile = (ProfileTreeNode) theProfileVec.get(j);
				// Profiles with no parent name sit directly under the profile root, with no
				// grouping.
				if (aProfile.getParentName() == null || aProfile.getParentName().equals(""))
					itsProfileRootNode.add(aProfile);
				else {
					if (aPrevParentName != null && aPrevParentName.equals(aProfile.getParentName())) {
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
						// A new parent name starts a new parent-name node, which is created just
						// below.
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

				if (aProfile.getProfileNumber() == theProfileNo) {
					itsNewlyAddedProfileNodePath = new TreePath(aProfile.getPath());
					selectedNode = aProfile;
				}
			}
			int j = 0;
			((DefaultTreeModel) itsProjectTree.getModel()).setRoot(itsRootNode);

			// With no profiles, selection moves to the first sequence leaf, and then to the first
			// glycopeptide leaf if there is one, so the glycopeptide choice wins when both exist.
			if (itsProfileRootNode.getChildCount() == 0) {
				if (itsSeqRootNode.getChildCount() != 0) {

					itsProjectTree.setSelectionPath(new TreePath(itsSeqRootNode.getFirstLeaf().getPath()));
					itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedSequenceNode);

					// drop the extra tabs when more than two are open
					if(TopFrame.ACTIVE_FRAME.getTabbedPane().getTabCount() > 2) {
						// After index 0 is removed the remaining tabs shift, so remove(1) takes
						// what was the third tab.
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
				ProfileTreeNode aTreeNode = (ProfileTreeNode) itsProfileRootNode.getFirstLeaf();

				// When the first profile leaf is not followed by the sequence or glycopeptide node
				// and the tree had profiles before, the selection target becomes the last
				// top-level child or its first descendant, going down at most two levels.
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
				// A refresh request selects the first profile leaf, falling back to the profile
				// root, and takes precedence over the newly added path.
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
					// The profile root's label is the project name; every other leaf chosen here
					// is expected to be a ProfileTreeNode, or the cast fails.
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

				// selectedNode must already be set by this point, from the last profile number or
				// one of the branches above.
				itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
				if (!selectedNode.isRoot()) {
					// This condition holds only when both the file number and the parent profile
					// number are 0; in that case the profile type is set to 0.
					if (selectedNode.getFileNo() == 0 && (selectedNode.getFileNo() != 0 || selectedNode.getParentProfileNo() == 0))
						TopFrame.ProfileType = 0;
					else
						TopFrame.ProfileType = selectedNode.getProfileType();

					itsSelectedTreeNodeNumber = selectedNode.getProfileNumber();
				}
				TopFrame.ACTIVE_FRAME.setVisible(true);
			}
		}
		// Both flags are reset on every call, so a refresh request applies to one load only.
		itsIsProjectTreeLoadedForFirstTime = false;
		itsIsToRefreshProfileNodes = false;
	}
}
